/*
 * Shows a screen of device readiness checks and shortcuts to the matching system settings and
 * permission prompts. refreshReadinessStatus reads the power saver, battery level, battery
 * optimization, notification and permission state. It then paints each status line with text and a
 * colour taken from DeviceReadinessStatus, and hides request buttons that are no longer needed. It
 * runs in setupViews, in onResume and after every permission result, so returning from a settings
 * screen or a dialog updates the page. initData creates the notification channel that the test
 * notification button posts to.
 */
package ru.galnovik.fractalapplication.app.ui.main.info

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels

import javax.inject.Inject

import kotlin.math.roundToInt

import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.ui.base.BaseFragment
import ru.galnovik.fractalapplication.app.ui.registration.RegistrationActivity
import ru.galnovik.fractalapplication.app.utils.appComponent
import ru.galnovik.fractalapplication.app.utils.getBitmap
import ru.galnovik.fractalapplication.app.utils.isIgnoringBatteryOptimizations
import ru.galnovik.fractalapplication.app.utils.openAppNotificationsSettings
import ru.galnovik.fractalapplication.app.utils.openAppSettings
import ru.galnovik.fractalapplication.app.utils.simpleLog
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory
import ru.galnovik.fractalapplication.app.utils.ui.setSafeOnClickListener
import ru.galnovik.fractalapplication.data.logs.ILogger
import ru.galnovik.fractalapplication.data.logs.Logger
import ru.galnovik.fractalapplication.databinding.FragmentInstructionsBinding

class InfoFragment : BaseFragment(R.layout.fragment_instructions) {
    /**
     * Non-null only while the view exists; every render path reads it through a null check, so
     * late callbacks after onDestroyView do nothing.
     */
    private var binding: FragmentInstructionsBinding? = null
    /**
     * Stays null until initData runs, so the click handler writes to it with a safe call.
     */
    private var mLogger: ILogger? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Scoped to the activity, so fragments of the same activity share one instance built by the
     * injected factory.
     */
    private val viewModel: InfoViewModel by activityViewModels { viewModelFactory }

    /**
     * The default notification sound, used both for the channel on API 26+ and for the test
     * notification on older versions, where the builder's sound still applies.
     */
    private val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    /**
     * Assigned only on API 26 and higher, and read only inside that same version branch.
     */
    private lateinit var mMainNotificationChannel: NotificationChannel
    private lateinit var mNotificationManager: NotificationManagerCompat
    /**
     * The activity result launchers are registered as property initializers because the Activity
     * Result API requires registration before the fragment starts; each callback ignores the
     * result and simply re-reads all statuses.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        refreshReadinessStatus()
    }
    private val bluetoothScanPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        refreshReadinessStatus()
    }
    private val notificationsPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        refreshReadinessStatus()
    }

    /**
     * Injection runs first so viewModelFactory is set before anything can read viewModel.
     */
    override fun onAttach(context: Context) {
        context.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept in a field so the click listeners and render methods can reach the
        // views after this method returns.
        binding = FragmentInstructionsBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        simpleLog("ON VIEW CREATED - INFO")
    }

    override fun onDestroyView() {
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy
        // between onDestroyView and a later onCreateView.
        binding = null
        super.onDestroyView()
    }

    /**
     * Re-checks on every resume, because the user may have changed a setting or a permission on a
     * system screen opened from this page.
     */
    override fun onResume() {
        super.onResume()
        refreshReadinessStatus()
    }

