/*
 * Stores tour plans on the device in SQLite and fetches plan data from the tour planner service
 * through Retrofit. A day's plan is a row in tran_TP_Header with a local autoincrement TP_Entry_Id
 * and a server TP_Id. Its travel places (SFC), doctors, samples and accompanists sit in child
 * tables that point back by TP_Entry_Id. After a bulk download, TPEntryIdMigration derives that
 * link from TP_Id, so headers have to be stored before their children. Local edits pass through
 * changeTheTPStatus, which sets a status and clears TP_Id to 0, the marker the pending-count and
 * upload queries select on.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.belvotec.pevonia.API.service.TourPlannerService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.TPProduct;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.models.TPUnfreezeDates;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import java.util.ArrayList;
import com.belvotec.pevonia.network.NetworkUtils;
import retrofit.Call;
import com.belvotec.pevonia.models.User;
import retrofit.GsonConverterFactory;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.belvotec.pevonia.dcr.header.sfcValidation.SFCValidtion;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.models.TPUploadModel;

/**
 * Holds the tour plan table and column names, runs the tour plan API fetches and writes tour plan
 * data into the local SQLite tables. Each fetch reports to one callback field, which must be
 * non-null before its response arrives.
 *
 * Reads and writes tour-plan tables. Each public method opens the connection itself and closes it
 * in a finally block, and read methods report results through a callback field instead of
 * returning them.
 *
 * Handles local SQLite access to the tran_TP tables plus the tour plan service calls. Results go
 * to listener fields set through the Set methods, and each must be set before the matching call
 * because none is null-checked. Most methods open and close database per call, but getTPEntryId
 * and GetTPDoctorId rely on it already being open.
 *
 * Reads and writes tour planner rows in the local SQLite database. Most query methods return
 * nothing and instead hand their results to the matching callback field. Each of those methods
 * opens the connection itself and closes it in finally.
 *
 * Repository over the local tour plan tables (tran_TP_Header and its SFC, doctor, accompanist and
 * sample child tables). Most public methods open the connection and close it around their own
 * work. changeTheTPStatus, changeTheTPStatusFromEditClick and GetTPIds do not, so they only work
 * while a caller holds the connection open.
 *
 * SQLite access to the tour plan tables and the Retrofit calls that fetch plan data. Each database
 * method opens and closes its own connection.
 */
public class TourPlannerRepository {

  /**
   * Receives the outcome of callMonthWisePendingCountService. The failure text is the transport
   * error message, a fixed text for an empty body or a status other than 1, or the no-connection
   * text when the device is offline.
   */
  public interface getMonthWisePendingCount {
    void onMonthWisePendingCountFailureCB(String message);

    void onMonthWisePendingCountSuccessCB(List<TPHeader> headers);
  }

  /**
   * Listener for fetchDoctorAccompanist, which reads the accompanists of one TP entry joined to
   * mst_Accompanist_Details and passes them, or the thrown message, to the two methods below.
   */
  public interface GetDoctorAccompanistCB {
    void getDoctorAccompanistFailureCB(String message);

    void getDoctorAccompanistSuccessCB(List<TPAccompanist> accompanists);
  }

  /**
   * Listener for GetNewTPHeaderDetailsV61. A status other than 1, an empty body and a transport
   * failure all arrive here as the same fixed failure text, so the listener cannot tell them
   * apart.
   */
  public interface GetTPHeaderRefreshCB {
    void GetTPHeaderRefreshFailureCB(String message);

    void GetTPHeaderRefreshSuccessCB(List<TPHeader> headers);
  }

  public interface GetLeaveDetailsOnline {
    void GetLeaveDetailsOnlineFailure(String message);

    void GetLeaveDetailsOnlineSuccess(TPHeader header);
  }

  /**
   * Receives the outcome of most local writes. The int means different things per method: a new
   * row id (or -1 from a failed insert), an affected-row count, a fixed 1 or 2, or the number of
   * accompanists inserted.
   */
  public interface InsertOrUpdateTPHeaderCB {
    void InsertOrUpdateTPHeaderFailureCB(String message);

    void InsertOrUpdateTPHeaderSuccessCB(int result);
  }

  /**
   * Shared by tpTotalCount, tpUserWiseCount and tpSearchUserWiseCount, which all report to the
   * single totalCountAndUserWiseCount field.
   */
  public interface GetTPTotalCountAndUserWiseCount {
    void onFailure(String message);

    void onSuccess(APIResponse response);
  }

  /**
   * Listener for GetTPProducts, GetTPProductsForApproval and GetTpProduct. Success may carry null
   * when the response body is empty, and failure may carry null when the response object itself is
   * null.
   */
  public interface GetTPProduct {
    void GetTpProductFailure(String message);

    void GetTpProductSuccess(List<TPProduct> products);
  }

  /**
   * Listener for getTpDoctorDetailsV61FromAPI. Success also covers empty bodies, with a null list,
   * so failure means only a transport error.
   */
  public interface GetTpDoctorDetails {
    void GetTpDoctorFailure(String message);

    void GetTpDoctorSuccess(List<TPDoctors> doctors);
  }

  /**
   * Listener for the approval accompanist fetch, downloadTPAccompanist and the local read
   * getTPAccompanistBasedOnDate. All of them report through the one getTPAccompanistApproveCB
   * field.
   */
  public interface GetTPAccompanistApproveCB {
    void GetTPAccompanistApproveFailureCB(String message);

    void GetTPAccompanistApproveSuccessCB(List<TPAccompanist> accompanists);
  }

  /**
   * Listener for GetTPHeaderDetailsV61, which the two approval header helpers call with a one-day
   * request.
   */
  public interface GetTPHeaderApproveCB {
    void GetTPHeaderApproveFailureCB(String message);

    void GetTPHeaderApproveSuccessCB(List<TPHeader> headers);
  }

  /**
   * Listener for getTPSampleBasedOnEntryIdAndDoctorCode. Only an SQLiteException from that read
   * reaches the failure method.
   */
  public interface GetTPSampleCB {
    void getTPSampleSuccessCB(List<SampleProducts> samples);

    void getTpSampleFailure(String message);
  }

  /**
   * Listener for the local accompanist read by entry id and the refreshed accompanist download.
   * Both report through getTPAccomapnistCB.
   */
  public interface GetTPAccompanistCB {
    void GetTPAccompanistFailureCB(String message);

    void GetTPAccompanistSuccessCB(List<TPAccompanist> accompanists);
  }

    //region TPHeader, TPAccompanist, TPSFC
  public interface GetTPHeaderCB {
    /**
     * The most widely shared listener. Local date, leave, detail and count reads, plus the
     * GetTPHeaderDetailsFromAPI and GetTPHeaderDetailsForAccFromAPI fetches, all report here, so
     * the fields filled in each TPHeader depend on which call produced the list.
     */
    void GetTPHeaderFailureCB(String message);

    void GetTPHeaderSuccessCB(List<TPHeader> headers);
  }

  /**
   * Receives SFC lists from several fetches and from the local reads by date and by entry id. Each
   * reports to whatever getTPSFCCB holds at that moment.
   */
  public interface GetTPSFCCB {
    void GetTpSFCFailureCB(String message);

    void GetTpSFCSuccessCB(List<TPSFC> sfcs);
  }

  /**
   * Receives doctor lists from local reads by date or entry id and from several fetches. The
   * refreshed fetch passes null lists as success.
   */
  public interface GetTpDoctorsCB {
    void GetTpDoctorsFailureCB(String message);

    void GetTpDoctorsSuccessCB(List<TPDoctors> doctors);
  }

  /**
   * Listener for getTPUnfreezeDatesFromAPI only. Its failure method can receive a null message.
   */
  public interface GetTPDatesCB {
    void getTPDateFailureCB(String message);

    void getTPDatesSuccessCB(List<TPUnfreezeDates> dates);
  }

  /**
   * Listener for getTPId. Success gets the TP_Id column of the header found for the date and
   * activity.
   */
  public interface GetTPIdCB {
    void getTPIdFailureCB(String message);

    void getTPIdSuccessCB(int tpId);
  }

  /**
   * Names of the local tour plan tables. The CREATE methods at the end build them, and many
   * queries below spell the same names as literals rather than using these constants.
   */
  public static final String TABLE_TP_HEADER = "tran_TP_Header";
  public static final String TABLE_TP_SFC = "tran_TP_SFC";
  public static final String TABLE_TP_DOCTORS = "tran_TP_Doctors";
  public static final String TABLE_TP_SAMPLES = "tran_TP_Samples";
  public static final String TABLE_TP_ACCOMPANIST = "tran_TP_Accompanist";
  public static final String TABLE_TP_UNFREEZE_DATES = "tran_TP_Unfreeze_Dates";

  /**
   * Column name constants. SQLite matches identifiers regardless of case, so pairs such as
   * MDL_NUMBER and MDL_NUMBER_FOR_TP_DOCTORS, or CATEGORY_NAME and CATEGORY_NAME_FOR_TP_DOCTORS,
   * name the same column.
   */
  public static final String TP_DATE = "TP_Date";
  public static final String STATUS = "Status";
  public static final String REMARKS = "Remarks";
  public static final String IS_WEEKEND = "Is_Weekend";
  public static final String IS_HOLIDAY = "Is_Holiday";
  public static final String TP_DAY = "TP_Day";
  public static final String APPROVED_DATE = "Approved_Date";
  public static final String MEETING_PLACE = "Meeting_Place";
  public static final String MEETING_TIME = "Meeting_Time";
  public static final String REGION_CODE = "REGION_CODE";
  public static final String REGION_NAME = "REGION_NAME";
  public static final String CUSTOMER_NAME = "CUSTOMER_NAME";
  public static final String CUSTOMER_CODE = "CUSTOMER_CODE";
  public static final String CATEGORY_NAME = "CATEGORY_NAME";
  public static final String CATEGORY_CODE = "Category_Code";
  public static final String SPECIALITY_NAME = "SPECIALITY_NAME";
  public static final String SPECIALITY_CODE = "SPECIALITY_CODE";
  public static final String DOCTOR_REGION_NAME = "Doctor_Region_Name";
  public static final String DOCTOR_REGION_CODE = "Doctor_Region_Code";
  public static final String DOCTOR_CODE = "Doctor_Code";
  public static final String DOCTOR_NAME = "Doctor_Name";
  public static final String IS_ONLY_FOR_DOCTOR = "IS_ONLY_FOR_DOCTOR";
  public static final String HOSPITAL_NAME = "HOSPITAL_NAME";
  public static final String HOSPITAL_ACC_NO = "HOSPITAL_ACC_NO";
  public static final String MDL_NUMBER = "MDL_NUMBER";
  public static final String ACTIVITY_NAME = "Activity_Name";
  public static final String ACTIVITY_CODE = "Activity_Code";
  public static final String CP_NAME = "CP_Name";
  public static final String CP_CODE = "CP_Code";
  public static final String CP_ID = "CP_Id";
  public static final String WORK_PLACE = "Work_Place";
  /**
   * Local key of a header row, autoincremented in CREATETPHeader. Child tables store it to say
   * which header they belong to.
   */
  public static final String TP_ENTRY_ID = "TP_Entry_Id";
  public static final String LEAVE_TYPE_NAME = "Leave_Type_Name";
  public static final String ACTIVITY = "Activity";
  public static final String LOCAL_AREA = "LOCAL_AREA";
  /**
   * Plan id carried by server rows. Rows with TP_Id above 0 are the ones GetTPIds,
   * getTPDatesBasedOnTPId and deleteAllOnlineTPDataForSeletedMonth select, while changeTheTPStatus
   * resets it to 0 on edited rows.
   */
  public static final String TP_ID = "TP_Id";

  /**
   * Columns of tran_TP_Samples. TP_SAMPLE_DOCTOR_ID holds the same text as TP_DOCTOR_ID and stores
   * the TP_Doctor_Id of the doctor row a sample belongs to.
   */
  public static final String TP_SAMPLE_ID = "TP_Sample_Id";
  public static final String TP_SAMPLE_DOCTOR_ID = "TP_Doctor_Id";
  public static final String TP_SAMPLE_PRODUCT_CODE = "Product_Code";
  public static final String TP_SAMPLE_QUANTITY = "Quantity";
  public static final String TP_SAMPLE_DOCTOR_CODE = "Doctor_Code";
  public static final String TP_SAMPLE_DOCTOR_REGION_CODE = "Doctor_Region_Code";

  public static final String TP_DOCTOR_ID = "TP_Doctor_Id";
  public static final String CATEGORY_CODE_FOR_TP_DOCTORS = "Category_Code";
  public static final String CATEGORY_NAME_FOR_TP_DOCTORS = "Category_Name";
  public static final String SPECIALITY_NAME_FOR_TP_DOCTORS = "Speciality_Name";
  public static final String MDL_NUMBER_FOR_TP_DOCTORS = "MDL_Number";

  /**
   * SFC columns. Distance_Fare_Code, SFC_Version and SFC_Region_Code are copied as received from
   * the server or from the CP travelled places.
   */
  public static final String SFC_REGION_CODE = "SFC_Region_Code";
  public static final String DISTANCE_FARE_CODE = "Distance_Fare_Code";

  /**
   * One travelled leg: from-place, to-place, mode and distance. The legs of an entry are ordered
   * by their TP_SFC_Id.
   */
  public static final String FROM_PLACE = "From_Place";
  public static final String TO_PLACE = "To_Place";
  public static final String TRAVEL_MODE = "Travel_Mode";
  public static final String DISTANCE = "Distance";

  /**
   * Accompanist columns. Most insert paths fill ACC_EMPLOYEE_NAME from the model's user name;
   * insertTPAccompanistInsertBasedOnTPEntryId is the only one that uses the employee name getter.
   */
  public static final String ACC_USER_CODE = "ACC_USER_CODE";
  public static final String ACC_USER_NAME = "ACC_USER_NAME";
  public static final String ACC_USER_TYPE_NAME = "ACC_USER_TYPE_NAME";
  public static final String ACC_USER_TYPE_CODE = "ACC_USER_TYPE_CODE";
  public static final String ACC_EMPLOYEE_NAME = "ACC_EMPLOYEE_NAME";
  public static final String ACC_REGION_CODE = "ACC_REGION_CODE";

  /**
   * Primary key columns of the SFC, unfreeze-date and accompanist tables, plus header columns
   * written by approval data and uploads.
   */
  public static final String TP_SFC_ID = "TP_SFC_Id";
  public static final String TP_UNFREEZE_ID = "TP_Unfreeze_Id";
  public static final String TP_ACCOMPANIST_ID = "TP_ACCOMPANIST_ID";
  public static final String UNAPPROVE_REASON = "UnApprove_Reason";
  public static final String TP_APPROVEDBY = "TP_ApprovedBy";
  /**
   * Same text as TP_ENTRY_ID; either constant names the same column.
   */
  public static final String TP_Entry_Id = "TP_Entry_Id";
  public static final String SFC_CATEGORY_MODE = "SFC_Category_Mode";
  public static final String SFC_VERSION = "SFC_Version";
  public static final String UPLOAD_MESSAGE = "UploadMessage";
  public static final String PRODUCT_NAME= "Product_Name";

  /**
   * Shared per-class logger; messages prefixed with parm mark the places where failures are only
   * logged.
   */
  private static final LogTracer LOG_TRACER = LogTracer.instance(TourPlannerRepository.class);
  /**
   * Source of connections. DBConnectionOpen asks it for a writable database on every call.
   */
  private DatabaseHandler dbHandler = null;
  /**
   * Connection used by every query. Each open call overwrites it, and the helpers that skip
   * DBConnectionOpen run on whatever it holds at that moment.
   */
  private SQLiteDatabase database = null;
  /**
   * Role read from preferences once, in the constructor.
   */
  private int USER_ROLE = 0;
  /**
   * CP visit frequency, parsed once from the CP_VISIT_FREQENCY_IN_TP privilege in the constructor.
   */
  int tpVisitFrequentCount= 0;

