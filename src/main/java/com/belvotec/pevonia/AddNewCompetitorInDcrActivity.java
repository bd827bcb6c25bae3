/*
 * Lets the user enter a new competitor product, choosing speciality, category, brand, unit of
 * measure and unit type from spinners, and sends it to the server. onCreate reads the intent
 * extras and starts a chain of repository lookups. Each success callback binds its spinner and
 * starts the next lookup, and any failure stops the chain with an error dialog. Spinner listeners
 * copy the chosen codes into the selected* fields, which the save button checks before
 * saveCompProducts builds the CompetitorProducts record. After a successful insert, the competitor
 * master and competitor product lists are downloaded and stored through bulk inserts, and only
 * then does the activity finish.
 */
package com.belvotec.pevonia;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belvotec.pevonia.db.CompetitorProductsRepository;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Brand;
import com.belvotec.pevonia.models.Category;
import com.belvotec.pevonia.models.CompetitorProducts;
import com.belvotec.pevonia.models.Speciality;
import com.belvotec.pevonia.models.UOM;
import com.belvotec.pevonia.models.UOMType;
import com.belvotec.pevonia.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on RootActivity for setMainContentView, the progress and error dialogs, and the
 * mProgressDialog field used by the later lookup steps.
 */
public class AddNewCompetitorInDcrActivity extends RootActivity {

    // Views are bound by AddNewCompetitorInDcrActivity$$ViewBinder
    EditText compName;
    EditText productName;
    Spinner specialitySpinner;
    Spinner categorySpinner;
    Spinner brandSpinner;
    Spinner uomSpinner;
    Spinner uomtypeSpinner;
    EditText compValue;
    EditText compProbability;
    EditText compRemarks;
    Button saveComp;

    /**
     * Each list backs its spinner's adapter. onBind* replaces the list with a new one whose index
     * 0 is a placeholder, so spinner position i maps straight to list index i in the selection
     * listeners.
     */
    List<Speciality> specialityList = new ArrayList<>();
    List<Category> categoryList = new ArrayList<>();
    List<Brand> brandList = new ArrayList<>();
    List<UOM> uomList = new ArrayList<>();
    List<UOMType> uomTypeList = new ArrayList<>();

    ArrayAdapter<Speciality> specialityArrayAdapter;
    ArrayAdapter<Category> categoryArrayAdapter;
    ArrayAdapter<Brand> brandArrayAdapter;
    ArrayAdapter<UOM> uomArrayAdapter;
    ArrayAdapter<UOMType> uomTypeArrayAdapter;

    /**
     * Set from the IS_FROM extra, defaulting to false. Only when it is true is
     * selectedCompetitorCode copied into the saved record.
     */
    boolean isFromAddProduct;
    String selectedCompetitorName;
    /**
     * Stays 0 when the COMPETITOR_CODE extra is absent.
     */
    int selectedCompetitorCode;
    /**
     * Each code stays null until the user picks a non-placeholder entry in the matching spinner.
     * The save button refuses to save while any of these five codes is null or empty.
     */
    String selectedSpecialityCode;
    String selectedCategoryCode;
    String selectedBrandCode;
    String selectedUomCode;
    String selectedUOMTypeCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setMainContentView(R.layout.activity_add_new_competitor_in_dcr);
        // Must come after setMainContentView so the layout's views exist when ButterKnife looks
        // them up. Every later step uses these fields.
        ButterKnife.bind(this);

        if(getIntent()!=null){

            isFromAddProduct = getIntent().getBooleanExtra("IS_FROM",false);

            // A passed competitor name fixes the competitor: the field is filled and disabled so
            // the user cannot edit it, and the code is kept for saveCompProducts.
            if(getIntent().getStringExtra("COMPETITOR_NAME")!=null){

                compName.setText(getIntent().getStringExtra("COMPETITOR_NAME"));
                selectedCompetitorName = getIntent().getStringExtra("COMPETITOR_NAME");
                selectedCompetitorCode = getIntent().getIntExtra("COMPETITOR_CODE",0);
                compName.setEnabled(false);
            }
        }

