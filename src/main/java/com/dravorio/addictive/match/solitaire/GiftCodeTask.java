/*
 * Checks a gift code in the background through CdkeyVerifyRequest and reports the result to the
 * Unity GiftMaster object on the main thread. The full JSON goes to
 * OnGiftCodeVerificationCallback, and a null result goes to OnGiftCodeVerificationError.
 */
package com.dravorio.addictive.match.solitaire;

import android.os.AsyncTask;

import org.json.JSONObject;

import com.dravorio.addictive.match.solitaire.service.CdkeyVerifyRequest;
import com.unity3d.player.UnityPlayer;

class GiftCodeTask extends AsyncTask<Void, Void, JSONObject> {
    final UnityPlayerActivity activity;
    final String code;

    GiftCodeTask(UnityPlayerActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        CdkeyVerifyRequest request = new CdkeyVerifyRequest(activity);
        return request.send(this.code);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        if (result != null) {
            // Any non-null JSON is forwarded as is; deciding whether the code was accepted is left
            // to the Unity handler.
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/GiftMaster", "OnGiftCodeVerificationCallback", result.toString());
        } else {
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/GiftMaster", "OnGiftCodeVerificationError", "");
        }
    }
}
