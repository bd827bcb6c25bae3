/*
 * Connects the layout views of DoctorApprovalResponseErrorListActivity to its package-visible
 * fields and later clears them. bind looks up each id with findOptionalView, which returns null
 * for a missing view instead of throwing, and castView then converts each view to its field's
 * type. unbind nulls the same six fields so the activity stops holding the views after teardown.
 */
package com.belvotec.pevonia.dcr.approval;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;

public class DoctorApprovalResponseErrorListActivity$$ViewBinder<T extends com.belvotec.pevonia.dcr.approval.DoctorApprovalResponseErrorListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.resp_error_emptyrecyclerview, null);
    target.emptyRecyclerView = (EmptyRecyclerView) finder.castView(view, R.id.resp_error_emptyrecyclerview, "field 'emptyRecyclerView'");
    view = finder.findOptionalView(source, R.id.errorTextView, null);
    target.errorTextView = (TextView) finder.castView(view, R.id.errorTextView, "field 'errorTextView'");
    view = finder.findOptionalView(source, R.id.error_toolbar, null);
    target.toolbar = (Toolbar) finder.castView(view, R.id.error_toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.unapprove_exclude_layout, null);
    target.unApproveExcludeCardView = (CardView) finder.castView(view, R.id.unapprove_exclude_layout, "field 'unApproveExcludeCardView'");
    view = finder.findOptionalView(source, R.id.exclude_layout, null);
    target.excludeLayout = (LinearLayout) finder.castView(view, R.id.exclude_layout, "field 'excludeLayout'");
    view = finder.findOptionalView(source, R.id.unapprove_layout, null);
    target.unApproveLayout = (LinearLayout) finder.castView(view, R.id.unapprove_layout, "field 'unApproveLayout'");
  }

  @Override
  public void unbind(T target) {
    target.emptyRecyclerView = null;
    target.errorTextView = null;
    target.toolbar = null;
    target.unApproveExcludeCardView = null;
    target.excludeLayout = null;
    target.unApproveLayout = null;
  }
}
