/*
 * Represents a story record as a mutable serializable bean: owner and customer codes, name,
 * validity window, counters and status ints, selection flags, and nested lists of categories,
 * specialities and asset details. Every method only reads or writes one field, so nothing derives
 * one value from another or checks it. Validity dates, visit time and last-updated time are
 * Strings passed through as given. The category and speciality lists hold further Story objects,
 * so one instance can contain others of its own type.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;
import java.util.List;

/**
 * Apart from Local_Story_Id, the fields have no private modifier, so classes in this package can
 * set them directly, bypassing the setters. Unset ints are 0, the boolean flags false and
 * references null.
 */
public class Story implements Serializable
{
    String Company_Code;
    String Customer_Code;
    String Customer_region_Code;
    String Created_By_User_Code;
    int Created_By_UserID;
    String Thumbnail_Url;

    public String getSpeciality_Name() {
        return Speciality_Name;
    }

    public void setSpeciality_Name(String speciality_Name) {
        Speciality_Name = speciality_Name;
    }

    String Speciality_Name;
    String Category_Name;

    public int getStory_From() {
        return Story_From;
    }

    public void setStory_From(int story_From) {
        Story_From = story_From;
    }

    /**
     * Stored as an int with no fixed set of values checked here, and it starts at 0.
     */
    int Story_From;
    String DA_Offline_URL;

    public String getDA_Offline_URL() {
        return DA_Offline_URL;
    }

    public void setDA_Offline_URL(String DA_Offline_URL) {
        this.DA_Offline_URL = DA_Offline_URL;
    }

    public String getCategory_Name() {
        return Category_Name;
    }

    public void setCategory_Name(String category_Name) {
        Category_Name = category_Name;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }

    String Region_Code;

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    String User_Code;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    boolean selected;

    /**
     * The accessors are spelled getCatergory_Code and setCatergory_Code yet read and write
     * Category_Code. Code that looks the property up by name must use that spelling.
     */
    public String getCatergory_Code() {
        return Category_Code;
    }

    public void setCatergory_Code(String catergory_Code) {
        this.Category_Code = catergory_Code;
    }

    public String getSpeciality_Code() {
        return Speciality_Code;
    }

    public void setSpeciality_Code(String speciality_Code) {
        this.Speciality_Code = speciality_Code;
    }

    String Category_Code;
    String Speciality_Code;

    /**
     * Kept apart from selected: the two flags have different setters, and neither changes the
     * other.
     */
    boolean isAlreadySelected;

    public String getThumbnail_Url() {
        return Thumbnail_Url;
    }

    public void setThumbnail_Url(String thumbnail_Url) {
        Thumbnail_Url = thumbnail_Url;
    }
    private int Local_Story_Id;

    public int getLocal_Story_Id() {
        return Local_Story_Id;
    }

    public void setLocal_Story_Id(int local_Story_Id) {
        Local_Story_Id = local_Story_Id;
    }

    /**
     * Holds the asset list exactly as passed to the setter, and the getter returns that same
     * reference. Serializing a Story succeeds only if this list and its DigitalAssets elements are
     * serializable.
     */
    List<DigitalAssets> lstStoryAssetDetails;

    String timezone;
    

    public List<DigitalAssets> getLstStoryAssetDetails() {
        return lstStoryAssetDetails;
    }

    public void setLstStoryAssetDetails(List<DigitalAssets> lstStoryAssetDetails) {
        this.lstStoryAssetDetails = lstStoryAssetDetails;
    }

    public long getStory_Id() {
        return Story_Id;
    }

    public void setStory_Id(long story_Id) {
        Story_Id = story_Id;
    }

