/*
 * Stores hospital address rows for doctors in the mst_doctor_hospital_info table and reads them
 * back by region and customer code. The table has no key column, so every insert adds a row and
 * inserting the same doctor twice produces duplicates; deleteCustomerHospitalInfoData removes
 * rows, and it removes all of them at once. Each public method opens a writable connection through
 * dbHandler, works on the shared database field and closes it in finally. Reads turn cursor rows
 * into DoctorLocationAddressListDetailModel objects through getHospitalInfoFromCursor.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.model.DoctorLocationAddressListDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used to hold all the DB operations related to  Hospital detail of Doctor 
 */
public class DoctorHospitalInfoRepository 
{
	/** The Constant TABLE_SFA_CUSTOMER_HOSPITAL_INFO. */
    public static final String TABLE_SFA_CUSTOMER_HOSPITAL_INFO = "mst_doctor_hospital_info";
    /**
     * Column names shared by the DDL, the inserts and the cursor mapping. Because the table is
     * created with IF NOT EXISTS, an existing table is never altered, so renaming a constant here
     * makes the code and an already created table disagree.
     */
    public static final String HOSPITAL_NAME = "Hospital_Name";
    public static final String HOSPITAL_ADDRESS_1 = "Hospital_Address1";
    public static final String HOSPITAL_ADDRESS_2 = "Hospital_Address2";
    public static final String HOSIPTAL_LOCAL_AREA = "Hospital_Local_Area";
    public static final String HOSPITAL_CITY = "Hospital_City";
    public static final String HOSPITAL_STATE = "Hospital_State";
    public static final String HOSPITAL_PIN_CODE = "Hospital_Pincode";
    public static final String HOSPITAL_LONGITUDE = "Hospital_Longitude";
    public static final String HOSPITAL_LATITUDE = "Hospital_Latitude";
    public static final String HOSPITAL_CLASSIFICATION = "Hospital_Classification";
    public static final String HOSPITAL_ACC_NO = "Hospital_Acc_No";
    public static final String CUSTOMER_CODE = "Customer_Code";
    public static final String REGION_CODE = "Region_Code";
    
    /**
     * Supplies the connection on every DBConnectionOpen and is kept for the object's lifetime.
     */
    private DatabaseHandler dbHandler = null;

    /**
     * Null until the first DBConnectionOpen; DBConnectionClose dereferences it, so it must follow
     * an open.
     */
    private SQLiteDatabase database = null;
    
    private Context mContext;

    /**
     * The Constructor.
     * 
     * @param context
     *            -- application context.
     */
    public DoctorHospitalInfoRepository(Context context)
    {
    	dbHandler = new DatabaseHandler(context);
    	mContext  = context;
    }

    public  void DBConnectionOpen()
	{
		database = dbHandler.getWritableDatabase();
	}

    public  void DBConnectionClose()
	{
		if(database.isOpen())
		{
			database.close();
		}
	}
    /**
     * Method to add Doctor hospital Details.
     * 
     * @param customerAddressModelList
     *            the customer address model list
     */
    public void addCustomerHospitalDetails(List<DoctorLocationAddressListDetailModel> customerAddressModelList)
    {
    	// Opened outside the try, so if opening fails there is nothing to close and the exception
    	// reaches the caller directly.
    	DBConnectionOpen();
    	try
    	{
	    	// One insert per model, each with a fresh ContentValues. Hospital_Acc_No is not
	    	// written by either insert method in this class, so it stays null on these rows.
	    	// Exceptions are not caught: rows already inserted remain, the finally closes the
	    	// connection and the exception propagates.
	    	for (DoctorLocationAddressListDetailModel customerAddressModel : customerAddressModelList)
	    	{
	    		ContentValues values;
	            values = new ContentValues();
	            values.clear();
	            values.put(CUSTOMER_CODE,customerAddressModel.getCustomer_Code());
			    values.put(REGION_CODE, customerAddressModel.getRegion_Code());
			    values.put(HOSPITAL_NAME, customerAddressModel.getHospital_Name());
			    values.put(HOSPITAL_ADDRESS_1, customerAddressModel.getHospital_Address1());
			    values.put(HOSPITAL_ADDRESS_2,  customerAddressModel.getHospital_Address2());
			    values.put(HOSIPTAL_LOCAL_AREA, customerAddressModel.getHospital_Local_Area());
			    values.put(HOSPITAL_CITY, customerAddressModel.getHospital_City());
			    values.put(HOSPITAL_STATE, customerAddressModel.getHospital_State());
			    values.put(HOSPITAL_PIN_CODE, customerAddressModel.getHospital_Pincode());
			    values.put(HOSPITAL_LONGITUDE, customerAddressModel.getHospital_Longitude());
			    values.put(HOSPITAL_LATITUDE, customerAddressModel.getHospital_Latitude());
			    values.put(HOSPITAL_CLASSIFICATION, customerAddressModel.getHospital_Classification());
				// The insert result is ignored; SQLite reports a rejected row as -1, so such rows
				// are dropped without notice.
				database.insert(TABLE_SFA_CUSTOMER_HOSPITAL_INFO, null, values);
	    	}
    	}
    	finally
    	{
    		DBConnectionClose();
    	}
    }

