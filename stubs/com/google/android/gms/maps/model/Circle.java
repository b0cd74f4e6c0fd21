// Stand-in for com.google.android.gms.maps.model.Circle (Google Play services maps).
package com.google.android.gms.maps.model;

/**
 * A circle on the map: center and radius in metres.
 */
public final class Circle {
    private LatLng center;
    private double radius;

    /** Stand-in only: made by GoogleMap.addCircle. */
    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
