package com.belvotec.pevonia.preparemydevice;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.p_v.flexiblecalendar.Calendar_Constants;
import com.p_v.flexiblecalendar.FlexibleCalendarHelper;
import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.QuickNotesAndTask.db.QuickNotesCalendarRepository;
import com.belvotec.pevonia.db.CompetitorProductsRepository;
import com.belvotec.pevonia.db.DCRCalendarRepository;
import com.belvotec.pevonia.db.DCRDoctorAccompanistRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRTimeSheetRepository;
import com.belvotec.pevonia.db.UploadDCRRepository;
import com.belvotec.pevonia.models.CompetitorProducts;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRCalendar;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.preference.PreferenceUtils;
import java.util.Calendar;
import java.util.List;

/*
 * Chain of download steps for DCR data (calendar, accompanists, headers,
 * travelled places, time sheets and doctor visits), with their success and
 * failure callbacks.
 */
public class PrepareMyDevice extends AppCompatActivity {
    Context context = this;
    private static final LogTracer LOG_TRACER = LogTracer.instance(PrepareMyDevice.class);
    /**
     * Shows the status of the current step, or the error message when a step fails outside the
     * upload flow.
     */
    TextView txtEntityName;

    /**
     * Only consulted when fromUploadDCR is true. If it is null in that mode, a failure is recorded
     * only through UpdateIsDownloadFailure and the log, and the caller gets no callback.
     */
    private UploadDCRRepository.DownloadCalenderCB downloadCalenderData;

    /**
     * Progress text set by each success callback, in both modes.
     */
    TextView loadingPercentage;

    /**
     * Fetches the user's competitor products, stores them, then starts the DCR download.
     */
    private void downloadCompetitorProductMater() {

        final CompetitorProductsRepository competitorProductsRepository = new CompetitorProductsRepository(context);
        // The callback is registered before the request is issued, so the response always has a
        // receiver.
        competitorProductsRepository.SetCompetitorProductsCB(new CompetitorProductsRepository.GetCompetitorProductsListnerCB() {
            @Override
            public void GetCompetitorProductsSuccessCB(List<CompetitorProducts> competitorProducts) {
                // The list is inserted without the empty check the DCR steps use.
                competitorProductsRepository.CompetitorProductMaterBulkInsert(competitorProducts);
                // Continues with the DCR download, passing false so completion flags and status
                // text are shown as in a normal run.
                downloadDcrData(false);
            }

            @Override
            public void GetCompetitorProductsFailureCB(String Message) {
                // Competitor products report code 16, outside the 21 to 28 range used by the DCR
                // steps.
                UpdateIsDownloadFailure(16);
                txtEntityName.setText("Error occurred while Competitor products Downloading..");
                LOG_TRACER.d("parm PREPARE_MY_DEVICE_COMPETITOR_PRODUCTS error .");
                // Stops the chain and offers a retry. Nothing later in the chain runs after a
                // failure.
                enableTryAgain();
                Log.d("PMDErrorCompProd", "" + Message);
            }
        });
        competitorProductsRepository.GetCompUserProducts();
    }

