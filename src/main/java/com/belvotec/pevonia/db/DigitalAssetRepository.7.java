package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.belvotec.pevonia.API.service.DigitalAssetService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DayWiseAssetsDetailedModel;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.ProductsListModel;
import com.belvotec.pevonia.models.Story;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.utils.DateHelper;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 *
 * Handles the operation with Asset records through local db and APIs
 */

public class DigitalAssetRepository extends DatabaseHandler {
    private static final LogTracer LOG_TRACER = LogTracer.instance(DigitalAssetRepository.class);

    /**
     * Must be set before any method that reports through it; none of them checks for null.
     */
    private GetDigitalAssetAPIListenerCB getDigitalAssetAPIListenerCB;
    GetStory mGetStory;
    Context mContext;
    SQLiteDatabase mSQLiteDatabase;




    /**
     * Results go to the listener, not a return value: an empty list when every row is synced, and
     * the exception text on any error.
     */
    public void getUnSyncedCustomerFeedback() throws SQLException {
        try {
            DBConnectionOpen();
            String query = "select ECDAF._id, ECDAF.region_Code, ECDAF.Is_Synched, ECDAF.Customer_Code, ECDAF.User_Code, ECDAF.DA_Code, ECDAF.DA_Type, ECDAF.Rating, ECDAF.User_Like, ECDAF.Feedback, ECDAF.Source_Of_Entry, ECDAF.Time_Zone, ECDAF.Updated_Date, ECDAF.Updated_Datetime From  tbl_EL_Customer_DA_Feedback ECDAF where ECDAF.Is_Synched = 0 ";
            Cursor cursor = mSQLiteDatabase.rawQuery(query, null);
            List<DigitalAssets> digitalAssetsList = getUnSyncedCustomerFeedbackData(cursor);
            getDigitalAssetAPIListenerCB.getDigitalAssetDataSuccessCB(digitalAssetsList);
        } catch (Exception e) {
            LOG_TRACER.e(e);
            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB(e.toString());
        } finally {
            DBConnectionClose();
        }
    }






    /**
     * Returns an empty list for a null or empty cursor; if reading fails partway, the rows read so
     * far are returned.
     */
    private List<DigitalAssets> getUnSyncedCustomerFeedbackData(Cursor cursor) {
        List<DigitalAssets> digitalAssetsList = new ArrayList<DigitalAssets>();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    int id = cursor.getColumnIndex("_id");
                    int regionCode = cursor.getColumnIndex("region_Code");
                    int customerCode = cursor.getColumnIndex("Customer_Code");
                    int userCode = cursor.getColumnIndex("User_Code");
                    int daCode = cursor.getColumnIndex("DA_Code");
                    int daType = cursor.getColumnIndex("DA_Type");
                    int rating = cursor.getColumnIndex("Rating");
                    int userLike = cursor.getColumnIndex("User_Like");
                    int feedback = cursor.getColumnIndex("Feedback");
                    int isSynced = cursor.getColumnIndex("Is_Synched");
                    int sourceOfEntry = cursor.getColumnIndex("Source_Of_Entry");
                    int timeZone = cursor.getColumnIndex("Time_Zone");
                    int updatedDate = cursor.getColumnIndex("Updated_Date");
                    int updatedDateTime = cursor.getColumnIndex("Updated_Datetime");

                    DigitalAssets digitalAssets = new DigitalAssets();
                    digitalAssets.setId(cursor.getInt(id));
                    digitalAssets.setRegion_Code(cursor.getString(regionCode));
                    digitalAssets.setCustomer_Code(cursor.getString(customerCode));
                    digitalAssets.setUser_Code(cursor.getString(userCode));
                    digitalAssets.setDA_Code(cursor.getInt(daCode));
                    digitalAssets.setDA_Type(cursor.getInt(daType));
                    digitalAssets.setRating(cursor.getInt(rating));
                    digitalAssets.setUser_Like(cursor.getInt(userLike));
                    digitalAssets.setFeedback(cursor.getString(feedback));
                    digitalAssets.setIs_Synched(cursor.getInt(isSynced));

                    digitalAssets.setSource_Of_Entry(cursor.getInt(sourceOfEntry));
                    digitalAssets.setTime_Zone(cursor.getString(timeZone));
                    digitalAssets.setUpdated_Date(cursor.getString(updatedDate));
                    digitalAssets.setUpdated_Datetime(cursor.getString(updatedDateTime));

                    digitalAssetsList.add(digitalAssets);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return digitalAssetsList;
    }




