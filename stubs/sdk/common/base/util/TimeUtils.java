/* Stand-in for the ads SDK's TimeUtils: the minute of the day of a time, in the default time zone. */
package sdk.common.base.util;

import java.util.Calendar;

public class TimeUtils {
    /** Returns 0..1439, e.g. 13:05 gives 785. */
    public static int timeOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }
}
