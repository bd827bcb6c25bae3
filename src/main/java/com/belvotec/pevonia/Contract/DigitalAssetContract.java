/*
 * Gathers the table and column names for digital assets, their tags, parts, presets, downloads,
 * viewing analytics, stories, product mappings and feedback as string constants. There is one
 * nested holder class per table, and each pairs its column constants with a TABLE_NAME. Each
 * holder also inherits the _ID and _COUNT names ("_id" and "_count") through BaseColumns. Nothing
 * here holds state or runs logic; the strings are only names, so each value must match the stored
 * column exactly, and editing a value changes the name seen by every user of that constant.
 */
package com.belvotec.pevonia.Contract;

import android.provider.BaseColumns;

/**
 * Serves only as a namespace for the nested holder classes below; it declares no fields or methods
 * of its own.
 */
public class DigitalAssetContract {

    /**
     * Column names for the asset master row in mst_Asset_Header. Its DA_CODE value "DA_Code" is
     * the same string used by the tag, part, download, analytics, story, mapping and feedback
     * classes below.
     */
    public static final class DigitalAssetHeader implements BaseColumns {

        public static final String DA_CODE = "DA_Code";
        public static final String DOC_TYPE = "Doc_Type";
        public static final String DA_NAME = "DA_Name";
        public static final String ASSET_ID = "Asset_Id";
        public static final String DA_FILENAME = "DA_FileName";
        public static final String DA_OFFLINE_URL = "DA_Offline_URL";
        public static final String DA_ONLINE_URL = "DA_Online_URL";
        public static final String HTML_START_PAGE = "Html_Start_Page";
        public static final String IS_DOWNLOADED = "Is_Downloaded";
        public static final String IS_DOWNLOADABLE = "Is_Downloadable";
        public static final String IS_VIEWABLE = "Is_Viewable";
        /**
         * The identifier is spelled IS_SHARABLE, but the stored column name is "Is_Shareable", so
         * a text search for the column will not find this constant's name.
         */
        public static final String IS_SHARABLE = "Is_Shareable";
        public static final String MEASURED_UNIT = "Measured_Unit";
        public static final String TOTAL_MEASURE = "Total_Measure";
        /**
         * Has the same "Total_Duration_in_Seconds" name as
         * DigitalAssetParts.TOTAL_DURATION_IN_SECONDS, so a SQL join of the two tables must
         * qualify the column with its table to avoid an ambiguous-name error.
         */
        public static final String TOTAL_DURATION_IN_SECONDS = "Total_Duration_in_Seconds";
        public static final String DA_DESCRIPTION = "DA_Description";
        public static final String STORY_ID = "Story_Id";
        public static final String NUMBER_OF_PARTS = "Number_Of_Parts";
        public static final String THUMBNAIL_URL = "Thumbnail_URL";
        public static final String DA_SIZE_IN_MB = "DA_Size_in_MB";
        /**
         * The value is all upper case, "EFFECTIVE_TO", unlike the mixed-case "Effective_From"
         * beside it; MCStoryHeader uses the same pair of spellings.
         */
        public static final String EFFECTIVE_TO = "EFFECTIVE_TO";
        public static final String EFFECTIVE_FROM = "Effective_From";

        public static final String TABLE_NAME = "mst_Asset_Header";

    }

    /**
     * Holds a tag's code, type and value, plus the DA_Code column naming the asset the tag belongs
     * to.
     */
    public static final class DigitalAssetTagDetails implements BaseColumns {

        public static final String TAG_CODE = "Tag_Code";
        public static final String TAG_TYPE = "Tag_Type";
        public static final String TAG_VALUE = "Tag_Value";
        public static final String DA_CODE = "DA_Code";

        public static final String TABLE_NAME = "mst_Asset_Tag_Details";

    }

    /**
     * Holds per-part columns of an asset: a Part_Id, a name and start and end times, alongside
     * DA_Code. DigitalAssetAnalyticsDetails also has a column named "Part_Id".
     */
    public static final class DigitalAssetParts implements BaseColumns {

        public static final String PART_ID = "Part_Id";
        public static final String DA_CODE = "DA_Code";
        public static final String PART_NAME = "Part_Name";
        public static final String START_TIME = "Start_Time";
        public static final String END_TIME = "End_Time";
        public static final String TOTAL_DURATION_IN_SECONDS = "Total_Duration_in_Seconds";

        public static final String TABLE_NAME = "mst_Asset_Parts";
    }

