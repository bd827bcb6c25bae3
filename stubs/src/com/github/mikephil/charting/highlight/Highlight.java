// Stand-in for MPAndroidChart: the selected value's position.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x, y;

    public Highlight(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    @Override
    public String toString() {
        // The library's version also prints the data set index.
        return "Highlight, x: " + x + ", y: " + y;
    }
}
