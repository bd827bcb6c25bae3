/*
 * Lists monthly eligibility per expense type for a claim shown by
 * ExpensiveMonthWiseEligibilityActivity. Every row comes from the first
 * ExpenseApprovalClaimDetailsModel in the list: getItemCount counts its month-wise expense
 * entries, and onBindViewHolder reads the entry at the same position. Each entry fills a holder
 * with its type name, eligibility amount, approved amount and per-day eligibility. The list must
 * therefore hold at least one model whose month-wise expense and inner list are non-null before
 * the RecyclerView asks for a count.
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

public class ExpenseMonthWiseEligibilityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ExpensiveMonthWiseEligibilityActivity mContext;
    /**
     * The empty ArrayList here is replaced by the caller's list in the constructor.
     */
    List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;

    public ExpenseMonthWiseEligibilityAdapter(ExpensiveMonthWiseEligibilityActivity context, List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModels) {
        mContext = context;
        // Keeps the caller's list itself, so later changes to it appear after a notify call.
        expenseApprovalClaimDetailsModelList = expenseApprovalClaimDetailsModels;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View custView = mContext.getLayoutInflater().inflate(R.layout.expense_month_wise_eligibitlity_list_items, parent, false);
        return new ExpenseMonthWiseEligibilityViewHolder(custView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ExpenseMonthWiseEligibilityViewHolder eligibilityViewHolder = (ExpenseMonthWiseEligibilityViewHolder) holder;
        // Only element 0 of the outer list is read, so any further claim models are never shown.
        eligibilityViewHolder.expenseTypeNameTextView.setText(expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstExpenseMonthwise().get(position).getExpenseTypeName());
        // The "0.00" pattern pins amounts to two decimals, e.g. 1500 shows as 1500.00 and 99.999
        // as 100.00.
        eligibilityViewHolder.expenseEligibilityAmountTextView.setText(new DecimalFormat("0.00").format(expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstExpenseMonthwise().get(position).getEligibilityAmount()));
        eligibilityViewHolder.expenseApprovedAmountTextView.setText(new DecimalFormat("0.00").format(expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstExpenseMonthwise().get(position).getApprovedAmount()));
        // Double.toString prints the value as it is, e.g. 2.5 as 2.5 and 3 as 3.0, without the
        // two-decimal pattern used for the amounts.
        eligibilityViewHolder.expenseApplicableDaysTextView.setText(Double.toString(expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstExpenseMonthwise().get(position).getEligibleAmountPerNumOfApplicableDays()));
    }

    @Override
    public int getItemCount() {
        // An empty outer list throws IndexOutOfBoundsException here, because element 0 is read
        // without a check.
        return expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstExpenseMonthwise().size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, stable only while the entries keep their order.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a holder is only reused at its own position.
        return position;
    }

    public class ExpenseMonthWiseEligibilityViewHolder extends RecyclerView.ViewHolder {
        public TextView expenseTypeNameTextView, expenseEligibilityAmountTextView,
                expenseApprovedAmountTextView, expenseApplicableDaysTextView;

        /**
         * Finds the four text views once per holder, so binding only sets their text.
         */
        public ExpenseMonthWiseEligibilityViewHolder(View itemView) {
            super(itemView);
            expenseTypeNameTextView = (TextView) itemView.findViewById(R.id.expense_type_name);
            expenseEligibilityAmountTextView = (TextView) itemView.findViewById(R.id.eligibility_amount);
            expenseApprovedAmountTextView = (TextView) itemView.findViewById(R.id.approved_amount);
            expenseApplicableDaysTextView = (TextView) itemView.findViewById(R.id.applicable_days);
        }

    }
}