    /**
     * Has no DA_Code column; its columns pair a Source_Type and a Doc_Type with an
     * Encoding_Preset, a column name that DigitalAssetVideoDownloadInfo repeats.
     */
    public static final class DigitalAssetPreset implements BaseColumns {

        public static final String SOURCE_TYPE = "Source_Type";
        public static final String DOC_TYPE = "Doc_Type";
        public static final String ENCODING_PRESET = "Encoding_Preset";

        public static final String TABLE_NAME = "mst_Asset_preset";
    }

    /**
     * Holds a File_Size column alongside the DA_Code and Encoding_Preset pair it belongs to.
     */
    public static final class DigitalAssetVideoDownloadInfo implements BaseColumns {

        public static final String DA_CODE = "DA_Code";
        public static final String ENCODING_PRESET = "Encoding_Preset";
        public static final String FILE_SIZE = "File_Size";

        public static final String TABLE_NAME = "mst_Video_File_Download_info";

    }

    /**
     * Sixteen of these eighteen column values also appear, spelled identically, in
     * DigitalAssetAnalyticsDetails; only Played_DateTime and Play_Mode are missing from that
     * class.
     */
    public static final class DigitalAssetAnalyticsSummary implements BaseColumns {

        public static final String DA_CODE = "DA_Code";
        public static final String CUSTOMER_CODE = "Customer_Code";
        public static final String CUSTOMER_REGION_CODE = "Customer_Region_Code";
        public static final String CUSTOMER_NAME = "Customer_Name";
        public static final String CUSTOMER_CATEGORY_CODE = "Customer_Category_Code";
        public static final String CUSTOMER_CATEGORY_NAME = "Customer_Category_Name";
        public static final String CUSTOMER_SPECIALITY_CODE = "Customer_Speciality_Code";
        public static final String CUSTOMER_SPECIALITY_NAME = "Customer_Speciality_Name";
        public static final String CUSTOMER_MDL_NUMBER = "Customer_MDL_Number";
        public static final String LIKE = "Like";
        public static final String RATING = "Rating";
        public static final String PLAYED_DATETIME = "Played_DateTime";
        public static final String PLAYED_TIME_DURATION = "Played_Time_Duration";
        /**
         * Stored as "Play_Mode", whereas the details table spells its play-mode column "PlayMode",
         * so code moving data between the two must use each class's own constant.
         */
        public static final String PLAY_MODE = "Play_Mode";
        public static final String TIME_ZONE = "Time_Zone";
        public static final String SYNCED_DATETIME = "Synced_DateTime";

        /**
         * The identifiers here have no underscore (ISPREVIEW, ISSYNCED), unlike IS_PREVIEW and
         * IS_SYNCED in the details class, but the values "is_Preview" and "is_Synced" are the same
         * in both.
         */
        public static final String ISPREVIEW = "is_Preview";
        public static final String ISSYNCED = "is_Synced";

        public static final String TABLE_NAME = "tran_Asset_Analytics_Summary";

    }

    /**
     * Adds session, part, player-time, punch-time and location columns on top of the customer and
     * asset columns it shares with the summary class.
     */
    public static final class DigitalAssetAnalyticsDetails implements BaseColumns {

        public static final String CUSTOMER_DETAILED_ID = "Customer_Detailed_Id";
        public static final String CUSTOMER_CODE = "Customer_Code";
        public static final String CUSTOMER_REGION_CODE = "Customer_Region_Code";
        public static final String CUSTOMER_NAME = "Customer_Name";
        public static final String SUR_NAME = "Sur_Name";
        public static final String CUSTOMER_CATEGORY_CODE = "Customer_Category_Code";
        public static final String CUSTOMER_CATEGORY_NAME = "Customer_Category_Name";
        public static final String CUSTOMER_SPECIALITY_CODE = "Customer_Speciality_Code";
        public static final String CUSTOMER_SPECIALITY_NAME = "Customer_Speciality_Name";
        public static final String CUSTOMER_MDL_NUMBER = "Customer_MDL_Number";
        public static final String SESSIONID = "SessionId";
        public static final String DETAILED_STARTTIME = "Detailed_StartTime";
        public static final String DETAILED_ENDTIME = "Detailed_EndTime";
        public static final String PUNCH_STATUS = "PunchStatus";
        public static final String PLAYMODE = "PlayMode";
        public static final String DA_CODE = "DA_Code";

