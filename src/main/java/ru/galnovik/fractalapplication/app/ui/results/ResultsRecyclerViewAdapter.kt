/*
 * Shows a list of punches, each matched against control point settings, with its point name, time,
 * sync mark and score. getItemCount filters the raw data set down to punches that
 * associatePunchToSettings resolves and stores them in processedList. onBindViewHolder then reads
 * processedList by position, so binding relies on getItemCount having run on the current data set
 * first. updateItems swaps the data set and notifies a full change, which leads RecyclerView to
 * ask for the count again.
 */
package ru.galnovik.fractalapplication.app.ui.results

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.TimeZone
import ru.galnovik.fractalapplication.data.database.models.ControlPointsSettingsEntity
import ru.galnovik.fractalapplication.data.database.models.PunchEntity
import ru.galnovik.fractalapplication.data.utils.associatePunchToSettings
import ru.galnovik.fractalapplication.data.utils.convertMillisToTime
import ru.galnovik.fractalapplication.databinding.ItemResultBinding

class ResultsRecyclerViewAdapter(
    /**
     * RecyclerView data source
     */
    private var dataSet: List<PunchEntity>,
    private var controlPointsSettingsEntity: ControlPointsSettingsEntity,
    private val timezone: String?
) :
    RecyclerView.Adapter<ResultsRecyclerViewAdapter.ViewHolder>() {

    /**
     * Filtered punches that the bound rows index into; replaced on every getItemCount call.
     */
    private var processedList: List<PunchEntity> = ArrayList()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {

        val itemBinding =
            ItemResultBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Position indexes the filtered list, not dataSet, so it must be below the last count
        // returned.
        val item = getItemForPosition(position)
        viewHolder.bind(item, controlPointsSettingsEntity, timezone)
    }

    private fun getItemForPosition(position: Int): PunchEntity {
        return processedList[position]
    }

    /**
     * Rebuilds processedList as a side effect: five punches of which three match a control point
     * give a count of 3 and a three-item processedList.
     */
    override fun getItemCount(): Int {
        var validPunchesCount = 0
        val validPunches = mutableListOf<PunchEntity>()
        dataSet.forEach {
            val foundControlPoint = associatePunchToSettings(it,controlPointsSettingsEntity)
            if(foundControlPoint!=null) {
                validPunchesCount++
                validPunches.add(it)
            }
        }
        processedList = validPunches
        return validPunchesCount
    }

    fun updateItems(items: List<PunchEntity>?){
        // A null list is ignored, leaving the previous data shown.
        if(items!=null) {
            dataSet = items
            notifyDataSetChanged()
        }
    }

    class ViewHolder(itemResultBinding: ItemResultBinding) :
        RecyclerView.ViewHolder(itemResultBinding.root) {

        private var _binding: ItemResultBinding? = itemResultBinding
        private val binding get() = _binding!!

        fun bind(item: PunchEntity,
                 controlPointsSettingsEntity: ControlPointsSettingsEntity,
                 timezone: String?){
            // Fields are set only when a matching point is found; otherwise the recycled row keeps
            // the text from its earlier bind.
            val point = associatePunchToSettings(item,controlPointsSettingsEntity)
            point?.let {
                binding.textViewPunchCode.text = point.name
                // A null timezone falls back to the device's default zone id.
                binding.textViewPunchTimestamp.text = convertMillisToTime(item.time,"HH:mm:ss",TimeZone.getTimeZone(timezone ?: TimeZone.getDefault().id))
                // "+" marks a time-synced punch and "-" an unsynced one.
                binding.textViewPunchSynced.text = if(item.isTimeSynced) "+" else "-"
                binding.textViewPunchScore.text = point.price.toString()
            }
        }
    }


    private class ResultsDiffCallback() :
        DiffUtil.ItemCallback<PunchEntity>() {
        override fun areItemsTheSame(oldItem: PunchEntity, newItem: PunchEntity): Boolean {
            return (oldItem.major == newItem.major) &&
                    (oldItem.minor == newItem.minor) &&
                    (oldItem.uuid == newItem.uuid)
        }

        override fun areContentsTheSame(oldItem: PunchEntity, newItem: PunchEntity): Boolean {
            return (oldItem.major == newItem.major) &&
                    (oldItem.minor == newItem.minor) &&
                    (oldItem.uuid == newItem.uuid)
        }
    }

}
