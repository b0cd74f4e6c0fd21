// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Play services maps).
package com.google.android.gms.maps;

/**
 * Receives the map from SupportMapFragment.getMapAsync.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
