package com.belvotec.pevonia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Star rating of the visit feedback screen (DoctorsVideoFeedbackActivity); the stars, steps and
 * setRating/getRating are the platform RatingBar's.
 */
public class SimpleRatingBar extends RatingBar {

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
