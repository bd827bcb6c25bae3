/*
 * Generated ButterKnife binder that fills and clears
 * ProductSelectionListActivity.emptyRecyclerView.
 */
package com.belvotec.pevonia;

import android.view.View;

import butterknife.ButterKnife;

public class ProductSelectionListActivity$$ViewBinder<T extends com.belvotec.pevonia.ProductSelectionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is looked up as optional, so the field is left null rather than failing when the
    // layout has no recycler_view.
    view = finder.castView(finder.findOptionalView(source, R.id.recycler_view, null), R.id.recycler_view, "field 'emptyRecyclerView'");
    target.emptyRecyclerView = (EmptyRecyclerView) view;
  }

  @Override public void unbind(T target) {
    target.emptyRecyclerView = null;
  }
}
