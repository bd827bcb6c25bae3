// Stand-in for MPAndroidChart: one chart value at position x.
package com.github.mikephil.charting.data;

public class Entry {

    private final float x, y;
    private Object data;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** Extra object attached to the entry (none in this stand-in's constructors). */
    public Object getData() {
        return data;
    }

    public int describeContents() {
        return 0;
    }
}
