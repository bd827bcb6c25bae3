/*
 * Stores and reads chemist-visit attachment rows in the local SQLite table
 * tran_dcr_Chemist_Attachement, and fetches attachment lists from the remote chemist-day service.
 * Each database method opens the writable database at its start and closes it when it finishes, so
 * the shared mSQLiteDatabase field is only meaningful inside one such call. Results reach callers
 * either as return values or through the two listener interfaces, which must be registered with
 * their setters before the methods that call them. On the upload side,
 * getOnlyAppliedDCRAttachments picks rows that have a visit code but no Blob_Url,
 * updateBLOBUrlIntoLocalDB writes the URL back, and UpdatechemistDayAttachmentfromAPI replaces
 * rows that already carry a Blob_Url with the server's copies. Two private mappers turn query
 * cursors into model objects.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.belvotec.pevonia.API.service.ChemistDayService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRChemistDayAttachment;
import com.belvotec.pevonia.models.DCRDoctorVisitAttachment;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DCRChemistDayAttachmentRepository {

    /**
     * Logger used by most catch blocks below. Those blocks do not rethrow, so a failure shows up
     * to callers only as a null, empty or zero result, a failure callback, or nothing at all.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRChemistDayAttachmentRepository.class);


    /**
     * Created once per repository in the constructor, and reused for every open and close pair.
     */
    private DatabaseHandler mDatabaseHandler = null;
    /**
     * Reassigned by each DBConnectionOpen call and closed again by DBConnectionClose. It holds a
     * usable handle only between those two calls.
     */
    private SQLiteDatabase mSQLiteDatabase = null;
    /**
     * The user, company and region codes are read from preferences once, in the constructor, so
     * preference changes made later are not seen by this instance.
     */
    String mUserCode;
    String mCompanyCode;
    String mRegionCode;
    /**
     * Listener for read results. getChemistAttachmentListDCRIdANDVisitIdFromDB,
     * getDCRChemistVisitAttachmentsForReports and both service methods call it without a null
     * check, so it must be set first.
     */
    GetDCRChemistDayAttachments mGetDCRChemistDayAttachments;
    /**
     * Listener for insertChemistAttachmentList, which calls it without a null check on success, on
     * empty input and on failure.
     */
    InsertDCRChemistDayAttachments mInsertDCRChemistDayAttachments;
    Context mContext;


    public DCRChemistDayAttachmentRepository(Context context) {
        mContext = context;
        // The helper is built here, but no database is opened until a method calls
        // DBConnectionOpen.
        mDatabaseHandler = new DatabaseHandler(mContext);
        mCompanyCode = PreferenceUtils.getCompanyCode(mContext);
        mUserCode = PreferenceUtils.getUserCode(mContext);
        mRegionCode=PreferenceUtils.getRegionCode(mContext);
    }

    public void DBConnectionOpen() {
        // Every database method calls this first and pairs it with DBConnectionClose, so no
        // connection is held between calls.
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();

    }

    public void DBConnectionClose() {
        // Expects DBConnectionOpen to have run first, because it reads mSQLiteDatabase directly.
        // The isOpen check keeps a second close on the same handle from doing anything.
        if (mSQLiteDatabase.isOpen())
            mSQLiteDatabase.close();

    }

    /**
     * Callback pair for read operations. Exactly one of the two methods is called per request,
     * either synchronously for local reads or from the network callback for service reads.
     */
    public interface GetDCRChemistDayAttachments {

        /**
         * Despite the parameter name, it receives a mapped list rather than a cursor. The list may
         * be empty when no rows match.
         */
        public void GetDCRChemistDayAttachmentsSuccess(List<DCRChemistDayAttachment> attachmentListCursor);

        public void GetDCRChemistDayAttachmentsFailure(String msg);
    }

    public interface InsertDCRChemistDayAttachments {

        /**
         * The int is a running row count, not a row id. For three inserted rows it is called with
         * 1, 2 and 3, and for an empty or null list it is called once with 0.
         */
        public void InsertDCRChemistDayAttachmentsSuccess(int id);

        /**
         * Receives the exception message from insertChemistAttachmentList. That message can be
         * null.
         */
        public void InsertDCRChemistAttachmentsFailure(String msg);
    }


    /**
     * Must be called before any method that reports through GetDCRChemistDayAttachments.
     */
    public void setGetDCRChemistAttachments(GetDCRChemistDayAttachments mAttachments) {
        this.mGetDCRChemistDayAttachments = mAttachments;
    }
    public void setInsertDCRChemistDayAttachments(InsertDCRChemistDayAttachments insertAttachment){

        this.mInsertDCRChemistDayAttachments = insertAttachment;
    }

    /*****************
     * Table Creation
     *****************/
    public static String Create_Chemist_Attachment() {
        // IF NOT EXISTS makes the statement safe to run on every database creation or upgrade. The
        // table name string must match exactly the one used by every query in this class.
        return new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("tran_dcr_Chemist_Attachement").append("(")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("DCR_Id").append(" INT,")
                .append("Chemist_Visit_Id").append(" INT,")
                .append("DCR_Actual_Date").append(" TEXT,")
                .append("Chemist_Visit_Code").append(" TEXT,")
                .append("Blob_Url").append(" TEXT,")
                .append("Uploaded_File_Name").append(" TEXT,")
                .append("Attachment_Size").append(" TEXT,")
                .append("DCR_Code").append(" TEXT,")
                .append("Chemist_User_Code").append(" TEXT,")
                .append("Chemist_Region_Code").append(" TEXT);")
                .toString();


    }

    /******************
     * Insert Table Contents
     ******************/
    public void chemistDayAttachmentBulkInsert(List<DCRChemistDayAttachment> attachmentList, boolean isClearCurrent) {
        // Writes each list item as a new row. When isClearCurrent is true, it first empties the
        // entire table, not just the rows for one DCR.
        DCRChemistDayAttachment chemistDayAttachment;
        ContentValues content;
        DBConnectionOpen();
        try {
            content = new ContentValues();
            // Passing null for the where clause deletes every row in the table.
            if (isClearCurrent) {
                mSQLiteDatabase.delete("tran_dcr_Chemist_Attachement", null, null);
            }
            // A single ContentValues is reused and cleared for each item, so no value from the
            // previous row carries over into the next insert.
            for (int index = 0; index < attachmentList.size(); ++index) {
                content.clear();
                chemistDayAttachment = attachmentList.get(index);
                content.put("DCR_Id", chemistDayAttachment.getDCR_Id());
                content.put("Chemist_Visit_Id", chemistDayAttachment.getCV_Visit_Id());
                content.put("DCR_Actual_Date", chemistDayAttachment.getDCR_Actual_Date());
                // Chemist_Visit_Code is filled from the same getCV_Visit_Id value as
                // Chemist_Visit_Id in this path.
                content.put("Chemist_Visit_Code", chemistDayAttachment.getCV_Visit_Id());
                content.put("Blob_Url", chemistDayAttachment.getBlob_Url());
                content.put("Uploaded_File_Name", chemistDayAttachment.getUploaded_File_Name());
                content.put("Attachment_Size", chemistDayAttachment.getAttachment_Size());
                content.put("Chemist_User_Code", chemistDayAttachment.getCV_User_Code());
                content.put("Chemist_Region_Code", chemistDayAttachment.getCV_Region_Code());
                content.put("DCR_Code", chemistDayAttachment.getDCR_Code());
                // Inserts run one by one, outside any transaction. An exception partway leaves the
                // earlier delete and the rows already inserted in place, and the exception is only
                // logged.
                long insertStatus = mSQLiteDatabase.insert("tran_dcr_Chemist_Attachement", null, content);
                int status = (insertStatus < -1 ? -1 : (insertStatus == -1 ? 0 : 1));
            }

        } catch (Exception e) {
            LOG_TRACER.e(e);

        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Sets Chemist_Visit_Code from the item's getChemistVisit_Id on rows matching its DCR_Id and
     * getCV_Visit_Id. If no row matches, nothing changes and no error is raised.
     */
    public void updateDCRDoctorVisitAttachmentVisitCode(DCRChemistDayAttachment chemistDayAttachment) {
        ContentValues content;
        DBConnectionOpen();
        try {
            content = new ContentValues();
            content.put("Chemist_Visit_Code", chemistDayAttachment.getChemistVisit_Id());
            // Both ids are converted to strings for the bound arguments. SQLite's numeric affinity
            // on the INT columns still lets them match stored integers.
            mSQLiteDatabase.update("tran_dcr_Chemist_Attachement", content, "DCR_Id" + "=? AND " + "Chemist_Visit_Id" + " = ? ",
                    new String[]{String.valueOf(chemistDayAttachment.getDCR_Id()), String.valueOf(chemistDayAttachment.getCV_Visit_Id())});
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }

    }


    /**
     * Removes a single attachment by its autoincrement _id. A missing id deletes nothing.
     */
    public void deleteDCRChemistVisitAttachementsBasedOnId(int attachmentId) {
        DBConnectionOpen();
        try {
            mSQLiteDatabase.delete("tran_dcr_Chemist_Attachement", "_id"
                    + "=?", new String[]{String.valueOf(attachmentId)});
        } catch (Exception e) {
            LOG_TRACER.e(e);

        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Writes the uploaded file's Blob_Url and related fields back into the local row. After a
     * non-empty Blob_Url is stored, the row no longer matches getOnlyAppliedDCRAttachments'
     * filter.
     */
    public void updateBLOBUrlIntoLocalDB(DCRDoctorVisitAttachment doctorDayAttachment) {
        DBConnectionOpen();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("DCR_Code", doctorDayAttachment.getDCR_Code());
            contentValues.put("DCR_Id", doctorDayAttachment.getDCR_Id());
            contentValues.put("Chemist_Visit_Id", doctorDayAttachment.getCV_Visit_Id());
            contentValues.put("Uploaded_File_Name", doctorDayAttachment.getUploaded_File_Name());
            contentValues.put("Blob_Url", doctorDayAttachment.getBlob_Url());
            contentValues.put("DCR_Actual_Date", doctorDayAttachment.getDCR_Actual_Date());

            // The row is found by both _id (from getDCR_Attachment_Id) and Chemist_Visit_Code
            // (from getChemistVisit_Id). Both must equal the values read when the row was selected
            // for upload, or no row is updated.
            mSQLiteDatabase.update("tran_dcr_Chemist_Attachement", contentValues, "_id" + "=?"+" AND "+ "Chemist_Visit_Code" +"=?", new String[]{String.valueOf(doctorDayAttachment.getDCR_Attachment_Id()) ,String.valueOf(doctorDayAttachment.getChemistVisit_Id())});


        } catch (Exception e) {

            LOG_TRACER.e(e);

        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Replaces the attachments of one DCR and visit pair and reports progress through
     * mInsertDCRChemistDayAttachments. The DCR_Id and CV_Visit_Id arguments are used only for the
     * delete, while inserted rows take their ids from each list item.
     */
    public void insertChemistAttachmentList(List<DCRChemistDayAttachment> insertAttachmentList, int DCR_Id,int CV_Visit_Id, boolean clearCurrent) {
        try {
            DBConnectionOpen();
            DCRChemistDayAttachment doctorVisitAttachment;
            ContentValues content = new ContentValues();
            int count = 0;
            // Only the rows of this DCR_Id and Chemist_Visit_Id pair are removed, unlike
            // chemistDayAttachmentBulkInsert, which empties the whole table.
            if (clearCurrent) {
                mSQLiteDatabase.delete("tran_dcr_Chemist_Attachement", "DCR_Id"
                        + "=? AND " + "Chemist_Visit_Id" + "=?", new String[]{String.valueOf(DCR_Id),String.valueOf(CV_Visit_Id)});
            }
            // A null or empty list skips the loop and reports 0 in the else branch, so the
            // listener is called at least once either way.
            if (insertAttachmentList != null && insertAttachmentList.size() > 0) {
                for (int i = 0; i < insertAttachmentList.size(); i++) {
                    content.clear();
                    doctorVisitAttachment = insertAttachmentList.get(i);
                    content.put("DCR_Id", doctorVisitAttachment.getDCR_Id());
                    content.put("DCR_Actual_Date", doctorVisitAttachment.getDCR_Actual_Date());
                    content.put("Blob_Url", doctorVisitAttachment.getBlob_Url());
                    content.put("Chemist_Visit_Code", doctorVisitAttachment.getChemist_Visit_Code());
                    content.put("Uploaded_File_Name", doctorVisitAttachment.getUploaded_File_Name());
                    content.put("Attachment_Size", doctorVisitAttachment.getAttachment_Size());
                    content.put("Chemist_Visit_Id", doctorVisitAttachment.getCV_Visit_Id());
                    content.put("DCR_Code", doctorVisitAttachment.getDCR_Code());
                    content.put("Chemist_User_Code", doctorVisitAttachment.getCV_User_Code());
                    content.put("Chemist_Region_Code",doctorVisitAttachment.getCV_Region_Code());
                    mSQLiteDatabase.insert("tran_dcr_Chemist_Attachement", null, content);
                    count++;
                    // The listener is called after every insert, not once at the end. The insert's
                    // return value is not checked, so a row SQLite rejects with -1 is still
                    // counted.
                    mInsertDCRChemistDayAttachments.InsertDCRChemistDayAttachmentsSuccess(count);

                }
            } else {
                mInsertDCRChemistDayAttachments.InsertDCRChemistDayAttachmentsSuccess(0);
            }
        } catch (Exception e) {
            // Any exception, including one raised by the success callback itself, is routed here
            // and ends the loop. Rows inserted before it stay in the table.
            mInsertDCRChemistDayAttachments.InsertDCRChemistAttachmentsFailure(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Refreshes local rows from a server list in two passes. The first pass deletes existing
     * uploaded rows for each DCR_Code in the list, and the second inserts every item with a
     * locally resolved DCR_Id.
     */
    public void UpdatechemistDayAttachmentfromAPI(List<DCRChemistDayAttachment> attachmentList) {
        ContentValues content;
        DBConnectionOpen();
        try {
            for (DCRChemistDayAttachment chemistDayAttachment : attachmentList) {
                // ifnull turns a NULL Blob_Url into an empty string, so only rows with a non-empty
                // Blob_Url are deleted. For example, a row with Blob_Url NULL and one with '' both
                // survive, so pending attachments are kept. A DCR_Code that appears several times
                // in the list is simply deleted again, with no effect.
                String deleteQuery = "DCR_Code" + " = ?" +
                        "  AND ifnull(" + "Blob_Url" + "," + "''" + ")" + "<>'' ";
                mSQLiteDatabase.delete("tran_dcr_Chemist_Attachement", deleteQuery,
                        new String[]{String.valueOf(chemistDayAttachment.getDCR_Code())});
            }
            // Created once outside the loop and reused to look up the local DCR_Id for each item's
            // DCR_Code.
            DCRChemistDayVisitRepository chemistDayVisitRepository = new DCRChemistDayVisitRepository(mContext);
            content = new ContentValues();
            for (int index = 0; index < attachmentList.size(); ++index) {
                int DCR_Id = 0;
                DCRChemistDayAttachment chemistDayAttachment;
                content.clear();
                chemistDayAttachment = attachmentList.get(index);

                // The item's own DCR_Id is replaced by the id this lookup returns for the
                // DCR_Code, with the second argument fixed at 1.
                DCR_Id = chemistDayVisitRepository.GetDCRIdForUnapproveDCRInsert(chemistDayAttachment.getDCR_Code(), 1);
                content.put("DCR_Id", DCR_Id);
                content.put("Chemist_Visit_Id", chemistDayAttachment.getCV_Visit_Id());
                content.put("DCR_Actual_Date", chemistDayAttachment.getDCR_Actual_Date());
                content.put("Chemist_Visit_Code", chemistDayAttachment.getCV_Visit_Id());
                content.put("Blob_Url", chemistDayAttachment.getBlob_Url());
                content.put("Uploaded_File_Name", chemistDayAttachment.getUploaded_File_Name());
                content.put("Attachment_Size", chemistDayAttachment.getAttachment_Size());
                content.put("Chemist_User_Code", chemistDayAttachment.getCV_User_Code());
                content.put("Chemist_Region_Code", chemistDayAttachment.getCV_Region_Code());
                content.put("DCR_Code", chemistDayAttachment.getDCR_Code());
                // Inserts happen while this repository's connection is still open. Any exception
                // stops the loop and is only logged, leaving the earlier deletes in effect.
                long insertStatus = mSQLiteDatabase.insert("tran_dcr_Chemist_Attachement", null, content);
                int status = (insertStatus < -1 ? -1 : (insertStatus == -1 ? 0 : 1));
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }
    
    /**
     * Deletes all attachments for one DCR_Id and Chemist_Visit_Id pair without notifying any
     * listener.
     */
    public void deleteChemistAttachmentBasedOnId(int DCR_Id, int CV_Id) {
        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("tran_dcr_Chemist_Attachement", "DCR_Id"
                    + "=? AND " + "Chemist_Visit_Id" + "=?", new String[]{String.valueOf(DCR_Id),String.valueOf(CV_Id)});

        } catch (Throwable th) {
            // Catching Throwable means execution always reaches the close call below, even though
            // it sits outside a finally block.
            Log.d("Delete Accomp Error", th.getMessage() + "");
        }
        DBConnectionClose();
    }

    /**
     * Reads the attachments of one DCR and visit pair and delivers them through the read listener
     * instead of returning them. An empty match still reports success with an empty list.
     */
    public void getChemistAttachmentListDCRIdANDVisitIdFromDB(int DCR_Id, int DCR_Visit_Id) {
        ArrayList<DCRChemistDayAttachment> chemistDayAttachmentList;
        try {
            DBConnectionOpen();
            // The ids are inlined as quoted literals. SQLite's numeric affinity on the INT columns
            // still compares them as numbers, so '5' matches a stored 5.
            Cursor cursor = mSQLiteDatabase.rawQuery("select _id, DCR_Actual_Date, DCR_Id, Chemist_Visit_Id, Chemist_Visit_Code, Blob_Url ,Uploaded_File_Name, "
                    + "DCR_Code, Chemist_User_Code, Chemist_Region_Code, Attachment_Size from tran_dcr_Chemist_Attachement"
                    + " where DCR_Id='"+ DCR_Id+"' AND Chemist_Visit_Id='"+DCR_Visit_Id+"' ", null);
            chemistDayAttachmentList = getChemistAttachmentListCursor(cursor);
            cursor.close();
            // This runs inside the try block, so an exception thrown by the success callback is
            // caught and also triggers the failure callback.
            mGetDCRChemistDayAttachments.GetDCRChemistDayAttachmentsSuccess(chemistDayAttachmentList);
        } catch (Exception e) {
            LOG_TRACER.e(e);
            mGetDCRChemistDayAttachments.GetDCRChemistDayAttachmentsFailure(e.toString());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns the attachments of one DCR for upload. The result is null if the query throws, and
     * an empty list if nothing matches.
     */
    public List<DCRChemistDayAttachment> getChemistDayAttachmetForDCRUpload(int dcr_id) {
        ArrayList<DCRChemistDayAttachment> chemistDayAttachmentList=null;

        try {
            DBConnectionOpen();


            // The inner joins keep only attachments whose Chemist_Visit_Id matches an existing
            // tran_dcr_Chemist_Day_visit _id and whose DCR_Id belongs to a tran_DCR_Master row
            // with Dcr_Status 1 or 2. An orphaned attachment or a DCR in any other status is
            // excluded.
            Cursor cursor = mSQLiteDatabase.rawQuery("select CA._id, CA.DCR_Actual_Date, CA.DCR_Id,CA."
                    + "Chemist_Visit_Id, CA.Chemist_Visit_Code, CA.Blob_Url,CA.Uploaded_File_Name,CA.DCR_Code,CA."
                    + "Chemist_User_Code,CA.Chemist_Region_Code,CA.Attachment_Size " +
                    "from tran_dcr_Chemist_Attachement CA INNER JOIN "+
                    "tran_dcr_Chemist_Day_visit " +
                    " cv on cv._id = CA.Chemist_Visit_Id"+
                    " INNER JOIN tran_DCR_Master DM ON "+
                    "CA.DCR_Id=DM.DCR_Id WHERE DM.Dcr_Status IN "+
                    "(1,2) "+
                    " AND DM.DCR_Id='"+dcr_id+"'",null);
            chemistDayAttachmentList = getChemistAttachmentListCursor(cursor);
            cursor.close();

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return chemistDayAttachmentList;
    }

    /**
     * Maps each cursor row to a DCRChemistDayAttachment. A null or empty cursor yields an empty
     * list. The caller keeps ownership of the cursor and closes it.
     */
    private ArrayList<DCRChemistDayAttachment> getChemistAttachmentListCursor(Cursor cursor) {

        ArrayList<DCRChemistDayAttachment> chemistDayAttachmentArrayList = new ArrayList<>();

        DCRChemistDayAttachment chemistDayAttachment;

        if (cursor != null) {
            try {
                // moveToFirst is only attempted when getCount is positive, so the do-while body
                // never runs on an empty cursor.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    do {
                        // Column indexes are looked up by name, so queries may list columns in any
                        // order. A column missing from the query gives -1, and reading it throws;
                        // the catch then returns only the rows mapped so far.
                        int attachmentIdIndex = cursor.getColumnIndex("_id");
                        int dcrActualDateIndex = cursor.getColumnIndex("DCR_Actual_Date");
                        int dcrIdIndex = cursor.getColumnIndex("DCR_Id");
                        int cvVisitIdIndex = cursor.getColumnIndex("Chemist_Visit_Id");
                        int dcrVisitCodeIndex = cursor.getColumnIndex("Chemist_Visit_Code");
                        int BlobUrlIndex = cursor.getColumnIndex("Blob_Url");
                        int uploadedFileNameIndex = cursor.getColumnIndex("Uploaded_File_Name");
                        int attachmentSizeIndex = cursor.getColumnIndex("Attachment_Size");
                        int cvUserCodeIndex = cursor.getColumnIndex("Chemist_User_Code");
                        int cvRegionCodeIndex = cursor.getColumnIndex("Chemist_Region_Code");
                        int dcrCodeIndex = cursor.getColumnIndex("DCR_Code");
                        chemistDayAttachment = new DCRChemistDayAttachment();
                        chemistDayAttachment.setAttachment_id(cursor.getInt(attachmentIdIndex));
                        chemistDayAttachment.setDCR_Actual_Date(cursor.getString(dcrActualDateIndex));
                        chemistDayAttachment.setDCR_Id(cursor.getInt(dcrIdIndex));
                        chemistDayAttachment.setCV_Visit_Id(cursor.getInt(cvVisitIdIndex));
                        chemistDayAttachment.setChemist_Visit_Code(cursor.getString(dcrVisitCodeIndex));
                        chemistDayAttachment.setBlob_Url(cursor.getString(BlobUrlIndex));
                        chemistDayAttachment.setUploaded_File_Name(cursor.getString(uploadedFileNameIndex));
                        chemistDayAttachment.setAttachment_Size(cursor.getString(attachmentSizeIndex));
                        chemistDayAttachment.setCV_User_Code(cursor.getString(cvUserCodeIndex));
                        chemistDayAttachment.setCV_Region_Code(cursor.getString(cvRegionCodeIndex));
                        chemistDayAttachment.setDCR_Code(cursor.getString(dcrCodeIndex));

                        // These four fields are not stored in the table. They are stamped with the
                        // current time and zone at the moment each row is read, so two reads of
                        // the same row get different values.
                        chemistDayAttachment.setUTC_DateTime(DateHelper.getTimeZone("UTC"));
                        chemistDayAttachment.setEntered_TimeZone(DateHelper.getTimeZone("GMT"));
                        chemistDayAttachment.setEntered_OffSet(DateHelper.getOffSet());
                        chemistDayAttachment.setCreated_DateTime(DateHelper.getCurrentDateAndTime24Hrs());

                        chemistDayAttachmentArrayList.add(chemistDayAttachment);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                LOG_TRACER.e(e);
            }
        }
        return chemistDayAttachmentArrayList;
    }

    /******************************************************
     * Attachment Upload Service
     ********************************************************/

    public List<DCRDoctorVisitAttachment> getOnlyAppliedDCRAttachments() {
        // Stays null if the query throws, so callers get null rather than an empty list on error.
        List<DCRDoctorVisitAttachment> attachmentList = null;
        Cursor cursor = null;
        try {
            DBConnectionOpen();
            // Selects rows that already have a Chemist_Visit_Code but a NULL or empty Blob_Url. A
            // row with code 'X' and Blob_Url NULL is picked, while a row whose code is NULL is
            // skipped even if its URL is empty.
            cursor = mSQLiteDatabase.rawQuery("select CVA._id," +
                            "CVA.Uploaded_File_Name," +
                            "CVA.Chemist_User_Code," +
                            "CVA.Chemist_Region_Code," +
                            "CVA.DCR_Code," +
                            "CVA.Blob_Url," +
                            "CVA.Chemist_Visit_Code," +
                            "CVA.DCR_Id," +
                            "CVA.Chemist_Visit_Id," +
                            "CVA.DCR_Actual_Date," +
                            "CVA.Attachment_Size" +
                            " from tran_dcr_Chemist_Attachement CVA" +
                             " WHERE ifnull(CVA.Chemist_Visit_Code" + ","+"''"+")" + " <> ''"+ " AND ifnull(Blob_Url"+","+"''"+")"+" = ''"
                    , null);
            // The rows are mapped into DCRDoctorVisitAttachment objects, the same type that
            // updateBLOBUrlIntoLocalDB later accepts to write the URL back.
            attachmentList = getAttachmentForUpload(cursor);
            cursor.close();
        } catch (Exception e) {
            LOG_TRACER.d("parm exception " + e);
        } finally {
            DBConnectionClose();
        }
        return attachmentList;
    }

    /**
     * Same mapping as getChemistAttachmentListCursor, but into DCRDoctorVisitAttachment and
     * without the time-zone and timestamp fields. On an exception, it returns the rows mapped so
     * far.
     */
    private ArrayList<DCRDoctorVisitAttachment> getAttachmentForUpload(Cursor cursor) {
        ArrayList<DCRDoctorVisitAttachment> _aDCRDoctorVisitAttachment = new ArrayList<DCRDoctorVisitAttachment>();
        DCRDoctorVisitAttachment _DCRDoctorVisitAttachment;

        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    do {
                        int nAttachment_id = cursor.getColumnIndex("_id");
                        int nBlob_Url = cursor.getColumnIndex("Blob_Url");
                        int nUploaded_File_Name = cursor.getColumnIndex("Uploaded_File_Name");
                        int nChemist_Visit_Code = cursor.getColumnIndex("Chemist_Visit_Code");
                        int nDCR_Id = cursor.getColumnIndex("DCR_Id");
                        int nCV_Visit_Id = cursor.getColumnIndex("Chemist_Visit_Id");
                        int nDCR_Actual_Date = cursor.getColumnIndex("DCR_Actual_Date");
                        int nAttachment_Size = cursor.getColumnIndex("Attachment_Size");
                        int nCV_User_Code = cursor.getColumnIndex("Chemist_User_Code");
                        int nCV_Region_Code = cursor.getColumnIndex("Chemist_Region_Code");
                        int nDCR_Code = cursor.getColumnIndex("DCR_Code");

                        _DCRDoctorVisitAttachment = new DCRDoctorVisitAttachment();
                        _DCRDoctorVisitAttachment.setAttachment_id(cursor.getInt(nAttachment_id));
                        _DCRDoctorVisitAttachment.setDCR_Actual_Date(cursor.getString(nDCR_Actual_Date));
                        _DCRDoctorVisitAttachment.setDCR_Id(cursor.getInt(nDCR_Id));
                        _DCRDoctorVisitAttachment.setCV_Visit_Id(cursor.getInt(nCV_Visit_Id));
                        _DCRDoctorVisitAttachment.setChemist_Visit_Code(cursor.getString(nChemist_Visit_Code));
                        _DCRDoctorVisitAttachment.setBlob_Url(cursor.getString(nBlob_Url));
                        _DCRDoctorVisitAttachment.setUploaded_File_Name(cursor.getString(nUploaded_File_Name));
                        _DCRDoctorVisitAttachment.setAttachment_Size(cursor.getString(nAttachment_Size));
                        _DCRDoctorVisitAttachment.setCV_User_Code(cursor.getString(nCV_User_Code));
                        _DCRDoctorVisitAttachment.setCV_Region_Code(cursor.getString(nCV_Region_Code));
                        _DCRDoctorVisitAttachment.setDCR_Code(cursor.getString(nDCR_Code));

                        _aDCRDoctorVisitAttachment.add(_DCRDoctorVisitAttachment);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                LOG_TRACER.e(e);
            }
        }
        return _aDCRDoctorVisitAttachment;
    }

    /**
     * Returns how many attachments match the given ids. accompanistId is matched against DCR_Id
     * and accompanistVisitId against Chemist_Visit_Id.
     */
    public int getDCRChemistVisitAttachmentsCountsBasedOnId(final int accompanistId, final int accompanistVisitId) {
        DBConnectionOpen();
        try {
            Cursor cursor = mSQLiteDatabase.rawQuery("select _id, DCR_Actual_Date," +
                    "Chemist_Visit_Code, Blob_Url " +
                    ",Uploaded_File_Name, " +
                    "DCR_Code, Chemist_User_Code, Chemist_Region_Code, Attachment_Size from tran_dcr_Chemist_Attachement"
                    + " where DCR_Id='" + accompanistId + "' AND Chemist_Visit_Id='" + accompanistVisitId + "' ", null);

            // Only the row count is used. The selected columns are never read.
            int count = cursor.getCount();
            cursor.close();
            return count;
        } catch (Exception e) {
            LOG_TRACER.e(e);

        } finally {
            DBConnectionClose();
        }
        // Reached only when the query throws, so an error and an empty result both give 0.
        return 0;
    }


    /**
     * Synchronous version of getChemistAttachmentListDCRIdANDVisitIdFromDB. It returns null on
     * error and an empty list when nothing matches, and no listener is needed.
     */
    public ArrayList<DCRChemistDayAttachment> getChemistAttachmentList(int DCR_Id, int DCR_Visit_Id) {
        DBConnectionOpen();
        ArrayList<DCRChemistDayAttachment> chemistDayAttachmentList = null;
        try {

            Cursor cursor = mSQLiteDatabase.rawQuery("select _id, DCR_Actual_Date, DCR_Id, Chemist_Visit_Id, Chemist_Visit_Code, Blob_Url ,Uploaded_File_Name, "
                    + "DCR_Code, Chemist_User_Code, Chemist_Region_Code, Attachment_Size from tran_dcr_Chemist_Attachement"
                    + " where DCR_Id='" + DCR_Id + "' AND Chemist_Visit_Id='" + DCR_Visit_Id + "' ", null);
            chemistDayAttachmentList = getChemistAttachmentListCursor(cursor);
            cursor.close();
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return chemistDayAttachmentList;
    }


    /**
     * The local branch filters by DCR_Id and DCR_Visit_Id. The service branch ignores those ids
     * and the companyCode argument, and sends this instance's stored company code with userCode
     * and reportType.
     */
    public void getDCRChemistVisitAttachmentsForReports(int DCR_Id, int DCR_Visit_Id, String companyCode, int reportType, String userCode, int status) {
        // status 0 reads from the local database, anything else from the service
        if (status == 0) {
            ArrayList<DCRChemistDayAttachment> chemistDayAttachmentList;
            try {
                DBConnectionOpen();
                Cursor cursor = mSQLiteDatabase.rawQuery("select _id, DCR_Actual_Date, DCR_Id, Chemist_Visit_Id, Chemist_Visit_Code, Blob_Url ,Uploaded_File_Name, "
                        + "DCR_Code, Chemist_User_Code, Chemist_Region_Code, Attachment_Size from tran_dcr_Chemist_Attachement"
                        + " where DCR_Id='" + DCR_Id + "' AND Chemist_Visit_Id='" + DCR_Visit_Id + "' ", null);
                chemistDayAttachmentList = getChemistAttachmentListCursor(cursor);
                cursor.close();
                mGetDCRChemistDayAttachments.GetDCRChemistDayAttachmentsSuccess(chemistDayAttachmentList);

            } catch (Exception e) {
                LOG_TRACER.e(e);
                mGetDCRChemistDayAttachments.GetDCRChemistDayAttachmentsFailure(e.toString());
            } finally {
                DBConnectionClose();
            }
        } else {
            getChemistVisitAttachmentForReports(this.mCompanyCode, userCode, reportType);
        }
    }

    /**
     * Asynchronous. enqueue returns at once, and the read listener is called later from the
     * Retrofit callback.
     */
    private void getChemistVisitAttachmentForReports(String companyCode, String userCode, int reportType) {
        // An empty or null userCode falls back to the user code read at construction. For example,
        // passing "" sends mUserCode, while passing "U1" sends "U1".
        RetrofitAPIBuilder.getInstance()
                .create(ChemistDayService.class)
                .getUserPerDayChemistAttachments(companyCode, TextUtils.isEmpty(userCode) ? this.mUserCode : userCode, reportType)
                .enqueue(new Callback<APIResponse<DCRChemistDayAttachment>>() {
                    @Override
                    public void onResponse(Response<APIResponse<DCRChemistDayAttachment>> response,
                                           Retrofit retrofit) {
                        // A missing response or missing body both map to the same localized error
                        // string, so the listener never receives a null list from this path.
                        // getResult may still be null if the body carries none.
                        if (response != null) {
                            APIResponse<DCRChemistDayAttachment> chemistDayAPIResponse = response.body();
                            if (chemistDayAPIResponse != null)
                                mGetDCRChemistDayAttachments.GetDCRChemistDayAttachmentsSuccess(chemistDayAPIResponse.getResult());
                            else
                                mGetDCRChemistDayAttachments.GetDCRChemistDayAttachmentsFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                        } else
                            mGetDCRChemistDayAttachments.GetDCRChemistDayAttachmentsFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Transport failures pass the throwable's text straight to the listener.
                        mGetDCRChemistDayAttachments.GetDCRChemistDayAttachmentsFailure(t.toString());
                    }
                });
    }

    /**
     * Posts the parameter object to the service and reports through the read listener. Without a
     * network, it fails synchronously with "No network connection", and no request is made.
     */
    public void getChemistAttachmentListService(DCRParameterV59 objCVAList) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder.getInstance()
                    .create(ChemistDayService.class)
                    .getChemistDayAttachments(objCVAList)
                    .enqueue(new Callback<APIResponse<DCRChemistDayAttachment>>() {
                        @Override
                        public void onResponse(Response<APIResponse<DCRChemistDayAttachment>> response, Retrofit retrofit) {
                            // Unlike getChemistVisitAttachmentForReports, response is used without
                            // a null check.
                            APIResponse<DCRChemistDayAttachment> chemistAPIResponse = response.body();
                            if (chemistAPIResponse != null) {
                                // Only status 1 is treated as success. Any other status forwards
                                // the server's message to the failure callback.
                                if (chemistAPIResponse.getStatus() == 1) {

                                    ArrayList<DCRChemistDayAttachment> chemistDayAttachmentList
                                            = (ArrayList<DCRChemistDayAttachment>) chemistAPIResponse.getResult();
                                    mGetDCRChemistDayAttachments.GetDCRChemistDayAttachmentsSuccess(chemistDayAttachmentList);
                                } else
                                    mGetDCRChemistDayAttachments.GetDCRChemistDayAttachmentsFailure(chemistAPIResponse.getMessage());
                            } else
                                mGetDCRChemistDayAttachments.GetDCRChemistDayAttachmentsFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // Every transport failure reports the same fixed "No records found."
                            // text, so the cause is not passed on.
                            mGetDCRChemistDayAttachments.GetDCRChemistDayAttachmentsFailure("No records found.");
                        }
                    });
        } else
            mGetDCRChemistDayAttachments.GetDCRChemistDayAttachmentsFailure("No network connection");
    }


}
