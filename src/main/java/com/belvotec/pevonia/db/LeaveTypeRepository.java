/*
 * Keeps a local SQLite table of leave types with effective date ranges, and fetches leave data
 * from the server. LeaveTypeBulkInsert replaces the whole table, and GetLeaveTypes and
 * GetLeaveTypeName read it back; each of these three opens the writable database and closes it
 * before returning. GetLeaveTypes and both network methods deliver results only through the
 * GetLeaveTypeCB set by SetLeaveTypeCB, so it must be set before they run. Local reads answer on
 * the calling thread, while network results arrive later through Retrofit callbacks.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.service.LeaveTypeService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.LeaveTypeModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class LeaveTypeRepository {

    /**
     * Column names are shared by Create, the insert and the queries. Create uses IF NOT EXISTS, so
     * renaming a column here changes the schema only for a table not yet created.
     */
    public static final String TABLE_LEAVE_TYPE = "tran_Leave_Type";
    public static final String LEAVE_TYPE_ID = "Leave_Type_Id";
    public static final String LEAVE_TYPE_CODE = "Leave_Type_Code";
    public static final String LEAVE_TYPE_NAME = "Leave_Type_Name";
    public static final String EFFECTIVE_FROM = "Effective_From";
    public static final String EFFECTIVE_TO = "Effective_To";
    public static final String DCR_ID = "DCR_Id";
    private GetLeaveTypeCB getLeaveTypeCB;
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    private Retrofit retrofit;
    private int USER_ROLE = 0;
    private Context mContext;

    public LeaveTypeRepository(Context mContext) {
        dbHandler = new DatabaseHandler(mContext);
        USER_ROLE = PreferenceUtils.getRole(mContext);
        this.mContext = mContext;
    }

    /**
     * Must run before DBConnectionClose, which reads database without a null check; each table
     * method below pairs the two itself.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    public void DBConnectionClose() {
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Deletes every row first, so the table ends up holding only the given list. An empty list
     * leaves it empty, and a null list throws after the delete has already run.
     */
    public void LeaveTypeBulkInsert(List<LeaveTypeModel> stockistArrayList) {
        DBConnectionOpen();
        try {
            database.delete(TABLE_LEAVE_TYPE, null, null);
            // One ContentValues is reused and cleared per row, so no value carries over from the
            // previous model.
            ContentValues values = new ContentValues();
            for (LeaveTypeModel list : stockistArrayList) {
                values.clear();
                values.put(LeaveTypeRepository.LEAVE_TYPE_CODE, list.getLeave_Type_Code());
                values.put(LeaveTypeRepository.LEAVE_TYPE_NAME, list.getLeave_Type_Name());
                values.put(LeaveTypeRepository.EFFECTIVE_FROM, list.getEffective_From());
                values.put(LeaveTypeRepository.EFFECTIVE_TO, list.getEffective_To());
                // No id is put, so SQLite assigns Leave_Type_Id itself as the integer primary key
                // for each row.
                database.insert(TABLE_LEAVE_TYPE, null, values);
            }
        } finally {
            // The finally closes the connection even when an insert throws.
            DBConnectionClose();
        }
    }

    public static String Create() {
        // The effective dates are stored as TEXT but compared through SQLite DATE() in
        // GetLeaveTypes. They must be in a form DATE() can parse; otherwise DATE() yields NULL and
        // the row never matches.
        String CREATE_LEAVE_TYPE_TABLE = " CREATE TABLE IF NOT EXISTS " + TABLE_LEAVE_TYPE + "("
                + LEAVE_TYPE_ID + " INTEGER PRIMARY KEY, " + LEAVE_TYPE_CODE + " TEXT, "
                + LEAVE_TYPE_NAME + " TEXT, " + EFFECTIVE_FROM + " TEXT," + EFFECTIVE_TO + " TEXT)";
        return CREATE_LEAVE_TYPE_TABLE;
    }

    public void GetLeaveTypes(String companyCode, String activeDate) {
        // Both bounds are inclusive, so a type matches when activeDate falls on or between its
        // effective from and to dates. DISTINCT collapses rows with the same code and name pair.
        String selectQueryAttendance = " SELECT DISTINCT " + LEAVE_TYPE_CODE + "," + LEAVE_TYPE_NAME
                + " FROM " + TABLE_LEAVE_TYPE + " WHERE DATE("
                + EFFECTIVE_FROM + ") <= DATE(?) AND DATE(" + EFFECTIVE_TO + ") >= DATE(?)";
        Log.d("LeaveMasterQuery", selectQueryAttendance);
        Cursor cursor = null;
        try {
            DBConnectionOpen();
            // The same activeDate is bound to both placeholders.
            cursor = database.rawQuery(selectQueryAttendance, new String[]{activeDate, activeDate});
            List<LeaveTypeModel> attendanceDetailsList = getDetailsFromLeaveCategoryCursor(cursor);
            cursor.close();
            // The callback runs inside the try, so an exception thrown by getLeaveTypeSuccessCB is
            // also caught, and the listener then hears a failure after the success call.
            getLeaveTypeCB.getLeaveTypeSuccessCB(attendanceDetailsList);
        } catch (Throwable e) {
            getLeaveTypeCB.getLeaveTypeFailureCB(e.getMessage());
        } finally {
            // This close only matters when an exception skipped the close inside the try.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DBConnectionClose();
        }
    }

    public String GetLeaveTypeName(String Code) {
        // If several rows share the code, the loop keeps the name from the last row. With no
        // match, or on any error, null is returned.
        String selectQueryAttendance = " SELECT " + LEAVE_TYPE_NAME + " FROM " + TABLE_LEAVE_TYPE + " WHERE "
                + LEAVE_TYPE_CODE + "=?;";
        Log.d("LeaveMasterQuery", selectQueryAttendance);
        Cursor cursor = null;
        String Name = null;
        try {
            DBConnectionOpen();
            cursor = database.rawQuery(selectQueryAttendance, new String[]{Code});
            // moveToFirst returns false on an empty cursor; the count check then keeps the loop
            // from reading any row.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    Name = cursor.getString(cursor.getColumnIndex(LEAVE_TYPE_NAME));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Throwable e) {
            Log.e("error---", e.toString());
        } finally {
            DBConnectionClose();
        }
        return Name;
    }

    /**
     * Returns an empty list for a null or empty cursor. Otherwise it looks the code and name
     * column indices up once and reads them from every row in cursor order.
     */
    private List<LeaveTypeModel> getDetailsFromLeaveCategoryCursor(Cursor cursor) {
        List<LeaveTypeModel> leaveCategoryList = new ArrayList<LeaveTypeModel>();
        LeaveTypeModel mLeaveTypeModel = null;
        if (cursor == null || !cursor.moveToFirst()) {
            return leaveCategoryList;
        }
        int codeIndex = 0;
        int nameIndex = 0;
        codeIndex = cursor.getColumnIndex(LeaveTypeRepository.LEAVE_TYPE_CODE);
        nameIndex = cursor.getColumnIndex(LeaveTypeRepository.LEAVE_TYPE_NAME);
        do {
            mLeaveTypeModel = new LeaveTypeModel();
            mLeaveTypeModel.setLeave_Type_Code(cursor.getString(codeIndex));
            mLeaveTypeModel.setLeave_Type_Name(cursor.getString(nameIndex));
            leaveCategoryList.add(mLeaveTypeModel);
        } while (cursor.moveToNext());
        return leaveCategoryList;
    }

    /**
     * This only fetches: the returned list goes to the listener and is not written to the table
     * here.
     */
    public void GetLeaveTypeFromAPI(String companyCode, String activeDate) {

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LeaveTypeService mService = RetrofitAPIBuilder.getInstance().create(LeaveTypeService.class);
            Call<APIResponse<LeaveTypeModel>> call = mService.getLeaveType(companyCode, activeDate);
            call.enqueue(new Callback<APIResponse<LeaveTypeModel>>() {
                @Override
                public void onResponse(Response<APIResponse<LeaveTypeModel>> response, Retrofit retrofit) {
                    APIResponse<LeaveTypeModel> resultApiResponse = response.body();

                    // Success needs a parsed body with status 1. A null body or any other status
                    // gives "No records found", the same text as the offline branch, so the
                    // listener cannot tell the two apart.
                    if (resultApiResponse != null && resultApiResponse.getStatus() == 1) {
                        List<LeaveTypeModel> list = resultApiResponse.getResult();
                        getLeaveTypeCB.getLeaveTypeSuccessCB(list);
                    } else {
                        getLeaveTypeCB.getLeaveTypeFailureCB("No records found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getLeaveTypeCB.getLeaveTypeFailureCB(t.getMessage());
                }
            });
        } else {
            getLeaveTypeCB.getLeaveTypeFailureCB("No records found");
        }
    }

    public interface GetLeaveTypeCB {
        public void getLeaveTypeSuccessCB(List<LeaveTypeModel> LeaveTypeList);

        public void getLeaveTypeFailureCB(String errorMsg);
    }

    /**
     * Unlike GetLeaveTypeFromAPI there is no network check here. Results arrive through the same
     * GetLeaveTypeCB as the leave type list, so a listener shared by both requests cannot tell
     * which one answered.
     */
    public void getAppliedLeaveDetails(String companyCode, String userCode, int leaveId) {

        LeaveTypeService mService = RetrofitAPIBuilder.getInstance().create(LeaveTypeService.class);
        Call<APIResponse<LeaveTypeModel>> call = mService.getAppliedLeave(companyCode, userCode, leaveId);
        call.enqueue(new Callback<APIResponse<LeaveTypeModel>>() {
            @Override
            public void onResponse(Response<APIResponse<LeaveTypeModel>> response, Retrofit retrofit) {
                APIResponse<LeaveTypeModel> resultApiResponse = response.body();

                if (resultApiResponse != null && resultApiResponse.getStatus() == 1) {
                    List<LeaveTypeModel> list = resultApiResponse.getResult();
                    getLeaveTypeCB.getLeaveTypeSuccessCB(list);
                } else {
                    getLeaveTypeCB.getLeaveTypeFailureCB("No records found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getLeaveTypeCB.getLeaveTypeFailureCB(t.getMessage());
            }
        });
    }

    /**
     * Replaces the listener used by GetLeaveTypes, GetLeaveTypeFromAPI and getAppliedLeaveDetails,
     * so set it before calling any of them.
     */
    public void SetLeaveTypeCB(GetLeaveTypeCB getLeaveTypeCB) {
        this.getLeaveTypeCB = getLeaveTypeCB;
    }
}
