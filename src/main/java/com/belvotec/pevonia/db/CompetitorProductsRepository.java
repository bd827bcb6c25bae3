/*
 * Keeps competitor data in local SQLite tables and fetches competitor and related master lists
 * from a remote service, reporting every result through listener interfaces instead of return
 * values. Database methods open a writable connection, run their statements and close it again in
 * a finally block, so the connection field is only live during a call. Remote methods mostly check
 * the network first, enqueue a Retrofit call, and pass the result list to the matching listener
 * when the body has status 1. Callers must register the relevant listener before calling, because
 * each method invokes it without a null check.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.service.DCRDoctorVisitService;
import com.belvotec.pevonia.API.service.ProductsService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Brand;
import com.belvotec.pevonia.models.Category;
import com.belvotec.pevonia.models.CompetitorProducts;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.Speciality;
import com.belvotec.pevonia.models.UOM;
import com.belvotec.pevonia.models.UOMType;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * One instance holds at most one listener of each kind, and the callbacks read the field when they
 * fire, so results from overlapping calls of the same kind all reach whichever listener was set
 * last.
 */
public class CompetitorProductsRepository {

	private static final LogTracer LOG_TRACER = LogTracer.instance(CompetitorProductsRepository.class);

	/**
	 * These column names are shared by the table definition, the two product queries and
	 * getCompetitorProductsFromCursor; QUANTITYGIVEN is not a column of this table but of
	 * tran_DCR_RCPA_Details, or a select alias.
	 */
	public static final String TABLE_COMPETITOR_PRODUCTS = "mst_Competitor_Products";
	public static final String COMPETITOR_PRODUCT_NAME = "Competitor_Product_Name";
	public static final String COMPETITOR_PRODUCT_CODE = "Competitor_Product_Code";
	public static final String COMPETITOR_PRODUCT_ID = "Competitor_Product_Id";
	public static final String OWN_PRODUCT_CODE = "Own_Product_code";
	public static final String QUANTITYGIVEN = "Qty_given";

	/**
	 * IF NOT EXISTS leaves an existing table and its rows untouched, so changing columns here does
	 * not alter tables already created; Competitor_Product_Id is assigned by SQLite because the
	 * bulk insert never sets it.
	 */
	public static String Create() {
		return "CREATE TABLE IF NOT EXISTS " + TABLE_COMPETITOR_PRODUCTS
				+ "(" + "Competitor_Product_Id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"

				+ "Competitor_Product_Code" + " TEXT,"
				+ "Competitor_Product_Name" + " TEXT,"
				+ "Own_Product_code" + " TEXT"
				+ ")";
	}
	/**
	 * database stays null until DBConnectionOpen runs and is replaced by each open, so it must not
	 * be used outside an open/close pair.
	 */
	private DatabaseHandler dbHandler = null;
	private SQLiteDatabase database = null;
	private Context mContext;

	private Retrofit retrofit;
	private GetCompetitorProductsListnerCB getCompetitorProductsListnerCB;
	private GetAPIResponse getAPIResponse;
	/**
	 * Read once in the constructor, so a later change to the stored role is not seen by this
	 * instance; 0 makes GetCompetitorProducts do nothing.
	 */
	private int USER_ROLE = 0;

	public interface GetCompetitorProductsListnerCB {
		void GetCompetitorProductsSuccessCB(List<CompetitorProducts> competitorProducts);
		void GetCompetitorProductsFailureCB(String message);
	}
	public interface GetAPIResponse {
		void getAPIResponseSuccess(APIResponse apiResponse);
		void getAPIResponseFailure(String message);
	}

	private GetSpecialityCB getSpecialityCB;
	public interface GetSpecialityCB {
		void getSpecialityListSuccess(List<Speciality> specialities);
		void getSpecialityListFailure(String message);
	}

	private GetCategoryCD getCategoryCD;
	public interface GetCategoryCD {
		void getCategoryListSuccess(List<Category> categories);
		void getCategoryListFailure(String message);
	}

