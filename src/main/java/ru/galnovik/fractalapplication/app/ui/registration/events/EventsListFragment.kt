/*
 * Shows the events that are not closed and whose registration has opened, loads them through an
 * EventsViewModel shared with the host activity, and lets the user pick one to continue
 * registration. initData asks the view model for events, and the observer set up in initObservers
 * passes each Resource to onEventsChanged. That method switches between the list, a progress bar
 * and a failure panel by changing view visibility. The inner adapter binds each event's name and
 * begin date. A row tap saves the event in the view model and navigates to the event days screen,
 * asking first when the saved event has the same name.
 */
package ru.galnovik.fractalapplication.app.ui.registration.events

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.findNavController
import java.net.UnknownHostException
import javax.inject.Inject
import org.joda.time.Instant
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.handlers.DefaultExceptionHandler
import ru.galnovik.fractalapplication.app.ui.base.BaseFragment
import ru.galnovik.fractalapplication.app.ui.dialogs.FieldDialogs
import ru.galnovik.fractalapplication.app.utils.ViewBindingFragmentDelegate
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory
import ru.galnovik.fractalapplication.app.utils.appComponent
import ru.galnovik.fractalapplication.app.utils.isNetworkConnected
import ru.galnovik.fractalapplication.app.utils.navigateSafely
import ru.galnovik.fractalapplication.data.logs.ILogger
import ru.galnovik.fractalapplication.data.logs.Logger
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.convertMillisToTime
import ru.galnovik.fractalapplication.data.utils.reObserve
import ru.galnovik.fractalapplication.databinding.FragmentEventsBinding
import ru.galnovik.fractalapplication.databinding.ItemEventBinding
import ru.galnovik.fractalapplication.domain.entities.events.Event

class EventsListFragment : BaseFragment(R.layout.fragment_events) {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private var mLogger: ILogger? = null

    private val binding by ViewBindingFragmentDelegate(this, FragmentEventsBinding::bind)

    /**
     * activityViewModels scopes the view model to the host activity, so the event saved on a row
     * tap stays in that instance after this fragment is left.
     */
    internal val viewModel: EventsViewModel by activityViewModels { viewModelFactory }
    /**
     * Kept in a field so the same observer instance is passed to reObserve each time initObservers
     * runs.
     */
    private val eventsObserver: Observer<Resource<List<Event>>> =
        Observer<Resource<List<Event>>> {
            onEventsChanged(it)
        }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before the lazy
        // viewModel delegate first asks it for an instance.
        context.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // After popping the back stack it still returns the superclass result, so this branch
            // does not itself mark the item as consumed.
            activity?.supportFragmentManager?.popBackStack()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only SUCCESS, LOADING and ERROR change the screen; any other status leaves the views as they
     * are.
     */
    private fun onEventsChanged(resp: Resource<List<Event>>) {
        when (resp.status) {
            Resource.Status.SUCCESS -> {
                // Show open events whose registration has already started
                val events = resp.data
                // A success without data returns early and changes no views, so a progress bar
                // shown by LOADING stays visible.
                if (events == null) return
                val filteredEvents = events.filter {
                    // An event whose registrationBeginDate is missing or malformed is left out.
                    // The comparison is strict, so an event whose registration begins at this
                    // exact millisecond is still hidden.
                    !it.closed && try {
                        Instant.now().millis > Instant.parse(it.registrationBeginDate).millis
                    } catch (ex: Exception) {
                        false
                    }
                }
                // A non-empty response where every event is filtered out is shown the same way as
                // an empty one, through the no-events message.
                if (filteredEvents.isEmpty())
                    return showEmpty()

                println(filteredEvents)

                // Each success installs a new adapter and layout manager, replacing the previous
                // ones rather than updating them.
                binding.recyclerViewEvents.adapter = EventsListAdapter(filteredEvents)
                binding.recyclerViewEvents.layoutManager = LinearLayoutManager(activity)

                hideLoadingProgressIndicator()
                showList()
            }
            Resource.Status.LOADING -> {
                // Show loading indicator
                showList()
                // showList first hides the failure panel and shows the list, and this call then
                // hides the list again. Together they leave only the progress bar visible.
                showLoadingProgressIndicator()
            }
            Resource.Status.ERROR -> {
                // A null error is replaced with a plain Exception, so the handler always receives
                // a Throwable.
                showUnsuccessful(resp.error ?: Exception())
            }
            else -> {}
        }
    }

    override fun setOnClickListeners() {
        // The back button finishes the whole activity, while the toolbar home item only pops the
        // fragment back stack.
        binding.btnBack.setOnClickListener { activity?.finish() }
        binding.buttonTryAgain.setOnClickListener {
            // When offline it does not call the view model and shows an UnknownHostException
            // through the same failure panel used for load errors.
            if (isNetworkConnected(it.context))
                viewModel.getEvents()
            else
                showUnsuccessful(UnknownHostException())
        }
    }

    override fun initObservers() =
        viewModel.eventsLiveData.reObserve(viewLifecycleOwner, eventsObserver)

    override fun initData() {
        viewModel.getEvents()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The logger is built from the app's files directory path, and only while the fragment
        // still has a context.
        if (context != null) mLogger = Logger.getInstance(view.context.filesDir.absolutePath)
    }

    private fun showLoadingProgressIndicator() {
        binding.progressBarLoading.visibility = View.VISIBLE
        binding.recyclerViewEvents.visibility = View.GONE
    }

