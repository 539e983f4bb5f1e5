package com.dravorio.addictive.match.solitaire;

import c.b.d.f.g_2;
import i.a.c.c_2;
import i.a.c.e_2;

import com.dravorio.addictive.match.solitaire.service.ContentRequest;
import com.unity3d.player.UnityPlayer;

class HomeConfigTask extends g_2<Void, Void, e_2> {
    final UnityPlayerActivity activity;

    HomeConfigTask(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected e_2 a(Void... params) {
        ContentRequest contentRequest = new ContentRequest(activity);
        return contentRequest.send();
    }

    @Override
    protected void b(e_2 result) {
        activity.mLoadingHomeConfig = false;
        super.b(result);
        if (result != null) {
            try {
                e_2 data = result.d("data");
                if (data != null) {
                    UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnHomeConfigRefresh", data.toString());
                }
            } catch (c_2 e) {
                e.printStackTrace();
            }
        }
    }
}
