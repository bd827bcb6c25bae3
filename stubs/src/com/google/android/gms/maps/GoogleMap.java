// Stand-in for Google Maps: keeps markers and camera, draws markers as dots on a plain view; taps and drags call the listeners.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2f;
    private boolean trafficEnabled, myLocationEnabled;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnCameraMoveListener onCameraMoveListener;
    final View view;

    GoogleMap(Context context) {
        view = new MapView(context);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    /**
     * Jumps at once and tells no camera listener; the real map animates and reports the move.
     */
    public void animateCamera(CameraUpdate update) {
        target = update.target;
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        // Carries only the target; the real position also has zoom, tilt and bearing.
        return new CameraPosition(target);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    /**
     * Only stored; the real map checks the location permission and throws SecurityException
     * without it.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    /** The plain map has nothing to fetch, so it reports loaded on the next main-thread turn. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    private class MapView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float radius = 8 * getResources().getDisplayMetrics().density;
        private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        private float downX, downY, lastX, lastY;
        private boolean dragging;

        MapView(Context context) {
            super(context);
            setBackgroundColor(0xFFE8E4D8);
        }

        /** Plain equirectangular view around the camera target, 256 px for the world at zoom 0. */
        private float pixelsPerDegree() {
            return (float) (256 * Math.pow(2, zoom) / 360);
        }

        private float x(LatLng position) {
            return getWidth() / 2f + (float) (position.longitude - target.longitude) * pixelsPerDegree();
        }

        private float y(LatLng position) {
            // Latitude is scaled linearly, unlike the real map's Mercator projection, so
            // north–south spacing differs from the real map away from the equator.
            return getHeight() / 2f - (float) (position.latitude - target.latitude) * pixelsPerDegree();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Marker marker : markers) {
                marker.draw(canvas, x(marker.getPosition()), y(marker.getPosition()), radius, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only one-finger drags and taps are handled; zoom, tilt and rotate gestures, and
            // their switches in UiSettings, have no effect here, unlike on the real map.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!uiSettings.isScrollGesturesEnabled()) {
                        return true;
                    }
                    if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                        dragging = true;
                        if (onCameraMoveStartedListener != null) {
                            onCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
                        }
                    }
                    if (dragging) {
                        target = new LatLng(target.latitude + (event.getY() - lastY) / pixelsPerDegree(),
                                target.longitude - (event.getX() - lastX) / pixelsPerDegree());
                        lastX = event.getX();
                        lastY = event.getY();
                        invalidate();
                        if (onCameraMoveListener != null) {
                            onCameraMoveListener.onCameraMove();
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        clickMarkerAt(event.getX(), event.getY());
                    }
                    return true;
                default:
                    return true;
            }
        }

        /** The topmost marker under the tap goes to the listener; unless it consumes the tap, the marker shows its title and is centred. */
        private void clickMarkerAt(float tapX, float tapY) {
            for (int i = markers.size() - 1; i >= 0; i--) {
                Marker marker = markers.get(i);
                float x = x(marker.getPosition()), y = y(marker.getPosition()) - radius;
                if (Math.hypot(tapX - x, tapY - y) <= radius * 2) {
                    if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                        marker.showInfoWindow();
                        target = marker.getPosition();
                    }
                    invalidate();
                    return;
                }
            }
        }
    }
}