  /**
   * Listener fields. Retrofit callbacks and local reads look these fields up when they report, not
   * when the call starts, so assigning a new listener before a response arrives redirects that
   * response to the new one.
   */
  private GetTPIdCB getTPIdCB;
  private GetTPHeaderCB getTPHeaderCB;
  private GetTPHeaderApproveCB getTPHeaderApproveCB;
  private GetTPDatesCB getTPDatesCB;
  private GetTPSFCCB getTPSFCCB;
  private GetTPSampleCB getTPSampleCB;
  private Context context;
  private GetTPAccompanistCB getTPAccomapnistCB;
  /**
   * Public listener fields can be assigned directly as well as through their setters; either way
   * the same field is read when results arrive.
   */
  public GetDoctorAccompanistCB getDoctorAccompanist;
  private GetTPAccompanistApproveCB getTPAccompanistApproveCB;
  public getMonthWisePendingCount getMonthWisePendingCount;
  private GetTpDoctorsCB getTpDoctorsCB;
  public GetTpDoctorDetails getTpDoctorDetails;
  /**
   * Set to RetrofitAPIBuilder's shared instance by the count and pending-count calls, or to a
   * fresh instance by initializeRetrofitBuilder; the other fetches call
   * RetrofitAPIBuilder.getInstance() directly.
   */
  private Retrofit retrofit_2;
  public GetLeaveDetailsOnline mGetLeaveDetailsOnline;
  public GetTPHeaderRefreshCB mGetTPHeaderRefreshCB;
  public   InsertOrUpdateTPHeaderCB mInsertOrUpdateTPHeaderCB;
  public GetTPProduct  getTpProduct;
  public GetTPTotalCountAndUserWiseCount totalCountAndUserWiseCount;
  /**
   * Reads the role and the visit-frequency privilege at construction, so later preference or
   * privilege changes only reach a newly built repository. No connection is opened here.
   */
  public TourPlannerRepository(Context context) {
    this.context = context;
    dbHandler = new DatabaseHandler(context);
    USER_ROLE = PreferenceUtils.getRole(context);
    privilegeUtil = new PrivilegeUtil(context);
    // The privilege value must be an integer string. Anything else, null included, makes
    // Integer.parseInt throw NumberFormatException, and the repository cannot be built.
    tpVisitFrequentCount =Integer.parseInt(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CP_VISIT_FREQENCY_IN_TP.name()));
  }

  /**
   * Overwrites the shared database field with a writable connection. Nested open calls in helpers
   * replace it again, so the field holds the most recent connection.
   */
  public void DBConnectionOpen() {
    database = dbHandler.getWritableDatabase();
  }

  /**
   * Closes only an open connection, so calling it twice in a row is harmless. The field must have
   * been set by DBConnectionOpen first, since a null field throws here.
   */
  public void DBConnectionClose() {
    if (database.isOpen()) {
      database.close();
    }
  }

  /**
   * Privilege lookup created in the constructor. GetTPDoctorsBasedOnDateAndTPStatusByHospitalName
   * builds its own local instance instead of using this one.
   */
  PrivilegeUtil privilegeUtil;

  /**
   * Fetches the dates on which the plan may be changed again. Results go to getTPDatesCB, which
   * must be set by the time the response arrives.
   */
  public void getTPUnfreezeDatesFromAPI(TPParameterV61 parameter) {
    RetrofitAPIBuilder.getInstance()
        .create(TourPlannerService.class)
        .getTPUnfreezeDates(parameter)
        .enqueue(new Callback<APIResponse<TPUnfreezeDates>>() {
          @Override
          public void onResponse(Response<APIResponse<TPUnfreezeDates>> response, Retrofit retrofit) {
            APIResponse<TPUnfreezeDates> apiResult = response.body();
            // Any non-null body counts as success whatever its status, and its result list goes
            // through unchecked, possibly null. Only a missing body reports failure, and then with
            // a null message.
            if (apiResult != null) {
              List<TPUnfreezeDates> dates = apiResult.getResult();
              getTPDatesCB.getTPDatesSuccessCB(dates);
            } else {
              getTPDatesCB.getTPDateFailureCB(null);
            }
          }

          @Override
          public void onFailure(Throwable t) {
            // Transport failures pass the throwable's own message, which can also be null.
            getTPDatesCB.getTPDateFailureCB(t.getMessage());
          }
        });
  }

  /**
   * Downloads doctor rows for a plan request; the list goes to getTpDoctorsCB, usually to be
   * stored by TpDoctorsBulkInsert.
   */
  public void GetTpDoctorDetailsFromAPI(TPParameterV61 parameter) {
    RetrofitAPIBuilder.getInstance()
        .create(TourPlannerService.class)
        .getTPDoctorsDetails(parameter)
        .enqueue(new Callback<APIResponse<TPDoctors>>() {
          @Override
          public void onResponse(Response<APIResponse<TPDoctors>> response, Retrofit retrofit) {
            APIResponse<TPDoctors> apiResult = response.body();

            // Success needs a body with status 1. An empty body or any other status becomes the
            // fixed text No Record Found, and a transport failure the fixed text Error.
            if (apiResult != null && apiResult.getStatus() == 1) {
              List<TPDoctors> dates = apiResult.getResult();
              getTpDoctorsCB.GetTpDoctorsSuccessCB(dates);
            } else {
              getTpDoctorsCB.GetTpDoctorsFailureCB("No Record Found");
            }
          }

          @Override
          public void onFailure(Throwable t) {
            getTpDoctorsCB.GetTpDoctorsFailureCB("Error");
          }
        });
  }

  /**
   * Downloads SFC rows from the same endpoint as getTPSFCDetailsUserPerDayReportFromAPIV61. This
   * one reports transport failures as the fixed text Error and logs nothing.
   */
  public void GetTPSFCDetailsFromAPI(TPParameterV61 parameter) {

    RetrofitAPIBuilder.getInstance()
        .create(TourPlannerService.class)
        .getTPSFCDetailsV61(parameter)
        .enqueue(new Callback<APIResponse<TPSFC>>() {
          @Override
          public void onResponse(Response<APIResponse<TPSFC>> response, Retrofit retrofit) {

            APIResponse<TPSFC> apiResult = response.body();

            // Only status 1 yields the list; everything else becomes No Record Found.
            if (apiResult != null && apiResult.getStatus() == 1) {
              List<TPSFC> dates = apiResult.getResult();
              getTPSFCCB.GetTpSFCSuccessCB(dates);
            } else {
              getTPSFCCB.GetTpSFCFailureCB("No Record Found");
            }
          }

          @Override
          public void onFailure(Throwable t) {
            getTPSFCCB.GetTpSFCFailureCB("Error");
          }
        });
  }

  /**
   * Downloads header rows for a plan request. Both outcomes go to getTPHeaderCB, which local reads
   * also use.
   */
  public void GetTPHeaderDetailsFromAPI(TPParameterV61 parameter) {

    RetrofitAPIBuilder.getInstance()
        .create(TourPlannerService.class)
        .getTPHeaderDetailsV61(parameter)
        .enqueue(new Callback<APIResponse<TPHeader>>() {
          @Override
          public void onResponse(Response<APIResponse<TPHeader>> response, Retrofit retrofit) {

            APIResponse<TPHeader> apiResult = response.body();

            // Status 1 passes the list on, which may be empty. Any other status or a missing body
            // becomes No Record Found, while transport failures keep their own message.
            if (apiResult != null && apiResult.getStatus() == 1) {
              List<TPHeader> dates = apiResult.getResult();
              getTPHeaderCB.GetTPHeaderSuccessCB(dates);
            } else {
              getTPHeaderCB.GetTPHeaderFailureCB("No Record Found");
            }
          }

          @Override
          public void onFailure(Throwable t) {
            getTPHeaderCB.GetTPHeaderFailureCB(t.getMessage());
          }
        });
  }

  /**
   * Builds a one-day SFC request: start and end are both the header's TP_Date, user and company
   * come from the header and preferences, and the status filter is the fixed text "2,".
   */
  public void getFieldTPSFCDetailsForApproval(TPHeader tpHeader) {

    TPParameterV61 parameter = new TPParameterV61();
    parameter.setCompanyCode(PreferenceUtils.getCompanyCode(context));
    parameter.setUserCode(tpHeader.getUser_Code());
    parameter.setStartDate(tpHeader.getTP_Date());
    parameter.setEndDate(tpHeader.getTP_Date());
    parameter.setTPStatus("2,");

    getTPSFCDetailsUserPerDayReportFromAPIV61(parameter);
  }

  /**
   * Same request as getFieldTPSFCDetailsForApproval with a caller-chosen status, formatted as the
   * number plus a comma; for example status 1 becomes "1,".
   */
  public void getTpFieldTPSFCDetailsForApproval(TPHeader tpHeader,
                                                int status) {

    TPParameterV61 parameter = new TPParameterV61();
    parameter.setCompanyCode(PreferenceUtils.getCompanyCode(context));
    parameter.setUserCode(tpHeader.getUser_Code());
    parameter.setStartDate(tpHeader.getTP_Date());
    parameter.setEndDate(tpHeader.getTP_Date());
    parameter.setTPStatus(status + ",");

    getTPSFCDetailsUserPerDayReportFromAPIV61(parameter);
  }

  /**
   * Shared sender for both approval SFC helpers. It reports to getTPSFCCB and also logs the
   * outcome.
   */
  public void getTPSFCDetailsUserPerDayReportFromAPIV61(TPParameterV61 parameter) {

    RetrofitAPIBuilder.getInstance()
        .create(TourPlannerService.class)
        .getTPSFCDetailsV61(parameter)
        .enqueue(new Callback<APIResponse<TPSFC>>() {
          @Override
          public void onResponse(Response<APIResponse<TPSFC>> response, Retrofit retrofit) {

            APIResponse<TPSFC> apiResult = response.body();

            if (apiResult != null && apiResult.getStatus() == 1) {
              List<TPSFC> dates = apiResult.getResult();
              getTPSFCCB.GetTpSFCSuccessCB(dates);
              // The log line concatenates the list, so its text depends on TPSFC's toString.
              LOG_TRACER.d("parm getTPSFCDetailsV61 " + dates);
            } else {
              getTPSFCCB.GetTpSFCFailureCB("No Record Found");
              LOG_TRACER.d("parm getTPSFCDetailsV61No >>>>>>> Record Found");
            }
          }

          @Override
          public void onFailure(Throwable t) {
            // Transport failures reach the listener as a fixed text; the throwable's message goes
            // only to the log.
            getTPSFCCB.GetTpSFCFailureCB("Problem in Getting SFC Details");
            LOG_TRACER.d("parm getTPSFCDetailsV61No error" + t.getMessage());
          }
        });
  }

  /**
   * Replaces the whole doctors table with the downloaded list, then links every row to its header.
   * Headers should already be stored: the migration looks up each TP_Id in tran_TP_Header, and a
   * doctor whose TP_Id has no header ends up with TP_Entry_Id -1.
   */
  public void TpDoctorsBulkInsert(List<TPDoctors> tpDoctor) {
    DBConnectionOpen();
    try {
      // One ContentValues is reused for every row and cleared at the top of each pass, so no
      // column from the previous doctor carries over.
      ContentValues values = new ContentValues();
      // The delete of every doctor row runs before the transaction begins; only the inserts below
      // commit together.
      database.delete(TABLE_TP_DOCTORS, null, null);
      database.beginTransaction();
      for (TPDoctors tpDoctors : tpDoctor) {
        values.clear();
        values.put(TP_DATE, tpDoctors.getTP_Date());
        values.put(DOCTOR_NAME, tpDoctors.getDoctor_Name());
        // The MDL value comes from getMDL here, while TpSelectedDoctorsBulkInsert uses
        // getMDL_Number. Both land in one column, because SQLite does not tell MDL_NUMBER from
        // MDL_Number.
        values.put(MDL_NUMBER, tpDoctors.getMDL());
        values.put(SPECIALITY_NAME, tpDoctors.getSpeciality_Name());
        values.put(TP_DOCTOR_ID, tpDoctors.getTP_Doctor_Id());
        values.put(DOCTOR_CODE, tpDoctors.getDoctor_Code());
        values.put(DOCTOR_REGION_CODE, tpDoctors.getDoctor_Region_Code());
        values.put(CATEGORY_CODE, tpDoctors.getCategory_Code());
        values.put(CATEGORY_NAME, tpDoctors.getCategory_Name());
        values.put(TP_ID, tpDoctors.getTP_Id());
        values.put(TP_ENTRY_ID, tpDoctors.getTP_Entry_Id());
        database.insert(TABLE_TP_DOCTORS, null, values);
      }
      database.setTransactionSuccessful();
    } finally {
      // Ending the transaction and closing come before the migration, because TPEntryIdMigration
      // opens its own connection and transaction. Being in finally, the migration also runs when
      // an insert throws.
      database.endTransaction();
      DBConnectionClose();
      TPEntryIdMigration(TABLE_TP_DOCTORS);
    }
  }

  /**
   * Appends doctors without clearing the table and without a transaction, so each row commits on
   * its own. A failure is only logged, and rows inserted before it stay. TP_Entry_Id is taken from
   * each model rather than migrated.
   */
  public void TpSelectedDoctorsBulkInsert(List<TPDoctors> tpDoctor) {
    DBConnectionOpen();
    try {
      ContentValues values = new ContentValues();
      for (TPDoctors tpDoctors : tpDoctor) {
        values.clear();
        values.put(TP_DATE, tpDoctors.getTP_Date());
        values.put(DOCTOR_CODE, tpDoctors.getDoctor_Code());
        values.put(DOCTOR_REGION_CODE, tpDoctors.getDoctor_Region_Code());
        values.put(TP_ID, tpDoctors.getTP_Id());
        values.put(DOCTOR_NAME, tpDoctors.getDoctor_Name());
        values.put(MDL_NUMBER_FOR_TP_DOCTORS, tpDoctors.getMDL_Number());
        values.put(SPECIALITY_NAME_FOR_TP_DOCTORS, tpDoctors.getSpeciality_Name());
        values.put(CATEGORY_NAME_FOR_TP_DOCTORS, tpDoctors.getCategory_Name());
        values.put(CATEGORY_CODE_FOR_TP_DOCTORS, tpDoctors.getCategory_Code());
        values.put(DOCTOR_REGION_NAME, tpDoctors.getDoctor_Region_Name());
        values.put(TP_ENTRY_ID, tpDoctors.getTP_Entry_Id());
        database.insert(TABLE_TP_DOCTORS, null, values);
      }
    } catch (Exception e) {
      LOG_TRACER.d("parm Exception PRSelectedDoctorsBulkInsert" + e);
    } finally {
      DBConnectionClose();
    }
  }

  /**
   * Replaces every SFC row with the downloaded list in a transaction, then TPEntryIdMigration sets
   * each row's TP_Entry_Id from its TP_Id. The same header-first ordering as TpDoctorsBulkInsert
   * applies.
   */
  public void TPSFCBulkInsert(List<TPSFC> tpSfcs) {
    DBConnectionOpen();
    try {
      ContentValues values = new ContentValues();
      database.delete(TABLE_TP_SFC, null, null);
      database.beginTransaction();
      for (TPSFC tpSfc : tpSfcs) {
        values.clear();
        // This TP_Entry_Id from the model is only provisional; the migration in finally overwrites
        // it for every row with TP_Id above 0.
        values.put(TP_ENTRY_ID, tpSfc.getTP_Entry_Id());
        values.put(FROM_PLACE, tpSfc.getFrom_Place());
        values.put(TO_PLACE, tpSfc.getTo_Place());
        values.put(TRAVEL_MODE, tpSfc.getTravel_Mode());
        // The SFC_Category_Mode column stores the category name taken from the model.
        values.put(SFC_CATEGORY_MODE, tpSfc.getSFC_Category_name());
        values.put(DISTANCE, tpSfc.getDistance());
        values.put(DISTANCE_FARE_CODE, tpSfc.getDistance_fare_Code());
        values.put(SFC_REGION_CODE, tpSfc.getSFC_Region_Code());
        values.put(SFC_VERSION, tpSfc.getSFC_Version());
        values.put(TP_ID, tpSfc.getTP_Id());
        database.insert(TABLE_TP_SFC, null, values);
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      DBConnectionClose();
      TPEntryIdMigration(TABLE_TP_SFC);
    }
  }

  /**
   * Replaces all unfreeze dates with the list; getTPUnfreezeDatesCount later counts matches per
   * date. Without a transaction, each date commits separately, and an empty list simply leaves the
   * table empty.
   */
  public void TPUnfreezeDatesBulkInsert(List<TPUnfreezeDates> unfreezeDates) {
    DBConnectionOpen();
    try {
      ContentValues values = new ContentValues();
      database.delete(TABLE_TP_UNFREEZE_DATES, null, null);

      for (TPUnfreezeDates tpUnfreezeDates : unfreezeDates) {
        values.clear();
        values.put(TP_DATE, tpUnfreezeDates.getTP_Date());
        database.insert(TABLE_TP_UNFREEZE_DATES, null, values);
      }
    } finally {
      DBConnectionClose();
    }
  }

    /**
     * Replaces the samples of one doctor within one TP entry. The delete matches both the doctor
     * id and the entry id, so the same doctor's samples under other entries stay. A null or empty
     * list leaves this doctor with no samples.
     */
    public void tpDoctorsSampleBulkInsert(List<SampleProducts> mSampleProductsList,int doctorid,int tpEntryId){
        DBConnectionOpen();
        try{
            // SQLite ignores case in keywords and identifiers, so tran_tp_samples and Tp_Entry_Id
            // match tran_TP_Samples and TP_Entry_Id. The quoted ids are converted back to numbers
            // by the INTEGER columns' affinity before comparing.
            String deleteSampleQuery = "deleTE FROM tran_tp_samples where TP_Doctor_Id = '" + doctorid + "' AND Tp_Entry_Id='"+tpEntryId+"'";
            database.execSQL(deleteSampleQuery);
            if(mSampleProductsList != null && mSampleProductsList.size() > 0){
                ContentValues contentValues = new ContentValues();
                for(SampleProducts mSampleProducts : mSampleProductsList){
                    contentValues.clear();
                    contentValues.put("TP_Id",mSampleProducts.getTP_Id());
                    contentValues.put("TP_Doctor_Id",mSampleProducts.getTP_Doctor_Id());
                    contentValues.put("TP_Entry_Id",mSampleProducts.getTP_Entry_Id());
                    contentValues.put("Product_Name",mSampleProducts.getProduct_Name());
                    // The quantity stored is the model's quantity provided.
                    contentValues.put("Quantity",mSampleProducts.getQuantity_Provided());
                    contentValues.put("Product_Code", mSampleProducts.getProduct_Code());
                    contentValues.put("Doctor_Region_Code", mSampleProducts.getDoctor_Region_Code());
                    contentValues.put("Doctor_Code", mSampleProducts.getDoctor_Code());
                    database.insert("tran_TP_Samples",null,contentValues);
                }
            }
        }finally{
            DBConnectionClose();
        }
    }

    /**
     * Removes one planned doctor and that doctor's samples. Rows must match both the TP_Doctor_Id
     * and the bound Doctor_Code. Any exception is swallowed, so the caller gets no signal of
     * success or failure.
     */
    public void deleteTPDoctorDetails(String doctorCode, int tpDoctorID){
        String deleteTPDoctorQuery="DELETE  from tran_TP_Doctors where tran_TP_Doctors.TP_Doctor_Id ='"+tpDoctorID+"' AND tran_TP_Doctors.Doctor_Code = ?";
        String deleteSampleQuery= "DELETE  from tran_TP_Samples where tran_TP_Samples.TP_Doctor_Id ='"+tpDoctorID+"' AND tran_TP_Samples.Doctor_Code = ?";
        try{
            DBConnectionOpen();
            database.execSQL(deleteTPDoctorQuery, new Object[]{String.valueOf(doctorCode)});
            database.execSQL(deleteSampleQuery, new Object[]{String.valueOf(doctorCode)});
        }catch (Exception e){
        }finally {
            // The connection is closed only if still open; when DBConnectionOpen itself failed,
            // the field may still hold an older connection, or null.
            if(database.isOpen()) {
                DBConnectionClose();
            }
        }
    }

    /**
     * Deletes the doctors of one entry only; rows in tran_TP_Samples with that entry id are not
     * touched here.
     */
    public void deleteTPDoctorDetailsByTPEntryId(int tpentryId){
        try{
            DBConnectionOpen();
            database.delete("tran_TP_Doctors", "TP_Entry_Id=?", new String[]{String.valueOf(tpentryId)});
        }catch (Exception e){
        }finally {
            if(database.isOpen()) {
                DBConnectionClose();
            }
        }
    }

    /**
     * Replaces every header, local edits included, with the downloaded list. The new rows get
     * fresh TP_Entry_Id values, which is why the child bulk inserts rerun TPEntryIdMigration
     * afterwards. Only the inserts share the transaction; the wipe before it stands on its own.
     */
    public void TPHeaderBulkInsert(List<TPHeader> mTPHeaderList) {
        DBConnectionOpen();
        try {
            database.delete("tran_TP_Header", null, null);
            database.beginTransaction();
            ContentValues contentValues = new ContentValues();
            for (TPHeader mTPHeader : mTPHeaderList) {
                contentValues.clear();
                contentValues.put("TP_Date", mTPHeader.getTP_Date());
                contentValues.put("CP_Id", mTPHeader.getCP_Id());
                contentValues.put("CP_Code", mTPHeader.getCP_Code());
                contentValues.put("CP_Name", mTPHeader.getCP_Name());
                contentValues.put("Category_Code", mTPHeader.getCategory_Code());
                contentValues.put("Activity", mTPHeader.getActivity());
                contentValues.put("Activity_Code", mTPHeader.getActivity_Code());
                contentValues.put("TP_Day", mTPHeader.getTP_Day());
                contentValues.put("TP_Id", mTPHeader.getTP_Id());
                // The model's Work_Area is stored in the Work_Place column.
                contentValues.put("Work_Place", mTPHeader.getWork_Area());
                // The server's TP_Status becomes the local Status, and the server TP_Id is kept,
                // so downloaded rows count as server-backed rather than pending.
                contentValues.put("Status", mTPHeader.getTP_Status());
                contentValues.put("Meeting_Place", mTPHeader.getMeeting_Place());
                contentValues.put("Meeting_Time", mTPHeader.getMeeting_Time());
                contentValues.put("UnApprove_Reason", mTPHeader.getUnApprove_Reason());
                contentValues.put("TP_ApprovedBy", mTPHeader.getTP_ApprovedBy());
                contentValues.put("Approved_Date", mTPHeader.getApproved_Date());
                contentValues.put("Is_Holiday", mTPHeader.getIs_Holiday());
                contentValues.put("Is_Weekend", mTPHeader.getIs_Weekend());
                contentValues.put("CATEGORY_NAME", mTPHeader.getCategory_Name());
                database.insert("tran_TP_Header", null, contentValues);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            DBConnectionClose();
        }
    }

    /**
     * Reads the samples of one doctor under one TP entry. Only Product_Name and Product_Code are
     * selected, so quantities and ids stay unset in the returned models.
     */
    public void getTPSampleBasedOnEntryIdAndDoctorCode(int tPentryid, String customerCode){
        String selectQuery = "select tran_TP_Samples.Product_Name,tran_TP_Samples.Product_Code"
                +" FROM tran_TP_Samples"
                +" where tran_TP_Samples.TP_Entry_Id = '" + tPentryid + "' AND "+
                "tran_TP_Samples.Doctor_Code = ?";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(customerCode)});
            List<SampleProducts> mSampleProductsList= getTPSampleFromCursor(cursor);
            cursor.close();
            getTPSampleCB.getTPSampleSuccessCB(mSampleProductsList);
        } catch(SQLiteException sqLiteException) {
            getTPSampleCB.getTpSampleFailure(sqLiteException.getMessage());
            LOG_TRACER.d("parm exception from getTPSampleBasedOnEntryIdAndDoctorCode " + sqLiteException.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * A null or empty cursor gives an empty list; otherwise every row from the first to the last
     * becomes one model.
     */
    private List<SampleProducts> getTPSampleFromCursor(Cursor cursor){
        List<SampleProducts> mSampleProductsList = new ArrayList<>();
        if(cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            int Product_Name_Index=cursor.getColumnIndex("Product_Name");
            int Product_Code_Index=cursor.getColumnIndex("Product_Code");
            do {
                SampleProducts mSampleProducts = new SampleProducts();
                mSampleProducts.setProduct_Name(cursor.getString(Product_Name_Index));
                mSampleProducts.setProduct_Code(cursor.getString(Product_Code_Index));
                mSampleProductsList.add(mSampleProducts);
            } while (cursor.moveToNext());
        }
        return mSampleProductsList;
    }

    /**
     * Copies CP_Id from mst_CP_Header into each header through CP_Code. The EXISTS filter leaves
     * headers with no matching CP_Code unchanged; without it the subquery would write NULL into
     * them.
     */
    public void updateCPIdInTPHeader(){
        try{
            DBConnectionOpen();
            database.execSQL(" UPDATE tran_TP_Header  SET CP_Id = (select mst_CP_Header.CP_Id from mst_CP_Header where tran_TP_Header.CP_Code = mst_CP_Header.CP_Code)  WHERE EXISTS (select * from mst_CP_Header where tran_TP_Header.CP_Code = mst_CP_Header.CP_Code); ");
        }finally {
            DBConnectionClose();
        }
    }

    /**
     * Sends every header's date, activity, status and weekend and holiday flags to getTPHeaderCB,
     * unsorted. The constant Color column is not read by getTPDatesFromCursor.
     */
    public void getTPDates(){
        String selectQuery = "SELECT Status,Activity,TP_Date, TP_Day,'GREEN'  AS Color, Is_Weekend,  Is_Holiday FROM tran_TP_Header ";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery, null);
            List<TPHeader> mTPHeaderList = getTPDatesFromCursor(cursor);
            cursor.close();
            getTPHeaderCB.GetTPHeaderSuccessCB(mTPHeaderList);
        } catch(Throwable e) {
            getTPHeaderCB.GetTPHeaderFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Like getTPDates, but only rows with TP_Id above 0, newest first. Entries edited locally, and
     * so reset to TP_Id 0, drop out of this list.
     */
    public void getTPDatesBasedOnTPId(){
        String selectQuery = "SELECT Status,Activity,TP_Date, TP_Day,'GREEN'  AS Color, Is_Weekend,  Is_Holiday FROM tran_TP_Header WHERE TP_Id > 0 order by Date(TP_Date)desc";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery, null);
            List<TPHeader> mTPHeaderList = getTPDatesFromCursor(cursor);
            cursor.close();
            getTPHeaderCB.GetTPHeaderSuccessCB(mTPHeaderList);
        } catch(Throwable e) {
            getTPHeaderCB.GetTPHeaderFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns how many headers exist on tpDate; for example 2 when two activities are planned that
     * day. The result is 0 both for none and on an error, which is only logged.
     */
    public int checkSelectedTPDateIsAlreadyExits(String tpDate){
        int count=0;
        String getSelectedDateQuery="";
        try{
            DBConnectionOpen();
            // The count is aliased TP_Date, which is the column name the lookup below expects.
            getSelectedDateQuery =  " SELECT COUNT(tran_TP_Header.TP_Date)"
                    + " AS TP_Date FROM tran_TP_Header"
                    + " WHERE tran_TP_Header.TP_Date=?";

            Cursor cursor = database.rawQuery(getSelectedDateQuery, new String[]{String.valueOf(tpDate)});
            if(cursor !=null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(cursor.getColumnIndex("TP_Date"));
            }
            cursor.close();
        }catch (Exception e){
            LOG_TRACER.d("parm exception >>>>"+e);
        }finally {
            DBConnectionClose();
        }
        LOG_TRACER.d("parm checkSelectedTPDateIsAlreadyExits count >>>>"+count);
        return count;
    }

    /**
     * Maps the calendar-style rows of getTPDates. The Activity column is read as an int, and the
     * weekend and holiday flags as ints.
     */
    private List<TPHeader> getTPDatesFromCursor(Cursor cursor) {
        List<TPHeader> mTPHeaderList = new ArrayList<>();

        if(cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            int TP_Date_Index=cursor.getColumnIndex("TP_Date");
            int Activity_Code_Index=cursor.getColumnIndex("Activity");
            int TP_Status_Index=cursor.getColumnIndex("Status");
            int Is_Weekend_Index=cursor.getColumnIndex("Is_Weekend");
            int Is_Holiday_Index=cursor.getColumnIndex("Is_Holiday");
            do {
                TPHeader mTPheader = new TPHeader();
                mTPheader.setTP_Date(cursor.getString(TP_Date_Index));
                mTPheader.setActivity(cursor.getInt(Activity_Code_Index));
                mTPheader.setTP_Status(cursor.getInt(TP_Status_Index));
                mTPheader.setIs_Weekend(cursor.getInt(Is_Weekend_Index));
                mTPheader.setIs_Holiday(cursor.getInt(Is_Holiday_Index));
                mTPHeaderList.add(mTPheader);
            } while (cursor.moveToNext());
        }
        return mTPHeaderList;
    }

    /**
     * Reads header display data for one date and hands it to getTPHeaderCB, with one model per
     * header on that day.
     */
    public void GetTPHeaderBasedOnDate(String tPDate){
        // The CASE picks the activity label. Activity 2 uses the project activity name, falling
        // back to the raw Activity_Code when no master row matches. Activity 3 uses the leave type
        // name. Any other activity reads mst_Project_Activity, whose join requires Activity = 2,
        // so its label is NULL. Each LEFT JOIN keeps the header even when the master row is
        // missing.
        String selectQuery = "SELECT  mst_CP_Header.CP_Name,mst_Work_Category.CATEGORY_NAME AS CATEGORY_NAME , CASE " +
            " WHEN tran_TP_Header.Activity = 2 THEN IFNULL(mst_Project_Activity.Activity_Name,tran_TP_Header.Activity_Code) " +
            " WHEN tran_TP_Header.Activity = 3 THEN tran_Leave_Type.Leave_Type_Name " +
            " ELSE mst_Project_Activity.Activity_Name END AS Activity_Name, "
            +"tran_TP_Header.Activity" +
            " FROM tran_TP_Header LEFT JOIN mst_CP_Header ON mst_CP_Header."
            + "CP_Code = tran_TP_Header.CP_Code LEFT JOIN " + "mst_Work_Category ON mst_Work_Category.Category_Code = tran_TP_Header.Category_Code" +
                    " LEFT JOIN " + "mst_Project_Activity ON mst_Project_Activity.Activity_Code = tran_TP_Header.Activity_Code AND tran_TP_Header.Activity = 2" +
                    " LEFT JOIN " + "tran_Leave_Type ON tran_Leave_Type.Leave_Type_Code = tran_TP_Header.Activity_Code AND tran_TP_Header.Activity = 3" +
                    " WHERE TP_Date=?";


        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery,new String[]{String.valueOf(tPDate)});
            List<TPHeader> mTPHeaderList=getDCRHeaderDetailsFromCursor(cursor);

            cursor.close();

            getTPHeaderCB.GetTPHeaderSuccessCB(mTPHeaderList);
        }catch(Throwable exception){
            getTPHeaderCB.GetTPHeaderFailureCB(exception.getMessage());
        }
        finally {
            DBConnectionClose();
        }
    }


    /**
     * Lists the doctors planned on a date, whatever the header's status. Doctors reach the date
     * through their header's TP_Entry_Id, and the LEFT JOIN keeps doctors with no personal-info
     * row, leaving their hospital fields null.
     */
    public void GetTPDoctorsBasedOnDate(String tPDate){
        StringBuilder selectedquery = new StringBuilder();
        selectedquery.append( "select tp.TP_Doctor_Id, tp.TP_Entry_Id, tp.Doctor_Code, tp.Doctor_Region_Code, th.TP_Date, tp.Doctor_Name,tp.MDL_Number, ");
        selectedquery.append( "tp.Speciality_Name, tbl_Customer_Personal_info  .HOSPITAL_NAME,tbl_Customer_Personal_info.HOSPITAL_ACC_NO,tp.Category_Name ,tp.Category_Code , tp.Doctor_Region_Name from tran_TP_Doctors AS tp ");
        selectedquery.append("INNER JOIN tran_TP_Header AS th ON tp.TP_Entry_Id = th.TP_Entry_Id ");
        selectedquery.append("LEFT JOIN tbl_Customer_Personal_info  ON Doctor_Code  =tbl_Customer_Personal_info.CUSTOMER_CODE ");
        selectedquery.append("where th.TP_Date =?");

        Log.d("selectequery",selectedquery.toString());
        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectedquery.toString(),new String[]{String.valueOf(tPDate)});
            List<TPDoctors> mTPDoctorsList=getTPDoctorsDetailsFromCursor(cursor);
            cursor.close();
            getTpDoctorsCB.GetTpDoctorsSuccessCB(mTPDoctorsList);
        }catch(Throwable exception){
            getTpDoctorsCB.GetTpDoctorsFailureCB(exception.getMessage());
        }
        finally {
            DBConnectionClose();
        }
    }

    /**
     * Same list as GetTPDoctorsBasedOnDate, but the join condition th.Status = 1 keeps only
     * doctors under headers with Status 1, the value the approved-TP checks in this class also
     * test.
     */
    public void GetTPDoctorsBasedOnDateAndTPStatus(String tPDate){
        StringBuilder selectedquery = new StringBuilder();
        selectedquery.append( "select tp.TP_Doctor_Id, tp.TP_Entry_Id, tp.Doctor_Code, tp.Doctor_Region_Code, th.TP_Date, tp.Doctor_Name,tp.MDL_Number, ");
        selectedquery.append( "tp.Speciality_Name, tbl_Customer_Personal_info.HOSPITAL_NAME, tbl_Customer_Personal_info.HOSPITAL_ACC_NO, tp.Category_Name ,tp.Category_Code , tp.Doctor_Region_Name from tran_TP_Doctors AS tp ");
        selectedquery.append("INNER JOIN tran_TP_Header AS th ON tp.TP_Entry_Id = th.TP_Entry_Id AND th.Status = 1  ");
        selectedquery.append("LEFT JOIN tbl_Customer_Personal_info ON tp.Doctor_Code = tbl_Customer_Personal_info.CUSTOMER_CODE ");
        selectedquery.append("where th.TP_Date =?");

        Log.d("selectequery",selectedquery.toString());
        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectedquery.toString(),new String[]{String.valueOf(tPDate)});
            List<TPDoctors> mTPDoctorsList=getTPDoctorsDetailsFromCursor(cursor);
            cursor.close();
            getTpDoctorsCB.GetTpDoctorsSuccessCB(mTPDoctorsList);
        }catch(Throwable exception){
            getTpDoctorsCB.GetTpDoctorsFailureCB(exception.getMessage());
        }
        finally {
            DBConnectionClose();
        }
    }

    /**
     * Lists doctors on headers with Status 1 for one date, one row per Doctor_Code even when
     * several headers that day plan the same doctor.
     */
    public void GetTPDoctorsBasedOnDateAndTPStatusByHospitalName(String tPDate,String sortOrder){
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
        String filter;
        // When SHOW_ORGANISATION_IN_CUSTOMER is YES, in any letter case, the list is ordered by
        // hospital. Otherwise sortOrder is pasted in verbatim as the ORDER BY expression, so it
        // must name a column or expression of this query.
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES")) {
            filter = "HOSPITAL_NAME";
        } else {
            filter = sortOrder;
        }


        StringBuilder selectedquery = new StringBuilder();
        selectedquery.append( "select tp.TP_Doctor_Id, tp.TP_Entry_Id, tp.Doctor_Code, tp.Doctor_Region_Code, th.TP_Date, tp.Doctor_Name,tp.MDL_Number, ");
        // A null or empty hospital name is shown as Others, so doctors without a hospital sort
        // together under that label.
        selectedquery.append( "tp.Speciality_Name, tp.Category_Name ,tp.Category_Code ,CASE WHEN ifnull(tbl_Customer_Personal_info .HOSPITAL_NAME,'')=''"+
                " THEN 'Others'" +"ELSE tbl_Customer_Personal_info .HOSPITAL_NAME END HOSPITAL_NAME, tbl_Customer_Personal_info.HOSPITAL_ACC_NO,tp.Doctor_Region_Name from tran_TP_Doctors AS tp ");
        selectedquery.append("INNER JOIN tran_TP_Header AS th ON tp.TP_Entry_Id = th.TP_Entry_Id AND th.Status = 1  ");
        selectedquery.append("LEFT JOIN tbl_Customer_Personal_info ON Doctor_Code  =tbl_Customer_Personal_info.CUSTOMER_CODE ");
        selectedquery.append("where th.TP_Date =? ");
        selectedquery.append("GROUP BY tp.Doctor_Code " + " ORDER BY " + filter);
        selectedquery.append(" ASC");

        Log.d("selectequery",selectedquery.toString());
        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectedquery.toString(),new String[]{String.valueOf(tPDate)});
            List<TPDoctors> mTPDoctorsList=getTPDoctorsDetailsGroupByHospitalNameFromCursor(cursor);
            cursor.close();
            getTpDoctorsCB.GetTpDoctorsSuccessCB(mTPDoctorsList);
        }catch(Throwable exception){
            getTpDoctorsCB.GetTpDoctorsFailureCB(exception.getMessage());
        }
        finally {
            DBConnectionClose();
        }
    }

    /**
     * Maps rows that use upper-case customer columns (CUSTOMER_CODE, CUSTOMER_NAME, REGION_NAME,
     * LOCAL_AREA). Doctor_Region_Code fills both the doctor region code and the region code.
     */
    private List<TPDoctors> getTPDoctorsDetailsForDCREntryFromCursor(Cursor cursor){
        List<TPDoctors> mTPDoctorsList=new ArrayList<>();
        if(cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            int Customer_Code_Index=cursor.getColumnIndex("CUSTOMER_CODE");
            int Region_Code_Index=cursor.getColumnIndex("Doctor_Region_Code");
            int Customer_Name_Index=cursor.getColumnIndex("CUSTOMER_NAME");
            int Category_Name_Index=cursor.getColumnIndex("CATEGORY_NAME");
            int MDL_Number_Index=cursor.getColumnIndex("MDL_NUMBER");
            int Speciality_Code_Index=cursor.getColumnIndex("SPECIALITY_CODE");
            int Speciality_Name_Index=cursor.getColumnIndex("SPECIALITY_NAME");
            int Category_Code_Index=cursor.getColumnIndex("Category_Code");
            int Region_Name_Index=cursor.getColumnIndex("REGION_NAME");
            int Local_Area_Index=cursor.getColumnIndex("LOCAL_AREA");
            do{
                TPDoctors mTPDoctors=new TPDoctors();
                mTPDoctors.setCustomer_Code(cursor.getString(Customer_Code_Index));
                mTPDoctors.setDoctor_Region_Code(cursor.getString(Region_Code_Index));
                mTPDoctors.setCustomer_Name(cursor.getString(Customer_Name_Index));
                mTPDoctors.setCategory_Name(cursor.getString(Category_Name_Index));
                mTPDoctors.setMDL_Number(cursor.getString(MDL_Number_Index));
                mTPDoctors.setSpeciality_Code(cursor.getString(Speciality_Code_Index));
                mTPDoctors.setSpeciality_Name(cursor.getString(Speciality_Name_Index));
                mTPDoctors.setCategory_Code(cursor.getString(Category_Code_Index));
                mTPDoctors.setRegion_Name(cursor.getString(Region_Name_Index));
                mTPDoctors.setLocalArea(cursor.getString(Local_Area_Index));
                mTPDoctors.setRegion_Code(cursor.getString(Region_Code_Index));
                mTPDoctorsList.add(mTPDoctors);
            }while(cursor.moveToNext());
        }
        return mTPDoctorsList;
    }
    /**
     * Lists the travelled places planned on a date. SFC rows reach the date through their header's
     * TP_Entry_Id, so when a date has several headers their places are merged into one list.
     */
    public void GetTPSFCDetailsBasedOnDate(String tPDate){
        String selectQuery = "SELECT From_Place, To_Place, Travel_Mode, "
                +" Distance FROM tran_TP_SFC INNER JOIN "
                +"tran_TP_Header ON tran_TP_SFC.TP_Entry_Id = "
                +"tran_TP_Header.TP_Entry_Id WHERE TP_Date = ?";

        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery,new String[]{String.valueOf(tPDate)});
            List<TPSFC> mTPSFCList=getTourPlannerSFCDetailsFromCursor(cursor);
            cursor.close();
            getTPSFCCB.GetTpSFCSuccessCB(mTPSFCList);
        } catch(Throwable exception) {
            getTPSFCCB.GetTpSFCFailureCB(exception.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reports to getTPAccompanistApproveCB, the listener the approval fetch
     * GetTPAccompanistDetails also uses. Only the employee name and region code are filled in each
     * model.
     */
    public void getTPAccompanistBasedOnDate(String tPDate){
        String selectQuery = "select ACC_EMPLOYEE_NAME, ACC_REGION_CODE from tran_TP_Accompanist inner join tran_TP_Header on tran_TP_Accompanist.TP_Entry_Id = "
                +"tran_TP_Header.TP_Entry_Id where tran_TP_Header.TP_Date = ?";

        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery,new String[]{String.valueOf(tPDate)});
            List<TPAccompanist> mTPAccompanistList=getTourPlannerAccompanistDetailsFromCursor(cursor);
            cursor.close();
            getTPAccompanistApproveCB.GetTPAccompanistApproveSuccessCB(mTPAccompanistList);
        } catch(Throwable exception) {
            getTPAccompanistApproveCB.GetTPAccompanistApproveFailureCB(exception.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads only the two columns selected by getTPAccompanistBasedOnDate; every other accompanist
     * field stays unset.
     */
    private List<TPAccompanist> getTourPlannerAccompanistDetailsFromCursor(Cursor cursor){
        List<TPAccompanist> mTPAccompanistList=new ArrayList<>();

        if(cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            int Acc_Employee_Name_Index=cursor.getColumnIndex("ACC_EMPLOYEE_NAME");
            int Acc_Region_Code_Index=cursor.getColumnIndex("ACC_REGION_CODE");
            do{
                TPAccompanist mTPAccompanist=new TPAccompanist();
                mTPAccompanist.setAcc_Employee_Name(cursor.getString(Acc_Employee_Name_Index));
                mTPAccompanist.setAcc_Region_Code(cursor.getString(Acc_Region_Code_Index));
                mTPAccompanistList.add(mTPAccompanist);
            }while(cursor.moveToNext());
        }
        return mTPAccompanistList;
    }

    /**
     * Doctors are joined by TP_Id here, not by TP_Entry_Id. COUNT without GROUP BY makes SQLite
     * return exactly one row, so the list always holds one header: for a date with no match,
     * CP_Code is null and DoctorsCount is 0, and with several headers CP_Code comes from one of
     * them.
     */
    public void getTPPlanDetailsAndDoctorsCount(String date){
        String selectQuery="SELECT CP_Code,COUNT(tran_TP_Doctors.Doctor_Code) AS DoctorsCount " +
                "FROM tran_TP_Header  INNER JOIN tran_TP_Doctors ON tran_TP_Doctors.TP_Id = tran_TP_Header.TP_Id " +
                "WHERE tran_TP_Header.TP_Date=?";

        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery,new String[]{String.valueOf(date)});
            List<TPHeader> tpHeaderList=getTPDetailsFromCursor(cursor);
            cursor.close();
            getTPHeaderCB.GetTPHeaderSuccessCB(tpHeaderList);
        }catch (Exception ex){
            getTPHeaderCB.GetTPHeaderFailureCB(ex.getMessage());
        }finally {
            DBConnectionClose();
        }
    }

    /**
     * COUNT(1) always returns one row, so the result is the number of Status 1 headers on the
     * date, 0 when there are none.
     */
    public int isThisDateHaveApprovedTP(String date) {
        String sqlQuery;
        int count = 0;
        try {
            DBConnectionOpen();
            sqlQuery = "SELECT COUNT(1) AS CountOfTP FROM tran_TP_Header WHERE TP_Date = ? AND Status = 1";
            Cursor cursor = database.rawQuery(sqlQuery,new String[]{String.valueOf(date)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex("CountOfTP");
                count=cursor.getInt(index);
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return count;
    }

    /**
     * Returns the TP_ACCOMPANIST_ID of the first accompanist that matches user and region on a
     * Status 1 header for the date, not a count despite the alias; 0 when none matches or the
     * query fails.
     */
    public int isFromTPPreFillDate(String date,String accompanistRegionCode,String accompanistUserCode) {
        String sqlQuery;
        int count = 0;
        try {
            sqlQuery = "SELECT tran_TP_Accompanist.TP_ACCOMPANIST_ID AS Count FROM tran_TP_Accompanist " +
                    "INNER JOIN tran_TP_Header ON tran_TP_Accompanist.TP_Entry_Id = tran_TP_Header.TP_Entry_Id " +
                    "WHERE tran_TP_Header.TP_Date = ? and tran_TP_Header.Status=1 AND tran_TP_Accompanist.ACC_USER_CODE=? AND tran_TP_Accompanist.ACC_REGION_CODE=?";

            try {
                DBConnectionOpen();
                // The placeholders bind date, user code, then region code, the order the query
                // names them, which differs from the parameter order of this method.
                Cursor cursor = database.rawQuery(sqlQuery, new String[]{String.valueOf(date),
                        String.valueOf(accompanistUserCode), String.valueOf(accompanistRegionCode)});
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("Count");
                    count = cursor.getInt(index);
                }
                cursor.close();
            }
            catch (Exception e){
                // Errors are only printed; the outer finally still closes the connection.
                e.printStackTrace();
            }
        } finally {
            DBConnectionClose();
        }
        return count;
    }

    /**
     * Counts Status 1 headers on a date whose Activity_Code equals one fixed code: entrycode "1"
     * picks the first, "2" the second, compared case-insensitively. Only these two values build a
     * query, so callers pass one of them.
     */
    public int isThisDateHaveApprovedTPCheck(String date,String entrycode) {
        String sqlQuery;
        int count = 0;
        try {
            DBConnectionOpen();
            if(entrycode.equalsIgnoreCase("1")) {
                sqlQuery = "SELECT COUNT(1) AS CountOfTP FROM tran_TP_Header WHERE TP_Date = ? AND Status = 1 AND Activity_Code='FIELD_RCPA'";
            }
            else if(entrycode.equalsIgnoreCase("2")){
                sqlQuery = "SELECT COUNT(1) AS CountOfTP FROM tran_TP_Header WHERE TP_Date = ? AND Status = 1 AND Activity_Code='ATY00000001'";
            }
            else{
                sqlQuery = null;
            }

            Cursor cursor = database.rawQuery(sqlQuery,new String[]{String.valueOf(date)});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex("CountOfTP");
                count=cursor.getInt(index);
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return count;
    }

    /**
     * Counts every header on the date, whatever its status or activity.
     */
    public int isThisDateHaveApprovedTPWithoutStatus(String date) {
        String sqlQuery;
        int count = 0;
        try {
            DBConnectionOpen();
            sqlQuery = "SELECT COUNT(1) AS CountOfTP FROM tran_TP_Header WHERE TP_Date = ?";
            Cursor cursor = database.rawQuery(sqlQuery,new String[]{String.valueOf(date)});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex("CountOfTP");
                count=cursor.getInt(index);
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return count;
    }

    /**
     * Walks every header on the date and keeps the last row's CP_Code, so with several headers the
     * result is whichever row SQLite returns last. An empty string means no header on that date.
     */
    public String getTpCodeFromTPDate(String date) {
        String sqlQuery="";
        String cpcode="";
        try {
            DBConnectionOpen();
            sqlQuery = "SELECT * FROM tran_TP_Header WHERE TP_Date = ?";
            Cursor cursor = database.rawQuery(sqlQuery,new String[]{String.valueOf(date)});
            if (cursor.moveToFirst()) {
               do{
                   int index = cursor.getColumnIndex("CP_Code");
                   cpcode = cursor.getString(index);
               }
               while(cursor.moveToNext());
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return cpcode;
    }

    /**
     * Maps the single aggregate row of getTPPlanDetailsAndDoctorsCount: CP code and doctor count
     * only.
     */
    private List<TPHeader> getTPDetailsFromCursor(Cursor cursor) {
        List<TPHeader> tpHeaderList = new ArrayList<TPHeader>();
        if (cursor != null)
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int cpCodeIndex = cursor.getColumnIndex("CP_Code");
                int totalDoctorCountsIndex = cursor.getColumnIndex("DoctorsCount");
                do {
                    TPHeader tpHeaderObj = new TPHeader();
                    tpHeaderObj.setCP_Code(cursor.getString(cpCodeIndex));
                    tpHeaderObj.setDoctorsCount(cursor.getInt(totalDoctorCountsIndex));
                    tpHeaderList.add(tpHeaderObj);
                } while (cursor.moveToNext());
            }
        return tpHeaderList;
    }

    /**
     * Reads Distance with getInt, whereas getTPSFCFromCursor uses getFloat, so this mapper returns
     * whole-number distances only.
     */
    private List<TPSFC> getTourPlannerSFCDetailsFromCursor(Cursor cursor) {
        List<TPSFC> listSFC = new ArrayList<>();
        if (cursor != null)
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int fromPlaceIndex = cursor.getColumnIndex("From_Place");
                int toPlaceIndex = cursor.getColumnIndex("To_Place");
                int Modeoftravel = cursor.getColumnIndex("Travel_Mode");
                int distanceIndex = cursor.getColumnIndex("Distance");

                do {
                    TPSFC tpsfcObj = new TPSFC();
                    tpsfcObj.setFrom_Place(cursor.getString(fromPlaceIndex));
                    tpsfcObj.setTo_Place(cursor.getString(toPlaceIndex));
                    tpsfcObj.setTravel_Mode(cursor.getString(Modeoftravel));
                    tpsfcObj.setDistance(cursor.getInt(distanceIndex));
                    listSFC.add(tpsfcObj);
                } while (cursor.moveToNext());
            }
        return listSFC;
    }

    /**
     * Maps CP_Name, CATEGORY_NAME, Activity_Name and Activity onto the header.
     */
    private List<TPHeader> getDCRHeaderDetailsFromCursor(Cursor cursor) {
        // Used by GetTPHeaderBasedOnDate, whose Activity_Name comes from the CASE expression, so
        // the label depends on the activity type.
        List<TPHeader> tpHeaderList = new ArrayList<>();
        if (cursor != null)
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int cpNameIndex = cursor.getColumnIndex("CP_Name");
                int categoryNameIndex = cursor.getColumnIndex("CATEGORY_NAME");
                int activityNameIndex = cursor.getColumnIndex("Activity_Name");
                int ActivityId = cursor.getColumnIndex("Activity");

                do {
                    TPHeader tpHeaderObj = new TPHeader();
                    tpHeaderObj.setCP_Name(cursor.getString(cpNameIndex));
                    tpHeaderObj.setCategory_Name(cursor.getString(categoryNameIndex));
                    tpHeaderObj.setActivity_Name(cursor.getString(activityNameIndex));
                    tpHeaderObj.setActivity(cursor.getInt(ActivityId));

                    tpHeaderList.add(tpHeaderObj);
                } while (cursor.moveToNext());
            }
        return tpHeaderList;
    }

    /**
     * Doctor_Code fills Customer_Code and Doctor_Name fills Customer_Name, so readers use the
     * customer fields. Region code and region name each fill two fields. TP_Doctor_Id and
     * TP_Entry_Id, though selected by the date queries, are not copied.
     */
    private List<TPDoctors> getTPDoctorsDetailsFromCursor(Cursor cursor) {
        List<TPDoctors> listTPDoctorObj = new ArrayList<>();
        if (cursor != null)
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int DoctorCodeIndex = cursor.getColumnIndex("Doctor_Code");
                int DoctorRegionCodeIndex = cursor.getColumnIndex("Doctor_Region_Code");
                int DoctorNameIndex = cursor.getColumnIndex("Doctor_Name");
                int CategoryNameIndex = cursor.getColumnIndex("Category_Name");
                int MDLNumberIndex = cursor.getColumnIndex("MDL_Number");
                int SpecialityNameIndex = cursor.getColumnIndex("Speciality_Name");
                int CategoryCodeIndex = cursor.getColumnIndex("Category_Code");
                int DoctorRegionNameIndex = cursor.getColumnIndex("Doctor_Region_Name");
                int HospitalIndex = cursor.getColumnIndex("HOSPITAL_NAME");
                int HospitalAccIndex = cursor.getColumnIndex("HOSPITAL_ACC_NO");

                do {
                    TPDoctors tpDoctorObj = new TPDoctors();
                    tpDoctorObj.setCustomer_Code(cursor.getString(DoctorCodeIndex));
                    tpDoctorObj.setDoctor_Region_Code(cursor.getString(DoctorRegionCodeIndex));
                    tpDoctorObj.setRegion_Code(cursor.getString(DoctorRegionCodeIndex));
                    tpDoctorObj.setCustomer_Name(cursor.getString(DoctorNameIndex));
                    tpDoctorObj.setCategory_Name(cursor.getString(CategoryNameIndex));
                    tpDoctorObj.setMDL_Number(cursor.getString(MDLNumberIndex));
                    tpDoctorObj.setSpeciality_Name(cursor.getString(SpecialityNameIndex));
                    tpDoctorObj.setCategory_Code(cursor.getString(CategoryCodeIndex));
                    tpDoctorObj.setDoctor_Region_Name(cursor.getString(DoctorRegionNameIndex));
                    tpDoctorObj.setRegion_Name(cursor.getString(DoctorRegionNameIndex));
                    tpDoctorObj.setHospital_Name(cursor.getString(HospitalIndex));
                    tpDoctorObj.setHospital_Account_Number(cursor.getString(HospitalAccIndex));
                    listTPDoctorObj.add(tpDoctorObj);
                } while (cursor.moveToNext());
            }
        return listTPDoctorObj;
    }

    /**
     * Same mapping as getTPDoctorsDetailsFromCursor, applied to the hospital-grouped query, where
     * HOSPITAL_NAME may hold the Others label.
     */
    private List<TPDoctors> getTPDoctorsDetailsGroupByHospitalNameFromCursor(Cursor cursor) {
        List<TPDoctors> listTPDoctorObj = new ArrayList<>();
        if (cursor != null)
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int DoctorCodeIndex = cursor.getColumnIndex("Doctor_Code");
                int DoctorRegionCodeIndex = cursor.getColumnIndex("Doctor_Region_Code");
                int DoctorNameIndex = cursor.getColumnIndex("Doctor_Name");
                int CategoryNameIndex = cursor.getColumnIndex("Category_Name");
                int MDLNumberIndex = cursor.getColumnIndex("MDL_Number");
                int SpecialityNameIndex = cursor.getColumnIndex("Speciality_Name");
                int CategoryCodeIndex = cursor.getColumnIndex("Category_Code");
                int DoctorRegionNameIndex = cursor.getColumnIndex("Doctor_Region_Name");
                int HospitalIndex = cursor.getColumnIndex("HOSPITAL_NAME");
                int HospitalAccIndex = cursor.getColumnIndex("HOSPITAL_ACC_NO");

                do {
                    TPDoctors tpDoctorObj = new TPDoctors();
                    tpDoctorObj.setCustomer_Code(cursor.getString(DoctorCodeIndex));
                    tpDoctorObj.setDoctor_Region_Code(cursor.getString(DoctorRegionCodeIndex));
                    tpDoctorObj.setRegion_Code(cursor.getString(DoctorRegionCodeIndex));
                    tpDoctorObj.setCustomer_Name(cursor.getString(DoctorNameIndex));
                    tpDoctorObj.setCategory_Name(cursor.getString(CategoryNameIndex));
                    tpDoctorObj.setMDL_Number(cursor.getString(MDLNumberIndex));
                    tpDoctorObj.setSpeciality_Name(cursor.getString(SpecialityNameIndex));
                    tpDoctorObj.setCategory_Code(cursor.getString(CategoryCodeIndex));
                    tpDoctorObj.setDoctor_Region_Name(cursor.getString(DoctorRegionNameIndex));
                    tpDoctorObj.setRegion_Name(cursor.getString(DoctorRegionNameIndex));
                    tpDoctorObj.setHospital_Name(cursor.getString(HospitalIndex));
                    tpDoctorObj.setHospital_Account_Number(cursor.getString(HospitalAccIndex));
                    listTPDoctorObj.add(tpDoctorObj);
                } while (cursor.moveToNext());
            }
        return listTPDoctorObj;
    }

    /**
     * Counts doctors for a date against the DCR visits recorded under the DCR id passed as flag.
     * The outer COUNT counts the distinct doctor codes the two branches produce.
     */
    public int getPlannedDoctorsCount(String date,int flag) {
        int plannedDoctorsCount =0;
        String sqlQuery ="";

        try {
            DBConnectionOpen();
            // flag is pasted in as the DCR_Id to compare with. The first branch yields doctors
            // planned on the date (joined by TP_Id) that have no visit row under that DCR_Id.
            // UNION merges in the second branch's codes and drops duplicates before counting.
            sqlQuery = " SELECT COUNT(*) AS plannedDoctorsCount " +
                    "FROM (SELECT tran_TP_Doctors.Doctor_code " +
                    "FROM tran_TP_Doctors  INNER JOIN tran_TP_Header ON tran_TP_Header.TP_Id = tran_TP_Doctors.TP_Id  " +
                    " INNER JOIN mst_Customer ON mst_Customer.CUSTOMER_CODE = tran_TP_Doctors.Doctor_Code  " +
                    "LEFT JOIN tran_DCR_Doctor_visit ON tran_DCR_Doctor_visit.Doctor_Code = tran_TP_Doctors.Doctor_Code " + " AND " +
                    "tran_DCR_Doctor_visit.DCR_Id= "+ flag +
                    " WHERE  tran_TP_Header.TP_Date = ? " +
                    "  AND tran_DCR_Doctor_visit.Doctor_Code IS NULL " +
                    " UNION " +
                    "  SELECT tran_DCR_Doctor_visit.Doctor_code " +
                    "FROM tran_DCR_Doctor_visit   " +
                    " LEFT JOIN tran_TP_Doctors ON tran_TP_Doctors.Doctor_Code = tran_DCR_Doctor_visit.Doctor_Code  " +
                    "  INNER JOIN mst_Customer ON mst_Customer.CUSTOMER_CODE = tran_TP_Doctors.Doctor_Code "+ " AND "+
                    "tran_DCR_Doctor_visit.DCR_Id= "+ flag + " INNER JOIN tran_TP_Header ON tran_TP_Header.TP_Id = tran_TP_Doctors.TP_Id  " +
                    "LEFT JOIN  tran_DCR_Master ON tran_DCR_Master.DCR_Id = tran_DCR_Doctor_visit.DCR_Id  " +
                    "  WHERE  tran_TP_Header.TP_Date = ? " +
                    "  AND tran_DCR_Master.DCR_Actual_Date = ? AND tran_DCR_Master.Flag = 1 AND tran_TP_Doctors.Doctor_Code IS NULL) As A ";
            String dateArg = String.valueOf(date);
            // The same date fills all three placeholders: the plan date in each branch and the DCR
            // actual date in the second.
            Cursor cursor = database.rawQuery(sqlQuery, new String[]{dateArg, dateArg, dateArg});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex("plannedDoctorsCount");
                plannedDoctorsCount = cursor.getInt(index);
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return plannedDoctorsCount;
    }

    /**
     * One-day doctor request with the fixed status "2,". The company code comes from the caller,
     * user and region from the header, and the reply goes to getTpDoctorDetails.
     */
    public void getTpDoctorDetails(String companycode,TPHeader headerObj) {
        TPParameterV61 requestData = new TPParameterV61();
        requestData.setCompanyCode(companycode);
        requestData.setUserCode(headerObj.getUser_Code());
        requestData.setRegionCode(headerObj.getRegion_Code());
        requestData.setStartDate(headerObj.getTP_Date());
        requestData.setEndDate(headerObj.getTP_Date());
        requestData.setTPStatus("2,");
        this.getTpDoctorDetailsV61FromAPI(requestData);
    }


    /**
     * Same as getTpDoctorDetails with the status chosen by the caller; for example 3 becomes "3,".
     */
    public void getTpDoctorDetailsForApproval(String companycode,TPHeader headerObj,int TPStatus) {
        TPParameterV61 requestData = new TPParameterV61();
        requestData.setCompanyCode(companycode);
        requestData.setUserCode(headerObj.getUser_Code());
        requestData.setRegionCode(headerObj.getRegion_Code());
        requestData.setStartDate(headerObj.getTP_Date());
        requestData.setEndDate(headerObj.getTP_Date());
        requestData.setTPStatus(String.valueOf(TPStatus) + ",");
        this.getTpDoctorDetailsV61FromAPI(requestData);
    }

    /**
     * Unlike the other doctor fetches, an empty body or a status other than 1 still counts as
     * success: the listener gets the result list as it is, or null. Failure is reported only for
     * transport errors, with a fixed message.
     */
    public void getTpDoctorDetailsV61FromAPI(TPParameterV61 requestData){
        TourPlannerService tourPlannerService =  RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
        Call<APIResponse<TPDoctors>> call = tourPlannerService.getTPDoctorsDetails(requestData);
        call.enqueue(new Callback<APIResponse<TPDoctors>>() {
            @Override
            public void onResponse(Response<APIResponse<TPDoctors>> response, Retrofit retrofit) {
                if (response != null) {
                    APIResponse<TPDoctors> apiResult = response.body();
                    getTpDoctorDetails.GetTpDoctorSuccess(apiResult != null ? apiResult.getResult() : null);
                } else {
                    getTpDoctorDetails.GetTpDoctorSuccess(null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getTpDoctorDetails.GetTpDoctorFailure("Problem in Getting Doctor Details");
            }
        });
    }

    /**
     * One-day header request with status "2,", sent through GetTPHeaderDetailsV61, so the reply
     * reaches getTPHeaderApproveCB.
     */
    public void getTPHeaderDetailsBasedOnDateForApproval(TPHeader tpheaderobj, int flag) {
        TPParameterV61 requestData = new TPParameterV61();
        requestData.setCompanyCode(PreferenceUtils.getCompanyCode(context));
        requestData.setUserCode(tpheaderobj.getUser_Code());
        requestData.setRegionCode(tpheaderobj.getRegion_Code());
        requestData.setStartDate(tpheaderobj.getTP_Date());
        requestData.setEndDate(tpheaderobj.getTP_Date());
        requestData.setTPStatus("2,");
        this.GetTPHeaderDetailsV61(requestData);
    }

    /**
     * Same as getTPHeaderDetailsBasedOnDateForApproval with a caller-chosen status formatted with
     * a trailing comma.
     */
    public void getTPHeaderDetailsForApproval(TPHeader tpheaderobj, int flag,int TPStatus) {
        TPParameterV61 requestData = new TPParameterV61();
        requestData.setCompanyCode(PreferenceUtils.getCompanyCode(context));
        requestData.setUserCode(tpheaderobj.getUser_Code());
        requestData.setRegionCode(tpheaderobj.getRegion_Code());
        requestData.setStartDate(tpheaderobj.getTP_Date());
        requestData.setEndDate(tpheaderobj.getTP_Date());
        requestData.setTPStatus(String.valueOf(TPStatus)+",");
        this.GetTPHeaderDetailsV61(requestData);
    }

    public void GetTPHeaderDetailsV61(TPParameterV61 request) {
        // Without a network connection nothing is sent and no listener method runs, so a caller
        // waiting on getTPHeaderApproveCB gets no reply.
        if (NetworkUtils.isNetworkAvailable(context)) {
            TourPlannerService apiService = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
            Call<APIResponse<TPHeader>> calls = apiService.getTPHeaderDetailsV61(request);
            calls.enqueue(new Callback<APIResponse<TPHeader>>() {

                @Override
                public void onResponse(Response<APIResponse<TPHeader>> response, Retrofit retrofit) {
                    APIResponse<TPHeader> resultObj = response.body();
                    if (resultObj != null && resultObj.getStatus() == 1) {
                        List<TPHeader> tPHeader = resultObj.getResult();
                        getTPHeaderApproveCB.GetTPHeaderApproveSuccessCB(tPHeader);
                    } else {
                        getTPHeaderApproveCB.GetTPHeaderApproveFailureCB("No Records Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getTPHeaderApproveCB.GetTPHeaderApproveFailureCB("Problem in Getting Header Details");
                }
            });
        }
    }

    /**
     * One-day accompanist request with a caller-chosen status. The reply reaches
     * getTPAccompanistApproveCB through GetTPAccompanistDetails.
     */
    public void getAccompanistBasedOnDateForApproval(TPHeader tpheaderobj, int flag,int TPStatus) {
        TPParameterV61 requestData = new TPParameterV61();
        requestData.setCompanyCode(PreferenceUtils.getCompanyCode(context));
        requestData.setUserCode(tpheaderobj.getUser_Code());
        requestData.setRegionCode(tpheaderobj.getRegion_Code());
        requestData.setStartDate(tpheaderobj.getTP_Date());
        requestData.setEndDate(tpheaderobj.getTP_Date());
        requestData.setTPStatus(String.valueOf(TPStatus)+",");
        this.GetTPAccompanistDetails(requestData);
    }

    //-------------------Accompanist Details-----------------------------
    public void GetTPAccompanistDetails(TPParameterV61 request) {
        // Status-1 lists go to getTPAccompanistApproveCB as success. Other bodies and transport
        // errors go to its failure method with fixed texts.
        TourPlannerService apiService = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
        Call<APIResponse<TPAccompanist>> calls = apiService.getTPAccompanistDetails(request);
        calls.enqueue(new Callback<APIResponse<TPAccompanist>>() {
            @Override
            public void onResponse(Response<APIResponse<TPAccompanist>> response, Retrofit retrofit) {
                APIResponse<TPAccompanist> resultObj = response.body();
                if (resultObj != null && resultObj.getStatus() == 1) {
                    List<TPAccompanist> tPAccompanists = resultObj.getResult();
                    getTPAccompanistApproveCB.GetTPAccompanistApproveSuccessCB(tPAccompanists);
                } else {
                    getTPAccompanistApproveCB.GetTPAccompanistApproveFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getTPAccompanistApproveCB.GetTPAccompanistApproveFailureCB("Problem in Getting Accompanist Details");
            }
        });
    }
    //-------------------Accompanist Details Completed-----------------------------

    //-----------------------DownLoad - TP Accompanist-----------------------------------
    public void downloadTPAccompanist(TPParameterV61 parameters){
        // Uses the same endpoint and listener as GetTPAccompanistDetails. A response with an empty
        // body or a status other than 1 reaches no listener method at all.
        TourPlannerService tpService = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
        Call<APIResponse<TPAccompanist>> callBack = tpService.getTPAccompanistDetails(parameters);
        callBack.enqueue(new Callback<APIResponse<TPAccompanist>>() {
            @Override
            public void onResponse(Response<APIResponse<TPAccompanist>> response, Retrofit retrofit) {
                APIResponse<TPAccompanist> result = response.body();
                if(result != null && result.getStatus() == 1){
                    List<TPAccompanist> tPAccompanists = result.getResult();
                    getTPAccompanistApproveCB.GetTPAccompanistApproveSuccessCB(tPAccompanists);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getTPAccompanistApproveCB.GetTPAccompanistApproveFailureCB("Problem in Getting DownLoad PR Accompanist Details");
            }
        });
    }

    /**
     * Wipes every accompanist row and inserts the downloaded list in one transaction.
     * TPEntryIdMigration then fills each row's TP_Entry_Id from its TP_Id, so headers must already
     * be stored.
     */
    public void downLoadTPAccompanistBulkInsert(List<TPAccompanist> accompanistList){
        String tableName = "tran_TP_Accompanist";
        DBConnectionOpen();
        try{
            database.delete(tableName,null,null);
            ContentValues accompanist = new ContentValues();
            database.beginTransaction();
            for (TPAccompanist accompanists : accompanistList){
                accompanist.clear();
                accompanist.put("ACC_REGION_CODE",accompanists.getAcc_Region_Code());
                accompanist.put("ACC_USER_CODE",accompanists.getAcc_User_Code());
                accompanist.put("ACC_USER_NAME",accompanists.getAcc_User_Name());
                accompanist.put("ACC_USER_TYPE_NAME",accompanists.getAcc_User_Type_Name());
                accompanist.put("ACC_USER_TYPE_CODE",accompanists.getAcc_UserTypeCode());
                accompanist.put("IS_ONLY_FOR_DOCTOR",accompanists.getIs_Only_For_Doctor());
                // The employee name column is filled from the user name, so ACC_EMPLOYEE_NAME and
                // ACC_USER_NAME hold the same text for downloaded rows.
                accompanist.put("ACC_EMPLOYEE_NAME",accompanists.getAcc_User_Name());
                accompanist.put("TP_Id",Integer.valueOf(accompanists.getTP_Id()));
                database.insert(tableName,null,accompanist);
            }
            database.setTransactionSuccessful();
        }finally {
            database.endTransaction();
            DBConnectionClose();
            // Runs after the close, inside finally, so migration happens even when an insert
            // throws; it opens its own connection.
            TPEntryIdMigration(tableName);
        }
    }


    /**
     * One-day product request with the fixed status "2,". An empty body is passed on as a null
     * success, and failure is reported only for a null response or a transport error.
     */
    public void GetTPProducts(String companyCode, final TPHeader mTPHeader) {

        TPParameterV61 parameterV = new TPParameterV61();

        parameterV.setCompanyCode(companyCode);
        parameterV.setUserCode(mTPHeader.getUser_Code());
        parameterV.setRegionCode(mTPHeader.getRegion_Code());
        parameterV.setStartDate(mTPHeader.getTP_Date());
        parameterV.setEndDate(mTPHeader.getTP_Date());
        parameterV.setTPStatus("2,");

        TourPlannerService service1 = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);

        service1.GetTPProducts(parameterV).enqueue(new Callback<APIResponse<TPProduct>>() {
            @Override
            public void onResponse(Response response, Retrofit retrofit) {

                if (response != null) {

                    // The raw Response type forces this cast; the body is assumed to hold
                    // TPProduct results.
                    APIResponse<TPProduct> tpProducts = (APIResponse<TPProduct>) response.body();

                    getTpProduct.GetTpProductSuccess(tpProducts != null ? tpProducts.getResult() : null);

                } else {
                    getTpProduct.GetTpProductFailure(null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getTpProduct.GetTpProductFailure("Problem in Getting Product Details");
            }
        });
    }


    /**
     * Same as GetTPProducts with a caller-chosen status such as "1,".
     */
    public void GetTPProductsForApproval(String company_code, final TPHeader mTPHeader, int status) {

        TPParameterV61 parameterV = new TPParameterV61();

        parameterV.setCompanyCode(company_code);
        parameterV.setUserCode(mTPHeader.getUser_Code());
        parameterV.setRegionCode(mTPHeader.getRegion_Code());
        parameterV.setStartDate(mTPHeader.getTP_Date());
        parameterV.setEndDate(mTPHeader.getTP_Date());
        parameterV.setTPStatus(status + ",");

        TourPlannerService service1 = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);

        service1.GetTPProducts(parameterV).enqueue(new Callback<APIResponse<TPProduct>>() {
            @Override
            public void onResponse(Response response, Retrofit retrofit) {

                if (response != null) {

                    APIResponse<TPProduct> tpProducts = (APIResponse<TPProduct>) response.body();

                    getTpProduct.GetTpProductSuccess(tpProducts != null ? tpProducts.getResult() : null);

                } else {
                    getTpProduct.GetTpProductFailure(null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getTpProduct.GetTpProductFailure("Problem in Getting Product Details");
            }
        });
    }

    /**
     * Sends a request the caller has already built, with the same reply handling as GetTPProducts.
     */
    public void GetTpProduct(TPParameterV61 p) {

        TourPlannerService service1 = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);

        service1.GetTPProducts(p).enqueue(new Callback<APIResponse<TPProduct>>() {
            @Override
            public void onResponse(Response response, Retrofit retrofit) {

                if (response != null) {

                    APIResponse<TPProduct> tpProducts = (APIResponse<TPProduct>) response.body();

                    getTpProduct.GetTpProductSuccess(tpProducts != null ? tpProducts.getResult() : null);

                } else {
                    getTpProduct.GetTpProductFailure(null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getTpProduct.GetTpProductFailure("Problem in Getting Product Details");
            }
        });

    }

    /**
     * Builds a new Retrofit instance for base_url with a Gson converter and stores it in
     * retrofit_2.
     */
    private void initializeRetrofitBuilder(String base_url) {

        retrofit_2 = new Retrofit.Builder().baseUrl(base_url).
                addConverterFactory(GsonConverterFactory.create()).build();
    }

    /**
     * Listener setters. Each replaces the stored listener, and the matching methods read the field
     * when they report.
     */
    public void SetTPIdCB(GetTPIdCB getTPIdCB) {
        this.getTPIdCB = getTPIdCB;
    }

    public void SetTPDatesCB(GetTPDatesCB getTPDatesCB) {
        this.getTPDatesCB = getTPDatesCB;
    }

    public void SetTpDoctorsCB(GetTpDoctorsCB getTpDoctorsCB) {
        this.getTpDoctorsCB = getTpDoctorsCB;
    }

    public void SetTpSFCCB(GetTPSFCCB getTPSFCCB) {
        this.getTPSFCCB = getTPSFCCB;
    }

    public void SetTPHeaderCB(GetTPHeaderCB getTPHeaderCB) {
        this.getTPHeaderCB = getTPHeaderCB;
    }

    public void SetTPAccompanistCB(GetTPAccompanistCB getTPAccomapnistCB) {
        this.getTPAccomapnistCB = getTPAccomapnistCB;
    }

    public void setTPSampleCB(GetTPSampleCB getTPSampleCB) {
        this.getTPSampleCB = getTPSampleCB;
    }

    public void SetTPHeaderApproveCB(GetTPHeaderApproveCB getTPHeaderApproveCB) {
        this.getTPHeaderApproveCB = getTPHeaderApproveCB;
    }

    public void SetTPAccompnaistApproveCB(GetTPAccompanistApproveCB getTPAccompanistApproveCB) {
        this.getTPAccompanistApproveCB = getTPAccompanistApproveCB;
    }

    public void setTpDoctorDetails(GetTpDoctorDetails getTpDoctorDetails) {
        this.getTpDoctorDetails = getTpDoctorDetails;
    }

    public void SetTPProduct(GetTPProduct getTpProduct) {
        this.getTpProduct = getTpProduct;
    }


    public void setTPTotalAppliedCount(GetTPTotalCountAndUserWiseCount totalCountAndUserWiseCount){
        this.totalCountAndUserWiseCount=totalCountAndUserWiseCount;
    }

    /**
     * Returns the TP_Entry_Id of the header whose TP_Id is tpId, the first row when several match,
     * or -1 when none does. It is called from TPEntryIdMigration and the refreshed inserts while
     * they hold the connection.
     */
    public int getTPEntryId(int tpId) {
        String sqlQuery =
                "SELECT TP_Entry_Id FROM tran_TP_Header WHERE TP_Id = " + tpId;
        Cursor cursor = database.rawQuery(sqlQuery, null);
        int id = getTPEntryIdFromCursor(cursor);
        cursor.close();
        return id;
    }

    /**
     * Returns the TP_Doctor_Id of the doctor row matching TP_Id, code and region, or -1.
     * tpDoctorsProductsBasedOnTPEntryId calls it once per product, so doctors must be stored
     * before products to get a real id.
     */
    public int GetTPDoctorId(int tpId, String docCode, String docRegCode) {
        String sqlQuery =
                "SELECT TP_Doctor_Id FROM tran_TP_Doctors WHERE TP_Id=" + tpId
                        + " AND Doctor_Code = ? AND Doctor_Region_Code = ?";
        Cursor cursor = database.rawQuery(sqlQuery,
                new String[]{String.valueOf(docCode), String.valueOf(docRegCode)});
        int id = GetDoctorIdFromCursor(cursor);
        cursor.close();
        return id;
    }

    /**
     * Closes the cursor itself when it found a row; callers close it again afterwards.
     */
    private int GetDoctorIdFromCursor(Cursor cursor) {
        int tpDocId = -1;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tpDocId = cursor.getInt(cursor.getColumnIndex("TP_Doctor_Id"));
            cursor.close();
        }
        return tpDocId;
    }

    /**
     * Like GetDoctorIdFromCursor: -1 for an empty cursor, and the cursor is closed here only when
     * it had a row.
     */
    private int getTPEntryIdFromCursor(Cursor cursor) {
        int tpId = -1;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tpId = cursor.getInt(cursor.getColumnIndex("TP_Entry_Id"));
            cursor.close();
        }
        return tpId;
    }

    // Creates a header entry when none exists for the date and activity, then looks it up again.
    public void getTPId(String tpDate, int tpActivity) {
        // Both getTPIdCB and mInsertOrUpdateTPHeaderCB must be set. A found row sends its TP_Id
        // straight to the success method. Otherwise the connection is closed before
        // insertTPHeaderNewEntry, whose insert opens its own connection and reports the new row
        // id, and whose second getTPId call reports through getTPIdCB.
        String sqlQuery =
                "SELECT TP_Id FROM tran_TP_Header WHERE TP_Date=? AND Activity = " + tpActivity;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sqlQuery, new String[]{String.valueOf(tpDate)});

            // Only the first matching row counts; -1 means no header exists for this date and
            // activity.
            int tpId = getTPIdFromCursor(cursor);
            if (tpId == -1) {
                DBConnectionClose();
                insertTPHeaderNewEntry(tpDate, tpActivity);
            } else {
                getTPIdCB.getTPIdSuccessCB(tpId);
            }
            cursor.close();
        } catch (Throwable t) {
            getTPIdCB.getTPIdFailureCB(t.getMessage());
        } finally {
            // The nested insert and lookup may already have closed the current connection, so this
            // close only runs while one is still open.
            if (database.isOpen()) {
                DBConnectionClose();
            }
        }
    }

    /**
     * Public helper returning the first row's TP_Id, or -1 for an empty or null cursor.
     */
    public int getTPIdFromCursor(Cursor cursor) {
        int tpId = -1;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tpId = cursor.getInt(cursor.getColumnIndex("TP_Id"));
            cursor.close();
        }
        return tpId;
    }

    /**
     * Only date and activity are set; every other column gets whatever a fresh TPHeader's getters
     * return. The follow-up getTPId call finds the new row by the same date and activity.
     */
    public void insertTPHeaderNewEntry(String tourPlanDate, int actId) {
        TPHeader tpHeaderEntry = new TPHeader();
        tpHeaderEntry.setTP_Date(tourPlanDate);
        tpHeaderEntry.setActivity(actId);
        insertTPHeader(tpHeaderEntry, true, false);
        getTPId(tourPlanDate, actId);
    }

    /**
     * Writes a header. An insert reports the new row id. Otherwise the row with the model's
     * TP_Entry_Id is rewritten, set to Status 3 with TP_Id cleared, and the affected-row count is
     * reported.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    private void insertTPHeader(TPHeader tpHeader, boolean isInsert, boolean isSync) {
        DBConnectionOpen();
        try {
            if (isInsert) {
                ContentValues tpHeaderValues = new ContentValues();
                tpHeaderValues.put("TP_Date", tpHeader.getTP_Date());
                tpHeaderValues.put("CP_Id", tpHeader.getCP_Id());
                tpHeaderValues.put("CP_Code", tpHeader.getCP_Code());
                tpHeaderValues.put("Category_Code", tpHeader.getCategory_Code());
                tpHeaderValues.put("Activity", tpHeader.getActivity());
                tpHeaderValues.put("Activity_Code", tpHeader.getActivity_Code());
                tpHeaderValues.put("TP_Day", tpHeader.getTP_Day());
                tpHeaderValues.put("Work_Place", tpHeader.getWork_Area());
                tpHeaderValues.put("Meeting_Place", tpHeader.getMeeting_Place());
                tpHeaderValues.put("Meeting_Time", tpHeader.getMeeting_Time());
                tpHeaderValues.put("UnApprove_Reason", tpHeader.getUnApprove_Reason());
                tpHeaderValues.put("TP_ApprovedBy", tpHeader.getTP_ApprovedBy());
                tpHeaderValues.put("Approved_Date", tpHeader.getApproved_Date());

                long id = database.insert("tran_TP_Header", null, tpHeaderValues);
                // insert returns the new row id, or -1 on error. The long becomes an int through
                // its decimal text, so an id beyond int range would make parseInt throw.
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(Integer.parseInt(String.valueOf(id)));
            } else {
                ContentValues tpHeaderValues1 = new ContentValues();
                int entryId = tpHeader.getTP_Entry_Id();
                tpHeaderValues1.put("TP_Date", tpHeader.getTP_Date());
                tpHeaderValues1.put("CP_Id", tpHeader.getCP_Id());
                tpHeaderValues1.put("CP_Code", tpHeader.getCP_Code());
                tpHeaderValues1.put("Category_Code", tpHeader.getCategory_Code());
                tpHeaderValues1.put("Activity", tpHeader.getActivity());
                tpHeaderValues1.put("Activity_Code", tpHeader.getActivity_Code());
                tpHeaderValues1.put("TP_Day", tpHeader.getTP_Day());
                tpHeaderValues1.put("Work_Place", tpHeader.getWork_Area());
                tpHeaderValues1.put("Meeting_Place", tpHeader.getMeeting_Place());
                tpHeaderValues1.put("Meeting_Time", tpHeader.getMeeting_Time());
                tpHeaderValues1.put("UnApprove_Reason", tpHeader.getUnApprove_Reason());
                tpHeaderValues1.put("TP_ApprovedBy", tpHeader.getTP_ApprovedBy());
                tpHeaderValues1.put("Approved_Date", tpHeader.getApproved_Date());
                long id1 = database.update("tran_TP_Header", tpHeaderValues1,
                        "TP_Entry_Id=" + entryId, null);

                // Runs on this method's open connection, since changeTheTPStatus opens none. It
                // overwrites the row just updated with Status 3 and TP_Id 0.
                changeTheTPStatus(entryId, 3);
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(Integer.parseInt(String.valueOf(id1)));
            }
        } finally {
            if (database.isOpen()) {
                DBConnectionClose();
            }
        }
    }

    /**
     * Returns the TP_Entry_Id of the first header SQLite returns for the date, or 0 when the date
     * has none.
     */
    public int getTP_Entry_Id(String tpDate){
        int tp_entry_id=0;

        String sqlQuery =
                "SELECT TP_Entry_Id FROM tran_TP_Header WHERE TP_Date=?";


        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sqlQuery, new String[]{String.valueOf(tpDate)});
            if (cursor!=null&&cursor.moveToFirst())
            {
             tp_entry_id=cursor.getInt(cursor.getColumnIndex("TP_Entry_Id"));
            }
            cursor.close();

        } catch (Throwable t) {
            // A failed lookup yields whatever was read so far (0 by default).
        } finally {
            if (database.isOpen()) {
                DBConnectionClose();
            }
        }
        return tp_entry_id;
    }

    /**
     * Writes a full header. An insert reports the new row id. An update rewrites the row with the
     * model's TP_Entry_Id, marks it Status 3 with TP_Id 0, then adjusts its travelled places. Any
     * Throwable goes to the failure listener.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public void insertTpHeaderDetails(TPHeader mTPHeader, boolean isInsert, boolean isSync) {

        try {
            DBConnectionOpen();
            int entryId = mTPHeader.getTP_Entry_Id();
            ContentValues tpHeaderValues1 = new ContentValues();
            tpHeaderValues1.put("TP_Date", mTPHeader.getTP_Date());
            tpHeaderValues1.put("CP_Id", mTPHeader.getCP_Id());
            tpHeaderValues1.put("CP_Code", mTPHeader.getCP_Code());
            tpHeaderValues1.put("Category_Code", mTPHeader.getCategory_Code());
            tpHeaderValues1.put("CATEGORY_NAME", mTPHeader.getCategory_Name());
            tpHeaderValues1.put("Activity", mTPHeader.getActivity());
            tpHeaderValues1.put("Activity_Code", mTPHeader.getActivity_Code());
            tpHeaderValues1.put("TP_Day", mTPHeader.getTP_Day());
            // The model's TP_Id is written, though the update branch resets it to 0 right after.
            tpHeaderValues1.put("TP_Id", mTPHeader.getTP_Id());
            tpHeaderValues1.put("Work_Place", mTPHeader.getWork_Area());
            tpHeaderValues1.put("Meeting_Place", mTPHeader.getMeeting_Place());
            tpHeaderValues1.put("Meeting_Time", mTPHeader.getMeeting_Time());
            tpHeaderValues1.put("CP_Name", mTPHeader.getCP_Name());
            tpHeaderValues1.put("Remarks", mTPHeader.getRemarks());
            tpHeaderValues1.put("Status", mTPHeader.getTP_Status());


            if (isInsert) {
                long id1 = database.insert("tran_TP_Header", null, tpHeaderValues1);
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(Integer.parseInt(String.valueOf(id1)));

            } else {

                long id1 = database.update("tran_TP_Header", tpHeaderValues1,
                        "TP_Entry_Id=" + entryId, null);
                changeTheTPStatus(entryId, 3);
                // A changed CP clears the entry's places and reloads them from that CP. A changed
                // work category only clears them. Otherwise isSync reloads from the CP without
                // clearing first, since insertTPSFCBasedOnTPEntryId replaces an entry's places by
                // itself.
                if (mTPHeader.getIsCPModified() == 1) {

                    deleteTPSFCByTpEntryId(entryId);
                    // The entry id is passed as the first argument, so the reloaded places carry
                    // it in both TP_Id and TP_Entry_Id.
                    GetCPSFCAndInsertSFC(entryId, mTPHeader.getCP_Id());
                } else if (mTPHeader.getIsWorkCategoryModified() == 1)
                    deleteTPSFCByTpEntryId(entryId);
                else if (isSync) {
                    GetCPSFCAndInsertSFC(entryId, mTPHeader.getCP_Id());
                }
                // Reports the number of rows the update touched: 1 for an existing entry, 0 when
                // no row has that TP_Entry_Id.
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(Integer.parseInt(String.valueOf(id1)));
            }

        } catch (Throwable t) {

            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(t.getMessage());

        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Status-1 responses reach onSuccess with the raw APIResponse. Any other status or an empty
     * body is only logged and the listener is not called. Offline, onFailure gets the
     * no-connection text immediately, before the method returns.
     */
    public void tpTotalCount(Context context) {

        if (NetworkUtils.isNetworkAvailable(context)) {
            TourPlannerService service = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
            service.GetTPTotalAppliedCount(PreferenceUtils.getCompanyCode(context),
                    PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context)).enqueue(new Callback<APIResponse>() {
                @Override
                public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                    APIResponse plannerResponse = response.body();
                    if (plannerResponse != null && plannerResponse.getStatus() == 1) {
                        totalCountAndUserWiseCount.onSuccess(plannerResponse);
                    } else {
                        LOG_TRACER.d("parm failure GetTPTotalAppliedCount>>>> " + plannerResponse);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    totalCountAndUserWiseCount.onFailure(t.getMessage());
                    LOG_TRACER.d("parm failure GetTPTotalAppliedCount   " + t);
                }
            });
        } else {
            totalCountAndUserWiseCount.onFailure("No Internet Connection");
        }

    }

    /**
     * Shares the totalCountAndUserWiseCount listener with tpTotalCount and tpSearchUserWiseCount.
     * Here onSuccess carries an APIResponse of User, so a listener serving several of these calls
     * needs to tell the payloads apart. Only status 1 reaches onSuccess; any other status, or an
     * empty body, reaches onFailure.
     */
    public void tpUserWiseCount(Context context) {

        // Keeps the shared Retrofit instance in retrofit_2 before creating the service.
        if (NetworkUtils.isNetworkAvailable(context)) {

            retrofit_2 = RetrofitAPIBuilder.getInstance();
            TourPlannerService service = retrofit_2.create(TourPlannerService.class);
            service.GetTPUserWiseAppliedCount(PreferenceUtils.getCompanyCode(context),
                    PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context)).enqueue(new Callback<APIResponse<User>>() {
                @Override
                public void onResponse(Response<APIResponse<User>> response, Retrofit retrofit) {
                    APIResponse<User> plannerResponseAPIResponse = response.body();
                    if (plannerResponseAPIResponse != null && plannerResponseAPIResponse.getStatus() == 1) {
                        totalCountAndUserWiseCount.onSuccess(plannerResponseAPIResponse);
                    } else {
                        LOG_TRACER.d("parm failure GetTPUserWiseAppliedCount>>>> " + plannerResponseAPIResponse);
                        totalCountAndUserWiseCount.onFailure("Error occured ..");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    totalCountAndUserWiseCount.onFailure(t.getMessage());
                    LOG_TRACER.d("parm failure GetTPUserWiseAppliedCount>>>> " + t);
                }
            });
        } else {
            totalCountAndUserWiseCount.onFailure("No Internet Connection");
        }
    }

    /**
     * Sends pageSize and filterId to the search endpoint unchanged, with company and user from
     * preferences. Results are handled as in tpUserWiseCount.
     */
    public void tpSearchUserWiseCount(Context context, int pageSize, String filterId) {

        if (NetworkUtils.isNetworkAvailable(context)) {

            retrofit_2 = RetrofitAPIBuilder.getInstance();
            TourPlannerService service = retrofit_2.create(TourPlannerService.class);

            service.GetSearchTPUserWiseAppliedCount(PreferenceUtils.getCompanyCode(context),
                    pageSize, filterId, PreferenceUtils.getUserCode(context)).enqueue(new Callback<APIResponse<User>>() {
                @Override
                public void onResponse(Response<APIResponse<User>> response, Retrofit retrofit) {
                    APIResponse<User> plannerResponseAPIResponse = response.body();
                    if (plannerResponseAPIResponse != null && plannerResponseAPIResponse.getStatus() == 1) {
                        totalCountAndUserWiseCount.onSuccess(plannerResponseAPIResponse);
                    } else {
                        LOG_TRACER.d("parm failure GetTPUserWiseAppliedCount>>>> " + plannerResponseAPIResponse);
                        totalCountAndUserWiseCount.onFailure("Error occured ..");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    totalCountAndUserWiseCount.onFailure(t.getMessage());
                    LOG_TRACER.d("parm failure GetTPUserWiseAppliedCount>>>> " + t);
                }
            });


        } else {
            totalCountAndUserWiseCount.onFailure("No Internet Connection");
        }

    }

    /**
     * Only tpStatus 0 runs the query, and it binds toDate; for any other value nothing reaches
     * getTPHeaderCB.
     */
    public void getLeaveDetailsBasedOnDate(String fromDate, String toDate, int tpStatus) {
        List<TPHeader> tpHeaderList;
        String sqlQuery = "SELECT tran_TP_Header.TP_Id as TP_Id,ACT.Leave_Type_Name AS Leave_Type_Name, TP_Date, Remarks"
                + " FROM tran_TP_Header AS tran_TP_Header INNER JOIN tran_Leave_Type as ACT ON ACT.Leave_Type_Code = tran_TP_Header.Activity_Code WHERE"
                + " TP_Date = ? AND  Activity = 3 ";

        // The inner join keeps only Activity 3 headers whose Activity_Code has a tran_Leave_Type
        // row.
        if (tpStatus == 0) {
            try {
                DBConnectionOpen();
                Cursor cursor = database.rawQuery(sqlQuery, new String[]{String.valueOf(toDate)});
                tpHeaderList = getLeaveDetailsFromCursor(cursor);
                cursor.close();
                getTPHeaderCB.GetTPHeaderSuccessCB(tpHeaderList);
            } catch (Throwable t) {
                getTPHeaderCB.GetTPHeaderFailureCB(t.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
    }

    // Looks up the leave entries of the given TP date; only mode 0 runs the query
    public void getLeaveBasedOnDate(String date, String tpDate, int mode)
    {
        // The value bound is tpDate, not date. The inner join drops leave headers whose
        // Activity_Code has no tran_Leave_Type row.
        if (mode == 0) {
            String query = "SELECT tran_TP_Header.TP_Id as TP_Id,ACT.Leave_Type_Name AS Leave_Type_Name, TP_Date, Remarks FROM tran_TP_Header AS tran_TP_Header INNER JOIN tran_Leave_Type as ACT ON ACT.Leave_Type_Code = tran_TP_Header.Activity_Code WHERE TP_Date = ? AND  Activity = 3 ";

            try{
                DBConnectionOpen();
                Cursor cursor=database.rawQuery(query, new String[]{String.valueOf(tpDate)});
                List<TPHeader> tpLeaveDetailsFromCursor = getLeaveDetailsFromCursor(cursor);
                cursor.close();
                getTPHeaderCB.GetTPHeaderSuccessCB(tpLeaveDetailsFromCursor);
            }
            catch (Throwable e)
            {
                getTPHeaderCB.GetTPHeaderFailureCB(e.getMessage());
            }
            finally{
                DBConnectionClose();
            }
        }
    }

    /**
     * The leave type name is stored in the model's Activity_Code field, so readers take the leave
     * name from getActivity_Code.
     */
    private List<TPHeader> getLeaveDetailsFromCursor(Cursor cursor) {
        List<TPHeader> tpHeaderModelList = new ArrayList<TPHeader>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int headerTP_DateIndex = cursor.getColumnIndex("TP_Date");
            int headerAtivityCodeIndex = cursor.getColumnIndex("Leave_Type_Name");
            int headerRemarksIndex = cursor.getColumnIndex("Remarks");
            int TPID=cursor.getColumnIndex("TP_Id");

            do {
                TPHeader tpleaveHeaderModel = new TPHeader();

                tpleaveHeaderModel.setTP_Date(cursor.getString(headerTP_DateIndex));
                tpleaveHeaderModel.setActivity_Code(cursor.getString(headerAtivityCodeIndex));
                tpleaveHeaderModel.setRemarks(cursor.getString(headerRemarksIndex));
                tpleaveHeaderModel.setTP_Id(cursor.getInt(TPID));

                tpHeaderModelList.add(tpleaveHeaderModel);

            } while (cursor.moveToNext());
        }

        return tpHeaderModelList;
    }
    /**
     * Removes every Activity 3 header on the date. Child rows that point to those entries stay,
     * and errors are swallowed.
     */
    public void deleteLeaveByTpDate(String tpDate)
    {
        String deleteQuery= "DELETE FROM tran_TP_Header WHERE TP_Date=? AND Activity = 3";
        try {
            DBConnectionOpen();
            database.execSQL(deleteQuery, new Object[]{String.valueOf(tpDate)});

        } catch (Exception e) {

        }
        finally {
            if(database.isOpen())
            {
                DBConnectionClose();
            }
        }
    }
    // Updates the existing header row identified by its TP_Entry_Id
    public void TPLeaveEntryInsert(TPHeader tpleaveHeader)
    {
        // Reports the affected-row count, 0 when no row has that TP_Entry_Id. The model's Status
        // is written as given; this path does not go through changeTheTPStatus.
        DBConnectionOpen();
        try {
            ContentValues headerTPLeaveValue = new ContentValues();
            headerTPLeaveValue.put("TP_Date", tpleaveHeader.getTP_Date());
            headerTPLeaveValue.put("TP_Id", tpleaveHeader.getTP_Id());
            headerTPLeaveValue.put("Activity", tpleaveHeader.getActivity());
            headerTPLeaveValue.put("Activity_Code", tpleaveHeader.getActivity_Code());
            headerTPLeaveValue.put("TP_Day", tpleaveHeader.getTP_Day());
            headerTPLeaveValue.put("Status", tpleaveHeader.getTP_Status());
            headerTPLeaveValue.put("Remarks", tpleaveHeader.getRemarks());

            long success = database.update("tran_TP_Header", headerTPLeaveValue, "TP_Entry_Id=" + tpleaveHeader.getTP_Entry_Id(), null);
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(Integer.parseInt(String.valueOf(success)));
        }
        catch (Exception e)
        {
            LOG_TRACER.e(e);
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(e.toString());
        }
        finally {
            DBConnectionClose();
        }
    }

    //getter for insert or update TP header cb
    public InsertOrUpdateTPHeaderCB getInsertOrUpdateTPHeaderCB() {
        // Lets callers see which listener currently receives write results.
        return mInsertOrUpdateTPHeaderCB;
    }


    public void setmInsertOrUpdateTPHeaderCB(InsertOrUpdateTPHeaderCB mInsertOrUpdateTPHeaderCB) {
        this.mInsertOrUpdateTPHeaderCB = mInsertOrUpdateTPHeaderCB;
    }
    /**
     * Lists every leave header. The LEFT JOIN keeps leaves whose code has no tran_Leave_Type row,
     * with a null leave name.
     */
    public void getAppliedLeaves()
    {
        String query = "SELECT tran_TP_Header.TP_Id AS TP_Id, tran_TP_Header.TP_Date AS TP_Date, tran_TP_Header.Activity AS Activity, tran_TP_Header.Activity_Code AS Activity_Code, tran_TP_Header.Remarks AS Remarks, ACT.Leave_Type_Name AS Leave_Type_Name FROM tran_TP_Header LEFT JOIN tran_Leave_Type AS ACT ON ACT.Leave_Type_Code = tran_TP_Header.Activity_Code WHERE tran_TP_Header.Activity=3";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, null);
            List<TPHeader> tpLeavepDetailsFromCursor = getTPLeaveDetailsFromCursor(cursor);
            cursor.close();
            getTPHeaderCB.GetTPHeaderSuccessCB(tpLeavepDetailsFromCursor);
        } catch (Throwable e) {
            getTPHeaderCB.GetTPHeaderFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }
    /**
     * Same mapping as getLeaveDetailsFromCursor: the leave name goes into Activity_Code.
     */
    public List<TPHeader> getTPLeaveDetailsFromCursor(Cursor cursor) {
        List<TPHeader> tpHeaderModelList = new ArrayList<TPHeader>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int headerTP_DateIndex = cursor.getColumnIndex("TP_Date");
            int headerAtivityCodeIndex = cursor.getColumnIndex("Leave_Type_Name");
            int headerRemarksIndex = cursor.getColumnIndex("Remarks");
            int TPID=cursor.getColumnIndex("TP_Id");

            do {
                TPHeader tpleaveHeaderModel = new TPHeader();

                tpleaveHeaderModel.setTP_Date(cursor.getString(headerTP_DateIndex));
                tpleaveHeaderModel.setActivity_Code(cursor.getString(headerAtivityCodeIndex));
                tpleaveHeaderModel.setRemarks(cursor.getString(headerRemarksIndex));
                tpleaveHeaderModel.setTP_Id(cursor.getInt(TPID));

                tpHeaderModelList.add(tpleaveHeaderModel);

            } while (cursor.moveToNext());
        }

        return tpHeaderModelList;
    }
    /**
     * Runs on the already-open connection. It counts the headers on the date whose Activity is not
     * -1, and returns 0 when there are none.
     */
    public int getActivityCount(String tpDate)
    {
        int activityCount;
        String query = " SELECT * FROM tran_TP_Header WHERE TP_Date =? AND Activity <> -1";
                Cursor cursor= database.rawQuery(query, new String[]{String.valueOf(tpDate)});
        if(cursor != null && cursor.getCount() > 0)
        {
            activityCount = cursor.getCount();
        }
        else
        {
            activityCount = 0;
        }
        cursor.close();
        return activityCount;

    }

    public void setmGetLeaveDetailsOnline(GetLeaveDetailsOnline mGetLeaveDetailsOnline) {
        this.mGetLeaveDetailsOnline = mGetLeaveDetailsOnline;
    }


    /**
     * COUNT(*) always returns one row, so the result is the number of accompanists stored under
     * that entry, 0 when there are none.
     */
    public int getAccompanistCount(int TPEntryId)
    {
        int accompanistCount=0;
        try {
            DBConnectionOpen();
            String query = " SELECT COUNT(*) AS accompanistCount FROM tran_TP_Accompanist WHERE TP_Entry_Id = " + TPEntryId;
           Cursor cursor=database.rawQuery(query,null);
            if(cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                 accompanistCount=cursor.getInt(cursor.getColumnIndex("accompanistCount"));
            }
            cursor.close();

        }

        finally {
            DBConnectionClose();
        }
        return  accompanistCount;
    }
    /**
     * The argument is matched against TP_Entry_Id. The project activity join applies only for
     * Activity 2 or 3, and Remarks comes back as empty text instead of null.
     */
    public void getTPHeaderDetailsBasedOnTPId(int TPId){
    String tpHeaderDetailquery = "SELECT TP_Entry_Id, TP_Id, Category_Code, CATEGORY_NAME, Work_Place, Activity, tran_TP_Header.Activity_Code, CP_Code, UnApprove_Reason, UploadMessage,  CP_Id, TP_Day, TP_Date, Status, Meeting_Place, Meeting_Time, CP_Name,Is_Weekend,Is_Holiday,mst_Project_Activity.Activity_Name, ifnull(Remarks,'') as Remarks  FROM tran_TP_Header LEFT JOIN mst_Project_Activity ON mst_Project_Activity.Activity_Code = tran_TP_Header.Activity_Code  AND tran_TP_Header.Activity IN ( 2, 3)  WHERE TP_Entry_Id = "
            + TPId;
    try{
        DBConnectionOpen();
        Cursor cursor = database.rawQuery(tpHeaderDetailquery, null);
        List<TPHeader> tpHeadersList = getTPHeaderDetailsFromCursor(cursor);
        cursor.close();
        getTPHeaderCB.GetTPHeaderSuccessCB(tpHeadersList);
    }
    catch (Throwable e)
    {
        getTPHeaderCB.GetTPHeaderFailureCB(e.getMessage());
    }
    finally {
        DBConnectionClose();
    }
}
    //get TP header details based on TP_ENTRY_ID
    public TPHeader getTPHeaderDetailsBasedOn(int TPId){
        // Returns the first header with that TP_Entry_Id. When none matches or the read throws, it
        // returns a fresh TPHeader instead, so callers never get null.
        TPHeader tpHeaderIS = new TPHeader();
        String tpHeaderDetailquery = "SELECT *  FROM tran_TP_Header WHERE TP_Entry_Id = " + TPId;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(tpHeaderDetailquery, null);
            List<TPHeader> tpHeadersList = getTPHeaderDetailsFromCursor(cursor);
            if (tpHeadersList != null && tpHeadersList.size() > 0) {
                tpHeaderIS = tpHeadersList.get(0);
            }
            cursor.close();
        } catch (Throwable e) {
        }
        finally {
            DBConnectionClose();
        }
        return tpHeaderIS;
    }

    public void getTPAccompanistDetailsBasedOnTPId(int TPId){
        // Each ACC_ field that is null or empty falls back to the master column joined from
        // mst_Accompanist_Details; for example an empty ACC_USER_NAME is replaced by that row's
        // USER_NAME.
        String accompanistDetailquery = "SELECT TP_ACCOMPANIST_ID, TP_Id, ACC_REGION_CODE, CASE WHEN ifnull(ACC_USER_CODE,'') ='' THEN USER_CODE ELSE  ACC_USER_CODE END AS ACC_USER_CODE ,CASE WHEN ifnull(ACC_USER_NAME,'') ='' THEN USER_NAME ELSE  ACC_USER_NAME END AS ACC_USER_NAME , CASE WHEN ifnull(ACC_USER_TYPE_NAME,'') ='' THEN USER_TYPE_NAME ELSE  ACC_USER_TYPE_NAME END AS ACC_USER_TYPE_NAME , IS_ONLY_FOR_DOCTOR, ACC_EMPLOYEE_NAME, ACC_USER_TYPE_CODE FROM tran_TP_Accompanist  LEFT JOIN mst_Accompanist_Details ON  mst_Accompanist_Details.Region_Code  = tran_TP_Accompanist.ACC_REGION_CODE AND  mst_Accompanist_Details.User_Code  = tran_TP_Accompanist.ACC_USER_CODE  WHERE TP_Entry_Id = "
                + TPId;
        try{
            DBConnectionOpen();
           Cursor cursor = database.rawQuery(accompanistDetailquery, null);
            List<TPAccompanist> tpAccompanisteList = getTPAccompanistFromCursor(cursor);
            cursor.close();
            getTPAccomapnistCB.GetTPAccompanistSuccessCB(tpAccompanisteList);
        }
        catch (Throwable e)
        {
            getTPAccomapnistCB.GetTPAccompanistFailureCB(e.getMessage());
        }
        finally {
            DBConnectionClose();
        }
    }

    public void getTPSFCDetailsBasedOnTPId(int TPId){
        // Reads an entry's travelled places by TP_Entry_Id in storage order, with every SFC
        // column, for editing.
        String sfcDetailquery = "SELECT TP_SFC_Id, TP_Id, TP_Entry_Id, From_Place, To_Place, Travel_Mode, Distance, SFC_Category_Mode, Distance_Fare_Code, SFC_Version, SFC_Region_Code FROM tran_TP_SFC WHERE TP_Entry_Id = "
                + TPId;
        try{
            DBConnectionOpen();
           Cursor cursor = database.rawQuery(sfcDetailquery, null);
            List<TPSFC> tpsfcList = getTPSFCFromCursor(cursor);
            cursor.close();
            getTPSFCCB.GetTpSFCSuccessCB(tpsfcList);
        }
        catch (Throwable e)
        {
            getTPSFCCB.GetTpSFCFailureCB(e.getMessage());
        }
        finally {
            DBConnectionClose();
        }
    }

    public void getTPAndCPDoctorsBasedOnTPID(int TPId)
    {
        // Reads an entry's planned doctors by TP_Entry_Id. Hospital fields come from the customer
        // info table and are null for doctors without a row there.
        String doctorIdquery = "select TP_Doctor_Id,TP_Entry_Id,Doctor_Code,Doctor_Region_Code,TP_Date,TP_Id,Doctor_Name,tran_TP_Doctors.MDL_Number,tbl_Customer_Personal_info .HOSPITAL_NAME,tbl_Customer_Personal_info.HOSPITAL_ACC_NO,tran_TP_Doctors.Speciality_Name,tran_TP_Doctors.Category_Name,tran_TP_Doctors.Category_Code,tran_TP_Doctors.Doctor_Region_Name from tran_TP_Doctors LEFT JOIN tbl_Customer_Personal_info ON tran_TP_Doctors .Doctor_CODE=tbl_Customer_Personal_info.CUSTOMER_CODE where TP_Entry_Id ="
                +TPId;
        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(doctorIdquery, null);
            List<TPDoctors> doctorDrList = getTPCPDoctorsFromCursor(cursor);
            cursor.close();
            getTpDoctorsCB.GetTpDoctorsSuccessCB(doctorDrList);
        }
        catch (Throwable e)
        {
            getTpDoctorsCB.GetTpDoctorsFailureCB(e.getMessage());
            LOG_TRACER.d("parm exception from getTPAndCPDoctorsBasedOnTPID "+e.getMessage());
        }
        finally {
            DBConnectionClose();
        }
    }

    /**
     * Unlike the date mappers, this one keeps TP_Doctor_Id and TP_Entry_Id and fills the Doctor_
     * fields rather than the Customer_ ones.
     */
    private List<TPDoctors> getTPCPDoctorsFromCursor(Cursor cursor) {
        List<TPDoctors> tpDoctorsList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int doctor_Id_Index = cursor.getColumnIndex("TP_Doctor_Id");
            int doctor_code_Index = cursor.getColumnIndex("Doctor_Code");
            int doctor_Region_Code_Index = cursor.getColumnIndex("Doctor_Region_Code");
            int tp_Date_Index= cursor.getColumnIndex("TP_Date");
            int tp_Id_Index= cursor.getColumnIndex("TP_Id");
            int doctor_Name_Index = cursor.getColumnIndex("Doctor_Name");
            int mdl_Number_Index = cursor.getColumnIndex("MDL_Number");
            int spl_Name = cursor.getColumnIndex("Speciality_Name");
            int category_Name = cursor.getColumnIndex("Category_Name");
            int category_Code = cursor.getColumnIndex("Category_Code");
            int doctor_Region_Name = cursor.getColumnIndex("Doctor_Region_Name");
            int tp_Entry_Id= cursor.getColumnIndex("TP_Entry_Id");
            int hospital_Name=cursor.getColumnIndex("HOSPITAL_NAME");
            int hospital_Acc_No=cursor.getColumnIndex("HOSPITAL_ACC_NO");
            do {
                TPDoctors drSelected = new TPDoctors();
                 drSelected.setTP_Doctor_Id(cursor.getInt(doctor_Id_Index));
                 drSelected.setDoctor_Code(cursor.getString(doctor_code_Index));
                 drSelected.setDoctor_Region_Code(cursor.getString(doctor_Region_Code_Index));
                 drSelected.setTP_Date(cursor.getString(tp_Date_Index));
                 drSelected.setTP_Id(cursor.getInt(tp_Id_Index));
                 drSelected.setDoctor_Name(cursor.getString(doctor_Name_Index));
                 drSelected.setMDL_Number(cursor.getString(mdl_Number_Index));
                 drSelected.setSpeciality_Name(cursor.getString(spl_Name));
                 drSelected.setCategory_Name(cursor.getString(category_Name));
                 drSelected.setCategory_Code(cursor.getString(category_Code));
                 drSelected.setDoctor_Region_Name(cursor.getString(doctor_Region_Name));
                 drSelected.setTP_Entry_Id(cursor.getInt(tp_Entry_Id));
                 drSelected.setHospital_Name(cursor.getString(hospital_Name));
                 drSelected.setHospital_Account_Number(cursor.getString(hospital_Acc_No));
                 tpDoctorsList.add(drSelected);
            } while (cursor.moveToNext());
        }

        return tpDoctorsList;
    }
    /**
     * Serves queries with different column lists. getColumnIndex returns -1 for any column a query
     * lacks, and only Activity_Name is checked for that.
     */
    private List<TPHeader> getTPHeaderDetailsFromCursor(Cursor cursor) {
        List<TPHeader> tfHeadersList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int tFDateIndex = cursor.getColumnIndex("TP_Date");
            int cPIdIndex = cursor.getColumnIndex("CP_Id");
            int cPCodeIndex = cursor.getColumnIndex("CP_Code");
            int cPNameIndex = cursor.getColumnIndex("CP_Name");
            int categoryIndex = cursor.getColumnIndex("Category_Code");
            int categoryNameIndex = cursor.getColumnIndex("CATEGORY_NAME");
            int tfActivityIndex = cursor.getColumnIndex("Activity");
            int tfActivityCodeIndex = cursor.getColumnIndex("Activity_Code");
            int tfActivityNameIndex = cursor.getColumnIndex("Activity_Name");
            int tfWorkAreaIndex = cursor.getColumnIndex("Work_Place");
            int tfUnApproveIndex = cursor.getColumnIndex("UnApprove_Reason");
            int tfMeetingPlaceIndex = cursor.getColumnIndex("Meeting_Place");
            int tfMeetingTimeIndex = cursor.getColumnIndex("Meeting_Time");
            int tfDayIndex = cursor.getColumnIndex("TP_Day");
            int tfStatusIndex = cursor.getColumnIndex("Status");
            int tfTPIdIndex = cursor.getColumnIndex("TP_Id");
            int tfTPEntryIdIndex = cursor.getColumnIndex("TP_Entry_Id");
            int tfUploadIndex = cursor.getColumnIndex("UploadMessage");
            int tfisWeekendIndex = cursor.getColumnIndex("Is_Weekend");
            int tfisHolidayIndex = cursor.getColumnIndex("Is_Holiday");
            int tfRemarks = cursor.getColumnIndex("Remarks");
            do {
                TPHeader tpHeader = new TPHeader();
                tpHeader.setTP_Date(cursor.getString(tFDateIndex));
                tpHeader.setCP_Id(cursor.getInt(cPIdIndex));
                tpHeader.setCP_Code(cursor.getString(cPCodeIndex));
                tpHeader.setCategory_Code(cursor.getString(categoryIndex));

                tpHeader.setActivity(cursor.getInt(tfActivityIndex));
                tpHeader.setActivity_Code(cursor.getString(tfActivityCodeIndex));
                tpHeader.setWork_Area(cursor.getString(tfWorkAreaIndex));
                tpHeader.setTP_Day(cursor.getString(tfDayIndex));
                tpHeader.setUnApprove_Reason(cursor.getString(tfUnApproveIndex));
                tpHeader.setTP_Status(cursor.getInt(tfStatusIndex));
                tpHeader.setMeeting_Place(cursor.getString(tfMeetingPlaceIndex));
                tpHeader.setMeeting_Time(cursor.getString(tfMeetingTimeIndex));
                tpHeader.setCategory_Name(cursor.getString(categoryNameIndex));
                tpHeader.setCP_Name(cursor.getString(cPNameIndex));
                tpHeader.setTP_Id(cursor.getInt(tfTPIdIndex));
                tpHeader.setTP_Entry_Id(cursor.getInt(tfTPEntryIdIndex));
                tpHeader.setUploadMessage(cursor.getString(tfUploadIndex));
                tpHeader.setIs_Holiday(cursor.getInt(tfisHolidayIndex));
                tpHeader.setIs_Weekend(cursor.getInt(tfisWeekendIndex));
                tpHeader.setRemarks(cursor.getString(tfRemarks));

                // Activity_Name is only present when the query joins mst_Project_Activity
                if (tfActivityNameIndex != -1) {
                    tpHeader.setActivity_Name(cursor.getString(tfActivityNameIndex));
                }

                tfHeadersList.add(tpHeader);

            } while (cursor.moveToNext());
        }

        return tfHeadersList;
    }

   /**
    * Maps the accompanist detail query, including the fallback columns; IS_ONLY_FOR_DOCTOR is read
    * as text.
    */
   private List<TPAccompanist> getTPAccompanistFromCursor(Cursor cursor) {

        List<TPAccompanist>tpAcmList=new ArrayList<>();

       if(cursor != null && cursor.getCount() > 0)
       {
           cursor.moveToFirst();

           int accompanistIdIndex=cursor.getColumnIndex("TP_ACCOMPANIST_ID");
           int tpIdIndex = cursor.getColumnIndex("TP_Id");
           int regionCodeIndex = cursor.getColumnIndex("ACC_REGION_CODE");
           int userCodeIndex = cursor.getColumnIndex("ACC_USER_CODE");
           int userNameIndex = cursor.getColumnIndex("ACC_USER_NAME");
           int userTypeNameIndex = cursor.getColumnIndex("ACC_USER_TYPE_NAME");
           int userTypeCodeIndex = cursor.getColumnIndex("ACC_USER_TYPE_CODE");
           int onlyForDoctorIndex = cursor.getColumnIndex("IS_ONLY_FOR_DOCTOR");
           int accEmpNameIndex=cursor.getColumnIndex("ACC_EMPLOYEE_NAME");

           do{
                TPAccompanist tpAcmSelected=new TPAccompanist();
                tpAcmSelected.setTP_Accompanist_Id(cursor.getInt(accompanistIdIndex));
               tpAcmSelected.setTP_Id(cursor.getInt(tpIdIndex));
               tpAcmSelected.setAcc_Region_Code(cursor.getString(regionCodeIndex));
               tpAcmSelected.setAcc_Employee_Name(cursor.getString(accEmpNameIndex));
               tpAcmSelected.setAcc_User_Code(cursor.getString(userCodeIndex));
               tpAcmSelected.setAcc_User_Name(cursor.getString(userNameIndex));
               tpAcmSelected.setAcc_User_Type_Name(cursor.getString(userTypeNameIndex));
               tpAcmSelected.setAcc_UserTypeCode(cursor.getString(userTypeCodeIndex));
               tpAcmSelected.setIs_Only_For_Doctor(cursor.getString(onlyForDoctorIndex));
               tpAcmList.add(tpAcmSelected);
            }while(cursor.moveToNext());
        }
        return tpAcmList;
    }


    /**
     * Reads Distance as a float and stores SFC_Category_Mode into the model's category name.
     */
    private List<TPSFC> getTPSFCFromCursor(Cursor cursor) {
        List<TPSFC> tpSFCList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            int TP_SFC_Id;
            int TP_Id;
            int From_Place;
            int To_Place;
            int Travel_Mode;
            int Distance;
            int Distance_Fare_Code;
            int SFC_Category_Mode;
            int SFC_Version;
            int TP_Entry_Id;
            int SFC_Region_Code;

            cursor.moveToFirst();

            TP_SFC_Id = cursor.getColumnIndex("TP_SFC_Id");
            TP_Id = cursor.getColumnIndex("TP_Id");
            From_Place = cursor.getColumnIndex("From_Place");
            To_Place = cursor.getColumnIndex("To_Place");
            Travel_Mode = cursor.getColumnIndex("Travel_Mode");
            Distance = cursor.getColumnIndex("Distance");
            Distance_Fare_Code = cursor.getColumnIndex("Distance_Fare_Code");
            SFC_Category_Mode = cursor.getColumnIndex("SFC_Category_Mode");
            SFC_Version = cursor.getColumnIndex("SFC_Version");
            TP_Entry_Id = cursor.getColumnIndex("TP_Entry_Id");
            SFC_Region_Code = cursor.getColumnIndex("SFC_Region_Code");
            do {

                TPSFC mTPSFC = new TPSFC();
                mTPSFC.setTP_SFC_Id(cursor.getInt(TP_SFC_Id));
                mTPSFC.setTP_Id(cursor.getInt(TP_Id));
                mTPSFC.setFrom_Place(cursor.getString(From_Place));
                mTPSFC.setTo_Place(cursor.getString(To_Place));
                mTPSFC.setTravel_Mode(cursor.getString(Travel_Mode));
                mTPSFC.setDistance(cursor.getFloat(Distance));
                mTPSFC.setDistance_Fare_Code(cursor.getString(Distance_Fare_Code));
                mTPSFC.setSFC_Category_Name(cursor.getString(SFC_Category_Mode));
                mTPSFC.setSFC_Version(cursor.getInt(SFC_Version));
                mTPSFC.setTP_Entry_Id(cursor.getInt(TP_Entry_Id));
                mTPSFC.setSFC_Region_Code(cursor.getString(SFC_Region_Code));
                tpSFCList.add(mTPSFC);
            } while (cursor.moveToNext());
        }
        return tpSFCList;
    }

    /**
     * A non-empty list replaces the entry's accompanists, marks the header Status 3 with TP_Id 0,
     * and reports how many rows were inserted; for example two accompanists give 2. A null or
     * empty list only deletes, reports 0, and leaves the status unchanged.
     */
    public void TPInsertAccompanist(List<TPAccompanist> mTPAccList, int TP_Entry_Id) {
        if (mTPAccList != null && mTPAccList.size() > 0) {
            // The delete opens and closes its own connection, so it finishes before this method
            // opens one for the inserts.
            DeleteTPAccompanist(TP_Entry_Id);
            try {
                DBConnectionOpen();

                long IResultCount = 0;
                ContentValues contentValues = new ContentValues();
                for (TPAccompanist mTPAcc : mTPAccList) {
                    contentValues.clear();
                    contentValues.put("ACC_REGION_CODE", mTPAcc.getAcc_Region_Code());
                    contentValues.put("ACC_USER_CODE", mTPAcc.getAcc_User_Code());
                    contentValues.put("ACC_USER_NAME", mTPAcc.getAcc_User_Name());
                    contentValues.put("ACC_USER_TYPE_NAME", mTPAcc.getAcc_User_Type_Name());
                    contentValues.put("ACC_USER_TYPE_CODE", mTPAcc.getAcc_UserTypeCode());
                    contentValues.put("IS_ONLY_FOR_DOCTOR", mTPAcc.getIs_Only_For_Doctor());
                    contentValues.put("ACC_EMPLOYEE_NAME", mTPAcc.getAcc_User_Name());
                    contentValues.put("TP_Id", mTPAcc.getTP_Id());
                    contentValues.put("TP_Entry_Id", mTPAcc.getTP_Entry_Id());
                    database.insert("tran_TP_Accompanist", null, contentValues);
                    IResultCount++;
                }
                changeTheTPStatus(TP_Entry_Id, 3);
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(Integer.parseInt(String.valueOf(IResultCount)));
            } catch (Throwable t) {
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(t.getMessage());
            } finally {
                DBConnectionClose();
            }
        } else {
            try {
                DeleteTPAccompanist(TP_Entry_Id);
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(Integer.parseInt(String.valueOf(0)));
            } catch (Throwable t) {
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(t.getMessage());
            }

        }
    }

    /**
     * Removes all accompanists of one entry; errors are swallowed.
     */
    private void DeleteTPAccompanist(int TP_Entry_Id) {
        String query = "DELETE FROM tran_TP_Accompanist WHERE TP_Entry_Id=" + TP_Entry_Id;
        try {

            DBConnectionOpen();
            database.execSQL(query);
        } catch (Throwable t) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * A TP_SFC_Id of -1 marks a new place, which is inserted, and its new row id is reported. Any
     * other id updates that row, marks the header Status 3 with TP_Id 0, and reports the
     * affected-row count.
     */
    public void TPInsertTravelledPlaces(TPSFC mTPSFC, boolean isLastPlaceUpdate, String prevToPlace) {
        try {
            DBConnectionOpen();
            int TP_SFC_Id = mTPSFC.getTP_SFC_Id();
            int TP_Entry_Id = mTPSFC.getTP_Entry_Id();
            if (TP_SFC_Id == -1) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("From_Place", mTPSFC.getFrom_Place());
                contentValues.put("To_Place", mTPSFC.getTo_Place());
                contentValues.put("Travel_Mode", mTPSFC.getTravel_Mode());
                contentValues.put("SFC_Category_Mode", mTPSFC.getSFC_Category_name());
                contentValues.put("Distance", mTPSFC.getDistance());
                contentValues.put("Distance_Fare_Code", mTPSFC.getDistance_fare_Code());
                contentValues.put("SFC_Version", mTPSFC.getSFC_Version());
                contentValues.put("TP_Id", mTPSFC.getTP_Id());
                contentValues.put("TP_Entry_Id", TP_Entry_Id);
                contentValues.put("SFC_Region_Code", mTPSFC.getSFC_Region_Code());
                long tp_sfc_id = database.insert("tran_TP_SFC", null, contentValues);
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(Integer.parseInt(String.valueOf(tp_sfc_id)));
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("From_Place", mTPSFC.getFrom_Place());
                contentValues.put("To_Place", mTPSFC.getTo_Place());
                contentValues.put("Travel_Mode", mTPSFC.getTravel_Mode());
                contentValues.put("SFC_Category_Mode", mTPSFC.getSFC_Category_name());
                contentValues.put("Distance", mTPSFC.getDistance());
                contentValues.put("Distance_Fare_Code", mTPSFC.getDistance_fare_Code());
                contentValues.put("SFC_Version", mTPSFC.getSFC_Version());
                contentValues.put("TP_Id", mTPSFC.getTP_Id());
                contentValues.put("TP_Entry_Id", TP_Entry_Id);
                long retValue = database.update("tran_TP_SFC", contentValues, "TP_SFC_Id=" + TP_SFC_Id, null);
                // When the last place's destination changed, the places after it no longer connect
                if (isLastPlaceUpdate && !TextUtils.equals(prevToPlace, mTPSFC.getTo_Place())) {
                    // Example: an entry holds places 10, 11 and 12; updating 11 as the last place
                    // with a new destination deletes 12. Row ids grow with insertion, so higher
                    // ids are places added later.
                    String query = "DELETE FROM tran_TP_SFC WHERE TP_Entry_Id=" + mTPSFC.getTP_Entry_Id() + " AND TP_SFC_Id>" + TP_SFC_Id;
                    database.execSQL(query);
                }
                changeTheTPStatus(TP_Entry_Id, 3);
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(Integer.parseInt(String.valueOf(retValue)));

            }
        } catch (Throwable t) {
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(t.getMessage());
        } finally {
            if (database.isOpen()) {
                DBConnectionClose();
            }
        }
    }

    /**
     * Opens a connection only when none is open, so it can run inside another method's connection,
     * but its finally still closes whichever connection is open. Reports a fixed 1 on success.
     */
    public void deleteTPSFCBasedOnTPEntryId(int TP_Entry_Id) {
        String query = "DELETE FROM tran_TP_SFC WHERE TP_Entry_Id = " + TP_Entry_Id;
        try {
            if (database == null || !database.isOpen()) DBConnectionOpen();
            database.execSQL(query);
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(1);
        } catch (Exception ex) {
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(ex.getMessage());
            Log.d("Error", "Delete Travelled Place" + ex.getMessage());
        } finally {
            if (database.isOpen()) {
                DBConnectionClose();
            }
        }
    }

    /**
     * Deletes one travelled place by its TP_SFC_Id and reports a fixed 1; the header status is not
     * changed.
     */
    public void deleteTPTravelPlace(int TP_SFC_Id) {
        String query = "DELETE FROM tran_TP_SFC WHERE TP_SFC_Id=" + TP_SFC_Id;
        try {

            DBConnectionOpen();
            database.execSQL(query);
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(1);
        } catch (Throwable t) {
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(t.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads back the TPHeader that setCurrentTPObj stored as JSON in preferences.
     */
    public TPHeader getCurrentTPObj(Context context) {
        TPHeader mTpHeader;
        Gson gson = new Gson();
        String json = PreferenceUtils.getTpObj(context);
        mTpHeader = gson.fromJson(json, TPHeader.class);
        return mTpHeader;
    }

    /**
     * Saves a TPHeader as JSON in preferences; getCurrentTPObj reads it back.
     */
    public void setCurrentTPObj(Context context, TPHeader tp_obj) {

        Gson gson = new Gson();
        String json = gson.toJson(tp_obj);

        PreferenceUtils.setTpObj(context, json);
    }


    /**
     * Same delete as deleteTPSFCBasedOnTPEntryId, but it always opens a new connection. The
     * argument is the entry id.
     */
    public void DeleteTPSFCBasedOnTPId(int TP_Entry_Id) {
        String query = "DELETE FROM tran_TP_SFC WHERE TP_Entry_Id=" + TP_Entry_Id;
        try {
            DBConnectionOpen();
            database.execSQL(query);
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(1);
        } catch (Throwable t) {
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(t.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Asks the campaign planner repository for the CP's travelled places and stores them as this
     * entry's SFC rows, replacing any it had. The first argument is the entry id, stamped into
     * each place before conversion. Load failures are only logged.
     */
    public void GetCPSFCAndInsertSFC(final int TP_Id, int CP_Id) {
        CampaignPlannerRepository mCampPlannerRepo = new CampaignPlannerRepository(context);
        mCampPlannerRepo.SetGetCPTravelledPlacesCB(new CampaignPlannerRepository.GetCPTravelledPlacesCB() {
            @Override
            public void getCPTravelledPlacesSuccessCB(List<DCRTravelledPlaces> travelledPlaces) {
                List<DCRTravelledPlaces> mDCRTravelledPlaces = new ArrayList<DCRTravelledPlaces>();
                for (DCRTravelledPlaces tp : travelledPlaces) {
                    tp.setDCR_Id(TP_Id);
                    tp.setFlag(1);
                }
                List<TPSFC> SfcLst = parseToTPSFC(travelledPlaces, TP_Id);
                insertTPSFCBasedOnTPEntryId(SfcLst);
            }

            @Override
            public void getCPTravelledPlacesFailureCB(String errorMesage) {
                Log.d("Error", "CP travel place save error" + errorMesage);
            }
        });
        mCampPlannerRepo.GetCampPlannerSFCBasedOnCPId(CP_Id);
    }

    /**
     * Builds an SFCValidtion over an empty list and the DCR id from preferences, and asks it
     * whether a circular route applies.
     */
    private boolean ifCircularRouteApplicable() {
        List<DCRTravelledPlaces> mDCRLst = new ArrayList<>();
        SFCValidtion mSFCValidation = new SFCValidtion(mDCRLst, context, PreferenceUtils.getDCRId(context));
        return mSFCValidation.checkIfCircularRouteApplicable();
    }

    /**
     * Wraps one travelled place in a list and returns the route that
     * SFCValidtion.GenerateAutomaticCircleRoute builds from it.
     */
    private List<DCRTravelledPlaces> generateCircularRoute(DCRTravelledPlaces mDCRTravelledPlaces, int DCR_Id) {
        List<DCRTravelledPlaces> mDCRLst = new ArrayList<DCRTravelledPlaces>();
        mDCRLst.add(mDCRTravelledPlaces);
        SFCValidtion mSFCValidation = new SFCValidtion(mDCRLst, context, DCR_Id);
        return mSFCValidation.GenerateAutomaticCircleRoute(mDCRLst);
    }


    /**
     * Converts DCR travelled places to SFC rows. TP_Id comes from each place's DCR_Id, and
     * TP_Entry_Id from the argument.
     */
    private List<TPSFC> parseToTPSFC(List<DCRTravelledPlaces> mDcr, int TP_Entry_Id) {
        List<TPSFC> mTpSfcLst = new ArrayList<TPSFC>();
        for (DCRTravelledPlaces dcrTP : mDcr) {
            TPSFC mTpSfc = new TPSFC();
            mTpSfc.setDistance(dcrTP.getDistance());
            mTpSfc.setDistance_Fare_Code(dcrTP.getDistance_Fare_Code());
            mTpSfc.setFrom_Place(dcrTP.getFrom_Place());
            mTpSfc.setRoute_Way(dcrTP.getRoute_Way());
            mTpSfc.setSFC_Category_Name(dcrTP.getSFC_Category_Name());
            mTpSfc.setTravel_Mode(dcrTP.getTravel_Mode());
            mTpSfc.setSFC_Code(dcrTP.getSFC_Category_Code());
            mTpSfc.setSFC_Region_Code(dcrTP.getSFC_Region_Code());
            mTpSfc.setTo_Place(dcrTP.getTo_Place());
            mTpSfc.setSFC_Version(dcrTP.getSFC_Version());
            mTpSfc.setTP_Id(dcrTP.getDCR_Id());
            mTpSfc.setTP_Entry_Id(TP_Entry_Id);
            mTpSfcLst.add(mTpSfc);
        }
        return mTpSfcLst;
    }

    public void SetTPHeaderRefreshCB(GetTPHeaderRefreshCB TpHeaderCB) {
        mGetTPHeaderRefreshCB = TpHeaderCB;
    }

    /**
     * Downloads headers for a refresh and hands them to mGetTPHeaderRefreshCB, usually followed by
     * insertRefreshedTPHeaders.
     */
    public void GetNewTPHeaderDetailsV61(TPParameterV61 parameter) {
        TourPlannerService mTPservice = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
        Call<APIResponse<TPHeader>> call = mTPservice.getTPHeaderDetailsV61(parameter);
        call.enqueue(new Callback<APIResponse<TPHeader>>() {
            @Override
            public void onResponse(Response<APIResponse<TPHeader>> response, Retrofit retrofit) {
                APIResponse<TPHeader> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<TPHeader> mTPHeaderList = apiResponse.getResult();
                    mGetTPHeaderRefreshCB.GetTPHeaderRefreshSuccessCB(mTPHeaderList);
                } else {
                    mGetTPHeaderRefreshCB.GetTPHeaderRefreshFailureCB("Download PR Failed.Try again");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mGetTPHeaderRefreshCB.GetTPHeaderRefreshFailureCB("Download PR Failed.Try again");
            }
        });
    }

    /**
     * For each downloaded header, clears the local header found on the same date along with its
     * SFC, accompanist and doctor rows, then inserts the new one. Only headers that got a positive
     * entry id are returned; a failed insert gives -1 and is left out.
     */
    public List<TPHeader> insertRefreshedTPHeaders(List<TPHeader> refreshTPList) {
        List<TPHeader> refreshInsertedHeaders = new ArrayList();
        for (TPHeader mTPHeader : refreshTPList) {
            int DCR_Entry_Id;
            TPHeader checkDCRHeader = checkTPHeaderBasedOnTPDate(mTPHeader.getTP_Date());
            // Only the first local header of that date is found and cleared; any others on the
            // same day stay.
            if (checkDCRHeader.getTP_Entry_Id() > 0) {
                DCR_Entry_Id = checkDCRHeader.getTP_Entry_Id();
                deleteTPHeaderBasedOnTPEntryId(checkDCRHeader.getTP_Entry_Id());
                deleteTPSFCByTpEntryId(checkDCRHeader.getTP_Entry_Id());
                deleteTPAccompanistByTPEntry(DCR_Entry_Id);
                deleteTPDoctorDetailsByTPEntryId(checkDCRHeader.getTP_Entry_Id());
            }
            TPHeader insertedTP = insertRefreshedTpHeaderDetails(mTPHeader);
            if (insertedTP.getTP_Entry_Id() > 0) {
                refreshInsertedHeaders.add(insertedTP);
            }
        }
        return refreshInsertedHeaders;
    }

    /**
     * Returns a fresh TPHeader holding the TP_Entry_Id and TP_Id of the first header on the date.
     * When the date has none, the ids stay as the TPHeader constructor leaves them.
     */
    public TPHeader checkTPHeaderBasedOnTPDate(String TP_Date) {
        DBConnectionOpen();
        TPHeader mTpHeader = new TPHeader();
        String query = "SELECT TP_Entry_Id,TP_Id FROM tran_TP_Header WHERE TP_Date=?";
        try {
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(TP_Date)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                mTpHeader.setTP_Entry_Id(cursor.getInt(cursor.getColumnIndex("TP_Entry_Id")));
                mTpHeader.setTP_Id(cursor.getInt(cursor.getColumnIndex("TP_Id")));
            }
            cursor.close();
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
        return mTpHeader;
    }

    /**
     * Clears server-backed data for one month: headers with TP_Id above 0 in the date range, plus
     * their SFC, accompanist and doctor rows. Local rows with TP_Id 0 survive.
     */
    public void deleteAllOnlineTPDataForSeletedMonth(String newMonth) {
        DBConnectionOpen();

        List<Integer> TP_ID_lst = new ArrayList<Integer>();


        try {
            String query = "SELECT TP_Entry_Id FROM tran_TP_Header WHERE DATE(TP_Date)>='" + DateHelper.getStartOrLastDate(newMonth, false) + "' AND DATE(TP_Date)<='" + DateHelper.getStartOrLastDate(newMonth, true) + "' AND TP_Id > 0;";

            Cursor cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                int TP_Entry_Id;
                cursor.moveToFirst();
                do {
                    TP_Entry_Id = cursor.getInt(cursor.getColumnIndex("TP_Entry_Id"));
                    TP_ID_lst.add(TP_Entry_Id);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            // The ids are fully read and the cursor closed before any delete runs. Each delete
            // helper opens and closes its own connection.
            if (TP_ID_lst.size() > 0) {
                for (int TP_Entry_Id : TP_ID_lst) {
                    deleteTPHeaderBasedOnTPEntryId(TP_Entry_Id);
                    deleteTPHeaderBasedOnTPEntryId(TP_Entry_Id);
                    deleteTPSFCByTpEntryId(TP_Entry_Id);
                    deleteTPAccompanistByTPEntry(TP_Entry_Id);
                    deleteTPDoctorDetailsByTPEntryId(TP_Entry_Id);
                }
            }
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Removes one entry from all five tour plan tables, samples included. Errors are swallowed.
     */
    public void deleteAllTPDataForSeletedDateByTP_Id(int TP_Entry_Id) {
        try {
            DBConnectionOpen();
            database.delete("tran_TP_Header", "TP_Entry_Id=?", new String[]{String.valueOf(TP_Entry_Id)});
            database.delete("tran_TP_Accompanist", "TP_Entry_Id=?", new String[]{String.valueOf(TP_Entry_Id)});
            database.delete("tran_TP_SFC", "TP_Entry_Id=?", new String[]{String.valueOf(TP_Entry_Id)});
            database.delete("tran_TP_Doctors", "TP_Entry_Id=?", new String[]{String.valueOf(TP_Entry_Id)});
            database.delete("tran_TP_Samples", "TP_Entry_Id=?", new String[]{String.valueOf(TP_Entry_Id)});
        } catch (Exception ex) {

        } finally {
            if (database.isOpen()) {
                DBConnectionClose();
            }
        }
    }

    /**
     * Returns the same model with its new entry id set, -1 when the insert fails. If the insert
     * throws, the model keeps whatever entry id it arrived with.
     */
    public TPHeader insertRefreshedTpHeaderDetails(TPHeader mTpHe) {
        try {
            DBConnectionOpen();
            ContentValues contentValues = new ContentValues();
            contentValues.put("TP_Date", mTpHe.getTP_Date());
            contentValues.put("CP_Id", mTpHe.getCP_Id());
            contentValues.put("CP_Code", mTpHe.getCP_Code());
            contentValues.put("Category_Code", mTpHe.getCategory_Code());
            contentValues.put("Status", mTpHe.getTP_Status());
            contentValues.put("CATEGORY_NAME", mTpHe.getCategory_Name());
            contentValues.put("Activity", mTpHe.getActivity());
            contentValues.put("Activity_Code", mTpHe.getActivity_Code());
            contentValues.put("TP_Day", mTpHe.getTP_Day());
            contentValues.put("TP_Id", mTpHe.getTP_Id());
            contentValues.put("Work_Place", mTpHe.getWork_Area());
            contentValues.put("Meeting_Place", mTpHe.getMeeting_Place());
            contentValues.put("Meeting_Time", mTpHe.getMeeting_Time());
            contentValues.put("CP_Name", mTpHe.getCP_Name());
            contentValues.put("Is_Weekend", mTpHe.getIs_Weekend());
            contentValues.put("Is_Holiday", mTpHe.getIs_Holiday());
            contentValues.put("Remarks", mTpHe.getRemarks());

            long TP_Entry_Id = database.insert("tran_TP_Header", null, contentValues);
            mTpHe.setTP_Entry_Id((int) TP_Entry_Id);
        } catch (Throwable t) {
            LOG_TRACER.e(t.toString());
        } finally {
            DBConnectionClose();
        }
        return mTpHe;
    }

    /**
     * The failure text comes from the body's message when there is a body, otherwise from the HTTP
     * response message.
     */
    public void GetRefreshedTPAccompanistDetails(TPParameterV61 parameter) {
        TourPlannerService mTpService = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
        Call<APIResponse<TPAccompanist>> call = mTpService.getTPAccompanistDetails(parameter);
        call.enqueue(new Callback<APIResponse<TPAccompanist>>() {
            @Override
            public void onResponse(Response<APIResponse<TPAccompanist>> response, Retrofit retrofit) {
                APIResponse<TPAccompanist> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<TPAccompanist> mTPAcc = apiResponse.getResult();
                    getTPAccomapnistCB.GetTPAccompanistSuccessCB(mTPAcc);
                } else {
                    getTPAccomapnistCB.GetTPAccompanistFailureCB(apiResponse != null ? apiResponse.getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LOG_TRACER.e(t.toString());
                getTPAccomapnistCB.GetTPAccompanistFailureCB(t.toString());
            }
        });
    }

    /**
     * Appends downloaded accompanists and links each to its header through getTPEntryId, which
     * yields -1 when no header has that TP_Id. A null or empty list does nothing, and errors stop
     * the loop silently.
     */
    public void insertRefreshedTPAccompanist(List<TPAccompanist> tpAccompanistList) {
        if (tpAccompanistList != null && tpAccompanistList.size() > 0) {
            try {
                DBConnectionOpen();
                ContentValues cv = new ContentValues();
                for (TPAccompanist accompanist : tpAccompanistList) {
                    cv.clear();
                    int entryId = getTPEntryId(accompanist.getTP_Id());
                    cv.put("ACC_REGION_CODE", accompanist.getAcc_Region_Code());
                    cv.put("ACC_USER_CODE", accompanist.getAcc_User_Code());
                    cv.put("ACC_USER_NAME", accompanist.getAcc_User_Name());
                    cv.put("ACC_USER_TYPE_NAME", accompanist.getAcc_User_Type_Name());
                    cv.put("ACC_USER_TYPE_CODE", accompanist.getAcc_UserTypeCode());
                    cv.put("IS_ONLY_FOR_DOCTOR", accompanist.getIs_Only_For_Doctor());
                    cv.put("ACC_EMPLOYEE_NAME", accompanist.getAcc_User_Name());
                    cv.put("TP_Id", accompanist.getTP_Id());
                    cv.put("TP_Entry_Id", entryId);
                    database.insert("tran_TP_Accompanist", null, cv);
                }
            } catch (Throwable ignored) {
            }
            DBConnectionClose();
        }
    }

    /**
     * Deletes holiday headers between two dates inclusive. TP_Date is compared as text, so the
     * bounds must use the stored date format.
     */
    public void clearAllHolidays(String startDate, String endDate) {
        DBConnectionOpen();
        try {
            String query = "delete from tran_TP_Header  where Is_Holiday=1 And TP_Date >=? and TP_Date <=?";
            database.execSQL(query, new Object[]{startDate, endDate});
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Is_WeekEnd matches the Is_Weekend column, since SQLite ignores case in names. It uses the
     * same text date range as clearAllHolidays.
     */
    public void clearAllHWeekEnds(String startDate, String endDate) {
        DBConnectionOpen();
        try {
            String query = "delete from tran_TP_Header  where Is_WeekEnd=1 And TP_Date >=? and TP_Date <=?";
            database.execSQL(query, new Object[]{startDate, endDate});
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Removes all accompanists of one entry in its own connection; errors are swallowed.
     */
    public void deleteTPAccompanistByTPEntry(int tpEntryId) {
        DBConnectionOpen();
        try {
            database.delete("tran_TP_Accompanist",
                    "TP_Entry_Id=?",
                    new String[]{String.valueOf(tpEntryId)});
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reports status-1 SFC lists to getTPSFCCB, with the same texts as GetTPSFCDetailsFromAPI.
     */
    public void GetRefreshedTPSFCDetailsFromAPI(final TPParameterV61 tpParameter) {
        RetrofitAPIBuilder.getInstance().
                create(TourPlannerService.class).
                getTPSFCDetailsV61(tpParameter)
                .enqueue(new Callback<APIResponse<TPSFC>>() {
                    @Override
                    public void onResponse(Response<APIResponse<TPSFC>> response, Retrofit retrofit) {
                        APIResponse<TPSFC> sfcHolderModel = response.body();
                        if (sfcHolderModel != null && sfcHolderModel.getStatus() == 1) {
                            List<TPSFC> tpSFCList = sfcHolderModel.getResult();
                            getTPSFCCB.GetTpSFCSuccessCB(tpSFCList);
                        } else {
                            getTPSFCCB.GetTpSFCFailureCB("No Record Found");

                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        getTPSFCCB.GetTpSFCFailureCB("Error");
                    }
                });
    }

    /**
     * Appends downloaded places without clearing, and links each to its header through
     * getTPEntryId (-1 when the TP_Id has no header).
     */
    public void insertRefreshedTPSFC(List<TPSFC> tpSFCList) {
        try {
            DBConnectionOpen();
            ContentValues tpSFCValues = new ContentValues();
            for (TPSFC tpSfc : tpSFCList) {
                tpSFCValues.clear();
                int entryId = getTPEntryId(tpSfc.getTP_Id());
                tpSFCValues.put("From_Place", tpSfc.getFrom_Place());
                tpSFCValues.put("To_Place", tpSfc.getTo_Place());
                tpSFCValues.put("Travel_Mode", tpSfc.getTravel_Mode());
                tpSFCValues.put("SFC_Category_Mode", tpSfc.getSFC_Category_name());
                tpSFCValues.put("Distance", tpSfc.getDistance());
                tpSFCValues.put("Distance_Fare_Code", tpSfc.getDistance_fare_Code());
                tpSFCValues.put("SFC_Version", tpSfc.getSFC_Version());
                tpSFCValues.put("SFC_Region_Code", tpSfc.getSFC_Region_Code());
                tpSFCValues.put("TP_Id", tpSfc.getTP_Id());
                tpSFCValues.put("TP_Entry_Id", entryId);
                long rowInserted = database.insert("tran_TP_SFC", null, tpSFCValues);
                int rowInsertedInt = ((rowInserted < -1) ? -1 : (rowInserted == -1) ? 0 : 1);

            }
        } catch (Exception use) {
            DBConnectionClose();
        } finally {
            DBConnectionClose();

        }
    }

    public void deleteTPSFCByTpEntryId(int tpEntryId) {
        DBConnectionOpen();
        try {
            database.delete("tran_TP_SFC",
                    "TP_Entry_Id=?",
                    new String[]{String.valueOf(tpEntryId)});
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * An empty body is passed on as a null success, so getTpDoctorsCB must accept null.
     */
    public void GetRefreshedTPDoctorsFromAPI(TPParameterV61 tpParameter) {

        RetrofitAPIBuilder.getInstance().
                create(TourPlannerService.class).
                getTPDoctorsDetails(tpParameter).
                enqueue(new Callback<APIResponse<TPDoctors>>() {

                    @Override
                    public void onResponse(Response<APIResponse<TPDoctors>> response, Retrofit retrofit) {

                        if (response != null) {
                            APIResponse<TPDoctors> holderModel = response.body();
                            List<TPDoctors> tpDoctorsList = holderModel != null ? holderModel.getResult() : null;
                            getTpDoctorsCB.GetTpDoctorsSuccessCB(tpDoctorsList);
                        } else {
                            getTpDoctorsCB.GetTpDoctorsSuccessCB(null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        getTpDoctorsCB.GetTpDoctorsFailureCB("Problem in Getting Doctor Details");
                    }
                });
    }

    /**
     * Appends downloaded doctors and links each to its header by TP_Id, like insertRefreshedTPSFC.
     * Errors end the loop without a report.
     */
    public void inserRefreshedTpDoctors(List<TPDoctors> tpDoctorsList) {
        DBConnectionOpen();
        try {
            ContentValues tpDoctorsValues = new ContentValues();
            for (TPDoctors doctors : tpDoctorsList) {
                tpDoctorsValues.clear();
                int entryId = getTPEntryId(doctors.getTP_Id());
                tpDoctorsValues.put("TP_Date", doctors.getTP_Date());
                tpDoctorsValues.put("Doctor_Code", doctors.getDoctor_Code());
                tpDoctorsValues.put("Doctor_Region_Code", doctors.getDoctor_Region_Code());
                tpDoctorsValues.put("Doctor_Name", doctors.getDoctor_Name());
                tpDoctorsValues.put("Speciality_Name", doctors.getSpeciality_Name());
                tpDoctorsValues.put("Category_Name", doctors.getCategory_Name());
                tpDoctorsValues.put("Category_Code", doctors.getCategory_Code());
                tpDoctorsValues.put("Doctor_Region_Name", doctors.getRegion_Name());
                tpDoctorsValues.put("MDL_Number", doctors.getMDL());
                tpDoctorsValues.put("TP_Id", doctors.getTP_Id());
                tpDoctorsValues.put("TP_Entry_Id", entryId);
                long rowInserted = database.insert("tran_TP_Doctors", null, tpDoctorsValues);
                int rowInsertedInt = ((rowInserted < -1) ? -1 : (rowInserted == -1) ? 0 : 1);
            }
        } catch (Exception exception) {
            exception.getMessage();
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Removes only the header row; the entry's child rows stay until their own deletes run.
     */
    public void deleteTPHeaderBasedOnTPEntryId(int rowId) {
        String DELETE_TP_HEADER = "DELETE FROM tran_TP_Header WHERE TP_Entry_Id=" + rowId;
        try {
            DBConnectionOpen();
            database.execSQL(DELETE_TP_HEADER);
        } catch (Throwable ignored) {
        }
        DBConnectionClose();
    }

    /**
     * The INNER JOIN keeps only accompanists with a mst_Accompanist_Details row, and takes
     * Employee_name from there.
     */
    public void fetchDoctorAccompanist(Integer TPEntry_Id) {
        List<TPAccompanist> tpAccompanists = new ArrayList<>();
        try {
            DBConnectionOpen();
            Log.d("testing", "DVR ID" + TPEntry_Id);
            String DOC_ACC = "SELECT " +
                    "DA.TP_Id," +
                    "DA.TP_ACCOMPANIST_ID," +
                    "DA.TP_Entry_Id," +
                    "DA.ACC_USER_NAME," +
                    "DA.ACC_REGION_CODE," +
                    "DA.ACC_USER_CODE," +
                    " DA.ACC_USER_TYPE_NAME," +
                    "DA.IS_ONLY_FOR_DOCTOR," +
                    " M.Employee_name," +
                    "M.Region_Name " +
                    " FROM tran_TP_Accompanist DA " +
                    "INNER JOIN " +
                    "mst_Accompanist_Details M " +
                    "on " +
                    "M.Region_Code" +
                    "=" +
                    "DA.ACC_REGION_CODE" +
                    " AND " +
                    "M.User_Code" +
                    "=" +
                    "DA.ACC_USER_CODE" +
                    " " +
                    " WHERE " +
                    " DA.TP_Entry_Id" +
                    "=" + TPEntry_Id;
            Log.d("Doctor Acc Query", DOC_ACC);
            Cursor cursor = database.rawQuery(DOC_ACC, null);
            tpAccompanists = getDoctorAccompanist(cursor);
            cursor.close();
            getDoctorAccompanist.getDoctorAccompanistSuccessCB(tpAccompanists);
            Log.d("testing", "Get Accomp By DCR ID " + tpAccompanists.size());
        } catch (Throwable exception) {
            getDoctorAccompanist.getDoctorAccompanistFailureCB(exception.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Calls moveToFirst before checking the count; with no rows the loop is skipped.
     * IS_ONLY_FOR_DOCTOR is read as an int and turned into text, so a stored 1 becomes "1".
     */
    public List<TPAccompanist> getDoctorAccompanist(Cursor cursor) {
        List<TPAccompanist> tpAccompanistList = new ArrayList<>();
        cursor.moveToFirst();
        Integer fieldTPAccompanistId = cursor.getColumnIndex("TP_ACCOMPANIST_ID");
        Integer fieldRegionCode = cursor.getColumnIndex("ACC_REGION_CODE");
        Integer fieldUserTypeName = cursor.getColumnIndex("ACC_USER_TYPE_NAME");
        Integer fieldOnlyForDoctor = cursor.getColumnIndex("IS_ONLY_FOR_DOCTOR");
        Integer fieldAccUserName = cursor.getColumnIndex("ACC_USER_NAME");
        Integer fieldAccEmployeeName = cursor.getColumnIndex("Employee_name");
        Integer fieldTpEntryId = cursor.getColumnIndex("TP_Entry_Id");
        Integer fieldAccUserCode = cursor.getColumnIndex("ACC_USER_CODE");
        if (cursor.getCount() > 0) {
            do {
                TPAccompanist dva = new TPAccompanist();
                if (fieldTpEntryId != -1) {
                    dva.setTP_Entry_Id(cursor.getInt(fieldTpEntryId));
                }
                dva.setTP_Accompanist_Id(cursor.getInt(fieldTPAccompanistId));
                dva.setAcc_User_Name(cursor.getString(fieldAccUserName));
                dva.setAcc_Employee_Name(cursor.getString(fieldAccEmployeeName));
                dva.setAcc_Region_Code(cursor.getString(fieldRegionCode));
                dva.setAcc_User_Type_Name(cursor.getString(fieldUserTypeName));
                dva.setIs_Only_For_Doctor(String.valueOf(cursor.getInt(fieldOnlyForDoctor)));
                dva.setAcc_User_Code(cursor.getString(fieldAccUserCode));
                tpAccompanistList.add(dva);
            } while (cursor.moveToNext());
        }
        return tpAccompanistList;
    }

    public void setDoctorAccompanistCB(GetDoctorAccompanistCB getDoctorAccompanist) {
        this.getDoctorAccompanist = getDoctorAccompanist;
    }

    /**
     * Returns every header on the date as a list, possibly empty, or null when the read throws.
     */
    public List<TPHeader> getTPHeaderBasedOnDate(String tpDate) {
        List<TPHeader> tpHeaders = null;
        DBConnectionOpen();
        try {
            String TP_HEADER_SQL = "SELECT * FROM tran_TP_Header WHERE TP_Date=?";
            Cursor tpHeaderCursor = database.rawQuery(TP_HEADER_SQL, new String[]{String.valueOf(tpDate)});
            tpHeaders = getTPHeaderDetailsFromCursor(tpHeaderCursor);
            tpHeaderCursor.close();
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
        return tpHeaders;
    }

    /**
     * Runs on the open connection. Example: changeTheTPStatus(42, 3) sets Status 3 and TP_Id 0 on
     * entry 42, which moves it out of TP_Id > 0 queries and into TP_Id = 0 ones such as
     * getTPCountForLogout.
     */
    public void changeTheTPStatus(int rowId, int status) {
        String sql = "UPDATE tran_TP_Header SET Status = " + status + ", TP_Id = 0 WHERE TP_Entry_Id = " + rowId;
        database.execSQL(sql);
    }

    /**
     * Opens its own connection and marks the entry Status 3 with TP_Id 0. Only failures are
     * reported.
     */
    public void changeTheTPStatusToDraftFromEditClick(int rowId, int statusType) {
        DBConnectionOpen();
        try {
            changeTheTPStatus(rowId, 3);
        } catch (Exception exception) {
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(exception.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Same update as changeTheTPStatus, also on the connection the caller holds open.
     */
    public void changeTheTPStatusFromEditClick(int rowId, int status) {
        String sql = "UPDATE tran_TP_Header SET Status = " + status + ", TP_Id = 0 WHERE TP_Entry_Id = " + rowId;
        database.execSQL(sql);
    }

    /**
     * Marks the entry Status 2 with TP_Id 0, the combination getAppliedMonthWiseCount and
     * getTPHeadersByMonth select, and reports a fixed 2.
     */
    public void updateTheTPStatus(int rowId, int statusType) {
        DBConnectionOpen();
        try {
            changeTheTPStatus(rowId, 2);
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(2);
        } catch (Exception exception) {
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(exception.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Replaces one entry's places. The list must be non-empty, since the entry id to clear comes
     * from its first element, and an empty list throws at get(0) before anything is deleted.
     */
    public void insertTPSFCBasedOnTPEntryId(List<TPSFC> tpsfcList) {
        DBConnectionOpen();
        try {
            ContentValues tpSFCValues = new ContentValues();
            database.delete("tran_TP_SFC", "TP_Entry_Id=?", new String[]{String.valueOf(tpsfcList.get(0).getTP_Entry_Id())});
            for (TPSFC sfc : tpsfcList) {
                tpSFCValues.clear();
                tpSFCValues.put("TP_Entry_Id", sfc.getTP_Entry_Id());
                tpSFCValues.put("From_Place", sfc.getFrom_Place());
                tpSFCValues.put("To_Place", sfc.getTo_Place());
                tpSFCValues.put("Travel_Mode", sfc.getTravel_Mode());
                tpSFCValues.put("SFC_Category_Mode", sfc.getSFC_Category_name());
                tpSFCValues.put("Distance", sfc.getDistance());
                tpSFCValues.put("Distance_Fare_Code", sfc.getDistance_fare_Code());
                tpSFCValues.put("SFC_Version", sfc.getSFC_Version());
                tpSFCValues.put("SFC_Region_Code", sfc.getSFC_Region_Code());
                tpSFCValues.put("TP_Id", sfc.getTP_Id());
                database.insert("tran_TP_SFC", null, tpSFCValues);
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Replaces the doctors of the entry named by the first element; an empty list throws at
     * get(0), which is logged.
     */
    public void insertTPDoctorsBasedOnTPEntryId(List<TPDoctors> tpDoctorsList) {
        DBConnectionOpen();
        try {
            ContentValues tpDoctorsValues = new ContentValues();
            database.delete("tran_TP_Doctors",
                    "TP_Entry_Id=?",
                    new String[]{String.valueOf(tpDoctorsList.get(0).getTP_Entry_Id())});
            for (TPDoctors doctors : tpDoctorsList) {
                tpDoctorsValues.clear();
                tpDoctorsValues.put("TP_Date", doctors.getTP_Date());
                tpDoctorsValues.put("Doctor_Name", doctors.getDoctor_Name());
                tpDoctorsValues.put("MDL_NUMBER", doctors.getMDL());
                tpDoctorsValues.put("Category_Code", doctors.getCategory_Code());
                tpDoctorsValues.put("CATEGORY_NAME", doctors.getCategory_Name());
                tpDoctorsValues.put("SPECIALITY_NAME", doctors.getSpeciality_Name());
                tpDoctorsValues.put("Doctor_Code", doctors.getDoctor_Code());
                tpDoctorsValues.put("Doctor_Region_Code", doctors.getDoctor_Region_Code());
                tpDoctorsValues.put("Doctor_Region_Name", doctors.getRegion_Name());
                tpDoctorsValues.put("TP_Id", doctors.getTP_Id());
                tpDoctorsValues.put("TP_Entry_Id", doctors.getTP_Entry_Id());
                database.insert("tran_TP_Doctors", null, tpDoctorsValues);
            }
        } catch (Exception use) {
            LOG_TRACER.e(use);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Replaces the accompanists of the entry named by the first element. This path stores the
     * employee name from getAcc_Employee_Name.
     */
    public void insertTPAccompanistInsertBasedOnTPEntryId(List<TPAccompanist> tpAccompanistList) {
        DBConnectionOpen();
        try {
            database.delete("tran_TP_Accompanist",
                    "TP_Entry_Id=?",
                    new String[]{String.valueOf(tpAccompanistList.get(0).getTP_Entry_Id())});

            ContentValues cv = new ContentValues();
            for (TPAccompanist accompanist : tpAccompanistList) {
                cv.clear();
                cv.put("ACC_REGION_CODE", accompanist.getAcc_Region_Code());
                cv.put("ACC_USER_CODE", accompanist.getAcc_User_Code());
                cv.put("ACC_USER_NAME", accompanist.getAcc_User_Name());
                cv.put("ACC_USER_TYPE_NAME", accompanist.getAcc_User_Type_Name());
                cv.put("ACC_USER_TYPE_CODE", accompanist.getAcc_UserTypeCode());
                cv.put("IS_ONLY_FOR_DOCTOR", accompanist.getIs_Only_For_Doctor());
                cv.put("ACC_EMPLOYEE_NAME", accompanist.getAcc_Employee_Name());
                cv.put("TP_Id", accompanist.getTP_Id());
                cv.put("TP_Entry_Id", accompanist.getTP_Entry_Id());
                database.insert("tran_TP_Accompanist", null, cv);
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Appends products as samples. Each sample gets the TP_Doctor_Id found by TP_Id, doctor code
     * and region, or -1 when the doctor is not stored yet.
     */
    public void tpDoctorsProductsBasedOnTPEntryId(List<TPProduct> tpProducts) {
        DBConnectionOpen();
        try {
            ContentValues tpDoctorsProductValues = new ContentValues();
            for (TPProduct products : tpProducts) {
                tpDoctorsProductValues.clear();
                int doctorId = GetTPDoctorId(products.getTP_Id(), products.getDoctor_Code(), products.getDoctor_Region_Code());
                tpDoctorsProductValues.put("TP_Id", products.getTP_Id());
                tpDoctorsProductValues.put("TP_Doctor_Id", doctorId);
                tpDoctorsProductValues.put("TP_Entry_Id", products.getTP_Entry_Id());
                tpDoctorsProductValues.put("Product_Name", products.getProduct_Name());
                tpDoctorsProductValues.put("Quantity", products.getQuantity_Provided());
                tpDoctorsProductValues.put("Product_Code", products.getProduct_Code());
                tpDoctorsProductValues.put("Doctor_Region_Code", products.getDoctor_Region_Code());
                tpDoctorsProductValues.put("Doctor_Code", products.getDoctor_Code());
                database.insert("tran_TP_Samples", null, tpDoctorsProductValues);
            }
        } catch (Exception use) {
            LOG_TRACER.e(use);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Counts entries with Status 2 and TP_Id 0 per month and year; for example three such rows in
     * month "03" give one model with month 3 and count 3. Returns null when the query throws.
     */
    public List<TPUploadModel> getAppliedMonthWiseCount() {
        List<TPUploadModel> tpSummaryInfoList = null;
        StringBuilder query = new StringBuilder()
                .append("SELECT Year, CAST(Month AS INTEGER), COUNT(TP_Entry_Id) As CountOfTPs")
                .append(" FROM (")
                .append(" SELECT strftime('%m',").append("Date(TP_Date)) AS Month, ")
                .append("strftime('%Y',").append("Date(TP_Date)) AS Year, TP_Entry_Id ")
                .append("FROM tran_TP_Header ")
                .append("WHERE Status=2 AND TP_Id = 0 ) Group By Month ,Year");
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query.toString(), null);
            tpSummaryInfoList = getMonthWiseCount(cursor);
            cursor.close();
        } catch (Exception e) {
            LOG_TRACER.e(e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return tpSummaryInfoList;
    }

    private List<TPUploadModel> getMonthWiseCount(Cursor cursor) {
        List<TPUploadModel> tpSummaryInfoList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The month column has no alias, so SQLite names it by its expression text; adding an
            // alias would need this lookup changed too.
            int columnIndexOfMonth = cursor.getColumnIndex("CAST(Month AS INTEGER)");
            int columnIndexOfYear = cursor.getColumnIndex("Year");
            int columnIndexOfCount = cursor.getColumnIndex("CountOfTPs");
            do {
                TPUploadModel tpSummaryInfo = new TPUploadModel();
                tpSummaryInfo.appliedMonth = cursor.getInt(columnIndexOfMonth);
                tpSummaryInfo.appliedYear = cursor.getInt(columnIndexOfYear);
                tpSummaryInfo.appliedCount = cursor.getInt(columnIndexOfCount);
                tpSummaryInfoList.add(tpSummaryInfo);
            } while (cursor.moveToNext());
        }
        return tpSummaryInfoList;
    }

    /**
     * Lists Status 2 headers between the two bounds DateHelper.getStartOrLastDate gives for date.
     * For upload every such row counts; otherwise only TP_Id 0 rows, sorted by date ascending.
     * Returns null when the query throws.
     */
    public List<TPHeader> getTPHeadersByMonth(String date, boolean isTPUpload) {
        DBConnectionOpen();
        List<TPHeader> tpHeaderList = null;
        try {
            final StringBuilder builder = new StringBuilder();
            builder.append("SELECT * FROM tran_TP_Header WHERE DATE(TP_Date) >=DATE('")
                    .append(DateHelper.getStartOrLastDate(date, false))
                    .append("') AND DATE(TP_Date) <= DATE('")
                    .append(DateHelper.getStartOrLastDate(date, true))
                    .append("') AND Status = 2 ");
            if (!isTPUpload) {
                builder.append(" AND TP_Id = 0 ORDER BY DATE(TP_Date) ASC");
            }

            final String sqlQuery = builder.toString();
            final Cursor cursor = database.rawQuery(sqlQuery, null);
            tpHeaderList = getTPHeaderDetailsFromCursor(cursor);
            cursor.close();
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return tpHeaderList;
    }

    /**
     * Runs on the open connection and pastes tableName into the query. GROUP BY returns each TP_Id
     * above 0 once.
     */
    public List<Integer> GetTPIds(String tableName) {
        final Cursor cursor = database.rawQuery(" SELECT TP_Id FROM " + tableName + " WHERE TP_Id >0 GROUP BY TP_Id", null);
        final List<Integer> tpIds = getTPIdsFromCursor(cursor);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return tpIds;
    }

    /**
     * Reads the first column of each row as an int.
     */
    private List<Integer> getTPIdsFromCursor(Cursor cursor) {
        List<Integer> tpIds = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                final Integer tpId = cursor.getInt(0);
                tpIds.add(tpId);
            } while (cursor.moveToNext());
        }
        return tpIds;
    }

    /**
     * Sets each child row's TP_Entry_Id to the entry id of the header with the same TP_Id, in one
     * transaction. Example: doctors with TP_Id 57 get the TP_Entry_Id of the header whose TP_Id is
     * 57, or -1 when there is none.
     */
    public void TPEntryIdMigration(String QueryType) {
        DBConnectionOpen();
        StringBuilder query = new StringBuilder();
        try {

            database.beginTransaction();
            List<Integer> TPIdList = GetTPIds(QueryType);
            for (int TPId : TPIdList) {
                query.setLength(0);
                int entryId = getTPEntryId(TPId);
                query.append(" UPDATE  ");
                query.append(QueryType);
                query.append(" SET TP_Entry_Id = ");
                query.append(entryId);
                query.append(" WHERE TP_Id = ");
                query.append(TPId);
                database.execSQL(query.toString());
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally
        {
            database.endTransaction();
            DBConnectionClose();
        }
    }

    /**
     * Updates the remarks only; the status and TP_Id stay unchanged.
     */
    public void updateTPRemarks(String remarks, int entryId) {
        String remak = "UPDATE tran_TP_Header SET Remarks = ? WHERE TP_Entry_Id = ?";
        try {
            DBConnectionOpen();
            database.execSQL(remak, new Object[]{remarks, entryId});
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Counts Status 1 headers on the date for one activity; the activity is pasted into the query
     * as a number.
     */
    public int getTPApprovedCount(String date,int Activity) {
        int tpAapprovedCount = 0;
        try {
            DBConnectionOpen();
            String tpApprovedCount = " SELECT COUNT(*) AS tpApprovedCount FROM tran_TP_Header WHERE TP_Date = ? AND Activity = " + Activity+" AND Status = 1";

            Cursor cursor = database.rawQuery(tpApprovedCount, new String[]{date});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                tpAapprovedCount = cursor.getInt(cursor.getColumnIndex("tpApprovedCount"));
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return tpAapprovedCount;
    }

    /**
     * Counts how many stored unfreeze rows match the date, 0 when none.
     */
    public int getTPUnfreezeDatesCount(String date) {
        int tpAapprovedCount = 0;
        try {
            DBConnectionOpen();

            String tpApprovedCount = " SELECT COUNT(*) AS tpApprovedCount FROM tran_TP_Unfreeze_Dates WHERE TP_Date = ?";

            Cursor cursor = database.rawQuery(tpApprovedCount, new String[]{date});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                tpAapprovedCount = cursor.getInt(cursor.getColumnIndex("tpApprovedCount"));
            }
            cursor.close();

        } finally {
            DBConnectionClose();
        }
        return tpAapprovedCount;
    }

    /**
     * Matches doctors through the TP_Id of headers in the date range, so it must run before
     * deleteTPHeadersforMonth, or the subquery finds nothing. Dates compare as text.
     */
    public void deleteTPDoctorsforMonth(TPParameterV61 tpParameterV6) {
        String deleteQuery = "DELETE FROM tran_TP_Doctors WHERE TP_Id in (SELECT TP_Id from tran_TP_Header WHERE TP_Date >= ? AND TP_Date <= ?)";
        try {
            DBConnectionOpen();
            database.execSQL(deleteQuery, new Object[]{tpParameterV6.getStartDate(), tpParameterV6.getEndDate()});

        } catch (Throwable e) {
            LOG_TRACER.d(e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Same rule as deleteTPDoctorsforMonth: run it while the month's headers still exist.
     */
    public void deleteTPSFCforMonth(TPParameterV61 tpParameterV6) {
        String deleteQuery = "DELETE FROM tran_TP_SFC WHERE TP_Id in (SELECT TP_Id from tran_TP_Header WHERE TP_Date >= ? AND TP_Date <= ?)";
        try {
            DBConnectionOpen();
            database.execSQL(deleteQuery, new Object[]{tpParameterV6.getStartDate(), tpParameterV6.getEndDate()});

        } catch (Throwable e) {
            // failures are ignored
        } finally {
            DBConnectionClose();
        }
    }
    /**
     * Same rule as deleteTPDoctorsforMonth: run it while the month's headers still exist.
     */
    public void deleteTPAccompanistMonth(TPParameterV61 tpParameterV6) {
        String deleteQuery = "DELETE FROM tran_TP_Accompanist WHERE TP_Id in (SELECT TP_Id from tran_TP_Header WHERE TP_Date >= ? AND TP_Date <= ?)";
        try {
            DBConnectionOpen();
            database.execSQL(deleteQuery, new Object[]{tpParameterV6.getStartDate(), tpParameterV6.getEndDate()});

        } catch (Throwable e) {
            // failures are ignored
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Run after the child deletes for the same range, since they find their rows through these
     * headers.
     */
    public void deleteTPHeadersforMonth(TPParameterV61 tpParameterV6) {
        String deleteQuery ="DELETE FROM tran_TP_Header WHERE TP_Date >= ? AND TP_Date <= ?";
        try {
            DBConnectionOpen();
            database.execSQL(deleteQuery, new Object[]{tpParameterV6.getStartDate(), tpParameterV6.getEndDate()});

        } catch (Throwable e) {
            // failures are ignored
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Appends headers built from DCR data in separate commits. Status is not written, and each row
     * gets a fresh TP_Entry_Id.
     */
    public void TPHeaderInsertFromDCR(List<TPHeader> tpHeaderList) {
        DBConnectionOpen();
        try {
            ContentValues cv = new ContentValues();
            for (TPHeader tpHeader : tpHeaderList) {
                cv.clear();
                cv.put("TP_Date", tpHeader.getTP_Date());
                cv.put("CP_Id", tpHeader.getCP_Id());
                cv.put("CP_Code", tpHeader.getCP_Code());
                cv.put("Category_Code", tpHeader.getCategory_Code());
                cv.put("Activity", tpHeader.getActivity());
                cv.put("Activity_Code", tpHeader.getActivity_Code());
                cv.put("TP_Day", tpHeader.getTP_Day());
                cv.put("TP_Id", tpHeader.getTP_Id());
                cv.put("Work_Place", tpHeader.getWork_Area());
                database.insert("tran_TP_Header", null, cv);
            }
        } finally {
            DBConnectionClose();
        }
    }

    public void setMonthWisePendingCount(getMonthWisePendingCount getMonthWisePendingCount) {
        this.getMonthWisePendingCount = getMonthWisePendingCount;
    }

    /**
     * Offline, the failure listener gets the no-connection text at once. Online, only status 1
     * reaches success.
     */
    public void callMonthWisePendingCountService(String startDate, String endDate, int regionCodeType) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            retrofit_2 = RetrofitAPIBuilder.getInstance();
            retrofit_2.create(TourPlannerService.class).getTPMonthWiseCount(startDate, endDate, regionCodeType).enqueue(new Callback<APIResponse<TPHeader>>() {
                @Override
                public void onResponse(Response<APIResponse<TPHeader>> response, Retrofit retrofit) {
                    APIResponse<TPHeader> baseInsertResponse = response.body();
                    if (baseInsertResponse != null && baseInsertResponse.getStatus() == 1) {
                        java.util.List<TPHeader> tpHeaderList = baseInsertResponse.getResult();
                        getMonthWisePendingCount.onMonthWisePendingCountSuccessCB(tpHeaderList);
                    } else {
                        getMonthWisePendingCount.onMonthWisePendingCountFailureCB("Error occured ..");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getMonthWisePendingCount.onMonthWisePendingCountFailureCB(t.getMessage());
                }
            });
        } else {
            getMonthWisePendingCount.onMonthWisePendingCountFailureCB("No Internet Connection");
        }
    }

    /**
     * Appends accompanists without TP_Entry_Id; the employee name column takes the user name.
     */
    public void TPAccompanistInsertFromDCR(List<TPAccompanist> tpHeaderList) {
        DBConnectionOpen();
        try {

            ContentValues cv = new ContentValues();
            for (TPAccompanist tpHeader : tpHeaderList) {
                cv.clear();
                cv.put("ACC_REGION_CODE", tpHeader.getAcc_Region_Code());
                cv.put("ACC_USER_CODE", tpHeader.getAcc_User_Code());
                cv.put("ACC_USER_NAME", tpHeader.getAcc_User_Name());
                cv.put("ACC_USER_TYPE_NAME", tpHeader.getAcc_User_Type_Name());
                cv.put("ACC_USER_TYPE_CODE", tpHeader.getAcc_UserTypeCode());
                cv.put("IS_ONLY_FOR_DOCTOR", tpHeader.getIs_Only_For_Doctor());
                cv.put("ACC_EMPLOYEE_NAME", tpHeader.getAcc_User_Name());
                cv.put("TP_Id", tpHeader.getTP_Id());
                database.insert("tran_TP_Accompanist", null, cv);
            }
        } finally {
            DBConnectionClose();
        }
    }
    /**
     * Wipes every SFC row, then inserts rows with their given TP_SFC_Id. A repeated id makes
     * insert return -1 for that row.
     */
    public void TPSFCBulkInsertFromDCR(List<TPSFC> tpHeaderList) {
        DBConnectionOpen();
        try {
            database.delete("tran_TP_SFC", null, null);
            ContentValues cv = new ContentValues();
            for (TPSFC tpsfc : tpHeaderList) {
                cv.clear();
                cv.put("TP_SFC_Id",tpsfc.getTP_SFC_Id());
                cv.put("From_Place", tpsfc.getFrom_Place());
                cv.put("To_Place", tpsfc.getTo_Place());
                cv.put("Travel_Mode", tpsfc.getTravel_Mode());
                cv.put("SFC_Category_Mode", tpsfc.getSFC_Category_name());
                cv.put("Distance", tpsfc.getDistance());
                cv.put("Distance_Fare_Code", tpsfc.getDistance_fare_Code());
                cv.put("SFC_Version", tpsfc.getSFC_Version());
                cv.put("TP_Id", tpsfc.getTP_Id());
                database.insert("tran_TP_SFC", null, cv);
            }
        } finally {
            DBConnectionClose();
        }
    }
    /**
     * Appends doctors with their given TP_Doctor_Id and without TP_Entry_Id.
     */
    public void TPDoctorsBulkInsertFromDCR(List<TPDoctors> tpHeaderList) {
        DBConnectionOpen();
        try {

            ContentValues cv = new ContentValues();
            for (TPDoctors tpHeader : tpHeaderList) {
                cv.clear();
                cv.put("TP_Date",tpHeader.getTP_Date());
                cv.put("TP_Doctor_Id", tpHeader.getTP_Doctor_Id());
                cv.put("Doctor_Code", tpHeader.getDoctor_Code());
                cv.put("Doctor_Region_Code", tpHeader.getDoctor_Region_Code());
                cv.put("TP_Id",tpHeader.getTP_Id());
                database.insert("tran_TP_Doctors", null, cv);
            }
        } finally {
            DBConnectionClose();
        }
    }
    /**
     * Header fetch from the accompanist endpoint; status-1 lists go to getTPHeaderCB.
     */
    public void GetTPHeaderDetailsForAccFromAPI(final TPParameterV61 tpParameterV6) {
        TourPlannerService tourPlannerService = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
        tourPlannerService.getTPHeaderDetailsForAcc(tpParameterV6).enqueue(new Callback<APIResponse<TPHeader>>() {
            @Override
            public void onResponse(Response<APIResponse<TPHeader>> response, Retrofit retrofit) {
                APIResponse<TPHeader> baseInsertResponse = response.body();
                if (baseInsertResponse != null && baseInsertResponse.getStatus() == 1) {
                    java.util.List<TPHeader> tpHeaderList = baseInsertResponse.getResult();
                    getTPHeaderCB.GetTPHeaderSuccessCB(tpHeaderList);
                } else {
                    getTPHeaderCB.GetTPHeaderFailureCB("No Record Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getTPHeaderCB.GetTPHeaderFailureCB(t.getMessage());
            }
        });
    }

    /**
     * SFC fetch from the accompanist endpoint, with the same texts as the other SFC fetches.
     */
    public void GetTPSFCDetailsForAccFromAPI(final TPParameterV61 tpParameterV6) {
        TourPlannerService tourPlannerService = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
        tourPlannerService.getTPSFCDetailsForAcc(tpParameterV6).enqueue(new Callback<APIResponse<TPSFC>>() {
            @Override
            public void onResponse(Response<APIResponse<TPSFC>> response, Retrofit retrofit) {
                APIResponse<TPSFC> baseInsertResponse = response.body();
                if (baseInsertResponse != null && baseInsertResponse.getStatus() == 1) {
                    java.util.List<TPSFC> tpSfcs = baseInsertResponse.getResult();
                    getTPSFCCB.GetTpSFCSuccessCB(tpSfcs);
                } else {
                    getTPSFCCB.GetTpSFCFailureCB("No Record Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getTPSFCCB.GetTpSFCFailureCB("Error");
            }
        });
    }

    /**
     * Doctor fetch from the accompanist endpoint; status-1 lists go to getTpDoctorsCB.
     */
    public void GetTpDoctorDetailsForAccFromAPI(final TPParameterV61 tpParameterV6) {
        TourPlannerService tourPlannerService = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
        tourPlannerService.getTPDoctorsDetailsForAcc(tpParameterV6).enqueue(new Callback<APIResponse<TPDoctors>>() {
            @Override
            public void onResponse(Response<APIResponse<TPDoctors>> response, Retrofit retrofit) {
                APIResponse<TPDoctors> baseInsertResponse = response.body();
                if (baseInsertResponse != null && baseInsertResponse.getStatus() == 1) {
                    java.util.List<TPDoctors> tpDoctors = baseInsertResponse.getResult();
                    getTpDoctorsCB.GetTpDoctorsSuccessCB(tpDoctors);
                } else {
                    getTpDoctorsCB.GetTpDoctorsFailureCB("No Record Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getTpDoctorsCB.GetTpDoctorsFailureCB("Error");
            }
        });
    }

    //endregion

    public int getTPStatusForDate(String selectedDate) {
        // Returns the number of Status 1 headers on the date, 0 on any error.
        int count = 0;
        try {
            DBConnectionOpen();
            String query = "select TP_Entry_Id from tran_TP_Header where Status = 1 and TP_Date = ?";
            Cursor cursor = database.rawQuery(query, new String[]{selectedDate});
            count = cursor.getCount();
            cursor.close();
        } catch (Throwable e) {
        } finally {
            DBConnectionClose();
        }
        return count;
    }

    /**
     * Counts headers with TP_Id 0 and Activity above 0, the rows changed locally; 0 on error.
     */
    public int getTPCountForLogout(){
        int dcrMastersLength = 0;
        try {
            DBConnectionOpen();
            String getDCRMastersCountQuery = "SELECT count(*) FROM tran_TP_Header  WHERE TP_Id = 0 AND Activity > 0";
            Cursor cursor = database.rawQuery(getDCRMastersCountQuery, null);
            cursor.moveToFirst();
            dcrMastersLength = cursor.getInt(0);
            cursor.close();
        } catch (Exception ex) {
            Log.d("Get DCR Master Count", ex.getMessage());
        } finally {
            DBConnectionClose();
        }

       return dcrMastersLength;
    }

    /**
     * accountAssociations is used as the region code: it removes the accompanist matching entry,
     * region and user code, plus that region's doctors and samples under the entry.
     */
    public void deleteTPAccDoctorDetails(String accountAssociations, int parseInt,String tpAccUserCode) {
        final String DELETE_TP_ACCOMPANIST_BY_TP_ENTRY = "DELETE  from tran_TP_Accompanist where tran_TP_Accompanist.TP_Entry_Id = ? AND tran_TP_Accompanist.ACC_REGION_CODE = ? AND tran_TP_Accompanist.ACC_USER_CODE = ?";
        final String DELETE_TP_DOCTOR_BY_TP_ENTRY = "DELETE  from tran_TP_Doctors where tran_TP_Doctors.TP_Entry_Id = ? AND tran_TP_Doctors.Doctor_Region_Code = ?";
        final String DELETE_TP_SAMPLES_BY_TP_ENTRY = "DELETE  from tran_TP_Samples where tran_TP_Samples.TP_Entry_Id = ? AND tran_TP_Samples.Doctor_Region_Code = ?";
        final String entryId = String.valueOf(parseInt);
        try {
            DBConnectionOpen();
            database.execSQL(DELETE_TP_ACCOMPANIST_BY_TP_ENTRY, new Object[]{entryId, accountAssociations, tpAccUserCode});
            database.execSQL(DELETE_TP_DOCTOR_BY_TP_ENTRY, new Object[]{entryId, accountAssociations});
            database.execSQL(DELETE_TP_SAMPLES_BY_TP_ENTRY, new Object[]{entryId, accountAssociations});
        } catch (Exception e) {

        } finally {
            if (database.isOpen())
                DBConnectionClose();
        }
    }

    /**
     * TP_Entry_Id is AUTOINCREMENT, so SQLite never reuses an id after a header is deleted.
     */
    public static String CREATETPHeader() {
        return " CREATE TABLE IF NOT EXISTS tran_TP_Header" +
                " (TP_Entry_Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "TP_Id INTEGER  , " +
                "TP_Date TEXT, " +
                "CP_Code TEXT, " +
                "Category_Code TEXT, " +
                "Activity INTEGER, " +
                "Activity_Code TEXT," +
                "TP_Day TEXT," +
                "CP_Id INTEGER, " +
                "CP_Name TEXT," +
                "Work_Place TEXT, " +
                "Status INT, " +
                "Meeting_Place TEXT," +
                "Meeting_Time TEXT," +
                "UnApprove_Reason TEXT," +
                "TP_ApprovedBy TEXT," +
                "Approved_Date TEXT, " +
                "Is_Weekend INT, " +
                "Is_Holiday INT, " +
                "CATEGORY_NAME TEXT," +
                "Remarks TEXT)";
    }

    /**
     * Here TP_Id is the primary key, so each server plan id can appear only once.
     */
    public static String CREATETPHeaderTemp() {
        return " CREATE TABLE IF NOT EXISTS tran_TP_Header_temp" +
                " ( TP_Id INTEGER PRIMARY KEY , " +
                "TP_Date TEXT, " +
                "CP_Code TEXT, " +
                "Category_Code TEXT, " +
                "Activity INTEGER, " +
                "Activity_Code TEXT," +
                "TP_Day TEXT," +
                "CP_Id INTEGER, " +
                "Work_Place TEXT )";
    }

    /**
     * Each sample points to its doctor row through TP_Doctor_Id and to its header through
     * TP_Entry_Id.
     */
    public static String CREATETPSample() {
        return " CREATE TABLE IF NOT EXISTS tran_TP_Samples (TP_Sample_Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "TP_Id INTEGER  , " +
                "TP_Doctor_Id INTEGER, " +
                "TP_Entry_Id INTEGER, " +
                "Product_Name TEXT, " +
                "Quantity INT, " +
                "Product_Code TEXT," +
                "Doctor_Region_Code TEXT," +
                "Doctor_Code TEXT )";
    }

    public static String CREATETPUnfreezeDates() {
        return " CREATE TABLE IF NOT EXISTS tran_TP_Unfreeze_Dates (TP_Unfreeze_Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "TP_Date TEXT )";
    }

    /**
     * TP_Id is declared TEXT here, unlike the INTEGER or INT declarations in the other tables.
     */
    public static String CreateTPAccompanist() {
        String TP_ACCOMPANIST = "CREATE TABLE IF NOT EXISTS tran_TP_Accompanist" + "(" +
                "TP_ACCOMPANIST_ID" + " " + "INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "ACC_REGION_CODE" + " " + "TEXT," +
                "ACC_USER_CODE" + " " + "TEXT," +
                "ACC_USER_NAME" + " " + "TEXT," +
                "ACC_USER_TYPE_NAME" + " " + "TEXT," +
                "ACC_USER_TYPE_CODE" + " " + "TEXT, " +
                "IS_ONLY_FOR_DOCTOR" + " " + "INTEGER ," +
                "ACC_EMPLOYEE_NAME" + " " + "TEXT," +
                "TP_Id TEXT )";
        return TP_ACCOMPANIST;
    }

    /**
     * Base layout of tran_TP_Doctors, keyed by an autoincrement TP_Doctor_Id.
     */
    public static String CreateTPDoctors() {
        return " CREATE TABLE IF NOT EXISTS tran_TP_Doctors" +
                " ( TP_Doctor_Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Doctor_Code TEXT, " +
                "Doctor_Region_Code TEXT," +
                "TP_Date TEXT," +
                "TP_Id INT )";
    }

    /**
     * TP_SFC_Id is INTEGER PRIMARY KEY without AUTOINCREMENT, so a supplied id is kept, and
     * otherwise SQLite usually picks one above the current maximum.
     */
    public static String CreateTPSFC() {
        return " CREATE TABLE IF NOT EXISTS tran_TP_SFC" +
                " (TP_SFC_Id INTEGER PRIMARY KEY," +
                "From_Place TEXT, " +
                "To_Place TEXT, " +
                "Travel_Mode TEXT, " +
                "Distance INTEGER, " +
                "Distance_Fare_Code TEXT, " +
                "SFC_Version INTEGER, " +
                "SFC_Category_Mode TEXT, " +
                "TP_Id INT )";
    }

    public void leaveDetailsOnLine(List<TPHeader> leaveDetailsOnLine, String userName, String password, String entryDate) {

    }
}
