/*
 * Fills the activity's annotated view fields from its layout by id, casting each to its field's
 * type. It also hooks text changes in the search field to the activity's
 * onTextChanged(CharSequence). Every lookup is optional except the search field, whose absence
 * fails the bind. unbind clears all eleven fields that bind assigns.
 */
package com.belvotec.pevonia.dcr.tpfreezerelease;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;

public class TpFreezeUsersList$$ViewBinder<T extends TpFreezeUsersList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.searchlayout, null);
    // Stored without a cast because the field is a plain View.
    target.searchView = view;
    view = finder.findOptionalView(source, R.id.empty_text_for_list, null);
    target.emptyText = finder.castView(view, R.id.empty_text_for_list, "field 'emptyText'");
    view = finder.findOptionalView(source, R.id.empty_doctor_state, null);
    target.noSearchResultText = finder.castView(view, R.id.empty_doctor_state, "field 'noSearchResultText'");
    // A required lookup. The string describes the method binding that needs this view, for the
    // error raised if the id is missing.
    view = finder.findRequiredView(source, R.id.searchField, "method 'onTextChanged'");
    target.searchFields = finder.castView(view, R.id.searchField, "field 'searchFields'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findOptionalView(source, R.id.dcrlock_emptyrecyclerview, null);
    target.repRecyclerView = finder.castView(view, R.id.dcrlock_emptyrecyclerview, "field 'repRecyclerView'");
    // emptyTextLayout and emptyListView are plain View fields, so like searchView they take the
    // lookup result directly.
    target.emptyTextLayout = finder.findOptionalView(source, R.id.dcrlock_empty_layout, null);
    view = finder.findOptionalView(source, R.id.pending_for_approval_toolbar, null);
    target.toolbar = finder.castView(view, R.id.pending_for_approval_toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.retry_parentlayout, null);
    target.retry = finder.castView(view, R.id.retry_parentlayout, "field 'retry'");
    view = finder.findOptionalView(source, R.id.progressBar, null);
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findOptionalView(source, R.id.swipe_refresh_layout, null);
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.emptyListView = finder.findOptionalView(source, R.id.empty_listview, null);
  }

  /**
   * Nulls exactly the fields bind assigned, dropping the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.searchView = null;
    target.emptyText = null;
    target.noSearchResultText = null;
    target.searchFields = null;
    target.repRecyclerView = null;
    target.emptyTextLayout = null;
    target.toolbar = null;
    target.retry = null;
    target.progressBar = null;
    target.swipeRefreshLayout = null;
    target.emptyListView = null;
  }
}
