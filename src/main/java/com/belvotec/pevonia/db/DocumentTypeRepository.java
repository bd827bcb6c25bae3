/*
 * Caches document type master data from a remote service in the mst_DocumentType table and reads
 * it back. GetDocumentTypeFromAPI fetches the list for the company code kept in preferences,
 * replaces the table contents through bulkInsertDocumentTypes and passes the same list to the
 * registered GetDocumentTypes listener. getDocumentTypes reads the table and reports through that
 * same listener instead of returning a value, so SetDocumentTypes must be called before either.
 * Each database method opens a writable connection through mDatabaseHandler and closes it in
 * finally.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvotec.pevonia.API.service.DocumentTypeService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DocumentType;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DocumentTypeRepository extends DatabaseHandler
{
	Context mContext;
	DatabaseHandler mDatabaseHandler;
	/**
	 * Shared by the methods below and reopened by each; bulkInsertDocumentTypes depends on
	 * deleteAllDocumentTypes having closed it before it is opened again.
	 */
	SQLiteDatabase mSQLiteDatabase;
	private final static LogTracer LOG_TRACER = LogTracer.instance(DocumentTypeRepository.class);
	
	public DocumentTypeRepository(Context mContext)
	{
		super(mContext);	
		this.mContext = mContext;
		mDatabaseHandler = new DatabaseHandler(this.mContext);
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
	 * Returns the DDL only. Nothing makes Doc_Type_Code unique; the table holds one copy of each
	 * code only because bulk inserts clear it first.
	 */
	public static String Create_Document_Type_Master_Table()
	{   
        String create_Document_type_master;
        
		create_Document_type_master = "CREATE TABLE IF NOT EXISTS mst_DocumentType";
		create_Document_type_master += " (";
		create_Document_type_master += "_id INTEGER PRIMARY KEY AUTOINCREMENT,";

		//fields
		create_Document_type_master += "Doc_Type_Code INT,";
        create_Document_type_master += "Doc_Type_Name TEXT,";
        create_Document_type_master += "Calc_Mode INT,";
        create_Document_type_master += "Ref_Key1 TEXT,";
        create_Document_type_master += "Display_Name TEXT,";
        create_Document_type_master += "Display_Order INT";
        
		create_Document_type_master += ");";
		
		return create_Document_type_master;
	}
	
	/*
	 * Save Document types to the Database
	 */	
	public void bulkInsertDocumentTypes(List<DocumentType> listDocumentType)
	{
		// The delete runs in its own open and close cycle before this method opens the connection,
		// and nothing is wrapped in a transaction, so an exception during the loop leaves the
		// table partly filled. A null or empty list leaves the table empty. Errors are logged and
		// not reported to the listener.
		try
		{  
			// Delete all document types if existing.
			deleteAllDocumentTypes();
			
			DBConnectionOpen(); 
			
			if ((listDocumentType != null) && (!listDocumentType.isEmpty()))
		    {
		    	ContentValues contentvalues  = new ContentValues();
		    	
		        for ( DocumentType  mDocumentType : listDocumentType)
		    	{
		        	contentvalues.clear();
		        	contentvalues.put( "Doc_Type_Code"   , mDocumentType.getDoc_Type_Code());
		        	contentvalues.put( "Doc_Type_Name"   , mDocumentType.getDoc_Type_Name());
		        	contentvalues.put( "Calc_Mode"       , mDocumentType.getCalc_Mode());
		        	contentvalues.put( "Ref_Key1"        , mDocumentType.getRef_Key1());
		        	contentvalues.put( "Display_Name"    , mDocumentType.getDisplay_Name());
		        	contentvalues.put( "Display_Order"   , mDocumentType.getDisplay_Order());
		        	
		        	mSQLiteDatabase.insert("mst_DocumentType", null, contentvalues);
		    	}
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
	
	/**
	 * Removes every row; any error is logged and swallowed.
	 */
	public void deleteAllDocumentTypes()
	{
		try
		{   
			DBConnectionOpen();
			mSQLiteDatabase.delete("mst_DocumentType", null, null);   
		}
		catch (Exception exception) 
		{
			LOG_TRACER.e(exception);
		}
		finally
		{
			DBConnectionClose();
		}
	}
	
	/**
	 * The result goes to the listener, not back to the caller. Because the success callback runs
	 * inside the try, an exception thrown by the listener is logged and then reported again as a
	 * failure.
	 */
	public void getDocumentTypes()
	{
		try
		{
			DBConnectionOpen();
		
			String query = "SELECT * FROM mst_DocumentType";
			Cursor cursor = mSQLiteDatabase.rawQuery(query, null);
			
			List<DocumentType> listDocumentType = getDocumentTypeFromCursor(cursor);
			cursor.close();
			mGetDocumentTypes.GetDocumentTypesSuccess(listDocumentType);
		}
		catch(Exception exception)
		{
			LOG_TRACER.e(exception);
			mGetDocumentTypes.GetDocumentTypesFailure(exception.toString());
		}
		finally
		{
			DBConnectionClose();
		}
	}
	
	/**
	 * Returns an empty list for a null or empty cursor and leaves closing the cursor to the
	 * caller. Columns are found by name, so the query must select all six.
	 */
	public ArrayList<DocumentType> getDocumentTypeFromCursor(Cursor cursor)
	{
		ArrayList<DocumentType> listDocumentType = new  ArrayList<DocumentType>();
		DocumentType mDocumentType;
		
		if((cursor != null) && (cursor.getCount() > 0))
		{   
			cursor.moveToFirst();
			
			final int DOC_CODE_INDEX        = cursor.getColumnIndex("Doc_Type_Code");
			final int DOC_NAME_INDEX        = cursor.getColumnIndex("Doc_Type_Name");
			final int CALC_MODE_INDEX       = cursor.getColumnIndex("Calc_Mode");
			final int REFERENCE_KEY_INDEX   = cursor.getColumnIndex("Ref_Key1");
			final int DISPLAY_NAME_INDEX    = cursor.getColumnIndex("Display_Name");
			final int DISPLAY_ORDER_INDEX   = cursor.getColumnIndex("Display_Order");
			
			do
			{   
				mDocumentType = new DocumentType();
				
				mDocumentType.setDoc_Type_Code(cursor.getInt(DOC_CODE_INDEX));
				mDocumentType.setDoc_Type_Name(cursor.getString(DOC_NAME_INDEX));
				mDocumentType.setCalc_Mode(cursor.getInt(CALC_MODE_INDEX));
				mDocumentType.setDisplay_Name(cursor.getString(DISPLAY_NAME_INDEX));
				mDocumentType.setDisplay_Order(cursor.getInt(DISPLAY_ORDER_INDEX));
				mDocumentType.setRef_Key1(cursor.getString(REFERENCE_KEY_INDEX));
				
				listDocumentType.add(mDocumentType);    
			}
			while(cursor.moveToNext());
		}
		return listDocumentType;
	}
	
	GetDocumentTypes mGetDocumentTypes;
	
	public interface GetDocumentTypes
	{   void GetDocumentTypesSuccess(List<DocumentType> listDocumentType);
		void GetDocumentTypesFailure(String responseMessage);
	}
	
	public void SetDocumentTypes(GetDocumentTypes getDocumentTypes) 
	{
		this.mGetDocumentTypes = getDocumentTypes;
	}
	
	public void GetDocumentTypeFromAPI()
	{
		// When no network is available nothing happens, not even a failure callback, so the
		// listener may never be called.
		if(NetworkUtils.isNetworkAvailable(mContext))
    	{
	    	RetrofitAPIBuilder.getInstance().create(DocumentTypeService.class).getDocumentTypes(PreferenceUtils.getCompanyCode(mContext)).enqueue(new Callback<APIResponse<DocumentType>>()
			{
			    @Override
			    public void onResponse(Response<APIResponse<DocumentType>> response, Retrofit retrofit) 
			    {
			    	if( response != null )
			    	{
			    		APIResponse<DocumentType> mDocumentType_response = response.body();
			    		
			    		// There is no status check here: any non-null body is stored and reported
			    		// as success, and its list is written to the table before the listener
			    		// receives it. A null response or body is reported as failure with an
			    		// empty message.
			    		if( mDocumentType_response != null )
			    		{
			    			bulkInsertDocumentTypes(mDocumentType_response.getResult());
			    			mGetDocumentTypes.GetDocumentTypesSuccess(mDocumentType_response.getResult());
			    		}
			    		else
			    		{
			    			mGetDocumentTypes.GetDocumentTypesFailure("");
			    		}
			    	}
			    	else
			    	{
			    		mGetDocumentTypes.GetDocumentTypesFailure("");
			    	}
			    }

			    @Override
			    public void onFailure(Throwable t)
			    {
			    	// Passes the throwable's text to the listener and leaves the table as it was.
			    	mGetDocumentTypes.GetDocumentTypesFailure(t.toString());
			    }
			});
    	}
	}
}
