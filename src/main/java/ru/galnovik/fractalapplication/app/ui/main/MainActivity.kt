/*
 * Hosts the app's main screen: a bottom navigation bar over three navigation graphs, plus start-up
 * work. onCreate injects dependencies, builds both view models through the injected factory,
 * creates the service manager and logger, and then decides whether the lock screen service runs.
 * Phone-state and notification permissions are requested one after the other, and the answers come
 * back through onRequestPermissionsResult. Other screens can show or hide the bottom bar through
 * two public methods.
 */
package ru.galnovik.fractalapplication.app.ui.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import javax.inject.Inject
import kotlin.system.exitProcess
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.FractalApplication
import ru.galnovik.fractalapplication.app.services.MainServiceManager
import ru.galnovik.fractalapplication.app.services.beacon.BeaconServiceManager
import ru.galnovik.fractalapplication.app.services.gps.GpsServiceManager
import ru.galnovik.fractalapplication.app.ui.base.BaseActivity
import ru.galnovik.fractalapplication.app.ui.dialogs.FieldDialogs
import ru.galnovik.fractalapplication.app.ui.main.home.HomeFragment
import ru.galnovik.fractalapplication.app.ui.qr.lock.LockManager
import ru.galnovik.fractalapplication.app.ui.settings.SettingsViewModel
import ru.galnovik.fractalapplication.app.utils.appComponent
import ru.galnovik.fractalapplication.app.utils.setupWithNavController
import ru.galnovik.fractalapplication.app.utils.simpleLog
import ru.galnovik.fractalapplication.app.utils.getVersionName
import ru.galnovik.fractalapplication.app.utils.getDeviceInfo
import ru.galnovik.fractalapplication.app.utils.showRationaleDialog
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory
import ru.galnovik.fractalapplication.app.utils.ext.currentNavigationFragment
import ru.galnovik.fractalapplication.data.logs.ILogger
import ru.galnovik.fractalapplication.data.logs.Logger
import ru.galnovik.fractalapplication.databinding.ActivityMain2Binding

