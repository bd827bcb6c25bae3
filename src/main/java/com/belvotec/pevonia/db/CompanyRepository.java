/*
 * Stores company details in the SQLite table mst_Company_Details and loads them from a web
 * service. Insert clears the table through Delete, then adds one row. getCompanyDetails reads the
 * first row back and reports it, wrapped in a one-item list, to the CompanyAPICallBackListner.
 * getCompanyDetailsFromAPI sends the company code asynchronously and reports the server's result
 * or message to the same listener, so setListner must be called before either method. Each
 * database method opens the shared connection field for its own work and closes it afterwards.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.service.CompanyService;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Company;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class CompanyRepository extends RootActivity {

    /**
     * Supplies the connection for DBConnectionOpen.
     */
    private DatabaseHandler dbHandler = null;

    /**
     * Create spells out these same table and column names as literals, so a rename has to be made
     * in both places.
     */
    public static final String TABLE_COMPANY_DETAILS = "mst_Company_Details";

    public static final String COMPANY_ID = "Company_Id";

    public static final String COMPANY_NAME = "Company_Name";

    public static final String COMPANY_CODE = "CompanyCode";

    public static final String COMPANY_URL = "Company_URL";

    public static final String LOGO_URL = "Logo_URL";

    public static final String PAYROLL_INTEGRATED = "PayRoll_Integrated";

    public static final String GEO_LOCATION_SUPPORT = "Geo_location_Support";

    public static final String DISPLAY_NAME = "Display_Name";

    /**
     * Set by DBConnectionOpen and reused until DBConnectionClose; it is null until the first open.
     */
    private SQLiteDatabase database = null;

    private Retrofit retrofit;

    /**
     * Receives results from getCompanyDetails and getCompanyDetailsFromAPI; set through
     * setListner.
     */
    private CompanyAPICallBackListner listner;

    /**
     * Read once from preferences when the repository is constructed.
     */
    private int USER_ROLE = 0;

    private Context mContext;

    public CompanyRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
        this.mContext=context;
    }

    public void DBConnectionOpen() throws SQLException {
        database = dbHandler.getWritableDatabase();
    }

    public void DBConnectionClose() throws SQLException {
        if (database.isOpen())
            database.close();
    }

    /**
     * Company_Id is the INTEGER PRIMARY KEY, so two rows with the same id cannot both be stored.
     * Insert clears the table before adding its row. The geo-location and payroll flags are stored
     * as INTEGER.
     */
    public static String Create() {

        String sCreate = "CREATE TABLE IF NOT EXISTS mst_Company_Details"
                + "(" +
                "Company_Id INTEGER PRIMARY KEY," +
                "Company_Name TEXT," +
                "CompanyCode TEXT," +
                "Company_URL TEXT," +
                "Geo_location_Support INTEGER," +
                "PayRoll_Integrated INTEGER ," +
                "Logo_URL TEXT, " +
                "Display_Name TEXT" +
                ")";
        return sCreate;
    }

    /**
     * Delete runs before the connection is opened here, because Delete opens and closes its own
     * connection. Returns the new row id from insert, or -1 when an SQLException is thrown. A
     * failing Delete still leads to the insert attempt.
     */
    public long Insert(Company sCompanyDetails) {
        ContentValues contentValues = new ContentValues();
        Delete();
        contentValues.put(COMPANY_ID, sCompanyDetails.getCompany_Id());
        contentValues.put(COMPANY_NAME, sCompanyDetails.getCompany_Name());
        contentValues.put(COMPANY_CODE, sCompanyDetails.getCompany_Code());
        contentValues.put(COMPANY_URL, sCompanyDetails.getCompany_URL());
        contentValues.put(LOGO_URL, sCompanyDetails.getLogo_URL());
        contentValues.put(PAYROLL_INTEGRATED, sCompanyDetails.getPayroll_Integrated());
        contentValues.put(GEO_LOCATION_SUPPORT, sCompanyDetails.getGeoLocation_Support());
        contentValues.put(DISPLAY_NAME, sCompanyDetails.getDisplay_Name());
        try {
            DBConnectionOpen();
            long itemAdded = database.insert(
                    TABLE_COMPANY_DETAILS, null, contentValues);
            DBConnectionClose();
            return itemAdded;
        } catch (SQLException sql_exception) {
            return -1L;
        }

    }


    /**
     * Removes the stored rows and returns the count reported by delete, or -1 on an SQLException.
     */
    public long Delete() {
        try {
            DBConnectionOpen();
            long deleted = database.delete(TABLE_COMPANY_DETAILS, "", new String[0]);
            DBConnectionClose();
            return deleted;
        } catch (SQLException sql_exception) {

            return -1l;

        }

    }

    /**
     * Selects only the id, name, logo URL and payroll flag, which are the four fields
     * getDetailsFromCompanyCursor fills. On success the listener gets a one-item list. With an
     * empty table, that item is a Company with default field values.
     */
    public void getCompanyDetails() {
        try {
            DBConnectionOpen();
            String query = "SELECT "
                    + COMPANY_ID + ","
                    + COMPANY_NAME + ","
                    + LOGO_URL + ", "
                    + PAYROLL_INTEGRATED
                    + " FROM " + TABLE_COMPANY_DETAILS;
            List<Company> datas;

            Company data;

            Cursor cursor = database.rawQuery(query, null);
            data = getDetailsFromCompanyCursor(cursor);

            cursor.close();
            DBConnectionClose();

            datas = new ArrayList<>();
            datas.add(data);
            listner.getCompanyAPIDetailsSuccssCB(datas);
        } catch (SQLException sql_exception) {

        }
    }

    /**
     * The listener receives a generic message when the body is null or the call fails outright,
     * and the server's own message when the status is 0.
     */
    public void getCompanyDetailsFromAPI(String companyCode) {

        CompanyService companyService = RetrofitAPIBuilder.getInstance().create(CompanyService.class);
        Call<APIResponse<Company>> call = companyService.getCompanyDetails(companyCode);

        call.enqueue(new Callback<APIResponse<Company>>() {
            @Override
            public void onResponse(Response<APIResponse<Company>> response, Retrofit retrofit) {

                APIResponse<Company> APIResponseCompany = response.body();
                if (APIResponseCompany == null) {
                    Log.d("HiDoctor", "Api Response NULL");
                    listner.getComapnayAPIDetailsFailureCB("Something went wrong, Please try again later.");
                }
                else {
                    Log.d("HiDoctor", "Api Response NOT NULL");
                    Log.d("HiDoctor", String.valueOf(APIResponseCompany.getStatus()));
                    // Status 1 means success, and the result list may still be null. Status 0
                    // means failure. Any other status triggers no callback.
                    if (APIResponseCompany.getStatus() == 1) {
                        List<Company> companies = null;
                        if(APIResponseCompany.getResult()!=null)
                            companies = APIResponseCompany.getResult();
                        listner.getCompanyAPIDetailsSuccssCB(companies);
                    }
                    if (APIResponseCompany.getStatus() == 0) {
                        listner.getComapnayAPIDetailsFailureCB(APIResponseCompany.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                listner.getComapnayAPIDetailsFailureCB("Something went wrong, Please try again later.");
            }
        });
    }

    /**
     * Reads only the first row and ignores any later rows. With a null or empty cursor, the
     * returned Company keeps its default field values. The query must select all four of these
     * columns for their indexes to resolve.
     */
    public Company getDetailsFromCompanyCursor(Cursor cursor) {
        Company data = new Company();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            {

                data.setCompany_Id(cursor.getInt(cursor
                        .getColumnIndex(COMPANY_ID)));
                data.setCompany_Name(cursor.getString(cursor
                        .getColumnIndex(COMPANY_NAME)));
                data.setPayroll_Integrated(cursor.getInt(cursor
                        .getColumnIndex(PAYROLL_INTEGRATED)));
                data.setLogo_URL(cursor.getString(cursor
                        .getColumnIndex(LOGO_URL)));


            }
        }
        return data;
    }

    /**
     * The success callback receives the company list, which may be null. The failure callback
     * receives a message that can be shown to the user.
     */
    public interface CompanyAPICallBackListner {
        void getCompanyAPIDetailsSuccssCB(List<Company> companyDetailsList);

        void getComapnayAPIDetailsFailureCB(String message);
    }

    private void initializeRetrofitBuilder(String baseUrl) {

        retrofit = new retrofit.Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public void setListner(CompanyAPICallBackListner listner) {
        this.listner = listner;
    }


}
