/*
 * Fills five view fields of a DoctorComplaintListActivity from its layout and clears them again.
 * bind has to run after the layout is set, because each lookup searches the source for an id.
 * unbind clears only the references and leaves the views themselves alone.
 */
package com.belvotec.pevonia.complaint;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;

public class DoctorComplaintListActivity$$ViewBinder<T extends DoctorComplaintListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView does not fail when the id is missing, so a layout without this id leaves
    // the field null. castView then checks the type and uses the quoted field name in any error it
    // reports.
    view = (View) finder.findOptionalView(source, R.id.doctor_list_toolbar, null);
    target.complaintToolbar = (Toolbar) finder.castView(view, R.id.doctor_list_toolbar, "field 'complaintToolbar'");
    view = (View) finder.findOptionalView(source, R.id.search_edit_text, null);
    target.searchView = (SearchView) finder.castView(view, R.id.search_edit_text, "field 'searchView'");
    view = (View) finder.findOptionalView(source, R.id.doctor_list_items_recycler_view, null);
    target.emptyRecyclerView = (EmptyRecyclerView) finder.castView(view, R.id.doctor_list_items_recycler_view, "field 'emptyRecyclerView'");
    view = (View) finder.findOptionalView(source, R.id.empty_doctor_state, null);
    target.noSearchResultText = (TextView) finder.castView(view, R.id.empty_doctor_state, "field 'noSearchResultText'");
    view = (View) finder.findOptionalView(source, R.id.search_parent_layout, null);
    target.searchLinearLayout = (LinearLayout) finder.castView(view, R.id.search_parent_layout, "field 'searchLinearLayout'");
  }

  /**
   * Clears the same five fields that bind filled, so the activity stops holding its views.
   */
  @Override public void unbind(T target) {
    target.complaintToolbar = null;
    target.searchView = null;
    target.emptyRecyclerView = null;
    target.noSearchResultText = null;
    target.searchLinearLayout = null;
  }
}
