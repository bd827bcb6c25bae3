/*
 * Shows one customer's address locations or hospital locations as numbered pins on a Bing map,
 * with a bottom-sheet list of the same entries. onCreate reads two intent flags that pick the
 * mode, then loads both lists from local repositories by customer and region code. When the
 * network is available it starts loading the map; once the map is ready, a background thread asks
 * the UI thread every two seconds to rebuild the pin layer from the chosen list. Pin text and
 * list-row numbers both use the entry's 1-based position. onDestroy interrupts that thread to end
 * the refresh loop.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belvotec.pevonia.API.model.DoctorLocationAddressListDetailModel;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.DoctorAddressLocationRepository;
import com.belvotec.pevonia.db.DoctorHospitalInfoRepository;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bingmaps.sdk.BingMapsView;
import org.bingmaps.sdk.Coordinate;
import org.bingmaps.sdk.EntityClickedListener;
import org.bingmaps.sdk.EntityLayer;
import org.bingmaps.sdk.MapLoadedListener;
import org.bingmaps.sdk.Pushpin;
import org.bingmaps.sdk.PushpinOptions;

/**
 * Each method picks its branch from isFromAddresssDetails first, then isFromHospitalDetails, so
 * when both flags are set only the address mode is used.
 */
public class ViewDetailsOnMapForPCP extends RootActivity {
    Toolbar toolbar;
    final Context mContext = this;
    private BingMapsView bingMapsView;
    private EntityLayer _gpsLayer;
    TextView bottonSheetButton;
    RelativeLayout bottomSheetLayoutView;
    MenuItem menuItem, menu_chemist, menu_doctor;
    ViewDetailsOnMapForPCPAdapter viewDetailsOnMapForPCPAdapter;
    String customeName, customerCode, regionCode;
    DoctorLocationAddressListDetailModel addressListDetailModel, hospitalInfoListDetailModel;
    List<DoctorLocationAddressListDetailModel> lstAddressDetails, lstHospitalDetails;
    DoctorAddressLocationRepository doctorAddressLocationRepository;
    DoctorHospitalInfoRepository doctorHospitalInfoRepository;
    /**
     * These flags are read once from the intent in onCreate. When neither is set, no map is loaded
     * and no pins or list adapter are built.
     */
    boolean isFromAddresssDetails, isFromHospitalDetails;
    boolean startFlag = true;

    private ProgressDialog _loadingScreen;
    /**
     * Kept only so onDestroy can interrupt the pin-refresh loop started after the map loads.
     */
    private Thread refreshThread;

    /**
     * Both lists are filled in onCreate and never reloaded, so the pins and the bottom-sheet rows
     * always show the data read at start-up.
     */
    private List<DoctorLocationAddressListDetailModel> lstAddress = new ArrayList<>();
    private List<DoctorLocationAddressListDetailModel> lstHospitalInfo = new ArrayList<>();
    PrivilegeUtil privilegeUtil;
    /**
     * Holds the row views of travel_tracing_doctor_visit_list, looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView icon, name, address, details;
        RelativeLayout parentLayout;

        public ViewHolder(View v) {
            super(v);
            icon = (TextView) v.findViewById(R.id.doctor_icon);
            name = (TextView) v.findViewById(R.id.doctor_name);
            details = (TextView) v.findViewById(R.id.doctor_details);
            address = (TextView) v.findViewById(R.id.doctor_address);
            parentLayout = (RelativeLayout) v.findViewById(R.id.parent_layout);
        }
    }

    /**
     * Turns either list into rows. The outer activity's mode flags decide which set of model
     * fields is shown.
     */
    public class ViewDetailsOnMapForPCPAdapter extends RecyclerView.Adapter<ViewHolder> {

        public ViewDetailsOnMapForPCP mContext;
        private List<DoctorLocationAddressListDetailModel> mlstDetails = new ArrayList<>();
        int color, red, green, blue;


