/*
 * The main map screen of a Mosby MVP pair: the activity renders what MapsPresenter decides and
 * forwards clicks to it. onCreate handles first-run onboarding, the status bar, the bottom sheet
 * and a showcase hint, then loads the map asynchronously. onMapReady styles the map, centers it on
 * a fixed point and calls presenter.mapReady. Location comes from the LocationService built in
 * createPresenter; the activity registers it as a lifecycle observer only once a permission is
 * granted, and positions come back through updateLocationMarker. Attraction markers carry their
 * ids as tags, which the marker click listener hands to the presenter.
 */
package hardcode.christmascamera.map;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.ColorUtils;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hannesdorfmann.mosby3.mvp.MvpActivity;

import hardcode.christmascamera.PxDpConvert;
import hardcode.christmascamera.R;
import hardcode.christmascamera.camera.CameraActivity;
import hardcode.christmascamera.detail.DetailActivity;
import hardcode.christmascamera.model.AttractionRLM;
import hardcode.christmascamera.model.AttractionType;
import hardcode.christmascamera.onboarding.OnboardingActivity;
import hardcode.christmascamera.schedule.ScheduleActivity;
import hardcode.christmascamera.util.ResourceUtil;

import java.util.List;

public class MapsActivity extends MvpActivity<MapsView, MapsPresenter> implements OnMapReadyCallback, MapsView {
  /**
   * Matched in onRequestPermissionsResult to recognise the answer to this activity's own request.
   */
  private static final int PERMISSION_REQUEST_LOCATION = 100;

  /**
   * Used as the map's bottom padding, so the map's center and controls sit above the peeking
   * sheet.
   */
  @BindDimen(R.dimen.bottom_sheet_peek_height) int bottomSheetHeight;
  @BindView(R.id.bottom_sheet) ViewGroup bottomSheet;
  @BindColor(R.color.showcaseOverlay) int showcaseOverlay;
  @BindView(R.id.ic_hat) ImageView icHat;
  @BindColor(R.color.statusBarColor) int statusBarColor;
  @BindColor(R.color.accuracyCircle) int accuracyCircleColor;
  @BindView(R.id.btn_take_photo) ViewGroup btnTakePhoto;
  @BindView(R.id.tv_take_photo) TextView tvTakePhoto;

  /**
   * Null until onMapReady runs; updateLocationMarker checks for this, while zoomToUserLocation and
   * showMapAttractions assume the map is ready.
   */
  private GoogleMap mMap;
  /**
   * Both this marker and mapAccuracyCircle are created on the first location update and moved on
   * later ones.
   */
  private Marker locationMarker;
  private Circle mapAccuracyCircle;


  private LocationService locationService;

  /**
   * The starting alpha of the status bar color and its distance to fully opaque, both fixed in
   * setUpStatusBar for onSlide.
   */
  private int statusBarColorAlpha;
  private int statusBarAlphaOpaqueDistance;

