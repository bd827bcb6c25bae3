/*
 * Lets the user pick a search type and enter search text, plus an applied-or-approved filter in
 * the doctor-approval case, and hands that choice back to the screen that opened it as an activity
 * result. onCreate binds the views, reads a privilege caption, sets up the toolbar and title,
 * fills the spinner, restricts the search input and attaches listeners before getIntentData
 * restores an earlier choice from the intent. The apply button checks the choice, then builds one
 * of three result intents according to intent flags, sets RESULT_OK and finishes. The spinner
 * position is shared through selectedSortByOption and the filter choice through filterStatus.
 */
package com.belvotec.pevonia.dcr.approval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.tourplanner.approval.TPPendingForApprovalListActivity;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

public class DCRPendingForApprovalListActivity extends RootActivity {

    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRPendingForApprovalListActivity.class);

    @Bind(R.id.pending_for_approval_toolbar)
    Toolbar toolbar;

    @Bind(R.id.search_edit_text)
    EditText editTextSearch;
    @Bind(R.id.dcr_pending_approval_spinner)
    Spinner mSpinner;
    @Bind(R.id.apply_button)
    Button applyButton;

    ArrayAdapter<String> mAdapter;
    /**
     * The positions matter: 0 is the placeholder, 1 searches by user and 2 by region, and these
     * numbers are what the listener, the apply checks and the result extras use.
     */
    List<String> sortByPendingDCRs;
    /**
     * Starts at 0, so apply is refused until a real search type has been chosen.
     */
    int selectedSortByOption;
    ActionBar mActionBar;
    String activityResultSelectedSortByOption;
    String activityResultSelectedOptionText;
    @Bind(R.id.filterTextView)
    TextView filterTextView;
    @Bind(R.id.filterSwitch)
    Switch filterSwitch;
    @Bind(R.id.filterParentView)
    View filterParentView;
    boolean isFormDoctorApproval;
    /**
     * 1 means applied and 2 means approved once the user toggles the switch; it is sent back only
     * in the doctor-approval branch.
     */
    int filterStatus;
    boolean isCheckedStatus;
    String doctorDisplayText;
    PrivilegeUtil privilegeUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_pending_approval_list);
        try {
            ButterKnife.bind(this);
            privilegeUtil=new PrivilegeUtil(this);
            // This caption is inserted into the filter switch labels.
            doctorDisplayText=privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
            SetUpToolBar();
            // The same flag also sends apply down the first result branch.
            if (getIntent().getBooleanExtra(getString(R.string.is_from_tp_pending_approval), false))
                mActionBar.setTitle("Partner Routing");
            else
                mActionBar.setTitle("Daily Visit report");
            // The spinner is filled and its listener attached before getIntentData, so a restored
            // selection passes through the listener and updates selectedSortByOption and the hint.
            loadSpinner();
            setInputFilters();
            addListeners();
            getIntentData();
        }catch (Exception e ){
            LOG_TRACER.d(e);
        }
    }

    private void addListeners() {
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelectedView, int position, long id) {
                // Selecting position 0 leaves whatever hint was shown before.
                selectedSortByOption = parent.getSelectedItemPosition();
                if (selectedSortByOption == 1) {
                    editTextSearch.setHint("Search by User");
                } else if (selectedSortByOption == 2) {
                    editTextSearch.setHint("Search by Region");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mSpinner.setPrompt(getString(R.string.select_a_month));
            }
        });


        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input such as "  ab  " is sent as "ab", and input made only of
                // spaces counts as empty.
                String searchText = editTextSearch.getText().toString().trim();
                if (selectedSortByOption == 0) {
                    showMessagebox(DCRPendingForApprovalListActivity.this, "please select search option", null, false);
                } else {
                    if (TextUtils.isEmpty(searchText)) {
                        if (selectedSortByOption == 1) {
                            showMessagebox(DCRPendingForApprovalListActivity.this, "Please enter employee or user name", null, false);
                        } else if (selectedSortByOption == 2) {
                            showMessagebox(DCRPendingForApprovalListActivity.this, "Please enter region name", null, false);
                        }
                    } else {

                        // In this branch the option goes back as an int.
                        if (getIntent().getBooleanExtra(getString(R.string.is_from_tp_pending_approval), false)) {
                            Intent intent = new Intent(DCRPendingForApprovalListActivity.this, TPPendingForApprovalListActivity.class);
                            intent.putExtra(getString(R.string.searchByOption), selectedSortByOption);
                            intent.putExtra(getString(R.string.searchByOptionText), editTextSearch.getText().toString().trim());
                            // setResult only returns this intent's extras to the caller through
                            // onActivityResult; the class named in the intent is not started.
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                        else if(getIntent().getBooleanExtra("IS_FROM_DOCTOR_APPROVAL",false)){
                            Intent intent = new Intent(DCRPendingForApprovalListActivity.this, DCRImmediateUsersPendingForApprovalListActivity.class);
                            // Here the option goes back as a String, the form getIntentData reads
                            // back, together with the current filterStatus.
                            intent.putExtra(getString(R.string.searchByOption), String.valueOf(selectedSortByOption));
                            intent.putExtra(getString(R.string.searchByOptionText), editTextSearch.getText().toString().trim());
                            intent.putExtra("FilterStatus",filterStatus);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                        else {
                            Intent intent = new Intent(DCRPendingForApprovalListActivity.this, DCRImmediateUsersPendingForApprovalListActivity.class);
                            // As in the first branch, the option is sent as an int.
                            intent.putExtra(getString(R.string.searchByOption), selectedSortByOption);
                            intent.putExtra(getString(R.string.searchByOptionText), editTextSearch.getText().toString().trim());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }

                    }
                }
            }
        });
    }

    private void loadSpinner() {
            sortByPendingDCRs = new ArrayList<>();
            sortByPendingDCRs.add("Select search type");
            sortByPendingDCRs.add("Search by User");
            sortByPendingDCRs.add("Search by Region");

        mAdapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, sortByPendingDCRs);
        mSpinner.setAdapter(mAdapter);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null && getString(R.string.searchByOption) != null) {
            // The option is read as a String and parsed, so "2" selects Search by Region; an
            // option stored as an int reads back as null here and nothing is restored.
            activityResultSelectedSortByOption = intent.getStringExtra(getString(R.string.searchByOption));
            activityResultSelectedOptionText = intent.getStringExtra(getString(R.string.searchByOptionText));

            if (activityResultSelectedSortByOption != null)
                mSpinner.setSelection(Integer.parseInt(activityResultSelectedSortByOption));

            if (!TextUtils.isEmpty(activityResultSelectedOptionText))
                editTextSearch.setText(activityResultSelectedOptionText);
            isFormDoctorApproval=intent.getBooleanExtra("IS_FROM_DOCTOR_APPROVAL",false);
            if (isFormDoctorApproval) {
                filterParentView.setVisibility(View.VISIBLE);
                // The default is 0 when the extra is absent; any value other than 2 turns the
                // switch on and shows the applied label.
                filterStatus=intent.getIntExtra("FilterStatus",0);
                if(filterStatus==2){
                    // These setChecked calls run before the change listener below is attached, so
                    // they leave filterStatus untouched; a missing extra therefore keeps 0 until
                    // the user toggles the switch.
                    filterSwitch.setChecked(false);
                    filterTextView.setText("Show approved "+doctorDisplayText+"(s)");
                }else{
                    filterSwitch.setChecked(true);
                    filterTextView.setText("Show applied "+doctorDisplayText+"(s)");

                }

            } else {
                filterParentView.setVisibility(View.GONE);
            }
        }

        // Toggling sets filterStatus to 1 when the switch is on and to 2 when it is off, and
        // updates the label to match.
        filterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    filterTextView.setText("Show applied "+doctorDisplayText);
                    filterStatus=1;
                } else{
                    filterTextView.setText("Show approved "+doctorDisplayText);
                    filterStatus=2;
                }
            }
        });
    }

    private void setInputFilters() {
        // The filter only restricts what the user types or pastes into the search field; text set
        // in code through setText is not filtered.
        editTextSearch.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Deletions arrive with an empty source and pass through unchanged.
                if (source.equals("")) {
                    return source;
                } else if (source.toString().matches("[a-zA-Z0-9 ]+")) {
                    return source;
                } else {
                    return "";
                }
            }
        }});
    }


    private void SetUpToolBar() {
        // Only the back arrow is set up here; onCreate sets the title afterwards according to the
        // intent flag.
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Leaving this way never calls setResult, so the caller receives a cancelled result and no
        // search choice.
        super.onBackPressed();
        finish();
    }
}
