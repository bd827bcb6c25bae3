/*
 * Keeps a local SQLite copy of mail messages and talks to the remote mail service through
 * Retrofit, handing every result to listener interfaces instead of returning it. Each message is
 * stored as one header row. The header's _id becomes the Msg_Id of its content, attachment and
 * agent rows, so inserts write the header first and reads load headers and then fill in their
 * child rows. Methods that start a unit of work open the shared sqLiteDatabase field with
 * DBConnectionOpen and close it in finally; the helpers they call use that field as is and need it
 * already open. Network methods enqueue asynchronous calls whose callbacks use listener fields
 * without a null check, so the matching setter must run first.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.belvotec.pevonia.API.AlertCounts;
import com.belvotec.pevonia.API.service.MailMessagingService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.MailMessage.MessageAgent;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Attachment;
import com.belvotec.pevonia.models.MailMessaging;
import com.belvotec.pevonia.models.MessagePagingParameter;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Extends DatabaseHandler, yet every query runs on a connection from the separate mDatabaseHandler
 * created in the constructor, not from this object's own helper state.
 */
public class MailMessageRepository extends DatabaseHandler {


    private static final LogTracer LOG_TRACER = LogTracer.instance(MailMessageRepository.class);
    /**
     * The current connection. DBConnectionOpen replaces it and DBConnectionClose closes it. It is
     * null until the first open, and helper methods that never open it rely on a caller having
     * done so.
     */
    SQLiteDatabase sqLiteDatabase;
    DatabaseHandler mDatabaseHandler;
    Context mContext;
    /**
     * Listener fields stay null until their setters run, and the callbacks below call them without
     * checking.
     */
    GetMailMessage mGetMailMessage;
    GetMessageHeader mGetMessageHeader;
    GetMessageAgent mGetMessageAgent;
    GetMessageContent mGetMessageContent;
    GetMessageAttachment mGetMessageAttachment;
    InsertMessageHeader mInsertMessageHeader;
    DeleteMessageHeader mDeleteMessageHeader;
    UpdateMessageIsReadHeader mUpdateMessageIsRead;
    GetMailAttachment mGetMailAttachment;
    GetUnReadCount getUnReadCount;
    GetOBOUser getOBOUser;
    /**
     * The paged message request in flight, kept so that a newer GetMailMessagesFromAPI call can
     * cancel it.
     */
    Call mCall;
    Callback<APIResponse<MailMessaging>> mCallback;
    /**
     * Built once by getMessagePagingParameter and then reused, with only its mode, page, size and
     * keyword changing on later calls.
     */
    MessagePagingParameter mMessagePagingParameter;

    /**
     * Header table. Its autoincrement _id is the Msg_Id in the three child tables. Is_Sent
     * defaults to 0, and the reads treat 0 as the inbox set and -1 as the outbox set, so a row
     * inserted without Is_Sent shows up in the inbox query.
     */
    public static String CREATE_TABLE_MAIL_MESSAGE_HEADER() {
        return "CREATE TABLE IF NOT EXISTS " + "tran_Mail_Message_Header"
                + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Msg_Code" + " TEXT,"
                + "Is_RichText" + " INT,"
                + "Priority" + " INT,"
                + "Date_From" + " TEXT,"
                + "Sent_Status" + " INT,"
                + "Sent_Type" + " INT,"
                + "Sender_Employee_Name" + " TEXT,"
                + "Sender_UserCode" + " TEXT,"
                + "Is_Sent" + " INT DEFAULT 0"
                + ");";
    }

    /**
     * Holds subject and body, linked to its header by Msg_Id; insertMessageContentDetails writes
     * one row per stored header.
     */
    public static String CREATE_TABLE_MAIL_MESSAGE_CONTENT() {
        return "CREATE TABLE IF NOT EXISTS " + "tran_Mail_Msg_Content" + " ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Msg_Id" + " INT,"
                + "Msg_Code" + " TEXT,"
                + "Subject" + " TEXT,"
                + "Content" + " TEXT"
                + ");";
    }

    /**
     * Attachment rows linked by Msg_Id. insertAttachment writes the same path into both
     * Local_Attachment_Path and Blob_Url, and the reads use only the local path.
     */
    public static String CREATE_TABLE_MAIL_MESSAGE_ATTACHMENTS() {
        return "CREATE TABLE IF NOT EXISTS " + "tran_Mail_Msg_Attachments" + " ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Msg_Id" + " INT,"
                + "Msg_Code" + " TEXT,"
                + "Local_Attachment_Path" + " TEXT,"
                + "Blob_Url" + " TEXT"
                + ");";
    }

    /**
     * Recipient rows linked by Msg_Id: one per agent, plus one built from the message's own user
     * code, as insertMessageAgentDetails writes them.
     */
    public static String CREATE_TABLE_MAIL_MESSAGE_AGENT() {
        return "CREATE TABLE IF NOT EXISTS " + "tran_Mail_Msg_Agent" + " ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Msg_Id" + " INT,"
                + "Msg_Code" + " TEXT,"
                + "Target_UserCode" + " TEXT,"
                + "Address_Type" + " INT,"
                + "Is_Read" + " INT,"
                + "Ack_Req" + " INT,"
                + "Target_Employee_Name" + " TEXT"
                + ");";
    }

    /**
     * Connections come from the mDatabaseHandler built here, not from the inherited helper that
     * super sets up.
     */
    public MailMessageRepository(Context aContext) {
        super(aContext);
        mContext = aContext;
        mDatabaseHandler = new DatabaseHandler(mContext);

    }

