/*
 * Fills the list activity's widget fields from its content view and connects the search box to the
 * activity's filter. Nine ids are looked up as optional and leave their field null if absent. The
 * search field is required, so bind throws if the layout lacks it. unbind nulls all ten fields,
 * and after that the activity's views must not be touched.
 */
package com.belvotec.pevonia.dcr.dcractivitylock;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class DCRActivityLockReleaseUsersListActivity$$ViewBinder<T extends DCRActivityLockReleaseUsersListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.searchlayout, null);
        // Stored as a plain View, so no cast is needed. The same holds for emptyTextLayout and
        // emptyListView.
        target.searchView = view;
        view = finder.findOptionalView(source, R.id.empty_text_for_list, null);
        target.emptyText = finder.castView(view, R.id.empty_text_for_list, "field 'emptyText'");
        view = finder.findOptionalView(source, R.id.dcrlock_emptyrecyclerview, null);
        target.repRecyclerView = finder.castView(view, R.id.dcrlock_emptyrecyclerview, "field 'repRecyclerView'");
        view = finder.findOptionalView(source, R.id.dcrlock_empty_layout, null);
        target.emptyTextLayout = view;
        view = finder.findOptionalView(source, R.id.pending_for_approval_toolbar, null);
        target.toolbar = finder.castView(view, R.id.pending_for_approval_toolbar, "field 'toolbar'");
        view = finder.findOptionalView(source, R.id.retry_parentlayout, null);
        target.retry = finder.castView(view, R.id.retry_parentlayout, "field 'retry'");
        // The description names the onTextChanged method bound below and is used in the error if
        // the view is missing.
        view = finder.findRequiredView(source, R.id.searchField, "method 'onTextChanged'");
        target.searchFields = finder.castView(view, R.id.searchField, "field 'searchFields'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(
                CharSequence s,
                int start,
                int before,
                int count
            ) {
                target.onTextChanged(s);
            }

            @Override
            public void beforeTextChanged(
                CharSequence s,
                int start,
                int count,
                int after
            ) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view = finder.findOptionalView(source, R.id.progressBar, null);
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findOptionalView(source, R.id.swipe_refresh_layout, null);
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        view = finder.findOptionalView(source, R.id.empty_listview, null);
        target.emptyListView = view;
    }

    @Override public void unbind(T target) {
        target.searchView = null;
        target.emptyText = null;
        target.repRecyclerView = null;
        target.emptyTextLayout = null;
        target.toolbar = null;
        target.retry = null;
        target.searchFields = null;
        target.progressBar = null;
        target.swipeRefreshLayout = null;
        target.emptyListView = null;
    }
}
