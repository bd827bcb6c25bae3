/*
 * Feeds a RecyclerView one text cell per string in a fixed array. getItemCount sizes the list from
 * the array length, onCreateViewHolder inflates grid_item, and onBindViewHolder copies the string
 * at the given position into that cell's TextView.
 */
package com.belvotec.pevonia.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.R;

/**
 * Initialize the grid item and view holder to define the items in view
 */

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

    /**
     * The array is kept by reference, so a null array makes getItemCount throw.
     */
    private String[] mGridItems;
    public GridAdapter(String[] mGriItem)
    {
        mGridItems = mGriItem;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself, but the parent is
        // still passed so the layout params in grid_item apply.
        View gridItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item, parent, false);

        ViewHolder viewHolder = new ViewHolder(gridItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_GridItem.setText(mGridItems[position]);

    }

    @Override
    public int getItemCount() {
        return mGridItems.length;
    }


    class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tv_GridItem;

        public ViewHolder(View itemView) {
            super(itemView);
            // The TextView is found once per holder, so each bind only has to set its text.
            tv_GridItem = (TextView)itemView.findViewById(R.id.tv_griditem);
        }
    }
}
