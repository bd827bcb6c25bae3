/*
 * Keeps the local mst_DFC table of distance and fare ranges and hands results to a caller through
 * the DFCAPIListnerCB listener. GetDFCDetails and GetDFCDetailsFromAPI fetch a list from the
 * server and pass it straight to the listener without storing it. DFCListBulkInsert replaces the
 * whole table with a given list, and updateCategoryIdInDFC then copies each row's category name
 * from mst_Work_Category. The two ForCalculation queries select rows by that category name and a
 * date, so they find rows only after the update has run. Each database method opens the shared
 * connection and closes it in a finally block.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.service.DFCService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DFC;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class DFCRepository {

    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    /**
     * Read from preferences once in the constructor; a role of 0 makes GetDFCDetails do nothing.
     */
    private int USER_ROLE = 0;
    private Context mContext;

    public static final String TABLE_DFC = "mst_DFC";
    public static final String DFC_ID = "DFC_Id";
    public static final String DISTANCE_RANGE_CODE = "Distance_Range_code";
    public static final String FROM_KM = "From_km";
    public static final String TO_KM = "To_Km";
    public static final String FARE_AMOUNT = "Fare_Amount";
    public static final String TRAVEL_MODE = "Travel_mode";
    public static final String DATE_FROM= "Date_From";
    public static final String DATE_TO = "Date_To";
    public static final String IS_AMOUNT_FIXED = "Is_Amount_Fixed";
    public static final String ENTITY_CODE = "Entity_Code";


    /**
     * Fare is not a table column: the calculation queries produce it as a constant 0 so
     * getDFCListFromCursor can read it, while Category_Name is a real column filled only by
     * updateCategoryIdInDFC.
     */
    public static final String FARE = "Fare";
    public static final String CATEGORY_NAME = "Category_Name";



    /**
     * Receives every result of this class, from both the network call and the local queries, and
     * is used without a null check.
     */
    private DFCAPIListnerCB getDFCAPIListnerCB;

    private Retrofit retrofit_2;

    public DFCRepository(Context mContext) {
        dbHandler = new DatabaseHandler(mContext);
        USER_ROLE = PreferenceUtils.getRole(mContext);
        this.mContext = mContext;
    }

    /**
     * Sets the shared database field; each method that touches the table calls this first and
     * DBConnectionClose in its finally block.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Calling this before DBConnectionOpen throws a NullPointerException because database is still
     * null.
     */
    public void DBConnectionClose() {
        if (database.isOpen()) {
            database.close();
        }
    }

    public void GetDFCDetails(String categoryName,String travelMode,String date) {

        // A role of 0 returns without calling the listener, so a caller waiting on it gets no
        // answer.
        if(USER_ROLE != 0){
            GetDFCDetailsFromAPI(categoryName,travelMode,date);
        }
    }

    public void DFCListBulkInsert(List<DFC> dfcList) {
        try {
            DBConnectionOpen();
            ContentValues contentValues = new ContentValues();
            // The whole table is cleared first, so the list replaces existing rows rather than
            // merging with them; an empty list leaves the table empty.
            database.delete(TABLE_DFC, null, null);
            for (DFC distanceFareSlap : dfcList
            ) {
                // One ContentValues is reused, so it is cleared per row to carry nothing over.
                // DFC_Id and Category_Name are not set: SQLite assigns the id, and the name stays
                // null until updateCategoryIdInDFC runs.
                contentValues.clear();
                contentValues.put(DISTANCE_RANGE_CODE, distanceFareSlap.getDistance_Range_Code());
                contentValues.put(FROM_KM, distanceFareSlap.getFrom_Km());
                contentValues.put(TO_KM, distanceFareSlap.getTo_Km());
                contentValues.put(FARE_AMOUNT, distanceFareSlap.getFare_Amount());
                contentValues.put(TRAVEL_MODE, distanceFareSlap.getTravel_Mode());
                contentValues.put(DATE_FROM, distanceFareSlap.getDate_From());
                contentValues.put(DATE_TO, distanceFareSlap.getDate_To());
                contentValues.put(IS_AMOUNT_FIXED, distanceFareSlap.getIs_Amount_Fixed());
                contentValues.put(ENTITY_CODE, distanceFareSlap.getEntity_Code());
                database.insert(TABLE_DFC, null, contentValues);
            }

        } finally {
            DBConnectionClose();
        }

    }

        public void GetDFCDetailsFromAPI(String categoryName,String travelMode,String date)
    {
        // Without a network the listener gets "No network" at once; otherwise the result arrives
        // later through the enqueue callback.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DFCService dfcService = RetrofitAPIBuilder.getInstance().create(DFCService.class);
            Call<APIResponse<DFC>> responseCall = dfcService.getDFC(categoryName, travelMode,date);
            responseCall.enqueue(new Callback<APIResponse<DFC>>() {
                @Override
                public void onResponse(Response<APIResponse<DFC>> response, Retrofit retrofit) {
                    APIResponse<DFC> apiResponse = response.body();
                    // A missing body or any status other than 1 is reported as "No Records Found";
                    // a successful list is passed on as is and not written to the table.
                    if (apiResponse != null && apiResponse.getStatus() == 1) {
                        Log.d("DFC SuccessCalback2", "" + apiResponse.getStatus());
                        List<DFC> dfcList = apiResponse.getResult();
                        Log.d("DFC SuccessCalback3", "" + apiResponse.getStatus());
                        getDFCAPIListnerCB.getDFCSuccessCB(dfcList);
                    } else {
                        getDFCAPIListnerCB.getDFCFailureCB("No Records Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Log.d("DFC API Error", "" + t.getMessage());
                    // The throwable's message can be null, and it is forwarded unchanged.
                    getDFCAPIListnerCB.getDFCFailureCB(t.getMessage());
                }
            });
        }
        else {
        getDFCAPIListnerCB.getDFCFailureCB("No network");
    }
}

    public void updateCategoryIdInDFC() {
        try {
            DBConnectionOpen();
            // Sets Category_Name from the mst_Work_Category row whose Category_Code equals this
            // row's Entity_Code. The WHERE IN limits the update to rows that have such a match, so
            // unmatched rows keep their current name instead of becoming null.
            String distUpdate= " UPDATE "+TABLE_DFC+
                               "  SET " +CATEGORY_NAME+ " = " +"(select mst_Work_Category."+CATEGORY_NAME+
                                        " from mst_Work_Category where "+TABLE_DFC+"."+ENTITY_CODE+" = mst_Work_Category.Category_Code)" +
                                        "  WHERE "+ENTITY_CODE+" IN (select mst_Work_Category.Category_Code " +
                                                                    "from mst_Work_Category " +
                                                                    "where "+TABLE_DFC+"."+ENTITY_CODE+" = mst_Work_Category.Category_Code); ";
            database.execSQL(distUpdate);
        } finally {
            DBConnectionClose();
        }
    }


    public void GetDFCDetailsForCalculation(String categoryName,String travelMode,String date) {

        // A row matches when the given date lies within Date_From to Date_To, both ends inclusive
        // after DATE() normalises the text. A date string DATE() cannot parse yields NULL and
        // matches nothing. Rows come back in ascending To_Km order.
        String getWorkCategoryQuery="SELECT From_km, To_Km,Fare_Amount, Travel_mode, Is_Amount_Fixed, 0 AS Fare FROM mst_DFC WHERE Category_Name=? AND Travel_mode=? AND (DATE(Date_From) <= DATE(?) AND DATE(Date_To)>= DATE(?)) ORDER BY To_Km";

        Log.d("DFC Selcted",""+getWorkCategoryQuery);

        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(getWorkCategoryQuery, new String[]{String.valueOf(categoryName), String.valueOf(travelMode), String.valueOf(date), String.valueOf(date)});
            List<DFC> dfcList = getDFCListFromCursor(cursor);
            cursor.close();
            // The listener is called inside the try, so an exception from its success handler is
            // caught and reported again through getDFCFailureCB.
            getDFCAPIListnerCB.getDFCSuccessCB(dfcList);

        } catch (Throwable t) {
            getDFCAPIListnerCB.getDFCFailureCB(t.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

        public void GetDFCDetailsForDFlatCalculation(String categoryName,String date)
        {

            // Works like GetDFCDetailsForCalculation but without the Travel_mode filter, so rows
            // for every travel mode in the category are returned.
            String getWorkCategoryQuery="SELECT From_km, To_Km,Fare_Amount, Travel_mode, Is_Amount_Fixed, 0 AS Fare FROM mst_DFC WHERE Category_Name=? AND (DATE(Date_From) <= DATE(?) AND DATE(Date_To)>=DATE(?)) ORDER BY To_Km";

            Log.d("DFCFlat",""+getWorkCategoryQuery);

            try {
                DBConnectionOpen();
                Cursor cursor = database.rawQuery(getWorkCategoryQuery, new String[]{String.valueOf(categoryName), String.valueOf(date), String.valueOf(date)});
                List<DFC> dfcList = getDFCListFromCursor(cursor);
                cursor.close();
                getDFCAPIListnerCB.getDFCSuccessCB(dfcList);

            } catch (Throwable t) {
                getDFCAPIListnerCB.getDFCFailureCB(t.getMessage());
            } finally {
                DBConnectionClose();
            }



        }

    private List<DFC> getDFCListFromCursor(Cursor cursor) {
        List<DFC> dfcList = new ArrayList<>();
        // A null or empty cursor gives an empty list, not null.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Column indexes are looked up once by name, so the query's column names must match
            // these constants.
            int indexFromKM = cursor.getColumnIndex(FROM_KM);
            int indexToKM = cursor.getColumnIndex(TO_KM);
            int indexFareAmount = cursor.getColumnIndex(FARE_AMOUNT);
            int indexTravelMode = cursor.getColumnIndex(TRAVEL_MODE);
            int indexIsAmountFixed = cursor.getColumnIndex(IS_AMOUNT_FIXED);
            int indexFare = cursor.getColumnIndex(FARE);

            do {
                DFC dfc = new DFC();
                dfc.setFrom_Km(cursor.getInt(indexFromKM));
                dfc.setToKm(cursor.getInt(indexToKM));
                dfc.setFare_Amount(cursor.getFloat(indexFareAmount));
                dfc.setTravelMode(cursor.getString(indexTravelMode));
                dfc.setIs_Amount_Fixed(cursor.getString(indexIsAmountFixed));
                dfc.setFare(cursor.getFloat(indexFare));
                dfcList.add(dfc);
            } while (cursor.moveToNext());
        }
        return dfcList;
    }

    /**
     * Must be called before any lookup, since every path calls the listener without checking it.
     */
    public void setDFCAPIListnerCB(DFCAPIListnerCB getDFCAPIListnerCB) {
        this.getDFCAPIListnerCB = getDFCAPIListnerCB;
    }


    private void initializeRetrofitBuilder(String baseURL) {
        retrofit_2 = new Retrofit.Builder().baseUrl(baseURL).addConverterFactory(GsonConverterFactory.create()).build();
    }

    public static String Create() {
        // Category_Name is part of the schema even though DFCListBulkInsert never fills it;
        // Date_From and Date_To are TEXT and are compared through SQLite's DATE().
        String dfcCreate = "CREATE TABLE IF NOT EXISTS " + TABLE_DFC + "(" + DFC_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DISTANCE_RANGE_CODE + " TEXT," + FROM_KM + " FLOAT," +TO_KM + " FLOAT," + FARE_AMOUNT + " FLOAT," + TRAVEL_MODE + " TEXT ,"
                + DATE_FROM + " TEXT, " + DATE_TO + " TEXT, " + IS_AMOUNT_FIXED + " TEXT, " +  ENTITY_CODE + " TEXT,"+CATEGORY_NAME + " TEXT)";
        return dfcCreate;
    }

    /**
     * Lookups report through these two calls: a list on success, a message on failure.
     */
    public interface DFCAPIListnerCB {
        void getDFCSuccessCB(List<DFC> dfcList);
        void getDFCFailureCB(String errorMessage);
    }


}