    /**
     * Fetches one page of messages for a mail mode and hands the list, or an error string, to
     * mGetMailMessage. An empty or null keyword is sent as NA, so the request always carries a
     * keyword. A call made while an earlier one is still running cancels the earlier call before
     * enqueuing the new one.
     */
    public void GetMailMessagesFromAPI(int aMailMode, int aPageNum, String aSearchKeyWord) {

        if (TextUtils.isEmpty(aSearchKeyWord))
            aSearchKeyWord = "NA";
        MailMessagingService mailMessagingService = RetrofitAPIBuilder.getInstance().create(MailMessagingService.class);
        // mCallback is assigned only after mCall is created, so a non-null mCallback means mCall
        // exists and can be cancelled.
        if (mCallback != null)
            mCall.cancel();
        // The paging object passed here is the shared instance, already updated with this call's
        // mode, page and keyword.
        mCall = mailMessagingService.getMessageContentV61(getMessagePagingParameter(aMailMode, aPageNum, aSearchKeyWord));
        mCallback = new Callback<APIResponse<MailMessaging>>() {
            @Override
            public void onResponse(Response<APIResponse<MailMessaging>> response, Retrofit retrofit) {
                // A null response and a null body both report the same localized loading error.
                if (response != null) {
                    APIResponse<MailMessaging> reponseResult = response.body();
                    if (reponseResult != null)
                        mGetMailMessage.GetMailMessageSuccess(reponseResult.getResult());
                    else
                        mGetMailMessage.GetMailMessageFailure(mContext.getString(R.string.error_in_loading_mails));
                } else
                    mGetMailMessage.GetMailMessageFailure(mContext.getString(R.string.error_in_loading_mails));

            }

            @Override
            public void onFailure(Throwable t) {
                // Only an unknown-host failure reaches the listener. Any other throwable, such as
                // one raised for a cancelled call, ends here without a callback.
                if (t instanceof UnknownHostException) {
                    mGetMailMessage.GetMailMessageFailure(mContext.getString(R.string.error_in_loading_mails));
                    LOG_TRACER.e("cancelled------" + t.toString());
                }
            }
        };
        mCall.enqueue(mCallback);

    }

    /**
     * Builds the request parameters for a page. Company, user and region codes are read from
     * preferences only on the first call and then kept. Mode, page, keyword and a fixed page size
     * of 10 are overwritten on every call. The same instance is returned each time, so a caller
     * holding an earlier result sees it change: calling with page 1 and then page 2 yields one
     * object whose page number ends at 2.
     */
    public MessagePagingParameter getMessagePagingParameter(int aMailMode, int aPageNum, String aSearchKeyWord) {
        if (mMessagePagingParameter == null) {
            mMessagePagingParameter = new MessagePagingParameter();
            mMessagePagingParameter.setCompanyCode(PreferenceUtils.getCompanyCode(mContext));
            mMessagePagingParameter.setUserCode(PreferenceUtils.getUserCode(mContext));
            mMessagePagingParameter.setRegionCode(PreferenceUtils.getRegionCode(mContext));
        }
        mMessagePagingParameter.setMailMode(aMailMode);
        mMessagePagingParameter.setPageNum(aPageNum);
        mMessagePagingParameter.setPageSize(10);
        mMessagePagingParameter.setSearchKeyWord(aSearchKeyWord);
        return mMessagePagingParameter;
    }

    /**
     * Sends a status value for aMsgCode along with the given messages. Once any non-null response
     * arrives, it removes each of those messages from the local tables and then reports the server
     * result to mDeleteMessageHeader. Local removal is keyed on getMsg_Id, so the list must carry
     * local header ids, not server ids.
     */
    public void UpdateMessageStatusInAPI(String aMsgCode, int aStatus, final List<MailMessaging> aDeleteMailMessages) {
        MailMessagingService mailMessagingService = RetrofitAPIBuilder.getInstance().create(MailMessagingService.class);
        mailMessagingService.updateMessageStatusV61(PreferenceUtils.getCompanyCode(mContext), PreferenceUtils.getUserCode(mContext), PreferenceUtils.getRegionCode(mContext), aStatus, aMsgCode, aDeleteMailMessages).enqueue(new Callback<APIResponse<MailMessaging>>() {
            @Override
            public void onResponse(Response response, Retrofit retrofit) {
                if (response != null) {

                    APIResponse<MailMessaging> reponseResult = (APIResponse<MailMessaging>) response.body();
                    /*Delete the sent messages locally*/
                    for (MailMessaging aMailMessaging : aDeleteMailMessages) {
                        // Each deletion opens and closes its own connection, replacing the shared
                        // sqLiteDatabase field every time.
                        deleteMessageBasedOnMessageId(aMailMessaging.getMsg_Id());
                    }
                    // A response without a body still counts as success, with null passed as the
                    // result.
                    mDeleteMessageHeader.DeleteMessageHeaderSuccess(reponseResult != null ? reponseResult.getResult() : null);
                } else {
                    mDeleteMessageHeader.DeleteMessageHeaderFailure(mContext.getString(R.string.no_mails_available));
                }

            }

            @Override
            public void onFailure(Throwable t) {
                mDeleteMessageHeader.DeleteMessageHeaderFailure(t.toString());
            }
        });
    }