        public static final String DA_TYPE = "DA_Type";
        /**
         * MCStory_Id and UStory_Id keep their mixed-case identifiers, and each value is exactly
         * the same text as its identifier.
         */
        public static final String MCStory_Id = "MCStory_Id";
        public static final String UStory_Id = "UStory_Id";
        public static final String PART_ID = "Part_Id";
        public static final String PART_URL = "Part_URL";
        public static final String PLAYED_TIME_DURATION = "Played_Time_Duration";

        /**
         * Player_Start_Time and Player_End_Time are one of three separate start/end pairs in this
         * class, next to Detailed_StartTime/Detailed_EndTime and PunchStartTime/PunchEndTime.
         */
        public static final String PLAYER_START_TIME = "Player_Start_Time";

        public static final String PLAYER_END_TIME = "Player_End_Time";

        public static final String LIKE = "Like";
        public static final String RATING = "Rating";
        public static final String TIME_ZONE = "Time_Zone";
        public static final String IS_PREVIEW = "is_Preview";
        public static final String IS_SYNCED = "is_Synced";
        public static final String SYNCED_DATETIME = "Synced_DateTime";
        public static final String DETAILED_DATETIME = "Detailed_DateTime";
        public static final String PUNCH_START_TIME = "PunchStartTime";
        public static final String PUNCH_END_TIME = "PunchEndTime";
        /**
         * PUNCH_OFFSET_ZONE maps to "PunchOffSet" and PUNCH_UTC_DATE_TIME maps to "PunchUTCZone";
         * because the identifiers do not follow the value text, match on the value when reading
         * raw SQL.
         */
        public static final String PUNCH_OFFSET_ZONE = "PunchOffSet";
        public static final String PUNCH_UTC_DATE_TIME = "PunchUTCZone";
        public static final String LATITUDE = "Latitude";
        public static final String LONGITUDE = "Longitude";
        public static final String PUNCH_TIME_ZONE = "PunchTimeZone";
        public static final String LOCAL_AREA = "Local_Area";

        public static final String TABLE_NAME = "tran_Asset_Analytics_Details";

    }

    /**
     * Holds per-visit asset totals (unique parts viewed, parts viewed and total played time),
     * alongside DCR, visit and doctor code columns.
     */
    public static final class DigitalAssetDCRData implements BaseColumns {

        public static final String DCR_ID = "DCR_Id";
        public static final String DCR_DATE = "DCR_Date";
        public static final String DA_NAME = "DA_Name";
        public static final String DA_CODE = "DA_Code";
        public static final String DOC_TYPE = "Doc_Type";
        public static final String NO_OF_PARTS_UNIQUE_VIEWED = "No_Of_Parts_Unique_Viewed";
        public static final String NO_OF_PARTS_VIEWED = "No_Of_Parts_Viewed";
        public static final String VISIT_ID = "Visit_Id";
        public static final String TOTAL_PLAYED_TIME = "Total_Played_Time";
        public static final String DCR_VISIT_CODE = "DCR_Visit_Code";
        public static final String DOCTOR_CODE = "Doctor_Code";
        public static final String DOCTOR_REGION_CODE = "Doctor_Region_Code";


        public static final String TABLE_NAME = "tran_DCR_DA_Data";
    }

    /**
     * Only two columns, DA_Code and DA_Offline_URL, using the same two name strings that
     * DigitalAssetHeader uses for those fields.
     */
    public static final class DownloadedDigitalAsset implements BaseColumns {

        public static final String DA_CODE = "DA_Code";
        public static final String DA_OFFLINE_URL = "DA_Offline_URL";


        public static final String TABLE_NAME = "tran_downloaded_Assets";
    }

    /**
     * Unlike MCStoryHeader, it carries an Active_status flag and an Is_Synced column, and it has
     * no effective dates or thumbnail.
     */
    public static final class LocalStoryHeader implements BaseColumns {

        public static final String STORY_ID = "Story_Id";
        public static final String STORY_NAME = "Story_Name";
        public static final String LAST_UPDATED_TIME = "Last_updated_time";
        public static final String ACTIVE_STATUS = "Active_status";
        public static final String NO_OF_ASSETS = "No_Of_Assets";
        public static final String IS_SYNCED = "Is_Synced";

        public static final String TABLE_NAME = "mst_Local_Story_header";
    }

    /**
     * Has the same three column names as MCStoryAssets; DAShowListOrder also has three matching
     * columns, except that it spells the code column "Da_Code".
     */
    public static final class LocalStoryAssets implements BaseColumns {

