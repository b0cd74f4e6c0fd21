/*
 * Common type for schedule list entries, so code can tell headers from events.
 */
package hardcode.christmascamera.model

interface ScheduleItem {
    val type: ScheduleItemType
}
