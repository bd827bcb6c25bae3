/*
 * Fetches four kinds of report data from the server over Retrofit and hands each result list to a
 * listener registered for that report. The hourly summary and hourly details requests share one
 * GetHDReports listener, while doctor visit counts and chemist visit data each have their own, set
 * through the matching setter. Every request is asynchronous, and a response counts as success
 * only when its body is present with status 1. The database connection methods sit alongside, but
 * none of the report calls use them.
 */
package com.belvotec.pevonia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belvotec.pevonia.API.model.ChemistVisitReportData;
import com.belvotec.pevonia.API.model.DoctorVisitCount;
import com.belvotec.pevonia.API.model.HDReports;
import com.belvotec.pevonia.API.service.HDReportsService;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.APIResponse;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class HDReportsRepository extends DatabaseHandler {
    DatabaseHandler dbHandler;
    /**
     * Shared by the summary and details requests, so one listener receives both and must tell them
     * apart itself.
     */
    GetHDReports mGetHDReports;
    /**
     * Each listener field is read when its response arrives, not when the request is sent.
     */
    GetDoctorVisitCountReports getDoctorVisitCountReports;
    SQLiteDatabase database;
    GetChemistDataReports getChemistDataReports;
    /**
     * Used to load the error text for rejected visit-count and chemist responses.
     */
    Context mContext;

    /**
     * Runs the DatabaseHandler constructor for this object and also builds a separate handler,
     * which DBConnectionOpen uses for its connections.
     */
    public HDReportsRepository(Context context) {
        super(context);
        dbHandler = new DatabaseHandler(context);
        this.mContext = context;
    }

    // Connect database
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    // Close database
    public void DBConnectionClose() {
        // Valid only after DBConnectionOpen has set the database field.
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Method to get the hourly report
     */
    public void GetHourlyReportsSummaryFromApi(String userCode, String companyCode, String fromDate, String toDate) {
        // A new service proxy is built from the shared Retrofit instance on each request.
        HDReportsService mLoginService = RetrofitAPIBuilder.getInstance().create(HDReportsService.class);

        Call<APIResponse<HDReports>> call = mLoginService.GetHourlyReportSummary(userCode, companyCode, fromDate, toDate);
        call.enqueue(new Callback<APIResponse<HDReports>>() {
            @Override
            public void onResponse(Response response, Retrofit retrofit) {
                // The raw Response parameter forces an unchecked cast; the real body type comes
                // from the generic Call declared above.
                APIResponse<HDReports> apiResponse = (APIResponse<HDReports>) response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    mGetHDReports.GetHDReportsSuccess(apiResponse.getResult());
                } else {
                    // A null body or a non-1 status gives the same text as a transport failure.
                    mGetHDReports.GetHDReportsFailure("Network error, try again.");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // notify the failure through the callback
                mGetHDReports.GetHDReportsFailure("Network error, try again.");
            }
        });
    }

    /**
     * Method to get the hourly report details.
     */
    public void GetHourlyReportsDetailsFromApi(String userCode, String companyCode, String fromDate, String toDate) {
        HDReportsService mLoginService = RetrofitAPIBuilder.getInstance().create(HDReportsService.class);

        // Same flow as the summary request but against the details endpoint, with results going to
        // the same listener.
        Call<APIResponse<HDReports>> call = mLoginService.GetHourlyReportDetails(userCode, companyCode, fromDate, toDate);
        call.enqueue(new Callback<APIResponse<HDReports>>() {
            @Override
            public void onResponse(Response response, Retrofit retrofit) {
                APIResponse<HDReports> apiResponse = (APIResponse<HDReports>) response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    mGetHDReports.GetHDReportsSuccess(apiResponse.getResult());
                } else {
                    mGetHDReports.GetHDReportsFailure("Network error, try again.");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // notify the failure through the callback
                mGetHDReports.GetHDReportsFailure("Network error, try again.");
            }
        });
    }

    public interface GetHDReports {
        public void GetHDReportsSuccess(List<HDReports> hdReports);

        public void GetHDReportsFailure(String msg);
    }

    /**
     * Sets the callback for the hourly reports
     */
    public void setGetHDReports(GetHDReports ins) {
        // Replaces any earlier listener; hourly requests still in flight report to whichever
        // listener is set when they finish.
        this.mGetHDReports = ins;
    }

    /**
     * Method to get the doctor visit count.
     */
    public void GetDoctorVisitCountFromApi(String companyCode, String userCode, String fromDate, String toDate) {
        HDReportsService mLoginService = RetrofitAPIBuilder.getInstance().create(HDReportsService.class);

        Call<APIResponse<DoctorVisitCount>> call = mLoginService.GetDoctorVisitCount(companyCode, userCode, fromDate, toDate);
        call.enqueue(new Callback<APIResponse<DoctorVisitCount>>() {
            @Override
            public void onResponse(Response response, Retrofit retrofit) {
                APIResponse<DoctorVisitCount> apiResponse = (APIResponse<DoctorVisitCount>) response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    getDoctorVisitCountReports.GetDoctorVisitCountreportsSuccess(apiResponse.getResult());
                } else {
                    // A rejected response reports the localized resource message, while a
                    // transport failure below reports fixed English text.
                    getDoctorVisitCountReports.GetDoctorVisitCountReportsFailure(mContext.getString(R.string.error_in_loading_reports));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // notify the failure through the callback
                getDoctorVisitCountReports.GetDoctorVisitCountReportsFailure("Network error, try again.");
            }
        });
    }

    /**
     * Argument order differs from the hourly methods: company code comes before user code, and the
     * entity type and filter label are passed to the service after the dates.
     */
    public void GetChemistGeoReport(String companyCode,String userCode, String division_Code, String fromDate, String toDate,String entityTypeCode,  String selectedFilterLabel) {
        HDReportsService mLoginService = RetrofitAPIBuilder.getInstance().create(HDReportsService.class);

        Call<APIResponse<ChemistVisitReportData>> call = mLoginService.GetChemistReport(companyCode, userCode, fromDate, toDate,entityTypeCode,selectedFilterLabel);
        call.enqueue(new Callback<APIResponse<ChemistVisitReportData>>() {
            @Override
            public void onResponse(Response response, Retrofit retrofit) {
                APIResponse<ChemistVisitReportData> apiResponse = (APIResponse<ChemistVisitReportData>) response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    getChemistDataReports.GetChemistDataReportSuccess(apiResponse.getResult());
                } else {
                    getChemistDataReports.GetChemistDataReportFailure(mContext.getString(R.string.error_in_loading_reports));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // notify the failure through the callback
                getChemistDataReports.GetChemistDataReportFailure("Network error, try again.");
            }
        });
    }

    /**
     * Listener for GetDoctorVisitCountFromApi, registered through setGetDoctorVisitCountReports.
     */
    public interface GetDoctorVisitCountReports {
        public void GetDoctorVisitCountreportsSuccess(List<DoctorVisitCount> doctorVisitCounts);

        public void GetDoctorVisitCountReportsFailure(String msg);
    }

    /**
     * Sets the callback for the doctor visit count reports
     */
    public void setGetDoctorVisitCountReports(GetDoctorVisitCountReports ins) {
        this.getDoctorVisitCountReports = ins;
    }

    public void setGetChemistDataReports(GetChemistDataReports getChemistDataReports) {
        this.getChemistDataReports = getChemistDataReports;
    }

    /**
     * Listener for GetChemistGeoReport; it has to be set through setGetChemistDataReports before
     * the response arrives.
     */
    public interface GetChemistDataReports {
        public void GetChemistDataReportSuccess(List<ChemistVisitReportData> chemistDataReports);

        public void GetChemistDataReportFailure(String msg);
    }
}
