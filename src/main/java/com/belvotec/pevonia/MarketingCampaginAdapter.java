/*
 * Binds marketing campaigns to list rows and turns a row tap into navigation, using mode flags
 * read from the owning MarketingCampaignListActivity. In doctor-visit mode a tap toggles the row's
 * selection, returns the campaign as the activity's result and closes the activity. In other modes
 * a tap opens the activity list for that campaign in add or modify mode. The adapter keeps the
 * list it is given by reference, so selection changes made here also appear in the activity's
 * list.
 */
package com.belvotec.pevonia;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotec.pevonia.dcr.doctorVisit.DCRActivityLisitActivity;
import com.belvotec.pevonia.dcr.doctorVisit.DoctorVisitDetailsActivity;
import com.belvotec.pevonia.models.DCRActivityModel;

import java.util.List;

class MarketingCampaginAdapter extends RecyclerView.Adapter {

    List<DCRActivityModel> activityModelList;
    /**
     * Typed as the concrete activity because binding reads its isFromDoctorVisitMC and
     * isFromMCModify fields and taps call setResult and finish on it.
     */
    MarketingCampaignListActivity mContext;
    /**
     * Forwarded unchanged as IS_FROM_ATTENDANCE_DOCTOR on every intent this adapter sends.
     */
    boolean isFromDCRAttendance;

    public MarketingCampaginAdapter(List<DCRActivityModel> activityModelList, MarketingCampaignListActivity context, boolean isFromDCRAttendance) {
        this.activityModelList = activityModelList;
        this.mContext = context;
        this.isFromDCRAttendance = isFromDCRAttendance;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, so RecyclerView adds the row itself while the row still gets
        // the parent's layout params.
        View view = mContext.getLayoutInflater().inflate(R.layout.activity_details_list_items, parent, false);
        MCHolder holder = new MCHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final DCRActivityModel activityModel = activityModelList.get(position);
        // Rows with an empty campaign name or code get blank text, a hidden indicator and no click listener.
        if (!TextUtils.isEmpty(activityModel.getCampaign_Name()) && !TextUtils.isEmpty(activityModel.getCampaign_Code())) {

            final MCHolder mcHolder = (MCHolder) holder;
            mcHolder.activityName.setText(activityModel.getCampaign_Name());
            // The remarks field of the shared row layout is hidden for campaign rows.
            mcHolder.remarksEd.setVisibility(View.GONE);
            // The tick reflects isSelected only in doctor-visit mode; in other modes it stays
            // hidden even on selected rows.
            if (mContext.isFromDoctorVisitMC) {
                if (activityModel.isSelected()) {
                    mcHolder.selectedIndicator.setVisibility(View.VISIBLE);
                } else {
                    mcHolder.selectedIndicator.setVisibility(View.GONE);
                }
            } else {
                mcHolder.selectedIndicator.setVisibility(View.GONE);
            }

            mcHolder.headerParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mContext.isFromDoctorVisitMC) {

                        // Toggle the selection and return it to the doctor visit screen
                        Intent intent = new Intent(mContext, DoctorVisitDetailsActivity.class);
                        if (activityModel.isSelected()) {
                            activityModel.setSelected(false);
                            ((MCHolder) holder).selectedIndicator.setVisibility(View.GONE);
                            // Deselecting sends empty strings for code and name instead of leaving
                            // the extras out.
                            intent.putExtra("CAMPAIGN_CODE", "");
                            intent.putExtra("CAMPAIGN_NAME", "");
                        } else {
                            activityModel.setSelected(true);
                            ((MCHolder) holder).selectedIndicator.setVisibility(View.VISIBLE);
                            intent.putExtra("CAMPAIGN_CODE", activityModel.getCampaign_Code());
                            intent.putExtra("CAMPAIGN_NAME", activityModel.getCampaign_Name());
                        }
                        intent.putExtra("IS_FROM_ATTENDANCE_DOCTOR", isFromDCRAttendance);
                        intent.putExtra("IS_FROM_DOCTOR_MC_ACTIVITY", true);
                        // The intent is delivered only as the result, with code 13 and
                        // IS_FROM_DOCTOR_MC_ACTIVITY, and is not started; its target class is
                        // unused for delivery.
                        mContext.setResult(13, intent);
                        mContext.finish();
                    } else {

                        Intent intent = new Intent(mContext, DCRActivityLisitActivity.class);
                        intent.putExtra("CAMPAIGN_CODE", activityModel.getCampaign_Code());
                        intent.putExtra("CAMPAIGN_NAME", activityModel.getCampaign_Name());
                        intent.putExtra("IS_FROM_ATTENDANCE_DOCTOR", isFromDCRAttendance);
                        // Exactly one of the modify or add flags is sent, depending on the
                        // activity's isFromMCModify.
                        if (mContext.isFromMCModify) {
                            intent.putExtra("IS_FORM_MODIFY_MC_ACTIVITY", true);
                        } else
                            intent.putExtra("IS_FORM_MC_ADD", true);

                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            final MCHolder mcHolder = (MCHolder) holder;
            mcHolder.activityName.setText("");
            mcHolder.selectedIndicator.setVisibility(View.GONE);
            // Holders are recycled, so without clearing the listener a blank row would keep the
            // click handler of the campaign it last showed.
            mcHolder.headerParent.setOnClickListener(null);
        }
    }


    @Override
    public int getItemCount() {
        return activityModelList.size();
    }

    /**
     * Finds the row's child views once per inflated row, so binding does not search the view tree
     * again.
     */
    private class MCHolder extends RecyclerView.ViewHolder {

        TextView activityName;
        EditText remarksEd;
        LinearLayout headerParent;
        ImageView selectedIndicator;

        public MCHolder(View itemView) {
            super(itemView);

            headerParent = (LinearLayout) itemView.findViewById(R.id.headerParent);
            activityName = (TextView) itemView.findViewById(R.id.activityName);
            remarksEd = (EditText) itemView.findViewById(R.id.remarksEd);
            selectedIndicator = (ImageView) itemView.findViewById(R.id.selectedIndicator);
        }
    }
}
