/*
 * Lets a user record a Not Working entry for a date range that starts at the DCR date held in
 * preferences, choosing a To Date in the same month, a type from a spinner and a short reason.
 * Submitting goes one of two ways, chosen by whether the type's name is in a comma-separated
 * privilege value. Listed types take the online path: authenticate the session, post the entry,
 * store the rows the server returns as local DCR headers, then upload pending attachments one at a
 * time before moving on. Other types take the local path: one header per day, at most seven days,
 * after a check for overlap with leaves already applied. Attachments are picked in
 * DCRAttachmentsActivity, and the IS_FROM_ATTACHMENT and LEAVE_OBJECT intent extras read in
 * onResume restore the form.
 */
package com.belvotec.pevonia.dcr.header.leave;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.belvotec.pevonia.API.service.UploadDCRService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.calendar.CalendarActivity;
import com.belvotec.pevonia.db.DCRDoctorVisitAttachmentsRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRLeaveAttachmentsRepository;
import com.belvotec.pevonia.db.LeaveTypeRepository;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.dcr.doctorVisit.DCRAttachmentsActivity;
import com.belvotec.pevonia.home.UploadDcrActivity;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRLeaveMaster;
import com.belvotec.pevonia.models.DCRLeaveTypeOnline;
import com.belvotec.pevonia.models.LeaveTypeModel;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Also acts as the date-set callback for the To Date picker, matched by the "toDate" fragment tag.
 */
public class LeaveActivity extends RootActivity implements DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener {
    private static final LogTracer LOG_TRACER = LogTracer.instance(LeaveActivity.class);
    final Context context = this;
    Spinner spinner;
    ArrayAdapter<LeaveTypeModel> adapter;
    CardView fromDateCV, toDateCV;
    EditText reason;
    LinearLayout attachmentHeaderView;
    /**
     * One limit shared by the length filter and the counter text; the submit check compares
     * against the literal 500 separately.
     */
    int maximum_character = 500;
    /**
     * Only a value above zero makes setLeaveObject delete existing local leave rows for each date
     * before building new ones.
     */
    int dcrId = -1;
    String userCode;
    boolean isProcessed;
    /**
     * Inputs and result of the attachment-required rule worked out in getUserLeaveFromLocalDB:
     * days already on leave before and after the DCR date, the configured threshold, and the
     * selected range length.
     */
    int futureDayLeaveCount;
    int noOfDaysNeedForAttachment;
    int previousDayLeaveCount;
    int totalLeaveCount;
    int dateDiffrernce;
    Button submitButton;
    UserRepository userRepository;
    private TextView fromDate, toDate;
    private TextView reasonText;
    private String currentDate;
    private String startDateStr;
    private String endDateStr;
    String selectedValue;
    String leaveTypeCode;
    List<DCRHeader> dcrHeaderList;
    List<DCRLeaveMaster> leaveAttachmentList;
    /**
     * Copy of leaveAttachmentList that the upload chain indexes with
     * totalPendingAttachmentListCount.
     */
    List<DCRLeaveMaster> mTempLeaveAttachmentList;
    DCRLeaveMaster dcrLeaveMaster;
    /**
     * Comma-separated leave type names that need online validation; stays empty until
     * getLeaveEntryPrivilegeValues runs, and becomes "FALSE" when the privilege is absent.
     */
    private String leaveEntryPriValue = "";
    CardView spinnerCardView;
    ConfigSettingsUtil configSettingsUtil;
    String configDisplayFormat;
    List<DCRLeaveMaster> dcrLeaveAttachmentList;
    DCRLeaveAttachmentsRepository dcrLeaveAttachmentsRepository;
    /**
     * Static, so it is shared by every instance; submit resets it to false before branching.
     */
    public static boolean LEAVEENTRY_FLAG = false;
    LeaveTypeModel selectedLeaveType;
    CardView attachementCardView;
    LinearLayout attachmentDetailsLI, attachmentExpandLI;
    LinearLayout linear_attachment;
    CardView attachment_layout, attachment_details_cv;
    List<DCRLeaveMaster> userLeaveDetailsList;
    Button attachment_modify, attachment_visit_add;
    Button mAttachmentUploadButton;
    TextView more_attachment, attachment_name, attachment_details, attachmentName, attachmentSize;
    ImageView attachmentExpandImageView;
    int mAttachmentDownloadLoopCount = 0;
    List<LeaveTypeModel> leaveTypeModelList;
    boolean isUploading = false;
    boolean showProgressBar = false;
    /**
     * Upload chain counters: totalTempCount is how many attachments are left,
     * totalPendingAttachmentListCount is the index of the next one. Each successful upload moves
     * both by one.
     */
    int totalTempCount = 0;
    int totalPendingAttachmentListCount = 0;
    DCRLeaveMaster dcrLeveObject;
    /**
     * Boxed value read from the intent in each onResume; getBooleanExtra supplies false when the
     * extra is absent.
     */
    Boolean isFromAttachment;
    /**
     * True while the full attachment list is expanded; showMoreAttachments flips it.
     */
    Boolean attachmentExpandFlag = false;
    /**
     * Maximum number of attachments, parsed from config in onCreate; compared with the stored
     * count to show or hide the add button.
     */
    int mAttachmentFileCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups below depend on this layout being set first.
        setMainContentView(R.layout.activity_leave);

        fromDateCV = (CardView) findViewById(R.id.FromDateCard);
        toDateCV = (CardView) findViewById(R.id.ToDateCard);
        fromDate = (TextView) findViewById(R.id.txt_from_date);
        toDate = (TextView) findViewById(R.id.txt_to_date);
        reason = (EditText) findViewById(R.id.edit_reason);
        reasonText = (TextView) findViewById(R.id.edit_count);
        submitButton = (Button) findViewById(R.id.submit_button);
        spinner = (Spinner) findViewById(R.id.Spinner);
        attachmentHeaderView = (LinearLayout) findViewById(R.id.attachment_visit_header);
        attachementCardView = (CardView) findViewById(R.id.attachment_details_cv);
        attachmentName = (TextView) findViewById(R.id.attachment_name);
        attachmentSize = (TextView) findViewById(R.id.attachment_details);
        attachmentDetailsLI = (LinearLayout) findViewById(R.id.attachment_details_ll);
        spinnerCardView = (CardView) findViewById(R.id.spinner_cv);
        // Built in code rather than found in the layout; it holds the rows of the expanded
        // attachment list and is added to and removed from attachmentDetailsLI.
        attachmentExpandLI = new LinearLayout(this);

        configSettingsUtil = new ConfigSettingsUtil(LeaveActivity.this);
        // Both date labels hold text in this format, and setLeaveObject, onDateSet and the payload
        // builder parse them with the same pattern. A format change therefore has to reach every
        // one of them.
        configDisplayFormat = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        dcrLeaveMaster = new DCRLeaveMaster();
        dcrLeaveAttachmentsRepository = new DCRLeaveAttachmentsRepository(LeaveActivity.this);

        attachmentExpandImageView = (ImageView) findViewById(R.id.attachment_expand);

