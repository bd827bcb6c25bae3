/*
 * Bundles the header, doctor, accompanist, SFC and product lists with TP_Dates and the applied
 * month, year and count as public fields. The lists stay null and the ints 0 until assigned.
 */
package com.belvotec.pevonia.models;

import java.util.List;

public class TPUploadModel {

    public List<TPHeader> lstTPHeaderStaging;
    public List<TPDoctors> lstTPDoctorsStaging;
    public List<TPAccompanist> lstTPAccompanist;
    public List<TPSFC> lstTpSFCStaging;
    public List<TPProduct> lstTPProductsStaging;
    public String TP_Dates;
    public int appliedMonth;
    public int appliedYear;
    public int appliedCount;
}
