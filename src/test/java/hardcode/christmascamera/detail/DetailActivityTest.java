/*
 * Opens DetailActivity for a given attraction id and compares its views with the same row read
 * from the default Realm. The go test first makes Robolectric reject activity starts that nothing
 * can handle. It then adds fake map apps to the package manager one at a time, so the same button
 * shows a toast, then opens a generic view intent, then opens one pinned to the maps package.
 */
package hardcode.christmascamera.detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import hardcode.christmascamera.R;
import hardcode.christmascamera.model.AttractionRLM;
import io.realm.Realm;

/** Job 12: the detail page of an attraction and its "go" button. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    private DetailActivity launch(int attractionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("ATTRACTION_ID", attractionId);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    /** Bethlehem, advent calendar, and a tree without image name whose empty working hours are left out. */
    @Test
    public void showsAttractionStyledByType() {
        // Each row holds the attraction id, the type label string, the navigate icon and the type
        // background drawable.
        int[][] cases = {{5, R.string.bethlehem, R.drawable.ic_navigate_bethlehem, R.drawable.background_bethlehem},
                {8, R.string.advent_calendar, R.drawable.ic_navigate_calendar, R.drawable.background_advent_calendar},
                {4, R.string.christmas_tree, R.drawable.ic_navigate_tree, R.drawable.background_christmas_tree}};
        for (int[] expected : cases) {
            DetailActivity activity = launch(expected[0]);
            AttractionRLM attraction = Realm.getDefaultInstance().where(AttractionRLM.class).equalTo("id", expected[0]).findFirst();
            assertEquals(attraction.getName(), activity.title.getText().toString());
            assertEquals(activity.getString(expected[1]), activity.typeText.getText().toString());
            assertEquals(expected[2], shadowOf(activity.navigatePhoto.getDrawable()).getCreatedFromResId());
            assertEquals(expected[3], shadowOf(activity.typeText.getBackground()).getCreatedFromResId());
            // The expected description is the description, the working hours and the owner, each
            // followed by a blank line, with the hours part left out when empty. So empty hours
            // give the description, two newlines, the owner and two newlines.
            String hours = attraction.getWorkingHours().isEmpty() ? "" : attraction.getWorkingHours() + "\n\n";
            assertEquals(attraction.getDesc() + "\n\n" + hours + attraction.getOwner() + "\n\n",
                    activity.description.getText().toString());
        }
    }

    /** "Go": a toast without maps app, then any maps app, then the Google Maps app once installed. */
    @Test
    public void goStartsDirectionsInBestMapsApp() {
        // With checkActivities on, startActivity for an intent that no activity resolves throws
        // instead of being recorded, so the first click must take the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        DetailActivity activity = launch(5);
        assertNull(go(activity));
        assertEquals("Please install a maps application", ShadowToast.getTextOfLatestToast());
        installMapsApp("org.other.maps");
        Intent anyMaps = go(activity);
        assertNull(anyMaps.getPackage());
        installMapsApp("com.google.android.apps.maps");
        Intent googleMaps = go(activity);
        assertEquals("com.google.android.apps.maps", googleMaps.getPackage());
        // The destination is the attraction's latitude and longitude as daddr; only the package
        // differs between the two intents.
        assertEquals("42.6478,18.095", googleMaps.getData().getQueryParameter("daddr"));
        assertEquals(googleMaps.getData(), anyMaps.getData());
    }

    private Intent go(DetailActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_go).performClick();
        // Returns null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void installMapsApp(String packageName) {
        ComponentName component = new ComponentName(packageName, "Maps");
        // An implicit startActivity matches only filters that have CATEGORY_DEFAULT, so the filter
        // needs it besides VIEW and the http scheme.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("http");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(component);
        packageManager.addIntentFilterForActivity(component, filter);
    }
}
