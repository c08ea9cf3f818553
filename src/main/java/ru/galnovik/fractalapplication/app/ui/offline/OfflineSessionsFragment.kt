/*
 * Shows the stored offline tracking sessions in a list and lets the user bind a session to event
 * ids and upload its data. The list is requested from the shared view model in initData and again
 * in every onResume, and each new list reaches the adapter through sessionsLiveData. Each row's
 * action button opens a menu that leads to the bind screen, to a manual id dialog, or to an upload
 * of an already bound session. Progress comes back through several Resource LiveData streams that
 * share one progress bar. Successful uploads and any message from the view model trigger a fresh
 * loadSessions so the rows show the new status.
 */
package ru.galnovik.fractalapplication.app.ui.offline

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.ui.base.BaseFragment
import ru.galnovik.fractalapplication.app.ui.dialogs.FieldDialogs
import ru.galnovik.fractalapplication.app.ui.snackbar.SnackbarState
import ru.galnovik.fractalapplication.app.utils.ViewBindingFragmentDelegate
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory
import ru.galnovik.fractalapplication.app.utils.appComponent
import ru.galnovik.fractalapplication.app.utils.navigateSafe
import ru.galnovik.fractalapplication.app.utils.ext.gone
import ru.galnovik.fractalapplication.app.utils.ext.visible
import ru.galnovik.fractalapplication.data.database.models.OfflineSessionEntity
import ru.galnovik.fractalapplication.data.offline.OfflineSessionStatus
import ru.galnovik.fractalapplication.data.offline.OfflineTrackingMode
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.reObserve
import ru.galnovik.fractalapplication.databinding.FragmentOfflineSessionsBinding
import ru.galnovik.fractalapplication.databinding.ItemOfflineSessionBinding

/**
 * The screen's lifecycle hooks (setupViews, setOnClickListeners, initData, initObservers) are
 * overrides of BaseFragment and are called from there, not from this class.
 */
class OfflineSessionsFragment : BaseFragment(R.layout.fragment_offline_sessions) {

    private val binding by ViewBindingFragmentDelegate(this, FragmentOfflineSessionsBinding::bind)

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The view model is scoped to the activity, so it and its LiveData outlive this fragment's
     * view and are reused when the view is recreated; the factory must be injected before this
     * delegate is first read.
     */
    private val viewModel: OfflineSessionsViewModel by activityViewModels { viewModelFactory }

    /**
     * Null until setupViews runs, which is why the observers reach it with a safe call.
     */
    private var adapter: OfflineSessionsAdapter? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is set before any later step
        // can read the view model.
        context.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun setupViews() {
        binding.rvOfflineSessions.layoutManager = LinearLayoutManager(requireContext())
        // Starts empty; rows arrive only through updateItems from the sessions observer.
        adapter =
            OfflineSessionsAdapter(emptyList())
        binding.rvOfflineSessions.adapter = adapter
    }

    override fun setOnClickListeners() {
        binding.btnBack.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    override fun initData() {
        // Together with onResume this can load twice on first display; the second call keeps the
        // list current after returning from the bind screen.
        viewModel.loadSessions()
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadSessions()
    }

    override fun initObservers() {
        viewModel.sessionsLiveData.reObserve(viewLifecycleOwner) { sessions ->
            hideLoading()
            // An empty result swaps the list for the empty-state layout, but the adapter is still
            // updated so old rows are not left behind.
            if (sessions.isEmpty()) {
                binding.rvOfflineSessions.gone()
                binding.layoutEmpty.visible()
            } else {
                binding.layoutEmpty.gone()
                binding.rvOfflineSessions.visible()
            }
            adapter?.updateItems(sessions)
        }

        // messageRes is a string resource id; every message hides the progress bar and reloads the
        // list, since the view model's action may have changed a session.
        viewModel.messageLiveData.reObserve(viewLifecycleOwner) { messageRes ->
            hideLoading()
            showToast(getString(messageRes))
            viewModel.loadSessions()
        }

        viewModel.registerDeviceLiveData.reObserve(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> showLoading()
                // On success the progress bar is left visible and the result is handed back to the
                // view model, so the spinner stays until a later observer hides it; with null data
                // nothing is called.
                Resource.Status.SUCCESS -> resource.data?.let(viewModel::onDeviceRegistered)
                Resource.Status.ERROR -> {
                    hideLoading()
                    showToast(getString(R.string.error_failed_to_register_device), SnackbarState.ERROR)
                }
                else -> {}
            }
        }

        viewModel.controlPointsSettingsLiveData.reObserve(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> showLoading()
                // Same pattern as device registration: success keeps the spinner and passes the
                // loaded settings to the view model.
                Resource.Status.SUCCESS -> resource.data?.let(viewModel::onControlPointsSettingsLoaded)
                Resource.Status.ERROR -> {
                    hideLoading()
                    showToast(getString(R.string.error_failed_to_control_points), SnackbarState.ERROR)
                }
                else -> {}
            }
        }

