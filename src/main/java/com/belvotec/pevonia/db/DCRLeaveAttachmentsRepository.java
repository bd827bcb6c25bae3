/*
 * Stores and reads leave data for a daily report in SQLite: attachment rows in
 * tran_DCR_Leave_Attachment, keyed by an autoincrement id and filtered by report date, and
 * per-user leave rules in mst_Leave_Master. Every database method opens the shared mSQLiteDatabase
 * connection, works on it and closes it in a finally block, so one such method must not run while
 * another of this instance holds the connection. Some methods return their result directly. Others
 * report through listener interfaces, which must be supplied with the matching setter before the
 * call. Leave rules can be fetched from the server through GetUserLeaveDetails, which hands the
 * list to a listener, and stored with inserBulkUserLeaveDetails.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.service.LeaveTypeService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRLeaveMaster;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Extends DatabaseHandler, but every connection it uses comes from the separate DatabaseHandler
 * instance held in mDatabaseHandler.
 */
public class DCRLeaveAttachmentsRepository extends DatabaseHandler{

    /**
     * Receives exceptions that methods catch but do not pass on to a listener.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(
            DCRLeaveAttachmentsRepository.class);

    Context mContext;
    /**
     * One connection shared by all methods. Each method reassigns it on open and closes it at the
     * end, so a method that calls another database method of this class must do so before opening
     * its own connection or after finishing with it.
     */
    SQLiteDatabase mSQLiteDatabase;
    /**
     * Read from preferences once in the constructor, so later preference changes are not seen by
     * this instance.
     */
    String mCompanyCode, mUserCode, mRegionCode;

    /**
     * Listeners are supplied through the setters near the end of the class and must be set before
     * calling a method that reports through them.
     */
    GetDCRLeaveAttachments mGetDCRLeaveAttachments;
    GetUserLeaveDetails mGetUserLeaveDetails;
    InsertDCRLeaveAttachments mInsertDCRLeaveAttachments;
    GetLeaveDetails mGetLeaveDetails;
    DCRParameterV59 mDCRParameterV59;
    DatabaseHandler mDatabaseHandler;
    DCRDoctorVisitAttachmentsRepository.GetDCRAttachments mGetDCRAttachments;
    DCRDoctorVisitAttachmentsRepository.InsertDCRAttachments mInsertDCRAttachments;


    /**
     * Only prepares state. No connection is opened until a method calls DBConnectionOpen.
     */
    public DCRLeaveAttachmentsRepository(Context context) {
        super(context);
        this.mContext = context;
        mDatabaseHandler = new DatabaseHandler(mContext);
        mCompanyCode = PreferenceUtils.getCompanyCode(mContext);
        mUserCode = PreferenceUtils.getUserCode(mContext);
        mRegionCode = PreferenceUtils.getRegionCode(mContext);
    }

