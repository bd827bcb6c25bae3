/*
 * Fills the seven text fields of a speciality row holder from its row layout, and clears them
 * again. The ids match those bound for category rows because the adapter inflates the same layout
 * for both holders. Each lookup is optional, so an absent id leaves its field null, and unbind
 * nulls all seven so a discarded holder no longer points at views.
 */
package com.belvotec.pevonia.dcr.approval;

import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class ResponseErrorListAdapter$SpecialityHolder$$ViewBinder<T extends ResponseErrorListAdapter.SpecialityHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // headertextview and the other ids here must exist in the layout the adapter inflates for
    // speciality rows; otherwise the field stays null and setText on it throws a
    // NullPointerException when the row is bound.
    view = finder.findOptionalView(source, R.id.headertextview, null);
    target.headerTextView = finder.castView(view, R.id.headertextview, "field 'headerTextView'");
    view = finder.findOptionalView(source, R.id.maxDocTextView, null);
    target.maxDocTextView = finder.castView(view, R.id.maxDocTextView, "field 'maxDocTextView'");
    view = finder.findOptionalView(source, R.id.maxDocTextValue, null);
    target.maxDocTextValue = finder.castView(view, R.id.maxDocTextValue, "field 'maxDocTextValue'");
    view = finder.findOptionalView(source, R.id.approvedDoctorTextview, null);
    target.approvedDoctorTextView = finder.castView(view, R.id.approvedDoctorTextview, "field 'approvedDoctorTextView'");
    view = finder.findOptionalView(source, R.id.approvedDoctorTextvalue, null);
    target.approvedDoctorTextValue = finder.castView(view, R.id.approvedDoctorTextvalue, "field 'approvedDoctorTextValue'");
    view = finder.findOptionalView(source, R.id.selectedApprovalValue, null);
    target.selectedApprovalValue = finder.castView(view, R.id.selectedApprovalValue, "field 'selectedApprovalValue'");
    view = finder.findOptionalView(source, R.id.excessdoctorValue, null);
    target.excessDoctorValue = finder.castView(view, R.id.excessdoctorValue, "field 'excessDoctorValue'");
  }

  @Override public void unbind(T target) {
    target.headerTextView = null;
    target.maxDocTextView = null;
    target.maxDocTextValue = null;
    target.approvedDoctorTextView = null;
    target.approvedDoctorTextValue = null;
    target.selectedApprovalValue = null;
    target.excessDoctorValue = null;
  }
}
