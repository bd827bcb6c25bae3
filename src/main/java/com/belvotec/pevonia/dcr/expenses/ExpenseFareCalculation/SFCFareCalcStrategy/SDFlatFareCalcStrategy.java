/*
 * Uses SFareCalcStrategy's total when it is nonzero and otherwise returns DFlatFareCalcStrategy's
 * result for the same DTO, so the two amounts are never added together.
 */
package com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.SFCFareCalcStrategy;

import android.content.Context;

import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.ISFCFareCalculator;
import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.SFCFareCalculationFactory;
import com.belvotec.pevonia.models.FareCalculationDTO;

public class SDFlatFareCalcStrategy implements ISFCFareCalculator {
    private Context mContext;

    @Override
    public final double CalculateSFCFare(FareCalculationDTO fareCalculationDTO) {
        mContext = fareCalculationDTO.getContext();

        new SFCFareCalculationFactory();
        ISFCFareCalculator sfcFareCalculator = new SFareCalcStrategy();

        double fareAmt = sfcFareCalculator.CalculateSFCFare(fareCalculationDTO);

        // fall back to the distance based flat fare when no SFC fare is found
        if(fareAmt==0){
            sfcFareCalculator = new DFlatFareCalcStrategy();
            fareAmt = sfcFareCalculator.CalculateSFCFare(fareCalculationDTO);
        }
        // The fallback runs only on a total of exactly zero, so a nonzero SFC total is returned
        // even when some places' lookups returned zero.
        return fareAmt;
    }

}
