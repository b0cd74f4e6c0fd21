/*
 * Hosts the schedule screen. It sets its toolbar as the action bar with an up arrow and no title,
 * and adds a menu whose calendar item opens DatePickerFragment. The picked date reaches the list
 * only through the shared activity-scoped view model, not through this class.
 */
package hardcode.christmascamera.schedule

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import hardcode.christmascamera.R

class ScheduleActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule)
        val myToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(myToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.schedule_menu, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.scheduleCalendar -> {
                openCalendar()
                return true
            }
        }
        // Any item other than the calendar goes to the default handling.
        return super.onOptionsItemSelected(item)
    }

    private fun openCalendar() {
        val newFragment = DatePickerFragment()
        // The fragment manager shows the dialog under the tag datePicker.
        newFragment.show(supportFragmentManager, "datePicker")
    }
}
