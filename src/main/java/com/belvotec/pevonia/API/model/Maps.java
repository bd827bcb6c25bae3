/*
 * Holds one map provider entry as three Strings, read and written only through plain accessors.
 */
package com.belvotec.pevonia.API.model;

public class Maps {
    /**
     * Package-private and uninitialized, so each is null until set; Active_Status is kept as text,
     * not converted to a boolean.
     */
    String Map_Provider_Name, Map_Key, Active_Status;

    public String getMap_Provider_Name() {
        return Map_Provider_Name;
    }

    public void setMap_Provider_Name(String map_Provider_Name) {
        Map_Provider_Name = map_Provider_Name;
    }

    public String getMap_Key() {
        return Map_Key;
    }

    public void setMap_Key(String map_Key) {
        Map_Key = map_Key;
    }

    public String getActive_Status() {
        return Active_Status;
    }

    public void setActive_Status(String active_Status) {
        Active_Status = active_Status;
    }
}
