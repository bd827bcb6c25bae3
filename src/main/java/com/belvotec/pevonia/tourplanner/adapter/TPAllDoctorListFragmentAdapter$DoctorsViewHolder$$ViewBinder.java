/*
 * Binds the row views of a DoctorsViewHolder and releases them again. bind looks up each view by
 * resource id in the inflated row, casts it to the field's declared type and stores it on the
 * holder. unbind clears the same eleven fields. The holder's constructor calls
 * ButterKnife.bind(this, itemView), which hands the item view to bind here as the source, so every
 * field is set before onBindViewHolder reads it.
 */
package com.belvotec.pevonia.tourplanner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CircularView;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

/**
 * The type parameter lets one binder fill DoctorsViewHolder or any subclass of it, since bind only
 * writes fields the holder declares.
 */
public class TPAllDoctorListFragmentAdapter$DoctorsViewHolder$$ViewBinder<T extends TPAllDoctorListFragmentAdapter.DoctorsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView takes a null description, so an id missing from the layout yields null
    // instead of an error. The find-then-cast pair repeats for each field in the holder's
    // declaration order.
    view = finder.findOptionalView(source, R.id.doctor_icon, null);
    // castView casts the found view to the field type, and the quoted field description is what
    // the library reports if the view has a different type.
    target.doctorIcon = (CircularView) finder.castView(view, R.id.doctor_icon, "field 'doctorIcon'");
    view = finder.findOptionalView(source, R.id.doctor_name, null);
    target.doctorName = (CustomFontTextView) finder.castView(view, R.id.doctor_name, "field 'doctorName'");
    view = finder.findOptionalView(source, R.id.parent_layout, null);
    target.parentLayout = (RelativeLayout) finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
    view = finder.findOptionalView(source, R.id.doctor_details, null);
    target.doctorDetails = (CustomFontTextView) finder.castView(view, R.id.doctor_details, "field 'doctorDetails'");
    view = finder.findOptionalView(source, R.id.doctor_address, null);
    target.doctorAddress = (CustomFontTextView) finder.castView(view, R.id.doctor_address, "field 'doctorAddress'");
    view = finder.findOptionalView(source, R.id.doctor_hospital_details, null);
    target.doctor_hospital_details = (CustomFontTextView) finder.castView(view, R.id.doctor_hospital_details, "field 'doctor_hospital_details'");
    view = finder.findOptionalView(source, R.id.select_UnselectIcon, null);
    target.selectIcon = (ImageView) finder.castView(view, R.id.select_UnselectIcon, "field 'selectIcon'");
    view = finder.findOptionalView(source, R.id.mapMarker, null);
    target.doctor_map_icon = (ImageView) finder.castView(view, R.id.mapMarker, "field 'doctor_map_icon'");
    view = finder.findOptionalView(source, R.id.mapMarkerwihtoutLatlong, null);
    target.doctor_map_icon_without_latlng = (ImageView) finder.castView(view, R.id.mapMarkerwihtoutLatlong, "field 'doctor_map_icon_without_latlng'");
    view = finder.findOptionalView(source, R.id.indicatorTextValueView, null);
    target.indicatorTextValue = (TextView) finder.castView(view, R.id.indicatorTextValueView, "field 'indicatorTextValue'");
    view = finder.findOptionalView(source, R.id.nameIndicatorParentView, null);
    target.indicatorParentView = (RelativeLayout) finder.castView(view, R.id.nameIndicatorParentView, "field 'indicatorParentView'");
  }

  /**
   * Nulling every bound field drops the holder's references to the row views, so the holder needs
   * a fresh bind before its views are used again.
   */
  @Override
  public void unbind(T target) {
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
