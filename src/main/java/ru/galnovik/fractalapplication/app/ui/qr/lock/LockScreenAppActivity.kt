/*
 * Lock-screen activity that compares the ResultsViewModel's punch count with the number of control
 * points its settings allow, and offers buttons to jump to ScanQRActivity or to close. onCreate
 * first marks the window as showable over the keyguard. It then runs the base setup and injects
 * the factory. Only after that does it touch viewModel, whose lazy delegate reads that factory.
 */
package ru.galnovik.fractalapplication.app.ui.qr.lock

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import javax.inject.Inject
import ru.galnovik.fractalapplication.app.ui.base.BaseActivity
import ru.galnovik.fractalapplication.app.ui.qr.ScanQRActivity
import ru.galnovik.fractalapplication.app.ui.results.ResultsViewModel
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory
import ru.galnovik.fractalapplication.app.utils.appComponent
import ru.galnovik.fractalapplication.databinding.LayoutLockScreenBinding

/**
 * Shown over the keyguard: how many control points are punched out of all, a Scan QR button and
 * Finish. ScanQRActivity brings this screen back when it closes.
 */
class LockScreenAppActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: ResultsViewModel by viewModels { viewModelFactory }

    private lateinit var binding: LayoutLockScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // From API 27 the Activity method is used; older versions get the same effect from the
        // deprecated window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
        super.onCreate(savedInstanceState)
        // Must run before the observers below: viewModel is built lazily through viewModelFactory,
        // and reading that lateinit field before injection throws.
        appComponent.inject(this)
        binding = LayoutLockScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnScanQr.setOnClickListener {
            startActivity(Intent(this, ScanQRActivity::class.java))
            finish()
        }
        binding.btnFinish.setOnClickListener { finish() }

        viewModel.punchesLiveData.observe(this) { binding.tvCp.text = it.size.toString() }
        viewModel.controlPointsSettingsLiveData.observe(this) {
            // A settings value with no data, or no allowed list, shows 0.
            binding.tvAllCp.text = (it.data?.allowedControlPoints?.size ?: 0).toString()
        }
        viewModel.getControlPointsSettings()
    }
}
