/*
 * Calls initFbLoginBtn with null on the current player activity.
 */
package com.dravorio.addictive.match.solitaire;

final class FbLoginRunnable implements Runnable {
    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.initFbLoginBtn(null);
    }
}
