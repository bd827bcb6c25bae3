/*
 * Describes one splash entry (id, title, file path, description, type and effective dates) as a
 * serializable bean with public fields. Callers can use either the fields or the accessors, which
 * simply read and write them.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class SplashModel implements Serializable
{
    public int getSplash_Screen_Id() {
        return Splash_Screen_Id;
    }

    public void setSplash_Screen_Id(int splash_Screen_Id) {
        Splash_Screen_Id = splash_Screen_Id;
    }

    public int Splash_Screen_Id;
    public String Title;
    public String File_Path;
    /**
     * infomation and Details have no accessors, so they can only be read or written as public
     * fields.
     */
    public String infomation;
    public String Details;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getFile_Path() {
        return File_Path;
    }

    public void setFile_Path(String file_Path) {
        File_Path = file_Path;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getEffective_From() {
        return Effective_From;
    }

    public void setEffective_From(String effective_From) {
        Effective_From = effective_From;
    }

    public String getEffective_To() {
        return Effective_To;
    }

    public void setEffective_To(String effective_To) {
        Effective_To = effective_To;
    }

    public String getSplash_Type() {
        return Splash_Type;
    }

    public void setSplash_Type(String splash_Type) {
        Splash_Type = splash_Type;
    }

    public String Description;
    /**
     * The effective dates are raw Strings with no parsing or range check here.
     */
    public String Effective_From;
    public String Effective_To;
    public String Splash_Type;
}
