/*
 * Acts as one flat record shared by the asset list, download, show-list and analytics code. Each
 * method only reads or writes a single field, with no checks or conversions. Dates and times stay
 * as the strings given and yes/no states stay as ints. Any key a source leaves out keeps the Java
 * default of 0, 0.0, false or null. Most fields have both a getter and a setter, but some have
 * only one, so those are filled or read only by reflection such as Gson or by code in this
 * package. Setters store the given reference, so lists and the Story are shared, not copied.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;
import java.util.List;

/**
 * One digital (e-detailing) asset, with its download state, its show-list place and, when it is
 * played for a doctor, the analytics of that play. Gson fills it from the asset APIs (field names are
 * the JSON keys) and DigitalAssetRepository stores it in SQLite. A Story holds these in its lists,
 * so this class is Serializable too.
 */
public class DigitalAssets implements Serializable {
    /**
     * Id and DA_Code are separate keys, and setting one never changes the other. Code that matches
     * or looks up an asset has to use the same one on both sides. A missing key leaves 0.
     */
    int Id;
    int DA_Code;
    String DA_Name;
    int DA_Type;
    String DA_Description;
    /**
     * The file name and the three URLs are plain strings with no checks. An empty string and a
     * missing key (null) are different values, so a test for "no URL" has to handle both.
     */
    String DA_FileName;
    String DA_Online_URL;
    String DA_Offline_URL;
    String DA_Thumbnail_URL;
    /**
     * Size in megabytes as a float. A reply without this key leaves 0.0, which reads the same as a
     * zero-size asset. A float keeps only about seven significant digits.
     */
    float DA_Size_In_MB;
    /**
     * DA_Tag_Code has a getter but no setter, so outside this package it is filled only by
     * reflection. DA_Tag_Name is written through setTag_Type.
     */
    int DA_Tag_Code;
    String DA_Tag_Name;
    String DA_Tag_Value;
    String Html_Start_Page;
    int Doc_Type;
    String EnCoding_Preset;
    String Measured_Unit;
    String Total_Measure;
    /**
     * The Is_* flags are ints, not booleans, so they match the numeric values of the JSON and the
     * stored rows. Test them against numbers, and note that an absent key reads as 0.
     */
    int Is_Downloadable;
    int Is_Downloaded;
    int Is_Shareable;
    int Is_Viewable;
    /**
     * Is_Synched and IsSynced are two fields with two JSON keys and two getter/setter pairs.
     * Writing one leaves the other unchanged, so code that marks sync state must write the same
     * field that the checking code reads.
     */
    int Is_Synched;
    int IsSynced;
    int IsPreview;
    /**
     * Number_Of_Parts, Part_Id and Part_URL are independent fields. Nothing here checks that
     * Part_Id stays within Number_Of_Parts or that Part_URL belongs to that part.
     */
    int Number_Of_Parts;
    int Part_Id;
    String Part_URL;
    int Image_Id;
    String Image_Name;
    /**
     * Held as a long; copying it into an int would cut off any value above 2147483647.
     */
    long Download_Id;
    /**
     * Active_Status, Asset_Name and Asset_Type have getters but no setters. Their values come only
     * from deserialized data or from code in this package.
     */
    int Active_Status;
    String Asset_Name;
    int Asset_Type;
    /**
     * The date and time fields from here on are strings and are never parsed. Comparing them with
     * compareTo gives time order only when every value shares one fixed-width,
     * most-significant-first layout; otherwise the order is by characters, not by time.
     */
    String Effective_From;
    String Effective_To;
    String FromDate;
    String ToDate;
    String Uploaded_Date;
    String Updated_Date;
    String Updated_Datetime;
    /**
     * Company_Code and HDUser_Id have setters only. Their values are read back only through field
     * access in this package or through reflection such as Gson.
     */
    String Company_Code;
    String User_Code;
    int HDUser_Id;
    String Employee_Name;
    String Region_Code;
    String Region_Name;
    String Customer_Code;
    String Customer_Name;
    String Sur_Name;
    String MDL_Number;
    /**
     * Several customer values appear twice under different keys: Customer_MDL_Number and
     * MDL_Number, Customer_Category_Code and Category_Code, Customer_Speciality_Name and
     * Speciality_Name. Each is its own field, so setting one fills only that field, and readers
     * must pick the one their source fills.
     */
    String Customer_Region_Code;
    String Customer_MDL_Number;
    String Customer_Category_Code;
    String Customer_Category_Name;
    String Customer_Speciality_Code;
    String Customer_Speciality_Name;
    String Category_Code;
    String Category_Name;
    String Speciality_Code;
    String Speciality_Name;
    String Local_Area;
    String CustomerImage_URL;
    /**
     * Max_Customer_Detailed_Id has only a getter and is never derived from Customer_Detailed_Id
     * here. It holds whatever the source sent, or 0.
     */
    int Customer_Detailed_Id;
    int Max_Customer_Detailed_Id;
    String Product_Code;
    String Product_Name;
    /**
     * Each start/end pair (Customer_Met, Detailed, Player, and Start_Time with End_Time) is stored
     * as given. No method checks that an end comes after its start or computes a duration from
     * them.
     */
    String Customer_Met_StartTime;
    String Customer_Met_EndTime;
    int Punch_Status;
    String Punch_TimeZone;
    String Punch_OffSet;
    String Time_Zone;
    String UTC_DateTime;
    String Detailed_Date;
    String Detailed_DateTime;
    String Detailed_StartTime;
    String Detailed_EndTime;
    String Player_Start_Time;
    String Player_End_Time;
    String Start_Time;
    String End_Time;
    String Played_DateTime;
    /**
     * Played_Time_Duration and Total_Duration_in_Seconds are separate ints set by callers, not
     * computed from the time strings. As an int, Total_Duration_in_Seconds can hold up to
     * 2147483647 seconds, about 68 years.
     */
    int Played_Time_Duration;
    int Total_Duration_in_Seconds;
    int Total_Detail_time_duration;
    int Total_Count;
    /**
     * TotalViewedPage and UniqueViewedPage are set independently. Nothing keeps UniqueViewedPage
     * at or below TotalViewedPage.
     */
    int TotalViewedPage;
    int UniqueViewedPage;
    int PlayMode;
    int SessionId;
    int Source_Of_Entry;
    int Source_Type;
    /**
     * Location defaults to 0.0 when absent. That value cannot be told apart from a real point on
     * the equator or the prime meridian.
     */
    double Lattitude;
    double Longitude;
    int DCRId;
    String DCR_Date;
    int Visit_Id;
    String DCR_Visit_Code;
    /**
     * Rating and Visit_Rating, Feedback and Visit_Feedback, and Like and User_Like are separate
     * pairs with separate keys. This class never copies one value into the other.
     */
    int Rating;
    int Visit_Rating;
    String Feedback;
    String Visit_Feedback;
    int Like;
    int User_Like;
    /**
     * The three asset counts have getters only. Nothing here ties Total_Assets to the sum of
     * Detailed_Assets and Non_Detailed_Assets.
     */
    int Total_Assets;
    int Detailed_Assets;
    int Non_Detailed_Assets;
    /**
     * Display_Order, ShowListId and ShowOrder are plain ints. Nothing here sorts by them, and ties
     * or gaps are kept exactly as given.
     */
    int Display_Order;
    int ShowListId;
    int ShowOrder;
    /**
     * Three story ids held as longs, each with its own key and setter. None is derived from
     * another or from the Story object below.
     */
    long Story_Id;
    long MC_StoryID;
    long UD_StoryID;
    int ViewType;
    String SyncedDateTime;
    /**
     * Java serialization writes this field out together with the asset, so a non-null Story must
     * itself be Serializable, or writing fails with NotSerializableException. The same holds for
     * the ProductList elements. No serialVersionUID is declared, so the JVM computes one from the
     * class shape, and adding or removing a field changes it.
     */
    Story Story;
    List<ProductsListModel> ProductList;
    /**
     * A list of this same type, so assets can nest. It has a getter only and is null when the key
     * is absent. Java serialization copes if an object appears inside its own list, but Gson would
     * recurse until the stack overflows.
     */
    List<DigitalAssets> LstCustomerAsset_Details;
    /**
     * UI selection state. These fields are not transient, so both Gson output and Java
     * serialization carry them along with the server fields. A new object starts with both false.
     */
    boolean Selected;
    boolean AlreadySelected;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getDA_Code() {
        return DA_Code;
    }

