package com.belvotec.pevonia.dcr.header;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.belvotec.pevonia.Adapters.PlaceAdapter;
import com.belvotec.pevonia.FlexiPlaces;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.SFCRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.models.UniqueSFCPlaces;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * From/to place picker over the SFC places of the user's region, or of "ACC_REGION_CODE" when an
 * accompanist was chosen. KEY_PLACE 1 returns FROM_PLACE, any other value TO_PLACE (PlaceAdapter);
 * a flexi place comes back from FlexiPlaces with IS_FROM_FLEXI. Is_From_TP takes the tour plan
 * date instead of the DCR date.
 */
public class FromPlace extends RootActivity {

    private static final int REQUEST_FLEXI_PLACE = 1;
    List<UniqueSFCPlaces> placesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_header_picker);
        final int placeMode = getIntent().getIntExtra("KEY_PLACE", 1);
        setActionBarTitle(placeMode == 1 ? "From Place" : "To Place");
        boolean isFromTP = getIntent().getBooleanExtra("Is_From_TP", false);
        String regionCode = getIntent().getStringExtra("ACC_REGION_CODE");
        if (regionCode == null) {
            regionCode = PreferenceUtils.getRegionCode(this);
        }
        String date = isFromTP ? new TourPlannerRepository(this).getCurrentTPObj(this).getTP_Date()
                : DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy");
        SFCRepository sfcRepository = new SFCRepository(this);
        sfcRepository.setUniqueSFCDataCB(new SFCRepository.GetUniquePlacesCB() {
            @Override
            public void GetUniquePlacesDataSuccessCB(List<UniqueSFCPlaces> uniquePlacesList) {
                placesList = uniquePlacesList;
            }

            @Override
            public void GetUniquePlacesDataFailureCB() {
            }
        });
        sfcRepository.GetUniqueSFC(PreferenceUtils.getUserCode(this), "", regionCode, "", date);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.picker_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        recyclerView.setAdapter(new PlaceAdapter(placesList, this, placeMode, regionCode, isFromTP));
        findViewById(R.id.flexi_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FromPlace.this, FlexiPlaces.class);
                intent.putExtra("KEY_FLEXI_PLACE", getIntent().getBooleanExtra("KEY_FLEXI_PLACE", placeMode == 1));
                startActivityForResult(intent, REQUEST_FLEXI_PLACE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FLEXI_PLACE && resultCode == RESULT_OK && data != null) {
            if (getParent() == null) {
                setResult(RESULT_OK, data);
            } else {
                getParent().setResult(RESULT_OK, data);
            }
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
