// Stand-in for the Bing Maps view SDK: a plain view that draws the layers' polylines and pushpins; a tapped pushpin goes to the listener.
package org.bingmaps.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BingMapsView extends View {

    private final LayerManager layerManager = new LayerManager(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private MapLoadedListener mapLoadedListener;
    private EntityClickedListener entityClickedListener;
    private String key;
    private Coordinate center = new Coordinate(0, 0);
    private int zoom = 1;

    public BingMapsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8E4D8);
    }

    public void setMapLoadedListener(MapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setEntityClickedListener(EntityClickedListener listener) {
        entityClickedListener = listener;
    }

    /**
     * Like the SDK's map page, the plain map loads off the main thread and takes a moment
     * (LOAD_MILLIS); it then reports loaded on the main thread.
     */
    public void loadMap(String key, Coordinate center, int zoom) {
        // The key is stored but never sent anywhere, while the real control passes it to Bing Maps
        // as credentials.
        this.key = key;
        setCenterAndZoom(center, zoom);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(LOAD_MILLIS);
                } catch (InterruptedException ignored) {
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mapLoadedListener != null) {
                            mapLoadedListener.onAvailableChecked();
                        }
                    }
                });
            }
        }).start();
    }

    private static final long LOAD_MILLIS = 1000;

    public void setCenterAndZoom(Coordinate center, int zoom) {
        this.center = center;
        this.zoom = zoom;
        invalidate();
    }

    public LayerManager getLayerManager() {
        return layerManager;
    }

    /** Plain equirectangular view around the centre, 256 px for the world at zoom 0. */
    private float pixelsPerDegree() {
        // The real map uses the Web Mercator projection, so points far from the equator land at
        // other positions there than in this linear scale.
        return (float) (256 * Math.pow(2, zoom) / 360);
    }

    private float x(Coordinate c) {
        return getWidth() / 2f + (float) (c.longitude - center.longitude) * pixelsPerDegree();
    }

    private float y(Coordinate c) {
        return getHeight() / 2f - (float) (c.latitude - center.latitude) * pixelsPerDegree();
    }

    private float radius(PushpinOptions options) {
        int size = Math.max(options.Width, options.Height);
        return size > 0 ? size / 2f : 12 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        for (EntityLayer layer : layerManager.layers()) {
            for (Object entity : layer.entities) {
                if (entity instanceof Polyline) {
                    Polyline line = (Polyline) entity;
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.BLUE);
                    paint.setStrokeWidth(line.Options == null ? density * 2 : line.Options.StrokeThickness);
                    for (int i = 1; i < line.locations.size(); i++) {
                        canvas.drawLine(x(line.locations.get(i - 1)), y(line.locations.get(i - 1)),
                                x(line.locations.get(i)), y(line.locations.get(i)), paint);
                    }
                } else {
                    Pushpin pin = (Pushpin) entity;
                    float r = radius(pin.options);
                    paint.setStyle(Paint.Style.FILL);
                    // Pins with different icons get different colours.
                    paint.setColor(pin.options.Icon == null ? Color.RED
                            : Color.HSVToColor(new float[]{(pin.options.Icon.hashCode() & 0x7fffffff) % 360, 0.8f, 0.8f}));
                    canvas.drawCircle(x(pin.location), y(pin.location), r, paint);
                    if (pin.options.Text != null) {
                        paint.setColor(Color.WHITE);
                        paint.setTextSize(r);
                        canvas.drawText(pin.options.Text, x(pin.location), y(pin.location) + r / 3, paint);
                    }
                }
            }
        }
    }

    /**
     * Only taps on pushpins are handled, while the real map also pans and zooms by drag and pinch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && entityClickedListener != null) {
            for (EntityLayer layer : layerManager.layers()) {
                for (int i = layer.entities.size() - 1; i >= 0; i--) {
                    Object entity = layer.entities.get(i);
                    if (entity instanceof Pushpin) {
                        Pushpin pin = (Pushpin) entity;
                        if (Math.hypot(event.getX() - x(pin.location), event.getY() - y(pin.location)) <= radius(pin.options)) {
                            entityClickedListener.onAvailableChecked(layer.name, i);
                            return true;
                        }
                    }
                }
            }
        }
        return true;
    }
}
