/*
 * Caches project activities (code, name and project) in the mst_Project_Activity table and fetches
 * them from a web service, with results going to a single registered GetProjectActivityCB. The API
 * method does not store what it receives; the list has to be passed to InsertActivities, which
 * clears the table and reinserts. getAllActivities reads the rows back and calls the same callback
 * synchronously, so the callback must be set before either the API method or getAllActivities is
 * used.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvotec.pevonia.API.service.ProjectActivityService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.ProjectActivityModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class ProjectActivityRepository {

    public static final String TABLE_PROJECT_ACTIVITY = "mst_Project_Activity";
    public static final String ACTIVITY_CODE = "Activity_Code";
    public static final String ACTIVITY_NAME = "Activity_Name";
    public static final String PROJECT_NAME = "Project_Name";

    private DatabaseHandler dbHandler = null;

    private SQLiteDatabase database = null;
    private Retrofit retrofit_2;
    private GetProjectActivityCB getProjectActivityCB;


    private int USER_ROLE = 0;
    private Context mContext;

    public ProjectActivityRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
        mContext = context;
    }

    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    public void DBConnectionClose() {
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * DeleteActivities opens and closes its own connection before this method opens another, so
     * the clear and the inserts are separate steps with no transaction between them.
     */
    public void InsertActivities(List<ProjectActivityModel> activities) {
        DeleteActivities();
        ContentValues values = new ContentValues();
        try {
            DBConnectionOpen();
            // A null list throws here after the table has already been cleared.
            for (ProjectActivityModel activity : activities) {
                values.clear();
                values.put(ACTIVITY_CODE, activity.getActivity_Code());
                values.put(ACTIVITY_NAME, activity.getActivity_Name());
                values.put(PROJECT_NAME, activity.getProject_Name());
                database.insert(TABLE_PROJECT_ACTIVITY, null, values);
            }
        } finally {
            DBConnectionClose();
        }
    }

    public void GetProjectActivityFromAPI(String companyCode, String regionCode) {
        // Without a network connection the callback gets "No network" and no request is made.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            ProjectActivityService projectActivityService = RetrofitAPIBuilder.getInstance().create(ProjectActivityService.class);
            Call<APIResponse<ProjectActivityModel>> call = projectActivityService.getProjectActivity(companyCode, regionCode);
            call.enqueue(new Callback<APIResponse<ProjectActivityModel>>() {
                @Override
                public void onResponse(Response<APIResponse<ProjectActivityModel>> response, Retrofit retrofit) {

                    APIResponse<ProjectActivityModel> apiResponse = response.body();
                    // Success needs both a body and a status of 1; a missing body or any other
                    // status is reported as "No Records".
                    if ((apiResponse != null) && (apiResponse.getStatus() == 1)) {
                        List<ProjectActivityModel> dataList = apiResponse.getResult();
                        getProjectActivityCB.getProjectActivitySuccessCB(dataList);
                    } else {
                        getProjectActivityCB.getProjectActivityFailureCB("No Records");
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    getProjectActivityCB.getProjectActivityFailureCB("Network error, try again.");
                }
            });
        } else {
            getProjectActivityCB.getProjectActivityFailureCB("No network");
        }
    }

    public void DeleteActivities() {
        try {
            DBConnectionOpen();
            // A DELETE with no WHERE clause removes every row.
            database.execSQL("DELETE FROM " + TABLE_PROJECT_ACTIVITY);
        } finally {
            DBConnectionClose();
        }
    }


    public void getAllActivities(String region, String userCode) {

        // There is no catch, so query errors reach the caller; the callback runs before the
        // finally block closes the connection.
        try {
            DBConnectionOpen();
            // Project_Name is selected here, but getDetailsFromActivityCursor does not copy it
            // into the model.
            String query = "SELECT Activity_Code,Activity_Name,Project_Name FROM " + TABLE_PROJECT_ACTIVITY;
            Cursor cursor = database.rawQuery(query, null);
            List<ProjectActivityModel> resultList = getDetailsFromActivityCursor(cursor);
            cursor.close();
            getProjectActivityCB.getProjectActivitySuccessCB(resultList);
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Maps only Activity_Code and Activity_Name. On a cursor with no rows, moveToFirst returns
     * false and the count check returns an empty list.
     */
    public List<ProjectActivityModel> getDetailsFromActivityCursor(Cursor cursor) {
        List<ProjectActivityModel> resultList = new ArrayList<>();

        cursor.moveToFirst();
        int activityCode = cursor.getColumnIndex(ACTIVITY_CODE);
        int activityName = cursor.getColumnIndex(ACTIVITY_NAME);

        if (cursor != null && cursor.getCount() > 0) {
            do {
                ProjectActivityModel projectActivityModel = new ProjectActivityModel();

                projectActivityModel.setActivity_Code(cursor.getString(activityCode));
                projectActivityModel.setActivity_Name(cursor.getString(activityName));

                resultList.add(projectActivityModel);

            } while (cursor.moveToNext());
        }
        return resultList;
    }

    private void initializeRetrofitBuilder(String dynamicUrl) {
        retrofit_2 = new Retrofit.Builder()
                .baseUrl(dynamicUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    public void SetProjectActivityCB(GetProjectActivityCB activityCB) {
        getProjectActivityCB = activityCB;
    }

    /**
     * Callback for GetProjectActivity API.
     */
    public interface GetProjectActivityCB {
        void getProjectActivitySuccessCB(List<ProjectActivityModel> projectActivityModels);

        void getProjectActivityFailureCB(String error);
    }

    /**
     * Create script for creating MST project activity table.
     */
    public static String Create() {
        // There is no key or unique constraint, so repeated inserts of the same activity produce
        // duplicate rows unless the table is cleared first.
        return " CREATE TABLE IF NOT EXISTS " + TABLE_PROJECT_ACTIVITY +
                "(" + ACTIVITY_CODE + " TEXT, "
                + ACTIVITY_NAME + " TEXT, "
                + PROJECT_NAME + " TEXT" + ")";
    }
}
