/*
 * Declares the product master-data calls for the Retrofit client. Most are GETs keyed by company
 * code alone that fetch lookup lists such as specialities, brands, unit types, categories and
 * units; others add user and region codes to narrow the product set. Two POSTs carry a body: one
 * submits a new competitor record and one sends an accompanist list. Every method returns an
 * unstarted Call whose result is an APIResponse.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Brand;
import com.belvotec.pevonia.models.Category;
import com.belvotec.pevonia.models.CompetitorProducts;
import com.belvotec.pevonia.models.DetailedProducts;
import com.belvotec.pevonia.models.LstAccompanist;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.models.Speciality;
import com.belvotec.pevonia.models.UOM;
import com.belvotec.pevonia.models.UOMType;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface ProductsService {


    /**
     * Retrofit percent-encodes each path value, so a code containing a space or slash is sent
     * encoded rather than splitting the route.
     */
    @GET("ProductApi/Speciality/{Company_Code}")
    Call<APIResponse<Speciality>> GetCompSpeciality(@Path("Company_Code") String pCompCode);

    @GET("ProductApi/Brand/{Company_Code}")
    Call<APIResponse<Brand>> GetCompBrand(@Path("Company_Code") String pCompCode);

    @GET("ProductApi/UOMType/{Company_Code}")
    Call<APIResponse<UOMType>> GetCompUOMType(@Path("Company_Code") String pCompCode);

    @GET("ProductApi/Category/{Company_Code}")
    Call<APIResponse<Category>> GetCompCategory(@Path("Company_Code") String pCompCode);

    @GET("ProductApi/UOM/{Company_Code}")
    Call<APIResponse<UOM>> GetCompUOM(@Path("Company_Code") String pCompCode);

    /**
     * Returns the same CompetitorProducts type as GetCompetitorMaster below, but from the separate
     * GetCompetitor path.
     */
    @GET("ProductApi/GetCompetitor/{companyCode}")
    Call<APIResponse<CompetitorProducts>> GetCompetitorProducts(@Path("companyCode") String companyCode);

    @GET("ProductApi/GetUserProducts_V59/{companyCode}/{userCode}")
    Call<APIResponse<SampleProducts>> GetSampleProductsData(@Path("companyCode") String companyCode, @Path("userCode") String userCode);

    @GET("ProductApi/GetSaleProductsForSKU/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DetailedProducts>> GetDetailedProductData(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode);

    @GET("ProductApi/Competitor/{Company_Code}")
    Call<APIResponse<CompetitorProducts>> GetCompetitorMaster(@Path("Company_Code") String pCompCode);

    @GET("ProductApi/GetUserProducts/{Company_Code}")
    Call<APIResponse<CompetitorProducts>> GetCompUserProducts(@Path("Company_Code") String pCompCode);

    /**
     * Declared with a raw APIResponse, so the reply has no typed item list; the logged-in user id
     * fills User_Name and the competitor record is serialized as the body.
     */
    @POST("ProductApi/InsertNewCompetitorMaster/{Company_Code}/{User_Name}")
    Call<APIResponse> InsertNewCompetitorMaster(@Path("Company_Code") String pCompCode,@Path("User_Name") String pLogInUserId,@Body CompetitorProducts pCompetitorMaster);

    /**
     * Takes the same path codes as GetDetailedProductData but is a POST, adding the accompanist
     * list as the serialized body.
     */
    @POST("Product/Region/GetAccSaleProductsForSKU/{companyCode}/{userCode}/{regionCode}")
    Call<APIResponse<DetailedProducts>> GetDetailedProductDataAcc(@Path("companyCode") String companyCode, @Path("userCode") String userCode, @Path("regionCode") String regionCode, @Body LstAccompanist accompanist);

}
