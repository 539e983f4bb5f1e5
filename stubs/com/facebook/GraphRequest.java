/* Stand-in for the Facebook SDK's GraphRequest: logs each request's path and parameters under the tag
 * "GraphRequest" and answers on the main looper: a "me" request with its token's account as JSON, a friends
 * request with an empty list. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.internal.ImageRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.TreeMap;

public class GraphRequest {
    private final AccessToken token;
    private final String graphPath;
    private Bundle parameters;
    private Callback callback;
    private GraphJSONObjectCallback objectCallback;
    private GraphJSONArrayCallback arrayCallback;

    /**
     * The method argument is ignored here, while the SDK's request uses it as the HTTP method.
     */
    public GraphRequest(AccessToken token, String graphPath, Bundle parameters, HttpMethod method,
            Callback callback) {
        this.token = token;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        GraphRequest request = new GraphRequest(token, "me", null, HttpMethod.GET, null);
        request.objectCallback = callback;
        return request;
    }

    public static GraphRequest newMyFriendsRequest(AccessToken token, GraphJSONArrayCallback callback) {
        GraphRequest request = new GraphRequest(token, "me/friends", null, HttpMethod.GET, null);
        request.arrayCallback = callback;
        return request;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Logs the request, then answers its callback on the main looper. */
    public void executeAsync() {
        TreeMap<String, Object> params = new TreeMap<>();
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                params.put(key, parameters.get(key));
            }
        }
        Log.i("GraphRequest", graphPath + " " + params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = new GraphResponse();
                if (objectCallback != null) {
                    objectCallback.onCompleted(accountJson(), response);
                } else if (arrayCallback != null) {
                    arrayCallback.onCompleted(new JSONArray(), response);
                } else if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    /** The token's account as the Graph API gives "me", or null without a token. */
    private JSONObject accountJson() {
        if (token == null) {
            // The SDK would report an error in the response for a missing token, but this stub
            // gives a null object and an empty response.
            return null;
        }
        try {
            JSONObject data = new JSONObject();
            // Any fields parameter is ignored: the same five fields always come back, with a fixed
            // 100 by 100 picture.
            data.put("url", ImageRequest.getProfilePictureUri(token.userId, 100, 100).toString());
            JSONObject me = new JSONObject();
            me.put("id", token.userId);
            me.put("name", token.firstName + " " + token.lastName);
            me.put("first_name", token.firstName);
            me.put("last_name", token.lastName);
            me.put("picture", new JSONObject().put("data", data));
            return me;
        } catch (JSONException e) {
            return null;
        }
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }
}
