/*
 * Copies view references from the inflated activity layout into the activity's fields, and clears
 * them again. bind looks up each id as optional, so a missing id gives null instead of stopping
 * the binding. castView then converts the view to the field's declared type, and the quoted field
 * name labels it in castView's error if that type does not match. unbind sets the same eight
 * fields to null, so both methods must be changed together whenever a field is added.
 */
package com.belvotec.pevonia.inwardAcknowledgment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;

public class InwardRemarksHistoryActivity$$ViewBinder<T extends InwardRemarksHistoryActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each lookup-and-cast pair writes only its own
    // field.
    View view;
    view = finder.findOptionalView(source, R.id.inward_details_toolbar, null);
    target.toolbar = finder.castView(view, R.id.inward_details_toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.recycler_view, null);
    target.emptyRecyclerView = finder.castView(view, R.id.recycler_view, "field 'emptyRecyclerView'");
    view = finder.findOptionalView(source, R.id.product_name, null);
    target.productNameTextView = finder.castView(view, R.id.product_name, "field 'productNameTextView'");
    view = finder.findOptionalView(source, R.id.total_sent_quantity, null);
    target.totalSentQuantityTextView = finder.castView(view, R.id.total_sent_quantity, "field 'totalSentQuantityTextView'");
    view = finder.findOptionalView(source, R.id.created_on, null);
    target.createdOnTextView = finder.castView(view, R.id.created_on, "field 'createdOnTextView'");
    view = finder.findOptionalView(source, R.id.no_data, null);
    target.noRemarksTextView = finder.castView(view, R.id.no_data, "field 'noRemarksTextView'");
    view = finder.findOptionalView(source, R.id.batch_number, null);
    target.batchNumberTextView = finder.castView(view, R.id.batch_number, "field 'batchNumberTextView'");
    view = finder.findOptionalView(source, R.id.batch_layout, null);
    target.batchNumberLayout = finder.castView(view, R.id.batch_layout, "field 'batchNumberLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbinding, the activity no longer points at any of the bound views.
    target.toolbar = null;
    target.emptyRecyclerView = null;
    target.productNameTextView = null;
    target.totalSentQuantityTextView = null;
    target.createdOnTextView = null;
    target.noRemarksTextView = null;
    target.batchNumberTextView = null;
    target.batchNumberLayout = null;
  }
}
