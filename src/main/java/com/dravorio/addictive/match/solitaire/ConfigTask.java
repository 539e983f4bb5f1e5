package com.dravorio.addictive.match.solitaire;

import android.text.TextUtils;

import c.b.d.f.g_2;
import i.a.c.c_2;
import i.a.c.e_2;

import com.dravorio.addictive.match.solitaire.proto.StringMessage;
import com.dravorio.addictive.match.solitaire.service.ConfigRequest;

class ConfigTask extends g_2<Void, Void, StringMessage> {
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
    protected StringMessage a(Void... params) {
        ConfigRequest configRequest = new ConfigRequest(activity);
        return configRequest.send("upg", upg, "lvl", lvl, "dad", dad, "adf", adf, "adi", adi, "acp", acp, "ack", ack, "pmt", pmt, "pct", pct, "lpl", lpl);
    }

    @Override
    protected void b(StringMessage result) {
        super.b(result);
        if (result != null) {
            try {
                if (!TextUtils.isEmpty(result.getValue())) {
                    e_2 jsonResult = new e_2(result.getValue());
                    // 仅在收到非空响应后才修改状态标志
                    activity.mLoadingConfig = false;
                    if (jsonResult.c("result") == 1) {
                        // result为1时才取得config
                        jsonResult.e("expired");
                        e_2 config = jsonResult.d("config");
                        activity.mConfigString = config.toString();
                    }
                }
            } catch (c_2 e) {
                e.printStackTrace();
            }
        }
    }
}
