/*
 * Runs the main screen's startup steps in a fixed order and keeps a per-day exposure counter in ad
 * preferences. One shared instance is created lazily through a holder class. initSettings calls
 * each settings helper once with the portal activity and then records a home-page session.
 */
package com.albevo.player.v2.ui.main;

import com.albevo.player.v2.persistent.sp.AdConfigSpPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.main.settings.CoreSettings;
import com.albevo.player.v2.ui.main.settings.LaunchTaskSetting;
import com.albevo.player.v2.ui.main.settings.HighPrioritySettings;
import com.albevo.player.v2.ui.main.settings.ShortcutSettings;
import com.albevo.player.v2.ui.main.settings.TaskSettings;
import com.albevo.player.v2.ui.main.settings.DelayedCleanup;
import com.albevo.player.v2.ui.main.settings.MainTaskSettings;
import com.albevo.player.v2.ui.main.settings.PermissionSettings;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import java.util.Calendar;
import java.util.Date;

public class LaunchSettingsInitializer {
    private static final String TAG = "AnonymityModeChangeHelper";
    private final String source = "launch_screen";

    private LaunchSettingsInitializer() {
    }

    /**
     * Compares the stored exposure time with now by both day of year and year, since the day
     * number alone repeats each year. On a new day it stores now, resets the count to 1 and
     * returns 1; on the same day it returns the stored count. Example: stored day 40 and today day
     * 41 of the same year gives 1; both on day 40 with a stored count of 3 gives 3.
     */
    private int resolveDayCount() {
        AdConfigSpPersistent adConfigSpPersistent = PersistentManager.getInstance().get(AdConfigSpPersistent.class);
        long exposureTime = adConfigSpPersistent.getExposureTime();
        long currentTime = System.currentTimeMillis();
        Calendar firstDate = Calendar.getInstance();
        firstDate.setTime(new Date(exposureTime));
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date(currentTime));
        int firstDay = firstDate.get(Calendar.DAY_OF_YEAR);
        int firstYear = firstDate.get(Calendar.YEAR);
        int currentDay = currentDate.get(Calendar.DAY_OF_YEAR);
        int currentYear = currentDate.get(Calendar.YEAR);
        new StringBuilder().append("firstDay: ").append(firstDay).append(" currentDay:").append(currentDay).append(" firstYear:").append(firstYear).append(" currentYear:").append(currentYear);
        if (firstYear != currentYear || firstDay != currentDay) {
            adConfigSpPersistent.setExposureTime(System.currentTimeMillis());
            adConfigSpPersistent.setExposureCount(1);
            return 1;
        }
        return adConfigSpPersistent.getExposureCount();
    }

    /**
     * Each helper is constructed fresh on every call, so calling this twice runs every step again.
     */
    public void initSettings(PortalActivity activity) {
        new CoreSettings(activity).startPlayerService();
        new PermissionSettings(activity).showPermissionModeTip();
        new HighPrioritySettings(activity, null, 0).initAccountSession();
        new MainTaskSettings(activity, activity, 0, false).scheduleStart();
        new LaunchTaskSetting(activity, 0, false).launchRepeatTasks();
        new DelayedCleanup(activity, 0).runQuickCleanup();
        new ShortcutSettings(activity, 0).setup();
        new TaskSettings(activity).start();
        TrackHelper.trackTouristSession(activity, "首页");
    }

    public static LaunchSettingsInitializer getInstance() {
        return InstanceHolder.getInstance();
    }

    private static class InstanceHolder {
        private static final LaunchSettingsInitializer INSTANCE = new LaunchSettingsInitializer();

        static LaunchSettingsInitializer getInstance() {
            return INSTANCE;
        }
    }
}
