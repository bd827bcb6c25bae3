/*
 * Keeps work categories, each an id, code and name, in a local SQLite table and delivers them to a
 * GetWorkCategoriesAPIListnerCB. The source depends on the user role read from preferences at
 * construction: role 0 reads the table and role 1 calls the remote service. WorkCategoryBulkInsert
 * fills the table and DeleteWorkCategories clears it. Each database method opens a connection
 * through dbHandler into the shared database field and closes it in a finally block. The listener
 * must be set with SetGetWorkCategoriesAPIListnerCB before GetWorkCategories, getAllCategoryList
 * or GetWorkCategoriesFromAPI runs.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.service.WorkCategoriesService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.WorkCategory;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class WorkCategoryRepository {
    public static final String TABLE_WORK_CATEGORY = "mst_Work_Category";
    public static final String CATEGORY_ID = "Category_Id";
    public static final String CATEGORY_CODE = "Category_Code";
    public static final String CATEGORY_NAME = "Category_Name";
    private DatabaseHandler dbHandler = null;
    private GetWorkCategoriesAPIListnerCB getWorkCategoriesAPIListnerCB;
    private Retrofit retrofit;
    private SQLiteDatabase database = null;
    /**
     * Read once in the constructor, so a role change in preferences takes effect only in a new
     * instance.
     */
    private int USER_ROLE = 0;
    private Context mContext;

    public WorkCategoryRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
        this.mContext = context;
    }

    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    public void DBConnectionClose() {
        if (database.isOpen())
            database.close();
    }


    /**
     * Deletes all rows and then inserts the list, clearing and reusing one ContentValues object
     * per item; an empty list leaves the table empty. Category_Id is the primary key, so an item
     * whose id is already present fails to insert and is skipped. For ids [5, 5] with names A and
     * B, only A remains. The list must not be null.
     */
    public void WorkCategoryBulkInsert(List<WorkCategory> Result) {
        try {
            DBConnectionOpen();
            database.delete(TABLE_WORK_CATEGORY, null, null);
            ContentValues row = new ContentValues();
            for (WorkCategory categoryModel : Result) {
                row.clear();
                row.put(CATEGORY_NAME, categoryModel.getCategory_Name());
                row.put(CATEGORY_CODE, categoryModel.getCategory_Code());
                row.put(CATEGORY_ID, categoryModel.getCategory_Id());
                database.insert(TABLE_WORK_CATEGORY, null, row);
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * The inner finally closes the cursor even when mapping throws. Any throwable from the query
     * or the mapping goes to the failure callback with its message, and the connection is closed
     * in every case.
     */
    public void getAllCategoryList() {
        try {
            String sQuery =
                    " SELECT " + CATEGORY_ID + "," + CATEGORY_CODE + "," +
                            CATEGORY_NAME + " FROM " +
                            TABLE_WORK_CATEGORY;

            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sQuery, null);
            List<WorkCategory> categoryModelList;
            try {
                categoryModelList = getDetailsFromWorkCategoryCursor(cursor);
            } finally {
                cursor.close();
            }
            getWorkCategoriesAPIListnerCB.getWorkCategoriesAPIsuccessCB(categoryModelList);

        } catch (Throwable e) {
            getWorkCategoriesAPIListnerCB.getWorkCategoriesAPIFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Removes every row without reading or reporting anything. A failure is thrown on to the
     * caller after the connection is closed.
     */
    public void DeleteWorkCategories() {
        try {
            DBConnectionOpen();
            database.execSQL(" DELETE FROM " + TABLE_WORK_CATEGORY);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Without a network connection, the failure callback gets "no network" at once, before this
     * method returns. Otherwise the request runs asynchronously. Status 1 passes the result list
     * to the success callback, and a missing body or any other status gives an empty failure
     * message. A transport failure logs its cause and passes on the throwable's message. The
     * results are not written to the table here.
     */
    public void GetWorkCategoriesFromAPI(String companyCode) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            WorkCategoriesService localityService =
                    RetrofitAPIBuilder.getInstance().create(WorkCategoriesService.class);
            localityService.GetWorkCategories(companyCode).enqueue(new Callback<APIResponse<WorkCategory>>() {

                @Override
                public void onResponse(Response<APIResponse<WorkCategory>> response, Retrofit retrofit) {
                    APIResponse<WorkCategory> wcResponse = response.body();
                    if (wcResponse != null) {
                        if (wcResponse.getStatus() == 1) {
                            List<WorkCategory> categoryModel = wcResponse.getResult();
                            getWorkCategoriesAPIListnerCB.getWorkCategoriesAPIsuccessCB(categoryModel);
                        } else {
                            getWorkCategoriesAPIListnerCB.getWorkCategoriesAPIFailureCB("");
                        }
                    } else {
                        getWorkCategoriesAPIListnerCB.getWorkCategoriesAPIFailureCB("");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Log.d("Work Cate Error", t.getCause() + "");
                    getWorkCategoriesAPIListnerCB.getWorkCategoriesAPIFailureCB(t.getMessage());
                }

            });
        } else {
            getWorkCategoriesAPIListnerCB.getWorkCategoriesAPIFailureCB("no network");
        }
    }

    /**
     * Role 0 answers from the local table and role 1 from the service. Any other role value makes
     * no call and fires no callback.
     */
    public void GetWorkCategories(String companyCode) {
        if (USER_ROLE == 0) {/* For Local */
            getAllCategoryList();
        } else if (USER_ROLE == 1) {/* For Online */
            GetWorkCategoriesFromAPI(companyCode);
        }
    }

    /**
     * Returns an empty list when the cursor has no rows. Otherwise the column indexes are fetched
     * once and rows are read from first to last with a do-while, since moveToFirst has already
     * placed the cursor on a row.
     */
    private List<WorkCategory> getDetailsFromWorkCategoryCursor(Cursor cursor) {
        List<WorkCategory> categoryModelList = new ArrayList<WorkCategory>();
        if (cursor != null && !cursor.moveToFirst()) {
            return categoryModelList;
        }

        int iCategoryCode = cursor.getColumnIndex(CATEGORY_CODE);
        int iCategoryName = cursor.getColumnIndex(CATEGORY_NAME);
        int iCategoryId = cursor.getColumnIndex(CATEGORY_ID);

        do {
            WorkCategory categoryModel = new WorkCategory();
            categoryModel.setCategory_Code(cursor.getString(iCategoryCode));
            categoryModel.setCategory_Name(cursor.getString(iCategoryName));
            categoryModel.setCategory_Id(cursor.getInt(iCategoryId));
            categoryModelList.add(categoryModel);
        } while (cursor.moveToNext());

        return categoryModelList;
    }

    private void initializeRetrofitBuilder(String baseUrl) {
        final Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
    }

    public void SetGetWorkCategoriesAPIListnerCB(GetWorkCategoriesAPIListnerCB getWorkCategoriesAPIListnerCB) {
        this.getWorkCategoriesAPIListnerCB = getWorkCategoriesAPIListnerCB;
    }

    /**
     * DDL for the category table; IF NOT EXISTS makes rerunning it a no-op. Category_Id as INTEGER
     * PRIMARY KEY is what makes WorkCategoryBulkInsert skip duplicate ids.
     */
    public static String Create() {
        String str_MstBranch =
                "CREATE TABLE IF NOT EXISTS " + TABLE_WORK_CATEGORY + "(" + CATEGORY_ID + " INTEGER " +
                        "PRIMARY KEY," + CATEGORY_NAME + " TEXT," + CATEGORY_CODE + " TEXT)";
        return str_MstBranch;
    }

    public interface GetWorkCategoriesAPIListnerCB {
        void getWorkCategoriesAPIsuccessCB(List<WorkCategory> categoryModelList);

        void getWorkCategoriesAPIFailureCB(String strErrorMessage);

    }
}
