/*
 * Holds two float counts, one for the previous month and one for the current month, each read as
 * 0.0 until set, so fractional values are kept and nothing here compares them.
 */
package com.belvotec.pevonia.models;

public class ChemistCallAverageModel {

    private float Previous_Month_Count;
    private float Current_Month_Count;

    public float getPrevious_Month_Count() {
        return Previous_Month_Count;
    }

    public void setPrevious_Month_Count(float previous_Month_Count) {
        Previous_Month_Count = previous_Month_Count;
    }

    public float getCurrent_Month_Count() {
        return Current_Month_Count;
    }

    public void setCurrent_Month_Count(float current_Month_Count) {
        Current_Month_Count = current_Month_Count;
    }
}
