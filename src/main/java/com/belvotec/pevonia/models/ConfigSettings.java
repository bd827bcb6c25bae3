/*
 * Holds one setting as a name and a value, both kept only as text, so callers must parse the value
 * into any number or flag it stands for.
 */
package com.belvotec.pevonia.models;

public class ConfigSettings {
    private String Config_Name;
    private String Config_Value;

    public String getConfig_Name() {
        return Config_Name;
    }

    public void setConfig_Name(String config_Name) {
        Config_Name = config_Name;
    }

    public String getConfig_Value() {
        return Config_Value;
    }

    public void setConfig_Value(String config_Value) {
        Config_Value = config_Value;
    }
}
