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

/**
 * Holds the tour plan table and column names, runs the tour plan API fetches and writes tour plan
 * data into the local SQLite tables. Each fetch reports to one callback field, which must be
 * non-null before its response arrives.
 */
public class TourPlannerRepository {

  public interface getMonthWisePendingCount {
    void onMonthWisePendingCountFailureCB(String message);

    void onMonthWisePendingCountSuccessCB(List<TPHeader> headers);
  }

  public interface GetDoctorAccompanistCB {
    void getDoctorAccompanistFailureCB(String message);

    void getDoctorAccompanistSuccessCB(List<TPAccompanist> accompanists);
  }

  public interface GetTPHeaderRefreshCB {
    void GetTPHeaderRefreshFailureCB(String message);

    void GetTPHeaderRefreshSuccessCB(List<TPHeader> headers);
  }

  public interface GetLeaveDetailsOnline {
    void GetLeaveDetailsOnlineFailure(String message);

    void GetLeaveDetailsOnlineSuccess(TPHeader header);
  }

  public interface InsertOrUpdateTPHeaderCB {
    void InsertOrUpdateTPHeaderFailureCB(String message);

    void InsertOrUpdateTPHeaderSuccessCB(int result);
  }

  public interface GetTPTotalCountAndUserWiseCount {
    void onFailure(String message);

    void onSuccess(APIResponse response);
  }

  public interface GetTPProduct {
    void GetTpProductFailure(String message);

    void GetTpProductSuccess(List<TPProduct> products);
  }

  public interface GetTpDoctorDetails {
    void GetTpDoctorFailure(String message);

    void GetTpDoctorSuccess(List<TPDoctors> doctors);
  }

  public interface GetTPAccompanistApproveCB {
    void GetTPAccompanistApproveFailureCB(String message);

    void GetTPAccompanistApproveSuccessCB(List<TPAccompanist> accompanists);
  }

  public interface GetTPHeaderApproveCB {
    void GetTPHeaderApproveFailureCB(String message);

    void GetTPHeaderApproveSuccessCB(List<TPHeader> headers);
  }

  public interface GetTPSampleCB {
    void getTPSampleSuccessCB(List<SampleProducts> samples);

    void getTpSampleFailure(String message);
  }

  public interface GetTPAccompanistCB {
    void GetTPAccompanistFailureCB(String message);

    void GetTPAccompanistSuccessCB(List<TPAccompanist> accompanists);
  }

  public interface GetTPHeaderCB {
    void GetTPHeaderFailureCB(String message);

    void GetTPHeaderSuccessCB(List<TPHeader> headers);
  }

  public interface GetTPSFCCB {
    void GetTpSFCFailureCB(String message);

    void GetTpSFCSuccessCB(List<TPSFC> sfcs);
  }

  public interface GetTpDoctorsCB {
    void GetTpDoctorsFailureCB(String message);

    void GetTpDoctorsSuccessCB(List<TPDoctors> doctors);
  }

  /**
   * getTPDateFailureCB may receive null, both for an empty response body and when the throwable
   * carries no message.
   */
  public interface GetTPDatesCB {
    void getTPDateFailureCB(String message);

    void getTPDatesSuccessCB(List<TPUnfreezeDates> dates);
  }

  public interface GetTPIdCB {
    void getTPIdFailureCB(String message);

    void getTPIdSuccessCB(int tpId);
  }

  public static final String TABLE_TP_HEADER = "tran_TP_Header";
  public static final String TABLE_TP_SFC = "tran_TP_SFC";
  public static final String TABLE_TP_DOCTORS = "tran_TP_Doctors";
  public static final String TABLE_TP_SAMPLES = "tran_TP_Samples";
  public static final String TABLE_TP_ACCOMPANIST = "tran_TP_Accompanist";
  public static final String TABLE_TP_UNFREEZE_DATES = "tran_TP_Unfreeze_Dates";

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
   * Holds the same column name as TP_Entry_Id below, so either constant addresses one column.
   */
  public static final String TP_ENTRY_ID = "TP_Entry_Id";
  public static final String LEAVE_TYPE_NAME = "Leave_Type_Name";
  public static final String ACTIVITY = "Activity";
  public static final String LOCAL_AREA = "LOCAL_AREA";
  public static final String TP_ID = "TP_Id";

