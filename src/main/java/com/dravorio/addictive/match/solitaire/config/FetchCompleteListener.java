/*
 * Completion callback for a Remote Config fetch: when the task succeeded it activates the fetched
 * values on the shared RemoteConfigHelper instance, and in every case it then calls
 * RemoteConfigHelper.updateLevelConfig.
 */
package com.dravorio.addictive.match.solitaire.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Fetch complete listener.
 */
final class FetchCompleteListener implements OnCompleteListener<Void> {
    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            RemoteConfigHelper.mFirebaseRemoteConfig.activateFetched();
        }
        RemoteConfigHelper.updateLevelConfig();
    }
}
