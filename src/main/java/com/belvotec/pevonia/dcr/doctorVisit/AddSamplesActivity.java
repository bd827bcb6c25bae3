package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvotec.pevonia.Adapters.SamplesListAdapter;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.SampleProductsRepository;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the samples/inputs given on a visit. Samples already on the visit come in through the
 * saved sample selection (or, for a tour plan doctor, the intent) and are shown locked. Done keeps
 * the picked samples as the selection and opens AddSamplesQuantityActivity with the same mode
 * extras; its result goes straight back to this screen's caller.
 */
public class AddSamplesActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    SamplesListAdapter samplesListAdapter;
    List<SampleProducts> sampleProductsList = new ArrayList<>();
    boolean isFromTPDoctorSample;
    MenuItem doneItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpdoctor_add_sample);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_samples);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Samples / Inputs");
        isFromTPDoctorSample = getIntent().getBooleanExtra("IS_FROM_TP_DOCTORS_SAMPLE_ONCLICK", false);
        recyclerView = (RecyclerView) findViewById(R.id.samples_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        loadSamples();
        findViewById(R.id.sample_empty_list).setVisibility(sampleProductsList.size() > 0 ? View.GONE : View.VISIBLE);
        findViewById(R.id.empty_sample_state).setVisibility(View.GONE);
        samplesListAdapter = new SamplesListAdapter(sampleProductsList, this, new ArrayList<Integer>(), "ADD", false);
        samplesListAdapter.setOnItemClickListener(new SamplesListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                SampleProducts sample = samplesListAdapter.getItemAt(position);
                // Samples saved earlier (flagged but not picked here) stay as they are.
                if (sample.isFlag() && !sample.isSelected()) {
                    return;
                }
                boolean pick = !sample.isSelected();
                sample.setIsSelected(pick);
                sample.setFlag(pick);
                samplesListAdapter.notifyItemChanged(position);
                checkDoneItem();
            }
        });
        recyclerView.setAdapter(samplesListAdapter);
    }

    /**
     * Loads the samples valid on the DCR (or tour plan) date, grouped by product type, and marks the
     * ones already given. Earlier samples keep the stock and quantity they came with.
     */
    private void loadSamples() {
        List<SampleProducts> earlierSamples = null;
        String date = DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy");
        if (isFromTPDoctorSample) {
            earlierSamples = (List<SampleProducts>) getIntent().getSerializableExtra(getString(R.string.samples));
            TPDoctors tpDoctor = (TPDoctors) getIntent().getSerializableExtra("TP_DOCTOR_OBJECT");
            date = tpDoctor != null && !TextUtils.isEmpty(tpDoctor.getTP_Date()) ? tpDoctor.getTP_Date() : DateHelper.getCurrentDate();
        } else if (PreferenceUtils.getSelectedSamplesList(this) != null) {
            earlierSamples = new Gson().fromJson(PreferenceUtils.getSelectedSamplesList(this), new TypeToken<List<SampleProducts>>() {
            }.getType());
        }
        final List<SampleProducts> masterList = new ArrayList<>();
        SampleProductsRepository sampleProductsRepository = new SampleProductsRepository(this);
        sampleProductsRepository.setGetSampleProductsCBListner(new SampleProductsRepository.GetSampleProductsCBListner() {
            @Override
            public void getSampleProductsSuccessCB(List<SampleProducts> samples) {
                if (samples != null) {
                    masterList.addAll(samples);
                }
            }

            @Override
            public void getSampleProductsFailureCB(String error) {
            }
        });
        if (isFromTPDoctorSample) {
            sampleProductsRepository.GetSampleProductsForTP(date);
        } else {
            sampleProductsRepository.GetSampleProducts(date);
        }
        String previousType = null;
        for (SampleProducts sample : masterList) {
            SampleProducts earlier = findSample(earlierSamples, sample.getProduct_Code());
            if (earlier != null) {
                sample.setFlag(true);
                sample.setIsSelected(false);
                sample.setQuantity_Provided(earlier.getQuantity_Provided());
                if (earlier.getCurrent_Stock() > 0) {
                    sample.setCurrent_Stock(earlier.getCurrent_Stock());
                }
            }
            sample.setHeaderVisible(sample.getProduct_Type_Name() != null && !sample.getProduct_Type_Name().equals(previousType));
            previousType = sample.getProduct_Type_Name();
            sampleProductsList.add(sample);
        }
    }

    private SampleProducts findSample(List<SampleProducts> samples, String productCode) {
        if (samples != null && productCode != null) {
            for (SampleProducts sample : samples) {
                if (productCode.equalsIgnoreCase(sample.getProduct_Code())) {
                    return sample;
                }
            }
        }
        return null;
    }

    private void checkDoneItem() {
        if (doneItem != null) {
            doneItem.setVisible(samplesListAdapter.getSelectedItemCount() > 0);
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
        doneItem = menu.findItem(R.id.done_icon);
        checkDoneItem();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.done_icon) {
            gotoSampleQuantity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every flagged sample, earlier and new, goes on to the quantity screen.
     */
    private void gotoSampleQuantity() {
        List<SampleProducts> selectedSamples = new ArrayList<>();
        for (SampleProducts sample : sampleProductsList) {
            if (sample.isFlag()) {
                selectedSamples.add(sample);
            }
        }
        PreferenceUtils.setSelectedSamplesList(this, selectedSamples);
        Intent intent = new Intent(this, AddSamplesQuantityActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }
}
