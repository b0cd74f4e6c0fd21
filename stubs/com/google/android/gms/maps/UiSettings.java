// Stand-in for com.google.android.gms.maps.UiSettings (Google Play services maps).
package com.google.android.gms.maps;

/**
 * The map's UI switches, kept as state.
 */
public final class UiSettings {
    private boolean mapToolbarEnabled = true;

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }
}
