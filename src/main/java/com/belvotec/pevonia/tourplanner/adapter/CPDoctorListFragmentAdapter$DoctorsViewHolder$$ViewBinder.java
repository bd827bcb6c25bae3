/*
 * Fills each view field of a doctor row holder by looking up its id in the source view, and sets
 * every field back to null on unbind. Each lookup passes through findOptionalView, so an id that
 * is not present leaves its field null instead of failing.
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
 * Binds the views of DoctorsViewHolder by id.
 */
public class CPDoctorListFragmentAdapter$DoctorsViewHolder$$ViewBinder<T extends com.belvotec.pevonia.tourplanner.adapter.CPDoctorListFragmentAdapter.DoctorsViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id, then cast to the field's type; the description string names the
   * field in the error raised when the view has the wrong type.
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
    view = finder.findOptionalView(source, R.id.select_UnselectIcon, null);
    target.selectIcon = finder.castView(view, R.id.select_UnselectIcon, "field 'selectIcon'");
    view = finder.findOptionalView(source, R.id.indicatorTextValueView, null);
    target.indicatorTextValue = finder.castView(view, R.id.indicatorTextValueView, "field 'indicatorTextValue'");
    view = finder.findOptionalView(source, R.id.nameIndicatorParentView, null);
    target.indicatorParentView = finder.castView(view, R.id.nameIndicatorParentView, "field 'indicatorParentView'");
    view = finder.findOptionalView(source, R.id.doctor_hospital_details, null);
    target.doctor_hospital_details = finder.castView(view, R.id.doctor_hospital_details, "field 'doctor_hospital_details'");
  }

  /**
   * Clears all nine fields that bind set, so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.doctorIcon = null;
    target.doctorName = null;
    target.parentLayout = null;
    target.doctorDetails = null;
    target.doctorAddress = null;
    target.selectIcon = null;
    target.indicatorTextValue = null;
    target.indicatorParentView = null;
    target.doctor_hospital_details = null;
  }
}