        public ViewDetailsOnMapForPCPAdapter(List<DoctorLocationAddressListDetailModel> mlstDetails, ViewDetailsOnMapForPCP mContext) {
            this.mlstDetails = mlstDetails;
            this.mContext = mContext;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.travel_tracing_doctor_visit_list, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            if (mlstDetails != null && mlstDetails.size() > 0) {
                final DoctorLocationAddressListDetailModel model = mlstDetails.get(position);
                // A new Random runs on every bind, so a row's badge colour changes each time the
                // row is rebound, for example after scrolling.
                Random rnd = new Random();
                red = rnd.nextInt(256);
                green = rnd.nextInt(256);
                blue = rnd.nextInt(256);
                int argb = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

                // mutate() gives this row its own copy of the background drawable, so setting its
                // colour does not recolour other rows that share the same resource.
                GradientDrawable drawable = (GradientDrawable) holder.icon.getBackground().mutate();
                // Row n shows the number n, the same text as the nth pin in updateMarker. For
                // example, position 0 shows "1".
                holder.icon.setText("" + (position + 1));
                drawable.setColor(argb);
                holder.name.setVisibility(View.GONE);

                // Address mode shows address1 | address2 | city | state and then latitude |
                // longitude. Hospital mode shows only the two hospital address lines and the
                // hospital coordinates.
                if (isFromAddresssDetails) {
                    holder.details.setText(
                            (TextUtils.isEmpty(model.getAddress1()) ? "N.A." : model.getAddress1())
                                    + " | " +
                                    (TextUtils.isEmpty(model.getAddress2()) ? "N.A." : model.getAddress2()) + " | "
                                            + (TextUtils.isEmpty(model.getCity()) ? "N.A." : model.getCity()) + " | "
                                            + (TextUtils.isEmpty(model.getState()) ? "N.A." : model.getState()));

                    holder.address.setText(
                            (TextUtils.isEmpty(model.getLatitude()) ? "N.A." : model.getLatitude())
                                    + " | " +
                                    (TextUtils.isEmpty(model.getLongitude()) ? "N.A." : model.getLongitude()));

                } else if (isFromHospitalDetails) {
                    holder.details.setText(
                            (TextUtils.isEmpty(model.getHospital_Address1()) ? "N.A." : model.getHospital_Address1())
                                    + " | " +
                                    (TextUtils.isEmpty(model.getHospital_Address2()) ? "N.A." : model.getHospital_Address2()));

                    holder.address.setText(
                            (TextUtils.isEmpty(model.getHospital_Latitude()) ? "N.A." : model.getHospital_Latitude())
                                    + " | " +
                                    (TextUtils.isEmpty(model.getHospital_Longitude()) ? "N.A." : model.getHospital_Longitude()));
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows, so the empty check in onBindViewHolder is reached only
            // with at least one entry.
            return (mlstDetails == null) ? 0 : mlstDetails.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initializeViews must run before anything else: it creates the repositories used below
        // and finds the toolbar that setUpToolBar installs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_details_on_map_pcp);
        initializeViews();
        setUpToolBar();
        if (getIntent() != null) {
            isFromAddresssDetails = getIntent().getBooleanExtra("IS_FROM_ADDRESS_DETAILS", false);
            isFromHospitalDetails = getIntent().getBooleanExtra("IS_FROM_HOSPITAL_DETAILS", false);
            // The same three customer extras are read in either mode; a missing extra leaves the
            // code null before it is passed to the repositories.
            if(isFromAddresssDetails) {
                customeName = getIntent().getStringExtra("CUSTOMER_NAME");
                customerCode = getIntent().getStringExtra("CUSTOMER_CODE");
                regionCode = getIntent().getStringExtra("CUSTOMER_REGION_CODE");
                if (getIntent().getSerializableExtra("HOSPITSL_DETAILS") != null) {
                    addressListDetailModel = (DoctorLocationAddressListDetailModel) getIntent().getSerializableExtra("HOSPITSL_DETAILS");
                }
            }else if(isFromHospitalDetails) {
                customeName = getIntent().getStringExtra("CUSTOMER_NAME");
                customerCode = getIntent().getStringExtra("CUSTOMER_CODE");
                regionCode = getIntent().getStringExtra("CUSTOMER_REGION_CODE");
                if (getIntent().getSerializableExtra("ADDRESS_DETAILS") != null) {
                    hospitalInfoListDetailModel = (DoctorLocationAddressListDetailModel) getIntent().getSerializableExtra("ADDRESS_DETAILS");
                }
            }
        }
        // Both lists are loaded whatever the mode. The two repositories take the customer and
        // region codes in different argument orders.
        lstAddress = doctorAddressLocationRepository.getAddressdDetails(customerCode, regionCode);
        lstHospitalInfo = doctorHospitalInfoRepository.getHospitalInfo(regionCode, customerCode);
        // With no network, no progress dialog is shown and the map is never loaded. The refresh
        // thread, the pins and the VISIBLE setting on the bottom-sheet bar are all skipped.
        if (NetworkUtils.isNetworkAvailable(mContext))
        {
            // The first updateMarker call hides this dialog, about two seconds after the map
            // reports it is ready.
            showProgressDialog("Loading...");

            InitializeMap();
        }

        // The click listener is attached in both network cases, but the bar can only be seen once
        // InitializeMap has made it visible.
        addListeners();
    }

    private void addListeners() {
        bottonSheetButton.setText(" View Details");

        bottomSheetLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBottomSheet();
            }
        });
    }

