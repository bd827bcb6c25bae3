/*
 * Renders the doctors mapped to one product as read-only rows showing the doctor name, the mapping
 * user, the MDL number and the prescription quantities. Rows are filled only when the doctor-view
 * flag given at construction is false. This is the opposite condition to the product-list adapter
 * that shares its row layout.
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

public class MappedPDDetailsAdapter extends RecyclerView.Adapter<MappedPDDetailsAdapter.MappedDPMDetailsViewHolder> {

    Context mContext;
    private List<DPMDoctorDetailsModel> lstProductDetailsModelList;
    private LayoutInflater mInflater;
    /**
     * Fixed at construction; a true value leaves every row as the layout inflated it.
     */
    private boolean isDPMSelectedValue = false;

    public MappedPDDetailsAdapter(MappedDPDetailsActivity context,
                                  List<DPMDoctorDetailsModel> product, boolean isDPMSelected) {
        this.mContext = context;
        lstProductDetailsModelList = product;
        mInflater = LayoutInflater.from(this.mContext);
        isDPMSelectedValue = isDPMSelected;
    }

    @Override
    public MappedDPMDetailsViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dpm_mapped_doctor_product_list_item, parent, false);
        return new MappedDPMDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MappedDPMDetailsViewHolder holder, int position) {
        if (!isDPMSelectedValue) {
            // Each row is one mapping record whose customer fields describe the doctor.
            DPMDoctorDetailsModel productList = lstProductDetailsModelList.get(position);
            holder.doctorNameTextView.setVisibility(View.VISIBLE);
            holder.doctorNameTextView.setText("Doctor Name: " + (productList.getCustomer_Name()));
            holder.mappedByTextView.setVisibility(View.VISIBLE);
            holder.mappedByTextView.setText("Mapped By: " + productList.getCreated_By());
            holder.mdlNumberTextView.setVisibility(View.VISIBLE);
            holder.mdlNumberTextView.setText("MDL No: " + (productList.getMDL_Number()));
            holder.prescriptionLayout.setVisibility(View.VISIBLE);
            // An empty quantity leaves the field untouched, and other values appear as stored. "0"
            // clears the field to empty text, where the doctor-view adapter shows a single space.
            if (!TextUtils.isEmpty(productList.getSupport_Quantity())) {
                if (!productList.getSupport_Quantity().equalsIgnoreCase("0")) {
                    holder.prescriptionTextView.setText((productList.getSupport_Quantity()));
                } else {
                    holder.prescriptionTextView.setText("");
                }
            }
            holder.potentialsLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(productList.getPotential_Quantity())) {
                if (!productList.getPotential_Quantity().equalsIgnoreCase("0")) {
                    holder.potentialsPrescriptionsTextView.setText((productList.getPotential_Quantity()));
                } else {
                    holder.potentialsPrescriptionsTextView.setText("");
                }
            }

        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Position as view type, so no holder is shared between row positions.
        return position;
    }

    @Override
    public int getItemCount() {
        return lstProductDetailsModelList.size();
    }


    /**
     * Finds the row layout's views once per holder, so each bind only sets text and visibility.
     */
    public class MappedDPMDetailsViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView doctorNameTextView,mappedByTextView , mdlNumberTextView,
                prescriptionTextView, potentialsPrescriptionsTextView, priorityNOTextView;
        LinearLayout prescriptionLayout, potentialsLayout;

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
