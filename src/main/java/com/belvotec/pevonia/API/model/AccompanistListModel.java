/*
 * Pairs one user entry (id, name, role, area, call and a flag) with two lists from the same data:
 * per-region customer counts and user rows. Both lists stay null until their setters run. The
 * nested lstCustomer and lstusermodel types are non-static inner classes, so each instance must be
 * created through an enclosing AccompanistListModel. Only the two declared constructors exist, so
 * there is no no-argument constructor.
 */
package com.belvotec.pevonia.API.model;

import java.util.List;

public class AccompanistListModel {
    int id;
    String role;
    /**
     * Returns the stored list itself, not a copy, so items a caller adds or removes change this
     * model's list.
     */
    public java.util.List<lstusermodel> getLstusermodel() {
        return lstusermodel;
    }

    public void setLstusermodel(List<lstusermodel> lstusermodel) {
        this.lstusermodel = lstusermodel;
    }
 List<lstusermodel> lstusermodel;
    /**
     * The field shares its name with the inner class lstCustomer. Java keeps field and type names
     * apart, so List<lstCustomer> here refers to the class below.
     */
    List<lstCustomer> lstCustomer;

    public List<lstCustomer> getLstCustomer() {
        return lstCustomer;
    }

    public void setLstCustomer(List<lstCustomer> lstCustomer) {
        this.lstCustomer = lstCustomer;
    }

    /**
     * As a non-static inner class it is created as outer.new lstCustomer() and keeps a reference
     * to that outer model.
     */
    public class lstCustomer {
        /**
         * Customer_Count is a String, so a caller needing a number must parse it, and a
         * non-numeric value fails at that parse, not here.
         */
        String Region_Code,Entity_Type, Customer_Count;

        public String getRegion_Code() {
            return Region_Code;
        }

        public void setRegion_Code(String region_Code) {
            Region_Code = region_Code;
        }

        public String getEntity_Type() {
            return Entity_Type;
        }

        public void setEntity_Type(String entity_Type) {
            Entity_Type = entity_Type;
        }

        public String getCustomer_Count() {
            return Customer_Count;
        }

        public void setCustomer_Count(String customer_Count) {
            Customer_Count = customer_Count;
        }
    }

    String name, area,call ;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCall() {
        return call;
    }

    public void setCall(String call) {
        this.call = call;
    }

    /**
     * False by default. Only the four-argument constructor or setFlag changes it.
     */
    boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Leaves flag false and both lists null. Example: new AccompanistListModel("A", 3, "R", "X",
     * "5") gives getId() 3, getCall() "5" and isFlag() false.
     */
    public AccompanistListModel(String name, int id, String role, String area,String call) {
        this.name = name;
        this.id = id;
        this.role = role;
        this.call=call;
        this.area = area;
    }
    /**
     * Sets only id, name, call and flag, so role and area stay null. The id comes first here,
     * unlike the other constructor.
     */
    public AccompanistListModel(int id, String name,String call,boolean flag) {
        this.id = id;
        this.name = name;
        this.call=call;
        this.flag=flag;
    }

    /**
     * Also an inner class tied to an enclosing model. Holds one user row: names, codes, region,
     * division, the Is_Child, Is_Immediate and Child_User_Count ints, and three separate booleans
     * that all start false.
     */
    public class lstusermodel {
        private String Old_User_Name,New_User_Name, Full_index;
        private String Company_Code;
        private int Child_User_Count;

        public String getRegion_Type_Name() {
            return Region_Type_Name;
        }

        public void setRegion_Type_Name(String region_Type_Name) {
            Region_Type_Name = region_Type_Name;
        }

        public String getRegion_Type_Code() {
            return Region_Type_Code;
        }

        public void setRegion_Type_Code(String region_Type_Code) {
            Region_Type_Code = region_Type_Code;
        }

        private String Region_Type_Name;
        private String Region_Type_Code;


        public String getFull_index() {
            return Full_index;
        }

        public void setFull_index(String full_index) {
            this.Full_index = full_index;
        }

        public int getChild_User_Count() {
            return Child_User_Count;
        }

        public void setChild_User_Count(int child_User_Count) {
            Child_User_Count = child_User_Count;
        }

        public String getUser_Name() {
            return User_Name;
        }

        public void setUser_Name(String user_Name) {
            User_Name = user_Name;
        }

        public String getEmployee_Name() {
            return Employee_Name;
        }

        public void setEmployee_Name(String employee_Name) {
            Employee_Name = employee_Name;
        }

        public String getUser_Code() {
            return User_Code;
        }

        public void setUser_Code(String user_Code) {
            User_Code = user_Code;
        }

        public String getUser_Type_Name() {
            return User_Type_Name;
        }

        public void setUser_Type_Name(String user_Type_Name) {
            User_Type_Name = user_Type_Name;
        }

        public String getRegion_Name() {
            return Region_Name;
        }

        public void setRegion_Name(String region_Name) {
            Region_Name = region_Name;
        }

        public String getRegion_Code() {
            return Region_Code;
        }

        public void setRegion_Code(String region_Code) {
            Region_Code = region_Code;
        }

        public String getDivision_Name() {
            return Division_Name;
        }

        public void setDivision_Name(String division_Name) {
            Division_Name = division_Name;
        }

        private String User_Name, Employee_Name, User_Code, User_Type_Name, Region_Name, Region_Code, Division_Name;
        /**
         * A boxed Long, so it is null until set. Assigning an unset getAccompanist_Id() to a
         * primitive long throws NullPointerException.
         */
        private Long Accompanist_Id;

        public Long getAccompanist_Id() {
            return Accompanist_Id;
        }

        public void setAccompanist_Id(Long Accompanist_Id) {
            this.Accompanist_Id = Accompanist_Id;
        }

        public int getIs_Child() {
            return Is_Child;
        }

        public void setIs_Child(int Is_Child) {
            this.Is_Child = Is_Child;
        }

        /**
         * Is_Child and Is_Immediate are ints rather than booleans and read 0 until set.
         */
        private int Is_Child;

        public int getIs_Immediate() {
            return Is_Immediate;
        }

        public void setIs_Immediate(int Is_Immediate) {
            this.Is_Immediate = Is_Immediate;
        }

        private int Is_Immediate;
        private boolean flag;

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }

        /**
         * isAlreadyAdded, isSelected and flag are independent, and no setter changes another, so a
         * row can be both selected and already added.
         */
        private boolean isAlreadyAdded;

        public boolean isAlreadyAdded() {
            return isAlreadyAdded;
        }

        public void setIsAlreadyAdded(boolean alreadyAdded) {
            isAlreadyAdded = alreadyAdded;
        }

        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean selected) {
            isSelected = selected;
        }

        public String getCompany_Code() {
            return Company_Code;
        }

        public void setCompany_Code(String company_code) {
            this.Company_Code = company_code;
        }

        /**
         * Old_User_Name and New_User_Name are separate fields, and nothing here copies one into
         * the other.
         */
        public String getOld_User_Name() {
            return Old_User_Name;
        }

        public void setOld_User_Name(String old_User_Name) {
            this.Old_User_Name = old_User_Name;
        }

        public String getNew_User_Name() {
            return New_User_Name;
        }

        public void setNew_User_Name(String new_User_Name) {
            this.New_User_Name = new_User_Name;
        }
    }

}
