/*
 * Generic envelope for API replies: a status code, a message, a result list and a count.
 * UserTypeMenuRepository treats status 1 as success and reads the list through getResult.
 */
package com.belvotec.pevonia.models;

import java.util.List;

public class APIResponse<T> {

    private int Status;
    private String Message;
    /**
     * Exposed as getResult and setResult although the field is named list.
     */
    private List<T> list;
    private int Count;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<T> getResult() {
        return list;
    }

    public void setResult(List<T> list) {
        this.list = list;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

}
