/*
 * Keeps visit attachment records in a local SQLite table and fetches attachment lists from a
 * remote service through Retrofit. Each database method opens the shared mSQLiteDatabase handle
 * with DBConnectionOpen and closes it in a finally block, so calls on one instance must not
 * overlap. Results reach callers through three listener interfaces, and each must be registered
 * with its setter before the methods that report through it run. Some queries collect rows that
 * still have no Blob_Url from the doctor, chemist and leave attachment tables into one list for
 * upload. UpdateDCRAttachmentsDataFromAPI merges a server list back into the local table,
 * translating each server DCR_Code into a local DCR_Id.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belvotec.pevonia.API.service.DCRDoctorVisitService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRDoctorVisitAttachment;
import com.belvotec.pevonia.models.DCRLeaveMaster;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Extends DatabaseHandler, but all of its database work goes through the separately built
 * DatabaseHandler held in mDatabaseHandler, not through the inherited one.
 */
public class DCRDoctorVisitAttachmentsRepository extends DatabaseHandler {
    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRDoctorVisitAttachmentsRepository.class);

    /**
     * Source of every writable handle this class opens; DBConnectionOpen asks it for a new handle
     * on each operation.
     */
    DatabaseHandler mDatabaseHandler;
    /**
     * One handle shared by all methods. It is reassigned on each DBConnectionOpen and closed at
     * the end of each public operation, so it is usable only between those two calls and only by
     * one operation at a time.
     */
    SQLiteDatabase mSQLiteDatabase;
    Context mContext;

    /**
     * These listeners are stored here by their setters. Methods that report results call them
     * directly, so each must be set before such a method runs.
     */
    InsertDCRAttachments mInsertDCRAttachments;
    GetDCRAttachments mGetDCRAttachments;
    GetDCRLeaveAttachments mGetDCRLeaveAttachments;
    /**
     * Read once from preferences in the constructor; later changes to the preferences are not seen
     * by this instance.
     */
    String mCompanyCode, mUserCode, mRegionCode;
    /**
     * Created lazily and reused by getDCRParameter.
     */
    DCRParameterV59 mDCRParameterV59;

    /**
     * Captures the context and the three codes; no database connection is opened here, and the
     * first query opens one.
     */
    public DCRDoctorVisitAttachmentsRepository(Context context) {
        super(context);
        mContext = context;
        mDatabaseHandler = new DatabaseHandler(mContext);
        mCompanyCode = PreferenceUtils.getCompanyCode(mContext);
        mUserCode = PreferenceUtils.getUserCode(mContext);
        mRegionCode = PreferenceUtils.getRegionCode(mContext);
    }

    /**
     * Returns the DDL for the attachment table. IF NOT EXISTS lets it run on every schema creation
     * without failing when the table already exists. Attachment_Size is declared INT but is read
     * back with getString, which SQLite converts to text.
     */
    public static String Create_DCR_Doctor_Visit_Attachment() {
        return "CREATE TABLE IF NOT EXISTS " +
                "tran_DCR_Doctor_Visit_Attachment" + "(" +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "DCR_Visit_Code" + " TEXT,"
                + "DCR_Id" + " INT,"
                + "Visit_Id" + " INT,"
                + "Attachment_Size" + " INT,"
                + "Blob_Url" + " TEXT,"
                + "Uploaded_File_Name" + " TEXT,"
                + "Dcr_Actual_Date" + " TEXT,"
                + "Doctor_Name" + " TEXT,"
                + "Speciality_Name" + " TEXT" + ");";
    }

    /**
     * Each public database method calls this itself before its first statement.
     */
    public void DBConnectionOpen()
    {
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    /**
     * Requires that DBConnectionOpen has assigned mSQLiteDatabase first. The isOpen check lets it
     * run safely after the handle has already been closed.
     */
    public void DBConnectionClose()
    {
        if(mSQLiteDatabase.isOpen())
            mSQLiteDatabase.close();
    }

    /**
     * Inserts every given attachment and reports how many rows were inserted to the
     * InsertDCRAttachments listener. For example, a list of three where one insert returns -1
     * gives InsertDCRAttachmentsSuccess(2). An empty list still reports success, with 0. With
     * isDeleteFirst the table is emptied before inserting.
     */
    public void insertBulkDCRDoctorVisitAttachments(List<DCRDoctorVisitAttachment> mDCRDoctorVisitAttachments,
                                                    boolean isDeleteFirst)
    {
        int count=0;

        DBConnectionOpen();
        ContentValues dcrattachmentContentValues = new ContentValues();
        try {
            if (isDeleteFirst){
                // This delete runs before beginTransaction, so it commits on its own and is not
                // undone if a later insert throws.
                mSQLiteDatabase.delete("tran_DCR_Doctor_Visit_Attachment", null, null);
            }

            mSQLiteDatabase.beginTransaction();
            for (DCRDoctorVisitAttachment mDCRDoctorVisitAttachment : mDCRDoctorVisitAttachments) {
                // A single ContentValues is reused for every item; clearing it stops keys from the
                // previous item from reaching the next insert.
                dcrattachmentContentValues.clear();

                dcrattachmentContentValues.put("DCR_Visit_Code",mDCRDoctorVisitAttachment.getDCR_Visit_Code());
                dcrattachmentContentValues.put("DCR_Id",mDCRDoctorVisitAttachment.getDCR_Id());
                dcrattachmentContentValues.put("Visit_Id",mDCRDoctorVisitAttachment.getVisit_Id());
                dcrattachmentContentValues.put("Uploaded_File_Name",mDCRDoctorVisitAttachment.getUploaded_File_Name());
                dcrattachmentContentValues.put("Blob_Url",mDCRDoctorVisitAttachment.getBlob_Url());
                dcrattachmentContentValues.put("Attachment_Size",mDCRDoctorVisitAttachment.getAttachment_Size());
                dcrattachmentContentValues.put("Dcr_Actual_Date",mDCRDoctorVisitAttachment.getDCR_Actual_Date());
                dcrattachmentContentValues.put("Doctor_Name",mDCRDoctorVisitAttachment.getDoctor_Name());
                dcrattachmentContentValues.put("Speciality_Name",mDCRDoctorVisitAttachment.getSpeciality_Name());

                // insert returns -1 on a failed row instead of throwing, so only rows that
                // received a real id are counted.
                long row = mSQLiteDatabase.insert("tran_DCR_Doctor_Visit_Attachment", null, dcrattachmentContentValues);
                if (row != -1)
                    count++;

            }
            // The listener is called before setTransactionSuccessful. If it throws, the catch
            // reports failure and endTransaction rolls every insert back.
            mInsertDCRAttachments.InsertDCRAttachmentsSuccess(count);
            mSQLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            LOG_TRACER.e(e);
            mInsertDCRAttachments.InsertDCRAttachmentsFailure(e.toString());
        }
        finally {
            // endTransaction commits only when setTransactionSuccessful was reached; otherwise all
            // inserts since beginTransaction are discarded.
            mSQLiteDatabase.endTransaction();
            DBConnectionClose();
        }
    }

    /**
     * Replaces the whole table with the given list without a transaction, so each insert commits
     * separately. A failure partway through leaves the table cleared and partly filled. No
     * listener is called; exceptions are only logged.
     */
    public void insertBulkDCRDoctorVisitAttachmentsForRefresh(List<DCRDoctorVisitAttachment> mDCRDoctorVisitAttachments)
    {
        DBConnectionOpen();
        ContentValues dcrattachmentContentValues = new ContentValues();
        try {
            mSQLiteDatabase.delete("tran_DCR_Doctor_Visit_Attachment", null, null);
            for (DCRDoctorVisitAttachment mDCRDoctorVisitAttachment : mDCRDoctorVisitAttachments) {
                dcrattachmentContentValues.clear();
                dcrattachmentContentValues.put("DCR_Visit_Code",mDCRDoctorVisitAttachment.getDCR_Visit_Code());
                dcrattachmentContentValues.put("DCR_Id",mDCRDoctorVisitAttachment.getDCR_Id());
                dcrattachmentContentValues.put("Visit_Id",mDCRDoctorVisitAttachment.getVisit_Id());
                dcrattachmentContentValues.put("Uploaded_File_Name",mDCRDoctorVisitAttachment.getUploaded_File_Name());
                dcrattachmentContentValues.put("Blob_Url",mDCRDoctorVisitAttachment.getBlob_Url());
                dcrattachmentContentValues.put("Attachment_Size",mDCRDoctorVisitAttachment.getAttachment_Size());
                dcrattachmentContentValues.put("Dcr_Actual_Date",mDCRDoctorVisitAttachment.getDCR_Actual_Date());
                dcrattachmentContentValues.put("Doctor_Name",mDCRDoctorVisitAttachment.getDoctor_Name());
                dcrattachmentContentValues.put("Speciality_Name",mDCRDoctorVisitAttachment.getSpeciality_Name());
                mSQLiteDatabase.insert("tran_DCR_Doctor_Visit_Attachment", null, dcrattachmentContentValues);
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        finally {
            DBConnectionClose();
        }

    }

    /**
     * Rewrites only DCR_Visit_Code, on every row whose DCR_Id and Visit_Id match the given
     * attachment. All other columns keep their stored values.
     */
    public void updateDCRDoctorVisitAttachmentVisitCode(DCRDoctorVisitAttachment mDCRDoctorVisitAttachment){

        DBConnectionOpen();
        try{
            ContentValues dcrattachmentContentValues = new ContentValues();
            dcrattachmentContentValues.put("DCR_Visit_Code",mDCRDoctorVisitAttachment.getDCR_Visit_Code());
            mSQLiteDatabase.update("tran_DCR_Doctor_Visit_Attachment", dcrattachmentContentValues,
                    "DCR_Id" + "=? AND " + "Visit_Id" + " = ? ", new String[]{String.valueOf(mDCRDoctorVisitAttachment.getDCR_Id()), String.valueOf(mDCRDoctorVisitAttachment.getVisit_Id())});
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Overwrites all columns of the row whose _id equals getDCR_Attachment_Id. It passes the
     * affected row count to InsertDCRAttachmentsSuccess: 1 when that id exists and 0 when it does
     * not, since _id is the primary key.
     */
    public void updateDCRDoctorVisitAttachment(DCRDoctorVisitAttachment mDCRDoctorVisitAttachment){

        DBConnectionOpen();
        try{
            ContentValues dcrattachmentContentValues = new ContentValues();
            dcrattachmentContentValues.put("DCR_Visit_Code",mDCRDoctorVisitAttachment.getDCR_Visit_Code());
            dcrattachmentContentValues.put("DCR_Id",mDCRDoctorVisitAttachment.getDCR_Id());
            dcrattachmentContentValues.put("Visit_Id",mDCRDoctorVisitAttachment.getVisit_Id());
            dcrattachmentContentValues.put("Uploaded_File_Name",mDCRDoctorVisitAttachment.getUploaded_File_Name());
            dcrattachmentContentValues.put("Blob_Url",mDCRDoctorVisitAttachment.getBlob_Url());
            dcrattachmentContentValues.put("Attachment_Size",mDCRDoctorVisitAttachment.getAttachment_Size());
            dcrattachmentContentValues.put("Dcr_Actual_Date",mDCRDoctorVisitAttachment.getDCR_Actual_Date());
            dcrattachmentContentValues.put("Doctor_Name",mDCRDoctorVisitAttachment.getDoctor_Name());
            dcrattachmentContentValues.put("Speciality_Name",mDCRDoctorVisitAttachment.getSpeciality_Name());
            long row = mSQLiteDatabase.update("tran_DCR_Doctor_Visit_Attachment", dcrattachmentContentValues,
                    "_id" + "=?", new String[]{String.valueOf(mDCRDoctorVisitAttachment.getDCR_Attachment_Id())});
            // The value passed is the number of rows changed, not a row id as in an insert.
            mInsertDCRAttachments.InsertDCRAttachmentsSuccess((int)row);
        } catch (Exception e) {
            LOG_TRACER.e(e);
            mInsertDCRAttachments.InsertDCRAttachmentsFailure(e.toString());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * visitId is matched against the Visit_Id column; this deletes every attachment of that DCR
     * and visit.
     */
    public void deleteDCRDoctorVisitAttachementsBasedOnId(int mDCRId, int visitId){
        // The same DCR_Id and Visit_Id pair can cover several attachment rows, and all of them are
        // removed together.
        DBConnectionOpen();
        try {
            mSQLiteDatabase.delete("tran_DCR_Doctor_Visit_Attachment",
                    "DCR_Id" + "=? AND " + "Visit_Id" + "=?",
                    new String[]{String.valueOf(mDCRId), String.valueOf(visitId)});
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * In this overload attachmentId is matched against _id, so at most one row is removed.
     */
    public void deleteDCRDoctorVisitAttachementsBasedOnId(int attachmentId){
        DBConnectionOpen();
        try {
            mSQLiteDatabase.delete("tran_DCR_Doctor_Visit_Attachment", "_id" + "=?",  new String[]{String.valueOf(attachmentId)});
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns every row with the given DCR_Visit_Code. It returns an empty list when none match
     * and null when the query throws. The finally block closes the database only after the return
     * value has been computed.
     */
    public ArrayList<DCRDoctorVisitAttachment> getDCRDoctorVisitAttachmentsForDoctorVisitCode(String mVisitCode) {
        DBConnectionOpen();
        ArrayList<DCRDoctorVisitAttachment> mDCRDoctorVisitAttachmentsList;
        try {
            Cursor cursor = mSQLiteDatabase.query("tran_DCR_Doctor_Visit_Attachment", new String[]{
                            "_id","Visit_Id","Blob_Url","DCR_Id","DCR_Visit_Code","Uploaded_File_Name","Attachment_Size","Dcr_Actual_Date","Doctor_Name","Speciality_Name"},
                    "DCR_Visit_Code" + "=?", new String[]{mVisitCode}, null, null, null);
            // The mapper also stamps each item with time zone, offset and creation time taken at
            // read time.
            mDCRDoctorVisitAttachmentsList = getDCRAttachemntsListFromCursor(cursor);
            cursor.close();
            return mDCRDoctorVisitAttachmentsList;
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return null;
    }

    /**
     * Same lookup as above but by DCR_Id and Visit_Id, and the result also goes to the
     * GetDCRAttachments listener. On failure the listener gets the exception text and the method
     * returns null.
     */
    public ArrayList<DCRDoctorVisitAttachment> getDCRDoctorVisitAttachmentsBasedOnId(int dcrId, int visitId) {
        DBConnectionOpen();
        ArrayList<DCRDoctorVisitAttachment> mDCRDoctorVisitAttachmentsList = null;
        try {
            Cursor cursor = mSQLiteDatabase.query("tran_DCR_Doctor_Visit_Attachment", new String[]{
                            "_id","Visit_Id","Blob_Url","DCR_Id","DCR_Visit_Code","Uploaded_File_Name","Attachment_Size","Dcr_Actual_Date","Doctor_Name","Speciality_Name"},
                    "DCR_Id" + "=? AND " + "Visit_Id" + "=?", new String[]{String.valueOf(dcrId),String.valueOf(visitId)}, null, null, null);
            mDCRDoctorVisitAttachmentsList = getDCRAttachemntsListFromCursor(cursor);
            cursor.close();
            mGetDCRAttachments.GetDCRAttachmentsSuccess(mDCRDoctorVisitAttachmentsList);
        } catch (Exception e) {
            LOG_TRACER.e(e);
            mGetDCRAttachments.GetDCRAttachmentsFailure(e.toString());
        } finally {
            DBConnectionClose();
        }
        return mDCRDoctorVisitAttachmentsList;
    }

    /**
     * Reports whether at least one row matches DCR_Id and Visit_Id. Any exception is logged and
     * gives false.
     */
    public boolean getDCRDoctorVisitAttachmentsCountBasedOnId(int dcrId, int visitId) {
        DBConnectionOpen();
        boolean isThereAreAnyAttachments = false;
        try {
            Cursor cursor = mSQLiteDatabase.query("tran_DCR_Doctor_Visit_Attachment", new String[]{
                            "_id","Visit_Id","Blob_Url","DCR_Id","DCR_Visit_Code","Uploaded_File_Name","Attachment_Size","Dcr_Actual_Date","Doctor_Name","Speciality_Name"},
                    "DCR_Id" + "=? AND " + "Visit_Id" + "=?", new String[]{String.valueOf(dcrId),String.valueOf(visitId)}, null, null, null);
            if(cursor.getCount() > 0)
            {
                isThereAreAnyAttachments = true;
            }
            cursor.close();
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return isThereAreAnyAttachments;
    }

    /**
     * Returns how many rows match DCR_Id and Visit_Id, or 0 when the query throws.
     */
    public int getDCRDoctorVisitAttachmentsCountsBasedOnId(int dcrId, int visitId) {
        DBConnectionOpen();
        int totalCount = 0;
        try {
            Cursor cursor = mSQLiteDatabase.query("tran_DCR_Doctor_Visit_Attachment", new String[]{
                            "_id","Visit_Id","Blob_Url","DCR_Id","DCR_Visit_Code","Uploaded_File_Name","Attachment_Size","Dcr_Actual_Date","Doctor_Name","Speciality_Name"},
                    "DCR_Id" + "=? AND " + "Visit_Id" + "=?", new String[]{String.valueOf(dcrId),String.valueOf(visitId)}, null, null, null);
            totalCount = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return totalCount;
    }

    /**
     * With Flag 0 it reads the local table by dcrId and visitId. Any other value asks the remote
     * service by user code and end date. Both paths deliver the list only through the
     * GetDCRAttachments listener, and the remote one does so asynchronously.
     */
    public void getDCRDoctorVisitAttachmentsForReports(int dcrId, int visitId,String startDate, String endDate, String userCode, int Flag) {
        if(Flag == 0){
            getDCRDoctorVisitAttachmentsBasedOnId(dcrId,visitId);
        }else {
            GetDoctorVisitAttachmentForReports(startDate,endDate,userCode);
        }
    }

    /**
     * Queues the request and returns at once. The result reaches the GetDCRAttachments listener
     * later, from the Retrofit callback.
     */
    public void GetDoctorVisitAttachmentForReports(String startDate, String endDate, String userCode) {
        // An empty or null userCode falls back to the user code captured in the constructor. The
        // company code always comes from the constructor.
        Call<APIResponse<DCRDoctorVisitAttachment>> getDCRDoctorVisitAttachmentCall =
                RetrofitAPIBuilder.getInstance().
                        create(DCRDoctorVisitService.class).
                        GetDoctorVisitAttachmentForReports(mCompanyCode, TextUtils.isEmpty(userCode) ? mUserCode : userCode , endDate);

        getDCRDoctorVisitAttachmentCall.enqueue(new Callback<APIResponse<DCRDoctorVisitAttachment>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRDoctorVisitAttachment>> response, Retrofit retrofit) {

                // A null response and a response with no parsed body are both reported with the
                // generic error string, not as success.
                if (response != null) {
                    APIResponse<DCRDoctorVisitAttachment> mAPIResponse = response.body();
                    if (mAPIResponse != null) {
                        // getResult is passed on unchanged; this method does not store it in the
                        // local table.
                        mGetDCRAttachments.GetDCRAttachmentsSuccess(mAPIResponse.getResult());
                    }  else {
                        mGetDCRAttachments.GetDCRAttachmentsFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                    }
                } else {
                    mGetDCRAttachments.GetDCRAttachmentsFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mGetDCRAttachments.GetDCRAttachmentsFailure(t.toString());
            }
        });

    }

    /**
     * Follows the same asynchronous flow as GetDoctorVisitAttachmentForReports, with the request
     * built from the given parameter object, such as the one getDCRParameter returns.
     */
    public void GetDoctorVisitAttachments(DCRParameterV59 mDCRParameterV59) {

        Call<APIResponse<DCRDoctorVisitAttachment>> getDCRDoctorVisitAttachmentCall =
                RetrofitAPIBuilder.getInstance().
                        create(DCRDoctorVisitService.class).
                        GetDoctorVisitAttachment(mDCRParameterV59);

        getDCRDoctorVisitAttachmentCall.enqueue(new Callback<APIResponse<DCRDoctorVisitAttachment>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRDoctorVisitAttachment>> response, Retrofit retrofit) {

                if (response != null) {
                    APIResponse<DCRDoctorVisitAttachment> mAPIResponse = response.body();
                    if (mAPIResponse != null) {
                        mGetDCRAttachments.GetDCRAttachmentsSuccess(mAPIResponse.getResult());
                    } else {
                        mGetDCRAttachments.GetDCRAttachmentsFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                    }
                } else {
                    mGetDCRAttachments.GetDCRAttachmentsFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mGetDCRAttachments.GetDCRAttachmentsFailure(t.toString());
            }
        });
    }

    /**
     * Maps each cursor row to an attachment object and returns an empty list for a null or empty
     * cursor. The cursor is left open for the caller to close.
     */
    public ArrayList<DCRDoctorVisitAttachment> getDCRAttachemntsListFromCursor(Cursor cursor) {
        ArrayList<DCRDoctorVisitAttachment> mDCRDoctorVisitAttachmentsList = new ArrayList<>();
        DCRDoctorVisitAttachment mDCRDoctorVisitAttachment;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Column indexes are looked up once, before the loop. getColumnIndex returns -1
                // for a column missing from the query, so every column read here must be in the
                // caller's projection.
                int dcr_attachment_id = cursor.getColumnIndex("_id");
                int visit_id_col = cursor.getColumnIndex("Visit_Id");
                int blob_url_col = cursor.getColumnIndex("Blob_Url");
                int dcr_id_col = cursor.getColumnIndex("DCR_Id");
                int dcr_visit_code_col = cursor.getColumnIndex("DCR_Visit_Code");
                int uploadedfilename_col = cursor.getColumnIndex("Uploaded_File_Name");
                int attachment_size_col = cursor.getColumnIndex("Attachment_Size");
                int dcr_actual_date_col = cursor.getColumnIndex("Dcr_Actual_Date");
                int doctor_name_col = cursor.getColumnIndex("Doctor_Name");
                int speciality_col = cursor.getColumnIndex("Speciality_Name");

                // The do-while is valid because moveToFirst ran on a non-empty cursor, so the
                // first row exists.
                do {
                    mDCRDoctorVisitAttachment = new DCRDoctorVisitAttachment();
                    mDCRDoctorVisitAttachment.setBlob_Url(cursor.getString(blob_url_col));
                    mDCRDoctorVisitAttachment.setDCR_Attachment_Id(cursor.getInt(dcr_attachment_id));
                    mDCRDoctorVisitAttachment.setDCR_Visit_Code(cursor.getString(dcr_visit_code_col));
                    mDCRDoctorVisitAttachment.setVisit_Id(cursor.getInt(visit_id_col));
                    mDCRDoctorVisitAttachment.setUploaded_File_Name(cursor.getString(uploadedfilename_col));
                    mDCRDoctorVisitAttachment.setDCR_Id(cursor.getInt(dcr_id_col));
                    mDCRDoctorVisitAttachment.setAttachment_Size(cursor.getString(attachment_size_col));
                    mDCRDoctorVisitAttachment.setDCR_Actual_Date(cursor.getString(dcr_actual_date_col));
                    mDCRDoctorVisitAttachment.setDoctor_Name(cursor.getString(doctor_name_col));
                    mDCRDoctorVisitAttachment.setSpeciality_Name(cursor.getString(speciality_col));
                    // These four values come from the clock when the row is read, not from stored
                    // columns, so two reads of the same row can differ here.
                    mDCRDoctorVisitAttachment.setUTC_DateTime(DateHelper.getTimeZone("UTC"));
                    mDCRDoctorVisitAttachment.setEntered_TimeZone(DateHelper.getTimeZone("GMT"));
                    mDCRDoctorVisitAttachment.setEntered_OffSet(DateHelper.getOffSet());
                    mDCRDoctorVisitAttachment.setCreated_DateTime(DateHelper.getCurrentDateAndTime24Hrs());

                    mDCRDoctorVisitAttachmentsList.add(mDCRDoctorVisitAttachment);
                } while (cursor.moveToNext());
            }
        }
        return mDCRDoctorVisitAttachmentsList;
    }

    // Collects doctor, chemist and leave attachments that still have no blob URL (not uploaded yet).
    public void getOnlyAppliedDCRAttachments() {

        // A doctor row is pending when it has a visit code but no Blob_Url, and ifnull treats NULL
        // and an empty string the same way. The table name differs in case from the one used
        // elsewhere. SQLite table names are case-insensitive, so it is the same table.
        String SelectQuery = "select DVA._id,DVA.Uploaded_File_Name,DVA.Blob_Url,DVA.DCR_Visit_Code," +
                "DVA.DCR_Id,DVA.Visit_Id,DVA.Dcr_Actual_Date,DVA.Doctor_Name,DVA.Speciality_Name,DVA.Attachment_Size from " +
                "tran_Dcr_Doctor_Visit_Attachment" + " DVA " +
                "WHERE ifnull(DVA.DCR_Visit_Code,'') <> '' AND ifnull(Blob_Url,'') = ''";
        try {
            DBConnectionOpen();
            Cursor mCursor = mSQLiteDatabase.rawQuery(SelectQuery, null);

            // The combined list is built in a fixed order: doctor rows first, then chemist rows,
            // then leave rows.
            List<DCRDoctorVisitAttachment> mDCRDoctorVisitAttachmentList = getAppliedDCRAttachemntsListFromCursor(mCursor);

            // Chemist rows come from a separate table and qualify by a non-empty
            // Chemist_Visit_Code. They are mapped into the same attachment type with the chemist
            // flag set.
            Cursor mChemistCursor = mSQLiteDatabase.rawQuery("select DVA._id,DVA.Uploaded_File_Name,DVA.Blob_Url,DVA.DCR_Code," +
                    "DVA.Chemist_Visit_Code,DVA.DCR_Id,DVA.Chemist_Visit_Id,DVA.DCR_Actual_Date,DVA.Attachment_Size from " +
                    "tran_dcr_Chemist_Attachement" + " DVA WHERE ifnull(DVA.Chemist_Visit_Code,'') <> '' AND ifnull(Blob_Url,'') = ''",null);
            List<DCRDoctorVisitAttachment> mDCRChemistVisitAttachmentList = getAppliedDCRAttachemntsListFromCursorForChemist(mChemistCursor);
            mChemistCursor.close();
            // The mapper never returns null, so the null check only guards the addAll.
            if(mDCRChemistVisitAttachmentList != null && mDCRChemistVisitAttachmentList.size() > 0)
            {
                mDCRDoctorVisitAttachmentList.addAll(mDCRChemistVisitAttachmentList);
            }

            // Leave rows need isUploaded = 0 as well as an empty Blob_Url.
            Cursor mLeaveCursor = mSQLiteDatabase.rawQuery("select Attachment_Id,Blob_Url ,Uploaded_File_Name,Attachment_Size, Dcr_Actual_Date,Leave_Type_Code,From_Date," +
                    "To_Date,Leave_Status,Number_Of_Days  from tran_DCR_Leave_Attachment  WHERE  ifnull(Blob_Url,'') = '' and isUploaded = 0 ",null);
            List<DCRDoctorVisitAttachment> mDCRLeaveDaysAttachmentList = getAppliedDCRAttachemntsListFromCursorForLeave(mLeaveCursor);
            mLeaveCursor.close();
            if(mDCRLeaveDaysAttachmentList != null && mDCRLeaveDaysAttachmentList.size() > 0)
            {
                mDCRDoctorVisitAttachmentList.addAll(mDCRLeaveDaysAttachmentList);
            }
            // The doctor cursor stays open until here, though it was fully read when the list was
            // built.
            mCursor.close();

            // On an exception the listener instead receives e.getMessage(), which can be null.
            mGetDCRAttachments.GetDCRAttachmentsSuccess(mDCRDoctorVisitAttachmentList);
        } catch (Exception e) {
            mGetDCRAttachments.GetDCRAttachmentsFailure(e.getMessage());
            LOG_TRACER.d("parm exception "+e);
        }
        finally {
            DBConnectionClose();
        }
    }

    /**
     * Runs the same pending-leave query as getOnlyAppliedDCRAttachments, but maps rows to
     * DCRLeaveMaster and reports them through the GetDCRLeaveAttachments listener. That listener
     * must be set first.
     */
    public void getOnlyAppliedDCRAttachmentsForOnlineLeave() {
        ArrayList<DCRLeaveMaster> mLeaveMasterArrayList = new ArrayList<>();

        try {
            DBConnectionOpen();
            Cursor mCursor= mSQLiteDatabase.rawQuery("select Attachment_Id,Blob_Url ,Uploaded_File_Name,Attachment_Size, Dcr_Actual_Date,Leave_Type_Code,From_Date," +
                    "To_Date,Leave_Status,Number_Of_Days  from tran_DCR_Leave_Attachment  WHERE  ifnull(Blob_Url,'') = '' and isUploaded = 0 ",null);
            mLeaveMasterArrayList = getAppliedDCRLeaveAttachemntsListFromCursor(mCursor);
            mCursor.close();
            mGetDCRLeaveAttachments.GetDCRLeaveAttachmentsSuccess(mLeaveMasterArrayList);
        } catch (Exception e) {
            mGetDCRLeaveAttachments.GetDCRLeaveAttachmentsFailure(e.getMessage());
            LOG_TRACER.d("parm exception "+e);
        }
        finally {
            DBConnectionClose();
        }
    }

    /**
     * Maps chemist attachment rows and returns an empty list for a null or empty cursor. DCR_Code
     * is stored in the DCR_Visit_Code field and Chemist_Visit_Id in CV_Visit_Id.
     */
    public ArrayList<DCRDoctorVisitAttachment> getAppliedDCRAttachemntsListFromCursorForChemist(Cursor cursor) {
        ArrayList<DCRDoctorVisitAttachment> mDCRDoctorVisitAttachmentsList = new ArrayList<>();
        DCRDoctorVisitAttachment mDCRDoctorVisitAttachment;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int dcr_attachment_id = cursor.getColumnIndex("_id");
                int cv_visit_id = cursor.getColumnIndex("Chemist_Visit_Id");
                int cv_visit_code = cursor.getColumnIndex("Chemist_Visit_Code");
                int blob_url_col = cursor.getColumnIndex("Blob_Url");
                int dcr_id_col = cursor.getColumnIndex("DCR_Id");
                int dcr_visit_code_col = cursor.getColumnIndex("DCR_Code");
                int uploadedfilename_col = cursor.getColumnIndex("Uploaded_File_Name");
                int attachment_size_col = cursor.getColumnIndex("Attachment_Size");
                int dcr_actual_date_col = cursor.getColumnIndex("DCR_Actual_Date");

                do {
                    mDCRDoctorVisitAttachment = new DCRDoctorVisitAttachment();
                    mDCRDoctorVisitAttachment.setBlob_Url(cursor.getString(blob_url_col));
                    mDCRDoctorVisitAttachment.setDCR_Attachment_Id(cursor.getInt(dcr_attachment_id));
                    mDCRDoctorVisitAttachment.setDCR_Visit_Code(cursor.getString(dcr_visit_code_col));
                    mDCRDoctorVisitAttachment.setCV_Visit_Id(cursor.getInt(cv_visit_id));
                    mDCRDoctorVisitAttachment.setUploaded_File_Name(cursor.getString(uploadedfilename_col));
                    mDCRDoctorVisitAttachment.setDCR_Id(cursor.getInt(dcr_id_col));
                    mDCRDoctorVisitAttachment.setChemist_Visit_Code(cursor.getString(cv_visit_code));
                    mDCRDoctorVisitAttachment.setAttachment_Size(cursor.getString(attachment_size_col));
                    // The chemist flag is set and the leave flag cleared so that consumers of the
                    // combined list can tell which table a row came from.
                    mDCRDoctorVisitAttachment.setForChemistDayAttachment(true);
                    mDCRDoctorVisitAttachment.setForLeaveAttachment(false);
                    mDCRDoctorVisitAttachment.setDCR_Actual_Date(cursor.getString(dcr_actual_date_col));
                    mDCRDoctorVisitAttachment.setChemistVisit_Id(cursor.getInt(cv_visit_code));

                    mDCRDoctorVisitAttachmentsList.add(mDCRDoctorVisitAttachment);
                } while (cursor.moveToNext());
            }
        }
        return mDCRDoctorVisitAttachmentsList;
    }

    /**
     * Maps leave attachment rows. Attachment_Id goes into DCR_Attachment_Id, so that field holds
     * an id from the leave table here. DCR_Id, Visit_Id and the chemist flag are not set. Returns
     * an empty list for a null or empty cursor.
     */
    public ArrayList<DCRDoctorVisitAttachment> getAppliedDCRAttachemntsListFromCursorForLeave(Cursor cursor) {
        ArrayList<DCRDoctorVisitAttachment> mDCRDoctorVisitAttachmentsList = new ArrayList<>();
        DCRDoctorVisitAttachment mDCRDoctorVisitAttachment;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                int dcr_attachment_id = cursor.getColumnIndex("Attachment_Id");
                int blob_url_col = cursor.getColumnIndex("Blob_Url");
                int uploadedfilename_col = cursor.getColumnIndex("Uploaded_File_Name");
                int attachment_size_col = cursor.getColumnIndex("Attachment_Size");
                int dcr_actual_date_col = cursor.getColumnIndex("Dcr_Actual_Date");
                int leave_type_code = cursor.getColumnIndex("Leave_Type_Code");
                int from_date = cursor.getColumnIndex("From_Date");
                int to_date = cursor.getColumnIndex("To_Date");
                int number_of_days = cursor.getColumnIndex("Number_Of_Days");

                // A second index for the same Blob_Url column, so Document_Url always receives the
                // same value as Blob_Url.
                int documentURL = cursor.getColumnIndex("Blob_Url");
                int leaveStatus = cursor.getColumnIndex("Leave_Status");

                do {
                    mDCRDoctorVisitAttachment = new DCRDoctorVisitAttachment();
                    mDCRDoctorVisitAttachment.setBlob_Url(cursor.getString(blob_url_col));
                    mDCRDoctorVisitAttachment.setDCR_Attachment_Id(cursor.getInt(dcr_attachment_id));
                    mDCRDoctorVisitAttachment.setUploaded_File_Name(cursor.getString(uploadedfilename_col));
                    mDCRDoctorVisitAttachment.setAttachment_Size(cursor.getString(attachment_size_col));
                    // Only the leave flag is set here, which is how the combined upload list marks
                    // rows from the leave table.
                    mDCRDoctorVisitAttachment.setForLeaveAttachment(true);
                    mDCRDoctorVisitAttachment.setDCR_Actual_Date(cursor.getString(dcr_actual_date_col));
                    mDCRDoctorVisitAttachment.setLeave_Type_Code(cursor.getString(leave_type_code));
                    mDCRDoctorVisitAttachment.setFrom_Date(cursor.getString(from_date));
                    mDCRDoctorVisitAttachment.setTo_Date(cursor.getString(to_date));
                    mDCRDoctorVisitAttachment.setNumber_Of_Days(cursor.getString(number_of_days));
                    mDCRDoctorVisitAttachment.setDocument_Url(cursor.getString(documentURL));
                    mDCRDoctorVisitAttachment.setLeave_Status(cursor.getString(leaveStatus));
                    mDCRDoctorVisitAttachmentsList.add(mDCRDoctorVisitAttachment);
                } while (cursor.moveToNext());
            }
        }
        return mDCRDoctorVisitAttachmentsList;
    }

    /**
     * Reads the same columns as the leave mapper above, but builds DCRLeaveMaster objects. Returns
     * an empty list for a null or empty cursor.
     */
    public ArrayList<DCRLeaveMaster> getAppliedDCRLeaveAttachemntsListFromCursor(Cursor cursor) {
        ArrayList<DCRLeaveMaster> mDCRLeaveAttachmentsList = new ArrayList<>();
        DCRLeaveMaster mDCRLeaveAttachment;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                int dcr_attachment_id = cursor.getColumnIndex("Attachment_Id");
                int blob_url_col = cursor.getColumnIndex("Blob_Url");
                int uploadedfilename_col = cursor.getColumnIndex("Uploaded_File_Name");
                int attachment_size_col = cursor.getColumnIndex("Attachment_Size");
                int dcr_actual_date_col = cursor.getColumnIndex("Dcr_Actual_Date");
                int leave_type_code = cursor.getColumnIndex("Leave_Type_Code");
                int from_date = cursor.getColumnIndex("From_Date");
                int to_date = cursor.getColumnIndex("To_Date");
                int number_of_days = cursor.getColumnIndex("Number_Of_Days");

                int documentURL = cursor.getColumnIndex("Blob_Url");
                int leaveStatus = cursor.getColumnIndex("Leave_Status");

                do {
                    mDCRLeaveAttachment = new DCRLeaveMaster();
                    mDCRLeaveAttachment.setBlob_Url(cursor.getString(blob_url_col));
                    mDCRLeaveAttachment.setAttachment_id(cursor.getInt(dcr_attachment_id));
                    mDCRLeaveAttachment.setUploaded_File_Name(cursor.getString(uploadedfilename_col));
                    // The user code is read from preferences for each row, not taken from
                    // mUserCode captured in the constructor.
                    mDCRLeaveAttachment.setUser_Code(PreferenceUtils.getUserCode(mContext));
                    mDCRLeaveAttachment.setAttachment_Size(cursor.getString(attachment_size_col));
                    mDCRLeaveAttachment.setDcr_Actual_Date(cursor.getString(dcr_actual_date_col));
                    mDCRLeaveAttachment.setLeave_Type_Code(cursor.getString(leave_type_code));
                    mDCRLeaveAttachment.setFrom_Date(cursor.getString(from_date));
                    mDCRLeaveAttachment.setTo_Date(cursor.getString(to_date));
                    mDCRLeaveAttachment.setNumber_Of_Days(cursor.getString(number_of_days));
                    mDCRLeaveAttachment.setDocument_Url(cursor.getString(documentURL));
                    mDCRLeaveAttachment.setLeave_Status(cursor.getString(leaveStatus));
                    mDCRLeaveAttachmentsList.add(mDCRLeaveAttachment);
                } while (cursor.moveToNext());
            }
        }
        return mDCRLeaveAttachmentsList;
    }

    /**
     * Maps doctor rows from the pending query. Unlike getDCRAttachemntsListFromCursor, it fills in
     * no time stamps.
     */
    public ArrayList<DCRDoctorVisitAttachment> getAppliedDCRAttachemntsListFromCursor(Cursor cursor) {
        ArrayList<DCRDoctorVisitAttachment> mDCRDoctorVisitAttachmentsList = new ArrayList<>();
        DCRDoctorVisitAttachment mDCRDoctorVisitAttachment;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int dcr_attachment_id = cursor.getColumnIndex("_id");
                int visit_id_col = cursor.getColumnIndex("Visit_Id");
                int blob_url_col = cursor.getColumnIndex("Blob_Url");
                int dcr_id_col = cursor.getColumnIndex("DCR_Id");
                int dcr_visit_code_col = cursor.getColumnIndex("DCR_Visit_Code");
                int uploadedfilename_col = cursor.getColumnIndex("Uploaded_File_Name");
                int attachment_size_col = cursor.getColumnIndex("Attachment_Size");
                int dcr_actual_date_col = cursor.getColumnIndex("Dcr_Actual_Date");
                int doctor_name_col = cursor.getColumnIndex("Doctor_Name");
                int speciality_name_col = cursor.getColumnIndex("Speciality_Name");

                do {
                    mDCRDoctorVisitAttachment = new DCRDoctorVisitAttachment();
                    mDCRDoctorVisitAttachment.setBlob_Url(cursor.getString(blob_url_col));
                    mDCRDoctorVisitAttachment.setDCR_Attachment_Id(cursor.getInt(dcr_attachment_id));
                    mDCRDoctorVisitAttachment.setDCR_Visit_Code(cursor.getString(dcr_visit_code_col));
                    mDCRDoctorVisitAttachment.setVisit_Id(cursor.getInt(visit_id_col));
                    mDCRDoctorVisitAttachment.setUploaded_File_Name(cursor.getString(uploadedfilename_col));
                    mDCRDoctorVisitAttachment.setDCR_Id(cursor.getInt(dcr_id_col));
                    mDCRDoctorVisitAttachment.setAttachment_Size(cursor.getString(attachment_size_col));
                    mDCRDoctorVisitAttachment.setDCR_Actual_Date(cursor.getString(dcr_actual_date_col));
                    mDCRDoctorVisitAttachment.setDoctor_Name(cursor.getString(doctor_name_col));
                    // Both flags are cleared so that, in the combined list, these rows are told
                    // apart from chemist and leave rows.
                    mDCRDoctorVisitAttachment.setForChemistDayAttachment(false);
                    mDCRDoctorVisitAttachment.setForLeaveAttachment(false);
                    mDCRDoctorVisitAttachment.setSpeciality_Name(cursor.getString(speciality_name_col));

                    mDCRDoctorVisitAttachmentsList.add(mDCRDoctorVisitAttachment);
                } while (cursor.moveToNext());
            }
        }
        return mDCRDoctorVisitAttachmentsList;
    }

    /**
     * Counts pending doctor and chemist attachments only; leave attachments are not included. Any
     * exception is logged and the count reached so far is returned.
     */
    public int getPendingValidDCRAttachmentCount() {
        int count = 0;
        // A doctor row counts when it has a visit code and no Blob_Url; only the cursor's row
        // count is used, not its columns.
        String SelectQuery = "select tran_Dcr_Doctor_Visit_Attachment._id,tran_Dcr_Doctor_Visit_Attachment.Uploaded_File_Name,tran_Dcr_Doctor_Visit_Attachment.Blob_Url," +
                "tran_Dcr_Doctor_Visit_Attachment.DCR_Visit_Code,tran_Dcr_Doctor_Visit_Attachment.DCR_Id,tran_Dcr_Doctor_Visit_Attachment.Visit_Id,"
                + "tran_Dcr_Doctor_Visit_Attachment.Attachment_Size" +
                " from tran_Dcr_Doctor_Visit_Attachment " +
                "WHERE ifnull(tran_Dcr_Doctor_Visit_Attachment.DCR_Visit_Code,'') <> '' AND ifnull(Blob_Url,'') = ''";
        try {
            DBConnectionOpen();
            Cursor mCursor = mSQLiteDatabase.rawQuery(SelectQuery, null);
            count = mCursor.getCount();
            // A chemist row counts when its DCR_Code is non-empty and its Blob_Url is empty. For
            // example, 2 pending doctor rows and 3 pending chemist rows give 5.
            Cursor mChemistCursor = mSQLiteDatabase.rawQuery("select tran_dcr_Chemist_Attachement._id,tran_dcr_Chemist_Attachement.Uploaded_File_Name,tran_dcr_Chemist_Attachement.Blob_Url," +
                    "tran_dcr_Chemist_Attachement.Chemist_Visit_Code,tran_dcr_Chemist_Attachement.DCR_Id,tran_dcr_Chemist_Attachement.Chemist_Visit_Id,"
                    + "tran_dcr_Chemist_Attachement.Attachment_Size" +
                    " from tran_dcr_Chemist_Attachement " +
                    "WHERE ifnull(tran_dcr_Chemist_Attachement.DCR_Code,'') <> '' AND ifnull(Blob_Url,'') = ''",null);
            count += mChemistCursor.getCount();
            mChemistCursor.close();
            mCursor.close();
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return count;
    }

    /**
     * Writes an uploaded Blob_Url back to one row, matched by DCR_Id, Visit_Id, _id and
     * DCR_Visit_Code together. If any of these differs from the stored row, nothing changes and no
     * error is raised. DCR_Visit_Code is both a match key and a written value, so it stays the
     * same. Attachment_Size is not in the values and keeps its stored value.
     */
    public void updateBLOBUrlIntoLocalDB(DCRDoctorVisitAttachment mDCRDoctorVisitAttachment){
        DBConnectionOpen();
        try {
            ContentValues DcrDoctorVisitAttachmentContentValues = new ContentValues();
            DcrDoctorVisitAttachmentContentValues.put("DCR_Visit_Code",mDCRDoctorVisitAttachment.getDCR_Visit_Code());
            DcrDoctorVisitAttachmentContentValues.put("DCR_Id", mDCRDoctorVisitAttachment.getDCR_Id());
            DcrDoctorVisitAttachmentContentValues.put("Visit_Id", mDCRDoctorVisitAttachment.getVisit_Id());
            DcrDoctorVisitAttachmentContentValues.put("Uploaded_File_Name", mDCRDoctorVisitAttachment.getUploaded_File_Name());
            DcrDoctorVisitAttachmentContentValues.put("Blob_Url", mDCRDoctorVisitAttachment.getBlob_Url());
            DcrDoctorVisitAttachmentContentValues.put("Dcr_Actual_Date",mDCRDoctorVisitAttachment.getDCR_Actual_Date());
            DcrDoctorVisitAttachmentContentValues.put("Doctor_Name", mDCRDoctorVisitAttachment.getDoctor_Name());
            DcrDoctorVisitAttachmentContentValues.put("Speciality_Name", mDCRDoctorVisitAttachment.getSpeciality_Name());
            mSQLiteDatabase.update("tran_DCR_Doctor_Visit_Attachment", DcrDoctorVisitAttachmentContentValues,
                    "DCR_Id" + " =? AND " + "Visit_Id" + " =? AND " + "_id" +"=? AND " + "DCR_Visit_Code" + "=?",
                    new String[]{String.valueOf(mDCRDoctorVisitAttachment.getDCR_Id()), String.valueOf(mDCRDoctorVisitAttachment.getVisit_Id()),String.valueOf(mDCRDoctorVisitAttachment.getDCR_Attachment_Id())
                    ,String.valueOf(mDCRDoctorVisitAttachment.getDCR_Visit_Code())});
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        finally{
            DBConnectionClose();
        }
    }
    /**
     * Must be called before insertBulkDCRDoctorVisitAttachments or updateDCRDoctorVisitAttachment.
     */
    public void setInsertDCRAttachments(InsertDCRAttachments mInsertDCRAttachments) {
        this.mInsertDCRAttachments = mInsertDCRAttachments;
    }

    /**
     * Callback for the bulk insert and the single-row update. The success count is the number of
     * rows inserted or updated.
     */
    public interface InsertDCRAttachments
    {
        public void InsertDCRAttachmentsSuccess(int count);
        public void InsertDCRAttachmentsFailure(String message);
    }

    /**
     * Needed by getDCRDoctorVisitAttachmentsBasedOnId, both remote fetches and
     * getOnlyAppliedDCRAttachments.
     */
    public void setGetDCRAttachments(GetDCRAttachments mGetDCRAttachments) {
        this.mGetDCRAttachments = mGetDCRAttachments;
    }

    /**
     * Needed only by getOnlyAppliedDCRAttachmentsForOnlineLeave.
     */
    public void setGetDCRLeaveAttachments(GetDCRLeaveAttachments mGetDCRLeaveAttachments) {
        this.mGetDCRLeaveAttachments = mGetDCRLeaveAttachments;
    }

    /**
     * Delivers pending leave attachments as DCRLeaveMaster objects, or an error message.
     */
    public interface GetDCRLeaveAttachments
    {
        public void GetDCRLeaveAttachmentsSuccess(List<DCRLeaveMaster> mListDCRLeaveMasters);
        public void GetDCRLeaveAttachmentsFailure(String message);
    }
    /**
     * Delivers attachment lists from both local queries and remote calls; the failure path
     * receives an error text.
     */
    public interface GetDCRAttachments
    {
        public void GetDCRAttachmentsSuccess(List<DCRDoctorVisitAttachment> mListDCRDoctorVisitAttachment);
        public void GetDCRAttachmentsFailure(String message);
    }

    /**
     * Fills one cached DCRParameterV59 with the constructor's company, user and region codes, the
     * status string from the all resource, and the given dates. Each call returns the same object,
     * so a reference kept from an earlier call sees the later dates.
     */
    public DCRParameterV59 getDCRParameter(String fromdate, String todate) {

        if (mDCRParameterV59 == null)
            mDCRParameterV59 = new DCRParameterV59();

        mDCRParameterV59.setCompanyCode(mCompanyCode);
        mDCRParameterV59.setUserCode(mUserCode);
        mDCRParameterV59.setRegionCode(mRegionCode);
        mDCRParameterV59.setDCRStatus(mContext.getResources().getString(R.string.all));
        mDCRParameterV59.setStartDate(fromdate);
        mDCRParameterV59.setEndDate(todate);

        return mDCRParameterV59;
    }


    /**
     * Merges a server list into the local table. It uses no transaction and has no catch, so an
     * exception propagates to the caller after the finally closes the database, and rows already
     * changed stay changed.
     */
    public void UpdateDCRAttachmentsDataFromAPI(List<DCRDoctorVisitAttachment> mDCRDoctorVisitAttachments) {
        try {
            DBConnectionOpen();
            // Drop already-uploaded rows for each visit before re-inserting the server copy
            for (DCRDoctorVisitAttachment mDCRDoctorVisitAttachment : mDCRDoctorVisitAttachments)
            {
                // All deletes run before any insert. In a single pass, inserting a server row and
                // then deleting for the next row with the same visit code would remove the row
                // just inserted, because it has a Blob_Url. For example, server rows A and B with
                // visit code V go delete V, delete V, insert A, insert B, which keeps both. Local
                // rows with an empty Blob_Url, still waiting for upload, survive the delete.
                String deleteQuery = "DELETE FROM tran_DCR_Doctor_Visit_Attachment  WHERE "+
                        "DCR_Visit_Code" + " = ? AND ifnull(Blob_Url,'')<>'' ";
                mSQLiteDatabase.execSQL(deleteQuery, new Object[]{mDCRDoctorVisitAttachment.getDCR_Visit_Code()});
            }
            ContentValues mContentValues;
            for (DCRDoctorVisitAttachment attachmentTracker : mDCRDoctorVisitAttachments) {
                // The server's DCR_Code is translated into the local DCR_Id with flag 1. Rows with
                // no matching local DCR get -1 and are skipped.
                int DCR_Id = GetDCRIdForUnapproveDCRInsert(attachmentTracker.getDCR_Code(),1);
                mContentValues = new ContentValues();
                if (DCR_Id > -1) {

                    mContentValues.clear();
                    mContentValues.put("DCR_Id", DCR_Id);
                    mContentValues.put("Visit_Id", attachmentTracker.getVisit_Id());
                    mContentValues.put("Blob_Url", attachmentTracker.getBlob_Url());
                    mContentValues.put("Uploaded_File_Name", attachmentTracker.getUploaded_File_Name());
                    mContentValues.put("DCR_Visit_Code", attachmentTracker.getDCR_Visit_Code());
                    mContentValues.put("Dcr_Actual_Date", attachmentTracker.getDCR_Actual_Date());
                    mContentValues.put("Doctor_Name", attachmentTracker.getDoctor_Name());
                    mContentValues.put("Speciality_Name", attachmentTracker.getSpeciality_Name());
                    // Attachment_Size is not copied from the server row, so it is stored empty.
                    // Visit_Id is taken from the server row as it stands.
                    mSQLiteDatabase.insert("tran_DCR_Doctor_Visit_Attachment", null, mContentValues);
                }
            }

        } finally {
            // Also closes the handle that GetDCRIdForUnapproveDCRInsert used during the loop.
            DBConnectionClose();
        }

    }

    // Returns the local DCR_Id of an applied/unapproved DCR with the given code, or -1 if none.
    public int GetDCRIdForUnapproveDCRInsert(String  DCR_Code,int flag)
    {
        // The flag is an int concatenated into the SQL, while DCR_Code is bound as a parameter.
        // This method runs on the caller's open mSQLiteDatabase and never opens one, so it must be
        // called between DBConnectionOpen and DBConnectionClose.
        String getQuery="SELECT DCR_Id FROM tran_DCR_Master WHERE DCR_Code=? AND Flag = "+flag
                +" AND DCR_Status IN(0,3)";
        int DCR_Id = -1;
        try
        {
            Cursor mcursor= mSQLiteDatabase.rawQuery(getQuery, new String[]{DCR_Code});
            if(mcursor!= null)
            {
                if (mcursor.getCount() > 0)
                {
                    // When several rows match, the first row the query returns is used.
                    mcursor.moveToFirst();
                    DCR_Id=mcursor.getInt(mcursor.getColumnIndex("DCR_Id"));
                    mcursor.close();
                }
            }
            mcursor.close();
        }
        catch (Throwable e){  }
        return DCR_Id;
    }

}