    /**
     * Takes a writable connection from mDatabaseHandler and stores it in the shared field. Every
     * database method calls this before querying.
     */
    public void DBConnectionOpen() {
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    /**
     * Requires DBConnectionOpen to have run at least once, since it dereferences mSQLiteDatabase.
     * The isOpen check lets it run again after the connection is already closed.
     */
    public void DBConnectionClose() {
        if (mSQLiteDatabase.isOpen())
            mSQLiteDatabase.close();
    }

    /**
     * Returns the DDL for the attachment table. Attachment_Id is assigned by SQLite, so inserts
     * never supply it, and IF NOT EXISTS makes running it against an existing table do nothing.
     */
    public static String Create_DCR_Leave_Attachment() {

        return "CREATE TABLE IF NOT EXISTS " + "tran_DCR_Leave_Attachment" + "("
                + "Attachment_Id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "From_Date" + " TEXT,"
                + "To_Date" + " TEXT,"
                + "Leave_Type_Code" + " TEXT,"
                + "Leave_Status" + " INT,"
                + "Number_Of_Days" + " INT,"
                + "Attachment_Size" + " INT,"
                + "isUploaded" + " INT,"
                + "Blob_Url" + " TEXT,"
                + "Uploaded_File_Name" + " TEXT,"
                + "Dcr_Actual_Date" + " TEXT);";
    }

    /**
     * Returns the DDL for the leave master. Limits, counts and flags are TEXT columns and are read
     * back as strings; only Mode is an integer column.
     */
    public static String Create_DCR_Leave_Type_Master() {

        return "CREATE TABLE IF NOT EXISTS " + "mst_Leave_Master" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "User_Code" + " TEXT,"
                + "User_Type_Code" + " TEXT,"
                + "Leave_Type_Code" + " TEXT,"
                + "Leave_Type_Name" + " TEXT,"
                + "Effective_From" + " TEXT,"
                + "Effective_To" + " TEXT,"
                + "User_Leave_Status" + " TEXT,"
                + "Min_Leave" + " TEXT,"
                + "Max_Leave" + " TEXT,"
                + "Max_Carryforward" + " TEXT,"
                + "Period_Measurement" + " TEXT,"
                + "Avail_Days_From_Join" + " TEXT,"
                + "IS_Added_Holiday" + " TEXT,"
                + "IS_Added_Weekend" + " TEXT,"
                + "Mode" + " INT,"
                + "Leave_Occurence_Count" + " TEXT,"
                + "Leave_Max_Count" + " TEXT,"
                + "Document_Num_Days" + " TEXT);";
    }


    /**
     * Inserts each attachment as a new row and reports progress through
     * mInsertDCRLeaveAttachments, which must be set first. An exception ends the loop and is
     * reported through the failure method with its message.
     */
    public void insertLeaveAttachmentList(List<DCRLeaveMaster> leaveAttachmentList, int size, boolean DeleteBeforeInsertion) {

        int count = 0;
        int Id;

        try {

            DBConnectionOpen();

            ContentValues contentValues = new ContentValues();
            // A null or empty list inserts nothing and reports a count of 0 as success.
            if (leaveAttachmentList != null && leaveAttachmentList.size() > 0) {

                // All deletes finish before any insert. The inserts below omit Attachment_Id, so
                // SQLite gives each new row a fresh id, and the ids held in the list no longer
                // match the table afterwards.
                if (DeleteBeforeInsertion) {

                    for (DCRLeaveMaster dcrLeaveDetail : leaveAttachmentList) {
                        Id = dcrLeaveDetail.getAttachment_id();
                        mSQLiteDatabase.delete("tran_DCR_Leave_Attachment", "Attachment_Id" + "=?",
                                new String[]{String.valueOf(Id)});
                    }
                }

                for (DCRLeaveMaster dcrLeaveDetail : leaveAttachmentList) {

                    contentValues.clear();
                    contentValues.put("From_Date", dcrLeaveDetail.getFrom_Date());
                    contentValues.put("To_Date", dcrLeaveDetail.getTo_Date());
                    contentValues.put("Leave_Type_Code", dcrLeaveDetail.getLeave_Type_Code());
                    contentValues.put("Blob_Url", dcrLeaveDetail.getBlob_Url());
                    contentValues.put("Uploaded_File_Name", dcrLeaveDetail.getUploaded_File_Name());
                    contentValues.put("Attachment_Size", dcrLeaveDetail.getAttachment_Size());
                    contentValues.put("Dcr_Actual_Date", dcrLeaveDetail.getDcr_Actual_Date());
                    contentValues.put("Leave_Status", dcrLeaveDetail.getLeave_Status());
                    contentValues.put("Number_Of_Days", dcrLeaveDetail.getNumber_Of_Days());
                    contentValues.put("isUploaded", dcrLeaveDetail.getIsUploaded());

                    // insert reports failure by returning -1 rather than throwing, and that value
                    // is not read here, so count tracks attempted inserts.
                    mSQLiteDatabase.insert("tran_DCR_Leave_Attachment", null, contentValues);

                    count++;
                    // Called once per row with the running count, so a three-item list reports 1,
                    // 2 and 3. A listener that treats the first call as completion sees only part
                    // of the list.
                    mInsertDCRLeaveAttachments.InsertDCRLeaveAttachmentsSuccess(count);
                }

            } else {
                mInsertDCRLeaveAttachments.InsertDCRLeaveAttachmentsSuccess(0);
            }

        } catch (Exception e) {
            mInsertDCRLeaveAttachments.InsertDCRLeaveAttachmentsFailure(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Replaces the whole leave master table with the given list. The delete and the inserts run in
     * one transaction, so an exception partway through, or a null list, leaves the previous rows in
     * place. The exception is only logged.
     */
    public void inserBulkUserLeaveDetails(List<DCRLeaveMaster> leaveDetailsList) {
        // Opened outside the try, so a failure to obtain the connection reaches the caller instead
        // of the log.
        DBConnectionOpen();
        try {

            mSQLiteDatabase.beginTransaction();
            // The delete is inside the transaction, so it is rolled back together with the inserts
            // if any later step throws.
            mSQLiteDatabase.delete("mst_Leave_Master", null, null);
            ContentValues values = new ContentValues();

            for (DCRLeaveMaster leaveMaster : leaveDetailsList) {
                values.clear();
                values.put("User_Code", leaveMaster.getUser_Code());
                values.put("User_Type_Code", leaveMaster.getUser_Type_Code());
                values.put("Leave_Type_Code", leaveMaster.getLeave_Type_Code());
                values.put("Leave_Type_Name", leaveMaster.getLeave_Type_Name());
                values.put("Effective_From", leaveMaster.getEffective_From());
                values.put("Effective_To", leaveMaster.getEffective_To());
                values.put("User_Leave_Status", leaveMaster.getUser_Leave_Status());
                values.put("Min_Leave", leaveMaster.getMin_Leave());
                values.put("Max_Leave", leaveMaster.getMax_Leave());
                values.put("Max_Carryforward", leaveMaster.getMax_Carryforward());
                values.put("Period_Measurement", leaveMaster.getPeriod_Measurement());
                values.put("Avail_Days_From_Join", leaveMaster.getAvail_Days_From_Join());
                values.put("IS_Added_Holiday", leaveMaster.getIS_Added_Holiday());
                values.put("IS_Added_Weekend", leaveMaster.getIS_Added_Weekend());
                values.put("Mode", leaveMaster.getMode());
                values.put("Leave_Occurence_Count", leaveMaster.getLeave_Occurence_Count());
                values.put("Leave_Max_Count", leaveMaster.getLeave_Max_Count());
                values.put("Document_Num_Days", leaveMaster.getDocument_Num_Days());
                mSQLiteDatabase.insert("mst_Leave_Master", null, values);
            }
            mSQLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            // endTransaction commits only when setTransactionSuccessful was reached and otherwise
            // rolls back. The inTransaction check covers the case where beginTransaction itself
            // threw.
            if (mSQLiteDatabase.inTransaction())
                mSQLiteDatabase.endTransaction();
            DBConnectionClose();
        }
    }


    /**
     * Loads every attachment row for one report date and hands the rows to
     * mGetDCRLeaveAttachments. No matching rows still counts as success, with an empty list.
     */
    public void getLeaveAttachmentListFromDB(String DCRActualDate) {
        try {
            DBConnectionOpen();

            String selectQuery = "select Attachment_Id,From_Date,To_Date,Leave_Type_Code,"
                    +"Blob_Url ,Uploaded_File_Name, Attachment_Size, Dcr_Actual_Date, Leave_Status, "
                    +"Number_Of_Days,isUploaded"
                    +" from tran_DCR_Leave_Attachment where Dcr_Actual_Date=?";
            // String.valueOf turns a null date into the text "null", so a null argument matches
            // only rows storing that text, never NULL values. Dates are compared as text, so the
            // argument must match the stored format exactly.
            Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery,
                    new String[]{String.valueOf(DCRActualDate)});
            ArrayList<DCRLeaveMaster> leaveMasterArrayList = getLeaveAttachmentListCursor(cursor);
            if (cursor != null)
                cursor.close();
            // The listener runs before finally closes the connection. If it calls another database
            // method of this instance, that method replaces and closes mSQLiteDatabase first, and
            // the close in finally then finds it already closed.
            mGetDCRLeaveAttachments.GetDCRLeaveAttachmentsSuccess(leaveMasterArrayList);
        } catch (Exception e) {
            LOG_TRACER.e(e);
            mGetDCRLeaveAttachments.GetDCRLeaveAttachmentsFailure(e.getMessage());
        }  finally {
            DBConnectionClose();
        }
    }

    /**
     * Reports the master rows for one leave type through mGetLeaveDetails. An empty list is
     * reported when neither the user nor the shared entries have a row.
     */
    public void getLeaveDetailsFromDB(String LeaveTypeCode, String UserCode) {
        try {

            // Fall back to the entries shared by all users when none exist for this user
            int count = getUserLeaveDetailsCountsBasedOnUserCode(LeaveTypeCode, UserCode);
            // Example: user U1 with no row for type CL gives a count of 0, so the query below runs
            // with ('CL', 'ALL').
            if(count<=0)
                UserCode="ALL";

            String selectQuery = "select User_Code,User_Type_Code,Leave_Type_Code,Leave_Type_Name,Effective_From ," +
                    "Effective_To, User_Leave_Status, Min_Leave, Max_Leave, Max_Carryforward," +
                    "Period_Measurement,Avail_Days_From_Join,IS_Added_Holiday,IS_Added_Weekend, " +
                    "Mode,Leave_Occurence_Count,Leave_Max_Count,Document_Num_Days from mst_Leave_Master" +
                    " where Leave_Type_Code=? AND  User_Code=?";

            // Opened only after the count lookup, because that lookup opens and closes the shared
            // connection itself and would close a connection opened earlier.
            DBConnectionOpen();
            Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery,
                    new String[]{String.valueOf(LeaveTypeCode), String.valueOf(UserCode)});
            ArrayList<DCRLeaveMaster> leaveTypes = getLeaveDetailsListCursor(cursor);
            if (cursor != null)
                cursor.close();

            mGetLeaveDetails.GetLeaveDetailsSuccess(leaveTypes);

        } catch (Exception e) {
            LOG_TRACER.e(e);

            mGetLeaveDetails.GetLeaveDetailsFailure(e.getMessage());

        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Maps every row of an attachment query to a DCRLeaveMaster. A null or empty cursor gives an
     * empty list, and an exception partway through is logged while the rows read so far are
     * returned.
     */
    private ArrayList<DCRLeaveMaster> getLeaveAttachmentListCursor(Cursor cursor) {
        ArrayList<DCRLeaveMaster> list = new ArrayList<>();
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DCRLeaveMaster leaveAttachmentMaster = new DCRLeaveMaster();
                        // Indexes are looked up again for each row, although they are the same for
                        // every row. getColumnIndex returns -1 for a column the query did not
                        // select.
                        int intAttachmentId = cursor.getColumnIndex("Attachment_Id");
                        int strFromDate = cursor.getColumnIndex("From_Date");
                        int strToDate = cursor.getColumnIndex("To_Date");
                        int strLeaveTypeCode = cursor.getColumnIndex("Leave_Type_Code");
                        int strBlob_Url = cursor.getColumnIndex("Blob_Url");
                        int strUploaded_File_Name = cursor.getColumnIndex("Uploaded_File_Name");
                        int intAttachment_Size = cursor.getColumnIndex("Attachment_Size");
                        int strDcr_Actual_Date = cursor.getColumnIndex("Dcr_Actual_Date");
                        int intLeave_Status = cursor.getColumnIndex("Leave_Status");
                        int intNumber_Of_Days = cursor.getColumnIndex("Number_Of_Days");
                        int indexIsUploaded = cursor.getColumnIndex("isUploaded");


                        leaveAttachmentMaster.setAttachment_id(cursor.getInt(intAttachmentId));
                        leaveAttachmentMaster.setFrom_Date(cursor.getString(strFromDate));
                        leaveAttachmentMaster.setTo_Date(cursor.getString(strToDate));
                        leaveAttachmentMaster.setLeave_Type_Code(cursor.getString(strLeaveTypeCode));
                        leaveAttachmentMaster.setBlob_Url(cursor.getString(strBlob_Url));
                        leaveAttachmentMaster.setUploaded_File_Name(cursor.getString(strUploaded_File_Name));
                        // Attachment_Size, Leave_Status and Number_Of_Days are INT columns read as
                        // strings. SQLite converts the stored integer to its decimal text, so 3
                        // becomes "3".
                        leaveAttachmentMaster.setAttachment_Size(cursor.getString(intAttachment_Size));
                        leaveAttachmentMaster.setDcr_Actual_Date(cursor.getString(strDcr_Actual_Date));
                        leaveAttachmentMaster.setLeave_Status(cursor.getString(intLeave_Status));
                        leaveAttachmentMaster.setNumber_Of_Days(cursor.getString(intNumber_Of_Days));
                        leaveAttachmentMaster.setIsUploaded(cursor.getInt(indexIsUploaded));

                        list.add(leaveAttachmentMaster);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return list;
    }

    /**
     * Applies the same mapping to mst_Leave_Master rows. Every field except Mode is read as a
     * string, matching the TEXT columns.
     */
    private ArrayList<DCRLeaveMaster> getLeaveDetailsListCursor(Cursor cursor) {
        ArrayList<DCRLeaveMaster> list = new ArrayList<>();
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DCRLeaveMaster leaveMaster = new DCRLeaveMaster();

                        int indexUserCode = cursor.getColumnIndex("User_Code");
                        int indexUserTypeCode = cursor.getColumnIndex("User_Type_Code");
                        int indexLeaveTypeCode = cursor.getColumnIndex("Leave_Type_Code");
                        int indexLeaveTypeName = cursor.getColumnIndex("Leave_Type_Name");
                        int indexEffectiveFrom = cursor.getColumnIndex("Effective_From");
                        int indexEffectiveTo = cursor.getColumnIndex("Effective_To");
                        int indexUserLeaveStatus = cursor.getColumnIndex("User_Leave_Status");
                        int indexMaxLeave = cursor.getColumnIndex("Max_Leave");
                        int indexMinLeave = cursor.getColumnIndex("Min_Leave");
                        int indexMaxCarryforward = cursor.getColumnIndex("Max_Carryforward");
                        int indexPeriodMeasurement = cursor.getColumnIndex("Period_Measurement");
                        int indexAvailDaysFromJoin = cursor.getColumnIndex("Avail_Days_From_Join");
                        int indexIsAddedHoliday = cursor.getColumnIndex("IS_Added_Holiday");
                        int indexIsAddedWeekend = cursor.getColumnIndex("IS_Added_Weekend");
                        int indexMode = cursor.getColumnIndex("Mode");
                        int indexLeaveOccurenceCount = cursor.getColumnIndex("Leave_Occurence_Count");
                        int indexLeaveMaxCount = cursor.getColumnIndex("Leave_Max_Count");
                        int indexDocumentNumDays = cursor.getColumnIndex("Document_Num_Days");

                        leaveMaster.setUser_Code(cursor.getString(indexUserCode));
                        leaveMaster.setUser_Type_Code(cursor.getString(indexUserTypeCode));
                        leaveMaster.setLeave_Type_Code(cursor.getString(indexLeaveTypeCode));
                        leaveMaster.setLeave_Type_Name(cursor.getString(indexLeaveTypeName));
                        leaveMaster.setEffective_From(cursor.getString(indexEffectiveFrom));
                        leaveMaster.setEffective_To(cursor.getString(indexEffectiveTo));
                        leaveMaster.setUser_Leave_Status(cursor.getString(indexUserLeaveStatus));
                        leaveMaster.setMax_Leave(cursor.getString(indexMaxLeave));
                        leaveMaster.setMin_Leave(cursor.getString(indexMinLeave));
                        leaveMaster.setMax_Carryforward(cursor.getString(indexMaxCarryforward));
                        leaveMaster.setPeriod_Measurement(cursor.getString(indexPeriodMeasurement));
                        leaveMaster.setAvail_Days_From_Join(cursor.getString(indexAvailDaysFromJoin));
                        leaveMaster.setIS_Added_Holiday(cursor.getString(indexIsAddedHoliday));
                        leaveMaster.setIS_Added_Weekend(cursor.getString(indexIsAddedWeekend));
                        leaveMaster.setMode(cursor.getInt(indexMode));
                        leaveMaster.setLeave_Occurence_Count(cursor.getString(indexLeaveOccurenceCount));
                        leaveMaster.setLeave_Max_Count(cursor.getString(indexLeaveMaxCount));
                        leaveMaster.setDocument_Num_Days(cursor.getString(indexDocumentNumDays));

                        list.add(leaveMaster);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return list;
    }

    /**
     * Mapping for the upload query, which selects neither Attachment_Id, Attachment_Size nor
     * Dcr_Actual_Date. Those fields are therefore left at whatever DCRLeaveMaster starts with.
     */
    private ArrayList<DCRLeaveMaster> getLeaveAttachmentListToUploadCursor(Cursor cursor) {
        ArrayList<DCRLeaveMaster> list = new ArrayList<>();
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        DCRLeaveMaster leaveAttachmentMaster = new DCRLeaveMaster();
                        int strFromDate = cursor.getColumnIndex("From_Date");
                        int strToDate = cursor.getColumnIndex("To_Date");
                        int strLeaveTypeCode = cursor.getColumnIndex("Leave_Type_Code");
                        int strBlob_Url = cursor.getColumnIndex("Blob_Url");
                        int strUploaded_File_Name = cursor.getColumnIndex("Uploaded_File_Name");
                        int intLeave_Status = cursor.getColumnIndex("Leave_Status");
                        int intNumber_Of_Days = cursor.getColumnIndex("Number_Of_Days");
                        int indexIsUploaded = cursor.getColumnIndex("isUploaded");


                        leaveAttachmentMaster.setFrom_Date(cursor.getString(strFromDate));
                        leaveAttachmentMaster.setTo_Date(cursor.getString(strToDate));
                        leaveAttachmentMaster.setLeave_Type_Code(cursor.getString(strLeaveTypeCode));
                        leaveAttachmentMaster.setBlob_Url(cursor.getString(strBlob_Url));
                        leaveAttachmentMaster.setUploaded_File_Name(cursor.getString(strUploaded_File_Name));
                        leaveAttachmentMaster.setLeave_Status(cursor.getString(intLeave_Status));
                        leaveAttachmentMaster.setNumber_Of_Days(cursor.getString(intNumber_Of_Days));
                        leaveAttachmentMaster.setIsUploaded(cursor.getInt(indexIsUploaded));

                        list.add(leaveAttachmentMaster);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return list;
    }

    /**
     * Deletes the row with this id. Any Throwable is caught and written only to the debug log, so
     * callers get no sign of failure.
     */
    public void deleteLeaveAttachmentBasedOnId(int AttachmentId) {
        try {
            DBConnectionOpen();
            // The id is written into the clause as a quoted literal. SQLite applies the key
            // column's integer affinity to the text, so '5' still matches the row with id 5.
            mSQLiteDatabase.delete("tran_DCR_Leave_Attachment", "Attachment_Id" + " = '" + AttachmentId + "' ", null);
        } catch (Throwable e) {
            Log.d("Delete Not Working attachment", e.getMessage() + "");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Removes every attachment for one report date. Like the id variant, it only logs failures.
     */
    public void deleteLeaveAttachment(String DcrActualDate) {
        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("tran_DCR_Leave_Attachment", "Dcr_Actual_Date" + " = ? ",
                    new String[]{String.valueOf(DcrActualDate)});
        } catch (Throwable e) {
            Log.d("Delete Not Working attachment", e.getMessage() + "");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Counts the attachment rows for a report date. Returns 0 when there are none and also when
     * the query fails.
     */
    public int getDCRLeaveAttachmentsCountsBasedOnId(String dcrActualDate) {
        int Count = 0;
        DBConnectionOpen();
        try {
            String selectQuery = "select From_Date, To_Date,Leave_Type_Code, " +
                    "Blob_Url ,Uploaded_File_Name, " +
                    "Attachment_Size, Dcr_Actual_Date, Leave_Status, " +
                    "Number_Of_Days from tran_DCR_Leave_Attachment " +
                    "where Dcr_Actual_Date=? ";

            Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(dcrActualDate)});
            Count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {

            DBConnectionClose();

        }
        return Count;
    }

    /**
     * Counts master rows for this exact leave type and user code, without the 'ALL' fallback.
     * getLeaveDetailsFromDB uses the count to decide whether to fall back.
     */
    public int getUserLeaveDetailsCountsBasedOnUserCode(String LeaveTypeCode, String UserCode) {
        int Count = 0;
        DBConnectionOpen();
        Cursor cursor = null;
        try {

            String selectQuery = "select User_Code,User_Type_Code,Leave_Type_Code,Leave_Type_Name,Effective_From ," +
                    "Effective_To, User_Leave_Status, Min_Leave, Max_Leave, Max_Carryforward," +
                    "Period_Measurement,Avail_Days_From_Join,IS_Added_Holiday,IS_Added_Weekend," +
                    "Mode,Leave_Occurence_Count,Leave_Max_Count,Document_Num_Days from mst_Leave_Master" +
                    " where Leave_Type_Code=? AND  User_Code=?";
            cursor = mSQLiteDatabase.rawQuery(selectQuery,
                    new String[]{String.valueOf(LeaveTypeCode), String.valueOf(UserCode)});
            Count = cursor.getCount();
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            if(cursor != null)
                cursor.close();
            DBConnectionClose();
        }
        return Count;
    }

    /**
     * True when tran_DCR_Master holds at least one row for this leave type and date with Flag '3'.
     * False when no row matches or the query fails.
     */
    public boolean getIsLeaveApplied(String LeaveTypeCode, String dcrActualDate) {
        Boolean Leave = false;
        DBConnectionOpen();
        Cursor cursor = null;
        try {

            String selectQuery = "select * from tran_DCR_Master" +
                    " where Leave_Type_Code=? AND  " +
                    "DCR_Actual_Date=? AND Flag='3' ";
            cursor = mSQLiteDatabase.rawQuery(selectQuery,
                    new String[]{String.valueOf(LeaveTypeCode), String.valueOf(dcrActualDate)});
            if(cursor.getCount()>0)
                Leave = true;
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            if(cursor != null)
                cursor.close();
            DBConnectionClose();
        }
        return Leave;
    }

    /**
     * Returns every attachment row for the date whatever its isUploaded value, which is carried on
     * each item. Returns null if the query throws before mapping; otherwise returns a list that
     * may be empty.
     */
    public ArrayList<DCRLeaveMaster> getDCRLeaveAttachmentsToUpload(String dcrActualDate) {
        ArrayList<DCRLeaveMaster> list = null;
        DBConnectionOpen();
        try {
            String selectQuery = "select From_Date, To_Date,Leave_Type_Code, " +
                    "Blob_Url ,Uploaded_File_Name, " +
                    "Leave_Status, " +
                    "Number_Of_Days,isUploaded from tran_DCR_Leave_Attachment " +
                    "where Dcr_Actual_Date=? ";

            Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(dcrActualDate)});
            list = getLeaveAttachmentListToUploadCursor(cursor);
            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return list;
    }

    /**
     * Writes one attachment row and reports a count of 1 to mInsertDCRLeaveAttachments. Failures
     * are only logged, and the listener's failure method is not called here.
     */
    public void updateBLOBUrlIntoLocalDB(DCRLeaveMaster BLOBAttachmentModel, boolean DeleteBeforeInsertion) {
        DBConnectionOpen();
        try {
            DBConnectionOpen();

            ContentValues contentValues = new ContentValues();
            if (DeleteBeforeInsertion) {
                // The delete must match both the id and the file name. A row whose stored name
                // differs is kept, and the insert below then adds a second row beside it.
                mSQLiteDatabase.delete("tran_DCR_Leave_Attachment", "Attachment_Id" + " =? AND "
                        + "Uploaded_File_Name" + "=?", new String[]{String.valueOf(BLOBAttachmentModel.getAttachment_id()), String.valueOf(BLOBAttachmentModel.getUploaded_File_Name())});
            }
            contentValues.clear();
            contentValues.put("From_Date", BLOBAttachmentModel.getFrom_Date());
            contentValues.put("To_Date", BLOBAttachmentModel.getTo_Date());
            contentValues.put("Leave_Type_Code", BLOBAttachmentModel.getLeave_Type_Code());
            // Blob_Url is filled from getDocument_Url, not getBlob_Url, so the model must carry
            // the uploaded location in its document URL field.
            contentValues.put("Blob_Url", BLOBAttachmentModel.getDocument_Url());
            contentValues.put("Uploaded_File_Name", BLOBAttachmentModel.getUploaded_File_Name());
            contentValues.put("Attachment_Size", BLOBAttachmentModel.getAttachment_Size());
            contentValues.put("Dcr_Actual_Date", BLOBAttachmentModel.getDcr_Actual_Date());
            contentValues.put("Leave_Status", BLOBAttachmentModel.getLeave_Status());
            contentValues.put("Number_Of_Days", BLOBAttachmentModel.getNumber_Of_Days());
            contentValues.put("isUploaded", BLOBAttachmentModel.getIsUploaded());

            // Attachment_Id is not supplied, so the new row gets a fresh id rather than the id of
            // the deleted row.
            mSQLiteDatabase.insert("tran_DCR_Leave_Attachment", null, contentValues);
            mInsertDCRLeaveAttachments.InsertDCRLeaveAttachmentsSuccess(1);


        } catch (Exception e) {
            LOG_TRACER.e(e);

        } finally {

            DBConnectionClose();

        }
    }

    /**
     * Performs the same delete as deleteLeaveAttachmentBasedOnId, but binds the id as an argument
     * and sends failures to LOG_TRACER.
     */
    public void deleteDCRLeaveAttachementsBasedOnId(int ID){

        DBConnectionOpen();

        try {
            mSQLiteDatabase.delete("tran_DCR_Leave_Attachment",
                    "Attachment_Id"+"=?", new String[]{String.valueOf(ID)});

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }

    }


    /*Server Api Calls*/

    public void GetUserLeaveDetails(String CompanyCode, String RegionCode, String UserCode) {

        // Fetches the user's leave rules asynchronously. Nothing is written to the database here;
        // the list goes straight to mGetUserLeaveDetails when the response arrives.
        LeaveTypeService leaveTypeService = RetrofitAPIBuilder.getInstance().create(LeaveTypeService.class);
        Call<APIResponse<DCRLeaveMaster>> call = leaveTypeService.getUserLeaveDetails(CompanyCode, RegionCode, UserCode);
        call.enqueue(new Callback<APIResponse<DCRLeaveMaster>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRLeaveMaster>> response, Retrofit retrofit) {
                // Retrofit gives a null body for a non-success status. That case, like a null
                // response, becomes the generic localized error message rather than the server's
                // text.
                if (response != null) {
                    APIResponse<DCRLeaveMaster> leaveMasterAPIResponse = response.body();
                    if (leaveMasterAPIResponse != null) {
                        // The list from getResult is passed on as is, without a null or size
                        // check.
                        mGetUserLeaveDetails.GetUserLeaveDetailsSuccess(leaveMasterAPIResponse.getResult());
                    } else {
                        mGetUserLeaveDetails.GetUserLeaveDetailsFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                    }
                } else {
                    mGetUserLeaveDetails.GetUserLeaveDetailsFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Network and conversion failures pass on the throwable's message, which can be
                // null.
                mGetUserLeaveDetails.GetUserLeaveDetailsFailure(t.getMessage());
            }
        });
    }

    /**
     * Each setter holds a single listener, and a later call replaces the earlier one.
     */
    public void setGetUserLeaveDetails(GetUserLeaveDetails getUserLeaveDetails) {
        this.mGetUserLeaveDetails = getUserLeaveDetails;
    }


    public void setInsertDCRLeaveAttachments(InsertDCRLeaveAttachments mInsertDCRLeaveAttachments) {
        this.mInsertDCRLeaveAttachments = mInsertDCRLeaveAttachments;
    }


    public void setGetDCRLeaveAttachments(GetDCRLeaveAttachments mGetDCRLeaveAttachments) {
        this.mGetDCRLeaveAttachments = mGetDCRLeaveAttachments;
    }


    public void setGetLeaveDetails(GetLeaveDetails mGetLeaveDetails) {
        this.mGetLeaveDetails = mGetLeaveDetails;
    }

    /**
     * Success receives a count: the running count per row from insertLeaveAttachmentList, 0 for an
     * empty list, and 1 from updateBLOBUrlIntoLocalDB.
     */
    public interface InsertDCRLeaveAttachments {
        void InsertDCRLeaveAttachmentsSuccess(int insertCount);

        void InsertDCRLeaveAttachmentsFailure(String strErrorMsg);
    }

    /**
     * Reported by getLeaveAttachmentListFromDB with the rows for one report date.
     */
    public interface GetDCRLeaveAttachments {
        void GetDCRLeaveAttachmentsSuccess(List<DCRLeaveMaster> dcrAttachmentsArrayList);

        void GetDCRLeaveAttachmentsFailure(String strErrorMsg);
    }

    /**
     * Reported by the server call GetUserLeaveDetails with the list taken from the response body.
     */
    public interface GetUserLeaveDetails {
        void GetUserLeaveDetailsSuccess(List<DCRLeaveMaster> userLeaveDetailsList);

        void GetUserLeaveDetailsFailure(String strErrorMsg);
    }



    /**
     * Reported by getLeaveDetailsFromDB with the user's rows or the 'ALL' fallback rows.
     */
    public interface GetLeaveDetails {
        void GetLeaveDetailsSuccess(List<DCRLeaveMaster> userLeaveDetailsList);

        void GetLeaveDetailsFailure(String strErrorMsg);
    }

}
