/*
 * Generated ButterKnife binder that fills the totals screen's toolbar, row container, details
 * area, total text and alert text with optional lookups, so any id missing from the layout leaves
 * its field null; unbind sets all five fields to null.
 */
package com.belvotec.pevonia.expenseClaim;

import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class ExpTotalClaimAmountDetailsActivity$$ViewBinder<T extends ExpTotalClaimAmountDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.expenseBindingParentLayout, null);
    target.expenseBindingParentLayout = finder.castView(view, R.id.expenseBindingParentLayout, "field 'expenseBindingParentLayout'");
    view = finder.findOptionalView(source, R.id.expensesdetailsbuttonlayout, null);
    // Stored as a plain View without a cast, because the activity only attaches a click listener
    // to it.
    target.expenseDetailsView = view;
    view = finder.findOptionalView(source, R.id.totalExpenseAmount, null);
    target.totalExpenseAmountTextView = finder.castView(view, R.id.totalExpenseAmount, "field 'totalExpenseAmountTextView'");
    view = finder.findOptionalView(source, R.id.unapprovedanddraftalerttext, null);
    target.unapprovedAndDraftAlertText = finder.castView(view, R.id.unapprovedanddraftalerttext, "field 'unapprovedAndDraftAlertText'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.expenseBindingParentLayout = null;
    target.expenseDetailsView = null;
    target.totalExpenseAmountTextView = null;
    target.unapprovedAndDraftAlertText = null;
  }
}
