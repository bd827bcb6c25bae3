/*
 * Shows a doctor's profile screen. The name arrives in the DOCTOR_NAME extra and becomes the
 * collapsing toolbar title, while the CUSTOMER_CODE extra and the stored region code are used to
 * look up the customer record. If that lookup has set customer by the time it returns, the blob
 * photo is downloaded through FileDownloader, its local path is saved with updatePhotoURL and it
 * is shown with Ion. onResume shows the stored photo URL, falling back to the blob URL. The
 * e-detailing tile opens DigitalAssetListing, and leaving the screen starts a new
 * AssetDoctorsList.
 */
package com.belvotec.pevonia.digitalAsset;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.common.FileDownloader;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class DoctorDetails360Activity extends RootActivity {
    Intent intent;
    UserRepository userRepository;
    final Context context = this;
    private List<Customer> customerList;
    private  Customer customer;
    private ImageView doctorImage;
    private CollapsingToolbarLayout collapsingToolbar;
    CustomerRepository customerRepository;
    LinearLayout edetailing,tags,crm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_details360);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This repository instance is also used by the download callback to store the photo path;
        // the lookup method creates its own instance.
        customerRepository = new CustomerRepository(this);
        userRepository = new UserRepository(this);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        doctorImage = (ImageView) findViewById(R.id.backdrop);
        edetailing = (LinearLayout) findViewById(R.id.edetailing);
        tags = (LinearLayout) findViewById(R.id.tags);
        crm = (LinearLayout) findViewById(R.id.crm);
        intent = getIntent();
        if (intent.getStringExtra("DOCTOR_NAME") != null) {
            collapsingToolbar.setTitle(intent.getStringExtra("DOCTOR_NAME"));
        }
        getCustomerPersonalInfoDetails();
        // customer is only non-null here if the lookup callback has already run inside
        // getCustomerPersonalInfoDetails; otherwise no download starts.
        if (customer != null)
        new FileDownloader(this,new FileDownloader.OnTaskComplete() {
            @Override
            public void onProgress(double progress, int total, double per) {
                Logger.d(per+" - "+progress+"/"+total);
            }

            @Override
            public void onComplete(String filePath) {
                // Persists the downloaded file's path against the customer's region and customer
                // code, then loads that file into the backdrop with Ion.
                Logger.d("filePath"+filePath);
                customerRepository.updatePhotoURL(customer.getRegion_Code(),customer.getCustomer_Code(),filePath);
                Ion.with(DoctorDetails360Activity.this)
                        .load(filePath)
                        .intoImageView(doctorImage);
                // These callbacks may run off the main thread, so the progress dialog is dismissed
                // through runOnUiThread.
                DoctorDetails360Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                Logger.d("error"+e.getMessage());
                DoctorDetails360Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                    }
                });
            }
        }).execute(customer.getBlob_Photo_URL());

        // Opens DigitalAssetListing on top of this screen without finishing it.
        edetailing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent edetailing=new Intent(DoctorDetails360Activity.this,DigitalAssetListing.class);
                startActivity(edetailing);
            }    });

    }

    /**
     * Takes the first record of a non-empty result as customer and shows an "Error" toast when the
     * result is null or empty; failures are ignored. It reads CUSTOMER_CODE from intent, so
     * onCreate must set intent before calling it.
     */
    private void getCustomerPersonalInfoDetails() {
        customerList = new ArrayList<>();
        CustomerRepository customerRepository = new CustomerRepository(this);
        customerRepository.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
            @Override
            public void GetDoctorListSuccessCB(List<Customer> mcustomerList) {
                if (mcustomerList!=null && mcustomerList.size()>0) {
                    customerList = mcustomerList;
                    customer=customerList.get(0);

                } else {
                    Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void GetDoctorListFailureCB(String message) {

            }
        });
        customerRepository.getCustomerPersonalInfoDetails(PreferenceUtils.getRegionCode(this),
                intent.getStringExtra("CUSTOMER_CODE"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateValues();
    }


    /**
     * Prefers the stored Photo_URL and otherwise loads the blob URL; it does nothing when no
     * customer was found.
     */
    private void updateValues(){
      if (customer!=null) {
          if (customer.getPhoto_URL() != null && !TextUtils.isEmpty(customer.getPhoto_URL())) {
              Ion.with(this)
                      .load(customer.getPhoto_URL())
                      .intoImageView(doctorImage);
          } else {
              Ion.with(this)
                      .load(customer.getBlob_Photo_URL())
                      .intoImageView(doctorImage);
          }
      doctorImage.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              if (TextUtils.isEmpty(customer.getPhoto_URL()))
                  return;
              Intent intent = new Intent();
              intent.setAction(android.content.Intent.ACTION_VIEW);
              intent.setDataAndType(Uri.parse(customer.getPhoto_URL()), "image/*");
              if (intent.resolveActivity(getPackageManager()) != null)
                  startActivity(intent);
          } }); } }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up starts the doctor list, and because there is no return in this case, the item
                // also goes on to the default handler.
                startActivity(new Intent(this, AssetDoctorsList.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A new AssetDoctorsList is started because that screen finishes itself when it opens this
        // one, so ordinary back navigation would not land on it.
        super.onBackPressed();
        finish();
        startActivity(new Intent(this,AssetDoctorsList.class));
    }

}
