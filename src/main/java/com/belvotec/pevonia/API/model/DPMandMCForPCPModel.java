/*
 * Wraps a list of DPMandMCForPCPListModel records with Status, Message and Count, each of which
 * reads null until set; Count is stored on its own and is never computed from the list's size.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class DPMandMCForPCPModel implements Serializable {

    /**
     * The field is named list but is exposed only through getLstDPMandMC and setLstDPMandMC.
     */
    private java.util.List<DPMandMCForPCPListModel> list = null;
    private Integer Status;
    private String Message;
    private Integer Count;


    public java.util.List<DPMandMCForPCPListModel> getLstDPMandMC() {
        return list;
    }

    public void setLstDPMandMC(java.util.List<DPMandMCForPCPListModel> lstDPMandMC) {
        this.list = lstDPMandMC;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        this.Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public Integer getCount() {
        return Count;
    }

    public void setCount(Integer count) {
        this.Count = count;
    }
}
