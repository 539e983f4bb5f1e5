/* Stand-in for the Facebook SDK's AccessToken: the token of a signed-in account (its id and names). The current
 * token is set by LoginManager's test account and by a successful login, and cleared by logging out. */
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    final String userId;
    final String firstName;
    final String lastName;

    /**
     * The SDK's AccessToken holds no names.
     */
    public AccessToken(String userId, String firstName, String lastName) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    /** The signed-in account's token, or null. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
