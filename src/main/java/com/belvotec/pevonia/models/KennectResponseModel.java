/*
 * Holds three response values, two Boolean flags and a token string, each null until set. Unboxing
 * a null flag, as in if (getOk()), throws NullPointerException.
 */
package com.belvotec.pevonia.models;

public class KennectResponseModel {

    private Boolean ok;
    private Boolean createdUser;
    private String token;

    public Boolean getOk() {
        return ok;
    }

    public void setOk(Boolean ok) {
        this.ok = ok;
    }

    public Boolean getCreatedUser() {
        return createdUser;
    }

    public void setCreatedUser(Boolean createdUser) {
        this.createdUser = createdUser;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
