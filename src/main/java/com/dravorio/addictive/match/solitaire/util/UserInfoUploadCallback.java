package com.dravorio.addictive.match.solitaire.util;

import com.dravorio.addictive.match.solitaire.UnityPlayerActivity;
import com.dravorio.addictive.match.solitaire.api.model.LoginResponse;

import h.b_2;
import h.d_2;
import h.u;

class UserInfoUploadCallback implements d_2<LoginResponse> {
    final FacebookProfileCallback owner;

    UserInfoUploadCallback(FacebookProfileCallback o) {
        owner = o;
    }

    @Override
    public void a(b_2<LoginResponse> call, u<LoginResponse> response) {
        LoginResponse body = response.a();
        if (body == null || !response.b()) {
            return;// 登录不成功则直接返回
        }

        if (body.getData() != null) {
            body.getData().getToken();
            throw null;
        }
    }

    @Override
    public void a(b_2<LoginResponse> call, Throwable t) {
        UnityPlayerActivity.FbInfoCallback cb = owner.callback;
        if (cb != null) {
            cb.onFailure();
        }
    }
}
