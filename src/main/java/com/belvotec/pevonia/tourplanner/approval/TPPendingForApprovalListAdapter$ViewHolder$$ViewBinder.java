/*
 * Fills a list row's holder fields from its inflated item view, looking each one up by id and
 * casting it to CustomFontTextView or RelativeLayout; unbind sets all five back to null.
 * ButterKnife.bind(this, view) in the ViewHolder constructor reaches bind, so the fields are set
 * before onBindViewHolder uses them, and a missing id leaves its field null.
 */
package com.belvotec.pevonia.tourplanner.approval;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

public class TPPendingForApprovalListAdapter$ViewHolder$$ViewBinder<T extends
        com.belvotec.pevonia.tourplanner.approval.TPPendingForApprovalListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // The quoted field name is the description castView reports if the view found under this
        // id has another type.
        target.repIcon = ((CustomFontTextView)
                finder.castView((View) finder.findOptionalView(source, R.id.tp_rep_icon,
                        null), R.id.tp_rep_icon, "field 'repIcon'"));

        target.repName = ((CustomFontTextView)
                finder.castView((View) finder.findOptionalView(source, R.id.tp_rep_name,
                        null), R.id.tp_rep_name, "field 'repName'"));

        target.repPendingApprovalCount = ((CustomFontTextView)
                finder.castView((View) finder.findOptionalView(source, R.id.tp_rep_count,
                        null), R.id.tp_rep_count, "field 'repPendingApprovalCount'"));

        target.parentLayout = ((RelativeLayout)
                finder.castView((View) finder.findOptionalView(source, R.id.tp_parent_layout,
                        null), R.id.tp_parent_layout, "field 'parentLayout'"));

        target.doctorDetails = ((CustomFontTextView)
                finder.castView((View) finder.findOptionalView(source, R.id.tp_doctor_details,
                        null), R.id.tp_doctor_details, "field 'doctorDetails'"));
    }

    @Override
    public void unbind(T target) {
        // Clears the holder's references to its row views.
        target.repIcon = null;
        target.repName = null;
        target.repPendingApprovalCount = null;
        target.parentLayout = null;
        target.doctorDetails = null;
    }
}
