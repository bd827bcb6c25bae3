/*
 * Wraps a status, message, count and result list, plus a map of extra named values.
 */
package com.belvotec.pevonia.API.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CalendarModel {
    private Integer Status;
    private String Message;
    /**
     * The element type List is unqualified and java.util.List is not imported, so it names this
     * package's List type. The field starts as an empty ArrayList, so getList() returns non-null
     * until setList(null) is called.
     */
    private java.util.List<List> list = new ArrayList<List>();
    private Integer Count;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer Status) {
        this.Status = Status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public java.util.List<List> getList() {
        return list;
    }

    public void setList(java.util.List<List> result) {
        this.list = result;
    }

    public Integer getCount() {
        return Count;
    }

    public void setCount(Integer Count) {
        this.Count = Count;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * getAdditionalProperties returns this same map live, so callers see later puts. Putting a
     * name already present replaces its old value.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }


}
