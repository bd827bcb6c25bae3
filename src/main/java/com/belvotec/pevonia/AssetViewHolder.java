/*
 * Holds one asset row's thumbnail image and name label, found once in the inflated row view so
 * each bind reuses them.
 */
package com.belvotec.pevonia;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AssetViewHolder extends RecyclerView.ViewHolder {

    ImageView img;
    TextView assetName;

    public AssetViewHolder(View v) {
        super(v);
        img = (ImageView) v.findViewById(R.id.img_attachment);
        assetName = (TextView) v.findViewById(R.id.asset_name);
   }


}
