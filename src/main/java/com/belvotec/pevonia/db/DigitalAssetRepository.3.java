package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the digital asset tables. Every public method opens the connection with
 * DBConnectionOpen and closes it in finally. Exceptions are logged rather than rethrown, so
 * callers see empty, null or false results instead of errors.
 */
public class DigitalAssetRepository extends DatabaseHandler {

    private static final LogTracer LOG_TRACER = LogTracer.instance(DigitalAssetRepository.class);
    Context mContext;
    GetDA mGetDA;
    DatabaseHandler mDatabaseHandler;

    SQLiteDatabase mSQLiteDatabase;

    public void DAPartsBulkInsert(List<DigitalAssets> mDAList) {
        long l = 0;
        try {
            DBConnectionOpen();
            // Every bulk insert that always deletes first makes the list passed in the whole
            // table, and an empty list leaves the table empty. Each insert stands alone, so an
            // exception partway through keeps only the rows written before it.
            mSQLiteDatabase.delete("mst_Asset_Parts", null, null);
            // One ContentValues is reused, and clear() at the top of each row keeps values from
            // the previous row out of the next insert.
            ContentValues cv = new ContentValues();
            for (DigitalAssets daDownload : mDAList) {
                cv.clear();
                cv.put("DA_Code", daDownload.getDA_Code());
                cv.put("Part_Id", daDownload.getImage_Id());
                cv.put("Part_Name", daDownload.getImage_Name());
                cv.put("Start_Time", daDownload.getStart_Time());
                cv.put("End_Time", daDownload.getEnd_Time());
                cv.put("Total_Duration_in_Seconds", daDownload.getTotal_Duration_in_Seconds());
                // SQLiteDatabase.insert reports a failed row as -1 instead of throwing, so one bad
                // row does not stop the loop. The same holds in the other bulk inserts.
                l = mSQLiteDatabase.insert("mst_Asset_Parts", null, cv);
                if (l <= -1) {
                    if (l == -1) {
                        int non_specific_error = 0;
                    } else {
                        int some_specific_error = -1;
                    }
                } else {

                    int success = 1;

                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {

            DBConnectionClose();
        }
    }

    public void DAVideoDownloadBulkInsert(List<DigitalAssets> mDAList) {
        long l = 0;
        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("mst_Video_File_Download_info", null, null);
            ContentValues cv = new ContentValues();
            for (DigitalAssets daDownload : mDAList) {
                cv.clear();
                cv.put("DA_Code", daDownload.getDA_Code());
                cv.put("Encoding_Preset", daDownload.getEnCoding_Preset());
                cv.put("File_Size", daDownload.getDA_Size_In_MB());
                l = mSQLiteDatabase.insert("mst_Video_File_Download_info", null, cv);
                if (l <= -1) {
                    if (l == -1) {
                        int non_specific_error = 0;
                    } else {
                        int some_specific_error = -1;
                    }
                } else {

                    int success = 1;

                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {

            DBConnectionClose();
        }
    }

    public void DAPresetBulkInsert(List<DigitalAssets> mDAList) {
        long l = 0;
        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("mst_Asset_preset", null, null);
            ContentValues cv = new ContentValues();
            for (DigitalAssets daDownload : mDAList) {
                cv.clear();
                cv.put("Source_Type", daDownload.getSource_Type());
                cv.put("Encoding_Preset", daDownload.getEnCoding_Preset());
                cv.put("Doc_Type", daDownload.getDA_Type());
                l = mSQLiteDatabase.insert("mst_Asset_preset", null, cv);
                if (l <= -1) {
                    if (l == -1) {
                        int non_specific_error = 0;
                    } else {
                        int some_specific_error = -1;
                    }
                } else {

                    int success = 1;

                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {

            DBConnectionClose();
        }
    }

    public void DAAnalyticsSummaryBulkInsert(List<DigitalAssets> mDAAnalyticsList) {
        long l = 0;
        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("tran_Asset_Analytics_Summary", null, null);
            ContentValues cv = new ContentValues();
            for (DigitalAssets daDownload : mDAAnalyticsList) {
                cv.clear();
                cv.put("DA_Code", daDownload.getDA_Code());
                cv.put("Played_Time_Duration", daDownload.getPlayed_Time_Duration());
                cv.put("Played_DateTime", daDownload.getPlayed_DateTime());
                cv.put("Time_Zone", daDownload.getTime_Zone());
                cv.put("is_Preview", daDownload.getIsPreview());
                cv.put("is_Synced", daDownload.getIsSynced());
                cv.put("Synced_DateTime", daDownload.getSyncedDateTime());
                cv.put("Customer_Code", daDownload.getCustomer_Code());
                cv.put("Customer_Region_Code", daDownload.getRegion_Code());
                cv.put("Customer_MDL_Number", daDownload.getMDL_Number());
                cv.put("Customer_Speciality_Name", daDownload.getSpeciality_Name());
                cv.put("Customer_Category_Name", daDownload.getCategory_Name());
                cv.put("Customer_Category_Code", daDownload.getCategory_Code());
                cv.put("Customer_Speciality_Code", daDownload.getSpeciality_Code());
                cv.put("Customer_Name", daDownload.getCustomer_Name());
                l = mSQLiteDatabase.insert("tran_Asset_Analytics_Summary", null, cv);
                if (l <= -1) {
                    if (l == -1) {
                        int non_specific_error = 0;
                    } else {
                        int some_specific_error = -1;
                    }
                } else {

                    int success = 1;

                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {

            DBConnectionClose();
        }
    }

    public void DAAnalyticsDetailsBulkInsert(List<DigitalAssets> mDAAnalyticsList) {
        long l = 0;
        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("tran_Asset_Analytics_Details", null, null);
            ContentValues cv = new ContentValues();
            if (mDAAnalyticsList != null && mDAAnalyticsList.size() > 0) {
                // Only the first row's Max_Customer_Detailed_Id is stored, and it is saved before
                // any row is inserted, so it stays set even when the inserts below fail. The null
                // and size checks keep get(0) from running on an empty list.
                PreferenceUtils.setMaxCustomerDetailedId(mContext, mDAAnalyticsList.get(0).getMax_Customer_Detailed_Id());
            }
            for (DigitalAssets daDownload : mDAAnalyticsList) {
                cv.clear();
                cv.put("DA_Code", daDownload.getDA_Code());
                cv.put("Played_Time_Duration", daDownload.getPlayed_Time_Duration());
                cv.put("Detailed_DateTime", daDownload.getDetailed_DateTime());
                cv.put("Time_Zone", daDownload.getTime_Zone());
                cv.put("is_Preview", daDownload.getIsPreview());
                cv.put("is_Synced", daDownload.getIsSynced());
                cv.put("Synced_DateTime", daDownload.getSyncedDateTime());
                cv.put("Customer_Code", daDownload.getCustomer_Code());
                cv.put("Customer_Region_Code", daDownload.getCustomer_Region_Code());
                cv.put("Part_Id", daDownload.getPart_Id());
                cv.put("Part_URL", daDownload.getPart_URL());
                cv.put("SessionId", daDownload.getSessionId());
                cv.put("Detailed_StartTime", daDownload.getDetailed_StartTime());
                cv.put("Detailed_EndTime", daDownload.getDetailed_EndTime());
                cv.put("Player_Start_Time", daDownload.getPlayer_Start_Time());
                cv.put("Player_End_Time", daDownload.getPlayer_End_Time());
                cv.put("Sur_Name", daDownload.getSur_Name());
                cv.put("Local_Area", daDownload.getLocal_Area());
                cv.put("PlayMode", daDownload.getPlayMode());
                cv.put("Like", daDownload.getLike());
                cv.put("Rating", daDownload.getRating());
                cv.put("Latitude", daDownload.getLattitude());
                cv.put("Longitude", daDownload.getLongitude());
                cv.put("Customer_MDL_Number", daDownload.getCustomer_MDL_Number());
                cv.put("Customer_Speciality_Name", daDownload.getCustomer_Speciality_Name());
                cv.put("Customer_Category_Name", daDownload.getCustomer_Category_Name());
                cv.put("Customer_Category_Code", daDownload.getCustomer_Category_Code());
                cv.put("Customer_Speciality_Code", daDownload.getCustomer_Speciality_Code());
                cv.put("Customer_Name", daDownload.getCustomer_Name());
                cv.put("Customer_Detailed_Id", daDownload.getCustomer_Detailed_Id());
                l = mSQLiteDatabase.insert("tran_Asset_Analytics_Details", null, cv);
                if (l <= -1) {
                    if (l == -1) {
                        int non_specific_error = 0;
                    } else {
                        int some_specific_error = -1;
                    }
                } else {

                    int success = 1;

                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {

            DBConnectionClose();
        }
    }


    public void daDCRDataBulkInsert(List<DigitalAssets> mDigitalAssets, boolean isTruncate) {
        long l = 0;
        try {
            DBConnectionOpen();
            // With isTruncate false, the new rows are appended to whatever tran_DCR_DA_Data
            // already holds.
            if (isTruncate) {
                mSQLiteDatabase.delete("tran_DCR_DA_Data", null, null);
            }

            ContentValues cv = new ContentValues();
            for (DigitalAssets mDCR : mDigitalAssets) {
                cv.clear();
                cv.put("DA_Code", mDCR.getDA_Code());
                cv.put("DCR_Id", mDCR.getDCRId());
                cv.put("Visit_Id", mDCR.getVisit_Id());
                cv.put("DCR_Visit_Code", mDCR.getDCR_Visit_Code());
                cv.put("DCR_Date", mDCR.getDCR_Date());
                // Customer fields are stored under the Doctor_ column names here, and Region_Code
                // rather than Customer_Region_Code fills the region.
                cv.put("Doctor_Code", mDCR.getCustomer_Code());
                cv.put("Doctor_Region_Code", mDCR.getRegion_Code());
                // Played_Time_Duration fills Total_Played_Time and Number_Of_Parts fills
                // No_Of_Parts_Viewed.
                cv.put("Total_Played_Time", mDCR.getPlayed_Time_Duration());
                cv.put("No_Of_Parts_Viewed", mDCR.getNumber_Of_Parts());
                cv.put("DA_Name", mDCR.getDA_Name());
                cv.put("Doc_Type", mDCR.getDA_Type());
                l = mSQLiteDatabase.insert("tran_DCR_DA_Data", null, cv);
                if (l <= -1) {
                    if (l == -1) {
                        int non_specific_error = 0;
                    } else {
                        int some_specific_error = -1;
                    }
                } else {

                    int success = 1;

                }
            }

        } catch (Exception e) {
            LOG_TRACER.e(e);

        } finally {

            DBConnectionClose();
        }
    }


    /**
     * Results go to mGetDA instead of a return value. getDASuccess receives the list, which is
     * empty when nothing matches, and getDAFailure receives the exception text. An exception
     * thrown by getDASuccess is also caught here and reported through getDAFailure.
     */
    public void getDAFromDB() {
        try {
            DBConnectionOpen();
            // The LEFT JOIN keeps assets that have no tran_downloaded_Assets row, and their
            // DA_Offline_URL is null. Both date bounds are inclusive. DATE() yields YYYY-MM-DD
            // text that is compared as a string, so getCurrentDate must return that same form.
            String mQuery = "select header.DA_Code, header.DA_Name, header.Doc_Type," +
                    "header.Is_Downloadable, header.Is_Viewable, header.Is_Shareable, header.Thumbnail_URL," +
                    " header.Doc_Type, header.DA_Size_in_MB, " +
                    "header.Is_Downloaded, header.DA_FileName, header.Effective_From, header.EFFECTIVE_TO, " +
                    "header.DA_Description, header.Number_Of_Parts, " +
                    "header.DA_Online_URL, da.DA_Offline_URL, header.Total_Duration_in_Seconds , header.Html_Start_Page,header.Total_Measure,header.Measured_Unit " +
                    "from mst_Asset_Header AS header LEFT JOIN tran_downloaded_Assets AS da ON header.DA_Code = da.DA_Code " +

                    "WHERE DATE(Effective_From)<='" + DateHelper.getCurrentDate() + "' AND DATE(EFFECTIVE_TO) >='" + DateHelper.getCurrentDate() + "'";
            ArrayList<DigitalAssets> topContacts = getDAFromCursor(mSQLiteDatabase.rawQuery(mQuery, null));

            mGetDA.getDASuccess(topContacts);
        } catch (Exception e) {
            LOG_TRACER.e(e);
            mGetDA.getDAFailure(e.toString());
        } finally {
            DBConnectionClose();
        }
    }

    public List<DigitalAssets> getCustomerSpecialityAndCategoryTagWithDACode(int daCode, String tagCode) {
        ArrayList<DigitalAssets> daList = new ArrayList<>();
        try {
            DBConnectionOpen();
            // Tag_Code is bound as an argument, while daCode is an int and is appended directly.
            String mQuery = "Select * from mst_Asset_Tag_Details where Tag_Code=?" + " And DA_Code=" + daCode;
            daList = getTagDetails(mSQLiteDatabase.rawQuery(mQuery, new String[]{String.valueOf(tagCode)}));
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return daList;
    }

    /**
     * Maps DA_Code, Tag_Value and Tag_Type from each row. A null or empty cursor gives an empty
     * list. An exception partway through is logged and the rows read so far are returned.
     */
    public ArrayList<DigitalAssets> getTagDetails(Cursor c) {
        ArrayList<DigitalAssets> itemList = new ArrayList<DigitalAssets>();
        if (c != null) {
            try {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        DigitalAssets question = new DigitalAssets();
                        int idCol1 = c.getColumnIndex("DA_Code");
                        int idCol2 = c.getColumnIndex("Tag_Value");
                        int idCol3 = c.getColumnIndex("Tag_Type");
                        question.setDA_Code(c.getInt(idCol1));
                        question.setDA_Tag_Value(c.getString(idCol2));
                        question.setTag_Type(c.getString(idCol3));
                        itemList.add(question);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                LOG_TRACER.e(e);
            }
        }
        return itemList;
    }

    /**
     * Builds one DigitalAssets per row from the columns of the getDAFromDB query. A column missing
     * from the cursor gives index -1, its getter throws, and the list stops at the rows already
     * built. Doc_Type is read as an int into DA_Type, and DA_Size_in_MB is read as a float.
     */
    public ArrayList<DigitalAssets> getDAFromCursor(Cursor c) {
        ArrayList<DigitalAssets> itemList = new ArrayList<DigitalAssets>();
        if (c != null) {
            try {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        DigitalAssets question = new DigitalAssets();
                        int idCol1 = c.getColumnIndex("DA_Code");
                        int idCol2 = c.getColumnIndex("DA_Name");
                        int idCol3 = c.getColumnIndex("Doc_Type");
                        int idCol4 = c.getColumnIndex("Is_Downloadable");
                        int idCol5 = c.getColumnIndex("Is_Viewable");
                        int idCol6 = c.getColumnIndex("Is_Shareable");
                        int idCol7 = c.getColumnIndex("Thumbnail_URL");
                        int dCol8 = c.getColumnIndex("DA_Size_in_MB");
                        int idCol10 = c.getColumnIndex("Is_Downloaded");
                        int idCol11 = c.getColumnIndex("DA_FileName");
                        int idCol12 = c.getColumnIndex("Effective_From");
                        int idCol13 = c.getColumnIndex("EFFECTIVE_TO");
                        int idCol14 = c.getColumnIndex("DA_Description");
                        int idCol15 = c.getColumnIndex("Number_Of_Parts");
                        int idCol16 = c.getColumnIndex("DA_Online_URL");
                        int idCol17 = c.getColumnIndex("DA_Offline_URL");
                        int idCol18 = c.getColumnIndex("Total_Duration_in_Seconds");
                        int idCol19 = c.getColumnIndex("Html_Start_Page");
                        int idCol20 = c.getColumnIndex("Total_Measure");
                        int idCol21 = c.getColumnIndex("Measured_Unit");

                        question.setDA_Code(c.getInt(idCol1));
                        question.setDA_Name(c.getString(idCol2));
                        question.setDA_Type(c.getInt(idCol3));
                        question.setIs_Downloadable(c.getInt(idCol4));
                        question.setIs_Viewable(c.getInt(idCol5));
                        question.setIs_Shareable(c.getInt(idCol6));
                        question.setDA_Thumbnail_URL(c.getString(idCol7));
                        question.setDA_Size_In_MB(c.getFloat(dCol8));
                        question.setIs_Downloaded(c.getInt(idCol10));
                        question.setDA_FileName(c.getString(idCol11));
                        question.setEffective_From(c.getString(idCol12));
                        question.setEffective_To(c.getString(idCol13));
                        question.setDA_Description(c.getString(idCol14));
                        question.setNumber_Of_Parts(c.getInt(idCol15));
                        question.setDA_Online_URL(c.getString(idCol16));
                        question.setDA_Offline_URL(c.getString(idCol17));
                        question.setTotal_Duration_in_Seconds(c.getInt(idCol18));
                        question.setHtml_Start_Page(c.getString(idCol19));
                        question.setTotal_Measure(c.getString(idCol20));
                        question.setMeasured_Unit(c.getString(idCol21));
                        itemList.add(question);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                LOG_TRACER.e(e);
            }
        }
        return itemList;
    }


    /*
    * Targeted assets: mapping with Ref_Type = TARGET_MAPPING
    * */
    public List<DigitalAssets> getAssetsMappedToTargetMapping(String customer_Code, String customer_Reg_Code) {

        // Stays null if the query throws, so a null result means failure rather than no matches.
        List<DigitalAssets> assetsList = null;
        try {
            DBConnectionOpen();
            // Unlike the other mapping queries, this one joins MST_MC_DOCTOR_PRODUCT_MAPPING,
            // fixes Ref_Type to TARGET_MAPPING and has no Mapped_Region_Code filter. GROUP BY
            // leaves one row per DA_Code. When an asset maps to several products, the
            // Priority_Order used for sorting comes from whichever row of its group SQLite keeps.
            String mQuery = "SELECT APM.* FROM TRAN_ED_ASSET_PRODUCT_MAPPING APM INNER JOIN MST_ASSET_HEADER AH ON " +
                    "APM.DA_Code = AH.DA_Code INNER JOIN MST_MC_DOCTOR_PRODUCT_MAPPING DPM ON" +
                    " APM.Product_Code = DPM.Product_Code WHERE DPM.Customer_Code = ? AND" +
                    " DPM.Customer_Region_Code = ? " +
                    "AND Ref_Type = 'TARGET_MAPPING' AND  DATE(AH.Effective_From)<='" + DateHelper.getCurrentDate() + "' AND DATE(AH.EFFECTIVE_TO) >='" + DateHelper.getCurrentDate() + "'" +
                    " GROUP BY APM.DA_Code ORDER BY DPM.Priority_Order ASC";
            assetsList = getProductMappedFromCursor(mSQLiteDatabase.rawQuery(mQuery,
                    new String[]{String.valueOf(customer_Code), String.valueOf(customer_Reg_Code)}));
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {

            DBConnectionClose();
        }

        return assetsList;
    }


    /*Product tags assets*/
    public List<DigitalAssets> getAssetsMappedToDoctors(String customer_Code, String customer_Reg_Code, String ref_Type) {
        // Stays null if the query throws.
        List<DigitalAssets> assetsList = null;
        try {
            DBConnectionOpen();
            // Only DA_Code is selected. Rows are limited to the region code held in preferences
            // and to assets whose header is effective today, one per DA_Code in Priority_Order
            // order.
            String mQuery = "SELECT APM.DA_Code FROM TRAN_ED_ASSET_PRODUCT_MAPPING APM INNER JOIN MST_ASSET_HEADER AH ON " +
                    "APM.DA_Code = AH.DA_Code INNER JOIN MST_DOCTOR_PRODUCT_MAPPING DPM ON" +
                    " APM.Product_Code = DPM.Product_Code WHERE DPM.Customer_Code = ? AND" +
                    " DPM.Customer_Region_Code = ?" +
                    " And Ref_Type=?" + " AND Mapped_Region_Code='" + PreferenceUtils.getRegionCode(mContext) + "'" +
                    "  AND  DATE(AH.Effective_From)<='" + DateHelper.getCurrentDate() + "' AND DATE(AH.EFFECTIVE_TO) >='" + DateHelper.getCurrentDate() + "'" +
                    "  GROUP BY APM.DA_Code ORDER BY DPM.Priority_Order ASC";
            assetsList = getProductMappedFromCursor(mSQLiteDatabase.rawQuery(mQuery,
                    new String[]{String.valueOf(customer_Code), String.valueOf(customer_Reg_Code), String.valueOf(ref_Type)}));
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {

            DBConnectionClose();
        }
        return assetsList;

    }


    public boolean iSAssetFromProductTags(String customer_Code, String customer_Reg_Code, int daCode) {
        boolean isAssetWithProduct = false;
        try {
            DBConnectionOpen();
            // True when at least one row matches for either TARGET_MAPPING or MAPPING in the
            // preference region. No asset header is joined, so effective dates play no part here.
            // Returns false when the query throws.
            String mQuery = "SELECT EDPM.Product_Code" +
                    " FROM TRAN_ED_ASSET_PRODUCT_MAPPING EDPM INNER JOIN MST_DOCTOR_PRODUCT_MAPPING DPM ON" +
                    " DPM.Product_Code = EDPM.Product_Code WHERE DPM.Customer_Code = ? AND" +
                    " DPM.Customer_Region_Code = ?" +
                    " AND Ref_Type IN ('TARGET_MAPPING','MAPPING') AND Mapped_Region_Code='" + PreferenceUtils.getRegionCode(mContext) + "'" +
                    "  AND EDPM.DA_Code='" + daCode + "'";
            Cursor cursor = mSQLiteDatabase.rawQuery(mQuery,
                    new String[]{String.valueOf(customer_Code), String.valueOf(customer_Reg_Code)});
            if (cursor != null && cursor.getCount() > 0) {
                isAssetWithProduct = true;
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {

            DBConnectionClose();
        }


        return isAssetWithProduct;

    }


    public List<DigitalAssets> getTargetMappingWithFiltered(String customer_Code, String customer_Reg_Code, String ref_Type,
                                                            List<String> list) {
        // Stays null if the query throws.
        List<DigitalAssets> assetsList = null;
        try {
            DBConnectionOpen();
            // Same filter as getAssetsMappedToDoctors, minus the DA codes in list. Only three
            // arguments are bound, so the text from makePlaceholders must hold the excluded codes
            // themselves rather than ? markers.
            String mQuery = "SELECT APM.DA_Code FROM TRAN_ED_ASSET_PRODUCT_MAPPING APM INNER JOIN MST_ASSET_HEADER AH ON " +
                    "APM.DA_Code = AH.DA_Code INNER JOIN MST_DOCTOR_PRODUCT_MAPPING DPM ON" +
                    " APM.Product_Code = DPM.Product_Code WHERE DPM.Customer_Code = ? AND " +
                    "DPM.Customer_Region_Code = ?" +
                    " And Ref_Type=?" + " AND Mapped_Region_Code='" + PreferenceUtils.getRegionCode(mContext) + "'" +
                    " AND AH.DA_Code NOT IN (" + mDatabaseHandler.makePlaceholders(list, false) + ")" +
                    "  AND  DATE(AH.Effective_From)<='" + DateHelper.getCurrentDate() + "' AND DATE(AH.EFFECTIVE_TO) >='" + DateHelper.getCurrentDate() + "'" +
                    "  GROUP BY APM.DA_Code ORDER BY DPM.Priority_Order ASC";
            assetsList = getProductMappedFromCursor(mSQLiteDatabase.rawQuery(mQuery,
                    new String[]{String.valueOf(customer_Code), String.valueOf(customer_Reg_Code), String.valueOf(ref_Type)}));
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {

            DBConnectionClose();
        }

        return assetsList;

    }

}
