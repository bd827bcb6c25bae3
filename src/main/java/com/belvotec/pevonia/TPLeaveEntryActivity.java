/*
 * Lets the user record or edit a leave for the current tour-plan day and save it through the local
 * tour planner repository. onCreate reads the current TPHeader from TourPlannerRepository. It then
 * fills a leave-type spinner with a placeholder row followed by the types a LeaveTypeRepository
 * callback returns, and copies the header's date, remarks and activity code into the views. On
 * submit, a leave type other than the placeholder and a non-blank reason are required. The header
 * is then updated in place and inserted through a callback that either offers an upload dialog or
 * goes back. Every exit through onBackPressed sets result code 100 for the caller.
 */
package com.belvotec.pevonia;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.belvotec.pevonia.db.LeaveTypeRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.models.LeaveTypeModel;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TPLeaveEntryActivity extends RootActivity {

    TextView mFromDate;
    EditText mEditReason;
    Spinner mSpinner;
    Button mSubmit;
    TextView mEditCount;
    SimpleDateFormat mSimpleDateFormat;
    /**
     * Cap on the reason length, used both by the length filter and by the live counter text.
     */
    private static final int maximum_character = 250;
    /**
     * Result code that onBackPressed hands to setResult before the screen closes.
     */
    int REFRESH_CALENDAR_RESULT = 100;

    String  mCompanyCode;

    int tpEntryId;

    List<TPHeader> tpHeaderList;

    /**
     * The tour-plan header being edited; it is read from the repository in intializeViews and
     * changed in place by saveLeaveDetailsOffline before it is written back.
     */
    TPHeader mTPHeader;
    /**
     * Privilege value for required-leave validation; it falls back to the false_text string when
     * the privilege is absent.
     */
    String leaveEntryPriValue;
    String startDateStr;
    /**
     * Set by the spinner listener and null until the spinner reports a selection; submitTP treats
     * null the same as the placeholder.
     */
    LeaveTypeModel selectedLeaveType;

    /**
     * The adapter is built on this list: index 0 is the placeholder row and the fetched types
     * follow it.
     */
    List<LeaveTypeModel> mLeaveTypes;
    ArrayAdapter<LeaveTypeModel> mAdapter;
    TourPlannerRepository mTourPlannerRepository;
    PrivilegeUtil privilegeUtil;
    ConfigSettingsUtil configSettingsUtil;
    String configDisplayFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_tpleave_entry);
        // Any exception during setup is only logged, so the screen can stay partly filled instead
        // of closing.
        try {
            // Views and mTPHeader must exist before loadData and fillLeaveDetails read them.
            intializeViews();
            addListeners();

            //---Get Values for Privileges---//
            getLeaveEntryPrivilegeValues();

            loadData();

            // Runs after loadData so that the spinner list exists when the saved activity code is
            // matched to a position.
            fillLeaveDetails();

        } catch (Exception e) {
            Log.e("Not Working",e.toString());
        }
    }

    private void intializeViews() {
        mFromDate =  findViewById(R.id.txt_from_date);
        mSpinner =  findViewById(R.id.Spinner);
        mSubmit =  findViewById(R.id.submit_button);
        mEditCount =  findViewById(R.id.edit_count);
        mEditReason =  findViewById(R.id.edit_reason);
        privilegeUtil = new PrivilegeUtil(this);
        mSimpleDateFormat = new SimpleDateFormat(getString(R.string.dd_mmm_yyyy));
        tpHeaderList = new ArrayList<>();
        mTourPlannerRepository = new TourPlannerRepository(this);
        mTPHeader = mTourPlannerRepository.getCurrentTPObj(this);
        configSettingsUtil = new ConfigSettingsUtil(this);
        // Display pattern that DateHelper uses wherever the plan date is shown.
        configDisplayFormat = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
    }


    private void addListeners() {

        mEditReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against the cap, e.g. 12 typed characters give
                // "12/250".
                mEditCount.setText(String.valueOf(s.length()) + "/" + maximum_character);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Filters run in array order, so the length cap applies before the character check. The
        // check tests the whole inserted chunk, so a paste such as "ok!" is dropped entirely
        // rather than trimmed to "ok".
        mEditReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maximum_character), new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // empty input passes through unchanged
                if (source == "") return source;
                // accept only letters, digits, spaces and - . , _
                if (source.toString().matches("[a-zA-Z0-9-.,_ ]+")) {
                    return source;
                } else {
                    return "";
                }
            }
        }
        });


        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This also fires for the placeholder row, so selectedLeaveType can be the
                // placeholder; submitTP rejects it by name.
                selectedLeaveType = (LeaveTypeModel) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Only restores the prompt; selectedLeaveType keeps whatever value it held before.
                mSpinner.setPrompt(getString(R.string.select_a_leave_type));
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitTP();
            }
        });

    }

    //------Get Values for Privileges Start------//

    private void getLeaveEntryPrivilegeValues() {
        leaveEntryPriValue = new PrivilegeUtil(this).GetPrivilegeValue(PrivilegeUtil.Previlage.LEAVE_ENTRY_VALIDATION_REQUIRED_LEAVES.name());
        if(leaveEntryPriValue == null)
            leaveEntryPriValue = getString(R.string.false_text);
    }

    //------Get Values for Privileges End------//

    private void loadData() {
        loadSpinnerData();
        // Plan dates are stored as yyyy-MM-dd and converted here to the configured display
        // pattern.
        startDateStr = DateHelper.getDisplayFormatFromConfig(mTPHeader.getTP_Date(),"yyyy-MM-dd",configDisplayFormat);
        mFromDate.setText(startDateStr);
    }


    /**
     * The adapter is created before loadLeaveTypes so the success callback has something to
     * notify. It wraps mLeaveTypes itself, so types appended later appear without a new adapter.
     */
    private void loadSpinnerData() {
        mLeaveTypes = new ArrayList<>();
        // Placeholder entry shown as the spinner prompt
        LeaveTypeModel leaveTypeModel =  new LeaveTypeModel();
        leaveTypeModel.setLeave_Type_Name(getString(R.string.select_a_leave_type));
        mLeaveTypes.add(leaveTypeModel);
        // Tints the spinner background gray; SRC_ATOP recolors the drawable's pixels and keeps its
        // shape.
        mSpinner.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        mAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, mLeaveTypes);

        loadLeaveTypes();

        mSpinner.setAdapter(mAdapter);
    }

    /**
     * Types are requested for the plan date and appended after the placeholder. On failure only
     * the repository's message is shown, and the spinner keeps just the placeholder.
     */
    private void loadLeaveTypes() {
        LeaveTypeRepository mLeaveTypeRepository = new LeaveTypeRepository(this);

        mLeaveTypeRepository.SetLeaveTypeCB(new LeaveTypeRepository.GetLeaveTypeCB() {
            @Override
            public void getLeaveTypeSuccessCB(List<LeaveTypeModel> results) {
                mLeaveTypes.addAll(results);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void getLeaveTypeFailureCB(String result) {
                Toast.makeText(TPLeaveEntryActivity.this,result,Toast.LENGTH_SHORT).show();
            }
        });

        mLeaveTypeRepository.GetLeaveTypes(mCompanyCode,mTPHeader.getTP_Date());
    }

    /**
     * The title tells edit from new entry by the header's remarks: any non-empty remark gives the
     * edit title.
     */
    private void fillLeaveDetails(){

        if(!TextUtils.isEmpty(mTPHeader.getRemarks())){
            getSupportActionBar().setTitle(getString(R.string.edit_leave_details));
        }else{
            getSupportActionBar().setTitle(getString(R.string.tp_leave_entry));
        }

        getSupportActionBar().setSubtitle(DateHelper.getDisplayFormatFromConfig(mTPHeader.getTP_Date(),getString(R.string.yyyy_mm_dd),configDisplayFormat));

        mFromDate.setText(DateHelper.getDisplayFormatFromConfig(mTPHeader.getTP_Date(),getString(R.string.yyyy_mm_dd),configDisplayFormat));

        mEditReason.setText(mTPHeader.getRemarks());

        // If no entry in mLeaveTypes matches the saved code at this moment, position 0, the
        // placeholder, is selected.
        mSpinner.setSelection(getPositionByCategory(mTPHeader.getActivity_Code()));

        tpEntryId = mTPHeader.getTP_Entry_Id();
    }

    /**
     * Linear, case-insensitive match on the leave type code; the placeholder has no code and is
     * skipped. Example: with [placeholder, CL, SL] and category "sl" the result is 2, while a null
     * or unknown category gives 0.
     */
    int getPositionByCategory(String category) {
        for (int i = 0; i < mLeaveTypes.size(); i++) {
            if (mLeaveTypes.get(i).getLeave_Type_Code()!=null && mLeaveTypes.get(i).getLeave_Type_Code().equalsIgnoreCase(category)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The leave type is checked before the reason, so with neither filled only the leave-type
     * message shows. A reason made only of spaces counts as empty after trim.
     */
    private synchronized void submitTP(){
        String reason = mEditReason.getText().toString();

        if (selectedLeaveType != null &&
                !selectedLeaveType.getLeave_Type_Name().equalsIgnoreCase(getString(R.string.select_a_leave_type))) {
            if (reason.trim().length() == 0) {
                showMessagebox(this, getString(R.string.please_enter_reason), null, true);
            } else {
                saveLeaveDetailsOffline(mTPHeader);
            }
        } else {
            showMessagebox(this, getString(R.string.please_select_leave_type), null, true);
        }
    }

    /**
     * Writes status 2, the stored region code, the chosen type's code and the reason onto the
     * activity's own header. The insert callback is set before TPLeaveEntryInsert is called, so it
     * is in place when the repository reports.
     */
    public void saveLeaveDetailsOffline(TPHeader mTPHeader) {
        this.mTPHeader.setTP_Status(2);
        this.mTPHeader.setRegion_Code(PreferenceUtils.getRegionCode(this));
        this.mTPHeader.setActivity_Code(selectedLeaveType.getLeave_Type_Code());
        this.mTPHeader.setRemarks(mEditReason.getText().toString());
        mTourPlannerRepository.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {
            @Override
            public void InsertOrUpdateTPHeaderSuccessCB(int result) {
                // Stores the updated header back as the current plan object before any navigation.
                mTourPlannerRepository.setCurrentTPObj(TPLeaveEntryActivity.this, TPLeaveEntryActivity.this.mTPHeader);
                // The upload prompt appears only when the SFC_MINCOUNTVALID_IN_TP privilege reads
                // "No" in any case; any other value, including null, goes straight back.
                if("No".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SFC_MINCOUNTVALID_IN_TP.name()))){
                    new FancyAlertDialog.Builder(TPLeaveEntryActivity.this)
                            .setTitle("Ready To Upload")
                            .setBackgroundColor(Color.parseColor("#17487A"))  //Don't pass R.color.colorvalue
                            .setMessage(getResources().getString(R.string.submit_tp_msg))
                            .setNegativeBtnText("Later")
                            .setPositiveBtnBackground(Color.parseColor("#17487A"))  //Don't pass R.color.colorvalue
                            .setPositiveBtnText("Upload Now")
                            .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                            .setAnimation(Animation.POP)
                            .isCancellable(false)
                            .setIcon(R.drawable.ic_check_black_24dp, Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String result) {
                                    // "Upload Now" opens TPUploadActivity and finishes without
                                    // going through onBackPressed, so result code 100 is not set
                                    // on this path.
                                    Intent intent = new Intent(TPLeaveEntryActivity.this,TPUploadActivity.class);
                                    startActivity(intent);
                                    TPLeaveEntryActivity.this.finish();
                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String result) {
                                    // "Later" leaves through onBackPressed, which sets result 100.
                                    onBackPressed();

                                }
                            })
                            .build();
                }else{
                    onBackPressed();
                }
            }

            @Override
            public void InsertOrUpdateTPHeaderFailureCB(String result) {
                // On failure the header keeps status 2 and is still stored as the current plan
                // object. The screen stays open with the message shown, so the user can submit
                // again.
                TPLeaveEntryActivity.this.mTPHeader.setTP_Status(2);
                mTourPlannerRepository.setCurrentTPObj(TPLeaveEntryActivity.this, TPLeaveEntryActivity.this.mTPHeader);
                Toast.makeText(TPLeaveEntryActivity.this, result, Toast.LENGTH_SHORT).show();
            }
        });
        mTourPlannerRepository.TPLeaveEntryInsert(this.mTPHeader);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Going through onBackPressed sets the refresh result before the screen closes.
                onBackPressed();
                finish();
                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed so that it is already recorded when the
        // activity finishes.
        setResult(REFRESH_CALENDAR_RESULT);
        super.onBackPressed();
        finish();
    }

}
