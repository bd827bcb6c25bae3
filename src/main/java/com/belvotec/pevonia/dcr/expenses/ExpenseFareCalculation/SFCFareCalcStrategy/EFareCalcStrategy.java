/*
 * Returns the DTO's eligibility amount unchanged as the fare, without reading travelled places, a
 * context or any repository.
 */
package com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.SFCFareCalcStrategy;

import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.ISFCFareCalculator;
import com.belvotec.pevonia.models.FareCalculationDTO;

public class EFareCalcStrategy implements ISFCFareCalculator {
    public EFareCalcStrategy() {
    }

    @Override
    public final double CalculateSFCFare(FareCalculationDTO fareCalculationDTO) {
        return fareCalculationDTO.getEligibilityAmount();
    }
}
