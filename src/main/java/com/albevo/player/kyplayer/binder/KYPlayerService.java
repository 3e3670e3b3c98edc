/*
 * Runs playback as a bound media service. It hands a KYPlayerBinder to clients that bind with the
 * is_binding extra, and it turns start commands carrying an action string into the ongoing
 * playback notification. onCreate sets up the media session, the headset helper and a screen-state
 * monitor that schedules a lock-screen activity after the screen turns off. onStartCommand reads
 * the current song from the binder and reuses a cached cover bitmap when the cover URL has not
 * changed. Otherwise it posts a placeholder, loads the cover with Glide and replaces the
 * notification when the bitmap arrives. currentCoverUrl, currentBitmap, notifyCleared and
 * currentAction carry state between commands and late Glide callbacks.
 */
package com.albevo.player.kyplayer.binder;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.lockscreen.LockScreenV2Activity;
import com.albevo.player.lockscreen.listener.ScreenStateMonitor;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.common.manager.notify.PlayNotificationHelper;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.persistent.sp.PlaybackPreferences;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.ActivityTracker;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.helper.HeadsetHelper;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import java.util.List;

import app.util4.ScreenUtils;
import util.StringUtils;

/**
 * 播放服务
 *
 */
public class KYPlayerService extends MediaBrowserServiceCompat  {

    /**
     * Set only by onBind for is_binding requests. While it is null, onStartCommand treats every
     * command as a reset, and screen-off schedules no lock screen.
     */
    private KYPlayerBinder binder;
    private PlayNotificationHelper notificationManager;
    private static final String TAG = "KYPlayerService";
    private AppConfigPersistent preferences;
    private ScreenStateMonitor screenListener = null;
    /**
     * Cover URL whose bitmap is held in currentBitmap. Both are written together only after a
     * Glide load succeeds, and both are reset by the clear and reset paths.
     */
    private String currentCoverUrl;
    private Bitmap currentBitmap;
    /**
     * True after a clear or reset path and false once a notification is posted. While it is true,
     * a cover load that finishes removes the notification instead of updating it, and screen-off
     * skips the lock screen.
     */
    private boolean notifyCleared = false;
    /**
     * Target size for cover loads: 96 dp converted to pixels in onCreate.
     */
    private int artworkWidth;
    private int artworkHeight;
    private int iconWidth;
    private int iconHeight;
    /**
     * Last action handled by onStartCommand, replayed when a start carries ACTION_LAST; set to
     * empty by the reset path.
     */
    private String currentAction;
    /**
     * 服务动作key
     */
    public static final String KEY_ACTION = "action";

    /**
     * 播放服务的最后一次Action
     */
    private static final String ACTION_LAST = "lastAction";
    /**
     * 播放动作
     */
    public static final String ACTION_PLAY = "play";

    public static final String ACTION_PLAY_SIMPLE = "playSimple";
    /**
     * 暂停动作
     */
    public static final String ACTION_PAUSE = "pause";
    public static final String ACTION_PAUSE_SIMPLE = "pauseSimple";
    /**
     * 播放暂停动作
     */
    public static final String ACTION_TOGGLE = "toggle";

    public static final String ACTION_TOGGLE_SIMPLE = "toggleSimple";
    /**
     * 重置动作
     */
    public static final String ACTION_CLEAR = "clear";


    public static final String ACTION_LIVE = "live";


    public static final String LIVE_COVER = "live_COVER";


    public static final String LIVE_NAME = "live_NAME";

    public static final String LIVE_ID = "live_ID";
    private static final int ONE_MINUTE_MS = 60 * 1000;

