/* Stand-in for the analytics SDK's InitCallback: told when the SDK has set up (the app implements no method). */
package sdk.core.api.callback;

public interface InitCallback {
}
