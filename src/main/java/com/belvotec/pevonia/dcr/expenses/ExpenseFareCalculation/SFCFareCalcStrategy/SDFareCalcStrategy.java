/*
 * Prices the current DCR's travelled places from SFC entries, with a distance-based fallback. Each
 * place is looked up by from place, to place, travel mode, SFC category and DCR date; nonzero
 * amounts are summed and places with a zero amount are set aside. The set-aside places are priced
 * by DFareCalcStrategy's five-argument CalculateSFCFare. They go one by one on their own distance,
 * or, when the sum-distance flag is 1, through summed-distance rows fetched for their travel ids.
 * The fetched lists and mContext are instance fields filled during the call.
 */
package com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.SFCFareCalcStrategy;

import android.content.Context;

import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.SFCRepository;
import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.ISFCFareCalculator;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.FareCalculationDTO;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class SDFareCalcStrategy implements ISFCFareCalculator {

    List<DCRTravelledPlaces> dcrTravelledPlacesList = new ArrayList<>();
    List<DCRTravelledPlaces> dcrTravelledPlacesListWithSumDistance = new ArrayList<>();
    /**
     * Holds the places whose SFC lookup returned zero, waiting for distance-based pricing.
     */
    List<DCRTravelledPlaces> dcrNotCalcTravelledPlacesList = new ArrayList<>();
    private Context mContext;

    @Override
    public final double CalculateSFCFare(FareCalculationDTO fareCalculationDTO) {
        fareCalculationDTO.getIntermediatePlace();
        String entity = fareCalculationDTO.getEntity();
        int sum_distance_needed = fareCalculationDTO.getSum_Distance_Needed();
        String dcrDate = fareCalculationDTO.getDcrDate();
        double totalFareAmt = 0;
        // This must be set before the loop, because GetSFCAmount builds its repository from this
        // field.
        mContext = fareCalculationDTO.getContext();

        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(mContext);
        final int dcrId = PreferenceUtils.getDCRId(mContext);
        dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlaces) {
                dcrTravelledPlacesList = dcrTravelledPlaces;
            }

            @Override
            public void getDCRTravelledPlacesFailureCB(String msg) {
                throw new IllegalStateException(msg);
            }
        });
        // The list is read right after this call, and a result that arrives later is not seen. On
        // failure an IllegalStateException is thrown.
        dcrHeaderRepository.GetDCRTravelledPlacesBasedOnDCRId(dcrId);

        for (DCRTravelledPlaces dcrPlaces : dcrTravelledPlacesList) {
            String fromPlace = dcrPlaces.getFrom_Place();
            String toPlace = dcrPlaces.getTo_Place();
            String travelMode = dcrPlaces.getTravel_Mode();
            String categoryName = dcrPlaces.getSFC_Category_Name();

            double fareAmt = GetSFCAmount(fromPlace, toPlace, travelMode, categoryName, dcrDate) + 0;

            // Only an amount of exactly zero sends a place to the fallback. For example, amounts
            // of 120, 0 and 80 add 200 here and leave the middle place for distance pricing.
            if (fareAmt == 0 || fareAmt == 0.0) {
                dcrNotCalcTravelledPlacesList.add(dcrPlaces);
            } else
                totalFareAmt += fareAmt;
        }

        //if fare calculation is not there then from dfc need to calculate
        if (dcrNotCalcTravelledPlacesList != null && dcrNotCalcTravelledPlacesList.size() > 0) {
            //if sum distance is 1 then need to send sum distance to table
            if (sum_distance_needed == 1) {
                List<String> dcrTravelIds = new ArrayList<>();
                for (DCRTravelledPlaces dcrPlaces : dcrNotCalcTravelledPlacesList) {
                    // Travel ids are passed to the summed-distance query as strings.
                    dcrTravelIds.add(String.valueOf(dcrPlaces.getDCR_Travel_Id()));
                }
                dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
                    @Override
                    public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlacesWithSumDistance) {
                        dcrTravelledPlacesListWithSumDistance = dcrTravelledPlacesWithSumDistance;
                    }

                    // A failed summed-distance fetch is ignored, so the loop below runs over
                    // whatever list the field already holds, initially an empty one.
                    @Override
                    public void getDCRTravelledPlacesFailureCB(String msg) {
                    }
                });
                // Summed-distance rows are requested for those places, and each returned row is
                // priced once on the distance it carries.
                dcrHeaderRepository.GetDCRTravelledPlacesWithSumDistance(dcrTravelIds);

                // A new DFareCalcStrategy is built for each row and given that row's distance and
                // travel mode.
                for (DCRTravelledPlaces dcrPlaces : dcrTravelledPlacesListWithSumDistance) {
                    totalFareAmt += new DFareCalcStrategy().
                            CalculateSFCFare(fareCalculationDTO, dcrPlaces.getDistance(), dcrPlaces.getTravel_Mode(), entity,
                                    sum_distance_needed);
                }
            } else {
                // Without the flag, each set-aside place is priced on its own recorded distance.
                for (DCRTravelledPlaces dcrPlaces : dcrNotCalcTravelledPlacesList) {
                    totalFareAmt += new DFareCalcStrategy().
                            CalculateSFCFare(fareCalculationDTO, dcrPlaces.getDistance(), dcrPlaces.getTravel_Mode(), entity,
                                    sum_distance_needed);
                }
            }
        }

        return totalFareAmt;
    }

    /**
     * Returns SFCRepository's amount for the route, mode, category and date as a float, using
     * mContext, which the caller sets first.
     */
    private float GetSFCAmount(String from_Place, String to_Place, String travel_Mode, String category_Name, String dcrDate) {
        float fareamt = 0;
        SFCRepository sfcRepository = new SFCRepository(mContext);
        fareamt = sfcRepository.getSFCAmount(from_Place, to_Place, travel_Mode, category_Name, dcrDate);
        return fareamt;
    }
}
