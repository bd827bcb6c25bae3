// Stand-in for the AVLoadingIndicatorView library: the platform's indeterminate progress spinner.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Hides at once, while the library's hide waits out a minimum show time.
     */
    public void hide() {
        setVisibility(View.GONE);
    }
}
