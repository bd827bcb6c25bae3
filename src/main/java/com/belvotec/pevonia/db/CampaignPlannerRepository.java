/*
 * Keeps campaign planner data in three local SQLite tables (plan headers, their travel routes and
 * their doctors), fetches the same data from a remote service, and answers lookups for the
 * screens. Each database method opens the shared connection field, does its work and closes it in
 * a finally block, so calls on one instance must not overlap. Headers, routes and doctors are bulk
 * inserted with locally counted ids. Route and doctor rows carry only the plan code until
 * updateCPIdinCPSFCTable and updateCPIdinCPDoctrosTable copy the matching header CP_Id into them,
 * so headers must be stored first. Most lookups and all network fetches report through listener
 * interfaces, which must be set with the matching setter before the call.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.service.CampaignPlannerService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.CPDoctors;
import com.belvotec.pevonia.models.CPSFC;
import com.belvotec.pevonia.models.CampaignPlanner;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.LstAccompanist;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * One instance holds a single connection field that every method reuses and replaces, so it should
 * be driven from one thread at a time.
 */
public class CampaignPlannerRepository
{
    /**
     * Created once in the constructor; every DBConnectionOpen asks it for a writable database, so
     * no connection exists until the first open.
     */
    private DatabaseHandler dbHandler = null;
    /**
     * Replaced on every DBConnectionOpen and closed by DBConnectionClose. It stays null until the
     * first open, so DBConnectionClose must not run before some method has opened it.
     */
    private SQLiteDatabase database = null;
    /**
     * Read once from preferences when the repository is built. GetCampaignPlannerHeader,
     * GetCampaignPlannerSFC and GetCampaignPlannerDoctors skip the network call entirely when it
     * is 0, and a role change after construction is not seen.
     */
    private int USER_ROLE = 0;
    /**
     * Listener fields stay null until their setters run. Any method that reports through one of
     * them throws NullPointerException if it has not been set.
     */
    private GetCampaignPlannerHeaderAPICB getCampaignPlannerHeaderAPICB;
    private GetCampaignPlannerSFCAPICB getCampaignPlannerSFCAPICB;
    private GetCampaignPlannerDoctorsAPICB getCampaignPlannerDoctorsAPICB;
    private GetCPTravelledPlacesCB getCPTravelledPlacesCB;
    private GetCPDoctorsCB getCPDoctorsCB;

    /**
     * Table and column names are shared by the SQL queries, the cursor readers and the CREATE
     * statements, so renaming one changes all three.
     */
    public static final String TABLE_CP_HEADER = "mst_CP_Header";
    public static final String CP_ID = "CP_Id";
    public static final String CP_NAME = "CP_Name";
    public static final String CP_CODE = "CP_Code";
    public static final String CATEGORY_CODE = "Category_Code";
    public static final String WORK_Area = "Work_Area";
    public static final String TABLE_CP_SFC = "mst_CP_SFC";
    public static final String CP_SFC_ID = "CP_SFC_Id";
    public static final String FROM_PLACE = "From_Place";
    public static final String TO_PLACE = "To_Place";
    public static final String TRAVEL_MODE = "Travel_Mode";
    public static final String DISTANCE = "Distance";
    public static final String FARE_AMOUNT = "Fare_Amount";
    public static final String SFC_CATEGORY_CODE = "SFC_Category_Code";
    public static final String DISTANCE_FARE_CODE = "Distance_fare_Code";
    public static final String SFC_VERSION = "SFC_Version";
    public static final String ROUTE_WAY = "Route_Way";
    public static final String SFC_CATEGORY_NAME = "Category_Name";
    public static final String SFC_REGION_CODE = "Region_Code";


    /**
     * Of these doctor constants, only CP_Doctor_Id, Doctor_Code, CP_Code and CP_Id are columns of
     * TABLE_CP_DOCTORS itself. The customer, speciality, category, region and hospital names are
     * columns of the joined mst_Customer and tbl_Customer_Personal_info tables.
     */
    public static final String TABLE_CP_DOCTORS = "mst_CP_Doctors";
    public static final String CP_DOCTOR_ID = "CP_Doctor_Id";
    public static final String DOCTOR_CODE = "Doctor_Code";
    public static final String CUSTOMER_NAME = "CUSTOMER_NAME";
    public static final String CUSTOMER_CODE = "CUSTOMER_CODE";
    public static final String HOSPITAL_NAME = "HOSPITAL_NAME";
    public static final String HOSPITAL_ACC_NO = "HOSPITAL_ACC_NO";
    public static final String MDL_NUMBER = "MDL_NUMBER";
    public static final String SPECIALITY_CODE = "SPECIALITY_CODE";
    public static final String CATEGORY_CODE_FOR_TP_DOCTORS = "CATEGORY_CODE";
    public static final String REGION_NAME = "REGION_NAME";
    public static final String REGION_CODE_MST_CUSTOMER = "REGION_CODE";
    public static final String SPECIALITY_NAME = "SPECIALITY_NAME";
    public static final String CATEGORY_NAME = "CATEGORY_NAME";
    public static final String LOCAL_AREA = "LOCAL_AREA";

    /**
     * Same string as SFC_REGION_CODE; used for the header's region filter and for the Region_Code
     * column pulled from mst_SFC.
     */
    public static final String REGION_CODE = "Region_Code";


    /**
     * Used for the network check, the privilege lookup that chooses doctor ordering, and the
     * preferred region code used as a fallback for routes.
     */
    private Context mContext;
    /**
     * Only wires up the helper and reads the role; no database connection is opened here.
     */
    public CampaignPlannerRepository(Context context)
    {
        dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
        mContext = context;
    }

