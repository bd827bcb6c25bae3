package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.belvotec.pevonia.API.model.DoctorListApprovalModel;
import com.belvotec.pevonia.API.service.CustomerService;
import com.belvotec.pevonia.complaint.TrackComplaintModel;
import com.belvotec.pevonia.dcr.doctorVisit.MCProductModel;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.models.InChamberEffectiveModel;
import com.belvotec.pevonia.models.SplashModel;
import com.belvotec.pevonia.models.TaskCountModel;
import com.belvotec.pevonia.models.TaskModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import java.util.List;
import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Wraps the customer and task web calls and the local customer tables. Each web call returns
 * nothing directly and reports only through the listener field set by its matching setter.
 */
public class CustomerRepository {
	private GetCustomerTaskCBListener getCustomerTaskCBListener;
	private GetCustomerTaskCountCBListener customerTaskCountCBListener;
	private GetCustomerFollowUpsCBListener getCustomerFollowUpsCBListener;
	private GetCustomerICECBListener getCustomerICECBListener;
	private GetAPIResponseCBListener getAPIResponseCBListener;
	private GetSplashScreenCBListener getSplashScreenCBListener;
	private SQLiteDatabase database = null;
	private getMCProductListAPI getMCProductListAPI;
	private Context mContext;


	/**
	 * When the network check fails this does nothing and calls no listener, so a caller waiting
	 * offline gets no callback. The task listener must be set first, because the callback uses it
	 * without a null check.
	 */
	public void getUserTasks(String companyCode, String fromDate, String toDate){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
			Call<APIResponse<TaskModel>> apiResponseCall = customerService.getUserTasks(companyCode, fromDate,toDate);
			apiResponseCall.enqueue(new Callback<APIResponse<TaskModel>>() {
				@Override
				public void onResponse(Response<APIResponse<TaskModel>> response, Retrofit retrofit) {
					APIResponse<TaskModel> apiResponse = response.body();
					// Status 1 is the only success value. Any other status, a missing body or an
					// HTTP error all reach the failure callback with the same text, so the
					// listener cannot tell them apart.
					if (apiResponse != null && apiResponse.getStatus() == 1) {
						List<TaskModel> taskList = apiResponse.getResult();
						getCustomerTaskCBListener.GetCustomerTaskDataSuccessCB(taskList);
					}
					else {
						getCustomerTaskCBListener.GetCustomerTaskDataFailureCB("Network error, try again.");
					}
				}

				@Override
				public void onFailure(Throwable t) {
					getCustomerTaskCBListener.GetCustomerTaskDataFailureCB("Network error, try again.");
				}
			});
		}

	}


	/**
	 * Reports to the same listener as getUserTasks and getTasksId. If several of these calls are
	 * in flight, results arrive in completion order with nothing marking which request they
	 * answer.
	 */
	public void getTaskHistory(String companyCode, String fromDate, String toDate){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
			Call<APIResponse<TaskModel>> apiResponseCall = customerService.getTaskHistory(companyCode, fromDate, toDate);
			apiResponseCall.enqueue(new Callback<APIResponse<TaskModel>>() {
				@Override
				public void onResponse(Response<APIResponse<TaskModel>> response, Retrofit retrofit) {
					APIResponse<TaskModel> apiResponse = response.body();
					if (apiResponse != null && apiResponse.getStatus() == 1) {
						List<TaskModel> taskList = apiResponse.getResult();
						getCustomerTaskCBListener.GetCustomerTaskDataSuccessCB(taskList);
					}
					else {
						getCustomerTaskCBListener.GetCustomerTaskDataFailureCB("Network error, try again.");
					}
				}

				@Override
				public void onFailure(Throwable t) {
					getCustomerTaskCBListener.GetCustomerTaskDataFailureCB("Network error, try again.");
				}
			});
		}

	}


	/**
	 * The result is a list even for a single id, because it goes to the same listener method as
	 * the list calls.
	 */
	public void getTasksId(String companyCode, int taskId){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
			Call<APIResponse<TaskModel>> apiResponseCall = customerService.getTaskById(companyCode, taskId);
			apiResponseCall.enqueue(new Callback<APIResponse<TaskModel>>() {
				@Override
				public void onResponse(Response<APIResponse<TaskModel>> response, Retrofit retrofit) {
					APIResponse<TaskModel> apiResponse = response.body();
					if (apiResponse != null && apiResponse.getStatus() == 1) {
						List<TaskModel> taskList = apiResponse.getResult();
						getCustomerTaskCBListener.GetCustomerTaskDataSuccessCB(taskList);
					}else {
						getCustomerTaskCBListener.GetCustomerTaskDataFailureCB("Network error, try again.");
					}
				}

				@Override
				public void onFailure(Throwable t) {
					getCustomerTaskCBListener.GetCustomerTaskDataFailureCB("Network error, try again.");
				}
			});
		}

	}

	/**
	 * Unlike the read calls, any non-null body counts as success here, whatever its status. The
	 * listener receives the whole response and must check the status itself.
	 */
	public void updateTask(String auth, TaskModel taskModels){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
			Call<APIResponse> apiResponseCall = customerService.updateTask(auth, taskModels);
			apiResponseCall.enqueue(new Callback<APIResponse>() {
				@Override
				public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
					APIResponse apiResponse = response.body();
					if (apiResponse != null) {
						getAPIResponseCBListener.GetAPIResponseCBListenerSuccessCB(apiResponse);
					}
					else {
						getAPIResponseCBListener.GetAPIResponseCBListenerFailureCB("Network error, try again.");
					}
				}
				@Override
				public void onFailure(Throwable t) {
					getAPIResponseCBListener.GetAPIResponseCBListenerFailureCB("Network error, try again.");
				}
			});
		}

	}

	public void getTaskCount(String bearerAuth, String companyCode, String date){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
			Call<APIResponse<TaskCountModel>> apiResponseCall = customerService.getTaskCount(bearerAuth,companyCode, date);
			apiResponseCall.enqueue(new Callback<APIResponse<TaskCountModel>>() {
				@Override
				public void onResponse(Response<APIResponse<TaskCountModel>> response, Retrofit retrofit) {
					APIResponse<TaskCountModel> apiResponse = response.body();
					if (apiResponse != null && apiResponse.getStatus() == 1) {
						List<TaskCountModel> taskCountList = apiResponse.getResult();
						customerTaskCountCBListener.GetCustomerTaskCountDataSuccessCB(taskCountList);
					}
					else {
						customerTaskCountCBListener.GetCustomerTaskCountDataFailureCB("Network error, try again.");
					}
				}

				@Override
				public void onFailure(Throwable t) {
					customerTaskCountCBListener.GetCustomerTaskCountDataFailureCB("Network error, try again.");
				}
			});
		}

	}

	public void getFollowUpsData(String bearerAuth, String companyCode, String date){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
			Call<APIResponse<TaskModel>> apiResponseCall = customerService.getFollowUpsData(bearerAuth,companyCode, date);
			apiResponseCall.enqueue(new Callback<APIResponse<TaskModel>>() {
				@Override
				public void onResponse(Response<APIResponse<TaskModel>> response, Retrofit retrofit) {
					APIResponse<TaskModel> apiResponse = response.body();
					if (apiResponse != null && apiResponse.getStatus() == 1) {
						List<TaskModel> tasklist = apiResponse.getResult();
						getCustomerFollowUpsCBListener.GetCustomerFollowUpsDataSuccessCB(tasklist);
					}
					else {
						getCustomerFollowUpsCBListener.GetCustomerFollowUpsDataFailureCB("Network error, try again.");
					}
				}

				@Override
				public void onFailure(Throwable t) {
					getCustomerFollowUpsCBListener.GetCustomerFollowUpsDataFailureCB("Network error, try again.");
				}
			});
		}

	}

	public void setGetCustomerICEDataCBListener(GetCustomerICECBListener iceDataCBListener){
		getCustomerICECBListener = iceDataCBListener;
	}

	public interface GetCustomerTaskCountCBListener{
		void GetCustomerTaskCountDataSuccessCB(List<TaskCountModel> taskCountList);
		void GetCustomerTaskCountDataFailureCB(String msg);
	}

	public interface GetCustomerFollowUpsCBListener {
		void GetCustomerFollowUpsDataSuccessCB(List<TaskModel> taskList);
		void GetCustomerFollowUpsDataFailureCB(String msg);
	}
	public interface GetCustomerTaskCBListener{
		void GetCustomerTaskDataSuccessCB(List<TaskModel> taskList);
		void GetCustomerTaskDataFailureCB(String msg);
	}
	public interface GetCustomerICECBListener {
		void GetCustomerICEDataSuccessCB(List<InChamberEffectiveModel> iceList);
		void GetCustomerICEDataFailureCB(String msg);
	}
	public interface GetCustomerDataCBListner {
		void GetCustomerDataSuccessCB(List<Customer> customerList);
		void GetCustomerDataFailureCB(String msg);
	 }
    public interface GetCustomerApprovalDataCBListner {
		void GetCustomerApprovalDataSuccessCB(List<DoctorListApprovalModel> customerList, String count);
		void GetCustomerApprovalDataFailureCB(String msg);
	}

    public interface GetCustomerComplaintCBListener {
           void GetCustomerComplaintDataSuccessCB(List<TrackComplaintModel> complaintList,String count);
          void GetCustomerComplaintDataFailureCB(String msg);
     }

	public interface GetUploadComplaintCBListener {
		void GetCustomerComplaintDataSuccessCB(List<Customer> complaintList,String activity_code_condition);
		void GetCustomerComplaintDataFailureCB(String msg);
	}

      public interface GetCustomerActivityCBListener {
             void GetCustomerActivityDataSuccessCB(List<DCRActivityModel> activityList);
              void GetCustomerActivityDataFailureCB(String msg);
        }
    public interface GetStockiestListCB {
		void GetStockiestListSuccessCB(List<Customer> customerList);
		void GetStockiestListFailureCB(String msg);
	}

	public interface GetChemistListCB {
		void GetChemistListSuccessCB(List<Customer> customerList);
		void GetChemistListFailureCB(String msg);
	}
	public interface GetAPIResponseCBListener {
		void GetAPIResponseCBListenerSuccessCB(APIResponse apiRespone);
		void GetAPIResponseCBListenerFailureCB(String msg);
	}

	public interface GetDoctorListCB {
		void GetDoctorListSuccessCB(List<Customer> customerList);
		void GetDoctorListFailureCB(String msg);
	}
	public interface InsertOrUpdateCustomerPersonalCB {
		void getInsertOrUpDateCustomerPersonalSuccessCB(int status );
		void getInsertOrUpDateCustomerPersonalFailureCB(String msg);
	}
	public interface GetUserDateCBListener {
		void getUserSuccessCB(APIResponse apiResponse);
		void getUserFailureCB(String msg);
	}
	public interface GetMaterDataDownloadAPI {
		void getDataSuccessCB(APIResponse apiResponse);
		void getDataFailureCB(String msg);
	}
	public interface getMCProductListAPI {
		void getDataSuccessCB(List<MCProductModel> productList);
		void getDataFailureCB(String msg);
	}
	/**
	 * Company and user codes come from stored preferences rather than parameters, so they must be
	 * saved before this runs. As with the other calls, a failed network check means no callback at
	 * all.
	 */
	public void getSplashScreen(){
		if (NetworkUtils.checkIfNetworkAvailable(mContext)) {
			CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
			Call<APIResponse<SplashModel>> apiResponseCall = customerService.getSplashDetails(PreferenceUtils.getCompanyCode(mContext), PreferenceUtils.getUserCode(mContext));
			apiResponseCall.enqueue(new Callback<APIResponse<SplashModel>>() {
				@Override
				public void onResponse(Response<APIResponse<SplashModel>> response, Retrofit retrofit) {
					APIResponse<SplashModel> apiResponse = response.body();
					if (apiResponse != null && apiResponse.getStatus() == 1) {
						List<SplashModel> splashModels = apiResponse.getResult();
						getSplashScreenCBListener.GetSplashScreenSuccessCB(splashModels);
					}
					else {
						getSplashScreenCBListener.GetSplashScreenFailureCB("Network error, try again.");
					}
				}

				@Override
				public void onFailure(Throwable t) {
					getSplashScreenCBListener.GetSplashScreenFailureCB("Network error, try again.");
				}
			});
		}
	}
	public interface GetSplashScreenCBListener {
		void GetSplashScreenSuccessCB(List<SplashModel> splashModels);
		void GetSplashScreenFailureCB(String msg);
	}
	public void setGetSplashScreenDetails(GetSplashScreenCBListener splashListener){
		getSplashScreenCBListener = splashListener;
	}
	public void setGetCustomerTaskCountDataCBListener(GetCustomerTaskCountCBListener countDataCBListener){
		customerTaskCountCBListener = countDataCBListener;
	}
	/**
	 * Replaces any earlier listener. The user-task, history and task-by-id calls all report here.
	 */
	public void setGetCustomerTaskDataCBListener(GetCustomerTaskCBListener getCustomerTaskCBListener){
		this.getCustomerTaskCBListener = getCustomerTaskCBListener;
	}
	public void setGetCustomerFollowUpsDataCBListener(GetCustomerFollowUpsCBListener followUpsDataCBListener){
		getCustomerFollowUpsCBListener = followUpsDataCBListener;
	}
	public void setGetAPIResponseCBListener(GetAPIResponseCBListener apiResponseCBListener){
		getAPIResponseCBListener = apiResponseCBListener;
	}
	/**
	 * Returns an empty Customer, never null, when no row matches or the query throws, so callers
	 * see null fields rather than an error.
	 */
	public Customer getDoctorsCategoryData(String regionCode, String customerCode)
	{
     Customer customer = new Customer();
		String custCatgQuery = "SELECT SPECIALITY_NAME, CATEGORY_CODE, CATEGORY_NAME FROM mst_Customer WHERE " +
				"CUSTOMER_CODE = ? AND REGION_CODE = ?";
		
		try {
			DBConnectionOpen();
			Log.d("Customer Personal Query", custCatgQuery);
			// Arguments follow placeholder order, customer code first and then region, which is
			// the reverse of the parameter order.
			Cursor cursor = database.rawQuery(custCatgQuery, new String[]{String.valueOf(customerCode), String.valueOf(regionCode)});
			 customer = getDoctorDatabyRegionFromCursor(cursor);
			cursor.close();

		} catch (Exception exception) {
			Log.d("Get Customer Error", exception.getMessage());
		}
		finally{
			// Closed in finally so a throwing query does not leave the connection open. The cursor
			// has already been copied into customer by this point.
			DBConnectionClose();
		}
		return customer;
	}
	/**
	 * Only the first matching row is read; any further rows for the same customer and region are
	 * ignored.
	 */
	private Customer getDoctorDatabyRegionFromCursor(Cursor cursor) {
		Customer customer = new Customer();
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			int cus_speciality_name = cursor.getColumnIndex("SPECIALITY_NAME");
			int cus_Category_Code = cursor.getColumnIndex("CATEGORY_CODE");
			int cus_category_name = cursor.getColumnIndex("CATEGORY_NAME");

			customer.setSpeciality_Name(cursor.getString(cus_speciality_name));
			customer.setCategory_Code(cursor.getString(cus_Category_Code));
			customer.setCategory_Name(cursor.getString(cus_category_name));
		}
		return customer;
	}
	/**
	 * Updates the hospital name when a personal-info row exists for this customer and region,
	 * otherwise inserts one. regionCodeString is compared with the column named by fromscreen. An
	 * existing row that fails that match is left unchanged, and no row is inserted either.
	 */
	public void  updateCustomerPersonalInfoHospitalFromEdit(Customer customercode,String fromscreen,String regionCodeString){
		String slctQry = "Select * from tbl_Customer_Personal_info where CUSTOMER_CODE=? And REGION_CODE =?";
		// fromscreen is a column name, so only the values are bound
		String updqry = "UPDATE tbl_Customer_Personal_info SET HOSPITAL_NAME=? WHERE CUSTOMER_CODE=? and REGION_CODE=?" +
						" and "+ fromscreen+"=?";
		try {
			DBConnectionOpen();
			Cursor cursor = database.rawQuery(slctQry, new String[]{String.valueOf(customercode.getCustomer_Code()), String.valueOf(customercode.getRegion_Code())});
			if (cursor != null && cursor.getCount() > 0) {
				database.execSQL(updqry, new Object[]{String.valueOf(customercode.getHospital_Name()), String.valueOf(customercode.getCustomer_Code()),
						String.valueOf(customercode.getRegion_Code()), String.valueOf(regionCodeString)});
			} else {

				// This path also stores HOSPITAL_ACC_NO, which the update path never changes.
				ContentValues cv = new ContentValues();
				cv.put("CUSTOMER_CODE", customercode.getCustomer_Code());
				cv.put("REGION_CODE", customercode.getRegion_Code());
				cv.put("HOSPITAL_NAME",customercode.getHospital_Name());
				cv.put("HOSPITAL_ACC_NO",customercode.getHospital_Account_Number());
				database.insert("tbl_Customer_Personal_info", null, cv);
			}
		} catch (Exception e) {
			Log.d("update Customer Error", "" + (e.getMessage() == null ? "Error while getting doctor address info." : e.getMessage()));
		} finally {
			DBConnectionClose();
		}

	}

	////////////////////////////////// TABLE CREATION ///////////////////////////////////

	public static String Create() {
		// IF NOT EXISTS lets this run on every start, but an existing table keeps its old columns,
		// so new columns need a separate ALTER. CUSTOMER_ID aliases the SQLite rowid; without
		// AUTOINCREMENT, the id of a deleted row can be reused.
		return "CREATE TABLE IF NOT EXISTS mst_Customer(CUSTOMER_ID" +
				" INTEGER PRIMARY KEY,REGION_CODE TEXT,CUSTOMER_CODE TEXT,CUSTOMER_NAME TEXT," +
				"SPECIALITY_CODE TEXT,CATEGORY_CODE TEXT,MDL_NUMBER TEXT, LOCAL_AREA TEXT, " +
				"HOSPITAL_NAME TEXT, CUSTOMER_ENTITY_TYPE TEXT, REGION_NAME TEXT, " +
				"SUR_NAME TEXT, SPECIALITY_NAME TEXT,CATEGORY_NAME TEXT)";
	}

	/**
	 * CUSTOMER_CODE and REGION_CODE carry no unique constraint here. Only the lookup before insert
	 * in updateCustomerPersonalInfoHospitalFromEdit keeps a single row per pair.
	 */
	public static String CreateCustomerPersonalInfo() {
		return "CREATE TABLE IF NOT EXISTS tbl_Customer_Personal_info(CUSTOMER_ID" +
				" INTEGER PRIMARY KEY,DOB TEXT,REGION_CODE TEXT," +
				"CUSTOMER_CODE TEXT,ANNIVERSARY_DATE TEXT,MOBILE_NO TEXT," +
				"ALTERNATE_NO TEXT,ASSISTANT_NO TEXT,REGISTRATION_NO TEXT, " +
				"EMAIL_ID TEXT, HOSPITAL_NAME TEXT, HOSPITAL_ACC_NO TEXT, " +
				"HOSPITAL_ADDRESS TEXT, PHOTO_URL TEXT, NOTES TEXT,BLOB_PHOTO_URL TEXT)";
	}

	public static String CreateMCDoctorProductMapping() {
		return "CREATE TABLE IF NOT EXISTS mst_MC_Doctor_Product_Mapping(_Id" +
				" INTEGER PRIMARY KEY AUTOINCREMENT,MC_Code TEXT,MC_Name TEXT," +
				"Customer_Region_Code TEXT,Product_Code TEXT," +
				"Product_Name TEXT,Brand_Name TEXT, " +
				"Priority_Order INTEGER, Effective_From TEXT, " +
				"Effective_To TEXT)";
	}





	public static String CreateMasterDataDownloadAPICheck() {
		return "CREATE TABLE IF NOT EXISTS tran_Master_Data_Download_Check_API_Info(_Id" +
				" INTEGER PRIMARY KEY AUTOINCREMENT,API_Check_Date TEXT,Skip_Count INTEGER," +
				"Completed_Status INTEGER)";
	}

	/**
	 * Same columns as mst_Customer. With AUTOINCREMENT, SQLite never hands out the id of a deleted
	 * row again.
	 */
	public static String CreateMissedDoctors() {
		return "CREATE TABLE IF NOT EXISTS mst_missed_doctor(CUSTOMER_ID" +
				" INTEGER PRIMARY KEY AUTOINCREMENT,REGION_CODE TEXT,CUSTOMER_CODE TEXT,CUSTOMER_NAME TEXT," +
				"SPECIALITY_CODE TEXT,CATEGORY_CODE TEXT,MDL_NUMBER TEXT, LOCAL_AREA TEXT, " +
				"HOSPITAL_NAME TEXT, CUSTOMER_ENTITY_TYPE TEXT, REGION_NAME TEXT, " +
				"SUR_NAME TEXT, SPECIALITY_NAME TEXT,CATEGORY_NAME TEXT)";
	}
}
