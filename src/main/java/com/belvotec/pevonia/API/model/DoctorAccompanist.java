/*
 * Serializable holder for one accompanist entry, tying a DCR id and a visit id to the accompanying
 * user's region code, name, code and type name. The accessors only store and return values.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class DoctorAccompanist implements Serializable {
    /**
     * The ids are primitive ints, so an unset id reads 0. Nothing here checks that dcrId or
     * visitId match any other record.
     */
    int dCRDoctorAccompanistId;
    int dcrId;
    int visitId;
    String accRegionCode;
    String accUserName;
    String accUserCode;
    String accUserTypeName;
    /**
     * This is held as an int rather than a boolean and passed through unchanged; the class applies
     * no 0/1 or other range check.
     */
    int isOnlyForDoctor;

    public int getdCRDoctorAccompanistId() {
        return dCRDoctorAccompanistId;
    }

    public void setdCRDoctorAccompanistId(int dCRDoctorAccompanistId) {
        this.dCRDoctorAccompanistId = dCRDoctorAccompanistId;
    }

    public int getDcrId() {
        return dcrId;
    }

    public void setDcrId(int dcrId) {
        this.dcrId = dcrId;
    }

    public int getVisitId() {
        return visitId;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    public String getAccRegionCode() {
        return accRegionCode;
    }

    public void setAccRegionCode(String accRegionCode) {
        this.accRegionCode = accRegionCode;
    }

    public String getAccUserName() {
        return accUserName;
    }

    public void setAccUserName(String accUserName) {
        this.accUserName = accUserName;
    }

    public String getAccUserCode() {
        return accUserCode;
    }

    public void setAccUserCode(String accUserCode) {
        this.accUserCode = accUserCode;
    }

    public String getAccUserTypeName() {
        return accUserTypeName;
    }

    public void setAccUserTypeName(String accUserTypeName) {
        this.accUserTypeName = accUserTypeName;
    }

    public int getIsOnlyForDoctor() {
        return isOnlyForDoctor;
    }

    public void setIsOnlyForDoctor(int isOnlyForDoctor) {
        this.isOnlyForDoctor = isOnlyForDoctor;
    }
}
