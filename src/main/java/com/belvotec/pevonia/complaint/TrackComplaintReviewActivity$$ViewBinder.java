/*
 * Binds each view field of the complaint review screen to its view in the layout, and later clears
 * those fields. bind() looks up eleven ids one at a time. Each lookup uses findOptionalView, so an
 * id missing from the layout leaves its field null instead of failing. castView converts the view
 * to the field's declared type and uses the quoted field name in its error message. unbind() sets
 * the same eleven fields back to null.
 */
package com.belvotec.pevonia.complaint;

import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class TrackComplaintReviewActivity$$ViewBinder<T extends com.belvotec.pevonia.complaint.TrackComplaintReviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each lookup's result is cast straight into
    // its typed field before the next lookup overwrites it.
    View view;
    view = finder.findOptionalView(source, R.id.problem_descr, null);
    target.problemDescTextView = finder.castView(view, R.id.problem_descr, "field 'problemDescTextView'");
    view = finder.findOptionalView(source, R.id.remarks_desc, null);
    target.remarksDescTextView = finder.castView(view, R.id.remarks_desc, "field 'remarksDescTextView'");
    view = finder.findOptionalView(source, R.id.solution_by_textView, null);
    target.solutionByTextView = finder.castView(view, R.id.solution_by_textView, "field 'solutionByTextView'");
    view = finder.findOptionalView(source, R.id.solution_date_textView, null);
    target.solutionDateTextView = finder.castView(view, R.id.solution_date_textView, "field 'solutionDateTextView'");
    view = finder.findOptionalView(source, R.id.region_name, null);
    target.regionNameTextView = finder.castView(view, R.id.region_name, "field 'regionNameTextView'");
    view = finder.findOptionalView(source, R.id.customer_name, null);
    target.customerNameTextView = finder.castView(view, R.id.customer_name, "field 'customerNameTextView'");
    view = finder.findOptionalView(source, R.id.type_name, null);
    target.entityTypeTextView = finder.castView(view, R.id.type_name, "field 'entityTypeTextView'");
    view = finder.findOptionalView(source, R.id.date, null);
    target.dateTextView = finder.castView(view, R.id.date, "field 'dateTextView'");
    view = finder.findOptionalView(source, R.id.solution_remarks, null);
    target.solutionRemarks = finder.castView(view, R.id.solution_remarks, "field 'solutionRemarks'");
    // The activity hands this toolbar to setSupportActionBar, so a layout without this id leaves
    // it null there.
    view = finder.findOptionalView(source, R.id.track_complaint_toolbar, null);
    target.toolbar = finder.castView(view, R.id.track_complaint_toolbar, "field 'toolbar'");
    // The activity shows or hides this card depending on the complaint status, so it must be bound
    // before the intent data is read.
    view = finder.findOptionalView(source, R.id.complaint_resolution_card_view, null);
    target.solutionCardView = finder.castView(view, R.id.complaint_resolution_card_view, "field 'solutionCardView'");
  }

  /**
   * Sets every field that bind() assigned back to null, so the target no longer holds references
   * to the views.
   */
  @Override
  public void unbind(T target) {
    target.problemDescTextView = null;
    target.remarksDescTextView = null;
    target.solutionByTextView = null;
    target.solutionDateTextView = null;
    target.regionNameTextView = null;
    target.customerNameTextView = null;
    target.entityTypeTextView = null;
    target.dateTextView = null;
    target.solutionRemarks = null;
    target.toolbar = null;
    target.solutionCardView = null;
  }
}
