/*
 * Lazily created single holder of the Retrofit instance. It is configured once with an OkHttp
 * client that carries CommonInterceptor, a Gson converter and an RxJava2 call adapter. The device
 * id is read from preferences only at construction, so later changes to it are not seen by this
 * client.
 */
package com.ralvobex.crm.network;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    private Retrofit mRetrofit;

    private RetrofitHelper() {
        mRetrofit = null;
        OkHttpClient client;

        String deviceId = SPStaticUtils.getString("deviceId");
        // Both timeouts come to 20 seconds, and OkHttp retries connection failures before an error
        // reaches subscribers.
        client = new OkHttpClient.Builder()
                .addInterceptor(new CommonInterceptor(deviceId, ""))
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .build();

        Gson gson = new GsonBuilder()
                .create();
        //设置Gson格式的转换器
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);


        //设置支持返回Rxjava格式的适配器
        RxJava2CallAdapterFactory adapterFactory = RxJava2CallAdapterFactory.create();
        // Any service method given a relative path resolves against this root; the callers in
        // BasePresenter pass full URLs instead.
        mRetrofit = new Retrofit.Builder().baseUrl("http://crm.example/")
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(adapterFactory)
                .client(client)
                .build();
    }

    private static RetrofitHelper instance = null;

    public static RetrofitHelper getInstance() {
        if (instance == null) {
            instance = new RetrofitHelper();
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }
}
