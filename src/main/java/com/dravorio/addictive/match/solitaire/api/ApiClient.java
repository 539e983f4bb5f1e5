package com.dravorio.addictive.match.solitaire.api;

import com.dravorio.addictive.match.solitaire.MyApplication;
import com.dravorio.addictive.match.solitaire.util.ServerUrls;

import h.w;

/**
 * Lazily builds one shared client and hands out service instances from it.
 */
public class ApiClient {

    private static w retrofit;

    public static ApiService getApiService() {
        // The check is not synchronized, so concurrent first calls can each build a client; the
        // last assignment wins.
        if (retrofit == null) {
            w.a_2 builder = new w.a_2();//创建retrofit

            builder.a(ServerUrls.API_HOST);
            builder.a(h.a.a.a_2.a());

            // Uses the application's HTTP client, so its interceptors apply to every service call.
            builder.a(MyApplication.createHttpClient());

            retrofit = builder.a();//得到retrofit
        }


        // A new service proxy is created on every call; only the underlying client is shared.
        return retrofit.a(ApiService.class);//创建接口实例
    }

}
