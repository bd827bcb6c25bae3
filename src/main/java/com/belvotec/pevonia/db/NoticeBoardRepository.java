/*
 * Keeps a local SQLite copy of notice board messages, split into a header table and a body table
 * linked by Msg_Code, and fetches, acknowledges and counts notices through a Retrofit service.
 * Every database method opens the writable database with DBConnectionOpen and closes it in a
 * finally block, so the database field is only usable inside a single call. getNoticeBoardDetails,
 * getNoticeFromLocalWith and the two notice API calls report through the listener set by
 * SetGetNoticeBoardAPIListener, which must be set before they run. getUnReadNoticeCount reports
 * through the separate GetUnReadCount listener, while getUnReadNoticeCountFormLocal returns its
 * count directly. Read state lives in IsRead and upload state in Status: notices written with
 * IsRead Y are marked Uploaded, all others Yet To Upload.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.AlertCounts;
import com.belvotec.pevonia.API.service.NoticeBoardService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.NoticeBoard;
import com.belvotec.pevonia.models.NoticeBoardParameters;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class NoticeBoardRepository {

    /**
     * The details table holds only message bodies; a body belongs to the header row with the same
     * Msg_Code.
     */
    public static final String TABLE_NOTICEBOARD_DETAILS = "tran_NoticeBoard_Details";
    public static final String MSG_CODE = "Msg_Code";
    public static final String MSG_BODY = "Msg_Body";
    /**
     * Status values written by noticeBoardHeaderBulkInsert are "Uploaded" and "Yet To Upload", and
     * getNoticeFromLocalWith matches the second one exactly.
     */
    public static final String STATUS = "Status";

    public static final String TABLE_NOTICEBOARD_HEADER = "tran_NoticeBoard_Header";
    public static final String MSG_DISTRIBUTION_TYPE = "Msg_Distribution_Type";
    public static final String MSG_TITLE = "Msg_Title";
    public static final String MSG_HYPERLINK = "Msg_HyperLink";
    public static final String MSG_PRIORITY = "Msg_Priority";
    public static final String MSG_VALID_FROM = "Msg_Valid_From";
    public static final String MSG_VALID_TO = "Msg_Valid_To";
    public static final String MSG_SENDER_USER_CODE = "Msg_Sender_User_Code";
    public static final String MSG_ACKNOWLEDGMENT_REQD = "Msg_Acknowledgment_Reqd";
    public static final String MSG_ATTACHMENT_PATH = "Msg_Attachment_Path";
    public static final String USER_NAME="User_Name";
    public static final String EMPLOYEE_NAME="Employee_Name";
    public static final String SHOW_IN_TICKER_ONLY = "Show_In_Ticker_Only";
    public static final String HIGHLIGHT = "Highlight";
    /**
     * IsRead holds "Y" or "N"; getUnReadNoticeCountFormLocal counts only rows equal to "N".
     */
    public static final String ISREAD = "IsRead";

    private Context mContext;
    private DatabaseHandler dbHandler = null;
    /**
     * Null until the first DBConnectionOpen and replaced on every open, so DBConnectionClose must
     * not be called before DBConnectionOpen.
     */
    private SQLiteDatabase database = null;
    private Retrofit retrofit;
    /**
     * A single shared listener receives the results of both local queries and both notice API
     * calls, so callers cannot tell which request a callback answers.
     */
    private NoticeBoardAPICallBackListner listener;
    /**
     * Read once at construction, so a role change saved later is not seen by this instance.
     */
    private int USER_ROLE = 0;
    /**
     * Receives only the results of getUnReadNoticeCount and is set through setgetUnReadCount.
     */
    GetUnReadCount getUnReadCount;
    /**
     * Constructor to create Object for Accessing base methods of Sql Lite.
     *
     * @param context it's a current class reference
     */
    public NoticeBoardRepository(Context context) {
        // Only the helper is created here; no connection is opened until a method calls
        // DBConnectionOpen.
        dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
        mContext = context;
    }

    /**
     * Creating an Object to Access the Database and to use Sql lite Queries.
     */
    public void DBConnectionOpen() {
        // A writable handle is used even for the read-only queries.
        database = dbHandler.getWritableDatabase();
    }

    /**
     * This method used to close the open Object of Database.
     */
    public void DBConnectionClose() {
        // The isOpen check avoids closing a handle that is already closed.
        if (database.isOpen())
            database.close();

    }

    /**
     * Create Notice board Header in local DB
     **/

    public static String CreateNoticeBoardHeader() {
        // Msg_Code is the primary key, so a second header with the same code cannot be stored;
        // every column is TEXT, including priority.
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NOTICEBOARD_HEADER +
                "(" +
                MSG_CODE + " TEXT PRIMARY KEY," +
                MSG_DISTRIBUTION_TYPE + " TEXT," +
                MSG_TITLE + " TEXT," +
                MSG_HYPERLINK + " TEXT," +
                MSG_PRIORITY + " TEXT," +
                MSG_VALID_FROM + " TEXT," +
                MSG_VALID_TO + " TEXT," +
                ISREAD + " TEXT," +
                MSG_ATTACHMENT_PATH + " TEXT," +
                USER_NAME + " TEXT," +
                EMPLOYEE_NAME + " TEXT," +
                SHOW_IN_TICKER_ONLY + " TEXT," +
                HIGHLIGHT + " TEXT," +
                MSG_ACKNOWLEDGMENT_REQD + " TEXT," +
                MSG_SENDER_USER_CODE + " TEXT)" ;
    }

    /**
     * Create Notice board Details in local DB
     **/

    public static String CreateNoticeBoardDetails() {
        // Msg_Code has no key or unique constraint here, so inserting the same notice twice
        // without clearing the table keeps both body rows.
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NOTICEBOARD_DETAILS +
                "(" +
                MSG_CODE + " TEXT ," +
                MSG_BODY + " TEXT)" ;
    }

    /**
     * Bulk insert NoticeBoard Header details to local DB
     *
     * @param banner notices to insert
     */

    public void noticeBoardHeaderBulkInsert(List<NoticeBoard> banner, boolean flag) {
        // The header batch runs in one transaction, so either every insert and the optional delete
        // are committed or, if an exception escapes, endTransaction rolls all of them back.
        try {
            DBConnectionOpen();
            database.beginTransaction();
            // With flag true the whole table is emptied, since a null where clause deletes every
            // row, and the list then replaces it.
            if (flag)
                database.delete(TABLE_NOTICEBOARD_HEADER, null, null);
            // One ContentValues is reused; clearing it each pass keeps a value from the previous
            // notice out of the next row.
            ContentValues cv = new ContentValues();
            for (NoticeBoard model : banner) {

                cv.clear();
                cv.put(MSG_CODE, model.getMsgCode());
                cv.put(MSG_DISTRIBUTION_TYPE, model.getMsgDistributionType());
                cv.put(MSG_TITLE, model.getMsgTitle());
                cv.put(MSG_HYPERLINK, model.getMsgHyperlink());
                cv.put(MSG_PRIORITY, model.getMsgPriority());
                cv.put(MSG_VALID_FROM, model.getMsgValidFrom());
                cv.put(MSG_VALID_TO, model.getMsgValidTo());
                cv.put(MSG_SENDER_USER_CODE, model.getMsgSenderUserCode());
                cv.put(MSG_ACKNOWLEDGMENT_REQD, model.getMsgAcknowlendgementReqd());
                cv.put(MSG_ATTACHMENT_PATH, model.getMsgAttachmentPath());
                cv.put(USER_NAME,model.getUser_Name());
                cv.put(EMPLOYEE_NAME,model.getEmployee_Name());
                cv.put(SHOW_IN_TICKER_ONLY, model.getSHOW_IN_TICKER_ONLY());
                cv.put(HIGHLIGHT, model.getHIGHLIGHT());
                cv.put(ISREAD, model.getIsRead());

                // The literal comes first so a null IsRead does not throw: "Y" or "y" gives
                // "Uploaded", while "N", null or any other value gives "Yet To Upload".
                if ("Y".equalsIgnoreCase(model.getIsRead())) {
                    cv.put(STATUS, "Uploaded");
                }else
                    cv.put(STATUS, "Yet To Upload");

                // SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected, for
                // example a duplicate Msg_Code, so the loop continues with the next notice.
                database.insert(TABLE_NOTICEBOARD_HEADER, null, cv);
            }
            // Without this mark, the endTransaction in finally would roll back the whole batch.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("NoticeBoardRepository", "Header bulk insert failed", e);
        } finally {
            // The inTransaction check skips endTransaction when beginTransaction was never
            // reached, and the transaction is ended before the connection is closed.
            if (database.isOpen() && database.inTransaction())
                database.endTransaction();
            DBConnectionClose();
        }
    }

    /**
     * Bulk insert NoticeBoard Details Details to local DB
     *
     * @param banner notices to insert
     */

    public void noticeBoardDetailsBulkInsert(List<NoticeBoard> banner, boolean flag) {
        // No transaction wraps this batch, so every insert commits on its own and rows written
        // before an exception stay in the table, as does the delete.
        try {
            DBConnectionOpen();
            // With flag true every existing body row is removed first.
            if (flag)
                database.delete(TABLE_NOTICEBOARD_DETAILS, null, null);
            ContentValues cv = new ContentValues();
            for (NoticeBoard model : banner) {

                cv.clear();
                cv.put(MSG_CODE, model.getMsgCode());
                cv.put(MSG_BODY, model.getMsgBody());
                database.insert(TABLE_NOTICEBOARD_DETAILS, null, cv);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Get Notice details from local DB
     **/

    public void getNoticeBoardDetails() {

        Cursor cursor = null;
        try {
            DBConnectionOpen();

            // The inner join returns only notices that have both a header and a body row, one
            // result per matching body row; Msg_Code and Msg_Body are qualified by table name
            // because both tables define Msg_Code.
            cursor = database.rawQuery("Select Msg_Title, " +
                    TABLE_NOTICEBOARD_DETAILS + "." + MSG_BODY + ", " +
                    TABLE_NOTICEBOARD_HEADER + "." + MSG_CODE + "," +
                    "" + MSG_VALID_FROM + ", " + MSG_VALID_TO + ", " +
                    MSG_DISTRIBUTION_TYPE + ", " + MSG_PRIORITY + ", " +
                    ISREAD + "  From " + TABLE_NOTICEBOARD_HEADER + " As " +
                    "" + TABLE_NOTICEBOARD_HEADER + " INNER JOIN " +
                    TABLE_NOTICEBOARD_DETAILS + " aS " + TABLE_NOTICEBOARD_DETAILS + "  " +
                    "ON " + TABLE_NOTICEBOARD_DETAILS + "." + MSG_CODE + " = " +
                    "" + TABLE_NOTICEBOARD_HEADER + "." + MSG_CODE, null);

            // Columns are matched by name, so the shared mapper also fills the body field from
            // this joined result.
            List<NoticeBoard> lstNoticeBoard = getNoticeDetailsFromCursor(cursor);
            Log.d("<<<noticelistsize>>>", ""+lstNoticeBoard);
            // The cursor is closed before the listener runs, but the connection stays open until
            // the callback returns and finally executes.
            cursor.close();
            // There is no catch, so a query error reaches the caller after finally closes the
            // connection, and the listener is not called.
            listener.getNoticeBoardDetailsSuccessCB(lstNoticeBoard);

        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Get Notice details from local DB based on Is Read condition
     **/

    public void getNoticeFromLocalWith(String isRead) {

        Cursor cursor = null;
        try {
            // Only header columns are selected, so the mapper leaves the body unset; for example,
            // isRead "N" returns unread notices whose Status is still exactly 'Yet To Upload'.
            String query = "Select * From " + NoticeBoardRepository.TABLE_NOTICEBOARD_HEADER +
                    " where IsRead=? And Status='Yet To Upload'";
            DBConnectionOpen();

            // String.valueOf turns a null argument into the text "null", so the query matches only
            // rows storing that literal text.
            cursor = database.rawQuery(query, new String[]{String.valueOf(isRead)});

            List<NoticeBoard> lstNoticeBoard = getNoticeDetailsFromCursor(cursor);
            cursor.close();
            listener.getNoticeBoardDetailsSuccessCB(lstNoticeBoard);

        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Get Un Read Notice Details Count from Table
     **/
    public int getUnReadNoticeCountFormLocal() {

        int UnreadNoticeCount = 0;
        try {
            DBConnectionOpen();
            // COUNT always yields exactly one row, so an empty table gives 0 and not an empty
            // cursor; for example, three rows with N and one with Y give 3, while lowercase 'n'
            // and NULL are not counted because SQLite compares case-sensitively.
            String GET_IS_READ_COUNT = " SELECT COUNT(" + NoticeBoardRepository.TABLE_NOTICEBOARD_HEADER + "." +
                    NoticeBoardRepository.ISREAD + ") AS " + NoticeBoardRepository.ISREAD + " FROM " +
                    NoticeBoardRepository.TABLE_NOTICEBOARD_HEADER + " WHERE " + NoticeBoardRepository.ISREAD + "='N'";
            Cursor isReadCursor = database.rawQuery(GET_IS_READ_COUNT, null);
            if (isReadCursor != null && isReadCursor.getCount() > 0) {
                isReadCursor.moveToFirst();

                // The value is read through the ISREAD alias set on the COUNT expression.
                UnreadNoticeCount = isReadCursor.getInt(isReadCursor.getColumnIndex(NoticeBoardRepository.ISREAD));
            }
            isReadCursor.close();
        } catch (Exception ignored) {

        } finally {
            DBConnectionClose();
        }
        // Any exception is swallowed, so 0 comes back both for "no unread notices" and for a
        // failed query.
        return UnreadNoticeCount;
    }

    /**
     * update Read Status based on message code
     **/

    public void updateNoticeBoardIsRead(String MsgCode, String readStatus) {
        try {
            // Only IsRead changes; Status is left as it was and must be changed separately through
            // updateNoticeBoardStatus.
            String query = "Update " + NoticeBoardRepository.TABLE_NOTICEBOARD_HEADER +
                    "  set " + NoticeBoardRepository.ISREAD + " =?" +
                    " where " + NoticeBoardRepository.MSG_CODE + "=?";

            DBConnectionOpen();
            // A code that matches no row changes nothing and raises no error.
            database.execSQL(query, new Object[]{String.valueOf(readStatus), String.valueOf(MsgCode)});

        } catch (Exception e) {
            Log.d("parm ", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * update Upload Status based on message code
     **/

    public void updateNoticeBoardStatus(String MsgCode, String status) {
        try {
            // Any status other than exactly 'Yet To Upload' takes the notice out of the results of
            // getNoticeFromLocalWith.
            String query = "Update " + NoticeBoardRepository.TABLE_NOTICEBOARD_HEADER +
                    "  set " + NoticeBoardRepository.STATUS + " = ?" +
                    " where " + NoticeBoardRepository.MSG_CODE + "=?";

            DBConnectionOpen();
            database.execSQL(query, new Object[]{String.valueOf(status), String.valueOf(MsgCode)});


        } catch (Exception e) {
            Log.d("parm ", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Getting values from Cursor
     **/

    private List<NoticeBoard> getNoticeDetailsFromCursor(Cursor cursor) {

        // Always returns a list, never null; a null or empty cursor yields an empty list.
        List<NoticeBoard> lstNoticeBoard = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            // Indexes are looked up once, by name, so one mapper serves both the joined query and
            // the header-only query.
            int msgTitle = cursor.getColumnIndex(MSG_TITLE);
            int msgBody = cursor.getColumnIndex(MSG_BODY);
            int msgValidFrom = cursor.getColumnIndex(MSG_VALID_FROM);
            int msgValidTo = cursor.getColumnIndex(MSG_VALID_TO);
            int msgType = cursor.getColumnIndex(MSG_DISTRIBUTION_TYPE);
            int msgPrior = cursor.getColumnIndex(MSG_PRIORITY);
            int isReadIndex = cursor.getColumnIndex(NoticeBoardRepository.ISREAD);
            int msgCode = cursor.getColumnIndex(NoticeBoardRepository.MSG_CODE);

            do {
                NoticeBoard noticeBoard = new NoticeBoard();

                noticeBoard.setMsgTitle(cursor.getString(msgTitle));

                // Only the body column is checked for absence (-1), so every other column looked
                // up above must be present in any cursor passed in.
                if (msgBody > -1)
                    noticeBoard.setMsgBody(cursor.getString(msgBody));

                noticeBoard.setMsgValidFrom(cursor.getString(msgValidFrom));
                noticeBoard.setMsgValidTo(cursor.getString(msgValidTo));
                noticeBoard.setMsgDistributionType(cursor.getString(msgType));
                // Priority is stored as TEXT and read with getInt, so SQLite converts it: "3"
                // gives 3, while NULL or non-numeric text gives 0.
                noticeBoard.setMsgPriority(cursor.getInt(msgPrior));
                noticeBoard.setIsRead(cursor.getString(isReadIndex));
                noticeBoard.setMsgCode(cursor.getString(msgCode));


                lstNoticeBoard.add(noticeBoard);

            } while (cursor.moveToNext());
        }
        return lstNoticeBoard;
    }

    /**
     * Call API_v61 to get Notice
     **/

    public void getAllNoticeDetailsFromV61(NoticeBoardParameters noticeBoardParameters) {

        // Each request builds the service from the shared RetrofitAPIBuilder instance and runs it
        // asynchronously with enqueue, so results arrive later through the listener.
        NoticeBoardService noticeBoardService =
               RetrofitAPIBuilder.getInstance().create(NoticeBoardService.class);

        Call<APIResponse<NoticeBoard>> call = noticeBoardService.
                getAllNoticeDetailsV61(noticeBoardParameters);

        call.enqueue(new Callback<APIResponse<NoticeBoard>>() {
            @Override
            public void onResponse(Response<APIResponse<NoticeBoard>> response, Retrofit retrofit) {

                APIResponse<NoticeBoard> resource = response.body();

                // When the body is null, neither listener method is called, so the caller gets no
                // callback at all.
                if (resource != null) {

                    // Status 1 means success; any other status is reported as "No Records".
                    if (resource.getStatus() == 1) {

                        List<NoticeBoard> lstNoticeBoard = resource.getResult();

                        // The fetched list goes to the listener unchanged and is not written to
                        // the local tables here.
                        listener.getNoticeBoardDetailsSuccessCB(lstNoticeBoard);

                    }

                    else {
                        listener.getNoticeBoardDetailsFailureCB("No Records");
                    }
                }
            }
            @Override
            public void onFailure(Throwable t) {
                // Transport and parsing errors arrive here; the message passed on may be null.
                listener.getNoticeBoardDetailsFailureCB(t.getMessage());
            }
        });

    }

    /**
     * Call API_v61 to send Notice is read status
     **/

    public void updateNoticeBoardReadStatusFromAPI(NoticeBoardParameters noticeBoardParameters) {

        NoticeBoardService noticeBoardService =
               RetrofitAPIBuilder.getInstance().create(NoticeBoardService.class);

        Call<APIResponse<NoticeBoard>> call = noticeBoardService.
                updateNoticeBoardReadStatus(noticeBoardParameters);

        call.enqueue(new Callback<APIResponse<NoticeBoard>>() {
            @Override
            public void onResponse(Response<APIResponse<NoticeBoard>> response, Retrofit retrofit) {

                APIResponse<NoticeBoard> resource = response.body();

                if (resource != null) {

                    if (resource.getStatus() == 1) {

                        // Success carries a null list, so the shared listener must accept null; a
                        // null body or a status other than 1 produces no callback.
                        listener.getNoticeBoardDetailsSuccessCB(null);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                listener.getNoticeBoardDetailsFailureCB(t.getMessage());
            }
        });

    }

    /**
     * This interface to get a callback for Notice Board.
     **/

    public interface NoticeBoardAPICallBackListner {
        void getNoticeBoardDetailsSuccessCB(List<NoticeBoard> result);

        void getNoticeBoardDetailsFailureCB(String message);


    }

    /**
     * Replaces any earlier listener; only the most recent one receives callbacks.
     */
    public void SetGetNoticeBoardAPIListener(NoticeBoardAPICallBackListner mListner) {
        listener = mListner;
    }


    public void getUnReadNoticeCount( ){

        NoticeBoardService mNoticeBoardService =
                RetrofitAPIBuilder.getInstance().create(NoticeBoardService.class);

        // Company, user and region codes are read from preferences at call time, not when the
        // object is built.
        Call<APIResponse<AlertCounts>> call = mNoticeBoardService.getUnreadNoticeCount(PreferenceUtils.getCompanyCode(mContext),
                                                                                        PreferenceUtils.getUserCode(mContext),
                                                                                        PreferenceUtils.getRegionCode(mContext));

        call.enqueue(new Callback<APIResponse<com.belvotec.pevonia.API.AlertCounts>>() {
            @Override
            public void onResponse(Response<APIResponse<com.belvotec.pevonia.API.AlertCounts>> response, Retrofit retrofit) {
                APIResponse<com.belvotec.pevonia.API.AlertCounts> resource = response.body();
                if (resource != null) {
                    // A null body or a status other than 1 leaves getUnReadCount uncalled, so only
                    // a success or a transport failure reaches the caller.
                    if (resource.getStatus() == 1) {
                        List<com.belvotec.pevonia.API.AlertCounts> alertCounts = resource.getResult();
                        getUnReadCount.GetUnReadCountSuccess(alertCounts);
                    }
                }
            }
            @Override
            public void onFailure(Throwable t) {
                // Like the success branch, this dereferences getUnReadCount, so setgetUnReadCount
                // must be called before the request is made.
                getUnReadCount.GetUnReadCountFailure(t.getMessage());
           }
        });


    }

    public void setgetUnReadCount(GetUnReadCount mListener){
        getUnReadCount = mListener;
    }


    public interface GetUnReadCount{
        void GetUnReadCountSuccess(List<com.belvotec.pevonia.API.AlertCounts> UnReadCount);
        void GetUnReadCountFailure(String message);
    }


}
