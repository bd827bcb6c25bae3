/*
 * Lets the user pick one of a doctor's addresses and hands that pick back to the caller. onCreate
 * binds the views and sets up the toolbar. It then reads the address list and visit details from
 * the launching intent, and only after that builds the list adapter from that list. When the done
 * menu item is tapped, the selected entry is appended to the list and returned as the activity
 * result with the other intent values, under a result code that mirrors the request_code extra.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.belvotec.pevonia.API.model.DoctorLocationAddressListDetailModel;
import com.belvotec.pevonia.API.model.DoctorLocationAddressModel;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultipleDoctorAddressActivity extends RootActivity {

    /**
     * Starts empty so the adapter still gets a list when the intent carries no extras;
     * getIntentData replaces it otherwise.
     */
    List<DoctorLocationAddressModel> doctorLocationAddressModelList = new ArrayList<>();

    List<DoctorLocationAddressListDetailModel> listDetailModels = new ArrayList<>();

    DoctorAddressListAdapter doctorAddressListAdapter;

    // bound by MultipleDoctorAddressActivity$$ViewBinder
    Toolbar complaintToolbar;

    EmptyRecyclerView emptyRecyclerView;

    MenuItem doneMenuItem;

    String selectedDoctor;

    int position;

    double customerLatitude , customerLongitude;

    /**
     * Chooses the result code sent back: 1 or 2 is echoed through setResult, and any other value
     * sets no result.
     */
    int requestCode ;

    DoctorLocationAddressListDetailModel detailModel = new DoctorLocationAddressListDetailModel() ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multiple_doctor_address_activity);
        // Must run before setUpToolBar and bindAdapter, which use the toolbar and recycler fields
        // that this call fills.
        ButterKnife.bind(this);
        setUpToolBar();
        getIntentData();
        // Runs after getIntentData so the adapter is built on the list read from the intent rather
        // than on the empty default.
        bindAdapter();
    }

    private void getIntentData(){
        if(getIntent().getExtras()!=null){
            doctorLocationAddressModelList = (List<DoctorLocationAddressModel>) getIntent().getSerializableExtra("Customer_address_data");
            position = getIntent().getIntExtra("position", 0);
            selectedDoctor = getIntent().getStringExtra("selected_doctor_name");
            customerLatitude = getIntent().getDoubleExtra("customer_latitude", 0);
            customerLongitude = getIntent().getDoubleExtra("customer_longitude", 0);
            // Defaults to 1 when the caller omits request_code.
            requestCode = getIntent().getIntExtra("request_code", 1);
        }
    }

    private void bindAdapter(){
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        doctorAddressListAdapter = new DoctorAddressListAdapter(this, doctorLocationAddressModelList);
        emptyRecyclerView.setAdapter(doctorAddressListAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.customer_address_done_menu, menu);
        doneMenuItem = menu.findItem(R.id.done_options);
        return true;
    }

    private void setUpToolBar() {
        setSupportActionBar(complaintToolbar);
        getSupportActionBar().setTitle("Customer Address");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.done_options){
            doneOptionFunction();
        }
        return super.onOptionsItemSelected(item);
    }

    private void doneOptionFunction(){
        // Walks the address details of the first list entry, so the list must hold at least one
        // item; the same index i is used to read the adapter row.
        for(int i=0;i<doctorLocationAddressModelList.get(0).getLstAddressdetails().size();i++){
            if(doctorLocationAddressModelList.get(0).getLstAddressdetails().get(i).isSelected()){
                Intent intent = new Intent(this,DoctorsListActivity.class);
                DoctorLocationAddressModel address = doctorAddressListAdapter.getValueAt(i);
                // The chosen address is appended to the end of the same list that is returned
                // under CUSTOMER_OBJECT.
                doctorLocationAddressModelList.add(address);
                intent.putExtra("CUSTOMER_OBJECT",  (Serializable)doctorLocationAddressModelList);
                intent.putExtra("position", position);
                intent.putExtra("selected_doctor_name", selectedDoctor);
                intent.putExtra("customer_latitude", customerLatitude);
                intent.putExtra("customer_longitude", customerLongitude);

                // For example, a caller that passed request_code 2 receives result code 2 with
                // this intent.
                if (requestCode ==1){
                    setResult(1, intent);
                }else if (requestCode ==2){
                    setResult(2, intent);
                }

                finish();
            }
        }
    }
}
