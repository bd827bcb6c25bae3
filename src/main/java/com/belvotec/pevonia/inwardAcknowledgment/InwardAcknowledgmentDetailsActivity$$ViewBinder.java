/*
 * Fills and clears the activity's five view fields. bind looks each id up in the source through
 * the finder and casts the view into the matching field. unbind sets the same fields back to null.
 */
package com.belvotec.pevonia.inwardAcknowledgment;

import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class InwardAcknowledgmentDetailsActivity$$ViewBinder<T extends com.belvotec.pevonia.inwardAcknowledgment.InwardAcknowledgmentDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView accepts an id that is absent, so a field may stay null; the string given to
    // castView names the field in any cast error.
    view = finder.findOptionalView(source, R.id.inward_details_toolbar, null);
    target.toolbar = finder.castView(view, R.id.inward_details_toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.acknowledgment_date, null);
    target.inwardDateCustomFontTextView = finder.castView(view, R.id.acknowledgment_date, "field 'inwardDateCustomFontTextView'");
    view = finder.findOptionalView(source, R.id.challan_number_textView, null);
    target.challanNumberTextView = finder.castView(view, R.id.challan_number_textView, "field 'challanNumberTextView'");
    view = finder.findOptionalView(source, R.id.challan_actual_date, null);
    target.challanActualDateTextView = finder.castView(view, R.id.challan_actual_date, "field 'challanActualDateTextView'");
    view = finder.findOptionalView(source, R.id.recycler_view, null);
    target.emptyRecyclerView = finder.castView(view, R.id.recycler_view, "field 'emptyRecyclerView'");
  }

  @Override 
  public void unbind(T target) {
    // unbind clears exactly the fields bind sets, so the target keeps no view references after
    // unbinding.
    target.toolbar = null;
    target.inwardDateCustomFontTextView = null;
    target.challanNumberTextView = null;
    target.challanActualDateTextView = null;
    target.emptyRecyclerView = null;
  }
}