        //Getting Privilege values
        getLeaveEntryPrivilegeValues();
        // Integer.parseInt throws NumberFormatException if the attachment-count config value is
        // null or not numeric, and that would stop onCreate.
        getAttachmentConfigDetails();

        userRepository = new UserRepository(LeaveActivity.this);

        leaveTypeModelList = new ArrayList<>();
        spinner.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        // Placeholder row at position 0. Submit rejects it by its exact name, and
        // getPositionByCategory falls back to it when no code matches.
        LeaveTypeModel defaultLeave = new LeaveTypeModel();
        defaultLeave.setLeave_Type_Name("Select Not Working Type");
        leaveTypeModelList.add(defaultLeave);

        adapter = new ArrayAdapter<LeaveTypeModel>(LeaveActivity.this, android.R.layout.simple_spinner_dropdown_item, leaveTypeModelList);
        // The adapter already exists so that the repository callback can append types after the
        // placeholder and call notifyDataSetChanged on it.
        loadLeaveTypes();
        spinner.setAdapter(adapter);

        // From Date is always the DCR date, converted from dd-MMM-yyyy to the configured display
        // format. Only the To Date has a picker.
        startDateStr = DateHelper.getDisplayFormatFromConfig(PreferenceUtils.getDCRDate(LeaveActivity.this), "dd-MMM-yyyy", configDisplayFormat);
        fromDate.setText(startDateStr);

        // Kept in dd-MM-yyyy; each saved header converts it to DB format as its entered date.
        currentDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        userCode = PreferenceUtils.getUserCode(context);

        spinnerCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prompts only while the To label still shows the "To" placeholder. An empty label
                // or a real date lets the tap do nothing.
                if (!TextUtils.isEmpty(toDate.getText().toString()) && toDate.getText().toString().equalsIgnoreCase("To")) {
                    showMessagebox(LeaveActivity.this, "Please select To Date", null, true);
                }
            }
        });
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Shows the live count against the limit; for example, 12 typed characters display
                // "12/500".
                reasonText.setText(String.valueOf(s.length()) + "/" + maximum_character);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        reason.addTextChangedListener(watcher);
        reason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maximum_character), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An empty source is what a deletion inserts, so it passes; otherwise backspace
                // would be blocked.
                if (source.equals("")) {
                    return source;
                }
                // The whole inserted chunk must match. Pasting "ok!" is dropped entirely because
                // "!" is outside letters, digits, hyphen, dot, comma, underscore and space.
                if (source.toString().matches("[a-zA-Z0-9-.,_ ]+")) {
                    return source;
                }
                return "";
            }
        }
        });

        toDateCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the DCR date and uses it as the minimum, so the To Date can
                // never be before the From Date. onDateSet then limits it to the same month.
                String dcrDate = PreferenceUtils.getDCRDate(LeaveActivity.this);
                Calendar minDate = Calendar.getInstance();
                minDate.setTime(DateHelper.convertStringToDate(dcrDate, "dd-MMM-yyyy"));
                Calendar now = Calendar.getInstance();
                now.setTime(DateHelper.convertStringToDate(dcrDate, "dd-MMM-yyyy"));
                DatePickerDialog dpd = DatePickerDialog.newInstance(LeaveActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dpd.setMinDate(minDate);
                dpd.setThemeDark(false);
                dpd.vibrate(false);
                dpd.show(getFragmentManager(), "toDate");
            }
        });

        // This listener is the one that keeps selectedLeaveType up to date; submit, the payload
        // builder and the attachment screens all read that field.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    selectedLeaveType = (LeaveTypeModel) parent.getItemAtPosition(position);
                } catch (Exception ex) {
                    LOG_TRACER.e(ex);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so a second tap cannot start a second save. Every early return
                // below, and every failure callback later, enables it again.
                submitButton.setEnabled(false);
                String reasonTxt = LeaveActivity.this.reason.getText().toString();
                String toDateStr = toDate.getText().toString();
                // The order of checks sets which message appears: To Date empty, then the "To"
                // placeholder, then the leave type, then the reason empty, then the reason too
                // long (both after trimming).
                if (TextUtils.isEmpty(toDateStr)) {
                    showMessagebox(LeaveActivity.this, "Please select To Date", null, true);
                    submitButton.setEnabled(true);
                    return;
                }
                if (toDateStr.equalsIgnoreCase("To")) {
                    showMessagebox(LeaveActivity.this, "Please select To Date", null, true);
                    submitButton.setEnabled(true);
                    return;
                }
                if (selectedLeaveType == null || selectedLeaveType.getLeave_Type_Name().equalsIgnoreCase("Select Not Working Type")) {
                    showMessagebox(LeaveActivity.this, "Please select Not Working Type", null, true);
                    submitButton.setEnabled(true);
                    return;
                }
                if (reasonTxt.trim().length() == 0) {
                    showMessagebox(LeaveActivity.this, "Please enter reason", null, true);
                    submitButton.setEnabled(true);
                    return;
                }

                if (reasonTxt.trim().length() > 500) {
                    showMessagebox(LeaveActivity.this, "You have entered more than 500 characters in reason control.", null, true);
                    submitButton.setEnabled(true);
                    return;
                }

                LEAVEENTRY_FLAG = false;
                // Types named in the privilege go online and need a live session. All other types
                // are saved locally through setLeaveObject.
                if (leaveTypeValidationApplicable()) {
                    if (NetworkUtils.isNetworkAvailable(context)) {

                        UserRepository.UserAuthenticationWithSessionIdAPICallBackListener authenticationListener = new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                            @Override
                            public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> users) {
                                // An empty or null user list counts as failed authentication.
                                if (users != null && users.size() > 0) {

                                    showProgressDialog("Saving Not Working Details");
                                    // The progress dialog stays up across the server post, the
                                    // local save and the attachment uploads; each failure branch
                                    // along that chain hides it.
                                    LeaveActivity.this.getLeaveDetailsOnline();

                                } else {
                                    submitButton.setEnabled(true);
                                    LeaveActivity.this.showMessagebox(LeaveActivity.this, "Authentication Failed. Please check and retry.", null, true);
                                }

                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String message) {
                                LeaveActivity.this.submitButton.setEnabled(true);
                                AppUtil.userAuthenticationDialog(LeaveActivity.this);
                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String message) {
                                LeaveActivity.this.submitButton.setEnabled(true);
                                AppUtil.userAuthenticationPasswordDialog(LeaveActivity.this);
                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdFailureCB(String message) {
                                LeaveActivity.this.submitButton.setEnabled(true);
                                LeaveActivity.this.showMessagebox(LeaveActivity.this, message, null, true);
                            }
                        };

                        // The listener has to be registered before the check, because the result
                        // arrives only through it.
                        userRepository.setListner(authenticationListener);
                        userRepository.checkUserExistsWithSessionID();
                    } else {
                        // Without a network the button is simply enabled again and no message is
                        // shown.
                        LeaveActivity.this.submitButton.setEnabled(true);
                    }
                } else {
                    setLeaveObject();
                }
            }
        });

        // Pre-fills the form when a leave already exists for this DCR date.
        getLeaveDetails();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any progress dialog left over from before the activity was paused.
        hideProgressDialog();
        isFromAttachment = getIntent().getBooleanExtra("IS_FROM_ATTACHMENT", false);
        dcrLeveObject = (DCRLeaveMaster) getIntent().getSerializableExtra("LEAVE_OBJECT");
        // On a return from the attachment screen, LEAVE_OBJECT has to be present: its To Date
        // (yyyy-MM-dd) and type code restore the form before the stored attachments are shown.
        if (isFromAttachment) {
            configDisplayFormat = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
            toDate.setText(DateHelper.getDisplayFormatFromConfig(dcrLeveObject.getTo_Date(), "yyyy-MM-dd", configDisplayFormat));
            spinner.setSelection(getPositionByCategory(dcrLeveObject.getLeave_Type_Code()));
            getLeaveAttachmentFromLocalDB();
        } else {
            // Any other resume removes locally stored leave attachments for the DCR date, so a
            // fresh entry does not carry over files from an abandoned one.
            dcrLeaveAttachmentsRepository.deleteLeaveAttachment(PreferenceUtils.getDCRDate(LeaveActivity.this));
        }
    }

    // Get Attachment details from Local DB
    private void getLeaveAttachmentFromLocalDB() {
        DCRLeaveAttachmentsRepository.GetDCRLeaveAttachments onResult = new DCRLeaveAttachmentsRepository.GetDCRLeaveAttachments() {
            @Override
            public void GetDCRLeaveAttachmentsSuccess(List<DCRLeaveMaster> attachments) {
                // An empty or null result leaves the attachment area as it was, and a failure is
                // ignored.
                if (attachments != null && attachments.size() > 0) {
                    dcrLeaveAttachmentList = new ArrayList<>(attachments);
                    onBindLeaveAttachments();
                }
            }

            @Override
            public void GetDCRLeaveAttachmentsFailure(String message) {

            }
        };
        dcrLeaveAttachmentsRepository.setGetDCRLeaveAttachments(onResult);
        dcrLeaveAttachmentsRepository.getLeaveAttachmentListFromDB(PreferenceUtils.getDCRDate(LeaveActivity.this));
    }


    /**
     * Shows the add-attachment header when the leave, counted with the same type on consecutive
     * days around the DCR date, reaches the Document_Num_Days threshold from the first stored row.
     * For example, with a threshold of 3, one day of leave before and one after give 1 + 1 + 1 =
     * 3, so the header appears. A selected range of at least 3 days also shows it.
     */
    private void getUserLeaveFromLocalDB(String fromDate) {


        DCRLeaveAttachmentsRepository.GetLeaveDetails onResult = new DCRLeaveAttachmentsRepository.GetLeaveDetails() {
            @Override
            public void GetLeaveDetailsSuccess(List<DCRLeaveMaster> leaveDetails) {
                if (leaveDetails != null && leaveDetails.size() > 0) {
                    userLeaveDetailsList = new ArrayList<>(leaveDetails);
                    if (userLeaveDetailsList != null && userLeaveDetailsList.size() > 0) {
                        if (!TextUtils.isEmpty(userLeaveDetailsList.get(0).getDocument_Num_Days())) {

                            previousDayLeaveCount = getPreviousConsecutiveDaysForLeave(PreferenceUtils.getDCRDate(LeaveActivity.this), userLeaveDetailsList);
                            futureDayLeaveCount = getFutureConsecutiveDaysForLeave(PreferenceUtils.getDCRDate(LeaveActivity.this), userLeaveDetailsList);
                            totalLeaveCount = previousDayLeaveCount + 1 + futureDayLeaveCount;
                            // Integer.valueOf throws on a non-numeric value; this is outside any
                            // try, so such a value stops the callback.
                            noOfDaysNeedForAttachment = Integer.valueOf(userLeaveDetailsList.get(0).getDocument_Num_Days());
                            dateDiffrernce = checkDifferenceForFromToDates();
                            // Once the attachment card is visible, the add header stays hidden
                            // whatever the counts are.
                            if (attachementCardView.getVisibility() != View.VISIBLE) {
                                if (noOfDaysNeedForAttachment <= totalLeaveCount) {
                                    attachmentHeaderView.setVisibility(View.VISIBLE);
                                } else if (dateDiffrernce >= noOfDaysNeedForAttachment) {
                                    attachmentHeaderView.setVisibility(View.VISIBLE);
                                } else {
                                    attachmentHeaderView.setVisibility(View.GONE);
                                }
                            } else {
                                attachmentHeaderView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void GetLeaveDetailsFailure(String message) {

                Log.d("getUserLeaveFromLocalDB", message);

            }
        };

        dcrLeaveAttachmentsRepository.setGetLeaveDetails(onResult);
        // An empty From Date skips the query entirely and only logs.
        if (!TextUtils.isEmpty(fromDate))
            dcrLeaveAttachmentsRepository.getLeaveDetailsFromDB(fromDate, PreferenceUtils.getUserCode(LeaveActivity.this));
        else
            Log.d("getLeave_Type_Code()", "null");
    }

    private void onBindLeaveAttachments() {
        if (dcrLeaveAttachmentList != null && dcrLeaveAttachmentList.size() > 0) {
            attachmentHeaderView.setVisibility(View.GONE);
            attachementCardView.setVisibility(View.VISIBLE);

            // The add button stays visible while the stored count is below the configured maximum.
            // With a maximum of 3 and 2 files stored it shows; with 3 stored it is INVISIBLE, so
            // it still keeps its space.
            if (previousLeaveAttachmentCount() < getConfigAttachmentFileCount()) {
                findViewById(R.id.attachment_visit_add).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.attachment_visit_add).setVisibility(View.INVISIBLE);
            }

            // Shows only the first attachment; the text after the last "/" turns a stored path
            // into a file name.
            if (dcrLeaveAttachmentList.get(0).getUploaded_File_Name() != null)
                attachmentName.setText(dcrLeaveAttachmentList.get(0).getUploaded_File_Name().substring(dcrLeaveAttachmentList.get(0).getUploaded_File_Name().lastIndexOf("/") + 1).toString());
            if (dcrLeaveAttachmentList.get(0).getAttachment_Size() != null)
                attachmentSize.setText(String.valueOf(dcrLeaveAttachmentList.get(0).getAttachment_Size()));
            else
                attachmentSize.setText(R.string.not_available_text);

            // With one file there is nothing more to expand, so the "more" link and the expand
            // icon are hidden.
            if (dcrLeaveAttachmentList.size() == 1) {
                findViewById(R.id.more_attachment).setVisibility(View.GONE);
                attachmentExpandImageView.setVisibility(View.GONE);
            }
        } else {
            // This removes the card's child views for good; a later bind does not rebuild them.
            attachementCardView.removeAllViews();
        }
    }

    /**
     * Toggles between the one-line summary and a full list. Expanding adds a name row and a size
     * row for every attachment. Collapsing clears those rows and detaches the container, so the
     * next expand rebuilds the list without duplicates.
     */
    public void showMoreAttachments(View v) {
        if (dcrLeaveAttachmentList.size() == 1)
            return;
        if (!attachmentExpandFlag) {
            attachmentExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            attachmentExpandLI.setOrientation(LinearLayout.VERTICAL);
            TextView details[] = new TextView[dcrLeaveAttachmentList.size()];
            int i = 0;
            for (final DCRLeaveMaster value : dcrLeaveAttachmentList) {
                TextView textView = new TextView(this);
                textView.setText(value.getUploaded_File_Name().substring(value.getUploaded_File_Name().lastIndexOf("/") + 1).toString());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setPadding(0, 12, 0, 0);
                attachmentExpandLI.addView(textView);
                details[i] = textView;

                TextView sizeTextView = new TextView(this);
                if (value.getAttachment_Size() != null)
                    sizeTextView.setText(String.valueOf(value.getAttachment_Size()));
                else
                    sizeTextView.setText(R.string.not_available_text);
                sizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                sizeTextView.setPadding(0, 10, 0, 0);
                attachmentExpandLI.addView(sizeTextView);
                details[i] = sizeTextView;
                i++;
            }
            attachmentDetailsLI.addView(attachmentExpandLI);
            findViewById(R.id.more_attachment).setVisibility(View.GONE);
            findViewById(R.id.attachment_first_ll).setVisibility(View.GONE);
            attachmentExpandImageView.setImageResource(R.mipmap.ic_expand_less_black_24dp);
            attachmentExpandFlag = true;
        } else {
            findViewById(R.id.more_attachment).setVisibility(View.VISIBLE);
            findViewById(R.id.attachment_first_ll).setVisibility(View.VISIBLE);
            attachmentExpandImageView.setImageResource(R.mipmap.ic_expand_more_black_24dp);
            attachmentExpandLI.removeAllViews();
            attachmentDetailsLI.removeView(attachmentExpandLI);
            attachmentExpandFlag = false;
        }
    }

    private void getLeaveDetails() {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(LeaveActivity.this);
        DCRHeaderRepository.GetDCRHeaderCB onResult = new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> headers) {
                if (headers != null && headers.size() > 0) {
                    fillLeaveDetails(headers);
                }
            }

            @Override
            public void getDCRHeaderFailureCB(String message) {
                Toast.makeText(getApplicationContext(), "Problem in Getting Header Details", Toast.LENGTH_SHORT).show();
            }
        };
        dcrHeaderRepository.SetDCRHeaderCB(onResult);
        // Looks up headers for this user on the DCR date, converted to DB format. Only a non-empty
        // result pre-fills the form.
        dcrHeaderRepository.getLeaveDetailsBasedOnDate(userCode, DateHelper.getDBFormat(PreferenceUtils.getDCRDate(LeaveActivity.this), "dd-MMM-yyyy"), 0);
    }

    private void fillLeaveDetails(List<DCRHeader> header) {
        // An existing leave loads as a single day, so To Date is set to the DCR date.
        toDate.setText(DateHelper.getDisplayFormatFromConfig(PreferenceUtils.getDCRDate(LeaveActivity.this), "dd-MMM-yyyy", configDisplayFormat));
        reason.setText(header.get(0).get_Reason());
        // The match runs against leaveTypeModelList as it is now. If the types have not loaded
        // yet, only the placeholder is there and position 0 is selected.
        spinner.setSelection(getPositionByCategory(header.get(0).getLeave_Type_Code()));
    }

    /**
     * Case-insensitive linear search on the leave type code. A null or empty code, or no match,
     * returns 0, the placeholder.
     */
    int getPositionByCategory(String leaveCode) {
        for (int position = 0; position < leaveTypeModelList.size(); position++) {
            if (!TextUtils.isEmpty(leaveCode) && leaveCode.equalsIgnoreCase(leaveTypeModelList.get(position).getLeave_Type_Code())) {
                return position;
            }
        }
        return 0;
    }

    private void getLeaveEntryPrivilegeValues() {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(LeaveActivity.this);
        leaveEntryPriValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.LEAVE_ENTRY_VALIDATION_REQUIRED_LEAVES.name());
        if (leaveEntryPriValue == null) {
            // "FALSE" matches a type only if one is named FALSE, ignoring case, so with no
            // privilege no type takes the online path.
            leaveEntryPriValue = "FALSE";
        }
    }

    /**
     * Compares the selected type's name, not its code, with each comma-separated entry,
     * case-insensitively and without trimming. "Sick, Casual" therefore matches "Sick" but not
     * "Casual", because the second entry is " Casual". It needs selectedLeaveType to be non-null,
     * which submit checks first.
     */
    public boolean leaveTypeValidationApplicable() {
        if (!TextUtils.isEmpty(leaveEntryPriValue)) {
            String[] priVal = leaveEntryPriValue.split(",");
            for (String Str : priVal) {
                if (Str.equalsIgnoreCase(selectedLeaveType.getLeave_Type_Name())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void loadLeaveTypes() {
        LeaveTypeRepository leaveRepository = new LeaveTypeRepository(this);
        LeaveTypeRepository.GetLeaveTypeCB onResult = new LeaveTypeRepository.GetLeaveTypeCB() {
            @Override
            public void getLeaveTypeSuccessCB(List<LeaveTypeModel> results) {
                // Appended after the placeholder, so position 0 keeps the prompt row.
                leaveTypeModelList.addAll(results);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void getLeaveTypeFailureCB(String message) {
                Toast.makeText(LeaveActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        };

        leaveRepository.SetLeaveTypeCB(onResult);
        leaveRepository.GetLeaveTypes(PreferenceUtils.getCompanyCode(this), DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy"));

    }

    /**
     * Returns true when the date is the same as or before the minimum, and false when it is later
     * or when either string fails to parse with the given format.
     */
    private boolean isValidDate(String dateToValidate, String mindate, String sourceFormat) {
        boolean status = true;
        SimpleDateFormat sdf = new SimpleDateFormat(sourceFormat);
        try {
            Date minDate = sdf.parse(mindate);
            Date date = sdf.parse(dateToValidate);
            if (date.after(minDate)) {
                status = false;
            }
        } catch (ParseException e) {
            Log.d(TAG, "Error while parsing the date : " + e.getMessage());
            status = false;
        }
        return status;
    }

    /**
     * Local save path: turns the From-To range into one header per day and inserts them all, after
     * rejecting ranges over seven days and any date that already has a leave. A parse failure
     * leaves a date null, and the exception that follows is only logged by the outer catch.
     */
    private void setLeaveObject() {
        try {

            boolean isSevenDaysAllowed = false;
            List<DCRHeader> leaveList = new ArrayList<>();
            List<Date> dates = new ArrayList<Date>();
            endDateStr = toDate.getText().toString();
            String str_date = startDateStr;
            String end_date = endDateStr;

            DateFormat formatter;

            formatter = new SimpleDateFormat(configDisplayFormat);
            DateFormat DBFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = null;
            Date endDate = null;
            try {
                startDate = formatter.parse(str_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                endDate = formatter.parse(end_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long endTime = endDate.getTime();
            long curTime = startDate.getTime();
            int count = 0;
            // Walks the range a day at a time. A full week fills dates with seven entries; an
            // eighth day sets the flag and the whole save is refused. 1000 * 60 * 60 * 24 is
            // 86,400,000 ms and fits in an int.
            while (curTime <= endTime) {
                count++;
                if (count > 7) {
                    isSevenDaysAllowed = true;
                    break;
                }
                dates.add(new Date(curTime));
                curTime += 1000 * 60 * 60 * 24;
            }
            final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(LeaveActivity.this);
            if (!isSevenDaysAllowed) {
                // Cleared first so the null check below can tell whether getLeaves delivered a
                // list. That depends on the repository calling back before getAppliedLeaves
                // returns; if it has not, the submit ends here with the button enabled again.
                dcrHeaderList = null;
                getLeaves(leaveList);
                if (dcrHeaderList == null) {
                    submitButton.setEnabled(true);
                    return;
                }
                try {
                    for (int i = 0; i < dates.size(); i++) {
                        Date lDate = dates.get(i);
                        String ds = DBFormatter.format(lDate);
                        DCRHeader leave = new DCRHeader();
                        leave.setDCR_Actual_Date(ds);
                        if (dcrId > 0) {
                            // Deletion runs inside the loop before the overlap check for the same
                            // date, so earlier dates in the range are already deleted if a later
                            // date conflicts.
                            dcrHeaderRepository.deleteLeaveByDcrDate(ds);
                        }

                        leave.setDCR_Entered_Date(DateHelper.getDBFormat(currentDate, "dd-MM-yyyy"));
                        // Status 1 and flag 3 mark the row as a leave entry; the online path sets
                        // the same values.
                        leave.setDCRStatus(1);
                        leave.setRegion_Code(PreferenceUtils.getRegionCode(LeaveActivity.this));
                        leave.setFlag(3);
                        leave.setLeaveTypeCode(selectedLeaveType.getLeave_Type_Code());
                        leave.setReason(reason.getText().toString());
                        leaveList.add(leave);

                        for (DCRHeader dcrHeader : dcrHeaderList) {
                            // Any already-applied leave on the same DB-format date stops the whole
                            // save before anything is inserted.
                            if (dcrHeader.getDCR_Actual_Date().equalsIgnoreCase(leave.getDCR_Actual_Date())) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LeaveActivity.this);

                                alertDialogBuilder.setTitle("Not Working Message");
                                alertDialogBuilder.setMessage("One or more Not Workings have been applied in this period by you.Hence, you cannot apply any Not Working for this selected period. Please check your calender.");

                                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                alertDialogBuilder.create();

                                alertDialogBuilder.show();
                                submitButton.setEnabled(true);
                                return;
                            }
                        }

                    }
                } catch (Exception e) {
                    // An exception here is logged and the insert below still runs with the rows
                    // built so far.
                    Log.d("setLeaveObject()", e.getMessage());
                }
                DCRHeaderRepository.InsertOrUpdateDCRHeaderCB onResult = new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
                    @Override
                    public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int result) {
                        Log.d("Inserted Successfully", "" + result);
                        // The next screen depends on the auto-sync privilege: the upload screen
                        // when DCR is listed, otherwise the calendar. This activity is not
                        // finished on this path.
                        if (checkAutoSyncEnabled()) {
                            Toast.makeText(getApplicationContext(), "Not Working applied successfully", Toast.LENGTH_LONG).show();
                            Intent in = new Intent(LeaveActivity.this, UploadDcrActivity.class);
                            startActivity(in);
                        } else {
                            Toast.makeText(getApplicationContext(), "Not Working applied successfully", Toast.LENGTH_LONG).show();
                            Intent in = new Intent(LeaveActivity.this, CalendarActivity.class);
                            startActivity(in);
                        }
                    }

                    @Override
                    public void getDCRInsertOrUpDateDCRHeaderFailureCB(String message) {
                        Log.d("Error in insert", message);
                        submitButton.setEnabled(true);
                        showMessagebox(LeaveActivity.this, message, null, true);
                    }
                };
                dcrHeaderRepository.SetInsertOrUpdateDCRHeaderCB(onResult);
                dcrHeaderRepository.DCRLeaveEntryInsert(leaveList);
            } else {
                showMessagebox(LeaveActivity.this, "Not Working period should not exceed more than 7 days", null, true);
                submitButton.setEnabled(true);
                return;
            }

        } catch (Exception e) {
            Log.d("setLeaveObject()", e.getMessage());
        }
    }

    /**
     * Online path, second step: stores each row the server returned as a local header, taking the
     * server's date and DCR code and the screen's type and reason. Only after a successful insert
     * does the attachment upload start.
     */
    public void SaveLeaveDetailsLocalOnlineMode(List<DCRLeaveTypeOnline> leaveList) {
        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(LeaveActivity.this);
        List<DCRHeader> lstDcrLeaveHeader = new ArrayList<>();
        for (DCRLeaveTypeOnline dcrLeaveTypeOnline : leaveList) {
            DCRHeader leave = new DCRHeader();
            leave.setDCR_Actual_Date(dcrLeaveTypeOnline.getLeaveDCRDate());
            leave.setDCR_Entered_Date(DateHelper.getDBFormat(currentDate, "dd-MM-yyyy"));
            leave.setDCRStatus(1);
            leave.setRegion_Code(PreferenceUtils.getRegionCode(LeaveActivity.this));
            leave.setFlag(3);
            leave.setDCR_Code(dcrLeaveTypeOnline.getDCR_Code());
            leave.setLeaveTypeCode(selectedLeaveType.getLeave_Type_Code());
            leave.setReason(reason.getText().toString());
            lstDcrLeaveHeader.add(leave);
        }

        DCRHeaderRepository.InsertOrUpdateDCRHeaderCB onResult = new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
            @Override
            public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int result) {
                Log.d("Inserted Successfully", "" + result);
                getAppliedDCRAttachment();
            }

            @Override
            public void getDCRInsertOrUpDateDCRHeaderFailureCB(String message) {
                Log.d("Error in insert", message);
                hideProgressDialog();
                submitButton.setEnabled(true);
                showMessagebox(LeaveActivity.this, message, null, true);
            }
        };
        dcrHeaderRepository.SetInsertOrUpdateDCRHeaderCB(onResult);
        dcrHeaderRepository.DCRLeaveEntryInsert(lstDcrLeaveHeader);
    }

    /**
     * Loads every applied leave into dcrHeaderList through the callback. The leaveList parameter
     * is not read here.
     */
    private void getLeaves(final List<DCRHeader> leaveList) {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(LeaveActivity.this);
        DCRHeaderRepository.GetDCRHeaderCB onResult = new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> headers) {
                dcrHeaderList = headers;
            }

            @Override
            public void getDCRHeaderFailureCB(String message) {
                Toast.makeText(getApplicationContext(), "Problem in Getting Header Details", Toast.LENGTH_SHORT).show();
            }
        };
        dcrHeaderRepository.SetDCRHeaderCB(onResult);
        dcrHeaderRepository.getAppliedLeaves();
    }

    /**
     * Online path, first step: posts the built payload with company and user codes from
     * preferences. On success the server's rows go to SaveLeaveDetailsLocalOnlineMode; on failure
     * the dialog closes and the button is enabled again.
     */
    private void getLeaveDetailsOnline() {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(LeaveActivity.this);

        DCRHeaderRepository.GetDCRLeaveTypeOnlineCB onResult = new DCRHeaderRepository.GetDCRLeaveTypeOnlineCB() {
            @Override
            public void getDCRLeaveTypeOnlineSuccessCB(List<DCRLeaveTypeOnline> leaves) {
                LeaveActivity.this.SaveLeaveDetailsLocalOnlineMode(leaves);

            }

            @Override
            public void getDCRLeaveTypeOnlineFailureCB(String message) {
                submitButton.setEnabled(true);
                hideProgressDialog();
                showMessagebox(LeaveActivity.this, message, null, true);

            }
        };


        dcrHeaderRepository.SetDCRLeaveTypeOnlineCB(onResult);
        String companyCode = PreferenceUtils.getCompanyCode(this);
        String userCode = PreferenceUtils.getUserCode(this);
        DCRLeaveTypeOnline dcrLeaveTypeOnlinePostData = new DCRLeaveTypeOnline();
        dcrHeaderRepository.leaveDetailsOnline(companyCode, userCode, setDCRLeaveTypeOnlinePostData());

    }

    /**
     * Builds the server payload. Both dates go from the display format to DB format, status is 1,
     * and the source and version strings identify the app build. It also stores the type code in
     * leaveTypeCode.
     */
    private DCRLeaveTypeOnline setDCRLeaveTypeOnlinePostData() {
        DCRLeaveTypeOnline dcrLeaveTypeOnline = new DCRLeaveTypeOnline();

        leaveTypeCode = selectedLeaveType.getLeave_Type_Code();
        dcrLeaveTypeOnline.setLeave_Type_Code(leaveTypeCode);
        dcrLeaveTypeOnline.setLeave_Type_Name(selectedLeaveType.getLeave_Type_Name());
        dcrLeaveTypeOnline.setStart_Date(DateHelper.getDBFormat(fromDate.getText().toString(), configDisplayFormat));
        dcrLeaveTypeOnline.setEnd_Date(DateHelper.getDBFormat(toDate.getText().toString(), configDisplayFormat));
        dcrLeaveTypeOnline.setReason(reason.getText().toString());
        dcrLeaveTypeOnline.setDCR_Status(1);
        dcrLeaveTypeOnline.setSource_Of_Entry("ANDROID");
        dcrLeaveTypeOnline.setVersionName(getString(R.string.versionName));
        dcrLeaveTypeOnline.setVersionCode(getString(R.string.versionCode));


        // Get Leave Attachment Details from Local DB and set this to Object.
        List<DCRLeaveMaster> mListDCRAttachment = dcrLeaveAttachmentsRepository.getDCRLeaveAttachmentsToUpload(DateHelper.getDisplayFormat(fromDate.getText().toString(), configDisplayFormat));
        // Attachments with a null file name are left out. The rest have their stored path cut down
        // to the bare file name on the objects returned by the repository.
        if (mListDCRAttachment != null && mListDCRAttachment.size() > 0) {
            List<DCRLeaveMaster> mTempLeavesList = new ArrayList<>();
            for (DCRLeaveMaster leaveMaster : mListDCRAttachment) {
                if (leaveMaster.getUploaded_File_Name() != null) {
                    leaveMaster.setUploaded_File_Name(leaveMaster.getUploaded_File_Name().substring(leaveMaster.getUploaded_File_Name().lastIndexOf("/") + 1).toString());
                    mTempLeavesList.add(leaveMaster);
                }
            }
            dcrLeaveTypeOnline.setLstLeaveAttachments(mTempLeavesList);
        }
        return dcrLeaveTypeOnline;
    }


    /**
     * True only when the AUTO_SYNC_ENABLED_FOR privilege lists "DCR" in any case. For example,
     * "TP,dcr" gives true, while "TP" or an empty or null value gives false.
     */
    public boolean checkAutoSyncEnabled() {
        boolean isAutoSyncNeeded;
        // Get Privilage Information
        PrivilegeUtil privUtil = new PrivilegeUtil(LeaveActivity.this);
        String sAutoSyncEnabledFor = privUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.AUTO_SYNC_ENABLED_FOR.name());

        if (!TextUtils.isEmpty(sAutoSyncEnabledFor)) {
            String[] arrAutoSyncEnabledFor = sAutoSyncEnabledFor.split(",");
            for (String autoSyncEnabledFor : arrAutoSyncEnabledFor) {
                if (autoSyncEnabledFor.equalsIgnoreCase("DCR")) {
                    isAutoSyncNeeded = true;
                    return isAutoSyncNeeded;
                }
            }
        } else if(TextUtils.isEmpty(sAutoSyncEnabledFor)) {
            return false;
        }
        return false;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        switch (view.getTag()) {
            case "toDate":
                Calendar cal = Calendar.getInstance();
                cal.set(year, monthOfYear, dayOfMonth);
                String currentDateValue = DateHelper.getDBFormat(PreferenceUtils.getDCRDate(LeaveActivity.this), "dd-MMM-yyyy");
                String[] currentDateArray = currentDateValue.split("-");
                // The DCR date in DB format splits on "-" into year first and month second. The
                // picker's monthOfYear is zero-based, so a month-3 DCR date matches a pick with
                // monthOfYear 2.
                int currentYear = Integer.parseInt(currentDateArray[0]);
                int currentMonth = Integer.parseInt(currentDateArray[1]);
                // The To Date has to stay in the same month as the DCR date
                if (currentYear == year && currentMonth == (monthOfYear + 1)) {
                    SimpleDateFormat sourceFormat = new SimpleDateFormat(configDisplayFormat);
                    toDate.setText(sourceFormat.format(cal.getTime()));
                    // endDateStr is kept equal to the label, including the empty string when the
                    // pick is refused.
                    endDateStr = toDate.getText().toString();
                } else {
                    // A pick in another month clears the To Date, so submit will stop at the
                    // empty-date check.
                    toDate.setText("");
                    endDateStr = toDate.getText().toString();
                    showErrorDialog("Please select the 'To Date' in same month");
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The Up button goes to the calendar instead of the previous screen.
            gotoCalendarActivity(getApplicationContext());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public static void gotoCalendarActivity(Context context) {
        Intent intent = new Intent(context, CalendarActivity.class);
        // NEW_TASK is required because the callers pass an application context, not an activity.
        // CLEAR_TOP drops any activities stacked above an existing calendar.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // On selecting a spinner item
        if (position >= 0) {
            // Stores the item's display text in selectedValue; selectedLeaveType is not changed
            // here.
            selectedValue = parent.getItemAtPosition(position).toString();
        } else {
            spinner.setPrompt("Select a Not Working type");
        }
    }

    /**
     * Counts consecutive earlier days, starting the day before the DCR date, on which a leave of
     * the first row's type is applied. It stops at the first gap and checks at most threshold
     * minus one days; with a threshold of 3, at most two days are checked. Any exception is logged
     * and the count reached so far is returned.
     */
    private int getPreviousConsecutiveDaysForLeave(String documentDate, List<DCRLeaveMaster> userLeaveDetailsList) {
        Integer dayCount = 0;
        try {
            String dcrLeaveCode = userLeaveDetailsList.get(0).getLeave_Type_Code();

            // Also overwrites the shared threshold field from the same first row.
            noOfDaysNeedForAttachment = Integer.valueOf(userLeaveDetailsList.get(0).getDocument_Num_Days());
            String previousDate = DateHelper.getDBFormat(documentDate, "dd-MMM-yyyy");
            previousDate = DateHelper.decrementDateByOne(previousDate);
            for (int i = 0; i < noOfDaysNeedForAttachment - 1; i++) {
                Boolean isLeaveApplied = dcrLeaveAttachmentsRepository.getIsLeaveApplied(dcrLeaveCode, previousDate);
                if (isLeaveApplied) {
                    dayCount++;
                    previousDate = DateHelper.decrementDateByOne(previousDate);
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return dayCount;
    }

    /**
     * Mirrors the backward count, stepping forward from the day after the DCR date with the same
     * cap and the same stop at the first gap.
     */
    private int getFutureConsecutiveDaysForLeave(String documentDate, List<DCRLeaveMaster> userLeaveDetailsList) {
        Integer futureDayCount = 0;
        try {
            String dcrLeaveType = userLeaveDetailsList.get(0).getLeave_Type_Code();

            noOfDaysNeedForAttachment = Integer.valueOf(userLeaveDetailsList.get(0).getDocument_Num_Days());
            String nextDate = DateHelper.getDBFormat(documentDate, "dd-MMM-yyyy");
            nextDate = DateHelper.incrementDateByOne(nextDate);

            for (int i = 0; i < noOfDaysNeedForAttachment - 1; i++) {
                Boolean isLeave = dcrLeaveAttachmentsRepository.getIsLeaveApplied(dcrLeaveType, nextDate);
                if (isLeave) {
                    futureDayCount++;
                    nextDate = DateHelper.incrementDateByOne(nextDate);
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return futureDayCount;
    }

    /**
     * Returns 0 when either label is empty; otherwise both labels are parsed with the display
     * format by DateHelper.
     */
    private int checkDifferenceForFromToDates() {
        int dayDiff = 0;
        String startDate = fromDate.getText().toString();
        String endDate = toDate.getText().toString();
        Log.d("todate", endDate);
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate))
            dayDiff = DateHelper.checkDateDifference(startDate, endDate, configDisplayFormat);
        return dayDiff;
    }

    /**
     * Sends the current range, the type and the DCR date to the attachment screen as a
     * DCRLeaveMaster. That object comes back as LEAVE_OBJECT, and onResume restores the form from
     * it. The local variable hides the field of the same name, hence this.selectedLeaveType; the
     * field has to be non-null.
     */
    public void addAttachments(View view) {
        DCRLeaveMaster selectedLeaveType = new DCRLeaveMaster();
        selectedLeaveType.setFrom_Date(DateHelper.getDBFormat(fromDate.getText().toString(), configDisplayFormat));
        selectedLeaveType.setTo_Date(DateHelper.getDBFormat(toDate.getText().toString(), configDisplayFormat));
        selectedLeaveType.setLeave_Type_Name(this.selectedLeaveType.getLeave_Type_Name());
        selectedLeaveType.setLeave_Type_Code(this.selectedLeaveType.getLeave_Type_Code());
        selectedLeaveType.setNumber_Of_Days("1");
        selectedLeaveType.setLeave_Status("1");
        selectedLeaveType.setDcr_Actual_Date(PreferenceUtils.getDCRDate(LeaveActivity.this));
        Intent in = new Intent(LeaveActivity.this, DCRAttachmentsActivity.class);
        in.putExtra("IS_FROM_LEAVE_ATTACHMENT", true);
        in.putExtra("LEAVE_OBJECT", selectedLeaveType);
        startActivity(in);
    }

    /**
     * Same payload as addAttachments, plus the IsFromLeaveAttachmentModify extra that opens the
     * attachment screen for editing the files already stored.
     */
    public void modifyAttachments(View view) {
        DCRLeaveMaster selectedLeaveType = new DCRLeaveMaster();
        selectedLeaveType.setFrom_Date(DateHelper.getDBFormat(fromDate.getText().toString(), configDisplayFormat));
        selectedLeaveType.setTo_Date(DateHelper.getDBFormat(toDate.getText().toString(), configDisplayFormat));
        selectedLeaveType.setLeave_Type_Name(this.selectedLeaveType.getLeave_Type_Name());
        selectedLeaveType.setLeave_Type_Code(this.selectedLeaveType.getLeave_Type_Code());
        selectedLeaveType.setNumber_Of_Days("1");
        selectedLeaveType.setLeave_Status("1");
        selectedLeaveType.setDcr_Actual_Date(PreferenceUtils.getDCRDate(this));
        Intent in = new Intent(LeaveActivity.this, DCRAttachmentsActivity.class);
        in.putExtra("IS_FROM_LEAVE_ATTACHMENT", true);
        in.putExtra("IsFromLeaveAttachmentModify", true);
        in.putExtra("LEAVE_OBJECT", selectedLeaveType);
        startActivity(in);
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Number of attachments stored locally for the DCR date; compared with the configured maximum.
     */
    int previousLeaveAttachmentCount() {
        int previousLeaveAttachmentCount = dcrLeaveAttachmentsRepository.getDCRLeaveAttachmentsCountsBasedOnId(PreferenceUtils.getDCRDate(LeaveActivity.this));
        return previousLeaveAttachmentCount;
    }

    private void getAttachmentConfigDetails() {
        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(LeaveActivity.this);
        // Reuses the doctor-visit attachment count setting as the limit for leave attachments.
        setConfigAttachmentFileCount(Integer.parseInt(configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DCR_DOCTOR_ATTACHMENTS_FILES_COUNT.name())));
    }

    public int getConfigAttachmentFileCount() {
        return mAttachmentFileCount;
    }

    public void setConfigAttachmentFileCount(int mAttachmentFileCount) {
        this.mAttachmentFileCount = mAttachmentFileCount;
    }

    /**
     * Online path, third step: fetches applied attachments not yet uploaded. With none, it goes
     * straight to the calendar and finishes this activity. Otherwise it starts the one-by-one
     * upload.
     */
    private void getAppliedDCRAttachment() {
        DCRDoctorVisitAttachmentsRepository dcrDoctorVisitAttachmentsRepository = new DCRDoctorVisitAttachmentsRepository(this);
        DCRDoctorVisitAttachmentsRepository.GetDCRLeaveAttachments onResult = new DCRDoctorVisitAttachmentsRepository.GetDCRLeaveAttachments() {
            @Override
            public void GetDCRLeaveAttachmentsSuccess(List<DCRLeaveMaster> attachments) {
                if (attachments != null && attachments.size() > 0) {
                    leaveAttachmentList = new ArrayList<>(attachments);
                    if (leaveAttachmentList != null && leaveAttachmentList.size() > 0) {
                        showProgressDialog("Uploading Attachments.......");
                        mBindingAttachmentDownloadList();
                    }
                } else {
                    hideProgressDialog();
                    Intent in = new Intent(LeaveActivity.this, CalendarActivity.class);
                    startActivity(in);
                    finish();
                }
            }

            @Override
            public void GetDCRLeaveAttachmentsFailure(String message) {
                hideProgressDialog();
                submitButton.setEnabled(true);
                showMessagebox(LeaveActivity.this, message, null, true);
            }
        };
        dcrDoctorVisitAttachmentsRepository.setGetDCRLeaveAttachments(onResult);
        dcrDoctorVisitAttachmentsRepository.getOnlyAppliedDCRAttachmentsForOnlineLeave();
    }

    void mBindingAttachmentDownloadList() {
        // Binding Full Object
        Log.d("parm ", "start attachment uploading..");
        // The remaining count starts at the list size. The copy is what the chain indexes while it
        // runs.
        totalTempCount = leaveAttachmentList.size();
        mTempLeaveAttachmentList = new ArrayList<>(leaveAttachmentList);
        if (mTempLeaveAttachmentList != null && mTempLeaveAttachmentList.size() > 0) {
            mCallOneByOneDCRAttachmentToUpload();
        } else {
            hideProgressDialog();
            Log.d("parm bindlist size", String.valueOf(leaveAttachmentList.size()));
        }

    }


    /**
     * Each successful upload calls this again from its callback, so files go up strictly in order.
     * With two files: index 0 is uploaded, then index 1, then the count reaches 0 and the screen
     * moves on. Any failure stops the chain with a toast and no navigation.
     */
    private void mCallOneByOneDCRAttachmentToUpload() {
        if (totalTempCount > 0) {
            callDCRAttachmentUploadWebService(mTempLeaveAttachmentList.get(totalPendingAttachmentListCount));
        } else {
            hideProgressDialog();
            Toast.makeText(getApplicationContext(), "Not Working Applied successfully", Toast.LENGTH_LONG).show();
            // Uses the same auto-sync choice as the local path, but this path does not finish the
            // activity.
            if (checkAutoSyncEnabled()) {
                Intent in = new Intent(LeaveActivity.this, UploadDcrActivity.class);
                startActivity(in);
            } else {
                Intent in = new Intent(LeaveActivity.this, CalendarActivity.class);
                startActivity(in);
            }

            Log.d("parm bindlist size", String.valueOf(leaveAttachmentList.size()));
        }
    }

    // Upload a leave attachment
    private void callDCRAttachmentUploadWebService(DCRLeaveMaster lstDcrLeaveMaster) {

        List<DCRLeaveMaster> lstAttachment = new ArrayList<DCRLeaveMaster>();
        lstAttachment.add(lstDcrLeaveMaster);

        Retrofit retrofit = RetrofitAPIBuilder.getInstance();
        final Gson gson = new Gson();
        // Multipart parts are the raw file from its local path, a JSON list holding this one
        // attachment's metadata, and the bare file name.
        final File mFileBody = new File(lstDcrLeaveMaster.getUploaded_File_Name());
        RequestBody fileBody = RequestBody.create(MediaType.parse("*/*"), mFileBody);
        RequestBody strJSONLstFileMetaInfo = RequestBody.create(MediaType.parse("text/plain"), gson.toJson(lstAttachment));
        RequestBody strFileName = RequestBody.create(MediaType.parse("text/plain"), lstDcrLeaveMaster.getUploaded_File_Name().substring(lstDcrLeaveMaster.getUploaded_File_Name().lastIndexOf("/") + 1).toString());

        UploadDCRService uploadService = retrofit.create(UploadDCRService.class);
        uploadService.UploadLeaveAttachment(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this), PreferenceUtils.getRegionCode(this),
                fileBody, strJSONLstFileMetaInfo, strFileName).enqueue(new Callback<APIResponse<DCRLeaveMaster>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRLeaveMaster>> response, Retrofit retrofit) {

                if (response != null) {
                    APIResponse<DCRLeaveMaster> dcrLeaveMasterAPIResponse = response.body();
                    // A response with no parsed body, such as one for an HTTP error status, is
                    // reported the same way as an empty result.
                    if (dcrLeaveMasterAPIResponse != null) {

                        Log.d("parm final res", gson.toJson(dcrLeaveMasterAPIResponse));
                        List<DCRLeaveMaster> leaveMasterList = dcrLeaveMasterAPIResponse.getResult();
                        if (leaveMasterList != null && leaveMasterList.size() > 0) {
                            // Success needs a non-empty result whose first item carries a document
                            // URL. The local attachment id is copied onto it so the local update
                            // finds the right row.
                            if (leaveMasterList.get(0).getDocument_Url() != null) {
                                DCRLeaveMaster dcrLeaveMaster = leaveMasterList.get(0);
                                dcrLeaveMaster.setAttachment_id(lstDcrLeaveMaster.getAttachment_id());
                                dcrLeaveMaster.setIsUploaded(1);
                                // Update Url and Is_uploaded into Local DB.
                                dcrLeaveAttachmentsRepository.updateBLOBUrlIntoLocalDB(dcrLeaveMaster, true);
                                // The counters move before the next upload is requested, so the
                                // recursive call picks the following index. When none remain, the
                                // chain finishes.
                                totalPendingAttachmentListCount++;
                                totalTempCount--;
                                isProcessed = true;
                                mCallOneByOneDCRAttachmentToUpload();
                                mAttachmentDownloadLoopCount++;
                                Log.d("parm ", "start attachment uploaded..");
                            } else {
                                hideProgressDialog();
                                Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            hideProgressDialog();
                            Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        hideProgressDialog();
                        Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                    }
                }
                // If the attachment upload is not successful, hide the progress bar.
                else {
                    hideProgressDialog();
                    Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Throwable t) {
                Log.d("parm failure", String.valueOf(t.getMessage()));
                // When the local file is gone, its attachment record is deleted so a retry does
                // not fail on it again; the chain still stops here.
                if (t instanceof FileNotFoundException) {
                    dcrLeaveAttachmentsRepository.deleteDCRLeaveAttachementsBasedOnId(lstDcrLeaveMaster.getAttachment_id());
                    Toast.makeText(getApplicationContext(), "File Not Founded, please try again.", Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                } else {
                    hideProgressDialog();
                    Toast.makeText(getApplicationContext(), "Error occurred while uploading dvr attachment, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
