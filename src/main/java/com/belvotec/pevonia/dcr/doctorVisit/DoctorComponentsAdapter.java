/*
 * Shows a doctor visit's entry steps in a RecyclerView, one row per DCRDoctorVisit in the
 * display-order list, where each Component_Id from 1 to 10 picks a layout and a holder class.
 * onBindViewHolder numbers the row and calls a bind method for that component, which registers a
 * repository callback and then starts a fetch keyed by the DCR id and doctor visit id held in
 * PreferenceUtils. The callback either fills a card from the first stored item, with a shared
 * expandable list for the rest, or shows an empty header whose add and skip buttons depend on
 * earlier steps' data. Clicks open other screens or, for accompanists, write to repositories
 * directly.
 */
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
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import com.belvotec.pevonia.db.DCRAttendanceActivityRepository;
import com.belvotec.pevonia.db.DCRDoctorActivityRepository;
import android.util.Log;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.db.OrderRepository;
import com.belvotec.pevonia.models.OrderDetails;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.db.DCRDetailedProductsRepository;
import com.belvotec.pevonia.db.DCRSampleProductsRepository;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.dcr.header.AccompanistListActivity;
import java.io.Serializable;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import com.belvotec.pevonia.CustomFontTextView;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Renders a doctor visit as numbered steps, one row per DCRDoctorVisit in
 * mDoctorDetailsDisplayOrderList. Each row's Component_Id picks both its layout and the holder
 * class that onBindViewHolder casts to.
 *
 * Adapter for the component rows of a doctor visit. The expand state, the activity list and the
 * expand layout are fields, so every row shares them.
 *
 * Adapter for the doctor visit component rows. The call activity card's state (expanded list,
 * expand flag, skip flag) is held here and shared by all rows.
 *
 * Adapter for the doctor-visit detail screen. The part shown binds the digital-asset card from the
 * activity's digitalAssetsListForBindingData.
 *
 * Adapter class for the RecyclerView on {@link AddDoctorVisitDetailsListActivity}
 *
 *
 * This adapter drives the step-by-step visit detail rows. Each row's controls depend on what the
 * earlier rows hold.
 *
 * Adapter for the doctor visit component rows. Chemist and accompanist rows are filled in from
 * repository callbacks, so they are bound after the fetch returns.
 *
 * Adapter for the doctor-visit screen. Each bind either shows a stored item or the empty header
 * with its actions, and button clicks write straight to the DCR repositories.
 *
 * Adapter for the component rows of a doctor visit entry. Each row's view type is its component
 * id, and each private holder class below caches the views of one component layout. The holders
 * are inner (non-static) classes, so every holder keeps an implicit reference to this adapter.
 */
class DoctorComponentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Serves as both the item data and the view-type source: getItemCount returns its size,
     * getItemViewType returns each entry's Component_Id, and the empty-state logic of several rows
     * reads the entries one and two places before their own position to decide whether add and
     * skip are offered.
     */
    List<DCRDoctorVisit> mDoctorDetailsDisplayOrderList;
    int dcrId, doctorVisitId;
    /**
     * mAttachmentFileCount caps attachments: the add button on a filled attachment card shows only
     * while the stored count is below it, so at its default of 0 the button stays invisible. The
     * other two values are the request codes passed to startActivityForResult when adding (11) or
     * modifying (12) the visit details.
     */
    int mAttachmentFileCount = 0,mResultCodeForAdd=11,mResultCodeForModify=12;
    /**
     * mTotalPOBAmount is reset to 0 and summed afresh for the collapsed POB card and again for
     * each order header in the expanded list, so it only holds the last sum computed, never a
     * total across headers.
     */
    double mTotalPobAmount = 0.0, mSinglePOBAmount = 0.0, mTotalPOBAmount = 0.0;
    /**
     * isFromSkip:
     * Set by any row's skip button and never cleared in this class. After one skip, every empty
     * call activity row shows its add and skip buttons without checking earlier components.
     *
     * activityExpandFlag:
     * One expand flag for the whole adapter, not one per row. After one row is expanded, the next
     * tap on any row takes the collapse branch.
     *
     * activityExpandFlag:
     * This is true while activityExpandLI is attached to a card's details layout. The toggle and
     * the add buttons reset it.
     *
     * detailedProductExpandFlag:
     * True while detailedExpandLI is attached and showing every product.
     *
     * isFromSkip:
     * Becomes true once skip is pressed and changes how the empty state is drawn on later binds.
     *
     * samplesExpandFlag:
     * This is true while the samples card shows every product.
     *
     * isFromSkip:
     * This is true once a row has been skipped. It lets the empty samples row show its buttons
     * regardless of the row before.
     */
    boolean isFromSkip = false, activityExpandFlag,digitalAssetExpandFlag,doctorVisitFlag, doctorAttachmentFlag, doctorFollowUpFlag, chemistExpandFlag, samplesExpandFlag, pobExpandFlag, rcpaExpandFlag, detailedProductExpandFlag;
    /**
     * Used only by onBindDoctorDetails to reload a field visit by DCR id and visit id.
     */
    private DCRDoctorVisitRepository dcrDoctorVisitRepository;
    /**
     * Serves the attendance counterpart of the visit lookup and the attendance samples fetch; the
     * samples bind sets its callback on this shared instance each time before fetching.
     */
    private DCRAttendanceDoctorVisitRepository attendanceDoctorVisitRepository;
    /**
     * One accompanist repository is shared by both accompanist bind paths; each bind sets its
     * callback just before its fetch, replacing the one set by the previous bind.
     */
    DCRDoctorAccompanistRepository dcrDoctorAccompanistRepository;
    /**
     * Starts as an empty list and is replaced by the accompanist callbacks; bindDoctorAccompanists
     * reads this field rather than a parameter, so the callback must assign it before that call.
     */
    List<DCRDoctorAccompanist> doctorAccompanistList;
    /**
     * The host activity is held as its concrete type, because binding calls its
     * previousPositionHavingDataOrNot and onBindNextItemOptions.
     *
     * The owning activity. It supplies the asset list and is the Context for views created on
     * expand.
     *
     * Host activity. It is passed to ConfigSettingsUtil as its context, so it must be set before
     * getConfigSettings() is called.
     */
    AddDoctorVisitDetailsListActivity mContext;
    /**
     * Privilege values are read through this on most binds, not cached; the numeric ones are
     * parsed with Integer.valueOf or Integer.parseInt, so those privileges must hold integer text
     * or a NumberFormatException is thrown during binding.
     */
    PrivilegeUtil privilegeUtil;
    DCRDoctorVisitAttachmentsRepository dcrDoctorAttachmentRepository;
    DCRFollowUpsRepository dcrDoctorFollowUpRepository;
    List<DCRDoctorVisitAttachment> dcrDoctorAttachmentList;
    /**
     * Replaced with a new list by each follow-up callback; the expand handler reads it at tap
     * time, so it shows the follow-ups from the latest fetch.
     */
    List<DCRFollowUp> dcrFollowUpList;
    /*
    Expand the layout for call activity if activities are multiple
     */
    /**
     * activityExpandLI:
     * A single expand container is shared by the whole adapter, so only one card can hold the
     * expanded list at a time.
     *
     * digitalAssetExpandLI:
     * A container that is built up on expand and detached on collapse. It is shared by all
     * holders.
     *
     * followUpExpandLI:
     * A single container shared by the adapter. It must be detached from followUp_details_ll
     * before it can be added again.
     *
     * detailedExpandLI:
     * Single container reused for every expand; it may be attached to only one parent at a time.
     */
    LinearLayout attachmentExpandLI,productsExpandLl,followUpExpandLI,activityExpandLI,chemistExpandLl,samplesExpandLl,pobExpandLI,rcpaExpandLI,detailedExpandLI,digitalAssetExpandLI;
    /**
     * callActivityList:
     * Replaced by each fetch callback. The click handlers read this field when tapped, so they see
     * the list from the latest callback, which may belong to another row.
     */
    List<DCRActivityModel> callActivityList,mcActivityList;
    /**
     * Starts empty so the POB expand handler has a list to read before the first fetch returns;
     * each order-header callback replaces it with a copy of the fetched headers.
     */
    List<OrderHeader> orderHeadersList;
    /**
     * Replaced by each detailed-products callback; the card's click handler reads it at tap time,
     * and the callback writes not-available text into its first element's empty fields.
     */
    List<DCRDetailedProducts> dcrDetailedProducts;
    /**
     * Replaced by whichever samples callback ran last, field or attendance; the expand, modify and
     * add-more handlers all read it when tapped.
     */
    List<DCRSampleProducts> dcrSampleProductsList;
    /**
     * choosePOBPrivilege, doctorCaption:
     * doctorCaption is placed into the headings, e.g. "Doctor" gives "Doctor Visit Details".
     *
     * configDisplayFormat:
     * Date display format read from config by getConfigSettings(). It stays null until that method
     * runs.
     */
    String doctorCaption, configDisplayFormat,choosePOBPrivilege,showAccompanistChemist,dcrBusinessStatusFor,dcrCallObjectivesFor;
    /**
     * Used by onBindViewHolder to see whether any business status or call objective names exist,
     * which together with the mandatory-for privileges decides whether the details row may be
     * skipped.
     */
    ActivityRepository activityRepository;
    /**
     * Selects the attendance repositories and extras throughout: call activities, samples, the
     * visit lookup and every activity-screen intent check this flag.
     */
    boolean isFromDCRAttendanceDoctor;

    List<DCRRCPADetails> chemsitDayRCPAOwnList;
    DCRHeaderRepository dcrHeaderRepository;
    List<DCRFollowUp> dcrDoctorDayFollowUpList;
    /**
     * Each chemist callback stores a new ArrayList here, which is what lets
     * checkToShowAccompanistOrNot pass it as a Serializable extra; before the first callback it is
     * null.
     */
    List<DCRChemistVisit> dcrChemistVisitList;
    /**
     * Replaced by each attachment callback and read by the expand handler when tapped.
     */
    List<DCRDoctorVisitAttachment> dcrDoctorVisitAttachments;
    List<DCRDoctorVisit> doctorDetailsList;
    /**
     * Loaded by onBindDoctorDetails when a visit id is stored; the POB modify button, the
     * accompanist region checks and the details modify button read it, so those depend on the
     * details row having been bound first.
     */
    DCRDoctorVisit dcrDoctorVisit;

    /**
     * Keeps the host activity and display list, builds every repository and expand container
     * against the activity, and reads four privilege values once; those four are fixed for the
     * adapter's lifetime, while the other privileges are read again on each bind.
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
        // Each expand container is created once and reused: expanding adds it under a row and
        // collapsing removes it, so attachments, chemists, samples and POB each get one container
        // that can sit under only one row at a time.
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

        // doctorCaption fills the details row's headings and choosePOBPrivilege decides whether
        // the POB amount fields show there; a YES compared case-insensitively turns them on.
        doctorCaption = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        choosePOBPrivilege = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_DOCTOR_POB_AMOUNT.name());
        activityRepository = new ActivityRepository(mContext);
        // Both mandatory-for privileges are tested with String.contains for "ATTENDANCE" or
        // "FIELD", a substring match, so a value such as "FIELD,ATTENDANCE" applies to both visit
        // kinds.
        dcrBusinessStatusFor=privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_BUSINESS_STATUS_MANDATORY_FOR.name());
        dcrCallObjectivesFor=privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CALL_OBJECTIVE_MANDATORY_FOR.name());

    }
    /**
     * Creates the holder for a view type; each type from 1 to 10 maps to one layout and one holder
     * class, and these pairs must match the casts in onBindViewHolder, while any other type falls
     * through and returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        final View view;
        // Each layout is inflated with the RecyclerView as parent but attachToRoot false, so the
        // row gets the parent's layout params from XML while RecyclerView itself attaches the
        // view.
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
        return viewHolder;
    }




    /**
     * Dispatches on the entry's component, sets the step number and separator, and hands the rest
     * to the bind method for that component.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        // Binding is keyed on the entry's Component_Id, the same value getItemViewType returns, so
        // the cast in each branch matches the holder created for that position.
        DCRDoctorVisit doctorVisit = mDoctorDetailsDisplayOrderList.get(i);
        if (doctorVisit.getComponent_Id() == 1) {
// Hide the skip option when visit time, business status or call objective is mandatory
            if(isFromDCRAttendanceDoctor){
                // The checks run in order and the first match hides skip: a visit_time_mandatory
                // visit mode compared case-insensitively, then any business status names together
                // with a privilege containing ATTENDANCE, then the same test for call objectives.
                // If none matches, skip is shown again, which matters for a recycled holder that
                // had it hidden.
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
                // Field visits repeat the same three checks with FIELD in place of ATTENDANCE, so
                // one privilege value can make business status mandatory for one visit kind and
                // not the other.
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
            // Runs for every details row whether or not a visit id is stored; it also loads the
            // dcrDoctorVisit field that later rows read.
            onBindDoctorDetails(holder, i);

        } else if (doctorVisit.getComponent_Id() == 2) {

            // A stored visit id above 0 means an existing visit: the row gets the filled circle
            // and loads that visit's accompanists. Otherwise the circle is gray and the
            // accompanists of the whole DCR header are loaded instead.
            if (PreferenceUtils.getDoctorVisitId(mContext) > 0) {
                ((AccompanistDetails) holder).acccompanist_details_tv.setBackgroundResource(R.drawable.circle);
                ((AccompanistDetails) holder).acccompanist_details_tv.setText(String.valueOf(i + 1));
                onBindDoctorAccompanist(holder, i);
            } else {
                ((AccompanistDetails) holder).acccompanist_details_tv.setBackgroundResource(R.drawable.gray_circle);
                ((AccompanistDetails) holder).acccompanist_details_tv.setText(String.valueOf(i + 1));
                onBindDCRAccompanistDetails(holder, i);
            }
            // The last component has no following step, so its vertical separator is hidden; the
            // same rule repeats for each component below.
            if (!doctorVisit.isLastComponent()) {
                ((AccompanistDetails) holder).accompanistDivider.setVisibility(View.VISIBLE);
            } else {
                ((AccompanistDetails) holder).accompanistDivider.setVisibility(View.GONE);
            }
        }
        else if (doctorVisit.getComponent_Id() == 3) {
            ((POBDetails) holder).pob_order_tv.setText(String.valueOf(i + 1));
            // POB data is fetched only for a stored visit; for a new visit only the number,
            // separator and skip visibility below are set, and the rest of the row stays as
            // inflated or as last bound.
            if (PreferenceUtils.getDoctorVisitId(mContext) > 0) {
                onBindPOBDetails(holder, i);
            }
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
                // DCR_CHEMIST_MANDATORY_NUMBER above 0 means chemist visits are required, so skip
                // is hidden; e.g. a value of "2" hides it and "0" shows it. The last component
                // never shows skip.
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
                // Same rule for detailing: a DCR_DETAILING_MANDATORY_NUMBER above 0 hides the skip
                // button of a non-last detailed products row.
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
                // The inputs mandatory number hides skip only for field visits; when it is 0, or
                // in attendance mode, this code leaves the skip visibility as it was.
                if (Integer.valueOf(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_INPUT_MANDATORY_NUMBER.name())) > 0) {
                    // Attendance visits keep the samples skip available even when inputs are
                    // mandatory.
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
                    // The header height is read only after layout, which is why the line is sized
                    // inside a global layout callback rather than at bind time.
                    int height = ((FollowUpsDetails) holder).followUp_visit_header.getHeight();
                    ((FollowUpsDetails) holder).followup_line.getLayoutParams().height = height;
                    ((FollowUpsDetails) holder).followup_line.requestLayout();
                    ((FollowUpsDetails) holder).followUp_visit_header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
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
            // Digital assets come from the host activity's list rather than a repository, so this
            // row binds even when no visit id is stored.
            onBindDigitalAssets(holder, i);
            if (!doctorVisit.isLastComponent()) {
                ((DigitalAssetsDetails) holder).digital_line.setVisibility(View.VISIBLE);
            } else {
                ((DigitalAssetsDetails) holder).digital_line.setVisibility(View.GONE);
            }

        }else if (doctorVisit.getComponent_Id() == 10) {
            ((CallActivityDetails) holder).callActivity_tv.setText(String.valueOf(i + 1));
            // Call activities load only for a stored visit; the attendance flag chooses between
            // the field repository and the attendance repository, which also appends CME products
            // on its fallback path.
            if (PreferenceUtils.getDoctorVisitId(mContext) > 0) {
                if (!isFromDCRAttendanceDoctor) {
                    onBindActivityDetails(holder, i);
                }else {
                    onBindAttendanceDoctorsActivityDetails(holder, i);
                }
            }

            // Besides the separator, the last call activity row hides skip, since there is no
            // later step to move on to.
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
     *
     * Holder for the accompanist section: the card, its vertical divider, the row container, the
     * header and the button bar.
     *
     * Holder for the accompanist component. All lookups are uncast and rely on the generic
     * findViewById.
     */
    private class AccompanistDetails extends RecyclerView.ViewHolder {
        CardView accompanistCard;
        /**
         * A plain View whose height is set to the card's height after layout, forming the side
         * line between step circles.
         */
        View accompanistDivider;
        LinearLayout accompanistButtonLl, accompanistDetailsLl, accompanist_header;
        /**
         * Shows the step number; its background switches between the filled and gray circle
         * depending on whether a visit id is stored.
         */
        TextView acccompanist_details_tv;

        public AccompanistDetails(View itemView) {
            super(itemView);
            // These ids must exist in chemist_accompanist_item, the layout inflated for viewType
            // 2. If an id is missing, the field stays null and fails at bind time.
            // The ids are used exactly as they appear in the layout; renaming one here without the
            // layout leaves the field null.
            accompanistCard = (CardView) itemView.findViewById(R.id.accompanist_details_cv);
            accompanistDivider = itemView.findViewById(R.id.accompanist_details_line);
            accompanistButtonLl = (LinearLayout) itemView.findViewById(R.id.accompanist_button_ll);
            accompanistDetailsLl = (LinearLayout) itemView.findViewById(R.id.accompaist_details_ll);
            acccompanist_details_tv = (TextView) itemView.findViewById(R.id.acccompanist_details_tv);
            accompanist_header = (LinearLayout) itemView.findViewById(R.id.accompanist_header);
        }
    }

    // Binds the call activity details of an attendance doctor; falls back to MC activities and CME products
    private void onBindAttendanceDoctorsActivityDetails(final RecyclerView.ViewHolder holder, final int position) {
        // getting the CallActiviy details
        final DCRAttendanceActivityRepository DCRCallActivityRepository = new DCRAttendanceActivityRepository(mContext);
        // The callback is registered before the fetch at the end of this method starts, so the
        // result can reach it; the fallback fetch in the empty branch follows the same order with
        // its own repository.
        DCRCallActivityRepository.setGetBulkActivityDetailsList(new DCRAttendanceActivityRepository.GetBulkDetailsActivity() {

            @Override
            public void onSuccess(List<DCRActivityModel> mDCRCallActivityModel) {
                // The shared field is replaced with a copy of this result, so every click handler
                // set below reads whatever list the latest call-activity callback stored.
                callActivityList = new ArrayList<DCRActivityModel>(mDCRCallActivityModel);
                // With at least one activity the card replaces the empty header and the circle is
                // filled; the first activity fills the collapsed card and the rest appear only
                // when expanded.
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
                    // An empty name leaves the earlier text in callActivity_name, while an empty
                    // remark is replaced by the not-available string.
                    if (!TextUtils.isEmpty(callActivityList.get(0).getActivity_Name()))
                        ((CallActivityDetails) holder).callActivity_name.setText(callActivityList.get(0).getActivity_Name());
                    if (!TextUtils.isEmpty(callActivityList.get(0).getActivity_Remarks()))
                        ((CallActivityDetails) holder).callActivity_details.setText(callActivityList.get(0).getActivity_Remarks());
                    else
                        ((CallActivityDetails) holder).callActivity_details.setText(mContext.getResources().getString(R.string.not_available_text));
                    // The more label and expand icon show only for two or more activities; with
                    // exactly one there is nothing further to show.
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
                            // Checked at tap time against the shared list, which a later fetch for
                            // another row may have replaced.
                            if (callActivityList.size() == 1)
                                return;

                            // Expanding fills the shared container, attaches it under this card
                            // and hides the collapsed first row; collapsing empties and detaches
                            // it and restores the first row and the more label.
                            if (!activityExpandFlag) {
                                // Expand the activity layout or else collapse
                                activityExpandLI.setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                activityExpandLI.setOrientation(LinearLayout.VERTICAL);

                                TextView textView[] = new TextView[callActivityList.size()];
                                int index = 0;

                                // For each activity the bold 14sp name comes first, then its
                                // remark or the not-available string, so three activities add six
                                // TextViews to the container.
                                for (DCRActivityModel callActivityModel : callActivityList) {
                                    final TextView rowTextView_Activity_name = new TextView(mContext);
                                    rowTextView_Activity_name.setText(callActivityModel.getActivity_Name());
                                    rowTextView_Activity_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    rowTextView_Activity_name.setTypeface(rowTextView_Activity_name.getTypeface(), Typeface.BOLD);
                                    // setPadding takes pixels, so these top gaps of 12 and 10 are
                                    // not scaled for screen density.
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
                                // Set only after the container is attached, so the next tap on a
                                // call activity row takes the collapse branch.
                                activityExpandFlag = true;
                            } else {
                                // Removing the children before detaching means the next expand
                                // rebuilds from the current callActivityList instead of stacking
                                // new views onto old ones.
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
                            // The extra marks the activity screen as opened for an attendance
                            // doctor; the field-visit path starts the same screen without it.
                            i.putExtra("IS_FROM_ATTENDANCE_DOCTOR", true);
                            // The expanded list is collapsed and the flag cleared before leaving,
                            // so the shared container is detached and free to be attached again on
                            // the next expand.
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
                            // The extra's key is the text of a string resource rather than a
                            // literal, so renaming that resource text changes the key the activity
                            // screen receives.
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
                            // callActivityList is replaced again here, so the click handlers of
                            // this branch read the MC list with CME products appended.
                            callActivityList = new ArrayList<DCRActivityModel>(mDCRCallActivityModel);
                            final List<DCRActivityModel> CMEActivityList = new ArrayList<DCRActivityModel>();
                            // CME products are read with a direct call that returns a list; they
                            // are appended after the MC activities, and a null or empty result
                            // adds nothing.
                            List<DCRActivityModel> listOFCMEProductForDoctor = DCRCallActivityRepository.getDCRCMEProductBasedOnVisitId(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext));

                            if (listOFCMEProductForDoctor != null && listOFCMEProductForDoctor.size() > 0) {
                                callActivityList.addAll(listOFCMEProductForDoctor);
                            }

                            // The card shows when MC activities and CME products together are
                            // non-empty; e.g. no MC activity but one CME product still fills the
                            // card with that product.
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
                                // The campaign name view is made visible only on this MC path; it
                                // shows the first entry's campaign name when one is present.
                                if (!TextUtils.isEmpty(callActivityList.get(0).getCampaign_Name()))
                                    ((CallActivityDetails) holder).callactivity_MC_name.setText(callActivityList.get(0).getCampaign_Name());
                                // An activity name wins over a CME product name and each gets its
                                // own prefix, so a product-only entry reads "Product:" followed by
                                // the name; with neither, the name view keeps its earlier text.
                                if (!TextUtils.isEmpty(callActivityList.get(0).getActivity_Name()))
                                    ((CallActivityDetails) holder).callActivity_name.setText("Activity:" + callActivityList.get(0).getActivity_Name());
                                else if (!TextUtils.isEmpty(callActivityList.get(0).getCME_Product_Name()))
                                    ((CallActivityDetails) holder).callActivity_name.setText("Product:" + callActivityList.get(0).getCME_Product_Name());
                                if (!TextUtils.isEmpty(callActivityList.get(0).getActivity_Remarks()))
                                    ((CallActivityDetails) holder).callActivity_details.setText(callActivityList.get(0).getActivity_Remarks());
                                else
                                    ((CallActivityDetails) holder).callActivity_details.setText(mContext.getResources().getString(R.string.not_available_text));

                                // Same single-entry rule as above, counting MC activities and CME
                                // products together.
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

                                        if (!activityExpandFlag) {
                                            // Expand the activity layout or else collapse
                                            activityExpandLI.setLayoutParams(new ViewGroup.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                                            activityExpandLI.setOrientation(LinearLayout.VERTICAL);

                                            TextView textView[] = new TextView[callActivityList.size()];
                                            int index = 0;

                                            // Each entry adds three views: campaign name in bold,
                                            // then the activity name, the CME product name or the
                                            // not-available string, then the remark or the
                                            // not-available string.
                                            for (DCRActivityModel callActivityModel : callActivityList) {
                                                final TextView rowTextView_Activity_MC_name = new TextView(mContext);
                                                rowTextView_Activity_MC_name.setText(callActivityModel.getCampaign_Name());
                                                rowTextView_Activity_MC_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                                rowTextView_Activity_MC_name.setTypeface(rowTextView_Activity_MC_name.getTypeface(), Typeface.BOLD);
                                                rowTextView_Activity_MC_name.setPadding(0, 12, 0, 0);
                                                // add the textview to the linearlayout
                                                activityExpandLI.addView(rowTextView_Activity_MC_name);
                                                textView[index] = rowTextView_Activity_MC_name;

                                                final TextView rowTextView_Activity_name = new TextView(mContext);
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
                                            // Marks the shared container as in use; any call
                                            // activity row's next tap collapses.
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
                                        // Adding more from the MC card also opens the attendance
                                        // activity screen, after collapsing the list.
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
                                // Without data the header stays visible; unless a skip has
                                // happened, add and skip appear only if the host activity reports
                                // data for an earlier step's component name.
                                if (!isFromSkip) {
                                    // The step just before this one decides, unless it is an
                                    // accompanist or digital assets step, in which case the step
                                    // two places back decides. For example, with the order
                                    // details, accompanist, call activity, the call activity at
                                    // position 2 asks about position 0. This needs one earlier
                                    // entry, or two when the previous one is accompanist or
                                    // digital assets.
                                    DCRDoctorVisit doctorVisit = mDoctorDetailsDisplayOrderList.get(position - 1);
                                    if (doctorVisit.getComponentName().equalsIgnoreCase("DOCTOR_ACCOMPANIST")) {
                                        DCRDoctorVisit doctorVisit2 = mDoctorDetailsDisplayOrderList.get(position - 2);
                                        // When the earlier step has data the buttons show and the
                                        // circle is filled; otherwise only the header shows and
                                        // the circle keeps whatever background it had.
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
                                        // Any other previous component is checked directly by its
                                        // own name.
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
                                        // The add button opens the attendance activity screen;
                                        // unlike more-add there is no expanded list to collapse
                                        // first.
                                        i.putExtra("IS_FROM_ATTENDANCE_DOCTOR", true);
                                        mContext.startActivity(i);
                                    }
                                });
                                ((CallActivityDetails) holder).callActivity_visit_header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    // Sizes the side line to the header, the only visible part of
                                    // an empty row.
                                    @Override
                                    public void onGlobalLayout() {
                                        ((CallActivityDetails) holder).callActivity_line.getLayoutParams().height = ((CallActivityDetails) holder).callActivity_visit_header.getHeight();
                                        ((CallActivityDetails) holder).callActivity_line.requestLayout();
                                    }
                                });
                            }
                        }

                        // A failed MC fetch leaves the row unchanged.
                        @Override
                        public void onFailure(String message) {

                        }
                    });
                    // Starts the MC fetch after its callback is set; it runs from inside the outer
                    // callback, so the two fetches happen one after the other.
                    DCRCallActivityRepository.getDCRMCActivityBasedOnVisitId(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext));

                    ((CallActivityDetails) holder).callActivity_visits_skip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is set before asking the host activity to update the next
                            // step, so any rebind that call triggers already sees the skip.
                            isFromSkip = true;
                            mContext.onBindNextItemOptions(position);
                        }
                    });
                }
            }

            // A failed call-activity fetch leaves the row unchanged and starts no fallback.
            @Override
            public void onFailure(String message) {
            }
        });
        // The call-activity fetch starts only after the callback above is registered.
        DCRCallActivityRepository.getDCRCallActivityBasedOnVisitId(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext));
    }

    /**
     * Field-visit counterpart of onBindAttendanceDoctorsActivityDetails: it loads call activities
     * through DCRDoctorActivityRepository and, when none exist, falls back to the visit's MC
     * activities without appending CME products. The screens it opens get no attendance extra. The
     * holder parameter is not declared final but is captured by the listeners because it is never
     * reassigned.
     */
    private void onBindActivityDetails(RecyclerView.ViewHolder holder, final int pos) {
        // A new repository per bind, so each bind's callback belongs to its own instance.
        DCRDoctorActivityRepository dcrDoctorActivityRepository = new DCRDoctorActivityRepository(mContext);
        dcrDoctorActivityRepository.setGetBulkActivityDetailsList(new DCRDoctorActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> data) {
                // Replaces the shared list; the toggle, more-add and modify handlers read it
                // later.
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

                    // Shows the first activity name without any prefix; an empty name keeps the
                    // earlier text.
                    if (!TextUtils.isEmpty(callActivityList.get(0).getActivity_Name()))
                        ((CallActivityDetails) holder).callActivity_name.setText(callActivityList.get(0).getActivity_Name());

                    if (!TextUtils.isEmpty(callActivityList.get(0).getActivity_Remarks()))
                        ((CallActivityDetails) holder).callActivity_details.setText(callActivityList.get(0).getActivity_Remarks());
                    else
                        ((CallActivityDetails) holder).callActivity_details.setText(mContext.getResources().getString(R.string.not_available_text));

                    // Hides the more label and expand icon when only one activity exists.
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
                            // Single-activity lists are not expandable.
                            if (callActivityList.size() == 1)
                                return;

                            // Builds two views per activity, name then remark, into the shared
                            // container.
                            if (!activityExpandFlag) {

                                activityExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                activityExpandLI.setOrientation(LinearLayout.VERTICAL);
                                TextView[] tv = new TextView[callActivityList.size()];
                                int i = 0;
                                for (DCRActivityModel activityModel : callActivityList) {
                                    TextView txtMC = new TextView(mContext);
                                    txtMC.setText(activityModel.getActivity_Name());
                                    // Name rows use 14sp bold, matching the attendance path.
                                    txtMC.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                                    txtMC.setTypeface(txtMC.getTypeface(), Typeface.BOLD);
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
                                // Marks the container as attached under this row.
                                activityExpandFlag = true;
                            } else {
                                // Empties and detaches the container and restores the collapsed
                                // first row.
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
                            // Collapses the list before opening the activity screen in add mode.
                            Intent intent = new Intent(mContext, DCRActivityDetailsActivity.class);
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
                            // Opens the activity screen with the modify extra whose key comes from
                            // string resources.
                            intent.putExtra(mContext.getResources().getString(R.string.is_from_mc_activity_modify), true);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // No call activities: load the campaign activities of the visit instead
                    DCRDoctorActivityRepository dcrActivityRepository = new DCRDoctorActivityRepository(mContext);
                    // A separate repository instance is used for the fallback, leaving the outer
                    // instance and its callback untouched.
                    dcrActivityRepository.setGetBulkActivityDetailsList(new DCRDoctorActivityRepository.GetBulkDetailsActivity() {
                        @Override
                        public void onSuccess(List<DCRActivityModel> data) {
                            // The fallback result replaces the shared list, so later taps read the
                            // MC activities.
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
                                // On the MC fallback the first row also shows its campaign name;
                                // the activity name appears without the "Activity:" prefix used on
                                // the attendance path.
                                if (!TextUtils.isEmpty(callActivityList.get(0).getCampaign_Name()))
                                    ((CallActivityDetails) holder).callactivity_MC_name.setText(callActivityList.get(0).getCampaign_Name());

                                // An empty activity name keeps the earlier text; this path does
                                // not fall back to a CME product name in the collapsed card.
                                if (!TextUtils.isEmpty(callActivityList.get(0).getActivity_Name()))
                                    ((CallActivityDetails) holder).callActivity_name.setText(callActivityList.get(0).getActivity_Name());

                                if (!TextUtils.isEmpty(callActivityList.get(0).getActivity_Remarks()))
                                    ((CallActivityDetails) holder).callActivity_details.setText(callActivityList.get(0).getActivity_Remarks());
                                else
                                    ((CallActivityDetails) holder).callActivity_details.setText(mContext.getResources().getString(R.string.not_available_text));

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
                                        // Single-entry lists are not expandable here either.
                                        if (callActivityList.size() == 1)
                                            return;

                                        // The same shared flag and container as the non-fallback
                                        // branch, so both branches of every call activity row
                                        // toggle together.
                                        if (!activityExpandFlag) {
                                            activityExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                            activityExpandLI.setOrientation(LinearLayout.VERTICAL);
                                            TextView[] tv = new TextView[callActivityList.size()];
                                            int i = 0;
                                            // Three views per entry: campaign name in bold, then
                                            // activity name, CME product name or not-available,
                                            // then remark or not-available.
                                            for (DCRActivityModel activityModel : callActivityList) {
                                                TextView txtMC = new TextView(mContext);
                                                txtMC.setText(activityModel.getCampaign_Name());
                                                txtMC.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                                                txtMC.setTypeface(txtMC.getTypeface(), Typeface.BOLD);
                                                txtMC.setPadding(0, 12, 0, 0);
                                                activityExpandLI.addView(txtMC);
                                                tv[i] = txtMC;

                                                TextView txtAc = new TextView(mContext);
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
                                                // One pass per entry; the view count is three times
                                                // the list size.
                                                i++;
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
                                        Intent intent = new Intent(mContext, DCRActivityDetailsActivity.class);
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
                                        intent.putExtra(mContext.getResources().getString(R.string.is_from_mc_activity_modify), true);
                                        mContext.startActivity(intent);
                                    }
                                });

                            } else {

                                // Same look-back rule as the attendance path: an accompanist or
                                // digital assets step just before this one sends the check two
                                // places back.
                                if (!isFromSkip) {
                                    // Needs at least one earlier entry, and two when that entry is
                                    // an accompanist or digital assets step.
                                    DCRDoctorVisit dcrDoctorVisit = mDoctorDetailsDisplayOrderList.get(pos - 1);
                                    if (dcrDoctorVisit.getComponentName().equalsIgnoreCase("DOCTOR_ACCOMPANIST")) {
                                        DCRDoctorVisit dcrDoctorVisit_next = mDoctorDetailsDisplayOrderList.get(pos - 2);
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
                                        // Any other previous step is checked by its own component
                                        // name.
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
                                        // Opens the activity screen for a field visit with no
                                        // extras.
                                        Intent intent = new Intent(mContext, DCRActivityDetailsActivity.class);
                                        mContext.startActivity(intent);
                                    }
                                });

                                ((CallActivityDetails) holder).callActivity_visit_header.getViewTreeObserver().addOnGlobalLayoutListener(
                                        new ViewTreeObserver.OnGlobalLayoutListener() {
                                            // Sizes the side line to the header's height after
                                            // layout.
                                            @Override
                                            public void onGlobalLayout() {
                                                ((CallActivityDetails) holder).callActivity_line.getLayoutParams().height = ((CallActivityDetails) holder).callActivity_visit_header.getHeight();
                                                ((CallActivityDetails) holder).callActivity_line.requestLayout();
                                            }
                                        });

                            }
                        }

                        // A failed MC fetch leaves the row unchanged.
                        @Override
                        public void onFailure(String error) {

                        }
                    });

                    // Starts the fallback fetch after its callback is registered.
                    dcrActivityRepository.getDCRMCActivityBasedOnVisitId(PreferenceUtils.getDCRId(mContext),
                            PreferenceUtils.getDoctorVisitId(mContext));

                    ((CallActivityDetails) holder).callActivity_visits_skip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sets the shared skip flag and lets the host activity update the next
                            // step.
                            isFromSkip = true;
                            mContext.onBindNextItemOptions(pos);
                        }
                    });
                }
            }

            // A failed call-activity fetch starts no fallback.
            @Override
            public void onFailure(String error) {

            }
        });

        // Starts the call-activity fetch after the callback is set.
        dcrDoctorActivityRepository.getDCRCallActivityBasedOnVisitId(PreferenceUtils.getDCRId(mContext),
                PreferenceUtils.getDoctorVisitId(mContext));
    }

    /**
     * Binds the digital assets row from the host activity's digitalAssetsListForBindingData, so it
     * runs without a repository call on every bind. The first asset fills the collapsed card and
     * tapping the card builds the full list into the shared container. Unlike the other rows it
     * has no empty-state branch: with an empty or null list the card keeps its inflated content.
     */
    private void onBindDigitalAssets(final RecyclerView.ViewHolder holder, int position) {
        // Only a non-null, non-empty list fills the card.
        if (mContext.digitalAssetsListForBindingData != null && mContext.digitalAssetsListForBindingData.size() > 0) {

            // Doc_Type picks the label after the name: 1 Image, 2 Video and 3 Audio hide the page
            // counts, while 4 Document and 5 HTML show viewed and unique page totals. Any other
            // type sets neither the name nor the page views.
            if (mContext.digitalAssetsListForBindingData.get(0).getDoc_Type() == 1) {
                // A null name leaves the name view unchanged; a non-null one gets the label
                // appended, e.g. "Intro" of type 2 shows "Intro (Video) " with a trailing space.
                if (mContext.digitalAssetsListForBindingData.get(0).getDA_Name() != null)
                    ((DigitalAssetsDetails) holder).assetnamevalue.setText(mContext.digitalAssetsListForBindingData.get(0).getDA_Name() + " (Image) ");
                ((DigitalAssetsDetails) holder).assetviewedpage.setVisibility(View.GONE);
                ((DigitalAssetsDetails) holder).assetuniquepage.setVisibility(View.GONE);
            } else
                if (mContext.digitalAssetsListForBindingData.get(0).getDoc_Type() == 2) {
                if (mContext.digitalAssetsListForBindingData.get(0).getDA_Name() != null)
                    ((DigitalAssetsDetails) holder).assetnamevalue.setText(mContext.digitalAssetsListForBindingData.get(0).getDA_Name() + " (Video) ");
                ((DigitalAssetsDetails) holder).assetviewedpage.setVisibility(View.GONE);
                ((DigitalAssetsDetails) holder).assetuniquepage.setVisibility(View.GONE);
            } else if (mContext.digitalAssetsListForBindingData.get(0).getDoc_Type() == 3) {
                if (mContext.digitalAssetsListForBindingData.get(0).getDA_Name() != null)
                    ((DigitalAssetsDetails) holder).assetnamevalue.setText(mContext.digitalAssetsListForBindingData.get(0).getDA_Name() + " (Audio) ");
                ((DigitalAssetsDetails) holder).assetviewedpage.setVisibility(View.GONE);
                ((DigitalAssetsDetails) holder).assetuniquepage.setVisibility(View.GONE);
            } else if (mContext.digitalAssetsListForBindingData.get(0).getDoc_Type() == 4) {
                if (mContext.digitalAssetsListForBindingData.get(0).getDA_Name() != null)
                    ((DigitalAssetsDetails) holder).assetnamevalue.setText(mContext.digitalAssetsListForBindingData.get(0).getDA_Name() + " (Document) ");
                ((DigitalAssetsDetails) holder).assetviewedpage.setText("Viewed Pages: " + String.valueOf(mContext.digitalAssetsListForBindingData.get(0).getTotalViewedPage()));
                ((DigitalAssetsDetails) holder).assetuniquepage.setText("Unique pages: " + String.valueOf(mContext.digitalAssetsListForBindingData.get(0).getUniqueViewedPage()));
                ((DigitalAssetsDetails) holder).assetviewedpage.setVisibility(View.VISIBLE);
                ((DigitalAssetsDetails) holder).assetuniquepage.setVisibility(View.VISIBLE);
            } else if (mContext.digitalAssetsListForBindingData.get(0).getDoc_Type() == 5) {
                if (mContext.digitalAssetsListForBindingData.get(0).getDA_Name() != null)
                    ((DigitalAssetsDetails) holder).assetnamevalue.setText(mContext.digitalAssetsListForBindingData.get(0).getDA_Name() + " (HTML) ");
                ((DigitalAssetsDetails) holder).assetviewedpage.setText("Viewed Pages: " + String.valueOf(mContext.digitalAssetsListForBindingData.get(0).getTotalViewedPage()));
                ((DigitalAssetsDetails) holder).assetuniquepage.setText("Unique pages: " + String.valueOf(mContext.digitalAssetsListForBindingData.get(0).getUniqueViewedPage()));
                ((DigitalAssetsDetails) holder).assetviewedpage.setVisibility(View.VISIBLE);
                ((DigitalAssetsDetails) holder).assetuniquepage.setVisibility(View.VISIBLE);
            }
            // Formatted by the host activity's static timeConversion from
            // Total_Duration_in_Seconds, for every Doc_Type including unknown ones.
            final String time = AddDoctorVisitDetailsListActivity.timeConversion(mContext.digitalAssetsListForBindingData.get(0).getTotal_Duration_in_Seconds());

            ((DigitalAssetsDetails) holder).assetduration.setText("Duration: " + time);

            // Only the one-asset case hides the more label; with several assets its visibility is
            // left as inflated or last bound.
            if (mContext.digitalAssetsListForBindingData.size() == 1) {
                ((DigitalAssetsDetails) holder).more_digitalassets.setVisibility(View.GONE);
            }

            // Keep the side line as tall as the card
            ((DigitalAssetsDetails) holder).digitalAsset_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Keeps the side line as tall as the card on every layout pass.
                    int cardHeight = ((DigitalAssetsDetails) holder).digitalAsset_cv.getHeight();
                    ((DigitalAssetsDetails) holder).digital_line.getLayoutParams().height = cardHeight;
                    ((DigitalAssetsDetails) holder).digital_line.requestLayout();
                }


            });


        }
        ((DigitalAssetsDetails) holder).digitalAsset_cv.setOnClickListener(new View.OnClickListener() {
            // The click listener is set even when the list is empty, and the list is read again
            // from the host activity at tap time.
            @Override
            public void onClick(View v) {
                // A single asset is not expandable; the test is != 1, so a non-null empty list
                // passes and builds an empty expanded list.
                if (mContext.digitalAssetsListForBindingData != null && mContext.digitalAssetsListForBindingData.size() != 1) {

                    // digitalAssetExpandFlag is shared by every digital assets row, like the
                    // container it guards.
                    if (!digitalAssetExpandFlag) {
                        digitalAssetExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        digitalAssetExpandLI.setOrientation(LinearLayout.VERTICAL);

                        TextView digitalAssetsNametv = null, daDurationTv = null, assetviewedpage, assetuniquepage;

                        TextView[] textViews = new TextView[mContext.digitalAssetsListForBindingData.size()];

                        int index = 0;

                        // Each asset adds its name row only when DA_Name is non-null, then a 12sp
                        // duration row, and types 4 and 5 add viewed and unique page rows; e.g. a
                        // named video and a named document add 2 + 4 = 6 views.
                        for (DigitalAssets item : mContext.digitalAssetsListForBindingData) {

                            digitalAssetsNametv = new TextView(mContext);
                            daDurationTv = new TextView(mContext);
                            assetviewedpage = new TextView(mContext);
                            assetuniquepage = new TextView(mContext);
                            if (item.getDoc_Type() == 1) {
                                if (item.getDA_Name() != null) {
                                    digitalAssetsNametv.setText(item.getDA_Name() + " (Image) ");
                                    digitalAssetsNametv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    digitalAssetsNametv.setPadding(0, 12, 0, 0);
                                    digitalAssetsNametv.setTypeface(digitalAssetsNametv.getTypeface(), Typeface.BOLD);

                                    digitalAssetExpandLI.addView(digitalAssetsNametv);
                                    textViews[index] = digitalAssetsNametv;
                                }

                                final String daduration = AddDoctorVisitDetailsListActivity.timeConversion(item.getTotal_Duration_in_Seconds());
                                // Each formatted duration is also written to the debug log under
                                // the tag "parm time".
                                Log.d("parm time",daduration);

                                daDurationTv.setText("Duration: " + daduration);
                                daDurationTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                daDurationTv.setPadding(0, 10, 0, 0);

                                digitalAssetExpandLI.addView(daDurationTv);
                                textViews[index] = daDurationTv;

                            } else if (item.getDoc_Type() == 2) {
                                if (item.getDA_Name() != null) {
                                    digitalAssetsNametv.setText(item.getDA_Name() + " (Video) ");
                                    digitalAssetsNametv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    digitalAssetsNametv.setPadding(0, 12, 0, 0);
                                    digitalAssetsNametv.setTypeface(digitalAssetsNametv.getTypeface(), Typeface.BOLD);

                                    digitalAssetExpandLI.addView(digitalAssetsNametv);
                                    textViews[index] = digitalAssetsNametv;
                                }

                                final String daduration = AddDoctorVisitDetailsListActivity.timeConversion(item.getTotal_Duration_in_Seconds());
                                Log.d("parm time",daduration);
                                daDurationTv.setText("Duration: " + daduration);
                                daDurationTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                daDurationTv.setPadding(0, 10, 0, 0);

                                digitalAssetExpandLI.addView(daDurationTv);
                                textViews[index] = daDurationTv;
                            } else if (item.getDoc_Type() == 3) {
                                if (item.getDA_Name() != null) {
                                    digitalAssetsNametv.setText(item.getDA_Name() + " (Audio) ");
                                    digitalAssetsNametv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    digitalAssetsNametv.setPadding(0, 12, 0, 0);
                                    digitalAssetsNametv.setTypeface(digitalAssetsNametv.getTypeface(), Typeface.BOLD);

                                    digitalAssetExpandLI.addView(digitalAssetsNametv);
                                    textViews[index] = digitalAssetsNametv;
                                }

                                final String daduration = AddDoctorVisitDetailsListActivity.timeConversion(item.getTotal_Duration_in_Seconds());
                                Log.d("parm time",daduration);
                                daDurationTv.setText("Duration: " + daduration);
                                daDurationTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                daDurationTv.setPadding(0, 10, 0, 0);

                                digitalAssetExpandLI.addView(daDurationTv);
                                textViews[index] = daDurationTv;
                            } else if (item.getDoc_Type() == 4) {
                                if (item.getDA_Name() != null) {
                                    digitalAssetsNametv.setText(item.getDA_Name() + " (Document) ");
                                    digitalAssetsNametv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    digitalAssetsNametv.setPadding(0, 12, 0, 0);
                                    digitalAssetsNametv.setTypeface(digitalAssetsNametv.getTypeface(), Typeface.BOLD);

                                    digitalAssetExpandLI.addView(digitalAssetsNametv);
                                    textViews[index] = digitalAssetsNametv;
                                }

                                final String daduration = AddDoctorVisitDetailsListActivity.timeConversion(item.getTotal_Duration_in_Seconds());
                                Log.d("parm time",daduration);
                                daDurationTv.setText("Duration: " + daduration);
                                daDurationTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                daDurationTv.setPadding(0, 10, 0, 0);

                                digitalAssetExpandLI.addView(daDurationTv);
                                textViews[index] = daDurationTv;
                                // Page rows are added only for types 4 and 5, below the duration
                                // row.
                                assetviewedpage.setText("Viewed Pages: " + String.valueOf(item.getTotalViewedPage()));
                                assetviewedpage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                assetviewedpage.setPadding(0, 10, 0, 0);
                                digitalAssetExpandLI.addView(assetviewedpage);
                                textViews[index] = assetviewedpage;

                                assetuniquepage.setText("Unique Pages: " + String.valueOf(item.getUniqueViewedPage()));
                                assetuniquepage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                assetuniquepage.setPadding(0, 10, 0, 0);
                                digitalAssetExpandLI.addView(assetuniquepage);
                                textViews[index] = assetuniquepage;

                            } else if (item.getDoc_Type() == 5) {
                                if (item.getDA_Name() != null) {
                                    digitalAssetsNametv.setText(item.getDA_Name() + " (HTML) ");
                                    digitalAssetsNametv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    digitalAssetsNametv.setPadding(0, 12, 0, 0);
                                    digitalAssetsNametv.setTypeface(digitalAssetsNametv.getTypeface(), Typeface.BOLD);
                                    digitalAssetExpandLI.addView(digitalAssetsNametv);
                                    textViews[index] = digitalAssetsNametv;
                                }

                                final String daduration = AddDoctorVisitDetailsListActivity.timeConversion(item.getTotal_Duration_in_Seconds());
                                Log.d("parm time",daduration);
                                daDurationTv.setText("Duration: " + daduration);
                                daDurationTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                daDurationTv.setPadding(0, 10, 0, 0);
                                digitalAssetExpandLI.addView(daDurationTv);
                                textViews[index] = daDurationTv;

                                assetviewedpage.setText("Viewed Pages: " + String.valueOf(item.getTotalViewedPage()));
                                assetviewedpage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                assetviewedpage.setPadding(0, 10, 0, 0);
                                digitalAssetExpandLI.addView(assetviewedpage);
                                textViews[index] = assetviewedpage;

                                assetuniquepage.setText("Unique Pages: " + String.valueOf(item.getUniqueViewedPage()));
                                assetuniquepage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                assetuniquepage.setPadding(0, 10, 0, 0);
                                digitalAssetExpandLI.addView(assetuniquepage);
                                textViews[index] = assetuniquepage;
                            }

                            // Advances once per asset, whatever views that asset added.
                            index++;
                        }

                        ((DigitalAssetsDetails) holder).digitalAsset_ll.addView(digitalAssetExpandLI);
                        ((DigitalAssetsDetails) holder).more_digitalassets.setVisibility(View.GONE);
                        ((DigitalAssetsDetails) holder).da_first_ll.setVisibility(View.GONE);
                        ((DigitalAssetsDetails) holder).digitalAsset_expand_imageview.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                        // Marks the container attached so the next tap collapses.
                        digitalAssetExpandFlag = true;

                        ((DigitalAssetsDetails) holder).digitalAsset_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                // A further layout listener is registered on each expand, sizing
                                // the side line to the card after it has grown.
                                int cardHeight = ((DigitalAssetsDetails) holder).digitalAsset_cv.getHeight();

                                ((DigitalAssetsDetails) holder).digital_line.getLayoutParams().height = cardHeight;
                                ((DigitalAssetsDetails) holder).digital_line.requestLayout();

                            }
                        });
                    } else {


                        ((DigitalAssetsDetails) holder).more_digitalassets.setVisibility(View.VISIBLE);
                        ((DigitalAssetsDetails) holder).da_first_ll.setVisibility(View.VISIBLE);
                        ((DigitalAssetsDetails) holder).digitalAsset_expand_imageview.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                        // Collapsing empties and detaches the container after restoring the first
                        // row and the more label.
                        digitalAssetExpandLI.removeAllViews();
                        ((DigitalAssetsDetails) holder).digitalAsset_ll.removeView(digitalAssetExpandLI);
                        // Cleared so the next tap expands again.
                        digitalAssetExpandFlag = false;

                    }

                }

            }
        });
    }
    /**
     * Loads the visit's order headers and shows the first header's stockist with its total and
     * product count, or the empty header with an add button. The fetch passes the DCR id and visit
     * id from PreferenceUtils and the literal "D". The card's add, modify, expand and skip
     * listeners are set outside the callback on every bind, so they exist before the fetch
     * returns.
     */
    private void onBindPOBDetails(final RecyclerView.ViewHolder holder, final int position) {
        OrderRepository orderRepository = new OrderRepository(mContext);
        // Registers the callback before the fetch below starts.
        orderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
            @Override
            public void GetOrderHeadersSuccess(List<OrderHeader> orderHeaders) {
                // Replaces the shared header list read by the expand handler.
                orderHeadersList = new ArrayList<>(orderHeaders);
                if(orderHeadersList!=null&&orderHeadersList.size()>0)
                {
                    ((POBDetails) holder).pob_order_tv.setBackgroundResource(R.drawable.circle);
                    ((POBDetails) holder).pob_samples_header.setVisibility(View.GONE);
                    ((POBDetails) holder).pobCardView.setVisibility(View.VISIBLE);
                    // A null stockist name shows the not-available string; only null is checked,
                    // so an empty name shows blank.
                    if (orderHeadersList.get(0).getStockiest_Name() != null)
                        ((POBDetails) holder).pob_samples_name.setText(orderHeadersList.get(0).getStockiest_Name());
                    else
                        ((POBDetails) holder).pob_samples_name.setText(mContext.getResources().getString(R.string.not_available_text));
                    if (orderHeadersList.get(0).getOrderdetails() != null && orderHeadersList.get(0).getOrderdetails().size() > 0) {
                        // The total is the sum of unit rate times quantity over the first header's
                        // order details; e.g. rate 10.5 by quantity 4 plus rate 3 by quantity 2
                        // gives 48.0, shown as "Total Amount: 48.0 | No of products: 2".
                        mTotalPOBAmount = 0;
                        for (OrderDetails pOBDetails : orderHeadersList.get(0).getOrderdetails()) {
                            mTotalPOBAmount += (pOBDetails.getProduct_Unit_Rate() * pOBDetails.getProduct_Qty());
                        }
                        ((POBDetails) holder).pob_samples_quantity.setText("Total Amount: " + String.valueOf(mTotalPOBAmount) + " | No of products: "+String.valueOf(orderHeadersList.get(0).getOrderdetails().size()));
                    } else {
                        ((POBDetails) holder).pob_samples_quantity.setText("POB: NA"  + "|No of products: NA");

                    }
                    // The more label and expand icon appear only for two or more headers.
                    if(orderHeadersList.size()==1)
                    {
                        ((POBDetails) holder).pob_more_samples.setVisibility(View.GONE);
                        ((POBDetails) holder).pobExpand.setVisibility(View.GONE);
                    } else {
                        ((POBDetails) holder).pob_more_samples.setVisibility(View.VISIBLE);
                        ((POBDetails) holder).pobExpand.setVisibility(View.VISIBLE);
                    }
                    ((POBDetails) holder).pobCardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Keeps the side line as tall as the POB card.
                            int height = ((POBDetails) holder).pobCardView.getHeight();
                            ((POBDetails) holder).pobDivider.getLayoutParams().height = height;
                            ((POBDetails) holder).pobDivider.requestLayout();
                        }
                    });
                }
                else
                {
                    // Empty headers: unless a skip happened, the add buttons depend on an earlier
                    // step having data.
                    if (!isFromSkip) {
                        // Needs one earlier entry, or two when that entry is an accompanist or
                        // digital assets step.
                        DCRDoctorVisit dcrDoctorVisit = mDoctorDetailsDisplayOrderList.get(position - 1);

                        if(dcrDoctorVisit.getComponentName().equalsIgnoreCase("DOCTOR_ACCOMPANIST")){
                            DCRDoctorVisit dcrDoctorVisitForAccompanis = mDoctorDetailsDisplayOrderList.get(position-2);
                            // The host activity reports whether the step two places back has data.
                            boolean dataAvailable = mContext.previousPositionHavingDataOrNot(dcrDoctorVisitForAccompanis.getComponentName());
                            if(dataAvailable){
                                ((POBDetails) holder).pob_samples_action_buttons.setVisibility(View.VISIBLE);
                                ((POBDetails) holder).pob_samples_header.setVisibility(View.VISIBLE);
                                ((POBDetails) holder).pob_order_tv.setBackgroundResource(R.drawable.circle);

                            }else {
                                ((POBDetails) holder).pob_samples_action_buttons.setVisibility(View.GONE);
                                ((POBDetails) holder).pob_samples_header.setVisibility(View.VISIBLE);
                            }
                        }
                        else if(dcrDoctorVisit.getComponentName().equalsIgnoreCase("DIGITAL_ASSETS")){
                            DCRDoctorVisit dcrDoctorVisitForDigitalAssets = mDoctorDetailsDisplayOrderList.get(position-2);
                            boolean dataAvailable = mContext.previousPositionHavingDataOrNot(dcrDoctorVisitForDigitalAssets.getComponentName());
                            if(dataAvailable){
                                ((POBDetails) holder).pob_samples_action_buttons.setVisibility(View.VISIBLE);
                                ((POBDetails) holder).pob_samples_header.setVisibility(View.VISIBLE);
                                ((POBDetails) holder).pob_order_tv.setBackgroundResource(R.drawable.circle);

                            }else {
                                ((POBDetails) holder).pob_samples_action_buttons.setVisibility(View.GONE);
                                ((POBDetails) holder).pob_samples_header.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Any other previous step is checked directly.
                            if(mContext.previousPositionHavingDataOrNot(dcrDoctorVisit.getComponentName())){
                                ((POBDetails) holder).pob_samples_action_buttons.setVisibility(View.VISIBLE);
                                ((POBDetails) holder).pob_samples_header.setVisibility(View.VISIBLE);
                                ((POBDetails) holder).pob_order_tv.setBackgroundResource(R.drawable.circle);
                            }else {
                                ((POBDetails) holder).pob_samples_action_buttons.setVisibility(View.GONE);
                                ((POBDetails) holder).pob_samples_header.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    else{
                        ((POBDetails) holder).pob_samples_action_buttons.setVisibility(View.VISIBLE);
                        ((POBDetails) holder).pob_samples_header.setVisibility(View.VISIBLE);
                        ((POBDetails) holder).pob_order_tv.setBackgroundResource(R.drawable.circle);
                    }
                    ((POBDetails) holder).pob_sample_details_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both add buttons pass the host activity's selectedDoctorVisitObject
                            // to the POB screen, while modify passes the adapter's dcrDoctorVisit
                            // loaded by the details row.
                            Intent addPOS = new Intent(mContext, POBActivity.class);
                            addPOS.putExtra("DCRDoctorVisitObj", mContext.selectedDoctorVisitObject);
                            mContext.startActivity(addPOS);
                        }
                    });
                    ((POBDetails) holder).pob_samples_header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Sizes the side line to the empty header.
                            int height = ((POBDetails) holder).pob_samples_header.getHeight();
                            ((POBDetails) holder).pobDivider.getLayoutParams().height = height;
                            ((POBDetails) holder).pobDivider.requestLayout();
                        }
                    });

                }
            }

            // A failed fetch leaves the row unchanged.
            @Override
            public void GetOrderHeadersFailure(String response) {

            }
        });
        // Starts the order-header fetch after the callback is set.
        orderRepository.getOrderHeadersFromDBWithDcrIdAndVisitId(PreferenceUtils.getDCRId(mContext),PreferenceUtils.getDoctorVisitId(mContext),"D");


        ((POBDetails) holder).pob_samples_cv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card's add button opens POBActivity with the selected visit object, as the
                // empty header's add button does.
                Intent addPOS = new Intent(mContext, POBActivity.class);
                addPOS.putExtra("DCRDoctorVisitObj", mContext.selectedDoctorVisitObject);
                mContext.startActivity(addPOS);
            }
        });
        ((POBDetails) holder).pob_sample_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addPOS = new Intent(mContext, POBModifyActivity.class);
                // Passes dcrDoctorVisit, which stays null unless onBindDoctorDetails found a
                // visit.
                addPOS.putExtra("DCRDoctorVisitObj", dcrDoctorVisit);
                mContext.startActivity(addPOS);
            }
        });
        ((POBDetails) holder).morepoddetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A single header is not expandable; the list starts empty, so a tap before the
                // fetch returns builds an empty list.
                if(orderHeadersList.size()==1)
                    return;
                // pobExpandFlag is shared by all POB rows.
                if (!pobExpandFlag) {
                    final TextView[] myTextViews;
                    pobExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    pobExpandLI.setOrientation(LinearLayout.VERTICAL);
                    myTextViews = new TextView[orderHeadersList.size()];
                    int myCount = 0;

                    // Each header adds a name row and an amount row; mTotalPOBAmount is reset at
                    // the top of each iteration, so each row shows its own header's total, and
                    // three headers add six views.
                    for(OrderHeader orderHeader:orderHeadersList)
                    {
                        mTotalPOBAmount = 0;
                        TextView pobSamplesName = new TextView(mContext);
                        if (orderHeader.getStockiest_Name() != null)
                            pobSamplesName.setText(orderHeader.getStockiest_Name());
                        else
                            pobSamplesName.setText(mContext.getResources().getString(R.string.not_available_text));
                        pobSamplesName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        pobSamplesName.setPadding(0, 12, 0, 0);
                        pobExpandLI.addView(pobSamplesName);    // Add the TextView in loop
                        myTextViews[myCount] = pobSamplesName;
                        TextView pob_samples_quantity = new TextView(mContext);

                        if (orderHeader.getOrderdetails() != null && orderHeader.getOrderdetails().size() > 0) {
                            for (OrderDetails pOBDetails : orderHeader.getOrderdetails()) {
                                // Accumulates rate times quantity for this header only.
                                mTotalPOBAmount += (pOBDetails.getProduct_Unit_Rate() * pOBDetails.getProduct_Qty());
                            }
                            pob_samples_quantity.setText("Total Amount: " + String.valueOf(mTotalPOBAmount) + " | No of products: "+String.valueOf(orderHeader.getOrderdetails().size()));
                        } else {
                            // Headers without order details show the NA text in place of total and
                            // count.
                            pob_samples_quantity.setText("POB: NA"  + "|No of products: "  + "NA");
                        }
                        pob_samples_quantity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        pob_samples_quantity.setPadding(0, 10, 0, 0);
                        pobExpandLI.addView(pob_samples_quantity);      // Add the TextView in loop
                        myTextViews[myCount] = pob_samples_quantity;
                        myCount++;
                     }
                    ((POBDetails) holder).pobDetailsLI.addView(pobExpandLI);
                    ((POBDetails) holder).pob_more_samples.setVisibility(View.GONE);
                    ((POBDetails) holder).pob_samples_first_ll.setVisibility(View.GONE);
                    ((POBDetails) holder).pobExpand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                    // Marks the container attached under this row.
                    pobExpandFlag = true;
                } else {
                    ((POBDetails) holder).pob_more_samples.setVisibility(View.VISIBLE);
                    ((POBDetails) holder).pob_samples_first_ll.setVisibility(View.VISIBLE);
                    ((POBDetails) holder).pobExpand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                    // Empties and detaches the container after restoring the first row.
                    pobExpandLI.removeAllViews();
                    ((POBDetails) holder).pobDetailsLI.removeView(pobExpandLI);
                    pobExpandFlag = false;

                }

            }
        });

        ((POBDetails) holder).pob_sample_details_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sets the shared skip flag and lets the host activity update the next step.
                isFromSkip = true;
                mContext.onBindNextItemOptions(position);

            }
        });

    }

    /**
     * Counts the attachments stored for the current DCR id and visit id with a direct repository
     * call, so the count is taken at the moment the attachment callback runs, separately from the
     * list that callback received.
     */
    private int previousAttachmentCount() {
                DCRDoctorVisitAttachmentsRepository mRepository = new DCRDoctorVisitAttachmentsRepository(mContext);
        return mRepository.getDCRDoctorVisitAttachmentsCountsBasedOnId(PreferenceUtils.getDCRId(mContext),PreferenceUtils.getDoctorVisitId(mContext));
    }

    /**
     * getting the attachment count from the config
     */
    private void getConfigAttachment(){
        // Parses the config value with Integer.parseInt, so it must be integer text; the result
        // replaces mAttachmentFileCount.
        setConfigAttachmentFileCount(
                Integer.parseInt(
                        new ConfigSettingsUtil(mContext)
                                .GetConfigValue(ConfigSettingsUtil.Config.DCR_DOCTOR_ATTACHMENTS_FILES_COUNT.name())));
    }

    /**
     * @param attachmentFileCount set the attachment count
     */
    public void setConfigAttachmentFileCount(int attachmentFileCount) {
        // No range check: 0 or a negative limit keeps the add button on a filled attachment card
        // invisible.
        mAttachmentFileCount = attachmentFileCount;
    }

    /**
     * @return get the attachmentFileCount
     */
    public int getConfigAttachmentFileCount(){
        return mAttachmentFileCount;
    }

    /**
     * Loads the attachments of the current doctor visit and binds them to the attachment row,
     * including the expand/collapse of the attachment list and navigation to the attachment screen.
     */
    private void onBindAttachmentDetails(final RecyclerView.ViewHolder holder, final int position) {
        // A new repository per bind carries this bind's callback.
        DCRDoctorVisitAttachmentsRepository dcrDoctorVisitAttachmentsRepository = new DCRDoctorVisitAttachmentsRepository(mContext);
        // Registered before the fetch started at the end of the method.
        dcrDoctorVisitAttachmentsRepository.setGetDCRAttachments(new DCRDoctorVisitAttachmentsRepository.GetDCRAttachments() {
            @Override
            public void GetDCRAttachmentsSuccess(List<DCRDoctorVisitAttachment> repoAllAttachments) {
                // Replaces the shared list read by the expand handler.
                dcrDoctorVisitAttachments = new ArrayList<>(repoAllAttachments);

                if(dcrDoctorVisitAttachments!=null && dcrDoctorVisitAttachments.size() > 0){
                    ((AttachmentsDetails)holder).attachment_tv.setBackgroundResource(R.drawable.circle);
                    ((AttachmentsDetails)holder).attachment_visit_header.setVisibility(View.GONE);
                    ((AttachmentsDetails)holder).attachment_details_cv.setVisibility(View.VISIBLE);
                    ((AttachmentsDetails)holder).attachment_details_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int height = ((AttachmentsDetails)holder).attachment_details_cv.getHeight();
                            ((AttachmentsDetails)holder).attachment_line.getLayoutParams().height = height;
                            ((AttachmentsDetails)holder).attachment_line.requestLayout();
                        }
                    });
                    // Compared with the configured limit: with a limit of 3, two stored files show
                    // the add button and three make it INVISIBLE, which keeps its layout space.
                    int actualNoOfAttachments = previousAttachmentCount();
                    // A strict less-than, so reaching the limit exactly hides the button.
                    if(actualNoOfAttachments < getConfigAttachmentFileCount()){
                        ((AttachmentsDetails)holder).attachment_visits_add.setVisibility(View.VISIBLE);
                    }
                    else{
                        ((AttachmentsDetails)holder).attachment_visits_add.setVisibility(View.INVISIBLE);
                    }

                    // Shows only the part after the last slash, e.g. "/docs/visit/report.pdf"
                    // shows "report.pdf"; a name with no slash gives lastIndexOf -1, so the whole
                    // name shows.
                    if(dcrDoctorVisitAttachments.get(0).getUploaded_File_Name() != null){
                        ((AttachmentsDetails)holder).attachment_name.setText(dcrDoctorVisitAttachments.get(0).getUploaded_File_Name().substring(dcrDoctorVisitAttachments.get(0).getUploaded_File_Name().lastIndexOf("/") + 1));
                    }

                    // The more label and expand icon appear only for two or more attachments.
                    if(dcrDoctorVisitAttachments.size() == 1){
                        ((AttachmentsDetails)holder).more_attachment.setVisibility(View.GONE);
                        ((AttachmentsDetails)holder).attachment_expand.setVisibility(View.GONE);
                    }
                    else{
                        ((AttachmentsDetails)holder).more_attachment.setVisibility(View.VISIBLE);
                        ((AttachmentsDetails)holder).attachment_expand.setVisibility(View.VISIBLE);
                    }

                    ((AttachmentsDetails)holder).show_more_attachment_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // A single attachment is not expandable.
                            if (dcrDoctorVisitAttachments.size() == 1) {
                                return;
                            }
                            else{
                                // doctorAttachmentFlag is shared by every attachment row, like
                                // attachmentExpandLI.
                                if (!doctorAttachmentFlag) {
                                    attachmentExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    attachmentExpandLI.setOrientation(LinearLayout.VERTICAL);
                                    TextView[] tvArray = new TextView[dcrDoctorVisitAttachments.size()];
                                    int i = 0;
                                    // Two rows per attachment: bold file name, then size.
                                    for (DCRDoctorVisitAttachment attachment : dcrDoctorVisitAttachments) {
                                        TextView ll_attachmentName = new TextView(mContext);
                                        if (attachment.getUploaded_File_Name() != null)
                                            ll_attachmentName.setText(attachment.getUploaded_File_Name().substring(attachment.getUploaded_File_Name().lastIndexOf("/") + 1));
                                        ll_attachmentName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                        ll_attachmentName.setTypeface(ll_attachmentName.getTypeface(), Typeface.BOLD);
                                        ll_attachmentName.setPadding(0, 12, 0, 0);
                                        attachmentExpandLI.addView(ll_attachmentName);
                                        tvArray[i] = ll_attachmentName;

                                        TextView ll_attachmentSize = new TextView(mContext);
                                        // A null Attachment_Size shows the not-available string; a
                                        // non-null one is shown via String.valueOf; a null file
                                        // name leaves the name row empty but still adds it.
                                        if(attachment.getAttachment_Size() != null){
                                            ll_attachmentSize.setText(String.valueOf(attachment.getAttachment_Size()));
                                        }
                                        else{
                                            ll_attachmentSize.setText(R.string.not_available_text);
                                        }

                                        ll_attachmentSize.setPadding(0, 10, 0, 0);
                                        attachmentExpandLI.addView(ll_attachmentSize);
                                        tvArray[i] = ll_attachmentSize;

                                        i++;
                                    }


                                    ((AttachmentsDetails)holder).attachment_details_ll.addView(attachmentExpandLI);
                                    ((AttachmentsDetails)holder).attachment_first_ll.setVisibility(View.GONE);
                                    ((AttachmentsDetails)holder).more_attachment.setVisibility(View.GONE);
                                    ((AttachmentsDetails)holder).attachment_expand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                                    // Marks the container attached so the next tap collapses.
                                    doctorAttachmentFlag = true;
                                } else {
                                    // Empties and detaches the container, restoring the first row
                                    // and more label.
                                    attachmentExpandLI.removeAllViews();
                                    ((AttachmentsDetails)holder).attachment_details_ll.removeView(attachmentExpandLI);
                                    ((AttachmentsDetails)holder).attachment_first_ll.setVisibility(View.VISIBLE);
                                    ((AttachmentsDetails)holder).more_attachment.setVisibility(View.VISIBLE);
                                    ((AttachmentsDetails)holder).attachment_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                                    doctorAttachmentFlag = false;
                                }
                            }

                        }
                    });



                    ((AttachmentsDetails)holder).attachment_visit_add_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Collapses the list before opening the attachment screen to add more.
                            Intent intent = new Intent(mContext,DCRAttachmentsActivity.class);
                            attachmentExpandLI.removeAllViews();
                            ((AttachmentsDetails)holder).attachment_details_ll.removeView(attachmentExpandLI);
                            ((AttachmentsDetails)holder).attachment_first_ll.setVisibility(View.VISIBLE);
                            ((AttachmentsDetails)holder).more_attachment.setVisibility(View.VISIBLE);
                            ((AttachmentsDetails)holder).attachment_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                            doctorAttachmentFlag = false;
                            mContext.startActivity(intent);
                        }
                    });

                    ((AttachmentsDetails)holder).attachment_modify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext,DCRAttachmentsActivity.class);
                            // The extra opens the attachment screen in modify mode.
                            intent.putExtra("IsFromAttachmentModify", true);
                            mContext.startActivity(intent);
                        }
                    });
                }
                else{
                    // Empty attachments: unless a skip happened, add and skip depend on an earlier
                    // step.
                    if(!isFromSkip){
                        // Needs one earlier entry, or two when that entry is an accompanist or
                        // digital assets step.
                        DCRDoctorVisit id = mDoctorDetailsDisplayOrderList.get(position - 1);
                        if(id.getComponentName().equalsIgnoreCase("DOCTOR_ACCOMPANIST")){
                            DCRDoctorVisit id2 = mDoctorDetailsDisplayOrderList.get(position - 2);
                            boolean doctorAddEnableToVisible = mContext.previousPositionHavingDataOrNot(id2.getComponentName());
                            if(doctorAddEnableToVisible){
                                ((AttachmentsDetails)holder).attachment_action_buttons.setVisibility(View.VISIBLE);
                                ((AttachmentsDetails)holder).attachment_visit_header.setVisibility(View.VISIBLE);
                                ((AttachmentsDetails)holder).attachment_tv.setBackgroundResource(R.drawable.circle);
                            }
                            else{
                                ((AttachmentsDetails)holder).attachment_action_buttons.setVisibility(View.GONE);
                                ((AttachmentsDetails)holder).attachment_visit_header.setVisibility(View.VISIBLE);
                            }
                        }
                        else if(id.getComponentName().equalsIgnoreCase("DIGITAL_ASSETS")){
                            DCRDoctorVisit id2 = mDoctorDetailsDisplayOrderList.get(position - 2);
                            boolean doctorAddEnableToVisible = mContext.previousPositionHavingDataOrNot(id2.getComponentName());
                            if(doctorAddEnableToVisible){
                                ((AttachmentsDetails)holder).attachment_action_buttons.setVisibility(View.VISIBLE);
                                ((AttachmentsDetails)holder).attachment_visit_header.setVisibility(View.VISIBLE);
                                ((AttachmentsDetails)holder).attachment_tv.setBackgroundResource(R.drawable.circle);
                            }
                            else{
                                ((AttachmentsDetails)holder).attachment_action_buttons.setVisibility(View.GONE);
                                ((AttachmentsDetails)holder).attachment_visit_header.setVisibility(View.VISIBLE);
                            }
                        }
                        else{
                            // Any other previous step is checked by its own component name.
                            boolean doctorAddEnableToVisible = mContext.previousPositionHavingDataOrNot(id.getComponentName());
                            if(doctorAddEnableToVisible){
                                ((AttachmentsDetails)holder).attachment_action_buttons.setVisibility(View.VISIBLE);
                                ((AttachmentsDetails)holder).attachment_visit_header.setVisibility(View.VISIBLE);
                                ((AttachmentsDetails)holder).attachment_tv.setBackgroundResource(R.drawable.circle);
                            }
                            else{
                                ((AttachmentsDetails)holder).attachment_action_buttons.setVisibility(View.GONE);
                                ((AttachmentsDetails)holder).attachment_visit_header.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    else{
                        ((AttachmentsDetails)holder).attachment_action_buttons.setVisibility(View.VISIBLE);
                        ((AttachmentsDetails)holder).attachment_visit_header.setVisibility(View.VISIBLE);
                        ((AttachmentsDetails)holder).attachment_tv.setBackgroundResource(R.drawable.circle);
                    }

                    ((AttachmentsDetails)holder).attachment_details_cv.setVisibility(View.GONE);
                    ((AttachmentsDetails)holder).attachment_visit_header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Sizes the side line to the empty header.
                            int height = ((AttachmentsDetails) holder).attachment_visit_header.getHeight();
                            ((AttachmentsDetails) holder).attachment_line.getLayoutParams().height = height;
                            ((AttachmentsDetails) holder).attachment_line.requestLayout();
                        }
                    });
                }

                ((AttachmentsDetails)holder).attachment_visits_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Set after both branches: on a filled card this button shows only while
                        // under the configured limit, and on an empty header it opens the
                        // attachment screen for the first file.
                        Intent intent = new Intent(mContext,DCRAttachmentsActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }

            // A failed fetch leaves the row unchanged.
            @Override
            public void GetDCRAttachmentsFailure(String errorMsg) {

            }
        });
        // Starts the attachment fetch after the callback is set.
        dcrDoctorVisitAttachmentsRepository.getDCRDoctorVisitAttachmentsBasedOnId(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext));
        ((AttachmentsDetails)holder).attachment_visits_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the shared skip flag and lets the host activity update the next step.
                isFromSkip = true;
                mContext.onBindNextItemOptions(position);
            }
        });
    }

    /**
     * Loads the visit's follow-ups and shows the first task and due date, or the empty header. The
     * date display format is read from config before the fetch because the callback and the expand
     * handler both format due dates with it.
     */
    private void onBindFollowsDetails(final RecyclerView.ViewHolder holder, final int position) {
        // Cast once and captured as final, so the callbacks use the typed holder directly.
        final FollowUpsDetails followUpsDetails = (FollowUpsDetails) holder;
        final DCRFollowUpsRepository dcrFollowUpsRepository = new DCRFollowUpsRepository(mContext);
        // Re-read on each bind, so a changed display format takes effect the next time this row
        // binds.
        getConfigSettings();

        dcrFollowUpsRepository.setGetDCRFollowUps(new DCRFollowUpsRepository.GetDCRFollowUps() {
            @Override
            public void GetDCRFollowUpsSuccess(List<DCRFollowUp> mDCRFollowUps) {
                // Builds a new list and copies the result in, replacing the shared follow-up list.
                dcrFollowUpList = new ArrayList<>();
                dcrFollowUpList.addAll(mDCRFollowUps);
                // A filled list shows the card and fills the circle.
                if (dcrFollowUpList != null && dcrFollowUpList.size() > 0) {
                    followUpsDetails.followUp_tv.setBackgroundResource(R.drawable.circle);
                    followUpsDetails.followUp_visit_header.setVisibility(View.GONE);
                    followUpsDetails.followUp_details_cv.setVisibility(View.VISIBLE);
                    ViewTreeObserver observer = followUpsDetails.followUp_details_cv.getViewTreeObserver();
                    // Keeps the side line as tall as the follow-up card
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int lineHeight = followUpsDetails.followUp_details_cv.getHeight();
                            followUpsDetails.followup_line.getLayoutParams().height = lineHeight;
                            followUpsDetails.followup_line.requestLayout();
                        }
                    });
                    // A null task leaves the name unchanged, and a null due date leaves the
                    // details text unchanged rather than showing the not-available string used in
                    // the expanded list.
                    if (dcrFollowUpList.get(0).getTasks() != null)
                        followUpsDetails.followUp_name.setText(dcrFollowUpList.get(0).getTasks());

                    // The stored date is parsed with the yyyy-MM-dd pattern and rewritten in the
                    // configured display format.
                    if (dcrFollowUpList.get(0).getDue_Date() != null)
                        followUpsDetails.followUp_details.setText(DateHelper.getDisplayFormatFromConfig(dcrFollowUpList.get(0).getDue_Date(), "yyyy-MM-dd", configDisplayFormat));

                    // The more label and expand icon appear only for two or more follow-ups.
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
                            // A single follow-up is not expandable.
                            if (dcrFollowUpList.size() == 1) {
                                return;
                            } else {
                                // doctorFollowUpFlag is shared by every follow-up row.
                                if (!doctorFollowUpFlag) {
                                    followUpExpandLI.setLayoutParams(new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    followUpExpandLI.setOrientation(LinearLayout.VERTICAL);

                                    int i = 0;
                                    TextView[] followUpTaskName = new TextView[dcrFollowUpList.size()];
                                    // Two rows per follow-up: the task in bold, then the formatted
                                    // due date or the not-available string; a null task gives null
                                    // text, which a TextView shows as empty.
                                    for (DCRFollowUp followUp : dcrFollowUpList) {
                                        TextView mname = new TextView(mContext);
                                        mname.setText(followUp.getTasks());
                                        mname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                                        mname.setTypeface(mname.getTypeface(), Typeface.BOLD);
                                        mname.setPadding(0, 12, 0, 0);
                                        followUpExpandLI.addView(mname);
                                        followUpTaskName[i] = mname;

                                        TextView mTextView = new TextView(mContext);
                                        // Due dates use the same pattern and format as the
                                        // collapsed card.
                                        if (followUp.getDue_Date() != null)
                                            mTextView.setText(DateHelper.getDisplayFormatFromConfig(followUp.getDue_Date(), "yyyy-MM-dd", configDisplayFormat));
                                        else
                                            mTextView.setText(R.string.not_available_text);
                                        mTextView.setPadding(0, 10, 0, 0);
                                        followUpExpandLI.addView(mTextView);
                                        followUpTaskName[i] = mTextView;
                                        i++;
                                    }
                                    // Attaches the container and hides the collapsed first row.
                                    followUpsDetails.followUp_details_ll.addView(followUpExpandLI);
                                    followUpsDetails.followUp_first_ll.setVisibility(View.GONE);
                                    followUpsDetails.more_followUp.setVisibility(View.GONE);
                                    followUpsDetails.followUp_expand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                                    // Marks the container attached so the next tap collapses.
                                    doctorFollowUpFlag = true;

                                } else {
                                    // Empties and detaches the container, restoring the first row
                                    // and more label.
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
                            // Adding more collapses the list and clears the flag before opening
                            // FollowUpsActivity.
                            Intent intent = new Intent(mContext, FollowUpsActivity.class);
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
                            // Modify opens a separate screen, FollowUpsModifyActivity, with no
                            // extras.
                            Intent intent = new Intent(mContext, FollowUpsModifyActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // Accompanist and digital assets are tested in one condition here, with the
                    // same rule as the other rows: either sends the check two places back.
                    if (!isFromSkip) {
                        DCRDoctorVisit mPreviousStatus = mDoctorDetailsDisplayOrderList.get(position - 1);
                        if (mPreviousStatus.getComponentName().equalsIgnoreCase("DOCTOR_ACCOMPANIST") || mPreviousStatus.getComponentName().equalsIgnoreCase("DIGITAL_ASSETS")) {
                            DCRDoctorVisit mPreviousStatus1 = mDoctorDetailsDisplayOrderList.get(position - 2);
                            // The host activity reports whether that earlier step has data.
                            boolean isPreviousPositionDataFilled = mContext.previousPositionHavingDataOrNot(mPreviousStatus1.getComponentName());
                            if (isPreviousPositionDataFilled) {
                                followUpsDetails.followUp_action_buttons.setVisibility(View.VISIBLE);
                                followUpsDetails.followUp_visit_header.setVisibility(View.VISIBLE);
                                followUpsDetails.followUp_tv.setBackgroundResource(R.drawable.circle);
                            } else {
                                followUpsDetails.followUp_action_buttons.setVisibility(View.GONE);
                                followUpsDetails.followUp_visit_header.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Any other previous step is checked by its own component name.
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
                            // Opens FollowUpsActivity for the first follow-up.
                            Intent intent = new Intent(mContext, FollowUpsActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                    followUpsDetails.followUp_visits_skip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sets the shared skip flag and lets the host activity update the next
                            // step.
                            isFromSkip = true;
                            mContext.onBindNextItemOptions(position);
                        }
                    });
                }
            }

            // A failed fetch leaves the row unchanged.
            @Override
            public void GetDCRFollowUpsFailure(String message) {

            }
        });
        // Starts the follow-up fetch after the callback is set.
        dcrFollowUpsRepository.getDCRFollowUpsBasedOnId(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext));
        // Set again after the fetch starts and outside the callback, so skip is wired even when
        // follow-ups exist.
        followUpsDetails.followUp_visits_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromSkip = true;
                mContext.onBindNextItemOptions(position);
            }
        });

    }

    /**
     * Method binds the required data who have implemented detailed products component while preparing visit details
     * @param holder ViewHolder
     * @param position position of the item
     */
    private void onBindDetailedProducts(final RecyclerView.ViewHolder holder, final int position) {

        // A new repository per bind carries this bind's callback.
        DCRDetailedProductsRepository dcrDetailedProductsRepository = new DCRDetailedProductsRepository(mContext);
        // Registered before the fetch started below.
        dcrDetailedProductsRepository.SetDCRDetailedProductsCB(new DCRDetailedProductsRepository.GetDCRDetailedProductsCB() {
            @Override
            public void getDCRDetailedProductsSuccessCB(List<DCRDetailedProducts> dcrDetailedProductsList) {
                // Replaces the shared list read by the card's click handler.
                dcrDetailedProducts = new ArrayList<>(dcrDetailedProductsList);
                if (dcrDetailedProducts != null && dcrDetailedProducts.size() > 0) {
                    ((DetailedProductsChemist) holder).product_tv.setBackgroundResource(R.drawable.circle);
                    ((DetailedProductsChemist) holder).productHeader.setVisibility(View.GONE);
                    ((DetailedProductsChemist) holder).productCardView.setVisibility(View.VISIBLE);
                    // The product name is read before the empty status and remark fields are
                    // filled in.
                    String productName = dcrDetailedProducts.get(0).getProduct_Name();
                    // Empty business status and remarks on the first product are replaced with the
                    // not-available string in the model object itself, so later reads of that
                    // object see the replacement.
                    if (TextUtils.isEmpty(dcrDetailedProducts.get(0).getBusinessStatusName())) {
                        dcrDetailedProducts.get(0).setBusinessStatusName(mContext.getResources().getString(R.string.not_available_text));
                    }
                    if (TextUtils.isEmpty(dcrDetailedProducts.get(0).getBusiness_Status_Remarks())) {
                        dcrDetailedProducts.get(0).setBusiness_Status_Remarks(mContext.getResources().getString(R.string.not_available_text));
                    }
                    ((DetailedProductsChemist) holder).detailedproduct_businessStatus.setText(dcrDetailedProducts.get(0).getBusinessStatusName());
                    // -1.0 marks a missing business potential and shows the not-available string;
                    // any other value, 0.0 included, is shown via String.valueOf, e.g. 2500.0.
                    if (dcrDetailedProducts.get(0).getBusinessPotential() != -1.0)
                        ((DetailedProductsChemist) holder).detailedproduct_businesspotential.setText(String.valueOf(dcrDetailedProducts.get(0).getBusinessPotential()));
                    else
                        ((DetailedProductsChemist) holder).detailedproduct_businesspotential.setText(mContext.getResources().getString(R.string.not_available_text));
                    ((DetailedProductsChemist) holder).detailedproduct_businessremarks.setText(dcrDetailedProducts.get(0).getBusiness_Status_Remarks());
                    ((DetailedProductsChemist) holder).detailedproduct_name.setText(productName);
                    ((DetailedProductsChemist) holder).detailedproduct_businessStatus.setVisibility(View.VISIBLE);
                    ((DetailedProductsChemist) holder).detailedproduct_businesspotential.setVisibility(View.VISIBLE);
                    ((DetailedProductsChemist) holder).detailedproduct_businessremarks.setVisibility(View.VISIBLE);

                    // The more label and expand icon appear only for two or more products.
                    if (dcrDetailedProducts.size() == 1) {
                        ((DetailedProductsChemist) holder).more_detailed.setVisibility(View.GONE);
                        ((DetailedProductsChemist) holder).expand_detailedproduct.setVisibility(View.GONE);
                    } else {
                        ((DetailedProductsChemist) holder).more_detailed.setVisibility(View.VISIBLE);
                        ((DetailedProductsChemist) holder).expand_detailedproduct.setVisibility(View.VISIBLE);
                    }
                    ((DetailedProductsChemist) holder).productCardView.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // Keeps the side line as tall as the product card.
                                    int height = ((DetailedProductsChemist) holder).productCardView.getHeight();
                                    ((DetailedProductsChemist) holder).product_line.getLayoutParams().height = height;
                                    ((DetailedProductsChemist) holder).product_line.requestLayout();
                                }
                            });

                } else {
                    // Empty products: unless a skip happened, add and skip depend on an earlier
                    // step having data.
                    if (isFromSkip == false) {
                        // Needs one earlier entry, or two when that entry is an accompanist or
                        // digital assets step.
                        String previousDoctorComponentName = mDoctorDetailsDisplayOrderList.get(position - 1).getComponentName();

                        if (previousDoctorComponentName.equalsIgnoreCase("DOCTOR_ACCOMPANIST")) {
                            String previousPreviousDoctorComponentName = mDoctorDetailsDisplayOrderList.get(position - 2).getComponentName();
                            // The host activity reports whether the step two places back has data.
                            boolean isOnedOfPreviousPreviousPositionsHavingDataOrNot = mContext.previousPositionHavingDataOrNot(previousPreviousDoctorComponentName);
                            if (isOnedOfPreviousPreviousPositionsHavingDataOrNot) {
                                ((DetailedProductsChemist) holder).productActionButtons.setVisibility(View.VISIBLE);
                                ((DetailedProductsChemist) holder).productHeader.setVisibility(View.VISIBLE);
                                ((DetailedProductsChemist) holder).product_tv.setBackgroundResource(R.drawable.circle);
                            } else {
                                ((DetailedProductsChemist) holder).productActionButtons.setVisibility(View.GONE);
                                ((DetailedProductsChemist) holder).productHeader.setVisibility(View.VISIBLE);
                            }
                        } else if (previousDoctorComponentName.equalsIgnoreCase("DIGITAL_ASSETS")) {
                            String previousPreviousDoctorComponentName = mDoctorDetailsDisplayOrderList.get(position - 2).getComponentName();
                            boolean isOnedOfPreviousPreviousPositionsHavingDataOrNot = mContext.previousPositionHavingDataOrNot(previousPreviousDoctorComponentName);
                            if (isOnedOfPreviousPreviousPositionsHavingDataOrNot) {
                                ((DetailedProductsChemist) holder).productActionButtons.setVisibility(View.VISIBLE);
                                ((DetailedProductsChemist) holder).productHeader.setVisibility(View.VISIBLE);
                                ((DetailedProductsChemist) holder).product_tv.setBackgroundResource(R.drawable.circle);
                            } else {
                                ((DetailedProductsChemist) holder).productActionButtons.setVisibility(View.GONE);
                                ((DetailedProductsChemist) holder).productHeader.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Any other previous step is checked by its own component name.
                            boolean isOnedOfPreviousPositionsHavingDataOrNot = mContext.previousPositionHavingDataOrNot(previousDoctorComponentName);
                            if (isOnedOfPreviousPositionsHavingDataOrNot) {
                                ((DetailedProductsChemist) holder).productActionButtons.setVisibility(View.VISIBLE);
                                ((DetailedProductsChemist) holder).productHeader.setVisibility(View.VISIBLE);
                                ((DetailedProductsChemist) holder).product_tv.setBackgroundResource(R.drawable.circle);
                            } else {
                                ((DetailedProductsChemist) holder).productActionButtons.setVisibility(View.GONE);
                                ((DetailedProductsChemist) holder).productHeader.setVisibility(View.VISIBLE);
                            }
                        }

						/* if productDetailed mandatory is greater than 0 hide skip button */
                        if (Integer.valueOf(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_DETAILING_MANDATORY_NUMBER.name())) > 0) {
                            ((DetailedProductsChemist) holder).productSkip.setVisibility(View.GONE);
                        }
                    } else {
                        ((DetailedProductsChemist) holder).productActionButtons.setVisibility(View.VISIBLE);
                        ((DetailedProductsChemist) holder).productHeader.setVisibility(View.VISIBLE);
                        ((DetailedProductsChemist) holder).product_tv.setBackgroundResource(R.drawable.circle);
                        /* if productDetailed mandatory is greater than 0 hide skip button */
                        if (Integer.valueOf(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_DETAILING_MANDATORY_NUMBER.name())) > 0) {
                            ((DetailedProductsChemist) holder).productSkip.setVisibility(View.GONE);
                        }
                    }

                    ((DetailedProductsChemist) holder).productHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Sizes the side line to the empty header, which stays visible in
                            // every empty branch.
                            int height = ((DetailedProductsChemist) holder).productHeader.getHeight();
                            ((DetailedProductsChemist) holder).product_line.getLayoutParams().height = height;
                            ((DetailedProductsChemist) holder).product_line.requestLayout();
                        }
                    });
                    ((DetailedProductsChemist) holder).productCardView.setVisibility(View.GONE);
                }
            }

            // A failed fetch leaves the row unchanged.
            @Override
            public void getDCRDetailedProductsFailureCB(String errorMessage) {

            }
        });
        // The fetch passes false as its third argument and starts after the callback is set.
        dcrDetailedProductsRepository.GetDCRDetailedProductsBasedOnDCRIdAndVisitId(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext), false);

        ((DetailedProductsChemist) holder).productAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty header's add sets IS_FROM_DOCTOR_DETAILED_PRODUCT, while the card's
                // add-more and modify buttons send isAddMore and isModify instead.
                Intent productIntent = new Intent(mContext, AddProductsActivity.class);
                productIntent.putExtra("IS_FROM_DOCTOR_DETAILED_PRODUCT", true);
                mContext.startActivity(productIntent);
            }
        });

        ((DetailedProductsChemist) holder).detailed_cv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before leaving, the list is emptied and detached and the first row restored, so
                // the shared container is free for the next expand.
                Intent pintent = new Intent(mContext, AddProductsActivity.class);
                pintent.putExtra("isAddMore", true);
                ((DetailedProductsChemist) holder).detailed_first_ll.setVisibility(View.VISIBLE);
                // Detaches the shared container from this row before the next screen opens.
                detailedExpandLI.removeAllViews();
                ((DetailedProductsChemist) holder).detailed_details_ll.removeView(detailedExpandLI);
                detailedProductExpandFlag = false;
                mContext.startActivity(pintent);
            }
        });
        ((DetailedProductsChemist) holder).detailed_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Modify collapses the list the same way before opening the product screen.
                Intent eintent = new Intent(mContext, AddProductsActivity.class);
                eintent.putExtra("isModify", true);
                ((DetailedProductsChemist) holder).detailed_first_ll.setVisibility(View.VISIBLE);
                detailedExpandLI.removeAllViews();
                ((DetailedProductsChemist) holder).detailed_details_ll.removeView(detailedExpandLI);
                detailedProductExpandFlag = false;
                mContext.startActivity(eintent);
            }
        });

        ((DetailedProductsChemist) holder).productCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A single product is not expandable.
                if (dcrDetailedProducts.size() == 1)
                    return;

                // detailedProductExpandFlag is shared by every detailed products row.
                if (!detailedProductExpandFlag) {

                    detailedExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT));
                    detailedExpandLI.setOrientation(LinearLayout.VERTICAL);
                    int i = 0;
                    TextView[] detailedproduct_details = new TextView[dcrDetailedProducts.size()];
                    View[] detailedline = new View[dcrDetailedProducts.size()];
                    // Each product adds seven views: the bold name, then label and value pairs for
                    // business status, business potential and potential remark, with values
                    // indented 15 pixels.
                    for (DCRDetailedProducts details : dcrDetailedProducts) {

                        TextView productName = new TextView(mContext);
                        productName.setText(details.getProduct_Name());
                        productName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        productName.setTypeface(productName.getTypeface(), Typeface.BOLD);
                        productName.setPadding(0, 12, 0, 0);
                        detailedExpandLI.addView(productName);
                        detailedproduct_details[i] = productName;
                        // Empty status or remarks are filled with the not-available string in the
                        // model, as done for the first product above.
                        if (TextUtils.isEmpty(details.getBusinessStatusName())) {
                            details.setBusinessStatusName(mContext.getResources().getString(R.string.not_available_text));
                        }
                        if (TextUtils.isEmpty(details.getBusiness_Status_Remarks())) {
                            details.setBusiness_Status_Remarks(mContext.getResources().getString(R.string.not_available_text));
                        }

                        // Labels are fixed English strings, not resources.
                        TextView businessStatus = new TextView(mContext);
                        businessStatus.setText("Business Status");
                        businessStatus.setPadding(0, 12, 0, 0);
                        detailedExpandLI.addView(businessStatus);
                        detailedproduct_details[i] = businessStatus;
                        TextView businessStatusName = new TextView(mContext);
                        businessStatusName.setText(details.getBusinessStatusName());
                        businessStatusName.setPadding(15, 12, 0, 0);
                        detailedExpandLI.addView(businessStatusName);
                        detailedproduct_details[i] = businessStatusName;
                        TextView businessPotential = new TextView(mContext);
                        businessPotential.setText("Business Potential");
                        businessPotential.setPadding(0, 12, 0, 0);
                        detailedExpandLI.addView(businessPotential);
                        detailedproduct_details[i] = businessPotential;
                        TextView businessPotentialValue = new TextView(mContext);
                        // -1.0 again marks a missing potential.
                        if (details.getBusinessPotential() != -1.0)
                            businessPotentialValue.setText(String.valueOf(details.getBusinessPotential()));
                        else
                            businessPotentialValue.setText(mContext.getResources().getString(R.string.not_available_text));
                        businessPotentialValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        businessPotentialValue.setPadding(15, 12, 0, 0);
                        detailedExpandLI.addView(businessPotentialValue);
                        detailedproduct_details[i] = businessPotentialValue;
                        TextView potentialRemark = new TextView(mContext);
                        potentialRemark.setText("Potential Remark");
                        potentialRemark.setPadding(0, 12, 0, 0);
                        detailedExpandLI.addView(potentialRemark);
                        detailedproduct_details[i] = potentialRemark;
                        TextView potentialRemarkValue = new TextView(mContext);
                        potentialRemarkValue.setText(details.getBusiness_Status_Remarks());
                        potentialRemarkValue.setPadding(15, 12, 0, 0);
                        detailedExpandLI.addView(potentialRemarkValue);
                        detailedproduct_details[i] = potentialRemarkValue;

                        i++;

                    }
                    ((DetailedProductsChemist) holder).detailed_details_ll.addView(detailedExpandLI);
                    ((DetailedProductsChemist) holder).more_detailed.setVisibility(View.GONE);
                    ((DetailedProductsChemist) holder).detailed_first_ll.setVisibility(View.GONE);
                    ((DetailedProductsChemist) holder).expand_detailedproduct.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                    // Marks the container attached so the next tap collapses.
                    detailedProductExpandFlag = true;

                } else {

                    ((DetailedProductsChemist) holder).more_detailed.setVisibility(View.VISIBLE);
                    ((DetailedProductsChemist) holder).detailed_first_ll.setVisibility(View.VISIBLE);
                    ((DetailedProductsChemist) holder).expand_detailedproduct.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                    // Empties and detaches the container after restoring the first row and more
                    // label.
                    detailedExpandLI.removeAllViews();
                    ((DetailedProductsChemist) holder).detailed_details_ll.removeView(detailedExpandLI);
                    detailedProductExpandFlag = false;
                }

            }
        });

        ((DetailedProductsChemist) holder).productSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the shared skip flag and lets the host activity update the next step.
                isFromSkip = true;
                mContext.onBindNextItemOptions(position);
            }
        });
    }

    /**
     * Loads samples from the field-visit or attendance repository, chosen by
     * isFromDCRAttendanceDoctor, and binds the first product with its batches, or the empty
     * header. The expand, modify, skip and add-more listeners are set outside both callbacks, so
     * they exist on every bind and read dcrSampleProductsList at tap time.
     */
    private void onBindSamplesDetails(RecyclerView.ViewHolder viewHolder, final int position) {

        // Cast once so the callbacks use the typed holder directly.
        final SampleDetails holder = (SampleDetails) viewHolder;
        // Field visits use DCRSampleProductsRepository; attendance visits use the shared
        // attendance repository.
        if (!isFromDCRAttendanceDoctor) {
            DCRSampleProductsRepository dcrSampleProductsRepository = new DCRSampleProductsRepository(mContext);
            // Registered before the fetch started at the end of this branch.
            dcrSampleProductsRepository.SetSampleProductsCB(new DCRSampleProductsRepository.GetSampleProductsCB() {
                @Override
                public void getSampleProductsSuccessCB(List<DCRSampleProducts> sampleProductsList) {
                    // Replaces the shared samples list.
                    dcrSampleProductsList = new ArrayList<>(sampleProductsList);
                    // A filled list shows the card and its action buttons and fills the circle;
                    // both repository paths bind the same way.
                    if (dcrSampleProductsList != null && dcrSampleProductsList.size() > 0) {
                        holder.samples_header.setVisibility(View.GONE);
                        holder.samples_details_cv.setVisibility(View.VISIBLE);
                        holder.samples_tv.setBackgroundResource(R.drawable.circle);
                        holder.samples_action_buttons.setVisibility(View.VISIBLE);
                        // With batches, each batch becomes one line, e.g. B1 with 5 and B2 with 3
                        // give "B1 | 5 units\nB2 | 3 units\n", trailing newline included.
                        if (dcrSampleProductsList.get(0).getProducbatchlist() != null && dcrSampleProductsList.get(0).getProducbatchlist().size() > 0) {
                            holder.samples_name.setText(dcrSampleProductsList.get(0).getProduct_Name());
                            StringBuilder batch = new StringBuilder();
                            for (DCRSampleProducts bl : dcrSampleProductsList.get(0).getProducbatchlist()) {
                                batch.append(bl.getBatch_Number() + " | " + bl.getQuantity_Provided() + " units" + "\n");
                            }
                            holder.samples_quantity.setText(batch.toString());
                        } else {
                            holder.samples_name.setText(dcrSampleProductsList.get(0).getProduct_Name());
                            // Without batches the quantity is shown as a bare number, e.g. "5",
                            // while the expanded list appends " units".
                            holder.samples_quantity.setText(String.valueOf(dcrSampleProductsList.get(0).getQuantity_Provided()));
                        }
                        // The more label and expand icon appear only for two or more products.
                        if (dcrSampleProductsList.size() == 1) {
                            holder.more_samples.setVisibility(View.GONE);
                            holder.expand_samples.setVisibility(View.GONE);
                        } else {
                            holder.more_samples.setVisibility(View.VISIBLE);
                            holder.expand_samples.setVisibility(View.VISIBLE);
                        }
                        holder.samples_details_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Keeps the side line as tall as the samples card.
                                int height = holder.samples_details_cv.getHeight();
                                holder.samples_line.getLayoutParams().height = height;
                                holder.samples_line.requestLayout();
                            }
                        });
                    } else {

                        // Empty samples: unless a skip happened, add depends on an earlier step
                        // having data.
                        if (!isFromSkip) {
                            // This dcrDoctorVisit is a local that hides the adapter field; it is
                            // reassigned to the entry two places back when the previous step is an
                            // accompanist or digital assets step.
                            DCRDoctorVisit dcrDoctorVisit = mDoctorDetailsDisplayOrderList.get(position - 1);
                            if (dcrDoctorVisit.getComponentName().equalsIgnoreCase("DOCTOR_ACCOMPANIST")) {
                                dcrDoctorVisit = mDoctorDetailsDisplayOrderList.get(position - 2);
                                // The host activity reports whether that earlier step has data.
                                if (mContext.previousPositionHavingDataOrNot(dcrDoctorVisit.getComponentName())) {
                                    holder.samples_action_buttons.setVisibility(View.VISIBLE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                    holder.samples_tv.setBackgroundResource(R.drawable.circle);
                                } else {
                                    holder.samples_action_buttons.setVisibility(View.GONE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                }
                            } else if (dcrDoctorVisit.getComponentName().equalsIgnoreCase("DIGITAL_ASSETS")) {
                                dcrDoctorVisit = mDoctorDetailsDisplayOrderList.get(position - 2);
                                if (mContext.previousPositionHavingDataOrNot(dcrDoctorVisit.getComponentName())) {
                                    holder.samples_action_buttons.setVisibility(View.VISIBLE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                    holder.samples_tv.setBackgroundResource(R.drawable.circle);
                                } else {
                                    holder.samples_action_buttons.setVisibility(View.GONE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (mContext.previousPositionHavingDataOrNot(dcrDoctorVisit.getComponentName())) {
                                    holder.samples_action_buttons.setVisibility(View.VISIBLE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                    holder.samples_tv.setBackgroundResource(R.drawable.circle);
                                } else {
                                    holder.samples_action_buttons.setVisibility(View.GONE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            holder.samples_action_buttons.setVisibility(View.VISIBLE);
                            holder.samples_header.setVisibility(View.VISIBLE);
                            holder.samples_tv.setBackgroundResource(R.drawable.circle);
                        }
                        // The card stays hidden while the list is empty.
                        holder.samples_details_cv.setVisibility(View.GONE);
                        // Sizes the side line to the empty header.
                        holder.samples_header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int height = holder.samples_header.getHeight();
                                holder.samples_line.getLayoutParams().height = height;
                                holder.samples_line.requestLayout();
                            }
                        });

                        // Set only in the empty branch: clears the stored sample selection and
                        // opens AddSamplesActivity in ADD mode.
                        holder.sample_details_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing the selection first means the add screen gets no
                                // earlier selection through preferences.
                                PreferenceUtils.setSelectedSamplesList(mContext, null);
                                Intent samplesActivityIntent = new Intent(mContext, AddSamplesActivity.class);
                                samplesActivityIntent.putExtra("KEY_SCREEN_MODE", "ADD");
                                mContext.startActivity(samplesActivityIntent);
                            }
                        });
                    }
                }

                @Override
                public void getSampleProductsFailureCB(String errorMessage) {

                }
            });

            // The ids are read just before the fetch, after the callback is registered.
            int dcrId = PreferenceUtils.getDCRId(mContext);
            int visitId = PreferenceUtils.getDoctorVisitId(mContext);
            dcrSampleProductsRepository.GetDCRSampleProductsBasedOnDCRIdAndVisitId(dcrId, visitId);
        } else {
            // The attendance repository's callback is replaced on each bind before its fetch.
            attendanceDoctorVisitRepository.setGetDoctorSample(new DCRAttendanceDoctorVisitRepository.GetDoctorSample() {

                @Override
                public void getDoctorSampleSuccess(List<DCRSampleProducts> doctorSamples) {
                    // Replaces the same shared list as the field path.
                    dcrSampleProductsList = new ArrayList<>(doctorSamples);
                    // Binding of a filled list matches the field path line for line.
                    if (dcrSampleProductsList != null && dcrSampleProductsList.size() > 0) {
                        holder.samples_header.setVisibility(View.GONE);
                        holder.samples_details_cv.setVisibility(View.VISIBLE);
                        holder.samples_tv.setBackgroundResource(R.drawable.circle);
                        holder.samples_action_buttons.setVisibility(View.VISIBLE);
                        if (dcrSampleProductsList.get(0).getProducbatchlist() != null && dcrSampleProductsList.get(0).getProducbatchlist().size() > 0) {
                            holder.samples_name.setText(dcrSampleProductsList.get(0).getProduct_Name());
                            StringBuilder batch = new StringBuilder();
                            for (DCRSampleProducts bl : dcrSampleProductsList.get(0).getProducbatchlist()) {
                                batch.append(bl.getBatch_Number() + " | " + bl.getQuantity_Provided() + " units" + "\n");
                            }
                            holder.samples_quantity.setText(batch.toString());
                        } else {
                            holder.samples_name.setText(dcrSampleProductsList.get(0).getProduct_Name());
                            holder.samples_quantity.setText(String.valueOf(dcrSampleProductsList.get(0).getQuantity_Provided()));
                        }
                        if (dcrSampleProductsList.size() == 1) {
                            holder.more_samples.setVisibility(View.GONE);
                            holder.expand_samples.setVisibility(View.GONE);
                        } else {
                            holder.more_samples.setVisibility(View.VISIBLE);
                            holder.expand_samples.setVisibility(View.VISIBLE);
                        }
                        holder.samples_details_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int height = holder.samples_details_cv.getHeight();
                                holder.samples_line.getLayoutParams().height = height;
                                holder.samples_line.requestLayout();
                            }
                        });
                    } else {

                        // Same look-back rule as the field path.
                        if (!isFromSkip) {

                            DCRDoctorVisit dcrDoctorVisit = mDoctorDetailsDisplayOrderList.get(position - 1);
                            if (dcrDoctorVisit.getComponentName().equalsIgnoreCase("DOCTOR_ACCOMPANIST")) {
                                dcrDoctorVisit = mDoctorDetailsDisplayOrderList.get(position - 2);
                                if (mContext.previousPositionHavingDataOrNot(dcrDoctorVisit.getComponentName())) {
                                    holder.samples_action_buttons.setVisibility(View.VISIBLE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                    holder.samples_tv.setBackgroundResource(R.drawable.circle);
                                } else {
                                    holder.samples_action_buttons.setVisibility(View.GONE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                }
                            } else if (dcrDoctorVisit.getComponentName().equalsIgnoreCase("DIGITAL_ASSETS")) {
                                dcrDoctorVisit = mDoctorDetailsDisplayOrderList.get(position - 2);
                                if (mContext.previousPositionHavingDataOrNot(dcrDoctorVisit.getComponentName())) {
                                    holder.samples_action_buttons.setVisibility(View.VISIBLE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                    holder.samples_tv.setBackgroundResource(R.drawable.circle);
                                } else {
                                    holder.samples_action_buttons.setVisibility(View.GONE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (mContext.previousPositionHavingDataOrNot(dcrDoctorVisit.getComponentName())) {
                                    holder.samples_action_buttons.setVisibility(View.VISIBLE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                    holder.samples_tv.setBackgroundResource(R.drawable.circle);
                                } else {
                                    holder.samples_action_buttons.setVisibility(View.GONE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            holder.samples_action_buttons.setVisibility(View.VISIBLE);
                            holder.samples_header.setVisibility(View.VISIBLE);
                            holder.samples_tv.setBackgroundResource(R.drawable.circle);
                        }
                        // The card stays hidden while the list is empty.
                        holder.samples_details_cv.setVisibility(View.GONE);
                        holder.samples_header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int height = holder.samples_header.getHeight();
                                holder.samples_line.getLayoutParams().height = height;
                                holder.samples_line.requestLayout();
                            }
                        });
                        // The attendance add also sets IS_FROM_ATTENDANCE_DOCTOR_SAMPLE.
                        holder.sample_details_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreferenceUtils.setSelectedSamplesList(mContext, null);
                                Intent samplesActivityIntent = new Intent(mContext, AddSamplesActivity.class);
                                // Marks the samples screen as opened for an attendance doctor.
                                samplesActivityIntent.putExtra("IS_FROM_ATTENDANCE_DOCTOR_SAMPLE", true);
                                samplesActivityIntent.putExtra("KEY_SCREEN_MODE", "ADD");
                                mContext.startActivity(samplesActivityIntent);
                            }
                        });
                    }
                }

                @Override
                public void getDoctorSampleFailure(String errorMessage) {

                }
            });

            // Starts the attendance samples fetch after the callback is set.
            attendanceDoctorVisitRepository.getDCRAttendanceDoctorSampleBasedOn(PreferenceUtils.getDCRId(mContext),
                    PreferenceUtils.getDoctorVisitId(mContext));
        }

        // The expand listener is set on every bind, whatever the fetch returns.
        holder.samples_details_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single product is not expandable; the list must already be loaded, since this
                // handler reads dcrSampleProductsList when tapped.
                if (dcrSampleProductsList.size() == 1) {
                    return;
                }
                // samplesExpandFlag is shared by every samples row.
                if (samplesExpandFlag == false) {
                    samplesExpandLl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    samplesExpandLl.setOrientation(LinearLayout.VERTICAL);
                    TextView textViews[] = new TextView[dcrSampleProductsList.size()];
                    int i = 0;
                    // Two views per product: the bold name, then either its batch lines or its
                    // quantity with " units".
                    for (DCRSampleProducts products : dcrSampleProductsList) {
                        TextView tvName = new TextView(mContext);
                        TextView tvValue = new TextView(mContext);
                        if (products.getProducbatchlist() != null && products.getProducbatchlist().size() > 0) {
                            tvName.setText(products.getProduct_Name());
                            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            tvName.setTypeface(tvName.getTypeface(), Typeface.BOLD);
                            tvName.setPadding(0, 12, 0, 0);
                            StringBuilder batch = new StringBuilder();
                            for (DCRSampleProducts bl : products.getProducbatchlist()) {
                                batch.append(bl.getBatch_Number() + " | " + bl.getQuantity_Provided() + " units" + "\n");
                            }
                            // The batch StringBuilder is passed as a CharSequence, keeping the
                            // trailing newline of its last line.
                            tvValue.setText(batch);
                            tvValue.setPadding(0, 10, 0, 0);
                        } else {
                            tvName.setText(products.getProduct_Name());
                            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            tvName.setTypeface(tvName.getTypeface(), Typeface.BOLD);
                            tvName.setPadding(0, 12, 0, 0);
                            // e.g. a quantity of 5 shows "5 units".
                            tvValue.setText(products.getQuantity_Provided() + " units");
                            tvValue.setPadding(0, 10, 0, 0);
                        }

                        samplesExpandLl.addView(tvName);
                        textViews[i] = tvName;
                        samplesExpandLl.addView(tvValue);
                        textViews[i] = tvValue;

                        i++;
                    }
                    holder.samples_details_ll.addView(samplesExpandLl);
                    holder.more_samples.setVisibility(View.GONE);
                    holder.samples_first_ll.setVisibility(View.GONE);
                    holder.expand_samples.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                    // Marks the container attached so the next tap collapses.
                    samplesExpandFlag = true;
                } else {
                    holder.more_samples.setVisibility(View.VISIBLE);
                    holder.samples_first_ll.setVisibility(View.VISIBLE);
                    holder.expand_samples.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                    // Empties and detaches the container after restoring the first row.
                    samplesExpandLl.removeAllViews();
                    holder.samples_details_ll.removeView(samplesExpandLl);
                    samplesExpandFlag = false;
                }
            }
        });

        // Modify differs by mode: field visits open the quantity editor with the current samples,
        // while attendance visits reopen the add screen with no selection.
        holder.sample_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field path: converts every loaded sample to a SampleProducts entry and stores
                // them in preferences before starting the editor.
                if (!isFromDCRAttendanceDoctor) {
                    Intent editSamplesIntent = new Intent(mContext, AddSamplesQuantityActivity.class);
                    editSamplesIntent.putExtra("IS_FROM_CUSTOMER_SAMPLE_MODIFY", true);
                    // Built from dcrSampleProductsList as loaded by the last callback.
                    List<SampleProducts> pList = new ArrayList<>();
                    for (DCRSampleProducts dcrProduct : dcrSampleProductsList) {
                        SampleProducts product = new SampleProducts();
                        product.setProduct_Name(dcrProduct.getProduct_Name());
                        product.setProduct_Code(dcrProduct.getProduct_Code());
                        product.setProduct_Id(dcrProduct.getProduct_Id());
                        product.setQuantity_Provided(dcrProduct.getQuantity_Provided());
                        product.setProduct_Type_Name(dcrProduct.getProduct_Type_Name());
                        // Min and max counts are copied here but not in the add-more path below.
                        product.setMin_Count(dcrProduct.getMin_Count());
                        product.setMax_Count(dcrProduct.getMax_Count());
                        product.setFlag(true);
                        // Current stock gets the quantity already provided added back, e.g. stock
                        // 10 with 4 provided is stored as 14.
                        product.setCurrent_Stock(dcrProduct.getCurrent_Stock() + dcrProduct.getQuantity_Provided());
                        pList.add(product);
                    }
                    // The list goes through preferences, not the intent.
                    PreferenceUtils.setSelectedSamplesList(mContext, pList);
                    mContext.startActivity(editSamplesIntent);
                } else {
                    // Attendance modify clears the selection and opens the add screen in ADD mode.
                    PreferenceUtils.setSelectedSamplesList(mContext, null);
                    Intent samplesActivityIntent = new Intent(mContext, AddSamplesActivity.class);
                    samplesActivityIntent.putExtra("IS_FROM_ATTENDANCE_DOCTOR_SAMPLE", true);
                    samplesActivityIntent.putExtra("KEY_SCREEN_MODE", "ADD");
                    mContext.startActivity(samplesActivityIntent);
                }
            }
        });

        holder.sample_details_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared skip flag and lets the host activity update the next step.
                isFromSkip = true;
                mContext.onBindNextItemOptions(position);
            }
        });

        // Add-more on the card: field visits carry the current samples forward, while attendance
        // visits start the add screen with nothing selected.
        holder.samples_cv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFromDCRAttendanceDoctor) {
                    Intent editSamplesIntent = new Intent(mContext, AddSamplesActivity.class);
                    editSamplesIntent.putExtra("IS_FROM_CUSTOMER_SAMPLE_ADD_MORE", true);
                    List<SampleProducts> pList;
                    // With no loaded samples the selection in preferences is left as it was, and
                    // the add screen opens with only the add-more and mode extras.
                    if (dcrSampleProductsList != null && dcrSampleProductsList.size() > 0) {
                        pList = new ArrayList<>();
                        for (DCRSampleProducts dcrProduct : dcrSampleProductsList) {
                            SampleProducts product = new SampleProducts();
                            product.setProduct_Name(dcrProduct.getProduct_Name());
                            product.setProduct_Code(dcrProduct.getProduct_Code());
                            product.setProduct_Id(dcrProduct.getProduct_Id());
                            product.setQuantity_Provided(dcrProduct.getQuantity_Provided());
                            product.setProduct_Type_Name(dcrProduct.getProduct_Type_Name());
                            product.setFlag(true);
                            product.setCurrent_Stock(dcrProduct.getCurrent_Stock() + dcrProduct.getQuantity_Provided());
                            pList.add(product);
                        }
                        // Logs how many samples are carried forward.
                        Log.d("SampleListSize Intent", pList.size() + "");
                        // The stored selection is cleared and then replaced with the converted
                        // list.
                        PreferenceUtils.setSelectedSamplesList(mContext, null);
                        PreferenceUtils.setSelectedSamplesList(mContext, pList);
                    }
                    // Both branches open the screen in ADD mode.
                    editSamplesIntent.putExtra("KEY_SCREEN_MODE", "ADD");
                    mContext.startActivity(editSamplesIntent);
                } else {
                    // Attendance add-more clears the selection first.
                    PreferenceUtils.setSelectedSamplesList(mContext, null);
                    Intent samplesActivityIntent = new Intent(mContext, AddSamplesActivity.class);
                    samplesActivityIntent.putExtra("IS_FROM_ATTENDANCE_DOCTOR_SAMPLE", true);
                    samplesActivityIntent.putExtra("KEY_SCREEN_MODE", "ADD");
                    mContext.startActivity(samplesActivityIntent);
                }
            }
        });
    }


    /**
     * Loads the chemist visits recorded under this doctor visit and shows the first chemist with
     * its POB amount, or the empty header. Both the empty header's add button and the card's add
     * button go through checkToShowAccompanistOrNot, which picks the chemist or accompanist list
     * screen. The card's expand listener and the skip listener are set outside the callback on
     * every bind.
     */
    private void onBindChemistVisitDetails(final RecyclerView.ViewHolder holder, final int position) {
        DCRChemistsVisitRepository dcrChemistsVisitRepository = new DCRChemistsVisitRepository(mContext);
        // Registered before the fetch started below.
        dcrChemistsVisitRepository.setGetDCRChemistVisitCB(new DCRChemistsVisitRepository.GetChemistVisitCB() {
            @Override
            public void getDCRChemistsVisitSuccessCB(List<DCRChemistVisit> dcrChemistVisitMasters) {
                // Stores a new ArrayList, which the Serializable extra relies on.
                dcrChemistVisitList = new ArrayList<>(dcrChemistVisitMasters);

                if (dcrChemistVisitList != null && dcrChemistVisitList.size() > 0) {
                    ((ChemistVisitRCPADetails) holder).chemist_tv.setBackgroundResource(R.drawable.circle);
                    ((ChemistVisitRCPADetails) holder).chemist_visit_header.setVisibility(View.GONE);
                    ((ChemistVisitRCPADetails) holder).chemist_details_cv.setVisibility(View.VISIBLE);

                    // A null chemist name leaves the name view unchanged.
                    if (dcrChemistVisitList.get(0).getChemist_Name() != null) {
                        ((ChemistVisitRCPADetails) holder).chemist_name.setText(dcrChemistVisitList.get(0).getChemist_Name());
                    }

                    // POB_Amount is a string; a non-empty value reads e.g. "POB :250 | RCPA", an
                    // empty one "POB : NA | RCPA".
                    if (!TextUtils.isEmpty(dcrChemistVisitList.get(0).getPOB_Amount())) {
                        ((ChemistVisitRCPADetails) holder).chemist_details.setText("POB :" + dcrChemistVisitList.get(0).getPOB_Amount() + " | RCPA");
                    } else {
                        ((ChemistVisitRCPADetails) holder).chemist_details.setText("POB : NA | RCPA");
                    }
                    // Only a single chemist hides the more label and expand icon; with several
                    // their visibility is left as inflated or last bound.
                    if (dcrChemistVisitList.size() == 1) {
                        ((ChemistVisitRCPADetails) holder).more_chemist.setVisibility(View.GONE);
                        ((ChemistVisitRCPADetails) holder).chemists_expand.setVisibility(View.GONE);
                    }

                    ((ChemistVisitRCPADetails) holder).chemist_visit_add_cv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The card's add opens the same picker as the empty header's add.
                            checkToShowAccompanistOrNot();
                        }
                    });

                    ((ChemistVisitRCPADetails) holder).chemist_modify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Modify opens ChemistModify with no extras.
                            Intent intent = new Intent(mContext, ChemistModify.class);
                            mContext.startActivity(intent);
                        }
                    });


                    ((ChemistVisitRCPADetails) holder).chemist_details_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Keeps the side line as tall as the chemist card.
                            int heightOfNotes = ((ChemistVisitRCPADetails) holder).chemist_details_cv.getHeight();
                            ViewGroup.LayoutParams layoutParams = ((ChemistVisitRCPADetails) holder).chemist_line.getLayoutParams();
                            layoutParams.height = heightOfNotes;
                            ((ChemistVisitRCPADetails) holder).chemist_line.requestLayout();
                        }
                    });

                } else {
                    // dcrDoctor holds the entry two places back when one is needed and stays null
                    // when the previous step decides directly.
                    DCRDoctorVisit dcrDoctor=null;
                    // Empty list: unless a skip happened, add depends on an earlier step having
                    // data.
                    if (!isFromSkip) {
                        DCRDoctorVisit dcrDoctorVisit = mDoctorDetailsDisplayOrderList.get(position - 1);

                        if (dcrDoctorVisit.getComponentName().equalsIgnoreCase("DOCTOR_ACCOMPANIST")) {
                            dcrDoctor = mDoctorDetailsDisplayOrderList.get(position - 2);

                            if (mContext.previousPositionHavingDataOrNot(dcrDoctor.getComponentName())) {
                                ((ChemistVisitRCPADetails) holder).chemist_action_buttons.setVisibility(View.VISIBLE);
                                ((ChemistVisitRCPADetails) holder).chemist_visit_header.setVisibility(View.VISIBLE);
                                ((ChemistVisitRCPADetails) holder).chemist_tv.setBackgroundResource(R.drawable.circle);
                            } else {
                                ((ChemistVisitRCPADetails) holder).chemist_action_buttons.setVisibility(View.GONE);
                                ((ChemistVisitRCPADetails) holder).chemist_visit_header.setVisibility(View.VISIBLE);
                            }

                        } else if (dcrDoctorVisit.getComponentName().equalsIgnoreCase("DIGITAL_ASSETS")) {
                            dcrDoctor = mDoctorDetailsDisplayOrderList.get(position - 2);
                            if (mContext.previousPositionHavingDataOrNot(dcrDoctor.getComponentName())) {
                                ((ChemistVisitRCPADetails) holder).chemist_action_buttons.setVisibility(View.VISIBLE);
                                ((ChemistVisitRCPADetails) holder).chemist_visit_header.setVisibility(View.VISIBLE);
                                ((ChemistVisitRCPADetails) holder).chemist_tv.setBackgroundResource(R.drawable.circle);
                            } else {
                                ((ChemistVisitRCPADetails) holder).chemist_action_buttons.setVisibility(View.GONE);
                                ((ChemistVisitRCPADetails) holder).chemist_visit_header.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mContext.previousPositionHavingDataOrNot(dcrDoctorVisit.getComponentName())) {
                                ((ChemistVisitRCPADetails) holder).chemist_action_buttons.setVisibility(View.VISIBLE);
                                ((ChemistVisitRCPADetails) holder).chemist_visit_header.setVisibility(View.VISIBLE);
                                ((ChemistVisitRCPADetails) holder).chemist_tv.setBackgroundResource(R.drawable.circle);
                            } else {
                                ((ChemistVisitRCPADetails) holder).chemist_action_buttons.setVisibility(View.GONE);
                                ((ChemistVisitRCPADetails) holder).chemist_visit_header.setVisibility(View.VISIBLE);
                            }
                        }
                        // Also hides skip when chemist visits are mandatory, repeating the check
                        // made in onBindViewHolder.
                        int mandatoryValue =  Integer.valueOf(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_MANDATORY_NUMBER.name()));
                        if (mandatoryValue > 0) {

                            ((ChemistVisitRCPADetails) holder).chemist_visits_skip.setVisibility(View.GONE);
                        }
                    }else {

                         ((ChemistVisitRCPADetails) holder).chemist_action_buttons.setVisibility(View.VISIBLE);
                         ((ChemistVisitRCPADetails) holder).chemist_visit_header.setVisibility(View.VISIBLE);
                         ((ChemistVisitRCPADetails) holder).chemist_tv.setBackgroundResource(R.drawable.circle);

                        // After a skip the same mandatory rule still hides this row's skip.
                        int mandatoryValue =  Integer.valueOf(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_MANDATORY_NUMBER.name()));
                        if (mandatoryValue > 0) {

                            ((ChemistVisitRCPADetails) holder).chemist_visits_skip.setVisibility(View.GONE);
                        }
                    }
                    ((ChemistVisitRCPADetails) holder).chemist_details_cv.setVisibility(View.GONE);
                    ((ChemistVisitRCPADetails) holder).chemist_visits_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The empty header's add goes through the same picker choice.
                            checkToShowAccompanistOrNot();
                        }
                    });

                    ((ChemistVisitRCPADetails) holder).chemist_visit_header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Sizes the side line to the empty header.
                            int heightOfNotes = ((ChemistVisitRCPADetails) holder).chemist_visit_header.getHeight();
                            ViewGroup.LayoutParams layoutParams = ((ChemistVisitRCPADetails) holder).chemist_line.getLayoutParams();
                            layoutParams.height = heightOfNotes;
                            ((ChemistVisitRCPADetails) holder).chemist_line.requestLayout();
                        }
                    });
                }
            }

            @Override
            public void getDCRChemistsVisitFailureCB(String msg) {
                // A failed chemist fetch is written to the debug log; the row itself is not
                // changed.
                Log.d("Chemist Error", msg);
            }
        });

        // Starts the chemist fetch after the callback is set.
        dcrChemistsVisitRepository.GetChemistVisitBasedOnDCRIdAndVisitId(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext));

        ((ChemistVisitRCPADetails) holder).chemist_details_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A single chemist is not expandable; the list must already be loaded when tapped.
                if (dcrChemistVisitList.size() == 1) {
                    return;
                }

                // chemistExpandFlag is shared by every chemist row.
                if (!chemistExpandFlag) {
                    chemistExpandLl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    chemistExpandLl.setOrientation(LinearLayout.VERTICAL);
                    int i = 0;
                    TextView[] text = new TextView[dcrChemistVisitList.size()];

                    // Two views per chemist: the bold name, then the POB line.
                    for (DCRChemistVisit doctor_cheamist : dcrChemistVisitList) {
                        TextView textView = new TextView(mContext);
                        textView.setText(doctor_cheamist.getChemist_Name());
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                        textView.setPadding(0, 12, 0, 0);

                        chemistExpandLl.addView(textView);

                        text[i] = textView;

                        TextView textView_current = new TextView(mContext);

                        // A non-empty POB shows as in the collapsed card.
                        if (!TextUtils.isEmpty(doctor_cheamist.getPOB_Amount())) {
                            textView_current.setText("POB :" + doctor_cheamist.getPOB_Amount() + " | RCPA");
                        } else {
                            // In the expanded list an empty POB shows only the not-available
                            // string, not the "POB : NA | RCPA" text of the collapsed card.
                            textView_current.setText(mContext.getResources().getString(R.string.not_available_text));
                        }

                        textView_current.setPadding(0, 10, 0, 0);

                        chemistExpandLl.addView(textView_current);

                        text[i] = textView_current;
                        i++;

                    }
                    ((ChemistVisitRCPADetails) holder).chemist_details_ll.addView(chemistExpandLl);
                    ((ChemistVisitRCPADetails) holder).more_chemist.setVisibility(View.GONE);
                    ((ChemistVisitRCPADetails) holder).chemist_first_ll.setVisibility(View.GONE);
                    ((ChemistVisitRCPADetails) holder).chemists_expand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                    // Marks the container attached so the next tap collapses.
                    chemistExpandFlag = true;
                } else {
                    ((ChemistVisitRCPADetails) holder).more_chemist.setVisibility(View.VISIBLE);
                    ((ChemistVisitRCPADetails) holder).chemist_first_ll.setVisibility(View.VISIBLE);
                    ((ChemistVisitRCPADetails) holder).chemists_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                    // Empties and detaches the container after restoring the first row.
                    chemistExpandLl.removeAllViews();
                    ((ChemistVisitRCPADetails) holder).chemist_details_ll.removeView(chemistExpandLl);
                    chemistExpandFlag = false;
                }
            }
        });
        ((ChemistVisitRCPADetails) holder).chemist_visits_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared skip flag and lets the host activity update the next step.
                isFromSkip = true;
                mContext.onBindNextItemOptions(position);
            }
        });
    }


    /**
     * Chooses which chemist picker to open. If the DCR header has accompanists and the
     * SHOW_ACCOMPANISTS_DATA privilege lists CHEMIST, AccompanistListActivity opens; otherwise
     * ChemistListActivity does. Every path first stores -1 as the DCR chemist visit id and passes
     * the loaded chemist visits as the selectedChemist extra.
     */
    private void checkToShowAccompanistOrNot() {
        int accompanistCount = 0;
        // The count comes from the DCR header, not from this visit.
        accompanistCount = dcrHeaderRepository.getAccompanistCount(PreferenceUtils.getDCRId(mContext));
        if (accompanistCount > 0) {
            PrivilegeUtil privilegeutil = new PrivilegeUtil(mContext);
            // Read into the shared field just before showAccChemistValidation, which reads the
            // field rather than taking a parameter.
            showAccompanistChemist = privilegeutil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name());
            // CHEMIST in the privilege list sends the user to the accompanist list first.
            if (showAccChemistValidation()) {
                Intent intent = new Intent(mContext, AccompanistListActivity.class);
                // -1 is stored before each launch, in all three branches.
                PreferenceUtils.setDCRChemistVisitId(mContext, -1);
                // The Serializable cast holds because the chemist callback always stores a new
                // ArrayList; before that callback the field is null and a null extra is passed.
                intent.putExtra("selectedChemist", (Serializable) dcrChemistVisitList);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, ChemistListActivity.class);
                PreferenceUtils.setDCRChemistVisitId(mContext, -1);
                intent.putExtra("selectedChemist", (Serializable) dcrChemistVisitList);
                mContext.startActivity(intent);
            }
        } else {
            // No accompanists in the header: the chemist list opens directly.
            Intent intent = new Intent(mContext, ChemistListActivity.class);
            PreferenceUtils.setDCRChemistVisitId(mContext, -1);
            intent.putExtra("selectedChemist", (Serializable) dcrChemistVisitList);
            mContext.startActivity(intent);
        }

    }

    // True when the comma-separated accompanist data privilege contains CHEMIST.
    public boolean showAccChemistValidation() {
        // Entries are compared without trimming, so "DOCTOR,CHEMIST" matches but "DOCTOR, CHEMIST"
        // does not; a null or empty privilege returns false.
        if (!TextUtils.isEmpty(showAccompanistChemist)) {
            String[] showAccArray = showAccompanistChemist.split(",");
            // Returns on the first matching entry.
            for (String privFlag : showAccArray) {
                if ("CHEMIST".equalsIgnoreCase(privFlag)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Loads the accompanists stored for an existing doctor visit and, when DCR_INHERITANCE is
     * above 0, marks each accompanist with inherited data 2 whose region differs from the doctor's
     * region as only for the doctor, before drawing the list with bindDoctorAccompanists. It reads
     * dcrDoctorVisit, so the details row must have loaded it.
     */
    private void onBindDoctorAccompanist(final RecyclerView.ViewHolder holder, final int position) {
        // Replaces the shared repository's callback before the fetch below.
        dcrDoctorAccompanistRepository.setDoctorAccompanistCB(new DCRDoctorAccompanistRepository.GetDoctorAccompanistCB() {
            @Override
            public void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> dcrDoctorAccompanistList) {

                doctorAccompanistList = new ArrayList<>(dcrDoctorAccompanistList);
                // DCR_INHERITANCE must be integer text for parseInt.
                int inherFlag = Integer.parseInt(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_INHERITANCE.name()));
                if(inherFlag > 0) {
                    for(DCRDoctorAccompanist d : doctorAccompanistList) {
                        // With no doctor region no accompanist is marked.
                        if(dcrDoctorVisit.getDoctor_Region_Code()!=null){
                            if(d.getCustomerInheritedData() == 2) {
                                // e.g. an accompanist region "R1" against a doctor region "R2"
                                // sets Is_Only_For_Doctor to 1, so its row shows no with both
                                // buttons disabled; the comparison ignores case.
                                if(!d.getAcc_Region_Code().equalsIgnoreCase(dcrDoctorVisit.getDoctor_Region_Code())) {
                                    d.setIs_Only_For_Doctor(1);
                                }
                            }
                        }
                    }
                }
                // Draws from doctorAccompanistList, just assigned above.
                bindDoctorAccompanists(holder,position,true);
            }

            @Override
            public void getDoctorAccompanistFailureCB(String msg) {
                // Failures are logged with an empty message and the row is left unchanged.
                Log.d("Failure...", "");
            }
        });
        // Starts the fetch for this visit after the callback is set.
        dcrDoctorAccompanistRepository.mDoctorAccompanistByDcrIdAndVisitIDForDoctorVisit(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext));
    }

    /**
     * Used when no visit id is stored: loads the accompanists of the whole DCR header. With
     * inheritance on, every accompanist with inherited data 2 is marked only for the doctor, with
     * no region comparison. An empty result draws nothing, so the row's header and card keep their
     * current visibility.
     */
    private void onBindDCRAccompanistDetails(final RecyclerView.ViewHolder holder, final int position) {
        dcrDoctorAccompanistRepository.setDoctorAccompanistCB(new DCRDoctorAccompanistRepository.GetDoctorAccompanistCB() {
            @Override
            public void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> dcrDoctorAccompanistList) {
                Log.d("testing=====","show==="+dcrDoctorAccompanistList.size());

                // doctorAccompanistList is replaced only for a non-empty result.
                if(dcrDoctorAccompanistList != null && dcrDoctorAccompanistList.size() > 0){
                    doctorAccompanistList = new ArrayList<>(dcrDoctorAccompanistList);
                    // Same integer-text requirement as the visit path.
                    int inherFlag = Integer.parseInt(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_INHERITANCE.name()));
                    if(inherFlag > 0) {
                        for(DCRDoctorAccompanist d : doctorAccompanistList) {
                            // Unlike the visit path, no region test: any inherited-data-2
                            // accompanist is only for the doctor.
                            if(d.getCustomerInheritedData() == 2) {
                                d.setIs_Only_For_Doctor(1);
                            }
                        }
                    }
                    bindDoctorAccompanists(holder,position,true);
                }
            }

            @Override
            public void getDoctorAccompanistFailureCB(String msg) {
                Log.d("Failure...", "");
            }
        });
        // Starts the fetch for the DCR header after the callback is set.
        dcrDoctorAccompanistRepository.fetchDCRAccompanistByDcrId(PreferenceUtils.getDCRId(mContext));

    }

    /**
     * Rebuilds the accompanist card from doctorAccompanistList, one inflated row per accompanist
     * with yes and no radio buttons for whether the call was accompanied. For a visit id above -1
     * the saved choice is shown; otherwise a default is picked from the inheritance and
     * ACCOMPANISTS_VALID_IN_DOC_VISITS privileges and written into the model. An empty list shows
     * the header and hides the card and buttons.
     */
    private void bindDoctorAccompanists(final RecyclerView.ViewHolder holder, int position, boolean isBack) {

        Log.d("testing","remove while show");
        // The row container is emptied before the loop, so a rebind replaces the accompanist rows
        // instead of appending to them.
        if (doctorAccompanistList != null && doctorAccompanistList.size() > 0) {
            ((AccompanistDetails) holder).accompanistDetailsLl.setVisibility(View.VISIBLE);
            ((AccompanistDetails) holder).accompanistCard.setVisibility(View.VISIBLE);
            ((AccompanistDetails) holder).accompanist_header.setVisibility(View.GONE);
            ((AccompanistDetails) holder).accompanistDetailsLl.removeAllViews();

            // The inflater comes from the host activity's system service.
            LayoutInflater inflater =
                    (LayoutInflater) mContext.
                            getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // count is 1-based, so the last row, where count equals the list size, hides its
            // divider.
            int count = 0;
            for (DCRDoctorAccompanist dcrAccompanistObj : doctorAccompanistList) {
                count++;
                // Inflated with a null parent, so the row's root layout params from XML are not
                // applied before it is added.
                View v = inflater.inflate(R.layout.dcr_doctor_visit_accompanist_list_items, null);
                CustomFontTextView accompanistNameTv = (CustomFontTextView) v.findViewById(R.id.accompanistName);
                CustomFontTextView independentCallTv = (CustomFontTextView) v.findViewById(R.id.independentcall);
                View accompanistCallParentView = v.findViewById(R.id.accompanistcallparentview);
                View divider = v.findViewById(R.id.divider);
                final RadioButton yes = (RadioButton) v.findViewById(R.id.yes);
                final RadioButton no = (RadioButton) v.findViewById(R.id.no);

                // The test here is greater than -1, so a stored visit id of 0, which
                // onBindViewHolder treats as no visit, takes this branch too.
                if (PreferenceUtils.getDoctorVisitId(mContext) > -1) {
                    // AccompainedCall 1 checks yes, 0 checks no, and any other value, such as 99,
                    // leaves both unchecked.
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

                    // For an inherited accompanist (data 2) in the same region as a doctor whose
                    // region is set, no is disabled, so no cannot be chosen for that row.
                    if (!TextUtils.isEmpty(dcrDoctorVisit.getDoctor_Region_Code()) && dcrAccompanistObj.getCustomerInheritedData() == 2
                            && dcrAccompanistObj.getAcc_Region_Code().equalsIgnoreCase(dcrDoctorVisit.getDoctor_Region_Code())) {
                        no.setEnabled(false);
                    }
                } else {
                    // Without a stored visit the default depends on DCR_INHERITANCE: at 0,
                    // ACCOMPANISTS_VALID_IN_DOC_VISITS "No" preselects yes and stores 1, and any
                    // other value leaves both unchecked and stores 99.
                    if(Integer.parseInt(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_INHERITANCE.name())) == 0){
                        // Compared case-insensitively with "No".
                        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.ACCOMPANISTS_VALID_IN_DOC_VISITS.name()).equalsIgnoreCase("No")) {
                            yes.setChecked(true);
                            no.setChecked(false);
                            dcrAccompanistObj.setAccompainedCall(1);
                        } else {
                            yes.setChecked(false);
                            no.setChecked(false);
                            // 99 is the value shown as neither yes nor no on a later bind.
                            dcrAccompanistObj.setAccompainedCall(99);
                        }
                    }else {

                        // With inheritance on, an inherited accompanist (data 2) not marked only
                        // for the doctor is fixed to yes with no disabled; others follow the
                        // ACCOMPANISTS_VALID_IN_DOC_VISITS rule.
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

                // The employee name is trimmed; a null name leaves the inflated text.
                if (dcrAccompanistObj.getEmployeeName() != null) {
                    accompanistNameTv.setText(dcrAccompanistObj.getEmployeeName().trim());
                }

                // Only-for-doctor overrides every choice above: no is checked, both buttons are
                // disabled and 0 is stored, and the call-time view keeps its inflated visibility.
                if (dcrAccompanistObj.getIs_Only_For_Doctor() == 1) {
                    yes.setChecked(false);
                    no.setChecked(true);
                    yes.setEnabled(false);
                    no.setEnabled(false);
                    dcrAccompanistObj.setAccompainedCall(0);
                } else {
                    accompanistCallParentView.setVisibility(View.VISIBLE);
                    // The independent call time shows start and end joined by " - " when both are
                    // present; otherwise the view gets the not-available string without being made
                    // visible.
                    if (!TextUtils.isEmpty(dcrAccompanistObj.getAcc_Start_Time()) && !TextUtils.isEmpty(dcrAccompanistObj.getAcc_End_Time())) {
                        independentCallTv.setVisibility(View.VISIBLE);
                        independentCallTv.setText(dcrAccompanistObj.getAcc_Start_Time() + " - " + dcrAccompanistObj.getAcc_End_Time());
                    } else {
                        independentCallTv.setText(R.string.not_available_text);
                    }
                }
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Choosing yes marks the DCR unapproved and stores 1 in the model; the
                        // repository row is updated only for a visit id above -1, otherwise the
                        // choice stays in the model object.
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
                        // Choosing no stores 0; the DCR is marked unapproved and the repository
                        // updated only for a visit id above -1, unlike yes, which marks the DCR
                        // unapproved in every case.
                        dcrAccompanistObj.setAccompainedCall(0);
                        yes.setChecked(false);
                        if (PreferenceUtils.getDoctorVisitId(mContext) > -1) {
                            dcrHeaderRepository.setUnapprovedDCRStatus(PreferenceUtils.getDCRId(mContext));
                            dcrDoctorAccompanistRepository.updateDCRAccompanistWithDCRIDVisitID(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext), dcrAccompanistObj.getAcc_User_Code(), 0);
                        }
                    }
                });
                // The last row hides its divider.
                if (count == doctorAccompanistList.size()) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                ((AccompanistDetails) holder).accompanistCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Keeps the side line as tall as the card, which grows with each added
                        // row.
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
     * Fills the doctor visit details row. With a stored visit id it reloads dcrDoctorVisit from
     * the field or attendance repository; if the field is non-null the card shows status, call
     * objective, campaign, visit time, remarks and the optional POB amount, otherwise the header
     * with add and skip. The loaded visit stays in the field for the modify button and for the
     * accompanist and POB rows.
     */
    private void onBindDoctorDetails(final RecyclerView.ViewHolder holder, final int position) {
        ((DoctorVisitDetails) holder).doctorVistDetailsTextView.setText(doctorCaption + " Visit Details");
        ((DoctorVisitDetails) holder).doctorVisitTextCardView.setText(doctorCaption + " Visit Details");
        ((DoctorVisitDetails) holder).doctorVisitDetailsSubHeader.setText("Update details of " + doctorCaption + " visits (i.e. time etc..)");

        // Without a stored visit id the field is not reloaded, so a visit loaded by an earlier
        // bind is still shown.
        if (PreferenceUtils.getDoctorVisitId(mContext) > 0) {
            if (isFromDCRAttendanceDoctor) {
                dcrDoctorVisit = attendanceDoctorVisitRepository.getDCRAttendanceDoctorBasedOn(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext));
            } else {
                dcrDoctorVisit = dcrDoctorVisitRepository.getDoctorVisitBasedOnVisitId(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext));
            }
        }
        // A null visit shows the empty header with add and skip.
        if (dcrDoctorVisit != null) {
            // Each text falls back to the not-available string when empty.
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
            // The campaign code is turned into a name by a fresh ActivityRepository lookup;
            // whatever that lookup returns is shown.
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
            // With hourly report and geo-location mandatory both YES, and not in attendance mode,
            // the visit time is shown whatever DCR_DOCTOR_VISIT_MODE says; attendance visits
            // always take the else branch.
            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name()).equalsIgnoreCase("YES") &&
                    privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES") && !isFromDCRAttendanceDoctor) {
                if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Time())) {
                    (((DoctorVisitDetails) holder).visit_time).setText(dcrDoctorVisit.getVisit_Time());
                    // e.g. time "10:15" with mode "PM" shows "10:15 PM", while "10:15 AM" is shown
                    // as it is.
                    if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Mode())) {
                        // Append the visit mode only when the time has no AM/PM marker yet
                        if (dcrDoctorVisit.getVisit_Time().contains("AM") || dcrDoctorVisit.getVisit_Time().contains("PM") || dcrDoctorVisit.getVisit_Time().contains("am") || dcrDoctorVisit.getVisit_Time().contains("pm")) {
                            ((DoctorVisitDetails) holder).visit_time.setText(dcrDoctorVisit.getVisit_Time());
                        } else {
                            ((DoctorVisitDetails) holder).visit_time.setText(dcrDoctorVisit.getVisit_Time() + " " + dcrDoctorVisit.getVisit_Mode());
                        }
                    } else {
                        ((DoctorVisitDetails) holder).visit_time.setText(dcrDoctorVisit.getVisit_Time() + " am");
                        // An empty mode shows " am" after the time and is also written into
                        // dcrDoctorVisit, leading space included, so the modify screen later
                        // receives that mode.
                        dcrDoctorVisit.setVisit_Mode(" am");
                    }
                } else if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Mode())) {
                    (((DoctorVisitDetails) holder).visit_time).setText(dcrDoctorVisit.getVisit_Mode());
                } else {
                    ((DoctorVisitDetails) holder).visit_time.setText(R.string.not_available_text);
                }
            } else {
                // A mode other than the three below leaves visit_time at the placeholder string
                // set earlier.
                String visitTime = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_DOCTOR_VISIT_MODE.name());
                // A null privilege is treated as AM_PM.
                if (visitTime == null) {
                    visitTime = "AM_PM";
                }
                // AM_PM shows only the visit mode, or a literal "NA" rather than the not-available
                // string.
                if ("AM_PM".equalsIgnoreCase(visitTime)) {
                    if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Mode())) {
                        (((DoctorVisitDetails) holder).visit_time).setText(dcrDoctorVisit.getVisit_Mode());
                    } else {
                        ((DoctorVisitDetails) holder).visit_time.setText("NA");
                    }
                } else if ("VISIT_TIME".equalsIgnoreCase(visitTime)) {
                    // VISIT_TIME and visit_time_mandatory format the time the same way, but in
                    // attendance mode an empty visit mode leaves the plain time with no " am"
                    // added.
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
                            // As above, the " am" default is written back into the model.
                            dcrDoctorVisit.setVisit_Mode(" am");
                        }
                    } else {
                        ((DoctorVisitDetails) holder).visit_time.setText(R.string.not_available_text);
                    }
                } else if ("visit_time_mandatory".equalsIgnoreCase(visitTime)) {
                    // Same formatting as VISIT_TIME.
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


            // Empty remarks show the not-available string.
            if (!TextUtils.isEmpty(dcrDoctorVisit.getRemarks())) {
                (((DoctorVisitDetails) holder).remarks).setText(dcrDoctorVisit.getRemarks());
            } else {
                (((DoctorVisitDetails) holder).remarks).setText(R.string.not_available_text);
            }
            // POB fields show only when the privilege is YES, compared case-insensitively.
            if (!TextUtils.isEmpty(choosePOBPrivilege) && choosePOBPrivilege.equalsIgnoreCase("YES")) {
                ((DoctorVisitDetails) holder).tv_pob_amount.setVisibility(View.VISIBLE);
                ((DoctorVisitDetails) holder).pob_amount.setVisibility(View.VISIBLE);
                // An empty POB amount sets only a "0.00" hint, which shows while the view has no
                // text.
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
                    // doctorVisitFlag is shared, and tapping the card toggles the extra details
                    // section.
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
                    // Modify passes the loaded visit and the attendance flag, with request code
                    // 12.
                    Intent doctorVisitDetailsIntent = new Intent(mContext, DoctorVisitDetailsActivity.class);
                    doctorVisitDetailsIntent.putExtra("DCRDoctorVisitObj", dcrDoctorVisit);
                    doctorVisitDetailsIntent.putExtra("IS_FROM_ATTENDANCE_DOCTOR", isFromDCRAttendanceDoctor);
                    // The host activity receives the result for mResultCodeForModify.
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
                    // The skip button is disabled before the host activity is told, so a quick
                    // second tap cannot start the skip twice.
                    mContext.skipDoctorVisitDetails(position);
                }
            });
            ((DoctorVisitDetails) holder).doctor_visit_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Add passes the host activity's selected visit and is_From_ADD_Doctor, with
                    // request code 11.
                    Intent doctorVisitDetailsIntent = new Intent(mContext, DoctorVisitDetailsActivity.class);
                    doctorVisitDetailsIntent.putExtra("DCRDoctorVisitObj", mContext.selectedDoctorVisitObject);
                    doctorVisitDetailsIntent.putExtra("is_From_ADD_Doctor", true);
                    doctorVisitDetailsIntent.putExtra("IS_FROM_ATTENDANCE_DOCTOR", isFromDCRAttendanceDoctor);
                    // The host activity receives the result for mResultCodeForAdd.
                    mContext.startActivityForResult(doctorVisitDetailsIntent, mResultCodeForAdd);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list passed in; changes to that list must be followed by a notify call for
        // RecyclerView to see them.
        return mDoctorDetailsDisplayOrderList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning Component_Id ties view types to onCreateViewHolder's cases 1 to 10.
        return mDoctorDetailsDisplayOrderList.get(position).getComponent_Id();
    }

    /**
     * Reads DATE_DISPLAY_FORMAT through a new ConfigSettingsUtil on each call.
     */
    private void getConfigSettings() {
        // Uses the host activity as context, so it must be set, as the constructor does.
        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(mContext);
        String configDateFormat = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        configDisplayFormat = configDateFormat;
    }

    /**
     * Holder for view type 8, chemist_attachment_item: the empty header with add and skip, and the
     * card with the first file name, expand icon, add-more and modify buttons.
     */
    private class AttachmentsDetails extends RecyclerView.ViewHolder {

        public AttachmentsDetails(View itemView) {
            super(itemView);
            // Each id must exist in chemist_attachment_item with a matching view class, or the
            // cast fails here or the field stays null.
            attachment_visit_header = (LinearLayout) itemView.findViewById(R.id.attachment_visit_header);
            attachment_action_buttons = (LinearLayout) itemView.findViewById(R.id.attachment_action_buttons);
            attachment_details_cv = (CardView) itemView.findViewById(R.id.attachment_details_cv);
            attachment_expand = (ImageView) itemView.findViewById(R.id.attachment_expand);
            attachment_visits_add = (Button) itemView.findViewById(R.id.attachment_visits_add);
            attachment_visit_add_more = (Button) itemView.findViewById(R.id.attachment_visit_add_more);
            attachment_modify = (Button) itemView.findViewById(R.id.attachment_modify);
            // Skip is shown or hidden by onBindViewHolder, wired by onBindAttachmentDetails.
            attachment_visits_skip = (Button) itemView.findViewById(R.id.attachment_visits_skip);
            attachment_details_ll = (LinearLayout)  itemView.findViewById(R.id.attachment_details_ll);
            attachment_first_ll = (LinearLayout) itemView.findViewById(R.id.attachment_first_ll);
            // Assigned without a cast, relying on the generic findViewById; this layout is the tap
            // target that toggles the attachment list.
            show_more_attachment_layout = itemView.findViewById(R.id.showMoreAttachments);
            attachment_name = (TextView) itemView.findViewById(R.id.attachment_name);
            attachment_details = (TextView) itemView.findViewById(R.id.attachment_details);
            more_attachment = (TextView) itemView.findViewById(R.id.more_attachment);
            attachment_tv = (TextView)  itemView.findViewById(R.id.attachment_tv);
            // A plain View, since only its height is changed.
            attachment_line = itemView.findViewById(R.id.attachment_line);


        }
        LinearLayout attachment_visit_header;
        LinearLayout attachment_action_buttons;
        CardView attachment_details_cv;
        ImageView attachment_expand;
        Button attachment_visits_add;
        Button attachment_visit_add_more;
        Button attachment_modify;
        Button attachment_visits_skip;
        LinearLayout attachment_details_ll;
        LinearLayout attachment_first_ll;
        LinearLayout show_more_attachment_layout;
        TextView attachment_name;
        TextView attachment_details;
        TextView more_attachment;
        TextView attachment_tv;
        View attachment_line;
    }

    /**
     * Holder for view type 9, doctor_digital_assets_item; the whole card is the expand tap target.
     */
    private class DigitalAssetsDetails extends RecyclerView.ViewHolder {
        public DigitalAssetsDetails(View itemView) {
            super(itemView);
            // The side line sized to the card height.
            digital_line = itemView.findViewById(R.id.digital_line);
            digital_tv = (TextView) itemView.findViewById(R.id.digital_tv);
            digitalAsset_expand_imageview = (ImageView) itemView.findViewById(R.id.digitalAsset_expand_imageview);
            digitalAsset_ll = (LinearLayout) itemView.findViewById(R.id.digitalAsset_ll);
            da_first_ll = (LinearLayout) itemView.findViewById(R.id.da_first_ll);
            more_digitalassets = (TextView) itemView.findViewById(R.id.more_digitalassets);
            assetduration = (TextView) itemView.findViewById(R.id.assetduration);
            assetviewedpage = (TextView) itemView.findViewById(R.id.assetviewedpage);
            assetuniquepage = (TextView) itemView.findViewById(R.id.assetuniquepage);
            assetnamevalue = (TextView) itemView.findViewById(R.id.assetnamevalue);
            // Card whose click toggles the asset list.
            digitalAsset_cv = (CardView) itemView.findViewById(R.id.digitalAsset_cv);
        }
        View digital_line;
        TextView digital_tv;
        ImageView digitalAsset_expand_imageview;
        LinearLayout digitalAsset_ll;
        LinearLayout da_first_ll;
        TextView more_digitalassets;
        TextView assetduration;
        TextView assetviewedpage;
        TextView assetuniquepage;
        TextView assetnamevalue;
        CardView digitalAsset_cv;
    }
    /**
     * Holder for view type 7, chemist_followups_item.
     */
    private class FollowUpsDetails extends RecyclerView.ViewHolder {
        public FollowUpsDetails(View itemView) {
            super(itemView);
            followUp_visit_header = (LinearLayout) itemView.findViewById(R.id.followUp_visit_header);
            followUp_action_buttons = (LinearLayout) itemView.findViewById(R.id.followUp_action_buttons);
            followUp_details_cv = (CardView) itemView.findViewById(R.id.followUp_details_cv);
            followUp_expand = (ImageView) itemView.findViewById(R.id.followUp_expand);
            followUp_visits_add = (Button) itemView.findViewById(R.id.followUp_visits_add);
            followUp_visits_skip = (Button) itemView.findViewById(R.id.followUp_visits_skip);
            followUp_more_add = (Button) itemView.findViewById(R.id.followUp_more_add);
            followUp_modify = (Button) itemView.findViewById(R.id.followUp_modify);
            followUp_details_ll = (LinearLayout) itemView.findViewById(R.id.followUp_details_ll);
            followUp_first_ll = (LinearLayout) itemView.findViewById(R.id.followUp_first_ll);
            // Tap target for the follow-up expand toggle.
            show_more_followup_details = (LinearLayout) itemView.findViewById(R.id.showMoreFollowUpDetails);
            followUp_name = (TextView) itemView.findViewById(R.id.followUp_name);
            followUp_details = (TextView) itemView.findViewById(R.id.followUp_details);
            more_followUp = (TextView) itemView.findViewById(R.id.more_followUp);
            followUp_tv = (TextView) itemView.findViewById(R.id.followUp_tv);
            followup_line = itemView.findViewById(R.id.followup_line);
        }
        LinearLayout followUp_visit_header;
        LinearLayout followUp_action_buttons;
        CardView followUp_details_cv;
        ImageView followUp_expand;
        Button followUp_visits_add;
        Button followUp_visits_skip;
        Button followUp_more_add;
        Button followUp_modify;
        LinearLayout followUp_details_ll;
        LinearLayout followUp_first_ll;
        LinearLayout show_more_followup_details;
        TextView followUp_name;
        TextView followUp_details;
        TextView more_followUp;
        TextView followUp_tv;
        View followup_line;

    }

    /**
     * Holder for view type 6, chemist_samples_item; the card itself is the expand tap target.
     */
    private class SampleDetails extends RecyclerView.ViewHolder {
        public SampleDetails(View itemView) {
            super(itemView);
            samples_header = (LinearLayout) itemView.findViewById(R.id.samples_header);
            samples_action_buttons = (LinearLayout) itemView.findViewById(R.id.samples_action_buttons);
            // Card whose click toggles the samples list.
            samples_details_cv = (CardView) itemView.findViewById(R.id.samples_details_cv);
            expand_samples = (ImageView) itemView.findViewById(R.id.expand_samples);
            sample_details_add = (Button) itemView.findViewById(R.id.sample_details_add);
            sample_details_skip = (Button) itemView.findViewById(R.id.sample_details_skip);
            samples_cv_add = (Button) itemView.findViewById(R.id.samples_cv_add);
            sample_modify = (Button) itemView.findViewById(R.id.sample_modify);
            samples_details_ll = (LinearLayout) itemView.findViewById(R.id.samples_details_ll);
            samples_first_ll = (LinearLayout) itemView.findViewById(R.id.samples_first_ll);
            samples_name = (TextView) itemView.findViewById(R.id.samples_name);
            samples_quantity = (TextView) itemView.findViewById(R.id.samples_quantity);
            more_samples = (TextView) itemView.findViewById(R.id.more_samples);
            samples_tv = (TextView) itemView.findViewById(R.id.samples_tv);
            samples_line = itemView.findViewById(R.id.samples_line);

        }
        LinearLayout samples_header;
        LinearLayout samples_action_buttons;
        CardView samples_details_cv;
        ImageView expand_samples;
        Button sample_details_add;
        Button sample_details_skip;
        Button samples_cv_add;
        Button sample_modify;
        LinearLayout samples_details_ll;
        LinearLayout samples_first_ll;
        TextView samples_name;
        TextView samples_quantity;
        TextView more_samples;
        TextView samples_tv;
        View samples_line;
    }
    /**
     * Holder for view type 5, doctor_detailed_products_item; the card is the expand tap target.
     */
    private class DetailedProductsChemist extends RecyclerView.ViewHolder {
        public DetailedProductsChemist(View itemView) {
            super(itemView);
            productHeader = (LinearLayout) itemView.findViewById(R.id.productHeader);
            productActionButtons = (LinearLayout) itemView.findViewById(R.id.productActionButtons);
            // Card whose click toggles the products list.
            productCardView = (CardView) itemView.findViewById(R.id.productCardView);
            productAdd = (Button) itemView.findViewById(R.id.productAdd);
            productSkip = (Button) itemView.findViewById(R.id.productSkip);
            detailed_cv_add = (Button) itemView.findViewById(R.id.detailed_cv_add);
            detailed_modify = (Button) itemView.findViewById(R.id.detailed_modify);
            product_tv = (TextView) itemView.findViewById(R.id.product_tv);
            product_line = itemView.findViewById(R.id.product_line);
            expand_detailedproduct = (ImageView) itemView.findViewById(R.id.expand_detailedproduct);
            detailed_details_ll = (LinearLayout) itemView.findViewById(R.id.detailed_details_ll);
            detailed_first_ll = (LinearLayout) itemView.findViewById(R.id.detailed_first_ll);
            detailedproduct_name = (TextView) itemView.findViewById(R.id.detailedproduct_name);
            more_detailed = (TextView) itemView.findViewById(R.id.more_detailed);
            detailedproduct_businessStatus = (TextView) itemView.findViewById(R.id.detailedproduct_businessStatus);
            detailedproduct_businesspotential = (TextView) itemView.findViewById(R.id.detailedproduct_businesspotential);
            detailedproduct_businessremarks = (TextView) itemView.findViewById(R.id.detailedproduct_businessremarks);
            detailedproduct_businesspotentialTV = (TextView) itemView.findViewById(R.id.detailedproduct_businesspotentialTV);

        }

        LinearLayout productHeader;
        LinearLayout productActionButtons;
        CardView productCardView;
        Button productAdd;
        Button productSkip;
        Button detailed_cv_add;
        Button detailed_modify;
        TextView product_tv;
        View product_line;
        ImageView expand_detailedproduct;
        LinearLayout detailed_details_ll;
        LinearLayout detailed_first_ll;
        TextView detailedproduct_name;
        TextView more_detailed;
        TextView detailedproduct_businessStatus;
        TextView detailedproduct_businesspotential;
        TextView detailedproduct_businessremarks;
        TextView detailedproduct_businesspotentialTV;
    }

    /**
     * Holder for view type 4, doctor_chemist_visit_rcpa_item; the card is the expand tap target.
     */
    private class ChemistVisitRCPADetails extends RecyclerView.ViewHolder {
        public ChemistVisitRCPADetails(View itemView) {
            super(itemView);
            chemist_line = itemView.findViewById(R.id.chemist_line);

            chemist_visit_header = (LinearLayout) itemView.findViewById(R.id.chemist_visit_header);

            chemist_details_ll = (LinearLayout) itemView.findViewById(R.id.chemist_details_ll);
            chemist_first_ll = (LinearLayout) itemView.findViewById(R.id.chemist_first_ll);

            chemist_visits_add = (Button) itemView.findViewById(R.id.chemist_visits_add);
            chemist_visits_skip = (Button) itemView.findViewById(R.id.chemist_visits_skip);
            // The card's add button, which opens the same picker as the header's add.
            chemist_visit_add_cv = (Button) itemView.findViewById(R.id.chemist_visit_add_cv);
            chemist_modify = (Button) itemView.findViewById(R.id.chemist_modify);

            chemist_details_cv = (CardView) itemView.findViewById(R.id.chemist_details_cv);
            chemists_expand = (ImageView) itemView.findViewById(R.id.chemists_expand);
            chemist_tv = (TextView) itemView.findViewById(R.id.chemist_tv);
            chemistVisitCardViewTextview = (TextView)  itemView.findViewById(R.id.chemistVisitCardViewTextview);

            chemist_name = (TextView) itemView.findViewById(R.id.chemist_name);
            chemist_details = (TextView) itemView.findViewById(R.id.chemist_details);
            more_chemist = (TextView) itemView.findViewById(R.id.more_chemist);
            chemist_action_buttons = (LinearLayout) itemView.findViewById(R.id.chemist_action_buttons);
        }
        View chemist_line;
        LinearLayout chemist_visit_header;
        LinearLayout chemist_details_ll;
        LinearLayout chemist_first_ll;

        Button chemist_visits_add;
        Button chemist_visits_skip;
        Button chemist_visit_add_cv;
        Button chemist_modify;

        CardView chemist_details_cv;
        ImageView chemists_expand;
        TextView chemist_tv;
        TextView chemistVisitCardViewTextview;
        TextView chemist_name;
        TextView chemist_details;
        TextView more_chemist;
        LinearLayout chemist_action_buttons;

    }

    /**
     * Holder for view type 3, chemist_pob_item; field names differ from the pob_samples ids they
     * are looked up by.
     */
    private class POBDetails extends RecyclerView.ViewHolder{

        public POBDetails(View itemView) {
            super(itemView);
            // The card shown once order headers exist.
            pobCardView = (CardView) itemView.findViewById(R.id.pob_samples_details_cv);
            pobDetailsLI = (LinearLayout) itemView.findViewById(R.id.pob_samples_details_ll);
            pob_samples_header = (LinearLayout) itemView.findViewById(R.id.pob_samples_header);
            pobExpand = (ImageView) itemView.findViewById(R.id.pob_expand_samples);
            txtPOBAmount = (TextView) itemView.findViewById(R.id.tv_pob_amount);
            pobAmount =(TextView) itemView.findViewById(R.id.pob_amount);
            pobDivider = itemView.findViewById(R.id.pob_samples_line);

            pob_order_tv = (TextView) itemView.findViewById(R.id.pob_samples_tv);
            // Uncast lookups here rely on the generic findViewById.
            pob_samples_action_buttons = itemView.findViewById(R.id.pob_samples_action_buttons);
            pob_sample_details_skip =  itemView.findViewById(R.id.pob_sample_details_skip);
            pob_sample_details_add = itemView.findViewById(R.id.pob_sample_details_add);
            pob_samples_name =  itemView.findViewById(R.id.pob_samples_name);
            pob_samples_quantity = itemView.findViewById(R.id.pob_samples_quantity);
            pob_more_samples = itemView.findViewById(R.id.pob_more_samples);
            pob_samples_cv_add = itemView.findViewById(R.id.pob_samples_cv_add);
            pob_sample_modify = itemView.findViewById(R.id.pob_sample_modify);
            // morepoddetails is the tap target for the POB expand toggle.
            morepoddetails = itemView.findViewById(R.id.morepoddetails);
            pob_samples_first_ll = itemView.findViewById(R.id.pob_samples_first_ll);
        }
        CardView pobCardView;
        LinearLayout pobDetailsLI;
        LinearLayout pob_samples_header;
        ImageView pobExpand;
        TextView txtPOBAmount;
        TextView pobAmount;
        View pobDivider;
        TextView pob_order_tv;
        LinearLayout pob_samples_action_buttons;
        Button pob_sample_details_skip;
        Button pob_sample_details_add;
        TextView pob_samples_name;
        TextView pob_samples_quantity;
        TextView pob_more_samples;
        Button pob_samples_cv_add;
        Button pob_sample_modify;
        LinearLayout morepoddetails;
        LinearLayout pob_samples_first_ll;

    }



    /**
     * Holder for view type 10, doctor_call_activity_item.
     */
    private class CallActivityDetails extends RecyclerView.ViewHolder {
        public CallActivityDetails(View itemView) {
            super(itemView);
            // Resource ids are lowercase callactivity_*, while the fields are camel-cased
            // callActivity_*.
            callActivity_visit_header = (LinearLayout) itemView.findViewById(R.id.callactivity_visit_header);
            callActivity_action_buttons = (LinearLayout) itemView.findViewById(R.id.callactivity_action_buttons);
            callActivity_details_cv = (CardView) itemView.findViewById(R.id.callactivity_details_cv);
            callActivity_expand = (ImageView) itemView.findViewById(R.id.callactivity_expand);
            callActivity_visits_add = (Button) itemView.findViewById(R.id.callactivity_visits_add);
            callActivity_visits_skip =(Button)itemView.findViewById(R.id.callactivity_visits_skip);
            callActivity_more_add = (Button)itemView.findViewById(R.id.callactivity_more_add);
            callActivity_modify = (Button)itemView.findViewById(R.id.callactivity_modify);
            callActivity_details_ll = (LinearLayout)itemView.findViewById(R.id.callactivity_details_ll);
            callActivity_first_ll = (LinearLayout)itemView.findViewById(R.id.callactivity_first_ll);
            show_more_callActivity_details = (LinearLayout)itemView.findViewById(R.id.showMorecallactivityDetails);
            callActivity_name = (TextView)itemView.findViewById(R.id.callactivity_name);
            callActivity_details = (TextView)itemView.findViewById(R.id.callactivity_details);
            more_callActivity = (TextView)itemView.findViewById(R.id.more_callactivity);
            callActivity_tv = (TextView)itemView.findViewById(R.id.callactivity_tv);
            callActivity_line = itemView.findViewById(R.id.callactivity_line);
            callactivity_MC_name = (TextView)itemView.findViewById(R.id.callactivity_MC_name);
        }
        LinearLayout callActivity_visit_header;
        LinearLayout callActivity_action_buttons;
        CardView callActivity_details_cv;
        ImageView callActivity_expand;
        Button callActivity_visits_add;
        Button callActivity_visits_skip;
        Button callActivity_more_add;
        Button callActivity_modify;
        LinearLayout callActivity_details_ll;
        LinearLayout callActivity_first_ll;
        LinearLayout show_more_callActivity_details;
        TextView callActivity_name;
        TextView callActivity_details;
        TextView more_callActivity;
        TextView callActivity_tv;
        View callActivity_line;
        TextView callactivity_MC_name;
    }

    /**
     * Holder for view type 1, doctor_visit_details_items.
     */
    private class DoctorVisitDetails extends RecyclerView.ViewHolder {

        public DoctorVisitDetails(View itemView) {
            super(itemView);
            // Every lookup here is uncast and relies on the generic findViewById, so each field's
            // declared type must match the view in the layout, or a ClassCastException is thrown
            // at assignment.
            tv_pob_amount= itemView.findViewById(R.id.tv_pob_amount);
            pob_amount= itemView.findViewById(R.id.pob_amount);
            doctorVisitDetailsSubHeader = itemView.findViewById(R.id.doctorVisitDetailsSubHeader);
            doctorVisitTextCardView= itemView.findViewById(R.id.doctorVisitTextCardView);
            doctorVistDetailsTextView = itemView.findViewById(R.id.doctorVistDetailsTextView);
            visit_time= itemView.findViewById(R.id.visit_time);
            visit_mode = itemView.findViewById(R.id.visit_mode);
            remarks = itemView.findViewById(R.id.remarks);
            doctor_details_cv = itemView.findViewById(R.id.doctor_details_cv);
            doctor_visit_header = itemView.findViewById(R.id.doctor_visit_header);
            doctorDivider= itemView.findViewById(R.id.doctor_visit_line);
            doctor_visit_expand = itemView.findViewById(R.id.doctor_visit_expand);
            // The section toggled by tapping the details card.
            doctor_visit_details = itemView.findViewById(R.id.doctor_visit_details);
            more_doctor_visits = itemView.findViewById(R.id.more_doctor_visits);
            doctor_visit_modify = itemView.findViewById(R.id.doctor_visit_modify);
            // Its visibility is set on each bind by onBindViewHolder's privilege checks.
            doctor_visit_skip = itemView.findViewById(R.id.doctor_visit_skip);
            doctor_visit_add = itemView.findViewById(R.id.doctor_visit_add);
            callObjectiveName = itemView.findViewById(R.id.callObjectiveName);
            mcActivityName = itemView.findViewById(R.id.mcActivityName);
            businessName = itemView.findViewById(R.id.businessName);

        }

        TextView tv_pob_amount;
        TextView pob_amount;
        TextView doctorVisitDetailsSubHeader;
        TextView doctorVisitTextCardView;
        TextView doctorVistDetailsTextView;
        TextView visit_time;
        TextView visit_mode;
        TextView remarks;
        CardView doctor_details_cv;
        LinearLayout doctor_visit_header;
        View doctorDivider;
        ImageView doctor_visit_expand;
        LinearLayout doctor_visit_details;
        TextView more_doctor_visits;
        Button doctor_visit_modify;
        Button doctor_visit_skip;
        Button doctor_visit_add;
        TextView callObjectiveName;
        TextView mcActivityName;
        TextView businessName;

    }

}
