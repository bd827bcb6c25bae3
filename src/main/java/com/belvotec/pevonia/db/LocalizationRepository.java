/*
 * Stores key/value localization strings in the hd_Localization table and fetches them from a
 * remote service. localizationBulkInsert replaces the whole table with the given list.
 * getLocalizationDetailsFromAPI loads the list asynchronously and passes it to the
 * GetLocalizationDetailsCB set through setGetLocalizationDetailsCB, which must be set before the
 * response arrives.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belvotec.pevonia.API.service.LocalizationService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Localization;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class LocalizationRepository{

    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    /**
     * These table and column names are shared by the script from CreateLocalization and by the
     * bulk insert, so the two stay consistent.
     */
    public static final String HD_LOCALIZATION = "hd_Localization";
    public static final String KEY_ID = "Key_Id";
    public static final String KEY_VALUE = "Key_Value";

    private GetLocalizationDetailsCB getLocalizationDetailsCB;

    public LocalizationRepository (Context context) {
        dbHandler = new DatabaseHandler(context);
    }
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    public void DBConnectionClose() {
        if (database.isOpen())
            database.close();
    }

    /**
     * bulk insert localization records into hd_Localization table.
     */
    public void localizationBulkInsert(List<Localization> localizationList) {

        // The open is inside the try, so the finally block closes the connection even if delete or
        // insert throws. No catch is present, so those exceptions reach the caller.
        try {
            DBConnectionOpen();
            // All existing rows are removed first, so the table ends up holding only the new list;
            // an empty list leaves the table empty.
            database.delete(HD_LOCALIZATION,null,null);

            ContentValues contentValues = new ContentValues();
            for(Localization localization : localizationList)
            {
                // The single ContentValues is cleared for each item so that each insert carries
                // only that item's key and value.
                contentValues.clear();
                contentValues.put(KEY_ID, localization.getKey_Id());
                contentValues.put(KEY_VALUE,localization.getKey_Value());
                database.insert(HD_LOCALIZATION,null,contentValues);
            }

        }finally {
            DBConnectionClose();
        }
    }

    public  void  getLocalizationDetailsFromAPI(String User_Id, String language_code) {
        LocalizationService service = RetrofitAPIBuilder.getInstance().create(LocalizationService.class);
        Call<APIResponse<Localization>> call = service.getLocalizationDetailsService(User_Id, language_code);
        call.enqueue(new Callback<APIResponse<Localization>>() {
            @Override
            public void onResponse(Response<APIResponse<Localization>> response, Retrofit retrofit) {
                APIResponse<Localization> localizationListResponse = response.body();
                // When the body is null, the failure callback is called with an empty message.
                if (localizationListResponse != null  ) {
                    List<Localization> localizationList = localizationListResponse.getResult();
                    // The result list is passed on as the response returned it, without being
                    // stored here.
                    getLocalizationDetailsCB.getLocalizationDetailsSuccessCB(localizationList);
                } else {
                    getLocalizationDetailsCB.getLocalizationDetailsFailureCB("");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures also send an empty message, so callers cannot tell them apart
                // from a response with no body.
                getLocalizationDetailsCB.getLocalizationDetailsFailureCB("");

            }
        });
    }
    public void setGetLocalizationDetailsCB(GetLocalizationDetailsCB getLocalizationDetailsCB) {
        this.getLocalizationDetailsCB = getLocalizationDetailsCB;

    }
    public interface GetLocalizationDetailsCB {
        void getLocalizationDetailsSuccessCB(List<Localization> localizationList);
        void getLocalizationDetailsFailureCB(String errorMessage);
    }
    /**
     * Key_Id has no primary key or unique constraint, so if a list holds the same key twice, both
     * rows are stored.
     */
    public static String CreateLocalization()
    {
        String createLocalizationTable = " CREATE TABLE IF NOT EXISTS "+ HD_LOCALIZATION+" ( "
                +KEY_ID+ " INTEGER, "
                + KEY_VALUE + " TEXT )";
        return createLocalizationTable;
    }
}
