/*
 * Shows one past feedback evaluation. It reads the accompanist and feedback id from the launching
 * intent, then requests that feedback from CustomerRepository. When the callback delivers a list,
 * the header text views are filled from the first evaluation of the first model, and the question
 * list from that model's questions. Views are looked up before the request starts so that the
 * callback can bind into them. The progress dialog shown for the request is hidden by the question
 * binding or by the failure callback.
 */
package com.belvotec.pevonia;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.InChamberEffectiveModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class IceFeedbackHistoryListDetailsActivity extends RootActivity {
    /**
     * Read from the FEEDBACK_ID intent extra and sent as-is in the request; it stays 0 when that
     * extra is absent or when no accompanist_obj extra was passed.
     */
    int feedbackId;
    Accompanist selectedAccompanist;
    EmptyRecyclerView iceEmptyRecyclerView;
    FeedbackHistoryDetailsListAdapter historyDetailsListAdapter;
    /**
     * Replaced by a copy of the list the repository delivers; only its first element is read for
     * display.
     */
    List<InChamberEffectiveModel> modelList = new ArrayList<>();

    CustomFontTextView eve_for_username, eve_by_username,
            eve_created_date, eve_on_date, remarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_ice_feedback_history_list_details);
        // Views must be found before the request starts, because the success callback writes into
        // them, and the intent must be read first so that feedbackId is set when the request is
        // made.
        initializeView();
        getIntentData();
        setUpActionBar();
        getFeedbackHistoryDetailsFromApi();
    }

    private void getFeedbackHistoryDetailsFromApi() {
        final CustomerRepository customerRepository = new CustomerRepository(this);
        customerRepository.setGetCustomerICEDataCBListener(new CustomerRepository.GetCustomerICECBListener() {
            @Override
            public void GetCustomerICEDataSuccessCB(List<InChamberEffectiveModel> modelSuccess) {
                // A null list leaves the screen unchanged with the progress dialog still shown; a
                // non-null list, even an empty one, runs both binders, and the question binder
                // hides the dialog.
                if (modelSuccess!= null){
                    if (modelSuccess != null) {
                        modelList = new ArrayList<>(modelSuccess);
                    }
                   onBindHeaderDetails();
                    onBindFeedbackHistory();
                }
            }

            @Override
            public void GetCustomerICEDataFailureCB(String msg) {
                // Only the dialog is dismissed; the header and list keep their layout defaults.
                hideProgressDialog();
            }
        });

        // Offline, no request is made and nothing is shown or bound.
        if (NetworkUtils.isNetworkAvailable(this)){
            showProgressDialog("Getting feedback details");
            customerRepository.getFeedbackHistoryDetails(PreferenceUtils.
                    getCompanyCode(this),feedbackId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home){
            onBackPressed();
        }
        // Every item is reported as handled, but only the home button acts, by going back.
        return true;
    }


    /**
     * Fills the four header lines and the remarks line from the first lstfeedbackEval entry of the
     * first model; with no model or no evaluation entry the views are left untouched.
     */
    private void onBindHeaderDetails() {
        if (modelList != null && modelList.size() > 0 ){
            if (modelList.get(0).getLstfeedbackEval() != null
                    && modelList.get(0).getLstfeedbackEval().size() > 0){
                InChamberEffectiveModel.lstfeedbackEval lstfeedbackEval =
                        modelList.get(0).getLstfeedbackEval().get(0);

                // On API 24 and later the flag-taking Html.fromHtml is used with compact mode;
                // older versions fall back to the one-argument form, and both branches build the
                // same strings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    eve_for_username.setText(Html.fromHtml("<b> Evaluated For(User Name) : </b>" +
                            lstfeedbackEval.getUser_Name()+"("+lstfeedbackEval.getFeedback_User_Employee_Name()+")", Html.FROM_HTML_MODE_COMPACT));

                    eve_by_username.setText(Html.fromHtml("<b> Evaluated By(User Name) : </b>" +
                            lstfeedbackEval.getCreated_By()+"("+lstfeedbackEval.getCreated_By_Employee_Name()+")", Html.FROM_HTML_MODE_COMPACT));

                    eve_created_date.setText(Html.
                            fromHtml("<b> Evaluated For Date : </b>" + DateHelper.getDisplayFormat(lstfeedbackEval.getEvaluation_Date(),
                                    "yyyy-MM-dd"), Html.FROM_HTML_MODE_COMPACT));

                    eve_on_date.setText(Html.fromHtml("<b> Evaluated On : </b>" +
                            DateHelper.getDisplayFormat(lstfeedbackEval.getCreated_DateTime(), "yyyy-MM-dd"),
                            Html.FROM_HTML_MODE_COMPACT));

                    // Remarks are HTML-escaped before being appended, so markup characters typed
                    // in them show literally instead of being parsed; null or empty remarks show
                    // NA.
                    if (!TextUtils.isEmpty(lstfeedbackEval.getFeedback_Remarks())){
                        remarks.setText(Html.fromHtml("<b> Over All Feedback Remarks : </b>" +
                                TextUtils.htmlEncode(lstfeedbackEval.getFeedback_Remarks()), Html.FROM_HTML_MODE_COMPACT));
                    }else{
                        remarks.setText(Html.fromHtml("<b> Over All Feedback Remarks : </b>" +"NA", Html.FROM_HTML_MODE_COMPACT));

                    }
                }else{
                    eve_for_username.setText(Html.fromHtml("<b> Evaluated For(User Name) : </b>" +
                            lstfeedbackEval.getUser_Name()+"("+lstfeedbackEval.getFeedback_User_Employee_Name()+")"));

                    eve_by_username.setText(Html.fromHtml("<b> Evaluated By(User Name) : </b>" +
                            lstfeedbackEval.getCreated_By()+"("+lstfeedbackEval.getCreated_By_Employee_Name()+")"));

                    eve_created_date.setText(Html.
                            fromHtml("<b> Evaluated For Date : </b>" + DateHelper.getDisplayFormat(lstfeedbackEval.getEvaluation_Date(), "yyyy-MM-dd")));

                    eve_on_date.setText(Html.fromHtml("<b> Evaluated On : </b>" + DateHelper.getDisplayFormat(lstfeedbackEval.getCreated_DateTime(), "yyyy-MM-dd")));

                    if (!TextUtils.isEmpty(lstfeedbackEval.getFeedback_Remarks())){
                        remarks.setText(Html.fromHtml("<b> Over All Feedback Remarks : </b>"+ TextUtils.htmlEncode(lstfeedbackEval.getFeedback_Remarks())));
                    }else{
                        remarks.setText(Html.fromHtml("<b> Over All Feedback Remarks : </b>" +"NA"));

                    }
                }
            }
        }
    }

    /**
     * Shows the first model's questions through FeedbackHistoryDetailsListAdapter, or hides the
     * list when there is no model or no question; the dialog is hidden on every path.
     */
    private void onBindFeedbackHistory() {
        hideProgressDialog();
        if (modelList != null && modelList.size() > 0 ){
            if (modelList.get(0).getLstfeedbackQuestions() != null
                    && modelList.get(0).getLstfeedbackQuestions().size() > 0){
                iceEmptyRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
                iceEmptyRecyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                iceEmptyRecyclerView.setLayoutManager(linearLayoutManager);
                // The cache size equals the question count, so views of rows scrolled off screen
                // are kept instead of rebound; with 12 questions, up to 12 offscreen views are
                // held.
                iceEmptyRecyclerView.setItemViewCacheSize(modelList.get(0).getLstfeedbackQuestions().size());
                historyDetailsListAdapter = new FeedbackHistoryDetailsListAdapter
                        (this, modelList.get(0).getLstfeedbackQuestions());
                iceEmptyRecyclerView.setAdapter(historyDetailsListAdapter);
                hideProgressDialog();
            }else{
                iceEmptyRecyclerView.setVisibility(View.GONE);
                hideProgressDialog();
            }
        }else{
            iceEmptyRecyclerView.setVisibility(View.GONE);
            hideProgressDialog();
        }
    }

    private void setUpActionBar() {
        getSupportActionBar().setTitle("Feedback Details");
    }

    private void getIntentData() {
        // The accompanist object also gates reading the feedback id, so without it both fields
        // keep their defaults.
        if (getIntent().getSerializableExtra("accompanist_obj") != null){
            selectedAccompanist = (Accompanist) getIntent().getSerializableExtra("accompanist_obj");
            feedbackId = getIntent().getIntExtra("FEEDBACK_ID", 0);
        }
    }

    private void initializeView() {
        eve_for_username = findViewById(R.id.eve_for_username);
        eve_by_username = findViewById(R.id.eve_by_username);
        eve_created_date = findViewById(R.id.eve_created_date);
        eve_on_date = findViewById(R.id.eve_on_date);
        remarks = findViewById(R.id.remarks);
        iceEmptyRecyclerView = findViewById(R.id.iceEmptyRecyclerView);
        }
}
