/*
 * Fills each view field of a TPActivity from the layout by resource id when bind runs, and sets
 * the same 28 fields back to null in unbind. Every lookup except workCategoryTextview uses
 * findOptionalView, so a view the layout lacks leaves its field null instead of failing. Views
 * declared with a specific type go through castView. Its description string names the field in the
 * error raised when the found view has another type. The five fields declared as plain View take
 * the found view directly.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

// Generated code from Butter Knife. Do not modify!
public class TPActivity$$ViewBinder<T extends com.belvotec.pevonia.tourplanner.activity.TPActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves each id against source, which is the activity itself when the activity
   * binds itself. The shared local view is overwritten before each assignment, so the lookups do
   * not depend on each other.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.toolbar, null);
    // castView passes a null optional view through as null, so code that uses toolbar or any other
    // optional field has to cope with an absent view.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.relativeLayout1, null);
    target.headerLabelView = finder.castView(view, R.id.relativeLayout1, "field 'headerLabelView'");
    view = finder.findOptionalView(source, R.id.headerlayouttwo, null);
    // headerLabelChildView is declared as View, so no cast is needed and a missing id just leaves
    // null. tpEmptyView, fadeParentView, editAndSubmit and emptyHeaderlayout below work the same
    // way.
    target.headerLabelChildView = view;
    view = finder.findOptionalView(source, R.id.maincontentlayout, null);
    target.mainContentParentlayout = finder.castView(view, R.id.maincontentlayout, "field 'mainContentParentlayout'");
    view = finder.findOptionalView(source, R.id.tour_dates_recycler_view, null);
    target.tourDateRecyclerView = finder.castView(view, R.id.tour_dates_recycler_view, "field 'tourDateRecyclerView'");
    view = finder.findOptionalView(source, R.id.tv_call_objective, null);
    target.callObjective = finder.castView(view, R.id.tv_call_objective, "field 'callObjective'");
    view = finder.findOptionalView(source, R.id.tv_activity_name, null);
    target.activityName = finder.castView(view, R.id.tv_activity_name, "field 'activityName'");
    view = finder.findOptionalView(source, R.id.tv_work_category, null);
    target.workCategory = finder.castView(view, R.id.tv_work_category, "field 'workCategory'");
    view = finder.findOptionalView(source, R.id.selected_date, null);
    target.tpHeaderSelectedDate = finder.castView(view, R.id.selected_date, "field 'tpHeaderSelectedDate'");
    view = finder.findOptionalView(source, R.id.tv_activity_label, null);
    target.tvActivityLabel = finder.castView(view, R.id.tv_activity_label, "field 'tvActivityLabel'");
    view = finder.findOptionalView(source, R.id.doctor_details_l1, null);
    target.doctorDetailsLl = finder.castView(view, R.id.doctor_details_l1, "field 'doctorDetailsLl'");
    view = finder.findOptionalView(source, R.id.tp_empty_list, null);
    target.tpEmptyView = view;
    view = finder.findOptionalView(source, R.id.tpEntryfab, null);
    // fabParent is typed FloatingActionsMenu while fabField, fabAttendance and fabLeave are
    // FloatingActionButton; each cast is checked against the declared field type.
    target.fabParent = finder.castView(view, R.id.tpEntryfab, "field 'fabParent'");
    view = finder.findOptionalView(source, R.id.fabField, null);
    target.fabField = finder.castView(view, R.id.fabField, "field 'fabField'");
    view = finder.findOptionalView(source, R.id.fabAttendance, null);
    target.fabAttendance = finder.castView(view, R.id.fabAttendance, "field 'fabAttendance'");
    view = finder.findOptionalView(source, R.id.fabLeave, null);
    target.fabLeave = finder.castView(view, R.id.fabLeave, "field 'fabLeave'");
    view = finder.findOptionalView(source, R.id.monthView_Parent, null);
    target.fadeParentView = view;
    view = finder.findOptionalView(source, R.id.headerViewText, null);
    target.headerViewText = finder.castView(view, R.id.headerViewText, "field 'headerViewText'");
    view = finder.findOptionalView(source, R.id.headerViewValue, null);
    target.headerViewValue = finder.castView(view, R.id.headerViewValue, "field 'headerViewValue'");
    view = finder.findOptionalView(source, R.id.editandsubmitparentview, null);
    target.editAndSubmit = view;
    view = finder.findOptionalView(source, R.id.edit, null);
    target.mEdit = finder.castView(view, R.id.edit, "field 'mEdit'");
    view = finder.findOptionalView(source, R.id.delete, null);
    target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'");
    // This is the only required lookup. If the layout has no workCategory_textview,
    // findRequiredView throws with this field description, and bind stops before the five
    // remaining fields are filled.
    view = finder.findRequiredView(source, R.id.workCategory_textview, "field 'workCategoryTextview'");
    target.workCategoryTextview = finder.castView(view, R.id.workCategory_textview, "field 'workCategoryTextview'");
    view = finder.findOptionalView(source, R.id.empty_headerlayouttwo, null);
    target.emptyHeaderlayout = view;
    view = finder.findOptionalView(source, R.id.empty_selected_date, null);
    target.emptyTpHeaderSelectedDate = finder.castView(view, R.id.empty_selected_date, "field 'emptyTpHeaderSelectedDate'");
    view = finder.findOptionalView(source, R.id.empty_headerViewText, null);
    target.emptyHeaderTPStatusText = finder.castView(view, R.id.empty_headerViewText, "field 'emptyHeaderTPStatusText'");
    view = finder.findOptionalView(source, R.id.empty_headerViewValue, null);
    target.emptyHeaderTPStatusValue = finder.castView(view, R.id.empty_headerViewValue, "field 'emptyHeaderTPStatusValue'");
    view = finder.findOptionalView(source, R.id.doctor_details_txt, null);
    target.doctorDetailsTextView = finder.castView(view, R.id.doctor_details_txt, "field 'doctorDetailsTextView'");
  }

  /**
   * Clears every field that bind can set, so the activity no longer holds the views once unbound;
   * fields that bind left null stay null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.headerLabelView = null;
    target.headerLabelChildView = null;
    target.mainContentParentlayout = null;
    target.tourDateRecyclerView = null;
    target.callObjective = null;
    target.activityName = null;
    target.workCategory = null;
    target.tpHeaderSelectedDate = null;
    target.tvActivityLabel = null;
    target.doctorDetailsLl = null;
    target.tpEmptyView = null;
    target.fabParent = null;
    target.fabField = null;
    target.fabAttendance = null;
    target.fabLeave = null;
    target.fadeParentView = null;
    target.headerViewText = null;
    target.headerViewValue = null;
    target.editAndSubmit = null;
    target.mEdit = null;
    target.mDelete = null;
    target.workCategoryTextview = null;
    target.emptyHeaderlayout = null;
    target.emptyTpHeaderSelectedDate = null;
    target.emptyHeaderTPStatusText = null;
    target.emptyHeaderTPStatusValue = null;
    target.doctorDetailsTextView = null;
  }
}
