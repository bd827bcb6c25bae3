/*
 * Lets the user write a general remark for the current DCR, saves it through DCRHeaderRepository,
 * then opens AttendanceActivity or FieldRCPA depending on the boolean "GENERAL_REMARKS" intent
 * extra. Remarks are stored as one string with "~" between segments and "^" between lines. When a
 * DCRHeader arrives in the "dcrGeneralRemarks" extra, onCreate switches to edit mode. It shows the
 * first "~" segment read-only, puts the last segment into the edit box, and shows the save button
 * instead of submit. The submit button goes through addGeneralRemarksDetails, while
 * updateGeneralRemarksDetails has the View-parameter signature of a click handler.
 */
package com.belvotec.pevonia.dcr.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.dcr.header.attendance.AttendanceActivity;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;

public class AddGeneralRemarksActivity extends RootActivity {

    /**
     * Held so the repository gets the activity as its Context.
     */
    final Context context = this;

    EditText generalRemarks;
    TextView preGeneralRemarks;
    Button submitButton, saveButton;
    /**
     * Limits only the typed text; the stored value can be longer because a "~" prefix and any
     * earlier segment are added.
     */
    int maximum_character = 255;
    Intent intent;
    DCRHeader editedDcrHeader;
    String selectedGeneralRemarks;
    /**
     * Static, so it is shared by every instance and readable from other classes; this class only
     * ever sets it to false.
     */
    public static boolean GENERAL_REMARKS_FLAG = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_add_general_remarks);
        generalRemarks = (EditText) findViewById(R.id.edt_general_remarks);
        preGeneralRemarks = (TextView)findViewById(R.id.pre_general_remarks_value);
        submitButton = (Button) findViewById(R.id.submit_button);
        saveButton = (Button) findViewById(R.id.save_button);
        setInputFilters();

        intent = getIntent();
        if (intent != null) {
            if (intent != null && intent.getSerializableExtra("dcrGeneralRemarks") != null) {
                setTitle("Edit general remarks");
                editedDcrHeader = (DCRHeader) intent.getSerializableExtra("dcrGeneralRemarks");
                String previousRemarks="";
                selectedGeneralRemarks = editedDcrHeader.getDCR_General_Remarks();
                if (selectedGeneralRemarks!=null){
                    // Example: "A^B~note" splits into ["A^B", "note"], so "note" goes to the edit
                    // box and "A^B" to the preview. Only the first and last segments are used, so
                    // in "x~y~z" the "y" is dropped. A value saved by addGeneralRemarksDetails,
                    // such as "~note", gives an empty preview and "note" in the box.
                    if(selectedGeneralRemarks.contains("~")){
                        String[] arrays=  selectedGeneralRemarks.split("~");
                        // String.split drops trailing empty pieces, so "abc~" yields one segment,
                        // which becomes both the box text and the preview.
                        if(arrays.length>0){
                            previousRemarks=arrays[arrays.length-1].replaceAll("\\^","");
                            selectedGeneralRemarks=arrays[0];
                        }
                    }
                    preGeneralRemarks.setText(selectedGeneralRemarks);
                    if(selectedGeneralRemarks.contains("^")){
                        // Example: "^A" splits into ["", "A"] and renders as "<br>A<br>", so a
                        // leading "^" produces a blank first line.
                        String[] arrays=  selectedGeneralRemarks.split("\\^");
                        StringBuilder sb=new StringBuilder();
                        if(arrays.length>0){
                            // Each "^" piece is followed by "<br>" before the result goes through
                            // Html.fromHtml.
                            for ( int i=0;i<=arrays.length-1;i++){
                                sb.append(arrays[i]);
                                sb.append("<br>");
                            }
                            preGeneralRemarks.setText(Html.fromHtml(sb.toString()));
                        }
                    }
                }
                // Stays empty when the stored text has no "~", so the box opens blank.
                generalRemarks.setText(previousRemarks);
                // In edit mode only save is offered, so the submit listener cannot fire.
                submitButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
            }
        }

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // A remark of only spaces counts as empty here, and the same trimmed check is
                // repeated in both save methods.
                if (generalRemarks.getText().toString().trim().length() == 0) {
                    showMessagebox(AddGeneralRemarksActivity.this, "Please enter remarks", null, false);
                } else {
                    GENERAL_REMARKS_FLAG = false;
                    addGeneralRemarksDetails();
                }

            }
        });

    }

    private void setInputFilters() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        // Allows only letters, digits, hyphen, underscore, parentheses, period, comma and space,
        // so the "~" and "^" separators cannot be typed. The regex must match the whole inserted
        // chunk, so pasting "a~b" inserts nothing at all.
        InputFilter chatFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (source.equals("")) { // for backspace
                    return source;
                }
                if (source.toString().matches("[a-zA-Z0-9-_()., ]+")) {
                    return source;
                }
                return "";
            }
        };
        generalRemarks.addTextChangedListener(textWatcher);
        generalRemarks.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maximum_character),
                chatFilter});
    }

    private void addGeneralRemarksDetails() {
        if (!TextUtils.isEmpty(generalRemarks.getText().toString().trim())) {
            // The leading "~" gives the stored value an empty first segment, which is why
            // reopening it in edit mode shows an empty preview and puts the text back in the box.
            String GeneralRemarks= "~" + generalRemarks.getText().toString().trim();
            DCRHeaderRepository DCRHeaderRepo = new DCRHeaderRepository(context);
            // The row updated is the DCR id held in preferences, not one read from the DCRHeader
            // extra.
            DCRHeaderRepo.updateDCRGeneralRemarks(GeneralRemarks, PreferenceUtils.getDCRId(AddGeneralRemarksActivity.this));
            // A missing extra defaults to false, which leads to FieldRCPA.
            Boolean General_Remarks_Flag = getIntent().getBooleanExtra("GENERAL_REMARKS",false);
            if(General_Remarks_Flag){
                Intent intent = new Intent(this, AttendanceActivity.class);
                startActivity(intent);
            }else {
                Intent intent = new Intent(this, FieldRCPA.class);
                startActivity(intent);
            }
        } else {
            showMessagebox(this, "Please add general remarks to proceed the same.", null, true);
        }
    }

    public void updateGeneralRemarksDetails(View v){
        if (!TextUtils.isEmpty(generalRemarks.getText().toString().trim())) {
            // Keeps the first segment parsed in onCreate and replaces everything after it.
            // Example: a stored "old~mid" with new text "new" is saved as "old~new".
            String GeneralRemarks= (selectedGeneralRemarks != null ? selectedGeneralRemarks : "") + "~" + generalRemarks.getText().toString().trim();
            DCRHeaderRepository DCRHeaderRepo = new DCRHeaderRepository(context);
            DCRHeaderRepo.updateDCRGeneralRemarks(GeneralRemarks, PreferenceUtils.getDCRId(AddGeneralRemarksActivity.this));
            Boolean General_Remarks_Flag = getIntent().getBooleanExtra("GENERAL_REMARKS",false);
            if(General_Remarks_Flag){
                Intent intent = new Intent(this, AttendanceActivity.class);
                startActivity(intent);
            }else {
                Intent intent = new Intent(this, FieldRCPA.class);
                startActivity(intent);
            }
        } else {
            showMessagebox(this, "Please add general remarks to proceed the same.", null, true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button closes the screen without saving anything.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
