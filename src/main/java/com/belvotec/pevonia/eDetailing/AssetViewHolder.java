/*
 * Holds the views of one asset tile in a story's horizontal strip (thumbnail, name, display-order
 * badge and a description line), each looked up once when the tile is inflated.
 */
package com.belvotec.pevonia.eDetailing;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

class AssetViewHolder extends RecyclerView.ViewHolder {
    ImageView img;
    TextView assetName, display_order;
    /**
     * The cast needs the view with id txt_asset_desc to be a CustomFontTextView, otherwise the
     * constructor throws ClassCastException.
     */
    CustomFontTextView assetDec;

    public AssetViewHolder(View itemView) {
        super(itemView);
        img = (ImageView) itemView.findViewById(R.id.img_attachment);
        assetName = (TextView) itemView.findViewById(R.id.asset_name);
        display_order=(TextView) itemView.findViewById(R.id.circle_shape_display_order);
        assetDec = (CustomFontTextView) itemView.findViewById(R.id.txt_asset_desc);
    }
}
