/*
 * Fills a lock-history row holder by finding each child view by id in the row view and assigning
 * it to the matching holder field. Every lookup uses findOptionalView, so an id missing from the
 * layout leaves that field null instead of failing. unbind clears the same fields.
 */
package com.belvotec.pevonia.dcr.dcractivitylock;

import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

public class ViewDCRActivityLockHistoryRecyclerAdapter$ViewHolder$$ViewBinder<T extends ViewDCRActivityLockHistoryRecyclerAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Bind a view to the object that needs them.
     */
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.released_by_text, null);
        target.releasedBy = (CustomFontTextView) finder.castView(view, R.id.released_by_text, "field 'releasedBy'");

        view = finder.findOptionalView(source, R.id.released_date_text, null);
        target.releasedDate = (CustomFontTextView) finder.castView(view, R.id.released_date_text, "field 'releasedDate'");

        view = finder.findOptionalView(source, R.id.locked_date_text, null);
        target.lockedDate = (CustomFontTextView) finder.castView(view, R.id.locked_date_text, "field 'lockedDate'");

        view = finder.findOptionalView(source, R.id.actual_date_text, null);
        target.actualDate = (CustomFontTextView) finder.castView(view, R.id.actual_date_text, "field 'actualDate'");

        view = finder.findOptionalView(source, R.id.lock_type_text, null);
        target.locktype = (CustomFontTextView) finder.castView(view, R.id.lock_type_text, "field 'locktype'");

        view = finder.findOptionalView(source, R.id.request_released_by_text, null);
        target.request_released_by_text = (CustomFontTextView) finder.castView(view, R.id.request_released_by_text, "field 'request_released_by_text'");

        view = finder.findOptionalView(source, R.id.reason_text, null);
        target.reason_text = (CustomFontTextView) finder.castView(view, R.id.reason_text, "field 'reason_text'");

        // The container and the actual-date layout are kept as plain Views, so no cast is needed;
        // only their visibility is changed later.
        target.mView = finder.findOptionalView(source, R.id.lock_layout, null);

        target.actualdatelayout = finder.findOptionalView(source, R.id.actual_date, null);
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is nulled here so the holder drops its view references; any field
        // added to bind needs a matching line here.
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
