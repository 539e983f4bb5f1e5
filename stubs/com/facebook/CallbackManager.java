/* Stand-in for the Facebook SDK's CallbackManager: the host activity hands its activity results here, and a
 * pending login's result is answered to the callback a LoginButton registered. */
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public final class CallbackManager {
    private FacebookCallback<LoginResult> loginCallback;

    private CallbackManager() {
    }

    /** Used by LoginButton.registerCallback. */
    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    /** Returns true when the result answered a pending login. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loginCallback == null) {
            return false;
        }
        // Ignores resultCode and data, which the SDK reads the login outcome from.
        return LoginManager.getInstance().onActivityResult(requestCode, loginCallback);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
