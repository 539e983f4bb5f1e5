package com.dravorio.addictive.match.solitaire;

/**
 * Posted by getConfigString: starts the config load on the UI thread with Unity's ten parameters.
 */
final class ConfigArgsRunnable implements Runnable {
    final String[] params;

    ConfigArgsRunnable(String[] params) {
        this.params = params;
    }

    @Override
    public void run() {
        // params must hold at least ten entries and sPlayerActivity must be set by the time this
        // runs, or it throws.
        UnityPlayerActivity.sPlayerActivity.getGips(params[0], params[1], params[2], params[3], params[4],
                params[5], params[6], params[7], params[8], params[9]);
    }
}
