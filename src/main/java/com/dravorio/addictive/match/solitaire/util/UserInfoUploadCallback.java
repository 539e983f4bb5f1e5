package com.dravorio.addictive.match.solitaire.util;

import com.dravorio.addictive.match.solitaire.UnityPlayerActivity;
import com.dravorio.addictive.match.solitaire.api.model.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserInfoUploadCallback implements Callback<LoginResponse> {
    final FacebookProfileCallback owner;

    UserInfoUploadCallback(FacebookProfileCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        LoginResponse body = response.body();
        if (body == null || !response.isSuccessful()) {
            return;// 登录不成功则直接返回
        }

        if (body.getData() != null) {
            body.getData().getToken();
        }
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        UnityPlayerActivity.FbInfoCallback cb = owner.callback;
        if (cb != null) {
            cb.onFailure();
        }
    }
}
