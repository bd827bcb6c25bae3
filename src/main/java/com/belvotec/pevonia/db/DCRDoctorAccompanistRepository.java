/*
 * Stores and reads the accompanists attached to the doctor visits of a daily call report in local
 * SQLite tables, and fetches accompanist lists from a remote service through Retrofit. Every
 * method that runs SQL, except GetDCRIdForUnapproveDCRInsert, opens a writable connection into the
 * shared database field, runs its insert, update, delete or raw query, and closes the connection
 * in a finally block or after its catch. List reads pass their cursor to one of four mappers and
 * deliver the result through the GetDoctorAccompanistCB listener instead of returning it. The list
 * and single inserts report through the InsertUpdateDeleteDCRDoctorAccompanistCB listener, so the
 * matching setter must run before those calls. Network reads enqueue a call and answer later
 * through the same GetDoctorAccompanistCB listener.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.service.DCRDoctorVisitService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DCRDoctorAccompanistRepository {

    /**
     * The helper is built once in the constructor and supplies connections; the database field
     * holds whichever connection the latest DBConnectionOpen produced and is shared by every
     * method of this instance.
     */
    private DatabaseHandler dbHandler = null;
    /**
     * Stays null until the first DBConnectionOpen, so DBConnectionClose and
     * GetDCRIdForUnapproveDCRInsert depend on an earlier open on this instance.
     */
    private SQLiteDatabase database = null;
    /**
     * Kept for the database helper and for reading the company code from preferences in the report
     * path of getDCRDoctorAccompanistForReport.
     */
    private Context context;

    /**
     * tran_DCR_Accompanist rows are filtered by DCR_Id alone in the queries below, while doctor
     * accompanist rows are keyed by DCR_Id together with Visit_Id; mst_Accompanist_Details
     * supplies Employee_name and Region_Name when joined on region code and user code.
     */
    public static final String TABLE_DCR_ACCOMPANIST = "tran_DCR_Accompanist";
    public static final String TABLE_MST_ACCOMPANIST_DETAILS = "mst_Accompanist_Details";
    /**
     * Target of every insert, update and delete in this class; the other two tables are only read.
     */
    public static final String TABLE_DCR_DOCTOR_ACCOMPANIST = "tran_DCR_Doctor_Accompanist";

    /**
     * These names serve as ContentValues keys, as text inside raw SQL and as cursor column
     * lookups, so renaming one affects all three uses; DOCTOR_ACCOMPANIST_ID names the id column
     * of tran_DCR_Accompanist, while DCR_DOCTOR_ACCOMPANIST_ID names the key of the doctor table.
     */
    public static final String DOCTOR_ACCOMPANIST_ID = "DCR_Accompanist_Id";
    public static final String DCR_DOCTOR_ACCOMPANIST_ID = "DCR_Doctor_Accompanist_Id";
    public static final String DCR_ID = "DCR_Id";
    public static final String DCR_CODE = "DCR_Code";
    public static final String ACC_REGION_CODE = "Acc_Region_Code";
    public static final String ACC_USER_NAME = "Acc_User_Name";
    public static final String ACC_USER_CODE = "Acc_User_Code";
    public static final String EMPLOYEE_NAME = "Employee_name";
    public static final String REGION_NAME = "Region_Name";
    public static final String USER_CODE = "User_Code";
    public static final String REGION_CODE = "Region_Code";
    /**
     * The spelling must match the stored column exactly, because the same constant both writes the
     * value and filters rows by it.
     */
    public static final String ACCOMIDATE_CALL = "Accomidate_Call";
    public static final String ACC_USER_TYPE_NAME = "Acc_user_Type_Name";
    public static final String IS_ONLY_FOR_DOCTOR = "Is_Only_For_Doctor";
    public static final String VISIT_ID = "Visit_Id";
    public static final String DOCTOR_VISIT_CODE = "Doctor_Visit_Code";

    /**
     * These three columns are only read, from tran_DCR_Accompanist, and copied onto doctor
     * accompanist objects by the two mappers that need times and the inherited flag.
     */
    public static final String IS_CUSTOMER_DATA_INHERTED="Is_Customer_Data_Inherited";
    public static final String ACC_START_TIME="Acc_Start_Time";
    public static final String ACC_END_TIME="Acc_End_Time";


    /**
     * One listener of each kind is held per instance; calling a setter again replaces the earlier
     * listener.
     */
    private SaveAccompanistCB saveDoctorAccompanist;
    private GetDoctorAccompanistCB getDoctorAccompanist;

    /**
     * Public, so a caller may assign it directly instead of through SetInsertUpdateDeleteCB;
     * insertDoctorAccompanist and insertDoctorAccompanistSingle call it without a null check, so
     * it must be set first.
     */
    public InsertUpdateDeleteDCRDoctorAccompanistCB insertUpdateDeleteDCRDoctorAccompanistCB;


    /**
     * Listener shape for save results: the saved list on success, an error message on failure.
     */
    public interface SaveAccompanistCB {
        void saveAccompanistSuccessCB(List<DCRDoctorAccompanist> dcrAccompanistList);
        void saveAccompanistFailureCB(final String errorMSG);
    }

    /**
     * Receives every local list read and every remote fetch of this class; success gets a list
     * that may be empty, failure gets an exception message or a fixed text such as "No records
     * found".
     */
    public interface GetDoctorAccompanistCB {
        void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> dcrAccompanistList);
        void getDoctorAccompanistFailureCB(final String errorMSG);
    }

    /**
     * Success receives the number of rows written: the list size for insertDoctorAccompanist, 0
     * when an empty list only cleared the visit, and 1 for insertDoctorAccompanistSingle.
     */
    public interface InsertUpdateDeleteDCRDoctorAccompanistCB {
        void getInsertUpdateDeleteDCRDoctorAccompanistSuccessCB(int insertUpdateDeleteDCRDoctorAccompanistStatus);
        void getInsertUpdateDeleteDCRDoctorAccompanistFailureCB(final String errorMSG);
    }

    /**
     * Construction opens no connection; the helper is only asked for one when DBConnectionOpen
     * runs.
     */
    public DCRDoctorAccompanistRepository(Context mContext) {
        context = mContext;
        dbHandler = new DatabaseHandler(context);
    }

    /**
     * Each call replaces the database field with the helper's writable connection; because most
     * methods close the connection when they finish, a method that first calls another one (for
     * example a delete) must open again before its own work.
     */
    public void DBConnectionOpen(){
        database = dbHandler.getWritableDatabase(); // Opening Database Connection
    }

    /**
     * The isOpen guard makes a second close a no-op, which the read methods rely on when their
     * catch block and their trailing statement both close; database must already be non-null, so
     * an open has to come first.
     */
    public void DBConnectionClose(){
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Listener for all list reads and remote fetches; must be set before any of them runs, or the
     * callback invocation itself fails.
     */
    public void setDoctorAccompanistCB(GetDoctorAccompanistCB cb){
        getDoctorAccompanist = cb;
    }

    /**
     * Stores the save listener; replaces any listener set earlier.
     */
    public void setSaveAccompanist(SaveAccompanistCB cb){
        saveDoctorAccompanist = cb;
    }

    /**
     * Stores the listener that insertDoctorAccompanist and insertDoctorAccompanistSingle report
     * to.
     */
    public void SetInsertUpdateDeleteCB(InsertUpdateDeleteDCRDoctorAccompanistCB cb){
        insertUpdateDeleteDCRDoctorAccompanistCB = cb;
    }

    /**
     * Removes every row of the doctor accompanist table whatever its DCR or visit; the finally
     * block closes the connection even when delete throws.
     */
    public void DeleteAllDoctorAccompanist(){
        try {
            DBConnectionOpen();
            database.delete(TABLE_DCR_DOCTOR_ACCOMPANIST,null,null);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Replaces the whole table with the given list: the table is emptied first, then each object
     * is written with its DCR_Code and Doctor_Visit_Code rather than a DCR_Id and Visit_Id. An
     * empty list leaves the table empty, and exceptions are not caught, so the caller sees them
     * after the connection closes.
     */
    public void doctorAccompanistBulkInsert(final List<DCRDoctorAccompanist> doctorAccompanistList) {
        DeleteAllDoctorAccompanist();
        // Opened again here because DeleteAllDoctorAccompanist has already closed the connection
        // it used.
        DBConnectionOpen();
        try {
            ContentValues doctorAccompanistValue = new ContentValues();
            for (DCRDoctorAccompanist doctorAccompanistObject : doctorAccompanistList) {
                // Clearing lets one ContentValues object be reused for every row without carrying
                // values over from the previous object.
                doctorAccompanistValue.clear();
                doctorAccompanistValue.put(ACC_REGION_CODE, doctorAccompanistObject.getAcc_Region_Code());
                doctorAccompanistValue.put(ACC_USER_NAME, doctorAccompanistObject.getAcc_User_Name());
                doctorAccompanistValue.put(ACC_USER_CODE, doctorAccompanistObject.getAcc_User_Code());
                doctorAccompanistValue.put(ACC_USER_TYPE_NAME, doctorAccompanistObject.getAcc_user_Type_Name());
                doctorAccompanistValue.put(IS_ONLY_FOR_DOCTOR, doctorAccompanistObject.getIs_Only_For_Doctor());
                doctorAccompanistValue.put(DCR_CODE, doctorAccompanistObject.getDCR_Code());
                doctorAccompanistValue.put(DOCTOR_VISIT_CODE, doctorAccompanistObject.getDoctor_Visit_Code());
                doctorAccompanistValue.put(ACCOMIDATE_CALL, doctorAccompanistObject.getAccompainedCall());
                database.insert(TABLE_DCR_DOCTOR_ACCOMPANIST, null, doctorAccompanistValue);
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Replaces the accompanists of one visit: rows for (dcrID, visitID) are deleted, the list is
     * written under those ids, and the listener gets the count. Example: three objects for DCR 12,
     * visit 4 remove every earlier row of that pair, insert three rows and pass 3 to the success
     * callback. A null or empty list still deletes the visit's rows and reports 0.
     */
    public void insertDoctorAccompanist(final List<DCRDoctorAccompanist> dcrDoctorAccompanistList, int dcrID, int visitID) {
        int recordsInserted = 0;

        if (dcrDoctorAccompanistList != null && dcrDoctorAccompanistList.size() > 0) {
            // deleteDoctorAccompanist opens and closes its own connection, so it must finish
            // before the open below.
            deleteDoctorAccompanist(dcrID,visitID);
            try {
                DBConnectionOpen();
                ContentValues dcrDoctorAccompanistValue = new ContentValues();
                for (DCRDoctorAccompanist dcrDoctorAccompanistObject : dcrDoctorAccompanistList) {
                    dcrDoctorAccompanistValue.clear();
                    // The DCR and visit ids come from the parameters, not from the objects, so
                    // every row lands under the same visit.
                    dcrDoctorAccompanistValue.put("DCR_Id", dcrID);
                    dcrDoctorAccompanistValue.put("Acc_User_Name", dcrDoctorAccompanistObject.getAcc_User_Name());
                    dcrDoctorAccompanistValue.put("Acc_Region_Code", dcrDoctorAccompanistObject.getAcc_Region_Code());
                    dcrDoctorAccompanistValue.put("Acc_user_Type_Name", dcrDoctorAccompanistObject.getAcc_user_Type_Name());
                    dcrDoctorAccompanistValue.put("Is_Only_For_Doctor", dcrDoctorAccompanistObject.getIs_Only_For_Doctor());
                    dcrDoctorAccompanistValue.put("Visit_Id", visitID);
                    dcrDoctorAccompanistValue.put("Acc_User_Code", dcrDoctorAccompanistObject.getAcc_User_Code());
                    dcrDoctorAccompanistValue.put("Accomidate_Call",dcrDoctorAccompanistObject.getAccompainedCall());
                    database.insert(TABLE_DCR_DOCTOR_ACCOMPANIST, null, dcrDoctorAccompanistValue);
                    // The count grows with each insert call, whatever row id insert returns for
                    // it.
                    recordsInserted++;
                }
                // Reported once after the loop; an exception part way leaves the rows already
                // written in place and sends its message to the failure callback instead.
                insertUpdateDeleteDCRDoctorAccompanistCB.getInsertUpdateDeleteDCRDoctorAccompanistSuccessCB(recordsInserted);
            } catch (Exception e) {
                insertUpdateDeleteDCRDoctorAccompanistCB.getInsertUpdateDeleteDCRDoctorAccompanistFailureCB(e.getMessage());
            }
            finally {
                DBConnectionClose();
            }
        } else {
            try {
                // Empty input only clears the visit; deleteDoctorAccompanist catches and logs its
                // own errors, so this branch normally ends in a success report of 0.
                deleteDoctorAccompanist(dcrID,visitID);
                insertUpdateDeleteDCRDoctorAccompanistCB.getInsertUpdateDeleteDCRDoctorAccompanistSuccessCB(recordsInserted);
            } catch (Throwable e) {
                insertUpdateDeleteDCRDoctorAccompanistCB.getInsertUpdateDeleteDCRDoctorAccompanistFailureCB(e.getMessage());
            }
        }
    }

    /**
     * Appends one row under the given DCR and visit without deleting existing rows, then reports 1
     * to the insert listener; any exception, including one from a null argument, goes to the
     * failure callback.
     */
    public void insertDoctorAccompanistSingle(final DCRDoctorAccompanist dcrDoctorAccompanistList, int dcrID, int visitID) {
        try {
            DBConnectionOpen();
            ContentValues dcrDoctorAccompanistValue = new ContentValues();
            dcrDoctorAccompanistValue.clear();
            dcrDoctorAccompanistValue.put(DCR_ID, dcrID);
            dcrDoctorAccompanistValue.put(ACC_USER_NAME, dcrDoctorAccompanistList.getAcc_User_Name());
            dcrDoctorAccompanistValue.put(ACC_REGION_CODE, dcrDoctorAccompanistList.getAcc_Region_Code());
            dcrDoctorAccompanistValue.put(ACC_USER_TYPE_NAME, dcrDoctorAccompanistList.getAcc_user_Type_Name());
            dcrDoctorAccompanistValue.put(IS_ONLY_FOR_DOCTOR, dcrDoctorAccompanistList.getIs_Only_For_Doctor());
            dcrDoctorAccompanistValue.put(VISIT_ID, visitID);
            dcrDoctorAccompanistValue.put(ACC_USER_CODE, dcrDoctorAccompanistList.getAcc_User_Code());
            dcrDoctorAccompanistValue.put(ACCOMIDATE_CALL,dcrDoctorAccompanistList.getAccompainedCall());
            database.insert(TABLE_DCR_DOCTOR_ACCOMPANIST, null, dcrDoctorAccompanistValue);
            insertUpdateDeleteDCRDoctorAccompanistCB.getInsertUpdateDeleteDCRDoctorAccompanistSuccessCB(1);
        } catch (Exception e) {
            insertUpdateDeleteDCRDoctorAccompanistCB.getInsertUpdateDeleteDCRDoctorAccompanistFailureCB(e.getMessage());
        }
        finally {
            DBConnectionClose();
        }
    }
    /**
     * Same delete-then-insert as insertDoctorAccompanist, but it returns the count and calls no
     * listener. Errors are swallowed, so the result is the number of rows attempted before a
     * failure; for example an exception while building the third row returns 2, with the first two
     * rows kept.
     */
    public int insertDoctorAccompanistWithVisitId(final List<DCRDoctorAccompanist> dcrDoctorAccompanistList, int dcrID, int visitID) {
        int recordsInserted = 0;
        if (dcrDoctorAccompanistList != null && dcrDoctorAccompanistList.size() > 0) {
            deleteDoctorAccompanist(dcrID,visitID);
            try {
                DBConnectionOpen();
                ContentValues dcrDoctorAccompanistValue = new ContentValues();
                for (DCRDoctorAccompanist dcrDoctorAccompanistObject : dcrDoctorAccompanistList) {
                    dcrDoctorAccompanistValue.clear();
                    dcrDoctorAccompanistValue.put("DCR_Id", dcrID);
                    dcrDoctorAccompanistValue.put("Acc_User_Name", dcrDoctorAccompanistObject.getAcc_User_Name());
                    dcrDoctorAccompanistValue.put("Acc_Region_Code", dcrDoctorAccompanistObject.getAcc_Region_Code());
                    dcrDoctorAccompanistValue.put("Acc_user_Type_Name", dcrDoctorAccompanistObject.getAcc_user_Type_Name());
                    dcrDoctorAccompanistValue.put("Is_Only_For_Doctor", dcrDoctorAccompanistObject.getIs_Only_For_Doctor());
                    dcrDoctorAccompanistValue.put("Visit_Id", visitID);
                    dcrDoctorAccompanistValue.put("Acc_User_Code", dcrDoctorAccompanistObject.getAcc_User_Code());
                    dcrDoctorAccompanistValue.put("Accomidate_Call",dcrDoctorAccompanistObject.getAccompainedCall());
                    database.insert(TABLE_DCR_DOCTOR_ACCOMPANIST, null, dcrDoctorAccompanistValue);
                    recordsInserted++;
                }
            } catch (Exception e) {
            }
            finally {
                DBConnectionClose();
            }
        } else {
            try {
                deleteDoctorAccompanist(dcrID,visitID);
            } catch (Throwable e) {
            }
        }
        // 0 when the list was null or empty, in which case the visit's rows have been cleared.
        return recordsInserted;
    }

    /**
     * Reads Is_Customer_Data_Inherited for one accompanist, identified by user and region code, of
     * a DCR in tran_DCR_Accompanist; returns the first matching row's value, or 0 when no row
     * matches.
     */
    public int getCustomerDataInHerited(int dcrId, String regionCode, String userCode) {
        int customerDataInHerted=0;
        // dcrId is written into the SQL text while both codes are bound, so the bind array must
        // stay in placeholder order: user code first, then region code.
        String selectQuery ="Select Is_Customer_Data_Inherited from  tran_DCR_Accompanist WHERE DCR_Id = " + dcrId + " AND Acc_User_Code = ? AND Acc_Region_Code = ?" ;

        try {
            DBConnectionOpen();
            // String.valueOf turns a null code into the text "null", so the bind array never holds
            // a null element.
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(userCode), String.valueOf(regionCode)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Only the first row is read when several rows share the same user and region in
                // one DCR.
                customerDataInHerted=(cursor.getInt(cursor.getColumnIndex("Is_Customer_Data_Inherited")));
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        finally {
            DBConnectionClose();
        }
        return customerDataInHerted;
    }

    /**
     * Appends the list under (dcrID, visitID) without deleting first and without reporting, so
     * calling it twice with the same list stores every row twice; null or empty input does nothing
     * and errors are swallowed.
     */
    public void insertDoctorAccompanistForEdetailed(final List<DCRDoctorAccompanist> dcrDoctorAccompanistList, int dcrID, int visitID) {
        if (dcrDoctorAccompanistList != null && dcrDoctorAccompanistList.size() > 0) {
            try {
                DBConnectionOpen();
                ContentValues dcrDoctorAccompanistValue = new ContentValues();
                for (DCRDoctorAccompanist dcrDoctorAccompanistObject : dcrDoctorAccompanistList) {
                    dcrDoctorAccompanistValue.clear();
                    dcrDoctorAccompanistValue.put("DCR_Id", dcrID);
                    dcrDoctorAccompanistValue.put("Acc_User_Name", dcrDoctorAccompanistObject.getAcc_User_Name());
                    dcrDoctorAccompanistValue.put("Acc_Region_Code", dcrDoctorAccompanistObject.getAcc_Region_Code());
                    dcrDoctorAccompanistValue.put("Acc_user_Type_Name", dcrDoctorAccompanistObject.getAcc_user_Type_Name());
                    dcrDoctorAccompanistValue.put("Is_Only_For_Doctor", dcrDoctorAccompanistObject.getIs_Only_For_Doctor());
                    dcrDoctorAccompanistValue.put("Visit_Id", visitID);
                    dcrDoctorAccompanistValue.put("Acc_User_Code", dcrDoctorAccompanistObject.getAcc_User_Code());
                    dcrDoctorAccompanistValue.put("Accomidate_Call",dcrDoctorAccompanistObject.getAccompainedCall());
                    database.insert(TABLE_DCR_DOCTOR_ACCOMPANIST, null, dcrDoctorAccompanistValue);

                }
            } catch (Exception e) {
            }

            finally {
                DBConnectionClose();
            }
        }
    }
    /**
     * Copies one DCRAccompanist into a doctor-visit row, taking DCR_Id from the object and
     * Visit_Id from the parameter; a null object writes nothing, and errors are swallowed without
     * a callback.
     */
    public void insertDCRDoctorAccompanistObject(DCRAccompanist dcrAccompanistList, int visitID) {
        if(dcrAccompanistList != null) {
                try {
                    DBConnectionOpen();
                    ContentValues dcrDoctorAccompanistValue = new ContentValues();
                    dcrDoctorAccompanistValue.clear();
                    dcrDoctorAccompanistValue.put(DCR_ID, dcrAccompanistList.getDCR_Id());
                    dcrDoctorAccompanistValue.put(ACC_USER_NAME, dcrAccompanistList.getAcc_User_Name());
                    dcrDoctorAccompanistValue.put(ACC_REGION_CODE, dcrAccompanistList.getAcc_Region_Code());
                    dcrDoctorAccompanistValue.put(ACC_USER_TYPE_NAME, dcrAccompanistList.getAcc_User_Type_Name());
                    dcrDoctorAccompanistValue.put(IS_ONLY_FOR_DOCTOR, dcrAccompanistList.getIs_Only_For_Doctor());
                    dcrDoctorAccompanistValue.put(VISIT_ID, visitID);
                    dcrDoctorAccompanistValue.put(ACC_USER_CODE, dcrAccompanistList.getAcc_User_Code());
                    dcrDoctorAccompanistValue.put(ACCOMIDATE_CALL, dcrAccompanistList.getAccompanied_Call());
                    database.insert(TABLE_DCR_DOCTOR_ACCOMPANIST, null, dcrDoctorAccompanistValue);
                } catch (Exception e) {
                }
                finally {
                DBConnectionClose();
                }
            }
        }

    /**
     * Sets Is_Only_For_Doctor and Accomidate_Call on every row of the DCR, across all its visits,
     * whose region and user code match the given accompanist; errors are swallowed.
     */
    public void updateAccompanistInDCRDoctorAccompanist(DCRAccompanist accompanist, int dcrId){
        try {
            DBConnectionOpen();

            // The two flag values and the DCR id are written from the object into the SQL text;
            // only region code and user code are bound, in that order.
            String query = "update tran_DCR_Doctor_Accompanist set Is_Only_For_Doctor = '"+accompanist.getIs_Only_For_Doctor()+"',Accomidate_Call = '"+accompanist.getAccompanied_Call()+"' where tran_DCR_Doctor_Accompanist.Acc_Region_Code = ? AND tran_DCR_Doctor_Accompanist.Acc_User_Code=? AND tran_DCR_Doctor_Accompanist.DCR_Id='" + accompanist.getDCR_Id() +"'";
            database.execSQL(query.toString(), new Object[]{String.valueOf(accompanist.getAcc_Region_Code()), String.valueOf(accompanist.getAcc_User_Code())});


        }
        catch(Exception e)
        {
        }
        finally {
            DBConnectionClose();
        }
    }

    /**
     * Fetches doctor accompanists for a region and date range from the service; nothing is stored
     * locally, the list goes straight to the GetDoctorAccompanistCB listener when Retrofit calls
     * back.
     */
    public void GetDCRDoctorAccompanist(String region_Code, String from_Date, String to_Date){
        DCRDoctorVisitService dcrDoctorAccompanistService = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRDoctorAccompanist>> callToAccompanistApi = dcrDoctorAccompanistService.GetDCRDoctorAccompanist(region_Code,from_Date,to_Date);

        // The anonymous callback is declared for DCRDoctorVisit and passed through a raw Callback
        // cast so the generic types line up; through erasure no element type is checked at
        // runtime.
        callToAccompanistApi.enqueue((Callback<APIResponse<DCRDoctorAccompanist>>) (Callback) new Callback<APIResponse<DCRDoctorVisit>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRDoctorVisit>> response, Retrofit retrofit) {
                APIResponse<DCRDoctorVisit> DCRDoctorAccompanistResponse = response.body();
                // Status 1 is the only success; a null body or any other status sends "No records
                // found" to the failure callback.
                if( (DCRDoctorAccompanistResponse != null) && DCRDoctorAccompanistResponse.getStatus() == 1){

                    // The double cast through List<?> changes only the compile-time element type
                    // of the result list.
                    List<DCRDoctorAccompanist> mDCRDoctorAccompanists = (List<DCRDoctorAccompanist>) (List<?>) DCRDoctorAccompanistResponse.getResult();
                    getDoctorAccompanist.getDoctorAccompanistSuccessCB(mDCRDoctorAccompanists);
                }
                else{
                    getDoctorAccompanist.getDoctorAccompanistFailureCB("No records found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures map to a fixed message; details of the throwable are not
                // passed on.
                getDoctorAccompanist.getDoctorAccompanistFailureCB("Network error, try again.");
            }
        });

    }

    /**
     * Same flow as GetDCRDoctorAccompanist, with the request described by one parameter object.
     */
    public void GetDCRDoctorAccompanistV59(DCRParameterV59 mDCRParameterV59){
        DCRDoctorVisitService dcrDoctorAccompanistService = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRDoctorAccompanist>> callToAccompanistApi = dcrDoctorAccompanistService.GetDCRDoctorAccompanistV59(mDCRParameterV59);

        callToAccompanistApi.enqueue((Callback<APIResponse<DCRDoctorAccompanist>>) (Callback) new Callback<APIResponse<DCRDoctorVisit>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRDoctorVisit>> response, Retrofit retrofit) {
                APIResponse<DCRDoctorVisit> DCRDoctorAccompanistResponse = response.body();
                if( (DCRDoctorAccompanistResponse != null) && DCRDoctorAccompanistResponse.getStatus() == 1){

                    List<DCRDoctorAccompanist> mDCRDoctorAccompanists = (List<DCRDoctorAccompanist>) (List<?>) DCRDoctorAccompanistResponse.getResult();
                    getDoctorAccompanist.getDoctorAccompanistSuccessCB(mDCRDoctorAccompanists);
                }
                else{
                    getDoctorAccompanist.getDoctorAccompanistFailureCB("No records found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDoctorAccompanist.getDoctorAccompanistFailureCB("Network error, try again.");
            }
        });

    }

    /**
     * Looks up the local DCR_Id in tran_DCR_Master for a DCR code with the given Flag and a
     * DCR_Status of 0 or 3; returns -1 when nothing matches or the query throws. It opens no
     * connection, so the caller must already hold an open database, as
     * UpdateDCRDoctorAccompanistDataFromAPI does.
     */
    public int  GetDCRIdForUnapproveDCRInsert(String dcrCode,int flag) {
        int dcrId = -1;

        // flag is written into the SQL text while the code is bound.
        String fetchDCRId = "SELECT DCR_Id FROM tran_DCR_Master WHERE DCR_Code=? AND Flag = "+flag+" AND DCR_Status IN(0,3)";
        try{
            Cursor cursor = database.rawQuery(fetchDCRId,new String[]{String.valueOf(dcrCode)});
            if (cursor!=null && cursor.getCount()>0){

                // Only the first match is used when several DCRs share a code.
                cursor.moveToFirst();
                int id = cursor.getInt(cursor.getColumnIndex(DCR_ID));
                dcrId = id;
                cursor.close();
            }
            cursor.close();
        }catch (Throwable e){
        }

        return dcrId;
    }

    /**
     * Writes server rows into the doctor accompanist table, keeping only those whose DCR_Code
     * belongs to a local DCR with Flag 1 and status 0 or 3; for rows with codes A and B where only
     * A exists locally, only A's row is inserted. Rows are appended under DCR_Code and
     * Doctor_Visit_Code, and exceptions propagate after the connection closes.
     */
    public void UpdateDCRDoctorAccompanistDataFromAPI(List<DCRDoctorAccompanist> accompanistApiList  ) {

        try {
            // Opened before the loop because GetDCRIdForUnapproveDCRInsert runs its query on this
            // same connection.
            DBConnectionOpen();
            for (DCRDoctorAccompanist accompanistObject : accompanistApiList) {

                int dcrId = GetDCRIdForUnapproveDCRInsert(accompanistObject.getDCR_Code(), 1);

                ContentValues dcrDoctorAccompanistValue = new ContentValues();
                // -1 is the lookup's not-found and error value, so such rows are skipped.
                if (dcrId > -1) {
                    dcrDoctorAccompanistValue.clear();
                    dcrDoctorAccompanistValue.put(ACC_REGION_CODE, accompanistObject.getAcc_Region_Code());
                    dcrDoctorAccompanistValue.put(ACC_USER_NAME, accompanistObject.getAcc_User_Name());
                    dcrDoctorAccompanistValue.put(ACC_USER_CODE, accompanistObject.getAcc_User_Code());
                    dcrDoctorAccompanistValue.put(ACC_USER_TYPE_NAME, accompanistObject.getAcc_user_Type_Name());
                    dcrDoctorAccompanistValue.put(IS_ONLY_FOR_DOCTOR, accompanistObject.getIs_Only_For_Doctor());
                    dcrDoctorAccompanistValue.put(DCR_CODE, accompanistObject.getDCR_Code());
                    dcrDoctorAccompanistValue.put(DOCTOR_VISIT_CODE, accompanistObject.getDoctor_Visit_Code());
                    dcrDoctorAccompanistValue.put(ACCOMIDATE_CALL, accompanistObject.getAccompainedCall());
                    database.insert(TABLE_DCR_DOCTOR_ACCOMPANIST, null, dcrDoctorAccompanistValue);
                }
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads the report-level accompanists of a DCR from tran_DCR_Accompanist joined to master
     * names and passes them to the success callback; an empty result still goes to the success
     * callback, not the failure callback.
     */
    public void fetchDoctorAccompanist(final Integer dcrId){

        List<DCRDoctorAccompanist> dcrDoctorAccompanistList = new ArrayList<>();

        try {
            DBConnectionOpen(); // Opening Database Connection
            Log.d("testing", "DVR ID" + dcrId);
            // The inner join drops any accompanist that has no master row with the same region and
            // user code.
            String selectQuery = "SELECT DA.DCR_Id,DA.DCR_Accompanist_Id,DA.Acc_User_Name,DA.Acc_Region_Code,DA.Acc_User_Code, DA.Acc_user_Type_Name,DA.is_Only_For_Doctor, M.Employee_name,M.Region_Name " +
                    " FROM " + TABLE_DCR_ACCOMPANIST + " DA " +
                    " INNER JOIN mst_Accompanist_Details M on M."+REGION_CODE+"=DA."+ACC_REGION_CODE+" AND M."+USER_CODE+"=DA."+ACC_USER_CODE+
                    " WHERE  DA." + DCR_ID + "=" + dcrId;
            Log.d("Doctor Acc Query", selectQuery);
            Cursor cursor = database.rawQuery(selectQuery, null);
            // getDoctorAccompanist expects DCR_Accompanist_Id in the result, which this query
            // selects.
            dcrDoctorAccompanistList = getDoctorAccompanist(cursor);
            cursor.close();
            getDoctorAccompanist.getDoctorAccompanistSuccessCB(dcrDoctorAccompanistList);
            Log.d("testing","Get Accomp By DCR ID "+dcrDoctorAccompanistList.size());

        } catch (final Throwable e){

            try {
                getDoctorAccompanist.getDoctorAccompanistFailureCB(e.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
        // Runs on both paths; after the catch has already closed, the isOpen check makes this call
        // a no-op.
        DBConnectionClose();
    }

    /**
     * Turns a cursor into DCRDoctorAccompanist objects, storing the DCR_Accompanist_Id column
     * through setDCR_Doctor_Accompanist_Id; the caller keeps ownership of the cursor and closes
     * it.
     */
    public List<DCRDoctorAccompanist> getDoctorAccompanist(Cursor cursor) {

        final List<DCRDoctorAccompanist> mDCRDoctor_AccompanistList = new ArrayList<>();

        // With zero rows moveToFirst returns false, the count check below skips the loop, and an
        // empty list comes back.
        cursor.moveToFirst();

        // Indexes are looked up once per cursor; getColumnIndex gives -1 for a column the query
        // did not select.
        final Integer DOCTOR_ACCOMPANIST_ID_INDEX = cursor.getColumnIndex(DOCTOR_ACCOMPANIST_ID);
        final Integer ACC_REGION_CODE_INDEX = cursor.getColumnIndex(ACC_REGION_CODE);
        final Integer ACC_USER_TYPE_NAME_INDEX = cursor.getColumnIndex(ACC_USER_TYPE_NAME);
        final Integer IS_ONLY_FOR_DOCTOR_INDEX = cursor.getColumnIndex(IS_ONLY_FOR_DOCTOR);
        final Integer AC_USER_NAME_INDEX = cursor.getColumnIndex(ACC_USER_NAME);
        final Integer EMPLOYEE_NAME_INDEX = cursor.getColumnIndex(EMPLOYEE_NAME);
        final Integer REGION_NAME_INDEX = cursor.getColumnIndex(REGION_NAME);
        final Integer DCR_ID_INDEX = cursor.getColumnIndex(DCR_ID);
        final Integer ACC_USER_CODE_INDEX = cursor.getColumnIndex(ACC_USER_CODE);

        if (cursor.getCount() > 0) {
            // The do-while reads the row moveToFirst positioned on before advancing, so the first
            // row is not skipped.
            do {
                DCRDoctorAccompanist mDCRDoctorAccompanistList = new DCRDoctorAccompanist();
                mDCRDoctorAccompanistList.setDCR_Id(cursor.getInt(DCR_ID_INDEX));
                mDCRDoctorAccompanistList.setDCR_Doctor_Accompanist_Id(cursor.getInt(DOCTOR_ACCOMPANIST_ID_INDEX));
                mDCRDoctorAccompanistList.setAcc_User_Name(cursor.getString(AC_USER_NAME_INDEX));
                mDCRDoctorAccompanistList.setEmployeeName(cursor.getString(EMPLOYEE_NAME_INDEX));
                mDCRDoctorAccompanistList.setAcc_Region_Code(cursor.getString(ACC_REGION_CODE_INDEX));
                mDCRDoctorAccompanistList.setAcc_user_Type_Name(cursor.getString(ACC_USER_TYPE_NAME_INDEX));
                mDCRDoctorAccompanistList.setIs_Only_For_Doctor(cursor.getInt(IS_ONLY_FOR_DOCTOR_INDEX));
                mDCRDoctorAccompanistList.setAcc_User_Code(cursor.getString(ACC_USER_CODE_INDEX));
                mDCRDoctorAccompanistList.setAccompanistRegionName(cursor.getString(REGION_NAME_INDEX));
                mDCRDoctor_AccompanistList.add(mDCRDoctorAccompanistList);
            }

            while (cursor.moveToNext());
        }
        Log.d("testing=====1",mDCRDoctor_AccompanistList.toString());
        return mDCRDoctor_AccompanistList;
    }

        /**
         * Doctor-visit accompanists of one DCR and visit, joined to master names on region and
         * user code, mapped by getDoctorAccompanistByVisitId and delivered through the success
         * callback.
         */
        public void fetchDoctorAccompanistByDcrId(final Integer dcrId,Integer visitId){

        List<DCRDoctorAccompanist> dcrDoctorAccompanistList = new ArrayList<>();

        try {
            DBConnectionOpen(); // Opening Database Connection
            String selectQuery = "SELECT DA.DCR_Id,DA.DCR_Doctor_Accompanist_Id,DA.Acc_User_Name,DA.Acc_Region_Code,DA.Acc_User_Code,DA.Acc_user_Type_Name,DA.is_Only_For_Doctor,M.Employee_name,M.Region_Name " +
                    " FROM " + TABLE_DCR_DOCTOR_ACCOMPANIST + " DA " +
                    " INNER JOIN mst_Accompanist_Details M on m.Region_Code=DA.Acc_Region_Code" +
                    " WHERE  M.User_Code=DA.Acc_User_Code AND DA." + DCR_ID + "=" + dcrId + " AND DA." + VISIT_ID + "=" + visitId;
            Log.d("Doctor Acc Query", selectQuery);
            Cursor cursor = database.rawQuery(selectQuery, null);
            dcrDoctorAccompanistList = getDoctorAccompanistByVisitId(cursor);
            cursor.close();
            getDoctorAccompanist.getDoctorAccompanistSuccessCB(dcrDoctorAccompanistList);
            Log.d("testing","Get Accomp By DCR n Visit ID"+dcrId+" "+visitId +" "+dcrDoctorAccompanistList.size());

        } catch (final Throwable e){
            try {
                getDoctorAccompanist.getDoctorAccompanistFailureCB(e.getMessage());
            }
            finally {
                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }

    /**
     * Counts doctor accompanist rows for one DCR, visit and user code; 0 means the user is not yet
     * recorded for that visit, and exceptions propagate after the connection closes.
     */
    public int checkDoctorAccompanistExistOrNot(int dcrId, int visitId, String regionCode, String userCode){
        int countAcc = 0;
        try {
            DBConnectionOpen();
            // DCR and visit ids appear as quoted text, and SQLite's column affinity converts them
            // for comparison with the INTEGER columns; the user code is bound.
            String selectQuery = " SELECT COUNT(*) AS accCount FROM " + TABLE_DCR_DOCTOR_ACCOMPANIST + " WHERE "+DCR_ID+" = '"+dcrId+"'"+" AND "+VISIT_ID+" = '"+visitId+"' And "+ACC_USER_CODE+" = ?";
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(userCode)});
            if (cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();
                 countAcc = (cursor.getInt(cursor.getColumnIndex("accCount")));
            }
            cursor.close();
        }finally{
            DBConnectionClose();
        }
        return countAcc;
    }


    /**
     * Finds accompanists of one visit whose Accomidate_Call equals accompaniedCall and whose
     * Is_Only_For_Doctor is 0; the list, possibly empty, goes to the success callback.
     */
    public void getInValidAccompaniedCallForSubmitDoctorDetails(final int dcrId,final int visitId,final int accompaniedCall){
        List<DCRDoctorAccompanist> dcrDoctorAccompanistList = new ArrayList<>();
        try {
            DBConnectionOpen();
            String SELECT_QUERY = "SELECT DA.DCR_Id,DA.DCR_Doctor_Accompanist_Id,DA.Acc_User_Name,DA.Acc_Region_Code,DA.Acc_User_Code,DA.Acc_user_Type_Name,DA.is_Only_For_Doctor,M.Employee_name,M.Region_Name "+
                    " FROM " + "tran_DCR_Doctor_Accompanist" + " DA " +
                    " INNER JOIN mst_Accompanist_Details M on m.User_Code=DA.Acc_User_Code" +
                    " WHERE DA." + DCR_ID + "= "+dcrId+ " AND DA."+VISIT_ID+"="+visitId+" AND DA."+ACCOMIDATE_CALL+" = "+accompaniedCall+" AND DA."+IS_ONLY_FOR_DOCTOR+" = 0";
            Log.d("Doctor Acc Query", SELECT_QUERY);
            Cursor cursor = database.rawQuery(SELECT_QUERY, null);
            dcrDoctorAccompanistList = getDoctorAccompanistByVisitId(cursor);
            cursor.close();
            getDoctorAccompanist.getDoctorAccompanistSuccessCB(dcrDoctorAccompanistList);
            Log.d("testing","Get Accomp By DCR ID"+dcrId+"list size"+dcrDoctorAccompanistList.size() );
        } catch (final Throwable e){
            try {
                getDoctorAccompanist.getDoctorAccompanistFailureCB(e.getMessage());
            } finally {

                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }


    /**
     * Same filter as getInValidAccompaniedCallForSubmitDoctorDetails, applied across every visit
     * of the DCR instead of one.
     */
    public void getInValidAccompaniedCallForSubmitDCR(final int dcrId,final int accompaniedCall){

        List<DCRDoctorAccompanist> dcrDoctorAccompanistList = new ArrayList<>();

        try {
            DBConnectionOpen();

            String SELECT_QUERY = "SELECT DA.DCR_Id,DA.DCR_Doctor_Accompanist_Id,DA.Acc_User_Name,DA.Acc_Region_Code,DA.Acc_User_Code,DA.Acc_user_Type_Name,DA.is_Only_For_Doctor,M.Employee_name,M.Region_Name "+
                    " FROM " + "tran_DCR_Doctor_Accompanist" + " DA " +
                    " INNER JOIN mst_Accompanist_Details M on m.User_Code=DA.Acc_User_Code" +
                    " WHERE DA." + DCR_ID + "= "+dcrId+ " AND DA."+ACCOMIDATE_CALL+" = "+accompaniedCall+" AND DA."+IS_ONLY_FOR_DOCTOR+" = 0 " ;
            Log.d("Doctor Acc Query", SELECT_QUERY);
            Cursor cursor = database.rawQuery(SELECT_QUERY, null);
            dcrDoctorAccompanistList = getDoctorAccompanistByVisitId(cursor);

            cursor.close();
            getDoctorAccompanist.getDoctorAccompanistSuccessCB(dcrDoctorAccompanistList);
            Log.d("testing","Get Accomp By DCR ID"+dcrId+"list size"+dcrDoctorAccompanistList.size() );

        } catch (final Throwable e){

            try {
                getDoctorAccompanist.getDoctorAccompanistFailureCB(e.getMessage());
            } finally {

                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }
    /**
     * Builds a three-table query: doctor accompanists of one DCR and visit, master names matched
     * by region and user code, and the tran_DCR_Accompanist row of the same DCR and region for
     * start time, end time and the inherited flag.
     */
    public void mDoctorAccompanistByDcrIdAndVisitIDForDoctorVisit(final Integer dcrId,Integer visitId){

        List<DCRDoctorAccompanist> dcrDoctorAccompanistList = new ArrayList<>();

        try {
            StringBuilder selectQuery=new StringBuilder();

            selectQuery.append("Select ");
            selectQuery.append("DA"+"."+DCR_ID);
            selectQuery.append(","+"DA"+"."+DCR_DOCTOR_ACCOMPANIST_ID);
            selectQuery.append(","+"DA"+"."+ACC_USER_NAME);
            selectQuery.append(","+"DA"+"."+ACCOMIDATE_CALL);
            selectQuery.append(","+"DA"+"."+ACC_REGION_CODE);
            selectQuery.append(","+"DA"+"."+ACC_USER_CODE);
            selectQuery.append(","+"DA"+"."+ACC_USER_CODE);
            selectQuery.append(","+"DA"+"."+ACC_USER_TYPE_NAME);
            selectQuery.append(","+"DA"+"."+IS_ONLY_FOR_DOCTOR);
            selectQuery.append(","+"ACC"+"."+EMPLOYEE_NAME);
            selectQuery.append(","+"ACC"+"."+REGION_NAME);
            selectQuery.append(","+"DCA"+"."+ACC_START_TIME);
            selectQuery.append(","+"DCA"+"."+IS_CUSTOMER_DATA_INHERTED);
            selectQuery.append(","+"DCA"+"."+ACC_END_TIME);
            selectQuery.append(" FROM ");
            selectQuery.append(TABLE_DCR_DOCTOR_ACCOMPANIST +" DA ");
            selectQuery.append(" INNER JOIN ");
            selectQuery.append(TABLE_MST_ACCOMPANIST_DETAILS +" ACC ");
            selectQuery.append(" ON ");
            selectQuery.append("ACC" +"."+ REGION_CODE +" = "+"DA" +"."+ ACC_REGION_CODE);
            selectQuery.append(" INNER JOIN ");
            selectQuery.append(TABLE_DCR_ACCOMPANIST +" DCA ");
            selectQuery.append(" ON ");
            // DCA is limited to the requested DCR by putting dcrId directly into its ON clause.
            selectQuery.append("DCA" +"."+ DCR_ID +" = "+ dcrId);
            selectQuery.append( " AND " );
            selectQuery.append("DCA" +"."+ ACC_REGION_CODE +" = "+"DA" +"."+ ACC_REGION_CODE);

            selectQuery.append(" WHERE ");
            selectQuery.append("ACC" +"."+ USER_CODE +" = "+"DA" +"."+ ACC_USER_CODE );
            selectQuery.append(" AND ");
            selectQuery.append("DA" +"."+ DCR_ID +" = "+ dcrId);
            selectQuery.append(" AND ");
            // Grouping by user and region collapses the repeats the joins produce when several
            // master or DCA rows match, leaving one row per accompanist; SQLite then takes the
            // other columns from one of the grouped rows.
            selectQuery.append("DA" +"."+ VISIT_ID +" = "+ visitId + " GROUP BY DA.Acc_User_Code,DA.Acc_Region_Code" );
            // Opened only after the query text is built, right before it runs.
            DBConnectionOpen();
            Log.d("Doctor Acc Query", selectQuery.toString());
            Cursor cursor = database.rawQuery(selectQuery.toString(), null);
            // This mapper also reads the time, call and inherited columns that this query selects.
            dcrDoctorAccompanistList = getDoctorAccompanistByVisitIdAndVisitId(cursor);
            cursor.close();
            getDoctorAccompanist.getDoctorAccompanistSuccessCB(dcrDoctorAccompanistList);
            Log.d("testing","Get Accomp By DCR n Visit ID"+dcrId+" "+visitId +" "+dcrDoctorAccompanistList.size());

        } catch (final Throwable e){
            try {
                getDoctorAccompanist.getDoctorAccompanistFailureCB(e.getMessage());
            }
            finally {
                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }

    /**
     * Reads the report-level accompanists of a DCR with times and the inherited flag, leaves out
     * those named 'VACANT' or 'NOT ASSIGNED', keeps one row per user and region, and delivers the
     * list through the success callback.
     */
    public void fetchDCRAccompanistByDcrId(final Integer dcrId){
        List<DCRDoctorAccompanist> dcrDoctorAccompanistList = new ArrayList<>();
        try {
            DBConnectionOpen();
            // The unprefixed columns resolve to tran_DCR_Accompanist because the master table is
            // aliased ACC and its columns carry that prefix.
            String selectQuery = "select Acc_Start_Time,Acc_End_Time,Acc_Region_Code,Acc_User_Code,Acc_User_Name,Is_Only_For_Doctor,Is_Customer_Data_Inherited,DCR_Id,Acc_user_Type_Name,ACC.Employee_name,ACC.Region_Name FROM " + TABLE_DCR_ACCOMPANIST +
                    " INNER JOIN mst_Accompanist_Details ACC ON ACC."+REGION_CODE+"="+ACC_REGION_CODE+" AND "+ACC_USER_NAME+" !='VACANT' AND "+ACC_USER_NAME+" !='NOT ASSIGNED' "+" AND ACC."+USER_CODE+"="+ACC_USER_CODE+
                    " WHERE "+DCR_ID+" = '"+dcrId+"' GROUP BY ACC."+USER_CODE+",ACC."+REGION_CODE;
            Log.d("parm Acc Query", selectQuery);
            Cursor cursor = database.rawQuery(selectQuery, null);
            // getDCRAccompanistByDCRId reads no id column, matching this query, which selects
            // none.
            dcrDoctorAccompanistList = getDCRAccompanistByDCRId(cursor);
            cursor.close();
            getDoctorAccompanist.getDoctorAccompanistSuccessCB(dcrDoctorAccompanistList);
        } catch (final Throwable e){
            try {
                getDoctorAccompanist.getDoctorAccompanistFailureCB(e.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }

    /**
     * Returns how many doctor visit rows a DCR has, taken from the cursor's row count; any error
     * yields 0.
     */
    public int getDoctorVisitIdCountByDCRId(final int dcrId){

        int visitIdCount = 0;
        try {
            DBConnectionOpen();
            StringBuilder selectQuery=new StringBuilder();
            selectQuery.append("select tran_DCR_Doctor_visit.Visit_Id from tran_DCR_Doctor_visit where DCR_Id = "+dcrId);
            Log.d("parm DoctorVisitIdQuery", selectQuery.toString());
            Cursor cursor = database.rawQuery(selectQuery.toString(), null);
            visitIdCount = cursor.getCount();
            cursor.close();
        } catch (Throwable e) {
            visitIdCount = 0;
        } finally {
            DBConnectionClose();
        }
        return visitIdCount;
    }

    /**
     * Sends the visit ids of a DCR through the accompanist success callback, each wrapped in a
     * DCRDoctorAccompanist with only Visit_ID set, so callers reuse the same listener.
     */
    public void fetchDoctorVisitIdByDCRId(final int dcrId){
        List<DCRDoctorAccompanist> dcrVisitList = new ArrayList<>();
        try {
            DBConnectionOpen();
            StringBuilder selectQuery=new StringBuilder();
            selectQuery.append("select tran_DCR_Doctor_visit.Visit_Id from tran_DCR_Doctor_visit where DCR_Id = "+dcrId);
            Log.d("parm DoctorVisitIdQuery", selectQuery.toString());
            Cursor cursor = database.rawQuery(selectQuery.toString(), null);
            dcrVisitList = getDoctorVisitID(cursor);
            cursor.close();
            getDoctorAccompanist.getDoctorAccompanistSuccessCB(dcrVisitList);
        } catch (final Throwable e){
            try {
                getDoctorAccompanist.getDoctorAccompanistFailureCB(e.getMessage());
            }
            finally {
                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }

    /**
     * Maps each row's Visit_Id into its own object; zero rows give an empty list, and the caller
     * closes the cursor.
     */
    private List<DCRDoctorAccompanist> getDoctorVisitID(Cursor cursor) {

        final List<DCRDoctorAccompanist> mDCRDoctor_VisitIDList = new ArrayList<>();

        cursor.moveToFirst();

        final Integer VISIT_ID_INDEX = cursor.getColumnIndex(VISIT_ID);

        if (cursor.getCount() > 0) {
            do {
                DCRDoctorAccompanist mDCRDoctorVisitIDList = new DCRDoctorAccompanist();
                mDCRDoctorVisitIDList.setVisit_ID(cursor.getInt(VISIT_ID_INDEX));
                mDCRDoctor_VisitIDList.add(mDCRDoctorVisitIDList);
            }

            while (cursor.moveToNext());
        }
        return mDCRDoctor_VisitIDList;
    }


    /**
     * Sets Accomidate_Call on the rows of one user in one DCR visit; errors are logged under the
     * delete tag and not reported to any listener.
     */
    public void updateDCRAccompanistWithDCRIDVisitID(final int dcrID,final int visitId,final String userCode,int accompaniedCall) {

        try
        {
            DBConnectionOpen();
            String updateQuery = "update " + TABLE_DCR_DOCTOR_ACCOMPANIST + " set "+ACCOMIDATE_CALL+" = "+"'"+accompaniedCall+"'" +
                    " where "+ACC_USER_CODE+" = ?"+" AND "+DCR_ID+" = "+"'"+dcrID+"'"+" AND "+VISIT_ID+" = "+"'"+visitId+"'";
            database.execSQL(updateQuery, new Object[]{String.valueOf(userCode)});
        }catch (Throwable e){
            Log.d("Delete Accomp Error", e.getMessage()+"");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * reportTypeFlag 0 reads the visit's accompanists locally with the same query as
     * fetchDoctorAccompanistByDcrId; any other value asks the server, passing the stored company
     * code followed by regionCode and userId. Both paths answer through GetDoctorAccompanistCB.
     */
    public void getDCRDoctorAccompanistForReport(final int dcrId,int visitId,String regionCode,String userId,int reportTypeFlag) {

        if (reportTypeFlag==0) {
            List<DCRDoctorAccompanist> dcrDoctorAccompanistList = new ArrayList<>();
            try {
                DBConnectionOpen();
                String SELECT_QUERY = "SELECT DA.DCR_Id,DA.DCR_Doctor_Accompanist_Id,DA.Acc_User_Name,DA.Acc_Region_Code,DA.Acc_User_Code,DA.Acc_user_Type_Name,DA.is_Only_For_Doctor,M.Employee_name,M.Region_Name " +
                        " FROM " + "tran_DCR_Doctor_Accompanist" + " DA " +
                        " INNER JOIN mst_Accompanist_Details M on m.Region_Code=DA.Acc_Region_Code" +
                        " WHERE  M.User_Code=DA.Acc_User_Code AND DA." + DCR_ID + "=" + dcrId + " AND DA." + VISIT_ID + "=" + visitId;
                Log.d("Doctor Acc Query", SELECT_QUERY);
                Cursor cursor = database.rawQuery(SELECT_QUERY, null);
                dcrDoctorAccompanistList = getDoctorAccompanistByVisitId(cursor);
                cursor.close();
                getDoctorAccompanist.getDoctorAccompanistSuccessCB(dcrDoctorAccompanistList);
                Log.d("testing", "Get Accomp By DCR n Visit ID" + dcrId + " " + visitId + " " + dcrDoctorAccompanistList.size());

            } catch (final Throwable e) {
                try {
                    getDoctorAccompanist.getDoctorAccompanistFailureCB(e.getMessage());
                } finally {
                    DBConnectionClose();
                }
            }
            DBConnectionClose();
        }else{
            String companyCode = PreferenceUtils.getCompanyCode(context);
            getDoctorAccompanistUserPerDayReport(companyCode,regionCode,userId);
        }


    }

    /**
     * This call is typed for DCRDoctorAccompanist directly, so no cast is needed; status 1 hands
     * over the result list, anything else sends "No records found", and a transport failure sends
     * the network message.
     */
    private void getDoctorAccompanistUserPerDayReport(String companyCode, String userCode, String date) {

        DCRDoctorVisitService dcrDoctorAccompanistService = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRDoctorAccompanist>> callToAccompanistApi = dcrDoctorAccompanistService.GetDCRDoctorAccompanistUserPerDayReport(companyCode,userCode,date);

        callToAccompanistApi.enqueue(new Callback<APIResponse<DCRDoctorAccompanist>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRDoctorAccompanist>> response, Retrofit retrofit) {
                APIResponse<DCRDoctorAccompanist> DCRDoctorAccompanistResponse = response.body();
                if( (DCRDoctorAccompanistResponse != null) && DCRDoctorAccompanistResponse.getStatus() == 1){

                    List<DCRDoctorAccompanist> mDCRDoctorAccompanists = DCRDoctorAccompanistResponse.getResult();
                    getDoctorAccompanist.getDoctorAccompanistSuccessCB(mDCRDoctorAccompanists);
                }
                else{
                    getDoctorAccompanist.getDoctorAccompanistFailureCB("No records found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDoctorAccompanist.getDoctorAccompanistFailureCB("Network error, try again.");
            }
        });
    }

    /**
     * Maps the rows of fetchDCRAccompanistByDcrId, including start and end times and the inherited
     * flag; the caller closes the cursor.
     */
    public List<DCRDoctorAccompanist> getDCRAccompanistByDCRId(Cursor cursor) {

        final List<DCRDoctorAccompanist> mDCRDoctor_AccompanistList = new ArrayList<>();

        cursor.moveToFirst();
        final Integer ACC_REGION_CODE_INDEX = cursor.getColumnIndex(ACC_REGION_CODE);
        final Integer ACC_USER_TYPE_NAME_INDEX = cursor.getColumnIndex(ACC_USER_TYPE_NAME);
        final Integer IS_ONLY_FOR_DOCTOR_INDEX = cursor.getColumnIndex(IS_ONLY_FOR_DOCTOR);
        final Integer EMPLOYEE_NAME_INDEX = cursor.getColumnIndex(EMPLOYEE_NAME);
        final Integer REGION_NAME_INDEX = cursor.getColumnIndex(REGION_NAME);
        final Integer DCR_ID_INDEX = cursor.getColumnIndex(DCR_ID);
        final Integer ACC_USER_CODE_INDEX = cursor.getColumnIndex(ACC_USER_CODE);
        final Integer AC_USER_NAME_INDEX = cursor.getColumnIndex(ACC_USER_NAME);
        final int ACC_START_TIME_INDEX = cursor.getColumnIndex(ACC_START_TIME);
        final int ACC_END_TIME_INDEX = cursor.getColumnIndex(ACC_END_TIME);
        final int IS_CUSTOMER_DATA_INHERTED_INDEX=cursor.getColumnIndex(IS_CUSTOMER_DATA_INHERTED);

        if (cursor.getCount() > 0) {
            do {
                DCRDoctorAccompanist mDCRDoctorAccompanistList = new DCRDoctorAccompanist();
                mDCRDoctorAccompanistList.setDCR_Id(cursor.getInt(DCR_ID_INDEX));
                mDCRDoctorAccompanistList.setAcc_User_Name(cursor.getString(AC_USER_NAME_INDEX));
                mDCRDoctorAccompanistList.setEmployeeName(cursor.getString(EMPLOYEE_NAME_INDEX));
                mDCRDoctorAccompanistList.setAcc_Region_Code(cursor.getString(ACC_REGION_CODE_INDEX));
                mDCRDoctorAccompanistList.setAcc_user_Type_Name(cursor.getString(ACC_USER_TYPE_NAME_INDEX));
                mDCRDoctorAccompanistList.setIs_Only_For_Doctor(cursor.getInt(IS_ONLY_FOR_DOCTOR_INDEX));
                // Both the doctor flag and the chemist flag are filled from the Is_Only_For_Doctor
                // column, the only such flag the query selects.
                mDCRDoctorAccompanistList.setIs_Only_For_Chemist(cursor.getInt(IS_ONLY_FOR_DOCTOR_INDEX));
                mDCRDoctorAccompanistList.setAcc_User_Code(cursor.getString(ACC_USER_CODE_INDEX));
                mDCRDoctorAccompanistList.setAccompanistRegionName(cursor.getString(REGION_NAME_INDEX));

                mDCRDoctorAccompanistList.setAcc_Start_Time(cursor.getString(ACC_START_TIME_INDEX));
                mDCRDoctorAccompanistList.setAcc_End_Time(cursor.getString(ACC_END_TIME_INDEX));
                mDCRDoctorAccompanistList.setCustomerInheritedData(cursor.getInt(IS_CUSTOMER_DATA_INHERTED_INDEX));
                mDCRDoctor_AccompanistList.add(mDCRDoctorAccompanistList);
            }

            while (cursor.moveToNext());
        }
        return mDCRDoctor_AccompanistList;
    }

    /**
     * Mapper for doctor-visit rows: reads DCR_Doctor_Accompanist_Id with names, codes and the
     * doctor flag, but no times or call value; the caller closes the cursor.
     */
    public List<DCRDoctorAccompanist> getDoctorAccompanistByVisitId(Cursor cursor) {
        // looping through all rows and adding to list
        final List<DCRDoctorAccompanist> mDCRDoctor_AccompanistList = new ArrayList<>();
        cursor.moveToFirst();
        final Integer DCR_n_ACCOMPANIST_ID_INDEX = cursor.getColumnIndex(DCR_DOCTOR_ACCOMPANIST_ID);
        final Integer ACC_REGION_CODE_INDEX = cursor.getColumnIndex(ACC_REGION_CODE);
        final Integer ACC_USER_TYPE_NAME_INDEX = cursor.getColumnIndex(ACC_USER_TYPE_NAME);
        final Integer IS_ONLY_FOR_DOCTOR_INDEX = cursor.getColumnIndex(IS_ONLY_FOR_DOCTOR);
        final Integer EMPLOYEE_NAME_INDEX = cursor.getColumnIndex(EMPLOYEE_NAME);
        final Integer REGION_NAME_INDEX = cursor.getColumnIndex(REGION_NAME);
        final Integer DCR_ID_INDEX = cursor.getColumnIndex(DCR_ID);
        final Integer ACC_USER_CODE_INDEX = cursor.getColumnIndex(ACC_USER_CODE);
        final Integer AC_USER_NAME_INDEX = cursor.getColumnIndex(ACC_USER_NAME);
        if (cursor.getCount() > 0) {
            do {
                DCRDoctorAccompanist mDCRDoctorAccompanistList = new DCRDoctorAccompanist();
                mDCRDoctorAccompanistList.setDCR_Id(cursor.getInt(DCR_ID_INDEX));
                mDCRDoctorAccompanistList.setDCR_Doctor_Accompanist_Id(cursor.getInt(DCR_n_ACCOMPANIST_ID_INDEX));
                mDCRDoctorAccompanistList.setAcc_User_Name(cursor.getString(AC_USER_NAME_INDEX));
                mDCRDoctorAccompanistList.setEmployeeName(cursor.getString(EMPLOYEE_NAME_INDEX));
                mDCRDoctorAccompanistList.setAcc_Region_Code(cursor.getString(ACC_REGION_CODE_INDEX));
                mDCRDoctorAccompanistList.setAcc_user_Type_Name(cursor.getString(ACC_USER_TYPE_NAME_INDEX));
                mDCRDoctorAccompanistList.setIs_Only_For_Doctor(cursor.getInt(IS_ONLY_FOR_DOCTOR_INDEX));
                mDCRDoctorAccompanistList.setAcc_User_Code(cursor.getString(ACC_USER_CODE_INDEX));
                mDCRDoctorAccompanistList.setAccompanistRegionName(cursor.getString(REGION_NAME_INDEX));
                mDCRDoctor_AccompanistList.add(mDCRDoctorAccompanistList);
            }

            while (cursor.moveToNext());
        }
        return mDCRDoctor_AccompanistList;
    }

    /**
     * Like getDoctorAccompanistByVisitId plus start time, end time, Accomidate_Call and the
     * inherited flag, matching the columns of the three-table query in
     * mDoctorAccompanistByDcrIdAndVisitIDForDoctorVisit.
     */
    public List<DCRDoctorAccompanist> getDoctorAccompanistByVisitIdAndVisitId(Cursor cursor) {
        // looping through all rows and adding to list
        final List<DCRDoctorAccompanist> mDCRDoctor_AccompanistList = new ArrayList<>();
        cursor.moveToFirst();
        final Integer DCR_n_ACCOMPANIST_ID_INDEX = cursor.getColumnIndex(DCR_DOCTOR_ACCOMPANIST_ID);
        final Integer ACC_REGION_CODE_INDEX = cursor.getColumnIndex(ACC_REGION_CODE);
        final Integer ACC_USER_TYPE_NAME_INDEX = cursor.getColumnIndex(ACC_USER_TYPE_NAME);
        final Integer IS_ONLY_FOR_DOCTOR_INDEX = cursor.getColumnIndex(IS_ONLY_FOR_DOCTOR);
        final Integer EMPLOYEE_NAME_INDEX = cursor.getColumnIndex(EMPLOYEE_NAME);
        final Integer REGION_NAME_INDEX = cursor.getColumnIndex(REGION_NAME);
        final Integer DCR_ID_INDEX = cursor.getColumnIndex(DCR_ID);
        final Integer ACC_USER_CODE_INDEX = cursor.getColumnIndex(ACC_USER_CODE);
        final Integer AC_USER_NAME_INDEX = cursor.getColumnIndex(ACC_USER_NAME);

        final int ACC_START_TIME_INDEX = cursor.getColumnIndex(ACC_START_TIME);
        final int ACC_END_TIME_INDEX = cursor.getColumnIndex(ACC_END_TIME);
        final int ACCOMPANIED_CALL_INDEX=cursor.getColumnIndex(ACCOMIDATE_CALL);
        final int IS_CUSTOMER_DATA_INHERTED_INDEX=cursor.getColumnIndex(IS_CUSTOMER_DATA_INHERTED);

        if (cursor.getCount() > 0) {
            do {
                DCRDoctorAccompanist mDCRDoctorAccompanistList = new DCRDoctorAccompanist();
                mDCRDoctorAccompanistList.setDCR_Id(cursor.getInt(DCR_ID_INDEX));
                mDCRDoctorAccompanistList.setDCR_Doctor_Accompanist_Id(cursor.getInt(DCR_n_ACCOMPANIST_ID_INDEX));
                mDCRDoctorAccompanistList.setAcc_User_Name(cursor.getString(AC_USER_NAME_INDEX));
                mDCRDoctorAccompanistList.setEmployeeName(cursor.getString(EMPLOYEE_NAME_INDEX));
                mDCRDoctorAccompanistList.setAcc_Region_Code(cursor.getString(ACC_REGION_CODE_INDEX));
                mDCRDoctorAccompanistList.setAcc_user_Type_Name(cursor.getString(ACC_USER_TYPE_NAME_INDEX));
                mDCRDoctorAccompanistList.setIs_Only_For_Doctor(cursor.getInt(IS_ONLY_FOR_DOCTOR_INDEX));
                mDCRDoctorAccompanistList.setAcc_User_Code(cursor.getString(ACC_USER_CODE_INDEX));
                mDCRDoctorAccompanistList.setAccompanistRegionName(cursor.getString(REGION_NAME_INDEX));
                mDCRDoctorAccompanistList.setAcc_Start_Time(cursor.getString(ACC_START_TIME_INDEX));
                mDCRDoctorAccompanistList.setAcc_End_Time(cursor.getString(ACC_END_TIME_INDEX));
                mDCRDoctorAccompanistList.setAccompainedCall(cursor.getInt(ACCOMPANIED_CALL_INDEX));
                mDCRDoctorAccompanistList.setCustomerInheritedData(cursor.getInt(IS_CUSTOMER_DATA_INHERTED_INDEX));
                mDCRDoctor_AccompanistList.add(mDCRDoctorAccompanistList);
            }

            while (cursor.moveToNext());
        }
        return mDCRDoctor_AccompanistList;
    }

    /**
     * Removes all accompanists of one DCR visit; errors are logged and swallowed, so callers such
     * as insertDoctorAccompanist cannot tell whether rows were removed.
     */
    public void deleteDoctorAccompanist(final int dcrId,final int visitID) {
        try
        {
            DBConnectionOpen();
            String deleteQuery = "DELETE FROM " + TABLE_DCR_DOCTOR_ACCOMPANIST + " WHERE " + DCR_ID + "=" + dcrId + " AND " + VISIT_ID + "=" + visitID;
            database.execSQL(deleteQuery);
        }catch (Throwable e){
            Log.d("Delete Accomp Error", e.getMessage()+"");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Removes one region's accompanists from every visit of a DCR; the region code is bound and
     * errors are only logged.
     */
    public void deleteDoctorAccompanistWithRegionCode(final int dcrId, String regionCode) {
        try {
            DBConnectionOpen();
            String deleteQuery = "DELETE FROM " + TABLE_DCR_DOCTOR_ACCOMPANIST + " WHERE " + DCR_ID + "=" + dcrId + " AND " + ACC_REGION_CODE + "= ?";
            database.execSQL(deleteQuery, new Object[]{String.valueOf(regionCode)});
        }catch (Throwable e){
            Log.d("Delete Accomp Error", e.getMessage()+"");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Counts the regions of a DCR's report-level accompanists whose doctor-visit rows add up to
     * zero for the call value and the only-for-doctor flag; exceptions print a stack trace and
     * leave 0.
     */
    public int getDoctorAccompanistCount(final int dcrId){
        int countAcc = 0;

        try {
            DBConnectionOpen(); // Opening Database Connection

            // Accomidate_Call 99 counts as 0 in the sums. Example: region R has two rows with
            // calls 99 and 0 and both flags 0, so its sum is 0 and R is kept; region S has a row
            // with call 1, so its sum is 1 and S is dropped; the method returns 1.
            String selectQuery = "SELECT tran_DCR_Accompanist.Acc_Region_Code,tran_DCR_Doctor_Accompanist.Acc_Region_Code,SUM(CASE WHEN tran_DCR_Doctor_Accompanist.Accomidate_Call=99 THEN 0 ELSE tran_DCR_Doctor_Accompanist.Accomidate_Call END )+ SUM(tran_DCR_Doctor_Accompanist.Is_Only_For_Doctor), Count(tran_DCR_Doctor_Accompanist.Acc_Region_Code) " +
                    " FROM tran_DCR_Accompanist " +
                    " INNER JOIN tran_DCR_Doctor_Accompanist ON tran_DCR_Accompanist.Acc_Region_Code = tran_DCR_Doctor_Accompanist.Acc_Region_Code AND tran_DCR_Accompanist.DCR_Id = tran_DCR_Doctor_Accompanist.DCR_Id " +
                    "WHERE tran_DCR_Accompanist." + DCR_ID + " = '" + dcrId + "'" +
                    " GROUP BY tran_DCR_Doctor_Accompanist."+ACC_REGION_CODE+
                    " HAVING SUM(CASE WHEN tran_DCR_Doctor_Accompanist.Accomidate_Call=99 THEN 0 ELSE tran_DCR_Doctor_Accompanist.Accomidate_Call END )+ SUM(tran_DCR_Doctor_Accompanist.Is_Only_For_Doctor)"+"+ SUM(tran_DCR_Doctor_Accompanist.Is_Only_For_Doctor)"+"=0";
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor != null) {
                if ((cursor!= null) && (cursor.getCount() > 0)) {
                    cursor.moveToFirst();
                    // The result is the number of grouped rows returned, not a value read from
                    // them.
                    countAcc = cursor.getCount();
                }
            }
            cursor.close();
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        finally {
            DBConnectionClose();
        }

        return countAcc;
    }

    /**
     * Number of doctor accompanist rows of a DCR, across all its visits, for one region; 0 when
     * none exist, and exceptions propagate after closing.
     */
    public int getDoctorAccompanistCount(final int dcrId, String regionCode){
        int countAcc = 0;

        try {
            DBConnectionOpen(); // Opening Database Connection

            String selectQuery = " SELECT COUNT(*) AS accompanistCount FROM " + TABLE_DCR_DOCTOR_ACCOMPANIST + " WHERE "+DCR_ID+"="+dcrId+" AND "+ACC_REGION_CODE+" = ?";
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(regionCode)});
            if (cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();
                countAcc = (cursor.getInt(cursor.getColumnIndex("accompanistCount")));
            }
            cursor.close();

        } finally {
            DBConnectionClose();
        }

        return countAcc;
    }

    /**
     * Counts the doctor visits of a DCR whose Doctor_Region_Code equals regionCode, read from
     * tran_DCR_Doctor_Visit rather than from the accompanist table.
     */
    public int getExistDoctorAccompanistCount(final int dcrId, String regionCode){
        int countAcc = 0;

        try {
            DBConnectionOpen(); // Opening Database Connection

            String selectQuery = " SELECT COUNT(*) AS accompanistCount FROM tran_DCR_Doctor_Visit WHERE "+DCR_ID+"="+dcrId+" AND Doctor_Region_Code = ?";
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(regionCode)});
            if (cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();
                countAcc = (cursor.getInt(cursor.getColumnIndex("accompanistCount")));
            }
            cursor.close();

        } finally {
            DBConnectionClose();
        }

        return countAcc;
    }


    /*
     * Table creation statement for the doctor accompanist table.
     */
    public static String Create (){

        // IF NOT EXISTS makes running the statement again harmless; the AUTOINCREMENT key becomes
        // the DCR_Doctor_Accompanist_Id that the visit mappers read.
        return " CREATE TABLE IF NOT EXISTS " +TABLE_DCR_DOCTOR_ACCOMPANIST+" (" +
                " "+DCR_DOCTOR_ACCOMPANIST_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                " "+DCR_ID+" INTEGER," +
                " "+VISIT_ID+" INTEGER,"+
                " "+ACC_REGION_CODE +" TEXT,"+
                " "+ACC_USER_NAME+" TEXT,"+
                " "+ACC_USER_CODE+" TEXT,"+
                " "+ACC_USER_TYPE_NAME+" TEXT,"+
                " "+IS_ONLY_FOR_DOCTOR+" INTEGER )";
    }
}
