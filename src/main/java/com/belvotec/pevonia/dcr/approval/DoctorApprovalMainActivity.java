/*
 * Lets the user pick an approval status and a region scope from two spinners and, on Show, opens
 * DoctorImmediateUserApprovalActivity with those choices as intent extras. Both spinners start on
 * a placeholder entry, and validationCheck will not navigate while either one is still on it. The
 * toolbar title is built from a privilege value, and both Back and the toolbar's up arrow lead to
 * ApprovalActivity.
 */
package com.belvotec.pevonia.dcr.approval;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

public class DoctorApprovalMainActivity extends RootActivity {

    Spinner statusSpinner;
    Spinner usersSpinner;
    Toolbar toolbar;
    List<String> statusList;
    List<String> usersList;
    ArrayAdapter<String> statusAdapter;
    ArrayAdapter<String> userAdapter;
    String doctorDisplayText;
    PrivilegeUtil privilegeUtil;
    Button showButton;
    /**
     * Spinner index of the chosen status, overwritten by the status listener before it is sent as
     * the "ALL" extra.
     */
    int status = 1;
    /**
     * Region choice shifted down by one from the spinner index, sent as the "SearchValue" extra.
     */
    int selectedUser = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_approval_main);
        // initializeView must run first, because the toolbar and spinner setup steps use the views
        // and caption it loads.
        initializeView();
        SetUpToolBar();
        setSpinnerAdapter();
        clickListener();
    }

    private void clickListener() {
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // The raw index is kept: 0 is the placeholder, 1 is "Approved" and 2 is "Applied".
                status = pos;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        usersSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int pos, long id) {
                // Subtracts one to skip the placeholder. "All Reporting Regions" (1) becomes 0,
                // "My Direct Reporting Regions" (2) becomes 1, and the placeholder becomes -1,
                // which validation never lets through.
                selectedUser = pos - 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              validationCheck();
            }
        });
    }

    private void validationCheck() {
        String msg = "";
        // Detects the placeholders by their displayed text, so these strings must match the first
        // entries added in setSpinnerAdapter.
        if(statusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Select Status")
                && usersSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Select Region")){
            msg = "Select both status and Region.";
        }else
        if(statusSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Select Status")){
            msg = "Select any one Status.";
        }
        else
        if(usersSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Select Region")){
           msg = "Select any one of the Region.";
        }

        if(msg != "") {
            // Shows the message and stays on this screen; nothing is started until both spinners
            // are off their placeholders.
            showMessagebox(DoctorApprovalMainActivity.this, msg, null, false);
        }
        else {
            Intent intnt = new Intent(DoctorApprovalMainActivity.this, DoctorImmediateUserApprovalActivity.class);
            intnt.putExtra("ALL", status);
            intnt.putExtra("SearchValue", selectedUser);
            startActivity(intnt);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            // The up arrow goes through onBackPressed, so it also ends up at ApprovalActivity.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setSpinnerAdapter() {

        statusList = new ArrayList<String>();

        // List order fixes the indices the status listener stores, and the placeholder must stay
        // at index 0.
        statusList.add("Select Status");
        statusList.add("Approved");
        statusList.add("Applied");

        statusAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, statusList);
        statusSpinner.setAdapter(statusAdapter);

        usersList = new ArrayList<String>();

        // As with the status list, the placeholder must stay first for the pos - 1 mapping in the
        // region listener.
        usersList.add("Select Region");
        usersList.add("All Reporting Regions");
        usersList.add("My Direct Reporting Regions");

        userAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, usersList);
        usersSpinner.setAdapter(userAdapter);
    }

    private void initializeView() {
        toolbar = (Toolbar) findViewById(R.id.pending_for_approval_toolbar);
        privilegeUtil = new PrivilegeUtil(this);
        statusSpinner = (Spinner) findViewById(R.id.statusSpinner);
        usersSpinner = (Spinner) findViewById(R.id.usersSpinner);
        doctorDisplayText = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        showButton = (Button) findViewById(R.id.show_button);
    }

    private void SetUpToolBar() {
        // With a caption of "Doctor", the title becomes "Doctor(s) for approval".
        toolbar.setTitle(doctorDisplayText+"(s)" + " for approval");
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // setSupportActionBar has just been called, so the action bar returned here is the
        // toolbar's.
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeButtonEnabled(true);
        supportActionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, ApprovalActivity is started with CLEAR_TOP, which
        // removes any activities above an existing instance of it in the task. NO_ANIMATION
        // suppresses the transition.
        super.onBackPressed();
        Intent intent = new Intent(this, ApprovalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }
}
