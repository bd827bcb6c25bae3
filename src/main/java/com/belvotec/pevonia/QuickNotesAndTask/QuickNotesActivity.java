/*
 * Fills the note form, whose due-date field is hidden, and saves the note through
 * QuickNotesTaskRepository. With IS_FOR_NOTES_VIEW, the note arrives as Gson JSON in notesJson and
 * fills the form, and saving sends an update of that NotesModel. Otherwise saving builds a new
 * NotesModel for the date from PreferenceUtils.getSelectedQNDate. Either way the callback is
 * registered before the call and a progress dialog covers the request; success closes the screen,
 * and failure keeps the form with a toast. After a create, the local calendar status of that date
 * is updated from the reply.
 */
package com.belvotec.pevonia.QuickNotesAndTask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belvotec.pevonia.QuickNotesAndTask.Model.NotesModel;
import com.belvotec.pevonia.QuickNotesAndTask.db.QuickNotesCalendarRepository;
import com.belvotec.pevonia.QuickNotesAndTask.db.QuickNotesTaskRepository;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.models.DCRCalendar;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a note (title and text) on the quick-notes date chosen in the calendar, or, with
 * IS_FOR_NOTES_VIEW and notesJson, shows a note and saves its changes.
 */
public class QuickNotesActivity extends RootActivity {

    EditText titleEditText, descriptionEditText;
    /**
     * Set only in view mode; saveNotes chooses update or create by whether it is null.
     */
    NotesModel mNotesModel;
    QuickNotesTaskRepository quickNotesTaskRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_quick_notes_task);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleEditText = (EditText) findViewById(R.id.qn_title);
        descriptionEditText = (EditText) findViewById(R.id.qn_description);
        // The form layout has a due-date field that notes do not use, so it is hidden here.
        findViewById(R.id.qn_due_date).setVisibility(View.GONE);
        quickNotesTaskRepository = new QuickNotesTaskRepository(this);

        if (getIntent().getBooleanExtra("IS_FOR_NOTES_VIEW", false)) {
            mNotesModel = new Gson().fromJson(getIntent().getStringExtra("notesJson"), NotesModel.class);
            getSupportActionBar().setTitle("Notes");
            titleEditText.setText(mNotesModel.getTitle());
            if (mNotesModel.getLstNotes() != null && mNotesModel.getLstNotes().size() > 0) {
                // Only the last entry of the note's list is put in the text field for editing.
                descriptionEditText.setText(mNotesModel.getLstNotes().get(mNotesModel.getLstNotes().size() - 1).getNotes_Description());
            }
        } else {
            getSupportActionBar().setTitle("New Notes");
        }
        findViewById(R.id.qn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNotes();
            }
        });
    }

    private void saveNotes() {
        String title = titleEditText.getText().toString().trim();
        String description = descriptionEditText.getText().toString().trim();
        // Both values are trimmed first, so text of only spaces counts as empty; the check returns
        // before any progress dialog is shown.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
            // The null listener lets OK just close the message, and false keeps it from being
            // cancelled.
            showMessagebox(this, "Please enter the title and the notes.", null, false);
            return;
        }
        String companyCode = PreferenceUtils.getCompanyCode(this);
        String userCode = PreferenceUtils.getUserCode(this);
        NotesModel.LstNotes notes = new NotesModel.LstNotes();
        notes.setNotes_Description(description);
        notes.setCreated_By(userCode);
        // Each save sends exactly one new entry, holding the text and the current user as creator.
        List<NotesModel.LstNotes> lstNotes = new ArrayList<>();
        lstNotes.add(notes);
        // Shown once for both branches below; each of their callbacks hides it.
        showProgressDialog("Saving...");

        if (mNotesModel != null) {
            mNotesModel.setTitle(title);
            // Carries the note's header id so the new entry belongs to the existing note.
            notes.setNote_HeaderId(mNotesModel.getNote_HeaderId());
            // Replaces the note's entry list, so the update carries only the edited text.
            mNotesModel.setLstNotes(lstNotes);
            quickNotesTaskRepository.setUpdateNotesDetails(new QuickNotesTaskRepository.UpdateNotesDetails() {
                @Override
                public void getUpdateNotesDetailsAPISuccessCB(String msg) {
                    hideProgressDialog();
                    finish();
                }

                @Override
                public void getUpdateNotesDetailsAPIFailureCB(String msg) {
                    hideProgressDialog();
                    Toast.makeText(QuickNotesActivity.this, "Please try again later", Toast.LENGTH_LONG).show();
                }
            });
            quickNotesTaskRepository.updateNotesDetails(companyCode, userCode, mNotesModel);
            return;
        }

        // Final so the creation callback can hand this same date to the calendar status update.
        final String actualDate = PreferenceUtils.getSelectedQNDate(this);
        NotesModel notesModel = new NotesModel();
        notesModel.setCompany_Code(companyCode);
        notesModel.setTitle(title);
        notesModel.setNote_Actual_Date(actualDate);
        notesModel.setUser_Code(userCode);
        notesModel.setRegion_Code(PreferenceUtils.getRegionCode(this));
        notesModel.setCreated_By(userCode);
        notesModel.setLstNotes(lstNotes);
        quickNotesTaskRepository.setUserNotesCreation(new QuickNotesTaskRepository.UserNotesCreation() {
            @Override
            public void getUserNotesCreationAPISuccessCB(List<DCRCalendar> dcrCalendarModels) {
                hideProgressDialog();
                // The reply carries the date's new calendar status, as after a delete.
                if (dcrCalendarModels != null && dcrCalendarModels.size() > 0) {
                    // Takes the status from the first calendar entry of the reply; a null or empty
                    // reply leaves the local status unchanged.
                    new QuickNotesCalendarRepository(QuickNotesActivity.this).updateDateStatus(dcrCalendarModels.get(0).getDCR_Status(), actualDate);
                }
                finish();
            }

            @Override
            public void getUserNotesCreationAPIFailureCB(String msg) {
                hideProgressDialog();
                // The screen stays open with the typed text, so save can be pressed again.
                Toast.makeText(QuickNotesActivity.this, "Please try again later", Toast.LENGTH_LONG).show();
            }
        });
        // The repository hands its third and fourth arguments to the date and creator slots of the route.
        quickNotesTaskRepository.CreateNewUserNotes(companyCode, userCode, actualDate, userCode, notesModel);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow closes the screen without saving.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
