/*
 * Shows a list of Customer records as rows, each with the name and a one-letter icon on a randomly
 * coloured circle background, and passes row taps to an optional listener. onCreateViewHolder
 * inflates the row layout through the owning activity and wraps it in the inner holder.
 * onBindViewHolder fills that holder from the list entry at the same position. getValueAt lets the
 * caller turn a tapped position back into its Customer. The list is kept by reference, so later
 * changes by the caller show up once the adapter is notified.
 */
package com.belvotec.pevonia.complaint;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.models.Customer;

import java.util.List;
import java.util.Random;

/**
 * Doctor list view adapter
 */
public class DoctorComplaintListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    DoctorComplaintListActivity mContext;
    List<Customer> doctorListComplaintModels;
    private LayoutInflater mInflater;
    int red, green, blue;
    /**
     * Optional; while it is null, row taps are ignored.
     */
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;


    public DoctorComplaintListAdapter(DoctorComplaintListActivity context, List<Customer>
            doctorListModels) {
        this.mContext = context;
        this.doctorListComplaintModels = doctorListModels;
        this.mInflater = LayoutInflater.from(mContext);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View mLayout = mContext.getLayoutInflater().inflate(R.layout.doctor_complaint_list_items, parent, false);
        RecyclerView.ViewHolder holder = new DoctorListComplaintViewHolder(mLayout);

        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        onBindDetails(holder, position);

    }

    /**
     * Binding is skipped entirely when the list is null or empty, so the holder keeps whatever it
     * showed before.
     */
    private void onBindDetails(final RecyclerView.ViewHolder holder, final int position) {
        if (doctorListComplaintModels != null && doctorListComplaintModels.size() > 0) {
            // A new Random and a new colour are drawn on every bind, so a row's icon colour
            // changes each time it is rebound, for example after scrolling back into view.
            Random rnd = new Random();
            red = rnd.nextInt(256);
            green = rnd.nextInt(256);
            blue = rnd.nextInt(256);
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            DoctorListComplaintViewHolder doctorListViewHolder = (DoctorListComplaintViewHolder) holder;
            // mutate() gives this view its own drawable state; without it, rows sharing the same
            // background resource would all show the last colour set.
            GradientDrawable drawable = (GradientDrawable) doctorListViewHolder.doctorIconCustomFontTextView.getBackground().mutate();
            drawable.setColor(color);

            ((DoctorListComplaintViewHolder) holder).doctorNameCustomFontTextView.setText(doctorListComplaintModels.get(position).getCustomer_Name());
            ((DoctorListComplaintViewHolder) holder).doctorIconCustomFontTextView.setText(doctorListComplaintModels.get(position).getCustomer_Name().isEmpty() ? "" : String.valueOf
                    (doctorListComplaintModels.get
                            (position).getCustomer_Name().charAt(0)));
            // The click handler reports the position captured at bind time, not a position looked
            // up when the tap happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return doctorListComplaintModels.size();
    }

    /**
     * Uses List.get, so a position outside the list throws IndexOutOfBoundsException.
     */
    public Customer getValueAt(int position) {
        return doctorListComplaintModels.get(position);
    }


    class DoctorListComplaintViewHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView doctorNameCustomFontTextView, doctorIconCustomFontTextView;


        /**
         * After ButterKnife.bind, both text views are looked up directly by id: doctor_name shows
         * the full name and doctor_icon shows the first letter.
         */
        public DoctorListComplaintViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            doctorNameCustomFontTextView = (CustomFontTextView) itemView.findViewById(R.id.doctor_name);
            doctorIconCustomFontTextView = (CustomFontTextView) itemView.findViewById(R.id.doctor_icon);
        }
    }



    public RecyclerItemClickListener.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(RecyclerItemClickListener.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
