package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.DCRFollowUpsRepository;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRFollowUp;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import java.util.ArrayList;
import java.util.List;

class DoctorComponentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    AddDoctorVisitDetailsListActivity mContext;

    List<DCRDoctorVisit> mDoctorDetailsDisplayOrderList;

    String configDisplayFormat;

    boolean isFromSkip = false;

    List<DCRFollowUp> dcrFollowUpList;


    boolean doctorFollowUpFlag;
    /**
     * A single container shared by the adapter. It must be detached from followUp_details_ll
     * before it can be added again.
     */
    LinearLayout followUpExpandLI;

    /**
     * Binds the follow-up step. It loads the follow-ups for the current DCR and doctor visit, then
     * shows either the first follow-up in a card or the add and skip actions.
     */
    private void onBindFollowsDetails(final RecyclerView.ViewHolder holder, final int position) {
        final FollowUpsDetails followUpsDetails = (FollowUpsDetails) holder;
        final DCRFollowUpsRepository dcrFollowUpsRepository = new DCRFollowUpsRepository(mContext);
        getConfigSettings();

        dcrFollowUpsRepository.setGetDCRFollowUps(new DCRFollowUpsRepository.GetDCRFollowUps() {
            @Override
            public void GetDCRFollowUpsSuccess(List<DCRFollowUp> mDCRFollowUps) {
                // Replaced with a fresh copy on each load. The click handlers below read this
                // field, so they see the latest load.
                dcrFollowUpList = new ArrayList<>();
                dcrFollowUpList.addAll(mDCRFollowUps);
                if (dcrFollowUpList != null && dcrFollowUpList.size() > 0) {
                    followUpsDetails.followUp_tv.setBackgroundResource(R.drawable.circle);
                    followUpsDetails.followUp_visit_header.setVisibility(View.GONE);
                    followUpsDetails.followUp_details_cv.setVisibility(View.VISIBLE);
                    ViewTreeObserver observer = followUpsDetails.followUp_details_cv.getViewTreeObserver();
                    // Keeps the side line as tall as the follow-up card
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener stays registered, so the line is resized on every
                            // layout pass, not just the first.
                            int lineHeight = followUpsDetails.followUp_details_cv.getHeight();
                            followUpsDetails.followup_line.getLayoutParams().height = lineHeight;
                            followUpsDetails.followup_line.requestLayout();
                        }
                    });
                    // Only the first follow-up is shown while collapsed. A null task or due date
                    // leaves the view's existing text in place.
                    if (dcrFollowUpList.get(0).getTasks() != null)
                        followUpsDetails.followUp_name.setText(dcrFollowUpList.get(0).getTasks());

                    if (dcrFollowUpList.get(0).getDue_Date() != null)
                        followUpsDetails.followUp_details.setText(DateHelper.getDisplayFormatFromConfig(dcrFollowUpList.get(0).getDue_Date(), "yyyy-MM-dd", configDisplayFormat));

                    // With a single follow-up there is nothing to expand. The expand click handler
                    // also returns early for this case.
                    if (dcrFollowUpList.size() == 1) {
                        followUpsDetails.more_followUp.setVisibility(View.GONE);
                        followUpsDetails.followUp_expand.setVisibility(View.GONE);
                    } else {
                        followUpsDetails.more_followUp.setVisibility(View.VISIBLE);
                        followUpsDetails.followUp_expand.setVisibility(View.VISIBLE);
                    }
                    followUpsDetails.show_more_followup_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dcrFollowUpList.size() == 1) {
                                return;
                            } else {
                                // doctorFollowUpFlag is adapter-wide, so the expanded state is not
                                // tracked per row.
                                if (!doctorFollowUpFlag) {
                                    followUpExpandLI.setLayoutParams(new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    followUpExpandLI.setOrientation(LinearLayout.VERTICAL);

                                    int i = 0;
                                    TextView[] followUpTaskName = new TextView[dcrFollowUpList.size()];
                                    for (DCRFollowUp followUp : dcrFollowUpList) {
                                        TextView mname = new TextView(mContext);
                                        mname.setText(followUp.getTasks());
                                        mname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                                        mname.setTypeface(mname.getTypeface(), Typeface.BOLD);
                                        // setPadding takes pixels, so this spacing varies with
                                        // screen density.
                                        mname.setPadding(0, 12, 0, 0);
                                        followUpExpandLI.addView(mname);
                                        followUpTaskName[i] = mname;

                                        TextView mTextView = new TextView(mContext);
                                        if (followUp.getDue_Date() != null)
                                            mTextView.setText(DateHelper.getDisplayFormatFromConfig(followUp.getDue_Date(), "yyyy-MM-dd", configDisplayFormat));
                                        else
                                            mTextView.setText(R.string.not_available_text);
                                        mTextView.setPadding(0, 10, 0, 0);
                                        followUpExpandLI.addView(mTextView);
                                        followUpTaskName[i] = mTextView;
                                        i++;
                                    }
                                    followUpsDetails.followUp_details_ll.addView(followUpExpandLI);
                                    followUpsDetails.followUp_first_ll.setVisibility(View.GONE);
                                    followUpsDetails.more_followUp.setVisibility(View.GONE);
                                    followUpsDetails.followUp_expand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                                    doctorFollowUpFlag = true;

                                } else {
                                    // Removing the children and detaching the container lets the
                                    // next expand rebuild it from the current list. Without the
                                    // detach, addView on the same container would throw because it
                                    // still has a parent.
                                    followUpExpandLI.removeAllViews();
                                    followUpsDetails.followUp_details_ll.removeView(followUpExpandLI);
                                    followUpsDetails.followUp_first_ll.setVisibility(View.VISIBLE);
                                    followUpsDetails.more_followUp.setVisibility(View.VISIBLE);
                                    followUpsDetails.followUp_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                                    doctorFollowUpFlag = false;
                                }
                            }
                        }
                    });

                    followUpsDetails.followUp_more_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, FollowUpsActivity.class);
                            // Collapses the list before leaving, so the row is in its collapsed
                            // state when this screen shows again.
                            followUpExpandLI.removeAllViews();
                            followUpsDetails.followUp_details_ll.removeView(followUpExpandLI);
                            followUpsDetails.followUp_first_ll.setVisibility(View.VISIBLE);
                            followUpsDetails.followUp_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                            doctorFollowUpFlag = false;
                            mContext.startActivity(intent);
                        }
                    });

                    followUpsDetails.followUp_modify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, FollowUpsModifyActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // No follow-ups yet: the add and skip buttons appear only when the previous
                    // step has data, or after a skip.
                    if (!isFromSkip) {
                        // Needs position >= 1, or position >= 2 when the previous step is
                        // DOCTOR_ACCOMPANIST or DIGITAL_ASSETS. Otherwise get() throws
                        // IndexOutOfBoundsException.
                        DCRDoctorVisit mPreviousStatus = mDoctorDetailsDisplayOrderList.get(position - 1);
                        // Those two steps are passed over. For the order X, DIGITAL_ASSETS,
                        // FOLLOW_UP, it is X that decides whether the buttons show.
                        if (mPreviousStatus.getComponentName().equalsIgnoreCase("DOCTOR_ACCOMPANIST") || mPreviousStatus.getComponentName().equalsIgnoreCase("DIGITAL_ASSETS")) {
                            DCRDoctorVisit mPreviousStatus1 = mDoctorDetailsDisplayOrderList.get(position - 2);
                            boolean isPreviousPositionDataFilled = mContext.previousPositionHavingDataOrNot(mPreviousStatus1.getComponentName());
                            if (isPreviousPositionDataFilled) {
                                followUpsDetails.followUp_action_buttons.setVisibility(View.VISIBLE);
                                followUpsDetails.followUp_visit_header.setVisibility(View.VISIBLE);
                                followUpsDetails.followUp_tv.setBackgroundResource(R.drawable.circle);
                            } else {
                                // The header stays visible without buttons or the circle
                                // background, so the step shows as not yet reachable.
                                followUpsDetails.followUp_action_buttons.setVisibility(View.GONE);
                                followUpsDetails.followUp_visit_header.setVisibility(View.VISIBLE);
                            }
                        } else {
                            boolean isPreviousPositionDataFilled = mContext.previousPositionHavingDataOrNot(mPreviousStatus.getComponentName());

                            if (isPreviousPositionDataFilled) {
                                followUpsDetails.followUp_action_buttons.setVisibility(View.VISIBLE);
                                followUpsDetails.followUp_visit_header.setVisibility(View.VISIBLE);
                                followUpsDetails.followUp_tv.setBackgroundResource(R.drawable.circle);
                            } else {
                                followUpsDetails.followUp_action_buttons.setVisibility(View.GONE);
                                followUpsDetails.followUp_visit_header.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        followUpsDetails.followUp_action_buttons.setVisibility(View.VISIBLE);
                        followUpsDetails.followUp_visit_header.setVisibility(View.VISIBLE);
                        followUpsDetails.followUp_tv.setBackgroundResource(R.drawable.circle);
                    }
                    followUpsDetails.followUp_details_cv.setVisibility(View.GONE);

                    followUpsDetails.followUp_visits_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, FollowUpsActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                    followUpsDetails.followUp_visits_skip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Once set, every later bind without follow-ups shows the action
                            // buttons without checking the previous step.
                            isFromSkip = true;
                            mContext.onBindNextItemOptions(position);
                        }
                    });
                }
            }

            // On failure the row keeps whatever it showed before.
            @Override
            public void GetDCRFollowUpsFailure(String message) {

            }
        });
        dcrFollowUpsRepository.getDCRFollowUpsBasedOnId(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext));
        // Set outside the callback so skip still works when the failure callback, which does
        // nothing, is the one that runs.
        followUpsDetails.followUp_visits_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromSkip = true;
                mContext.onBindNextItemOptions(position);
            }
        });

    }


}
