/*
 * Stores product orders in three SQLite tables: order headers, their product detail lines, and a
 * remarks row per order. It also fetches order header lists from a remote service. Most public
 * methods open mSQLiteDatabase at their start and close it in finally. Helpers such as
 * insertBulkOrderDetailList, insertOrderRemarks, loadRemarks and loadOrderDetails use that handle
 * without opening it, so they only work inside such a call. The tables are linked only through the
 * header's autoincrement Order_Entry_Id, so removing a whole order means deleting from each table
 * in turn. Read methods both return their rows and pass them to the GetOrderHeaders or
 * GetOrderDetails listener, which must be set before those reads run.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belvotec.pevonia.API.service.OrderService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.OrderDetails;
import com.belvotec.pevonia.models.OrderHeader;
import com.belvotec.pevonia.models.OrderParameters;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Extends DatabaseHandler, but does all its SQL through a second DatabaseHandler built in the
 * constructor. It keeps one handle at a time in mSQLiteDatabase, so calls on one instance are
 * expected to run one after another, not overlap.
 */
public class OrderRepository extends DatabaseHandler {

    private static final LogTracer LOG_TRACER = LogTracer.instance(OrderRepository.class);
    /**
     * dcrId and VisitId are written only by getOrderHeadersForUpload.
     * getDetailContentFromCursorForUpload then copies them onto every detail it maps, so that
     * mapper stamps details with the ids of the most recent upload query.
     */
    int dcrId;
    int VisitId;
    /**
     * The company, user and region codes are read from preferences once, in the constructor, and
     * sent with every API request. The report methods can overwrite mUserCode and mRegionCode with
     * another user's codes. That change stays in effect for all later requests made through this
     * instance.
     */
    String mCompanyCode;
    String mUserCode;
    String mRegionCode;
    /**
     * Null until DBConnectionOpen first runs. Each open replaces it with the handle returned by
     * the helper, and each public method closes it again in its finally block.
     */
    SQLiteDatabase mSQLiteDatabase;
    /**
     * Listener fields filled by the setters near the end of the class. The read methods call
     * mGetOrderHeaders or mGetOrderDetails without a null check. The API callbacks read
     * mGetOrderHeaders only when the response arrives.
     */
    GetOrderHeaders mGetOrderHeaders;
    GetOrderDetails mGetOrderDetails;
    InsertOrderHeader mInsertOrderHeader;
    InsertOrderDetails mInsertOrderDetails;
    private Context mContext;
    /**
     * Separate helper instance, distinct from this object's own superclass state. Every database
     * handle this class works with comes from its getWritableDatabase.
     */
    private DatabaseHandler mDatabaseHandler;

    /**
     * Reads the preference codes at construction time. A repository created before those
     * preferences are stored keeps whatever values they had at that moment.
     */
    public OrderRepository(Context context) {
        super(context);
        mContext = context;
        mDatabaseHandler = new DatabaseHandler(context);
        mCompanyCode = PreferenceUtils.getCompanyCode(mContext);
        mUserCode = PreferenceUtils.getUserCode(mContext);
        mRegionCode = PreferenceUtils.getRegionCode(mContext);
    }

