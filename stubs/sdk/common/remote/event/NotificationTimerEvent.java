/* Stand-in for the ads SDK's NotificationTimerEvent, posted on EventBus when the notification timer fires. */
package sdk.common.remote.event;

import sdk.common.remote.model.TimeWindow;

public class NotificationTimerEvent {
    public final TimeWindow timer;

    public NotificationTimerEvent(TimeWindow timer) {
        this.timer = timer;
    }
}
