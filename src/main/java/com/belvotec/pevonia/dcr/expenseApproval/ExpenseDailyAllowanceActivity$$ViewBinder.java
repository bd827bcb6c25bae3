/*
 * Attaches the daily-allowance screen's toolbar, recycler view and empty-state text to the
 * activity's fields, using ButterKnife's finder to look each id up in the source view; unbind
 * clears the same fields.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class ExpenseDailyAllowanceActivity$$ViewBinder<T extends com.belvotec.pevonia.dcr.expenseApproval.ExpenseDailyAllowanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null instead of failing when the id is absent, so each field may
    // end up null.
    view = finder.findOptionalView(source, R.id.expense_list_toolbar, null);
    target.expenseApprovalToolbar = finder.castView(view, R.id.expense_list_toolbar, "field 'expenseApprovalToolbar'");
    view = finder.findOptionalView(source, R.id.expense_claim_recycler_view, null);
    target.emptyRecyclerView = finder.castView(view, R.id.expense_claim_recycler_view, "field 'emptyRecyclerView'");
    view = finder.findOptionalView(source, R.id.empty_expense_approval, null);
    target.emptyExpenseApprovalTextView = finder.castView(view, R.id.empty_expense_approval, "field 'emptyExpenseApprovalTextView'");
  }

  /**
   * Dropping the references means the activity no longer holds these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.expenseApprovalToolbar = null;
    target.emptyRecyclerView = null;
    target.emptyExpenseApprovalTextView = null;
  }
}