    /**
     * Must run before any helper that touches mSQLiteDatabase. Each call asks the helper for a
     * writable database and stores the result, replacing the previous reference.
     */
    public void DBConnectionOpen() {
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    /**
     * Must follow DBConnectionOpen, because mSQLiteDatabase is null before the first open. The
     * isOpen check makes a second close of the same handle do nothing.
     */
    public void DBConnectionClose() {
        if (mSQLiteDatabase.isOpen())
            mSQLiteDatabase.close();

    }

    /**
     * Returns the CREATE statement only; the caller executes it. Because of IF NOT EXISTS, running
     * it against an existing table leaves that table's columns unchanged. Order_Entry_Id is the
     * local key that the details and remarks rows point to. Order_Id and Order_Number carry values
     * that come with the order data. Action_Mode defaults to 0, and insertOrUpdateOrderHeader
     * relies on that default because it never writes the column.
     */
    public static String Create_POB_Header_Table() {
        return "CREATE TABLE IF NOT EXISTS " + "tran_POB_Header" + "(" +
                "Order_Entry_Id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                "Order_Id" + " INT," +

                "Order_Number" + " INT DEFAULT 0," +
                "Order_Date" + " TEXT NOT NULL," +

                "DCR_Id" + " INT," +
                "DCR_Actual_Date" + " TEXT," +

                "Stockiest_Code" + " TEXT," +
                "Stockiest_Region_Code" + " TEXT," +

                "Customer_Name" + " TEXT," +
                "Customer_Code" + " TEXT," +
                "Customer_Region_Code" + " TEXT," +

                "Customer_MDLNumber" + " TEXT," +
                "Customer_CategoryCode" + " TEXT," +
                "Customer_Speciality" + " TEXT," +

                "Visit_Id" + " INT," +
                "Order_Due_Date" + " TEXT," +
                "Order_Status" + " TINYINT," +
                "Order_Mode" + " TINYINT," +
                "Action_Mode" + " INT DEFAULT 0," +
                "Favouring_User_code" + " TEXT," +
                "Favouring_Region_code" + " TEXT" + ");";

    }

    /**
     * One remarks row per order is intended. insertOrderRemarks deletes by Order_Entry_Id before
     * inserting, and getRemarksFromCursor reads only the first row it finds.
     */
    public static String Create_POB_Remarks_Table() {
        return "CREATE TABLE IF NOT EXISTS " + "tran_POB_Remarks" + "(" +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                "Order_Entry_Id" + " INT," +
                "Remarks" + " TEXT);";

    }

    /**
     * Order_Entry_Id here is a plain INT with no foreign key. Deleting a header therefore leaves
     * its detail rows unless they are deleted explicitly. Quantity, rate and amount are declared
     * DECIMAL, which gives them numeric affinity in SQLite, and they are read back as doubles.
     */
    public static String Create_POB_Details_Table() {
        return "CREATE TABLE IF NOT EXISTS " + "tran_POB_Details" + "(" +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                "Order_Entry_Id" + " INT," +
                "Product_Code" + " TEXT," +
                "Product_Qty" + " DECIMAL(10,2)," +
                "Product_Unit_Rate" + " DECIMAL(10,2)," +
                "Product_Amount" + " DECIMAL(12,2));";

    }

    /**
     * Loads a list of headers, each with its details and remarks. When isBulkSync is false, it
     * first clears all three tables, so the list becomes the whole local order set. When
     * isBulkSync is true, it replaces only the headers that match each incoming order's customer
     * and day, then inserts everything. Details and remarks are inserted through helpers that
     * share this method's open connection.
     */
    public void insertbulkOrderHeaderList(List<OrderHeader> orderHeaderList, boolean isBulkSync) {
        DBConnectionOpen();
        try {
            // Non-bulk mode wipes headers, details and remarks. Any order missing from
            // orderHeaderList is lost locally after this call.
            if (!isBulkSync) {
                mSQLiteDatabase.delete("tran_POB_Header", null, null);
                mSQLiteDatabase.delete("tran_POB_Details", null, null);
                mSQLiteDatabase.delete("tran_POB_Remarks", null, null);
            }

            // Removes any stored header for the same customer and day before the insert loop
            // below, so re-syncing one order does not leave two headers for it.
            if (isBulkSync) {
                for (OrderHeader orderHeader : orderHeaderList) {
                    String whereClause;
                    String[] wherArgs;
                    // A customer code with non-blank text selects the code-plus-region key. A
                    // null, empty or all-space code falls back to matching on name plus
                    // speciality. The read methods further down choose their query with the same
                    // rule.
                    if (orderHeader.getCustomer_Code() != null && orderHeader.getCustomer_Code().trim().length() > 0) {
                        whereClause = "Customer_Code" + "=? AND " +
                                "Customer_Region_Code" + "=? AND " +
                                "Order_Date" + "=?";

                        // Only the part of Order_Date before the first 'T' is compared, because
                        // that is the form the insert loop stores. A null among these arguments,
                        // such as a missing region code, makes delete throw; the catch then ends
                        // the whole batch.
                        wherArgs = new String[]{
                                orderHeader.getCustomer_Code(),
                                orderHeader.getCustomer_Region_Code(),
                                orderHeader.getOrder_Date().split("T")[0]
                        };
                    } else {
                        whereClause = "Customer_Name" + "=? AND " +
                                "Customer_Speciality" + "=? AND " +
                                "Order_Date" + "=?";

                        wherArgs = new String[]{
                                orderHeader.getCustomer_Name(),
                                orderHeader.getCustomer_Speciality(),
                                orderHeader.getOrder_Date().split("T")[0]
                        };
                    }

                    // Only header rows are removed here. Detail and remark rows that carried the
                    // deleted headers' Order_Entry_Id stay in their tables.
                    mSQLiteDatabase.delete("tran_POB_Header", whereClause, wherArgs);
                }
            }


            // A single ContentValues is cleared and refilled for each header. Without the clear, a
            // value left over from the previous header could be written into the next row.
            ContentValues cv = new ContentValues();
            for (OrderHeader headerContents : orderHeaderList) {
                long rowId;
                cv.clear();

                //Converting date format
                headerContents.setOrder_Due_Date(headerContents.getOrder_Due_Date().split("T")[0]);
                // These setters change the caller's objects, so after the call each date holds
                // only its part before 'T'. A value with no 'T' is kept whole. A null date throws
                // and stops the batch at that header.
                headerContents.setDCR_Actual_Date(headerContents.getDCR_Actual_Date().split("T")[0]);
                headerContents.setOrder_Date(headerContents.getOrder_Date().split("T")[0]);

                cv.put("Order_Id", headerContents.getOrder_Id());
                cv.put("Order_Number", headerContents.getOrder_Number());
                cv.put("Order_Date", headerContents.getOrder_Date());
                cv.put("DCR_Id", headerContents.getDCR_Id());
                cv.put("DCR_Actual_Date", headerContents.getDCR_Actual_Date());
                cv.put("Stockiest_Code", headerContents.getStockiest_Code());
                cv.put("Stockiest_Region_Code", headerContents.getStockiest_Region_Code());
                cv.put("Visit_Id", headerContents.getVisit_Id());
                cv.put("Order_Due_Date", headerContents.getOrder_Due_Date());
                cv.put("Order_Status", headerContents.getOrder_Status());
                cv.put("Order_Mode", headerContents.getOrder_Mode());
                cv.put("Favouring_User_code", headerContents.getFavouring_User_Code());
                cv.put("Favouring_Region_code", headerContents.getFavouring_Region_Code());
                cv.put("Action_Mode", headerContents.getAction_Mode());
                cv.put("Customer_Code", headerContents.getCustomer_Code());
                cv.put("Customer_Region_Code", headerContents.getCustomer_Region_Code());
                cv.put("Customer_Speciality", headerContents.getCustomer_Speciality());
                cv.put("Customer_Name", headerContents.getCustomer_Name());
                cv.put("Customer_MDLNumber", headerContents.getCustomer_MDLNumber());
                cv.put("Customer_CategoryCode", headerContents.getCustomer_CategoryCode());
                cv.put("Customer_Entity_Type", headerContents.getEntity_Type());

                // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. On
                // success, that id becomes the header's Order_Entry_Id, which the details and
                // remarks below are keyed on.
                rowId = mSQLiteDatabase.insert("tran_POB_Header", null, cv);
                if (rowId != -1) {
                    // The cast to int assumes the autoincrement id stays within int range. The
                    // rest of the class passes Order_Entry_Id around as an int.
                    headerContents.setOrder_Entry_Id(Integer.valueOf((int) rowId));
                }

                // Every detail is stamped with the header's Order_Entry_Id before it is written.
                // If the insert returned -1, the id is whatever the object already held.
                if (headerContents.getOrderdetails() != null && headerContents.getOrderdetails().size() > 0) {
                    for (OrderDetails details : headerContents.getOrderdetails()) {
                        details.setOrder_Entry_Id(headerContents.getOrder_Entry_Id());
                    }
                    insertBulkOrderDetailList(headerContents.getOrderdetails());
                }

                // The remarks row is written only for non-empty text. TextUtils.isEmpty treats
                // null and "" alike, so headers without remarks get no row at all.
                if (!TextUtils.isEmpty(headerContents.getRemarks()))
                    insertOrderRemarks(headerContents);
            }

        } catch (Exception ex) {
            // An exception stops the loop at the current header. No transaction wraps the batch,
            // so deletes and inserts already done stay in place, and the finally still closes the
            // connection.
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Needs an open mSQLiteDatabase from the caller, and each detail must already carry its
     * Order_Entry_Id. Nothing is deleted here, so calling it twice for one order doubles that
     * order's lines. insertOrUpdateOrderHeader and insertOrderDetails delete the old lines first.
     * A null list throws inside the try and is only logged.
     */
    public void insertBulkOrderDetailList(List<OrderDetails> orderDetails) {
        try {
            ContentValues cv = new ContentValues();
            for (OrderDetails details : orderDetails) {
                cv.clear();
                cv.put("Order_Entry_Id", details.getOrder_Entry_Id());
                cv.put("Product_Amount", details.getProduct_Amount());
                cv.put("Product_Code", details.getProduct_Code());
                cv.put("Product_Qty", details.getProduct_Qty());
                cv.put("Product_Unit_Rate", details.getProduct_Unit_Rate());

                long rowId = mSQLiteDatabase.insert("tran_POB_Details", null, cv);
            }

        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        }
    }

    /**
     * Replaces the remarks of one order. It deletes any row for the header's Order_Entry_Id, then
     * inserts the current text. It uses the caller's open connection and does not open or close
     * one itself.
     */
    public void insertOrderRemarks(final OrderHeader orderHeader) {
        try {
            mSQLiteDatabase.delete("tran_POB_Remarks", "Order_Entry_Id" + "=?",
                    new String[]{String.valueOf(orderHeader.getOrder_Entry_Id())});

            ContentValues cv = new ContentValues();
            cv.put("Order_Entry_Id", orderHeader.getOrder_Entry_Id());
            cv.put("Remarks", orderHeader.getRemarks());
            long rowId = mSQLiteDatabase.insert("tran_POB_Remarks", null, cv);

        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        }
    }

    /**
     * Saves one header and rebuilds its details and remarks, all on one connection. Example: a
     * header with Order_Entry_Id 0 is inserted; if SQLite gives it row 15, the object now holds
     * 15, and its details and remarks are written under 15. A header that already holds 15 is
     * updated in place, then gets the same details and remarks rewrite. The same object is
     * returned, carrying the id.
     */
    public OrderHeader insertOrUpdateOrderHeader(OrderHeader orderHeader) {
        DBConnectionOpen();
        try {
            ContentValues cv = new ContentValues();

            cv.put("Order_Id", orderHeader.getOrder_Id());
            cv.put("Order_Number", orderHeader.getOrder_Number());
            cv.put("Order_Date", orderHeader.getOrder_Date());
            cv.put("DCR_Id", orderHeader.getDCR_Id());
            cv.put("DCR_Actual_Date", orderHeader.getDCR_Actual_Date());
            cv.put("Stockiest_Code", orderHeader.getStockiest_Code());
            cv.put("Stockiest_Region_Code", orderHeader.getStockiest_Region_Code());
            cv.put("Visit_Id", orderHeader.getVisit_Id());

            cv.put("Customer_Speciality", orderHeader.getCustomer_Speciality());
            cv.put("Customer_Name", orderHeader.getCustomer_Name());
            cv.put("Customer_Code", orderHeader.getCustomer_Code());
            cv.put("Customer_Region_Code", orderHeader.getCustomer_Region_Code());
            cv.put("Customer_MDLNumber", orderHeader.getCustomer_MDLNumber());
            cv.put("Customer_CategoryCode", orderHeader.getCustomer_CategoryCode());
            cv.put("Order_Due_Date", orderHeader.getOrder_Due_Date());
            cv.put("Order_Status", orderHeader.getOrder_Status());
            cv.put("Order_Mode", orderHeader.getOrder_Mode());
            cv.put("Favouring_User_code", orderHeader.getFavouring_User_Code());
            cv.put("Favouring_Region_code", orderHeader.getFavouring_Region_Code());
            // Action_Mode is never put here. A new row therefore takes the column default of 0,
            // and an update keeps whatever Action_Mode the row already had.
            cv.put("Customer_Entity_Type", orderHeader.getEntity_Type());

            long rowId;
            // Zero is the marker for a header not yet saved, matching the id the insert path
            // assigns only after success. Any non-zero id is treated as an existing row, even if
            // no row with that id exists, in which case the update changes nothing.
            boolean isUpdate = orderHeader.getOrder_Entry_Id() != 0;
            if (!isUpdate) {
                rowId = mSQLiteDatabase.insert("tran_POB_Header", null, cv);
                if (rowId != -1) {
                    orderHeader.setOrder_Entry_Id((int) rowId);
                }
            } else {
                final String whereClause = "Order_Entry_Id" + "=?";
                final String[] whereArgs = new String[]{
                        String.valueOf(orderHeader.getOrder_Entry_Id())
                };
                // For update, the return value is the number of rows changed, not a row id.
                rowId = mSQLiteDatabase.update("tran_POB_Header", cv, whereClause, whereArgs);
            }

            // The stored detail lines are always cleared first, so the list on the object becomes
            // the full set. A null or empty list leaves the order with no detail rows.
            mSQLiteDatabase.delete("tran_POB_Details", "Order_Entry_Id" + "=?",
                    new String[]{String.valueOf(orderHeader.getOrder_Entry_Id())});

            if (orderHeader.getOrderdetails() != null && orderHeader.getOrderdetails().size() > 0) {
                for (OrderDetails details : orderHeader.getOrderdetails()) {
                    details.setOrder_Entry_Id(orderHeader.getOrder_Entry_Id());
                }
                insertBulkOrderDetailList(orderHeader.getOrderdetails());
            }

            // Remarks follow the same replace rule as the details. Clearing them first means an
            // empty remark on the object removes any stored remark.
            deleteOrderRemarksBasedOnId(orderHeader.getOrder_Entry_Id());
            if (!TextUtils.isEmpty(orderHeader.getRemarks()))
                insertOrderRemarks(orderHeader);

        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
        return orderHeader;
    }

    /**
     * Changes the text of an existing remarks row only. If the order has no remarks row, update
     * affects nothing and no row is added. It uses the caller's open connection, like the other
     * helpers without DBConnectionOpen.
     */
    public void updateRemarksBasedOnId(int orderEntryId, String remarks) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("Order_Entry_Id", orderEntryId);
            cv.put("Remarks", remarks);
            int rowId = mSQLiteDatabase.update("tran_POB_Remarks", cv,
                    "Order_Entry_Id" + "=?",
                    new String[]{String.valueOf(orderEntryId)});
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        }
    }

    /**
     * Deletes every header recorded for one DCR and visit pair. Detail and remark rows for those
     * headers are not touched.
     */
    public void deleteOrderHeaderBasedOnId(final int dcrId, final int visitId) {
        DBConnectionOpen();
        try {
            String whereClause = "DCR_Id" + "=? AND " + "Visit_Id" + "=?";
            String[] whereArgs = new String[]{String.valueOf(dcrId), String.valueOf(visitId)};
            mSQLiteDatabase.delete("tran_POB_Header", whereClause, whereArgs);
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Counts detail lines per order for one DCR. It returns the count of the first group the
     * cursor yields, not a total across orders. For example, if two orders have 3 and 5 lines, the
     * result is 3 or 5 depending on row order. The inner joins drop orders whose visit, stockist
     * or detail rows are missing.
     */
    public int getOrderDetailsCount(int dcrId) {
        int detailCount = 0;
        try {
            DBConnectionOpen();
            // dcrId is an int, so concatenating it into the WHERE clause can only add digits and
            // an optional minus sign to the SQL.
            String detailQuery = "SELECT tran_POB_Header.Order_Entry_Id, Doctor_Name, mst_Customer.Customer_Name, COUNT(tran_POB_Details._id) AS DetailsCount " +
                    "FROM tran_POB_Header  INNER JOIN tran_POB_Details ON tran_POB_Header.Order_Entry_Id = tran_POB_Details.Order_Entry_Id  " +
                    "INNER JOIN tran_DCR_Doctor_Visit ON tran_DCR_Doctor_Visit.Visit_Id = tran_POB_Header.Visit_Id  " +
                    "INNER JOIN mst_Customer ON mst_Customer.Customer_Code =  tran_POB_Header.Stockiest_Code AND  mst_Customer.Region_Code = tran_POB_Header.Stockiest_Region_Code  " +
                    "WHERE tran_POB_Header.DCR_Id = " + dcrId +
                    " GROUP BY tran_POB_Header.Order_Entry_Id, Doctor_Name, mst_Customer.Customer_Name ";

            Cursor cursor = mSQLiteDatabase.rawQuery(detailQuery, null);
            // With no matching rows, detailCount stays 0.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                detailCount = cursor.getInt(cursor.getColumnIndex("DetailsCount"));
            }
            cursor.close();

        } catch (Throwable throwable) {
            throwable.getMessage();
        } finally {
            DBConnectionClose();
        }
        // Returns 0 both when nothing matched and when the try failed.
        return detailCount;
    }

    /**
     * Deletes a whole order in three steps: header, then detail lines, then remarks, all keyed by
     * Order_Entry_Id. Every step runs on the same connection because deleteOrderRemarksBasedOnId
     * does not open its own.
     */
    public void deleteOrderHeaderBasedOnOrderId(final int orderEntryId) {
        DBConnectionOpen();
        try {
            mSQLiteDatabase.delete("tran_POB_Header", "Order_Entry_Id" + "=?",
                    new String[]{String.valueOf(orderEntryId)});

            mSQLiteDatabase.delete("tran_POB_Details", "Order_Entry_Id" + "=?",
                    new String[]{String.valueOf(orderEntryId)});

            deleteOrderRemarksBasedOnId(orderEntryId);
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * True if at least one detail line exists for the order; false when there are none or the
     * query fails.
     */
    public boolean checkOrderHaveProductOrNot(final int orderEntryId) {
        DBConnectionOpen();
        boolean isExist = false;
        try {
            // The id is put in quotes as text. Because Order_Entry_Id is declared INT, SQLite
            // applies numeric affinity, so '12' still matches the stored integer 12.
            String selectQuery = "Select " + "Order_Entry_Id" +
                    " from " + "tran_POB_Details" + " where " +
                    "Order_Entry_Id" + "='" + orderEntryId + "'";

            Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery, null);
            if (cursor != null && cursor.getCount() > 0) {
                isExist = true;
            }
            cursor.close();
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
        return isExist;
    }

    /**
     * Removes a single detail line by its own _id, which getDetailContentFromCursor exposes as
     * Order_Detail_ID. The parent header and the other lines stay.
     */
    public void deleteOrderDetailsBasedOnId(int orderDetailId) {
        DBConnectionOpen();
        try {
            mSQLiteDatabase.delete("tran_POB_Details", "_id" + "=?",
                    new String[]{String.valueOf(orderDetailId)});

        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Removes all detail lines of one order and leaves its header and remarks.
     */
    public void deleteOrderDetailsBasedOnOrderEntryId(int orderEntryId) {
        DBConnectionOpen();
        try {
            mSQLiteDatabase.delete("tran_POB_Details", "Order_Entry_Id" + "=?",
                    new String[]{String.valueOf(orderEntryId)});

        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Helper without its own open or close. A caller outside this class has to wrap it in
     * DBConnectionOpen and DBConnectionClose.
     */
    public void deleteOrderRemarksBasedOnId(final int orderEntryId) {
        try {
            mSQLiteDatabase.delete("tran_POB_Remarks", "Order_Entry_Id" + "=?",
                    new String[]{String.valueOf(orderEntryId)});
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        }
    }

    /**
     * Replaces an order's detail lines with the given list. The order is taken from the first
     * element's Order_Entry_Id, so all elements are expected to share it; others are inserted
     * under their own ids without their old lines being cleared. A null or empty list changes
     * nothing.
     */
    public void insertOrderDetails(final List<OrderDetails> orderDetails) {
        DBConnectionOpen();
        try {
            if (orderDetails != null && orderDetails.size() > 0) {
                mSQLiteDatabase.delete("tran_POB_Details", "Order_Entry_Id" + "=?",
                        new String[]{String.valueOf(orderDetails.get(0).getOrder_Entry_Id())});

                insertBulkOrderDetailList(orderDetails);
            }
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Chooses between the remote service and the local tables. With source 1, the request runs
     * only when tempUser and both of its codes are non-null, and those codes then replace
     * mUserCode and mRegionCode. If any of them is null, nothing is requested and no listener
     * method is called. Any other source runs the five-argument local query, which ignores
     * startDate, endDate and entityType.
     */
    public void getOrderHeadersForReports(final String customerCode, final String regionCode, final String date, final String customerName,
                                          final String speciality, final String startDate, final String endDate, final int source, String entityType, User tempUser) {
        if (source == 1)// online
        {
            if (tempUser != null) {
                if (tempUser.getUserCode() != null && tempUser.getRegionCode() != null) {
                    mUserCode = tempUser.getUserCode();
                    mRegionCode = tempUser.getRegionCode();
                    getOrderListFromAPI(startDate, endDate);
                }
            }

        } else {
            getOrderHeadersFromDB(customerCode, regionCode, date, customerName, speciality);
        }
    }


    /**
     * Differs from getOrderHeadersForReports in two ways. With source 1, the chemist request is
     * always sent: tempUser's codes are used when both are present, otherwise the codes already
     * held by this instance. The local path also filters by entityType.
     */
    public void getChemistOrderHeadersForReports(final String customerCode, final String regionCode, final String date, final String customerName,
                                                 final String speciality, final String startDate, final String endDate, final int source, String entityType, User tempUser) {
        if (source == 1)// online
        {
            if (tempUser != null) {
                if (tempUser.getUserCode() != null && tempUser.getRegionCode() != null) {
                    mUserCode = tempUser.getUserCode();
                    mRegionCode = tempUser.getRegionCode();
                }
            }
            getChemistOrderListFromAPI(startDate, endDate);
        } else {
            getOrderHeadersFromDB(customerCode, regionCode, date, customerName, speciality, entityType);
        }
    }

    /**
     * Builds the request from the held company, user and region codes plus the given range, with
     * Order_Status "ALL". Results arrive later through mGetOrderHeaders on Retrofit's callback;
     * the method itself returns as soon as the call is queued.
     */
    public void getChemistOrderListFromAPI(final String startDate, final String endDate) {
        OrderService orderService = RetrofitAPIBuilder.getInstance().create(OrderService.class);
        OrderParameters orderParameters = new OrderParameters();
        orderParameters.setCompany_Code(mCompanyCode);
        orderParameters.setUser_Code(mUserCode);
        orderParameters.setRegion_Code(mRegionCode);
        orderParameters.setStart_Date(startDate);
        orderParameters.setEnd_Date(endDate);
        orderParameters.setOrder_Status("ALL");

        // enqueue runs the request asynchronously. The listener is looked up when onResponse or
        // onFailure fires, not when the call is made.
        orderService.getChemistsOrderList(orderParameters).enqueue(new Callback<APIResponse<OrderHeader>>() {
            @Override
            public void onResponse(Response<APIResponse<OrderHeader>> response, Retrofit retrofit) {
                List<OrderHeader> orderHeaderList = null;
                // A response whose body is null still counts as success, and the listener then
                // receives a null list. Only a null response object gives the generic error text
                // from resources.
                if (response != null) {
                    APIResponse<OrderHeader> orderHeaderResponse = response.body();
                    if (orderHeaderResponse != null) {
                        orderHeaderList = orderHeaderResponse.getResult();
                    }
                    mGetOrderHeaders.GetOrderHeadersSuccess(orderHeaderList);
                } else {
                    mGetOrderHeaders.GetOrderHeadersFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport errors pass the throwable's toString to the listener as the failure
                // message.
                mGetOrderHeaders.GetOrderHeadersFailure(t.toString());
            }
        });
    }

    /**
     * Same flow as getChemistOrderListFromAPI, but calls the service's getOrderList endpoint with
     * identical parameters and identical success and failure handling.
     */
    public void getOrderListFromAPI(final String startDate, final String endDate) {
        OrderService orderService = RetrofitAPIBuilder.getInstance().create(OrderService.class);
        OrderParameters orderParameters = new OrderParameters();
        orderParameters.setCompany_Code(mCompanyCode);
        orderParameters.setUser_Code(mUserCode);
        orderParameters.setRegion_Code(mRegionCode);
        orderParameters.setStart_Date(startDate);
        orderParameters.setEnd_Date(endDate);
        orderParameters.setOrder_Status("ALL");

        orderService.getOrderList(orderParameters).enqueue(new Callback<APIResponse<OrderHeader>>() {
            @Override
            public void onResponse(Response<APIResponse<OrderHeader>> response, Retrofit retrofit) {
                List<OrderHeader> orderHeaderList = null;
                if (response != null) {
                    APIResponse<OrderHeader> orderHeaderResponse = response.body();
                    if (orderHeaderResponse != null) {
                        orderHeaderList = orderHeaderResponse.getResult();
                    }
                    mGetOrderHeaders.GetOrderHeadersSuccess(orderHeaderList);
                } else {
                    mGetOrderHeaders.GetOrderHeadersFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                }

            }

            @Override
            public void onFailure(Throwable t) {
                mGetOrderHeaders.GetOrderHeadersFailure(t.toString());
            }
        });
    }

    /**
     * Loads one header with its details and remarks and returns it, or null when no row matches.
     * The listener receives the whole list, which may be empty. On an exception the listener gets
     * the failure message and null is returned.
     */
    public OrderHeader getOrderHeaderBasedOnOrderId(int orderEntryId) {
        DBConnectionOpen();
        OrderHeader retOrderHeader = null;
        try {
            // The inner join on the stockist code and region fetches the stockist name. A header
            // whose stockist is missing from mst_Customer is not found here, even though its row
            // exists.
            final String query = "SELECT " +
                    "tran_POB_Header.Order_Entry_Id," +
                    "tran_POB_Header.Customer_Entity_Type," +
                    "tran_POB_Header.Action_Mode, " +
                    "tran_POB_Header.Order_Id, " +
                    "tran_POB_Header.Order_Number, " +
                    "tran_POB_Header.Order_Date, " +
                    "tran_POB_Header.DCR_Id, " +
                    "tran_POB_Header.DCR_Actual_Date, " +
                    "tran_POB_Header.Stockiest_Code, " +
                    "tran_POB_Header.Stockiest_Region_Code, " +
                    "tran_POB_Header.Customer_Region_Code, " +
                    "tran_POB_Header.Visit_Id, " +
                    "tran_POB_Header.Order_Due_Date, " +
                    "tran_POB_Header.Order_Status,  " +
                    "tran_POB_Header.Order_Mode, " +
                    "tran_POB_Header.Favouring_User_code," +
                    "tran_POB_Header.Favouring_Region_code, " +
                    "tran_POB_Header.Customer_Name," +
                    "mst_Customer.CUSTOMER_NAME, " +
                    "tran_POB_Header.Customer_Speciality," +
                    "tran_POB_Header.Customer_MDLNumber," +
                    "tran_POB_Header.Customer_CategoryCode,  " +
                    "tran_POB_Header.Customer_Code " +
                    "FROM tran_POB_Header  " +
                    "INNER JOIN  mst_Customer ON " +     // for stockist name
                    "mst_Customer.CUSTOMER_CODE = tran_POB_Header.Stockiest_Code AND " +
                    "mst_Customer.REGION_CODE = tran_POB_Header.Stockiest_Region_Code  " +
                    "WHERE tran_POB_Header.Order_Entry_Id=?";

            final String args[] = new String[]{
                    String.valueOf(orderEntryId)
            };

            Cursor cursor = mSQLiteDatabase.rawQuery(query, args);
            ArrayList<OrderHeader> orderHeaderList = getHeaderContentsFromCursor(cursor);
            cursor.close();
            // The query filters on the primary key, so at most one header comes back. Only that
            // header gets its details and remarks loaded.
            if (orderHeaderList != null && orderHeaderList.size() > 0) {
                retOrderHeader = orderHeaderList.get(0);
                loadOrderHeaderDetails(retOrderHeader);
            }
            mGetOrderHeaders.GetOrderHeadersSuccess(orderHeaderList);
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
            mGetOrderHeaders.GetOrderHeadersFailure(ex.toString());
        } finally {
            DBConnectionClose();
        }
        return retOrderHeader;
    }

    /**
     * Returns the detail lines of one order with product names and also passes them to
     * mGetOrderDetails. Unlike loadOrderDetails, it has no region filter and no GROUP BY, so a
     * product listed under several regions in mst_Detail_Products appears once per region. Lines
     * whose product code is not in that table are left out.
     */
    public List<OrderDetails> getOrderDetailsBasedOnOrderId(int orderEntryId) {
        DBConnectionOpen();
        ArrayList<OrderDetails> orderDetailsList = null;
        try {
            final String query = "select " +
                    "tran_POB_Details._id," +
                    "tran_POB_Details.Order_Entry_Id," +
                    "tran_POB_Details.Product_Code," +
                    "tran_POB_Details.Product_Qty," +
                    "tran_POB_Details.Product_Unit_Rate, " +
                    "tran_POB_Details.Product_Amount," +
                    "mst_Detail_Products.Product_Name " +
                    "FROM " +
                    "tran_POB_Details " +
                    "INNER JOIN mst_Detail_Products " +
                    "On tran_POB_Details.Product_Code = mst_Detail_Products.Product_Code " +
                    "WHERE " +
                    "tran_POB_Details.Order_Entry_Id =?";

            final String[] args = new String[]{
                    String.valueOf(orderEntryId)
            };

            Cursor cursor = mSQLiteDatabase.rawQuery(query, args);
            orderDetailsList = getDetailContentFromCursor(cursor);
            cursor.close();
            mGetOrderDetails.GetOrderDetailsSuccess(orderDetailsList);
        } catch (Exception ex) {
            mGetOrderDetails.GetOrderDetailsFailure(ex.getMessage());
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
        return orderDetailsList;
    }

    /**
     * Collects every header of one DCR, visit and entity type in the form used for upload. It
     * stores dcrId and visitId in fields first, because the detail mapper called later reads them
     * from there. There is no join and no Action_Mode or Order_Status filter, so rows marked -1
     * are included too.
     */
    public List<OrderHeader> getOrderHeadersForUpload(int dcrId, int visitId, String entity_Type) {
        this.dcrId = dcrId;
        this.VisitId = visitId;
        DBConnectionOpen();
        ArrayList<OrderHeader> orderHeaderList = null;
        try {
            final String query = "SELECT " +
                    "tran_POB_Header.Action_Mode, " +
                    "tran_POB_Header.Customer_Entity_Type, " +
                    "tran_POB_Header.Order_Entry_Id, " +
                    "tran_POB_Header.Order_Id, " +
                    "tran_POB_Header.Order_Number, " +
                    "tran_POB_Header.Order_Date, " +
                    "tran_POB_Header.DCR_Id, " +
                    "tran_POB_Header.DCR_Actual_Date, " +
                    "tran_POB_Header.Stockiest_Code, " +
                    "tran_POB_Header.Stockiest_Region_Code, " +
                    "tran_POB_Header.Visit_Id, " +
                    "tran_POB_Header.Customer_Code, " +
                    "tran_POB_Header.Customer_Region_Code,  " +
                    "tran_POB_Header.Order_Due_Date, " +
                    "tran_POB_Header.Order_Status,  " +
                    "tran_POB_Header.Order_Mode, " +
                    "tran_POB_Header.Favouring_User_code," +
                    "tran_POB_Header.Favouring_Region_code, " +
                    "tran_POB_Header.Customer_Name, " +
                    "tran_POB_Header.Customer_Speciality, " +
                    "tran_POB_Header.Customer_MDLNumber, " +
                    "tran_POB_Header.Customer_CategoryCode  " +
                    "FROM tran_POB_Header  " +
                    "WHERE tran_POB_Header.DCR_Id=? AND " +
                    "tran_POB_Header.Visit_Id=? AND " +
                    "tran_POB_Header.Customer_Entity_Type=? ";
            final String[] args = new String[]{
                    String.valueOf(dcrId), String.valueOf(visitId), String.valueOf(entity_Type)
            };

            Cursor cursor = mSQLiteDatabase.rawQuery(query, args);
            orderHeaderList = getHeaderContentsFromCursorFroUpload(cursor);
            cursor.close();
            // Each header gets its details queried by Client_Order_Id, which
            // getHeaderContentsFromCursorFroUpload sets equal to Order_Entry_Id, plus its remarks.
            for (OrderHeader object : orderHeaderList) {
                loadOrderDetailsForUpload(object);
            }
            mGetOrderHeaders.GetOrderHeadersSuccess(orderHeaderList);
        } catch (Exception ex) {
            mGetOrderHeaders.GetOrderHeadersFailure(ex.getMessage());
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
        return orderHeaderList;
    }

    /**
     * Loads the headers a screen lists for one DCR and visit, each with details and remarks. The
     * cursor here is mapped but not closed before the connection closes in finally.
     */
    public List<OrderHeader> getOrderHeadersFromDBWithDcrIdAndVisitId(int dcrId, int visitId, String entity_Type) {
        DBConnectionOpen();
        ArrayList<OrderHeader> orderHeaderList = null;
        try {
            // Rows with Action_Mode -1 or Order_Status 0 are excluded, and the inner join keeps
            // only headers whose stockist exists in mst_Customer. The same three conditions appear
            // in the getOrderHeadersFromDB queries.
            final String query = "SELECT " +
                    "tran_POB_Header.Action_Mode," +
                    "tran_POB_Header.Order_Entry_Id, " +
                    "tran_POB_Header.Order_Id, " +
                    "tran_POB_Header.Order_Number, " +
                    "tran_POB_Header.Order_Date," +
                    "tran_POB_Header.Customer_Entity_Type, " +
                    "tran_POB_Header.DCR_Id, " +
                    "tran_POB_Header.DCR_Actual_Date, " +
                    "tran_POB_Header.Stockiest_Code, " +
                    "tran_POB_Header.Stockiest_Region_Code, " +
                    "tran_POB_Header.Visit_Id, " +
                    "tran_POB_Header.Customer_Region_Code, " +
                    "tran_POB_Header.Customer_MDLNumber, " +
                    "tran_POB_Header.Order_Due_Date, " +
                    "tran_POB_Header.Order_Status, " +
                    "tran_POB_Header.Order_Mode, " +
                    "tran_POB_Header.Favouring_User_code, " +
                    "tran_POB_Header.Customer_CategoryCode ," +
                    "tran_POB_Header.Favouring_Region_code, " +
                    "tran_POB_Header.Customer_Speciality, " +
                    "tran_POB_Header.Customer_Name," +
                    "mst_Customer.CUSTOMER_NAME,  " +
                    "tran_POB_Header.Customer_Code " +
                    "FROM  tran_POB_Header " +
                    "INNER JOIN mst_Customer ON  " +     // for stockist name
                    "mst_Customer.CUSTOMER_CODE = tran_POB_Header.Stockiest_Code AND " +
                    "mst_Customer.REGION_CODE = tran_POB_Header.Stockiest_Region_Code " +
                    "WHERE tran_POB_Header.DCR_Id=? AND " +
                    "tran_POB_Header.Visit_Id=?  AND  " +
                    "tran_POB_Header.Customer_Entity_Type=? AND " +
                    "tran_POB_Header.Action_Mode <> -1 AND " +
                    "tran_POB_Header.Order_Status <> 0";

            final String[] args = new String[]{
                    String.valueOf(dcrId), String.valueOf(visitId), String.valueOf(entity_Type)
            };

            Cursor cursor = mSQLiteDatabase.rawQuery(query, args);
            orderHeaderList = getHeaderContentsFromCursor(cursor);
            for (OrderHeader object : orderHeaderList) {
                loadOrderHeaderDetails(object);
            }
            mGetOrderHeaders.GetOrderHeadersSuccess(orderHeaderList);
        } catch (Exception ex) {
            mGetOrderHeaders.GetOrderHeadersFailure(ex.getMessage());
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
        return orderHeaderList;
    }


    /**
     * Looks up one day's orders for one customer and entity type, together with details and
     * remarks. The key depends on the customer code: non-blank code selects code plus region,
     * otherwise name plus speciality. The date must match Order_Date exactly, in the date-only
     * form insertbulkOrderHeaderList stores.
     */
    public List<OrderHeader> getOrderHeadersFromDB(final String customerCode, final String customerRegionCode, final String date,
                                                   final String customerName, final String customerSpeciality, final String entityType) {
        DBConnectionOpen();
        ArrayList<OrderHeader> orderHeaderList = null;
        try {
            String query;
            String[] whereArgs;
            Cursor cursor = null;
            if (customerCode != null && customerCode.trim().length() > 0) {
                query = "SELECT " +
                        "tran_POB_Header.Action_Mode," +
                        "tran_POB_Header.Order_Entry_Id, " +
                        "tran_POB_Header.Order_Id, " +
                        "tran_POB_Header.Order_Number, " +
                        "tran_POB_Header.Order_Date," +
                        "tran_POB_Header.Customer_Entity_Type, " +
                        "tran_POB_Header.DCR_Id, " +
                        "tran_POB_Header.DCR_Actual_Date, " +
                        "tran_POB_Header.Stockiest_Code, " +
                        "tran_POB_Header.Stockiest_Region_Code, " +
                        "tran_POB_Header.Visit_Id, " +
                        "tran_POB_Header.Customer_Region_Code, " +
                        "tran_POB_Header.Customer_MDLNumber, " +
                        "tran_POB_Header.Order_Due_Date, " +
                        "tran_POB_Header.Order_Status, " +
                        "tran_POB_Header.Order_Mode, " +
                        "tran_POB_Header.Favouring_User_code, " +
                        "tran_POB_Header.Customer_CategoryCode ," +
                        "tran_POB_Header.Favouring_Region_code, " +
                        "tran_POB_Header.Customer_Speciality, " +
                        "tran_POB_Header.Customer_Name," +
                        "mst_Customer.CUSTOMER_NAME,  " +
                        "tran_POB_Header.Customer_Code " +
                        "FROM  tran_POB_Header " +
                        "INNER JOIN mst_Customer ON  " +     // for stockist name
                        "mst_Customer.CUSTOMER_CODE = tran_POB_Header.Stockiest_Code AND " +
                        "mst_Customer.REGION_CODE = tran_POB_Header.Stockiest_Region_Code " +
                        "WHERE tran_POB_Header.Customer_Code=? AND " +
                        "tran_POB_Header.Customer_Region_Code=? AND " +
                        "tran_POB_Header.Order_Date=? AND  " +
                        "tran_POB_Header.Customer_Entity_Type=? AND " +
                        "tran_POB_Header.Action_Mode <> -1 AND tran_POB_Header.Order_Status <> 0";

                // String.valueOf on a null String returns the text "null", so a null argument is
                // bound as that word and matches no ordinary row, instead of making rawQuery
                // reject a null bind value.
                whereArgs = new String[]{
                        String.valueOf(customerCode), String.valueOf(customerRegionCode), String.valueOf(date), String.valueOf(entityType)
                };
                cursor = mSQLiteDatabase.rawQuery(query, whereArgs);

            } else {
                query = "SELECT " +
                        "tran_POB_Header.Action_Mode," +
                        "tran_POB_Header.Order_Entry_Id, " +
                        "tran_POB_Header.Order_Id, " +
                        "tran_POB_Header.Order_Number, " +
                        "tran_POB_Header.Order_Date, " +
                        "tran_POB_Header.Customer_Entity_Type," +
                        "tran_POB_Header.DCR_Id, " +
                        "tran_POB_Header.DCR_Actual_Date, " +
                        "tran_POB_Header.Stockiest_Code, " +
                        "tran_POB_Header.Stockiest_Region_Code, " +
                        "tran_POB_Header.Visit_Id, " +
                        "tran_POB_Header.Customer_Region_Code, " +
                        "tran_POB_Header.Customer_MDLNumber, " +
                        "tran_POB_Header.Order_Due_Date, " +
                        "tran_POB_Header.Order_Status, " +
                        "tran_POB_Header.Order_Mode, " +
                        "tran_POB_Header.Favouring_User_code, " +
                        "tran_POB_Header.Customer_CategoryCode ," +
                        "tran_POB_Header.Favouring_Region_code, " +
                        "tran_POB_Header.Customer_Speciality, " +
                        "tran_POB_Header.Customer_Name,  " +
                        "mst_Customer.CUSTOMER_NAME," +
                        "tran_POB_Header.Customer_Code " +
                        "FROM  tran_POB_Header " +
                        "INNER JOIN mst_Customer ON  " +     // for stockist name
                        "mst_Customer.CUSTOMER_CODE = tran_POB_Header.Stockiest_Code AND " +
                        "mst_Customer.REGION_CODE = tran_POB_Header.Stockiest_Region_Code " +
                        "WHERE tran_POB_Header.Customer_Name=? AND  " +
                        "tran_POB_Header.Customer_Speciality=? AND " +
                        "tran_POB_Header.Order_Date=? AND " +
                        "tran_POB_Header.Customer_Entity_Type=? AND " +
                        "tran_POB_Header.Action_Mode <> -1 AND tran_POB_Header.Order_Status <> 0";
                whereArgs = new String[]{
                        String.valueOf(customerName), String.valueOf(customerSpeciality), String.valueOf(date), String.valueOf(entityType)
                };
                cursor = mSQLiteDatabase.rawQuery(query, whereArgs);
            }

            // If the query fails, orderHeaderList stays null and null is returned after the
            // listener gets the failure. Callers need to handle a null list as well as an empty
            // one.
            orderHeaderList = getHeaderContentsFromCursor(cursor);
            cursor.close();
            for (OrderHeader object : orderHeaderList) {
                loadOrderHeaderDetails(object);
            }
            mGetOrderHeaders.GetOrderHeadersSuccess(orderHeaderList);
        } catch (Exception ex) {
            mGetOrderHeaders.GetOrderHeadersFailure(ex.getMessage());
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
        return orderHeaderList;
    }

    /**
     * Uses the same two queries as the six-argument getOrderHeadersFromDB, but only reports
     * whether any row matched. It returns false on an exception as well as when nothing is found.
     */
    public boolean getOrderHeadersCountFromDB(final String customerCode, final String customerRegionCode, final String date,
                                              final String customerName, final String customerSpeciality, final String entityType) {
        DBConnectionOpen();
        boolean isCheck = false;
        try {
            String query;
            String[] whereArgs;
            Cursor cursor = null;
            if (customerCode != null && customerCode.trim().length() > 0) {
                query = "SELECT " +
                        "tran_POB_Header.Action_Mode," +
                        "tran_POB_Header.Order_Entry_Id, " +
                        "tran_POB_Header.Order_Id, " +
                        "tran_POB_Header.Order_Number, " +
                        "tran_POB_Header.Order_Date," +
                        "tran_POB_Header.Customer_Entity_Type, " +
                        "tran_POB_Header.DCR_Id, " +
                        "tran_POB_Header.DCR_Actual_Date, " +
                        "tran_POB_Header.Stockiest_Code, " +
                        "tran_POB_Header.Stockiest_Region_Code, " +
                        "tran_POB_Header.Visit_Id, " +
                        "tran_POB_Header.Customer_Region_Code, " +
                        "tran_POB_Header.Customer_MDLNumber, " +
                        "tran_POB_Header.Order_Due_Date, " +
                        "tran_POB_Header.Order_Status, " +
                        "tran_POB_Header.Order_Mode, " +
                        "tran_POB_Header.Favouring_User_code, " +
                        "tran_POB_Header.Customer_CategoryCode ," +
                        "tran_POB_Header.Favouring_Region_code, " +
                        "tran_POB_Header.Customer_Speciality, " +
                        "tran_POB_Header.Customer_Name," +
                        "mst_Customer.CUSTOMER_NAME,  " +
                        "tran_POB_Header.Customer_Code " +
                        "FROM  tran_POB_Header " +
                        "INNER JOIN mst_Customer ON  " +     // for stockist name
                        "mst_Customer.CUSTOMER_CODE = tran_POB_Header.Stockiest_Code AND " +
                        "mst_Customer.REGION_CODE = tran_POB_Header.Stockiest_Region_Code " +
                        "WHERE tran_POB_Header.Customer_Code=? AND " +
                        "tran_POB_Header.Customer_Region_Code=? AND " +
                        "tran_POB_Header.Order_Date=? AND  " +
                        "tran_POB_Header.Customer_Entity_Type=? AND " +
                        "tran_POB_Header.Action_Mode <> -1 AND tran_POB_Header.Order_Status <> 0";

                whereArgs = new String[]{
                        String.valueOf(customerCode), String.valueOf(customerRegionCode), String.valueOf(date), String.valueOf(entityType)
                };
                cursor = mSQLiteDatabase.rawQuery(query, whereArgs);

            } else {
                query = "SELECT " +
                        "tran_POB_Header.Action_Mode," +
                        "tran_POB_Header.Order_Entry_Id, " +
                        "tran_POB_Header.Order_Id, " +
                        "tran_POB_Header.Order_Number, " +
                        "tran_POB_Header.Order_Date, " +
                        "tran_POB_Header.Customer_Entity_Type," +
                        "tran_POB_Header.DCR_Id, " +
                        "tran_POB_Header.DCR_Actual_Date, " +
                        "tran_POB_Header.Stockiest_Code, " +
                        "tran_POB_Header.Stockiest_Region_Code, " +
                        "tran_POB_Header.Visit_Id, " +
                        "tran_POB_Header.Customer_Region_Code, " +
                        "tran_POB_Header.Customer_MDLNumber, " +
                        "tran_POB_Header.Order_Due_Date, " +
                        "tran_POB_Header.Order_Status, " +
                        "tran_POB_Header.Order_Mode, " +
                        "tran_POB_Header.Favouring_User_code, " +
                        "tran_POB_Header.Customer_CategoryCode ," +
                        "tran_POB_Header.Favouring_Region_code, " +
                        "tran_POB_Header.Customer_Speciality, " +
                        "tran_POB_Header.Customer_Name,  " +
                        "mst_Customer.CUSTOMER_NAME," +
                        "tran_POB_Header.Customer_Code " +
                        "FROM  tran_POB_Header " +
                        "INNER JOIN mst_Customer ON  " +     // for stockist name
                        "mst_Customer.CUSTOMER_CODE = tran_POB_Header.Stockiest_Code AND " +
                        "mst_Customer.REGION_CODE = tran_POB_Header.Stockiest_Region_Code " +
                        "WHERE tran_POB_Header.Customer_Name=? AND  " +
                        "tran_POB_Header.Customer_Speciality=? AND " +
                        "tran_POB_Header.Order_Date=? AND " +
                        "tran_POB_Header.Customer_Entity_Type=? AND " +
                        "tran_POB_Header.Action_Mode <> -1 AND tran_POB_Header.Order_Status <> 0";
                whereArgs = new String[]{
                        String.valueOf(customerName), String.valueOf(customerSpeciality), String.valueOf(date), String.valueOf(entityType)
                };
                cursor = mSQLiteDatabase.rawQuery(query, whereArgs);
            }


            // Existence is read from getCount, so the selected columns are fetched but never
            // mapped.
            if (cursor != null && cursor.getCount() > 0)
                isCheck = true;
            else
                isCheck = false;
            cursor.close();

        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
        return isCheck;
    }

    /**
     * Method is used to get order header based upon customer code & customer region code,
     * or upon customer name & speciality when no customer code is given
     */

    public List<OrderHeader> getOrderHeadersFromDB(final String customerCode, final String customerRegionCode, final String date,
                                                   final String customerName, final String customerSpeciality) {
        // Same branch rule and filters as the six-argument overload, without the entity-type
        // condition, so orders of every entity type for that customer and day are returned.
        // getOrderHeadersForReports uses this form for its local path. Its cursor is not closed
        // before the connection closes in finally.
        DBConnectionOpen();
        ArrayList<OrderHeader> orderHeaderList = null;
        try {
            String query;
            String[] whereArgs;
            Cursor cursor = null;
            if (customerCode != null && customerCode.trim().length() > 0) {
                query = "SELECT " +
                        "tran_POB_Header.Action_Mode," +
                        "tran_POB_Header.Order_Entry_Id, " +
                        "tran_POB_Header.Order_Id, " +
                        "tran_POB_Header.Order_Number, " +
                        "tran_POB_Header.Order_Date, " +
                        "tran_POB_Header.DCR_Id, " +
                        "tran_POB_Header.DCR_Actual_Date, " +
                        "tran_POB_Header.Stockiest_Code, " +
                        "tran_POB_Header.Stockiest_Region_Code, " +
                        "tran_POB_Header.Visit_Id, " +
                        "tran_POB_Header.Customer_Region_Code, " +
                        "tran_POB_Header.Customer_MDLNumber, " +
                        "tran_POB_Header.Order_Due_Date, " +
                        "tran_POB_Header.Order_Status, " +
                        "tran_POB_Header.Order_Mode, " +
                        "tran_POB_Header.Favouring_User_code, " +
                        "tran_POB_Header.Customer_CategoryCode ," +
                        "tran_POB_Header.Favouring_Region_code, " +
                        "tran_POB_Header.Customer_Speciality, " +
                        "tran_POB_Header.Customer_Name," +
                        "mst_Customer.CUSTOMER_NAME,  " +
                        "tran_POB_Header.Customer_Code " +
                        "FROM  tran_POB_Header " +
                        "INNER JOIN mst_Customer ON  " +     // for stockist name
                        "mst_Customer.CUSTOMER_CODE = tran_POB_Header.Stockiest_Code AND " +
                        "mst_Customer.REGION_CODE = tran_POB_Header.Stockiest_Region_Code " +
                        "WHERE tran_POB_Header.Customer_Code=? AND " +
                        "tran_POB_Header.Customer_Region_Code=? AND " +
                        "tran_POB_Header.Order_Date=? AND " +
                        "tran_POB_Header.Action_Mode <> -1 AND tran_POB_Header.Order_Status <> 0";
                whereArgs = new String[]{
                        String.valueOf(customerCode), String.valueOf(customerRegionCode), String.valueOf(date)
                };
                cursor = mSQLiteDatabase.rawQuery(query, whereArgs);

            } else {
                query = "SELECT " +
                        "tran_POB_Header.Action_Mode," +
                        "tran_POB_Header.Order_Entry_Id, " +
                        "tran_POB_Header.Order_Id, " +
                        "tran_POB_Header.Order_Number, " +
                        "tran_POB_Header.Order_Date, " +
                        "tran_POB_Header.DCR_Id, " +
                        "tran_POB_Header.DCR_Actual_Date, " +
                        "tran_POB_Header.Stockiest_Code, " +
                        "tran_POB_Header.Stockiest_Region_Code, " +
                        "tran_POB_Header.Visit_Id, " +
                        "tran_POB_Header.Customer_Region_Code, " +
                        "tran_POB_Header.Customer_MDLNumber, " +
                        "tran_POB_Header.Order_Due_Date, " +
                        "tran_POB_Header.Order_Status, " +
                        "tran_POB_Header.Order_Mode, " +
                        "tran_POB_Header.Favouring_User_code, " +
                        "tran_POB_Header.Customer_CategoryCode ," +
                        "tran_POB_Header.Favouring_Region_code, " +
                        "tran_POB_Header.Customer_Speciality, " +
                        "tran_POB_Header.Customer_Name,  " +
                        "mst_Customer.CUSTOMER_NAME," +
                        "tran_POB_Header.Customer_Code " +
                        "FROM  tran_POB_Header " +
                        "INNER JOIN mst_Customer ON  " +     // for stockist name
                        "mst_Customer.CUSTOMER_CODE = tran_POB_Header.Stockiest_Code AND " +
                        "mst_Customer.REGION_CODE = tran_POB_Header.Stockiest_Region_Code " +
                        "WHERE tran_POB_Header.Customer_Name=? AND  " +
                        "tran_POB_Header.Customer_Speciality=? AND " +
                        "tran_POB_Header.Order_Date=? AND " +
                        "tran_POB_Header.Action_Mode <> -1 AND tran_POB_Header.Order_Status <> 0";
                whereArgs = new String[]{
                        String.valueOf(customerName), String.valueOf(customerSpeciality), String.valueOf(date)
                };
                cursor = mSQLiteDatabase.rawQuery(query, whereArgs);
            }

            orderHeaderList = getHeaderContentsFromCursor(cursor);

            for (OrderHeader object : orderHeaderList) {
                loadOrderHeaderDetails(object);
            }

            mGetOrderHeaders.GetOrderHeadersSuccess(orderHeaderList);
        } catch (Exception ex) {
            mGetOrderHeaders.GetOrderHeadersFailure(ex.getMessage());
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
        return orderHeaderList;
    }

    /**
     * Fills both the details and the remarks of one header on the caller's open connection.
     */
    public void loadOrderHeaderDetails(final OrderHeader orderHeader) {
        loadOrderDetails(orderHeader);
        loadRemarks(orderHeader);
    }

    /**
     * Upload counterpart of loadOrderHeaderDetails. Details are read through Client_Order_Id with
     * no product join, so lines keep their product code even without a matching product master
     * row.
     */
    public void loadOrderDetailsForUpload(final OrderHeader orderHeader) {
        getOrderDetailsForUpload(orderHeader);
        loadRemarks(orderHeader);
    }

    /**
     * Reads the order's remarks through the caller's connection. With no row, the header's remarks
     * become null, replacing any text it held.
     */
    public void loadRemarks(final OrderHeader orderHeader) {
        try {
            Cursor cursor = mSQLiteDatabase.query("tran_POB_Remarks",
                    new String[]{
                            "Order_Entry_Id",
                            "Remarks"
                    },
                    "Order_Entry_Id" + "=?",
                    new String[]{
                            String.valueOf(orderHeader.getOrder_Entry_Id())
                    }, null, null, null);

            orderHeader.setRemarks(getRemarksFromCursor(cursor));
            cursor.close();
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        }
    }

    /**
     * Returns the first row's Remarks, or null for a null or empty cursor. Any further rows for
     * the same order are ignored.
     */
    public String getRemarksFromCursor(Cursor cursor) {
        String remarks = null;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            remarks = cursor.getString(cursor.getColumnIndex("Remarks"));

        }
        return remarks;
    }

    /**
     * Loads product lines with names, keeping only products listed for the header's
     * Customer_Region_Code. GROUP BY Product_Code collapses several lines of the same product into
     * one row. SQLite then takes the ungrouped columns, such as quantity and amount, from one of
     * those lines rather than summing them.
     */
    public void loadOrderDetails(final OrderHeader orderHeader) {
        try {
            final String query = "select " +
                    "tran_POB_Details._id," +
                    "tran_POB_Details.Order_Entry_Id," +
                    "tran_POB_Details.Product_Code," +
                    "tran_POB_Details.Product_Qty," +
                    "tran_POB_Details.Product_Unit_Rate, " +
                    "tran_POB_Details.Product_Amount," +
                    "mst_Detail_Products.Product_Name " +
                    "FROM " +
                    "tran_POB_Details " +
                    "INNER JOIN mst_Detail_Products " +
                    "On tran_POB_Details.Product_Code = mst_Detail_Products.Product_Code " +
                    "WHERE " +
                    "tran_POB_Details.Order_Entry_Id =? " +
                    "AND " +
                    "mst_Detail_Products.Region_Code = ? " +
                    "GROUP BY " +
                    "tran_POB_Details.Product_Code ";

            // If the header's Customer_Region_Code is null, rawQuery rejects the null bind value.
            // The catch logs it and the header keeps its previous detail list.
            final String[] args = new String[]{
                    String.valueOf(orderHeader.getOrder_Entry_Id()), orderHeader.getCustomer_Region_Code()
            };

            Cursor cursor = mSQLiteDatabase.rawQuery(query, args);
            ArrayList<OrderDetails> orderDetailsList = getDetailContentFromCursor(cursor);
            cursor.close();
            orderHeader.setOrderdetails(orderDetailsList);
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        }
    }

    /**
     * Reads raw detail rows keyed by Client_Order_Id. The upload header mapper sets that field to
     * Order_Entry_Id, so this only finds lines for headers built by that mapper.
     */
    public void getOrderDetailsForUpload(final OrderHeader orderHeader) {
        try {
            final String query = "select * " +
                    "FROM " +
                    "tran_POB_Details " +
                    "WHERE " +
                    "Order_Entry_Id =? ";

            final String[] args = new String[]{
                    String.valueOf(orderHeader.getClient_Order_Id())
            };
            Cursor cursor = mSQLiteDatabase.rawQuery(query, args);
            ArrayList<OrderDetails> orderDetailsList = getDetailContentFromCursorForUpload(cursor);
            cursor.close();
            orderHeader.setOrderdetails(orderDetailsList);
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        }
    }

    /**
     * Maps the joined detail query used by the display paths. Client_Order_Id is given the same
     * value as Order_Entry_Id. An empty or null cursor gives an empty list.
     */
    public ArrayList<OrderDetails> getDetailContentFromCursor(Cursor cursor) {
        ArrayList<OrderDetails> orderDetailsList = new ArrayList<OrderDetails>();
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int detailIdIndex = cursor.getColumnIndex("_id");     // primary key of the order detail
                    int entryIdIndex = cursor.getColumnIndex("Order_Entry_Id");
                    int productAmountIndex = cursor.getColumnIndex("Product_Amount");
                    int productCodeIndex = cursor.getColumnIndex("Product_Code");
                    int productQtyIndex = cursor.getColumnIndex("Product_Qty");
                    int productUnitRateIndex = cursor.getColumnIndex("Product_Unit_Rate");
                    int productNameIndex = cursor.getColumnIndex("Product_Name");
                    do {
                        OrderDetails orderDetails = new OrderDetails();

                        orderDetails.setOrder_Detail_ID(cursor.getInt(detailIdIndex));
                        orderDetails.setOrder_Entry_Id(cursor.getInt(entryIdIndex));
                        orderDetails.setClient_Order_Id(cursor.getInt(entryIdIndex));
                        orderDetails.setProduct_Amount(cursor.getDouble(productAmountIndex));
                        orderDetails.setProduct_Qty(cursor.getDouble(productQtyIndex));
                        orderDetails.setProduct_Unit_Rate(cursor.getDouble(productUnitRateIndex));
                        orderDetails.setProduct_Code(cursor.getString(productCodeIndex));
                        // Product_Name exists only in the joined queries. With a cursor lacking
                        // it, the index is -1, reading it throws, the catch logs the error, and
                        // the lines mapped so far are returned.
                        orderDetails.setProduct_Name(cursor.getString(productNameIndex));
                        orderDetailsList.add(orderDetails);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                LOG_TRACER.e(ex);
            }
        }
        return orderDetailsList;
    }

    /**
     * Same mapping as getDetailContentFromCursor, without Product_Name, because the upload query
     * selects only table columns. Each line also gets the dcrId and VisitId stored by the latest
     * getOrderHeadersForUpload call.
     */
    public ArrayList<OrderDetails> getDetailContentFromCursorForUpload(Cursor cursor) {
        ArrayList<OrderDetails> orderDetailsList = new ArrayList<OrderDetails>();
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int detailIdIndex = cursor.getColumnIndex("_id");     // primary key of the order detail
                    int entryIdIndex = cursor.getColumnIndex("Order_Entry_Id");
                    int productAmountIndex = cursor.getColumnIndex("Product_Amount");
                    int productCodeIndex = cursor.getColumnIndex("Product_Code");
                    int productQtyIndex = cursor.getColumnIndex("Product_Qty");
                    int productUnitRateIndex = cursor.getColumnIndex("Product_Unit_Rate");
                    do {
                        OrderDetails orderDetails = new OrderDetails();

                        orderDetails.setOrder_Detail_ID(cursor.getInt(detailIdIndex));
                        orderDetails.setOrder_Entry_Id(cursor.getInt(entryIdIndex));
                        orderDetails.setClient_Order_Id(cursor.getInt(entryIdIndex));
                        orderDetails.setProduct_Amount(cursor.getDouble(productAmountIndex));
                        orderDetails.setProduct_Qty(cursor.getDouble(productQtyIndex));
                        orderDetails.setProduct_Unit_Rate(cursor.getDouble(productUnitRateIndex));
                        orderDetails.setProduct_Code(cursor.getString(productCodeIndex));
                        orderDetails.setDCR_Id(dcrId);
                        orderDetails.setVisit_Id(VisitId);
                        orderDetailsList.add(orderDetails);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                LOG_TRACER.e(ex);
            }
        }
        return orderDetailsList;
    }

    /**
     * for update Order_Due_Date based on Order_Entry_Id
     *
     * @param date
     * @param Order_Entry_Id
     */
    public void updateDueDate(final String date, final int Order_Entry_Id) {
        DBConnectionOpen();
        try {
            // The date is bound as a parameter and passed through String.valueOf, so null is
            // written as the text "null". The int id is concatenated into the SQL, which can only
            // add digits and a sign.
            final String updateQuery = "UPDATE " +
                    "tran_POB_Header" +
                    " SET " +
                    "Order_Due_Date=?" +
                    " WHERE " +
                    "Order_Entry_Id" + "=" + Order_Entry_Id;
            mSQLiteDatabase.execSQL(updateQuery, new Object[]{String.valueOf(date)});
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Maps joined header queries into OrderHeader objects. Every column except
     * Customer_Entity_Type is assumed present. A missing one makes its read throw, and the catch
     * returns the headers built before that point. An empty or null cursor yields an empty list.
     */
    public ArrayList<OrderHeader> getHeaderContentsFromCursor(Cursor cursor) {
        ArrayList<OrderHeader> orderHeaderList = new ArrayList<OrderHeader>();
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int entryIdIndex = cursor.getColumnIndex("Order_Entry_Id");
                    int orderIdIndex = cursor.getColumnIndex("Order_Id");
                    int actualDateIndex = cursor.getColumnIndex("DCR_Actual_Date");
                    int regionCodeIndex = cursor.getColumnIndex("Favouring_Region_code");
                    int userCodeIndex = cursor.getColumnIndex("Favouring_User_code");
                    int dateIndex = cursor.getColumnIndex("Order_Date");
                    int dueDateIndex = cursor.getColumnIndex("Order_Due_Date");
                    int modeIndex = cursor.getColumnIndex("Order_Mode");
                    int orderNumberIndex = cursor.getColumnIndex("Order_Number");
                    int statusIndex = cursor.getColumnIndex("Order_Status");
                    int codeIndex = cursor.getColumnIndex("Stockiest_Code");
                    int stockiestRegionCodeIndex = cursor.getColumnIndex("Stockiest_Region_Code");
                    // The stockist name comes from the joined mst_Customer column. That is why
                    // every query read through this mapper joins that table.
                    int customerNameReportIndex = cursor.getColumnIndex("CUSTOMER_NAME");
                    int dcrIdIndex = cursor.getColumnIndex("DCR_Id");
                    int visitIdIndex = cursor.getColumnIndex("Visit_Id");
                    int actionModeIndex = cursor.getColumnIndex("Action_Mode");
                    int customerNameIndex = cursor.getColumnIndex("Customer_Name");
                    int customerSpecialityIndex = cursor.getColumnIndex("Customer_Speciality");
                    int customerCodeIndex = cursor.getColumnIndex("Customer_Code");
                    int customerRegionCodeIndex = cursor.getColumnIndex("Customer_Region_Code");
                    int customerMDLNumberIndex = cursor.getColumnIndex("Customer_MDLNumber");
                    int customerCategoryCodeIndex = cursor.getColumnIndex("Customer_CategoryCode");
                    int customer_entityIndex = cursor.getColumnIndex("Customer_Entity_Type");
                    do {
                        OrderHeader orderHeader = new OrderHeader();
                        orderHeader.setOrder_Id(cursor.getInt(orderIdIndex));
                        orderHeader.setOrder_Entry_Id(cursor.getInt(entryIdIndex));
                        orderHeader.setDCR_Actual_Date(cursor.getString(actualDateIndex));
                        orderHeader.setFavouring_Region_Code(cursor.getString(regionCodeIndex));
                        orderHeader.setFavouring_User_Code(cursor.getString(userCodeIndex));
                        orderHeader.setOrder_Date(cursor.getString(dateIndex));
                        orderHeader.setOrder_Due_Date(cursor.getString(dueDateIndex));
                        orderHeader.setOrder_Mode(cursor.getInt(modeIndex));
                        // Order_Number is an INT column but is read through getString, so the
                        // object receives its text form, for example "42".
                        orderHeader.setOrder_Number(cursor.getString(orderNumberIndex));
                        orderHeader.setOrder_Status(cursor.getInt(statusIndex));
                        orderHeader.setStockiest_Code(cursor.getString(codeIndex));
                        orderHeader.setStockiest_Region_Code(cursor.getString(stockiestRegionCodeIndex));
                        orderHeader.setStockiest_Name(cursor.getString(customerNameReportIndex));
                        orderHeader.setDCR_Id(cursor.getInt(dcrIdIndex));
                        orderHeader.setVisit_Id(cursor.getInt(visitIdIndex));
                        orderHeader.setAction_Mode(cursor.getInt(actionModeIndex));
                        orderHeader.setCustomer_Region_Code(cursor.getString(customerRegionCodeIndex));
                        orderHeader.setCustomer_Name(cursor.getString(customerNameIndex));
                        orderHeader.setCustomer_Speciality(cursor.getString(customerSpecialityIndex));
                        orderHeader.setCustomer_Code(cursor.getString(customerCodeIndex));
                        orderHeader.setCustomer_Region_Code(cursor.getString(customerRegionCodeIndex));
                        orderHeader.setCustomer_MDLNumber(cursor.getString(customerMDLNumberIndex));
                        orderHeader.setCustomer_CategoryCode(cursor.getString(customerCategoryCodeIndex));

                        // Only the entity type is guarded by the -1 index check, because the
                        // five-argument getOrderHeadersFromDB queries do not select that column.
                        if (customer_entityIndex != -1)
                            orderHeader.setEntity_Type(cursor.getString(customer_entityIndex));

                        orderHeaderList.add(orderHeader);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                LOG_TRACER.e(ex);
            }
        }
        return orderHeaderList;
    }

    /**
     * Maps headers for upload. Row columns are copied as in getHeaderContentsFromCursor, with no
     * stockist name. Client_Order_Id is set to the local Order_Entry_Id, the favouring codes come
     * from current preferences rather than the row, and the time fields are the time of mapping.
     */
    public ArrayList<OrderHeader> getHeaderContentsFromCursorFroUpload(Cursor cursor) {
        ArrayList<OrderHeader> orderHeaderList = new ArrayList<OrderHeader>();
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int entryIdIndex = cursor.getColumnIndex("Order_Entry_Id");
                    int orderIdIndex = cursor.getColumnIndex("Order_Id");
                    int actualDateIndex = cursor.getColumnIndex("DCR_Actual_Date");
                    int regionCodeIndex = cursor.getColumnIndex("Favouring_Region_code");
                    int userCodeIndex = cursor.getColumnIndex("Favouring_User_code");
                    int dateIndex = cursor.getColumnIndex("Order_Date");
                    int dueDateIndex = cursor.getColumnIndex("Order_Due_Date");
                    int modeIndex = cursor.getColumnIndex("Order_Mode");
                    int orderNumberIndex = cursor.getColumnIndex("Order_Number");
                    int statusIndex = cursor.getColumnIndex("Order_Status");
                    int codeIndex = cursor.getColumnIndex("Stockiest_Code");
                    int stockiestRegionCodeIndex = cursor.getColumnIndex("Stockiest_Region_Code");
                    int dcrIdIndex = cursor.getColumnIndex("DCR_Id");
                    int visitIdIndex = cursor.getColumnIndex("Visit_Id");
                    int customerCodeIndex = cursor.getColumnIndex("Customer_Code");
                    int customerRegionCodeIndex = cursor.getColumnIndex("Customer_Region_Code");
                    int actionModeIndex = cursor.getColumnIndex("Action_Mode");
                    int customerNameIndex = cursor.getColumnIndex("Customer_Name");
                    int customerSpecialityIndex = cursor.getColumnIndex("Customer_Speciality");
                    int customerMDLNumberIndex = cursor.getColumnIndex("Customer_MDLNumber");
                    int customerCategoryCodeIndex = cursor.getColumnIndex("Customer_CategoryCode");
                    int customerEntityTypeIndex = cursor.getColumnIndex("Customer_Entity_Type");

                    do {
                        OrderHeader orderHeader = new OrderHeader();
                        orderHeader.setOrder_Entry_Id(cursor.getInt(entryIdIndex));
                        orderHeader.setOrder_Id(cursor.getInt(orderIdIndex));
                        // Client_Order_Id mirrors Order_Entry_Id. getOrderDetailsForUpload relies
                        // on that to find this header's lines.
                        orderHeader.setClient_Order_Id(cursor.getInt(entryIdIndex));
                        orderHeader.setDCR_Actual_Date(cursor.getString(actualDateIndex));

                        // The stored Favouring_* columns are not used for upload. Whatever user
                        // and region codes the preferences hold at mapping time replace them.
                        orderHeader.setFavouring_Region_Code(PreferenceUtils.getRegionCode(mContext));
                        orderHeader.setFavouring_User_Code(PreferenceUtils.getUserCode(mContext));

                        orderHeader.setOrder_Date(cursor.getString(dateIndex));
                        orderHeader.setOrder_Due_Date(cursor.getString(dueDateIndex));
                        orderHeader.setOrder_Mode(cursor.getInt(modeIndex));
                        orderHeader.setOrder_Number(cursor.getString(orderNumberIndex));
                        orderHeader.setOrder_Status(cursor.getInt(statusIndex));
                        orderHeader.setStockiest_Code(cursor.getString(codeIndex));
                        orderHeader.setStockiest_Region_Code(cursor.getString(stockiestRegionCodeIndex));
                        orderHeader.setDCR_Id(cursor.getInt(dcrIdIndex));
                        orderHeader.setVisit_Id(cursor.getInt(visitIdIndex));
                        orderHeader.setCustomer_Code(cursor.getString(customerCodeIndex));
                        orderHeader.setCustomer_Region_Code(cursor.getString(customerRegionCodeIndex));

                        // Source_Of_Entry is fixed at 2 for every header mapped here.
                        orderHeader.setSource_Of_Entry(2);

                        orderHeader.setAction_Mode(cursor.getInt(actionModeIndex));
                        orderHeader.setCustomer_Name(cursor.getString(customerNameIndex));
                        orderHeader.setCustomer_Speciality(cursor.getString(customerSpecialityIndex));
                        orderHeader.setCustomer_MDLNumber(cursor.getString(customerMDLNumberIndex));
                        orderHeader.setCustomer_CategoryCode(cursor.getString(customerCategoryCodeIndex));
                        orderHeader.setEntity_Type(cursor.getString(customerEntityTypeIndex));

                        // UTC time, entry time zone, offset and creation time are all taken when
                        // the cursor is mapped, not when the order was entered.
                        orderHeader.setUTC_DateTime(DateHelper.getTimeZone("UTC"));
                        orderHeader.setEntered_TimeZone(DateHelper.getTimeZone("GMT"));
                        orderHeader.setEntered_OffSet(DateHelper.getOffSet());
                        orderHeader.setCreated_DateTime(DateHelper.getCurrentDateAndTime24Hrs());
                        orderHeaderList.add(orderHeader);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                LOG_TRACER.e(ex);
            }
        }
        return orderHeaderList;
    }

    /**
     * Lists the stockist codes already ordered for one DCR, visit and entity type. The same code
     * appears once per matching header, so duplicates are possible.
     */
    public ArrayList<String> getSelectedStockiest(int dcrId, int visitId, String entity_type) {
        DBConnectionOpen();
        ArrayList<String> mStockiestList = new ArrayList<>();
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT ");
            sb.append("Stockiest_Code");
            sb.append(" FROM ");
            sb.append("tran_POB_Header");
            sb.append(" WHERE ");
            sb.append("DCR_Id");
            sb.append("=? AND ");
            sb.append("Visit_Id");
            sb.append("=? AND ");
            sb.append("Customer_Entity_Type");
            sb.append("=? AND ");
            sb.append("Order_Status");
            // This filter skips Order_Status 2, whereas the display queries skip status 0; both
            // skip Action_Mode -1.
            sb.append("<> 2 AND ");
            sb.append("Action_Mode");
            sb.append("<> -1");

            final String[] args = new String[]{String.valueOf(dcrId), String.valueOf(visitId), String.valueOf(entity_type)};
            final Cursor cursor = mSQLiteDatabase.rawQuery(sb.toString(), args);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    mStockiestList.add(cursor.getString(cursor.getColumnIndex("Stockiest_Code")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
        return mStockiestList;
    }

    /**
     * The actionMode argument selects the step. With -1, the header and its detail lines are
     * deleted and remarks stay. Any other value writes newActionMode to the row. For example, (7,
     * 1, 2) sets Action_Mode of header 7 to 2, while (7, -1, 2) deletes header 7 and ignores the
     * 2.
     */
    public void updateActionModeBasedOnOrderEntryId(final int entryId, final int actionMode, final int newActionMode) {
        DBConnectionOpen();
        try {
            if (actionMode == -1) {
                final String orderHeaderDelete = " DELETE FROM  " + "tran_POB_Header" +
                        " WHERE  " + "Order_Entry_Id" + " = " + entryId;
                mSQLiteDatabase.execSQL(orderHeaderDelete);

                final String orderDetailDelete = " DELETE FROM  " + "tran_POB_Details" +
                        " WHERE  " + "Order_Entry_Id" + " = " + entryId;
                mSQLiteDatabase.execSQL(orderDetailDelete);
            } else {
                // All three arguments are ints, so concatenating them into the SQL adds only
                // numbers.
                final String updateQuery = "UPDATE " +
                        "tran_POB_Header" +
                        " SET " +
                        "Action_Mode" + "=" + newActionMode +
                        " WHERE " +
                        "Order_Entry_Id" + "=" + entryId;
                mSQLiteDatabase.execSQL(updateQuery);
            }

        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Must be called before any local read that reports to mGetOrderHeaders. The API paths also
     * need it set by the time their callback runs.
     */
    public void setGetOrderHeaders(GetOrderHeaders getOrderHeaders) {
        this.mGetOrderHeaders = getOrderHeaders;
    }

    /**
     * Needed before getOrderDetailsBasedOnOrderId, the only method here that reports to
     * mGetOrderDetails.
     */
    public void setGetOrderDetails(GetOrderDetails getOrderDetails) {
        this.mGetOrderDetails = getOrderDetails;
    }

    /**
     * Stores the listener in mInsertOrderHeader; the write methods here report only through their
     * return values and the log.
     */
    public void setInsertOrderHeader(InsertOrderHeader insertOrderHeader) {
        this.mInsertOrderHeader = insertOrderHeader;
    }

    public void setInsertOrderDetails(InsertOrderDetails insertOrderDetails) {
        this.mInsertOrderDetails = insertOrderDetails;
    }

    /**
     * Receives header lists from both the local queries and the remote calls. Success may carry a
     * null list when a remote body is empty. Failure carries either an exception message or the
     * resource error text.
     */
    public interface GetOrderHeaders {

        void GetOrderHeadersSuccess(List<OrderHeader> orderHeaderList);

        void GetOrderHeadersFailure(String message);
    }

    /**
     * Receives the detail list from getOrderDetailsBasedOnOrderId, or the exception message if
     * that query fails.
     */
    public interface GetOrderDetails {

        void GetOrderDetailsSuccess(List<OrderDetails> orderDetailsList);

        void GetOrderDetailsFailure(String message);
    }

    /**
     * Callback pair for a single saved header, stored through setInsertOrderHeader.
     */
    public interface InsertOrderHeader {

        void InsertOrderHeaderSuccess(OrderHeader orderHeader);

        void InsertOrderHeaderFailure(String message);
    }

    /**
     * Callback pair for a single saved detail line, stored through setInsertOrderDetails.
     */
    public interface InsertOrderDetails {

        void InsertOrderDetailsSuccess(OrderDetails orderDetails);

        void InsertOrderDetailsFailure(String message);
    }
}
