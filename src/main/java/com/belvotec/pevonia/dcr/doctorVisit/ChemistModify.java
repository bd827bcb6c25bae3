/*
 * Lists a day's chemist visits, or the doctors recorded against one chemist visit's RCPA entries,
 * as cards that can be modified or removed. onResume reads intent extras to pick one of three
 * modes: field chemist-day visits, chemist-day RCPA modify, or chemists tied to a doctor visit.
 * The mode flags it sets then steer the card builders, the click handlers, the menu and back
 * navigation. Data comes from repositories through callbacks that fill the shared lists, and the
 * two show methods rebuild the chemist_details_layout container from those lists. The DCR id and
 * the selected items are read from and written to PreferenceUtils, so the screens started from
 * here can pick them up.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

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

import com.belvotec.pevonia.ChemistRCPADoctorListActivity;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.DCRChemistDayRCPAOwnRepository;
import com.belvotec.pevonia.db.DCRChemistDayVisitRepository;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.dcr.header.AccompanistListActivity;
import com.belvotec.pevonia.dcr.home.AddChemistVisitsActivity;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRChemsitDayRCPAOwn;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChemistModify extends RootActivity {

	/**
	 * The activity itself, used for dialogs, toasts and preference lookups.
	 */
	Context context = this;
	/**
	 * Chemist visits drawn by showChemistDetailsLayout and passed on as "selectedChemist" from
	 * addAccompanist. Whichever load method ran for the current mode sets it, and it stays null
	 * until one of them delivers a list.
	 */
	private List<DCRChemistVisit> dcrChemistVisitList;
	private DCRChemistsVisitRepository dCRChemistsVisitRepository;
	/**
	 * visitId holds the doctor visit id in doctor-visit mode. chemistAndVisitId is rewritten for
	 * every card in showChemistDetailsLayout, and each remove handler only gets its value at that
	 * moment.
	 */
	int visitId, DCRId, chemistAndVisitId;
	/**
	 * Mode flags set in onResume from the intent. isFromChemistDayVisit selects day-visit handling
	 * in the cards, menu and back key, and isFromChemistDayModify selects the RCPA doctor view.
	 */
	boolean isFromChemistDayVisit, isFromChemistDayModify;
	PrivilegeUtil privilegeUtil;
	DCRChemistDayRCPAOwnRepository dcrChemistDayRCPAOwnRepository;
	List<DCRChemsitDayRCPAOwn> chemsitDayRCPAOwnList;
	/**
	 * Result code set after an RCPA row is removed, so the calling screen can tell that RCPA
	 * details changed.
	 */
	int CHEMIST_RCPA_DETAILS = 4;
	/**
	 * Comma-separated privilege value, read in addAccompanist and parsed by
	 * showAccChemistValidation.
	 */
	String showAccompanistChemist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_dcr_chemist_list);

		privilegeUtil = new PrivilegeUtil(context);

		// The field copy of the DCR id is used by the load and accompanist methods. The card
		// builders and RCPA calls read it again from preferences.
		DCRId = PreferenceUtils.getDCRId(context);

		dCRChemistsVisitRepository = new DCRChemistsVisitRepository(this);
		dcrChemistDayRCPAOwnRepository = new DCRChemistDayRCPAOwnRepository(
				this);
		chemsitDayRCPAOwnList = new ArrayList<DCRChemsitDayRCPAOwn>();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The field chemist-visit extra wins over the chemist-day-modify extra. With neither, the
		// screen lists the chemists tied to the doctor visit stored in preferences. All three
		// branches set the same caption title and "Field | date" subtitle, and data is reloaded on
		// every resume, e.g. after a modify screen closes.
		if (getIntent().getBooleanExtra("Is_From_Field_Chemist_Visit",
				false)) {

			getSupportActionBar().setTitle(
					privilegeUtil
							.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME
									.name()) + " Lists");

			String dcrDate = PreferenceUtils.getDCRDate(context);

			getSupportActionBar().setSubtitle("Field" + " | " + dcrDate);
			isFromChemistDayVisit = true;
			// This loader calls showChemistDetailsLayout itself from its callback, and only when
			// the list is non-empty.
			getDCRChemistDetails();

		} else if (getIntent().getBooleanExtra(
				"IS_FROM_CHEMIST_DAY_MODIFY", false)) {

			getSupportActionBar().setTitle(
					privilegeUtil
							.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME
									.name()) + " Lists");

			String dcrDate = PreferenceUtils.getDCRDate(context);

			getSupportActionBar().setSubtitle("Field" + " | " + dcrDate);
			isFromChemistDayModify = true;

			// RCPA mode: cards appear only if the callback returns at least one row.
			getChemistRCPADoctors();
		} else {
			getSupportActionBar().setTitle(
					privilegeUtil
							.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME
									.name()) + " Lists");

			String dcrDate = PreferenceUtils.getDCRDate(context);

			getSupportActionBar().setSubtitle("Field" + " | " + dcrDate);
			isFromChemistDayVisit = false;
			visitId = PreferenceUtils.getDoctorVisitId(context);

			// showChemistDetailsLayout runs right after getChemistDetails returns and iterates
			// dcrChemistVisitList. It therefore relies on the success callback having stored the
			// list by then.
			getChemistDetails();

			showChemistDetailsLayout();

		}

	}

	/**
	 * Loads the RCPA own rows for the current DCR and for the chemist-day chemist visit id saved
	 * in preferences, copies them into chemsitDayRCPAOwnList and draws them. On an empty result or
	 * a failure nothing is redrawn.
	 */
	private void getChemistRCPADoctors() {
		dcrChemistDayRCPAOwnRepository
				.setGetDCRChemistRcpaOwn(new DCRChemistDayRCPAOwnRepository.GetDCRChemistDayRcpaOwn() {

					@Override
					public void GetDCRChemistDayRcpaOwnSuccess(
							List<DCRChemsitDayRCPAOwn> dcrChemistDayRcpaLists) {
						// The copy gives the screen its own list object rather than the one the
						// repository handed over.
						chemsitDayRCPAOwnList = new ArrayList<DCRChemsitDayRCPAOwn>(
								dcrChemistDayRcpaLists);
						if (chemsitDayRCPAOwnList != null
								&& chemsitDayRCPAOwnList.size() > 0) {
							showChemistRCPADoctorDetailsLayout();
						}
					}

					@Override
					public void GetDCRChemistDayRcpaOwnFailure(String message) {
					}
				});

		dcrChemistDayRCPAOwnRepository.getRCPAOwnListDCRIdANDVisitIdFromDB(
				PreferenceUtils.getDCRId(ChemistModify.this),
				PreferenceUtils.getDCRChemistDayChemistVisitId(this));

	}

	/**
	 * Day-visit loader. A non-empty result is copied into dcrChemistVisitList and drawn. An empty
	 * or null result hides the container, and a failure only logs the message.
	 */
	private void getDCRChemistDetails() {
		DCRChemistDayVisitRepository dcrChemistDayVisitRepository = new DCRChemistDayVisitRepository(
				this);
		dcrChemistDayVisitRepository
				.setGetDCRChemistVisitCB(new DCRChemistDayVisitRepository.GetChemistVisitCB() {

					@Override
					public void getDCRChemistsVisitSuccessCB(
							List<DCRChemistVisit> dcrChemistVisitList) {

						if (dcrChemistVisitList != null
								&& dcrChemistVisitList.size() > 0) {
							ChemistModify.this.dcrChemistVisitList = new ArrayList<DCRChemistVisit>(
									dcrChemistVisitList);
							findViewById(R.id.chemist_details_layout)
									.setVisibility(View.VISIBLE);
							showChemistDetailsLayout();
						} else {
							findViewById(R.id.chemist_details_layout)
									.setVisibility(View.GONE);
						}
					}

					@Override
					public void getDCRChemistsVisitFailureCB(
							String errorMessage) {
						Log.d("Chemist Error", errorMessage);
					}
				});

		// The query takes the DCR id only, so every chemist visit of that DCR is listed.
		dcrChemistDayVisitRepository.getDCRChemistDayChemist(DCRId);
	}

	/**
	 * Stores the repository's list directly, without a copy, for the chemists of the current DCR
	 * and doctor visit. Failures are ignored, which leaves the earlier list in place.
	 */
	public void getChemistDetails() {

		dCRChemistsVisitRepository
				.setGetDCRChemistVisitCB(new DCRChemistsVisitRepository.GetChemistVisitCB() {
					@Override
					public void getDCRChemistsVisitSuccessCB(
							List<DCRChemistVisit> chemistlist) {

						dcrChemistVisitList = chemistlist;

					}

					@Override
					public void getDCRChemistsVisitFailureCB(
							String errormessage) {

					}
				});

		dCRChemistsVisitRepository.GetChemistVisitBasedOnDCRIdAndVisitId(DCRId,
				visitId);
	}

	/**
	 * Clears the container, then inflates one card per visit. Each card shows the name and a
	 * time/mode line, plus the POB amount or "NA" outside day-visit mode.
	 */
	private void showChemistDetailsLayout() {
		LinearLayout dcrChemistLayout = (LinearLayout) findViewById(R.id.chemist_details_layout);
		dcrChemistLayout.removeAllViews();
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for (final DCRChemistVisit dcrChemistVisit : dcrChemistVisitList) {

			// Inflated without a parent; the card is attached by addView at the end of the loop.
			View childView = layoutInflater.inflate(
					R.layout.activity_chemist_details_layout, null);
			CardView chemistVisitCard = (CardView) childView
					.findViewById(R.id.chemist_details_cv);
			TextView chemistName_Tv = (TextView) childView
					.findViewById(R.id.chemist_name);
			TextView visitTime_tv = (TextView) childView
					.findViewById(R.id.chemist_visit_time);
			TextView details = (TextView) childView
					.findViewById(R.id.chemist_details);
			Button remove_btn = (Button) childView
					.findViewById(R.id.chemist_details_remove);
			Button modify_btn = (Button) childView
					.findViewById(R.id.chemist_details_modify);

			visitTime_tv.setVisibility(View.VISIBLE);
			final int DCR_Chemists_Id = dcrChemistVisit.getDCR_Chemists_Id();

			// This local DCRId shadows the field and is read fresh from preferences for each card.
			final int DCRId = PreferenceUtils.getDCRId(this);

			String chemistName = dcrChemistVisit.getChemist_Name();

			// With time T and mode M the line shows "T M", and with no time it shows M alone. With
			// neither, the text view stays visible but its text is not set.
			if (!TextUtils.isEmpty(dcrChemistVisit.getVisit_Time())) {
				visitTime_tv.setText(dcrChemistVisit.getVisit_Time() + " "
						+ dcrChemistVisit.getVisit_Mode());
			} else {
				if (!TextUtils.isEmpty(dcrChemistVisit.getVisit_Mode())) {
					visitTime_tv.setText(dcrChemistVisit.getVisit_Mode());
				}
			}
			chemistName_Tv.setText(chemistName);
			// In day-visit mode the remove handler receives the visit row's own _Id and the
			// details text is hidden. Otherwise it receives the doctor visit id from preferences.
			if (isFromChemistDayVisit) {
				chemistAndVisitId = dcrChemistVisit.get_Id();
				details.setVisibility(View.GONE);
			} else {
				chemistAndVisitId = PreferenceUtils
						.getDoctorVisitId(ChemistModify.this);
				if (!TextUtils.isEmpty(dcrChemistVisit.getPOB_Amount())) {
					details.setText(String.valueOf(dcrChemistVisit
							.getPOB_Amount()));
				} else {
					details.setText("NA");
				}
			}

			modify_btn.setOnClickListener(handleModifyClick(dcrChemistVisit));
			// The ids are passed by value, so each card's handler keeps its own row's ids even
			// though chemistAndVisitId is overwritten on the next iteration.
			remove_btn.setOnClickListener(handleRemoveClick(chemistVisitCard,
					DCR_Chemists_Id, DCRId, chemistAndVisitId));

			dcrChemistLayout.addView(childView);
		}
	}

	/**
	 * Builds the remove listener for one card. It asks for confirmation, putting the lower-cased
	 * chemist caption in the question. On YES it deletes through the mode-specific path and hides
	 * the card rather than rebuilding the list.
	 */
	View.OnClickListener handleRemoveClick(final CardView chemistVisitCard,
			final int dcrChemistId, final int DCRId, final int visitId) {

		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new iOSDialogBuilder(context)
						.setTitle("Alert")
						.setSubtitle(" Do you want to remove this " + privilegeUtil
								.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME
										.name()).toLowerCase(Locale.US) + "?")
						.setBoldPositiveLabel(false).setCancelable(false)
						.setSingleButtonView(false)
						.setPositiveListener(
								context.getResources().getString(R.string.yes),
								new iOSDialogClickListener() {

									@Override
									public void onClick(iOSDialog dialog) {
										dialog.dismiss();
										// The callback is registered before the delete so it is in
										// place for the doctor-visit branch below. Its success
										// path hides the card and shows the toast.
										dCRChemistsVisitRepository
												.setInsertUpdateDeleteCB(new DCRChemistsVisitRepository.InsertUpdateDeleteDCRChemistCB() {

													@Override
													public void getInsertUpdateDeleteDCRChemistSuccessCB(
															int actionType) {
														chemistVisitCard
																.setVisibility(View.GONE);
														Toast.makeText(context,
																"Chemist Visit removed successfully.",
																Toast.LENGTH_SHORT)
																.show();
													}

													@Override
													public void getInsertUpdateDeleteDCRChemistFailureCB(
															String Message) {
														Toast.makeText(
																context,
																"There is a Problem in chemist visit details remove.",
																Toast.LENGTH_SHORT)
																.show();
														Log.d("Chemist Remove",
																Message);

													}
												});

										// The day-visit branch deletes through
										// DCRChemistDayVisitRepository by DCR id and visit row id.
										// It then hides the card and shows the toast straight
										// away, without a callback.
										if (isFromChemistDayVisit) {

											DCRChemistDayVisitRepository dcrChemistDayVisitRepository = new DCRChemistDayVisitRepository(
													ChemistModify.this);
											dcrChemistDayVisitRepository
													.deleteChemistVisits(DCRId,
															visitId);
											chemistVisitCard
													.setVisibility(View.GONE);
											Toast.makeText(
													context,
													"Chemist Visit removed successfully.",
													Toast.LENGTH_SHORT).show();

										} else {
											// The doctor-visit branch deletes the single chemist
											// row identified by DCR id, doctor visit id and DCR
											// chemist id. The outcome arrives through the callback
											// registered above.
											dCRChemistsVisitRepository
													.DeleteChemistVisitBasedOnChemistVisitId(
															DCRId, visitId,
															dcrChemistId);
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
	 * In day-visit mode the chemist is rebuilt as a Customer and saved in preferences, together
	 * with the visit row id, before AddChemistVisitsActivity opens; that screen reads its input
	 * from there. In the other modes the whole visit object travels to AddChemistActivity as the
	 * "KEY_CHEMIST_OBJECT" extra.
	 */
	View.OnClickListener handleModifyClick(final DCRChemistVisit dCRChemistVisit) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (isFromChemistDayVisit) {
					Intent addChemistIntent = new Intent(ChemistModify.this,
							AddChemistVisitsActivity.class);

					Customer customer1 = new Customer();
					customer1.setCustomer_Code(dCRChemistVisit
							.getChemist_Code());
					customer1.setCustomer_Name(dCRChemistVisit
							.getChemist_Name());
					customer1
							.setRegion_Name(dCRChemistVisit.getRegionName());
					customer1
							.setRegion_Code(dCRChemistVisit.getRegionCode());
					customer1.setLocalArea(dCRChemistVisit.getLocalArea());
					customer1.setSur_Name(dCRChemistVisit.getSur_Name());
					customer1.setMDL_Number(dCRChemistVisit
							.getChemists_MDL_Number());
					customer1.setSpeciality_Name(dCRChemistVisit
							.getCv_Customer_Speciality());

					PreferenceUtils.setSelectedChemistObj(ChemistModify.this,
							customer1);
					PreferenceUtils.setDCRChemistDayChemistVisitId(
							ChemistModify.this, dCRChemistVisit.get_Id());
					startActivity(addChemistIntent);
				} else {
					Intent ModifyChemistIntent = new Intent(ChemistModify.this,
							AddChemistActivity.class);
					ModifyChemistIntent.putExtra(
							"KEY_CHEMIST_OBJECT",
							dCRChemistVisit);
					startActivity(ModifyChemistIntent);
				}

			}
		};
	}

	/**
	 * Rebuilds the container with one card per RCPA row, showing the customer name and "speciality
	 * | MDL number".
	 */
	private void showChemistRCPADoctorDetailsLayout() {
		LinearLayout dcrChemistLayout = (LinearLayout) findViewById(R.id.chemist_details_layout);
		dcrChemistLayout.removeAllViews();
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for (final DCRChemsitDayRCPAOwn dCRChemistVisit : chemsitDayRCPAOwnList) {

			View childView = layoutInflater.inflate(
					R.layout.activity_chemist_details_layout, null);
			final CardView chemistVisitCard = (CardView) childView
					.findViewById(R.id.chemist_details_cv);
			TextView chemistName_Tv = (TextView) childView
					.findViewById(R.id.chemist_name);
			TextView details = (TextView) childView
					.findViewById(R.id.chemist_details);
			Button remove_btn = (Button) childView
					.findViewById(R.id.chemist_details_remove);
			Button modify_btn = (Button) childView
					.findViewById(R.id.chemist_details_modify);

			// Empty values are written back into the row as "NA", so the card text and the objects
			// the modify click passes on both carry "NA". For example, speciality "S" with no MDL
			// number shows "S | NA".
			if (TextUtils.isEmpty(dCRChemistVisit.getCustomer_MDLNumber())) {
				dCRChemistVisit.setCustomer_MDLNumber("NA");
			}
			if (TextUtils.isEmpty(dCRChemistVisit
					.getCustomer_Speciality_Name())) {
				dCRChemistVisit.setCustomer_Speciality_Name("NA");
			}

			chemistName_Tv.setText(dCRChemistVisit.getCustomer_Name());
			details.setText(dCRChemistVisit.getCustomer_Speciality_Name()
					+ " | " + dCRChemistVisit.getCustomer_MDLNumber());
			modify_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Modify copies the row's customer fields into a DCRDoctorVisit saved in
					// preferences, and also passes the row itself as "TP_DOCTOR_OBJECT". The
					// isFromChemistDayModify flag travels under the "Is_From_Field_Chemist_Visit"
					// key.
					Intent modifyRCPADoctor = new Intent(ChemistModify.this,
							ChemistRCPAModify.class);
					DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
					dcrDoctorVisit.setDoctor_Name(dCRChemistVisit
							.getCustomer_Name());
					dcrDoctorVisit.setMDL_Number(dCRChemistVisit
							.getCustomer_MDLNumber());
					dcrDoctorVisit.setDoctor_Code(dCRChemistVisit
							.getCustomer_Code());
					dcrDoctorVisit.setSpeciality_Name(dCRChemistVisit
							.getCustomer_Speciality_Name());
					dcrDoctorVisit.setCategory_Name(dCRChemistVisit
							.getCustomer_Category_Name());

					PreferenceUtils.setSelectedChemistRCPADoctorObj(
							ChemistModify.this, dcrDoctorVisit);

					modifyRCPADoctor.putExtra(
							"Is_From_Field_Chemist_Visit",
							isFromChemistDayModify);

					modifyRCPADoctor.putExtra("TP_DOCTOR_OBJECT",
							dCRChemistVisit);
					startActivity(modifyRCPADoctor);

				}
			});

			remove_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							ChemistModify.this);
					builder.setMessage("Do you want to remove?");
					builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Deletes by customer code when there is one, otherwise by customer
							// name. Both calls also pass the DCR id, the chemist-day visit id from
							// preferences, the product code and the RCPA own product id. With
							// neither code nor name, YES does nothing beyond closing the dialog.
							if (!TextUtils.isEmpty(dCRChemistVisit
									.getCustomer_Code())) {

								dcrChemistDayRCPAOwnRepository
										.deleteChemistRCPAOwnList(
												PreferenceUtils
														.getDCRId(ChemistModify.this),
												PreferenceUtils
														.getDCRChemistDayChemistVisitId(ChemistModify.this),
												dCRChemistVisit
														.getProduct_Code(),
												dCRChemistVisit
														.getCustomer_Code(),
												dCRChemistVisit
														.getChemist_RCPA_OWN_Product_Id());
								// The result code tells the calling screen that RCPA data changed.
								// The card is hidden instead of the list being reloaded.
								setResult(CHEMIST_RCPA_DETAILS);
								chemistVisitCard.setVisibility(View.GONE);
								Toast.makeText(context, "Removed successfully.",
										Toast.LENGTH_SHORT).show();
							} else if (!TextUtils.isEmpty(dCRChemistVisit
									.getCustomer_Name())) {

								dcrChemistDayRCPAOwnRepository
										.deleteChemistRCPAOwnListWithDoctorName(
												PreferenceUtils
														.getDCRId(ChemistModify.this),
												PreferenceUtils
														.getDCRChemistDayChemistVisitId(ChemistModify.this),
												dCRChemistVisit
														.getProduct_Code(),
												dCRChemistVisit
														.getCustomer_Name(),
												dCRChemistVisit
														.getChemist_RCPA_OWN_Product_Id());
								setResult(CHEMIST_RCPA_DETAILS);
								chemistVisitCard.setVisibility(View.GONE);
								Toast.makeText(context, "Removed successfully.",
										Toast.LENGTH_SHORT).show();
							}

						}
					});
					builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// NO shows a toast and calls the activity's hideAlertDialog helper;
							// the screen stays open.
							Toast.makeText(getApplicationContext(),
									"You clicked on NO", Toast.LENGTH_SHORT)
									.show();
							hideAlertDialog();
						}
					});
					// Cancel closes this whole screen, not just the dialog.
					builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Toast.makeText(getApplicationContext(),
									"You clicked on Cancel", Toast.LENGTH_SHORT)
									.show();
							finish();

						}
					});

					builder.show();

				}

			});

			dcrChemistLayout.addView(childView);
		}
	}

	/**
	 * Add is shown in every mode. Done is hidden only in chemist-day modify mode.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_modify, menu);
		MenuItem add = menu.findItem(R.id.add);
		MenuItem done = menu.findItem(R.id.done);

		if (isFromChemistDayModify) {
			add.setVisible(true);
			done.setVisible(false);
		} else {
			add.setVisible(true);
			done.setVisible(true);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			onBackPressed();
			return true;

		// Add opens the RCPA doctor list in modify mode and otherwise goes through addAccompanist.
		case R.id.add:

			if (isFromChemistDayModify) {
				Intent doctorIntent = new Intent(this,
						ChemistRCPADoctorListActivity.class);
				doctorIntent.putExtra("Is_From_Field_Chemist_Visit",
						true);
				startActivity(doctorIntent);

			} else {
				addAccompanist();
			}
			return true;

		// In day-visit mode, Done returns to FieldRCPA and clears the activities above it. In the
		// other modes it opens the doctor visit details list.
		case R.id.done:
			if (isFromChemistDayVisit) {
				Intent fieldRCPAIntent = new Intent(this, FieldRCPA.class);
				fieldRCPAIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				fieldRCPAIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(fieldRCPAIntent);
			} else {
				Intent doctorDetailsIntent = new Intent(this,
						AddDoctorVisitDetailsListActivity.class);
				startActivity(doctorDetailsIntent);
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Chooses the chemist picker. The accompanist list opens only when the DCR has at least one
	 * accompanist and the SHOW_ACCOMPANISTS_DATA privilege includes CHEMIST; every other case
	 * opens the plain chemist list. Both pickers receive the current dcrChemistVisitList as
	 * "selectedChemist" along with the day-visit flag.
	 */
	private void addAccompanist() {

		DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
		int accompanistCount = dcrHeaderRepository
				.getAccompanistCount(DCRId);
		if (accompanistCount > 0) {
			// The privilege value is stored in the field because showAccChemistValidation reads it
			// from there, so it must be set before that call.
			showAccompanistChemist = new PrivilegeUtil(context)
					.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name());
			if (showAccChemistValidation()) {
				Intent accompanistIntent = new Intent(ChemistModify.this,
						AccompanistListActivity.class);
				accompanistIntent.putExtra(
						"Is_From_Field_Chemist_Visit",
						isFromChemistDayVisit);
				accompanistIntent.putExtra("selectedChemist",
						(Serializable) dcrChemistVisitList);

				startActivity(accompanistIntent);
			} else {
				Intent chemistIntent = new Intent(ChemistModify.this,
						ChemistListActivity.class);
				chemistIntent.putExtra("selectedChemist",
						(Serializable) dcrChemistVisitList);

				chemistIntent.putExtra("Is_From_Field_Chemist_Visit",
						isFromChemistDayVisit);

				startActivity(chemistIntent);
			}
		} else {
			Intent chemistIntent = new Intent(ChemistModify.this,
					ChemistListActivity.class);
			chemistIntent.putExtra("selectedChemist",
					(Serializable) dcrChemistVisitList);

			chemistIntent.putExtra("Is_From_Field_Chemist_Visit",
					isFromChemistDayVisit);
			startActivity(chemistIntent);
		}
	}

	/**
	 * Splits on commas and compares each piece case-insensitively, without trimming.
	 * "DOCTOR,chemist" gives true, but "DOCTOR, CHEMIST" gives false because the piece is "
	 * CHEMIST". A null or empty value gives false.
	 */
	public boolean showAccChemistValidation() {
		boolean show = false;
		if (!TextUtils.isEmpty(showAccompanistChemist)) {
			String[] showAcc = showAccompanistChemist.split(",");
			for (String value : showAcc) {
				if ("CHEMIST".equalsIgnoreCase(value)) {
					show = true;
					break;
				}
			}
		}
		return show;
	}

	/**
	 * After the default back handling, modify mode reopens AddChemistVisitsActivity with clear-top
	 * flags and day-visit mode just finishes. Doctor-visit mode brings
	 * AddDoctorVisitDetailsListActivity to the front with clear-top.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (isFromChemistDayModify) {
			Intent intent = new Intent(this, AddChemistVisitsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		} else if (isFromChemistDayVisit) {
			finish();
		} else {
			Intent intent = new Intent(ChemistModify.this,
					AddDoctorVisitDetailsListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

		}
	}

}
