/*
 * Plots a list of field visits as numbered pushpins on a Bing map and lists the same visits in a
 * bottom-sheet dialog. onCreate finds the views, then reads the visit list and flags from the
 * launching intent, splitting visits into those with and without a latitude, and then wires
 * listeners and starts loading the map. When the map reports it is available, loadBingMaps draws
 * one pushpin per located visit, choosing the icon from the visit's entity type. Tapping the
 * bottom bar opens a dialog whose list is fed by the same located-visit list the pushpins come
 * from.
 */
package com.belvotec.pevonia.dcr.dcrReport;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.bingmaps.sdk.BingMapsView;
import org.bingmaps.sdk.Coordinate;
import org.bingmaps.sdk.EntityLayer;
import org.bingmaps.sdk.MapLoadedListener;
import org.bingmaps.sdk.Pushpin;
import org.bingmaps.sdk.PushpinOptions;

public class ViewDoctorVisitsOnBingMapsActivity extends AppCompatActivity {
    DoctorVisitAdapter mAdapter;
    private BingMapsView mBingMapsView;
    /**
     * Both lists are filled by getIntentData; only the with-lat/lng list is drawn on the map and
     * shown in the bottom sheet.
     */
    List<DCRDoctorVisit> dcrVisitListArrayWithLatLng;
    List<DCRDoctorVisit> dcrVisitListArrayWithoutLatLng;
    public String doctorText;
    RelativeLayout bottomSheetLayoutView;
    /**
     * When both flags are set, isFromStockist wins for the bottom bar label.
     */
    boolean isFromChemist, isFromStockist;
    TextView buttontext;
    PrivilegeUtil privilegeUtil;


    List<DCRDoctorVisit> dcrVisitListArray = new ArrayList<>();
    boolean chemist = false;
    PrivilegeUtil privilegeutil = new PrivilegeUtil(this);
/**
 * Read from the "geo" intent extra; it changes how chemist is derived and how pushpin icons are
 * picked.
 */
boolean isfromGeo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initializeViews must run before getIntentData, which fills the lists it creates and sets
        // text on the buttontext view it finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bing_maps_activity);

