/*
 * Binds product rows to a RecyclerView: each row shows the product name, and the view and delete
 * controls appear only for products flagged as already mapped. A tap on any of the three controls
 * goes to one listener with the row position and the tapped view, so the activity tells them apart
 * by view id. The listener is held in a static field, so a single registration serves every
 * instance.
 */
package com.belvotec.pevonia.doctorProductMapping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.DetailedProducts;

import java.util.ArrayList;
import java.util.List;

public class PDMProductListAdapter extends RecyclerView.Adapter<PDMProductListAdapter.PDMProductViewHolder> {

    private List<DetailedProducts> detailedProductsList = new ArrayList<>();
    Context mContext;
    private LayoutInflater mInflater;


    public PDMProductListAdapter(List<DetailedProducts> detailedProductsList, PDMProductListActivity mContext) {
        // Keeps the caller's list itself, so later changes to that list show up on the next bind.
        this.detailedProductsList = detailedProductsList;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public DetailedProducts getItemAt(int position) {
        return detailedProductsList.get(position);
    }


    @Override
    public PDMProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdm_product_list_item, parent, false);
        PDMProductViewHolder holder = new PDMProductViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(PDMProductViewHolder holder, final int position) {
        DetailedProducts detailedProducts = detailedProductsList.get(position);

        if (detailedProducts != null) {

            holder.productNameTextView.setText(detailedProducts.getProduct_Name());

            // Both controls are set on every bind, so a reused view never keeps an earlier state.
            if (detailedProducts.isDpmAvailable()) {
                holder.viewTextView.setVisibility(View.VISIBLE);
                holder.deleteImageView.setVisibility(View.VISIBLE);
            } else {
                holder.viewTextView.setVisibility(View.GONE);
                holder.deleteImageView.setVisibility(View.GONE);
            }

            holder.productNameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the position captured at bind time. With no listener set, the tap does
                    // nothing.
                    if (myClickListener != null)
                        myClickListener.onItemClick(position, v);
                }
            });

            holder.viewTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myClickListener != null)
                        myClickListener.onItemClick(position, v);
                }
            });

            holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myClickListener != null)
                        myClickListener.onItemClick(position, v);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return detailedProductsList.size();
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Static, so the listener set by the last setOnItemClickListener call applies to every adapter
     * of this class.
     */
    private static MyClickListener myClickListener;

    public class PDMProductViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView productNameTextView, viewTextView;
        ImageView deleteImageView;
        LinearLayout parentLinearLayout;

        public PDMProductViewHolder(View itemView) {
            super(itemView);
            productNameTextView = (CustomFontTextView) itemView.findViewById(R.id.product_name);
            viewTextView = (CustomFontTextView) itemView.findViewById(R.id.view_text);
            deleteImageView = (ImageView) itemView.findViewById(R.id.delete_btn);
            parentLinearLayout = (LinearLayout) itemView.findViewById(R.id.parent_layout);

        }
    }

    /**
     * Writes the static field, replacing the listener for all adapters of this class.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        PDMProductListAdapter.myClickListener = myClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only ever reused for the same
        // position.
        return position;
    }
}
