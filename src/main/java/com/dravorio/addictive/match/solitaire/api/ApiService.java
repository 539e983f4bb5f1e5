/*
 * Retrofit interface for the login endpoint: it POSTs the given body to user/login with no-cache
 * and text/json headers and parses the reply as a LoginResponse.
 */
package com.dravorio.addictive.match.solitaire.api;

import com.dravorio.addictive.match.solitaire.api.model.LoginResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {
    @Headers({"Cache-Control: no-cache","Content-type:text/json"})
    @POST("user/login")
    Call<LoginResponse> login(@Body RequestBody body);
}
