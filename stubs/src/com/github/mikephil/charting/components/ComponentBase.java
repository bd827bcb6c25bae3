// Stand-in for MPAndroidChart: a chart part that can be switched off.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
