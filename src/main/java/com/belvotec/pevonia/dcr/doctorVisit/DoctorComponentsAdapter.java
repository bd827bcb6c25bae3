package com.belvotec.pevonia.dcr.doctorVisit;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.ActivityRepository;
import com.belvotec.pevonia.db.DCRAttendanceDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRDoctorAccompanistRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitAttachmentsRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRFollowUpsRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRDetailedProducts;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRDoctorVisitAttachment;
import com.belvotec.pevonia.models.DCRFollowUp;
import com.belvotec.pevonia.models.DCRRCPADetails;
import com.belvotec.pevonia.models.DCRSampleProducts;
import com.belvotec.pevonia.models.OrderHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders a doctor visit as numbered steps, one row per DCRDoctorVisit in
 * mDoctorDetailsDisplayOrderList. Each row's Component_Id picks both its layout and the holder
 * class that onBindViewHolder casts to.
 */
class DoctorComponentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<DCRDoctorVisit> mDoctorDetailsDisplayOrderList;
    int dcrId, doctorVisitId;
    int mAttachmentFileCount = 0,mResultCodeForAdd=11,mResultCodeForModify=12;
    double mTotalPobAmount = 0.0, mSinglePOBAmount = 0.0, mTotalPOBAmount = 0.0;
    boolean isFromSkip = false, activityExpandFlag,digitalAssetExpandFlag,doctorVisitFlag, doctorAttachmentFlag, doctorFollowUpFlag, chemistExpandFlag, samplesExpandFlag, pobExpandFlag, rcpaExpandFlag, detailedProductExpandFlag;
    private DCRDoctorVisitRepository dcrDoctorVisitRepository;
    private DCRAttendanceDoctorVisitRepository attendanceDoctorVisitRepository;
    DCRDoctorAccompanistRepository dcrDoctorAccompanistRepository;
    List<DCRDoctorAccompanist> doctorAccompanistList;
    AddDoctorVisitDetailsListActivity mContext;
    PrivilegeUtil privilegeUtil;
    DCRDoctorVisitAttachmentsRepository dcrDoctorAttachmentRepository;
    DCRFollowUpsRepository dcrDoctorFollowUpRepository;
    List<DCRDoctorVisitAttachment> dcrDoctorAttachmentList;
    List<DCRFollowUp> dcrFollowUpList;
    LinearLayout attachmentExpandLI,productsExpandLl,followUpExpandLI,activityExpandLI,chemistExpandLl,samplesExpandLl,pobExpandLI,rcpaExpandLI,detailedExpandLI,digitalAssetExpandLI;
    List<DCRActivityModel> callActivityList,mcActivityList;
    List<OrderHeader> orderHeadersList;
    List<DCRDetailedProducts> dcrDetailedProducts;
    List<DCRSampleProducts> dcrSampleProductsList;
    String doctorCaption, configDisplayFormat,choosePOBPrivilege,showAccompanistChemist,dcrBusinessStatusFor,dcrCallObjectivesFor;
    ActivityRepository activityRepository;
    boolean isFromDCRAttendanceDoctor;

    List<DCRRCPADetails> chemsitDayRCPAOwnList;
    DCRHeaderRepository dcrHeaderRepository;
    List<DCRFollowUp> dcrDoctorDayFollowUpList;
    List<DCRChemistVisit> dcrChemistVisitList;
    List<DCRDoctorVisitAttachment> dcrDoctorVisitAttachments;
    List<DCRDoctorVisit> doctorDetailsList;
    DCRDoctorVisit dcrDoctorVisit;

    /**
     * Privilege values are read once here, so a privilege change shows only after a new adapter is
     * built. doctorDisplayOrderList is kept by reference, not copied.
     */
    public DoctorComponentsAdapter(List<DCRDoctorVisit> doctorDisplayOrderList, int dcrId, int doctor_visit_id, boolean isFromDCRAttendanceDoctor,AddDoctorVisitDetailsListActivity addDoctorDetailsActivity) {
        this.isFromDCRAttendanceDoctor=isFromDCRAttendanceDoctor;
        this.mDoctorDetailsDisplayOrderList = doctorDisplayOrderList;
        this.dcrId = dcrId;
        this.doctorVisitId = doctor_visit_id;
        mContext = addDoctorDetailsActivity;

        dcrDoctorVisitRepository = new DCRDoctorVisitRepository(mContext);
        attendanceDoctorVisitRepository=new DCRAttendanceDoctorVisitRepository(mContext);
        dcrDoctorAccompanistRepository = new DCRDoctorAccompanistRepository(mContext);
        doctorAccompanistList = new ArrayList<>();
        privilegeUtil = new PrivilegeUtil(mContext);
        dcrDoctorAttachmentRepository = new DCRDoctorVisitAttachmentsRepository(mContext);
        dcrDoctorFollowUpRepository = new DCRFollowUpsRepository(mContext);
        attachmentExpandLI = new LinearLayout(mContext);
        productsExpandLl = new LinearLayout(mContext);
        followUpExpandLI = new LinearLayout(mContext);
        activityExpandLI = new LinearLayout(mContext);
        chemistExpandLl = new LinearLayout(mContext);
        samplesExpandLl = new LinearLayout(mContext);
        pobExpandLI = new LinearLayout(mContext);
        rcpaExpandLI = new LinearLayout(mContext);
        detailedExpandLI = new LinearLayout(mContext);
        digitalAssetExpandLI = new LinearLayout(mContext);
        orderHeadersList = new ArrayList<>();
        dcrHeaderRepository = new DCRHeaderRepository(mContext);

        // These privilege strings drive the skip-button rules in onBindViewHolder. Business-status
        // and call-objective rules are tested with contains(), so they are case-sensitive
        // substring matches.
        doctorCaption = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        choosePOBPrivilege = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_DOCTOR_POB_AMOUNT.name());
        activityRepository = new ActivityRepository(mContext);
        dcrBusinessStatusFor=privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_BUSINESS_STATUS_MANDATORY_FOR.name());
        dcrCallObjectivesFor=privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CALL_OBJECTIVE_MANDATORY_FOR.name());

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        final View view;
        // viewType numbers 1 to 10 must match the Component_Id values tested in onBindViewHolder,
        // or the holder casts there fail with ClassCastException. Example: viewType 3 builds
        // POBDetails, which the Component_Id 3 branch casts to.
        if (viewType == 1) {
            view = mContext.getLayoutInflater().inflate(R.layout.doctor_visit_details_items, parent, false);
            viewHolder = new DoctorVisitDetails(view);

        } else if (viewType == 2) {
            view = mContext.getLayoutInflater().inflate(R.layout.chemist_accompanist_item, parent, false);
            viewHolder = new AccompanistDetails(view);

        } else if (viewType == 3) {
            view = mContext.getLayoutInflater().inflate(R.layout.chemist_pob_item, parent, false);
            viewHolder = new POBDetails(view);

        } else if (viewType == 4) {
            view = mContext.getLayoutInflater().inflate(R.layout.doctor_chemist_visit_rcpa_item, parent, false);
            viewHolder = new ChemistVisitRCPADetails(view);

        } else if (viewType == 5) {
            view = mContext.getLayoutInflater().inflate(R.layout.doctor_detailed_products_item, parent, false);
            viewHolder = new DetailedProductsChemist(view);

        } else if (viewType == 6) {
            view = mContext.getLayoutInflater().inflate(R.layout.chemist_samples_item, parent, false);
            viewHolder = new SampleDetails(view);

        } else if (viewType == 7) {
            view = mContext.getLayoutInflater().inflate(R.layout.chemist_followups_item, parent, false);
            viewHolder = new FollowUpsDetails(view);

        } else if (viewType == 8) {
            view = mContext.getLayoutInflater().inflate(R.layout.chemist_attachment_item, parent, false);
            viewHolder = new AttachmentsDetails(view);

        } else if (viewType == 9) {
            view = mContext.getLayoutInflater().inflate(R.layout.doctor_digital_assets_item, parent, false);
            viewHolder = new DigitalAssetsDetails(view);

        }else if (viewType == 10) {
            view = mContext.getLayoutInflater().inflate(R.layout.doctor_call_activity_item, parent, false);
            viewHolder = new CallActivityDetails(view);

        }
        // Null when viewType is outside 1 to 10.
        return viewHolder;
    }




    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        // Position i indexes the display-order list directly, so the list must not change between
        // the item count and the bind.
        DCRDoctorVisit doctorVisit = mDoctorDetailsDisplayOrderList.get(i);
        if (doctorVisit.getComponent_Id() == 1) {
// Hide the skip option when visit time, business status or call objective is mandatory
            if(isFromDCRAttendanceDoctor){
                // Attendance visits hide skip when visit time is mandatory, or when a business
                // status or call objective exists and its privilege names ATTENDANCE. The first
                // rule that matches wins. If none matches, skip is shown.
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_DOCTOR_VISIT_MODE.name()).equalsIgnoreCase("visit_time_mandatory")) {
                    ((DoctorVisitDetails) holder).doctor_visit_skip.setVisibility(View.GONE);
                }
                else if(activityRepository.getBusinessStatusName(1).size() > 0 && !TextUtils.isEmpty(dcrBusinessStatusFor) && dcrBusinessStatusFor.contains("ATTENDANCE")){
                    ((DoctorVisitDetails) holder).doctor_visit_skip.setVisibility(View.GONE);
                }
                else if(activityRepository.getCallObjectiveName(1).size() > 0 && !TextUtils.isEmpty(dcrCallObjectivesFor) && dcrCallObjectivesFor.contains("ATTENDANCE")){
                    ((DoctorVisitDetails) holder).doctor_visit_skip.setVisibility(View.GONE);
                }

                else {
                    ((DoctorVisitDetails) holder).doctor_visit_skip.setVisibility(View.VISIBLE);
                }
            }
            else {
                // Same rule order as the attendance branch, but the privileges are checked for
                // FIELD instead of ATTENDANCE.
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_DOCTOR_VISIT_MODE.name()).equalsIgnoreCase("visit_time_mandatory")) {
                    ((DoctorVisitDetails) holder).doctor_visit_skip.setVisibility(View.GONE);
                }
                else if(activityRepository.getBusinessStatusName(1).size() > 0 && !TextUtils.isEmpty(dcrBusinessStatusFor) && dcrBusinessStatusFor.contains("FIELD")){
                    ((DoctorVisitDetails) holder).doctor_visit_skip.setVisibility(View.GONE);
                }
                else if(activityRepository.getCallObjectiveName(1).size() > 0 && !TextUtils.isEmpty(dcrCallObjectivesFor) && dcrCallObjectivesFor.contains("FIELD")){
                    ((DoctorVisitDetails) holder).doctor_visit_skip.setVisibility(View.GONE);
                }
                else {
                    ((DoctorVisitDetails) holder).doctor_visit_skip.setVisibility(View.VISIBLE);
                }
            }
            // Skip visibility is set before the shared doctor binding runs.
            onBindDoctorDetails(holder, i);

        } else if (doctorVisit.getComponent_Id() == 2) {

            // A positive stored doctor visit id means the visit already exists. Its accompanists
            // are then bound and the step badge is drawn as a filled circle. Otherwise the gray
            // circle is used and accompanists are bound from the DCR-level data. Either way the
            // badge shows step number i + 1, so position 0 reads "1".
            if (PreferenceUtils.getDoctorVisitId(mContext) > 0) {
                ((AccompanistDetails) holder).acccompanist_details_tv.setBackgroundResource(R.drawable.circle);
                ((AccompanistDetails) holder).acccompanist_details_tv.setText(String.valueOf(i + 1));
                onBindDoctorAccompanist(holder, i);
            } else {
                ((AccompanistDetails) holder).acccompanist_details_tv.setBackgroundResource(R.drawable.gray_circle);
                ((AccompanistDetails) holder).acccompanist_details_tv.setText(String.valueOf(i + 1));
                onBindDCRAccompanistDetails(holder, i);
            }
            // The connector divider links this step to the next one, so it is hidden on the last
            // component.
            if (!doctorVisit.isLastComponent()) {
                ((AccompanistDetails) holder).accompanistDivider.setVisibility(View.VISIBLE);
            } else {
                ((AccompanistDetails) holder).accompanistDivider.setVisibility(View.GONE);
            }
        }
        else if (doctorVisit.getComponent_Id() == 3) {
            ((POBDetails) holder).pob_order_tv.setText(String.valueOf(i + 1));
            // With no saved doctor visit id, the POB step shows only its number and no details are
            // bound.
            if (PreferenceUtils.getDoctorVisitId(mContext) > 0) {
                onBindPOBDetails(holder, i);
            }
            // On the last component, both the divider and this step's skip button are hidden.
            if (!doctorVisit.isLastComponent()) {
                ((POBDetails) holder).pobDivider.setVisibility(View.VISIBLE);
                ((POBDetails) holder).pob_sample_details_skip.setVisibility(View.VISIBLE);
            } else {
                ((POBDetails) holder).pobDivider.setVisibility(View.GONE);
                ((POBDetails) holder).pob_sample_details_skip.setVisibility(View.GONE);

            }

        } else if (doctorVisit.getComponent_Id() == 4) {
            ((ChemistVisitRCPADetails) holder).chemist_tv.setText(String.valueOf(i + 1));
            if (PreferenceUtils.getDoctorVisitId(mContext) > 0) {
                onBindChemistVisitDetails(holder, i);
            }
            if (!doctorVisit.isLastComponent()) {
                ((ChemistVisitRCPADetails) holder).chemist_line.setVisibility(View.VISIBLE);
                // The privilege value must parse as an integer. Any positive count hides the
                // chemist skip button, while zero or a negative count shows it. On the last
                // component, skip is hidden whatever the count.
                if (Integer.valueOf(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_MANDATORY_NUMBER.name())) > 0) {
                    ((ChemistVisitRCPADetails) holder).chemist_visits_skip.setVisibility(View.GONE);
                } else {
                    ((ChemistVisitRCPADetails) holder).chemist_visits_skip.setVisibility(View.VISIBLE);
                }
            } else {
                ((ChemistVisitRCPADetails) holder).chemist_line.setVisibility(View.GONE);
                ((ChemistVisitRCPADetails) holder).chemist_visits_skip.setVisibility(View.GONE);
            }

        } else if (doctorVisit.getComponent_Id() == 5) {
            ((DetailedProductsChemist) holder).product_tv.setText(String.valueOf(i + 1));
            if (PreferenceUtils.getDoctorVisitId(mContext) > 0) {
                onBindDetailedProducts(holder, i);
            }
            if (!doctorVisit.isLastComponent()) {
                ((DetailedProductsChemist) holder).product_line.setVisibility(View.VISIBLE);
                // Same numeric rule as for chemists, using the detailing count.
                if (Integer.valueOf(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_DETAILING_MANDATORY_NUMBER.name())) > 0) {
                    ((DetailedProductsChemist) holder).productSkip.setVisibility(View.GONE);
                } else {
                    ((DetailedProductsChemist) holder).productSkip.setVisibility(View.VISIBLE);
                }
            } else {
                ((DetailedProductsChemist) holder).product_line.setVisibility(View.GONE);
                ((DetailedProductsChemist) holder).productSkip.setVisibility(View.GONE);
            }

        } else if (doctorVisit.getComponent_Id() == 6) {
            ((SampleDetails) holder).samples_tv.setText(String.valueOf(i + 1));
            if (PreferenceUtils.getDoctorVisitId(mContext) > 0) {
                onBindSamplesDetails(holder, i);
            }
            if (!doctorVisit.isLastComponent()) {
                ((SampleDetails) holder).samples_line.setVisibility(View.VISIBLE);
                // A positive input count hides skip only for non-attendance visits. For attendance
                // visits this branch leaves skip visibility untouched.
                if (Integer.valueOf(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_INPUT_MANDATORY_NUMBER.name())) > 0) {
                    if (!isFromDCRAttendanceDoctor){
                        ((SampleDetails) holder).sample_details_skip.setVisibility(View.GONE);

                    }
                }
            } else {
                ((SampleDetails) holder).samples_line.setVisibility(View.GONE);
                ((SampleDetails) holder).sample_details_skip.setVisibility(View.GONE);
            }
        } else if (doctorVisit.getComponent_Id() == 7) {
            ((FollowUpsDetails) holder).followUp_tv.setText(String.valueOf(i + 1));
            if (PreferenceUtils.getDoctorVisitId(mContext) > 0) {
                onBindFollowsDetails(holder, i);
            }
            // Keep the follow-up line as tall as its header
            ((FollowUpsDetails) holder).followUp_visit_header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // getHeight() is only meaningful after a layout pass, which is why the line
                    // height is copied inside the global-layout callback and not at bind time.
                    int height = ((FollowUpsDetails) holder).followUp_visit_header.getHeight();
                    ((FollowUpsDetails) holder).followup_line.getLayoutParams().height = height;
                    ((FollowUpsDetails) holder).followup_line.requestLayout();
                }
            });
            // The follow-up line and its skip button appear only when another step follows.
            if (!doctorVisit.isLastComponent()) {
                ((FollowUpsDetails) holder).followup_line.setVisibility(View.VISIBLE);
                ((FollowUpsDetails) holder).followUp_visits_skip.setVisibility(View.VISIBLE);
            } else {
                ((FollowUpsDetails) holder).followup_line.setVisibility(View.GONE);
                ((FollowUpsDetails) holder).followUp_visits_skip.setVisibility(View.GONE);
            }

        } else if (doctorVisit.getComponent_Id() == 8) {
            ((AttachmentsDetails) holder).attachment_tv.setText(String.valueOf(i + 1));
            if (PreferenceUtils.getDoctorVisitId(mContext) > 0) {
                onBindAttachmentDetails(holder, i);
            }
            if (!doctorVisit.isLastComponent()) {
                ((AttachmentsDetails) holder).attachment_line.setVisibility(View.VISIBLE);
                ((AttachmentsDetails) holder).attachment_visits_skip.setVisibility(View.VISIBLE);
            } else {
                ((AttachmentsDetails) holder).attachment_line.setVisibility(View.GONE);
                ((AttachmentsDetails) holder).attachment_visits_skip.setVisibility(View.GONE);
            }

        } else if (doctorVisit.getComponent_Id() == 9) {
            ((DigitalAssetsDetails) holder).digital_tv.setText(String.valueOf(i + 1));
            // Digital assets are bound whether or not a doctor visit id is stored, unlike the
            // other detail steps.
            onBindDigitalAssets(holder, i);
            if (!doctorVisit.isLastComponent()) {
                ((DigitalAssetsDetails) holder).digital_line.setVisibility(View.VISIBLE);
            } else {
                ((DigitalAssetsDetails) holder).digital_line.setVisibility(View.GONE);
            }

        }else if (doctorVisit.getComponent_Id() == 10) {
            ((CallActivityDetails) holder).callActivity_tv.setText(String.valueOf(i + 1));
            // Call activities are bound only once a doctor visit id exists. Attendance visits use
            // their own activity binding.
            if (PreferenceUtils.getDoctorVisitId(mContext) > 0) {
                if (!isFromDCRAttendanceDoctor) {
                    onBindActivityDetails(holder, i);
                }else {
                    onBindAttendanceDoctorsActivityDetails(holder, i);
                }
            }

            // The last step gets neither connector line nor skip button.
            if (!doctorVisit.isLastComponent()) {
                ((CallActivityDetails) holder).callActivity_line.setVisibility(View.VISIBLE);
                ((CallActivityDetails) holder).callActivity_visits_skip.setVisibility(View.VISIBLE);
            } else {
                ((CallActivityDetails) holder).callActivity_line.setVisibility(View.GONE);
                ((CallActivityDetails) holder).callActivity_visits_skip.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Holder for the accompanist step (Component_Id 2). Its views are looked up once here and
     * reused each time the holder is rebound.
     */
    private class AccompanistDetails extends RecyclerView.ViewHolder {
        CardView accompanistCard;
        View accompanistDivider;
        LinearLayout accompanistButtonLl, accompanistDetailsLl, accompanist_header;
        TextView acccompanist_details_tv;

        public AccompanistDetails(View itemView) {
            super(itemView);
            // These ids must exist in chemist_accompanist_item, the layout inflated for viewType
            // 2. If an id is missing, the field stays null and fails at bind time.
            accompanistCard = (CardView) itemView.findViewById(R.id.accompanist_details_cv);
            accompanistDivider = itemView.findViewById(R.id.accompanist_details_line);
            accompanistButtonLl = (LinearLayout) itemView.findViewById(R.id.accompanist_button_ll);
            accompanistDetailsLl = (LinearLayout) itemView.findViewById(R.id.accompaist_details_ll);
            acccompanist_details_tv = (TextView) itemView.findViewById(R.id.acccompanist_details_tv);
            accompanist_header = (LinearLayout) itemView.findViewById(R.id.accompanist_header);
        }
    }

}
