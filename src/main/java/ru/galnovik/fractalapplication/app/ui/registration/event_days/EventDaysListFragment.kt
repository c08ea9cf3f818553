/*
 * Shows the days of one event and lets the user pick one to continue to the search screen. The
 * event id is read from the fragment arguments in getInfoFromBundle, and initData and the retry
 * button both use it to ask the activity-scoped EventDaysViewModel for the days. Its LiveData
 * drives eventDaysObserver, which switches between the loading, list, empty and failure states. A
 * SUCCESS result is filtered to open days whose registration has started and handed to
 * EventDaysAdapter. Tapping a row saves that day in the view model and navigates onward with the
 * ids and password in a bundle. getInfoFromBundle has to run before initData, or the request goes
 * out with an empty id.
 */
package ru.galnovik.fractalapplication.app.ui.registration.event_days

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import org.joda.time.Instant
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.handlers.DefaultExceptionHandler
import ru.galnovik.fractalapplication.app.ui.base.BaseFragment
import ru.galnovik.fractalapplication.app.utils.ViewBindingFragmentDelegate
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory
import ru.galnovik.fractalapplication.app.utils.appComponent
import ru.galnovik.fractalapplication.app.utils.isNetworkConnected
import ru.galnovik.fractalapplication.app.utils.navigateSafely
import ru.galnovik.fractalapplication.data.logs.ILogger
import ru.galnovik.fractalapplication.data.logs.Logger
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.Resource.Status.ERROR
import ru.galnovik.fractalapplication.data.utils.Resource.Status.LOADING
import ru.galnovik.fractalapplication.data.utils.Resource.Status.SUCCESS
import ru.galnovik.fractalapplication.data.utils.convertMillisToTime
import ru.galnovik.fractalapplication.data.utils.reObserve
import ru.galnovik.fractalapplication.databinding.FragmentEventDaysBinding
import ru.galnovik.fractalapplication.databinding.ItemEventBinding
import ru.galnovik.fractalapplication.domain.entities.event_days.EventDay