    /**
     * Despite its name, this method deletes nothing; like addCustomerHospitalDetails it only
     * appends rows. It writes eleven columns and leaves out Hospital_Classification, so rows added
     * here carry a null classification.
     */
    public void addCustomerAddressDetailsWithDelete(List<DoctorLocationAddressListDetailModel> mlist_DoctorLocationAddressListDetailModel)
    {
    	DBConnectionOpen();
    	try
    	{
    		// One ContentValues serves every row; each iteration puts the same eleven keys, so
    		// every value is overwritten before the next insert and nothing carries over from the
    		// previous doctor.
    		ContentValues values = new ContentValues();
	    	values.clear();
	    	for (DoctorLocationAddressListDetailModel customerAddressModel : mlist_DoctorLocationAddressListDetailModel)
	    	{
			    values.put(CUSTOMER_CODE, customerAddressModel.getCustomer_Code());
			    values.put(REGION_CODE, customerAddressModel.getRegion_Code());
			    values.put(HOSPITAL_NAME, customerAddressModel.getHospital_Name());
			    values.put(HOSPITAL_ADDRESS_1, customerAddressModel.getHospital_Address1());
			    values.put(HOSPITAL_ADDRESS_2,  customerAddressModel.getHospital_Address2());
			    values.put(HOSIPTAL_LOCAL_AREA, customerAddressModel.getHospital_Local_Area());
			    values.put(HOSPITAL_CITY, customerAddressModel.getHospital_City());
			    values.put(HOSPITAL_STATE, customerAddressModel.getHospital_State());
			    values.put(HOSPITAL_PIN_CODE, customerAddressModel.getHospital_Pincode());
			    values.put(HOSPITAL_LONGITUDE, customerAddressModel.getHospital_Longitude());
			    values.put(HOSPITAL_LATITUDE, customerAddressModel.getHospital_Latitude());
				database.insert(TABLE_SFA_CUSTOMER_HOSPITAL_INFO, null, values);
	    	}
    	}
    	finally
    	{
    		DBConnectionClose();
    	}
    	
    }
    /**
     * Method to get the hospital info of specific Doctor.
     * 
     * @param regionCode
     *            the region code
     * @param customerCode
     *            the customer code
     * @return the hospital info, or null on error
     */
    public List<DoctorLocationAddressListDetailModel> getHospitalInfo(String regionCode, String customerCode)
    {
    	// Unlike the inserts, this method catches its failures: it returns null on any exception
    	// and an empty list when no row matches, so callers must handle both cases.
    	DBConnectionOpen();
        List<DoctorLocationAddressListDetailModel> listCustomerModel = null;
        String getCustomerQuery = "Select * from " + TABLE_SFA_CUSTOMER_HOSPITAL_INFO + " where " + REGION_CODE + "=?" + " and "
                + CUSTOMER_CODE + "=?";
        try
        {
            // Only the SQL with its placeholders is logged; the bound codes are not.
            Log.d("Customer Query", getCustomerQuery);
            // Both codes are bound, not concatenated into the SQL; String.valueOf sends a null
            // code as the text "null".
            Cursor cursor = database.rawQuery(getCustomerQuery, new String[]{String.valueOf(regionCode), String.valueOf(customerCode)});
            // The inner finally closes the cursor even when mapping throws, before the outer catch
            // logs the error.
            try
            {
                listCustomerModel = getHospitalInfoFromCursor(cursor);
            }
            finally
            {
                cursor.close();
            }
        }
        catch (final Exception e)
        {
            Log.d("Get Customer Error", (e.getMessage() == null) ? "Error while getting doctor hospital info." : e.getMessage());
        }
        finally 
        {
        	DBConnectionClose();
		}
        return listCustomerModel;
    }

