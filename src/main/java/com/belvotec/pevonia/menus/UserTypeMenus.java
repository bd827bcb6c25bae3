package com.belvotec.pevonia.menus;

/**
 * One menu the user type may open, as GetUserTypeMenuAccess sends it. UserTypeMenuRepository keeps
 * these rows so the home screen and the reports hub show only the allowed menus.
 */
public class UserTypeMenus {
    int Menu_Id;
    String Menu_Name;
    String Category;
    String Type;
    String MDM_Menu_Url;

    public int getMenu_Id() {
        return Menu_Id;
    }

    public void setMenu_Id(int menu_Id) {
        Menu_Id = menu_Id;
    }

    public String getMenu_Name() {
        return Menu_Name;
    }

    public void setMenu_Name(String menu_Name) {
        Menu_Name = menu_Name;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getMDM_Menu_Url() {
        return MDM_Menu_Url;
    }

    public void setMDM_Menu_Url(String MDM_Menu_Url) {
        this.MDM_Menu_Url = MDM_Menu_Url;
    }
}
