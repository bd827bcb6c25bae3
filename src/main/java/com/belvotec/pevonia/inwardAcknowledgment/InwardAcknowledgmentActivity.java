/*
 * Lists inward acknowledgment records fetched from the server for the saved company and user
 * codes, and opens a detail screen when a row is tapped. onCreate binds the views, reads the
 * intent extras, configures the UI and toolbar, and attaches an adapter over an empty list before
 * starting the fetch. The fetch callback replaces that list and rebinds, and it also saves the
 * record count as the inward alert count. Pulling to refresh fetches again when the network is up.
 * Leaving by back or up either finishes at once or, when a preference flag is set, first requires
 * a remark that is posted to the server.
 */
package com.belvotec.pevonia.inwardAcknowledgment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.common.CommonUtil;
import com.belvotec.pevonia.db.InwardAcknowledgmentRepository;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.validation.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class InwardAcknowledgmentActivity extends RootActivity implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Starts empty so the first bindAdapter call in onCreate has a list to show before any data
     * arrives.
     */
    List<InwardAcknowledgmentModel> acknowledgmentModelList = new ArrayList<>();

    // Views are bound by InwardAcknowledgmentActivity$$ViewBinder
    Toolbar toolbar;

    EmptyRecyclerView emptyRecyclerView;

    SwipeRefreshLayout swipeRefreshLayout;

    TextView emptyContentTextView;

    InwardAcknowledgmentAdapter inwardAcknowledgmentAdapter;

    /**
     * Set true only by onRefresh. When true, the success and failure paths also call
     * CommonUtil.dismissProgressDialog besides hideProgressDialog.
     */
    boolean isFromSwipeRefresh;

    InwardAcknowledgmentRepository inwardAcknowledgmentRepository;

    boolean isFromUploadDCRScreen;
    private String remarks = "";
    /**
     * Stays "" when the intent has no extras at all. If extras exist without this key,
     * getStringExtra returns null.
     */
    private String isInwardSaveValue= "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inward_acknowledgement);
        // Binding must run before setUI and setUpToolBar, because they read the bound fields.
        ButterKnife.bind(this);
        getIntentData();
        setUI();
        setUpToolBar();
        // The adapter is attached over the empty list before the fetch, so the recycler always has
        // an adapter. bindAdapter also hides any progress dialog, which is why it runs before
        // getInwardAcknowledgmentData shows one.
        bindAdapter();
        getInwardAcknowledgmentData();
    }

    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            isFromUploadDCRScreen = getIntent().getBooleanExtra("fromUploadDCRScreen", false);
            isInwardSaveValue = getIntent().getStringExtra("inwardSave");
        }
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is read only after setSupportActionBar, so it returns the toolbar
        // just set.
        getSupportActionBar().setTitle("Inward Acknowledgment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    private void setUI() {
        hideSoftKeyBoard();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        if (emptyRecyclerView != null) {
            emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        inwardAcknowledgmentRepository = new InwardAcknowledgmentRepository(InwardAcknowledgmentActivity.this);
    }

    @Override
    public void onRefresh() {
        // When offline, no request is made and no callback will arrive, so the spinner is stopped
        // here or it would keep spinning.
        if (NetworkUtils.isNetworkAvailable(this)) {
            isFromSwipeRefresh = true;
            getInwardAcknowledgmentData();
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so all menu selections are consumed here.
        if (item.getItemId() == android.R.id.home) {
            hideSoftKeyBoard();
            // When the flag is set, the user leaves only by submitting a remark. Cancelling the
            // remarks dialog keeps them on this screen.
            if(PreferenceUtils.getInwardSkipAlertDisplay(InwardAcknowledgmentActivity.this)){
                showRemarksDialog();
            }else{
                finish();
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        hideSoftKeyBoard();
        if(PreferenceUtils.getInwardSkipAlertDisplay(InwardAcknowledgmentActivity.this)){
            showRemarksDialog();
        }else{
            finish();
        }
    }


    private void getInwardAcknowledgmentData() {
        // When offline, nothing is shown: there is no progress dialog, no message and no change to
        // the list.
        if (NetworkUtils.isNetworkAvailable(InwardAcknowledgmentActivity.this)) {
            showProgressDialog("Loading...");
            inwardAcknowledgmentRepository = new InwardAcknowledgmentRepository(InwardAcknowledgmentActivity.this);
            inwardAcknowledgmentRepository.setGetInwardAcknowledgmentDataCBListener(new InwardAcknowledgmentRepository.GetInwardAcknowldegmentActivityCBListener() {
                @Override
                public void GetInwardDataSuccessCB(List<InwardAcknowledgmentModel> inwardAcknowledgmentModelList) {

                    // A null or empty result is treated as "no records". The alert count is saved
                    // as 0 and the empty text is shown, while the recycler's visibility is left as
                    // it was.
                    if (inwardAcknowledgmentModelList != null && inwardAcknowledgmentModelList.size() > 0) {

                        acknowledgmentModelList = new ArrayList<>();

                        // The callback's list is kept by reference and becomes the adapter's data
                        // in bindAdapter.
                        acknowledgmentModelList = inwardAcknowledgmentModelList;

                        emptyContentTextView.setVisibility(View.GONE);
                        emptyRecyclerView.setVisibility(View.VISIBLE);
                        //Saving Inward Alert Count
                        PreferenceUtils.setInwardAlertCount(InwardAcknowledgmentActivity.this, inwardAcknowledgmentModelList.size());

                        // bindAdapter also stops the spinner and hides the progress dialogs for
                        // this path.
                        bindAdapter();
                    } else {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        PreferenceUtils.setInwardAlertCount(InwardAcknowledgmentActivity.this, 0);
                        hideProgressDialog();
                        emptyContentTextView.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void GetInwardDataFailureCB(String errorMessage) {

                    //dismiss dialog if error
                    if (isFromSwipeRefresh) {
                        CommonUtil.dismissProgressDialog();
                    }

                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    hideProgressDialog();

                    Toast.makeText(InwardAcknowledgmentActivity.this, "Error in Inward Acknowledgment Data", Toast.LENGTH_SHORT).show();

                    // On failure the list is hidden and the empty text shown, so rows from an
                    // earlier load disappear.
                    emptyRecyclerView.setVisibility(View.GONE);
                    emptyContentTextView.setVisibility(View.VISIBLE);
                }
            });
            // The request is keyed by the company code and user code saved in preferences.
            inwardAcknowledgmentRepository.getInwardAcknowledgmentData(PreferenceUtils.getCompanyCode(InwardAcknowledgmentActivity.this)
                    , PreferenceUtils.getUserCode(InwardAcknowledgmentActivity.this));
        }
    }

    /**
     * Called from onCreate and after each successful fetch. Each call builds a new adapter over
     * the current list instead of updating the old one, and it re-registers the row click handler.
     */
    private void bindAdapter() {
        hideProgressDialog();
        //dismiss dialog
        if (isFromSwipeRefresh) {
            CommonUtil.dismissProgressDialog();
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        inwardAcknowledgmentAdapter = new InwardAcknowledgmentAdapter(this, acknowledgmentModelList);
        emptyRecyclerView.setAdapter(inwardAcknowledgmentAdapter);
        inwardAcknowledgmentAdapter.setOnItemClickListener(new InwardAcknowledgmentAdapter.MyClickListener() {
            @Override
            public void onItemClick(List<InwardAcknowledgmentModel>complaintModelList, int position, View clickedView) {

                // The record comes from the adapter by position. It is the same list object as
                // complaintModelList.
                InwardAcknowledgmentModel inwardAcknowledgmentModel = inwardAcknowledgmentAdapter.getValueAt(position);
                Intent intent = new Intent(InwardAcknowledgmentActivity.this, InwardAcknowledgmentDetailsActivity.class);
                // putExtra accepts this object only because the model is Serializable or
                // Parcelable, and the detail screen reads it back under the key "CUSTOMER_OBJECT".
                intent.putExtra("CUSTOMER_OBJECT", inwardAcknowledgmentModel);
                startActivity(intent);
            }
        });
    }
    /**
     * The first click listener closes the message and opens the remarks dialog, and the second
     * only closes the message.
     */
    private  void displayWarningAlert(){
        showAlertDialog(InwardAcknowledgmentActivity.this,
                "You have still pending Inward Acknowledgment.Please acknowledge them to proceed further.",
                "Hi Doctor",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideMessageDialog();
                        showRemarksDialog();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideMessageDialog();
                    }
                }, getResources().getString(R.string.skip),
                getResources().getString(R.string.ok));
    }
    private void showRemarksDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(InwardAcknowledgmentActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.remarks_dialog_layout, null);
        builder.setView(dialogView);
        // Because the dialog is not cancelable, it closes only through its own Cancel or Submit
        // buttons.
        builder.setCancelable(false);  // false will back disable

        final EditText remarksEditText = (EditText) dialogView
                .findViewById(R.id.edit_remarks);
        final Button cancelButton = (Button) dialogView
                .findViewById(R.id.cancel_button);

        final Button submitButton = (Button) dialogView
                .findViewById(R.id.submit_button);


        final Context finalContext = dialogView.getContext();
        messageDialog = new MessageDialog(finalContext);

        // The dialog is shown before the button listeners are set. Clicks can only arrive later on
        // the UI thread, so no tap is missed.
        mAlertDialog = builder.create();
        if (mAlertDialog != null) {
            if (!mAlertDialog.isShowing()) {
                mAlertDialog.show();
            }
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mAlertDialog.dismiss();


            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String errorMessage = "";

                // The checks use the trimmed text. For example, "   " trims to length 0 and is
                // rejected, and 251 non-blank characters exceed the limit. Lengths 1 to 250 pass.
                if (remarksEditText.getText().toString().trim().length() == 0) {
                    errorMessage = finalContext.getResources().getString(R.string.enter_remarks);
                } else if (remarksEditText.getText().toString().trim().length() > 250) {
                    errorMessage = finalContext.getResources().getString(R.string.remarks_limit_exceed_250);


                }

                if (!errorMessage.equals("")) {

                    // The error is shown while the remarks dialog stays open, so the user can
                    // correct the text.
                    showMessagebox(finalContext, errorMessage, null, false);
                } else {

                    mAlertDialog.dismiss();
                    // The stored and submitted remark is the untrimmed text, even though the
                    // length checks above used the trimmed one.
                    remarks = remarksEditText.getText().toString();
                    //Submit skip remarks to server
                    submitSkipDataTOServer(remarks);
                }
            }
        });
    }



    /**
     * Posts the skip remark. On success the activity finishes; on failure a toast is shown and the
     * user stays, and can leave again to re-enter a remark. When offline, nothing is sent and the
     * already-dismissed dialog leaves the user on this screen.
     */
    private void submitSkipDataTOServer(String remarks) {
        if (NetworkUtils.isNetworkAvailable(InwardAcknowledgmentActivity.this)) {
            showProgressDialog("Loading ...");
            // A local repository is used here, separate from the field used for fetching.
            InwardAcknowledgmentRepository inwardAcknowledgmentRepository = new InwardAcknowledgmentRepository(InwardAcknowledgmentActivity.this);
            inwardAcknowledgmentRepository.setGetInwardSaveDataCBListener(new InwardAcknowledgmentRepository.GetInwardSaveActivityCBListener() {
                @Override
                public void GetInwardSaveDataSuccessCB(String response) {
                    hideProgressDialog();
                    finish();
                }

                @Override
                public void GetInwardSaveDataFailureCB(String errorMessage) {
                    hideProgressDialog();
                    Toast.makeText(InwardAcknowledgmentActivity.this, "Error in saving remarks", Toast.LENGTH_SHORT).show();
                }
            });
            // The skip payload carries the saved region code, the user code and the remark.
            InwardAcknowledgmentSkipModel inwardAcknowledgmentSkipModel = new InwardAcknowledgmentSkipModel();
            inwardAcknowledgmentSkipModel.setRegion_Code(PreferenceUtils.getRegionCode(InwardAcknowledgmentActivity.this));
            inwardAcknowledgmentSkipModel.setUser_Code(PreferenceUtils.getUserCode(InwardAcknowledgmentActivity.this));
            inwardAcknowledgmentSkipModel.setRemarks(remarks);


            inwardAcknowledgmentRepository.getInwardSkipRemarksSaveData(inwardAcknowledgmentSkipModel);
        }
    }



}