    public void setDA_Code(int DA_Code) {
        this.DA_Code = DA_Code;
    }

    public String getDA_Name() {
        return DA_Name;
    }

    public void setDA_Name(String DA_Name) {
        this.DA_Name = DA_Name;
    }

    public int getDA_Type() {
        return DA_Type;
    }

    public void setDA_Type(int DA_Type) {
        this.DA_Type = DA_Type;
    }

    public String getDA_Description() {
        return DA_Description;
    }

    public void setDA_Description(String DA_Description) {
        this.DA_Description = DA_Description;
    }

    public String getDA_FileName() {
        return DA_FileName;
    }

    public void setDA_FileName(String DA_FileName) {
        this.DA_FileName = DA_FileName;
    }

    public String getDA_Online_URL() {
        return DA_Online_URL;
    }

    public void setDA_Online_URL(String DA_Online_URL) {
        this.DA_Online_URL = DA_Online_URL;
    }

    public String getDA_Offline_URL() {
        return DA_Offline_URL;
    }

    public void setDA_Offline_URL(String DA_Offline_URL) {
        this.DA_Offline_URL = DA_Offline_URL;
    }

    public String getDA_Thumbnail_URL() {
        return DA_Thumbnail_URL;
    }

    public void setDA_Thumbnail_URL(String DA_Thumbnail_URL) {
        this.DA_Thumbnail_URL = DA_Thumbnail_URL;
    }

