/*
 * Keeps the schedule screen's picked date and its schedule rows as LiveData. The constructor
 * starts a thread that parses the bundled JSON array, sorts the events by start and groups them by
 * local calendar day. It emits one header followed by that day's events and posts the finished
 * list once.
 */
package hardcode.christmascamera.schedule

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import hardcode.christmascamera.R
import hardcode.christmascamera.model.ScheduleDataItem
import hardcode.christmascamera.model.ScheduleHeaderItem
import hardcode.christmascamera.model.ScheduleItem
import org.json.JSONArray
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Activity-scoped state of the schedule screen: the picked date, and the schedule read once from
 * assets/schedule.json on a background thread, as one header per day followed by that day's events.
 */
class ScheduleViewModel(application: Application) : AndroidViewModel(application) {

    private val mutableSelectedDate = MutableLiveData<Date>()
    val selectedDate: LiveData<Date> get() = mutableSelectedDate

    private val mutableSchedule = MutableLiveData<List<ScheduleItem>>()
    val schedule: LiveData<List<ScheduleItem>> get() = mutableSchedule

    init {
        // postValue is used, not setValue, because load runs off the main thread; observers
        // receive the list on the main thread once parsing ends.
        Thread { mutableSchedule.postValue(load()) }.start()
    }

    fun setSelectedDate(date: Date) {
        mutableSelectedDate.value = date
    }

    private fun load(): List<ScheduleItem> {
        val app = getApplication<Application>()
        val events = JSONArray(app.assets.open("schedule.json").bufferedReader().use { it.readText() })
        // Times in the file are local times, read in the default time zone like sameDay compares.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US)
        val titleFormat = SimpleDateFormat("EEEE, d MMMM", Locale.ENGLISH)
        // name, start and end are required, since getString throws when they are absent, while
        // location and description fall back to an empty string. groupBy keeps keys in first-seen
        // order, so after the sort the days come in ascending order and each day's events stay in
        // start order. For example, events at 18:00 and 10:00 on one day and 09:00 the next give:
        // header, 10:00, 18:00, header, 09:00.
        val items = mutableListOf<ScheduleItem>()
        (0 until events.length()).map { events.getJSONObject(it) }
                .map { ScheduleDataItem(it.getString("name"), it.optString("location"), it.optString("description"),
                        format.parse(it.getString("start")), format.parse(it.getString("end"))) }
                .sortedBy { it.start }
                .groupBy { startOfDay(it.start!!) }
                .forEach { (day, dayEvents) ->
                    val count = app.resources.getQuantityString(R.plurals.schedule_events, dayEvents.size, dayEvents.size)
                    items.add(ScheduleHeaderItem(day, titleFormat.format(day), count))
                    items.addAll(dayEvents)
                }
        return items
    }

    /**
     * Truncates to midnight in the default time zone, so all events of one local day share an
     * equal Date key.
     */
    private fun startOfDay(date: Date): Date = Calendar.getInstance().run {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        time
    }
}
