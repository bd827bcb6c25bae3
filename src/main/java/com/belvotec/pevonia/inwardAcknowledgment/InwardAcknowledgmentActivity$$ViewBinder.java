/*
 * Binds the four views that InwardAcknowledgmentActivity uses onto its fields by resource id, and
 * clears them again in unbind.
 */
package com.belvotec.pevonia.inwardAcknowledgment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;

public class InwardAcknowledgmentActivity$$ViewBinder<T extends com.belvotec.pevonia.inwardAcknowledgment.InwardAcknowledgmentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Each lookup is optional. When the layout has no view with that id, the field is set to
        // null instead of failing, which is why the activity checks some of these fields for null.
        view = finder.findOptionalView(source, R.id.track_complaint_toolbar, null);
        // castView casts to the field's declared type, and the quoted field name is used in the
        // error if the view has the wrong type.
        target.toolbar = finder.castView(view, R.id.track_complaint_toolbar, "field 'toolbar'");
        view = finder.findOptionalView(source, R.id.recycler_view, null);
        target.emptyRecyclerView = finder.castView(view, R.id.recycler_view, "field 'emptyRecyclerView'");
        view = finder.findOptionalView(source, R.id.swipe_refresh, null);
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
        view = finder.findOptionalView(source, R.id.empty_textView, null);
        target.emptyContentTextView = finder.castView(view, R.id.empty_textView, "field 'emptyContentTextView'");
    }

    @Override
    public void unbind(T target) {

        // Nulling the fields drops the activity's references to the views after unbinding.
        target.toolbar = null;
        target.emptyRecyclerView = null;
        target.swipeRefreshLayout = null;
        target.emptyContentTextView = null;
    }
}
