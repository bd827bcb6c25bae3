/*
 * Displays the saved mappings for one doctor or for one product, chosen by the customer's type of
 * mapping. The intent supplies the customer, a mapping type label, a region code, a campaign code
 * and the selected doctor or product row. The label is turned into a mapping key that picks which
 * repository query runs. Type 1 loads the products mapped to the doctor and shows them through
 * MappedDPDetailsAdapter. Any other type loads the doctors mapped to the product and shows them
 * through MappedPDDetailsAdapter, with a header giving the name and the row count.
 */
package com.belvotec.pevonia.doctorProductMapping;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
import com.belvotec.pevonia.API.model.DPMProductDetailModel;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DPMRepository;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

public class MappedDPDetailsActivity extends RootActivity {

    private Customer customer = new Customer();
    private DPMDoctorDetailsModel dpmDoctorDetailsModel = new DPMDoctorDetailsModel();
    private DPMProductDetailModel dpmProductDetailModel = new DPMProductDetailModel();

    private CustomFontTextView doctorNameTextView, mappedCountTextView;
    private EmptyRecyclerView emptyRecyclerView;

    /**
     * typeOfMappingValue is the label read from the intent; mappingForRegionCode and mcCode are
     * passed unchanged into the repository queries.
     */
    String typeOfMappingValue, mappingForRegionCode,mcCode;

    Toolbar toolbar;
    private MappedDPDetailsAdapter mappedDPDetailsAdapter;
    private MappedPDDetailsAdapter mappedPDDetailsAdapter;
    /**
     * True only when the customer's type of mapping is 1; each adapter fills rows only for its own
     * value of this flag.
     */
    private boolean isDPMSelected = false;
    private List<DPMDoctorDetailsModel> dpmDoctorDetailsModelList=new ArrayList<>();
    String mappedByUserName = "";

    String doctorCaption;
    PrivilegeUtil privilegeUtil;

