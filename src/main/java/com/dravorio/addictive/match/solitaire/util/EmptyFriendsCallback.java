package com.dravorio.addictive.match.solitaire.util;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;

final class EmptyFriendsCallback implements GraphRequest.GraphJSONArrayCallback {
    @Override
    public void onCompleted(JSONArray objects, GraphResponse response) {
    }
}
