/*
 * Serves two settings routes: clearing the app's local caches and a sleep timer that pauses
 * playback. The clear-cache route shows a dialog, deletes the caches on a worker pool, and on
 * success tracks the action, posts a "setting_function" event and shows the result in that dialog.
 * The timer route shows a time picker. The chosen delay goes into static fields, and this handler
 * is posted to the main handler, so run() later pauses the player and resets those fields. Other
 * code reads the timer state through the static getters.
 */
package com.albevo.player.mine.setting.helper;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.albevo.fm.R;
import com.albevo.player.base.constant.AppConstants;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.mine.setting.ui.dialog.ClearCacheDialog;
import com.albevo.player.mine.setting.ui.dialog.TimingStopDialog;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.DateTimeUtils;
import com.albevo.player.v2.utils.FileUtils;
import com.albevo.player.v2.utils.MainHandler;
import com.lanrenex.base.compass.BaseRouteHandler;
import com.lanrenex.base.compass.CompassRequest;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.SuccessCallback;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import java.util.HashMap;

import router.Route;

@Route(locations = {
    "/settings/local/timingStop",
    "/settings/local/clearCache",
})
public class LocalSettingHelper extends BaseRouteHandler implements Runnable {
    // Wall-clock time in milliseconds when the timer fires; 0 means no timer, and a non-positive
    // chosen delay is stored here as is.
    private static long timingStopEndTime = 0L;
    // Delay last chosen in the picker, in milliseconds; run() resets it to 0.
    private static long timingStopDuration = 0L;

    // Measures the cache size without deleting anything, on the given pool, and passes the
    // formatted size text to hold on success.
    public static void loadCacheSizeAsync(WorkPoolAgent work, SuccessCallback<String> hold) {
        work.task(LocalSettingHelper::calculateCacheSizeText)
            .onSuccess(hold)
            .apply();
    }

    // Same path as loadCacheSizeAsync, but with deletion on, so the text reports the size measured
    // by the deleting pass.
    public static void clearCacheAsync(WorkPoolAgent work, SuccessCallback<String> hold) {
        work.task(LocalSettingHelper::clearCacheAndGetSizeText)
            .onSuccess(hold)
            .apply();
    }

    // Only a positive end time counts, so a zero or negative delay stored by startTimingStop reads
    // as inactive.
    public static boolean isTimingStopActive() {
        return timingStopEndTime > 0;
    }

    public static long getTimingStopDuration() {
        return timingStopDuration;
    }

    // Returns the end time formatted as twelve-hour clock time rather than a countdown, or an
    // empty string when no timer is set.
    public static String getRemainingTimeText() {
        if (timingStopEndTime <= 0) {
            return "";
        }
        return DateTimeUtils.formatTwelveHour(timingStopEndTime);
    }


    private static String calculateCacheSizeText() {
        return FileUtils.formatFileSize(measureCacheSize(false));
    }

    private static String clearCacheAndGetSizeText() {
        return FileUtils.formatFileSize(measureCacheSize(true));
    }


    // Sums the size of all cache locations; when delete is true they are removed as well
    private static long measureCacheSize(boolean delete) {
        // Glide's photo cache plus each app cache path below are measured, and deleted when the
        // flag is set, one after another; the order does not affect the summed total.
        long glideCacheSize = FileUtils.calcDirSize(Glide.getPhotoCacheDir(AppContext2.getContext()), delete);
        long lyrics = FileUtils.calcPathSize(AppConstants.CachePaths.lyricsDir, delete);
        long ttPlayerDanmuPool = FileUtils.calcPathSize(AppConstants.CachePaths.danmuDir, delete);
        long ttPlayerTmpDir = FileUtils.calcPathSize(AppConstants.CachePaths.ttPlayerTmpDir, delete);
        long uploadDir = FileUtils.calcPathSize(AppConstants.CachePaths.uploadDir, delete);
        // The video folders sit under the app's internal cache directory rather than under the
        // AppConstants paths.
        long videoDownloadDir = FileUtils.calcPathSize(AppContext2.getContext().getCacheDir() + "/video", delete);
        long matchVideoDownloadDir = FileUtils.calcPathSize(AppContext2.getContext().getCacheDir() + "/matchVideo", delete);
        return glideCacheSize + lyrics + ttPlayerDanmuPool + videoDownloadDir + matchVideoDownloadDir
            + uploadDir + ttPlayerTmpDir;
    }

