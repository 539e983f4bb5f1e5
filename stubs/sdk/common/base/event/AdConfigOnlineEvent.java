/* Stand-in for the ads SDK's AdConfigOnlineEvent, posted on EventBus when the online ad config has arrived. */
package sdk.common.base.event;

public class AdConfigOnlineEvent {
}
