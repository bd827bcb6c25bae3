/*
 * Shows one row for each expense entry in the expense list of the first monthly model, which is
 * read from `getLstDcrSfcExpense()`. The constructor keeps the caller's lists and the activity.
 * `onCreateViewHolder` inflates the row layout, and `onBindViewHolder` fills the holder's text
 * views from the entry at the bound position. It also shows or hides two SFC detail links,
 * depending on lists held by that same first model. A click on either link goes to the listener
 * given through `setOnItemClickListener`, together with the row position.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsModel;
import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsMonthlyModel;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.utils.DateHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ExpenseApprovalCurrentDeductionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both lists start empty but the constructor replaces them with the caller's own list objects.
     * The monthly list must hold at least one element, because `getItemCount` and every bind read
     * index 0; an empty list throws `IndexOutOfBoundsException`.
     */
    List<ExpenseApprovalClaimDetailsMonthlyModel> expenseApprovalClaimDetailsMonthlyModelList = new ArrayList <> ();
    List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList = new ArrayList <> ();
    private LayoutInflater layoutInflater;
    /**
     * The activity that supplies the inflater and the string resources used while binding.
     */
    ExpenseApprovalCurrentDeductionActivity mContext;
    /**
     * Stays null until `setOnItemClickListener` is called; clicks on the SFC links do nothing
     * while it is null.
     */
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;


    /**
     * The lists are assigned by reference, so later changes the caller makes to them are seen by
     * this adapter the next time it binds or counts.
     */
    public ExpenseApprovalCurrentDeductionAdapter(ExpenseApprovalCurrentDeductionActivity mContext, List <ExpenseApprovalClaimDetailsMonthlyModel> expenseApprovalClaimDetailsMonthlyModelList, List <ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList) {
        this.mContext = mContext;
        this.expenseApprovalClaimDetailsMonthlyModelList=expenseApprovalClaimDetailsMonthlyModelList;
        this.expenseApprovalClaimDetailsModelList=expenseApprovalClaimDetailsModelList;
        layoutInflater = LayoutInflater.from(this.mContext);

    }

    /**
     * `viewType` is ignored and every row uses the same layout. Passing `parent` with
     * `attachToRoot` false applies the parent's layout params without adding the view, because
     * `RecyclerView` attaches it itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout
        View view = mContext.getLayoutInflater().inflate(R.layout.actiivity_expense_details_current_deduction_listitem, parent, false);
        // Return an instance of the viewholder
        return new ExpenseApprovalCurrentDeductionViewHolder(view);
    }


    /**
     * Every value comes from `get(0).getLstDcrSfcExpense().get(position)`, so row positions index
     * that expense list and not the monthly list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ExpenseApprovalCurrentDeductionViewHolder expenseApprovalCurrentDeductionViewHolder = (ExpenseApprovalCurrentDeductionViewHolder) holder;
        expenseApprovalCurrentDeductionViewHolder.dcrDateTextView.setText(DateHelper.getUserFormat(expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getDCRActualDate(), "yyyy-MM-dd"));
        expenseApprovalCurrentDeductionViewHolder.workCategoryTextView.setText(expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getCategory());
        // The checks run in order, so a flag containing both letters, such as "AF", shows "Field".
        // A flag containing neither letter sets no text on this bind.
        if (expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getDCRActivityFlag().contains("F")) {
            expenseApprovalCurrentDeductionViewHolder.activityNameTextView.setText("Field");
        } else if (expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getDCRActivityFlag().contains("A"))
            expenseApprovalCurrentDeductionViewHolder.activityNameTextView.setText("Office");

        expenseApprovalCurrentDeductionViewHolder.doctorVisitedCountTextView.setText(String.valueOf(expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getDoctorVisitCount()));

        // The first matching digit wins. For example, a status of "10" contains "0" and shows
        // "UnApproved", and a status with no 0, 1 or 2 sets no text.
        if (expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getDCRStatus().contains("0")) {
            expenseApprovalCurrentDeductionViewHolder.dcrStatusTextView.setText("UnApproved");
        } else if (expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getDCRStatus().contains("1")) {
            expenseApprovalCurrentDeductionViewHolder.dcrStatusTextView.setText("Applied");
        } else if (expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getDCRStatus().contains("2")) {
            expenseApprovalCurrentDeductionViewHolder.dcrStatusTextView.setText("Approved");

        }
        expenseApprovalCurrentDeductionViewHolder.expenseTypeTextView.setText(expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getExpenseTypeName());
        // The "0.00" pattern always gives two decimals, at least one integer digit and no
        // grouping. With the default half-even rounding, 5 becomes "5.00", 1234.5 becomes
        // "1234.50" and 0.125 becomes "0.12".
        expenseApprovalCurrentDeductionViewHolder.claimAmountTextView.setText(new DecimalFormat("0.00").format(expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getExpenseAmount()));
        // `TextUtils.isEmpty` is true for both null and "", so a missing remark falls back to the
        // `R.string.empty` resource instead of being set directly.
        if (!TextUtils.isEmpty(expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getManagersApprovalRemark())) {
            expenseApprovalCurrentDeductionViewHolder.dcrRemarksTextView.setText(expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getManagersApprovalRemark());

        } else {
            expenseApprovalCurrentDeductionViewHolder.dcrRemarksTextView.setText(mContext.getResources().getString(R.string.empty));
        }
        expenseApprovalCurrentDeductionViewHolder.previousDeductionTextView.setText(new DecimalFormat("0.00").format(expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).getDeductionAmount()));
        // This test uses lists of the first monthly model and not of the row's entry, so every row
        // gets the same visibility. A null or empty list gives `GONE`, which also removes the
        // link's space from the row.
        if (expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcDetails() == null || (expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcDetails().size() == 0)) {
            expenseApprovalCurrentDeductionViewHolder.dcrSfcDetailsTextView.setVisibility(View.GONE);
        } else
            expenseApprovalCurrentDeductionViewHolder.dcrSfcDetailsTextView.setVisibility(View.VISIBLE);
        if (expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstTPSfcDetails() == null || (expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstTPSfcDetails().size() == 0)) {
            expenseApprovalCurrentDeductionViewHolder.tpSfcDetailsTextView.setVisibility(View.GONE);
        } else
            expenseApprovalCurrentDeductionViewHolder.tpSfcDetailsTextView.setVisibility(View.VISIBLE);
        // The listener is read when the click happens, not at bind time, so one set after binding
        // still receives clicks. Both links report the same bound position, so the receiver tells
        // them apart by the clicked view `v`.
        expenseApprovalCurrentDeductionViewHolder.tpSfcDetailsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);

                }

            }
        });

        expenseApprovalCurrentDeductionViewHolder.dcrSfcDetailsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);

                }

            }
        });


    }



    /**
     * The row count is the size of the first monthly model's expense list.
     */
    @Override
    public int getItemCount() {
        return expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().size();
    }


    /**
     * Indexes the monthly list directly, so the position here is a monthly-model index and not the
     * row index used when binding.
     */
    public ExpenseApprovalClaimDetailsMonthlyModel getValueAt(int position) {
        return expenseApprovalClaimDetailsMonthlyModelList.get(position);
    }


    public RecyclerItemClickListener.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(RecyclerItemClickListener.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Row ids equal positions, so an id changes whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, and a holder is only reused for rows of the same type.
     * In practice, a holder is only recycled back into the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up each child view once, in the constructor, so binding does not repeat `findViewById`
     * on every scroll.
     */
    public class ExpenseApprovalCurrentDeductionViewHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView dcrDateTextView, workCategoryTextView, activityNameTextView, doctorVisitedCountTextView, tpSfcDetailsTextView, dcrSfcDetailsTextView, dcrStatusTextView
                , expenseTypeTextView, claimAmountTextView, dcrRemarksTextView, previousDeductionTextView, tpSfcCustomFontTextView, dcrSfcCustomFontTextView;
        public EditText deductionAmountEditText, administratorRemarksEditText;


        public ExpenseApprovalCurrentDeductionViewHolder(View itemView) {
            super(itemView);
            // Initialize views

            dcrDateTextView = (CustomFontTextView) itemView.findViewById(R.id.dcr_date_textView);
            workCategoryTextView = (CustomFontTextView) itemView.findViewById(R.id.work_category_textView);
            activityNameTextView = (CustomFontTextView) itemView.findViewById(R.id.activity_name_textView);
            doctorVisitedCountTextView = (CustomFontTextView) itemView.findViewById(R.id.doctor_visited_count_textView);
            tpSfcDetailsTextView = (CustomFontTextView) itemView.findViewById(R.id.tp_sfc_details_textView);
            dcrSfcDetailsTextView = (CustomFontTextView) itemView.findViewById(R.id.dcr_sfc_details_textView);
            dcrStatusTextView = (CustomFontTextView) itemView.findViewById(R.id.dcr_status_textView);
            expenseTypeTextView = (CustomFontTextView) itemView.findViewById(R.id.expense_type_textView);
            claimAmountTextView = (CustomFontTextView) itemView.findViewById(R.id.claim_amount_textView);
            dcrRemarksTextView = (CustomFontTextView) itemView.findViewById(R.id.dcr_remarks_textView);
            previousDeductionTextView = (CustomFontTextView) itemView.findViewById(R.id.previous_deduction_textView);
            tpSfcCustomFontTextView = (CustomFontTextView) itemView.findViewById(R.id.tp_sfc_text);
            dcrSfcCustomFontTextView = (CustomFontTextView) itemView.findViewById(R.id.dcr_sfc_text);
            // These editable fields are looked up here but are not filled in by
            // `onBindViewHolder`.
            deductionAmountEditText = (EditText) itemView.findViewById(R.id.deduction_amount_editText);
            administratorRemarksEditText = (EditText) itemView.findViewById(R.id.administrator_remarks_editText);


        }
    }
}
