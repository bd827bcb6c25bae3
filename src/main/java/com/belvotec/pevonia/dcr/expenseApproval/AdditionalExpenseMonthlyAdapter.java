/*
 * Lists the additional-claim detail entries of the first claim-details model, one row per entry,
 * with the entry's date, a Field or Office label from its activity flag, the expense type name,
 * the claimed amount and the combined deduction. Row count, binding and getValueAt all read the
 * same detail list through index 0, so the claim-details list must not be empty. A screen
 * registers a listener with setOnItemClickListener; each row tap reports its position, and
 * getValueAt(position) returns the entry shown there.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsModel;
import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsMonthlyModel;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.utils.DateHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AdditionalExpenseMonthlyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ExpenseMonthlyAllowanceActivity mContext;
    private LayoutInflater layoutInflater;

    List<ExpenseApprovalClaimDetailsMonthlyModel> expenseApprovalClaimDetailsMonthlyModelList = new ArrayList<>();
    List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList = new ArrayList<>();

    private String fromScreen = "";
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;


    /**
     * Holds the caller's lists themselves, not copies.
     */
    public AdditionalExpenseMonthlyAdapter(ExpenseMonthlyAllowanceActivity mContext,List<ExpenseApprovalClaimDetailsMonthlyModel> expenseApprovalClaimDetailsMonthlyModelList, List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList, String fromScreen) {
        this.mContext = mContext;
        this.expenseApprovalClaimDetailsMonthlyModelList = expenseApprovalClaimDetailsMonthlyModelList;
        this.expenseApprovalClaimDetailsModelList = expenseApprovalClaimDetailsModelList;
        this.fromScreen = fromScreen;
        layoutInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Casts each found view to CustomFontTextView, so the row layout must declare these five ids
     * with that type or construction fails with a ClassCastException.
     */
    public class ExpenseMonthlyAllowanceViewHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView dateCustomFontTextView;
        public CustomFontTextView allowanceOption1FontTextView;
        public CustomFontTextView allowanceOption2FontTextView;
        public CustomFontTextView actualAmountFontTextView;
        public CustomFontTextView deductedAmountFontTextView;

        public ExpenseMonthlyAllowanceViewHolder(View v){
            super(v);

            dateCustomFontTextView = (CustomFontTextView) v.findViewById(R.id.date_textView);
            allowanceOption1FontTextView = (CustomFontTextView) v.findViewById(R.id.options1);
            allowanceOption2FontTextView = (CustomFontTextView) v.findViewById(R.id.options2);
            actualAmountFontTextView = (CustomFontTextView) v.findViewById(R.id.actual_amount_textView);
            deductedAmountFontTextView = (CustomFontTextView) v.findViewById(R.id.deducted_amount_textView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mContext.getLayoutInflater().inflate(R.layout.activity_daily_allowance_list_items, parent, false);
        return new ExpenseMonthlyAllowanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ExpenseMonthlyAllowanceViewHolder expenseMonthlyAllowanceViewHolder = (ExpenseMonthlyAllowanceViewHolder) holder;
        expenseMonthlyAllowanceViewHolder.dateCustomFontTextView.setText(DateHelper.getUserFormat(expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().get(position).getDcrActualDate(), "yyyy-MM-dd"));
        // Matches by substring with F checked first, so a flag containing both letters shows
        // Field; a flag with neither leaves the label as previously set, and a null flag throws.
        if(expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().get(position).getDcrActivityFlag().contains("F")){
            expenseMonthlyAllowanceViewHolder.allowanceOption1FontTextView.setText("Field");
        }else if(expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().get(position).getDcrActivityFlag().contains("A")){
            expenseMonthlyAllowanceViewHolder.allowanceOption1FontTextView.setText("Office");
        }
        // String.valueOf prints a null type name as the text null rather than throwing.
        expenseMonthlyAllowanceViewHolder.allowanceOption2FontTextView.setText(String.valueOf(expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().get(position).getExpenseTypeName()));
        expenseMonthlyAllowanceViewHolder.actualAmountFontTextView.setText(new DecimalFormat("0.00").format(expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().get(position).getExpenseAmount()));
        // The deducted column adds the earlier and current deduction amounts before formatting,
        // e.g. 50 plus 25.5 shows as 75.50.
        expenseMonthlyAllowanceViewHolder.deductedAmountFontTextView.setText(new DecimalFormat("0.00").format(expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().get(position).getDeductionAmount()+expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().get(position).getCurrentDeductionAmount()));


        // A fresh listener replaces the previous one on each bind and captures this row's bind
        // position; the field is read at tap time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Uses the same index-0 lookup as onBindViewHolder, so the count and the bound rows refer
        // to one list.
        return expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().size();
    }

    /**
     * Returns the entry drawn at this position, letting a click handler turn the reported position
     * back into data.
     */
    public ExpenseApprovalClaimDetailsModel.LstAdditionalClaimDetail getValueAt(int position) {
        return expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().get(position);
    }

    public RecyclerItemClickListener.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(RecyclerItemClickListener.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are recycled only into their own position.
        return position;
    }

}
