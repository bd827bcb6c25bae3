/*
 * Fills the rows of a RecyclerView for ExpenseMonthlyAllowanceActivity from one of two
 * claim-detail sources, chosen by substring tests on the fromScreen string passed to the
 * constructor. With "viewClaimDetails", rows come from the SFC expense list of the first monthly
 * model. With "modifyAdditionalExpense", they come from the additional claim details of the first
 * claim model. getItemCount and onBindViewHolder test fromScreen in the same order, so the row
 * count and the bound data come from the same list. Row taps are forwarded with their position to
 * a listener that can be set through setOnItemClickListener at any time.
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

public class ExpenseMonthlyAllowanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ExpenseMonthlyAllowanceActivity mContext;
    /**
     * Both list fields start empty but are replaced by the constructor's arguments. The adapter
     * keeps the caller's list objects rather than copies, so changes the caller makes appear on
     * the next bind.
     */
    List<ExpenseApprovalClaimDetailsMonthlyModel> expenseApprovalClaimDetailsMonthlyModelList = new ArrayList<ExpenseApprovalClaimDetailsMonthlyModel>();
    List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList = new ArrayList<ExpenseApprovalClaimDetailsModel>();
    /**
     * Only whether "viewClaimDetails" or "modifyAdditionalExpense" appears somewhere in this
     * string matters, so a longer screen name that contains either marker selects that mode.
     */
    private String fromScreen = "";

    /**
     * Stays null until setOnItemClickListener is called; until then, taps are dropped by the null
     * check in the row click handler.
     */
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;
    private LayoutInflater layoutInflater;

    /**
     * The lists are read lazily at count and bind time, so the list that fromScreen selects must
     * hold at least one model before the RecyclerView asks for rows, because every path reads
     * element 0.
     */
    public ExpenseMonthlyAllowanceAdapter(ExpenseMonthlyAllowanceActivity mContext, List<ExpenseApprovalClaimDetailsMonthlyModel> expenseApprovalClaimDetailsMonthlyModelList, List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList, String fromScreen) {
        this.mContext = mContext;
        this.expenseApprovalClaimDetailsMonthlyModelList = expenseApprovalClaimDetailsMonthlyModelList;
        this.expenseApprovalClaimDetailsModelList = expenseApprovalClaimDetailsModelList;
        this.fromScreen = fromScreen;
        layoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView, while leaving it to the RecyclerView to attach the row.
        View view = mContext.getLayoutInflater().inflate(R.layout.activity_daily_allowance_list_items, parent, false);
        return new ExpenseMonthlyAllowanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // viewClaimDetails is tested first, so a fromScreen containing both markers shows the
        // monthly list, as getItemCount also does. If neither marker is present, nothing is set.
        // In this mode the deducted column is DeductionAmount plus CurrentDeductionAmount; for
        // example, 12.5 and 3 print as 15.50 through the "0.00" pattern. The modify mode shows
        // DeductionAmount alone.
        if (fromScreen.contains("viewClaimDetails")) {

            ((ExpenseMonthlyAllowanceViewHolder) holder).dateCustomFontTextView.setText(DateHelper.getUserFormat(expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getDCRActualDate(), "yyyy-MM-dd"));
            // A flag containing "F" shows Field, and otherwise one containing "A" shows Office. A
            // flag with both shows Field; one with neither leaves the option-1 text unchanged.
            if (expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getDCRActivityFlag().contains("F")) {
                ((ExpenseMonthlyAllowanceViewHolder) holder).allowanceOption1FontTextView.setText("Field");
            } else  if (expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getDCRActivityFlag().contains("A")) {
                ((ExpenseMonthlyAllowanceViewHolder) holder).allowanceOption1FontTextView.setText("Office");

            }
            ((ExpenseMonthlyAllowanceViewHolder) holder).allowanceOption2FontTextView.setText(String.valueOf(expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getExpenseTypeName()));
            ((ExpenseMonthlyAllowanceViewHolder) holder).actualAmountFontTextView.setText(new DecimalFormat("0.00").format(expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getExpenseAmount()));
            ((ExpenseMonthlyAllowanceViewHolder) holder).deductedAmountFontTextView.setText(new DecimalFormat("0.00").format(expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getDeductionAmount()+expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getCurrentDeductionAmount()));

        } else if (fromScreen.contains("modifyAdditionalExpense")) {
            ((ExpenseMonthlyAllowanceViewHolder) holder).dateCustomFontTextView.setText(DateHelper.getUserFormat(expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().get(position).getDcrActualDate(), "yyyy-MM-dd"));
            // Applies the same Field/Office rule as above, to the additional claim's activity
            // flag.
            if (expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().get(position).getDcrActivityFlag().contains("F")) {
                ((ExpenseMonthlyAllowanceViewHolder) holder).allowanceOption1FontTextView.setText("Field");
            } else  if (expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().get(position).getDcrActivityFlag().contains("A")) {
                ((ExpenseMonthlyAllowanceViewHolder) holder).allowanceOption1FontTextView.setText("Office");

            }
            ((ExpenseMonthlyAllowanceViewHolder) holder).allowanceOption2FontTextView.setText(String.valueOf(expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().get(position).getExpenseTypeName()));
            ((ExpenseMonthlyAllowanceViewHolder) holder).actualAmountFontTextView.setText(new DecimalFormat("0.00").format(expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().get(position).getExpenseAmount()));
            ((ExpenseMonthlyAllowanceViewHolder) holder).deductedAmountFontTextView.setText(new DecimalFormat("0.00").format(expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().get(position).getDeductionAmount()));


        }

        // A fresh listener is attached on every bind and captures the position of that bind. It
        // reads onItemClickListener only when tapped, so a listener set later still receives taps
        // on rows already bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        // The count comes from the same list onBindViewHolder reads for fromScreen, and otherwise
        // from the first monthly model's SFC expense list.
        if (!fromScreen.contains("viewClaimDetails") && fromScreen.contains("modifyAdditionalExpense")) {
            return expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().size();
        }
        return expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().size();
    }

    /**
     * Always indexes the first monthly model's SFC expense list, whichever list fromScreen selects
     * for display. A position past that list's size throws from List.get.
     */
    public ExpenseApprovalClaimDetailsMonthlyModel.LstDcrSfcExpense getValueAt(int position) {
        {
            return expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position);
        }
    }

    /**
     * Looks up the five text views of activity_daily_allowance_list_items once per holder, so
     * binding does no view lookups. Each id is cast to CustomFontTextView.
     */
    public class ExpenseMonthlyAllowanceViewHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView dateCustomFontTextView, allowanceOption1FontTextView, allowanceOption2FontTextView, actualAmountFontTextView, deductedAmountFontTextView;

        public ExpenseMonthlyAllowanceViewHolder(View view) {
            super(view);
            dateCustomFontTextView = (CustomFontTextView) view.findViewById(R.id.date_textView);
            allowanceOption1FontTextView = (CustomFontTextView) view.findViewById(R.id.options1);
            allowanceOption2FontTextView = (CustomFontTextView) view.findViewById(R.id.options2);
            actualAmountFontTextView = (CustomFontTextView) view.findViewById(R.id.actual_amount_textView);
            deductedAmountFontTextView = (CustomFontTextView) view.findViewById(R.id.deducted_amount_textView);
        }

    }

    public RecyclerItemClickListener.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(RecyclerItemClickListener.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The id is the position itself, so ids follow row order rather than the entry shown in the
     * row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for a row with the
     * same position number. onCreateViewHolder ignores the type and inflates the same layout every
     * time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
