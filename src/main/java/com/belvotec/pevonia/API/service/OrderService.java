/*
 * Declares two Retrofit POST calls that send the same OrderParameters body to different order-list
 * endpoints, each read back as an APIResponse of OrderHeader; neither runs until its Call is
 * executed or enqueued.
 */
package com.belvotec.pevonia.API.service;

import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.OrderHeader;
import com.belvotec.pevonia.models.OrderParameters;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface OrderService {

    @POST("Order/OrderListV63")
    Call<APIResponse<OrderHeader>> getChemistsOrderList(@Body OrderParameters orderParameters);

    @POST("Order/OrderList")
    Call<APIResponse<OrderHeader>> getOrderList(@Body OrderParameters orderParameters);
}
