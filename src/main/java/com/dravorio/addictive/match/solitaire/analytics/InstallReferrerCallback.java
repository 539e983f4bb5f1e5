/*
 * Keeps the install referrer in preferences until it is reported. A successful post removes
 * "INSTALL_REFERRER"; a failed one saves the referrer, so StatTracker.sendReferrer can retry with
 * it later.
 */
package com.dravorio.addictive.match.solitaire.analytics;

import android.content.SharedPreferences;

final class InstallReferrerCallback implements StatTracker.ReferrerListener {
    final SharedPreferences preferences;
    final String referrer;

    InstallReferrerCallback(SharedPreferences preferences,
                            String referrer) {
        this.preferences = preferences;
        this.referrer = referrer;
    }

    @Override
    public void onSuccess() {
        preferences.edit().remove("INSTALL_REFERRER").apply();
    }

    @Override
    public void onFailure() {
        preferences.edit().putString("INSTALL_REFERRER", referrer).apply();
    }
}
