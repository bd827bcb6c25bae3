/*
 * Connects the toolbar, list and no-data text of ExpenseSFCShowActivity's layout to that
 * activity's fields when ButterKnife.bind(this) runs, and clears them again on unbind. Each view
 * is looked up with findOptionalView, so an id absent from the layout does not fail the lookup,
 * and castView then types the result for the named field.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;

public class ExpenseSFCShowActivity$$ViewBinder<T extends com.belvotec.pevonia.dcr.expenseApproval.ExpenseSFCShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.expense_list_toolbar, null);
    target.expenseApprovalToolbar = (Toolbar) finder.castView(view, R.id.expense_list_toolbar, "field 'expenseApprovalToolbar'");
    view = finder.findOptionalView(source, R.id.expense_sfc_recyclerView, null);
    target.emptyRecyclerView = (EmptyRecyclerView) finder.castView(view, R.id.expense_sfc_recyclerView, "field 'emptyRecyclerView'");
    view = finder.findOptionalView(source, R.id.no_data_text, null);
    target.noDataTextView = (TextView) finder.castView(view, R.id.no_data_text, "field 'noDataTextView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references means the activity object no longer holds on to the views after
    // unbinding.
    target.expenseApprovalToolbar = null;
    target.emptyRecyclerView = null;
    target.noDataTextView = null;
  }
}
