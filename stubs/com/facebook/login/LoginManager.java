/* Stand-in for the Facebook SDK's LoginManager: starts the login screen for a result and answers the pending
 * login when the result comes back. A login is cancelled unless a test's or run's own call to setTestAccount has
 * set an account; nothing here sets one. Logs under the tag "LoginManager". */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    /** The request code of the login screen's activity result. */
    public static final int REQUEST_CODE = 64206;

    private static final String TAG = "LoginManager";
    private static LoginManager instance;
    private static AccessToken account;

    private boolean pendingLogin;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Sets the account a login signs in to, and makes it the current token; a null id clears both. */
    public static void setTestAccount(String id, String firstName, String lastName) {
        account = id == null ? null : new AccessToken(id, firstName, lastName);
        AccessToken.setCurrentAccessToken(account);
    }

    public LoginManager setDefaultAudience(DefaultAudience audience) {
        // Only logged; unlike the SDK, the audience has no effect here.
        Log.i(TAG, "setDefaultAudience " + audience);
        return this;
    }

    public LoginManager setLoginBehavior(LoginBehavior behavior) {
        Log.i(TAG, "setLoginBehavior " + behavior);
        return this;
    }

    /** Records a pending login and, given an activity, starts the login screen for a result. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        pendingLogin = true;
        String scope = permissions == null ? "" : TextUtils.join(",", permissions);
        Log.i(TAG, "logIn " + scope);
        if (activity != null) {
            Uri uri = new Uri.Builder()
                    .scheme("https")
                    .authority("m.facebook.com")
                    .path("dialog/oauth")
                    .appendQueryParameter("scope", scope)
                    .build();
            // Opens a plain VIEW intent; the SDK starts its own login activity, whose result
            // carries the token.
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), REQUEST_CODE);
        }
    }

    /** Answers a pending login for the login request code: success with the account if one is set, else cancel. */
    public boolean onActivityResult(int requestCode, FacebookCallback<LoginResult> callback) {
        if (requestCode != REQUEST_CODE || !pendingLogin) {
            return false;
        }
        pendingLogin = false;
        if (account != null) {
            AccessToken.setCurrentAccessToken(account);
            callback.onSuccess(new LoginResult(account));
        } else {
            callback.onCancel();
        }
        return true;
    }

    /** Clears the current token. */
    public void logOut() {
        Log.i(TAG, "logOut");
        AccessToken.setCurrentAccessToken(null);
    }
}
