// Stand-in for MPAndroidChart: colour helpers and a default colour set.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] MATERIAL_COLORS = {
            rgb("#4caf50"), rgb("#ffc107"), rgb("#2196f3"), rgb("#f44336")
    };

    /** "#rrggbb" to an opaque colour. */
    public static int rgb(String hex) {
        return Color.parseColor(hex);
    }
}
