/*
 * Shows the ride-along (accompanist) entries of the current DCR as cards, one per entry, each with
 * buttons to modify or remove it. On create it reads the DCR id and date from preferences, loads
 * the entries through the header repository callback into dcrAccompanistList, and builds the
 * cards. The same list decides whether the add menu item shows, with four entries as the limit.
 * Removing an entry first deletes that region's CP, travelled places, doctor and chemist data,
 * then the entry itself, and then reloads the list and rebuilds the cards. Modify and add both
 * open AddAccompanistActivity, and leaving the screen goes to FieldRCPA.
 */
package com.belvotec.pevonia.dcr.header;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRChemistDayVisitRepository;
import com.belvotec.pevonia.db.DCRDoctorAccompanistRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DeleteDCR;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

public class AccompanistModify extends RootActivity {
	private static final LogTracer LOG_TRACER = LogTracer.instance(AccompanistModify.class);
	private static final String TABLE_DCR_ACCOMPANIST = "tran_DCR_Accompanist";
	/**
	 * Query text that selects every column of the tran_DCR_Accompanist table.
	 */
	public static final String SELECT_SQL = "SELECT  * FROM " + TABLE_DCR_ACCOMPANIST;
	final Context context = this;
	/**
	 * Read once in onCreate; the remove confirmation reads the DCR id from preferences again
	 * instead of using this field.
	 */
	int DCRId;
	String DCR_Date;
	TextView accompanistName, accompanistTime, accompanistCall;
	/**
	 * Assigned only by the repository success callback and null before that; the null checks
	 * before size() treat null like a list with fewer than four entries.
	 */
	List<DCRAccompanist> dcrAccompanistList;
	
	List<String> tempNameList;
	DCRHeaderRepository dcrHeaderRepository;
	private Menu mMenu;
	/**
	 * Stays false in this class and is sent as the accompanist_edit extra when the add item opens
	 * AddAccompanistActivity.
	 */
	boolean accompanistEditValue = false;
	PrivilegeUtil mPrivilegeUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setMainContentView(R.layout.accompanist_modify);