    /**
     * Each click inflates a new bottom dialog and a new adapter over the current list. The dialog
     * spans the full width, wraps its content in height and sits at the bottom of the window.
     */
    private void openBottomSheet() {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_doctor_visits_on_maps, null);
        final Dialog mBottomSheetDialog = new Dialog(this,
                R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);

        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_doctor_visits);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // If neither mode flag is set, the field keeps its previous value, which is null on the
        // first click, so the list shows nothing.
        if (isFromAddresssDetails)
            viewDetailsOnMapForPCPAdapter = new ViewDetailsOnMapForPCPAdapter(lstAddress, this);
        else if(isFromHospitalDetails)
            viewDetailsOnMapForPCPAdapter = new ViewDetailsOnMapForPCPAdapter(lstHospitalInfo, this);
        recyclerView.setAdapter(viewDetailsOnMapForPCPAdapter);
    }

    /**
     * Sets the map-ready and pin-click listeners before loadMap, so the ready callback cannot be
     * missed. Then it centres the map on the first entry of the chosen list.
     */
    private void InitializeMap() {

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message inputMessage) { // This method runs in the same thread as the UI.
                ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.flipper);
                viewFlipper.setDisplayedChild(1);
            }
        };

        // Creates a "gps" layer, then starts the refresh loop. Pins go into a separate "search"
        // layer in updateMarker.
        bingMapsView.setMapLoadedListener(new MapLoadedListener() {
            @Override
            public void onAvailableChecked() {
                // Adds a GPS layer to the map
                _gpsLayer = new EntityLayer("gps");
                bingMapsView.getLayerManager().addLayer(_gpsLayer);

                try {
                    // Refresh the markers every two seconds
                    Thread t1 = new Thread() {
                        @Override
                        public void run() {
                            try {
                                // The loop has no exit condition of its own. It ends only when an
                                // interrupt makes sleep throw InterruptedException, which is
                                // caught outside the loop.
                                while (true) {
                                    sleep(2000);
                                    // updateMarker touches views and map layers, so each tick
                                    // posts it to the UI thread instead of calling it from this
                                    // worker thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateMarker();
                                        }
                                    });
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    t1.start();
                    // If the map reports ready more than once, each call starts another thread,
                    // and only the latest one is kept here for onDestroy.
                    refreshThread = t1;
                } catch (Exception ex) {
                    Log.d("update marker error :", ex.getMessage());
                }
            }
        });

        // Looks up the metadata of the clicked entity by its ID and index within its layer.
        bingMapsView.setEntityClickedListener(new EntityClickedListener() {
            @Override
            public void onAvailableChecked(String entityID, int entityIndex) {
                bingMapsView.getLayerManager().GetMetadataByID(entityID, entityIndex);
            }
        });


        // Load the map with the API key, centred on the first location or a default point.
        if (isFromAddresssDetails){
        // With no entries, or an empty first coordinate, the map centres on a fixed fallback
        // coordinate at zoom level 12.
        if (lstAddress == null || lstAddress.size()==0 || TextUtils.isEmpty(lstAddress.get(0).getLatitude()) || TextUtils.isEmpty(lstAddress.get(0).getLongitude()))
            bingMapsView.loadMap("YOUR_BING_MAPS_KEY"
                    , new Coordinate(13.039147, 80.207181), 12);
        else {
            // The first entry centres the map; Double.parseDouble throws on a non-numeric string.
            double latitude = Double.parseDouble(lstAddress.get(0).getLatitude());
            double longitude = Double.parseDouble(lstAddress.get(0).getLongitude());
            bingMapsView.loadMap("YOUR_BING_MAPS_KEY",
                    new Coordinate(latitude, longitude), 12);

        }
    }
    else if(isFromHospitalDetails){
        // Uses the same fallback rule as address mode, but reads the hospital coordinate fields.
        if (lstHospitalInfo == null || lstHospitalInfo.size()==0 || TextUtils.isEmpty(lstHospitalInfo.get(0).getHospital_Latitude()) || TextUtils.isEmpty(lstHospitalInfo.get(0).getHospital_Longitude()))
            bingMapsView.loadMap("YOUR_BING_MAPS_KEY"
                    , new Coordinate(13.039147, 80.207181), 12);
        else {
            double latitude = Double.parseDouble(lstHospitalInfo.get(0).getHospital_Latitude());
            double longitude = Double.parseDouble(lstHospitalInfo.get(0).getHospital_Longitude());
            bingMapsView.loadMap("YOUR_BING_MAPS_KEY",
                    new Coordinate(latitude, longitude), 12);
        }
    }
        // Making the bar visible here means the details sheet can only be opened after a map load
        // has been started.
        bottomSheetLayoutView.setVisibility(View.VISIBLE);

    }

    /**
     * Rebuilds the "search" pin layer from the chosen list on each tick and hides the loading
     * dialog each time. An existing layer with that name is reused, and clear() drops the previous
     * pins so they do not pile up.
     */
    private void updateMarker() {
        hideProgressDialog();
        EntityLayer entityLayer = bingMapsView.getLayerManager().getLayerByName("search");
        if (entityLayer == null) {
            entityLayer = new EntityLayer("search");
        }
        entityLayer.clear();
        // count goes up before the empty-coordinate check, so pin numbers follow list positions.
        // For example, if entry 1 has no latitude and entry 2 is valid, only one pin is drawn and
        // its text is "2", matching row 2 in the sheet.
        int count = 0;

        if (isFromAddresssDetails) {
                for (int i = 0; i < lstAddress.size(); i++) {

                    count++;
                    PushpinOptions options = new PushpinOptions();
                    options.Icon = "file:///android_asset/bing_map_doctor_pointer.png";
                    options.Text = String.valueOf("" + count);
                    // Entries with an empty coordinate get no pin; a non-numeric one still throws
                    // and stops the pin refresh.
                    if (TextUtils.isEmpty(lstAddress.get(i).getLatitude())
                            || TextUtils.isEmpty(lstAddress.get(i).getLongitude())) {
                        continue;
                    }
                    double latitude = Double.parseDouble(lstAddress.get(i).getLatitude());
                    double longitude = Double.parseDouble(lstAddress.get(i).getLongitude());
                    entityLayer.add(new Pushpin(new Coordinate(latitude, longitude), options));
                }
        } else if (isFromHospitalDetails) {
                for (int i = 0; i < lstHospitalInfo.size(); i++) {

                    count++;
                    PushpinOptions options = new PushpinOptions();
                    // Hospital pins use a different asset icon from address pins; the two loops
                    // are otherwise the same.
                    options.Icon = "file:///android_asset/bing_map_chemist_pointer.png";
                    options.Text = String.valueOf("" + count);
                    if (TextUtils.isEmpty(lstHospitalInfo.get(i).getHospital_Latitude())
                            || TextUtils.isEmpty(lstHospitalInfo.get(i).getHospital_Longitude())) {
                        continue;
                    }
                    double latitude = Double.parseDouble(lstHospitalInfo.get(i).getHospital_Latitude());
                    double longitude = Double.parseDouble(lstHospitalInfo.get(i).getHospital_Longitude());
                    entityLayer.add(new Pushpin(new Coordinate(latitude, longitude), options));
            }
        }


        // The layer is registered with the layer manager and then told to redraw its current pins.
        bingMapsView.getLayerManager().addLayer(entityLayer);
        entityLayer.updateLayer();
    }

    /**
     * Uses the toolbar found in initializeViews as the action bar, titled "View Details" with a
     * white back arrow as the up indicator.
     */
    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setTitle("View Details");
        ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    /**
     * Creates both repositories with this activity as their context, and finds the views that the
     * other methods use.
     */
    private void initializeViews() {

        doctorAddressLocationRepository = new DoctorAddressLocationRepository(mContext);
        doctorHospitalInfoRepository = new DoctorHospitalInfoRepository(mContext);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        bingMapsView = (BingMapsView) findViewById(R.id.travelTrakingMapView);
        bottomSheetLayoutView = (RelativeLayout) findViewById(R.id.bottom_sheet_view);
        bottonSheetButton = (TextView) findViewById(R.id.buttontext);
        privilegeUtil = new PrivilegeUtil(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow is handled the same way as the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity when the back stack allows it;
        // finish() makes sure it closes in any case.
        super.onBackPressed();
        finish();

    }

    /**
     * Shows a non-cancelable alert with the given text as its subtitle. Pressing OK closes this
     * screen through onBackPressed.
     */
    private void showNoReportsAlert(String title) {
        new iOSDialogBuilder(this)
                .setTitle(" Alert!")
                .setSubtitle(title)
                .setBoldPositiveLabel(false)
                .setCancelable(false)
                .setSingleButtonView(false)
                .setPositiveListener("OK", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        onBackPressed();
                        dialog.dismiss();
                    }
                })
                .setSinglePositiveListener("", null)
                .build()
                .show();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Interrupting the thread ends its sleep loop, so no further updateMarker calls are posted
        // after the activity is destroyed. It is null when the map never loaded.
        if (refreshThread != null) {
            refreshThread.interrupt();
        }
        super.onDestroy();
    }
}
