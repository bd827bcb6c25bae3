/*
 * Keeps expense-group rules in a local SQLite table and fetches the same records from a server
 * through Retrofit. Each database method opens a writable connection through DatabaseHandler, runs
 * SQL with bound arguments, maps cursor rows into ExpenseGroup objects and closes the connection
 * in a finally block. The row-list queries and the network fetch return their results through the
 * GetExpenseGroupCB listener. The existence checks and the distance lookup return their results
 * directly. ExpenseGroupBulkInsert replaces the whole table, while InsertExpenseDetails adds rows
 * to what is already there.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.service.ExpenseGroupService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.ExpenseGroup;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The public constants are the column names used by every query, every ContentValues write and the
 * CREATE statement in Create(), so renaming one changes the schema and all reads and writes
 * together.
 */
public class ExpenseGroupRepository {
    /**
     * TABLE NAME
     */
    public static final String TABLE_EXPENSE_GROUP = "mst_Expense_Groups";
    /**
     * COMPANY CODE AS STRING
     */
    public static final String COMPANY_CODE = "CompanyCode";
    /**
     * EXPENSE TYPE CODE AS STRING
     */
    public static final String EXPENSE_TYPE_CODE = "Expense_Type_Code";
    /**
     * EXPENSE TYPE NAME AS STRING
     */
    public static final String EXPENSE_TYPE_NAME = "Expense_Type_name";
    /**
     * EXPENSE GROUP ID AS INTEGER
     */
    public static final String EXPENSE_GROUP_ID = "Expense_Group_Id";
    /**
     * EXPENSE GROUP DETAIL ID AS INTEGER
     */
    public static final String EXPENSE_GROUP_DETAILID = "Expense_Group_Detail_Id";
    /**
     * EXPENSE MODE AS STRING
     */
    public static final String EXPENSE_MODE = "Expense_Mode";
    /**
     * EXPENSE ENTITY AS STRING
     */
    public static final String EXPENSE_ENTITY = "Expense_Entity";
    /**
     * EXPENSE ENTITY CODE AS STRING
     */
    public static final String EXPENSE_ENTITY_CODE = "Expense_Entity_Code";
    /**
     * ELIGIBILITY AMOUNT AS FLOAT
     */
    public static final String ELIGIBILITY_AMOUNT = "Eligibility_Amount";
    /**
     * CAN SPLIT AMOUNT AS STRING
     */
    public static final String CAN_SPLIT_AMOUNT = "Can_Split_Amount";
    /**
     * PERIOD AS STRING
     */
    public static final String PERIOD = "Period";
    /**
     * IS VALIDATION ON ELIGIBILITY AS STRING
     */
    public static final String IS_VALIDATION_ON_ELIGIBILITY = "Is_Validation_On_Eligibility";
    /**
     * EFFECTIVE FROM AS STRING
     */
    public static final String EFFECTIVE_FROM = "Effective_From";
    /**
     * EFFECTIVE TO AS STRING
     */
    public static final String EFFECTIVE_TO = "Effective_To";
    /**
     * SFC TYPE AS STRING
     */
    public static final String SFC_TYPE = "SFC_Type";
    /**
     * IS PREFILL AS STRING
     */
    public static final String IS_PREFILL = "Is_Prefill";
    /**
     * RECORD STATUS AS STRING
     */
    public static final String RECORD_STATUS = "Record_Status";
    /**
     * Sum Distance Needed
     */
    public static final String SUM_DISTANCE_NEED = "Sum_Distance_Need";
    /**
     * Edit Distance Needed
     */
    public static final String DISTANCE_EDIT = "Distance_Edit";
    /**
     * Is Mandatory flag
     */
    public static final String Is_Mandatory = "IsMandatory";
    /**
     * Created once per repository. No connection is held between calls, because every operation
     * opens and closes its own.
     */
    private DatabaseHandler dbHandler = null;
    /**
     * INITIALIZE DATABASE
     */
    private SQLiteDatabase database = null;
    private Retrofit retrofit_2;
    /**
     * Receives results from GetExpenseGroupDetails, getAllExpensesCategory and
     * GetExpenseGroupDetailsFromAPI. Those methods call it without a null check, so it must be set
     * through setGetExpenseGroupCB before any of them runs.
     */
    private GetExpenseGroupCB getExpenseGroupCB;
    private int USER_ROLE = 0;
    /**
     * Kept only for the network-availability check made before the server request.
     */
    private Context mContext;

