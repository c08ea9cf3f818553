/*
 * Runs a QR punch screen that can appear over the lock screen. On first creation it gets camera
 * permission and opens ScannerActivity. Each time it resumes, it reads the shared companion
 * scanState and turns a Result into a punch through ResultsViewModel.createQrPunch, stamped with
 * timeManager.time. A zxing IntentIntegrator result arriving in onActivityResult takes the same
 * upload path. The view model's uploadPunchesLiveData drives a progress indicator and, once data
 * or an error arrives, a toast and finish(). Unless the intent carries dont_launch = true,
 * finishing ends in onDestroy starting LockScreenAppActivity.
 */
package ru.galnovik.fractalapplication.app.ui.qr

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.zxing.integration.android.IntentIntegrator

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.services.time.SNTPClient
import ru.galnovik.fractalapplication.app.services.time.TimeManager
import ru.galnovik.fractalapplication.app.ui.base.BaseActivity
import ru.galnovik.fractalapplication.app.ui.qr.lock.LockScreenAppActivity
import ru.galnovik.fractalapplication.app.ui.qr.mlkit.ScannerActivity
import ru.galnovik.fractalapplication.app.ui.results.ResultsViewModel
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory
import ru.galnovik.fractalapplication.app.utils.appComponent
import ru.galnovik.fractalapplication.app.utils.simpleLog
import ru.galnovik.fractalapplication.app.utils.ext.gone
import ru.galnovik.fractalapplication.app.utils.ext.visible
import ru.galnovik.fractalapplication.data.network.responses.AddPunchServerResponse
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.reObserve
import ru.galnovik.fractalapplication.databinding.FragmentQrBinding
import ru.galnovik.fractalapplication.domain.ui.ScanState

class ScanQRActivity : BaseActivity() {
    companion object {
        /**
         * Kept in the companion, so it outlives any single instance and is shared by all of them.
         * Each branch that consumes an outcome puts it back to Default, so a later resume does not
         * handle the same outcome twice.
         */
        var scanState: ScanState = ScanState.Default()
    }

    private var binding: FragmentQrBinding? = null
    var mediaPlayer: MediaPlayer? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Request code that onRequestPermissionsResult matches; results for other codes are ignored
     * there.
     */
    private var cameraCode = 10001
    internal val viewModel: ResultsViewModel by viewModels {
        viewModelFactory
    }
    /**
     * Read lazily, first in onDestroy; with no extras or no key it is false, so
     * LockScreenAppActivity is started.
     */
    private val dontLaunchAfterFinish: Boolean by lazy {
        intent.extras?.getBoolean("dont_launch", false) ?: false
    }

