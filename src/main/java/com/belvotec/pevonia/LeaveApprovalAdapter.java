/*
 * Lists leave requests awaiting approval, showing the leave type, the date range in the configured
 * display format and a selection icon. A tap either toggles the row in the hosting
 * LeaveApprovalListActivity's multi-select mode, updating that activity's selectedCount and title,
 * or opens a per-request report screen. A checkbox appears only when the item's
 * unapproved-activity lock is "Enabled". It writes the item's Is_Checked flag, where 0 means
 * checked and 1 unchecked.
 */
package com.belvotec.pevonia;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvotec.pevonia.dcr.approval.DCRLeaveApprovalPerDayReportActivity;
import com.belvotec.pevonia.models.LeaveTypeModel;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.List;

class LeaveApprovalAdapter extends RecyclerView.Adapter<LeaveApprovalAdapter.LeaveApprovalViewHolder> {

    /**
     * Hosting activity; its selection fields are read and changed directly from here.
     */
    LeaveApprovalListActivity mContext;
    List<LeaveTypeModel> leaveTypeModelList;

    public LeaveApprovalAdapter(LeaveApprovalListActivity context, List<LeaveTypeModel> leaveTypeModels) {
        this.mContext = context;
        this.leaveTypeModelList = leaveTypeModels;

    }

    @Override
    public LeaveApprovalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_approval_item_view, parent, false);
        return new LeaveApprovalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LeaveApprovalViewHolder holder, final int position) {

        final LeaveTypeModel leaveTypeModels = leaveTypeModelList.get(position);
        // A recycled row still holds the listener of the item it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        // With an empty lock value the checkbox's visibility is left unchanged.
        if(!TextUtils.isEmpty(leaveTypeModels.getDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK())){
        // The comparison ignores case, so "enabled" also shows the checkbox. Any other non-empty
        // value hides it but keeps its space.
        if (leaveTypeModels.getDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK().equalsIgnoreCase("Enabled")) {

            // Is_Checked is inverted relative to the box: 0 checks it, and any other value clears
            // it.
            if (leaveTypeModels.getIs_Checked() == 0) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setVisibility(View.VISIBLE);

        } else {
            holder.checkBox.setVisibility(View.INVISIBLE);
        }

        // Attached after setChecked above, so restoring the state does not write back into the
        // item.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    leaveTypeModels.setIs_Checked(0);
                } else {
                    leaveTypeModels.setIs_Checked(1);
                }
            }
        });
        }
        // Runs on every bind, so the title follows selectedCount whenever notifyItemChanged
        // rebinds a row.
        if (mContext.selectedCount >= 1) {
            mContext.setTitle(mContext.selectedCount + " Selected");
        } else {
            mContext.setTitle("Pending Approvals");
        }

        holder.mView.setSelected(leaveTypeModels.isSelected);
        if (leaveTypeModels.isSelected) {
            holder.mImageWorkPlace.setImageResource(R.mipmap.ic_done_black_18dp);
        } else {
            holder.mImageWorkPlace.setImageResource(R.mipmap.ic_work_black_24dp);
        }

        // The configured pattern is the display format for both dates.
        ConfigSettingsUtil mConfigSettings = new ConfigSettingsUtil(mContext);
        String mDateFormat = mConfigSettings.
                GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());


        // Both dates are parsed as yyyy-MM-dd. When they display the same, a single date is shown;
        // otherwise the row shows "from to to".
        if (!TextUtils.isEmpty(leaveTypeModels.getFrom_Date()) && !TextUtils.isEmpty(leaveTypeModels.getTo_Date())) {
            String displayFromDate = DateHelper.getDisplayFormatFromConfig(leaveTypeModels.getFrom_Date(), "yyyy-MM-dd", mDateFormat);
            String displayToDate = DateHelper.getDisplayFormatFromConfig(leaveTypeModels.getTo_Date(), "yyyy-MM-dd", mDateFormat);
            if (displayFromDate.equalsIgnoreCase(displayToDate)) {
                holder.dateDetails.setText(displayFromDate);
            } else {
                holder.dateDetails.setText(displayFromDate + " to " + displayToDate);
            }
        }

        if (!TextUtils.isEmpty(leaveTypeModels.getLeave_Type_Name())) {
            holder.leaveDetails.setText(leaveTypeModels.getLeave_Type_Name());
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling needs both the mode switched on and the activity allowing it; otherwise
                // the tap opens the report for this item.
                if (mContext.multiChoiceEnabled && mContext.isMultiChoiceAllowed) {
                    if (leaveTypeModels.isSelected) {
                        leaveTypeModels.isSelected = false;
                        leaveTypeModels.setIs_Checked(1);
                        mContext.selectedCount--;

                    } else {
                        leaveTypeModels.setIs_Checked(0);
                        mContext.mApproveRejectLayout.setVisibility(View.VISIBLE);
                        leaveTypeModels.isSelected = true;
                        mContext.selectedCount++;

                    }
                    // The mode switches off once the last selected row is cleared, for example
                    // when the count goes from 1 to 0.
                    mContext.multiChoiceEnabled = mContext.selectedCount > 0;
                    // Rebinds this row, at the position captured at bind time, so its icon and the
                    // title show the new state.
                    notifyItemChanged(position);
                } else {
                    Intent intent = new Intent(mContext, DCRLeaveApprovalPerDayReportActivity.class);
                    // Passes the item, the activity's accompanist and its status label to the
                    // report screen.
                    intent.putExtra("LEAVE_APPROVAL", leaveTypeModelList.get(position));
                    intent.putExtra("accompanist_obj", mContext.accompanist);
                    intent.putExtra("ALL", mContext.statusLabel);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return leaveTypeModelList.size();
    }

    /**
     * Views of one row, looked up once when the row is inflated.
     */
    class LeaveApprovalViewHolder extends RecyclerView.ViewHolder {

        TextView leaveDetails;
        TextView dateDetails;
        CheckBox checkBox;
        final View mView;
        final ImageView mImageWorkPlace;


        public LeaveApprovalViewHolder(View itemView) {
            super(itemView);
            dateDetails = (TextView) itemView.findViewById(R.id.dateDetails);
            leaveDetails = (TextView) itemView.findViewById(R.id.leaveDetails);
            checkBox = (CheckBox) itemView.findViewById(R.id.img_field_upload);
            mView = itemView.findViewById(R.id.pending_layout);
            mImageWorkPlace = (ImageView) itemView.findViewById(R.id.img_view_work_place);
        }
    }
}
