/*
 * Connects the adapter's row holder to its views. bind looks up each id in the source with
 * findOptionalView, so a missing id gives null instead of an error, and castView converts the
 * result to the field's type. unbind sets every field back to null, so the holder no longer refers
 * to the row's views.
 */
package com.belvotec.pevonia.preparemydevice;

import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class DownLoadAccompanistListAdapter$ViewHolder$$ViewBinder<T extends DownLoadAccompanistListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.profile_image, null);
    target.accProfileIcon = finder.castView(view, R.id.profile_image, "field 'accProfileIcon'");
    view = finder.findOptionalView(source, R.id.acc_name, null);
    target.accName = finder.castView(view, R.id.acc_name, "field 'accName'");
    view = finder.findOptionalView(source, R.id.deleteIcon, null);
    target.deleteIcon = finder.castView(view, R.id.deleteIcon, "field 'deleteIcon'");
    view = finder.findOptionalView(source, R.id.parent_layout, null);
    // parentLayout is declared as a plain View, so the found view is assigned without castView.
    target.parentLayout = view;
    view = finder.findOptionalView(source, R.id.acc_details, null);
    target.accDetails = finder.castView(view, R.id.acc_details, "field 'accDetails'");
  }

  @Override public void unbind(T target) {
    target.accProfileIcon = null;
    target.accName = null;
    target.deleteIcon = null;
    target.parentLayout = null;
    target.accDetails = null;
  }
}