class MainActivity : BaseActivity(),
    BeaconServiceManager.BeaconServiceConnectionListener,
    GpsServiceManager.GpsServiceConnectionListener {
    @Inject
    lateinit var mViewModelFactory: ViewModelFactory
    lateinit var mMainViewModel: MainViewModel
    lateinit var settingsViewModel: SettingsViewModel

    private var telephonyManager: TelephonyManager? = null
    private var lockManager: LockManager? = null

    lateinit var mMainServiceManager: MainServiceManager
    private lateinit var mLogger: ILogger

    /**
     * Only logs the connection and tracking state; the activity receives this because it is passed
     * to MainServiceManager as a listener.
     */
    override fun onBeaconServiceConnected(isTracking: Boolean) {
        simpleLog("Beacon service connected. Track status: $isTracking")
    }

    override fun onGpsServiceConnected(isTracking: Boolean) {
        simpleLog("Gps service connected. Track status: $isTracking")
    }

    private lateinit var binding: ActivityMain2Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMain2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before the view models are built, because mViewModelFactory is lateinit and
        // reading it earlier throws UninitializedPropertyAccessException.
        appComponent.inject(this)

        // Obtained with the application object as context rather than this activity.
        lockManager = LockManager.getInstance(FractalApplication.getInstance())

        mMainViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MainViewModel::class.java)
        settingsViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SettingsViewModel::class.java)

        initData()
        initObservers()
        // Sets mMainServiceManager before the coroutine below reads its trackingStatus.
        initVariables()

        // The coroutine is tied to this activity's lifecycle, so the lock service decision is made
        // again on each creation. The nullable calls do nothing if lockManager was never set.
        lifecycleScope.launchWhenCreated {
            // Run the lock screen service only when QR reading and its lock screen are enabled and tracking is on
            if (settingsViewModel.isQrReadAvailable() && settingsViewModel.getUserPreferences().qrSettings.qrLockScreenEnabled &&
                    mMainServiceManager.trackingStatus) {
                lockManager?.startService()
            } else {
                lockManager?.stopService()
            }

        }

        // The notifications request made right after this one is issued again from
        // onRequestPermissionsResult once the phone request is answered.
        requestReadPhoneStatePermission()
        requestPostNotificationsPermission()

        // Runs only on first creation. After recreation, onRestoreInstanceState does the setup
        // instead, so it happens once per creation either way.
        if (savedInstanceState == null) {
            setupBottomNavigationBar()
        }
    }

    private fun initData() {
        telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    private val SYSTEM_ALERT_WINDOW_PERMISSION = 7

    private fun requestFloatingWindowPermission() {
        val myIntent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
        startActivityForResult(myIntent, SYSTEM_ALERT_WINDOW_PERMISSION)
    }

    private fun initVariables() {
        val trackingOptions = MainServiceManager.TrackingOptions(true, true)
        // The activity is passed three times. Because it implements both connection listener
        // interfaces, the beacon and GPS connection callbacks arrive here.
        mMainServiceManager = MainServiceManager.getInstance(trackingOptions, applicationContext, this, this, this)

        val logDir = applicationContext.filesDir.absolutePath
        // The log lives in the app's private files directory, and version and device info are
        // appended on every creation of the activity.
        mLogger = Logger.getInstance(logDir)
        mLogger.write("Version info. ${getVersionName()}")
        mLogger.write(getDeviceInfo())
    }

    private fun initObservers() {

    }

    /**
     * Holds the LiveData returned by the navigation helper and is replaced on each setup.
     */
    private var currentNavController: LiveData<NavController>? = null

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Now that BottomNavigationBar has restored its instance state
        // and its selectedItemId, we can proceed with setting up the
        // BottomNavigationBar with Navigation
        setupBottomNavigationBar()
    }

    /**
     * Called on first creation and when restoring state.
     */
    private fun setupBottomNavigationBar() {

        val bottomNavigationView = binding.bottomNav
        val navGraphIds = arrayListOf(
            R.navigation.nav_graph_instructions,
            R.navigation.nav_graph_main,
            R.navigation.nav_graph_profile)
        // Setup the bottom navigation view with a list of navigation graphs
        val controller = bottomNavigationView.setupWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.fragNavHost,
            intent = intent
        )

        // Selects the main graph tab every time setup runs, including after a state restore.
        bottomNavigationView.selectedItemId = R.id.nav_graph_main

        currentNavController = controller

    }

    private val REQUEST_ID_MULTIPLE_PERMISSIONS = 332

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Requesting application permissions: location (332), phone (1) and notifications (2)
        if (requestCode in listOf(REQUEST_ID_MULTIPLE_PERMISSIONS, REQUEST_ENABLE_PHONE, 2)) {
            // An empty result array, as when the request is cancelled, shows nothing.
            if (grantResults.isNotEmpty()) {
                // A single denial is enough to show the dialog once. For example, results
                // [GRANTED, DENIED] produce one dialog, and [GRANTED] produces none.
                grantResults.firstOrNull { x -> x == PackageManager.PERMISSION_DENIED }?.let {
                    showRationaleDialog(this,
                        resources.getString(R.string.title_cannot_request_permissions),
                        resources.getString(R.string.msg_cannot_request_permissions)
                    )
                }
            }
        }
        // One request is open at a time: the notifications request made while the phone one was
        // open was cancelled, so it is made again once the phone one is answered.
        if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
            requestPostNotificationsPermission()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // GPS Enabling result
        if (requestCode == 100) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                // Prints to standard output only; no further action is taken on success.
                println("ok")
            } else {
                showToast(getString(R.string.msg_gps_required))
            }
        }

        // Called after the check so that fragments still receive the result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // If the current fragment is HomeFragment, back ends the whole process instead of
        // finishing the activity. Other fragments get the default back handling.
        val fragment = supportFragmentManager.currentNavigationFragment

        if (fragment is HomeFragment)
            exitProcess(0)

        super.onBackPressed()
    }

    fun showBottomNavigation() {
        // GONE removes the bar from layout, so the fragment container can take its space.
        // INVISIBLE would keep the space.
        binding.bottomNav.visibility = View.VISIBLE
    }

    fun hideBottomNavigation() {
        binding.bottomNav.visibility = View.GONE
    }

    /**
     * Android M+ Permissions
     */

    private val REQUEST_ENABLE_PHONE = 1

    /**
     * The annotation is satisfied because the array is only used inside the SDK check in
     * requestPostNotificationsPermission.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private val POST_NOTIFICATIONS_PERMISSION = arrayOf(
        Manifest.permission.POST_NOTIFICATIONS
    )

    private val READ_PHONE_STATE_PERMISSION = arrayOf(
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * Does nothing if the permission is already granted. If the system says a rationale should be
     * shown, the request is made only after the user presses OK in the confirmation dialog;
     * otherwise it is made at once. Either way, the answer arrives with code REQUEST_ENABLE_PHONE.
     */
    private fun requestReadPhoneStatePermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_PHONE_STATE)) {
                // If showing the dialog throws, the stack trace is printed and no request is made
                // on this pass.
                try {
                    FieldDialogs.showConfirmation(this, getString(R.string.title_permission_request, ),
                        getString(R.string.msg_phone_permission_rationale),
                        getString(R.string.action_ok), setViewAlpha = false,
                        onPositiveEvent = {
                            ActivityCompat.requestPermissions(this@MainActivity, READ_PHONE_STATE_PERMISSION, REQUEST_ENABLE_PHONE)
                        })
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else {
                ActivityCompat.requestPermissions(this, READ_PHONE_STATE_PERMISSION, REQUEST_ENABLE_PHONE)
            }
        }
    }

    /**
     * Skipped below API 33, because POST_NOTIFICATIONS exists only from that level. The flow is
     * otherwise the same as the phone-state request: check, optional rationale dialog, then
     * request.
     */
    private fun requestPostNotificationsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.POST_NOTIFICATIONS)) {
                    try {
                        FieldDialogs.showConfirmation(this, getString(R.string.title_permission_request, ),
                            getString(R.string.msg_notifications_permission_rationale),
                            getString(R.string.action_ok), setViewAlpha = false,
                            onPositiveEvent = {
                                ActivityCompat.requestPermissions(this@MainActivity, POST_NOTIFICATIONS_PERMISSION, 2)
                            })
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } else {
                    // Code 2 is the literal that onRequestPermissionsResult matches for the
                    // notifications answer.
                    ActivityCompat.requestPermissions(this, POST_NOTIFICATIONS_PERMISSION, 2)
                }
            }
        }
    }

}
