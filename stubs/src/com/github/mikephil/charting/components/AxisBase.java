// Stand-in for MPAndroidChart: axis settings (kept; the stand-in charts draw no axes).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private float axisMaximum = Float.NaN, axisMinimum = Float.NaN, xOffset, yOffset;
    private boolean drawAxisLine = true, drawGridLines = true, drawLabels = true, granularityEnabled;
    private int gridColor, textColor;
    private IAxisValueFormatter valueFormatter;

    /**
     * Only stores the value; MPAndroidChart also marks the maximum as custom and recomputes the
     * axis range.
     */
    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setXOffset(float offset) {
        xOffset = offset;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }
}
