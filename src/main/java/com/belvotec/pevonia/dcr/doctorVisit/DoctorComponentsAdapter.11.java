package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.ActivityRepository;
import com.belvotec.pevonia.db.DCRAttendanceDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRDoctorAccompanistRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import java.util.List;

/**
 * Adapter for the doctor-visit screen. Each bind either shows a stored item or the empty header
 * with its actions, and button clicks write straight to the DCR repositories.
 */
class DoctorComponentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    AddDoctorVisitDetailsListActivity mContext;
    DCRDoctorVisit dcrDoctorVisit;
    boolean doctorVisitFlag;
    List<DCRDoctorAccompanist> doctorAccompanistList;
    PrivilegeUtil privilegeUtil;
    DCRDoctorAccompanistRepository dcrDoctorAccompanistRepository;
    DCRHeaderRepository dcrHeaderRepository;
    /**
     * doctorCaption is placed into the headings, e.g. "Doctor" gives "Doctor Visit Details".
     */
    String choosePOBPrivilege, doctorCaption;
    /**
     * Both values are passed to startActivityForResult as request codes: 12 for modify and 11 for
     * add.
     */
    int mResultCodeForModify = 12;
    int mResultCodeForAdd = 11;
    private DCRAttendanceDoctorVisitRepository attendanceDoctorVisitRepository;
    private DCRDoctorVisitRepository dcrDoctorVisitRepository;
    boolean isFromDCRAttendanceDoctor;

    /**
     * Builds one row per accompanist inside the holder's list. With a null or empty list, the card
     * and buttons are hidden and only the header is shown.
     */
    private void bindDoctorAccompanists(final RecyclerView.ViewHolder holder, int position, boolean isBack) {

        Log.d("testing","remove while show");
        if (doctorAccompanistList != null && doctorAccompanistList.size() > 0) {
            ((AccompanistDetails) holder).accompanistDetailsLl.setVisibility(View.VISIBLE);
            ((AccompanistDetails) holder).accompanistCard.setVisibility(View.VISIBLE);
            ((AccompanistDetails) holder).accompanist_header.setVisibility(View.GONE);
            ((AccompanistDetails) holder).accompanistDetailsLl.removeAllViews();

            LayoutInflater inflater =
                    (LayoutInflater) mContext.
                            getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            int count = 0;
            for (DCRDoctorAccompanist dcrAccompanistObj : doctorAccompanistList) {
                count++;
                View v = inflater.inflate(R.layout.dcr_doctor_visit_accompanist_list_items, null);
                CustomFontTextView accompanistNameTv = (CustomFontTextView) v.findViewById(R.id.accompanistName);
                CustomFontTextView independentCallTv = (CustomFontTextView) v.findViewById(R.id.independentcall);
                View accompanistCallParentView = (View) v.findViewById(R.id.accompanistcallparentview);
                View divider = (View) v.findViewById(R.id.divider);
                final RadioButton yes = (RadioButton) v.findViewById(R.id.yes);
                final RadioButton no = (RadioButton) v.findViewById(R.id.no);

                // A visit id above -1 means an existing visit. In that case the saved
                // accompanied-call value is shown as is, and only a new visit gets defaults from
                // the privileges.
                if (PreferenceUtils.getDoctorVisitId(mContext) > -1) {
                    // Accompanied-call values: 1 shows Yes, 0 shows No, and any other value (such
                    // as 99) leaves both buttons unchecked.
                    if (dcrAccompanistObj.getAccompainedCall() == 1) {
                        yes.setChecked(true);
                        no.setChecked(false);
                    } else if (dcrAccompanistObj.getAccompainedCall() == 0) {
                        yes.setChecked(false);
                        no.setChecked(true);
                    } else {
                        yes.setChecked(false);
                        no.setChecked(false);
                    }

                    // When the accompanist's region equals the doctor's region on an inherited
                    // row, No stays locked on an existing visit as well.
                    if (!TextUtils.isEmpty(dcrDoctorVisit.getDoctor_Region_Code()) && dcrAccompanistObj.getCustomerInheritedData() == 2
                            && dcrAccompanistObj.getAcc_Region_Code().equalsIgnoreCase(dcrDoctorVisit.getDoctor_Region_Code())) {
                        no.setEnabled(false);
                    }
                } else {
                    // The DCR_INHERITANCE privilege must parse as an integer. When it is 0, the
                    // defaults come only from ACCOMPANISTS_VALID_IN_DOC_VISITS.
                    if(Integer.parseInt(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_INHERITANCE.name())) == 0){
                        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.ACCOMPANISTS_VALID_IN_DOC_VISITS.name()).equalsIgnoreCase("No")) {
                            yes.setChecked(true);
                            no.setChecked(false);
                            dcrAccompanistObj.setAccompainedCall(1);
                        } else {
                            yes.setChecked(false);
                            no.setChecked(false);
                            // 99 marks the answer as still open, so neither button is checked and
                            // the user must choose.
                            dcrAccompanistObj.setAccompainedCall(99);
                        }
                    }else {

                        // Inherited-data rows (value 2) that are not doctor-only default to Yes.
                        // No is locked so the call cannot be denied.
                        if (dcrAccompanistObj.getCustomerInheritedData() == 2 && dcrAccompanistObj.getIs_Only_For_Doctor() != 1) {
                            yes.setChecked(true);
                            no.setChecked(false);
                            no.setEnabled(false);
                            dcrAccompanistObj.setAccompainedCall(1);
                        } else {
                            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.ACCOMPANISTS_VALID_IN_DOC_VISITS.name()).equalsIgnoreCase("No")) {
                                yes.setChecked(true);
                                no.setChecked(false);
                                dcrAccompanistObj.setAccompainedCall(1);
                            } else {
                                yes.setChecked(false);
                                no.setChecked(false);
                                dcrAccompanistObj.setAccompainedCall(99);
                            }
                        }
                    }
                }

                if (dcrAccompanistObj.getEmployeeName() != null) {
                    accompanistNameTv.setText(dcrAccompanistObj.getEmployeeName().trim());
                }

                // This check runs after all the defaults above, so it always wins. A doctor-only
                // accompanist is forced to No with both buttons locked, whatever the privileges or
                // saved value say.
                if (dcrAccompanistObj.getIs_Only_For_Doctor() == 1) {
                    yes.setChecked(false);
                    no.setChecked(true);
                    yes.setEnabled(false);
                    no.setEnabled(false);
                    dcrAccompanistObj.setAccompainedCall(0);
                } else {
                    accompanistCallParentView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(dcrAccompanistObj.getAcc_Start_Time()) && !TextUtils.isEmpty(dcrAccompanistObj.getAcc_End_Time())) {
                        independentCallTv.setVisibility(View.VISIBLE);
                        independentCallTv.setText(dcrAccompanistObj.getAcc_Start_Time() + " - " + dcrAccompanistObj.getAcc_End_Time());
                    } else {
                        independentCallTv.setText(R.string.not_available_text);
                    }
                }
                // Each button clears the other itself, so the pair stays exclusive. The database
                // row is only updated when a visit id exists; otherwise the choice lives on the
                // in-memory accompanist object.
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any change to an accompanist answer marks the whole DCR as unapproved.
                        dcrHeaderRepository.setUnapprovedDCRStatus(PreferenceUtils.getDCRId(mContext));
                        dcrAccompanistObj.setAccompainedCall(1);
                        no.setChecked(false);
                        if (PreferenceUtils.getDoctorVisitId(mContext) > -1) {
                            dcrHeaderRepository.setUnapprovedDCRStatus(PreferenceUtils.getDCRId(mContext));
                            dcrDoctorAccompanistRepository.updateDCRAccompanistWithDCRIDVisitID(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext), dcrAccompanistObj.getAcc_User_Code(), 1);
                        }
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dcrAccompanistObj.setAccompainedCall(0);
                        yes.setChecked(false);
                        if (PreferenceUtils.getDoctorVisitId(mContext) > -1) {
                            dcrHeaderRepository.setUnapprovedDCRStatus(PreferenceUtils.getDCRId(mContext));
                            dcrDoctorAccompanistRepository.updateDCRAccompanistWithDCRIDVisitID(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext), dcrAccompanistObj.getAcc_User_Code(), 0);
                        }
                    }
                });
                // count is 1-based, so only the last row hides its divider. With 3 accompanists,
                // the first two show one.
                if (count == doctorAccompanistList.size()) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                ((AccompanistDetails) holder).accompanistCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height = ((AccompanistDetails) holder).accompanistCard.getHeight();
                        ((AccompanistDetails) holder).accompanistDivider.getLayoutParams().height = height;
                        ((AccompanistDetails) holder).accompanistDivider.requestLayout();
                    }
                });
                ((AccompanistDetails) holder).accompanistDetailsLl.addView(v);
            }
        } else {
            ((AccompanistDetails) holder).accompanist_header.setVisibility(View.VISIBLE);
            ((AccompanistDetails) holder).accompanistButtonLl.setVisibility(View.GONE);
            ((AccompanistDetails) holder).accompanistCard.setVisibility(View.GONE);
        }
    }


    /**
     * Holder for the accompanist section: the card, its vertical divider, the row container, the
     * header and the button bar.
     */
    private class AccompanistDetails extends RecyclerView.ViewHolder {
        LinearLayout accompanistDetailsLl, accompanist_header;
        CardView accompanistCard;
        LinearLayout accompanistButtonLl;
        View accompanistDivider;
        TextView acccompanist_details_tv;

        public AccompanistDetails(View itemView) {
            super(itemView);
            accompanistCard = (CardView) itemView.findViewById(R.id.accompanist_details_cv);
            accompanistDivider = (View) itemView.findViewById(R.id.accompanist_details_line);
            accompanistButtonLl = (LinearLayout) itemView.findViewById(R.id.accompanist_button_ll);
            accompanistDetailsLl = (LinearLayout) itemView.findViewById(R.id.accompaist_details_ll);
            acccompanist_details_tv = (TextView) itemView.findViewById(R.id.acccompanist_details_tv);
            accompanist_header = (LinearLayout) itemView.findViewById(R.id.accompanist_header);
        }
    }
    /**
     * Fills the doctor-visit card from the stored visit, or shows the skip and add header when
     * there is none.
     */
    private void onBindDoctorDetails(final RecyclerView.ViewHolder holder, final int position) {
        ((DoctorVisitDetails) holder).doctorVistDetailsTextView.setText(doctorCaption + " Visit Details");
        ((DoctorVisitDetails) holder).doctorVisitTextCardView.setText(doctorCaption + " Visit Details");
        ((DoctorVisitDetails) holder).doctorVisitDetailsSubHeader.setText("Update details of " + doctorCaption + " visits (i.e. time etc..)");

        // A visit id above 0 reloads the visit from the attendance or regular doctor-visit table.
        // The loaded row replaces the dcrDoctorVisit field used by the modify button below.
        if (PreferenceUtils.getDoctorVisitId(mContext) > 0) {
            if (isFromDCRAttendanceDoctor) {
                dcrDoctorVisit = attendanceDoctorVisitRepository.getDCRAttendanceDoctorBasedOn(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext));
            } else {
                dcrDoctorVisit = dcrDoctorVisitRepository.getDoctorVisitBasedOnVisitId(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext));
            }
        }
        // A null visit shows the empty header with skip and add actions instead of the details
        // card.
        if (dcrDoctorVisit != null) {
            if (!TextUtils.isEmpty(dcrDoctorVisit.getStatus_Name())) {
                (((DoctorVisitDetails) holder).businessName).setText(dcrDoctorVisit.getStatus_Name());
            } else {
                (((DoctorVisitDetails) holder).businessName).setText(mContext.getResources().getString(R.string.not_available_text));
            }
            if (!TextUtils.isEmpty(dcrDoctorVisit.getCall_Objective_Name())) {
                (((DoctorVisitDetails) holder).callObjectiveName).setText(dcrDoctorVisit.getCall_Objective_Name());
            } else {
                (((DoctorVisitDetails) holder).callObjectiveName).setText(mContext.getResources().getString(R.string.not_available_text));
            }
            if (!TextUtils.isEmpty(dcrDoctorVisit.getCampaign_Code())) {
                ActivityRepository activityRepository = new ActivityRepository(mContext);
                String activityName = activityRepository.getCampaignName(dcrDoctorVisit.getCampaign_Code());
                (((DoctorVisitDetails) holder).mcActivityName).setText(activityName);
            } else {
                (((DoctorVisitDetails) holder).mcActivityName).setText(mContext.getResources().getString(R.string.not_available_text));
            }
            ((DoctorVisitDetails) holder).doctor_details_cv.setVisibility(View.VISIBLE);
            ((DoctorVisitDetails) holder).doctor_visit_header.setVisibility(View.GONE);
            ((DoctorVisitDetails) holder).doctor_details_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int height = ((DoctorVisitDetails) holder).doctor_details_cv.getHeight();
                    ((DoctorVisitDetails) holder).doctorDivider.getLayoutParams().height = height;
                    ((DoctorVisitDetails) holder).doctorDivider.requestLayout();
                }
            });
            ((DoctorVisitDetails) holder).visit_time.setText(mContext.getResources().getString(R.string.text));
            // With hourly reporting and mandatory geo location both set to YES, and outside
            // attendance visits, the visit time is always shown. A time without a mode defaults to
            // " am".
            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name()).equalsIgnoreCase("YES") &&
                    privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES") && !isFromDCRAttendanceDoctor) {
                if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Time())) {
                    (((DoctorVisitDetails) holder).visit_time).setText(dcrDoctorVisit.getVisit_Time());
                    if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Mode())) {
                        // Append the visit mode only when the time has no AM/PM marker yet
                        if (dcrDoctorVisit.getVisit_Time().contains("AM") || dcrDoctorVisit.getVisit_Time().contains("PM") || dcrDoctorVisit.getVisit_Time().contains("am") || dcrDoctorVisit.getVisit_Time().contains("pm")) {
                            ((DoctorVisitDetails) holder).visit_time.setText(dcrDoctorVisit.getVisit_Time());
                        } else {
                            ((DoctorVisitDetails) holder).visit_time.setText(dcrDoctorVisit.getVisit_Time() + " " + dcrDoctorVisit.getVisit_Mode());
                        }
                    } else {
                        ((DoctorVisitDetails) holder).visit_time.setText(dcrDoctorVisit.getVisit_Time() + " am");
                        // The leading space is kept in the stored mode. The object is changed in
                        // place, so this default travels with it into the modify screen.
                        dcrDoctorVisit.setVisit_Mode(" am");
                    }
                } else if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Mode())) {
                    (((DoctorVisitDetails) holder).visit_time).setText(dcrDoctorVisit.getVisit_Mode());
                } else {
                    ((DoctorVisitDetails) holder).visit_time.setText(R.string.not_available_text);
                }
            } else {
                // DCR_DOCTOR_VISIT_MODE selects the display: AM_PM shows only the mode, while
                // VISIT_TIME and visit_time_mandatory show the time. A null value falls back to
                // AM_PM.
                String visitTime = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_DOCTOR_VISIT_MODE.name());
                if (visitTime == null) {
                    visitTime = "AM_PM";
                }
                // In AM_PM mode a missing mode shows the literal "NA", not the not-available
                // string.
                if ("AM_PM".equalsIgnoreCase(visitTime)) {
                    if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Mode())) {
                        (((DoctorVisitDetails) holder).visit_time).setText(dcrDoctorVisit.getVisit_Mode());
                    } else {
                        ((DoctorVisitDetails) holder).visit_time.setText("NA");
                    }
                } else if ("VISIT_TIME".equalsIgnoreCase(visitTime)) {
                    if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Time())) {
                        (((DoctorVisitDetails) holder).visit_time).setText(dcrDoctorVisit.getVisit_Time());
                        if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Mode())) {
                            if (dcrDoctorVisit.getVisit_Time().contains("AM") || dcrDoctorVisit.getVisit_Time().contains("PM") || dcrDoctorVisit.getVisit_Time().contains("am") || dcrDoctorVisit.getVisit_Time().contains("pm")) {
                                ((DoctorVisitDetails) holder).visit_time.setText(dcrDoctorVisit.getVisit_Time());
                            } else {
                                ((DoctorVisitDetails) holder).visit_time.setText(dcrDoctorVisit.getVisit_Time() + " " +
                                        dcrDoctorVisit.getVisit_Mode());
                            }
                        } else if (!isFromDCRAttendanceDoctor) {
                            ((DoctorVisitDetails) holder).visit_time.setText(dcrDoctorVisit.getVisit_Time() + " am");
                            dcrDoctorVisit.setVisit_Mode(" am");
                        }
                    } else {
                        ((DoctorVisitDetails) holder).visit_time.setText(R.string.not_available_text);
                    }
                } else if ("visit_time_mandatory".equalsIgnoreCase(visitTime)) {
                    if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Time())) {
                        (((DoctorVisitDetails) holder).visit_time).setText(dcrDoctorVisit.getVisit_Time());
                        if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Mode())) {
                            if (dcrDoctorVisit.getVisit_Time().contains("AM") || dcrDoctorVisit.getVisit_Time().contains("PM") || dcrDoctorVisit.getVisit_Time().contains("am") || dcrDoctorVisit.getVisit_Time().contains("pm")) {
                                ((DoctorVisitDetails) holder).visit_time.setText(dcrDoctorVisit.getVisit_Time());
                            } else {
                                ((DoctorVisitDetails) holder).visit_time.setText(dcrDoctorVisit.getVisit_Time() + " " + dcrDoctorVisit.getVisit_Mode());
                            }
                        } else if (!isFromDCRAttendanceDoctor) {
                            ((DoctorVisitDetails) holder).visit_time.setText(dcrDoctorVisit.getVisit_Time() + " am");
                            dcrDoctorVisit.setVisit_Mode(" am");
                        }
                    } else {
                        ((DoctorVisitDetails) holder).visit_time.setText(R.string.not_available_text);
                    }
                }
            }


            if (!TextUtils.isEmpty(dcrDoctorVisit.getRemarks())) {
                (((DoctorVisitDetails) holder).remarks).setText(dcrDoctorVisit.getRemarks());
            } else {
                (((DoctorVisitDetails) holder).remarks).setText(R.string.not_available_text);
            }
            // POB fields appear only when the POB privilege is YES. An empty amount leaves the
            // field blank with a "0.00" hint.
            if (!TextUtils.isEmpty(choosePOBPrivilege) && choosePOBPrivilege.equalsIgnoreCase("YES")) {
                ((DoctorVisitDetails) holder).tv_pob_amount.setVisibility(View.VISIBLE);
                ((DoctorVisitDetails) holder).pob_amount.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(dcrDoctorVisit.getPOB_Amount())) {
                    (((DoctorVisitDetails) holder).pob_amount).setText(String.valueOf(dcrDoctorVisit.getPOB_Amount()));
                } else {
                    (((DoctorVisitDetails) holder).pob_amount).setHint("0.00");
                }
            } else {
                ((DoctorVisitDetails) holder).tv_pob_amount.setVisibility(View.GONE);
                ((DoctorVisitDetails) holder).pob_amount.setVisibility(View.GONE);
            }

            ((DoctorVisitDetails) holder).doctor_details_cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // doctorVisitFlag is an adapter field, not per holder, so it tracks one
                    // expanded or collapsed state that each tap flips.
                    if (doctorVisitFlag == false) {
                        ((DoctorVisitDetails) holder).doctor_visit_details.setVisibility(View.VISIBLE);
                        ((DoctorVisitDetails) holder).more_doctor_visits.setVisibility(View.GONE);
                        ((DoctorVisitDetails) holder).doctor_visit_expand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                        doctorVisitFlag = true;
                    } else {
                        ((DoctorVisitDetails) holder).doctor_visit_details.setVisibility(View.GONE);
                        ((DoctorVisitDetails) holder).more_doctor_visits.setVisibility(View.VISIBLE);
                        ((DoctorVisitDetails) holder).doctor_visit_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                        doctorVisitFlag = false;
                    }
                }
            });
            ((DoctorVisitDetails) holder).doctor_visit_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent doctorVisitDetailsIntent = new Intent(mContext, DoctorVisitDetailsActivity.class);
                    // Modify passes the visit loaded above, with any in-place mode default. Its
                    // request code, mResultCodeForModify (12), lets the activity tell this result
                    // apart from add (11).
                    doctorVisitDetailsIntent.putExtra("DCRDoctorVisitObj", dcrDoctorVisit);
                    doctorVisitDetailsIntent.putExtra("IS_FROM_ATTENDANCE_DOCTOR", isFromDCRAttendanceDoctor);
                    mContext.startActivityForResult(doctorVisitDetailsIntent, mResultCodeForModify);
                }
            });
        } else {
            ((DoctorVisitDetails) holder).doctor_details_cv.setVisibility(View.GONE);
            ((DoctorVisitDetails) holder).doctor_visit_header.setVisibility(View.VISIBLE);
            ((DoctorVisitDetails) holder).doctor_visit_skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((DoctorVisitDetails) holder).doctor_visit_skip.setEnabled(false);
                    mContext.skipDoctorVisitDetails(position);
                }
            });
            ((DoctorVisitDetails) holder).doctor_visit_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent doctorVisitDetailsIntent = new Intent(mContext, DoctorVisitDetailsActivity.class);
                    // Add starts from the activity's selectedDoctorVisitObject, because there is
                    // no stored visit yet.
                    doctorVisitDetailsIntent.putExtra("DCRDoctorVisitObj", mContext.selectedDoctorVisitObject);
                    doctorVisitDetailsIntent.putExtra("is_From_ADD_Doctor", true);
                    doctorVisitDetailsIntent.putExtra("IS_FROM_ATTENDANCE_DOCTOR", isFromDCRAttendanceDoctor);
                    mContext.startActivityForResult(doctorVisitDetailsIntent, mResultCodeForAdd);
                }
            });
        }
    }
}
