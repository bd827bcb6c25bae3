/*
 * Binds the five view fields of the holder used for MDL and marketing campaign rows, taking each
 * by id from the row layout as an optional view, and nulls the same five in unbind.
 */
package com.belvotec.pevonia.dcr.approval;

import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class ResponseErrorListAdapter$MCAndMDLHolder$$ViewBinder<T extends ResponseErrorListAdapter.MCAndMDLHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.rep_icon, null);
    target.repIcon = finder.castView(view, R.id.rep_icon, "field 'repIcon'");
    view = finder.findOptionalView(source, R.id.rep_name, null);
    target.repName = finder.castView(view, R.id.rep_name, "field 'repName'");
    view = finder.findOptionalView(source, R.id.parent_layout, null);
    target.parentLayout = finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
    view = finder.findOptionalView(source, R.id.doctor_details, null);
    target.doctorDetails = finder.castView(view, R.id.doctor_details, "field 'doctorDetails'");
    // checkBox is bound like the other fields even though the adapter hides it on MDL rows; only
    // marketing campaign rows use it for selection.
    view = finder.findOptionalView(source, R.id.check_box, null);
    target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
  }

  @Override public void unbind(T target) {
    target.repIcon = null;
    target.repName = null;
    target.parentLayout = null;
    target.doctorDetails = null;
    target.checkBox = null;
  }
}
