/*
 * Runnable that asks the shared static player activity to fetch its home content.
 */
package com.dravorio.addictive.match.solitaire;

final class HomeContentRunnable implements Runnable {
    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.getHomeContent();
    }
}