        setUpActionBar();

        // Starts the lookup chain. Each spinner stays empty until its own step succeeds.
        getSpecialityData();

        // The listeners read the list fields at the moment they are called, so they see whichever
        // lists onBind* has installed by then.
        onClickListener();

    }

    private void setUpActionBar() {

        getSupportActionBar().setTitle("Competitor Addition");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item is reported as handled by returning true. Only the home (up) button has an
        // action, and it behaves like the back key.
        switch (item.getItemId()) {

            case android.R.id.home: {
                onBackPressed();
            }
        }

        return true;
    }

    /**
     * First step of the chain. It opens the progress dialog that the later steps only relabel, and
     * that the UOM type step or any failure closes.
     */
    private void getSpecialityData() {

        CompetitorProductsRepository competitorProductsRepository = new CompetitorProductsRepository(AddNewCompetitorInDcrActivity.this);
        competitorProductsRepository.setGetSpecialityCB(new CompetitorProductsRepository.GetSpecialityCB() {
            @Override
            public void getSpecialityListSuccess(List<Speciality> specialityList) {
                // A null or empty result leaves the spinner unbound but still moves on.
                // selectedSpecialityCode then stays null, so the save check reports "Select
                // Speciality".
                if (specialityList != null && specialityList.size() > 0) {
                    onBindSpecialitySpinner(specialityList);
                }
                getCategoryData();
            }

            @Override
            public void getSpecialityListFailure(String failureMsg) {
                // A failure ends the chain here, so none of the later spinners are filled.
                hideProgressDialog();
                showErrorDialog("Error occurred in speciality details.");
            }
        });

        showProgressDialog("Getting speciality details");
        // The callback is registered before the request, so it is in place however soon the result
        // arrives.
        competitorProductsRepository.GetCompSpeciality();
    }

    /**
     * Second step, reached only from the speciality success callback. It relabels the open dialog
     * through mProgressDialog instead of opening a new one.
     */
    private void getCategoryData() {

        CompetitorProductsRepository competitorProductsRepository = new CompetitorProductsRepository(AddNewCompetitorInDcrActivity.this);
        competitorProductsRepository.setGetCategoryCDCB(new CompetitorProductsRepository.GetCategoryCD() {
            @Override
            public void getCategoryListSuccess(List<Category> categoryList) {
                if (categoryList != null && categoryList.size() > 0) {
                    onBindCategorySpinner(categoryList);
                }
                getBrandData();
            }

            @Override
            public void getCategoryListFailure(String failureMsg) {
                hideProgressDialog();
                showErrorDialog("Error occurred in category details.");
            }
        });

        mProgressDialog.setMessage("Getting category details.");
        competitorProductsRepository.GetCompCategory();
    }

    /**
     * Third step, run after categories succeed. Like every step, it uses a fresh repository
     * instance with its own callback.
     */
    private void getBrandData() {

        CompetitorProductsRepository competitorProductsRepository = new CompetitorProductsRepository(AddNewCompetitorInDcrActivity.this);
        competitorProductsRepository.setGetBrandCDCB(new CompetitorProductsRepository.GetBrandCB() {
            @Override
            public void getBrandListSuccess(List<Brand> brandList) {
                if (brandList != null && brandList.size() > 0) {
                    onBindBrandSpinner(brandList);
                }
                getUOMData();
            }

            @Override
            public void getBrandListFailure(String failureMsg) {

                hideProgressDialog();
                showErrorDialog("Error occurred in brand details.");
            }
        });

        mProgressDialog.setMessage("Getting brand details.");
        competitorProductsRepository.GetCompBrand();
    }

    /**
     * Fourth step. Its success moves on to getUOMType.
     */
    private void getUOMData() {

        CompetitorProductsRepository competitorProductsRepository = new CompetitorProductsRepository(AddNewCompetitorInDcrActivity.this);
        competitorProductsRepository.setGetUOMCB(new CompetitorProductsRepository.GetUOMCB() {
            @Override
            public void getUOMListSuccess(List<UOM> uomList) {
                if (uomList != null && uomList.size() > 0) {
                    onBindUOMSpinner(uomList);
                }
                getUOMType();
            }

            @Override
            public void getUOMListFailure(String failureMsg) {
                hideProgressDialog();
                showErrorDialog("Error occurred in uom details.");
            }
        });

        mProgressDialog.setMessage("Getting uom details.");
        competitorProductsRepository.GetCompUOM();
    }


    /**
     * Last lookup step. On success it closes the progress dialog, which ends the loading phase.
     */
    private void getUOMType() {

        CompetitorProductsRepository competitorProductsRepository = new CompetitorProductsRepository(AddNewCompetitorInDcrActivity.this);
        competitorProductsRepository.setGetUOMCDCB(new CompetitorProductsRepository.GetUOMType() {
            @Override
            public void getUOMTypeListSuccess(List<UOMType> uomTypeList) {

                if (uomTypeList != null && uomTypeList.size() > 0) {
                    onBindUOMTypeSpinner(uomTypeList);
                }
                hideProgressDialog();
            }

            @Override
            public void getUOMTypeListFailure(String failureMsg) {
                hideProgressDialog();
                showErrorDialog("Error occurred in uom type details.");
            }
        });

        mProgressDialog.setMessage("Getting uom type details.");
        competitorProductsRepository.GetCompUOMType();
    }


    /**
     * Builds a new list with a placeholder at index 0 (name "select uomType", code "000") followed
     * by the received types. It then tints the spinner background gray and gives the spinner a new
     * adapter. ArrayAdapter shows each item by its toString.
     */
    private void onBindUOMTypeSpinner(List<UOMType> uomTypeListReceived) {

        uomTypeList = new ArrayList<>();
        UOMType uomType = new UOMType();
        uomType.setUOM_Type_Name("select uomType");
        uomType.setUOM_Type_Code("000");
        uomTypeList.add(uomType);
        uomTypeList.addAll(uomTypeListReceived);
        uomtypeSpinner.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        uomTypeArrayAdapter = new ArrayAdapter<UOMType>(this,
                android.R.layout.simple_spinner_dropdown_item, uomTypeList);
        uomtypeSpinner.setAdapter(uomTypeArrayAdapter);

    }

    /**
     * Same pattern for units: the placeholder sits at index 0 and the received items follow, so
     * the listener's i > 0 check always skips the placeholder.
     */
    private void onBindUOMSpinner(List<UOM> uomListReceived) {

        uomList = new ArrayList<>();
        UOM uom = new UOM();
        uom.setUOM_Name("select uom");
        uom.setUOM_Code("000");
        uomList.add(uom);
        uomList.addAll(uomListReceived);
        uomSpinner.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        uomArrayAdapter = new ArrayAdapter<UOM>(this,
                android.R.layout.simple_spinner_dropdown_item, uomList);
        uomSpinner.setAdapter(uomArrayAdapter);

    }

    /**
     * Same pattern for brands, with a placeholder coded "000" at index 0.
     */
    private void onBindBrandSpinner(List<Brand> brandListReceived) {

        brandList = new ArrayList<>();
        Brand brand = new Brand();
        brand.setBrand_Name("select brand");
        brand.setBrand_Code("000");
        brandList.add(brand);
        brandList.addAll(brandListReceived);
        brandSpinner.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        brandArrayAdapter = new ArrayAdapter<Brand>(this,
                android.R.layout.simple_spinner_dropdown_item, brandList);
        brandSpinner.setAdapter(brandArrayAdapter);

    }

    /**
     * Same pattern for categories, with the placeholder at index 0.
     */
    private void onBindCategorySpinner(List<Category> categoryListReceived) {

        categoryList = new ArrayList<>();
        Category category = new Category();
        category.setCategory_Name("select category");
        category.setCategory_Code("000");
        categoryList.add(category);
        categoryList.addAll(categoryListReceived);
        categorySpinner.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        categoryArrayAdapter = new ArrayAdapter<Category>(this,
                android.R.layout.simple_spinner_dropdown_item, categoryList);
        categorySpinner.setAdapter(categoryArrayAdapter);
    }

    /**
     * The speciality placeholder is labelled "select position" but works like the others, with
     * code "000" at index 0.
     */
    private void onBindSpecialitySpinner(List<Speciality> specialityListReceived) {

        specialityList = new ArrayList<>();
        Speciality speciality = new Speciality();
        speciality.setSpeciality_Name("select position");
        speciality.setSpeciality_Code("000");
        specialityList.add(speciality);
        specialityList.addAll(specialityListReceived);
        specialitySpinner.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        specialityArrayAdapter = new ArrayAdapter<Speciality>(this,
                android.R.layout.simple_spinner_dropdown_item, specialityList);
        specialitySpinner.setAdapter(specialityArrayAdapter);

    }


    private void onClickListener() {

        // Checks run in this order and stop at the first blank one, showing its message. For
        // example, with both names and speciality and category chosen but no brand picked, "Select
        // Brand" appears and nothing is sent.
        saveComp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (TextUtils.isEmpty(compName.getText().toString())) {
                    showErrorDialog("Enter competitor name");
                } else if (TextUtils.isEmpty(productName.getText().toString())) {
                    showErrorDialog("Enter product name");
                } else if (TextUtils.isEmpty(selectedSpecialityCode)) {
                    showErrorDialog("Select Speciality");
                } else if (TextUtils.isEmpty(selectedCategoryCode)) {
                    showErrorDialog("Select Category");
                } else if (TextUtils.isEmpty(selectedBrandCode)) {
                    showErrorDialog("Select Brand");
                } else if (TextUtils.isEmpty(selectedUomCode)) {
                    showErrorDialog("Select Uom");
                } else if (TextUtils.isEmpty(selectedUOMTypeCode)) {
                    showErrorDialog("Select UomType");
                } else {
                    saveCompProducts();
                }
            }
        });

        specialitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                // Position 0 is the placeholder, and setting an adapter reports an initial
                // selection of position 0, so this guard keeps that callback from setting a code.
                // Picking position 2 sets the code of the second received speciality.
                if(i > 0) {
                    selectedSpecialityCode = specialityList.get(i).getSpeciality_Code();
                    Log.d("parm spec", selectedSpecialityCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if(i > 0) {
                    // Same rule as the speciality listener. categoryList here is the field, so the
                    // lookup uses the list built by onBindCategorySpinner.
                    selectedCategoryCode = categoryList.get(i).getCategory_Code();
                    Log.d("parm cat", selectedCategoryCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if(i > 0) {
                    // Index i counts the placeholder, so i = 1 is the first received brand.
                    selectedBrandCode = brandList.get(i).getBrand_Code();
                    Log.d("parm brand", selectedBrandCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        uomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if(i > 0) {
                    // Same placeholder rule applies to units.
                    selectedUomCode = uomList.get(i).getUOM_Code();
                    Log.d("parm uom", selectedUomCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        uomtypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if(i > 0) {
                    // Same placeholder rule applies to unit types.
                    selectedUOMTypeCode = uomTypeList.get(i).getUOM_Type_Code();
                    Log.d("parm uomtype", selectedUOMTypeCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Builds the record from the two text fields and the selected codes, registers the response
     * callback, then sends the record only if a network is available.
     */
    private void saveCompProducts() {

        CompetitorProducts competitorProducts = new CompetitorProducts();
        competitorProducts.setProduct_Name(productName.getText().toString());
        competitorProducts.setCompetitor_Name(compName.getText().toString());

        // The competitor code is set only when IS_FROM was true. Otherwise this method does not
        // set it.
        if(isFromAddProduct)
            competitorProducts.setCompetitor_Code(selectedCompetitorCode);

        // These checks repeat the save validation, which has already made sure each code is
        // non-empty before this method runs.
        if(!TextUtils.isEmpty(selectedSpecialityCode))
            competitorProducts.setSpeciality_Code(selectedSpecialityCode);

        if(!TextUtils.isEmpty(selectedCategoryCode))
            competitorProducts.setCategory_Code(selectedCategoryCode);

        if(!TextUtils.isEmpty(selectedBrandCode))
            competitorProducts.setBrand_Code(selectedBrandCode);

        if(!TextUtils.isEmpty(selectedUomCode))
            competitorProducts.setUOM_Code(selectedUomCode);

        if(!TextUtils.isEmpty(selectedUOMTypeCode))
            competitorProducts.setUOM_Type_Code(selectedUOMTypeCode);

        CompetitorProductsRepository competitorProductsRepository = new CompetitorProductsRepository(AddNewCompetitorInDcrActivity.this);
        competitorProductsRepository.setGetCompetitorProductsCBListener(new CompetitorProductsRepository.GetAPIResponse() {
            @Override
            public void getAPIResponseSuccess(APIResponse apiResponse) {
                hideProgressDialog();
                // A null response only closes the dialog. Status 1 means success, and any other
                // status shows the server's message.
                if (apiResponse != null) {

                    if (apiResponse.getStatus() == 1) {

                        Toast.makeText(AddNewCompetitorInDcrActivity.this, "Product added successfully.", Toast.LENGTH_LONG).show();
                        // The screen stays open until both refresh downloads finish.
                        downloadCompetitorMaster();
                    } else {
                        showErrorDialog(apiResponse.getMessage());
                    }
                }
            }

            @Override
            public void getAPIResponseFailure(String failureMsg) {
                hideProgressDialog();
                showErrorDialog("Error occurred in product addition.");
            }
        });


        // Without a network the method returns with no request, no dialog and no message to the
        // user.
        if (NetworkUtils.isNetworkAvailable(AddNewCompetitorInDcrActivity.this)) {
            showProgressDialog("Product addition in progress...");
            competitorProductsRepository.insertNewCompetitorMaster(competitorProducts);
        }
    }


    /**
     * Runs only after a successful insert. It reopens a progress dialog, because the insert
     * callback closed the previous one, then fetches the competitor master.
     */
    private void downloadCompetitorMaster() {
        showProgressDialog("Refreshing product details");
        CompetitorProductsRepository competitorProductsRepository = new CompetitorProductsRepository(AddNewCompetitorInDcrActivity.this);
        competitorProductsRepository.SetCompetitorProductsCB(new CompetitorProductsRepository.GetCompetitorProductsListnerCB() {
            @Override
            public void GetCompetitorProductsSuccessCB(List<CompetitorProducts> competitorProducts) {
                // The dialog stays open while the master list is stored and the product list is
                // fetched next. The callback uses the enclosing local repository to store the
                // list.
                competitorProductsRepository.CompetitorMaterBulkInsert(competitorProducts);
                downloadCompetitorProductMater();
            }

            @Override
            public void GetCompetitorProductsFailureCB(String errorMessage) {
                hideProgressDialog();
                // Failure leaves the user on the form. The insert has already succeeded at this
                // point.
                showErrorDialog("Download Competitor Master Products Failed");

            }
        });
        competitorProductsRepository.GetCompetitorMaster();
    }


    /**
     * Second refresh step. It stores the fetched competitor product list, then closes the screen.
     */
    private void downloadCompetitorProductMater() {

        CompetitorProductsRepository competitorProductsRepository = new CompetitorProductsRepository(AddNewCompetitorInDcrActivity.this);
        competitorProductsRepository.SetCompetitorProductsCB(new CompetitorProductsRepository.GetCompetitorProductsListnerCB() {
            @Override
            public void GetCompetitorProductsSuccessCB(List<CompetitorProducts> competitorProducts) {
                hideProgressDialog();
                competitorProductsRepository.CompetitorProductMaterBulkInsert(competitorProducts);
                // finish is reached only on this success path, so a failure at any earlier step
                // keeps the user on the form with an error dialog.
                finish();
            }

            @Override
            public void GetCompetitorProductsFailureCB(String errorMessage) {

                hideProgressDialog();
                // Uses the same message text as the master download failure, so the two failures
                // cannot be told apart from the dialog.
                showErrorDialog("Download Competitor Master Products Failed");
            }
        });
        competitorProductsRepository.GetCompUserProducts();


    }
}
