/*
 * Lists an event day's participants so a user can find themselves, then registers this phone for
 * the chosen participant through a chain of requests. Arguments give the event, day and OGPS ids,
 * and the participant list arrives through the participants observer, which fills DataAdapter and
 * reapplies the search text. Confirming a row stores the participant and a new DeviceDto in
 * fields, then calls registerDevice. Each observer's success starts the next request: device,
 * control point settings, punch algorithm, GPS settings, then OGPS registration, whose reply
 * stores the competitor and finishes the activity. A failure at any step stops the chain and hides
 * the progress indicator.
 */
package ru.galnovik.fractalapplication.app.ui.registration.search_participant

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import ru.galnovik.fractalapplication.BuildConfig
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.handlers.DefaultExceptionHandler
import ru.galnovik.fractalapplication.app.ui.base.BaseFragment
import ru.galnovik.fractalapplication.app.ui.dialogs.FieldDialogs
import ru.galnovik.fractalapplication.app.ui.registration.RegistrationActivity
import ru.galnovik.fractalapplication.app.ui.snackbar.SnackbarState
import ru.galnovik.fractalapplication.app.utils.ViewBindingFragmentDelegate
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory
import ru.galnovik.fractalapplication.app.utils.appComponent
import ru.galnovik.fractalapplication.app.utils.isNetworkConnected
import ru.galnovik.fractalapplication.app.utils.simpleLog
import ru.galnovik.fractalapplication.app.utils.ext.asLong
import ru.galnovik.fractalapplication.app.utils.ext.disable
import ru.galnovik.fractalapplication.app.utils.ext.enable
import ru.galnovik.fractalapplication.data.database.models.OGPSCenterEventEntity
import ru.galnovik.fractalapplication.data.database.models.ParticipantEntity
import ru.galnovik.fractalapplication.data.database.models.UserSettingsEntity
import ru.galnovik.fractalapplication.data.settings.SettingsRepository
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.convert
import ru.galnovik.fractalapplication.data.utils.reObserve
import ru.galnovik.fractalapplication.databinding.FragmentSearchBinding
import ru.galnovik.fractalapplication.domain.entities.devices.DeviceDto
import ru.galnovik.fractalapplication.domain.entities.devices.DeviceInfo
import ru.galnovik.fractalapplication.domain.entities.participants.ParticipantExtendDto
import ru.galnovik.fractalapplication.domain.entities.settings.control_points.ControlPointsSettings
import ru.galnovik.fractalapplication.domain.entities.settings.gps.GpsSettings
import ru.galnovik.fractalapplication.domain.entities.settings.punch_algorithms.PunchAlgorithm
import ru.galnovik.fractalapplication.domain.search.ParticipantSearchMatcher

/**
 * The view model comes from activityViewModels, so it is shared with the host activity rather than
 * owned by this fragment.
 */
class SearchFragment : BaseFragment(R.layout.fragment_search) {

  @Inject
  lateinit var viewModelFactory: ViewModelFactory
  
  /**
   * Injection runs before super.onAttach so viewModelFactory is set before anything can touch the
   * lazy viewModel, which reads the factory on first access.
   */
  override fun onAttach(context: Context) {
    context.appComponent.inject(this)
    settingsRepository = SettingsRepository.getInstance(context)
    super.onAttach(context)
  }

  private val binding by ViewBindingFragmentDelegate(this, FragmentSearchBinding::bind)
  
  /**
   * Nullable and set in onAttach; the OGPS reply handler uses safe calls, so competitor id and
   * secret are not written if it is still null.
   */
  private var settingsRepository: SettingsRepository? = null
  
  private val viewModel: SearchViewModel by activityViewModels { viewModelFactory }
  
  private var mEventId: String = ""
  private var mEventDayId: String = ""
  private var mTeamId: String = ""
  private var mGroupId: String = ""
  /**
   * Replaced from the arguments, where a missing "ogpsId" gives -1; it is later stored as the OGPS
   * event id and sent with the OGPS registration.
   */
  private var mOGPSEventId: Long = 0
  
