package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.model.AssetDownloadLog;
import com.belvotec.pevonia.API.service.UserService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.DayWiseAssetsDetailedModel;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.ProductsListModel;
import com.belvotec.pevonia.models.Story;
import java.util.ArrayList;
import java.util.List;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DigitalAssetRepository extends DatabaseHandler {

    private static final LogTracer LOG_TRACER = LogTracer.instance(DigitalAssetRepository.class);
    GetAD mGetAD;
    SQLiteDatabase mSQLiteDatabase;
    GetDWAD mGetDWAD;
    DatabaseHandler mDatabaseHandler;
    InsertUpdateDeleteDayWiseAssetsCB insertUpdateDeleteDayWiseAssetsCB;
    private SendAssetDownloadLog sendAssetDownloadLog;
    private GetCustomerProductMappingDetails getCustomerProductMappingDetails;

    public int getMaxValueDisplayOrder() {
        int maxMsOrder = 0;

        try {
            DBConnectionOpen();

            Cursor cursor = null;
            String query = "SELECT  MAX(Display_Order) as Display_Order from mst_DA_ShowList_Order";
            cursor = mSQLiteDatabase.rawQuery(query, null);

            // MAX always yields one row. The result stays 0 if the query throws.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    maxMsOrder = cursor.getInt(cursor.getColumnIndex("Display_Order"));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {

        } finally {
            DBConnectionClose();
        }
        return maxMsOrder;

    }

    /**
     * Result listener for getEDetailedProducts.
     */
    public interface GetAD {
        void getADSuccess(List<DigitalAssets> digitalAssetsList);

        void getADFailure(String errorMessage);
    }

    public interface GetDA {
        void getDASuccess(ArrayList<DigitalAssets> digitalAssetsList);

        void getDAFailure(String errorMessage);
    }

    public interface GetStory {
        void GetStorySuccess(List<Story> StoryList);

        void GetStoryFailure(String errorMessage);
    }

    public interface InsertDA {
        void insertDASuccess(DigitalAssets digitalAssets);

        void insertDAFailure(String errorMessage);
    }

    /**
     * Result listener for getDaywiseAssetsDetailedProducts.
     */
    public interface GetDWAD {
        void getDWADSuccess(List<DayWiseAssetsDetailedModel> digitalAssetsList);

        void getDWADFailure(String errorMessage);
    }

    public interface GetDigitalAssetAPIListenerCB {
        void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList);

        void getDigitalAssetDataFailureCB(String errorMessage);
    }

    public interface InsertUpdateDeleteDayWiseAssetsCB {
        void getInsertUpdateDeleteDayWiseAssetsSuccessCB(int count);

        void getInsertUpdateDeleteDayWiseAssetsFailureCB(String errorMessage);
    }

    /**
     * Needs a connection the caller has already opened. Story_Id and the asset list are set only
     * when the story has asset rows, but the speciality lookup runs either way.
     */
    private Story getDigitalAssetStory(DigitalAssets digitalAsset) {
        Story story = new Story();
        ArrayList<DigitalAssets> digitalAssets = new ArrayList<>();
        Cursor c = mSQLiteDatabase.rawQuery("SELECT * FROM mst_MC_Story_Assets WHERE Story_Id=?", new String[]{String.valueOf(digitalAsset.getStory_Id())});
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                digitalAssets.add(loadDABasedOnDACode(c.getInt(c.getColumnIndex("DA_Code"))));
            } while (c.moveToNext());
            story.setStory_Id(digitalAsset.getStory_Id());
            story.setLstStoryAssetDetails(digitalAssets);
        }
        getMCStorySpeciality(story);
        return story;
    }

    /**
     * The id and show-list id are taken from the input because they belong to the show-list row,
     * not to the asset loaded by DA_Code.
     */
    private DigitalAssets getDigitalAssetFromDACode(DigitalAssets digitalAsset) {
        DigitalAssets digitalAssets = loadDABasedOnDACode(digitalAsset.getDA_Code());
        digitalAssets.setId(digitalAsset.getId());
        digitalAssets.setShowListId(digitalAsset.getShowListId());
        return digitalAssets;
    }


    public void deleteDAShowList(int id) {
        try {
            DBConnectionOpen();
            // Removes one show-list entry by its row id.
            mSQLiteDatabase.execSQL("DELETE FROM mst_DA_ShowList_Order WHere _id = '" + id + "'");

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    public void deleteAllDAShowList() {
        try {
            DBConnectionOpen();
            // Removes only show-list rows whose Story_Id is -1; rows linked to a story stay.
            mSQLiteDatabase.execSQL("DELETE FROM mst_DA_ShowList_Order WHere Story_Id = -1");

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Needs an open connection. If several rows match, the last name read wins; with no match, the
     * name is left unchanged.
     */
    private void getSpecialityName(Story story) {
        Cursor c = mSQLiteDatabase.rawQuery("SELECT Speciality_Name FROM mst_Speciality WHERE Speciality_Code=?",
                new String[]{String.valueOf(story.getSpeciality_Code())});
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                story.setSpeciality_Name(c.getString(c.getColumnIndex("Speciality_Name")));

            } while (c.moveToNext());
        }
    }


    public void updateDAShowListOrder(DigitalAssets digital) {

        try {
            DBConnectionOpen();
            // Writes the asset's show order onto the show-list row whose _id is the asset's id, so
            // getId must hold the show-list row id.
            mSQLiteDatabase.execSQL("Update mst_DA_ShowList_Order set Display_Order = '" + digital.getShowOrder() + "' where _id='" + digital.getId() + "'");
        } catch (Exception e) {
            Log.d("parm updateDAQuery", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Returns the number of show-list rows for the story, not a flag; it is 0 both when none exist
     * and when the query fails.
     */
    public int checkStoryExits(long storyId) {
        Cursor cursor;
        int count = 0;
        try {
            DBConnectionOpen();
            String query = "SELECT * FROM mst_DA_ShowList_Order WHERE Story_Id=?";
            cursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(storyId)});
            count = cursor.getCount();
        } catch (Exception e) {

        } finally {
            DBConnectionClose();
        }
        return count;
    }


    /**
     * Needs an open connection. The product list is replaced only when mapping rows exist;
     * otherwise the asset's existing list is left as it was.
     */
    private void productNameDetails(DigitalAssets digitalAsset) {
        Cursor cursor = mSQLiteDatabase.rawQuery("select Product_Code from tran_ED_Asset_Product_Mapping where DA_Code='" + digitalAsset.getDA_Code() + "'", null);
        ArrayList<ProductsListModel> lstProducts = new ArrayList<ProductsListModel>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ProductsListModel productsListModel = new ProductsListModel();
                productsListModel.setProduct_Code(cursor.getString(cursor.getColumnIndex("Product_Code")));
                lstProducts.add(productsListModel);
            } while (cursor.moveToNext());
            if (lstProducts.size() > 0) {
                // Names are looked up one product at a time, so n mappings cost n extra queries.
                for (ProductsListModel prd : lstProducts) {
                    getProdcutNamelistData(prd);
                }

            }
            digitalAsset.setProductList(lstProducts);
        }
    }

    /**
     * If several rows match, the last name wins; if none match, the product keeps no name.
     */
    private void getProdcutNamelistData(ProductsListModel product) {
        Cursor c = mSQLiteDatabase.rawQuery("select Product_Name from mst_Detail_Products where Product_Code=?",
                new String[]{String.valueOf(product.getProduct_Code())});
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                product.setProduct_Name(c.getString(c.getColumnIndex("Product_Name")));
            } while (c.moveToNext());
        }
    }

    /**
     * DATE() on both sides matches analytics records from any time on dcrDate. GROUP BY removes
     * duplicate product and asset pairs when an asset was detailed more than once.
     */
    public void getEDetailedProducts(String dcrDate, String customerCode, String customerRegionCode) {
        try {
            DBConnectionOpen();
            String query = "select APM.Product_Code,APM.DA_Code,MDP.Product_Name FROM " +
                    "tran_Asset_Analytics_Details AAD INNER JOIN tran_ED_Asset_Product_Mapping APM ON AAD.DA_Code = APM.DA_Code " +
                    "INNER JOIN mst_Detail_Products MDP ON APM.Product_Code = MDP.Product_Code where DATE(AAD.Detailed_DateTime) = " +
                    "DATE(?) AND AAD.Customer_Code =? AND AAD.Customer_Region_Code =? " +
                    "GROUP BY APM.Product_Code,APM.DA_Code,MDP.Product_Name";
            Cursor cursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(dcrDate),
                    String.valueOf(customerCode), String.valueOf(customerRegionCode)});
            List<DigitalAssets> datas = getEdetailedProductsCursor(cursor);
            cursor.close();
            // mGetAD must be set before this call. The cursor is closed before the callback, so
            // the listener only sees the built list.
            mGetAD.getADSuccess(datas);
        } catch (Throwable e) {
            mGetAD.getADFailure(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Moves the cursor but never closes it; the caller owns it. Column indexes are resolved once,
     * outside the row loop.
     */
    public List<DigitalAssets> getEdetailedProductsCursor(Cursor cursor) {
        List<DigitalAssets> values = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            Log.d("CountCursor","" + cursor.getCount());
            cursor.moveToFirst();
            int ProductCodeIndex = cursor.getColumnIndex("Product_Code");
            int ProductNameIndex = cursor.getColumnIndex("Product_Name");
            int DACodeIndex = cursor.getColumnIndex("DA_Code");
            do {
                DigitalAssets product = new DigitalAssets();
                product.setProduct_Code(cursor.getString(ProductCodeIndex));
                product.setDA_Code(cursor.getInt(DACodeIndex));
                product.setProduct_Name(cursor.getString(ProductNameIndex));
                values.add(product);
            } while (cursor.moveToNext());
        }
        return values;
    }

    /**
     * Any failure is swallowed and the method returns an empty list, so an empty result can mean
     * either no rows or an error.
     */
    public List<DayWiseAssetsDetailedModel> getDayWiseEDetailedProducts(String dcrDate, String customerCode, String customerRegionCode) {
        List<DayWiseAssetsDetailedModel> products = new ArrayList<>();
        try {
            DBConnectionOpen();
            // GROUP BY Product_Code alone returns one row per product; the other columns come from
            // one of that product's rows, not a combination of them.
            String query = "select Customer_Code, Customer_Region_Code, Product_Code, Product_Name, DA_Code, DCR_Actual_Date, Active_Status FROM tran_Day_Wise_Assets_Detailed where DATE(DCR_Actual_Date) = DATE(?) " +
                    " AND Active_Status = 1 AND Customer_Code =? AND Customer_Region_Code =? GROUP BY Product_Code";
            Cursor cursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(dcrDate),
                    String.valueOf(customerCode), String.valueOf(customerRegionCode)});
            products = getDayWiseAssetsDetailed(cursor);
            cursor.close();
        } catch (Throwable throwable) {
        } finally {
            DBConnectionClose();
        }
        return products;
    }

    /**
     * Moves the cursor but never closes it; the caller owns it.
     */
    public List<DayWiseAssetsDetailedModel> getDayWiseAssetsDetailed(Cursor cursor) {
        List<DayWiseAssetsDetailedModel> values = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            Log.d("CountCursor","" + cursor.getCount());
            cursor.moveToFirst();
            int ProductCodeIndex = cursor.getColumnIndex("Product_Code");
            int ProductNameIndex = cursor.getColumnIndex("Product_Name");
            int DACodeIndex = cursor.getColumnIndex("DA_Code");
            int DCRActualDateIndex = cursor.getColumnIndex("DCR_Actual_Date");
            int CustomerCodeIndex = cursor.getColumnIndex("Customer_Code");
            int CustomerRegionCodeIndex = cursor.getColumnIndex("Customer_Region_Code");
            int ActiveStatusIndex = cursor.getColumnIndex("Active_Status");
            do {
                DayWiseAssetsDetailedModel productMain = new DayWiseAssetsDetailedModel();
                productMain.setProduct_Code(cursor.getString(ProductCodeIndex));
                productMain.setDA_Code(cursor.getInt(DACodeIndex));
                productMain.setProduct_Name(cursor.getString(ProductNameIndex));
                productMain.setDCR_Actual_Date(cursor.getString(DCRActualDateIndex));
                productMain.setCustomer_Code(cursor.getString(CustomerCodeIndex));
                productMain.setCustomer_Region_Code(cursor.getString(CustomerRegionCodeIndex));
                productMain.setActive_Status(cursor.getInt(ActiveStatusIndex));
                values.add(productMain);
            } while (cursor.moveToNext());
        }
        return values;
    }

    /**
     * Runs on whatever connection is already open and neither opens nor closes it, so the caller
     * must have called DBConnectionOpen first. All deletes run before any insert, so two entries
     * in the list with the same product, customer and date are both kept; deleting inside the
     * insert loop would remove the row just written.
     */
    public void insertDayWiseAssetsDetailedProductsForGrouping(List<DayWiseAssetsDetailedModel> productList) {
            try {

                if (productList != null && productList.size() > 0) {
                    for (DayWiseAssetsDetailedModel model : productList) {
                        // The delete matches DCR_Actual_Date exactly, not through DATE(), so
                        // stored values must be in the same text form as the incoming model's
                        // date.
                        String deleteQuery ="Delete from  tran_Day_Wise_Assets_Detailed Where Product_Code =? "
                                +"AND Customer_Code = ? AND DCR_Actual_Date = ?";
                        // String.valueOf turns a null field into the text "null", which is then
                        // bound and matched literally.
                        mSQLiteDatabase.execSQL(deleteQuery, new Object[]{String.valueOf(model.getProduct_Code()),
                                String.valueOf(model.getCustomer_Code()), String.valueOf(model.getDCR_Actual_Date())});
                    }
                }

                ContentValues values = new ContentValues();
                // A null list gets past the guard above, fails here and lands in the catch, so
                // nothing is written.
                for (DayWiseAssetsDetailedModel model : productList) {
                    values.clear();
                    values.put("DA_Code", model.getDA_Code());
                    values.put("DCR_Actual_Date",model.getDCR_Actual_Date());
                    values.put("Customer_Code", model.getCustomer_Code());
                    values.put("Customer_Region_Code", model.getCustomer_Region_Code());
                    values.put("Product_Code", model.getProduct_Code());
                    values.put("Product_Name", model.getProduct_Name());
                    values.put("Active_Status", model.getActive_Status());
                    mSQLiteDatabase.insert("tran_Day_Wise_Assets_Detailed", null, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Same delete-then-insert replacement as the grouping variant, but it opens and closes its own
     * connection.
     */
    public void insertDayWiseAssetsDetailedProducts(List<DayWiseAssetsDetailedModel> productList) {
        try {
            DBConnectionOpen();
            if (productList != null && productList.size() > 0) {

                  for (DayWiseAssetsDetailedModel model : productList) {
                      String deleteQuery ="Delete from  tran_Day_Wise_Assets_Detailed Where Product_Code =? "
                              +"AND Customer_Code = ? AND DCR_Actual_Date = ?";
                              mSQLiteDatabase.execSQL(deleteQuery, new Object[]{String.valueOf(model.getProduct_Code()),
                                      String.valueOf(model.getCustomer_Code()), String.valueOf(model.getDCR_Actual_Date())});
                  }
            }

            ContentValues values = new ContentValues();
            for (DayWiseAssetsDetailedModel model : productList) {
                values.clear();
                values.put("DA_Code", model.getDA_Code());
                values.put("DCR_Actual_Date",model.getDCR_Actual_Date());
                values.put("Customer_Code", model.getCustomer_Code());
                values.put("Customer_Region_Code", model.getCustomer_Region_Code());
                values.put("Product_Code", model.getProduct_Code());
                values.put("Product_Name", model.getProduct_Name());
                values.put("Active_Status", model.getActive_Status());
                mSQLiteDatabase.insert("tran_Day_Wise_Assets_Detailed", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
    }

    public void SetInsertUpdateDeleteCB(InsertUpdateDeleteDayWiseAssetsCB insertUpdateDeleteDayWiseAssetsCB) {
        this.insertUpdateDeleteDayWiseAssetsCB = insertUpdateDeleteDayWiseAssetsCB;
    }

    /**
     * mGetDWAD must be set before this call. The cursor is closed before the success callback
     * runs.
     */
    public void getDaywiseAssetsDetailedProducts(String dcrDate, String customerCode, String customerRegionCode,int checked) {
        try {
            DBConnectionOpen();
            // Only the status is concatenated into the SQL; the date and codes are bound. DATE()
            // on both sides lets a stored date-time match any time on the given day.
            String query = "select Product_Code, Product_Name FROM tran_Day_Wise_Assets_Detailed where DATE(DCR_Actual_Date) = " +
                    "DATE(?) AND Customer_Code =? AND Customer_Region_Code =? AND Active_Status = "+checked+"  " +
                    "GROUP BY Product_Code, Product_Name";
            Cursor cursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(dcrDate),
                    String.valueOf(customerCode), String.valueOf(customerRegionCode)});
            List<DayWiseAssetsDetailedModel> datas = getDayWiseEdetailedProductsCursor(cursor);
            cursor.close();
            mGetDWAD.getDWADSuccess(datas);
        } catch (Throwable e) {
            mGetDWAD.getDWADFailure(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads only code and name, so the other model fields keep their defaults.
     */
    public List<DayWiseAssetsDetailedModel> getDayWiseEdetailedProductsCursor(Cursor cursor) {
        List<DayWiseAssetsDetailedModel> values = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            Log.d("CountCursor","" + cursor.getCount());
            cursor.moveToFirst();
            int ProductCodeIndex = cursor.getColumnIndex("Product_Code");
            int ProductNameIndex = cursor.getColumnIndex("Product_Name");
            do {
                DayWiseAssetsDetailedModel product = new DayWiseAssetsDetailedModel();
                product.setProduct_Code(cursor.getString(ProductCodeIndex));
                product.setProduct_Name(cursor.getString(ProductNameIndex));
                values.add(product);
            } while (cursor.moveToNext());
        }
        return values;
    }


    public void updateDayWiseDetailedProductStatus(String dcrDate, String customerCode, String customerRegionCode, String productCode, int status) {

        try {
            DBConnectionOpen();
            // This filters with DATE(), but the deletes in this class compare DCR_Actual_Date
            // exactly, so the two can match different rows for the same day.
            String query =
                    "UPDATE tran_Day_Wise_Assets_Detailed SET Active_Status ='"+status+"' WHERE DATE(DCR_Actual_Date) = DATE(?) " +
                            "AND Customer_Code = ? AND Customer_Region_Code = ? AND Product_Code = ?";
            mSQLiteDatabase.execSQL(query, new Object[]{String.valueOf(dcrDate), String.valueOf(customerCode),
                    String.valueOf(customerRegionCode), String.valueOf(productCode)});
        } catch (Exception e) {
            Log.d("parm updateDAQuery", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    public void deleteDayWiseProductMapping(List<DayWiseAssetsDetailedModel> productList) {
        try {
            DBConnectionOpen();
            // Despite the name, this sets Active_Status to 0 instead of deleting. Those rows then
            // no longer appear in queries that filter on Active_Status = 1.
            for (DayWiseAssetsDetailedModel model : productList) {
                String deleteQuery ="Update  tran_Day_Wise_Assets_Detailed  set Active_Status = 0 Where Product_Code =? "
                        +"AND Customer_Code = ? AND DCR_Actual_Date = ?";
                mSQLiteDatabase.execSQL(deleteQuery, new Object[]{String.valueOf(model.getProduct_Code()),
                        String.valueOf(model.getCustomer_Code()), String.valueOf(model.getDCR_Actual_Date())});
            }
        } catch (Exception e) {

            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    public List<DigitalAssets> loadBulkDAList(List<String> countryList) {
        ArrayList<DigitalAssets> digitalAssetsArrayList = new ArrayList<>();
        try {
            DBConnectionOpen();
            // The IN list is written into the SQL text and rawQuery gets no bind arguments.
            // mDatabaseHandler must be set before this call.
            String countryIds = mDatabaseHandler.makePlaceholders(countryList, true);
            String query = "SELECT header.DA_Code, header.DA_Name, header.Doc_Type," +
                    "header.Is_Downloadable, header.Is_Viewable,header.Is_Shareable, header.Thumbnail_URL, header.Doc_Type, header.DA_Size_in_MB, header.Is_Downloaded, header.DA_FileName, " +
                    "header.Effective_From,header.EFFECTIVE_TO, header.DA_Description, header.Number_Of_Parts, header.DA_Online_URL, da.DA_Offline_URL, " +
                    "header.Total_Duration_in_Seconds, header.Html_Start_Page,header.Total_Measure,header.Measured_Unit from mst_Asset_Header AS header " +
                    "LEFT JOIN tran_downloaded_Assets AS da ON " +
                    "header.DA_Code = da.DA_Code " +
                    "WHERE header.DA_Code IN (" + countryIds + ")";
            Cursor cursor = mSQLiteDatabase.rawQuery(query, null);
            // With no match, or on an exception, the empty list created above is returned.
            if (cursor != null && cursor.getCount() > 0) {
                digitalAssetsArrayList = getDAFromCursor(cursor);
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return digitalAssetsArrayList;
    }

    public void deleteDayWiseProductMappingWithDate(String productCode, String customerCode,String selectedDate) {
        try {
            DBConnectionOpen();

                String deleteQuery ="Delete from  tran_Day_Wise_Assets_Detailed Where Product_Code =? "
                        +"AND Customer_Code = ? AND DCR_Actual_Date = ?";
                mSQLiteDatabase.execSQL(deleteQuery, new Object[]{String.valueOf(productCode),
                        String.valueOf(customerCode), String.valueOf(selectedDate)});

        } catch (Exception e) {

            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Result listener for setSendAssetDownloadLog; the message is the server's on success and a
     * fixed text on failure.
     */
    public interface SendAssetDownloadLog{
        void SendAssetDownloadLogOnSuccess(String message);
        void SendAssetDownloadLogOnFailure(String message);
    }
    public void setgetSendAssetDownloadLog(SendAssetDownloadLog sendLog){
        sendAssetDownloadLog = sendLog;
    }

    public void setSendAssetDownloadLog(String userType, AssetDownloadLog assetDownloadLog) {

        RetrofitAPIBuilder.getInstance().create(UserService.class).sendAssetDownloadLog(userType,assetDownloadLog)
                .enqueue(new Callback<AssetDownloadLog>() {
            @Override
            public void onResponse(Response<AssetDownloadLog> response, Retrofit retrofit) {
                String message;
                AssetDownloadLog responses = response.body();
                // A missing body or any status other than 1 is reported through the failure
                // callback with the same text as a transport failure. sendAssetDownloadLog must be
                // registered through setgetSendAssetDownloadLog before a response arrives.
                if (responses != null && responses.getStatus() == 1) {
                    message = responses.getMessage();
                    sendAssetDownloadLog.SendAssetDownloadLogOnSuccess(message);
                } else {
                    message = "Network error, try again.";
                    sendAssetDownloadLog.SendAssetDownloadLogOnFailure(message);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                String message = "Network error, try again.";
                sendAssetDownloadLog.SendAssetDownloadLogOnFailure(message);
            }
        });
    }

    public interface GetCustomerProductMappingDetails {
        void setCustomerProductMappingSuccess(List<ProductsListModel> CustomerProductMappingDetails);

        void setCustomerProductMappingFailure(String errorMessage);
    }

    public void setGetCustomerProductMappingDetailsAPIListenerCB(GetCustomerProductMappingDetails mCustomerProductMappingDetails) {
        this.getCustomerProductMappingDetails = mCustomerProductMappingDetails;
    }
}
