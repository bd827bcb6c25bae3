// Stand-in for MPAndroidChart: a pie chart view; draws the slices, the hole and the centre text, and reports the tapped slice.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Unlike MPAndroidChart, slice labels and the transparent circle are never drawn: setDrawSliceText
 * and setTransparentCircleRadius only store their values, and a tapped slice is neither
 * highlighted nor pulled out.
 */
public class PieChart extends Chart<PieData> {

    private boolean drawSliceText = true, drawHoleEnabled = true;
    private CharSequence centerText = "";
    private float holeRadius = 50f, transparentCircleRadius = 55f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    /** Percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /** Percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) * 0.45f;
    }

    private float total(List<PieEntry> values) {
        float total = 0f;
        for (PieEntry e : values) {
            total += e.getY();
        }
        return total;
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<PieEntry> values = data.getDataSet().getValues();
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius(), total = total(values);
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        float start = -90f;
        for (int i = 0; i < values.size(); i++) {
            float sweep = total > 0 ? values.get(i).getY() / total * 360f : 360f / values.size();
            paint.setColor(data.getDataSet().getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            // the value, printed by the data's formatter, in the middle of the slice ring
            double middle = Math.toRadians(start + sweep / 2);
            float textRadius = r * (drawHoleEnabled ? (1 + holeRadius / 100f) / 2 : 0.6f);
            paint.setColor(Color.WHITE);
            paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
            canvas.drawText(data.getValueFormatter().getFormattedValue(values.get(i).getY()),
                    cx + (float) Math.cos(middle) * textRadius, cy + (float) Math.sin(middle) * textRadius, paint);
            start += sweep;
        }
        if (drawHoleEnabled) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        paint.setColor(Color.BLACK);
        canvas.drawText(centerText.toString(), cx, cy, paint);
    }

    @Override
    protected Entry entryAt(float x, float y) {
        List<PieEntry> values = data.getDataSet().getValues();
        float cx = getWidth() / 2f, cy = getHeight() / 2f, total = total(values);
        double distance = Math.hypot(x - cx, y - cy);
        if (values.isEmpty() || distance > radius() || (drawHoleEnabled && distance < radius() * holeRadius / 100f)) {
            return null;
        }
        // angle clockwise from the top, as the slices are drawn
        double angle = (Math.toDegrees(Math.atan2(y - cy, x - cx)) + 90 + 360) % 360;
        float start = 0f;
        for (PieEntry e : values) {
            float sweep = total > 0 ? e.getY() / total * 360f : 360f / values.size();
            if (angle < start + sweep) {
                return e;
            }
            start += sweep;
        }
        return values.get(values.size() - 1);
    }
}
