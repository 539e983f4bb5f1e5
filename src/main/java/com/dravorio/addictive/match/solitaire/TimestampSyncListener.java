package com.dravorio.addictive.match.solitaire;

import com.dravorio.addictive.match.solitaire.time.ServerTimeSync;
import com.unity3d.player.UnityPlayer;

final class TimestampSyncListener implements ServerTimeSync.ResultCallback {
    @Override
    public void onResult(long latestTime) {
        UnityPlayerActivity.serverTimestampInSec = latestTime;
        UnityPlayer.UnitySendMessage("GameMaster(Clone)", "OnTimestampSynced", String.valueOf(latestTime));
    }
}