	private GetBrandCB getBrandCB;
	public interface GetBrandCB {
		void getBrandListSuccess(List<Brand> brands);
		void getBrandListFailure(String message);
	}

	private GetUOMCB getUOMCB;
	public interface  GetUOMCB{
		void getUOMListSuccess(List<UOM> uoms);
		void getUOMListFailure(String message);
	}

	private GetUOMType getUOMType;
	public interface  GetUOMType{
		void getUOMTypeListSuccess(List<UOMType> uomTypes);
		void getUOMTypeListFailure(String message);
	}

	public CompetitorProductsRepository(Context context) {
		this.dbHandler = new DatabaseHandler(context);
		this.USER_ROLE = PreferenceUtils.getRole(context);
		mContext = context;
	}

	/**
	 * Each call asks the handler for a writable database; every read and bulk insert below calls
	 * this first and pairs it with DBConnectionClose in finally.
	 */
	public void DBConnectionOpen(){
		this.database = dbHandler.getWritableDatabase();
	}

	/**
	 * Must follow DBConnectionOpen, since database is null before that; the isOpen check lets a
	 * second close pass without closing twice.
	 */
	public void DBConnectionClose(){
		if(database.isOpen())
			this.database.close();
	}


	/**
	 * This one listener receives results from the local reads and from most remote competitor
	 * calls alike.
	 */
	public void SetCompetitorProductsCB(GetCompetitorProductsListnerCB competitorProductsListnerCB){
		this.getCompetitorProductsListnerCB = competitorProductsListnerCB;
	}

	/**
	 * Competitor Master
	 * */

	public static String Create_Mst_Competitor_Master() {
		// Competitor_Code here is the same column name that mst_Competitor_Product_Master carries
		// and that getCompetitorProductMater filters on; _id is assigned by SQLite.
		return "CREATE TABLE IF NOT EXISTS " + "mst_Competitor_Master"
				+ "(" + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "Competitor_Name" + " TEXT,"
				+ "Competitor_Code" + " INT,"
				+ "Competitor_Status" + " INT"
				+ ");";
	}

	/**
	 * Replaces the whole table: all rows are deleted, then one row is inserted per item, so an
	 * empty list leaves the table empty. There is no transaction, so a failure partway keeps the
	 * rows inserted so far, and the exception reaches the caller after the connection is closed.
	 */
	public void CompetitorMaterBulkInsert(List<CompetitorProducts> listSpeciality) {
		try {
			DBConnectionOpen();
			// One ContentValues is reused; clear() on each pass stops a value from the previous
			// item carrying into the next row.
			ContentValues values = new ContentValues();
			database.delete("mst_Competitor_Master", null, null);

			for (CompetitorProducts competitorMaster : listSpeciality) {
				values.clear();
				values.put("Competitor_Name", competitorMaster.getCompetitor_Name());
				values.put("Competitor_Code", competitorMaster.getCompetitor_Code());
				values.put("Competitor_Status", competitorMaster.getCompetitor_Status());
				database.insert("mst_Competitor_Master", null, values);
			}
		} finally {
			DBConnectionClose();
		}
	}

	/**
	 * Reads every master row and delivers the list synchronously, on the calling thread, through
	 * the products listener; any Throwable goes to the failure callback with its message, which
	 * can be null.
	 */
	public void getCompetitorMater() {

		String GET_COMPETITOR_PROFUCTS = " SELECT * from " + "mst_Competitor_Master"
				+ " ";

		Log.d("CompetitorQuery", GET_COMPETITOR_PROFUCTS);

		try {
			DBConnectionOpen();
			Cursor cursor = database.rawQuery(GET_COMPETITOR_PROFUCTS, null);
			List<CompetitorProducts> competitorProductsList = getCompetitorMasterFromCursor(cursor);
			// The cursor is closed before the listener runs, so the listener only ever gets the
			// copied list.
			cursor.close();
			getCompetitorProductsListnerCB.GetCompetitorProductsSuccessCB(competitorProductsList);
		} catch (Throwable e) {
			getCompetitorProductsListnerCB.GetCompetitorProductsFailureCB(e.getMessage());
		}
		finally {
			DBConnectionClose();
		}
	}


