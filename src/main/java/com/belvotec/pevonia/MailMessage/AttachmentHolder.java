package com.belvotec.pevonia.MailMessage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

/**
 * Views for one attachment item. When binding, the detail screen hides number_display, asset_name
 * and asset_desc, so only the image shows. Tapping the image starts the download.
 *
 * View holder for one attachment thumbnail in a message row's horizontal list.
 */
class AttachmentHolder extends RecyclerView.ViewHolder {
    ImageView imageAttachmentView;
    final TextView number_display, asset_name;
    MessageDetailsActivity activity;
    final CustomFontTextView asset_desc;

    public AttachmentHolder(MessageDetailsActivity activity, View view) {
        super(view);
        this.activity = activity;
        imageAttachmentView = view.findViewById(R.id.img_attachment);
        number_display = view.findViewById(R.id.circle_shape_display_order);
        asset_name = view.findViewById(R.id.asset_name);
        asset_desc = view.findViewById(R.id.txt_asset_desc);
    }

    ImageView imageView;
    MessageListAdapter adapter;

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
