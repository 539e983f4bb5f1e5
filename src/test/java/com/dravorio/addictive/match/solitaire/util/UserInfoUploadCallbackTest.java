package com.dravorio.addictive.match.solitaire.util;

import com.dravorio.addictive.match.solitaire.api.model.LoginResponse;
import com.google.gson.Gson;

import org.junit.Test;

import retrofit2.Response;

public class UserInfoUploadCallbackTest {
    /** The server's accepted upload; on a device its reply is handled on the main thread. */
    @Test
    public void acceptedUploadWithTokenIsHandled() {
        // Null call and constructor argument: passes as long as onResponse does not throw.
        LoginResponse body = new Gson().fromJson("{\"data\":{\"code\":7,\"token\":\"t\"}}", LoginResponse.class);
        new UserInfoUploadCallback(null).onResponse(null, Response.success(body));
    }
}
