/*
 * Copies the activity's views into its package-private fields, looking each one up by resource id
 * in source and casting it to the field's declared type; unbind sets the same eight fields back to
 * null. ButterKnife.bind(this) in the activity's onCreate reaches bind, so every field is usable
 * only after that call. Each lookup is optional, so a view id absent from the inflated layout
 * leaves its field null instead of failing the bind.
 */
package com.belvotec.pevonia.tourplanner.approval;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;

public class TPPendingForApprovalListActivity$$ViewBinder<T extends
        com.belvotec.pevonia.tourplanner.approval.TPPendingForApprovalListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // The quoted text is the description castView reports if the view found under this id is
        // not an EmptyRecyclerView.
        target.repRecyclerView = ((EmptyRecyclerView)
                finder.castView((View) finder.findOptionalView(source,
                        R.id.tp_pending_for_approval_emptyrecyclerview, null),
                        R.id.tp_pending_for_approval_emptyrecyclerview, "field 'repRecyclerView'"));

        // emptyTextLayout and emptyListView are declared as plain View, so they skip castView and
        // need no type check.
        target.emptyTextLayout = ((View) finder.findOptionalView(
                source, R.id.tp_pending_for_approval_empty_layout, null));

        target.toolbar = ((Toolbar)
                finder.castView((View) finder.findOptionalView(source,
                        R.id.tp_pending_for_approval_toolbar, null), R.id.tp_pending_for_approval_toolbar, "field 'toolbar'"));

        target.retry = ((LinearLayout)
                finder.castView((View) finder.findOptionalView(source, R.id.retry_parentlayout,
                        null), R.id.retry_parentlayout, "field 'retry'"));

        target.progressBar = ((ProgressBar)
                finder.castView((View) finder.findOptionalView(source, R.id.tp_progressBar,
                        null), R.id.tp_progressBar, "field 'progressBar'"));

        target.swipeRefreshLayout = ((SwipeRefreshLayout)
                finder.castView((View) finder.findOptionalView(source, R.id.tp_swipe_refresh_layout,
                        null), R.id.tp_swipe_refresh_layout, "field 'swipeRefreshLayout'"));

        target.emptyListView = ((View) finder.findOptionalView(
                source, R.id.empty_listview, null));

        target.immediateTPPendingApprovalEmptyText = ((TextView)
                finder.castView((View) finder.findOptionalView(source,
                        R.id.tp_pending_for_approval_empty_text, null), R.id.tp_pending_for_approval_empty_text, "field 'immediateTPPendingApprovalEmptyText'"));

    }

    @Override
    public void unbind(T target) {
        // After unbind every one of these fields reads null, so any later access from the activity
        // sees null.
        target.repRecyclerView = null;
        target.emptyTextLayout = null;
        target.toolbar = null;
        target.retry = null;
        target.progressBar = null;
        target.swipeRefreshLayout = null;
        target.emptyListView = null;
        target.immediateTPPendingApprovalEmptyText = null;
    }
}
