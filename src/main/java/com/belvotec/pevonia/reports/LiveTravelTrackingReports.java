/*
 * Shows one user's travel route and customer visits for a day on a Bing map. onCreate requests the
 * report through LiveTravelTrackingRepository and starts loading the map. The report callback
 * copies the travel, doctor, chemist and stockist entries into fields, passes a flattened point
 * list to the repository, and redraws the map once the map-loaded listener has created _gpsLayer.
 * updateMarker draws a polyline from the repository's stored points, plus pushpins from the
 * in-memory lists, all on a layer named "search". A tappable bottom strip opens a dialog listing
 * the merged visits, and the menu titles come from privilege captions.
 */
package com.belvotec.pevonia.reports;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.belvotec.pevonia.LiveTravelTracking.LiveTraveTrackingRepotsAdapter;
import com.belvotec.pevonia.LiveTravelTracking.LiveTravelTrackingListModel;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.LiveTravelTrackingRepository;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.bingmaps.sdk.BingMapsView;
import org.bingmaps.sdk.Coordinate;
import org.bingmaps.sdk.EntityClickedListener;
import org.bingmaps.sdk.EntityLayer;
import org.bingmaps.sdk.MapLoadedListener;
import org.bingmaps.sdk.Polyline;
import org.bingmaps.sdk.PolylineOptions;
import org.bingmaps.sdk.Pushpin;
import org.bingmaps.sdk.PushpinOptions;

