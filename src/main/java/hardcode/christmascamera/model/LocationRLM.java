package hardcode.christmascamera.model;

import io.realm.RealmObject;

/**
 * Realm-stored location of an attraction, in degrees.
 */
public class LocationRLM extends RealmObject {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
