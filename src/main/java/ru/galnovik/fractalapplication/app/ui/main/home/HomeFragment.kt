/*
 * Runs the home screen, which starts and stops tracking, shows the current event, the score and
 * the participant's start and finish times, and opens the results and upload actions. A start
 * press goes through doStartOrStop and then checkBeforeStart, which checks registration, GPS,
 * power saving, battery optimisation, permissions and Bluetooth. After that a chain of observers
 * fetches the control point settings, then the punch algorithm, then the GPS settings, and only
 * then starts tracking. An error at any step of that chain switches to local tracking on stored
 * settings and shows a badge. Punches arrive through the shared ResultsViewModel and through a
 * broadcast receiver registered between onStart and onStop, and renderUi turns them into the score
 * and the list off the main thread. Upload results are reported as toasts, and a set drops
 * repeated toasts until the next upload batch clears it.
 */
package ru.galnovik.fractalapplication.app.ui.main.home

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.Task

import java.util.TimeZone
import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.joda.time.Instant

import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.receivers.UIUpdateBroadcastReceiver
import ru.galnovik.fractalapplication.app.receivers.UIUpdateBroadcastReceiverListener
import ru.galnovik.fractalapplication.app.services.REQUEST_PERMISSIONS_GPS
import ru.galnovik.fractalapplication.app.services.TrackingButtonState
import ru.galnovik.fractalapplication.app.services.beacon.BeaconServiceManager
import ru.galnovik.fractalapplication.app.services.beacon.BeaconTrackingPolicy
import ru.galnovik.fractalapplication.app.services.beacon.utils.isBluetoothEnabled
import ru.galnovik.fractalapplication.app.services.gps.isGpsEnabled
import ru.galnovik.fractalapplication.app.services.gps.GpsServiceManager
import ru.galnovik.fractalapplication.app.ui.base.BaseFragment
import ru.galnovik.fractalapplication.app.ui.dialogs.ChooseActionWithResultsDialog
import ru.galnovik.fractalapplication.app.ui.dialogs.FieldDialogs
import ru.galnovik.fractalapplication.app.ui.gpstracks.TracksListActivity
import ru.galnovik.fractalapplication.app.ui.main.MainActivity
import ru.galnovik.fractalapplication.app.ui.qr.ScanQRActivity
import ru.galnovik.fractalapplication.app.ui.registration.RegistrationActivity
import ru.galnovik.fractalapplication.app.ui.results.ResultsRecyclerViewAdapter
import ru.galnovik.fractalapplication.app.ui.results.ResultsViewModel
import ru.galnovik.fractalapplication.app.ui.settings.SettingsViewModel
import ru.galnovik.fractalapplication.app.ui.snackbar.SnackbarState
import ru.galnovik.fractalapplication.app.utils.appComponent
import ru.galnovik.fractalapplication.app.utils.openIgnoreBatteryOptimisationsSettings
import ru.galnovik.fractalapplication.app.utils.requestIgnoreBatteryOptimizations
import ru.galnovik.fractalapplication.app.utils.isIgnoringBatteryOptimizations
import ru.galnovik.fractalapplication.app.utils.isNetworkConnected
import ru.galnovik.fractalapplication.app.utils.navigateSafe
import ru.galnovik.fractalapplication.app.utils.openBrowser
import ru.galnovik.fractalapplication.app.utils.simpleLog
import ru.galnovik.fractalapplication.app.utils.ViewBindingFragmentDelegate
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory
import ru.galnovik.fractalapplication.app.utils.ext.gone
import ru.galnovik.fractalapplication.app.utils.ext.visible
import ru.galnovik.fractalapplication.app.utils.ext.visibilityBasedOn
import ru.galnovik.fractalapplication.app.utils.pickers.RequestEnableBluetoothPicker
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.ControlPointsSettingsEntity
import ru.galnovik.fractalapplication.data.database.models.EventDayEntity
import ru.galnovik.fractalapplication.data.database.models.EventEntity
import ru.galnovik.fractalapplication.data.database.models.PunchEntity
import ru.galnovik.fractalapplication.data.database.models.UserSettingsEntity
import ru.galnovik.fractalapplication.data.logs.ILogger
import ru.galnovik.fractalapplication.data.logs.Logger
import ru.galnovik.fractalapplication.data.network.GpsPointsSender
import ru.galnovik.fractalapplication.data.network.GpsSenderResult
import ru.galnovik.fractalapplication.data.network.UploadGpsPoint
import ru.galnovik.fractalapplication.data.network.responses.AddPunchServerResponse
import ru.galnovik.fractalapplication.data.offline.OfflineSessionStatus
import ru.galnovik.fractalapplication.data.offline.OfflineTrackingMode
import ru.galnovik.fractalapplication.data.settings.SettingsRepository
import ru.galnovik.fractalapplication.data.utils.convertMillisToTime
import ru.galnovik.fractalapplication.data.utils.reObserve
import ru.galnovik.fractalapplication.data.utils.getScoreFromPunchList
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.databinding.FragmentHomeBinding
import ru.galnovik.fractalapplication.domain.entities.settings.control_points.ControlPointsSettings
import ru.galnovik.fractalapplication.domain.entities.settings.gps.GpsSettings
import ru.galnovik.fractalapplication.domain.entities.settings.punch_algorithms.PunchAlgorithm

/**
 * Implements UIUpdateBroadcastReceiverListener so that mUiBroadcastReceiver can call
 * onReceiveUpdates on this fragment while the receiver is registered.
 */
