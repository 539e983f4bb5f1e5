/*
 * Runnable that writes one message to the Android error log under a fixed tag;
 * UnityAdBridge.logMsg posts it to the UI thread.
 */
package com.dravorio.addictive.match.solitaire.adbridge;

import android.util.Log;

final class LogRunnable implements Runnable {
    final String msg;
    LogRunnable(String msg) {
        this.msg = msg;
    }
    @Override
    public void run() {
        Log.e("zf_bug", msg);
    }
}
