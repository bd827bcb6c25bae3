/*
 * Builds the list of doctors a chemist RCPA entry can be filed against, then shows it as cards.
 * onCreate sets up the toolbar and the PrivilegeUtil helper, reads the selected chemist from
 * preferences, and queries the day's doctor visits by DCR id. The visit callback either appends a
 * "Mine" row straight away or, when the accompanist privilege lists DOCTOR, fetches ride-along
 * accompanists and appends them before "Mine". All callbacks share dcrDoctorVisitList and hand off
 * to onBindDoctorsListView. Tapping a card opens either the doctor picker or the RCPA product
 * screen.
 */
package com.belvotec.pevonia;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvotec.pevonia.db.DCRDoctorAccompanistRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.dcr.doctorVisit.DoctorsListActivity;
import com.belvotec.pevonia.dcr.doctorVisit.RcpaSalesProducts;
import com.belvotec.pevonia.dcr.home.AddChemistVisitsActivity;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChemistRCPADoctorListActivity extends RootActivity {

    /**
     * Rows in display order: visited doctors, then accompanists, then "Mine". Only the first row
     * of each group carries the header flag, so each heading is drawn once.
     */
    List<DCRDoctorVisit> dcrDoctorVisitList;
    Toolbar toolbar;

    /**
     * Request code compared in onActivityResult. A match forwards the same value as this screen's
     * result and closes it.
     */
    int CHEMIST_RCPA_DETAILS = 0x4;
    List<DCRDoctorAccompanist> dcrDoctorAccompanistList;
    PrivilegeUtil privilege;
    Customer selectedChemistObj;
    /**
     * Comma-separated SHOW_ACCOMPANISTS_DATA value. Both visit callback branches set it, and
     * showAccDoctorValidation parses it.
     */
    String showAccompanistDoctor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chemist_rcpadoctor_list);
        setupToolBar();

        // Must run before the list is loaded, because every callback path reads selectedChemistObj
        // to build the "Mine" row.
        getMineDetails();

        getDcrDoctorList();
    }

    /**
     * Parses the stored chemist JSON. When the preference is null, selectedChemistObj stays null
     * and later "Mine" rows are added as blank entries with no name or header.
     */
    private void getMineDetails() {

        String selectedChemist = PreferenceUtils.getSelectedChemistObj(this);
        if (selectedChemist != null) {

            selectedChemistObj = new Gson().fromJson(selectedChemist, Customer.class);
        }
    }

    /**
     * Registers the callback before issuing the query, so the result always reaches this
     * activity's handlers.
     */
    private void getDcrDoctorList() {
        dcrDoctorVisitList = new ArrayList<>();
        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);
        dcrDoctorVisitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
            @Override
            public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> resDcrDoctorVisitList) {
                // A non-empty result becomes the list, and its first entry is flagged so the
                // "Visited … for the day" heading appears above it.
                if (resDcrDoctorVisitList != null && resDcrDoctorVisitList.size() > 0) {
                    dcrDoctorVisitList = resDcrDoctorVisitList; // Set To DataModel
                    dcrDoctorVisitList.get(0).setHeaderVisible(true);
                    showAccompanistDoctor = privilege.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name());

                    // With the accompanist privilege, the "Mine" row and the binding are left to
                    // the accompanist callback. Otherwise they happen here.
                    if (showAccDoctorValidation())
                        getAccompanistSelectedList();
                    else {
                        DCRDoctorVisit dcrDoctorVisit1 = new DCRDoctorVisit();
                        if (selectedChemistObj != null) {
                            dcrDoctorVisit1.setDoctor_Name("Mine");
                            dcrDoctorVisit1.setRegion_Name(selectedChemistObj.getRegion_Name());
                            dcrDoctorVisit1.setCategory_Name(selectedChemistObj.getCategory_Name());
                            // The padded " NA " is not empty, so the binder keeps it rather than
                            // replacing it with "NA".
                            dcrDoctorVisit1.setSpeciality_Name(" NA ");
                            dcrDoctorVisit1.setMDL_Number(" NA ");
                            dcrDoctorVisit1.setHeaderVisible(true);
                        }
                        dcrDoctorVisitList.add(dcrDoctorVisit1);
                        onBindDoctorsListView();
                    }
                } else {
                    // A null or empty result, including the call from the failure handler, starts
                    // a fresh empty list.
                    dcrDoctorVisitList = new ArrayList<>(); // Set To DataModel
                    showAccompanistDoctor = privilege.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name());

                    if (showAccDoctorValidation())
                        getAccompanistSelectedList();
                    else {
                        DCRDoctorVisit dcrDoctorVisit1 = new DCRDoctorVisit();
                        if (selectedChemistObj != null) {
                            dcrDoctorVisit1.setDoctor_Name("Mine");
                            dcrDoctorVisit1.setRegion_Name(selectedChemistObj.getRegion_Name());
                            dcrDoctorVisit1.setCategory_Name(selectedChemistObj.getCategory_Name());
                            dcrDoctorVisit1.setSpeciality_Name(" NA ");
                            dcrDoctorVisit1.setMDL_Number(" NA ");
                            dcrDoctorVisit1.setHeaderVisible(true);
                        }
                        dcrDoctorVisitList.add(dcrDoctorVisit1);
                        onBindDoctorsListView();
                    }
                }
            }

            // On failure the error is shown and the list is built as if there were no visits.
            @Override
            public void getDCRDoctorVisitFailureCB(String errorMsg) {
                Toast.makeText(ChemistRCPADoctorListActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                getDCRDoctorVisitSuccessCB(null);
            }
        });
        // The DCR id stored in preferences selects which day's visits are loaded.
        dcrDoctorVisitRepository.getDCRDoctorVisitDataBasedOnDCRID(PreferenceUtils.getDCRId(this));
    }

    /**
     * Splits the privilege value on commas and matches each token case-insensitively against
     * DOCTOR. Tokens are not trimmed, so "CHEMIST,doctor" gives true but "CHEMIST, DOCTOR" gives
     * false. A null or empty value gives false.
     */
    public boolean showAccDoctorValidation() {
        String[] privilage;
        boolean isDoctor = false;
        if (!TextUtils.isEmpty(showAccompanistDoctor)) {
            privilage = showAccompanistDoctor.split(",");
            for (String string : privilage) {
                if (string.equalsIgnoreCase("DOCTOR"))
                    isDoctor = true;
            }
        } else if (TextUtils.isEmpty(showAccompanistDoctor)) {
            isDoctor = false;
        }
        return isDoctor;
    }

    /**
     * Appends to the existing dcrDoctorVisitList without resetting it, so visited doctors stay
     * ahead of the accompanists. Only the accompanist list is recreated.
     */
    private void getAccompanistSelectedList() {
        dcrDoctorAccompanistList = new ArrayList<>();
        DCRDoctorAccompanistRepository dcrDoctorAccompanistRepository = new DCRDoctorAccompanistRepository(this);
        dcrDoctorAccompanistRepository.setDoctorAccompanistCB(new DCRDoctorAccompanistRepository.GetDoctorAccompanistCB() {
            @Override
            public void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> resDcrDoctorAccompanistList) {
                if (resDcrDoctorAccompanistList != null && resDcrDoctorAccompanistList.size() > 0) {
                    // Works on a copy of the repository's list, so the returned list is never
                    // mutated here.
                    dcrDoctorAccompanistList = new ArrayList<>(resDcrDoctorAccompanistList);

                    boolean isSetTrue = false;
                    for (DCRDoctorAccompanist doctorAccompanist : dcrDoctorAccompanistList) {
                        DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
                        // Blank names leave Doctor_Name unset, and such a card later shows "null".
                        if (!TextUtils.isEmpty(doctorAccompanist.getEmployeeName()))
                            dcrDoctorVisit.setDoctor_Name(doctorAccompanist.getEmployeeName().trim());
                        // The fromAccompanist flag makes the binder hide the area line. It also
                        // makes a tap open the picker with this row's region code.
                        dcrDoctorVisit.setFromAccompanist(true);
                        dcrDoctorVisit.setDoctor_Region_Code(doctorAccompanist.getAcc_Region_Code());
                        dcrDoctorVisit.setDoctor_Code(doctorAccompanist.getAcc_User_Code());
                        // Accompanist user name goes into the MDL slot and user type into the
                        // speciality slot. The speciality is what the card's detail line shows.
                        dcrDoctorVisit.setMDL_Number(doctorAccompanist.getAcc_User_Name());
                        dcrDoctorVisit.setSpeciality_Name(doctorAccompanist.getAcc_user_Type_Name());

                        // isSetTrue limits the "Selected Ride Along for the day" header to the
                        // first accompanist.
                        if (!isSetTrue) {
                            dcrDoctorVisit.setHeaderVisible(true);
                            isSetTrue = true;
                        }
                        dcrDoctorVisitList.add(dcrDoctorVisit);
                    }
                    // Unlike the other "Mine" rows, speciality and MDL stay empty here, so the
                    // binder fills in "NA" later.
                    DCRDoctorVisit dcrDoctorVisit1 = new DCRDoctorVisit();
                    if (selectedChemistObj != null) {
                        dcrDoctorVisit1.setDoctor_Name("Mine");
                        dcrDoctorVisit1.setRegion_Name(selectedChemistObj.getRegion_Name());
                        dcrDoctorVisit1.setCategory_Name(selectedChemistObj.getCategory_Name());
                        dcrDoctorVisit1.setHeaderVisible(true);
                    }
                    dcrDoctorVisitList.add(dcrDoctorVisit1);
                    onBindDoctorsListView();
                } else {
                    DCRDoctorVisit dcrDoctorVisit1 = new DCRDoctorVisit();
                    if (selectedChemistObj != null) {
                        dcrDoctorVisit1.setDoctor_Name("Mine");
                        dcrDoctorVisit1.setRegion_Name(selectedChemistObj.getRegion_Name());
                        dcrDoctorVisit1.setCategory_Name(selectedChemistObj.getCategory_Name());
                        dcrDoctorVisit1.setSpeciality_Name(" NA ");
                        dcrDoctorVisit1.setMDL_Number(" NA ");
                        dcrDoctorVisit1.setHeaderVisible(true);
                    }
                    dcrDoctorVisitList.add(dcrDoctorVisit1);
                    onBindDoctorsListView();

                }
            }

            @Override
            public void getDoctorAccompanistFailureCB(String errorMsg) {
                // The failure path only toasts. No rows are bound, so even visited doctors are not
                // shown.
                Toast.makeText(ChemistRCPADoctorListActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
        dcrDoctorAccompanistRepository.fetchDoctorAccompanist(PreferenceUtils.getDCRId(this));
    }

    /**
     * Inflates one card per entry, in list order, into chemist_doctor_layout. Existing children
     * are not cleared, so a second call would duplicate every card.
     */
    private void onBindDoctorsListView() {
        LinearLayout listViewLayout = (LinearLayout) findViewById(R.id.chemist_doctor_layout);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (final DCRDoctorVisit dcrDoctorVisit : dcrDoctorVisitList) {
            View view = inflater.inflate(R.layout.doctor_details_modify_layout, null);
            LinearLayout header_layout_main = (LinearLayout) view.findViewById(R.id.headerLayout);
            View dividerVisit = view.findViewById(R.id.dividerlinercpadoctor);
            CardView dcrDoctor_list_Item = (CardView) view.findViewById(R.id.doctor_details_cv);

            TextView header_layout = (TextView) view.findViewById(R.id.headerText);

            TextView doctor_name = (TextView) view.findViewById(R.id.doctor_name);
            TextView visit_time = (TextView) view.findViewById(R.id.time);
            TextView doctor_details = (TextView) view.findViewById(R.id.doctor_details);
            TextView area_primary_details = (TextView) view.findViewById(R.id.area_primary_details);
            TextView area_secondary_details = (TextView) view.findViewById(R.id.area_secondary_details);

            Button removeButton = (Button) view.findViewById(R.id.doctor_details_remove);
            Button modifyButton = (Button) view.findViewById(R.id.doctor_details_modify);

            View butTonlayout = view.findViewById(R.id.buttonLayout);

            // The empty-string prefix turns a missing name into the text "null" instead of
            // failing.
            doctor_name.setText("" + dcrDoctorVisit.getDoctor_Name());

            visit_time.setText(dcrDoctorVisit.getVisit_Time());

            // INVISIBLE keeps the divider's space in the layout, while GONE removes the time view
            // entirely.
            dividerVisit.setVisibility(View.INVISIBLE);
            visit_time.setVisibility(View.GONE);

            // Blank fields are replaced with "NA" on the model objects themselves. The same
            // objects are later passed to the picker intent.
            if (TextUtils.isEmpty(dcrDoctorVisit.getCategory_Name()))
                dcrDoctorVisit.setCategory_Name("NA");

            if (TextUtils.isEmpty(dcrDoctorVisit.getMDL_Number()))
                dcrDoctorVisit.setMDL_Number("NA");

            if (TextUtils.isEmpty(dcrDoctorVisit.getSpeciality_Name()))
                dcrDoctorVisit.setSpeciality_Name("NA");
            if (TextUtils.isEmpty(dcrDoctorVisit.getCategory_Name())) {
                dcrDoctorVisit.setCategory_Name("NA");
            }
            if (TextUtils.isEmpty(dcrDoctorVisit.getRegion_Name()))
                dcrDoctorVisit.setRegion_Name("NA");

            if (dcrDoctorVisit.isFromAccompanist()) {
                doctor_details.setText("" + dcrDoctorVisit.getSpeciality_Name());
                area_primary_details.setText("" + dcrDoctorVisit.getCategory_Name() + " | " + dcrDoctorVisit.getRegion_Name());
            } else {
                doctor_details.setText("" + dcrDoctorVisit.getSpeciality_Name());
                area_primary_details.setText("" + dcrDoctorVisit.getCategory_Name() + " | " + dcrDoctorVisit.getRegion_Name());
            }

            area_secondary_details.setText(dcrDoctorVisit.getRegion_Name());
            area_secondary_details.setVisibility(View.GONE);

            // "Mine" cards hide the speciality line. Ride-along cards hide the category and region
            // line instead.
            if ("Mine".equalsIgnoreCase(dcrDoctorVisit.getDoctor_Name())) {
                doctor_details.setVisibility(View.GONE);
            } else {
                doctor_details.setVisibility(View.VISIBLE);
            }
            if (dcrDoctorVisit.isFromAccompanist()) {
                area_primary_details.setVisibility(View.GONE);
            } else {
                area_primary_details.setVisibility(View.VISIBLE);
            }
            // Modify and remove buttons are hidden for every card and get no listeners.
            butTonlayout.setVisibility(View.GONE);

            dcrDoctor_list_Item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // "Mine" and ride-along entries open the doctor picker; visited doctors open RCPA entry
                    if ("Mine".equalsIgnoreCase(dcrDoctorVisit.getDoctor_Name()) || dcrDoctorVisit.isFromAccompanist()) {
                        Intent intent = new Intent(ChemistRCPADoctorListActivity.this, DoctorsListActivity.class);
                        // Clears any previously chosen RCPA doctor before opening the picker.
                        PreferenceUtils.setSelectedChemistRCPADoctorObj(ChemistRCPADoctorListActivity.this, null);
                        // The whole list goes along as an extra. The cast assumes the list
                        // implementation is Serializable, as ArrayList is.
                        intent.putExtra("selectedDoctorList", (Serializable) dcrDoctorVisitList);
                        if (dcrDoctorVisit.isFromAccompanist())
                            intent.putExtra("ACC_REGION_CODE", dcrDoctorVisit.getDoctor_Region_Code());
                        intent.putExtra("Is_From_Field_Chemist_Visit", true);
                        startActivity(intent);
                    } else {
                        Intent cAddRCPAPivotModelScreenIntent = new Intent(ChemistRCPADoctorListActivity.this, RcpaSalesProducts.class);
                        // The tapped visit is handed over through preferences rather than as an
                        // intent extra.
                        PreferenceUtils.setSelectedChemistRCPADoctorObj(ChemistRCPADoctorListActivity.this, dcrDoctorVisit);

                        cAddRCPAPivotModelScreenIntent.putExtra("Is_From_Field_Chemist_Visit", true);
                        startActivity(cAddRCPAPivotModelScreenIntent);

                    }

                }
            });
            // Header text for a visited doctor uses the caption privilege. For example, caption
            // "Doctor" gives "Visited Doctor for the day".
            if (dcrDoctorVisit.isHeaderVisible()) {
                header_layout_main.setVisibility(View.VISIBLE);
                if ("Mine".equalsIgnoreCase(dcrDoctorVisit.getDoctor_Name()))
                    header_layout.setText("Mine");
                else if (dcrDoctorVisit.isFromAccompanist()) {
                    if (dcrDoctorVisit.isHeaderVisible())
                        header_layout.setText("Selected Ride Along for the day");
                } else
                    header_layout.setText("Visited " + privilege.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " for the day");
            } else {
                header_layout_main.setVisibility(View.GONE);
            }

            listViewLayout.addView(view);
        }
    }

    private void setupToolBar() {
        // The privilege helper is created here, and the title below and the later callbacks depend
        // on it.
        privilege = new PrivilegeUtil(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // With caption "Doctor", the title reads "Doctor List".
        actionBar.setTitle(privilege.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " List");
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp);
        actionBar.setHomeAsUpIndicator(drawable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHEMIST_RCPA_DETAILS) {
            setResult(CHEMIST_RCPA_DETAILS);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar home arrow is handled here. It behaves like the back key.
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then AddChemistVisitsActivity is started with CLEAR_TOP and
        // NEW_TASK, without a transition animation.
        super.onBackPressed();
        Intent backIntent = new Intent(this, AddChemistVisitsActivity.class);
        backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(backIntent);
    }

}
