/*
 * Binds the approval screen's per-section progress bars, retry views and detail containers from
 * the inflated layout into the activity's package-private fields, and clears them again on unbind.
 * bind has to run before the activity touches any of these fields, which is why the activity calls
 * ButterKnife.bind(this) at the start of setup. Each lookup is optional, so a layout without one
 * of the ids leaves that field null instead of failing.
 */
package com.belvotec.pevonia.tourplanner.approval;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class TPFieldRCPAApprovalPerDayReportActivity$$ViewBinder<T extends com.belvotec.pevonia.tourplanner.approval.TPFieldRCPAApprovalPerDayReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in the source and stores the result on the target. Progress bars and the two
   * detail containers are cast to their field types, while the retry views stay plain View;
   * castView's last argument names the field for the cast error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null instead of throwing when the id is absent, and castView passes
    // that null through, so any of these fields can end up null.
    view = finder.findOptionalView(source, R.id.accompanist_progressBar, null);
    target.accompanistProgressBar = finder.castView(view, R.id.accompanist_progressBar, "field 'accompanistProgressBar'");
    target.accompanistRetryLayout = finder.findOptionalView(source, R.id.accompanist_retry_layout, null);
    view = finder.findOptionalView(source, R.id.work_place_detailsprogressBar, null);
    target.workPlaceProgressBar = finder.castView(view, R.id.work_place_detailsprogressBar, "field 'workPlaceProgressBar'");
    target.workPlaceRetryView = finder.findOptionalView(source, R.id.work_place_details_retry_layout, null);
    view = finder.findOptionalView(source, R.id.work_place_details_ll, null);
    target.workPlaceDetailsView = finder.castView(view, R.id.work_place_details_ll, "field 'workPlaceDetailsView'");
    view = finder.findOptionalView(source, R.id.travel_detials_detailsprogressBar, null);
    target.travelDetailsProgressBar = finder.castView(view, R.id.travel_detials_detailsprogressBar, "field 'travelDetailsProgressBar'");
    target.travelDetailsRetryLayout = finder.findOptionalView(source, R.id.travel_details_retry_layout, null);
    view = finder.findOptionalView(source, R.id.doctor_detials_detailsprogressBar, null);
    target.doctorDetailsProgressBar = finder.castView(view, R.id.doctor_detials_detailsprogressBar, "field 'doctorDetailsProgressBar'");
    target.doctorDetailsRetryView = finder.findOptionalView(source, R.id.doctor_details_retry_layout, null);
    view = finder.findOptionalView(source, R.id.doctor_visit_list_view, null);
    // doctorDetailView gets the same doctor_visit_list_view id that the activity also looks up
    // into mDoctorVisitList, so both fields name one view.
    target.doctorDetailView = finder.castView(view, R.id.doctor_visit_list_view, "field 'doctorDetailView'");
    view = finder.findOptionalView(source, R.id.product_detials_detailsprogressBar, null);
    target.productDetailsProgressBar = finder.castView(view, R.id.product_detials_detailsprogressBar, "field 'productDetailsProgressBar'");
    target.prodcutDetailsRetryView = finder.findOptionalView(source, R.id.product_details_retry_layout, null);
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity holds no bound view
   * references after unbinding.
   */
  @Override public void unbind(T target) {
    target.accompanistProgressBar = null;
    target.accompanistRetryLayout = null;
    target.workPlaceProgressBar = null;
    target.workPlaceRetryView = null;
    target.workPlaceDetailsView = null;
    target.travelDetailsProgressBar = null;
    target.travelDetailsRetryLayout = null;
    target.doctorDetailsProgressBar = null;
    target.doctorDetailsRetryView = null;
    target.doctorDetailView = null;
    target.productDetailsProgressBar = null;
    target.prodcutDetailsRetryView = null;
  }
}
