/* Stand-in for the Facebook SDK's GraphResponse: handed to a GraphRequest's callback; carries nothing here. */
package com.facebook;

public final class GraphResponse {
    GraphResponse() {
    }
}
