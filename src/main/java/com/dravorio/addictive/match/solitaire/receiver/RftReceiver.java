package com.dravorio.addictive.match.solitaire.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Receives the Play Store install-referrer broadcast, stores the referrer and starts the install
 * report and referrer handling.
 */
public class RftReceiver extends BroadcastReceiver {

   /**
    * This is static, so only the first referrer broadcast in a process is handled. A new process
    * starts again from false.
    */
   public static boolean referrerHandled = false;

   private Handler handler = new Handler();

   private void reportInstallInBackground(final Context context) {
      // A new pool is made on every call and never shut down. Calls are expected to be rare, since
      // the receiver handles one broadcast per process.
      ExecutorService executor = Executors.newCachedThreadPool();
      executor.execute(new InstallReportTask(this, context));
   }

   @Override
   public void onReceive(final Context context, Intent intent) {
      // Other actions are ignored. The flag is set only for the referrer action.
      if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
         if (referrerHandled) {
            return;
         }
         // The flag is set before the empty check, so an empty referrer still uses up the one
         // chance in this process.
         referrerHandled = true;
         String referrer = intent.getStringExtra("referrer");
         if (TextUtils.isEmpty(referrer)) {
            return;
         }
         new ReferrerThread(this, context, referrer).start();
         // apply() writes the backup asynchronously, so it may not yet be on disk when the threads
         // started above read preferences.
         PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("INSTALL_REFERRER_BACKUP", referrer).apply();
         reportInstallInBackground(context);
      }
   }
}
