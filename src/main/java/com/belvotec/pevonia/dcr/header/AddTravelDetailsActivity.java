/*
 * Lets the user add a travel leg to the current DCR, or edit a stored one, by choosing a from
 * place, a to place, a travel mode and a distance, and checks the leg against SFC routes before
 * storing it. onCreate reads the DCR id and user from preferences, asks for the header category,
 * the company's travel modes and the DCR's stored legs, and switches to edit mode when a leg
 * arrives under KEY_OBJECT. Tapping a place opens a picker. Its result in onActivityResult starts
 * an SFC lookup, which fills selectedSFCList, the mode, the distance and whether the distance can
 * be edited. Submit and Save check the fields and run SFCValidtion. They then insert, update or
 * bulk insert with an automatic circular route, and open TravelModify when that succeeds. The
 * fields selectedSFCList, categoryName, mDistanceEditResult and sfcCategoryDontCheckCategory carry
 * state from the lookups through to the final save.
 */
package com.belvotec.pevonia.dcr.header;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.common.DecimalDigitsInputFilter;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.ExpenseGroupRepository;
import com.belvotec.pevonia.db.SFCRepository;
import com.belvotec.pevonia.db.TravelModeRepository;
import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.PrefillExpense;
import com.belvotec.pevonia.dcr.header.attendance.AttendanceActivity;
import com.belvotec.pevonia.dcr.header.sfcValidation.SFCValidtion;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.SFC;
import com.belvotec.pevonia.models.TravelMode;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: This is the travel details activity which is used to input
 * travel particulars
 */
public class AddTravelDetailsActivity extends RootActivity {

