/*
 * Shows a caller-chosen number of rows inflated from graph_asset_list_row, with no row given any
 * data. The count passed to the constructor becomes the whole item count.
 */
package com.belvotec.pevonia.eDetailing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvotec.pevonia.R;

public class GraphAssetAdapter extends RecyclerView.Adapter<GraphAssetAdapter.MyGraphAssetListViewHolder> {

    private Context mContext;
    /**
     * Item count fixed at construction and returned unchanged by getItemCount.
     */
    private int ReturnCount;

    public GraphAssetAdapter(Context context, int count) {
        this.mContext = context;
        ReturnCount = count;

    }

    @Override
    public MyGraphAssetListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, leaving the RecyclerView to attach the row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.graph_asset_list_row, parent, false);
        return new MyGraphAssetListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyGraphAssetListViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return ReturnCount;
    }

    public class MyGraphAssetListViewHolder extends RecyclerView.ViewHolder {
        public MyGraphAssetListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
