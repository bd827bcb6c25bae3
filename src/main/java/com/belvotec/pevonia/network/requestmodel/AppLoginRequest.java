/*
 * Plain public fields holding the values sent in a login request.
 */
package com.belvotec.pevonia.network.requestmodel;

public class AppLoginRequest {
    public String email;
    public String password;
    public String deviceType;
    public String pushAccessToken;
    public String deviceId;
}
