/*
 * Callback interface with one method that receives two month values and a year.
 */
package com.belvotec.pevonia.calendar.model;

public interface OnMonthChanged {

    void onMonthChanged(int month, int month1, int year);
}
