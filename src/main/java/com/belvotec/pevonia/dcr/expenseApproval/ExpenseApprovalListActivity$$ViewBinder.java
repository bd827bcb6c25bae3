/*
 * Wires the approval list screen's views into the activity's fields and clears them again. bind
 * looks up each of five views by resource id with findOptionalView, so a missing id gives null
 * rather than an error, then casts it to the field's type. unbind sets the same five fields to
 * null so the activity stops holding those views.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;

public class ExpenseApprovalListActivity$$ViewBinder<T extends ExpenseApprovalListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.expense_list_toolbar, null);
    // castView gets the field name so that an error about a view of the wrong type can say which
    // field it was meant for.
    target.expenseApprovalToolbar = finder.castView(view, R.id.expense_list_toolbar, "field 'expenseApprovalToolbar'");
    view = finder.findOptionalView(source, R.id.expense_claim_recycler_view, null);
    target.emptyRecyclerView = finder.castView(view, R.id.expense_claim_recycler_view, "field 'emptyRecyclerView'");
    view = finder.findOptionalView(source, R.id.empty_expense_approval, null);
    target.emptyExpenseApprovalTextView = finder.castView(view, R.id.empty_expense_approval, "field 'emptyExpenseApprovalTextView'");
    view = finder.findOptionalView(source, R.id.search_edit_text, null);
    target.searchView = finder.castView(view, R.id.search_edit_text, "field 'searchView'");
    view = finder.findOptionalView(source, R.id.select_image, null);
    target.selectOptionImageView = finder.castView(view, R.id.select_image, "field 'selectOptionImageView'");
  }

  @Override
  public void unbind(T target) {
    // This must match bind: any field added there needs a matching null here.
    target.expenseApprovalToolbar = null;
    target.emptyRecyclerView = null;
    target.emptyExpenseApprovalTextView = null;
    target.searchView = null;
    target.selectOptionImageView = null;
  }
}
