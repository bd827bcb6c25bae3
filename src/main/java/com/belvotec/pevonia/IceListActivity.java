/*
 * Lets a user rate the questions loaded for the accompanist passed in the intent, then submit
 * those ratings with a feedback date. Questions come from CustomerRepository and are shown through
 * IceListAdapter. On submit, validateList turns each question's selected rating into the payload
 * held in inChamberEffectiveModel, and sendEnterDetailsToServer posts it together with the date.
 * The date comes either from a date picker or from the joint-working-dates screen through
 * onActivityResult, and one of them must set feedBackDateString before submission passes. The
 * options menu also opens the feedback history for the same accompanist.
 */
package com.belvotec.pevonia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.InChamberEffectiveModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class IceListActivity extends RootActivity implements DatePickerDialog.OnDateSetListener {
    private static final LogTracer LOG_TRACER = LogTracer.instance(IceListActivity.class);

    /**
     * Taken from the accompanist_obj extra; its user code is sent with both the question request
     * and the submission.
     */
    Accompanist selectedAccompanist;
    EmptyRecyclerView iceEmptyRecyclerView;
    Button submitICEButton;
    TextView empty_view;

    IceListAdapter iceListAdapter;
    List<InChamberEffectiveModel> modelList = new ArrayList<>();
    /**
     * Matches the joint-working-dates launch to its result in onActivityResult.
     */
    int REQUEST_CODE = 101;
    EditText feedbackDate;
    /**
     * Set by onDateSet or onActivityResult; it is only checked for emptiness before submit, while
     * the date actually sent is parsed from the text field.
     */
    String feedBackDateString;
    /**
     * Payload sent on submit. Its inner question objects are created with it as the enclosing
     * instance, which is why validateList recreates it when it is null.
     */
    public InChamberEffectiveModel inChamberEffectiveModel = new InChamberEffectiveModel();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_ice_list);
        // Any exception during setup is logged with its stack trace through LOG_TRACER instead of
        // ending the activity, and the steps after the failing one are skipped.
        try {
            intializeView();
            getIntentData();
            setUpActionBar();
            // The request needs selectedAccompanist, so getIntentData must run first; click
            // listeners are attached last.
            getQuestionAndAnswerFromApi();
            onClickListener();
        } catch (Exception e) {
            LOG_TRACER.e("IceListActivity", "ON_CREATE", "ICE_AND_TASK",
                    "", "Error : " + android.util.Log.getStackTraceString(e).toString(),
                    this);

        }
    }

    private void onClickListener() {

        feedbackDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalenderPopUpWindow();
            }
        });

        submitICEButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date check comes before validation, so a missing date is reported even when
                // ratings are also missing.
                if (TextUtils.isEmpty(feedBackDateString)){
                    showErrorDialog("Select feedback date");
                }else{
                    if (validateList()){
                        sendEnterDetailsToServer();
                        // Logs the payload JSON after the request has been started.
                        Log.d("Parm ice list", new Gson().toJson(inChamberEffectiveModel));
                    }
                }
            }
        });
    }

    private void sendEnterDetailsToServer() {
        final CustomerRepository customerRepository = new CustomerRepository(this);
        customerRepository.setGetAPIResponseCBListener(new CustomerRepository.GetAPIResponseCBListener() {
            @Override
            public void GetAPIResponseCBListenerSuccessCB(APIResponse apiResponse) {
                hideProgressDialog();
                // Status 1 means accepted and only a toast is shown; any other status shows the
                // server's message.
                if (apiResponse.getStatus() == 1) {
                    Toast.makeText(IceListActivity.this, "submitted Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    showErrorDialog(apiResponse.getMessage());
                }
            }

            @Override
            public void GetAPIResponseCBListenerFailureCB(String msg) {
                hideProgressDialog();
                showErrorDialog(msg);
            }
        });

        // Offline, nothing is sent and no dialog or message appears.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("Loading");
            // The date is taken from the text field and converted with the dd-MMM-yyyy pattern,
            // not taken from feedBackDateString.
            customerRepository.sendFeedback(PreferenceUtils.getCompanyCode(this),
                    selectedAccompanist.getUser_Code(), PreferenceUtils.getUserName(IceListActivity.this),
                    DateHelper.getDBFormat(feedbackDate.getText().toString(), "dd-MMM-yyyy"),inChamberEffectiveModel);

        }
    }

    /**
     * Builds one lstMappedUserQuestionsNew per question from the rating whose isSelected flag is
     * set. It stops at the first question with no selection, shows that question's text and
     * returns false. For example, with three questions where only the second has no selected
     * rating, the first is added, the error names the second, and the third is never checked. With
     * no questions the loop is skipped and true is returned.
     */
    private boolean validateList() {
        boolean isSubmit = true;
        if (inChamberEffectiveModel == null){
           inChamberEffectiveModel = new InChamberEffectiveModel();
        }
        List<InChamberEffectiveModel.lstMappedUserQuestionsNew> modelList1 = new ArrayList<>();
        for (InChamberEffectiveModel model : modelList) {
            InChamberEffectiveModel.lstMappedUserQuestionsNew lstMappedUserQuestionsNew =
                    inChamberEffectiveModel.new lstMappedUserQuestionsNew();

            List<InChamberEffectiveModel.lstMappedUserQuestionsNew.lstRating> ratingList = new ArrayList<>();
            InChamberEffectiveModel.lstMappedUserQuestionsNew.lstRating rating = lstMappedUserQuestionsNew.new lstRating();

            // every question needs its own selected rating
            isSubmit = false;
            // isSubmit was reset just above for this question, so a selection on an earlier
            // question cannot make a later one pass.
            for (InChamberEffectiveModel.RatingList ratingListModel :model.getRatingList()){
                if (ratingListModel.isSelected()) {
                    lstMappedUserQuestionsNew.setQuestions(model.getQuestions());
                    lstMappedUserQuestionsNew.setQuestion_Id(model.getQuestion_Id());
                    lstMappedUserQuestionsNew.setQuestion_Active(model.getQuestion_Active());
                    lstMappedUserQuestionsNew.setQuestion_Type(model.getQuestion_Type());

                    rating.setRating_Value(ratingListModel.getRating_Value());
                    rating.setRating_Description(ratingListModel.getRating_Description());
                    rating.setQuestion_Id(ratingListModel.getQuestion_Id());
                    rating.setParameter_Id(ratingListModel.getParameter_Id());
                    // The remarks attached to the rating come from the question model, not from
                    // the rating entry.
                    rating.setRemarks(model.getFeedback_Remarks());

                    ratingList.add(rating);
                    lstMappedUserQuestionsNew.setLstRating(ratingList);

                    modelList1.add(lstMappedUserQuestionsNew);
                    isSubmit = true;
                }
            }
            if (!isSubmit) {
                showErrorDialog("You are missed to rating for " + model.getQuestions());
                return isSubmit;
            }

            // The list is stored after every question, so on an early return the payload keeps the
            // entries built so far; the next call starts a fresh list and replaces it.
            inChamberEffectiveModel.setLstMappedUserQuestionsNew(modelList1);

        }
        return isSubmit;
    }

    private void getQuestionAndAnswerFromApi() {

        final CustomerRepository customerRepository = new CustomerRepository(this);
        customerRepository.setGetCustomerICEDataCBListener(new CustomerRepository.GetCustomerICECBListener() {
            @Override
            public void GetCustomerICEDataSuccessCB(List<InChamberEffectiveModel> modelSuccess) {
                // A null list leaves the progress dialog shown; otherwise the list is copied and
                // bound.
                if (modelSuccess != null) {
                    modelList = new ArrayList<>(modelSuccess);
                    onBindQuestionAndAnswers();
                }
            }

            @Override
            public void GetCustomerICEDataFailureCB(String msg) {
                // On failure the current list is bound; it is empty unless an earlier load filled
                // it, in which case the empty view is shown and the dialog hidden.
                onBindQuestionAndAnswers();
            }
        });

        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("Loading");
            customerRepository.getQuestionAndAnswer(PreferenceUtils.getCompanyCode(this),
                    selectedAccompanist.getUser_Code());
        }
    }

    /**
     * Shows the questions and the submit button when the list has entries, and otherwise only the
     * empty view; the progress dialog is hidden on both paths.
     */
    private void onBindQuestionAndAnswers() {
        if (modelList != null && modelList.size() > 0) {
            submitICEButton.setVisibility(View.VISIBLE);
            iceEmptyRecyclerView.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            iceEmptyRecyclerView.setLayoutManager(linearLayoutManager);
            // The cache size equals the question count, so offscreen rows keep their views rather
            // than being rebound.
            iceEmptyRecyclerView.setItemViewCacheSize(modelList.size());
            iceListAdapter = new IceListAdapter(this, modelList);
            iceEmptyRecyclerView.setAdapter(iceListAdapter);
            hideProgressDialog();
        } else {
            submitICEButton.setVisibility(View.GONE);
            iceEmptyRecyclerView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
            hideProgressDialog();
        }
    }

    private void getIntentData() {
        if (getIntent().getSerializableExtra("accompanist_obj") != null) {
            selectedAccompanist = (Accompanist) getIntent().getSerializableExtra("accompanist_obj");
        }
    }

    private void intializeView() {
        feedbackDate = findViewById(R.id.feedbackDate);
        iceEmptyRecyclerView = findViewById(R.id.iceEmptyRecyclerView);
        submitICEButton = findViewById(R.id.submitICEButton);
        empty_view = findViewById(R.id.empty_view);

    }

    private void setUpActionBar() {
        // The title stays at the layout default when the accompanist or its employee name is
        // missing.
        if (selectedAccompanist != null && !TextUtils.isEmpty(selectedAccompanist.getEmployee_Name())) {
            getSupportActionBar().setTitle(selectedAccompanist.getEmployee_Name());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item counts as handled, but only home acts, by going back.
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return true;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_auth_customer_expand, menu);
        MenuItem jointworkingdate, search, shortBy, refresh, listoffeedback;
        jointworkingdate = menu.findItem(R.id.jointWorkingDates);
        search = menu.findItem(R.id.search);
        shortBy = menu.findItem(R.id.shortBy);
        refresh = menu.findItem(R.id.refresh);
        listoffeedback = menu.findItem(R.id.listOfFeebBack);

        // Of the shared menu resource, only the joint-working-dates and feedback-history items are
        // shown here.
        search.setVisible(false);
        shortBy.setVisible(false);
        refresh.setVisible(false);
        jointworkingdate.setVisible(true);
        listoffeedback.setVisible(true);

        jointworkingdate.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (NetworkUtils.isNetworkAvailable(IceListActivity.this)) {
                    Intent intent = new Intent(IceListActivity.this, IceViewJointWorkDatesDetailsActivity.class);
                    intent.putExtra("accompanist_obj",selectedAccompanist);
                    // Launched for a result so that the chosen date comes back to onActivityResult
                    // under REQUEST_CODE.
                    startActivityForResult(intent,REQUEST_CODE);
                }

                // Returning false lets normal item handling continue; onOptionsItemSelected then
                // does nothing for this item.
                return false;
            }
        });

        listoffeedback.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Both menu actions do nothing when offline.
                if (NetworkUtils.isNetworkAvailable(IceListActivity.this)){
                    Intent intent = new Intent(IceListActivity.this,IceFeedBackHistoryListActivity.class);
                    intent.putExtra("accompanist_obj",selectedAccompanist);
                    startActivity(intent);
                }

                return false;
            }
        });

        return true;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked. FROM_DATE is kept unchanged in
        // feedBackDateString and displayed through DateHelper.getDisplayFormat with the yyyy-MM-dd
        // pattern.
        if (requestCode == REQUEST_CODE && data != null) {
            feedBackDateString = data.getStringExtra("FROM_DATE");
            feedbackDate.setText(DateHelper.getDisplayFormat(feedBackDateString,"yyyy-MM-dd"));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showCalenderPopUpWindow() {
        Calendar now = Calendar.getInstance();

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );

        // Today is the latest selectable day, so no future feedback date can be chosen.
        datePickerDialog.setMaxDate(now);
        datePickerDialog.setThemeDark(false);
        datePickerDialog.vibrate(false);
        // The Date tag is what onDateSet switches on; a picker shown under another tag would be
        // ignored there.
        datePickerDialog.show(getFragmentManager(), "Date");
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        switch (view.getTag()) {
            case "Date":
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based like the Calendar.MONTH value that seeded the picker,
                // so it goes into Calendar.set unchanged.
                newDate.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
                // The field shows the dd-MMM-yyyy text, while feedBackDateString holds that same
                // text converted by DateHelper.getDBFormat.
                feedBackDateString = DateHelper.getDBFormat(format.format(newDate.getTime()), "dd-MMM-yyyy");
                feedbackDate.setText(format.format(newDate.getTime()));
                break;
        }
    }
}
