/*
 * Shows the GPS tracks held by an activity-scoped view model and lets each one be uploaded. The
 * fragment asks the view model for tracks when its view is created. Two sub-state observers then
 * drive the screen: a loaded flag switches the progress bar, and each emitted track list builds a
 * new RecyclerView adapter and chooses between the list and an empty layout. Each row's upload
 * button turns its track into UploadGpsPoint values, passes them to a GpsPointsSender and shows
 * the result as a toast on the main thread. The same progress indicator serves both initial
 * loading and uploads.
 */
package ru.galnovik.fractalapplication.app.ui.gps

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.ui.base.BaseFragment
import ru.galnovik.fractalapplication.app.utils.ViewBindingFragmentDelegate
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory
import ru.galnovik.fractalapplication.app.utils.ext.gone
import ru.galnovik.fractalapplication.app.utils.ext.visible
import ru.galnovik.fractalapplication.app.utils.appComponent
import ru.galnovik.fractalapplication.app.utils.simpleLog
import ru.galnovik.fractalapplication.app.viewmodels.GpsTracksViewModel
import ru.galnovik.fractalapplication.app.viewmodels.GpsTracksViewState
import ru.galnovik.fractalapplication.data.network.GpsPointsSender
import ru.galnovik.fractalapplication.data.network.UploadGpsPoint
import ru.galnovik.fractalapplication.data.utils.convertMillisToTime
import ru.galnovik.fractalapplication.databinding.FragmentGpsTracksBinding
import ru.galnovik.fractalapplication.databinding.ItemGpsTrackBinding

