/*
 * Lists standard fare chart (SFC) routes passed in by the launching intent, one card per route.
 * Each card builds a DCRTravelledPlaces record oriented to the requested start place and tagged
 * with the travel id. Tapping a card opens AddTravelDetailsActivity with that record and the
 * modify position. The intent extras must be read in onCreate before the cards are built, because
 * the build step depends on them.
 */
package com.belvotec.pevonia.dcr.header;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.SFC;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.List;

public class SFCDetailsBasedOnPlacesActivity extends RootActivity {

    final Context context = this;
    LinearLayout mContainerView;
    Intent intent;
    List<SFC> sfcList;
    List<DCRTravelledPlaces> dcrTravelledPlacesList;
    String fromPlaceValue = "";
    /**
     * A travel id of -1 means no existing travel entry was passed. The modify position defaults to
     * 0 when the extra is absent.
     */
    int dcrTravelId = -1, modifyPosition = 0;
    DCRTravelledPlaces dcrTravelledPlaces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_sfc_details_based_on_places);

        intent = getIntent();
        if (intent != null) {
            sfcList = (List<SFC>) intent.getSerializableExtra("selectedSFCList");
            dcrTravelledPlacesList = (List<DCRTravelledPlaces>) intent.getSerializableExtra("selectedDCRTravelledPlaces");
            fromPlaceValue = intent.getStringExtra("fromPlaceValue");
            // The launching intent must carry "selectedSFCList", because the card loop iterates
            // over it directly.
            dcrTravelId = intent.getIntExtra("DCRTravelId", -1);
            modifyPosition = intent.getIntExtra("ModifyPosition", modifyPosition);
        }

        showSFCDetailsBasedOnPlaces();

    }

    /**
     * Inflates one activity_sfc_details view per SFC and appends it to the travelledPlaces_layout
     * container in list order.
     */
    private void showSFCDetailsBasedOnPlaces() {

        mContainerView = (LinearLayout) findViewById(R.id.travelledPlaces_layout);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (SFC sfc : sfcList) {
            View addView = inflater.inflate(R.layout.activity_sfc_details, null);
            CardView sfcDetailsCv = (CardView) addView.findViewById(R.id.sfc_details_cv);
            TextView fromPlaceTv = (TextView) addView.findViewById(R.id.from_place);
            TextView toPlaceTv = (TextView) addView.findViewById(R.id.to_place);
            TextView travelModeTv = (TextView) addView.findViewById(R.id.travel_mode);
            TextView distanceTv = (TextView) addView.findViewById(R.id.travel_distance);
            TextView categoryTv = (TextView) addView.findViewById(R.id.category_name);
            TextView regionTv = (TextView) addView.findViewById(R.id.region_name);

            String fromPlace = sfc.getFrom_Place();
            String toPlace = sfc.getTo_Place();
            String travelMode = sfc.getTravel_Mode();
            Float distance = sfc.getDistance();
            String categoryName = sfc.getCategory_Name();

            // A fresh record is made on each pass and handed to handleClick as a parameter. Each
            // card's listener therefore keeps its own record, even though the field is overwritten
            // on the next iteration.
            dcrTravelledPlaces = new DCRTravelledPlaces();


            // Both branches fill the same fields. They differ only in the travel id stored: the
            // passed id, or -1.
            if (dcrTravelId != -1) {
                // Orient the route so it starts at the requested from place
                if (fromPlaceValue != null && fromPlaceValue.length() > 0) {
                    // The match ignores case. For example, with a from place value of "adyar" and
                    // a route from Guindy to Adyar, the names are swapped, so the record runs from
                    // Adyar to Guindy. With no from place value, the route keeps its stored
                    // direction.
                    if (fromPlaceValue.equalsIgnoreCase(fromPlace)) {
                        dcrTravelledPlaces.setFrom_Place(fromPlace);
                        dcrTravelledPlaces.setTo_Place(toPlace);
                    } else {
                        dcrTravelledPlaces.setFrom_Place(toPlace);
                        dcrTravelledPlaces.setTo_Place(fromPlace);
                    }
                } else {
                    dcrTravelledPlaces.setFrom_Place(fromPlace);
                    dcrTravelledPlaces.setTo_Place(toPlace);
                }
                dcrTravelledPlaces.setTravel_Mode(travelMode);
                dcrTravelledPlaces.setDistance(distance);
                dcrTravelledPlaces.setSFC_Category_Name(categoryName);
                dcrTravelledPlaces.setDistance_Fare_Code(sfc.getDistance_Fare_Code());
                // The SFC version is stored as text and parsed here. A non-numeric version string
                // throws NumberFormatException and aborts building the cards.
                dcrTravelledPlaces.setSFC_Version(Integer.parseInt(sfc.getSFC_Version()));
                dcrTravelledPlaces.setSFC_Region_Code(sfc.getRegion_Code());
                dcrTravelledPlaces.setDCR_Travel_Id(dcrTravelId);
            } else {
                if (fromPlaceValue != null && fromPlaceValue.length() > 0) {
                    if (fromPlaceValue.equalsIgnoreCase(fromPlace)) {
                        dcrTravelledPlaces.setFrom_Place(fromPlace);
                        dcrTravelledPlaces.setTo_Place(toPlace);
                    } else {
                        dcrTravelledPlaces.setFrom_Place(toPlace);
                        dcrTravelledPlaces.setTo_Place(fromPlace);
                    }
                } else {
                    dcrTravelledPlaces.setFrom_Place(fromPlace);
                    dcrTravelledPlaces.setTo_Place(toPlace);
                }
                dcrTravelledPlaces.setTravel_Mode(travelMode);
                dcrTravelledPlaces.setDistance(distance);
                dcrTravelledPlaces.setSFC_Category_Name(categoryName);
                dcrTravelledPlaces.setDistance_Fare_Code(sfc.getDistance_Fare_Code());
                dcrTravelledPlaces.setSFC_Version(Integer.parseInt(sfc.getSFC_Version()));
                dcrTravelledPlaces.setSFC_Region_Code(sfc.getRegion_Code());
                dcrTravelledPlaces.setDCR_Travel_Id(-1);
            }

            // The card shows the route as stored in the SFC, not the possibly swapped direction
            // kept in the record.
            fromPlaceTv.setText(fromPlace);
            toPlaceTv.setText(toPlace);
            travelModeTv.setText(travelMode);
            // Float concatenation gives, for example, "12.5KM", with no space before the unit.
            distanceTv.setText(distance + "KM");
            categoryTv.setText(categoryName);
            // Every card shows the same region name, read from preferences, rather than the SFC's
            // own region code.
            regionTv.setText(PreferenceUtils.getRegionName(context));

            sfcDetailsCv.setOnClickListener(handleClick(sfcDetailsCv, dcrTravelledPlaces));

            mContainerView.addView(addView);
        }

    }

    /**
     * The attendance flag is read from this activity's intent at click time and is forwarded only
     * when it is true. The record and the modify position always travel to the next screen.
     */
    View.OnClickListener handleClick(final CardView cardView, final DCRTravelledPlaces dcrTravelledPlaces) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SFCDetailsBasedOnPlacesActivity.this, AddTravelDetailsActivity.class);
                if (getIntent().getBooleanExtra("KEY_ATTENDANCE_TRAVEL", false))
                    i.putExtra("KEY_ATTENDANCE_TRAVEL", true);
                i.putExtra("KEY_OBJECT", dcrTravelledPlaces);
                i.putExtra("MODIFY_POSITION", modifyPosition);
                startActivity(i);
            }
        };
    }

    /**
     * A linear scan that returns the index of the first entry whose travel id matches. For
     * example, ids [5, 9, 9] and travel id 9 give 1. It returns -1 when nothing matches and
     * requires the travelled places list to be non-null.
     */
    public int getTravelPlacePosition(int travelId) {
        for (int i = 0; i <= dcrTravelledPlacesList.size() - 1; i++) {
            if (travelId == dcrTravelledPlacesList.get(i).getDCR_Travel_Id()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // The toolbar's up arrow closes this screen and returns to the previous one.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
