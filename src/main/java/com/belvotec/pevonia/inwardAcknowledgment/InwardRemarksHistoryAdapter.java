/*
 * Feeds the detail rows of a remarks history into a RecyclerView, one row per detail entry. Both
 * getItemCount and onBindViewHolder read the detail list of the model at index 0, so the count and
 * the positions refer to the same list. The list passed in must therefore hold at least one model
 * with a non-null detail list. Each row shows two formatted dates, the quantity, the
 * acknowledgement type and the remarks.
 */
package com.belvotec.pevonia.inwardAcknowledgment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.List;

public class InwardRemarksHistoryAdapter extends RecyclerView.Adapter<InwardRemarksHistoryAdapter.InwardRemarksHistoryViewHolder>{

    /**
     * The activity supplies the layout inflater used for every row.
     */
    private InwardRemarksHistoryActivity mContent;
    private LayoutInflater mInflater;
    private List<InwardRemarksHistoryModel> inwardRemarksHistoryModels;

    public InwardRemarksHistoryAdapter(InwardRemarksHistoryActivity remarksHistoryActivity,
           List<InwardRemarksHistoryModel> inwardRemarksHistoryModels){
        this.mContent = remarksHistoryActivity;
        this.inwardRemarksHistoryModels = inwardRemarksHistoryModels;
    }

    @Override
    public InwardRemarksHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        final View view = mContent.getLayoutInflater().
                inflate(R.layout.activity_remarks_history_list_items, parent, false);
        final InwardRemarksHistoryViewHolder remarksHistoryViewHolder = new InwardRemarksHistoryViewHolder(view);
        return remarksHistoryViewHolder;

    }

    @Override
    public void onBindViewHolder(InwardRemarksHistoryViewHolder holder, int position) {
        // All detail rows belong to the first (and only) history model
        InwardRemarksHistoryDetailModel inwardRemarksHistoryDetailModel =
                inwardRemarksHistoryModels.get(0).getLstInwardRemarksDetails().get(position);
        // Both dates pass through DateHelper.getDisplayFormat with the pattern yyyy-MM-dd.
        holder.modifiedInwardActualDateTextView.setText(DateHelper.getDisplayFormat(inwardRemarksHistoryDetailModel.getModified_Inward_Actual_Date(),
                "yyyy-MM-dd"));
        holder.modifiedOnTextView.setText(DateHelper.getDisplayFormat(inwardRemarksHistoryDetailModel.getModified_On(),
                "yyyy-MM-dd"));
        // The int quantity is turned into text, since an int passed to setText would be read as a
        // string resource id.
        holder.quantityTextView.setText(String.valueOf(inwardRemarksHistoryDetailModel.getQuantity()));
        holder.acknowledgementTypeTextView.setText(inwardRemarksHistoryDetailModel.getAcknowledgement_Type());
        holder.remarksTextView.setText(inwardRemarksHistoryDetailModel.getRemarks());
    }

    @Override
    public int getItemCount() {
        return inwardRemarksHistoryModels.get(0).getLstInwardRemarksDetails().size();
    }


    /**
     * Looks up the five text views once per inflated row, so rebinding on scroll needs no
     * findViewById calls.
     */
    public class InwardRemarksHistoryViewHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView modifiedInwardActualDateTextView,modifiedOnTextView,
                quantityTextView, acknowledgementTypeTextView, remarksTextView;

        public InwardRemarksHistoryViewHolder(View itemView) {
            super(itemView);
            modifiedInwardActualDateTextView = (CustomFontTextView) itemView.findViewById(R.id.modified_inward_actual_date);
            modifiedOnTextView = (CustomFontTextView) itemView.findViewById(R.id.modified_on);
            quantityTextView = (CustomFontTextView) itemView.findViewById(R.id.quantity_text);
            // The acknowledgement type text goes into the view with id adjustment_type.
            acknowledgementTypeTextView = (CustomFontTextView) itemView.findViewById(R.id.adjustment_type);
            remarksTextView = (CustomFontTextView) itemView.findViewById(R.id.remarks_text);
        }
    }

}
