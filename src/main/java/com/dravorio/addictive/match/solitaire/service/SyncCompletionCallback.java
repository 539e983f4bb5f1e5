package com.dravorio.addictive.match.solitaire.service;

import android.content.Context;

import com.dravorio.addictive.match.solitaire.analytics.StatTracker;

import core.base.util.device.DeviceHelper;

/**
 * Sends the active stat once the online report completes.
 */
final class SyncCompletionCallback implements DeviceHelper.Callback {

    final Context context;

    SyncCompletionCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete() {
        // This runs only on completion, so a failed online report sends no active stat.
        StatTracker.sendPrimaryReport(context);
    }
}