	/**
	 * Competitor Product Master
	 * */

	public static String Create_Mst_Competitor__Product_Master() {
		return "CREATE TABLE IF NOT EXISTS " + "mst_Competitor_Product_Master"
				+ "(" + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "Product_Code" + " TEXT,"
				+ "Product_Name" + " TEXT,"
				+ "Competitor_Code" + " INT"
				+ ");";
	}

	/**
	 * Same delete-then-insert replacement as the competitor master, keyed to each item's
	 * Competitor_Code.
	 */
	public void CompetitorProductMaterBulkInsert(List<CompetitorProducts> competitorProductsList) {
		try {
			DBConnectionOpen();
			ContentValues values = new ContentValues();
			database.delete("mst_Competitor_Product_Master", null, null);

			for (CompetitorProducts competitorProducts : competitorProductsList) {
				values.clear();
				values.put("Product_Code", competitorProducts.getProduct_Code());
				values.put("Product_Name", competitorProducts.getProduct_Name());
				values.put("Competitor_Code", competitorProducts.getCompetitor_Code());
				database.insert("mst_Competitor_Product_Master", null, values);
			}
		} finally {
			DBConnectionClose();
		}
	}

	/**
	 * The int is concatenated into the SQL; for code 12 the query ends "where Competitor_Code
	 * =12". Failures here report the fixed text shown below, not the exception message.
	 */
	public void getCompetitorProductMater(int CompetitorCode) {

		String GET_COMPETITOR_PROFUCTS = " SELECT * from " + "mst_Competitor_Product_Master"
				+ " where " + "Competitor_Code" + " =" +
				CompetitorCode;

		Log.d("CompetitorQuery", GET_COMPETITOR_PROFUCTS);

		try {
			DBConnectionOpen();
			Cursor cursor = database.rawQuery(GET_COMPETITOR_PROFUCTS, null);
			List<CompetitorProducts> competitorProductsList = getCompetitorProductMasterFromCursor(cursor);
			cursor.close();
			getCompetitorProductsListnerCB.GetCompetitorProductsSuccessCB(competitorProductsList);
		} catch (Throwable e) {
			getCompetitorProductsListnerCB.GetCompetitorProductsFailureCB("Network error, try again.");
		}
		finally {
			DBConnectionClose();
		}
	}

	/**
	 * Unlike the master inserts this does not delete first, so it appends: inserting the same list
	 * twice gives duplicate rows with new ids.
	 */
	public void CompetitorProductsBulkInsert(List<CompetitorProducts> competitorProductsList) {
		try {
			DBConnectionOpen();
			ContentValues values = new ContentValues();

			for (CompetitorProducts competitorProducts : competitorProductsList) {
				values.clear();
				values.put("Competitor_Product_Name", competitorProducts.getCompetitor_Product_Name());
				values.put("Competitor_Product_Code", competitorProducts.getCompetitor_Product_Code());
				values.put("Own_Product_code", competitorProducts.getOwn_Product_Code());
				database.insert(TABLE_COMPETITOR_PRODUCTS, null, values);
			}
		} finally {
			DBConnectionClose();
		}
	}

