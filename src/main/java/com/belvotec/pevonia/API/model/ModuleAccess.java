/*
 * Wraps a single module_code String, which is null until setModule_code is called.
 */
package com.belvotec.pevonia.API.model;

public class ModuleAccess {
    String module_code;

    public String getModule_code() {
        return module_code;
    }

    public void setModule_code(String module_code) {
        this.module_code = module_code;
    }
}
