/*
 * Builds the screen as a column of Section blocks, each created before its repository request, so
 * the order on screen is the creation order whatever order the answers arrive in. onCreate reads
 * the extras into fields, picks doctor or chemist mode, and the matching load method starts one
 * repository call per block. Each success callback turns its list into text rows and calls show;
 * each failure callback shows the empty placeholder. Orders load last and only when the visit
 * object extra is present. An exception during onCreate's loading is logged, and the sections
 * already added stay as they are.
 */
package com.belvotec.pevonia.reports;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.ViewUserPerDayPOBDetailsActivity;
import com.belvotec.pevonia.db.DCRChemistDayAccompanistRepository;
import com.belvotec.pevonia.db.DCRChemistDayAttachmentRepository;
import com.belvotec.pevonia.db.DCRChemistDayDetailedProductRepository;
import com.belvotec.pevonia.db.DCRChemistDayFollowUpRepository;
import com.belvotec.pevonia.db.DCRChemistDayRCPAOwnRepository;
import com.belvotec.pevonia.db.DCRChemistDaySamplePromotionRepository;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.db.DCRDetailedProductsRepository;
import com.belvotec.pevonia.db.DCRDoctorAccompanistRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitAttachmentsRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRFollowUpsRepository;
import com.belvotec.pevonia.db.DCRSampleProductsRepository;
import com.belvotec.pevonia.db.OrderRepository;
import com.belvotec.pevonia.fileoperations.FileDownloadManager;
import com.belvotec.pevonia.models.DCRChemistDayAttachment;
import com.belvotec.pevonia.models.DCRChemistDayDetailedProduct;
import com.belvotec.pevonia.models.DCRChemistDayFollowUp;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRChemsitDayRCPAOwn;
import com.belvotec.pevonia.models.DCRDetailedProducts;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRDoctorVisitAttachment;
import com.belvotec.pevonia.models.DCRFollowUp;
import com.belvotec.pevonia.models.DCRSampleProducts;
import com.belvotec.pevonia.models.OrderHeader;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-day report details of one doctor visit (or, with Is_From_User_Per_Day_Chemist_Visit, one
 * chemist visit): visit, accompanists, detailed products, samples, chemists/RCPA, follow-ups,
 * attachments and POB, each from the local DCR tables or, for a DCR that lives on the server, from
 * the per-day report API. Rows open the competitor, RCPA and POB detail screens.
 * Extras: DCR_Code, DCR_Visit_Code, DCRId, VisitId, ChemistVisitId, userCode, user_obj,
 * SELECTED_DCR_DATE or DCR_Date, the doctor_visit / chemist_visits object, and optionally
 * needForOnline (1 = server). Without needForOnline an uploaded DCR (one with a DCR_Code) is read
 * from the server, as the per-day report screens decide it.
 */
public class ViewUserPerDayDoctorDetailsActivity extends RootActivity {

