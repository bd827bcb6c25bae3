/*
 * Drives RecyclerView drag-and-drop and swipe through ItemTouchHelper and forwards the results to
 * an ItemTouchHelperAdapter. Each onMove passes the two adapter positions on and marks the order
 * as changed. When the helper later returns to the idle state, that mark triggers a single
 * onDragCompleted call and is then cleared. Holders that implement ItemTouchHelperViewHolder are
 * told when they are picked up and when clearView releases them. Swipes fade the row by distance,
 * and the constructor flag switches long-press dragging on or off.
 */
package com.belvotec.pevonia.helper;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Opacity restored by clearView after a swipe has faded the row.
     */
    public static final float ALPHA_FULL = 1.0f;

    private final ItemTouchHelperAdapter mAdapter;
    /**
     * Set by any onMove during a gesture and reset once onDragCompleted has been sent, so each
     * gesture that reorders produces one completion call.
     */
    private boolean mOrderChanged;

    /**
     * Set only by the constructor and read by isLongPressDragEnabled; when false, a long press
     * starts no drag.
     */
    boolean isDragable;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter,boolean dragable) {
        mAdapter = adapter;
        isDragable = dragable;

    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {

        // Only logs the outcome; the value returned below is still the superclass decision.
        if(super.canDropOver(recyclerView, current, target)){
            Log.d("dragged", "completed");

        }else {
            Log.d("dragged", "incompleted");

        }

       return super.canDropOver(recyclerView,current,target);
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {

        // The superclass behaviour is kept and a log line is added.
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        Log.d("dragged", "incompleted");

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isDragable;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // User swipe gestures are off, even though getMovementFlags still reports swipe directions
        // for non-grid lists.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid cells can be dragged in all four directions and have no swipe directions.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return  makeMovementFlags(dragFlags, swipeFlags);
        } else {
            // Linear lists drag only vertically and declare horizontal swipe directions (start and
            // end).
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // record the fact the the order changed
        mOrderChanged = true;
        // The helper has already swapped nothing itself; the adapter must move its data and
        // notify, or the views and data drift apart.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Always accepting tells ItemTouchHelper the move happened, and the adapter's own boolean
        // result is ignored.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // only removing the item not adding back to the original list.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // do no alphas on the list drags
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // scale the alpha when swiping away items
            float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // Translation is set by hand here because the superclass draw is skipped in the swipe
            // branch.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drags and the idle state use the default drawing, so dragged rows keep full opacity.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state (drag or swipe) means a holder has just been picked up.
        if(actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // see if we can use this viewholder for callbacks
            if(viewHolder instanceof ItemTouchHelperViewHolder) {
                ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
            }
        }
        // Idle means the gesture is over; completion is reported only if at least one move
        // happened.
        if( actionState == ItemTouchHelper.ACTION_STATE_IDLE && mOrderChanged ) {
            // the action state is idle, we completed something adn the order changed, everything is done

            mAdapter.onDragCompleted();
            // Cleared so the next gesture starts without a pending completion.
            mOrderChanged = false;
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the fade applied in onChildDraw so a recycled row is not left transparent.
        viewHolder.itemView.setAlpha(ALPHA_FULL);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            // Tell the view holder it's time to restore the idle state
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }
}
