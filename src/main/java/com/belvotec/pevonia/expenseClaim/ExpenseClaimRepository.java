/*
 * Keeps a local SQLite copy of per-day expense entries and reports claim data to one registered
 * listener. Two methods call the remote claim service asynchronously through Retrofit. The summary
 * call hands its result straight to the listener, while the detail call first replaces the whole
 * local table with the result and then notifies. Two more methods read that table synchronously,
 * either grouped by expense type with summed amounts or row by row, and report through the same
 * listener. The database methods open the shared handle, do their work and close it in a finally
 * block. The listener must be set before anything reports.
 */
package com.belvotec.pevonia.expenseClaim;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvotec.pevonia.API.service.ExpenseClaimService;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ExpenseClaimRepository {

    private DatabaseHandler dbHandler = null;
    /**
     * Assigned only by DBConnectionOpen and shared by every method of this instance. A close in
     * one method ends the handle for any other method on the same instance that is still using it.
     */
    private SQLiteDatabase database = null;
    private Context mContext;
    /**
     * Read once from preferences in the constructor, so a role change made later is not seen by an
     * existing instance.
     */
    private int USER_ROLE = 0;
    /**
     * The single receiver of success and failure reports. It is dereferenced without a null check,
     * so setExpenseClaimEntryAPIListner must be called before any fetch or table read starts.
     */
    private ExpenseClaimRepository.GetExpenseClaimEntryAPIListnerCB getExpenseClaimEntryAPIListnerCB;
    public static final String TABLE_EXPENSE_CLAIM_ENTRY = "tran_Expense_claim_Entry";

    /**
     * Column names of TABLE_EXPENSE_CLAIM_ENTRY, used by inserts, by the SQL strings and by cursor
     * lookups. Each one must match the literal column name written out in Create().
     */
    public static final String User_Code = "User_Code";
    public static final String Activity_Date = "Activity_Date";
    public static final String Flag = "Flag";
    public static final String DCR_Status = "DCR_Status";
    public static final String Is_WeekEnd = "Is_WeekEnd";
    public static final String Is_Holiday = "Is_Holiday";
    public static final String Is_LockLeave = "Is_LockLeave";
    public static final String Expense_Remarks = "Expense_Remarks";
    public static final String Expense_Type_Name = "Expense_Type_Name";
    public static final String Expense_Type_Code = "Expense_Type_Code";
    public static final String Expense_Amount = "Expense_Amount";
    public static final String Claim_Remarks = "Claim_Remarks";
    public static final String Reference_Detail_Remarks = "Reference_Detail_Remarks";
    public static final String Expense_Calim_Code = "Expense_Calim_Code";
    public static final String ID = "ID";

    /**
     * The database handle is not taken here; it is obtained later by DBConnectionOpen.
     */
    public ExpenseClaimRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        this.USER_ROLE = PreferenceUtils.getRole(context);
        this.mContext = context;
    }

    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Requires an earlier DBConnectionOpen, because database is null until then. The isOpen check
     * makes a second close on the same handle do nothing.
     */
    public void DBConnectionClose() {
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Replaces the table's contents rather than merging: every existing row is deleted, then one
     * row is inserted per element. An empty list leaves the table empty. A null list throws inside
     * the try, so the handle is still closed. The inserts run outside any transaction, so an
     * exception partway through keeps the rows already written.
     */
    public void expenseBulkInsert(List<ExpenseClaim> expenseClaims) {
        DBConnectionOpen();
        try {
            // One ContentValues object is reused for every row; clear() at the top of the loop
            // stops one element's values from carrying over to the next.
            ContentValues contentValues = new ContentValues();
            database.delete(TABLE_EXPENSE_CLAIM_ENTRY, null, null);
            for (ExpenseClaim expenseClaim : expenseClaims) {
                contentValues.clear();
                contentValues.put(User_Code, expenseClaim.getUser_Code());
                contentValues.put(Activity_Date, expenseClaim.getDCR_Actual_Date());
                contentValues.put(Flag, expenseClaim.getDCR_Flag());
                contentValues.put(DCR_Status, expenseClaim.getDCR_Status());
                contentValues.put(Is_WeekEnd, expenseClaim.getIsWeekEnd());
                contentValues.put(Is_Holiday, expenseClaim.getIsHoliday());
                contentValues.put(Is_LockLeave, expenseClaim.getIsLockLeave());
                contentValues.put(Expense_Type_Name, expenseClaim.getExpense_Type_Name());
                contentValues.put(Expense_Type_Code, expenseClaim.getExpense_Type_Code());
                contentValues.put(Expense_Amount, expenseClaim.getExpense_Amount());
                contentValues.put(Expense_Remarks, expenseClaim.getDCR_Expense_Remarks());
                // Stored under the column spelled Expense_Calim_Code. Reading back puts this value
                // into Expense_Claim_Code.
                contentValues.put(Expense_Calim_Code, expenseClaim.getExpense_Claim_Code());
                contentValues.put(Claim_Remarks, expenseClaim.getClaim_Remarks());
                contentValues.put(Reference_Detail_Remarks, expenseClaim.getReference_Detail_Remarks());
                // ID is never put, so SQLite assigns it from the AUTOINCREMENT key.
                database.insert(TABLE_EXPENSE_CLAIM_ENTRY, null, contentValues);
            }
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Asynchronous: it returns at once, and the listener hears back later from Retrofit's
     * callback. Unlike the detail fetch, the result is passed on without touching the local table.
     */
    public void getExpenseClaimEntryDataFromAPI(String formDate, String toDate, String filterRegionCode) {
        RetrofitAPIBuilder.getInstance().create(ExpenseClaimService.class).
                getDCRExpenseClaimSummary(formDate, toDate, filterRegionCode).
                enqueue(new Callback<APIResponse<ExpenseClaim>>() {
                    @Override
                    public void onResponse(Response<APIResponse<ExpenseClaim>> response, Retrofit retrofit) {

                        APIResponse<ExpenseClaim> apiResponse = response.body();
                        // Only status 1 counts as success. A missing body, as Retrofit gives for
                        // an HTTP error response, or any other status is reported with the fixed
                        // text Error occured.
                        if(apiResponse!=null && apiResponse.getStatus() == 1) {
                            List<ExpenseClaim> expenseClaims = apiResponse.getResult();

                            getExpenseClaimEntryAPIListnerCB.getExpClaimEntryDataSuccessCB(expenseClaims);
                        } else {
                            getExpenseClaimEntryAPIListnerCB.getExpClaimEntryDataFailureCB("Error occured");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Transport failures such as an unreachable server arrive here. The
                        // listener receives the throwable's message, which can be null.
                        getExpenseClaimEntryAPIListnerCB.getExpClaimEntryDataFailureCB(t.getMessage());
                    }
                });
    }

    /**
     * Replaces any earlier listener. An API call already in flight reports to whichever listener
     * is set when its response arrives.
     */
    public void setExpenseClaimEntryAPIListner(ExpenseClaimRepository.GetExpenseClaimEntryAPIListnerCB expenseClaimEntryAPIListnerCB) {
        this.getExpenseClaimEntryAPIListnerCB = expenseClaimEntryAPIListnerCB;
    }

    /**
     * Receives every outcome from the repository: one method for a list result and one for a
     * failure message.
     */
    public interface GetExpenseClaimEntryAPIListnerCB {
        void getExpClaimEntryDataSuccessCB(List<ExpenseClaim> expenseClaims);

        void getExpClaimEntryDataFailureCB(String message);

    }


    /**
     * Fetches entry details and, on status 1, saves them through expenseBulkInsert before
     * notifying. A listener that then calls getAllExpenseDetails or getExpenseBasedOnAllowances
     * therefore reads the freshly stored rows. The two user code arguments are passed to the
     * service in the order given.
     */
    public void getDCRExpenseClaimDetailDataFromAPI(String user_Code, String from_date, String to_date, String request_Name, String user_Code1) {
        RetrofitAPIBuilder.getInstance().create(ExpenseClaimService.class).
                getDCRExpenseClaimDetails(user_Code, from_date, to_date, request_Name,user_Code1).
                enqueue(new Callback<APIResponse<ExpenseClaim>>() {
                    @Override
                    public void onResponse(Response<APIResponse<ExpenseClaim>> response, Retrofit retrofit) {

                        APIResponse<ExpenseClaim> apiResponse = response.body();
                        if(apiResponse!=null && apiResponse.getStatus() == 1) {
                            List<ExpenseClaim> expenseClaims = apiResponse.getResult();

                            // The insert runs synchronously inside the response callback. If it
                            // throws, the success callback below is never reached.
                            expenseBulkInsert(expenseClaims);
                            getExpenseClaimEntryAPIListnerCB.getExpClaimEntryDataSuccessCB(expenseClaims);
                        } else {
                            getExpenseClaimEntryAPIListnerCB.getExpClaimEntryDataFailureCB("Error occured");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        getExpenseClaimEntryAPIListnerCB.getExpClaimEntryDataFailureCB(t.getMessage());
                    }
                });
    }


    /**
     * Reports per-type totals from the local table. For rows (Travel, T1, 100), (Travel, T1, 50)
     * and (Food, F1, 30), the listener receives two objects: Travel/T1/150 and Food/F1/30. Any
     * exception, including one from opening the database, goes to the failure callback.
     */
    public void getExpenseBasedOnAllowances() {
        try {
            DBConnectionOpen();

            // The alias AS Expense_Amount lets the cursor reader find the sum under the same
            // column name used for single rows. With no ORDER BY, the order of the groups is
            // whatever SQLite returns.
            String sqlAllowances =
                    "SELECT " +
                            Expense_Type_Name + ", " +
                            Expense_Type_Code + ", " +
                            "SUM(" + Expense_Amount + ") AS " + Expense_Amount + " " +
                            " FROM " + TABLE_EXPENSE_CLAIM_ENTRY +
                            " GROUP BY " + Expense_Type_Name + ", " +
                            Expense_Type_Code;

            Cursor cursorAllowances = database.rawQuery(sqlAllowances, null);
            List<ExpenseClaim> expenseClaims = getExpenseAmountAndAllowances(cursorAllowances);
            cursorAllowances.close();
            getExpenseClaimEntryAPIListnerCB.getExpClaimEntryDataSuccessCB(expenseClaims);
        } catch (Exception e) {
            getExpenseClaimEntryAPIListnerCB.getExpClaimEntryDataFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Builds one object per cursor row with only type name, type code and amount set; every other
     * field stays null or 0. A null or empty cursor yields an empty list, never null.
     */
    private List<ExpenseClaim> getExpenseAmountAndAllowances(Cursor cursor) {
        List<ExpenseClaim> expenseAmounts = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Column indexes are looked up once, before the loop. getColumnIndex returns -1 for a
            // name missing from the result, and reading index -1 throws.
            int Cursor_Expense_Type_Name = cursor.getColumnIndex(ExpenseClaimRepository.Expense_Type_Name);
            int Cursor_Expense_Type_Code = cursor.getColumnIndex(ExpenseClaimRepository.Expense_Type_Code);
            int Cursor_Expense_Amount = cursor.getColumnIndex(ExpenseClaimRepository.Expense_Amount);
            do {

                ExpenseClaim expenseAmount = new ExpenseClaim();
                expenseAmount.setExpense_Type_Name(cursor.getString(Cursor_Expense_Type_Name));
                expenseAmount.setExpense_Type_Code(cursor.getString(Cursor_Expense_Type_Code));

                expenseAmount.setExpense_Amount(cursor.getInt(Cursor_Expense_Amount));

                expenseAmounts.add(expenseAmount);
            } while (cursor.moveToNext());
        }
        return expenseAmounts;
    }


    /**
     * Reports every row of the local table, unfiltered and unsorted, through the listener. Errors
     * go to the failure callback, and the handle is closed either way.
     */
    public void getAllExpenseDetails() {
        try {
            DBConnectionOpen();

            String sqlAllowances =
                    "Select " +
                            " * " +
                            " FROM " + TABLE_EXPENSE_CLAIM_ENTRY;

            Cursor cursorAllowances = database.rawQuery(sqlAllowances, null);
            List<ExpenseClaim> expenseClaims = getAllExpenseAndAllowances(cursorAllowances);
            cursorAllowances.close();
            getExpenseClaimEntryAPIListnerCB.getExpClaimEntryDataSuccessCB(expenseClaims);
        } catch (Exception e) {
            getExpenseClaimEntryAPIListnerCB.getExpClaimEntryDataFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Mirrors expenseBulkInsert: Activity_Date fills DCR_Actual_Date, Flag fills DCR_Flag and
     * Expense_Remarks fills DCR_Expense_Remarks, so the fourteen stored fields round-trip. Fields
     * the table does not hold come back at their defaults.
     */
    private List<ExpenseClaim> getAllExpenseAndAllowances(Cursor cursor) {
        List<ExpenseClaim> expenseAmounts = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int Cursor_Expense_Type_Name = cursor.getColumnIndex(ExpenseClaimRepository.Expense_Type_Name);
            int Cursor_Expense_Type_Code = cursor.getColumnIndex(ExpenseClaimRepository.Expense_Type_Code);
            int Cursor_Expense_Amount = cursor.getColumnIndex(ExpenseClaimRepository.Expense_Amount);
            int Cursor_User_Code = cursor.getColumnIndex(ExpenseClaimRepository.User_Code);
            int Cursor_Activity_Date = cursor.getColumnIndex(ExpenseClaimRepository.Activity_Date);
            int Cursor_Flag = cursor.getColumnIndex(ExpenseClaimRepository.Flag);
            int Cursor_DCR_Status = cursor.getColumnIndex(ExpenseClaimRepository.DCR_Status);
            int Cursor_Is_WeekEnd = cursor.getColumnIndex(ExpenseClaimRepository.Is_WeekEnd);
            int Cursor_Is_Holiday = cursor.getColumnIndex(ExpenseClaimRepository.Is_Holiday);
            int Cursor_Is_LockLeave = cursor.getColumnIndex(ExpenseClaimRepository.Is_LockLeave);
            int Cursor_Expense_Remarks = cursor.getColumnIndex(ExpenseClaimRepository.Expense_Remarks);
            int Cursor_Claim_Remarks = cursor.getColumnIndex(ExpenseClaimRepository.Claim_Remarks);
            int Cursor_Reference_Detail_Remarks = cursor.getColumnIndex(ExpenseClaimRepository.Reference_Detail_Remarks);
            int Cursor_Expense_Claim_Code = cursor.getColumnIndex(ExpenseClaimRepository.Expense_Calim_Code);
            int Cursor_ID = cursor.getColumnIndex(ExpenseClaimRepository.ID);

            do {

                ExpenseClaim expenseAmount = new ExpenseClaim();
                expenseAmount.setExpense_Type_Name(cursor.getString(Cursor_Expense_Type_Name));
                expenseAmount.setExpense_Type_Code(cursor.getString(Cursor_Expense_Type_Code));
                expenseAmount.setExpense_Amount(cursor.getInt(Cursor_Expense_Amount));
                expenseAmount.setUser_Code(cursor.getString(Cursor_User_Code));
                expenseAmount.setDCR_Actual_Date(cursor.getString(Cursor_Activity_Date));
                expenseAmount.setDCR_Flag(cursor.getString(Cursor_Flag));
                expenseAmount.setDCR_Status(cursor.getString(Cursor_DCR_Status));
                expenseAmount.setIsWeekEnd(cursor.getInt(Cursor_Is_WeekEnd));
                expenseAmount.setIsHoliday(cursor.getInt(Cursor_Is_Holiday));
                expenseAmount.setIsLockLeave(cursor.getInt(Cursor_Is_LockLeave));
                expenseAmount.setDCR_Expense_Remarks(cursor.getString(Cursor_Expense_Remarks));
                expenseAmount.setClaim_Remarks(cursor.getString(Cursor_Claim_Remarks));
                expenseAmount.setReference_Detail_Remarks(cursor.getString(Cursor_Reference_Detail_Remarks));
                // The Expense_Calim_Code column is read back into Expense_Claim_Code.
                expenseAmount.setExpense_Claim_Code(cursor.getString(Cursor_Expense_Claim_Code));

                expenseAmounts.add(expenseAmount);
            } while (cursor.moveToNext());
        }
        return expenseAmounts;
    }

    /**
     * Returns the DDL for the entry table. IF NOT EXISTS means running it against an existing
     * database leaves the table and its rows as they are. The column names here are written out
     * literally and must stay in step with the constants above.
     */
    public static String Create() {
        return " CREATE TABLE IF NOT EXISTS " + TABLE_EXPENSE_CLAIM_ENTRY + " ( " +
                "User_Code TEXT, " +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Activity_Date TEXT, " +
                "Flag INT, " +
                "DCR_Status INT, " +
                "Expense_Amount TEXT, " +
                "Expense_Remarks TEXT, " +
                "Claim_Remarks TEXT, " +
                "Reference_Detail_Remarks TEXT, " +
                "Is_WeekEnd INT, " +
                "Is_Holiday INT," +
                "Is_LockLeave INT, " +
                "Expense_Type_Name TEXT, " +
                "Expense_Calim_Code INT, " +
                "Expense_Type_Code TEXT" +
                ")";
    }

}