    /**
     * Removes one message: the header by _id and every child row whose Msg_Id equals that same
     * number. The four deletes run one after another outside a transaction, so an exception
     * partway through keeps the earlier deletes. Errors are only logged, and the connection is
     * closed either way.
     */
    public void deleteMessageBasedOnMessageId(int aMessageId) {
        try {
            DBConnectionOpen();
            int iAffectedRows = sqLiteDatabase.delete("tran_Mail_Message_Header", "_id" + "=?", new String[]{String.valueOf(aMessageId)});

            iAffectedRows = sqLiteDatabase.delete("tran_Mail_Msg_Content", "Msg_Id" + "=?", new String[]{String.valueOf(aMessageId)});

            iAffectedRows = sqLiteDatabase.delete("tran_Mail_Msg_Attachments", "Msg_Id" + "=?", new String[]{String.valueOf(aMessageId)});

            iAffectedRows = sqLiteDatabase.delete("tran_Mail_Msg_Agent", "Msg_Id" + "=?", new String[]{String.valueOf(aMessageId)});

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Stores a list of server messages locally and reports the last inserted header id, or 0 if
     * nothing was inserted, to mInsertMessageHeader. Messages with Is_Selected equal to 1 are
     * skipped. Example: three messages with only the middle one selected give two header inserts,
     * and the second new _id is reported.
     */
    public void insertMessageHeaderDetails(List<MailMessaging> aMailMessageList, boolean isOutBox) {

        int iInsertedRowId = 0;
        try {
            DBConnectionOpen();
            // One ContentValues is reused for every header and cleared before each fill, so no
            // field from the previous message carries over.
            ContentValues messageHeaderContentValues = new ContentValues();
            // For an inbox sync, every stored message with Is_Sent 0 is purged first, on this same
            // connection and before any insert, so the new rows replace the old inbox and are not
            // removed themselves. For the outbox, existing rows are kept.
            if (!isOutBox)
                deleteMessageHeadersBasedOnIsSent();
            for (MailMessaging aMailMessageHeader : aMailMessageList) {
                if (aMailMessageHeader.getIs_Selected() != 1) {
                    messageHeaderContentValues.clear();
                    messageHeaderContentValues.put("Msg_Code", aMailMessageHeader.getMsg_Code());
                    messageHeaderContentValues.put("Date_From", aMailMessageHeader.getDate_From());
                    messageHeaderContentValues.put("Is_RichText", aMailMessageHeader.getIs_Richtext());
                    messageHeaderContentValues.put("Priority", aMailMessageHeader.getPriority());
                    messageHeaderContentValues.put("Sender_Employee_Name", aMailMessageHeader.getEmployee_Name());
                    messageHeaderContentValues.put("Sender_UserCode", aMailMessageHeader.getUser_Code());
                    messageHeaderContentValues.put("Sent_Status", aMailMessageHeader.getSent_Status());
                    messageHeaderContentValues.put("Sent_Type", aMailMessageHeader.getSent_Type());
                    messageHeaderContentValues.put("Is_Sent", aMailMessageHeader.getIs_Sent());
                    long lInsertedRowId = sqLiteDatabase.insert("tran_Mail_Message_Header", null, messageHeaderContentValues);
                    // insert returns -1 on failure. Child rows are written only for a header that
                    // got an id, and that id is stored back on the object because the child
                    // inserts read it as Msg_Id.
                    if (lInsertedRowId != -1L) {
                        iInsertedRowId = (int) lInsertedRowId;
                        aMailMessageHeader.setMsg_Id(iInsertedRowId);
                        insertMessageContentDetails(aMailMessageHeader);
                        insertMessageAttachmentDetails(aMailMessageHeader);
                        insertMessageAgentDetails(aMailMessageHeader);
                    }
                }
            }
            // Any exception, including one from the inbox purge, skips this line and reports
            // failure with the exception text instead.
            mInsertMessageHeader.InsertMessageHeaderSuccess(iInsertedRowId);
        } catch (Exception e) {
            mInsertMessageHeader.InsertMessageHeaderFailure(e.toString());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Writes the content row for a header whose Msg_Id is already set. It runs on the connection
     * opened by insertMessageHeaderDetails and only logs errors.
     */
    public void insertMessageContentDetails(MailMessaging aMailMessageHeader) {
        int iInsertedRowId = 0;
        try {
            ContentValues messageContentValues = new ContentValues();
            messageContentValues.put("Msg_Id", aMailMessageHeader.getMsg_Id());
            messageContentValues.put("Msg_Code", aMailMessageHeader.getMsg_Code());
            messageContentValues.put("Content", aMailMessageHeader.getMessage_Content());
            messageContentValues.put("Subject", aMailMessageHeader.getSubject());
            iInsertedRowId = (int) sqLiteDatabase.insert("tran_Mail_Msg_Content", null, messageContentValues);
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
    }

    /**
     * Writes one attachment row for each non-empty path slot, in slot order from 1 to 5, and skips
     * empty slots. Reads map rows back to slots by position, so a message with paths only in slots
     * 1 and 3 is stored as two rows and comes back with those paths in slots 1 and 2.
     */
    public void insertMessageAttachmentDetails(MailMessaging aMailMessageHeader) {
        int iInsertedRowId = 0;
        try {
            ContentValues messageAttachmentContentValues = new ContentValues();
            // The same ContentValues passes through each insertAttachment call. All four keys are
            // overwritten every time, so nothing from a previous slot remains.
            if (!TextUtils.isEmpty(aMailMessageHeader.getAttachment_Path1())) {
                iInsertedRowId = insertAttachment(aMailMessageHeader, aMailMessageHeader.getAttachment_Path1(), messageAttachmentContentValues);
            }
            if (!TextUtils.isEmpty(aMailMessageHeader.getAttachment_Path2())) {
                iInsertedRowId = insertAttachment(aMailMessageHeader, aMailMessageHeader.getAttachment_Path2(), messageAttachmentContentValues);
            }
            if (!TextUtils.isEmpty(aMailMessageHeader.getAttachment_Path3())) {
                iInsertedRowId = insertAttachment(aMailMessageHeader, aMailMessageHeader.getAttachment_Path3(), messageAttachmentContentValues);
            }
            if (!TextUtils.isEmpty(aMailMessageHeader.getAttachment_Path4())) {
                iInsertedRowId = insertAttachment(aMailMessageHeader, aMailMessageHeader.getAttachment_Path4(), messageAttachmentContentValues);
            }
            if (!TextUtils.isEmpty(aMailMessageHeader.getAttachment_Path5())) {
                iInsertedRowId = insertAttachment(aMailMessageHeader, aMailMessageHeader.getAttachment_Path5(), messageAttachmentContentValues);
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
    }

    /**
     * Fills the shared values with the header's id and code and the path, used as both local path
     * and blob URL, then inserts. Returns the new row id, or -1 cast to int if the insert fails.
     * Exceptions propagate to the caller.
     */
    public int insertAttachment(MailMessaging aMailMessageHeader, String aPath, ContentValues aMessageAttachmentContentValues) {
        int iInsertedRowId = 0;
        aMessageAttachmentContentValues.put("Msg_Id", aMailMessageHeader.getMsg_Id());
        aMessageAttachmentContentValues.put("Msg_Code", aMailMessageHeader.getMsg_Code());
        aMessageAttachmentContentValues.put("Local_Attachment_Path", aPath);
        aMessageAttachmentContentValues.put("Blob_Url", aPath);
        iInsertedRowId = (int) sqLiteDatabase.insert("tran_Mail_Msg_Attachments", null, aMessageAttachmentContentValues);
        return iInsertedRowId;
    }

    /**
     * Writes one agent row per entry in the message's agent list, then one more row built from the
     * message's own user code, employee name and address type. Ack_Req and Is_Read come from the
     * message itself for every row. Example: two agents give three rows, and a null or empty list
     * gives one row.
     */
    public void insertMessageAgentDetails(MailMessaging aMailMessageHeader) {
        int iInsertedRowId = 0;
        try {
            if (aMailMessageHeader.getLstAgent() != null && aMailMessageHeader.getLstAgent().size() > 0) {
                ContentValues messageAgentContentValues = new ContentValues();
                for (MessageAgent aMessageAgent : aMailMessageHeader.getLstAgent()) {
                    messageAgentContentValues.clear();
                    messageAgentContentValues.put("Msg_Id", aMailMessageHeader.getMsg_Id());
                    messageAgentContentValues.put("Msg_Code", aMailMessageHeader.getMsg_Code());
                    messageAgentContentValues.put("Target_UserCode", aMessageAgent.getUserCode());
                    messageAgentContentValues.put("Ack_Req", aMailMessageHeader.getAck_Reqd());
                    messageAgentContentValues.put("Address_Type", aMessageAgent.getAddressType());
                    messageAgentContentValues.put("Is_Read", aMailMessageHeader.getIsRead());
                    messageAgentContentValues.put("Target_Employee_Name", aMessageAgent.getEmployeeName());
                    iInsertedRowId = (int) sqLiteDatabase.insert("tran_Mail_Msg_Agent", null, messageAgentContentValues);
                }
            }
            // This extra row is written whether or not the agent list had entries.
            ContentValues messageAgentContentValues = new ContentValues();
            messageAgentContentValues.put("Msg_Id", aMailMessageHeader.getMsg_Id());
            messageAgentContentValues.put("Msg_Code", aMailMessageHeader.getMsg_Code());
            messageAgentContentValues.put("Target_UserCode", aMailMessageHeader.getUser_Code());
            messageAgentContentValues.put("Ack_Req", aMailMessageHeader.getAck_Reqd());
            messageAgentContentValues.put("Address_Type", aMailMessageHeader.getAddress_Type());
            messageAgentContentValues.put("Is_Read", aMailMessageHeader.getIsRead());
            messageAgentContentValues.put("Target_Employee_Name", aMailMessageHeader.getEmployee_Name());
            iInsertedRowId = (int) sqLiteDatabase.insert("tran_Mail_Msg_Agent", null, messageAgentContentValues);
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
    }

    /**
     * Loads every message with Is_Sent 0, fills in its content, attachments and agents, and hands
     * the list to mGetMessageHeader. The child loaders share the connection opened here and catch
     * their own errors, so a failed child read still ends in a success callback with that part
     * unfilled. Only a failure in the header query or mapping reaches the failure callback.
     */
    public void getMessageHeaders() {
        Cursor messageHeaderCursor = null;
        try {
            DBConnectionOpen();
            messageHeaderCursor = sqLiteDatabase.query(
                    "tran_Mail_Message_Header",
                    new String[]{"_id", "Date_From", "Is_RichText", "Msg_Code", "Priority", "Sender_Employee_Name", "Sender_UserCode", "Sent_Status", "Sent_Type", "Is_Sent"},
                    "Is_Sent" + "=?",
                    new String[]{String.valueOf(0)}, null, null, null);
            ArrayList<MailMessaging> lstMessageHeaders = getMessageHeadersFromCursor(messageHeaderCursor);
            for (MailMessaging aMailMessage : lstMessageHeaders) {
                getMessageDetails(aMailMessage);
            }
            mGetMessageHeader.GetMessageHeaderSuccess(lstMessageHeaders);
        } catch (Exception e) {
            LOG_TRACER.e(e);
            mGetMessageHeader.GetMessageHeaderFailure(e.toString());
        } finally {
            // The cursor is closed before the connection it came from.
            if (messageHeaderCursor != null)
                messageHeaderCursor.close();
            DBConnectionClose();
        }
    }

    /**
     * Needs an open connection. Each loader queries by the same Msg_Id and rewrites that field
     * with the same value, so their order does not change the outcome.
     */
    public void getMessageDetails(MailMessaging aMailMessage) {
        loadMessageContentDetails(aMailMessage);
        loadMessageAttachmentDetails(aMailMessage);
        loadMessageAgentDetails(aMailMessage);
    }

    /**
     * Queries content rows by Msg_Id. An error is logged and leaves the message unchanged.
     */
    public void loadMessageContentDetails(MailMessaging aMailMessage) {
        Cursor messageContentCursor = null;
        try {
            messageContentCursor = sqLiteDatabase.query(
                    "tran_Mail_Msg_Content",
                    new String[]{"Msg_Id", "Msg_Code", "Subject", "Content"},
                    "Msg_Id" + "=?",
                    new String[]{String.valueOf(aMailMessage.getMsg_Id())}, null, null, null);
            getMessageContentsFromCursor(messageContentCursor, aMailMessage);
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            if (messageContentCursor != null)
                messageContentCursor.close();
        }
    }

    /**
     * Queries attachment rows by Msg_Id and maps them into the message's path slots. An error is
     * logged and leaves the slots unchanged.
     */
    public void loadMessageAttachmentDetails(MailMessaging aMailMessage) {
        Cursor messageAttachmentCursor = null;
        try {
            messageAttachmentCursor = sqLiteDatabase.query(
                    "tran_Mail_Msg_Attachments",
                    new String[]{"Msg_Id", "Msg_Code", "Local_Attachment_Path", "Blob_Url"},
                    "Msg_Id" + "=?",
                    new String[]{String.valueOf(aMailMessage.getMsg_Id())}, null, null, null);
            getMessageAttachmentsFromCursor(messageAttachmentCursor, aMailMessage);
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            if (messageAttachmentCursor != null)
                messageAttachmentCursor.close();
        }
    }

    /**
     * Queries agent rows by Msg_Id and rebuilds the message's agent list. An error is logged and
     * leaves the list unchanged.
     */
    public void loadMessageAgentDetails(MailMessaging aMailMessage) {
        Cursor messageAgentCursor = null;
        try {
            messageAgentCursor = sqLiteDatabase.query(
                    "tran_Mail_Msg_Agent",
                    new String[]{"Msg_Id", "Msg_Code", "Ack_Req", "Address_Type", "Is_Read", "Target_Employee_Name", "Target_UserCode"},
                    "Msg_Id" + "=?",
                    new String[]{String.valueOf(aMailMessage.getMsg_Id())}, null, null, null);
            getMessageAgentsFromCursor(messageAgentCursor, aMailMessage);
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            if (messageAgentCursor != null)
                messageAgentCursor.close();
        }
    }

    /**
     * Same flow as getMessageHeaders, but for rows with Is_Sent -1, and it reports to the same
     * mGetMessageHeader listener. A caller that uses both must know which request it made.
     */
    public void getOutBoxMessages() {
        Cursor messageHeaderCursor = null;
        try {
            DBConnectionOpen();
            // The column order differs from getMessageHeaders. Mapping looks columns up by name,
            // so the order does not matter.
            messageHeaderCursor = sqLiteDatabase.query(
                    "tran_Mail_Message_Header",
                    new String[]{"Sent_Type", "_id", "Sent_Status", "Msg_Code", "Sender_UserCode", "Sender_Employee_Name", "Priority", "Is_RichText", "Date_From", "Is_Sent"},
                    "Is_Sent" + "=?",
                    new String[]{String.valueOf(-1)}, null, null, null);
            ArrayList<MailMessaging> lstMessageHeaders = getMessageHeadersFromCursor(messageHeaderCursor);
            for (MailMessaging aMailMessage : lstMessageHeaders) {
                getMessageDetails(aMailMessage);
            }
            mGetMessageHeader.GetMessageHeaderSuccess(lstMessageHeaders);
        } catch (Exception e) {
            LOG_TRACER.e(e);
            mGetMessageHeader.GetMessageHeaderFailure(e.toString());
        } finally {
            if (messageHeaderCursor != null)
                messageHeaderCursor.close();
            DBConnectionClose();
        }
    }

    /**
     * Maps each header row to a new MailMessaging and returns an empty list for a null or empty
     * cursor. Columns are found by name, so the projection must contain all ten header columns.
     * INT columns such as Priority and Sent_Status are read with getString, which returns their
     * text form.
     */
    public ArrayList<MailMessaging> getMessageHeadersFromCursor(
            Cursor aMessageHeaderCursor) {
        ArrayList<MailMessaging> lstMessageHeader = new ArrayList<MailMessaging>();

        if (aMessageHeaderCursor != null) {
            int iIdIndex = aMessageHeaderCursor
                    .getColumnIndex("_id");
            int iMessageCodeIndex = aMessageHeaderCursor
                    .getColumnIndex("Msg_Code");
            int iIsRichTextIndex = aMessageHeaderCursor
                    .getColumnIndex("Is_RichText");
            int iPriorityIndex = aMessageHeaderCursor
                    .getColumnIndex("Priority");
            int iMessageDateIndex = aMessageHeaderCursor
                    .getColumnIndex("Date_From");
            int iMessageSentStatusIndex = aMessageHeaderCursor
                    .getColumnIndex("Sent_Status");
            int iSentTypeIndex = aMessageHeaderCursor
                    .getColumnIndex("Sent_Type");
            int iSenderEmployeeNameIndex = aMessageHeaderCursor
                    .getColumnIndex("Sender_Employee_Name");
            int iSenderUserCodeIndex = aMessageHeaderCursor
                    .getColumnIndex("Sender_UserCode");
            int iIsSentIndex = aMessageHeaderCursor
                    .getColumnIndex("Is_Sent");
            // The count check makes the do-while safe, since moveToFirst runs only when a first
            // row exists.
            if (aMessageHeaderCursor.getCount() > 0) {
                aMessageHeaderCursor.moveToFirst();
                do {
                    MailMessaging pxMessageHeader = new MailMessaging();
                    pxMessageHeader.setMsg_Id(aMessageHeaderCursor.getInt(iIdIndex));
                    pxMessageHeader.setMsg_Code(aMessageHeaderCursor.getString(iMessageCodeIndex));
                    pxMessageHeader.setIs_Richtext(aMessageHeaderCursor.getString(iIsRichTextIndex));
                    pxMessageHeader.setPriority(aMessageHeaderCursor.getString(iPriorityIndex));
                    pxMessageHeader.setDate_From(aMessageHeaderCursor.getString(iMessageDateIndex));
                    pxMessageHeader.setSent_Status(aMessageHeaderCursor.getString(iMessageSentStatusIndex));
                    pxMessageHeader.setSent_Type(aMessageHeaderCursor.getString(iSentTypeIndex));
                    // Sender_UserCode fills the sender field, while Sender_Employee_Name fills the
                    // employee name.
                    pxMessageHeader.setSender(aMessageHeaderCursor.getString(iSenderUserCodeIndex));
                    pxMessageHeader.setEmployee_Name(aMessageHeaderCursor.getString(iSenderEmployeeNameIndex));
                    pxMessageHeader.setIs_Sent(aMessageHeaderCursor.getInt(iIsSentIndex));
                    lstMessageHeader.add(pxMessageHeader);
                } while (aMessageHeaderCursor.moveToNext());
            }
        }
        return lstMessageHeader;
    }

    /**
     * Copies the content row onto the message. With several rows the last one wins; with none, the
     * message keeps its current subject and body.
     */
    public void getMessageContentsFromCursor(Cursor aMessageContentCursor, MailMessaging aMailMessage) {
        if (aMessageContentCursor != null) {
            int iMsgId = aMessageContentCursor.getColumnIndex("Msg_Id");
            int iMsgCode = aMessageContentCursor.getColumnIndex("Msg_Code");
            int iSubject = aMessageContentCursor.getColumnIndex("Subject");
            int iContent = aMessageContentCursor.getColumnIndex("Content");
            if (aMessageContentCursor.getCount() > 0) {
                aMessageContentCursor.moveToFirst();
                do {
                    aMailMessage.setMsg_Id(aMessageContentCursor.getInt(iMsgId));
                    aMailMessage.setMsg_Code(aMessageContentCursor.getString(iMsgCode));
                    aMailMessage.setSubject(aMessageContentCursor.getString(iSubject));
                    aMailMessage.setMessage_Content(aMessageContentCursor.getString(iContent));
                } while (aMessageContentCursor.moveToNext());
            }
        }
    }

    /**
     * Assigns attachment rows to path slots by cursor position: positions 0 to 3 fill slots 1 to
     * 4, and every later row writes slot 5. With seven rows, slot 5 ends up holding the seventh
     * path. The query has no ORDER BY, so rows arrive in whatever order SQLite returns them.
     */
    public void getMessageAttachmentsFromCursor(Cursor aMessageAttachmentCursor, MailMessaging aMailMessage) {
        if (aMessageAttachmentCursor != null) {
            int iMsgId = aMessageAttachmentCursor.getColumnIndex("Msg_Id");
            int iMsgCode = aMessageAttachmentCursor.getColumnIndex("Msg_Code");
            int iLocalAttachmentPath = aMessageAttachmentCursor.getColumnIndex("Local_Attachment_Path");
            int iBlobUrl = aMessageAttachmentCursor.getColumnIndex("Blob_Url");
            if (aMessageAttachmentCursor.getCount() > 0) {
                aMessageAttachmentCursor.moveToFirst();
                do {
                    aMailMessage.setMsg_Id(aMessageAttachmentCursor.getInt(iMsgId));
                    aMailMessage.setMsg_Code(aMessageAttachmentCursor.getString(iMsgCode));
                    if (aMessageAttachmentCursor.getPosition() == 0)
                        aMailMessage.setAttachment_Path1(aMessageAttachmentCursor.getString(iLocalAttachmentPath));
                    else if (aMessageAttachmentCursor.getPosition() == 1)
                        aMailMessage.setAttachment_Path2(aMessageAttachmentCursor.getString(iLocalAttachmentPath));
                    else if (aMessageAttachmentCursor.getPosition() == 2)
                        aMailMessage.setAttachment_Path3(aMessageAttachmentCursor.getString(iLocalAttachmentPath));
                    else if (aMessageAttachmentCursor.getPosition() == 3)
                        aMailMessage.setAttachment_Path4(aMessageAttachmentCursor.getString(iLocalAttachmentPath));
                    else
                        aMailMessage.setAttachment_Path5(aMessageAttachmentCursor.getString(iLocalAttachmentPath));
                } while (aMessageAttachmentCursor.moveToNext());
            }
        }
    }

    /**
     * Builds a new agent list from the rows and sets it on the message only when at least one row
     * exists; with no rows, the message's current list stays. Ack_Req is copied onto the message
     * from each row, so the last row's value is the one that remains.
     */
    public void getMessageAgentsFromCursor(Cursor aMessageAgentCursor, MailMessaging aMailMessage) {
        ArrayList<MessageAgent> lstMessageAgent = new ArrayList<MessageAgent>();
        if (aMessageAgentCursor != null) {
            int iMsgId = aMessageAgentCursor.getColumnIndex("Msg_Id");
            int iMsgCode = aMessageAgentCursor.getColumnIndex("Msg_Code");
            int iTargetEmployeeName = aMessageAgentCursor.getColumnIndex("Target_Employee_Name");
            int iAckReq = aMessageAgentCursor.getColumnIndex("Ack_Req");
            int iAddressType = aMessageAgentCursor.getColumnIndex("Address_Type");
            int iIsRead = aMessageAgentCursor.getColumnIndex("Is_Read");
            int iTargetUserCodeIndex = aMessageAgentCursor.getColumnIndex("Target_UserCode");
            if (aMessageAgentCursor.getCount() > 0) {
                aMessageAgentCursor.moveToFirst();
                do {
                    MessageAgent aMessageAgent = new MessageAgent();
                    aMessageAgent.setMsgCode(aMessageAgentCursor.getString(iMsgCode));
                    aMessageAgent.setMsgId(aMessageAgentCursor.getInt(iMsgId));
                    aMessageAgent.setEmployeeName(aMessageAgentCursor.getString(iTargetEmployeeName));
                    aMailMessage.setAck_Reqd(aMessageAgentCursor.getString(iAckReq));
                    aMessageAgent.setAddressType(aMessageAgentCursor.getString(iAddressType));
                    aMessageAgent.setIsRead(aMessageAgentCursor.getInt(iIsRead));
                    aMessageAgent.setUserCode(aMessageAgentCursor.getString(iTargetUserCodeIndex));
                    lstMessageAgent.add(aMessageAgent);
                } while (aMessageAgentCursor.moveToNext());
                aMailMessage.setLstAgent(lstMessageAgent);
            }
        }
    }

    /**
     * Purges every message with Is_Sent 0 along with its child rows. It uses the connection the
     * caller opened and lets exceptions propagate; insertMessageHeaderDetails turns them into a
     * failure callback.
     */
    public void deleteMessageHeadersBasedOnIsSent() {
        ArrayList<Integer> lstMessageIds = getMessageIdsBasedOnIsSentStatus();
        for (Integer aMessageId : lstMessageIds) {
            int iAffectedRows = sqLiteDatabase.delete("tran_Mail_Message_Header", "_id" + "=?", new String[]{String.valueOf(aMessageId)});

            iAffectedRows = sqLiteDatabase.delete("tran_Mail_Msg_Content", "Msg_Id" + "=?", new String[]{String.valueOf(aMessageId)});

            iAffectedRows = sqLiteDatabase.delete("tran_Mail_Msg_Attachments", "Msg_Id" + "=?", new String[]{String.valueOf(aMessageId)});

            iAffectedRows = sqLiteDatabase.delete("tran_Mail_Msg_Agent", "Msg_Id" + "=?", new String[]{String.valueOf(aMessageId)});
        }
    }

    /**
     * Returns the _id of every header with Is_Sent 0, or an empty list when none match. If the
     * query throws, the error is only logged and null is returned.
     */
    public ArrayList<Integer> getMessageIdsBasedOnIsSentStatus() {
        Cursor messageHeaderCursor = null;
        ArrayList<Integer> lstMessageIds = null;
        try {

            messageHeaderCursor = sqLiteDatabase.query(
                    "tran_Mail_Message_Header",
                    new String[]{"_id"},
                    "Is_Sent" + "=?",
                    new String[]{String.valueOf(0)}, null, null, null);
            lstMessageIds = getMessageIdsFromCursor(messageHeaderCursor);

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            if (messageHeaderCursor != null)
                messageHeaderCursor.close();
        }
        return lstMessageIds;
    }

    /**
     * Collects the _id of each row. The cursor must be non-null and must include the _id column.
     */
    public ArrayList<Integer> getMessageIdsFromCursor(Cursor aCursor) {
        ArrayList<Integer> lstMessageIds = new ArrayList<Integer>();
        // On an empty cursor moveToFirst just returns false, and the count check that follows
        // skips the loop.
        aCursor.moveToFirst();
        if (aCursor.getCount() > 0) {
            int iIdIndex = aCursor.getColumnIndex("_id");
            do {
                lstMessageIds.add(aCursor.getInt(iIdIndex));
            } while (aCursor.moveToNext());
        }
        return lstMessageIds;
    }

    /**
     * Clears all four mail tables with no filter. It neither opens nor closes a connection, so the
     * caller must have one open.
     */
    public void deleteMailMessages() {
        int iAffectedRows = sqLiteDatabase.delete("tran_Mail_Message_Header", null, null);

        iAffectedRows = sqLiteDatabase.delete("tran_Mail_Msg_Content", null, null);

        iAffectedRows = sqLiteDatabase.delete("tran_Mail_Msg_Attachments", null, null);

        iAffectedRows = sqLiteDatabase.delete("tran_Mail_Msg_Agent", null, null);
    }

    /**
     * Clears only the content table, leaving headers, attachments and agents in place. Needs an
     * already open connection.
     */
    public void deleteMailMessageContent() {
        sqLiteDatabase.delete("tran_Mail_Msg_Content", null, null);
    }

    public void uploadAttachemnt(MailMessaging aMailMessaging) {
        DBConnectionOpen();
        DBConnectionClose();
    }

    /**
     * Fetches the users who can be messaged and reports them through mGetMailMessage, the same
     * listener the paged mail fetch uses. The service receives company, role, region and then user
     * code, an order different from this method's parameters.
     */
    public void getUsersForMessagingV61FromAPI(String aCompanyCode, String aUserCode, String aRegionCode, String aRoleCode) {
        MailMessagingService service = RetrofitAPIBuilder.getInstance().create(MailMessagingService.class);
        service.getUsersForMessagingV61(aCompanyCode, aRoleCode, aRegionCode, aUserCode).enqueue(new Callback<APIResponse<MailMessaging>>() {
            @Override
            public void onResponse(Response<APIResponse<MailMessaging>> response, Retrofit retrofit) {
                APIResponse<MailMessaging> aAPIResponse = response.body();
                List<MailMessaging> lstMailMessaging = null;
                if (aAPIResponse != null) {
                    lstMailMessaging = aAPIResponse.getResult();
                    mGetMailMessage.GetMailMessageSuccess(lstMailMessaging);
                } else {
                    // A missing body reports the fixed text No Records; a transport failure
                    // reports the throwable's message.
                    mGetMailMessage.GetMailMessageFailure("No Records");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mGetMailMessage.GetMailMessageFailure(t.getMessage());
            }
        });
    }

    /**
     * Fetches users for the given company and user code and reports them through getOBOUser. A
     * missing body reports No Records, and a transport failure reports the throwable's message.
     */
    public void getOBOUsersForMessagingFromAPI(String aCompanyCode, String aUserCode) {
        MailMessagingService service = RetrofitAPIBuilder.getInstance().create(MailMessagingService.class);
        service.getOBOUsers(aCompanyCode, aUserCode).enqueue(new Callback<APIResponse<MailMessaging>>() {
            @Override
            public void onResponse(Response<APIResponse<MailMessaging>> response, Retrofit retrofit) {
                APIResponse<MailMessaging> aAPIResponse = response.body();
                List<MailMessaging> lstMailMessaging = null;
                if (aAPIResponse != null) {
                    lstMailMessaging = aAPIResponse.getResult();
                    getOBOUser.GetOBOUserSuccess(lstMailMessaging);
                } else {
                    getOBOUser.GetOBOUserFailure("No Records");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getOBOUser.GetOBOUserFailure(t.getMessage());
            }
        });
    }

    /**
     * Sends a read-status value for the listed messages and passes the server result, or null when
     * the body is missing, to mUpdateMessageIsRead. The local tables are not touched here, and a
     * null response produces no callback.
     */
    public void updateMessageIsReadStatusV61FromAPI(String aCompanyCode, String aUserCode, String aRegionCode, int aIsRead, List<MailMessaging> aLstMailMessaging) {
        MailMessagingService service = RetrofitAPIBuilder.getInstance().create(MailMessagingService.class);
        service.updateMessageReadStatusV61(aCompanyCode, aUserCode, aRegionCode, aIsRead, aLstMailMessaging).enqueue(new Callback<APIResponse<MailMessaging>>() {
            @Override
            public void onResponse(Response response, Retrofit retrofit) {
                if (response != null) {
                    APIResponse<MailMessaging> aAPIResponse = (APIResponse<MailMessaging>) response.body();
                    mUpdateMessageIsRead.updateIsReadMessageHeaderSuccess(aAPIResponse != null ? aAPIResponse.getResult() : null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mUpdateMessageIsRead.updateIsReadMessageHeaderFailure(t.toString());
            }
        });
    }

    /**
     * Sends one message to the server with the stored company, user and region codes, after
     * logging its JSON form at debug level. Any non-null response reports success with id 0,
     * because the body is never read.
     */
    public void insertMessageHeaderToAPIV61(MailMessaging aMailMessageHeader) {
        MailMessagingService service = RetrofitAPIBuilder.getInstance().create(MailMessagingService.class);
        Gson gson = new Gson();
        Log.d("MailObject:", gson.toJson(aMailMessageHeader));
        service.insertMessageV61(PreferenceUtils.getCompanyCode(mContext), PreferenceUtils.getUserCode(mContext), PreferenceUtils.getRegionCode(mContext), aMailMessageHeader).enqueue(new Callback<APIResponse<MailMessaging>>() {
            @Override
            public void onResponse(Response response, Retrofit retrofit) {
                if (response != null) {
                    APIResponse<MailMessaging> aAPIResponse = (APIResponse<MailMessaging>) response.body();
                    mInsertMessageHeader.InsertMessageHeaderSuccess(0);
                } else {
                    mInsertMessageHeader.InsertMessageHeaderFailure(mContext.getString(R.string.no_mails_available));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mInsertMessageHeader.InsertMessageHeaderFailure(t.toString());
            }
        });
    }

    public void UploadMailAttachmentToAPI(Attachment aAttachment) {
        MailMessagingService service = RetrofitAPIBuilder.getInstance().create(MailMessagingService.class);
        if (!TextUtils.isEmpty(aAttachment.getFile_Name())) {
            File aFile = new File(aAttachment.getFile_Name());
            if (aFile.exists()) {
                Gson gson = new Gson();
                RequestBody uploadfile = RequestBody.create(MediaType.parse("image/*"),
                        aFile);
                List<Attachment> llstAttachment = new ArrayList<>();
                llstAttachment.add(aAttachment);
                // The attachment is wrapped in a one-element list so the server receives a JSON
                // array, not a single object.
                RequestBody strAttachment = RequestBody.create(MediaType.parse("text/plain"), gson.toJson(llstAttachment));
                RequestBody name = RequestBody.create(MediaType.parse("text/plain"),
                        aFile.getName());
                service.UploadMailAttachment(PreferenceUtils.getCompanyCode(mContext), PreferenceUtils.getUserCode(mContext), PreferenceUtils.getRegionCode(mContext), uploadfile, strAttachment, name).enqueue(new Callback<APIResponse<Attachment>>() {
                    @Override
                    public void onResponse(Response<APIResponse<Attachment>> response, Retrofit retrofit) {
                        if (response != null) {
                            APIResponse<Attachment> aAPIResponse = response.body();
                            if (aAPIResponse != null)
                                mGetMailAttachment.GetMailAttachmentSuccess(aAPIResponse.getResult().size() > 0 ? aAPIResponse.getResult().get(0) : null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mGetMailAttachment.GetMailAttachmentFailure(t.toString());
                    }
                });
            }
        }

    }

    /**
     * Fetches the unread counts for the stored company, user and region. Only a body whose status
     * is 1 reaches GetUnReadCountSuccess; any other status or a missing body ends without a
     * callback.
     */
    public void getUnReadMessageCount() {
        MailMessagingService service = RetrofitAPIBuilder.getInstance().create(MailMessagingService.class);
        service.getUnreadMessageCount(PreferenceUtils.getCompanyCode(mContext), PreferenceUtils.getUserCode(mContext), PreferenceUtils.getRegionCode(mContext)).enqueue(new Callback<APIResponse<AlertCounts>>() {

            @Override
            public void onResponse(Response<APIResponse<AlertCounts>> response, Retrofit retrofit) {

                APIResponse<AlertCounts> aAPIResponse = response.body();
                if (aAPIResponse != null && aAPIResponse.getStatus() == 1) {
                    List<AlertCounts> lstAlert = aAPIResponse.getResult();
                    getUnReadCount.GetUnReadCountSuccess(lstAlert);

                }

            }

            @Override
            public void onFailure(Throwable t) {
                getUnReadCount.GetUnReadCountFailure(t.getMessage());
            }
        });
    }

    /**
     * Each call replaces sqLiteDatabase with the helper's writable database. It must run before
     * any method that uses the field without opening it.
     */
    public void DBConnectionOpen() throws SQLException {
        sqLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    /**
     * Closes the current connection if it is still open. DBConnectionOpen must have set the field
     * at least once before this is called.
     */
    public void DBConnectionClose() throws SQLException {
        if (sqLiteDatabase.isOpen())
            sqLiteDatabase.close();
    }

    /**
     * Each listener setter replaces any earlier listener, and the matching request methods assume
     * their listener is already set when the callback runs.
     */
    public void SetMailMessage(GetMailMessage aGetMailMessage) {
        mGetMailMessage = aGetMailMessage;
    }

    public void SetMessageHeader(GetMessageHeader aGetMessageHeader) {
        mGetMessageHeader = aGetMessageHeader;
    }

    public void SetInsertMessageHeader(InsertMessageHeader aInsertMessageHeader) {
        mInsertMessageHeader = aInsertMessageHeader;
    }

    public void SetDeleteMessageHeader(DeleteMessageHeader aDeleteMessageHeader) {
        mDeleteMessageHeader = aDeleteMessageHeader;
    }

    public void SetUpdateMessageIsReadHeader(UpdateMessageIsReadHeader aUpdateMessageIsReadHeader) {
        mUpdateMessageIsRead = aUpdateMessageIsReadHeader;
    }

    public void SetMailAttachment(GetMailAttachment aGetMailAttachment) {
        mGetMailAttachment = aGetMailAttachment;
    }

    public void setgetUnReadCount(GetUnReadCount aGetUnReadCount) {
        getUnReadCount = aGetUnReadCount;
    }

    public void setgetOBOUser(GetOBOUser aGetOBOUser) {
        getOBOUser = aGetOBOUser;
    }

    /**
     * Listener shared by the paged mail fetch and the messaging-user fetch. Success carries the
     * server list; failure carries a display string or a throwable's message.
     */
    public interface GetMailMessage {
        public void GetMailMessageSuccess(List<MailMessaging> aLstMailMessaging);

        public void GetMailMessageFailure(String aError);
    }

    /**
     * Listener for local header reads, used by both the inbox and outbox loaders.
     */
    public interface GetMessageHeader {
        public void GetMessageHeaderSuccess(List<MailMessaging> aLstMailMessageHeaders);

        public void GetMessageHeaderFailure(String aError);
    }

    /**
     * Listener for both the local insert, which passes the last new header id or 0, and the server
     * insert, which always passes 0.
     */
    public interface InsertMessageHeader {
        public void InsertMessageHeaderSuccess(int aMsgId);

        public void InsertMessageHeaderFailure(String aError);
    }

    public interface GetMessageContent {
        public void GetMessageContentSuccess(int aMsgId);

        public void GetMessageContentFailure(String aError);
    }

    public interface GetMessageAttachment {
        public void GetMessageAttachmentSuccess(int aMsgId);

        public void GetMessageAttachmentFailure(String aError);
    }

    public interface GetMessageAgent {
        public void GetMessageAgentSuccess(int aMsgId);

        public void GetMessageAgentFailure(String aError);
    }

    /**
     * Listener for the status update, which also purges the listed messages locally before success
     * is reported.
     */
    public interface DeleteMessageHeader {
        public void DeleteMessageHeaderSuccess(List<MailMessaging> aMailMessagings);

        public void DeleteMessageHeaderFailure(String aError);
    }

    /**
     * Listener for the read-status update; success may receive null when the server sends no body.
     */
    public interface UpdateMessageIsReadHeader {
        public void updateIsReadMessageHeaderSuccess(List<MailMessaging> aMailMessagings);

        public void updateIsReadMessageHeaderFailure(String aError);
    }

    /**
     * Listener for the attachment upload; success receives null when the server returns an empty
     * list.
     */
    public interface GetMailAttachment {
        public void GetMailAttachmentSuccess(Attachment aPxAttachment);

        public void GetMailAttachmentFailure(String aError);
    }

    /**
     * Listener for unread counts, called on success only when the server status is 1.
     */
    public interface GetUnReadCount {
        public void GetUnReadCountSuccess(List<AlertCounts> aUnReadCount);

        public void GetUnReadCountFailure(String aErrorMessage);
    }

    /**
     * Listener for the user fetch made by getOBOUsersForMessagingFromAPI.
     */
    public interface GetOBOUser {
        public void GetOBOUserSuccess(List<MailMessaging> aAPIResponse);

        public void GetOBOUserFailure(String aErrorMessage);
    }


}