        viewModel.uploadGpsPointsLiveData.reObserve(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> showLoading()
                Resource.Status.SUCCESS -> {
                    hideLoading()
                    showToast(getString(R.string.msg_gps_points_uploaded), SnackbarState.SUCCESS)
                    // Reload so the uploaded session's new status and counts replace the old row.
                    viewModel.loadSessions()
                }
                Resource.Status.ERROR -> {
                    hideLoading()
                    showToast(getString(R.string.error_failed_to_upload_gps_points), SnackbarState.ERROR)
                }
                else -> {}
            }
        }

        viewModel.uploadPunchesLiveData.reObserve(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> showLoading()
                Resource.Status.SUCCESS -> {
                    hideLoading()
                    showToast(getString(R.string.msg_punches_uploaded), SnackbarState.SUCCESS)
                    // Same as the GPS upload: after punches are sent the list is refreshed.
                    viewModel.loadSessions()
                }
                Resource.Status.ERROR -> {
                    hideLoading()
                    showToast(getString(R.string.error_failed_to_upload_punches), SnackbarState.ERROR)
                }
                else -> {}
            }
        }
    }

    /**
     * Builds the manual bind form from four numeric fields, each prefilled from the session's
     * current bound ids, and starts binding only when the three required ids parse.
     */
    private fun showBindDialog(session: OfflineSessionEntity) {
        val dialogView = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // Padding values are raw pixels, not dp.
            setPadding(40, 16, 40, 0)
        }

        val eventIdInput = createNumberInput(getString(R.string.title_event_id), session.boundEventId)
        val eventDayIdInput =
            createNumberInput(getString(R.string.title_event_day_id), session.boundEventDayId)
        val participantIdInput =
            createNumberInput(getString(R.string.title_participant_id), session.boundParticipantId)
        val controlPointsSettingsIdInput = createNumberInput(
            getString(R.string.title_control_points_settings_id),
            session.boundControlPointsSettingsId
        )

        dialogView.addView(eventIdInput)
        dialogView.addView(eventDayIdInput)
        dialogView.addView(participantIdInput)
        dialogView.addView(controlPointsSettingsIdInput)

        FieldDialogs.showCustomContent(
            context = requireContext(),
            title = getString(R.string.title_offline_bind),
            contentView = dialogView,
            positiveText = getString(R.string.action_bind_and_upload),
            negativeText = getString(R.string.action_cancel),
            onPositiveEvent = {
                val eventId = eventIdInput.text.toString().toLongOrNull()
                val eventDayId = eventDayIdInput.text.toString().toLongOrNull()
                val participantId = participantIdInput.text.toString().toLongOrNull()
                // -1 when no control points settings id was entered
                val controlPointsSettingsId =
                    controlPointsSettingsIdInput.text.toString().toLongOrNull() ?: -1L

                if (eventId == null || eventDayId == null || participantId == null) {
                    // toLongOrNull returns null for empty text or text beyond Long range (for
                    // example 20 digits), so any such required field keeps the dialog action from
                    // starting the bind.
                    showToast(getString(R.string.msg_event_ids_required), SnackbarState.WARNING)
                } else {
                    // The spinner is shown here and hidden by whichever result observer fires
                    // next.
                    showLoading()
                    viewModel.startBindAndUpload(
                        sessionId = session.id,
                        eventId = eventId,
                        eventDayId = eventDayId,
                        participantId = participantId,
                        controlPointsSettingsId = controlPointsSettingsId
                    )
                }
            }
        )
    }

    /**
     * Creates one digits-only field with the given hint as its placeholder.
     */
    private fun createNumberInput(hint: CharSequence, value: Long): EditText {
        return EditText(requireContext()).apply {
            this.hint = hint
            inputType = InputType.TYPE_CLASS_NUMBER
            // Only positive ids are prefilled, so an unbound value of 0 or less leaves the field
            // empty and shows the hint.
            if (value > 0) {
                setText(value.toString())
            }
        }
    }

    private fun showLoading() {
        binding.progressBarLoading.visible()
    }

    private fun hideLoading() {
        binding.progressBarLoading.gone()
    }

    private fun formatTime(time: Long): String {
        // A new formatter per call using the default locale and time zone; time is milliseconds
        // since the epoch, for example 0 formats as 1970-01-01 00:00 in UTC.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        return formatter.format(Date(time))
    }

    private fun showSessionActions(session: OfflineSessionEntity) {
        // Bind and ManualBind are always offered; Upload is added only when the session has a
        // positive boundDeviceId, so the menu has two or three entries.
        val actions = mutableListOf<SessionAction>()
        actions += SessionAction.Bind
        actions += SessionAction.ManualBind
        if (session.boundDeviceId > 0L) {
            actions += SessionAction.Upload
        }

        FieldDialogs.showActions(
            context = requireContext(),
            title = getString(R.string.title_session_actions),
            options = actions.map { it.titleFor(session) }.toTypedArray(),
            showLabels = true
        ) { index ->
            when (actions[index]) {
                // The clicked index is looked up in the same actions list that produced the
                // titles, so labels and actions stay aligned whichever entries were added.
                SessionAction.Bind -> findNavController().navigateSafe(
                    R.id.action_offlineSessionsFragment_to_offlineBindFragment,
                    bundleOf(OfflineBindFragment.ARG_SESSION_ID to session.id)
                )
                // Manual binding stays on this screen and sends the entered ids to
                // startBindAndUpload.
                SessionAction.ManualBind -> showBindDialog(session)
                SessionAction.Upload -> {
                    showLoading()
                    // The spinner shown here is hidden by the upload observers or the message
                    // observer.
                    viewModel.uploadAlreadyBoundSession(session)
                }
            }
        }
    }

    /**
     * Titles depend on the session: Bind reads as rebind when the session is already BOUND.
     */
    private fun SessionAction.titleFor(session: OfflineSessionEntity): String {
        return when (this) {
            SessionAction.Bind -> getString(
                if (session.status == OfflineSessionStatus.BOUND) R.string.action_rebind else R.string.action_bind
            )
            SessionAction.ManualBind -> getString(R.string.action_manual_bind)
            SessionAction.Upload -> getString(R.string.tracks_list_action_upload)
        }
    }

    /**
     * Any status outside the four known constants is shown as the unknown-status text.
     */
    private fun localizedStatus(status: String): String {
        return when (status) {
            OfflineSessionStatus.ACTIVE -> getString(R.string.offline_status_active)
            OfflineSessionStatus.STOPPED -> getString(R.string.offline_status_stopped)
            OfflineSessionStatus.BOUND -> getString(R.string.offline_status_bound)
            OfflineSessionStatus.UPLOADED -> getString(R.string.offline_status_uploaded)
            else -> getString(R.string.offline_status_unknown)
        }
    }

    /**
     * An unrecognised mode is displayed as its raw stored string.
     */
    private fun localizedMode(mode: String): String {
        return when (mode) {
            OfflineTrackingMode.GPS_ONLY -> getString(R.string.offline_mode_gps_only)
            OfflineTrackingMode.GPS_AND_BLE -> getString(R.string.offline_mode_gps_and_ble)
            else -> mode
        }
    }

    /**
     * Each entry is one menu choice; the menu order comes from the order showSessionActions adds
     * them.
     */
    private enum class SessionAction {
        Bind,
        ManualBind,
        Upload,
    }

    /**
     * Declared inner so rows can use the fragment's getString, formatting helpers and
     * showSessionActions.
     */
    inner class OfflineSessionsAdapter(
        private var items: List<OfflineSessionsViewModel.OfflineSessionListItem>
    ) : RecyclerView.Adapter<OfflineSessionsAdapter.ViewHolder>() {

        inner class ViewHolder(
            private val itemBinding: ItemOfflineSessionBinding
        ) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bind(item: OfflineSessionsViewModel.OfflineSessionListItem) {
                val session = item.session
                // The title embeds the session start time formatted by formatTime.
                itemBinding.tvSessionTitle.text = getString(R.string.msg_session_title, formatTime(session.startedAt))
                itemBinding.tvSessionStatus.text = getString(
                    R.string.msg_session_status_format,
                    localizedStatus(session.status),
                    localizedMode(session.mode)
                )
                // The three counts fill the format string in order: GPS points, raw beacons,
                // unmatched raw beacons.
                itemBinding.tvSessionCounts.text = getString(
                    R.string.msg_session_counts_format,
                    item.gpsPointsCount,
                    item.rawBeaconsCount,
                    item.unmatchedRawBeaconsCount
                )
                // Active sessions get a disabled button with no listener; the listener is cleared
                // because holders are recycled and could otherwise keep a previous session's click
                // handler.
                if (session.status == OfflineSessionStatus.ACTIVE) {
                    itemBinding.btnSessionActions.isEnabled = false
                    itemBinding.btnSessionActions.setOnClickListener(null)
                } else {
                    itemBinding.btnSessionActions.isEnabled = true
                    // The listener captures this row's session, so the menu always acts on the
                    // session shown.
                    itemBinding.btnSessionActions.setOnClickListener { showSessionActions(session) }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = ItemOfflineSessionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size

        fun updateItems(
            newItems: List<OfflineSessionsViewModel.OfflineSessionListItem>
        ) {
            // The list reference is replaced, not copied, and every row is rebound since no diff
            // is computed.
            items = newItems
            notifyDataSetChanged()
        }
    }
}