  /**
   * Assigned in setupViews; it must be set before the participants observer or the search watcher
   * runs, or the lateinit access throws.
   */
  private lateinit var mParticipantsRecyclerViewAdapter: DataAdapter
  
  /**
   * Set to the server's device in the device observer; its id becomes currentDeviceId in the GPS
   * settings step.
   */
  private var mCurrentDevice: DeviceDto = DeviceDto()
  /**
   * The participant confirmed in the dialog; every later observer in the registration chain reads
   * its ids, names and group from here.
   */
  private var mCurrentParticipant: ParticipantExtendDto = ParticipantExtendDto()
  private var mOGPSEventPassword: String = "ff"
  /**
   * One entity is reused and mutated in the OGPS reply handler before it is saved.
   */
  private var mOGPSEventEntity: OGPSCenterEventEntity = OGPSCenterEventEntity(0L, 0, "")

  /**
   * When arguments exist, missing string keys become empty strings, which then block the
   * participant load below.
   */
  override fun getInfoFromBundle() {
    super.getInfoFromBundle()
    val args = arguments
    if (args != null) {
      mEventId = args.getString("eventId") ?: ""
      mOGPSEventId = args.getString("ogpsId")?.asLong() ?: -1
      mOGPSEventPassword = args.getString("ogps_password") ?: ""
      mEventDayId = args.getString("dayId") ?: ""
      // Both ids are needed for the request; if either is empty, no load starts and the list stays
      // empty.
      if (mEventId.isNotEmpty() && mEventDayId.isNotEmpty()) {
        viewModel.getParticipants(mEventId, mEventDayId)
      }
    }
  }

  override fun setupViews() {
    val navActivity = requireActivity() as RegistrationActivity
    navActivity.enableActionBar(binding.layoutToolbar)
    binding.layoutToolbar.title = getString(R.string.msg_find_yourself)
    binding.participantsRecyclerview.setHasFixedSize(true)
    binding.participantsRecyclerview.layoutManager = LinearLayoutManager(requireContext())
    // The adapter starts with no items; submitItems later replaces both its full and filtered
    // lists.
    binding.participantsRecyclerview.adapter = DataAdapter(requireContext(), emptyList())
    mParticipantsRecyclerViewAdapter =
      binding.participantsRecyclerview.adapter as DataAdapter
    binding.participantsRecyclerview.addItemDecoration(
      DividerItemDecoration(
        requireContext(),
        DividerItemDecoration.VERTICAL
      )
    )
  }

  override fun setOnClickListeners() {
    binding.tryLoadAgainButton.setOnClickListener {
      // Offline, no request is made and the error layout shows the no-connection message instead.
      if (isNetworkConnected(requireActivity())) {
        if (mEventId.isNotEmpty() && mEventDayId.isNotEmpty()) {
          viewModel.getParticipants(mEventId, mEventDayId)
        }
      } else {
        hideLoadingProgressIndicator()
        showUnsuccessful(
          getString(R.string.error_no_internet_connection)
        )
      }
    }

    binding.inputParticipantSearch.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      // Each keystroke refilters from the adapter's full list, so deleting characters widens the
      // results again.
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        applyParticipantSearch()
      }

