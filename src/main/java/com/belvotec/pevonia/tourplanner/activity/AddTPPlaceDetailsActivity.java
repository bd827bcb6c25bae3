/*
 * Builds or edits one route (from place, to place, travel mode, distance) of the current tour plan
 * entry and saves it with TPInsertTravelledPlaces. onCreate loads travel modes, the entry's stored
 * routes and, for an edit, the passed TPSFC. When intermediate validation applies, it locks the
 * from place to the previous route's to place. Picked places come back through onActivityResult,
 * which runs getSFCDetails once both places are set. submitTravelDetails checks the form, merges
 * the matching SFC row into mTPSFC and saves it.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.SFCRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.TravelModeRepository;
import com.belvotec.pevonia.dcr.header.AccompanistListActivity;
import com.belvotec.pevonia.dcr.header.FromPlace;
import com.belvotec.pevonia.models.SFC;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.models.TravelMode;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds a travelled place (route) to the current tour plan entry, or edits the TPSFC passed in
 * KEY_TP_SFC_OBJ, like AddTravelDetailsActivity does for a DCR. Places come from FromPlace (or the
 * accompanist list when SHOW_ACCOMPANISTS_DATA lists SFC); a route with several SFC rows is picked
 * in TPSFCDetailsBasedOnPlacesActivity. Saving opens TPTravelModify. TP_SFC_ATTENDANCE_OBJ marks
 * the office entry.
 */
public class AddTPPlaceDetailsActivity extends RootActivity implements View.OnClickListener {

