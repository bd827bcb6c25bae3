/*
 * Pairs a privilege name with its value, both kept as Strings, so a numeric or yes/no value must
 * be parsed by the code that reads it.
 */
package com.belvotec.pevonia.models;

public class Privilege {

    private String Privilege_Value ;
    private String Privilege_Name;

    public String getPrivilege_Name() {
        return Privilege_Name;
    }

    public void setPrivilege_Name(String privilege_Name) {
        Privilege_Name = privilege_Name;
    }

    public String getPrivilege_Value() {
        return Privilege_Value;
    }

    public void setPrivilege_Value(String privilege_Value) {
        Privilege_Value = privilege_Value;
    }
}
