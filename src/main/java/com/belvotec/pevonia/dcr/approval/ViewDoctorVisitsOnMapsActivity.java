/*
 * Shows on a Google map the visits passed in the launching Intent, one coloured marker per visit,
 * and opens a bottom dialog with a visit's details when its marker is tapped. onCreate reads the
 * extras and splits the visits by latitude, then getMapAsync hands the map to onMapReady, which
 * draws only the located visits and installs the tap handler. The tap handler, the card click, the
 * dismiss listeners and onActivityResult all share mView, mAlertDialog, tempdcrDoctorVisit and
 * markerMap. onActivityResult depends on a tap having set tempdcrDoctorVisit and mView, since it
 * redraws and reopens that visit's dialog.
 */
package com.belvotec.pevonia.dcr.approval;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.reports.ViewUserPerDayDoctorDetailsActivity;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewDoctorVisitsOnMapsActivity extends FragmentActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener  {
	

	GoogleMap gMap;
	private static final int DIALOG_STILL_OPEN = 1;
	SupportMapFragment supportMapFragment;
	List<DCRDoctorVisit> dcrVisitListArray = new ArrayList<DCRDoctorVisit>();
	
	List<DCRDoctorVisit> dcrVisitListArraywithlatlong;
	List<DCRDoctorVisit> dcrVisitListArraywithoutlatlong;
	
	GoogleApiClient googleApiClient;
	TextView txtDoctorName, txtDialogData;
	CardView cardViewOnMap;
	/**
	 * Visit behind the last tapped marker; the card click and onActivityResult read it after the
	 * tap handler sets it.
	 */
	DCRDoctorVisit tempdcrDoctorVisit;
	
	Dialog mAlertDialog;
	double latitude;
	double longitude;
	View mView = null;
	/**
	 * Tags the detail-screen launch so that onActivityResult reacts only to that return.
	 */
	private static final int requestCode = 1;
	/**
	 * Finds the visit for a tapped marker; blue restore markers added on dismiss are stored here
	 * too, so they can still be tapped.
	 */
	Map<Marker, DCRDoctorVisit> markerMap = new HashMap<Marker, DCRDoctorVisit>();
	/**
	 * A value of "No", in any case, or null stops the card from opening the detail screen.
	 */
	String Allowclick = "";
	public String doctorText;
	PrivilegeUtil privilegeutil = new PrivilegeUtil(this);
	/**
	 * Index into the hue list; as a field it is not reset to zero if onMapReady runs again.
	 */
	int i = 0;
	boolean chemist = false;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.dcr_map_fragment);
		// Both lists must exist before getIntentData, which fills them.
		dcrVisitListArraywithlatlong = new ArrayList<DCRDoctorVisit>();
		dcrVisitListArraywithoutlatlong = new ArrayList<DCRDoctorVisit>();
		getIntentData();
				
		// Map setup follows the intent read, since onMapReady draws from the located list.
		setUpMapIfNeeded();
	}

	private void setUpMapIfNeeded() {
		
		googleApiClient = new GoogleApiClient.Builder(this)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this)
        .enableAutoManage(this, this)
		.addApi(LocationServices.API)
		.addApi(Places.GEO_DATA_API)
		.addApi(Places.PLACE_DETECTION_API).build();
		

		supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapfragment);
		// Marker drawing starts in onMapReady once the map is delivered.
		supportMapFragment.getMapAsync(this);
	}

	private void getIntentData() {
		// The list extra is required, because the loop below dereferences it.
		dcrVisitListArray = (List<DCRDoctorVisit>) getIntent().getSerializableExtra(getString(R.string.doctor_visit_details));
		Allowclick = getIntent().getStringExtra("Allowclick");
		for(DCRDoctorVisit doctorArrayList : dcrVisitListArray){
			// Only latitude decides; a visit with zero latitude goes to the unlocated list
			// whatever its longitude, and that list is never drawn.
			if(doctorArrayList.getLattitude() == 0){
				dcrVisitListArraywithoutlatlong.add(doctorArrayList);
			}else{				
				dcrVisitListArraywithlatlong.add(doctorArrayList);
			}
		}
    // This extra is required, since it is dereferenced here and again in onActivityResult.
    doctorText = getIntent().getStringExtra("doctorVisit");
		// The checks run in turn, so if two captions share the same text the later check wins;
		// text matching none leaves chemist false.
		if(doctorText.equalsIgnoreCase(privilegeutil.GetPrivilegeValue(String.valueOf(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME)))){
			chemist = true;
		}if(doctorText.equalsIgnoreCase(privilegeutil.GetPrivilegeValue(String.valueOf(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME)))){
			chemist = false;
		}if(doctorText.equalsIgnoreCase(privilegeutil.GetPrivilegeValue(String.valueOf(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME)))){
			chemist = false;
		}

	}

	@Override
	public void onConnected(Bundle connectionHint) {
		googleApiClient.connect();

	}

	public void onConnectionSuspended(int cause) {
		googleApiClient.reconnect();

	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Reconnects only when the failure offers a resolution; other failures are left alone.
		if (result.hasResolution()) {
			googleApiClient.reconnect();
		}
	}

	public void onMapReady(GoogleMap controlLoading) {
		this.gMap = controlLoading;
		try {
			
			// Marker hues assigned to the visits in turn
			List<Float> iconlist = new ArrayList<>();
			// Ten hue degrees matching the library's constants from HUE_RED (0) to HUE_ROSE (330).
			iconlist.add(0,(float) 0);
			iconlist.add(1,(float) 30);
			iconlist.add(2,(float) 60);
			iconlist.add(3,(float) 120);
			iconlist.add(4,(float)180);
			iconlist.add(5,(float) 210);
			iconlist.add(6,(float) 240);
			iconlist.add(7,(float) 270);
			iconlist.add(8,(float) 300);
			iconlist.add(9,(float) 330);
			
			gMap.getUiSettings().setMyLocationButtonEnabled(true);
			gMap.getUiSettings().setMapToolbarEnabled(true);
			gMap.getUiSettings().setIndoorLevelPickerEnabled(true);
			gMap.setTrafficEnabled(false);
			for (final DCRDoctorVisit dcrDoctorVisit : dcrVisitListArraywithlatlong) {
				if(dcrDoctorVisit!=null){
					latitude = dcrDoctorVisit.getLattitude();
					longitude = dcrDoctorVisit.getLongitude();
					MarkerOptions markerOptions = new MarkerOptions();					
					// Visits one to ten take hues 0 to 330 and leave i at 10. The eleventh drops i
					// to 9 and uses 330, and the twelfth uses 330 and raises i to 10 again. So
					// every visit after the tenth gets hue 330.
					if(i < iconlist.size()){	
						markerOptions.icon(BitmapDescriptorFactory.defaultMarker(iconlist.get(i)));
						i = i + 1;
					}else{
						i = i - 1;
						markerOptions.icon(BitmapDescriptorFactory.defaultMarker(iconlist.get(i)));
					}
					Marker mark1 = gMap.addMarker(markerOptions.position(new LatLng(latitude, longitude)));
						LatLng coordinate = mark1.getPosition(); 
						// Each animation replaces the previous one, so the camera settles on the
						// last located visit at zoom 12.5.
						gMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12.5f));
					
					markerMap.put(mark1, dcrDoctorVisit);
					// The listener is replaced on each pass, but every instance acts the same,
					// because it finds the visit through markerMap and not through the loop
					// variable.
					gMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
					@Override
					public boolean onMarkerClick(final Marker marker) {
						// A fresh view is inflated for each tap, so earlier dialogs keep their own
						// views.
						initializeViews();
					if (mView.getParent() == null) {
					mAlertDialog = new Dialog(ViewDoctorVisitsOnMapsActivity.this,R.style.DialogAnimation);
					SetParamsForDialogPopup();
					// Markers created in the loop and the restore marker drawn over one after its
					// dialog closes are keys here. The highlight and the markers redrawn after
					// the detail screen return null, which leaves the name and data text unset.
					tempdcrDoctorVisit = markerMap.get(marker);
					
					if(tempdcrDoctorVisit != null){
					txtDoctorName.setText("Doctor Name : "+tempdcrDoctorVisit.getDoctor_Name());
					txtDialogData.setText(tempdcrDoctorVisit.getSpeciality_Name()
					+"  |  "+tempdcrDoctorVisit.getCategory_Name()
					+"  |  "+ DateHelper.getConfigDateAndTimeFormat(tempdcrDoctorVisit.getEntered_DateTime(), "yyyy-MM-dd hh:mm:ss")
					+"  |  "+tempdcrDoctorVisit.getRegion_Name());
					txtDialogData.setPadding(38,0,8,0);
					}
					mAlertDialog.show();
					mAlertDialog.invalidateOptionsMenu();
					} else {
					// Removing the View from its Parent.
					((ViewGroup) mView.getParent()).removeView(mView);
					SetParamsForDialogPopup();
					mAlertDialog.show();
					mAlertDialog.invalidateOptionsMenu();
					}
					
					
					// Highlight the selected marker while the dialog is showing
					if( mAlertDialog.isShowing()){
					// The orange highlight is drawn over the tapped marker at the same position
					// and is not put in markerMap.
					MarkerOptions reloadMarker = new MarkerOptions()
					.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)).position(marker.getPosition());
					final Marker MarkerActiveWithDialog = gMap.addMarker(reloadMarker);
					
					cardViewOnMap.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					// The detail screen opens only if clicks are allowed and the tapped marker had
					// a mapped visit.
					if( Allowclick!=null && !Allowclick.equalsIgnoreCase("No") && tempdcrDoctorVisit != null){
						// The highlight took the tapped marker's position, which came from this
						// visit, so the check holds when the tapped marker belongs to
						// tempdcrDoctorVisit.
						if(MarkerActiveWithDialog.getPosition().equals(new LatLng(tempdcrDoctorVisit.getLattitude(), tempdcrDoctorVisit.getLongitude()))){
							String iDcrCode = tempdcrDoctorVisit.getDCR_Code();
							String iVisitCode = tempdcrDoctorVisit.getDCR_Visit_Code();
							int iDCRId = tempdcrDoctorVisit.getDCR_Id();
							int iVisitId = tempdcrDoctorVisit.getVisit_Id();
							
							Intent i = new Intent(ViewDoctorVisitsOnMapsActivity.this, ViewUserPerDayDoctorDetailsActivity.class);
							i.putExtra("DCR_Code", iDcrCode);
							i.putExtra("DCR_Visit_Code", iVisitCode);
							i.putExtra("DCRId", iDCRId);
							i.putExtra("VisitId", iVisitId);
							i.putExtra(getString(R.string.doctor_visit), tempdcrDoctorVisit);
							startActivityForResult(i, ViewDoctorVisitsOnMapsActivity.requestCode);
							// Dismissing here also runs the dismiss listener below, so a blue
							// marker is drawn before the detail screen returns.
							mAlertDialog.dismiss();
						}
					}
					}
					});
					}
					
					
					// Setting an On Dismiss Listener and
					// again Set the Same Marker to its
					// Previous Change to Normal Icon...
					mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						
							@Override
							public void onDismiss(DialogInterface dialog) {
								// Draws a blue marker over the tapped one and maps it to the same
								// visit, so tapping it again shows the same details; for an
								// unmapped marker the stored visit is null.
								MarkerOptions markerOptionsReturnBack = new MarkerOptions();
								markerOptionsReturnBack.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
								markerOptionsReturnBack.position(marker.getPosition());
								Marker foo = gMap.addMarker(markerOptionsReturnBack);
								markerMap.put(foo, markerMap.get(marker));
								gMap.animateCamera(CameraUpdateFactory.newLatLng(foo.getPosition()));
							}
					});
					// Returning true consumes the tap, so the map neither shows its own info
					// window nor moves the camera to the marker.
					return true;
					}
					});
				}
			}
		} catch (Exception e) {
			// An exception ends the loop, so visits after the failing one get no marker.
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code and data are not read, so any return from the detail screen with this
		// request code redraws and reopens.
		if (requestCode == ViewDoctorVisitsOnMapsActivity.requestCode) {
			// mView stays attached to the content frame of the closed dialog, and a view can have
			// only one parent, so it is detached before the new dialog takes it as content.
			if (mView.getParent() != null) {
				// Removing the View from its Parent.
				((ViewGroup) mView.getParent()).removeView(mView);
				// Colour follows the caption: chemist green, stockiest orange, anything else blue,
				// using the same caption checks as getIntentData.
				if(doctorText.equalsIgnoreCase(privilegeutil.GetPrivilegeValue(String.valueOf(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME)))){
					MarkerOptions doctorLocMarker = new MarkerOptions()
					.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
					.position(new LatLng(tempdcrDoctorVisit.getLattitude(), tempdcrDoctorVisit.getLongitude()));
					gMap.addMarker(doctorLocMarker);
					}else if(doctorText.equalsIgnoreCase(privilegeutil.GetPrivilegeValue(String.valueOf(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME)))){
						MarkerOptions doctorLocMarker = new MarkerOptions()
						.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
						.position(new LatLng(tempdcrDoctorVisit.getLattitude(), tempdcrDoctorVisit.getLongitude()));
						gMap.addMarker(doctorLocMarker);
					}else{
						MarkerOptions doctorLocMarker = new MarkerOptions()
					    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
					    .position(new LatLng(tempdcrDoctorVisit.getLattitude(), tempdcrDoctorVisit.getLongitude()));
					    gMap.addMarker(doctorLocMarker);
					}
				
				// The new dialog reuses the same view with the text set at the tap; its dismiss
				// listener draws an azure marker that, unlike the tap path, is not put in
				// markerMap.
				mAlertDialog = new Dialog(
				ViewDoctorVisitsOnMapsActivity.this,
				R.style.DialogAnimation);
				mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				MarkerOptions markerOptionsReturnBack = new MarkerOptions()
				.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
				.position(new LatLng(tempdcrDoctorVisit.getLattitude(), tempdcrDoctorVisit.getLongitude()));						
				Marker foo = gMap.addMarker(markerOptionsReturnBack);
				gMap.animateCamera(CameraUpdateFactory.newLatLng(foo.getPosition()));
				}
				});
				SetParamsForDialogPopup();
				mAlertDialog.show();
			}

			}
		}

	private void initializeViews() {
		// Inflated without a parent so that it can become dialog content.
		mView = getLayoutInflater().inflate(R.layout.custom_info_window, null, false);
		cardViewOnMap = (CardView) mView.findViewById(R.id.linearLayout2InsideMap);
		txtDoctorName = (TextView) mView.findViewById(R.id.DoctorName);
		txtDialogData = (TextView) mView.findViewById(R.id.dialog_data_text_view);
	}

	private void SetParamsForDialogPopup() {
		// Needs mAlertDialog and mView set first; every caller creates or keeps both before
		// calling.
		mAlertDialog.setContentView(mView);
		Window window = mAlertDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		// Bottom gravity places the dialog along the lower edge, over the map.
		wlp.gravity = Gravity.BOTTOM;
		window.setAttributes(wlp);
		// Back and outside taps both dismiss the dialog, which runs its dismiss listener.
		mAlertDialog.setCancelable(true);
		mAlertDialog.setCanceledOnTouchOutside(true);
	}
	}
