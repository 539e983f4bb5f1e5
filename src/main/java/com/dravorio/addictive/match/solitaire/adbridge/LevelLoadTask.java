package com.dravorio.addictive.match.solitaire.adbridge;

import com.dravorio.addictive.match.solitaire.proto.StringMessageAlt;
import com.dravorio.addictive.match.solitaire.service.LevelInfoRequest;

import sdk.core.common.util.BackgroundTask;

/**
 * Fetches one level from the network on a background thread; the result is not used here.
 */
final class LevelLoadTask extends BackgroundTask<Void, Void, StringMessageAlt> {
    final int levelId;
    LevelLoadTask(int levelId) {
        this.levelId = levelId;
    }
    @Override
    protected StringMessageAlt doInBackground(Void... voids) {
        return new LevelInfoRequest(LevelBridge.getContext())
                .requestLevel(String.valueOf(levelId));
    }
}
