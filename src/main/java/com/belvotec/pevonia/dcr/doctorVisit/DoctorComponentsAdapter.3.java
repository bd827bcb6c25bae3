package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.DCRDoctorActivityRepository;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.preference.PreferenceUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the doctor visit component rows. The call activity card's state (expanded list,
 * expand flag, skip flag) is held here and shared by all rows.
 */
class DoctorComponentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The host activity is held as its concrete type, because binding calls its
     * previousPositionHavingDataOrNot and onBindNextItemOptions.
     */
    AddDoctorVisitDetailsListActivity mContext;

    List<DCRDoctorVisit> mDoctorDetailsDisplayOrderList;

    List<DCRActivityModel> callActivityList;

    /**
     * A single expand container is shared by the whole adapter, so only one card can hold the
     * expanded list at a time.
     */
    LinearLayout activityExpandLI;

    /**
     * This is true while activityExpandLI is attached to a card's details layout. The toggle and
     * the add buttons reset it.
     */
    boolean activityExpandFlag;
    boolean isFromSkip = false;

    /**
     * Loads the visit's call activities for the DCR and doctor visit ids held in preferences. If
     * there are none, it loads the campaign (MC) activities instead. If both are empty, it shows
     * the add/skip header. It assumes the holder is a CallActivityDetails.
     */
    private void onBindActivityDetails(RecyclerView.ViewHolder holder, final int pos) {
        // A new repository is created on each bind, so each bind registers its own callbacks.
        DCRDoctorActivityRepository dcrDoctorActivityRepository = new DCRDoctorActivityRepository(mContext);
        dcrDoctorActivityRepository.setGetBulkActivityDetailsList(new DCRDoctorActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> data) {
                // The field, not the callback's list, is what the click listeners read later. A
                // later load replaces what they see.
                callActivityList = new ArrayList<>(data);
                if (callActivityList != null && callActivityList.size() > 0) {
                    ((CallActivityDetails) holder).callActivity_tv.setBackgroundResource(R.drawable.circle);
                    ((CallActivityDetails) holder).callActivity_visit_header.setVisibility(View.GONE);
                    ((CallActivityDetails) holder).callActivity_details_cv.setVisibility(View.VISIBLE);
                    ((CallActivityDetails) holder).callActivity_details_cv.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    int height = ((CallActivityDetails) holder).callActivity_details_cv.getHeight();
                                    ((CallActivityDetails) holder).callActivity_line.getLayoutParams().height = height;
                                    ((CallActivityDetails) holder).callActivity_line.requestLayout();
                                }
                            });

                    // The collapsed card shows only the first activity. An empty name leaves the
                    // view's current text as it is.
                    if (!TextUtils.isEmpty(callActivityList.get(0).getActivity_Name()))
                        ((CallActivityDetails) holder).callActivity_name.setText(callActivityList.get(0).getActivity_Name());

                    if (!TextUtils.isEmpty(callActivityList.get(0).getActivity_Remarks()))
                        ((CallActivityDetails) holder).callActivity_details.setText(callActivityList.get(0).getActivity_Remarks());
                    else
                        ((CallActivityDetails) holder).callActivity_details.setText(mContext.getResources().getString(R.string.not_available_text));

                    // With one activity the expanded list would repeat the card, so the more label
                    // and expand icon are hidden.
                    if (callActivityList.size() == 1) {
                        ((CallActivityDetails) holder).more_callActivity.setVisibility(View.GONE);
                        ((CallActivityDetails) holder).callActivity_expand.setVisibility(View.GONE);
                    } else {
                        ((CallActivityDetails) holder).more_callActivity.setVisibility(View.VISIBLE);
                        ((CallActivityDetails) holder).callActivity_expand.setVisibility(View.VISIBLE);
                    }

                    ((CallActivityDetails) holder).show_more_callActivity_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This matches the hidden expand icon for a single activity.
                            if (callActivityList.size() == 1)
                                return;

                            // activityExpandFlag keeps adding and removing activityExpandLI in
                            // step. A second add while it still has a parent would throw
                            // IllegalStateException.
                            if (!activityExpandFlag) {

                                activityExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                activityExpandLI.setOrientation(LinearLayout.VERTICAL);
                                TextView[] tv = new TextView[callActivityList.size()];
                                int i = 0;
                                // Each activity adds two rows, a bold name and its remarks. For
                                // example, 3 activities give 6 TextViews.
                                for (DCRActivityModel activityModel : callActivityList) {
                                    TextView txtMC = new TextView(mContext);
                                    txtMC.setText(activityModel.getActivity_Name());
                                    txtMC.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                                    txtMC.setTypeface(txtMC.getTypeface(), Typeface.BOLD);
                                    // setPadding takes raw pixels, so the 12 and 10 gaps scale
                                    // with screen density.
                                    txtMC.setPadding(0, 12, 0, 0);
                                    activityExpandLI.addView(txtMC);
                                    tv[i] = txtMC;

                                    TextView txtRemarks = new TextView(mContext);
                                    if (!TextUtils.isEmpty(activityModel.getActivity_Remarks()))
                                        txtRemarks.setText(activityModel.getActivity_Remarks());
                                    else
                                        txtRemarks.setText(R.string.not_available_text);
                                    txtRemarks.setPadding(0, 10, 0, 0);
                                    activityExpandLI.addView(txtRemarks);
                                    tv[i] = txtRemarks;
                                    i++;
                                }
                                ((CallActivityDetails) holder).callActivity_details_ll.addView(activityExpandLI);
                                ((CallActivityDetails) holder).callActivity_first_ll.setVisibility(View.GONE);
                                ((CallActivityDetails) holder).more_callActivity.setVisibility(View.GONE);
                                ((CallActivityDetails) holder).callActivity_expand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                                activityExpandFlag = true;
                            } else {
                                // The container's children are cleared on collapse, so the next
                                // expand rebuilds from the current list without duplicates.
                                activityExpandLI.removeAllViews();
                                ((CallActivityDetails) holder).callActivity_details_ll.removeView(activityExpandLI);
                                ((CallActivityDetails) holder).callActivity_first_ll.setVisibility(View.VISIBLE);
                                ((CallActivityDetails) holder).more_callActivity.setVisibility(View.VISIBLE);
                                ((CallActivityDetails) holder).callActivity_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                                activityExpandFlag = false;
                            }
                        }
                    });

                    ((CallActivityDetails) holder).callActivity_more_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, DCRActivityDetailsActivity.class);
                            // The card is collapsed before the activity details screen opens, so
                            // it shows the first activity again on return.
                            activityExpandLI.removeAllViews();
                            ((CallActivityDetails) holder).callActivity_details_ll.removeView(activityExpandLI);
                            ((CallActivityDetails) holder).callActivity_first_ll.setVisibility(View.VISIBLE);
                            ((CallActivityDetails) holder).callActivity_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                            activityExpandFlag = false;
                            mContext.startActivity(intent);
                        }
                    });

                    ((CallActivityDetails) holder).callActivity_modify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, DCRActivityDetailsActivity.class);
                            // The boolean extra, keyed by a string resource, opens the details
                            // screen in modify mode. The add path sends no extra.
                            intent.putExtra(mContext.getResources().getString(R.string.is_from_mc_activity_modify), true);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // No call activities: load the campaign activities of the visit instead
                    DCRDoctorActivityRepository dcrActivityRepository = new DCRDoctorActivityRepository(mContext);
                    dcrActivityRepository.setGetBulkActivityDetailsList(new DCRDoctorActivityRepository.GetBulkDetailsActivity() {
                        @Override
                        public void onSuccess(List<DCRActivityModel> data) {
                            callActivityList = new ArrayList<>(data);
                            if (callActivityList != null && callActivityList.size() > 0) {
                                ((CallActivityDetails) holder).callActivity_tv.setBackgroundResource(R.drawable.circle);
                                ((CallActivityDetails) holder).callActivity_visit_header.setVisibility(View.GONE);
                                ((CallActivityDetails) holder).callActivity_details_cv.setVisibility(View.VISIBLE);
                                ((CallActivityDetails) holder).callActivity_details_cv.getViewTreeObserver().addOnGlobalLayoutListener(
                                        new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                int height = ((CallActivityDetails) holder).callActivity_details_cv.getHeight();
                                                ((CallActivityDetails) holder).callActivity_line.getLayoutParams().height = height;
                                                ((CallActivityDetails) holder).callActivity_line.requestLayout();
                                            }
                                        });

                                ((CallActivityDetails) holder).callactivity_MC_name.setVisibility(View.VISIBLE);
                                // Campaign rows show the campaign name above the activity name. An
                                // empty name leaves the view's text unchanged.
                                if (!TextUtils.isEmpty(callActivityList.get(0).getCampaign_Name()))
                                    ((CallActivityDetails) holder).callactivity_MC_name.setText(callActivityList.get(0).getCampaign_Name());

                                if (!TextUtils.isEmpty(callActivityList.get(0).getActivity_Name()))
                                    ((CallActivityDetails) holder).callActivity_name.setText(callActivityList.get(0).getActivity_Name());

                                if (!TextUtils.isEmpty(callActivityList.get(0).getActivity_Remarks()))
                                    ((CallActivityDetails) holder).callActivity_details.setText(callActivityList.get(0).getActivity_Remarks());
                                else
                                    ((CallActivityDetails) holder).callActivity_details.setText(mContext.getResources().getString(R.string.not_available_text));

                                // With one campaign activity there is nothing more to expand.
                                if (callActivityList.size() == 1) {
                                    ((CallActivityDetails) holder).more_callActivity.setVisibility(View.GONE);
                                    ((CallActivityDetails) holder).callActivity_expand.setVisibility(View.GONE);
                                } else {
                                    ((CallActivityDetails) holder).more_callActivity.setVisibility(View.VISIBLE);
                                    ((CallActivityDetails) holder).callActivity_expand.setVisibility(View.VISIBLE);
                                }

                                ((CallActivityDetails) holder).show_more_callActivity_details.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // This mirrors the hidden expand icon when only one
                                        // campaign activity is loaded.
                                        if (callActivityList.size() == 1)
                                            return;

                                        // Same pairing rule as the call activity toggle, using the
                                        // same shared container and flag.
                                        if (!activityExpandFlag) {
                                            activityExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                            activityExpandLI.setOrientation(LinearLayout.VERTICAL);
                                            TextView[] tv = new TextView[callActivityList.size()];
                                            int i = 0;
                                            // Each campaign activity adds three rows: campaign,
                                            // activity and remarks. For example, 2 activities give
                                            // 6 TextViews.
                                            for (DCRActivityModel activityModel : callActivityList) {
                                                TextView txtMC = new TextView(mContext);
                                                txtMC.setText(activityModel.getCampaign_Name());
                                                txtMC.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                                                txtMC.setTypeface(txtMC.getTypeface(), Typeface.BOLD);
                                                txtMC.setPadding(0, 12, 0, 0);
                                                activityExpandLI.addView(txtMC);
                                                tv[i] = txtMC;

                                                TextView txtAc = new TextView(mContext);
                                                // The activity name falls back to the CME product
                                                // name, then to the not-available text.
                                                if (!TextUtils.isEmpty(activityModel.getActivity_Name()))
                                                    txtAc.setText(activityModel.getActivity_Name());
                                                else if (!TextUtils.isEmpty(activityModel.getCME_Product_Name()))
                                                    txtAc.setText(activityModel.getCME_Product_Name());
                                                else
                                                    txtAc.setText(R.string.not_available_text);
                                                txtAc.setPadding(0, 10, 0, 0);
                                                activityExpandLI.addView(txtAc);
                                                tv[i] = txtAc;

                                                TextView txtRemarks = new TextView(mContext);
                                                if (!TextUtils.isEmpty(activityModel.getActivity_Remarks()))
                                                    txtRemarks.setText(activityModel.getActivity_Remarks());
                                                else
                                                    txtRemarks.setText(R.string.not_available_text);
                                                txtRemarks.setPadding(0, 10, 0, 0);
                                                activityExpandLI.addView(txtRemarks);
                                                tv[i] = txtRemarks;
                                                i++;
                                            }
                                            ((CallActivityDetails) holder).callActivity_details_ll.addView(activityExpandLI);
                                            ((CallActivityDetails) holder).callActivity_first_ll.setVisibility(View.GONE);
                                            ((CallActivityDetails) holder).more_callActivity.setVisibility(View.GONE);
                                            ((CallActivityDetails) holder).callActivity_expand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                                            activityExpandFlag = true;
                                        } else {
                                            // Clearing the children keeps the next expand from
                                            // stacking rows on the old ones.
                                            activityExpandLI.removeAllViews();
                                            ((CallActivityDetails) holder).callActivity_details_ll.removeView(activityExpandLI);
                                            ((CallActivityDetails) holder).callActivity_first_ll.setVisibility(View.VISIBLE);
                                            ((CallActivityDetails) holder).more_callActivity.setVisibility(View.VISIBLE);
                                            ((CallActivityDetails) holder).callActivity_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                                            activityExpandFlag = false;
                                        }
                                    }
                                });

                                ((CallActivityDetails) holder).callActivity_more_add.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, DCRActivityDetailsActivity.class);
                                        // The card collapses before the details screen opens, as
                                        // on the call activity path.
                                        activityExpandLI.removeAllViews();
                                        ((CallActivityDetails) holder).callActivity_details_ll.removeView(activityExpandLI);
                                        ((CallActivityDetails) holder).callActivity_first_ll.setVisibility(View.VISIBLE);
                                        ((CallActivityDetails) holder).callActivity_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                                        activityExpandFlag = false;
                                        mContext.startActivity(intent);
                                    }
                                });

                                ((CallActivityDetails) holder).callActivity_modify.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, DCRActivityDetailsActivity.class);
                                        // The modify extra is the same one used on the call
                                        // activity path.
                                        intent.putExtra(mContext.getResources().getString(R.string.is_from_mc_activity_modify), true);
                                        mContext.startActivity(intent);
                                    }
                                });

                            } else {

                                // Once the skip button has set isFromSkip, an empty bind always
                                // shows the buttons and header, whatever the rows above hold.
                                if (!isFromSkip) {
                                    // pos - 1 is the row above this one, so pos must be at least 1
                                    // here. The accompanist and digital assets branches also read
                                    // pos - 2 and need pos of at least 2.
                                    DCRDoctorVisit dcrDoctorVisit = mDoctorDetailsDisplayOrderList.get(pos - 1);
                                    // An accompanist row above is passed over. The decision then
                                    // rests on the component two rows up.
                                    if (dcrDoctorVisit.getComponentName().equalsIgnoreCase("DOCTOR_ACCOMPANIST")) {
                                        DCRDoctorVisit dcrDoctorVisit_next = mDoctorDetailsDisplayOrderList.get(pos - 2);
                                        // Add/skip buttons appear only when that earlier component
                                        // has data. Otherwise only the bare header shows.
                                        if (mContext.previousPositionHavingDataOrNot(dcrDoctorVisit_next.getComponentName())) {
                                            ((CallActivityDetails) holder).callActivity_action_buttons.setVisibility(View.VISIBLE);
                                            ((CallActivityDetails) holder).callActivity_visit_header.setVisibility(View.VISIBLE);
                                            ((CallActivityDetails) holder).callActivity_tv.setBackgroundResource(R.drawable.circle);
                                        } else {
                                            ((CallActivityDetails) holder).callActivity_action_buttons.setVisibility(View.GONE);
                                            ((CallActivityDetails) holder).callActivity_visit_header.setVisibility(View.VISIBLE);
                                        }
                                    } else if (dcrDoctorVisit.getComponentName().equalsIgnoreCase("DIGITAL_ASSETS")) {
                                        DCRDoctorVisit dcrDoctorVisit_next = mDoctorDetailsDisplayOrderList.get(pos - 2);
                                        if (mContext.previousPositionHavingDataOrNot(dcrDoctorVisit_next.getComponentName())) {
                                            ((CallActivityDetails) holder).callActivity_action_buttons.setVisibility(View.VISIBLE);
                                            ((CallActivityDetails) holder).callActivity_visit_header.setVisibility(View.VISIBLE);
                                            ((CallActivityDetails) holder).callActivity_tv.setBackgroundResource(R.drawable.circle);
                                        } else {
                                            ((CallActivityDetails) holder).callActivity_action_buttons.setVisibility(View.GONE);
                                            ((CallActivityDetails) holder).callActivity_visit_header.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // For any other component, the row directly above decides
                                        // whether the buttons show.
                                        if (mContext.previousPositionHavingDataOrNot(dcrDoctorVisit.getComponentName())) {
                                            ((CallActivityDetails) holder).callActivity_action_buttons.setVisibility(View.VISIBLE);
                                            ((CallActivityDetails) holder).callActivity_visit_header.setVisibility(View.VISIBLE);
                                            ((CallActivityDetails) holder).callActivity_tv.setBackgroundResource(R.drawable.circle);
                                        } else {
                                            ((CallActivityDetails) holder).callActivity_action_buttons.setVisibility(View.GONE);
                                            ((CallActivityDetails) holder).callActivity_visit_header.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    ((CallActivityDetails) holder).callActivity_action_buttons.setVisibility(View.VISIBLE);
                                    ((CallActivityDetails) holder).callActivity_visit_header.setVisibility(View.VISIBLE);
                                    ((CallActivityDetails) holder).callActivity_tv.setBackgroundResource(R.drawable.circle);
                                }
                                ((CallActivityDetails) holder).callActivity_details_cv.setVisibility(View.GONE);

                                ((CallActivityDetails) holder).callActivity_visits_add.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, DCRActivityDetailsActivity.class);
                                        mContext.startActivity(intent);
                                    }
                                });

                                ((CallActivityDetails) holder).callActivity_visit_header.getViewTreeObserver().addOnGlobalLayoutListener(
                                        new ViewTreeObserver.OnGlobalLayoutListener() {
                                            // In the empty state the timeline line follows the
                                            // header's height instead of the card's.
                                            @Override
                                            public void onGlobalLayout() {
                                                ((CallActivityDetails) holder).callActivity_line.getLayoutParams().height = ((CallActivityDetails) holder).callActivity_visit_header.getHeight();
                                                ((CallActivityDetails) holder).callActivity_line.requestLayout();
                                            }
                                        });

                            }
                        }

                        // A failed campaign load leaves the row's views as they were.
                        @Override
                        public void onFailure(String error) {

                        }
                    });

                    // This second query runs only when the call activity query returned an empty
                    // list. As above, its listener is registered first.
                    dcrActivityRepository.getDCRMCActivityBasedOnVisitId(PreferenceUtils.getDCRId(mContext),
                            PreferenceUtils.getDoctorVisitId(mContext));

                    ((CallActivityDetails) holder).callActivity_visits_skip.setOnClickListener(new View.OnClickListener() {
                        // The skip listener is set whenever call activities are empty, whatever
                        // the campaign query later returns.
                        @Override
                        public void onClick(View v) {
                            // The flag is set before moving on, so any later bind of this row
                            // takes the isFromSkip branch.
                            isFromSkip = true;
                            mContext.onBindNextItemOptions(pos);
                        }
                    });
                }
            }

            // A failed call activity load leaves the row unchanged and does not try the campaign
            // query.
            @Override
            public void onFailure(String error) {

            }
        });

        // The listener is set before the query so that a result delivered during the call still
        // reaches it.
        dcrDoctorActivityRepository.getDCRCallActivityBasedOnVisitId(PreferenceUtils.getDCRId(mContext),
                PreferenceUtils.getDoctorVisitId(mContext));
    }


}
