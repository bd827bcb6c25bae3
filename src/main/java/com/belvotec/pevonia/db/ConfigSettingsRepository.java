/*
 * Keeps configuration name/value pairs in the SQLite table tran_Config_Settings and loads them
 * from a web service. ConfigSettingsBulkInsert replaces the whole table.
 * ConfigSettingsModuleAccessBulkInsert appends one row per module with the value YES, so the
 * module rows must be written after the settings, or a later non-empty settings insert removes
 * them. getConfigValue looks a name up case-insensitively and falls back to a default supplied by
 * the caller. Each database method opens the shared connection and closes it in a finally block.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.model.ModuleAccess;
import com.belvotec.pevonia.API.service.ConfigSettingsService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.ConfigSettings;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class ConfigSettingsRepository {

    public static final String TABLE_CONFIG_SETTINGS = "tran_Config_Settings";

    public static final String CONFIG_NAME = "Config_Name";

    public static final String CONFIG_VALUE = "Config_Value";

    /**
     * Receives API results; set through SetConfigSettingsCB before GetConfigSettingsFromAPI is
     * called.
     */
    private GetConfigSettingsCB getConfigSettingsCB;

    private Retrofit retrofit;

    private DatabaseHandler dbHandler = null;

    private SQLiteDatabase database = null;

    private int USER_ROLE = 0;

    public ConfigSettingsRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
    }

    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    public void DBConnectionClose() {
        if (database.isOpen())
            database.close();
    }

    /**
     * No key is declared, so the same Config_Name can be stored more than once.
     */
    public static String Create() {

        String sCreate = "" +
                " CREATE TABLE IF NOT EXISTS tran_Config_Settings (" +
                "Config_Name TEXT, " +
                "Config_Value TEXT " +
                ")";

        return sCreate;
    }

    /**
     * A null or empty list does nothing and keeps the current rows. Otherwise every row is deleted
     * and one row is inserted per item. Any Throwable raised inside is swallowed without logging,
     * and the connection is still closed.
     */
    public void ConfigSettingsBulkInsert(List<ConfigSettings> configSettingsList) {
        if (configSettingsList != null && configSettingsList.size() > 0) {
            DBConnectionOpen();
            try {

                database.delete(TABLE_CONFIG_SETTINGS, null, null);

                ContentValues contentValues = new ContentValues();

                for (ConfigSettings config : configSettingsList) {

                    contentValues.clear();

                    contentValues.put(CONFIG_NAME, config.getConfig_Name());
                    contentValues.put(CONFIG_VALUE, config.getConfig_Value());

                    database.insert(TABLE_CONFIG_SETTINGS, null, contentValues);
                }

            } catch (Throwable t) {

            } finally {
                DBConnectionClose();
            }
        }
    }

    /**
     * Returns dValue when no row matches or the lookup throws. COLLATE NOCASE makes the match
     * ignore ASCII case, so a row stored as ABC is found by the key abc. When names are
     * duplicated, the first cursor row is used.
     */
    public String getConfigValue(String configKey, String dValue) {

        String query = "SELECT " + CONFIG_VALUE + " FROM " + TABLE_CONFIG_SETTINGS
                + " WHERE " + CONFIG_NAME + " = ? COLLATE NOCASE ";

        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, new String[]{configKey});
            if ((cursor != null && cursor.getCount() > 0)) {
                cursor.moveToFirst();
                dValue = cursor.getString(cursor.getColumnIndex(CONFIG_VALUE));
            }
            cursor.close();

        } catch (Exception e) {
            Log.d("parm", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return dValue;
    }

    /**
     * A null body, or any status other than 1, is reported as No Record Found. Status 1 passes the
     * result list, which may be null, to the success callback. Nothing is stored here; the caller
     * decides whether to pass the list to ConfigSettingsBulkInsert.
     */
    public void GetConfigSettingsFromAPI(String companyCode) {
        ConfigSettingsService service = RetrofitAPIBuilder.getInstance().create(ConfigSettingsService.class);

        Call<APIResponse<ConfigSettings>> call = service.GetConfigSettings(companyCode);

        call.enqueue(new Callback<APIResponse<ConfigSettings>>() {
            @Override
            public void onResponse(Response<APIResponse<ConfigSettings>> response, Retrofit retrofit) {
                APIResponse<ConfigSettings> response1 = response.body();
                if (response1 == null || response1.getStatus() != 1) {
                    getConfigSettingsCB.GetConfigSettingsFailureCB("No Record Found");
                } else {
                    List<ConfigSettings> list = response1.getResult();
                    getConfigSettingsCB.GetConfigSettingSuccessCB(list);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getConfigSettingsCB.GetConfigSettingsFailureCB(t.getMessage());
            }
        });
    }

    public interface GetConfigSettingsCB {
        void GetConfigSettingSuccessCB(List<ConfigSettings> result);

        void GetConfigSettingsFailureCB(String errorMessage);
    }

    private void initializeRetrofitBuilder(String baseUrl) {

        retrofit = new retrofit.Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public void SetConfigSettingsCB(GetConfigSettingsCB getConfigSettingsCB) {
        this.getConfigSettingsCB = getConfigSettingsCB;
    }

    /**
     * Rows are appended without clearing the table, so calling this twice stores each module code
     * twice. For example, module code ABC becomes the row ABC = YES, and getConfigValue("abc",
     * "NO") then returns YES.
     */
    public void ConfigSettingsModuleAccessBulkInsert(List<ModuleAccess> moduleList) {
        if (moduleList != null && moduleList.size() > 0) {
            DBConnectionOpen();
            try {

                ContentValues contentValues = new ContentValues();

                for (ModuleAccess module : moduleList) {

                    contentValues.clear();

                    contentValues.put(CONFIG_NAME, module.getModule_code());
                    contentValues.put(CONFIG_VALUE, "YES");

                    database.insert(TABLE_CONFIG_SETTINGS, null, contentValues);
                }

            } catch (Throwable t) {
                Log.d("ModuleAccessInsertError",String.valueOf(t.getMessage()));
            } finally {
                DBConnectionClose();
            }
        }
    }
}
