/*
 * Lists the doctor visits stored under the DCR id held in preferences, as one card per visit, and
 * lets the user remove, modify or add visits. The intent flag IS_FROM_ATTENDANCE_DOCTOR picks the
 * mode. Field visits arrive through a repository callback. Attendance (office) visits are read
 * directly. Either way, showDoctorListLayout renders the list kept in dcrDoctorVisitList. The
 * modify and add actions hand data to the next screen through PreferenceUtils and intent extras.
 * Remove deletes the visit's related records after a confirmation dialog.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.DCRAttendanceActivityRepository;
import com.belvotec.pevonia.db.DCRAttendanceDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitAttachmentsRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRFollowUpsRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.db.DeleteDCR;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.dcr.header.AccompanistListActivity;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DoctorVisitModify extends RootActivity {
	Context context = this;
	int count = 0;
	/**
	 * Created only in getDoctorDetails, so it is non-null only in field mode; the remove handler
	 * uses it only on the field branch.
	 */
	private DCRDoctorVisitRepository dCRDoctorVisitRepository;
	private DCRHeaderRepository dcrHeaderRepository;
	/**
	 * Filled by whichever loader runs; stays null until a field-mode success callback arrives, or
	 * when the attendance query returns nothing.
	 */
	private List<DCRDoctorVisit> dcrDoctorVisitList;
	/**
	 * Read once from preferences in onCreate; used by the field loader and by the accompanist
	 * count check on add.
	 */
	int DCRId;
	DatabaseHandler databaseHandler;
	PrivilegeUtil privilegeUtil;
	/**
	 * This and the next repository are created only in attendance mode, before
	 * getAttendanceDoctorDetails runs, because that method reads from this one.
	 */
	DCRAttendanceDoctorVisitRepository attendanceDoctorVisitRepository;
	DCRAttendanceActivityRepository attendanceActivityRepository;
	DigitalAssetRepository digitalAssetRepository;
	/**
	 * Decides which repository loads and deletes visits, the subtitle prefix, remove-button rules,
	 * add-menu visibility and the back behaviour.
	 */
	boolean isFromDCRAttendanceDoctor;

	/**
	 * Comma-separated privilege value, fetched when the add item is tapped and tested by
	 * showAccDoctorValidation.
	 */
	String showAccompanistDoctor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_doctor_visit_list);
		privilegeUtil=new PrivilegeUtil(this);
		dcrHeaderRepository = new DCRHeaderRepository(this);
		digitalAssetRepository= new DigitalAssetRepository(this);
		DCRId = PreferenceUtils.getDCRId(context);
		// Repositories for the chosen mode are built before the loader call, since the loaders use
		// them immediately.
		if (getIntent().getBooleanExtra("IS_FROM_ATTENDANCE_DOCTOR", false)) {
			attendanceDoctorVisitRepository = new DCRAttendanceDoctorVisitRepository(
					this);
			attendanceActivityRepository = new DCRAttendanceActivityRepository(
					this);
			isFromDCRAttendanceDoctor = true;
			getAttendanceDoctorDetails();
		} else {
			isFromDCRAttendanceDoctor = false;
			getDoctorDetails();
		}
		String date_format_config_value = new ConfigSettingsUtil(this)
				.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT
						.name());
		getSupportActionBar().setTitle("Doctor Visit Details");
		String dcrDate = PreferenceUtils.getDCRDate(context);
		// The DCR date is stored as dd-MMM-yyyy and reformatted with the configured display
		// format; the prefix is "Field | " or "Office | " by mode.
		if (!isFromDCRAttendanceDoctor) {
			getSupportActionBar().setSubtitle(
					"Field | "
							+ DateHelper.getDisplayFormatFromConfig(dcrDate,
									"dd-MMM-yyyy", date_format_config_value));
		} else {
			getSupportActionBar().setSubtitle(
					"Office | "
							+ DateHelper.getDisplayFormatFromConfig(dcrDate,
									"dd-MMM-yyyy", date_format_config_value));

		}
		// Replaces the fixed title set above with the configured doctor caption plus " Visit
		// Details".
		getSupportActionBar().setTitle(
				privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME
						.name())
						+ " Visit Details");

	}

	private void getAttendanceDoctorDetails() {
		dcrDoctorVisitList = attendanceDoctorVisitRepository
				.getDCRAttendanceDoctorwithHospitalName(PreferenceUtils
						.getDCRId(this));
		// With a null or empty result no cards are drawn, so the screen stays blank.
		if (dcrDoctorVisitList != null && dcrDoctorVisitList.size() > 0) {
			showDoctorListLayout();
		}
	}

	/**
	 * The callback must be registered before the query call, because results come back only
	 * through it. The failure callback does nothing, leaving the list unchanged and no cards
	 * drawn.
	 */
	public void getDoctorDetails() {
		dCRDoctorVisitRepository = new DCRDoctorVisitRepository(this);

		dCRDoctorVisitRepository
				.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
					@Override
					public void getDCRDoctorVisitFailureCB(String error) {

					}

					@Override
					public void getDCRDoctorVisitSuccessCB(
							List<DCRDoctorVisit> dcrDoctorVisitList) {
						DoctorVisitModify.this.dcrDoctorVisitList = dcrDoctorVisitList;
						showDoctorListLayout();
					}

				});

		dCRDoctorVisitRepository.getDCRDoctorVisitDataBasedOnDCRIDWithHospitalName(DCRId);
	}

	/**
	 * Inflates one card per visit and appends it to doctor_details_layout without removing
	 * existing children, so each call adds to what is already shown.
	 */
	private void showDoctorListLayout() {
		LinearLayout doctor_details_layout = (LinearLayout) findViewById(R.id.doctor_details_layout);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);

		for (final DCRDoctorVisit dcrDoctorVisit : dcrDoctorVisitList) {
			final View travel_details_view = inflater.inflate(
					R.layout.doctor_details_modify_layout, null);
			final CardView doctor_details_cv = (CardView) travel_details_view
					.findViewById(R.id.doctor_details_cv);

			TextView doctor_name = (TextView) travel_details_view
					.findViewById(R.id.doctor_name);

			TextView time = (TextView) travel_details_view
					.findViewById(R.id.time);

			TextView doctor_details = (TextView) travel_details_view
					.findViewById(R.id.doctor_details);

			TextView area_primary_details = (TextView) travel_details_view
					.findViewById(R.id.area_primary_details);

			TextView area_secondary_details = (TextView) travel_details_view
					.findViewById(R.id.area_secondary_details);

			Button Remove_Button = (Button) travel_details_view
					.findViewById(R.id.doctor_details_remove);

			Button modify_Button = (Button) travel_details_view
					.findViewById(R.id.doctor_details_modify);
			TextView organisation = (TextView) travel_details_view
					.findViewById(R.id.doctor_organisation_details);
			doctor_name.setText("" + dcrDoctorVisit.getDoctor_Name());
			String doctorVisitModeConfig = privilegeUtil
					.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_DOCTOR_VISIT_MODE
							.name());
			// A missing DCR_DOCTOR_VISIT_MODE privilege is treated as AM_PM.
			if (doctorVisitModeConfig == null)
				doctorVisitModeConfig = "AM_PM";
			// With hourly reporting on, a time without an am/pm marker gets the visit mode
			// appended, e.g. "10:30" and "AM" give "10:30 AM". A time like "10:30 pm" is shown as
			// is. An empty time falls back to the mode, then to the not-available string.
			if (privilegeUtil
					.GetPrivilegeValue(
							PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED
									.name()).equalsIgnoreCase("YES")) {
				if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Time())) {
					if (!(dcrDoctorVisit.getVisit_Time().contains("am")
							|| dcrDoctorVisit.getVisit_Time().contains("pm")
							|| dcrDoctorVisit.getVisit_Time().contains("AM") || dcrDoctorVisit
							.getVisit_Time().contains("PM"))) {
						time.setText(dcrDoctorVisit.getVisit_Time() + " "
								+ dcrDoctorVisit.getVisit_Mode());
					} else {
						time.setText(dcrDoctorVisit.getVisit_Time());

					}
				} else {
					if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Mode()))
						time.setText(dcrDoctorVisit.getVisit_Mode());
					else
						time.setText(getResources().getString(
								R.string.not_available_text));
				}
			} else {
				time.setText(dcrDoctorVisit.getVisit_Time());
				// Without hourly reporting, AM_PM shows only the visit mode. VISIT_TIME and
				// visit_time_mandatory use the same time/mode rules as the hourly branch. Any
				// other mode value keeps the raw visit time set just above.
				if (doctorVisitModeConfig.equalsIgnoreCase("AM_PM")) {
					time.setText(dcrDoctorVisit.getVisit_Mode());
				} else if (doctorVisitModeConfig
						.equalsIgnoreCase("VISIT_TIME")
						|| doctorVisitModeConfig
								.equalsIgnoreCase("visit_time_mandatory")) {
					if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Time())) {
						if (!(dcrDoctorVisit.getVisit_Time().contains("am")
								|| dcrDoctorVisit.getVisit_Time().contains("pm")
								|| dcrDoctorVisit.getVisit_Time().contains(
										"AM") || dcrDoctorVisit.getVisit_Time()
								.contains("PM"))) {
							time.setText(dcrDoctorVisit.getVisit_Time() + " "
									+ dcrDoctorVisit.getVisit_Mode());
						} else {
							time.setText(dcrDoctorVisit.getVisit_Time());

						}
					} else {
						if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Mode()))
							time.setText(dcrDoctorVisit.getVisit_Mode());
						else
							time.setText(getResources().getString(
									R.string.not_available_text));
					}
				}

			}
			// Blank MDL number and category are replaced with "NA" on the model itself, so the
			// modify handler later copies "NA" into the Customer it builds.
			if (TextUtils.isEmpty(dcrDoctorVisit.getMDL_Number()))
				dcrDoctorVisit.setMDL_Number("NA");
			if (TextUtils.isEmpty(dcrDoctorVisit.getCategory_Name()))
				dcrDoctorVisit.setCategory_Name("NA");
			// When SHOW_ORGANISATION_IN_CUSTOMER is YES the label reads "Account Name: NA " for a
			// blank hospital, "Account Name: Others " for any casing of Others, and otherwise the
			// hospital name. For any other value the view is hidden.
			if (new PrivilegeUtil(context)
					.GetPrivilegeValue(
							PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER
									.name()).equalsIgnoreCase("YES")) {
				if (TextUtils.isEmpty(dcrDoctorVisit.getHospital_Name())) {
					organisation.setText("Account Name: NA ");
				} else if (dcrDoctorVisit.getHospital_Name().equalsIgnoreCase(
						"Others")) {
					organisation.setText("Account Name: Others ");
				} else
					organisation.setText("Account Name: "
							+ dcrDoctorVisit.getHospital_Name());
			} else
				organisation.setVisibility(View.GONE);

			// Remove-button visibility is set only in field mode; attendance cards keep the
			// layout's own setting. An inherited doctor (flag 1) is never removable. A doctor with
			// e-detailing on the DCR date is removable only when IS_E_DETAILING_CUSTOMER_DELETE is
			// YES. Any other doctor is removable.
			if (!isFromDCRAttendanceDoctor){
				if(dcrDoctorVisit.getIsDoctorInherit() != 1 && digitalAssetRepository.checkDoctorFromEDetailingOrNot(PreferenceUtils.getDCRDate(this),dcrDoctorVisit.getDoctor_Code())>0){
					if(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_E_DETAILING_CUSTOMER_DELETE.name()).equalsIgnoreCase("YES")){
						Remove_Button.setVisibility(View.VISIBLE);

						//Hide the remove button when e-detailing data exists for this customer on the DCR date.
						if (digitalAssetRepository.getEDetailingDataCount(dcrDoctorVisit.getDoctor_Code(),DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this),"dd-MMM-yyyy"), dcrDoctorVisit.getDoctor_Region_Code()) > 0) {
							Remove_Button.setVisibility(View.INVISIBLE);
						}
					}
					else
						Remove_Button.setVisibility(View.INVISIBLE);
				}else if(dcrDoctorVisit.getIsDoctorInherit() == 1)
					Remove_Button.setVisibility(View.INVISIBLE);
					else
					Remove_Button.setVisibility(View.VISIBLE);
			}

			doctor_details.setText(dcrDoctorVisit.getSpeciality_Name());

				// Category is joined to region with " | ", e.g. "A | North"; the secondary line
				// repeats the region alone.
				area_primary_details.setText(dcrDoctorVisit.getCategory_Name() + " | " + dcrDoctorVisit.getRegion_Name());
				area_secondary_details.setText(dcrDoctorVisit.getRegion_Name());

			if (new PrivilegeUtil(context)
					.GetPrivilegeValue(
							PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER
									.name()).equalsIgnoreCase("YES")) {
				if (TextUtils.isEmpty(dcrDoctorVisit.getHospital_Name())) {
					organisation.setText("Account Name: NA ");
				} else if (dcrDoctorVisit.getHospital_Name().equalsIgnoreCase(
						"Others")) {
					organisation.setText("Account Name: Others ");
				} else
					organisation.setText("Account Name: "
							+ dcrDoctorVisit.getHospital_Name());
			} else
				organisation.setVisibility(View.GONE);
			// Each listener captures this iteration's model and card, so the actions act on the
			// visit the card shows.
			modify_Button.setOnClickListener(handleModifyClick(dcrDoctorVisit));
			Remove_Button.setOnClickListener(handleRemoveClick(
					doctor_details_cv, dcrDoctorVisit));
			doctor_details_layout.addView(travel_details_view);
		}

	}

	/**
	 * Shows a confirmation dialog titled with the doctor name. The question uses the caption
	 * privilege lowercased with Locale.US, so the text does not depend on the device locale.
	 */
	View.OnClickListener handleRemoveClick(final CardView travelCard,
			final DCRDoctorVisit dcrDoctorVisit) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final DCRFollowUpsRepository dcrFollowUpsRepository = new DCRFollowUpsRepository(
						DoctorVisitModify.this);
				final DCRDoctorVisitAttachmentsRepository dcrDoctorVisitAttachmentsRepository = new DCRDoctorVisitAttachmentsRepository(DoctorVisitModify.this);
				new iOSDialogBuilder(context)
						.setTitle("" + dcrDoctorVisit.getDoctor_Name())
						.setSubtitle(
								" Do you want to remove this "+privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME
										.name()).toLowerCase(Locale.US)+"?")
						.setBoldPositiveLabel(false)
						.setCancelable(true)
						.setSingleButtonView(false)
						.setPositiveListener(
								context.getResources().getString(R.string.yes),
								new iOSDialogClickListener() {
									@Override
									public void onClick(iOSDialog dialog) {
										dialog.dismiss();

										// Both ids come from the model, not from preferences, so
										// the delete targets the exact visit shown on the card.
										int DCR_Id = dcrDoctorVisit.getDCR_Id();
										int DoctorVisit_Id = dcrDoctorVisit
												.getVisit_Id();
										// Field removal clears the visit, its tracker, its
										// e-detailing location (only when a doctor code exists),
										// follow-ups, attachments and digital assets for that
										// date, customer and region. The card is hidden and the
										// entry is taken out of dcrDoctorVisitList.
										if (!isFromDCRAttendanceDoctor) {
											new DeleteDCR(context)
													.DeleteDoctorVisitDetailsBasedOnDCRIdAndVisitId(
															DCR_Id,
															DoctorVisit_Id);
											dCRDoctorVisitRepository.DeleteDCRDoctorVisitTracker(DCR_Id,DoctorVisit_Id);

											if(!TextUtils.isEmpty(dcrDoctorVisit.getDoctor_Code())){
												String startDate = DateHelper
														.getDBFormat(
																PreferenceUtils.getDCRDate(DoctorVisitModify.this),
																"dd-MMM-yyyy");
												dCRDoctorVisitRepository
														.deleteDoctorEdLocationWith(startDate, dcrDoctorVisit.getDoctor_Code());
											}
											dcrFollowUpsRepository.deleteDCRDoctorVisitFollowUpBasedOnId(DCR_Id,DoctorVisit_Id);
											dcrDoctorVisitAttachmentsRepository.deleteDCRDoctorVisitAttachementsBasedOnId(DCR_Id,DoctorVisit_Id);
											// The model gets the DCR date in database format just
											// before it is passed to insertEDDeleteDoctor.
											dcrDoctorVisit.setDCR_Actual_Date(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(DoctorVisitModify.this), "dd-MMM-yyyy"));
											digitalAssetRepository
													.insertEDDeleteDoctor(dcrDoctorVisit);
											digitalAssetRepository.deleteDigitalAssetWithDateAndCustomer(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(DoctorVisitModify.this),"dd-MMM-yyyy"),dcrDoctorVisit.getDoctor_Code(),dcrDoctorVisit.getDoctor_Region_Code());
											Toast.makeText(
													context,
													privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME
															.name())
															+ " deleted successfully",
													Toast.LENGTH_SHORT).show();
											// Hiding the card and dropping the model from the list
											// keeps the on-screen list and the list passed to the
											// add screen in step.
											travelCard.setVisibility(View.GONE);
											dcrDoctorVisitList.remove(dcrDoctorVisit);
										} else {
											// Attendance removal uses the DCR id from preferences
											// and the visit id. Only the card is hidden here;
											// dcrDoctorVisitList keeps the entry.
											attendanceDoctorVisitRepository
													.removeDoctorAndSamples(
															PreferenceUtils
																	.getDCRId(DoctorVisitModify.this),
															DoctorVisit_Id);
											Toast.makeText(
													context,
													privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME
															.name())
															+ " deleted successfully",
													Toast.LENGTH_SHORT).show();
											travelCard.setVisibility(View.GONE);

										}
									}
								})
						.setNegativeListener(
								context.getResources().getString(R.string.no),
								new iOSDialogClickListener() {

									@Override
									public void onClick(iOSDialog dialog) {
										dialog.dismiss();
									}
								}).build().show();

			}
		};
	}

	/**
	 * Stores the visit id, doctor code and region code in preferences. It then builds a Customer
	 * from the visit for the selected-doctor slot and opens the detail list with the current mode
	 * flag, using request code 1.
	 */
	View.OnClickListener handleModifyClick(
			final DCRDoctorVisit dcrDoctorVisit) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PreferenceUtils.setDoctorVisitId(context,
						dcrDoctorVisit.getVisit_Id());
				PreferenceUtils.setDoctorCode(context,
						dcrDoctorVisit.getDoctor_Code());
				PreferenceUtils.setDoctorRegionCode(context,
						dcrDoctorVisit.getDoctor_Region_Code());
				Customer cusObj = new Customer();
				cusObj.setSpeciality_Name(dcrDoctorVisit.getSpeciality_Name());
				cusObj.setCategory_Name(dcrDoctorVisit.getCategory_Name());
				cusObj.setMDL_Number(dcrDoctorVisit.getMDL_Number());
				cusObj.setCustomer_Name(dcrDoctorVisit.getDoctor_Name());
				cusObj.setCategory_Code(dcrDoctorVisit.getCategory_Code());
				cusObj.setRegion_Code(dcrDoctorVisit.getDoctor_Region_Code());
				cusObj.setCustomer_Code(dcrDoctorVisit.getDoctor_Code());
				PreferenceUtils.setSelectedDoctorObj(DoctorVisitModify.this,
						cusObj);
				Intent mIntent = new Intent(DoctorVisitModify.this,
						AddDoctorVisitDetailsListActivity.class);

				mIntent.putExtra("IS_FROM_ATTENDANCE_DOCTOR",
						isFromDCRAttendanceDoctor);
				startActivityForResult(mIntent, 1);
			}
		};
	}

	/**
	 * The add item shows only in field mode and only when RIGID_DOCTOR_ENTRY is not YES; in every
	 * other case it is hidden.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_travel_modify, menu);
		MenuItem menuItem=menu.findItem(R.id.add);
		if (!(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.RIGID_DOCTOR_ENTRY.name())
				.equalsIgnoreCase("YES")) && !isFromDCRAttendanceDoctor) {
			menuItem.setVisible(true);
		}else
			menuItem.setVisible(false);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Switch according to user selected options
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		case R.id.add:

			// A visit id of -1 is stored for a new visit, in contrast to modify, which stores the
			// real id.
			if (dcrHeaderRepository.getAccompanistCount(DCRId) > 0){
				int visitId = -1;
				PreferenceUtils.setDoctorVisitId(this, visitId);

					showAccompanistDoctor = new PrivilegeUtil(context).GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name());
					final boolean showAccompanistDoctorValue = showAccDoctorValidation();

					// When accompanists exist and the privilege lists DOCTOR, the user picks from
					// the accompanist list; otherwise the plain doctors list opens.
					if (showAccompanistDoctorValue) {
						Intent mIntent = new Intent(DoctorVisitModify.this, AccompanistListActivity.class);
						mIntent.putExtra("KEY_DOCTOR_ACCOMPANIST", true);
						// Clears the selected samples and the selected, TP and CP doctor objects,
						// so the next screen starts with no prior selection. The current visit
						// list is passed along as an extra.
						PreferenceUtils.setSelectedSamplesList(this, new ArrayList<>());
						PreferenceUtils.setSelectedDoctorObj(DoctorVisitModify.this, null);
						PreferenceUtils.setSelectedTPDoctorObj(DoctorVisitModify.this, null);
						PreferenceUtils.setSelectedCPDoctorObj(DoctorVisitModify.this, null);
						mIntent.putExtra("selectedDoctorList", (Serializable) dcrDoctorVisitList);
						startActivity(mIntent);
					}else {
						Intent mIntent = new Intent(DoctorVisitModify.this, DoctorsListActivity.class);
						PreferenceUtils.setSelectedSamplesList(this, new ArrayList<>());
						PreferenceUtils.setSelectedDoctorObj(DoctorVisitModify.this, null);
						PreferenceUtils.setSelectedTPDoctorObj(DoctorVisitModify.this, null);
						PreferenceUtils.setSelectedCPDoctorObj(DoctorVisitModify.this, null);
						mIntent.putExtra("selectedDoctorList", (Serializable) dcrDoctorVisitList);
						startActivity(mIntent);
					}

			}else {
				int visitId = -1;
				PreferenceUtils.setDoctorVisitId(this, visitId);
				Intent mIntent = new Intent(DoctorVisitModify.this, DoctorsListActivity.class);
				PreferenceUtils.setSelectedSamplesList(this, new ArrayList<>());
				PreferenceUtils.setSelectedDoctorObj(DoctorVisitModify.this, null);
				PreferenceUtils.setSelectedTPDoctorObj(DoctorVisitModify.this, null);
				PreferenceUtils.setSelectedCPDoctorObj(DoctorVisitModify.this, null);
				mIntent.putExtra("selectedDoctorList", (Serializable) dcrDoctorVisitList);
				startActivity(mIntent);
			}

			return true;
		// Done runs the same back handling, then falls through to the superclass call below.
		case R.id.done:
			onBackPressed();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	/**
	 * Splits the value on commas and returns true if any token equals DOCTOR ignoring case, e.g.
	 * "CHEMIST,doctor" gives true. Tokens are not trimmed, so "CHEMIST, DOCTOR" gives false. An
	 * empty or null value gives false.
	 */
	public boolean showAccDoctorValidation(){

		if (!TextUtils.isEmpty(showAccompanistDoctor)) {
			String[] height = showAccompanistDoctor.split(",");
			for (String value : height) {
				if (value.equalsIgnoreCase("DOCTOR"))
					return true;
			}
		} else if (TextUtils.isEmpty(showAccompanistDoctor)) {
			return false;
		}
		return false;

	}

	/**
	 * The superclass handler runs first. In field mode FieldRCPA is then started with
	 * FLAG_ACTIVITY_CLEAR_TOP, which removes activities stacked above an existing FieldRCPA
	 * instance; in attendance mode the activity just finishes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(!isFromDCRAttendanceDoctor){
			Intent i = new Intent(this, FieldRCPA.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}else
			finish();
	}
}
