/*
 * Keeps mail attachment records in a local table and uploads a message's picked files one at a
 * time before sending the message. uploadMailAttachments counts the slots that hold existing
 * files, stores that count and a zero upload counter in fields, and starts uploadAttachment at
 * slot 1. Each success advances the counter and recurses into the next slot; once every counted
 * file is uploaded, it sends the message header. The two counters are instance fields shared by
 * every callback of a chain. Each table method opens its own writable connection, closes it in a
 * finally block, and logs exceptions without rethrowing them.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.Toast;

import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.Attachment;
import com.belvotec.pevonia.models.MailMessaging;

import java.io.File;
import java.util.ArrayList;

public class AttachmentRepository extends DatabaseHandler {
    private static final LogTracer LOG_TRACER = LogTracer.instance(AttachmentRepository.class);
    Context mContext;
    DatabaseHandler mDatabaseHandler;
    /**
     * Set by DBConnectionOpen; every table method reopens and closes it, so it is valid only
     * between a method's own open and close.
     */
    SQLiteDatabase mSQLiteDatabase;

    /**
     * Number of slots uploaded so far in the running chain; it also picks which path setter a
     * success fills.
     */
    int uploadedCount = 0;
    /**
     * Number of local files in the message, fixed when a chain starts.
     */
    int attachmentCount = 0;

    MailMessageRepository mMailMessageRepository;

    public AttachmentRepository(Context context) {
        super(context);
        mContext = context;
        mDatabaseHandler = new DatabaseHandler(mContext);
        mMailMessageRepository = new MailMessageRepository(mContext.getApplicationContext());
    }

    public void DBConnectionOpen() {
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    public void DBConnectionClose() {
        // Closes only a connection that is still open.
        if (mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.close();
        }
    }

    /**
     * Returns CREATE TABLE IF NOT EXISTS text, so running it again on an existing table changes
     * nothing.
     */
    public static String CreateTranAttachmentTable() {
        String sCreateTableScore = new StringBuilder()
                .append("CREATE TABLE ").append(" IF NOT EXISTS ")
                .append("tran_Attachment")
                .append("(")
                .append("_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("entity_type" + " INT,")
                .append("entity_code" + " TEXT,")
                .append("file_name" + " TEXT,")
                .append("blob_url" + " TEXT,")
                .append("is_processed" + " INT)")
                .toString();
        return sCreateTableScore;

    }

    /**
     * Inserts one row; errors are only logged, so the caller gets no sign of failure.
     */
    public void insertAttachmentEntry(Attachment mAttachment) {
        try {
            this.DBConnectionOpen();
            ContentValues mContentValues = new ContentValues();
            mContentValues.put("entity_type", mAttachment.getEntity_Type());
            mContentValues.put("entity_code", mAttachment.getEntity_Code());
            mContentValues.put("file_name", mAttachment.getFile_Name());
            mContentValues.put("blob_url", mAttachment.getBlob_Url());
            mContentValues.put("is_processed", mAttachment.getIs_Processed());
            mSQLiteDatabase.insert("tran_Attachment", null, mContentValues);
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            this.DBConnectionClose();
        }
    }

    /**
     * Resets is_processed to 0 on the row with this _id; when no row matches, nothing changes.
     */
    public void updateAttachmentEntryBasenOnId(int attachmentID) {
        DBConnectionOpen();
        try {
            ContentValues values = new ContentValues();
            values.put("is_processed", 0);
            mSQLiteDatabase.update("tran_Attachment", values, "_id" + "=?", new String[]{String.valueOf(attachmentID)});
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }

    public void insertBulkAttachmentEntry(ArrayList<Attachment> mAttachmentList) {
        try {
            this.DBConnectionOpen();
            // One ContentValues is cleared and reused for each row; an exception ends the loop and
            // keeps the rows already inserted.
            ContentValues mContentValues = new ContentValues();
            for (Attachment mAttachment : mAttachmentList) {
                mContentValues.clear();
                mContentValues.put("entity_type", mAttachment.getEntity_Type());
                mContentValues.put("entity_code", mAttachment.getEntity_Code());
                mContentValues.put("file_name", mAttachment.getFile_Name());
                mContentValues.put("blob_url", mAttachment.getBlob_Url());
                mContentValues.put("is_processed", mAttachment.getIs_Processed());
                mSQLiteDatabase.insert("tran_Attachment", null, mContentValues);
            }
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            this.DBConnectionClose();
        }
    }

    public void deleteAttachmentEntryBasedOnId(int attachmentID) {

        try {
            this.DBConnectionOpen();

            mSQLiteDatabase.delete("tran_Attachment", "_id" + "=?", new String[]{String.valueOf(attachmentID)});

        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            this.DBConnectionClose();
        }
    }

    /**
     * Writes only blob_url, matching the row by the attachment's id.
     */
    public void updateAttachmentStatusBasedOnId(Attachment mAttachment) {

        try {
            this.DBConnectionOpen();
            ContentValues mContentValues = new ContentValues();
            mContentValues.put("blob_url", mAttachment.getBlob_Url());
            mSQLiteDatabase.update("tran_Attachment", mContentValues, "_id" + "=?", new String[]{String.valueOf(mAttachment.getAttachment_Id())});

        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            this.DBConnectionClose();
        }
    }


    public void uploadMailAttachments(MailMessaging mailMessaging) {
        // This local count decides whether a chain starts at all; with no local file, nothing is
        // uploaded and no header is sent here.
        int attachmentCount = 0;
        if (isLocalFile(mailMessaging.getAttachment_Path1())) {
            attachmentCount++;
        }
        if (isLocalFile(mailMessaging.getAttachment_Path2())) {
            attachmentCount++;
        }
        if (isLocalFile(mailMessaging.getAttachment_Path3())) {
            attachmentCount++;
        }
        if (isLocalFile(mailMessaging.getAttachment_Path4())) {
            attachmentCount++;
        }
        if (isLocalFile(mailMessaging.getAttachment_Path5())) {
            attachmentCount++;
        }

        if (attachmentCount > 0) {
            // The fields are reset only when there is something to upload, so the chain's
            // callbacks read this message's counts.
            this.attachmentCount = attachmentCount;
            this.uploadedCount = 0;
            uploadAttachment(mailMessaging, 1);
        }
    }

    /**
     * Only picked files are uploaded; they fill the first slots. A forwarded attachment in a later
     * slot is already on the server and goes as it is.
     */
    private boolean isLocalFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * currentCount is the 1-based slot to upload. The callback is registered before
     * UploadMailAttachmentToAPI runs, so the response reaches this chain's handler.
     */
    public void uploadAttachment(final MailMessaging mailMessaging, final int currentCount) {
        final Attachment attachment = loadAttachment(mailMessaging, currentCount);
        mMailMessageRepository.SetMailAttachment(new MailMessageRepository.GetMailAttachment() {
            @Override
            public void GetMailAttachmentSuccess(Attachment response) {

                updateAttachmentEntryBasenOnId(attachment.getAttachment_Id());
                uploadedCount++;
                // After the increment, the counter names the slot just uploaded: the first success
                // makes it 1 and replaces path 1's local file path with the returned blob URL.
                switch (uploadedCount) {
                    case 1:
                        mailMessaging.setAttachment_Path1(response.getBlob_Url());
                        break;
                    case 2:
                        mailMessaging.setAttachment_Path2(response.getBlob_Url());
                        break;
                    case 3:
                        mailMessaging.setAttachment_Path3(response.getBlob_Url());
                        break;
                    case 4:
                        mailMessaging.setAttachment_Path4(response.getBlob_Url());
                        break;
                    case 5:
                        mailMessaging.setAttachment_Path5(response.getBlob_Url());
                        break;
                }

                // With 3 files, successes 1 and 2 recurse to slots 2 and 3, and the third success
                // makes the counts equal and sends the message.
                if (attachmentCount != uploadedCount) {
                    uploadAttachment(mailMessaging, (uploadedCount + 1));
                } else {

                    mMailMessageRepository.SetInsertMessageHeader(new MailMessageRepository.InsertMessageHeader() {
                        @Override
                        public void InsertMessageHeaderSuccess(int response) {
                            // Once the server accepts the header, the message is deleted locally
                            // by its id.
                            mMailMessageRepository.deleteMessageBasedOnMessageId(mailMessaging.getMsg_Id());
                            Toast.makeText(mContext.getApplicationContext(), mContext.getString(R.string.message_sent_successfully), Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void InsertMessageHeaderFailure(String failureResponse) {
                            ArrayList<MailMessaging> messagingArrayList = new ArrayList<>();
                            // On a failed send, the message is stored locally with Is_Sent set to
                            // -1 through insertMessageHeaderDetails.
                            mailMessaging.setIs_Sent(-1);
                            messagingArrayList.add(mailMessaging);
                            mMailMessageRepository.SetInsertMessageHeader(new MailMessageRepository.InsertMessageHeader() {
                                @Override
                                public void InsertMessageHeaderSuccess(int response) {
                                    // Both outcomes of the local save show an error, because the
                                    // message itself was not sent; the outcome only chooses which
                                    // text appears.
                                    Toast.makeText(mContext.getApplicationContext(), mContext.getString(R.string.error_sending_message), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void InsertMessageHeaderFailure(String failureResponse) {
                                    Toast.makeText(mContext.getApplicationContext(), "Error sending message", Toast.LENGTH_SHORT).show();
                                }
                            });
                            mMailMessageRepository.insertMessageHeaderDetails(messagingArrayList, true);
                        }
                    });
                    mMailMessageRepository.insertMessageHeaderToAPIV61(mailMessaging);
                }
            }

            @Override
            public void GetMailAttachmentFailure(String failureResponse) {
                // attachment slots are numbered 1..attachmentCount
                for (int i = 1; i <= attachmentCount; i++) {
                    Attachment attachment = loadAttachment(mailMessaging, i);
                    attachment.setIs_Processed(-1);
                    insertAttachmentEntry(attachment);
                }
                ArrayList<MailMessaging> messagingArrayList = new ArrayList<>();
                // Stores the message locally with Is_Sent -1; both header callbacks are empty, so
                // the user sees no message.
                mailMessaging.setIs_Sent(-1);
                messagingArrayList.add(mailMessaging);
                mMailMessageRepository.SetInsertMessageHeader(new MailMessageRepository.InsertMessageHeader() {
                    @Override
                    public void InsertMessageHeaderSuccess(int response) {

                    }

                    @Override
                    public void InsertMessageHeaderFailure(String failureResponse) {

                    }
                });
                mMailMessageRepository.insertMessageHeaderDetails(messagingArrayList, true);

            }
        });

        // Starts the upload; the result comes back through the callback registered above.
        mMailMessageRepository.UploadMailAttachmentToAPI(attachment);
    }

    /**
     * Builds an attachment for one slot with entity type 1 and the message id as its entity code;
     * a slot outside 1 to 5 leaves the file name unset.
     */
    public Attachment loadAttachment(MailMessaging mailMessaging, int currentCount) {
        Attachment attachment = new Attachment();
        attachment.setEntity_Type(1);
        attachment.setEntity_Code(String.valueOf(mailMessaging.getMsg_Id()));

        switch (currentCount) {
            case 1:
                attachment.setFile_Name(mailMessaging.getAttachment_Path1());
                break;
            case 2:
                attachment.setFile_Name(mailMessaging.getAttachment_Path2());
                break;
            case 3:
                attachment.setFile_Name(mailMessaging.getAttachment_Path3());
                break;
            case 4:
                attachment.setFile_Name(mailMessaging.getAttachment_Path4());
                break;
            case 5:
                attachment.setFile_Name(mailMessaging.getAttachment_Path5());
                break;
        }
        return attachment;
    }


}
