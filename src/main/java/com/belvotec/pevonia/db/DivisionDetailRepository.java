/*
 * Keeps a local SQLite copy of division detail rows (entity type, entity code, line of business)
 * in tran_division_detail and also fetches that data from a remote service. Every database method
 * opens a writable connection through mDatabaseHandler, works on the shared mSQLiteDatabase field
 * and closes it in a finally block, so the field holds a usable connection only between those
 * calls. The network fetch does not touch the table: it hands the list to the listener set with
 * SetDivisionDetailsCB, which must be registered before GetDivisionDetailsFromAPI is called.
 * Storing the list is a separate call to DivisionDetailBulkInsert, and rows are read back per
 * entity code with getDivisionDetails.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvotec.pevonia.API.service.DivisionService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DivisionDetail;
import com.belvotec.pevonia.models.DivisionParameter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DivisionDetailRepository extends DatabaseHandler
{
	Context mContext;
	/**
	 * Set by DBConnectionOpen and closed by DBConnectionClose; DBConnectionClose dereferences it,
	 * so it must follow an open.
	 */
	SQLiteDatabase mSQLiteDatabase;
	/**
	 * Separate handler that supplies every connection used here, even though this class itself
	 * extends DatabaseHandler.
	 */
	DatabaseHandler mDatabaseHandler;
	private final static LogTracer LOG_TRACER = LogTracer.instance(DivisionDetailRepository.class);
	
	public DivisionDetailRepository(Context mContext) 
	{
		super(mContext);	
		this.mContext = mContext;
		mDatabaseHandler = new  DatabaseHandler(this.mContext);
	}
	
	public void DBConnectionOpen()
	{
		mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
	}
	
	public void DBConnectionClose()
	{
		if(mSQLiteDatabase.isOpen())
		{
			mSQLiteDatabase.close();
		}
	}
	
	/**
	 * Returns the DDL only and executes nothing. The _id column is the sole key, so the same
	 * Entity_Code may appear on many rows.
	 */
	public static String Create()
	{
		String sCreate;

		sCreate = "CREATE TABLE IF NOT EXISTS tran_division_detail";
		sCreate += "(";
		sCreate += "_id INTEGER PRIMARY KEY AUTOINCREMENT,";

		// fields
		sCreate += "Entity_Type INT,";
		sCreate += "Entity_Code TEXT,";
		sCreate += "Line_Of_Buisiness TEXT";

		sCreate += ");";

		return sCreate;
	}
	
	//To delete Division information belongs to specific Regions.
    public int deleteDivisionDetailsBasedOnRegionCodes(List<String> regionCodes) 
	{
		// A null or empty list deletes nothing. Returns the number of rows deleted, or -1 when
		// the delete fails; the failure is logged.
		int deletedRows = 0;
		try
		{
			DBConnectionOpen();
	        
	        String result=null;
	        if(regionCodes!=null && regionCodes.size()>0)
	        {
	            // one bind placeholder per code
	            StringBuilder stringBuilderForValue=new StringBuilder();
	            for (int i = 0; i < regionCodes.size(); i++) 
	            {
	                stringBuilderForValue.append("?");
	                if(i < regionCodes.size()-1){
	                    stringBuilderForValue.append(",");
	                }
	            }

	            result=stringBuilderForValue.toString();
	        }
	        // With three codes R1, R2 and R3 the loop builds "?,?,?", the clause becomes
	        // Entity_Code IN (?,?,?), and toArray supplies the three values in the same order;
	        // result is still null for an empty list, so no delete is issued.
	        if(result!=null){
	            String deleteByRegionCodes =  "Entity_Code IN (" + result + ")";
	            deletedRows = mSQLiteDatabase.delete("tran_division_detail", deleteByRegionCodes, regionCodes.toArray(new String[0]));
	        }
		}
		catch(Exception exception)
		{
			LOG_TRACER.e(exception);
			deletedRows = -1;
		}
		finally
		{
			DBConnectionClose();
		}
        return deletedRows;
    }

	
	/**
	 * Each item becomes a new row, and one ContentValues is cleared and refilled per item. With
	 * bClearOldData the whole table is emptied first. There is no transaction: an exception is
	 * logged and swallowed, rows inserted before it stay, so a failure after clearing leaves a
	 * partly filled table; a null list fails in the loop the same way.
	 */
	public void DivisionDetailBulkInsert(List<DivisionDetail> mListDivisionDetail, boolean bClearOldData)
    {
		DBConnectionOpen();
		try
		{
			if(bClearOldData)
			{
				mSQLiteDatabase.delete("tran_division_detail", null, null);
			}
		
			long status;
	    	ContentValues values = new ContentValues();
	    	
	    	for(DivisionDetail divisiondetail : mListDivisionDetail)
	    	{
	    		values.clear();
    			values.put("Entity_Type", divisiondetail.getEntity_Type());
    			values.put("Entity_Code", divisiondetail.getEntity_Code());
    			values.put("Line_Of_Buisiness", divisiondetail.getLine_Of_Buisiness());

  			  	// insert returns -1 when SQLite rejects a row, and the loop simply moves on to the
  			  	// next item.
  			  	status = mSQLiteDatabase.insert("tran_division_detail", null, values);
  			  	
    	  		boolean blnResult;
    	  		
    			if (status == -1)
    				blnResult = false;
    			else
    				blnResult = true;
	    	}
		}
		catch(Exception exception)
		{
			LOG_TRACER.e(exception);
		}
		finally
		{
			DBConnectionClose();
		}
    }
	public void GetDivisionDetailsFromAPI(DivisionParameter divisionparameter)
	{
		// Asynchronous: the method returns at once and the outcome arrives later in one of the two
		// callbacks below.
		RetrofitAPIBuilder.getInstance().create(DivisionService.class).getRegionDivisionDetails(divisionparameter).enqueue(new Callback<APIResponse<DivisionDetail>>()
		{
		    @Override
		    public void onResponse(Response<APIResponse<DivisionDetail>> response, Retrofit retrofit) 
		    {
		    	APIResponse<DivisionDetail> mDivisionDetail_response = response.body();
		    	// Only status 1 counts as success; a missing body or any other status still goes
		    	// through the success callback, with a null list, so the listener must treat null
		    	// as no data.
		    	if(mDivisionDetail_response != null && mDivisionDetail_response.getStatus() == 1)
		    	{
		    		List<DivisionDetail> listDivisionDetail = mDivisionDetail_response.getResult();
		    		getDivisionDetailsCB.getDivisionDetailsSuccessCB(listDivisionDetail);
		    	}
		    	else
		    	{
		    		getDivisionDetailsCB.getDivisionDetailsSuccessCB(null);
		    	}
		    }
		    @Override
		    public void onFailure(Throwable t)
		    {
		    	// Transport failures get a fixed message; the Throwable itself is not passed on.
		    	getDivisionDetailsCB.getDivisionDetailsFailureCB("Network error, try again.");
		    }
		});

	}
	
    public List<DivisionDetail> getDivisionDetails(String sCustomerCode)
    {
		List<DivisionDetail> listDivisionDetail = new ArrayList<DivisionDetail>();
    	
    	String query = " SELECT Entity_Type,Entity_Code, Line_Of_Buisiness" +
    						   " FROM tran_division_detail" +
    						   " WHERE Entity_Code=?";
    	
    	try
    	{
    		DBConnectionOpen();
    		// String.valueOf turns a null code into the text "null", which is bound like any other
    		// value. Exceptions are not caught here and reach the caller after the finally closes
    		// the connection.
    		Cursor cursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(sCustomerCode)});
    	    
    	    listDivisionDetail = getDivisionDetailsFromCursor(cursor);
    	    
    	    cursor.close();
    	}
    	finally
    	{
    		DBConnectionClose();
    	}	
    	return listDivisionDetail;
	}
    
    /**
     * Reads every row, starting from the first, into a new list; a null or empty cursor yields an
     * empty list. The cursor is not closed here, so the caller owns it.
     */
    public  List<DivisionDetail> getDivisionDetailsFromCursor(Cursor cursor)
    {
    	List<DivisionDetail> listDivisionDetail = new ArrayList<DivisionDetail>();
    	DivisionDetail mDivisionDetail ;
    	
    	if(cursor != null && cursor.getCount() > 0)
    	{
    		cursor.moveToFirst();
    		
        	// Indexes are looked up by name, so column order in the query does not matter, but all
        	// three columns must be selected, since getColumnIndex gives -1 for a missing one.
        	int ENTITY_TYPE_Index = cursor.getColumnIndex("Entity_Type");
        	int ENTITY_CODE_Index = cursor.getColumnIndex("Entity_Code");
        	int LINE_OF_BUSINESS_Index = cursor.getColumnIndex("Line_Of_Buisiness");
        	
    		do
    		{
    			mDivisionDetail = new DivisionDetail();
    			mDivisionDetail.setEntity_Code(cursor.getString(ENTITY_CODE_Index));
    			mDivisionDetail.setEntity_Type(cursor.getInt(ENTITY_TYPE_Index));
    			mDivisionDetail.setLine_Of_Buisiness(cursor.getString(LINE_OF_BUSINESS_Index));
    			listDivisionDetail.add(mDivisionDetail);
    		}
    		while(cursor.moveToNext());
    	}
    	return listDivisionDetail;
    }
    
    /**
     * Listener for GetDivisionDetailsFromAPI: success carries the fetched list or null, failure a
     * short message.
     */
    public interface getDivisionDetailsCB
    {
    	 void getDivisionDetailsSuccessCB(List<DivisionDetail> listDivisionDetail);
		 void getDivisionDetailsFailureCB(String message);
    }
    
    public getDivisionDetailsCB getDivisionDetailsCB;
    public void SetDivisionDetailsCB(getDivisionDetailsCB getDivisionDetailsCB) 
    {
		this.getDivisionDetailsCB = getDivisionDetailsCB;
    }
}
