/*
 * Copies views from a list row into the fields of the accompanist adapter's ViewHolder, and clears
 * them again. bind looks up each of the five ids in source, casts the view to the field's type and
 * assigns it; unbind sets the same five fields back to null.
 */
package com.belvotec.pevonia.preparemydevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CircularView;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

public class PrepareMyDeviceShowAllEmployeeListAdapter$ViewHolder$$ViewBinder<T extends PrepareMyDeviceShowAllEmployeeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup; castView gets the field name so a failed cast
    // can say which field it was meant for.
    View view;
    view = finder.findOptionalView(source, R.id.profile_image, null);
    target.repIcon = (CircularView) finder.castView(view, R.id.profile_image, "field 'repIcon'");
    view = finder.findOptionalView(source, R.id.rep_name, null);
    target.repName = (CustomFontTextView) finder.castView(view, R.id.rep_name, "field 'repName'");
    view = finder.findOptionalView(source, R.id.downloadIcon, null);
    target.downloadIcon = (ImageView) finder.castView(view, R.id.downloadIcon, "field 'downloadIcon'");
    view = finder.findOptionalView(source, R.id.parent_layout, null);
    target.parentLayout = (RelativeLayout) finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
    view = finder.findOptionalView(source, R.id.doctor_details, null);
    target.doctorDetails = (CustomFontTextView) finder.castView(view, R.id.doctor_details, "field 'doctorDetails'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the holder no longer keeps references to the row's views once it is
    // unbound.
    target.repIcon = null;
    target.repName = null;
    target.downloadIcon = null;
    target.parentLayout = null;
    target.doctorDetails = null;
  }
}
