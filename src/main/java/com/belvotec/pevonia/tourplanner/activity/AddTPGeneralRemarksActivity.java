/*
 * Lets the user enter or edit the free-text remarks of the tour plan header that
 * TourPlannerRepository holds as the current plan. The header is loaded when the screen opens. A
 * "tpRemarks" extra switches the screen to edit mode, which pre-fills the text and swaps the
 * submit button for the save button. Both save paths trim the text, write it onto the header and
 * to the repository under the header's entry id, store the header back as the current plan, and
 * close the screen.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.models.TPHeader;

public class AddTPGeneralRemarksActivity extends RootActivity  {
    final Context context = this;
    View.OnClickListener mOnClickListener;
    Button submitButton,saveButton;
    EditText remarks;
    TPHeader mTPHeader;
    TourPlannerRepository mTourPlannerRepository;
    String selectedRemarks;
    Intent intent;
    /**
     * Public and static, so it outlives this screen; the submit path resets it to false each time
     * the remarks pass validation.
     */
    public static boolean GENERAL_REMARKS_FLAG=false;
    private static final LogTracer LOG_TRACER = LogTracer
            .instance(AddTPGeneralRemarksActivity.class);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_add_tp_remarks);
        // Order matters: the controls must be looked up before the filters, listeners and intent
        // data use them. Any exception is logged and the screen stays open, possibly only partly
        // set up.
        try {
            initializeControls();
            setInputFilters();
            addListeners();
            getIntentData();
        } catch (Exception e) {
            LOG_TRACER
                    .e("AddTPGeneralRemarksActivity", "onCreate", "", "",
                            "Error : "
                                    + Log.getStackTraceString(e).toString(),
                            context);
        }
    }

    private void initializeControls() {
        remarks = (EditText) findViewById(R.id.edt_remarks);
        submitButton=(Button)findViewById(R.id.submit_button);
        saveButton=(Button)findViewById(R.id.save_button);
        mTourPlannerRepository=new TourPlannerRepository(context);
        // The header edited here is the repository's current plan, not one passed in the intent,
        // and every save writes back to this same object.
        mTPHeader = mTourPlannerRepository.getCurrentTPObj(context);
    }

    private void setInputFilters() {
        // Android passes the text about to be inserted as src; returning src keeps it, and
        // returning an empty string drops it.
        remarks.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence src, int start,
                                       int end, Spanned dst, int dstart, int dend) {
                // Deletions arrive with an empty src, so they are always allowed.
                if (src.equals("")) { // for backspace
                    return src;
                }
                // The whole inserted chunk must match, so pasting "ab#" is rejected entirely
                // rather than cut down to "ab".
                if (src.toString().matches("[a-zA-Z0-9-_()., ]+")) {
                    return src;
                }
                return "";
            }

        }});
    }
    private void getIntentData() {
        intent = getIntent();
        // Edit mode is chosen only when the extra is present; without it the field starts empty
        // and the buttons keep their layout visibility.
        if (intent != null && intent.getStringExtra("tpRemarks") != null) {
            setTitle("Edit remarks");
            selectedRemarks = intent.getStringExtra("tpRemarks");
            remarks.setText(selectedRemarks);
            submitButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
        }
    }
    private void addListeners() {
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId() == R.id.submit_button){
                    validateTPRemarks();
                }
            }

        };
        submitButton.setOnClickListener(mOnClickListener);
    }

    private void validateTPRemarks() {
        // Text made only of spaces trims to length zero and is rejected, so "   " shows the prompt
        // and nothing is saved.
        if(remarks.getText().toString().trim().length() == 0 ){
            showMessagebox(AddTPGeneralRemarksActivity.this, "Please enter remarks", null, false);
        }else{
            GENERAL_REMARKS_FLAG=false;
            addTPRemarksDetails();
        }
    }

    private void addTPRemarksDetails() {
        String remarksString = remarks.getText().toString().trim();
        mTPHeader.setRemarks(remarksString);
        // The trimmed text goes both to the in-memory header and to storage for the same entry id,
        // which keeps the two in step.
        mTourPlannerRepository.updateTPRemarks(remarksString, mTPHeader.getTP_Entry_Id());
        if(getIntent().getBooleanExtra("GENERAL_REMARKS", false)){
            mTourPlannerRepository.setCurrentTPObj(this, mTPHeader);
            finish();
        }else{
            mTourPlannerRepository.setCurrentTPObj(this, mTPHeader);
            finish();
        }
    }
    /**
     * Saves the edited text the same way as the submit path but without the blank check, so an
     * all-space entry is stored as an empty string.
     */
    public void updateRemarksDetails(View view) {
        String remarksString = remarks.getText().toString().trim();
        mTPHeader.setRemarks(remarksString);
        mTourPlannerRepository.updateTPRemarks(remarksString, mTPHeader.getTP_Entry_Id());
        if(getIntent().getBooleanExtra("GENERAL_REMARKS", false)){
            mTourPlannerRepository.setCurrentTPObj(this, mTPHeader);
            finish();
        }else{
            mTourPlannerRepository.setCurrentTPObj(this, mTPHeader);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes the screen without saving.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
