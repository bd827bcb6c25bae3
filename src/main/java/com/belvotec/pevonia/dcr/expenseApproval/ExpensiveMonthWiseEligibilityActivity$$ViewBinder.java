/*
 * Binds three views from the activity's layout into its fields when bind runs, and sets those
 * fields back to null when unbind runs. Each lookup is optional, so an id missing from the
 * inflated layout leaves its field null instead of raising an error.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;

public class ExpensiveMonthWiseEligibilityActivity$$ViewBinder<T extends com.belvotec.pevonia.dcr.expenseApproval.ExpensiveMonthWiseEligibilityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView is passed a null description, so only castView carries the field name used
    // in a type-mismatch message.
    view = finder.findOptionalView(source, R.id.expense_list_toolbar, null);
    target.expenseApprovalToolbar = (Toolbar) finder.castView(view, R.id.expense_list_toolbar, "field 'expenseApprovalToolbar'");
    view = finder.findOptionalView(source, R.id.expense_eligibility_recyclerView, null);
    target.emptyRecyclerView = (EmptyRecyclerView) finder.castView(view, R.id.expense_eligibility_recyclerView, "field 'emptyRecyclerView'");
    view = finder.findOptionalView(source, R.id.no_data_text, null);
    target.noDataTextView = (TextView) finder.castView(view, R.id.no_data_text, "field 'noDataTextView'");
  }

  /**
   * Clearing the fields drops the activity's references to views that no longer belong to a live
   * layout.
   */
  @Override public void unbind(T target) {
    target.expenseApprovalToolbar = null;
    target.emptyRecyclerView = null;
    target.noDataTextView = null;
  }
}
