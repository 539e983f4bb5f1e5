/* Stand-in for the install report SDK: logs the call and its thread under "InstallReport"; sends nothing. */
package com.yz.base.ptoes;

import android.content.Context;
import android.util.Log;

public class MgBSS {
    public static void handleInstall(Context context) {
        Log.d("InstallReport", "handleInstall on thread " + Thread.currentThread().getName());
    }
}
