/*
 * Declares the Retrofit endpoints for digital assets: asset headers, details and images,
 * asset-to-product mappings, dashboard top-ten lists and per-customer analytics, plus uploads of
 * analytics, tag analytics and feedback. Retrofit turns each method into an HTTP request against
 * the base URL of the Retrofit instance that creates this interface, and nothing here holds state.
 * Each POST method sends one model object as its body, serialized by that instance's converter,
 * while each GET method fills URL path segments from its String arguments. Every method returns an
 * unexecuted Call, so no request is sent until the caller runs execute() or enqueue(). Each reply
 * is parsed into an APIResponse wrapping DigitalAssets, except the customer product mapped count,
 * which wraps ProductsListModel.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DAParameters;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.ProductsListModel;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface DigitalAssetService {

    // Get Asset Details list
    @POST("User/Asset/Details/List/V1/")
    Call<APIResponse<DigitalAssets>> getAssetDetailsListV1(@Body DAParameters daParameters);


    // Get Digital asset details and preview
    @POST("User/Asset/Header/List/V1/")
    Call<APIResponse<DigitalAssets>> getAssetHeaderListV1(@Body DAParameters daParameters);


    // Get corresponding Asset Id images
    @POST("User/Asset/Images/List/V1/")
    Call<APIResponse<DigitalAssets>> getAssetImagesListV1(@Body DAParameters daParameters);


    // Get Digital Assets & Mapped Products
    @GET("Asset/Product/MappingDetails/{CompanyCode}")
    Call<APIResponse<DigitalAssets>> getAssetMappingProducts(@Path("CompanyCode") String CompanyCode);

    // Send Digital asset analytics details
    @POST("User/Asset/Analytics/Upload")
    Call<APIResponse<DigitalAssets>> getAssetsAnalyticsUpload(@Body DigitalAssets digitalAssets);

    // Get customer product mapped count
    @GET("CustomerApi/CustomerProductmappedCount/V2/{regionCode}/{CompanyCode}/{UserCode}/{Login_User_Region_Code}")
    Call<APIResponse<ProductsListModel>> getCustomerProductMappedCount(@Path("regionCode") String regionCode,
            @Path("CompanyCode") String CompanyCode, @Path("UserCode") String UserCode, @Path("Login_User_Region_Code") String Login_User_Region_Code);

    // Get Customer wise Digital asset analytics details
    @POST("Asset/CustomerwiseAnalyticsDetails/List/v1")
    Call<APIResponse<DigitalAssets>> getCustomerWiseAnalyticsDetails(@Body DCRParameterV59 dcrParameter);

    // Send Customer wise Digital asset analytics details
    @POST("Asset/Upload/CustomerwiseAnalyticsDetails")
    Call<APIResponse<DigitalAssets>> sendCustomerWiseAnalyticsDetails(@Body DigitalAssets digitalAssets);

    // Send Tag analytics details
    @POST("User/Asset/TagAnalytics/Upload")
    Call<APIResponse<DigitalAssets>> getTagAnalyticsUpload(@Body DigitalAssets digitalAssets);

    //Customer FeedBack
    @POST("Customer/DA/Feedback")
    Call<APIResponse<DigitalAssets>> sendCustomerFeedbackDetails(@Body DigitalAssets digitalAssets);

    // Get  asset analytics details
    @GET("Userperday/Customer/DA/Analytics/List/V1/{companyCode}/{UserCode}/{dcrDate}/{customerCode}")
    Call<APIResponse<DigitalAssets>> getDigitalAssetForSelectedDate(@Path("companyCode") String companyCode,
                                                             @Path("UserCode") String UserCode,
                                                             @Path("dcrDate") String dcrDate,
                                                             @Path("customerCode") String customerCode);

    //Top 10 Asset
    @GET("Dashboard/Top10Asset/{companyCode}/{regionCode}")
    Call<APIResponse<DigitalAssets>> getTop10Assets(@Path("companyCode") String companyCode, @Path("regionCode") String regionCode);

    //Top 10 Doctor
    @GET("Dashboard/Top10Doctor/{companyCode}/{regionCode}")
    Call<APIResponse<DigitalAssets>> getTop10Doctors(@Path("companyCode") String companyCode, @Path("regionCode") String regionCode);

    //Doctor Visit FeedBack
    @POST("Doctor/Visit/Feedback")
    Call<APIResponse<DigitalAssets>> sendDoctorVisitFeedbackDetails(@Body DigitalAssets digitalAssets);
}
