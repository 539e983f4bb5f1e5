package com.dravorio.addictive.match.solitaire.util;

import sdk.core.api.callback.InitCallback;

class InitCallbackAdapter implements InitCallback {
    final AnalyticsInitializer owner;

    InitCallbackAdapter(AnalyticsInitializer owner) {
        this.owner = owner;
    }

}
