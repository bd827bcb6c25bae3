/*
 * Keeps a local SQLite copy of accompanist users and per-region entity counts, fills those tables
 * from server lists, and answers lookups over them. Most public methods open the shared database
 * field through DBConnectionOpen, run one SQL statement, turn the cursor into model objects with
 * one of the private mapper methods, and close the connection in a finally block. Several list
 * queries return nothing and instead hand their rows to the listener set with
 * SetGetAccompanistDataListner. getAccompanistDataV62FromAPI fetches the server list over Retrofit
 * and reports through a second listener. Because the connection lives in one field, calls on one
 * instance must run one at a time.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.model.AccompanistListModel;
import com.belvotec.pevonia.API.model.DPMMappingForModel;
import com.belvotec.pevonia.API.service.AccompanistService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class AccompanistRepository {

    /**
     * Source of the writable connection. It is created once per repository and reused by each
     * DBConnectionOpen call.
     */
    private DatabaseHandler dbHandler = null;
    /**
     * Connection for the call in progress. Each data method reassigns it on open and closes it on
     * exit, so two overlapping calls on one instance would share the same handle.
     */
    private SQLiteDatabase database = null;
    private Retrofit retrofit;
    private int USER_ROLE = 0;
    private Context mContext;
    public AccompanistRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
        mContext = context;
    }

    public static final String IS_CHILD = "Is_Child";
    public static final String EMPLOYEE_NAME = "Employee_name";
    public static final String IS_IMMEDIATE = "Is_Immediate";
    public static final String USER_NAME = "User_Name";
    public static final String USER_CODE = "User_Code";
    public static final String USER_TYPE_NAME = "User_Type_Name";
    public static final String REGION_NAME = "Region_Name";
    public static final String REGION_CODE = "Region_Code";
    public static final String DIVISION_NAME = "Division_Name";
    public static final String ACCOMPANIST_ID = "Accompanist_Id";
    public static final String CHILD_USER_COUNT = "Child_User_Count";
    public static final String FULL_INDEX = "Full_Index";
    private static final LogTracer LOG_TRACER = LogTracer.instance(AccompanistRepository.class);
    public static final String MST_CUSTOMER_REGION_CODE = "REGION_CODE";
    public static final String REGION_TYPE_NAME = "Region_Type_Name";
    public static final String REGION_TYPE_CODE = "Region_Type_Code";
    public static final String TABLE_ACCOMPANIST_DATA_DOWNLOAD = "mst_Accompanist_Data_Download";
    public static final String TABLE_ACCOMPANIST_DETAILS = "mst_Accompanist_Details";

    /**
     * getWritableDatabase lets DatabaseHandler create or upgrade the schema on first use. The data
     * methods call this before they read the database field.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Needs an earlier DBConnectionOpen, because the field is null until then. The isOpen check
     * lets a second close in a row pass without touching the handle again.
     */
    public void DBConnectionClose() {
        if (database.isOpen())
            database.close();
    }

    /**
     * Receives the results of the local list queries. Those methods call it with no null check, so
     * it must be set through SetGetAccompanistDataListner before they run.
     */
    private GetAccompanistDataAPIListnerCB getAccompanistDataAPIListnerCB;
    /**
     * Receives the outcome of getAccompanistDataV62FromAPI. Set it through
     * SetGetAccompanistListDataListner before that call is made.
     */
    private GetAccompanistListDataAPIListnerCB getAccompanistListDataAPIListnerCB;

    /**
     * Turns each cursor row into an Accompanist with seven fields, Is_Immediate among them. Column
     * indexes are looked up once, before the loop, so every query fed here must select all seven
     * columns. A missing column gives index -1, and the cursor throws when that index is read. A
     * null or empty cursor yields an empty list.
     */
    private List<Accompanist> getAccompanistDetailsFromCursor(Cursor cursor) {
        Accompanist accompanist;
        List<Accompanist> accompanistList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            int employee_Name = cursor.getColumnIndex(EMPLOYEE_NAME);
            int user_Name = cursor.getColumnIndex(USER_NAME);
            int user_Code = cursor.getColumnIndex(USER_CODE);
            int regioname = cursor.getColumnIndex(REGION_NAME);
            int regionCode = cursor.getColumnIndex(REGION_CODE);
            int usertype = cursor.getColumnIndex(USER_TYPE_NAME);
            int isImmediate = cursor.getColumnIndex(IS_IMMEDIATE);


            do {
                accompanist = new Accompanist();
                accompanist.setEmployee_Name(cursor.getString(employee_Name));
                accompanist.setUser_Name(cursor.getString(user_Name));
                accompanist.setUser_Code(cursor.getString(user_Code));
                accompanist.setRegion_Name(cursor.getString(regioname));
                accompanist.setRegion_Code(cursor.getString(regionCode));
                accompanist.setUser_Type_Name(cursor.getString(usertype));
                accompanist.setIs_Immediate(cursor.getInt(isImmediate));
                accompanistList.add(accompanist);
            } while (cursor.moveToNext());
        }
        return accompanistList;
    }

    /**
     * Does the same mapping as getAccompanistDetailsFromCursor except for Is_Immediate, which
     * stays at the Accompanist default. That suits the join queries that select only six columns.
     */
    private List<Accompanist> getDownloadAccompanistDetailsFromCursor(Cursor cursor) {
        Accompanist accompanist;
        List<Accompanist> accompanistList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            int employee_Name = cursor.getColumnIndex(EMPLOYEE_NAME);
            int user_Name = cursor.getColumnIndex(USER_NAME);
            int user_Code = cursor.getColumnIndex(USER_CODE);
            int regionName = cursor.getColumnIndex(REGION_NAME);
            int regionCode = cursor.getColumnIndex(REGION_CODE);
            int usertype = cursor.getColumnIndex(USER_TYPE_NAME);


            do {
                accompanist = new Accompanist();
                accompanist.setEmployee_Name(cursor.getString(employee_Name));
                accompanist.setUser_Name(cursor.getString(user_Name));
                accompanist.setUser_Code(cursor.getString(user_Code));
                accompanist.setRegion_Name(cursor.getString(regionName));
                accompanist.setRegion_Code(cursor.getString(regionCode));
                accompanist.setUser_Type_Name(cursor.getString(usertype));
                accompanistList.add(accompanist);
            } while (cursor.moveToNext());
        }
        return accompanistList;
    }

    /**
     * Sends the listener the child rows (Is_Child = 1) whose User_Name is none of the three
     * placeholder spellings. LOWER makes the region-name sort ignore case. There is no catch
     * block, so a query or listener exception reaches the caller after the finally has closed the
     * connection.
     */
    public void getActiveAccompanist() {
        try {
            DBConnectionOpen();
            String sql = "SELECT User_Code, User_Name, Employee_name, User_Type_Name, Region_Name, Is_Immediate, Region_Code FROM " +
                    TABLE_ACCOMPANIST_DETAILS +
                    " WHERE Is_Child = 1 AND  User_Name <> 'VACANT' AND User_Name <> 'NOT_ASSIGNED' AND User_Name <> 'NOT ASSIGNED' " +
                    " ORDER BY LOWER(Region_Name) ASC ";

            Cursor cursor = database.rawQuery(sql, null);

            List<Accompanist> accompanistList = getAccompanistDetailsFromCursor(cursor);
            // The cursor is closed before the callback, so it does not stay open while listener
            // code runs.
            cursor.close();

            getAccompanistDataAPIListnerCB.getAccompanistDataSuccessCB(accompanistList);
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * The LEFT JOIN with an IS NULL test keeps only details rows that have no download row with
     * the same Region_Code and User_Code. For example, if details holds (R1,U1) and (R2,U2) and
     * the download table holds (R1,U1), only the R2/U2 user is delivered. SELECT * supplies every
     * column the mapper needs.
     */
    public void getUnDownloadAccompanistList() {
        try {
            DBConnectionOpen();
            String sql = "SELECT mst_Accompanist_Details.* FROM mst_Accompanist_Details LEFT JOIN " +
                    TABLE_ACCOMPANIST_DATA_DOWNLOAD + " ON mst_Accompanist_Details.Region_Code = " + TABLE_ACCOMPANIST_DATA_DOWNLOAD + ".Region_Code AND mst_Accompanist_Details.User_Code = " + TABLE_ACCOMPANIST_DATA_DOWNLOAD + ".User_Code WHERE " + TABLE_ACCOMPANIST_DATA_DOWNLOAD + ".User_Code IS NULL order by mst_Accompanist_Details.Employee_name asc";
            Cursor cursor = database.rawQuery(sql, null);
            List<Accompanist> accompanistList = getAccompanistDetailsFromCursor(cursor);
            cursor.close();

            getAccompanistDataAPIListnerCB.getAccompanistDataSuccessCB(accompanistList);

        } catch (Exception e) {
            // Errors are only logged on this path, and the listener gets no failure call.
            LOG_TRACER.d("parm exception " + e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Lists details rows that have a matching Region_Code and User_Code pair in the download
     * table. The inner join repeats a user once for each matching download row. With no ORDER BY,
     * rows arrive in whatever order SQLite produces.
     */
    public void getDownloadAccompanistList() {
        try {
            DBConnectionOpen();
            String query = "SELECT Employee_name,User_Name,Region_Name,mst_Accompanist_Details.Region_Code,mst_Accompanist_Details.User_Code, " +
                    " mst_Accompanist_Details.User_Type_Name FROM " + TABLE_ACCOMPANIST_DATA_DOWNLOAD +
                    " INNER JOIN mst_Accompanist_Details" +
                    " ON mst_Accompanist_Details.Region_Code = " + TABLE_ACCOMPANIST_DATA_DOWNLOAD + ".Region_Code " +
                    " AND mst_Accompanist_Details.User_Code = " + TABLE_ACCOMPANIST_DATA_DOWNLOAD + ".User_Code ";


            Cursor cursor = database.rawQuery(query, null);

            List<Accompanist> accompanistList = getDownloadAccompanistDetailsFromCursor(cursor);
            cursor.close();

            getAccompanistDataAPIListnerCB.getAccompanistDataSuccessCB(accompanistList);

        } catch (Exception e) {
            LOG_TRACER.d("parm exception " + e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Runs the same join as getDownloadAccompanistList but returns the list instead of calling the
     * listener. On error it returns the empty list created up front.
     */
    public List<Accompanist> getDownloadAccompanistRegionCodeList() {
        List<Accompanist> accompanistList = new ArrayList<>();

        try {
            DBConnectionOpen();
            String query = "SELECT Employee_name,User_Name,Region_Name,mst_Accompanist_Details.Region_Code,mst_Accompanist_Details.User_Code, " +
                    " mst_Accompanist_Details.User_Type_Name FROM " + TABLE_ACCOMPANIST_DATA_DOWNLOAD +
                    " INNER JOIN mst_Accompanist_Details" +
                    " ON mst_Accompanist_Details.Region_Code = " + TABLE_ACCOMPANIST_DATA_DOWNLOAD + ".Region_Code " +
                    " AND mst_Accompanist_Details.User_Code = " + TABLE_ACCOMPANIST_DATA_DOWNLOAD + ".User_Code ";


            Cursor cursor = database.rawQuery(query, null);

            accompanistList = getDownloadAccompanistDetailsFromCursor(cursor);
            cursor.close();
        } catch (Exception e) {
            LOG_TRACER.d("parm exception " + e);
        } finally {
            DBConnectionClose();
        }
        return accompanistList;
    }

    /**
     * Every row with this User_Code is visited, and each one overwrites full_code, so the last row
     * wins. For example, rows with Full_Index A and then B return B. With no match, or on an
     * error, the method returns the empty string it started with.
     */
    public String getFullIndexCode(String user_code) {
        String full_code = "";
        try {
            String query = "Select * from " + TABLE_ACCOMPANIST_DETAILS + " where " + USER_CODE + "=?";
            DBConnectionOpen();
            Cursor getCB1 = database.rawQuery(query, new String[]{user_code});
            if (getCB1.moveToFirst()) {
                do {
                    full_code = getCB1.getString(getCB1.getColumnIndex(FULL_INDEX));
                } while (getCB1.moveToNext());
            }
            getCB1.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return full_code;
    }

    /**
     * Looks up rows whose Full_Index equals mapCode exactly and whose User_Name is not VACANT. It
     * returns the User_Name of the last matching row, or an empty string when there is none.
     */
    public String getUserName(String mapCode) {
        String name = "";
        try {
            String query = "Select * from " + TABLE_ACCOMPANIST_DETAILS + " where " + FULL_INDEX + "=? AND " + USER_NAME + " != 'VACANT'";
            DBConnectionOpen();
            Cursor getCB1 = database.rawQuery(query, new String[]{mapCode});
            if (getCB1.moveToFirst()) {
                do {
                    name = getCB1.getString(getCB1.getColumnIndex(USER_NAME));
                } while (getCB1.moveToNext());
            }
            getCB1.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return name;
    }

    /**
     * Uses the same exact Full_Index match and VACANT filter as getUserName, but reads User_Code.
     * The last matching row decides the result, and the result is empty when nothing matches.
     */
    public String getUserCode(String mapCode) {
        String user_code = "";
        try {
            String query = "Select * from " + TABLE_ACCOMPANIST_DETAILS + " where " + FULL_INDEX + "=? AND " + USER_NAME + " != 'VACANT'";
            DBConnectionOpen();
            Cursor getCB1 = database.rawQuery(query, new String[]{mapCode});
            if (getCB1.moveToFirst()) {
                do {
                    user_code = getCB1.getString(getCB1.getColumnIndex(USER_CODE));
                } while (getCB1.moveToNext());
            }
            getCB1.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return user_code;
    }

    /**
     * Uses the same filter as getUserName and getUserCode, but returns Region_Code from the last
     * matching row. The result is empty when no row qualifies or the query fails.
     */
    public String getRegionCode(String mapCode) {
        String code = "";
        try {
            String query = "Select * from " + TABLE_ACCOMPANIST_DETAILS + " where " + FULL_INDEX + "=? AND " + USER_NAME + " != 'VACANT'";

            DBConnectionOpen();
            Cursor getCB1 = database.rawQuery(query, new String[]{mapCode});
            if (getCB1.moveToFirst()) {
                do {
                    code = getCB1.getString(getCB1.getColumnIndex(REGION_CODE));
                } while (getCB1.moveToNext());
            }
            getCB1.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return code;
    }

    /**
     * Returns the Is_Child value stored on the first row whose User_Code matches. The result is
     * that flag's value, not a count of rows, and it is 0 when nothing matches or the query
     * throws.
     */
    public int getIsChildCount(String mapCode) {
        int isChild = 0;
        try {

            String sql = "Select * from  " + TABLE_ACCOMPANIST_DETAILS + " where " + USER_CODE + " =?";

            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sql, new String[]{mapCode});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                isChild = cursor.getInt(cursor.getColumnIndex(IS_CHILD));
            }
            cursor.close();
        } catch (Exception exception) {
            Log.d("Get Customer Error", exception.getMessage());
        } finally {
            DBConnectionClose();
        }
        return isChild;
    }

    /**
     * Delivers every details row to the listener, ordered by Employee_name under SQLite's default
     * binary collation. Case therefore matters: Zed sorts before adam, because uppercase letters
     * come first.
     */
    public void GetAccompanistDataForDownload(String orgCode, String divisionCode, String regionCode) {
        try {
            DBConnectionOpen();

            String sql = "SELECT  User_Code, User_Name, Employee_name, User_Type_Name, Is_Immediate, Region_Name, Region_Code FROM " +
                    TABLE_ACCOMPANIST_DETAILS +
                    " ORDER BY Employee_name ASC ";

            Cursor cursor = database.rawQuery(sql, null);
            List<Accompanist> accompanistList = getAccompanistDetailsFromCursor(cursor);
            cursor.close();

            getAccompanistDataAPIListnerCB.getAccompanistDataSuccessCB(accompanistList);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Runs the same select and ordering as GetAccompanistDataForDownload and reports through the
     * same listener. Without a catch block, errors reach the caller after the connection is
     * closed.
     */
    public void GetAccompanistData(String orgCode, String divisionCode, String regionCode) {
        try {
            DBConnectionOpen();
            String sql = "SELECT  User_Code, User_Name, Employee_name, User_Type_Name, Is_Immediate, Region_Name, Region_Code FROM " +
                    TABLE_ACCOMPANIST_DETAILS +
                    " ORDER BY Employee_name ASC ";

            Cursor cursor = database.rawQuery(sql, null);

            List<Accompanist> accompanistList = getAccompanistDetailsFromCursor(cursor);
            cursor.close();

            getAccompanistDataAPIListnerCB.getAccompanistDataSuccessCB(accompanistList);
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Delivers child rows (Is_Child = 1), including placeholder users, ordered by Employee_name
     * with case-sensitive binary collation.
     */
    public void GetAccompanistDataWithChildCount1() {
        try {
            DBConnectionOpen();
            String sql = "SELECT User_Code, User_Name, Employee_name, User_Type_Name, Is_Immediate, Region_Name, Region_Code FROM " +
                    TABLE_ACCOMPANIST_DETAILS + " WHERE Is_Child = 1 " +
                    " ORDER BY Employee_name ASC ";

            Cursor cursor = database.rawQuery(sql, null);

            List<Accompanist> accompanistList = getAccompanistDetailsFromCursor(cursor);
            cursor.close();
            getAccompanistDataAPIListnerCB.getAccompanistDataSuccessCB(accompanistList);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Uses the same filter and order as GetAccompanistDataWithChildCount1 but lists the columns in
     * another order. The mapper finds columns by name, so the order does not change the result.
     */
    public void getAccompanistImmediateChildUserData(String orgCode, String divisionCode, String regionCode) {
        try {
            DBConnectionOpen();
            String sql = "SELECT User_Code, User_Name, Employee_name, User_Type_Name, Region_Name, Is_Immediate, Region_Code FROM " +
                    TABLE_ACCOMPANIST_DETAILS + " WHERE Is_Child=1 " +
                    " ORDER BY Employee_name ASC ";

            Cursor cursor = database.rawQuery(sql, null);

            List<Accompanist> accompanistList = getAccompanistDetailsFromCursor(cursor);
            cursor.close();

            getAccompanistDataAPIListnerCB.getAccompanistDataSuccessCB(accompanistList);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Filters child rows on User_Code, not User_Name, against VACANT and NOT ASSIGNED, and sorts
     * by lowercased Employee_name. The ifNull expression adds an eighth, unnamed column, which the
     * mapper never looks up.
     */
    public void getAccompanistActiveChildUserData(String orgCode, String divisionCode, String regionCode) {
        try {
            DBConnectionOpen();
            String sql = "SELECT User_Code, User_Name, Employee_name, User_Type_Name, Region_Name, Is_Immediate, Region_Code, ifNull(User_Code,'VACANT') FROM " +
                    TABLE_ACCOMPANIST_DETAILS + " WHERE Is_Child = 1 " +
                    " AND User_Code != 'VACANT' AND User_Code != 'NOT ASSIGNED' ORDER BY LOWER(Employee_name) ASC ";

            Cursor cursor = database.rawQuery(sql, null);

            List<Accompanist> accompanistList = getAccompanistDetailsFromCursor(cursor);
            cursor.close();

            getAccompanistDataAPIListnerCB.getAccompanistDataSuccessCB(accompanistList);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Delivers every child row, placeholders included, sorted case-insensitively by Region_Name.
     */
    public void getAccompanistRegionActiveChildUserData(String orgCode, String divisionCode, String regionCode) {
        try {
            DBConnectionOpen();
            String sql = "SELECT User_Code, User_Name, Employee_name, User_Type_Name, Region_Name, Is_Immediate, Region_Code, ifNull(User_Code,'VACANT') FROM " +
                    TABLE_ACCOMPANIST_DETAILS + " WHERE Is_Child = 1 " +
                    " ORDER BY LOWER(Region_Name) ASC ";

            Cursor cursor = database.rawQuery(sql, null);

            List<Accompanist> accompanistList = getAccompanistDetailsFromCursor(cursor);
            cursor.close();

            getAccompanistDataAPIListnerCB.getAccompanistDataSuccessCB(accompanistList);
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Delivers all details rows, sorted by Employee_name, through the Is_Immediate-aware mapper.
     * Unlike most list methods here, an exception also triggers the listener's failure callback
     * with a fixed message.
     */
    public void getAllAccompanistList() {
        try {
            DBConnectionOpen();

            String sql1 = "select mst_Accompanist_Details.Employee_name,mst_Accompanist_Details.Region_Code,mst_Accompanist_Details.User_Code," +
                    "mst_Accompanist_Details.User_Name,mst_Accompanist_Details.Region_Name,mst_Accompanist_Details.User_Type_Name," +
                    "mst_Accompanist_Details.Is_Immediate from mst_Accompanist_Details" + " order by mst_Accompanist_Details.Employee_name asc";

            Cursor cursor = database.rawQuery(sql1, null);

            List<Accompanist> accompanistList = getIsImmediateAccompanistDetailsFromCursor(cursor);
            cursor.close();
            getAccompanistDataAPIListnerCB.getAccompanistDataSuccessCB(accompanistList);

            LOG_TRACER.d("parm getAllAccompanistList  size >>> " + accompanistList.size());
        } catch (Exception e) {
            LOG_TRACER.d("parm exception getAllAccompanistList  " + e);
            getAccompanistDataAPIListnerCB.getAccompanistDataFailureCB("Error Occured");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns child rows sorted by lowercased Employee_name. The extra ifNull column is ignored by
     * the mapper. Exceptions are only printed, so the listener hears nothing when the query fails.
     */
    public void getAccompanistRegionData(String org_code, String division_code, String region_code) {
        try {
            DBConnectionOpen();
            String query;
            query = "SELECT  User_Code, User_Name, Employee_name, User_Type_Name, Region_Name, Is_Immediate, Region_Code, ifNull(User_Code,'VACANT') FROM " +
                    TABLE_ACCOMPANIST_DETAILS +
                    " WHERE Is_Child = 1 " +
                    " ORDER BY LOWER(Employee_name) ASC ";


            Cursor cursor = database.rawQuery(query, null);
            List<Accompanist> accompanists = getAccompanistDetailsFromCursor(cursor);
            cursor.close();

            getAccompanistDataAPIListnerCB.getAccompanistDataSuccessCB(accompanists);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Stores in the retrofit field a client for the given base URL that parses response bodies
     * with Gson.
     */
    private void initializeRetrofitBuilder(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Makes an asynchronous server call through the shared RetrofitAPIBuilder client and returns
     * at once. The registered list listener is told the outcome when the request completes.
     * Nothing is written to the local tables here; storing the result is left to the listener.
     */
    public void getAccompanistDataV62FromAPI(String orgCode, String divisionCode, String regionCode) {

        AccompanistService accompanistService = RetrofitAPIBuilder.getInstance().create(AccompanistService.class);

        accompanistService.getAccompanistDataV62(orgCode, divisionCode, regionCode).enqueue(new Callback<APIResponse<AccompanistListModel>>() {
            @Override
            public void onResponse(Response<APIResponse<AccompanistListModel>> response, Retrofit retrofit) {
                // Retrofit leaves body() null when the response could not be turned into an
                // APIResponse, for example on an HTTP error status. That case is reported as No
                // Records.
                APIResponse<AccompanistListModel> apiResponse = response.body();
                if (apiResponse != null) {
                    // Only a status of 1 counts as success. Any other status sends No Records,
                    // even when the result list has entries.
                    if (apiResponse.getStatus() == 1) {
                        List<AccompanistListModel> accompinsListApi = apiResponse.getResult();
                        getAccompanistListDataAPIListnerCB.getAccompanistListDataSuccessCB(accompinsListApi);
                    } else {
                        getAccompanistListDataAPIListnerCB.getAccompanistListDataFailureCB("No Records");
                    }
                } else {
                    getAccompanistListDataAPIListnerCB.getAccompanistListDataFailureCB("No Records");

                }

            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures, such as a missing connection, end here. The listener
                // receives the throwable's message, which Java allows to be null.
                getAccompanistListDataAPIListnerCB.getAccompanistListDataFailureCB(t.getMessage());
            }
        });
    }

    /**
     * Runs the same join as getDownloadAccompanistRegionCodeList and returns the mapped users, or
     * an empty list when none match or the query fails.
     */
    public List<Accompanist> getDownloadAccompanistListForCheck() {
        List<Accompanist> accompanistList = null;
        try {
            accompanistList = new ArrayList<>();
            DBConnectionOpen();
            String query = "SELECT Employee_name,User_Name,Region_Name,mst_Accompanist_Details.Region_Code,mst_Accompanist_Details.User_Code, " +
                    " mst_Accompanist_Details.User_Type_Name FROM " + TABLE_ACCOMPANIST_DATA_DOWNLOAD +
                    " INNER JOIN mst_Accompanist_Details" +
                    " ON mst_Accompanist_Details.Region_Code = " + TABLE_ACCOMPANIST_DATA_DOWNLOAD + ".Region_Code " +
                    " AND mst_Accompanist_Details.User_Code = " + TABLE_ACCOMPANIST_DATA_DOWNLOAD + ".User_Code ";

            Cursor cursor = database.rawQuery(query, null);

            accompanistList = getDownloadAccompanistDetailsFromCursor(cursor);
            cursor.close();
        } catch (Exception e) {
            LOG_TRACER.d("parm exception " + e);
        } finally {
            DBConnectionClose();
        }
        return accompanistList;
    }

    /**
     * Removes one user's download row, then clears that region's data from the route, plan,
     * customer, mapping, prefill and personal-info tables. The deletes run one by one outside a
     * transaction. If one fails, the later ones are skipped and the earlier deletions remain.
     */
    public void deleteAccompanistFromAccompanistTR(String regionCode, String userCode) {
        try {
            String query;
            DBConnectionOpen();

            query = "DELETE FROM " + TABLE_ACCOMPANIST_DATA_DOWNLOAD + " WHERE Region_Code= ? AND " +
                    "User_Code= ?";
            database.execSQL(query, new Object[]{regionCode, userCode});

            query = "DELETE FROM mst_SFC WHERE Region_Code= ?";
            database.execSQL(query, new Object[]{regionCode});

            // Both plan-child deletes find their rows through mst_CP_Header. They must run before
            // the header rows are removed, or the subquery would match nothing and the child rows
            // would stay.
            query = "DELETE FROM mst_CP_Doctors WHERE CP_Code IN(SELECT CP_Code FROM mst_CP_Header WHERE Region_Code =?)";
            database.execSQL(query, new Object[]{regionCode});

            query = "DELETE FROM mst_CP_SFC WHERE CP_Code IN(SELECT CP_Code FROM mst_CP_Header WHERE Region_Code =?)";
            database.execSQL(query, new Object[]{regionCode});

            query = "DELETE FROM mst_CP_Header WHERE Region_Code= ?";
            database.execSQL(query, new Object[]{regionCode});

            query = "DELETE FROM mst_Customer WHERE REGION_CODE= ?";
            database.execSQL(query, new Object[]{regionCode});

            query = "DELETE FROM mst_Customer_Address WHERE Region_Code= ?";
            database.execSQL(query, new Object[]{regionCode});

            query = "DELETE FROM mst_MC_Doctor_Product_Mapping  WHERE Customer_Region_Code= ?";
            database.execSQL(query, new Object[]{regionCode});

            query = "DELETE FROM mst_Doctor_Product_Mapping  WHERE Mapped_Region_Code= ?";
            database.execSQL(query, new Object[]{regionCode});

            query = "DELETE FROM mst_status_Prefill  WHERE Region_Code= ?";
            database.execSQL(query, new Object[]{regionCode});

            query = "DELETE FROM mst_Customer_Address  WHERE Region_Code= ?";
            database.execSQL(query, new Object[]{regionCode});

            query = "DELETE FROM mst_doctor_hospital_info WHERE Region_Code= ?";
            database.execSQL(query, new Object[]{regionCode});

            query = "DELETE FROM tbl_Customer_Personal_info WHERE Region_Code= ?";
            database.execSQL(query, new Object[]{regionCode});
        } catch (Exception e) {
            LOG_TRACER.d("parm exception deleteAccompanistFromAccompanistTR" + e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Collects the distinct actual dates of master records that include a doctor visit in the
     * given region. Only records with status 0 or 3 and dated on or after the first day of last
     * month are kept. Dates are returned as day/month/year text.
     */
    public List<DCRHeader> getUsedDCRDates(String customerRegionCode) {
        List<DCRHeader> dcrDatesList = new ArrayList<>();
        try {
            String query;
            DBConnectionOpen();

            // The cut-off date is pasted into the SQL and compared as text with DATE(). The result
            // holds only if DateHelper's value uses the same year-month-day layout.
            query = "select strftime('%d/%m/%Y', DCR_Actual_Date) DCR_Actual_Date from tran_DCR_Master where DCR_Id IN (Select DCR_Id from " +
                    "tran_DCR_Doctor_visit where Doctor_Region_Code=?)And " +
                    "tran_DCR_Master.DCR_Status IN(0,3) And DATE(DCR_Actual_Date) >= '" + DateHelper.getLastMonthFirstDate() + "' GROUP BY DCR_Actual_Date  ";


            Cursor cursor = database.rawQuery(query, new String[]{customerRegionCode});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DCRHeader dcrHeader = new DCRHeader();
                    dcrHeader.setDCR_Actual_Date(cursor.getString(cursor.getColumnIndex("DCR_Actual_Date")));
                    dcrDatesList.add(dcrHeader);
                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            LOG_TRACER.d("parm exception " + e);
        } finally {
            DBConnectionClose();
        }
        return dcrDatesList;
    }

    /**
     * Builds the DDL for the details table. Accompanist_Id is an INTEGER PRIMARY KEY, so it
     * aliases the SQLite rowid, and a second row with the same id is refused.
     */
    public static String Create() {
        String query = "CREATE TABLE IF NOT EXISTS " + TABLE_ACCOMPANIST_DETAILS + "(" + ACCOMPANIST_ID + " INTEGER PRIMARY KEY," + USER_NAME + " TEXT," + EMPLOYEE_NAME + " TEXT," + USER_CODE + " TEXT," + USER_TYPE_NAME + " TEXT," + IS_CHILD + " INT," + IS_IMMEDIATE + " INT," + REGION_NAME + " TEXT ," + REGION_CODE + " TEXT, " + DIVISION_NAME + " TEXT)";
        return query;
    }

    /**
     * Empties the download table and ignores any error. Afterwards getUnDownloadAccompanistList
     * lists every details row, and the download joins return nothing.
     */
    public void deleteAccompanistData() {
        try {
            DBConnectionOpen();
            String query = "DELETE FROM " + TABLE_ACCOMPANIST_DATA_DOWNLOAD + " ";

            database.execSQL(query);
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Empties mst_Mapping_For. Any error is discarded, and the connection is still closed.
     */
    public void deleteLocalAccompanistData() {
        try {
            DBConnectionOpen();
            String query = "DELETE FROM mst_Mapping_For ";
            database.execSQL(query);
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Callback for the local list queries. Those methods call it on the calling thread before they
     * return.
     */
    public interface GetAccompanistDataAPIListnerCB {
        void getAccompanistDataSuccessCB(List<Accompanist> accompanistList);

        void getAccompanistDataFailureCB(String error);
    }

    /**
     * Replaces any earlier listener. Only one is kept per repository, so the latest registration
     * receives every later result.
     */
    public void SetGetAccompanistDataListner(GetAccompanistDataAPIListnerCB getAccompanistDataAPIListnerCB) {
        this.getAccompanistDataAPIListnerCB = getAccompanistDataAPIListnerCB;
    }

    public void SetGetAccompanistListDataListner(GetAccompanistListDataAPIListnerCB getAccompanistListDataAPIListnerCB) {
        this.getAccompanistListDataAPIListnerCB = getAccompanistListDataAPIListnerCB;
    }

    /**
     * Fetches the row whose Accompanist_Id equals the given string, or null. DBConnectionOpen sits
     * outside the try, so a failure to open reaches the caller.
     */
    public Accompanist getAccompanistBasedOnAccompanistId(String accompanistId) {
        Accompanist accompanist = null;
        DBConnectionOpen();
        try {
            Cursor cursor = database.query(TABLE_ACCOMPANIST_DETAILS, new String[]{USER_NAME, EMPLOYEE_NAME, USER_CODE, USER_TYPE_NAME,
                    ACCOMPANIST_ID, REGION_NAME, REGION_CODE, IS_IMMEDIATE}, ACCOMPANIST_ID + "=?", new String[]{accompanistId}, null, null, null);

            List<Accompanist> accompanistList = getAccompanistDetailsFromCursor(cursor);
            cursor.close();
            // When no row matches, the list is empty and get(0) throws. The catch logs that error
            // and the method returns null.
            accompanist = accompanistList.get(0);
        } catch (Exception exception) {
            LOG_TRACER.e(exception);
        } finally {
            DBConnectionClose();
        }

        return accompanist;
    }

    /**
     * Returns the Region_Code of every download row in table order. A region that holds several
     * downloaded users appears once for each of them.
     */
    public List<String> getDownloadedAccompanistRegionCodes() {
        List<String> regionCodes = new ArrayList<>();
        DBConnectionOpen();
        try {
            String sql = "SELECT " + REGION_CODE + " FROM " + TABLE_ACCOMPANIST_DATA_DOWNLOAD;

            Cursor cursor = database.rawQuery(sql, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String regionCode = cursor.getString(cursor.getColumnIndex(REGION_CODE));
                    regionCodes.add(regionCode);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception exception) {
            LOG_TRACER.e(exception);
        } finally {
            DBConnectionClose();
        }

        return regionCodes;
    }

    // Vacant or unassigned regions yield null instead of a user code.
    public String getAccomapnsitUserCodeBasedonRegionCode(String regionCode) {
        // Only the first matching row is read. equalsIgnoreCase also catches lowercase spellings.
        // The early returns still run the finally block, so the cursor and connection are closed
        // on every path. A NULL User_Code makes equalsIgnoreCase throw; the catch logs it, and the
        // method returns the null still held in userCode.
        String userCode = null;
        String regionCodes = null;
        Cursor cursor = null;
        try {
            DBConnectionOpen();
            String sql = "SELECT " + USER_CODE + " FROM " + TABLE_ACCOMPANIST_DETAILS + " WHERE " + REGION_CODE + "=?";

            cursor = database.rawQuery(sql, new String[]{regionCode});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                userCode = cursor.getString(cursor.getColumnIndex(USER_CODE));

                if (userCode.equalsIgnoreCase("VACANT")) {
                    return regionCodes;

                } else if (userCode.equalsIgnoreCase("NOT ASSIGNED")) {
                    return regionCodes;
                }
            }
        } catch (Exception exception) {
            LOG_TRACER.e(exception);
        } finally {
            if (cursor != null)
                cursor.close();
            DBConnectionClose();
        }
        return userCode;
    }


    /**
     * LIKE with a % on each side matches any row whose Full_Index contains the argument anywhere.
     * For example, 12 matches 12, 112 and 3-12-7. A % or _ inside the argument also acts as a
     * wildcard, and a null argument becomes the text null in the pattern.
     */
    public List<Accompanist> getAccompanistFullIndexList(String full_index) {
        List<Accompanist> accompanistList = new ArrayList<>();
        try {
            String query = "Select * from " + TABLE_ACCOMPANIST_DETAILS + " where " + FULL_INDEX + " LIKE ?";
            DBConnectionOpen();
            Cursor db_mappingfor = database.rawQuery(query, new String[]{"%" + full_index + "%"});
            accompanistList = getChildUser(db_mappingfor);
            db_mappingfor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return accompanistList;
    }

    /**
     * Maps nine columns, including Full_Index and both region-type fields, which the other
     * Accompanist mappers skip. Is_Immediate is not read. Every query fed here selects *, so all
     * the columns exist.
     */
    private List<Accompanist> getChildUser(Cursor cursor) {
        List<Accompanist> accompanists = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int region1 = cursor.getColumnIndex(AccompanistRepository.REGION_CODE);
            int user_name = cursor.getColumnIndex(AccompanistRepository.USER_NAME);
            int employee_name = cursor.getColumnIndex(AccompanistRepository.EMPLOYEE_NAME);
            int user_code = cursor.getColumnIndex(AccompanistRepository.USER_CODE);
            int user_type1 = cursor.getColumnIndex(AccompanistRepository.USER_TYPE_NAME);
            int region1Name = cursor.getColumnIndex(AccompanistRepository.REGION_NAME);
            int full_index1 = cursor.getColumnIndex(AccompanistRepository.FULL_INDEX);
            int region_type_name = cursor.getColumnIndex(AccompanistRepository.REGION_TYPE_NAME);
            int region_type_code = cursor.getColumnIndex(AccompanistRepository.REGION_TYPE_CODE);
            do {
                Accompanist accompanist = new Accompanist();
                accompanist.setRegion_Code(cursor.getString(region1));
                accompanist.setUser_Name(cursor.getString(user_name));
                accompanist.setEmployee_Name(cursor.getString(employee_name));
                accompanist.setUser_Code(cursor.getString(user_code));
                accompanist.setUser_Type_Name(cursor.getString(user_type1));
                accompanist.setRegion_Name(cursor.getString(region1Name));
                accompanist.setFull_index(cursor.getString(full_index1));
                accompanist.setRegion_Type_Code(cursor.getString(region_type_code));
                accompanist.setRegion_Type_Name(cursor.getString(region_type_name));
                accompanists.add(accompanist);
            } while (cursor.moveToNext());
        }
        return accompanists;
    }


    /**
     * Despite the parameter name, accomCode is compared with Region_Code. The method counts joined
     * rows where the region's user has a Child_User_Count of 0, is not VACANT or NOT_ASSIGNED, and
     * the region has a DOCTOR count row above zero. For example, one qualifying user plus a DOCTOR
     * row with Count 5 gives 1; a zero count gives 0.
     */
    public int checkCountForIndependentCall(String accomCode) {

        int dcount = 0;
        try {
            DBConnectionOpen();
            String sql = " SELECT COUNT(*) AS COUNT FROM " + TABLE_ACCOMPANIST_DETAILS + " ACC " +
                    "iNNER JOIN " + TABLE_NAME_ACCOMPANIST_ENTITY_COUNT + " EC " +
                    "ON ACC." + REGION_CODE + " = EC." + REGION_CODE + " " +
                    "WHERE " + "ACC." + REGION_CODE + " =?" + " AND ACC." + CHILD_USER_COUNT + " = 0 AND ACC." + USER_NAME + " <> 'VACANT' AND ACC." + USER_NAME + " <> 'NOT_ASSIGNED' " +
                    "AND EC." + ENTITY_TYPE + " = 'DOCTOR' AND EC." + COUNT + " > 0";

            Cursor cursor = database.rawQuery(sql, new String[]{accomCode});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                dcount = cursor.getInt(cursor.getColumnIndex("COUNT"));

            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return dcount;
    }

    /**
     * Sends the listener all rows with the given User_Code, using the six-column mapper, so the
     * list may be empty. On an exception the failure callback gets an empty message.
     */
    public void getAccompanistDetailsWithUserCode(String userCode) {
        Accompanist accompanist = new Accompanist();
        try {
            String query = "SELECT Employee_name,User_Name,Region_Name,Region_Code,User_Code, " +
                    " User_Type_Name FROM " + TABLE_ACCOMPANIST_DETAILS + " where User_Code=?";
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, new String[]{userCode});
            List<Accompanist> accompaSelected = getDownloadAccompanistDetailsFromCursor(cursor);
            getAccompanistDataAPIListnerCB.getAccompanistDataSuccessCB(accompaSelected);
            cursor.close();
        } catch (Exception e) {
            LOG_TRACER.d("parm exception " + e);
            getAccompanistDataAPIListnerCB.getAccompanistDataFailureCB("");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Counts rows that link this accompanist region and user to a given record id and visit id.
     * The two ints are bound as strings, and SQLite converts them back for comparison with numeric
     * columns. There is no catch, so errors reach the caller.
     */
    public int checkDoctorAccompanistExistOrNot(int dcrId, int visitId, String accRegionCode, String userCode) {
        int accCount = 0;
        try {
            DBConnectionOpen();
            String sql = " SELECT COUNT(*) AS accCount FROM tran_DCR_Doctor_Accompanist WHERE " +
                    "DCR_Id = ? AND Visit_Id = ? AND " +
                    "Acc_Region_Code =? And Acc_User_Code =?";

            Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(dcrId), String.valueOf(visitId), accRegionCode, userCode});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                accCount = cursor.getInt(cursor.getColumnIndex("accCount"));

            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return accCount;
    }

    /**
     * true selects child rows (Is_Child) and false selects immediate rows (Is_Immediate). Both
     * cases sort by lowercased Employee_name. The quoted '1' still matches the stored integer 1,
     * because SQLite applies the column's numeric affinity to the text literal.
     */
    public void getIsImmediateUserFromAccompanistList(boolean isChild) {
        try {

            String sql1;
            if (isChild) {
                sql1 = "select mst_Accompanist_Details.Employee_name,mst_Accompanist_Details.Region_Code,mst_Accompanist_Details.User_Code," +
                        "mst_Accompanist_Details.User_Name,mst_Accompanist_Details.Region_Name,mst_Accompanist_Details.User_Type_Name," +
                        "mst_Accompanist_Details.Is_Immediate from mst_Accompanist_Details where mst_Accompanist_Details.Is_Child = '1'" +
                        " order by LOWER(mst_Accompanist_Details.Employee_name) asc";
            } else {
                sql1 = "select mst_Accompanist_Details.Employee_name,mst_Accompanist_Details.Region_Code,mst_Accompanist_Details.User_Code," +
                        "mst_Accompanist_Details.User_Name,mst_Accompanist_Details.Region_Name,mst_Accompanist_Details.User_Type_Name," +
                        "mst_Accompanist_Details.Is_Immediate from mst_Accompanist_Details where mst_Accompanist_Details.Is_Immediate = '1'" +
                        " order by LOWER(mst_Accompanist_Details.Employee_name) asc";
            }

            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sql1, null);

            List<Accompanist> accompanistList = getIsImmediateAccompanistDetailsFromCursor(cursor);
            cursor.close();
            getAccompanistDataAPIListnerCB.getAccompanistDataSuccessCB(accompanistList);

            LOG_TRACER.d("parm getIsImmediateUserFromAccompanistList  size >>> " + accompanistList.size());
        } catch (Exception e) {
            LOG_TRACER.d("parm exception getIsImmediateUserFromAccompanistList  " + e);
            getAccompanistDataAPIListnerCB.getAccompanistDataFailureCB("Error Occured");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads the same seven columns as getAccompanistDetailsFromCursor, only setting them in
     * another order, so both give equal objects for the same row.
     */
    private List<Accompanist> getIsImmediateAccompanistDetailsFromCursor(Cursor cursor) {
        Accompanist accompanist;
        List<Accompanist> accompanistList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            int employee_Name = cursor.getColumnIndex(EMPLOYEE_NAME);
            int user_Name = cursor.getColumnIndex(USER_NAME);
            int user_Code = cursor.getColumnIndex(USER_CODE);
            int regionCode = cursor.getColumnIndex(REGION_CODE);
            int regioName = cursor.getColumnIndex(REGION_NAME);
            int usertype = cursor.getColumnIndex(USER_TYPE_NAME);
            int isImmediate = cursor.getColumnIndex(IS_IMMEDIATE);


            do {
                accompanist = new Accompanist();
                accompanist.setEmployee_Name(cursor.getString(employee_Name));
                accompanist.setUser_Name(cursor.getString(user_Name));
                accompanist.setUser_Code(cursor.getString(user_Code));
                accompanist.setRegion_Code(cursor.getString(regionCode));
                accompanist.setIs_Immediate(cursor.getInt(isImmediate));
                accompanist.setRegion_Name(cursor.getString(regioName));
                accompanist.setUser_Type_Name(cursor.getString(usertype));
                accompanistList.add(accompanist);
            } while (cursor.moveToNext());
        }
        return accompanistList;
    }

    /**
     * Uses the same substring match on Full_Index as getAccompanistFullIndexList, but each hit
     * becomes a DPMMappingForModel that carries only Region_Code and User_Name.
     */
    public List<DPMMappingForModel> getAccompanistSubList(String full_code) {
        List<DPMMappingForModel> accompanistList = new ArrayList<>();
        try {
            String query = "Select * from " + TABLE_ACCOMPANIST_DETAILS + " where " + FULL_INDEX + " LIKE ?";
            DBConnectionOpen();
            Cursor db_mappingfor = database.rawQuery(query, new String[]{"%" + full_code + "%"});
            accompanistList = getChildUserList(db_mappingfor);
            db_mappingfor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return accompanistList;
    }

    /**
     * Copies just two columns per row, so any other fields of DPMMappingForModel stay at their
     * defaults.
     */
    private List<DPMMappingForModel> getChildUserList(Cursor cursor) {
        List<DPMMappingForModel> doctors = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int region1 = cursor.getColumnIndex(AccompanistRepository.REGION_CODE);
            int user_name = cursor.getColumnIndex(AccompanistRepository.USER_NAME);
            do {
                DPMMappingForModel accompanist = new DPMMappingForModel();
                accompanist.setRegion_Code(cursor.getString(region1));
                accompanist.setUser_Name(cursor.getString(user_name));
                doctors.add(accompanist);
            } while (cursor.moveToNext());
        }
        return doctors;
    }

    /**
     * Callback for getAccompanistDataV62FromAPI. It receives the server's model list unchanged, or
     * a message when the call fails or the status is not 1.
     */
    public interface GetAccompanistListDataAPIListnerCB {
        void getAccompanistListDataSuccessCB(List<AccompanistListModel> accompanistList);

        void getAccompanistListDataFailureCB(String error);
    }


    /**
     * Returns the User_Code and Region_Code of details rows that appear as accompanists under a
     * tran_TP_Header row whose TP_Date equals tpDate. The date is matched as stored text, so the
     * caller's string must use the same format.
     */
    public List<Accompanist> getRegionCodeFromAccompanist(String tpDate) {
        List<Accompanist> tbRegion = new ArrayList<>();
        String query = "SELECT mst_Accompanist_Details.User_Code, mst_Accompanist_Details.Region_Code FROM mst_Accompanist_Details INNER JOIN tran_TP_Header ON tran_TP_Accompanist.TP_Entry_Id = tran_TP_Header.TP_Entry_Id inner join tran_TP_Accompanist ON tran_TP_Accompanist.ACC_USER_CODE=mst_Accompanist_Details.User_Code AND tran_TP_Accompanist.ACC_REGION_CODE= mst_Accompanist_Details.Region_Code where tran_TP_Header.TP_Date =  ?";

        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, new String[]{tpDate});
            tbRegion = getData(cursor);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return tbRegion;
    }


    /**
     * Returns only the ACC_USER_CODE values recorded for the given TP_Date. It does not check them
     * against the details table, so codes without a details row are included too.
     */
    public List<Accompanist> getRegionCodeFromAccompanistCheck(String tpDate) {
        List<Accompanist> tbRegion = new ArrayList<>();
        String query = "SELECT tran_TP_Accompanist.ACC_USER_CODE FROM tran_TP_Accompanist INNER JOIN tran_TP_Header ON " +
                "tran_TP_Accompanist.TP_Entry_Id = tran_TP_Header.TP_Entry_Id where tran_TP_Header.TP_Date = ?";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, new String[]{tpDate});
            tbRegion = getDataCheck(cursor);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return tbRegion;
    }


    /**
     * Fills only Region_Code and User_Code, matching the two columns selected in
     * getRegionCodeFromAccompanist.
     */
    private List<Accompanist> getData(Cursor cursor) {
        List<Accompanist> accompanists = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int regionCode = cursor.getColumnIndex(AccompanistRepository.REGION_CODE);
            int user_Code = cursor.getColumnIndex(AccompanistRepository.USER_CODE);
            do {
                Accompanist accompanist = new Accompanist();
                accompanist.setRegion_Code(cursor.getString(regionCode));
                accompanist.setUser_Code(cursor.getString(user_Code));
                accompanists.add(accompanist);
            } while (cursor.moveToNext());
        }
        return accompanists;
    }

    /**
     * Reads the column by its literal name, ACC_USER_CODE, because the query that feeds this
     * method selects it straight from tran_TP_Accompanist.
     */
    private List<Accompanist> getDataCheck(Cursor cursor) {
        List<Accompanist> accompanists = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int user_Code = cursor.getColumnIndex("ACC_USER_CODE");
            do {
                Accompanist accompanist = new Accompanist();
                accompanist.setUser_Code(cursor.getString(user_Code));
                accompanists.add(accompanist);
            } while (cursor.moveToNext());
        }
        return accompanists;
    }

    /**
     * Column name for the stored count in the entity-count table. checkCountForIndependentCall
     * reuses it as the alias of its COUNT(*) result.
     */
    public static final String COUNT = "Count";

    /**
     * Combines four selects with UNION, which also drops duplicate rows: assigned non-child users;
     * child rows (1 or -1) in regions with a positive entity count, vacant ones included; assigned
     * child rows in regions whose count is 0; and assigned child rows in regions with no count
     * row. For example, a VACANT user in a region with Count 4 is listed, but not one whose only
     * count row is 0. Entity_Type is not filtered, so any entity row counts.
     */
    public List<Accompanist> getAccompanistDetailsInDCRAndTP() {
        List<Accompanist> accompanistList = new ArrayList<>();
        try {
            DBConnectionOpen();
            String sql = "SELECT * FROM mst_Accompanist_Details WHERE (Is_Child = 0 AND User_Name <> 'VACANT' AND User_Name <> 'NOT_ASSIGNED' AND User_Name <> 'NOT ASSIGNED')" +
                    " UNION SELECT ACC.* FROM mst_Accompanist_Details ACC INNER JOIN mst_Region_Entity_Count RC ON ACC.Region_Code = RC.Region_Code" +
                    " WHERE RC.Count > 0 AND (ACC.Is_Child = 1 OR ACC.Is_Child = -1)" +
                    " UNION SELECT ACC.* FROM mst_Accompanist_Details ACC INNER JOIN mst_Region_Entity_Count RC ON ACC.Region_Code = RC.Region_Code" +
                    " WHERE RC.Count = 0 AND (ACC.Is_Child = 1 OR ACC.Is_Child = -1) AND ACC.User_Name <> 'VACANT' AND ACC.User_Name <> 'NOT_ASSIGNED' AND ACC.User_Name <> 'NOT ASSIGNED'" +
                    " UNION SELECT * FROM mst_Accompanist_Details WHERE ((Is_Child = 1 OR Is_Child = -1) AND User_Name <> 'VACANT' AND User_Name <> 'NOT_ASSIGNED' AND User_Name <> 'NOT ASSIGNED')" +
                    " AND Region_Code NOT IN (SELECT Region_Code FROM mst_Region_Entity_Count)";

            Cursor cursor = database.rawQuery(sql, null);
            accompanistList = getAccompanistListData(cursor);
            cursor.close();

            getAccompanistDataAPIListnerCB.getAccompanistDataSuccessCB(accompanistList);
        } catch (Exception e) {
            e.printStackTrace();
            getAccompanistDataAPIListnerCB.getAccompanistDataFailureCB("There is some error in Fetching Data");
        } finally {
            DBConnectionClose();
        }
        return accompanistList;
    }

    /**
     * Has the same structure as getAccompanistDetailsInDCRAndTP, with two differences. In regions
     * with a positive count, only Is_Child = -1 rows are added. The name filters exclude VACANT
     * and NOT_ASSIGNED but do not test the spaced NOT ASSIGNED spelling.
     */
    public List<Accompanist> getAccompanistDetailsInTPFreeze() {
        List<Accompanist> accompanistList = new ArrayList<>();
        try {
            DBConnectionOpen();
            String sql = "SELECT * FROM mst_Accompanist_Details WHERE (Is_Child = 0 AND User_Name <> 'VACANT' AND User_Name <> 'NOT_ASSIGNED')" +
                    " UNION SELECT ACC.* FROM mst_Accompanist_Details ACC INNER JOIN mst_Region_Entity_Count RC ON ACC.Region_Code = RC.Region_Code" +
                    " WHERE RC.Count = 0 AND (ACC.Is_Child = 1 or ACC.Is_Child = -1) AND ACC.User_Name <> 'VACANT' AND ACC.User_Name <> 'NOT_ASSIGNED'" +
                    " UNION SELECT ACC.* FROM mst_Accompanist_Details ACC INNER JOIN mst_Region_Entity_Count RC ON ACC.Region_Code = RC.Region_Code" +
                    " WHERE RC.Count > 0 AND ACC.Is_Child = -1" +
                    " UNION SELECT * FROM mst_Accompanist_Details WHERE ((Is_Child = 1 OR Is_Child = -1) AND User_Name <> 'VACANT' AND User_Name <> 'NOT_ASSIGNED')" +
                    " AND Region_Code NOT IN (SELECT Region_Code FROM mst_Region_Entity_Count)";

            Cursor cursor = database.rawQuery(sql, null);
            accompanistList = getAccompanistListData(cursor);
            cursor.close();

            getAccompanistDataAPIListnerCB.getAccompanistDataSuccessCB(accompanistList);
        } catch (Exception e) {
            e.printStackTrace();
            getAccompanistDataAPIListnerCB.getAccompanistDataFailureCB("There is some error in Fetching data");
        } finally {
            DBConnectionClose();
        }
        return accompanistList;
    }

    /**
     * Reads the six columns shared by the union queries and leaves Is_Immediate at the Accompanist
     * default.
     */
    private List<Accompanist> getAccompanistListData(Cursor cursor) {
        List<Accompanist> accompanistList = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            int employee_Name = cursor.getColumnIndex(EMPLOYEE_NAME);
            int user_Name = cursor.getColumnIndex(USER_NAME);
            int user_Code = cursor.getColumnIndex(USER_CODE);
            int regionName = cursor.getColumnIndex(REGION_NAME);
            int regionCode = cursor.getColumnIndex(REGION_CODE);
            int userType = cursor.getColumnIndex(USER_TYPE_NAME);

            do {
                Accompanist accompanist = new Accompanist();
                accompanist.setEmployee_Name(cursor.getString(employee_Name));
                accompanist.setUser_Name(cursor.getString(user_Name));
                accompanist.setUser_Code(cursor.getString(user_Code));
                accompanist.setRegion_Name(cursor.getString(regionName));
                accompanist.setRegion_Code(cursor.getString(regionCode));
                accompanist.setUser_Type_Name(cursor.getString(userType));
                accompanistList.add(accompanist);
            } while (cursor.moveToNext());
        }
        return accompanistList;
    }

    /**
     * Column naming the kind of entity a count row belongs to. The queries here look for the value
     * DOCTOR.
     */
    public static final String ENTITY_TYPE = "Entity_Type";
    public static final String TABLE_NAME_ACCOMPANIST_ENTITY_COUNT = "mst_Region_Entity_Count";


    /**
     * The table has no key, so several rows can exist per region and entity type.
     * Region_Entity_Count_BulkInsert clears the table before refilling it.
     */
    public static String Create_Table_Region_Entity_Count() {
        String query = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_ACCOMPANIST_ENTITY_COUNT +
                "(" +
                REGION_CODE + " TEXT," +
                ENTITY_TYPE + " TEXT," +
                COUNT + " INT" + ");";
        return query;
    }

    /**
     * Replaces the whole entity-count table with the given list. The delete and the inserts run
     * outside a transaction, so a failure partway leaves the table partly filled. An empty list
     * leaves it empty. Exceptions reach the caller after the connection is closed.
     */
    public void Region_Entity_Count_BulkInsert(List<AccompanistListModel.lstCustomer> customerList) {
        try {
            DBConnectionOpen();
            database.delete(TABLE_NAME_ACCOMPANIST_ENTITY_COUNT, null, null);
            ContentValues initialValues = new ContentValues();
            for (AccompanistListModel.lstCustomer lstCustomer : customerList) {

                initialValues.clear();
                initialValues.put(REGION_CODE, lstCustomer.getRegion_Code());
                initialValues.put(ENTITY_TYPE, lstCustomer.getEntity_Type());
                initialValues.put(COUNT, lstCustomer.getCustomer_Count());

                database.insert(TABLE_NAME_ACCOMPANIST_ENTITY_COUNT, null, initialValues);
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Several rows can exist for one region, one per Entity_Type. Only the DOCTOR row is read.
     * The result is 0 when the region has no such row.
     */
    public int getDoctorCountFromRegion(String regionCode) {
        String query = "Select Count from  " + TABLE_NAME_ACCOMPANIST_ENTITY_COUNT + " where " + REGION_CODE + "=? AND " + ENTITY_TYPE + " = 'DOCTOR'";
        int count = 0;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, new String[]{regionCode});
            // When several DOCTOR rows exist for one region, the first row SQLite returns supplies
            // the count.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(cursor.getColumnIndex(COUNT));
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return count;
    }

    /**
     * Returns Child_User_Count from the first row with this User_Code. The result is 0 when no row
     * matches or the query fails.
     */
    public int getChildUserCount(String userCode) {
        String query = "Select " + CHILD_USER_COUNT + " from  " + TABLE_ACCOMPANIST_DETAILS + " where " + USER_CODE + " =?";
        int count = 0;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, new String[]{userCode});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(cursor.getColumnIndex(CHILD_USER_COUNT));
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return count;
    }


    /**
     * Replaces the whole details table with the server's user list, writing fourteen columns per
     * row. Rows keep the server's Accompanist_Id, so a repeated id makes that insert return -1
     * instead of adding a row.
     */
    public void AccompanistListModelBulkInsert(List<AccompanistListModel.lstusermodel> customerList) {
        try {
            DBConnectionOpen();
            // Old rows are cleared first, so users dropped on the server disappear locally. This
            // runs outside a transaction, so an exception during the loop leaves only the rows
            // inserted so far.
            database.delete(TABLE_ACCOMPANIST_DETAILS, null, null);
            ContentValues accompanistInitialValues = new ContentValues();
            for (AccompanistListModel.lstusermodel accompanistListModel : customerList) {

                accompanistInitialValues.clear();
                accompanistInitialValues.put(USER_NAME, accompanistListModel.getUser_Name());
                accompanistInitialValues.put(EMPLOYEE_NAME, accompanistListModel.getEmployee_Name());
                accompanistInitialValues.put(USER_CODE, accompanistListModel.getUser_Code());
                accompanistInitialValues.put(USER_TYPE_NAME, accompanistListModel.getUser_Type_Name());
                accompanistInitialValues.put(REGION_NAME, accompanistListModel.getRegion_Name());
                accompanistInitialValues.put(REGION_CODE, accompanistListModel.getRegion_Code());
                accompanistInitialValues.put(DIVISION_NAME, accompanistListModel.getDivision_Name());
                accompanistInitialValues.put(ACCOMPANIST_ID, accompanistListModel.getAccompanist_Id());
                accompanistInitialValues.put(IS_CHILD, accompanistListModel.getIs_Child());
                accompanistInitialValues.put(IS_IMMEDIATE, accompanistListModel.getIs_Immediate());
                accompanistInitialValues.put(CHILD_USER_COUNT, accompanistListModel.getChild_User_Count());
                accompanistInitialValues.put(FULL_INDEX, accompanistListModel.getFull_index());
                accompanistInitialValues.put(REGION_TYPE_CODE, accompanistListModel.getRegion_Type_Code());
                accompanistInitialValues.put(REGION_TYPE_NAME, accompanistListModel.getRegion_Type_Name());
                database.insert(TABLE_ACCOMPANIST_DETAILS, null, accompanistInitialValues);
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns one entry per distinct Region_Type_Name in the details table, with NULL counted as
     * its own value. The open happens before the try, so a failure to open reaches the caller.
     */
    public List<Accompanist> getRegionType() {
        DBConnectionOpen();
        ArrayList<Accompanist> arraylist = new ArrayList<>();
        try {
            String query = "Select DISTINCT " + REGION_TYPE_NAME + "  from " + TABLE_ACCOMPANIST_DETAILS + " ";

            Cursor cursor = database.rawQuery(query, null);
            arraylist = getLstRegionType(cursor);
            cursor.close();
        } catch (Exception e) {
            Log.d("retrive from NewsTable", e.getMessage());
        } finally {
            DBConnectionClose();
        }

        return arraylist;
    }

    /**
     * Sets only Region_Type_Name on each new Accompanist, and looks the column index up again for
     * every row.
     */
    private ArrayList<Accompanist> getLstRegionType(Cursor cursor) {
        ArrayList<Accompanist> list = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Accompanist region1 = new Accompanist();
                region1.setRegion_Type_Name(cursor.getString(cursor.getColumnIndex(REGION_TYPE_NAME)));
                list.add(region1);
            } while (cursor.moveToNext());

        }
        return list;
    }

    /**
     * Reads Region_Type_Name from the first row of mst_User_Details. The result is an empty string
     * when that table is empty or any error occurs, because the catch discards the exception.
     */
    public String getRegionTypeName() {
        String regionDbName = "";
        try {
            DBConnectionOpen();
            String query = "SELECT " + REGION_TYPE_NAME + " FROM mst_User_Details";
            Cursor cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    regionDbName = cursor.getString(cursor.getColumnIndex(REGION_TYPE_NAME));
                }
            }
            cursor.close();
            DBConnectionClose();
        } catch (Exception exception) {
        }
        return regionDbName;
    }
}
