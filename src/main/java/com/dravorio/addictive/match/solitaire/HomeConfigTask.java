/*
 * Loads the home config in the background through ContentRequest. On the main thread it clears
 * mLoadingHomeConfig, stores the response's "data" object as a string and forwards it to Unity's
 * BridgeChecker OnHomeConfigRefresh.
 */
package com.dravorio.addictive.match.solitaire;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import com.dravorio.addictive.match.solitaire.service.ContentRequest;
import com.unity3d.player.UnityPlayer;

class HomeConfigTask extends AsyncTask<Void, Void, JSONObject> {
    final UnityPlayerActivity activity;

    HomeConfigTask(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        ContentRequest contentRequest = new ContentRequest(activity);
        return contentRequest.send();
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // Cleared before any checks, so a null or malformed response still ends the loading state.
        activity.mLoadingHomeConfig = false;
        super.onPostExecute(result);
        if (result != null) {
            try {
                // getJSONObject throws when "data" is missing or not an object; the catch then
                // leaves mHomeConfig unchanged and Unity is not notified.
                JSONObject data = result.getJSONObject("data");
                if (data != null) {
                    activity.mHomeConfig = data.toString();
                    UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnHomeConfigRefresh", data.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
