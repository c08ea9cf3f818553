/*
 * Runs an offline-session binding screen where the user picks an event, then an event day, then a
 * participant. If loading fails or yields nothing, a manual form can take the ids instead. The
 * session id comes from the fragment arguments and is passed to the activity-scoped viewModel in
 * initData. The viewModel then feeds results back through LiveData of Resource. Each successful
 * list is handed to the viewModel first and only then rendered, so the viewModel's cached lists,
 * selections and step are what back navigation and retry later read. Four private helpers switch
 * between progress, list and error panels: showLoading, hideLoading, showList and showError.
 */
package ru.galnovik.fractalapplication.app.ui.offline

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import org.joda.time.Instant
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.ui.base.BaseFragment
import ru.galnovik.fractalapplication.app.ui.dialogs.FieldDialogs
import ru.galnovik.fractalapplication.app.ui.snackbar.SnackbarState
import ru.galnovik.fractalapplication.app.utils.ViewBindingFragmentDelegate
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory
import ru.galnovik.fractalapplication.app.utils.ext.gone
import ru.galnovik.fractalapplication.app.utils.ext.visible
import ru.galnovik.fractalapplication.app.utils.appComponent
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.convertMillisToTime
import ru.galnovik.fractalapplication.data.utils.reObserve
import ru.galnovik.fractalapplication.databinding.FragmentOfflineBindBinding
import ru.galnovik.fractalapplication.databinding.ItemEventBinding
import ru.galnovik.fractalapplication.domain.entities.event_days.EventDay
import ru.galnovik.fractalapplication.domain.entities.events.Event
import ru.galnovik.fractalapplication.domain.entities.participants.ParticipantExtendDto
import ru.galnovik.fractalapplication.domain.search.ParticipantSearchMatcher

class OfflineBindFragment : BaseFragment(R.layout.fragment_offline_bind) {

    companion object {
        /**
         * Argument key for the session id; a missing value becomes an empty string in
         * getInfoFromBundle rather than null.
         */
        const val ARG_SESSION_ID = "offlineSessionId"
    }

    /**
     * Must be injected before viewModel is first read, because the activityViewModels delegate
     * pulls this factory lazily on first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val binding: FragmentOfflineBindBinding by ViewBindingFragmentDelegate(this, FragmentOfflineBindBinding::bind)

    /**
     * Scoped to the activity, so the current step, cached lists and selections outlive this
     * fragment's view and are shared with anything else using the same activity store.
     */
    private val viewModel: OfflineBindViewModel by activityViewModels { viewModelFactory }

    /**
     * Empty until getInfoFromBundle runs; it is shown in the event-step subtitle and sent to
     * viewModel.start.
     */
    private var sessionId: String = ""
    /**
     * Set only by renderParticipants; while it is null, applyParticipantSearch treats both the
     * visible and total counts as zero.
     */
    private var participantAdapter: ParticipantsAdapter? = null

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach so the factory field is already filled when any
        // later lifecycle code touches viewModel.
        context.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun getInfoFromBundle() {
        sessionId = arguments?.getString(ARG_SESSION_ID).orEmpty()
    }

    override fun setupViews() {
        binding.rvBindItems.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * Back first asks the viewModel to step back; when goBack returns true, the earlier step is
     * redrawn from cached data with no reload, otherwise the fragment leaves via navigateUp.
     */
    override fun setOnClickListeners() = binding.run {
        btnBack.setOnClickListener {
            if (viewModel.goBack()) {
                renderCurrentStep()
            } else {
                findNavController().navigateUp()
            }
        }
        buttonTryAgain.setOnClickListener { retryCurrentStep() }
        buttonManualBind.setOnClickListener { showManualBindDialog() }
        // Re-filters the participant list on every text change, including programmatic ones such
        // as the clear button below.
        inputSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                applyParticipantSearch()
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        // Clearing the text fires the watcher, which restores the full list and hides the clear
        // button again.
        buttonClearSearch.setOnClickListener { inputSearch.text?.clear() }
    }

    override fun initData() {
        viewModel.start(sessionId)
    }

    /**
     * All observers share one shape: LOADING shows the progress bar, SUCCESS passes data on, ERROR
     * reports it. The three list loads render an error panel, while settings and upload failures
     * only show a snackbar and leave the current view as it is.
     */
    override fun initObservers() {
        viewModel.eventsLiveData.reObserve(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> showLoading()
                Resource.Status.SUCCESS -> {
                    hideLoading()
                    // A null payload counts as an empty list, which renderEvents turns into the
                    // no-events panel with the manual bind button.
                    viewModel.onEventsLoaded(it.data ?: emptyList())
                    renderEvents(it.data ?: emptyList())
                }
                Resource.Status.ERROR -> showError(getString(R.string.error_cannot_load_events))
                else -> {}
            }
        }

        viewModel.eventDaysLiveData.reObserve(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> showLoading()
                Resource.Status.SUCCESS -> {
                    hideLoading()
                    // The viewModel gets the days before rendering, so renderCurrentStep can
                    // redraw them later from viewModel.eventDays.
                    viewModel.onEventDaysLoaded(it.data ?: emptyList())
                    renderEventDays(it.data ?: emptyList())
                }
                Resource.Status.ERROR -> showError(getString(R.string.error_cannot_load_event_days))
                else -> {}
            }
        }

