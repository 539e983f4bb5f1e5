package com.dravorio.addictive.match.solitaire.api.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * OkHttp interceptor that rewrites a request before it is sent and
 * rewrites the response before it is returned.
 */
final class RewriteInterceptor implements Interceptor {

    final CacheInterceptorBuilder.RequestRewriter requestRewriter;
    final CacheInterceptorBuilder.ResponseRewriter responseRewriter;

    /**
     * Both rewriters are required; build() passes no-op instances when a feature is unset, never
     * null.
     */
    RewriteInterceptor(CacheInterceptorBuilder.RequestRewriter requestRewriter, CacheInterceptorBuilder.ResponseRewriter responseRewriter) {
        this.requestRewriter = requestRewriter;
        this.responseRewriter = responseRewriter;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Rewrite the request before it is sent
        Request request = chain.request();
        // The rewritten request, not the original, is what proceeds down the chain.
        request = requestRewriter.rewriteRequest(request);

        // Rewrite the response before it is returned
        Response response = chain.proceed(request);
        // The response is rewritten after the rest of the chain returns, so this interceptor sees
        // the network or cache result.
        response = responseRewriter.rewriteResponse(response);
        return response;
    }
}
