package com.dravorio.addictive.match.solitaire.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dravorio.addictive.match.solitaire.R;

public class RemoteConfigManager {

    private static RemoteConfigManager instance;

    FirebaseRemoteConfig remoteConfig;

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
            instance.setUp();
        }

        return instance;
    }

    private void setUp() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();

        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    public boolean activate() {
        return remoteConfig.activateFetched();
    }

    public void fetch(boolean tryActivate) {
        long cacheExpiration = 3600; // in seconds
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(new FetchCompleteListener(this, tryActivate));
    }

}
