// Stand-in for the FlexibleCalendar library: a day cell, a TextView that draws a circle behind the day and a dot per event.
package com.p_v.flexiblecalendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.p_v.flexiblecalendar.entity.Event;

import java.util.List;

public class BaseCellView extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleColor;
    private int lockedDate;
    private List<? extends Event> events;

    public BaseCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColor(int color) {
        circleColor = color;
        invalidate();
    }

    /** Marks the cell as a locked day; its background (the lock) is then left uncovered. */
    public void setLockeddate(int day) {
        lockedDate = day;
        invalidate();
    }

    public void setEvents(List<? extends Event> events) {
        this.events = events;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) * 0.4f;
        if (lockedDate == 0) {
            // A selected day gets a white ring around its colour.
            if (isSelected()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, radius, paint);
                radius *= 0.8f;
            }
            if (circleColor != 0) {
                paint.setColor(circleColor);
                canvas.drawCircle(cx, cy, radius, paint);
            }
        }
        super.onDraw(canvas);
        if (events != null && !events.isEmpty()) {
            float dot = Math.max(2f, radius / 8f);
            float x = cx - (events.size() - 1) * dot * 1.5f;
            float y = getHeight() - Math.max(dot * 2f, getPaddingBottom() / 2f);
            for (Event event : events) {
                paint.setColor(event.getColor());
                canvas.drawCircle(x, y, dot, paint);
                x += dot * 3f;
            }
        }
    }
}
