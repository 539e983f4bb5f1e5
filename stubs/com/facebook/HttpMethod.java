/* Stand-in for the Facebook SDK's HttpMethod: the method of a GraphRequest. */
package com.facebook;

public enum HttpMethod {
    /**
     * Only GET; the SDK also has POST and DELETE.
     */
    GET
}
