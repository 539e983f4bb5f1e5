/* Stand-in for the Facebook SDK's LoginBehavior: how the login screen is shown. */
package com.facebook.login;

public enum LoginBehavior {
    /**
     * Only NATIVE_WITH_FALLBACK; the SDK has more behaviors.
     */
    NATIVE_WITH_FALLBACK
}