class EventDaysListFragment : BaseFragment(R.layout.fragment_event_days) {
    /**
     * The binding comes from the delegate, which binds this fragment's inflated view with
     * FragmentEventDaysBinding::bind.
     */
    private val binding: FragmentEventDaysBinding by ViewBindingFragmentDelegate(
        this,
        FragmentEventDaysBinding::bind
    )

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The view model is scoped to the activity, so it and its LiveData outlive this fragment's
     * view. It is built by the injected factory, so it must not be touched before onAttach has run
     * injection.
     */
    private val viewModel by activityViewModels<EventDaysViewModel> {
        viewModelFactory
    }
    /**
     * Stays empty until the arguments are read, and is empty when they hold no eventId.
     */
    private var mEventId = ""
    private var mLogger: ILogger? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that viewModelFactory is already set before
        // anything can reach the view model.
        context.appComponent.inject(this)
        super.onAttach(context)
    }

    /**
     * The home item pops the activity's back stack, but the method still returns whatever the base
     * class returns rather than true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activity?.supportFragmentManager?.popBackStack()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * With no arguments at all, mEventId keeps its current value. With arguments that lack the
     * key, it becomes empty.
     */
    private fun getDataFromBundle() {
        arguments?.let {
            mEventId = it.getString("eventId") ?: ""
        }
    }

    override fun setOnClickListeners() {
        binding.btnBack.setOnClickListener {
            goBack()
        }

        // Retry only asks for data again when a network is available. Offline, the failure layout
        // shows the no-internet message and no request is made.
        binding.buttonTryAgain.setOnClickListener {
            if (isNetworkConnected(it.context)) {
                viewModel.getEventDays(mEventId)
            } else {
                hideLoadingProgressIndicator()
                showUnsuccessful(getString(R.string.error_no_internet_connection))
            }
        }
    }

    override fun initObservers() {
        // The observer is tied to the view lifecycle, so updates stop when the view is destroyed
        // even though the activity-scoped LiveData lives on.
        viewModel.eventDaysLiveData.reObserve(viewLifecycleOwner, eventDaysObserver)
    }

    override fun initData() {
        viewModel.getEventDays(mEventId)
    }

    override fun getInfoFromBundle() {
        super.getInfoFromBundle()
        getDataFromBundle()
        if (context != null) {
            mLogger = Logger.getInstance(view?.context?.filesDir?.absolutePath.toString())
        }
    }

    /**
     * The error layout is not touched here. The LOADING branch hides it first by calling showList.
     */
    private fun showLoadingProgressIndicator() {
        binding.progressBarLoading.visibility = View.VISIBLE
        binding.recyclerViewEvents.visibility = View.GONE
    }

    private fun hideLoadingProgressIndicator() {
        binding.progressBarLoading.visibility = View.GONE
    }

    /**
     * The failure layout is reused to show the no-events text. The list is hidden and so is the
     * progress bar.
     */
    private fun showEmpty() {
        binding.recyclerViewEvents.visibility = View.GONE
        hideLoadingProgressIndicator()
        binding.layoutLoadUnsuccessful.visibility = View.VISIBLE
        binding.labelUnsuccessfulLoad.text = getString(R.string.msg_no_events)
    }

    private fun showList() {
        binding.layoutLoadUnsuccessful.visibility = View.GONE
        binding.recyclerViewEvents.visibility = View.VISIBLE
    }

    /**
     * The label is the generic error text, a colon and msg joined with no space. The description
     * defaults to empty, which clears details left by an earlier error.
     */
    private fun showUnsuccessful(msg: String, description: String = "") {
        binding.recyclerViewEvents.visibility = View.GONE
        binding.labelUnsuccessfulLoad.text =
            getString(R.string.msg_an_error_occurred) + ":" + msg
        binding.labelUnsuccessfulLoadDescription.text =
            description
        hideLoadingProgressIndicator()
        binding.layoutLoadUnsuccessful.visibility = View.VISIBLE
    }

    /**
     * The title and details come from DefaultExceptionHandler, which maps the throwable using the
     * app resources.
     */
    private fun showUnsuccessful(exception: Throwable) {

        binding.recyclerViewEvents.visibility = View.GONE
        val msgAndDescription = DefaultExceptionHandler.handleError(resources,exception)
        binding.labelUnsuccessfulLoad.text =
            getString(R.string.msg_an_error_occurred) + ":" + msgAndDescription.title
        binding.labelUnsuccessfulLoadDescription.text =
            msgAndDescription.details
        hideLoadingProgressIndicator()
        binding.layoutLoadUnsuccessful.visibility = View.VISIBLE
    }

    /**
     * One observer instance turns each Resource status into a view state. A created field is
     * reused, so it is the same object on every call to initObservers.
     */
    private val eventDaysObserver =
        Observer<Resource<List<EventDay>>> { resp ->
            when (resp.status) {
                SUCCESS -> {
                    // A SUCCESS with null data returns, leaving the current views as they are.
                    val events = resp.data ?: return@Observer
                    // only open days whose registration has already begun
                    val eventsFiltered = events.filter {
                        // Both conditions must hold: the day is not closed and the current moment
                        // is strictly after the parsed registration start, so a day whose start
                        // equals now is still hidden. A day whose start is missing or malformed
                        // is left out.
                        !it.closed && try {
                            // Both sides are compared as epoch milliseconds. Instant.parse throws
                            // on a null or malformed string, and the catch turns that into
                            // exclusion.
                            Instant.now().millis > Instant.parse(it.registrationBeginDate).millis
                        } catch (ex: Exception) {
                            false
                        }
                    }

                    // выдаем пустой список
                    if (eventsFiltered.isEmpty()) {
                        // Returning here skips the adapter swap, so any earlier adapter stays
                        // attached but hidden.
                        showEmpty()
                        return@Observer
                    }

                    // A new adapter and layout manager are set on every successful result, so the
                    // whole list is rebuilt.
                    binding.recyclerViewEvents.apply {
                        adapter = EventDaysAdapter(eventsFiltered)
                        layoutManager = LinearLayoutManager(activity)
                    }
                    hideLoadingProgressIndicator()
                    showList()
            }
                LOADING -> {
                    // showList first hides the failure layout, and then showing the progress bar
                    // hides the list again. The net effect is that only the progress bar is
                    // visible.
                    showList()
                    showLoadingProgressIndicator()
                }
                ERROR -> {
                    // A missing error is replaced by a plain Exception, so the handler always
                    // receives a throwable.
                    showUnsuccessful(resp.error ?: Exception())
                }
            }
        }

    /**
     * The adapter is an inner class so its rows can reach the view model, mEventId, navigation and
     * the fragment's failure display.
     */
    inner class EventDaysAdapter(private val dataSet: List<EventDay>) :
        RecyclerView.Adapter<EventDaysAdapter.ViewHolder>() {

        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val binding = ItemEventBinding.inflate(LayoutInflater.from(viewGroup.context),viewGroup,false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val item = getItemForPosition(position)
            viewHolder.bind(item)
        }

        private fun getItemForPosition(position: Int) = dataSet[position]

        override fun getItemCount() = dataSet.size

        inner class ViewHolder(view: ItemEventBinding) :
            RecyclerView.ViewHolder(view.root) {
                /**
                 * Each holder keeps the row binding it was created with. binding unwraps it on
                 * every access.
                 */
                private var _binding: ItemEventBinding? = view
                private val binding get() = _binding!!

            fun bind(item: EventDay) {


                binding.root.setOnClickListener {
                    // The day is looked up by the holder's current position when the click
                    // happens, not by the item passed to bind.
                    val clickedEvent = dataSet[adapterPosition]
                    viewModel.saveEventDay(clickedEvent,mEventId)
                    // The search screen receives the event id, the day id, the ogps id as a string
                    // and the ogps password, after the chosen day has been saved in the view
                    // model.
                    findNavController().navigateSafely(
                        R.id.eventDaysListFragment,
                        R.id.action_eventDaysListFragment_to_searchFragment,
                        bundleOf(
                                "eventId" to mEventId,
                                "dayId" to clickedEvent.id,
                                "ogpsId" to clickedEvent.ogpsEventId.toString(),
                                "ogps_password" to clickedEvent.ogpsPassword,
                        )
                    )
                }

                // A failure while filling a row does not stop binding. Instead, the failure layout
                // replaces the list for the whole screen.
                try {
                    binding.textViewEventName.text = item.name
                }
                catch (ex:Exception){
                    ex.printStackTrace()
                    showUnsuccessful(getString(R.string.error_unknown))
                }

                try {

                    // beginDate is parsed as an ISO instant and shown as day.month.year. Null or
                    // unparsable values go to the catch below.
                    binding.textViewEventBeginDate.text =
                        convertMillisToTime(
                            Instant.parse(item.beginDate).millis,
                            "dd.MM.yyyy"
                        )

                }
                catch(ex:Exception){
                    ex.printStackTrace()
                    // The whole item is printed so that the bad date can be seen in the output.
                    println("Incorrect event date: $item")
                    showUnsuccessful(getString(R.string.error_unknown))
                }


            }

            }
        }
}
