package com.belvotec.pevonia.eDetailing.swipegesture;

import android.view.MotionEvent;

/**
 * Vertical swipes on a player page: the right half changes the volume, the left half the
 * brightness. deltaY is the distance from the first touch of the gesture.
 */
public interface PlayerBrightnessVolumeEventsListener {
    void onVolumeUpScroll(MotionEvent e2, float deltaY);

    void onVolumeDownScroll(MotionEvent e2, float deltaY);

    void onBrightnessUpScroll(MotionEvent e2, float deltaY);

    void onBrightnessDownScroll(MotionEvent e2, float deltaY);
}
