/*
 * Stand-in for the ads SDK's TimeWindow: the notification timer's settings, a quiet window
 * [start, end) in minutes of the day, and what the timer was told to do (logged under "TimeWindow").
 */
package sdk.common.remote.model;

import android.util.Log;

public class TimeWindow {
    private final int start;
    private final int end;
    private final long minInterval;
    private final int dailyLimit;
    private long lastShownAt;
    /** Set by reschedule(). */
    public boolean rescheduled;

    /**
     * @param start       window start, minute of the day
     * @param end         window end (exclusive), minute of the day
     * @param lastShownAt when a notification was last shown, ms since the epoch
     * @param minInterval least time between two notifications, ms
     * @param dailyLimit  most notifications a day
     */
    public TimeWindow(int start, int end, long lastShownAt, long minInterval, int dailyLimit) {
        this.start = start;
        this.end = end;
        this.lastShownAt = lastShownAt;
        this.minInterval = minInterval;
        this.dailyLimit = dailyLimit;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public long getLastShownAt() {
        return lastShownAt;
    }

    public long getMinInterval() {
        return minInterval;
    }

    public int getDailyLimit() {
        return dailyLimit;
    }

    public void reschedule() {
        rescheduled = true;
        Log.d("TimeWindow", "reschedule");
    }

    /** Records now as the last shown time. */
    public void markShown() {
        lastShownAt = System.currentTimeMillis();
        Log.d("TimeWindow", "markShown at " + lastShownAt);
    }
}
