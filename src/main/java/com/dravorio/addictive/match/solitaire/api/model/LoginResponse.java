/*
 * Gson model for the whole login reply, whose data key holds a BaseResponse; getData returns null
 * when the key is absent.
 */
package com.dravorio.addictive.match.solitaire.api.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("data")
    private BaseResponse data;

    public BaseResponse getData() {
        return data;
    }
}
