/*
 * Copies views from an inflated layout into the widget fields of an
 * ExpenseApprovalCurrentDeductionActivity, and later clears them. ButterKnife.bind(this) in the
 * activity's onCreate leads to bind, which finds each id in the source and casts the view to its
 * field's type; unbind sets the same fields back to null. Both methods must cover the same fields,
 * so a widget added to the activity needs a lookup in bind and a reset in unbind.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

/**
 * The bound T lets the same binder fill the activity or any subclass of it, since only the
 * declared fields are touched.
 */
public class ExpenseApprovalCurrentDeductionActivity$$ViewBinder<T extends ExpenseApprovalCurrentDeductionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view tree is searched; when the activity binds itself it is both
   * target and source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView gives null for an id missing from the layout instead of failing, so the
    // field is simply left null; the activity calls methods on several of these fields right after
    // binding, so a missing view shows up there.
    view = finder.findOptionalView(source, R.id.expense_list_toolbar, null);
    // castView casts to the field's declared type, Toolbar here, and the quoted text names the
    // field in the error if the view has another type.
    target.expenseApprovalToolbar = finder.castView(view, R.id.expense_list_toolbar, "field 'expenseApprovalToolbar'");
    view = finder.findOptionalView(source, R.id.dcr_date_textView, null);
    target.dcrDateTextView = finder.castView(view, R.id.dcr_date_textView, "field 'dcrDateTextView'");
    view = finder.findOptionalView(source, R.id.work_category_textView, null);
    target.workCategoryTextView = finder.castView(view, R.id.work_category_textView, "field 'workCategoryTextView'");
    view = finder.findOptionalView(source, R.id.activity_name_textView, null);
    target.activityNameTextView = finder.castView(view, R.id.activity_name_textView, "field 'activityNameTextView'");
    view = finder.findOptionalView(source, R.id.doctor_visited_count_textView, null);
    target.doctorVisitedCountTextView = finder.castView(view, R.id.doctor_visited_count_textView, "field 'doctorVisitedCountTextView'");
    view = finder.findOptionalView(source, R.id.tp_sfc_details_textView, null);
    target.tpSfcDetailsTextView = finder.castView(view, R.id.tp_sfc_details_textView, "field 'tpSfcDetailsTextView'");
    view = finder.findOptionalView(source, R.id.dcr_sfc_details_textView, null);
    target.dcrSfcDetailsTextView = finder.castView(view, R.id.dcr_sfc_details_textView, "field 'dcrSfcDetailsTextView'");
    view = finder.findOptionalView(source, R.id.dcr_status_textView, null);
    target.dcrStatusTextView = finder.castView(view, R.id.dcr_status_textView, "field 'dcrStatusTextView'");
    view = finder.findOptionalView(source, R.id.expense_type_textView, null);
    target.expenseTypeTextView = finder.castView(view, R.id.expense_type_textView, "field 'expenseTypeTextView'");
    view = finder.findOptionalView(source, R.id.claim_amount_textView, null);
    target.claimAmountTextView = finder.castView(view, R.id.claim_amount_textView, "field 'claimAmountTextView'");
    view = finder.findOptionalView(source, R.id.dcr_remarks_textView, null);
    target.dcrRemarksTextView = finder.castView(view, R.id.dcr_remarks_textView, "field 'dcrRemarksTextView'");
    view = finder.findOptionalView(source, R.id.previous_deduction_textView, null);
    target.previousDeductionTextView = finder.castView(view, R.id.previous_deduction_textView, "field 'previousDeductionTextView'");
    // The id and the field name differ here: R.id.update fills updateTextView, which the activity
    // uses as its save button.
    view = finder.findOptionalView(source, R.id.update, null);
    target.updateTextView = finder.castView(view, R.id.update, "field 'updateTextView'");
    view = finder.findOptionalView(source, R.id.deduction_amount_editText, null);
    target.deductionAmountEditText = finder.castView(view, R.id.deduction_amount_editText, "field 'deductionAmountEditText'");
    view = finder.findOptionalView(source, R.id.administrator_remarks_editText, null);
    target.administratorEditText = finder.castView(view, R.id.administrator_remarks_editText, "field 'administratorEditText'");
  }

  /**
   * Resets exactly the fifteen fields that bind fills, so no view references stay on the target
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.expenseApprovalToolbar = null;
    target.dcrDateTextView = null;
    target.workCategoryTextView = null;
    target.activityNameTextView = null;
    target.doctorVisitedCountTextView = null;
    target.tpSfcDetailsTextView = null;
    target.dcrSfcDetailsTextView = null;
    target.dcrStatusTextView = null;
    target.expenseTypeTextView = null;
    target.claimAmountTextView = null;
    target.dcrRemarksTextView = null;
    target.previousDeductionTextView = null;
    target.updateTextView = null;
    target.deductionAmountEditText = null;
    target.administratorEditText = null;
  }
}
