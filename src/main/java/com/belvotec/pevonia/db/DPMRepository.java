/*
 * Reads and writes doctor-product mapping rows, campaign link tables and division mappings in a
 * local SQLite database, and exchanges the same kinds of data with a remote service through
 * Retrofit calls on DPMService. The query methods open the shared database field with
 * DBConnectionOpen and run one statement. They map the cursor through getDPMDetails,
 * getDoctorDetail or a similar mapper, then close the connection in a finally block. Each remote
 * method does nothing when NetworkUtils reports no network. Otherwise it enqueues an asynchronous
 * call and reports status 1 as success, and anything else as failure, through a listener field.
 * That listener must be set beforehand with the matching Set... method.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.Accompanist;
import com.belvotec.pevonia.API.model.DPMDeleteModel;
import com.belvotec.pevonia.API.model.DPMDetailsUploadModel;
import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
import com.belvotec.pevonia.API.model.DPMMappingForModel;
import com.belvotec.pevonia.API.model.DPMProductDetailModel;
import com.belvotec.pevonia.API.model.DPMSubmitModel;
import com.belvotec.pevonia.API.model.PDMSubmitModel;
import com.belvotec.pevonia.API.service.DPMService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.models.DivisionDetail;
import com.belvotec.pevonia.models.MarketingCampaignModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * An instance holds one database helper, one database handle and one listener per kind of remote
 * result. A caller builds it with a Context, sets the listeners it needs and then calls methods
 * one at a time, because each method reopens and closes the same handle field.
 */
public class DPMRepository {
    /**
     * Table and column names exposed as constants. getChildUserList looks its columns up through
     * REGION_CODE and USER_NAME, so renaming those columns in the schema means changing these
     * strings as well.
     */
    public static final String TABLE_MAPPING_FOR_TEMP = "mst_Mapping_For";
    public static final String KEY_MAPPING_FOR_ID = "Mapping_For_Id";
    public static final String REGION_CODE = "Region_Code";
    public static final String USER_NAME = "User_Name";
    public static final String FULL_INDEX = "Full_Index";

    /**
     * dbHandler is created once in the constructor. database is overwritten by every
     * DBConnectionOpen call and stays null until the first one, so DBConnectionClose needs at
     * least one earlier open on the same instance.
     */
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    private Context mContext;
    /**
     * Listener fields start out null and are filled only by the Set... methods near the end of the
     * class. The Retrofit callbacks call them directly, so the listener for a request has to be
     * set before that request is enqueued.
     */
    private GetDPMMappingForDataAPIListenerCB getDPMMappingForDataAPIListenerCB;
    private GetDPMDeleteAPIListenerCB getDPMDeleteAPIListenerCB;
    private GetDPMSubmitAPIListenerCB getDPMSubmitAPIListenerCB;
    private GETDPMProductDetailsAPIListener getdpmProductDetailsAPIListener;
    private GetPDMSubmitAPIListenerCB getPDMSubmitAPIListenerCB;
    private GETDPMDetailsAPIListenerCB getdpmDetailsAPIListenerCB;
    private Retrofit retrofit;
    private GetMarketingCampaignDetails getMarketingCampaignDetails;
    private GetAllDivisionDetails getAllDivisionDetails;


