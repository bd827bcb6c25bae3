/*
 * Holds one localized entry as an integer key and its string value, with plain unchecked
 * accessors.
 */
package com.belvotec.pevonia.models;

public class Localization {
    private int Key_Id;
    private String Key_Value;

    public int getKey_Id() {
        return Key_Id;
    }
    public void setKey_Id(int key_Id) {
        Key_Id = key_Id;
    }
    public String getKey_Value() {
        return Key_Value;
    }
    public void setKey_Value(String key_Value) {
        Key_Value = key_Value;
    }
}
