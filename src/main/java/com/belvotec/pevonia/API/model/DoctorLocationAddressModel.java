/*
 * Groups customer-level codes and qualifications with two lists of
 * DoctorLocationAddressListDetailModel, one for address details and one for hospital info. Both
 * lists use the same element type, so each element carries both the plain and the Hospital_ field
 * sets whichever list holds it. All fields start null and the accessors add no defaults.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;
import java.util.List;

public class DoctorLocationAddressModel implements Serializable {
   private String Qualifications;
   private String RegionCode;
   private String CustomerCode;
   private String CustomerEntityType;
   /**
    * Both lists stay null until set, so callers must check for null before iterating.
    */
   private List<DoctorLocationAddressListDetailModel> lstAddressdetails;
   private List<DoctorLocationAddressListDetailModel> lstHospitalInfo;

    public String getQualifications() {
        return Qualifications;
    }

    public void setQualifications(String qualifications) {
        Qualifications = qualifications;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getCustomerEntityType() {
        return CustomerEntityType;
    }

    public void setCustomerEntityType(String customerEntityType) {
        CustomerEntityType = customerEntityType;
    }

    public List<DoctorLocationAddressListDetailModel> getLstAddressdetails() {
        return lstAddressdetails;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * are seen through getLstAddressdetails.
     */
    public void setLstAddressdetails(List<DoctorLocationAddressListDetailModel> lstAddressdetails) {
        this.lstAddressdetails = lstAddressdetails;
    }

    public List<DoctorLocationAddressListDetailModel> getLstHospitalInfo() {
        return lstHospitalInfo;
    }

    /**
     * Keeps the given reference in the same way as setLstAddressdetails, without copying it.
     */
    public void setLstHospitalInfo(List<DoctorLocationAddressListDetailModel> lstHospitalInfo) {
        this.lstHospitalInfo = lstHospitalInfo;
    }
}
