package com.dravorio.addictive.match.solitaire.util;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.dravorio.addictive.match.solitaire.R;
import com.dravorio.addictive.match.solitaire.UnityPlayerActivity;

public class FacebookLoginHelper {

    public static void fetchUserInfo(final Context context, AccessToken accessToken, LoginButton btn, final UnityPlayerActivity.FbInfoCallback callback) {
        if (accessToken != null) {
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new FacebookProfileCallback(context, callback, btn));
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,first_name,last_name,name,picture");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            resetLoginAndToast(context, btn, false);
        }
    }

    public static void fetchFriends(final Context context, AccessToken accessToken) {
        /* make the API call */
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/friends",
                null,
                HttpMethod.GET,
                new EmptyGraphCallback()
        ).executeAsync();


        /* 取app好友 */
        GraphRequest friendsRequest = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), new EmptyFriendsCallback());

        Bundle params = new Bundle();
        params.putString("limit", "5000");
        params.putString("fields", "id,name,picture");
        friendsRequest.setParameters(params);

        friendsRequest.executeAsync();
    }

    public static void resetLoginAndToast(final Context context, final LoginButton btn, boolean cancel) {
        if (btn != null) {
            // reset
            LoginManager manager = LoginManager.getInstance();

            manager.setDefaultAudience(btn.getDefaultAudience());
            manager.setLoginBehavior(btn.getLoginBehavior());

            manager.logOut();
        }

        if (context != null) {
            // toast tips
            if (cancel) {
                Toast.makeText(context, context.getString(R.string.sign_in_cancel), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.sign_in_failure), Toast.LENGTH_SHORT).show();
            }
        }

    }

}
