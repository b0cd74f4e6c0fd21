/*
 * Launches ScheduleActivity under Robolectric and waits until the progress view is gone. It then
 * checks three things: the adapter's rows against the schedule.json asset, the calendar menu's
 * jump to a picked day, and the fragment's header lookup by date. The pickDecember helper opens
 * the date picker from the menu, sets a December 2026 day and confirms it, so it needs the loaded
 * activity from setup. The activity and list fields are rebuilt before each test.
 */
package hardcode.christmascamera.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hardcode.christmascamera.R;
import hardcode.christmascamera.model.ScheduleHeaderItem;
import hardcode.christmascamera.model.ScheduleItem;
import hardcode.christmascamera.util.DateHelperKt;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/** Jobs 15 and 16: the schedule list, its calendar, and the day matching they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    private ScheduleActivity activity;
    private RecyclerView list;

    @Before
    public void launchAndWaitForTheData() throws Exception {
        activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
        // Polls for up to 5000 ms in 10 ms steps and idles the main looper each time, so work
        // posted to the main thread gets handled. The loop ends once scheduleProgress is GONE or
        // the time runs out, and the first test then asserts that it did go.
        for (int waited = 0; waited < 5000 && activity.findViewById(R.id.scheduleProgress).getVisibility() != View.GONE; waited += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Every row as bound by the list's adapter, a day's title or an event's name, against schedule.json. */
    @Test
    public void showsTheEventsUnderTheirDayHeaders() throws Exception {
        assertEquals(View.GONE, activity.findViewById(R.id.scheduleProgress).getVisibility());
        // The \A delimiter matches only at the start of input, so next() returns the whole asset
        // as one string.
        JSONArray events = new JSONArray(new Scanner(activity.getAssets().open("schedule.json")).useDelimiter("\\A").next());
        List<String> expected = new ArrayList<>();
        String day = null;
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            // While day is null the prefix is "nullT", which no start matches, so the first event
            // always opens a header. After that a header is added only when the date part changes,
            // so one day's events must be consecutive in the JSON.
            if (!event.getString("start").startsWith(day + "T")) {
                // Takes the yyyy-MM-dd part of an ISO start such as "2026-12-19T18:00".
                day = event.getString("start").substring(0, 10);
                // Parses the day and formats it in English as, for example, "Saturday, 19
                // December", matching the header text.
                expected.add(new SimpleDateFormat("EEEE, d MMMM", Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd").parse(day)));
            }
            expected.add(event.getString("name"));
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Creates and binds a holder for each position directly, so every row is checked, not
            // only the ones on screen. A row with a headerTitle view is a header; any other row is
            // read from eventName.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(row, position);
            TextView title = row.itemView.findViewById(R.id.headerTitle);
            shown.add((title != null ? title : (TextView) row.itemView.findViewById(R.id.eventName)).getText().toString());
        }
        assertEquals(expected, shown);
    }

    /** 19 December's header is row 36 (13 days with 23 events come before it); 25 December has no events. */
    @Test
    public void calendarScrollsToThePickedDayOrSaysItHasNoEvents() {
        pickDecember(19);
        // Advances the main looper's clock by 3 seconds so the scroll started by the pick can
        // settle before the first visible row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(36, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        pickDecember(25);
        // 25 December has no header, so instead of scrolling the activity shows the no_events
        // toast.
        assertEquals(activity.getString(R.string.no_events), ShadowToast.getTextOfLatestToast());
    }

    /** Header lookup by calendar day and year; of two headers on one day the last wins (set through the model). */
    @Test
    @SuppressWarnings("unchecked")
    public void headerPositionMatchesTheCalendarDay() {
        ScheduleFragment fragment = (ScheduleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.scheduleFragment);
        // The lookup is an internal Kotlin member, reached from Java under its module-suffixed
        // name. Hour 23 still finds the 19th's header, so the time of day is ignored.
        assertEquals(36, fragment.getHeaderPosition$christmascamera(december(2026, 19, 23)));
        assertEquals(-1, fragment.getHeaderPosition$christmascamera(december(2026, 25, 12)));
        // The same day and month in 2027 gives -1, so the year must match as well.
        assertEquals(-1, fragment.getHeaderPosition$christmascamera(december(2027, 19, 12)));
        assertTrue(DateHelperKt.sameDay(december(2026, 19, 0), december(2026, 19, 23)));
        assertFalse(DateHelperKt.sameDay(december(2026, 19, 12), december(2027, 19, 12)));
        ScheduleHeaderItem header = new ScheduleHeaderItem(december(2026, 19, 0), "", null);
        ((MutableLiveData<List<ScheduleItem>>) ViewModelProviders.of(activity).get(ScheduleViewModel.class).getSchedule())
                .setValue(Arrays.asList(header, header));
        // getSchedule is cast to MutableLiveData so the list can be replaced. Since setValue runs
        // on the test's main thread, the fragment sees the two headers at once, and the lookup
        // returns index 1.
        assertEquals(1, fragment.getHeaderPosition$christmascamera(december(2026, 19, 12)));
    }

    private void pickDecember(int day) {
        shadowOf(activity).clickMenuItem(R.id.scheduleCalendar);
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("datePicker")).getDialog();
        assertTrue(dialog.isShowing());
        // The year is fixed at 2026, the year the expected positions in these tests assume.
        dialog.updateDate(2026, Calendar.DECEMBER, day);
        // Clicking the positive button delivers the chosen date; the idle that follows runs
        // whatever that posts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a Date in the default time zone with minutes at 0; hour is 0 to 23.
     */
    private static Date december(int year, int day, int hour) {
        return new GregorianCalendar(year, Calendar.DECEMBER, day, hour, 0).getTime();
    }
}
