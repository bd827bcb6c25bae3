/*
 * Returns the flat per-kilometre fare from DFlatFareCalcStrategy and, only when that is exactly
 * zero, the result of SFareCalcStrategy for the same DTO instead; the two amounts are never added
 * together.
 */
package com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.SFCFareCalcStrategy;

import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.ISFCFareCalculator;
import com.belvotec.pevonia.models.FareCalculationDTO;

public class DSFlatFareCalcStrategy implements ISFCFareCalculator {

    @Override
    public final double CalculateSFCFare(FareCalculationDTO fareCalculationDTO) {
        DFlatFareCalcStrategy dFlatFareCalcStrategy = new DFlatFareCalcStrategy();
        double sdTotal = dFlatFareCalcStrategy.CalculateSFCFare(
            fareCalculationDTO
        );

        if (sdTotal == 0.0) {
            SFareCalcStrategy iFareCalculator = new SFareCalcStrategy();
            sdTotal = iFareCalculator.CalculateSFCFare(
                fareCalculationDTO);

        }
        return sdTotal;
    }
}
