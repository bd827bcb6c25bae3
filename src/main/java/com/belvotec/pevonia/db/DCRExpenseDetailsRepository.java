/*
 * Stores expense rows for each DCR in a local SQLite table, and fetches DCR expense and
 * expense-approval data from a remote service through Retrofit. Local methods open a writable
 * connection from DatabaseHandler, run their SQL and close the connection in a finally block.
 * Results and errors go to listener interfaces, which callers must register through the setters
 * before calling, because each method calls its listener field directly. Remote methods enqueue an
 * asynchronous call and treat a body with status 1 as success; any other body, or a null one, is
 * reported as a failure. Some query helpers use the shared database field without opening it, so a
 * caller must already hold an open connection.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.model.ExpenseApprovalAttachmentModel;
import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsModel;
import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsMonthlyModel;
import com.belvotec.pevonia.API.model.ExpenseApprovalModel;
import com.belvotec.pevonia.API.model.ExpenseApprovalMultiUploadModel;
import com.belvotec.pevonia.API.model.ExpenseSingleApprovalUploadModel;
import com.belvotec.pevonia.API.service.DCRExpenseDetailsService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.ExpenseApprovalParameterModel;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Repository to get, insert, update and delete the DCR expense details
 */
public class DCRExpenseDetailsRepository {

    /**
     * Column names for the expense table and the joined DCR master table. Every query here is
     * built by concatenating these constants, so renaming one changes each statement that uses it.
     */
    public static final String EXPENSE_TYPE_NAME = "Expense_Type_Name";
    public static final String REMARKS = "Remarks";
    public static final String Is_Mandatory = "IsMandatory";
    /**
     * The prefill marker column of mst_Expense_Groups. It is private but appears in both the
     * prefill delete and the joined read in GetDCRExpenseDetailsBasedOnDCRId.
     */
    private static final String IS_PREFILL = "Is_Prefill";
    public static final String EXPENSE_GROUP_ID = "Expense_Group_Id";
    public static final String ELIGIBILITY_AMOUNT = "Eligibility_Amount";
    public static final String EXPENSE_CLAIM_CODE = "Expense_Claim_Code";
    public static final String EXPENSE_MODE = "Expense_Mode";
    public static final String EXPENSE_AMOUNT = "Expense_Amount";
    public static final String DCR_EXPENSE_TYPE_CODE = "DCR_Expense_Type_Code";
    public static final String DCR_EXPENSE_TYPE_ID = "DCR_Expense_Type_Id";
    public static final String DCR_CODE = "DCR_Code";
    public static final String DCR_ID = "DCR_Id";
    /**
     * Name of the local expense table created by Create and read or written by every local method
     * in this class.
     */
    public static final String TABLE_DCR_Expense = "tran_DCR_Expense";
    public static final String FLAG = "Flag";
    public static final String DCR_STATUS = "DCR_Status";
    public static final String DCR_ACTUAL_DATE = "DCR_Actual_Date";
    /**
     * Listener fields, one per kind of result. Each is set through its setter and is called
     * directly, so it must be set before any method that reports to it runs.
     */
    private GetDCRExpenseCB getDCRExpenseCB;
    private InsertOrUpdateDCRExpenseCB insertOrUpdateDCRExpenseCB;
    private GetExpenseApprovalCB getExpenseApprovalCB;
    private GetExpenseApprovalDetailsCB getExpenseApprovalDetailsCB;
    private GetExpenseApprovalMonthlyDetailsCB getExpenseApprovalMonthlyDetailsCB;
    private GetExpenseApprovalAttachmentCB getExpenseApprovalAttachmentCB;
    private GetExpenseApprovalSingleUploadCB getExpenseApprovalSingleUploadCB;
    private GetExpenseApprovalMultiUploadCB getExpenseApprovalMultiUploadCB;

    /**
     * database holds the connection opened by DBConnectionOpen. Every query method shares it until
     * DBConnectionClose closes it. It stays null until the first open.
     */
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;

    private Context mContext;
    private Retrofit retrofit;
    /**
     * The role is read from preferences once, at construction. GetDCRExpenseDetails calls the API
     * only when this value is non-zero.
     */
    private int USER_ROLE = 0;

