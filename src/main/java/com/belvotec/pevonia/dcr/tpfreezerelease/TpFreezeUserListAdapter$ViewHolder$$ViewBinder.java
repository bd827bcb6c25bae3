/*
 * Copies the five row views of a TpFreezeUserListAdapter.ViewHolder out of the inflated row by id,
 * casting each to its field's type, and unbind clears the same five fields. Every lookup is
 * optional, so an id missing from the row leaves its field null instead of failing the bind.
 */
package com.belvotec.pevonia.dcr.tpfreezerelease;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

public class TpFreezeUserListAdapter$ViewHolder$$ViewBinder<T extends TpFreezeUserListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted string names the field in castView's error message when the view found has the
   * wrong type.
   */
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
   * Clearing the references lets the holder stop pointing at the row's views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.repIcon = null;
    target.repName = null;
    target.repPendingApprovalCount = null;
    target.parentLayout = null;
    target.doctorDetails = null;
  }
}
