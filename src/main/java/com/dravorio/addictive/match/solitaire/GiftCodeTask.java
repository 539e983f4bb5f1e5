package com.dravorio.addictive.match.solitaire;

import c.b.d.f.g_2;
import i.a.c.e_2;

import com.dravorio.addictive.match.solitaire.service.CdkeyVerifyRequest;
import com.unity3d.player.UnityPlayer;

class GiftCodeTask extends g_2<Void, Void, e_2> {
    final UnityPlayerActivity activity;
    final String code;

    GiftCodeTask(UnityPlayerActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    protected e_2 a(Void... params) {
        CdkeyVerifyRequest request = new CdkeyVerifyRequest(activity);
        return request.send(this.code);
    }

    @Override
    protected void b(e_2 result) {
        super.b(result);
        if (result != null) {
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/GiftMaster", "OnGiftCodeVerificationCallback", result.toString());
        } else {
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/GiftMaster", "OnGiftCodeVerificationError", "");
        }
    }
}
