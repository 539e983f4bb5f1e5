package com.dravorio.addictive.match.solitaire.api.interceptor;

import f.E;
import f.L;
import f.P;

import java.io.IOException;

/**
 * OkHttp interceptor that rewrites a request before it is sent and
 * rewrites the response before it is returned.
 */
final class RewriteInterceptor implements E {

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
    public P a(E.a_2 chain) throws IOException {
        // Rewrite the request before it is sent
        L request = chain.b();
        // The rewritten request, not the original, is what proceeds down the chain.
        request = requestRewriter.rewriteRequest(request);

        // Rewrite the response before it is returned
        P response = chain.a(request);
        // The response is rewritten after the rest of the chain returns, so this interceptor sees
        // the network or cache result.
        response = responseRewriter.rewriteResponse(response);
        return response;
    }
}
