/*
 * Carries one customer's map position together with identifying and address text, as a
 * Serializable bean of getters and setters. No field has an initialiser, so the strings read as
 * null and the coordinates, id and integer flags read as 0 until set.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape and changing
 * the fields breaks reading back earlier serialized copies.
 */
public class CustomerGPSData  implements Serializable{

    private double  Latitude, Longitude;
    /**
     * Server_Updated and Status are ints, so callers compare numbers rather than test booleans.
     */
    private int CustomerID,Server_Updated, Status;
    private String CustomerName, RegionName, MDLNumber, CustomerCode,RegionCode,Address,PinCode,Message;



    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getMDLNumber() {
        return MDLNumber;
    }

    public void setMDLNumber(String MDLNumber) {
        this.MDLNumber = MDLNumber;
    }

    public double getLatitude() {
        return Latitude;
    }

    /**
     * Unlike the void setters, this returns the value just stored, letting a caller assign and use
     * the latitude in one expression.
     */
    public double setLatitude(double latitude) {
        Latitude = latitude;
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    /**
     * Returns the stored longitude for the same reason as setLatitude.
     */
    public double setLongitude(double longitude) {
        Longitude = longitude;
        return Longitude;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPinCode() {
        return PinCode;
    }

    public void setPinCode(String pinCode) {
        PinCode = pinCode;
    }

    public int getServer_Updated() {
        return Server_Updated;
    }

    public void setServer_Updated(int server_Updated) {
        Server_Updated = server_Updated;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