    public float getDA_Size_In_MB() {
        return DA_Size_In_MB;
    }

    public void setDA_Size_In_MB(float DA_Size_In_MB) {
        this.DA_Size_In_MB = DA_Size_In_MB;
    }

    public int getDA_Tag_Code() {
        return DA_Tag_Code;
    }

    public String getDA_Tag_Name() {
        return DA_Tag_Name;
    }

    /**
     * Despite its name, this writes DA_Tag_Name, so getDA_Tag_Name returns the value passed here.
     */
    public void setTag_Type(String DA_Tag_Name) {
        this.DA_Tag_Name = DA_Tag_Name;
    }

    public String getDA_Tag_Value() {
        return DA_Tag_Value;
    }

    public void setDA_Tag_Value(String DA_Tag_Value) {
        this.DA_Tag_Value = DA_Tag_Value;
    }

    public String getHtml_Start_Page() {
        return Html_Start_Page;
    }

    public void setHtml_Start_Page(String html_Start_Page) {
        Html_Start_Page = html_Start_Page;
    }

    public int getDoc_Type() {
        return Doc_Type;
    }

    public void setDoc_Type(int doc_Type) {
        Doc_Type = doc_Type;
    }

    public String getEnCoding_Preset() {
        return EnCoding_Preset;
    }

    public String getMeasured_Unit() {
        return Measured_Unit;
    }

    public void setMeasured_Unit(String measured_Unit) {
        Measured_Unit = measured_Unit;
    }

    public String getTotal_Measure() {
        return Total_Measure;
    }

    public void setTotal_Measure(String total_Measure) {
        Total_Measure = total_Measure;
    }

    public int getIs_Downloadable() {
        return Is_Downloadable;
    }

    public void setIs_Downloadable(int is_Downloadable) {
        Is_Downloadable = is_Downloadable;
    }

    public int getIs_Downloaded() {
        return Is_Downloaded;
    }

    public void setIs_Downloaded(int is_Downloaded) {
        Is_Downloaded = is_Downloaded;
    }

    public int getIs_Shareable() {
        return Is_Shareable;
    }

    public void setIs_Shareable(int is_Shareable) {
        Is_Shareable = is_Shareable;
    }

    public int getIs_Viewable() {
        return Is_Viewable;
    }

    public void setIs_Viewable(int is_Viewable) {
        Is_Viewable = is_Viewable;
    }

    public int getIs_Synched() {
        return Is_Synched;
    }

    public void setIs_Synched(int is_Synched) {
        Is_Synched = is_Synched;
    }

    public int getIsSynced() {
        return IsSynced;
    }

    public void setIsSynced(int isSynced) {
        IsSynced = isSynced;
    }

    public int getIsPreview() {
        return IsPreview;
    }

    public void setIsPreview(int isPreview) {
        IsPreview = isPreview;
    }

    public int getNumber_Of_Parts() {
        return Number_Of_Parts;
    }

    public void setNumber_Of_Parts(int number_Of_Parts) {
        Number_Of_Parts = number_Of_Parts;
    }

    public int getPart_Id() {
        return Part_Id;
    }

