/*
 * Turns each Customer in the held list into one inflated row, joining several fields with " | "
 * separators, and gives the fast scroller the first letter of the name in upper case. The list is
 * held by reference, not copied. A caller that changes it must notify the adapter before the rows
 * update.
 */
package com.belvotec.pevonia.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.Customer;

import java.util.List;

/**
 * Rows of the missed doctors list: name, MDL number, speciality and category, local area and
 * region; supplies the fast-scroller bubble letter.
 */
public class MissedDoctorsAdapter extends RecyclerView.Adapter<MissedDoctorsAdapter.DoctorsViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {

    /**
     * Shared with the caller and may be null. In that case getItemCount reports no rows, so
     * onBindViewHolder is never reached.
     */
    public List<Customer> doctorsList;
    public Activity mContext;

    public MissedDoctorsAdapter(List<Customer> doctorsList, Activity mContext) {
        this.doctorsList = doctorsList;
        this.mContext = mContext;
    }

    /**
     * MissedDoctorsList passes true for the list it got from the server for a region; the rows
     * look the same.
     */
    public MissedDoctorsAdapter(List<Customer> doctorsList, boolean isFromServer, Activity mContext) {
        this(doctorsList, mContext);
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        try {
            // A null or empty name, or a position outside the list, throws here, and the catch
            // turns that into an empty bubble. For the name "zeta" the bubble shows "Z".
            return Character.toString(doctorsList.get(pos).getCustomer_Name().toUpperCase().charAt(0));
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public DoctorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. Passing parent still
        // gives the row its layout params.
        return new DoctorsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.missed_doctors_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DoctorsViewHolder holder, int position) {
        Customer customer = doctorsList.get(position);
        holder.name.setText(customer.getCustomer_Name());
        // String concatenation prints a null field as the word null, e.g. "M12 | null | A".
        holder.details.setText(customer.getMDL_Number() + " | " + customer.getSpeciality_Name() + " | " + customer.getCategory_Name());
        holder.address.setText(customer.getLocal_Area() + " | " + customer.getRegion_Name());
    }

    @Override
    public int getItemCount() {
        return doctorsList != null ? doctorsList.size() : 0;
    }

    public static class DoctorsViewHolder extends RecyclerView.ViewHolder {
        TextView name, details, address;

        public DoctorsViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.doctor_name);
            details = (TextView) itemView.findViewById(R.id.doctor_details);
            address = (TextView) itemView.findViewById(R.id.doctor_address);
        }
    }
}
