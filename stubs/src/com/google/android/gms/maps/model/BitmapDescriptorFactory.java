// Stand-in for Google Maps: default markers coloured by hue (degrees on the colour wheel).
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

    public static final float HUE_ORANGE = 30f;
    public static final float HUE_GREEN = 120f;
    public static final float HUE_AZURE = 210f;
    public static final float HUE_BLUE = 240f;
    public static final float HUE_VIOLET = 270f;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
