/*
 * Binds each view field of ExpenseApprovalDashboardActivity to its widget in the inflated layout,
 * and clears those fields again on unbind. ButterKnife.bind on the activity finds this class by
 * the activity's name plus the $$ViewBinder suffix. It then calls bind with a finder, passing the
 * activity as both the target and the view source. Every lookup is optional, so an id missing from
 * the layout leaves its field null instead of failing the bind. The fields are package-private,
 * which lets this class in the same package assign them directly.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;

/**
 * T is bounded by the activity type, so each assignment below reaches the activity's fields
 * through the target without a cast.
 */
public class ExpenseApprovalDashboardActivity$$ViewBinder<T extends ExpenseApprovalDashboardActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each find-then-cast pair overwrites it before
        // the next field, so no pair depends on another.
        View view;
        // A null description suits an optional lookup, which returns null for an absent id rather
        // than raising an error that would have to name a field.
        view = finder.findOptionalView(source, R.id.collapsing_toolbar, null);
        // castView turns the found View into the field's declared type, here
        // CollapsingToolbarLayout, and the quoted field name is what ButterKnife reports when the
        // widget has a different type. A null view passes through and leaves the field null.
        target.collapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
        view = finder.findOptionalView(source, R.id.toolbar, null);
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findOptionalView(source, R.id.approval_role_location_text, null);
        target.approvalRoleLocationTextView = finder.castView(view, R.id.approval_role_location_text, "field 'approvalRoleLocationTextView'");
        view = finder.findOptionalView(source, R.id.approval_date_textView, null);
        target.approvalDateTextView = finder.castView(view, R.id.approval_date_textView, "field 'approvalDateTextView'");
        view = finder.findOptionalView(source, R.id.approval_level_textView, null);
        target.approvalLevelTextView = finder.castView(view, R.id.approval_level_textView, "field 'approvalLevelTextView'");
        view = finder.findOptionalView(source, R.id.reporting_manager_textView, null);
        target.reportingManagerTextView = finder.castView(view, R.id.reporting_manager_textView, "field 'reportingManagerTextView'");
        view = finder.findOptionalView(source, R.id.reporting_region_textView, null);
        target.reportingRegionTextView = finder.castView(view, R.id.reporting_region_textView, "field 'reportingRegionTextView'");
        view = finder.findOptionalView(source, R.id.bank_account_no_textView, null);
        target.bankAccountNumberTextView = finder.castView(view, R.id.bank_account_no_textView, "field 'bankAccountNumberTextView'");
        view = finder.findOptionalView(source, R.id.mobile_number_textView, null);
        target.mobileNumberTextView = finder.castView(view, R.id.mobile_number_textView, "field 'mobileNumberTextView'");
        view = finder.findOptionalView(source, R.id.claim_id_textView, null);
        target.claimIdTextView = finder.castView(view, R.id.claim_id_textView, "field 'claimIdTextView'");
        view = finder.findOptionalView(source, R.id.claim_amount_textView, null);
        target.claimAmountTextView = finder.castView(view, R.id.claim_amount_textView, "field 'claimAmountTextView'");
        view = finder.findOptionalView(source, R.id.total_deduction_textView, null);
        target.totalDeductionDCRAdditionalTextView = finder.castView(view, R.id.total_deduction_textView, "field 'totalDeductionDCRAdditionalTextView'");
        view = finder.findOptionalView(source, R.id.approved_amount_textView, null);
        target.approvedAmountClaimDetailsTextView = finder.castView(view, R.id.approved_amount_textView, "field 'approvedAmountClaimDetailsTextView'");
        view = finder.findOptionalView(source, R.id.expense_sfc_show_text, null);
        target.expenseSFCShowTextView = finder.castView(view, R.id.expense_sfc_show_text, "field 'expenseSFCShowTextView'");
        view = finder.findOptionalView(source, R.id.expense_calendar_show_text, null);
        target.expenseCalendarShowTextView = finder.castView(view, R.id.expense_calendar_show_text, "field 'expenseCalendarShowTextView'");
        view = finder.findOptionalView(source, R.id.expense_eligibility_show_text, null);
        target.expenseMonthWiseEligibilityTextView = finder.castView(view, R.id.expense_eligibility_show_text, "field 'expenseMonthWiseEligibilityTextView'");
        view = finder.findOptionalView(source, R.id.view_claim_details, null);
        target.viewClaimDetailsTextView = finder.castView(view, R.id.view_claim_details, "field 'viewClaimDetailsTextView'");
        view = finder.findOptionalView(source, R.id.modify_details, null);
        target.modifyTextView = finder.castView(view, R.id.modify_details, "field 'modifyTextView'");
        view = finder.findOptionalView(source, R.id.no_attachment_textView, null);
        target.noAttachmentAvailableTextView = finder.castView(view, R.id.no_attachment_textView, "field 'noAttachmentAvailableTextView'");
        // The activity touches this edit text before any data loads: getIntentData enables or
        // disables it right after ButterKnife.bind, so this id has to be present in the layout.
        view = finder.findOptionalView(source, R.id.deduction_editText, null);
        target.deductionAmountEditText = finder.castView(view, R.id.deduction_editText, "field 'deductionAmountEditText'");
        view = finder.findOptionalView(source, R.id.total_claimed_text, null);
        target.totalClaimedTextView = finder.castView(view, R.id.total_claimed_text, "field 'totalClaimedTextView'");
        view = finder.findOptionalView(source, R.id.total_deduction_text, null);
        target.totalOtherDeductionTextView = finder.castView(view, R.id.total_deduction_text, "field 'totalOtherDeductionTextView'");
        view = finder.findOptionalView(source, R.id.amount_text, null);
        target.totalFinalAmountTextView = finder.castView(view, R.id.amount_text, "field 'totalFinalAmountTextView'");
        view = finder.findOptionalView(source, R.id.show_all_text, null);
        target.showAllTextView = finder.castView(view, R.id.show_all_text, "field 'showAllTextView'");
        // The reject and approve buttons are TextViews; the activity sets their labels from the
        // claim's status list and handles their clicks.
        view = finder.findOptionalView(source, R.id.reject_btn, null);
        target.rejectBtnTextView = finder.castView(view, R.id.reject_btn, "field 'rejectBtnTextView'");
        view = finder.findOptionalView(source, R.id.approve_btn, null);
        target.approvebtnTextView = finder.castView(view, R.id.approve_btn, "field 'approvebtnTextView'");
        view = finder.findOptionalView(source, R.id.additional_expense_empty_state, null);
        target.additionalExpenseEmptyTextView = finder.castView(view, R.id.additional_expense_empty_state, "field 'additionalExpenseEmptyTextView'");
        view = finder.findOptionalView(source, R.id.administrator_remarks_editText, null);
        target.adminRemarks = finder.castView(view, R.id.administrator_remarks_editText, "field 'adminRemarks'");
        view = finder.findOptionalView(source, R.id.reference_editText, null);
        target.paymentRemarksEditText = finder.castView(view, R.id.reference_editText, "field 'paymentRemarksEditText'");
        // The spinner is bound only as a widget; its adapter and selection listener are attached
        // later by the activity's initUI.
        view = finder.findOptionalView(source, R.id.payment_mode_spinner, null);
        target.paymentSpinner = finder.castView(view, R.id.payment_mode_spinner, "field 'paymentSpinner'");
        view = finder.findOptionalView(source, R.id.coordinator_layout, null);
        target.coordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'coordinatorLayout'");
        // The five list fields use the app's EmptyRecyclerView type, so the widgets at these ids
        // must be of that type for the cast to hold.
        view = finder.findOptionalView(source, R.id.expense_type_empty_recycler_view, null);
        target.expenseTypeRecyclerView = finder.castView(view, R.id.expense_type_empty_recycler_view, "field 'expenseTypeRecyclerView'");
        view = finder.findOptionalView(source, R.id.additonal_expense_empty_recycler_view, null);
        target.additionalExpenseEmptyRecyclerView = finder.castView(view, R.id.additonal_expense_empty_recycler_view, "field 'additionalExpenseEmptyRecyclerView'");
        view = finder.findOptionalView(source, R.id.attachment_recycler_view, null);
        target.attachmentEmptyRecyclerView = finder.castView(view, R.id.attachment_recycler_view, "field 'attachmentEmptyRecyclerView'");
        view = finder.findOptionalView(source, R.id.remarks_empty_recycler_view, null);
        target.remarksHistoryEmptyRecyclerView = finder.castView(view, R.id.remarks_empty_recycler_view, "field 'remarksHistoryEmptyRecyclerView'");
        view = finder.findOptionalView(source, R.id.status_history_empty_recycler_view, null);
        target.statusHistoryEmptyRecyclerView = finder.castView(view, R.id.status_history_empty_recycler_view, "field 'statusHistoryEmptyRecyclerView'");
        // The container sections from here on are stored as plain View without castView, since the
        // activity only toggles their visibility.
        view = finder.findOptionalView(source, R.id.status_history_cardView, null);
        target.statusHistoryView = view;
        view = finder.findOptionalView(source, R.id.expense_sfc_parent_layout, null);
        target.expenseSFCView = view;
        view = finder.findOptionalView(source, R.id.expense_calendar_parent_layout, null);
        target.expenseCalendarView = view;
        view = finder.findOptionalView(source, R.id.expense_eligibility_parent_layout, null);
        target.expenseEligibilityView = view;
        view = finder.findOptionalView(source, R.id.additional_expense_view, null);
        target.additionalExpenseView = view;
        view = finder.findOptionalView(source, R.id.payment_parent_layout, null);
        target.paymentView = view;
        // The scroll view, the parent layout and the coordinator layout are bound only so the
        // activity can register click listeners on them in initUI.
        view = finder.findOptionalView(source, R.id.nested_scroll_view, null);
        target.nestedScrollView = finder.castView(view, R.id.nested_scroll_view, "field 'nestedScrollView'");
        view = finder.findOptionalView(source, R.id.linear_layout_parent, null);
        target.parentLinearLayout = finder.castView(view, R.id.linear_layout_parent, "field 'parentLinearLayout'");
    }

    @Override
    public void unbind(T target) {
        target.collapsingToolbar = null;
        target.toolbar = null;
        target.approvalRoleLocationTextView = null;
        target.approvalDateTextView = null;
        target.approvalLevelTextView = null;
        target.reportingManagerTextView = null;
        target.reportingRegionTextView = null;
        target.bankAccountNumberTextView = null;
        target.mobileNumberTextView = null;
        target.claimIdTextView = null;
        target.claimAmountTextView = null;
        target.totalDeductionDCRAdditionalTextView = null;
        target.approvedAmountClaimDetailsTextView = null;
        target.expenseSFCShowTextView = null;
        target.expenseCalendarShowTextView = null;
        target.expenseMonthWiseEligibilityTextView = null;
        target.viewClaimDetailsTextView = null;
        target.modifyTextView = null;
        target.noAttachmentAvailableTextView = null;
        target.deductionAmountEditText = null;
        target.totalClaimedTextView = null;
        target.totalOtherDeductionTextView = null;
        target.totalFinalAmountTextView = null;
        target.showAllTextView = null;
        target.rejectBtnTextView = null;
        target.approvebtnTextView = null;
        target.additionalExpenseEmptyTextView = null;
        target.adminRemarks = null;
        target.paymentRemarksEditText = null;
        target.paymentSpinner = null;
        target.coordinatorLayout = null;
        target.expenseTypeRecyclerView = null;
        target.additionalExpenseEmptyRecyclerView = null;
        target.attachmentEmptyRecyclerView = null;
        target.remarksHistoryEmptyRecyclerView = null;
        target.statusHistoryEmptyRecyclerView = null;
        target.statusHistoryView = null;
        target.expenseSFCView = null;
        target.expenseCalendarView = null;
        target.expenseEligibilityView = null;
        target.additionalExpenseView = null;
        target.paymentView = null;
        target.nestedScrollView = null;
        target.parentLinearLayout = null;
    }
}
