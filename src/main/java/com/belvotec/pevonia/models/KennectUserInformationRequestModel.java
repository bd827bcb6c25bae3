/*
 * Groups a tenant id, a model name, a mode string and one nested Data object of user details into
 * a single request value. Every field is null until set, and no method checks or combines them, so
 * the object carries exactly what the caller assigns.
 */
package com.belvotec.pevonia.models;

public class KennectUserInformationRequestModel {


    /**
     * Stays null until setData is called, so a chain such as getData().getName() throws
     * NullPointerException if no Data was assigned first.
     */
    private Data data;
    private String tenantGID;
    private String modelname;
    private String mode;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getTenantGID() {
        return tenantGID;
    }

    public void setTenantGID(String tenantGID) {
        this.tenantGID = tenantGID;
    }

    public String getModelname() {
        return modelname;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Data is a static nested class, so it can be created without an enclosing request instance
     * and keeps no reference to one; setData stores the reference, so one Data object can be
     * shared by several requests and a change to it shows in all of them.
     */
    public static class Data {

        private String divisionName;
        private String role;
        private String employerGID;
        private String name;
        private String email;

        public String getDivisionName() {
            return divisionName;
        }

        public void setDivisionName(String divisionName) {
            this.divisionName = divisionName;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getEmployerGID() {
            return employerGID;
        }

        public void setEmployerGID(String employerGID) {
            this.employerGID = employerGID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }



}
