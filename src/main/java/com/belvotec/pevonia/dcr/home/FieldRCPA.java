/*
 * Runs the field DCR hub. onCreate reads the DCR id, the privileges and the config flags once.
 * Each onResume then calls loadDCRDetails, which fills the list fields through repository
 * callbacks, and after it bindDCRDetails, which turns those lists into card text and decides which
 * buttons are shown. The public View handlers open the entry screens, first resetting preference
 * selections where a new visit starts. Submitting runs validateDCR, a confirmation, SubmitDCR, and
 * then either the upload check or a choice to upload later. gotoCalendarActivity is the way out.
 * The TP prefill check runs at most once, after the first load.
 */
package com.belvotec.pevonia.dcr.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.UploadValidationModel;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.calendar.CalendarActivity;
import com.belvotec.pevonia.db.DCRChemistDayVisitRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRExpenseDetailsRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRStockiestVisitRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.dcr.doctorVisit.ChemistListActivity;
import com.belvotec.pevonia.dcr.doctorVisit.ChemistModify;
import com.belvotec.pevonia.dcr.doctorVisit.DoctorVisitModify;
import com.belvotec.pevonia.dcr.doctorVisit.DoctorsListActivity;
import com.belvotec.pevonia.dcr.expenses.AddExpensesActivity;
import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.PrefillExpense;
import com.belvotec.pevonia.dcr.expenses.ExpensesModify;
import com.belvotec.pevonia.dcr.header.AccompanistListActivity;
import com.belvotec.pevonia.dcr.header.AccompanistModify;
import com.belvotec.pevonia.dcr.header.AddAccompanistActivity;
import com.belvotec.pevonia.dcr.header.AddTravelDetailsActivity;
import com.belvotec.pevonia.dcr.header.DCRWorkTimeEntryActivity;
import com.belvotec.pevonia.dcr.header.FieldRCPAWorkDetailsActivity;
import com.belvotec.pevonia.dcr.header.TravelModify;
import com.belvotec.pevonia.dcr.header.sfcValidation.SFCValidtion;
import com.belvotec.pevonia.dcr.stockiestVisit.StockiestListActivity;
import com.belvotec.pevonia.dcr.stockiestVisit.StockiestModify;
import com.belvotec.pevonia.home.UploadDcrActivity;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRStockiest;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.validation.DCRValidation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Hub of a field DCR. It shows the saved ride-alongs, work place, travelled places, doctor,
 * chemist and stockist visits, expenses and general remarks of the DCR id held in preferences,
 * opens the entry screen of each part, and submits the day. Every entry screen comes back here
 * (mostly with CLEAR_TOP), so all parts are reloaded on every resume.
 */
public class FieldRCPA extends RootActivity {

