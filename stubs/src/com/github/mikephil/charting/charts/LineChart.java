// Stand-in for MPAndroidChart: a line chart view that draws each line and its points (axis settings are kept, not drawn).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Unlike MPAndroidChart, the axis, grid background, drag, scaling and pinch-zoom settings are only
 * stored. No axis, grid or value label is drawn, and the chart cannot be panned or zoomed.
 */
public class LineChart extends Chart<LineData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final float density = getResources().getDisplayMetrics().density;
    private boolean drawGridBackground, dragEnabled, scaleEnabled, pinchZoom;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** {minX, maxX, minY, maxY} over all entries; y always includes 0. */
    private float[] bounds() {
        float[] b = {Float.MAX_VALUE, -Float.MAX_VALUE, 0f, 0f};
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : ((LineDataSet) set).getValues()) {
                b[0] = Math.min(b[0], e.getX());
                b[1] = Math.max(b[1], e.getX());
                b[2] = Math.min(b[2], e.getY());
                b[3] = Math.max(b[3], e.getY());
            }
        }
        return b;
    }

    private float px(Entry e, float[] b) {
        float pad = 16 * density;
        return b[1] > b[0] ? pad + (e.getX() - b[0]) / (b[1] - b[0]) * (getWidth() - 2 * pad) : getWidth() / 2f;
    }

    private float py(Entry e, float[] b) {
        float pad = 16 * density;
        return b[3] > b[2] ? getHeight() - pad - (e.getY() - b[2]) / (b[3] - b[2]) * (getHeight() - 2 * pad) : getHeight() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float[] b = bounds();
        for (ILineDataSet s : data.getDataSets()) {
            LineDataSet set = (LineDataSet) s;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            for (int i = 1; i < set.getValues().size(); i++) {
                Entry from = set.getValues().get(i - 1), to = set.getValues().get(i);
                canvas.drawLine(px(from, b), py(from, b), px(to, b), py(to, b), paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (Entry e : set.getValues()) {
                canvas.drawCircle(px(e, b), py(e, b), set.getCircleRadius() * density, paint);
            }
        }
    }

    /**
     * A tap selects a point only when it lands within 24 dp of it, unlike MPAndroidChart, which
     * highlights the entry nearest by x.
     */
    @Override
    protected Entry entryAt(float x, float y) {
        float[] b = bounds();
        Entry nearest = null;
        double best = 24 * density;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : ((LineDataSet) set).getValues()) {
                double d = Math.hypot(x - px(e, b), y - py(e, b));
                if (d <= best) {
                    best = d;
                    nearest = e;
                }
            }
        }
        return nearest;
    }
}
