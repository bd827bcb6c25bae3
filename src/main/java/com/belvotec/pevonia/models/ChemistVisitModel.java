/*
 * Holds one chemist entry in a visit: its ids, the chemist's code and name, and a float amount,
 * each reached through a plain getter and setter.
 */
package com.belvotec.pevonia.models;

public class ChemistVisitModel {
    /**
     * These fields have no access modifier, so classes in this package can read or write them
     * directly without going through the setters.
     */
    int dcrId;
    int visitId;
    int dcrChemistsId;
    int chemistId;
    String chemistCode;
    String chemistName;
    /**
     * A separate field from visitId: getVisitId and getVisit_Id return different values, and
     * setting one never changes the other.
     */
    int Visit_Id;
    float pobAmount;

    public int getDcrChemistsId() {
        return dcrChemistsId;
    }

    public void setDcrChemistsId(int dcrChemistsId) {
        this.dcrChemistsId = dcrChemistsId;
    }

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

    public String getChemistCode() {
        return chemistCode;
    }

    public void setChemistCode(String chemistCode) {
        this.chemistCode = chemistCode;
    }

    public int getChemistId() {
        return chemistId;
    }

    public void setChemistId(int chemistId) {
        this.chemistId = chemistId;
    }

    public String getChemistName() {
        return chemistName;
    }

    public void setChemistName(String chemistName) {
        this.chemistName = chemistName;
    }

    public float getPobAmount() {
        return pobAmount;
    }

    public void setPobAmount(float pobAmount) {
        this.pobAmount = pobAmount;
    }
    public int getVisit_Id() {
        return Visit_Id;
    }

    public void setVisit_Id(int visit_Id) {
        Visit_Id = visit_Id;
    }


}
