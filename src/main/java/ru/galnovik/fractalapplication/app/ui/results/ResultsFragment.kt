/*
 * Shows the current participant's punches, their total score and start and finish times, and
 * offers actions on the results. setupViews asks the shared view model for control-point settings.
 * When they arrive, their observer stores them and requests punches. Each punch list is then
 * scored off the main thread and written into the list adapter and the result text. The punch
 * observer ignores lists until settings are stored, so settings must come first. While the
 * fragment is started, a matching broadcast reloads punches, and the upload button opens a dialog
 * whose callbacks call the view model, navigate or start the tracks activity.
 */
package ru.galnovik.fractalapplication.app.ui.results

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.Instant
import java.util.TimeZone
import javax.inject.Inject
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.receivers.UIUpdateBroadcastReceiver
import ru.galnovik.fractalapplication.app.receivers.UIUpdateBroadcastReceiverListener
import ru.galnovik.fractalapplication.app.ui.base.BaseFragment
import ru.galnovik.fractalapplication.app.ui.dialogs.ChooseActionWithResultsDialog
import ru.galnovik.fractalapplication.app.ui.gpstracks.TracksListActivity
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory
import ru.galnovik.fractalapplication.app.utils.appComponent
import ru.galnovik.fractalapplication.app.utils.navigateSafe
import ru.galnovik.fractalapplication.app.utils.viewBinding
import ru.galnovik.fractalapplication.data.database.models.ControlPointsSettingsEntity
import ru.galnovik.fractalapplication.data.database.models.EventDayEntity
import ru.galnovik.fractalapplication.data.database.models.PunchEntity
import ru.galnovik.fractalapplication.data.database.models.UserSettingsEntity
import ru.galnovik.fractalapplication.data.logs.ILogger
import ru.galnovik.fractalapplication.data.logs.Logger
import ru.galnovik.fractalapplication.data.network.responses.AddPunchServerResponse
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.convertMillisToTime
import ru.galnovik.fractalapplication.data.utils.getScoreFromPunchList
import ru.galnovik.fractalapplication.data.utils.reObserve
import ru.galnovik.fractalapplication.databinding.FragmentResultsBinding

class ResultsFragment : BaseFragment(R.layout.fragment_results), UIUpdateBroadcastReceiverListener {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private var mAdapter: ResultsRecyclerViewAdapter? = null
    private var mLogger: ILogger? = null
    private val mUiBroadcastReceiver = UIUpdateBroadcastReceiver(this)
    /**
     * Scoped to the host activity, so its LiveData outlives this fragment's view; the factory is
     * injected in onAttach before the delegate is first read.
     */
    private val viewModel: ResultsViewModel by activityViewModels { viewModelFactory }
    /**
     * Set only by the settings observer, so punch lists that arrive before any settings are
     * skipped through the isInitialized check.
     */
    lateinit var controlPointsSettingsEntity: ControlPointsSettingsEntity

    /**
     * Both are filled asynchronously in initData and stay null until then; a null event day means
     * times use the device default zone and the adapter gets a null timezone.
     */
    private var mCurrentEventDay: EventDayEntity? = null
    private var mCurrentUserSettings: UserSettingsEntity? = null

    private val binding: FragmentResultsBinding by viewBinding(FragmentResultsBinding::bind)

