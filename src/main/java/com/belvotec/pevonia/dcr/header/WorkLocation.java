package com.belvotec.pevonia.dcr.header;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.belvotec.pevonia.Adapters.LocationAdapter;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.SFCRepository;
import com.belvotec.pevonia.models.UniqueSFCPlaces;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Work place picker: the SFC places valid on "DATE", with the caller's "selectedWorkPlaces" shown
 * as already picked. Returns "placename" (LocationAdapter) or "FlexiWorkPlace" (FlexiWorkPlace).
 */
public class WorkLocation extends RootActivity {

    private static final int REQUEST_FLEXI_WORKPLACE = 1;
    List<UniqueSFCPlaces> placesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_header_picker);
        setActionBarTitle("Work Place");
        SFCRepository sfcRepository = new SFCRepository(this);
        sfcRepository.setUniqueSFCDataCB(new SFCRepository.GetUniquePlacesCB() {
            @Override
            public void GetUniquePlacesDataSuccessCB(List<UniqueSFCPlaces> uniquePlacesList) {
                placesList = uniquePlacesList;
            }

            @Override
            public void GetUniquePlacesDataFailureCB() {
                Toast.makeText(WorkLocation.this, "Unable to load work places", Toast.LENGTH_SHORT).show();
            }
        });
        sfcRepository.GetUniqueSFCForWorkPlace(getIntent().getStringExtra("DATE"));
        List<UniqueSFCPlaces> selectedPlaces = (List<UniqueSFCPlaces>) getIntent().getSerializableExtra("selectedWorkPlaces");
        if (selectedPlaces != null) {
            for (UniqueSFCPlaces place : placesList) {
                for (UniqueSFCPlaces selected : selectedPlaces) {
                    if (place.getPlace() != null && place.getPlace().equalsIgnoreCase(selected.getPlace())) {
                        place.setSelected(true);
                    }
                }
            }
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.picker_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        recyclerView.setAdapter(new LocationAdapter(placesList, this));
        findViewById(R.id.flexi_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(WorkLocation.this, FlexiWorkPlace.class), REQUEST_FLEXI_WORKPLACE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flexi place goes back to the caller unchanged, under "FlexiWorkPlace".
        if (requestCode == REQUEST_FLEXI_WORKPLACE && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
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
