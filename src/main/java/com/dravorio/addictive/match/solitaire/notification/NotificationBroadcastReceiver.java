/*
 * Broadcast receiver paired with a factory for the PendingIntent that fires it. createCancelIntent
 * builds an explicit intent addressed to this receiver, carrying the notification_cancelled action
 * and the notification id as an extra.
 */
package com.dravorio.addictive.match.solitaire.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    public static PendingIntent createCancelIntent(Context context, int notifyId) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_cancelled");
        intent.putExtra("notification_id", notifyId);
        // The request code is always 0 and extras do not count when PendingIntents are matched, so
        // FLAG_CANCEL_CURRENT cancels the one made by the previous call and only the latest id
        // stays live.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("notification_cancelled")) {
            intent.getIntExtra("notification_id", -1);
        }
    }
}
