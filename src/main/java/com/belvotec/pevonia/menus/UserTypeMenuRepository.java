/*
 * Keeps a local SQLite table of the menus a user type may open and answers lookups against it.
 * userTypeMenuBulkInsert wipes the table and refills it from a list, turning relative menu URLs
 * into absolute ones with the stored company host. Each read method opens the shared database
 * handle, runs one query and closes the handle in a finally block. getMenusFromWebService fetches
 * the list asynchronously through Retrofit and gives it to the listener registered with
 * setUserTypeMenusDB; storing it is left to that listener. The listener must be set before a
 * fetch, because both callbacks use the field directly.
 */
package com.belvotec.pevonia.menus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.belvotec.pevonia.API.service.UserService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class UserTypeMenuRepository {
    private Context mContext;
    /**
     * Table and column names shared by Create, the insert and every query. Create declares no key
     * on MenuId, so rows with the same id are kept side by side.
     */
    public static final String TABLE_MENU = "mst_MENU";
    public static final String MENU_ID = "MenuId";
    public static final String MENU_NAME = "MenuName";
    public static final String MENU_TYPE = "MenuType";
    public static final String MENU_CATEGORY = "MenuCategory";
    public static final String MDM_MENU_URL = "mdm_menu_url";


    private static final LogTracer LOG_TRACER = LogTracer.instance(UserTypeMenuRepository.class);
    private DatabaseHandler dbHandler = null;
    /**
     * One handle shared by all methods: DBConnectionOpen replaces it and DBConnectionClose closes
     * it, so calls on one instance must not overlap.
     */
    private SQLiteDatabase database = null;

    /**
     * Null until setUserTypeMenusDB is called; both network callbacks dereference it without a
     * check.
     */
    private GetUserTypeMenusFromDB getMenusFromDB;


    public UserTypeMenuRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        mContext=context;
    }

    /**
     * Called at the start of each database method and paired with DBConnectionClose in that
     * method's finally block.
     */
    private void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Needs DBConnectionOpen to have run first; before that the field is null and isOpen cannot be
     * called.
     */
    private void DBConnectionClose() {
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Returns the DDL rather than running it. IF NOT EXISTS turns a repeat run into a no-op when
     * the table already exists.
     */
    public static String Create() {
        String CREATE_BUSINESS_ACTIVITY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MENU
                + "(" +
                MENU_ID + " INTEGER," +
                MENU_NAME + " TEXT," +
                MENU_TYPE + " TEXT," +
                MENU_CATEGORY + " TEXT," +
                MDM_MENU_URL + " TEXT" + ");";

        return CREATE_BUSINESS_ACTIVITY_TABLE;
    }

    public void userTypeMenuBulkInsert(List<UserTypeMenus> menuList) {
        DBConnectionOpen();
        try {
            // Clearing first makes the table mirror exactly the list given; an empty list leaves
            // the table empty.
            database.delete(TABLE_MENU, null, null);
            for (UserTypeMenus menus : menuList) {
                ContentValues values = new ContentValues();

                int Menu_Id = menus.getMenu_Id();
                String Menu_Name = menus.getMenu_Name();
                String Type = menus.getType();
                String category = menus.getCategory();

                values.put(MENU_ID, Menu_Id);
                values.put(MENU_NAME, Menu_Name);
                values.put(MENU_TYPE, Type);
                values.put(MENU_CATEGORY, category);
                // Relative menu URLs are resolved against the company host
                if(!TextUtils.isEmpty( PreferenceUtils.getCompanyUrl(mContext))&&!TextUtils.isEmpty(menus.getMDM_Menu_Url())) {
                    if(menus.getMDM_Menu_Url().contains("https://")||menus.getMDM_Menu_Url().contains("http://")){
                        values.put(MDM_MENU_URL, menus.getMDM_Menu_Url());}
                    else {
                        values.put(MDM_MENU_URL, "https://" + PreferenceUtils.getCompanyUrl(mContext) + "/" + menus.getMDM_Menu_Url());

                    }

                }

                database.insert(TABLE_MENU, null, values);
            }
        } catch (Exception e) {
            // Failures are only logged; the caller gets no signal that the refill stopped early.
            LOG_TRACER.d("parm exception menuBulkInsert" + e);
        } finally {
            DBConnectionClose();
        }


    }



    /**
     * Without a network this returns at once and neither callback runs. The reply arrives later on
     * Retrofit's callback, not when this method returns.
     */
    public void getMenusFromWebService(String CompanyCode, String UserCode, String Token) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            UserService userService = RetrofitAPIBuilder.getInstance().create(UserService.class);
            Call<APIResponse<UserTypeMenus>> call = userService.getUserTypeMenuAccess(CompanyCode, UserCode, Token);
            call.enqueue(new Callback<APIResponse<UserTypeMenus>>() {
                @Override
                public void onResponse(Response<APIResponse<UserTypeMenus>> response, Retrofit retrofit) {
                    Log.d("SFC API SUCCESS", "SUCCESS");
                    APIResponse<UserTypeMenus> mSFCResponse = response.body();


                    // Only status 1 counts as success. A null body or any other status goes to the
                    // failure callback with the server message, or with null when there is no
                    // body.
                    if (mSFCResponse != null && mSFCResponse.getStatus() == 1) {
                        List<UserTypeMenus> userTypeMenusList = mSFCResponse.getResult();
                        getMenusFromDB.getMenusFromDBSuccess(userTypeMenusList);

                    } else {
                        getMenusFromDB.getMenusFromDBFailure(mSFCResponse != null ? mSFCResponse.getMessage() : null);

                    }


                }

                @Override
                public void onFailure(Throwable t) {
                    // The message of t may be null, and that null is passed on to the listener.
                    getMenusFromDB.getMenusFromDBFailure(t.getMessage());

                    Log.d("SFC API ERROR", "API");
                    Log.d("SFC Erorr Msg", "" + t.getMessage());
                }
            });
        }
    }

    /**
     * Returns one UserTypeMenus for each stored row whose MenuId is in the given list, with only
     * the id filled in. Ids that are not stored are left out, and an id stored twice comes back
     * twice.
     */
    public List<UserTypeMenus> getMenuAccess(List<String> menuId) {
        int Menu_Id = 0;
        List<UserTypeMenus> list=new ArrayList<UserTypeMenus>();
        String selectQuery = "SELECT MenuId FROM " + TABLE_MENU + " WHERE MenuId IN (" + dbHandler.makePlaceholders(menuId,true) + ")";

        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(MENU_ID);
                do {
                    Menu_Id = cursor.getInt(index);
                    UserTypeMenus menus=new UserTypeMenus();
                    menus.setMenu_Id(Menu_Id);
                    list.add(menus);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            DBConnectionClose();

        }
        return list;
    }
    /**
     * Returns menuId when a row with that id exists, else 0; for id 5, a stored row gives 5 and no
     * row gives 0.
     */
    public int getCustomerMasterMenuAccess(int menuId){
        int Menu_Id=0;
        String selectQuery = "SELECT MenuId FROM " + TABLE_MENU + " WHERE MenuId = " + menuId;

        try {
            DBConnectionOpen();

            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int column = cursor.getColumnIndex(MENU_ID);
                Menu_Id = cursor.getInt(column);
            }
            cursor.close();
        } finally {
            DBConnectionClose();

        }
        return Menu_Id;
    }

    /**
     * Returns the stored URL for the first matching row. It returns null when no row matches or
     * when the row was inserted without a URL.
     */
    public String getMdmurl(int menuId){
        String mdm_url=null;
        String selectQuery = "SELECT mdm_menu_url FROM " + TABLE_MENU + " WHERE MenuId = " + menuId;

        try {
            DBConnectionOpen();

            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int column = cursor.getColumnIndex(MDM_MENU_URL);
                mdm_url = cursor.getString(column);
            }
            cursor.close();
        } finally {
            DBConnectionClose();

        }
        return mdm_url;
    }

    /**
     * Rows with MenuType '3' and MenuCategory 'Reports'. On an exception the empty list made at
     * the start is returned.
     */
    public List<UserTypeMenus> getDynamicReportsMenuList() {
        ArrayList<UserTypeMenus> list = new ArrayList<UserTypeMenus>();
        DBConnectionOpen();
        try {
            Cursor cursor = database.rawQuery("Select * from "+TABLE_MENU+ " where MenuType='3' AND MenuCategory='Reports'", null);
             list = getEngEntriesFromCursor(cursor);
            cursor.close();
        } catch (Exception e) {
            Log.d("DynamicReportsMenuList", e.getMessage());
        } finally {
            DBConnectionClose();
        }

        return list;
    }



    /**
     * Same as getDynamicReportsMenuList, but selects the 'Responsive' category.
     */
    public List<UserTypeMenus> getDynamicMenuList() {
        ArrayList<UserTypeMenus> list = new ArrayList<UserTypeMenus>();
        DBConnectionOpen();
        try {
            Cursor cursor = database.rawQuery("Select * from "+TABLE_MENU+ " where MenuType='3' AND MenuCategory='Responsive'", null);
            list = getEngEntriesFromCursor(cursor);
            cursor.close();
        } catch (Exception e) {
            Log.d("DynamicReportsMenuList", e.getMessage());
        } finally {
            DBConnectionClose();
        }

        return list;
    }

    /**
     * Reads all five columns of each row by name, so the query must select all of them, as the two
     * callers' Select * does. An empty or null cursor gives an empty list.
     */
    private ArrayList<UserTypeMenus> getEngEntriesFromCursor(Cursor c) {
        ArrayList<UserTypeMenus> list = new ArrayList<>();

        if(c != null && c.getCount() > 0) {

            c.moveToFirst();

            do {
                UserTypeMenus dynamicReportsMenus = new UserTypeMenus();
                dynamicReportsMenus.setMenu_Id(c.getInt(c.getColumnIndex(MENU_ID)));
                dynamicReportsMenus.setMenu_Name(c.getString(c.getColumnIndex(MENU_NAME)));
                dynamicReportsMenus.setType(c.getString(c.getColumnIndex(MENU_TYPE)));
                dynamicReportsMenus.setCategory(c.getString(c.getColumnIndex(MENU_CATEGORY)));
                dynamicReportsMenus.setMDM_Menu_Url(c.getString(c.getColumnIndex(MDM_MENU_URL)));
                list.add(dynamicReportsMenus);
            } while(c.moveToNext());
        }

        return list;
    }



    /**
     * Registers the receiver of getMenusFromWebService results; a later call replaces the earlier
     * listener.
     */
    public void setUserTypeMenusDB(UserTypeMenuRepository.GetUserTypeMenusFromDB getMenusFromDB) {
        this.getMenusFromDB = getMenusFromDB;
    }

    /**
     * Failure receives a message string or null; success receives the server's result list
     * unchanged.
     */
    public interface GetUserTypeMenusFromDB {
        public void getMenusFromDBFailure(String code);
        public void getMenusFromDBSuccess(List<UserTypeMenus> menu);
    }
}
