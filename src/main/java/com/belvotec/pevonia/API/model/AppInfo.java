/*
 * Carries version and release strings plus an upgrade indicator. isUpgradeRequired returns an int,
 * not a boolean, and reads 0 until setUpgradeRequired is called, so callers compare its numeric
 * value.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class AppInfo implements Serializable {
    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    private String Version;

    public String getRelease() {
        return Release;
    }

    public void setRelease(String release) {
        Release = release;
    }

    private String Release;

    public int isUpgradeRequired() {
        return isUpgradeRequired;
    }

    public void setUpgradeRequired(int upgradeRequired) {
        isUpgradeRequired = upgradeRequired;
    }

    private int isUpgradeRequired;
}
