// Stand-in for Google Maps: the map's control and gesture switches (the stand-in map honours scroll gestures).
package com.google.android.gms.maps;

public class UiSettings {

    /**
     * Only scroll has a getter and takes effect; the real class offers a getter for every switch,
     * and the map obeys each.
     */
    private boolean mapToolbarEnabled = true, myLocationButtonEnabled = true, indoorLevelPickerEnabled = true,
            rotateGesturesEnabled = true, scrollGesturesEnabled = true, tiltGesturesEnabled = true,
            zoomControlsEnabled, zoomGesturesEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        indoorLevelPickerEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }
}