    public void setPart_Id(int part_Id) {
        Part_Id = part_Id;
    }

    public String getPart_URL() {
        return Part_URL;
    }

    public void setPart_URL(String part_URL) {
        Part_URL = part_URL;
    }

    public int getImage_Id() {
        return Image_Id;
    }

    public String getImage_Name() {
        return Image_Name;
    }

    public long getDownload_Id() {
        return Download_Id;
    }

    public void setDownload_Id(long download_Id) {
        Download_Id = download_Id;
    }

    public int getActive_Status() {
        return Active_Status;
    }

    public String getAsset_Name() {
        return Asset_Name;
    }

    public int getAsset_Type() {
        return Asset_Type;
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

    public String getFromDate() {
        return FromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public String getUploaded_Date() {
        return Uploaded_Date;
    }

    public String getUpdated_Date() {
        return Updated_Date;
    }

    public void setUpdated_Date(String updated_Date) {
        Updated_Date = updated_Date;
    }

    public String getUpdated_Datetime() {
        return Updated_Datetime;
    }

    public void setUpdated_Datetime(String updated_Datetime) {
        Updated_Datetime = updated_Datetime;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public void setHDUser_Id(int HDUser_Id) {
        this.HDUser_Id = HDUser_Id;
    }

    public String getEmployee_Name() {
        return Employee_Name;
    }

    public void setEmployee_Name(String employee_Name) {
        Employee_Name = employee_Name;
    }

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public String getCustomer_Code() {
        return Customer_Code;
    }

    public void setCustomer_Code(String customer_Code) {
        Customer_Code = customer_Code;
    }

    public String getCustomer_Name() {
        return Customer_Name;
    }

    public void setCustomer_Name(String customer_Name) {
        Customer_Name = customer_Name;
    }

    public String getSur_Name() {
        return Sur_Name;
    }

    public void setSur_Name(String sur_Name) {
        Sur_Name = sur_Name;
    }

    public String getMDL_Number() {
        return MDL_Number;
    }

    public void setMDL_Number(String MDL_Number) {
        this.MDL_Number = MDL_Number;
    }

    public String getCustomer_Region_Code() {
        return Customer_Region_Code;
    }

    public void setCustomer_Region_Code(String customer_Region_Code) {
        Customer_Region_Code = customer_Region_Code;
    }

    public String getCustomer_MDL_Number() {
        return Customer_MDL_Number;
    }

    public void setCustomer_MDL_Number(String customer_MDL_Number) {
        Customer_MDL_Number = customer_MDL_Number;
    }

    public String getCustomer_Category_Code() {
        return Customer_Category_Code;
    }

    public void setCustomer_Category_Code(String customer_Category_Code) {
        Customer_Category_Code = customer_Category_Code;
    }

    public String getCustomer_Category_Name() {
        return Customer_Category_Name;
    }

    public void setCustomer_Category_Name(String customer_Category_Name) {
        Customer_Category_Name = customer_Category_Name;
    }

    public String getCustomer_Speciality_Code() {
        return Customer_Speciality_Code;
    }

    public void setCustomer_Speciality_Code(String customer_Speciality_Code) {
        Customer_Speciality_Code = customer_Speciality_Code;
    }

    public String getCustomer_Speciality_Name() {
        return Customer_Speciality_Name;
    }

    public void setCustomer_Speciality_Name(String customer_Speciality_Name) {
        Customer_Speciality_Name = customer_Speciality_Name;
    }

    public String getCategory_Code() {
        return Category_Code;
    }

    public void setCategory_Code(String category_Code) {
        Category_Code = category_Code;
    }

    public String getCategory_Name() {
        return Category_Name;
    }

    public void setCategory_Name(String category_Name) {
        Category_Name = category_Name;
    }

    public String getSpeciality_Code() {
        return Speciality_Code;
    }

    public void setSpeciality_Code(String speciality_Code) {
        Speciality_Code = speciality_Code;
    }

    public String getSpeciality_Name() {
        return Speciality_Name;
    }

    public void setSpeciality_Name(String speciality_Name) {
        Speciality_Name = speciality_Name;
    }

    public String getLocal_Area() {
        return Local_Area;
    }

    /**
     * Fills Local_Area; the matching getter is getLocal_Area.
     */
    public void setLocalArea(String local_Area) {
        Local_Area = local_Area;
    }

    public String getCustomerImage_URL() {
        return CustomerImage_URL;
    }

    public int getCustomer_Detailed_Id() {
        return Customer_Detailed_Id;
    }

    public void setCustomer_Detailed_Id(int customer_Detailed_Id) {
        Customer_Detailed_Id = customer_Detailed_Id;
    }

    public int getMax_Customer_Detailed_Id() {
        return Max_Customer_Detailed_Id;
    }

    public String getProduct_Code() {
        return Product_Code;
    }

    public void setProduct_Code(String product_Code) {
        Product_Code = product_Code;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }

    public String getCustomer_Met_StartTime() {
        return Customer_Met_StartTime;
    }

    public void setCustomer_Met_StartTime(String customer_Met_StartTime) {
        Customer_Met_StartTime = customer_Met_StartTime;
    }

    public String getCustomer_Met_EndTime() {
        return Customer_Met_EndTime;
    }

    public void setCustomer_Met_EndTime(String customer_Met_EndTime) {
        Customer_Met_EndTime = customer_Met_EndTime;
    }

    public int getPunch_Status() {
        return Punch_Status;
    }

    public void setPunch_Status(int punch_Status) {
        Punch_Status = punch_Status;
    }

    public String getPunch_TimeZone() {
        return Punch_TimeZone;
    }

    public void setPunch_TimeZone(String punch_TimeZone) {
        Punch_TimeZone = punch_TimeZone;
    }

    public String getPunch_OffSet() {
        return Punch_OffSet;
    }

    public void setPunch_OffSet(String punch_OffSet) {
        Punch_OffSet = punch_OffSet;
    }

    public String getTime_Zone() {
        return Time_Zone;
    }

    public void setTime_Zone(String time_Zone) {
        Time_Zone = time_Zone;
    }

    public String getUTC_DateTime() {
        return UTC_DateTime;
    }

    public void setUTC_DateTime(String UTC_DateTime) {
        this.UTC_DateTime = UTC_DateTime;
    }

    public String getDetailed_Date() {
        return Detailed_Date;
    }

    public void setDetailed_Date(String detailed_Date) {
        Detailed_Date = detailed_Date;
    }

    public String getDetailed_DateTime() {
        return Detailed_DateTime;
    }

    public void setDetailed_DateTime(String detailed_DateTime) {
        Detailed_DateTime = detailed_DateTime;
    }

    public String getDetailed_StartTime() {
        return Detailed_StartTime;
    }

    public void setDetailed_StartTime(String detailed_StartTime) {
        Detailed_StartTime = detailed_StartTime;
    }

    public String getDetailed_EndTime() {
        return Detailed_EndTime;
    }

    public void setDetailed_EndTime(String detailed_EndTime) {
        Detailed_EndTime = detailed_EndTime;
    }

    public String getPlayer_Start_Time() {
        return Player_Start_Time;
    }

    public void setPlayer_Start_Time(String player_Start_Time) {
        Player_Start_Time = player_Start_Time;
    }

    public String getPlayer_End_Time() {
        return Player_End_Time;
    }

    public void setPlayer_End_Time(String player_End_Time) {
        Player_End_Time = player_End_Time;
    }

    public String getStart_Time() {
        return Start_Time;
    }

    public String getEnd_Time() {
        return End_Time;
    }

    public String getPlayed_DateTime() {
        return Played_DateTime;
    }

    public int getPlayed_Time_Duration() {
        return Played_Time_Duration;
    }

    public void setPlayed_Time_Duration(int played_Time_Duration) {
        Played_Time_Duration = played_Time_Duration;
    }

    public int getTotal_Duration_in_Seconds() {
        return Total_Duration_in_Seconds;
    }

    public void setTotal_Duration_in_Seconds(int total_Duration_in_Seconds) {
        Total_Duration_in_Seconds = total_Duration_in_Seconds;
    }

    public int getTotal_Detail_time_duration() {
        return Total_Detail_time_duration;
    }

    public int getTotal_Count() {
        return Total_Count;
    }

    public int getTotalViewedPage() {
        return TotalViewedPage;
    }

    public void setTotalViewedPage(int totalViewedPage) {
        TotalViewedPage = totalViewedPage;
    }

    public int getUniqueViewedPage() {
        return UniqueViewedPage;
    }

    public void setUniqueViewedPage(int uniqueViewedPage) {
        UniqueViewedPage = uniqueViewedPage;
    }

    public int getPlayMode() {
        return PlayMode;
    }

    public void setPlayMode(int playMode) {
        PlayMode = playMode;
    }

    public int getSessionId() {
        return SessionId;
    }

    public void setSessionId(int sessionId) {
        SessionId = sessionId;
    }

    public int getSource_Of_Entry() {
        return Source_Of_Entry;
    }

    public void setSource_Of_Entry(int source_Of_Entry) {
        Source_Of_Entry = source_Of_Entry;
    }

    public int getSource_Type() {
        return Source_Type;
    }

    public double getLattitude() {
        return Lattitude;
    }

    public void setLattitude(double lattitude) {
        Lattitude = lattitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public int getDCRId() {
        return DCRId;
    }

    public String getDCR_Date() {
        return DCR_Date;
    }

    public int getVisit_Id() {
        return Visit_Id;
    }

    public String getDCR_Visit_Code() {
        return DCR_Visit_Code;
    }

    public int getRating() {
        return Rating;
    }

    public void setRating(int rating) {
        Rating = rating;
    }

    public int getVisit_Rating() {
        return Visit_Rating;
    }

    public void setVisit_Rating(int visit_Rating) {
        Visit_Rating = visit_Rating;
    }

    public String getFeedback() {
        return Feedback;
    }

    public void setFeedback(String feedback) {
        Feedback = feedback;
    }

    public String getVisit_Feedback() {
        return Visit_Feedback;
    }

    public void setVisit_Feedback(String visit_Feedback) {
        Visit_Feedback = visit_Feedback;
    }

    public int getLike() {
        return Like;
    }

    public void setLike(int like) {
        Like = like;
    }

    public int getUser_Like() {
        return User_Like;
    }

    public void setUser_Like(int user_Like) {
        User_Like = user_Like;
    }

    public int getTotal_Assets() {
        return Total_Assets;
    }

    public int getDetailed_Assets() {
        return Detailed_Assets;
    }

    public int getNon_Detailed_Assets() {
        return Non_Detailed_Assets;
    }

    public int getDisplay_Order() {
        return Display_Order;
    }

    public void setDisplay_Order(int display_Order) {
        Display_Order = display_Order;
    }

    public int getShowListId() {
        return ShowListId;
    }

    public void setShowListId(int showListId) {
        ShowListId = showListId;
    }

    public int getShowOrder() {
        return ShowOrder;
    }

    public void setShowOrder(int showOrder) {
        ShowOrder = showOrder;
    }

    public long getStory_Id() {
        return Story_Id;
    }

    public void setStory_Id(long story_Id) {
        Story_Id = story_Id;
    }

    public long getMC_StoryID() {
        return MC_StoryID;
    }

    public void setMC_StoryID(long MC_StoryID) {
        this.MC_StoryID = MC_StoryID;
    }

    public long getUD_StoryID() {
        return UD_StoryID;
    }

    public void setUD_StoryID(long UD_StoryID) {
        this.UD_StoryID = UD_StoryID;
    }

    public int getViewType() {
        return ViewType;
    }

    public void setViewType(int viewType) {
        ViewType = viewType;
    }

    public String getSyncedDateTime() {
        return SyncedDateTime;
    }

    public void setSyncedDateTime(String syncedDateTime) {
        SyncedDateTime = syncedDateTime;
    }

    /**
     * Returns the shared Story reference, or null when none is set.
     */
    public Story getStory() {
        return Story;
    }

    public void setStory(Story story) {
        Story = story;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here. No getter exists to
     * read it back.
     */
    public void setProductList(List<ProductsListModel> productList) {
        ProductList = productList;
    }

    /**
     * Returns the stored list itself, or null when none was sent. Changes made through it alter
     * this object.
     */
    public List<DigitalAssets> getLstCustomerAsset_Details() {
        return LstCustomerAsset_Details;
    }

    public boolean isSelected() {
        return Selected;
    }

    /**
     * Changes only Selected. AlreadySelected is set separately, so an asset can have both flags
     * set or neither.
     */
    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public boolean isAlreadySelected() {
        return AlreadySelected;
    }

    public void setAlreadySelected(boolean alreadySelected) {
        AlreadySelected = alreadySelected;
    }

    /**
     * Same value as getLattitude: the location is held once, under the Lattitude key.
     */
    public double getLatitude() {
        return Lattitude;
    }

}