	/**
	 * Filters RCPA detail rows by DCR, visit, chemist and product. With dcrId 5, Visit_Id 2 and
	 * DCR_Chemists_Id 7 the clause reads "WHERE DCR_Id=5 AND Product_Code= ? AND Visit_Id=2 AND
	 * DCR_Chemists_Id=7 AND ifNull(...)". The ifNull test drops rows whose competitor name is null
	 * or empty.
	 */
	public void getCompetitorProductsBasedOnProductCode(String productCode,int dcrId,
											   int Visit_Id,
											   int DCR_Chemists_Id) {

		// the product code is bound as a query argument
		String GET_COMPETITOR_PROFUCTS = "SELECT " + "tran_DCR_RCPA_Details" + "." + COMPETITOR_PRODUCT_NAME
				+ ", " + "tran_DCR_RCPA_Details" + "." + COMPETITOR_PRODUCT_ID + ", "
				+ "tran_DCR_RCPA_Details" + "." + COMPETITOR_PRODUCT_CODE + ", "
				+ "tran_DCR_RCPA_Details" + "." + QUANTITYGIVEN
				+ " FROM " + "tran_DCR_RCPA_Details" + " WHERE DCR_Id="
				+ dcrId + " AND "
				+ "Product_Code" +
				"= ? AND " + "Visit_Id"
				+ "=" + Visit_Id + " AND " + "DCR_Chemists_Id" +
				"=" + DCR_Chemists_Id + " AND ifNull(" + COMPETITOR_PRODUCT_NAME
				+ ",'')<> '' ";

		Log.d("CompetitorQuery", GET_COMPETITOR_PROFUCTS);

		try {
			DBConnectionOpen();
			Cursor cursor = database.rawQuery(GET_COMPETITOR_PROFUCTS, new String[]{productCode});
			List<CompetitorProducts> competitorProductsList = getCompetitorProductsFromCursor(cursor);
			cursor.close();
			getCompetitorProductsListnerCB.GetCompetitorProductsSuccessCB(competitorProductsList);
			// Logs the row count after a successful read; the failure branch logs the exception
			// message.
			LOG_TRACER.d("parm exception getCompetitorProductsBasedOnProductCode >>>  " + competitorProductsList.size());

		} catch (Throwable e) {
			getCompetitorProductsListnerCB.GetCompetitorProductsFailureCB(e.getMessage());
			LOG_TRACER.d("parm exception getCompetitorProductsBasedOnProductCode >>>  " + e.getMessage());

		}
		finally {
			DBConnectionClose();
		}
	}


	/**
	 * Reads the locally stored competitor products for one own product. Qty_given is a constant
	 * '0' alias, so the shared cursor reader finds all four columns and every item gets quantity
	 * 0; rows with a null or empty name are skipped.
	 */
	public void getCompetitorProductsUsingProductCode(String productCode) {

		// the product code is bound as a query argument
		String GET_COMPETITOR_PROFUCTS = " SELECT Competitor_Product_Name, " +
				"Competitor_Product_Id, Competitor_Product_Code, '0' AS " +
				"Qty_given FROM " + TABLE_COMPETITOR_PRODUCTS
				+ "  WHERE Own_Product_code=?" +
				" AND ifNull(" + COMPETITOR_PRODUCT_NAME
				+ ",'')<> '' ";

		Log.d("CompetitorQuery", GET_COMPETITOR_PROFUCTS);

		try {
			DBConnectionOpen();
			Cursor cursor = database.rawQuery(GET_COMPETITOR_PROFUCTS, new String[]{productCode});
			List<CompetitorProducts> competitorProductsList = getCompetitorProductsFromCursor(cursor);
			cursor.close();
			getCompetitorProductsListnerCB.GetCompetitorProductsSuccessCB(competitorProductsList);
		} catch (Throwable e) {
			getCompetitorProductsListnerCB.GetCompetitorProductsFailureCB(e.getMessage());
		}
		finally {
			DBConnectionClose();
		}
	}

