/*
 * Lists stockists with a coloured initial icon, their name and entity type, and supplies the
 * name's first letter to the fast scroller's bubble. A row is greyed when its customer is flagged
 * or when its customer code is in existingStockiestList. Rows whose code is in that list get no
 * click handler, and flagged rows ignore taps when clicked, so only unflagged stockists not
 * already in the list reach the listener. The listener is stored in a static field shared by every
 * instance.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.Customer;

import java.util.List;
import java.util.Random;

public class StockistAdapter extends RecyclerView.Adapter<StockistAdapter.StockistViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {

    private List<Customer> stockiestList;
    /**
     * Static, so it is shared by all StockistAdapter instances: setting it on one adapter replaces
     * it for every other.
     */
    private static MyClickListener myClickListener;
    /**
     * Customer codes matched against getCustomer_Code to decide which rows cannot be tapped.
     */
    private List<String> existingStockiestList;
    LayoutInflater mInflater;
    public Activity mContext;
    int red; // These are our RGB values
    int green;
    int blue;

    public StockistAdapter(List<Customer> stockiestList, Activity context, List<String> existingStockiestList) {
        this.stockiestList = stockiestList;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.existingStockiestList = existingStockiestList;
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        try {
            return Character.toString(stockiestList.get(pos).getCustomer_Name().toUpperCase().charAt(0));
        } catch(Exception e) {
            return "";
        }
    }
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public class StockistViewHolder extends RecyclerView.ViewHolder {

        TextView icon;
        TextView name;
        TextView details;
        RelativeLayout parentLayout;

        public StockistViewHolder(View itemView) {
            super(itemView);
            icon = (TextView) itemView.findViewById(R.id.stockiest_icon);
            name = (TextView) itemView.findViewById(R.id.stockiest_name);
            details = (TextView) itemView.findViewById(R.id.stockiest_details);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.parent_layout);
        }
    }

    /**
     * Leaves mContext, mInflater and existingStockiestList null; with a null existing list every
     * row gets a click handler.
     */
    public StockistAdapter(List<Customer> stockiestList1) {
        this.stockiestList = stockiestList1;
    }

    @Override
    public StockistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.stockiest_list_item, parent, false);
        StockistViewHolder holder = new StockistViewHolder(itemview);

        return holder;
    }

    @Override
    public void onBindViewHolder(StockistViewHolder holder, final int position) {

        // An empty list means nothing is bound.
        if(stockiestList!=null&&stockiestList.size()>0) {

            Random rand = new Random();

            // Choose a new RGB color (24 bit)
            red = rand.nextInt(256);
            green = rand.nextInt(256);
            blue = rand.nextInt(256);

            // A fresh random opaque colour is drawn on every bind, so a row's icon colour changes
            // whenever the row is bound again.
            int i = Color.argb(255, rand.nextInt(256), rand.nextInt(256),rand.nextInt(256));


            // mutate() makes the colour change apply only to this row's drawable and not to others
            // sharing the same background state.
            GradientDrawable drawable = (GradientDrawable) holder.icon.getBackground().mutate();

            // The icon shows the name's first character as stored, not upper-cased as in the
            // bubble; "$" stands in for a null or empty name.
            if (!TextUtils.isEmpty(stockiestList.get(position).getCustomer_Name())) {
                holder.icon.setText(String.valueOf(stockiestList.get(position).getCustomer_Name().charAt(0)));
            } else {
                holder.icon.setText("$");
            }
            drawable.setColor(i);
            holder.name.setText(stockiestList.get(position).getCustomer_Name());
            holder.details.setText(stockiestList.get(position).getCustomer_Entity_Type());
            if (getItemAt(position).isFlag()) {
                holder.parentLayout.setBackgroundColor(Color.parseColor("#efefef"));
            } else {
                holder.parentLayout.setBackgroundColor(Color.TRANSPARENT);
            }

            // This branch sets the background again after the flag check, keeping a flagged
            // stockist not in existingStockiestList grey.
            if (existingStockiestList == null || !existingStockiestList.contains(stockiestList.get(position).getCustomer_Code())) {
                // The flag is checked again at tap time, so a stockist flagged after binding no
                // longer reaches the listener.
                holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myClickListener != null) {
                            if (!getItemAt(position).isFlag()) {
                                myClickListener.onItemClick(position, v);
                            }

                        }

                    }
                });
                holder.parentLayout.setBackgroundColor(getItemAt(position).isFlag() ? Color.parseColor("#efefef") : Color.TRANSPARENT);
            } else {
                // Recycled holders may still carry the listener of a selectable stockist
                holder.parentLayout.setOnClickListener(null);
                holder.parentLayout.setBackgroundColor(Color.parseColor("#efefef"));
            }
        }
    }

    public interface MyClickListener {

        public void onItemClick(int position, View v);

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return stockiestList==null ? 0 : stockiestList.size();
    }

    public Customer getItemAt(int pos) {
        return stockiestList.get(pos);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
