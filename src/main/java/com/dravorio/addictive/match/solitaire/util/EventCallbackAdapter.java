package com.dravorio.addictive.match.solitaire.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.dravorio.addictive.match.solitaire.analytics.AnalyticsHelper;
import com.dravorio.addictive.match.solitaire.analytics.FirebaseAnalyticsHelper;

import sdk.core.api.callback.EventCallback;

class EventCallbackAdapter implements EventCallback {

    final AnalyticsInitializer owner;

    EventCallbackAdapter(AnalyticsInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void trackEvent(String category, String action, String label) {
        AnalyticsHelper.sendEvents(category, action, label);
    }

    @Override
    public void trackFirebaseEvent(String eventType, Bundle extra) {
        if (TextUtils.isEmpty(eventType)) {
            return;
        }

        FirebaseAnalyticsHelper.getInstance(owner.context);
        FirebaseAnalyticsHelper.sendEvent(eventType, extra);
    }


}
