// Stand-in for MPAndroidChart: base chart view; keeps its data and settings, draws through the subclass, reports taps.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws only the data or, with none, the no-data text. Unlike MPAndroidChart, the legend and
 * description are kept but never drawn, and no highlight is kept or drawn. Touch gives only
 * gesture start, single tap and gesture end, with no drag, long-press, double-tap or fling
 * callbacks.
 */
public abstract class Chart<T> extends View {

    /** getPaint key of the paint for the "no data" text. */
    public static final int PAINT_INFO = 7;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    protected T data;
    private Legend legend = new Legend();
    private Description description = new Description();
    private OnChartValueSelectedListener valueSelectedListener;
    private OnChartGestureListener gestureListener;
    private boolean touchEnabled = true;
    private float downX, downY;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        infoPaint.setColor(Color.DKGRAY);
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    /**
     * Only the info paint is returned here; any other key, such as the description paint's, gives
     * null, while MPAndroidChart returns that paint too.
     */
    public Paint getPaint(int which) {
        return which == PAINT_INFO ? infoPaint : null;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        valueSelectedListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** The stand-in does not animate; the chart is drawn in its final state. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    protected abstract void drawData(Canvas canvas);

    /** The entry drawn at (x, y), or null. */
    protected abstract Entry entryAt(float x, float y);

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, infoPaint);
        } else {
            drawData(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            if (gestureListener != null) {
                gestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean tap = Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop;
            if (tap && gestureListener != null) {
                gestureListener.onChartSingleTapped(event);
            }
            if (tap && valueSelectedListener != null && data != null) {
                Entry entry = entryAt(event.getX(), event.getY());
                if (entry != null) {
                    // as in MPAndroidChart, a pie highlight's x is the index of the tapped slice
                    float x = data instanceof PieData ? ((PieData) data).getDataSet().getValues().indexOf(entry) : entry.getX();
                    valueSelectedListener.onValueSelected(entry, new Highlight(x, entry.getY()));
                } else {
                    valueSelectedListener.onNothingSelected();
                }
            }
            if (gestureListener != null) {
                gestureListener.onChartGestureEnd(event, tap ? ChartTouchListener.ChartGesture.SINGLE_TAP : ChartTouchListener.ChartGesture.NONE);
            }
        }
        return true;
    }
}
