/*
 * Builds a MailMessaging from the form and sends it directly, hands it to AttachmentRepository, or
 * stores it in the outbox. onCreate wires the To field and the attach and send buttons, then
 * getIntentData fills the subject, body, recipients and attachments from message_obj according to
 * the reply, forward and outbox flags. Recipient names and codes are kept in two lists matched by
 * index, and picked files are copied into app storage with their paths kept in mAttachments.
 * sendMessage validates, fills the header and up to five attachment slots, then saves offline
 * messages to the outbox, sends messages with attachments to AttachmentRepository, and posts the
 * rest with a callback that falls back to the outbox.
 */
package com.belvotec.pevonia.MailMessage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.AttachmentRepository;
import com.belvotec.pevonia.db.MailMessageRepository;
import com.belvotec.pevonia.models.MailMessaging;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Compose screen for a new message, a reply (Is_From_Msg_Reply / Is_From_Msg_Reply_All, the
 * message in message_obj with its Target_Address set to the addresses to answer), a forward
 * (Is_From_Msg_Forward) or an outbox message sent again (message_obj alone). Recipients are picked
 * in RecipientMessageListActivity. Up to five picked files go as attachments: AttachmentRepository
 * uploads them and then posts the message. Send posts the message; when that fails or the device
 * is offline the message is kept in the outbox (Is_Sent -1).
 */
public class MessageSendActivity extends RootActivity {

