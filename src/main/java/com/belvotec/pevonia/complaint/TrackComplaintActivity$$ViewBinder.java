/*
 * Binds the views of TrackComplaintActivity's layout to its package-visible fields by resource id,
 * and clears those fields again on unbind. Every lookup is optional, so a layout missing one of
 * these ids leaves that field null instead of failing the bind.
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

public class TrackComplaintActivity$$ViewBinder<T extends TrackComplaintActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks up the view under `source` with a null description, which marks it optional.
   * castView then casts it to the target field's type, using the quoted field name in any cast
   * error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.track_complaint_toolbar, null);
    target.toolbar = finder.castView(view, R.id.track_complaint_toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.track_complaint_recycler_view, null);
    target.emptyRecyclerView = finder.castView(view, R.id.track_complaint_recycler_view, "field 'emptyRecyclerView'");
    view = finder.findOptionalView(source, R.id.retry_layout, null);
    target.retryLinearLayout = finder.castView(view, R.id.retry_layout, "field 'retryLinearLayout'");
    view = finder.findOptionalView(source, R.id.search_edit_text, null);
    target.searchView = finder.castView(view, R.id.search_edit_text, "field 'searchView'");
    view = finder.findOptionalView(source, R.id.empty_doctor_state, null);
    target.noSearchResultText = finder.castView(view, R.id.empty_doctor_state, "field 'noSearchResultText'");
    view = finder.findOptionalView(source, R.id.no_status_data, null);
    target.noOpenStatusTextView = finder.castView(view, R.id.no_status_data, "field 'noOpenStatusTextView'");
    view = finder.findOptionalView(source, R.id.search_parent_layout, null);
    target.searchLinearLayout = finder.castView(view, R.id.search_parent_layout, "field 'searchLinearLayout'");
  }

  /**
   * Nulls the same seven fields that bind sets, so the activity no longer holds on to the view
   * hierarchy.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.emptyRecyclerView = null;
    target.retryLinearLayout = null;
    target.searchView = null;
    target.noSearchResultText = null;
    target.noOpenStatusTextView = null;
    target.searchLinearLayout = null;
  }
}
