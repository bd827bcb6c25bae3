/*
 * Clips every draw of the image to a rounded rectangle covering the whole view, using a corner
 * radius shared by all instances.
 */
package com.belvotec.pevonia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
    /**
     * Static, so changing it affects every instance the next time each view draws.
     */
    public static float radius = 100;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path clipPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        // A 200×200 view with radius 100 is clipped to a full circle.
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip must be applied before super.onDraw so the image itself is cut to the shape.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
