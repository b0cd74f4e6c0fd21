// Stand-in for com.google.android.gms.maps.model.CircleOptions (Google Play services maps).
package com.google.android.gms.maps.model;

/**
 * Builder of a circle. Stroke and fill only shape drawing, which this map does not do.
 */
public final class CircleOptions {
    LatLng center;
    double radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }
}
