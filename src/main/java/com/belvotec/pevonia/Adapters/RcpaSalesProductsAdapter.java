/*
 * Shows a list of DetailedProducts in a RecyclerView, one row per product with its name, and greys
 * the rows whose product is already added. Each row click is passed, with its adapter position, to
 * a listener registered through setOnItemClickListener. Until a listener is set, clicks do
 * nothing. getItemAt lets the caller read the product behind a clicked position from the same list
 * the adapter binds.
 */
package com.belvotec.pevonia.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.DetailedProducts;

import java.util.List;

public class RcpaSalesProductsAdapter extends RecyclerView.Adapter<RcpaSalesProductsAdapter.RcpaSalesProductsViewHolder> {
    private List<DetailedProducts> rcpaSalesProductsList;
    public Activity mcontext;
    /**
     * Static, so one listener is shared by every instance of this adapter, and each call to
     * setOnItemClickListener replaces it for all of them.
     */
    private static MyClickListener myClickListener;
    RecyclerView.ViewHolder viewHolder;
    private LayoutInflater mInflater;


    public class RcpaSalesProductsViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView division;
        RelativeLayout parentLayout;


        public RcpaSalesProductsViewHolder(View view) {
            super(view);
            parentLayout = view.findViewById(R.id.parent_layout);
            name = view.findViewById(R.id.product_name);
            division = view.findViewById(R.id.product_division);

        }
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    public RcpaSalesProductsAdapter(List<DetailedProducts> rcpaSalesProductsList, Activity mcontext) {
        this.rcpaSalesProductsList = rcpaSalesProductsList;
        this.mcontext = mcontext;
        this.mInflater = LayoutInflater.from(mcontext);
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * This constructor leaves mcontext and mInflater null. Rows still inflate, because
     * onCreateViewHolder takes its inflater from the parent's context.
     */
    public RcpaSalesProductsAdapter(List<DetailedProducts> rcpaSalesProductsList) {
        this.rcpaSalesProductsList = rcpaSalesProductsList;
    }

    @Override
    public RcpaSalesProductsAdapter.RcpaSalesProductsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rcpasalesproducts_list_item, parent, false);
        RcpaSalesProductsAdapter.RcpaSalesProductsViewHolder vh = new RcpaSalesProductsAdapter.RcpaSalesProductsViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RcpaSalesProductsViewHolder holder, final int position) {
        // Both branches set the background explicitly, because a recycled holder would otherwise
        // keep the colour of the row it showed before.
        if (rcpaSalesProductsList != null && rcpaSalesProductsList.size() > 0) {
            if (rcpaSalesProductsList.get(position).isAlreadyAdded()) {
                holder.parentLayout.setBackgroundResource(R.color.light_gray);
            } else {
                holder.parentLayout.setBackgroundResource(R.color.white);
            }
            holder.name.setText(rcpaSalesProductsList.get(position).getProduct_Name());

        }

        // The position is captured when the row is bound, so the listener receives the index the
        // row had at that moment.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myClickListener != null) {
                    myClickListener.onItemClick(position, view);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for it.
        return rcpaSalesProductsList == null ? 0 : rcpaSalesProductsList.size();
    }

    /**
     * Reads straight from the bound list, so a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public DetailedProducts getItemAt(int position) {
        return rcpaSalesProductsList.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


}
