/*
 * Lists customers as rows with a randomly coloured initial badge, the customer name and a hidden
 * entity-type line, and gives a fast-scroller bubble the first letter of each name. Row taps go to
 * a listener held in a static field, so the most recently registered listener is shared by every
 * instance of this adapter. Customers whose isFlag() is true get a grey background and ignore
 * taps.
 */
package com.belvotec.pevonia.Adapters;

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

public class StockiestListAdapter extends RecyclerView.Adapter<StockiestListAdapter.DoctorsViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {
    RecyclerView.ViewHolder viewHolder;
    int red, green, blue;
    public Activity mcontext;
    int color;
    /**
     * Static, so it is set through any instance and read by all of them; while it is null, taps do
     * nothing.
     */
    private static MyClickListener myClickListener;
    private List<Customer> stockiestList;

    private LayoutInflater mInflater;

    @Override
    public String getTextToShowInBubble(int position) {
        // Upper-cases the name and takes its first character; a null or empty name throws inside
        // the try, and the bubble then shows an empty string.
        try {
            return Character.toString(stockiestList.get(position).getCustomer_Name().toUpperCase().charAt(0));
        } catch (Exception e) {
            return "";
        }
    }
    public void setOnItemClickListener(MyClickListener myClickListener) {
        StockiestListAdapter.myClickListener = myClickListener;
    }
    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * This constructor leaves mcontext and mInflater null; binding doesn't need them, since rows
     * inflate from the parent's context.
     */
    public StockiestListAdapter(List<Customer> stockiestList) {

        this.stockiestList = stockiestList;

    }

    public StockiestListAdapter(List<Customer> stockiestList, Activity context) {
        this.stockiestList = stockiestList;
        this.mcontext = context;
        this.mInflater = LayoutInflater.from(this.mcontext);
    }

    @Override
    public DoctorsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stockiest_list_item, viewGroup, false);
        return new DoctorsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DoctorsViewHolder doctorsViewHolder, final int i) {

        if (stockiestList != null && stockiestList.size() > 0) {
            // A new random colour is drawn on every bind, so a badge changes colour whenever its
            // row is rebound; each nextInt(256) gives 0 to 255 per channel, with alpha fixed at
            // 255.
            final Random r = new Random();
            red = r.nextInt(255 - 0 + 1) + 0;
            green = r.nextInt(255 - 0 + 1) + 0;
            blue = r.nextInt(255 - 0 + 1) + 0;
            int shapeColor = Color.argb(255, r.nextInt(256), r.nextInt(256), r.nextInt(256));

            // mutate() gives this badge its own drawable state, so recolouring it doesn't tint
            // other views sharing the background resource; the background must be a
            // GradientDrawable for the cast to succeed.
            GradientDrawable bgShape = (GradientDrawable) doctorsViewHolder.icon.getBackground().mutate();


            // A null or empty name shows "$" in the badge instead of an initial.
            if (!TextUtils.isEmpty(stockiestList.get(i).getCustomer_Name()))
                doctorsViewHolder.icon.setText(String.valueOf(stockiestList.get(i).getCustomer_Name().charAt(0)));
            else
                doctorsViewHolder.icon.setText("$");
            bgShape.setColor(shapeColor);
            doctorsViewHolder.name.setText(stockiestList.get(i).getCustomer_Name());


            doctorsViewHolder.details.setText(stockiestList.get(i).getCustomer_Entity_Type());
            doctorsViewHolder.details.setVisibility(View.GONE);

            doctorsViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read when the row is tapped, not when it is bound, so a customer
                    // flagged after binding already ignores taps.
                    if (myClickListener != null) {
                        if (!getItemAt(i).isFlag())
                            myClickListener.onItemClick(i, view);
                    }
                }
            });
        // Both branches set a background, so a recycled row loses the grey of a previously flagged
        // customer.
        if (getItemAt(i).isFlag()) {
            doctorsViewHolder.parentLayout.setBackgroundColor(Color.parseColor("#efefef"));
        } else {
            doctorsViewHolder.parentLayout.setBackgroundColor(Color.parseColor("#00000000"));
        }

        }
    }



    @Override
    public int getItemCount() {
        return stockiestList == null ? 0 : stockiestList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }


    /**
     * Returns the customer at that adapter position; an index outside the list throws.
     */
    public Customer getItemAt(int position) {
        return stockiestList.get(position);
    }

    public class DoctorsViewHolder extends RecyclerView.ViewHolder {
        TextView icon ,name, details;
        RelativeLayout parentLayout;

        public DoctorsViewHolder(View v) {
            super(v);
            icon = (TextView) v.findViewById(R.id.stockiest_icon);
            name = (TextView) v.findViewById(R.id.stockiest_name);
            details = (TextView) v.findViewById(R.id.stockiest_details);
            parentLayout = (RelativeLayout) v.findViewById(R.id.parent_layout);

        }
    }



}
