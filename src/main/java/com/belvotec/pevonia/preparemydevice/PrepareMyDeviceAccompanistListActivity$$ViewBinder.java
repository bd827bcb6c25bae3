/*
 * Binds the six view fields of PrepareMyDeviceAccompanistListActivity from the given source
 * through the ButterKnife Finder, and sets them back to null in unbind.
 */
package com.belvotec.pevonia.preparemydevice;

import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class PrepareMyDeviceAccompanistListActivity$$ViewBinder<T extends PrepareMyDeviceAccompanistListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up with findOptionalView, so a missing id gives null instead of stopping
    // the bind.
    view = finder.findOptionalView(source, R.id.emptyrecylerview, null);
    target.emptyRecyclerView = finder.castView(view, R.id.emptyrecylerview, "field 'emptyRecyclerView'");
    view = finder.findOptionalView(source, R.id.showallemployee, null);
    target.showAllEmployee = finder.castView(view, R.id.showallemployee, "field 'showAllEmployee'");
    view = finder.findOptionalView(source, R.id.download, null);
    target.downLoad = finder.castView(view, R.id.download, "field 'downLoad'");
    view = finder.findOptionalView(source, R.id.skip, null);
    target.skip = finder.castView(view, R.id.skip, "field 'skip'");
    view = finder.findOptionalView(source, R.id.progressBaraccompanist, null);
    // Unlike the other five fields, this one is typed as ProgressBar rather than
    // CustomFontTextView or EmptyRecyclerView.
    target.progressBar = finder.castView(view, R.id.progressBaraccompanist, "field 'progressBar'");
    view = finder.findOptionalView(source, R.id.noaccompanistfounded, null);
    target.noAccompanistList = finder.castView(view, R.id.noaccompanistfounded, "field 'noAccompanistList'");
  }

  /**
   * Clears all six fields so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.emptyRecyclerView = null;
    target.showAllEmployee = null;
    target.downLoad = null;
    target.skip = null;
    target.progressBar = null;
    target.noAccompanistList = null;
  }
}
