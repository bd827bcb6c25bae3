package com.belvotec.pevonia.eDetailing.customviews.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.belvotec.pevonia.eDetailing.customviews.image.OnSingleTapImage;

/**
 * Player page background that reports a confirmed single tap and a two-finger double tap to its
 * OnSingleTapImage listener. Touches taken by child views (the player buttons) do not reach it.
 */
public class MySingleTapRelativeLayout extends RelativeLayout {

    private OnSingleTapImage onSingleTapListener;
    private GestureDetector gestureDetector;
    private long lastTwoFingerTapTime;

    public MySingleTapRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onSingleTapListener != null) {
                    onSingleTapListener.OnSingleTap();
                }
                return true;
            }
        });
    }

    public void setOnSingleTapListener(OnSingleTapImage onSingleTapListener) {
        this.onSingleTapListener = onSingleTapListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A second two-finger touch within the double tap timeout is a two-finger double tap.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
            long now = event.getEventTime();
            if (now - lastTwoFingerTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                lastTwoFingerTapTime = 0;
                if (onSingleTapListener != null) {
                    onSingleTapListener.OnTwoFingerDoubleTap();
                }
            } else {
                lastTwoFingerTapTime = now;
            }
        }
        return gestureDetector.onTouchEvent(event);
    }
}
