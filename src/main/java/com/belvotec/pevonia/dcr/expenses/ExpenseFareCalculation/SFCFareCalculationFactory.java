/*
 * Maps an SFC type string to a new ISFCFareCalculator strategy; PrefillExpense.getFare calls it
 * once per expense group and runs the returned strategy's CalculateSFCFare.
 */
package com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation;

import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.SFCFareCalcStrategy.DFareCalcStrategy;
import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.SFCFareCalcStrategy.DFlatFareCalcStrategy;
import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.SFCFareCalcStrategy.DSFareCalcStrategy;
import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.SFCFareCalcStrategy.DSFlatFareCalcStrategy;
import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.SFCFareCalcStrategy.DSSlabFareCalcStrategy;
import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.SFCFareCalcStrategy.DSlabFareCalcStrategy;
import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.SFCFareCalcStrategy.EFareCalcStrategy;
import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.SFCFareCalcStrategy.SDFareCalcStrategy;
import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.SFCFareCalcStrategy.SDFlatFareCalcStrategy;
import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.SFCFareCalcStrategy.SDSlabFareCalcStrategy;
import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.SFCFareCalcStrategy.SFareCalcStrategy;

public class SFCFareCalculationFactory {
    /**
     * Matching is exact and case-sensitive: "DS_FLAT" yields DSFlatFareCalcStrategy, while
     * "ds_flat" or "DS FLAT" falls to the default. Each call constructs a fresh instance, so no
     * state is shared between calls.
     */
    public static ISFCFareCalculator GetSFCFareCalculationEngine(String SFCType) {
        // A switch on a null String throws NullPointerException, so a null type fails here instead
        // of reaching the default.
        switch (SFCType) {
            case "S":
                ISFCFareCalculator sFareCalcStrategy = new SFareCalcStrategy();
                return sFareCalcStrategy;
            case "E":
                ISFCFareCalculator eFareCalcStrategy = new EFareCalcStrategy();
                return eFareCalcStrategy;
            case "D":
                ISFCFareCalculator dFareCalcStrategy = new DFareCalcStrategy();
                return dFareCalcStrategy;
            // DS, DS_FLAT and DS_SLAB are separate keys, and each suffix selects its own strategy
            // class; the SD and D families follow the same pattern.
            case "DS":
                ISFCFareCalculator dSFareCalcStrategy = new DSFareCalcStrategy();
                return dSFareCalcStrategy;
            case "DS_FLAT":
                ISFCFareCalculator dSFlatFareCalcStrategy = new DSFlatFareCalcStrategy();
                return dSFlatFareCalcStrategy;
            case "DS_SLAB":
                ISFCFareCalculator dSSlabFareCalcStrategy = new DSSlabFareCalcStrategy();
                return dSSlabFareCalcStrategy;
            case "SD":
                ISFCFareCalculator sDFareCalcStrategy = new SDFareCalcStrategy();
                return sDFareCalcStrategy;
            case "SD_FLAT":
                ISFCFareCalculator sDFlatFareCalcStrategy = new SDFlatFareCalcStrategy();
                return sDFlatFareCalcStrategy;
            case "SD_SLAB":
                ISFCFareCalculator sDSlabFareCalcStrategy = new SDSlabFareCalcStrategy();
                return sDSlabFareCalcStrategy;
            case "D_FLAT":
                ISFCFareCalculator dFlatFareCalcStrategy = new DFlatFareCalcStrategy();
                return dFlatFareCalcStrategy;
            case "D_SLAB":
                ISFCFareCalculator dSlabFareCalcStrategy = new DSlabFareCalcStrategy();
                return dSlabFareCalcStrategy;
            // Unlisted types return null, and calling CalculateSFCFare on that result throws a
            // NullPointerException.
            default:
                return null;
        }
    }
}
