/*
 * Shows the remarks history of one inward acknowledgment: a header with product, batch, total sent
 * quantity and creation date, and below it a list of detail rows. onCreate reads the detail id and
 * batch number from the intent, sets up the toolbar and list, then asks
 * InwardAcknowledgmentRepository for the history through a callback listener. The success callback
 * fills the header from the first returned model and hands the list to
 * InwardRemarksHistoryAdapter, or shows the no-remarks text when that model has no detail rows. A
 * progress dialog covers the request and is hidden on every callback path.
 */
package com.belvotec.pevonia.inwardAcknowledgment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.InwardAcknowledgmentRepository;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class InwardRemarksHistoryActivity extends RootActivity {

    // Views are bound by InwardRemarksHistoryActivity$$ViewBinder
    Toolbar toolbar;

    EmptyRecyclerView emptyRecyclerView;

    CustomFontTextView productNameTextView;

    CustomFontTextView totalSentQuantityTextView;

    CustomFontTextView createdOnTextView;

    CustomFontTextView noRemarksTextView;

    CustomFontTextView batchNumberTextView;

    LinearLayout batchNumberLayout;

    private InwardRemarksHistoryAdapter inwardRemarksHistoryAdapter;
    private InwardAcknowledgmentRepository inwardAcknowledgmentRepository;
    /**
     * Holds the list the adapter reads; it starts empty and is replaced by the list from the
     * success callback before the adapter is created.
     */
    private List<InwardRemarksHistoryModel> inwardRemarksHistoryModels = new ArrayList<>();
    /**
     * Sent with the request; it is overwritten by the intent extra, which is null when that extra
     * is absent.
     */
    private String batchNumber = "";
    /**
     * Sent as the header id of the request; it stays 0 when the intent has no detail_id extra.
     */
    private int headerId = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks the views up in it,
        // and the intent data must be read before the request, which sends headerId and
        // batchNumber.
        setContentView(R.layout.activity_inward_remarks_history);
        ButterKnife.bind(this);
        getIntentData();
        setUpToolBar();
        setUI();
        getRemarksHistoryDetailsFromAPI();
    }

    private void getIntentData(){
        if(getIntent() != null){
            headerId = getIntent().getIntExtra("detail_id", 0);
            batchNumber = getIntent().getStringExtra("batch_number");
        }
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Inward History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    private void setUI(){
        hideSoftKeyBoard();
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        inwardAcknowledgmentRepository = new InwardAcknowledgmentRepository(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            hideSoftKeyBoard();
            InwardRemarksHistoryActivity.this.finish();
        }
        // Returns true for every item, so all menu selections count as handled; only home closes
        // the screen.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly instead of passing to the default back handling.
        hideSoftKeyBoard();
        InwardRemarksHistoryActivity.this.finish();
    }

    private void bindAdapter() {
        inwardRemarksHistoryAdapter = new InwardRemarksHistoryAdapter(this,
                inwardRemarksHistoryModels);
        emptyRecyclerView.setAdapter(inwardRemarksHistoryAdapter);
        hideProgressDialog();

    }

    private void getRemarksHistoryDetailsFromAPI(){
        // Without a network nothing is requested and no dialog is shown, so the header and list
        // stay as the layout left them.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("Loading...");
            inwardAcknowledgmentRepository = new InwardAcknowledgmentRepository(this);
            inwardAcknowledgmentRepository.setGetInwardRemarksDataCBListener(new InwardAcknowledgmentRepository.GetInwardRemarksActivityCBListener() {
                @Override
                public void GetInwardRemarksDataSuccessCB(List<InwardRemarksHistoryModel> inwardRemarksHistoryModels1) {
                    // Only the first model fills the header; an empty result just hides the dialog
                    // and leaves the screen as it is.
                    if(inwardRemarksHistoryModels1.size() > 0){
                        inwardRemarksHistoryModels = new ArrayList<>();
                        inwardRemarksHistoryModels = inwardRemarksHistoryModels1;
                        productNameTextView.setText(inwardRemarksHistoryModels.get(0).getProduct_Name());
                        // The batch row is shown only for a non-empty batch number, so null or ""
                        // hides it.
                        if(!TextUtils.isEmpty(inwardRemarksHistoryModels.get(0).getBatch_Number())){
                            batchNumberLayout.setVisibility(View.VISIBLE);
                            batchNumberTextView.setText(inwardRemarksHistoryModels.get(0).getBatch_Number());
                        }else{
                            batchNumberLayout.setVisibility(View.GONE);
                        }
                        totalSentQuantityTextView.setText(String.valueOf(inwardRemarksHistoryModels.get(0).getTotal_Sent_Quantity()));
                        createdOnTextView.setText(DateHelper.getDisplayFormat(inwardRemarksHistoryModels.get(0).getCreated_On(),
                                "yyyy-MM-dd"));
                        // The detail rows of the first model decide between the list and the
                        // no-remarks text; bindAdapter also hides the dialog, so only the empty
                        // branch hides it here.
                        if(inwardRemarksHistoryModels.get(0).getLstInwardRemarksDetails().size() > 0){
                            bindAdapter();
                            emptyRecyclerView.setVisibility(View.VISIBLE);
                            noRemarksTextView.setVisibility(View.GONE);
                        }else{
                            hideProgressDialog();
                            noRemarksTextView.setVisibility(View.VISIBLE);
                            emptyRecyclerView.setVisibility(View.GONE);
                        }

                    }else{
                        hideProgressDialog();
                    }
                }

                @Override
                public void GetInwardRemarksDataFailureCB(String message) {
                    hideProgressDialog();
                    Toast.makeText(InwardRemarksHistoryActivity.this,
                            "Error in Inward Remarks Data",
                            Toast.LENGTH_SHORT).show();
                }
            });
            inwardAcknowledgmentRepository.getInwardRemarksData(PreferenceUtils.getCompanyCode(this),
                    headerId, batchNumber);
        }
    }
}