    /**
     * Both listener callbacks do nothing; only the time property is used, as the timestamp of each
     * punch.
     */
    val timeManager = TimeManager.getInstance(object : SNTPClient.Listener {
        override fun onTimeReceived(rawDate: String) {

        }

        override fun onTimeGettingError(ex: java.lang.Exception) {

        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before setContentView, which runs further down in this
        // method.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        showWhenLockedAndTurnScreenOn()
        super.onCreate(savedInstanceState)
        appComponent.inject(this)
        // create can return null; mediaPlayer then stays null and the Result branch uploads
        // without a sound.
        mediaPlayer = MediaPlayer.create(this, R.raw.notification_sound)?.apply {
            isLooping = false
        }
        // Each time the screen resumes, handle the outcome left by the scanner screen
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                when (scanState) {
                    is ScanState.Canceled -> {
                        // Finishing here also runs onDestroy, so a canceled scan normally lands on
                        // LockScreenAppActivity.
                        scanState = ScanState.Default()
                        finish()
                    }
                    is ScanState.Default -> {

                    }
                    is ScanState.Failed -> {
                        // Unlike Canceled, a failure only resets the state, and this screen stays
                        // open until Hide or an outside touch.
                        scanState = ScanState.Default()
                    }
                    is ScanState.Result -> {
                        // For example, a Result holding "abc" plays the sound and calls
                        // createQrPunch("abc", timeManager.time); the observer then reports the
                        // upload.
                        mediaPlayer?.start()
                        viewModel.createQrPunch(
                            (scanState as ScanState.Result).value,
                            timeManager.time
                        )
                        scanState = ScanState.Default()
                    }
                }
            }
        }
        binding = FragmentQrBinding.inflate(layoutInflater)
        setContentView(binding?.root!!)
        setupViews()
        viewModel.uploadPunchesLiveData.reObserve(this, mUploadPunchesObserver)
        // A touch outside the window finishes the screen, which, like the Hide button, goes
        // through onDestroy.
        setFinishOnTouchOutside(true)
        // Recreated (the phone turned): the scanner is up already, or its outcome waits in scanState.
        if (savedInstanceState != null) return
        // Before Android M the camera permission is granted at install, so the scanner opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), cameraCode)
            } else {
                initQRCodeScanner()
            }
        } else {
            initQRCodeScanner()
        }
    }

    private fun initQRCodeScanner() {
        // Reset before launching, so an outcome left from an earlier scan is not handled when this
        // screen resumes.
        scanState = ScanState.Default()
        startActivity(Intent(this, ScannerActivity::class.java))
    }

    private fun launchGoogleAPIScanner() {}

    private fun launchBarcodeScanner() {
        val integrator = IntentIntegrator(this).apply {
            setDesiredBarcodeFormats("QR_CODE")
            setOrientationLocked(true)
            setTorchEnabled(true)
            setPrompt("Отсканируйте QR код на КП")
        }
        integrator.initiateScan()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == cameraCode) {
            // An empty grantResults, as from an interrupted request, counts as a denial: a toast,
            // then finish.
            if (grantResults.isNotEmpty() && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                initQRCodeScanner()
            } else {
                Toast.makeText(
                    this@ScanQRActivity,
                    R.string.error_camera_permission_required,
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult returns null for request codes that are not its own, and those go to
        // super.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            // Null contents means the zxing scan was canceled, so the screen closes without
            // uploading.
            if (result.contents == null) {
                finish()
            } else {
                binding?.pbProcessing?.visible()
                viewModel.createQrPunch(result.contents.toString(), timeManager.time)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private val mUploadPunchesObserver: Observer<Resource<AddPunchServerResponse>> =
        Observer { res ->
            if (res.status == Resource.Status.LOADING) {
                binding?.pbProcessing?.visible()
                binding?.tvStatus?.visible()
            } else {
                binding?.pbProcessing?.gone()
                binding?.tvStatus?.gone()
            }
            // With one punch accepted and none rejected, the toast reads the uploaded-count
            // string, " 1. ", the errors-count string and " 0", and then the screen finishes.
            res?.data?.let { result ->
                this@ScanQRActivity.showToast(
                    getString(R.string.msg_uploaded_count) + " " +
                            "${result.success.size}" + ". " + getString(R.string.msg_errors_count) + " " +
                            "${result.errors.size}"
                )
                finish()
            }
            // An error is printed and shown as a toast, and the screen finishes just as it does on
            // success.
            res?.error?.let {
                it.printStackTrace()
                showToast(getString(R.string.error_upload_failed))
                finish()
            }
        }

    private fun setupViews() {
        binding?.btnHide?.setOnClickListener {
            finish()
        }
    }

    private fun showWhenLockedAndTurnScreenOn() {
        // API 27 and later use the activity methods and ask the system to dismiss the keyguard.
        // The dismiss callbacks only log, so their outcome does not change what this screen does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            val keyguardManager =
                getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(
                this,
                object : KeyguardManager.KeyguardDismissCallback() {
                    override fun onDismissError() {
                        super.onDismissError()
                        simpleLog("DDDD: on dismiss error")
                    }

                    override fun onDismissSucceeded() {
                        super.onDismissSucceeded()
                        simpleLog("DDDD: on dismiss success")
                    }

                    override fun onDismissCancelled() {
                        super.onDismissCancelled()
                        simpleLog("DDDD: on dismiss canceled")
                    }
                })
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            // Older releases get the same effect, showing over the lock screen and waking the
            // display, through window flags.
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
    }

    override fun onDestroy() {
        releaseMediaPlayer()
        // By default finishing this screen brings back LockScreenAppActivity; callers pass
        // "dont_launch" = true to suppress that. A screen only being recreated does not finish.
        if (!dontLaunchAfterFinish && !isChangingConfigurations) {
            startActivity(Intent(this, LockScreenAppActivity::class.java))
        }
        super.onDestroy()
    }

    /**
     * Exceptions are printed, not rethrown, so onDestroy still goes on to start
     * LockScreenAppActivity and call super.onDestroy.
     */
    private fun releaseMediaPlayer() {
        try {
            mediaPlayer?.let {
                if (it.isPlaying) {
                    it.stop()
                }
                // reset comes before release, and the field is then nulled, so a second call does
                // nothing.
                it.reset()
                it.release()
                mediaPlayer = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
