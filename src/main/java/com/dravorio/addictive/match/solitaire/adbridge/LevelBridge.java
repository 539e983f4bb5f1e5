/*
 * Static entry points for level data. They check the stored level version for a test marker, apply
 * a rule from the activity's config string that picks levels to replace, start a background fetch
 * of one level through LevelLoadTask, and read a level from the LevelInfoRequest cache.
 * getLevelData only reads that cache and returns an empty string when it holds nothing for the
 * level.
 */
package com.dravorio.addictive.match.solitaire.adbridge;

import android.content.Context;
import android.text.TextUtils;

import com.dravorio.addictive.match.solitaire.MyApplication;
import com.dravorio.addictive.match.solitaire.UnityPlayerActivity;
import com.dravorio.addictive.match.solitaire.proto.StringMessageAlt;
import com.dravorio.addictive.match.solitaire.service.LevelInfoRequest;
import com.dravorio.addictive.match.solitaire.util.PrefsHelper;

import org.json.JSONObject;

public class LevelBridge {
    static Context getContext(){
        return MyApplication.instance.getApplicationContext();
    }
    public static void reqLevelCf() {
    }

    public static boolean isTestLevel() {
        String ver = PrefsHelper.getString(getContext(), "lvl_version_id");
        // Case-insensitive: any version id containing t or T counts as a test level, and a null or
        // empty id does not.
        return !TextUtils.isEmpty(ver) && ver.toLowerCase().contains("t");
    }

    public static boolean isReplaceLevel(int level) {
        try {
            // Any exception, such as from a null activity or a null or malformed config string, is
            // caught below and the result is false.
            JSONObject cf = new JSONObject(UnityPlayerActivity.sPlayerActivity.mConfigString);
            JSONObject levelCfg = cf.optJSONObject("level_replace");
            if (levelCfg == null) {
                return false;
            }

            int enable = levelCfg.optInt("enable");
            int start = levelCfg.optInt("start_level", 0);
            int interval = levelCfg.optInt("interval", 0);
            int remainder = levelCfg.optInt("remainder", 0);

            // A level is replaced only when enable is positive, interval is positive (which also
            // keeps the modulo from dividing by zero) and the level is at least start_level. For
            // example, start 10, interval 5 and remainder 2 select 12, 17 and 22, but not 7.
            if(enable > 0 && interval > 0 && level >= start) {
                return level % interval == remainder;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static void requestLevelData(int level) {
        new LevelLoadTask(level).execute();
    }

    public static String getLevelInfo(int levelNumber, int packNumber, int selectedPackId) {
        return "";
    }
    public static String getLevelData(int levelNumber) {

        StringMessageAlt message = new LevelInfoRequest(getContext()).getCache(String.valueOf(levelNumber));
        return (message != null) ? message.getValue() : "";
    }
}