    private fun hideLoadingProgressIndicator() {
        binding.progressBarLoading.visibility = View.GONE
    }

    /**
     * The no-events state reuses the failure panel with a fixed title and leaves the description
     * label as it was.
     */
    private fun showEmpty() {
        binding.recyclerViewEvents.visibility = View.GONE
        binding.labelUnsuccessfulLoad.text = getString(R.string.msg_no_events)
        hideLoadingProgressIndicator()
        binding.layoutLoadUnsuccessful.visibility = View.VISIBLE
    }

    private fun showList() {
        binding.layoutLoadUnsuccessful.visibility = View.GONE
        binding.recyclerViewEvents.visibility = View.VISIBLE
    }

    /**
     * Not called; the exception-based overload below is used instead.
     */
    private fun showUnsuccessful(msg: String, description: String = "") {
        hideLoadingProgressIndicator()
        binding.recyclerViewEvents.visibility = View.GONE
        binding.labelUnsuccessfulLoad.text = msg
        binding.labelUnsuccessfulLoadDescription.text = description
        binding.layoutLoadUnsuccessful.visibility = View.VISIBLE
    }

    private fun showUnsuccessful(error: Throwable) {
        binding.recyclerViewEvents.visibility = View.GONE
        // The handler turns the throwable into a title and details pair, shown in the panel's two
        // labels.
        val err = DefaultExceptionHandler.handleError(resources, error)
        binding.labelUnsuccessfulLoad.text = err.title
        binding.labelUnsuccessfulLoadDescription.text = err.details
        hideLoadingProgressIndicator()
        binding.layoutLoadUnsuccessful.visibility = View.VISIBLE
    }

    /**
     * Adapter showing the list of events.
     *
     * @param dataSet events to display
     */
    inner class EventsListAdapter(private val dataSet: List<Event>) :
        RecyclerView.Adapter<EventsListAdapter.ViewHolder>() {
        // Create new views (invoked by the layout manager)
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            val eventItemBinding =
                ItemEventBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            return ViewHolder(eventItemBinding)
        }

        // Replace the contents of a view (invoked by the layout manager)
        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val event = getItemForPosition(position = position)
            viewHolder.bind(event = event)
        }

        // Return the size of the dataSet (invoked by the layout manager)
        override fun getItemCount(): Int {
            return dataSet.size
        }

        private fun getItemForPosition(position: Int): Event {
            return dataSet[position]
        }

        inner class ViewHolder(itemEventBinding: ItemEventBinding) :
            RecyclerView.ViewHolder(itemEventBinding.root) {

            /**
             * Set only from the constructor here, so the non-null getter below does not throw
             * within this class.
             */
            private var _binding: ItemEventBinding? = itemEventBinding
            private val binding get() = _binding!!

            fun bind(event: Event) {
                // Each field is set in its own try, so a failure in the name still lets the date
                // be set. Either failure switches the whole fragment to the failure panel and
                // hides the list.
                try { binding.textViewEventName.text = event.name }
                catch (ex: Exception) {
                    ex.printStackTrace()
                    showUnsuccessful(ex)
                }
                // beginDate is parsed as an ISO instant, turned into epoch millis and formatted as
                // day, month and year.
                try { binding.textViewEventBeginDate.text = convertMillisToTime(Instant.parse(event.beginDate).millis, "dd.MM.yyyy") }
                catch (ex: Exception) {
                    println("Incorrect event date: $event")
                    showUnsuccessful(ex)
                }

                // The listener is set again on every bind, replacing the one from the row's
                // previous item.
                binding.root.setOnClickListener {
                    val currentEvent = viewModel.getCurrentEvent()
                    // The item is read by the holder's current adapter position rather than the
                    // captured event, so it follows the row's current position in dataSet.
                    val clickedDataItem = dataSet[bindingAdapterPosition]

                    // The choice is by name. With no saved event it proceeds directly, the same
                    // name asks for confirmation first, and a different name proceeds directly.
                    if (currentEvent == null) {
                        viewModel.saveEvent(event = clickedDataItem)
                        findNavController().navigateSafely(
                            R.id.eventsFragment,
                            R.id.action_eventsFragment_to_eventDaysFragment,
                            bundleOf("eventId" to clickedDataItem.id)
                        )
                    } else if (currentEvent.name == clickedDataItem.name) {
                        // Ask before registering on the same event again
                        FieldDialogs.showConfirmation(
                            requireContext(),
                            getString(R.string.msg_repeated_registration),
                            getString(R.string.msg_you_already_registered_on_this_event),
                            getString(R.string.action_yes),
                            getString(R.string.action_no),
                            onPositiveEvent = {
                                viewModel.saveEvent(event = clickedDataItem)
                                findNavController().navigateSafely(
                                    R.id.eventsFragment,
                                    R.id.action_eventsFragment_to_eventDaysFragment,
                                    bundleOf("eventId" to clickedDataItem.id)
                                )
                            }
                        )
                    } else {
                        // A different event overwrites the saved one without asking, then opens
                        // its days screen with its id.
                        viewModel.saveEvent(event = clickedDataItem)
                        findNavController().navigateSafely(
                            R.id.eventsFragment,
                            R.id.action_eventsFragment_to_eventDaysFragment,
                            bundleOf("eventId" to clickedDataItem.id)
                        )
                    }
                }
            }
        }
    }
}
