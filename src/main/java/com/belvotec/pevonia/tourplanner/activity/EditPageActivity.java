/*
 * Shows a customer's stored location on a Google map and lets the user move the map to pick a new
 * spot and save it through CustomerEditRepository. onCreate fills customerObj and the display
 * strings from one of four intent sources, chosen by the "isfrom" extra, and then setupMapIfNeeded
 * builds the GoogleApiClient and asks for the map. onMapReady places the markers and locks the
 * gestures; tapping a marker opens a bottom dialog whose edit button unlocks scrolling and shows
 * the save/cancel card. While scrolling is on, each camera move drops a marker at the map centre
 * and records rounded coordinates, which the save button writes into customerObj before sending it
 * with moduleName. customerObj, latitude/longitude, cameraChangeLat/Lng and gMap are shared by all
 * these callbacks.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.belvotec.pevonia.API.model.HDReports;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.CustomerEditRepository;
import com.belvotec.pevonia.db.SpecialityRepository;
import com.belvotec.pevonia.db.WorkCategoryRepository;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EditPageActivity extends RootActivity implements OnMapReadyCallback,GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Info-window view, inflated again by initializeViews on each marker tap and used as the
     * dialog's content.
     */
    View mView;
    private static final LogTracer LOG_TRACER = LogTracer.instance(EditPageActivity.class);
    LocationManager mLocationManager;
    Location mLocation = null;
    CameraPosition mCameraPosition;
    Marker mCurrentLocMarker;
    Context mContext;
    /**
     * Markers added by this screen. Markers removed from the map by gMap.clear() in edit mode stay
     * in this list.
     */
    List<Marker> markers;
    GoogleMap gMap;
    /**
     * Rounded centre of the last camera move made while scroll gestures were on. Both values stay
     * 0 until such a move happens, and the save button treats 0/0 as "no edit made".
     */
    public double cameraChangeLat = 0;
    public double cameraChangeLng = 0;
    GoogleApiClient googleApiClient;
    /**
     * Zoom used by every newLatLngZoom call here; the edit-mode move handler keeps the current
     * zoom instead.
     */
    private static final float ZOOM_LEVEL = 17;
    int position;
    /**
     * Coordinates received through the intent. The cancel button writes them back into
     * customerObj, so they must not be overwritten by edits.
     */
    double latitude = 0.0, longitude = 0.0;
    /**
     * Last known device position, filled in onConnected only when the received latitude is 0.0 or
     * 32.
     */
    public double mCurLatitude = 0;
    public double mCurLongitude = 0;
    CardView cardViewOnMap,cardViewSample;
    TextView textDoctorName,textDoctorDetails;
    Button editLocation,savebtn,cancelbtn;
    String doctorName,mMDLNumber,moduleName,mCategoryName,mSpecialityName;
    WorkCategoryRepository workCategoryRepository;
    SpecialityRepository specialityRepository;
    android.app.Dialog dialog;
    CustomerEditRepository customerEditInformation;
    /**
     * Customer record that is finally sent to the save API. For TP and DCR it is the deserialized
     * extra; for GEO and HourlyReport it is the fresh instance created in onCreate, filled by
     * getCustomerDetails.
     */
    Customer customerObj;
    SupportMapFragment supportMapFragment;
    RelativeLayout mRelativeLayout;
    DCRDoctorVisit mdcrDoctor;
    HDReports mhdReport;

    ImageView targetImg;
    /**
     * Most recent camera position, refreshed after each marker placement and on camera moves.
     */
    CameraPosition cameraPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_page);
        mContext = EditPageActivity.this;
        // Default instance so that getCustomerDetails has an object to fill for the GEO and
        // HourlyReport sources.
        customerObj = new Customer();
        workCategoryRepository = new WorkCategoryRepository(mContext);
        specialityRepository = new SpecialityRepository(mContext);
        /**
         * Receiving the Intent
         */
        try{
            getIntent();
            if(getIntent() != null) {
                // Each branch compares the "isfrom" extra, ignoring case, and reads a different
                // serialized extra. Any exception here, such as a missing extra or a failed cast,
                // goes to the catch below, which logs it and skips setupMapIfNeeded.
                if (getIntent().getStringExtra("isfrom").equalsIgnoreCase("TP")) {
                    customerObj = (Customer) getIntent().getSerializableExtra("tpDoctors");
                    latitude = customerObj.getLat();
                    longitude = customerObj.getLng();
                    doctorName = customerObj.getCustomer_Name();
                    mMDLNumber = customerObj.getMDL_Number();
                    mSpecialityName = customerObj.getSpeciality_Name();
                    mCategoryName = customerObj.getCategory_Name();
                    moduleName = "TourPlanner";
                }
                // Same field mapping as TP, but taken from the "DCRDoctors" extra and sent with
                // the "DCR" module name.
                if (getIntent().getStringExtra("isfrom").equalsIgnoreCase("DCR")) {
                    customerObj = (Customer) getIntent().getSerializableExtra("DCRDoctors");
                    latitude = customerObj.getLat();
                    longitude = customerObj.getLng();
                    doctorName = customerObj.getCustomer_Name();
                    mMDLNumber = customerObj.getMDL_Number();
                    mSpecialityName = customerObj.getSpeciality_Name();
                    mCategoryName = customerObj.getCategory_Name();
                    moduleName = "DCR";
                }
                // DCRDoctorVisit is a different type, so its fields are copied into customerObj so
                // that the save call always receives a Customer.
                if (getIntent().getStringExtra("isfrom").equalsIgnoreCase("GEO")) {
                    mdcrDoctor = (DCRDoctorVisit)getIntent().getSerializableExtra("geoobj");
                    latitude = mdcrDoctor.getLattitude();
                    longitude = mdcrDoctor.getLongitude();
                    doctorName = mdcrDoctor.getDoctor_Name();
                    mMDLNumber = mdcrDoctor.getMDL_Number();
                    mSpecialityName = mdcrDoctor.getSpeciality_Name();
                    mCategoryName = mdcrDoctor.getCategory_Name();
                    moduleName = "GEOReport";
                    getCustomerDetails(mdcrDoctor,null,latitude,longitude);
                }
                if (getIntent().getStringExtra("isfrom").equalsIgnoreCase("HourlyReport")) {
                    mhdReport = (HDReports)getIntent().getSerializableExtra("HRobject");
                    // This source carries its coordinates as strings. A value that does not parse
                    // throws NumberFormatException, which the catch below logs, and the map is
                    // then never set up.
                    latitude = Double.parseDouble(mhdReport.getLatitude());
                    longitude =  Double.parseDouble(mhdReport.getLongitude());
                    doctorName = mhdReport.getDoctor_Name();
                    mMDLNumber = mhdReport.getMDL_Number();
                    mSpecialityName = mhdReport.getSpecilaity_Name();
                    mCategoryName = mhdReport.getDoctor_Category();
                    moduleName = "HourlyReport";
                    getCustomerDetails(null,mhdReport,latitude,longitude);
                }

            }

            // The map is set up only when at least one source object is present, because the
            // markers and the dialog text read the fields filled above.
            if(customerObj!=null || mdcrDoctor!=null || mhdReport!=null) {
                setupMapIfNeeded();
            }

        }catch (Exception e){
            LOG_TRACER.e("EditPageActivity", "onCreate", "", "", "Error : " + Log.getStackTraceString(e).toString(), mContext);
        }
    }

    /**
     * Copies a visit or an hourly-report record into customerObj, using the coordinates already
     * parsed by the caller. The visit takes precedence when both are given, and nothing changes
     * when both are null.
     */
    public void getCustomerDetails(DCRDoctorVisit doctor,HDReports hrobj, double lat,double lng){
        if(doctor!=null){
            customerObj.setLat(lat);
            customerObj.setLng(lng);
            customerObj.setCategory_Name(doctor.getCategory_Name());
            customerObj.setSpeciality_Name(doctor.getSpeciality_Name());
            // A missing category code is stored as an empty string rather than null.
            if(doctor.getCategory_Code()!=null)
                customerObj.setCategory_Code(doctor.getCategory_Code());
            else
                customerObj.setCategory_Code("");

            // A missing speciality code is looked up by speciality name in the local
            // SpecialityRepository.
            if(doctor.getSpeciality_Code()!=null)
                customerObj.setSpeciality_Code(doctor.getSpeciality_Code());
            else
                customerObj.setSpeciality_Code(specialityRepository.getSpecialitycodefromname(doctor.getSpeciality_Name()));

            customerObj.setRegion_Code(doctor.getDoctor_Region_Code());
            customerObj.setRegion_Name(doctor.getRegion_Name());
            customerObj.setCustomer_Name(doctor.getDoctor_Name());
            customerObj.setCustomer_Code(doctor.getDoctor_Code());
            customerObj.setMDL_Number(doctor.getMDL_Number());
        }else if(hrobj!=null){
            customerObj.setLat(lat);
            customerObj.setLng(lng);
            customerObj.setCategory_Name(hrobj.getDoctor_Category());
            customerObj.setSpeciality_Name(hrobj.getSpecilaity_Name());
            // Same null handling as the visit branch, but with the hourly report's own getter
            // names.
            if(hrobj.getCategory_Code()!=null)
                customerObj.setCategory_Code(hrobj.getCategory_Code());
            else
                customerObj.setCategory_Code("");

            if(hrobj.getSpeciality_Code()!=null)
                customerObj.setSpeciality_Code(hrobj.getSpeciality_Code());
            else
                customerObj.setSpeciality_Code(specialityRepository.getSpecialitycodefromname(hrobj.getSpecilaity_Name()));

            customerObj.setRegion_Code(hrobj.getDoctor_Region_Code());
            customerObj.setRegion_Name(hrobj.getDoctor_Region_Name());
            customerObj.setCustomer_Name(hrobj.getDoctor_Name());
            customerObj.setCustomer_Code(hrobj.getDoctor_Code());
            customerObj.setMDL_Number(hrobj.getMDL_Number());

        }

    }

    /**
     * Must run after the intent has been read, because it starts the asynchronous map load and
     * onMapReady immediately uses latitude, longitude and markers.
     */
    private void setupMapIfNeeded() {

        // Create GoogleApi Client to access google maps
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .enableAutoManage(this, this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API).build();

        savebtn = (Button)findViewById(R.id.savebtn);
        cancelbtn = (Button)findViewById(R.id.cancelbtn);
        cardViewSample = (CardView)findViewById(R.id.cardView);
        targetImg = (ImageView)findViewById(R.id.imageTarget);

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Created here, so any callback that touches markers depends on this method having run.
        markers = new ArrayList<Marker>();

        // Initialize Map Fragment
        supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.edit_map_fragment);
        // onMapReady is called once the map is available. onConnected may also trigger this again.
        supportMapFragment.getMapAsync(this);

    }

    @Override
    public void onConnected(Bundle connectionHint) {
        googleApiClient.connect();
        // Check location permissions
        if (ActivityCompat.checkSelfPermission(EditPageActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(EditPageActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(EditPageActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        } else if (gMap != null) {
            // Enable Google Map Feature to getting Location
            gMap.setMyLocationEnabled(true);
        }
        // Getting Current Location
        mLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient); // Get last Known Location
        // A received latitude other than 0.0 and 32 counts as a usable stored location, so the map
        // is requested again and onMapReady adds another marker there. Otherwise the device's last
        // known location is used.
        if (latitude != 0.0 && latitude != 32){
            supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.edit_map_fragment);
            supportMapFragment.getMapAsync(this);
        } else{
            // Check if data receive not equal to null
            if (mLocation != null) {
                // Getting the Current Location
                mCurLatitude = mLocation.getLatitude();
                mCurLongitude = mLocation.getLongitude();
                // Before onMapReady the map is not there yet; onMapLoaded places the marker.
                if (gMap == null) {
                    return;
                }
                // Add the Current Location Marker to Maps
                mCurrentLocMarker = gMap.addMarker(new MarkerOptions().position(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()))
                        .title("Click to Edit"));
                markers.add(mCurrentLocMarker); // Add marker to ArrayList
                // Place the Marker to ZOOM location
                gMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), ZOOM_LEVEL));
                cameraPosition = gMap.getCameraPosition();
                // The info window is shown so that the "Click to Edit" title tells the user to tap
                // the marker.
                if (!mCurrentLocMarker.isInfoWindowShown()) {
                    // Show the info window with information about the marker
                    mCurrentLocMarker.showInfoWindow();
                }
                // Setting Text-Message for Toast
                String msg = "Map scroll disabled, to edit click the marker";
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            } else {
                Log.d("EditPageActivity", "Cannot get/update Current Location");
            }
            Log.d("CurrentLat>>", String.valueOf(mCurLatitude));
            Log.d("CurrentLng>>", String.valueOf(mCurLongitude));
        }
    }



    @Override
    public void onConnectionSuspended(int i) {
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        googleApiClient.connect();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Adds a violet marker at the received coordinates right away; the loaded callback adds a
        // second, titled marker once the tiles are drawn.
        gMap = googleMap;
        MarkerOptions mMarker = new MarkerOptions();
        LatLng latLng = new LatLng(latitude, longitude);
        Marker marker  = gMap.addMarker(mMarker.position(latLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET)));
        cameraPosition = gMap.getCameraPosition();
        markers.add(marker);  // Add marker to ArrayList
        gMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEVEL));
        gMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Locks the map in view mode: only rotation stays on. Scroll and zoom are turned
                // on later by the dialog's edit button, and that change also switches the
                // camera-move handler into edit mode.
                gMap.getUiSettings().setMyLocationButtonEnabled(false);
                gMap.getUiSettings().setMapToolbarEnabled(false);
                gMap.getUiSettings().setRotateGesturesEnabled(true);
                gMap.getUiSettings().setTiltGesturesEnabled(false);
                gMap.getUiSettings().setZoomGesturesEnabled(false);
                gMap.getUiSettings().setScrollGesturesEnabled(false);
                // Hides the save/cancel card until the user chooses to edit.
                cardViewSample.setVisibility(View.GONE);

                double latitude1 = 0 ,longitude1 = 0;
                // Same test as in onConnected. For example, a received latitude of 0.0 falls back
                // to the current position, which is itself 0 if no last location was found.
                if (latitude != 0.0 && latitude != 32){
                    latitude1 = latitude;
                    longitude1 = longitude;
                }else{
                    latitude1 = mCurLatitude;
                    longitude1 = mCurLongitude;
                }

                final MarkerOptions mMarker = new MarkerOptions();
                LatLng latLng = new LatLng(latitude1, longitude1);
                Marker marker  = gMap.addMarker(mMarker.position(latLng).title("Click to Edit").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET)));
                cameraPosition = gMap.getCameraPosition();
                markers.add(marker);  // Add marker to ArrayList
                gMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEVEL));
                if (!marker.isInfoWindowShown()) {
                    // Show the info window with information about the marker
                    marker.showInfoWindow();
                }
            }
        });

        gMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A fresh info view is inflated on every tap, so the text and button references
                // below always point at the view the dialog will show.
                initializeViews();
                // A marker at latitude 0 has no real location, so the details read N.A. and
                // editing is disabled with a hint to turn on GPS.
                if(marker.getPosition().latitude==0){
                    textDoctorName.setText("N.A.");
                    textDoctorDetails.setText("N.A." + "\n" + "N.A." + "\n" + "N.A.");
                    editLocation.setEnabled(false);
                    if (!editLocation.isEnabled()){
                        Toast.makeText(mContext,"Turn on GPS to Edit Location",Toast.LENGTH_LONG).show();
                    }
                }
                if (mView.getParent() == null) {
                    dialog = new android.app.Dialog(EditPageActivity.this, R.style.DialogAnimation);
                    SetParamsForDialogPopup();
                    // A marker at latitude 0 keeps the N.A. details set above.
                    if(marker.getPosition().latitude!=0){
                        // The null check reads customerObj's name, but the text shows doctorName
                        // taken from the intent source.
                        if(customerObj.getCustomer_Name()==null){
                            textDoctorName.setText("Doctor Name : "+"N.A.");
                        }else
                        textDoctorName.setText("Doctor Name : "+doctorName);
                        textDoctorDetails.setText(mMDLNumber + "\n" + mSpecialityName+ "\n" + mCategoryName);
                    }


                    dialog.show();
                }else{
                    ((ViewGroup)mView.getParent()).removeView(mView);
                    SetParamsForDialogPopup();
                    dialog.show();
                }

                // Listeners are attached only while the dialog is showing, and are replaced on
                // each tap together with the inflated view.
                if(dialog.isShowing()){
                    editLocation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Turns on edit mode. Once scroll gestures are enabled, onCameraMove
                            // starts tracking the map centre as the new location.
                            gMap.getUiSettings().setScrollGesturesEnabled(true);
                            gMap.getUiSettings().setZoomGesturesEnabled(true);
                            gMap.getUiSettings().setZoomControlsEnabled(true);
                            gMap.getUiSettings().setMyLocationButtonEnabled(false);
                            Toast.makeText(EditPageActivity.this, "Map scroll Enabled", Toast.LENGTH_SHORT).show();
                            cardViewSample.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        }
                    });
                    // Detaches mView from the dialog's container when the dialog closes, so the
                    // view can be added to a dialog again.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                            ((ViewGroup)mView.getParent()).removeView(mView);
                        }
                    });
                }
                // Returning true consumes the tap, so the map's own info-window and camera
                // handling for the marker does not run.
                return true;
            }
        });

        gMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                // Keep the camera position when the app itself moves the camera
                if(i == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                    cameraPosition = gMap.getCameraPosition();
                }
            }
        });

        gMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                // Edit mode is recognized by scroll gestures being on, which only the edit button
                // and the cancel button turn on.
                if(gMap.getUiSettings().isScrollGesturesEnabled() == true) {
                    cameraPosition = gMap.getCameraPosition();
                    Log.d("lat>><<", String.valueOf(cameraPosition.target.latitude));
                    Log.d("lng>><<", String.valueOf(cameraPosition.target.longitude));
                    cameraChangeLat = cameraPosition.target.latitude;
                    cameraChangeLng = cameraPosition.target.longitude;
                    Log.d("camerachangeLat>><<", String.valueOf(cameraChangeLat));
                    Log.d("cameraChangeLng>><<", String.valueOf(cameraChangeLng));

                    // US symbols keep a '.' decimal separator, so parseDouble can read the text
                    // back on any device locale. For example, 12.97159876 is formatted with
                    // HALF_UP to "12.971599" and stored as 12.971599.
                    DecimalFormat decimalFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
                    decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                    cameraChangeLat = Double.parseDouble(decimalFormat.format(cameraChangeLat));
                    cameraChangeLng = Double.parseDouble(decimalFormat.format(cameraChangeLng));

                    if (gMap != null) {
                        // Removes every marker, including both violet ones, so that only the "You
                        // are here" marker at the new centre is left.
                        gMap.clear();
                    }
                    Marker marker = gMap.addMarker(new MarkerOptions().position(cameraPosition.target).title("You are here"));
                    mCurrentLocMarker = marker;
                    markers.add(mCurrentLocMarker);  // Add marker to ArrayList
                    // Updating The Marker
                    mCurrentLocMarker.setDraggable(false);
                    mCurrentLocMarker.setZIndex(1.0f);
                    // Place the Marker to ZOOM location in maps
                    gMap.animateCamera(CameraUpdateFactory.newLatLng(mCurrentLocMarker.getPosition()));
                    // Show the info window with information about the marker
                    mCurrentLocMarker.showInfoWindow();
                }
                // The save and cancel listeners are replaced on every camera move, in and out of
                // edit mode, so the buttons act only after the first camera move.
                savebtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        final ProgressDialog mProgressDialog = new ProgressDialog(EditPageActivity.this);
                        // Set progressdialog message
                        mProgressDialog.setIndeterminate(false);
                        mProgressDialog.setMessage("Loading...");
                        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        // Show progressdialog
                        mProgressDialog.setCancelable(true);
                        mProgressDialog.setCanceledOnTouchOutside(true);
                        mProgressDialog.show();
                        // Saves the rounded coordinates of the last edit-mode camera move; if
                        // there was none, the current position is kept.
                        if (cameraChangeLat != 0 || cameraChangeLng != 0) {
                            customerObj.setLat(cameraChangeLat);
                            customerObj.setLng(cameraChangeLng);
                        }

                        // Turns edit mode off so that later camera moves no longer clear the map
                        // or change the recorded coordinates.
                        gMap.getUiSettings().setScrollGesturesEnabled(false);
                        customerEditInformation = new CustomerEditRepository(mContext);//customer edit API call
                        // The listener is registered before fromEditCustomer is called, so the
                        // result of the call is delivered to it.
                        customerEditInformation.setCustomerEditAPIListenerCB(new CustomerEditRepository.GetCustomerEditAPIListenerCB() {
                            @Override
                            public void getDataSuccessCB(String status) {
                                // Only a "success" status, compared ignoring case, closes the
                                // screen; any other status just closes the progress dialog.
                                if (status.equalsIgnoreCase("success")) {
                                    mProgressDialog.dismiss();
                                    Toast.makeText(mContext,"Saved",Toast.LENGTH_SHORT).show();
                                    onBackPressed();
                                }else{
                                    mProgressDialog.dismiss();
                                }
                            }

                            @Override
                            public void getDataFailureCB(String status) {
                                mProgressDialog.dismiss();
                                Toast.makeText(mContext,"Location not updated.Please try later...",Toast.LENGTH_LONG).show();
                            }
                        });
                        // Sends customerObj with moduleName, which records which of the four
                        // intent sources the screen was opened from.
                        customerEditInformation.fromEditCustomer(moduleName,customerObj);
                    }
                });
                cancelbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Because scroll gestures are turned on just above, the check below passes
                        // and the screen closes after the coordinates are restored.
                        gMap.getUiSettings().setScrollGesturesEnabled(true);
                        gMap.getUiSettings().setZoomControlsEnabled(false);
                        Toast.makeText(EditPageActivity.this,"Cancelled",Toast.LENGTH_SHORT).show();
                        // Puts back the coordinates received through the intent, dropping any
                        // value written by an earlier save attempt.
                        customerObj.setLat(latitude);
                        customerObj.setLng(longitude);
                        if(gMap.getUiSettings().isScrollGesturesEnabled()) {
                            onBackPressed();
                        }
                    }
                });

            }
        });

    }

    private void initializeViews() {
        // Inflated with a null root and no attachment, so the new view starts without a parent;
        // the dialog becomes its first parent.
        mView = this.getLayoutInflater().inflate(R.layout.custom_info_window_2, null, false);
        cardViewOnMap = (CardView) mView.findViewById(R.id.linearLayout2InsideMap);
        textDoctorName = (TextView)mView.findViewById(R.id.DoctorName);
        textDoctorDetails = (TextView)mView.findViewById(R.id.dialog_data_text_view);
        editLocation = (Button)mView.findViewById(R.id.edit_location);
    }

    private void SetParamsForDialogPopup() {
        // Puts mView in the dialog and anchors the window to the bottom of the screen; it must be
        // called after dialog is created and mView is inflated.
        dialog.setContentView(mView);
        Window window_get = dialog.getWindow();
        if (window_get != null) {
            WindowManager.LayoutParams params = window_get.getAttributes();
            params.gravity = Gravity.BOTTOM;
            window_get.setAttributes(params);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            // Reconnects the client each time the activity resumes. If setupMapIfNeeded never ran,
            // googleApiClient is null, and the exception is logged here.
            googleApiClient.connect();
            // Takes the device-location marker out of the markers list only; it stays on the map.
            markers.remove(mCurrentLocMarker);
        } catch(Exception e){
            LOG_TRACER.e("EditPageActivity", "onResume", "", "", "Error : " + Log.getStackTraceString(e).toString(), mContext);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (googleApiClient != null) {
            // Ends the automatic lifecycle management started in setupMapIfNeeded; after this,
            // only the connect call in onResume reconnects the client.
            googleApiClient.stopAutoManage(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