class HomeFragment : BaseFragment(R.layout.fragment_home),
    UIUpdateBroadcastReceiverListener {

    /**
     * The binding belongs to the current view, so code that outlives the view, such as renderUi's
     * IO work, must not touch it directly.
     */
    private val binding by ViewBindingFragmentDelegate(this, FragmentHomeBinding::bind)
    companion object {
        fun newInstance() = HomeFragment()
    }

    /**
     * Set in onViewCreated by initRequestBluetoothEnableListener, before any click listener can
     * reach requestEnableBluetooth.
     */
    private lateinit var bluetoothPicker: RequestEnableBluetoothPicker
    /**
     * Created on the first showResultText and kept in the fragment, so it outlives a view;
     * showResultText attaches it again to a new RecyclerView that has no adapter.
     */
    private var mAdapter: ResultsRecyclerViewAdapter? = null
    /**
     * Cached copy of the user settings, refreshed in initData and onResume, because registration
     * in another activity can change them while this screen is away.
     */
    private var mCurrentUserSettings: UserSettingsEntity? = null
    /**
     * The event day supplies the timezone for start and finish times; when it is null, the
     * formatting code falls back as each caller decides.
     */
    private var mCurrentEventDay: EventDayEntity? = null
    /**
     * Kept so that observeCurrentEvent can remove eventObserver from the previous source before it
     * subscribes to a new one; without this each onResume would leave another subscription behind.
     */
    private var eventLiveData: LiveData<EventEntity>? = null
    private var mDatabaseManager: DatabaseManager? = null
    private var mLogger: ILogger? = null
    private var settingsRepository: SettingsRepository? = null
    /**
     * One receiver for the fragment's whole life, registered in onStart and unregistered in
     * onStop, so each register has exactly one matching unregister.
     */
    private val mUiBroadcastReceiver: UIUpdateBroadcastReceiver =
        UIUpdateBroadcastReceiver(this)

    /**
     * Injected in onAttach; the activityViewModels producers read it only on first access, so no
     * view model may be touched before onAttach runs.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Assigned in onViewCreated from the host activity; updateUI, doStartOrStop and the tracking
     * helpers all go through its mMainServiceManager.
     */
    lateinit var mActivity: MainActivity

    /**
     * The three view models are activity scoped, so punches, loaded settings and upload results
     * survive a new fragment view and are shared with the activity's other fragments.
     */
    private val settingsViewModel: SettingsViewModel by activityViewModels { viewModelFactory }
    private val resultsViewModel: ResultsViewModel by activityViewModels(factoryProducer = { viewModelFactory })
    private val viewModel: HomeViewModel by activityViewModels(factoryProducer = { viewModelFactory })
    /**
     * Holds every upload toast already shown in the current batch. mUploadPunchesObserver listens
     * to two LiveData sources, and a LiveData hands its last value to each new observer, so one
     * result could otherwise raise the same toast twice.
     */
    private val shownUploadToastRequests = mutableSetOf<UploadToastRequest>()

    /**
     * A data class so that the set compares by value: the same message with a different
     * SnackbarState counts as a new toast.
     */
    private data class UploadToastRequest(
        val message: String,
        val state: SnackbarState
    )

    /**
     * A null event shows the "not selected" text instead of an old name, so the title never
     * outlives a changed registration.
     */
    private val eventObserver = Observer<EventEntity?> { event ->
        event?.let {
            simpleLog("Event: $it")
            binding.textViewEventName.text = it.name
        } ?: run {
            simpleLog("Event is null")
            binding.textViewEventName.text = getString(R.string.msg_event_not_selected)
        }
    }

    /**
     * Renders only once the control point settings are loaded, because renderUi and showResultText
     * need them for the score and the adapter; mGetControlPointsSettingsObserver renders when the
     * settings arrive after the punches.
     */
    private val mPunchesObserver = Observer<List<PunchEntity>> { list ->
        if (resultsViewModel.controlPointsSettingsEntity != null) {
            renderUi(list)
        }
    }

    /**
     * Either branch or both can run for one Resource, since data and error are checked on their
     * own.
     */
    private val mGetControlPointsSettingsObserver =
        Observer<Resource<ControlPointsSettingsEntity?>> { res ->
            res?.data?.let { renderUi() }
            res?.error?.let {
                it.printStackTrace()
                showToast(getString(R.string.error_upload_failed), SnackbarState.ERROR)
            }
        }

    /**
     * First step of the online start chain. Success with data stores the settings and asks for the
     * punch algorithm by currentPunchAlgorithmId, or by an empty id when the cached settings are
     * null; a success without data ends the chain.
     */
    private val mGetControlPointsSettingsFromServerObserver =
        Observer<Resource<ControlPointsSettings>> {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    println("cpsettings success")
                    if (it.data != null) {
                        viewModel.saveControlPointsSettings(it.data)
                        viewModel.getPunchAlgorithm(mCurrentUserSettings?.currentPunchAlgorithmId?.toString() ?: "")
                    }
                }

                // A failed download does not stop the start: tracking goes on with the settings
                // already stored on the device, and the badge marks that mode.
                Resource.Status.ERROR -> {
                    println("cpsettings error")
                    it.error?.printStackTrace()
                    binding.pbGetSettings.gone()
                    showToast(getString(R.string.msg_tracking_using_local_settings), SnackbarState.WARNING)
                    showLocalTrackingBadge()
                    startLocalTracking()
                }

                Resource.Status.LOADING -> {
                    println("cpsettings loading")
                }
            }
        }

    /**
     * Success means an empty error list. For example, 5 accepted and 1 rejected punch gives the
     * count text "5" and "1" with WARNING, while 5 and 0 gives SUCCESS.
     */
    private val mUploadPunchesObserver =
        Observer<Resource<AddPunchServerResponse?>?> { res ->
            res?.data?.let {
                val successfullCount = it.success.size
                val errorsCount = it.errors.size
                val isSuccess = it.errors.isEmpty()
                showUploadToastOnce(
                    "${getString(R.string.msg_uploaded_count)} $successfullCount. ${getString(R.string.msg_errors_count)} $errorsCount",
                    if (isSuccess) SnackbarState.SUCCESS else SnackbarState.WARNING
                )
            }
            res?.error?.let {
                it.printStackTrace()
                showUploadToastOnce(getString(R.string.error_upload_failed), SnackbarState.ERROR)
            }
        }

    /**
     * Only the presence of data matters here; the returned string is not shown.
     */
    private val mUploadPunchesToOgpsObserver =
        Observer<Resource<String?>?> { res ->
            res?.data?.let {
                showUploadToastOnce(getString(R.string.msg_uploaded_to_ogps), SnackbarState.SUCCESS)
            }
            res?.error?.let {
                it.printStackTrace()
                showUploadToastOnce(getString(R.string.error_upload_failed), SnackbarState.ERROR)
            }
        }



    //PUNCH OBSERVER

    private val mGetPunchAlgorithmObserver = Observer<Resource<PunchAlgorithm?>> {
        // Second step of the start chain: a stored punch algorithm leads to the GPS settings
        // request for currentGpsSettingsId, and an error falls back to local tracking like the
        // other steps.
        when (it.status) {
            Resource.Status.SUCCESS -> {
                println("punch success")
                if (it.data != null) {
                    viewModel.savePunchAlgorithm(it.data)
                    viewModel.getGpsSettings(mCurrentUserSettings?.currentGpsSettingsId.toString())
                }
            }

            Resource.Status.ERROR -> {
                it.error?.printStackTrace()
                binding.pbGetSettings.gone()
                println("punch error")
                showToast(getString(R.string.msg_tracking_using_local_settings), SnackbarState.WARNING)
                showLocalTrackingBadge()
                startLocalTracking()
            }

            Resource.Status.LOADING -> {
                println("punch loading")
            }
        }
    }

    private val mGetGpsSettingsObserver = Observer<Resource<GpsSettings?>> {
        when (it.status) {
            // Last step of the chain: only here, with all three settings saved, does online
            // tracking start, the spinner hide and the event info button appear.
            Resource.Status.SUCCESS -> {
                println("gps success")
                if (it.data != null) {
                    viewModel.saveGpsSettings(it.data)
                    binding.pbGetSettings.gone()
                    binding.btnEventInfo.visible()
                    hideLocalTrackingBadge()
                    startTracking()
                }
            }

            Resource.Status.ERROR -> {
                println("gps error")
                it.error?.printStackTrace()
                binding.pbGetSettings.gone()
                showToast(getString(R.string.msg_tracking_using_local_settings), SnackbarState.WARNING)
                showLocalTrackingBadge()
                startLocalTracking()
            }

            Resource.Status.LOADING -> {
                println("gps loading")
            }
        }
    }

    /**
     * Both connection listeners only redraw the button once a service is bound, because
     * trackingStatus and the button state are read from the service manager.
     */
    private val mBeaconServiceConnectionListener =
        object : BeaconServiceManager.BeaconServiceConnectionListener {
            override fun onBeaconServiceConnected(isTracking: Boolean) {
                updateUI()
            }
        }

    private val mGpsServiceConnectionListener =
        object : GpsServiceManager.GpsServiceConnectionListener {
            override fun onGpsServiceConnected(isTracking: Boolean) {
                updateUI()
            }
        }

    /** Attach Context **/
    override fun onAttach(context: Context) {
        // The repository and the injection come first so that fields and view model factories are
        // ready before any later lifecycle callback uses them.
        settingsRepository = SettingsRepository.getInstance(context)
        context.appComponent.inject(this)
        super.onAttach(context)
    }

    /** Base Fragment Methods **/

    override fun initData() {
        // A null settings object looks up event day 0, so the field stays consistent with whatever
        // the database returns for that id.
        mCurrentUserSettings = viewModel.getUserSettings()
        mCurrentEventDay =
            viewModel.databaseManager.getEventDayById(mCurrentUserSettings?.currentEventDayId ?: 0L)
        mDatabaseManager = DatabaseManager.getInstance(requireContext())
        mLogger = Logger.getInstance(binding.root.context.filesDir.absolutePath)

        // Loads punches and control point settings only when the shared ResultsViewModel lacks
        // them, so returning to this screen does not fetch them again.
        lifecycleScope.launch {
            if (resultsViewModel.punches == null) {
                resultsViewModel.getPunchesNew()
            }
            if (resultsViewModel.controlPointsSettingsEntity == null) {
                resultsViewModel.getControlPointsSettings()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast makes MainActivity the required host; any other activity throws
        // ClassCastException here.
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).let { mActivity = it }
        initRequestBluetoothEnableListener()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume: settings and event day are read again, the event subscription is
        // rebuilt, and the service manager checks its services with listeners that redraw the UI
        // on connect, with updateUI drawing at once in the meantime.
        mCurrentUserSettings = viewModel.getUserSettings()
        mCurrentEventDay = viewModel.databaseManager.getEventDayById(mCurrentUserSettings?.currentEventDayId ?: 0L)
        observeCurrentEvent()
        mActivity.mMainServiceManager.updateSettings();
        mActivity.mMainServiceManager.checkForServicesAvailability(
            mBeaconServiceConnectionListener,
            mGpsServiceConnectionListener
        );
        updateUI();
    }

    /** Follows the event of the current registration, which may change while this screen is away (registration). */
    private fun observeCurrentEvent() {
        eventLiveData?.removeObserver(eventObserver)
        // The event id is read from the database, not from mCurrentUserSettings, so the newest
        // registration decides which event is shown.
        eventLiveData = viewModel.getEventInfo(viewModel.databaseManager.getUserSettings().currentEventId)
        eventLiveData?.observe(viewLifecycleOwner, eventObserver)
    }

    override fun initObservers() {
        observeCurrentEvent()

        // Each subscription is tied to viewLifecycleOwner, so it ends with the view and is made
        // again for the next view.
        viewModel.gpsSettingsLiveData.reObserve(viewLifecycleOwner, mGetGpsSettingsObserver)
        viewModel.punchAlgorithmLiveData.reObserve(viewLifecycleOwner, mGetPunchAlgorithmObserver)
        viewModel.controlPointsSettingsLiveData.reObserve(viewLifecycleOwner, mGetControlPointsSettingsFromServerObserver)
        viewModel.uploadPunchesLiveData.reObserve(viewLifecycleOwner, mUploadPunchesObserver)
        viewModel.uploadOgpsPunchesLiveData.reObserve(viewLifecycleOwner, mUploadPunchesToOgpsObserver)

        // Both the home and the results upload sources feed mUploadPunchesObserver, which is why
        // its toasts go through showUploadToastOnce.
        resultsViewModel.punchesLiveData.reObserve(viewLifecycleOwner, mPunchesObserver)
        resultsViewModel.uploadPunchesLiveData.reObserve(viewLifecycleOwner, mUploadPunchesObserver)
        resultsViewModel.controlPointsSettingsLiveData.reObserve(
            viewLifecycleOwner,
            mGetControlPointsSettingsObserver
        )

    }

    override fun setupViews() {
        super.setupViews()
        with(binding) {
            // repeatOnLifecycle runs the block each time the fragment reaches RESUMED and cancels
            // it on pause, so the event info button is checked again on every return.
            lifecycleScope.launchWhenResumed {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    setupResumedFlows(this@with, this@HomeFragment)
                }
            }
        }
    }

    override fun setOnClickListeners() {
        binding.startStopButton.setOnClickListener { doStartOrStop() }
        binding.btnEventInfo.setOnClickListener {
            startActivity(Intent(requireContext(), ScanQRActivity::class.java).apply {
                putExtra("dont_launch", true)
            })
        }
        binding.buttonShowResults.setOnClickListener {
            val onClickResults: () -> Unit = {
                openSelfResult()
            }
            val onClickResultsTable: () -> Unit = {
                openResultsTable()
            }
            val onClickOgpsLivePage: () -> Unit = {
                openOgpsLivePage()
            }
            val onClickUpload: () -> Unit = {
            }
            ChooseActionWithResultsDialog(
                onClickResults,
                onClickResultsTable,
                onClickOgpsLivePage,
                onClickUpload,
                resources.getStringArray(R.array.array_results_actions)
            ).show(
                requireActivity().supportFragmentManager,
                "show-results"
            )
        }

        binding.buttonUploadResults.setOnClickListener {
            val onUploadPunchesClick: () -> Unit = {
                uploadAllInfo()
            }
            // The deduplication set is cleared before each new upload so that this batch's results
            // are shown even when they match the previous batch's.
            val onCheckAndUploadPunchesClick: () -> Unit = {
                resetUploadToastDeduplication()
                resultsViewModel.checkAndUploadPunches()
            }
            val onClickUploadToServer: () -> Unit = {
                showUploadResultsDetails()
            }
            val onClickOpenTracks: () -> Unit = {
                openGpsTracksActivity()
            }
            val onClickOfflineSessions: () -> Unit = {
                openOfflineSessions()
            }
            ChooseActionWithResultsDialog(
                onUploadPunchesClick,
                onCheckAndUploadPunchesClick,
                onClickUploadToServer,
                onClickOpenTracks,
                resources.getStringArray(R.array.array_home_result_actions),
                onClickOfflineSessions
            ).show(
                requireActivity().supportFragmentManager,
                "chose"
            )
        }
        // Added once per view, because setOnClickListeners runs with each new binding and its
        // RecyclerView.
        binding.recyclerViewResults.addItemDecoration(
            DividerItemDecoration(
                binding.root.context,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    private fun openGpsTracksActivity() {
        startActivity(Intent(requireActivity(), TracksListActivity::class.java))
    }

    /**
     * The results dialog's items open the result pages in the browser. When the fragment is
     * detached, activity is null and nothing opens.
     */
    private fun openSelfResult() {
        // The URLs come from HomeViewModel; this method only hands them to the browser.
        val url = viewModel.getSelfResult()
        activity?.let { openBrowser(it, url) }
    }

    private fun openResultsTable() {
        activity?.let { openBrowser(it, viewModel.getResultsUrl()) }
    }

    private fun openOgpsLivePage() {
        val url = viewModel.getOGPSLiveUrl()
        activity?.let { openBrowser(it, url) }
    }

    private fun showUploadResultsDetails() {
        findNavController().navigateSafe(R.id.action_homeFragment_to_uploadGpsTracksFragment)
    }

    private fun openOfflineSessions() {
        findNavController().navigateSafe(R.id.action_homeFragment_to_offlineSessionsFragment)
    }

    private fun setupResumedFlows(binding: FragmentHomeBinding, fragment: HomeFragment) {
        fragment.updateEventInfoVisibility(binding)
    }

    private fun updateEventInfoVisibility(binding: FragmentHomeBinding) {
        // The same rule as in updateUI: the button shows only when QR reading is available and
        // tracking is running.
        binding.btnEventInfo.visibilityBasedOn(
            settingsViewModel.isQrReadAvailable() && mActivity.mMainServiceManager.trackingStatus
        )
    }

    override fun onStart() {
        super.onStart()
        simpleLog("ON START")
        // Each broadcast with this action reaches onReceiveUpdates only between onStart and
        // onStop.
        context?.registerReceiver(
            mUiBroadcastReceiver,
            IntentFilter(
                "ru.galnovik.fractalapplication.app.receivers.uireceiver"
            )
        )
    }

    override fun onStop() {
        super.onStop()
        context?.unregisterReceiver(mUiBroadcastReceiver)
    }

    /**
     * Reloading the punches updates punchesLiveData, which goes through mPunchesObserver to
     * renderUi.
     */
    override fun onReceiveUpdates() {
        simpleLog("DDD: ON RECEIVE UPDATES")
        resultsViewModel.getPunchesNew()
    }

    private fun doStartOrStop() {
        val context = requireContext()
        // Stopping always asks for confirmation first. Starting tries, in order: the offline
        // dialog when registration is missing, the checked online start when the event is current,
        // an offer to register when it is not, and local tracking when there is no network.
        if (mActivity.mMainServiceManager.trackingStatus) {
            simpleLog("stopping tracking")
            FieldDialogs.showConfirmation(
                context,
                getString(R.string.title_attention),
                getString(R.string.msg_stop_tracking),
                getString(R.string.action_yes),
                getString(R.string.action_no),
                false,
                onPositiveEvent = {
                    binding.btnEventInfo.gone()
                    hideLocalTrackingBadge()
                    stopTracking()
                    updateUI()
                })
        } else {
            simpleLog("starting tracking")
            // A device without event, participant or device id cannot use the server settings
            // chain, so it can only start offline tracking in a mode the user picks.
            val userSettings = viewModel.getUserSettings()
            if (isRegistrationMissing(userSettings)) {
                binding.pbGetSettings.gone()
                showOfflineStartDialog()
                updateUI()
                return
            }

            val isInternetConnected = isNetworkConnected(requireContext())
            // For example, online with a current event goes to checkBeforeStart with the spinner
            // shown, while online with an outdated event only shows the registration dialog and
            // starts nothing.
            if (isInternetConnected) {
                if (viewModel.isCurrentEventActually()) {
                    hideLocalTrackingBadge()
                    binding.pbGetSettings.visible()
                    checkBeforeStart()
                } else {
                    FieldDialogs.showConfirmation(
                        context,
                        getString(R.string.msg_event_not_actually),
                        getString(R.string.msg_register_on_new_event),
                        getString(R.string.action_yes),
                        getString(R.string.action_no),
                        onPositiveEvent = {
                            startActivity(Intent(context, RegistrationActivity::class.java))
                        })
                }
            } else {
                // Without network the server chain is skipped entirely and local tracking starts
                // straight away.
                binding.pbGetSettings.gone()
                showToast(resources.getString(R.string.error_no_internet), SnackbarState.WARNING)
                showToast(getString(R.string.msg_tracking_using_local_settings), SnackbarState.WARNING)
                showLocalTrackingBadge()
                startLocalTracking()
            }
        }
        updateUI()
    }

    private fun initRequestBluetoothEnableListener() {
        // Any result other than null or FAIL calls doStartOrStop again, so the start runs through
        // every check anew with Bluetooth now on.
        bluetoothPicker = RequestEnableBluetoothPicker(
            activity?.activityResultRegistry!!,
            this
        ) { resultCode ->
            if (resultCode != null && resultCode != RequestEnableBluetoothPicker.RequestContract.Results.FAIL) {
                doStartOrStop()
            } else {
                binding.pbGetSettings.gone()
                showToast(getString(R.string.error_failed_to_enable_bluetooth), SnackbarState.ERROR)
            }
        }
    }

    /**
     * This runs on Dispatchers.IO for the database and score work, and every view update is posted
     * back through runOnUiWhileShown. It ignores the `punches` argument and reads
     * resultsViewModel.punches. The work belongs to the view, and its texts come from the context
     * taken here, so a fragment left meanwhile is not asked for them.
     */
    private fun renderUi(punches: List<PunchEntity> = listOf()) {
        val context = requireContext()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val punchList =
                resultsViewModel.punches?.toList() ?: listOf()
            // The score is computed from a copy of the ViewModel's punch list, so later changes to
            // that list do not affect this pass.
            val scoreText = getScoreFromPunchList(
                punchList,
                resultsViewModel.controlPointsSettingsEntity!!
            )

            val resultString = "${context.getString(R.string.title_result)}: $scoreText"
            runOnUiWhileShown {
                binding.textViewResult.showResultText(resultString)
            }

            val currentParticipant =
                viewModel.databaseManager.getCurrentParticipant()
            // The start time is parsed with Joda Instant.parse and shown as HH:mm:ss in the event
            // day's timezone; a string that does not parse leaves only the title.
            currentParticipant?.let { participant ->
                participant.startTime?.takeIf { it.isNotBlank() }?.let { startTime ->
                    val startString = try {
                        "${context.getString(R.string.title_start_time)}:${
                            convertMillisToTime(Instant.parse(startTime).millis, "HH:mm:ss", TimeZone.getTimeZone(mCurrentEventDay?.timezone ?: ""))
                        }"
                    } catch (ex: Exception) {
                        context.getString(R.string.title_start_time)
                    }
                    runOnUiWhileShown {
                        binding.textViewParticipantStartTime.showStartTime(startString)
                    }
                }
                // finish is passed on raw; one that does not parse is shown as it came, after the
                // finish title (showDeviceFinishTime).
                participant.finishTime?.takeIf { it.isNotBlank() }?.let { finish ->
                    try {
                        runOnUiWhileShown {
                        binding.textViewParticipantFinishTime.showFinishTime(finish)
                        }
                    } catch (ex: Exception) {
                        runOnUiWhileShown {
                            binding.textViewParticipantFinishTime.showDeviceFinishTime(finish)
                        }
                    }
                }
            }

        }
    }

    /**
     * The adapter is built on the first call from the current punches, settings and timezone. The
     * second check attaches the kept adapter to a new RecyclerView after the view is recreated.
     * Each call then sets the score text and passes the latest punches to the adapter.
     */
    private fun TextView.showResultText(resultString: String) {
        if (mAdapter == null) {
            mAdapter = ResultsRecyclerViewAdapter(
                resultsViewModel.punches ?: listOf(),
                resultsViewModel.controlPointsSettingsEntity!!,
                mCurrentEventDay?.timezone ?: ""
            )
            binding.recyclerViewResults.adapter = mAdapter
            binding.recyclerViewResults.layoutManager =
                LinearLayoutManager(
                    activity
                ).apply {
                    reverseLayout = false
                }
        }
        if (binding.recyclerViewResults.adapter == null) {
            binding.recyclerViewResults.layoutManager = LinearLayoutManager(this@HomeFragment.context)
            binding.recyclerViewResults.adapter = mAdapter
        }
        text = resultString
        mAdapter?.updateItems(resultsViewModel.punches ?: listOf())
    }

    private fun TextView.showStartTime(startTimeString: String) {
        text = startTimeString
    }

    /**
     * Here a missing event day falls back to the device's default timezone id, and an unparsable
     * finish goes to showDeviceFinishTime.
     */
    private fun TextView.showFinishTime(finish: String) {
        try {
            text = convertMillisToTime(
                Instant.parse(finish).millis,
                "HH:mm:ss",
                TimeZone.getTimeZone(mCurrentEventDay?.timezone ?: TimeZone.getDefault().id)
            )
        } catch (ex: Exception) {
            showDeviceFinishTime(finish)
        }
    }

    /**
     * The raw string follows the title directly, with no separator; Fragment.getString throws when
     * the fragment is detached, and that case leaves the text unchanged.
     */
    private fun TextView.showDeviceFinishTime(finish: String) {
        try {
            text = getString(R.string.title_device_finish_time) + finish
        } catch (ex: Exception) {
        }
    }

    private fun checkBeforeStart() {
        // Each blocking check hides the spinner and returns, so the user has to press start again
        // once the issue is dealt with; battery optimisation is the one check that asks and then
        // carries on.
        val context = requireActivity()
        val us = viewModel.getUserSettings()
        if (us.currentEventId == -1L || us.currentParticipantId == -1L || us.currentDeviceId == -1L) {
            showToast(context.getString(R.string.msg_registration_on_event_required), SnackbarState.WARNING)
            binding.pbGetSettings.gone()
            return
        }
        // With true as the default, control point settings that cannot be read locally count as
        // needing BLE, so the permissions and GPS request then include Bluetooth.
        val bleTrackingRequired = resolveBleTrackingRequired(true)

        if (!context.isGpsEnabled()) {
            requestEnableGps(bleTrackingRequired)
            showToast(getString(R.string.msg_gps_required), SnackbarState.WARNING)
            binding.pbGetSettings.gone()
            return
        }
        try {
            val powerManager =
                this.context?.getSystemService(Context.POWER_SERVICE) as PowerManager
            if (powerManager.isPowerSaveMode) {
                // In power saving mode nothing starts; the dialog only opens the system battery
                // saver screen or explains why the start was refused.
                FieldDialogs.showConfirmation(
                    requireContext(),
                    title = getString(R.string.title_disable_battery_saver),
                    message = getString(R.string.msg_disable_battery_saver),
                    positiveText = getString(R.string.action_to_settings),
                    negativeText = getString(R.string.action_cancel),
                    false,
                    onPositiveEvent = {
                        val battSaverIntent = Intent()
                        battSaverIntent.component = ComponentName(
                            "com.android.settings",
                            "com.android.settings.Settings\$BatterySaverSettingsActivity"
                        )
                        startActivityForResult(battSaverIntent, 0)
                    },
                    onNegativeEvent = {
                        showToast(getString(R.string.msg_cannot_start_without_required_option), SnackbarState.WARNING)
                    }
                )

                binding.pbGetSettings.gone()
                return
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // The battery optimisation prompt is shown but does not end this method, so the permission
        // and Bluetooth checks below still run.
        val isIgnoringBatteryOptimizations = isIgnoringBatteryOptimizations(context)

        if (!isIgnoringBatteryOptimizations) {
            binding.pbGetSettings.gone()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context.requestIgnoreBatteryOptimizations()
            } else {
                context.openIgnoreBatteryOptimisationsSettings()
            }
        }

        val permissionsGranted = checkPermissions(bleTrackingRequired)
        val bleReady = !bleTrackingRequired || isBluetoothEnabled()

        // The four branches cover every combination of granted permissions and Bluetooth
        // readiness; bleReady is always true when BLE is not needed.
        when {
            permissionsGranted && bleReady -> {
                // all ok, go
                if (mCurrentUserSettings?.currentEventId != -1L && mCurrentUserSettings?.currentParticipantId != -1L && mCurrentUserSettings?.currentDeviceId != -1L) {
                    // Starts the server chain; the control point settings observer continues it
                    // through the punch algorithm and the GPS settings.
                    viewModel.getControlPointsSettings(mCurrentUserSettings?.currentControlPointsSettingsId.toString())
                } else {
                    binding.pbGetSettings.gone()
                    showToast(getString(R.string.msg_registration_on_event_required), SnackbarState.WARNING)
                }
            }

            permissionsGranted && !bleReady -> {
                //need enable ble
                requestEnableBluetooth()
            }

            !permissionsGranted && bleReady -> {
                // need permissions
                binding.pbGetSettings.gone()
                requestPermissions(bleTrackingRequired)
            }

            // Both the permission dialog and the Bluetooth request are started at once; the
            // Bluetooth result calls doStartOrStop, which checks the permissions again.
            !permissionsGranted && !bleReady -> {
                // need permissions and bluetooth enabled
                requestPermissions(bleTrackingRequired)
                requestEnableBluetooth()
            }
        }
    }

    /**
     * With no default, any failure to read the local control point settings is thrown again; with
     * a default, it is printed and the default is returned.
     */
    private fun resolveBleTrackingRequired(defaultValue: Boolean? = null): Boolean {
        return try {
            val userSettings = viewModel.getUserSettings()
            val controlPointsSettings = viewModel.databaseManager.getControlPointsSettings(
                userSettings.currentControlPointsSettingsId
            )
            BeaconTrackingPolicy.requiresBleTracking(controlPointsSettings)
        } catch (ex: Exception) {
            if (defaultValue == null) {
                throw ex
            }
            ex.printStackTrace()
            defaultValue
        }
    }

    private fun checkPermissions(bleTrackingRequired: Boolean): Boolean {
        val context = requireActivity()
        var permissionsAvailable = true
        val permissionsForNonAndroidQR = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        val permissionsForAndroidQR = mutableListOf<String>()
        // Required permissions by API level: 21–22 need no runtime check; 23–28 need fine
        // location; 29 and later need background location, plus notifications from 33 and
        // BLUETOOTH_SCAN from 31 when BLE is needed. For example, API 31 with BLE checks
        // background location and BLUETOOTH_SCAN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionsForAndroidQR.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            permissionsForAndroidQR.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsForAndroidQR.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && bleTrackingRequired) {
            permissionsForAndroidQR.add(Manifest.permission.BLUETOOTH_SCAN)
        }

        // One missing permission makes the result false; the loops keep going, but that does not
        // change the result.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.LOLLIPOP_MR1) {
            return permissionsAvailable
        } else if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M..Build.VERSION_CODES.P) {
            for (permission in permissionsForNonAndroidQR) {
                if (!(isPermissionGranted(context, permission))) {
                    permissionsAvailable = false
                }
            }
        } else {
            for (permission in permissionsForAndroidQR) {
                if (!(isPermissionGranted(context, permission))) {
                    permissionsAvailable = false
                }
            }
        }
        return permissionsAvailable
    }

    private fun requestPermissions(bleTrackingRequired: Boolean) {
        val context = requireActivity()
        val permissionsForAndroidQR = mutableListOf<String>()
        // Background location is granted only after fine location, so fine location is asked
        // first and background location on a later start, in the order InfoFragment uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            permissionsForAndroidQR.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            permissionsForAndroidQR.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsForAndroidQR.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && bleTrackingRequired) {
            permissionsForAndroidQR.add(Manifest.permission.BLUETOOTH_SCAN)
        }

        when {
            // Permissions are granted at install time on 21–22, so nothing is asked; otherwise the
            // answer comes back to the activity with REQUEST_PERMISSIONS_GPS.
            Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.LOLLIPOP_MR1 -> {
                return
            }

            else -> ActivityCompat.requestPermissions(
                context,
                permissionsForAndroidQR.toTypedArray(),
                REQUEST_PERMISSIONS_GPS
            )
        }
    }

    private fun requestEnableBluetooth() {
        // Any exception here, including a device with no Bluetooth adapter, ends in the error
        // toast and a hidden spinner.
        try {
            val bluetoothManager =
                requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val adapter = bluetoothManager.adapter
            // An adapter that is already on needs no request, so the picker callback and its
            // doStartOrStop call do not happen in that case.
            if (!adapter.isEnabled) {
                bluetoothPicker.requestEnableBluetooth()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            binding.pbGetSettings.gone()
            showToast(getString(R.string.error_failed_to_enable_bluetooth), SnackbarState.ERROR)
        }
    }

    private fun isPermissionGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            requireActivity(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestEnableGps(bleTrackingRequired: Boolean) {
        // Asks Play services whether the location settings satisfy a high accuracy request, with
        // BLE added when needed; setAlwaysShow keeps the system dialog from offering to skip.
        val locationRequest = LocationRequest.create()

        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setNeedBle(bleTrackingRequired)
            .setAlwaysShow(true)

        val result: Task<LocationSettingsResponse> =
            LocationServices.getSettingsClient(requireContext())
                .checkLocationSettings(builder.build())

        // A successful check does nothing more; the user presses start again.
        result.addOnCompleteListener { task ->
            try {
                val response: LocationSettingsResponse? =
                    task.getResult(ApiException::class.java)
            } catch (exception: ApiException) {
                when (exception.statusCode) {
                    // Only RESOLUTION_REQUIRED opens the system dialog, which answers the activity
                    // with request code 100; other status codes and failed resolutions leave
                    // things as they are.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                        val resolvable = exception as ResolvableApiException
                        resolvable.startResolutionForResult(
                            requireActivity(),
                            100
                        )
                    } catch (e: IntentSender.SendIntentException) {
                    } catch (e: ClassCastException) {
                    }
                }
            }
        }
    }

    private fun startLocalTracking() {
        // The BLE requirement is read only as a check: it throws when local control point settings
        // are missing, and then tracking does not start and the error toast explains why.
        try {
            resolveBleTrackingRequired()
            startTracking()
        } catch (ex: Exception) {
            ex.printStackTrace()
            hideLocalTrackingBadge()
            binding.pbGetSettings.gone()
            showToast(
                getString(R.string.error_local_tracking_settings_missing),
                SnackbarState.ERROR
            )
        }
    }

    private fun showLocalTrackingBadge() {
        binding.textViewTrackingStartModeBadge.text = getString(R.string.tracking_start_mode_local)
        binding.textViewTrackingStartModeBadge.visible()
    }

    private fun hideLocalTrackingBadge() {
        binding.textViewTrackingStartModeBadge.gone()
    }

    private fun startTracking() {
        mActivity.mMainServiceManager.startTracking()
    }

    private fun startOfflineTracking(mode: String) {
        // The success toast shows only when the service manager returns a non-null result for the
        // offline start.
        mActivity.mMainServiceManager.startOfflineTracking(mode)?.let {
            showToast(getString(R.string.msg_offline_tracking_started), SnackbarState.SUCCESS)
        }
        updateUI()
    }

    private fun showOfflineStartDialog() {
        // A one-element array, so the radio listener can change the mode that the dialog's
        // positive action reads later; it starts as GPS only.
        val selectedMode = arrayOf(OfflineTrackingMode.GPS_ONLY)
        val gpsOnlyButtonId = View.generateViewId()
        val gpsBleButtonId = View.generateViewId()
        // The ids come from View.generateViewId because these buttons are built in code and have
        // no layout ids.
        val modeRadioGroup = RadioGroup(requireContext()).apply {
            orientation = RadioGroup.VERTICAL
            addView(
                createOfflineModeRadioButton(
                    id = gpsOnlyButtonId,
                    text = getString(R.string.offline_mode_gps_only)
                )
            )
            addView(
                createOfflineModeRadioButton(
                    id = gpsBleButtonId,
                    text = getString(R.string.offline_mode_gps_and_ble)
                )
            )
            check(gpsOnlyButtonId)
            // Any checked id other than the GPS-only button selects GPS and BLE.
            setOnCheckedChangeListener { _, checkedId ->
                selectedMode[0] = if (checkedId == gpsOnlyButtonId) {
                    OfflineTrackingMode.GPS_ONLY
                } else {
                    OfflineTrackingMode.GPS_AND_BLE
                }
            }
        }

        // Offline tracking starts only on the positive button, with the mode chosen at that
        // moment.
        FieldDialogs.showCustomContent(
            requireContext(),
            getString(R.string.title_offline_start),
            contentView = modeRadioGroup,
            positiveText = getString(R.string.action_start),
            negativeText = getString(R.string.action_no),
            onPositiveEvent = {
                startOfflineTracking(selectedMode[0])
            }
        )
    }

    private fun createOfflineModeRadioButton(
        id: Int,
        text: CharSequence
    ): RadioButton {
        return RadioButton(requireContext()).apply {
            this.id = id
            this.text = text
            setTextColor(ContextCompat.getColor(requireContext(), R.color.main))
            textSize = 16f
            minHeight = resources.getDimensionPixelSize(R.dimen.field_dialog_action_height)
        }
    }

    private fun isRegistrationMissing(userSettings: UserSettingsEntity): Boolean {
        // -1 marks an unset id, and any one of the three being unset counts as missing
        // registration.
        return userSettings.currentEventId == -1L ||
            userSettings.currentParticipantId == -1L ||
            userSettings.currentDeviceId == -1L
    }

    private fun stopTracking() {
        // Whether an ACTIVE offline session exists is read before the services stop; with no such
        // session the data is uploaded right away.
        val shouldAutoUpload = viewModel.databaseManager
            .getLatestOfflineSessionByStatus(OfflineSessionStatus.ACTIVE) == null
        mActivity.mMainServiceManager.stopTracking()
        if (shouldAutoUpload) {
            uploadAllInfo()
        }
    }

    private fun uploadAllInfo() {
        // Three uploads run independently: punches through the ViewModel, GPS points through
        // GpsPointsSender on an IO coroutine, and the OGPS upload when the repository exists.
        resetUploadToastDeduplication()
        viewModel.uploadPunches()

        // The device id is read before the coroutine starts and is used both to pick the stored
        // points and to tag each uploaded point.
        val deviceId = DatabaseManager.getInstance(requireContext()).getUserSettings().currentDeviceId
        CoroutineScope(Dispatchers.IO).launch {
            GpsPointsSender(
                requireContext(),
                deviceId.toString()
            ).send(
                gpsPoints = viewModel.databaseManager.getGpsPointsByDeviceId(deviceId).map {
                    UploadGpsPoint(
                        deviceId = deviceId.toString(),
                        latitude = it.latitude,
                        longitude = it.longitude,
                        timestamp = it.time,
                        speed = it.speed.toFloat(),
                        accuracy = it.accuracy.toFloat(),
                        altitude = it.altitude.toFloat(),
                        bearing = it.bearing.toFloat(),
                        isMock = it.isMock,
                        provider = it.provider
                    )
                },
                onGpsSenderResult = {
                    // The sender calls back on a background thread, so the toasts are shown on the
                    // main thread, and only while this fragment still has its activity (the phone
                    // may have turned meanwhile).
                    CoroutineScope(Dispatchers.Main).launch {
                        // AuthFailed uses showToast directly, so it appears on every call, while
                        // the other results go through the deduplication set.
                        if (activity != null) when (it) {
                            GpsSenderResult.AuthFailed -> {
                                showToast(
                                    "Uploading failed. Status: auth error",
                                    SnackbarState.ERROR
                                )
                            }

                            GpsSenderResult.Error -> {
                                showUploadToastOnce(
                                    "Uploading failed. Status: error",
                                    SnackbarState.ERROR
                                )
                            }

                            GpsSenderResult.NetworkError -> {
                                showUploadToastOnce(
                                    message = "Uploading failed. Status: network error",
                                    state = SnackbarState.ERROR
                                )
                            }

                            GpsSenderResult.Success -> {
                                showUploadToastOnce(
                                    "Status: success",
                                    SnackbarState.SUCCESS
                                )
                            }

                            GpsSenderResult.TrackerNotRegister -> {
                                showUploadToastOnce(
                                    "Uploading failed. Status: reg error",
                                    SnackbarState.ERROR
                                )
                            }
                        }
                    }
                }
            )
        }

        simpleLog(settingsRepository.toString())
        // The OGPS upload runs only when onAttach has set the repository.
        settingsRepository?.let {
            simpleLog("trying to upload")
            viewModel.uploadPunchesToOgps(it)
        }
    }

    private fun resetUploadToastDeduplication() {
        shownUploadToastRequests.clear()
    }

    private fun showUploadToastOnce(
        message: String,
        state: SnackbarState = SnackbarState.INFO
    ) {
        val toastRequest = UploadToastRequest(message = message, state = state)
        // Set.add returns false when an equal request is already present, so a repeated message
        // and state pair within one batch is skipped.
        if (!shownUploadToastRequests.add(toastRequest)) {
            return
        }
        showToast(message, state)
    }

    private fun updateUI() {
        viewModel.getUserSettings()
        // The event info button and the start/stop button are both derived from the service
        // manager, so this method can run at any time to bring the screen in line with the
        // tracking state.
        binding.btnEventInfo.visibilityBasedOn(
            settingsViewModel.isQrReadAvailable() && mActivity.mMainServiceManager.trackingStatus
        )
        // STOP means tracking is on and the button offers to stop it in the stop colour; START
        // shows the start text and colour.
        when (mActivity.mMainServiceManager.getTrackingButtonState()) {
            TrackingButtonState.STOP -> {
                binding.startStopButton.text = getString(R.string.action_stop)
                binding.startStopButton.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.fieldStop
                        )
                    )
                )
            }

            TrackingButtonState.START -> {
                binding.startStopButton.text = getString(R.string.action_start)
                binding.startStopButton.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.fieldStart
                        )
                    )
                )
            }
        }
    }
}
