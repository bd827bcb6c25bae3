/*
 * Wires the views of one doctor row into a DoctorsViewHolder and releases them again: ButterKnife
 * calls bind when the holder is built and unbind to drop the references. Both methods touch the
 * same eleven fields in the same order, so a field added to the holder needs a line in each.
 */
package com.belvotec.pevonia.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CircularView;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

public class GroupEdetailingListAdapter$DoctorsViewHolder$$ViewBinder<T extends GroupEdetailingListAdapter.DoctorsViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as optional, so a row layout without that id leaves the field null
   * instead of failing here. castView then converts the found view to the field's declared type,
   * and the quoted field name appears in its error if the type does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.doctor_icon, null);
    target.doctorIcon = finder.castView(view, R.id.doctor_icon, "field 'doctorIcon'");
    view = finder.findOptionalView(source, R.id.doctor_name, null);
    target.doctorName = finder.castView(view, R.id.doctor_name, "field 'doctorName'");
    view = finder.findOptionalView(source, R.id.parent_layout, null);
    target.parentLayout = finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
    view = finder.findOptionalView(source, R.id.doctor_details, null);
    target.doctorDetails = finder.castView(view, R.id.doctor_details, "field 'doctorDetails'");
    view = finder.findOptionalView(source, R.id.doctor_address, null);
    target.doctorAddress = finder.castView(view, R.id.doctor_address, "field 'doctorAddress'");
    view = finder.findOptionalView(source, R.id.doctor_hospital_details, null);
    target.doctor_hospital_details = finder.castView(view, R.id.doctor_hospital_details, "field 'doctor_hospital_details'");
    view = finder.findOptionalView(source, R.id.select_UnselectIcon, null);
    target.selectIcon = finder.castView(view, R.id.select_UnselectIcon, "field 'selectIcon'");
    view = finder.findOptionalView(source, R.id.mapMarker, null);
    target.doctor_map_icon = finder.castView(view, R.id.mapMarker, "field 'doctor_map_icon'");
    view = finder.findOptionalView(source, R.id.mapMarkerwihtoutLatlong, null);
    target.doctor_map_icon_without_latlng = finder.castView(view, R.id.mapMarkerwihtoutLatlong, "field 'doctor_map_icon_without_latlng'");
    view = finder.findOptionalView(source, R.id.indicatorTextValueView, null);
    target.indicatorTextValue = finder.castView(view, R.id.indicatorTextValueView, "field 'indicatorTextValue'");
    view = finder.findOptionalView(source, R.id.nameIndicatorParentView, null);
    target.indicatorParentView = finder.castView(view, R.id.nameIndicatorParentView, "field 'indicatorParentView'");
  }

  /**
   * Clears every field bound above so the holder no longer keeps the row's views alive; the
   * adapter must not touch these fields again until bind runs.
   */
  @Override public void unbind(T target) {
    target.doctorIcon = null;
    target.doctorName = null;
    target.parentLayout = null;
    target.doctorDetails = null;
    target.doctorAddress = null;
    target.doctor_hospital_details = null;
    target.selectIcon = null;
    target.doctor_map_icon = null;
    target.doctor_map_icon_without_latlng = null;
    target.indicatorTextValue = null;
    target.indicatorParentView = null;
  }
}
