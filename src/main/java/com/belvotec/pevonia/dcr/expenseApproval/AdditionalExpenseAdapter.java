/*
 * Binds the additional-expense summary of a claim into a RecyclerView, one row per summary entry,
 * showing the expense type name and the claimed, approved and deducted amounts with two decimals.
 * Every lookup goes through the first element of the claim-details list, so that list must hold at
 * least one model before the RecyclerView asks for a count; later elements are never read.
 * getItemCount and onBindViewHolder index the same summary list, which keeps row positions and
 * entries aligned.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsModel;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AdditionalExpenseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ExpenseApprovalDashboardActivity mContext;
    private LayoutInflater layoutInflater;

    List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList = new ArrayList<>();

    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;

    /**
     * Holds the caller's list itself rather than a copy, so changes to it reach the screen once
     * the RecyclerView is notified.
     */
    public AdditionalExpenseAdapter(ExpenseApprovalDashboardActivity mContext, List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList) {
        this.mContext = mContext;
        this.expenseApprovalClaimDetailsModelList = expenseApprovalClaimDetailsModelList;
        layoutInflater = LayoutInflater.from(this.mContext);
    }

    public class AdditionalExpenseViewHolder extends RecyclerView.ViewHolder {

        public TextView additionalExpenseTypeTextView;
        public TextView additionalExpenseClaimedValueTextView;
        public TextView additionalExpenseApprovedValueTextView;
        public TextView additionalDeductionValueTextView;

        public AdditionalExpenseViewHolder(View v){
            super(v);

            additionalExpenseTypeTextView = (TextView) v.findViewById(R.id.additional_expense_type_textView);
            additionalExpenseClaimedValueTextView = (TextView) v.findViewById(R.id.additional_expense_claimed_value);
            additionalExpenseApprovedValueTextView = (TextView) v.findViewById(R.id.additional_expense_approved_value);
            additionalDeductionValueTextView = (TextView) v.findViewById(R.id.additional_expense_deduction_value);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView adds the row itself while the
        // parent still supplies the layout parameters.
        View view = mContext.getLayoutInflater().inflate(R.layout.activity_dashboard_additional_expense_list_items, parent, false);
        return new AdditionalExpenseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates AdditionalExpenseViewHolder.
        final AdditionalExpenseViewHolder additionalExpenseViewHolder = (AdditionalExpenseViewHolder) holder;
        additionalExpenseViewHolder.additionalExpenseTypeTextView.setText(expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimSummary().get(position).getExpenseTypeName());
        // The pattern 0.00 always prints two decimals, so 1250.5 shows as 1250.50 and 0 shows as
        // 0.00.
        additionalExpenseViewHolder.additionalExpenseClaimedValueTextView.setText(new DecimalFormat("0.00").format(expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimSummary().get(position).getExpenseAmount()));
        additionalExpenseViewHolder.additionalExpenseApprovedValueTextView.setText(new DecimalFormat("0.00").format(expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimSummary().get(position).getApprovedAmount()));
        additionalExpenseViewHolder.additionalDeductionValueTextView.setText(new DecimalFormat("0.00").format(expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimSummary().get(position).getDeductionAmount()));
    }

    @Override
    public int getItemCount() {
        // Throws if the claim-details list is empty, since index 0 is read unconditionally.
        return expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimSummary().size();
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as view type gives each row its own type, so a holder is only
        // recycled into the same position; onCreateViewHolder ignores viewType, so all types share
        // one layout.
        return position;
    }

}
