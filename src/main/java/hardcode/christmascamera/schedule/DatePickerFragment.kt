/*
 * Shows a date picker that opens on today and passes the picked date to the ScheduleViewModel
 * scoped to the host activity. Because the model is fetched in onCreateDialog, onDateSet depends
 * on that having run first. Any fragment of the same activity that observes the model then
 * receives the date.
 */
package hardcode.christmascamera.schedule

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import java.util.Calendar

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    private lateinit var model: ScheduleViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        model = ViewModelProviders.of(this.activity!!).get(ScheduleViewModel::class.java)

        // Use the current date as the default date in the picker
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        // Create a new instance of DatePickerDialog and return it
        return DatePickerDialog(context!!, this, year, month, day)
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        val c = Calendar.getInstance()
        // Calendar.set keeps the current time of day, so the Date is the picked day at the present
        // hour and minute. Months are zero-based in both the picker and Calendar.
        c.set(year, month, day)
        model.setSelectedDate(c.time)
    }
}
