/*
 * Serializable envelope holding a list of LiveTravelTrackingListModel entries with a status code,
 * a message and a count. Count is a separate field, not computed from the list, so it can differ
 * from the list size. The list starts null.
 */
package com.belvotec.pevonia.models;

import com.belvotec.pevonia.LiveTravelTracking.LiveTravelTrackingListModel;

import java.io.Serializable;
import java.util.List;

public class LiveTravelTrackingModel implements Serializable {

    private List<LiveTravelTrackingListModel> list = null;

    private Integer Status;
    private String Message;
    private Integer Count;


    public List<LiveTravelTrackingListModel> getList() {
        return list;
    }
    public void setList(List<LiveTravelTrackingListModel> list) {
        this.list = list;
    }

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

    public Integer getCount() {
        return Count;
    }
    public void setCount(Integer count) {
        Count = count;
    }
}