	/**
	 * A null or empty cursor yields an empty list. The count check is needed because the do-while
	 * reads the first row before testing moveToNext. Column indexes are looked up once and reused
	 * for each row.
	 */
	private List<CompetitorProducts> getCompetitorProductMasterFromCursor(Cursor cursor){
		int productName ,productCode,competitorCode;

		List<CompetitorProducts> getCompetitorMasterList = new ArrayList<CompetitorProducts>();
		if(cursor!= null && cursor.getCount()>0){
			cursor.moveToFirst();

			productName = cursor.getColumnIndex("Product_Name");
			competitorCode = cursor.getColumnIndex("Competitor_Code");
			productCode = cursor.getColumnIndex("Product_Code");

			do {
				CompetitorProducts competitorProducts = new CompetitorProducts();
				competitorProducts.setProduct_Name(cursor.getString(productName));
				competitorProducts.setProduct_Code(cursor.getString(productCode));
				competitorProducts.setCompetitor_Code(cursor.getInt(competitorCode));
				getCompetitorMasterList.add(competitorProducts);

			} while (cursor.moveToNext());
		}
		return getCompetitorMasterList;
	}

	/**
	 * Maps master rows to name, code and status; the cursor must carry those three columns, which
	 * the SELECT * over mst_Competitor_Master provides.
	 */
	private List<CompetitorProducts> getCompetitorMasterFromCursor(Cursor cursor){
		int CompetitorName , CompetitorCode , CompetitorStatus;

		List<CompetitorProducts> getCompetitorMasterList = new ArrayList<CompetitorProducts>();
		if(cursor!= null && cursor.getCount()>0){
			cursor.moveToFirst();

			CompetitorName = cursor.getColumnIndex("Competitor_Name");
			CompetitorCode = cursor.getColumnIndex("Competitor_Code");
			CompetitorStatus = cursor.getColumnIndex("Competitor_Status");

			do {
				CompetitorProducts competitorProducts = new CompetitorProducts();
				competitorProducts.setCompetitor_Name(cursor.getString(CompetitorName));
				competitorProducts.setCompetitor_Code(cursor.getInt(CompetitorCode));
				competitorProducts.setCompetitor_Status(cursor.getInt(CompetitorStatus));
				getCompetitorMasterList.add(competitorProducts);

			} while (cursor.moveToNext());
		}
		return getCompetitorMasterList;
	}

	/**
	 * Both product queries select exactly these four columns, so any new query that feeds this
	 * reader must select them too, aliasing Qty_given if needed.
	 */
	private List<CompetitorProducts> getCompetitorProductsFromCursor(Cursor cursor){
		int CompetitorProductName , CompetitorProductCode , CompetitorProductID ,quantityGiven;

		List<CompetitorProducts> listCompeteitorProducts = new ArrayList<CompetitorProducts>();
		if(cursor!= null && cursor.getCount()>0){
			cursor.moveToFirst();

			CompetitorProductName = cursor.getColumnIndex(COMPETITOR_PRODUCT_NAME);
			CompetitorProductCode = cursor.getColumnIndex(COMPETITOR_PRODUCT_CODE);
			CompetitorProductID = cursor.getColumnIndex(COMPETITOR_PRODUCT_ID);
			quantityGiven = cursor.getColumnIndex(QUANTITYGIVEN);

			do {
				CompetitorProducts competitorProducts = new CompetitorProducts();
				competitorProducts.setCompetitor_Product_Name(cursor.getString(CompetitorProductName));
				competitorProducts.setCompetitor_Product_Code(cursor.getString(CompetitorProductCode));
				competitorProducts.setCompetitor_Product_Id(cursor.getInt(CompetitorProductID));
				// getInt on the '0' text alias gives 0 through SQLite's type conversion.
				competitorProducts.setQuantityGiven(cursor.getInt(quantityGiven));
				listCompeteitorProducts.add(competitorProducts);

			} while (cursor.moveToNext());
		}
		return listCompeteitorProducts;
	}


	/**
	 * Only non-zero roles reach the API; with role 0 no listener callback fires at all.
	 */
	public void GetCompetitorProducts(String productCode){

		if(USER_ROLE != 0){
			GetCompetitorProductsFromAPI(productCode);
		}
	}


