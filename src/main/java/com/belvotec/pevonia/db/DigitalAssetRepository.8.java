package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.belvotec.pevonia.API.service.DigitalAssetService;
import com.belvotec.pevonia.API.service.StoryServices;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.Story;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DigitalAssetRepository extends DatabaseHandler {

    private static final LogTracer LOG_TRACER = LogTracer.instance(DigitalAssetRepository.class);

    SQLiteDatabase mSQLiteDatabase;
    private GetDigitalAssetAPIListenerCB getDigitalAssetAPIListenerCB;

    /**
     * The outcome is reported only through the listener, and only a status of 1 counts as success.
     * A null response body produces no callback at all. Without a network, the failure callback
     * runs synchronously before this method returns.
     */
    public void getAssetProductsList(String sDACode) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DigitalAssetService getAllTasks = RetrofitAPIBuilder.getInstance().create(DigitalAssetService.class);
            Call<APIResponse<DigitalAssets>> call = getAllTasks.getAssetMappingProducts(sDACode);
            call.enqueue(new Callback<APIResponse<DigitalAssets>>() {
                @Override
                public void onResponse(Response<APIResponse<DigitalAssets>> response, Retrofit retrofit) {

                    APIResponse<DigitalAssets> screenResponse = response.body();
                    if (screenResponse != null) {
                        if (screenResponse.getStatus() == 1) {
                            // This cast needs getResult to return an ArrayList. Any other List
                            // type throws inside the callback.
                            ArrayList<DigitalAssets> lstDigitalAssets = (ArrayList<DigitalAssets>) screenResponse.getResult();
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataSuccessCB(lstDigitalAssets);
                        } else {
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB(screenResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Every transport failure is reported with the same message, whatever the
                    // cause.
                    getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("No records found.");
                }
            });
        } else {
            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("No network connection");
        }
    }

    /**
     * Replaces the whole mapping table. Every existing row is deleted first, so the list passed in
     * becomes the complete set, and an empty list leaves the table empty.
     */
    public void DAAssetMappingProductsBulkInsert(List<DigitalAssets> lstDigitalAssets) {

        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("tran_ED_Asset_Product_Mapping", null, null);
            ContentValues values = new ContentValues();
            String agendaDate = "";
            for (DigitalAssets mDigitalAssets : lstDigitalAssets) {
                // One ContentValues is reused across rows. Clearing it keeps keys from the
                // previous asset out of this insert.
                values.clear();
                Calendar mCalendar = Calendar.getInstance();
                // The timestamp is taken per row in a 12-hour format with an AM/PM marker, for
                // example "09:05 PM" after the date. Locale.US keeps that marker in English. Rows
                // in one batch can differ if the minute changes during the loop.
                SimpleDateFormat mAgendaDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
                agendaDate = mAgendaDateFormat.format(mCalendar.getTime());
                values.put("DA_Code", mDigitalAssets.getDA_Code());
                values.put("Updated_Date_Time", agendaDate);

                values.put("Product_Code", mDigitalAssets.getProduct_Code());
                values.put("Active_Status", mDigitalAssets.getActive_Status());

                mSQLiteDatabase.insert("tran_ED_Asset_Product_Mapping", null, values);
            }
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Runs on mSQLiteDatabase without opening it, so the caller must already hold an open
     * connection. The inner join drops local asset rows whose DA_Code has no header row. When
     * nothing matches, the story's list is left as it was.
     */
    private void getLocalStoryAssets(Story story) {
        String sql = "SELECT  " +
                "mah.DA_Name," +
                "mah.Doc_Type," +
                "mah.Thumbnail_URL," +
                "mah.DA_Online_URL," +
                "mah.Html_Start_Page," +
                "mah.DA_Offline_URL," +
                "mla.Story_Id," +
                "mla.DA_Code," +
                "mla.Display_Order" +
                " FROM mst_local_Story_Assets mla inner join mst_Asset_Header mah on " +
                "mah.DA_Code = mla.DA_Code" +
                " WHERE mla.Story_Id= '" + story.getStory_Id() + "'";
        Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            DigitalAssets assets = null;
            ArrayList<DigitalAssets> lstStoryAssetDetails = new ArrayList<>();
            cursor.moveToFirst();
            do {
                assets = new DigitalAssets();
                assets.setDA_Code(cursor.getInt(cursor.getColumnIndex("DA_Code")));
                assets.setDisplay_Order(cursor.getInt(cursor.getColumnIndex("Display_Order")));
                assets.setStory_Id(cursor.getLong(cursor.getColumnIndex("Story_Id")));
                assets.setDA_Name(cursor.getString(cursor.getColumnIndex("DA_Name")));
                assets.setDA_Thumbnail_URL(cursor.getString(cursor.getColumnIndex("Thumbnail_URL")));
                assets.setDA_Type(cursor.getInt(cursor.getColumnIndex("Doc_Type")));
                assets.setDA_Online_URL(cursor.getString(cursor.getColumnIndex("DA_Online_URL")));
                assets.setDA_Offline_URL(cursor.getString(cursor.getColumnIndex("DA_Offline_URL")));
                assets.setHtml_Start_Page(cursor.getString(cursor.getColumnIndex("Html_Start_Page")));
                lstStoryAssetDetails.add(assets);
            } while (cursor.moveToNext());
            story.setLstStoryAssetDetails(lstStoryAssetDetails);
        }
    }

    /**
     * Fills the speciality, category and asset lists of every story. This needs an open
     * connection, because the helpers do not open one.
     */
    private void getMCStoryDetails(ArrayList<Story> lstStory) {
        for (Story story : lstStory) {
            getMCStorySpeciality(story);
            getMCStoryCategory(story);
            getMCStoryAssets(story);
        }
    }

    /**
     * When there are no rows, the story's category list is left as it was rather than set to
     * empty.
     */
    private void getMCStoryCategory(Story story) {
        String sql = "SELECT Category_Code" +
                " FROM mst_MC_Story_Categories" +
                " WHERE Story_Id=?";
        Cursor cursor = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(story.getStory_Id())});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            ArrayList<Story> lstStoryCategories = new ArrayList<>();
            Story storyCategories = null;
            do {
                storyCategories = new Story();
                storyCategories.setCatergory_Code(cursor.getString(cursor.getColumnIndex("Category_Code")));
                lstStoryCategories.add(storyCategories);
            } while (cursor.moveToNext());
            story.setLstStoryCategories(lstStoryCategories);
        }
    }

    /**
     * Each speciality entry is passed to getSpecialityName before the list is attached. When there
     * are no rows, the story's list is left unchanged.
     */
    private void getMCStorySpeciality(Story story) {
        String sql = "SELECT Speciality_Code" +
                " FROM mst_MC_Story_Specialities" +
                " WHERE Story_Id=?";
        Cursor cursor = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(story.getStory_Id())});
        Story storySpeciality = null;
        ArrayList<Story> lstStorySpeciality = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                storySpeciality = new Story();
                storySpeciality.setSpeciality_Code(cursor.getString(cursor.getColumnIndex("Speciality_Code")));
                lstStorySpeciality.add(storySpeciality);
            } while (cursor.moveToNext());
            if (lstStorySpeciality.size() > 0) {
                for (Story specialityStory : lstStorySpeciality) {
                    getSpecialityName(specialityStory);
                }
            }
            story.setLstStorySpecialities(lstStorySpeciality);
        }
    }


    /**
     * Each linked DA_Code is resolved through loadDABasedOnDACode. Codes with no mst_Asset_Header
     * row come back null and are left out. Display_Order and Story_Id come from the link row. The
     * list keeps cursor order, because the query has no ORDER BY.
     */
    private void getMCStoryAssets(Story story) {
        String sql = "SELECT * FROM mst_MC_Story_Assets" +
                " WHERE Story_Id=?";
        Cursor cursor = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(story.getStory_Id())});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            DigitalAssets assets;
            ArrayList<DigitalAssets> lstStoryAssetDetails = new ArrayList<>();
            do {
                assets = loadDABasedOnDACode(cursor.getInt(cursor.getColumnIndex("DA_Code")));
                if (assets != null) {
                    assets.setDisplay_Order(cursor.getInt(cursor.getColumnIndex("Display_Order")));
                    assets.setStory_Id(cursor.getInt(cursor.getColumnIndex("Story_Id")));
                    lstStoryAssetDetails.add(assets);
                }
            } while (cursor.moveToNext());
            story.setLstStoryAssetDetails(lstStoryAssetDetails);
        }
    }

    public interface GetStory {
        void GetStorySuccess(List<Story> lstMCStory);

        void GetStoryFailure(String sMessage);
    }

    GetStory mGetStory;
    Context mContext;

    public void setGetStory(GetStory getStory) {
        mGetStory = getStory;
    }

    /**
     * Returns null when the code has no header row or the query throws. The LEFT JOIN keeps the
     * header row even with no matching tran_downloaded_Assets row, and DA_Offline_URL is then
     * null. When several rows match, only the first mapped asset is returned. This method does not
     * open the connection, so the caller must do it.
     */
    public DigitalAssets loadDABasedOnDACode(long sDACode) {
        DigitalAssets mDigitalAssets = null;
        try {
            String sql = "select header.DA_Code, header.DA_Name, header.Doc_Type,header.Is_Downloadable, header.Is_Viewable, "
                    + "header.Is_Shareable, "
                    + "header.Thumbnail_URL, header.Doc_Type, header.DA_Size_in_MB, header.Is_Downloaded, header.DA_FileName, header.Effective_From, "
                    + "header.EFFECTIVE_TO, header.DA_Description, header.Number_Of_Parts, header.DA_Online_URL, da.DA_Offline_URL, header.Total_Duration_in_Seconds "
                    + " , header.Html_Start_Page,header.Total_Measure,header.Measured_Unit"
                    + " from mst_Asset_Header AS header LEFT JOIN tran_downloaded_Assets"
                    + " AS da ON header.DA_Code = da.DA_Code"
                    + " WHERE header.DA_Code=?";

            Cursor c = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(sDACode)});

            if (c != null && c.getCount() > 0) {
                ArrayList<DigitalAssets> list = getDAFromCursor(c);
                mDigitalAssets = list.get(0);

            }
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        }
        return mDigitalAssets;
    }

    /**
     * Only appends rows and never deletes, so inserting the same feedback again adds another copy
     * unless the table's constraints reject it.
     */
    public void CustomerFeedbackDABulkInsert(List<DigitalAssets> lstCustomerFeedback) {
        try {
            DBConnectionOpen();
            ContentValues values = new ContentValues();
            for (DigitalAssets mCustomerFeedback : lstCustomerFeedback) {
                values.clear();
                values.put("region_Code", mCustomerFeedback.getRegion_Code());
                values.put("Customer_Code", mCustomerFeedback.getCustomer_Code());
                values.put("User_Code", mCustomerFeedback.getUser_Code());
                values.put("DA_Code", mCustomerFeedback.getDA_Code());
                values.put("DA_Type", mCustomerFeedback.getDA_Type());
                values.put("Rating", mCustomerFeedback.getRating());
                values.put("User_Like", mCustomerFeedback.getUser_Like());
                values.put("Feedback", mCustomerFeedback.getFeedback());
                values.put("Is_Synched", mCustomerFeedback.getIs_Synched());
                values.put("Source_Of_Entry", mCustomerFeedback.getSource_Of_Entry());
                values.put("Time_Zone", mCustomerFeedback.getTime_Zone());
                values.put("Updated_Date", mCustomerFeedback.getUpdated_Date());
                values.put("Updated_Datetime", mCustomerFeedback.getUpdated_Datetime());
                mSQLiteDatabase.insert("tbl_EL_Customer_DA_Feedback", null, values);
            }

        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * storyId is a long, so concatenating it into the SQL needs no quoting.
     */
    public void mUpdateSyncedLocalStory(long storyId) {
        try {
            DBConnectionOpen();
            mSQLiteDatabase.execSQL("update mst_local_Story_Header set Is_Synced = 1 where Story_Id = " + storyId);
        } catch (Exception ex) {
            Log.d("update_Q exc" , ex.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Requests the story list for the company and region saved in preferences. A status of 1 means
     * success, and a null body gives no callback. Without a network, failure is reported
     * synchronously.
     */
    public void getMCStoriesList() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            StoryServices getAllTasks = RetrofitAPIBuilder.getInstance().create(StoryServices.class);
            Story mstory = new Story();
            String companyCode = PreferenceUtils.getCompanyCode(mContext);
            mstory.setCompany_Code(companyCode);
            String sRegionCode = PreferenceUtils.getRegionCode(mContext);
            mstory.setRegion_Code(sRegionCode);
            Call<APIResponse<Story>> call = getAllTasks.getMcStoryList(mstory);
            call.enqueue(new Callback<APIResponse<Story>>() {
                @Override
                public void onResponse(Response<APIResponse<Story>> response, Retrofit retrofit) {

                    APIResponse<Story> screenResponse = response.body();
                    if (screenResponse != null) {
                        if (screenResponse.getStatus() == 1) {
                            List<Story> lstCallObjective = screenResponse.getResult();
                            mGetStory.GetStorySuccess(lstCallObjective);
                        } else {
                            mGetStory.GetStoryFailure(screenResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    mGetStory.GetStoryFailure(t.getMessage());
                }
            });
        } else {
            mGetStory.GetStoryFailure("No Network");
        }
    }

    /**
     * For each story this writes the header, then specialities, categories and asset links through
     * the chained private inserts. The child rows take Story_Id from each child object, not from
     * the parent story, so the children must already carry it. An exception stops the loop, and
     * the stories written before it stay written.
     */
    public void insertMCStoryHeader(List<Story> lstMCStory, boolean overWrite) {
        try {
            DBConnectionOpen();
            for (Story mstory : lstMCStory) {
                ContentValues values = new ContentValues();
                values.clear();
                values.put("Story_Id", mstory.getStory_Id());
                values.put("Story_Name", mstory.getStory_Name());
                values.put("Effective_From", mstory.getValid_From());
                values.put("EFFECTIVE_TO", mstory.getValid_To());
                values.put("Is_Mandatory", mstory.getIsMandatory());
                values.put("Thumbnail_Url", mstory.getThumbnail_Url());
                // SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected, so
                // a rejected header does not stop its child rows from being inserted.
                mSQLiteDatabase.insert("mst_MC_Story_header", null, values);
                insertMCStorySpecialities(mstory, overWrite);
            }

        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }

    private void insertMCStorySpecialities(Story story, boolean overWrite) {
        for (Story storySpeciality : story.getLstStorySpecialities()) {
            ContentValues values = new ContentValues();
            values.clear();
            values.put("Story_Id", storySpeciality.getStory_Id());
            values.put("Speciality_Code", storySpeciality.getSpeciality_Code());
            mSQLiteDatabase.insert("mst_MC_Story_Specialities", null, values);
        }
        insertMCStoryCategory(story, overWrite);
    }

    private void insertMCStoryCategory(Story story, boolean overWrite) {
        for (Story storyCategory : story.getLstStoryCategories()) {
            ContentValues values = new ContentValues();
            values.clear();
            values.put("Story_Id", storyCategory.getStory_Id());
            values.put("Category_Code", storyCategory.getCatergory_Code());
            mSQLiteDatabase.insert("mst_MC_Story_Categories", null, values);
        }
        insertMCStoryAssetSDetails(story, overWrite);
    }

    private void insertMCStoryAssetSDetails(Story story, boolean overWrite) {
        for (DigitalAssets assets : story.getLstStoryAssetDetails()) {
            ContentValues values = new ContentValues();
            values.clear();
            values.put("Story_Id", assets.getStory_Id());
            values.put("DA_Code", assets.getDA_Code());
            values.put("Display_Order", assets.getDisplay_Order());
            mSQLiteDatabase.insert("mst_MC_Story_Assets", null, values);

        }
    }

    /**
     * Clears all four MC story tables. Any exception is swallowed and the connection is still
     * closed.
     */
    public void deleteMCStoryDetails() {
        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("mst_MC_Story_header", null, null);
            mSQLiteDatabase.delete("mst_MC_Story_Specialities", null, null);
            mSQLiteDatabase.delete("mst_MC_Story_Categories", null, null);
            mSQLiteDatabase.delete("mst_MC_Story_Assets", null, null);

        } catch (Exception ex) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns mandatory stories that match both the category and the speciality, are in effect
     * today, and have no entry in tran_MC_Story_Asset_Log for this customer. DISTINCT is needed
     * because a story with several category or speciality rows would otherwise appear once per
     * joined row.
     */
    public List<Story> getMCMandatoryStory(String sSpeciality, String sCategory, String sCustomerCode) {
        ArrayList<Story> lstStory = new ArrayList<>();
        try {
            DBConnectionOpen();
            String sql = "select DISTINCT SH.Story_Id,SH.Story_Name from mst_mc_Story_header SH inner join " +
                    "mst_mc_Story_categories SC on SH.Story_Id" +
                    " = " + "SC.Story_Id inner join " +
                    "mst_mc_Story_specialities SS on SH.Story_Id" +
                    " = " + "SS.Story_Id where SC."
                    + "Category_Code = ? and SS.Speciality_Code"
                    + " = ? and SH.Effective_From <= " + "'" + DateHelper.getCurrentDate() + "' and "
                    + "EFFECTIVE_TO >= " + "'" + DateHelper.getCurrentDate() + "' and SH." +
                    "Is_Mandatory = 1 and SH." +
                    "Story_Id not in ( select Story_Id" +
                    " from  tran_MC_Story_Asset_Log" +
                    " where Customer_Code = ? )";
            // The placeholders are bound category, speciality, customer, which is the order of the
            // ? marks in the SQL and not the order of the method parameters.
            Cursor cursor = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(sCategory),
                    String.valueOf(sSpeciality), String.valueOf(sCustomerCode)});
            if (cursor != null && cursor.getCount() > 0) {
                Story mcStory;
                cursor.moveToFirst();
                do {
                    mcStory = new Story();
                    mcStory.setStory_Id(cursor.getInt(cursor.getColumnIndex("Story_Id")));
                    mcStory.setStory_Name(cursor.getString(cursor.getColumnIndex("Story_Name")));
                    lstStory.add(mcStory);
                } while (cursor.moveToNext());
            }

            // Assets are loaded while the connection is still open, because getMCStoryAssets
            // queries mSQLiteDatabase without opening it.
            getMandatoryStoryDetails(lstStory);

        } catch (Exception ex) {
        } finally {
            DBConnectionClose();

        }
        return lstStory;
    }

    private void getMandatoryStoryDetails(ArrayList<Story> lstStory) {
        for (Story story : lstStory) {
            getMCStoryAssets(story);
        }
    }

    /**
     * Once a row for a story and customer is written here, getMCMandatoryStory no longer returns
     * that story for that customer.
     */
    public void insertCustomerIntoMCStoryLog(Story mstory) {
        try {
            DBConnectionOpen();

            ContentValues values = new ContentValues();
            values.put("Story_Id", mstory.getStory_Id());
            values.put("DA_Code", mstory.getDA_Code());
            values.put("Customer_Code", mstory.getCustomer_Code());
            values.put("Customer_region_Code", mstory.getCustomer_region_Code());
            values.put("Visit_Datetime", DateHelper.getCurrentDate());
            mSQLiteDatabase.insert("tran_MC_Story_Asset_Log", null, values);

        } catch (Exception ex) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Each show-list row refers to either a story or a single asset. The unused id column is set
     * to -1, and getDAShowListOrderWiseDetails uses Story_Id == -1 to tell the two kinds apart.
     */
    public void insertDAShowListOrder(DigitalAssets assets) {
        try {
            DBConnectionOpen();

            ContentValues values = new ContentValues();
            if (assets.getStory() != null) {
                values.put("Story_Id", assets.getStory().getStory_Id());
                values.put("Da_Code", -1);
                values.put("Display_Order", assets.getDisplay_Order());
            } else {
                values.put("Story_Id", -1);
                values.put("Da_Code", assets.getDA_Code());
                values.put("Display_Order", assets.getDisplay_Order());
            }

            mSQLiteDatabase.insert("mst_DA_ShowList_Order", null, values);
        } catch (Exception ex) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns the raw show-list rows in ascending Display_Order. Rows with equal Display_Order
     * come back in no guaranteed order.
     */
    public List<DigitalAssets> getDAShowListOrderWise() {

        ArrayList<DigitalAssets> lstDigitalAssets = new ArrayList<>();
        try {
            DBConnectionOpen();
            String sql = "SELECT  * from mst_DA_ShowList_Order order by Display_Order ASC ";
            Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DigitalAssets assets = new DigitalAssets();
                    assets.setShowListId(cursor.getInt(cursor.getColumnIndex("_id")));
                    assets.setDA_Code(cursor.getInt(cursor.getColumnIndex("Da_Code")));
                    assets.setShowOrder(cursor.getInt(cursor.getColumnIndex("Display_Order")));
                    assets.setStory_Id(cursor.getLong(cursor.getColumnIndex("Story_Id")));
                    lstDigitalAssets.add(assets);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            DBConnectionClose();
        }
        return lstDigitalAssets;
    }

    /**
     * Reads the show list in ascending Display_Order and expands each row. Story rows get view
     * type 2 and their story attached. Asset rows get view type 0 and are replaced by whatever
     * getDigitalAssetFromDACode returns. The output keeps the order of the rows.
     */
    public List<DigitalAssets> getDAShowListOrderWiseDetails() {
        ArrayList<DigitalAssets> lstDigitalAssets = new ArrayList<>();
        ArrayList<DigitalAssets> lstDigitalAssetss = new ArrayList<>();
        try {
            DBConnectionOpen();
            String sql = "SELECT  * from mst_DA_ShowList_Order order by Display_Order ASC ";
            Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DigitalAssets assets = new DigitalAssets();
                    assets.setShowListId(cursor.getInt(cursor.getColumnIndex("_id")));
                    assets.setDA_Code(cursor.getInt(cursor.getColumnIndex("Da_Code")));
                    assets.setShowOrder(cursor.getInt(cursor.getColumnIndex("Display_Order")));
                    assets.setStory_Id(cursor.getLong(cursor.getColumnIndex("Story_Id")));
                    lstDigitalAssets.add(assets);
                } while (cursor.moveToNext());
            }
            if(lstDigitalAssets.size()>0){
                for(DigitalAssets assets : lstDigitalAssets){
                    // A Story_Id of -1 marks a single asset entry rather than a story
                    if(assets.getStory_Id()!=-1){
                        assets.setViewType(2);
                        assets.setStory(getDigitalAssetStory(assets));
                        lstDigitalAssetss.add(assets);
                    }else {
                        assets.setViewType(0);
                        lstDigitalAssetss.add(getDigitalAssetFromDACode(assets));
                    }
                }
            }
        } catch (Exception ex) {
        } finally {
            DBConnectionClose();
        }
        return lstDigitalAssetss;
    }
}
