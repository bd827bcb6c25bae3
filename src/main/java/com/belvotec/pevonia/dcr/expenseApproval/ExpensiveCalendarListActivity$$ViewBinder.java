/*
 * ButterKnife binder for ExpensiveCalendarListActivity: bind fills its toolbar field and its four
 * EmptyRecyclerView fields from the views with the matching ids, and unbind clears them. It has to
 * run after the activity's content view is set, because the finder searches the inflated layout
 * for each id.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;

public class ExpensiveCalendarListActivity$$ViewBinder<T extends com.belvotec.pevonia.dcr.expenseApproval.ExpensiveCalendarListActivity>
    implements ButterKnife.ViewBinder<T>{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null instead of failing when the id is absent, so an absent view
    // leaves the field null. castView casts the view to the field's type, naming the field in its
    // error message if the view has a different type.
    view = finder.findOptionalView(source, R.id.expense_list_toolbar, null);
    target.expenseApprovalToolbar = finder.castView(view, R.id.expense_list_toolbar, "field 'expenseApprovalToolbar'");
    view = finder.findOptionalView(source, R.id.calendar_field_recycler_view, null);
    target.fieldEmptyRecyclerView = finder.castView(view, R.id.calendar_field_recycler_view, "field 'fieldEmptyRecyclerView'");
    view = finder.findOptionalView(source, R.id.calendar_attendance_recycler_view, null);
    target.attendanceEmptyRecyclerView = finder.castView(view, R.id.calendar_attendance_recycler_view, "field 'attendanceEmptyRecyclerView'");
    view = finder.findOptionalView(source, R.id.calendar_weekend_recycler_view, null);
    target.weekEndEmptyRecyclerView = finder.castView(view, R.id.calendar_weekend_recycler_view, "field 'weekEndEmptyRecyclerView'");
    view = finder.findOptionalView(source, R.id.calendar_holidays_recycler_view, null);
    target.holidaysEmptyRecyclerView = finder.castView(view, R.id.calendar_holidays_recycler_view, "field 'holidaysEmptyRecyclerView'");
  }

  /**
   * Nulls every bound field so the activity stops holding references to its views.
   */
  @Override public void unbind(T target) {
    target.expenseApprovalToolbar = null;
    target.fieldEmptyRecyclerView = null;
    target.attendanceEmptyRecyclerView = null;
    target.weekEndEmptyRecyclerView = null;
    target.holidaysEmptyRecyclerView = null;
  }
}
