package com.belvotec.pevonia.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Hook for starting a drag on a given view holder from code.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
