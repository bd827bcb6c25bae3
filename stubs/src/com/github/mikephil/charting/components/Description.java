// Stand-in for MPAndroidChart: the chart description text (kept, not drawn).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
