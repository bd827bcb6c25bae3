/*
 * Plain data holder for one calendar entry, made of text and integer date fields, with
 * package-private fields and no methods.
 */
package com.belvotec.pevonia.calendar.model;

public class Event {

    String Activity_Count;
    String Record_Status;
    String Released_Date;
    String className;
    int day;
    String isTP;
    int month;
    String start;
    String status;
    String title;
    String url;
    int year;
}