	/**
	 * Without a network, the failure callback gets "no network" synchronously. A null body or a
	 * status other than 1 is reported as success with an empty list, so the listener cannot tell
	 * it apart from having no products.
	 */
	public void GetCompetitorProductsFromAPI(String productCode){
		if(NetworkUtils.isNetworkAvailable(mContext)) {
			RetrofitAPIBuilder.getInstance().create(ProductsService.class).GetCompetitorProducts(productCode)
					.enqueue(new Callback<APIResponse<CompetitorProducts>>() {
						@Override
						public void onResponse(Response<APIResponse<CompetitorProducts>> response, Retrofit retrofit) {
							// body() may be null, so it is checked before its status is read.
							APIResponse<CompetitorProducts> body = response.body();
							List<CompetitorProducts> masters = null;
							if (body != null && body.getStatus() == 1) {
								masters = body.getResult();

								getCompetitorProductsListnerCB.GetCompetitorProductsSuccessCB(masters);
							} else {
								ArrayList<CompetitorProducts> testarray = new ArrayList<>();
								getCompetitorProductsListnerCB.GetCompetitorProductsSuccessCB(testarray);
							}
						}

						@Override
						public void onFailure(Throwable e) {
							Log.d("Caompe Error", "" + e.getCause());
							getCompetitorProductsListnerCB.GetCompetitorProductsFailureCB(e.getMessage());
						}
					});
		}else {
			getCompetitorProductsListnerCB.GetCompetitorProductsFailureCB("no network");
		}
	}

	/**
	 * Sends the stored company code. With no network nothing is enqueued and no callback fires; a
	 * bad status and a transport failure both report the same fixed message.
	 */
	public void GetCompetitorMaster() {

		if(NetworkUtils.isNetworkAvailable(mContext)) {
			RetrofitAPIBuilder.getInstance().create(ProductsService.class).GetCompetitorMaster(PreferenceUtils.getCompanyCode(mContext))
					.enqueue(new Callback<APIResponse<CompetitorProducts>>() {
						@Override
						public void onResponse(Response<APIResponse<CompetitorProducts>> response, Retrofit retrofit) {
							APIResponse<CompetitorProducts> body = response.body();
							List<CompetitorProducts> masters = null;
							if (body != null && body.getStatus() == 1) {
								masters = body.getResult();
								getCompetitorProductsListnerCB.GetCompetitorProductsSuccessCB(masters);
							} else {
								getCompetitorProductsListnerCB.GetCompetitorProductsFailureCB("Network error, try again.");
							}
						}

						@Override
						public void onFailure(Throwable e) {
							getCompetitorProductsListnerCB.GetCompetitorProductsFailureCB("Network error, try again.");
						}
					});
		}
	}

	/**
	 * Same flow as GetCompetitorMaster against a different endpoint, delivering to the same
	 * products listener.
	 */
	public void GetCompUserProducts() {

		if(NetworkUtils.isNetworkAvailable(mContext)) {
			RetrofitAPIBuilder.getInstance().create(ProductsService.class).GetCompUserProducts(PreferenceUtils.getCompanyCode(mContext))
					.enqueue(new Callback<APIResponse<CompetitorProducts>>() {
						@Override
						public void onResponse(Response<APIResponse<CompetitorProducts>> response, Retrofit retrofit) {
							APIResponse<CompetitorProducts> body = response.body();
							List<CompetitorProducts> masters = null;
							if (body != null && body.getStatus() == 1) {
								masters = body.getResult();

								getCompetitorProductsListnerCB.GetCompetitorProductsSuccessCB(masters);
							} else {
								getCompetitorProductsListnerCB.GetCompetitorProductsFailureCB("Network error, try again.");
							}
						}

						@Override
						public void onFailure(Throwable e) {
							getCompetitorProductsListnerCB.GetCompetitorProductsFailureCB("Network error, try again.");
						}
					});
		}
	}

