/* Stand-in for the analytics SDK's AppDataBuilder: the SDK's settings; each setter logs what it is given. */
package sdk.core.setup;

import android.util.Log;

import java.util.Arrays;

import sdk.core.api.callback.EventCallback;
import sdk.core.api.callback.InitCallback;

public class AppDataBuilder {
    private static void log(String setting, Object... values) {
        Log.d("Analytics", setting + " " + Arrays.toString(values));
    }

    public void setMainBase(String mainBase) {
        log("setMainBase", mainBase);
    }

    public void setSharedBase(String sharedBase) {
        log("setSharedBase", sharedBase);
    }

    public void setSideBase(String sideBase) {
        log("setSideBase", sideBase);
    }

    public void setPrimaryRoute(String primaryRoute) {
        log("setPrimaryRoute", primaryRoute);
    }

    public void setHandshakeRoute(String handshakeRoute) {
        log("setHandshakeRoute", handshakeRoute);
    }

    public void setVerifyRoute(String verifyRoute) {
        log("setVerifyRoute", verifyRoute);
    }

    public void setDispatchRoute(String dispatchRoute) {
        log("setDispatchRoute", dispatchRoute);
    }

    public void setFallbackRoute(String fallbackRoute) {
        log("setFallbackRoute", fallbackRoute);
    }

    public void setVersionName(String versionName) {
        log("setVersionName", versionName);
    }

    public void setAppKey(String appKey) {
        log("setAppKey", appKey);
    }

    public void setCacheLimit(int bytes) {
        log("setCacheLimit", bytes);
    }

    public void setPartner(String base, String id) {
        log("setPartner", base, id);
    }

    public void setSubmitTarget(String base, String route) {
        log("setSubmitTarget", base, route);
    }

    public void setBackupSubmitTarget(String base, String route) {
        log("setBackupSubmitTarget", base, route);
    }

    public void setInitCallback(InitCallback callback) {
        log("setInitCallback", callback);
    }

    public void setEventCallback(EventCallback callback) {
        log("setEventCallback", callback);
    }
}
