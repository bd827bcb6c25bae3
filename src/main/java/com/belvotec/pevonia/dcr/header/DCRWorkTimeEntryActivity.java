/*
 * Lets the user edit the working start and end time of the current daily call report, whose id
 * comes from PreferenceUtils. onCreate wires the views and repositories, then fills the two labels
 * from the stored header and keeps those values so they can be restored later. Tapping a card
 * opens a time picker whose listener writes a 12-hour "hh:mm am/pm" string into the matching
 * label. Unless both visit modes are AM_PM with e-detailing off, the listener also checks the
 * picked time against the header from the doctor-visit repository. Submit validates both labels
 * and writes them back through DCRHeaderRepository before closing.
 */
package com.belvotec.pevonia.dcr.header;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.TimeHelper;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Serves as the click listener for both cards and the submit button, and as the time-set listener
 * for the end-time picker that its own onTimeSet opens.
 */
public class DCRWorkTimeEntryActivity
		extends RootActivity
		implements TimePickerDialog.OnTimeSetListener, View.OnClickListener {

	CardView fromTime, toTime;
	TextView campaignFromTime, campaignToTime;
	Button submitButton,saveButton;
	DCRHeaderRepository dcrHeaderRepository;

	DCRDoctorVisitRepository dcrDoctorVisitRepository;

	/**
	 * Replaced by the lookup in getWorkStartAndEndTime, which may return null.
	 */
	DCRHeader dcrHeader;
	/**
	 * Times as last loaded from storage. The picker listeners put these back into the labels when
	 * a picked time fails the visit-time check. They stay null when the stored value was empty.
	 */
	String currentStartTime,currentEndTime;
	PrivilegeUtil privilegeUtil;

	ConfigSettingsUtil configSettingsUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_dcrwork_time_entry);
		// Must run before getWorkStartAndEndTime, which uses the repository created here.
		intializeViews();
		getWorkStartAndEndTime();
	}

	private void getWorkStartAndEndTime() {
		// A label is filled only when its stored value is non-empty. Otherwise it keeps its layout
		// text, and onTimeValidation treats empty text or "From"/"To" as not yet selected.
		dcrHeader = dcrHeaderRepository.getStartTimeAndEndTimeWithDCRiD(PreferenceUtils.getDCRId(this));
		if(dcrHeader != null){
			if(!TextUtils.isEmpty(dcrHeader.getStart_Time())){
				campaignFromTime.setText(dcrHeader.getStart_Time());
				currentStartTime=dcrHeader.getStart_Time();
			}
			if(!TextUtils.isEmpty(dcrHeader.getEnd_Time())){
				campaignToTime.setText(dcrHeader.getEnd_Time());
				currentEndTime=dcrHeader.getEnd_Time();
			}

		}
	}

	private void intializeViews() {
		setTitle("Edit work Time details");

		fromTime = (CardView) findViewById(R.id.fromTimeCard);
		toTime = (CardView) findViewById(R.id.toTimeCard);
		campaignFromTime = (TextView) findViewById(R.id.campaign_from);
		campaignToTime = (TextView) findViewById(R.id.campaign_to);

		submitButton = (Button) findViewById(R.id.submit_button);
		saveButton = (Button) findViewById(R.id.save_button);
		fromTime.setOnClickListener(this);
		toTime.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		dcrHeaderRepository=new DCRHeaderRepository(this);
		dcrDoctorVisitRepository=new DCRDoctorVisitRepository(this);
		// Placeholder only: getWorkStartAndEndTime overwrites it right after this method returns.
		dcrHeader=new DCRHeader();
		privilegeUtil=new PrivilegeUtil(this);
		configSettingsUtil=new ConfigSettingsUtil(this);
	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {

		String time= hourOfDay + ":" + minute;
		// Two-digit padding keeps the label in the "hh:mm a" shape used in validation. For
		// example, 14:05 becomes "02:05 pm", 0:30 becomes "12:30 am" and 12:00 becomes "12:00 pm".
		DecimalFormat formatter = new DecimalFormat("00");
		formatter.setRoundingMode(RoundingMode.DOWN);
		TimePickerDialog timePickerDialog;

		// Branches on the picker layout's tag. A from-time pick chains straight into an end-time
		// picker whose listener is this activity, and the "toTime" case fills the end label.
		// Unlike the listeners in onBindFromTime and onBindToTime, neither branch here runs the
		// visit-time check.
		switch (view.getTag().toString()){
			case "fromTime":
				if(hourOfDay>12)
				{
					campaignFromTime.setText(formatter.format(hourOfDay-12)+ ":"+ formatter.format(minute)+" pm");
				}
				if(hourOfDay==12)
				{
					campaignFromTime.setText("12"+":"+ formatter.format(minute)+" pm");
				}
				if(hourOfDay<12)
				{
					if(hourOfDay!=0)
					{
						campaignFromTime.setText(formatter.format(hourOfDay)+ ":"+ formatter.format(minute)+" am");
					}
					else
					{
						campaignFromTime.setText("12"+":"+ formatter.format(minute)+" am");
					}
				}

				// After the start time, ask for the end time
				Calendar cal = Calendar.getInstance();
				 // The chained picker opens at the current hour with minute 0.
				 timePickerDialog= TimePickerDialog.newInstance(	this,
						cal.get(Calendar.HOUR_OF_DAY),0,false);
				timePickerDialog.setThemeDark(false);
				timePickerDialog.show(getFragmentManager(), "toTime");

				break;
			case "toTime":

				if(hourOfDay>12)
				{
					campaignToTime.setText(formatter.format(hourOfDay-12)+ ":"+ formatter.format(minute)+" pm");
				}
				if(hourOfDay==12)
				{
					campaignToTime.setText("12"+":"+ formatter.format(minute)+" pm");
				}
				if(hourOfDay<12)
				{
					if(hourOfDay!=0){

						campaignToTime.setText(formatter.format(hourOfDay)+ ":"+ formatter.format(minute) +" am" );
					}
					else
					{
						campaignToTime.setText("12"+":"+ formatter.format(minute) +" am");
					}
				}
				break;
		}

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}


	@Override
	public void onClick(View v) {
		// Card taps only open a picker; of the handled views, only the submit button leads to
		// anything being stored.
		switch (v.getId()){
			case R.id.fromTimeCard:
				onBindFromTime();
				break;
			case R.id.toTimeCard:
				onBindToTime();
				break;
			case R.id.submit_button:
				onTimeValidation();
				break;
		}
	}

	private void onTimeValidation() {

		String fromTime=campaignFromTime.getText().toString();
		String toTime=campaignToTime.getText().toString();

		// Checks run in a fixed order (from label, to label, then the pair), so only the first
		// failing rule is reported.
		if(!(fromTime.isEmpty())&&!(fromTime.equalsIgnoreCase("From")))
		{
			if(!(toTime.isEmpty())&&!(toTime.equalsIgnoreCase("To")))
			{
				// Both labels are passed as "hh:mm a" strings with the start first. The message
				// shown on rejection says To Time must be later than From Time.
				if(TimeHelper.isValidTime(fromTime,toTime,"hh:mm a"))
				{
					// Both columns are updated for the same report id, and the screen closes only
					// after both writes. On any failure above, it stays open behind the message
					// box.
					dcrHeaderRepository.updateDCRStartTime(fromTime, PreferenceUtils.getDCRId(this));
					dcrHeaderRepository.updateDCREndTime(toTime, PreferenceUtils.getDCRId(this));
					finish();

				}
				else
				{
					showMessagebox(this,"\"To Time\" should be greater than \"From Time\".",null,true);
				}

			}
			else
			{
				showMessagebox(this,"Please select to time",null,true);
			}

		}
		else
		{
			showMessagebox(this,"Please select from time",null,true);
		}
	}


	private void onBindToTime() {

		Calendar cal = Calendar.getInstance();
		final TimePickerDialog timePickerDialog1= TimePickerDialog.newInstance(
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {

						String time= hourOfDay + ":" + minute;
						DecimalFormat formatter = new DecimalFormat("00");
						formatter.setRoundingMode(RoundingMode.DOWN);
						if(hourOfDay>12)
						{
							campaignToTime.setText(formatter.format(hourOfDay-12)+ ":"+ formatter.format(minute)+" pm");
						}
						if(hourOfDay==12)
						{
							campaignToTime.setText("12"+":"+ formatter.format(minute)+" pm");
						}
						if(hourOfDay<12)
						{
							if(hourOfDay!=0){

								campaignToTime.setText(formatter.format(hourOfDay)+ ":"+ formatter.format(minute) +" am" );
							}
							else
							{
								campaignToTime.setText("12"+":"+ formatter.format(minute) +" am");
							}
						}
						// When both doctor and chemist visit modes are AM_PM and the e-detailing
						// config is not "YES", the picked end time is kept without any further
						// check. Otherwise it is compared with the header returned by
						// getWorkStartTime.
						if(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_DOCTOR_VISIT_MODE.name()).equalsIgnoreCase("AM_PM")
								&& privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_VISIT_MODE.name()).equalsIgnoreCase("AM_PM")
								&& !configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_EDetailing_Enabled.name()).equalsIgnoreCase("YES"))
						{

						}
						else
						{
							// If this lookup returns null, the picked time is kept unchecked.
							DCRHeader dcrHeader=dcrDoctorVisitRepository.getWorkStartTime(PreferenceUtils.getDCRId(DCRWorkTimeEntryActivity.this));
							if(dcrHeader!=null)
							{
								String Actual_Start_Time=campaignToTime.getText().toString().trim();

								// The stored visit end goes first and the picked end second. The
								// pick is rejected whenever TimeHelper.isValidTime returns false
								// for that pair.
								if(!(TimeHelper.isValidTime(dcrHeader.getEnd_Time(),Actual_Start_Time,"hh:mm a")))
								{
									showMessagebox(DCRWorkTimeEntryActivity.this,"\"Selected End Time\" is  less  than \""+privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name())+" / "+privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name())+" visited Time\".",null,true);
									// If no end time was stored, currentEndTime is null and the
									// label is cleared, so submit then asks for a to time.
									campaignToTime.setText(currentEndTime);
								}

							}
						}
					}

				},cal.get(Calendar.HOUR_OF_DAY),0,false);
		timePickerDialog1.setThemeDark(false);
		timePickerDialog1.show(getFragmentManager(), "toTime");

	}

	private void onBindFromTime() {
		Calendar cal = Calendar.getInstance();
		final TimePickerDialog timePickerDialog= TimePickerDialog.newInstance(	new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {

				String time= hourOfDay + ":" + minute;
				DecimalFormat formatter = new DecimalFormat("00");
				formatter.setRoundingMode(RoundingMode.DOWN);
				if(hourOfDay>12)
				{
					campaignFromTime.setText(formatter.format(hourOfDay-12)+ ":"+ formatter.format(minute)+" pm");
				}
				if(hourOfDay==12)
				{
					campaignFromTime.setText("12"+":"+ formatter.format(minute)+" pm");
				}
				if(hourOfDay<12)
				{
					if(hourOfDay!=0)
					{
						campaignFromTime.setText(formatter.format(hourOfDay)+ ":"+ formatter.format(minute)+" am");
					}
					else
					{
						campaignFromTime.setText("12"+":"+ formatter.format(minute)+" am");
					}
				}

				// Same gate as in onBindToTime: in AM_PM mode for both visit types with
				// e-detailing off, the picked start is kept as is.
				if(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_DOCTOR_VISIT_MODE.name()).equalsIgnoreCase("AM_PM")
						&& privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_VISIT_MODE.name()).equalsIgnoreCase("AM_PM")
						&& !configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_EDetailing_Enabled.name()).equalsIgnoreCase("YES"))
				{

				}
				else
				{
					DCRHeader dcrHeader=dcrDoctorVisitRepository.getWorkStartTime(PreferenceUtils.getDCRId(DCRWorkTimeEntryActivity.this));
					if(dcrHeader!=null)
					{
						String Actual_Start_Time=campaignFromTime.getText().toString().trim();

						// The argument order is the reverse of onBindToTime: the picked start
						// comes first and the stored visit start second. This matches the message
						// that the chosen start must not be later than the visit time.
						if(!(TimeHelper.isValidTime(Actual_Start_Time,dcrHeader.getStart_Time(),"hh:mm a")))
						{
							showMessagebox(DCRWorkTimeEntryActivity.this,"\"Selected Start Time\" is  greater than \""+privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name())+" / "+privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name())+" visited Time\".",null,true);
							// Restores the loaded start, or clears the label when none was stored,
							// so submit then asks for a from time.
							campaignFromTime.setText(currentStartTime);
						}

					}
				}

			}

		},cal.get(Calendar.HOUR_OF_DAY),0,false);
		timePickerDialog.setThemeDark(false);
		// This picker carries its own listener, so the shared onTimeSet, with its chained end-time
		// picker, is not used here.
		timePickerDialog.show(getFragmentManager(), "fromTime");
	}
}
