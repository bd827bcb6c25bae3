package com.belvotec.pevonia.MailMessage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

/**
 * View holder for one attachment thumbnail in a message row's horizontal list.
 */
class AttachmentHolder extends RecyclerView.ViewHolder {
    final ImageView imageView;
    final MessageListAdapter adapter;
    final TextView number_display, asset_name;
    final CustomFontTextView asset_desc;

    /**
     * All four views are looked up. MessageListAdapter hides the number, name and description
     * views.
     */
    public AttachmentHolder(MessageListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.imageView = (ImageView) view.findViewById(R.id.img_attachment);
        this.number_display = (TextView) view.findViewById(R.id.circle_shape_display_order);
        this.asset_name = (TextView) view.findViewById(R.id.asset_name);
        this.asset_desc = (CustomFontTextView) view.findViewById(R.id.txt_asset_desc);


    }
}