    /**
     * Creates the handler but opens no connection. Each local method opens and closes its own
     * connection, except for the helpers that expect one to be open already.
     */
    public DCRExpenseDetailsRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
        mContext = context;
    }

    /**
     * Returns the CREATE TABLE statement. DCR_Expense_Type_Id is the autoincrement key, so a row
     * inserted without it gets a new id. DCRInsertExpenses hands that id back to the caller.
     */
    public static String Create() {
        String createQuery = " CREATE TABLE IF NOT EXISTS " + TABLE_DCR_Expense + "(" + DCR_ID + " INTEGER,"
                + DCR_CODE + " TEXT,"
                + DCR_EXPENSE_TYPE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DCR_EXPENSE_TYPE_CODE + " TEXT,"
                + EXPENSE_AMOUNT + " FLOAT,"
                + EXPENSE_MODE + " TEXT,"
                + EXPENSE_CLAIM_CODE + " TEXT,"
                + ELIGIBILITY_AMOUNT + " FLOAT,"
                + EXPENSE_GROUP_ID + " INTEGER,"
                + REMARKS + " TEXT,"
                + EXPENSE_TYPE_NAME + " TEXT)";

        return createQuery;
    }

    /**
     * Opens, or reuses, the writable database and stores it in the shared field. The helpers that
     * run raw queries depend on this having been called.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Must follow DBConnectionOpen, because database is null until then. It closes only when the
     * connection is still open, so a second close on a closed connection does nothing.
     */
    public void DBConnectionClose() {
        if (database.isOpen())
            database.close();
    }

    /**
     * Replaces the whole table with the given list. All rows for every DCR are deleted first, then
     * each entry is inserted, so an empty list leaves the table empty. Nothing is reported to a
     * listener.
     */
    public void DCRExpenseBulkInsert(List<DCRExpense> dcrExpenseDetailsList) {
        DBConnectionOpen();

        try {
            // One ContentValues object is reused for every row. It is cleared at the top of each
            // pass so that no value from the previous entry is carried into the next insert.
            ContentValues cValues = new ContentValues();

            // A delete with null where-clause and null arguments removes every row of the table
            // before the inserts.
            database.delete(TABLE_DCR_Expense, null, null);
            for (DCRExpense expense : dcrExpenseDetailsList) {
                cValues.clear();
                cValues.put(DCR_CODE, expense.getDCR_Code());
                cValues.put(DCR_ID, expense.getDCR_Id());
                cValues.put(DCR_EXPENSE_TYPE_CODE, expense.getDCR_Expense_Type_Code());
                cValues.put(EXPENSE_AMOUNT, expense.getExpense_Amount());
                cValues.put(EXPENSE_MODE, expense.getExpense_Mode());
                cValues.put(EXPENSE_CLAIM_CODE, expense.getExpense_Claim_Code());
                cValues.put(ELIGIBILITY_AMOUNT, expense.getEligibility_Amount());
                cValues.put(EXPENSE_GROUP_ID, expense.getExpense_Group_Id());
                cValues.put(REMARKS, expense.getRemarks());
                cValues.put(EXPENSE_TYPE_NAME, expense.getExpense_Type_Name());
                cValues.put(FLAG, expense.getFlag());
                database.insert(TABLE_DCR_Expense, null, cValues);
            }
        } finally {
            // Closing in finally means the connection is released even if an insert throws. The
            // exception itself still propagates to the caller.
            DBConnectionClose();
        }
    }

    /**
     * Inserts when DCR_Expense_Type_Id is -1; otherwise it updates the row with that key. For an
     * insert, lastId is the new row id, or -1 if SQLite rejected the row. For an update, lastId is
     * the number of rows changed, e.g. 1 for an existing key or 0 when none matches.
     */
    public void DCRInsertExpenses(DCRExpense dcrExpense) {
        try {
            DBConnectionOpen();
            long lastId = 0;
            int dcrExpenseTypeId = dcrExpense.getDCR_Expense_Type_Id();
            // -1 marks an entry that has no row yet. Any other value is treated as an existing
            // primary key and used in the update's where-clause.
            if (dcrExpenseTypeId == -1) {
                ContentValues cValues = new ContentValues();
                cValues.put(DCR_ID, dcrExpense.getDCR_Id());
                cValues.put(DCR_CODE, dcrExpense.getDCR_Code());
                cValues.put(DCR_EXPENSE_TYPE_CODE, dcrExpense.getDCR_Expense_Type_Code());
                cValues.put(EXPENSE_AMOUNT, dcrExpense.getExpense_Amount());
                cValues.put(EXPENSE_MODE, dcrExpense.getExpense_Mode());
                cValues.put(EXPENSE_CLAIM_CODE, dcrExpense.getExpense_Claim_Code());
                cValues.put(ELIGIBILITY_AMOUNT, dcrExpense.getEligibility_Amount());
                cValues.put(EXPENSE_GROUP_ID, dcrExpense.getExpense_Group_Id());
                cValues.put(REMARKS, dcrExpense.getRemarks());
                cValues.put(EXPENSE_TYPE_NAME, dcrExpense.getExpense_Type_Name());
                cValues.put(FLAG, dcrExpense.getFlag());
                lastId = database.insert(TABLE_DCR_Expense, null, cValues);
            } else {
                ContentValues cValues = new ContentValues();
                cValues.put(DCR_ID, dcrExpense.getDCR_Id());
                cValues.put(DCR_CODE, dcrExpense.getDCR_Code());
                cValues.put(DCR_EXPENSE_TYPE_CODE, dcrExpense.getDCR_Expense_Type_Code());
                cValues.put(EXPENSE_AMOUNT, dcrExpense.getExpense_Amount());
                cValues.put(EXPENSE_MODE, dcrExpense.getExpense_Mode());
                cValues.put(EXPENSE_CLAIM_CODE, dcrExpense.getExpense_Claim_Code());
                cValues.put(ELIGIBILITY_AMOUNT, dcrExpense.getEligibility_Amount());
                cValues.put(EXPENSE_GROUP_ID, dcrExpense.getExpense_Group_Id());
                cValues.put(REMARKS, dcrExpense.getRemarks());
                cValues.put(EXPENSE_TYPE_NAME, dcrExpense.getExpense_Type_Name());
                cValues.put(FLAG, dcrExpense.getFlag());
                // The key is concatenated into the where-clause. update returns an int row count,
                // which is then stored in the long lastId.
                lastId = database.update(TABLE_DCR_Expense, cValues, DCR_EXPENSE_TYPE_ID + "=" + dcrExpenseTypeId, null);
            }
            // The long is narrowed through a string parse. A value outside int range would throw
            // NumberFormatException, which the catch below reports as a failure.
            insertOrUpdateDCRExpenseCB.getDCRInsertOrUpDateDCRExpenseSuccessCB(Integer.parseInt(String.valueOf(lastId)));
        } catch (Throwable t) {
            // The failure listener receives the Throwable's message, which can be null for some
            // exceptions.
            insertOrUpdateDCRExpenseCB.getDCRInsertOrUpDateDCRExpenseFailureCB(t.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Counts expense rows with the given type name that belong to other DCRs (DCR_Id differs from
     * dcrId) whose master record has status 0, 1 or 2 and the given actual date. For example, two
     * other DCRs on the same date that each hold "Fare" give 2. It uses the shared connection
     * without opening it, and on any error it logs and returns 0.
     */
    public int GetExpenseCountBasedOnDate(String date, int dcrId, String expenseTypeName) {
        int flag = 0;
        try {

            // The type name and date are bound as parameters. The dcrId exclusion is concatenated
            // as a number.
            String query = "SELECT count(*) FROM " + TABLE_DCR_Expense + " AS " + TABLE_DCR_Expense + " INNER JOIN tran_DCR_Master AS tran_DCR_Master ON tran_DCR_Master." + DCR_ID + " = " + TABLE_DCR_Expense + "." + DCR_ID + " WHERE tran_DCR_Master." + DCR_STATUS + " IN (1,2,0) AND " + TABLE_DCR_Expense + "." + EXPENSE_TYPE_NAME + " = ? AND " + TABLE_DCR_Expense + "." + DCR_ID + " <> " + dcrId + " AND tran_DCR_Master." + DCR_ACTUAL_DATE + " = ?";
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(expenseTypeName), String.valueOf(date)});
            // A count(*) query always yields exactly one row, so moveToFirst and reading column 0
            // need no empty check.
            cursor.moveToFirst();
            flag = cursor.getInt(0);
            cursor.close();
        } catch (Throwable t) {
            Log.d("Error", "Failed in getting expense");
        }
        return flag;
    }

    /**
     * Rebuilds the prefill expenses of one DCR. First it deletes that DCR's rows whose type code
     * mst_Expense_Groups marks as prefill (Is_Prefill neither N nor F nor null) for expenseEntity
     * and effective on oCurrentTime. It then inserts each new entry unless that entry is skipped.
     * The insert/update listener receives the number of rows actually inserted.
     */
    public void insertPrefillExpenseToDCRExpense(List<DCRExpense> dcrExpenses, String expenseEntity, int dcrId, String oCurrentTime) {
        try {
            DBConnectionOpen();
            boolean isAlreadyExist = false;
            int rowCount = 0;
            String deleteQuery = "";

            // The stored DCR date is converted from the dd-MMM-yyyy pattern to the database
            // format. This lets it equal DCR_Actual_Date in the same-date count query.
            String currentDCRDate = PreferenceUtils.getDCRDate(mContext);
            currentDCRDate = DateHelper.getDBFormat(currentDCRDate, "dd-MMM-yyyy");
            // The fare or daily-allowance type names are read once, before the loop, rather than
            // for every entry.
            List<String> fareOrDailyAllowance = getFareDailyAllowances();

            // Only rows of this dcrId whose type code is a prefill type in effect are removed.
            // Other expense rows of the DCR stay, and the duplicate check below still sees them.
            deleteQuery = "DELETE  FROM " + TABLE_DCR_Expense + " WHERE " + DCR_EXPENSE_TYPE_CODE + " "
                    + " IN " + " (SELECT "
                    + "Expense_type_Code"
                    + "  FROM "
                    + " " + "mst_Expense_Groups"
                    + " WHERE " + IS_PREFILL + "<>'N' AND IS_Prefill<>'F' AND Is_Prefill IS NOT NULL AND Expense_Entity=?"
                    + "  AND DATE(Effective_From)<=DATE(?) AND DATE(Effective_To)>=DATE(?))"
                    + "  AND DCR_Id=" + dcrId;
            Log.d("DelExpQuery", "" + deleteQuery);
            // The three placeholders are bound in order: the entity, then the same oCurrentTime
            // twice, once for the Effective_From bound and once for the Effective_To bound.
            database.execSQL(deleteQuery, new Object[]{String.valueOf(expenseEntity), String.valueOf(oCurrentTime), String.valueOf(oCurrentTime)});

            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            int dcrExpenseTypeId = 0;

            for (DCRExpense expense : dcrExpenses) {
                dcrExpenseTypeId = expense.getDCR_Expense_Type_Id();
                // Only entries whose id is -1, meaning not yet stored, are considered. Entries
                // that already have a key are passed over without being counted.
                if (dcrExpenseTypeId == -1) {
                    // Skip fare / daily allowance types already entered in another DCR of the same date
                    boolean isFare = false;
                    // An entry is skipped only when both conditions hold: the type is already used
                    // by another DCR on the same date, and its name matches a fare or
                    // daily-allowance name, ignoring case. With the privilege "Fare,DA", an entry
                    // named "fare" that another same-day DCR already has is skipped.
                    if (GetExpenseCountBasedOnDate(currentDCRDate, dcrId, expense.getExpense_Type_Name()) > 0) {
                        for (String value : fareOrDailyAllowance) {
                            if (value.equalsIgnoreCase(expense.getExpense_Type_Name())) {
                                isFare = true;
                            }
                        }
                    }

                    if (isFare == true) {
                        continue;
                    }
                    // A type code that already exists for this dcrId is not inserted again. The
                    // delete above removed only prefill types, so non-prefill rows can block an
                    // insert here.
                    isAlreadyExist = isThisExpenseTypeAlreadyExistForADCRId(expense.getDCR_Expense_Type_Code(), dcrId);
                    if (!isAlreadyExist) {
                        ContentValues cValues = new ContentValues();
                        // DCR_Id is taken from the entry itself, not from the dcrId argument. The
                        // delete and the duplicate check use the argument, so the two should
                        // agree.
                        cValues.put(DCR_ID, expense.getDCR_Id());
                        cValues.put(DCR_EXPENSE_TYPE_CODE, expense.getDCR_Expense_Type_Code());
                        cValues.put(EXPENSE_AMOUNT, expense.getExpense_Amount());
                        cValues.put(EXPENSE_MODE, expense.getExpense_Mode());
                        cValues.put(EXPENSE_CLAIM_CODE, expense.getExpense_Claim_Code());
                        cValues.put(ELIGIBILITY_AMOUNT, expense.getEligibility_Amount());
                        cValues.put(EXPENSE_GROUP_ID, expense.getExpense_Group_Id());
                        cValues.put(REMARKS, expense.getRemarks());
                        cValues.put(EXPENSE_TYPE_NAME, expense.getExpense_Type_Name());
                        cValues.put(FLAG, expense.getFlag());
                        database.insert(TABLE_DCR_Expense, null, cValues);
                        // Counts only rows that were handed to insert. Skipped fare entries and
                        // existing types are left out of the number reported.
                        rowCount = rowCount + 1;
                    }
                }
            }
            // This listener call happens inside the try. If the success callback throws, the
            // failure callback is called next.
            insertOrUpdateDCRExpenseCB.getDCRInsertOrUpDateDCRExpenseSuccessCB(rowCount);
        } catch (Throwable t) {
            insertOrUpdateDCRExpenseCB.getDCRInsertOrUpDateDCRExpenseFailureCB(t.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Splits the FARE_DAILY_ALLOWANCE privilege value on commas, with no trimming, so "Fare, DA"
     * yields " DA", which does not equal "DA". A null or empty value gives an empty list, and then
     * no entry is skipped as a fare.
     */
    private List<String> getFareDailyAllowances() {
        List<String> list = new ArrayList<>();
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(mContext);
        String value = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.FARE_DAILY_ALLOWANCE.name());
        if (value != null && value.length() > 0) {
            String values[] = value.split(",");
            for (String value1 : values) {
                list.add(value1);
            }
        }
        return list;
    }

    /**
     * Counts this DCR's rows with the given type code and returns true when there are one or more.
     * It relies on the connection that insertPrefillExpenseToDCRExpense has already opened.
     */
    private boolean isThisExpenseTypeAlreadyExistForADCRId(String dcr_expense_type_code, int dcrId) {
        boolean isAlreadyExist = false;
        String query = "SELECT COUNT(" + DCR_ID + ") AS ExpenseTypeCount FROM " + TABLE_DCR_Expense + " WHERE " + DCR_ID + " =" + dcrId + " AND " + DCR_EXPENSE_TYPE_CODE + " =?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(dcr_expense_type_code)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int count = cursor.getInt(cursor.getColumnIndex("ExpenseTypeCount"));
            if (count > 0) {
                isAlreadyExist = true;
            }
        }
        cursor.close();
        return isAlreadyExist;
    }

    /**
     * A status of 0 reads local rows joined with the DCR master for the date and the given master
     * flag. Any other status asks the server for that single day instead, with start and end both
     * set to date and the DCR status "ALL". Both paths report to the DCR expense listener.
     */
    public void GetFieldExpenseDetailsBasedOnDate(String userCode, String date, int status, int flag) {
        if (status == 0) {
            // The Flag value comes from tran_DCR_Master, so the flag each returned expense carries
            // is its DCR's flag, not a value from the expense table.
            String query = "SELECT " + DCR_EXPENSE_TYPE_ID + ", " + EXPENSE_TYPE_NAME + ", " + EXPENSE_AMOUNT + " , tran_DCR_Master." + FLAG + " FROM " + TABLE_DCR_Expense + " AS " + TABLE_DCR_Expense + " INNER JOIN tran_DCR_Master AS tran_DCR_Master ON tran_DCR_Master." + DCR_ID + " = " + TABLE_DCR_Expense + "." + DCR_ID + " WHERE tran_DCR_Master." + DCR_ACTUAL_DATE + " = ? AND tran_DCR_Master." + FLAG + " = " + flag;
            try {
                DBConnectionOpen();
                Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(date)});
                List<DCRExpense> dcrExpenses = GetExpenseDetailsFromCursor(cursor);
                cursor.close();
                getDCRExpenseCB.getDCRExpenseSuccessCB(dcrExpenses);
            } catch (Throwable t) {
                getDCRExpenseCB.getDCRExpenseFailureCB(t.getMessage());
            } finally {
                DBConnectionClose();
            }
        } else {
            DCRParameterV59 model = new DCRParameterV59();
            model.setCompanyCode(PreferenceUtils.getCompanyCode(mContext));
            model.setUserCode(userCode);
            model.setStartDate(date);
            model.setEndDate(date);
            model.setDCRStatus("ALL");

            // The server path returns immediately. The listener is called later, when the enqueued
            // request completes.
            GetDCRExpenseDetailsUserPerday(model);
        }
    }

    /**
     * Fetches one user's expenses for the period in the parameter model, asynchronously, and
     * passes the result list as received from the server.
     */
    public void GetDCRExpenseDetailsUserPerday(DCRParameterV59 parameterV59) {
        DCRExpenseDetailsService apiService = RetrofitAPIBuilder.getInstance().create(DCRExpenseDetailsService.class);
        Call<APIResponse<DCRExpense>> call = apiService.GetDCRExpenseDetailsUserPerday(parameterV59);
        call.enqueue(new Callback<APIResponse<DCRExpense>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRExpense>> response, Retrofit retrofit) {
                APIResponse<DCRExpense> apiResponse = response.body();
                // Only status 1 counts as success. A null body or any other status is reported
                // with the fixed message "No Records Found", so a server error and an empty result
                // look the same to the listener.
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<DCRExpense> expenseList = apiResponse.getResult();

                    getDCRExpenseCB.getDCRExpenseSuccessCB(expenseList);
                } else {
                    getDCRExpenseCB.getDCRExpenseFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A network or conversion failure reaches the listener with the Throwable's
                // message.
                getDCRExpenseCB.getDCRExpenseFailureCB(t.getMessage());
            }
        });
    }

    /**
     * The same local join as the status-0 branch of GetFieldExpenseDetailsBasedOnDate, but the
     * master flag is fixed at 2.
     */
    public void GetExpenseDetailsBasedOnDate(String date) {
        String query = "SELECT " + DCR_EXPENSE_TYPE_ID + ", " + EXPENSE_TYPE_NAME + ", " + EXPENSE_AMOUNT + " , tran_DCR_Master." + FLAG + " FROM " + TABLE_DCR_Expense + " AS " + TABLE_DCR_Expense + " INNER JOIN tran_DCR_Master AS tran_DCR_Master ON tran_DCR_Master." + DCR_ID + " = " + TABLE_DCR_Expense + "." + DCR_ID + " WHERE tran_DCR_Master." + DCR_ACTUAL_DATE + " = ? AND tran_DCR_Master." + FLAG + " = 2 ";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(date)});
            List<DCRExpense> dcrExpenses = GetExpenseDetailsFromCursor(cursor);
            cursor.close();
            getDCRExpenseCB.getDCRExpenseSuccessCB(dcrExpenses);
        } catch (Throwable t) {
            getDCRExpenseCB.getDCRExpenseFailureCB(t.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Maps the four selected columns into DCRExpense objects. Column indexes are looked up once,
     * before the loop. A null or empty cursor gives an empty list, never null. Fields that are not
     * selected keep the DCRExpense defaults.
     */
    private List<DCRExpense> GetExpenseDetailsFromCursor(Cursor cursor) {
        List<DCRExpense> dcrExpensesList = new ArrayList<DCRExpense>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int dcrExpenseTypeIdIndex = cursor.getColumnIndex(DCR_EXPENSE_TYPE_ID);
            int expenseTypeNameIndex = cursor.getColumnIndex(EXPENSE_TYPE_NAME);
            int expenseAmountIndex = cursor.getColumnIndex(EXPENSE_AMOUNT);
            int flagIndex = cursor.getColumnIndex(FLAG);

            do {
                DCRExpense dcrExpense = new DCRExpense();
                dcrExpense.setDCR_Expense_Type_Id(cursor.getInt(dcrExpenseTypeIdIndex));
                dcrExpense.setExpense_Type_Name(cursor.getString(expenseTypeNameIndex));
                dcrExpense.setExpense_Amount(cursor.getDouble(expenseAmountIndex));
                dcrExpense.setFlag(cursor.getInt(flagIndex));
                dcrExpensesList.add(dcrExpense);
            } while (cursor.moveToNext());
        }
        return dcrExpensesList;
    }

    /**
     * Reads a DCR's expenses together with the Is_Prefill and IsMandatory values of their expense
     * groups. A row is kept only when its group has Record_Status 1, is effective on the current
     * DCR date, and has an Expense_Entity that is either null or equal to expenseEntity. The
     * expense row's Flag must also match flag.
     */
    public void GetDCRExpenseDetailsBasedOnDCRId(int dcrId, String expenseEntity, int flag) {
        String currentDCRDate = PreferenceUtils.getDCRDate(mContext);
        currentDCRDate = DateHelper.getDBFormat(currentDCRDate, "dd-MMM-yyyy");
        String query = "SELECT ms.Is_Prefill," + "ms." + Is_Mandatory + ","
                + "exp." + EXPENSE_GROUP_ID + "," + "exp." + EXPENSE_TYPE_NAME + ", " + "exp."
                + DCR_EXPENSE_TYPE_CODE + ", " + "exp." + EXPENSE_AMOUNT + ", " + "exp." + REMARKS + ", " + "exp."
                + DCR_EXPENSE_TYPE_ID + ", " + "exp." + DCR_ID + "  FROM " + TABLE_DCR_Expense + " AS exp INNER JOIN "
                + "mst_Expense_Groups" + " AS ms  WHERE exp."
                + DCR_EXPENSE_TYPE_CODE + " = ms." + "Expense_Type_Code" + " and exp." + DCR_ID + " = " + dcrId + " AND Record_Status='1'" + "AND exp." + FLAG + " = " + flag
                + " AND DATE(Effective_From)<=DATE(?) " +
                " AND DATE(Effective_To)>=DATE(?) " +
                " AND  (ms." + "Expense_Entity" + " IS NULL OR ms." + "Expense_Entity" + "=?)";

        try {
            DBConnectionOpen();
            // The bound values follow the placeholder order: the current DCR date for
            // Effective_From, the same date for Effective_To, then the entity.
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(currentDCRDate), String.valueOf(currentDCRDate), String.valueOf(expenseEntity)});
            List<DCRExpense> dcrExpenses = GetDCRExpensesDetailsFromCursor(cursor);
            cursor.close();
            getDCRExpenseCB.getDCRExpenseSuccessCB(dcrExpenses);
        } catch (Throwable t) {
            getDCRExpenseCB.getDCRExpenseFailureCB(t.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Deletes one row by its primary key. It reports 1 whatever the outcome, because execSQL
     * returns no row count; a key that matches no row still reports 1.
     */
    public void DeleteDCRExpenseDetails(int dcrExpenseTypeId) {
        String deleteQuery = "DELETE FROM " + TABLE_DCR_Expense + " WHERE " + DCR_EXPENSE_TYPE_ID + "=" + dcrExpenseTypeId;
        try {
            DBConnectionOpen();
            database.execSQL(deleteQuery);
            insertOrUpdateDCRExpenseCB.getDCRInsertOrUpDateDCRExpenseSuccessCB(1);
        } catch (Throwable t) {
            insertOrUpdateDCRExpenseCB.getDCRInsertOrUpDateDCRExpenseFailureCB(t.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Maps the nine columns of the grouped query, including the prefill string and the mandatory
     * int from mst_Expense_Groups. It returns an empty list for a null or empty cursor.
     */
    private List<DCRExpense> GetDCRExpensesDetailsFromCursor(Cursor cursor) {
        List<DCRExpense> dcrExpensesList = new ArrayList<DCRExpense>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int dcrExpenseTypeIdIndex = cursor.getColumnIndex(DCR_EXPENSE_TYPE_ID);
            int dcrExpenseTypeCodeIndex = cursor.getColumnIndex(DCR_EXPENSE_TYPE_CODE);
            int expenseTypeIndex = cursor.getColumnIndex(EXPENSE_TYPE_NAME);
            int expenseAmountIndex = cursor.getColumnIndex(EXPENSE_AMOUNT);
            int remarksIndex = cursor.getColumnIndex(REMARKS);
            int dcrIdIndex = cursor.getColumnIndex(DCR_ID);
            int prefillIndex = cursor.getColumnIndex(IS_PREFILL);
            int expenseInd = cursor.getColumnIndex(EXPENSE_GROUP_ID);
            int isMandatoryIndex = cursor.getColumnIndex(Is_Mandatory);


            do {
                DCRExpense dcrExpense = new DCRExpense();
                dcrExpense.setDCR_Expense_Type_Id(cursor.getInt(dcrExpenseTypeIdIndex));
                dcrExpense.setDCR_Expense_Type_Code(cursor.getString(dcrExpenseTypeCodeIndex));
                dcrExpense.setExpense_Type_Name(cursor.getString(expenseTypeIndex));
                dcrExpense.setExpense_Amount(cursor.getDouble(expenseAmountIndex));
                dcrExpense.setRemarks(cursor.getString(remarksIndex));
                dcrExpense.setDCR_Id(cursor.getInt(dcrIdIndex));
                dcrExpense.setIsPrefill(cursor.getString(prefillIndex));
                dcrExpense.setExpense_Group_Id(cursor.getInt(expenseInd));
                dcrExpense.setIsMandatory(cursor.getInt(isMandatoryIndex));
                dcrExpensesList.add(dcrExpense);
            } while (cursor.moveToNext());
        }
        return dcrExpensesList;
    }

    /**
     * Nothing happens when the stored role is 0, and no listener is called in that case. Any other
     * role fetches the date range from the server.
     */
    public void GetDCRExpenseDetails(final int dcrId, String userCode, String fromDate, String toDate) {

        if (USER_ROLE != 0) {
            GetDCRExpenseDetailsFromAPI(userCode, fromDate, toDate);
        }
    }

    /**
     * Passes the user code and date range to the service unchanged. The result, or the "No Records
     * Found" failure, goes to the DCR expense listener.
     */
    public void GetDCRExpenseDetailsFromAPI(String encryptedUserCode, String fromDate, String toDate) {
        DCRExpenseDetailsService apiService = RetrofitAPIBuilder.getInstance().create(DCRExpenseDetailsService.class);
        Call<APIResponse<DCRExpense>> call = apiService.getDCRExpenseDetails(encryptedUserCode, fromDate, toDate);
        call.enqueue(new Callback<APIResponse<DCRExpense>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRExpense>> response, Retrofit retrofit) {
                APIResponse<DCRExpense> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<DCRExpense> expenseList = apiResponse.getResult();

                    getDCRExpenseCB.getDCRExpenseSuccessCB(expenseList);
                } else {
                    getDCRExpenseCB.getDCRExpenseFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDCRExpenseCB.getDCRExpenseFailureCB(t.getMessage());
            }
        });
    }

    /**
     * Same success and failure handling as the other DCR expense fetches, with the request
     * described by the V59 parameter model.
     */
    public void GetDCRExpenseDetailsFromAPIV59(DCRParameterV59 parameterV59) {

        DCRExpenseDetailsService apiService = RetrofitAPIBuilder.getInstance().create(DCRExpenseDetailsService.class);
        Call<APIResponse<DCRExpense>> call = apiService.GetDCRExpenseDetailsV59(parameterV59);
        call.enqueue(new Callback<APIResponse<DCRExpense>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRExpense>> response, Retrofit retrofit) {
                APIResponse<DCRExpense> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<DCRExpense> expenseList = apiResponse.getResult();

                    getDCRExpenseCB.getDCRExpenseSuccessCB(expenseList);
                } else {
                    getDCRExpenseCB.getDCRExpenseFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDCRExpenseCB.getDCRExpenseFailureCB(t.getMessage());
            }
        });
    }

    /**
     * Returns the DCR_Id of the master row with this code and flag, but only when its status is 0;
     * otherwise it returns -1. IFNULL turns a null status into -1, so a missing status is never
     * read as 0. Only the first matching row is examined, and the shared connection must already
     * be open.
     */
    public int canDownloadThisData(String dcrNumber, int status) {
        String query = "SELECT IFNULL(" + DCR_STATUS + ",-1) AS " + DCR_STATUS +
                ", " + DCR_ID +
                " FROM tran_DCR_Master" +
                " WHERE " + DCR_CODE + "=?" +
                " AND " + FLAG + "=" + status;
        int dcr_id = -1;
        try {
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(dcrNumber)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int dcrStatus = cursor.getInt(cursor.getColumnIndex(DCR_STATUS));
                int dcrId = cursor.getInt(cursor.getColumnIndex(DCR_ID));
                if (dcrStatus == 0) {
                    dcr_id = dcrId;
                }
            }
            cursor.close();
        } catch (Exception e) {
            // On any exception only the message is logged, and -1 is returned.
            Log.d("ErrorReadEXP", e.getMessage());
        }
        return dcr_id;
    }

    /**
     * Returns the local DCR_Id of the master row with this code and flag whose status is 0 or 3,
     * or -1 when there is none. The shared connection must already be open. Errors are swallowed,
     * and -1 is returned.
     */
    public int GetDCRIdForUnapproveDCRInsert(String dcrCode, int flag) {
        int dcrid = -1;
        String query = "SELECT " + DCR_ID +
                " FROM tran_DCR_Master" +
                " WHERE " + DCR_CODE + "=?" +
                " AND " + FLAG + " = " + flag +
                " AND " + DCR_STATUS + " IN (0,3)";
        try {
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(dcrCode)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                dcrid = cursor.getInt(cursor.getColumnIndex(DCR_ID));
                cursor.close();
            }
            cursor.close();
        } catch (Throwable t) {
        }
        return dcrid;
    }

    /**
     * Inserts server expenses under local DCR ids. Each entry's code and flag are looked up in
     * tran_DCR_Master, and the entry is stored only when a row with status 0 or 3 exists. Entries
     * with no such row are dropped without notice, and no listener is called.
     */
    public void UpdateDCRExpenseDataFromAPI(List<DCRExpense> expenseList) {
        try {
            DBConnectionOpen();
            int dcrId = -1;
            for (DCRExpense expense : expenseList) {
                // The lookup uses the connection opened just above, so that open must come before
                // the loop.
                dcrId = GetDCRIdForUnapproveDCRInsert(expense.getDCR_Code(), expense.getFlag());
                ContentValues cValues = new ContentValues();
                if (dcrId > -1) {
                    // The local DCR_Id found by the lookup is stored in place of the id the server
                    // sent with the entry.
                    cValues.put(DCR_ID, dcrId);
                    cValues.put(DCR_CODE, expense.getDCR_Code());
                    cValues.put(DCR_EXPENSE_TYPE_CODE, expense.getDCR_Expense_Type_Code());
                    cValues.put(EXPENSE_AMOUNT, expense.getExpense_Amount());
                    cValues.put(EXPENSE_MODE, expense.getExpense_Mode());
                    cValues.put(EXPENSE_CLAIM_CODE, expense.getExpense_Claim_Code());
                    cValues.put(ELIGIBILITY_AMOUNT, expense.getEligibility_Amount());
                    cValues.put(EXPENSE_GROUP_ID, expense.getExpense_Group_Id());
                    cValues.put(REMARKS, expense.getRemarks());
                    cValues.put(EXPENSE_TYPE_NAME, expense.getExpense_Type_Name());
                    cValues.put(FLAG, expense.getFlag());
                    database.insert(TABLE_DCR_Expense, null, cValues);
                }
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads every expense row of one DCR with no join, so, unlike
     * GetDCRExpenseDetailsBasedOnDCRId, there is no flag filter and no prefill or mandatory
     * values.
     */
    public void getDCRExpenseDetailsBasedOnDCRId(int dcrId) {

        String query = "SELECT " + EXPENSE_GROUP_ID + ", " + EXPENSE_TYPE_NAME + ", " + DCR_EXPENSE_TYPE_CODE + ", " +
                " " + EXPENSE_AMOUNT + ", " + REMARKS + ", " + DCR_EXPENSE_TYPE_ID + ", " + DCR_ID + " " +
                " FROM " + TABLE_DCR_Expense +
                "  " +
                " WHERE " + DCR_ID + " = " + dcrId;

        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, null);
            List<DCRExpense> dcrExpenses = getDCRExpensesDetailsFromCursor(cursor);
            cursor.close();
            getDCRExpenseCB.getDCRExpenseSuccessCB(dcrExpenses);
        } catch (Throwable t) {
            getDCRExpenseCB.getDCRExpenseFailureCB(t.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Maps the seven columns of the plain DCR query. It returns an empty list when the cursor is
     * null or holds no rows.
     */
    private List<DCRExpense> getDCRExpensesDetailsFromCursor(Cursor cursor) {
        List<DCRExpense> dcrExpensesList = new ArrayList<DCRExpense>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int dcrExpenseTypeIdIndex = cursor.getColumnIndex(DCR_EXPENSE_TYPE_ID);
            int dcrExpenseTypeCodeIndex = cursor.getColumnIndex(DCR_EXPENSE_TYPE_CODE);
            int expenseTypeIndex = cursor.getColumnIndex(EXPENSE_TYPE_NAME);
            int expenseAmountIndex = cursor.getColumnIndex(EXPENSE_AMOUNT);
            int remarksIndex = cursor.getColumnIndex(REMARKS);
            int dcrIdIndex = cursor.getColumnIndex(DCR_ID);
            int expenseGroudIdIndex = cursor.getColumnIndex(EXPENSE_GROUP_ID);


            do {
                DCRExpense dcrExpense = new DCRExpense();
                dcrExpense.setDCR_Expense_Type_Id(cursor.getInt(dcrExpenseTypeIdIndex));
                dcrExpense.setDCR_Expense_Type_Code(cursor.getString(dcrExpenseTypeCodeIndex));
                dcrExpense.setExpense_Type_Name(cursor.getString(expenseTypeIndex));
                dcrExpense.setExpense_Amount(cursor.getDouble(expenseAmountIndex));
                dcrExpense.setRemarks(cursor.getString(remarksIndex));
                dcrExpense.setDCR_Id(cursor.getInt(dcrIdIndex));
                dcrExpense.setExpense_Group_Id(cursor.getInt(expenseGroudIdIndex));
                dcrExpensesList.add(dcrExpense);
            } while (cursor.moveToNext());
        }
        return dcrExpensesList;
    }

    /**
     * Fetches the list of expense approvals for the given parameters and reports it to the
     * approval listener, or reports "No Records Found" when status is not 1.
     */
    public void GetExpenseApprovalDetailsFromAPI(ExpenseApprovalParameterModel expenseApprovalParameterModel) {
        DCRExpenseDetailsService apiService = RetrofitAPIBuilder.getInstance().create(DCRExpenseDetailsService.class);
        Call<APIResponse<ExpenseApprovalModel>> call = apiService.getExpenseApprovalCall(expenseApprovalParameterModel);
        call.enqueue(new Callback<APIResponse<ExpenseApprovalModel>>() {
            @Override
            public void onResponse(Response<APIResponse<ExpenseApprovalModel>> response, Retrofit retrofit) {
                APIResponse<ExpenseApprovalModel> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<ExpenseApprovalModel> expenseList = apiResponse.getResult();
                    getExpenseApprovalCB.getExpenseApprovalSuccessCB(expenseList);
                } else {
                    getExpenseApprovalCB.getExpenseApprovalFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getExpenseApprovalCB.getExpenseApprovalFailureCB(t.getMessage());
            }
        });
    }

    /**
     * Every argument is forwarded in order to the claim-details service call. The result goes to
     * the approval-details listener.
     */
    public void GetExpenseApprovalClaimDetailsFromAPI(String companyCode, String userCode, String filterType, String ipdateNumber, String toDate, String status, String roundNumber, String type) {
        DCRExpenseDetailsService apiService = RetrofitAPIBuilder.getInstance().create(DCRExpenseDetailsService.class);
        Call<APIResponse<ExpenseApprovalClaimDetailsModel>> call = apiService.getExpenseClaimDetails(companyCode, userCode, filterType, ipdateNumber, toDate, status, roundNumber, type);
        call.enqueue(new Callback<APIResponse<ExpenseApprovalClaimDetailsModel>>() {
            @Override
            public void onResponse(Response<APIResponse<ExpenseApprovalClaimDetailsModel>> response, Retrofit retrofit) {
                APIResponse<ExpenseApprovalClaimDetailsModel> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<ExpenseApprovalClaimDetailsModel> expenseList = apiResponse.getResult();
                    getExpenseApprovalDetailsCB.getExpenseApprovalDetailsSuccessCB(expenseList);
                } else {
                    getExpenseApprovalDetailsCB.getExpenseApprovalDetailsFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getExpenseApprovalDetailsCB.getExpenseApprovalDetailsFailureCB(t.getMessage());
            }
        });
    }

    /**
     * Fetches monthly claim details for the given month and year, and reports them to the
     * monthly-details listener.
     */
    public void GetExpenseApprovalClaimDetailsMonthlyFromAPI(String companyCode, String userCode, String month, String year, String requestType) {
        DCRExpenseDetailsService apiService = RetrofitAPIBuilder.getInstance().create(DCRExpenseDetailsService.class);
        Call<APIResponse<ExpenseApprovalClaimDetailsMonthlyModel>> call = apiService.getExpenseClaimMonthlyDetails(companyCode, userCode, month, year, requestType);
        call.enqueue(new Callback<APIResponse<ExpenseApprovalClaimDetailsMonthlyModel>>() {
            @Override
            public void onResponse(Response<APIResponse<ExpenseApprovalClaimDetailsMonthlyModel>> response, Retrofit retrofit) {
                APIResponse<ExpenseApprovalClaimDetailsMonthlyModel> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<ExpenseApprovalClaimDetailsMonthlyModel> expenseList = apiResponse.getResult();
                    getExpenseApprovalMonthlyDetailsCB.getExpenseApprovalDetailsMonthlySuccessCB(expenseList);
                } else {
                    getExpenseApprovalMonthlyDetailsCB.getExpenseApprovalDetailsMonthlyFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getExpenseApprovalMonthlyDetailsCB.getExpenseApprovalDetailsMonthlyFailureCB(t.getMessage());
            }
        });
    }

    /**
     * Fetches the attachments of one expense claim, and reports them to the attachment listener.
     */
    public void GetExpenseApprovalAttachmentFromAPI(String expenseClaimCode, String userCode) {
        DCRExpenseDetailsService apiService = RetrofitAPIBuilder.getInstance().create(DCRExpenseDetailsService.class);
        Call<APIResponse<ExpenseApprovalAttachmentModel>> call = apiService.getExpenseApprovalAttachmentDetails(expenseClaimCode, userCode);
        call.enqueue(new Callback<APIResponse<ExpenseApprovalAttachmentModel>>() {
            @Override
            public void onResponse(Response<APIResponse<ExpenseApprovalAttachmentModel>> response, Retrofit retrofit) {
                APIResponse<ExpenseApprovalAttachmentModel> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<ExpenseApprovalAttachmentModel> expenseList = apiResponse.getResult();
                    getExpenseApprovalAttachmentCB.getExpenseApprovalAttachmentSuccessCB(expenseList);
                } else {
                    getExpenseApprovalAttachmentCB.getExpenseApprovalAttachmentFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getExpenseApprovalAttachmentCB.getExpenseApprovalAttachmentFailureCB(t.getMessage());
            }
        });
    }

    /**
     * Sends one approval decision. On success the listener receives the server's message text
     * rather than a result list.
     */
    public void GetExpenseUploadSingleApprovalToAPI(ExpenseSingleApprovalUploadModel expenseSingleApprovalUploadModel) {
        DCRExpenseDetailsService apiService = RetrofitAPIBuilder.getInstance().create(DCRExpenseDetailsService.class);
        Call<APIResponse<String>> call = apiService.getExpenseSingleUploadDetails(expenseSingleApprovalUploadModel);
        call.enqueue(new Callback<APIResponse<String>>() {
            @Override
            public void onResponse(Response<APIResponse<String>> response, Retrofit retrofit) {
                APIResponse<String> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    String msg = apiResponse.getMessage();
                    getExpenseApprovalSingleUploadCB.getExpenseSingleUploadSuccessCB(msg);
                } else {
                    // A rejected upload is also reported with "No Records Found", not with the
                    // server's message.
                    getExpenseApprovalSingleUploadCB.getExpenseSingleUploadFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getExpenseApprovalSingleUploadCB.getExpenseSingleUploadFailureCB(t.getMessage());
            }
        });
    }

    /**
     * Sends a list of approval decisions in one request. Success and failure follow the
     * single-upload pattern and go to the multi-upload listener.
     */
    public void GetExpenseUploadMultiApprovalToAPI(String companyCode, String userCode, String type, String requestType, List<ExpenseApprovalMultiUploadModel> multiUploadModelList) {
        DCRExpenseDetailsService apiService = RetrofitAPIBuilder.getInstance().create(DCRExpenseDetailsService.class);
        Call<APIResponse<String>> call = apiService.getExpenseMultiUpload(companyCode, userCode, type, requestType, multiUploadModelList);
        call.enqueue(new Callback<APIResponse<String>>() {
            @Override
            public void onResponse(Response<APIResponse<String>> response, Retrofit retrofit) {
                APIResponse<String> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    String msg = apiResponse.getMessage();
                    getExpenseApprovalMultiUploadCB.getExpenseMultiUploadSuccessCB(msg);
                } else {
                    getExpenseApprovalMultiUploadCB.getExpenseMultiUploadFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getExpenseApprovalMultiUploadCB.getExpenseMultiUploadFailureCB(t.getMessage());
            }
        });
    }

    /**
     * Setters for the listener fields. Each replaces any listener set earlier, so only the last
     * one registered receives results.
     */
    public void SetDCRExpenseCB(GetDCRExpenseCB getDCRExpenseCB) {
        this.getDCRExpenseCB = getDCRExpenseCB;
    }

    public void SetInsertOrUpdateDCRExpenseCB(InsertOrUpdateDCRExpenseCB insertOrUpdateDCRExpenseCB) {
        this.insertOrUpdateDCRExpenseCB = insertOrUpdateDCRExpenseCB;
    }

    public void setExpenseApprovalCB(GetExpenseApprovalCB getExpenseApprovalCB) {
        this.getExpenseApprovalCB = getExpenseApprovalCB;
    }

    public void setExpenseApprovalDetailsCB(GetExpenseApprovalDetailsCB getExpenseApprovalDetailsCB) {
        this.getExpenseApprovalDetailsCB = getExpenseApprovalDetailsCB;
    }

    public void setExpenseApprovalMonthlyDetailsCB(GetExpenseApprovalMonthlyDetailsCB getExpenseApprovalMonthlyDetailsCB) {
        this.getExpenseApprovalMonthlyDetailsCB = getExpenseApprovalMonthlyDetailsCB;
    }

    public void setExpenseApprovalAttachmentsCB(GetExpenseApprovalAttachmentCB getExpenseApprovalAttachmentCB) {
        this.getExpenseApprovalAttachmentCB = getExpenseApprovalAttachmentCB;
    }

    public void setExpenseApprovalSingleUploadCB(GetExpenseApprovalSingleUploadCB getExpenseApprovalSingleUploadCB) {
        this.getExpenseApprovalSingleUploadCB = getExpenseApprovalSingleUploadCB;
    }

    public void setExpenseApprovalMultiUploadCB(GetExpenseApprovalMultiUploadCB getExpenseApprovalMultiUploadCB) {
        this.getExpenseApprovalMultiUploadCB = getExpenseApprovalMultiUploadCB;
    }

    /**
     * Receives DCR expense lists from both local queries and server calls. A failure carries
     * either an exception message or "No Records Found".
     */
    public interface GetDCRExpenseCB {
        void getDCRExpenseSuccessCB(List<DCRExpense> dcrExpenseList);

        void getDCRExpenseFailureCB(String message);
    }

    public interface InsertOrUpdateDCRExpenseCB {
        /**
         * The int passed on success depends on the caller: a new row id or an updated-row count
         * from DCRInsertExpenses, the inserted-row count from insertPrefillExpenseToDCRExpense, or
         * 1 from DeleteDCRExpenseDetails.
         */
        void getDCRInsertOrUpDateDCRExpenseSuccessCB(int primaryKey);

        void getDCRInsertOrUpDateDCRExpenseFailureCB(String message);
    }

    /**
     * Receives the expense approval list fetched by GetExpenseApprovalDetailsFromAPI.
     */
    public interface GetExpenseApprovalCB {
        void getExpenseApprovalSuccessCB(List<ExpenseApprovalModel> expenseApprovalModelList);

        void getExpenseApprovalFailureCB(String message);
    }

    /**
     * Receives claim details from GetExpenseApprovalClaimDetailsFromAPI.
     */
    public interface GetExpenseApprovalDetailsCB {
        void getExpenseApprovalDetailsSuccessCB(List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList);

        void getExpenseApprovalDetailsFailureCB(String message);
    }

    /**
     * Receives monthly claim details from GetExpenseApprovalClaimDetailsMonthlyFromAPI.
     */
    public interface GetExpenseApprovalMonthlyDetailsCB {
        void getExpenseApprovalDetailsMonthlySuccessCB(List<ExpenseApprovalClaimDetailsMonthlyModel> expenseApprovalClaimDetailsMonthlyModelList);

        void getExpenseApprovalDetailsMonthlyFailureCB(String message);
    }

    /**
     * Receives claim attachments from GetExpenseApprovalAttachmentFromAPI.
     */
    public interface GetExpenseApprovalAttachmentCB {
        void getExpenseApprovalAttachmentSuccessCB(List<ExpenseApprovalAttachmentModel> expenseApprovalAttachmentModelList);

        void getExpenseApprovalAttachmentFailureCB(String message);
    }

    /**
     * Receives the server's message after a single approval upload, or the failure text.
     */
    public interface GetExpenseApprovalSingleUploadCB {
        void getExpenseSingleUploadSuccessCB(String message);

        void getExpenseSingleUploadFailureCB(String message);
    }

    /**
     * Receives the server's message after a multiple approval upload, or the failure text.
     */
    public interface GetExpenseApprovalMultiUploadCB {
        void getExpenseMultiUploadSuccessCB(String message);

        void getExpenseMultiUploadFailureCB(String message);
    }
}