	/**
	 * Delivers to the speciality listener, which must be set through setGetSpecialityCB first;
	 * with no network there is no callback.
	 */
	public void GetCompSpeciality(){
		if(NetworkUtils.isNetworkAvailable(mContext)){
			RetrofitAPIBuilder.getInstance().create(ProductsService.class).GetCompSpeciality(PreferenceUtils.getCompanyCode(mContext)).enqueue(new Callback<APIResponse<Speciality>>() {
				@Override
				public void onResponse(Response<APIResponse<Speciality>> response, Retrofit retrofit) {
					APIResponse<Speciality> body = response.body();
					List<Speciality> specialities;
					if (body != null && body.getStatus() == 1) {
						specialities = body.getResult();
						getSpecialityCB.getSpecialityListSuccess(specialities);
					} else {
						getSpecialityCB.getSpecialityListFailure("Network error, try again.");
					}
				}

				@Override
				public void onFailure(Throwable t) {
					getSpecialityCB.getSpecialityListFailure("Network error, try again.");
				}
			});
		}
	}

	/**
	 * Same shape as GetCompSpeciality, delivering to the brand listener set through
	 * setGetBrandCDCB.
	 */
	public void GetCompBrand(){
		if(NetworkUtils.isNetworkAvailable(mContext)){
			RetrofitAPIBuilder.getInstance().create(ProductsService.class).GetCompBrand(PreferenceUtils.getCompanyCode(mContext)).enqueue(new Callback<APIResponse<Brand>>() {
				@Override
				public void onResponse(Response<APIResponse<Brand>> response, Retrofit retrofit) {
					APIResponse<Brand> body = response.body();
					List<Brand> brands;
					if (body != null && body.getStatus() == 1) {
						brands = body.getResult();
						getBrandCB.getBrandListSuccess(brands);
					} else {
						getBrandCB.getBrandListFailure("Network error, try again.");
					}
				}

				@Override
				public void onFailure(Throwable t) {
					getBrandCB.getBrandListFailure("Network error, try again.");
				}
			});
		}
	}

	/**
	 * Same shape, delivering to the category listener set through setGetCategoryCDCB.
	 */
	public void GetCompCategory(){
		if(NetworkUtils.isNetworkAvailable(mContext)){
			RetrofitAPIBuilder.getInstance().create(ProductsService.class).GetCompCategory(PreferenceUtils.getCompanyCode(mContext)).enqueue(new Callback<APIResponse<Category>>() {
				@Override
				public void onResponse(Response<APIResponse<Category>> response, Retrofit retrofit) {
					APIResponse<Category> body = response.body();
					List<Category> categories;
					if (body != null && body.getStatus() == 1) {
						categories = body.getResult();
						getCategoryCD.getCategoryListSuccess(categories);
					} else {
						getCategoryCD.getCategoryListFailure("Network error, try again.");
					}
				}

				@Override
				public void onFailure(Throwable t) {
					getCategoryCD.getCategoryListFailure("Network error, try again.");
				}
			});
		}
	}

	/**
	 * Same shape, delivering to the listener set through setGetUOMCB.
	 */
	public void GetCompUOM(){
		if(NetworkUtils.isNetworkAvailable(mContext)){
			RetrofitAPIBuilder.getInstance().create(ProductsService.class).GetCompUOM(PreferenceUtils.getCompanyCode(mContext)).enqueue(new Callback<APIResponse<UOM>>() {
				@Override
				public void onResponse(Response<APIResponse<UOM>> response, Retrofit retrofit) {
					APIResponse<UOM> body = response.body();
					List<UOM> uoms;
					if (body != null && body.getStatus() == 1) {
						uoms = body.getResult();
						getUOMCB.getUOMListSuccess(uoms);
					} else {
						getUOMCB.getUOMListFailure("Network error, try again.");
					}
				}

				@Override
				public void onFailure(Throwable t) {
					getUOMCB.getUOMListFailure("Network error, try again.");
				}
			});
		}
	}

