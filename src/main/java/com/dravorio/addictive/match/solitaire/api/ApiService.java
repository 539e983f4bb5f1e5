package com.dravorio.addictive.match.solitaire.api;

import com.dravorio.addictive.match.solitaire.api.model.LoginResponse;

import f.O;

import h.b.a_2;
import h.b.i_2;
import h.b.l;
import h.b_2;

/**
 * Retrofit-style service definition; each call is sent with caching disabled and a JSON content
 * type.
 */
public interface ApiService {
    @i_2({"Cache-Control: no-cache","Content-type:text/json"})
    @l("user/login")
    b_2<LoginResponse> login(@a_2 O body);
}