    /**
     * Only the helper is created here, and no connection is opened until a method calls
     * DBConnectionOpen. The Context is kept for preference lookups, network checks, toasts and the
     * other repositories built later.
     */
    public DPMRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        mContext = context;
    }

    /**
     * Fetches the writable database from the helper into the shared field, so reads and writes in
     * this class go through the same handle. The first call on a device can trigger the helper's
     * create or upgrade step and may throw; the callers make this call inside their own try
     * blocks, where the exception is caught.
     */
    public  void DBConnectionOpen(){
        database = dbHandler.getWritableDatabase();
    }
    /**
     * Closes only while the handle is still open, so a second close in a row does nothing. It
     * reads the database field directly, so it relies on an earlier DBConnectionOpen on this
     * instance.
     */
    public void DBConnectionClose(){
        if (database.isOpen()){
            database.close();
        }
    }
    /**
     * Returns the CREATE statement as text, and running it is left to the caller. IF NOT EXISTS
     * means the statement can run at every start without touching an existing table. The table
     * links a Campaign_Code to a Ref_Code of a given Ref_Type; insertMstMCAllDetails fills it, and
     * getMarketingDetailsWith and getMarketingMappingFor read it.
     */
    public static String Create_Mst_MC_ALL_Details() {
        return "CREATE TABLE IF NOT EXISTS " + "mst_MC_All_Details" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Campaign_Code" + " TEXT,"
                + "Ref_Code" + " TEXT,"
                + "Ref_Type" + " TEXT"+");";
    }

    /**
     * Same pattern for the table that links an Entity_Code to a Division_Code by Ref_Type.
     * insertMstDivisionDetails clears and refills it.
     */
    public static String Create_Mst_Division_Details() {
        return "CREATE TABLE IF NOT EXISTS " + "mst_Division_Mapping_Details" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Entity_Code" + " TEXT,"
                + "Division_Code" + " TEXT,"
                + "Ref_Type" + " TEXT" + ");";
    }

    /**
     * Turns a cursor that has Region_Code and User_Name columns into mapping models. A null or
     * empty cursor gives an empty list, never null. Column indexes are looked up once before the
     * loop because they are the same for every row.
     */
    private List<DPMMappingForModel> getChildUserList(Cursor cursor) {
        List<DPMMappingForModel> list = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            // The do-while reads the current row before moving, so the cursor has to be placed on
            // the first row here. moveToNext returns false after the last row, which ends the
            // loop.
            cursor.moveToFirst();
            int regionCodeIndex = cursor.getColumnIndex(REGION_CODE);
            int userNameIndex = cursor.getColumnIndex(USER_NAME);
            do {
                DPMMappingForModel model = new DPMMappingForModel();
                model.setRegion_Code(cursor.getString(regionCodeIndex));
                model.setUser_Name(cursor.getString(userNameIndex));
                list.add(model);
            } while (cursor.moveToNext());
        }
        return list;
    }


    /**
     * Lists mapping rows whose Mapped_Region_Code equals entryRegionCode and whose Ref_Type equals
     * refType. There is no grouping, so a doctor mapped to three products appears three times. If
     * the open, query or mapping throws, the exception is printed and the list created above,
     * still empty, is returned.
     */
    public List<DPMDoctorDetailsModel> dpmDoctorDetailsModels(String regionCode, String customerRegionCode, String entryRegionCode, String refType) {
        List<DPMDoctorDetailsModel> dpmDoctorDetailsModels = new ArrayList<>();
        try {
            String selectListQuery = "Select " +
                    "mst_Doctor_Product_Mapping.Customer_Name," +
                    "mst_Doctor_Product_Mapping.Customer_Code," +
                    "mst_Doctor_Product_Mapping.Customer_Region_Code," +
                    "mst_Doctor_Product_Mapping.Product_Code," +
                    "mst_Doctor_Product_Mapping.Product_Name," +
                    "mst_Doctor_Product_Mapping.Brand_Name," +
                    "mst_Doctor_Product_Mapping.Priority_Order," +
                    "mst_Doctor_Product_Mapping.No_Of_Prescriptions," +
                    "mst_Doctor_Product_Mapping.Potential_Prescriptions FROM mst_Doctor_Product_Mapping" +
                    " WHERE Mapped_Region_Code  = ? AND " +
                    "Ref_Type =?";

            // The open is inside the try so that a failure to open is caught and handled the same
            // way as a failed query.
            DBConnectionOpen();

            // The two placeholders are bound in array order: entryRegionCode to
            // Mapped_Region_Code, then refType to Ref_Type.
            Cursor cursor = database.rawQuery(selectListQuery, new String[]{entryRegionCode, refType});
            dpmDoctorDetailsModels = getDPMDetails(cursor);
            // The cursor is fully read by the mapper and closed before the finally block closes
            // the database, so no row is read from a closed connection.
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return dpmDoctorDetailsModels;
    }

    /**
     * Campaign variant that returns one row per doctor, because of GROUP BY Customer_Code. The
     * product columns in each row come from only one of that doctor's mapping rows, since SQLite
     * takes non-grouped columns from an arbitrary row of each group.
     */
    public List<DPMDoctorDetailsModel> dpmDoctorDetailsModelsForMC(String mcCode, String regionCode, String refType, String selectedRegionCode) {
        List<DPMDoctorDetailsModel> dpmDoctorDetailsModels = new ArrayList<>();
        try {
            String selectListQuery = "Select " +
                    "mst_Doctor_Product_Mapping.Customer_Name," +
                    "mst_Doctor_Product_Mapping.Customer_Code," +
                    "mst_Doctor_Product_Mapping.Customer_Region_Code," +
                    "mst_Doctor_Product_Mapping.Product_Code," +
                    "mst_Doctor_Product_Mapping.Product_Name," +
                    "mst_Doctor_Product_Mapping.Brand_Name," +
                    "mst_Doctor_Product_Mapping.Priority_Order," +
                    "mst_Doctor_Product_Mapping.No_Of_Prescriptions," +
                    "mst_Doctor_Product_Mapping.Potential_Prescriptions FROM mst_Doctor_Product_Mapping" +
                    " WHERE Mapped_Region_Code  = ? AND " +
                    "Ref_Type =?" +
                    " And Selected_Region_Code=?" +
                    " And MC_Code=?" +
                    " GROUP BY mst_Doctor_Product_Mapping.Customer_Code";
            DBConnectionOpen();


            // Binding follows the placeholder order, not the parameter order: regionCode goes to
            // Mapped_Region_Code, then refType, then selectedRegionCode to Selected_Region_Code,
            // and mcCode, the first parameter, is bound last to MC_Code.
            Cursor cursor = database.rawQuery(selectListQuery, new String[]{regionCode, refType, selectedRegionCode, mcCode});
            dpmDoctorDetailsModels = getDPMDetails(cursor);
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return dpmDoctorDetailsModels;
    }

    /**
     * Returns the campaigns linked to one doctor in one customer region whose header is active on
     * currentDate. The join pairs each header with every mapping row of that campaign, and GROUP
     * BY DPM.MC_Code folds them back to one entry per campaign. For example, two products mapped
     * under campaign M1 give a single M1 entry.
     */
    public List<DCRActivityModel> getAllMarketingCampaignList(String customerCode, String customerRegionCode, String currentDate, boolean isEditModel) {
        List<DCRActivityModel> dpmDoctorDetailsModels = new ArrayList<>();
        try {


            String selectListQuery = null;
            // isEditModel picks between two queries that differ only in the extra Ref_Type filter
            // on the header.
            if (isEditModel) {
                selectListQuery = "Select MCH.*  FROM mst_MC_Header MCH " +
                        "inner join mst_Doctor_Product_Mapping DPM " +
                        " on DPM.MC_Code =  MCH.Campaign_Code where DPM.Customer_Code=? And Customer_Region_Code=?" +
                        " And  DATE(Effective_From) <=?" +
                        " AND DATE(Effective_To) >=?" +
                        " GROUP BY DPM.MC_Code";
            } else {
                // Campaigns of type CME_MAP are left out outside edit mode
                selectListQuery = "Select MCH.*  FROM mst_MC_Header MCH " +
                        "inner join mst_Doctor_Product_Mapping DPM " +
                        " on DPM.MC_Code =  MCH.Campaign_Code" +
                        " where DPM.Customer_Code=? And Customer_Region_Code=?" +
                        " And  DATE(Effective_From) <=?" +
                        " AND DATE(Effective_To) >=?" +
                        " AND MCH.Ref_Type <> 'CME_MAP' GROUP BY DPM.MC_Code";
            }

            DBConnectionOpen();

            // currentDate is bound twice, once for the start check and once for the end check.
            // DATE() yields year-month-day text and the comparison is textual, so currentDate must
            // use that same year-month-day form for the range test to hold.
            Cursor cursor = database.rawQuery(selectListQuery, new String[]{customerCode, customerRegionCode, currentDate, currentDate});
            dpmDoctorDetailsModels = getAllMarketingCampaign(cursor);
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return dpmDoctorDetailsModels;
    }

    /**
     * Counts distinct doctors for a campaign, a Ref_Type, a mapped region (code) and a selected
     * region (regionCode). GROUP BY Customer_Code makes the cursor's row count equal the number of
     * doctors: mapping rows (C1,P1), (C1,P2) and (C2,P1) give 2. Returns 0 when nothing matches or
     * an exception occurs.
     */
    public int getDoctorCountForRegionBased(String code, String regionCode, String mcCode, String refType) {
        List<DPMDoctorDetailsModel> dpmDoctorDetailsModels = new ArrayList<>();
        int count = 0;
        try {
            String selectListQuery = "Select " +
                    "Customer_Name from mst_Doctor_Product_Mapping" +
                    " where " + " " + "MC_Code  = ? AND " +
                    "Ref_Type =?" +
                    " And Mapped_Region_Code=?" +
                    " AND Selected_Region_Code=?" +
                    " GROUP BY Customer_Code";
            DBConnectionOpen();


            // Binding order: mcCode, refType, then code to Mapped_Region_Code and regionCode to
            // Selected_Region_Code.
            Cursor cursor = database.rawQuery(selectListQuery, new String[]{mcCode, refType, code, regionCode});
            // getCount on a grouped cursor counts groups, not mapping rows. The greater-than-zero
            // test only guards the assignment, since count already starts at 0.
            if (cursor != null && cursor.getCount() > 0) {
                count = cursor.getCount();
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return count;
    }

    /**
     * Same count without the selected-region filter, so a doctor mapped under several selected
     * regions is still counted once for the given mapped region code.
     */
    public int getDoctorCountForRole(String code, String mcCode, String refType) {
        List<DPMDoctorDetailsModel> dpmDoctorDetailsModels = new ArrayList<>();
        int count = 0;
        try {
            String selectListQuery = "Select " +
                    "Customer_Name from mst_Doctor_Product_Mapping" +
                    " where " + " " + "MC_Code  = ? AND " +
                    "Ref_Type =?" +
                    " And Mapped_Region_Code=?" +
                    " GROUP BY Customer_Code";
            DBConnectionOpen();


            Cursor cursor = database.rawQuery(selectListQuery, new String[]{mcCode, refType, code});
            if (cursor != null && cursor.getCount() > 0) {
                count = cursor.getCount();
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return count;
    }

    /**
     * Lists mapping rows for one mapped region (entryRegionCode), one Ref_Type and one customer
     * region (regionCode). The inner join with mst_customer keeps only rows whose Customer_Code
     * exists there, and each matching mst_customer row produces its own result row.
     */
    public List<DPMDoctorDetailsModel> dpmProductDetailsModels(String regionCode, String customerCode, String entryRegionCode, String refType) {
        List<DPMDoctorDetailsModel> dpmDoctorDetailsModels = new ArrayList<>();
        try {
            String selectListQuery = "Select " +
                    "mst_Doctor_Product_Mapping.Customer_Name," +
                    "mst_Doctor_Product_Mapping.Customer_Code," +
                    "mst_Doctor_Product_Mapping.Customer_Region_Code," +
                    "mst_Doctor_Product_Mapping.Product_Code," +
                    "mst_Doctor_Product_Mapping.Product_Name," +
                    "mst_Doctor_Product_Mapping.Brand_Name," +
                    "mst_Doctor_Product_Mapping.Priority_Order," +
                    "mst_Doctor_Product_Mapping.No_Of_Prescriptions," +
                    "mst_Doctor_Product_Mapping.Potential_Prescriptions FROM mst_Doctor_Product_Mapping" +
                    " inner join mst_customer" +
                    " WHERE mst_customer.CUSTOMER_CODE=mst_Doctor_Product_Mapping.Customer_Code AND " +
                    "Mapped_Region_Code  = ? AND " +
                    "Ref_Type =? And " +
                    "Customer_Region_Code=?";
            DBConnectionOpen();


            Cursor cursor = database.rawQuery(selectListQuery, new String[]{entryRegionCode, refType, regionCode});
            dpmDoctorDetailsModels = getDPMDetails(cursor);
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return dpmDoctorDetailsModels;
    }

    /**
     * Returns all customer-product rows under one campaign, mapped region and selected region,
     * limited to customers present in mst_customer. Without grouping, a doctor with two products
     * appears twice. dpmDoctorDetailsModelsForMC gives one row per doctor for nearly the same
     * filter, but without the mst_customer join.
     */
    public List<DPMDoctorDetailsModel> getAlreadyMappedProductFroMC(String mcCode, String regionCode, String refType, String selectedRegionCode) {
        List<DPMDoctorDetailsModel> dpmDoctorDetailsModels = new ArrayList<>();
        try {
            String selectListQuery = "Select " +
                    "mst_Doctor_Product_Mapping.Customer_Name," +
                    "mst_Doctor_Product_Mapping.Customer_Code," +
                    "mst_Doctor_Product_Mapping.Customer_Region_Code," +
                    "mst_Doctor_Product_Mapping.Product_Code," +
                    "mst_Doctor_Product_Mapping.Product_Name," +
                    "mst_Doctor_Product_Mapping.Brand_Name," +
                    "mst_Doctor_Product_Mapping.Priority_Order," +
                    "mst_Doctor_Product_Mapping.No_Of_Prescriptions," +
                    "mst_Doctor_Product_Mapping.Potential_Prescriptions FROM mst_Doctor_Product_Mapping" +
                    " inner join mst_customer" +
                    " wHERE mst_customer.CUSTOMER_CODE=mst_Doctor_Product_Mapping.Customer_Code AND " +
                    "Mapped_Region_Code  = ? AND " +
                    "Ref_Type =? And " +
                    "MC_Code=?" +
                    "  AND Selected_Region_Code=?";
            DBConnectionOpen();


            Cursor cursor = database.rawQuery(selectListQuery, new String[]{regionCode, refType, mcCode, selectedRegionCode});
            dpmDoctorDetailsModels = getDPMDetails(cursor);
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return dpmDoctorDetailsModels;
    }

    /**
     * Narrows the query above to a single product code, giving the doctors already mapped to
     * productCode in that campaign. An empty list means no doctor known to mst_customer has that
     * product under the given campaign and region pair.
     */
    public List<DPMDoctorDetailsModel> getAlreadyMappedDoctorWith(String mcCode, String regionCode, String refType, String selectedRegionCode, String productCode) {
        List<DPMDoctorDetailsModel> dpmDoctorDetailsModels = new ArrayList<>();
        try {
            String selectListQuery = "Select " +
                    "mst_Doctor_Product_Mapping.Customer_Name," +
                    "mst_Doctor_Product_Mapping.Customer_Code," +
                    "mst_Doctor_Product_Mapping.Customer_Region_Code," +
                    "mst_Doctor_Product_Mapping.Product_Code," +
                    "mst_Doctor_Product_Mapping.Product_Name," +
                    "mst_Doctor_Product_Mapping.Brand_Name," +
                    "mst_Doctor_Product_Mapping.Priority_Order," +
                    "mst_Doctor_Product_Mapping.No_Of_Prescriptions," +
                    "mst_Doctor_Product_Mapping.Potential_Prescriptions FROM mst_Doctor_Product_Mapping" +
                    " inner join mst_customer" +
                    " wHERE mst_customer.CUSTOMER_CODE=mst_Doctor_Product_Mapping.Customer_Code AND " +
                    "Mapped_Region_Code  = ? AND " +
                    "Ref_Type =? And " +
                    "MC_Code=?" +
                    "  AND Selected_Region_Code=?" +
                    " And mst_Doctor_Product_Mapping.Product_Code=?";
            DBConnectionOpen();


            Cursor cursor = database.rawQuery(selectListQuery, new String[]{regionCode, refType, mcCode, selectedRegionCode, productCode});
            dpmDoctorDetailsModels = getDPMDetails(cursor);
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return dpmDoctorDetailsModels;
    }

    /**
     * Returns true when at least one row matches. The value passed as customerRegionCode is bound
     * to the Customer_Code placeholder, so it has to hold a customer code. Binding order is
     * regionCode, refType, mcCode, that value, then selectedRegionCode.
     */
    public boolean getProductMappedCustomerCode(String mcCode, String regionCode, String refType, String selectedRegionCode, String customerRegionCode) {
        boolean result = false;
        try {
            String selectListQuery = "Select " +
                    "mst_Doctor_Product_Mapping.Customer_Code FROM mst_Doctor_Product_Mapping" +
                    " inner join mst_customer" +
                    " wHERE mst_customer.CUSTOMER_CODE=mst_Doctor_Product_Mapping.Customer_Code AND " +
                    "Mapped_Region_Code  = ? AND " +
                    "Ref_Type =? And " +
                    "MC_Code=?" +
                    " And mst_Doctor_Product_Mapping.Customer_Code=?" +
                    "  AND Selected_Region_Code=?";
            DBConnectionOpen();


            Cursor cursor = database.rawQuery(selectListQuery, new String[]{regionCode, refType, mcCode, customerRegionCode, selectedRegionCode});
            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return result;
    }

    /**
     * Returns true when the customer has any mapping row for the campaign, Ref_Type and mapped
     * region, whatever the selected region. The customer code is again passed as
     * customerRegionCode and matched against Customer_Code.
     */
    public boolean getTotalCustomerCountForRole(String mcCode, String regionCode, String refType, String customerRegionCode) {
        boolean result = false;
        try {
            String selectListQuery = "Select " +
                    "mst_Doctor_Product_Mapping.Customer_Name FROM mst_Doctor_Product_Mapping" +
                    " inner join mst_customer" +
                    " wHERE mst_customer.CUSTOMER_CODE=mst_Doctor_Product_Mapping.Customer_Code AND " +
                    "Mapped_Region_Code = ? AND " +
                    "Ref_Type =? And " +
                    "MC_Code=?" +
                    " And mst_Doctor_Product_Mapping.Customer_Code=? ";
            DBConnectionOpen();


            Cursor cursor = database.rawQuery(selectListQuery, new String[]{regionCode, refType, mcCode, customerRegionCode});
            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return result;
    }

    /**
     * Counts distinct doctors present in mst_customer that are mapped under the campaign,
     * Ref_Type, mapped region and selected region. For example, three mapping rows spread over two
     * customers give 2.
     */
    public int getProductMappedCount(String mcCode, String regionCode, String refType, String selectedRegionCode) {
        int count = 0;
        try {
            String selectListQuery = "Select " +
                    "mst_Doctor_Product_Mapping.Customer_Code FROM mst_Doctor_Product_Mapping" +
                    " inner join mst_customer" +
                    " wHERE mst_customer.CUSTOMER_CODE=mst_Doctor_Product_Mapping.Customer_Code AND " +
                    "Mapped_Region_Code  = ? AND " +
                    "Ref_Type =? And " +
                    "MC_Code=?" +
                    "  AND Selected_Region_Code=?" +
                    " GROUP BY mst_Doctor_Product_Mapping.Customer_Code";
            DBConnectionOpen();


            Cursor cursor = database.rawQuery(selectListQuery, new String[]{regionCode, refType, mcCode, selectedRegionCode});
            if (cursor != null && cursor.getCount() > 0) {
                count = cursor.getCount();
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return count;
    }

    /**
     * Uses the same filters and grouping as getProductMappedCount. The extra Customer_Name column
     * does not change the number of groups, so both methods return the same count for the same
     * arguments.
     */
    public int getProductMappedCustomerCountRole(String mcCode, String regionCode, String refType, String selectedRegionCode) {
        int count = 0;
        try {
            String selectListQuery = "Select " +
                    "mst_Doctor_Product_Mapping.Customer_Name," +
                    "mst_Doctor_Product_Mapping.Customer_Code FROM mst_Doctor_Product_Mapping" +
                    " inner join mst_customer" +
                    " WHERE mst_customer.CUSTOMER_CODE=mst_Doctor_Product_Mapping.Customer_Code AND " +
                    "Mapped_Region_Code = ? AND " +
                    "Ref_Type =? And " +
                    "MC_Code=?" +
                    " AND mst_Doctor_Product_Mapping.Selected_Region_Code=? " +
                    " GROUP BY mst_Doctor_Product_Mapping.Customer_Code";
            DBConnectionOpen();


            Cursor cursor = database.rawQuery(selectListQuery, new String[]{regionCode, refType, mcCode, selectedRegionCode});
            if (cursor != null && cursor.getCount() > 0) {
                count = cursor.getCount();
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return count;
    }


    /**
     * Reads only Campaign_Code and Campaign_Name out of the MCH.* columns returned by
     * getAllMarketingCampaignList, and ignores the other header columns. A null or empty cursor
     * yields an empty list.
     */
    private List<DCRActivityModel> getAllMarketingCampaign(Cursor cursor) {
        List<DCRActivityModel> list = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int nameindex = cursor.getColumnIndex("Campaign_Name");
            int codeindex = cursor.getColumnIndex("Campaign_Code");
            do {
                DCRActivityModel model = new DCRActivityModel();
                model.setCampaign_Code(cursor.getString(codeindex));
                model.setCampaign_Name(cursor.getString(nameindex));
                list.add(model);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Shared mapper for the region and campaign list queries, which all select the same nine
     * columns. No_Of_Prescriptions is stored as Support_Quantity and Potential_Prescriptions as
     * Potential_Quantity. Potential_Prescriptions is looked up with getColumnIndexOrThrow, so a
     * query without it throws IllegalArgumentException; the calling method catches this and
     * returns its empty list.
     */
    private List<DPMDoctorDetailsModel> getDPMDetails(Cursor cursor) {
        List<DPMDoctorDetailsModel> list = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            int customerNameIndex = cursor.getColumnIndex("Customer_Name");
            int customerCodeIndex = cursor.getColumnIndex("Customer_Code");
            int customerRegionCodeIndex = cursor.getColumnIndex("Customer_Region_Code");
            int productCodeIndex = cursor.getColumnIndex("Product_Code");
            int productNameIndex = cursor.getColumnIndex("Product_Name");
            int brandNameIndex = cursor.getColumnIndex("Brand_Name");
            int priorityIndex = cursor.getColumnIndex("Priority_Order");
            int noPrescriptionIndex = cursor.getColumnIndex("No_Of_Prescriptions");
            int potentialPrescriptionIndex = cursor.getColumnIndexOrThrow("Potential_Prescriptions");
            do {
                DPMDoctorDetailsModel model = new DPMDoctorDetailsModel();
                model.setCustomer_Name(cursor.getString(customerNameIndex));
                model.setCustomer_Code(cursor.getString(customerCodeIndex));
                model.setCustomer_Region_Code(cursor.getString(customerRegionCodeIndex));
                model.setProduct_Code(cursor.getString(productCodeIndex));
                model.setProduct_Name(cursor.getString(productNameIndex));
                model.setBrand_Name(cursor.getString(brandNameIndex));
                // Priority is read as a short. The 9999 written for unset priorities fits well
                // inside the short limit of 32767.
                model.setProduct_Priority_No(cursor.getShort(priorityIndex));
                model.setSupport_Quantity(cursor.getString(noPrescriptionIndex));
                model.setPotential_Quantity(cursor.getString(potentialPrescriptionIndex));
                list.add(model);
            } while (cursor.moveToNext());
        }
        return list;
    }


    /**
     * Lists the products mapped to one doctor in one customer region and mapped region, across all
     * campaigns. GROUP BY Product_Code folds a product mapped under several campaigns into one
     * row, whose other columns come from one of those rows.
     */
    public List<DPMDoctorDetailsModel> dpmDoctorProductDetail(String customerCode, String customerRegionCode, String mappedRegionCode, String refType) {
        List<DPMDoctorDetailsModel> dpmDoctorDetailsModels = new ArrayList<>();
        try {
            String selectListQuery = "Select " +
                    "mst_Doctor_Product_Mapping.Customer_Name," +
                    "mst_Doctor_Product_Mapping.Customer_Code," +
                    "mst_Doctor_Product_Mapping.Product_Name," +
                    "mst_Doctor_Product_Mapping.Product_Code," +
                    "mst_Doctor_Product_Mapping.Potential_Prescriptions," +
                    "mst_Doctor_Product_Mapping.No_Of_Prescriptions," +
                    "mst_Doctor_Product_Mapping.Priority_Order," +
                    "mst_Doctor_Product_Mapping.Mapped_By," +
                    "mst_Doctor_Product_Mapping.MDL_No FROM mst_Doctor_Product_Mapping" +
                    " WHERE Customer_Code  = ? AND " +
                    "Customer_Region_Code =? AND " +
                    "Mapped_Region_Code =? AND " +
                    "Ref_Type =?" +
                    " GROUP BY Product_Code";
            DBConnectionOpen();
            // The four placeholders are bound in order: customerCode, customerRegionCode,
            // mappedRegionCode, refType.
            Cursor cursor = database.rawQuery(selectListQuery, new String[]{customerCode, customerRegionCode, mappedRegionCode, refType});
            // getDoctorDetail maps this result rather than getDPMDetails because it reads
            // Mapped_By and MDL_No, which this query selects.
            dpmDoctorDetailsModels = getDoctorDetail(cursor);
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return dpmDoctorDetailsModels;
    }

    /**
     * Same as dpmDoctorProductDetail but limited to one campaign. mcCode is bound last to match
     * the MC_Code placeholder that follows Ref_Type in the SQL.
     */
    public List<DPMDoctorDetailsModel> getMCDoctorProductDetails(String customerCode, String customerRegionCode, String mappedRegionCode, String refType, String mcCode) {
        List<DPMDoctorDetailsModel> dpmDoctorDetailsModels = new ArrayList<>();
        try {
            String selectListQuery = "Select " +
                    "mst_Doctor_Product_Mapping.Customer_Name," +
                    "mst_Doctor_Product_Mapping.Customer_Code," +
                    "mst_Doctor_Product_Mapping.Product_Name," +
                    "mst_Doctor_Product_Mapping.Product_Code," +
                    "mst_Doctor_Product_Mapping.Potential_Prescriptions," +
                    "mst_Doctor_Product_Mapping.No_Of_Prescriptions," +
                    "mst_Doctor_Product_Mapping.Priority_Order," +
                    "mst_Doctor_Product_Mapping.Mapped_By," +
                    "mst_Doctor_Product_Mapping.MDL_No FROM mst_Doctor_Product_Mapping" +
                    " WHERE Customer_Code  = ? AND " +
                    "Customer_Region_Code =? AND " +
                    "Mapped_Region_Code =? AND " +
                    "Ref_Type =?" +
                    " And MC_Code=? GROUP BY Product_Code";
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectListQuery, new String[]{customerCode, customerRegionCode, mappedRegionCode, refType, mcCode});
            dpmDoctorDetailsModels = getDoctorDetail(cursor);
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return dpmDoctorDetailsModels;
    }

    /**
     * Same filters as getMCDoctorProductDetails, but with MC_Code placed before Ref_Type in the
     * SQL. The argument array follows that order (mcCode, then refType), so both methods return
     * the same rows for the same inputs.
     */
    public List<DPMDoctorDetailsModel> dpmDoctorProductMappedDetailForMappedDetails(String customerCode, String customerRegionCode, String mappedRegionCode, String refType, String mcCode) {
        List<DPMDoctorDetailsModel> dpmDoctorDetailsModels = new ArrayList<>();
        try {
            String selectListQuery = "Select " +
                    "mst_Doctor_Product_Mapping.Customer_Name," +
                    "mst_Doctor_Product_Mapping.Customer_Code," +
                    "mst_Doctor_Product_Mapping.Product_Name," +
                    "mst_Doctor_Product_Mapping.Product_Code," +
                    "mst_Doctor_Product_Mapping.Potential_Prescriptions," +
                    "mst_Doctor_Product_Mapping.No_Of_Prescriptions," +
                    "mst_Doctor_Product_Mapping.Priority_Order," +
                    "mst_Doctor_Product_Mapping.Mapped_By," +
                    "mst_Doctor_Product_Mapping.MDL_No FROM mst_Doctor_Product_Mapping" +
                    " WHERE Customer_Code  = ? AND " +
                    "Customer_Region_Code =? AND " +
                    "Mapped_Region_Code =? And " +
                    "MC_Code =? AND " +
                    "Ref_Type =?" +
                    " GROUP BY Product_Code";
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectListQuery, new String[]{customerCode, customerRegionCode, mappedRegionCode, mcCode, refType});
            dpmDoctorDetailsModels = getDoctorDetail(cursor);
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return dpmDoctorDetailsModels;
    }

    /**
     * Returns one row per product for the doctor across campaigns. Because rows go through
     * getDoctorDetail, Customer_Region_Code and Brand_Name stay unset on the returned models.
     */
    public List<DPMDoctorDetailsModel> dpmDoctorProductMappedDetail(String customerCode, String customerRegionCode, String mappedRegionCode, String refType) {
        List<DPMDoctorDetailsModel> dpmDoctorDetailsModels = new ArrayList<>();
        try {
            String selectListQuery = "Select " +
                    "mst_Doctor_Product_Mapping.Customer_Name," +
                    "mst_Doctor_Product_Mapping.Customer_Code," +
                    "mst_Doctor_Product_Mapping.Product_Name," +
                    "mst_Doctor_Product_Mapping.Product_Code," +
                    "mst_Doctor_Product_Mapping.Potential_Prescriptions," +
                    "mst_Doctor_Product_Mapping.No_Of_Prescriptions," +
                    "mst_Doctor_Product_Mapping.Priority_Order," +
                    "mst_Doctor_Product_Mapping.Mapped_By," +
                    "mst_Doctor_Product_Mapping.MDL_No FROM mst_Doctor_Product_Mapping" +
                    " WHERE Customer_Code  = ? AND " +
                    "Customer_Region_Code =? AND " +
                    "Mapped_Region_Code =? AND " +
                    "Ref_Type =?" +
                    " GROUP BY Product_Code";
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectListQuery, new String[]{customerCode, customerRegionCode, mappedRegionCode, refType});
            dpmDoctorDetailsModels = getDoctorDetail(cursor);
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return dpmDoctorDetailsModels;
    }

    /**
     * Product-side lookup: doctors mapped to productCode in a mapped region and selected region,
     * limited by the inner join to customers found in mst_customer. The lower-case
     * selected_region_code still matches the Selected_Region_Code column because SQLite column
     * names are case-insensitive. There is no grouping, so each matching mapping row gives one
     * entry.
     */
    public List<DPMDoctorDetailsModel> pdmDoctorProductDetail(String productCode, String mappedRegionCode, String refType, String selectedRegionCode) {
        List<DPMDoctorDetailsModel> dpmDoctorDetailsModels = new ArrayList<>();
        try {
            String selectListQuery = "select " +
                    "mst_Doctor_Product_Mapping.Customer_Name," +
                    "mst_Doctor_Product_Mapping.Customer_Code," +
                    "mst_Doctor_Product_Mapping.Product_Name," +
                    "mst_Doctor_Product_Mapping.Product_Code," +
                    "mst_Doctor_Product_Mapping.Potential_Prescriptions," +
                    "mst_Doctor_Product_Mapping.No_Of_Prescriptions," +
                    "mst_Doctor_Product_Mapping.Priority_Order," +
                    "mst_Doctor_Product_Mapping.Mapped_By," +
                    "mst_Doctor_Product_Mapping.MDL_No from mst_Doctor_Product_Mapping" +
                    " inner join mst_customer" +
                    " wHERE mst_customer.CUSTOMER_CODE=mst_Doctor_Product_Mapping.Customer_Code and " +
                    "mst_Doctor_Product_Mapping.Product_Code = ? AND " +
                    "mst_Doctor_Product_Mapping.Mapped_Region_Code =? AND " +
                    "mst_Doctor_Product_Mapping.Ref_Type =?" +
                    " And selected_region_code=?";
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectListQuery, new String[]{productCode, mappedRegionCode, refType, selectedRegionCode});
            dpmDoctorDetailsModels = getDoctorDetail(cursor);
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return dpmDoctorDetailsModels;
    }

    /**
     * Doctors mapped to a product within one campaign. GROUP BY Customer_Code,
     * Customer_region_Code gives one row per doctor and customer region. For example, doctor C1
     * mapped in regions R1 and R2 gives two rows, while two mapping rows for C1 in R1 give one.
     */
    public List<DPMDoctorDetailsModel> pdmDoctorProductMappedDetailForMapped(String productCode, String mappedRegionCode, String refType, String selectedRegionCode, String mcCode) {
        List<DPMDoctorDetailsModel> dpmDoctorDetailsModels = new ArrayList<>();
        try {
            String selectListQuery = "select " +
                    "mst_Doctor_Product_Mapping.Customer_Name," +
                    "mst_Doctor_Product_Mapping.Customer_Code," +
                    "mst_Doctor_Product_Mapping.Product_Name," +
                    "mst_Doctor_Product_Mapping.Product_Code," +
                    "mst_Doctor_Product_Mapping.Potential_Prescriptions," +
                    "mst_Doctor_Product_Mapping.No_Of_Prescriptions," +
                    "mst_Doctor_Product_Mapping.Priority_Order," +
                    "mst_Doctor_Product_Mapping.Mapped_By," +
                    "mst_Doctor_Product_Mapping.MDL_No from mst_Doctor_Product_Mapping" +
                    " where " +
                    "mst_Doctor_Product_Mapping.Product_Code = ? AND " +
                    "mst_Doctor_Product_Mapping.Mapped_Region_Code =? AND " +
                    "mst_Doctor_Product_Mapping.Ref_Type =?" +
                    " And Selected_Region_Code=?" +
                    " And MC_Code=? GROUP By Customer_Code, Customer_region_Code";
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectListQuery, new String[]{productCode, mappedRegionCode, refType, selectedRegionCode, mcCode});
            dpmDoctorDetailsModels = getDoctorDetail(cursor);
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return dpmDoctorDetailsModels;
    }

    /**
     * Same doctor-and-region grouping as the campaign variant above, but across all campaigns. It
     * also has no mst_customer join, so doctors missing from mst_customer are included, unlike in
     * pdmDoctorProductDetail.
     */
    public List<DPMDoctorDetailsModel> pdmDoctorProductMappedDetail(String productCode, String mappedRegionCode, String refType, String selectedRegionCode) {
        List<DPMDoctorDetailsModel> dpmDoctorDetailsModels = new ArrayList<>();
        try {
            String selectListQuery = "select " +
                    "mst_Doctor_Product_Mapping.Customer_Name," +
                    "mst_Doctor_Product_Mapping.Customer_Code," +
                    "mst_Doctor_Product_Mapping.Product_Name," +
                    "mst_Doctor_Product_Mapping.Product_Code," +
                    "mst_Doctor_Product_Mapping.Potential_Prescriptions," +
                    "mst_Doctor_Product_Mapping.No_Of_Prescriptions," +
                    "mst_Doctor_Product_Mapping.Priority_Order," +
                    "mst_Doctor_Product_Mapping.Mapped_By," +
                    "mst_Doctor_Product_Mapping.MDL_No from mst_Doctor_Product_Mapping" +
                    " where " +
                    "mst_Doctor_Product_Mapping.Product_Code = ? AND " +
                    "mst_Doctor_Product_Mapping.Mapped_Region_Code =? AND " +
                    "mst_Doctor_Product_Mapping.Ref_Type =?" +
                    " And Selected_Region_Code=?" +
                    " GROUP By Customer_Code, Customer_region_Code";
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectListQuery, new String[]{productCode, mappedRegionCode, refType, selectedRegionCode});
            dpmDoctorDetailsModels = getDoctorDetail(cursor);
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return dpmDoctorDetailsModels;
    }

    /**
     * Public mapper for queries that select Mapped_By and MDL_No. Mapped_By is required through
     * getColumnIndexOrThrow and is stored in Created_By, and MDL_No goes to MDL_Number. Priority
     * is read with getInt here, whereas getDPMDetails uses getShort.
     */
    public List<DPMDoctorDetailsModel> getDoctorDetail(Cursor cursor) {
        List<DPMDoctorDetailsModel> list = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            int customerNameIndex = cursor.getColumnIndex("Customer_Name");
            int productNameIndex = cursor.getColumnIndex("Product_Name");
            int productCodeIndex = cursor.getColumnIndex("Product_Code");
            int potentialQuantityIndex = cursor.getColumnIndex("Potential_Prescriptions");
            int supportQuantityIndex = cursor.getColumnIndex("No_Of_Prescriptions");
            int priortyNoIndex = cursor.getColumnIndex("Priority_Order");
            int customerCodeIndex = cursor.getColumnIndex("Customer_Code");
            int mappedByIndex = cursor.getColumnIndexOrThrow("Mapped_By");
            int mdlNoIndex = cursor.getColumnIndex("MDL_No");
            do {
                DPMDoctorDetailsModel model = new DPMDoctorDetailsModel();
                model.setCustomer_Name(cursor.getString(customerNameIndex));
                model.setCustomer_Code(cursor.getString(customerCodeIndex));
                model.setCreated_By(cursor.getString(mappedByIndex));
                model.setProduct_Name(cursor.getString(productNameIndex));
                model.setProduct_Code(cursor.getString(productCodeIndex));
                model.setPotential_Quantity(cursor.getString(potentialQuantityIndex));
                model.setSupport_Quantity(cursor.getString(supportQuantityIndex));
                model.setProduct_Priority_No(cursor.getInt(priortyNoIndex));
                model.setMDL_Number(cursor.getString(mdlNoIndex));
                list.add(model);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Removes every row of mst_Doctor_Product_Mapping, whatever its region, campaign or Ref_Type.
     * downloadDPM calls it before refilling the table from the server, and also when the server
     * returns an empty list.
     */
    public void deleteDPMData() {
        try {
            DBConnectionOpen();
            String deleteQuery = "DELETE FROM mst_Doctor_Product_Mapping ";
            database.execSQL(deleteQuery);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Writes each item as one mapping row, outside any transaction, so rows written before a
     * failing item stay stored. SQLiteDatabase.insert reports a failed row by returning -1 rather
     * than throwing, so the loop carries on past such a row.
     */
    public void insertCustomerProductMappingDetailsNew(List<DPMDoctorDetailsModel.lstDPMDoctorandProducts> lstDPMDoctorandProductsList) {
        try {
            DBConnectionOpen();
            // One ContentValues object is reused. The clear at the top of each pass keeps a column
            // of the previous item from carrying into the next row.
            ContentValues values = new ContentValues();
            for (DPMDoctorDetailsModel.lstDPMDoctorandProducts doctorandProducts : lstDPMDoctorandProductsList) {
                values.clear();
                values.put("Selected_Region_Code", doctorandProducts.getSelected_Region_Code());
                values.put("Product_Code", doctorandProducts.getProduct_Code());
                values.put("Customer_Name", doctorandProducts.getCustomer_Name());
                values.put("Customer_Code", doctorandProducts.getCustomer_Code());
                values.put("Customer_Region_Code", doctorandProducts.getCustomer_Region_Code());
                values.put("Product_Name", doctorandProducts.getProduct_Name());
                values.put("Brand_Name", doctorandProducts.getBrand_Name());
                values.put("No_Of_Prescriptions", doctorandProducts.getSupport_Quantity());
                values.put("Potential_Prescriptions", doctorandProducts.getPotential_Quantity());
                values.put("Mapped_By", doctorandProducts.getCreated_By());
                values.put("Ref_Type", doctorandProducts.getRef_Type());
                values.put("Mapped_Region_Code", doctorandProducts.getMapped_Region_Code());
                values.put("MDL_No", doctorandProducts.getMDL_Number());
                values.put("Customer_Status", doctorandProducts.getCustomer_Status());
                values.put("Mapped_Region_Code", doctorandProducts.getMapped_Region_Code());
                // A priority of 0 means none was set; such rows get 9999
                if (doctorandProducts.getProduct_Priority_No() == 0) {
                    // The 9999 is written back onto the caller's object as well as into the row,
                    // so the list passed in is changed too.
                    doctorandProducts.setProduct_Priority_No(9999);
                    values.put("Priority_Order", doctorandProducts.getProduct_Priority_No());
                } else {
                    values.put("Priority_Order", doctorandProducts.getProduct_Priority_No());
                }
                database.insert("mst_Doctor_Product_Mapping", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Asks the server which users a role's mapping applies to, sending the stored company code,
     * roleCode and the stored region code. With status 1 the result list goes to the mapping-for
     * listener. A null body, which Retrofit returns for an unsuccessful HTTP response, or any
     * other status is reported as "No Records". Transport errors pass on the exception message,
     * which can be null.
     */
    public void getDPMMappedForFromAPI(String roleCode) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DPMService apiInterface = RetrofitAPIBuilder.getInstance().create(DPMService.class);
            Call<APIResponse<DPMMappingForModel>> apiCall = apiInterface.getMappedForDetails(PreferenceUtils.getCompanyCode(mContext), roleCode, PreferenceUtils.getRegionCode(mContext));
            apiCall.enqueue(new Callback<APIResponse<DPMMappingForModel>>() {
                @Override
                public void onResponse(Response<APIResponse<DPMMappingForModel>> response, Retrofit retrofit) {
                    APIResponse<DPMMappingForModel> data = response.body();
                    if (data != null) {
                        // Status 1 is the only value treated as success. Any other number,
                        // including a status that still comes with results, takes the failure
                        // path.
                        if (data.getStatus() == 1) {
                            List<DPMMappingForModel> listDetailingModel = data.getResult();
                            getDPMMappingForDataAPIListenerCB.getMappingForSuccessCB(listDetailingModel);
                        } else {
                            getDPMMappingForDataAPIListenerCB.getMappingForFailureCB("No Records");
                        }
                    } else {
                        getDPMMappingForDataAPIListenerCB.getMappingForFailureCB("No Records");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getDPMMappingForDataAPIListenerCB.getMappingForFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Campaign variant of the same lookup, reported through the same listener as
     * getDPMMappedForFromAPI. When both are in use, the one listener receives either result and
     * cannot tell which request it came from.
     */
    public void getMarketingCampaignFor(String selectedRegionCode, String regionCode, String MCCode) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DPMService apiInterface = RetrofitAPIBuilder.getInstance().create(DPMService.class);
            // selectedRegionCode is sent as the second argument, after the company code stored in
            // preferences.
            Call<APIResponse<DPMMappingForModel>> apiCall = apiInterface.getMCMappingFor(PreferenceUtils.getCompanyCode(mContext), selectedRegionCode, PreferenceUtils.getRegionCode(mContext), MCCode);
            apiCall.enqueue(new Callback<APIResponse<DPMMappingForModel>>() {
                @Override
                public void onResponse(Response<APIResponse<DPMMappingForModel>> response, Retrofit retrofit) {
                    APIResponse<DPMMappingForModel> data = response.body();
                    if (data != null) {
                        if (data.getStatus() == 1) {
                            List<DPMMappingForModel> listDetailingModel = data.getResult();
                            getDPMMappingForDataAPIListenerCB.getMappingForSuccessCB(listDetailingModel);
                        } else {
                            getDPMMappingForDataAPIListenerCB.getMappingForFailureCB("No Records");
                        }
                    } else {
                        getDPMMappingForDataAPIListenerCB.getMappingForFailureCB("No Records");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getDPMMappingForDataAPIListenerCB.getMappingForFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Replaces the contents of mst_MC_All_Details with the given list. The delete runs before
     * beginTransaction and commits on its own, so if an insert then throws, the inserts are rolled
     * back and the table is left empty. Failure is reported from the catch block; success is
     * reported only after endTransaction and the close, through the PDM submit listener, which
     * must be set.
     */
    public void insertMstMCAllDetails(List<MarketingCampaignModel> lstWebservice) {
        boolean success = false;
        try {
            DBConnectionOpen();
            database.delete("mst_MC_All_Details", null, null);
            database.beginTransaction();
            ContentValues values = new ContentValues();
            for (MarketingCampaignModel field : lstWebservice) {
                values.clear();
                values.put("Campaign_Code", field.getCampaign_Code());
                values.put("Ref_Code", field.getRef_Code());
                values.put("Ref_Type", field.getRef_Type());
                database.insert("mst_MC_All_Details", null, values);
            }
            // Marks the batch for commit. endTransaction in the finally block then commits it, or
            // rolls it back when this line was never reached.
            database.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            getPDMSubmitAPIListenerCB.getPDMSubmitFailureCB(e.getMessage());
        } finally {
            // endTransaction commits or rolls back before DBConnectionClose releases the handle.
            database.endTransaction();
            DBConnectionClose();
            if (success) {
                getPDMSubmitAPIListenerCB.getPDMSubmitSuccessCB("Success");
            }
        }
    }

    /**
     * Replaces the contents of mst_Division_Mapping_Details with the given list. No transaction is
     * opened, so the delete and each insert commit one at a time, and a failure partway leaves the
     * rows inserted so far. Outcomes go to the same PDM submit listener as insertMstMCAllDetails,
     * with success reported only after the connection is closed.
     */
    public void insertMstDivisionDetails(List<DivisionDetail> divisionDetailList) {
        boolean success = false;
        try {
            DBConnectionOpen();
            database.delete("mst_Division_Mapping_Details", null, null);
            ContentValues values = new ContentValues();
            for (DivisionDetail field : divisionDetailList) {
                values.clear();
                values.put("Division_Code", field.getDivision_Code());
                values.put("Entity_Code", field.getEntity_Code());
                values.put("Ref_Type", field.getRef_Type());
                database.insert("mst_Division_Mapping_Details", null, values);
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            getPDMSubmitAPIListenerCB.getPDMSubmitFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
            if (success) {
                getPDMSubmitAPIListenerCB.getPDMSubmitSuccessCB("Success");
            }
        }
    }

    /**
     * Loads header fields of one campaign that is active today. The model is created up front, so
     * a campaign that is missing or out of its date range gives an empty model rather than null.
     * GROUP BY Campaign_Code leaves at most one row; with more rows the loop would keep the last
     * row's values.
     */
    public MarketingCampaignModel getMarketingHeaderDetailsWith(String marketingCode) {
        MarketingCampaignModel model = new MarketingCampaignModel();
        try {
            DBConnectionOpen();
            String selectListQuery = "Select Customer_Count,Campaign_Based_On,Customer_Selection,Campaign_Name from  mst_MC_Header where Campaign_Code=?" + " And DATE (Effective_From) <=?" + " And DATE(Effective_To) >=? GROUP BY Campaign_Code";
            // DateHelper.getCurrentDate() is called twice, once for each end of the date range,
            // and both values are compared as year-month-day text against DATE().
            Cursor cursor = database.rawQuery(selectListQuery, new String[]{marketingCode, DateHelper.getCurrentDate(), DateHelper.getCurrentDate()});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    model.setCustomer_Count(cursor.getInt(cursor.getColumnIndex("Customer_Count")));
                    model.setCustomer_Selection(cursor.getString(cursor.getColumnIndex("Customer_Selection")));
                    model.setCampaign_Based_On(cursor.getString(cursor.getColumnIndex("Campaign_Based_On")));
                    model.setCampaign_Name(cursor.getString(cursor.getColumnIndex("Campaign_Name")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return model;
    }

    /**
     * Returns active campaigns linked to a reference of type refType whose code is regionCode.
     * mst_mc_all_Details reaches the mst_MC_All_Details table because SQLite table names are
     * case-insensitive. GROUP BY MH.Campaign_Code lists each campaign once even when several link
     * rows match.
     */
    public List<MarketingCampaignModel> getMarketingDetailsWith(String regionCode, String refType) {
        List<MarketingCampaignModel> models = new ArrayList<>();
        try {
            DBConnectionOpen();
            String selectListQuery = "Select MH.Campaign_Name,MH.Campaign_Code from mst_mc_all_Details MCAL" +
                    " inner join mst_MC_Header MH ON MH.Campaign_Code = MCAL.Campaign_Code" +
                    " where MCAL.Ref_Type=? And  MCAL.Ref_Code=?" +
                    " And DATE (MH.Effective_From) <=?" +
                    " And DATE(MH.Effective_To) >=?" +
                    " GROUP BY MH.Campaign_Code";
            // Binding order: refType to MCAL.Ref_Type, regionCode to MCAL.Ref_Code, then today's
            // date for both ends of the range.
            Cursor cursor = database.rawQuery(selectListQuery, new String[]{refType, regionCode, DateHelper.getCurrentDate(), DateHelper.getCurrentDate()});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    MarketingCampaignModel model = new MarketingCampaignModel();
                    model.setCampaign_Code(cursor.getString(cursor.getColumnIndex("Campaign_Code")));
                    model.setCampaign_Name(cursor.getString(cursor.getColumnIndex("Campaign_Name")));
                    models.add(model);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return models;
    }

    /**
     * Builds the list of users a campaign applies to. It first reads the campaign's Ref_Code
     * values for refType into placeholder Accompanist objects of the API model type. It then loads
     * accompanists of the models type for the stored full index and adds the logged-in user.
     * Finally it emits one mapping for each pair whose Region_Type_Code matches, ignoring case.
     */
    public List<DPMMappingForModel> getMarketingMappingFor(String marketingCode, String refType) {
        List<DPMMappingForModel> lstMapping = new ArrayList<>();
        List<Accompanist> lstAccompanistRecord = new ArrayList<>();
        try {
            DBConnectionOpen();
            String selectListQuery = "Select Ref_Code from mst_mc_all_Details " +
                    " where Campaign_Code =?" +
                    " And Ref_Type=?";
            Cursor cursor = database.rawQuery(selectListQuery, new String[]{marketingCode, refType});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Accompanist model = new Accompanist();
                    // Ref_Code is stored as Region_Type_Code so it can be compared with the users'
                    // region type codes in the matching loop.
                    model.setRegion_Type_Code(cursor.getString(cursor.getColumnIndex("Ref_Code")));
                    lstAccompanistRecord.add(model);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        // Runs after the finally block above has closed this class's connection; the user data
        // comes from a separate repository keyed by the full index value kept in preferences.
        AccompanistRepository repository = new AccompanistRepository(mContext);
        List<com.belvotec.pevonia.models.Accompanist> accompanists = repository.getAccompanistFullIndexList(PreferenceUtils.getFullIndexValue(mContext));
        // The logged-in user is matched along with the accompanists
        com.belvotec.pevonia.models.Accompanist current = new com.belvotec.pevonia.models.Accompanist();
        current.setEmployee_Name(PreferenceUtils.getEmployeeName(mContext));
        current.setUser_Name(PreferenceUtils.getUserName(mContext));
        current.setUser_Type_Name(PreferenceUtils.getUserTypeName(mContext));
        current.setRegion_Name(PreferenceUtils.getRegionName(mContext));
        current.setRegion_Code(PreferenceUtils.getRegionCode(mContext));
        current.setUser_Code(PreferenceUtils.getUserCode(mContext));
        current.setRegion_Type_Code(PreferenceUtils.getRegionTypeCode(mContext));
        List<com.belvotec.pevonia.models.Accompanist> lstCurrent = new ArrayList<>();
        lstCurrent.add(current);
        // Appending to the returned list puts the logged-in user after all accompanists.
        // Region_Type_Name is not set on that entry, so mappings built from it carry no region
        // type name.
        accompanists.addAll(lstCurrent);
        // Nested loop with no de-duplication: one Ref_Code matching three users gives three
        // mappings, and a Ref_Code stored twice for the campaign doubles them. Output follows the
        // order of the Ref_Code rows, then the order of the user list.
        for (Accompanist accompanist : lstAccompanistRecord) {
            for (com.belvotec.pevonia.models.Accompanist masterAccomp : accompanists) {
                if (accompanist.getRegion_Type_Code().equalsIgnoreCase(masterAccomp.getRegion_Type_Code())) {

                    DPMMappingForModel model = new DPMMappingForModel();
                    model.setUser_Name(masterAccomp.getUser_Name());
                    model.setUser_Type_Name(masterAccomp.getUser_Type_Name());
                    model.setRegion_Name(masterAccomp.getRegion_Name());
                    model.setRegion_Type_Name(masterAccomp.getRegion_Type_Name());
                    lstMapping.add(model);
                }
            }
        }
        return lstMapping;
    }

    /**
     * Downloads campaign link records for the stored company and region through a two-argument
     * getMappedForDetails overload. Results are handed only to the campaign-details listener; this
     * method writes nothing locally, and insertMstMCAllDetails is the method that writes that
     * table.
     */
    public void getAllMarketingCampaignDetails() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DPMService apiInterface = RetrofitAPIBuilder.getInstance().create(DPMService.class);
            Call<APIResponse<MarketingCampaignModel>> apiCall = apiInterface.getMappedForDetails(PreferenceUtils.getCompanyCode(mContext), PreferenceUtils.getRegionCode(mContext));
            apiCall.enqueue(new Callback<APIResponse<MarketingCampaignModel>>() {
                @Override
                public void onResponse(Response<APIResponse<MarketingCampaignModel>> response, Retrofit retrofit) {
                    APIResponse<MarketingCampaignModel> data = response.body();
                    if (data != null) {
                        if (data.getStatus() == 1) {
                            List<MarketingCampaignModel> listDetailingModel = data.getResult();
                            getMarketingCampaignDetails.getMCAllDetailSuccessCB(listDetailingModel);
                        } else {
                            getMarketingCampaignDetails.getMCAllDetailsFailureCB("No Records");
                        }
                    } else {
                        getMarketingCampaignDetails.getMCAllDetailsFailureCB("No Records");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getMarketingCampaignDetails.getMCAllDetailsFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Downloads division mappings for the stored company, user code and region, and hands them to
     * the division listener. This method does not write them; insertMstDivisionDetails is the
     * method that writes that table.
     */
    public void getAllDivisionCampaignDetailsFromWebSer() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DPMService apiInterface = RetrofitAPIBuilder.getInstance().create(DPMService.class);
            Call<APIResponse<DivisionDetail>> apiCall = apiInterface.getDivisionEntityMapping(PreferenceUtils.getCompanyCode(mContext), PreferenceUtils.getUserCode(mContext), PreferenceUtils.getRegionCode(mContext));
            apiCall.enqueue(new Callback<APIResponse<DivisionDetail>>() {
                @Override
                public void onResponse(Response<APIResponse<DivisionDetail>> response, Retrofit retrofit) {
                    APIResponse<DivisionDetail> data = response.body();
                    if (data != null) {
                        if (data.getStatus() == 1) {
                            List<DivisionDetail> divisionDetails = data.getResult();
                            getAllDivisionDetails.getAllDivisionDetailsSuccessCB(divisionDetails);
                        } else {
                            getAllDivisionDetails.getAllDivisionDetailsFailureCB("No Records");
                        }
                    } else {
                        getAllDivisionDetails.getAllDivisionDetailsFailureCB("No Records");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getAllDivisionDetails.getAllDivisionDetailsFailureCB(t.getMessage());
                }
            });
        }
    }


    /**
     * Sends a delete request built from the upload model. Success reports the fixed text "Success"
     * rather than anything from the response. A non-1 status or null body reports "No Records",
     * and a transport error reports its message.
     */
    public void getDPMMDeleteFromAPI(DPMDetailsUploadModel model) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DPMService apiInterface = RetrofitAPIBuilder.getInstance().create(DPMService.class);
            // No separate company code argument is passed. DPMDetailsUploadModel has its own
            // company code field, as downloadDPM shows when it fills one.
            Call<APIResponse<DPMDeleteModel>> apiCall = apiInterface.deleteDPMDetails(model);
            apiCall.enqueue(new Callback<APIResponse<DPMDeleteModel>>() {
                @Override
                public void onResponse(Response<APIResponse<DPMDeleteModel>> response, Retrofit retrofit) {
                    APIResponse<DPMDeleteModel> data = response.body();
                    if (data != null) {
                        if (data.getStatus() == 1) {
                            getDPMDeleteAPIListenerCB.getDPMDeleteSuccessCB("Success");
                        } else {
                            getDPMDeleteAPIListenerCB.getDPMDeleteFailureCB("No Records");
                        }
                    } else {
                        getDPMDeleteAPIListenerCB.getDPMDeleteFailureCB("No Records");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getDPMDeleteAPIListenerCB.getDPMDeleteFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Posts a mapping submission, with the stored company code as a separate argument next to the
     * model. It shares the DPM submit listener with insertMarketingCampaignProducts, and both pass
     * only "Success", "No Records" or the error message.
     */
    public void getDPMMSubmitFromAPI(DPMSubmitModel submitModel) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DPMService apiInterface = RetrofitAPIBuilder.getInstance().create(DPMService.class);
            Call<APIResponse<String>> apiCall = apiInterface.dpmSubmission(PreferenceUtils.getCompanyCode(mContext), submitModel);
            apiCall.enqueue(new Callback<APIResponse<String>>() {
                @Override
                public void onResponse(Response<APIResponse<String>> response, Retrofit retrofit) {
                    APIResponse<String> data = response.body();
                    if (data != null) {
                        if (data.getStatus() == 1) {
                            getDPMSubmitAPIListenerCB.getDPMSubmitSuccessCB("Success");
                        } else {
                            getDPMSubmitAPIListenerCB.getDPMSubmitFailureCB("No Records");
                        }
                    } else {
                        getDPMSubmitAPIListenerCB.getDPMSubmitFailureCB("No Records");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getDPMSubmitAPIListenerCB.getDPMSubmitFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Same flow and listener as getDPMMSubmitFromAPI, but sent through the mcDoctorProductMapping
     * endpoint.
     */
    public void insertMarketingCampaignProducts(DPMSubmitModel submitModel) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DPMService apiInterface = RetrofitAPIBuilder.getInstance().create(DPMService.class);
            Call<APIResponse<String>> apiCall = apiInterface.mcDoctorProductMapping(PreferenceUtils.getCompanyCode(mContext), submitModel);
            apiCall.enqueue(new Callback<APIResponse<String>>() {
                @Override
                public void onResponse(Response<APIResponse<String>> response, Retrofit retrofit) {
                    APIResponse<String> data = response.body();
                    if (data != null) {
                        if (data.getStatus() == 1) {
                            getDPMSubmitAPIListenerCB.getDPMSubmitSuccessCB("Success");
                        } else {
                            getDPMSubmitAPIListenerCB.getDPMSubmitFailureCB("No Records");
                        }
                    } else {
                        getDPMSubmitAPIListenerCB.getDPMSubmitFailureCB("No Records");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getDPMSubmitAPIListenerCB.getDPMSubmitFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Product-to-doctor submission for a campaign. Outcomes go to the PDM submit listener, which
     * five methods of this class report through, so the listener cannot tell from the text alone
     * which one finished.
     */
    public void insertMCProductDoctorMapping(PDMSubmitModel submitModel) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DPMService apiInterface = RetrofitAPIBuilder.getInstance().create(DPMService.class);
            Call<APIResponse<String>> apiCall = apiInterface.mcProductDoctorMapping(PreferenceUtils.getCompanyCode(mContext), submitModel);
            apiCall.enqueue(new Callback<APIResponse<String>>() {
                @Override
                public void onResponse(Response<APIResponse<String>> response, Retrofit retrofit) {
                    APIResponse<String> data = response.body();
                    if (data != null) {
                        if (data.getStatus() == 1) {
                            getPDMSubmitAPIListenerCB.getPDMSubmitSuccessCB("Success");
                        } else {
                            getPDMSubmitAPIListenerCB.getPDMSubmitFailureCB("No Records");
                        }
                    } else {
                        getPDMSubmitAPIListenerCB.getPDMSubmitFailureCB("No Records");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getPDMSubmitAPIListenerCB.getPDMSubmitFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Only getStatus is read from the body, so the declared result element type does not affect
     * the outcome. The double cast through the raw Callback type is what allows a callback with a
     * different type argument to be passed to enqueue.
     */
    public void getPDMSubmitFromAPI(PDMSubmitModel submitModel) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DPMService apiInterface = RetrofitAPIBuilder.getInstance().create(DPMService.class);
            Call<APIResponse<String>> apiCall = apiInterface.pdmSubmission(PreferenceUtils.getCompanyCode(mContext), submitModel);
            // The call is typed with a String result, the callback reads it as PDMSubmitModel
            apiCall.enqueue((Callback<APIResponse<String>>) (Callback) new Callback<APIResponse<PDMSubmitModel>>() {
                @Override
                public void onResponse(Response<APIResponse<PDMSubmitModel>> response, Retrofit retrofit) {
                    APIResponse<PDMSubmitModel> data = response.body();
                    if (data != null) {
                        if (data.getStatus() == 1) {
                            getPDMSubmitAPIListenerCB.getPDMSubmitSuccessCB("Success");

                        } else {
                            getPDMSubmitAPIListenerCB.getPDMSubmitFailureCB("No Records");
                        }
                    } else {
                        getPDMSubmitAPIListenerCB.getPDMSubmitFailureCB("No Records");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getPDMSubmitAPIListenerCB.getPDMSubmitFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Fetches mapping details for the upload model. Each returned DPMDoctorDetailsModel carries a
     * nested list of doctor-product rows, which downloadDPM reads through
     * getLstDPMDoctorandProducts.
     */
    public void getDPMDetailsFromAPI(DPMDetailsUploadModel model) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DPMService apiInterface = RetrofitAPIBuilder.getInstance().create(DPMService.class);
            Call<APIResponse<DPMDoctorDetailsModel>> apiCall = apiInterface.getDPMDetails(model);
            apiCall.enqueue(new Callback<APIResponse<DPMDoctorDetailsModel>>() {
                @Override
                public void onResponse(Response<APIResponse<DPMDoctorDetailsModel>> response, Retrofit retrofit) {
                    APIResponse<DPMDoctorDetailsModel> data = response.body();
                    if (data != null) {
                        if (data.getStatus() == 1) {
                            List<DPMDoctorDetailsModel> dpmDoctorDetailsModels = data.getResult();
                            getdpmDetailsAPIListenerCB.getDPMDetailSuccessCB(dpmDoctorDetailsModels);
                        } else {
                            getdpmDetailsAPIListenerCB.getDPMDetailsFailureCB("No Records");
                        }
                    } else {
                        getdpmDetailsAPIListenerCB.getDPMDetailsFailureCB("No Records");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getdpmDetailsAPIListenerCB.getDPMDetailsFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Refreshes the local mapping table from the server. A second repository instance sends the
     * request, so its details listener can be set here without replacing this instance's one. The
     * outcome is then reported through this instance's PDM submit listener, which must already be
     * set. On success the table is cleared and refilled; on failure it is left unchanged.
     */
    public void downloadDPM(String regionCode) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {

            final DPMRepository dpmRepository = new DPMRepository(mContext);
            // The listener is attached before the request at the end of this method is sent, so it
            // is in place when the response arrives.
            dpmRepository.SetGetDPMDetailsDataListener(new GETDPMDetailsAPIListenerCB() {
                @Override
                public void getDPMDetailSuccessCB(List<DPMDoctorDetailsModel> lstDPMDoctorandProducts) {
                    if (lstDPMDoctorandProducts != null && lstDPMDoctorandProducts.size() > 0) {
                        // The whole table is cleared before any insert, so rows for regions
                        // outside this download are dropped as well.
                        dpmRepository.deleteDPMData();
                        // Inserts go through DigitalAssetRepository, one call per nested list.
                        // Models whose nested list is null or empty are skipped.
                        DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(mContext);
                        for (DPMDoctorDetailsModel model : lstDPMDoctorandProducts) {
                            if (model.getLstDPMDoctorandProducts() != null && model.getLstDPMDoctorandProducts().size() > 0) {
                                digitalAssetRepository.insertCustomerProductMappingDetailsNew(model.getLstDPMDoctorandProducts());
                            }
                        }
                    } else {
                        dpmRepository.deleteDPMData();
                    }
                    // Reached in both the filled and the empty case, so a successful download
                    // always ends in the success callback, even when the table is left empty.
                    getPDMSubmitAPIListenerCB.getPDMSubmitSuccessCB("Success");
                }

                @Override
                public void getDPMDetailsFailureCB(String message) {
                    // The empty-string prefix turns a null message into the text "null" instead of
                    // passing null to the toast.
                    Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
                    getPDMSubmitAPIListenerCB.getPDMSubmitFailureCB("Failure");
                }
            });

            // Comma-separated list of the own region, the given region and the accompanists' regions
            AccompanistRepository accompanistRepository = new AccompanistRepository(mContext);
            // The string always ends in a comma. For example, own region R1, regionCode R2 and
            // accompanist regions R3 and R4 give "R1,R2,R3,R4,". A null or empty regionCode adds
            // nothing.
            String regionCodes = PreferenceUtils.getRegionCode(mContext) + ",";
            if (!TextUtils.isEmpty(regionCode)) {
                regionCodes = regionCodes + regionCode + ",";
            }
            // A null or empty list from getDownloadAccompanistRegionCodeList adds no further
            // regions.
            List<com.belvotec.pevonia.models.Accompanist> lstAccompanist = accompanistRepository.getDownloadAccompanistRegionCodeList();
            if (lstAccompanist != null && lstAccompanist.size() > 0) {
                for (com.belvotec.pevonia.models.Accompanist modle : lstAccompanist) {
                    // Each pass appends one accompanist region and a trailing comma to the string
                    // built so far.
                    String region = regionCodes + modle.getRegion_Code() + ",";
                    regionCodes = "" + region;
                }
            }
            // The same region string fills the selected, current and mapped region fields.
            // Customer and campaign codes are sent empty, and the mapping type and mode are fixed
            // values.
            DPMDetailsUploadModel model = new DPMDetailsUploadModel();
            model.setCompanyCode(PreferenceUtils.getCompanyCode(mContext));
            model.setCustomer_Code("");
            model.setCampaign_Code("");
            model.setSelected_Region_Code(regionCodes);
            model.setCurrent_Region_Code(regionCodes);
            model.setMapped_Region_Code(regionCodes);
            model.setMapping_Type("GEN_MAP");
            model.setMode("DOCTOR_PRODUCT");
            // getDPMDetailsFromAPI checks the network again on the helper instance before
            // enqueueing.
            dpmRepository.getDPMDetailsFromAPI(model);
        }
    }

    /**
     * Each setter replaces the previous listener of its kind, since only one of each is held. A
     * later setter call therefore also receives the callbacks of requests already in flight,
     * because the callbacks read the field when they run.
     */
    public void SetGetMappingForDataListener(GetDPMMappingForDataAPIListenerCB getDPMMappingForDataAPIListenerCB) {
        this.getDPMMappingForDataAPIListenerCB = getDPMMappingForDataAPIListenerCB;
    }

    public void SetGetDPMDeleteDataListener(GetDPMDeleteAPIListenerCB getDPMDeleteAPIListenerCB) {
        this.getDPMDeleteAPIListenerCB = getDPMDeleteAPIListenerCB;
    }

    public void SetGetPDMSubmitDataListener(GetPDMSubmitAPIListenerCB getPDMSubmitAPIListenerCB) {
        this.getPDMSubmitAPIListenerCB = getPDMSubmitAPIListenerCB;
    }

    public void SetGetDPMSubmitDataListener(GetDPMSubmitAPIListenerCB getDPMSubmitAPIListenerCB) {
        this.getDPMSubmitAPIListenerCB = getDPMSubmitAPIListenerCB;
    }

    public void SetGetDPMDetailsDataListener(GETDPMDetailsAPIListenerCB getdpmDetailsAPIListenerCB) {
        this.getdpmDetailsAPIListenerCB = getdpmDetailsAPIListenerCB;
    }

    public void SetGetDPMProductDetailsDataListener(GETDPMProductDetailsAPIListener getdpmProductDetailsAPIListener) {
        this.getdpmProductDetailsAPIListener = getdpmProductDetailsAPIListener;
    }

    public void SetGetMCAllDetailsDataListener(GetMarketingCampaignDetails getMarketingCampaignDetails) {
        this.getMarketingCampaignDetails = getMarketingCampaignDetails;
    }

    public void SetGetAllDivisionDetailsDataListener(GetAllDivisionDetails getAllDivisionDetails) {
        this.getAllDivisionDetails = getAllDivisionDetails;
    }

    /**
     * Receives the results of getDPMMappedForFromAPI and getMarketingCampaignFor; the failure text
     * is "No Records" or an exception message.
     */
    public interface GetDPMMappingForDataAPIListenerCB {
        void getMappingForSuccessCB(List<DPMMappingForModel> list);

        void getMappingForFailureCB(String str);
    }

    /**
     * Receives the outcome of getDPMMDeleteFromAPI; success always carries "Success".
     */
    public interface GetDPMDeleteAPIListenerCB {
        void getDPMDeleteSuccessCB(String str);

        void getDPMDeleteFailureCB(String str);
    }

    /**
     * Receives the outcome of getDPMMSubmitFromAPI and insertMarketingCampaignProducts.
     */
    public interface GetDPMSubmitAPIListenerCB {
        void getDPMSubmitSuccessCB(String str);

        void getDPMSubmitFailureCB(String str);
    }

    public interface GETDPMProductDetailsAPIListener {
        void getDPMProductDetailSuccessCB(List<DPMProductDetailModel> list);

        void getDPMProductDetailsFailureCB(String str);
    }

    /**
     * Receives the outcome of getDPMDetailsFromAPI. downloadDPM supplies its own implementation on
     * a helper instance.
     */
    public interface GETDPMDetailsAPIListenerCB {
        void getDPMDetailSuccessCB(List<DPMDoctorDetailsModel> list);

        void getDPMDetailsFailureCB(String str);
    }

    /**
     * Shared by insertMstMCAllDetails, insertMstDivisionDetails, insertMCProductDoctorMapping,
     * getPDMSubmitFromAPI and downloadDPM. Success always carries "Success"; the failure text
     * depends on which method reports it.
     */
    public interface GetPDMSubmitAPIListenerCB {
        void getPDMSubmitSuccessCB(String str);

        void getPDMSubmitFailureCB(String str);
    }

    /**
     * Receives the outcome of getAllMarketingCampaignDetails.
     */
    public interface GetMarketingCampaignDetails {
        void getMCAllDetailSuccessCB(List<MarketingCampaignModel> list);

        void getMCAllDetailsFailureCB(String str);
    }

    /**
     * Receives the outcome of getAllDivisionCampaignDetailsFromWebSer.
     */
    public interface GetAllDivisionDetails {
        void getAllDivisionDetailsSuccessCB(List<DivisionDetail> list);

        void getAllDivisionDetailsFailureCB(String str);
    }
}
