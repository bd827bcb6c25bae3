/*
 * Binds the toolbar and address list fields of MultipleDoctorAddressActivity to views in the
 * layout through ButterKnife, and clears both fields again on unbind so the activity stops holding
 * those views.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;

public class MultipleDoctorAddressActivity$$ViewBinder<T extends MultipleDoctorAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Both lookups are optional, so a layout without one of these ids does not stop the other
        // field from being bound.
        target.complaintToolbar = (Toolbar) finder.castView((View) finder.findOptionalView(source, R.id.complaint_toolbar, null), R.id.complaint_toolbar, "field 'complaintToolbar'");
        target.emptyRecyclerView = (EmptyRecyclerView) finder.castView((View) finder.findOptionalView(source, R.id.doctor_address_recycler_view, null), R.id.doctor_address_recycler_view, "field 'emptyRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.complaintToolbar = null;
        target.emptyRecyclerView = null;
    }
}
