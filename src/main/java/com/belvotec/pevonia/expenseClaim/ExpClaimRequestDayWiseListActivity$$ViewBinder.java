/*
 * Generated ButterKnife binder that fills the day-wise activity's toolbar and back-button fields
 * from the layout when bind runs, using optional lookups so a missing id leaves a field null, and
 * sets both fields to null on unbind.
 */
package com.belvotec.pevonia.expenseClaim;

import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class ExpClaimRequestDayWiseListActivity$$ViewBinder<T extends ExpClaimRequestDayWiseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.bottomlayout, null);
    target.goBack = view;
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.goBack = null;
  }
}
