package com.belvotec.pevonia.dcr.home;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

/**
 * <p/>
 * ShowMissedAccompanistListAdapter$ViewHolder$$ViewBinder() is the binder to bind the all the views.
 *
 * @see ButterKnife.ViewBinder
 */
public class ShowMissedAccompanistListAdapter$ViewHolder$$ViewBinder<T extends ShowMissedAccompanistListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Uses the same optional lookup as the other binder. Layout id text_dialog feeds the
     * textDialog field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // View findOptionalView would ignore View if it is NULL
        target.textDialog = (CustomFontTextView) finder.castView((View) finder.findOptionalView(source, R.id.text_dialog, null), R.id.text_dialog, "field 'textDialog'");
        target.parentLayout = (RelativeLayout) finder.castView((View) finder.findOptionalView(source, R.id.parentLayout, null), R.id.parentLayout, "field 'parentLayout'");
    }

    @Override
    public void unbind(final T target) {
        target.textDialog = null;
        target.parentLayout = null;
    }
}
