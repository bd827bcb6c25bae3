/*
 * Renders the products mapped to one doctor as read-only rows showing the product name, the
 * mapping user, the prescription quantities and the priority number. Rows are filled only when the
 * adapter is built with the doctor-view flag set. With the flag false, every row stays as the
 * layout inflated it.
 */
package com.belvotec.pevonia.doctorProductMapping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

import java.util.List;

public class MappedDPDetailsAdapter extends RecyclerView.Adapter<MappedDPDetailsAdapter.MappedDPMDetailsViewHolder> {

    Context mContext;
    private List<DPMDoctorDetailsModel> dpmDetailsModel;
    private LayoutInflater mInflater;
    /**
     * Fixed at construction; onBindViewHolder writes into a row only when this is true.
     */
    private boolean isDPMSelectedValue = false;

    public MappedDPDetailsAdapter(MappedDPDetailsActivity context, List<DPMDoctorDetailsModel> dpm, boolean isDPMSelected) {
        this.mContext = context;
        dpmDetailsModel = dpm;
        mInflater = LayoutInflater.from(this.mContext);
        isDPMSelectedValue = isDPMSelected;
    }

    @Override
    public MappedDPMDetailsViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dpm_mapped_doctor_product_list_item, parent, false);
        return new MappedDPMDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MappedDPMDetailsViewHolder holder, final int position) {

        if (isDPMSelectedValue){
            // Rows are read by position from the list passed in, which is the activity's own list.
            DPMDoctorDetailsModel doctorDetailsModel = dpmDetailsModel.get(position);
            holder.doctorNameTextView.setVisibility(View.VISIBLE);
            holder.doctorNameTextView.setText("Product Name :" + doctorDetailsModel.getProduct_Name());
            holder.mappedByTextView.setText("Mapped By: " + doctorDetailsModel.getCreated_By());
            holder.prescriptionLayout.setVisibility(View.VISIBLE);
            // Quantities are text. An empty value leaves the field as it was, "0" shows a single
            // space, and any other value is shown as stored, so "12" shows "12".
            if (!TextUtils.isEmpty(doctorDetailsModel.getSupport_Quantity())) {
                if (!doctorDetailsModel.getSupport_Quantity().equalsIgnoreCase("0")) {
                    holder.prescriptionTextView.setText((doctorDetailsModel.getSupport_Quantity()));
                } else {
                    holder.prescriptionTextView.setText(" ");
                }
            }
            holder.potentialsLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(doctorDetailsModel.getPotential_Quantity())) {
                if (!doctorDetailsModel.getPotential_Quantity().equalsIgnoreCase("0")) {
                    holder.potentialsPrescriptionsTextView.setText((doctorDetailsModel.getPotential_Quantity()));
                } else {
                    holder.potentialsPrescriptionsTextView.setText(" ");
                }
            }
            holder.priorityNOTextView.setVisibility(View.VISIBLE);
            // 9999 is shown as 0, so a row stored with 9999 reads "Priority No : 0" while 2 reads
            // "Priority No : 2".
            if(doctorDetailsModel.getProduct_Priority_No()!=9999){
                holder.priorityNOTextView.setText("Priority No : " + String.valueOf(doctorDetailsModel.getProduct_Priority_No()));
            }else {
                holder.priorityNOTextView.setText("Priority No : " +0);
            }
            holder.mappedByTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the position it was
        // made for.
        return position;
    }

    @Override
    public int getItemCount() {
        return dpmDetailsModel.size();
    }


    /**
     * Looks up every view of the row layout once per holder; the product-to-doctor adapter
     * inflates the same layout.
     */
    public class MappedDPMDetailsViewHolder extends RecyclerView.ViewHolder {
         CustomFontTextView doctorNameTextView, mdlNumberTextView,
                 prescriptionTextView, potentialsPrescriptionsTextView,priorityNOTextView,mappedByTextView;
        LinearLayout prescriptionLayout,potentialsLayout;

        public MappedDPMDetailsViewHolder(View itemView) {
            super(itemView);
            doctorNameTextView = (CustomFontTextView) itemView.findViewById(R.id.doctor_name);
            mdlNumberTextView = (CustomFontTextView) itemView.findViewById(R.id.mdl_no);
            prescriptionTextView = (CustomFontTextView) itemView.findViewById(R.id.prescriptions_text);
            potentialsPrescriptionsTextView = (CustomFontTextView) itemView.findViewById(R.id.potentials_prescriptions_text);
            priorityNOTextView = (CustomFontTextView) itemView.findViewById(R.id.priority_no);
            mappedByTextView=(CustomFontTextView) itemView.findViewById(R.id.mapping_by);
            prescriptionLayout = (LinearLayout) itemView.findViewById(R.id.prescriptions_layout);
            potentialsLayout = (LinearLayout) itemView.findViewById(R.id.potential_layout);
        }
    }


}