    override fun onAttach(context: Context) {
        // Injection runs first so viewModelFactory is set before anything reads viewModel.
        context.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun initData() {
        mLogger = Logger.getInstance(binding.root.context.filesDir.absolutePath)
        // The calls run in order inside one coroutine, because the event day lookup needs
        // currentEventDayId from the user settings; missing settings make it look up id 0.
        lifecycleScope.launch {
            viewModel.getControlPointsSettings()
            viewModel.getPunchesNew()
            mCurrentUserSettings = viewModel.getUserSettings()
            mCurrentEventDay = viewModel.databaseManager.getEventDayById(mCurrentUserSettings?.currentEventDayId ?: 0)
        }
    }

    private val _punches: MutableList<PunchEntity> = arrayListOf()
    override fun initObservers() {
        super.initObservers()

        // Bound to viewLifecycleOwner so delivery stops when the view is destroyed and resumes for
        // a new view.
        viewModel.punchesLiveData.reObserve(viewLifecycleOwner, mPunchesObserver)
        viewModel.uploadPunchesLiveData.reObserve(viewLifecycleOwner, mUploadPunchesObserver)
        viewModel.controlPointsSettingsLiveData.reObserve(viewLifecycleOwner,
            mGetControlPointsSettingsObserver)
    }

    private val mPunchesObserver = Observer<List<PunchEntity>> {
        // A list dropped here is not lost: once settings arrive, their observer requests punches
        // again.
        if (::controlPointsSettingsEntity.isInitialized) {
            // Scoring and the participant lookup run on the IO dispatcher, with the texts of the
            // screen's context taken now (the fragment may be detached before they are read);
            // every view change below is posted back with runOnUiWhileShown.
            val screenContext = requireContext()
            CoroutineScope(Dispatchers.IO).launch {
                // The score comes from this emission's list against the stored settings, not from
                // the adapter's contents.
                val score = getScoreFromPunchList(it, controlPointsSettingsEntity)
                val resultString = "${screenContext.getString(R.string.title_result)}: $score"
                runOnUiWhileShown {
                    // The adapter is built on the first emission for each new view of the list,
                    // seeded with getPunchesSimple(); later emissions reuse it and go through
                    // updateItems.
                    if (binding.recyclerViewResults.adapter == null) {
                        mAdapter = ResultsRecyclerViewAdapter(viewModel.getPunchesSimple(),
                            controlPointsSettingsEntity, mCurrentEventDay?.timezone)
                        binding.recyclerViewResults.adapter = mAdapter
                        binding.recyclerViewResults.layoutManager =
                            LinearLayoutManager(activity).apply {
                                reverseLayout = false
                            }
                    }
                    binding.textViewResult.text = resultString
                    // Runs on every emission, including the first, so a freshly built adapter also
                    // receives this list.
                    mAdapter?.updateItems(it)
                }

                // Read after the list update is posted; with no current participant, or blank
                // times, both time labels keep their previous text.
                val participant = viewModel.databaseManager.getCurrentParticipant()
                participant?.let { p ->
                    p.startTime.takeIf { it.isNotBlank() }?.let { timeStr ->
                        val formattedTimeStr = try {
                            "${screenContext.getString(R.string.title_start_time)}:${
                                convertMillisToTime(Instant.parse(timeStr).millis, "HH:mm:ss", TimeZone.getTimeZone(mCurrentEventDay?.timezone ?: TimeZone.getDefault().id))
                            }"
                        } catch (e: Exception) {
                            // A start time that Instant.parse rejects leaves the label with its
                            // title and no time.
                            screenContext.getString(R.string.title_start_time)
                        }
                        runOnUiWhileShown {
                            binding.textViewParticipantStartTime.text = formattedTimeStr
                        }
                    }

                    // A parse failure surfaces inside the posted runnable, so it is caught there
                    // and the time is shown as it came, as the device finish time; the outer
                    // catch sees only a failure of the post itself.
                    p.finishTime.takeIf { it.isNotBlank() }?.let { timeStr ->
                        try {
                            runOnUiWhileShown {
                                try {
                                    // Shown as HH:mm:ss in the event day's zone, or in the device
                                    // default zone id when no event day is loaded yet.
                                    binding.textViewParticipantFinishTime.text =
                                        convertMillisToTime(Instant.parse(timeStr).millis, "HH:mm:ss", TimeZone.getTimeZone(mCurrentEventDay?.timezone ?: TimeZone.getDefault().id))
                                } catch (e: Exception) {
                                    binding.textViewParticipantFinishTime.text =
                                        "${getString(R.string.title_device_finish_time)}${timeStr}"
                                }
                            }
                        } catch (e: Exception) {
                            runOnUiWhileShown {
                                try {
                                    binding.textViewParticipantFinishTime.text =
                                        "${getString(R.string.title_device_finish_time)}${timeStr}"
                                } catch (e: Exception) {
                                    // Ignored: view may no longer be available
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * A Resource carrying both data and error triggers both toasts; the success toast counts the
     * response's success and error entries.
     */
    private val mUploadPunchesObserver = Observer<Resource<AddPunchServerResponse>> {
        it?.data?.let { v ->
            showToast("${getString(R.string.msg_uploaded_count)} ${v.success.size}. ${getString(R.string.msg_errors_count)} ${v.errors.size}")
        }
        it?.error?.let { ex ->
            ex.printStackTrace()
            showToast(getString(R.string.error_upload_failed))
        }
    }

    private val mGetControlPointsSettingsObserver =
        Observer<Resource<ControlPointsSettingsEntity>> {
            // Requesting punches again here gives the punch observer a list it can now score.
            it?.data?.let { v ->
                controlPointsSettingsEntity = v
                viewModel.getPunchesNew()
            }
            it?.error?.let { ex ->
                ex.printStackTrace()
                showToast(getString(R.string.error_upload_failed))
            }
        }

    override fun setOnClickListeners() {
        super.setOnClickListeners()
        binding.buttonUploadResults.setOnClickListener {
            // The dialog receives four action callbacks plus their labels from the string array,
            // and is shown on the activity's fragment manager.
            ChooseActionWithResultsDialog(
                viewModel::uploadPunches,
                viewModel::checkAndUploadPunches,
                {
                    findNavController().navigateSafe(R.id.action_homeFragment_to_uploadGpsTracksFragment)
                },
                ::openGpsTracksActivity,
                resources.getStringArray(R.array.array_result_actions)
            ).show(requireActivity().supportFragmentManager, "chose")
        }
        // Divider lines between the vertical rows of the results list.
        binding.recyclerViewResults.addItemDecoration(DividerItemDecoration(binding.root.context,
            DividerItemDecoration.VERTICAL))
    }

    override fun setupViews() {
        // The answer arrives through mGetControlPointsSettingsObserver, which then starts the
        // punch load.
        viewModel.getControlPointsSettings()
    }

    private fun openGpsTracksActivity() {
        startActivity(Intent(requireActivity(), TracksListActivity::class.java))
    }

    override fun onStart() {
        super.onStart()
        // Registered while the screen is visible, as HomeFragment does
        context?.registerReceiver(mUiBroadcastReceiver, IntentFilter("ru.galnovik.fractalapplication.app.receivers.uireceiver"))
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onStart; unregistering a receiver that is not registered throws
        // IllegalArgumentException, so the two must stay balanced.
        context?.unregisterReceiver(mUiBroadcastReceiver)
    }

    /**
     * Called by the receiver for each matching broadcast; the reload sends a new list through
     * mPunchesObserver, which refreshes the score and rows.
     */
    override fun onReceiveUpdates() {
        viewModel.getPunchesNew()
        updateUi()
    }

    override fun onResume() {
        super.onResume()
        updateUi()
    }

    private fun updateUi() {
        lifecycleScope.launch {

        }
    }
}
