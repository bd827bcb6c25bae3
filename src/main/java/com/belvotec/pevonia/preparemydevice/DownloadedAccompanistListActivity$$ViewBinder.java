/*
 * Binds the five view fields of DownloadedAccompanistListActivity from the given source through
 * the ButterKnife Finder, and sets them back to null in unbind.
 */
package com.belvotec.pevonia.preparemydevice;

import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class DownloadedAccompanistListActivity$$ViewBinder<T extends DownloadedAccompanistListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findOptionalView, so an id that is absent from the layout gives null
    // instead of failing the bind.
    view = finder.findOptionalView(source, R.id.showallemployee_emptyrecyclerview, null);
    target.emptyRecyclerView = finder.castView(view, R.id.showallemployee_emptyrecyclerview, "field 'emptyRecyclerView'");
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.showallemployeeprogressBar, null);
    // These three targets are declared as plain View, so the found view is assigned without
    // castView.
    target.progressBar = view;
    view = finder.findOptionalView(source, R.id.showallemployeeretry, null);
    target.retryView = view;
    view = finder.findOptionalView(source, R.id.emptystate, null);
    target.emptyState = view;
  }

  /**
   * Clears every bound field so the activity no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.emptyRecyclerView = null;
    target.toolbar = null;
    target.progressBar = null;
    target.retryView = null;
    target.emptyState = null;
  }
}
