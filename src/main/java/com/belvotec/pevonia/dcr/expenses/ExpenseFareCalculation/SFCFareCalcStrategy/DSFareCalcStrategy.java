/*
 * Prices the current DCR's travelled places by trying the distance-based fare first and falling
 * back to a route-based SFC amount when that yields exactly zero. Travelled places for the DCR id
 * in preferences are loaded into one field. When summed distance is requested, summed rows are
 * loaded into a second field, so the per-place list stays available for the fallback. Each
 * distance and travel mode is priced by a fresh DFareCalcStrategy's five-argument method, and a
 * zero result triggers lookups through GetSFCAmount. All row totals are added up, and 0.0 is
 * returned when no places are found.
 */
package com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.SFCFareCalcStrategy;

import android.content.Context;

import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.SFCRepository;
import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.ISFCFareCalculator;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.DFC;
import com.belvotec.pevonia.models.FareCalculationDTO;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class DSFareCalcStrategy implements ISFCFareCalculator {

    private Context mContext;

    private List<DFC> dfcList = new ArrayList<>();
    /**
     * Per-place rows for the DCR; the summed-distance fallback also reads this list to find legs
     * with a matching travel mode.
     */
    private List<DCRTravelledPlaces> dcrTravelledPlacesList = new ArrayList<>();
    /**
     * Summed-distance rows, kept apart from the per-place list so both can be used in the same
     * pass.
     */
    private List<DCRTravelledPlaces> dcrTravelledPlacesListWithSumDistance = new ArrayList<>();

    @Override
    public final double CalculateSFCFare(FareCalculationDTO fareCalculationDTO) {
        float distance;
        double dTotal = 0.0, sdTotal = 0.0;
        String travelMode;
        String place = fareCalculationDTO.getIntermediatePlace();
        String entity = fareCalculationDTO.getEntity();
        int isSum_Distance_Needed = fareCalculationDTO.getSum_Distance_Needed();
        String dcrDate = fareCalculationDTO.getDcrDate();
        mContext = fareCalculationDTO.getContext();


        //Get the DCR travelled Place List for a particular DCRId
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(mContext);
        // The size check below depends on this callback having run before the repository call
        // returns. On failure an IllegalStateException is thrown.
        dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlacesList) {
                DSFareCalcStrategy.this.dcrTravelledPlacesList = dcrTravelledPlacesList;
            }

            @Override
            public void getDCRTravelledPlacesFailureCB(String message) {
                throw new IllegalStateException(message);
            }
        });

        int dcrId = PreferenceUtils.getDCRId(mContext);
        dcrHeaderRepository.GetDCRTravelledPlacesBasedOnDCRId(dcrId);

        if (dcrTravelledPlacesList != null && dcrTravelledPlacesList.size() > 0) {
            if (isSum_Distance_Needed == 1) {

                //Get the summed up distance and calculate the fare with it
                dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
                    @Override
                    public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlacesList) {
                        DSFareCalcStrategy.this.dcrTravelledPlacesListWithSumDistance = dcrTravelledPlacesList;
                    }

                    @Override
                    public void getDCRTravelledPlacesFailureCB(String message) {

                    }
                });
                dcrHeaderRepository.GetDCRTravelledPlacesWithSumDistance(dcrId);


                for (DCRTravelledPlaces dcrTravelledPlaces : dcrTravelledPlacesListWithSumDistance) {
                    distance = dcrTravelledPlaces.getDistance();
                    travelMode = dcrTravelledPlaces.getTravel_Mode();

                    // A fresh instance is created for each row; its five-argument method takes its
                    // context from the DTO.
                    sdTotal = new DFareCalcStrategy().CalculateSFCFare(fareCalculationDTO, distance, travelMode, entity, isSum_Distance_Needed);

                    // Exactly zero means no rate rows came back or no row's range covered the
                    // distance.
                    if (sdTotal == 0.0) {

                        // The fallback adds the route fare of every per-place leg whose travel
                        // mode matches this summed row, ignoring case; two bus legs of 50 and 70
                        // add 120 to the bus row.
                        for (DCRTravelledPlaces places : this.dcrTravelledPlacesList) {
                            if (places.getTravel_Mode().equalsIgnoreCase(dcrTravelledPlaces.getTravel_Mode())) {
                                float famount = GetSFCAmount(
                                        places.getFrom_Place(),
                                        places.getTo_Place(),
                                        places.getTravel_Mode(),
                                        places.getSFC_Category_Name()
                                        , dcrDate
                                );

                                sdTotal += famount;

                            }
                        }

                    }
                    dTotal = dTotal + sdTotal;

                }
            }

            else {
                //If sum distance is not needed. Then, find the fare for each places (for loop)
                for (DCRTravelledPlaces dcrTravelledPlaces : this.dcrTravelledPlacesList) {
                    distance = dcrTravelledPlaces.getDistance();
                    travelMode = dcrTravelledPlaces.getTravel_Mode();

                    sdTotal = new DFareCalcStrategy().CalculateSFCFare(fareCalculationDTO, distance, travelMode, entity, isSum_Distance_Needed);

                    if (sdTotal == 0.0) {

                        // Without summed distance, the fallback prices only this place's own
                        // route.
                        float famount = GetSFCAmount(
                                dcrTravelledPlaces.getFrom_Place(),
                                dcrTravelledPlaces.getTo_Place(),
                                dcrTravelledPlaces.getTravel_Mode(),
                                dcrTravelledPlaces.getSFC_Category_Name()
                                , dcrDate
                        );

                        sdTotal += famount;
                    }

                    dTotal = dTotal + sdTotal;
                }
            }


        }

        return dTotal;
    }

    /**
     * Reads mContext, so it only works after CalculateSFCFare has set the field from the DTO.
     */
    private float GetSFCAmount(String fplace,String tplace, String mod,String category,String dcrDate) {

        //Based on fromPlace, toPlace, travel mode, category and DCR date get the SFC fare amount
        SFCRepository SFCRepository = new SFCRepository(mContext);
        float sfcFareAmount = SFCRepository.getSFCAmount(
                fplace,
                tplace,
                mod,category,
                dcrDate
        );

        return sfcFareAmount;

    }



}
