/*
 * Binds the activity's approve and reject views by resource id through the ButterKnife finder,
 * leaving a field null when its view is absent, and clears both references again on unbind.
 */
package com.belvotec.pevonia.dcr.approval;

import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class DCRAttendanceApprovalPerDayReportActivity$$ViewBinder<T extends DCRAttendanceApprovalPerDayReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.approveView = (View) finder.findOptionalView(source, R.id.approve_layout, null);
    target.rejectView = (View) finder.findOptionalView(source, R.id.reject_layout, null);
  }

  @Override
  public void unbind(T target) {
    target.approveView = null;
    target.rejectView = null;
  }
}
