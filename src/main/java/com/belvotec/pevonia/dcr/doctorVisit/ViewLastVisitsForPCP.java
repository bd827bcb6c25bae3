/*
 * Shows a doctor's last recorded visit for one date and user, split into sections such as visit
 * details, samples, detailed products, e-detailing, accompanists, orders, RCPA, call and MC
 * activities and office activities. On creation it reads the doctor, region, date and user codes
 * from the launching intent and, when the network is up, asks PCPLastVisitRepository for the data
 * through a callback. The callback copies the first result's section lists into fields, and each
 * onBind method hands one list to one of the inner adapters, each in its own RecyclerView. Many
 * rows carry a flag: "F" rows form the field view and "A" rows the office view. Shared booleans
 * record which kinds exist and which view is showing, and invalidateOptionsMenu makes
 * onCreateOptionsMenu rebuild the Field/Office toggle from them.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.PCPLastVisitRepository;
import com.belvotec.pevonia.models.LastVistPCPDetails;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each section's list, RecyclerView, adapter, placeholder text and card as fields, so the
 * field and office modes can rebind the same downloaded data without a new request.
 */
public class ViewLastVisitsForPCP extends RootActivity {
    Toolbar toolbar;
    /**
     * Each adapter field is replaced by a new instance on every bind, so it refers to whichever
     * adapter was attached last.
     */
    EDetailingRecyclerViewAdapter eDetailingRecyclerViewAdapter;
    Detailed_productsRecyclerViewAdapter detailed_productsRecyclerViewAdapter;
    SampleDetailsRecyclerViewAdapter sampleDetailsRecyclerViewAdapter;
    AccompanistDetailsRecyclerViewAdapter accompanistDetailsRecyclerViewAdapter;
    POBRecyclerViewAdapter pobRecyclerViewAdapter;
    RCPARecyclerViewAdapter rcpaRecyclerViewAdapter;
    CallActivityRecyclerViewAdapter callActivityRecyclerViewAdapter;
    MCActivityRecyclerViewAdapter mcActivityRecyclerViewAdapter;
    BatchDetailsRecyclerViewAdapter batchDetailsRecyclerViewAdapter;
    VisitDetailsRecyclerViewAdapter visitDetailsRecyclerViewAdapter;
    AttendenceActivityRecyclerViewAdapter attendenceActivityRecyclerViewAdapter;
    /**
     * One RecyclerView per section, found once in initialiseViews and reused by both display
     * modes.
     */
    RecyclerView mPcdDatesRecyclerView;
    PCPDatesRecyclerViewAdapter pcpDatesRecyclerViewAdapter;
    RecyclerView mSamplesRecyclerView;
    RecyclerView mED_RecyclerView;
    RecyclerView mDetailedProductRecyclerView;
    RecyclerView mSamplesBatchDetailRecyclerView;
    RecyclerView mAcc_DetailRecyclerView;
    RecyclerView mVisit_DetailRecyclerView;
    RecyclerView mRCPA_DetailRecyclerView;
    RecyclerView mPOB_DetailRecyclerView;
    RecyclerView mCall_Activity_DetailRecyclerView;
    RecyclerView mMC_Activity_DetailRecyclerView;
    RecyclerView mAttendence_Activity_DetailRecyclerView;
    /**
     * Shared by every bind method, which assigns a fresh LinearLayoutManager before each
     * setLayoutManager call. A LayoutManager can be attached to only one RecyclerView at a time,
     * so reusing one instance across sections would fail.
     */
    LinearLayoutManager mLayoutManager;
    /**
     * Filled only by a successful, non-empty response. Until then they stay null, and every onBind
     * method treats null the same as an empty list.
     */
    List<LastVistPCPDetails.LstUserDetail> lstUserDetails;
    List<LastVistPCPDetails.LstPCPDate> lstPCPDates;
    List<LastVistPCPDetails.LstEDetailingDetail> lstEDetailingDetails;
    List<LastVistPCPDetails.LstSampleDetail> lstSampleDetails;
    List<LastVistPCPDetails.LstDetailedProductsDetail> lstDetailedProductsDetails;
    List<LastVistPCPDetails.LstAccompanistDetail> lstAccompanistDetails;
    List<LastVistPCPDetails.LstPOBDetail> lstPOBDetails;
    List<LastVistPCPDetails.LstRCPADetail> lstRCPADetails;
    List<LastVistPCPDetails.LstCallActivityDetail> lstCallActivityDetail;
    List<LastVistPCPDetails.LstMCActivityDetail> lstMCActivityDetail;
    List<LastVistPCPDetails.LstAttendenceActivityDetail> lstAttendenceActivityDetail;
    /**
     * Placeholder texts that take a section's place when it has no rows. Each onBind method
     * toggles them against its RecyclerView.
     */
    TextView txt_no_Acc_detail, txt_no_visit_detail, txt_no_rcpa_detail, txt_no_pob_detail, txt_no_call_activity_detail, txt_no_mc_activity_detail, txt_no_attendence_activity_detail, txt_no_visit, txt_no_sample, txt_no_detailed_product, txt_no_ED;
    TextView titleTextValueView;
    /**
     * Cards framing whole sections. getFieldDetails and getAttendanceDetails show and hide them as
     * groups to switch between the two modes.
     */
    CardView acc_cardView, detailedProducts_cardView, edetailing_cardView, samples_cardView, pob_cardView, rcpa_cardView;
    CardView attendence_activity_cardView, mc_activity_cardView, call_activity_cardView;

    /**
     * selected_Date and userCode are written when a date row is tapped. The request itself is
     * built from selectedPCPDate and selectedPCPUserCode.
     */
    String selected_Date, userCode, doctor_Region_Code, customerName, companyCode, doctor_Code;
    String region_Type_Name;
    PCPLastVisitRepository pcpLastVisitRepository;
    /**
     * parent_view_Details holds the visit sections and parent_pcd_Details the list of visit dates.
     * Tapping a date hides the dates panel and shows the details panel.
     */
    LinearLayout parent_view_Details;
    RelativeLayout parent_pcd_Details;
    Boolean isForPCPDates = false;
    int backButtonCount;
    /**
     * Cached by onCreateOptionsMenu each time the menu is rebuilt, and shown or hidden from the
     * flags below.
     */
    MenuItem fieldItem, attendanceItem;

    /**
     * Read from the intent in onCreate and sent as the visit date and user code of every request.
     */
    String selectedPCPDate, selectedPCPUserCode;
    /**
     * Set to true once any visit-detail row flagged "F" has been seen. Nothing in this class
     * resets it to false, so it stays true for the activity's life.
     */
    boolean isFieldOnlyAvailable = false;
    /**
     * Set to true once any visit-detail row flagged "A" has been seen. Together with
     * isFieldOnlyAvailable it decides whether the office view is offered, and whether the screen
     * switches to office mode on its own.
     */
    boolean isAttendanceOnlyAvailable = false;
    /**
     * Drives the Field menu item's visibility. It becomes true when the user switches to office
     * mode from the menu, and false when they switch back.
     */
    boolean isFieldAvailable = false;
    /**
     * Drives the Office menu item's visibility. It only has effect when both "A" and "F" rows
     * exist; it is turned on by field rows and by returning to field mode, and off by entering
     * office mode from the menu.
     */
    boolean isAttendanceAvailable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initialiseViews creates the repository and finds the toolbar,
        // setUpToolBar needs customerName from the intent, and the request needs every intent
        // value and the company code.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_vist_for_pcp);
        // Must run before any other step here, since the toolbar, the repository and every view
        // field are null until it does.
        initialiseViews();

        // Missing extras come back null. They go straight into the request model built in
        // getLastVisitDetails.
        doctor_Code = getIntent().getStringExtra("CUSTOMER_CODE");
        doctor_Region_Code = getIntent().getStringExtra("CUSTOMER_REGION_CODE");
        region_Type_Name = getIntent().getStringExtra("SELECTED_REGION_TYPE");
        customerName = getIntent().getStringExtra("CUSTOMER_NAME");
        selectedPCPDate = getIntent().getStringExtra("SELECTED_PCP_DATE");
        selectedPCPUserCode = getIntent().getStringExtra("SELECTED_DATE_USERCODE");

        // Company code saved in preferences. It is passed alongside the request model and is not
        // part of the model itself.
        companyCode = PreferenceUtils.getCompanyCode(this);

