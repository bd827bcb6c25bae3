/*
 * Prices the current DCR's travel against distance slabs. CalculateSFCFare(dto) reads the DCR id
 * from preferences and fetches that DCR's travelled places into a field through a repository
 * callback. When the sum-distance flag is 1, it fetches summed-distance rows and prices those
 * instead. Each row's distance and travel mode go to the five-argument overload, which fetches
 * slabs for the entity, mode and DCR date and charges the first matching slab's rate on the whole
 * distance. Both methods share the list fields and mContext, so an instance keeps state between
 * calls.
 */
package com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.SFCFareCalcStrategy;

import android.content.Context;

import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DFCRepository;
import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.ISFCFareCalculator;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.DFC;
import com.belvotec.pevonia.models.FareCalculationDTO;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class DSlabFareCalcStrategy implements ISFCFareCalculator {
    /**
     * Holds the slabs from the most recent fetch. It is replaced on success, emptied on failure,
     * and read only by the overload.
     */
    private List<DFC> dfcList = new ArrayList<>();
    private List<DCRTravelledPlaces> dcrTravelledPlacesList = new ArrayList<>();
    /**
     * Holds the summed-distance rows. Its failure callback does nothing, so a failed fetch leaves
     * the rows from an earlier call, or the initial empty list.
     */
    private List<DCRTravelledPlaces> dcrTravelledPlacesListWithSumDistance = new ArrayList<>();
    /**
     * The entry method sets this on every call; the overload fills it only when it is still null.
     */
    private Context mContext;

    @Override
    public final double CalculateSFCFare(FareCalculationDTO fareCalculationDTO) {
        try {
            fareCalculationDTO.getIntermediatePlace();
            final String entity = fareCalculationDTO.getEntity();
            fareCalculationDTO.getDcrCode();
            fareCalculationDTO.getDcrDate();
            fareCalculationDTO.getDcrFalg();
            fareCalculationDTO.getTravelKm();
            // A value of 1 prices summed-distance rows; any other value prices each travelled
            // place on its own distance.
            final int sum_distance_needed = fareCalculationDTO.getSum_Distance_Needed();
            mContext = fareCalculationDTO.getContext();

            double returnFareAmt = 0;

            final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(mContext);
            final int dcrId = PreferenceUtils.getDCRId(mContext);
            // The list is read right after the fetch below, so only a result delivered before
            // GetDCRTravelledPlacesBasedOnDCRId returns is used. On failure an
            // IllegalStateException is thrown.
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
            dcrHeaderRepository.GetDCRTravelledPlacesBasedOnDCRId(dcrId);

            // The summed-distance fetch runs only when the first fetch returned places, so a DCR
            // with none returns 0 under either flag.
            if (dcrTravelledPlacesList != null && dcrTravelledPlacesList.size() > 0) {
                if (sum_distance_needed != 1) {
                    for (int i = 0; i <= dcrTravelledPlacesList.size() - 1; i++) {
                        double travel_km = dcrTravelledPlacesList.get(i).getDistance();
                        String travel_mode = dcrTravelledPlacesList.get(i).getTravel_Mode();

                        returnFareAmt += CalculateSFCFare(fareCalculationDTO, travel_km, travel_mode, entity, sum_distance_needed);
                    }
                } else {
                    dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
                        @Override
                        public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlacesWithSumDistance) {
                            dcrTravelledPlacesListWithSumDistance = dcrTravelledPlacesWithSumDistance;
                        }

                        @Override
                        public void getDCRTravelledPlacesFailureCB(String msg) {
                        }
                    });
                    // As with the first fetch, the list is iterated as soon as this call returns,
                    // and a failure is not reported.
                    dcrHeaderRepository.GetDCRTravelledPlacesWithSumDistance(dcrId);

                    for (DCRTravelledPlaces dcrTravlPlaces : dcrTravelledPlacesListWithSumDistance) {
                        double travel_km = dcrTravlPlaces.getDistance();
                        String travel_mode = dcrTravlPlaces.getTravel_Mode();

                        returnFareAmt += CalculateSFCFare(fareCalculationDTO, travel_km, travel_mode, entity, sum_distance_needed);
                    }
                }
            }

            return returnFareAmt;
        } catch (RuntimeException ex) {
            throw ex;
        }
    }

    /**
     * Prices one distance for one travel mode and returns 0 when the slab list is null, empty, or
     * has no slab containing the distance. It can be called on a fresh instance, as the SD slab
     * strategy does.
     */
    public final double CalculateSFCFare(FareCalculationDTO fareCalculationDTO, double distance, String travelMode,
                                         String entity, int sum_Distance_Needed) {
        double fareAmount = 0;
        // A fresh instance used only through this overload has no context yet, so the context is
        // taken from the DTO.
        if (mContext == null)
            mContext = fareCalculationDTO.getContext();

        DFCRepository dfcRepository = new DFCRepository(mContext);
        dfcRepository.setDFCAPIListnerCB(new DFCRepository.DFCAPIListnerCB() {
            @Override
            public void getDFCSuccessCB(List<DFC> dfcs) {
                dfcList = dfcs;
            }

            @Override
            public void getDFCFailureCB(String msg) {
                dfcList = new ArrayList<>();
            }
        });
        // dfcList is read right after this call. If the result arrives later, the slabs from an
        // earlier call on this instance are used. If the fetch fails, no slab matches.
        dfcRepository.GetDFCDetailsForCalculation(entity, travelMode, fareCalculationDTO.getDcrDate());
        double fromKm = 0;
        double toKm = 0;

        if (dfcList != null && dfcList.size() > 0) {
            for (int i = 0; i < dfcList.size(); i++) {
                fromKm = dfcList.get(i).getFrom_Km();
                toKm = dfcList.get(i).getTo_Km();

                // Both bounds are inclusive, so a distance on a shared boundary matches both slabs;
                // only the first matching slab is used.
                if (distance >= fromKm && distance <= toKm) {
                    // The one matched rate applies to the whole distance, not tier by tier: with
                    // slabs 0 to 10 at rate 2 and 10 to 20 at rate 3, a distance of 10 gives 2 ×
                    // 10 = 20 and a distance of 15 gives 3 × 15 = 45.
                    fareAmount += dfcList.get(i).getFare_Amount() * distance;
                    break;
                }
            }
        }

        return fareAmount;
    }
}