		// Any exception during setup is logged through LOG_TRACER with its stack trace, and the
		// screen keeps whatever was built before the failure.
		try {
			getSupportActionBar().setTitle("Ride Along List");

			DCR_Date = PreferenceUtils.getDCRDate(this);
			getSupportActionBar().setSubtitle(
					"Field | " + DCR_Date);

			DCRId = PreferenceUtils.getDCRId(context);

			dcrHeaderRepository = new DCRHeaderRepository(context);
			mPrivilegeUtil = new PrivilegeUtil(context);
			// Loading comes before building because showAccompanistLayout iterates
			// dcrAccompanistList.
			GetDCRAccompanistDetails();

			showAccompanistLayout();

		} catch (Exception e) {
			LOG_TRACER.e("AccompanistModify", "ON_CREATE", "", "",
					"Error : " + Log.getStackTraceString(e).toString(), AccompanistModify.this);
		}

	}

	/**
	 * Registers the callback before issuing the query. Success replaces dcrAccompanistList, and
	 * failure does nothing, so the previous list stays in place.
	 */
	private void GetDCRAccompanistDetails() {
		dcrHeaderRepository
				.SetDCRAccompanistCB(new DCRHeaderRepository.GetDCRAccompanistCB() {

					@Override
					public void getDCRAccompanistSuccessCB(
							List<DCRAccompanist> dcrAccompanist) {
						dcrAccompanistList = dcrAccompanist;

					}

					@Override
					public void getDCRAccompanistFailureCB(String message) {

					}
				});
		dcrHeaderRepository.GetDCRAccompanistBasedOnDCRId(DCRId);
	}

	/**
	 * Called from onCreate and again after each removal, so it must rebuild the cards from the
	 * current list rather than add to them.
	 */
	public void showAccompanistLayout() {

		LinearLayout ll = (LinearLayout) findViewById(R.id.accompanist_layout);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// On the call from onCreate the options menu may not exist yet, so mMenu can be null;
		// onCreateOptionsMenu applies the same rule later. With 4 entries the add item is hidden,
		// and with 3 it is shown.
		if (dcrAccompanistList != null && dcrAccompanistList.size() >= 4) {
			if (mMenu != null && mMenu.findItem(R.id.add) != null)
				mMenu.findItem(R.id.add).setVisible(false);
		} else {
			if (mMenu != null && mMenu.findItem(R.id.add) != null)
				mMenu.findItem(R.id.add).setVisible(true);
		}

		// Clears the old cards so that a rebuild after a removal does not show any entry twice.
		ll.removeAllViews();

		for (DCRAccompanist dcrAcc : dcrAccompanistList) {
			View rowView = inflater.inflate(
					R.layout.accompanist_modify_details_layout, null);

			final List<String> doctorList = new ArrayList<String>();

			final CardView cv = (CardView) rowView
					.findViewById(R.id.accompanist_list_cv1);

			final TextView initial = (TextView) rowView
					.findViewById(R.id.cardView_tv_1);
			final TextView nameTV = (TextView) rowView
					.findViewById(R.id.accompanist_Name);
			final TextView timeTV = (TextView) rowView
					.findViewById(R.id.accompanist_Time);
			final TextView callTV = (TextView) rowView
					.findViewById(R.id.accompanist_Call);
			final Button removeButton = (Button) rowView
					.findViewById(R.id.accompanist_cv_remove);
			final Button editButton = (Button) rowView
					.findViewById(R.id.accompanist_edit);

			String name = dcrAcc.getAcc_Employee_Name();
			String stTime = dcrAcc.getAcc_Start_Time();
			String enTime = dcrAcc.getAcc_End_Time();
			int call = dcrAcc.getIs_Only_For_Doctor();
			int accompanistId = dcrAcc.getDCR_Accompanist_Id();

			String code = dcrAcc.getAcc_User_Code();
			String regionCode = dcrAcc.getAcc_Region_Code();
			String userName = dcrAcc.getAcc_User_Name();

			// An entry with no employee name takes its label from the user type name, and both NOT
			// ASSIGNED and NOT_ASSIGNED become NOT ASSIGNED. The label is also written back into
			// the model, so the modify intent carries it. Any other type name leaves the name
			// empty.
			if (TextUtils.isEmpty(dcrAcc.getAcc_Employee_Name())) {
				if (dcrAcc.getAcc_User_Type_Name().equalsIgnoreCase("VACANT")) {
					dcrAcc.setAcc_Employee_Name("VACANT");
					name = "VACANT";
				}
				else if (dcrAcc.getAcc_User_Type_Name().equalsIgnoreCase("NOT ASSIGNED")) {
					dcrAcc.setAcc_Employee_Name("NOT ASSIGNED");
					name = "NOT ASSIGNED";
				}
				else if (dcrAcc.getAcc_User_Type_Name().equalsIgnoreCase("NOT_ASSIGNED")) {
					dcrAcc.setAcc_Employee_Name("NOT ASSIGNED");
					name = "NOT ASSIGNED";
				}
			}
			
			// The badge shows the uppercased first character of the trimmed name, so "ravi" gives
			// "R"; an empty name shows "N".
			initial.setText(TextUtils.isEmpty(name) == false ? String
					.valueOf(name.trim().charAt(0)).toUpperCase() : "N");

			nameTV.setText(name);

			// N.A appears only when both times are empty; with a start of 09:00 and an empty end
			// the text is "09:00 - ".
			if (TextUtils.isEmpty(stTime) && TextUtils.isEmpty(enTime))
				timeTV.setText("N.A" + " - " + "N.A");
			else
				timeTV.setText(stTime + " - " + enTime);

			// A flag value of 1 shows Independent Call; any other value leaves the text blank.
			if (call == 1)
				callTV.setText("Independent Call");
			else
				callTV.setText("");

			removeButton.setText("REMOVE RIDE ALONG");
			editButton.setText("MODIFY");

			// Each listener captures this row's own entry and values, so every card acts on its
			// own ride along.
			editButton.setOnClickListener(handleModifyClick(editButton, dcrAcc));

			removeButton.setOnClickListener(handleRemoveClick(removeButton, cv,
					accompanistId, regionCode, code, userName));
			
			
			// When the approved TP deviation preference is 1, the remove button is hidden for
			// entries that the tour plan prefilled for the DCR date. An entry counts as prefilled
			// when the lookup by date, region code and user code returns more than 0.
			if (PreferenceUtils.getApprovedTPDeviation(context) == 1) {
				// The DCR date is passed through DateHelper.getDBFormat with the pattern
				// dd-MMM-yyyy before the tour-plan lookup.
				String TP_Date = DateHelper.getDBFormat(
						PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy");
				boolean regionCodeExist = new TourPlannerRepository(this)
				.isFromTPPreFillDate(TP_Date, dcrAcc.getAcc_Region_Code(),
						dcrAcc.getAcc_User_Code()) > 0 ? true : false;
				if(regionCodeExist){
					removeButton.setVisibility(View.GONE);
				} else{
					removeButton.setVisibility(View.VISIBLE);
				}
			} else {
				removeButton.setVisibility(View.VISIBLE);
			}

			
			ll.addView(rowView);
		}

	}

	/**
	 * Builds a confirmation dialog whose text uses the doctor and chemist captions set in
	 * privileges, so the wording follows each configuration.
	 */
	View.OnClickListener handleRemoveClick(final Button removeButton,
			final CardView cv, final int accompanistId,final String regionCode, final String code, final String userName) {
		return new View.OnClickListener() {

			public void onClick(View arg0) {

				android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(
						AccompanistModify.this);

				alertDialogBuilder
						.setMessage("You are trying to remove this ride along from ride along list. \n 1.If any visit of "
								+ mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name())+" & "
								+mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name())
								+ " that belongs to this ride along or this region is available in this DVR,system will remove that "
								+mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name())+" & "
								+mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()) +" visit from this DVR. \n "
								+ "2. If you have marked this ride along/region against any "
								+mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name())+" & "
								+mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()) +" visit,the ride along /region name will be removed.\n"
								+"3. The CP,SFC records and visit of "+mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name())
								+ " who belongs to this ride along/region will also be removed.");
				// YES starts the cascading delete, passing the region, user code and user name
				// captured for this card.
				alertDialogBuilder.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								deleteAccompanistData(
										PreferenceUtils.getDCRId(context),
										regionCode,
										accompanistId,code,userName);

							}
						});
				// NO dismisses through hideAlertDialog from RootActivity and leaves the list
				// unchanged.
				alertDialogBuilder.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								hideAlertDialog();

							}
						});
				// Cancel finishes the whole activity, not only the dialog.
				alertDialogBuilder.setNeutralButton("Cancel",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();

							}
						});

				alertDialogBuilder.show();

			}
		};
	}

	/**
	 * Deletes in a set order: CP names and travelled places, then doctor accompanist links by
	 * region. It then reads the doctor visits and chemist visits for the region before the visit
	 * and chemist accompanist rows are removed, so those reads still see the rows. The ride-along
	 * entry itself is deleted last.
	 */
	private void deleteAccompanistData(int DCR_Id,
			String regionCode, int accompanistId, String userCode, String userName) {

		DCRDoctorAccompanistRepository dcrDoctorAccompanistRepository = new DCRDoctorAccompanistRepository(
				AccompanistModify.this);
		DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(
				AccompanistModify.this);
		 DCRChemistDayVisitRepository mDCRChemistDayVisitRepository = new DCRChemistDayVisitRepository(
				AccompanistModify.this);
		// Delete CP,SFC data
		dcrHeaderRepository.deleteAccompanistCPName(DCR_Id, regionCode);
		dcrHeaderRepository.deleteAccompanistTravelledPlaces(DCR_Id,
				regionCode);
		// Delete Doctor Accompanist data
		dcrDoctorAccompanistRepository
				.deleteDoctorAccompanistWithRegionCode(DCR_Id, regionCode);
		// Doctor visits belonging to the accompanist
		List<DCRDoctorVisit> dcrDoctorList = dcrDoctorVisitRepository
				.getAccompanistDoctorsForDelete(DCR_Id, regionCode);
		// Chemist visits belonging to the accompanist region
		List<DCRChemistVisit> chemistList = mDCRChemistDayVisitRepository.getChemistDetailBasedOnRegionCode(DCR_Id, regionCode);
		
		
		DeleteDCR delete = new DeleteDCR(context);
		// Each doctor visit is deleted through DeleteDCR using the visit's own DCR id and visit
		// id.
		for (DCRDoctorVisit visit : dcrDoctorList) {
			
			delete.DeleteDoctorVisitDetailsBasedOnDCRIdAndVisitId(
					visit.getDCR_Id(),
					visit.getVisit_Id());
		}
		
		// Removes rows that match the DCR id, user code, user name and region code together.
		mDCRChemistDayVisitRepository.DeleteDCRDoctorAccompanistBasedOnDCRIdAndRegionCode(DCR_Id,userCode,
				userName,regionCode);
		
		// A null or empty chemist list skips the per-visit deletes.
		if(chemistList != null && chemistList.size() > 0){
			for(DCRChemistVisit cv: chemistList){
				mDCRChemistDayVisitRepository.deleteChemistVisits(cv.getDCR_Id(), cv.getCV_Visit_Id());
			}
		}
		mDCRChemistDayVisitRepository.DeleteDCRChemistAccompanistBasedOnDCRIdAndRegionCode(DCR_Id,userCode,
				userName,regionCode);
		// Delete Ride Along data
		dcrHeaderRepository.deleteDCRAccompanist(accompanistId);

		Toast.makeText(context, "Ride Along removed successfully.",
				Toast.LENGTH_SHORT).show();

		// Reloads and then rebuilds, so the removed card disappears and the add item can reappear,
		// for example when 4 entries drop to 3.
		GetDCRAccompanistDetails();
		showAccompanistLayout();

	}

	/**
	 * Sends every field of the entry as extras, with IS_FROM_MODIFY set to true so that
	 * AddAccompanistActivity receives an existing entry's values rather than none.
	 */
	View.OnClickListener handleModifyClick(final Button editButton,final DCRAccompanist dcrAccompanists) {
		return new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(AccompanistModify.this,
						AddAccompanistActivity.class);
				intent.putExtra("KEY_ACCOMPANIST_ID", dcrAccompanists.getDCR_Accompanist_Id());
				intent.putExtra("KEY_ACCOMPANIST_NAME", dcrAccompanists.getAcc_Employee_Name());
				intent.putExtra("KEY_ACCOMPANIST_USER_NAME", dcrAccompanists.getAcc_User_Name());
				intent.putExtra("KEY_ACCOMPANIST_USER_CODE", dcrAccompanists.getAcc_User_Code());
				intent.putExtra("KEY_ACCOMPANIST_REGION_CODE", dcrAccompanists.getAcc_Region_Code());
				intent.putExtra("KEY_ACCOMPANIST_USER_TYPE_NAME", dcrAccompanists.getAcc_User_Type_Name());
				intent.putExtra("KEY_ACCOMPANIST_CALL", dcrAccompanists.getIs_Only_For_Doctor());
				intent.putExtra("KEY_FROM_TIME", dcrAccompanists.getAcc_Start_Time());
				intent.putExtra("KEY_TO_TIME", dcrAccompanists.getAcc_End_Time());
				intent.putExtra("IS_FROM_MODIFY", true);
				startActivity(intent);
			}
		};
	}

	/**
	 * Writes the first entry's name, time range and raw call flag as text into the three field
	 * views, and needs a list with at least one entry.
	 */
	private void showAccompanist() {

		String name = dcrAccompanistList.get(0).getAcc_Employee_Name();
		String call = String.valueOf(dcrAccompanistList.get(0)
				.getIs_Only_For_Doctor());
		String stTime = dcrAccompanistList.get(0).getAcc_Start_Time();
		String enTime = dcrAccompanistList.get(0).getAcc_End_Time();

		accompanistName.setText(name);
		accompanistTime.setText(stTime + " - " + enTime);
		accompanistCall.setText(call);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_modify, menu);
		// Keeps the menu so that showAccompanistLayout can change the add item's visibility after
		// a removal.
		mMenu = menu;
		if (dcrAccompanistList != null && dcrAccompanistList.size() >= 4) {
			if (mMenu != null && mMenu.findItem(R.id.add) != null)
				mMenu.findItem(R.id.add).setVisible(false);
		} else {
			if (mMenu != null && mMenu.findItem(R.id.add) != null)
				mMenu.findItem(R.id.add).setVisible(true);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		case R.id.add:
			// Checks the limit of four again when the item is tapped, and shows a message instead
			// of opening the add screen if the limit is reached.
			if (dcrAccompanistList == null || dcrAccompanistList.size() < 4) {
				Intent intent = new Intent(AccompanistModify.this,
						AddAccompanistActivity.class);
				intent.putExtra("accompanist_edit", accompanistEditValue);
				startActivity(intent);
			} else {
				showMessagebox(AccompanistModify.this,
						"You can add only 4 Ride Along.", null, true);
			}
			return true;

		case android.R.id.home:
			AccompanistModify.this.onBackPressed();

			return true;

		// Done leaves the screen the same way back does, which also starts FieldRCPA.
		case R.id.done:
			AccompanistModify.this.onBackPressed();
			deleteAccompanist();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	private void deleteAccompanist() {
	}

	/**
	 * Home and done both come here. The super call finishes this activity, and
	 * FLAG_ACTIVITY_CLEAR_TOP brings an existing FieldRCPA forward and clears the activities above
	 * it, so no second FieldRCPA is stacked.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent intent = new Intent(this, FieldRCPA.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

}