    @Override
    protected void handle(CompassRequest request) {
        String originUrl = request.getUri().toString();
        // The string switch uses equals, so the URI must match a route path exactly; any extra
        // part sends it to the default branch.
        switch (originUrl) {
            case "/settings/local/clearCache":
                // The dialog is shown first and captured by the callback, so the result lands in
                // the same dialog.
                ClearCacheDialog clearCacheDialog = createClearCacheDialog(request.getContext());
                // Clearing starts as soon as this route is handled, on a newly created work pool.
                clearCacheAsync(WorkPoolAgent.create(),
                    text -> onClearCacheConfirmed(clearCacheDialog, text));
                break;
            case "/settings/local/timingStop":
                TimingStopDialog dialog = new TimingStopDialog();
                // The listener passes the selected delay in milliseconds to startTimingStop.
                dialog.setOnTimeSelectedListener(this::startTimingStop);
                dialog.showDialog(request.getContext());
                break;
            default:
                // 不支持
                break;
        }
    }

    // Runs from the clear task's onSuccess with the formatted size text, sends it as tracking
    // remarks, posts the event, then shows a successful result in the dialog.
    private static void onClearCacheConfirmed(ClearCacheDialog dialog, String sizeText) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title",
            AppContext2.getContext().getString(R.string.track_profile_page_title));
        map.put("remarks", sizeText);
        TrackHelper.trackElementWithParams(
            AppContext2.getContext().getString(R.string.local_setting_clear_cache), map);
        LiveMirror.getInstance().post("setting_function",
            AppContext2.getContext().getString(R.string.local_setting_clear_cache));
        dialog.showClearResult(true);
    }

    private ClearCacheDialog createClearCacheDialog(Context context) {
        ClearCacheDialog dialog = new ClearCacheDialog();
        dialog.showDialog(context);
        return dialog;
    }

    // Example: 30 minutes = 1,800,000 ms gives an end time of now + 1,800,000 and remarks of 30. A
    // delay of 0 stores 0, removes any pending callback and posts nothing.
    private void startTimingStop(long delayTimeMillis) {
        HashMap<String, Object> map = new HashMap<>();
        timingStopDuration = delayTimeMillis;
        if (delayTimeMillis > 0) {
            timingStopEndTime = System.currentTimeMillis() + delayTimeMillis;
        } else {
            timingStopEndTime = delayTimeMillis;
        }
        LiveMirror.getInstance().post("setting_function",
            AppContext2.getContext().getString(R.string.local_setting_timing_stop));
        map.put("page_title",
            AppContext2.getContext().getString(R.string.track_element_local_setting_time_off_dialog));
        // Integer division to whole minutes, so 90,000 ms becomes 1.
        map.put("remarks", delayTimeMillis / (60 * 1000));
        TrackHelper.trackElementWithParams(
            AppContext2.getContext().getString(R.string.confirm), map);

        // Removing the pending callback first makes a new choice replace the earlier timer instead
        // of queuing a second pause.
        MainHandler.handler.removeCallbacks(this);
        if (delayTimeMillis > 0) {
            MainHandler.handler.postDelayed(this, delayTimeMillis);
        }
    }

    @Override
    public void run() {
        // Called on the main handler once the delay passes: it pauses playback, posts the event,
        // shows a toast and resets the fields, so isTimingStopActive turns false.
        PlayerFacade.getInstance().pause();
        LiveMirror.getInstance().post("setting_function",
            AppContext2.getContext().getString(R.string.local_setting_timing_stop));
        ToastUtils.showToast(AppContext2.getContext(), R.string.local_setting_timing_over);
        timingStopDuration = 0;
        timingStopEndTime = 0;
    }
}
