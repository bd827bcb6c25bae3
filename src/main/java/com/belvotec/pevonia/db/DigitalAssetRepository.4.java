package com.belvotec.pevonia.db;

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
 * Reads digital asset data from the local database. Each query opens the connection, runs, and
 * closes it in a finally block. Most results are delivered through mGetDA or
 * getDigitalAssetAPIListenerCB rather than returned, so the matching listener must be assigned
 * before calling.
 */
public class DigitalAssetRepository extends DatabaseHandler {

    private static final LogTracer LOG_TRACER = LogTracer.instance(DigitalAssetRepository.class);
    Context mContext;
    SQLiteDatabase mSQLiteDatabase;
    private GetDigitalAssetAPIListenerCB getDigitalAssetAPIListenerCB;
    GetDA mGetDA;

    /**
     * Returns the assets mapped, through their products, to the given customer in the user's
     * stored region, for today only.
     */
    public List<DigitalAssets> getAssetsMappedToDoctors(String customerCode, String customerRegionCode) {
        // Stays null if the query throws, while a query with no matching rows gives an empty list,
        // so callers must handle both.
        List<DigitalAssets> digitalAssets = null;
        try {
            DBConnectionOpen();
            // The current date is bound twice, so an asset qualifies only while today lies within
            // Effective_From and Effective_To inclusive. GROUP BY DA_Code returns each asset once
            // even when several mapped products lead to it.
            digitalAssets = getProductMappedFromCursor(mSQLiteDatabase.rawQuery("" +
                    "SELECT APM.DA_Code " +
                    "FROM TRAN_ED_ASSET_PRODUCT_MAPPING APM " +
                    "INNER JOIN MST_ASSET_HEADER AH ON APM.DA_Code = AH.DA_Code " +
                    "INNER JOIN MST_DOCTOR_PRODUCT_MAPPING DPM ON APM.Product_Code = DPM.Product_Code " +
                    "WHERE DPM.Customer_Code = ? AND DPM.Customer_Region_Code = ? " +
                    "And Mapped_Region_Code=? " +
                    " AND  DATE(AH.Effective_From)<=? " +
                    "AND DATE(AH.EFFECTIVE_TO) >=?  GROUP BY APM.DA_Code ORDER BY DPM.Priority_Order ASC" +
                    "", new String[]{String.valueOf(customerCode), String.valueOf(customerRegionCode),
                    String.valueOf(PreferenceUtils.getRegionCode(mContext)),
                    String.valueOf(DateHelper.getCurrentDate()), String.valueOf(DateHelper.getCurrentDate())}));


        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            // Runs on both success and failure, after the cursor has been fully read into the
            // list.
            DBConnectionClose();
        }

        return digitalAssets;

    }

