package com.belvotec.pevonia.eDetailing.customviews.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video surface of the asset player page (fragment_video_viewer). Playback, seeking and the
 * listeners are the platform VideoView's.
 */
public class HiDoctorVideoview extends VideoView {

    public HiDoctorVideoview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