  public static final String TP_SAMPLE_ID = "TP_Sample_Id";
  public static final String TP_SAMPLE_DOCTOR_ID = "TP_Doctor_Id";
  public static final String TP_SAMPLE_PRODUCT_CODE = "Product_Code";
  public static final String TP_SAMPLE_QUANTITY = "Quantity";
  /**
   * Same column name as DOCTOR_CODE, and the region code below matches DOCTOR_REGION_CODE.
   */
  public static final String TP_SAMPLE_DOCTOR_CODE = "Doctor_Code";
  public static final String TP_SAMPLE_DOCTOR_REGION_CODE = "Doctor_Region_Code";

  /**
   * Same column name as TP_SAMPLE_DOCTOR_ID.
   */
  public static final String TP_DOCTOR_ID = "TP_Doctor_Id";
  public static final String CATEGORY_CODE_FOR_TP_DOCTORS = "Category_Code";
  public static final String CATEGORY_NAME_FOR_TP_DOCTORS = "Category_Name";
  public static final String SPECIALITY_NAME_FOR_TP_DOCTORS = "Speciality_Name";
  public static final String MDL_NUMBER_FOR_TP_DOCTORS = "MDL_Number";

  public static final String SFC_REGION_CODE = "SFC_Region_Code";
  public static final String DISTANCE_FARE_CODE = "Distance_Fare_Code";

  public static final String FROM_PLACE = "From_Place";
  public static final String TO_PLACE = "To_Place";
  public static final String TRAVEL_MODE = "Travel_Mode";
  public static final String DISTANCE = "Distance";

  public static final String ACC_USER_CODE = "ACC_USER_CODE";
  public static final String ACC_USER_NAME = "ACC_USER_NAME";
  public static final String ACC_USER_TYPE_NAME = "ACC_USER_TYPE_NAME";
  public static final String ACC_USER_TYPE_CODE = "ACC_USER_TYPE_CODE";
  public static final String ACC_EMPLOYEE_NAME = "ACC_EMPLOYEE_NAME";
  public static final String ACC_REGION_CODE = "ACC_REGION_CODE";

  public static final String TP_SFC_ID = "TP_SFC_Id";
  public static final String TP_UNFREEZE_ID = "TP_Unfreeze_Id";
  public static final String TP_ACCOMPANIST_ID = "TP_ACCOMPANIST_ID";
  public static final String UNAPPROVE_REASON = "UnApprove_Reason";
  public static final String TP_APPROVEDBY = "TP_ApprovedBy";
  public static final String TP_Entry_Id = "TP_Entry_Id";
  public static final String SFC_CATEGORY_MODE = "SFC_Category_Mode";
  public static final String SFC_VERSION = "SFC_Version";
  public static final String UPLOAD_MESSAGE = "UploadMessage";
  public static final String PRODUCT_NAME= "Product_Name";

  private static final LogTracer LOG_TRACER = LogTracer.instance(TourPlannerRepository.class);
  private DatabaseHandler dbHandler = null;
  private SQLiteDatabase database = null;
  private int USER_ROLE = 0;
  int tpVisitFrequentCount= 0;

