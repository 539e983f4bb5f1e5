/* Stand-in for the Facebook SDK's LoginButton: a plain button whose click starts a login through LoginManager;
 * the answer reaches the registered callback through the CallbackManager. */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {
    private List<String> permissions;
    private CallbackManager callbackManager;

    public LoginButton(Context context) {
        super(context);
        listenForClicks();
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        listenForClicks();
    }

    public void setReadPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        callbackManager = manager;
        manager.setLoginCallback(callback);
    }

    /**
     * These values are fixed here, while the SDK's button returns what its setters chose and
     * defaults to these same values.
     */
    public DefaultAudience getDefaultAudience() {
        return DefaultAudience.FRIENDS;
    }

    public LoginBehavior getLoginBehavior() {
        return LoginBehavior.NATIVE_WITH_FALLBACK;
    }

    private void listenForClicks() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLogin();
            }
        });
    }

    private void startLogin() {
        try {
            // The SDK's button offers to log out when a token is current, but a click here always
            // starts a login.
            LoginManager.getInstance().logInWithReadPermissions(findActivity(), permissions);
        } catch (ActivityNotFoundException e) {
            // No login screen to show: the pending login is answered as a result that came back empty.
            if (callbackManager != null) {
                callbackManager.onActivityResult(LoginManager.REQUEST_CODE, Activity.RESULT_CANCELED, null);
            }
        }
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
