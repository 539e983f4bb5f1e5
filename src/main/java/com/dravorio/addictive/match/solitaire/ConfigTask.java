/*
 * Fetches remote config in the background by sending the ten constructor strings as key/value
 * pairs to ConfigRequest. On the main thread it then parses the response and updates the
 * activity's loading flag and config string. A null or empty response changes neither field.
 */
package com.dravorio.addictive.match.solitaire;

import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.dravorio.addictive.match.solitaire.proto.StringMessage;
import com.dravorio.addictive.match.solitaire.service.ConfigRequest;

class ConfigTask extends AsyncTask<Void, Void, StringMessage> {
    final UnityPlayerActivity activity;
    final String upg;
    final String lvl;
    final String dad;
    final String adf;
    final String adi;
    final String acp;
    final String ack;
    final String pmt;
    final String pct;
    final String lpl;

    ConfigTask(UnityPlayerActivity activity, String upg, String lvl, String dad, String adf, String adi, String acp, String ack, String pmt, String pct, String lpl) {
        this.activity = activity;
        this.upg = upg;
        this.lvl = lvl;
        this.dad = dad;
        this.adf = adf;
        this.adi = adi;
        this.acp = acp;
        this.ack = ack;
        this.pmt = pmt;
        this.pct = pct;
        this.lpl = lpl;
    }

    @Override
    protected StringMessage doInBackground(Void... params) {
        ConfigRequest configRequest = new ConfigRequest(activity);
        // Each key has the same name as its field, so a new parameter needs a field, a constructor
        // argument and a pair here.
        return configRequest.send("upg", upg, "lvl", lvl, "dad", dad, "adf", adf, "adi", adi, "acp", acp, "ack", ack, "pmt", pmt, "pct", pct, "lpl", lpl);
    }

    @Override
    protected void onPostExecute(StringMessage result) {
        super.onPostExecute(result);
        // A null result leaves mLoadingConfig as it was, so the activity still treats the config
        // as loading.
        if (result != null) {
            try {
                if (!TextUtils.isEmpty(result.getValue())) {
                    JSONObject jsonResult = new JSONObject(result.getValue());
                    // 仅在收到非空响应后才修改状态标志
                    activity.mLoadingConfig = false;
                    // Only result 1 stores the config. getLong("expired") throws JSONException
                    // when that key is missing or not numeric, which skips storing it. The loading
                    // flag is already cleared by then.
                    if (jsonResult.getInt("result") == 1) {
                        // result为1时才取得config
                        jsonResult.getLong("expired");
                        JSONObject config = jsonResult.getJSONObject("config");
                        activity.mConfigString = config.toString();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
