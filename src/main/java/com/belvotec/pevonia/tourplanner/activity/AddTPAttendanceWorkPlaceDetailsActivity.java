/*
 * Lets the user choose a work category and a work place for the tour plan entry held as the
 * current TP object, then writes them back through TourPlannerRepository. onCreate loads the
 * current TPHeader and the category list, fills the spinner and the place field, and picks an add
 * or an edit title by whether the header already has a category name. The place field opens
 * WorkLocation and takes its answer in onActivityResult. The submit button runs saveWorkPlace,
 * whose success callback stores the updated header as the current TP object and leaves through
 * onBackPressed.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.WorkCategoryRepository;
import com.belvotec.pevonia.dcr.header.WorkLocation;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.WorkCategory;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Work category and work place of the current office tour plan entry. TPAttendanceEntryActivity
 * finishes when it opens this screen, so both save and back start it again.
 */
public class AddTPAttendanceWorkPlaceDetailsActivity extends RootActivity {

    /**
     * Request code of the WorkLocation pick; onActivityResult accepts a result only under this
     * code.
     */
    private static final int REQUEST_WORKPLACE = 2;
    Spinner spinner;
    TextView workPlace;
    /**
     * Starts empty. The category success callback replaces the field, and both the spinner adapter
     * and the edit-mode selection loop read the field as it stands when getAllCategoryList
     * returns.
     */
    List<WorkCategory> workCategoryList = new ArrayList<>();
    TourPlannerRepository mTourPlannerRepository;
    TPHeader mTPHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_attendance_work_place);
        // Only category and place are asked for here, so the time part of the layout is hidden.
        findViewById(R.id.work_time_layout).setVisibility(View.GONE);
        spinner = (Spinner) findViewById(R.id.work_category_spinner);
        workPlace = (TextView) findViewById(R.id.work_place);
        mTourPlannerRepository = new TourPlannerRepository(this);
        // The header being edited; every value shown and saved comes from this object and goes
        // back into it.
        mTPHeader = mTourPlannerRepository.getCurrentTPObj(this);
        WorkCategoryRepository categoryRepository = new WorkCategoryRepository(this);
        categoryRepository.SetGetWorkCategoriesAPIListnerCB(new WorkCategoryRepository.GetWorkCategoriesAPIListnerCB() {
            @Override
            public void getWorkCategoriesAPIsuccessCB(List<WorkCategory> categoryModelList) {
                workCategoryList = categoryModelList;
            }

            @Override
            public void getWorkCategoriesAPIFailureCB(String strErrorMessage) {
            }
        });
        categoryRepository.getAllCategoryList();
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, workCategoryList));
        // A category name already on the header means the entry was filled before, so the screen
        // opens in edit mode with the stored place and category.
        if (!TextUtils.isEmpty(mTPHeader.getCategory_Name())) {
            setActionBarTitle(getString(R.string.edit_work_place_details));
            workPlace.setText(mTPHeader.getWork_Area());
            // Names are compared ignoring case. If two categories match, the later index stays
            // selected; with no match the spinner keeps its first item.
            for (int i = 0; i < workCategoryList.size(); i++) {
                if (workCategoryList.get(i).getCategory_Name().equalsIgnoreCase(mTPHeader.getCategory_Name())) {
                    spinner.setSelection(i);
                }
            }
        } else {
            setActionBarTitle(getString(R.string.add_work_place));
            // A new entry proposes the user's region name as the work place.
            workPlace.setText(PreferenceUtils.getRegionName(this));
        }
        workPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddTPAttendanceWorkPlaceDetailsActivity.this, WorkLocation.class);
                // WorkLocation gets the entry's date under DATE.
                intent.putExtra("DATE", mTPHeader.getTP_Date());
                startActivityForResult(intent, REQUEST_WORKPLACE);
            }
        });
        findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveWorkPlace();
            }
        });
    }

    private void saveWorkPlace() {
        WorkCategory selectedWorkCategory = (WorkCategory) spinner.getSelectedItem();
        // A null selection happens when the category list is empty. Category is checked before
        // place, so only one message shows at a time.
        if (selectedWorkCategory == null) {
            showMessagebox(this, getString(R.string.please_select_work_category), null, true);
        } else if (TextUtils.isEmpty(workPlace.getText())) {
            showMessagebox(this, getString(R.string.please_select_work_place), null, true);
        } else {
            // A new category clears the travelled places of the old one.
            if (!TextUtils.isEmpty(mTPHeader.getCategory_Name()) && !mTPHeader.getCategory_Name().equalsIgnoreCase(selectedWorkCategory.getCategory_Name())) {
                // Set only when an earlier category exists and differs by more than case, e.g.
                // Field to Meeting sets it, but Field to FIELD does not.
                mTPHeader.setIsWorkCategoryModified(1);
            }
            mTPHeader.setCategory_Code(selectedWorkCategory.getCategory_Code());
            mTPHeader.setCategory_Name(selectedWorkCategory.getCategory_Name());
            mTPHeader.setWork_Area(workPlace.getText().toString());
            mTourPlannerRepository.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {
                @Override
                public void InsertOrUpdateTPHeaderSuccessCB(int count) {
                    // The flag is cleared once the repository has saved, so the header stored as
                    // current no longer carries it.
                    mTPHeader.setIsWorkCategoryModified(0);
                    mTourPlannerRepository.setCurrentTPObj(AddTPAttendanceWorkPlaceDetailsActivity.this, mTPHeader);
                    onBackPressed();
                }

                @Override
                public void InsertOrUpdateTPHeaderFailureCB(String msg) {
                    // On failure the header object keeps the new values, but the screen stays open
                    // so the user can try again.
                    showMessagebox(AddTPAttendanceWorkPlaceDetailsActivity.this, "Problem in saving work place.", null, true);
                }
            });
            mTourPlannerRepository.insertTpHeaderDetails(mTPHeader, false, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WORKPLACE && resultCode == RESULT_OK && data != null) {
            // A placename extra wins over FlexiWorkPlace; the latter is read only when placename
            // is absent.
            workPlace.setText(data.getStringExtra("placename") != null ? data.getStringExtra("placename") : data.getStringExtra("FlexiWorkPlace"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes the same way as back and reopens the entry screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, TPAttendanceEntryActivity.class));
        finish();
    }
}
