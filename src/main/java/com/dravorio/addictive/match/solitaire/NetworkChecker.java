/*
 * Reports whether the device has a network for the cache interceptor, using the application's
 * ConnectivityManager. The answer is true only when an active network exists and is available.
 */
package com.dravorio.addictive.match.solitaire;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dravorio.addictive.match.solitaire.api.interceptor.CacheInterceptorBuilder;

final class NetworkChecker implements CacheInterceptorBuilder.NetworkCheck {
    @Override
    public boolean isConnected() {
        ConnectivityManager cnnm = (ConnectivityManager) MyApplication.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = cnnm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        return mNetworkInfo != null && mNetworkInfo.isAvailable();
    }
}
