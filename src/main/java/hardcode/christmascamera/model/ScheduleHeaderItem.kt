/*
 * Schedule entry marking one day in the list; only the subtitle may be null, and its type is
 * always HEADER.
 */
package hardcode.christmascamera.model

import java.util.Date

data class ScheduleHeaderItem(val date: Date, val title: String, val subtitle: String?) : ScheduleItem {

    override val type: ScheduleItemType get() = ScheduleItemType.HEADER
}
