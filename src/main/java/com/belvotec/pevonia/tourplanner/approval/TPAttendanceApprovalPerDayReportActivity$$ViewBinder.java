/*
 * Wires the activity's optional layout views (approve, reject, and the retry views and progress
 * bars for the work, travel and activity sections) into its fields, and clears them again.
 */
package com.belvotec.pevonia.tourplanner.approval;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class TPAttendanceApprovalPerDayReportActivity$$ViewBinder<T extends TPAttendanceApprovalPerDayReportActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup is optional, so a layout that lacks one of these ids leaves that field null.
     * Any later call on it in the activity would then fail.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.approveView = (View) finder.findOptionalView(source, R.id.approve_layout, null);
        target.rejectView = (View) finder.findOptionalView(source, R.id.reject_layout, null);
        target.workRetryView = (View) finder.findOptionalView(source, R.id.work_retry_layout, null);
        // castView converts the found view to a ProgressBar. The field name string is used only to
        // label an error if the view has the wrong type.
        target.workProgressBar = (ProgressBar) finder.castView((View) finder.findOptionalView(source, R.id.work_progressBar, null), R.id.work_progressBar, "field 'workProgressBar'");
        target.workDetailsView = (View) finder.findOptionalView(source, R.id.work_place_details_ll, null);
        target.travelRetryView = (View) finder.findOptionalView(source, R.id.travel_retry_layout, null);
        target.travelProgressBar = (ProgressBar) finder.castView((View) finder.findOptionalView(source, R.id.travel_progressBar, null), R.id.travel_progressBar, "field 'travelProgressBar'");
        target.activityRetryView = (View) finder.findOptionalView(source, R.id.activity_retry_layout, null);
        target.activityProgressBar = (ProgressBar) finder.castView((View) finder.findOptionalView(source, R.id.activity_progressBar, null), R.id.activity_progressBar, "field 'activityProgressBar'");
    }

    /**
     * Nulls every field that bind set, so the activity no longer holds these views after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.approveView = null;
        target.rejectView = null;
        target.workRetryView = null;
        target.workProgressBar = null;
        target.workDetailsView = null;
        target.travelRetryView = null;
        target.travelProgressBar = null;
        target.activityRetryView = null;
        target.activityProgressBar = null;
    }
}
