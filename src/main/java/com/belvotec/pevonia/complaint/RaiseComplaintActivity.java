/*
 * A form screen where the user picks a customer or doctor, enters a problem of up to 100
 * characters and remarks of up to 500, and sends them as a complaint. onCreate binds the views,
 * sets up the toolbar, loads the repository and the user role, reads the chosen Customer from the
 * intent, and then attaches one shared click handler. Picking a customer leaves this screen for a
 * list chosen by role. Saving validates the fields, builds a new Customer from preferences, the
 * chosen customer and the form text, and uploads it through CustomerRepository. On success the
 * complaint dashboard opens.
 */
package com.belvotec.pevonia.complaint;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.home.RejectionListActivity;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.List;

/**
 * Complaint class
 * It's used for raising complaint for customer.
 */
public class RaiseComplaintActivity extends RootActivity {

    EditText problemEditText, remarksEditText;
    Toolbar complaintToolbar;
    Button saveButton;
    TextView selectCustomerTextView;
    LinearLayout selectCustomerLinearLayout;
    CardView selectCustomerCardView;
    /**
     * Starts as an empty Customer, so getCustomerComplaint has a non-null source when no intent
     * extras arrive.
     */
    Customer customer = new Customer();
    CustomerRepository customerRepository;
    /**
     * Read from preferences; 1 sends customer selection to the rejection list and 0 sends it to
     * the doctor complaint list.
     */
    int mUserRole;
    View.OnClickListener mOnClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raise_complaint_layout);
        // Binding must come before setUpToolBar and addListeners, because both read the bound view
        // fields.
        ButterKnife.bind(this);
        setUpToolBar();
        initUI();
        getIntentData();
        addListeners();
    }

    private void getIntentData() {
        // With no extras, the default empty Customer is kept and the label keeps its layout text.
        if (getIntent().getExtras() != null) {
            customer = (Customer) getIntent().getSerializableExtra("CUSTOMER_OBJECT");
            // A selected name replaces the label; otherwise the select_customer prompt is shown,
            // which validation treats as no choice if it contains "Select Customer".
            if (customer.getCustomer_Name() != null) {
                selectCustomerTextView.setText(customer.getCustomer_Name());
            } else
                selectCustomerTextView.setText(getResources().getString(R.string.select_customer));
        }
    }

    private void initUI() {
        customerRepository = new CustomerRepository(this);
        mUserRole = PreferenceUtils.getRole(this);

    }

    private void setUpToolBar() {
        setSupportActionBar(complaintToolbar);
        if (complaintToolbar != null) {
            getSupportActionBar().setTitle("Complaint");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the default up arrow with a white back icon; taps on it are handled in
        // onOptionsItemSelected.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    public void addListeners() {

        // One listener serves both the save button and the customer card, choosing the action by
        // the clicked view's id.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.save_btn:
                        submitDataValidation();
                        break;
                    case R.id.select_customer_card_view:
                        //For Retailer
                        if (mUserRole == 1) {
                            // The RAISECOMPLAINTSCREEN extra tells the rejection list it was
                            // opened from this form; in both branches the form then finishes, so
                            // any text already typed is not kept.
                            Intent raiseComplaintIntent = new Intent(RaiseComplaintActivity.this, RejectionListActivity.class);
                            raiseComplaintIntent.putExtra("RAISECOMPLAINTSCREEN", true);
                            raiseComplaintIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(raiseComplaintIntent);
                            finish();
                        }
                        //For Doctor
                        else if (mUserRole == 0) {
                            Intent raiseComplaintIntent = new Intent(RaiseComplaintActivity.this, DoctorComplaintListActivity.class);
                            raiseComplaintIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(raiseComplaintIntent);
                            finish();
                        }
                        // Roles other than 1 and 0 reach this break directly, so tapping the card
                        // does nothing.
                        break;

                }
            }
        };

        selectCustomerCardView.setOnClickListener(mOnClickListener);

        saveButton.setOnClickListener(mOnClickListener);

    }

    private void submitDataValidation() {
        // Checks run in order and only the first failure is reported; lengths are measured after
        // trim. For example, a 120-character problem with empty remarks reports only the
        // 100-character limit.
        String message = "";
        if (selectCustomerTextView
                .getText()
                .toString()
                .contains("Select Customer") || selectCustomerTextView.getText().toString().length() == 0) {
            message = "Please select any one of the Customer or Doctor";
        } else if (problemEditText.getText().toString().trim().length() == 0) {
            message = "Please enter data in the problem field";
        } else if (problemEditText.getText().toString().trim().length() > 100) {
            message = "Problem content should not exceed more than 100 characters";
        } else if (remarksEditText.getText().toString().trim().length() == 0) {
            message = "Please enter data in the Remarks field";
        } else if (remarksEditText.getText().toString().trim().length() > 500) {
            message = "Remarks content should not exceed more than 500 characters";
        }

        // A non-empty message shows a dialog and nothing is sent; the message is still the initial
        // empty literal only when every check passed.
        if (message != "") {
            showMessagebox(this, message, null, false);
        } else {
            sendComplaintDataToServer();
        }
    }

    private void sendComplaintDataToServer() {

        // Without a network the method returns without showing anything, and the form stays as it
        // is.
        if (NetworkUtils.isNetworkAvailable(this)) {

            try {

                // The dialog stays up until one of the callbacks below hides it.
                showProgressDialog("Loading...");

                // The listener is set before the upload starts so the result callbacks have
                // somewhere to go. On failure the dialog closes, the server's message is shown,
                // and the form stays filled in.
                customerRepository
                        .setGetCustomerComplaintDataCBListner(new CustomerRepository.GetUploadComplaintCBListener() {

                            @Override
                            public void GetCustomerComplaintDataSuccessCB(
                                    List<Customer> productObj, String message) {
                                hideProgressDialog();
                                bindData(productObj, message);
                            }

                            @Override
                            public void GetCustomerComplaintDataFailureCB(String message) {
                                hideProgressDialog();
                                Toast.makeText(RaiseComplaintActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                            }
                        });
                // The request is built at this point, so it reflects the form text at the moment
                // of saving.
                customerRepository.uploadCustomerComplaint(getCustomerComplaint());

            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }

    /**
     * Shows the server's message, then opens the dashboard with CLEAR_TOP, which removes
     * activities above an existing dashboard instance, and finishes this form.
     */
    private void bindData(List<Customer> productObj, String message) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
        Intent complaintIntent = new Intent(this, ComplaintDashBoardActivity.class);
        complaintIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(complaintIntent);
        finish();

    }


    private Customer getCustomerComplaint() {

        // A fresh object is built rather than reusing this.customer, so the selected Customer
        // passed in is not changed; if this.customer is null, this empty one is returned.
        Customer customer = new Customer();
        if (this.customer != null) {
            customer.setComplaint_Company_Code(PreferenceUtils.getCompanyCode(RaiseComplaintActivity.this));
            customer.setComplaint_User_Code(PreferenceUtils.getUserCode(RaiseComplaintActivity.this));
            customer.setRegion_Code(PreferenceUtils.getRegionCode(RaiseComplaintActivity.this));
            // Customer code, region code and entity type come from the chosen customer, while
            // company, user and region codes come from the logged-in user's preferences.
            customer.setCustomer_Code(this.customer.getCustomer_Code());
            customer.setComplaint_Customer_Region_Code(this.customer.getRegion_Code());
            customer.setCustomer_Entity_Type (this.customer.getCustomer_Entity_Type());
            // The problem field fills the short description and the remarks field fills the full
            // description, both trimmed the same way as in validation.
            customer.setProblem_Short_Description(problemEditText.getText().toString().trim());
            customer.setProblem_Description(remarksEditText.getText().toString().trim());
        }
        return customer;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // The keyboard is hidden before leaving, so it does not stay open over the
                // previous screen.
                hideSoftKeyBoard();
                onBackPressed();
                break;
        }

        // Returns true for every menu item, so each one is reported as handled even when it is not
        // home.
        return true;

    }


}
