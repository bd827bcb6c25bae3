/*
 * Shows one chemist-day visit as a list of steps. buildDisplayOrderList makes one placeholder
 * DCRChemistVisit per step, numbered by display order. refreshComponents hands those steps, the
 * DCR id and the chemist-day visit id from preferences to a new ChemistComponentsAdapter. That
 * visit id is the shared state. It is set when the visit is first saved, either here by skipping
 * or by the details screen. onChemistVisitSaved then writes the adapter's ride-along answers for
 * it, and doneChemistVisit refuses to finish while the id is not above zero. Every way out goes to
 * FieldRCPA with CLEAR_TOP.
 */
package com.belvotec.pevonia.dcr.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRChemistDayAccompanistRepository;
import com.belvotec.pevonia.db.DCRChemistDayVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.validation.DCRValidation;

import java.util.ArrayList;
import java.util.List;

/**
 * One chemist-day visit of a field DCR, shown as numbered steps by ChemistComponentsAdapter: visit
 * details, then the components CHEMIST_VISITS_CAPTURE_CONTROLS lists. The chemist is the selected
 * chemist in preferences, and the chemist-day visit id there is -1 until the visit is saved.
 */
public class AddChemistVisitsActivity extends RootActivity {

    RecyclerView componentsRecyclerView;
    ChemistComponentsAdapter chemistComponentsAdapter;
    /**
     * Rebuilt on every refresh. Component_Id identifies the kind of step (1 to 8), while
     * Display_Order is its 1-based position in this list.
     */
    List<DCRChemistVisit> displayOrderList = new ArrayList<>();
    Customer selectedChemist;
    int dcrId;
    PrivilegeUtil privilegeUtil;
    /**
     * Request code the adapter uses for the visit details screen.
     */
    int CHEMIST_VISIT_DETAILS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_add_chemist_visits);
        privilegeUtil = new PrivilegeUtil(this);
        dcrId = PreferenceUtils.getDCRId(this);
        componentsRecyclerView = (RecyclerView) findViewById(R.id.chemist_components_recycler);
        componentsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        String chemistJson = PreferenceUtils.getSelectedChemistObj(this);
        // A missing or empty JSON selection gives a blank Customer, so the screen shows empty
        // names instead of failing on null.
        selectedChemist = TextUtils.isEmpty(chemistJson) ? null : new Gson().fromJson(chemistJson, Customer.class);
        if (selectedChemist == null) {
            selectedChemist = new Customer();
        }
        ((TextView) findViewById(R.id.chemist_name)).setText(selectedChemist.getCustomer_Name());
        ((TextView) findViewById(R.id.chemist_details)).setText(TextUtils.isEmpty(selectedChemist.getRegion_Name()) ? "" : selectedChemist.getRegion_Name());
        // The title uses the configured chemist caption. For example, a caption of "Chemist" gives
        // "Chemist Visit".
        getSupportActionBar().setTitle(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()) + " Visit");
        getSupportActionBar().setSubtitle("Field | " + PreferenceUtils.getDCRDate(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up a visit id that the details screen saved while it
        // was on top.
        refreshComponents();
    }

    private void refreshComponents() {
        buildDisplayOrderList();
        // A new adapter replaces the old one each time, so anything held by the old adapter, such
        // as its ride-along answers, is gone after this call.
        chemistComponentsAdapter = new ChemistComponentsAdapter(displayOrderList, dcrId, PreferenceUtils.getDCRChemistDayChemistVisitId(this), this);
        componentsRecyclerView.setAdapter(chemistComponentsAdapter);
    }

    /**
     * Visit details first, then the controls in privilege order; ride alongs only when the DCR has
     * some.
     */
    private void buildDisplayOrderList() {
        displayOrderList = new ArrayList<>();
        addComponent(1, "CHEMIST_VISIT");
        // The ride-along step is offered only when the DCR already has ride alongs; the count is
        // read once per build.
        boolean hasAccompanists = new DCRHeaderRepository(this).getAccompanistCount(dcrId) > 0;
        String controls = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_VISITS_CAPTURE_CONTROLS.name());
        if (!TextUtils.isEmpty(controls)) {
            // Example: "pob, Samples,XYZ" gives POB (id 3, order 2) and SAMPLES (id 6, order 3)
            // after visit details (order 1); XYZ is ignored. Steps follow the privilege order, not
            // the id order. A name listed twice is added twice.
            for (String control : controls.split(",")) {
                String name = control.trim().toUpperCase();
                // ACCOMPANIST without ride alongs matches no other branch either, so it is
                // dropped.
                if (name.equals("ACCOMPANIST") && hasAccompanists) {
                    addComponent(2, name);
                } else if (name.equals("POB")) {
                    addComponent(3, name);
                } else if (name.equals("RCPA")) {
                    addComponent(4, name);
                } else if (name.equals("DETAILING")) {
                    addComponent(5, name);
                } else if (name.equals("SAMPLES")) {
                    addComponent(6, name);
                } else if (name.equals("FOLLOW-UP")) {
                    addComponent(7, name);
                } else if (name.equals("ATTACHMENTS")) {
                    addComponent(8, name);
                }
            }
        }
        // The list always holds at least the CHEMIST_VISIT entry added above, so it is never empty
        // here. The adapter is told which step is last.
        displayOrderList.get(displayOrderList.size() - 1).setLastComponent(true);
    }

    private void addComponent(int componentId, String componentName) {
        DCRChemistVisit component = new DCRChemistVisit();
        component.setComponent_Id(componentId);
        component.setComponentName(componentName);
        // Display order is 1-based, taken from the list size before the step is added.
        component.setDisplay_Order(displayOrderList.size() + 1);
        displayOrderList.add(component);
    }

    /**
     * A skipped step lets the next step show its buttons.
     */
    public void onBindNextItemOptions(int position) {
        // The last step has no next step to refresh.
        if (position + 1 < displayOrderList.size()) {
            chemistComponentsAdapter.notifyItemChanged(position + 1);
        }
    }

    /**
     * Saves the visit without time or remarks so the other steps can be entered.
     */
    public void skipChemistVisitDetails(int position) {
        // The visit is built from the chemist selected in preferences. The ids are set to 0 and
        // the coordinates to zero, because no details screen ran.
        DCRChemistVisit chemistVisit = new DCRChemistVisit();
        chemistVisit.setChemist_Name(selectedChemist.getCustomer_Name());
        chemistVisit.setChemist_Code(selectedChemist.getCustomer_Code());
        chemistVisit.setRegionName(selectedChemist.getRegion_Name());
        chemistVisit.setRegionCode(selectedChemist.getRegion_Code());
        chemistVisit.setChemists_MDL_Number(selectedChemist.getMDL_Number());
        chemistVisit.setChemist_Id(0);
        chemistVisit.setVisit_Id(0);
        chemistVisit.setDCR_Id(dcrId);
        chemistVisit.setLatitude(0.0);
        chemistVisit.setLongitude(0.0);
        DCRChemistDayVisitRepository repository = new DCRChemistDayVisitRepository(this);
        repository.setInsertUpdateDeleteCB(new DCRChemistDayVisitRepository.InsertUpdateDeleteDCRChemistCB() {
            @Override
            public void getInsertUpdateDeleteDCRChemistSuccessCB(int id) {
                // Storing the new id is what lets the adapter, onActivityResult and
                // doneChemistVisit treat the visit as saved.
                PreferenceUtils.setDCRChemistDayChemistVisitId(AddChemistVisitsActivity.this, id);
                // This must run before refreshComponents, because the refresh replaces the adapter
                // whose chemistAccompanistList onChemistVisitSaved reads.
                onChemistVisitSaved();
                refreshComponents();
            }

            @Override
            public void getInsertUpdateDeleteDCRChemistFailureCB(String message) {
                // On failure the repository's message is shown and the stored visit id is left
                // unchanged.
                showMessagebox(AddChemistVisitsActivity.this, message, null, true);
            }
        });
        repository.InsertDCRChemistDayVisit(chemistVisit);
    }

    /**
     * A new visit gets the DCR's ride alongs with the accompanied-call answers chosen in the
     * ride-along step.
     */
    private void onChemistVisitSaved() {
        // Any saved chemist visit puts the DCR back to the unapproved status.
        new DCRHeaderRepository(this).setUnapprovedDCRStatus(dcrId);
        // Ride alongs are written only when the adapter exists and holds at least one answer;
        // otherwise nothing is inserted.
        if (chemistComponentsAdapter != null && chemistComponentsAdapter.chemistAccompanistList != null
                && chemistComponentsAdapter.chemistAccompanistList.size() > 0) {
            new DCRChemistDayAccompanistRepository(this).insertChemistAccompanist(chemistComponentsAdapter.chemistAccompanistList,
                    dcrId, PreferenceUtils.getDCRChemistDayChemistVisitId(this), true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a visit that was new when the details screen opened gets the ride alongs.
        if (requestCode == CHEMIST_VISIT_DETAILS && resultCode == CHEMIST_VISIT_DETAILS && chemistComponentsAdapter != null
                && chemistComponentsAdapter.chemistDayVisitId <= 0 && PreferenceUtils.getDCRChemistDayChemistVisitId(this) > 0) {
            // chemistDayVisitId is the id the adapter was built with, while preferences hold the
            // id after the details screen saved. For example, -1 then 57 passes the check.
            // onActivityResult runs before onResume, so the old adapter and its ride-along answers
            // are still in place here.
            onChemistVisitSaved();
        }
    }

    /**
     * Checks this visit with the per-visit chemist rules and goes back to the field DCR.
     */
    public void doneChemistVisit(View view) {
        // -1 or 0 means the visit details were never saved, by the details screen or by skipping.
        int visitId = PreferenceUtils.getDCRChemistDayChemistVisitId(this);
        if (visitId <= 0) {
            showMessagebox(this, "Please enter the visit details to proceed.", null, true);
            return;
        }
        List<DCRChemistVisit> visits = new DCRChemistDayVisitRepository(this).getChemistDayVisitsBasedOnDCRId(dcrId, visitId);
        // Only this visit's rows are checked, with 0 and an empty doctor list. If the repository
        // returns no rows, the check is skipped and the screen still goes back. A failed check
        // keeps the user here.
        if (visits != null && visits.size() > 0 && !new DCRValidation(this, false).validateDCRChemistList(visits, 0, new ArrayList<DCRDoctorVisit>())) {
            return;
        }
        goBack();
    }

    private void goBack() {
        Intent intent = new Intent(this, FieldRCPA.class);
        // CLEAR_TOP returns to the existing FieldRCPA and removes the screens above it; FieldRCPA
        // reloads everything when it resumes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called; goBack finishes this screen itself after starting FieldRCPA.
        goBack();
    }
}
