/*
 * Fills a list row's holder with its initial badge, name, clickable parent layout and detail text,
 * and clears them on unbind. Each lookup is optional, so an id missing from the row layout leaves
 * its field null.
 */
package com.belvotec.pevonia.expenseClaim;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CircularView;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

public class ExpClaimFavouringUsersListAdapter$ViewHolder$$ViewBinder<T extends ExpClaimFavouringUsersListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.profile_image, null);
    target.repIcon = finder.castView(view, R.id.profile_image, "field 'repIcon'");
    view = finder.findOptionalView(source, R.id.rep_name, null);
    target.repName = finder.castView(view, R.id.rep_name, "field 'repName'");
    view = finder.findOptionalView(source, R.id.parent_layout, null);
    target.parentLayout = finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
    view = finder.findOptionalView(source, R.id.doctor_details, null);
    target.doctorDetails = finder.castView(view, R.id.doctor_details, "field 'doctorDetails'");
  }

  /**
   * Releases every row view reference bound above.
   */
  @Override public void unbind(T target) {
    target.repIcon = null;
    target.repName = null;
    target.parentLayout = null;
    target.doctorDetails = null;
  }
}
