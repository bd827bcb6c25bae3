/*
 * Connects the month-wise approval screen's views to the fields of its activity and releases them
 * again. bind looks up each of seven ids in the given source and stores the view in the matching
 * field of the target, and unbind sets those seven fields back to null so that the activity keeps
 * no view references after release.
 */
package com.belvotec.pevonia.dcr.approval;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class DCRMonthWiseApprovalCountActivity$$ViewBinder<T extends com.belvotec.pevonia.dcr.approval.DCRMonthWiseApprovalCountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup uses the optional form with a null description, so an id that is absent from
        // the layout leaves its field null rather than failing the whole bind; castView converts a
        // found view to the field's declared type and uses the quoted field name to describe it if
        // the cast fails.
        view = finder.findOptionalView(source, R.id.dcr_monthWise__toolbar, null);
        target.toolbar = finder.castView(view, R.id.dcr_monthWise__toolbar, "field 'toolbar'");
        view = finder.findOptionalView(source, R.id.dcr_monthWise_approval_empty_layout, null);
        // There is no cast here because emptyView is declared as a plain View.
        target.emptyView = view;
        view = finder.findOptionalView(source, R.id.dcr_monthWise_bindingView, null);
        target.mContainerView = finder.castView(view, R.id.dcr_monthWise_bindingView, "field 'mContainerView'");
        view = finder.findOptionalView(source, R.id.dcr_monthWise_retry_parentlayout, null);
        target.retryView = finder.castView(view, R.id.dcr_monthWise_retry_parentlayout, "field 'retryView'");
        view = finder.findOptionalView(source, R.id.dcr_monthWise_progressBar, null);
        target.progressBar = finder.castView(view, R.id.dcr_monthWise_progressBar, "field 'progressBar'");
        view = finder.findOptionalView(source, R.id.dcr_swipe_refresh_layout, null);
        target.swipeRefreshLayout = finder.castView(view, R.id.dcr_swipe_refresh_layout, "field 'swipeRefreshLayout'");
        view = finder.findOptionalView(source, R.id.empty_view, null);
        target.emptyState = finder.castView(view, R.id.empty_view, "field 'emptyState'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.emptyView = null;
        target.mContainerView = null;
        target.retryView = null;
        target.progressBar = null;
        target.swipeRefreshLayout = null;
        target.emptyState = null;
    }
}
