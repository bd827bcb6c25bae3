/*
 * Sums SFC amounts for the current DCR's travelled places, or, for entity "HQ", returns only the
 * first place's amount. Places are fetched by DCR id through a repository callback, and a failure
 * message is captured and thrown as an IllegalStateException once the fetch call returns. Each
 * place is priced by an SFCRepository lookup on route, travel mode, SFC category and DCR date. Any
 * exception from a lookup is rethrown wrapped in a RuntimeException. mContext is taken from the
 * DTO only while it is null, and later calls on the same instance keep it.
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

public class SFareCalcStrategy implements ISFCFareCalculator {
    private Context mContext;
    /**
     * Holds the last fetched places and persists across calls on this instance.
     */
    private List<DCRTravelledPlaces> dcrTravelledPlacesList = new ArrayList<>();

    @Override
    public final double CalculateSFCFare(FareCalculationDTO fareCalculationDTO) {
        try {
            fareCalculationDTO.getIntermediatePlace();
            // This must not be null, because it is compared with equals, which would throw a
            // NullPointerException.
            String entity = fareCalculationDTO.getEntity();
            fareCalculationDTO.getDcrCode();
            String dcrDate = fareCalculationDTO.getDcrDate();
            fareCalculationDTO.getDcrFalg();
            fareCalculationDTO.getTravelKm();
            fareCalculationDTO.getSum_Distance_Needed();
            double totalFareAmtForHQ = 0;
            double totalFareAmt = 0;
            // Unlike the other strategies, an instance keeps its first non-null context, and a
            // later DTO's context is ignored.
            if (mContext == null)
                mContext = fareCalculationDTO.getContext();

            DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(mContext);
            int dcrId = PreferenceUtils.getDCRId(mContext);
            // A one-element array lets the anonymous callback record the message, since the
            // callback cannot assign a local variable.
            final String[] fetchError = new String[1];
            dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
                @Override
                public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlaces) {
                    dcrTravelledPlacesList = dcrTravelledPlaces;
                }

                @Override
                public void getDCRTravelledPlacesFailureCB(String msg) {
                    // String.valueOf turns a null message into the text "null", so a failure with
                    // no message is still detected.
                    fetchError[0] = String.valueOf(msg);
                }
            });
            // The list is read right after this call. If the result arrives later, the list from an
            // earlier call on this instance, or the initial empty list, is used. A reported fetch
            // failure is thrown.
            dcrHeaderRepository.GetDCRTravelledPlacesBasedOnDCRId(dcrId);
            if (fetchError[0] != null)
                throw new IllegalStateException("Fetching DCR travelled places failed: " + fetchError[0]);

            // HQ uses only the first travelled place, other entities sum all places
            if (entity.equals("HQ")) {
                if (dcrTravelledPlacesList != null && dcrTravelledPlacesList.size() > 0) {
                    try {
                        DCRTravelledPlaces dcrPlaces = dcrTravelledPlacesList.get(0);
                        String fromPlace = dcrPlaces.getFrom_Place();
                        String toPlace = dcrPlaces.getTo_Place();
                        String travelMode = dcrPlaces.getTravel_Mode();
                        String categoryName = dcrPlaces.getSFC_Category_Name();

                        double fareAmt = GetSFCAmount(fromPlace, toPlace, travelMode, categoryName, dcrDate) + 0;

                        // If the lookup throws, the exception is passed on.
                        totalFareAmtForHQ = fareAmt;
                    } catch (Exception ex) {
                        // The original exception becomes the cause of the RuntimeException thrown
                        // here.
                        throw new RuntimeException(ex);
                    }
                }
            } else {
                if (dcrTravelledPlacesList != null && dcrTravelledPlacesList.size() > 0) {
                    for (DCRTravelledPlaces dcrPlaces : dcrTravelledPlacesList) {
                        // A place whose lookup throws stops the calculation and the exception is
                        // passed on.
                        try {
                            String fromPlace = dcrPlaces.getFrom_Place();
                            String toPlace = dcrPlaces.getTo_Place();
                            String travelMode = dcrPlaces.getTravel_Mode();
                            String categoryName = dcrPlaces.getSFC_Category_Name();

                            double fareAmt = GetSFCAmount(fromPlace, toPlace, travelMode, categoryName, dcrDate) + 0;
                            totalFareAmt += fareAmt;
                        } catch (Exception ex) {
                            throw new RuntimeException(ex);
                        }
                    }
                }
            }

            // For places priced 50 and 30, entity HQ returns 50 and any other entity returns 80.
            // With no places, both totals stay 0.
            return entity.equals("HQ") ? totalFareAmtForHQ : totalFareAmt;
        } catch (RuntimeException ex) {
            throw ex;
        }
    }

    /**
     * Builds an SFCRepository on mContext and returns its amount for the route, mode, category and
     * date.
     */
    private float GetSFCAmount(String from_Place, String to_Place, String travel_Mode, String category_Name, String dcrDate) {
        float fareamt = 0;
        SFCRepository sfcRepository = new SFCRepository(mContext);
        fareamt = sfcRepository.getSFCAmount(from_Place, to_Place, travel_Mode, category_Name, dcrDate);
        return fareamt;
    }
}
