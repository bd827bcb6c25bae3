/*
 * Connects the search-and-filter screen's views to the fields of its activity and releases them
 * again. bind fetches seven views by id from the source and assigns each to its field on the
 * target, and unbind nulls the same seven fields so the activity no longer refers to its old
 * views.
 */
package com.belvotec.pevonia.dcr.approval;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class DCRPendingForApprovalListActivity$$ViewBinder<T extends com.belvotec.pevonia.dcr.approval.DCRPendingForApprovalListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // An id missing from the layout yields null, which is stored in the field instead of
        // causing an error; a found view is cast to the field's type, and the quoted name
        // identifies the field if that cast fails.
        view = finder.findOptionalView(source, R.id.pending_for_approval_toolbar, null);
        target.toolbar = finder.castView(view, R.id.pending_for_approval_toolbar, "field 'toolbar'");
        view = finder.findOptionalView(source, R.id.search_edit_text, null);
        target.editTextSearch = finder.castView(view, R.id.search_edit_text, "field 'editTextSearch'");
        view = finder.findOptionalView(source, R.id.dcr_pending_approval_spinner, null);
        target.mSpinner = finder.castView(view, R.id.dcr_pending_approval_spinner, "field 'mSpinner'");
        view = finder.findOptionalView(source, R.id.apply_button, null);
        target.applyButton = finder.castView(view, R.id.apply_button, "field 'applyButton'");
        view = finder.findOptionalView(source, R.id.filterParentView, null);
        // filterParentView is typed as View, so the found view is stored without a cast.
        target.filterParentView = view;
        view = finder.findOptionalView(source, R.id.filterSwitch, null);
        target.filterSwitch = finder.castView(view, R.id.filterSwitch, "field 'filterSwitch'");
        view = finder.findOptionalView(source, R.id.filterTextView, null);
        target.filterTextView = finder.castView(view, R.id.filterTextView, "field 'filterTextView'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.editTextSearch = null;
        target.mSpinner = null;
        target.applyButton = null;
        target.filterParentView = null;
        target.filterSwitch = null;
        target.filterTextView = null;
    }
}
