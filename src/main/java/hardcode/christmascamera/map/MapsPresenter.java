/*
 * Drives the map screen by combining a stream of device locations and a stream of permission
 * changes into one take-photo state. attachView opens Realm and subscribes to both streams; each
 * location update recomputes the nearest attraction and whether it is within the allowed distance,
 * then refreshes the button and the location marker. mapReady must follow attachView, because it
 * queries the Realm opened there; until it runs, attractions stays null and no location counts as
 * near. detachView disposes both subscriptions and closes Realm unless the instance is kept.
 */
package hardcode.christmascamera.map;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import hardcode.christmascamera.LocationPermissionBus;
import hardcode.christmascamera.model.AttractionRLM;
import hardcode.christmascamera.util.Constants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.List;

class MapsPresenter extends MvpBasePresenter<MapsView> {

    private static final String TAG = "MapsPresenter";
    /**
     * Recomputed on every location update and false while attractions is null; closestAttraction
     * is its by-product.
     */
    private boolean attractionInProximity;
    /**
     * Only ever set from the permission bus subscription, never directly.
     */
    private boolean hasLocationPermission;
    private List<AttractionRLM> attractions;
    private AttractionRLM closestAttraction;
    /**
     * Kept so detachView can dispose the subscriptions; a new attach replaces them.
     */
    private Disposable lastLocation;
    private Disposable locationPermission;
    private Realm realm;
    private LocationService locationService;

    @Override
    public void attachView(MapsView view) {
        super.attachView(view);
        Log.i(TAG, "attachView: View attached");
        // Opened once: the presenter outlives a rotation, and attractions still come from this
        // instance. It is closed when the presenter is destroyed.
        if (realm == null) realm = Realm.getDefaultInstance();
        LocationPermissionBus locationPermissionBus = LocationPermissionBus.instanceOf();
        // Work runs on a new thread and results arrive on the main thread; proximity is updated
        // before the button state because updateTakePhotoButtonState reads it.
        lastLocation =
            locationService.getLastLocation()
                           .subscribeOn(Schedulers.newThread())
                           .observeOn(AndroidSchedulers.mainThread()).subscribe(location -> {
                                Log.i(TAG, "attachView: Location update received");
                                attractionInProximity = isLocationInProximity(location);
                                updateTakePhotoButtonState();
                                updateMarkerPosition(location);
                           });
        // A grant refreshes the button and then asks the view to turn on location features; a
        // revocation only hides the button.
        locationPermission =
            locationPermissionBus.locationPermission()
                                 .subscribeOn(Schedulers.newThread())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe(has -> {
                                       Log.i(TAG, "MapsPresenter: location permission change, has location permission: " + has);
                                       hasLocationPermission = has;
                                       updateTakePhotoButtonState();
                                       if (has) {
                                           enableLocationFunctionality();
                                       }
                                 });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        Log.i(TAG, "detachView: View detached");
        if (lastLocation != null && !lastLocation.isDisposed()) {
            lastLocation.dispose();
        }
        if (locationPermission != null && !locationPermission.isDisposed()) {
            locationPermission.dispose();
        }
        // Realm is closed only when the presenter is not kept, so a kept instance reuses it on the
        // next attach.
        if (!retainInstance && realm != null) {
            realm.close();
        }
    }

    MapsPresenter(LocationService locationService) {
        this.locationService = locationService;
    }

    /**
     * Linear scan for the nearest attraction. For distances of 250 and 80 metres,
     * closestAttraction ends as the second one and 80 is compared with the limit. An empty list
     * leaves minDistance at Float.MAX_VALUE, returns false and leaves closestAttraction unchanged.
     */
    private boolean isLocationInProximity(Location location) {
        if (attractions == null) return false; // no attractions currently available
        float minDistance = Float.MAX_VALUE;
        for (AttractionRLM attraction : attractions) {
            // distanceBetween writes the result in metres into element 0 of this array.
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    attraction.getLocation().getLatitude(), attraction.getLocation().getLongitude(), distance);
            if (distance[0] < minDistance) {
                minDistance = distance[0];
                closestAttraction = attraction;
            }
        }
        // within 100 meters of the closest attraction
        return minDistance < Constants.PHOTO_ALLOWED_DISTANCE_METERS;
    }

    /**
     * Sent through the shared bus rather than setting the field, so the subscription in attachView
     * updates state and the view in one place.
     */
    void locationPermissionGranted() {
        LocationPermissionBus.instanceOf().setHasLocationPermission(true);
    }

    void takePhotoClick() {
        if (!isViewAttached()) return;
        // Branch order decides the response: open the camera when allowed, otherwise ask for
        // permission first, and only with permission granted show the distance dialog.
        if (takePhotoEnabled() && closestAttraction != null) {
            getView().showCameraActivity(closestAttraction.getId());
        }
        else if (!hasLocationPermission) {
            getView().checkLocationPermission();
        }
        else if (!attractionInProximity) {
            getView().showLocationFarAwayDialog();
        }
    }

    /**
     * On the first run the permission check is skipped; the query result becomes the list every
     * later proximity check uses.
     */
    void mapReady(boolean isFirstRun) {
        if (!isFirstRun && isViewAttached()) {
            getView().checkLocationPermission();
        }
        attractions = realm.where(AttractionRLM.class).findAll();
        getView().showMapAttractions(attractions);
    }

    void locateMeClick() {
        if (!isViewAttached()) return;
        // take(1) uses only the first emitted location and then completes; the permission prompt
        // below does not wait for it.
        locationService.getLastLocation().take(1).subscribe(location -> {
            Log.i(TAG, "locateMeClick: Received location update.");
            if (isViewAttached() && location != null) {
                getView().zoomToUserLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        });
        if (!hasLocationPermission) {
            getView().checkLocationPermission();
        }
    }

    /**
     * Both conditions are required, so a nearby attraction without permission still hides the
     * button.
     */
    private boolean takePhotoEnabled() {
        return attractionInProximity && hasLocationPermission;
    }

    private void updateTakePhotoButtonState() {
        if (!isViewAttached()) return;
        if (takePhotoEnabled()) getView().showTakePhoto();
        else getView().hideTakePhoto();
    }

    private void updateMarkerPosition(Location location) {
        if (isViewAttached()) {
            getView().updateLocationMarker(
                new LatLng(location.getLatitude(), location.getLongitude()),
                location.getAccuracy());
        }
    }

    private void enableLocationFunctionality() {
        if (isViewAttached()) {
            getView().enableLocationFunctionality();
        }
    }

    public void mapMarkerClick(int id) {
        if (isViewAttached()) {
            getView().showAttractionDetail(id);
        }
    }

    public void scheduleClick() {
        if (isViewAttached()) {
            getView().showSchedule();
        }
    }
}
