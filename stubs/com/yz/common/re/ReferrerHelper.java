/* Stand-in for the referrer library's helper: the install referrer that RftReceiver keeps. */
package com.yz.common.re;

import android.content.Context;
import android.preference.PreferenceManager;

public class ReferrerHelper {
    /** Default preferences "INSTALL_REFERRER_BACKUP", or "" when none is kept. */
    public static String getReferrer(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("INSTALL_REFERRER_BACKUP", "");
    }
}
