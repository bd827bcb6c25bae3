/*
 * Holds one visit record: numeric ids, the doctor's identifying strings, visit mode and time, two
 * integer flags, a float amount, remarks and coordinates. The fields have no access modifier, so
 * other classes in this package can read and write them directly, bypassing the accessors. No
 * accessor checks or converts its value.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class DoctorVisitDetailsModel implements Serializable {
    /**
     * visitId, dcrId and doctorId are primitive ints that default to 0, so an unset id looks the
     * same as an id of 0.
     */
    int visitId;
    int dcrId;
    int doctorId;
    String doctorRegionCode;
    String doctorCode;
    String doctorName;
    String specialityName;
    /**
     * Mode and time are free text with no format enforced here, so whatever a caller stores is
     * returned unchanged.
     */
    String visitMode;
    String visitTime;
    /**
     * These flags are ints, not booleans, and no range is enforced, so values other than 0 or 1
     * are kept as given.
     */
    int isCpDoctor;
    int isAccDoctor;
   /**
    * A float keeps about seven significant digits. For example, 12345.67f is stored as
    * 12345.669921875, so larger amounts lose cents when read back or compared for equality.
    */
   float pobAmount;
    String categoryCode;
    String remarks;
    /**
     * Coordinates are strings with no parsing, so nothing here checks that they are numeric.
     */
    String latitude;
    String longitude;

    public int getVisitId() {
        return visitId;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    public int getDcrId() {
        return dcrId;
    }

    public void setDcrId(int dcrId) {
        this.dcrId = dcrId;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorRegionCode() {
        return doctorRegionCode;
    }

    public void setDoctorRegionCode(String doctorRegionCode) {
        this.doctorRegionCode = doctorRegionCode;
    }

    public String getDoctorCode() {
        return doctorCode;
    }

    public void setDoctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getSpecialityName() {
        return specialityName;
    }

    public void setSpecialityName(String specialityName) {
        this.specialityName = specialityName;
    }

    public String getVisitMode() {
        return visitMode;
    }

    public void setVisitMode(String visitMode) {
        this.visitMode = visitMode;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public int getIsCpDoctor() {
        return isCpDoctor;
    }

    public void setIsCpDoctor(int isCpDoctor) {
        this.isCpDoctor = isCpDoctor;
    }

    public float getPobAmount() {
        return pobAmount;
    }

    public void setPobAmount(float pobAmount) {
        this.pobAmount = pobAmount;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    /**
     * isAccDoctor has its accessors placed apart from isCpDoctor's, but it behaves the same way: a
     * plain int with no range check.
     */
    public int getIsAccDoctor() {
        return isAccDoctor;
    }

    public void setIsAccDoctor(int isAccDoctor) {
        this.isAccDoctor = isAccDoctor;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