    public void updateCustomerFeedbackAfterUploaded(DigitalAssets digitalAssets) throws SQLException {

        try {
            DBConnectionOpen();

            // Marks only the row with this _id as synced; the other rows keep Is_Synched 0 and
            // stay in the next unsynced query.
            String updateDAQuery = "Update tbl_EL_Customer_DA_Feedback set Is_Synched = 1 where _id='" + digitalAssets.getId() + "'";
            mSQLiteDatabase.execSQL(updateDAQuery);
        } catch (Exception e) {
            // Errors are only logged here and are not rethrown to the caller.
            Log.d("parm updateDAQuery", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }



    /**
     * Without a network the failure callback runs at once with "FAILURE", before any request is
     * made. Status 1 means success; any other status passes the server message to the failure
     * callback.
     */
    public void getTop10AssetsList(String fromDate, String toDate) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            final DigitalAssetService digitalAssetService = RetrofitAPIBuilder.getInstance().create(DigitalAssetService.class);
            Call<APIResponse<DigitalAssets>> call = digitalAssetService.getTop10Assets(fromDate, toDate);
            call.enqueue(new Callback<APIResponse<DigitalAssets>>() {
                @Override
                public void onResponse(Response<APIResponse<DigitalAssets>> response, Retrofit retrofit) {
                    APIResponse<DigitalAssets> digitalAssetsAPIResponse = response.body();
                    if (digitalAssetsAPIResponse != null) {

                        if (digitalAssetsAPIResponse.getStatus() == 1) {
                            ArrayList<DigitalAssets> all = (ArrayList<DigitalAssets>) digitalAssetsAPIResponse.getResult();
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataSuccessCB(all);
                        } else {
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB(digitalAssetsAPIResponse.getMessage());
                        }

                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("FAILURE");
                }
            });
        } else {
            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("FAILURE");
        }
    }



    /**
     * Same flow as getTop10AssetsList, with the doctors endpoint.
     */
    public void getTop10DoctorsList(String fromDate, String toDate) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            final DigitalAssetService digitalAssetService = RetrofitAPIBuilder.getInstance().create(DigitalAssetService.class);
            Call<APIResponse<DigitalAssets>> call = digitalAssetService.getTop10Doctors(fromDate, toDate);
            call.enqueue(new Callback<APIResponse<DigitalAssets>>() {
                @Override
                public void onResponse(Response<APIResponse<DigitalAssets>> response, Retrofit retrofit) {
                    APIResponse<DigitalAssets> digitalAssetsAPIResponse = response.body();
                    if (digitalAssetsAPIResponse != null) {

                        if (digitalAssetsAPIResponse.getStatus() == 1) {
                            List<DigitalAssets> digitalAssetsList = digitalAssetsAPIResponse.getResult();
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataSuccessCB(digitalAssetsList);
                        } else {
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB(digitalAssetsAPIResponse.getMessage());
                        }

                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("FAILURE");
                }
            });
        } else {
            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("FAILURE");
        }


    }








