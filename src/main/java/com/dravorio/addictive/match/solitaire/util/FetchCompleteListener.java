package com.dravorio.addictive.match.solitaire.util;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class FetchCompleteListener implements OnCompleteListener<Void> {
    final RemoteConfigManager owner;
    final boolean activateOnSuccess;

    FetchCompleteListener(RemoteConfigManager owner, boolean activateOnSuccess) {
        this.owner = owner;
        this.activateOnSuccess = activateOnSuccess;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful() && activateOnSuccess) {
            owner.remoteConfig.activateFetched();
        }
    }
}
