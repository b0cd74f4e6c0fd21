/*
 * Callbacks the presenter invokes on the map screen: drawing attractions and the user's marker,
 * toggling the take-photo button, and opening the camera, detail, schedule or permission prompt.
 */
package hardcode.christmascamera.map;

import com.google.android.gms.maps.model.LatLng;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import hardcode.christmascamera.model.AttractionRLM;

import java.util.List;

interface MapsView extends MvpView {

    void showMapAttractions(List<AttractionRLM> attractions);

    void zoomToUserLocation(LatLng position);

    /**
     * accuracy comes from Location.getAccuracy, in metres.
     */
    void updateLocationMarker(LatLng position, float accuracy);

    void showTakePhoto();

    void hideTakePhoto();

    void showCameraActivity(int attractionId);

    void showLocationFarAwayDialog();

    void showAttractionDetail(int attractionId);

    void checkLocationPermission();

    void showSchedule();

    void enableLocationFunctionality();
}
