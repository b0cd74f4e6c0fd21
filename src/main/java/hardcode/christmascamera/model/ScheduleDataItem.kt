/*
 * Immutable schedule entry for one event; every field is optional and its type is always DATA.
 */
package hardcode.christmascamera.model

import java.util.Date

data class ScheduleDataItem(val name: String? = null, val location: String? = null, val description: String? = null, val start: Date? = null, val end: Date? = null) : ScheduleItem {

    override val type: ScheduleItemType get() = ScheduleItemType.DATA
}
