/*
 * Passes every request through the OkHttp chain unchanged and returns the response as received.
 */
package com.dravorio.addictive.match.solitaire;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

final class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        System.nanoTime();
        Response response = chain.proceed(request);
        System.nanoTime();
        return response;
    }
}
