/*
 * Lists daily call reports (DCRs) that match a set of status codes and lets the user delete one of
 * them. onCreate starts with every status code 0 to 3 selected, turns them into strings and asks
 * DCRHeaderRepository for matching headers. The success callback rebuilds one card per header.
 * Tapping a card opens a confirmation dialog, then a session check through UserRepository, then a
 * server-side count through DCRHeaderRepository. Only a count of zero deletes the local DCR data,
 * geolocation, calendar and travel-tracking rows for that date. The filter dialog rewrites
 * filterListValue and reloads the list through the same query path.
 */
package com.belvotec.pevonia.calendar;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRCalendarRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DeleteDCR;
import com.belvotec.pevonia.db.GeoLocationRepository;
import com.belvotec.pevonia.db.TravelTrackingRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeleteDCRActivity extends RootActivity {
    /**
     * Kept as a field so the nested listeners can cast it back to Activity to check isFinishing
     * and to build dialogs.
     */
    final Context context = this;
    LinearLayout mLayout;
    ProgressDialog mProgressDialog;
    View emptyDeleteDCRView;
    TextView emptyTextview;
    Dialog filterOptionDialog;
    /**
     * Each row of the filter dialog is a clickable layout whose click toggles the matching
     * checkbox, so the whole row acts as the hit area.
     */
    View appliedView, approvedView, draftView,unapprovedView;
    CheckBox appliedChkbox, approvedChkbox, draftChkbox,unapprovedChkbox;
    CustomFontTextView closeDialog, filterDialog;
    /**
     * Rebuilt on every call to convertFilterValueIntToString, which both stores the new list here
     * and returns it.
     */
    List<String> convertedFilteredList;
    /**
     * Status codes used as the first filter; the filter dialog maps them to boxes as 0 unapproved,
     * 1 applied, 2 approved and 3 draft.
     */
    Integer[] filterArrayValue = {0, 1, 2, 3};
    List<Integer> filterListValue;
    /**
     * Copy of the last non-empty query result, cleared when a query returns nothing; the filter
     * popup reads it to pre-check boxes.
     */
    List<DCRHeader> dcrHeaderList;
    DCRDoctorVisitRepository dcrDoctorVisitRepository;
    UserRepository userRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.delete_dcr_activity);

        mLayout = (LinearLayout) findViewById(R.id.deleteDCRStatus);
        emptyDeleteDCRView = findViewById(R.id.delete_dcr_empty_view);
        emptyTextview = (CustomFontTextView) findViewById(R.id.emptytextview);
        // Wrapped in a new ArrayList because Arrays.asList gives a fixed-size list; the filter
        // button later replaces this field with a fresh list anyway.
        filterListValue = new ArrayList<>(Arrays.asList(filterArrayValue));
        dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);
        // Must run before any menu tap, since showFilterOptionPopup uses the dialog views found
        // here without creating them.
        intilizeFilterView();
        List<String> parm = convertFilterValueIntToString();
        Log.d("parm >>>>>> oncreate",new Gson().toJson(parm));
        // The first load uses all four status codes, so the screen opens showing DCRs of every
        // status.
        showDeleteDCRDates(parm);
    }

    private void intilizeFilterView() {
        userRepository=new UserRepository(context);
        filterOptionDialog = new Dialog(context);
        filterOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filterOptionDialog.setContentView(R.layout.filter_item_menu);
        appliedView = filterOptionDialog.findViewById(R.id.appliedlayout);
        approvedView = filterOptionDialog.findViewById(R.id.approvedlayout);
        draftView = filterOptionDialog.findViewById(R.id.draftlayout);
        unapprovedView = filterOptionDialog.findViewById(R.id.unapprovedlayout);
        appliedChkbox = (CheckBox) filterOptionDialog.findViewById(R.id.appliedChkbox);
        approvedChkbox = (CheckBox) filterOptionDialog.findViewById(R.id.approvedChkbox);
        draftChkbox = (CheckBox) filterOptionDialog.findViewById(R.id.draftChkbox);
        unapprovedChkbox = (CheckBox) filterOptionDialog.findViewById(R.id.unapprovedChkbox);
        closeDialog = (CustomFontTextView) filterOptionDialog.findViewById(R.id.close);
        filterDialog = (CustomFontTextView) filterOptionDialog.findViewById(R.id.filter);
    }

    /**
     * Runs the header query for the given status strings and swaps between the card list and the
     * empty view according to the result.
     */
    private void showDeleteDCRDates(final List<String> parm) {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaderList) {

                // An empty result and a null result are handled the same way: the list is hidden
                // and the empty view shown.
                if (dcrHeaderList != null && dcrHeaderList.size() > 0) {
                    Log.d("Delete DCR List Size:", "" + dcrHeaderList.size());
                    // Stored as a copy so later clear() calls do not touch the list the repository
                    // passed in.
                    DeleteDCRActivity.this.dcrHeaderList = new ArrayList<>(dcrHeaderList);
                    mLayout.setVisibility(View.VISIBLE);
                    emptyDeleteDCRView.setVisibility(View.GONE);
                    updateDcrDates(dcrHeaderList);
                } else {
                    // INVISIBLE rather than GONE keeps the list's space in the layout while the
                    // empty view is shown.
                    mLayout.setVisibility(View.INVISIBLE);
                    emptyDeleteDCRView.setVisibility(View.VISIBLE);
                    // Null before the first non-empty result, so it is cleared only when it
                    // exists; afterwards the filter popup sees an empty list and unchecks every
                    // box.
                    if (DeleteDCRActivity.this.dcrHeaderList != null) {
                        DeleteDCRActivity.this.dcrHeaderList.clear();
                    }
                }
            }

            // Query failures leave the current cards and visibility unchanged.
            @Override
            public void getDCRHeaderFailureCB(String message) {
            }
        });
        // The callback must be registered before this call, because the result is delivered only
        // through it.
        dcrHeaderRepository.getDeleteDCRs(parm);
    }

    /**
     * Clears the container and adds one card per header in list order, so each reload fully
     * replaces the previous cards.
     */
    private void updateDcrDates(List<DCRHeader> dcrHeaderList) {
        Log.d("parm dcrHeaderList",new Gson().toJson(dcrHeaderList));
        if (mLayout != null) {
            mLayout.removeAllViews();
        }
        for (DCRHeader dcrHeader : dcrHeaderList) {

           // Numeric flag and status codes become display names here; those names are what
           // createView switches on and what later maps back to a flag number.
           String flagName= AppUtil.getFlagName(dcrHeader.getFlag());
           String dcrStatusVAlue = AppUtil.getdcrStatusName(dcrHeader.getDCR_Status());
            Log.d("DCRFlag", "Delete DCR Flag : " + dcrHeader.getFlag());
            Log.d("DCRStatus","Delete DCR Status : "+dcrHeader.getDCR_Status());
           createView(dcrHeader.getDCR_Actual_Date(), flagName, dcrStatusVAlue, dcrHeader.getDCR_Id());
        }
    }

    /**
     * Inflates one card and fills it in; it keeps two date views, a hidden one for the delete flow
     * and a visible one in the configured display format.
     */
    private void createView(String doctorDate, String flag, String status, final int dcrID) {
        // The configured date format is read once per card and passed into the click handler, so
        // the confirmation message uses the same format.
        String dcrDisplayFormat = new ConfigSettingsUtil(this).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        final View child = getLayoutInflater().inflate(R.layout.delete_dcr_info, mLayout, false);
        CardView deleteDCRCv = (CardView) child.findViewById(R.id.delete_dcr_cv);
        TextView dcrActualDate = (TextView) child.findViewById(R.id.txt_dcrDate);
        TextView dcrActualDateFromConfig = (TextView) child.findViewById(R.id.txt_dcrDate_config);
        TextView dcrFlag = (TextView) child.findViewById(R.id.txt_flag);
        TextView dcrStatus = (TextView) child.findViewById(R.id.txt_status);
        ImageView deleteIv = (ImageView) child.findViewById(R.id.iv_delete_dcr);
        ImageView flagIv = (ImageView) child.findViewById(R.id.iv_delete_dcr_flag);

        // The hidden view's text is parsed back with the pattern dd-MMM-yyyy both in the
        // confirmation message and in the delete path, so getDisplayFormat's output has to match
        // that pattern.
        dcrActualDate.setVisibility(View.GONE);
        dcrActualDateFromConfig.setVisibility(View.VISIBLE);
        dcrActualDate.setText(DateHelper.getDisplayFormat(doctorDate, "yyyy-MM-dd"));
        dcrActualDateFromConfig.setText(DateHelper.getDisplayFormatFromConfig(doctorDate, "yyyy-MM-dd", dcrDisplayFormat));
        dcrFlag.setText(flag);
        dcrStatus.setText(status);
        // The listener sits on the whole card, not on the delete icon, so a tap anywhere on the
        // card starts the delete.
        deleteDCRCv.setOnClickListener(handleDeleteIvClick(deleteIv, deleteDCRCv, dcrActualDate, dcrDisplayFormat, dcrFlag, dcrID));

        // The switch matches the exact strings "Field" and "Attendance"; any other flag name,
        // including an unknown one, shows the leave icon.
        switch (flag) {
            case "Field":
                flagIv.setImageResource(R.mipmap.ic_floating_field);
                break;
            case "Attendance":
                flagIv.setImageResource(R.mipmap.ic_floating_attendance);
                break;
            default:
                flagIv.setImageResource(R.mipmap.ic_floating_leave);
                break;
        }
        // Inflated with attachToRoot false and added here, so the layout params from mLayout apply
        // without attaching twice.
        mLayout.addView(child);
    }

    /**
     * Builds the card's click listener, which captures the card, hidden date, flag label and DCR
     * id so the delete can run after the asynchronous session check.
     */
    View.OnClickListener handleDeleteIvClick(ImageView deleteIv, final CardView deleteDCRCv, final TextView dcrActualDate, final String dcrDisplayFormat, final TextView dcrFlag, final int dcrID) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog builder needs an Activity, so the stored context is cast back to one.
                Activity activity = (Activity) DeleteDCRActivity.this.context;
                new FancyAlertDialog.Builder(activity)
                        .setTitle("Delete DVR")
                        .setBackgroundColor(Color.parseColor("#f44336"))  //Don't pass R.color.colorvalue
                        .setMessage("Are you sure you want to delete DVR of " + DateHelper.getDisplayFormatFromConfig(dcrActualDate.getText().toString(), "dd-MMM-yyyy", dcrDisplayFormat) + "  -  " + dcrFlag.getText().toString() + " ?")
                        .setNegativeBtnText("Cancel")
                        .setPositiveBtnBackground(Color.parseColor("#f44336"))  //Don't pass R.color.colorvalue
                        .setPositiveBtnText("Delete")
                        .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                        .setAnimation(Animation.SLIDE)
                        .isCancellable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp, Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick(String alertMsg) {
                                // The listener is set again on each confirmation, replacing any
                                // earlier one, so the callbacks always refer to the card most
                                // recently confirmed.
                                userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                                    @Override
                                    public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> userList) {
                                        // A non-empty user list is the only result that lets the
                                        // delete go ahead; an empty or null list shows an
                                        // authentication failure message.
                                        if(userList!=null && userList.size()>0){
                                            // The progress dialog is shown only while the activity
                                            // is alive, because showing a dialog on a finishing
                                            // activity would fail.
                                            if (!((Activity) DeleteDCRActivity.this.context).isFinishing()) {
                                                DeleteDCRActivity.this.showProgressDialog();
                                            }
                                            // The flag label is turned back into its number, so
                                            // the display names from getFlagName must round-trip
                                            // through getFlagNumber.
                                            DeleteDCRActivity.this.deleteDCRBasedOnCountFromAPI(deleteDCRCv, dcrActualDate.getText().toString(), AppUtil.getFlagNumber(dcrFlag.getText().toString()), dcrID);
                                        }
                                        else{
                                            DeleteDCRActivity.this.showMessagebox(DeleteDCRActivity.this,"Authentication Failed. Please check and retry.",null,true);
                                        }
                                    }

                                    @Override
                                    public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String message) {
                                        // Invalid-user and change-password results each open their
                                        // own AppUtil dialog instead of deleting.
                                        AppUtil.userAuthenticationDialog(DeleteDCRActivity.this);
                                    }

                                    @Override
                                    public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String message) {
                                        AppUtil.userAuthenticationPasswordDialog(DeleteDCRActivity.this);
                                    }

                                    @Override
                                    public void getCheckUserAuthenticationWithSessionIdFailureCB(String message) {
                                        Toast.makeText(DeleteDCRActivity.this,""+message,Toast.LENGTH_SHORT).show();

                                    }
                                });

                                // Without a network the session check is never started, so the
                                // confirmation produces no further action or message.
                                if (NetworkUtils.isNetworkAvailable(DeleteDCRActivity.this)) {
                                    userRepository.checkUserExistsWithSessionID();
                                }

                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick(String alertMsg) {
                            }
                        })
                        .build();
            }
        };
    }

    /**
     * Asks the server for a count for this date and flag; only a zero count clears the local data
     * for the DCR.
     */
    private void deleteDCRBasedOnCountFromAPI(final CardView deleteDCRCV, final String dcrActualDate, int dcrFlag, final int DCR_ID) {
        DCRHeaderRepository dcrRep = new DCRHeaderRepository(context);
        final GeoLocationRepository geoLocationRep = new GeoLocationRepository(context);
        dcrRep.SetDeleteDCRCB(new DCRHeaderRepository.GetDeleteDCRCB() {
            @Override
            public void getDeleteDCRSuccessCB(int deleteCount) {

                // The null check covers the case where the activity was finishing and
                // showProgressDialog was skipped.
                if (null != mProgressDialog) {
                    dismissProgressDialog();
                }

                Log.d("DeleteDCRCount", "Delete DCR Count is: " + deleteCount);

                // Example: a count of 0 deletes the DCR by id and clears the rows for that date,
                // while a count of 2 keeps everything and shows delete_dcr_msg.
                if (deleteCount == 0) {
                    DeleteDCR deleteDCR = new DeleteDCR(context);
                    deleteDCR.DeleteDCRDetailsBasedOnDCRId(DCR_ID);

                    // The card's date text is converted to the database format once, and the same
                    // value is used for the geolocation and calendar updates.
                    String dbDate = DateHelper.getDBFormat(dcrActualDate, "dd-MMM-yyyy");
                    geoLocationRep.deleteDeviceDetailsWithDate(dbDate);
                    // Refreshes the calendar row for that date so the calendar screen reflects the
                    // deletion.
                    updateCalendarDates(dbDate);

                    TravelTrackingRepository travelTrackingRepository = new TravelTrackingRepository(DeleteDCRActivity.this.context);
                    travelTrackingRepository.deleteTravelTrackingStatusDetails(DateHelper.getDBFormat(dcrActualDate, "dd-MMM-yyyy"));

                    // The card is hidden instead of removed, so the list is not rebuilt and other
                    // cards keep their positions.
                    deleteDCRCV.setVisibility(View.GONE);

                    if (!((Activity) DeleteDCRActivity.this.context).isFinishing()) {
                        // The last argument differs between the success and blocked messages; its
                        // meaning is defined by showMessagebox in RootActivity.
                        showMessagebox(DeleteDCRActivity.this, "Selected DVR has been deleted successfully.", null, true);
                    }
                } else {
                    if (!((Activity) DeleteDCRActivity.this.context).isFinishing()) {
                        showMessagebox(DeleteDCRActivity.this, getString(R.string.delete_dcr_msg), null, false);
                    }
                }
            }

            @Override
            public void getDeleteDCRFailureCB(String message) {
                if (null != mProgressDialog) {
                    dismissProgressDialog();
                }
                Toast.makeText(DeleteDCRActivity.this, "" + message, Toast.LENGTH_SHORT).show();
            }
        });

        // Company and user codes come from stored preferences; the date passed is the card's
        // hidden text, not the database format.
        dcrRep.getDeleteDCRFromAPI(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), dcrActualDate, dcrFlag);
    }


    /**
     * Delegates to DCRCalendarRepository with the database-format date.
     */
    private void updateCalendarDates(String dbDate) {
        new DCRCalendarRepository(this).updateCalendarData(dbDate);
    }

    /**
     * Inflating menu_filter_icon adds the filter item that onOptionsItemSelected matches by
     * R.id.filter_Icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_filter_icon, menu);
        return true;
    }

    /**
     * Home goes through onBackPressed so both exits return to the calendar; any other item falls
     * back to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.filter_Icon:
                showFilterOptionPopup();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * After the normal back handling, it starts CalendarActivity and finishes, so leaving this
     * screen always opens the calendar.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this,CalendarActivity.class));
        finish();
    }

    /**
     * Presets the checkboxes from the loaded headers, shows the dialog, then binds the row, filter
     * and close listeners.
     */
    private void showFilterOptionPopup() {
        // With headers loaded, each status found in them gets its box checked; boxes are only
        // turned on in this branch, so a box checked earlier stays checked.
        if (null != dcrHeaderList && dcrHeaderList.size() > 0) {
            for (DCRHeader dcrHeader : dcrHeaderList) {

                if (null != appliedChkbox && null != approvedChkbox && null != draftChkbox && null != unapprovedChkbox) {
                    // Statuses other than 0 to 3 match no branch and change no box.
                    if (dcrHeader.getDCR_Status() == 1) {
                        appliedChkbox.setChecked(true);
                    } else if (dcrHeader.getDCR_Status() == 2) {
                        approvedChkbox.setChecked(true);
                    } else if (dcrHeader.getDCR_Status() == 3) {
                        draftChkbox.setChecked(true);
                    } else if (dcrHeader.getDCR_Status() == 0) {
                        unapprovedChkbox.setChecked(true);
                    }
                }
            }
        } else {
            // With no headers loaded, every box starts unchecked.
            appliedChkbox.setChecked(false);
            approvedChkbox.setChecked(false);
            draftChkbox.setChecked(false);
            unapprovedChkbox.setChecked(false);
        }
        filterOptionDialog.show();

        // The listeners are rebound on every open; setOnClickListener replaces the previous one,
        // so they never stack.
        appliedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appliedChkbox.isChecked()) {
                    appliedChkbox.setChecked(false);
                } else {
                    appliedChkbox.setChecked(true);
                }
            }
        });

        approvedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (approvedChkbox.isChecked()) {
                    approvedChkbox.setChecked(false);
                } else {
                    approvedChkbox.setChecked(true);
                }
            }
        });

        draftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (draftChkbox.isChecked()) {
                    draftChkbox.setChecked(false);
                } else {
                    draftChkbox.setChecked(true);
                }
            }
        });

        unapprovedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unapprovedChkbox.isChecked()) {
                    unapprovedChkbox.setChecked(false);
                } else {
                    unapprovedChkbox.setChecked(true);
                }
            }
        });

        filterDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh list replaces the old selection, so it holds only the boxes checked at
                // the moment of the tap.
                filterListValue = new ArrayList<Integer>();

                // Codes are added in numeric order 0, 1, 2, 3 whatever order the boxes appear in;
                // for example applied and draft give [1, 3].
                if (unapprovedChkbox.isChecked()) {
                    filterListValue.add(0);
                }
                if (appliedChkbox.isChecked()) {
                    filterListValue.add(1);
                }
                if (approvedChkbox.isChecked()) {
                    filterListValue.add(2);
                }

                if (draftChkbox.isChecked()) {
                    filterListValue.add(3);
                }

               // With no box checked, the dialog stays open and nothing is queried, so the query
               // never runs with an empty filter.
               if(!unapprovedChkbox.isChecked() && !appliedChkbox.isChecked() && !draftChkbox.isChecked() && !approvedChkbox.isChecked()){
                   Toast.makeText(getApplicationContext(), "Please select any option", Toast.LENGTH_SHORT).show();
               }else{
                   // The integer list is converted to strings because getDeleteDCRs takes string
                   // status values.
                   List<String> parm = convertFilterValueIntToString();
                   Log.d("parm >>>>>>",new Gson().toJson(parm));
                   showDeleteDCRDates(parm);
                   filterOptionDialog.dismiss();
               }
            }
        });

        // Closing keeps the checkbox states and filterListValue unchanged, so the current cards
        // remain.
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterOptionDialog.dismiss();
            }
        });
    }

    /**
     * Maps each code with String.valueOf, keeping the order, so [0, 2] becomes ["0", "2"]; an
     * empty input gives an empty list.
     */
    private List<String> convertFilterValueIntToString() {
        convertedFilteredList = new ArrayList<String>(filterListValue.size());
        for (Integer myInt : filterListValue) {
            convertedFilteredList.add(String.valueOf(myInt));
        }
        return convertedFilteredList;
    }

    /**
     * A new non-cancelable spinner is created each time and stored in mProgressDialog, which
     * replaces any earlier reference.
     */
    public void showProgressDialog() {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("Deleting DVR...Please wait...");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Callers check mProgressDialog for null before calling this.
     */
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }
}
