// Stand-in for Google Maps: a marker on the map; it copies its options and draws itself as a coloured dot.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Marker {

    private final LatLng position;
    private final String title;
    private final float hue;
    private boolean infoWindowShown, draggable;
    private float zIndex;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        hue = options.icon == null ? 0f : options.icon.hue;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    /** Draws the marker with its tip at (x, y), and its title above it while the info window is shown. */
    public void draw(Canvas canvas, float x, float y, float radius, Paint paint) {
        paint.setColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
        canvas.drawCircle(x, y - radius, radius, paint);
        if (infoWindowShown && title != null) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(radius * 1.5f);
            canvas.drawText(title, x, y - radius * 2.5f, paint);
        }
    }
}