        public static final String STORY_ID = "Story_Id";
        public static final String DA_CODE = "DA_Code";
        public static final String DISPLAY_ORDER = "Display_Order";

        public static final String TABLE_NAME = "mst_Local_Story_Assets";
    }

    /**
     * Has exactly the same six column names as MCStoryAssetLog; only TABLE_NAME differs between
     * the two.
     */
    public static final class LocalStoryAssetLog implements BaseColumns {

        public static final String STORY_ID = "Story_Id";
        public static final String DA_CODE = "DA_Code";
        public static final String CUSTOMER_CODE = "Customer_Code";
        /**
         * Both story log classes spell this value "Customer_region_Code" with a lower-case r,
         * unlike the "Customer_Region_Code" used by the other classes.
         */
        public static final String CUSTOMER_REGION_CODE = "Customer_region_Code";
        public static final String VISIT_DATETIME = "Visit_Datetime";
        /**
         * The column name is all lower case, "timezone", not the "Time_Zone" used by the analytics
         * and feedback classes.
         */
        public static final String TIMEZONE = "timezone";

        public static final String TABLE_NAME = "tran_Local_Story_Asset_Log";
    }

    /**
     * Shares Story_Id, Story_Name, Last_updated_time and No_Of_Assets with LocalStoryHeader, then
     * adds effective dates, a mandatory flag, a Local_Story_Id column and a thumbnail column.
     */
    public static final class MCStoryHeader implements BaseColumns {

        public static final String STORY_ID = "Story_Id";
        public static final String STORY_NAME = "Story_Name";
        public static final String LAST_UPDATED_TIME = "Last_updated_time";
        public static final String EFFECTIVE_FROM = "Effective_From";
        public static final String EFFECTIVE_TO = "EFFECTIVE_TO";
        public static final String IS_MANDATORY = "Is_Mandatory";
        public static final String NO_OF_ASSETS = "No_Of_Assets";
        public static final String LOCAL_STORY_ID = "Local_Story_Id";
        /**
         * The value is "Thumbnail_Url", cased differently from DigitalAssetHeader's
         * "Thumbnail_URL".
         */
        public static final String THUMBNAIL_URL = "Thumbnail_Url";


        public static final String TABLE_NAME = "mst_MC_Story_header";
    }

    public static final class MCStoryAssets implements BaseColumns {

        public static final String STORY_ID = "Story_Id";
        public static final String DA_CODE = "DA_Code";
        public static final String DISPLAY_ORDER = "Display_Order";

        public static final String TABLE_NAME = "mst_MC_Story_Assets";
    }

    /**
     * MCStoryCategories and MCStorySpecialities have the same shape: a Story_Id column plus a
     * single code column.
     */
    public static final class MCStoryCategories implements BaseColumns {

        public static final String STORY_ID = "Story_Id";
        public static final String CATEGORY_CODE = "Category_Code";

        public static final String TABLE_NAME = "mst_MC_Story_Categories";
    }

    public static final class MCStorySpecialities implements BaseColumns {

        public static final String STORY_ID = "Story_Id";
        public static final String SPECIALITY_CODE = "Speciality_Code";

        public static final String TABLE_NAME = "mst_MC_Story_Specialities";
    }

    public static final class MCStoryAssetLog implements BaseColumns {

        public static final String STORY_ID = "Story_Id";
        public static final String DA_CODE = "DA_Code";
        public static final String CUSTOMER_CODE = "Customer_Code";
        public static final String CUSTOMER_REGION_CODE = "Customer_region_Code";
        public static final String VISIT_DATETIME = "Visit_Datetime";
        public static final String TIMEZONE = "timezone";

        public static final String TABLE_NAME = "tran_MC_Story_Asset_Log";
    }

    /**
     * Holds DA_Code, Product_Code, Active_Status and Updated_Date_Time columns;
     * AssetsDetailedProductsDayWise reuses the first three names.
     */
    public static final class AssetProductMapping implements BaseColumns {

        public static final String DA_CODE = "DA_Code";
        public static final String PRODUCT_CODE = "Product_Code";
        public static final String ACTIVE_STATUS = "Active_Status";
        public static final String UPDATED_DATETIME = "Updated_Date_Time";


        public static final String TABLE_NAME = "tran_ED_Asset_Product_Mapping";
    }

    public static final class DAShowListOrder implements BaseColumns {

