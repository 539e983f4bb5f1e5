/* Stand-in for the utility library's channel reader: the "channel" meta-data of the application. */
package core.base.util.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtil {
    /** The application meta-data "channel", or "gp" when absent. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("channel");
            if (channel != null && !channel.toString().isEmpty()) {
                return channel.toString();
            }
        } catch (Exception e) {
            // no meta-data: default below
        }
        return "gp";
    }
}