public class LiveTravelTrackingReports extends RootActivity {
    final Context mContext = this;
    /**
     * Read from the intent in onCreate. The date, company and user codes are filled before the
     * report request only when this is true; otherwise those three stay null.
     */
    boolean isFromShowReport;
    String dcrActualDate, companyCode, userCode;
    MenuItem menuItem;
    /**
     * Makes the first travel pin drawn use the start icon. Because it is an instance field that is
     * cleared once and never set back, any later updateMarker call draws every travel pin with the
     * green icon.
     */
    boolean startFlag = true;
    double lat[], lng[];
    double clat[], clng[];
    double dlat[], dlng[];
    LiveTravelTrackingRepository liveTravelTrackingRepository;
    RelativeLayout bottomSheetLayoutView;
    Toolbar toolbar;
    BingMapsView bingMapsView;
    /**
     * These four lists start empty so that updateMarker and getCustomerList can run before the
     * report arrives. The report callback replaces them with new copies of the first report
     * model's lists.
     */
    List<LiveTravelTrackingListModel.LstTravelTracking> lstTravelTracking = new ArrayList<>();
    List<LiveTravelTrackingListModel.LstDoctorVisitTracking> lstDoctorVisitTracking = new ArrayList<>();
    List<LiveTravelTrackingListModel.LstChemistVisitTracking> lstChemistVisitTracking = new ArrayList<>();
    List<LiveTravelTrackingListModel.LstStockistVisitTracking> lstStockiestVisitTracking = new ArrayList<>();
    /**
     * Flattened points that the callback builds and hands to the repository. The callback appends
     * to this list without clearing it, so each successful report adds to what earlier reports
     * left.
     */
    List<LiveTravelTrackingListModel> liveTravelTrackingList;
    /**
     * Rebuilt from nothing on every getCustomerList call, so an adapter from an earlier opening
     * keeps its own list.
     */
    List<LiveTravelTrackingListModel> dcrVisitListArrayWithLatLng;
    LiveTraveTrackingRepotsAdapter mAdapter;
    MenuItem menu_doctor, menu_chemist;
    TextView bottonSheetButton;
    /**
     * Created in the map-loaded listener. The report callback redraws only when this is non-null,
     * which keeps updateMarker from running before the map has loaded.
     */
    private EntityLayer _gpsLayer;
    private ProgressDialog _loadingScreen;
    PrivilegeUtil privilegeUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_travel_tracking_reports);
        initializeViews();
        setUpToolBar();
        // The extra defaults to false when it is absent, which leaves the report parameters null.
        if (getIntent() != null)
            isFromShowReport = getIntent().getBooleanExtra("isFromShowReport", false);
        // Without a network neither the report request nor the map load starts and no progress
        // dialog is shown. The listeners below are still attached.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            showProgressDialog("Loading...");
            InitializeMap();
        }
        addListeners();
    }

    private void addListeners() {
        // Both captions come from PrivilegeUtil and are upper-cased. For example, captions Doctor
        // and Chemist give "TAP TO VIEW DOCTOR AND CHEMIST VISITS ".
        bottonSheetButton.setText("TAP TO VIEW " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()).toUpperCase() + " AND " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()).toUpperCase() + " VISITS ");
        bottomSheetLayoutView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // The merged list is rebuilt on each tap. It stays empty until the report callback
                // has filled the visit lists, and in that case only the alert is shown.
                if (getCustomerList().size() == 0) {
                    // Unlike showNoReportsAlert, this alert's OK button only dismisses the dialog
                    // and keeps the user on the map.
                    new iOSDialogBuilder(LiveTravelTrackingReports.this).setTitle(" Alert!").setSubtitle("No " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " and " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()) + " found.").setBoldPositiveLabel(false).setCancelable(false)
                            .setSingleButtonView(false).setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(final iOSDialog dialog) {
                            dialog.dismiss();
                        }
                    }).setSinglePositiveListener("", null).build().show();
                } else
                    openBottomSheet();
            }
        });
    }

    private void openBottomSheet() {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_doctor_visits_on_maps, null);
        // The themed dialog is made full width, sized to its content and pinned to the screen
        // bottom so it acts as a bottom sheet. Because it is cancelable, back or an outside touch
        // closes it.
        final Dialog mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_doctor_visits);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built on each opening over a freshly merged list, so it shows whatever
        // the callback has stored so far.
        mAdapter = new LiveTraveTrackingRepotsAdapter(getCustomerList(), this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Merges doctor, chemist and stockist visits, in that order, into one list for the bottom
     * sheet. Speciality is set only for doctors. The three source lists stay empty until the report
     * callback sets them.
     */
    private List<LiveTravelTrackingListModel> getCustomerList() {
        dcrVisitListArrayWithLatLng = new ArrayList<>();
        for (LiveTravelTrackingListModel.LstDoctorVisitTracking part1 : lstDoctorVisitTracking) {
            LiveTravelTrackingListModel TravelTracking = new LiveTravelTrackingListModel();
            TravelTracking.setCustomerName(part1.getDoctor_Name());
            TravelTracking.setMDL_Number(part1.getMDL_Number());
            TravelTracking.setCategory_Name(part1.getCategory_Name());
            TravelTracking.setSpeciality_Name(part1.getSpeciality_Name());
            TravelTracking.setEntered_DateTime(part1.getEntered_DateTime());
            TravelTracking.setRegion_Name(part1.getRegion_Name());
            TravelTracking.setLatitude(part1.getLatitude());
            TravelTracking.setLongitude(part1.getLongitude());
            dcrVisitListArrayWithLatLng.add(TravelTracking);
        }
        for (LiveTravelTrackingListModel.LstChemistVisitTracking part2 : lstChemistVisitTracking) {
            LiveTravelTrackingListModel TravelTracking = new LiveTravelTrackingListModel();
            TravelTracking.setCustomerName(part2.getChemist_Name());
            TravelTracking.setMDL_Number(part2.getMDL_Number());
            TravelTracking.setCategory_Name(part2.getCategory_Name());
            TravelTracking.setEntered_DateTime(part2.getEntered_DateTime());
            TravelTracking.setRegion_Name(part2.getRegion_Name());
            TravelTracking.setLatitude(part2.getLatitude());
            TravelTracking.setLongitude(part2.getLongitude());
            dcrVisitListArrayWithLatLng.add(TravelTracking);
        }
        for (LiveTravelTrackingListModel.LstStockistVisitTracking part3 : lstStockiestVisitTracking) {
            LiveTravelTrackingListModel TravelTracking = new LiveTravelTrackingListModel();
            TravelTracking.setCustomerName(part3.getStockist_Name());
            TravelTracking.setMDL_Number(part3.getMDL_Number());
            TravelTracking.setCategory_Name(part3.getCategory_Name());
            TravelTracking.setEntered_DateTime(part3.getEntered_DateTime());
            TravelTracking.setRegion_Name(part3.getRegion_Name());
            TravelTracking.setLatitude(part3.getLatitude());
            TravelTracking.setLongitude(part3.getLongitude());
            dcrVisitListArrayWithLatLng.add(TravelTracking);
        }
        return dcrVisitListArrayWithLatLng;
    }

    private void initializeViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        bingMapsView = (BingMapsView) findViewById(R.id.travelTrakingMapView);
        liveTravelTrackingRepository = new LiveTravelTrackingRepository(mContext);
        bottomSheetLayoutView = (RelativeLayout) findViewById(R.id.bottom_sheet_view);
        liveTravelTrackingList = new ArrayList<>();
        bottonSheetButton = (TextView) findViewById(R.id.buttontext);
        privilegeUtil = new PrivilegeUtil(this);
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setTitle("Live Travel Tracking Reports");
        ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    private void getLiveTrackingReport() {
        // The listener must be registered before getLiveTravelTracking is called at the end of
        // this method, because results reach this screen only through it.
        liveTravelTrackingRepository.setgetGetLiveTravelTrackingReport(new LiveTravelTrackingRepository.GetLiveTravelTrackingReport() {
            @Override
            public void GetLiveTravelTrackingReportOnSuccess(List<LiveTravelTrackingListModel> trackingList) {
                // Only the first model of the returned list is read. A null or empty list just
                // closes the progress dialog and draws nothing.
                if (trackingList != null && trackingList.size() > 0) {
                    // Wrapping each list in a new ArrayList means later changes to these fields do
                    // not touch the returned model's lists.
                    lstTravelTracking = new ArrayList<>(trackingList.get(0).getLstTravelTracking());
                    lstDoctorVisitTracking = new ArrayList<>(trackingList.get(0).getLstDoctorVisitTracking());
                    lstChemistVisitTracking = new ArrayList<>(trackingList.get(0).getLstChemistVisitTracking());
                    lstStockiestVisitTracking = new ArrayList<>(trackingList.get(0).getLstStockistVisitTracking());
                    // The alert shows only when travel, doctor, chemist and stockist entries are
                    // all empty. Processing continues after the alert is shown.
                    if (lstTravelTracking.size() == 0 && lstChemistVisitTracking.size() == 0 && lstDoctorVisitTracking.size() == 0 && lstStockiestVisitTracking.size() == 0) {
                        hideProgressDialog();
                        showNoReportsAlert("No Reports Found.");
                    }
                    // Each travel and visit entry becomes one flat model holding coordinates,
                    // location mode and time. They are added in the order travel, doctor, chemist,
                    // stockist, and visit rows also set the customer name in its type-specific
                    // field.
                    if (lstTravelTracking != null && lstTravelTracking.size() != 0) {
                        for (LiveTravelTrackingListModel.LstTravelTracking part : lstTravelTracking) {
                            LiveTravelTrackingListModel TravelTracking = new LiveTravelTrackingListModel();
                            TravelTracking.setLatitude(part.getLatitude());
                            TravelTracking.setLongitude(part.getLongitude());
                            TravelTracking.setLocation_Mode(part.getLocation_Mode());
                            TravelTracking.setEntered_DateTime(part.getEntered_DateTime());
                            liveTravelTrackingList.add(TravelTracking);
                        }
                    }
                    if (lstDoctorVisitTracking != null && lstDoctorVisitTracking.size() != 0) {
                        for (LiveTravelTrackingListModel.LstDoctorVisitTracking part2 : lstDoctorVisitTracking) {
                            LiveTravelTrackingListModel TravelTracking = new LiveTravelTrackingListModel();
                            TravelTracking.setLatitude(part2.getLatitude());
                            TravelTracking.setLongitude(part2.getLongitude());
                            TravelTracking.setLocation_Mode(part2.getLocation_Mode());
                            TravelTracking.setEntered_DateTime(part2.getEntered_DateTime());
                            TravelTracking.setDoctor_Name(part2.getDoctor_Name());
                            liveTravelTrackingList.add(TravelTracking);
                        }
                    }
                    if (lstChemistVisitTracking != null && lstChemistVisitTracking.size() != 0) {
                        for (LiveTravelTrackingListModel.LstChemistVisitTracking part2 : lstChemistVisitTracking) {
                            LiveTravelTrackingListModel TravelTracking = new LiveTravelTrackingListModel();
                            TravelTracking.setLatitude(part2.getLatitude());
                            TravelTracking.setLongitude(part2.getLongitude());
                            TravelTracking.setLocation_Mode(part2.getLocation_Mode());
                            TravelTracking.setEntered_DateTime(part2.getEntered_DateTime());
                            TravelTracking.setChemist_Name(part2.getChemist_Name());
                            liveTravelTrackingList.add(TravelTracking);
                        }
                    }
                    if (lstStockiestVisitTracking != null && lstStockiestVisitTracking.size() != 0) {
                        for (LiveTravelTrackingListModel.LstStockistVisitTracking part2 : lstStockiestVisitTracking) {
                            LiveTravelTrackingListModel TravelTracking = new LiveTravelTrackingListModel();
                            TravelTracking.setLatitude(part2.getLatitude());
                            TravelTracking.setLongitude(part2.getLongitude());
                            TravelTracking.setLocation_Mode(part2.getLocation_Mode());
                            TravelTracking.setEntered_DateTime(part2.getEntered_DateTime());
                            TravelTracking.setStockist_Name(part2.getStockist_Name());
                            liveTravelTrackingList.add(TravelTracking);
                        }
                    }
                    // updateMarker draws its polyline from the repository's getTrackingList rather
                    // than from these fields, so this hand-off comes before the redraw.
                    liveTravelTrackingRepository.insertTravelTracking(liveTravelTrackingList, true);
                    // If the map has not loaded yet, onAvailableChecked draws later from the same
                    // fields. Whichever of the two finishes last therefore produces the full
                    // drawing.
                    if (_gpsLayer != null)
                        updateMarker();
                    hideProgressDialog();
                } else
                    hideProgressDialog();
            }

            @Override
            public void GetLiveTravelTrackingReportOnFailure(String errorMessage) {
                hideProgressDialog();
                Toast.makeText(LiveTravelTrackingReports.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        });
        // When the flag is false, all three values passed below remain null.
        if (isFromShowReport) {
            dcrActualDate = getIntent().getStringExtra("SelectedDcrActualDate");
            companyCode = PreferenceUtils.getCompanyCode(mContext);
            userCode = getIntent().getStringExtra("SelectedUserCode");
        }
        liveTravelTrackingRepository.getLiveTravelTracking(companyCode, userCode, dcrActualDate);
    }

    private void InitializeMap() {
        // The report request starts before the map listeners are set and before loadMap is called.
        getLiveTrackingReport();
        Handler h = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                ViewFlipper flipper = (ViewFlipper) findViewById(R.id.flipper);
                flipper.setDisplayedChild(1);
            }

        };

        bingMapsView.setMapLoadedListener(new MapLoadedListener() {

            @Override
            public void onAvailableChecked() {
                // Creating and adding the gps layer is what marks the map as ready for the report
                // callback, and the first drawing happens here.
                _gpsLayer = new EntityLayer("gps");
                bingMapsView.getLayerManager().addLayer(_gpsLayer);
                updateMarker();
            }
        });

        bingMapsView.setEntityClickedListener(new EntityClickedListener() {

            @Override
            public void onAvailableChecked(String entityShapeMetadataId, int pushpinId) {
                bingMapsView.getLayerManager()
                        .GetMetadataByID(entityShapeMetadataId, pushpinId);
            }
        });

        ArrayList<Double> multiplePoints = new ArrayList<Double>();
        // The map is centred on the first point the repository holds at this moment.
        // Double.parseDouble throws if that stored latitude or longitude is null or not a number.
        List<LiveTravelTrackingListModel> liveTravalingGroupBy = liveTravelTrackingRepository.getTrackingList();

        if (liveTravalingGroupBy != null && liveTravalingGroupBy.size() != 0) {
            Double latitude = Double.parseDouble(liveTravalingGroupBy.get(0).getLatitude());
            Double longgitude = Double.parseDouble(liveTravalingGroupBy.get(0).getLongitude());
            // Both branches load the map at zoom level 12. Only the centre differs.
            bingMapsView.loadMap(
                    "YOUR_BING_MAPS_KEY", new Coordinate(
                            latitude,
                            longgitude), 12);


        } else {
            bingMapsView.loadMap(
                    "YOUR_BING_MAPS_KEY", new Coordinate(
                            13.039147,
                            80.207181), 12);     // no stored tracking points: use the default centre
        }
        // The bottom strip is made visible only on this networked path.
        bottomSheetLayoutView.setVisibility(View.VISIBLE);
    }

    public void updateMarker() {
        Pushpin pin;
        // The polyline is built from the repository's points, while the pushpins below come from
        // the in-memory lists.
        List<Coordinate> geoLocationLinePoints = new ArrayList<Coordinate>();
        List<LiveTravelTrackingListModel> liveTravelingList = new ArrayList<>();
        liveTravelingList = liveTravelTrackingRepository.getTrackingList();

        double _latitude;
        double _longitude;

        for (LiveTravelTrackingListModel liveTravelTrackingListModel : liveTravelingList) {
            _latitude = Double.parseDouble(liveTravelTrackingListModel.getLatitude());
            _longitude = Double.parseDouble(liveTravelTrackingListModel.getLongitude());
            // A point is dropped from the line when either coordinate is exactly 0.0, so (13.04,
            // 0.0) is skipped. The pushpins below are placed without this check.
            if (_latitude != 0.0 && _longitude != 0.0) {
                geoLocationLinePoints.add(new Coordinate(
                        _latitude, _longitude));
            }
        }
        // If the manager already has a layer named "search", it is reused and cleared, so each
        // call redraws from scratch instead of stacking shapes.
        EntityLayer search = bingMapsView.getLayerManager()
                .getLayerByName("search");
        if (search == null) {
            search = new EntityLayer("search");
        }

        search.clear();
        Polyline geoLocationPolyline = new Polyline(geoLocationLinePoints);
        PolylineOptions line1 = new PolylineOptions();
        // Only the stroke thickness is set; other line options keep their defaults.
        line1.StrokeThickness = 5;
        geoLocationPolyline.Options = line1;
        search.add(geoLocationPolyline);
        // Travel points become 10 by 10 pins, with the start icon on the first one while startFlag
        // still holds.
        for (LiveTravelTrackingListModel.LstTravelTracking lstTravelTracking1 : lstTravelTracking) {
            PushpinOptions pushpinOptions = new PushpinOptions();
            pushpinOptions.Height = 10;
            pushpinOptions.Width = 10;
            if (startFlag) {
                pushpinOptions.Icon = "file:///android_asset/bing_map_start_icon.png";
                startFlag = false;
            } else pushpinOptions.Icon = "file:///android_asset/bing_map_green_small.png";

            // Unlike the polyline, these coordinates are parsed without a zero check, and a
            // non-numeric value makes parseDouble throw and abort the whole redraw.
            _latitude = Double.parseDouble(lstTravelTracking1.getLatitude());
            _longitude = Double.parseDouble(lstTravelTracking1.getLongitude());
            pin = new Pushpin(new Coordinate(_latitude, _longitude), pushpinOptions);
            search.add(pin);
        }
        // Each visit type is numbered from 1 on its own. Two doctors and one chemist give doctor
        // pins labelled 1 and 2 and a chemist pin labelled 1.
        if (lstDoctorVisitTracking.size() != 0) {
            int i = 0;
            for (LiveTravelTrackingListModel.LstDoctorVisitTracking doctorTracking : lstDoctorVisitTracking) {
                PushpinOptions pushpinOptions = new PushpinOptions();
                pushpinOptions.Icon = "file:///android_asset/bing_map_doctor_pointer.png";
                i = i + 1;
                String count = "";
                // count is empty, so count + i is just the decimal text of i; for example, i equal
                // to 3 gives "3".
                pushpinOptions.Text = String.valueOf(count + i);
                _latitude = Double.parseDouble(doctorTracking.getLatitude());
                _longitude = Double.parseDouble(doctorTracking.getLongitude());
                pin = new Pushpin(new Coordinate(_latitude, _longitude), pushpinOptions);
                search.add(pin);
            }
        } else
            Log.d("lstDoctorVisitTracking:", "no doctor found");

        // Chemist pins use their own icon and their own numbering, starting again from 1.
        if (lstChemistVisitTracking.size() != 0) {
            int i = 0;
            for (LiveTravelTrackingListModel.LstChemistVisitTracking chemistTracking : lstChemistVisitTracking) {
                PushpinOptions pushpinOptions = new PushpinOptions();
                pushpinOptions.Icon = "file:///android_asset/bing_map_chemist_pointer.png";
                i = i + 1;
                String count = "";
                pushpinOptions.Text = String.valueOf(count + i);
                _latitude = Double.parseDouble(chemistTracking.getLatitude());
                _longitude = Double.parseDouble(chemistTracking.getLongitude());
                pin = new Pushpin(new Coordinate(_latitude, _longitude), pushpinOptions);
                search.add(pin);
            }
        } else Log.d("lstChemistTracking:", "no chemist found");

        // Stockist pins follow the same scheme with their own icon, again numbered from 1.
        if (lstStockiestVisitTracking.size() != 0) {
            int i = 0;
            for (LiveTravelTrackingListModel.LstStockistVisitTracking stockiestTracking : lstStockiestVisitTracking) {
                PushpinOptions pushpinOptions = new PushpinOptions();
                pushpinOptions.Icon = "file:///android_asset/bing_map_stockiest_pointer.png";
                i = i + 1;
                String count = "";
                pushpinOptions.Text = String.valueOf(count + i);
                _latitude = Double.parseDouble(stockiestTracking.getLatitude());
                _longitude = Double.parseDouble(stockiestTracking.getLongitude());
                pin = new Pushpin(new Coordinate(_latitude, _longitude), pushpinOptions);
                search.add(pin);
            }
        } else Log.d("lstChemistTracking:", "no chemist found");

        // stop marker on the last tracked point, if there is one
        if (!lstTravelTracking.isEmpty()) {
            // The stop pin keeps the default size and is added after the green pin for the same
            // point, so both end up in the layer at that spot.
            PushpinOptions pushpinOptions = new PushpinOptions();
            pushpinOptions.Icon = "file:///android_asset/bing_map_stop_icon.png";
            // The last element of the travel list is the last tracked travel point.
            _latitude = Double.parseDouble(lstTravelTracking.get(lstTravelTracking.size() - 1).getLatitude());
            _longitude = Double.parseDouble(lstTravelTracking.get(lstTravelTracking.size() - 1).getLongitude());
            pin = new Pushpin(new Coordinate(_latitude, _longitude), pushpinOptions);
            search.add(pin);
        }

        // The layer is added only after all shapes are in it, and updateLayer then pushes those
        // contents to the map.
        bingMapsView.getLayerManager().addLayer(search);
        search.updateLayer();
    }

    private void setLatLng() {
        lat = new double[]
                {
                        13.093325,
                        13.079949,
                        13.064899,
                        13.049515,
                        13.039147,
                        13.027774,
                        12.982615,
                        12.945477
                };
        lng = new double[]
                {
                        80.241823,
                        80.217133,
                        80.240469,
                        80.240469,
                        80.207181,
                        80.178355,
                        80.216790,
                        80.149185
                };


        dlat = new double[] {
                13.064899,
                13.027774};
        dlng = new double[] {
                80.240469,
                80.178355};
        clat = new double[] {
                12.982615,
                13.064899

        };
        clng = new double[] {
                80.216790,
                80.240469};

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bing_map_reference, menu);
        // The support MenuBuilder shows icons for overflow items only when asked. Other Menu
        // implementations are left unchanged.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow is routed to onBackPressed, so it behaves the same as the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {

            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Calling finish after super.onBackPressed ends this activity even if the default back
        // handling did not.
        super.onBackPressed();
        finish();

    }

    private void showNoReportsAlert(String message) {
        // The alert cannot be cancelled, so OK is the only way out. OK leaves the screen through
        // onBackPressed and then dismisses the dialog.
        new iOSDialogBuilder(this).setTitle(" Alert!").setSubtitle(message).setBoldPositiveLabel(false).setCancelable(false)
                .setSingleButtonView(false).setPositiveListener("OK", new iOSDialogClickListener() {
            @Override
            public void onClick(final iOSDialog dialog) {
                onBackPressed();
                dialog.dismiss();
            }
        })
                .setSinglePositiveListener("", null).build().show();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs each time the menu is about to show, so the titles follow the current caption
        // privileges; for example, caption Doctor gives "Doctor met".
        menu_doctor = menu.findItem(R.id.menu_doctorVist);
        menu_chemist = menu.findItem(R.id.menu_chemistVisit);
        menu_doctor.setTitle(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " met");
        menu_chemist.setTitle(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()) + " met");
        return super.onPrepareOptionsMenu(menu);
    }
}
