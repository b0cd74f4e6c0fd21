/*
 * Tells whether two dates fall on the same calendar day in the default time zone by comparing both
 * their year and their day of year.
 */
package hardcode.christmascamera.util

import java.util.Calendar
import java.util.Date

fun sameDay(d1: Date?, d2: Date?) : Boolean {
    val firstCalendarInstance = Calendar.getInstance()
    // A null for either date throws at the !! here.
    firstCalendarInstance.time = d1!!
    val secondCalendarInstance = Calendar.getInstance()
    secondCalendarInstance.time = d2!!

    return firstCalendarInstance.get(Calendar.DAY_OF_YEAR) == secondCalendarInstance.get(Calendar.DAY_OF_YEAR) &&
            firstCalendarInstance.get(Calendar.YEAR) == secondCalendarInstance.get(Calendar.YEAR)
}