    /**
     * Get hospital info of customer from cursor.
     * 
     * @param cursor
     *            the cursor
     * @return the hospital info from cursor
     */
    private List<DoctorLocationAddressListDetailModel> getHospitalInfoFromCursor(Cursor cursor)
    {
        DoctorLocationAddressListDetailModel customerModel;
      
        // Always returns a list, never null; a null or empty cursor gives an empty one. The cursor
        // is left open for the caller to close.
        final List<DoctorLocationAddressListDetailModel> listCustomerModel = new ArrayList<DoctorLocationAddressListDetailModel>();
        
        if(cursor != null && cursor.getCount() > 0)
        {
	        cursor.moveToFirst();
	        // Indexes come from the SELECT * result by name; getColumnIndex gives -1 for a missing
	        // column and reading that index throws, so the table must contain all thirteen
	        // columns.
	        final int regionCodeIndex = cursor.getColumnIndex(REGION_CODE);
            final int customerCodeIndex = cursor.getColumnIndex(CUSTOMER_CODE);
            final int add1Index = cursor.getColumnIndex(HOSPITAL_ADDRESS_1);
            final int add2Index = cursor.getColumnIndex(HOSPITAL_ADDRESS_2);
            final int nameIndex = cursor.getColumnIndex(HOSPITAL_NAME);
            final int area = cursor.getColumnIndex(HOSIPTAL_LOCAL_AREA);
            final int city = cursor.getColumnIndex(HOSPITAL_CITY);
            final int state = cursor.getColumnIndex(HOSPITAL_STATE);
            final int pinCode = cursor.getColumnIndex(HOSPITAL_PIN_CODE);
            final int longitude = cursor.getColumnIndex(HOSPITAL_LONGITUDE);
            final int latitude = cursor.getColumnIndex(HOSPITAL_LATITUDE);
            final int hospital_classification = cursor.getColumnIndex(HOSPITAL_CLASSIFICATION);
            final int hospital_acc_no = cursor.getColumnIndex(HOSPITAL_ACC_NO);
        	do
            {
        		customerModel = new DoctorLocationAddressListDetailModel();
        		customerModel.setCustomer_Code(cursor.getString(customerCodeIndex));
                customerModel.setRegion_Code(cursor.getString(regionCodeIndex));
                customerModel.setAddress1(cursor.getString(add1Index));
                customerModel.setAddress2(cursor.getString(add2Index));
                customerModel.setHospital_Name(cursor.getString(nameIndex));
                customerModel.setHospital_Local_Area(cursor.getString(area));
                customerModel.setHospital_City(cursor.getString(city));
                customerModel.setHospital_State(cursor.getString(state));
                customerModel.setHospital_Pincode(cursor.getString(pinCode));
                customerModel.setHospital_Longitude(cursor.getString(longitude));
                customerModel.setHospital_Latitude(cursor.getString(latitude));
                customerModel.setHospital_Classification(cursor.getString(hospital_classification));
                customerModel.setHospital_Account_Number(cursor.getString(hospital_acc_no));
                listCustomerModel.add(customerModel);
            } 
        	while (cursor.moveToNext());
        }
        return listCustomerModel;
    }


	/**
	 * Empties the table with one DELETE statement; errors are only logged, so the caller cannot
	 * tell whether it succeeded.
	 */
	public void deleteCustomerHospitalInfoData() 
	{
		try 
		{
			DBConnectionOpen();
			database.execSQL("DELETE FROM "+TABLE_SFA_CUSTOMER_HOSPITAL_INFO);
		} 
		catch (Exception e) 
		{
			Log.d("Error", "Delete Failed"+e.getMessage());
		}
		finally
		{
			if(database.isOpen())
				DBConnectionClose();
		}
	}
    /**
     * Gets the String for the Table Doctor Hospital Info.
     * 
     * @return the string for table doctor hospital info
     */
    static String CreateCustomerHospitalInfo()
    {
        // Builds the DDL for thirteen TEXT columns with no primary key or _id column; it only
        // returns the string, and executing it is up to the caller.
        final StringBuilder strCustomerAddress = new StringBuilder();
        strCustomerAddress.append(" CREATE TABLE IF NOT EXISTS ").append(TABLE_SFA_CUSTOMER_HOSPITAL_INFO).append("(");
        strCustomerAddress.append(REGION_CODE).append(" TEXT, ").append(CUSTOMER_CODE).append(" TEXT, ").append(HOSPITAL_NAME).append(" TEXT, ").append(HOSPITAL_CLASSIFICATION).append(" TEXT, ")
        .append(HOSPITAL_ADDRESS_1).append(" TEXT, ").append(HOSPITAL_ADDRESS_2).append(" TEXT, ")
        .append(HOSIPTAL_LOCAL_AREA).append(" TEXT, ").append(HOSPITAL_CITY)
        .append(" TEXT, ").append(HOSPITAL_STATE).append(" TEXT, ")
        .append(HOSPITAL_PIN_CODE).append(" TEXT, ")
        .append(HOSPITAL_LONGITUDE).append(" TEXT, ")
        .append(HOSPITAL_LATITUDE).append(" TEXT, ")
        .append(HOSPITAL_ACC_NO).append(" TEXT")
        .append(")");
        return strCustomerAddress.toString();
    }
}
