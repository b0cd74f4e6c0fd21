/*
 * Single shared holder of the location permission state, backed by a BehaviorSubject. Each
 * subscriber to locationPermission gets the latest value at once, and false until anything is set.
 */
package hardcode.christmascamera;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class LocationPermissionBus {
    private BehaviorSubject<Boolean> subject = BehaviorSubject.createDefault(false);
    private static LocationPermissionBus instance;

    public static LocationPermissionBus instanceOf() {
        if (instance == null) {
            instance = new LocationPermissionBus();
        }
        return instance;
    }

    public void setHasLocationPermission(Boolean hasPermission) {
        subject.onNext(hasPermission);
    }

    public Observable<Boolean> locationPermission() {
        return subject;
    }
}
