/*
 * Shows a list of doctor customers as rows, each with one text line and a view label and delete
 * icon that appear only for doctors whose mapping flag is set. The activity hands over the list
 * and registers one click listener. Every row reports clicks on its name, view label and delete
 * icon to that listener with the row's position and the clicked view. The listener is held
 * statically, so all instances of this adapter share the last one set.
 */
package com.belvotec.pevonia.doctorProductMapping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.Customer;

import java.util.List;

public class DPMDoctorListAdapter extends RecyclerView.Adapter<DPMDoctorListAdapter.DoctorsViewHolder>  {
    /**
     * Held by reference and never copied, so changes the caller makes to this list show here once
     * the adapter is notified.
     */
    private List<Customer> doctorsList;
    Context mContext;
    private LayoutInflater mInflater;
    private static MyClickListener myClickListener;
    /**
     * Scratch value reused across binds; it holds only the category of the row bound most
     * recently.
     */
    String categoryName;

    public class DoctorsViewHolder extends RecyclerView.ViewHolder{
        CustomFontTextView doctorNameTextView;
        CustomFontTextView categoryNameTextView;
        CustomFontTextView mdlNumberTextView;
        CustomFontTextView viewTextView;
        LinearLayout parentLayout;
        ImageView deleteImageView;
        View viewLine;

        public DoctorsViewHolder(View itemView) {
            super(itemView);

            doctorNameTextView = (CustomFontTextView) itemView.findViewById(R.id.doctor_name);
            categoryNameTextView = (CustomFontTextView) itemView.findViewById(R.id.category_name);
            mdlNumberTextView = (CustomFontTextView) itemView.findViewById(R.id.mdl_number);
            viewTextView = (CustomFontTextView) itemView.findViewById(R.id.view_text);
            viewLine = itemView.findViewById(R.id.view_line);
            deleteImageView = (ImageView) itemView.findViewById(R.id.delete_btn);
            parentLayout = (LinearLayout)itemView.findViewById(R.id.parent_layout);

        }
    }

    public DPMDoctorListAdapter(List<Customer> doctorsList,DPMDoctorListActivity mContext){
        this.doctorsList = doctorsList;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Index rules follow List.get, so a position outside 0 to size minus one throws.
     */
    public Customer getItemAt(int position) {
        return doctorsList.get(position);
    }

    @Override
    public DoctorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dpm_doctor_list_item, parent, false);
        return new DoctorsViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final DoctorsViewHolder holder, final int position) {
        // A null entry skips all binding, leaving the row's views as they were.
        Customer doctor = doctorsList.get(position);

        if(doctor != null) {
            // A null or empty category shows as "NA", so a doctor "X" with no category and
            // specialty "Y" reads "X | NA | Y".
            if (!TextUtils.isEmpty(doctor.getCategory_Name())){
                categoryName = doctor.getCategory_Name();
            }else {
                categoryName = "NA";
            }
            holder.doctorNameTextView.setText(doctor.getCustomer_Name()+" | "+ categoryName + " | " + doctor.getSpeciality_Name());

            // The view label and delete icon are shown and hidden together, so a row has either
            // both or neither.
            if (doctor.isDpmAvailable()){
                holder.viewTextView.setVisibility(View.VISIBLE);
                holder.deleteImageView.setVisibility(View.VISIBLE);
            }else {
                holder.viewTextView.setVisibility(View.GONE);
                holder.deleteImageView.setVisibility(View.GONE);
            }

            // All three listeners pass the same position, so the receiver can tell name, view and
            // delete apart only through the view passed in.
            holder.doctorNameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myClickListener != null){
                        myClickListener.onItemClick(position,view);
                        Log.e("TagView", "onClick: ");
                    }
                }
            });
            holder.viewTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myClickListener != null){
                        myClickListener.onItemClick(position,view);
                    }
                }
            });
            holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myClickListener != null){
                        myClickListener.onItemClick(position,view);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return doctorsList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        // Assigns the static field, so the new listener replaces the old one for every instance of
        // this adapter.
        DPMDoctorListAdapter.myClickListener = myClickListener;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row index, so row 3 gets id 3.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a row's holder only for that
        // same position.
        return position;
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
}
