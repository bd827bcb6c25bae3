/*
 * Shows one mail message taken from the launching intent, reports it as read to the server, and
 * lets the user reply, reply all, forward or download its attachments. onCreate runs a fixed
 * order: look up views, read the message (saving its target address into userSenderList), set the
 * toolbar and listeners, send the read status, then bind text and attachments. Every reply path
 * joins userSenderList into the message's target address and opens MessageSendActivity with a mode
 * flag extra. An attachment tap passes a network check and, on API 23 and up, a storage permission
 * check whose result resumes the download through tempPosition.
 */
package com.belvotec.pevonia.MailMessage;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.MailMessageRepository;
import com.belvotec.pevonia.fileoperations.FileDownloadManager;
import com.belvotec.pevonia.models.MailMessaging;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * onMenuItemClick has the same signature in both listener interfaces, so the single method below
 * serves the popup menu and any menu item using this activity as its listener.
 */
public class MessageDetailsActivity extends RootActivity implements MenuItem.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener {
    TextView txtMsgDetailsSubject, txtMsgDetailsUserName, txtMsgDetailsIcon,
            txtMsgDetailsReplyIcon, txtMsgDetailsContent, txtTo, txtMailReply;
    ImageView msgReply, msgForward;
    MailMessaging mMailMessaging,mMailMessagingForReply;
    RecyclerView mRecyclerView;
    TextView fromTextView,toTextView,ccTextView,toShowTextView, ccShowTextView;
    TextView dateTextView;

    /**
     * Holds the messages sent in the read-status update; updateMessageIsRead adds the current
     * message once per onCreate.
     */
    ArrayList<MailMessaging> mailMessagingList = new ArrayList<MailMessaging>();

