/*
 * Groups login request values as public strings with no methods: credentials, device details,
 * version info, company code and a key. All access is direct field access.
 */
package com.belvotec.pevonia.models;

public class UserAuthentication {
    public String UserName;
    public String Password;
    public String DeviceType;
    public String VersionCode;
    public String VersionName;
    public String DeviceOSVersion;
    public String CompanyCode;
    public String Key;
    public String Ref_Number;
    public String Device_Name;
    public String Device_Model;
    public String Device_Release_Version;
}
