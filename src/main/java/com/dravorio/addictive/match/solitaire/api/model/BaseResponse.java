/*
 * Gson model for the data part of a login reply. The code and token fields map to JSON keys of the
 * same names and stay 0 and null when those keys are absent.
 */
package com.dravorio.addictive.match.solitaire.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    @SerializedName("code")
    private int code;

    @SerializedName("token")
    private String token;

    public int getCode(){
        return code;
    }

    public String getToken() {
        return token;
    }
}
