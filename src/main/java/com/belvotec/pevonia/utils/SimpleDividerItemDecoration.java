/*
 * Paints a divider drawable below each child that a RecyclerView currently holds, stretched
 * between the parent's left and right padding.
 */
package com.belvotec.pevonia.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvotec.pevonia.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

   public SimpleDividerItemDecoration(Context context){
       mDivider = context.getResources().getDrawable(R.drawable.line_divider);
}

@Override
public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
        View child = parent.getChildAt(i);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        // Starting the divider past the bottom margin keeps it outside the child's margin. A child
        // ending at 200 with margin 8 and a 2-pixel drawable gets a divider from 208 to 210.
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + mDivider.getIntrinsicHeight();

        mDivider.setBounds(left, top, right, bottom);
        mDivider.draw(c);
        }
        }

        }
