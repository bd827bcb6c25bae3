/*
 * Connects each row's five widgets to the matching fields of the adapter's view holder, and clears
 * them again on unbind. Each widget is looked up by resource id with findOptionalView, so a widget
 * missing from the row layout does not stop the lookup. castView then gives the field its declared
 * type, with the field name as the text used in its error messages.
 */
package com.belvotec.pevonia.preparemydevice;

import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class PrepareMyDeviceAccompanistListAdapter$ViewHolder$$ViewBinder<T extends PrepareMyDeviceAccompanistListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;

        view = finder.findOptionalView(source, R.id.rep_icon, null);
        target.repIcon = finder.castView(view, R.id.rep_icon, "field 'repIcon'");

        view = finder.findOptionalView(source, R.id.rep_name, null);
        target.repName = finder.castView(view, R.id.rep_name, "field 'repName'");

        view = finder.findOptionalView(source, R.id.parent_layout, null);
        target.parentLayout = finder.castView(view, R.id.parent_layout, "field 'parentLayout'");

        view = finder.findOptionalView(source, R.id.doctor_details, null);
        target.doctorDetails = finder.castView(view, R.id.doctor_details, "field 'doctorDetails'");

        view = finder.findOptionalView(source, R.id.downloadIcon, null);
        target.downloadIcon = finder.castView(view, R.id.downloadIcon, "field 'downloadIcon'");

    }

    /**
     * Nulls every field that bind set, so the holder keeps no references to the row's views once
     * it is unbound.
     */
    @Override
    public void unbind(T target) {
        target.repIcon = null;
        target.repName = null;
        target.parentLayout = null;
        target.doctorDetails = null;
        target.downloadIcon = null;

    }
}