    /**
     * Entry point of the DCR chain. Each success callback starts the next step: calendar, quick
     * notes calendar, lock leaves, header, travelled places, time sheet, accompanist, doctor
     * visit, doctor accompanist, then sample product details. Any failure stops the chain at that
     * step. With fromUploadDCR true, completion flags and status text are skipped, but the
     * progress text and failure flags are still written.
     */
    public void DownloadDCRCalendarData(final boolean fromUploadDCR) {
        final DCRCalendarRepository dcrCalendarRepository = new DCRCalendarRepository(context);
        dcrCalendarRepository.setDCRCalendarAPICB(new DCRCalendarRepository.DCRCalendarAPICB() {
            @Override
            public void getDCRCalendarAPISuccessCB(List<DCRCalendar> dcrCalendars) {
                // The progress text follows the chain order rather than the order of methods in
                // this class: 45, 45, 46, 47, 48, 50, 52, 53, 54.
                loadingPercentage.setText("45%");
                Log.d("DVRCalendar--->>>>", String.valueOf(dcrCalendars.size() + ""));
                dcrCalendarRepository.DCRCalendarBulkInsert(dcrCalendars);
                if (!fromUploadDCR) {
                    UpdateIsDownloadCompleted(21);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DVR_CALENDAR downloaded ." + dcrCalendars.size());
                }
                DownloadQuickNotesTaskCalendarData(fromUploadDCR);
            }

            @Override
            public void getDCRCalendarAPIFailureCB(String Message) {
                // The failure flag is recorded in both modes. Only the user-facing handling
                // depends on fromUploadDCR.
                UpdateIsDownloadFailure(21);
                Log.d("PMDErrorDCRCalendar", "" + Message);
                if (!fromUploadDCR) {
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_CALENDAR error .");
                    txtEntityName.setText("Error occurred while DVR Calendar Downloading..");
                    enableTryAgain();
                } else {
                    if (downloadCalenderData != null) {
                        downloadCalenderData.downloadCalenderFailureCB();
                    }
                }
            }
        });
        // Company, user and region codes are read from preferences at request time, so they must
        // be set before the chain starts.
        dcrCalendarRepository.getCalendarDetailsFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));

    }

    /**
     * Second step, which fetches the quick notes and task calendar for one year and then starts
     * the lock leave download.
     */
    public void DownloadQuickNotesTaskCalendarData(final boolean fromUploadDCR) {
        final QuickNotesCalendarRepository dcrCalendarRepository = new QuickNotesCalendarRepository(context);
        dcrCalendarRepository.setDCRCalendarAPICB(new QuickNotesCalendarRepository.QuickTaskAndNotesCalendarAPICB() {
            @Override
            public void getQuickTaskAndNotesCalendarAPISuccessCB(List<DCRCalendar> dcrCalendars) {
                loadingPercentage.setText("45%");
                Log.d("DVRCalendar--->>>>", String.valueOf(dcrCalendars.size() + ""));
                dcrCalendarRepository.QuickNotesTaskCalendarBulkInsert(dcrCalendars);
                if (!fromUploadDCR) {
                    // This uses the same completion code, 21, as the DCR calendar step.
                    UpdateIsDownloadCompleted(21);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_CALENDAR downloaded ." + dcrCalendars.size());
                }
                DownloadDCRLockService(fromUploadDCR);
            }

            @Override
            public void getQuickTaskAndNotesCalendarAPIFailureCB(String Message) {
                UpdateIsDownloadFailure(21);
                Log.d("PMDErrorDCRCalendar", "" + Message);
                if (!fromUploadDCR) {
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_CALENDAR error .");
                    txtEntityName.setText("Error occurred while DVR Calendar Downloading..");
                    enableTryAgain();
                } else {
                    if (downloadCalenderData != null) {
                        downloadCalenderData.downloadCalenderFailureCB();
                    }
                }
            }
        });
        String companyCode = PreferenceUtils.getCompanyCode(context);
        String userCode = PreferenceUtils.getUserCode(context);
        String regionCode = PreferenceUtils.getRegionCode(context);
        // The quick notes year comes from the last DCR date, not today. For example, a last DCR
        // date in 2023 sends "2023" even when the device clock is in a later year.
        int selectedYear = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(context).get(Calendar.YEAR);
        // The year is written to the preference and to the static constant before the request, so
        // both are set even if the download then fails.
        PreferenceUtils.setSelectedQNYear(context, String.valueOf(selectedYear));
        Calendar_Constants.SELECTED_QN_YEAR = selectedYear;
        // Unlike the DCR calendar request, this request also carries the selected year as a
        // string.
        dcrCalendarRepository.getCalendarDetailsFromAPI(companyCode, userCode, regionCode, String.valueOf(selectedYear));
    }

    /**
     * Failures here report the same code, 21, as both calendar steps, so the failure flag cannot
     * tell them apart. Success marks no completion code of its own.
     */
    private void DownloadDCRLockService(final boolean fromUploadDCR) {
        final DCRCalendarRepository dcrCalendarRepository = new DCRCalendarRepository(context);
        dcrCalendarRepository.setDCRCalendarAPICB(new DCRCalendarRepository.DCRCalendarAPICB() {
            @Override
            public void getDCRCalendarAPISuccessCB(List<DCRCalendar> dcrCalendars) {
                loadingPercentage.setText("46%");
                // An empty or null list inserts nothing but still moves on to the header step.
                if (dcrCalendars != null && dcrCalendars.size() > 0) {
                    dcrCalendarRepository.insertLockLeaves(dcrCalendars);
                }
                // This status text is set whether or not fromUploadDCR is true, unlike the text in
                // the other steps.
                txtEntityName.setText("DVR Calendar Downloaded.");
                DownloadDCRHeader(fromUploadDCR);
                Log.d("Prepare My Device", "DVR Calendar Download Successfully");
            }

            @Override
            public void getDCRCalendarAPIFailureCB(String Message) {
                UpdateIsDownloadFailure(21);
                Log.d("PMDErrorDCRCalendar", "" + Message);
                if (!fromUploadDCR) {
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_CALENDAR error .");
                    txtEntityName.setText("Error occurred while DVR Calendar Downloading..");
                    enableTryAgain();
                } else {
                    if (downloadCalenderData != null) {
                        downloadCalenderData.downloadCalenderFailureCB();
                    }
                }
            }
        });
        // Lock leaves are cleared before the request is sent, so if the request fails, none stay
        // stored until a later run succeeds.
        dcrCalendarRepository.deleteAllLockLeaves();
        dcrCalendarRepository.getLockLeavesFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    /**
     * Seventh step, reached from the time sheet step. Completion is recorded under code 23.
     */
    public void DownloadGetDCRAccompanist(final boolean fromUploadDCR) {

        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        dcrHeaderRepository.SetDCRAccompanistCB(new DCRHeaderRepository.GetDCRAccompanistCB() {
            @Override
            public void getDCRAccompanistSuccessCB(List<DCRAccompanist> dcrAccompanists) {
                loadingPercentage.setText("52%");
                // A null or empty list skips the insert, and the chain still goes on to the doctor
                // visit step.
                if (dcrAccompanists != null && dcrAccompanists.size() > 0) {
                    dcrHeaderRepository.DCRAccompanistBulkInsert(dcrAccompanists);
                }

                if (!fromUploadDCR) {
                    UpdateIsDownloadCompleted(23);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_Ride Along Details downloaded ." + dcrAccompanists.size());
                    txtEntityName.setText("DVR Ride Along Details Downloaded.");
                }
                DownloadDCRDoctorVisit(fromUploadDCR);

            }

            @Override
            public void getDCRAccompanistFailureCB(String Message) {
                UpdateIsDownloadFailure(23);
                if (!fromUploadDCR) {
                    txtEntityName.setText("Error occurred while DVR Calendar Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_Ride Along Details error .");
                    enableTryAgain();
                } else {
                    if (downloadCalenderData != null) {
                        downloadCalenderData.downloadCalenderFailureCB();
                    }
                }
                Log.d("PMDErrorDCRAcc", "" + Message);

            }
        });
        dcrHeaderRepository.GetDCRAccomapanistDetailsFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    /**
     * Fourth step, which fetches DCR headers and then starts the travelled places step.
     */
    public void DownloadDCRHeader(final boolean fromUploadDCR) {
        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaders) {
                loadingPercentage.setText("47%");
                // Existing headers are kept when the server returns no rows, because the bulk
                // insert only runs for a non-empty list.
                if (dcrHeaders != null && dcrHeaders.size() > 0) {
                    dcrHeaderRepository.DCRHeaderBulkInsert(dcrHeaders);
                    Log.d("PrepareMyDevice", "DVR Header Download Completed");
                }
                if (!fromUploadDCR) {
                    UpdateIsDownloadCompleted(22);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_HEADER downloaded ." + dcrHeaders.size());
                    txtEntityName.setText("DVR Master Downloaded.");
                }
                DownloadDCRTravelledPlaces(fromUploadDCR);
            }

            @Override
            public void getDCRHeaderFailureCB(String Message) {
                UpdateIsDownloadFailure(22);

                if (!fromUploadDCR) {
                    txtEntityName.setText("Error occurred while DVR Master Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_HEADER error .");
                    enableTryAgain();
                } else {
                    if (downloadCalenderData != null) {
                        downloadCalenderData.downloadCalenderFailureCB();
                    }
                }
                Log.d("PMDErrorDCRHeader", "" + Message);

            }
        });
        dcrHeaderRepository.GetDCRHeaderDetailsFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    /**
     * Fifth step, which then starts the time sheet step.
     */
    public void DownloadDCRTravelledPlaces(final boolean fromUploadDCR) {

        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlacesList) {
                loadingPercentage.setText("48%");
                // A non-empty list is inserted through the Prepare My Device variant of the bulk
                // insert.
                if (dcrTravelledPlacesList != null && dcrTravelledPlacesList.size() > 0) {
                    dcrHeaderRepository.DCRTravlledPlacesBulkInsertFromPrepareMyDevice(dcrTravelledPlacesList);

                }
                if (!fromUploadDCR) {
                    UpdateIsDownloadCompleted(24);
                    txtEntityName.setText("DVR Travelled Places Downloaded.");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_TRAVELLED_PLACES downloaded ." + dcrTravelledPlacesList.size());
                }
                DownloadDCRTimeSheet(fromUploadDCR);
            }

            @Override
            public void getDCRTravelledPlacesFailureCB(String Message) {
                UpdateIsDownloadFailure(24);
                if (!fromUploadDCR) {
                    txtEntityName.setText("Error occurred while DVR Travelled Places Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_TRAVELLED_PLACES error .");
                    enableTryAgain();
                } else {
                    if (downloadCalenderData != null) {
                        downloadCalenderData.downloadCalenderFailureCB();
                    }
                }
                Log.d("PMDErrorDCRHeader", "" + Message);

            }
        });
        dcrHeaderRepository.GetDCRTravelledPlacesFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    /**
     * Sixth step. Completion is recorded under code 25.
     */
    public void DownloadDCRTimeSheet(final boolean fromUploadDCR) {

        // The same Activity as context, since context is initialised to this.
        final DCRTimeSheetRepository dcrTimeSheetRepository = new DCRTimeSheetRepository(this);
        dcrTimeSheetRepository.SetDCRActivityDetailsCB(new DCRTimeSheetRepository.DCRActivityDetailsCB() {
            @Override
            public void getDCRActivityDetailsSuccessCB(List<DCRTimeSheet> dcrTimeSheetList) {
                loadingPercentage.setText("50%");
                if (dcrTimeSheetList != null && dcrTimeSheetList.size() > 0) {
                    // Time sheets are inserted only when the list is non-empty. An empty result
                    // still advances the chain.
                    dcrTimeSheetRepository.InsertDCRTimesheetAndUpadteDCRId(dcrTimeSheetList);
                }
                if (!fromUploadDCR) {
                    UpdateIsDownloadCompleted(25);
                    txtEntityName.setText("DVR Travelled Places Downloaded.");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_TRAVELLED_PLACES downloaded ." + dcrTimeSheetList.size());
                }
                // The accompanist step runs after the time sheet, even though its method is
                // declared earlier.
                DownloadGetDCRAccompanist(fromUploadDCR);
            }

            @Override
            public void getDCRActivityDetailsFailureCB(String Message) {
                UpdateIsDownloadFailure(25);
                if (!fromUploadDCR) {
                    txtEntityName.setText("Error occurred while DVR Attedance details Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_TRAVELLED_PLACES error .");
                    enableTryAgain();
                } else {
                    if (downloadCalenderData != null) {
                        downloadCalenderData.downloadCalenderFailureCB();
                    }
                }
                Log.d("PMDErrorDCRHeader", "" + Message);

            }
        });
        dcrTimeSheetRepository.GetTimeSheetEntry(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    /**
     * Eighth step, which then starts the doctor accompanist step.
     */
    public void DownloadDCRDoctorVisit(final boolean fromUploadDCR) {

        final DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(context);
        dcrDoctorVisitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
            @Override
            public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> dcrDoctorVisits) {
                loadingPercentage.setText("53%");
                // Doctor visits are inserted only when present. The doctor accompanist step
                // follows in either case.
                if (dcrDoctorVisits != null && dcrDoctorVisits.size() > 0) {
                    dcrDoctorVisitRepository.DoctorVisitBulkInsert(dcrDoctorVisits);
                }
                if (!fromUploadDCR) {
                    UpdateIsDownloadCompleted(26);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_DOCTOR_VISIT downloaded ." + dcrDoctorVisits.size());
                    txtEntityName.setText("DVR Contacts Visit Downloaded");
                }
                Log.d("PrepareMyDevice", "DVR Doctor Visit Download Completed");
                DownloadDCRDoctorAccompanist(fromUploadDCR);
            }

            @Override
            public void getDCRDoctorVisitFailureCB(String Message) {
                UpdateIsDownloadFailure(26);
                if (!fromUploadDCR) {
                    txtEntityName.setText("Error occurred while DVR Contact visit Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_DOCTOR_VISIT error .");
                    enableTryAgain();
                } else {
                    if (downloadCalenderData != null) {
                        downloadCalenderData.downloadCalenderFailureCB();
                    }
                }
                Log.d("PMDErrorDCRDoct", "" + Message);

            }
        });
        dcrDoctorVisitRepository.GetDCRDoctorVisitFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    /**
     * Ninth step, which then starts the sample product details step.
     */
    public void DownloadDCRDoctorAccompanist(final boolean fromUploadDCR) {

        final DCRDoctorAccompanistRepository dcrDoctorAccompanistRepository = new DCRDoctorAccompanistRepository(context);
        dcrDoctorAccompanistRepository.setDoctorAccompanistCB(new DCRDoctorAccompanistRepository.GetDoctorAccompanistCB() {

            @Override
            public void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> dcrDoctorAccompanists) {
                loadingPercentage.setText("54%");
                // Contacts ride-along rows are inserted only when present. Completion code 28 is
                // recorded only outside the upload flow.
                if (dcrDoctorAccompanists != null && dcrDoctorAccompanists.size() > 0) {
                    dcrDoctorAccompanistRepository.doctorAccompanistBulkInsert(dcrDoctorAccompanists);
                }

                if (!fromUploadDCR) {
                    UpdateIsDownloadCompleted(28);
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_DOCTOR_Ride Along Details downloaded ." + dcrDoctorAccompanists.size());
                    txtEntityName.setText("DVR Contacts Ride Along Details Downloaded");
                }
                // The last step in this class. Sample product details continue the chain.
                DownloadDCRSampleProductDetails(fromUploadDCR);

            }

            @Override
            public void getDoctorAccompanistFailureCB(String Message) {
                UpdateIsDownloadFailure(28);
                if (!fromUploadDCR) {
                    txtEntityName.setText("Error occurred while DVR Contacts Ride Along Details Downloading..");
                    LOG_TRACER.d("parm PREPARE_MY_DEVICE_DCR_DOCTOR_Ride Along Details error .");
                    enableTryAgain();
                } else {
                    if (downloadCalenderData != null) {
                        downloadCalenderData.downloadCalenderFailureCB();
                    }
                }
                Log.d("PMDErrorDCRsample", "" + Message);

            }
        });
        dcrDoctorAccompanistRepository.GetDCRDoctorAccompanist(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }


}
