/*
 * Loads the full employee list from AccompanistRepository, ticks the employees already chosen on
 * the calling screen, and passes the ticked ones to PrepareMyDeviceDownloadAccompanistActivity.
 * The calling screen's choice arrives as the Selected_Accompanist_List extra. The current ticks go
 * back as SELECTED_ACCOMPANIST_LIST_RECYCLE whenever the screen is left by the back key or the up
 * arrow. The tick state lives on the Accompanist objects in allAccompanistList, which are handed
 * to the adapter and read by both the download click and the back result.
 */
package com.belvotec.pevonia.preparemydevice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.AccompanistRepository;
import com.belvotec.pevonia.models.Accompanist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//* show every employee so ride alongs outside the immediate list can be chosen for download
public class PrepareMyDeviceShowAllEmployeesListActivity extends RootActivity implements View.OnClickListener {

    private static final LogTracer LOG_TRACER = LogTracer.instance(PrepareMyDeviceShowAllEmployeesListActivity.class);

    EmptyRecyclerView emptyRecyclerView;
    View progressBar, emptyState;
    public CustomFontTextView download;
    /**
     * Replaced, not filled, when the load succeeds; until then it is empty, so leaving the screen
     * early returns an empty selection.
     */
    List<Accompanist> allAccompanistList = new ArrayList<>();
    /**
     * Starts empty and is replaced by the extra when present; here it is only used to tick
     * matching rows, and it is also passed to the adapter.
     */
    List<Accompanist> selectedAccompanistList = new ArrayList<>();
    /**
     * Gate for the download click: onClick does nothing while it is false, and an empty selection
     * sets it back to false.
     */
    boolean isDownLoadEnable = false;
    /**
     * Request code of the download screen started from onClick.
     */
    int listRequestCode = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_prepare_my_device_show_all_employees_list);
        setActionBarTitle("All Employees");
        emptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.showallemployee_emptyrecyclerview);
        progressBar = findViewById(R.id.showallemployeeprogressBar);
        emptyState = findViewById(R.id.emptystate);
        download = (CustomFontTextView) findViewById(R.id.download);
        download.setOnClickListener(this);
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyRecyclerView.setEmptyView(emptyState);
        // The extra is optional; without it no row is ticked beforehand.
        if (getIntent().getSerializableExtra("Selected_Accompanist_List") != null) {
            selectedAccompanistList = (List<Accompanist>) getIntent().getSerializableExtra("Selected_Accompanist_List");
        }
        getAllEmployees();
    }

    //get every employee and mark the ones already chosen on the previous page
    private void getAllEmployees() {
        // Shown before the request and hidden in both callbacks, so it goes away on success and on
        // failure alike.
        progressBar.setVisibility(View.VISIBLE);
        AccompanistRepository accompanistRepository = new AccompanistRepository(this);
        accompanistRepository.SetGetAccompanistDataListner(new AccompanistRepository.GetAccompanistDataAPIListnerCB() {
            @Override
            public void getAccompanistDataSuccessCB(List<Accompanist> list) {
                progressBar.setVisibility(View.GONE);
                // A new ArrayList, so this screen's list is separate from the one passed in; the
                // Accompanist objects inside are the same ones.
                allAccompanistList = new ArrayList<>(list);
                for (Accompanist accompanist : allAccompanistList) {
                    for (Accompanist selected : selectedAccompanistList) {
                        // An employee counts as already chosen only when both region code and user
                        // name match; example: the same user name in another region stays
                        // unticked. Every pair is compared, so the work grows with employees times
                        // chosen ones.
                        if (selected.getRegion_Code().equals(accompanist.getRegion_Code()) && selected.getUser_Name().equals(accompanist.getUser_Name())) {
                            accompanist.setIsSelected(true);
                        }
                    }
                }
                // The adapter is created only after the ticks are set, so the first drawing
                // already shows them.
                emptyRecyclerView.setAdapter(new PrepareMyDeviceShowAllEmployeeListAdapter(PrepareMyDeviceShowAllEmployeesListActivity.this, allAccompanistList, selectedAccompanistList));
            }

            @Override
            public void getAccompanistDataFailureCB(String error) {
                // On failure the error is only logged and the progress bar hidden; no adapter is
                // set.
                LOG_TRACER.d("parm exception " + error);
                progressBar.setVisibility(View.GONE);
            }
        });
        accompanistRepository.getAllAccompanistList();
    }

    /**
     * Builds the selection afresh from the tick flags on each call, so it always reflects the
     * flags as they are at that moment.
     */
    private List<Accompanist> getSelectedAccompanists() {
        List<Accompanist> selected = new ArrayList<>();
        for (Accompanist accompanist : allAccompanistList) {
            if (accompanist.isSelected()) {
                selected.add(accompanist);
            }
        }
        return selected;
    }

    //*download the selected ride alongs, as the previous page does
    @Override
    public void onClick(View v) {
        // The click acts only on the download view and only while the gate is open.
        if (v.getId() == R.id.download && getIsDownLoadEnable()) {
            List<Accompanist> selected = getSelectedAccompanists();
            if (selected.size() > 0) {
                Intent accompanistDownLoad = new Intent(this, PrepareMyDeviceDownloadAccompanistActivity.class);
                accompanistDownLoad.putExtra("DATA_DOWNLOADED_FROM", "Data Downloaded From Manage Accompanist");
                accompanistDownLoad.putExtra("Selected_Accompanist_List", (Serializable) selected);
                startActivityForResult(accompanistDownLoad, listRequestCode);
            } else {
                // With nothing ticked, the label is greyed and the gate closed instead of opening
                // the download screen with an empty list.
                download.setTextColor(Color.parseColor("#A9A9A9"));
                setIsDownLoadEnable(false);
            }
        }
    }

    //the previous page rebuilds its selection and counter from the returned list
    @Override
    public void onBackPressed() {
        // Always RESULT_OK with the current ticks, even when nothing changed, so the caller can
        // rebuild from it every time.
        Intent intent = new Intent();
        intent.putExtra("SELECTED_ACCOMPANIST_LIST_RECYCLE", (Serializable) getSelectedAccompanists());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it returns the same result as the back
            // key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean getIsDownLoadEnable() {
        return isDownLoadEnable;
    }

    public void setIsDownLoadEnable(boolean downLoadEnable) {
        isDownLoadEnable = downLoadEnable;
    }
}
