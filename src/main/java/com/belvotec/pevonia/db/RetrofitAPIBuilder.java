/*
 * Supplies two lazily created Retrofit instances, one per base address, each using Gson for JSON
 * conversion. Each uses an OkHttp client with 300-second read and connect timeouts and a Stetho
 * network interceptor. Both getters are synchronized on the class, so concurrent first calls build
 * only one instance of each.
 */
package com.belvotec.pevonia.db;

import com.facebook.stetho.okhttp.StethoInterceptor;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * the getInstance method, which initializes and returns a Retrofit singleton or create new instance if it is null
 */
public class RetrofitAPIBuilder {

    static Retrofit retrofit_2, connectRetrofit;

    public static synchronized Retrofit getInstance() {

        // A fresh client is built on every call, but it only takes effect while retrofit_2 is
        // still null. Later calls return the cached instance, which keeps the client from the
        // first call.
        OkHttpClient client = new OkHttpClient();
        client.setReadTimeout(300, TimeUnit.SECONDS);
        client.setConnectTimeout(300, TimeUnit.SECONDS);
        client.networkInterceptors().add(new StethoInterceptor());


        if (retrofit_2 == null) {
            retrofit_2 = new Retrofit.Builder()
                    .baseUrl("https://webapi.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit_2;
    }


    public static synchronized Retrofit getKennectInstance() {

        OkHttpClient client = new OkHttpClient();
        client.setReadTimeout(300, TimeUnit.SECONDS);
        client.setConnectTimeout(300, TimeUnit.SECONDS);
        client.networkInterceptors().add(new StethoInterceptor());

        if (connectRetrofit == null) {
            connectRetrofit = new Retrofit.Builder()
                    .baseUrl("https://connectapi.example/")
                    .addConverterFactory(GsonConverterFactory.create()).client(client).build();
        }
        return connectRetrofit;

    }

}
