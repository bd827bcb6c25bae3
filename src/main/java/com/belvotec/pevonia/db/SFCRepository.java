/*
 * Keeps a local SQLite table of route fare records (places, travel mode, category, region,
 * distance, fare, version and validity dates) and answers lookups against it, and also fetches
 * such records from a web service. Each database method opens the shared database field on entry
 * and closes it in a finally block, so calls don't nest. Simple checks return a value directly.
 * The place searches and both web fetches instead report through the GetSFCDataAPICB or
 * GetUniquePlacesCB listeners, which must be registered first because the code uses them without
 * null checks. SFCBulkInsert writes records, either replacing the table or appending with ids that
 * carry on from the current maximum.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.service.SFCService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.LstAccompanist;
import com.belvotec.pevonia.models.SFC;
import com.belvotec.pevonia.models.UniqueSFCPlaces;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Table name and column names are public constants, and the queries below embed them or their
 * literal spellings; a rename must change both.
 */
public class SFCRepository {

    public static final String TABLE_SFC = "mst_SFC";
    public static final String SFC_ID = "SFC_Id";
    public static final String DISTANCE_FARE_CODE = "Distance_Fare_Code";
    public static final String SFC_VERSION = "SFC_Version";
    public static final String FROM_PLACE = "From_Place";
    public static final String TO_PLACE = "To_Place";
    public static final String CATEGORY_NAME = "Category_Name";
    public static final String DISTANCE = "Distance";
    public static final String FARE_AMOUNT = "Fare_Amount";
    public static final String DATE_FROM = "Date_from";
    public static final String DATE_TO = "Date_to";
    public static final String TRAVEL_MODE = "Travel_Mode";
    public static final String SFC_VISIT_COUNT = "SFC_Visit_count";
    public static final String REGION_CODE = "Region_Code";
    public static final String PLACE = "Place";

    /**
     * Helper from which every method takes a writable database; it also builds the Region_Code IN
     * list text.
     */
    private DatabaseHandler dbHandler = null;


    /**
     * Shared handle, set by DBConnectionOpen and closed by DBConnectionClose; it is valid only
     * between those two calls inside one method.
     */
    private SQLiteDatabase database = null;
    private GetSFCDataAPICB getSFCDataAPICB;
    private GetUniquePlacesCB getUniquePlacesCB;
    private Context mContext;
    /**
     * Role read from preferences once, in the constructor.
     */
    private int USER_ROLE = 0;
    private Retrofit retrofit_2;


