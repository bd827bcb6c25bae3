package com.belvotec.pevonia.dcr.doctorVisit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvotec.pevonia.Adapters.SamplesQuantityListAdapter;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.DCRAttendanceDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRChemistDaySamplePromotionRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRSampleProductsRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.models.DCRSampleProducts;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Quantities of the samples in the saved sample selection, per batch where the product has
 * batches. Saving replaces the samples of the doctor visit, office doctor visit, chemist-day visit
 * or tour plan doctor (the mode extras of AddSamplesActivity); the repositories keep the stock in
 * step. RESULT_OK is returned.
 */
public class AddSamplesQuantityActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    List<SampleProducts> samplesList = new ArrayList<>();
    boolean isFromChemist, isFromAttendance, isFromTPDoctorSample;
    int dcrId, visitId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpdoctor_add_sample);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_samples);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Samples Quantity");
        isFromChemist = getIntent().getBooleanExtra("Is_From_Field_Chemist_Visit", false);
        isFromAttendance = getIntent().getBooleanExtra("IS_FROM_ATTENDANCE_DOCTOR_SAMPLE", false);
        isFromTPDoctorSample = getIntent().getBooleanExtra("IS_FROM_TP_DOCTORS_SAMPLE_ONCLICK", false);
        dcrId = PreferenceUtils.getDCRId(this);
        visitId = isFromChemist ? PreferenceUtils.getDCRChemistDayChemistVisitId(this) : PreferenceUtils.getDoctorVisitId(this);
        String selected = PreferenceUtils.getSelectedSamplesList(this);
        if (!TextUtils.isEmpty(selected)) {
            samplesList = new Gson().fromJson(selected, new TypeToken<List<SampleProducts>>() {
            }.getType());
        }
        if (!isFromTPDoctorSample) {
            loadBatches();
        }
        findViewById(R.id.sample_empty_list).setVisibility(samplesList.size() > 0 ? View.GONE : View.VISIBLE);
        findViewById(R.id.empty_sample_state).setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.samples_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SamplesQuantityListAdapter(samplesList, this, isFromTPDoctorSample));
    }

    /**
     * A product with batches valid on the DCR date is entered batch by batch; the batches already
     * given on this visit come with their quantities.
     */
    private void loadBatches() {
        String entityType = isFromChemist ? "Field_Chemist" : (isFromAttendance ? "Field_Attendance" : "Field_Customer");
        DCRSampleProductsRepository repository = new DCRSampleProductsRepository(this);
        for (SampleProducts sample : samplesList) {
            List<SampleProducts> batches = repository.getDCRBatchDetailsWithAsSample(dcrId, visitId, sample.getProduct_Code(), entityType);
            if (batches != null && batches.size() > 0) {
                for (int i = 0; i < batches.size(); i++) {
                    batches.get(i).setHeaderVisible(i == 0);
                    batches.get(i).setProduct_Name(sample.getProduct_Name());
                    batches.get(i).setMin_Count(sample.getMin_Count());
                    batches.get(i).setMax_Count(sample.getMax_Count());
                    // The stored stock is already net of what this visit gave, so that is added
                    // back for the edit.
                    batches.get(i).setBatch_Current_Stock(batches.get(i).getBatch_Current_Stock() + batches.get(i).getQuantity_Provided());
                }
                sample.setViewType(2);
                sample.setProductBatchList(batches);
            } else {
                sample.setViewType(1);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        for (int id : new int[]{R.id.search, R.id.refresh}) {
            if (menu.findItem(id) != null) {
                menu.findItem(id).setVisible(false);
            }
        }
        if (menu.findItem(R.id.done_icon) != null) {
            menu.findItem(R.id.done_icon).setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.done_icon) {
            saveSamples();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A visit sample needs a quantity of at least its minimum (and at least 1); batch quantities
     * add up to the product's quantity.
     */
    private void saveSamples() {
        List<DCRSampleProducts> dcrSamples = new ArrayList<>();
        for (SampleProducts sample : samplesList) {
            DCRSampleProducts dcrSample = new DCRSampleProducts();
            dcrSample.setProduct_Id(sample.getProduct_Id());
            dcrSample.setProduct_Code(sample.getProduct_Code());
            dcrSample.setProduct_Name(sample.getProduct_Name());
            dcrSample.setProduct_Type_Name(sample.getProduct_Type_Name());
            int quantity = sample.getQuantity_Provided();
            if (sample.getViewType() == 2) {
                quantity = 0;
                List<DCRSampleProducts> batchList = new ArrayList<>();
                for (SampleProducts batch : sample.getProductBatchList()) {
                    if (batch.getQuantity_Provided() > 0) {
                        DCRSampleProducts dcrBatch = new DCRSampleProducts();
                        dcrBatch.setBatch_Number(batch.getBatch_Number());
                        dcrBatch.setQuantity_Provided(batch.getQuantity_Provided());
                        batchList.add(dcrBatch);
                        quantity += batch.getQuantity_Provided();
                    }
                }
                dcrSample.setProducbatchlist(batchList);
            }
            if (!isFromTPDoctorSample) {
                if (quantity <= 0) {
                    Toast.makeText(this, "Please enter the quantity for " + sample.getProduct_Name(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (sample.getMin_Count() > 0 && quantity < sample.getMin_Count()) {
                    Toast.makeText(this, "Enter at least " + sample.getMin_Count() + " units of " + sample.getProduct_Name(), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            sample.setQuantity_Provided(quantity);
            dcrSample.setQuantity_Provided(quantity);
            dcrSamples.add(dcrSample);
        }

        if (isFromTPDoctorSample) {
            TPDoctors tpDoctor = (TPDoctors) getIntent().getSerializableExtra("TP_DOCTOR_OBJECT");
            if (tpDoctor != null) {
                for (SampleProducts sample : samplesList) {
                    sample.setTP_Id(tpDoctor.getTP_Id());
                    sample.setTP_Doctor_Id(tpDoctor.getTP_Doctor_Id());
                    sample.setTP_Entry_Id(tpDoctor.getTP_Entry_Id());
                    sample.setDoctor_Code(tpDoctor.getDoctor_Code());
                    sample.setDoctor_Region_Code(tpDoctor.getDoctor_Region_Code());
                }
                new TourPlannerRepository(this).tpDoctorsSampleBulkInsert(samplesList, tpDoctor.getTP_Doctor_Id(), tpDoctor.getTP_Entry_Id());
            }
            onSaved();
        } else if (isFromChemist) {
            DCRChemistDaySamplePromotionRepository repository = new DCRChemistDaySamplePromotionRepository(this);
            repository.setInsertDCRChemistDaySamplePromotion(new DCRChemistDaySamplePromotionRepository.InsertDCRChemistDaySamplePromotion() {
                @Override
                public void InsertDCRChemistDaySamplePromotionSuccess(int count) {
                }

                @Override
                public void InsertDCRChemistSamplePromotionFailure(String failureString) {
                    Toast.makeText(AddSamplesQuantityActivity.this, failureString, Toast.LENGTH_SHORT).show();
                }
            });
            repository.insertChemistSampleList(dcrSamples, dcrId, visitId);
            onSaved();
        } else if (isFromAttendance) {
            DCRAttendanceDoctorVisitRepository repository = new DCRAttendanceDoctorVisitRepository(this);
            repository.setGetInsertDoctorCount(new DCRAttendanceDoctorVisitRepository.InsertDoctorVisits() {
                @Override
                public void getInsertDoctorCountSuccess(int count) {
                    onSaved();
                }

                @Override
                public void getInsertDoctorCountFailure(String message) {
                    Toast.makeText(AddSamplesQuantityActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
            repository.insertOrUpdateDoctorSample(dcrSamples, dcrId, visitId);
        } else {
            DCRSampleProductsRepository repository = new DCRSampleProductsRepository(this);
            repository.SetInsertOrUpdateSampleCB(new DCRSampleProductsRepository.InsertORUpdateSampleCB() {
                @Override
                public void insertSampleProductSuccessCB(int count) {
                    onSaved();
                }

                @Override
                public void insertSampleProductFailureCB(String msg) {
                    Toast.makeText(AddSamplesQuantityActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
            repository.InsertDCRSampleProducts(dcrSamples, dcrId, visitId);
        }
    }

    private void onSaved() {
        if (!isFromTPDoctorSample) {
            new DCRHeaderRepository(this).setUnapprovedDCRStatus(dcrId);
        }
        PreferenceUtils.setSelectedSamplesList(this, null);
        setResult(RESULT_OK);
        finish();
    }
}
