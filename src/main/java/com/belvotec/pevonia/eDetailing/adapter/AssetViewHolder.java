/*
 * Holds the views of one asset row inside a story card's nested list, which the nested adapter in
 * AssetListOnPlayerAdapter fills, and keeps the outer adapter instance passed to it.
 */
package com.belvotec.pevonia.eDetailing.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvotec.pevonia.R;

class AssetViewHolder extends RecyclerView.ViewHolder {
    ImageView img;
    TextView assetName;
    TextView display_order;
    final AssetListOnPlayerAdapter adapter;

    public AssetViewHolder(AssetListOnPlayerAdapter adapter , View view) {
        super(view);
        this.adapter=adapter;
        // Uses the same view IDs as the plain player row's holder.
        img = view.findViewById(R.id.iv_asset_list_thumnail);
        assetName = view.findViewById(R.id.asset_name);
        display_order = view.findViewById(R.id.circle_shape_display_order);
    }
}