  /**
   * Passed to the presenter in onMapReady once the map exists.
   */
  private boolean isFirstRun;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_maps);
    ButterKnife.bind(this);

    // firstRun stores false right away, so the onboarding screen opens only on the first creation
    // ever.
    isFirstRun = firstRun();
    if (isFirstRun) showTutorialScreen();

    setUpStatusBar();
    setUpBottomSheet();
    setUpShowcase();

    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
    // The map is delivered later through onMapReady on this activity.
    mapFragment.getMapAsync(this);
  }

  @Override
  public MapsPresenter createPresenter() {
    // The same instance goes to the presenter and is later added as a lifecycle observer by
    // enableLocationFunctionality.
    locationService = new LocationService(this);
    return new MapsPresenter(locationService);
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    mMap = googleMap;

    MapStyleOptions mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style);
    googleMap.setMapStyle(mapStyleOptions);
    // Keeps the map's center and controls clear of the collapsed bottom sheet.
    googleMap.setPadding(0, 0, 0, bottomSheetHeight);
    googleMap.getUiSettings().setMapToolbarEnabled(false);

    // Only attraction markers carry a tag, which is the attraction id. The user's location marker
    // has none, so the listener returns false and the map applies its default marker handling;
    // returning true consumes the click.
    googleMap.setOnMarkerClickListener(marker -> {
      if (marker != null && marker.getTag() != null) {
        presenter.mapMarkerClick((int) marker.getTag());
        return true;
      }
      return false;
    });

    LatLng dubrovnik = new LatLng(42.648204, 18.093993);
    // The map starts at this fixed point at zoom 14 until the presenter moves it.
    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(dubrovnik,14)));

    presenter.mapReady(isFirstRun);
  }

  @Override
  public void enableLocationFunctionality() {
    // Without a permission nothing is registered; checkLocationPermission is the path that asks
    // for one.
    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      return;
    }

    // A lifecycle observer added late still receives the events up to the current state, so create
    // and then startLocationTracking run at once when the activity is resumed.
    getLifecycle().addObserver(locationService);
  }

  @Override
  public void updateLocationMarker(LatLng location, float accuracy) {
    // If the map is not ready yet, the update is dropped and the marker is created on a later
    // update.
    if (locationMarker == null && mMap != null) {
      locationMarker = mMap.addMarker(new MarkerOptions()
              .position(location)
              .flat(true)
              .zIndex(1.0f)
              .anchor(0.5f, 0.47f)
              .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location)));
    } else if (locationMarker != null){
      locationMarker.setPosition(location);
    }

    if (mapAccuracyCircle == null && mMap != null) {
      CircleOptions circle = new CircleOptions()
              .strokeColor(Color.WHITE)
              .fillColor(accuracyCircleColor)
              .strokeWidth(2f)
              .center(location)
              .radius(accuracy);
      mapAccuracyCircle = mMap.addCircle(circle);
    } else if (mapAccuracyCircle != null) {
      mapAccuracyCircle.setCenter(location);
      mapAccuracyCircle.setRadius(accuracy);
    }
  }

  @Override
  public void checkLocationPermission() {
    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      // The answer arrives in onRequestPermissionsResult.
      ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_LOCATION);
    } else {
      // With a permission already granted, the presenter is told at once, the same as after a
      // granted request.
      presenter.locationPermissionGranted();
    }
  }

  @Override
  public void zoomToUserLocation(LatLng location) {
    // Zoom 16 is closer than the starting zoom of 14.
    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 16));
  }

  @Override
  public void showTakePhoto() {
    tvTakePhoto.setVisibility(View.VISIBLE);
    btnTakePhoto.setBackgroundResource(R.drawable.take_photo_background);
  }

  @Override
  public void hideTakePhoto() {
    tvTakePhoto.setVisibility(View.GONE);
    btnTakePhoto.setBackgroundResource(R.drawable.take_photo_background_disabled);
  }

  @Override
  public void showMapAttractions(List<AttractionRLM> attractions) {
    // Each call adds new markers and never removes older ones.
    for (AttractionRLM attraction : attractions) {
      int iconId;

      // Types other than BETHLEHEM and ADVENT_CALENDAR use the Christmas tree icon, as in
      // DetailActivity.
      if (attraction.getType() == AttractionType.BETHLEHEM) iconId = R.drawable.ic_bethlehem;
      else if (attraction.getType() == AttractionType.ADVENT_CALENDAR) iconId = R.drawable.ic_advent_calendar;
      else iconId = R.drawable.ic_christmas_tree;

      Marker m = mMap.addMarker(new MarkerOptions()
              .position(new LatLng(attraction.getLocation().getLatitude(), attraction.getLocation().getLongitude()))
              .icon(ResourceUtil.vectorToBitmap(iconId, getResources())));
      // Read back by the marker click listener and passed to presenter.mapMarkerClick.
      m.setTag(attraction.getId());

    }
  }

  @Override
  public void showLocationFarAwayDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);

    builder.setMessage(R.string.take_photo_dialog_message)
            .setPositiveButton(R.string.ok, (dialog, id) -> {
              // User clicked OK button
              dialog.cancel();
            })
            .setTitle(R.string.take_photo_dialog_title);

    // Create the AlertDialog object and show it
    AlertDialog dialog = builder.create();
    dialog.show();
  }

  @Override
  public void showCameraActivity(int attractionId) {
    Intent i = new Intent(this, CameraActivity.class);
    // ATTRACTION_ID is the same key that DetailActivity.getAttractionId reads.
    i.putExtra("ATTRACTION_ID", attractionId);
    startActivity(i);
  }

  @Override
  public void showAttractionDetail(int attractionId) {
    Intent i = new Intent(this, DetailActivity.class);
    i.putExtra("ATTRACTION_ID", attractionId);
    startActivity(i);
  }

  @Override
  public void showSchedule() {
    startActivity(new Intent(this, ScheduleActivity.class));
  }


  private void setUpStatusBar() {
    // For example, an alpha of 128 gives a distance of 127 to opaque 255.
    statusBarColorAlpha = Color.alpha(statusBarColor);
    statusBarAlphaOpaqueDistance = 255 - statusBarColorAlpha;

    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(statusBarColor);
    }
  }

  private void setUpBottomSheet() {
    BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
    bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(View bottomSheet, int newState) {
        // The hat icon shrinks while the sheet is dragged and grows back only once the sheet is
        // collapsed.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
          icHat.animate().scaleX(0).scaleY(0).setDuration(250).start();
        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
          icHat.animate().scaleX(1).scaleY(1).setDuration(250).start();
        }
      }

      @Override
      public void onSlide(View bottomSheet, float slideOffset) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
          // slideOffset is 0 when the sheet is collapsed and 1 when expanded. With an alpha of
          // 128, a distance of 127 and an offset of 0.5, this gives 128 + 63.5, truncated to 191.
          int currentAlpha = (int) (statusBarColorAlpha + (slideOffset * statusBarAlphaOpaqueDistance));
          // The field is overwritten, but the alpha is always recomputed from the saved
          // statusBarColorAlpha, so repeated slides do not compound.
          statusBarColor = ColorUtils.setAlphaComponent(statusBarColor, currentAlpha);
          getWindow().setStatusBarColor(statusBarColor);
        }
      }
    });
  }

  private void setUpShowcase() {
    // Shows a hint pointing at the hat icon that tells the user to swipe the sheet up.
    new MaterialIntroView.Builder(this)
            .enableDotAnimation(false)
            .enableIcon(true)
            .setFocusGravity(FocusGravity.CENTER)
            .setFocusType(Focus.MINIMUM)
            .performClick(true)
            .enableFadeAnimation(true)
            .dismissOnTouch(true)
            .setInfoText(getString(R.string.swipe_up_info))
            .setTarget(icHat)
            .setMaskColor(showcaseOverlay)
            .setTargetPadding((int) PxDpConvert.convertDpToPixel(80, this))
            .setUsageId("intro_card")
            .show();
  }


  private boolean firstRun() {
    // getPreferences returns preferences private to this activity.
    SharedPreferences prefs = getPreferences(MODE_PRIVATE);
    boolean isFirstRun = prefs.getBoolean("FIRST_RUN", true);
    if (isFirstRun) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("FIRST_RUN", false);
      // apply writes in the background; the in-memory value is already false for any later read.
      editor.apply();
    }

    return isFirstRun;
  }

  private void showTutorialScreen() {
    startActivity(new Intent(this, OnboardingActivity.class));
  }


  @OnClick(R.id.btn_take_photo)
  public void takePhotoClick() {
    // Each button forwards to the presenter, which decides between showTakePhoto, hideTakePhoto,
    // showLocationFarAwayDialog and showCameraActivity.
    presenter.takePhotoClick();
  }

  @OnClick(R.id.btn_locate_me)
  public void locateMeClick() {
    presenter.locateMeClick();
  }

  @OnClick(R.id.btn_schedule)
  public void scheduleClick() {
    presenter.scheduleClick();
  }

  @OnClick(R.id.btn_info)
  public void infoClick() {
    // Opens the brochure PDF through whatever app handles the URL.
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://events-cdn.example/assets/brochure.pdf")));
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // The entries follow the request: ACCESS_FINE_LOCATION, then ACCESS_COARSE_LOCATION. Either one
    // is enough, so approximate location alone also counts as granted.
    if (requestCode == PERMISSION_REQUEST_LOCATION && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
      // Leads to the same presenter path as checkLocationPermission takes when a permission was
      // already held.
      presenter.locationPermissionGranted();
    }
  }
}
