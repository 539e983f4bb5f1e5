package com.dravorio.addictive.match.solitaire.receiver;

import android.content.Context;

import com.yz.base.ptoes.MgBSS;

/**
 * Runs the install report off the main thread. The receiver reference is held but not used in
 * run().
 */
class InstallReportTask implements Runnable {
    final RftReceiver receiver;
    final Context context;

    InstallReportTask(RftReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        // This runs on an executor thread, so whatever it calls must not need the main looper.
        MgBSS.handleInstall(context);
    }
}
