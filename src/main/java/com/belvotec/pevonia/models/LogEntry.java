/*
 * Holds one log record as plain data: two int codes, EventID and Priority, and twelve String
 * fields for text, source and environment details, each with a matching getter and setter. Nothing
 * here formats, validates or links the fields, so whatever fills an instance decides what each
 * String holds.
 */
package com.belvotec.pevonia.models;

public class LogEntry {

    /**
     * Fields are public and also have accessors, so a direct write and a setter call change the
     * same value, and neither path checks its input.
     */
    public int EventID;
    /**
     * EventID and Priority are ints, so an unfilled instance reports 0 for them while every String
     * field reads null.
     */
    public int Priority;
    public String Severity;
    public String Title;
    /**
     * Timestamp is kept as text and never parsed here, so its format is whatever the producer
     * wrote, and comparing two entries by it compares strings, not instants.
     */
    public String Timestamp;
    public String MachineName;
    public String AppDomainName;
    /**
     * ProcessID is a String, unlike the int EventID, so it can carry any text and is not checked
     * to be numeric.
     */
    public String ProcessID;
    public String ProcessName;
    public String ThreadName;
    public String Message;
    public String Source_Of_Entry;
    public String Version_Name;
    /**
     * ExtendedProperties is one String; any structure inside it is left to the code that reads it.
     */
    public String ExtendedProperties;

    public String getVersion_Name() {
        return Version_Name;
    }

    public void setVersion_Name(String version_Name) {
        Version_Name = version_Name;
    }

    public String getSource_Of_Entry() {
        return Source_Of_Entry;
    }

    public void setSource_Of_Entry(String source_Of_Entry) {
        Source_Of_Entry = source_Of_Entry;
    }

    public int getEventID() {
        return EventID;
    }

    public void setEventID(int eventID) {
        EventID = eventID;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public String getSeverity() {
        return Severity;
    }

    public void setSeverity(String severity) {
        Severity = severity;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public String getMachineName() {
        return MachineName;
    }

    public void setMachineName(String machineName) {
        MachineName = machineName;
    }

    public String getAppDomainName() {
        return AppDomainName;
    }

    public void setAppDomainName(String appDomainName) {
        AppDomainName = appDomainName;
    }

    public String getProcessID() {
        return ProcessID;
    }

    public void setProcessID(String processID) {
        ProcessID = processID;
    }

    public String getProcessName() {
        return ProcessName;
    }

    public void setProcessName(String processName) {
        ProcessName = processName;
    }

    public String getThreadName() {
        return ThreadName;
    }

    public void setThreadName(String threadName) {
        ThreadName = threadName;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getExtendedProperties() {
        return ExtendedProperties;
    }

    public void setExtendedProperties(String extendedProperties) {
        ExtendedProperties = extendedProperties;
    }

}