    private static final LogTracer LOG_TRACER = LogTracer.instance(AddTravelDetailsActivity.class);
    /**
     * Static, so one value is shared by every instance of this activity; submit and save set it to
     * false just before validating the SFC route.
     */
    public static boolean PLACE_DETAILS_FLAG;
    ArrayAdapter<TravelMode> adapter;
    /**
     * Raw SFC_VALIDATION privilege list, refreshed by getSFCPrivilegeValues; it holds an empty
     * string rather than null when the privilege is absent.
     */
    private String SFCModePriValue;
    DCRHeaderRepository dcrHeaderRepository;
    DCRTravelledPlaces dcrTravelledPlaces;
    Button submitButton, saveButton;
    String showAccompanistSFC;
    String travelMode;
    String intermediateRoutePrivilege;
    String circularRoutePrivilege;
    EditText distanceValue;
    /**
     * Set from the Is_From_TP result extra and only ever raised to true in this class; it decides
     * whether isSFCCategoryDontCheckNeeded looks for the TP or the DCR token.
     */
    boolean isFromTPBooleanExist;
    String getFromPlaceValue, getToPlaceValue;
    boolean isFromFlexi;
    private Integer DCR_Id;
    private String userCode;
    /**
     * SFC rows found for the current places, filled by the two place lookups or, in edit mode, by
     * checkUpdatedSFC. When it is null or empty the leg is stored without SFC details, and the
     * rule-2 distance cap is skipped.
     */
    private List<SFC> selectedSFCList;
    Spinner spinner;
    String sfcValidationPrivValue;
    /**
     * Category passed to both SFC lookups: empty when isSFCCategoryDontCheckNeeded is true,
     * otherwise the DCR header category.
     */
    private String sfcCategoryDontCheckCategory;
    /**
     * Stays -1 for a new leg. In edit mode it holds the stored leg's id, so Save still updates
     * that row after onActivityResult has cleared dcrTravelledPlaces.
     */
    private int dcrTravel_Id = -1;
    private boolean isDisatanceEditAllowed = false;
    private String categoryName;
    private String dcrCategoryName;
    private String companyCode;
    private String regionCode;
    private String dcrDate;
    TextView fromPlace;
    TextView toPlace;
    /**
     * Index 0 is the "Select Travel Mode" placeholder and repository modes are appended after it,
     * so the fallback of 0 in getPositionByCategory selects the placeholder.
     */
    List<TravelMode> travelModeList;
    /**
     * Taken from the spinner listener or, in edit mode, from the stored leg; submit and save
     * reject it when it is null or the placeholder.
     */
    TravelMode selectedTravelMode;
    boolean ifCircularRouteApplicable = false;
    /**
     * Position of the edited leg from MODIFY_POSITION; a value above 0 means an earlier leg
     * exists, which can lock the from place. It is also passed on to the SFC chooser screen.
     */
    int modifyPosition = 0;
    Intent intent;
    /**
     * Rule from ExpenseGroupRepository.getEditDistance: 0 locks the field, 2 allows edits capped
     * at the SFC distance, and 1 or any other value allows edits only without a fare code. It
     * keeps its last value, 0 at start, when setCanEditDistance does not query it.
     */
    int mDistanceEditResult = 0;
    /**
     * To place of the leg before editing, or null for a new leg; it is passed to
     * DCRInsertTravelledPlaces on insert and update.
     */
    String preToPlace;
    /**
     * Stored legs of this DCR, loaded by getDCRTravelledPlaces and handed to SFCValidtion when the
     * to place is tapped under an approved deviation.
     */
    private List<DCRTravelledPlaces> dcrTravelledPlacesList;
    String mAccRegionCode;
    /**
     * Sent both as the request code and as KEY_PLACE: REQUEST_PLACE asks for the from place with
     * KEY_FLEXI_PLACE true, and REQUEST_TRAVEL asks for the to place with it false.
     */
    private static final int REQUEST_PLACE = 1;
    private static final int REQUEST_TRAVEL = 2;
    /**
     * Created once in onResume and attached after a delay; because it is then non-null, later
     * resumes do not attach a second listener.
     */
    private AdapterView.OnItemSelectedListener travelModeOnItemChanged;
    final Context context = this;
    SFC sfc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_add_travel);
        try {
            this.setTitle("Add travel details");
            // The DCR being edited and its owner come from stored preferences, not from the
            // intent, and the repository calls below read the DCR id from preferences as well.
            DCR_Id = PreferenceUtils.getDCRId(this);
            companyCode = PreferenceUtils.getCompanyCode(this);
            userCode = PreferenceUtils.getUserCode(this);
            regionCode = PreferenceUtils.getRegionCode(this);
            dcrDate = PreferenceUtils.getDCRDate(this);
            fromPlace = (TextView) findViewById(R.id.from_place);
            toPlace = (TextView) findViewById(R.id.to_place);
            submitButton = (Button) findViewById(R.id.submit_button);
            saveButton = (Button) findViewById(R.id.save_button);
            dcrHeaderRepository = new DCRHeaderRepository(this);
            distanceValue = (EditText) findViewById(R.id.distance);
            // The number class with the decimal flag gives a numeric keyboard that accepts a
            // decimal point; DecimalDigitsInputFilter further limits what can be typed.
            distanceValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            distanceValue.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2)});
            spinner = (Spinner) findViewById(R.id.Spinner);

            travelModeList = new ArrayList<>();
            // Decided once, before any leg is entered; submit and save read
            // ifCircularRouteApplicable to choose between the automatic circular route and a
            // single-leg write.
            checkIfCircularRouteApplicable();
            spinner.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
            TravelMode defaultTravelModeItem = new TravelMode();
            defaultTravelModeItem.setTravelMode_Name("Select Travel Mode");
            // The placeholder goes in first so the spinner starts on it; submit and save refuse it
            // as a travel mode.
            travelModeList.add(defaultTravelModeItem);
            // The adapter must exist before loadTravelMode runs, because that method's success
            // callback appends to this same list and calls adapter.notifyDataSetChanged.
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, travelModeList);
            loadTravelMode();
            spinner.setAdapter(adapter);
            // When the approved TP deviation flag is 1, the mode can be changed only if
            // SFCValidtion reports that intermediate and circle route validation applies;
            // otherwise the spinner stays open.
            if (PreferenceUtils.getApprovedTPDeviation(context) == 1) {

                SFCValidtion sfcValidtion = new SFCValidtion(dcrTravelledPlacesList, context, PreferenceUtils.getDCRId(context));


                if (sfcValidtion.intermediateAndCircleRouteValidationApplicable()) {
                    spinner.setEnabled(true);
                } else {
                    spinner.setEnabled(false);
                }
            } else {
                spinner.setEnabled(true);
            }
            intent = getIntent();

            // Requests the DCR header so that categoryName and sfcCategoryDontCheckCategory get
            // set; that category drives the privilege checks further down.
            getDCRHeaderDetails();
            // A serialized leg under KEY_OBJECT switches the screen into edit mode; without it the
            // screen adds a new leg.
            dcrTravelledPlaces = (DCRTravelledPlaces) intent.getSerializableExtra("KEY_OBJECT");
            if (dcrTravelledPlaces != null) {
                this.setTitle("Edit travel places");
                selectedSFCList = new ArrayList<>();
                // Runs before the place fields are filled, so when the SFC behind the stored fare
                // code has changed, the updated places and mode are what the user sees.
                // selectedSFCList must already be a list here, because checkUpdatedSFC adds to it.
                checkUpdatedSFC();
                dcrTravel_Id = dcrTravelledPlaces.getDCR_Travel_Id();
                dcrCategoryName = dcrTravelledPlaces.getSFC_Category_Name();
                fromPlace.setText(dcrTravelledPlaces.getFrom_Place());
                toPlace.setText(dcrTravelledPlaces.getTo_Place());
                preToPlace = dcrTravelledPlaces.getTo_Place();
                // These copies feed setCanEditDistance, which needs both places to pass
                // checkSelectedFromPlace before the expense rules apply.
                getFromPlaceValue = dcrTravelledPlaces.getFrom_Place();
                getToPlaceValue = dcrTravelledPlaces.getTo_Place();

                // Selects the stored mode by name, ignoring case; a name that is not in the list
                // falls back to index 0, the placeholder.
                spinner.setSelection(getPositionByCategory(dcrTravelledPlaces.getTravel_Mode()));

                if (travelModeList != null) {
                    // The loop does not stop at a match, so if two modes share a name the last one
                    // is used.
                    for (TravelMode travelMode : travelModeList) {
                        if (travelMode.getTravelMode_Name().equalsIgnoreCase(dcrTravelledPlaces.getTravel_Mode())) {
                            selectedTravelMode = travelMode;
                        }
                    }
                }

                distanceValue.setText(String.valueOf(dcrTravelledPlaces.getDistance()));
                // Edit mode shows Save, which rewrites the leg under dcrTravel_Id, in place of
                // Submit, which inserts a new one.
                submitButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                if (getIntent() != null) {
                    modifyPosition = getIntent().getIntExtra("MODIFY_POSITION", 0);
                    // Only a leg after the first can have its from place locked to where the
                    // previous leg ended.
                    if (modifyPosition > 0) {
                        validateSfcAndDisableFromPlaceButtonForEdit();
                    }
                }

                // Under an approved deviation an HQ leg has all three inputs locked; a leg of any
                // other category is locked only when its Is_TP_Place is 1.
                if (categoryName != null && categoryName.equalsIgnoreCase("HQ")) {
                    if (PreferenceUtils.getApprovedTPDeviation(context) == 1) {
                        disableFromAndToPlaceButtonEdit();
                    }
                } else {
                    if (PreferenceUtils.getApprovedTPDeviation(context) == 1) {
                        if (dcrTravelledPlaces.getIs_TP_Place() == 1)
                            disableFromAndToPlaceButtonEdit();
                    }
                }

            } else {
                // New leg: when intermediate places apply, the from place is taken from the end of
                // the last stored leg.
                validateSfcAndSetTravelPlaces();


            }
            // Flexi places kept in preferences replace the field text unless they still equal the
            // placeholder label, compared ignoring case; addTravelPlace, updateTravelPlace and the
            // home action clear them.
            if (PreferenceUtils.getFlexiFromPlace(this).length() > 0) {
                if (!"From Place".equalsIgnoreCase(PreferenceUtils.getFlexiFromPlace(this)))
                    fromPlace.setText(PreferenceUtils.getFlexiFromPlace(this));
            }
            if (PreferenceUtils.getFlexiToPlace(this).length() > 0) {
                if (!"To Place".equalsIgnoreCase(PreferenceUtils.getFlexiToPlace(this)))
                    toPlace.setText(PreferenceUtils.getFlexiToPlace(this));
            }
            // Outside attendance travel, a from-place tap is refused with a message when the
            // approved TP deviation flag is 1. Otherwise, with accompanists on the DCR and an SFC
            // token in SHOW_ACCOMPANISTS_DATA, the accompanist list opens so the place can come
            // from an accompanist; in all other cases the plain place picker opens.
            fromPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counted on each tap, so accompanists added after the screen opened are
                    // included.
                    int accompanistCount = dcrHeaderRepository.getAccompanistCount(DCR_Id);
                    if (!getIntent().getBooleanExtra("KEY_ATTENDANCE_TRAVEL", false)) {

                        if (PreferenceUtils.getApprovedTPDeviation(context) == 0) {
                            if (accompanistCount > 0) {
                                PrivilegeUtil privilegeUtil = new PrivilegeUtil(
                                        context);
                                showAccompanistSFC = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name());
                                if (showAccSFCValidation()) {
                                    Intent intent = new Intent(
                                            AddTravelDetailsActivity.this,
                                            AccompanistListActivity.class);
                                    intent.putExtra("KEY_PLACE_ACC", true);
                                    intent.putExtra("KEY_PLACE", REQUEST_PLACE);
                                    intent.putExtra("KEY_FLEXI_PLACE", true);
                                    // When this activity runs inside a parent, the parent starts
                                    // the picker, so the result is delivered to the parent's
                                    // onActivityResult and not to this one.
                                    if (getParent() != null) {
                                        getParent().startActivityForResult(intent, REQUEST_PLACE);
                                    } else
                                        startActivityForResult(intent, REQUEST_PLACE);
                                } else {
                                    Intent intent = new Intent(AddTravelDetailsActivity.this, FromPlace.class);
                                    intent.putExtra("KEY_PLACE", REQUEST_PLACE);
                                    intent.putExtra("KEY_FLEXI_PLACE", true);
                                    if (getParent() != null) {
                                        getParent().startActivityForResult(intent, REQUEST_PLACE);
                                    } else
                                        startActivityForResult(intent, REQUEST_PLACE);
                                }
                            } else {
                                Intent intent = new Intent(AddTravelDetailsActivity.this, FromPlace.class);

                                intent.putExtra("KEY_PLACE", REQUEST_PLACE);
                                intent.putExtra("KEY_FLEXI_PLACE", true);
                                if (getParent() != null) {
                                    getParent().startActivityForResult(intent, REQUEST_PLACE);
                                } else
                                    startActivityForResult(intent, REQUEST_PLACE);

                            }
                        } else {
                            Toast.makeText(context, "You can not modify the place at this time since it has approved PR.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Attendance travel skips the deviation check; every branch here opens a
                        // picker, using the same accompanist rule as above.
                        if (accompanistCount > 0) {
                            PrivilegeUtil privilegeUtil = new PrivilegeUtil(
                                    context);
                            showAccompanistSFC = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name());
                            if (showAccSFCValidation()) {
                                Intent intent = new Intent(
                                        AddTravelDetailsActivity.this,
                                        AccompanistListActivity.class);
                                intent.putExtra("KEY_PLACE_ACC", true);
                                intent.putExtra("KEY_PLACE", REQUEST_PLACE);
                                intent.putExtra("KEY_FLEXI_PLACE", true);
                                if (getParent() != null) {
                                    getParent().startActivityForResult(intent, REQUEST_PLACE);
                                } else
                                    startActivityForResult(intent, REQUEST_PLACE);
                            } else {
                                Intent intent = new Intent(AddTravelDetailsActivity.this, FromPlace.class);
                                intent.putExtra("KEY_PLACE", REQUEST_PLACE);
                                intent.putExtra("KEY_FLEXI_PLACE", true);
                                if (getParent() != null) {
                                    getParent().startActivityForResult(intent, REQUEST_PLACE);
                                } else
                                    startActivityForResult(intent, REQUEST_PLACE);
                            }
                        } else {
                            Intent intent = new Intent(AddTravelDetailsActivity.this, FromPlace.class);
                            intent.putExtra("KEY_PLACE", REQUEST_PLACE);
                            intent.putExtra("KEY_FLEXI_PLACE", true);
                            if (getParent() != null) {
                                getParent().startActivityForResult(intent, REQUEST_PLACE);
                            } else
                                startActivityForResult(intent, REQUEST_PLACE);
                        }
                    }
                }
            });
            // The to-place tap mirrors the from place, with REQUEST_TRAVEL and KEY_FLEXI_PLACE
            // false. Under an approved deviation it is not refused outright: SFCValidtion, run
            // over the loaded stored legs, decides whether picking is allowed.
            toPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int accompanistCount = dcrHeaderRepository.getAccompanistCount(DCR_Id);
                    if (!getIntent().getBooleanExtra("KEY_ATTENDANCE_TRAVEL", false)) {
                        if (PreferenceUtils.getApprovedTPDeviation(context) == 0) {
                            if (accompanistCount > 0) {
                                PrivilegeUtil privilegeUtil = new PrivilegeUtil(
                                        context);
                                showAccompanistSFC = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name());
                                if (showAccSFCValidation()) {
                                    Intent intent = new Intent(
                                            AddTravelDetailsActivity.this,
                                            AccompanistListActivity.class);
                                    intent.putExtra("KEY_PLACE_ACC", true);
                                    intent.putExtra("KEY_PLACE", REQUEST_TRAVEL);
                                    intent.putExtra("KEY_FLEXI_PLACE", false);
                                    if (getParent() != null) {
                                        getParent().startActivityForResult(intent, REQUEST_TRAVEL);
                                    } else
                                        startActivityForResult(intent, REQUEST_TRAVEL);
                                } else {
                                    Intent intent = new Intent(AddTravelDetailsActivity.this, FromPlace.class);
                                    intent.putExtra("KEY_PLACE", REQUEST_TRAVEL);
                                    intent.putExtra("KEY_FLEXI_PLACE", false);
                                    if (getParent() != null) {
                                        getParent().startActivityForResult(intent, REQUEST_TRAVEL);
                                    } else
                                        startActivityForResult(intent, REQUEST_TRAVEL);
                                }
                            } else {
                                Intent intent = new Intent(AddTravelDetailsActivity.this, FromPlace.class);

                                intent.putExtra("KEY_PLACE", REQUEST_TRAVEL);
                                intent.putExtra("KEY_FLEXI_PLACE", false);
                                if (getParent() != null) {
                                    getParent().startActivityForResult(intent, REQUEST_TRAVEL);
                                } else
                                    startActivityForResult(intent, REQUEST_TRAVEL);
                            }
                        } else {
                            SFCValidtion sfcValidtion = new SFCValidtion(dcrTravelledPlacesList, context, PreferenceUtils.getDCRId(context));
                            if (sfcValidtion.intermediateAndCircleRouteValidationApplicable()) {

                                if (accompanistCount > 0) {
                                    PrivilegeUtil privilegeUtil = new PrivilegeUtil(
                                            context);
                                    showAccompanistSFC = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name());
                                    if (showAccSFCValidation()) {
                                        Intent intent = new Intent(
                                                AddTravelDetailsActivity.this,
                                                AccompanistListActivity.class);
                                        intent.putExtra("KEY_PLACE_ACC", true);
                                        intent.putExtra("KEY_PLACE", REQUEST_TRAVEL);
                                        intent.putExtra("KEY_FLEXI_PLACE", false);
                                        if (getParent() != null) {
                                            getParent().startActivityForResult(intent, REQUEST_TRAVEL);
                                        } else
                                            startActivityForResult(intent, REQUEST_TRAVEL);
                                    } else {
                                        Intent intent = new Intent(AddTravelDetailsActivity.this, FromPlace.class);

                                        intent.putExtra("KEY_PLACE", REQUEST_TRAVEL);
                                        intent.putExtra("KEY_FLEXI_PLACE", false);
                                        if (getParent() != null) {
                                            getParent().startActivityForResult(intent, REQUEST_TRAVEL);
                                        } else
                                            startActivityForResult(intent, REQUEST_TRAVEL);
                                    }
                                } else {
                                    Intent intent = new Intent(AddTravelDetailsActivity.this, FromPlace.class);
                                    intent.putExtra("KEY_PLACE", REQUEST_TRAVEL);
                                    intent.putExtra("KEY_FLEXI_PLACE", false);
                                    if (getParent() != null) {
                                        getParent().startActivityForResult(intent, REQUEST_TRAVEL);
                                    } else
                                        startActivityForResult(intent, REQUEST_TRAVEL);
                                }
                            } else {
                                Toast.makeText(context, "You can not modify the place at this time since it has approved PR.", Toast.LENGTH_SHORT).show();
                            }

                        }

                    } else {
                        if (accompanistCount > 0) {
                            PrivilegeUtil privilegeUtil = new PrivilegeUtil(
                                    context);
                            showAccompanistSFC = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name());
                            if (showAccSFCValidation()) {
                                Intent intent = new Intent(
                                        AddTravelDetailsActivity.this,
                                        AccompanistListActivity.class);
                                intent.putExtra("KEY_PLACE_ACC", true);
                                intent.putExtra("KEY_PLACE", REQUEST_TRAVEL);
                                intent.putExtra("KEY_FLEXI_PLACE", false);
                                if (getParent() != null) {
                                    getParent().startActivityForResult(intent, REQUEST_TRAVEL);
                                } else
                                    startActivityForResult(intent, REQUEST_TRAVEL);
                            } else {
                                Intent intent = new Intent(AddTravelDetailsActivity.this, FromPlace.class);

                                intent.putExtra("KEY_PLACE", REQUEST_TRAVEL);
                                intent.putExtra("KEY_FLEXI_PLACE", false);
                                if (getParent() != null) {
                                    getParent().startActivityForResult(intent, REQUEST_TRAVEL);
                                } else
                                    startActivityForResult(intent, REQUEST_TRAVEL);
                            }
                        } else {
                            Intent intent = new Intent(AddTravelDetailsActivity.this, FromPlace.class);
                            intent.putExtra("KEY_PLACE", REQUEST_TRAVEL);
                            intent.putExtra("KEY_FLEXI_PLACE", false);
                            if (getParent() != null) {
                                getParent().startActivityForResult(intent, REQUEST_TRAVEL);
                            } else
                                startActivityForResult(intent, REQUEST_TRAVEL);
                        }
                    }
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitTravelDetails();
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveTravelDetails();
                }
            });
            // Loads this DCR's stored legs into dcrTravelledPlacesList for the to-place check.
            getDCRTravelledPlaces();
        } catch (Exception e) {
            LOG_TRACER.e("AddTravelDetailsActivity", "ON_CREATE", "", "", "Error : " + Log.getStackTraceString(e).toString(), this);
        }
    }

    private void enableFromAndToPlaceButtonEdit() {
        fromPlace.setEnabled(true);
        toPlace.setEnabled(true);
        spinner.setEnabled(true);
    }

    /**
     * Locks from place, to place and mode together; the distance field stays as setCanEditDistance
     * left it.
     */
    private void disableFromAndToPlaceButtonEdit() {
        fromPlace.setEnabled(false);
        toPlace.setEnabled(false);
        spinner.setEnabled(false);
    }

    private void getDCRTravelledPlaces() {


        // The success callback stores the list in the shared field; a failure is only logged and
        // leaves the field as it was.
        dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlacesListData) {
                dcrTravelledPlacesList = dcrTravelledPlacesListData;
            }

            @Override
            public void getDCRTravelledPlacesFailureCB(String message) {
                Log.d(TAG, message);
            }
        });
        dcrHeaderRepository.GetDCRTravelledPlacesBasedOnDCRId(PreferenceUtils.getDCRId(context));
    }

    /**
     * Runs on every resume. The geo-location privilege counts as NO when it is unset; only YES,
     * ignoring case, makes GPS mandatory, and then an alert appears if GPSTracker cannot get a
     * location.
     */
    public void CheckifGPSEnabled() {
        PrivilegeUtil privilegeObj = new PrivilegeUtil(this);


        GPSTracker gpsTracker = new GPSTracker(this);


        String isGPSEnabledValue = privilegeObj.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());

        if (isGPSEnabledValue == null) {
            isGPSEnabledValue = "NO";
        }
        if (isGPSEnabledValue.equalsIgnoreCase("YES")) {
            if (!gpsTracker.canGetLocation()) {
                gpsTracker.showMandateGPSAlert();

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            CheckifGPSEnabled();
            // Recomputed on each return to the screen, after onActivityResult may have changed
            // isFromTPBooleanExist. When the don't-check case applies, the lookups receive an
            // empty category instead of the header category.
            if (!(PreferenceUtils.getRegionCode(context).equalsIgnoreCase(mAccRegionCode))) {
                if (isSFCCategoryDontCheckNeeded()) {
                    sfcCategoryDontCheckCategory = "";
                } else {
                    sfcCategoryDontCheckCategory = categoryName;
                }
            } else {
                if (isSFCCategoryDontCheckNeeded()) {
                    sfcCategoryDontCheckCategory = "";
                } else {
                    sfcCategoryDontCheckCategory = categoryName;
                }
            }

            // An edited leg takes its editability from its stored fare code. A new leg with no
            // lookup yet (selectedSFCList null) is treated as having no fare code; once a lookup
            // has run, the setCanEditDistance call made by that lookup stands.
            if (dcrTravelledPlaces != null) {
                setCanEditDistance(dcrTravelledPlaces.getDistance_Fare_Code());
            } else {
                if (selectedSFCList == null) {
                    setCanEditDistance(null);
                }
            }
            if (travelModeOnItemChanged == null) {
                travelModeOnItemChanged = new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Every selection that reaches this listener, including
                        // spinner.setSelection calls from the SFC lookups, reruns the lookup for
                        // both places with the chosen mode, provided both fields have text.
                        selectedTravelMode = (TravelMode) parent.getItemAtPosition(position);
                        if ((fromPlace.getText().length() > 0) && (toPlace.getText().length() > 0))
                            FillDistanceANDKeyCodeValues(fromPlace.getText().toString(), toPlace.getText().toString(), selectedTravelMode.getTravelMode_Name());

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                };
                // Attaching the listener one second later means the selections made during setup,
                // the placeholder or the stored mode, do not reach it. Without the delay they
                // could start a lookup that overwrites the loaded distance.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        spinner.setOnItemSelectedListener(travelModeOnItemChanged);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            LOG_TRACER.e("AddTravelDetailsActivity", "ON_RESUME", "", "", "Error : " + Log.getStackTraceString(e).toString(), this);
        }
    }

    /**
     * Splits SHOW_ACCOMPANISTS_DATA on commas without trimming. For example "ABC,SFC" gives true,
     * but "ABC, SFC" gives false because that token is " SFC". A null or empty value gives false.
     */
    public boolean showAccSFCValidation() {
        boolean isSFCValidation = false;
        if (!TextUtils.isEmpty(showAccompanistSFC)) {
            String[] showSFCValidation = showAccompanistSFC.split(",");
            for (String showValidation : showSFCValidation) {
                if ("SFC".equalsIgnoreCase(showValidation)) {
                    isSFCValidation = true;
                    break;
                }
            }
        }

        return isSFCValidation;
    }

    /**
     * Passes an empty leg list, so the answer depends only on the DCR id and on what SFCValidtion
     * reads for it.
     */
    public void checkIfCircularRouteApplicable() {
        SFCValidtion validtion = new SFCValidtion(new ArrayList<DCRTravelledPlaces>(), context, PreferenceUtils.getDCRId(context));
        ifCircularRouteApplicable = validtion.checkIfCircularRouteApplicable();
    }

    /**
     * Builds the current leg twice from the screen values. The first copy only supplies the DCR
     * id; the second goes into the list that GenerateAutomaticCircleRoute expands into the legs to
     * store. The flag is passed on as the update indicator: false from submit, true from save.
     */
    private void addTravelPlaceWithCircularRoute(boolean flag) {
        DCRTravelledPlaces selectedPlaces = getSelectedPlacesDetails(-1);
        List<DCRTravelledPlaces> sfcTravelledPlacesList = new ArrayList<>();
        sfcTravelledPlacesList.add(getSelectedPlacesDetails(-1));
        SFCValidtion sfcValidtion = new SFCValidtion(sfcTravelledPlacesList, this, selectedPlaces.getDCR_Id());
        List<DCRTravelledPlaces> circularRouteList = sfcValidtion.GenerateAutomaticCircleRoute(sfcTravelledPlacesList);
        saveTravelPlaceWithCircularRoute(circularRouteList, flag);

    }

    private void prefillExpense() {

        PrefillExpense prefillExpense = new PrefillExpense(context, categoryName, getIntent().getBooleanExtra("KEY_ATTENDANCE_TRAVEL", false));

    }

    /**
     * Uses its own repository instance and callback. On success it opens TravelModify and
     * re-enables Submit; on failure it shows a message and re-enables both buttons so the user can
     * try again.
     */
    private void saveTravelPlaceWithCircularRoute(List<DCRTravelledPlaces> circularRouteList, boolean isUpdateTravelPlace) {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);

        dcrHeaderRepository.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
            @Override
            public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int dcrTravelId) {

                startTravelModifyActivity();

                Log.d("AddTravelDetailActivity", "Cicrular route added");
                submitButton.setEnabled(true);
            }

            @Override
            public void getDCRInsertOrUpDateDCRHeaderFailureCB(String message) {
                Log.d("AddTravelDetailActivity", "Error in adding cicular route" + message);
                Toast.makeText(context, "Unable to add the travel details. Please try again.", Toast.LENGTH_SHORT).show();
                submitButton.setEnabled(true);
                saveButton.setEnabled(true);
            }
        });

        Log.d("DVR TravelledPlaces", "");
        dcrHeaderRepository.DCRTravelledPlacesBulkInsert(circularRouteList, isUpdateTravelPlace);
    }

    /**
     * Only the first header row is used. It also seeds sfcCategoryDontCheckCategory, which
     * onResume may later replace with an empty string.
     */
    private void getDCRHeaderDetails() {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeader) {
                if (dcrHeader != null && dcrHeader.size() > 0) {
                    categoryName = dcrHeader.get(0).getCategory_Name();
                    sfcCategoryDontCheckCategory = categoryName;

                }
            }

            @Override
            public void getDCRHeaderFailureCB(String msg) {
                Log.d("CP Doctors", "" + msg);
            }
        });
        dcrHeaderRepository.GetDCRHeaderDetailsBasedOnDCRId(PreferenceUtils.getDCRId(this));
    }


    /**
     * Decides whether the distance field can be edited. Both stored place values must pass
     * checkSelectedFromPlace before the expense rules matter. Then, if expense data exists for the
     * DCR date, getEditDistance picks the rule and stores it in mDistanceEditResult. Example: both
     * places pass, the rule is 1, and a fare code is present, so the field is locked; the same
     * places with no fare code leave it editable.
     */
    private void setCanEditDistance(String distanceFareCode) {

        SFCRepository sfcRepository = new SFCRepository(this);
        if (sfcRepository.checkSelectedFromPlace(getFromPlaceValue)
                && sfcRepository.checkSelectedFromPlace(getToPlaceValue)) {
            ExpenseGroupRepository expenseGroupRepository = new ExpenseGroupRepository(this);
            if (expenseGroupRepository.checkExpensesData(DateHelper.getDBFormat(dcrDate, "dd-MMM-yyyy"))) {
                mDistanceEditResult = expenseGroupRepository.getEditDistance(DateHelper.getDBFormat(dcrDate, "dd-MMM-yyyy"), categoryName);
                if (mDistanceEditResult == 0) {
                    distanceValue.setEnabled(false);// distance can never be edited
                } else if (mDistanceEditResult == 1) {
                    if (TextUtils.isEmpty(distanceFareCode)) {// only places without a distance fare code can be edited
                        distanceValue.setEnabled(true);
                    } else {
                        distanceValue.setEnabled(false);
                    }
                } else if (mDistanceEditResult == 2) {// editable, but not above the actual kilometer
                    distanceValue.setEnabled(true);
                } else {
                    if (TextUtils.isEmpty(distanceFareCode)) {
                        distanceValue.setEnabled(true);
                    } else {
                        distanceValue.setEnabled(false);
                    }
                }
            } else {
                if (TextUtils.isEmpty(distanceFareCode)) {
                    distanceValue.setEnabled(true);
                } else {
                    distanceValue.setEnabled(false);
                }
            }
        } else {
            distanceValue.setEnabled(true);// from/to place is not an SFC place
        }
    }

    /**
     * Appends the company's travel modes after the placeholder and refreshes the spinner; on
     * failure it shows the repository's message and leaves the list unchanged.
     */
    private void loadTravelMode() {
        TravelModeRepository travelModeRepository = new TravelModeRepository(
                this);
        travelModeRepository.SetTravelModeCB(new TravelModeRepository.GetTravelModeCB() {
            @Override
            public void GetTravelModeSuccessCB(
                    List<TravelMode> TravelModeRepos) {
                travelModeList.addAll(TravelModeRepos);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void GetTravelModeFailureCB(String message) {
                Toast.makeText(AddTravelDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
            }

        });
        travelModeRepository.GetTravelModes(PreferenceUtils.getCompanyCode(AddTravelDetailsActivity.this));
    }

    /**
     * Matches travel mode names, ignoring case, and returns the first matching index, or 0 (the
     * placeholder) when none matches. Example: for the list [Select Travel Mode, Bus, Train],
     * "train" gives 2.
     */
    int getPositionByCategory(String categoryCode) {
        int selectedCategory = 0;
        for (int position = 0; position < travelModeList.size(); position++) {
            if (travelModeList.get(position).getTravelMode_Name().equalsIgnoreCase(
                    categoryCode)) {
                selectedCategory = position;
                break;
            }
        }
        return selectedCategory;
    }


    /**
     * Inserts a new leg. Flexi places are cleared first so they do not refill the next add screen.
     * On success the DCR is set to unapproved status and TravelModify opens, with Submit left
     * disabled; on failure Submit is re-enabled. preToPlace stays null unless the screen was
     * opened for editing.
     */
    private void addTravelPlace() {
        PreferenceUtils.clearFlexiPlaces(this);
        DCRTravelledPlaces dcrTravelledPlaces = getSelectedPlacesDetails(-1);

        if (dcrTravelledPlaces != null) {
            dcrHeaderRepository.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
                @Override
                public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int result) {
                    dcrHeaderRepository.setUnapprovedDCRStatus(PreferenceUtils.getDCRId(context));
                    Log.d("Inserted successfully", String.valueOf(result));
                    startTravelModifyActivity();

                }

                @Override
                public void getDCRInsertOrUpDateDCRHeaderFailureCB(String message) {
                    submitButton.setEnabled(true);
                    Log.d("No Update", message);
                }
            });
            Log.d("DVR TravelledPlaces", "" + dcrTravelledPlaces.getFrom_Place());
            dcrHeaderRepository.DCRInsertTravelledPlaces(dcrTravelledPlaces, isIntermediatePlacePresent(), preToPlace);

        }
    }

    /**
     * Passes KEY_ATTENDANCE_TRAVEL on only when this screen received it as true.
     */
    private void startTravelModifyActivity() {
        Intent travelModifyActivity = new Intent(this, TravelModify.class);
        if (getIntent().getBooleanExtra("KEY_ATTENDANCE_TRAVEL", false)) {
            travelModifyActivity.putExtra("KEY_ATTENDANCE_TRAVEL", true);
        }
        startActivity(travelModifyActivity);
    }

    /**
     * Builds the leg to store from the screen. travelId is -1 for a new leg or the stored id for
     * an update. With SFC candidates the distance is parsed without an empty check, so callers
     * must reject an empty field first, and every candidate's SFC_Version must be a numeric string
     * for Integer.parseInt.
     */
    private DCRTravelledPlaces getSelectedPlacesDetails(int travelId) {
        Log.d("TravelledPlaces", "IN");
        final DCRTravelledPlaces dcrTravelledPlaces = new DCRTravelledPlaces();
        dcrTravelledPlaces.setDCR_Id(DCR_Id);
        dcrTravelledPlaces.setDCR_Travel_Id(travelId);

        String fromPlaceValue = fromPlace.getText().toString();
        String toPlaceValue = toPlace.getText().toString();
        // The SFC details are filled only by an SFC that matches the places in either direction
        // and matches the selected mode. If several match, the last one wins. If none matches,
        // the shown places and mode are kept without SFC details.
        if (selectedSFCList != null && selectedSFCList.size() > 0) {
            dcrTravelledPlaces.setFrom_Place(fromPlaceValue);
            dcrTravelledPlaces.setTo_Place(toPlaceValue);
            dcrTravelledPlaces.setTravel_Mode(selectedTravelMode.getTravelMode_Name());
            for (SFC sfc : selectedSFCList) {
                // Example: a screen leg of A to B by bus matches an SFC of B to A by Bus, because
                // direction does not matter and names are compared ignoring case.
                if ((((sfc.getFrom_Place().equalsIgnoreCase(fromPlaceValue) && sfc.getTo_Place().equalsIgnoreCase(toPlaceValue)) || (sfc.getFrom_Place().equalsIgnoreCase(toPlaceValue) && sfc.getTo_Place().equalsIgnoreCase(fromPlaceValue))) && (sfc.getTravel_Mode().equalsIgnoreCase(selectedTravelMode.getTravelMode_Name())))) {
                    dcrTravelledPlaces.setFrom_Place(fromPlaceValue);
                    dcrTravelledPlaces.setTo_Place(toPlaceValue);
                    dcrTravelledPlaces.setTravel_Mode(selectedTravelMode.getTravelMode_Name());
                    dcrTravelledPlaces.setDistance_Fare_Code(sfc.getDistance_Fare_Code());
                    dcrTravelledPlaces.setSFC_Version(Integer.parseInt(sfc.getSFC_Version()));
                    dcrTravelledPlaces.setSFC_Category_Name(sfc.getCategory_Name());
                    dcrTravelledPlaces.setSFC_Region_Code(sfc.getRegion_Code());

                }
            }
            dcrTravelledPlaces.setDistance(Float.parseFloat(distanceValue.getText().toString()));
            // Attendance-travel legs that have SFC candidates carry flag 2; all others carry flag
            // 1.
            if (getIntent().getBooleanExtra("KEY_ATTENDANCE_TRAVEL", false)) {
                dcrTravelledPlaces.setFlag(2);
            } else {
                dcrTravelledPlaces.setFlag(1);
            }

        } else {

            // Without SFC candidates the leg has no fare code, version 0 and the user's own
            // region; an empty distance is stored as 0. The flag is 1 here even during attendance
            // travel.
            dcrTravelledPlaces.setFrom_Place(fromPlace.getText().toString());
            dcrTravelledPlaces.setTo_Place(toPlace.getText().toString());
            dcrTravelledPlaces.setTravel_Mode(selectedTravelMode.getTravelMode_Name());
            if (distanceValue.getText().toString().length() > 0) {
                dcrTravelledPlaces.setDistance(Float.parseFloat(distanceValue.getText().toString()));
            } else {
                dcrTravelledPlaces.setDistance(0);
            }
            dcrTravelledPlaces.setFlag(1);
            dcrTravelledPlaces.setDistance_Fare_Code("");
            dcrTravelledPlaces.setSFC_Version(0);
            dcrTravelledPlaces.setSFC_Category_Name("");
            dcrTravelledPlaces.setSFC_Region_Code(PreferenceUtils.getRegionCode(this));
        }


        return dcrTravelledPlaces;
    }

    /**
     * Builds the legs that SFCValidtion should check: each SFC candidate with its own places,
     * distance and fare code or, when there are none, a single leg from the screen values.
     * ValidateSFCValid gives the verdict. On false a message appears and both buttons are
     * re-enabled, since the caller disabled one of them.
     */
    private boolean ValidateSelectedSFC() {
        boolean returnValue = false;
        List<DCRTravelledPlaces> dcrTravelledPlacesList = new ArrayList<>();
        DCRTravelledPlaces travelledPlaces = new DCRTravelledPlaces();
        if (selectedSFCList != null && selectedSFCList.size() > 0) {
            for (SFC sfc : selectedSFCList) {
                travelledPlaces = new DCRTravelledPlaces();
                travelledPlaces.setFrom_Place(sfc.getFrom_Place());
                travelledPlaces.setTo_Place(sfc.getTo_Place());
                travelledPlaces.setTravel_Mode(sfc.getTravel_Mode());
                travelledPlaces.setDistance(sfc.getDistance());
                travelledPlaces.setDistance_Fare_Code(sfc.getDistance_Fare_Code());
                travelledPlaces.setSFC_Version(Integer.parseInt(sfc.getSFC_Version()));
                dcrTravelledPlacesList.add(travelledPlaces);
            }
        } else {
            String fromPlaceValue = fromPlace.getText().toString();
            String toPlaceValue = toPlace.getText().toString();
            String travelMode = selectedTravelMode.getTravelMode_Name();
            float distanceValues = 0;
            if (distanceValue.getText().toString().length() > 0) {
                distanceValues = Float.parseFloat(distanceValue.getText().toString());
            }
            travelledPlaces.setFrom_Place(fromPlaceValue);
            travelledPlaces.setTo_Place(toPlaceValue);
            travelledPlaces.setTravel_Mode(travelMode);
            travelledPlaces.setDistance(distanceValues);
            travelledPlaces.setDistance_Fare_Code("");
            travelledPlaces.setSFC_Version(0);
            dcrTravelledPlacesList.add(travelledPlaces);
        }
        SFCValidtion sfcValidtion = new SFCValidtion(dcrTravelledPlacesList, getApplicationContext(), DCR_Id);
        returnValue = sfcValidtion.ValidateSFCValid();
        if (!returnValue) {
            Toast.makeText(this, "Your entered route is not available in your SFC master. ", Toast.LENGTH_SHORT).show();
            submitButton.setEnabled(true);
            saveButton.setEnabled(true);

        }
        return returnValue;
    }

    /**
     * Same flow as addTravelPlace, but for the edited leg's id; on failure only Save is
     * re-enabled.
     */
    public void updateTravelPlace() {
        PreferenceUtils.clearFlexiPlaces(this);
        DCRTravelledPlaces dcrTravelledPlaces = getSelectedPlacesDetails(dcrTravel_Id);
        dcrHeaderRepository.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
            @Override
            public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int result) {
                dcrHeaderRepository.setUnapprovedDCRStatus(PreferenceUtils.getDCRId(context));
                Log.d("Updated successfully", String.valueOf(result));
                startTravelModifyActivity();
            }

            @Override
            public void getDCRInsertOrUpDateDCRHeaderFailureCB(
                    String message) {
                saveButton.setEnabled(true);
            }
        });
        dcrHeaderRepository.DCRInsertTravelledPlaces(dcrTravelledPlaces, isIntermediatePlacePresent(), preToPlace);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result from From/To Place activity
        if (resultCode == RESULT_OK) {

            // Each extra is applied only when present and non-null, so a result that carries only
            // TO_PLACE leaves the from place as it was. A RESULT_OK result must carry an extras
            // bundle, because getExtras is dereferenced directly.
            if (intent.getExtras().containsKey("FROM_PLACE")) {
                if (intent.getStringExtra("FROM_PLACE") != null) {
                    String getFromValue = intent.getStringExtra("FROM_PLACE");
                    fromPlace.setText(getFromValue);
                }
            }
            if (intent.getExtras().containsKey("TO_PLACE")) {
                if (intent.getStringExtra("TO_PLACE") != null) {
                    String getToValue = intent.getStringExtra("TO_PLACE");
                    toPlace.setText(getToValue);
                }
            }
            if (intent.getExtras().containsKey("ACC_REGION_CODE")) {
                if (intent.getStringExtra("ACC_REGION_CODE") != null) {
                    mAccRegionCode = intent.getStringExtra("ACC_REGION_CODE");
                }
            }
            // Is_From_TP only ever raises the flag; a later result with false does not clear it.
            if (intent.getExtras().containsKey("Is_From_TP")) {
                if (intent.getBooleanExtra("Is_From_TP", false)) {
                    isFromTPBooleanExist = intent.getBooleanExtra("Is_From_TP", false);
                }
            }

            if (intent.getBooleanExtra("IS_FROM_FLEXI", false)) {
                isFromFlexi = true;
            }

            // Once both places have text, the edit record is dropped, so onResume, which runs
            // after this, no longer applies its fare code; dcrTravel_Id still keeps the id for
            // Save. The new places then drive the SFC lookup and setCanEditDistance.
            if ((fromPlace.getText().length() > 0) && (toPlace.getText().length() > 0)) {
                dcrTravelledPlaces = null;
                String fromPlaceValue = fromPlace.getText().toString();
                String toPlaceValue = toPlace.getText().toString();
                getFromPlaceValue = fromPlaceValue;
                getToPlaceValue = toPlaceValue;
                FillTravelModeDistanceANDKeyCodeValues(fromPlaceValue, toPlaceValue);

            }
        }
    }

    /**
     * Edit mode only. It fetches the current SFC for the stored fare code and version on the DCR
     * date; a stored leg without a fare code is left as it is.
     */
    private void checkUpdatedSFC() {
        List<DCRTravelledPlaces> dcrTravelledPlacesList = new ArrayList<>();
        SFCValidtion validtion = new SFCValidtion(dcrTravelledPlacesList, context, -1);
        String distanceCode = dcrTravelledPlaces.getDistance_Fare_Code();
        int version = dcrTravelledPlaces.getSFC_Version();
        Log.d("TravelModify", distanceCode + "");
        Log.d("TravelModify", version + "");
        String date = PreferenceUtils.getDCRDate(this);

        if ((distanceCode != null && distanceCode.length() > 0)) {
            SFC equivalentSFC = validtion.GetSFCDetailsBasedOnDFCCode(distanceCode, version, date);
            if (equivalentSFC != null) {
                // If the current SFC still shares any place with the stored leg, in either
                // position, and has the same mode, it becomes the SFC candidate so that saving
                // keeps its details. Otherwise the leg takes the SFC's places, mode and category,
                // and the user is told. Example: stored A to B by Bus and current SFC A to C by
                // Bus share A, so the SFC is kept.
                if (!isDisatanceEditAllowed) {
                    if ((equivalentSFC.getFrom_Place().equalsIgnoreCase(dcrTravelledPlaces.getFrom_Place())
                            || equivalentSFC.getTo_Place().equalsIgnoreCase(dcrTravelledPlaces.getTo_Place())
                            || equivalentSFC.getFrom_Place().equalsIgnoreCase(dcrTravelledPlaces.getTo_Place())
                            || equivalentSFC.getTo_Place().equalsIgnoreCase(dcrTravelledPlaces.getFrom_Place()))
                            && equivalentSFC.getTravel_Mode().equalsIgnoreCase(dcrTravelledPlaces.getTravel_Mode())) {
                        selectedSFCList.add(equivalentSFC);
                    } else {
                        Toast.makeText(this, "Your SFC has been changed, now updated.", Toast.LENGTH_SHORT).show();
                        dcrTravelledPlaces.setFrom_Place(equivalentSFC.getFrom_Place());
                        dcrTravelledPlaces.setTo_Place(equivalentSFC.getTo_Place());
                        dcrTravelledPlaces.setTravel_Mode(equivalentSFC.getTravel_Mode());
                        dcrTravelledPlaces.setSFC_Category_Name(equivalentSFC.getCategory_Name());
                    }
                } else {


                    if (!((equivalentSFC.getFrom_Place().equalsIgnoreCase(dcrTravelledPlaces.getFrom_Place())
                            || equivalentSFC.getTo_Place().equalsIgnoreCase(dcrTravelledPlaces.getTo_Place())
                            || equivalentSFC.getFrom_Place().equalsIgnoreCase(dcrTravelledPlaces.getTo_Place())
                            || equivalentSFC.getTo_Place().equalsIgnoreCase(dcrTravelledPlaces.getFrom_Place()))
                            && equivalentSFC.getTravel_Mode().equalsIgnoreCase(dcrTravelledPlaces.getTravel_Mode())
                            && equivalentSFC.getDistance() == dcrTravelledPlaces.getDistance())) {
                        Toast.makeText(this, "Your SFC has been changed, now updated.", Toast.LENGTH_SHORT).show();
                        dcrTravelledPlaces.setFrom_Place(equivalentSFC.getFrom_Place());
                        dcrTravelledPlaces.setTo_Place(equivalentSFC.getTo_Place());
                        dcrTravelledPlaces.setTravel_Mode(equivalentSFC.getTravel_Mode());
                        dcrTravelledPlaces.setSFC_Category_Name(equivalentSFC.getCategory_Name());
                    } else {
                        selectedSFCList.add(equivalentSFC);
                    }
                }
            }
        }
    }

    /**
     * Looks up SFCs for the two places without a mode, resetting the distance to 0 first. With no
     * result, the candidates are cleared and the field is judged as having no fare code. With one
     * result, its mode is selected and its distance and editability are applied. With more than
     * one, the SFC chooser opens with every candidate, the leg id, the position and the from
     * place, and this screen is not filled further here.
     */
    private void FillTravelModeDistanceANDKeyCodeValues(String fromPlace, String toPlace) {
        SFCRepository sfcRepository = new SFCRepository(this);
        sfcRepository.setSFCDataCBListner(new SFCRepository.GetSFCDataAPICB() {
            @Override
            public void GetSFCDataSuccessCB(List<SFC> sfcDataSet) {
                distanceValue.setText(String.valueOf(0));
                if ((sfcDataSet == null) || (0 == (sfcDataSet.size()))) {
                    selectedSFCList = sfcDataSet;
                    Log.d("selectedSFCList", "" + selectedSFCList.size());
                    setCanEditDistance(null);
                } else if (sfcDataSet != null && sfcDataSet.size() > 1) {
                    selectedSFCList = sfcDataSet;
                    Intent intent = new Intent(AddTravelDetailsActivity.this, SFCDetailsBasedOnPlacesActivity.class);
                    if (getIntent().getBooleanExtra("KEY_ATTENDANCE_TRAVEL", false)) {
                        intent.putExtra("KEY_ATTENDANCE_TRAVEL", true);
                    }
                    // The list is cast to Serializable for the extra, so the list object returned
                    // by the repository must be serializable when the intent is sent.
                    intent.putExtra("selectedSFCList", (Serializable) selectedSFCList);
                    intent.putExtra("DCRTravelId", dcrTravel_Id);
                    intent.putExtra("ModifyPosition", modifyPosition);
                    intent.putExtra("fromPlaceValue", AddTravelDetailsActivity.this.fromPlace.getText());
                    startActivity(intent);
                } else {
                    if (sfcDataSet != null && sfcDataSet.size() > 0) {
                        selectedSFCList = sfcDataSet;
                        String travelMode = sfcDataSet.get(0).getTravel_Mode();
                        spinner.setSelection(getPositionByCategory(travelMode));
                        distanceValue.setText(String.valueOf(sfcDataSet.get(0).getDistance()));
                        String distanceFareCode = sfcDataSet.get(0).getDistance_Fare_Code();
                        setCanEditDistance(distanceFareCode);
                    }

                }
            }

            @Override
            public void GetSFCDataFailureCB(String message) {

            }
        });
        // Both lookups pass the DCR date from preferences converted by DateHelper, the don't-check
        // category, the user's region code and the list from getRegionCodes.
        String date = DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this),
                "dd-MMM-yyyy");
        String categoryCode = PreferenceUtils.getRegionCode(this);
        sfcRepository.getSFCDetailsBasedOnPlaces(fromPlace, toPlace, date, sfcCategoryDontCheckCategory,
                categoryCode, getRegionCodes());
    }

    /**
     * The same lookup narrowed to one travel mode; it never opens the chooser and applies the
     * first result it gets.
     */
    private void FillDistanceANDKeyCodeValues(String fromPlace, String toPlace, String travelMode) {
        SFCRepository sfcRepository = new SFCRepository(this);
        sfcRepository.setSFCDataCBListner(new SFCRepository.GetSFCDataAPICB() {
            @Override
            public void GetSFCDataSuccessCB(List<SFC> sfcs) {
                if ((sfcs == null) || (0 == (sfcs.size()))) {
                    selectedSFCList = sfcs;
                    setCanEditDistance(null);
                    Log.d("selectedSFCList", "" + selectedSFCList.size());
                } else {
                    if (sfcs != null && sfcs.size() > 0) {
                        selectedSFCList = sfcs;
                        String travelMode = sfcs.get(0).getTravel_Mode();
                        spinner.setSelection(getPositionByCategory(travelMode));
                        distanceValue.setText(String.valueOf(sfcs.get(0).getDistance()));
                        String distanceFareCode = sfcs.get(0).getDistance_Fare_Code();
                        setCanEditDistance(distanceFareCode);
                    }
                }
            }

            @Override
            public void GetSFCDataFailureCB(String message) {

            }
        });
        String date = DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this),
                "dd-MMM-yyyy");
        String categoryCode = PreferenceUtils.getRegionCode(this);
        sfcRepository.getSFCDetailsBasedOnPlacesAndTravelMode(fromPlace, toPlace, travelMode, date, sfcCategoryDontCheckCategory,
                categoryCode, getRegionCodes());
    }

    private void getSFCPrivilegeValues() {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);
        SFCModePriValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SFC_VALIDATION.name());
        if (SFCModePriValue == null) {
            SFCModePriValue = "";
        }
    }

    /**
     * Splits SFC_VALIDATION on commas and looks for the DCR header category, ignoring case; for
     * example "A,B" with category "b" gives true. A null categoryName never matches, and
     * getSFCPrivilegeValues must run first to fill SFCModePriValue.
     */
    public boolean SFCValidationApplicable() {
        boolean isSFCValidation = false;
        if (!TextUtils.isEmpty(SFCModePriValue)) {
            String[] sfcValidationPrivilegeValue = SFCModePriValue.split(",");
            for (String showValidation : sfcValidationPrivilegeValue) {
                if (showValidation.equalsIgnoreCase(categoryName)) {
                    isSFCValidation = true;
                    break;
                }
            }
        }

        return isSFCValidation;
    }

    /**
     * True when SFC validation does not apply to the category at all. Otherwise it is true only if
     * SFC_CATEGORY_DONT_CHECK lists TP while isFromTPBooleanExist is set, or DCR while it is not.
     * For example, "TP,DCR" is true either way, and "TP" alone is false when the flag is unset.
     */
    private boolean isSFCCategoryDontCheckNeeded() {
        getSFCPrivilegeValues();
        if (SFCValidationApplicable()) {
            String privilegeValue = getSFCCategoryDontCheckPrivilegeValue();
            if (!TextUtils.isEmpty(privilegeValue)) {
                String[] sfcValidation = privilegeValue.split(",");
                for (String strSfcValidation : sfcValidation) {
                    if (isFromTPBooleanExist) {
                        if (strSfcValidation.equalsIgnoreCase("TP"))
                            return true;
                    } else {
                        if (strSfcValidation.equalsIgnoreCase("DCR"))
                            return true;
                    }

                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * A null privilege becomes an empty string so callers can test it with TextUtils.isEmpty.
     */
    private String getSFCCategoryDontCheckPrivilegeValue() {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);
        String sfcDontCheckCategory = "";
        sfcDontCheckCategory = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SFC_CATEGORY_DONT_CHECK.name());
        if (sfcDontCheckCategory == null) {
            sfcDontCheckCategory = "";
        }
        return sfcDontCheckCategory;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The home action clears the flexi places and returns to attendance or to FieldRCPA, depending
     * on KEY_ATTENDANCE_TRAVEL; it returns true, so the default handling is not reached.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                PreferenceUtils.clearFlexiPlaces(this);
                if (getIntent().getBooleanExtra("KEY_ATTENDANCE_TRAVEL", false)) {
                    gotoAttendanceActivity(getApplicationContext());
                } else {
                    gotoFieldRCPAActivity(getApplicationContext());
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callers pass the application context, which needs FLAG_ACTIVITY_NEW_TASK to start an
     * activity; CLEAR_TOP reuses an existing AttendanceActivity and removes the activities above
     * it.
     */
    public static void gotoAttendanceActivity(Context mContext) {
        Intent intent = new Intent(mContext, AttendanceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);

    }

    /**
     * Same navigation, but to FieldRCPA.
     */
    public static void gotoFieldRCPAActivity(Context mContext) {
        Intent intent = new Intent(mContext, FieldRCPA.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);

    }

    /**
     * Add mode with intermediate places: the last stored leg's to place becomes the new from place
     * and is locked. Example: stored legs A to B and B to C give a from place of C. With no stored
     * legs nothing changes.
     */
    void validateSfcAndSetTravelPlaces() {
        if (isIntermediatePlacePresent()) {
            dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
                @Override
                public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlacesList) {
                    if (dcrTravelledPlacesList != null && dcrTravelledPlacesList.size() > 0) {
                        DCRTravelledPlaces previousTravelPlace = dcrTravelledPlacesList.get(dcrTravelledPlacesList.size() - 1);
                        fromPlace.setText(previousTravelPlace.getTo_Place());
                        fromPlace.setEnabled(false);
                    }
                }

                @Override
                public void getDCRTravelledPlacesFailureCB(String message) {
                    Log.d(TAG, message);
                }
            });
            dcrHeaderRepository.GetDCRTravelledPlacesBasedOnDCRId(DCR_Id);
        }
    }

    /**
     * The edit-mode version only locks the from place and keeps the text already loaded from the
     * stored leg.
     */
    void validateSfcAndDisableFromPlaceButtonForEdit() {
        if (isIntermediatePlacePresent()) {
            fromPlace.setEnabled(false);
        }
    }

    /**
     * True when the INTERMEDIATE_PLACES privilege, split on commas, names the header category,
     * ignoring case. It reads categoryName, so the answer is false until the header lookup has set
     * it.
     */
    boolean isIntermediatePlacePresent() {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
        String intermediatePlaceCategories = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.INTERMEDIATE_PLACES.name());
        if (intermediatePlaceCategories == null) {
            intermediatePlaceCategories = "";
        }
        boolean isIntermediatePlaceApplicable = false;

        if (!TextUtils.isEmpty(intermediatePlaceCategories)) {
            String[] intermediatePlacePrivilegeValue = intermediatePlaceCategories.split(",");

            for (String showValidation : intermediatePlacePrivilegeValue) {
                if (showValidation.equalsIgnoreCase(categoryName)) {
                    isIntermediatePlaceApplicable = true;
                    break;
                }
            }
        }
        return isIntermediatePlaceApplicable;
    }

    /**
     * The user's region is always first. Accompanist regions are added only when
     * showAccompanistSFC, last set by a place tap, holds the SFC token. They are appended in the
     * repository callback, into the same list object that is returned.
     */
    private List<String> getRegionCodes() {
        final List<String> lstRegions = new ArrayList<>();
        lstRegions.add(PreferenceUtils.getRegionCode(this));
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
        dcrHeaderRepository.SetDCRAccompanistCB(new DCRHeaderRepository.GetDCRAccompanistCB() {
            @Override
            public void getDCRAccompanistSuccessCB(List<DCRAccompanist> dcrAccompanists) {

                if (dcrAccompanists != null && dcrAccompanists.size() > 0 && showAccSFCValidation()) {
                    for (DCRAccompanist accompanist : dcrAccompanists) {
                        lstRegions.add(accompanist.getAcc_Region_Code());
                    }

                }
            }

            @Override
            public void getDCRAccompanistFailureCB(String message) {

            }
        });
        dcrHeaderRepository.GetDCRAccompanistBasedOnDCRId(PreferenceUtils.getDCRId(this));
        return lstRegions;
    }

    /**
     * Disables Submit first so repeated taps are ignored while it runs; each rejected check
     * re-enables it. The checks run in order: from place, to place, mode, distance, then the
     * rule-2 cap. A distance of only "." is rejected because Float.parseFloat would throw on it.
     */
    private synchronized void submitTravelDetails() {
        submitButton.setEnabled(false);
        final String fromPlaceValue = fromPlace.getText().toString();
        final String toPlaceValue = toPlace.getText().toString();

        final String mDistance = distanceValue.getText().toString();
        if ("From place".equalsIgnoreCase(fromPlaceValue)) {
            showMessagebox(this, "Please select from place", null, true);
            submitButton.setEnabled(true);

        } else if ("To place".equalsIgnoreCase(toPlaceValue)) {
            showMessagebox(this, "Please select to place", null, true);
            submitButton.setEnabled(true);

        } else if (selectedTravelMode == null || "Select Travel Mode".equalsIgnoreCase(selectedTravelMode.getTravelMode_Name())) {
            showMessagebox(this, "Please select travel mode", null, true);
            submitButton.setEnabled(true);

        } else if (mDistance.length() == 0 || ".".equals(mDistance)) {
            showMessagebox(this, "Please enter distance", null, true);
            submitButton.setEnabled(true);
        } else if (mDistanceEditResult == 2 && (selectedSFCList != null && selectedSFCList.size() > 0 && !TextUtils.isEmpty(selectedSFCList.get(0).getDistance_Fare_Code())) && (Float.parseFloat(mDistance) > selectedSFCList.get(0).getDistance())) {
            showMessagebox(this, "Entered kilometer is greater than actual kilometer.\n (Actual kilometer is " + selectedSFCList.get(0).getDistance() + ")", null, true);
            submitButton.setEnabled(true);
        } else {
            PLACE_DETAILS_FLAG = false;
            if (ValidateSelectedSFC()) {
                // With circular routes, the leg is written as a new insert together with the legs
                // that GenerateAutomaticCircleRoute adds; otherwise a single leg is inserted.
                if (ifCircularRouteApplicable) {
                    addTravelPlaceWithCircularRoute(false);
                } else {
                    addTravelPlace();
                }
            }
        }

    }

    /**
     * Save counterpart for an edited leg: it runs the same checks on the Save button, then stores
     * the circular route with the update flag set, or calls updateTravelPlace for dcrTravel_Id.
     */
    private synchronized void saveTravelDetails() {
        saveButton.setEnabled(false);
        final String fromPlaceValue = fromPlace.getText().toString();
        final String toPlaceValue = toPlace.getText().toString();

        final String mDistance = distanceValue.getText().toString();
        if ("From place".equalsIgnoreCase(fromPlaceValue)) {
            showMessagebox(this, "Please select from place", null, true);
            saveButton.setEnabled(true);

        } else if ("To place".equalsIgnoreCase(toPlaceValue)) {
            showMessagebox(this, "Please select to place", null, true);
            saveButton.setEnabled(true);

        } else if (selectedTravelMode == null || "Select Travel Mode".equalsIgnoreCase(selectedTravelMode.getTravelMode_Name())) {
            showMessagebox(this, "Please select travel mode", null, true);
            saveButton.setEnabled(true);

        } else if (mDistance.length() == 0 || ".".equals(mDistance)) {
            showMessagebox(this, "Please enter distance", null, true);
            saveButton.setEnabled(true);
        } else if (mDistanceEditResult == 2 && (selectedSFCList != null && selectedSFCList.size() > 0 && !TextUtils.isEmpty(selectedSFCList.get(0).getDistance_Fare_Code())) && (Float.parseFloat(mDistance) > selectedSFCList.get(0).getDistance())) {
            showMessagebox(this, "Entered kilometer is greater than actual kilometer.\n (Actual kilometer is " + selectedSFCList.get(0).getDistance() + ")", null, true);
            saveButton.setEnabled(true);
        } else {
            PLACE_DETAILS_FLAG = false;

            if (ValidateSelectedSFC()) {
                if (ifCircularRouteApplicable) {
                    addTravelPlaceWithCircularRoute(true);
                } else {
                    updateTravelPlace();
                }
            }
        }

    }

}
