/*
 * Connects a history row's views to the ViewHolder fields by resource id and clears them again.
 * bind looks up each id as an optional view, so an id absent from the row layout leaves its field
 * null instead of failing. castView casts each found view to the field's type, and the quoted
 * field name only labels the error raised on a wrong type. The last two views are stored as plain
 * Views with no cast. unbind sets all nine fields to null so the holder no longer refers to the
 * row's views.
 */
package com.belvotec.pevonia.dcr.dcrlock;

import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

public class ViewDCRLockHistoryRecyclerAdapter$ViewHolder$$ViewBinder<T extends ViewDCRLockHistoryRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Passing null as the description marks the lookup optional; a missing released-by view yields
    // a null field.
    view = finder.findOptionalView(source, R.id.released_by_text, null);
    target.releasedBy = finder.castView(view, R.id.released_by_text, "field 'releasedBy'");
    view = finder.findOptionalView(source, R.id.released_date_text, null);
    target.releasedDate = finder.castView(view, R.id.released_date_text, "field 'releasedDate'");
    view = finder.findOptionalView(source, R.id.locked_date_text, null);
    target.lockedDate = finder.castView(view, R.id.locked_date_text, "field 'lockedDate'");
    view = finder.findOptionalView(source, R.id.actual_date_text, null);
    target.actualDate = finder.castView(view, R.id.actual_date_text, "field 'actualDate'");
    view = finder.findOptionalView(source, R.id.lock_type_text, null);
    target.locktype = finder.castView(view, R.id.lock_type_text, "field 'locktype'");
    view = finder.findOptionalView(source, R.id.request_released_by_text, null);
    target.request_released_by_text = finder.castView(view, R.id.request_released_by_text, "field 'request_released_by_text'");
    view = finder.findOptionalView(source, R.id.reason_text, null);
    target.reason_text = finder.castView(view, R.id.reason_text, "field 'reason_text'");
    // The lock layout and actual-date layout are kept as untyped Views, since they are only shown
    // or hidden.
    view = finder.findOptionalView(source, R.id.lock_layout, null);
    target.mView = view;
    view = finder.findOptionalView(source, R.id.actual_date, null);
    target.actualdatelayout = view;
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind set them; every field bind assigned is nulled
    // here.
    target.releasedBy = null;
    target.releasedDate = null;
    target.lockedDate = null;
    target.actualDate = null;
    target.locktype = null;
    target.request_released_by_text = null;
    target.reason_text = null;
    target.mView = null;
    target.actualdatelayout = null;
  }
}
