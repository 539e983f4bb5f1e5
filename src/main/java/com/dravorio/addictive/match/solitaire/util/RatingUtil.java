/*
 * Opens the store page for the running package through a market: URI.
 */
package com.dravorio.addictive.match.solitaire.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RatingUtil {
    /**
     * Opens the store page of this package.
     */
    public static void rateApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets a non-activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
