/*
 * Finds the toolbar and the recycler view by id in the given source, casts each to its field's
 * type, and assigns it to the activity; unbind sets both fields back to null so the activity stops
 * holding those views.
 */
package com.belvotec.pevonia.complaint;

import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class AccompanistComplaintListActivity$$ViewBinder<T extends com.belvotec.pevonia.complaint.AccompanistComplaintListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.doctor_list_toolbar, null);
        target.complaintToolbar = finder.castView(view, R.id.doctor_list_toolbar, "field 'complaintToolbar'");
        view = finder.findOptionalView(source, R.id.accompanist_list_recycler_view, null);
        target.accompanistEmptyRecyclerView = finder.castView(view, R.id.accompanist_list_recycler_view, "field 'accompanistEmptyRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.complaintToolbar = null;
        target.accompanistEmptyRecyclerView = null;
    }
}