    /**
     * The request codes tell onActivityResult which picker answered.
     */
    private static final int RECIPIENT_REQUEST_CODE = 1;
    private static final int ATTACHMENT_REQUEST_CODE = 2;
    TextView toTextView, attachmentsTextView;
    /**
     * Holds the absolute paths of copies under files/attachments, plus outbox files still on disk;
     * the attach button refuses a sixth.
     */
    ArrayList<String> mAttachments = new ArrayList<>();
    EditText subjectEditText, contentEditText;
    /**
     * Parallel lists: name i belongs to code i. addRecipient appends to both, and the recipient
     * screen returns both together.
     */
    ArrayList<String> mSelectedRecipients = new ArrayList<>();
    ArrayList<String> mSelectedRecipientCodes = new ArrayList<>();
    /**
     * Null for a new message; sendMessage later reads it for Previous_Msg_Code, forwarded
     * attachments and outbox cleanup.
     */
    MailMessaging mOriginalMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_message_send);
        getSupportActionBar().setTitle("Compose");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toTextView = (TextView) findViewById(R.id.message_to);
        subjectEditText = (EditText) findViewById(R.id.message_subject);
        contentEditText = (EditText) findViewById(R.id.message_content);
        toTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageSendActivity.this, RecipientMessageListActivity.class);
                // The current picks go along so the recipient screen starts from them.
                intent.putExtra(getString(R.string.selected_recipients), mSelectedRecipients);
                intent.putExtra("selected_recipient_code", mSelectedRecipientCodes);
                startActivityForResult(intent, RECIPIENT_REQUEST_CODE);
            }
        });
        attachmentsTextView = (TextView) findViewById(R.id.message_attachments);
        findViewById(R.id.message_attach_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit of five matches the five attachment slots of MailMessaging.
                if (mAttachments.size() >= 5) {
                    showMessagebox(MessageSendActivity.this, "You can attach up to 5 files.", null, false);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any MIME type is allowed, but only openable sources, because addAttachment reads
                // the pick as a stream through the content resolver.
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, "Select Attachment"), ATTACHMENT_REQUEST_CODE);
            }
        });
        findViewById(R.id.message_send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        getIntentData();
    }

    private void getIntentData() {
        mOriginalMessage = (MailMessaging) getIntent().getSerializableExtra(getString(R.string.message_obj));
        if (mOriginalMessage == null) {
            return;
        }
        // A null subject becomes "", so the prefixes give "Re: " rather than "Re: null".
        String subject = mOriginalMessage.getSubject() != null ? mOriginalMessage.getSubject() : "";
        String userCode = PreferenceUtils.getUserCode(this);
        if (getIntent().getBooleanExtra("Is_From_Msg_Reply", false) || getIntent().getBooleanExtra("Is_From_Msg_Reply_All", false)) {
            subjectEditText.setText("Re: " + subject);
            // The reply goes to the sender code, or to Target_Address when no sender is set.
            addRecipient(mOriginalMessage.getEmployee_Name(), !TextUtils.isEmpty(mOriginalMessage.getSender())
                    ? mOriginalMessage.getSender() : mOriginalMessage.getTarget_Address());
            // Reply all adds every other agent except the current user. addRecipient skips codes
            // already added, such as the sender when the sender is also listed among the agents.
            if (getIntent().getBooleanExtra("Is_From_Msg_Reply_All", false) && mOriginalMessage.getLstAgent() != null) {
                for (MessageAgent agent : mOriginalMessage.getLstAgent()) {
                    if (!userCode.equals(agent.getUserCode())) {
                        addRecipient(agent.getEmployeeName(), agent.getUserCode());
                    }
                }
            }
        } else if (getIntent().getBooleanExtra("Is_From_Msg_Forward", false)) {
            subjectEditText.setText("Fwd: " + subject);
            // A forward gets the content but no recipients; sendMessage adds its attachments as
            // stored paths.
            contentEditText.setText(mOriginalMessage.getMessage_Content());
        } else {
            // An outbox message: the same message is edited and sent again.
            subjectEditText.setText(subject);
            contentEditText.setText(mOriginalMessage.getMessage_Content());
            if (mOriginalMessage.getLstAgent() != null) {
                // The stored agents end with the sender's own row.
                for (MessageAgent agent : mOriginalMessage.getLstAgent()) {
                    if (!userCode.equals(agent.getUserCode())) {
                        addRecipient(agent.getEmployeeName(), agent.getUserCode());
                    }
                }
            }
            // Stored attachments that are still local files (kept before their upload) go again as
            // picked files; sendMessage adds the ones already on the server as they are.
            for (String path : new String[]{mOriginalMessage.getAttachment_Path1(), mOriginalMessage.getAttachment_Path2(),
                    mOriginalMessage.getAttachment_Path3(), mOriginalMessage.getAttachment_Path4(), mOriginalMessage.getAttachment_Path5()}) {
                // Paths that no longer exist on disk are skipped here and are later sent as the
                // stored paths.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    mAttachments.add(path);
                }
            }
        }
        showRecipients();
    }

    private void addRecipient(String name, String code) {
        // Empty codes and repeats are dropped, which keeps the two lists the same length.
        if (!TextUtils.isEmpty(code) && !mSelectedRecipientCodes.contains(code)) {
            mSelectedRecipientCodes.add(code);
            mSelectedRecipients.add(name);
        }
    }

    private void showRecipients() {
        toTextView.setText(mSelectedRecipients.isEmpty() ? "To : tap to select" : "To : " + TextUtils.join(", ", mSelectedRecipients));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECIPIENT_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The recipient screen's answer replaces the whole selection rather than adding to it.
            mSelectedRecipients = (ArrayList<String>) data.getSerializableExtra("SELECTED_RECIPIENTS");
            mSelectedRecipientCodes = (ArrayList<String>) data.getSerializableExtra("SELECTED_RECIPIENTS_CODES");
            showRecipients();
        }
        if (requestCode == ATTACHMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            addAttachment(data.getData());
        }
    }

    /**
     * Copies the picked file under files/attachments; the copy's path is what AttachmentRepository
     * uploads.
     */
    private void addAttachment(Uri uri) {
        File directory = new File(getFilesDir(), "attachments");
        directory.mkdirs();
        String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "file";
        // A timestamp prefix keeps two picks with the same name apart, and any character other
        // than a letter, digit, dot, underscore or hyphen becomes an underscore, e.g. "my
        // file(1).pdf" becomes "my_file_1_.pdf".
        File file = new File(directory, System.currentTimeMillis() + "_" + name.replaceAll("[^a-zA-Z0-9._-]", "_"));
        // try-with-resources closes both streams even when the copy throws; any exception while
        // opening or copying ends in the message below, and the file is not listed.
        try (InputStream inputStream = getContentResolver().openInputStream(uri);
             OutputStream outputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            showMessagebox(this, "Unable to read the selected file.", null, false);
            return;
        }
        mAttachments.add(file.getAbsolutePath());
        StringBuilder names = new StringBuilder();
        // Every attachment name is listed, one per line, and trim drops the last newline.
        for (String path : mAttachments) {
            names.append(new File(path).getName()).append("\n");
        }
        attachmentsTextView.setText(names.toString().trim());
    }

    private void sendMessage() {
        if (mSelectedRecipientCodes.isEmpty()) {
            showMessagebox(this, "Please select at least one recipient.", null, false);
            return;
        }
        if (TextUtils.isEmpty(subjectEditText.getText().toString().trim())) {
            showMessagebox(this, "Please enter the subject.", null, false);
            return;
        }
        final MailMessaging mailMessaging = new MailMessaging();
        mailMessaging.setCompany_Code(PreferenceUtils.getCompanyCode(this));
        mailMessaging.setUser_Code(PreferenceUtils.getUserCode(this));
        mailMessaging.setSender(PreferenceUtils.getUserCode(this));
        mailMessaging.setEmployee_Name(PreferenceUtils.getEmployeeName(this));
        mailMessaging.setSubject(subjectEditText.getText().toString().trim());
        // The content is kept untrimmed, unlike the subject.
        mailMessaging.setMessage_Content(contentEditText.getText().toString());
        // Target_Address is the codes joined by commas, e.g. "U1,U2".
        mailMessaging.setTarget_Address(TextUtils.join(",", mSelectedRecipientCodes));
        List<MessageAgent> agents = new ArrayList<>();
        for (int i = 0; i < mSelectedRecipientCodes.size(); i++) {
            MessageAgent agent = new MessageAgent();
            agent.setUserCode(mSelectedRecipientCodes.get(i));
            // A missing name gives "" instead of an index error.
            agent.setEmployeeName(i < mSelectedRecipients.size() ? mSelectedRecipients.get(i) : "");
            agent.setAddressType("TO");
            agents.add(agent);
        }
        mailMessaging.setLstAgent(agents);
        // One timestamp in a fixed English format serves as both Msg_Date and Date_From.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        mailMessaging.setMsg_Date(now);
        mailMessaging.setDate_From(now);
        // Picked files take the first slots, in pick order.
        for (String path : mAttachments) {
            setNextAttachmentPath(mailMessaging, path);
        }
        if (mOriginalMessage != null) {
            mailMessaging.setPrevious_Msg_Code(mOriginalMessage.getMsg_Code());
            // Only forwards and outbox resends carry over the old message's attachments; a reply
            // does not.
            if (getIntent().getBooleanExtra("Is_From_Msg_Forward", false) || mOriginalMessage.getIs_Sent() == -1) {
                // Forwarded attachments, and an outbox message's ones that are not local files, are
                // already on the server, so their paths go as they are, after the picked files that
                // AttachmentRepository uploads.
                for (String path : new String[]{mOriginalMessage.getAttachment_Path1(), mOriginalMessage.getAttachment_Path2(),
                        mOriginalMessage.getAttachment_Path3(), mOriginalMessage.getAttachment_Path4(), mOriginalMessage.getAttachment_Path5()}) {
                    // Paths already among the picked files, such as outbox files reloaded from
                    // disk, are skipped so they are not sent twice. The rest fill the remaining
                    // slots, and setNextAttachmentPath drops any beyond the fifth.
                    if (!mAttachments.contains(path)) {
                        setNextAttachmentPath(mailMessaging, path);
                    }
                }
            }
        }

        final MailMessageRepository mailMessageRepository = new MailMessageRepository(this);
        // When offline, the message goes straight to the outbox without trying the network.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            saveInOutbox(mailMessageRepository, mailMessaging, getString(R.string.no_network));
            return;
        }
        if (!mAttachments.isEmpty()) {
            // The attachments go up first; the repository then posts the message, or keeps it in
            // the outbox when that fails, and tells the user.
            if (mOriginalMessage != null && mOriginalMessage.getIs_Sent() == -1) {
                // The old outbox row is removed before the upload, because the repository keeps a
                // new outbox entry of its own when the send fails.
                mailMessageRepository.deleteMessageBasedOnMessageId(mOriginalMessage.getMsg_Id());
            }
            new AttachmentRepository(this).uploadMailAttachments(mailMessaging);
            Toast.makeText(getApplicationContext(), "Sending...", Toast.LENGTH_SHORT).show();
            // The screen closes at once; the repository reports the outcome.
            finish();
            return;
        }
        showProgressDialog("Sending...");
        // The callback is set before insertMessageHeaderToAPIV61 so the reply reaches this screen.
        mailMessageRepository.SetInsertMessageHeader(new MailMessageRepository.InsertMessageHeader() {
            @Override
            public void InsertMessageHeaderSuccess(int response) {
                hideProgressDialog();
                // A message sent again from the outbox leaves the outbox.
                if (mOriginalMessage != null && mOriginalMessage.getIs_Sent() == -1) {
                    mailMessageRepository.deleteMessageBasedOnMessageId(mOriginalMessage.getMsg_Id());
                }
                Toast.makeText(getApplicationContext(), getString(R.string.message_sent_successfully), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void InsertMessageHeaderFailure(String failureResponse) {
                hideProgressDialog();
                saveInOutbox(mailMessageRepository, mailMessaging, getString(R.string.error_sending_message));
            }
        });
        mailMessageRepository.insertMessageHeaderToAPIV61(mailMessaging);
    }

    private void setNextAttachmentPath(MailMessaging mailMessaging, String path) {
        // Fills the first empty slot of the five, and an empty or null slot counts as free. When
        // all slots are full, the path is not stored.
        if (TextUtils.isEmpty(mailMessaging.getAttachment_Path1())) mailMessaging.setAttachment_Path1(path);
        else if (TextUtils.isEmpty(mailMessaging.getAttachment_Path2())) mailMessaging.setAttachment_Path2(path);
        else if (TextUtils.isEmpty(mailMessaging.getAttachment_Path3())) mailMessaging.setAttachment_Path3(path);
        else if (TextUtils.isEmpty(mailMessaging.getAttachment_Path4())) mailMessaging.setAttachment_Path4(path);
        else if (TextUtils.isEmpty(mailMessaging.getAttachment_Path5())) mailMessaging.setAttachment_Path5(path);
    }

    /**
     * Same outbox entry as AttachmentRepository keeps for a failed send.
     */
    private void saveInOutbox(final MailMessageRepository mailMessageRepository, MailMessaging mailMessaging, final String message) {
        // -1 marks an outbox message, which sendMessage treats as a resend when it is opened
        // again.
        mailMessaging.setIs_Sent(-1);
        ArrayList<MailMessaging> messagingArrayList = new ArrayList<>();
        messagingArrayList.add(mailMessaging);
        // This listener replaces the one sendMessage set on the same repository. The original
        // outbox row is deleted only after the new one is stored, so a failed save leaves the old
        // row in place.
        mailMessageRepository.SetInsertMessageHeader(new MailMessageRepository.InsertMessageHeader() {
            @Override
            public void InsertMessageHeaderSuccess(int response) {
                if (mOriginalMessage != null && mOriginalMessage.getIs_Sent() == -1) {
                    mailMessageRepository.deleteMessageBasedOnMessageId(mOriginalMessage.getMsg_Id());
                }
                Toast.makeText(getApplicationContext(), message + " The message is kept in the outbox.", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void InsertMessageHeaderFailure(String failureResponse) {
                // On failure the screen stays open with the form as typed.
                Toast.makeText(getApplicationContext(), getString(R.string.error_sending_message), Toast.LENGTH_SHORT).show();
            }
        });
        mailMessageRepository.insertMessageHeaderDetails(messagingArrayList, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen without sending or saving.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
