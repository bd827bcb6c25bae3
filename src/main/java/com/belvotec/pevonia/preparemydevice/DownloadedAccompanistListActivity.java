/*
 * Shows the accompanist list loaded from AccompanistRepository in an EmptyRecyclerView. onCreate
 * binds the views, reads the "FIELD" extra, sets up the toolbar and recycler, then calls
 * getDownloadAccompanistListFromDB(false). That method shows the progress bar, registers a
 * callback on a new repository and starts the load. A non-empty result builds a new adapter; an
 * empty one either finishes the activity or shows the empty state; a failure shows the retry view.
 * Back navigation returns result code 1 when the adapter reports a deletion, unless the screen was
 * opened with the FIELD flag.
 */
package com.belvotec.pevonia.preparemydevice;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.AccompanistRepository;
import com.belvotec.pevonia.db.DownloadAccompanistRepository;
import com.belvotec.pevonia.models.Accompanist;

import java.util.ArrayList;
import java.util.List;

//*activity for download accompanist
public class DownloadedAccompanistListActivity extends AppCompatActivity {

    /**
     * Logger shared by every instance of this activity and used only for debug messages.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(DownloadedAccompanistListActivity.class);

    @Bind(R.id.showallemployee_emptyrecyclerview)
    EmptyRecyclerView emptyRecyclerView;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.showallemployeeprogressBar)
    View progressBar;

    /**
     * Built in initializeView; the load method uses its own local AccompanistRepository under the
     * same name.
     */
    DownloadAccompanistRepository dRepository;

    @Bind(R.id.showallemployeeretry)
    View retryView;

    @Bind(R.id.emptystate)
    View emptyState;

    /**
     * Replaced by a copy of each non-empty result before the adapter is rebuilt from it.
     */
    List<Accompanist> downLoadedAccompanist;

    /**
     * Result code that onBackPressed sets when the adapter reports that an item was deleted.
     */
    int setResultCode = 1;

    /**
     * True only when the launching intent carries FIELD=true; onBackPressed then uses the default
     * back behaviour and sets no result.
     */
    boolean isFromDCRField;

    DownLoadAccompanistListAdapter downLoadAccompanistListAdapter;
    int MANAGE_ACCOMPANIST_RESULT_CODE = 121;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting the View

        setContentView(R.layout.activity_downloaded_accompanist_list);

        // Must run before any other step here, because everything below touches the bound view
        // fields.
        ButterKnife.bind(this);

        // Any exception during setup is only logged, so the activity stays open with whatever was
        // set up before the failure.
        try {
            if (getIntent() != null) {
                if (getIntent().getBooleanExtra("FIELD", false) == true) {
                    isFromDCRField = true;
                }
            }

            // Setting the ToolBar
            SetUpToolBar();

            // Initializing the Views
            initializeView();

            // Listeners
            addListeners();

            //get ride along details
            getDownloadAccompanistListFromDB(false);

        } catch (Exception exception) {
            LOG_TRACER.d("parm exception "+exception);
        }
    }

    //*get ride along details from database
    public void getDownloadAccompanistListFromDB(final boolean isFromAdapter) {

        try {
            // Resets the three state views at the start of each load, so a repeat call begins from
            // the loading state.
            progressBar.setVisibility(View.VISIBLE);
            emptyState.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
            // This local repository shadows the dRepository field for the rest of this method.
            AccompanistRepository dRepository = new AccompanistRepository(this);

            // The listener has to be registered before getDownloadAccompanistList runs, because
            // both outcomes are delivered only through it.
            dRepository.SetGetAccompanistDataListner(new AccompanistRepository.GetAccompanistDataAPIListnerCB() {
                @Override
                public void getAccompanistDataSuccessCB(List<Accompanist> listOfAccompanist) {

                    if (listOfAccompanist != null && listOfAccompanist.size() > 0) {
                        downLoadedAccompanist = new ArrayList<>(listOfAccompanist);
                        onBindEmployeesData();

                    } else {
                        // A caller that passes true closes the screen when no rows are left; the
                        // initial load (false) shows the empty state instead.
                        if (isFromAdapter) {
                            finish();
                        } else {
                            emptyRecyclerView.setVisibility(View.GONE);
                            emptyState.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void getAccompanistDataFailureCB(String error) {
                    LOG_TRACER.d("parm exception "+error);
                    // Failure hides the empty state and shows the retry view, while the previous
                    // adapter contents stay in place.
                    progressBar.setVisibility(View.GONE);
                    emptyState.setVisibility(View.GONE);
                    retryView.setVisibility(View.VISIBLE);

                }
            });

            dRepository.getDownloadAccompanistList();
        } catch (Exception exception) {
            LOG_TRACER.d("parm exception "+exception);
        }

    }

    private void initializeView() {
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Gives the recycler the emptyState view to use as its empty view.
        emptyRecyclerView.setEmptyView(emptyState);
        dRepository = new DownloadAccompanistRepository(this);
        // Starts the list as non-null and empty before the first load result arrives.
        downLoadedAccompanist = new ArrayList<>();
    }

    private void addListeners() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it applies the same result logic as
        // the hardware back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void SetUpToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // Uses a custom white back arrow in place of the theme's default up indicator.
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }


    private void onBindEmployeesData() {
        progressBar.setVisibility(View.GONE);
        emptyState.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
        // Each successful load creates a new adapter rather than updating the old one, so the
        // adapter's deletion flag starts over.
        downLoadAccompanistListAdapter = new DownLoadAccompanistListAdapter(this, downLoadedAccompanist);
        emptyRecyclerView.setAdapter(downLoadAccompanistListAdapter);
    }


    @Override
    public void onBackPressed() {

        if (!isFromDCRField) {
            if (downLoadAccompanistListAdapter != null) {

                // getIsDeleted decides whether the caller is told that the list changed.
                if (downLoadAccompanistListAdapter.getIsDeleted()) {
                    // setResult is called before finish so the result reaches the launching
                    // activity.
                    setResult(setResultCode);
                    finish();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            // In the FIELD case the default back behaviour runs and no result is set.
            super.onBackPressed();
        }

    }

}