    /**
     * Only the helper is built here. The database itself is opened later, by each method that
     * needs it.
     */
    public ExpenseGroupRepository(Context context) {
        this.dbHandler = new DatabaseHandler(context);
        this.USER_ROLE = PreferenceUtils.getRole(context);
        mContext = context;
    }

    /**
     * DB CONNECTION ESTABLISH
     **/


    private void DBConnectionOpen() {
        // Read-only queries also use the writable handle. The handle is stored in the shared field
        // so that DBConnectionClose can close it.
        this.database = this.dbHandler.getWritableDatabase();
    }

    /**
     * DB CONNECTION CLOSE
     **/

    private void DBConnectionClose() {
        // The isOpen check makes a second close of the same handle do nothing.
        if (this.database.isOpen()) {
            this.database.close();
        }
    }

    /**
     * Sends the callback the active rows (Record_Status '1') whose Expense_Entity equals position
     * and whose effective range covers date. Rows whose Is_Prefill is 'N' or NULL are left out.
     * The first three parameters are not used by the query.
     */
    public void GetExpenseGroupDetails(String Company_Code,
                                       String User_Code,
                                       String Role_Code,
                                       String date,
                                       String position) {

        // Both ends of the range are wrapped in DATE(), so a stored value that includes a time is
        // compared by day only. A value DATE() cannot parse gives NULL and drops the row.
        String selectQuery = " SELECT " +
                " " + EXPENSE_TYPE_CODE +
                ",Expense_Type_Name" +
                "," + EXPENSE_GROUP_ID +
                "," + EXPENSE_GROUP_DETAILID +
                "," + EXPENSE_MODE +
                "," + EXPENSE_ENTITY +
                "," + EXPENSE_ENTITY_CODE +
                "," + ELIGIBILITY_AMOUNT +
                "," + CAN_SPLIT_AMOUNT +
                "," + PERIOD +
                "," + IS_VALIDATION_ON_ELIGIBILITY +
                "," + SFC_TYPE +
                "," + IS_PREFILL +
                "," + EFFECTIVE_FROM +
                "," + EFFECTIVE_TO +
                "," + RECORD_STATUS +
                "," + SUM_DISTANCE_NEED +
                "," + DISTANCE_EDIT +
                " FROM " + TABLE_EXPENSE_GROUP +
                " WHERE " + RECORD_STATUS + "='1'" +
                " AND " + ExpenseGroupRepository.EXPENSE_ENTITY + " = ?" +
                " AND DATE(" + EFFECTIVE_FROM + ")<=DATE(?)" +
                " AND DATE(" + EFFECTIVE_TO + ")>=DATE(?)" +
                " AND (" + IS_PREFILL + "<>'N' AND " + IS_PREFILL + " IS NOT NULL)";
        // The arguments are in the same order as the placeholders: entity first, then the date for
        // Effective_From and again for Effective_To. A null position passes through
        // String.valueOf(Object) and becomes the text "null", so it matches only an entity
        // literally stored as "null".
        String[] selectArgs = new String[]{String.valueOf(position), String.valueOf(date), String.valueOf(date)};

        Log.d("EXPGRP-SELECT", "" + selectQuery);
        try {
            // The connection is opened inside the try, so a failure to open is also reported
            // through the failure callback. The finally block still runs.
            DBConnectionOpen();

            Cursor selectCursor = database.rawQuery(selectQuery, selectArgs);
            List<ExpenseGroup> expenseGroupList =
                    GetExpenseGroupFromCursor(selectCursor);
            selectCursor.close();

            // The listener is called synchronously on the caller's thread, while the connection is
            // still open. The connection is closed only after the listener returns.
            getExpenseGroupCB.GetExpenseGroupSuccessCB(expenseGroupList);
        } catch (Exception e) {
            // getMessage() may be null, so listeners must accept a null message.
            getExpenseGroupCB.GetExpenseGroupFailureCB(e.getMessage());

        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Runs the same filter as GetExpenseGroupDetails and returns true only when at least one row
     * matches. Any exception is swallowed, so a database error also yields false.
     */
    public boolean GetExpenseGroupDetailsCount(String date, String position) {

        String selectQuery = " SELECT " +
                " " + EXPENSE_TYPE_CODE +
                ",Expense_Type_Name" +
                "," + EXPENSE_GROUP_ID +
                "," + EXPENSE_GROUP_DETAILID +
                "," + EXPENSE_MODE +
                "," + EXPENSE_ENTITY +
                "," + EXPENSE_ENTITY_CODE +
                "," + ELIGIBILITY_AMOUNT +
                "," + CAN_SPLIT_AMOUNT +
                "," + PERIOD +
                "," + IS_VALIDATION_ON_ELIGIBILITY +
                "," + SFC_TYPE +
                "," + IS_PREFILL +
                "," + EFFECTIVE_FROM +
                "," + EFFECTIVE_TO +
                "," + RECORD_STATUS +
                "," + SUM_DISTANCE_NEED +
                "," + DISTANCE_EDIT +
                " FROM " + TABLE_EXPENSE_GROUP +
                " WHERE " + RECORD_STATUS + "='1'" +
                " AND " + ExpenseGroupRepository.EXPENSE_ENTITY + " = ?" +
                " AND DATE(" + EFFECTIVE_FROM + ")<=DATE(?)" +
                " AND DATE(" + EFFECTIVE_TO + ")>=DATE(?)" +
                " AND (" + IS_PREFILL + "<>'N' AND " + IS_PREFILL + " IS NOT NULL)";
        String[] selectArgs = new String[]{String.valueOf(position), String.valueOf(date), String.valueOf(date)};

        Log.d("EXPGRP-SELECT", "" + selectQuery);
        boolean hasData = false;
        try {
            DBConnectionOpen();

            Cursor selectCursor = database.rawQuery(selectQuery, selectArgs);
            if (selectCursor != null && selectCursor.getCount() > 0) {
                hasData = true;
            }

            selectCursor.close();
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
        return hasData;
    }

    /**
     * Matches on the effective range alone. It ignores Record_Status, Expense_Entity and
     * Is_Prefill, so inactive rows or rows for other entities also make it return true.
     */
    public boolean checkExpensesData(String date) {

        String selectExpenseDateQuery = "Select * from " + TABLE_EXPENSE_GROUP + " where DATE(" + EFFECTIVE_FROM + ")<=DATE(?) AND DATE(" + EFFECTIVE_TO + ")>=DATE(?)";
        String[] selectArgs = new String[]{String.valueOf(date), String.valueOf(date)};
        boolean hasData = false;
        try {
            DBConnectionOpen();

            Cursor expenseDateCursor = database.rawQuery(selectExpenseDateQuery, selectArgs);
            if (expenseDateCursor != null && expenseDateCursor.getCount() > 0) {
                hasData = true;
            }
            expenseDateCursor.close();

        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
        return hasData;
    }

    /**
     * Returns Distance_Edit from one active row for the entity whose effective range covers
     * currentDate. It returns 99 when no row matches and 0 when the query throws. The query has no
     * ORDER BY, so SQLite decides which row is taken when several match.
     */
    public int getEditDistance(String currentDate, String position) {
        int distanceEdit = 0;
        // The condition SFC_Type != 'E' also excludes rows whose SFC_Type is NULL, because
        // comparing NULL in SQL is never true.
        String selectExpenseQuery = "select " + DISTANCE_EDIT + " from  " + TABLE_EXPENSE_GROUP + " WHERE " + SFC_TYPE + " != 'E' AND " + RECORD_STATUS + "='1' " +
                " AND " + EXPENSE_ENTITY + " = ?" +
                " AND DATE(" + EFFECTIVE_FROM + ")<=DATE(?)" +
                " AND DATE(" + EFFECTIVE_TO + ")>=DATE(?) LIMIT 1";
        String[] selectArgs = new String[]{String.valueOf(position), String.valueOf(currentDate), String.valueOf(currentDate)};

        try {
            DBConnectionOpen();

            Cursor cursor = database.rawQuery(selectExpenseQuery, selectArgs);
            // On an empty cursor moveToFirst returns false, and the count check below then takes
            // the 99 branch, so no row is read.
            cursor.moveToFirst();
            // getInt reads a NULL Distance_Edit as 0, which cannot be told apart from a stored 0.
            if (cursor.getCount() > 0)
                distanceEdit = cursor.getInt(0);
            else
                distanceEdit = 99;
            cursor.close();
        } catch (Exception e) {
            // The exception is only logged, and distanceEdit keeps its starting value of 0.
            Log.d("Error", "Getting Distance Edit" + e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return distanceEdit;
    }

    /**
     * Differs from GetExpenseGroupDetails in three ways: it also matches rows whose Expense_Entity
     * is NULL, it has no Is_Prefill filter, and it selects IsMandatory. Results go to the
     * listener.
     */
    public void getAllExpensesCategory(String currentDate, String position) {
        String expensesCategoryQuery = " SELECT " +
                EXPENSE_GROUP_ID + "," +
                ELIGIBILITY_AMOUNT + "," +
                SFC_TYPE + "," +
                IS_PREFILL + "," +
                EXPENSE_GROUP_DETAILID + "," +
                EXPENSE_TYPE_CODE + "," +
                EXPENSE_TYPE_NAME + "," +
                Is_Mandatory + "," +
                EFFECTIVE_FROM + "," +
                EFFECTIVE_TO + " FROM " + TABLE_EXPENSE_GROUP + " WHERE " + RECORD_STATUS + "='1'" +
                " AND (" + ExpenseGroupRepository.EXPENSE_ENTITY + " = ? OR " + ExpenseGroupRepository.EXPENSE_ENTITY + " IS NULL)" +
                " AND DATE(" + EFFECTIVE_FROM + ")<=DATE(?)" +
                " AND DATE(" + EFFECTIVE_TO + ")>=DATE(?)";
        String[] selectArgs = new String[]{String.valueOf(position), String.valueOf(currentDate), String.valueOf(currentDate)};

        Log.d("Expe Quer", "" + expensesCategoryQuery);
        try {
            DBConnectionOpen();

            Cursor selectCursor = database.rawQuery(expensesCategoryQuery, selectArgs);
            List<ExpenseGroup> expenseGroupList;
            // The inner finally closes the cursor even when mapping throws. The outer catch then
            // reports the error.
            try {
                expenseGroupList = getDetailsFromExpensesCategoryCursor(selectCursor);
            } finally {
                selectCursor.close();
            }

            getExpenseGroupCB.GetExpenseGroupSuccessCB(expenseGroupList);
        } catch (Throwable e) {
            getExpenseGroupCB.GetExpenseGroupFailureCB(e.getMessage());

        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Requires a non-null cursor, because getColumnIndex is called regardless of the null check.
     * With zero rows, it returns an empty list before the do-while reads any row.
     */
    private List<ExpenseGroup> getDetailsFromExpensesCategoryCursor(Cursor cursor) {
        ExpenseGroup expenseGroup;
        List<ExpenseGroup> expenseGroupList = new ArrayList<ExpenseGroup>();

        if (cursor != null) {
            cursor.moveToFirst();
        }

        // Each index is looked up once, before the loop. getColumnIndex returns -1 for a column
        // the query did not select.
        int expenseTypeCodeIndex = cursor.getColumnIndex(EXPENSE_TYPE_CODE);
        int expenseTypeNameIndex = cursor.getColumnIndex(EXPENSE_TYPE_NAME);
        int expenseGroupDetailIdIndex = cursor.getColumnIndex(EXPENSE_GROUP_DETAILID);
        int isPrefillIndex = cursor.getColumnIndex(IS_PREFILL);
        int sfcTypeIndex = cursor.getColumnIndex(SFC_TYPE);
        int eligibilityAmountIndex = cursor.getColumnIndex(ELIGIBILITY_AMOUNT);
        int expenseGroupIdIndex = cursor.getColumnIndex(EXPENSE_GROUP_ID);
        int effectiveFromIndex = cursor.getColumnIndex(EFFECTIVE_FROM);
        int effectiveToIndex = cursor.getColumnIndex(EFFECTIVE_TO);
        int mandatoryIndex = cursor.getColumnIndex(Is_Mandatory);
        if (cursor.getCount() == 0) {
            return expenseGroupList;
        }
        // A do-while is used because moveToFirst has already placed the cursor on the first row.
        // The loop ends when moveToNext returns false after the last row.
        do {
            expenseGroup = new ExpenseGroup();

            expenseGroup.setExpense_Type_Code(cursor.getString(expenseTypeCodeIndex));
            expenseGroup.setExpenseTypeName(cursor.getString(expenseTypeNameIndex));
            expenseGroup.setExpenseGroupDetailId(cursor.getInt(expenseGroupDetailIdIndex));
            expenseGroup.setIs_Prefill(cursor.getString(isPrefillIndex));
            expenseGroup.setSFCType(cursor.getString(sfcTypeIndex));
            expenseGroup.setEligibility_Amount(cursor.getFloat(eligibilityAmountIndex));
            expenseGroup.setExpense_Group_Id(cursor.getInt(expenseGroupIdIndex));
            expenseGroup.setEffective_From(cursor.getString(effectiveFromIndex));
            expenseGroup.setEffective_To(cursor.getString(effectiveToIndex));
            // A NULL IsMandatory, which InsertExpenseDetails leaves in every row it writes, is
            // read here as 0.
            expenseGroup.setIsMandatory(cursor.getInt(mandatoryIndex));
            // Adding expense group to list
            expenseGroupList.add(expenseGroup);
        } while (cursor.moveToNext());
        return expenseGroupList;
    }

    /**
     * GET EXPENSE GROUP DETAILS FROM CURSOR
     **/

    public List<ExpenseGroup> GetExpenseGroupFromCursor(Cursor cursor) {

        ExpenseGroup expenseGroup;
        List<ExpenseGroup> expenseGroupList = new ArrayList<ExpenseGroup>();
        // A null or empty cursor gives an empty list, and the cursor is not moved.
        if (cursor != null && cursor.getCount() > 0) {
            // Positions the cursor on the first row so that the do-while reads it before calling
            // moveToNext.
            cursor.moveToFirst();

            int expenseGroupDetailIdIndex = cursor.getColumnIndex(EXPENSE_GROUP_DETAILID);
            int expenseTypeNameIndex = cursor.getColumnIndex(EXPENSE_TYPE_NAME);
            int expenseTypeCodeIndex = cursor.getColumnIndex(EXPENSE_TYPE_CODE);
            int expenseModeIndex = cursor.getColumnIndex(EXPENSE_MODE);
            int expenseEntityCodeIndex = cursor.getColumnIndex(EXPENSE_ENTITY_CODE);
            int eligibilityAmountIndex = cursor.getColumnIndex(ELIGIBILITY_AMOUNT);
            int canSplitAmountIndex = cursor.getColumnIndex(CAN_SPLIT_AMOUNT);
            int isValidationOnEligibilityIndex = cursor.getColumnIndex(IS_VALIDATION_ON_ELIGIBILITY);
            int SFCTypeIndex = cursor.getColumnIndex(SFC_TYPE);
            int isPrefillIndex = cursor.getColumnIndex(IS_PREFILL);
            int distanceEditIndex = cursor.getColumnIndex(DISTANCE_EDIT);
            int sumDistanceNeedIndex = cursor.getColumnIndex(SUM_DISTANCE_NEED);


            int expenseGroupIdIndex = cursor.getColumnIndex(EXPENSE_GROUP_ID);
            int expenseEntityIndex = cursor.getColumnIndex(EXPENSE_ENTITY);
            int periodIndex = cursor.getColumnIndex(PERIOD);
            int effectiveFromIndex = cursor.getColumnIndex(EFFECTIVE_FROM);
            int effectiveToIndex = cursor.getColumnIndex(EFFECTIVE_TO);
            int recordStatusIndex = cursor.getColumnIndex(RECORD_STATUS);

            // The SELECT statements that feed this mapper do not return CompanyCode or
            // IsMandatory, so those fields are never set here.
            do {
                expenseGroup = new ExpenseGroup();
                expenseGroup.setExpenseGroupDetailId(cursor.getInt(expenseGroupDetailIdIndex));
                expenseGroup.setExpenseTypeName(cursor.getString(expenseTypeNameIndex));
                expenseGroup.setExpense_Type_Code(cursor.getString(expenseTypeCodeIndex));
                expenseGroup.setExpenseMode(cursor.getString(expenseModeIndex));
                expenseGroup.setExpense_Entity(cursor.getString(expenseEntityIndex));

                expenseGroup.setExpense_Entity_Code(cursor.getString(expenseEntityCodeIndex));
                // Eligibility_Amount is declared FLOAT, which gives it REAL affinity, and is read
                // back as a Java float.
                expenseGroup.setEligibility_Amount(cursor.getFloat(eligibilityAmountIndex));
                expenseGroup.setCan_Split_Amount(cursor.getString(canSplitAmountIndex));
                expenseGroup.setIsValidationOnEligbilty(cursor.getString(isValidationOnEligibilityIndex));
                expenseGroup.setSFCType(cursor.getString(SFCTypeIndex));
                expenseGroup.setIs_Prefill(cursor.getString(isPrefillIndex));
                // Distance_Edit and Sum_Distance_Need are stored as INT, and a NULL in either is
                // read as 0.
                expenseGroup.setDistance_Edit(cursor.getInt(distanceEditIndex));
                expenseGroup.setSumDistanceNeed(cursor.getInt(sumDistanceNeedIndex));
                expenseGroup.setExpense_Group_Id(cursor.getInt(expenseGroupIdIndex));
                expenseGroup.setExpense_Entity(cursor.getString(expenseEntityIndex));
                expenseGroup.setPeriod(cursor.getString(periodIndex));
                expenseGroup.setEffective_From(cursor.getString(effectiveFromIndex));
                expenseGroup.setEffective_To(cursor.getString(effectiveToIndex));
                expenseGroup.setRecord_Status(cursor.getString(recordStatusIndex));
                // Adding expense group to list
                expenseGroupList.add(expenseGroup);
            } while (cursor.moveToNext());
        }
        return expenseGroupList;
    }


    /**
     * CALL RETROFIT TO GET EXPENSE GROUPS FROM SERVER
     *
     * @param companyCode - user company code
     * @param userCode    - user Code
     **/

    public void GetExpenseGroupDetailsFromAPI(String companyCode, String userCode, String date) {
        // Without a network, the failure callback fires at once on the caller's thread with the
        // text "No network", and no request is made.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // Uses the shared Retrofit instance from RetrofitAPIBuilder for the service.
            Retrofit retrofit = RetrofitAPIBuilder.getInstance();

            ExpenseGroupService expenseGroupService = retrofit.create(ExpenseGroupService.class);

            Call<APIResponse<ExpenseGroup>> expenseGroupCall = expenseGroupService.GetExpenseGroups(companyCode, userCode, date);
            // enqueue makes the call asynchronous, so this method returns before either callback
            // below has run.
            expenseGroupCall.enqueue(new Callback<APIResponse<ExpenseGroup>>() {
                @Override
                public void onResponse(Response<APIResponse<ExpenseGroup>> response, Retrofit retrofit) {
                    APIResponse<ExpenseGroup> expenseGroup = response.body();
                    // Success fires only for a non-null body whose status is 1. A null body, or
                    // any other status, calls the failure callback. The
                    // result is passed on as it is and not written to the table here.
                    if (expenseGroup != null && expenseGroup.getStatus() == 1) {
                        List<ExpenseGroup> expenseGroupList = expenseGroup.getResult();

                        getExpenseGroupCB.GetExpenseGroupSuccessCB(expenseGroupList);
                    } else {
                        // response.message() is the HTTP reason phrase. A reply with HTTP 200 but
                        // a status other than 1 therefore reports a message such as "OK" instead
                        // of an error text.
                        getExpenseGroupCB.GetExpenseGroupFailureCB(response.message());
                    }
                }

                /**
                 * CALLED WHEN THE REQUEST FAILS
                 */
                @Override
                public void onFailure(Throwable t) {
                    // Reached when the request fails before a usable HTTP response exists, for
                    // example on a connection error.
                    getExpenseGroupCB.GetExpenseGroupFailureCB(t.getMessage());
                }
            });
        } else {
            getExpenseGroupCB.GetExpenseGroupFailureCB("No network");
        }
    }


    /**
     * Replaces the table's contents with the given list. The delete and the inserts do not run in
     * one transaction, so if an insert throws, the old rows are already gone and only the rows
     * written so far remain.
     */
    public void ExpenseGroupBulkInsert(List<ExpenseGroup> expenseGroupList) {

        DBConnectionOpen();
        try {

            // A null where-clause deletes every row in the table.
            database.delete(TABLE_EXPENSE_GROUP, null, null);

            ContentValues contentValues = new ContentValues();

            for (ExpenseGroup expenseGroup : expenseGroupList) {

                // One ContentValues is reused, and clearing it keeps a value from one row from
                // carrying over into the next.
                contentValues.clear();
                contentValues.put(COMPANY_CODE, expenseGroup.getCompany_Code());
                // Expense_Group_Detail_Id is the INTEGER PRIMARY KEY. SQLiteDatabase.insert
                // returns -1 instead of throwing when a row repeats an id, so a duplicate in the
                // list is skipped and the loop goes on.
                contentValues.put(EXPENSE_GROUP_DETAILID, expenseGroup.getExpense_Group_DetailId());
                contentValues.put(EXPENSE_TYPE_NAME, expenseGroup.getExpense_Type_Name());
                contentValues.put(EXPENSE_TYPE_CODE, expenseGroup.getExpense_Type_Code());
                contentValues.put(EXPENSE_MODE, expenseGroup.getExpense_Mode());
                contentValues.put(EXPENSE_ENTITY_CODE, expenseGroup.getExpense_Entity_Code());
                contentValues.put(ELIGIBILITY_AMOUNT, expenseGroup.getEligibility_Amount());
                contentValues.put(CAN_SPLIT_AMOUNT, expenseGroup.getCan_Split_Amount());
                contentValues.put(IS_VALIDATION_ON_ELIGIBILITY, expenseGroup.getIs_Validation_On_Eligibility());
                contentValues.put(SFC_TYPE, expenseGroup.getSFCType());
                contentValues.put(IS_PREFILL, expenseGroup.getIs_Prefill());
                contentValues.put(DISTANCE_EDIT, expenseGroup.getDistance_Edit());
                contentValues.put(SUM_DISTANCE_NEED, expenseGroup.getSum_Distance_Needed());
                contentValues.put(EXPENSE_GROUP_ID, expenseGroup.getExpense_Group_Id());
                contentValues.put(EXPENSE_ENTITY, expenseGroup.getExpense_Entity());
                contentValues.put(PERIOD, expenseGroup.getPeriod());
                contentValues.put(EFFECTIVE_FROM, expenseGroup.getEffective_From());
                contentValues.put(EFFECTIVE_TO, expenseGroup.getEffective_To());
                contentValues.put(RECORD_STATUS, expenseGroup.getRecord_Status());
                // IsMandatory is written only on this path. Rows added by InsertExpenseDetails
                // leave it NULL.
                contentValues.put(Is_Mandatory, expenseGroup.getIsMandatory());
                database.insert(TABLE_EXPENSE_GROUP, null, contentValues);
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Appends rows without deleting first. A row whose detail id is already stored fails its
     * insert, returns -1 and is skipped.
     */
    public void InsertExpenseDetails(List<ExpenseGroup> expenseGroupList) {

        DBConnectionOpen();
        try {

            ContentValues contentValues = new ContentValues();

            for (ExpenseGroup expenseGroup : expenseGroupList) {

                // The ContentValues is not cleared between rows. This still works because every
                // key is put again on each pass, which overwrites the previous row's values.
                contentValues.put(COMPANY_CODE, expenseGroup.getCompany_Code());
                contentValues.put(EXPENSE_GROUP_DETAILID, expenseGroup.getExpense_Group_DetailId());
                contentValues.put(EXPENSE_TYPE_NAME, expenseGroup.getExpense_Type_Name());
                contentValues.put(EXPENSE_TYPE_CODE, expenseGroup.getExpense_Type_Code());
                contentValues.put(EXPENSE_MODE, expenseGroup.getExpense_Mode());
                contentValues.put(EXPENSE_ENTITY_CODE, expenseGroup.getExpense_Entity_Code());
                contentValues.put(ELIGIBILITY_AMOUNT, expenseGroup.getEligibility_Amount());
                contentValues.put(CAN_SPLIT_AMOUNT, expenseGroup.getCan_Split_Amount());
                contentValues.put(IS_VALIDATION_ON_ELIGIBILITY, expenseGroup.getIs_Validation_On_Eligibility());
                contentValues.put(SFC_TYPE, expenseGroup.getSFCType());
                contentValues.put(IS_PREFILL, expenseGroup.getIs_Prefill());
                contentValues.put(DISTANCE_EDIT, expenseGroup.getDistance_Edit());
                contentValues.put(SUM_DISTANCE_NEED, expenseGroup.getSum_Distance_Needed());
                contentValues.put(EXPENSE_GROUP_ID, expenseGroup.getExpense_Group_Id());
                contentValues.put(EXPENSE_ENTITY, expenseGroup.getExpense_Entity());
                contentValues.put(PERIOD, expenseGroup.getPeriod());
                contentValues.put(EFFECTIVE_FROM, expenseGroup.getEffective_From());
                contentValues.put(EFFECTIVE_TO, expenseGroup.getEffective_To());
                contentValues.put(RECORD_STATUS, expenseGroup.getRecord_Status());
                database.insert(TABLE_EXPENSE_GROUP, null, contentValues);
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * DROP THE TABLE
     **/
    public void dropExpenseGroupTableFromDB() {
        // Delegates the table reset to DatabaseHandler, using the table name defined here.
        dbHandler.dropAndRecreateTable(TABLE_EXPENSE_GROUP);
    }

    /**
     * INITIALIZE THE RETROFIT METHOD FORM BUILDER
     **/
    private void initializeRetrofitBuilder(String baseurl) {
        retrofit_2 = new Retrofit.Builder()
                .baseUrl(baseurl)
                .addConverterFactory(GsonConverterFactory
                        .create())
                .build();
    }

    /**
     * The anonymous Retrofit callback reads this field when the response arrives, so replacing the
     * listener while a request is pending sends that result to the new listener.
     */
    public void setGetExpenseGroupCB(GetExpenseGroupCB getExpenseGroupCB) {
        this.getExpenseGroupCB = getExpenseGroupCB;
    }

    /**
     * CALL BACK INTERFACE
     **/

    public interface GetExpenseGroupCB {
        void GetExpenseGroupSuccessCB(List<ExpenseGroup> expenseGroups);

        /**
         * The message may be null (from an exception's getMessage), the text "No network", or an
         * HTTP reason phrase.
         */
        void GetExpenseGroupFailureCB(String message);
    }

    /**
     * TABLE EXPENSE GROUP CREATE SQL QUERY
     **/

    public static String Create() {
        // IF NOT EXISTS leaves an existing table exactly as it is, even if its columns differ from
        // these. Because Expense_Group_Detail_Id is an INTEGER PRIMARY KEY, it aliases the rowid,
        // and inserting NULL into it makes SQLite assign the next id.
        return "CREATE TABLE IF NOT EXISTS " + TABLE_EXPENSE_GROUP + "(" +
                COMPANY_CODE + " TEXT, " +
                EXPENSE_TYPE_CODE + " TEXT, " +
                EXPENSE_TYPE_NAME + " TEXT, " +
                EXPENSE_GROUP_ID + " INTEGER, " +
                EXPENSE_GROUP_DETAILID + " INTEGER PRIMARY KEY, " +
                EXPENSE_MODE + " TEXT, " +
                EXPENSE_ENTITY + " TEXT, " +
                EXPENSE_ENTITY_CODE + " TEXT, " +
                ELIGIBILITY_AMOUNT + " FLOAT, " +
                CAN_SPLIT_AMOUNT + " TEXT, " +
                PERIOD + " TEXT, " +
                IS_VALIDATION_ON_ELIGIBILITY + " TEXT, " +
                EFFECTIVE_FROM + " TEXT, " +
                EFFECTIVE_TO + " TEXT, " +
                SFC_TYPE + " TEXT, " +
                IS_PREFILL + " TEXT," +
                RECORD_STATUS + " TEXT, " +
                DISTANCE_EDIT + " INT, " +
                Is_Mandatory + " INT, " +
                SUM_DISTANCE_NEED + " INT)";
    }


}
