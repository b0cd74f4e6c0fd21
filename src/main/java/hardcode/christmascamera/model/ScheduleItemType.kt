/*
 * Kinds of schedule entry: event data or a day header.
 */
package hardcode.christmascamera.model

enum class ScheduleItemType {
    DATA, HEADER
}
