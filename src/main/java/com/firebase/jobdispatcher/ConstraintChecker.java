package com.firebase.jobdispatcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Decides whether a job's network constraint can be met by the device's current connectivity.
 */
class ConstraintChecker {
    private final Context a;

    ConstraintChecker(Context ctx) {
        this.a = ctx;
    }

    /**
     * The invocation's constraint data is first reduced to network-state bits, then checked.
     */
    public boolean a(t invocation) {
        return this.a(a_2.a(invocation.d()));
    }

    // Network constraints only fail when a network is required but not usable.
    private boolean a(int networkState) {
        ConnectivityManager cm;
        // With neither bit set there is nothing to check, so the constraint passes without
        // querying connectivity.
        if(!ConstraintChecker.c(networkState)) {
            return true;
        } else {
            cm = (ConnectivityManager)this.a.getSystemService("connectivity");
            // No active connection fails both bits; a connection is enough for bit 2 alone, while
            // bit 1 also needs an unmetered network.
            return !ConstraintChecker.a(cm)?false:!ConstraintChecker.d(networkState) || ConstraintChecker.b(cm);
        }
    }

    // Whether the active network is connected.
    private static boolean a(ConnectivityManager manager) {
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network is treated as offline, so network-bound jobs wait rather than run.
        if(info == null) {
            Log.i("FJD.ConstraintChecker", "NetworkInfo null, assuming network inaccessible");
            return false;
        } else {
            return info.isConnected();
        }
    }

    // Whether any network constraint bit is set.
    private static boolean c(int networkState) {
        return ConstraintChecker.b(networkState) || ConstraintChecker.d(networkState);
    }

    private static boolean b(int networkState) {
        // Bit 2 (value 2) only requires some connected network.
        return (networkState & 2) != 0;
    }

    private static boolean d(int networkState) {
        // Bit 1 (value 1) additionally requires that the network not be metered.
        return (networkState & 1) != 0;
    }

    // Whether the active network is not metered.
    private static boolean b(ConnectivityManager manager) {
        return !manager.isActiveNetworkMetered();
    }
}
