/*
 * Builds one Retrofit instance lazily on first use, with the API host from ServerUrls, Gson
 * conversion and the application's OkHttp client, and then reuses it. Each call still creates a
 * new ApiService proxy from that instance.
 */
package com.dravorio.addictive.match.solitaire.api;

import com.dravorio.addictive.match.solitaire.MyApplication;
import com.dravorio.addictive.match.solitaire.util.ServerUrls;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;

    public static ApiService getApiService() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();//创建retrofit

            builder.baseUrl(ServerUrls.API_HOST);
            builder.addConverterFactory(GsonConverterFactory.create());

            builder.client(MyApplication.createHttpClient());

            retrofit = builder.build();//得到retrofit
        }


        return retrofit.create(ApiService.class);//创建接口实例
    }

}