  private GetTPIdCB getTPIdCB;
  private GetTPHeaderCB getTPHeaderCB;
  private GetTPHeaderApproveCB getTPHeaderApproveCB;
  private GetTPDatesCB getTPDatesCB;
  private GetTPSFCCB getTPSFCCB;
  private GetTPSampleCB getTPSampleCB;
  private Context context;
  private GetTPAccompanistCB getTPAccomapnistCB;
  public GetDoctorAccompanistCB getDoctorAccompanist;
  private GetTPAccompanistApproveCB getTPAccompanistApproveCB;
  public getMonthWisePendingCount getMonthWisePendingCount;
  private GetTpDoctorsCB getTpDoctorsCB;
  public GetTpDoctorDetails getTpDoctorDetails;
  private Retrofit retrofit_2;
  public GetLeaveDetailsOnline mGetLeaveDetailsOnline;
  public GetTPHeaderRefreshCB mGetTPHeaderRefreshCB;
  public   InsertOrUpdateTPHeaderCB mInsertOrUpdateTPHeaderCB;
  public GetTPProduct  getTpProduct;
  public GetTPTotalCountAndUserWiseCount totalCountAndUserWiseCount;
  public TourPlannerRepository(Context context) {
    this.context = context;
    dbHandler = new DatabaseHandler(context);
    // The role is read once here, so a role change after construction is not seen by this
    // instance.
    USER_ROLE = PreferenceUtils.getRole(context);
    privilegeUtil = new PrivilegeUtil(context);
    // The CP visit frequency privilege must hold an integer string, or Integer.parseInt throws
    // NumberFormatException and the repository cannot be constructed.
    tpVisitFrequentCount =Integer.parseInt(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CP_VISIT_FREQENCY_IN_TP.name()));
  }

  /**
   * Every bulk insert opens and closes its own connection, so callers do not need to open one
   * before calling them.
   */
  public void DBConnectionOpen() {
    database = dbHandler.getWritableDatabase();
  }

  /**
   * Call this only after DBConnectionOpen; the database field is null until then.
   */
  public void DBConnectionClose() {
    if (database.isOpen()) {
      database.close();
    }
  }

  PrivilegeUtil privilegeUtil;

  public void getTPUnfreezeDatesFromAPI(TPParameterV61 parameter) {
    RetrofitAPIBuilder.getInstance()
        .create(TourPlannerService.class)
        .getTPUnfreezeDates(parameter)
        .enqueue(new Callback<APIResponse<TPUnfreezeDates>>() {
          @Override
          public void onResponse(Response<APIResponse<TPUnfreezeDates>> response, Retrofit retrofit) {
            APIResponse<TPUnfreezeDates> apiResult = response.body();
            // Unlike the other fetches, getStatus() is not checked here: any non-null body counts
            // as success, and a null body reports failure with a null message.
            if (apiResult != null) {
              List<TPUnfreezeDates> dates = apiResult.getResult();
              getTPDatesCB.getTPDatesSuccessCB(dates);
            } else {
              getTPDatesCB.getTPDateFailureCB(null);
            }
          }

          @Override
          public void onFailure(Throwable t) {
            getTPDatesCB.getTPDateFailureCB(t.getMessage());
          }
        });
  }

  public void GetTpDoctorDetailsFromAPI(TPParameterV61 parameter) {
    RetrofitAPIBuilder.getInstance()
        .create(TourPlannerService.class)
        .getTPDoctorsDetails(parameter)
        .enqueue(new Callback<APIResponse<TPDoctors>>() {
          @Override
          public void onResponse(Response<APIResponse<TPDoctors>> response, Retrofit retrofit) {
            APIResponse<TPDoctors> apiResult = response.body();

            // Only status 1 counts as success. Any other status, or a null body, is reported as
            // "No Record Found", the same as an empty result.
            if (apiResult != null && apiResult.getStatus() == 1) {
              List<TPDoctors> dates = apiResult.getResult();
              getTpDoctorsCB.GetTpDoctorsSuccessCB(dates);
            } else {
              getTpDoctorsCB.GetTpDoctorsFailureCB("No Record Found");
            }
          }

          @Override
          public void onFailure(Throwable t) {
            // The throwable is dropped, so listeners only ever see the fixed text "Error" for
            // transport failures.
            getTpDoctorsCB.GetTpDoctorsFailureCB("Error");
          }
        });
  }

  public void GetTPSFCDetailsFromAPI(TPParameterV61 parameter) {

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

  public void GetTPHeaderDetailsFromAPI(TPParameterV61 parameter) {

    RetrofitAPIBuilder.getInstance()
        .create(TourPlannerService.class)
        .getTPHeaderDetailsV61(parameter)
        .enqueue(new Callback<APIResponse<TPHeader>>() {
          @Override
          public void onResponse(Response<APIResponse<TPHeader>> response, Retrofit retrofit) {

            APIResponse<TPHeader> apiResult = response.body();

            if (apiResult != null && apiResult.getStatus() == 1) {
              List<TPHeader> dates = apiResult.getResult();
              getTPHeaderCB.GetTPHeaderSuccessCB(dates);
            } else {
              getTPHeaderCB.GetTPHeaderFailureCB("No Record Found");
            }
          }

          @Override
          public void onFailure(Throwable t) {
            // Here the throwable's message is passed on, and it may be null.
            getTPHeaderCB.GetTPHeaderFailureCB(t.getMessage());
          }
        });
  }

  /**
   * Uses the fixed status filter "2,". getTpFieldTPSFCDetailsForApproval takes the status as a
   * parameter instead.
   */
  public void getFieldTPSFCDetailsForApproval(TPHeader tpHeader) {

    TPParameterV61 parameter = new TPParameterV61();
    parameter.setCompanyCode(PreferenceUtils.getCompanyCode(context));
    parameter.setUserCode(tpHeader.getUser_Code());
    parameter.setStartDate(tpHeader.getTP_Date());
    parameter.setEndDate(tpHeader.getTP_Date());
    // The status filter is sent as a comma-terminated list, and start and end are both TP_Date, so
    // this asks for exactly one day.
    parameter.setTPStatus("2,");

    getTPSFCDetailsUserPerDayReportFromAPIV61(parameter);
  }

  public void getTpFieldTPSFCDetailsForApproval(TPHeader tpHeader,
                                                int status) {

    TPParameterV61 parameter = new TPParameterV61();
    parameter.setCompanyCode(PreferenceUtils.getCompanyCode(context));
    parameter.setUserCode(tpHeader.getUser_Code());
    parameter.setStartDate(tpHeader.getTP_Date());
    parameter.setEndDate(tpHeader.getTP_Date());
    // Keeps the same comma-terminated format as the fixed filter above, e.g. status 3 is sent as
    // "3,".
    parameter.setTPStatus(status + ",");

    getTPSFCDetailsUserPerDayReportFromAPIV61(parameter);
  }

  /**
   * Reports through getTPSFCCB, the same callback GetTPSFCDetailsFromAPI uses, so a caller running
   * both at once cannot tell which request a result belongs to.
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
              LOG_TRACER.d("parm getTPSFCDetailsV61 " + dates);
            } else {
              getTPSFCCB.GetTpSFCFailureCB("No Record Found");
              LOG_TRACER.d("parm getTPSFCDetailsV61No >>>>>>> Record Found");
            }
          }

          @Override
          public void onFailure(Throwable t) {
            // Transport failures get a fixed message, and the throwable's text goes to the log
            // only.
            getTPSFCCB.GetTpSFCFailureCB("Problem in Getting SFC Details");
            LOG_TRACER.d("parm getTPSFCDetailsV61No error" + t.getMessage());
          }
        });
  }

  /**
   * Replaces the whole doctor table with the given list, inserting all rows in one transaction. An
   * empty list leaves the table empty.
   */
  public void TpDoctorsBulkInsert(List<TPDoctors> tpDoctor) {
    DBConnectionOpen();
    try {
      // One ContentValues is reused for every row, so it is cleared before each row to keep one
      // doctor's columns out of the next row.
      ContentValues values = new ContentValues();
      database.delete(TABLE_TP_DOCTORS, null, null);
      database.beginTransaction();
      for (TPDoctors tpDoctors : tpDoctor) {
        values.clear();
        values.put(TP_DATE, tpDoctors.getTP_Date());
        values.put(DOCTOR_NAME, tpDoctors.getDoctor_Name());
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
      // Ending the transaction without setTransactionSuccessful rolls back every insert from this
      // call.
      database.endTransaction();
      DBConnectionClose();
      // This runs in the finally block after the connection is closed, so the TP_Entry_Id
      // migration is attempted even when an insert threw and the transaction rolled back.
      TPEntryIdMigration(TABLE_TP_DOCTORS);
    }
  }

  /**
   * Appends to tran_TP_Doctors without clearing it, so rows already there from TpDoctorsBulkInsert
   * or an earlier call stay. No transaction is opened, so each insert commits on its own. Any
   * exception is only logged, leaving the rows inserted before it in place.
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
        // SQLite column names are case-insensitive, so MDL_Number, Speciality_Name and
        // Category_Name address the same columns that TpDoctorsBulkInsert fills through
        // MDL_NUMBER, SPECIALITY_NAME and CATEGORY_NAME.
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
   * Replaces the whole SFC table with the given list. An empty list leaves the table empty. The
   * inserts share one transaction, so they commit together or not at all.
   */
  public void TPSFCBulkInsert(List<TPSFC> tpSfcs) {
    DBConnectionOpen();
    try {
      ContentValues values = new ContentValues();
      database.delete(TABLE_TP_SFC, null, null);
      database.beginTransaction();
      for (TPSFC tpSfc : tpSfcs) {
        values.clear();
        values.put(TP_ENTRY_ID, tpSfc.getTP_Entry_Id());
        values.put(FROM_PLACE, tpSfc.getFrom_Place());
        values.put(TO_PLACE, tpSfc.getTo_Place());
        values.put(TRAVEL_MODE, tpSfc.getTravel_Mode());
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
   * Replaces the whole unfreeze-date table, storing only TP_Date for each entry. There is no
   * transaction, so each insert commits separately. An empty list leaves the table empty.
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
}
