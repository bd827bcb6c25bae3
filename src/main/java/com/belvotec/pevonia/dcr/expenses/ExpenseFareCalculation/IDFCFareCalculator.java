/*
 * Declares a fare calculation that takes a fare DTO, a daily allowance, city and state codes and a
 * city id, and returns the fare as a double.
 */
package com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation;

import com.belvotec.pevonia.models.FareCalculationDTO;

public interface IDFCFareCalculator {
    double CalculateSFCFare(FareCalculationDTO fareCalculationDto, double dailyAllowance, String CityCode, String stateCode, int iCityId);
}
