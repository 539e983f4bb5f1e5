/*
 * A thread whose run method passes the context and the install referrer to
 * StatTracker.sendReferrer, so the send happens away from the thread that created it.
 */
package com.dravorio.addictive.match.solitaire.receiver;

import android.content.Context;

import com.dravorio.addictive.match.solitaire.analytics.StatTracker;

/**
 * Sends the install referrer off the receiver's thread.
 */
final class ReferrerThread extends Thread {
    final RftReceiver receiver;
    final Context context;
    final String referrer;

    ReferrerThread(RftReceiver receiver, Context context, String referrer) {
        this.receiver = receiver;
        this.context = context;
        this.referrer = referrer;
    }

    @Override
    public void run() {
        StatTracker.sendReferrer(context, referrer);
    }
}