    private final HeadsetHelper mediaSessionHelper = HeadsetHelper.getInstance();
    private final Handler handler = MainHandler.HANDLER;
    /**
     * Posts the show_headset_disconnect_pause_tips event through LiveMirror. It is kept as one
     * instance so onDestroy can remove it from the shared handler.
     */
    private final Runnable headsetTipsRunnable = KYPlayerService::showHeadsetDisconnectTips;
    private final Runnable lockScreenRunnable = new Runnable() {
        @Override
        public void run() {
            // Started from the service context, so FLAG_ACTIVITY_NEW_TASK is required; a failed
            // start is ignored and nothing retries it.
            Intent intent = new Intent(context, LockScreenV2Activity.class);
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Returns false for a null intent, for an empty action and for every other action, so
     * onStartCommand always continues past it.
     */
    private boolean handleActionIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getStringExtra(KEY_ACTION);
        if (StringUtils.isEmpty(action)) {
            return false;
        }
        return false;
    }

    /**
     * Tries a plain startService first. If the platform throws, for example when a background
     * start is refused, it retries with ContextCompat.startForegroundService, and a second failure
     * is dropped. A service started the second way must call startForeground, and every path of
     * onStartCommand does so.
     */
    public static void startServiceSafely(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ContextCompat.startForegroundService(context, intent);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Asks the service to rebuild the notification for the action it handled last, through the
     * ACTION_LAST substitution in onStartCommand.
     */
    public static void startLastAction(Context context) {
        Intent serviceIntent = new Intent(context, KYPlayerService.class);
        serviceIntent.putExtra(KEY_ACTION, ACTION_LAST);
        startServiceSafely(context, serviceIntent);
    }

    /**
     * Set to this service in onCreate and used by the runnable and the screen callbacks to start
     * activities and send broadcasts.
     */
    private Context context;

    /**
     * 安全启动前台服务
     */
    private void startForegroundSafe(int notificationId, Notification notification) {
        // If the given notification is rejected, the service still enters the foreground, using an
        // empty Notification under the same id; an exception from that second call is not caught.
        try {
            startForeground(notificationId, notification);
        } catch (Exception e) {
            startForeground(notificationId, new Notification());
        }
    }

    /**
     * Enters the foreground with a placeholder and leaves it at once, removing the notification.
     * Starting first still gives a startForegroundService launch its startForeground call, even
     * when no notification should remain.
     */
    private void showNotificationAndStopForeground(@NonNull PlayNotificationHelper notificationManager) {
        Notification placeholderNotification = notificationManager.createPlaceholderNotification(this);
        startForegroundSafe(101, placeholderNotification);
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only binds that carry is_binding set to true, as ServiceBoundPlayer sends, get a binder,
        // and each such bind builds a fresh KYPlayerBinder that replaces the field. Other binds,
        // including media browser clients, receive null.
        if (intent != null && intent.getBooleanExtra("is_binding", false)) {
            binder = new KYPlayerBinder();
            return binder;
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        // The session token is published, and HeadsetHelper then takes the same session object.
        MediaSessionCompat mediaSessionCompat = new MediaSessionCompat(this, getResources().getString(com.qq.e.R.string.app_name));
        mediaSessionCompat.setActive(true);
        setSessionToken(mediaSessionCompat.getSessionToken());

        mediaSessionHelper.attach(this, mediaSessionCompat);
        preferences = PersistentManager.getInstance().get(AppConfigPersistent.class);

        screenListener = new ScreenStateMonitor(this);
        screenListener.start(new ScreenStateMonitor.ScreenListener() {

            @Override
            public void onScreenOff() {
                TrackHelper.appClosed = true;


                // Without a bound binder, or with the notification cleared, any pending launch is
                // cancelled and none is scheduled.
                if (binder == null || notifyCleared) {
                    Logger.log(TAG, "onScreenOff " + binder + " notifyCleared:" + notifyCleared);
                    handler.removeCallbacks(lockScreenRunnable);
                    return;
                }
                FeedItemWrapper feedItem = binder.getCurrentSong();
                // Cancelling before rescheduling keeps repeated screen-off events from queuing
                // more than one lock-screen launch.
                handler.removeCallbacks(lockScreenRunnable);

                // Video items and an empty player get no lock screen.
                if (feedItem == null || StringUtils.equals(feedItem.getMusicItem().getType(), "video")) {
                    Logger.log(TAG, "onScreenOff music is null");
                    return;
                }

                if (!PersistentManager.getInstance().get(PlaybackPreferences.class).isLockScreenEnabled()) {
                    return;
                }

                // The configured duration is in seconds. For example, 3 gives a 3000 ms delay
                // before LockScreenV2Activity starts, and screen-on, unlock or the home key cancel
                // it before then.
                int duration = MiscConfigManager.getInstance().getLockPageDuration();
                handler.postDelayed(lockScreenRunnable, duration * 1000);
            }

            @Override
            public void onScreenOn() {
                handler.removeCallbacks(lockScreenRunnable);
            }

            @Override
            public void onHomeKey() {
                handler.removeCallbacks(lockScreenRunnable);
                // Other components learn about the home key through this broadcast.
                Intent intent = new Intent("home_monitor_action");
                context.sendBroadcast(intent);
                TrackHelper.appClosed = true;
            }

            @Override
            public void onRecentApps() {
                TrackHelper.appClosed = true;
            }

            @Override
            public void onUserPresent() {
                handler.removeCallbacks(lockScreenRunnable);
            }
        });
        // Artwork is 96 dp square and icons 46 dp; both are converted to pixels once here.
        artworkWidth = artworkHeight = ScreenUtils.dpToPxContext(this, 96.0F);
        iconWidth = iconHeight = ScreenUtils.dpToPxContext(this, 46.0F);
    }

    @Nullable
    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // A null root refuses every media browser connection, so onLoadChildren is never asked for
        // items.
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Announces the teardown with server_destroy_action before the monitor, the callbacks and
        // the session helper are released.
        Intent intent = new Intent("server_destroy_action");
        context.sendBroadcast(intent);
        screenListener.stop();
        // MainHandler.HANDLER is static, so only this service's pending callbacks are removed:
        // the lock-screen launch and the headset tip.
        handler.removeCallbacks(lockScreenRunnable);
        handler.removeCallbacks(headsetTipsRunnable);
        mediaSessionHelper.detach();

        // Removes the playback notification together with the foreground state.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
    }

    private static void showHeadsetDisconnectTips() {
        LiveMirror.getInstance().post("show_headset_disconnect_pause_tips", "");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Created lazily on the first start command, so every later path can build notifications
        // from it.
        if (notificationManager == null) {
            notificationManager = new PlayNotificationHelper(this);
        }

        if (handleActionIntent(intent)) {
            return START_STICKY;
        }

        // A sticky restart delivers a null intent, and binder stays null until a client has bound.
        // In either case the caches are reset, the command is treated as a clear, and the service
        // leaves the foreground.
        if (intent == null || binder == null) {
            Logger.log(TAG, "onStartCommand error");
            currentBitmap = null;
            currentCoverUrl = "";
            notifyCleared = true;
            currentAction = "";
            showNotificationAndStopForeground(notificationManager);
            return START_STICKY;
        }
        
        String actionFromIntent = intent.getStringExtra(KEY_ACTION);
        String action;
        // ACTION_LAST replays the stored action, so a relaunch redraws the last notification;
        // before any action is stored, this gives no action.
        if (StringUtils.equals(actionFromIntent, ACTION_LAST)) {
            action = currentAction;
        } else {
            action = actionFromIntent;
        }

        // With no action the service stays in the foreground with a placeholder, unlike the reset
        // path above, which removes the notification.
        if (StringUtils.isEmpty(action)) {
            Logger.log(TAG, "onStartCommand action is null");
            Notification placeholderNotification = notificationManager.createPlaceholderNotification(this);
            startForegroundSafe(101, placeholderNotification);
            return START_STICKY;
        }

        // 快速判断当前操作类型
        boolean isPauseOperation = StringUtils.equals(action, ACTION_PAUSE) 
                || StringUtils.equals(action, ACTION_PAUSE_SIMPLE) 
                || (!PlayerFacade.getInstance().isPlaying()
                && (StringUtils.equals(action, ACTION_TOGGLE) 
                || StringUtils.equals(action, ACTION_TOGGLE_SIMPLE)));
        
        // 暂停时按条件展示耳机断开暂停提示
        PlaybackPreferences persistent = PersistentManager.getInstance().get(PlaybackPreferences.class);
        // A command counts as a pause when it is a pause action, or a toggle that arrives while
        // the facade reports not playing. The tip applies only to headset group b, when the app is
        // not marked closed and the tip state is still 0.
        boolean isHeadsetTypeB = StringUtils.equals(persistent.getHeadsetGroup(), "b");
        boolean isAppClosed = persistent.isAppClosed();
        if (isPauseOperation
                && isHeadsetTypeB
                && !isAppClosed
                && persistent.getTipState() == 0) {
            // With the portal active, the tip is shown 2000 ms later, but only when the stored
            // pause time is less than 30000 ms old. For example, a pause 10000 ms ago qualifies
            // and one 40000 ms ago does not. Without the portal, tip state 1 is stored, so later
            // pauses fail the state check.
            if (ActivityTracker.getInstance().isPortalActive()) {
                long pauseTime = persistent.getPauseTime();
                long durationUntilPause = System.currentTimeMillis() - pauseTime;
                if (durationUntilPause < 30000L) {
                    MainHandler.HANDLER.postDelayed(headsetTipsRunnable, 2000L);
                }
            } else {
                // 此处仅记录状态，不进行耳机连接检查
                persistent.setTipState(1);
            }

        }
        
        new StringBuilder().append("onStartCommand: ").append(action);
        // Stored before the switch, including unknown actions that the default branch treats as a
        // clear.
        currentAction = action;

        // May be null; the branches then use an empty cover URL and a null music item.
        FeedItemWrapper feedModel = binder.getCurrentSong();
        
        switch (action) {
            case ACTION_PLAY:
            case ACTION_PAUSE:
            case ACTION_TOGGLE:
                // A matching URL with a cached bitmap builds the full notification at once,
                // without a new load. For example, two toggles of the same song reuse the first
                // cover.
                String coverUrl = feedModel == null ? "" : feedModel.getFeedModel().getFeedCover();
                
                // 检查 Bitmap 是否仍然有效
                if (StringUtils.equals(coverUrl, currentCoverUrl) && currentBitmap != null) {
                    Notification notification = notificationManager.createNotificationFromBitmap(this, 
                            feedModel != null ? feedModel.getMusicItem() : null, currentBitmap);
                    startForegroundSafe(101, notification);
                    notifyCleared = false;
                    // The session is told it is playing only for ACTION_PLAY; pause and toggle
                    // both report not playing.
                    mediaSessionHelper.onPlayStateChanged(StringUtils.equals(action, ACTION_PLAY));
                    return START_STICKY;
                } else {
                    // The default avatar stands in until the cover loads, so the service enters
                    // the foreground right away.
                    Notification placeholderNotification = notificationManager.createNotification(this, feedModel != null ? feedModel.getMusicItem() : null, com.albevo.fm.R.drawable.icon_avatar_default);
                    startForegroundSafe(101, placeholderNotification);
                    notifyCleared = false;
                    
                    // 检查 feedModel 是否为 null
                    if (feedModel == null) {
                        // Returning here also skips the media-session update at the end of this
                        // branch.
                        return START_STICKY;
                    }

                    // The target captures the URL and song of this command, so a late result is
                    // drawn and cached for the item it was requested for.
                    String finalCoverUrl = coverUrl;
                    FeedItemWrapper currentFeedModel = feedModel;
                    BitmapTarget bitmapTarget = new BitmapTarget(artworkWidth, artworkHeight) {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            super.onResourceReady(resource, transition);
                            // A clear that arrived while the cover was loading takes precedence:
                            // the bitmap is discarded and the notification is removed again.
                            if (notifyCleared) {
                                showNotificationAndStopForeground(notificationManager);
                                return;
                            }
                            Notification notification = notificationManager.createNotificationFromBitmap(KYPlayerService.this, currentFeedModel.getMusicItem(), resource);
                            startForegroundSafe(101, notification);
                            // The cache is written only on success, so a failed load keeps the
                            // previous URL and bitmap, and the next command for this cover loads
                            // it again.
                            currentCoverUrl = finalCoverUrl;
                            currentBitmap = resource;
                        }
                    };
                    // The media-session update below does not wait for this load to finish.
                    Glide.with(this).asBitmap().load(coverUrl).into(bitmapTarget);
                    mediaSessionHelper.onPlayStateChanged(StringUtils.equals(action, ACTION_PLAY));
                }
                break;
            // Same caching and placeholder steps as the full branch, but with the simple
            // notification builders and no media-session update.
            case ACTION_TOGGLE_SIMPLE:
            case ACTION_PAUSE_SIMPLE:
            case ACTION_PLAY_SIMPLE:
                String simpleCoverUrl = feedModel == null ? "" : feedModel.getFeedModel().getFeedCover();
                
                // 检查 Bitmap 是否仍然有效
                if (StringUtils.equals(simpleCoverUrl, currentCoverUrl) && currentBitmap != null) {
                    Notification simpleNotification = notificationManager.createSimpleNotificationFromBitmap(this, 
                            feedModel != null ? feedModel.getMusicItem() : null, currentBitmap);
                    startForegroundSafe(101, simpleNotification);
                    notifyCleared = false;
                    return START_STICKY;
                } else {
                    Notification placeholderNotification = notificationManager.createSimpleNotification(this, feedModel != null ? feedModel.getMusicItem() : null, com.albevo.fm.R.drawable.icon_avatar_default);
                    startForegroundSafe(101, placeholderNotification);
                    notifyCleared = false;
                    
                    // 检查 feedModel 是否为 null
                    if (feedModel == null) {
                        return START_STICKY;
                    }
                    
                    String finalCoverUrl = simpleCoverUrl;
                    FeedItemWrapper currentFeedModel = feedModel;
                    BitmapTarget bitmapTarget = new BitmapTarget(artworkWidth, artworkHeight) {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            super.onResourceReady(resource, transition);
                            if (notifyCleared) {
                                showNotificationAndStopForeground(notificationManager);
                                return;
                            }
                            Notification simpleNotification = notificationManager.createSimpleNotificationFromBitmap(KYPlayerService.this, currentFeedModel.getMusicItem(), resource);
                            startForegroundSafe(101, simpleNotification);
                            currentCoverUrl = finalCoverUrl;
                            currentBitmap = resource;
                        }
                    };
                    Glide.with(this).asBitmap().load(simpleCoverUrl).into(bitmapTarget);
                }
                break;
            // Drops the cached cover and marks the notification cleared so that late cover loads
            // and screen-off both stand down, then leaves the foreground.
            case ACTION_CLEAR:
                currentBitmap = null;
                currentCoverUrl = "";
                notifyCleared = true;
                showNotificationAndStopForeground(notificationManager);
                break;
            // Any unrecognised action, ACTION_LIVE included, is handled exactly like ACTION_CLEAR.
            default:
                currentBitmap = null;
                currentCoverUrl = "";
                notifyCleared = true;
                showNotificationAndStopForeground(notificationManager);
                break;
        }
        return START_STICKY;
    }
}