    LinearLayout ccTextLinearLayout, to_text_layout,dateLinearLayout;
    View ccShowView,dateView;
    View.OnClickListener mOnClickListener;
    final Context mContext = this;
    /**
     * Resolved attachment URLs in Path1 to Path5 order; adapter positions index straight into this
     * list, and the permission callback reuses it.
     */
    final ArrayList<String> attachments = new ArrayList<>();
    RelativeLayout msg_details_rl_3RelativeLayout;
    /**
     * toDataCount and ccDataCount are character lengths of the joined name strings, not name
     * counts; tempPosition keeps the tapped attachment while a permission request is pending.
     */
    int toDataCount, ccDataCount,tempPosition;
    /**
     * Receives at most one entry: the target address from the intent, captured before
     * updateMessageIsRead overwrites it with the user code.
     */
    List<String> userSenderList = new ArrayList<>();
    boolean showClickableValue=true;
    ImageView msgDetailsSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_message_details);

        initializeViews();
        // Must come before updateToolbar and updateMessageIsRead, which both dereference
        // mMailMessaging, and before updateMessageIsRead so userSenderList keeps the original
        // target address instead of the user code written there later.
        getIntentData();
        updateToolbar();
        addListeners();
        updateMessageIsRead();
        bindMessageDetails();
    }

    private void initializeViews() {
        txtMsgDetailsSubject = findViewById(R.id.msg_details_subject);
        txtMsgDetailsContent = findViewById(R.id.msg_details_content);
        txtMsgDetailsReplyIcon = findViewById(R.id.msg_details_reply_icon);
        txtMailReply = findViewById(R.id.txt_reply);
        msgReply = findViewById(R.id.msg_reply);
        msgForward = findViewById(R.id.msg_forward);
        mRecyclerView = findViewById(R.id.msg_attachment_recycler_view);
        fromTextView = findViewById(R.id.from_text);
        toTextView = findViewById(R.id.to_text_details);
        toShowTextView = findViewById(R.id.to_show_text_view);
        ccTextView = findViewById(R.id.cc_text_details);
        dateTextView = findViewById(R.id.date_text);
        ccTextLinearLayout = findViewById(R.id.cc_text_layout);
        to_text_layout = findViewById(R.id.to_text_layout);
        dateLinearLayout = findViewById(R.id.date_layout);
        ccShowView = findViewById(R.id.cc_view);
        dateView = findViewById(R.id.date_view);
        msg_details_rl_3RelativeLayout = findViewById(R.id.msg_details_rl_3);
    }

    private void updateToolbar() {
        getSupportActionBar().setTitle(mMailMessaging.getEmployee_Name());
    }


    private void addListeners() {
        // One listener shared by five views, dispatching on the clicked view's id.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.to_text_layout:
                        showViewMethod();
                        break;
                    case R.id.cc_text_layout:
                        showViewMethod();
                        break;
                    case R.id.txt_reply:
                        Intent intent22 = new Intent(MessageDetailsActivity.this, MessageSendActivity.class);

                        // Joins userSenderList with commas; a list holding only "E7" yields "E7".
                        // The result replaces the message's target address before the message is
                        // handed to the composer, the same as replySelected.
                        StringBuilder recipentString = new StringBuilder();
                        if(userSenderList != null) {
                            for (String addedTarget : userSenderList) {
                                recipentString.append(addedTarget);
                                if (userSenderList.indexOf(addedTarget) != userSenderList.size() - 1) {
                                    recipentString.append(",");
                                }
                            }
                        }

                        mMailMessaging.setTarget_Address(recipentString.toString());
                        intent22.putExtra(getString(R.string.message_obj), mMailMessaging);
                        intent22.putExtra("Is_From_Msg_Reply", true);
                        PreferenceUtils.setMailRecipentList(MessageDetailsActivity.this, null);
                        startActivity(intent22);
                        break;
                    case R.id.msg_reply:
                        showPopMenu(v);

                        break;
                    case R.id.msg_forward:
                        Intent intent = new Intent(MessageDetailsActivity.this, MessageSendActivity.class);
                        intent.putExtra(getString(R.string.message_obj), mMailMessaging);
                        intent.putExtra("Is_From_Msg_Forward", true);
                        startActivity(intent);
                        break;
                }
            }
        };
        msgReply.setOnClickListener(mOnClickListener);
        msgForward.setOnClickListener(mOnClickListener);
        txtMailReply.setOnClickListener(mOnClickListener);
        to_text_layout.setOnClickListener(mOnClickListener);
        ccTextLinearLayout.setOnClickListener(mOnClickListener);
    }

    /**
     * Toggles on the label's current text. Expanding happens only when the joined To names exceed
     * 3 characters, so a To line of "Bo" (length 2) stays collapsed; collapsing always limits To
     * to one line and hides both the Cc and date rows.
     */
    private void showViewMethod() {
        if (toShowTextView.getText().toString().contains("Show")) {
            // Cc and date rows are only revealed here, when the To line is long enough to expand;
            // Cc stays hidden when no Cc names were joined.
            if (toDataCount > 3) {
                toTextView.setMaxLines(100);
                toShowTextView.setText("Hide");
                dateLinearLayout.setVisibility(View.VISIBLE);
                dateView.setVisibility(View.VISIBLE);
                if (ccDataCount > 0) {
                    ccTextLinearLayout.setVisibility(View.VISIBLE);
                    ccShowView.setVisibility(View.VISIBLE);
                } else {
                    ccTextLinearLayout.setVisibility(View.GONE);
                    ccShowView.setVisibility(View.GONE);
                }
            }
        } else if (toShowTextView.getText().toString().contains("Hide")) {
            toTextView.setMaxLines(1);
            toShowTextView.setText("Show");
            ccTextLinearLayout.setVisibility(View.GONE);
            ccShowView.setVisibility(View.GONE);
            dateLinearLayout.setVisibility(View.GONE);
            dateView.setVisibility(View.GONE);

        }
    }

    /**
     * The only caller passes the msg_reply view, so the forward item is hidden and just reply and
     * reply all remain; taps go to onMenuItemClick.
     */
    private void showPopMenu(View v) {
        PopupMenu popup = new PopupMenu(MessageDetailsActivity.this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.drop_down_msg_details_menu);

        if (v != null && v.getId() == R.id.msg_reply)
            popup.getMenu().findItem(R.id.dropdown_forward).setVisible(false);
        else
            popup.getMenu().findItem(R.id.dropdown_forward).setVisible(true);

        popup.show();
    }

    private void getIntentData() {
        // When the extra is absent, mMailMessaging stays null and bindMessageDetails skips all
        // binding.
        if (getIntent() != null && getIntent().getSerializableExtra(getString(R.string.message_obj)) != null) {
            mMailMessaging = (MailMessaging) getIntent().getSerializableExtra(getString(R.string.message_obj));
            userSenderList.add(mMailMessaging.getTarget_Address());
        }
    }

    private void bindMessageDetails() {
        if (mMailMessaging != null) {
            txtMsgDetailsSubject.setText(mMailMessaging.getSubject());
            // The avatar letter is the first character of the upper-cased sender name, so "anna"
            // shows "A".
            txtMsgDetailsReplyIcon.setText(String.valueOf(mMailMessaging.getEmployee_Name().toUpperCase().charAt(0)));
            // Html.fromHtml parses the markup and toString drops its styling, so the content view
            // shows plain text only.
            txtMsgDetailsContent.setText(Html.fromHtml(mMailMessaging.getMessage_Content()).toString());
            fromTextView.setText(mMailMessaging.getEmployee_Name());
            dateTextView.setText(mMailMessaging.getDate_From());

            // With no agents at all, the To line shows the to_me string instead of names.
            if(mMailMessaging.getLstAgent() != null && mMailMessaging.getLstAgent().size() > 0) {
                StringBuilder toString = new StringBuilder();
                StringBuilder ccString = new StringBuilder();

                for (MessageAgent agent : mMailMessaging.getLstAgent()) {
                    // Matched with contains, and TO is tested first, so a type holding both
                    // substrings counts only as To; types holding neither are ignored.
                    if(agent.getAddressType().contains("TO")) {
                        // Agents whose name equals the sender's name are left out.
                        if(!agent.getEmployeeName().equals(mMailMessaging.getEmployee_Name())) {
                            // A comma goes before each kept name after the first.
                            if(toString.length() > 0) {
                                toString.append(",");
                            }
                            toString.append(agent.getEmployeeName());
                        }
                    } else if(agent.getAddressType().contains("CC")) {
                        if(!agent.getEmployeeName().equals(mMailMessaging.getEmployee_Name())) {
                            if(ccString.length() > 0) {
                                ccString.append(",");
                            }
                            ccString.append(agent.getEmployeeName());
                        }
                    }
                }

                // Example: kept names "Ann" and "Bo" join to "Ann,Bo", giving toDataCount 6.
                toDataCount = toString.length();
                ccDataCount = ccString.length();
                // Empty results leave the layout's existing text in place.
                if (!TextUtils.isEmpty(toString.toString()))
                    toTextView.setText(toString.toString());
                if (!TextUtils.isEmpty(ccString.toString()))
                    ccTextView.setText(ccString.toString());
            }
            else
                toTextView.setText(getString(R.string.to_me));

            setUpAttachmentRecyclerView();
        }
    }

    /**
     * Collects up to five attachment paths, skipping empty ones. A path that already passes
     * URLUtil.isValidUrl is kept as is; any other is placed after the base address and company
     * code, so "a.pdf" with company code "C1" becomes the base followed by "C1/a.pdf". Each call
     * appends to the attachments field.
     */
    public void setUpAttachmentRecyclerView() {

        if (!TextUtils.isEmpty(mMailMessaging.getAttachment_Path1())) {
            if(URLUtil.isValidUrl(mMailMessaging.getAttachment_Path1()))
                attachments.add(mMailMessaging.getAttachment_Path1());
            else {
                String url = "https://attachments.example/" + PreferenceUtils.getCompanyCode(mContext) + "/"+ mMailMessaging.getAttachment_Path1();
                attachments.add(url);
            }
        }
        if (!TextUtils.isEmpty(mMailMessaging.getAttachment_Path2())) {
            if(URLUtil.isValidUrl(mMailMessaging.getAttachment_Path2()))
                attachments.add(mMailMessaging.getAttachment_Path2());
            else {
                    String url = "https://attachments.example/" + PreferenceUtils.getCompanyCode(mContext) + "/"+ mMailMessaging.getAttachment_Path2();
                    attachments.add(url);
            }
        }

        if (!TextUtils.isEmpty(mMailMessaging.getAttachment_Path3()))
        {
            if(URLUtil.isValidUrl(mMailMessaging.getAttachment_Path3()))
                attachments.add(mMailMessaging.getAttachment_Path3());
            else {
                String url = "https://attachments.example/" + PreferenceUtils.getCompanyCode(mContext) + "/"+ mMailMessaging.getAttachment_Path3();
                attachments.add(url);
            }
        }

        if (!TextUtils.isEmpty(mMailMessaging.getAttachment_Path4())){
            if(URLUtil.isValidUrl(mMailMessaging.getAttachment_Path4()))
                attachments.add(mMailMessaging.getAttachment_Path4());
            else {
                String url = "https://attachments.example/" + PreferenceUtils.getCompanyCode(mContext) + "/"+ mMailMessaging.getAttachment_Path4();
                attachments.add(url);
            }
        }

        if (!TextUtils.isEmpty(mMailMessaging.getAttachment_Path5())){
            if(URLUtil.isValidUrl(mMailMessaging.getAttachment_Path5()))
                attachments.add(mMailMessaging.getAttachment_Path5());
            else {
                String url = "https://attachments.example/" + PreferenceUtils.getCompanyCode(mContext) + "/"+ mMailMessaging.getAttachment_Path5();
                attachments.add(url);
            }
        }


        // No attachments hides the list entirely; otherwise an adapter reading the attachments
        // field is attached.
        if (attachments.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            RecyclerView.Adapter adapter = new RecyclerView.Adapter<AttachmentHolder>() {
                @Override
                public AttachmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = getLayoutInflater().inflate(R.layout.attchment_list_item, parent,
                            false);
                    // Uses the activity constructor of AttachmentHolder, the one that fills
                    // imageAttachmentView used below.
                    return new AttachmentHolder(MessageDetailsActivity.this, view);
                }

                @Override
                public void onBindViewHolder(AttachmentHolder holder, final int position) {
                    holder.number_display.setVisibility(View.GONE);
                    holder.asset_name.setVisibility(View.GONE);
                    holder.asset_desc.setVisibility(View.GONE);
                    // The same drawable serves as placeholder while loading and as the image when
                    // loading fails.
                    Ion.with(holder.imageAttachmentView).
                            placeholder(getResources().getDrawable(R.mipmap.ic_before_download)).
                            error(getResources().getDrawable(R.mipmap.ic_before_download)).
                            load(attachments.get(position));
                    holder.imageAttachmentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Without a network connection the tap does nothing and shows no
                            // message.
                            if (NetworkUtils.isNetworkAvailable(mContext)) {
                                // Runtime permission checks exist only from API 23; older versions
                                // download at once.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    if (ContextCompat.checkSelfPermission(
                                            MessageDetailsActivity.this, permission.READ_EXTERNAL_STORAGE)
                                            == PackageManager.PERMISSION_GRANTED) {
                                        downloadFile(attachments, position);
                                    } else {
                                        // Only one pending position is kept, so a second tap
                                        // before the permission answer replaces the first.
                                        tempPosition=position;
                                        requestPermissions(new String[]{permission.READ_EXTERNAL_STORAGE},
                                                987);
                                    }
                                } else {
                                    downloadFile(attachments, position);
                                }
                            }
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return attachments.size();
                }
            };
            // Attachments scroll horizontally in one row.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.setAdapter(adapter);
        }else{
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 987: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the download for the position saved in tempPosition when the request
                    // was made.
                    downloadFile(attachments, tempPosition);
                } else {
                    Toast.makeText(getApplicationContext(), "Pevonia CRM needs to access your storage. Kindly enable the storage access permission " +
                            "under Pevonia CRM App Info settings.", Toast.LENGTH_LONG).show();
                }
            }
            break;
        }
    }

    /**
     * The title is the text after the last slash, so ".../C1/a.pdf" becomes "a.pdf"; a string
     * without a slash gives index -1 + 1 = 0 and keeps the whole string. The full URL serves as
     * the description.
     */
    void downloadFile(ArrayList<String> attachments, int position) {
        if (attachments != null) {
            FileDownloadManager downloadManager = new FileDownloadManager(this);
            downloadManager.setDownloadUrl(attachments.get(position));
            downloadManager.setFileTitle(attachments.get(position).substring(attachments.get(position).lastIndexOf("/") + 1));
            downloadManager.setFileDescription(attachments.get(position));
            downloadManager.downloadTheFile();
        }
    }

    /**
     * Sends read flag 1 for the current message along with company, user and region codes from
     * preferences. Success sets the local copy's read flag to 1; failure is ignored and nothing is
     * shown.
     */
    private void updateMessageIsRead() {
        MailMessageRepository mailMessageRepository = new MailMessageRepository(this);
        mailMessageRepository.SetUpdateMessageIsReadHeader(new MailMessageRepository.UpdateMessageIsReadHeader() {
            @Override
            public void updateIsReadMessageHeaderSuccess(List<MailMessaging> mailMessagings) {
                mMailMessaging.setIsRead(1);
            }

            @Override
            public void updateIsReadMessageHeaderFailure(String error) {
            }
        });

        String companyCode = PreferenceUtils.getCompanyCode(this);
        String employeeCode = PreferenceUtils.getUserCode(this);
        String regionCode = PreferenceUtils.getRegionCode(this);

        // Replaces the target address with the signed-in user code before the update;
        // userSenderList already holds the earlier value, which the reply paths write back later.
        mMailMessaging.setTarget_Address(PreferenceUtils.getUserCode(this));
        mailMessagingList.add(mMailMessaging);
        mailMessageRepository.updateMessageIsReadStatusV61FromAPI(companyCode, employeeCode, regionCode, 1, mailMessagingList);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes this screen; other items fall through to RootActivity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Items not handled here return false, leaving them unconsumed.
        switch (item.getItemId()) {
            case R.id.dropdown_reply:
                replySelected();
                return true;
            case R.id.dropdown_replyAll:
                replyAllSelected();
                return true;
            case R.id.dropdown_forward:
                Intent intentForward = new Intent(MessageDetailsActivity.this, MessageSendActivity.class);
                intentForward.putExtra(getString(R.string.message_obj), mMailMessaging);
                intentForward.putExtra("Is_From_Msg_Forward", true);
                startActivity(intentForward);
                return true;
        }
        return false;
    }

    /**
     * Builds the same recipient string as replySelected; only the Is_From_Msg_Reply_All flag
     * differs, leaving the composer to tell the modes apart.
     */
    private void replyAllSelected() {
        Intent mReply = new Intent(this, MessageSendActivity.class);

        StringBuilder recipentString = new StringBuilder();
        if(null != userSenderList) {
            for (String addedTarget : userSenderList) {
                recipentString.append(addedTarget);
                if (userSenderList.indexOf(addedTarget) != userSenderList.size() - 1) {
                    recipentString.append(",");
                }
            }
        }
        mMailMessaging.setTarget_Address(recipentString.toString());
        mReply.putExtra(getString(R.string.message_obj), mMailMessaging);
        mReply.putExtra("Is_From_Msg_Reply_All", true);
        PreferenceUtils.setMailRecipentList(this, null);

        startActivity(mReply);
    }

    /**
     * Same steps as the txt_reply click path: join userSenderList into the target address, clear
     * the saved recipient list, and open the composer with the Is_From_Msg_Reply flag.
     */
    void replySelected() {
        Intent reply = new Intent(this, MessageSendActivity.class);
        StringBuilder recipentString = new StringBuilder();
        if(userSenderList != null) {
            for (String addedTarget : userSenderList) {
                recipentString.append(addedTarget);
                if (userSenderList.indexOf(addedTarget) != userSenderList.size() - 1) {
                    recipentString.append(",");
                }
            }
        }

        mMailMessaging.setTarget_Address(recipentString.toString());
        reply.putExtra(getString(R.string.message_obj), mMailMessaging);
        reply.putExtra("Is_From_Msg_Reply", true);
        PreferenceUtils.setMailRecipentList(this, null);
        startActivity(reply);
    }
}
