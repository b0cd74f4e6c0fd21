/*
 * Drives MapsActivity under Robolectric through start(), which builds and sets up a fresh instance
 * on each call; earlier instances stay alive until the @After teardown. A test's first start
 * behaves as the app's first run. Helpers act for the user and the system: click and touch send
 * input, grant answers the permission prompt, fix() feeds a GPS location a given distance south of
 * a stored attraction, and map fetches the GoogleMap. Started intents are taken from the
 * activity's shadow and checked by class and by attraction id extra.
 */
package hardcode.christmascamera.map;

import static hardcode.christmascamera.model.AttractionRLM.ATTRACTION_ID_KEY;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.mobiwise.materialintro.view.MaterialIntroView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import hardcode.christmascamera.LocationPermissionBus;
import hardcode.christmascamera.R;
import hardcode.christmascamera.camera.CameraActivity;
import hardcode.christmascamera.detail.DetailActivity;
import hardcode.christmascamera.model.AttractionRLM;
import hardcode.christmascamera.model.LocationRLM;
import hardcode.christmascamera.onboarding.OnboardingActivity;
import hardcode.christmascamera.schedule.ScheduleActivity;
import hardcode.christmascamera.util.ResourceUtil;

import io.realm.Realm;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Jobs 1 to 11 through MapsActivity as the app joins it, with MapsPresenter's take-photo rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapsActivityTest {
    /**
     * Indexed by AttractionRLM.getNumericType: 1 is the tree icon, 2 the Bethlehem icon and 3 the
     * advent calendar icon. Entry 0 holds no icon.
     */
    private static final int[] MARKER_ICONS = {0, R.drawable.ic_christmas_tree, R.drawable.ic_bethlehem, R.drawable.ic_advent_calendar};
    /**
     * Every controller started in a test is kept, so closeActivities tears down earlier starts as
     * well as the last one.
     */
    private final List<ActivityController<MapsActivity>> controllers = new ArrayList<>();
    private MapsActivity activity;
    /**
     * Elapsed time of the last simulated location. Each location adds 5 s, so the first is at 5 s
     * and the times only grow.
     */
    private long fixNanos;

    @Before
    public void resetPermission() {
        // The flag is read from LocationPermissionBus.instanceOf() rather than from one activity,
        // so it is reset before each test.
        LocationPermissionBus.instanceOf().setHasLocationPermission(false);
    }

    @After
    public void closeActivities() {
        for (ActivityController<MapsActivity> controller : controllers) controller.pause().stop().destroy();
    }

    @Test
    public void startServesTheBundledDataAndTheTutorialOnlyFirst() throws Exception {
        start();
        // On the first start, the launcher entry is MapsActivity, and the stored attractions equal
        // in number the AttractionRLM array of the bundled asset, which is read as JSON.
        assertEquals(MapsActivity.class.getName(), activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
        assertEquals(new JSONObject(new String(activity.getAssets().open("winter_2019.realm").readAllBytes(), UTF_8))
                .getJSONArray("AttractionRLM").length(), attractions().size());
        // The first start opens the tutorial. The second start asks for permissions instead, which
        // shows up as a started intent with ACTION_REQUEST_PERMISSIONS, and starts nothing more.
        started(OnboardingActivity.class);
        start();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void introOverlayShowsOnceUntilTouched() {
        start();
        // The overlay is the newest child of the decor view, and its first child holds the
        // swipe-up hint.
        View overlay = topView();
        assertEquals(activity.getString(R.string.swipe_up_info), ((TextView) ((MaterialIntroView) overlay).getChildAt(0)).getText().toString());
        // A tap anywhere on the decor view removes the overlay, and a later start adds none.
        touch(activity.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, 10);
        touch(activity.getWindow().getDecorView(), MotionEvent.ACTION_UP, 10);
        assertNotSame(overlay, topView());
        start();
        assertFalse(topView() instanceof MaterialIntroView);
    }

    /** Jobs 4 and 9. */
    @Test
    public void mapShowsTheAttractionsAndATapOpensItsDetail() throws Exception {
        startAgain();
        GoogleMap map = map();
        assertEquals(new String(activity.getResources().openRawResource(R.raw.map_style).readAllBytes(), UTF_8),
                map.getMapStyle().getJson());
        // The fourth padding value must equal the sheet's peek height.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.bottom_sheet_peek_height), map.getPadding()[3]);
        assertEquals(new LatLng(42.648204, 18.093993), map.getCameraPosition().target);
        assertEquals(14, map.getCameraPosition().zoom, 0);
        List<AttractionRLM> attractions = attractions();
        assertEquals(attractions.size(), map.getMarkers().size());
        for (int i = 0; i < attractions.size(); i++) {
            AttractionRLM attraction = attractions.get(i);
            Marker marker = map.getMarkers().get(i);
            // Markers follow the order of the Realm results. Each carries its attraction id as tag
            // and the icon for its type, which is compared pixel by pixel with the icon drawn by
            // vectorToBitmap.
            assertEquals((Integer) attraction.getId(), marker.getTag());
            assertEquals(new LatLng(attraction.getLocation().getLatitude(), attraction.getLocation().getLongitude()), marker.getPosition());
            int icon = MARKER_ICONS[AttractionRLM.getNumericType(attraction.getType())];
            assertTrue(ResourceUtil.vectorToBitmap(icon, activity.getResources()).getBitmap().sameAs(marker.getIcon().getBitmap()));
        }
        Marker last = map.getMarkers().get(attractions.size() - 1);
        // The click listener must consume the tap and open DetailActivity for that marker's id.
        assertTrue(map.getOnMarkerClickListener().onMarkerClick(last));
        assertEquals(last.getTag(), started(DetailActivity.class));
    }

    /** Jobs 5, 6 and 8: asked on a later start; once approximate location is granted, each fix moves the own marker and circle. */
    @Test
    public void grantedPermissionTracksTheOwnPosition() throws Exception {
        startAgain();
        // A later start requests permission on its own, with request code 100; the locate-me
        // button then asks again.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertAsksPermission(R.id.btn_locate_me);
        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        GoogleMap map = map();
        LatLng at = null;
        // Two locations, 312 m and 330 m south of attraction 1, with 12 m and 30 m accuracy. The
        // own marker (the only one without a tag) and the first circle follow each location, and
        // the circle's radius equals the location's accuracy.
        for (float accuracy : new float[] {12, 30}) {
            at = fix(1, 300 + accuracy, accuracy);
            Marker own = map.getMarkers().stream().filter(marker -> marker.getTag() == null).findFirst().get();
            assertEquals(at, own.getPosition());
            assertEquals(R.drawable.ic_my_location, own.getIcon().getResourceId());
            assertEquals(at, map.getCircles().get(0).getCenter());
            assertEquals(accuracy, map.getCircles().get(0).getRadius(), 0);
        }
        // Locate-me centres the map on the latest location at zoom 16.
        click(R.id.btn_locate_me);
        assertEquals(at, map.getCameraPosition().target);
        assertEquals(16, map.getCameraPosition().zoom, 0);
    }

    /** Job 7 and its rules: the closest attraction under 100 m, a dialog past 100 m, permission asked and needed. */
    @Test
    public void takePhotoNeedsTheClosestAttractionUnder100Metres() throws Exception {
        startAgain();
        assertAsksPermission(R.id.btn_take_photo);
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        View takePhotoText = activity.findViewById(R.id.tv_take_photo);
        // A negative distance puts this location 30 m north of attraction 8. The text appears once
        // the app has handled the location, which waitFor polls for.
        fix(8, -30, 10);
        waitFor(() -> takePhotoText.getVisibility() == View.VISIBLE);
        click(R.id.btn_take_photo);
        assertEquals(8, started(CameraActivity.class));
        // 99 m and 101 m from attraction 4 lie just either side of the 100 m limit. The first
        // opens the camera for attraction 4; the second hides the text and makes the button show a
        // dialog instead.
        fix(4, 99, 10);
        click(R.id.btn_take_photo);
        assertEquals(4, started(CameraActivity.class));
        fix(4, 101, 10);
        assertEquals(View.GONE, takePhotoText.getVisibility());
        click(R.id.btn_take_photo);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle);
        assertEquals(activity.getString(R.string.take_photo_dialog_title), title.getText().toString());
        // Without permission, even a location within 100 m leaves the text hidden.
        LocationPermissionBus.instanceOf().setHasLocationPermission(false);
        fix(4, 99, 10);
        assertEquals(View.GONE, takePhotoText.getVisibility());
    }

    @Test
    public void scheduleAndInfoButtonsOpenTheirScreens() {
        startAgain();
        click(R.id.btn_schedule);
        started(ScheduleActivity.class);
        click(R.id.btn_info);
        Intent brochure = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, brochure.getAction());
        // The info button starts ACTION_VIEW on an https URL ending in .pdf.
        assertTrue(brochure.getDataString().matches("https://.+\\.pdf"));
    }

    /** Job 11: grid, type toggle, cell tap, and a drag that hides the hat and darkens the status bar. */
    @Test
    public void bottomSheetFiltersOpensAndHidesTheHat() {
        startAgain();
        RecyclerView grid = activity.findViewById(R.id.attractionsRecyclerView);
        int all = attractions().size();
        // Rows with typeRaw 1 are the trees that the tree toggle hides and shows again.
        int trees = Realm.getDefaultInstance().where(AttractionRLM.class).equalTo("typeRaw", 1).findAll().size();
        assertEquals(all, grid.getAdapter().getItemCount());
        click(R.id.toggleChristmasTree);
        assertEquals(all - trees, grid.getAdapter().getItemCount());
        click(R.id.toggleChristmasTree);
        assertEquals(all, grid.getAdapter().getItemCount());
        View cell = grid.getChildAt(0);
        cell.performClick();
        // Tapping the first cell must open DetailActivity for the attraction named in its title.
        assertEquals(((TextView) cell.findViewById(R.id.title)).getText().toString(), Realm.getDefaultInstance()
                .where(AttractionRLM.class).equalTo("id", started(DetailActivity.class)).findFirst().getName());

        View sheet = activity.findViewById(R.id.bottom_sheet);
        View hat = activity.findViewById(R.id.ic_hat);
        int startAlpha = Color.alpha(activity.getWindow().getStatusBarColor());
        // Sends ACTION_DOWN 5 px below the sheet's top, then eight moves each 20 px higher, ending
        // 155 px above the top, all to the sheet's parent.
        for (int step = 0; step <= 8; step++) {
            touch((View) sheet.getParent(), step == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, sheet.getTop() + 5 - step * 20);
        }
        // 300 ms of main-looper time passes before the hat's scale and the status bar colour are
        // read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(0, hat.getScaleX(), 0);
        assertTrue(Color.alpha(activity.getWindow().getStatusBarColor()) > startAlpha);
        touch((View) sheet.getParent(), MotionEvent.ACTION_UP, sheet.getTop());
        // After the finger lifts, the sheet is collapsed directly; 2 s later the hat must be back
        // at full scale.
        BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, hat.getScaleX(), 0);
    }

    private void start() {
        ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class).setup();
        controllers.add(controller);
        // Idling runs the work the activity posted during setup before any test looks at it.
        idle();
        activity = controller.get();
    }

    /** A start after the first one, with the first start's tutorial intent taken. */
    private void startAgain() {
        start();
        shadowOf(activity).getNextStartedActivity();
        start();
    }

    private static List<AttractionRLM> attractions() {
        // Results come in default Realm order, which the marker test compares index by index.
        return Realm.getDefaultInstance().where(AttractionRLM.class).findAll();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 500 rounds of idling and 10 ms sleeps, about 5 s, so work on other threads
        // can progress between idles. The final assert fails the test if time runs out.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** A touch a quarter across the view, then one frame. */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 4f, y, 0));
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    /** Takes the latest started activity, checks its class and returns its attraction id extra. */
    private int started(Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Activities started without the extra, such as the tutorial, give 0.
        return intent.getIntExtra(ATTRACTION_ID_KEY, 0);
    }

    private View topView() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Views added to the decor last, such as overlays, are drawn on top.
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    private GoogleMap map() {
        // The one-element array carries the result out of the callback. Idling delivers the
        // callback, and null comes back if it never ran.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        idle();
        return map[0];
    }

    private void assertAsksPermission(int buttonId) {
        // Compared by identity, so each click must create a new request, still with code 100.
        Object before = shadowOf(activity).getLastRequestedPermission();
        click(buttonId);
        assertNotSame(before, shadowOf(activity).getLastRequestedPermission());
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    /** Answers the prompt's fine and coarse entries; approximate location leaves fine denied. */
    private void grant(String permission) throws InterruptedException {
        String fine = Manifest.permission.ACCESS_FINE_LOCATION;
        // The app shadow grants the permission for later checks, and the result callback is then
        // called directly: coarse is always granted, fine only when it is the one asked for.
        // Tracking counts as started once a location request for the gps provider is registered.
        shadowOf(activity.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(100, new String[] {fine, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[] {permission.equals(fine) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> !shadowOf(activity.getSystemService(LocationManager.class)).getLocationRequests("gps").isEmpty());
    }

    /** A GPS fix the given metres south of an attraction, 5 s after the previous fix. */
    private LatLng fix(int attractionId, double metresSouth, float accuracy) {
        LocationRLM attraction = Realm.getDefaultInstance().where(AttractionRLM.class).equalTo("id", attractionId).findFirst().getLocation();
        Location location = new Location("gps");
        // Dividing by 111_086 metres per degree of latitude turns the distance into degrees, so 99
        // m south is about 0.00089° less latitude. The longitude stays the same, so the location
        // is due south.
        location.setLatitude(attraction.getLatitude() - metresSouth / 111_086);
        location.setLongitude(attraction.getLongitude());
        location.setAccuracy(accuracy);
        location.setElapsedRealtimeNanos(fixNanos += 5_000_000_000L);
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
        idle();
        return new LatLng(location.getLatitude(), location.getLongitude());
    }
}