        initializeViews();
        getIntentData();
        addListeners();
    }

    private void initializeViews() {
        dcrVisitListArrayWithLatLng = new ArrayList<>();
        dcrVisitListArrayWithoutLatLng = new ArrayList<>();

        mBingMapsView = (BingMapsView) findViewById(R.id.mapView);
        bottomSheetLayoutView = (RelativeLayout) findViewById(R.id.bottom_sheet_view);
        buttontext = (TextView) findViewById(R.id.buttontext);
        privilegeUtil = new PrivilegeUtil(this);

    }

    private void getIntentData() {
        dcrVisitListArray = new ArrayList<>();

        // Returns null when the extra is absent, which is why the loop below is guarded by a null
        // check.
        dcrVisitListArray = (List<DCRDoctorVisit>) getIntent().getSerializableExtra(getString(R.string.doctor_visit_details));
        isFromChemist = getIntent().getBooleanExtra("Is_From_Field_Chemist_Visit", false);
        isFromStockist = getIntent().getBooleanExtra("IS_FROM_STOCKIEST_MODIFY", false);

        if (dcrVisitListArray != null) {
            for (DCRDoctorVisit dcrDoctorVisit : dcrVisitListArray) {
                // Only latitude is tested, so a visit at latitude 0.0 is treated as unlocated
                // whatever its longitude.
                if (dcrDoctorVisit.getLattitude() == 0.0) {
                    dcrVisitListArrayWithoutLatLng.add(dcrDoctorVisit);
                } else {
                    dcrVisitListArrayWithLatLng.add(dcrDoctorVisit);
                }
            }
        }

        doctorText = getIntent().getStringExtra("doctorVisit");
        isfromGeo = getIntent().getBooleanExtra("geo",false);
        // Outside geo mode chemist becomes true only if doctorText matches the chemist caption and
        // not the doctor caption; in geo mode it is true for any text other than the doctor
        // caption. A missing doctorText falls back to the doctor caption.
        if (doctorText != null && !isfromGeo){
            if(doctorText.equalsIgnoreCase(privilegeutil.GetPrivilegeValue(String.valueOf(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME)))){
                chemist = true;
            }
            if (doctorText.equalsIgnoreCase(privilegeutil.GetPrivilegeValue(String.valueOf(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME)))){
                chemist = false;
            }
        } else if (doctorText==null){
            doctorText = privilegeutil.GetPrivilegeValue(String.valueOf(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME));
            chemist =  false;
        }
        else if (isfromGeo){
            if(doctorText.equalsIgnoreCase(privilegeutil.GetPrivilegeValue(String.valueOf(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME)))){
                chemist = false;
            }else{
                chemist = true;
            }
        }

        // The label uses the caption from PrivilegeUtil, e.g. a stockist caption of "Stockist"
        // gives "TAP TO VIEW Stockist VISITS".
        if (isFromStockist) {
            buttontext.setText("TAP TO VIEW " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME
                    .name()) + " VISITS");
        } else if (isFromChemist) {
            buttontext.setText("TAP TO VIEW " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME
                    .name()) + " VISITS");

        } else {
            buttontext.setText("TAP TO VIEW " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME
                    .name()) + " VISITS");
        }

    }

    private void addListeners() {

        // The listener is registered before loadMap is called below, so the availability callback
        // that draws the pushpins is already in place when loading starts.
        mBingMapsView.setMapLoadedListener(
                new MapLoadedListener() {
                    public void onAvailableChecked() {
                        _gpsLayer = new EntityLayer("gps");
                        mBingMapsView.getLayerManager().addLayer(_gpsLayer);

                        loadBingMaps();
                    }
                });

        bottomSheetLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBottomSheet();
            }
        });

        // This center and zoom apply only until loadBingMaps recenters on the visits; with no
        // located visits the map stays here.
        mBingMapsView.loadMap("YOUR_BING_MAPS_KEY",
                new Coordinate(13,80), 15);

        bottomSheetLayoutView.setVisibility(View.VISIBLE);
    }

    private void openBottomSheet() {
        // Every tap inflates a new dialog and a new adapter, so the list always reflects the
        // current located-visit list.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_doctor_visits_on_maps, null);
        Dialog mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_doctor_visits);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Uses the same list and order as loadBingMaps, so rows line up with the pushpins.
        mAdapter = new DoctorVisitAdapter(dcrVisitListArrayWithLatLng, this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Created and added to the map in the availability callback; nothing else in this activity
     * adds entities to it.
     */
    private EntityLayer _gpsLayer;




    /**
     * Runs from the map-availability callback, after the map can accept layers.
     */
    private void loadBingMaps() {

        // Reuses an existing "search" layer when the map already has one, so repeated loads draw
        // into one layer.
        EntityLayer layer = mBingMapsView.getLayerManager().getLayerByName("search");
        if (layer == null) {
            layer = new EntityLayer("search");
        }

        // Clearing first stops pushpins from an earlier load from staying next to the new ones.
        layer.clear();

        int countVisits = 0;
        for (DCRDoctorVisit dcrviP : dcrVisitListArrayWithLatLng) {
            Pushpin Pushpin1;
            if (dcrviP != null) {
                // The counter grows only for non-null visits, so pushpin labels are 1, 2, 3 in
                // list order; with list [A, null, B], A is "1" and B is "2".
                countVisits = countVisits + 1;

                PushpinOptions pushpinOptions1 = new PushpinOptions();

                // Outside geo mode the final icon follows the entity type alone: "C" gives green,
                // "S" gives the stockist pointer, and any other value, including null, gives blue.
                if (!isfromGeo) {
                    if (dcrviP.getSpeciality_Name() == null) {
                        pushpinOptions1.Icon = "file:///android_asset/bing_map_pointer_green.png";
                    } else {
                        pushpinOptions1.Icon = "file:///android_asset/bing_map_pointer_blue.png";
                    }
                    if(dcrviP.getCustomer_Entity_Type() != null && dcrviP.getCustomer_Entity_Type().equalsIgnoreCase("C")) {
                        pushpinOptions1.Icon = "file:///android_asset/bing_map_pointer_green.png";

                    }else if(dcrviP.getCustomer_Entity_Type() != null && dcrviP.getCustomer_Entity_Type().equalsIgnoreCase("S")){
                        pushpinOptions1.Icon = "file:///android_asset/bing_map_stockiest_pointer.png";

                    }else{
                        pushpinOptions1.Icon = "file:///android_asset/bing_map_pointer_blue.png";

                    }
                }else{

                    // In geo mode the entity type counts only when there is no speciality name; a
                    // visit with a speciality always gets the blue pointer.
                    if (dcrviP.getCustomer_Entity_Type() != null && dcrviP.getSpeciality_Name() == null){
                        if(dcrviP.getCustomer_Entity_Type().equalsIgnoreCase("C")){
                            pushpinOptions1.Icon = "file:///android_asset/bing_map_pointer_green.png";
                        }else if (dcrviP.getCustomer_Entity_Type().equalsIgnoreCase("S")){
                            pushpinOptions1.Icon = "file:///android_asset/bing_map_stockiest_pointer.png";
                        }else{
                            pushpinOptions1.Icon = "file:///android_asset/bing_map_pointer_blue.png";
                        }
                    }else{
                        pushpinOptions1.Icon = "file:///android_asset/bing_map_pointer_blue.png";
                    }
                }

                pushpinOptions1.Width = 20;
                pushpinOptions1.Height = 35;
                pushpinOptions1.Text = "" + countVisits;
                // The pushpin is placed at the visit's stored latitude and longitude; the label
                // set above is drawn as its text.
                Pushpin1 = new Pushpin(new Coordinate(dcrviP.getLattitude(), dcrviP.getLongitude()), pushpinOptions1);

                // Runs for each pushpin, so the map ends centred on the last located visit at zoom
                // 15.
                mBingMapsView.setCenterAndZoom(new Coordinate(dcrviP.getLattitude(), dcrviP.getLongitude()), 15);

                layer.add(Pushpin1);
            }
        }
        // The layer is added after all pushpins are in it, and updateLayer then refreshes what the
        // map shows.
        mBingMapsView.getLayerManager().addLayer(layer);
        layer.updateLayer();

    }


}