class ShowGpsTracksFragment :
    BaseFragment(R.layout.fragment_gps_tracks) {

    private val binding: FragmentGpsTracksBinding by ViewBindingFragmentDelegate(this, FragmentGpsTracksBinding::bind)

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before the viewModel
        // delegate below first reads it.
        context.appComponent.inject(this)
        super.onAttach(context)
    }

    /**
     * The view model is scoped to the activity, so its state outlives this fragment's view and is
     * shared with other fragments of the same activity that request this type. The factory lambda
     * is read only when the view model is first created.
     */
    private val viewModel: GpsTracksViewModel by activityViewModels {
        viewModelFactory
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up item navigates up, but the method still returns the superclass result
        // rather than true.
        if (item.itemId == android.R.id.home) {
            findNavController().navigateUp()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fetch is requested each time a view is created, including when the fragment returns
        // from the back stack.
        viewModel.getGpsTracks()
    }

    override fun setOnClickListeners() {
        binding.btnBack.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    override fun initObservers() {
        // When the flag is false, the progress bar shows and the list hides; when it is true, the
        // reverse happens.
        viewModel.observeSubState(viewLifecycleOwner, GpsTracksViewState::isLoadedGpsTracks) {
            if (it)
                hideLoadingProgressIndicator()
            else
                showLoadingProgressIndicator()
        }

        viewModel.observeSubState(viewLifecycleOwner, GpsTracksViewState::gpsTracks) {
            it.toString().simpleLog()

            // An empty list hides the RecyclerView and shows layoutEmpty; any items reverse that
            // choice.
            if (it.isEmpty()) {
                binding.rvGpsTracks.gone()
                binding.layoutEmpty.visible()
            } else {
                binding.rvGpsTracks.visible()
                binding.layoutEmpty.gone()
            }

            // Each emission replaces the adapter instead of updating the old one, so every row is
            // rebound whenever the list changes.
            binding.rvGpsTracks.adapter = GpsTrackListAdapter(it)
        }
    }


    override fun setupViews() {
        super.setupViews()
        binding.apply {
            // Without a layout manager, the RecyclerView lays out no rows.
            rvGpsTracks.layoutManager = LinearLayoutManager(rvGpsTracks.context)
            btnBack.setOnClickListener {
                findNavController().navigateUp()
            }
        }
    }

    override fun initData() {

    }

    private fun showLoadingProgressIndicator() {
        binding.progressBarLoading.visible()
        binding.rvGpsTracks.gone()
    }

    internal fun hideLoadingProgressIndicator() {
        binding.progressBarLoading.gone()
        binding.rvGpsTracks.visible()
    }

    /**
     * Reuses the unsuccessful-load layout, putting the empty-here message in its label.
     */
    private fun showEmpty() {
        binding.rvGpsTracks.gone()
        binding.labelUnsuccessfulLoad.text = getString(R.string.msg_empty_here)
        hideLoadingProgressIndicator()
        binding.layoutLoadUnsuccessful.visible()
    }

    private fun showList() {
        binding.layoutLoadUnsuccessful.gone()
        binding.rvGpsTracks.visible()
    }

    /**
     * The adapter is an inner class, so rows can call the fragment's getString, showToast and
     * progress helpers. Its dataSet is fixed for the adapter's lifetime.
     */
    inner class GpsTrackListAdapter(private val dataSet: List<GpsTracksViewModel.GpsTrackResult>) :
        RecyclerView.Adapter<GpsTrackListAdapter.ViewHolder>() {

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemGpsTrackBinding.inflate(
                LayoutInflater.from(viewGroup.context), viewGroup, false
            )
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val item = getItemForPosition(position)
            viewHolder.bind(item)
        }

        private fun getItemForPosition(position: Int): GpsTracksViewModel.GpsTrackResult =
            dataSet[position]

        override fun getItemCount(): Int = dataSet.size


        inner class ViewHolder(itemGpsTrackBinding: ItemGpsTrackBinding) :
            RecyclerView.ViewHolder(itemGpsTrackBinding.root) {

            /**
             * The nullable backing field is assigned in init, so the non-null getter's assertion
             * holds from construction on.
             */
            private var _binding: ItemGpsTrackBinding? = null
            private val binding: ItemGpsTrackBinding get() = _binding!!

            init {
                _binding = itemGpsTrackBinding
            }

            fun bind(trackResult: GpsTracksViewModel.GpsTrackResult) {
                with(binding) {
                    // The points-count string is formatted with the number of points in the track.
                    tvPointsSize.text = getString(
                        R.string.gps_track_points_count,
                        trackResult.track.size
                    )
                    // If reading the event name throws, the stack trace is printed and binding
                    // continues with the upload button and date.
                    try {
                        textViewEventName.text = trackResult.event.name
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    try {
                        btnUpload.setOnClickListener {
                            // The upload reuses the screen's loading indicator, which hides the
                            // whole list until the reply arrives.
                            showLoadingProgressIndicator()
                            "DDD: UPLOAD".simpleLog()
                            val context = itemView.context
                            // The row's own device, whose points these are. It is sent as a string
                            // in the sender and in every point.
                            val deviceId = trackResult.device.id

                            "DDD: UPLOAD2".simpleLog()
                            // A new sender is built on each click, tied to this row's device id.
                            val sender =
                                GpsPointsSender(context, deviceId.toString())
                            // Each point maps one to one onto an upload record. The time field
                            // becomes the timestamp, and accuracy, speed, altitude and bearing are
                            // converted to Float. The result lambda's thread is not assumed, so UI
                            // work is posted to Dispatchers.Main through a new scope.
                            sender.send(
                                trackResult.track.map { gpsPoint -> UploadGpsPoint(
                                    deviceId = deviceId.toString(),
                                    latitude = gpsPoint.latitude,
                                    longitude = gpsPoint.longitude,
                                    timestamp = gpsPoint.time,
                                    accuracy = gpsPoint.accuracy.toFloat(),
                                    speed = gpsPoint.speed.toFloat(),
                                    altitude = gpsPoint.altitude.toFloat(),
                                    bearing = gpsPoint.bearing.toFloat(),
                                    provider = gpsPoint.provider,
                                    isMock = gpsPoint.isMock
                                ) }
                            ) { result ->
                                CoroutineScope(Dispatchers.Main).launch {
                                    "DDD: $result".simpleLog()
                                    // The reply is dropped if the screen was left before it came
                                    if (this@ShowGpsTracksFragment.view == null) return@launch
                                    // The loading indicator is hidden only when a result arrives,
                                    // so it stays up until the sender reports back.
                                    hideLoadingProgressIndicator()
                                    showToast(result.toString())
                                }
                            }
                            "DDD: UPLOAD3".simpleLog()
                        }

                        // The comparison uses raw milliseconds, not calendar days. A begin and end
                        // one hour apart on the same day therefore print that day twice, joined by
                        // " - ". Identical times print a single date.
                        textViewEventBeginDate.text = if (trackResult.event.beginTime != trackResult.event.endTime) {
                            convertMillisToTime(trackResult.event.beginTime, "dd.MM.yyyy") +
                                    " - " +
                                    convertMillisToTime(trackResult.event.endTime, "dd.MM.yyyy")
                        } else {
                            convertMillisToTime(trackResult.event.beginTime, "dd.MM.yyyy")
                        }
                    } catch (e: Exception) {
                        // A date that cannot be formatted lands here, after this row's upload
                        // listener is set.
                        println("Incorrect event date: $trackResult")
                    }
                }

            }
        }
    }
}