    /**
     * Each call overwrites the field with the helper's writable database. Every public database
     * method calls this first and pairs it with DBConnectionClose in finally.
     */
    public void DBConnectionOpen()
    {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Closes only an open connection, so a second close in the same flow is harmless; the field
     * must already be non-null.
     */
    public void DBConnectionClose()
    {
        if(database.isOpen())
        {
            database.close();
        }
    }

    /**
     * Ids are counted in Java rather than left to SQLite. For example, with append true, a current
     * maximum of 7 and three plans, the rows get CP_Id 8, 9 and 10. With append false and an empty
     * list, the table is simply emptied. The open happens before the try, so a failure to open
     * propagates without a close.
     */
    public void CampaignPlannerBulkInsert(List<CampaignPlanner> campaignPlannerList,boolean append)
    {
        DBConnectionOpen();
        int maxCPId = 0;
        try
        {
            // With append false the whole table is cleared and ids restart at 1. With append true
            // the existing rows stay and new ids continue after the current maximum.
            if(!append)
            {
                database.delete(TABLE_CP_HEADER,null,null);
            }
            else
            {
                maxCPId =  getMaxCPId();
            }

            // One ContentValues is reused for every row and cleared first, so no key from a
            // previous plan can leak into the next insert.
            ContentValues contentValues = new ContentValues();
            for(CampaignPlanner campaignPlanner : campaignPlannerList)
            {
                contentValues.clear();
                maxCPId = maxCPId+1;
                contentValues.put(CP_NAME,campaignPlanner.getCP_Name());
                contentValues.put(CP_CODE,campaignPlanner.getCP_Code());
                contentValues.put(CATEGORY_CODE,campaignPlanner.getCategory_Code());
                contentValues.put(WORK_Area,campaignPlanner.getWork_Area());
                contentValues.put(CP_ID,maxCPId);
                contentValues.put(REGION_CODE,campaignPlanner.getRegion_Code());

                // insert reports a row it cannot store by returning -1 rather than throwing; the
                // loop then goes on with the next plan and the counter has still advanced.
                database.insert(TABLE_CP_HEADER,null,contentValues);
            }
        }
        finally
        {
            DBConnectionClose();
        }
    }

    /**
     * Runs on the connection the caller already opened and leaves it open. MAX over an empty table
     * yields one row holding NULL, which getInt reads as 0, so numbering then starts at 1.
     */
    private int getMaxCPId()
    {
        int maxCPId = 0;
        Cursor cursor = null;
        String sqlQry = "SELECT MAX("+CP_ID+") As MaxCPId FROM "+TABLE_CP_HEADER+" ";
        cursor = database.rawQuery(sqlQry, null);

        // The aggregate always yields exactly one row, so the do-while body runs once.
        if(cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            int maxCPCode = cursor.getColumnIndex("MaxCPId");
            do
            {
                maxCPId = cursor.getInt(maxCPCode);
            }while (cursor.moveToNext());
        }
        // Only the cursor is closed here, because the calling bulk insert goes on using the same
        // connection.
        cursor.close();
        return  maxCPId;
    }

    /**
     * Uses the same id scheme as the header insert, but a failure part-way is caught and only
     * logged. Rows inserted before the failure stay, and the caller cannot tell. Rows get CP_Code
     * but no CP_Id; updateCPIdinCPSFCTable fills that in later from the headers.
     */
    public void CPSFCBulkInsert(List<CPSFC> cpsfcList,boolean append)
    {
        Log.d("----->>>","------>>>Insert CPFSC");
        DBConnectionOpen();
        int maxCPSFCId = 0;
        try
        {
            if(!append)
            {
                database.delete(TABLE_CP_SFC,null,null);
            }
            else
            {
                maxCPSFCId = getMaxCPSFCId();
            }
            Log.d("----->>>","------>>>Insert CPFSC inside try");
            ContentValues contentValues = new ContentValues();
            for(CPSFC cpsfc : cpsfcList)
            {
                contentValues.clear();
                Log.d("----->>>","------>>>Insert CPFSC inside for");
                maxCPSFCId = maxCPSFCId + 1;
                contentValues.put(CP_CODE,cpsfc.getCP_Code());
                contentValues.put(FROM_PLACE,cpsfc.getFrom_Place());
                contentValues.put(TO_PLACE,cpsfc.getTo_Place());
                contentValues.put(TRAVEL_MODE,cpsfc.getTravel_Mode());
                contentValues.put(DISTANCE,cpsfc.getDistance());
                contentValues.put(ROUTE_WAY,cpsfc.getRoute_Way());
                contentValues.put(FARE_AMOUNT,cpsfc.getFare_Amount());
                contentValues.put(DISTANCE_FARE_CODE,cpsfc.getDistance_Fare_Code());
                contentValues.put(SFC_CATEGORY_CODE,cpsfc.getSFC_Category_Code());
                contentValues.put(SFC_VERSION,cpsfc.getSFC_Version());
                // CP_SFC_Id is the table's INTEGER PRIMARY KEY. Reusing an existing value would
                // make the insert fail, which is why append mode continues after the current
                // maximum.
                contentValues.put(CP_SFC_ID,maxCPSFCId);

                database.insert(TABLE_CP_SFC,null,contentValues);

            }
        }
        catch (Throwable e)
        {
            Log.d("Error In CP SFC Updated",e.getMessage());
        }
        finally
        {
            DBConnectionClose();
        }


    }

    /**
     * Same single-row MAX lookup as getMaxCPId, on the route table; it relies on the caller's open
     * connection and returns 0 for an empty table.
     */
    private int getMaxCPSFCId()
    {
        int maxCPSFCId = 0;
        Cursor cursor = null;
        String sqlQry = "SELECT MAX("+CP_SFC_ID+") As MaxCPSFCId FROM "+TABLE_CP_SFC+" ";
        cursor = database.rawQuery(sqlQry, null);

        if(cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            int maxCPSFCCode = cursor.getColumnIndex("MaxCPSFCId");
            do
            {
                maxCPSFCId = cursor.getInt(maxCPSFCCode);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return  maxCPSFCId;
    }


    /*---------------------Start-Updated CPId in CPSFC table From CP Header-------------*/

    private  List<CampaignPlanner> getCPIdAndCodeForUpdation()
    {
          // Reads every header's id, code and name in one pass, opening and closing its own
          // connection. It must therefore run before updateCPIdinCPSFCTable reopens the
          // connection, not inside it.
          List<CampaignPlanner> cofidenceList = new ArrayList<>();
        try
        {
            DBConnectionOpen();
            String sqlString = " SELECT "+CP_ID+", "+CP_CODE+", "+CP_NAME+" " +
                               " FROM "+TABLE_CP_HEADER+" ";
            Cursor cursor = database.rawQuery(sqlString,null);
            if(cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                int cpId = cursor.getColumnIndex(CP_ID);
                int cpCode = cursor.getColumnIndex(CP_CODE);
                int cpName = cursor.getColumnIndex(CP_NAME);

                do
                {
                    CampaignPlanner c = new CampaignPlanner();
                    c.setCP_Code(cursor.getString(cpCode));
                    c.setCP_Id(cursor.getInt(cpId));
                    c.setCP_Name(cursor.getString(cpName));
                    cofidenceList.add(c);
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        finally
        {
            DBConnectionClose();
        }
        return cofidenceList;
    }

    /**
     * Works in two phases: it reads all headers, which opens and closes a connection, then reopens
     * and runs one UPDATE per header. For example, a header with CP_Id 3 and code "A" sets CP_Id
     * to 3 on every route row whose CP_Code is "A". Routes whose code matches no header keep their
     * CP_Id. An empty header table changes nothing.
     */
    public void updateCPIdinCPSFCTable()
    {
        List<CampaignPlanner> cofidenceList = getCPIdAndCodeForUpdation();
        if(cofidenceList != null && cofidenceList.size() > 0)
        {
            try
            {
                DBConnectionOpen();
                for (CampaignPlanner campaignPlanner : cofidenceList)
                {
                    String cpCode = campaignPlanner.getCP_Code();
                    int cpId = campaignPlanner.getCP_Id();
                    String cpName = campaignPlanner.getCP_Name();

                    // The integer id is placed straight into the SQL text while the code is passed
                    // as a bound argument, so codes containing quotes still match correctly.
                    String sqlQry = " UPDATE "+TABLE_CP_SFC+" " +
                                    " SET "+CP_ID+" = "+cpId+" " +
                                    " WHERE "+CP_CODE+" = ?";
                    // If two headers share a code, each one's UPDATE runs in read order and the
                    // last one processed decides the stored CP_Id.
                    database.execSQL(sqlQry, new Object[]{String.valueOf(cpCode)});
                }
            }
            finally
            {
                DBConnectionClose();
            }
        }

    }
    /*----------------------------------End--------------------------------------------*/

    public void updateCPIdinCPDoctrosTable()
    {
        // A single correlated UPDATE sets each doctor row's CP_Id to the CP_Id of the header with
        // the same CP_Code. The IN filter leaves doctor rows whose code has no header untouched,
        // instead of setting them to NULL.
        try
        {
            DBConnectionOpen();
            String sqlString =" UPDATE "+TABLE_CP_DOCTORS+" " +
                              " SET "+CP_ID+" = (select "+TABLE_CP_HEADER+".CP_Id from "+TABLE_CP_HEADER+" where "+TABLE_CP_DOCTORS+".CP_Code = "+TABLE_CP_HEADER+".CP_Code) " +
                              " WHERE "+CP_CODE+" IN (select  "+TABLE_CP_HEADER+".CP_Code from "+TABLE_CP_HEADER+" where "+TABLE_CP_DOCTORS+".CP_Code = "+TABLE_CP_HEADER+".CP_Code); "
                              ;
            database.execSQL(sqlString);
        }
        finally
        {
            DBConnectionClose();
        }
    }

    /**
     * Stores only the plan code and doctor code per row, with ids numbered like the header insert.
     * Names, specialities and regions are joined in from mst_Customer when read. Errors propagate
     * to the caller after the connection is closed.
     */
    public void CPDoctorsBulkInsert(List<CPDoctors> cpDoctorsList,boolean append)
    {
        DBConnectionOpen();
        int maxCPDocId = 0;
        try
        {
            if(!append)
            {
                database.delete(TABLE_CP_DOCTORS,null,null);
            }
            else
            {
                maxCPDocId = getMaxCPDocId();
            }
            ContentValues contentValues = new ContentValues();
            for(CPDoctors cpDoctors : cpDoctorsList)
            {
                contentValues.clear();
                maxCPDocId = maxCPDocId + 1;
                contentValues.put(CP_CODE,cpDoctors.getCP_Code());
                contentValues.put(DOCTOR_CODE,cpDoctors.getDoctor_Code());
                contentValues.put(CP_DOCTOR_ID,maxCPDocId);
                database.insert(TABLE_CP_DOCTORS,null,contentValues);
            }
        }
        finally
        {
            DBConnectionClose();
        }
    }

    /**
     * Single-row MAX lookup on the doctor table using the caller's open connection; it returns 0
     * when the table is empty, so ids then start at 1.
     */
    private int getMaxCPDocId()
    {
        int maxCPDocId = 0;
        Cursor cursor = null;
        String sqlQry = "SELECT MAX("+CP_DOCTOR_ID+") As MaxCPDocId FROM "+TABLE_CP_DOCTORS+" ";
        cursor = database.rawQuery(sqlQry, null);

        if(cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            int maxCPDocCode = cursor.getColumnIndex("MaxCPDocId");
            do
            {
                maxCPDocId = cursor.getInt(maxCPDocCode);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return  maxCPDocId;
    }

    /**
     * The result is delivered to the header listener, with an empty list when the region has no
     * plans. Because the success callback runs inside the try, an exception thrown by the listener
     * itself also ends up in the failure callback.
     */
    public void GetCampaignList(String regionCode)
    {
        String sqlString = "SELECT "+CP_ID+", "+CP_CODE+", "+CP_NAME+", "+REGION_CODE+" " +
                           "FROM "+TABLE_CP_HEADER+" " +
                           "WHERE Region_Code =? "
                           ;

        try
        {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sqlString,new String[]{String.valueOf(regionCode)});
            List<CampaignPlanner> campaignPlannerList = getCampaignListFromCursor(cursor);
            cursor.close();
            getCampaignPlannerHeaderAPICB.GetCampaignPlannerHeaderSuccessCB(campaignPlannerList);
        }
        catch (Throwable e)
        {
            getCampaignPlannerHeaderAPICB.GetCampaingPlannerHeaderFailureCB(e.getMessage());
        }
        finally
        {
            DBConnectionClose();
        }
    }

    /**
     * The inner join with mst_Work_Category means a header whose Category_Code has no category row
     * is not returned at all, and the listener then gets an empty list.
     */
    public void GetCampaignHeaderDetailsBasedonCPId(int cpId)
    {
        // Category_Name is aliased to CATEGORY_NAME because getCampPlannerHeaderFromCursor looks
        // it up under that name.
        String sqlString = " SELECT Category_Name AS CATEGORY_NAME," +
                                      "mst_CP_Header.Category_Code, Work_Area,CP_Id,CP_Code,CP_Name FROM mst_CP_Header " +
                                      " INNER JOIN mst_Work_Category " +
                                      "ON mst_Work_Category.Category_Code = mst_CP_Header.Category_Code " +
                                      " WHERE CP_Id = "+cpId;
        Cursor cursor = null;
        try
        {
            DBConnectionOpen();
            cursor = database.rawQuery(sqlString,null);
            List<CampaignPlanner> campPlannerHeader = getCampPlannerHeaderFromCursor(cursor);
            cursor.close();
            getCampaignPlannerHeaderAPICB.GetCampaignPlannerHeaderSuccessCB(campPlannerHeader);
        }
        catch(Throwable e)
        {
            getCampaignPlannerHeaderAPICB.GetCampaingPlannerHeaderFailureCB(e.getMessage());
        }
        finally
        {
            DBConnectionClose();
        }

    }

    /**
     * Never reads the local table. With role 0, nothing happens and no callback fires. The region
     * code is passed as the service's user code argument.
     */
    public void GetCampaignPlannerHeader(String regionCode,String fromDate,String toDate)
    {
        if(USER_ROLE != 0)
        {
            GetCampaignPlannerHeaderFromAPI(regionCode,fromDate,toDate);
        }
    }

    /**
     * Routes whose SFC_Category_Code has no work category are dropped by the inner join. The left
     * join to mst_SFC keeps routes that have no matching fare entry, whose Region_Code then comes
     * back NULL and is filled in by getCPTravelledPlacesFromCursor. The route rows must already
     * carry CP_Id, which updateCPIdinCPSFCTable sets.
     */
    public void GetCampPlannerSFCBasedOnCPId(int cpId)
    {
        String sqlString = " SELECT mst_CP_SFC.From_Place, mst_CP_SFC.To_Place, mst_CP_SFC.Travel_Mode, mst_CP_SFC.SFC_Category_Code, " +
                            " mst_CP_SFC.Distance, mst_Work_Category.Category_Name " +
                            " , mst_CP_SFC.Distance_fare_Code, " +
                            " mst_CP_SFC.SFC_Version, mst_SFC.Region_Code FROM mst_CP_SFC INNER JOIN mst_Work_Category " +
                            " ON mst_Work_Category.Category_Code = mst_CP_SFC.SFC_Category_Code " +
                            " LEFT JOIN mst_SFC ON mst_SFC.Distance_Fare_Code = mst_CP_SFC.Distance_fare_Code " +
                            " AND mst_SFC.SFC_Version = mst_CP_SFC.SFC_Version " +
                            " WHERE CP_Id ="+cpId;

        Cursor cursor =  null;
        try
        {
            DBConnectionOpen();
            cursor = database.rawQuery(sqlString,null);
            List<DCRTravelledPlaces> cpTravelledPlaceList = getCPTravelledPlacesFromCursor(cursor);
            cursor.close();
            getCPTravelledPlacesCB.getCPTravelledPlacesSuccessCB(cpTravelledPlaceList);

        }
        catch(Throwable e)
        {
            getCPTravelledPlacesCB.getCPTravelledPlacesFailureCB(e.getMessage());
        }
        finally
        {
            // The extra isOpen check repeats the one inside DBConnectionClose; the connection is
            // closed whether the query succeeded or failed.
            if(database.isOpen())
            {
                DBConnectionClose();
            }
        }

    }

    /**
     * Despite its name, this filters doctor rows by plan code, not by CP_Id, so it works before
     * updateCPIdinCPDoctrosTable has run. Doctors missing from mst_Customer are dropped by the
     * inner join, and LOCAL_AREA is returned as an empty string instead of NULL.
     */
    public void GetCPDoctorsListBasedOnCPId(String cpCode)
    {
        String sqlString = " Select CP_Id,"+CP_CODE+","+DOCTOR_CODE+", "+CUSTOMER_NAME+", "+CUSTOMER_CODE+", "+MDL_NUMBER+", "+SPECIALITY_CODE+"," +
                " "+CATEGORY_CODE+", "+CATEGORY_NAME+", "+REGION_NAME+", "+REGION_CODE_MST_CUSTOMER+", "+SPECIALITY_NAME+"," +
                " IFNULL("+LOCAL_AREA+",'') AS "+LOCAL_AREA+" FROM "+TABLE_CP_DOCTORS+" " +
                " INNER JOIN mst_Customer " +
                " ON "+DOCTOR_CODE+" = "+CUSTOMER_CODE+" " +
                " WHERE "+CP_CODE+"=?";
        try
        {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sqlString,new String[]{String.valueOf(cpCode)});
            List<CPDoctors> cpDoctorsList = getCPDoctorsListFromCursor(cursor);
            cursor.close();
            getCPDoctorsCB.GetCPDoctorsSuccessCB(cpDoctorsList);
        }
        catch (Throwable e)
        {
            getCPDoctorsCB.GetCPDoctorsFailureCB(e.getMessage());
        }
        finally
        {
            DBConnectionClose();
        }

    }

    /**
     * Looks up every column index once, then maps each row to a CPDoctors, in query order. A null
     * or empty cursor gives an empty list rather than null.
     */
    private List<CPDoctors> getCPDoctorsListFromCursor(Cursor cursor)
    {
        List<CPDoctors> cpDoctorsList = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            int doctorCode = cursor.getColumnIndex(DOCTOR_CODE);
            int cpCode = cursor.getColumnIndex(CP_CODE);
            int cpId = cursor.getColumnIndex(CP_ID);
            int customeName = cursor.getColumnIndex(CUSTOMER_NAME);
            int customerCode = cursor.getColumnIndex(CUSTOMER_CODE);
            int mdlNumber = cursor.getColumnIndex(MDL_NUMBER);
            int specialityCode = cursor.getColumnIndex(SPECIALITY_CODE);
            int specialityName = cursor.getColumnIndex(SPECIALITY_NAME);
            int categoryCode = cursor.getColumnIndex(CATEGORY_CODE_FOR_TP_DOCTORS);
            int regionName = cursor.getColumnIndex(REGION_NAME);
            int localareaName = cursor.getColumnIndex(LOCAL_AREA);
            int categoryCName = cursor.getColumnIndex(CATEGORY_NAME);
            int regionCode = cursor.getColumnIndex(REGION_CODE_MST_CUSTOMER);
            do
            {
                CPDoctors c = new CPDoctors();
                c.setDoctorCode(cursor.getString(doctorCode));
                c.setCP_Code(cursor.getString(cpCode));
                c.setCP_Id(cursor.getInt(cpId));
                c.setCustomer_Name(cursor.getString(customeName));
                c.setCustomer_Code(cursor.getString(customerCode));
                c.setMDL_Number(cursor.getString(mdlNumber));
                c.setSpeciality_Code(cursor.getString(specialityCode));
                c.setSpeciality_Name(cursor.getString(specialityName));
                c.setCategory_Code(cursor.getString(categoryCode));
                c.setRegion_Name(cursor.getString(regionName));
                c.setLocalArea(cursor.getString(localareaName));
                c.setCategory_Name(cursor.getString(categoryCName));
                c.setRegion_Code(cursor.getString(regionCode));
                cpDoctorsList.add(c);
            }while(cursor.moveToNext());
        }
        return  cpDoctorsList;
    }

    /**
     * Returns one row per customer with hospital details from tbl_Customer_Personal_info, which is
     * left joined so doctors without personal info are kept. When the organisation privilege is
     * "YES", rows are ordered by hospital name. Otherwise orderByReportType is pasted into ORDER
     * BY as is, so it must be a valid column name or expression of this query.
     */
    public void GetCPDoctorsListGroupByHospitalName(String cpCode, String orderByReportType)
    {
        String sqlString = " Select CP_Id,"+CP_CODE+","+DOCTOR_CODE+", "+CUSTOMER_NAME+", mst_Customer."+CUSTOMER_CODE+", "+MDL_NUMBER+", "+SPECIALITY_CODE+"," +
                " "+CATEGORY_CODE+", "+CATEGORY_NAME+", "+REGION_NAME+", mst_Customer."+REGION_CODE_MST_CUSTOMER+", "+SPECIALITY_NAME+"," +
                 "CASE WHEN IFNULL(tbl_Customer_Personal_info."+HOSPITAL_NAME+",'') ='' THEN 'Others' ELSE tbl_Customer_Personal_info."+HOSPITAL_NAME+" END "+HOSPITAL_NAME+",tbl_Customer_Personal_info."+HOSPITAL_ACC_NO+" ," +
                " IFNULL(mst_Customer."+LOCAL_AREA+",'') AS "+LOCAL_AREA+" FROM "+TABLE_CP_DOCTORS+" " +
                " INNER JOIN mst_Customer " +
                " ON "+DOCTOR_CODE+" = mst_Customer."+CUSTOMER_CODE+" " +
                " LEFT JOIN tbl_Customer_Personal_info " +
                " ON "+DOCTOR_CODE+" = tbl_Customer_Personal_info."+CUSTOMER_CODE+" " +
                " WHERE "+CP_CODE+"=? " +
                "GROUP BY mst_Customer."+CUSTOMER_CODE+" " +
                "ORDER BY "+("YES".equalsIgnoreCase(new PrivilegeUtil(mContext).GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name())) ? HOSPITAL_NAME : orderByReportType)+" ASC";

        try
        {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sqlString,new String[]{String.valueOf(cpCode)});
            List<CPDoctors> cpDoctorsList = getCPDoctorsListGroupByHospitalNameFromCursor(cursor);
            cursor.close();
            getCPDoctorsCB.GetCPDoctorsSuccessCB(cpDoctorsList);
        }
        catch (Throwable e)
        {
            getCPDoctorsCB.GetCPDoctorsFailureCB(e.getMessage());
        }
        finally
        {
            DBConnectionClose();
        }
    }

    /**
     * Same mapping as getCPDoctorsListFromCursor plus the two hospital columns. The qualified
     * mst_Customer.CUSTOMER_CODE still comes back under the column name CUSTOMER_CODE.
     */
    private List<CPDoctors> getCPDoctorsListGroupByHospitalNameFromCursor(Cursor cursor)
    {
        List<CPDoctors> cpDoctorsList = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            int doctorCode = cursor.getColumnIndex(DOCTOR_CODE);
            int cpCode = cursor.getColumnIndex(CP_CODE);
            int cpId = cursor.getColumnIndex(CP_ID);
            int customeName = cursor.getColumnIndex(CUSTOMER_NAME);
            int customerCode = cursor.getColumnIndex(CUSTOMER_CODE);
            int mdlNumber = cursor.getColumnIndex(MDL_NUMBER);
            int specialityCode = cursor.getColumnIndex(SPECIALITY_CODE);
            int specialityName = cursor.getColumnIndex(SPECIALITY_NAME);
            int categoryCode = cursor.getColumnIndex(CATEGORY_CODE_FOR_TP_DOCTORS);
            int regionName = cursor.getColumnIndex(REGION_NAME);
            int localareaName = cursor.getColumnIndex(LOCAL_AREA);
            int categoryCName = cursor.getColumnIndex(CATEGORY_NAME);
            int regionCode = cursor.getColumnIndex(REGION_CODE_MST_CUSTOMER);
            int hpsnName = cursor.getColumnIndex(HOSPITAL_NAME);
            int accNumber = cursor.getColumnIndex(HOSPITAL_ACC_NO);
            do
            {
                CPDoctors c = new CPDoctors();
                c.setDoctorCode(cursor.getString(doctorCode));
                c.setCP_Code(cursor.getString(cpCode));
                c.setCP_Id(cursor.getInt(cpId));
                c.setCustomer_Name(cursor.getString(customeName));
                c.setCustomer_Code(cursor.getString(customerCode));
                c.setMDL_Number(cursor.getString(mdlNumber));
                c.setSpeciality_Code(cursor.getString(specialityCode));
                c.setSpeciality_Name(cursor.getString(specialityName));
                c.setCategory_Code(cursor.getString(categoryCode));
                c.setRegion_Name(cursor.getString(regionName));
                c.setLocalArea(cursor.getString(localareaName));
                c.setCategory_Name(cursor.getString(categoryCName));
                c.setRegion_Code(cursor.getString(regionCode));
                c.setHospital_Name(cursor.getString(hpsnName));
                c.setHospital_Account_Number(cursor.getString(accNumber));
                cpDoctorsList.add(c);
            }while(cursor.moveToNext());
        }
        return  cpDoctorsList;
    }


    /**
     * Counts the plan's doctors that have no visit recorded in the given DCR. The header join uses
     * CP_Id, so updateCPIdinCPDoctrosTable must have run. For example, if DCR 12 has plan code "A"
     * in tran_DCR_Master and "A" lists 5 doctors, 2 of whom have visit rows for DCR 12, the result
     * is 3. COUNT always yields one row, so 0 means none remain.
     */
    public int getCampaignPlannedDoctors(int dcrId,String cpCode)
    {
        int cpCount = 0;
        Cursor cursor = null;
        try
        {
            DBConnectionOpen();
            String sqlString =" SELECT COUNT(*) AS cpPlannedDoctorsCount FROM "+TABLE_CP_DOCTORS+" " +
                                    " INNER JOIN "+TABLE_CP_HEADER+" " +
                                    " ON "+TABLE_CP_HEADER+"."+CP_ID+" = "+TABLE_CP_DOCTORS+"."+CP_ID+" " +
                                    " LEFT JOIN tran_DCR_Doctor_visit " +
                                    " ON tran_DCR_Doctor_visit."+DOCTOR_CODE+" = "+TABLE_CP_DOCTORS+"."+DOCTOR_CODE+"  " +
                                    " AND tran_DCR_Doctor_visit.DCR_Id='"+dcrId+"' "+
                                    " INNER JOIN mst_Customer ON " +
                                    " mst_Customer."+CUSTOMER_CODE+" = "+TABLE_CP_DOCTORS+"."+DOCTOR_CODE+" "+
                                    " LEFT JOIN tran_DCR_Master ON tran_DCR_Master."+CP_CODE+" = "+TABLE_CP_HEADER+"."+CP_CODE+" "+
                                    " WHERE (tran_DCR_Master.DCR_Id = "+dcrId+" OR tran_DCR_Doctor_visit.DCR_Id="+dcrId+") "+
                                     " AND "+TABLE_CP_HEADER+"."+CP_CODE+"=? " +
                                     " AND tran_DCR_Doctor_visit."+DOCTOR_CODE+" IS NULL";

            cursor = database.rawQuery(sqlString,new String[]{String.valueOf(cpCode)});
            if(cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                int count = cursor.getColumnIndex("cpPlannedDoctorsCount");
                do
                {
                    cpCount = cursor.getInt(count);
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        finally
        {
            DBConnectionClose();
        }
        return  cpCount;
    }

    /**
     * Sends the request asynchronously and returns at once. Only a non-null body with status 1
     * counts as success, and its result list is passed straight to the listener. Any other body
     * gives an empty failure message, and a transport error passes its message on. Without a
     * network, the failure callback fires synchronously with "No network".
     */
    public void GetCampaignPlannerHeaderFromAPI(String userCode,String fromDate,String toDate)
    {
        if(NetworkUtils.isNetworkAvailable(mContext))
        {
            RetrofitAPIBuilder.getInstance().create(CampaignPlannerService.class).getCampaignPlannerHeader(userCode, fromDate, toDate).enqueue(new Callback<APIResponse<CampaignPlanner>>() {
                @Override
                public void onResponse(Response<APIResponse<CampaignPlanner>> response, Retrofit retrofit) {
                    APIResponse<com.belvotec.pevonia.models.CampaignPlanner> campaignPlannerAPIResponse = response.body();
                    if(campaignPlannerAPIResponse != null && campaignPlannerAPIResponse.getStatus() == 1)
                    {
                        List<com.belvotec.pevonia.models.CampaignPlanner> campaignPlannerList = campaignPlannerAPIResponse.getResult();
                        getCampaignPlannerHeaderAPICB.GetCampaignPlannerHeaderSuccessCB(campaignPlannerList);
                    }else
                    {
                        getCampaignPlannerHeaderAPICB.GetCampaingPlannerHeaderFailureCB("");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getCampaignPlannerHeaderAPICB.GetCampaingPlannerHeaderFailureCB(t.getMessage());
                }
            });
        }
        else
        {
            getCampaignPlannerHeaderAPICB.GetCampaingPlannerHeaderFailureCB("No network");
        }
    }

    /**
     * Same role gate as GetCampaignPlannerHeader: with role 0, nothing is fetched and no callback
     * fires.
     */
    public void GetCampaignPlannerSFC(String userCode,String fromDate,String toDate)
    {
        if(USER_ROLE != 0)
        {
            GetCampaignPlannerSFCFromAPI(userCode,fromDate,toDate);
        }
    }

    /**
     * Returns how many headers in the region already use this plan name: 0 means the name is free,
     * and 2 or more are possible when duplicates exist. A query that returns no row would give 1.
     * Errors propagate after the connection is closed.
     */
    public int isValidCP(String cpName,String regionCode)
    {
        /*  Return 1 means CP Name Already present in Planner*/
        int cpName_Count_in_planner = 0;
        Cursor cursor = null;
        try
        {
            String sqlString = "SELECT IFNULL(COUNT (*),0) AS CP_Count FROM "+TABLE_CP_HEADER+" WHERE "+CP_NAME+" =? AND "+REGION_CODE+" =?";
            DBConnectionOpen();
            cursor = database.rawQuery(sqlString,new String[]{String.valueOf(cpName), String.valueOf(regionCode)});

            if(cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                int counts =  cursor.getColumnIndex("CP_Count");
                do
                {
                    cpName_Count_in_planner = cursor.getInt(counts);

                }while (cursor.moveToNext());
            }
            else
            {
                cpName_Count_in_planner = 1;
            }
            cursor.close();
        }
        finally
        {
            DBConnectionClose();
        }
        return  cpName_Count_in_planner;
    }

    /**
     * Returns the Region_Code of the last matching header, or "" when none matches or the query
     * fails; failures are only logged.
     */
    public String getRegionCodeBasedOnCPCode(String cpCode)
    {
        String regioncode = "";
        Cursor cursor = null;
        try
        {
            DBConnectionOpen();
            String sqlString = "SELECT "+REGION_CODE+" FROM "+TABLE_CP_HEADER+" WHERE "+CP_CODE+"=?";
            cursor = database.rawQuery(sqlString,new String[]{String.valueOf(cpCode)});
            if(cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                int region = cursor.getColumnIndex(REGION_CODE);
                do
                {
                    regioncode = cursor.getString(region);
                }while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch (Throwable e)
        {
            Log.d("CampaignError","CP RegionCode"+e.getMessage());

        }
        finally
        {
            if(database.isOpen())
                DBConnectionClose();
        }

        return regioncode;
    }

    /**
     * Reads the plan name from tran_DCR_Master rows with this code, not from the header table. The
     * last matching DCR row wins, and the result is "" when none match or on error.
     */
    public String getCPNameBasedOnCPCode(String cpCode)
    {
        String planName = "";
        Cursor cursor = null;
        try
        {
            DBConnectionOpen();
            String sqlString = "SELECT * FROM tran_DCR_Master WHERE "+CP_CODE+"=?";
            cursor = database.rawQuery(sqlString,new String[]{String.valueOf(cpCode)});
            if(cursor.moveToFirst())
            {
                do
                {
                    planName = cursor.getString(cursor.getColumnIndex(CP_NAME));
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        catch (Throwable e)
        {
            Log.d("CampaignError","CP RegionCode"+e.getMessage());

        }
        finally
        {
            if(database.isOpen())
                DBConnectionClose();
        }

        return planName;
    }

    /**
     * Same request and response flow as GetCampaignPlannerHeaderFromAPI, reporting to the route
     * listener, with "No network" when offline.
     */
    public void GetCampaignPlannerSFCFromAPI(String userCode, String fromDate, String toDate)
    {
        if(NetworkUtils.isNetworkAvailable(mContext))
        {
            RetrofitAPIBuilder.getInstance().create(CampaignPlannerService.class).getCampaignPlannerSFC(userCode, fromDate, toDate).enqueue(new Callback<APIResponse<CPSFC>>() {
                @Override
                public void onResponse(Response<APIResponse<CPSFC>> response, Retrofit retrofit)
                {
                    APIResponse<CPSFC> placesAPIResponse = response.body();
                    if(placesAPIResponse != null && placesAPIResponse.getStatus() == 1)
                    {
                        List<CPSFC> cpsfcList = placesAPIResponse.getResult();
                        getCampaignPlannerSFCAPICB.GetCampaignPlannerSFCSuccessCB(cpsfcList);
                    }
                    else
                    {
                        getCampaignPlannerSFCAPICB.GetCampaingPlannerSFCFailureCB("");
                    }
                }

                @Override
                public void onFailure(Throwable t)
                {
                    getCampaignPlannerSFCAPICB.GetCampaingPlannerSFCFailureCB(t.getMessage());
                }
            });
        }
        else
        {
            getCampaignPlannerSFCAPICB.GetCampaingPlannerSFCFailureCB("No network");
        }
    }

    /**
     * With role 0, no fetch is made and the doctor listener is never called.
     */
    public void GetCampaignPlannerDoctors(String userCode, String fromDate, String toDate)
    {
        if(USER_ROLE != 0)
        {
            GetCampaignPlannerDoctorsFromAPI(userCode,fromDate,toDate);
        }
    }

    /**
     * Same request and response flow as the other fetches, but the offline message here is "No
     * Network" with a capital N, which matters to any listener that compares the text.
     */
    public void GetCampaignPlannerDoctorsFromAPI(String userCode,String fromDate,String toDate)
    {
        if(NetworkUtils.isNetworkAvailable(mContext))
        {
            RetrofitAPIBuilder.getInstance().create(CampaignPlannerService.class).getCampaignPlannerDoctors(userCode, fromDate, toDate).enqueue(new Callback<APIResponse<CPDoctors>>() {
                @Override
                public void onResponse(Response<APIResponse<CPDoctors>> response, Retrofit retrofit)
                {
                    APIResponse<CPDoctors> campaignPlannerDoctors = response.body();
                    if(campaignPlannerDoctors != null && campaignPlannerDoctors.getStatus() == 1)
                    {
                        List<CPDoctors> campaignPlannerDoctorsList = campaignPlannerDoctors.getResult();
                        getCampaignPlannerDoctorsAPICB.GetCampaignPlannerDoctorsSuccessCB(campaignPlannerDoctorsList);
                    }
                    else
                    {
                        getCampaignPlannerDoctorsAPICB.GetCampaingPlannerDoctorsFailureCB("");
                    }
                }

                @Override
                public void onFailure(Throwable t)
                {
                    getCampaignPlannerDoctorsAPICB.GetCampaingPlannerDoctorsFailureCB(t.getMessage());
                }
            });
        }
        else
        {
            getCampaignPlannerDoctorsAPICB.GetCampaingPlannerDoctorsFailureCB("No Network");
        }
    }

    private Retrofit retrofit_2;
    private void initializeRetrofitBuilder(String baseUrl) {
        retrofit_2 = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

    }


    /**
     * Maps route rows for display. Distance is read as a float and SFC_Version as an int.
     */
    private List<DCRTravelledPlaces> getCPTravelledPlacesFromCursor(Cursor cursor)
    {
        List<DCRTravelledPlaces> travalledPlaces = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            int frPlace = cursor.getColumnIndex(FROM_PLACE);
            int toPlace = cursor.getColumnIndex(TO_PLACE);
            int travleMode = cursor.getColumnIndex(TRAVEL_MODE);
            int distance = cursor.getColumnIndex(DISTANCE);
            int disFareCode = cursor.getColumnIndex(DISTANCE_FARE_CODE);
            int sfcVersion = cursor.getColumnIndex(SFC_VERSION);
            int sfcCategoryName = cursor.getColumnIndex(SFC_CATEGORY_NAME);
            int sfcCategoryCode = cursor.getColumnIndex(SFC_CATEGORY_CODE);
            int regionCode = cursor.getColumnIndex(REGION_CODE);
            do
            {
                DCRTravelledPlaces d = new DCRTravelledPlaces();
                d.setFrom_Place(cursor.getString(frPlace));
                d.setTo_Place(cursor.getString(toPlace));
                d.setTravel_Mode(cursor.getString(travleMode));
                d.setDistance(cursor.getFloat(distance));
                d.setDistance_Fare_Code(cursor.getString(disFareCode));
                d.setSFC_Version(cursor.getInt(sfcVersion));
                d.setSFC_Category_Name(cursor.getString(sfcCategoryName));
                d.setSFC_Category_Code(cursor.getString(sfcCategoryCode));
                // A route with no mst_SFC match or an empty region falls back to the region code
                // stored in preferences. For example, a NULL Region_Code becomes the current
                // user's preferred region.
                String temp_Region_Code = cursor.getString(regionCode);
                if (temp_Region_Code == null || temp_Region_Code.equalsIgnoreCase("")) {
                    d.setSFC_Region_Code(PreferenceUtils.getRegionCode(mContext));
                } else
                {
                    d.setSFC_Region_Code(cursor.getString(regionCode));
                }
                travalledPlaces.add(d);
            }while(cursor.moveToNext());
        }
        return  travalledPlaces;
    }

    /**
     * Maps raw route table columns into CPSFC, reading SFC_Version as a string and taking
     * Route_Way, which the travelled-places reader does not.
     */
    private List<CPSFC> GetCPSFCFromCursor(Cursor cursor)
    {
        List<CPSFC> cpsfcs = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            int frPlace = cursor.getColumnIndex(FROM_PLACE);
            int toPlace = cursor.getColumnIndex(TO_PLACE);
            int travleMode = cursor.getColumnIndex(TRAVEL_MODE);
            int distance = cursor.getColumnIndex(DISTANCE);
            int sfcCategory = cursor.getColumnIndex(SFC_CATEGORY_CODE);
            int sfcVersion = cursor.getColumnIndex(SFC_VERSION);
            int routeway = cursor.getColumnIndex(ROUTE_WAY);
            int disFareCode = cursor.getColumnIndex(DISTANCE_FARE_CODE);
            do
            {
                CPSFC c = new CPSFC();
                c.setFrom_Place(cursor.getString(frPlace));
                c.setToPlace(cursor.getString(toPlace));
                c.setTravelMode(cursor.getString(travleMode));
                c.setDistance(cursor.getFloat(distance));
                c.setDistance_Fare_Code(cursor.getString(disFareCode));
                c.setSFC_Version(cursor.getString(sfcVersion));
                c.setRoute_Way(cursor.getString(routeway));
                c.setSFC_Category_Code(cursor.getString(sfcCategory));

                cpsfcs.add(c);
            }while(cursor.moveToNext());
        }
        return  cpsfcs;
    }

    /**
     * Maps id, code, name and region for the plan list; rows keep the query's order, and an empty
     * cursor gives an empty list.
     */
    private List<CampaignPlanner> getCampaignListFromCursor(Cursor cursor)
    {
       List<CampaignPlanner> cpList = new ArrayList<>();
       if(cursor != null && cursor.getCount() > 0)
       {
           cursor.moveToFirst();
           int cpId = cursor.getColumnIndex(CP_ID);
           int cpCode = cursor.getColumnIndex(CP_CODE);
           int cpName = cursor.getColumnIndex(CP_NAME);
           int regionCode = cursor.getColumnIndex(REGION_CODE);
           do
           {
               CampaignPlanner c = new CampaignPlanner();
               c.setCP_Id(cursor.getInt(cpId));
               c.setCP_Code(cursor.getString(cpCode));
               c.setCP_Name(cursor.getString(cpName));
               c.setRegion_Code(cursor.getString(regionCode));
               cpList.add(c);
           }while(cursor.moveToNext());
       }
       return cpList;
    }

    /**
     * Reads the category name under the CATEGORY_NAME alias set in
     * GetCampaignHeaderDetailsBasedonCPId; the work area goes into setWorkPlace.
     */
    private List<CampaignPlanner> getCampPlannerHeaderFromCursor(Cursor cursor)
    {
        List<CampaignPlanner> cpList = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            int cpName = cursor.getColumnIndex(CP_NAME);
            int cpCode = cursor.getColumnIndex(CP_CODE);
            int cpId = cursor.getColumnIndex(CP_ID);
            int categoryName = cursor.getColumnIndex("CATEGORY_NAME");
            int categorycode = cursor.getColumnIndex(CATEGORY_CODE);
            int workPlace = cursor.getColumnIndex(WORK_Area);
            do
            {
                CampaignPlanner c = new CampaignPlanner();
                c.setCP_Name(cursor.getString(cpName));
                c.setCP_Code(cursor.getString(cpCode));
                c.setCP_Id(cursor.getInt(cpId));
                c.setCategory_Name(cursor.getString(categoryName));
                c.setCategoryCode(cursor.getString(categorycode));
                c.setWorkPlace(cursor.getString(workPlace));
                cpList.add(c);
            }while(cursor.moveToNext());
        }
        return cpList;
    }

    /**
     * Synchronous twin of GetCampaignList that returns the list instead of calling a listener. Any
     * failure leaves the initial empty list.
     */
    public List<CampaignPlanner> GetCampaignListForMineCheck(String regionCode)
    {
        String sqlString = "SELECT "+CP_ID+", "+CP_CODE+", "+CP_NAME+", "+REGION_CODE+" " +
                           "FROM "+TABLE_CP_HEADER+" " +
                           "WHERE Region_Code =? "
                ;
        List<CampaignPlanner> campaignPlannerList = new ArrayList<>();
        try
        {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sqlString,new String[]{String.valueOf(regionCode)});
            campaignPlannerList = getCampaignListFromCursor(cursor);
            cursor.close();

        }
        catch (Throwable e)
        {

        }
        finally
        {
            DBConnectionClose();
        }
        return  campaignPlannerList;
    }

    /**
     * True when at least one header in the region has exactly this code and name; a missing row or
     * any error gives false.
     */
    public boolean checkOwnCPOrNot(String cpName,String cpCode,String regionCode)
    {
        String sqlString = "SELECT "+CP_ID+" FROM "+TABLE_CP_HEADER+" WHERE Region_Code =? And CP_Code =? And CP_Name=?";
        boolean cpPlannerHeaders = false;
        Cursor cursor = null;
        try
        {
            DBConnectionOpen();
            cursor = database.rawQuery(sqlString, new String[]{String.valueOf(regionCode), String.valueOf(cpCode), String.valueOf(cpName)});
            if (cursor != null && cursor.getCount() > 0)
            {
                cpPlannerHeaders = true;
            }
            cursor.close();
        }
        catch(Throwable e)
        {

        }
        finally
        {
            DBConnectionClose();
        }
        return  cpPlannerHeaders;
    }

    /**
     * Serves both the local header lookups and the remote header fetches, so one listener receives
     * both kinds of result.
     */
    public interface GetCampaignPlannerHeaderAPICB
    {
        void GetCampaignPlannerHeaderSuccessCB(List<CampaignPlanner> campaignPlannerList);
        void GetCampaingPlannerHeaderFailureCB(String message);
    }

    public void SetGetCampaignPlannerHeaderAPICB(GetCampaignPlannerHeaderAPICB getCampaignPlannerHeaderAPICB)
    {
        this.getCampaignPlannerHeaderAPICB = getCampaignPlannerHeaderAPICB;
    }

    public interface GetCampaignPlannerSFCAPICB
    {
        void GetCampaignPlannerSFCSuccessCB(List<CPSFC> cpsfcList);
        void GetCampaingPlannerSFCFailureCB(String message);
    }

    public void SetGetCampaignPlannerSFCAPICB(GetCampaignPlannerSFCAPICB getCampaignPlannerSFCAPICB)
    {
        this.getCampaignPlannerSFCAPICB = getCampaignPlannerSFCAPICB;
    }

    public interface GetCampaignPlannerDoctorsAPICB
    {
        void GetCampaignPlannerDoctorsSuccessCB(List<CPDoctors> cpDoctorsList);
        void GetCampaingPlannerDoctorsFailureCB(String message);
    }

    public void SetGetCampaignPlannerDoctorsAPICB(GetCampaignPlannerDoctorsAPICB getCampaignPlannerDoctorsAPICB)
    {
        this.getCampaignPlannerDoctorsAPICB = getCampaignPlannerDoctorsAPICB;
    }

    /**
     * Only GetCampPlannerSFCBasedOnCPId reports through this listener.
     */
    public interface GetCPTravelledPlacesCB
    {
        void getCPTravelledPlacesSuccessCB(List<DCRTravelledPlaces> travalledPlaces);
        void getCPTravelledPlacesFailureCB(String message);
    }

    public void SetGetCPTravelledPlacesCB(GetCPTravelledPlacesCB getCPTravelledPlacesCB)
    {
        this.getCPTravelledPlacesCB = getCPTravelledPlacesCB;
    }
    /**
     * Shared by both doctor lookups; the list from the hospital-grouped query also carries the
     * hospital fields.
     */
    public interface GetCPDoctorsCB
    {
        void GetCPDoctorsSuccessCB(List<CPDoctors> cpDoctorsList);
        void GetCPDoctorsFailureCB(String message);
    }

    public void SetGetCPDoctorsCB(GetCPDoctorsCB getCPDoctorsCB)
    {
        this.getCPDoctorsCB = getCPDoctorsCB;
    }


    /**
     * Same flow as GetCampaignPlannerHeaderFromAPI, but it also sends the accompanist list. When
     * offline, no callback fires at all, so a caller waiting for a reply gets none.
     */
    public void GetCampaignPlannerHeaderFromAPI_V61(String userCode,String fromDate,String toDate, LstAccompanist arrAc)
    {
        if(NetworkUtils.isNetworkAvailable(mContext))
        {
            RetrofitAPIBuilder.getInstance().create(CampaignPlannerService.class).getCampaignPlannerHeader_V61(userCode, fromDate, toDate,arrAc).enqueue(new Callback<APIResponse<CampaignPlanner>>() {
                @Override
                public void onResponse(Response<APIResponse<CampaignPlanner>> response, Retrofit retrofit) {
                    APIResponse<com.belvotec.pevonia.models.CampaignPlanner> campaignPlannerAPIResponse = response.body();
                    if(campaignPlannerAPIResponse != null && campaignPlannerAPIResponse.getStatus() == 1)
                    {
                        List<com.belvotec.pevonia.models.CampaignPlanner> campaignPlannerList = campaignPlannerAPIResponse.getResult();
                        getCampaignPlannerHeaderAPICB.GetCampaignPlannerHeaderSuccessCB(campaignPlannerList);
                    }else
                    {
                        getCampaignPlannerHeaderAPICB.GetCampaingPlannerHeaderFailureCB("");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getCampaignPlannerHeaderAPICB.GetCampaingPlannerHeaderFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Route fetch with the accompanist list; like the other variant taking it, it is silent when
     * no network is available.
     */
    public void GetCampaignPlannerSFCFromAPI_V61(String userCode, String fromDate, String toDate, LstAccompanist arrAc)
    {
        if(NetworkUtils.isNetworkAvailable(mContext))
        {
            RetrofitAPIBuilder.getInstance().create(CampaignPlannerService.class).getCampaignPlannerSFC_V61(userCode, fromDate, toDate,arrAc).enqueue(new Callback<APIResponse<CPSFC>>() {
                @Override
                public void onResponse(Response<APIResponse<CPSFC>> response, Retrofit retrofit)
                {
                    APIResponse<CPSFC> placesAPIResponse = response.body();
                    if(placesAPIResponse != null && placesAPIResponse.getStatus() == 1)
                    {
                        List<CPSFC> cpsfcList = placesAPIResponse.getResult();
                        getCampaignPlannerSFCAPICB.GetCampaignPlannerSFCSuccessCB(cpsfcList);
                    }
                    else
                    {
                        getCampaignPlannerSFCAPICB.GetCampaingPlannerSFCFailureCB("");
                    }
                }
                @Override
                public void onFailure(Throwable t)
                {
                    getCampaignPlannerSFCAPICB.GetCampaingPlannerSFCFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Doctor fetch with the accompanist list; no callback fires when offline.
     */
    public void GetCampaignPlannerDoctorsFromAPI_V61(String userCode,String fromDate,String toDate,LstAccompanist arrAc)
    {
        if(NetworkUtils.isNetworkAvailable(mContext))
        {
            RetrofitAPIBuilder.getInstance().create(CampaignPlannerService.class).getCampaignPlannerDoctors_V61(userCode, fromDate, toDate,arrAc).enqueue(new Callback<APIResponse<CPDoctors>>() {
                @Override
                public void onResponse(Response<APIResponse<CPDoctors>> response, Retrofit retrofit)
                {
                    APIResponse<CPDoctors> campaignPlannerDoctors = response.body();
                    if(campaignPlannerDoctors != null && campaignPlannerDoctors.getStatus() == 1)
                    {
                        List<CPDoctors> campaignPlannerDoctorsList = campaignPlannerDoctors.getResult();
                        getCampaignPlannerDoctorsAPICB.GetCampaignPlannerDoctorsSuccessCB(campaignPlannerDoctorsList);
                    }
                    else
                    {
                        getCampaignPlannerDoctorsAPICB.GetCampaingPlannerDoctorsFailureCB("");
                    }
                }

                @Override
                public void onFailure(Throwable t)
                {
                    getCampaignPlannerDoctorsAPICB.GetCampaingPlannerDoctorsFailureCB(t.getMessage());
                }
            });
        }
    }



    /**
     * Finds the region's plans through the header table, so it must run before DeleteCPHeader.
     * Doctor rows whose CP_Id was never filled in are not matched.
     */
    public void DeleteCPDoctors(String regionCode)
    {
        StringBuilder sqlString = new StringBuilder();
        sqlString.append(" DELETE FROM "+TABLE_CP_DOCTORS+" WHERE "+CP_ID+" IN" +
                "(SELECT "+CP_ID+" FROM "+TABLE_CP_HEADER+" WHERE "+REGION_CODE+" =? )");
        try
        {
            DBConnectionOpen();
            database.execSQL(sqlString.toString(), new Object[]{String.valueOf(regionCode)});
        }
        finally
        {
            DBConnectionClose();
        }
    }

    /**
     * Like DeleteCPDoctors, this depends on the region's headers still existing and on the route
     * rows already carrying CP_Id.
     */
    public void DeleteCPSFC(String regionCode)
    {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" DELETE FROM "+TABLE_CP_SFC+" WHERE "+CP_ID+" IN" +
                "(SELECT "+CP_ID+" FROM "+TABLE_CP_HEADER+" WHERE "+REGION_CODE+" =? )");

        try
        {
            DBConnectionOpen();
            database.execSQL(stringBuilder.toString(), new Object[]{String.valueOf(regionCode)});
        }
        finally
        {
            DBConnectionClose();
        }
    }

    /**
     * Should run after DeleteCPDoctors and DeleteCPSFC, since both find their rows through the
     * headers this removes.
     */
    public void DeleteCPHeader(String regionCode)
    {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" DELETE FROM "+TABLE_CP_HEADER+" WHERE "+REGION_CODE+" = ? ");
        try
        {
            DBConnectionOpen();
            database.execSQL(stringBuilder.toString(), new Object[]{String.valueOf(regionCode)});
        }
        finally
        {
            DBConnectionClose();
        }
    }

    /**
     * CP_Doctor_Id is an INTEGER PRIMARY KEY, so it serves as the rowid. The bulk insert supplies
     * it explicitly, and a repeated id makes that insert fail.
     */
    public static String CREATE_CPDOCTROS()
    {
        return  " CREATE TABLE IF NOT EXISTS "+TABLE_CP_DOCTORS+
                "("+CP_DOCTOR_ID+" INTEGER PRIMARY KEY," +
                ""+DOCTOR_CODE+" TEXT," +
                ""+CP_CODE+" TEXT," +
                ""+CP_ID+" INT);"
                ;
    }
    /**
     * CP_SFC_Id is the explicit INTEGER PRIMARY KEY, and CP_Id is left empty on insert until
     * updateCPIdinCPSFCTable sets it.
     */
    public static String CREATE_CPSFC()
    {
        return " CREATE TABLE IF NOT EXISTS "+TABLE_CP_SFC+
                "("+CP_SFC_ID+" INTEGER PRIMARY KEY,"+CP_CODE+" TEXT, "+CP_ID+" INTEGER,"+FROM_PLACE+" TEXT,"+TO_PLACE+" TEXT," +
                ""+TRAVEL_MODE+" TEXT,"+DISTANCE+" REAL,"+FARE_AMOUNT+" REAL, "+SFC_CATEGORY_CODE+" TEXT, "+DISTANCE_FARE_CODE+" TEXT, "+SFC_VERSION+" INT, "+ROUTE_WAY+" TEXT);";
    }
    /**
     * CP_Id is the INTEGER PRIMARY KEY that the route and doctor tables copy through their CP_Id
     * columns; IF NOT EXISTS makes repeated calls harmless.
     */
    public static String Create()
    {
        return  "CREATE TABLE IF NOT EXISTS "+TABLE_CP_HEADER+"("+CP_ID+" INTEGER PRIMARY KEY,"+CP_NAME+" TEXT," +
                ""+CP_CODE+" TEXT,"+CATEGORY_CODE+" TEXT,"+WORK_Area+" TEXT);";
    }

}
