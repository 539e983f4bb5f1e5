/* Stand-in for the ads SDK's DownloadEvent, posted on EventBus when a download has finished. */
package sdk.common.remote.event;

public class DownloadEvent {
}
