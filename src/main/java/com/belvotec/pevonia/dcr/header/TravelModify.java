package com.belvotec.pevonia.dcr.header;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.dcr.header.sfcValidation.SFCValidtion;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the travelled places of the current DCR with remove and modify, like TPTravelModify does
 * for a tour plan. KEY_ATTENDANCE_TRAVEL selects the office flow. Leaving runs the SFC validation
 * and returns to FieldRCPA or AttendanceActivity.
 */
public class TravelModify extends RootActivity {

    final Context context = this;
    LinearLayout mContainerView;
    List<DCRTravelledPlaces> travelledPlacesList = new ArrayList<>();
    DCRHeaderRepository dcrHeaderRepository;
    boolean isAttendanceTravel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_tpsfc_list);
        setActionBarTitle("Travelled Places");
        isAttendanceTravel = getIntent().getBooleanExtra("KEY_ATTENDANCE_TRAVEL", false);
        dcrHeaderRepository = new DCRHeaderRepository(this);
        getTravelledPlaces();
        showTravelledPlacesLayout();
    }

    private void getTravelledPlaces() {
        dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlaces) {
                travelledPlacesList = dcrTravelledPlaces;
            }

            @Override
            public void getDCRTravelledPlacesFailureCB(String message) {
                Toast.makeText(context, "problem in getting travelled places", Toast.LENGTH_SHORT).show();
            }
        });
        dcrHeaderRepository.GetDCRTravelledPlacesBasedOnDCRId(PreferenceUtils.getDCRId(this));
    }

    private void showTravelledPlacesLayout() {
        mContainerView = (LinearLayout) findViewById(R.id.sfc_details_layout);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int position = 0; position < travelledPlacesList.size(); position++) {
            final DCRTravelledPlaces travelledPlace = travelledPlacesList.get(position);
            final int modifyPosition = position;
            final View rowView = inflater.inflate(R.layout.activity_tpsfc_details, null);
            ((TextView) rowView.findViewById(R.id.from_place)).setText(travelledPlace.getFrom_Place());
            ((TextView) rowView.findViewById(R.id.to_place)).setText(travelledPlace.getTo_Place());
            ((TextView) rowView.findViewById(R.id.travel_mode)).setText(travelledPlace.getTravel_Mode());
            Button removeButton = (Button) rowView.findViewById(R.id.travelledPlaces_remove);
            Button modifyButton = (Button) rowView.findViewById(R.id.travelledPlaces_modify);
            removeButton.setText("REMOVE");
            modifyButton.setText("MODIFY");
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TravelModify.this);
                    builder.setMessage("Do you want to remove?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dcrHeaderRepository.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
                                @Override
                                public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int result) {
                                    mContainerView.removeView(rowView);
                                    Toast.makeText(context, "Travel Place removed successfully.", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void getDCRInsertOrUpDateDCRHeaderFailureCB(String message) {
                                    Toast.makeText(context, "problem in travel places remove.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            dcrHeaderRepository.DeleteDCRTravelPlace(travelledPlace.getDCR_Travel_Id());
                        }
                    });
                    builder.setNegativeButton("NO", null);
                    builder.show();
                }
            });
            modifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TravelModify.this, AddTravelDetailsActivity.class);
                    intent.putExtra("KEY_ATTENDANCE_TRAVEL", isAttendanceTravel);
                    intent.putExtra("KEY_OBJECT", travelledPlace);
                    intent.putExtra("MODIFY_POSITION", modifyPosition);
                    startActivity(intent);
                    finish();
                }
            });
            mContainerView.addView(rowView);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_travel_modify, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add:
                // A first route can always be added; more routes need intermediate places.
                if (mContainerView.getChildCount() == 0 || new SFCValidtion(new ArrayList<DCRTravelledPlaces>(), this, PreferenceUtils.getDCRId(this)).intermediateValidationApplicable()) {
                    Intent intent = new Intent(this, AddTravelDetailsActivity.class);
                    intent.putExtra("KEY_ATTENDANCE_TRAVEL", isAttendanceTravel);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(context, "Intermediate Route is not applied for selected work category. Hence Cannot add Route.", Toast.LENGTH_SHORT).show();
                }
                return true;
            case android.R.id.home:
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

    void handleSfcValidation() {
        // Reloaded so that removals made here are validated.
        getTravelledPlaces();
        int result = new SFCValidtion(travelledPlacesList, this, PreferenceUtils.getDCRId(this)).validate();
        if (result == -6) {
            showMessagebox(this, "Your selected SFC has been expired.", null, true);
        } else if (result == -5) {
            showMessagebox(this, "You have entered more than one same travelled Places. Please remove one. ", null, true);
        } else if (result == -4) {
            showMessagebox(this, "Your entered route is not a circular route. Please correct and proceed. ", null, true);
        } else if (result == -3) {
            showMessagebox(this, "Your entered From Place and pre to place not matched. Please correct and proceed. ", null, true);
        } else if (result == -2) {
            showMessagebox(this, "Your entered route is not available in your SFC master. ", null, true);
        } else if (result == -1) {
            showMessagebox(this, "Your selected work category is HQ. Hence you entered only one travelled places.", null, true);
        } else {
            if (isAttendanceTravel) {
                AddTravelDetailsActivity.gotoAttendanceActivity(getApplicationContext());
            } else {
                AddTravelDetailsActivity.gotoFieldRCPAActivity(getApplicationContext());
            }
            finish();
        }
    }
}
