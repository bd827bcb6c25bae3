/*
 * Prices the current DCR's travelled places from SFC entries and falls back to distance slabs for
 * places without one. Each place is looked up by route, travel mode, SFC category and DCR date;
 * nonzero amounts are summed and zero-amount places are set aside. Those places are priced by
 * DSlabFareCalcStrategy's five-argument overload, which charges the first matching slab's rate on
 * the whole distance. They go place by place, or, when the sum-distance flag is 1, through
 * summed-distance rows fetched for their travel ids.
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

public class SDSlabFareCalcStrategy implements ISFCFareCalculator {
    List<DCRTravelledPlaces> dcrTravelledPlacesList = new ArrayList<>();
    /**
     * Holds the places whose SFC lookup returned zero, to be priced from distance slabs.
     */
    List<DCRTravelledPlaces> dcrNotCalcTravelledPlacesList = new ArrayList<>();
    List<DCRTravelledPlaces> dcrTravelledPlacesListWithSumDistance = new ArrayList<>();
    private Context mContext;

    @Override
    public final double CalculateSFCFare(FareCalculationDTO fareCalculationDTO) {
        fareCalculationDTO.getIntermediatePlace();
        String entity = fareCalculationDTO.getEntity();
        int sum_distance_needed = fareCalculationDTO.getSum_Distance_Needed();
        // This is set before the loop because GetSFCAmount reads it to build its repository.
        mContext = fareCalculationDTO.getContext();
        double totalFareAmt = 0;
        String dcrDate = fareCalculationDTO.getDcrDate();

        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(mContext);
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
        dcrHeaderRepository.GetDCRTravelledPlacesBasedOnDCRId(PreferenceUtils.getDCRId(mContext));

        for (DCRTravelledPlaces dcrPlaces : dcrTravelledPlacesList) {
            String fromPlace = dcrPlaces.getFrom_Place();
            String toPlace = dcrPlaces.getTo_Place();
            String travelMode = dcrPlaces.getTravel_Mode();
            String categoryName = dcrPlaces.getSFC_Category_Name();

            double fareAmt = GetSFCAmount(fromPlace, toPlace, travelMode, categoryName, dcrDate) + 0;

            // A place counts as priced only when its amount is not exactly zero. Amounts of 50, 0
            // and 0 add 50 and leave two places for slab pricing.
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
                    // Travel ids go to the summed-distance query as strings.
                    dcrTravelIds.add(String.valueOf(dcrPlaces.getDCR_Travel_Id()));
                }

                dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
                    @Override
                    public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlacesWithSumDistance) {
                        dcrTravelledPlacesListWithSumDistance = dcrTravelledPlacesWithSumDistance;
                    }

                    // A failure is ignored, so the loop below uses the field's current contents,
                    // initially an empty list that adds nothing.
                    @Override
                    public void getDCRTravelledPlacesFailureCB(String msg) {
                    }
                });
                dcrHeaderRepository.GetDCRTravelledPlacesWithSumDistance(dcrTravelIds);

                for (DCRTravelledPlaces dcrPlaces : dcrTravelledPlacesListWithSumDistance) {
                    // A fresh DSlabFareCalcStrategy takes its context from the DTO, since its own
                    // mContext starts null. A summed row of 25 km that matches a slab with rate 4
                    // adds 100.
                    totalFareAmt += new DSlabFareCalcStrategy().
                            CalculateSFCFare(fareCalculationDTO, dcrPlaces.getDistance(), dcrPlaces.getTravel_Mode(), entity,
                                    sum_distance_needed);
                }
            } else {
                //if sum distance not needed then just pass one by one places no need to send sum distance
                for (DCRTravelledPlaces dcrPlaces : dcrNotCalcTravelledPlacesList) {
                    // Each set-aside place is priced on its own distance. Two places of 8 km in a
                    // slab of 0 to 10 at rate 2 add 16 each, 32 in total.
                    totalFareAmt += new DSlabFareCalcStrategy().
                            CalculateSFCFare(fareCalculationDTO, dcrPlaces.getDistance(), dcrPlaces.getTravel_Mode(), entity,
                                    sum_distance_needed);
                }
            }
        }

        return totalFareAmt;
    }

    /**
     * Wraps SFCRepository's amount lookup; the caller widens the float result to double.
     */
    private float GetSFCAmount(String from_Place, String to_Place, String travel_Mode, String category_Name, String dcrDate) {
        float fareamt = 0;
        SFCRepository sfcRepository = new SFCRepository(mContext);
        fareamt = sfcRepository.getSFCAmount(from_Place, to_Place, travel_Mode, category_Name, dcrDate);
        return fareamt;
    }
}
