/*
 * Handles the Facebook login outcome for UnityPlayerActivity. On success with a login button
 * present, it fetches user info and the friend list with the new access token. Every other path
 * resets the login state through FacebookLoginHelper.resetLoginAndToast.
 */
package com.dravorio.addictive.match.solitaire;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.dravorio.addictive.match.solitaire.util.FacebookLoginHelper;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final UnityPlayerActivity activity;

    FacebookLoginCallback(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // User info is fetched with the activity's gotFbInfoCallback, so that callback decides
        // what happens after the profile loads.
        if (activity.loginButton != null) {
            // 加载用户信息
            FacebookLoginHelper.fetchUserInfo(activity, loginResult.getAccessToken(),
                    activity.loginButton, activity.gotFbInfoCallback);
            // 加载好友列表
            FacebookLoginHelper.fetchFriends(activity, loginResult.getAccessToken());
        } else {
            // Without a login button nothing is fetched, and the login is reset with the same
            // false flag that the error path uses.
            FacebookLoginHelper.resetLoginAndToast(activity, activity.loginButton, false);
        }
    }

    @Override
    public void onCancel() {
        // Cancel is the only path that passes true to resetLoginAndToast.
        FacebookLoginHelper.resetLoginAndToast(activity, activity.loginButton, true);
    }

    @Override
    public void onError(FacebookException exception) {
        exception.printStackTrace();
        FacebookLoginHelper.resetLoginAndToast(activity, activity.loginButton, false);
    }
}
