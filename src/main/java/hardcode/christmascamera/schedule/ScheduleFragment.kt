/*
 * Shows the schedule as a list with sticky day headers, driven by the activity-scoped
 * ScheduleViewModel it shares with DatePickerFragment. When a schedule arrives, it replaces the
 * field, refreshes the adapter and jumps to today's header. When a date is picked, it
 * smooth-scrolls that day's header to the top, or shows a toast if the day has no header. Both
 * lookups use getHeaderPosition over the current schedule field.
 */
package hardcode.christmascamera.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import hardcode.christmascamera.R
import hardcode.christmascamera.model.ScheduleHeaderItem
import hardcode.christmascamera.model.ScheduleItem
import hardcode.christmascamera.model.ScheduleItemType
import hardcode.christmascamera.util.sameDay
import java.util.Date

/**
 * Fragment that shows the schedule list
 */
class ScheduleFragment : Fragment() {

    private lateinit var adapter: ScheduleItemRecyclerViewAdapter
    private lateinit var model: ScheduleViewModel
    /**
     * Starts empty and is replaced whole on each update. The header lambda and getHeaderPosition
     * read this field, so they see the latest list.
     */
    private var schedule: List<ScheduleItem> = mutableListOf()
    internal lateinit var layoutManager: LinearLayoutManager

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_schedule_item_list, container, false)

        model = ViewModelProviders.of(activity!!).get(ScheduleViewModel::class.java)

        adapter = ScheduleItemRecyclerViewAdapter(schedule, context!!)
        layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.list).run {
            layoutManager = this@ScheduleFragment.layoutManager
            adapter = this@ScheduleFragment.adapter

            // The lambda indexes the schedule field rather than the list present at creation, so
            // header detection follows later updates.
            addItemDecoration(StickyHeaderItemDecorator(view.findViewById(R.id.list)) { index -> schedule[index].type == ScheduleItemType.HEADER })
        }

        listenToDateUpdates()
        listenToScheduleUpdates()

        return view
    }

    private fun listenToDateUpdates() {
        model.selectedDate.observe(this, object : Observer<Date> {
            override fun onChanged(date: Date) {
                if (getHeaderPosition(date) >= 0) {
                    val smoothScroller = object : LinearSmoothScroller(context) {
                        override fun getVerticalSnapPreference(): Int {
                            // SNAP_TO_START lands the matched header at the top of the list rather
                            // than at the nearest edge.
                            return LinearSmoothScroller.SNAP_TO_START
                        }
                    }

                    smoothScroller.targetPosition = getHeaderPosition(date)
                    layoutManager.startSmoothScroll(smoothScroller)
                } else {
                    Toast.makeText(context, getString(R.string.no_events), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun listenToScheduleUpdates() {
        model.schedule.observe(this, object : Observer<List<ScheduleItem>> {
            override fun onChanged(schedule: List<ScheduleItem>) {
                view!!.findViewById<ProgressBar>(R.id.scheduleProgress).visibility = View.GONE

                this@ScheduleFragment.schedule = schedule

                // This runs after the field is assigned, because getHeaderPosition searches the
                // field. It gives -1 when today has no header, which leaves the scroll position
                // unchanged.
                val todayPosition = getHeaderPosition(Date())

                adapter.refreshData(this@ScheduleFragment.schedule)

                if (todayPosition >= 0) {
                    layoutManager.scrollToPositionWithOffset(todayPosition, 0)
                }
            }
        })
    }

    /**
     * Scans the whole list without stopping, so the last header whose date passes sameDay wins.
     * With matches at 2 and 7 it returns 7, and with none it returns -1.
     */
    internal fun getHeaderPosition(date: Date): Int {
        var position = -1

        schedule.forEachIndexed { index, item ->
            if (item is ScheduleHeaderItem && sameDay(date, item.date)) {
                position = index
            }
        }

        return position
    }
}
