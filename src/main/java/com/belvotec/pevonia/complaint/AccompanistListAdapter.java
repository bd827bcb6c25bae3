/*
 * Renders each Customer as a row with the customer's name and a round badge showing the name's
 * first character on a random background colour. The adapter keeps the list reference it is given,
 * so the item count and rows follow that list's current contents. Row views are inflated with the
 * owning activity's inflater, and the badge colour is picked again on every bind, so a row can
 * change colour when it is rebound after scrolling.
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
import com.belvotec.pevonia.models.Customer;

import java.util.List;
import java.util.Random;

public class AccompanistListAdapter extends RecyclerView.Adapter {

    int red, green, blue;
    List<Customer> doctorListComplaintModels;
    AccompanistComplaintListActivity mContext;
    private LayoutInflater mInflater;

    public AccompanistListAdapter(AccompanistComplaintListActivity context, List<Customer>
            doctorListComplaintModels) {
        this.mContext = context;
        this.doctorListComplaintModels = doctorListComplaintModels;
        mInflater = LayoutInflater.from(this.mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = mContext.getLayoutInflater().inflate(R.layout.doctor_complaint_list_items,
                parent, false);
        DoctorListComplaintViewHolder doctorListComplaintViewHolder = new
                DoctorListComplaintViewHolder(mView);
        return doctorListComplaintViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindDetails(holder, position);

    }

    private void onBindDetails(final RecyclerView.ViewHolder holder, final int position) {

        // Returns early for a null or empty list so no row is filled.
        if (doctorListComplaintModels == null || doctorListComplaintModels.size() <= 0) return;
        Random rnd = new Random();
        red = rnd.nextInt(256);
        green = rnd.nextInt(256);
        blue = rnd.nextInt(256);
        // Alpha 255 makes the colour fully opaque; each channel falls in 0 to 255 because
        // nextInt(256) excludes 256.
        int randomColor = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        DoctorListComplaintViewHolder mHolder = (DoctorListComplaintViewHolder) holder;
        // The badge's background must be a GradientDrawable, or this cast throws
        // ClassCastException; setColor then fills that shape.
        GradientDrawable gradientDrawable = (GradientDrawable) mHolder.doctorIconCustomFontTextView
                .getBackground();
        gradientDrawable.setColor(randomColor);
        mHolder.doctorNameCustomFontTextView.setText(doctorListComplaintModels.get(position)
                .getCustomer_Name());
        // For the name "Maria" the badge shows "M"; an empty name makes charAt(0) throw
        // StringIndexOutOfBoundsException.
        mHolder.doctorIconCustomFontTextView.setText(String.valueOf(doctorListComplaintModels
                .get(position).getCustomer_Name().charAt(0)));

    }

    @Override
    public int getItemCount() {
        return doctorListComplaintModels.size();
    }

    class DoctorListComplaintViewHolder extends RecyclerView.ViewHolder {


        public CustomFontTextView doctorNameCustomFontTextView;
        public CustomFontTextView doctorIconCustomFontTextView;

        /**
         * Runs ButterKnife binding on the row, then looks up both text views by id.
         */
        public DoctorListComplaintViewHolder(View itemView) {
            super(itemView);
            // initialize on the complaint list view
            ButterKnife.bind(this, itemView);
            doctorNameCustomFontTextView = (CustomFontTextView) itemView.findViewById(R.id
                    .doctor_name);
            doctorIconCustomFontTextView = (CustomFontTextView) itemView.findViewById(R.id
                    .doctor_icon);
        }
    }

}
