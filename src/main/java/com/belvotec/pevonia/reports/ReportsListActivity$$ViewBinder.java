/*
 * Fills the six view fields of ReportsListActivity by resource id and clears them again in unbind.
 * bind has to run before the activity touches any of these fields, and ReportsListActivity calls
 * ButterKnife.bind right after setContentView for that reason.
 */
package com.belvotec.pevonia.reports;

import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class ReportsListActivity$$ViewBinder<T extends com.belvotec.pevonia.reports.ReportsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null when the id is absent from the layout, so a missing view
    // leaves its field null rather than failing here; castView then casts to the field type and
    // uses the quoted field name when it reports a failure.
    view = finder.findOptionalView(source, R.id.emptyrecyclerview, null);
    target.emptyRecyclerView = finder.castView(view, R.id.emptyrecyclerview, "field 'emptyRecyclerView'");
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.errorTextView, null);
    target.errorTextView = finder.castView(view, R.id.errorTextView, "field 'errorTextView'");
    view = finder.findOptionalView(source, R.id.search_edit_text, null);
    target.searchView = finder.castView(view, R.id.search_edit_text, "field 'searchView'");
    view = finder.findOptionalView(source, R.id.empty_doctor_state, null);
    target.noSearchResultText = finder.castView(view, R.id.empty_doctor_state, "field 'noSearchResultText'");
    view = finder.findOptionalView(source, R.id.search_hint_text_view, null);
    target.searchHintTextView = finder.castView(view, R.id.search_hint_text_view, "field 'searchHintTextView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be freed with their layout once the target no longer
    // needs them.
    target.emptyRecyclerView = null;
    target.toolbar = null;
    target.errorTextView = null;
    target.searchView = null;
    target.noSearchResultText = null;
    target.searchHintTextView = null;
  }
}
