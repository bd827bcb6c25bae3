package com.belvotec.pevonia.preparemydevice;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import com.belvotec.pevonia.API.model.DPMDetailsUploadModel;
import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
import com.belvotec.pevonia.db.AccompanistRepository;
import com.belvotec.pevonia.db.DCRAttendanceActivityRepository;
import com.belvotec.pevonia.db.DCRChemistDayAccompanistRepository;
import com.belvotec.pevonia.db.DCRChemistDayDetailedProductRepository;
import com.belvotec.pevonia.db.DCRChemistDaySamplePromotionRepository;
import com.belvotec.pevonia.db.DCRDoctorActivityRepository;
import com.belvotec.pevonia.db.DCRFollowUpsRepository;
import com.belvotec.pevonia.db.DPMRepository;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.models.DCRChemistDayAccompanist;
import com.belvotec.pevonia.models.DCRChemistDayDetailedProduct;
import com.belvotec.pevonia.models.DCRChemistDaySamplePromotion;
import com.belvotec.pevonia.models.DCRFollowUp;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.Story;
import com.belvotec.pevonia.preference.PreferenceUtils;
import java.util.List;

/**
 * Runs the tail of the device preparation as a strict chain of downloads. Each step registers its
 * listener before firing its request, and only a success callback starts the next step. Step ids
 * 44 to 53 are passed to UpdateIsDownloadCompleted on success and to UpdateIsDownloadFailure with
 * the same id on failure, and a failure stops the chain and calls enableTryAgain. An empty or null
 * list from the server still counts as success and moves on to the next step.
 */
public class PrepareMyDevice extends AppCompatActivity {

     Context context=this;
    TextView loadingPercentage;
    TextView txtEntityName;
    DCRParameterV59 mDCRParameterV59;

