/*
 * Binds a flat list of ScheduleItem rows to a RecyclerView with two row layouts. getItemViewType
 * passes on the item type's enum ordinal, which picks the header layout or the event layout, and
 * onBindViewHolder then fills the views according to the item's class. refreshData swaps in a new
 * list and redraws every row.
 */
package hardcode.christmascamera.schedule

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hardcode.christmascamera.R
import hardcode.christmascamera.model.ScheduleDataItem
import hardcode.christmascamera.model.ScheduleHeaderItem
import hardcode.christmascamera.model.ScheduleItem
import hardcode.christmascamera.model.ScheduleItemType
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Schedule rows: a day header or an event, the row layout picked by the item's type.
 */
class ScheduleItemRecyclerViewAdapter(private var items: List<ScheduleItem>, private val context: Context)
    : RecyclerView.Adapter<ScheduleItemRecyclerViewAdapter.ViewHolder>() {

    private val timeFormat = SimpleDateFormat("HH:mm", Locale.US)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun refreshData(items: List<ScheduleItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The ordinal must match what onCreateViewHolder tests. An item whose type and class disagree
     * would be bound against a layout that lacks the views being looked up.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = if (viewType == ScheduleItemType.HEADER.ordinal) R.layout.schedule_header_item else R.layout.schedule_data_item
        return ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = items[position]) {
            is ScheduleHeaderItem -> {
                view.findViewById<TextView>(R.id.headerTitle).text = item.title
                view.findViewById<TextView>(R.id.headerSubtitle).text = item.subtitle
            }
            is ScheduleDataItem -> {
                view.findViewById<TextView>(R.id.eventName).text = item.name
                // Times are shown as 24-hour HH:mm, and a missing start or end is dropped. So
                // 18:00 and 20:30 give "18:00 – 20:30", a start alone gives "18:00", and neither
                // gives an empty text.
                view.findViewById<TextView>(R.id.eventTime).text =
                        listOfNotNull(item.start, item.end).joinToString(" – ") { timeFormat.format(it) }
                view.findViewById<TextView>(R.id.eventLocation).text = item.location
                view.findViewById<TextView>(R.id.eventDescription).text = item.description
            }
        }
    }
}