    /**
     * Does nothing when the binding is null; the logger writes into the app's files directory.
     */
    override fun initData() {
        binding?.let {
            val pathToDir = it.root.context.filesDir.absolutePath
            //Инициализируем объект для логирования
            mLogger = Logger.getInstance(pathToDir)

            // Prefers the host activity, falls back to the fragment context, and finally uses the
            // root view's application context.
            val notificationChannelContext = try {
                requireActivity()
            } catch (exception: IllegalStateException) {
                requireContext()
            } catch (exception: Exception) {
                it.root.context.applicationContext
            }
            mNotificationManager = NotificationManagerCompat.from(notificationChannelContext)

            // Channels exist only from API 26; below that, notifications carry their own sound and
            // priority.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                mMainNotificationChannel = NotificationChannel(
                    "203",
                    getString(R.string.title_notification_channel_main),
                    NotificationManager.IMPORTANCE_HIGH
                )
                mMainNotificationChannel.description =
                    getString(R.string.msg_notification_channel_main_description)

                mMainNotificationChannel.setSound(
                    soundUri,
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )

                // Calling this again with the same id is allowed; the platform keeps the user's
                // existing sound and importance choices for a channel that already exists.
                mNotificationManager.createNotificationChannel(mMainNotificationChannel)
            }
        }
    }

    override fun setOnClickListeners() {
        binding?.apply {
            simpleLog(this.toString())

            buttonRegisterOnEvent.setSafeOnClickListener {
                val intent = Intent(context, RegistrationActivity::class.java)
                startActivity(intent)
            }

            buttonRegisterOnGpsEvent.setSafeOnClickListener {
                // Launches another installed app by an explicit package and activity name; if that
                // app is missing, startActivity throws and the catch shows a toast instead.
                try {
                    val intent = Intent().apply {
                        component = ComponentName(
                            "ru.ogpscenter.ogpstracker",
                            "ru.ogpscenter.ogpstracker.ui.EventsListActivity"
                        )
                    }
                    startActivity(intent)
                } catch (exception: Exception) {
                    // The logger may still be null here if initData has not run, hence the safe
                    // call below.
                    val message = getString(R.string.error_application_maybe_not_installed)
                    showToast(message)
                    mLogger?.write("OGPSTracker may be not installed")
                }
            }

            buttonOpenWhitelistSettings.setSafeOnClickListener {
                it.context.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            }
            buttonOpenAppSettings.setSafeOnClickListener {
                openAppSettings(it.context)
            }
            buttonOpenAppNotificationsSettings.setSafeOnClickListener {
                openAppNotificationsSettings(it.context)
            }
            buttonRequestLocationPermission.setSafeOnClickListener {
                requestLocationPermission(it.context)
            }
            buttonRequestBluetoothScanPermission.setSafeOnClickListener {
                // Below API 31 this permission does not exist, and renderPermissionStatus already
                // hides its row, so the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    bluetoothScanPermissionLauncher.launch(Manifest.permission.BLUETOOTH_SCAN)
                }
            }
            buttonRequestNotificationsPermission.setSafeOnClickListener {
                // Below API 33 there is no runtime permission to ask for. If the permission is
                // already granted, notifications can still be switched off, and the status treats
                // that as not ready, so settings is the only place to fix it. Example: granted but
                // disabled gives ACTION_REQUIRED, and the tap opens settings.
                if (
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    isPermissionGranted(it.context, Manifest.permission.POST_NOTIFICATIONS)
                ) {
                    openAppNotificationsSettings(it.context)
                } else {
                    notificationsPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }

            buttonCheckOpenAppNotificationsSettings.setSafeOnClickListener {
                // setChannelId below routes the notification to the channel created in initData.
                val builder = NotificationCompat.Builder(
                    it.context,
                    "204"
                )
                    .setContentTitle(getString(R.string.title_test_notification))
                    .setContentText(getString(R.string.title_test_notification_description))
                    .setSmallIcon(R.drawable.ic_information__filled)
                    .setLargeIcon(
                        getBitmap(it.context, R.drawable.ic_information__filled)
                    ).setStyle(
                        NotificationCompat.BigTextStyle()
                            .bigText(getString(R.string.title_test_notification_description))
                    )
                    .setChannelId("203")
                    .setWhen(System.currentTimeMillis())
                    .setSound(soundUri)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)

                // A fixed notification id means repeated taps replace the previous test
                // notification rather than stacking new ones.
                mNotificationManager.notify(707, builder.build())
            }
        }
    }

    override fun setupViews() {
        refreshReadinessStatus()
    }

    /**
     * Gathers every check first, then renders each row; safe to call at any time because it
     * returns early when the view is gone.
     */
    private fun refreshReadinessStatus() {
        val currentBinding = binding ?: return
        val context = currentBinding.root.context

        val isPowerSaveModeEnabled = isPowerSaveModeEnabled(context)
        val batteryLevelPercent = readBatteryLevel(context)
        // Battery optimization exemption only exists from API 23, so older versions count as
        // already exempt.
        val isIgnoringBatteryOptimizations =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                    isIgnoringBatteryOptimizations(context)
        val areNotificationsEnabled =
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        val hasFineLocationPermission = isPermissionGranted(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val needsBackgroundLocation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        // Each "needs" flag marks a permission that exists on this API level; when it is not
        // needed, the "has" value is forced to true so the row reads as satisfied.
        val hasBackgroundLocationPermission = !needsBackgroundLocation ||
                isPermissionGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val needsBluetoothScanPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        val hasBluetoothScanPermission = !needsBluetoothScanPermission ||
                isPermissionGranted(context, Manifest.permission.BLUETOOTH_SCAN)
        val needsNotificationsPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        // Needs both the runtime grant and the app-level notification switch to be on.
        val hasNotificationsPermission = !needsNotificationsPermission ||
                (
                        isPermissionGranted(context, Manifest.permission.POST_NOTIFICATIONS) &&
                                areNotificationsEnabled
                        )

        renderLocationPermissionStatus(
            statusView = currentBinding.textViewLocationPermissionStatus,
            requestButton = currentBinding.buttonRequestLocationPermission,
            fineLocationGranted = hasFineLocationPermission,
            backgroundLocationRequired = needsBackgroundLocation,
            backgroundLocationGranted = hasBackgroundLocationPermission
        )
        renderPermissionStatus(
            row = currentBinding.layoutBluetoothScanPermission,
            statusView = currentBinding.textViewBluetoothScanPermissionStatus,
            requestButton = currentBinding.buttonRequestBluetoothScanPermission,
            required = needsBluetoothScanPermission,
            granted = hasBluetoothScanPermission
        )
        renderPermissionStatus(
            row = currentBinding.layoutNotificationsPermission,
            statusView = currentBinding.textViewNotificationsPermissionStatus,
            requestButton = currentBinding.buttonRequestNotificationsPermission,
            required = needsNotificationsPermission,
            granted = hasNotificationsPermission
        )

        renderStatus(
            textView = currentBinding.textViewPowerSaveStatus,
            readinessStatus = if (isPowerSaveModeEnabled) {
                DeviceReadinessStatus.ACTION_REQUIRED
            } else {
                DeviceReadinessStatus.OK
            },
            text = if (isPowerSaveModeEnabled) {
                getString(R.string.status_power_save_enabled)
            } else {
                getString(R.string.status_power_save_disabled)
            }
        )

        // Example: a level of 30 matches the threshold and gives ACTION_REQUIRED, 31 gives OK, and
        // -1 from readBatteryLevel gives UNKNOWN.
        val batteryStatus = when {
            batteryLevelPercent == UNKNOWN_BATTERY_LEVEL -> DeviceReadinessStatus.UNKNOWN
            batteryLevelPercent <= LOW_BATTERY_THRESHOLD -> DeviceReadinessStatus.ACTION_REQUIRED
            else -> DeviceReadinessStatus.OK
        }
        val batteryText = when {
            batteryLevelPercent == UNKNOWN_BATTERY_LEVEL ->
                getString(R.string.status_battery_unknown)
            batteryLevelPercent <= LOW_BATTERY_THRESHOLD ->
                getString(R.string.status_low_battery_format, batteryLevelPercent)
            else ->
                getString(R.string.status_battery_level_format, batteryLevelPercent)
        }
        renderStatus(currentBinding.textViewBatteryStatus, batteryStatus, batteryText)

        renderStatus(
            textView = currentBinding.textViewBatteryOptimizationStatus,
            readinessStatus = if (isIgnoringBatteryOptimizations) {
                DeviceReadinessStatus.OK
            } else {
                DeviceReadinessStatus.ACTION_REQUIRED
            },
            text = if (isIgnoringBatteryOptimizations) {
                getString(R.string.status_battery_optimization_disabled)
            } else {
                getString(R.string.status_battery_optimization_enabled)
            }
        )

        // Background running cannot be read from an API here, so this row always asks for a manual
        // check.
        renderStatus(
            textView = currentBinding.textViewBackgroundStatus,
            readinessStatus = DeviceReadinessStatus.MANUAL_CHECK,
            text = getString(R.string.status_background_manual_check)
        )
        // Shares the exemption value computed above, so the whitelist shortcut and the
        // optimization status row always agree.
        updateWhitelistViews(isIgnoringBatteryOptimizations)
    }

    /**
     * A missing PowerManager is reported as power saving off.
     */
    private fun isPowerSaveModeEnabled(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        return powerManager?.isPowerSaveMode == true
    }

    private fun readBatteryLevel(context: Context): Int {
        // Passing a null receiver only returns the last sticky battery broadcast without
        // subscribing, so nothing has to be unregistered.
        val batteryStatus = context.applicationContext.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        ) ?: return UNKNOWN_BATTERY_LEVEL

        val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

        // Scales the raw level to a percent and rounds it; for example, level 45 of scale 50 gives
        // 4500 / 50 = 90. A negative level or a scale of zero or less yields -1, which also avoids
        // dividing by zero.
        return if (level < 0 || scale <= 0) {
            UNKNOWN_BATTERY_LEVEL
        } else {
            ((level * 100).toFloat() / scale).roundToInt()
        }
    }

    /**
     * Asks for one step at a time: fine location first, then background location on API 29+. Once
     * both are granted, a tap does nothing, and the button is hidden then anyway.
     */
    private fun requestLocationPermission(context: Context) {
        when {
            !isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) -> {
                locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    !isPermissionGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) -> {
                // Only API 29 shows the background location choice in a dialog; on later versions
                // the code sends the user to the app settings page, where the platform expects
                // this grant to be made.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    locationPermissionLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                } else {
                    openAppSettings(context)
                }
            }
        }
    }

    /**
     * Fine location is checked before background location in the text, so a user missing both sees
     * the general message first.
     */
    private fun renderLocationPermissionStatus(
        statusView: TextView,
        requestButton: View,
        fineLocationGranted: Boolean,
        backgroundLocationRequired: Boolean,
        backgroundLocationGranted: Boolean
    ) {
        val allGranted = fineLocationGranted && (!backgroundLocationRequired || backgroundLocationGranted)
        val text = when {
            !fineLocationGranted -> {
                getString(R.string.status_permission_required)
            }
            // Safe below API 29 because the caller passes true for background location there.
            !backgroundLocationGranted -> {
                getString(R.string.status_permission_background_location_required)
            }
            else -> {
                getString(R.string.status_permission_ok)
            }
        }
        renderStatus(
            textView = statusView,
            readinessStatus = if (allGranted) {
                DeviceReadinessStatus.OK
            } else {
                DeviceReadinessStatus.ACTION_REQUIRED
            },
            text = text
        )
        requestButton.visibility = if (allGranted) View.GONE else View.VISIBLE
    }

    /**
     * A permission that does not exist on this API level hides its whole row rather than showing
     * it as granted.
     */
    private fun renderPermissionStatus(
        row: View,
        statusView: TextView,
        requestButton: View,
        required: Boolean,
        granted: Boolean
    ) {
        if (!required) {
            row.visibility = View.GONE
            return
        }

        row.visibility = View.VISIBLE
        renderStatus(
            textView = statusView,
            readinessStatus = if (granted) DeviceReadinessStatus.OK else DeviceReadinessStatus.ACTION_REQUIRED,
            text = if (granted) {
                getString(R.string.status_permission_ok)
            } else {
                getString(R.string.status_permission_required)
            }
        )
        requestButton.visibility = if (granted) View.GONE else View.VISIBLE
    }

    /**
     * Wraps the compat check so callers get a Boolean for any permission string, including ones
     * newer than the running API, which the compat check reports as not granted.
     */
    private fun isPermissionGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Colours come from the status enum, so text and colour always change together.
     */
    private fun renderStatus(
        textView: TextView,
        readinessStatus: DeviceReadinessStatus,
        text: String
    ) {
        textView.text = text
        textView.setTextColor(ContextCompat.getColor(textView.context, readinessStatus.colorRes))
    }

    /**
     * Shows the label, its description and the button together, only on API 23+ when the app is
     * not exempt from battery optimization.
     */
    private fun updateWhitelistViews(isIgnoringBatteryOptimizations: Boolean) {
        val currentBinding = binding ?: return
        val shouldShowWhitelistAction =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isIgnoringBatteryOptimizations
        val visibility = if (shouldShowWhitelistAction) View.VISIBLE else View.GONE

        currentBinding.textViewWhitelistLabel.visibility = visibility
        currentBinding.buttonOpenWhitelistSettings.visibility = visibility
        currentBinding.textViewWhitelistLabelDescription.visibility = visibility
    }

    /**
     * Maps each readiness state to a colour resource; UNKNOWN is used only when the battery level
     * cannot be read.
     */
    private enum class DeviceReadinessStatus(@param:ColorRes val colorRes: Int) {
        OK(R.color.fieldAction),
        ACTION_REQUIRED(R.color.fieldDanger),
        MANUAL_CHECK(R.color.fieldWarning),
        UNKNOWN(R.color.mainLight)
    }

    private companion object {
        /**
         * A battery percent at or below this value is marked as needing action; -1 is the marker
         * readBatteryLevel returns when the level cannot be read.
         */
        const val LOW_BATTERY_THRESHOLD = 30
        const val UNKNOWN_BATTERY_LEVEL = -1
    }
}
