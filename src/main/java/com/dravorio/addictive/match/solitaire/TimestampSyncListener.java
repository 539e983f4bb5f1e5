package com.dravorio.addictive.match.solitaire;

import com.dravorio.addictive.match.solitaire.task.ValueLoadTask;
import com.unity3d.player.UnityPlayer;

/**
 * Stores the synced server time (in seconds) in UnityPlayerActivity's static field, then sends the
 * same value as a string to Unity's OnTimestampSynced.
 */
final class TimestampSyncListener implements ValueLoadTask.ResultCallback {
    @Override
    public void onResult(long latestTime) {
        UnityPlayerActivity.serverTimestampInSec = latestTime;
        UnityPlayer.UnitySendMessage("GameMaster(Clone)", "OnTimestampSynced", String.valueOf(latestTime));
    }
}