        // Placed after the intent reads because the toolbar title is customerName.
        setUpToolBar();
        // With no network nothing is requested and no progress dialog appears. Every section keeps
        // the visibility it has in the layout, and the lists stay null.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Shown before the request and hidden by the callback on both success and failure, so
            // it cannot stay on screen after a reply arrives.
            showProgressDialog("Loading...");
            getLastVisitDetails();
        }

    }

    private void onBindPcdDates() {
        if (lstPCPDates != null && lstPCPDates.size() > 0) {
            txt_no_visit.setVisibility(View.GONE);
            mPcdDatesRecyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            mPcdDatesRecyclerView.setLayoutManager(mLayoutManager);
            pcpDatesRecyclerViewAdapter = new PCPDatesRecyclerViewAdapter(lstPCPDates);
            mPcdDatesRecyclerView.setAdapter(pcpDatesRecyclerViewAdapter);
        } else {
            txt_no_visit.setVisibility(View.VISIBLE);
        }
    }

    private void onBindVisitDetailsType() {
        if (lstUserDetails != null && lstUserDetails.size() > 0) {
            for (LastVistPCPDetails.LstUserDetail lstUserDetail : lstUserDetails) {
                if (lstUserDetail.getFlag().equalsIgnoreCase("A")) {
                    isAttendanceOnlyAvailable = true;

                    invalidateOptionsMenu();
                }
                if (lstUserDetail.getFlag().equalsIgnoreCase("F")) {
                    isFieldOnlyAvailable = true;
                    isAttendanceAvailable = true;
                    invalidateOptionsMenu();
                }
            }

            List<LastVistPCPDetails.LstUserDetail> mVisitDetails = new ArrayList<>();

            for (LastVistPCPDetails.LstUserDetail lstUserDetail : lstUserDetails) {
                if (lstUserDetail.getFlag().equalsIgnoreCase("F")) {
                    mVisitDetails.add(lstUserDetail);
                }
            }


            txt_no_visit_detail.setVisibility(View.GONE);
            mVisit_DetailRecyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            mVisit_DetailRecyclerView.setLayoutManager(mLayoutManager);
            visitDetailsRecyclerViewAdapter = new VisitDetailsRecyclerViewAdapter(mVisitDetails);
            mVisit_DetailRecyclerView.setAdapter(visitDetailsRecyclerViewAdapter);

            if (!isFieldOnlyAvailable && isAttendanceOnlyAvailable) {
                getAttendanceDetails(false);
            }

        } else {
            txt_no_visit_detail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the field ("F") visit-detail rows and records which kinds of rows the response holds.
     * That record feeds the menu toggle and the automatic switch to office mode. It is called on
     * each successful load and again whenever the user returns to field mode.
     */
    private void onBindVisitDetails() {
        if (lstUserDetails != null && lstUserDetails.size() > 0) {
            // "A" marks office (attendance) entries, "F" marks field entries
            for (LastVistPCPDetails.LstUserDetail lstUserDetail : lstUserDetails) {
                if (lstUserDetail.getFlag().equalsIgnoreCase("A")) {
                    isAttendanceOnlyAvailable = true;

                    // Called once for every matching row, not once per load. Android rebuilds the
                    // menu later through onCreateOptionsMenu, which reads the updated flags.
                    invalidateOptionsMenu();
                }
                if (lstUserDetail.getFlag().equalsIgnoreCase("F")) {
                    // Any field row also turns on isAttendanceAvailable, because the Office toggle
                    // is only offered when field data is showing. onCreateOptionsMenu still
                    // requires isAttendanceOnlyAvailable as well.
                    isFieldOnlyAvailable = true;
                    isAttendanceAvailable = true;
                    invalidateOptionsMenu();
                }
            }

            // A second pass keeps only the "F" rows for display. The first pass only set the
            // flags.
            List<LastVistPCPDetails.LstUserDetail> mVisitDetails = new ArrayList<>();

            for (LastVistPCPDetails.LstUserDetail lstUserDetail : lstUserDetails) {
                if (lstUserDetail.getFlag().equalsIgnoreCase("F")) {
                    mVisitDetails.add(lstUserDetail);
                }
            }


            // This branch runs whenever the full list is non-empty. If every row is "A", the list
            // is shown with zero rows instead of the placeholder.
            txt_no_visit_detail.setVisibility(View.GONE);
            mVisit_DetailRecyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            mVisit_DetailRecyclerView.setLayoutManager(mLayoutManager);
            visitDetailsRecyclerViewAdapter = new VisitDetailsRecyclerViewAdapter(mVisitDetails);
            mVisit_DetailRecyclerView.setAdapter(visitDetailsRecyclerViewAdapter);

        } else {
            // Either no response has arrived or it held no visit rows, so the placeholder text
            // takes the section's place.
            txt_no_visit_detail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds every accompanist row with no flag filter, so the list itself does not depend on the
     * mode. Office mode hides the whole card.
     */
    private void onBindAccDetails() {
        if (lstAccompanistDetails != null && lstAccompanistDetails.size() > 0) {
            txt_no_Acc_detail.setVisibility(View.GONE);
            mAcc_DetailRecyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            mAcc_DetailRecyclerView.setLayoutManager(mLayoutManager);
            accompanistDetailsRecyclerViewAdapter = new AccompanistDetailsRecyclerViewAdapter(lstAccompanistDetails);
            mAcc_DetailRecyclerView.setAdapter(accompanistDetailsRecyclerViewAdapter);
        } else {
            txt_no_Acc_detail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes this activity as the context, because the POB adapter builds order-line TextViews
     * itself while binding.
     */
    private void onBindPOBDetails() {
        if (lstPOBDetails != null && lstPOBDetails.size() > 0) {
            txt_no_pob_detail.setVisibility(View.GONE);
            mPOB_DetailRecyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            mPOB_DetailRecyclerView.setLayoutManager(mLayoutManager);
            pobRecyclerViewAdapter = new POBRecyclerViewAdapter(this, lstPOBDetails);
            mPOB_DetailRecyclerView.setAdapter(pobRecyclerViewAdapter);
        } else {
            txt_no_pob_detail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds every RCPA row with no flag filter. The section is visible only in field mode because
     * office mode hides rcpa_cardView.
     */
    private void onBindRCPADetails() {
        if (lstRCPADetails != null && lstRCPADetails.size() > 0) {
            txt_no_rcpa_detail.setVisibility(View.GONE);
            mRCPA_DetailRecyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            mRCPA_DetailRecyclerView.setLayoutManager(mLayoutManager);
            rcpaRecyclerViewAdapter = new RCPARecyclerViewAdapter(lstRCPADetails);
            mRCPA_DetailRecyclerView.setAdapter(rcpaRecyclerViewAdapter);
        } else {
            txt_no_rcpa_detail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Field-mode binding of call activities: keeps only "F" rows. Unlike most sections, an empty
     * or null list hides the whole card instead of showing a placeholder, and no other method here
     * changes this card's visibility.
     */
    private void onBindCallActivity() {
        if (lstCallActivityDetail != null && lstCallActivityDetail.size() > 0) {

            List<LastVistPCPDetails.LstCallActivityDetail> callActivityDetail = new ArrayList<>();

            for (LastVistPCPDetails.LstCallActivityDetail lstCallActivityDetail : lstCallActivityDetail) {
                if (lstCallActivityDetail.getFlag().equalsIgnoreCase("F")) {
                    callActivityDetail.add(lstCallActivityDetail);
                }
            }


            // Reached whenever the full list is non-empty, so a list holding only "A" rows shows
            // an empty RecyclerView here.
            txt_no_call_activity_detail.setVisibility(View.GONE);
            mCall_Activity_DetailRecyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            mCall_Activity_DetailRecyclerView.setLayoutManager(mLayoutManager);
            callActivityRecyclerViewAdapter = new CallActivityRecyclerViewAdapter(callActivityDetail);
            mCall_Activity_DetailRecyclerView.setAdapter(callActivityRecyclerViewAdapter);
        } else {
            call_activity_cardView.setVisibility(View.GONE);

        }
    }

    /**
     * Field-mode binding of MC activities: keeps only "F" rows. As with call activities, an empty
     * or null list hides the card itself rather than showing txt_no_mc_activity_detail.
     */
    private void onBindMCActivity() {
        if (lstMCActivityDetail != null && lstMCActivityDetail.size() > 0) {

            List<LastVistPCPDetails.LstMCActivityDetail> mMCActivityDetail = new ArrayList<>();

            for (LastVistPCPDetails.LstMCActivityDetail lstMCActivityDetail : lstMCActivityDetail) {
                if (lstMCActivityDetail.getFlag().equalsIgnoreCase("F")) {
                    mMCActivityDetail.add(lstMCActivityDetail);
                }
            }

            txt_no_mc_activity_detail.setVisibility(View.GONE);
            mMC_Activity_DetailRecyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            mMC_Activity_DetailRecyclerView.setLayoutManager(mLayoutManager);
            mcActivityRecyclerViewAdapter = new MCActivityRecyclerViewAdapter(mMCActivityDetail);
            mMC_Activity_DetailRecyclerView.setAdapter(mcActivityRecyclerViewAdapter);
        } else {
            mc_activity_cardView.setVisibility(View.GONE);
        }
    }

    /**
     * Field-mode binding of samples: keeps only "F" rows. The office version,
     * onBindSamplesAttendanceDetails, also checks whether the filtered list is empty.
     */
    private void onBindSamplesDetails() {
        if (lstSampleDetails != null && lstSampleDetails.size() > 0) {

            List<LastVistPCPDetails.LstSampleDetail> mSampleDetails = new ArrayList<>();

            for (LastVistPCPDetails.LstSampleDetail lstSampleDetail : lstSampleDetails) {
                if (lstSampleDetail.getFlag().equalsIgnoreCase("F")) {
                    mSampleDetails.add(lstSampleDetail);
                }
            }

            // Decided by the unfiltered list, so when every sample row is "A" the placeholder is
            // hidden and an empty list is shown.
            txt_no_sample.setVisibility(View.GONE);
            mSamplesRecyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            mSamplesRecyclerView.setLayoutManager(mLayoutManager);
            sampleDetailsRecyclerViewAdapter = new SampleDetailsRecyclerViewAdapter(this, mSampleDetails);
            mSamplesRecyclerView.setAdapter(sampleDetailsRecyclerViewAdapter);
        } else {
            txt_no_sample.setVisibility(View.VISIBLE);
        }
    }

    private void onBindSampleProductBatchDetails(SampleDetailsViewHolder sampleDetailsViewHolder, List<LastVistPCPDetails.LstUserProductBatch> lstUserProductBatches) {
        if (lstUserProductBatches != null && lstUserProductBatches.size() > 0) {
            sampleDetailsViewHolder.batchDetail_view_layout.setVisibility(View.VISIBLE);
            sampleDetailsViewHolder.mSamplesBatchDetailRecyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            sampleDetailsViewHolder.mSamplesBatchDetailRecyclerView.setLayoutManager(mLayoutManager);
            batchDetailsRecyclerViewAdapter = new BatchDetailsRecyclerViewAdapter(lstUserProductBatches);
            sampleDetailsViewHolder.mSamplesBatchDetailRecyclerView.setAdapter(batchDetailsRecyclerViewAdapter);
        } else {
            sampleDetailsViewHolder.batchDetail_view_layout.setVisibility(View.GONE);
        }
    }

    /**
     * No flag filter. Detailed products are only visible in field mode, since office mode hides
     * detailedProducts_cardView.
     */
    private void onBindDetailedProducts() {
        if (lstDetailedProductsDetails != null && lstDetailedProductsDetails.size() > 0) {
            txt_no_detailed_product.setVisibility(View.GONE);
            mDetailedProductRecyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            mDetailedProductRecyclerView.setLayoutManager(mLayoutManager);
            detailed_productsRecyclerViewAdapter = new Detailed_productsRecyclerViewAdapter(lstDetailedProductsDetails);
            mDetailedProductRecyclerView.setAdapter(detailed_productsRecyclerViewAdapter);
        } else {
            txt_no_detailed_product.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No flag filter. Like detailed products, this section only appears in field mode because
     * office mode hides edetailing_cardView.
     */
    private void onBindEDetailingDetails() {
        if (lstEDetailingDetails != null && lstEDetailingDetails.size() > 0) {
            txt_no_ED.setVisibility(View.GONE);
            mED_RecyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            mED_RecyclerView.setLayoutManager(mLayoutManager);
            eDetailingRecyclerViewAdapter = new EDetailingRecyclerViewAdapter(lstEDetailingDetails);
            mED_RecyclerView.setAdapter(eDetailingRecyclerViewAdapter);
        } else {
            txt_no_ED.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers the result callback, then sends a request built from the intent values. The
     * callback fills every section list and binds the field view. It is called from onCreate and
     * from a tap on a date row.
     */
    private void getLastVisitDetails() {
        // Shows the details panel before any data arrives. The sections keep their earlier
        // contents until the callback rebinds them.
        parent_view_Details.setVisibility(View.VISIBLE);
        // The callback must be registered before getPCPDetailsForEDetailing runs, so the reply has
        // a listener to reach.
        pcpLastVisitRepository.setgetPCPDetails(new PCPLastVisitRepository.GetPCPDetails() {
            @Override
            public void GetPCPDetailsOnSuccess(List<LastVistPCPDetails> lstLastVistPCPDetails) {
                // Only the first element of the response is used; any further elements are
                // ignored. Each section is copied into a new ArrayList, so the adapters hold the
                // activity's own lists. An empty or null response keeps the previous lists, or
                // null on the first load.
                if (lstLastVistPCPDetails != null && lstLastVistPCPDetails.size() > 0) {
                    lstPCPDates = new ArrayList<>(lstLastVistPCPDetails.get(0).getLstPCPDates());
                    lstUserDetails = new ArrayList<>(lstLastVistPCPDetails.get(0).getLstDoctorDetails());
                    lstSampleDetails = new ArrayList<>(lstLastVistPCPDetails.get(0).getLstSampleDetails());
                    lstEDetailingDetails = new ArrayList<>(lstLastVistPCPDetails.get(0).getLstEDetailingDetails());
                    lstDetailedProductsDetails = new ArrayList<>(lstLastVistPCPDetails.get(0).getLstDetailedProductsDetails());
                    lstAccompanistDetails = new ArrayList<>(lstLastVistPCPDetails.get(0).getLstAccpanistDetails());
                    lstPOBDetails = new ArrayList<>(lstLastVistPCPDetails.get(0).getLstPOBDetails());
                    lstRCPADetails=new ArrayList<>(lstLastVistPCPDetails.get(0).getLstRCPADetails());
                    lstCallActivityDetail=new ArrayList<>(lstLastVistPCPDetails.get(0).getLstCallActivityDetails());
                    lstMCActivityDetail=new ArrayList<>(lstLastVistPCPDetails.get(0).getLstMCActivityDetails());
                    lstAttendenceActivityDetail=new ArrayList<>(lstLastVistPCPDetails.get(0).getLstAttendenceActivityDetails());
                }

                // Binds the field view first. onBindVisitDetails must come first because it sets
                // the flags tested just below.
                onBindVisitDetails();

                onBindDetailedProducts();

                onBindEDetailingDetails();

                onBindSamplesDetails();

                onBindAccDetails();

                onBindPOBDetails();

                onBindRCPADetails();

                onBindCallActivity();

                onBindMCActivity();

                // Switches to office mode on its own only when the response had "A" rows and no
                // "F" rows. It passes false so the menu flags stay off, and neither toggle item is
                // then shown.
                if (!isFieldOnlyAvailable && isAttendanceOnlyAvailable) {
                    getAttendanceDetails(false);
                }

                // Hidden only after every section is bound, so the dialog covers the whole
                // rebuild.
                hideProgressDialog();
            }

            @Override
            public void GetPCPDetailsOnFailure(String errorMsg) {
                // On failure the lists and views keep whatever they held before, and errorMsg is
                // not shown to the user.
                hideProgressDialog();
            }
        });
        // Request model: the date and user come from the intent, together with the doctor code,
        // the region type name and the doctor's region code.
        LastVistPCPDetails mLastVistPCPDetails = new LastVistPCPDetails();
        mLastVistPCPDetails.setDCR_Actual_Date(selectedPCPDate);
        mLastVistPCPDetails.setUser_Code(selectedPCPUserCode);
        mLastVistPCPDetails.setDoctor_Code(doctor_Code);
        mLastVistPCPDetails.setRegion_Type_Name(region_Type_Name);
        mLastVistPCPDetails.setDoctor_Region_Code(doctor_Region_Code);
        pcpLastVisitRepository.getPCPDetailsForEDetailing(companyCode, mLastVistPCPDetails);
    }


    /**
     * Finds every view, creates the repository bound to this activity, and sets the scrolling
     * behaviour of the lists. onCreate calls it first, and the rest of the class relies on these
     * fields being set.
     */
    private void initialiseViews() {
        toolbar = findViewById(R.id.toolbar);
        pcpLastVisitRepository = new PCPLastVisitRepository(this);
        parent_view_Details = findViewById(R.id.parent_view_Details);
        parent_pcd_Details = findViewById(R.id.parent_pcd_Details);
        mPcdDatesRecyclerView = findViewById(R.id.recycler_pcp_dates);
        mSamplesRecyclerView = findViewById(R.id.recycler_samples_details);
        mDetailedProductRecyclerView = findViewById(R.id.recycler_detailed_products);
        mED_RecyclerView = findViewById(R.id.recycler_edetailing_details);
        mVisit_DetailRecyclerView = findViewById(R.id.recycler_visit_details);
        mPOB_DetailRecyclerView = findViewById(R.id.recycler_pob_details);
        mCall_Activity_DetailRecyclerView = findViewById(R.id.recycler_call_activity_details);
        mMC_Activity_DetailRecyclerView = findViewById(R.id.recycler_mc_activity_details);
        mAttendence_Activity_DetailRecyclerView = findViewById(R.id.recycler_attendence_activity_details);
        mRCPA_DetailRecyclerView = findViewById(R.id.recycler_rcpa_details);
        mAcc_DetailRecyclerView = findViewById(R.id.recycler_acc_details);
        txt_no_Acc_detail = findViewById(R.id.txt_no_Acc_detail);
        txt_no_visit_detail = findViewById(R.id.txt_no_visit_detail);
        txt_no_rcpa_detail = findViewById(R.id.txt_no_rcpa);
        txt_no_pob_detail = findViewById(R.id.txt_no_pob);
        txt_no_call_activity_detail = findViewById(R.id.txt_no_call_activity);
        txt_no_mc_activity_detail = findViewById(R.id.txt_no_mc_activity);
        txt_no_attendence_activity_detail = findViewById(R.id.txt_no_attendence_activity);
        txt_no_visit = findViewById(R.id.txt_no_visit);
        txt_no_sample = findViewById(R.id.txt_no_sample);
        txt_no_detailed_product = findViewById(R.id.txt_no_detailed_product);
        txt_no_ED = findViewById(R.id.txt_no_ED);
        titleTextValueView = findViewById(R.id.titleTextValueView);
        acc_cardView = findViewById(R.id.acc_cardView);
        detailedProducts_cardView = findViewById(R.id.detailed_cardView);
        edetailing_cardView = findViewById(R.id.edetailing_cardView);
        samples_cardView = findViewById(R.id.samples_cardView);
        pob_cardView = findViewById(R.id.pob_cardView);
        rcpa_cardView = findViewById(R.id.rcpa_cardView);
        attendence_activity_cardView = findViewById(R.id.attendence_activity_cardView);
        mc_activity_cardView = findViewById(R.id.mc_activity_cardView);
        call_activity_cardView = findViewById(R.id.call_activity_cardView);



        // Turns off nested scrolling so these lists move with the enclosing scroll container
        // instead of scrolling on their own. The POB, RCPA, call, MC and attendance lists keep the
        // default.
        mPcdDatesRecyclerView.setNestedScrollingEnabled(false);
        mSamplesRecyclerView.setNestedScrollingEnabled(false);
        mDetailedProductRecyclerView.setNestedScrollingEnabled(false);
        mED_RecyclerView.setNestedScrollingEnabled(false);
        mAcc_DetailRecyclerView.setNestedScrollingEnabled(false);
        mVisit_DetailRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Installs the toolbar as the action bar with a back arrow and the customer name as the title.
     * It must run after setContentView and initialiseViews, or toolbar is null.
     */
    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setTitle(customerName);
        // Uses a custom white arrow drawable in place of the default up indicator. Taps on it
        // arrive in onOptionsItemSelected as android.R.id.home.
        ab.setHomeAsUpIndicator(this.getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));

    }

    /**
     * Rebuilt after every invalidateOptionsMenu call. Both items start hidden, get white titles,
     * and are then shown only as the mode flags allow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pcp_details_menu, menu);

        fieldItem = menu.findItem(R.id.field_item);
        attendanceItem = menu.findItem(R.id.attendance_item);

        // Replaces the findItem results with the items at positions 0 and 1. The order in
        // pcp_details_menu therefore decides which item gets the "Field" title and which gets
        // "Office".
        fieldItem = menu.getItem(0);
        fieldItem.setVisible(false);
        // A ForegroundColorSpan over the whole title colours the text white, whatever colour the
        // theme uses for menu text.
        final SpannableString s1 = new SpannableString("Field");
        s1.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s1.length(), 0);
        fieldItem.setTitle(s1);

        attendanceItem = menu.getItem(1);
        attendanceItem.setVisible(false);
        final SpannableString s2 = new SpannableString("Office");
        s2.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s2.length(), 0);
        attendanceItem.setTitle(s2);

        // Example: a response with both "A" and "F" rows sets all three flags true, so Office
        // shows. After tapping Office, isAttendanceAvailable is false, so Office hides and Field
        // shows. With only one kind of row, Office never shows.
        if (isFieldOnlyAvailable && isAttendanceOnlyAvailable) {
            if (isAttendanceAvailable) {
                attendanceItem.setVisible(true);
            } else {
                attendanceItem.setVisible(false);
            }
        } else {
            attendanceItem.setVisible(false);
        }
        // Field is offered only while office mode was entered from the menu, since
        // getAttendanceDetails(true) is the only place that sets isFieldAvailable to true.
        if (isFieldAvailable) {
            fieldItem.setVisible(true);
        } else {
            fieldItem.setVisible(false);
        }

        return true;
    }

    /**
     * Handles the back arrow and the two mode toggles. For the toggles it still falls through to
     * the superclass and returns its result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves like the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // Entering office mode from the menu passes true, so the toggle flips to offer Field.
        if (id == R.id.attendance_item) {
            getAttendanceDetails(true);
        }
        if (id == R.id.field_item) {
            getFieldDetails();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Switches back to field mode: sets the title, swaps the menu to offer Office, shows the
     * field-only cards, hides the attendance card, and rebinds every section with the "F" filters.
     * The stored lists are reused and no new request is made.
     */
    private void getFieldDetails() {
        titleTextValueView.setText("Field Details");

        // Swapping these two flags and then invalidating the menu makes Field disappear and Office
        // reappear.
        isFieldAvailable = false;
        isAttendanceAvailable = true;
        invalidateOptionsMenu();


        // Call and MC activity cards are not listed here. Their visibility stays whatever their
        // bind methods last set.
        acc_cardView.setVisibility(View.VISIBLE);
        detailedProducts_cardView.setVisibility(View.VISIBLE);
        edetailing_cardView.setVisibility(View.VISIBLE);
        samples_cardView.setVisibility(View.VISIBLE);
        pob_cardView.setVisibility(View.VISIBLE);
        rcpa_cardView.setVisibility(View.VISIBLE);
        attendence_activity_cardView.setVisibility(View.GONE);


        // onBindVisitDetails runs its flag pass again. On unchanged data it sets the same values
        // and asks for one more menu rebuild.
        onBindVisitDetails();
        onBindDetailedProducts();

        onBindEDetailingDetails();

        onBindSamplesDetails();

        onBindAccDetails();

        onBindPOBDetails();

        onBindRCPADetails();

        onBindCallActivity();

        onBindMCActivity();
    }

    /**
     * Shows the office view: hides the field-only cards, shows samples and attendance activity,
     * and rebinds visits, samples, call and MC activities with the "A" filter. refreshMenu is true
     * when the user picks Office and false when the load switches modes automatically.
     */
    private void getAttendanceDetails(boolean refreshMenu) {

        titleTextValueView.setText("Office Details");

        // Only a menu choice flips the toggle. The automatic switch leaves both flags as they are,
        // so office-only data shows no toggle.
        if (refreshMenu) {
            isFieldAvailable = true;
            isAttendanceAvailable = false;
            invalidateOptionsMenu();
        }

        // These sections have no office counterpart, so their whole cards are hidden rather than
        // filtered.
        acc_cardView.setVisibility(View.GONE);
        detailedProducts_cardView.setVisibility(View.GONE);
        edetailing_cardView.setVisibility(View.GONE);
        pob_cardView.setVisibility(View.GONE);
        rcpa_cardView.setVisibility(View.GONE);

        samples_cardView.setVisibility(View.VISIBLE);
        attendence_activity_cardView.setVisibility(View.VISIBLE);


        // Order has no dependency here. Each method reads only its own stored list and writes only
        // its own views.
        onBindVisitAttendanceDetails();
        onBindSamplesAttendanceDetails();

        onBindCallAttendanceDetails();

        onBindMCAttendanceDetails();

        onBindAttendenceActivity();

    }

    /**
     * Office-mode samples: keeps only "A" rows. An empty filtered list shows the placeholder and
     * hides the RecyclerView, so stale field rows do not stay visible.
     */
    private void onBindSamplesAttendanceDetails() {
        if (lstSampleDetails != null && lstSampleDetails.size() > 0) {

            List<LastVistPCPDetails.LstSampleDetail> mList = new ArrayList<>();

            for (LastVistPCPDetails.LstSampleDetail lastVistPCPDetails : lstSampleDetails) {
                if (lastVistPCPDetails.getFlag().equalsIgnoreCase("A")) {
                    mList.add(lastVistPCPDetails);
                }
            }

            // Example: with rows flagged F, A, A, mList holds two rows and the list shows them.
            // With only F rows, mList is empty and txt_no_sample appears instead.
            if (mList.size() > 0) {
                txt_no_sample.setVisibility(View.GONE);
                mSamplesRecyclerView.setVisibility(View.VISIBLE);
                mLayoutManager = new LinearLayoutManager(this);
                mSamplesRecyclerView.setLayoutManager(mLayoutManager);
                sampleDetailsRecyclerViewAdapter = new SampleDetailsRecyclerViewAdapter(this, mList);
                mSamplesRecyclerView.setAdapter(sampleDetailsRecyclerViewAdapter);
            } else {
                txt_no_sample.setVisibility(View.VISIBLE);
                mSamplesRecyclerView.setVisibility(View.GONE);
            }
        } else {
            txt_no_sample.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Office-mode visit details: keeps only "A" rows. It does not touch the mode flags, which only
     * onBindVisitDetails sets.
     */
    private void onBindVisitAttendanceDetails() {

        if (lstUserDetails != null && lstUserDetails.size() > 0) {

            List<LastVistPCPDetails.LstUserDetail> mVisitDetails = new ArrayList<>();

            for (LastVistPCPDetails.LstUserDetail lstUserDetail : lstUserDetails) {
                if (lstUserDetail.getFlag().equalsIgnoreCase("A")) {
                    mVisitDetails.add(lstUserDetail);
                }
            }

            // Like the field version, a non-empty full list with no "A" rows shows an empty list
            // rather than the placeholder.
            txt_no_visit_detail.setVisibility(View.GONE);
            mVisit_DetailRecyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            mVisit_DetailRecyclerView.setLayoutManager(mLayoutManager);
            visitDetailsRecyclerViewAdapter = new VisitDetailsRecyclerViewAdapter(mVisitDetails);
            mVisit_DetailRecyclerView.setAdapter(visitDetailsRecyclerViewAdapter);

        } else {
            txt_no_visit_detail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Office-mode call activities: keeps only "A" rows. An empty or null full list hides the whole
     * card, as in field mode.
     */
    private void onBindCallAttendanceDetails() {
        if (lstCallActivityDetail != null && lstCallActivityDetail.size() > 0) {

            List<LastVistPCPDetails.LstCallActivityDetail> callActivityDetail = new ArrayList<>();

            for (LastVistPCPDetails.LstCallActivityDetail lstCallActivityDetail : lstCallActivityDetail) {
                if (lstCallActivityDetail.getFlag().equalsIgnoreCase("A")) {
                    callActivityDetail.add(lstCallActivityDetail);
                }
            }

            txt_no_call_activity_detail.setVisibility(View.GONE);
            mCall_Activity_DetailRecyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            mCall_Activity_DetailRecyclerView.setLayoutManager(mLayoutManager);
            callActivityRecyclerViewAdapter = new CallActivityRecyclerViewAdapter(callActivityDetail);
            mCall_Activity_DetailRecyclerView.setAdapter(callActivityRecyclerViewAdapter);
        } else {
            call_activity_cardView.setVisibility(View.GONE);

        }
    }


    /**
     * Office-mode MC activities: keeps only "A" rows. The card is hidden only when the whole list
     * is empty or null.
     */
    private void onBindMCAttendanceDetails() {
        if (lstMCActivityDetail != null && lstMCActivityDetail.size() > 0) {

            List<LastVistPCPDetails.LstMCActivityDetail> mMCActivityDetail = new ArrayList<>();

            for (LastVistPCPDetails.LstMCActivityDetail lstMCActivityDetail : lstMCActivityDetail) {
                if (lstMCActivityDetail.getFlag().equalsIgnoreCase("A")) {
                    mMCActivityDetail.add(lstMCActivityDetail);
                }
            }

            txt_no_mc_activity_detail.setVisibility(View.GONE);
            mMC_Activity_DetailRecyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            mMC_Activity_DetailRecyclerView.setLayoutManager(mLayoutManager);
            mcActivityRecyclerViewAdapter = new MCActivityRecyclerViewAdapter(mMCActivityDetail);
            mMC_Activity_DetailRecyclerView.setAdapter(mcActivityRecyclerViewAdapter);
        } else {
            mc_activity_cardView.setVisibility(View.GONE);
        }
    }


    /**
     * Binds every attendance activity row with no flag filter. It shows the card when rows exist
     * and hides it otherwise, which overrides the VISIBLE set just before in getAttendanceDetails.
     */
    private void onBindAttendenceActivity() {
        if (lstAttendenceActivityDetail != null && lstAttendenceActivityDetail.size() > 0) {
            attendence_activity_cardView.setVisibility(View.VISIBLE);
            txt_no_attendence_activity_detail.setVisibility(View.GONE);
            mAttendence_Activity_DetailRecyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            mAttendence_Activity_DetailRecyclerView.setLayoutManager(mLayoutManager);
            attendenceActivityRecyclerViewAdapter = new AttendenceActivityRecyclerViewAdapter(lstAttendenceActivityDetail);
            mAttendence_Activity_DetailRecyclerView.setAdapter(attendenceActivityRecyclerViewAdapter);
        } else
            attendence_activity_cardView.setVisibility(View.GONE);
    }

    /**
     * Holds the single text view of one visit-date row.
     */
    public class PCPViewHolder extends RecyclerView.ViewHolder {

        TextView txt_pcp_dates;

        public PCPViewHolder(View itemView) {
            super(itemView);
            txt_pcp_dates = itemView.findViewById(R.id.txt_pcp_dates);
        }
    }

    /**
     * Lists the visit dates. Tapping a date records it, shows the progress dialog, asks for the
     * visit details again, and swaps the dates panel for the details panel.
     */
    public class PCPDatesRecyclerViewAdapter extends RecyclerView.Adapter<PCPViewHolder> {
        List<LastVistPCPDetails.LstPCPDate> mlstPCPDates;

        public PCPDatesRecyclerViewAdapter(List<LastVistPCPDetails.LstPCPDate> lstPCPDates) {
            super();
            this.mlstPCPDates = lstPCPDates;
        }

        @Override
        public PCPViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the activity as the context, and with attachToRoot false because
            // RecyclerView attaches the row view itself.
            View view = LayoutInflater.from(ViewLastVisitsForPCP.this).inflate(R.layout.pcp_dates_list_items, parent, false);
            PCPViewHolder listHolder = new PCPViewHolder(view);
            return listHolder;
        }

        @Override
        public void onBindViewHolder(final PCPViewHolder holder, int position) {
            final LastVistPCPDetails.LstPCPDate lstPCPDate = mlstPCPDates.get(position);
            // The raw date is passed to DateHelper.getDisplayFormat together with the pattern
            // yyyy-MM-dd, which it returns as display text.
            String pcpDates = DateHelper.getDisplayFormat(lstPCPDate.getDcr_Actual_Date(), "yyyy-MM-dd");
            holder.txt_pcp_dates.setText(pcpDates);

            // A new listener is set on each bind, so a recycled row always answers for the date it
            // currently shows.
            holder.txt_pcp_dates.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View pcpView) {
                    showProgressDialog("Loading...");

                    // Stores the tapped row's date and user code in the activity fields before the
                    // reload starts.
                    selected_Date = lstPCPDate.getDcr_Actual_Date();
                    userCode = lstPCPDate.getUser_Code();

                    getLastVisitDetails();

                    // The panels switch right away, without waiting for the reply. The sections
                    // show their earlier contents until the callback rebinds them.
                    parent_pcd_Details.setVisibility(View.GONE);
                    parent_view_Details.setVisibility(View.VISIBLE);

                }
            });

        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null or empty list, so an adapter built on missing data shows no
            // rows instead of failing.
            return (null != mlstPCPDates && !mlstPCPDates.isEmpty() ? mlstPCPDates.size() : 0);
        }
    }

    /**
     * Holds the four text views of one e-detailing row: asset name, type, code and duration.
     */
    public class EDetailingViewHolder extends RecyclerView.ViewHolder {
        TextView txt_Asset_Name, txt_Asset_type, txt_Asset_Code, txt_Detailed_duration;

        public EDetailingViewHolder(View view) {
            super(view);
            txt_Asset_Name = view.findViewById(R.id.txt_Asset_Name);
            txt_Asset_type = view.findViewById(R.id.txt_Asset_type);
            txt_Asset_Code = view.findViewById(R.id.txt_Asset_Code);
            txt_Detailed_duration = view.findViewById(R.id.txt_Detailed_duration);
        }
    }

    /**
     * Shows e-detailing rows, using "N.A" for any empty or null field. The same count rule as
     * every adapter here applies: null or empty means zero rows.
     */
    public class EDetailingRecyclerViewAdapter extends RecyclerView.Adapter<EDetailingViewHolder> {
        List<LastVistPCPDetails.LstEDetailingDetail> mlstEDetailingDetails;

        public EDetailingRecyclerViewAdapter(List<LastVistPCPDetails.LstEDetailingDetail> lstEDetailingDetails) {
            super();
            this.mlstEDetailingDetails = lstEDetailingDetails;
        }

        @Override
        public EDetailingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ViewLastVisitsForPCP.this).inflate(R.layout.edetailing_details_list_items, parent, false);
            EDetailingViewHolder listHolder = new EDetailingViewHolder(view);
            return listHolder;
        }

        @Override
        public void onBindViewHolder(EDetailingViewHolder holder, int position) {
            LastVistPCPDetails.LstEDetailingDetail lstEDetailingDetails = mlstEDetailingDetails.get(position);

            // TextUtils.isEmpty is true for both null and "", so either value falls back to "N.A".
            if (!(TextUtils.isEmpty(lstEDetailingDetails.getAsset_Name()))) {
                holder.txt_Asset_Name.setText(lstEDetailingDetails.getAsset_Name());
            } else {
                holder.txt_Asset_Name.setText("N.A");
            }

            if (!(TextUtils.isEmpty(lstEDetailingDetails.getAsset_Type()))) {
                holder.txt_Asset_type.setText(lstEDetailingDetails.getAsset_Type());
            } else {
                holder.txt_Asset_type.setText("N.A");
            }

            if (!(TextUtils.isEmpty(lstEDetailingDetails.getDA_Code()))) {
                holder.txt_Asset_Code.setText(lstEDetailingDetails.getDA_Code());
            } else {
                holder.txt_Asset_Code.setText("N.A");
            }

            // The duration gets a " sec" suffix, so "45" displays as "45 sec". An empty duration
            // shows "N.A" with no suffix.
            if (!(TextUtils.isEmpty(lstEDetailingDetails.getDetailed_Time_Duration()))) {
                holder.txt_Detailed_duration.setText(lstEDetailingDetails.getDetailed_Time_Duration() + " sec");
            } else {
                holder.txt_Detailed_duration.setText("N.A");
            }


        }

        @Override
        public int getItemCount() {
            return (null != mlstEDetailingDetails && !mlstEDetailingDetails.isEmpty() ? mlstEDetailingDetails.size() : 0);
        }
    }

    /**
     * Holds one sample row: its name, quantity and remarks, plus a batch area. The batch lines go
     * into mOrderDetailsContainerView, and batchDetail_view_layout wraps the batch area.
     */
    public class SampleDetailsViewHolder extends RecyclerView.ViewHolder {
        TextView txt_Sample_name, txt_Sample_Quantity, txt_Sample_Remarks;
        LinearLayout batchDetail_view_layout, mOrderDetailsContainerView;
        RecyclerView mSamplesBatchDetailRecyclerView;
        LinearLayoutManager mLayoutManager;

        public SampleDetailsViewHolder(View view) {
            super(view);
            batchDetail_view_layout = view.findViewById(R.id.batchDetail_view_layout);
            txt_Sample_name = view.findViewById(R.id.txt_Sample_name);
            txt_Sample_Quantity = view.findViewById(R.id.txt_Sample_Quantity);
            txt_Sample_Remarks = view.findViewById(R.id.txt_Sample_Remarks);
            mSamplesBatchDetailRecyclerView = view.findViewById(R.id.recycler_view_batch_Details);
            mOrderDetailsContainerView = view.findViewById(R.id.order_details_ll);
        }
    }

    /**
     * Shows sample rows and builds one TextView per product batch inside each row. mContext is the
     * context used to create those batch TextViews.
     */
    public class SampleDetailsRecyclerViewAdapter extends RecyclerView.Adapter<SampleDetailsViewHolder> {
        List<LastVistPCPDetails.LstSampleDetail> mlstSamplesDetails;
        Context mContext;

        public SampleDetailsRecyclerViewAdapter(Context context, List<LastVistPCPDetails.LstSampleDetail> lstSampleDetails) {
            super();
            this.mlstSamplesDetails = lstSampleDetails;
            this.mContext = context;
        }

        @Override
        public SampleDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ViewLastVisitsForPCP.this).inflate(R.layout.pcp_sample_details_list_items, parent, false);
            SampleDetailsViewHolder listHolder = new SampleDetailsViewHolder(view);
            return listHolder;
        }

        @Override
        public void onBindViewHolder(SampleDetailsViewHolder holder, int position) {
            LastVistPCPDetails.LstSampleDetail lstSampleDetails = mlstSamplesDetails.get(position);
            // The name carries the quantity, so a product with quantity 10 shows as "Name( 10
            // units )", or "Name( N.A units )" when the quantity is null. An empty name shows just
            // "N.A".
            if (!(TextUtils.isEmpty(lstSampleDetails.getProduct_Name()))) {
                holder.txt_Sample_name.setText(lstSampleDetails.getProduct_Name() + "( " + (lstSampleDetails.getQuantity() != null ? lstSampleDetails.getQuantity() : "N.A") + " units )");
            } else {
                holder.txt_Sample_name.setText("N.A");
            }

            // Checked for null rather than emptiness because the quantity is concatenated as an
            // object. Appending "" turns it into text.
            if ((lstSampleDetails.getQuantity() != null)) {
                holder.txt_Sample_Quantity.setText(lstSampleDetails.getQuantity() + "");
            } else {
                holder.txt_Sample_Quantity.setText("N.A");
            }

            if (!(TextUtils.isEmpty(lstSampleDetails.getRemarks()))) {
                holder.txt_Sample_Remarks.setText(lstSampleDetails.getRemarks());
            } else {
                holder.txt_Sample_Remarks.setText("N.A");
            }

            // Batch lines are shown only when the sample has at least one batch. Otherwise the
            // whole batch area is hidden.
            List<LastVistPCPDetails.LstUserProductBatch> lstUserProducts = lstSampleDetails.getLstuserproductbatch();


            if (lstUserProducts != null && lstUserProducts.size() > 0) {
                holder.batchDetail_view_layout.setVisibility(View.VISIBLE);

                // If the row layout has no order_details_ll container, the batch area is made
                // visible but stays empty.
                if (holder.mOrderDetailsContainerView != null) {
                    // Holders are recycled, so lines added for an earlier sample are removed
                    // first. Without this, each rebind would add to the old lines.
                    holder.mOrderDetailsContainerView.removeAllViews();

                    for (LastVistPCPDetails.LstUserProductBatch lstUserProductsBatches : lstSampleDetails.getLstuserproductbatch()) {
                        TextView txt_BatchDetail = new TextView(mContext);
                        // Each line reads batch number then stock, for example "B12( 40 units )".
                        // A null field appears as the text "null".
                        txt_BatchDetail.setText(lstUserProductsBatches.getBatch_Number() + "( " + lstUserProductsBatches.getBatch_Current_Stock() + " units )");
                        txt_BatchDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        // Padding is given in raw pixels, not dp, so the 12-pixel gap above each
                        // line varies with screen density.
                        txt_BatchDetail.setPadding(0, 12, 0, 0);
                        holder.mOrderDetailsContainerView.addView(txt_BatchDetail);
                    }

                }

            } else {
                holder.batchDetail_view_layout.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return (null != mlstSamplesDetails && !mlstSamplesDetails.isEmpty() ? mlstSamplesDetails.size() : 0);
        }
    }

    public class BatchDetailsViewHolder extends RecyclerView.ViewHolder {
        TextView txt_batch_info;

        public BatchDetailsViewHolder(View view) {
            super(view);
            txt_batch_info = view.findViewById(R.id.txt_batch_info);
        }
    }

    public class BatchDetailsRecyclerViewAdapter extends RecyclerView.Adapter<BatchDetailsViewHolder> {
        List<LastVistPCPDetails.LstUserProductBatch> mlstBatchDetails;

        public BatchDetailsRecyclerViewAdapter(List<LastVistPCPDetails.LstUserProductBatch> lstBatchDetails) {
            super();
            this.mlstBatchDetails = lstBatchDetails;
        }

        @Override
        public BatchDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ViewLastVisitsForPCP.this).inflate(R.layout.pcp_batch_details_list_items, parent, false);
            BatchDetailsViewHolder listHolder = new BatchDetailsViewHolder(view);
            return listHolder;
        }

        @Override
        public void onBindViewHolder(BatchDetailsViewHolder holder, int position) {
            LastVistPCPDetails.LstUserProductBatch lstBatchDetails = mlstBatchDetails.get(position);

            if (!(TextUtils.isEmpty(lstBatchDetails.getBatch_Number()))) {
                holder.txt_batch_info.setText(lstBatchDetails.getBatch_Number() + "( " + lstBatchDetails.getBatch_Current_Stock() + " unit(s) )");
            } else {
                holder.txt_batch_info.setText("N.A");
            }
        }

        @Override
        public int getItemCount() {
            return (null != mlstBatchDetails && !mlstBatchDetails.isEmpty() ? mlstBatchDetails.size() : 0);
        }
    }

    /**
     * Holds the product name, remarks, business status and business potential of one
     * detailed-product row.
     */
    public class Detailed_productsViewHolder extends RecyclerView.ViewHolder {
        TextView txt_Detailed_product_name, txt_detailed_product_Remarks, txt_dp_Business_status, txt_dp_Business_potential;

        public Detailed_productsViewHolder(View view) {
            super(view);
            txt_Detailed_product_name = view.findViewById(R.id.txt_Detailed_product_name);
            txt_detailed_product_Remarks = view.findViewById(R.id.txt_detailed_product_Remarks);
            txt_dp_Business_status = view.findViewById(R.id.txt_dp_Business_status);
            txt_dp_Business_potential = view.findViewById(R.id.txt_dp_Business_potential);
        }
    }

    /**
     * Shows detailed products, putting "N.A" in place of any empty or null field.
     */
    public class Detailed_productsRecyclerViewAdapter extends RecyclerView.Adapter<Detailed_productsViewHolder> {
        List<LastVistPCPDetails.LstDetailedProductsDetail> mlstDetailedProduct;

        public Detailed_productsRecyclerViewAdapter(List<LastVistPCPDetails.LstDetailedProductsDetail> lstDetailedProduct) {
            super();
            this.mlstDetailedProduct = lstDetailedProduct;
        }

        @Override
        public Detailed_productsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ViewLastVisitsForPCP.this).inflate(R.layout.detailed_products_list_items, parent, false);
            Detailed_productsViewHolder listHolder = new Detailed_productsViewHolder(view);
            return listHolder;
        }

        @Override
        public void onBindViewHolder(Detailed_productsViewHolder holder, int position) {
            LastVistPCPDetails.LstDetailedProductsDetail lstDetailedProduct = mlstDetailedProduct.get(position);

            if (!(TextUtils.isEmpty(lstDetailedProduct.getProduct_Name()))) {
                holder.txt_Detailed_product_name.setText(lstDetailedProduct.getProduct_Name());
            } else {
                holder.txt_Detailed_product_name.setText("N.A");
            }

            // The remarks field is filled from the business-status remarks, not from a separate
            // product remark.
            if (!(TextUtils.isEmpty(lstDetailedProduct.getBusiness_Status_Remarks()))) {
                holder.txt_detailed_product_Remarks.setText(lstDetailedProduct.getBusiness_Status_Remarks());
            } else {
                holder.txt_detailed_product_Remarks.setText("N.A");
            }

            if (!(TextUtils.isEmpty(lstDetailedProduct.getBusiness_Status_Name()))) {
                holder.txt_dp_Business_status.setText(lstDetailedProduct.getBusiness_Status_Name());
            } else {
                holder.txt_dp_Business_status.setText("N.A");
            }

            if (!(TextUtils.isEmpty(lstDetailedProduct.getBusinessPotential()))) {
                holder.txt_dp_Business_potential.setText(lstDetailedProduct.getBusinessPotential());
            } else {
                holder.txt_dp_Business_potential.setText("N.A");
            }

        }

        @Override
        public int getItemCount() {
            return (null != mlstDetailedProduct && !mlstDetailedProduct.isEmpty() ? mlstDetailedProduct.size() : 0);
        }
    }

    /**
     * Holds the name, region name and type of one accompanist row.
     */
    public class AccompanistDetailsViewHolder extends RecyclerView.ViewHolder {
        TextView txt_Accompanist_name, txt_Accompanist_RegName, txt_Accompanist_type;

        public AccompanistDetailsViewHolder(View view) {
            super(view);
            txt_Accompanist_name = view.findViewById(R.id.txt_Accompanist_name);
            txt_Accompanist_RegName = view.findViewById(R.id.txt_Accompanist_RegName);
            txt_Accompanist_type = view.findViewById(R.id.txt_Accompanist_type);
        }
    }

    /**
     * Shows accompanist rows. The name line adds the user type in brackets when both values are
     * present.
     */
    public class AccompanistDetailsRecyclerViewAdapter extends RecyclerView.Adapter<AccompanistDetailsViewHolder> {
        List<LastVistPCPDetails.LstAccompanistDetail> mlstAccomanistDetail;

        public AccompanistDetailsRecyclerViewAdapter(List<LastVistPCPDetails.LstAccompanistDetail> lstAccomanistDetail) {
            super();
            this.mlstAccomanistDetail = lstAccomanistDetail;
        }

        @Override
        public AccompanistDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ViewLastVisitsForPCP.this).inflate(R.layout.pcp_accompanist_details_list_items, parent, false);
            AccompanistDetailsViewHolder listHolder = new AccompanistDetailsViewHolder(view);
            return listHolder;
        }

        @Override
        public void onBindViewHolder(AccompanistDetailsViewHolder holder, int position) {
            LastVistPCPDetails.LstAccompanistDetail lstAccomanistDetail = mlstAccomanistDetail.get(position);

            // Example: name "Name" with type "Type" shows "Name(Type)". A name without a type
            // shows "Name", and a missing name shows "N.A" even if the type is present.
            if (!(TextUtils.isEmpty(lstAccomanistDetail.getAcc_User_Name())) && !(TextUtils.isEmpty(lstAccomanistDetail.getAcc_User_Type_Name()))) {
                holder.txt_Accompanist_name.setText(lstAccomanistDetail.getAcc_User_Name() + "(" + lstAccomanistDetail.getAcc_User_Type_Name() + ")");
            } else if (!(TextUtils.isEmpty(lstAccomanistDetail.getAcc_User_Name()))) {
                holder.txt_Accompanist_name.setText(lstAccomanistDetail.getAcc_User_Name());
            } else {
                holder.txt_Accompanist_name.setText("N.A");
            }

            // The type also has its own field, so it can appear both here and inside the name
            // line.
            if (!(TextUtils.isEmpty(lstAccomanistDetail.getAcc_User_Type_Name()))) {
                holder.txt_Accompanist_type.setText(lstAccomanistDetail.getAcc_User_Type_Name());
            } else {
                holder.txt_Accompanist_type.setText("N.A");
            }

            if (!(TextUtils.isEmpty(lstAccomanistDetail.getAcc_Region_Name()))) {
                holder.txt_Accompanist_RegName.setText(lstAccomanistDetail.getAcc_Region_Name());
            } else {
                holder.txt_Accompanist_RegName.setText("N.A");
            }

        }

        @Override
        public int getItemCount() {
            return (null != mlstAccomanistDetail && !mlstAccomanistDetail.isEmpty() ? mlstAccomanistDetail.size() : 0);
        }
    }

    /**
     * Holds one order row: stockist, due date, remarks, an empty-state text, and a container that
     * receives one pair of TextViews per order line.
     */
    public class POBViewHolder extends RecyclerView.ViewHolder {
        TextView txtStockiest, txtDueDate, txtRemarks, emptyTxtOrderDetails;
        LinearLayout mOrderDetailsContainerView;

        public POBViewHolder(View view) {
            super(view);
            txtStockiest = view.findViewById(R.id.txt_stockiest_name);
            txtDueDate = view.findViewById(R.id.txt_due_date);
            txtRemarks = view.findViewById(R.id.txt_remarks);
            emptyTxtOrderDetails = view.findViewById(R.id.empty_txt_order_details);
            mOrderDetailsContainerView = view.findViewById(R.id.order_details_ll);
        }
    }

    /**
     * Shows order (POB) rows. Each order's lines are built as TextViews at bind time, using
     * mContext.
     */
    public class POBRecyclerViewAdapter extends RecyclerView.Adapter<POBViewHolder> {
        List<LastVistPCPDetails.LstPOBDetail> mlstPOBDetail;
        Context mContext;

        public POBRecyclerViewAdapter(Context pContext, List<LastVistPCPDetails.LstPOBDetail> lstPOBDetail) {
            super();
            this.mlstPOBDetail = lstPOBDetail;
            this.mContext = pContext;
        }

        @Override
        public POBViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ViewLastVisitsForPCP.this).inflate(R.layout.pcp_pob_list_items, parent, false);
            POBViewHolder listHolder = new POBViewHolder(view);
            return listHolder;
        }

        @Override
        public void onBindViewHolder(POBViewHolder holder, int position) {
            LastVistPCPDetails.LstPOBDetail mLstPOBDetail = mlstPOBDetail.get(position);
            // A missing stockist name falls back to the string resource no_stockiest_available,
            // not to "N.A".
            holder.txtStockiest.setText(TextUtils.isEmpty(mLstPOBDetail.getStockiest_Name()) ? getString(R.string.no_stockiest_available) : mLstPOBDetail.getStockiest_Name());

            if (!(TextUtils.isEmpty(mLstPOBDetail.getOrder_Due_Date()))) {
                // Only the part before the first "T" is formatted, so a timestamp in the form date
                // T time keeps just the date, which goes to DateHelper with the pattern
                // yyyy-MM-dd.
                String orderDueDate = DateHelper.getDisplayFormat(mLstPOBDetail.getOrder_Due_Date().split("T")[0], "yyyy-MM-dd");
                holder.txtDueDate.setText(orderDueDate);
            } else {
                holder.txtDueDate.setText("NA");
            }
            holder.txtRemarks.setText(TextUtils.isEmpty(mLstPOBDetail.getRemarks()) ? getString(R.string.no_remarks_available) : mLstPOBDetail.getRemarks());

            List<LastVistPCPDetails.LstPOBOrderDetail> lstPOBOrderDetails = mLstPOBDetail.getLstPOBDetails();
            // An order with lines hides the empty-state text and rebuilds the lines. An order
            // without lines shows that text and clears the container, so lines from a recycled row
            // do not linger.
            if (lstPOBOrderDetails != null && lstPOBOrderDetails.size() > 0) {
                holder.emptyTxtOrderDetails.setVisibility(View.GONE);
                if (holder.mOrderDetailsContainerView != null) {
                    // Clears lines left by the order this recycled holder showed before. Without
                    // it, lines would pile up on every rebind.
                    holder.mOrderDetailsContainerView.removeAllViews();

                    for (LastVistPCPDetails.LstPOBOrderDetail orderDetails : mLstPOBDetail.getLstPOBDetails()) {
                        TextView txtOrderDetails = new TextView(mContext);
                        txtOrderDetails.setText(orderDetails.getProduct_Name());
                        txtOrderDetails.setTextColor(Color.BLACK);
                        txtOrderDetails.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        txtOrderDetails.setPadding(0, 12, 0, 0);
                        holder.mOrderDetailsContainerView.addView(txtOrderDetails);

                        TextView txtOrderProductQtyDetails = new TextView(mContext);

                        // The amount is the unit rate times the quantity's intValue, so any
                        // fractional part of the quantity is dropped before multiplying.
                        double mProductAmountDouble = orderDetails.getProduct_Unit_Rate() * orderDetails.getProduct_Qty().intValue();
                        // Rounds to two decimals: multiplies by 100, takes Math.round, then
                        // divides by 100. Example: rate 1.25 times quantity 3 gives 3.75, then 375
                        // and back to 3.75. String.valueOf then prints 10.0 for a whole amount of
                        // 10.
                        double mProductAmountRoundOff = Math.round(mProductAmountDouble * 100);
                        mProductAmountRoundOff = mProductAmountRoundOff / 100;

                        String mProductAmount = String.valueOf(mProductAmountRoundOff);

                        // Builds the second line of each order line, for example "Qty: 3 |
                        // Amount:3.75". It uses smaller 12sp text and a 10-pixel top padding under
                        // the 14sp product name.
                        String orderProductQtyDetail = "Qty: " + orderDetails.getProduct_Qty() + " | " + "Amount:" + mProductAmount;
                        txtOrderProductQtyDetails.setText(orderProductQtyDetail);
                        txtOrderProductQtyDetails.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        txtOrderProductQtyDetails.setPadding(0, 10, 0, 0);
                        holder.mOrderDetailsContainerView.addView(txtOrderProductQtyDetails);
                    }
                }
            } else {
                holder.emptyTxtOrderDetails.setVisibility(View.VISIBLE);
                if (holder.mOrderDetailsContainerView != null) {
                    holder.mOrderDetailsContainerView.removeAllViews();
                }
            }
        }

        @Override
        public int getItemCount() {
            return (null != mlstPOBDetail && !mlstPOBDetail.isEmpty() ? mlstPOBDetail.size() : 0);
        }
    }

    /**
     * Holds one RCPA row: the own-product text and the competitor text inside comp_view_layout.
     */
    public class RCPAViewHolder extends RecyclerView.ViewHolder {
        TextView txt_own_product, txt_comp_product;
        LinearLayout comp_view_layout;

        public RCPAViewHolder(View view) {
            super(view);
            txt_own_product = view.findViewById(R.id.txt_own_product);
            txt_comp_product = view.findViewById(R.id.txt_comp_product);
            comp_view_layout = view.findViewById(R.id.comp_view_layout);
        }
    }

    /**
     * Shows RCPA rows. mContext is never assigned in this adapter, and binding does not use it.
     */
    public class RCPARecyclerViewAdapter extends RecyclerView.Adapter<RCPAViewHolder> {
        List<LastVistPCPDetails.LstRCPADetail> mlstRCPADetail;
        Context mContext;

        public RCPARecyclerViewAdapter(List<LastVistPCPDetails.LstRCPADetail> lstRCPADetail) {
            super();
            this.mlstRCPADetail = lstRCPADetail;
        }

        @Override
        public RCPAViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ViewLastVisitsForPCP.this).inflate(R.layout.pcp_rcpa_list_items, parent, false);
            RCPAViewHolder listHolder = new RCPAViewHolder(view);
            return listHolder;
        }

        @Override
        public void onBindViewHolder(RCPAViewHolder holder, int position) {
            LastVistPCPDetails.LstRCPADetail lstRCPADetail = mlstRCPADetail.get(position);

            // The own product is shown only when both its name and Qty_Given are non-empty.
            // Otherwise the text is hidden, and "NA" is set on the hidden view.
            if (!(TextUtils.isEmpty(lstRCPADetail.getOwn_Product_Name())) && !(TextUtils.isEmpty(lstRCPADetail.getQty_Given()))) {
                holder.txt_own_product.setVisibility(View.VISIBLE);
                holder.txt_own_product.setText(lstRCPADetail.getOwn_Product_Name() + " [" + lstRCPADetail.getQty_Given() + " units]");
            } else {
                holder.txt_own_product.setVisibility(View.GONE);
                holder.txt_own_product.setText("NA");
            }

            // The competitor line also uses Qty_Given as its unit count, so both lines show the
            // same number. Its whole layout is hidden when the name or quantity is empty.
            if (!(TextUtils.isEmpty(lstRCPADetail.getCompetitor_Product_Name())) && !(TextUtils.isEmpty(lstRCPADetail.getQty_Given()))) {
                holder.comp_view_layout.setVisibility(View.VISIBLE);
                holder.txt_comp_product.setText(lstRCPADetail.getCompetitor_Product_Name() + " [" + lstRCPADetail.getQty_Given() + " units]");
            } else {
                holder.comp_view_layout.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return (null != mlstRCPADetail && !mlstRCPADetail.isEmpty() ? mlstRCPADetail.size() : 0);
        }
    }

    /**
     * Holds the activity name and remarks of one call-activity row, with the remarks inside
     * remarks_view_layout.
     */
    public class CallActivityViewHolder extends RecyclerView.ViewHolder {
        TextView txt_activity_name, txt_remarks;
        LinearLayout remarks_view_layout;

        public CallActivityViewHolder(View view) {
            super(view);
            txt_activity_name = view.findViewById(R.id.txt_activity_name);
            txt_remarks = view.findViewById(R.id.txt_remarks);
            remarks_view_layout = view.findViewById(R.id.remarks_view_layout);
        }
    }

    /**
     * Shows call-activity rows. mContext is never assigned here, and binding does not use it.
     */
    public class CallActivityRecyclerViewAdapter extends RecyclerView.Adapter<CallActivityViewHolder> {
        List<LastVistPCPDetails.LstCallActivityDetail> mlstCallActivityDetail;
        Context mContext;

        public CallActivityRecyclerViewAdapter(List<LastVistPCPDetails.LstCallActivityDetail> lstCallActivityDetail) {
            super();
            this.mlstCallActivityDetail = lstCallActivityDetail;
        }

        @Override
        public CallActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the same row layout as MCActivityRecyclerViewAdapter. The sale and month views
            // that layout holds are left unbound here.
            View view = LayoutInflater.from(ViewLastVisitsForPCP.this).inflate(R.layout.pcp_call_mc_activity_list_items, parent, false);
            CallActivityViewHolder listHolder = new CallActivityViewHolder(view);
            return listHolder;
        }

        @Override
        public void onBindViewHolder(CallActivityViewHolder holder, int position) {
            LastVistPCPDetails.LstCallActivityDetail lstCallActivityDetail = mlstCallActivityDetail.get(position);

            if (!(TextUtils.isEmpty(lstCallActivityDetail.getCall_Activity_Name()))) {
                holder.txt_activity_name.setText(lstCallActivityDetail.getCall_Activity_Name());
            } else {
                holder.txt_activity_name.setText("NA");
            }

            // Remarks are shown with a "Remarks - " prefix. Their whole layout is hidden when
            // empty, so no "NA" line appears.
            if (!(TextUtils.isEmpty(lstCallActivityDetail.getCall_Activity_Remarks()))) {
                holder.remarks_view_layout.setVisibility(View.VISIBLE);
                holder.txt_remarks.setText("Remarks - " + lstCallActivityDetail.getCall_Activity_Remarks());
            } else {
                holder.remarks_view_layout.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return (null != mlstCallActivityDetail && !mlstCallActivityDetail.isEmpty() ? mlstCallActivityDetail.size() : 0);
        }
    }

    /**
     * Holds one MC-activity row: name, remarks, current and expected month sale, and number of
     * months. It uses the same layout as call activities.
     */
    public class MCActivityViewHolder extends RecyclerView.ViewHolder {
        TextView txt_activity_name, txt_remarks, Txt_current_month_sale, Txt_expected_month_sale, Txt_no_of_months;
        LinearLayout remarks_view_layout;

        public MCActivityViewHolder(View view) {
            super(view);
            txt_activity_name = view.findViewById(R.id.txt_activity_name);
            txt_remarks = view.findViewById(R.id.txt_remarks);
            Txt_current_month_sale = view.findViewById(R.id.Txt_current_month_sale);
            Txt_expected_month_sale = view.findViewById(R.id.Txt_expected_month_sale);
            Txt_no_of_months = view.findViewById(R.id.Txt_no_of_months);
            remarks_view_layout = view.findViewById(R.id.remarks_view_layout);
        }
    }

    /**
     * Shows MC-activity rows. Each optional value hides its own text view when missing, instead of
     * showing a fallback.
     */
    public class MCActivityRecyclerViewAdapter extends RecyclerView.Adapter<MCActivityViewHolder> {
        List<LastVistPCPDetails.LstMCActivityDetail> mlstMCActivityDetail;
        Context mContext;

        public MCActivityRecyclerViewAdapter(List<LastVistPCPDetails.LstMCActivityDetail> lstMCActivityDetail) {
            super();
            this.mlstMCActivityDetail = lstMCActivityDetail;
        }

        @Override
        public MCActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ViewLastVisitsForPCP.this).inflate(R.layout.pcp_call_mc_activity_list_items, parent, false);
            MCActivityViewHolder listHolder = new MCActivityViewHolder(view);
            return listHolder;
        }

        @Override
        public void onBindViewHolder(MCActivityViewHolder holder, int position) {
            LastVistPCPDetails.LstMCActivityDetail lstMCActivityDetail = mlstMCActivityDetail.get(position);

            // The reference type is added after a dash when present, for example "Name-Type".
            // Without it only the name shows, and without a name "NA" shows.
            if (!(TextUtils.isEmpty(lstMCActivityDetail.getMC_Activity_Name()))) {
                if (!(TextUtils.isEmpty(lstMCActivityDetail.getRef_Type()))) {
                    holder.txt_activity_name.setText(lstMCActivityDetail.getMC_Activity_Name() + "-" + lstMCActivityDetail.getRef_Type());
                } else {
                    holder.txt_activity_name.setText(lstMCActivityDetail.getMC_Activity_Name());
                }
            } else {
                holder.txt_activity_name.setText("NA");
            }

            // Unlike the call adapter, this hides only the remarks text, not remarks_view_layout.
            if (!(TextUtils.isEmpty(lstMCActivityDetail.getMC_Activity_Remarks()))) {
                holder.txt_remarks.setVisibility(View.VISIBLE);
                holder.txt_remarks.setText("Remarks - " + lstMCActivityDetail.getMC_Activity_Remarks());
            } else {
                holder.txt_remarks.setVisibility(View.GONE);
            }

            // The sale and month values are checked against null only. A zero value still shows,
            // for example "Current Month Sale - 0".
            if (!(lstMCActivityDetail.getCurrent_Month_Sale() == null)) {
                holder.Txt_current_month_sale.setVisibility(View.VISIBLE);
                holder.Txt_current_month_sale.setText("Current Month Sale - " + lstMCActivityDetail.getCurrent_Month_Sale());
            } else {
                holder.Txt_current_month_sale.setVisibility(View.GONE);
            }

            if (!(lstMCActivityDetail.getExpected_Month_Sale() == null)) {
                holder.Txt_expected_month_sale.setVisibility(View.VISIBLE);
                holder.Txt_expected_month_sale.setText("Expected Month Sale - " + lstMCActivityDetail.getExpected_Month_Sale());
            } else {
                holder.Txt_expected_month_sale.setVisibility(View.GONE);
            }

            if (!(lstMCActivityDetail.getNo_Of_Months() == null)) {
                holder.Txt_no_of_months.setVisibility(View.VISIBLE);
                holder.Txt_no_of_months.setText("No of Months - " + lstMCActivityDetail.getNo_Of_Months());
            } else {
                holder.Txt_no_of_months.setVisibility(View.GONE);
            }


        }

        @Override
        public int getItemCount() {
            return (null != mlstMCActivityDetail && !mlstMCActivityDetail.isEmpty() ? mlstMCActivityDetail.size() : 0);
        }
    }

    /**
     * Holds one visit-detail row: user name, user type, visit time, business status, call
     * objective and POB amount.
     */
    public class VisitDetailsViewHolder extends RecyclerView.ViewHolder {
        TextView txt_user_name, txt_User_Type, txt_Visit_Time, txt_Business_status, txt_Call_Objective, txt_POB_Amount;

        public VisitDetailsViewHolder(View view) {
            super(view);

            txt_user_name = view.findViewById(R.id.txt_user_name);
            txt_User_Type = view.findViewById(R.id.txt_User_Type);
            txt_Visit_Time = view.findViewById(R.id.txt_Visit_Time);
            txt_Business_status = view.findViewById(R.id.txt_Business_status);
            txt_Call_Objective = view.findViewById(R.id.txt_Call_Objective);
            txt_POB_Amount = view.findViewById(R.id.txt_POB_Amount);

        }
    }

    /**
     * Shows visit-detail rows from the list it is given, already filtered by flag in the onBind
     * methods. Its lstUserDetails field hides the activity field of the same name.
     */
    public class VisitDetailsRecyclerViewAdapter extends RecyclerView.Adapter<VisitDetailsViewHolder> {
        List<LastVistPCPDetails.LstUserDetail> lstUserDetails;

        public VisitDetailsRecyclerViewAdapter(List<LastVistPCPDetails.LstUserDetail> lstUserDetails) {
            super();
            this.lstUserDetails = lstUserDetails;
        }

        @Override
        public VisitDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ViewLastVisitsForPCP.this).inflate(R.layout.pcp_visit_details_list_items, parent, false);
            VisitDetailsViewHolder listHolder = new VisitDetailsViewHolder(view);
            return listHolder;
        }

        @Override
        public void onBindViewHolder(VisitDetailsViewHolder holder, int position) {
            LastVistPCPDetails.LstUserDetail lstVisitDetail = lstUserDetails.get(position);

            // The name line adds the user type in brackets when both are present. A name alone
            // shows by itself, and a missing name shows "N.A".
            if (!(TextUtils.isEmpty(lstVisitDetail.getUser_Name())) && !(TextUtils.isEmpty(lstVisitDetail.getUser_Type()))) {
                holder.txt_user_name.setText(lstVisitDetail.getUser_Name() + "(" + lstVisitDetail.getUser_Type() + ")");
            } else if (!(TextUtils.isEmpty(lstVisitDetail.getUser_Name()))) {
                holder.txt_user_name.setText(lstVisitDetail.getUser_Name());
            } else {
                holder.txt_user_name.setText("N.A");
            }

            if (!(TextUtils.isEmpty(lstVisitDetail.getUser_Type()))) {
                holder.txt_User_Type.setText(lstVisitDetail.getUser_Type());
            } else {
                holder.txt_User_Type.setText("N.A");
            }

            // The time is followed by the visit mode, for example "<time> <mode>". A missing mode
            // shows "N.A" even when a time is present, because the mode alone is the second
            // choice.
            if (!(TextUtils.isEmpty(lstVisitDetail.getDoctor_Visit_Time())) && !(TextUtils.isEmpty(lstVisitDetail.getVisit_Mode()))) {
                holder.txt_Visit_Time.setText(lstVisitDetail.getDoctor_Visit_Time() + " " + lstVisitDetail.getVisit_Mode());
            } else if (!(TextUtils.isEmpty(lstVisitDetail.getVisit_Mode()))) {
                holder.txt_Visit_Time.setText(lstVisitDetail.getVisit_Mode());
            } else {
                holder.txt_Visit_Time.setText("N.A");
            }

            if (!(TextUtils.isEmpty(lstVisitDetail.getBusiness_Status_Name()))) {
                holder.txt_Business_status.setText(lstVisitDetail.getBusiness_Status_Name());
            } else {
                holder.txt_Business_status.setText("N.A");
            }

            if (!(TextUtils.isEmpty(lstVisitDetail.getCall_Objective_Name()))) {

                holder.txt_Call_Objective.setText(lstVisitDetail.getCall_Objective_Name());
            } else {
                holder.txt_Call_Objective.setText("N.A");
            }

            // The amount is checked only for null, so an amount of 0 is displayed rather than
            // "N.A".
            if (!(lstVisitDetail.getPOB_Amount() == null)) {

                holder.txt_POB_Amount.setText(lstVisitDetail.getPOB_Amount() + "");
            } else {
                holder.txt_POB_Amount.setText("N.A");
            }
        }

        @Override
        public int getItemCount() {
            return (null != lstUserDetails && !lstUserDetails.isEmpty() ? lstUserDetails.size() : 0);
        }
    }

    /**
     * Holds the activity name, time span and remarks of one office-activity row.
     */
    public class AttendenceActivityViewHolder extends RecyclerView.ViewHolder {
        TextView txt_activity_name, txt_time, txt_Remarks;

        public AttendenceActivityViewHolder(View view) {
            super(view);
            txt_activity_name = view.findViewById(R.id.txt_activity_name);
            txt_time = view.findViewById(R.id.txt_time);
            txt_Remarks = view.findViewById(R.id.txt_Remarks);
        }
    }

    /**
     * Shows office (attendance) activity rows. mContext is never assigned here, and binding does
     * not use it.
     */
    public class AttendenceActivityRecyclerViewAdapter extends RecyclerView.Adapter<AttendenceActivityViewHolder> {
        List<LastVistPCPDetails.LstAttendenceActivityDetail> mlstAttendenceActivityDetail;
        Context mContext;

        public AttendenceActivityRecyclerViewAdapter(List<LastVistPCPDetails.LstAttendenceActivityDetail> lstAttendenceActivityDetail) {
            super();
            this.mlstAttendenceActivityDetail = lstAttendenceActivityDetail;
        }

        @Override
        public AttendenceActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ViewLastVisitsForPCP.this).inflate(R.layout.pcp_attendenvce_activity_list_items, parent, false);
            AttendenceActivityViewHolder listHolder = new AttendenceActivityViewHolder(view);
            return listHolder;
        }

        @Override
        public void onBindViewHolder(AttendenceActivityViewHolder holder, int position) {
            LastVistPCPDetails.LstAttendenceActivityDetail lstAttendenceActivityDetail = mlstAttendenceActivityDetail.get(position);

            if (!(TextUtils.isEmpty(lstAttendenceActivityDetail.getActivity_Name()))) {
                holder.txt_activity_name.setText(lstAttendenceActivityDetail.getActivity_Name());
            } else {
                holder.txt_activity_name.setText("NA");
            }

            // The span is shown as "start-end" only when both times are present. If either is
            // missing, the whole field reads "NA".
            if (!(TextUtils.isEmpty(lstAttendenceActivityDetail.getStart_Time())) && !(TextUtils.isEmpty(lstAttendenceActivityDetail.getEnd_Time()))) {
                holder.txt_time.setText(lstAttendenceActivityDetail.getStart_Time() + "-" + lstAttendenceActivityDetail.getEnd_Time());
            } else {
                holder.txt_time.setText("NA");
            }

            // Remarks get a "Remarks - " prefix. An empty value shows "NA" instead of hiding the
            // view.
            if (!(TextUtils.isEmpty(lstAttendenceActivityDetail.getRemarks()))) {
                holder.txt_Remarks.setText("Remarks - " + lstAttendenceActivityDetail.getRemarks());
            } else {
                holder.txt_Remarks.setText("NA");
            }

        }

        @Override
        public int getItemCount() {
            return (null != mlstAttendenceActivityDetail && !mlstAttendenceActivityDetail.isEmpty() ? mlstAttendenceActivityDetail.size() : 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
