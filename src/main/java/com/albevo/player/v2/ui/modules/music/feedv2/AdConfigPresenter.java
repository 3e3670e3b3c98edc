/*
 * Loads the splash ad configuration on a worker thread, passes it to SplashManager and
 * SplashAdManager, then saves it. Before the request it works out today's exposure count from the
 * stored exposure time and count. Both stored values are reset when the stored time falls on
 * another calendar day. That count and the device brand are sent with the request.
 */
package com.albevo.player.v2.ui.modules.music.feedv2;

import android.os.Build;

import app.splash.SplashAdManager;

import com.albevo.player.ad.business.model.SplashAdConfigModel;
import com.albevo.player.ad.business.model.SplashManager;
import com.albevo.player.v2.persistent.sp.AdConfigSpPersistent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.Calendar;
import java.util.Date;

public class AdConfigPresenter extends MvpPresenter {

    /**
     * Compares year and day-of-year in the default time zone. For example, a stored day 120 and a
     * current day 121 of the same year differ, so the time is set to now, the count to 1, and 1 is
     * returned.
     */
    private int getDailyRequestCount() {
        AdConfigSpPersistent adConfigSpPersistent = PersistentManager.getInstance().get(AdConfigSpPersistent.class);
        long lastRequestTime = adConfigSpPersistent.getExposureTime();
        long time = System.currentTimeMillis();
        Calendar fCalendar = Calendar.getInstance();
        fCalendar.setTime(new Date(lastRequestTime));

        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(new Date(time));

        int dayOfYear = fCalendar.get(Calendar.DAY_OF_YEAR);
        int year = fCalendar.get(Calendar.YEAR);
        int currentDayOfYear = calendarNow.get(Calendar.DAY_OF_YEAR);
        int currentYear = calendarNow.get(Calendar.YEAR);
        // The year is checked as well, because day-of-year alone would treat the same day number
        // in a later year as today.
        if (year != currentYear || dayOfYear != currentDayOfYear) {
            adConfigSpPersistent.setExposureTime(System.currentTimeMillis());
            adConfigSpPersistent.setExposureCount(1);
            return  1;
        } else {
            // On the same day the stored count is returned unchanged; this method does not raise
            // it.
            return adConfigSpPersistent.getExposureCount();
        }
    }

    public void loadAdConfig() {


        // No success or error callback is attached, so the caller gets no result or failure
        // signal.
        newWorker().supply(this::fetchAdConfig).apply();
    }

    /**
     * Both managers receive the model before the null check, so a null result reaches them too;
     * only a non-null model is saved. An exception before the save is caught and ends the call,
     * leaving the stored config as it was.
     */
    private Void fetchAdConfig() {
        AdConfigSpPersistent adConfigSpPersistent = null;
        try {
            adConfigSpPersistent = PersistentManager.getInstance().get(AdConfigSpPersistent.class);
            // This must run before the request because it may reset the stored time and count.
            int dailyRequestCount = getDailyRequestCount();
            SplashAdConfigModel splashAdConfigModel = DomainFacade.getInstance().getBusiness().getAdBusiness().getSplashAdConfig(dailyRequestCount, Build.BRAND);
            SplashManager.getInstance().applyConfig(splashAdConfigModel);
            SplashAdManager.INSTANCE.updateConfigModel(splashAdConfigModel);
            if (splashAdConfigModel == null) {
                return null;
            }
            adConfigSpPersistent.setSplashConfig(splashAdConfigModel);
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
