/*
 * Runs one level's LevelInfoRequest.send off the main thread. The returned message is dropped,
 * because the task defines no onPostExecute.
 */
package com.dravorio.addictive.match.solitaire.adbridge;

import android.os.AsyncTask;

import com.dravorio.addictive.match.solitaire.proto.StringMessageAlt;
import com.dravorio.addictive.match.solitaire.service.LevelInfoRequest;

final class LevelLoadTask extends AsyncTask<Void, Void, StringMessageAlt> {
    final int levelId;
    LevelLoadTask(int levelId) {
        this.levelId = levelId;
    }
    @Override
    protected StringMessageAlt doInBackground(Void... voids) {
        return new LevelInfoRequest(LevelBridge.getContext())
                .send(String.valueOf(levelId));
    }
}
