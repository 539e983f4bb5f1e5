package com.dravorio.addictive.match.solitaire.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.ImageRequest;
import com.facebook.login.widget.LoginButton;
import com.dravorio.addictive.match.solitaire.UnityPlayerActivity;
import com.dravorio.addictive.match.solitaire.api.ApiClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final Context context;
    final UnityPlayerActivity.FbInfoCallback callback;
    final LoginButton loginButton;

    FacebookProfileCallback(Context ctx, UnityPlayerActivity.FbInfoCallback cb, LoginButton btn) {
        context = ctx;
        callback = cb;
        loginButton = btn;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            String id = object.getString("id");
            if (!TextUtils.isEmpty(id)) {
                String userName = object.getString("name");

                Uri uri = ImageRequest.getProfilePictureUri(id, 100, 100);
                String picPath = uri.toString();
                PrefsHelper.putString(context, "fb_user_id", id);
                PrefsHelper.putString(context, "fb_user_name", userName);
                PrefsHelper.putString(context, "fb_user_profile_pic", picPath);
                PrefsHelper.putBoolean(context, "got_fb_info", true);

                JSONObject json = new JSONObject();

                if (callback != null) {
                    callback.onSuccess();
                }

                try {
                    json.put("uniqId", id);
                    json.put("authType", 1);
                    json.put("firstName", object.getString("first_name"));
                    json.put("lastName", object.getString("last_name"));
                    json.put("profileUrl", picPath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // post user info
                RequestBody info = RequestBody.create(MediaType.parse("text/plain"), json.toString());
                ApiClient
                        .getApiService()
                        .login(info)
                        .enqueue(new UserInfoUploadCallback(FacebookProfileCallback.this));

                return;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        FacebookLoginHelper.resetLoginAndToast(context, loginButton, false);
    }
}
