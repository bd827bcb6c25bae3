/*
 * Assigns the activity's view fields from views found by resource id, and clears them again. bind
 * looks each view up as optional, so a missing id leaves the field null instead of throwing, then
 * casts it to the field's type. unbind sets every field back to null so the activity stops holding
 * those views.
 */
package com.belvotec.pevonia.tourplanner.approval;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class TPMonthWiseApprovalCountActivity$$ViewBinder<T extends TPMonthWiseApprovalCountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The error text passed to castView names the field, so a view of the wrong type fails with a
    // message saying which field it was.
    target.toolbar = finder.castView(finder.findOptionalView(source, R.id.tp_monthWise__toolbar, null), R.id.tp_monthWise__toolbar, "field 'toolbar'");
    // emptyView is declared as a plain View, so it is assigned without a cast.
    target.emptyView = finder.findOptionalView(source, R.id.tp_monthWise_approval_empty_layout, null);
    target.mContainerView = finder.castView(finder.findOptionalView(source, R.id.tp_monthWise_bindingView, null), R.id.tp_monthWise_bindingView, "field 'mContainerView'");
    target.retryView = finder.castView(finder.findOptionalView(source, R.id.tp_monthWise_retry_parentlayout, null), R.id.tp_monthWise_retry_parentlayout, "field 'retryView'");
    target.progressBar = finder.castView(finder.findOptionalView(source, R.id.tp_monthWise_progressBar, null), R.id.tp_monthWise_progressBar, "field 'progressBar'");
    target.swipeRefreshLayout = finder.castView(finder.findOptionalView(source, R.id.tp_swipe_refresh_layout, null), R.id.tp_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.emptyState = finder.castView(finder.findOptionalView(source, R.id.empty_view, null), R.id.empty_view, "field 'emptyState'");
  }

  /**
   * Clears the same seven fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.emptyView = null;
    target.mContainerView = null;
    target.retryView = null;
    target.progressBar = null;
    target.swipeRefreshLayout = null;
    target.emptyState = null;
  }
}
