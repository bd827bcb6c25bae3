/*
 * Loads one doctor's record, shows it in an edit form, uploads the edited record and then mirrors
 * it into the local tables. loadCustomer fills the shared customer object and addressId,
 * bindCustomer copies them into the fields, and saveDoctorDetails copies the fields back into that
 * same object before uploading it. Only after the server reports success does updateLocalDetails
 * rewrite the local rows, using customer and addressId. The activity then closes. Loading must run
 * before binding, and binding before any save, because each step reads what the previous one left
 * in customer.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.DoctorLocationAddressListDetailModel;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.CustomerEditRepository;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DoctorAddressLocationRepository;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Edits a doctor's personal details (birth and anniversary dates, phone numbers, e-mail,
 * registration, qualification, address, hospital and notes). The change is uploaded to the
 * customer master and, once the server has it, written to the local customer tables the doctor
 * screens read. "IS_FROM_CUSTOMER_MASETR" reads and updates the customer-master copy.
 */
public class EditDoctorDetailsActivity extends RootActivity {

    /**
     * Intent extras that key every repository lookup, the upload and the local updates; they are
     * never changed after onCreate.
     */
    String customerCode, regionCode;
    /**
     * Id of the first address row of the doctor, set only when address rows exist; otherwise it
     * stays 0 and updateLocalDetails still passes it as "0".
     */
    int addressId;
    /**
     * Chooses which repository loadCustomer reads from and whether updateLocalDetails also
     * rewrites the customer-master row.
     */
    boolean isFromCustomerMaster;
    /**
     * When present with a non-empty user code, that code is sent with the upload instead of the
     * logged-in user's code.
     */
    Accompanist accompanist;
    /**
     * The single record for the whole screen: loaded, bound into the form, overwritten from the
     * fields on save and written to the local tables after the upload succeeds.
     */
    Customer customer;
    TextView dobText, anniversaryText;
    EditText mobile, alternateNo, assistantNo, email, registrationNo, qualification, address1, address2,
            localArea, city, pincode, hospitalName, notes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_edit_doctor_details);
        customerCode = getIntent().getStringExtra("CUSTOMER_CODE");
        regionCode = getIntent().getStringExtra("REGION_CODE");
        isFromCustomerMaster = getIntent().getBooleanExtra("IS_FROM_CUSTOMER_MASETR", false);
        accompanist = (Accompanist) getIntent().getSerializableExtra("accompanist_obj");
        getSupportActionBar().setTitle(getIntent().getStringExtra("CUSTOMER_NAME"));
        getSupportActionBar().setSubtitle("Edit Details");
        dobText = (TextView) findViewById(R.id.edit_dob);
        anniversaryText = (TextView) findViewById(R.id.edit_anniversary);
        mobile = (EditText) findViewById(R.id.edit_mobile);
        alternateNo = (EditText) findViewById(R.id.edit_alternate_no);
        assistantNo = (EditText) findViewById(R.id.edit_assistant_no);
        email = (EditText) findViewById(R.id.edit_email);
        registrationNo = (EditText) findViewById(R.id.edit_registration_no);
        qualification = (EditText) findViewById(R.id.edit_qualification);
        address1 = (EditText) findViewById(R.id.edit_address1);
        address2 = (EditText) findViewById(R.id.edit_address2);
        localArea = (EditText) findViewById(R.id.edit_local_area);
        city = (EditText) findViewById(R.id.edit_city);
        pincode = (EditText) findViewById(R.id.edit_pincode);
        hospitalName = (EditText) findViewById(R.id.edit_hospital_name);
        notes = (EditText) findViewById(R.id.edit_notes);
        // bindCustomer reads customer with no null check, so loadCustomer has to run first.
        loadCustomer();
        bindCustomer();
    }

    private void loadCustomer() {
        // Final so the anonymous callbacks can add to it; the size check further down sees only
        // results the repository delivers before its call returns.
        final List<Customer> customers = new ArrayList<>();
        if (isFromCustomerMaster) {
            CustomerEditRepository repository = new CustomerEditRepository(this);
            repository.setGetDoctorListCB(new CustomerEditRepository.GetDoctorListCB() {
                @Override
                public void GetDoctorListSuccessCB(List<Customer> list) {
                    customers.addAll(list);
                }

                @Override
                public void GetDoctorListFailureCB(String message) {
                }
            });
            repository.getCustomerPersonalInfoDetails(regionCode, customerCode);
        } else {
            CustomerRepository repository = new CustomerRepository(this);
            repository.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
                @Override
                public void GetDoctorListSuccessCB(List<Customer> list) {
                    customers.addAll(list);
                }

                @Override
                public void GetDoctorListFailureCB(String msg) {
                }
            });
            repository.getCustomerPersonalInfoDetails(regionCode, customerCode);
        }
        // If nothing arrived (failure callback or no stored row), a new Customer with just code,
        // region and the intent's name keeps the form and the upload keyed to this doctor.
        if (customers.size() > 0) {
            customer = customers.get(0);
        } else {
            customer = new Customer();
            customer.setCustomer_Code(customerCode);
            customer.setRegion_Code(regionCode);
            customer.setCustomer_Name(getIntent().getStringExtra("CUSTOMER_NAME"));
        }
        // The address is kept in the doctor's address rows, not in the customer row. The form shows
        // the first one, and a save rewrites that row alone (by its address id).
        List<DoctorLocationAddressListDetailModel> addresses = new DoctorAddressLocationRepository(this).getCustomerAddressDataFromCustomerCode(customerCode, regionCode).get(0).getLstAddressdetails();
        // With no address rows the address fields keep what the customer row had and addressId
        // stays 0.
        if (addresses != null && addresses.size() > 0) {
            addressId = addresses.get(0).getAddress_Id();
            customer.setAddress1(addresses.get(0).getAddress1());
            customer.setAddress2(addresses.get(0).getAddress2());
            customer.setLocalArea(addresses.get(0).getLocal_Area());
            customer.setCity(addresses.get(0).getCity());
            customer.setPincode(addresses.get(0).getPin_Code());
        }
    }

    private void bindCustomer() {
        // Empty dates show the "Select Date" placeholder, and dateValue turns that same text back
        // into "" on save, so both must use identical text.
        dobText.setText(TextUtils.isEmpty(customer.getDOB()) ? "Select Date" : customer.getDOB());
        anniversaryText.setText(TextUtils.isEmpty(customer.getAnniversary_Date()) ? "Select Date" : customer.getAnniversary_Date());
        mobile.setText(customer.getPhone_No());
        alternateNo.setText(customer.getAlternate_No());
        assistantNo.setText(customer.getAssistant_No());
        email.setText(customer.getEmail_Id());
        registrationNo.setText(customer.getRegistration_No());
        qualification.setText(customer.getQualification());
        address1.setText(customer.getAddress1());
        address2.setText(customer.getAddress2());
        localArea.setText(customer.getLocal_Area());
        city.setText(customer.getCity());
        pincode.setText(customer.getPincode());
        hospitalName.setText(customer.getHospital_Name());
        notes.setText(customer.getNotes());
    }

    /**
     * Opens a picker set to today and writes the chosen date into the tapped TextView as
     * yyyy-MM-dd. The picker's month is zero-based, hence month + 1: month 0 and day 7 are written
     * as "-01-07". Locale.US keeps the digits ASCII on any device locale.
     */
    public void selectDate(final View view) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                ((TextView) view).setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private String dateValue(TextView textView) {
        String value = textView.getText().toString();
        // The case-insensitive match turns only the placeholder into an empty string; any picked
        // date passes through unchanged.
        return value.equalsIgnoreCase("Select Date") ? "" : value;
    }

    /**
     * Checks run before any field is copied, so a rejected save leaves customer as loaded. A blank
     * e-mail is allowed; a non-blank one must match the platform e-mail pattern. The network is
     * required because the change goes to the server first.
     */
    public void saveDoctorDetails(View view) {
        String emailValue = email.getText().toString().trim();
        if (!TextUtils.isEmpty(emailValue) && !Patterns.EMAIL_ADDRESS.matcher(emailValue).matches()) {
            showMessagebox(this, "Please enter a valid e-mail id.", null, true);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessagebox(this, "Please connect to the internet to update the details.", null, true);
            return;
        }
        customer.setDOB(dateValue(dobText));
        customer.setAnniversary_Date(dateValue(anniversaryText));
        customer.setPhone_No(mobile.getText().toString().trim());
        // The one mobile field feeds both the phone and the mobile properties of the record.
        customer.setMobile(mobile.getText().toString().trim());
        customer.setAlternate_No(alternateNo.getText().toString().trim());
        customer.setAssistant_No(assistantNo.getText().toString().trim());
        customer.setEmail_Id(emailValue);
        customer.setRegistration_No(registrationNo.getText().toString().trim());
        customer.setQualification(qualification.getText().toString().trim());
        customer.setAddress1(address1.getText().toString().trim());
        customer.setAddress2(address2.getText().toString().trim());
        customer.setLocalArea(localArea.getText().toString().trim());
        customer.setCity(city.getText().toString().trim());
        customer.setPincode(pincode.getText().toString().trim());
        customer.setHospital_Name(hospitalName.getText().toString().trim());
        customer.setNotes(notes.getText().toString().trim());

        // The dialog is hidden in both callbacks, so a finished upload always clears it.
        showProgressDialog("Updating details...");
        final CustomerRepository customerRepository = new CustomerRepository(this);
        customerRepository.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
            @Override
            public void GetDoctorListSuccessCB(List<Customer> customerList) {
                hideProgressDialog();
                updateLocalDetails(customerRepository);
                Toast.makeText(EditDoctorDetailsActivity.this, "Details updated successfully.", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void GetDoctorListFailureCB(String msg) {
                hideProgressDialog();
                showMessagebox(EditDoctorDetailsActivity.this, "Unable to update the details. Please try again.", null, true);
            }
        });
        // The upload call takes a list, so the single edited record is wrapped in a one-element
        // list.
        List<Customer> customers = new ArrayList<>();
        customers.add(customer);
        String userCode = accompanist != null && !TextUtils.isEmpty(accompanist.getUser_Code()) ? accompanist.getUser_Code() : PreferenceUtils.getUserCode(this);
        customerRepository.UploadCustomerPersonalInfo(PreferenceUtils.getCompanyCode(this), userCode, regionCode, customers);
    }

    /**
     * The address, hospital and (for the customer master) the whole edited row are rewritten, so
     * the doctor screens show the new details at once.
     */
    private void updateLocalDetails(CustomerRepository customerRepository) {
        DoctorAddressLocationRepository addressRepository = new DoctorAddressLocationRepository(this);
        // The address row is matched on its address id; this rewrites just the row that
        // loadCustomer showed.
        addressRepository.updateCustomerMasterFromEdit(customer, DoctorAddressLocationRepository.ADDRESS_ID, String.valueOf(addressId));
        // The hospital change is written to the address table and to the customer table, both
        // matched on the region code.
        addressRepository.updateCustomerHospitalFromEdit(customer, DoctorAddressLocationRepository.REGION_CODE, regionCode);
        customerRepository.updateCustomerPersonalInfoHospitalFromEdit(customer, "REGION_CODE", regionCode);
        // The customer-master copy is rewritten only for a customer-master edit whose record
        // carries a positive customer id.
        if (isFromCustomerMaster && customer.getCustomer_Id() > 0) {
            new CustomerEditRepository(this).updateCustomerData(customer, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
