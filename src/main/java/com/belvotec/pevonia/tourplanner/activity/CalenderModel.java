package com.belvotec.pevonia.tourplanner.activity;

/**
 * One month entry of the tour plan month spinner: its label, 0-based month and spinner position.
 */
public class CalenderModel {

    private String monthAndYear;
    private int month;
    private int position;

    public String getMonthAndYear() {
        return monthAndYear;
    }

    public void setMonthAndYear(String monthAndYear) {
        this.monthAndYear = monthAndYear;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The spinner's ArrayAdapter shows this text.
     */
    @Override
    public String toString() {
        return monthAndYear;
    }
}