    private void DownloadDCRMarketingCampaignDetailsTakeServerVersion() {

        final DCRDoctorActivityRepository dcrDoctorActivityRepository = new DCRDoctorActivityRepository(context);

        // The listener has to be set before getDCRMarketingCampaignFromServer is called below,
        // since the result only arrives through it.
        dcrDoctorActivityRepository.setGetBulkActivityDetailsList(new DCRDoctorActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> lstDCRDoctorActivity) {

                loadingPercentage.setText("90%");

                // set DVR Activity DB Insert Response
                dcrDoctorActivityRepository.setActivityBulkInsert(new DCRDoctorActivityRepository.InsertDCRActivity() {
                    @Override
                    public void GetDCRActivitySuccess(int i) {

                        // Unlike most later steps, step 44 is marked complete only after the bulk
                        // insert reports success, not when the API responds.
                        UpdateIsDownloadCompleted(44);

                        txtEntityName.setText("DVR Marketing Campaign successfully downloaded.");

                        // Attendance call activity and attendance MC run next without their own
                        // step ids or percentage beyond 91% and 92%, and neither of them marks
                        // completion.
                        DownloadDCRAttendanceCallActivityServerVersion();
                    }

                    @Override
                    public void GetDCRActivityFailure(String err) {

                    }
                });

                // call the DB Insert
                dcrDoctorActivityRepository.insertBulkDCRMCActivity(lstDCRDoctorActivity, true);
            }

            @Override
            public void onFailure(String err) {

                UpdateIsDownloadFailure(44);

                txtEntityName.setText("Error occurred while Marketing Campaign Downloading..");

                enableTryAgain();

            }
        });

        DCRParameterV59 dcrParameterV59 = getDCRParameterV59();
        // The flag is set on the object returned by getDCRParameterV59() just before it is sent.
        dcrParameterV59.setFlag("F");
        dcrDoctorActivityRepository.getDCRMarketingCampaignFromServer(dcrParameterV59);
    }

    private void DownloadDCRAttendanceCallActivityServerVersion() {
        final DCRDoctorActivityRepository dcrDoctorActivityRepository = new DCRDoctorActivityRepository(context);

        dcrDoctorActivityRepository.setGetAttendanceCallActivityDetailsList(new DCRDoctorActivityRepository.GetAttendanceCallActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> lstDCRDoctorActivity) {

                loadingPercentage.setText("91%");

                // set DVR Activity DB Insert Response
                DCRAttendanceActivityRepository dcrAttendanceActivityRepository = new DCRAttendanceActivityRepository(context);
                dcrAttendanceActivityRepository.setActivityBulkInsert(new DCRAttendanceActivityRepository.InsertDCRActivity() {
                    @Override
                    public void GetDCRActivitySuccess(int i) {
                        DownloadDCRAttendanceMCTakeServerVersion();
                    }

                    @Override
                    public void GetDCRActivityFailure(String err) {

                    }
                });

                // call the DB Insert
                dcrAttendanceActivityRepository.insertBulkDCRCallActivity(lstDCRDoctorActivity, true);
            }

            @Override
            public void onFailure(String err) {
            }
        });

        // This local variable shadows the field mDCRParameterV59, so the field is not changed
        // here.
        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        // These attendance downloads use flag "A", while the other parameter-based downloads in
        // this class use "F".
        mDCRParameterV59.setFlag("A");
        dcrDoctorActivityRepository.getAttendanceCallActivityDetailsFromServer(mDCRParameterV59);

    }

    private void DownloadDCRAttendanceMCTakeServerVersion() {
        final DCRDoctorActivityRepository dcrDoctorActivityRepository = new DCRDoctorActivityRepository(context);

        dcrDoctorActivityRepository.setGetAttendanceMCActivityDetailsList(new DCRDoctorActivityRepository.GetAttendanceMCActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> lstDCRDoctorActivity) {

                loadingPercentage.setText("92%");

                // set DVR Activity DB Insert Response
                DCRAttendanceActivityRepository dcrAttendanceActivityRepository = new DCRAttendanceActivityRepository(context);
                dcrAttendanceActivityRepository.setActivityBulkInsert(new DCRAttendanceActivityRepository.InsertDCRActivity() {
                    @Override
                    public void GetDCRActivitySuccess(int i) {

                        DownloadDCRFollowUps();
                    }

                    @Override
                    public void GetDCRActivityFailure(String err) {

                    }
                });

                // call the DB Insert
                dcrAttendanceActivityRepository.insertBulkDCRMCActivity(lstDCRDoctorActivity, true);
            }

            @Override
            public void onFailure(String err) {
            }
        });

        // This local variable also shadows the field mDCRParameterV59.
        DCRParameterV59 mDCRParameterV59 = SetAPIParametersWithDraftUnapproved();
        mDCRParameterV59.setFlag("A");
        dcrDoctorActivityRepository.getAttendanceMCActivityDetailsFromServer(mDCRParameterV59);

    }

    public void DownloadDCRFollowUps() {

        final DCRFollowUpsRepository dcrFollowUpsRepository = new DCRFollowUpsRepository(PrepareMyDevice.this);

        dcrFollowUpsRepository.setGetDCRFollowUps(new DCRFollowUpsRepository.GetDCRFollowUps() {
            @Override
            public void GetDCRFollowUpsSuccess(List<DCRFollowUp> lstDCRFollowUps) {

                loadingPercentage.setText("93%");

                // The insert runs only for a non-empty list, but the chain continues either way.
                if (lstDCRFollowUps != null && lstDCRFollowUps.size() > 0) {

                    dcrFollowUpsRepository.setInsertDCRFollowUps(new DCRFollowUpsRepository.InsertDCRFollowUps() {
                        @Override
                        public void InsertDCRFollowUpsSuccess(int i) {

                        }

                        @Override
                        public void InsertDCRFollowUpsFailure(String err) {

                        }
                    });

                    // The next download starts straight away and does not wait for this insert to
                    // finish.
                    dcrFollowUpsRepository.insertBulkDCRFollowUps(lstDCRFollowUps);
                }

                // The next step is started before step 45 is marked complete and before the status
                // text is set. Later callbacks from that step overwrite txtEntityName.
                downloadDigitalAssetsHeader();

                UpdateIsDownloadCompleted(45);

                txtEntityName.setText("DVR FollowUps successfully downloaded.");
            }

            @Override
            public void GetDCRFollowUpsFailure(String err) {

                UpdateIsDownloadFailure(45);

                txtEntityName.setText("Error occurred while DVR FollowUps Downloading..");

                enableTryAgain();
            }
        });

        DCRParameterV59 mDCRParameterV59 = getDCRParameterV59();
        dcrFollowUpsRepository.GetDCRFollowUps(mDCRParameterV59);

    }

    private void downloadDigitalAssetsHeader() {

        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);


        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList) {

                loadingPercentage.setText("94%");

                if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                    digitalAssetRepository.DAHeaderBulkInsert(digitalAssetsList);
                }

                // The next step is started before step 46 is marked complete.
                downloadDigitalAssetsDetails();

                UpdateIsDownloadCompleted(46);

                txtEntityName.setText("Digital Resources Header successfully downloaded.");
            }

            @Override
            public void getDigitalAssetDataFailureCB(String err) {

                UpdateIsDownloadFailure(46);

                txtEntityName.setText("Error occurred while digital Resources header Downloading..");

                enableTryAgain();
            }
        });

        // The header request sends the company, user and region codes and the company id taken
        // from preferences.
        digitalAssetRepository.getDigitalAssetHeaderService(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this),
                PreferenceUtils.getRegionCode(this), "", PreferenceUtils.getCompanyId(this),
                1);

    }

    private void downloadDigitalAssetsDetails() {
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);


        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList) {

                loadingPercentage.setText("95%");

                if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                    digitalAssetRepository.DATagDetailsBulkInsert(digitalAssetsList);
                }


                UpdateIsDownloadCompleted(47);

                txtEntityName.setText("Digital Resources Details successfully downloaded.");

                downLoadDigitalAnalyticsDetails();
            }

            @Override
            public void getDigitalAssetDataFailureCB(String err) {

                UpdateIsDownloadFailure(47);

                txtEntityName.setText("Error occurred while digital Resources details Downloading..");

                enableTryAgain();
            }
        });

        // The details request sends the company, user and region codes taken from preferences.
        digitalAssetRepository.getDigitalAssetDetailListService(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this),
                PreferenceUtils.getRegionCode(this), "", 0, 1);

    }

    private void downLoadDigitalAnalyticsDetails() {
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);


        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList) {

                // Each asset is inserted or updated one at a time, after its date is trimmed.
                if (digitalAssetsList != null && digitalAssetsList.size() > 0) {

                    for (DigitalAssets digitalAssets : digitalAssetsList) {
                        // Only the part before "T" is kept, so a value shaped like
                        // "yyyy-MM-ddTHH:mm:ss" is stored as "yyyy-MM-dd". A value with no "T" is
                        // kept whole, because split then returns a single element.
                        String[] strSplitDateTime = digitalAssets.getDetailed_DateTime().split("T");
                        digitalAssets.setDetailed_DateTime(strSplitDateTime[0]);
                        // These rows come from the server, so they are stored with IsSynced set to
                        // 1 rather than as local changes.
                        digitalAssets.setIsSynced(1);
                        digitalAssetRepository.insertOrUpdateDAAnalyticsDetails(digitalAssets, false);
                    }
                }

                // Step 48 is shown with the same status text as step 47.
                UpdateIsDownloadCompleted(48);

                txtEntityName.setText("Digital Resources Details successfully downloaded.");

                downloadCustomerProductMapping();

            }

            @Override
            public void getDigitalAssetDataFailureCB(String err) {

                UpdateIsDownloadFailure(48);

                txtEntityName.setText("Error occurred while digital Resources details Downloading..");

                enableTryAgain();
            }
        });

        // The field mDCRParameterV59 is replaced with a fresh object here instead of reusing
        // getDCRParameterV59(). Several later steps overwrite the same field.
        mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(this));
        mDCRParameterV59.setStartDate("");
        mDCRParameterV59.setEndDate("");
        mDCRParameterV59.setFlag("F");
        // The status list keeps its trailing comma, the same format used by the chemist downloads
        // below.
        mDCRParameterV59.setDCRStatus("0,3,");
        digitalAssetRepository.getCustomerWiseAnalyticsDetails(mDCRParameterV59);

    }

    private void downloadCustomerProductMapping() {

        DPMRepository dpmRepository = new DPMRepository(PrepareMyDevice.this);
        // This step has no step id and sets no percentage. Its success moves on to the MC stories.
        dpmRepository.SetGetDPMDetailsDataListener(new DPMRepository.GETDPMDetailsAPIListenerCB() {
            @Override
            public void getDPMDetailSuccessCB(List<DPMDoctorDetailsModel> dpmDetailsList) {

                if (dpmDetailsList != null && dpmDetailsList.size() > 0) {

                    DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(PrepareMyDevice.this);
                    for (DPMDoctorDetailsModel dpmDetailsModel : dpmDetailsList) {
                        // Each doctor entry contributes its own list of doctor-product rows.
                        digitalAssetRepository.insertCustomerProductMappingDetailsNew(dpmDetailsModel.getLstDPMDoctorandProducts());
                    }

                }
                txtEntityName.setText("Product Mapping Details downloaded.");

                downLoadMCStories(false);

            }

            @Override
            public void getDPMDetailsFailureCB(String err) {

            }
        });
        // Region codes are built from the user's region plus every region in the download
        // accompanist list.
        AccompanistRepository accompanistRepository = new AccompanistRepository(PrepareMyDevice.this);
        String strRegionCodes = PreferenceUtils.getRegionCode(PrepareMyDevice.this);

        // A null or empty list is handled by the else branch below.
        List<Accompanist> lstAccompanist = accompanistRepository.getDownloadAccompanistRegionCodeList();
        if (lstAccompanist != null && lstAccompanist.size() > 0) {
            for (Accompanist accompanist : lstAccompanist) {
                // Each accompanist adds "," + code + ",", so the user region "R1" with
                // accompanists A and B becomes "R1,A,,B,", with doubled commas between
                // accompanists. The same string is sent below as the selected, current and mapped
                // region codes.
                strRegionCodes += "," + accompanist.getRegion_Code() + ",";
            }
        } else {
            // With no accompanists the list still ends in a comma, e.g. "R1" becomes "R1,".
            strRegionCodes += ",";
        }

        DPMDetailsUploadModel dpmDetailsDownloadModel = new DPMDetailsUploadModel();
        dpmDetailsDownloadModel.setCompanyCode(PreferenceUtils.getCompanyCode(PrepareMyDevice.this));
        dpmDetailsDownloadModel.setCustomer_Code("");
        dpmDetailsDownloadModel.setCampaign_Code("");
        dpmDetailsDownloadModel.setSelected_Region_Code(strRegionCodes);
        dpmDetailsDownloadModel.setCurrent_Region_Code(strRegionCodes);
        dpmDetailsDownloadModel.setMapped_Region_Code(strRegionCodes);
        // The mapping type and mode are fixed, so the request is not tied to a customer or
        // campaign, which are sent as empty strings.
        dpmDetailsDownloadModel.setMapping_Type("GEN_MAP");
        dpmDetailsDownloadModel.setMode("DOCTOR_PRODUCT");

        dpmRepository.getDPMDetailsFromAPI(dpmDetailsDownloadModel);

    }

    private void downLoadMCStories(boolean isDownloadAll) {
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(PrepareMyDevice.this);

        digitalAssetRepository.setGetStory(new DigitalAssetRepository.GetStory() {
            @Override
            public void GetStorySuccess(List<Story> lstDpmStory) {

                // Display order is 1-based and follows the order the server returned, so the first
                // story gets 1, the second 2, and so on.
                int nCount = 1;
                if (lstDpmStory != null && lstDpmStory.size() > 0) {

                    // Story headers are inserted before the per-story display-order rows below.
                    digitalAssetRepository.insertMCStoryHeader(lstDpmStory, true);

                    // store the display order of each story
                    for (Story story : lstDpmStory) {

                        DigitalAssets digitalAssets = new DigitalAssets();
                        digitalAssets.setStory(story);
                        digitalAssets.setDisplay_Order(nCount);
                        digitalAssetRepository.insertDAShowListOrder(digitalAssets);
                        nCount++;
                    }
                }


                // Step 49 is marked complete even when no stories were returned.
                UpdateIsDownloadCompleted(49);

                txtEntityName.setText("MC story downloaded.");

                downLoadAssetProducts();

            }

            @Override
            public void GetStoryFailure(String err) {

                UpdateIsDownloadFailure(49);

                txtEntityName.setText("Error occurred while MC story Downloading..");

                enableTryAgain();

            }
        });

        digitalAssetRepository.getMCStoriesList();
    }

    private void downLoadAssetProducts() {
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);


        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList) {

                // Percentages climb from 90% to 97% across the chain, but not every step updates
                // them.
                loadingPercentage.setText("96%");

                if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                    digitalAssetRepository.DAAssetMappingProductsBulkInsert(digitalAssetsList);
                }

                // Step 50 is recorded only after the product rows have been handed to the bulk
                // insert.
                UpdateIsDownloadCompleted(50);

                txtEntityName.setText("Digital Resources Product downloaded.");

                downLoadDCRChemistDayAccompanist();

            }

            @Override
            public void getDigitalAssetDataFailureCB(String err) {

                UpdateIsDownloadFailure(50);

                txtEntityName.setText("Error occurred while Digital Resources Product Downloading..");

                enableTryAgain();
            }
        });

        digitalAssetRepository.getAssetProductsList(PreferenceUtils.getCompanyCode(this));

    }

    private void downLoadDCRChemistDayAccompanist() {
        final DCRChemistDayAccompanistRepository dcrChemistDayAccompanistRepository = new DCRChemistDayAccompanistRepository(PrepareMyDevice.this);

        dcrChemistDayAccompanistRepository.setChemistDayAccompanistCB(new DCRChemistDayAccompanistRepository.GetChemistDayAccompanistCB() {
            @Override
            public void getChemistDayAccompanistSuccessCB(List<DCRChemistDayAccompanist> lstDCRChemistAcc) {


                // Rows are inserted only for a non-empty list.
                if (lstDCRChemistAcc != null && lstDCRChemistAcc.size() > 0) {
                    dcrChemistDayAccompanistRepository.doctorAccompanistBulkInsert(lstDCRChemistAcc);
                }


                UpdateIsDownloadCompleted(51);

                txtEntityName.setText("Account Ride Along Details Downloaded.");

                downLoadChemistSamplePromotion();

            }

            @Override
            public void getChemistDayAccompanistFailureCB(String err) {

                UpdateIsDownloadFailure(51);

                txtEntityName.setText("Error occurred while Account Ride Along Details Downloading..");

                enableTryAgain();
            }
        });
        // The field is rebuilt from preferences for each chemist download with empty start and end
        // dates, so no date range is sent.
        mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(PrepareMyDevice.this));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(PrepareMyDevice.this));
        mDCRParameterV59.setStartDate("");
        mDCRParameterV59.setEndDate("");
        mDCRParameterV59.setFlag("F");

        // This is the same status list as the analytics download.
        mDCRParameterV59.setDCRStatus("0,3,");

        dcrChemistDayAccompanistRepository.getChemistAccompanistListService(mDCRParameterV59);
    }

    private void downLoadChemistSamplePromotion() {
        final DCRChemistDaySamplePromotionRepository dcrChemistDaySamplePromotionRepository = new DCRChemistDaySamplePromotionRepository(PrepareMyDevice.this);
        dcrChemistDaySamplePromotionRepository.setGetDCRChemistSamplePromotion(new DCRChemistDaySamplePromotionRepository.GetDCRChemistDaySamplePromotion() {
            @Override
            public void GetDCRChemistDaySamplePromotionSuccess(List<DCRChemistDaySamplePromotion> lstDCRChemistSamProm) {

                loadingPercentage.setText("97%");

                if (lstDCRChemistSamProm != null && lstDCRChemistSamProm.size() > 0) {
                    dcrChemistDaySamplePromotionRepository.chemistDaySamplePromotionBulkInsert(lstDCRChemistSamProm);
                }

                UpdateIsDownloadCompleted(52);

                txtEntityName.setText("Account Sample Product Downloaded.");

                downLoadChemistDetailedProduct();

            }

            @Override
            public void GetDCRChemistDaySamplePromotionFailure(String err) {

                UpdateIsDownloadFailure(52);

                txtEntityName.setText("Error occurred while Account Sample Product Downloading..");

                enableTryAgain();
            }
        });
        // The field is rebuilt again here, replacing the object used by the previous step.
        mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(PrepareMyDevice.this));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(PrepareMyDevice.this));
        mDCRParameterV59.setStartDate("");
        mDCRParameterV59.setEndDate("");
        mDCRParameterV59.setFlag("F");
        mDCRParameterV59.setDCRStatus("0,3,");
        dcrChemistDaySamplePromotionRepository.getChemistSamplePromotionListService(mDCRParameterV59);
    }

    private void downLoadChemistDetailedProduct() {
        final DCRChemistDayDetailedProductRepository dcrChemistDayDetailedProductRepository = new DCRChemistDayDetailedProductRepository(PrepareMyDevice.this);
        dcrChemistDayDetailedProductRepository.setGetDCRChemistDetailedProduct(new DCRChemistDayDetailedProductRepository.GetDCRChemistDayDetailedProduct() {
            @Override
            public void GetDCRChemistDayDetailedProductSuccess(List<DCRChemistDayDetailedProduct> lstDCRChemistDetProd) {


                if (lstDCRChemistDetProd != null && lstDCRChemistDetProd.size() > 0) {
                    dcrChemistDayDetailedProductRepository.chemistDayDetailedProductBulkInsert(lstDCRChemistDetProd);
                }

                UpdateIsDownloadCompleted(53);

                txtEntityName.setText("Account Detailed Product Downloaded.");

                // After step 53 the chain continues with downLoadChemistRCPAOwn.
                downLoadChemistRCPAOwn();

            }

            @Override
            public void GetDCRChemistDayDetailedProductFailure(String err) {

                UpdateIsDownloadFailure(53);

                txtEntityName.setText("Error occurred while Account Detailed Product Downloading..");

                enableTryAgain();
            }
        });
        // The field is rebuilt once more, with the same values as the two steps before it.
        mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(PrepareMyDevice.this));
        mDCRParameterV59.setUserCode(PreferenceUtils.getUserCode(PrepareMyDevice.this));
        mDCRParameterV59.setStartDate("");
        mDCRParameterV59.setEndDate("");
        mDCRParameterV59.setFlag("F");
        mDCRParameterV59.setDCRStatus("0,3,");
        dcrChemistDayDetailedProductRepository.getChemistDetailedProductListService(mDCRParameterV59);
    }

}
