/*
 * Wraps a status code, a message, a count and a list of LastVistPCPDetails items. The Integer
 * fields are null until set, so unboxing them into int throws NullPointerException.
 */
package com.belvotec.pevonia.models;

import java.util.List;

public class LastVisitPCPDetailsResponse {
    private Integer Status;
    private String Message;
    /**
     * Starts as null rather than an empty list, so getList returns null until setList is called.
     */
    private List<LastVistPCPDetails> list = null;
    private Integer Count;
    public Integer getStatus() {
        return Status;
    }
    public void setStatus(Integer status) {
        Status = status;
    }
    public String getMessage() {
        return Message;
    }
    public void setMessage(String message) {
        Message = message;
    }
    public List<LastVistPCPDetails> getList() {
        return list;
    }
    public void setList(List<LastVistPCPDetails> list) {
        this.list = list;
    }
    public Integer getCount() {
        return Count;
    }
    public void setCount(Integer count) {
        Count = count;
    }
}