    /**
     * The request codes double as the KEY_PLACE extra: 1 asks the picker for the from place, 2 for
     * the to place.
     */
    private static final int REQUEST_PLACE = 1;
    private static final int REQUEST_TRAVEL = 2;
    TextView fromPlace, toPlace;
    EditText distanceValue;
    Spinner spinner;
    List<TravelMode> travelModeList = new ArrayList<>();
    TourPlannerRepository mTourPlannerRepository;
    TPHeader mTPHeader;
    TPSFC mTPSFC;
    /**
     * Routes already stored for the entry, filled by the GetTPSFC callback. They give the default
     * position, the previous to place and the chained from place.
     */
    List<TPSFC> tpsfcList = new ArrayList<>();
    /**
     * SFC rows found for the current from/to pair. The list is empty until a lookup returns, so a
     * save without a lookup matches no row.
     */
    List<SFC> selectedSFCList = new ArrayList<>();
    /**
     * sfcRegionCode is the accompanist's region; it is added to SFC lookups and used as the
     * fallback region. prevToPlace is the stored to place of the route being edited, handed to the
     * save call.
     */
    String sfcRegionCode, prevToPlace;
    /**
     * Index of the route in the entry's list. Without MODIFY_POSITION it is the number of stored
     * routes, i.e. the slot after the last one.
     */
    int modifyPosition;
    /**
     * Set once any SFC lookup succeeds; a save then drops the SFC fields the edited route brought
     * with it.
     */
    boolean sfcLookedUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_add_travel);
        fromPlace = (TextView) findViewById(R.id.from_place);
        toPlace = (TextView) findViewById(R.id.to_place);
        distanceValue = (EditText) findViewById(R.id.distance);
        // Digits with a decimal point, matching the Double.parseDouble in submitTravelDetails.
        distanceValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        spinner = (Spinner) findViewById(R.id.Spinner);
        Button submitButton = (Button) findViewById(R.id.submit_button);
        findViewById(R.id.save_button).setVisibility(View.GONE);
        fromPlace.setOnClickListener(this);
        toPlace.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        TravelModeRepository travelModeRepository = new TravelModeRepository(this);
        travelModeRepository.SetTravelModeCB(new TravelModeRepository.GetTravelModeCB() {
            @Override
            public void GetTravelModeSuccessCB(List<TravelMode> travelModes) {
                travelModeList.addAll(travelModes);
            }

            @Override
            public void GetTravelModeFailureCB(String message) {
            }
        });
        travelModeRepository.GetTravelModes(PreferenceUtils.getCompanyCode(this));
        // The adapter wraps travelModeList itself, which the callback fills with addAll rather
        // than replacing.
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, travelModeList));

        mTourPlannerRepository = new TourPlannerRepository(this);
        mTPHeader = mTourPlannerRepository.getCurrentTPObj(this);
        mTourPlannerRepository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
            @Override
            public void GetTpSFCSuccessCB(List<TPSFC> list) {
                tpsfcList = list;
            }

            @Override
            public void GetTpSFCFailureCB(String errorMsg) {
            }
        });
        mTourPlannerRepository.getTPSFCDetailsBasedOnTPId(mTPHeader.getTP_Entry_Id());

        // Read after the stored routes were requested, so the default counts whatever tpsfcList
        // holds then; e.g. two stored routes give position 2.
        modifyPosition = getIntent().getIntExtra("MODIFY_POSITION", tpsfcList.size());
        mTPSFC = (TPSFC) getIntent().getSerializableExtra("KEY_TP_SFC_OBJ");
        if (mTPSFC != null) {
            setActionBarTitle("Edit travel places");
            fromPlace.setText(mTPSFC.getFrom_Place());
            toPlace.setText(mTPSFC.getTo_Place());
            distanceValue.setText(String.valueOf(mTPSFC.getDistance()));
            sfcRegionCode = mTPSFC.getSFC_Region_Code();
            for (int i = 0; i < travelModeList.size(); i++) {
                if (travelModeList.get(i).getTravelMode_Name().equalsIgnoreCase(mTPSFC.getTravel_Mode())) {
                    spinner.setSelection(i);
                }
            }
            // prevToPlace comes from the stored row with the same id, not from the passed object.
            for (TPSFC tpsfc : tpsfcList) {
                if (tpsfc.getTP_SFC_Id() == mTPSFC.getTP_SFC_Id()) {
                    prevToPlace = tpsfc.getTo_Place();
                }
            }
        } else {
            setActionBarTitle("Add travel details");
            // The shared layout's "From place" / "To place" texts are the DCR screen's placeholders.
            fromPlace.setText("");
            toPlace.setText("");
            mTPSFC = new TPSFC();
            // New routes carry id -1, which is also sent as TPSFCId when the SFC picker takes
            // over.
            mTPSFC.setTP_SFC_Id(-1);
        }
        // With intermediate places a later route starts where the previous one ended.
        if (modifyPosition > 0 && tpsfcList.size() >= modifyPosition
                && new TPSFCValidtion(new ArrayList<TPSFC>(), this, mTPHeader.getTP_Entry_Id()).intermediateValidationApplicable()) {
            // Example: editing position 2 takes route 1's to place. Position 0 never locks, since
            // the first route has no predecessor. The field is disabled so the picker can't change
            // it.
            fromPlace.setText(tpsfcList.get(modifyPosition - 1).getTo_Place());
            fromPlace.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.from_place:
                pickPlace(REQUEST_PLACE);
                break;
            case R.id.to_place:
                pickPlace(REQUEST_TRAVEL);
                break;
            case R.id.submit_button:
                submitTravelDetails();
                break;
        }
    }

    private void pickPlace(int request) {
        // Chooses the accompanist list or the plain place list afresh on each click.
        // KEY_FLEXI_PLACE is true only for the from place.
        Intent intent = new Intent(this, showAccSFCValidation() ? AccompanistListActivity.class : FromPlace.class);
        intent.putExtra("KEY_PLACE_ACC", true);
        intent.putExtra("KEY_PLACE", request);
        intent.putExtra("KEY_FLEXI_PLACE", request == REQUEST_PLACE);
        intent.putExtra("Is_From_TP", true);
        startActivityForResult(intent, request);
    }

    /**
     * True when the entry has accompanists and SHOW_ACCOMPANISTS_DATA lists SFC.
     */
    private boolean showAccSFCValidation() {
        // Final so the callback can append to it. An empty list keeps the result false without
        // building TPSFCValidtion, because && stops at the count.
        final List<TPAccompanist> accompanists = new ArrayList<>();
        mTourPlannerRepository.SetTPAccompanistCB(new TourPlannerRepository.GetTPAccompanistCB() {
            @Override
            public void GetTPAccompanistFailureCB(String message) {
            }

            @Override
            public void GetTPAccompanistSuccessCB(List<TPAccompanist> list) {
                accompanists.addAll(list);
            }
        });
        mTourPlannerRepository.getTPAccompanistDetailsBasedOnTPId(mTPHeader.getTP_Entry_Id());
        return accompanists.size() > 0 && new TPSFCValidtion(new ArrayList<TPSFC>(), this, mTPHeader.getTP_Entry_Id()).showAccSFCValidation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: whichever of FROM_PLACE, TO_PLACE and ACC_REGION_CODE
        // the picker returns overwrites its field.
        if (resultCode == RESULT_OK && data != null) {
            if (data.getStringExtra("FROM_PLACE") != null) {
                fromPlace.setText(data.getStringExtra("FROM_PLACE"));
            }
            if (data.getStringExtra("TO_PLACE") != null) {
                toPlace.setText(data.getStringExtra("TO_PLACE"));
            }
            if (data.getStringExtra("ACC_REGION_CODE") != null) {
                sfcRegionCode = data.getStringExtra("ACC_REGION_CODE");
            }
            // A lookup runs only when both places are filled, and again on each later pick, so a
            // changed place refreshes the SFC rows.
            if (fromPlace.getText().length() > 0 && toPlace.getText().length() > 0) {
                getSFCDetails(fromPlace.getText().toString(), toPlace.getText().toString());
            }
        }
    }

    /**
     * No SFC leaves mode and distance to the user (a flexi route). One SFC fills them in. Several
     * are offered in TPSFCDetailsBasedOnPlacesActivity, which reopens this screen with the pick.
     */
    private void getSFCDetails(String from, String to) {
        SFCRepository sfcRepository = new SFCRepository(this);
        sfcRepository.setSFCDataCBListner(new SFCRepository.GetSFCDataAPICB() {
            @Override
            public void GetSFCDataSuccessCB(List<SFC> sfcList) {
                // A null list counts as no SFC: distance stays editable and the mode is left to
                // the user.
                selectedSFCList = sfcList != null ? sfcList : new ArrayList<SFC>();
                sfcLookedUp = true;
                distanceValue.setEnabled(selectedSFCList.size() == 0);
                // The picker screen replaces this one. It carries the attendance flag, from place,
                // route id and position, so it can come back to the same slot.
                if (selectedSFCList.size() > 1) {
                    Intent intent = new Intent(AddTPPlaceDetailsActivity.this, TPSFCDetailsBasedOnPlacesActivity.class);
                    intent.putExtra("TP_SFC_ATTENDANCE_OBJ", getIntent().getBooleanExtra("TP_SFC_ATTENDANCE_OBJ", false));
                    intent.putExtra("selectedSFCList", (Serializable) selectedSFCList);
                    intent.putExtra("fromPlaceValue", fromPlace.getText().toString());
                    intent.putExtra("TPSFCId", mTPSFC.getTP_SFC_Id());
                    intent.putExtra("ModifyPosition", modifyPosition);
                    startActivity(intent);
                    finish();
                } else if (selectedSFCList.size() == 1) {
                    SFC sfc = selectedSFCList.get(0);
                    distanceValue.setText(String.valueOf(sfc.getDistance()));
                    // Case-insensitive mode match; with no match the spinner keeps its current
                    // selection.
                    for (int i = 0; i < travelModeList.size(); i++) {
                        if (travelModeList.get(i).getTravelMode_Name().equalsIgnoreCase(sfc.getTravel_Mode())) {
                            spinner.setSelection(i);
                        }
                    }
                }
            }

            @Override
            public void GetSFCDataFailureCB(String errorMessage) {
            }
        });
        // The user's region is always searched, and the accompanist's region is added when known,
        // e.g. [own, accompanist].
        List<String> regions = new ArrayList<>();
        regions.add(PreferenceUtils.getRegionCode(this));
        if (sfcRegionCode != null) {
            regions.add(sfcRegionCode);
        }
        sfcRepository.getSFCDetailsBasedOnPlaces(from, to, mTPHeader.getTP_Date(), "", PreferenceUtils.getRegionCode(this), regions);
    }

    private void submitTravelDetails() {
        TravelMode travelMode = (TravelMode) spinner.getSelectedItem();
        String distance = distanceValue.getText().toString();
        // Checks run in the order from place, to place, mode, distance, and only the first missing
        // one is reported.
        if (fromPlace.getText().length() == 0) {
            showMessagebox(this, "Please select from place", null, true);
        } else if (toPlace.getText().length() == 0) {
            showMessagebox(this, "Please select to place", null, true);
        } else if (travelMode == null) {
            showMessagebox(this, "Please select travel mode", null, true);
        } else if (TextUtils.isEmpty(distance)) {
            showMessagebox(this, "Please enter distance", null, true);
        } else {
            // Places picked again or another travel mode leave the old route's SFC row behind; the
            // route is then saved like a new one, without or with its own SFC row.
            if (sfcLookedUp || !travelMode.getTravelMode_Name().equalsIgnoreCase(mTPSFC.getTravel_Mode())) {
                mTPSFC.setDistance_Fare_Code(null);
                mTPSFC.setSFC_Version(0);
                mTPSFC.setSFC_Category_Name(null);
                mTPSFC.setSFC_Region_Code(null);
            }
            mTPSFC.setFrom_Place(fromPlace.getText().toString());
            mTPSFC.setTo_Place(toPlace.getText().toString());
            mTPSFC.setTravel_Mode(travelMode.getTravelMode_Name());
            mTPSFC.setDistance(Double.parseDouble(distance));
            mTPSFC.setTP_Id(mTPHeader.getTP_Id());
            mTPSFC.setTP_Entry_Id(mTPHeader.getTP_Entry_Id());
            // The SFC row of the route, when there is one, gives fare code, version and category.
            for (SFC sfc : selectedSFCList) {
                // If several rows share the mode, the last one's values stay.
                if (sfc.getTravel_Mode().equalsIgnoreCase(travelMode.getTravelMode_Name())) {
                    mTPSFC.setDistance_Fare_Code(sfc.getDistance_Fare_Code());
                    // SFC_Version comes from SFC as a string and is parsed to int here.
                    mTPSFC.setSFC_Version(Integer.parseInt(sfc.getSFC_Version()));
                    mTPSFC.setSFC_Category_Name(sfc.getCategory_Name());
                    mTPSFC.setSFC_Region_Code(sfc.getRegion_Code());
                }
            }
            // A route still without an SFC region falls back to the accompanist's region, else the
            // user's; e.g. a flexi route with no accompanist gets the user's region code.
            if (mTPSFC.getSFC_Region_Code() == null) {
                mTPSFC.setSFC_Region_Code(sfcRegionCode != null ? sfcRegionCode : PreferenceUtils.getRegionCode(this));
            }
            mTourPlannerRepository.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {
                @Override
                public void InsertOrUpdateTPHeaderSuccessCB(int count) {
                    // Success opens TPTravelModify with the same attendance flag and finishes this
                    // screen.
                    Intent intent = new Intent(AddTPPlaceDetailsActivity.this, TPTravelModify.class);
                    intent.putExtra("TP_SFC_ATTENDANCE_OBJ", getIntent().getBooleanExtra("TP_SFC_ATTENDANCE_OBJ", false));
                    startActivity(intent);
                    finish();
                }

                @Override
                public void InsertOrUpdateTPHeaderFailureCB(String errorMessage) {
                    // Failure keeps the screen and the form as entered.
                    showMessagebox(AddTPPlaceDetailsActivity.this, "Problem in saving travel place.", null, true);
                }
            });
            // With intermediate places, a route whose to place changed drops the routes after it.
            mTourPlannerRepository.TPInsertTravelledPlaces(mTPSFC,
                    new TPSFCValidtion(new ArrayList<TPSFC>(), this, mTPHeader.getTP_Entry_Id()).intermediateValidationApplicable(), prevToPlace);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The screen that opened this one finished itself, so back starts it again.
     */
    @Override
    public void onBackPressed() {
        // The attendance flag picks the office entry screen; without it the field entry screen is
        // reopened.
        if (getIntent().getBooleanExtra("TP_SFC_ATTENDANCE_OBJ", false)) {
            startActivity(new Intent(this, TPAttendanceEntryActivity.class));
        } else {
            startActivity(new Intent(this, TPFieldRCPAEntryActivity.class));
        }
        finish();
    }
}
