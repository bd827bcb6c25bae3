/*
 * Computes a flat per-kilometre fare using only the first rate row returned for the entity. For HQ
 * entities, or when summed distance is requested, the DTO's travelled kilometres are multiplied by
 * that row's rate if they fall within its range. Otherwise each travelled place of the DCR id held
 * in preferences is priced the same way and the results are summed. Distances outside the first
 * row's range add nothing, and the result is 0.0 when no rate row is found.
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

public class DFlatFareCalcStrategy implements ISFCFareCalculator {

    private Context mContext;
    /**
     * Filled by the rate-row callback; the empty failure handler leaves whatever the field held
     * before, which is an empty list on a fresh instance.
     */
    private List<DFC> dfcList = new ArrayList<>();
    private List<DCRTravelledPlaces> dcrTravelledPlacesList = new ArrayList<>();


    @Override
    public final double CalculateSFCFare(FareCalculationDTO fareCalculationDTO) {
        String place = fareCalculationDTO.getIntermediatePlace();
        String entity = fareCalculationDTO.getEntity();
        String dcrCode = fareCalculationDTO.getDcrCode();
        String dcrDate = fareCalculationDTO.getDcrDate();
        String dcrFlag = fareCalculationDTO.getDcrFalg();
        double travelledDistance = fareCalculationDTO.getTravelKm();
        int isSum_Distance_Needed = fareCalculationDTO.getSum_Distance_Needed();
        mContext = fareCalculationDTO.getContext();
        double dTotal = 0.0, distance, Fare_Amount;
        float famount;

        DFCRepository DFCRepository = new DFCRepository(mContext);
        DFCRepository.setDFCAPIListnerCB(new DFCRepository.DFCAPIListnerCB() {
            @Override
            public void getDFCSuccessCB(List<DFC> dfcList) {
                DFlatFareCalcStrategy.this.dfcList = dfcList;
            }

            @Override
            public void getDFCFailureCB(String message) {

            }
        });

        DFCRepository.GetDFCDetailsForDFlatCalculation(entity, "");

        if (dfcList != null && dfcList.size() > 0) {


            double fkm = dfcList.get(0).getFrom_Km();
            double tkm = dfcList.get(0).getTo_Km();

            // The entity is trimmed and upper-cased, so " hq" also takes this branch.
            if (entity.trim().toUpperCase().equals("HQ") || isSum_Distance_Needed == 1)
            {
                // With a range of 0–50 at rate 4, 30 km gives 120, while 60 km leaves the total at
                // 0.0.
                if (travelledDistance >= fkm && travelledDistance <= tkm)
                {
                    Fare_Amount = dfcList.get(0).getFare_Amount();

                    dTotal = travelledDistance * Fare_Amount;

                }
            }

            else {

                DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(mContext);
                dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
                    @Override
                    public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlacesList) {
                        DFlatFareCalcStrategy.this.dcrTravelledPlacesList = dcrTravelledPlacesList;
                    }

                    @Override
                    public void getDCRTravelledPlacesFailureCB(String message) {
                        throw new IllegalStateException(message);
                    }
                });

                int dcrId = PreferenceUtils.getDCRId(mContext);
                // The size check below relies on the callback having filled the list before this
                // call returns; a lookup failure surfaces as an IllegalStateException thrown from
                // the callback.
                dcrHeaderRepository.GetDCRTravelledPlacesBasedOnDCRId(dcrId);


                if (dcrTravelledPlacesList != null && dcrTravelledPlacesList.size() > 0) {
                    for (int i = 0; i <= dcrTravelledPlacesList.size() - 1; i++) {
                        distance = dcrTravelledPlacesList.get(i).getDistance();

                        // Each place is checked on its own against the same first-row range, so
                        // places of 10 km and 70 km with 0–50 at 4 give 40.
                        if (distance >= fkm && distance <= tkm) {
                            famount = dfcList.get(0).getFare_Amount();
                            dTotal = dTotal + (distance * (double) famount);
                        }
                    }
                }
            }



        }
        return dTotal;
    }


}
