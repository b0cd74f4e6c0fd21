/*
 * Turns fused location updates into an RxJava stream tied to a lifecycle. Once it is registered as
 * an observer, ON_CREATE builds the client and callback, ON_RESUME starts high-accuracy updates if
 * either location permission is granted, and ON_PAUSE removes them. Each non-null location is
 * pushed into a BehaviorSubject, exposed by getLastLocation, so a new subscriber first receives
 * the most recent location and then later ones. create must run before the other two, because they
 * use the client and callback it assigns.
 */
package hardcode.christmascamera.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

class LocationService implements LifecycleObserver {

    private static final String TAG = "LocationService.class";

    private Context context;

    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationCallback locationCallback;
    /**
     * Created with the object, so getLastLocation can be subscribed to before any lifecycle event
     * or location arrives.
     */
    private BehaviorSubject<Location> locationSubject = BehaviorSubject.create();


    LocationService(Context context) {
        this.context = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void create() {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Log.i(TAG, "onLocationResult: Received new location update.");
                if (locationResult.getLastLocation() != null) {
                    locationSubject.onNext(locationResult.getLastLocation());
                }
            }
        };
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void startLocationTracking() {
        // Without either permission, no updates are requested and the subject stays silent.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Updates are asked for every 5000 ms, but are accepted as often as every 2000 ms.
        LocationRequest req = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(5000)
                .setFastestInterval(2000);


        fusedLocationProviderClient.requestLocationUpdates(req, locationCallback, null);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void stopLocationTracking() {
        // Removal needs the same callback instance that was passed to requestLocationUpdates.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
    }

    Observable<Location> getLastLocation() {
        return locationSubject;
    }
}
