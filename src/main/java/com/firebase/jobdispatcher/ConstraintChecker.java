/*
 * Decides whether a job invocation's network constraints hold on the current connection. The
 * constraints are packed into an int whose bit 2 asks for any network and bit 1 for an unmetered
 * one, and each bit is checked against the active network from ConnectivityManager.
 */
package com.firebase.jobdispatcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

class ConstraintChecker {
    private final Context context;

    ConstraintChecker(Context context) {
        this.context = context;
    }

    public boolean areConstraintsSatisfied(JobInvocation invocation) {
        // Constraint.compact returns the int bit field that the network checks below read.
        return this.areNetworkConstraintsSatisfied(Constraint.compact(invocation.getConstraints()));
    }

    // Network constraints only fail when a network is required but not usable.
    private boolean areNetworkConstraintsSatisfied(int networkState) {
        ConnectivityManager cm;
        if(!ConstraintChecker.hasNetworkConstraints(networkState)) {
            return true;
        } else {
            cm = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // No connection always fails. Once connected, only the unmetered bit adds a metering
            // check. For example, state 1 on a connected metered network gives false, while state
            // 2 on the same network gives true.
            return !ConstraintChecker.isNetworkConnected(cm)?false:!ConstraintChecker.isUnmeteredNetworkRequired(networkState) || ConstraintChecker.isNetworkUnmetered(cm);
        }
    }

    // Whether the active network is connected.
    private static boolean isNetworkConnected(ConnectivityManager manager) {
        NetworkInfo info = manager.getActiveNetworkInfo();
        if(info == null) {
            // With no active network the check treats the device as offline.
            Log.i("FJD.ConstraintChecker", "NetworkInfo null, assuming network inaccessible");
            return false;
        } else {
            return info.isConnected();
        }
    }

    // Whether any network constraint bit is set.
    private static boolean hasNetworkConstraints(int networkState) {
        return ConstraintChecker.isAnyNetworkRequired(networkState) || ConstraintChecker.isUnmeteredNetworkRequired(networkState);
    }

    private static boolean isAnyNetworkRequired(int networkState) {
        // Bit value 2 marks that some network is needed.
        return (networkState & 2) != 0;
    }

    private static boolean isUnmeteredNetworkRequired(int networkState) {
        // Bit value 1 marks that an unmetered network is needed.
        return (networkState & 1) != 0;
    }

    // Whether the active network is not metered.
    private static boolean isNetworkUnmetered(ConnectivityManager manager) {
        return !manager.isActiveNetworkMetered();
    }
}
