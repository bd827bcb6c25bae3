package com.belvotec.pevonia.eDetailing.customviews.image;

/**
 * Taps reported by the player page layouts (MySingleTapRelativeLayout).
 */
public interface OnSingleTapImage {
    void OnSingleTap();

    void OnTwoFingerDoubleTap();
}
