/*
 * Maps numeric service IDs to endpoint URLs; only LOGIN is mapped, and any other ID logs and
 * returns null.
 */
package com.belvotec.pevonia.common;

import com.belvotec.pevonia.utils.Logger;

public class UrlGenerator {

    public interface ServiceIdentifier {
        int LOGIN = 100;
    }

    public static String getServiceUrl(int serviceId) {
        switch (serviceId) {
            case ServiceIdentifier.LOGIN:
                return UrlConfig.APP_LOGIN;
        }
        Logger.i("Default switch case");
        return null;
    }
}
