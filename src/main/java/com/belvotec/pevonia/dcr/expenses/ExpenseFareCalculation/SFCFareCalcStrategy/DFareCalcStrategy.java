/*
 * Computes a distance-based fare for the current DCR's travelled places by looking up tiered rate
 * rows and adding up the fare for each place's distance. The one-argument method loads the places
 * for the DCR id held in preferences. When summed distance is requested it reloads them as summed
 * rows. It then passes each distance and travel mode to the five-argument method. That method
 * fetches rate rows for the entity, travel mode and DCR date, stores a cumulative fare on each
 * row, then prices the distance from the first row whose range contains it. Repository results
 * arrive through callbacks that write fields, so each repository call must deliver its callback
 * before it returns.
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

public class DFareCalcStrategy implements ISFCFareCalculator {

    /**
     * Set from the DTO by the one-argument method; the five-argument method fills it only while it
     * is still null, so that method also works when called directly on a fresh instance, as the
     * other strategies do.
     */
    private Context mContext;

    /**
     * Replaced, not appended to, by whichever travelled-places callback ran last.
     */
    private List<DCRTravelledPlaces> dcrTravelledPlacesList = new ArrayList<>();
    /**
     * Replaced on every five-argument call by the rate-row callback, and set to an empty list when
     * that lookup fails.
     */
    private List<DFC> dfcList = new ArrayList<>();


    @Override
    public final double CalculateSFCFare(FareCalculationDTO fareCalculationDTO) {
        float distance;
        String travelMode;
        String place = fareCalculationDTO.getIntermediatePlace();
        String entity = fareCalculationDTO.getEntity();
        String dcrCode = fareCalculationDTO.getDcrCode();
        String dcrDate = fareCalculationDTO.getDcrDate();
        String dcrFlag = fareCalculationDTO.getDcrFalg();
        double travelledDistance = fareCalculationDTO.getTravelKm();
        int isSum_Distance_Needed = fareCalculationDTO.getSum_Distance_Needed();
        mContext = fareCalculationDTO.getContext();
        double dTotal = 0.0, sdTotal = 0.0;


        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(mContext);
        // The callback only assigns the field, and the size check below reads that field. This
        // relies on the repository call invoking the callback before it returns. If the call
        // fails, an IllegalStateException is thrown.
        dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlacesList) {
                DFareCalcStrategy.this.dcrTravelledPlacesList = dcrTravelledPlacesList;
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
                        DFareCalcStrategy.this.dcrTravelledPlacesList = dcrTravelledPlacesList;
                    }

                    @Override
                    public void getDCRTravelledPlacesFailureCB(String message) {

                    }
                });
                dcrHeaderRepository.GetDCRTravelledPlacesWithSumDistance(dcrId);
                for (DCRTravelledPlaces dcrTravelledPlaces : dcrTravelledPlacesList) {
                    distance = dcrTravelledPlaces.getDistance();
                    travelMode = dcrTravelledPlaces.getTravel_Mode();
                    // Each row's fare from the five-argument method is added to the running total.
                    sdTotal = CalculateSFCFare(fareCalculationDTO, distance, travelMode, entity, isSum_Distance_Needed);

                    dTotal = dTotal + sdTotal;

                }


            }

            else {

                // Without summed distance, each travelled place is priced on its own distance and
                // mode.
                for (DCRTravelledPlaces dcrTravelledPlaces : this.dcrTravelledPlacesList) {

                    distance = dcrTravelledPlaces.getDistance();
                    travelMode = dcrTravelledPlaces.getTravel_Mode();

                    sdTotal = CalculateSFCFare(fareCalculationDTO, distance, travelMode, entity, isSum_Distance_Needed);

                    dTotal = dTotal + sdTotal;
                }
            }

        }

        return dTotal;
    }

    /**
     * Returns 0.0 when no rate rows come back or no row's range contains the distance.
     */
    public double CalculateSFCFare(
            FareCalculationDTO fareCalculationDTO, float distance,
            String travel_Mode, String entity
            , int isSum_Distance_Needed) {

        if(mContext == null) {
            mContext = fareCalculationDTO.getContext();
        }
        double Fare_Amount = 0.0;

        //Based on entity, travel mode and DCR date, get the DFC details
        DFCRepository DFCRepository = new DFCRepository(mContext);
        DFCRepository.setDFCAPIListnerCB(new DFCRepository.DFCAPIListnerCB() {
            @Override
            public void getDFCSuccessCB(List<DFC> dfcList) {
                DFareCalcStrategy.this.dfcList = dfcList;
            }

            @Override
            public void getDFCFailureCB(String message) {
                DFareCalcStrategy.this.dfcList = new ArrayList<>();
            }
        });

        DFCRepository.GetDFCDetailsForCalculation(entity, travel_Mode, fareCalculationDTO.getDcrDate());

        // Builds cumulative fares: row 0 gets To_Km × rate, and each later row gets (its To_Km −
        // previous To_Km) × its rate + the previous row's fare; rows 0–10 at 2 and 10–30 at 3 give
        // 20 and 20 + 60 = 80.
        if (dfcList != null && dfcList.size() > 0) {

            DFC dfc = dfcList.get(0);
            dfc.setFare(dfc.getTo_Km() * dfc.getFare_Amount());

            for (int i = 1; i <= dfcList.size() - 1; i++) {
                dfcList.get(i).setFare((((double) dfcList.get(i).getTo_Km() - (double) dfcList.get(i - 1).getTo_Km()) * dfcList.get(i).getFare_Amount())
                        + (dfcList.get(i - 1).getFare()));
            }
        }

        // Ranges are inclusive at both ends, and the break keeps the first match, so a distance on
        // a shared boundary such as 10 is priced by the earlier row.
        for (int n = 0; n <= dfcList.size() - 1; n++) {
            double fkm = dfcList.get(n).getFrom_Km();
            double tkm = dfcList.get(n).getTo_Km();

            if (distance >= fkm && distance <= tkm) {
                if (n != 0) {
                    // A distance in a later row pays that row's rate past the previous To_Km plus
                    // the previous cumulative fare; with the rows above, 25 km gives 3 × 15 + 20 =
                    // 65.
                    Fare_Amount = Fare_Amount
                            + (dfcList.get(n).getFare_Amount() *
                            ((double) distance - (double) dfcList.get(n - 1).getTo_Km())
                            + (dfcList.get(n - 1).getFare())
                    );
                } else {

                    // For a fixed HQ amount, the distance is taken from the DFC entry instead of the travelled distance
                    if (entity.trim().toUpperCase().equals("HQ") && dfcList.get(0).getIs_Amount_Fixed().equalsIgnoreCase("1")) {
                        // A 4 km trip on a fixed first row of 0–10 at 2 is therefore charged 10 ×
                        // 2 = 20, the whole first slab.
                        distance = (float) dfcList.get(0).getTo_Km();
                    }
                    // Otherwise the first row is a plain distance × rate, so 4 km at 2 gives 8.
                    Fare_Amount = Fare_Amount + ((double) distance * (dfcList.get(n).getFare_Amount()));
                }

                break;

            }


        }
        return Fare_Amount;
    }


}