    /**
     * Points at this activity, for use inside the anonymous listeners and the helper classes
     * below.
     */
    final Context context = this;
    /**
     * Read once in onCreate. Every load and action of this instance uses this id, even if the
     * preference changes later.
     */
    int DCRId;
    DCRHeaderRepository dcrHeaderRepository;
    TourPlannerRepository tourPlannerRepository;
    PrivilegeUtil privilegeUtil;
    TextView accompanistDetails, workPlaceDetails, travelDetails, doctorDetails, chemistDetails,
            stockistDetails, expenseDetails, remarksDetails;
    List<DCRHeader> dcrHeaderList = new ArrayList<>();
    List<DCRAccompanist> dcrAccompanistList = new ArrayList<>();
    List<DCRTravelledPlaces> dcrTravelledPlacesList = new ArrayList<>();
    List<DCRDoctorVisit> dcrDoctorVisitList = new ArrayList<>();
    List<DCRChemistVisit> dcrChemistVisitList = new ArrayList<>();
    List<DCRStockiest> dcrStockiestList = new ArrayList<>();
    List<DCRExpense> dcrExpenseList = new ArrayList<>();
    /**
     * Set only in getPrivileges and only ever turned on. A section is also shown when it already
     * has saved rows, even if its flag is off.
     */
    boolean travelVisible, expenseVisible, stockistVisible, chemistDayVisible;
    String doctorCaption, chemistCaption, stockistCaption;
    /**
     * Set by the calendar on a new entry. The day's approved TP was copied into this DCR, so its
     * travelled places are checked against the SFC rules once.
     */
    boolean tpPrefillCheck;
    /**
     * Taken from the "dcr_date" extra and passed to getDBFormat with the pattern dd-MM-yyyy,
     * unlike the dd-MMM-yyyy preference date.
     */
    String dcrDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_field_rcpa);
        DCRId = PreferenceUtils.getDCRId(this);
        dcrHeaderRepository = new DCRHeaderRepository(this);
        tourPlannerRepository = new TourPlannerRepository(this);
        privilegeUtil = new PrivilegeUtil(this);
        accompanistDetails = (TextView) findViewById(R.id.accompanist_details);
        workPlaceDetails = (TextView) findViewById(R.id.work_place_details);
        travelDetails = (TextView) findViewById(R.id.travel_details);
        doctorDetails = (TextView) findViewById(R.id.doctor_details);
        chemistDetails = (TextView) findViewById(R.id.chemist_details);
        stockistDetails = (TextView) findViewById(R.id.stockist_details);
        expenseDetails = (TextView) findViewById(R.id.expense_details);
        remarksDetails = (TextView) findViewById(R.id.remarks_details);
        // Without extras, tpPrefillCheck stays false and dcrDate stays "". A missing "dcr_date"
        // can still make dcrDate null, which onResume handles through TextUtils.isEmpty.
        if (getIntent().getExtras() != null) {
            tpPrefillCheck = getIntent().getBooleanExtra("Tp_Prefill_Check", false);
            dcrDate = getIntent().getStringExtra("dcr_date");
        }
        getSupportActionBar().setTitle("Field");
        getSupportActionBar().setSubtitle(getDCRDisplayFormat(PreferenceUtils.getDCRDate(this)));
        getPrivileges();
    }

    /**
     * Reformats the dd-MMM-yyyy DCR date with the configured display format.
     */
    private String getDCRDisplayFormat(String date) {
        // If the configured format or the date is empty, the date is returned unchanged; a null
        // date is returned as null.
        String displayFormat = new ConfigSettingsUtil(this).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        if (!TextUtils.isEmpty(displayFormat) && !TextUtils.isEmpty(date)) {
            return DateHelper.getDisplayFormatFromConfig(date, "dd-MMM-yyyy", displayFormat);
        }
        return date;
    }

    /**
     * DCR_FIELD_CAPTURE_CONTROLS decides which optional parts are offered; the CHEMIST_DAY config
     * decides whether chemists are entered as visits of their own.
     */
    private void getPrivileges() {
        doctorCaption = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        chemistCaption = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name());
        stockistCaption = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name());
        String controls = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_FIELD_CAPTURE_CONTROLS.name());
        if (!TextUtils.isEmpty(controls)) {
            // Example: "TRAVEL_DETAILS, expense_details" turns on travel and expenses, because
            // tokens are trimmed and compared ignoring case. Unknown tokens are ignored.
            for (String control : controls.split(",")) {
                if (control.trim().equalsIgnoreCase("TRAVEL_DETAILS")) {
                    travelVisible = true;
                } else if (control.trim().equalsIgnoreCase("EXPENSE_DETAILS")) {
                    expenseVisible = true;
                } else if (control.trim().equalsIgnoreCase("FIELD_STOCKIST_VISITS")) {
                    stockistVisible = true;
                }
            }
        }
        // A missing config value compares as not "YES", so chemist-day entry is then off.
        chemistDayVisible = "YES".equalsIgnoreCase(new ConfigSettingsUtil(this).GetConfigValue(ConfigSettingsUtil.Config.CHEMIST_DAY.name()));
        ((TextView) findViewById(R.id.doctor_title)).setText(doctorCaption + " Visits");
        ((TextView) findViewById(R.id.chemist_title)).setText(chemistCaption + " Visits");
        ((TextView) findViewById(R.id.stockist_title)).setText(stockistCaption + " Visits");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The load must come first, because bindDCRDetails only reads the list fields it fills.
        loadDCRDetails();
        bindDCRDetails();
        // The flag is cleared before the check, so the check runs once per instance. It runs after
        // loading, because checkTPPreFillDatas reads the travelled places loaded above.
        if (tpPrefillCheck && !TextUtils.isEmpty(dcrDate)) {
            tpPrefillCheck = false;
            // The check runs only when the repository returns 1 for this date.
            if (tourPlannerRepository.isThisDateHaveApprovedTPCheck(DateHelper.getDBFormat(dcrDate, "dd-MM-yyyy"), "1") == 1) {
                checkTPPreFillDatas();
            }
        }
    }

    /**
     * Reads every part of the DCR from the local database. The repositories answer through their
     * callbacks before the load call returns.
     */
    private void loadDCRDetails() {
        // Each load replaces a list field through its callback. A null list becomes an empty list,
        // so binding can iterate it. On failure the list from the previous resume stays in place.
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaders) {
                // Unlike the other callbacks, this one keeps a null list as null;
                // isWorkPlaceEntered checks for null.
                dcrHeaderList = dcrHeaders;
            }

            @Override
            public void getDCRHeaderFailureCB(String errorDescription) {
                Log.d("DVR Header Error", errorDescription);
            }
        });
        dcrHeaderRepository.GetDCRHeaderDetailsBasedOnDCRId(DCRId);

        dcrHeaderRepository.SetDCRAccompanistCB(new DCRHeaderRepository.GetDCRAccompanistCB() {
            @Override
            public void getDCRAccompanistFailureCB(String message) {
                Log.d("DVR Accompanist Error", message);
            }

            @Override
            public void getDCRAccompanistSuccessCB(List<DCRAccompanist> dcrAccompanists) {
                dcrAccompanistList = dcrAccompanists != null ? dcrAccompanists : new ArrayList<DCRAccompanist>();
            }
        });
        dcrHeaderRepository.GetDCRAccompanistBasedOnDCRId(DCRId);

        dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlaces) {
                dcrTravelledPlacesList = dcrTravelledPlaces != null ? dcrTravelledPlaces : new ArrayList<DCRTravelledPlaces>();
            }

            @Override
            public void getDCRTravelledPlacesFailureCB(String errorDescription) {
                Log.d("DVR Travel Error", errorDescription);
            }
        });
        dcrHeaderRepository.GetDCRTravelledPlacesBasedOnDCRId(DCRId);

        DCRDoctorVisitRepository doctorVisitRepository = new DCRDoctorVisitRepository(this);
        doctorVisitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
            @Override
            public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> doctorVisits) {
                dcrDoctorVisitList = doctorVisits != null ? doctorVisits : new ArrayList<DCRDoctorVisit>();
            }

            @Override
            public void getDCRDoctorVisitFailureCB(String message) {
                Log.d("DVR Doctor Error", message);
            }
        });
        doctorVisitRepository.getDCRDoctorVisitDataBasedOnDCRIDWithHospitalName(DCRId);

        DCRChemistDayVisitRepository chemistDayVisitRepository = new DCRChemistDayVisitRepository(this);
        chemistDayVisitRepository.setGetDCRChemistVisitCB(new DCRChemistDayVisitRepository.GetChemistVisitCB() {
            @Override
            public void getDCRChemistsVisitSuccessCB(List<DCRChemistVisit> chemists) {
                dcrChemistVisitList = chemists != null ? chemists : new ArrayList<DCRChemistVisit>();
            }

            @Override
            public void getDCRChemistsVisitFailureCB(String message) {
                Log.d("DVR Chemist Error", message);
            }
        });
        chemistDayVisitRepository.getDCRChemistDayChemist(DCRId);

        DCRStockiestVisitRepository stockiestVisitRepository = new DCRStockiestVisitRepository(this);
        stockiestVisitRepository.SetDCRStockiestDetailsCB(new DCRStockiestVisitRepository.GetDCRStockiestDetailsCB() {
            @Override
            public void getDCRStockiestDetailsSuccessCB(List<DCRStockiest> stockiests) {
                dcrStockiestList = stockiests != null ? stockiests : new ArrayList<DCRStockiest>();
            }

            @Override
            public void getDCRStockiestDetailsFailureCB(String errorMessage) {
                Log.d("DVR Stockist Error", errorMessage);
            }
        });
        stockiestVisitRepository.GetDCRStockiestBasedOnDCRId(DCRId);

        // Reset on every load, so a DCR without a work place shows no expenses.
        dcrExpenseList = new ArrayList<>();
        // This depends on the header and travel lists loaded above; the order of the loads
        // matters.
        if (isWorkPlaceEntered()) {
            // Expenses that follow from the work category and travel (fares, daily allowance) are
            // written before the list is read, so they show at once. Fares need the travelled
            // places.
            if (dcrTravelledPlacesList.size() > 0) {
                // Prefilled expenses are written only when travelled places exist; otherwise only
                // the saved expenses are read.
                new PrefillExpense(context, dcrHeaderList.get(0).getCategory_Name(), false).PrefillExpenses(1, expenseVisible);
            }
            DCRExpenseDetailsRepository expenseDetailsRepository = new DCRExpenseDetailsRepository(this);
            expenseDetailsRepository.SetDCRExpenseCB(new DCRExpenseDetailsRepository.GetDCRExpenseCB() {
                @Override
                public void getDCRExpenseSuccessCB(List<DCRExpense> dcrExpense) {
                    if (dcrExpense != null) {
                        dcrExpenseList = dcrExpense;
                    }
                }

                @Override
                public void getDCRExpenseFailureCB(String errorDescription) {
                    Log.d("DVR Expense Error", errorDescription);
                }
            });
            expenseDetailsRepository.GetDCRExpenseDetailsBasedOnDCRId(DCRId, dcrHeaderList.get(0).getCategory_Name(), 1);
        }
    }

    private boolean isWorkPlaceEntered() {
        // A header row counts as the work place only when its first row has a category name.
        return dcrHeaderList != null && dcrHeaderList.size() > 0
                && !TextUtils.isEmpty(dcrHeaderList.get(0).getCategory_Name());
    }

    /**
     * Fills each card with the first entries and a count, and shows only the buttons that make
     * sense: modify needs saved rows, and everything after the work place needs the work place.
     */
    private void bindDCRDetails() {
        boolean workPlace = isWorkPlaceEntered();

        StringBuilder accompanists = new StringBuilder();
        for (DCRAccompanist accompanist : dcrAccompanistList) {
            accompanists.append(accompanist.getAcc_Employee_Name());
            // Example: a ride along with times shows as "Name (start - end)"; one without a start
            // time shows the name alone.
            if (!TextUtils.isEmpty(accompanist.getAcc_Start_Time())) {
                accompanists.append(" (").append(accompanist.getAcc_Start_Time()).append(" - ").append(accompanist.getAcc_End_Time()).append(")");
            }
            accompanists.append("\n");
        }
        accompanistDetails.setText(accompanists.length() > 0 ? accompanists.toString().trim() : "No Ride Along added");
        // The add button is hidden at 4 ride alongs, the same limit accompanistAdd enforces.
        show(R.id.accompanist_add, dcrAccompanistList.size() < 4);
        show(R.id.accompanist_modify, dcrAccompanistList.size() > 0);

        if (workPlace) {
            DCRHeader header = dcrHeaderList.get(0);
            // Example: "Category | Place". A CP line is added when a CP name exists, and a work
            // time line only when both times exist.
            String text = header.getCategory_Name() + " | " + header.getPlace_Worked();
            if (!TextUtils.isEmpty(header.getCP_Name())) {
                text = text + "\nCP: " + header.getCP_Name();
            }
            if (!TextUtils.isEmpty(header.getStart_Time()) && !TextUtils.isEmpty(header.getEnd_Time())) {
                text = text + "\nWork Time: " + header.getStart_Time() + " - " + header.getEnd_Time();
            }
            workPlaceDetails.setText(text);
        } else {
            workPlaceDetails.setText("Work place not added");
        }
        show(R.id.work_place_add, !workPlace);
        show(R.id.work_place_modify, workPlace);
        show(R.id.work_time_modify, workPlace);

        boolean hasTravel = dcrTravelledPlacesList.size() > 0;
        show(R.id.travel_section, travelVisible || hasTravel);
        StringBuilder travel = new StringBuilder();
        for (DCRTravelledPlaces places : dcrTravelledPlacesList) {
            travel.append(places.getFrom_Place()).append(" - ").append(places.getTo_Place())
                    .append(" (").append(places.getDistance()).append(" KM)\n");
        }
        travelDetails.setText(hasTravel ? travel.toString().trim() : "No travelled places added");
        // Without a work place no travel can be added. With a work place and no rows it can. With
        // existing rows it can only when the category is not HQ and
        // intermediateValidationApplicable agrees; an empty list is passed because only that
        // question is asked.
        boolean canAddTravel = workPlace;
        if (workPlace && hasTravel) {
            SFCValidtion sfcValidtion = new SFCValidtion(new ArrayList<DCRTravelledPlaces>(), context, DCRId);
            canAddTravel = !"HQ".equalsIgnoreCase(dcrHeaderList.get(0).getCategory_Name()) && sfcValidtion.intermediateValidationApplicable();
        }
        show(R.id.travel_add, canAddTravel);
        show(R.id.travel_modify, hasTravel);

        StringBuilder doctors = new StringBuilder();
        for (DCRDoctorVisit doctorVisit : dcrDoctorVisitList) {
            doctors.append(doctorVisit.getDoctor_Name());
            if (!TextUtils.isEmpty(doctorVisit.getSpeciality_Name())) {
                doctors.append(" | ").append(doctorVisit.getSpeciality_Name());
            }
            doctors.append("\n");
        }
        // Example: two visits and the caption "Doctor" give "2 Doctor(s)", then one line each,
        // with " | speciality" when a speciality is set.
        doctorDetails.setText(dcrDoctorVisitList.size() > 0 ? dcrDoctorVisitList.size() + " " + doctorCaption + "(s)\n" + doctors.toString().trim() : "No " + doctorCaption + " added");
        show(R.id.doctor_add, workPlace);
        show(R.id.doctor_modify, dcrDoctorVisitList.size() > 0);

        show(R.id.chemist_section, chemistDayVisible || dcrChemistVisitList.size() > 0);
        StringBuilder chemists = new StringBuilder();
        for (DCRChemistVisit chemistVisit : dcrChemistVisitList) {
            chemists.append(chemistVisit.getChemist_Name()).append("\n");
        }
        chemistDetails.setText(dcrChemistVisitList.size() > 0 ? dcrChemistVisitList.size() + " " + chemistCaption + "(s)\n" + chemists.toString().trim() : "No " + chemistCaption + " added");
        show(R.id.chemist_add, workPlace);
        show(R.id.chemist_modify, dcrChemistVisitList.size() > 0);

        show(R.id.stockist_section, stockistVisible || dcrStockiestList.size() > 0);
        StringBuilder stockists = new StringBuilder();
        for (DCRStockiest stockiest : dcrStockiestList) {
            stockists.append(stockiest.getStockiest_Name());
            // POB is shown only when the stockist has a non-empty amount.
            if (!TextUtils.isEmpty(stockiest.getPOB_Amount())) {
                stockists.append(" | POB: ").append(stockiest.getPOB_Amount());
            }
            stockists.append("\n");
        }
        stockistDetails.setText(dcrStockiestList.size() > 0 ? stockists.toString().trim() : "No " + stockistCaption + " added");
        show(R.id.stockist_add, workPlace);
        show(R.id.stockist_modify, dcrStockiestList.size() > 0);

        show(R.id.expense_section, expenseVisible || dcrExpenseList.size() > 0);
        StringBuilder expenses = new StringBuilder();
        for (DCRExpense expense : dcrExpenseList) {
            expenses.append(expense.getExpense_Type_Name()).append(" : Rs. ").append(expense.getExpense_Amount()).append("\n");
        }
        expenseDetails.setText(dcrExpenseList.size() > 0 ? expenses.toString().trim() : "No expenses added");
        show(R.id.expense_add, workPlace);
        show(R.id.expense_modify, dcrExpenseList.size() > 0);

        // Remarks are read only when a work place exists, because otherwise dcrHeaderList may have
        // no first row.
        String remarks = workPlace ? dcrHeaderList.get(0).getDCR_General_Remarks() : null;
        boolean hasRemarks = !TextUtils.isEmpty(remarks);
        // Stored remarks carry ~ and ^ separators, which are not shown.
        remarksDetails.setText(hasRemarks ? remarks.replaceAll("~", "").replaceAll("\\^", "") : "No general remarks added");
        // Add and modify never show together; modify needs remarks, and add needs a work place and
        // no remarks.
        show(R.id.remarks_add, workPlace && !hasRemarks);
        show(R.id.remarks_modify, hasRemarks);

        show(R.id.submit_field_dcr, workPlace);
    }

    private void show(int viewId, boolean visible) {
        // GONE also removes the view from the layout, so hidden buttons take no space.
        findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void accompanistAdd(View view) {
        // The limit of 4 is checked again here, in addition to hiding the add button.
        if (dcrAccompanistList.size() < 4) {
            startActivity(new Intent(this, AddAccompanistActivity.class));
        } else {
            showMessagebox(this, "You can add only 4 Ride Along.", null, true);
        }
    }

    public void accompanistModify(View view) {
        startActivity(new Intent(this, AccompanistModify.class));
    }

    public void workPlaceAdd(View view) {
        Intent intent = new Intent(this, FieldRCPAWorkDetailsActivity.class);
        intent.putExtra("Is_From_Add_Work_Place", true);
        startActivity(intent);
    }

    public void workPlaceModify(View view) {
        // Nothing happens when no work place is saved, because dcrHeaderList.get(0) would have
        // nothing to return.
        if (isWorkPlaceEntered()) {
            Intent intent = new Intent(this, FieldRCPAWorkDetailsActivity.class);
            intent.putExtra("dcrHeader", dcrHeaderList.get(0));
            startActivity(intent);
        }
    }

    public void workTimeModify(View view) {
        startActivity(new Intent(this, DCRWorkTimeEntryActivity.class));
    }

    public void placeAdd(View view) {
        startActivity(new Intent(this, AddTravelDetailsActivity.class));
    }

    public void placesModify(View view) {
        startActivity(new Intent(this, TravelModify.class));
    }

    /**
     * A new visit starts from visit id -1 and a cleared doctor and sample selection. With ride
     * alongs and SHOW_ACCOMPANISTS_DATA listing DOCTOR, the doctor is picked from a ride along's
     * region first.
     */
    public void doctorAdd(View view) {
        // Visit id -1 and cleared doctor and sample selections, so nothing from an earlier visit
        // carries into the new one.
        PreferenceUtils.setDoctorVisitId(this, -1);
        PreferenceUtils.setSelectedSamplesList(this, new ArrayList<>());
        PreferenceUtils.setSelectedDoctorObj(this, null);
        PreferenceUtils.setSelectedTPDoctorObj(this, null);
        PreferenceUtils.setSelectedCPDoctorObj(this, null);
        Intent intent;
        // Example: one ride along and SHOW_ACCOMPANISTS_DATA "DOCTOR,CHEMIST" opens
        // AccompanistListActivity with KEY_DOCTOR_ACCOMPANIST; with no ride alongs,
        // DoctorsListActivity opens directly.
        if (dcrHeaderRepository.getAccompanistCount(DCRId) > 0 && privilegeListContains(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA, "DOCTOR")) {
            intent = new Intent(this, AccompanistListActivity.class);
            intent.putExtra("KEY_DOCTOR_ACCOMPANIST", true);
        } else {
            intent = new Intent(this, DoctorsListActivity.class);
        }
        intent.putExtra("selectedDoctorList", (Serializable) dcrDoctorVisitList);
        startActivity(intent);
    }

    public void doctorModify(View view) {
        startActivity(new Intent(this, DoctorVisitModify.class));
    }

    public void chemistAdd(View view) {
        // -1 makes AddChemistVisitsActivity treat the visit as unsaved until its details are
        // saved.
        PreferenceUtils.setDCRChemistDayChemistVisitId(this, -1);
        Intent intent;
        if (dcrHeaderRepository.getAccompanistCount(DCRId) > 0 && privilegeListContains(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA, "CHEMIST")) {
            intent = new Intent(this, AccompanistListActivity.class);
        } else {
            intent = new Intent(this, ChemistListActivity.class);
        }
        // Both the ride-along list and the chemist list receive this flag and the loaded chemist
        // visits.
        intent.putExtra("Is_From_Field_Chemist_Visit", true);
        intent.putExtra("selectedChemist", (Serializable) dcrChemistVisitList);
        startActivity(intent);
    }

    public void chemistModify(View view) {
        Intent intent = new Intent(this, ChemistModify.class);
        intent.putExtra("Is_From_Field_Chemist_Visit", true);
        startActivity(intent);
    }

    public void stockistAdd(View view) {
        Intent intent = new Intent(this, StockiestListActivity.class);
        // The loaded stockists are passed only when there are some.
        if (dcrStockiestList.size() > 0) {
            intent.putExtra("stockiestList", (Serializable) dcrStockiestList);
        }
        startActivity(intent);
    }

    public void stockistModify(View view) {
        startActivity(new Intent(this, StockiestModify.class));
    }

    public void expensesAdd(View view) {
        startActivity(new Intent(this, AddExpensesActivity.class));
    }

    public void expensesModify(View view) {
        Intent intent = new Intent(this, ExpensesModify.class);
        // The modify button is shown only when expenses exist, and expenses load only when a work
        // place exists, so a first header row is present here.
        intent.putExtra("WORK_CATEGORY", dcrHeaderList.get(0).getCategory_Name());
        startActivity(intent);
    }

    public void remarksAdd(View view) {
        startActivity(new Intent(this, AddGeneralRemarksActivity.class));
    }

    public void remarksModify(View view) {
        Intent intent = new Intent(this, AddGeneralRemarksActivity.class);
        // The modify button is shown only with remarks, which bindDCRDetails reads only when a
        // work place exists, so the first header row is present.
        intent.putExtra("dcrGeneralRemarks", dcrHeaderList.get(0));
        startActivity(intent);
    }

    /**
     * Comma-separated privilege values are matched whole, ignoring case.
     */
    private boolean privilegeListContains(PrivilegeUtil.Previlage previlage, String value) {
        String privilegeValue = privilegeUtil.GetPrivilegeValue(previlage.name());
        if (!TextUtils.isEmpty(privilegeValue)) {
            // Items are not trimmed: in "DOCTOR, CHEMIST" the second item is " CHEMIST" and does
            // not match "CHEMIST".
            for (String item : privilegeValue.split(",")) {
                if (item.equalsIgnoreCase(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the SFC checks on the travelled places copied from the approved TP and lists every
     * failed check.
     */
    private void checkTPPreFillDatas() {
        // Nothing is checked when no travelled places were loaded.
        if (dcrTravelledPlacesList.size() == 0) {
            return;
        }
        // Every check runs and adds its own message, so the user sees all failures at once instead
        // of only the first one.
        ArrayList<String> alertList = new ArrayList<>();
        SFCValidtion sfcValidation = new SFCValidtion(dcrTravelledPlacesList, context, DCRId);
        if (!sfcValidation.SFCDuplicateValidation()) {
            alertList.add("Your selected work category is HQ. Hence you entered only one travelled places.");
        }
        if (!sfcValidation.CheckHQCategory()) {
            alertList.add("Your entered route is not available in your SFC master. ");
        }
        if (!sfcValidation.ValidateSFCValid()) {
            alertList.add("Your entered From Place and pre to place not matched. Please correct and proceed. ");
        }
        if (!sfcValidation.IntermediateValidation()) {
            alertList.add("Please complete your travelled places.");
        }
        if (!sfcValidation.IntermediateAndCircleRoute()) {
            alertList.add("You have entered more than one same travelled Places. Please remove one. ");
        }
        if (!sfcValidation.checkSelectedSFCExpiredOrNot()) {
            alertList.add("Your selected SFC has been expired.");
        }
        if (alertList.size() > 0) {
            // goToCalendar is false, so OK keeps the user on this screen to correct the places.
            showMessageList("Please check the travelled places", alertList, false);
        }
    }

    /**
     * Lists messages in the master-data alert layout. With goToCalendar the OK button also leaves
     * for the calendar.
     */
    private void showMessageList(String title, ArrayList<String> messages, final boolean goToCalendar) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.master_data_download_alert, null);
        builder.setView(dialogView);
        // The dialog cannot be cancelled, so it closes only through OK.
        builder.setCancelable(false);
        ((TextView) dialogView.findViewById(R.id.released_by_text_dcr_unlock)).setText(title);
        ListView listView = (ListView) dialogView.findViewById(R.id.master_data_download);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.list_item_master_data, R.id.firstLine, messages));
        TextView ok = (TextView) dialogView.findViewById(R.id.button_two);
        ok.setText("OK");
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Only the upload-validation list passes true, so that OK leaves for the calendar.
                if (goToCalendar) {
                    gotoCalendarActivity(getApplicationContext());
                }
            }
        });
    }

    /**
     * Header, travel, doctor and chemist rules of DCRValidation run in that order; each shows its
     * own message and stops the submit.
     */
    private boolean validateDCR() {
        DCRValidation dcrValidation = new DCRValidation(context, false);
        // The header check is told that travel applies when the privilege is on or travelled
        // places already exist.
        if (!dcrValidation.validateDCRHeaderList(dcrHeaderList, travelVisible || dcrTravelledPlacesList.size() > 0)) {
            return false;
        }
        // The doctor check always runs, even with no doctor visits; the chemist check below runs
        // only when chemist visits exist, and it also receives the doctor visits.
        if (!dcrValidation.validateDCRDoctorList(dcrDoctorVisitList, 1)) {
            return false;
        }
        if (dcrChemistVisitList.size() > 0 && !dcrValidation.validateDCRChemistList(dcrChemistVisitList, 1, dcrDoctorVisitList)) {
            return false;
        }
        return true;
    }

    public void submitFieldDCR(View view) {
        final View submitButton = view;
        // The button is disabled while validation runs and re-enabled as soon as
        // showConfirmationDialog returns, not after the DCR is submitted.
        submitButton.setEnabled(false);
        if (!validateDCR()) {
            submitButton.setEnabled(true);
            return;
        }
        showConfirmationDialog("Are you sure you want to submit the Field DVR?", new String[]{"Submit", "Cancel"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitDCR(submitButton);
            }
        }, this);
        submitButton.setEnabled(true);
    }

    /**
     * Marks the DCR submitted. With AUTO_SYNC_ENABLED_FOR listing DCR the upload check starts at
     * once; otherwise the user chooses to upload now or go back to the calendar.
     */
    private void submitDCR(final View submitButton) {
        // The callback is registered before SubmitDCR is called so that the submit result reaches
        // it.
        dcrHeaderRepository.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
            @Override
            public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int dcrHeaderResult) {
                // Example: AUTO_SYNC_ENABLED_FOR "DCR" starts the upload check at once; any other
                // value first asks the user.
                if (privilegeListContains(PrivilegeUtil.Previlage.AUTO_SYNC_ENABLED_FOR, "DCR")) {
                    uploadErrorMessageCheck(submitButton);
                } else {
                    new AlertDialog.Builder(FieldRCPA.this)
                            .setTitle("Ready To Upload")
                            .setMessage("Your DVR is submitted. Do you want to upload it now?")
                            .setCancelable(false)
                            .setPositiveButton("Upload Now", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    uploadErrorMessageCheck(submitButton);
                                }
                            })
                            .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Later leaves the DCR submitted locally and goes to the
                                    // calendar.
                                    gotoCalendarActivity(getApplicationContext());
                                }
                            }).show();
                }
            }

            @Override
            public void getDCRInsertOrUpDateDCRHeaderFailureCB(String errorDescription) {
                Toast.makeText(FieldRCPA.this, "There is a problem submit DVR", Toast.LENGTH_SHORT).show();
                Log.d("SubmitDCR", errorDescription);
            }
        });
        // SubmitDCR receives the DCR id and the preference date, passed to getDBFormat with the
        // pattern dd-MMM-yyyy.
        dcrHeaderRepository.SubmitDCR(DCRId, DateHelper.getDBFormat(PreferenceUtils.getDCRDate(context), "dd-MMM-yyyy"));
    }

    /**
     * Online only: the server's validation messages block the upload and are listed; without any
     * the upload screen opens.
     */
    private void uploadErrorMessageCheck(final View submitButton) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("DVR Upload Validating.Please Wait...");
            dcrHeaderRepository.SetUploadError(new DCRHeaderRepository.GetUploadError() {
                @Override
                public void onSuccess(List<UploadValidationModel> uploadValidationModels) {
                    hideProgressDialog();
                    // Example: two server messages are listed in a dialog whose OK leaves for the
                    // calendar; an empty or null list opens UploadDcrActivity instead.
                    if (uploadValidationModels != null && uploadValidationModels.size() > 0) {
                        ArrayList<String> messages = new ArrayList<>();
                        for (UploadValidationModel model : uploadValidationModels) {
                            messages.add(model.getMessage());
                        }
                        showMessageList("Your Upload cannot Proceed Due to the Following reason", messages, true);
                    } else {
                        startActivity(new Intent(FieldRCPA.this, UploadDcrActivity.class));
                    }
                }

                @Override
                public void onFailure(String message) {
                    hideProgressDialog();
                    // On failure the progress dialog is closed and the message is shown; the user
                    // stays on this screen.
                    Toast.makeText(FieldRCPA.this, message, Toast.LENGTH_SHORT).show();
                }
            });
            dcrHeaderRepository.UploadValidation();
        } else {
            // Without a network no server check is made; the DCR stays submitted and the user goes
            // to the calendar.
            Toast.makeText(this, "No network. The submitted DVR can be uploaded later.", Toast.LENGTH_SHORT).show();
            gotoCalendarActivity(getApplicationContext());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            gotoCalendarActivity(getApplicationContext());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen before the calendar is started.
        super.onBackPressed();
        gotoCalendarActivity(getApplicationContext());
    }

    public static void gotoCalendarActivity(Context context) {
        Intent intent = new Intent(context, CalendarActivity.class);
        // NEW_TASK is required because callers pass an application context, which cannot start an
        // activity without it. CLEAR_TOP returns to an existing calendar and removes the screens
        // above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
}