        /**
         * Spelled "Da_Code", not the "DA_Code" used by every other DA_CODE constant in this file.
         */
        public static final String DA_CODE = "Da_Code";
        public static final String STORY_ID = "Story_Id";
        public static final String DISPLAY_ORDER = "Display_Order";
        public static final String TABLE_NAME = "mst_DA_ShowList_Order";
    }

    /**
     * Its table name starts with "tbl_", while every other table in this file starts with "mst_"
     * or "tran_"; its synced column is spelled "Is_Synched".
     */
    public static final class CustomerDAFeedback implements BaseColumns {

        public static final String DA_CODE = "DA_Code";
        public static final String REGION_CODE = "region_Code";
        public static final String FEEDBACK = "Feedback";
        public static final String RATING = "Rating";
        public static final String USER_LIKE = "User_Like";
        public static final String DA_TYPE = "DA_Type";
        public static final String SOURCE_OF_ENTRY = "Source_Of_Entry";
        public static final String UPDATED_DATETIME = "Updated_Datetime";
        /**
         * Kept as a separate column from Updated_Datetime above, so the two must be written
         * independently.
         */
        public static final String UPDATED_DATE = "Updated_Date";
        public static final String TIME_ZONE = "Time_Zone";
        public static final String CUSTOMER_CODE = "Customer_Code";
        public static final String USER_CODE = "User_Code";
        public static final String IS_SYNCHED = "Is_Synched";


        public static final String TABLE_NAME = "tbl_EL_Customer_DA_Feedback";
    }

    /**
     * Holds customer, product and mapping columns, and, like only a few classes in this file, has
     * no DA_Code column.
     */
    public static final class Doctor_Product_Mapping implements BaseColumns {

        public static final String CUSTOMER_CODE = "Customer_Code";
        public static final String CUSTOMER_NAME = "Customer_Name";
        public static final String CUSTOMER_REGION_CODE = "Customer_Region_Code";
        public static final String SELECTED_REGION_CODE = "Selected_Region_Code";
        public static final String PRODUCT_CODE = "Product_Code";
        public static final String BRAND_NAME = "Brand_Name";
        public static final String MDL_NO = "MDL_No";
        public static final String MAPPED_BY = "Mapped_By";
        /**
         * The identifier POTENTIALS_PRESCRIPTIONS maps to the column "Potential_Prescriptions".
         */
        public static final String POTENTIALS_PRESCRIPTIONS = "Potential_Prescriptions";
        public static final String NO_OF_PRESCRIPTIONS = "No_Of_Prescriptions";
        public static final String MC_CODE = "MC_Code";
        public static final String REF_TYPE = "Ref_Type";
        public static final String CUSTOMER_STATUS = "Customer_Status";
        public static final String MAPPED_REGION_CODE = "Mapped_Region_Code";
        public static final String PRODUCT_NAME = "Product_Name";
        public static final String PRIORITY_ORDER = "Priority_Order";


        public static final String TABLE_NAME = "mst_Doctor_Product_Mapping";
    }

    /**
     * Its TABLE_NAME is tran_DCR_EDetailed_Doctor_Delete_Audit, and it holds only a DCR date plus
     * the doctor's code, region code and name.
     */
    public static final class EDetailing_Doctor_Product_Mapping implements BaseColumns {

        public static final String DCR_ACTUAL_DATE = "DCR_Actual_Date";
        public static final String DOCTOR_CODE = "Doctor_Code";
        public static final String DOCTOR_REGION_CODE = "Doctor_Region_Code";
        public static final String DOCTOR_NAME = "Doctor_Name";


        public static final String TABLE_NAME = "tran_DCR_EDetailed_Doctor_Delete_Audit";
    }

    /**
     * Combines customer, asset and product columns with a DCR_Actual_Date column, the same name
     * used by EDetailing_Doctor_Product_Mapping and HourlyReport.
     */
    public static final class AssetsDetailedProductsDayWise implements BaseColumns {

        public static final String CUSTOMER_CODE = "Customer_Code";
        public static final String CUSTOMER_REGION_CODE = "Customer_Region_Code";
        public static final String DA_CODE = "DA_Code";
        public static final String PRODUCT_CODE = "Product_Code";
        public static final String PRODUCT_NAME = "Product_Name";
        public static final String DCR_ACTUAL_DATE = "DCR_Actual_Date";
        public static final String ACTIVE_STATUS = "Active_Status";


        public static final String TABLE_NAME = "tran_Day_Wise_Assets_Detailed";
    }
}
