package com.dravorio.addictive.match.solitaire.api.model;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public int getCode(){
        throw null;
    }
}