    /**
     * Only prepares the helper and context; no database is opened until a method needs it.
     */
    public SFCRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
        this.mContext = context;
    }
    private void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Closes only when open, so a second close after an earlier one is a no-op.
     */
    private void DBConnectionClose() {
        if (database.isOpen()) {
            database.close();
        }
    }

    // Escapes single quotes so the value can be placed inside a quoted SQL literal.
    private static String escapeSql(String value) {
        // String.valueOf turns a null argument into the text null, so a null place matches rows
        // that store that word rather than raising an error; "St. John's" becomes "St. John''s".
        return String.valueOf(value).replace("'", "''");
    }


    /**
     * Returns the CREATE TABLE statement for the helper to run. Because SFC_Id is INTEGER PRIMARY
     * KEY, it is the row key, and SFCBulkInsert assigns it explicitly.
     */
    public static String Create() {
        String Sync_Table = " CREATE TABLE IF NOT EXISTS " + TABLE_SFC + "("

                + SFC_ID + " INTEGER PRIMARY KEY,"
                + DISTANCE_FARE_CODE + " TEXT,"
                + REGION_CODE + " TEXT,"
                + SFC_VERSION + " INTEGER,"
                + FROM_PLACE + " TEXT,"
                + TO_PLACE + " TEXT,"
                + CATEGORY_NAME + " TEXT,"
                + DISTANCE + " FLOAT ,"
                + FARE_AMOUNT + " FLOAT, "
                + DATE_FROM + " DATE,"
                + DATE_TO + " DATE,"
                + TRAVEL_MODE + " TEXT,"
                + SFC_VISIT_COUNT + " INTEGER)";

        return Sync_Table;
    }

    /**
     * With isAppend false the table is emptied and ids restart at 1. With isAppend true they
     * continue after the current maximum: if the max is 7, three records get 8, 9 and 10. An empty
     * list still clears the table when isAppend is false.
     */
    public void SFCBulkInsert(List<SFC> sfcList, boolean isAppend) {
        DBConnectionOpen();
        try {
            int sfcId = 0;
            if (!isAppend)
                database.delete(TABLE_SFC, null, null);
            else {
                // Must run after DBConnectionOpen, because getMaxSFCId reads the already open
                // database field.
                sfcId = getMaxSFCId();
            }
            // One ContentValues is reused for every row; each iteration puts all thirteen columns,
            // so no value leaks from the previous record.
            ContentValues contentValues = new ContentValues();
            for (SFC sfc : sfcList) {

                sfcId = sfcId + 1;
                contentValues.put(DISTANCE_FARE_CODE, sfc.getDistance_Fare_Code());
                contentValues.put(SFC_ID, sfcId);
                contentValues.put(SFC_VERSION, sfc.getSFC_Version());
                contentValues.put(FROM_PLACE, sfc.getFrom_Place());
                contentValues.put(TO_PLACE, sfc.getTo_Place());
                contentValues.put(FARE_AMOUNT, sfc.getFare_Amount());
                contentValues.put(TRAVEL_MODE, sfc.getTravel_Mode());
                contentValues.put(CATEGORY_NAME, sfc.getCategory_Name());
                contentValues.put(DISTANCE, sfc.getDistance());
                contentValues.put(DATE_FROM, sfc.getDate_From());
                contentValues.put(DATE_TO, sfc.getDate_To());
                contentValues.put(SFC_VISIT_COUNT, sfc.getSFC_Visit_Count());
                contentValues.put(REGION_CODE, sfc.getRegion_Code());

                // Each row is a separate insert with no surrounding transaction; a failed insert
                // returns -1 and the loop moves on.
                database.insert(TABLE_SFC, null, contentValues);
            }

        } finally {
            DBConnectionClose();
        }
    }

    /**
     * On an empty table MAX returns one row holding NULL, and getInt reads that as 0, so the first
     * generated id is 1.
     */
    private int getMaxSFCId() {
        String MAX_SFC_QUERY = "SELECT MAX(" + SFC_ID + ") As MaxSFCId FROM " + TABLE_SFC + " ";
        int maxId = 0;
        Cursor sfcCursor = database.rawQuery(MAX_SFC_QUERY, null);
        if (sfcCursor != null && sfcCursor.getCount() > 0) {
            sfcCursor.moveToFirst();
            maxId = sfcCursor.getInt(sfcCursor.getColumnIndex("MaxSFCId"));

        }
        if (sfcCursor != null)
            sfcCursor.close();
        return maxId;
    }

    /**
     * Removes every row, like DeleteSFC, using its own open and close cycle.
     */
    private void DeleteTravelPlaces() {
        try {
            DBConnectionOpen();
            String deleteQuery = "DELETE FROM " + TABLE_SFC;
            database.execSQL(deleteQuery);
        } finally {
            DBConnectionClose();
        }


    }

    /**
     * Finds a record for one fare code that is valid on currentDate. With isVersionCheckNeeded
     * true it matches versions strictly greater than version (passing 2 finds 3 or 4); otherwise
     * it needs an exact match. Only the first row is returned, null when none match. With no ORDER
     * BY, the order among several newer versions follows SQLite.
     */
    public SFC CheckSFCForNextVersionNumber(String distanceFareCode, int version, String currentDate,
                                            boolean isVersionCheckNeeded) {
        String query;
        if (isVersionCheckNeeded) {
            // DATE() normalises both the stored and the passed dates before comparison, so the
            // row's Date_From..Date_To range must include currentDate, inclusive at both ends.
            query = "SELECT  From_Place,To_Place ,Distance,Distance_Fare_Code,Travel_Mode AS Travel_Mode,Category_Name,Region_Code,SFC_Version " +
                    " FROM mst_SFC WHERE  Distance_Fare_Code= '" + escapeSql(distanceFareCode) + "' AND SFC_Version > " + version +
                    " AND DATE(Date_From)<= DATE('" + escapeSql(currentDate) + "' )AND DATE(Date_To)>= DATE('" + escapeSql(currentDate) + "')";
        } else {
            query = "SELECT  From_Place,To_Place ,Distance,Distance_Fare_Code,Travel_Mode AS Travel_Mode,Category_Name,Region_Code, SFC_Version " +
                    " FROM mst_SFC WHERE  Distance_Fare_Code= '" + escapeSql(distanceFareCode) + "' AND SFC_Version = " + version +
                    " AND DATE(Date_From)<= DATE('" + escapeSql(currentDate) + "' )AND DATE(Date_To)>= DATE('" + escapeSql(currentDate) + "')";
        }
        try {
            DBConnectionOpen();
            Cursor mCursor = database.rawQuery(query, null);
            List<SFC> mSFCList = GetSFCFromCursor(mCursor);
            mCursor.close();
            if (mSFCList != null && mSFCList.size() > 0)
                return mSFCList.get(0);
            else
                return null;
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Looks up by fare code and exact version only, with no date filter, and returns the first
     * match or null.
     */
    public SFC getSFCDetailsForGivenDFCCode(String distanceFareCode, int version, String toDate) {
        String query = "SELECT From_Place, To_Place, Travel_Mode, Distance_Fare_Code, Region_Code," +
                " Distance,  SFC_Version, Category_Name FROM mst_SFC WHERE Distance_Fare_Code = '" + escapeSql(distanceFareCode) + "' AND SFC_Version=" + version;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, null);
            List<SFC> sfcList = GetSFCFromCursor(cursor);
            cursor.close();
            if (sfcList != null && sfcList.size() > 0)
                return sfcList.get(0);
            else
                return null;
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Searches both directions of the route, so a row stored B to A also matches a request from A
     * to B. Results go to GetSFCDataSuccessCB on success. Any exception, including one thrown
     * inside the success callback, is reported through GetSFCDataFailureCB.
     */
    public void getSFCDetailsBasedOnPlaces(String fromPlace, String toPlace, String toDate, String toCategory, String toRegion, List<String> places) {
        String query;
        // A null or blank category selects the simpler query, filtered only by the region list.
        if (toCategory == null || toCategory.trim().length() <= 0) {
            // The IN list is whatever text dbHandler.makePlaceholders builds from places. rawQuery
            // receives no selection arguments, so that text must already be complete SQL values.
            query = "SELECT Travel_Mode, Distance_Fare_Code, Distance, SFC_Version, Category_Name, From_Place, To_Place, Region_Code" +
                    " FROM mst_SFC WHERE ((From_Place='" + escapeSql(fromPlace) + "' AND To_Place ='" + escapeSql(toPlace) + "') OR" +
                    " (From_Place='" + escapeSql(toPlace) + "' AND To_Place ='" + escapeSql(fromPlace) + "')) AND DATE(Date_From)<= DATE('" + escapeSql(toDate)
                    + "' )AND DATE(Date_To)>= DATE('" + escapeSql(toDate) + "') AND Region_Code IN (" +
                    dbHandler.makePlaceholders(places, true) + ")";
        } else {
            // With a category, two result sets are merged: rows in any listed region with that
            // category, and rows in toRegion with that category. UNION drops rows that appear in
            // both. For example, a toRegion row that is also in places is returned once.
            query = "SELECT Travel_Mode, Distance_Fare_Code, Distance, SFC_Version, Category_Name, From_Place, To_Place, Region_Code" +
                    " FROM mst_SFC WHERE ((From_Place='" + escapeSql(fromPlace) + "' AND To_Place ='" + escapeSql(toPlace) + "') OR" +
                    " (From_Place='" + escapeSql(toPlace) + "' AND To_Place ='" + escapeSql(fromPlace) + "')) AND DATE(Date_From)<= DATE('" + escapeSql(toDate)
                    + "' )AND DATE(Date_To)>= DATE('" + escapeSql(toDate) + "')  AND Region_Code IN (" +
                    dbHandler.makePlaceholders(places, true) + ") AND Category_Name = '" + escapeSql(toCategory) + "'" +
                    " UNION SELECT Travel_Mode, Distance_Fare_Code, Distance, SFC_Version, Category_Name, From_Place, To_Place, Region_Code" +
                    " FROM mst_SFC WHERE ((From_Place='" + escapeSql(fromPlace) + "' AND To_Place ='" + escapeSql(toPlace) + "') OR" +
                    " (From_Place='" + escapeSql(toPlace) + "' AND To_Place ='" + escapeSql(fromPlace) + "')) AND DATE(Date_From)<= DATE('" + escapeSql(toDate)
                    + "' )AND DATE(Date_To)>= DATE('" + escapeSql(toDate) + "')  AND Category_Name = '" + escapeSql(toCategory) + "'" +
                    " AND Region_Code = '"+escapeSql(toRegion)+"'";
        }

        Log.d("Places Query", query);
        Cursor cursor = null;
        try {
            DBConnectionOpen();
            // The cursor is closed in the try, and again in finally in case an exception came
            // before that close.
            cursor = database.rawQuery(query, null);
            List<SFC> list = GetSFCFromCursor(cursor);
            cursor.close();
            Log.d("QueryExecuted", "YES");
            Log.d("QueryExecuted", "" + list.size());
            getSFCDataAPICB.GetSFCDataSuccessCB(list);
        } catch (Throwable throwable) {
            Log.d("Error in SFC", throwable.getMessage());
            getSFCDataAPICB.GetSFCDataFailureCB(throwable.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            DBConnectionClose();
        }

    }
    /**
     * Same as getSFCDetailsBasedOnPlaces but also requires Travel_Mode equal to mode in both route
     * directions. Note the branch order is reversed here: a non-blank category takes the UNION
     * form.
     */
    public void getSFCDetailsBasedOnPlacesAndTravelMode(String fromPlace, String toPlace, String mode, String toDate, String toCategory, String toRegion, List<String> places) {
        String query;
        if(toCategory!=null&&toCategory.trim().length()>0)
            query  = "SELECT Travel_Mode, Distance_Fare_Code, Distance, SFC_Version, Category_Name, From_Place, To_Place, Region_Code" +
                    " FROM mst_SFC WHERE ((From_Place='" + escapeSql(fromPlace) + "' AND To_Place ='" + escapeSql(toPlace) + "' AND Travel_Mode='"+escapeSql(mode)+"') OR" +
                    " (From_Place='" + escapeSql(toPlace) + "' AND To_Place ='" + escapeSql(fromPlace) + "' AND Travel_Mode='"+escapeSql(mode)+"')) " +
                    " AND DATE(Date_From)<= DATE('" + escapeSql(toDate) +"' )AND DATE(Date_To)>= DATE('" + escapeSql(toDate) + "')" +
                    "  AND Region_Code IN (" + dbHandler.makePlaceholders(places, true) + ") AND Category_Name = '" + escapeSql(toCategory) + "'"+
                    " UNION " +
                    " SELECT Travel_Mode, Distance_Fare_Code, Distance, SFC_Version, Category_Name, From_Place, To_Place, Region_Code" +
                    " FROM mst_SFC WHERE ((From_Place='" + escapeSql(fromPlace) + "' AND To_Place ='" + escapeSql(toPlace) + "' AND Travel_Mode='"+escapeSql(mode)+"') OR" +
                    " (From_Place='" + escapeSql(toPlace) + "' AND To_Place ='" + escapeSql(fromPlace) + "' AND Travel_Mode='"+escapeSql(mode)+"')) " +
                    " AND DATE(Date_From)<= DATE('" + escapeSql(toDate) +"' )AND DATE(Date_To)>= DATE('" + escapeSql(toDate) + "')" +
                    "  AND Category_Name = '" + escapeSql(toCategory) + "' AND Region_Code = '"+escapeSql(toRegion)+"'";
        else
            query = "SELECT Travel_Mode, Distance_Fare_Code, Distance, SFC_Version, Category_Name, From_Place, To_Place, Region_Code" +
                    " FROM mst_SFC WHERE ((From_Place='" + escapeSql(fromPlace) + "' AND To_Place ='" + escapeSql(toPlace) + "' AND Travel_Mode='"+escapeSql(mode)+"') OR" +
                    " (From_Place='" + escapeSql(toPlace) + "' AND To_Place ='" + escapeSql(fromPlace) + "' AND Travel_Mode='"+escapeSql(mode)+"')) " +
                    " AND DATE(Date_From)<= DATE('" + escapeSql(toDate) +"' )AND DATE(Date_To)>= DATE('" + escapeSql(toDate) + "')" +
                    " AND Region_Code IN (" + dbHandler.makePlaceholders(places, true) + ")";
        Log.d("Places Query", query);
        Cursor cursor = null;
        try {
            DBConnectionOpen();
            cursor = database.rawQuery(query, null);
            List<SFC> list = GetSFCFromCursor(cursor);
            cursor.close();
            Log.d("QueryExecuted", "YES");
            Log.d("QueryExecuted", "" + list.size());
            getSFCDataAPICB.GetSFCDataSuccessCB(list);
        } catch (Throwable throwable) {
            Log.d("Error in SFC", throwable.getMessage());
            getSFCDataAPICB.GetSFCDataFailureCB(throwable.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            DBConnectionClose();
        }

    }

    /**
     * Returns true when at least one row matches the route (either direction), mode, date and
     * region list. Category is ignored, and any exception yields false.
     */
    public boolean checkEnteredPlaceToMaterSFC(String fromPlace, String toPlace, String mode, String toDate, List<String> places) {
        String query;
        query = "SELECT Travel_Mode, Distance_Fare_Code, Distance, SFC_Version, Category_Name, From_Place, To_Place, Region_Code" +
                " FROM mst_SFC WHERE ((From_Place='" + escapeSql(fromPlace) + "' AND To_Place ='" + escapeSql(toPlace) + "' AND Travel_Mode='"+escapeSql(mode)+"') OR" +
                " (From_Place='" + escapeSql(toPlace) + "' AND To_Place ='" + escapeSql(fromPlace) + "' AND Travel_Mode='"+escapeSql(mode)+"')) " +
                " AND DATE(Date_From)<= DATE('" + escapeSql(toDate) +"' )AND DATE(Date_To)>= DATE('" + escapeSql(toDate) + "')" +
                " AND Region_Code IN (" + dbHandler.makePlaceholders(places, true) + ")";
        Log.d("Places Query", query);
        boolean checkSFC=false;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, null);
            if(cursor!=null&&cursor.getCount()>0)
                checkSFC=true;
            cursor.close();
        } catch (Throwable throwable) {
            Log.d("Error in SFC", throwable.getMessage());
        } finally {
            DBConnectionClose();
        }
return checkSFC;
    }

    /**
     * Returns the fare of the first row matching the route in either direction, travel mode,
     * category and date, with no region filter. IFNULL maps a stored null fare to 0. No match, or
     * any exception, also returns 0, so callers can't tell "free" from "not found".
     */
    public float getSFCAmount(String fromPLace, String toPlace, String travelMode, String category, String mDate) {
        float fare_amount=0;
        String query="SELECT IFNULL(" + FARE_AMOUNT + ",0) As "+FARE_AMOUNT+" FROM " + TABLE_SFC + " WHERE " +
                "((" + FROM_PLACE + "='" + escapeSql(fromPLace) + "' AND " + TO_PLACE + " ='" + escapeSql(toPlace) + "' AND "+
                ""+TRAVEL_MODE +" = '"+escapeSql(travelMode)+"' AND "+CATEGORY_NAME+" = '"+escapeSql(category)+"')  OR ("+   FROM_PLACE+
                "='" + escapeSql(toPlace) + "' AND To_Place ='" + escapeSql(fromPLace) + "' AND "+TRAVEL_MODE +" = '"+escapeSql(travelMode)+"' AND "+CATEGORY_NAME+" = '"+escapeSql(category)+"')) "+
                "AND DATE(Date_From)<= DATE('" + escapeSql(mDate) +"' )AND DATE(Date_To)>= DATE('" + escapeSql(mDate) + "')";
        Log.d("Places Query", query);

        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, null);
            fare_amount=GetSFCFareAmountFromCursor(cursor);
            cursor.close();

        }
        catch (Throwable throwable){
            fare_amount = 0;
        }
        finally {
            DBConnectionClose();
        }
        return fare_amount;
    }
    /**
     * Reads only the first row; its caller has already aliased the column to Fare_Amount so the
     * lookup finds it.
     */
    private float GetSFCFareAmountFromCursor(Cursor innerCursor) {
        float fareAmount=0;
        if (innerCursor != null && innerCursor.getCount() > 0) {
            innerCursor.moveToFirst();
            int farePos=innerCursor.getColumnIndex(FARE_AMOUNT);
            fareAmount=innerCursor.getFloat(farePos);
        }
        return fareAmount;
    }

    /**
     * Builds one SFC per row from eight columns every caller selects. Dates, fare and visit count
     * are not read, so those fields stay unset on returned objects. An empty or null cursor gives
     * an empty list, never null.
     */
    private List<SFC> GetSFCFromCursor(Cursor innerCursor) {
        List<SFC> sfcList = new ArrayList<>();
        if (innerCursor != null && innerCursor.getCount() > 0) {
            Log.d("SFCCursorCount", "" + innerCursor.getCount());
            innerCursor.moveToFirst();
            int fromPlacePos = innerCursor.getColumnIndex(FROM_PLACE);
            int toPlacePos = innerCursor.getColumnIndex(TO_PLACE);
            int travelModePos = innerCursor.getColumnIndex(TRAVEL_MODE);
            int distancePos = innerCursor.getColumnIndex(DISTANCE);
            int distanceFareCodePos = innerCursor.getColumnIndex(DISTANCE_FARE_CODE);
            int SFCVersionPos = innerCursor.getColumnIndex(SFC_VERSION);
            int CategoryNamePos = innerCursor.getColumnIndex(CATEGORY_NAME);
            int regionCodePos = innerCursor.getColumnIndex(REGION_CODE);
            do {
                SFC sfc = new SFC();
                // getString on a null From_Place returns null, and Log.d rejects a null message,
                // so a row without a from place throws here.
                Log.d("CursorIn", innerCursor.getString(fromPlacePos));
                sfc.setFrom_Place(innerCursor.getString(fromPlacePos));
                sfc.setTo_Place(innerCursor.getString(toPlacePos));
                sfc.setTravel_Mode(innerCursor.getString(travelModePos));
                sfc.setDistance(innerCursor.getFloat(distancePos));
                sfc.setDistance_Fare_Code(innerCursor.getString(distanceFareCodePos));
                sfc.setCategory_Name(innerCursor.getString(CategoryNamePos));
                // The version is read as text even though the column is INTEGER.
                sfc.setSFC_Version(innerCursor.getString(SFCVersionPos));
                sfc.setRegion_Code(innerCursor.getString(regionCodePos));

                sfcList.add(sfc);
            } while (innerCursor.moveToNext());
        }
        Log.d("SFCList", "" + sfcList.size());
        return sfcList;
    }

    /**
     * Collects the distinct place names used as either start or end of routes in toRegion that are
     * valid on mDate. toCategory must be non-null; an empty string drops the category filter.
     * userId and selectedAccompanist do not enter the query.
     */
    public void GetUniqueSFC(String userId, String selectedAccompanist, String toRegion, String toCategory, String mDate) {
        List<UniqueSFCPlaces> mUniquePlacesList = new ArrayList<>();
        String query;

        String FROM_QUERY, TO_QUERY;

        if (toCategory.length() > 0) {
            // Dates here are compared as raw text, without DATE(), so the result follows the text
            // order of the stored and passed values.
            FROM_QUERY = "SELECT " + FROM_PLACE + " AS " + PLACE + " FROM " + TABLE_SFC +
                    " WHERE " + REGION_CODE + " = '" + escapeSql(toRegion) + "' AND " + CATEGORY_NAME + " = '"
                    + escapeSql(toCategory) + "' AND Date_From <= '" + escapeSql(mDate) + "' AND Date_To >= '" + escapeSql(mDate)+"'";
            TO_QUERY = "SELECT " + TO_PLACE + " AS " + PLACE + " FROM (" + TABLE_SFC + ") WHERE " + REGION_CODE + " = '" + escapeSql(toRegion) + "' AND " + CATEGORY_NAME + " = '"
                    + escapeSql(toCategory) + "' AND Date_From <= '" + escapeSql(mDate) + "' AND Date_To >= '" + escapeSql(mDate)+"'";

        } else {
            FROM_QUERY = "SELECT " + FROM_PLACE + " AS " + PLACE + " FROM (" + TABLE_SFC + ") WHERE " + REGION_CODE + " = '" + escapeSql(toRegion) + "'" +
                    " AND Date_From <= '" + escapeSql(mDate) + "' AND Date_To >= '" + escapeSql(mDate)+"'";
            TO_QUERY = "SELECT " + TO_PLACE + " AS " + PLACE + " FROM (" + TABLE_SFC + ") WHERE " + REGION_CODE + " = '" + escapeSql(toRegion) + "'" +
                    " AND Date_From <= '" + escapeSql(mDate) + "' AND Date_To >= '" + escapeSql(mDate)+"'";
        }
        // UNION merges the from and to names and removes duplicates: routes A to B and B to C
        // yield A, B and C once each.
        query = FROM_QUERY + " UNION " + TO_QUERY;

        try {
            DBConnectionOpen();
            Cursor mUniquePlacesCursor = database.rawQuery(query, null);
            mUniquePlacesList = getDetailsFromSFCCursor(mUniquePlacesCursor);
            mUniquePlacesCursor.close();
            // Only the success listener is called; an exception propagates to the caller after the
            // database is closed.
            getUniquePlacesCB.GetUniquePlacesDataSuccessCB(mUniquePlacesList);
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * True if the place appears as either the start or the end of any route, regardless of date.
     * Exceptions are swallowed and give false.
     */
    public boolean checkSelectedFromPlace(String placeId) {
        String mCheckSfcVersion;
        boolean isValidSfc=false;
        mCheckSfcVersion="Select * from mst_SFC where From_Place ='"+escapeSql(placeId)+"' OR To_Place='"+escapeSql(placeId)+"'";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(mCheckSfcVersion, null);
            if(cursor!=null&&cursor.getCount()>0){
                isValidSfc=true;
            }
            cursor.close();
        } catch (Exception e){

        }finally {
            DBConnectionClose();
        }

        return isValidSfc;
    }
    /**
     * Unlike checkSelectedFromPlace, this matches only the destination column.
     */
    public boolean checkSelectedToPlace(String placeId) {
        String mCheckSfcVersion;
        boolean isValidSfc=false;
        mCheckSfcVersion="Select * from mst_SFC where To_Place ='"+escapeSql(placeId)+"'";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(mCheckSfcVersion, null);
            if(cursor!=null&&cursor.getCount()>0){
                isValidSfc=true;
            }
            cursor.close();
        }catch (Exception e){

        }finally {
            DBConnectionClose();
        }

        return isValidSfc;
    }

    /**
     * Same union of start and end names as GetUniqueSFC, but across all regions and categories,
     * filtered only by text date comparison. SQLite column names are case-insensitive, so
     * FROM_PLACE and To_PLACE resolve to the real columns.
     */
    public void GetUniqueSFCForWorkPlace(String mDate) {
        List<UniqueSFCPlaces> mUniquePlacesList = new ArrayList<>();
        String query;

        String FROM_QUERY, TO_QUERY;
        FROM_QUERY = "SELECT FROM_PLACE AS " + PLACE + " FROM " + TABLE_SFC + " " +
                " WHERE " +
                "Date_From <= '" + escapeSql(mDate) + "' AND Date_To >= '" + escapeSql(mDate)+"'";
        TO_QUERY = "SELECT To_PLACE AS " + PLACE + " FROM " + TABLE_SFC +
                " WHERE " +
                " Date_From <= '" + escapeSql(mDate) + "' AND Date_To >= '" + escapeSql(mDate)+"'";
        query = FROM_QUERY + " UNION " + TO_QUERY;

        try {
            DBConnectionOpen();
            Cursor mUniquePlacesCursor = database.rawQuery(query, null);
            mUniquePlacesList = getDetailsFromSFCCursor(mUniquePlacesCursor);
            mUniquePlacesCursor.close();
            getUniquePlacesCB.GetUniquePlacesDataSuccessCB(mUniquePlacesList);
        } finally {
            DBConnectionClose();
        }

    }




    /**
     * Requests records for the date range asynchronously. Without a network it reports failure "No
     * network" at once. Records are only handed to the listener, not stored; callers persist them
     * with SFCBulkInsert if needed.
     */
    public void GetSFCDataFromAPI(String apiKey, String mDate, String mDateTo) {
        Log.d("SFC API", "RUN API");
        if(NetworkUtils.isNetworkAvailable(mContext))
        {
            SFCService service = RetrofitAPIBuilder.getInstance().create(SFCService.class);
            Call<APIResponse<SFC>> sfcCall = service.GetSFCData(apiKey, mDate, mDateTo);
            sfcCall.enqueue(new Callback<APIResponse<SFC>>() {
                @Override
                public void onResponse(Response<APIResponse<SFC>> response, Retrofit retrofit) {
                    Log.d("SFC API SUCCESS", "SUCCESS");
                    APIResponse<SFC> sfcAPIResponse = response.body();
                    // A null body or a status other than 1 triggers neither listener method, so
                    // the caller gets no callback at all for that response.
                    if (sfcAPIResponse != null && sfcAPIResponse.getStatus() == 1) {
                        List<SFC> sfcList = sfcAPIResponse.getResult();
                        getSFCDataAPICB.GetSFCDataSuccessCB(sfcList);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Transport or parse failures pass the throwable's message, which may be null.
                    getSFCDataAPICB.GetSFCDataFailureCB(t.getMessage());
                    Log.d("SFC API ERROR", "API");
                    Log.d("SFC Erorr Msg", "" + t.getMessage());
                }
            });
        }
        else
        {
            getSFCDataAPICB.GetSFCDataFailureCB("No network");
        }

    }

    /**
     * Maps each row's Place alias to a UniqueSFCPlaces, in cursor order. An empty or null cursor
     * gives an empty list.
     */
    public List<UniqueSFCPlaces> getDetailsFromSFCCursor(Cursor mUniquePlacesCursor) {
        List<UniqueSFCPlaces> uniqueSfcPlacesList = new ArrayList<>();
        if (mUniquePlacesCursor != null && mUniquePlacesCursor.getCount() > 0) {
            mUniquePlacesCursor.moveToFirst();
            int placeIndex = mUniquePlacesCursor.getColumnIndex(PLACE);
            do {
                UniqueSFCPlaces UnPlaces = new UniqueSFCPlaces();
                UnPlaces.setPlace(mUniquePlacesCursor.getString(placeIndex));
                uniqueSfcPlacesList.add(UnPlaces);
            } while (mUniquePlacesCursor.moveToNext());

        }

        return uniqueSfcPlacesList;
    }


    /**
     * Empties the table; the schema stays.
     */
    public void DeleteSFC() {
        try {
            DBConnectionOpen();
            String deleteQuery = " DELETE FROM " + TABLE_SFC;
            database.execSQL(deleteQuery);
        } finally {
            DBConnectionClose();
        }

    }


    /**
     * Listener for record lists: used both by the web fetches and by the two place searches, so
     * one registered listener receives results from either source.
     */
    public interface GetSFCDataAPICB {
        public void GetSFCDataSuccessCB(List<SFC> sfcList);

        public void GetSFCDataFailureCB(String errorMessage);
    }

    /**
     * Listener for distinct place names; only the success method is called by the code above.
     */
    public interface GetUniquePlacesCB {
        public void GetUniquePlacesDataSuccessCB(List<UniqueSFCPlaces> uniquePlacesList);

        public void GetUniquePlacesDataFailureCB();
    }



    /**
     * Must be called before any search or fetch that reports through this listener; the field is
     * dereferenced without a check.
     */
    public void setSFCDataCBListner(GetSFCDataAPICB getSFCDataAPICB) {
        this.getSFCDataAPICB = getSFCDataAPICB;
    }

    public void setUniqueSFCDataCB(GetUniquePlacesCB cb) {
        this.getUniquePlacesCB = cb;
    }
    /**
     * Builds a Retrofit instance with the given base URL and a Gson converter and keeps it in
     * retrofit_2. The fetch methods instead take theirs from RetrofitAPIBuilder.getInstance().
     */
    private void initializeRetrofitBuilder(String baseUrl) {
        retrofit_2 = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Same flow as GetSFCDataFromAPI, but also sends the accompanist data to the versioned
     * endpoint. When no network is available this method makes no callback at all.
     */
    public void GetSFCDataFromAPI_V61(String apiKey, String mDate, String mDateTo, LstAccompanist lstAccompanist) {
        Log.d("SFC API", "RUN API");
        if(NetworkUtils.isNetworkAvailable(mContext))
        {
            SFCService service = RetrofitAPIBuilder.getInstance().create(SFCService.class);
            Call<APIResponse<SFC>> sfcCall = service.GetSFCData_V61(apiKey, mDate, mDateTo, lstAccompanist);
            sfcCall.enqueue(new Callback<APIResponse<SFC>>() {
                @Override
                public void onResponse(Response<APIResponse<SFC>> response, Retrofit retrofit) {
                    Log.d("SFC API SUCCESS", "SUCCESS");
                    APIResponse<SFC> sfcAPIResponse = response.body();
                    if (sfcAPIResponse != null && sfcAPIResponse.getStatus() == 1) {
                        List<SFC> sfcList = sfcAPIResponse.getResult();
                        getSFCDataAPICB.GetSFCDataSuccessCB(sfcList);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getSFCDataAPICB.GetSFCDataFailureCB(t.getMessage());
                    Log.d("SFC API ERROR", "API");
                    Log.d("SFC Erorr Msg", "" + t.getMessage());
                }
            });
        }
    }

    /**
     * Returns how many rows match the fare code and version and are valid on sfc_date, so 0 means
     * none are currently valid; exceptions are printed and also give 0.
     */
    public int checkSFCValidationExpiredOrNot(String fare_distance_code, int sfc_version, String sfc_date) {
        int count = 0;
        // The version is quoted as text; because SFC_Version has INTEGER affinity, SQLite converts
        // '3' to 3 before comparing, so it still matches numerically.
        String query = "SELECT  From_Place,To_Place ,Distance,Distance_Fare_Code,Travel_Mode AS Travel_Mode,Category_Name,Region_Code, SFC_Version" +
                " FROM mst_SFC WHERE Distance_Fare_Code= '" + escapeSql(fare_distance_code) + "' AND SFC_Version = '" + sfc_version +
                "' AND DATE(Date_From)<= DATE('" + escapeSql(sfc_date) + "' )AND DATE(Date_To)>= DATE('" + escapeSql(sfc_date) + "')";

        try {
            DBConnectionOpen();
            Cursor mCursor = database.rawQuery(query, null);
            count = mCursor.getCount();
            mCursor.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return count;
    }
}
