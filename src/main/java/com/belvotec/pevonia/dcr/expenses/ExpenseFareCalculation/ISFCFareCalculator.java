/*
 * Contract for computing a fare as a double from a FareCalculationDTO; SFCFareCalculationFactory
 * returns implementations of it.
 */
package com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation;

import com.belvotec.pevonia.models.FareCalculationDTO;

public interface ISFCFareCalculator {
    double CalculateSFCFare(FareCalculationDTO fareCalculationDto);
}
