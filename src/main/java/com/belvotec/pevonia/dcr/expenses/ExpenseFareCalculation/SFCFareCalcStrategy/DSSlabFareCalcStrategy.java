/*
 * Totals the fare for the current DCR's travelled places by passing each distance and travel mode
 * to DSlabFareCalcStrategy's five-argument method, falling back to a route-based SFC amount
 * whenever that returns exactly zero. Places for the DCR id in preferences are loaded first. When
 * summed distance is requested, summed rows are loaded into a separate field, and each summed
 * row's fallback adds the route fares of all per-place legs with the same travel mode. Otherwise
 * each place is priced on its own. Returns 0.0 when no places are found.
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

public class DSSlabFareCalcStrategy implements ISFCFareCalculator {

    private Context mContext;


    private List<DFC> dfcList = new ArrayList<>();
    /**
     * Per-place rows, which both branches read; in the summed branch they supply the legs for the
     * fallback lookups.
     */
    private List<DCRTravelledPlaces> dcrTravelledPlacesList = new ArrayList<>();
    /**
     * Summed-distance rows, kept in their own field so loading them does not replace the per-place
     * list.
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
                DSSlabFareCalcStrategy.this.dcrTravelledPlacesList = dcrTravelledPlacesList;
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
                        DSSlabFareCalcStrategy.this.dcrTravelledPlacesListWithSumDistance = dcrTravelledPlacesList;
                    }

                    @Override
                    public void getDCRTravelledPlacesFailureCB(String message) {

                    }
                });

                dcrHeaderRepository.GetDCRTravelledPlacesWithSumDistance(dcrId);


                for (DCRTravelledPlaces dcrTravelledPlaces : dcrTravelledPlacesListWithSumDistance) {
                    distance = dcrTravelledPlaces.getDistance();
                    travelMode = dcrTravelledPlaces.getTravel_Mode();

                    // A new DSlabFareCalcStrategy is created for every row, and only its returned
                    // amount is used here.
                    sdTotal = new DSlabFareCalcStrategy().CalculateSFCFare(fareCalculationDTO, distance, travelMode, entity, isSum_Distance_Needed);

                    // The fallback runs only on an exact 0.0 result; any nonzero slab fare is kept
                    // as it is.
                    if (sdTotal == 0.0) {

                        // Adds the route fare of each per-place leg whose travel mode matches this
                        // summed row, ignoring case; legs of 40 and 25 in that mode add 65.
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

                // Without summed distance, each place gets its own slab fare or, if that is zero,
                // its own route fare.
                for (DCRTravelledPlaces dcrTravelledPlaces : this.dcrTravelledPlacesList) {

                    distance = dcrTravelledPlaces.getDistance();
                    travelMode = dcrTravelledPlaces.getTravel_Mode();

                    sdTotal = new DSlabFareCalcStrategy().CalculateSFCFare(fareCalculationDTO, distance, travelMode, entity, isSum_Distance_Needed);

                    if (sdTotal == 0.0) {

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
     * Uses mContext, which CalculateSFCFare sets from the DTO before any call reaches here.
     */
    private float GetSFCAmount(String fplace, String tplace, String mod, String category, String dcrDate) {

        //Based on fromPlace, toPlace, travel mode, category and DCR date get the SFC fare amount
        SFCRepository SFCRepository = new SFCRepository(mContext);

        return SFCRepository.getSFCAmount(
                fplace,
                tplace,
                mod, category,
                dcrDate
        );



    }


}
