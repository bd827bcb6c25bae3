package com.belvotec.pevonia.common;

/**
 * The digit limits of a POB (order) amount or quantity field; the check is DecimalDigitsInputFilter's.
 */
public class POBDecimalFilter extends DecimalDigitsInputFilter {

    public POBDecimalFilter(long digitsBeforeDot, long digitsAfterDot) {
        super((int) digitsBeforeDot, (int) digitsAfterDot);
    }
}
