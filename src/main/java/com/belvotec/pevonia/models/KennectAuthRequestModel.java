/*
 * Carries a single tenant identifier string, null until setTenantGID is called.
 */
package com.belvotec.pevonia.models;

public class KennectAuthRequestModel {

    private String tenantGID;

    public String getTenantGID() {
        return tenantGID;
    }

    public void setTenantGID(String tenantGID) {
        this.tenantGID = tenantGID;
    }
}
