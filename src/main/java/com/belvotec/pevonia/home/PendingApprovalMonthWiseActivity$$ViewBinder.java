/*
 * Binds and clears the activity's toolbar: bind looks up pending_dcr_toolbar as an optional view,
 * so a layout without it leaves target.toolbar null rather than failing, and unbind sets the field
 * back to null.
 */
package com.belvotec.pevonia.home;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class PendingApprovalMonthWiseActivity$$ViewBinder<T extends PendingApprovalMonthWiseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.pending_dcr_toolbar, null);
    target.toolbar = finder.castView(view, R.id.pending_dcr_toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