        viewModel.participantsLiveData.reObserve(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> showLoading()
                Resource.Status.SUCCESS -> {
                    hideLoading()
                    // After sorting (by bib as a number, so "9" before "10"), distinctBy keeps the
                    // first entry for each id, so a duplicated participant stays at the position
                    // of its lowest bib.
                    val list = (it.data ?: emptyList())
                        .sortedWith(compareBy({ p -> p.bib.toIntOrNull() }, { p -> p.bib }))
                        .distinctBy { p -> p.id }

                    // Non-numeric bibs map to null, and compareBy orders nulls first. For example,
                    // bibs "10", "9" and "A" come out as "A", "9", "10". The same deduplicated
                    // list goes to the viewModel and the adapter, so a later redraw keeps that
                    // order.
                    viewModel.onParticipantsLoaded(list)
                    renderParticipants(list)
                }
                Resource.Status.ERROR -> showError(getString(R.string.error_cannot_load_participants))
                else -> {}
            }
        }

        // On SUCCESS the progress bar is deliberately left showing, since the binding continues in
        // the viewModel; a null payload does nothing at all. Only ERROR hides the progress here,
        // without touching the list.
        viewModel.registerDeviceLiveData.reObserve(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> showLoading()
                Resource.Status.SUCCESS -> it.data?.let(viewModel::onDeviceRegistered)
                Resource.Status.ERROR -> {
                    hideLoading()
                    showToast(getString(R.string.error_failed_to_register_device), SnackbarState.ERROR)
                }
                else -> {}
            }
        }
        // Same pattern as device registration: success passes the settings to the viewModel with
        // progress still visible, and failure only hides progress and shows a snackbar.
        viewModel.controlPointsSettingsLiveData.reObserve(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> showLoading()
                Resource.Status.SUCCESS -> it.data?.let(viewModel::onControlPointsSettingsLoaded)
                Resource.Status.ERROR -> {
                    hideLoading()
                    showToast(getString(R.string.error_failed_to_control_points), SnackbarState.ERROR)
                }
                else -> {}
            }
        }

        // Same pattern again, for the punch algorithm.
        viewModel.punchAlgorithmLiveData.reObserve(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> showLoading()
                Resource.Status.SUCCESS -> it.data?.let(viewModel::onPunchAlgorithmLoaded)
                Resource.Status.ERROR -> {
                    hideLoading()
                    showToast(getString(R.string.error_failed_to_punch_algorithm), SnackbarState.ERROR)
                }
                else -> {}
            }
        }

        // Same pattern again, for the GPS settings.
        viewModel.gpsSettingsLiveData.reObserve(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> showLoading()
                Resource.Status.SUCCESS -> it.data?.let(viewModel::onGpsSettingsLoaded)
                Resource.Status.ERROR -> {
                    hideLoading()
                    showToast(getString(R.string.error_failed_to_gps_settings), SnackbarState.ERROR)
                }
                else -> {}
            }
        }

        // On success the snackbar appears before onUploadCompleted is called; on failure
        // onUploadFailed runs before the error snackbar. In both cases progress is hidden first.
        viewModel.uploadGpsPointsLiveData.reObserve(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> showLoading()
                Resource.Status.SUCCESS -> {
                    hideLoading()
                    showToast(getString(R.string.msg_gps_points_uploaded), SnackbarState.SUCCESS)
                    viewModel.onUploadCompleted()
                }
                Resource.Status.ERROR -> {
                    hideLoading()
                    viewModel.onUploadFailed()
                    showToast(getString(R.string.error_failed_to_upload_gps_points), SnackbarState.ERROR)
                }
                else -> {}
            }
        }

        // Handled exactly like the GPS upload, but with messages for punches.
        viewModel.uploadPunchesLiveData.reObserve(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> showLoading()
                Resource.Status.SUCCESS -> {
                    hideLoading()
                    showToast(getString(R.string.msg_punches_uploaded), SnackbarState.SUCCESS)
                    viewModel.onUploadCompleted()
                }
                Resource.Status.ERROR -> {
                    hideLoading()
                    viewModel.onUploadFailed()
                    showToast(getString(R.string.error_failed_to_upload_punches), SnackbarState.ERROR)
                }
                else -> {}
            }
        }

        // The payload is a string resource id resolved with getString; the snackbar uses the
        // default state, and any pending progress is hidden.
        viewModel.messageLiveData.reObserve(viewLifecycleOwner) {
            hideLoading()
            showToast(getString(it))
        }

        // The end of a successful bind: progress goes away, a success snackbar shows, and the
        // screen closes.
        viewModel.bindFinishedLiveData.reObserve(viewLifecycleOwner) {
            hideLoading()
            showToast(getString(R.string.msg_offline_session_bound), SnackbarState.SUCCESS)
            findNavController().navigateUp()
        }
    }

    /**
     * Redraws from the viewModel's cached lists; any step other than the three list steps draws
     * nothing.
     */
    private fun renderCurrentStep() {
        when (viewModel.step) {
            OfflineBindViewModel.Step.EVENT -> renderEvents(viewModel.events)
            OfflineBindViewModel.Step.EVENT_DAY -> renderEventDays(viewModel.eventDays)
            OfflineBindViewModel.Step.PARTICIPANT -> renderParticipants(viewModel.participants)
            else -> {}
        }
    }

    /**
     * Repeats the request behind the current step: the event list is reloaded directly, while the
     * later steps re-run the stored parent selection. If no parent is stored, the tap does
     * nothing.
     */
    private fun retryCurrentStep() {
        when (viewModel.step) {
            OfflineBindViewModel.Step.EVENT -> viewModel.loadEvents()
            OfflineBindViewModel.Step.EVENT_DAY -> viewModel.selectedEvent?.let(viewModel::selectEvent)
            OfflineBindViewModel.Step.PARTICIPANT -> viewModel.selectedEventDay?.let(viewModel::selectEventDay)
            else -> {}
        }
    }

    /**
     * An empty list returns early from run, leaving the error panel and manual bind button on
     * screen instead of an empty RecyclerView.
     */
    private fun renderEvents(items: List<Event>) = binding.run {
        tvTitle.text = getString(R.string.title_choose_event)
        tvSubtitle.text = getString(R.string.msg_offline_session_label, sessionId)
        layoutParticipantSearch.gone()
        textEmptySearch.gone()
        if (items.isEmpty()) {
            showError(getString(R.string.msg_no_events))
            return@run
        }
        showList()
        // A new adapter is built on each render; a row tap hands the event to the viewModel.
        rvBindItems.adapter = EventsAdapter(items) { viewModel.selectEvent(it) }
    }

    private fun renderEventDays(items: List<EventDay>) = binding.run {
        tvTitle.text = getString(R.string.title_choose_stage)
        // Shows the chosen event's name, or blank when nothing is selected.
        tvSubtitle.text = viewModel.selectedEvent?.name.orEmpty()
        layoutParticipantSearch.gone()
        textEmptySearch.gone()
        if (items.isEmpty()) {
            showError(getString(R.string.msg_no_event_days))
            return@run
        }
        showList()
        rvBindItems.adapter = EventDaysAdapter(items) { viewModel.selectEventDay(it) }
    }

    /**
     * The search bar is made visible before the empty check, but showError hides it again, so an
     * empty participant list never shows search.
     */
    private fun renderParticipants(items: List<ParticipantExtendDto>) = binding.run {
        tvTitle.text = getString(R.string.title_choose_participant)
        tvSubtitle.text = viewModel.selectedEventDay?.name.orEmpty()
        layoutParticipantSearch.visible()
        if (items.isEmpty()) {
            showError(getString(R.string.msg_no_participants))
            return@run
        }
        showList()
        // After the new adapter replaces any earlier one, applyParticipantSearch re-applies
        // whatever text is already in the search box.
        participantAdapter = ParticipantsAdapter(items) { showParticipantConfirmation(it) }
        rvBindItems.adapter = participantAdapter
        applyParticipantSearch()
    }

    /**
     * Builds a "label:value" line for each of five fields, each ending with a newline, to show in
     * a yes/no dialog before binding.
     */
    private fun showParticipantConfirmation(participant: ParticipantExtendDto) {
        val message =
            getString(R.string.title_bib) + ":" + participant.bib + "\n" +
                getString(R.string.title_name) + ":" + participant.name + "\n" +
                getString(R.string.title_surname) + ":" + participant.surname + "\n" +
                getString(R.string.title_birth_date) + ":" + participant.birthDate + "\n" +
                getString(R.string.title_group) + ":" + participant.groupName + "\n"

        // On yes, progress is shown before selectParticipant and stays up until a later observer
        // (message, bind finished or an error) hides it.
        FieldDialogs.showConfirmation(
            context = requireContext(),
            title = getString(R.string.msg_it_is_your),
            message = message,
            positiveText = getString(R.string.action_yes),
            negativeText = getString(R.string.action_no),
            onPositiveEvent = {
                showLoading()
                viewModel.selectParticipant(participant)
            }
        )
    }

    /**
     * Builds a form of four numeric fields in code, used when the lists cannot be loaded or are
     * empty.
     */
    private fun showManualBindDialog() {
        val content = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // setPadding takes raw pixels, not dp.
            setPadding(40, 16, 40, 0)
        }
        val eventId = createNumberInput(getString(R.string.title_event_id))
        val eventDayId = createNumberInput(getString(R.string.title_event_day_id))
        val participantId = createNumberInput(getString(R.string.title_participant_id))
        val controlPointsSettingsId = createNumberInput(getString(R.string.title_control_points_settings_id))
        content.addView(eventId)
        content.addView(eventDayId)
        content.addView(participantId)
        content.addView(controlPointsSettingsId)

        // Event, event day and participant ids are required, while the control-point settings id
        // falls back to -1 when blank or unparseable. For example, inputs 5, 12, empty, empty give
        // a null participant id, so a warning appears and nothing is sent. Too-large numbers also
        // parse to null.
        FieldDialogs.showCustomContent(
            context = requireContext(),
            title = getString(R.string.title_manual_bind),
            contentView = content,
            positiveText = getString(R.string.action_bind_and_upload),
            negativeText = getString(R.string.action_cancel),
            onPositiveEvent = {
                val eventIdValue = eventId.text.toString().toLongOrNull()
                val eventDayIdValue = eventDayId.text.toString().toLongOrNull()
                val participantIdValue = participantId.text.toString().toLongOrNull()
                val controlPointsSettingsIdValue = controlPointsSettingsId.text.toString().toLongOrNull() ?: -1L

                if (eventIdValue == null || eventDayIdValue == null || participantIdValue == null) {
                    showToast(getString(R.string.msg_event_ids_required), SnackbarState.WARNING)
                    // Leaves only this lambda, so startManualBind is not called.
                    return@showCustomContent
                }
                showLoading()
                viewModel.startManualBind(eventIdValue, eventDayIdValue, participantIdValue, controlPointsSettingsIdValue)
            }
        )
    }

    /**
     * Gives a digit keyboard; the callers still parse with toLongOrNull, so empty text becomes
     * null.
     */
    private fun createNumberInput(hint: CharSequence): EditText = EditText(requireContext()).apply {
        this.hint = hint
        inputType = InputType.TYPE_CLASS_NUMBER
    }

    /**
     * Hides the error panel but leaves the list and search visibility as they are, so the progress
     * bar overlays the current content.
     */
    private fun showLoading() = binding.run {
        progressBarLoading.visible()
        layoutLoadUnsuccessful.gone()
    }

    private fun hideLoading() = binding.run {
        progressBarLoading.gone()
    }

    /**
     * The manual bind button is hidden here because it is offered only from the error panel.
     */
    private fun showList() = binding.run {
        hideLoading()
        layoutLoadUnsuccessful.gone()
        buttonManualBind.gone()
        textEmptySearch.gone()
        rvBindItems.visible()
    }

    /**
     * Every call in this file passes only a title, so the description label is always blank and
     * hidden by the isNotBlank check.
     */
    private fun showError(title: String, description: String = "") = binding.run {
        hideLoading()
        rvBindItems.gone()
        layoutParticipantSearch.gone()
        textEmptySearch.gone()
        labelUnsuccessfulLoad.text = title
        labelUnsuccessfulLoadDescription.text = description
        labelUnsuccessfulLoadDescription.isVisible = description.isNotBlank()
        buttonManualBind.visible()
        layoutLoadUnsuccessful.visible()
    }

    /**
     * Shows the empty-search text only when there are participants but the query matches none. For
     * example, 20 loaded with no match gives visible 0 and source 20, so the text shows and the
     * list is hidden.
     */
    private fun applyParticipantSearch() = binding.run {
        val query = inputSearch.text?.toString().orEmpty()
        val visibleCount = participantAdapter?.filter(query) ?: 0
        val sourceCount = participantAdapter?.totalCount ?: 0

        // Keeps its place in the layout while the query is empty
        buttonClearSearch.visibility = if (query.isBlank()) View.INVISIBLE else View.VISIBLE
        textEmptySearch.isVisible = sourceCount > 0 && visibleCount == 0
        // The list and the empty-search text are kept mutually exclusive.
        rvBindItems.isVisible = !textEmptySearch.isVisible
    }

    /**
     * Holds a fixed list; each row shows the name and formatted begin date and reports its item on
     * tap.
     */
    inner class EventsAdapter(
        private val items: List<Event>,
        private val onClick: (Event) -> Unit
    ) : RecyclerView.Adapter<EventsAdapter.ViewHolder>() {

        inner class ViewHolder(private val itemBinding: ItemEventBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bind(item: Event) = itemBinding.run {
                textViewEventName.text = item.name
                // Falls back to the raw string when the date cannot be parsed.
                textViewEventBeginDate.text = formatDate(item.beginDate)
                root.setOnClickListener { onClick(item) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = ItemEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

        override fun getItemCount() = items.size
    }

    /**
     * Reuses the event row layout for event days, binding the same two text views.
     */
    inner class EventDaysAdapter(
        private val items: List<EventDay>,
        private val onClick: (EventDay) -> Unit
    ) : RecyclerView.Adapter<EventDaysAdapter.ViewHolder>() {

        inner class ViewHolder(private val itemBinding: ItemEventBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bind(item: EventDay) = itemBinding.run {
                textViewEventName.text = item.name
                textViewEventBeginDate.text = formatDate(item.beginDate)
                root.setOnClickListener { onClick(item) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = ItemEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

        override fun getItemCount() = items.size
    }

    /**
     * allItems never changes; filteredItems is what the rows show, and it starts as the full list
     * until filter runs.
     */
    inner class ParticipantsAdapter(
        private val allItems: List<ParticipantExtendDto>,
        private val onClick: (ParticipantExtendDto) -> Unit
    ) : RecyclerView.Adapter<ParticipantsAdapter.ViewHolder>() {

        private var filteredItems: List<ParticipantExtendDto> = allItems
        /**
         * Counts the unfiltered list, so applyParticipantSearch can tell "no participants" from
         * "no matches".
         */
        val totalCount: Int get() = allItems.size

        /**
         * Holds only the row view; the text views are looked up by id on each bind.
         */
        inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_participant, parent, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = filteredItems[position]
            holder.view.findViewById<TextView>(R.id.text_view_participant_name).text = item.name
            holder.view.findViewById<TextView>(R.id.text_view_participant_surname).text = item.surname
            holder.view.findViewById<TextView>(R.id.text_view_participant_birth_date).text = item.birthDate
            holder.view.findViewById<TextView>(R.id.text_view_participant_bib).text = item.bib
            // The listener is replaced on every bind so a recycled row reports the participant it
            // now shows.
            holder.view.setOnClickListener { onClick(item) }
        }

        override fun getItemCount() = filteredItems.size

        /**
         * Replaces the shown subset using ParticipantSearchMatcher and redraws every row,
         * returning the new count for the empty-state logic.
         */
        fun filter(query: String): Int {
            filteredItems = ParticipantSearchMatcher.filter(allItems, query)
            notifyDataSetChanged()
            return filteredItems.size
        }
    }

    /**
     * Parses the value as an ISO-8601 instant and formats it as day.month.year; any parse or
     * format exception returns the input unchanged, so text like "soon" is shown as is.
     */
    private fun formatDate(value: String): String = try {
        convertMillisToTime(Instant.parse(value).millis, "dd.MM.yyyy")
    } catch (_: Exception) {
        value
    }
}
