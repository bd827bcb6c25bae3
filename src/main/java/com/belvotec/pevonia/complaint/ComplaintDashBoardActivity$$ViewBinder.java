/*
 * Fills the dashboard activity's two card views and its toolbar from the given source. Each view
 * is found by id with findOptionalView and cast to its field's type. The description string given
 * to castView names the target field for use in a cast error message. unbind sets all three fields
 * back to null.
 */
package com.belvotec.pevonia.complaint;

import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class ComplaintDashBoardActivity$$ViewBinder<T extends com.belvotec.pevonia.complaint.ComplaintDashBoardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.raise_complaint_card_view, null);
        target.raiseComplaintCardView = finder.castView(view, R.id.raise_complaint_card_view, "field 'raiseComplaintCardView'");
        view = finder.findOptionalView(source, R.id.track_complaint_card_view, null);
        target.trackComplaintCardView = finder.castView(view, R.id.track_complaint_card_view, "field 'trackComplaintCardView'");
        view = finder.findOptionalView(source, R.id.complaint_toolbar, null);
        target.complaintToolbar = finder.castView(view, R.id.complaint_toolbar, "field 'complaintToolbar'");
    }

    @Override
    public void unbind(T target) {
        target.raiseComplaintCardView = null;
        target.trackComplaintCardView = null;
        target.complaintToolbar = null;
    }
}
