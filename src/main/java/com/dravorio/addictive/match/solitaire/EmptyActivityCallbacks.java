package com.dravorio.addictive.match.solitaire;

/**
 * No-op Facebook-info callback: passing it ignores whether fetching the user info succeeded or
 * failed.
 */
class EmptyActivityCallbacks implements UnityPlayerActivity.FbInfoCallback {
    final UnityPlayerActivity activity;

    EmptyActivityCallbacks(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
