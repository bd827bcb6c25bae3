/*
 * Shows expense claims waiting for approval, filters them by text, and sends the selected claims
 * for approval with a chosen payment mode. onResume clears the selection count and reloads the
 * list through a repository callback. That callback replaces the model list, builds a new adapter
 * and attaches the row click handler. Each change to the search text rebuilds the adapter from
 * either the filtered list or the full list. The select_all menu item runs validation, then a
 * payment dialog, then the multi-upload, and both outcomes of the upload reload the list.
 * selectedCount, mSelectAllMenuItem and each model's isSelected flag are state shared by these
 * paths.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.API.model.ExpenseApprovalModel;
import com.belvotec.pevonia.API.model.ExpenseApprovalMultiUploadModel;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRExpenseDetailsRepository;
import com.belvotec.pevonia.models.ExpenseApprovalParameterModel;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpenseApprovalListActivity extends RootActivity{

    /**
     * The view fields are set by ButterKnife.bind in onCreate and cleared by the binder's unbind,
     * so they are null before bind runs.
     */
    Toolbar   expenseApprovalToolbar;

    EmptyRecyclerView emptyRecyclerView;

    TextView emptyExpenseApprovalTextView;

    SearchView searchView;

    ImageView selectOptionImageView;

    /**
     * A new adapter is created on every reload and on every search change, so onClickListener must
     * be called again after each one.
     */
    ExpenseApprovalListAdapter expenseApprovalListAdapter;

    /**
     * Full list from the last load. It is replaced as a whole on reload, while search results are
     * built as separate lists that leave it unchanged. Selection is kept on the models through
     * isSelected.
     */
    List<ExpenseApprovalModel> expenseApprovalModel = new ArrayList<>();

    /**
     * Set in onCreateOptionsMenu. onBackPressed and the load callback call methods on it, so they
     * depend on the menu already having been created.
     */
    public MenuItem mSelectAllMenuItem;


    private ActionBar mActionBar;

    /**
     * Number of selected rows. When it is above zero, setActionBarText shows it in the title. It
     * is reset to zero in onResume, in onBackPressed and after each upload.
     */
    public int selectedCount = 0;

    public int totalCount = 0;

    /**
     * Working objects that getUpLoadData rebuilds on each upload; the caller only uses the list it
     * returns.
     */
    ExpenseApprovalMultiUploadModel expenseApprovalMultiUploadModel = new ExpenseApprovalMultiUploadModel();
    List<ExpenseApprovalMultiUploadModel> approvalMultiUploadModelList = new ArrayList<>();

    /**
     * Set by upLoadValidation to show whether any model is selected.
     */
    boolean uploadValue = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_approval_layout);
        // Binding must come before initUI, because initUI uses searchView.
        ButterKnife.bind(this);
        initUI();
        setUpToolBar();
        setActionBarText();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is cleared before the reload, because the reload replaces every model and no
        // old selection remains.
        selectedCount = 0;
        setUpToolBar();
        setActionBarText();
        getExpenseDataFromAPI();
    }

    private void initUI() {
        mActionBar   = getSupportActionBar();
        // Every text change goes to the listener field, which rebuilds the list.
        searchView.setOnQueryTextListener(listener);
        searchView.setIconifiedByDefault(false);

    }

    private void setUpToolBar() {
        // This also runs after resume and after uploads, which puts the title back to the plain
        // screen name.
        setSupportActionBar(expenseApprovalToolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.expense_approval));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    public void setActionBarText() {

        mActionBar   = getSupportActionBar();

        // For example, a selectedCount of 3 formats no_selected_count_text with "3", while a count
        // of 0 brings back the expense_approval title.
        if (selectedCount > 0){
            mActionBar.setTitle(String.format(getResources().getString(R.string.no_selected_count_text),String.valueOf(selectedCount)));
        }
        else{
            mActionBar.setTitle(getResources().getString(R.string.expense_approval));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.expense_approval_menu_options, menu);
        // The item is kept so other code can hide it; its visibility marks that the screen is in
        // selection mode.
        mSelectAllMenuItem = menu.findItem(R.id.select_all);
        return true;
    }
    private void bindAdapter() {
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the list reference it receives here, so a later reassignment of
        // expenseApprovalModel shows only once a new adapter is built.
        expenseApprovalListAdapter = new ExpenseApprovalListAdapter(this, expenseApprovalModel);
        emptyRecyclerView.setAdapter(expenseApprovalListAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow goes through onBackPressed, so it leaves selection mode the same
                // way the back key does.
                hideSoftKeyBoard();
                onBackPressed();
                break;

            case R.id.select_all :
                // Selecting all first checks that at least one row is selected before the payment
                // dialog opens.
                upLoadValidation();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {

        // A visible select_all item means the screen is in selection mode. The first back press
        // clears every isSelected flag, the count and the title instead of closing, and a later
        // press finishes the activity.
        if (mSelectAllMenuItem.isVisible()) {
            selectedCount = 0;
            mSelectAllMenuItem.setVisible(false);
            if (expenseApprovalModel != null) {
                for (ExpenseApprovalModel model : expenseApprovalModel) {
                    model.setSelected(false);
                }
            }
            expenseApprovalListAdapter.notifyDataSetChanged();
            setActionBarText();
        } else {
            finish();
        }

    }

    //region --> SearchView Implementation
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String searchText) {

            // Empty text brings back the full list. Otherwise a row matches when its claim code,
            // status code, employee name, status name or region name contains the lowercased
            // query. For example, "pen" matches the status name "Pending".
            if (!TextUtils.isEmpty(searchText)) {
                String searchValue = searchText.toLowerCase();
                List<ExpenseApprovalModel> filteredDataList = new ArrayList<>();

                for (ExpenseApprovalModel expenseModel : expenseApprovalModel) {

                        if (expenseModel.getClaim_Code().toLowerCase().contains(searchValue) || expenseModel.getStatus_Code().toLowerCase().contains(searchValue)
                                || expenseModel.getClaim_Code().toLowerCase().contains(searchValue) ||
                                expenseModel.getEmployee_Name().toLowerCase().contains(searchValue) || expenseModel.getStatus_Name().toLowerCase().contains(searchValue) || expenseModel.getRegion_Name().toLowerCase().contains(searchValue)) {
                            filteredDataList.add(expenseModel);
                        }
                }

                // The new adapter works on the filtered list, so positions in the click handler
                // refer to the rows that are visible.
                emptyRecyclerView.setLayoutManager(new LinearLayoutManager(ExpenseApprovalListActivity.this));
                expenseApprovalListAdapter = new ExpenseApprovalListAdapter(ExpenseApprovalListActivity.this, filteredDataList);
                emptyRecyclerView.setAdapter(expenseApprovalListAdapter);
                // When nothing matches, the list is hidden and the empty message is shown.
                if (filteredDataList.size() == 0){
                    emptyRecyclerView.setVisibility(View.GONE);
                    emptyExpenseApprovalTextView.setVisibility(View.VISIBLE);
                }else {
                    emptyRecyclerView.setVisibility(View.VISIBLE);
                    emptyExpenseApprovalTextView.setVisibility(View.GONE);
                }
                // The old adapter's listener does not carry over, so it is attached again here.
                onClickListener();
            }
            else {
                emptyRecyclerView.setLayoutManager(new LinearLayoutManager(ExpenseApprovalListActivity.this));
                expenseApprovalListAdapter = new ExpenseApprovalListAdapter(ExpenseApprovalListActivity.this, expenseApprovalModel);
                emptyRecyclerView.setAdapter(expenseApprovalListAdapter);
                if (expenseApprovalModel.size() == 0){
                    emptyRecyclerView.setVisibility(View.GONE);
                    emptyExpenseApprovalTextView.setVisibility(View.VISIBLE);
                }else {
                    emptyRecyclerView.setVisibility(View.VISIBLE);
                    emptyExpenseApprovalTextView.setVisibility(View.GONE);
                }
                onClickListener();
            }
            // Returning true marks the text change as handled.
            return true;
        }
    };
    //endregion


    /*
    * This validation check for upload specified data*/

    private void upLoadValidation() {

        // The flag is reset first so a true from an earlier run does not carry over.
        uploadValue = false;
        for (int i = 0; i < expenseApprovalModel.size(); i++) {

            if (expenseApprovalModel.get(i).isSelected)
            {
                uploadValue = true;
            }
        }

        if (uploadValue){
            /*For the mode of payment*/
            UploadALertDialog();

        }else {
            // When nothing is selected, a message is shown and the dialog is not opened.
            showMessagebox(this, "Select any one of the items to Upload", null, false);
        }
    }


    private void getExpenseDataFromAPI() {
        showProgressDialog("Loading...");

        // The list is cleared before the request, so search and validation see no rows while the
        // load is running.
        expenseApprovalModel = new ArrayList<>();
        DCRExpenseDetailsRepository repository = new DCRExpenseDetailsRepository(this);
        repository.setExpenseApprovalCB(new DCRExpenseDetailsRepository.GetExpenseApprovalCB() {
            @Override
            public void getExpenseApprovalSuccessCB(List<ExpenseApprovalModel> list) {
                // A null or empty result is treated as no data: the empty message is shown and the
                // search box is hidden.
                if (list != null && list.size() > 0) {
                    hideProgressDialog();
                    expenseApprovalModel = new ArrayList<>();
                    expenseApprovalModel = list;
                    // Every successful load leaves selection mode by hiding select_all.
                    mSelectAllMenuItem.setVisible(false);
                    emptyRecyclerView.setVisibility(View.VISIBLE);
                    emptyExpenseApprovalTextView.setVisibility(View.GONE);
                    searchView.setVisibility(View.VISIBLE);
                    // bindAdapter has to run before onClickListener, because the listener is set
                    // on the adapter it creates.
                    bindAdapter();
                    hideSoftKeyBoard();
                    onClickListener();
                }
                else {
                    mSelectAllMenuItem.setVisible(false);
                    hideProgressDialog();
                    emptyRecyclerView.setVisibility(View.GONE);
                    emptyExpenseApprovalTextView.setVisibility(View.VISIBLE);
                    searchView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getExpenseApprovalFailureCB(String message) {
                // On failure the same empty state is shown, and the message is not displayed.
                hideProgressDialog();
                emptyRecyclerView.setVisibility(View.GONE);
                emptyExpenseApprovalTextView.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
            }
        });
        // The request uses the company, user and user type from preferences, built by
        // getExpenseApprovalModelData.
        repository.GetExpenseApprovalDetailsFromAPI(getExpenseApprovalModelData());
    }

    //region --> Get Parameter for Expense Approval
    ExpenseApprovalParameterModel getExpenseApprovalModelData() {
        // The search key is sent empty; this screen does its filtering locally in the search
        // listener.
        ExpenseApprovalParameterModel expenseApprovalParameterModel = new ExpenseApprovalParameterModel();
        expenseApprovalParameterModel.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        expenseApprovalParameterModel.setUser_Code(PreferenceUtils.getUserCode(this));
        expenseApprovalParameterModel.setUser_Type_Code(PreferenceUtils.getUserTypeCode(this));
        expenseApprovalParameterModel.setSearch_Key("");
        return expenseApprovalParameterModel;
    }
    //endregion

    //region -->List Adapter Click Listener
    private void onClickListener() {

        // The listener is set on whichever adapter is current at the time of the call.
        expenseApprovalListAdapter.setOnItemClickListener(new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (expenseApprovalModel.size() > 0 && expenseApprovalModel != null) {
                    Intent intent = new Intent(ExpenseApprovalListActivity.this, ExpenseApprovalDashboardActivity.class);
                    // getValueAt reads the adapter's own list, which can be a filtered one, so
                    // position matches the row that was tapped.
                    ExpenseApprovalModel expenseApprovalModel = expenseApprovalListAdapter.getValueAt(position);
                    // The favouring user code is saved to preferences before the dashboard opens.
                    PreferenceUtils.setExpenseFavouringUserCode(ExpenseApprovalListActivity.this, expenseApprovalListAdapter.getValueAt(position).getFavouring_User_Code());
                    // The tapped model travels to the dashboard as an extra under
                    // "EXPENSE_OBJECT".
                    intent.putExtra("EXPENSE_OBJECT", expenseApprovalModel);
                    startActivity(intent);
                }

            }
        });
    }
    //endregion


    //region --> Upload Data to APIfor Multi selection

    private void upLoadMultiDataToAPI(String modeOfPayment) {
        showProgressDialog("Loading...");
        expenseApprovalMultiUploadModel = new ExpenseApprovalMultiUploadModel();
        DCRExpenseDetailsRepository repository = new DCRExpenseDetailsRepository(this);
        repository.setExpenseApprovalMultiUploadCB(new DCRExpenseDetailsRepository.GetExpenseApprovalMultiUploadCB() {
            @Override
            public void getExpenseMultiUploadSuccessCB(String status) {
                // Success and failure both reset the selection and reload, so the list reflects
                // the server's state either way. A failure also shows its message.
                hideProgressDialog();
                selectedCount = 0;
                setUpToolBar();
                getExpenseDataFromAPI();



            }

            @Override
            public void getExpenseMultiUploadFailureCB(String message) {
                hideProgressDialog();
                showMessagebox(ExpenseApprovalListActivity.this, message, null, false);
                selectedCount = 0;
                setUpToolBar();
                getExpenseDataFromAPI();
            }
        });
        // Company, user name and region come from preferences, and the claim rows come from
        // getUpLoadData.
        repository.GetExpenseUploadMultiApprovalToAPI( PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserName(this), PreferenceUtils.getRegionCode(this),modeOfPayment,getUpLoadData());
    }

    private List<ExpenseApprovalMultiUploadModel> getUpLoadData() {

        // A new list is built on each call. Only models with isSelected set are copied, field by
        // field.
        approvalMultiUploadModelList = new ArrayList<>();
        for (ExpenseApprovalModel expenseApprovalModelData : expenseApprovalModel) {
            if (expenseApprovalModelData.isSelected()) {

                expenseApprovalMultiUploadModel = new ExpenseApprovalMultiUploadModel();

                expenseApprovalMultiUploadModel.setClaimCode(expenseApprovalModelData.getClaim_Code());
                expenseApprovalMultiUploadModel.setUserCode(expenseApprovalModelData.getUser_Code());
                expenseApprovalMultiUploadModel.setRequestName(expenseApprovalModelData.getRequest_Name());
                expenseApprovalMultiUploadModel.setFavoringUserCode(expenseApprovalModelData.getFavouring_User_Code());
                expenseApprovalMultiUploadModel.setStatusCode(expenseApprovalModelData.getStatus_Code());
                // Integer.valueOf throws NumberFormatException if Move_Order is not numeric. The
                // same number fills both MoveOrderNo and OrderNo.
                expenseApprovalMultiUploadModel.setMoveOrderNo(Integer.valueOf(expenseApprovalModelData.getMove_Order()));
                expenseApprovalMultiUploadModel.setCycleCode(expenseApprovalModelData.getCylce_Code());
                expenseApprovalMultiUploadModel.setRequestCode(expenseApprovalModelData.getRequest_Code());
                expenseApprovalMultiUploadModel.setUserTypeName(expenseApprovalModelData.getUser_Type_Name());
                expenseApprovalMultiUploadModel.setDateTo(expenseApprovalModelData.getDate_To());
                expenseApprovalMultiUploadModel.setExpenseMode(expenseApprovalModelData.getExpense_Claim_Screen_Mode());
                // The current status code is taken from the first entry of the model's status
                // button list, so an empty list throws IndexOutOfBoundsException.
                expenseApprovalMultiUploadModel.setCurrentStatusCode(expenseApprovalModelData.getLstStatusbtn().get(0).getStatusCode());
                expenseApprovalMultiUploadModel.setOrderNo(Integer.valueOf(expenseApprovalModelData.getMove_Order()));
                approvalMultiUploadModelList.add(expenseApprovalMultiUploadModel);

            }
        }

        return approvalMultiUploadModelList;
    }
    //endregion



    /*
         * Approval alert dialog for the mode of payment */
    private void UploadALertDialog() {

        // The three payment modes fill the spinner. One-element arrays hold the choice because the
        // anonymous listeners can only capture effectively final locals.
        List<String> rejectPaymentList = new ArrayList<>();
        final String[] selectedPaymentValue = {""};
        final int[] status = {0};

        /*show alert dialog*/

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(
                R.layout.payment_alert_dialog, null);
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(true);
        final Context finalContext = dialogView.getContext();

        final Spinner paymentSpinner = (Spinner) dialogView.findViewById(R.id.payment_mode_spinner);
        final TextView mCancelBtn = (TextView) dialogView.findViewById(R.id.cancel_text);
        final TextView mApproveBtn  = (TextView) dialogView.findViewById(R.id.approve_text);
        // The Approve label comes from the first status button of the first model in the full
        // list, whatever rows are selected.
        mApproveBtn.setText(expenseApprovalModel.get(0).getLstStatusbtn().get(0).getStatusName());

        rejectPaymentList.add("Cheque or DD");
        rejectPaymentList.add("Cash");
        rejectPaymentList.add("Others");

        ArrayAdapter<String> modeOfPaymentAdapter = new ArrayAdapter<>(ExpenseApprovalListActivity.this,
                R.layout.support_simple_spinner_dropdown_item, rejectPaymentList);
        paymentSpinner.setAdapter(modeOfPaymentAdapter);

        paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int item, long id) {
                status[0] = item;
                // The text of the chosen item is stored, and that text is what gets passed to the
                // upload.
                selectedPaymentValue[0] = paymentSpinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final AlertDialog mAlertDialog = alertDialog.create();
        // The dialog is shown only if it is not already on screen.
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the selection and the count stay as they were.
                if (mAlertDialog != null)
                    mAlertDialog.dismiss();
            }
        });

        mApproveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner's text is checked against a "Select Payment Process" placeholder
                // before any upload starts.
                if (paymentSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Select Payment Process")) {
                    showMessagebox(finalContext, "Select the payment Mode", null, false);
                } else {
                    // The dialog is dismissed before the upload, whose callbacks then show
                    // progress and reload the list.
                    final String paymentValues = selectedPaymentValue[0];
                    if (mAlertDialog != null)
                        mAlertDialog.dismiss();

                    upLoadMultiDataToAPI(paymentValues);

                }
            }
        });
    }
}
