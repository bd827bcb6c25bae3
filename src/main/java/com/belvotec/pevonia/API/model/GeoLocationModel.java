/*
 * Holds one location reading for a user, region and customer on a DCR_Actual_Date, together with
 * the device's model, OS, SIM, network and location-setting details and an upload time. It is a
 * plain mutable holder: each getter returns its field and each setter overwrites it, with no
 * validation or derived values. Every field starts with a non-null value, so unset data shows up
 * as empty strings and zeros rather than nulls.
 */
package com.belvotec.pevonia.API.model;

public class GeoLocationModel {

    /**
     * Company_Code and the later company_code are two distinct fields because Java names are
     * case-sensitive. getCompany_Code and setCompany_Code use this one, getCompany_code and
     * setCompany_code use the other, and setting one leaves the other unchanged.
     */
    private String Company_Code;

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    /**
     * Every String starts as "", so a fresh instance returns an empty string rather than null. A
     * setter called with null still stores null, and the getter then returns null.
     */
    private String User_Code = "",
            Region_Code = "",
            DCR_Actual_Date = "",
            Customer_Code = "",
            Customer_Region_Code = "",
            Customer_Name = "",
            Customer_Specialty = "",
            Customer_Entity_Type = "",
            Device_Model = "",
            Device_Name = "",
            Device_Release_Version = "",
            Device_Sim_Provider = "",
            Device_Date_And_Time = "",
            Device_Network_Speed = "",
            Device_Wifi_Speed = "",
            Screen_Type = "";
    /**
     * The OS version and the three availability and enabled values are plain ints that default to
     * 0 with no range check; any value passed to a setter is kept as given.
     */
    private int Device_OS_Version = 0,
            Device_Internet_Availability = 0,
            Device_Wifi_Availability = 0,
            Device_Location_Enabled = 0;
    /**
     * Coordinates default to 0.0, which is also a valid position, so an unset location looks the
     * same by value as a real reading at latitude 0, longitude 0.
     */
    private double Latitude = 0.0,
            Longitude = 0.0;
    /**
     * Uploaded_Date_Time is held as text like the other date fields; no format is parsed or
     * checked.
     */
    private String company_code = "", Uploaded_Date_Time = "";

    /**
     * Accessor names are camel case while field names use underscores, so searching for a field
     * name misses its getter and setter; for example, getUserCode reads User_Code.
     */
    public String getUserCode() {
        return User_Code;
    }


    public void setUserCode(String User_Code) {
        this.User_Code = User_Code;
    }

    public String getRegionCode() {
        return Region_Code;
    }

    public void setRegionCode(String Region_Code) {
        this.Region_Code = Region_Code;
    }

    public String getDcrActualDate() {
        return DCR_Actual_Date;
    }

    public void setDcrActualDate(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }

    public String getCustomerCode() {
        return Customer_Code;
    }

    public void setCustomerCode(String Customer_Code) {
        this.Customer_Code = Customer_Code;
    }

    public String getCustomerRegionCode() {
        return Customer_Region_Code;
    }

    public void setCustomerRegionCode(String Customer_Region_Code) {
        this.Customer_Region_Code = Customer_Region_Code;
    }

    public String getCustomerName() {
        return Customer_Name;
    }

    public void setCustomerName(String Customer_Name) {
        this.Customer_Name = Customer_Name;
    }

    /**
     * The accessor spells Speciality while the field spells Specialty; both refer to
     * Customer_Specialty.
     */
    public String getCustomerSpeciality() {
        return Customer_Specialty;
    }

    public void setCustomerSpeciality(String Customer_Specialty) {
        this.Customer_Specialty = Customer_Specialty;
    }

    public String getCustomerEntityType() {
        return Customer_Entity_Type;
    }

    public void setCustomerEntityType(String Customer_Entity_Type) {
        this.Customer_Entity_Type = Customer_Entity_Type;
    }

    public String getScreenType() {
        return Screen_Type;
    }

    public void setScreenType(String Screen_Type) {
        this.Screen_Type = Screen_Type;
    }

    public String getDeviceModel() {
        return Device_Model;
    }

    public void setDeviceModel(String Device_Model) {
        this.Device_Model = Device_Model;
    }

    public String getDeviceName() {
        return Device_Name;
    }

    public void setDeviceName(String Device_Name) {
        this.Device_Name = Device_Name;
    }

    /**
     * Device_OS_Version is an int while Device_Release_Version is a String; they are set
     * independently and no conversion happens between them.
     */
    public int getDeviceOSVersion() {
        return Device_OS_Version;
    }

    public void setDeviceOSVersion(int Device_OS_Version) {
        this.Device_OS_Version = Device_OS_Version;
    }

    public String getDeviceReleaseVersion() {
        return Device_Release_Version;
    }

    public void setDeviceReleaseVersion(String Device_Release_Version) {
        this.Device_Release_Version = Device_Release_Version;
    }

    public String getDeviceSimProvider() {
        return Device_Sim_Provider;
    }

    public void setDeviceSimProvider(String Device_Sim_Provider) {
        this.Device_Sim_Provider = Device_Sim_Provider;
    }

    public String getDeviceDateTime() {
        return Device_Date_And_Time;
    }

    public void setDeviceDateTime(String Device_Date_And_Time) {
        this.Device_Date_And_Time = Device_Date_And_Time;
    }

    public int getDeviceInternetAvailability() {
        return Device_Internet_Availability;
    }

    public void setDeviceInternetAvailability(int Device_Internet_Availability) {
        this.Device_Internet_Availability = Device_Internet_Availability;
    }

    public int getDeviceWIFIAvailability() {
        return Device_Wifi_Availability;
    }

    public void setDeviceWIFIAvailability(int Device_Wifi_Availability) {
        this.Device_Wifi_Availability = Device_Wifi_Availability;
    }

    public int getDeviceLocationEnable() {
        return Device_Location_Enabled;
    }

    public void setDeviceLocationEnable(int Device_Location_Enabled) {
        this.Device_Location_Enabled = Device_Location_Enabled;
    }

    public String getDeviceNetworkSpeed() {
        return Device_Network_Speed;
    }

    public void setDeviceNetworkSpeed(String Device_Network_Speed) {
        this.Device_Network_Speed = Device_Network_Speed;
    }

    public String getDeviceWIFISpeed() {
        return Device_Wifi_Speed;
    }

    public void setDeviceWIFISpeed(String Device_Wifi_Speed) {
        this.Device_Wifi_Speed = Device_Wifi_Speed;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }


    public String getCompany_code() {
        return company_code;
    }

    public void setCompany_code(String company_code) {
        this.company_code = company_code;
    }

    public String getUploadDateTime() {
        return Uploaded_Date_Time;
    }

    public void setUploadDateTime(String Uploaded_Date_Time) {
        this.Uploaded_Date_Time = Uploaded_Date_Time;
    }

}
