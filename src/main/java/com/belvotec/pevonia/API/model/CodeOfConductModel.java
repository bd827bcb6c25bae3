/*
 * Describes one file entry with an id, name, title, an Ack_Option value, instructions, and user
 * type and user codes, each with a plain getter and setter.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class CodeOfConductModel implements Serializable {


    public String getFile_Name() {
        return File_Name;
    }

    public void setFile_Name(String file_Name) {
        File_Name = file_Name;
    }

    /**
     * File_Name and the four String fields declared later at the file-title block start as ""
     * rather than null. Reading them before any setter gives an empty String, while a setter given
     * null still stores null.
     */
    private String File_Name="";

    public int getFile_Id() {
        return File_Id;
    }

    public void setFile_Id(int file_Id) {
        File_Id = file_Id;
    }

    private int File_Id;


    public String getFile_Title() {
        return File_Title;
    }

    public void setFile_Title(String file_Title) {
        File_Title = file_Title;
    }

    public String getAck_Option() {
        return Ack_Option;
    }

    public void setAck_Option(String ack_Option) {
        Ack_Option = ack_Option;
    }

    public String getFile_Instructions() {
        return File_Instructions;
    }

    public void setFile_Instructions(String file_Instructions) {
        File_Instructions = file_Instructions;
    }

    public String getUser_Type_Code() {
        return User_Type_Code;
    }

    public void setUser_Type_Code(String user_Type_Code) {
        User_Type_Code = user_Type_Code;
    }

    private String File_Title="";
    private String Ack_Option="";

    private String File_Instructions="";
    private String User_Type_Code="";

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    /**
     * Unlike the other Strings, User_Code has no initializer and reads null until set; File_Id
     * likewise reads 0.
     */
    private String User_Code;


}