    private List<Customer> doctorsList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dpm_mapped_doctor_product_details_activity);
        // The order matters: initUI reads the intent values that getIntentData stores and finds
        // the toolbar that setToolBar installs. Any exception from the three steps is caught and
        // dropped, so the screen stays open with whatever was set up before it.
        try {
            getIntentData();
            initUI();
            setToolBar();
        }catch (Exception e){

        }

    }

    private void getIntentData(){
        if(getIntent()!=null){
            customer = (Customer) getIntent().getSerializableExtra("CUSTOMER_OBJECT");
            typeOfMappingValue = getIntent().getStringExtra("type_of_mapping");
            mappedByUserName=getIntent().getStringExtra("mapped_by");
            dpmDoctorDetailsModel= (DPMDoctorDetailsModel) getIntent().getSerializableExtra("view_dpm_data");
            dpmProductDetailModel=(DPMProductDetailModel) getIntent().getSerializableExtra("view_dpm_data_product");
            mappingForRegionCode=getIntent().getStringExtra("mapping_for_region_code");
            mcCode=getIntent().getStringExtra("Campaign_Code");

            if (customer.getTypeOfMapping() == 1) {
                isDPMSelected = true;
            }else{
                isDPMSelected=false;
            }

        }
    }

    /**
     * Has to run after initUI, since the toolbar field is assigned there.
     */
    private void setToolBar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Mapped Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));

    }

    private void initUI(){
         toolbar=(Toolbar)findViewById(R.id.dpm_toolbar);
         doctorNameTextView=(CustomFontTextView)findViewById(R.id.doctor_name);
         mappedCountTextView=(CustomFontTextView)findViewById(R.id.product_count);
         emptyRecyclerView=(EmptyRecyclerView)findViewById(R.id.empty_recycler_view);
         emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        privilegeUtil = new PrivilegeUtil(this);
        doctorCaption=privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());

        DPMRepository dpmRepository = new DPMRepository(this);

        String type_of_mapping_value = "";
        // Labels are compared ignoring case, so "target mapping" gives "TARGET_MAPPING". Any other
        // label leaves the key empty, and the non-campaign query then runs with an empty key.
        if(typeOfMappingValue.equalsIgnoreCase("General Mapping")){
            type_of_mapping_value = "MAPPING";
        }else if(typeOfMappingValue.equalsIgnoreCase("Target Mapping")){
            type_of_mapping_value="TARGET_MAPPING";
        }else if(typeOfMappingValue.equalsIgnoreCase("Marketing Campaign Mapping")){
            type_of_mapping_value="MARKETING_CAMPAIGN";
        }

        // Type 1 is the doctor view: rows are the doctor's mapped products, looked up by the
        // selected row's customer code and customer region.
        if(customer.getTypeOfMapping()==1){
            List<Customer>lstProductCustomers=new ArrayList<>();

            // Only campaign mappings use the query that also takes the campaign code.
            if(type_of_mapping_value.equalsIgnoreCase("MARKETING_CAMPAIGN")){
                dpmDoctorDetailsModelList= dpmRepository.dpmDoctorProductMappedDetailForMappedDetails(dpmDoctorDetailsModel.getCustomer_Code(),
                        dpmDoctorDetailsModel.getCustomer_Region_Code(),mappingForRegionCode,type_of_mapping_value,mcCode);
            }else {
                dpmDoctorDetailsModelList= dpmRepository.dpmDoctorProductMappedDetail(dpmDoctorDetailsModel.getCustomer_Code(),
                        dpmDoctorDetailsModel.getCustomer_Region_Code(),mappingForRegionCode,type_of_mapping_value);
            }
            // The header is filled only when rows came back, with the name from the first row and
            // the row count. Three rows give "No of Products Mapped: 3", and a caption of "Doctor"
            // gives "Doctor Name: " followed by the name.
            if(dpmDoctorDetailsModelList!=null && dpmDoctorDetailsModelList.size()>0){
                doctorNameTextView.setText(doctorCaption+" Name: "+dpmDoctorDetailsModelList.get(0).getCustomer_Name());
                mappedCountTextView.setText("No of Products Mapped: "+dpmDoctorDetailsModelList.size());
            }

            setAdapter(dpmDoctorDetailsModelList);

        }else {
            if(type_of_mapping_value.equalsIgnoreCase("MARKETING_CAMPAIGN")){
                dpmDoctorDetailsModelList= dpmRepository.pdmDoctorProductMappedDetailForMapped(dpmDoctorDetailsModel.getProduct_Code(),
                        mappingForRegionCode,type_of_mapping_value,customer.getRegion_Code(),mcCode);
            }else {
                dpmDoctorDetailsModelList= dpmRepository.pdmDoctorProductMappedDetail(dpmDoctorDetailsModel.getProduct_Code(),
                        mappingForRegionCode,type_of_mapping_value,customer.getRegion_Code());
            }

            // This header also needs a product name on the first row, so a null name leaves both
            // header views as the layout set them.
            if(dpmDoctorDetailsModelList!=null && dpmDoctorDetailsModelList.size()>0 && dpmDoctorDetailsModelList.get(0).getProduct_Name()!=null){
                doctorNameTextView.setText("Product Name: "+dpmDoctorDetailsModelList.get(0).getProduct_Name());
                mappedCountTextView.setText("No of "+doctorCaption+" Mapped: "+dpmDoctorDetailsModelList.size());
            }
            setAdapter(dpmDoctorDetailsModelList);
        }
    }


    /**
     * Sets each loaded row's added flag to whether checkProductValid finds its customer code in
     * doctorsList; a null row list is skipped.
     */
    private void mapDoctorProductData() {
        if (dpmDoctorDetailsModelList != null) {
            // The loop variable hides the field of the same name, so only the current row is
            // changed.
            for (DPMDoctorDetailsModel dpmDoctorDetailsModel : dpmDoctorDetailsModelList) {
                if (checkProductValid(dpmDoctorDetailsModel)) {
                    dpmDoctorDetailsModel.setAdded(true);
                } else {
                    dpmDoctorDetailsModel.setAdded(false);
                }
            }
        }
    }

    /**
     * Scans doctorsList in order, comparing customer codes ignoring case, and returns at the first
     * match; an empty doctorsList gives false for every row.
     */
    private boolean checkProductValid(DPMDoctorDetailsModel dpmDoctorDetailsModel) {
        for (Customer customer : doctorsList) {
            if (dpmDoctorDetailsModel.getCustomer_Code().equalsIgnoreCase(customer.getCustomer_Code())) {
                return true;
            }
        }
        return false;
    }


    /**
     * The adapter is picked by the same type test that set isDPMSelected, so the flag passed in
     * always matches the adapter's own binding condition: true for MappedDPDetailsAdapter, false
     * for MappedPDDetailsAdapter. Both branches hand over the list loaded in initUI.
     */
    private void setAdapter(List<DPMDoctorDetailsModel>lstCustomers){
        if(customer.getTypeOfMapping()==1){
            mappedDPDetailsAdapter = new MappedDPDetailsAdapter(MappedDPDetailsActivity.this,
                    dpmDoctorDetailsModelList, isDPMSelected);
            emptyRecyclerView.setAdapter(mappedDPDetailsAdapter);
        }else {
            mappedPDDetailsAdapter = new MappedPDDetailsAdapter(MappedDPDetailsActivity.this,
                    lstCustomers,isDPMSelected);
            emptyRecyclerView.setAdapter(mappedPDDetailsAdapter);

        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int  id = item.getItemId();
        // The toolbar's up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
