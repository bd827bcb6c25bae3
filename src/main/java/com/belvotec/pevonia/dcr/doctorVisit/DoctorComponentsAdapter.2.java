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
import com.belvotec.pevonia.db.DCRAttendanceActivityRepository;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.preference.PreferenceUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the component rows of a doctor visit. The expand state, the activity list and the
 * expand layout are fields, so every row shares them.
 */
class DoctorComponentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by any row's skip button and never cleared in this class. After one skip, every empty
     * call activity row shows its add and skip buttons without checking earlier components.
     */
    boolean isFromSkip = false;
    /**
     * One expand flag for the whole adapter, not one per row. After one row is expanded, the next
     * tap on any row takes the collapse branch.
     */
    boolean activityExpandFlag;
    /**
     * Replaced by each fetch callback. The click handlers read this field when tapped, so they see
     * the list from the latest callback, which may belong to another row.
     */
    List<DCRActivityModel> callActivityList;
    List<DCRDoctorVisit> mDoctorDetailsDisplayOrderList;
    AddDoctorVisitDetailsListActivity mContext;
    /*
    Expand the layout for call activity if activities are multiple
     */
    LinearLayout activityExpandLI;

    // Binds the call activity details of an attendance doctor; falls back to MC activities and CME products
    private void onBindAttendanceDoctorsActivityDetails(final RecyclerView.ViewHolder holder, final int position) {
        // getting the CallActiviy details
        final DCRAttendanceActivityRepository DCRCallActivityRepository = new DCRAttendanceActivityRepository(mContext);
        // The listener is registered before the lookup at the end of this method starts.
        DCRCallActivityRepository.setGetBulkActivityDetailsList(new DCRAttendanceActivityRepository.GetBulkDetailsActivity() {

            @Override
            public void onSuccess(List<DCRActivityModel> mDCRCallActivityModel) {
                // The copy is never null, so only an empty result reaches the MC fallback.
                callActivityList = new ArrayList<DCRActivityModel>(mDCRCallActivityModel);
                if (callActivityList != null && callActivityList.size() > 0) {
                    ((CallActivityDetails) holder).callActivity_tv.setBackgroundResource(R.drawable.circle);
                    ((CallActivityDetails) holder).callActivity_visit_header.setVisibility(View.GONE);
                    ((CallActivityDetails) holder).callActivity_details_cv.setVisibility(View.VISIBLE);
                    ((CallActivityDetails) holder).callActivity_details_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener is never removed, so on every layout pass the timeline
                            // line is stretched to the card's current height.
                            int height = ((CallActivityDetails) holder).callActivity_details_cv.getHeight();
                            ((CallActivityDetails) holder).callActivity_line.getLayoutParams().height = height;
                            ((CallActivityDetails) holder).callActivity_line.requestLayout();
                        }
                    });
                    // Only the first activity is shown while collapsed. An empty name leaves the
                    // TextView's earlier text in place, which on a reused holder is the previous
                    // binding's text.
                    if (!TextUtils.isEmpty(callActivityList.get(0).getActivity_Name()))
                        ((CallActivityDetails) holder).callActivity_name.setText(callActivityList.get(0).getActivity_Name());
                    if (!TextUtils.isEmpty(callActivityList.get(0).getActivity_Remarks()))
                        ((CallActivityDetails) holder).callActivity_details.setText(callActivityList.get(0).getActivity_Remarks());
                    else
                        ((CallActivityDetails) holder).callActivity_details.setText(mContext.getResources().getString(R.string.not_available_text));
                    // The list is non-empty here. The more and expand controls appear only for two
                    // or more entries.
                    if (callActivityList.size() == 1) {
                        ((CallActivityDetails) holder).more_callActivity.setVisibility(View.GONE);
                        ((CallActivityDetails) holder).callActivity_expand.setVisibility(View.GONE);
                    } else {
                        ((CallActivityDetails) holder).more_callActivity.setVisibility(View.VISIBLE);
                        ((CallActivityDetails) holder).callActivity_expand.setVisibility( View.VISIBLE);
                    }
                    ((CallActivityDetails) holder).show_more_callActivity_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The list is read at tap time, so a single entry means there is
                            // nothing to expand.
                            if (callActivityList.size() == 1)
                                return;

                            // activityExpandLI is one view shared by all rows, and a view can have
                            // only one parent. It must first leave the previous row's
                            // callActivity_details_ll through the collapse branch, or the addView
                            // below throws IllegalStateException.
                            if (!activityExpandFlag) {
                                // Expand the activity layout or else collapse
                                activityExpandLI.setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                activityExpandLI.setOrientation(LinearLayout.VERTICAL);

                                TextView textView[] = new TextView[callActivityList.size()];
                                int index = 0;

                                for (DCRActivityModel callActivityModel : callActivityList) {
                                    final TextView rowTextView_Activity_name = new TextView(mContext);
                                    rowTextView_Activity_name.setText(callActivityModel.getActivity_Name());
                                    rowTextView_Activity_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    rowTextView_Activity_name.setTypeface(rowTextView_Activity_name.getTypeface(), Typeface.BOLD);
                                    // Padding values are pixels, not dp.
                                    rowTextView_Activity_name.setPadding(0, 12, 0, 0);
                                    // add the textview to the linearlayout
                                    activityExpandLI.addView(rowTextView_Activity_name);
                                    textView[index] = rowTextView_Activity_name;

                                    final TextView rowTextView_Activity_Details = new TextView(mContext);

                                    if (!TextUtils.isEmpty(callActivityModel.getActivity_Remarks()))
                                        rowTextView_Activity_Details.setText(callActivityModel.getActivity_Remarks());
                                    else
                                        rowTextView_Activity_Details.setText(R.string.not_available_text);

                                    rowTextView_Activity_Details.setPadding(0, 10, 0, 0);
                                    // add the textview to the linearlayout
                                    activityExpandLI.addView(rowTextView_Activity_Details);
                                    textView[index] = rowTextView_Activity_Details;

                                    index++;
                                }
                                ((CallActivityDetails) holder).callActivity_details_ll.addView(activityExpandLI);
                                ((CallActivityDetails) holder).callActivity_first_ll.setVisibility(View.GONE);
                                ((CallActivityDetails) holder).more_callActivity.setVisibility(View.GONE);
                                ((CallActivityDetails) holder).callActivity_expand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                                activityExpandFlag = true;
                            } else {
                                // Rows are cleared before the layout is detached so the next
                                // expand starts from an empty layout. Without this, each expand
                                // would append another full set of rows.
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
                            //Going to see the activity view
                            Intent i = new Intent(mContext, DCRActivityDetailsActivity.class);
                            // The same literal key is used by every launch of
                            // DCRActivityDetailsActivity in this method.
                            i.putExtra("IS_FROM_ATTENDANCE_DOCTOR", true);
                            // The row is collapsed before leaving so it is not left expanded, and
                            // the shared layout is free to be attached again on return.
                            activityExpandLI.removeAllViews();
                            ((CallActivityDetails) holder).callActivity_details_ll.removeView(activityExpandLI);
                            ((CallActivityDetails) holder).callActivity_first_ll.setVisibility(View.VISIBLE);
                            ((CallActivityDetails) holder).callActivity_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                            activityExpandFlag = false;
                            mContext.startActivity(i);
                        }
                    });
                    ((CallActivityDetails) holder).callActivity_modify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //Show data in activity screen
                            Intent i = new Intent(mContext, DCRActivityDetailsActivity.class);
                            i.putExtra("IS_FROM_ATTENDANCE_DOCTOR", true);
                            // The modify flag's key comes from a string resource, so the receiving
                            // screen must read the same resource.
                            i.putExtra(mContext.getResources().getString(R.string.is_from_mc_activity_modify), true);
                            mContext.startActivity(i);
                        }
                    });
                } else {
                    // MC activity
                    final DCRAttendanceActivityRepository DCRCallActivityRepository = new DCRAttendanceActivityRepository(mContext);
                    DCRCallActivityRepository.setGetBulkActivityDetailsList(new DCRAttendanceActivityRepository.GetBulkDetailsActivity() {

                        @Override
                        public void onSuccess(List<DCRActivityModel> mDCRCallActivityModel) {
                            // MC activities come first and CME products are appended after them.
                            // The header shows an MC activity when one exists and otherwise the
                            // first CME product. Example: 2 MC activities and 1 product give 3
                            // entries, so the expand control is shown.
                            callActivityList = new ArrayList<DCRActivityModel>(mDCRCallActivityModel);
                            final List<DCRActivityModel> CMEActivityList = new ArrayList<DCRActivityModel>();
                            // Unlike the two activity lookups, the CME products are read from a
                            // return value, not through the callback.
                            List<DCRActivityModel> listOFCMEProductForDoctor = DCRCallActivityRepository.getDCRCMEProductBasedOnVisitId(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext));

                            if (listOFCMEProductForDoctor != null && listOFCMEProductForDoctor.size() > 0) {
                                callActivityList.addAll(listOFCMEProductForDoctor);
                            }

                            if (callActivityList != null && callActivityList.size() > 0) {
                                ((CallActivityDetails) holder).callActivity_tv.setBackgroundResource(R.drawable.circle);
                                ((CallActivityDetails) holder).callActivity_visit_header.setVisibility(View.GONE);
                                ((CallActivityDetails) holder).callActivity_details_cv.setVisibility(View.VISIBLE);
                                ((CallActivityDetails) holder).callActivity_details_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        int height = ((CallActivityDetails) holder).callActivity_details_cv.getHeight();
                                        ((CallActivityDetails) holder).callActivity_line.getLayoutParams().height = height;
                                        ((CallActivityDetails) holder).callActivity_line.requestLayout();
                                    }
                                });
                                ((CallActivityDetails) holder).callactivity_MC_name.setVisibility(View.VISIBLE);
                                // The MC name view is made visible even when the campaign name is
                                // empty, and in that case it keeps its earlier text.
                                if (!TextUtils.isEmpty(callActivityList.get(0).getCampaign_Name()))
                                    ((CallActivityDetails) holder).callactivity_MC_name.setText(callActivityList.get(0).getCampaign_Name());
                                // The prefix tells an MC activity entry from a CME product entry.
                                // If both names are empty, the TextView keeps its earlier text.
                                if (!TextUtils.isEmpty(callActivityList.get(0).getActivity_Name()))
                                    ((CallActivityDetails) holder).callActivity_name.setText("Activity:" + callActivityList.get(0).getActivity_Name());
                                else if (!TextUtils.isEmpty(callActivityList.get(0).getCME_Product_Name()))
                                    ((CallActivityDetails) holder).callActivity_name.setText("Product:" + callActivityList.get(0).getCME_Product_Name());
                                if (!TextUtils.isEmpty(callActivityList.get(0).getActivity_Remarks()))
                                    ((CallActivityDetails) holder).callActivity_details.setText(callActivityList.get(0).getActivity_Remarks());
                                else
                                    ((CallActivityDetails) holder).callActivity_details.setText(mContext.getResources().getString(R.string.not_available_text));

                                // MC activities and CME products are counted together. One MC
                                // activity plus one product already shows the expand control.
                                if (callActivityList.size() == 1) {
                                    ((CallActivityDetails) holder).more_callActivity.setVisibility(View.GONE);
                                    ((CallActivityDetails) holder).callActivity_expand.setVisibility( View.GONE);
                                } else {
                                    ((CallActivityDetails) holder).more_callActivity.setVisibility(View.VISIBLE);
                                    ((CallActivityDetails) holder).callActivity_expand.setVisibility( View.VISIBLE);
                                }


                                ((CallActivityDetails) holder).show_more_callActivity_details.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Nothing to expand if there is only one item in the list
                                        if (callActivityList.size() == 1)
                                            return;

                                        // Uses the same shared flag and shared layout as the call
                                        // activity branch above.
                                        if (!activityExpandFlag) {
                                            // Expand the activity layout or else collapse
                                            activityExpandLI.setLayoutParams(new ViewGroup.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                                            activityExpandLI.setOrientation(LinearLayout.VERTICAL);

                                            TextView textView[] = new TextView[callActivityList.size()];
                                            int index = 0;

                                            for (DCRActivityModel callActivityModel : callActivityList) {
                                                final TextView rowTextView_Activity_MC_name = new TextView(mContext);
                                                // The campaign name is set without a check. An empty
                                                // or null name gives an empty bold line for that
                                                // entry.
                                                rowTextView_Activity_MC_name.setText(callActivityModel.getCampaign_Name());
                                                rowTextView_Activity_MC_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                                rowTextView_Activity_MC_name.setTypeface(rowTextView_Activity_MC_name.getTypeface(), Typeface.BOLD);
                                                rowTextView_Activity_MC_name.setPadding(0, 12, 0, 0);
                                                // add the textview to the linearlayout
                                                activityExpandLI.addView(rowTextView_Activity_MC_name);
                                                textView[index] = rowTextView_Activity_MC_name;

                                                final TextView rowTextView_Activity_name = new TextView(mContext);
                                                // The name falls back to the CME product name and
                                                // then to the not available text, so every entry
                                                // adds exactly three lines.
                                                if (!TextUtils.isEmpty(callActivityModel.getActivity_Name())) {
                                                    rowTextView_Activity_name.setText(callActivityModel.getActivity_Name());
                                                } else {
                                                    if (!TextUtils.isEmpty(callActivityModel.getCME_Product_Name())) {
                                                        rowTextView_Activity_name.setText(callActivityModel.getCME_Product_Name());
                                                    } else {
                                                        rowTextView_Activity_name.setText(R.string.not_available_text);
                                                    }
                                                }
                                                rowTextView_Activity_name.setPadding(0, 10, 0, 0);
                                                // add the textview to the linearlayout
                                                activityExpandLI.addView(rowTextView_Activity_name);
                                                textView[index] = rowTextView_Activity_name;

                                                final TextView rowTextView_Activity_Details = new TextView(mContext);
                                                if (!TextUtils.isEmpty(callActivityModel.getActivity_Remarks()))
                                                    rowTextView_Activity_Details.setText(callActivityModel.getActivity_Remarks());
                                                else
                                                    rowTextView_Activity_Details.setText(R.string.not_available_text);
                                                rowTextView_Activity_Details.setPadding(0, 10, 0, 0);
                                                // add the textview to the linearlayout
                                                activityExpandLI.addView(rowTextView_Activity_Details);
                                                textView[index] = rowTextView_Activity_Details;

                                                index++;
                                            }
                                            ((CallActivityDetails) holder).callActivity_details_ll.addView(activityExpandLI);
                                            ((CallActivityDetails) holder).callActivity_first_ll.setVisibility(View.GONE);
                                            ((CallActivityDetails) holder).more_callActivity.setVisibility(View.GONE);
                                            ((CallActivityDetails) holder).callActivity_expand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                                            activityExpandFlag = true;
                                        } else {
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
                                        //Going to see the activity view
                                        Intent i = new Intent(mContext, DCRActivityDetailsActivity.class);
                                        i.putExtra("IS_FROM_ATTENDANCE_DOCTOR", true);
                                        activityExpandLI.removeAllViews();
                                        ((CallActivityDetails) holder).callActivity_details_ll.removeView(activityExpandLI);
                                        ((CallActivityDetails) holder).callActivity_first_ll.setVisibility(View.VISIBLE);
                                        ((CallActivityDetails) holder).callActivity_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                                        activityExpandFlag = false;
                                        mContext.startActivity(i);
                                    }
                                });
                                ((CallActivityDetails) holder).callActivity_modify.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //Show data in activity screen
                                        Intent i = new Intent(mContext, DCRActivityDetailsActivity.class);
                                        i.putExtra("IS_FROM_ATTENDANCE_DOCTOR", true);
                                        i.putExtra(mContext.getResources().getString(R.string.is_from_mc_activity_modify), true);
                                        mContext.startActivity(i);
                                    }
                                });
                            } else {
                                // No call activities, MC activities or CME products exist, so the
                                // empty state is shown. The action buttons appear only when the
                                // earlier component has data.
                                if (!isFromSkip) {
                                    // This row reads the display-order entry one before its own
                                    // position, so position must be at least 1 here, and at least
                                    // 2 when that entry is DOCTOR_ACCOMPANIST or DIGITAL_ASSETS.
                                    // Otherwise get throws IndexOutOfBoundsException.
                                    DCRDoctorVisit doctorVisit = mDoctorDetailsDisplayOrderList.get(position - 1);
                                    // Accompanist and digital asset components are looked past:
                                    // for them the data check uses the entry two places back.
                                    // getComponentName must not return null here.
                                    if (doctorVisit.getComponentName().equalsIgnoreCase("DOCTOR_ACCOMPANIST")) {
                                        DCRDoctorVisit doctorVisit2 = mDoctorDetailsDisplayOrderList.get(position - 2);
                                        // When the earlier component has data, the add and skip
                                        // buttons show and the step gets the circle background.
                                        // Otherwise only the header shows.
                                        if (mContext.previousPositionHavingDataOrNot(doctorVisit2.getComponentName())) {
                                            ((CallActivityDetails) holder).callActivity_action_buttons.setVisibility(View.VISIBLE);
                                            ((CallActivityDetails) holder).callActivity_visit_header.setVisibility(View.VISIBLE);
                                            ((CallActivityDetails) holder).callActivity_tv.setBackgroundResource(R.drawable.circle);
                                        } else {
                                            ((CallActivityDetails) holder).callActivity_action_buttons.setVisibility(View.GONE);
                                            ((CallActivityDetails) holder).callActivity_visit_header.setVisibility(View.VISIBLE);
                                        }
                                    } else if (doctorVisit.getComponentName().equalsIgnoreCase("DIGITAL_ASSETS")) {
                                        DCRDoctorVisit doctorVisit2 = mDoctorDetailsDisplayOrderList.get(position - 2);
                                        if (mContext.previousPositionHavingDataOrNot(doctorVisit2.getComponentName())) {
                                            ((CallActivityDetails) holder).callActivity_action_buttons.setVisibility(View.VISIBLE);
                                            ((CallActivityDetails) holder).callActivity_visit_header.setVisibility(View.VISIBLE);
                                            ((CallActivityDetails) holder).callActivity_tv.setBackgroundResource(R.drawable.circle);
                                        } else {
                                            ((CallActivityDetails) holder).callActivity_action_buttons.setVisibility(View.GONE);
                                            ((CallActivityDetails) holder).callActivity_visit_header.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // Any other component is checked directly, one entry back.
                                        if (mContext.previousPositionHavingDataOrNot(doctorVisit.getComponentName())) {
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
                                        //Show data in activity screen
                                        Intent i = new Intent(mContext, DCRActivityDetailsActivity.class);
                                        // Add opens the activity screen without the modify flag.
                                        i.putExtra("IS_FROM_ATTENDANCE_DOCTOR", true);
                                        mContext.startActivity(i);
                                    }
                                });
                                ((CallActivityDetails) holder).callActivity_visit_header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    // In the empty state the line follows the header height,
                                    // because the details card is hidden.
                                    @Override
                                    public void onGlobalLayout() {
                                        ((CallActivityDetails) holder).callActivity_line.getLayoutParams().height = ((CallActivityDetails) holder).callActivity_visit_header.getHeight();
                                        ((CallActivityDetails) holder).callActivity_line.requestLayout();
                                    }
                                });
                            }
                        }

                        // A failed MC lookup changes nothing, and the row keeps its previous
                        // state.
                        @Override
                        public void onFailure(String message) {

                        }
                    });
                    // Started only after the listener above is set, so the result has a receiver.
                    DCRCallActivityRepository.getDCRMCActivityBasedOnVisitId(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext));

                    ((CallActivityDetails) holder).callActivity_visits_skip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Set before asking the screen to bind the next item, so every row
                            // bound afterwards sees the skip.
                            isFromSkip = true;
                            mContext.onBindNextItemOptions(position);
                        }
                    });
                }
            }

            // A failed call activity lookup changes nothing, and the MC and CME fallback is not
            // tried.
            @Override
            public void onFailure(String message) {
            }
        });
        // Started after the listener registered at the top of the method.
        DCRCallActivityRepository.getDCRCallActivityBasedOnVisitId(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext));
    }
}