      override fun afterTextChanged(s: Editable?) {
      }
    })

    binding.buttonClearSearch.setOnClickListener {
      // Clearing the text fires onTextChanged, which refilters to the whole list.
      binding.inputParticipantSearch.text?.clear()
    }
  }

  /**
   * Each observer is bound to the view lifecycle, so callbacks that touch binding only run while
   * the view exists.
   */
  override fun initObservers() {
    viewModel.participantsLiveData.reObserve(viewLifecycleOwner, mParticipantsObserver)
    viewModel.registerDeviceLiveData.reObserve(viewLifecycleOwner, mRegisterDeviceOnFractalObserver)
    viewModel.registeredDeviceOnGpsRegistrationLiveData.reObserve(viewLifecycleOwner, mRegisterDeviceOnGpsObserver)
    viewModel.updatedParticipantLiveData.reObserve(viewLifecycleOwner, mUpdateParticipantInfoOnOGPSObserver)
    viewModel.gpsSettingsLiveData.reObserve(viewLifecycleOwner, mGetGpsSettingsObserver)
    viewModel.punchAlgorithmLiveData.reObserve(viewLifecycleOwner, mGetPunchAlgorithmObserver)
    viewModel.controlPointsSettingsLiveData.reObserve(viewLifecycleOwner, mGetControlPointsSettingsObserver)

  }

  private val mParticipantsObserver = Observer<Resource<List<ParticipantExtendDto>>> { resp ->
    when (resp.status) {
      Resource.Status.SUCCESS -> {
        val participants = resp.data ?: return@Observer

        if (participants.isEmpty()) {
          showEmpty()
          return@Observer
        }

        // Sorting comes before deduplication, so for repeated ids the entry with the lowest bib is
        // kept. bib is compared as a number, so "9" sorts before "10"; bibs that are no number
        // come first, in text order.
        val uniqueSortedParticipants = participants
          .sortedWith(compareBy({ it.bib.toIntOrNull() }, { it.bib }))
          .distinctBy { it.id }

        // submitItems resets the filter, so applyParticipantSearch runs afterwards to reapply any
        // text already typed.
        mParticipantsRecyclerViewAdapter.submitItems(uniqueSortedParticipants)
        hideLoadingProgressIndicator()
        showList()
        applyParticipantSearch()
      }
      Resource.Status.LOADING -> {
        showList()
        showLoadingProgressIndicator()
      }
      Resource.Status.ERROR -> {
        hideLoadingProgressIndicator()
        // An error without a throwable still goes through the exception handler, as a plain
        // Exception.
        showUnsuccessful(resp.error ?: Exception())
      }
      else -> {
      }
    }
  }

  /**
   * Disabling the list, input and clear button stops a second tap or a search from starting while
   * a request is running.
   */
  private fun showLoadingProgressIndicator() {
    binding.progressBar.visibility = View.VISIBLE
    binding.participantsRecyclerview.disable()
    binding.inputParticipantSearch.disable()
    binding.buttonClearSearch.disable()
  }

  private fun hideLoadingProgressIndicator() {
    binding.participantsRecyclerview.enable()
    binding.inputParticipantSearch.enable()
    binding.buttonClearSearch.enable()
    binding.progressBar.visibility = View.GONE
  }

  /**
   * An empty load reuses the error layout with the no-participants message and no description, and
   * hides the search box.
   */
  private fun showEmpty() {
    binding.participantsRecyclerview.visibility = View.GONE
    binding.layoutParticipantSearch.visibility = View.GONE
    binding.textEmptySearch.visibility = View.GONE
    hideLoadingProgressIndicator()
    binding.labelUnsuccessfulLoad.text = getString(R.string.msg_no_participants)
    binding.labelUnsuccessfulLoadDescription.visibility = View.GONE
    binding.layoutLoadUnsuccessful.visibility = View.VISIBLE
  }

  private fun showList() {
    binding.layoutLoadUnsuccessful.visibility = View.GONE
    binding.layoutParticipantSearch.visibility = View.VISIBLE
    binding.textEmptySearch.visibility = View.GONE
    binding.participantsRecyclerview.visibility = View.VISIBLE
  }

  /**
   * The label is the generic error text, a colon, then msg. The description line shows only when
   * errDescription is not blank, so the default "" hides it.
   */
  private fun showUnsuccessful(msg: String, errDescription: String = "") {
    binding.participantsRecyclerview.visibility = View.GONE
    binding.layoutParticipantSearch.visibility = View.GONE
    binding.textEmptySearch.visibility = View.GONE
    binding.labelUnsuccessfulLoad.text = getString(
      R.string.msg_an_error_occurred
    ) + ":" + msg
    binding.labelUnsuccessfulLoadDescription.text = errDescription
    binding.labelUnsuccessfulLoadDescription.visibility =
      if (errDescription.isNotBlank()) View.VISIBLE else View.GONE
    hideLoadingProgressIndicator()
    binding.layoutLoadUnsuccessful.visibility = View.VISIBLE
  }

  /**
   * DefaultExceptionHandler turns the throwable into a title and details, laid out as in the
   * string overload.
   */
  private fun showUnsuccessful(error: Throwable) {
    binding.participantsRecyclerview.visibility = View.GONE
    binding.layoutParticipantSearch.visibility = View.GONE
    binding.textEmptySearch.visibility = View.GONE

    val handledError = DefaultExceptionHandler.handleError(resources, error)

    binding.labelUnsuccessfulLoad.text = getString(R.string.msg_an_error_occurred) + ":" + handledError.title
    binding.labelUnsuccessfulLoadDescription.text = handledError.details
    binding.labelUnsuccessfulLoadDescription.visibility =
      if (handledError.details.isNotBlank()) View.VISIBLE else View.GONE

    hideLoadingProgressIndicator()
    binding.layoutLoadUnsuccessful.visibility = View.VISIBLE
  }

  private fun applyParticipantSearch() {
    // A null Editable becomes "", which keeps every participant in the filtered list.
    val query = binding.inputParticipantSearch.text?.toString().orEmpty()
    val visibleCount = mParticipantsRecyclerViewAdapter.filter(query)
    val totalCount = mParticipantsRecyclerViewAdapter.getTotalCount()
    // INVISIBLE rather than GONE keeps the button's space in the layout while the query is blank.
    binding.buttonClearSearch.visibility = if (query.isBlank()) View.INVISIBLE else View.VISIBLE

    // The no-match text shows only when the loaded list has items but none match. For example, 12
    // loaded and 0 matching shows the text and hides the list. An empty load is handled by
    // showEmpty.
    val emptySearch = totalCount > 0 && visibleCount == 0
    binding.textEmptySearch.visibility = if (emptySearch) View.VISIBLE else View.GONE
    binding.participantsRecyclerview.visibility = if (emptySearch) View.GONE else View.VISIBLE
  }

  /**
   * It is inner so its click handler can reach the fragment's activity, strings, view model and
   * the current participant and device fields. allItems is the source list and filteredItems is
   * what the RecyclerView shows.
   */
  inner class DataAdapter(
    val context: Context,
    private var allItems: List<ParticipantExtendDto>
  ) : RecyclerView.Adapter<DataAdapter.ViewHolder>() {

    private var filteredItems: List<ParticipantExtendDto> = allItems

    fun getTotalCount(): Int = allItems.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
      return ViewHolder(
        LayoutInflater.from(viewGroup.context)
          .inflate(R.layout.item_participant, viewGroup, false)
      )
    }

    /**
     * Positions index filteredItems, which filter and submitItems change together with
     * notifyDataSetChanged.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
      val participant = filteredItems[position]
      viewHolder.itemView.findViewById<TextView>(R.id.text_view_participant_name).text =
        participant.name
      viewHolder.itemView.findViewById<TextView>(R.id.text_view_participant_surname).text =
        participant.surname
      viewHolder.itemView.findViewById<TextView>(R.id.text_view_participant_birth_date).text =
        participant.birthDate
      viewHolder.itemView.findViewById<TextView>(R.id.text_view_participant_bib).text =
        participant.bib

      // A new listener is set on every bind and captures this row's participant, so a recycled
      // view always acts on the row it shows.
      viewHolder.itemView.setOnClickListener {
        // The phone is read when the row is tapped, before the dialog opens, and becomes the
        // device's imaginaryId.
        val phone = (requireActivity() as RegistrationActivity).getPhone()
        simpleLog(participant.toString())
        // The first distance's type, or "" when there are none, is only logged.
        val distanceType = participant.distances.firstOrNull()?.type ?: ""
        simpleLog(distanceType)
        // Nothing is sent unless the user confirms; "no" leaves all state unchanged.
        FieldDialogs.showConfirmation(
          context,
          getString(R.string.msg_it_is_your),
          getString(R.string.title_bib) + ":" + participant.bib + "\n" +
              getString(R.string.title_name) + ":" + participant.name + "\n" +
              getString(R.string.title_surname) + ":" + participant.surname + "\n" +
              getString(R.string.title_birth_date) + ":" + participant.birthDate + "\n" +
              getString(R.string.title_group) + ":" + participant.groupName + "\n",
          getString(R.string.action_yes),
          getString(R.string.action_no),
          false,
          onPositiveEvent = {
            val newDevice = DeviceDto(
              imaginaryId = phone,
              deviceInfo = DeviceInfo(
                manufacturer = android.os.Build.MANUFACTURER,
                model = android.os.Build.MODEL,
                systemVersion = android.os.Build.VERSION.INCREMENTAL,
                systemSdkInt = android.os.Build.VERSION.SDK_INT,
                androidVersion = android.os.Build.VERSION.RELEASE,
                appVersion = BuildConfig.VERSION_NAME,
              )
            )
            showLoadingProgressIndicator()
            mCurrentDevice = newDevice
            mCurrentParticipant = participant
            viewModel.registerDevice(participant.id!!, newDevice)
          })
      }
    }

    override fun getItemCount(): Int {
      return filteredItems.size
    }

    fun submitItems(items: List<ParticipantExtendDto>) {
      allItems = items
      filteredItems = items
      notifyDataSetChanged()
    }

    /**
     * Matching always starts from allItems, and the matcher decides which participants fit the
     * query. The returned count lets applyParticipantSearch choose between the list and the
     * no-match text.
     */
    fun filter(query: String): Int {
      filteredItems = ParticipantSearchMatcher.filter(allItems, query)
      notifyDataSetChanged()
      return filteredItems.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
  }

  /**
   * The first step after device registration saves the device, the participant and the current ids
   * locally, then requests control point settings.
   */
  private val mRegisterDeviceOnFractalObserver = Observer<Resource<DeviceDto>> { resp ->
    when (resp.status) {
      Resource.Status.SUCCESS -> {
        val device = resp.data ?: return@Observer
        // The server's returned device replaces the local one, so its id is the one saved in
        // settings later.
        mCurrentDevice = device
        viewModel.saveDevice(
          mCurrentDevice,
          mEventId.toLongOrNull() ?: -1,
          mEventDayId.toLongOrNull() ?: -1
        )
        viewModel.saveParticipant(
          ParticipantEntity(
            id = mCurrentParticipant.id!!.asLong(),
            eventId = mEventId.toLong(),
            bib = mCurrentParticipant.bib,
            name = mCurrentParticipant.name,
            surname = mCurrentParticipant.surname,
            patronymic = mCurrentParticipant.patronymic,
            startTime = mCurrentParticipant.controlStartTime ?: "",
            finishTime = mCurrentParticipant.controlFinishTime ?: "",
            birthDate = mCurrentParticipant.birthDate,
            phone = mCurrentParticipant.phone,
            email = mCurrentParticipant.email,
            reservePhone = mCurrentParticipant.reservePhone,
            gender = mCurrentParticipant.gender,
            category = mCurrentParticipant.category
          )
        )
        // currentGroupId is assigned twice, and the value from groupId wins because it is assigned
        // last.
        viewModel.getUserSettings().apply {
          this.currentFormatId = mCurrentParticipant.formatId.asLong()
          this.currentGroupId = mCurrentParticipant.groupName.asLong()

          this.currentEventId = mEventId.asLong()
          this.currentEventDayId = mEventDayId.asLong()
          this.currentTeamId = mCurrentParticipant.teamId.asLong()
          this.currentGroupId = mCurrentParticipant.groupId.asLong()
          viewModel.saveSettings(this)
        }
        // This starts the chain control points, then punch algorithm, then GPS settings, then
        // OGPS. Each step is requested only from the previous step's success.
        viewModel.getControlPointsSettings(mCurrentParticipant.controlPointsSettingsId)
      }
      Resource.Status.ERROR -> hideLoadingProgressIndicator()

      else -> {
      }
    }
  }

  /**
   * Handles the OGPS reply as plain text lines: the first line holds the status, and after "OK"
   * come the competitor id, the secret, and optionally a start time and a limit.
   */
  private val mRegisterDeviceOnGpsObserver = Observer<Resource<String>> { resp ->
    when (resp.status) {
      Resource.Status.SUCCESS -> {
        val data = resp.data ?: return@Observer

        simpleLog("registered device on ogps")
        // For example, "OK\n123\nabc\n10:00:00" gives four lines: id 123, secret "abc", start
        // "10:00:00", and a limit defaulting to "-1".
        val lines = data.split(Regex("\\n"))
        if (lines.isNotEmpty()) {
          // DECLINE is checked before the line count, so it fails even when it is the only line.
          if (lines[0].trim() == "DECLINE") {
            simpleLog("incorrect response")
            showUnsuccessful(getString(R.string.error_failed_to_register_on_gps))
          } else if (lines.size > 2) {
            if (lines[0].trim() == "OK") {
              // Only a non-integer competitor id is caught, and fails the registration. The id and
              // secret are already stored in settings before any later step can fail.
              try {
                val competitorId = lines[1].trim().toInt()
                settingsRepository?.setOGPSCompetitorId(competitorId.toString())
                val competitorSecret = lines[2].trim()
                settingsRepository?.setOGPSCompetitorSecret(competitorSecret)
                val competitorStartTime =
                  if (lines.size > 3) lines[3].trim() else "09:00:00"
                val competitorLimitTime = if (lines.size > 4) lines[4].trim() else "-1"
                val userSettings = viewModel.getUserSettings()
                // The participant is looked up by currentParticipantId, which the GPS settings
                // step saved before calling registerDeviceOnOGPS.
                val participant = viewModel.getParticipant(userSettings.currentParticipantId)
                val st =
                  if (participant?.startTime.isNullOrBlank()) "09:00:00" else convert(participant?.startTime!!)
                viewModel.updateParticipantOnOGPS(
                  competitorId.toLong(),
                  participant?.name ?: "",
                  participant?.surname ?: "",
                  competitorSecret,
                  st,
                  mCurrentParticipant.groupName,
                  participant?.teamName ?: ""
                )
                mOGPSEventEntity.id = mOGPSEventId
                mOGPSEventEntity.competitorId = competitorId
                mOGPSEventEntity.competitorSecret = competitorSecret
                viewModel.saveOGPSEvent(mOGPSEventEntity)
                // The OGPS event id is also saved as the current one in user settings.
                userSettings.currentOGPSEventId = mOGPSEventId
                viewModel.updateUserSettings(userSettings)
                showToast(getString(R.string.msg_you_registered), SnackbarState.SUCCESS)
                // Finishing the activity ends the flow on success, so the progress indicator is
                // left as it is here.
                activity?.finish()
              } catch (e: NumberFormatException) {
                simpleLog("NumberFormatException during parsing registration response!")
                showUnsuccessful(getString(R.string.error_failed_to_register_on_gps))
              }
            } else {
              // An unknown first line fails the registration when there are at least three lines.
              showUnsuccessful(getString(R.string.error_failed_to_register_on_gps))
            }
          } else {
            // Any other reply (no id and secret after OK) fails the registration as DECLINE does
            showUnsuccessful(getString(R.string.error_failed_to_register_on_gps))
          }
        } else {
          simpleLog("incorrect response")
        }
      }
      Resource.Status.ERROR -> {
        // The progress indicator is hidden before the failure message, which also hides it.
        hideLoadingProgressIndicator()
        resp.error?.printStackTrace()
        simpleLog("Ошибка при регистрации устройства на OGPS")
        showUnsuccessful(getString(R.string.error_failed_to_register_on_gps))
      }
      Resource.Status.LOADING -> {
        simpleLog("loading")
      }

      else -> {

      }
    }
  }

  /**
   * The reply to the participant update is only inspected and logged; neither OK nor DECLINE
   * changes the screen.
   */
  private val mUpdateParticipantInfoOnOGPSObserver = Observer<Resource<String>> { resp ->
    when (resp.status) {
      Resource.Status.SUCCESS -> {
        val data = resp.data ?: return@Observer
        val lines = data.split(Regex("\\n"))
        if (lines.isNotEmpty()) {
          if (lines[0].trim() == "OK") {
            simpleLog("ok")
          } else if (lines[0].trim() == "DECLINE") {

          }
        }
      }

      // Errors hide the progress indicator and log the throwable, but show no message.
      Resource.Status.ERROR -> {
        hideLoadingProgressIndicator()
        resp.error?.printStackTrace()
        simpleLog("Ошибка при регистрации устройства на OGPS")
      }

      else -> {

      }
    }
  }

  /**
   * Saves the control point settings, then requests the participant's punch algorithm.
   */
  private val mGetControlPointsSettingsObserver = Observer<Resource<ControlPointsSettings>> { resp ->
    when (resp.status) {
      Resource.Status.SUCCESS -> {
        println("cpsettings success")
        val cpts = resp.data ?: return@Observer
        viewModel.saveControlPointsSettings(cpts)
        viewModel.getPunchAlgorithm(mCurrentParticipant.punchAlgorithmId)
      }
      Resource.Status.ERROR -> {
        resp.error?.printStackTrace()
        hideLoadingProgressIndicator()
        println("cpsettings error")
        // The chain stops here, and the user sees only a toast; the list stays in place.
        showToast(getString(R.string.error_failed_to_control_points), SnackbarState.ERROR)
      }
      Resource.Status.LOADING -> println("cpsettings loading")
      else -> {

      }
    }
  }

  /**
   * Saves the punch algorithm, then requests the participant's GPS settings.
   */
  private val mGetPunchAlgorithmObserver = Observer<Resource<PunchAlgorithm>> { resp ->
    when (resp.status) {
      Resource.Status.SUCCESS -> {
        println("punch success")
        val data = resp.data ?: return@Observer
        viewModel.savePunchAlgorithm(data)
        viewModel.getGpsSettings(mCurrentParticipant.gpsSettingsId)
      }
      Resource.Status.LOADING -> println("punch loading")
      Resource.Status.ERROR -> {
        // The chain stops here, with a toast and the controls enabled again.
        hideLoadingProgressIndicator()
        resp.error?.printStackTrace()
        println("punch error")
        showToast(getString(R.string.error_failed_to_punch_algorithm), SnackbarState.ERROR)
      }
      else -> {

      }
    }
  }

  /**
   * The last local step saves the GPS settings and the ids used by the chain, then starts OGPS
   * registration.
   */
  private val mGetGpsSettingsObserver = Observer<Resource<GpsSettings>> { resp ->
    when (resp.status) {
      Resource.Status.SUCCESS -> {
        println("gps success")
        val gps = resp.data ?: return@Observer
        viewModel.saveGpsSettings(gps)
        viewModel.getUserSettings().apply {
          // A null device or participant id is stored as -1, and a non-numeric event id is stored
          // as -1.
          this.currentDeviceId = mCurrentDevice.id?.toLong() ?: -1
          this.currentEventId = mEventId.toLongOrNull() ?: -1
          this.currentParticipantId = if (mCurrentParticipant.id != null) mCurrentParticipant.id!!.asLong() else -1
          this.currentControlPointsSettingsId = mCurrentParticipant.controlPointsSettingsId.asLong()
          this.currentPunchAlgorithmId = mCurrentParticipant.punchAlgorithmId.asLong()
          this.currentGpsSettingsId = mCurrentParticipant.gpsSettingsId.asLong()
          viewModel.saveSettings(this)
        }
        // The OGPS request uses the event id and password from the arguments together with the
        // confirmed participant's names.
        viewModel.registerDeviceOnOGPS(mOGPSEventId, mCurrentParticipant.name, mCurrentParticipant.surname, mOGPSEventPassword)
      }
      Resource.Status.LOADING -> println("gps loading")
      // The chain stops before OGPS registration, and nothing is sent to OGPS.
      Resource.Status.ERROR -> {
        println("gps error")
        hideLoadingProgressIndicator()
        showToast(getString(R.string.error_failed_to_gps_settings), SnackbarState.ERROR)
        resp.error?.printStackTrace()
      }
      else -> {

      }
    }
  }
}
