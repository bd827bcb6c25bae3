/*
 * Builds endpoint URLs from one shared base address.
 */
package com.belvotec.pevonia.common;

public class UrlConfig {

    private static final String BASE_URL = "https://www.agenda-service.example/services/api/";

    public static final String APP_LOGIN = BASE_URL + "users/login";
}
