/*
 * Wires the views of an ApprovalActivity layout into that activity's package-private fields and
 * later clears them, following the ButterKnife ViewBinder contract. ButterKnife.bind(activity)
 * reaches bind, which looks up each layout id through the Finder against the source and assigns
 * the result to the matching target field. unbind sets the same fields back to null. Every lookup
 * is optional, so a layout that lacks one of these ids leaves that field null instead of failing
 * the whole bind, and code that reads the field has to allow for that. bind and unbind cover
 * exactly the same fields, so adding a view means editing both methods and adding the field to the
 * activity.
 */
package com.belvotec.pevonia.dcr.approval;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

/**
 * Typed on ApprovalActivity or any subclass, so one binder can fill inherited fields. It writes
 * the fields directly, which only works because the activity declares them without private.
 */
public class ApprovalActivity$$ViewBinder<T extends com.belvotec.pevonia.dcr.approval.ApprovalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Reuses one local View for every lookup. Each pair of statements finds a view by id in source
   * (the activity itself when bound from onCreate) and stores it. finder.castView is used wherever
   * the field type is narrower than View. The quoted field names are only used for the error
   * castView raises if a found view has the wrong type, such as a layout putting a TextView where
   * a ProgressBar is expected.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar is optional like everything else here; the activity hands this field straight to
    // setSupportActionBar, so a layout without approval_toolbar leaves it null at that point.
    view = finder.findOptionalView(source, R.id.approval_toolbar, null);
    target.toolbar = finder.castView(view, R.id.approval_toolbar, "field 'toolbar'");
    // Section and row containers are stored as plain View, so no cast or type check happens for
    // them; the activity only toggles their visibility and attaches click listeners.
    view = finder.findOptionalView(source, R.id.activity_parent_layout, null);
    target.activityParentView = view;
    view = finder.findOptionalView(source, R.id.activity_item_one, null);
    target.activityItemOneParentView = view;
    view = finder.findOptionalView(source, R.id.activity_item_image_one, null);
    target.activityItemOneImage = finder.castView(view, R.id.activity_item_image_one, "field 'activityItemOneImage'");
    view = finder.findOptionalView(source, R.id.activity_item_one_text, null);
    target.activityItemOneText = finder.castView(view, R.id.activity_item_one_text, "field 'activityItemOneText'");
    view = finder.findOptionalView(source, R.id.activity_item_one_count, null);
    target.activityItemOneCount = finder.castView(view, R.id.activity_item_one_count, "field 'activityItemOneCount'");
    // Progress bars are bound only for activity item one and the four plan items; activity items
    // two and three have a count view but no progress bar field.
    view = finder.findOptionalView(source, R.id.activity_item_one_count_progressBar, null);
    target.activityItemOneCountProgressBar = finder.castView(view, R.id.activity_item_one_count_progressBar, "field 'activityItemOneCountProgressBar'");
    view = finder.findOptionalView(source, R.id.imageRightone, null);
    target.imageRightOne = finder.castView(view, R.id.imageRightone, "field 'imageRightOne'");
    view = finder.findOptionalView(source, R.id.activity_item_two, null);
    target.activityItemTwoParentView = view;
    view = finder.findOptionalView(source, R.id.activity_item_image_two, null);
    target.activityItemTwoImage = finder.castView(view, R.id.activity_item_image_two, "field 'activityItemTwoImage'");
    view = finder.findOptionalView(source, R.id.activity_item_two_text, null);
    target.activityItemTwoText = finder.castView(view, R.id.activity_item_two_text, "field 'activityItemTwoText'");
    view = finder.findOptionalView(source, R.id.activity_item_two_count, null);
    target.activityItemTwoCount = finder.castView(view, R.id.activity_item_two_count, "field 'activityItemTwoCount'");
    view = finder.findOptionalView(source, R.id.imageRighttwo, null);
    target.imageRightTwo = finder.castView(view, R.id.imageRighttwo, "field 'imageRightTwo'");
    view = finder.findOptionalView(source, R.id.activity_item_three, null);
    target.activityItemThreeParentView = view;
    view = finder.findOptionalView(source, R.id.activity_item_image_three, null);
    target.activityItemThreeImage = finder.castView(view, R.id.activity_item_image_three, "field 'activityItemThreeImage'");
    view = finder.findOptionalView(source, R.id.activity_item_three_text, null);
    target.activityItemThreeText = finder.castView(view, R.id.activity_item_three_text, "field 'activityItemThreeText'");
    view = finder.findOptionalView(source, R.id.activity_item_three_count, null);
    target.activityItemThreeCount = finder.castView(view, R.id.activity_item_three_count, "field 'activityItemThreeCount'");
    view = finder.findOptionalView(source, R.id.imageRightthree, null);
    target.imageRightThree = finder.castView(view, R.id.imageRightthree, "field 'imageRightThree'");
    // imageRightfour is looked up among the activity-section ids, yet the activity shows it when
    // the tour-plan count arrives; ids and fields pair up exactly as written, so renaming an id
    // means changing the pair here.
    view = finder.findOptionalView(source, R.id.imageRightfour, null);
    target.imageRightFour = finder.castView(view, R.id.imageRightfour, "field 'imageRightFour'");
    view = finder.findOptionalView(source, R.id.plan_parent_layout, null);
    target.planParentView = view;
    view = finder.findOptionalView(source, R.id.plan_item_one, null);
    target.planItemOneParentView = view;
    view = finder.findOptionalView(source, R.id.plan_item_image_one, null);
    target.planItemOneImage = finder.castView(view, R.id.plan_item_image_one, "field 'planItemOneImage'");
    view = finder.findOptionalView(source, R.id.plan_item_one_text, null);
    target.planItemOneText = finder.castView(view, R.id.plan_item_one_text, "field 'planItemOneText'");
    view = finder.findOptionalView(source, R.id.plan_item_one_count, null);
    target.planItemOneCount = finder.castView(view, R.id.plan_item_one_count, "field 'planItemOneCount'");
    view = finder.findOptionalView(source, R.id.plan_item_one_count_progressBar, null);
    target.planItemOneCountProgressBar = finder.castView(view, R.id.plan_item_one_count_progressBar, "field 'planItemOneCountProgressBar'");
    view = finder.findOptionalView(source, R.id.imageRightfive, null);
    target.imageRightFive = finder.castView(view, R.id.imageRightfive, "field 'imageRightFive'");
    view = finder.findOptionalView(source, R.id.plan_item_two, null);
    target.planItemTwoParentView = view;
    view = finder.findOptionalView(source, R.id.plan_item_image_two, null);
    target.planItemTwoImage = finder.castView(view, R.id.plan_item_image_two, "field 'planItemTwoImage'");
    view = finder.findOptionalView(source, R.id.plan_item_two_text, null);
    target.planItemTwoText = finder.castView(view, R.id.plan_item_two_text, "field 'planItemTwoText'");
    view = finder.findOptionalView(source, R.id.plan_item_two_count, null);
    target.planItemTwoCount = finder.castView(view, R.id.plan_item_two_count, "field 'planItemTwoCount'");
    view = finder.findOptionalView(source, R.id.plan_item_two_count_progressBar, null);
    target.planItemTwoCountProgressBar = finder.castView(view, R.id.plan_item_two_count_progressBar, "field 'planItemTwoCountProgressBar'");
    view = finder.findOptionalView(source, R.id.imageRightsix, null);
    target.imageRightSix = finder.castView(view, R.id.imageRightsix, "field 'imageRightSix'");
    view = finder.findOptionalView(source, R.id.plan_item_three, null);
    target.planItemThreeParentView = view;
    view = finder.findOptionalView(source, R.id.plan_item_image_three, null);
    target.planItemThreeImage = finder.castView(view, R.id.plan_item_image_three, "field 'planItemThreeImage'");
    view = finder.findOptionalView(source, R.id.plan_item_three_text, null);
    target.planItemThreeText = finder.castView(view, R.id.plan_item_three_text, "field 'planItemThreeText'");
    view = finder.findOptionalView(source, R.id.plan_item_three_count, null);
    target.planItemThreeCount = finder.castView(view, R.id.plan_item_three_count, "field 'planItemThreeCount'");
    view = finder.findOptionalView(source, R.id.plan_item_three_count_progressBar, null);
    target.planItemThreeCountProgressBar = finder.castView(view, R.id.plan_item_three_count_progressBar, "field 'planItemThreeCountProgressBar'");
    // The plan-three block binds imageRightzero to imageRightZero, and plan item four binds no
    // arrow at all; keep these pairings if ids change.
    view = finder.findOptionalView(source, R.id.imageRightzero, null);
    target.imageRightZero = finder.castView(view, R.id.imageRightzero, "field 'imageRightZero'");
    view = finder.findOptionalView(source, R.id.plan_item_four, null);
    target.planItemFourParentView = view;
    view = finder.findOptionalView(source, R.id.plan_item_image_four, null);
    target.planItemFourImage = finder.castView(view, R.id.plan_item_image_four, "field 'planItemFourImage'");
    view = finder.findOptionalView(source, R.id.plan_item_four_text, null);
    target.planItemFourText = finder.castView(view, R.id.plan_item_four_text, "field 'planItemFourText'");
    view = finder.findOptionalView(source, R.id.plan_item_four_count, null);
    target.planItemFourCount = finder.castView(view, R.id.plan_item_four_count, "field 'planItemFourCount'");
    view = finder.findOptionalView(source, R.id.plan_item_four_count_progressBar, null);
    target.planItemFourCountProgressBar = finder.castView(view, R.id.plan_item_four_count_progressBar, "field 'planItemFourCountProgressBar'");
    view = finder.findOptionalView(source, R.id.admin_parent_layout, null);
    target.adminParentView = view;
    view = finder.findOptionalView(source, R.id.admin_item_one, null);
    target.adminItemOneParentView = view;
    view = finder.findOptionalView(source, R.id.admin_item_image_one, null);
    target.adminItemOneImage = finder.castView(view, R.id.admin_item_image_one, "field 'adminItemOneImage'");
    view = finder.findOptionalView(source, R.id.admin_item_one_text, null);
    target.adminItemOneText = finder.castView(view, R.id.admin_item_one_text, "field 'adminItemOneText'");
    view = finder.findOptionalView(source, R.id.admin_item_one_count, null);
    target.adminItemOneCount = finder.castView(view, R.id.admin_item_one_count, "field 'adminItemOneCount'");
    // noMoreApprovals is bound between the admin and master blocks; the order of lookups does not
    // matter because each assignment stands alone.
    view = finder.findOptionalView(source, R.id.no_more_approval, null);
    target.noMoreApprovals = finder.castView(view, R.id.no_more_approval, "field 'noMoreApprovals'");
    // The master section's generic ids land in doctor-named fields: master_item_one_text becomes
    // doctorTextView, its count and progress bar become doctorCount and doctorProgressLoader, and
    // imageRightseven becomes doctorNavigator.
    view = finder.findOptionalView(source, R.id.master_parent_layout, null);
    target.masterParentView = view;
    view = finder.findOptionalView(source, R.id.master_item_one_text, null);
    target.doctorTextView = finder.castView(view, R.id.master_item_one_text, "field 'doctorTextView'");
    view = finder.findOptionalView(source, R.id.master_item_one_count, null);
    target.doctorCount = finder.castView(view, R.id.master_item_one_count, "field 'doctorCount'");
    view = finder.findOptionalView(source, R.id.master_item_one_count_progressBar, null);
    target.doctorProgressLoader = finder.castView(view, R.id.master_item_one_count_progressBar, "field 'doctorProgressLoader'");
    view = finder.findOptionalView(source, R.id.imageRightseven, null);
    target.doctorNavigator = finder.castView(view, R.id.imageRightseven, "field 'doctorNavigator'");
    // For expense approval only the container is bound; its child views get no fields.
    view = finder.findOptionalView(source, R.id.expense_approval_parent_layout, null);
    target.expenseApprovalParentView = view;
  }

  /**
   * Drops every reference taken in bind so the target stops holding the old view tree. Any field
   * added to bind must also be nulled here, or it keeps pointing at views from a destroyed layout.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.activityParentView = null;
    target.activityItemOneParentView = null;
    target.activityItemOneImage = null;
    target.activityItemOneText = null;
    target.activityItemOneCount = null;
    target.activityItemOneCountProgressBar = null;
    target.imageRightOne = null;
    target.activityItemTwoParentView = null;
    target.activityItemTwoImage = null;
    target.activityItemTwoText = null;
    target.activityItemTwoCount = null;
    target.imageRightTwo = null;
    target.activityItemThreeParentView = null;
    target.activityItemThreeImage = null;
    target.activityItemThreeText = null;
    target.activityItemThreeCount = null;
    target.imageRightThree = null;
    target.imageRightFour = null;
    target.planParentView = null;
    target.planItemOneParentView = null;
    target.planItemOneImage = null;
    target.planItemOneText = null;
    target.planItemOneCount = null;
    target.planItemOneCountProgressBar = null;
    target.imageRightFive = null;
    target.planItemTwoParentView = null;
    target.planItemTwoImage = null;
    target.planItemTwoText = null;
    target.planItemTwoCount = null;
    target.planItemTwoCountProgressBar = null;
    target.imageRightSix = null;
    target.planItemThreeParentView = null;
    target.planItemThreeImage = null;
    target.planItemThreeText = null;
    target.planItemThreeCount = null;
    target.planItemThreeCountProgressBar = null;
    target.imageRightZero = null;
    target.planItemFourParentView = null;
    target.planItemFourImage = null;
    target.planItemFourText = null;
    target.planItemFourCount = null;
    target.planItemFourCountProgressBar = null;
    target.adminParentView = null;
    target.adminItemOneParentView = null;
    target.adminItemOneImage = null;
    target.adminItemOneText = null;
    target.adminItemOneCount = null;
    target.noMoreApprovals = null;
    target.masterParentView = null;
    target.doctorTextView = null;
    target.doctorCount = null;
    target.doctorProgressLoader = null;
    target.doctorNavigator = null;
    target.expenseApprovalParentView = null;
  }
}