    private static final LogTracer LOG_TRACER = LogTracer.instance(ViewUserPerDayDoctorDetailsActivity.class);
    /**
     * Parent of every Section's title and rows layout, in creation order.
     */
    LinearLayout mContainer;
    String mDCRCode, mVisitCode, mUserCode, mDCRDate;
    /**
     * mOnline is 1 for the server path and 0 for the local tables; it is passed unchanged to each
     * repository.
     */
    int mDCRId, mVisitId, mChemistVisitId, mOnline;
    /**
     * May be null when user_obj is not sent; mUserCode and loadOrders fall back to other values
     * then.
     */
    User mUser;
    DCRDoctorVisit mDoctorVisit;
    DCRChemistVisit mChemistVisit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_view_user_per_day_doctor_details);
        mContainer = (LinearLayout) findViewById(R.id.details_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        mDCRCode = intent.getStringExtra("DCR_Code");
        mVisitCode = intent.getStringExtra("DCR_Visit_Code");
        mDCRId = intent.getIntExtra("DCRId", 0);
        mVisitId = intent.getIntExtra("VisitId", 0);
        mChemistVisitId = intent.getIntExtra("ChemistVisitId", 0);
        mUser = (User) intent.getSerializableExtra("user_obj");
        mUserCode = intent.getStringExtra("userCode");
        // The user code comes from the extra first, then the user object, then the logged-in
        // user's stored code.
        if (TextUtils.isEmpty(mUserCode)) {
            mUserCode = mUser != null ? mUser.getUserCode() : PreferenceUtils.getUserCode(this);
        }
        mDCRDate = intent.getStringExtra("SELECTED_DCR_DATE");
        // SELECTED_DCR_DATE wins over DCR_Date; in doctor mode the visit's actual date is a last
        // fallback.
        if (mDCRDate == null) mDCRDate = intent.getStringExtra("DCR_Date");
        // The default follows DCR_Code. Example: DCR_Code "X1" with no needForOnline gives 1, and
        // a null or empty DCR_Code gives 0; an explicit needForOnline extra always wins.
        mOnline = intent.getIntExtra("needForOnline", TextUtils.isEmpty(mDCRCode) ? 0 : 1);

        try {
            // The chemist flag picks the mode; the doctor path is the default.
            if (intent.getBooleanExtra("Is_From_User_Per_Day_Chemist_Visit", false)) {
                // The key is the chemist_visits string resource, the same key used when this
                // screen opens chemist-day competitor details.
                mChemistVisit = (DCRChemistVisit) intent.getSerializableExtra(getString(R.string.chemist_visits));
                getSupportActionBar().setTitle(mChemistVisit != null ? mChemistVisit.getChemist_Name() : "Chemist visit");
                loadChemistVisitDetails();
            } else {
                mDoctorVisit = (DCRDoctorVisit) intent.getSerializableExtra(getString(R.string.doctor_visit));
                // Set here only when both date extras were absent.
                if (mDCRDate == null && mDoctorVisit != null) mDCRDate = mDoctorVisit.getDCR_Actual_Date();
                getSupportActionBar().setTitle(mDoctorVisit != null ? mDoctorVisit.getDoctor_Name() : getString(R.string.doctor_visit));
                loadDoctorVisitDetails();
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds seven sections, plus POB when mDoctorVisit is present, and fires their requests one
     * after another without waiting; each answer fills only its own section.
     */
    private void loadDoctorVisitDetails() {
        final Section visit = new Section("Visit Details");
        DCRDoctorVisitRepository visitRepository = new DCRDoctorVisitRepository(this);
        visitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
            @Override
            public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> dcrDoctorVisitList) {
                List<String> rows = new ArrayList<>();
                // Only the first visit in the result is shown; a null or empty list leaves rows
                // empty, and show prints "No records found".
                if (dcrDoctorVisitList != null && dcrDoctorVisitList.size() > 0) {
                    DCRDoctorVisit v = dcrDoctorVisitList.get(0);
                    rows.add(na(v.getDoctor_Name()) + " | " + na(v.getMDL_Number()) + " | " + na(v.getSpeciality_Name()) + " | " + na(v.getCategory_Name()));
                    // Example: time "10:30" and mode "AM" give "Visit : 10:30 AM"; with no time
                    // the mode alone, or NA, is shown.
                    rows.add("Visit : " + visitTime(v.getVisit_Time(), v.getVisit_Mode()));
                    rows.add("POB Amount : " + na(v.getPOB_Amount()));
                    // These optional fields add a row only when filled, unlike the first three
                    // rows, which show NA.
                    if (!TextUtils.isEmpty(v.getStatus_Name())) rows.add("Business Status : " + v.getStatus_Name());
                    if (!TextUtils.isEmpty(v.getCall_Objective_Name())) rows.add("Call Objective : " + v.getCall_Objective_Name());
                    if (!TextUtils.isEmpty(v.getRemarks())) rows.add("Remarks : " + v.getRemarks());
                }
                visit.show(rows, null);
            }

            @Override
            public void getDCRDoctorVisitFailureCB(String message) {
                visit.show(null, null);
            }
        });
        // Both the local ids and the server codes are passed, together with mOnline.
        visitRepository.GetDCRDoctorVisitDetailsForReport(mDCRId, mVisitId, mDCRCode, mVisitCode, mOnline);

        final Section accompanists = new Section("Accompanists");
        DCRDoctorAccompanistRepository accompanistRepository = new DCRDoctorAccompanistRepository(this);
        accompanistRepository.setDoctorAccompanistCB(new DCRDoctorAccompanistRepository.GetDoctorAccompanistCB() {
            @Override
            public void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> dcrAccompanistList) {
                accompanists.showAccompanists(dcrAccompanistList);
            }

            @Override
            public void getDoctorAccompanistFailureCB(String errorMSG) {
                accompanists.show(null, null);
            }
        });
        accompanistRepository.getDCRDoctorAccompanistForReport(mDCRId, mVisitId, mDCRCode, mVisitCode, mOnline);

        final Section detailed = new Section("Detailed Products");
        DCRDetailedProductsRepository detailedProductsRepository = new DCRDetailedProductsRepository(this);
        detailedProductsRepository.SetDCRDetailedProductsCB(new DCRDetailedProductsRepository.GetDCRDetailedProductsCB() {
            @Override
            public void getDCRDetailedProductsSuccessCB(final List<DCRDetailedProducts> list) {
                List<String> rows = new ArrayList<>();
                if (list != null) {
                    for (DCRDetailedProducts product : list) {
                        // The business status follows " | " only when it is set.
                        rows.add(product.getProduct_Name() + (TextUtils.isEmpty(product.getBusinessStatusName()) ? "" : " | " + product.getBusinessStatusName()));
                    }
                }
                detailed.show(rows, new RowClick() {
                    @Override
                    public void onRowClick(int position) {
                        Intent intent = new Intent(ViewUserPerDayDoctorDetailsActivity.this, ViewUserPerDayCompetitorDetailsActivity.class);
                        // Passes the tapped product object itself to the competitor screen.
                        intent.putExtra("competitor_product_model", list.get(position));
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void getDCRDetailedProductsFailureCB(String ErrorMessage) {
                detailed.show(null, null);
            }
        });
        detailedProductsRepository.GetDCRDetailedProductsForReport(mDCRId, mVisitId, mDCRCode, mVisitCode, mOnline);

        final Section samples = new Section("Samples / Inputs");
        DCRSampleProductsRepository sampleProductsRepository = new DCRSampleProductsRepository(this);
        sampleProductsRepository.SetSampleProductsCB(new DCRSampleProductsRepository.GetSampleProductsCB() {
            @Override
            public void getSampleProductsSuccessCB(List<DCRSampleProducts> sampleProductsList) {
                samples.showSamples(sampleProductsList);
            }

            @Override
            public void getSampleProductsFailureCB(String msg) {
                samples.show(null, null);
            }
        });
        sampleProductsRepository.GetDCRSampleProductsForReport(mDCRId, mVisitId, mDCRCode, mVisitCode, mOnline);

        final Section chemists = new Section(getString(R.string.chemist_visits));
        DCRChemistsVisitRepository chemistsVisitRepository = new DCRChemistsVisitRepository(this);
        chemistsVisitRepository.setGetDCRChemistVisitCB(new DCRChemistsVisitRepository.GetChemistVisitCB() {
            @Override
            public void getDCRChemistsVisitSuccessCB(final List<DCRChemistVisit> dcrChemistVisits) {
                List<String> rows = new ArrayList<>();
                if (dcrChemistVisits != null) {
                    for (DCRChemistVisit chemist : dcrChemistVisits) {
                        rows.add(chemist.getChemist_Name() + " | POB : " + chemist.getPOB_Amount());
                    }
                }
                chemists.show(rows, new RowClick() {
                    @Override
                    public void onRowClick(int position) {
                        // Rows and dcrChemistVisits share indexes, so the position picks the
                        // tapped chemist.
                        DCRChemistVisit chemist = dcrChemistVisits.get(position);
                        Intent intent = new Intent(ViewUserPerDayDoctorDetailsActivity.this, ViewRCPADetailsActivity.class);
                        // The customer name is blank when no doctor visit object was sent.
                        intent.putExtra("CustomerName", mDoctorVisit != null ? mDoctorVisit.getDoctor_Name() : "");
                        intent.putExtra("chemistName", chemist.getChemist_Name());
                        // The local ids go as 0 when mOnline is 1; the codes below are sent in
                        // both cases.
                        intent.putExtra("DCRId", mOnline == 1 ? 0 : mDCRId);
                        intent.putExtra("VisitId", mOnline == 1 ? 0 : mVisitId);
                        intent.putExtra("chemistVisitId", chemist.getDCR_Chemists_Id());
                        intent.putExtra("DCR_Code", mDCRCode);
                        intent.putExtra("DCR_Visit_Code", mVisitCode);
                        intent.putExtra("Chemist_Visit_Code", chemist.getDCR_Chemists_Code());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void getDCRChemistsVisitFailureCB(String msg) {
                chemists.show(null, null);
            }
        });
        chemistsVisitRepository.GetChemistVisitDetailsForReports(mDCRId, mVisitId, mDCRCode, mVisitCode, mOnline);

        final Section followUps = new Section("Follow-ups");
        DCRFollowUpsRepository followUpsRepository = new DCRFollowUpsRepository(this);
        followUpsRepository.setGetDCRFollowUps(new DCRFollowUpsRepository.GetDCRFollowUps() {
            @Override
            public void GetDCRFollowUpsSuccess(List<DCRFollowUp> FollowUpsList) {
                List<String> rows = new ArrayList<>();
                if (FollowUpsList != null) {
                    for (DCRFollowUp followUp : FollowUpsList) {
                        // Each follow-up shows its task and due date in one row.
                        rows.add(followUp.getTasks() + " | Due : " + followUp.getDue_Date());
                    }
                }
                followUps.show(rows, null);
            }

            @Override
            public void GetDCRFollowUpsFailure(String ErrorMess) {
                followUps.show(null, null);
            }
        });
        // The server path takes the visit code in its date argument (the route's last part).
        followUpsRepository.getDCRFollowUpsForReports(mDCRId, mVisitId, mVisitCode, mVisitCode, mUserCode, mOnline);

        final Section attachments = new Section("Attachments");
        DCRDoctorVisitAttachmentsRepository attachmentsRepository = new DCRDoctorVisitAttachmentsRepository(this);
        attachmentsRepository.setGetDCRAttachments(new DCRDoctorVisitAttachmentsRepository.GetDCRAttachments() {
            @Override
            public void GetDCRAttachmentsSuccess(List<DCRDoctorVisitAttachment> list) {
                // names and urls are filled in step, so index i of both belongs to the same
                // attachment.
                List<String> names = new ArrayList<>();
                List<String> urls = new ArrayList<>();
                if (list != null) {
                    for (DCRDoctorVisitAttachment attachment : list) {
                        names.add(attachment.getUploaded_File_Name());
                        urls.add(attachment.getBlob_Url());
                    }
                }
                attachments.showAttachments(names, urls);
            }

            @Override
            public void GetDCRAttachmentsFailure(String message) {
                attachments.show(null, null);
            }
        });
        // The server route ends with the doctor visit code, passed as the end date argument.
        attachmentsRepository.getDCRDoctorVisitAttachmentsForReports(mDCRId, mVisitId, mDCRDate, mVisitCode, mUserCode, mOnline);

        // Orders need the doctor's code and region, so without the visit extra the POB section is
        // not added at all.
        if (mDoctorVisit != null) {
            loadOrders(mDoctorVisit.getDoctor_Code(), mDoctorVisit.getDoctor_Region_Code(), mDoctorVisit.getDoctor_Name(),
                    mDoctorVisit.getSpeciality_Name(), false);
        }
    }

    /**
     * Same flow as the doctor visit, for a chemist visit: seven sections, plus POB when
     * mChemistVisit is present, each filled by its own callback.
     */
    private void loadChemistVisitDetails() {
        final Section visit = new Section("Visit Details");
        DCRChemistsVisitRepository chemistsVisitRepository = new DCRChemistsVisitRepository(this);
        chemistsVisitRepository.setGetDCRChemistVisitCB(new DCRChemistsVisitRepository.GetChemistVisitCB() {
            @Override
            public void getDCRChemistsVisitSuccessCB(List<DCRChemistVisit> dcrChemistVisits) {
                List<String> rows = new ArrayList<>();
                if (dcrChemistVisits != null && dcrChemistVisits.size() > 0) {
                    DCRChemistVisit v = dcrChemistVisits.get(0);
                    rows.add(na(v.getChemist_Name()) + " | " + na(v.getChemists_MDL_Number()) + " | " + na(v.getRegion_Name()));
                    rows.add("Visit : " + visitTime(v.getVisit_Time(), v.getVisit_Mode()));
                    rows.add("POB Amount : " + na(v.getPOB_Amount()));
                    if (!TextUtils.isEmpty(v.getCv_Remarks())) rows.add("Remarks : " + v.getCv_Remarks());
                }
                visit.show(rows, null);
            }

            @Override
            public void getDCRChemistsVisitFailureCB(String msg) {
                visit.show(null, null);
            }
        });
        // The chemist visit id picks the visit here, where the doctor flow passes the visit code.
        chemistsVisitRepository.GetDCRChemistVisitDetailsForReports(mDCRId, mVisitId, mDCRCode, mChemistVisitId, mOnline);

        final Section accompanists = new Section("Accompanists");
        DCRChemistDayAccompanistRepository accompanistRepository = new DCRChemistDayAccompanistRepository(this);
        accompanistRepository.setDoctorAccompanistCB(new DCRChemistDayAccompanistRepository.GetDoctorAccompanistCB() {
            @Override
            public void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> list) {
                accompanists.showAccompanists(list);
            }

            @Override
            public void getDoctorAccompanistFailureCB(String failureReason) {
                accompanists.show(null, null);
            }
        });
        // The chemist-day repositories in this method take the chemist visit id second and
        // mVisitId fourth.
        accompanistRepository.getDCRChemistAccompanistForReport(mDCRId, mChemistVisitId, mDCRCode, mVisitId, mOnline);

        final Section detailed = new Section("Detailed Products");
        DCRChemistDayDetailedProductRepository detailedProductRepository = new DCRChemistDayDetailedProductRepository(this);
        detailedProductRepository.setGetDCRChemistDetailedProduct(new DCRChemistDayDetailedProductRepository.GetDCRChemistDayDetailedProduct() {
            @Override
            public void GetDCRChemistDayDetailedProductSuccess(List<DCRChemistDayDetailedProduct> list) {
                List<String> rows = new ArrayList<>();
                if (list != null) {
                    for (DCRChemistDayDetailedProduct product : list) {
                        rows.add(product.getSales_Product_Name());
                    }
                }
                detailed.show(rows, null);
            }

            @Override
            public void GetDCRChemistDayDetailedProductFailure(String message) {
                detailed.show(null, null);
            }
        });
        detailedProductRepository.GetDCRChemistDetailedProductsForReport(mDCRId, mChemistVisitId, mDCRCode, mVisitId, mOnline);

        final Section samples = new Section("Samples / Promotion");
        DCRChemistDaySamplePromotionRepository samplePromotionRepository = new DCRChemistDaySamplePromotionRepository(this);
        samplePromotionRepository.setGetDCRChemistSampleDetails(new DCRChemistDaySamplePromotionRepository.GetDCRChemistDaySampleDetails() {
            @Override
            public void GetDCRChemistDaySampleDetailsSuccess(List<DCRSampleProducts> list) {
                samples.showSamples(list);
            }

            @Override
            public void GetDCRChemistDaySampleDetailsFailure(String failureString) {
                samples.show(null, null);
            }
        });
        samplePromotionRepository.GetDCRChemistSampleProductsForReport(mDCRId, mChemistVisitId, mDCRCode, mVisitId, mOnline);

        final Section rcpa = new Section("RCPA");
        DCRChemistDayRCPAOwnRepository rcpaOwnRepository = new DCRChemistDayRCPAOwnRepository(this);
        rcpaOwnRepository.setGetDCRChemistRcpaOwn(new DCRChemistDayRCPAOwnRepository.GetDCRChemistDayRcpaOwn() {
            @Override
            public void GetDCRChemistDayRcpaOwnSuccess(final List<DCRChemsitDayRCPAOwn> list) {
                List<String> rows = new ArrayList<>();
                if (list != null) {
                    for (DCRChemsitDayRCPAOwn own : list) {
                        // Each RCPA row shows customer, product and quantity; rows and list share
                        // indexes for the click.
                        rows.add(own.getCustomer_Name() + " | " + own.getProduct_Name() + " - " + own.getQty());
                    }
                }
                rcpa.show(rows, new RowClick() {
                    @Override
                    public void onRowClick(int position) {
                        Intent intent = new Intent(ViewUserPerDayDoctorDetailsActivity.this, ViewChemistDayCompetitorDetailsActivity.class);
                        intent.putExtra("ChemistDayRCPAOwnList", list.get(position));
                        // Sends the whole chemist visit under the same resource-string key this
                        // screen reads it from.
                        intent.putExtra(getString(R.string.chemist_visits), mChemistVisit);
                        intent.putExtra("DCRId", mDCRId);
                        intent.putExtra("VisitId", mVisitId);
                        intent.putExtra("ChemistVisitId", mChemistVisitId);
                        intent.putExtra("DCR_Code", mDCRCode);
                        intent.putExtra("userCode", mUserCode);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void GetDCRChemistDayRcpaOwnFailure(String msg) {
                rcpa.show(null, null);
            }
        });
        // The server route takes the DCR code and the visit id.
        rcpaOwnRepository.getRCPADetailsForChemistVisitForReports(mDCRCode, mVisitId, mDCRDate, mDCRId, mChemistVisitId, mOnline);

        final Section followUps = new Section("Follow-ups");
        DCRChemistDayFollowUpRepository followUpRepository = new DCRChemistDayFollowUpRepository(this);
        followUpRepository.setGetDCRChemistDayFollowUps(new DCRChemistDayFollowUpRepository.GetDCRChemistDayFollowUps() {
            @Override
            public void GetDCRChemistDayFollowUpsSuccess(List<DCRChemistDayFollowUp> list) {
                List<String> rows = new ArrayList<>();
                if (list != null) {
                    for (DCRChemistDayFollowUp followUp : list) {
                        rows.add(followUp.getTasks() + " | Due : " + followUp.getDue_Date());
                    }
                }
                followUps.show(rows, null);
            }

            @Override
            public void GetDCRChemistDayFollowUpsFailure(String errorMsg) {
                followUps.show(null, null);
            }
        });
        followUpRepository.getDCRChemistFollowUpsForReports(mDCRId, mChemistVisitId, "", mVisitId, mUserCode, mOnline);

        final Section attachments = new Section("Attachments");
        DCRChemistDayAttachmentRepository attachmentRepository = new DCRChemistDayAttachmentRepository(this);
        attachmentRepository.setGetDCRChemistAttachments(new DCRChemistDayAttachmentRepository.GetDCRChemistDayAttachments() {
            @Override
            public void GetDCRChemistDayAttachmentsSuccess(List<DCRChemistDayAttachment> list) {
                List<String> names = new ArrayList<>();
                List<String> urls = new ArrayList<>();
                if (list != null) {
                    for (DCRChemistDayAttachment attachment : list) {
                        names.add(attachment.getUploaded_File_Name());
                        urls.add(attachment.getBlob_Url());
                    }
                }
                attachments.showAttachments(names, urls);
            }

            @Override
            public void GetDCRChemistDayAttachmentsFailure(String msg) {
                attachments.show(null, null);
            }
        });
        attachmentRepository.getDCRChemistVisitAttachmentsForReports(mDCRId, mChemistVisitId, PreferenceUtils.getCompanyCode(this), mVisitId, mUserCode, mOnline);

        if (mChemistVisit != null) {
            // Chemist orders have no speciality, so an empty string is passed.
            loadOrders(mChemistVisit.getChemist_Code(), mChemistVisit.getChemists_Region_Code(), mChemistVisit.getChemist_Name(), "", true);
        }
    }

    /**
     * POB orders of this customer on the DCR date. The server returns every order of the user in
     * the date range, so only the rows of this customer are kept.
     */
    private void loadOrders(final String customerCode, String regionCode, String customerName, String speciality, boolean isChemist) {
        final Section pob = new Section("POB");
        OrderRepository orderRepository = new OrderRepository(this);
        orderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
            @Override
            public void GetOrderHeadersSuccess(List<OrderHeader> orderHeaderList) {
                // orders holds only the headers that pass the filter, so its indexes line up with
                // rows for the click.
                final List<OrderHeader> orders = new ArrayList<>();
                List<String> rows = new ArrayList<>();
                if (orderHeaderList != null) {
                    for (OrderHeader orderHeader : orderHeaderList) {
                        // An empty customer code keeps every header; otherwise only exact code
                        // matches stay. Example: code "D1" keeps D1's two orders out of five
                        // returned.
                        if (TextUtils.isEmpty(customerCode) || customerCode.equals(orderHeader.getCustomer_Code())) {
                            orders.add(orderHeader);
                            rows.add(orderHeader.getOrder_Number() + " | " + orderHeader.getStockiest_Name() + " | " + orderHeader.getTotal_Value());
                        }
                    }
                }
                pob.show(rows, new RowClick() {
                    @Override
                    public void onRowClick(int position) {
                        Intent intent = new Intent(ViewUserPerDayDoctorDetailsActivity.this, ViewUserPerDayPOBDetailsActivity.class);
                        intent.putExtra(getString(R.string.order_header_obj), orders.get(position));
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void GetOrderHeadersFailure(String message) {
                pob.show(null, null);
            }
        });
        // When mUser is missing or has no region code, a new User is built from mUserCode and the
        // customer's region code.
        User user = mUser;
        if (user == null || user.getRegionCode() == null) {
            user = new User();
            user.setUserCode(mUserCode);
            user.setRegion_Code(mUser != null && mUser.getRegionCode() != null ? mUser.getRegionCode() : regionCode);
        }
        // mDCRDate goes as both start and end, so the range is the single DCR day; "C" goes with
        // the chemist call and "D" with the doctor call.
        if (isChemist) {
            orderRepository.getChemistOrderHeadersForReports(customerCode, regionCode, mDCRDate, customerName, speciality, mDCRDate, mDCRDate, mOnline, "C", user);
        } else {
            orderRepository.getOrderHeadersForReports(customerCode, regionCode, mDCRDate, customerName, speciality, mDCRDate, mDCRDate, mOnline, "D", user);
        }
    }

    /** A missing value shows "NA", as on the other report screens. */
    private static String na(String value) {
        // isEmpty covers both null and the empty string.
        return TextUtils.isEmpty(value) ? "NA" : value;
    }

    /**
     * Three cases: no time gives the mode, or NA; a time without a mode gives the time alone; both
     * give "time mode", for example "10:30 AM".
     */
    private static String visitTime(String time, String mode) {
        return TextUtils.isEmpty(time) ? na(mode) : TextUtils.isEmpty(mode) ? time : time + " " + mode;
    }

    /**
     * Called with the row's index in the list that was given to show.
     */
    interface RowClick {
        void onRowClick(int position);
    }

    /**
     * One titled block of the screen; it shows "Loading..." until its rows arrive.
     */
    class Section {
        /**
         * Holds only the rows, so show can clear them without removing the title.
         */
        LinearLayout rowsLayout;

        Section(String title) {
            // The title reuses the row layout, set in bold to stand apart from the rows.
            TextView titleView = (TextView) getLayoutInflater().inflate(R.layout.user_per_day_details_row, mContainer, false);
            titleView.setText(title);
            titleView.setTypeface(null, Typeface.BOLD);
            mContainer.addView(titleView);
            rowsLayout = new LinearLayout(ViewUserPerDayDoctorDetailsActivity.this);
            rowsLayout.setOrientation(LinearLayout.VERTICAL);
            mContainer.addView(rowsLayout);
            // The placeholder has index -1 and no click, so it can never fire a row callback.
            addRow("Loading...", -1, null);
        }

        void show(List<String> rows, RowClick rowClick) {
            // Clears the placeholder or earlier rows first, so a second call replaces the rows
            // rather than adding to them.
            rowsLayout.removeAllViews();
            // null and empty both give the same "No records found" row; the failure callbacks pass
            // null to reach it.
            if (rows == null || rows.isEmpty()) {
                addRow("No records found", -1, null);
                return;
            }
            for (int i = 0; i < rows.size(); i++) {
                // Row i passes i to the click, which matches the index in the source list the
                // caller built the rows from.
                addRow(rows.get(i), i, rowClick);
            }
        }

        void showAccompanists(List<DCRDoctorAccompanist> list) {
            List<String> rows = new ArrayList<>();
            if (list != null) {
                for (DCRDoctorAccompanist accompanist : list) {
                    // Each accompanist shows as name and user type.
                    rows.add(accompanist.getAcc_User_Name() + " | " + accompanist.getAcc_user_Type_Name());
                }
            }
            show(rows, null);
        }

        void showSamples(List<DCRSampleProducts> list) {
            List<String> rows = new ArrayList<>();
            if (list != null) {
                for (DCRSampleProducts sample : list) {
                    // Each sample shows as product name and quantity provided.
                    rows.add(sample.getProduct_Name() + " - " + sample.getQuantity_Provided());
                }
            }
            show(rows, null);
        }

        /**
         * A tap downloads the file, as the expense attachment list does.
         */
        void showAttachments(List<String> names, final List<String> urls) {
            // Rows show the file names; the click reads the URL at the same index from urls.
            show(names, new RowClick() {
                @Override
                public void onRowClick(int position) {
                    String url = urls.get(position);
                    // A row without a URL does nothing on tap.
                    if (TextUtils.isEmpty(url)) return;
                    FileDownloadManager fileDownloadManager = new FileDownloadManager(ViewUserPerDayDoctorDetailsActivity.this);
                    fileDownloadManager.setDownloadUrl(url);
                    // The file title is the text after the last "/" in the URL.
                    fileDownloadManager.setFileTitle(url.substring(url.lastIndexOf("/") + 1));
                    fileDownloadManager.setFileDescription(url);
                    fileDownloadManager.downloadTheFile();
                }
            });
        }

        private void addRow(String text, final int position, final RowClick rowClick) {
            TextView rowView = (TextView) getLayoutInflater().inflate(R.layout.user_per_day_details_row, rowsLayout, false);
            rowView.setText(text);
            // Rows without a callback get no click listener at all.
            if (rowClick != null) {
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rowClick.onRowClick(position);
                    }
                });
            }
            rowsLayout.addView(rowView);
        }
    }
}
