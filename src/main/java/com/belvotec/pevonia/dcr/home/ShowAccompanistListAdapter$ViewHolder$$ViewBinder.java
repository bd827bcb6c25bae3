/*
 * Fills the four view fields of ShowAccompanistListAdapter.ViewHolder: avatar, name, selection
 * icon and row layout. Each one is found in the item view by id and cast to its field type.
 * ButterKnife.bind in the ViewHolder constructor finds this class by its name. The field
 * description passed to castView is what appears in the error raised if a view has the wrong type.
 */
package com.belvotec.pevonia.dcr.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CircularView;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

/**
 * <p/>
 * ShowAccompanistListAdapter$ViewHolder$$ViewBinder() is the binder to bind the all the views.
 *
 * @see ButterKnife.ViewBinder
 */
public class ShowAccompanistListAdapter$ViewHolder$$ViewBinder<T extends ShowAccompanistListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // View findOptionalView would ignore View if it is NULL
        target.profile_image = (CircularView) finder.castView((View) finder.findOptionalView(source, R.id.profile_image, null), R.id.profile_image, "field 'profile_image'");
        target.repName = (CustomFontTextView) finder.castView((View) finder.findOptionalView(source, R.id.repName, null), R.id.repName, "field 'repName'");
        target.downloadIcon = (ImageView) finder.castView((View) finder.findOptionalView(source, R.id.downloadIcon, null), R.id.downloadIcon, "field 'downloadIcon'");
        target.parentLayout = (RelativeLayout) finder.castView((View) finder.findOptionalView(source, R.id.parentLayout, null), R.id.parentLayout, "field 'parentLayout'");
    }

    /**
     * Clears the references so a recycled holder does not keep views after unbinding.
     */
    @Override
    public void unbind(final T target) {
        target.profile_image = null;
        target.repName = null;
        target.downloadIcon = null;
        target.parentLayout = null;
    }
}
