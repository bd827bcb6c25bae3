/*
 * Lists the SFC routes handed over by the previous screen as cards and forwards the one the user
 * taps to AddTPPlaceDetailsActivity. onCreate reads the route list, a starting place, an existing
 * TP SFC id and a modify position from the intent. showSFCDetailsBasedOnPlaces then inflates one
 * card per route and builds a TPSFC for it, oriented so its from place matches the starting place.
 * Each card's listener carries its own TPSFC, and tapping one starts the next screen and closes
 * this one.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.models.SFC;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.List;

public class TPSFCDetailsBasedOnPlacesActivity extends RootActivity {
    private static final LogTracer LOG_TRACER = LogTracer.instance(TPSFCDetailsBasedOnPlacesActivity.class);
    final Context context = this;
    Intent intent;
    LinearLayout mContainerView;
    List<SFC> sfcList;
    TPSFC tpSFC;
    List<TPSFC> tpsfcList;
    /**
     * Place the route should start from; it is compared, ignoring case, with each SFC's from
     * place.
     */
    String fromPlaceValue = "";
    /**
     * Copied into each built TPSFC as its TP_SFC_Id; -1 is the default when the extra is absent.
     */
    int tpSFCId = -1;
    /**
     * Forwarded unchanged as MODIFY_POSITION to the next screen; 0 when the extra is absent.
     */
    int modifyPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_sfc_details_based_on_places);
        try {
            intent = getIntent();
            if (intent != null) {
                sfcList = (List<SFC>) intent.getSerializableExtra("selectedSFCList");
                fromPlaceValue = intent.getStringExtra("fromPlaceValue");
                tpSFCId = intent.getIntExtra("TPSFCId", -1);
                modifyPosition = intent.getIntExtra("ModifyPosition", 0);
            }
            // Runs even when no intent was read; a failure while building cards is caught below
            // and logged, and cards added before it stay on screen.
            showSFCDetailsBasedOnPlaces();
        }catch (Exception e)
        {
            LOG_TRACER.e("TPSFCDetailsBasedOnPlacesActivity","onCreate","","","Error : "+Log.getStackTraceString(e).toString(),this);
        }
    }

    private void showSFCDetailsBasedOnPlaces() {

        mContainerView = (LinearLayout) findViewById(R.id.travelledPlaces_layout);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (SFC sfc : sfcList) {

            // Inflated without a parent, so the card is attached only by the addView at the end of
            // the loop.
            View addView = mInflater.inflate(R.layout.activity_sfc_details, null);
            CardView cardView = (CardView) addView.findViewById(R.id.sfc_details_cv);
            TextView mFromPlace = (TextView) addView.findViewById(R.id.from_place);
            TextView mToPlace = (TextView) addView.findViewById(R.id.to_place);
            TextView mTravelMode = (TextView) addView.findViewById(R.id.travel_mode);
            TextView mDistance = (TextView) addView.findViewById(R.id.travel_distance);
            TextView mCategoryName = (TextView) addView.findViewById(R.id.category_name);
            TextView mRegionName = (TextView) addView.findViewById(R.id.region_name);
            // Distance is stored in the TPSFC but not shown on the card.
            mDistance.setVisibility(View.GONE);

            String fromPlace = sfc.getFrom_Place();
            String toPlace = sfc.getTo_Place();
            String travelMode = sfc.getTravel_Mode();
            Float distance = sfc.getDistance();
            String categoryName = sfc.getCategory_Name();

            tpSFC = new TPSFC();
            // Both branches build the same TPSFC and differ only in TP_SFC_Id, which is tpSFCId
            // when one was passed and -1 otherwise.
            if (tpSFCId != -1) {
                // If fromPlaceValue equals the route's from place ignoring case, the route is kept
                // as it is; otherwise its ends are swapped. For a route X to Y, a value of x keeps
                // X to Y, a value of Y gives Y to X, and a null or empty value keeps X to Y.
                if (fromPlaceValue != null && fromPlaceValue.length() > 0) {
                    if (fromPlaceValue.equalsIgnoreCase(fromPlace))
                    {
                        tpSFC.setFrom_Place(fromPlace);
                        tpSFC.setTo_Place(toPlace);
                    }
                    else
                    {
                        tpSFC.setFrom_Place(toPlace);
                        tpSFC.setTo_Place(fromPlace);
                    }
                }
                else
                {
                    tpSFC.setFrom_Place(fromPlace);
                    tpSFC.setTo_Place(toPlace);
                }
                tpSFC.setTravel_Mode(travelMode);
                tpSFC.setDistance(distance);
                tpSFC.setSFC_Category_Name(categoryName);
                tpSFC.setDistance_Fare_Code(sfc.getDistance_Fare_Code());
                // SFC_Version is held as text; a value that is not a whole number throws here and
                // stops the loop.
                tpSFC.setSFC_Version(Integer.parseInt(sfc.getSFC_Version()));
                tpSFC.setSFC_Region_Code(sfc.getRegion_Code());
                tpSFC.setTP_SFC_Id(tpSFCId);
            } else {

                if (fromPlaceValue != null && fromPlaceValue.length() > 0) {
                    if (fromPlaceValue.equalsIgnoreCase(fromPlace)) {
                        tpSFC.setFrom_Place(fromPlace);
                        tpSFC.setTo_Place(toPlace);
                    } else {
                        tpSFC.setFrom_Place(toPlace);
                        tpSFC.setTo_Place(fromPlace);
                    }
                } else {
                    tpSFC.setFrom_Place(fromPlace);
                    tpSFC.setTo_Place(toPlace);
                }
                tpSFC.setTravel_Mode(travelMode);
                tpSFC.setDistance(distance);
                tpSFC.setSFC_Category_Name(categoryName);
                tpSFC.setDistance_Fare_Code(sfc.getDistance_Fare_Code());
                tpSFC.setSFC_Version(Integer.parseInt(sfc.getSFC_Version()));
                tpSFC.setSFC_Region_Code(sfc.getRegion_Code());
                tpSFC.setTP_SFC_Id(-1);
            }
            // The card shows the route as stored in the SFC, not in the possibly swapped TPSFC
            // order.
            mFromPlace.setText(fromPlace);
            mToPlace.setText(toPlace);
            mTravelMode.setText(travelMode);
            mCategoryName.setText(categoryName);
            // Every card shows the same region name, read from preferences, rather than the SFC's
            // region code.
            mRegionName.setText(PreferenceUtils.getRegionName(context));
            // tpSFC is reassigned on each pass, so the current object is passed in and captured by
            // the listener; reading the field at click time would give the last card's TPSFC.
            cardView.setOnClickListener(handleClick(cardView, tpSFC));
            mContainerView.addView(addView);
        }
    }

    View.OnClickListener handleClick(final CardView cardView, final TPSFC tpsfc) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent tpPlaceDetailsIntent = new Intent(TPSFCDetailsBasedOnPlacesActivity.this, AddTPPlaceDetailsActivity.class);
                // The attendance flag is forwarded only when this screen received it as true.
                if(getIntent().getBooleanExtra("TP_SFC_ATTENDANCE_OBJ",false))
                    tpPlaceDetailsIntent.putExtra("TP_SFC_ATTENDANCE_OBJ",true);
                tpPlaceDetailsIntent.putExtra("KEY_TP_SFC_OBJ", tpsfc);
                tpPlaceDetailsIntent.putExtra("MODIFY_POSITION", modifyPosition);
                startActivity(tpPlaceDetailsIntent);
                // Finishing here removes this list from the back stack, so going back from the
                // details screen does not return to it.
                finish();
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }
}
