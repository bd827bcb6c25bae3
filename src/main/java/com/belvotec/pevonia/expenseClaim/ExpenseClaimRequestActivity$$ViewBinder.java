/*
 * Binds seven views of ExpenseClaimRequestActivity to its fields by resource id and clears them
 * again on unbind. Each lookup uses findOptionalView, then castView casts the found view to the
 * field's type, with the quoted text naming the field. unbind sets the same seven fields back to
 * null so the activity stops referring to those views.
 */
package com.belvotec.pevonia.expenseClaim;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

public class ExpenseClaimRequestActivity$$ViewBinder<T extends ExpenseClaimRequestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView does not throw when the id is missing, so a layout without this id leaves
    // the field null. The later click and text calls in the activity assume these fields are set.
    view = finder.findOptionalView(source, R.id.userName, null);
    target.userName = (CustomFontTextView) finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findOptionalView(source, R.id.from_date_tv, null);
    target.fromDateOrMonth = (CustomFontTextView) finder.castView(view, R.id.from_date_tv, "field 'fromDateOrMonth'");
    view = finder.findOptionalView(source, R.id.todate_tv, null);
    target.toDateOrMonth = (CustomFontTextView) finder.castView(view, R.id.todate_tv, "field 'toDateOrMonth'");
    view = finder.findOptionalView(source, R.id.showExpenses, null);
    target.showExpenseButton = (Button) finder.castView(view, R.id.showExpenses, "field 'showExpenseButton'");
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.select_date_cv, null);
    target.selectFromDateCardView = (CardView) finder.castView(view, R.id.select_date_cv, "field 'selectFromDateCardView'");
    view = finder.findOptionalView(source, R.id.select_date_cv_to, null);
    target.selectTODateCardView = (CardView) finder.castView(view, R.id.select_date_cv_to, "field 'selectTODateCardView'");
  }

  /**
   * This clears exactly the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.userName = null;
    target.fromDateOrMonth = null;
    target.toDateOrMonth = null;
    target.showExpenseButton = null;
    target.toolbar = null;
    target.selectFromDateCardView = null;
    target.selectTODateCardView = null;
  }
}