    /**
     * A long, while Local_Story_Id is an int, so the two ids have different ranges. They are not
     * interchangeable without a cast that can lose high bits.
     */
    long Story_Id;
    String Story_Name;
    String Valid_From;
    String Valid_To;
    int No_Of_Assets;
    /**
     * IsMandatory, Is_Synched and Active_status are ints rather than booleans. The accessors pass
     * the number through, so any value, not only 0 or 1, can be stored.
     */
    int IsMandatory;
    int Is_Synched;
    int Active_status;
    /**
     * The category and speciality lists hold Story objects of this same type. Each stays null
     * until its setter runs and is stored without a copy.
     */
    List<Story> lstStoryCategories;
    List<Story> lstStorySpecialities;
    int DA_Code;
    /**
     * Visit time, last-updated time and the separate timezone String are not combined or converted
     * anywhere in this class.
     */
    String Visit_Datetime;
	String Last_updated_time;
    public String getStory_Name() {
        return Story_Name;
    }

    public void setStory_Name(String story_Name) {
        Story_Name = story_Name;
    }

    public String getValid_From() {
        return Valid_From;
    }

    public void setValid_From(String valid_From) {
        Valid_From = valid_From;
    }

    public String getValid_To() {
        return Valid_To;
    }

    public void setValid_To(String valid_To) {
        Valid_To = valid_To;
    }

    public int getNo_Of_Assets() {
        return No_Of_Assets;
    }

    public void setNo_Of_Assets(int no_Of_Assets) {
        No_Of_Assets = no_Of_Assets;
    }

    public int getIsMandatory() {
        return IsMandatory;
    }

    public void setIsMandatory(int isMandatory) {
        IsMandatory = isMandatory;
    }

    public int getIs_Synched() {
        return Is_Synched;
    }

    public void setIs_Synched(int is_Synched) {
        Is_Synched = is_Synched;
    }

    public int getActive_status() {
        return Active_status;
    }

    public void setActive_status(int active_status) {
        Active_status = active_status;
    }

    public List<Story> getLstStoryCategories() {
        return lstStoryCategories;
    }

    public void setLstStoryCategories(List<Story> lstStoryCategories) {
        this.lstStoryCategories = lstStoryCategories;
    }

    public List<Story> getLstStorySpecialities() {
        return lstStorySpecialities;
    }

    public void setLstStorySpecialities(List<Story> lstStorySpecialities) {
        this.lstStorySpecialities = lstStorySpecialities;
    }

    public int getDA_Code() {
        return DA_Code;
    }

    public void setDA_Code(int DA_Code) {
        this.DA_Code = DA_Code;
    }

    public String getCustomer_Code() {
        return Customer_Code;
    }

    public void setCustomer_Code(String customer_Code) {
        Customer_Code = customer_Code;
    }

    public String getCustomer_region_Code() {
        return Customer_region_Code;
    }

    public void setCustomer_region_Code(String customer_region_Code) {
        Customer_region_Code = customer_region_Code;
    }

    public String getVisit_Datetime() {
        return Visit_Datetime;
    }

    public void setVisit_Datetime(String visit_Datetime) {
        Visit_Datetime = visit_Datetime;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
	
	 public String getLast_updated_time() {
        return Last_updated_time;
    }

    public void setLast_updated_time(String last_updated_time) {
        Last_updated_time = last_updated_time;
    }

    public String getCreated_By_User_Code() {
        return Created_By_User_Code;
    }

    public void setCreated_By_User_Code(String created_By_User_Code) {
        Created_By_User_Code = created_By_User_Code;
    }

    public int getCreated_By_UserID() {
        return Created_By_UserID;
    }

    public void setCreated_By_UserID(int created_By_UserID) {
        Created_By_UserID = created_By_UserID;
    }

    /**
     * The getter isAlreadySelected and setter setAlreadySelected follow JavaBeans boolean naming
     * for an alreadySelected property, even though the field itself carries an is prefix.
     */
    public boolean isAlreadySelected() {
        return isAlreadySelected;
    }

    public void setAlreadySelected(boolean alreadySelected) {
        isAlreadySelected = alreadySelected;
    }
}
