/*
 * Lists the expense-type-wise amounts of the first claim in the given list, one row per entry,
 * showing the type name and its claimed, approved and deduction amounts. Like the status history
 * adapter, it reads element 0 of the list it holds in both getItemCount and onBindViewHolder, so
 * that list must not be empty while the RecyclerView is laid out. Rows come from
 * activity_dashboard_expense_type_list_items, and their four TextViews are found once in
 * ExpenseTypeViewHolder.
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

public class ExpenseTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;
    List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList = new ArrayList<>();
    ExpenseApprovalDashboardActivity mContext;
    private LayoutInflater layoutInflater;

    public ExpenseTypeAdapter(ExpenseApprovalDashboardActivity mContext, List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList) {
        this.mContext = mContext;
        this.expenseApprovalClaimDetailsModelList = expenseApprovalClaimDetailsModelList;
        this.layoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mContext.getLayoutInflater().inflate(R.layout.activity_dashboard_expense_type_list_items, parent, false);
        ExpenseTypeViewHolder holder = new ExpenseTypeViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // The entry is looked up by position in the held list reference on every bind, so the row
        // reflects that list as it is when the bind happens.
        ExpenseApprovalClaimDetailsModel.LstExpenseTypeWiseAmount monthwiseManagerTeam = expenseApprovalClaimDetailsModelList.get(0).getLstExpenseTypeWiseAmount().get(position);

        final ExpenseTypeViewHolder holder = (ExpenseTypeViewHolder) holder1;
        holder.expenseTypeTextView.setText(monthwiseManagerTeam.getExpenseTypeName());
        // Each amount is formatted with the pattern 0.00, which gives at least one integer digit,
        // exactly two decimals and no grouping, using the default locale's decimal symbol and
        // half-even rounding. So 1234.5 shows as 1234.50 and 0.125 shows as 0.12.
        holder.expenseClaimedValueTextView.setText(new DecimalFormat("0.00").format(monthwiseManagerTeam.getExpenseAmount()));
        holder.expenseApprovedValueTextView.setText(new DecimalFormat("0.00").format(monthwiseManagerTeam.getApprovedAmount()));
        holder.expenseDeductionValueTextView.setText(new DecimalFormat("0.00").format(monthwiseManagerTeam.getTotalDeduction()));

    }

    @Override
    public int getItemCount() {
        return expenseApprovalClaimDetailsModelList.get(0).getLstExpenseTypeWiseAmount().size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Because the position doubles as the view type, each row has its own type and its own
     * recycled-holder pool.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ExpenseTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView expenseTypeTextView, expenseClaimedValueTextView, expenseDeductionValueTextView, expenseApprovedValueTextView;

        public ExpenseTypeViewHolder(View itemView) {
            super(itemView);
            expenseTypeTextView = (TextView) itemView.findViewById(R.id.expense_type_textView);
            expenseClaimedValueTextView = (TextView) itemView.findViewById(R.id.expense_claimed_value);
            expenseDeductionValueTextView = (TextView) itemView.findViewById(R.id.expense_deduction_value);
            expenseApprovedValueTextView = (TextView) itemView.findViewById(R.id.expense_approved_value);
        }
    }
}
