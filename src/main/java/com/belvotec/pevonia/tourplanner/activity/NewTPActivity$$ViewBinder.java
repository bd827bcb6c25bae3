/*
 * Copies the activity's views into its fields by resource id, and clears them again, for
 * ButterKnife.bind and unbind on NewTPActivity. bind looks up each id against the source, casts
 * the view to the field's type and stores it. unbind sets the same fields back to null. Only
 * workCategory_textview is required; every other lookup is optional, so a layout without one of
 * those ids leaves its field null, and the activity code that touches that field must cope with
 * null.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Generic over T, so the same binder serves NewTPActivity or a subclass. It writes the target's
 * package-private fields directly, which is why it sits in the activity's package.
 */
public class NewTPActivity$$ViewBinder<T extends com.belvotec.pevonia.tourplanner.activity.NewTPActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Fills the fields in layout order. source is where ids are searched, which is the activity
     * itself when onCreate calls ButterKnife.bind(this). The string passed to castView names the
     * field in the error raised when a view has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findOptionalView gives null rather than failing when the id is absent from the inflated
        // layout.
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.toolbar, null);
        target.toolbar = finder.castView(view, com.belvotec.pevonia.R.id.toolbar, "field 'toolbar'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.monthview_CalendarView, null);
        target.mFlexibleCalendarView = finder.castView(view, com.belvotec.pevonia.R.id.monthview_CalendarView, "field 'mFlexibleCalendarView'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.relativeLayout1, null);
        // relativeLayout1 is the status header container that the activity shows or hides as
        // headerLabelView.
        target.headerLabelView = finder.castView(view, com.belvotec.pevonia.R.id.relativeLayout1, "field 'headerLabelView'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.headerlayouttwo, null);
        // Fields declared as plain View need no cast, so the view is stored as found; the same
        // holds for tpEmptyView, fadeParentView, editAndSubmit and emptyHeaderlayout.
        target.headerLabelChildView = view;
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.maincontentlayout, null);
        target.mainContentParentlayout = finder.castView(view, com.belvotec.pevonia.R.id.maincontentlayout, "field 'mainContentParentlayout'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.tv_call_objective, null);
        target.callObjective = finder.castView(view, com.belvotec.pevonia.R.id.tv_call_objective, "field 'callObjective'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.tv_activity_name, null);
        target.activityName = finder.castView(view, com.belvotec.pevonia.R.id.tv_activity_name, "field 'activityName'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.tv_work_category, null);
        target.workCategory = finder.castView(view, com.belvotec.pevonia.R.id.tv_work_category, "field 'workCategory'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.selected_date, null);
        target.tpHeaderSelectedDate = finder.castView(view, com.belvotec.pevonia.R.id.selected_date, "field 'tpHeaderSelectedDate'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.tv_activity_label, null);
        target.tvActivityLabel = finder.castView(view, com.belvotec.pevonia.R.id.tv_activity_label, "field 'tvActivityLabel'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.doctor_details_l1, null);
        target.doctorDetailsLl = finder.castView(view, com.belvotec.pevonia.R.id.doctor_details_l1, "field 'doctorDetailsLl'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.tp_empty_list, null);
        target.tpEmptyView = view;
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.tpEntryfab, null);
        target.fabParent = finder.castView(view, com.belvotec.pevonia.R.id.tpEntryfab, "field 'fabParent'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.fabField, null);
        target.fabField = finder.castView(view, com.belvotec.pevonia.R.id.fabField, "field 'fabField'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.fabAttendance, null);
        target.fabAttendance = finder.castView(view, com.belvotec.pevonia.R.id.fabAttendance, "field 'fabAttendance'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.fabLeave, null);
        target.fabLeave = finder.castView(view, com.belvotec.pevonia.R.id.fabLeave, "field 'fabLeave'");
        // The fade overlay is bound from monthView_Parent. NewTPActivity.onClick matches that same
        // id to toggle the floating menu shut when the overlay is tapped.
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.monthView_Parent, null);
        target.fadeParentView = view;
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.headerViewText, null);
        target.headerViewText = finder.castView(view, com.belvotec.pevonia.R.id.headerViewText, "field 'headerViewText'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.headerViewValue, null);
        target.headerViewValue = finder.castView(view, com.belvotec.pevonia.R.id.headerViewValue, "field 'headerViewValue'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.editandsubmitparentview, null);
        target.editAndSubmit = view;
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.edit, null);
        target.mEdit = finder.castView(view, com.belvotec.pevonia.R.id.edit, "field 'mEdit'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.delete, null);
        target.mDelete = finder.castView(view, com.belvotec.pevonia.R.id.delete, "field 'mDelete'");
        // This is the one required lookup. If workCategory_textview is missing, findRequiredView
        // throws and binding stops here, leaving the later fields unset. Because onCreate calls
        // bind outside its try block, the activity then fails to start.
        view = finder.findRequiredView(source, com.belvotec.pevonia.R.id.workCategory_textview, "field 'workCategoryTextview'");
        target.workCategoryTextview = finder.castView(view, com.belvotec.pevonia.R.id.workCategory_textview, "field 'workCategoryTextview'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.empty_headerlayouttwo, null);
        target.emptyHeaderlayout = view;
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.empty_selected_date, null);
        target.emptyTpHeaderSelectedDate = finder.castView(view, com.belvotec.pevonia.R.id.empty_selected_date, "field 'emptyTpHeaderSelectedDate'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.empty_headerViewText, null);
        target.emptyHeaderTPStatusText = finder.castView(view, com.belvotec.pevonia.R.id.empty_headerViewText, "field 'emptyHeaderTPStatusText'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.empty_headerViewValue, null);
        target.emptyHeaderTPStatusValue = finder.castView(view, com.belvotec.pevonia.R.id.empty_headerViewValue, "field 'emptyHeaderTPStatusValue'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.doctor_details_txt, null);
        target.doctorDetailsTextView = finder.castView(view, com.belvotec.pevonia.R.id.doctor_details_txt, "field 'doctorDetailsTextView'");
        view = finder.findOptionalView(source, com.belvotec.pevonia.R.id.content_layout, null);
        target.contentLayout = finder.castView(view, com.belvotec.pevonia.R.id.content_layout, "field 'contentLayout'");
    }

    /**
     * Clears each field that bind assigned, so the activity stops holding the views. Any access to
     * these fields before another bind sees null.
     */
    @Override public void unbind(final T target) {
        target.toolbar = null;
        target.mFlexibleCalendarView = null;
        target.headerLabelView = null;
        target.headerLabelChildView = null;
        target.mainContentParentlayout = null;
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
        target.contentLayout = null;
    }
}