    public void insertIntoMstLocalStoryHeader(Story list, boolean row) throws SQLException {
        try {
            DBConnectionOpen();
            // With row true every existing local story header is removed first, leaving only this
            // story in the table.
            if (row) {
                mSQLiteDatabase.delete("mst_Local_Story_header", null, null);
            }
            ContentValues contentValues = new ContentValues();
            contentValues.clear();
            // The id is written back into the story before the insert so the asset rows added next
            // carry the same Story_Id as this header.
            long storyId = System.currentTimeMillis();
            list.setStory_Id(storyId);
            contentValues.put("Story_Id", list.getStory_Id());
            contentValues.put("Story_Name", list.getStory_Name());
            contentValues.put("No_Of_Assets", list.getNo_Of_Assets());
            contentValues.put("Active_status", list.getActive_status());
            contentValues.put("Is_Synced", list.getIs_Synched());
            long i = mSQLiteDatabase.insert("mst_Local_Story_header", null, contentValues);
            int id = i < -1 ? -1 : (i == -1 ? 0 : 1);
            // Assets are added with row false, so existing asset rows are kept; this runs on the
            // connection opened above.
            insertIntoMstLocalStoryAsset(list, false);

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Has no DBConnectionOpen of its own, so the caller must already have opened mSQLiteDatabase;
     * the connection is closed when this returns.
     */
    public void insertIntoMstLocalStoryAsset(Story list, boolean row) throws SQLException {
        try {
            if (row) {
                mSQLiteDatabase.delete("mst_Local_Story_Assets", null, null);
            }
            // Display_Order follows list order starting at 1, e.g. three assets get 1, 2 and 3.
            int i1 = 1;
            List<DigitalAssets> lstStoryAssetDetails = list.getLstStoryAssetDetails();
            for (DigitalAssets asset : lstStoryAssetDetails) {
                ContentValues contentValues = new ContentValues();
                contentValues.clear();
                contentValues.put("Story_Id", list.getStory_Id());
                contentValues.put("DA_Code", asset.getDA_Code());
                contentValues.put("Display_Order", i1);
                long i = mSQLiteDatabase.insert("mst_Local_Story_Assets", null, contentValues);
                int id = i < -1 ? -1 : (i == -1 ? 0 : 1);
                i1++;
            }

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }




    public List<DigitalAssets> getDigitalAssetFromCustomerCodeAndDate(String filterDate, String customerCode) throws SQLException {
        // Stays null, and is returned as null, when an exception is thrown before the cursor is
        // read.
        List<DigitalAssets> digitalAssetsList = null;
        if (filterDate != null) {
            filterDate = DateHelper.getDBFormat(filterDate, "dd-MMM-yyyy");
        }
        try {
            DBConnectionOpen();
            Cursor cursor = null;
            // One row per customer, region, day and asset: three analytics rows for one asset on
            // one day with durations 10, 20 and 30 give Total_Played_Time_Duration 60 and
            // Total_Viewed_Pages 3. The inner join drops analytics rows whose DA_Code has no asset
            // header.
            String DIGITAL_ASSET_ANALYTICS_QUERY = "SELECT  Customer_Code,Customer_Name,Doc_Type,tran_Asset_Analytics_Details.DA_Code,SUM(Played_Time_Duration) AS Total_Played_Time_Duration,Count(_id) Total_Viewed_Pages,DA_Name"
                    + " FROM tran_Asset_Analytics_Details INNER JOIN mst_Asset_Header ON mst_Asset_Header.DA_Code = tran_Asset_Analytics_Details.DA_Code"
                    + " WHERE DATE(Detailed_DateTime) = DATE(?) And Customer_Code = ?"
                    + " GROUP BY Customer_Code,Customer_Region_Code, DATE(Detailed_DateTime),tran_Asset_Analytics_Details.DA_Code";
            // values are bound as text, a missing value as the text "null"
            cursor = mSQLiteDatabase.rawQuery(DIGITAL_ASSET_ANALYTICS_QUERY,
                    new String[]{String.valueOf(filterDate), String.valueOf(customerCode)});
            // Each asset is then given its product list, using the same open connection.
            digitalAssetsList = getDigitalAssetForSelectCustomerCursor(cursor);
            for(DigitalAssets digitalAssets : digitalAssetsList)
                getProductNameWithProductCode(digitalAssets);
            return digitalAssetsList;
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return digitalAssetsList;
    }



    /**
     * Uses mSQLiteDatabase without opening it, so the caller must have the connection open; an
     * asset with no mapped products gets an empty list.
     */
    public void  getProductNameWithProductCode(DigitalAssets digitalAssets){
        String query="select DP.Product_Name,DP.Product_Code from mst_Detail_Products DP inner join tran_ED_Asset_Product_Mapping APM on APM.Product_Code = DP.Product_Code where APM.DA_Code = '"+digitalAssets.getDA_Code()+"'";
        Cursor cursor = mSQLiteDatabase.rawQuery(query,null);
        ProductsListModel productsListModel;
        List<ProductsListModel> productsListModels = new ArrayList<>();
        if(cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            do{
                productsListModel = new ProductsListModel();
                productsListModel.setProduct_Name(cursor.getString(cursor.getColumnIndex("Product_Name")));
                productsListModel.setProduct_Code(cursor.getString(cursor.getColumnIndex("Product_Code")));
                productsListModels.add(productsListModel);
            }
            while (cursor.moveToNext());
        }
        digitalAssets.setProductList(productsListModels);
    }



    /**
     * Only active mappings to products of type ACTIVITY are returned, each stamped with the given
     * customer, region, date and DA code and Active_Status 1. Needs an open connection, and gives
     * an empty list when nothing matches.
     */
    public List<DayWiseAssetsDetailedModel> getProductNameProductCodewithDACode(int daCode,String customerCode,String customerRegionCode,String actualDate){
        DayWiseAssetsDetailedModel dayWiseProductsListModel;
        String query="select DP.Product_Name,DP.Product_Code from mst_Detail_Products DP inner join tran_ED_Asset_Product_Mapping APM on APM.Product_Code = DP.Product_Code where APM.Active_Status = 1 " +
                " And DP.Product_Type_Name='ACTIVITY'" +
                " "+" AND " +" APM.DA_Code = '"+daCode+"'";
        Cursor cursor = mSQLiteDatabase.rawQuery(query,null);
        List<DayWiseAssetsDetailedModel> dayWiseProductsListModels = new ArrayList<>();
        if(cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            do{
                dayWiseProductsListModel = new DayWiseAssetsDetailedModel();
                dayWiseProductsListModel.setProduct_Name(cursor.getString(cursor.getColumnIndex("Product_Name")));
                dayWiseProductsListModel.setProduct_Code(cursor.getString(cursor.getColumnIndex("Product_Code")));
                dayWiseProductsListModel.setCustomer_Code(customerCode);
                dayWiseProductsListModel.setCustomer_Region_Code(customerRegionCode);
                dayWiseProductsListModel.setDCR_Actual_Date(actualDate);
                dayWiseProductsListModel.setDA_Code(daCode);
                dayWiseProductsListModel.setActive_Status(1);
                dayWiseProductsListModels.add(dayWiseProductsListModel);

            }
            while (cursor.moveToNext());
        }
        return dayWiseProductsListModels;
    }



    public void getStoriesFromDB(int storyForm, String specialityCode, String categoryCode) throws SQLException {
        ArrayList<Story> finalStory = null;
        String query = "";
        Cursor cursor = null;
        try {
            DBConnectionOpen();
            // With storyForm 1 both codes must be null or both non-null; if only one is given no
            // branch matches and success receives null, as it does for any other storyForm value.
            if (storyForm == 1 && specialityCode == null && categoryCode == null) {
                // DISTINCT is needed because the two joins repeat a header once per category and
                // speciality pair. Inner joins also leave out stories with no category or no
                // speciality. The dates are compared as text, so they only order correctly when
                // getCurrentDate uses the same sortable format as the stored dates.
                query = "SELECT DISTINCT mst_MC_Story_header.* FROM mst_MC_Story_header" +
                        " INNER JOIN mst_MC_Story_Categories ON mst_MC_Story_Categories.Story_Id = mst_MC_Story_header.Story_Id " +
                        "INNER JOIN mst_MC_Story_Specialities ON mst_MC_Story_Specialities.Story_Id = mst_MC_Story_header.Story_Id " +
                        "WHERE mst_MC_Story_header.Effective_From <= '" + DateHelper.getCurrentDate() + "' " +
                        "and mst_MC_Story_header.EFFECTIVE_TO >= '" + DateHelper.getCurrentDate() + "'";
                cursor = mSQLiteDatabase.rawQuery(query, null);
                finalStory = getStoriesHeaderFromCursor(cursor);
                for (Story story : finalStory)
                    story.setStory_From(1);
                getMCStoryDetails(finalStory);
            } else if (storyForm == 1 && specialityCode != null && categoryCode != null) {
                query = "SELECT DISTINCT mst_MC_Story_header.* FROM mst_MC_Story_header" +
                        " INNER JOIN mst_MC_Story_Categories ON mst_MC_Story_Categories.Story_Id = mst_MC_Story_header.Story_Id " +
                        "INNER JOIN mst_MC_Story_Specialities ON mst_MC_Story_Specialities.Story_Id = mst_MC_Story_header.Story_Id " +
                        "WHERE mst_MC_Story_header.Effective_From <= '" + DateHelper.getCurrentDate() + "' " +
                        "and mst_MC_Story_header.EFFECTIVE_TO >= '" + DateHelper.getCurrentDate() + "'" +
                        " AND mst_MC_Story_Specialities.Speciality_Code =? AND mst_MC_Story_Categories.Category_Code=?";
                cursor = mSQLiteDatabase.rawQuery(query, new String[]{specialityCode, categoryCode});
                finalStory = getStoriesHeaderFromCursor(cursor);
                for (Story story : finalStory)
                    story.setStory_From(1);
                getMCStoryDetails(finalStory);
            } else if (storyForm == 2) {
                query = "SELECT mst_Local_Story_header.* FROM mst_Local_Story_header";
                cursor = mSQLiteDatabase.rawQuery(query, null);
                finalStory = getStoriesHeaderFromCursor(cursor);
                for (Story story : finalStory)
                    story.setStory_From(2);
                getLocalStoryDetails(finalStory);
            } else if (storyForm == 3) {
                // Unsynced local stories keep their default Story_From, unlike forms 1 and 2.
                query = "SELECT * FROM mst_Local_Story_header where Is_Synced = 0";
                cursor = mSQLiteDatabase.rawQuery(query, null);
                finalStory = getStoriesHeaderFromCursor(cursor);
                getLocalStoryDetails(finalStory);
            }
            // Called inside the try, so an exception thrown by the listener is reported again
            // through GetStoryFailure.
            mGetStory.GetStorySuccess(finalStory);

        } catch (Exception e) {
            LOG_TRACER.e(e);
            mGetStory.GetStoryFailure(e.toString());
        } finally {
            // Only the last cursor assigned here is closed.
            if (cursor != null)
                cursor.close();
            DBConnectionClose();
        }
    }


    /**
     * Story_Id is read as a long because local story ids are millisecond timestamps, which do not
     * fit in an int.
     */
    public ArrayList<Story> getStoriesHeaderFromCursor(Cursor cursor) {
        ArrayList<Story> story = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Column indexes are the same for every row, so they are looked up once before the
            // loop.
            int storyID = cursor.getColumnIndex("Story_Id");
            int storyName = cursor.getColumnIndex("Story_Name");
            int validFrom = cursor.getColumnIndex("Effective_From");
            int validTo = cursor.getColumnIndex("EFFECTIVE_TO");
            int noOfAssets = cursor.getColumnIndex("No_Of_Assets");
            int storyImage = cursor.getColumnIndex("Thumbnail_Url");
            int IsMandatory = cursor.getColumnIndex("Is_Mandatory");
            int lastUpdatedTime = cursor.getColumnIndex("Last_updated_time");


            // columns present only on local story headers
            int Active_status = cursor.getColumnIndex("Active_status");
            int Is_Sychronized = cursor.getColumnIndex("Is_Synced");
            do {
                Story storyObj = new Story();
                storyObj.setStory_Id(cursor.getLong(storyID));
                storyObj.setStory_Name(cursor.getString(storyName));
                storyObj.setNo_Of_Assets(cursor.getInt(noOfAssets));
                storyObj.setThumbnail_Url(cursor.getString(storyImage));
                // getColumnIndex returns -1 for a column the result lacks, so a missing
                // Effective_From marks a local header row; only local rows then read Active_status
                // and Is_Synced.
                if (validFrom != -1) {
                    storyObj.setValid_From(cursor.getString(validFrom));
                    storyObj.setValid_To(cursor.getString(validTo));
                    storyObj.setIsMandatory(cursor.getInt(IsMandatory));
                    storyObj.setLast_updated_time(cursor.getString(lastUpdatedTime));
                } else {
                    storyObj.setActive_status(cursor.getInt(Active_status));
                    storyObj.setIs_Synched(cursor.getInt(Is_Sychronized));
                }
                story.add(storyObj);
            } while (cursor.moveToNext());
        }
        return story;
    }



    private void getLocalStoryDetails(ArrayList<Story> finalStory) {
        // get Assets
        for (Story story : finalStory) {
            getLocalStoryAssets(story);
        }
    }



    /**
     * Opens and closes its own connection, and returns an empty list when there are no local
     * headers.
     */
    public List<Story> getLocalStoryHeader() throws SQLException {
        DBConnectionOpen();
        String query = "SELECT Story_Name,Story_Id,No_Of_Assets,Active_status,Is_Synced from mst_Local_Story_header";
        Cursor cursor = mSQLiteDatabase.rawQuery(query, null);
        ArrayList<Story> innerStory = new ArrayList<>();
        Story story;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                story = new Story();
                story.setStory_Name(cursor.getString(cursor.getColumnIndex("Story_Name")));
                story.setStory_Id(cursor.getLong(cursor.getColumnIndex("Story_Id")));
                story.setNo_Of_Assets(cursor.getInt(cursor.getColumnIndex("No_Of_Assets")));
                story.setIs_Synched(cursor.getInt(cursor.getColumnIndex("Is_Synced")));
                story.setActive_status(cursor.getInt(cursor.getColumnIndex("Active_status")));
                innerStory.add(story);
            } while (cursor.moveToNext());
        }
        DBConnectionClose();
        return innerStory;
    }


}// END OF CLASS
