/*
 * Binds the users-list activity's search bar, list, toolbar, retry, progress, refresh and
 * empty-state views to its fields, and wires the search box to its filter. Every view except the
 * search field is looked up as optional, so a missing id leaves that field null. The search field
 * is required and must exist in the layout. Each text change in it calls the activity's
 * onTextChanged(CharSequence), and unbind nulls every field.
 */
package com.belvotec.pevonia.dcr.dcrlock;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class DCRLockReleaseUsersListActivity$$ViewBinder<T extends DCRLockReleaseUsersListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.searchlayout, null);

    // Fields typed as plain View take the found view directly, with no cast.
    target.searchView = view;
    view = finder.findOptionalView(source, R.id.dcrlock_emptyrecyclerview, null);

    target.repRecyclerView = finder.castView(view, R.id.dcrlock_emptyrecyclerview, "field 'repRecyclerView'");
    view = finder.findOptionalView(source, R.id.dcrlock_empty_layout, null);

    target.emptyTextLayout = view;
    view = finder.findOptionalView(source, R.id.pending_for_approval_toolbar, null);

    target.toolbar = finder.castView(view, R.id.pending_for_approval_toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.retry_parentlayout, null);

    target.retry = finder.castView(view, R.id.retry_parentlayout, "field 'retry'");
    view = finder.findOptionalView(source, R.id.progressBar, null);

    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findOptionalView(source, R.id.swipe_refresh_layout, null);

    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findOptionalView(source, R.id.empty_listview, null);
    target.emptyListView = view;
    // This lookup is required because the text listener below is attached to this view. The
    // description string names the method it serves in the missing-view error.
    view = finder.findRequiredView(source, R.id.searchField, "method 'onTextChanged'");
    target.searchFields = finder.castView(view, R.id.searchField, "field 'searchFields'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged forwards to the activity; the before and after callbacks do nothing.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findOptionalView(source, R.id.empty_text_for_list, null);

    target.emptyText = finder.castView(view, R.id.empty_text_for_list, "field 'emptyText'");
  }

  @Override public void unbind(T target) {
    target.searchView = null;
    target.repRecyclerView = null;
    target.emptyTextLayout = null;
    target.toolbar = null;
    target.retry = null;
    target.progressBar = null;
    target.swipeRefreshLayout = null;
    target.emptyListView = null;
    target.searchFields = null;
    target.emptyText = null;
  }
}
