/*
 * Finds the list screen's four views and stores them in the activity's fields, then clears those
 * fields on unbind. Each lookup is optional, so a layout that lacks one of these ids leaves that
 * field null instead of failing.
 */
package com.belvotec.pevonia.expenseClaim;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

public class ExpClaimFavouringUsersListActivity$$ViewBinder<T extends ExpClaimFavouringUsersListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source and cast to the field's type. The message string names the
   * field in the error raised when the view's type does not match it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.showallemployee_emptyrecyclerview, null);
    target.emptyRecyclerView = finder.castView(view, R.id.showallemployee_emptyrecyclerview, "field 'emptyRecyclerView'");
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.showallemployeeprogressBar, null);
    // No cast is needed because progressBar is declared as a plain View.
    target.progressBar = view;
    view = finder.findOptionalView(source, R.id.emptystate, null);
    target.emptyState = finder.castView(view, R.id.emptystate, "field 'emptyState'");
  }

  /**
   * Drops every view reference bound above, so the activity no longer holds them.
   */
  @Override public void unbind(T target) {
    target.emptyRecyclerView = null;
    target.toolbar = null;
    target.progressBar = null;
    target.emptyState = null;
  }
}
