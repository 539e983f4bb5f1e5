package com.dravorio.addictive.match.solitaire.api.interceptor;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.concurrent.TimeUnit;

/**
 * Adds cache-related interceptors to an existing OkHttp client builder.
 * A fixed max-age can be written into response Cache-Control headers, and
 * requests can be given a fixed cache control while there is no connection.
 */
public class CacheInterceptorBuilder {

    /**
     * Tells whether the device currently has a network connection.
     */
    public interface NetworkCheck {
        /**
         * @return current connectivity status
         */
        boolean isConnected();
    }


    /**
     * Supplies the max-age of a response in seconds.
     */
    public interface MaxAgeSupplier {

        /**
         * Return the maximum age of a response in seconds.
         *
         * @return max caching timeout in seconds
         */
        long getMaxAge();

    }


    /**
     * A trivial RequestRewriter that does not rewrite the request at all.
     */
    static class RequestRewriter {

        /**
         * Private constructor: only this package's builder creates rewriters.
         */
        private RequestRewriter() {
        }

        /**
         * Rewrite the request before it is sent.
         *
         * @param request OkHttp request instance to be rewritten
         *
         * @return the rewritten request
         */
        public Request rewriteRequest(Request request) {
            return request;
        }

    }

    /**
     * Request rewriter that applies a fixed cache control to requests while
     * there is no network connection.
     */
    private static class NetworkAwareRequestRewriter extends RequestRewriter {

        private NetworkCheck networkCheck;

        /**
         * Rewrite the request before it is sent.
         *
         * @param request the current request
         *
         * @return the rewritten request
         */
        @Override
        public Request rewriteRequest(Request request) {
            Request.Builder rewrittenRequestBuilder = request.newBuilder();

            // Connectivity is checked per request, not once at build time.
            if (!networkCheck.isConnected()) {
                // Applied only while offline; online requests keep their own cache control.
                rewrittenRequestBuilder.cacheControl(CacheControl.FORCE_CACHE);
            }

            return rewrittenRequestBuilder.build();
        }

        private NetworkAwareRequestRewriter(NetworkCheck networkCheck) {
            super();
            this.networkCheck = networkCheck;
        }

    }

    private static class FixedMaxAge implements MaxAgeSupplier {

        /**
         * Caching timeout, measured in {@link #unit}.
         */
        private long time;

        /**
         * Time unit for caching timeout.
         */
        private TimeUnit unit;

        /**
         * Return the maximum age in seconds of a response from the server.
         *
         * @return max caching timeout in seconds
         */
        @Override
        public long getMaxAge() {
            // Converts to seconds on each call; for example 2 with TimeUnit.MINUTES gives 120.
            // Sub-second units truncate, so 500 ms gives 0.
            return this.unit.toSeconds(time);
        }

        private FixedMaxAge(long time, TimeUnit unit) {
            this.unit = unit;
            this.time = time;
        }

    }



    /**
     * A trivial ResponseRewriter that does not rewrite the response at all.
     */
    static class ResponseRewriter {

        private ResponseRewriter() {
        }

        public Response rewriteResponse(Response response) {
            return response;
        }

    }

    /**
     * Response rewriter that replaces the cache headers of a response with a
     * Cache-Control max-age header.
     */
    private static class CacheHeaderRewriter extends ResponseRewriter {

        private MaxAgeSupplier maxAgeSupplier;

        private CacheHeaderRewriter(MaxAgeSupplier maxAgeSupplier) {
            super();
            this.maxAgeSupplier = maxAgeSupplier;
        }

        /**
         * Rewrite the cache headers of the response.
         *
         * @param response the current response object from the server
         *
         * @return the rewritten response
         */
        @Override
        public Response rewriteResponse(Response response) {
            Response.Builder rewrittenResponseBuilder = response.newBuilder();

            // First remove response headers that prevent caching
            rewrittenResponseBuilder.removeHeader("Pragma");
            rewrittenResponseBuilder.removeHeader("Cache-Control");

            // Now, replace response headers with new cache control header
            rewrittenResponseBuilder.header("Cache-Control", "max-age=" + this.maxAgeSupplier.getMaxAge());

            return rewrittenResponseBuilder.build();
        }

    }

    private OkHttpClient.Builder clientBuilder;

    /**
     * Used to determine network state.
     */
    private NetworkCheck networkCheck;

    /**
     * Cache duration number.
     */
    private long maxAgeTime;

    /**
     * Time unit the cache duration is measured in.
     */
    private TimeUnit timeUnit;

    /**
     * Supplier for handling Cache-Control response header.
     */
    private MaxAgeSupplier maxAgeSupplier;

    private CacheInterceptorBuilder(OkHttpClient.Builder clientBuilder) {
        super();
        this.clientBuilder = clientBuilder;
    }

    public static CacheInterceptorBuilder create(OkHttpClient.Builder clientBuilder) {
        return new CacheInterceptorBuilder(clientBuilder);
    }

    /**
     * Set a fixed max-age written into the Cache-Control header of responses.
     *
     * @param time the amount of time to put in the Cache-Control response header
     * @param timeUnit the unit of the time argument
     * @return this builder object
     */
    public CacheInterceptorBuilder maxAge(long time, TimeUnit timeUnit) {
        // Setting a fixed age clears any earlier supplier; build() then derives one from the unit.
        this.maxAgeSupplier = null;
        this.maxAgeTime = time;
        this.timeUnit = timeUnit;
        return this;
    }

    /**
     * Set the network check instance used to populate a NetworkAwareRequestRewriter.
     *
     * @param networkCheck used to determine network state at runtime
     *
     * @return this builder object
     */
    public CacheInterceptorBuilder withNetworkCheck(NetworkCheck networkCheck) {
        this.networkCheck = networkCheck;
        return this;
    }

    /**
     * Returns the same builder it was given, unchanged if nothing was configured.
     */
    public OkHttpClient.Builder build() {
        if (this.networkCheck == null && this.timeUnit == null && this.maxAgeSupplier == null) {
            return clientBuilder;
        }

        // A non-null unit means maxAge() was called; the fixed age overrides any supplier.
        if (this.timeUnit != null) {
            this.maxAgeSupplier = new FixedMaxAge(this.maxAgeTime, this.timeUnit);
        }

        ResponseRewriter responseRewriter = (this.maxAgeSupplier != null)
                ? new CacheHeaderRewriter(this.maxAgeSupplier) : new ResponseRewriter();
        RequestRewriter requestRewriter =
                (this.networkCheck != null) ? new NetworkAwareRequestRewriter(this.networkCheck)
                        : new RequestRewriter();

        Interceptor interceptor = chain(requestRewriter, responseRewriter);

        // Always installed as a network interceptor so responses from the server get their headers
        // rewritten.
        this.clientBuilder.addNetworkInterceptor(interceptor);

        // Also added as an application interceptor only with a network check, so offline requests
        // are rewritten even when served from cache without a network hop.
        if (this.networkCheck != null) {
            this.clientBuilder.addInterceptor(interceptor);
        }

        return clientBuilder;
    }

    private static Interceptor chain(final RequestRewriter requestRewriter, final ResponseRewriter responseRewriter) {
        return new RewriteInterceptor(requestRewriter, responseRewriter);
    }

}
