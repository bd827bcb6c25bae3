package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes digital asset headers, play analytics and downloaded-asset records in the local
 * SQLite database. Every public method opens the connection and closes it in finally.
 */
public class DigitalAssetRepository extends DatabaseHandler {

    //*************************************************Logs*************************************************************************************************//
    private static final LogTracer LOG_TRACER = LogTracer.instance(DigitalAssetRepository.class);

    SQLiteDatabase mSQLiteDatabase;
    Context mContext;

    //*************************************************DA Analytics*****************************************************************************************//

    public void insertOrUpdateDAAnalyticsDetails(DigitalAssets pAssets, boolean pIsLangugageChanged) {
        // Writes one play of an asset to tran_Asset_Analytics_Details, then writes a matching row
        // for each customer in the saved group-detailing list.
        try {
            DBConnectionOpen();
            // A language change clears the whole analytics table, synced and unsynced rows alike,
            // before this play is written.
            if (pIsLangugageChanged) {
                mSQLiteDatabase.delete("tran_Asset_Analytics_Details", null, null);

            }
            ContentValues contentValues = new ContentValues();

            contentValues.put("DA_Code", pAssets.getDA_Code());
            contentValues.put("DA_Type", pAssets.getDA_Type());
            contentValues.put("Played_Time_Duration", Long.valueOf(pAssets.getPlayed_Time_Duration()));
            contentValues.put("Detailed_DateTime", pAssets.getDetailed_DateTime());
            contentValues.put("Time_Zone", pAssets.getTime_Zone());

            contentValues.put("is_Preview", pAssets.getIsPreview());
            contentValues.put("is_Synced", pAssets.getIsSynced());
            contentValues.put("Synced_DateTime", pAssets.getSyncedDateTime());

            contentValues.put("Customer_Code", pAssets.getCustomer_Code());
            contentValues.put("Customer_MDL_Number", pAssets.getCustomer_MDL_Number());
            contentValues.put("Customer_Speciality_Name", pAssets.getCustomer_Speciality_Name());
            contentValues.put("Customer_Category_Name", pAssets.getCustomer_Category_Name());
            contentValues.put("Customer_Category_Code", pAssets.getCustomer_Category_Code());
            contentValues.put("Customer_Speciality_Code", pAssets.getCustomer_Speciality_Code());
            contentValues.put("Customer_Name", pAssets.getCustomer_Name());
            contentValues.put("Customer_Region_Code", pAssets.getCustomer_Region_Code());

            contentValues.put("Part_Id", pAssets.getPart_Id());
            contentValues.put("Part_URL", pAssets.getPart_URL());
            contentValues.put("SessionId", pAssets.getSessionId());

            contentValues.put("Detailed_StartTime", pAssets.getDetailed_StartTime());
            contentValues.put("Detailed_EndTime", pAssets.getDetailed_EndTime());

            contentValues.put("Player_Start_Time", pAssets.getPlayer_Start_Time());
            contentValues.put("Player_End_Time", pAssets.getPlayer_End_Time());
            contentValues.put("Sur_Name", pAssets.getSur_Name());
            contentValues.put("Local_Area", pAssets.getLocal_Area());
            contentValues.put("PlayMode", pAssets.getPlayMode());
            contentValues.put("Like", pAssets.getLike());
            contentValues.put("Rating", pAssets.getRating());
            contentValues.put("Latitude", pAssets.getLattitude());
            contentValues.put("Longitude", pAssets.getLongitude());

            contentValues.put("MCStory_Id", pAssets.getMC_StoryID());
            contentValues.put("UStory_Id", pAssets.getUD_StoryID());

            contentValues.put("Customer_Detailed_Id", pAssets.getCustomer_Detailed_Id());

            contentValues.put("DA_Type", pAssets.getDA_Type());

            // Punch columns are added only when a met start time exists. Without them an update
            // keeps the stored punch values and an insert leaves those columns at their table
            // defaults.
            if (!TextUtils.isEmpty(pAssets.getCustomer_Met_StartTime())) {
                contentValues.put("PunchStartTime", pAssets.getCustomer_Met_StartTime());
                contentValues.put("PunchEndTime", pAssets.getCustomer_Met_EndTime());
                contentValues.put("PunchOffSet", pAssets.getPunch_OffSet());
                contentValues.put("PunchTimeZone", pAssets.getPunch_TimeZone());
                contentValues.put("PunchUTCZone", pAssets.getUTC_DateTime());
                contentValues.put("PunchStatus", pAssets.getPunch_Status());

            }
            // A nonzero id means this play was already stored by an earlier call, so its row is
            // updated in place by _id.
            if (pAssets.getId() != 0) {
                mSQLiteDatabase.update("tran_Asset_Analytics_Details", contentValues, "_id=?", new String[]{String.valueOf(pAssets.getId())});

            } else {
                // Inserts happen only for a non-preview play with a customer, or a preview with no
                // customer. Any other mix writes nothing and the id stays 0. A failed insert
                // returns -1, which leaves the id at 0, so the next call tries to insert again.
                if (pAssets.getIsPreview() == 0 && !TextUtils.isEmpty(pAssets.getCustomer_Code())) {
                    long id = mSQLiteDatabase.insert("tran_Asset_Analytics_Details", null, contentValues);
                    if (id != -1L)
                        pAssets.setId((int) id);
                } else if (pAssets.getIsPreview() == 1 && TextUtils.isEmpty(pAssets.getCustomer_Code())) {
                    long id = mSQLiteDatabase.insert("tran_Asset_Analytics_Details", null, contentValues);
                    if (id != -1L)
                        pAssets.setId((int) id);
                }

                if (!TextUtils.isEmpty(pAssets.getCustomer_Code()) && !TextUtils.isEmpty(pAssets.getCustomer_Region_Code()))
                    insertDayWiseAssetsDetailedProducts(getProductNameProductCodewithDACode(pAssets.getDA_Code(), pAssets.getCustomer_Code(), pAssets.getCustomer_Region_Code(), pAssets.getDetailed_DateTime()));
                //If group edetailing, reset the asset reference of each grouped customer
                List<Customer> mCustomerList = new ArrayList<Customer>();
                mCustomerList = PreferenceUtils.getArrayListGroupEdetalingCustomer(mContext, "Key");
                if (mCustomerList != null && mCustomerList.size() > 0) {
                    for (Customer customer : mCustomerList) {
                        customer.setAsset_Ref_Key(0);
                    }
                }
                if (mCustomerList != null && mCustomerList.size() > 0) {
                    PreferenceUtils.saveArrayListGroupEdetalingCustomer(mContext, mCustomerList, "Key");

                }
            }

            DBConnectionOpen();

            //If group edetailing, insert or update again
            List<Customer> mCustomerList = new ArrayList<Customer>();
            mCustomerList = PreferenceUtils.getArrayListGroupEdetalingCustomer(mContext, "Key");
            if (mCustomerList != null && mCustomerList.size() > 0) {
                for (Customer customer : mCustomerList) {

                    contentValues.put("Customer_Detailed_Id", customer.getCustomer_Detail_Id());

                    contentValues.put("Customer_Code", customer.getCustomer_Code());
                    contentValues.put("Customer_MDL_Number", customer.getMDL_Number());
                    contentValues.put("Customer_Speciality_Name", customer.getSpeciality_Name());
                    contentValues.put("Customer_Category_Name", customer.getCategory_Name());
                    contentValues.put("Customer_Category_Code", customer.getCategory_Code());
                    contentValues.put("Customer_Speciality_Code", customer.getSpeciality_Code());
                    contentValues.put("Customer_Name", customer.getCustomer_Name());
                    contentValues.put("Customer_Region_Code", customer.getRegion_Code());
                    contentValues.put("Sur_Name", customer.getSur_Name());
                    contentValues.put("Local_Area", customer.getLocal_Area());

                    if (!TextUtils.isEmpty(pAssets.getCustomer_Met_StartTime())) {
                        contentValues.put("PunchStartTime", pAssets.getCustomer_Met_StartTime());
                        contentValues.put("PunchEndTime", pAssets.getCustomer_Met_EndTime());
                        contentValues.put("PunchOffSet", pAssets.getPunch_OffSet());
                        contentValues.put("PunchTimeZone", pAssets.getPunch_TimeZone());
                        contentValues.put("PunchUTCZone", pAssets.getUTC_DateTime());
                        contentValues.put("PunchStatus", pAssets.getPunch_Status());

                    }
                    // A nonzero Asset_Ref_Key points at the row written for this customer earlier,
                    // so it is updated. Otherwise a row is inserted only for a non-preview play
                    // with a customer code, and the insert's return value, -1 on failure, is kept
                    // as the key.
                    if (customer.getAsset_Ref_Key() != 0) {
                        mSQLiteDatabase.update("tran_Asset_Analytics_Details", contentValues, "_id=?", new String[]{String.valueOf(customer.getAsset_Ref_Key())});

                    } else if (pAssets.getIsPreview() == 0 && !TextUtils.isEmpty(customer.getCustomer_Code())) {

                        customer.setAsset_Ref_Key((int) mSQLiteDatabase.insert("tran_Asset_Analytics_Details", null, contentValues));
                    }

                    // Grouped customers get product rows on every call, both insert and update.
                    // The main customer gets them only when its row is new.
                    if (!TextUtils.isEmpty(customer.getCustomer_Code()) && !TextUtils.isEmpty(customer.getRegion_Code()))
                        insertDayWiseAssetsDetailedProductsForGrouping(getProductNameProductCodewithDACode(pAssets.getDA_Code(), customer.getCustomer_Code(), customer.getRegion_Code(), pAssets.getDetailed_DateTime()));
                }

                //update Asset Reference
                if (mCustomerList != null && mCustomerList.size() > 0) {
                    // Saving null first and then the list writes back the Asset_Ref_Key values
                    // just set. Later calls for the same entry can then update those rows by _id
                    // instead of inserting again.
                    PreferenceUtils.saveArrayListGroupEdetalingCustomer(mContext, null, "Key");
                    PreferenceUtils.saveArrayListGroupEdetalingCustomer(mContext, mCustomerList, "Key");

                }

            }


        } catch (Exception e) {
            // Any failure is only logged, and the caller gets no result. Rows written before the
            // failure remain.
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    /*Get id based on customer code, detailed time, customer region and asset code*/
    private int getTempId(String customerCode, String detailedDTime, String customerRegion, int DACode) {


        // Returns the _id of the first row matching all four keys, or 0 when none match. It uses
        // mSQLiteDatabase as is, so the connection must already be open. String.valueOf turns a
        // null argument into the text "null", which is then matched literally.
        int id = 0;
        String query = "select _id from tran_Asset_Analytics_Details where customer_code=? and Detailed_datetime=? AND customer_Region_code =? And DA_Code=" + DACode;

        Cursor cursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(customerCode), String.valueOf(detailedDTime), String.valueOf(customerRegion)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getInt(cursor.getColumnIndex("_id"));
        }

        return id;

    }


    /**
     * Sets the end time on every row that matches customer, region, asset, session and
     * Customer_Detailed_Id, not only the latest one.
     */
    public void updateAssetEndTimeAfterMoveToNextAsset(String customerCode, String customerRegionCode, int DACode, int SessionId, int Customer_Detailed_Id, String endTime) {

        try {
            DBConnectionOpen();
            String updateDAQuery = "Update tran_Asset_Analytics_Details set Detailed_EndTime =? where Customer_Code =? AND Customer_Region_Code =? AND DA_Code='" + DACode + "' AND SessionId=" + SessionId + " AND Customer_Detailed_Id=" + Customer_Detailed_Id;
            mSQLiteDatabase.execSQL(updateDAQuery, new Object[]{String.valueOf(endTime), String.valueOf(customerCode), String.valueOf(customerRegionCode)});

        } catch (Exception ex) {
            Log.d("parm updateDAQuery", ex.getMessage());
        } finally {
            DBConnectionClose();
        }

    }

    public void updateDigitalAnalyticsAfterUploaded(DigitalAssets pAssets) {
        try {
            DBConnectionOpen();
            // Marks the single row with this _id as uploaded and stores the sync time. A zero id
            // matches no row.
            String updateDAQuery = "Update tran_Asset_Analytics_Details set is_Synced = 1,Synced_DateTime = ? where _id='" + pAssets.getId() + "'";
            mSQLiteDatabase.execSQL(updateDAQuery, new Object[]{String.valueOf(pAssets.getSyncedDateTime())});

        } catch (Exception ex) {
            Log.d("parm updateDAQuery", ex.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    //*************************************************DA Header******************************************************************************************//
    InsertDA mInsertDA;

    /**
     * Saves asset header data. DA_Code 0 means a new asset: the row is inserted and its row id
     * stored on pAssets. Otherwise the row with that DA_Code is updated, and if none exists
     * nothing is written.
     */
    public void insertOrUpdateDAHeader(DigitalAssets pAssets) {
        try {
            DBConnectionOpen();
            ContentValues contentValues = new ContentValues();
            contentValues.put("DA_Code", pAssets.getDA_Code());
            contentValues.put("DA_Description", pAssets.getDA_Description());
            contentValues.put("DA_Name", pAssets.getDA_Name());
            contentValues.put("DA_Size_in_MB", pAssets.getDA_Size_In_MB());
            contentValues.put("Is_Downloadable", pAssets.getIs_Downloadable());
            contentValues.put("Is_Viewable", pAssets.getIs_Viewable());
            contentValues.put("Is_Shareable", pAssets.getIs_Shareable());
            contentValues.put("Thumbnail_URL", pAssets.getDA_Thumbnail_URL());
            contentValues.put("Is_Downloaded", pAssets.getIs_Downloaded());
            contentValues.put("DA_FileName", pAssets.getDA_FileName());
            contentValues.put("Effective_From", pAssets.getEffective_From());
            contentValues.put("EFFECTIVE_TO", pAssets.getEffective_To());

            // The header stores the asset type under the column Doc_Type.
            contentValues.put("Doc_Type", pAssets.getDA_Type());
            contentValues.put("Number_Of_Parts", pAssets.getNumber_Of_Parts());
            contentValues.put("DA_Online_URL", pAssets.getDA_Online_URL());
            contentValues.put("DA_Offline_URL", pAssets.getDA_Offline_URL());
            contentValues.put("Total_Duration_in_Seconds", pAssets.getTotal_Duration_in_Seconds());

            if (pAssets.getDA_Code() == 0) {
                long id = mSQLiteDatabase.insert("mst_Asset_Header", null, contentValues);
                if (id != -1L)
                    pAssets.setId((int) id);
            } else {
                mSQLiteDatabase.update("mst_Asset_Header", contentValues, "DA_Code=?", new String[]{String.valueOf(pAssets.getDA_Code())});

            }
            // mInsertDA must be assigned before this is called. Success is reported after both
            // insert and update, even when the update matched no row.
            mInsertDA.insertDASuccess(pAssets);
        } catch (Exception e) {
            LOG_TRACER.e(e);
            mInsertDA.insertDAFailure(e.toString());
        } finally {
            DBConnectionClose();
        }


    }

    //********************************************Get Analytics of DA for Upload****************************************************************************//

    GetDA mGetDA;

    public void getUnSyncedDigitalAssetAnalytics() {

        String getUnSyncedDADataQuery;
        Cursor mCursor = null;
        try {
            DBConnectionOpen();
            // Rows with zero played duration are removed before reading, whether synced or not.
            // Zero-length plays are therefore never returned for upload.
            mSQLiteDatabase.delete("tran_Asset_Analytics_Details", "Played_Time_Duration=?", new String[]{"0"});
            getUnSyncedDADataQuery = "select *  From  tran_Asset_Analytics_Details AAD WHERE AAD.is_Synced ='0'";
            mCursor = mSQLiteDatabase.rawQuery(getUnSyncedDADataQuery, null);
            ArrayList<DigitalAssets> mUnSyncedDA = getUnSyncedDigitalAssets(mCursor);
            // mGetDA must be assigned before this is called. Every result, including an empty
            // list, arrives through its callbacks rather than a return value.
            mGetDA.getDASuccess(mUnSyncedDA);
        } catch (Exception e) {
            LOG_TRACER.e(e);
            mGetDA.getDAFailure(e.toString());
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Maps every cursor row to a DigitalAssets. A null or empty cursor gives an empty list. If a
     * read throws, for example getColumnIndex returns -1 for a missing column, the rows read so
     * far are returned. Punch columns are not read back.
     */
    private ArrayList<DigitalAssets> getUnSyncedDigitalAssets(Cursor pCursor) {
        ArrayList<DigitalAssets> mUnSyncedDA = new ArrayList<>();
        try {
            if (pCursor != null && pCursor.getCount() > 0) {
                pCursor.moveToFirst();
                do {
                    //Store column index in int variables
                    int mAsset_Id = pCursor.getColumnIndex("_id");
                    int mPart_ID = pCursor.getColumnIndex("Part_Id");
                    int mTimeZone = pCursor.getColumnIndex("Time_Zone");
                    int mPlayDuration = pCursor.getColumnIndex("Played_Time_Duration");
                    int mPlayedDate = pCursor.getColumnIndex("Detailed_DateTime");
                    int mIsPreview = pCursor.getColumnIndex("is_Preview");
                    int mIsSynced = pCursor.getColumnIndex("is_Synced");
                    int mSyncedDate = pCursor.getColumnIndex("Synced_DateTime");
                    int mCustomerCode = pCursor.getColumnIndex("Customer_Code");
                    int mCustomerMDL = pCursor.getColumnIndex("Customer_MDL_Number");
                    int mSpeciality = pCursor.getColumnIndex("Customer_Speciality_Name");
                    int mCategoryName = pCursor.getColumnIndex("Customer_Category_Name");
                    int mCategoryCode = pCursor.getColumnIndex("Customer_Category_Code");
                    int mSpeciality_Code = pCursor.getColumnIndex("Customer_Speciality_Code");
                    int mCustomerName = pCursor.getColumnIndex("Customer_Name");
                    int mRegionCode = pCursor.getColumnIndex("Customer_Region_Code");
                    int mPartURL = pCursor.getColumnIndex("Part_URL");
                    int mSessionId = pCursor.getColumnIndex("SessionId");
                    int mDetailedStartTime = pCursor.getColumnIndex("Detailed_StartTime");
                    int mDetailedEndTime = pCursor.getColumnIndex("Detailed_EndTime");
                    int mPlayerStartTime = pCursor.getColumnIndex("Player_Start_Time");
                    int mPlayerEndTime = pCursor.getColumnIndex("Player_End_Time");
                    int mCustomerDetailedId = pCursor.getColumnIndex("Customer_Detailed_Id");
                    int mSur_Name = pCursor.getColumnIndex("Sur_Name");
                    int mLocal_Area = pCursor.getColumnIndex("Local_Area");
                    int mPlayMode = pCursor.getColumnIndex("PlayMode");
                    int mLike = pCursor.getColumnIndex("Like");
                    int mRating = pCursor.getColumnIndex("Rating");
                    int mLattitude = pCursor.getColumnIndex("Latitude");
                    int mLongitude = pCursor.getColumnIndex("Longitude");
                    int mDACode = pCursor.getColumnIndex("DA_Code");
                    int mDA_StoryID = pCursor.getColumnIndex("UStory_Id");
                    int mMC_StoryID = pCursor.getColumnIndex("MCStory_Id");
                    int mDAType = pCursor.getColumnIndex("DA_Type");

                    //Add data into Arraylist
                    DigitalAssets mDAGetData = new DigitalAssets();
                    mDAGetData.setCustomer_Detailed_Id(pCursor.getInt(mCustomerDetailedId));
                    mDAGetData.setDA_Code(pCursor.getInt(mDACode));
                    mDAGetData.setDetailed_DateTime(pCursor.getString(mPlayedDate));
                    mDAGetData.setPart_Id(pCursor.getInt(mPart_ID));
                    mDAGetData.setPart_URL(pCursor.getString(mPartURL));
                    mDAGetData.setSessionId(pCursor.getInt(mSessionId));
                    mDAGetData.setDetailed_StartTime(pCursor.getString(mDetailedStartTime));
                    mDAGetData.setDetailed_EndTime(pCursor.getString(mDetailedEndTime));
                    mDAGetData.setPlayer_Start_Time(pCursor.getString(mPlayerStartTime));
                    mDAGetData.setPlayer_End_Time(pCursor.getString(mPlayerEndTime));
                    mDAGetData.setPlayed_Time_Duration(pCursor.getInt(mPlayDuration));
                    mDAGetData.setTime_Zone(pCursor.getString(mTimeZone));
                    mDAGetData.setIsPreview(pCursor.getInt(mIsPreview));
                    mDAGetData.setIsSynced(pCursor.getInt(mIsSynced));
                    mDAGetData.setSyncedDateTime(pCursor.getString(mSyncedDate));
                    mDAGetData.setCustomer_Code(pCursor.getString(mCustomerCode));
                    mDAGetData.setCustomer_Region_Code(pCursor.getString(mRegionCode));
                    mDAGetData.setCustomer_MDL_Number(pCursor.getString(mCustomerMDL));
                    mDAGetData.setCustomer_Speciality_Name(pCursor.getString(mSpeciality));
                    mDAGetData.setCustomer_Category_Name(pCursor.getString(mCategoryName));
                    mDAGetData.setCustomer_Category_Code(pCursor.getString(mCategoryCode));
                    mDAGetData.setCustomer_Speciality_Code(pCursor.getString(mSpeciality_Code));
                    mDAGetData.setCustomer_Name(pCursor.getString(mCustomerName));
                    mDAGetData.setSur_Name(pCursor.getString(mSur_Name));
                    mDAGetData.setLocalArea(pCursor.getString(mLocal_Area));
                    mDAGetData.setPlayMode(pCursor.getInt(mPlayMode));
                    mDAGetData.setLike(pCursor.getInt(mLike));
                    mDAGetData.setRating(pCursor.getInt(mRating));
                    mDAGetData.setLattitude(pCursor.getDouble(mLattitude));
                    mDAGetData.setLongitude(pCursor.getDouble(mLongitude));
                    mDAGetData.setId(pCursor.getInt(mAsset_Id));

                    mDAGetData.setUD_StoryID(pCursor.getLong(mDA_StoryID));
                    mDAGetData.setMC_StoryID(pCursor.getLong(mMC_StoryID));
                    mDAGetData.setDA_Type(pCursor.getInt(mDAType));

                    mUnSyncedDA.add(mDAGetData);
                } while (pCursor.moveToNext());
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return mUnSyncedDA;
    }

    /**
     * Any earlier row for this asset is deleted first, so this method leaves exactly one offline
     * URL per DA_Code.
     */
    public void insertDownloadedAsset(int daCode, String downloadURL) {

        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("tran_downloaded_Assets", "DA_Code=?", new String[]{String.valueOf(daCode)});
            ContentValues contentValues = new ContentValues();
            contentValues.put("DA_Code", daCode);
            contentValues.put("DA_Offline_URL", downloadURL);
            mSQLiteDatabase.insert("tran_downloaded_Assets", null, contentValues);
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    public void deleteDownloadedAsset(int daCode) {

        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("tran_downloaded_Assets", "DA_Code=?", new String[]{String.valueOf(daCode)});
            // The folder path joins the external storage root and the cache dir's absolute path,
            // for example "/storage/emulated/0" + "/data/.../cache" + "/42".
            File mfolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + mContext.getCacheDir().getAbsolutePath()
                    + File.separator + daCode);
            // File.delete removes only a file or an empty directory, so a folder that still holds
            // files stays in place.
            mfolder.delete();
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

}
