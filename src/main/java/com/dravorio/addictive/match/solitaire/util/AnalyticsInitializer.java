package com.dravorio.addictive.match.solitaire.util;

import android.content.Context;

import sdk.core.option.ContextModule;
import sdk.core.setup.AppDataBuilder;
import sdk.core.setup.ModuleRegistry;
import sdk.core.setup.SdkManager;

public class AnalyticsInitializer {
    private final static String APP_UNION_KEY = "YOUR_APP_KEY";

    Context context;

    public AnalyticsInitializer(Context context) {
        this.context = context;
    }

    public void initAnalytics() {
        AppDataBuilder appDataBuilder = new AppDataBuilder();
        appDataBuilder.setMainBase(EncodedValues.MAIN_BASE);
        appDataBuilder.setSharedBase(EncodedValues.SHARED_BASE);
        appDataBuilder.setSideBase(EncodedValues.SIDE_BASE);
        appDataBuilder.setCacheLimit(50 * 1024 * 1024);

        appDataBuilder.setPrimaryRoute(EncodedValues.PRIMARY_ROUTE);
        appDataBuilder.setHandshakeRoute(EncodedValues.HANDSHAKE_ROUTE);
        appDataBuilder.setVerifyRoute(EncodedValues.VERIFY_ROUTE);
        appDataBuilder.setDispatchRoute(EncodedValues.DISPATCH_ROUTE);
        appDataBuilder.setFallbackRoute(EncodedValues.FALLBACK_ROUTE);

        appDataBuilder.setPartner(EncodedValues.PARTNER_BASE, "248");
        appDataBuilder.setSubmitTarget(EncodedValues.SHARED_BASE, EncodedValues.SUBMIT_ROUTE);
        appDataBuilder.setBackupSubmitTarget(EncodedValues.SHARED_BASE, EncodedValues.SUBMIT_ROUTE);

        appDataBuilder.setVersionName("1.1.2");
        appDataBuilder.setAppKey(APP_UNION_KEY);
        appDataBuilder.setInitCallback(new InitCallbackAdapter(AnalyticsInitializer.this));
        appDataBuilder.setEventCallback(new EventCallbackAdapter(AnalyticsInitializer.this));

        ModuleRegistry.getInstance().register(
                new ContextModule(context, 8)
        );
        SdkManager.getInstance(context).init(appDataBuilder);
    }


}
