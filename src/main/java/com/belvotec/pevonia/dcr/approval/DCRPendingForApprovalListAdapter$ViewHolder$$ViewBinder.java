/*
 * Binds the five view fields of the adapter's row holder by looking up each id in the source view
 * and casting it to the field's type, and sets the same five fields back to null on unbind.
 * Lookups go through findOptionalView, so an id missing from the inflated layout is not reported
 * while binding.
 */
package com.belvotec.pevonia.dcr.approval;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

public class DCRPendingForApprovalListAdapter$ViewHolder$$ViewBinder<T extends DCRPendingForApprovalListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.rep_icon, null);
    target.repIcon = finder.castView(view, R.id.rep_icon, "field 'repIcon'");
    view = finder.findOptionalView(source, R.id.rep_name, null);
    target.repName = finder.castView(view, R.id.rep_name, "field 'repName'");
    view = finder.findOptionalView(source, R.id.rep_count, null);
    target.repPendingApprovalCount = finder.castView(view, R.id.rep_count, "field 'repPendingApprovalCount'");
    view = finder.findOptionalView(source, R.id.parent_layout, null);
    target.parentLayout = finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
    view = finder.findOptionalView(source, R.id.doctor_details, null);
    target.doctorDetails = finder.castView(view, R.id.doctor_details, "field 'doctorDetails'");
  }

  /**
   * Releases every view reference that bind assigned, so the holder no longer keeps the row's
   * views once unbound.
   */
  @Override public void unbind(T target) {
    target.repIcon = null;
    target.repName = null;
    target.repPendingApprovalCount = null;
    target.parentLayout = null;
    target.doctorDetails = null;
  }
}