	/**
	 * Same shape, delivering to the GetUOMType listener set through setGetUOMCDCB.
	 */
	public void GetCompUOMType(){
		if(NetworkUtils.isNetworkAvailable(mContext)){
			RetrofitAPIBuilder.getInstance().create(ProductsService.class).GetCompUOMType(PreferenceUtils.getCompanyCode(mContext)).enqueue(new Callback<APIResponse<UOMType>>() {
				@Override
				public void onResponse(Response<APIResponse<UOMType>> response, Retrofit retrofit) {
					APIResponse<UOMType> body = response.body();
					List<UOMType> uomTypes;
					if (body != null && body.getStatus() == 1) {
						uomTypes = body.getResult();
						getUOMType.getUOMTypeListSuccess(uomTypes);
					} else {
						getUOMType.getUOMTypeListFailure("Network error, try again.");
					}
				}

				@Override
				public void onFailure(Throwable t) {
					getUOMType.getUOMTypeListFailure("Network error, try again.");
				}
			});
		}
	}

	/**
	 * Posts the new master with the stored company code and user name. Any response body,
	 * including a null one or a non-1 status, goes to the success callback, so the listener must
	 * check it; with no network nothing happens.
	 */
	public void insertNewCompetitorMaster(CompetitorProducts competitorProducts) {
		if(NetworkUtils.isNetworkAvailable(mContext)) {
			RetrofitAPIBuilder.getInstance().create(ProductsService.class).InsertNewCompetitorMaster(PreferenceUtils.getCompanyCode(mContext),PreferenceUtils.getUserName(mContext), competitorProducts)
					.enqueue(new Callback<APIResponse>() {
						@Override
						public void onResponse(Response<APIResponse> response, Retrofit retrofit) {


							APIResponse body = response.body();
							getAPIResponse.getAPIResponseSuccess(body);

						}

						@Override
						public void onFailure(Throwable t) {
							getAPIResponse.getAPIResponseFailure("Network error, try again.");
						}
					});
		}
	}

	/**
	 * Sets the GetAPIResponse listener that insertNewCompetitorMaster reports to.
	 */
	public void setGetCompetitorProductsCBListener(GetAPIResponse competitorProducts) {
			this.getAPIResponse = competitorProducts;
		}

	public void setGetSpecialityCB(GetSpecialityCB specialityCB){
		this.getSpecialityCB = specialityCB;
	}

	public void setGetCategoryCDCB(GetCategoryCD categoryCD){
		this.getCategoryCD = categoryCD;
	}

	public void setGetBrandCDCB(GetBrandCB brandCB){
		this.getBrandCB = brandCB;
	}

	public void setGetUOMCB(GetUOMCB getUOMCB){
		this.getUOMCB = getUOMCB;
	}

	/**
	 * Sets the GetUOMType listener used by GetCompUOMType.
	 */
	public void setGetUOMCDCB(GetUOMType getUOMType){
		this.getUOMType = getUOMType;
	}

	/**
	 * Unlike the other remote calls this does not check the network first; the call is always
	 * enqueued, and a connection failure arrives through onFailure as the fixed message.
	 */
	public void GetDCRCompetitorProductsFromAPI(DCRParameterV59 parameterV59){
		RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class).GetDCRCompetitorDetailsProductsDetails(parameterV59)
				.enqueue(new Callback<APIResponse<CompetitorProducts>>() {
					@Override
					public void onResponse(Response<APIResponse<CompetitorProducts>> response, Retrofit retrofit) {
						APIResponse<CompetitorProducts> body = response.body();
						List<CompetitorProducts> masters = null;
						if(body != null && body.getStatus() == 1){
							masters = body.getResult();

							getCompetitorProductsListnerCB.GetCompetitorProductsSuccessCB(masters);
						}else {
							getCompetitorProductsListnerCB.GetCompetitorProductsFailureCB("Network error, try again.");
						}
					}

					@Override
					public void onFailure(Throwable e) {
						getCompetitorProductsListnerCB.GetCompetitorProductsFailureCB("Network error, try again.");
					}
				});
	}
}
