/*
 * Receives drag moves, drag completion and dismissals from a touch callback.
 */
package com.belvotec.pevonia.helper;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);
    void onDragCompleted();


    void onItemDismiss(int position);
}
