/*
 * Lists the travelled places of the current tour plan entry as inflated rows, each with remove and
 * modify actions, and checks the route before the user can leave the screen. onCreate loads the
 * header and sets an office or field subtitle from the TP_SFC_ATTENDANCE_OBJ extra. It then loads
 * the places into tpsfcList through a repository callback, checks whether intermediate routes
 * apply, and only then draws the rows, so the callback must have filled tpsfcList by the time
 * getTPSFCDetails returns. Back, home and done all run handleSfcValidation, which reloads the
 * places, validates them and, on success, opens the attendance or field entry screen depending on
 * the same extra.
 */
package com.belvotec.pevonia.tourplanner.activity;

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
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class TPTravelModify extends RootActivity {
    private static final LogTracer LOG_TRACER = LogTracer.instance(TPTravelModify.class);

    /**
     * Holds one inflated row per listed place; its child count tells the add action whether any
     * place is shown, so rows are removed from it only after a delete succeeds.
     */
    LinearLayout mContainerView;
    /**
     * The activity itself, kept so the anonymous listeners and dialog callbacks can show toasts.
     */
    final Context context = this;

    TPHeader tpHeader;
    List<TPSFC> tpsfcList;
    TourPlannerRepository mTourPlannerRepository;

    int TPId;
    String TP_Date;
    /**
     * Set once in onCreate; when true the add action is allowed even if places are already listed.
     */
    boolean ifIntermediateRoute = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_tpsfc_list);
        try {
            mTourPlannerRepository = new TourPlannerRepository(this);
            tpHeader = mTourPlannerRepository.getCurrentTPObj(this);

            getSupportActionBar().setTitle("Travelled Places");
            // The extra is false when absent, so a missing flag is treated as the field case here
            // and in every later check of it.
            if (getIntent().getBooleanExtra("TP_SFC_ATTENDANCE_OBJ", false)) {
                getSupportActionBar().setSubtitle("PR Office | " + getTpDisplayFormat(tpHeader.getTP_Date()));
            } else {
                getSupportActionBar().setSubtitle("PR Field | " + getTpDisplayFormat(tpHeader.getTP_Date()));
            }
            // The list must be loaded before the rows are drawn, because showTravelledPlacesLayout
            // iterates tpsfcList.
            getTPSFCDetails();
            checkIfIntermediateApplied();
            showTravelledPlacesLayout();
        }catch(Exception ex){
            LOG_TRACER.e("TPTravelModify", "onCreate","","","Error : " + Log.getStackTraceString(ex).toString(), this);
        }
    }
    /**
     * Returns an empty string when no display format is configured; otherwise it converts a date
     * stored as yyyy-MM-dd into the configured format.
     */
    public String getTpDisplayFormat(String date) {
        ConfigSettingsUtil mConfigSettingsUtil = new ConfigSettingsUtil(this);
        String dateDisplayFormat = mConfigSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        String formattedDate = "";
        if (!TextUtils.isEmpty(dateDisplayFormat)) {
            formattedDate = DateHelper.getDisplayFormatFromConfig(date, "yyyy-MM-dd", dateDisplayFormat);
        }
        return formattedDate;
    }

    /**
     * The callback is set before the request so the result is written to this screen's tpsfcList;
     * on failure the list keeps its previous value and a toast is shown.
     */
    private void getTPSFCDetails() {
        mTourPlannerRepository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
            @Override
            public void GetTpSFCSuccessCB(List<TPSFC> mlist) {
                tpsfcList = mlist;
            }

            @Override
            public void GetTpSFCFailureCB(String errorMsg) {
                Toast.makeText(getApplicationContext(),"problem in getting TPSFC details", Toast.LENGTH_SHORT).show();
                Log.d(TAG, errorMsg);
            }
        });
        mTourPlannerRepository.getTPSFCDetailsBasedOnTPId(tpHeader.getTP_Entry_Id());
    }

    private void checkIfIntermediateApplied() {
        // An empty list is enough here because only intermediateValidationApplicable is asked,
        // which works from the entry id and the context.
        TPSFCValidtion mTpSFCValidtion = new TPSFCValidtion(new ArrayList<TPSFC>(), context, tpHeader.getTP_Entry_Id());
        ifIntermediateRoute = mTpSFCValidtion.intermediateValidationApplicable();
    }

    private void showTravelledPlacesLayout() {
        mContainerView = (LinearLayout) findViewById(R.id.sfc_details_layout);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One row is inflated per place in list order, so row order matches the indices that
        // getTravelPlacePosition returns.
        for (TPSFC mTpSFC : tpsfcList) {
            View rowView = inflater.inflate(R.layout.activity_tpsfc_details, null);

            List<CardView> mCardView = new ArrayList<CardView>();

            CardView travelCardView = (CardView) rowView.findViewById(R.id.travel_cv1);
            TextView fromPlace = (TextView) rowView.findViewById(R.id.from_place);
            TextView toPlace = (TextView) rowView.findViewById(R.id.to_place);
            TextView travelMode = (TextView) rowView.findViewById(R.id.travel_mode);
            Button removeButton = (Button) rowView.findViewById(R.id.travelledPlaces_remove);
            Button modifyButton = (Button) rowView.findViewById(R.id.travelledPlaces_modify);

            String fromPlaceValue = mTpSFC.getFrom_Place();
            String toPlaceValue = mTpSFC.getTo_Place();
            String travelModeValue = mTpSFC.getTravel_Mode();
            int travelId = mTpSFC.getTP_SFC_Id();

            fromPlace.setText(fromPlaceValue);
            toPlace.setText(toPlaceValue);
            travelMode.setText(travelModeValue);
            removeButton.setText("REMOVE");
            modifyButton.setText("MODIFY");
            // Each listener captures its own place and row, so a click acts on that row alone.
            modifyButton.setOnClickListener(handleModifyClick(modifyButton, mTpSFC));
            removeButton.setOnClickListener(handleRemoveClick(removeButton, travelCardView, travelId, mTpSFC.getTP_Entry_Id(), rowView));
            mContainerView.addView(rowView);
        }
    }

    /**
     * Asks for confirmation. On YES it sets the header callback and then deletes the place by
     * travelId, and the row is taken off the screen only in the success callback, so a failed
     * delete leaves it visible.
     */
    View.OnClickListener handleRemoveClick(final Button btn, final CardView mCardView, final int travelId, int tpId, final View rowView) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TPTravelModify.this);
                builder.setMessage("Do you want to remove?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback is set before the delete so the result of this delete
                        // removes this row's view.
                        mTourPlannerRepository.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {
                            @Override
                            public void InsertOrUpdateTPHeaderSuccessCB(int tpId) {
                                mContainerView.removeView(rowView);
                                Toast.makeText(context, "Travel Place removed successfully.", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void InsertOrUpdateTPHeaderFailureCB(String errorMessage) {
                                Toast.makeText(context, "problem in travel places remove.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        mTourPlannerRepository.deleteTPTravelPlace(travelId);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideAlertDialog();
                    }
                });
                // Cancel closes the screen directly, without running handleSfcValidation.
                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.show();
            }
        };
    }

    /**
     * Opens the place editor with the chosen place and its index in tpsfcList, forwards the office
     * flag only when it is set, and closes this screen.
     */
    View.OnClickListener handleModifyClick(final Button btn, final TPSFC mTpSFC) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TravelModify", "TravelModifyClick");
                Log.d("TravelModify", mTpSFC.getTP_SFC_Id() + "");
                Intent mIntent = new Intent(TPTravelModify.this, AddTPPlaceDetailsActivity.class);
                if (getIntent().getBooleanExtra("TP_SFC_ATTENDANCE_OBJ", false)) {
                    mIntent.putExtra("TP_SFC_ATTENDANCE_OBJ", true);
                }
                mIntent.putExtra("KEY_TP_SFC_OBJ", mTpSFC);
                // The index is -1 if the id is no longer in tpsfcList.
                mIntent.putExtra("MODIFY_POSITION", getTravelPlacePosition(mTpSFC.getTP_SFC_Id()));
                startActivity(mIntent);
                finish();
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_travel_modify, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                handleSfcValidation();
                return true;
            case R.id.add:
                // Adding is allowed when no rows are shown or intermediate routes apply; for
                // example, with one row shown and intermediate routes not applicable, only the
                // toast appears and the item is reported as unhandled.
                if (mContainerView.getChildCount() == 0 || ifIntermediateRoute) {
                    Intent mIntent = new Intent(this, AddTPPlaceDetailsActivity.class);
                    if (getIntent().getBooleanExtra("TP_SFC_ATTENDANCE_OBJ", false)) {
                        mIntent.putExtra("TP_SFC_ATTENDANCE_OBJ", true);
                    }
                    startActivity(mIntent);
                    finish();
                    return true;
                } else {
                    Toast.makeText(context, "Intermediate Route is not applied for selected work category. Hence Cannot add Route.", Toast.LENGTH_SHORT).show();
                    return false;
                }

            case R.id.done:
                handleSfcValidation();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        handleSfcValidation();
    }

    /**
     * Reloads the places first so validation sees the stored list after any removals, then maps
     * the validation code to a message. A code not listed here, such as 0 or -4, does nothing and
     * the user stays on this screen.
     */
    void handleSfcValidation() {
        getTPSFCDetails();
        final TPSFCValidtion mTpSFCValidtion = new TPSFCValidtion(tpsfcList, this, tpHeader.getTP_Entry_Id());
        int mValidationResult = mTpSFCValidtion.validate();
        if (mValidationResult == -6) {
            showMessagebox(this, "Your selected SFC has been expired.", null, true);
        } else if (mValidationResult == -5) {
            showMessagebox(this, "You have entered more than one same travelled Places. Please remove one. ", null, true);
        } else if (mValidationResult == -3) {
            showMessagebox(this, "Your entered From Place and pre to place not matched. Please correct and proceed. ", null, true);
        } else if (mValidationResult == -2) {
            showMessagebox(this, "Your entered route is not available in your SFC master. ", null, true);
        } else if (mValidationResult == -1) {
            showMessagebox(this, "Your selected work category is HQ. Hence you entered only one travelled places.", null, true);
        } else if (mValidationResult == 1) {
            // Only a result of 1 leaves the screen: office entries go to attendance entry, field
            // entries to RCPA entry.
            if (getIntent().getBooleanExtra("TP_SFC_ATTENDANCE_OBJ", false)) {
                Intent mIntent = new Intent(this, TPAttendanceEntryActivity.class);
                startActivity(mIntent);
                finish();
            } else {
                Intent mIntent = new Intent(this, TPFieldRCPAEntryActivity.class);
                startActivity(mIntent);
                finish();
            }
        }
    }

    /**
     * Linear search for the first place with this TP_SFC_Id; for places with ids 7 and 9, id 9
     * gives 1 and id 4 gives -1.
     */
    public int getTravelPlacePosition(int travelPlaceId) {
        int position = -1;
        for (int i = 0; i <= tpsfcList.size() - 1; i++) {
            if (travelPlaceId == (tpsfcList.get(i).getTP_SFC_Id())) {
                position = i;
                break;
            }
        }
        return position;
    }
}
