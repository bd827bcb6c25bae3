// Stand-in for MPAndroidChart: names of animation curves.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInBounce
    }
}
