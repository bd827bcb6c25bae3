/*
 * Adapter that lists customers for CustomerBirthAndAnniversaryDateListActivity. Each row shows a
 * round badge with the customer's first letter on a randomly coloured background, the name,
 * "speciality | region", the region, and the customer's date formatted by
 * DateHelper.changeDOBFormatToConfig. Rows are created from alert_count_list_item and bound
 * straight from the list held since construction.
 */
package com.belvotec.pevonia;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.List;
import java.util.Random;

class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Customer> customerList;
    public  static  final String DOB = "DOB";
    public  static  final String ANNIVERSARY_DATE = "ANNIVERSARY_DATE";

    CustomerBirthAndAnniversaryDateListActivity mContext;
    String isFrom;


    /**
     * The list reference is kept as given. getItemCount calls size() on it directly, so a null
     * list throws there.
     */
    public RecyclerAdapter(List<Customer> customerList, CustomerBirthAndAnniversaryDateListActivity mContext, String isFrom) {
        this.customerList = customerList;
        this.mContext = mContext;
        this.isFrom = isFrom;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.alert_count_list_item, parent, false);
        return new CustomerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a non-empty list this guard always passes. It only skips binding when the list is
        // null or empty.
        if (this.customerList != null && this.customerList.size() > 0) {

            Customer customer = customerList.get(position);

            // A new Random is created on each bind, so a row's badge colour changes whenever it is
            // rebound, for example after scrolling away and back.
            Random rnd = new Random();
            red = rnd.nextInt(256);
            green = rnd.nextInt(256);
            blue = rnd.nextInt(256);
            // An alpha of 255 makes the colour opaque. Each channel is a separate nextInt(256)
            // draw in the range 0 to 255.
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            CustomerViewHolder viewHolder = (CustomerViewHolder) holder;
            // mutate() gives this view its own drawable state, so setColor below does not recolour
            // other badges that share the same background resource.
            GradientDrawable drawable = (GradientDrawable) viewHolder.icon.getBackground().mutate();
            // A null customer name throws here; an empty one gets an empty icon.
            viewHolder.icon.setText(customerList.get(position).getCustomer_Name().isEmpty() ? "" : String.valueOf(customerList.get(position).getCustomer_Name().charAt(0)));

            drawable.setColor(color);

            viewHolder.name.setText(customerList.get(position).getCustomer_Name());
            // Builds text such as "Cardiology | North". A null part appears as the text "null".
            viewHolder.details.setText(customerList.get(position).getSpeciality_Name() +" | " +  customerList.get(position).getRegion_Name());
            viewHolder.address.setText(customerList.get(position).getRegion_Name());
            viewHolder.date.setText(DateHelper.changeDOBFormatToConfig(customerList.get(position).getDate()));
        }
    }

    @Override
    public int getItemCount() {
        return customerList.size();
    }

    /**
     * Caches the row's views once per holder so binding does not repeat the findViewById lookups.
     */
    private class CustomerViewHolder extends RecyclerView.ViewHolder {
        TextView icon;
        TextView name;
        TextView details;
        TextView address;
        View headerView;
        TextView date;


        public CustomerViewHolder(View itemView) {
            super(itemView);
            icon = (TextView) this.itemView.findViewById(R.id.doctor_icon);
            name = (TextView) this.itemView.findViewById(R.id.doctor_name);
            details = (TextView) this.itemView.findViewById(R.id.doctor_details);
            address = (TextView) this.itemView.findViewById(R.id.doctor_address);
            headerView = this.itemView.findViewById(R.id.nameIndicatorParentView);
            date = (TextView) this.itemView.findViewById(R.id.date);


        }
    }


    /**
     * Written by onBindViewHolder on each bind and overwritten by the next bind.
     */
    int red,green,blue;
    int color;

}