    /**
     * Builds one DigitalAssets per row, holding only DA_Code. A null or empty cursor gives an
     * empty list. An exception mid-loop returns the rows read so far.
     */
    public ArrayList<DigitalAssets> getProductMappedFromCursor(Cursor pShellChampionCursor) {
        ArrayList<DigitalAssets> prodList = new ArrayList<DigitalAssets>();
        try {
            if (pShellChampionCursor != null && pShellChampionCursor.getCount() > 0) {
                pShellChampionCursor.moveToFirst();
                do {
                    int colDA_Code = pShellChampionCursor.getColumnIndex("DA_Code");
                    DigitalAssets digitalAsset = new DigitalAssets();
                    digitalAsset.setDA_Code(pShellChampionCursor.getInt(colDA_Code));
                    prodList.add(digitalAsset);

                }
                while (pShellChampionCursor.moveToNext());
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return prodList;
    }

    /******************************Get Digital Asset for Select Customer**********************************************/

    /**
     * Method Used to get the distinct customer details of the given customer for a date from DB.
     *
     * @param forDate              forDate
     * @param selectedCustomercode selectedCustomercode
     * @param selectedRegionCode   selectedRegionCode
     */
    public void getDistinctCustomer(String
                                            forDate, String selectedCustomercode, String selectedRegionCode) {

        // Callers pass the date as dd-MMM-yyyy, and it is converted to the database format before
        // DATE(?) compares it.
        if (forDate != null)
            forDate = DateHelper.getDBFormat(forDate, "dd-MMM-yyyy");

        try {
            DBConnectionOpen();

            ArrayList<DigitalAssets> digitalAssetList = getDistinctCustomerAssetCursor(mSQLiteDatabase.rawQuery("" +
                    "SELECT Distinct Customer_Code," +
                    "Detailed_DateTime," +
                    "Detailed_StartTime," +
                    "Customer_MDL_Number," +
                    "Customer_Name, " +
                    "Customer_Speciality_Name," +
                    "Customer_Category_Name," +
                    "Customer_Category_Code," +
                    "Customer_Speciality_Code," +
                    "Customer_Region_Code " +
                    "FROM tran_Asset_Analytics_Details " +
                    "WHERE DATE(Detailed_DateTime) = DATE(?) And is_Preview = 0 And Customer_Code = ? AND Customer_Region_Code =?" +
                    "", new String[]{String.valueOf(forDate), String.valueOf(selectedCustomercode), String.valueOf(selectedRegionCode)}));
            // The callback runs before the finally block closes the connection. An empty list
            // means no non-preview rows matched.
            mGetDA.getDASuccess(digitalAssetList);


        } catch (Exception e) {
            LOG_TRACER.e(e);
            // toString carries the exception class name as well as its message.
            mGetDA.getDAFailure(e.toString());
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Method Used to get list of distinct customer from DB.
     *
     * @param dateNdCode forDate
     */
    public void getDistinctCustomerAssetFromDB(String
                                                       dateNdCode) {

        // Same dd-MMM-yyyy conversion as getDistinctCustomer. A null value is bound unchanged.
        if (dateNdCode != null)
            dateNdCode = DateHelper.getDBFormat(dateNdCode, "dd-MMM-yyyy");

        try {
            DBConnectionOpen();

            ArrayList<DigitalAssets> digitalAssetList = getDistinctCustomerAssetCursor(mSQLiteDatabase
                    .rawQuery("" +
                            "SELECT Distinct Customer_Code," +
                            "Detailed_DateTime," +
                            "Detailed_StartTime," +
                            "Customer_MDL_Number," +
                            "Customer_Name, " +
                            "Customer_Speciality_Name," +
                            "Customer_Category_Name," +
                            "Customer_Category_Code," +
                            "Customer_Speciality_Code," +
                            "PunchStartTime," +
                            "PunchEndTime," +
                            "PunchStatus," +
                            "PunchTimeZone," +
                            "PunchOffSet," +
                            "PunchUTCZone," +
                            "Customer_Region_Code " +
                            "FROM tran_Asset_Analytics_Details " +
                            "WHERE DATE(Detailed_DateTime) = DATE(?) And is_Preview = 0" +
                            "", new String[]{String.valueOf(dateNdCode)}));


            mGetDA.getDASuccess(digitalAssetList);


        } catch (Exception e) {
            // The failure is reported through mGetDA, and the connection is still closed by
            // finally.
            LOG_TRACER.e(e);
            mGetDA.getDAFailure(e.toString());
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Shared by both distinct-customer queries. Column indexes are looked up on every row, so the
     * same helper works whether or not the punch columns are present.
     */
    private ArrayList<DigitalAssets> getDistinctCustomerAssetCursor(Cursor pDigitalAssetViewCursor) {
        ArrayList<DigitalAssets> productList = new ArrayList<>();
        try {
            if (pDigitalAssetViewCursor != null && pDigitalAssetViewCursor.getCount() > 0) {
                pDigitalAssetViewCursor.moveToFirst();
                do {
                    int colCustomerNameIndex = pDigitalAssetViewCursor.getColumnIndex("Customer_Name");
                    int colCustomerCodeIndex = pDigitalAssetViewCursor.getColumnIndex("Customer_Code");
                    int colRegionCodeIndex = pDigitalAssetViewCursor.getColumnIndex("Customer_Region_Code");
                    int colMDLNumberIndex = pDigitalAssetViewCursor.getColumnIndex("Customer_MDL_Number");

                    int colSpecNameIndex = pDigitalAssetViewCursor.getColumnIndex("Customer_Speciality_Name");
                    int colSpecCodeIndex = pDigitalAssetViewCursor.getColumnIndex("Customer_Speciality_Code");

                    int colCustCatNameIndex = pDigitalAssetViewCursor.getColumnIndex("Customer_Category_Name");
                    int colCustCatCodeIndex = pDigitalAssetViewCursor.getColumnIndex("Customer_Category_Code");

                    int colDetailStartTimeIndex = pDigitalAssetViewCursor.getColumnIndex("Detailed_StartTime");
                    int colDetailDateTimeIndex = pDigitalAssetViewCursor.getColumnIndex("Detailed_DateTime");

                    int colCustStartTimeIndex = pDigitalAssetViewCursor.getColumnIndex("PunchStartTime");
                    int colCustEndTimeIndex = pDigitalAssetViewCursor.getColumnIndex("PunchEndTime");

                    int colPuchStatusIndex = pDigitalAssetViewCursor.getColumnIndex("PunchStatus");
                    int colPuchTimezoneIndex = pDigitalAssetViewCursor.getColumnIndex("PunchUTCZone");

                    int colPunchTimeZoneIndex = pDigitalAssetViewCursor.getColumnIndex("PunchTimeZone");
                    int colPunchOffSetIndex = pDigitalAssetViewCursor.getColumnIndex("PunchOffSet");

                    DigitalAssets digitalAsset = new DigitalAssets();
                    digitalAsset.setCustomer_Name(pDigitalAssetViewCursor.getString(colCustomerNameIndex));
                    digitalAsset.setCustomer_Code(pDigitalAssetViewCursor.getString(colCustomerCodeIndex));
                    digitalAsset.setRegion_Code(pDigitalAssetViewCursor.getString(colRegionCodeIndex));
                    digitalAsset.setMDL_Number(pDigitalAssetViewCursor.getString(colMDLNumberIndex));

                    digitalAsset.setSpeciality_Name(pDigitalAssetViewCursor.getString(colSpecNameIndex));
                    digitalAsset.setSpeciality_Code(pDigitalAssetViewCursor.getString(colSpecCodeIndex));

                    digitalAsset.setCategory_Name(pDigitalAssetViewCursor.getString(colCustCatNameIndex));
                    digitalAsset.setCategory_Code(pDigitalAssetViewCursor.getString(colCustCatCodeIndex));

                    digitalAsset.setDetailed_StartTime(pDigitalAssetViewCursor.getString(colDetailStartTimeIndex));
                    digitalAsset.setDetailed_DateTime(pDigitalAssetViewCursor.getString(colDetailDateTimeIndex));

                    // Punch columns are only present when the query selected them
                    if (colCustStartTimeIndex != -1) {
                        digitalAsset.setCustomer_Met_StartTime(pDigitalAssetViewCursor.getString(colCustStartTimeIndex));
                        digitalAsset.setCustomer_Met_EndTime(pDigitalAssetViewCursor.getString(colCustEndTimeIndex));
                        digitalAsset.setPunch_Status(pDigitalAssetViewCursor.getInt(colPuchStatusIndex));
                        digitalAsset.setPunch_TimeZone(pDigitalAssetViewCursor.getString(colPunchTimeZoneIndex));
                        digitalAsset.setUTC_DateTime(pDigitalAssetViewCursor.getString(colPuchTimezoneIndex));
                        digitalAsset.setPunch_OffSet(pDigitalAssetViewCursor.getString(colPunchOffSetIndex));
                    }

                    productList.add(digitalAsset);

                }
                while (pDigitalAssetViewCursor.moveToNext());
            }


        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        // Returns whatever was collected, including a partial list if a column read threw.
        return productList;
    }

    /******************************Get Digital Asset for Customers**********************************************/

    /**
     * Method Used to get Digital Asset from DB.
     *
     * @param dateNdCode forDate
     */
    public void getDigitalAssetFromDB(String
                                              dateNdCode, String customerCode, boolean needToConvertDate, int fromCalendar, String isPreview) {
        // Only the value 0 reads the local analytics tables. Any other value delegates with the
        // stored company code, and isPreview is used only on that path. needToConvertDate is
        // honoured only on the 0 path; the other path gets dateNdCode unchanged.
        if (fromCalendar == 0) {
            String forDate = dateNdCode;
            if (forDate != null && needToConvertDate)
                forDate = DateHelper.getDBFormat(forDate, "dd-MMM-yyyy");

            try {
                DBConnectionOpen();

                // Rows are aggregated per customer, region, day and asset.
                // Total_Played_Time_Duration sums Played_Time_Duration and Total_Viewed_Pages
                // counts the raw rows. For example, three rows of 10, 20 and 30 seconds for one
                // asset give 60 and 3.
                ArrayList<DigitalAssets> digitalAssetList = getDigitalAssetForSelectCustomerCursor(mSQLiteDatabase.rawQuery("" +
                        "SELECT  Customer_Code,Customer_Name,Doc_Type,tran_Asset_Analytics_Details.DA_Code,SUM(Played_Time_Duration) AS Total_Played_Time_Duration,Count(_id) Total_Viewed_Pages,DA_Name " +
                        "FROM tran_Asset_Analytics_Details " +
                        "INNER JOIN mst_Asset_Header ON mst_Asset_Header.DA_Code = tran_Asset_Analytics_Details.DA_Code " +
                        "WHERE DATE(Detailed_DateTime) = DATE(?) And Customer_Code =? " +
                        "GROUP BY Customer_Code,Customer_Region_Code, DATE(Detailed_DateTime),tran_Asset_Analytics_Details.DA_Code" +
                        "", new String[]{String.valueOf(forDate), String.valueOf(customerCode)}));
                getDigitalAssetAPIListenerCB.getDigitalAssetDataSuccessCB(digitalAssetList);

            } catch (Exception e) {
                LOG_TRACER.e(e);
                // A failure is reported to both listeners, as getMessage to one and toString to
                // the other. getMessage may be null.
                getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB(e.getMessage());
                mGetDA.getDAFailure(e.toString());
            } finally {
                DBConnectionClose();
            }
        } else {
            // The company code comes from stored preferences, not from the caller.
            getDigitalAssetForSelectedDate(isPreview, PreferenceUtils.getCompanyCode(mContext), dateNdCode, customerCode);
        }

    }

    /**
     * Maps the aggregated per-asset rows from getDigitalAssetFromDB. Played time is read as an int
     * number of seconds.
     */
    private ArrayList<DigitalAssets> getDigitalAssetForSelectCustomerCursor(Cursor pDigitalAssetViewCursor) {
        ArrayList<DigitalAssets> productList = new ArrayList<>();
        try {
            if (pDigitalAssetViewCursor != null && pDigitalAssetViewCursor.getCount() > 0) {
                pDigitalAssetViewCursor.moveToFirst();
                do {
                    int colDANameIndex = pDigitalAssetViewCursor.getColumnIndex("DA_Code");
                    int colDAName = pDigitalAssetViewCursor.getColumnIndex("DA_Name");
                    int colDocType = pDigitalAssetViewCursor.getColumnIndex("Doc_Type");
                    int colCustomerCode = pDigitalAssetViewCursor.getColumnIndex("Customer_Code");
                    int colCustomerName = pDigitalAssetViewCursor.getColumnIndex("Customer_Name");
                    int colTotalPlayedTimeDuration = pDigitalAssetViewCursor.getColumnIndex("Total_Played_Time_Duration");
                    int colTotalViewedPages = pDigitalAssetViewCursor.getColumnIndex("Total_Viewed_Pages");

                    DigitalAssets digitalAsset = new DigitalAssets();
                    digitalAsset.setDA_Code(pDigitalAssetViewCursor.getInt(colDANameIndex));
                    digitalAsset.setDA_Name(pDigitalAssetViewCursor.getString(colDAName));
                    digitalAsset.setDoc_Type(pDigitalAssetViewCursor.getInt(colDocType));
                    digitalAsset.setCustomer_Code(pDigitalAssetViewCursor.getString(colCustomerCode));
                    digitalAsset.setCustomer_Name(pDigitalAssetViewCursor.getString(colCustomerName));
                    digitalAsset.setTotal_Duration_in_Seconds(pDigitalAssetViewCursor.getInt(colTotalPlayedTimeDuration));
                    digitalAsset.setTotalViewedPage(pDigitalAssetViewCursor.getInt(colTotalViewedPages));

                    productList.add(digitalAsset);

                }
                while (pDigitalAssetViewCursor.moveToNext());
            }


        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return productList;
    }


    /**
     * Maps the per-asset unique page counts. Only DA_Code and the unique page count are set.
     */
    private ArrayList<DigitalAssets> getDigitalAssetCursor(Cursor pDigitalAssetCursor) {
        ArrayList<DigitalAssets> productList = new ArrayList<>();
        try {
            if (pDigitalAssetCursor != null && pDigitalAssetCursor.getCount() > 0) {
                pDigitalAssetCursor.moveToFirst();
                do {
                    int colDANameIndex = pDigitalAssetCursor.getColumnIndex("DA_Code");
                    int colUniquePageCountIndex = pDigitalAssetCursor.getColumnIndex("TotalUniquePagesCount");
                    DigitalAssets digitalAsset = new DigitalAssets();
                    digitalAsset.setDA_Code(pDigitalAssetCursor.getInt(colDANameIndex));
                    digitalAsset.setUniqueViewedPage(pDigitalAssetCursor.getInt(colUniquePageCountIndex));
                    productList.add(digitalAsset);

                }
                while (pDigitalAssetCursor.moveToNext());
            }


        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return productList;
    }


    /**
     * Counts, for one customer and day, how many distinct parts of each asset were viewed. The
     * result goes to mGetDA.
     */
    public void getDigitalAssetTotalUniquePagesCountFromDB(String
                                                                   dateNdCode, String customerCode, boolean needToConvertDate) {
        // The date is converted only when the caller says it is still in dd-MMM-yyyy form.
        if (dateNdCode != null && needToConvertDate)
            dateNdCode = DateHelper.getDBFormat(dateNdCode, "dd-MMM-yyyy");

        try {
            DBConnectionOpen();
            // The inner query yields one row per customer, region, day, asset and Part_Id, so each
            // part counts once however often it was viewed. The outer query then counts those rows
            // per DA_Code. For example, part 1 viewed three times and part 2 viewed once gives two
            // inner rows, so TotalUniquePagesCount is 2.
            ArrayList<DigitalAssets> digitalAssetList = getDigitalAssetCursor(mSQLiteDatabase.rawQuery("" +
                    "SELECT DA_Code,COUNT (*) AS TotalUniquePagesCount " +
                    " FROM " +

                    " (SELECT  Customer_Code, Customer_Name, tran_Asset_Analytics_Details.DA_Code,  DATE(Detailed_DateTime) AS Detailed_Time, Part_Id, Count(_id) AS Total_viewed_in_pages " +
                    " FROM tran_Asset_Analytics_Details " +
                    " INNER JOIN mst_Asset_Header ON mst_Asset_Header.DA_Code =tran_Asset_Analytics_Details.DA_Code " +
                    " WHERE DATE(Detailed_DateTime) = DATE(?) AND Customer_Code =? " +
                    " GROUP BY Customer_Code, Customer_Region_Code, DATE(Detailed_DateTime),tran_Asset_Analytics_Details.DA_Code, Part_Id) " +
                    "Group By DA_Code  " +
                    "" +
                    "", new String[]{String.valueOf(dateNdCode), String.valueOf(customerCode)}));

            mGetDA.getDASuccess(digitalAssetList);


        } catch (Exception e) {
            LOG_TRACER.e(e);
            mGetDA.getDAFailure(e.toString());
        } finally {
            DBConnectionClose();
        }

    }


    /**
     * Reads the asset rows already stored for one DCR and visit, not the raw analytics rows.
     */
    public void getDigitalAssetWithDCRIdANDVisitIdFromDB(int DcrId, int VisitId) {
        try {

            DBConnectionOpen();
            ArrayList<DigitalAssets> digitalAssetList = getDCRDigitalAssetCursor(mSQLiteDatabase.rawQuery("" +
                    "select DA_Code,Doctor_Code,DA_Code,Doctor_Region_Code,Total_Played_Time,No_Of_Parts_Viewed,DA_Name,Doc_Type,No_Of_Parts_Unique_Viewed from tran_DCR_DA_Data where DCR_Id=? AND Visit_Id=? " +
                    "", new String[]{String.valueOf(DcrId), String.valueOf(VisitId)}));

            mGetDA.getDASuccess(digitalAssetList);

        } catch (Exception e) {
            LOG_TRACER.e(e);
            mGetDA.getDAFailure(e.toString());
        } finally {
            DBConnectionClose();
        }

    }

    private ArrayList<DigitalAssets> getDCRDigitalAssetCursor(Cursor pDigitalDCRAssetCursor) {
        ArrayList<DigitalAssets> productList = new ArrayList<>();
        try {
            if (pDigitalDCRAssetCursor != null && pDigitalDCRAssetCursor.getCount() > 0) {
                pDigitalDCRAssetCursor.moveToFirst();
                do {
                    int colDANameIndex = pDigitalDCRAssetCursor.getColumnIndex("DA_Code");
                    int colDAName = pDigitalDCRAssetCursor.getColumnIndex("DA_Name");
                    int colTotalPlayedTime = pDigitalDCRAssetCursor.getColumnIndex("Total_Played_Time");
                    int colTotalViewedPages = pDigitalDCRAssetCursor.getColumnIndex("Total_Played_Time");
                    int colDocType = pDigitalDCRAssetCursor.getColumnIndex("Doc_Type");
                    int colUniquePage = pDigitalDCRAssetCursor.getColumnIndex("No_Of_Parts_Unique_Viewed");

                    DigitalAssets digitalAsset = new DigitalAssets();
                    digitalAsset.setDA_Code(pDigitalDCRAssetCursor.getInt(colDANameIndex));
                    digitalAsset.setDA_Name(pDigitalDCRAssetCursor.getString(colDAName));
                    digitalAsset.setTotal_Duration_in_Seconds(pDigitalDCRAssetCursor.getInt(colTotalPlayedTime));
                    digitalAsset.setTotalViewedPage(pDigitalDCRAssetCursor.getInt(colTotalViewedPages));
                    // Doc_Type is read as text and parsed. A null or non-numeric value throws, and
                    // the catch below then ends the loop, so only the rows before it are returned.
                    digitalAsset.setDA_Type(Integer.parseInt(pDigitalDCRAssetCursor.getString(colDocType)));
                    digitalAsset.setUniqueViewedPage(pDigitalDCRAssetCursor.getInt(colUniquePage));

                    productList.add(digitalAsset);

                }
                while (pDigitalDCRAssetCursor.moveToNext());
            }


        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return productList;
    }

}
