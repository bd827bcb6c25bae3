package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DayWiseAssetsDetailedModel;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Each public method except getCustomerDetailedId opens the connection itself and closes it in
 * finally, so calls must not be nested inside another open call.
 */
public class DigitalAssetRepository extends DatabaseHandler {
    private static final LogTracer LOG_TRACER = LogTracer.instance(DigitalAssetRepository.class);

    /**
     * This context is passed to PreferenceUtils when detailed ids are generated.
     */
    Context mContext;
    SQLiteDatabase mSQLiteDatabase;

    //Background Call Backs
    InsertDA mInsertDA;
    GetDA mGetDA;
    GetAD mGetAD;
    GetDWAD mGetDWAD;
    //Background Call Back
    public void setmInsertDA(InsertDA mInsertDA) {
        this.mInsertDA = mInsertDA;
    }

    public void setmGetDA(GetDA mGetDA) {
        this.mGetDA = mGetDA;
    }

    public void setmGetAD(GetAD mGetAD) {
        this.mGetAD = mGetAD;
    }

    public void setmGetDWAD(GetDWAD mGetDWAD) {
        this.mGetDWAD = mGetDWAD;
    }

    // DA Code && DA Offline URl
    public List<DigitalAssets> getDownloadedAssetRef() {
        List<DigitalAssets> downloadedAssets = new ArrayList<>();
        Cursor cursorDownloadAsset = null;
        try {
            DBConnectionOpen();
            String query = "SELECT * FROM tran_downloaded_Assets";
            cursorDownloadAsset = mSQLiteDatabase.rawQuery(query, null);
            if (cursorDownloadAsset != null && cursorDownloadAsset.getCount() > 0) {
                cursorDownloadAsset.moveToFirst();
                do {
                    DigitalAssets digitalAssets = new DigitalAssets();
                    int DA_Code = cursorDownloadAsset.getInt(cursorDownloadAsset.getColumnIndex("DA_Code"));
                    digitalAssets.setDA_Code(DA_Code);
                    String DA_OFFLINE_URL = cursorDownloadAsset.getString(cursorDownloadAsset.getColumnIndex("DA_Offline_URL"));
                    digitalAssets.setDA_Offline_URL(DA_OFFLINE_URL);
                    downloadedAssets.add(digitalAssets);
                } while (cursorDownloadAsset.moveToNext());
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            if (cursorDownloadAsset != null) {
                cursorDownloadAsset.close();
            }
            DBConnectionClose();
        }
        return downloadedAssets;
    }


    public void updateOfflinePath(List<DigitalAssets> downloadedAssets) {
        try {
            DBConnectionOpen();
            for (DigitalAssets digitalAssets : downloadedAssets) {
                String query = "Update mst_Asset_Header set DA_Offline_URL = ?,Is_Downloaded = 1  where DA_Code=?";

                // There is one statement per asset and no transaction, so a failure stops the
                // remaining updates while earlier ones stay applied.
                mSQLiteDatabase.execSQL(query, new Object[]{String.valueOf(digitalAssets.getDA_Offline_URL()), String.valueOf(digitalAssets.getDA_Code())});
            }
        } catch (Exception ex) {
            Log.d("parm updateDAQuery", ex.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    public boolean updateDetailEndTime(int DACode, int SessionId, String endTime) {
        try {
            int i = 0;
            try {
                DBConnectionOpen();
                ContentValues cv = new ContentValues();
                cv.put("Detailed_EndTime", endTime);
                // update reports the number of rows changed, so this returns true only when a row
                // with that asset and session existed. The outer finally closes the connection
                // even after a caught exception.
                i = mSQLiteDatabase.update("tran_Asset_Analytics_Details", cv, "DA_Code=? AND SessionId=?",
                        new String[]{String.valueOf(DACode), String.valueOf(SessionId)});
            } catch (Exception e) {
                LOG_TRACER.e(e);
            }
            return i > 0;
        } finally {
            DBConnectionClose();
        }
    }

    public interface InsertDA {
        void insertDASuccess(DigitalAssets digitalAssets);

        void insertDAFailure(String message);
    }

    public interface GetDA {
        void getDASuccess(ArrayList<DigitalAssets> digitalAssets);

        void getDAFailure(String message);
    }

    public interface GetAD {
        void getADSuccess(List<DigitalAssets> assetDetails);

        void getADFailure(String message);

    }

    public interface GetDWAD {
        void getDWADSuccess(List<DayWiseAssetsDetailedModel> assetDetails);

        void getDWADFailure(String message);
    }

    public DCRDoctorVisit checkDoctorHaveAlreadyVisitIdOrNot(String DRCode, int DCRID) {
        // This never returns null. When no visit matches, the returned object keeps its default
        // Visit_Id and Visit_Time.
        DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
        try {
            DBConnectionOpen();
            Cursor cursor = mSQLiteDatabase.rawQuery("select Visit_Id,Visit_Time from tran_DCR_Doctor_visit where Doctor_Code = ? And DCR_Id =?",
                    new String[]{String.valueOf(DRCode), String.valueOf(DCRID)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int id = cursor.getInt(cursor.getColumnIndex("Visit_Id"));
                String time = cursor.getString(cursor.getColumnIndex("Visit_Time"));
                dcrDoctorVisit.setVisit_Id(id);
                dcrDoctorVisit.setVisit_Time(time);
            }
            cursor.close();
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return dcrDoctorVisit;
    }

    public DCRDoctorVisit checkDoctorNameHaveAlreadyVisitIdOrNot(String drName, int DCRID) {
        // Same rule as the code lookup, but matched on Doctor_name. Only the first matching row is
        // used.
        DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
        try {
            DBConnectionOpen();
            Cursor cursor = mSQLiteDatabase.rawQuery("select Visit_Id,Visit_Time from tran_DCR_Doctor_visit where Doctor_name = ? And DCR_Id =?",
                    new String[]{String.valueOf(drName), String.valueOf(DCRID)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int id = cursor.getInt(cursor.getColumnIndex("Visit_Id"));
                String time = cursor.getString(cursor.getColumnIndex("Visit_Time"));
                dcrDoctorVisit.setVisit_Id(id);
                dcrDoctorVisit.setVisit_Time(time);
            }
            cursor.close();
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return dcrDoctorVisit;
    }

    public void deleteDigitalAssetWithDate(String date) {
        try {
            DBConnectionOpen();
            // Only rows already synced (is_Synced = 1) with exactly this Detailed_DateTime value
            // are deleted.
            String DEL_EDETAILING = "Delete from tran_Asset_Analytics_Details where is_Synced = 1 And Detailed_DateTime= ?";
            mSQLiteDatabase.execSQL(DEL_EDETAILING, new Object[]{String.valueOf(date)});
        } finally {
            DBConnectionClose();
        }
    }

    public void deleteAllEDRecords() {
        try {
            DBConnectionOpen();
            String DEL_EDETAILING = "Delete from tran_Asset_Analytics_Details";
            mSQLiteDatabase.execSQL(DEL_EDETAILING);
        } finally {
            DBConnectionClose();
        }
    }

    public void deleteDigitalAssetWithDateAndCustomer(String date, String code, String regionCode) {
        try {
            DBConnectionOpen();
            // This one array is bound to all three deletes, so each statement must keep the same
            // placeholder order: customer code, region code, then date. The column names differ
            // per table (region_Code, Updated_Date).
            Object[] args = new Object[]{String.valueOf(code), String.valueOf(regionCode), String.valueOf(date)};
            String DEL_EDETAILING = "Delete from tran_Asset_Analytics_Details where Customer_Code =? AND  Customer_Region_Code=? And Detailed_DateTime= ?";
            mSQLiteDatabase.execSQL(DEL_EDETAILING, args);

            DEL_EDETAILING = "Delete from tran_ED_Doctor_Visit_Feedback where Customer_Code =? AND  Customer_Region_Code=? And Detailed_Date= ?";
            mSQLiteDatabase.execSQL(DEL_EDETAILING, args);
            DEL_EDETAILING = "Delete from tbl_EL_Customer_DA_Feedback where Customer_Code =? AND  region_Code=? And Updated_Date= ?";
            mSQLiteDatabase.execSQL(DEL_EDETAILING, args);
        } finally {
            DBConnectionClose();
        }
    }


    public void deleteAssetAnalyticsBasedOnDuration(int downloadAssetCode, int sessionId, int minimumDuration) {
        try {
            DBConnectionOpen();
            // This deletes a session's rows only when the played span (end minus start) is below
            // minimumDuration, in the same units as the player time columns.
            mSQLiteDatabase.delete("tran_Asset_Analytics_Details", "DA_Code=? AND SessionId=? AND (Player_End_Time-Player_Start_Time)< ?",
                    new String[]{String.valueOf(downloadAssetCode), String.valueOf(sessionId), String.valueOf(minimumDuration)});
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }


    public int getEDetailingDataCount(String customerCode, String dateTime, String rgnCode) {
        int id = 0;
        try {
            DBConnectionOpen();
            // This returns the _id of the first synced matching row, not a count. Zero means no
            // synced row exists for that customer, region and date.
            String query = "SELECT  _id from tran_Asset_Analytics_Details where Customer_Code=? And Detailed_DateTime=? And Customer_Region_Code=? And is_Synced=1";
            Cursor mCursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(customerCode), String.valueOf(dateTime), String.valueOf(rgnCode)});
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                id = mCursor.getInt(mCursor.getColumnIndex("_id"));
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return id;
    }


    /**
     * This returns null when no row matches, and otherwise the punch times of the first matching
     * row.
     */
    public DigitalAssets getEDetailingDataForPunch(String customerCode, String dateTime, String rgnCode) {
        DigitalAssets digitalAssets = null;
        try {
            DBConnectionOpen();
            String query = "SELECT  PunchEndTime,PunchStartTime from tran_Asset_Analytics_Details where Customer_Code=? And Detailed_DateTime=? And Customer_Region_Code=?";
            Cursor mCursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(customerCode), String.valueOf(dateTime), String.valueOf(rgnCode)});
            if (mCursor != null && mCursor.getCount() > 0) {
                digitalAssets = new DigitalAssets();
                mCursor.moveToFirst();
                String punchSTime = mCursor.getString(mCursor.getColumnIndex("PunchStartTime"));
                String PunchEndTime = mCursor.getString(mCursor.getColumnIndex("PunchEndTime"));
                digitalAssets.setCustomer_Met_StartTime(punchSTime);
                digitalAssets.setCustomer_Met_EndTime(PunchEndTime);
            } else {
                digitalAssets = null;
            }

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return digitalAssets;
    }

    public DigitalAssets getPunchEndTimeAndStartTime(String customerCode, String dateTime, String rgnCode) {
        DigitalAssets digitalAssets = null;
        try {
            DBConnectionOpen();
            // The placeholders here are customer code, region, then date, unlike
            // getEDetailingDataForPunch, so the argument array order must follow this query.
            String query = "SELECT  PunchStartTime,PunchEndTime,PunchEndTime  from tran_Asset_Analytics_Details where Customer_Code = ? And Customer_Region_Code=? And Detailed_DateTime=?";
            Cursor mCursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(customerCode), String.valueOf(rgnCode), String.valueOf(dateTime)});
            if (mCursor != null && mCursor.getCount() > 0) {
                digitalAssets = new DigitalAssets();
                mCursor.moveToFirst();
                String punchSTime = mCursor.getString(mCursor.getColumnIndex("PunchStartTime"));
                String PunchEndTime = mCursor.getString(mCursor.getColumnIndex("PunchEndTime"));
                digitalAssets.setCustomer_Met_StartTime(punchSTime);
                digitalAssets.setCustomer_Met_EndTime(PunchEndTime);
            } else {
                digitalAssets = null;
            }

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return digitalAssets;
    }

    public DigitalAssets checkPunchOutCustomers(String dateTime) {
        DigitalAssets digitalAsset = null;
        try {
            DBConnectionOpen();
            // Only the first returned row is read, and the method returns null when nothing
            // matches. The customer name is stored in the Employee_Name field.
            String query = "SELECT  Customer_Name,PunchStartTime from tran_Asset_Analytics_Details where  Detailed_DateTime=? AND PunchEndTime IS NULL OR PunchEndTime ='' AND Customer_Code <>'' AND Customer_Code <>''  AND Customer_Name <>''";
            Cursor mCursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(dateTime)});
            if (mCursor != null && mCursor.getCount() > 0) {
                digitalAsset = new DigitalAssets();
                mCursor.moveToFirst();
                String punchSTime = mCursor.getString(mCursor.getColumnIndex("PunchStartTime"));
                String CustomerName = mCursor.getString(mCursor.getColumnIndex("Customer_Name"));
                digitalAsset.setCustomer_Met_StartTime(punchSTime);
                digitalAsset.setEmployee_Name(CustomerName);
            }

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return digitalAsset;
    }


    public DigitalAssets checkPunchEndTime(String customerCode, String rgnCode) {
        DigitalAssets digitalAsset = null;
        try {
            DBConnectionOpen();
            // The date is always today's date from DateHelper, not a parameter. ifnull treats a
            // NULL and an empty PunchEndTime alike as not yet punched out.
            String query = "SELECT  Customer_Name,PunchStartTime from tran_Asset_Analytics_Details where Customer_Code=? And Detailed_DateTime=? And Customer_Region_Code=? AND ifnull(PunchEndTime ,'')=''";

            Cursor mCursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(customerCode), String.valueOf(DateHelper.getCurrentDate()), String.valueOf(rgnCode)});
            if (mCursor != null && mCursor.getCount() > 0) {
                digitalAsset = new DigitalAssets();
                mCursor.moveToFirst();
                String punchSTime = mCursor.getString(mCursor.getColumnIndex("PunchStartTime"));
                String CustomerName = mCursor.getString(mCursor.getColumnIndex("Customer_Name"));
                digitalAsset.setCustomer_Met_StartTime(punchSTime);
                digitalAsset.setEmployee_Name(CustomerName);
            }

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return digitalAsset;
    }

    public void updatePunchOutTime(String punchOutTime, String customerCode, String rgnCode) {
        try {
            DBConnectionOpen();
            // This applies only to rows dated today, and it sets PunchEndTime and PunchStatus on
            // every matching row for that customer and region.
            String query = "Update tran_Asset_Analytics_Details set PunchEndTime = ? , PunchStatus = 2  where Customer_Code=? AND Customer_Region_Code = ? And Detailed_DateTime=?";
            mSQLiteDatabase.execSQL(query, new Object[]{String.valueOf(punchOutTime), String.valueOf(customerCode), String.valueOf(rgnCode), String.valueOf(DateHelper.getCurrentDate())});

        } catch (Exception e) {
            Log.d("parm updateDAQuery", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    // Stores the next detailed id in the preferences and refreshes the ids of the grouped customers;
    // returns the highest id last read.
    public int generateCustomerDetailedIdBasedOnCustomer(String dateTime, String customerCode, String rgnCode) {
        // Starts at 1, but MAX over no matching rows still returns one row holding NULL, which
        // getInt reads as 0, so this default is always overwritten. The stored preference is max +
        // 1, or 1 when there are no rows: a max of 3 stores 4.
        int id = 1;
        try {
            DBConnectionOpen();
            String query = "SELECT MAX(Customer_Detailed_Id) AS id from tran_Asset_Analytics_Details where Customer_Code  = ? AND Customer_Region_Code =? AND Detailed_DateTime = ?";
            Cursor mCursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(customerCode), String.valueOf(rgnCode), String.valueOf(dateTime)});
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                int maxId = mCursor.getInt(mCursor.getColumnIndex("id"));
                id = maxId;
            }
            if (id <= 0) {
                PreferenceUtils.setCustomerDetailedId(mContext, 1);
            } else {
                PreferenceUtils.setCustomerDetailedId(mContext, id + 1);
            }

            List<Customer> customerList = new ArrayList<>();
            // The preference key "Key" must match the one used in
            // saveArrayListGroupEdetalingCustomer below, or the refreshed ids are written to a
            // different list.
            customerList = PreferenceUtils.getArrayListGroupEdetalingCustomer(mContext, "Key");
            if (customerList != null && customerList.size() > 0) {
                // The return value is reset here, so when group customers exist the method returns
                // the last group customer's current max, not the first customer's.
                id = 0;
                // Each group customer gets its own next id (max + 1, or 1), and the whole list is
                // written back under the same "Key" it was read from.
                for (Customer customer : customerList) {
                    mCursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(customer.getCustomer_Code()), String.valueOf(customer.getRegion_Code()), String.valueOf(dateTime)});
                    if (mCursor != null && mCursor.getCount() > 0) {
                        mCursor.moveToFirst();
                        int maxId = mCursor.getInt(mCursor.getColumnIndex("id"));
                        id = maxId;
                    }
                    if (id <= 0) {
                        customer.setCustomer_Detail_Id(1);
                    } else {
                        customer.setCustomer_Detail_Id(id + 1);
                    }
                }
                PreferenceUtils.saveArrayListGroupEdetalingCustomer(mContext, customerList, "Key");

            }

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return id;
    }


    // Runs on an already opened connection.
    public int getCustomerDetailedId(String dateTime, String customerCode, String rgnCode) {
        int id = 1;
        try {
            String query = "SELECT MAX(Customer_Detailed_Id) AS id from tran_Asset_Analytics_Details where Customer_Code  = ? AND Customer_Region_Code =? AND Detailed_DateTime = ?";
            Cursor mCursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(customerCode), String.valueOf(rgnCode), String.valueOf(dateTime)});
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                int maxId = mCursor.getInt(mCursor.getColumnIndex("id"));
                id = maxId;
            }
            if (id <= 0) {
                id = 1;
            } else {
                id = id + 1;
            }

        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return id;
    }

    /**
     * This returns the current highest SessionId for the asset and detailed id, not the next one.
     * With no rows, NULL is read as 0. Callers add 1 themselves if they need a new session.
     */
    public int generateSessionIdBasedOnDetailedId(String dateTime, String customerCode, String rgnCode, int DACode, int customer_Detailed_Id) {
        int id = 0;
        try {
            DBConnectionOpen();
            String query = "SELECT MAX(SessionId) AS id from tran_Asset_Analytics_Details where Customer_Code  = ? AND Customer_Region_Code =? AND Detailed_DateTime = ? AND DA_Code = ? AND Customer_Detailed_Id = ?";
            Cursor mCursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(customerCode), String.valueOf(rgnCode), String.valueOf(dateTime), String.valueOf(DACode), String.valueOf(customer_Detailed_Id)});
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                int maxId = mCursor.getInt(mCursor.getColumnIndex("id"));
                id = maxId;
            }

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return id;
    }

    public void deleteUnusedDownloadedAssets() {
        try {
            DBConnectionOpen();
            // This also removes download records whose DA_Code is missing from mst_Asset_Header,
            // not only those no longer marked downloadable.
            String query = "DELETE FROM tran_downloaded_Assets WHere DA_Code NOT IN (select DA_Code from mst_Asset_Header where Is_Downloadable = 1)";
            mSQLiteDatabase.execSQL(query);
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }



    public List<DigitalAssets> Create_Temp_Table_For_Distinct_Date(List<DigitalAssets> digitalAssetList) {
        List<DigitalAssets> dateList = new ArrayList<>();
        StringBuilder CreateQry = new StringBuilder();
        CreateQry.append(
                "CREATE TABLE IF NOT EXISTS ").append("Temp_Table_For_Distinct_Date")
                .append("(")
                .append("Detailed_DateTime").append(" TEXT);");
        try {
            DBConnectionOpen();
            mSQLiteDatabase.execSQL(CreateQry.toString());

            ContentValues values = new ContentValues();
            for (DigitalAssets digitalAssets : digitalAssetList) {
                values.clear();
                // Only the part before the first "T" is kept, so timestamps on the same day
                // collapse to one value. A null Detailed_DateTime throws, is caught, and leaves an
                // empty result.
                values.put("Detailed_DateTime", digitalAssets.getDetailed_DateTime().split("T")[0]);
                mSQLiteDatabase.insert("Temp_Table_For_Distinct_Date", null, values);
            }

            Cursor cursor = mSQLiteDatabase.rawQuery("Select Distinct Detailed_DateTime from Temp_Table_For_Distinct_Date", null);
            // All distinct dates are copied into the list before the temporary table is dropped on
            // the next line.
            dateList = getDiscintDate(cursor);
            mSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "Temp_Table_For_Distinct_Date");
        } catch (Exception ex) {
            LOG_TRACER.e(ex);

        } finally {
            DBConnectionClose();
        }

        return dateList;
    }

    private ArrayList<DigitalAssets> getDiscintDate(Cursor mCursor) {
        ArrayList<DigitalAssets> listGroupEdetalingCustomers = new ArrayList<>();
        if (mCursor != null) {
            try {
                if (mCursor.getCount() > 0) {
                    mCursor.moveToFirst();
                    do {
                        int datetime = mCursor.getColumnIndex("Detailed_DateTime");
                        DigitalAssets listEdetailingFeedbackBean;
                        listEdetailingFeedbackBean = new DigitalAssets();

                        listEdetailingFeedbackBean.setDetailed_DateTime(mCursor.getString(datetime));
                        listGroupEdetalingCustomers.add(listEdetailingFeedbackBean);

                    } while (mCursor.moveToNext());
                }
            } catch (Exception e) {
                LOG_TRACER.e(e);
            }
        }
        return listGroupEdetalingCustomers;
    }


    public int checkDoctorFromEDetailingOrNot(String date, String drCode) {
        String detailingDate = DateHelper.getDBFormat(date, "dd-MMM-yyyy");
        int drHaveFromEdetailingOrNot = 0;
        try {
            DBConnectionOpen();
            // COUNT always yields one row, so the result is the number of matching rows, with 0
            // when none match. The date is first converted from dd-MMM-yyyy to the stored format.
            String selectQuery = "select Count(_id) AS Count from tran_Asset_Analytics_Details where Customer_Code = ? And Detailed_DateTime = ?";
            Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(drCode), String.valueOf(detailingDate)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int count = cursor.getInt(cursor.getColumnIndex("Count"));
                drHaveFromEdetailingOrNot = count;
            }
            cursor.close();
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
        return drHaveFromEdetailingOrNot;
    }
}
