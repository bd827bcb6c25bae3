/*
 * Holds one activity within a project: company, activity and project codes and names, plus a flag
 * telling whether the entry is already added.
 */
package com.belvotec.pevonia.models;

public class ProjectActivityModel
{
    private String Company_Code,Activity_Code,Project_Code,Activity_Name,Project_Name;

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getActivity_Code() {
        return Activity_Code;
    }

    public void setActivity_Code(String activity_Code) {
        Activity_Code = activity_Code;
    }

    public String getProject_Code() {
        return Project_Code;
    }

    public void setProject_Code(String project_Code) {
        Project_Code = project_Code;
    }

    public String getActivity_Name() {
        return Activity_Name;
    }

    public void setActivity_Name(String activity_Name) {
        Activity_Name = activity_Name;
    }

    public String getProject_Name() {
        return Project_Name;
    }

    public void setProject_Name(String project_Name) {
        Project_Name = project_Name;
    }

    /**
     * isAlreadyAdded starts false. Its getter is isAlreadyAdded() but its setter is
     * setIsAlreadyAdded, so JavaBeans introspection sees two different property names and does not
     * pair them as one read-write property.
     */
    boolean isAlreadyAdded;

    public boolean isAlreadyAdded() {
        return isAlreadyAdded;
    }

    public void setIsAlreadyAdded(boolean isAlreadyAdded) {
        this.isAlreadyAdded = isAlreadyAdded;
    }
}
