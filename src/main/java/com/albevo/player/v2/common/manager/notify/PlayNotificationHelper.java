/*
 * Builds and posts Android notifications for a media player: an ongoing playback-control
 * notification with custom collapsed and expanded layouts, and high-importance push messages. The
 * constructor registers the channel groups and both channels on API 26 and later, and caches a
 * square cover size. Four factories pick either the full layout (previous, next, play, like and
 * close buttons, plus an optional hate button) or the simple layout (close only), each taking a
 * drawable resource or a bitmap cover, and all of them finish in buildNotification. Every button
 * click becomes a broadcast to NotificationReceiver carrying an integer "what" code. When
 * MiscConfigManager supplies a notify resource with an image, the expanded view also shows an ad
 * strip whose click opens PortalActivity with deep-link extras.
 */
package com.albevo.player.v2.common.manager.notify;

import util.StringUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.kyplayer.binder.BitmapTarget;
import com.albevo.player.main.feed.list.basic.FeedListHelper;
import com.albevo.player.notification.NotificationReceiver;
import com.albevo.player.v2.business.config.model.AdConfigModel;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.ui.main.PortalActivity;

import app.util4.ScreenUtils;

/**
 * Each instance re-registers the channels in its constructor; on Android, registering a channel id
 * that already exists does not change importance, sound or vibration the user already has, so
 * edits to those settings below only reach fresh installs.
 */
public class PlayNotificationHelper {
    /**
     * Channel for push messages posted through showNotification; created by createMessageChannel
     * and public so other code can target it.
     */
    public static final String PUSH_CHANNEL_ID = "ky_gt_push_channel_id";
    /**
     * Channel for every playback notification, whether full, simple, bitmap-based or placeholder.
     */
    public static final String CONTROL_CHANNEL_ID = "channel_id_control";
    /**
     * 播放
     */
    public static final int NOTIFICATION_ID = 101;
    /**
     * 通知栏分组id 控制
     */
    public static final String CONTROL_GROUP_ID = "ky_group_control";
    /**
     * 通知分组id 消息
     */
    public static final String MESSAGE_GROUP_ID = "ky_group_message";

    /**
     * Used to register channels and to post both the playback and push notifications.
     */
    private final NotificationManager notificationManager;
    private final Context context;
    /**
     * Cover size in pixels, derived from 96 dp; height always equals width.
     */
    private final int coverWidth;
    private final int coverHeight;

    /**
     * Groups are created before the channels that reference them through setGroup. Below API 26
     * only the cover size is computed, because channels do not exist there.
     */
    public PlayNotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String controlGroupName = context.getString(R.string.notification_channel_id_control);
            NotificationChannelGroup controlGroup = new NotificationChannelGroup(CONTROL_GROUP_ID, controlGroupName);
            notificationManager.createNotificationChannelGroup(controlGroup);

            String messageGroupName = context.getString(R.string.notification_channel_id_message);
            NotificationChannelGroup messageGroup = new NotificationChannelGroup(MESSAGE_GROUP_ID, messageGroupName);
            notificationManager.createNotificationChannelGroup(messageGroup);

            // The control channel reuses the control group's name; with the sound cleared it stays
            // silent despite default importance, and VISIBILITY_SECRET keeps it off the lock
            // screen.
            NotificationChannel notificationChannel = new NotificationChannel(CONTROL_CHANNEL_ID, controlGroupName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationChannel.setSound(null, null);
            notificationChannel.setShowBadge(false);
            notificationChannel.setGroup(CONTROL_GROUP_ID);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Static helper that fetches its own NotificationManager, so it also works without an
        // instance.
        createMessageChannel(context);

        // Passed to BitmapTarget in showNotificationWithCover as the requested cover size.
        coverWidth = ScreenUtils.dpToPxContext(context, 96.0f);
        coverHeight = coverWidth;
    }

    /**
     * Masks the bitmap to a rounded rectangle of the same size without scaling. The corner radius
     * drawn is twice the argument: the callers pass ScreenUtils.dpToPx(4.0f), so corners end up 8
     * dp. Returns null when both allocations fail.
     */
    private Bitmap toRoundedBitmap(Bitmap bitmap, int pixels) {
        Bitmap output;
        try {
            // ARGB_8888 carries an alpha channel, so the corners outside the rounded shape can
            // stay transparent.
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            try {
                // fall back to a lower-memory config
                output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e1) {
                return null;
            }
        }
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        // First pass paints the opaque rounded shape that acts as the mask for the next draw.
        canvas.drawRoundRect(rectF, pixels * 2, pixels * 2, paint);

        // SRC_IN keeps source pixels only where the destination is already painted, so the bitmap
        // shows only inside the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination rects are identical, so the image is copied pixel for pixel.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output == null ? bitmap : output;
    }

    /**
     * Shared finish for every playback notification: ongoing and not auto-cancelled, so a swipe
     * does not dismiss it. Content text is the track title and content title the user name;
     * smallView is the collapsed layout and bigView the expanded one. Tapping the body opens
     * PortalActivity through createContentPendingIntent.
     */
    private Notification buildNotification(Context context, @NonNull NotificationCompat.Builder builder, MusicItem feedModel, RemoteViews bigView, RemoteViews smallView) {
        return builder
                .setAutoCancel(false)
                .setContentText(feedModel.getTitle())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setContentTitle(feedModel.getUserName())
                .setSmallIcon(R.mipmap.icon_logo)
                .setContent(smallView)
                .setContentIntent(createContentPendingIntent(context))
                .setChannelId(PlayNotificationHelper.CONTROL_CHANNEL_ID)
                .setCustomBigContentView(bigView)
                .build();
    }

    /**
     * Does nothing unless the player reports ready. Otherwise Glide loads the cover asynchronously
     * and the notification is posted only once the bitmap arrives, so the call returns before
     * anything appears.
     */
    public void showNotificationWithCover(final MusicItem feedModel) {
        if (!PlayerFacade.getInstance().isReady()) {
            return;
        }

        Glide.with(context).asBitmap()
                .load(feedModel.getFeedCover())
                .into(new BitmapTarget(coverWidth, coverHeight) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        Notification notification = createNotificationFromBitmap(context, feedModel, resource);
                        // Posting under the fixed NOTIFICATION_ID (101) replaces any playback
                        // notification already shown rather than adding another.
                        notificationManager.notify(NOTIFICATION_ID, notification);
                    }
                });
    }

    /**
     * Registers the high-importance message channel on API 26 and later; below that it only
     * fetches the NotificationManager and returns.
     */
    public static void createMessageChannel(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 消息
            String name = context.getString(R.string.notification_channel_id_message);
            // The channel description simply repeats its name.
            String description = name;
            // IMPORTANCE_HIGH lets messages on this channel appear as heads-up notifications with
            // sound.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(PUSH_CHANNEL_ID, name, importance);
            // 配置通知渠道的属性
            mChannel.setDescription(description);
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setBypassDnd(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            // Android reads this as alternating off and on durations: wait 100 ms, vibrate 100 ms,
            // then pause 200 ms.
            mChannel.setVibrationPattern(new long[]{100, 100, 200});
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.setGroup(MESSAGE_GROUP_ID);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Full expanded layout with a drawable resource cover; the resource is shown as is, without
     * rounding.
     */
    private RemoteViews createBigRemoteViews(Context context, MusicItem feedModel, @DrawableRes int cover) {
        RemoteViews bigRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_play_view_big_2);
        bigRemoteViews.setImageViewResource(R.id.notifyBigCover, cover);
        bindBigViews(context, bigRemoteViews, feedModel);
        return bigRemoteViews;
    }

    /**
     * Bitmap variant of the full expanded layout; the cover goes through toRoundedBitmap, giving 8
     * dp corners.
     */
    private RemoteViews createBigRemoteViewsFromBitmap(Context context, MusicItem feedModel, Bitmap cover) {
        RemoteViews bigRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_play_view_big_2);
        bigRemoteViews.setImageViewBitmap(R.id.notifyBigCover, toRoundedBitmap(cover, ScreenUtils.dpToPx(4.0f)));
        bindBigViews(context, bigRemoteViews, feedModel);
        return bigRemoteViews;
    }

    /**
     * Simple expanded layout with a drawable resource cover.
     */
    private RemoteViews createSimpleBigRemoteViews(Context context, MusicItem feedModel, @DrawableRes int cover) {
        RemoteViews bigRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_play_view_big_simple);
        bigRemoteViews.setImageViewResource(R.id.notifyBigCover, cover);
        bindSimpleBigViews(context, bigRemoteViews, feedModel);
        return bigRemoteViews;
    }

    /**
     * Bitmap variant of the simple expanded layout, again rounding the cover.
     */
    private RemoteViews createSimpleBigRemoteViewsFromBitmap(Context context, MusicItem feedModel, Bitmap cover) {
        RemoteViews bigRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_play_view_big_simple);
        bigRemoteViews.setImageViewBitmap(R.id.notifyBigCover, toRoundedBitmap(cover, ScreenUtils.dpToPx(4.0f)));
        bindSimpleBigViews(context, bigRemoteViews, feedModel);
        return bigRemoteViews;
    }

    /**
     * Opens PortalActivity carrying the deep link, coin amount, a notification-click flag and the
     * ad title as extras. Callers pass 123 or 124 as request codes so the ads of the full and
     * simple layouts keep separate PendingIntents; FLAG_UPDATE_CURRENT overwrites the extras
     * whenever the same code is reused.
     */
    private PendingIntent createAdPendingIntent(Context context, int requestCode, String url, int coin, String title) {
        Intent intent = PortalActivity.createIntent(context);
        intent.putExtra("deep_link_url", url);
        intent.putExtra("key_coin", coin);
        intent.putExtra("key_notification_click", true);
        intent.putExtra("key_notification_click_title", title);
        // 点击跳转
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT, so every playback notification shares one
     * PendingIntent for opening the portal.
     */
    private PendingIntent createContentPendingIntent(Context context) {
        return PendingIntent.getActivity(context, 0, PortalActivity.createIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The code is sent as the "what" extra and also serves as the request code. PendingIntents
     * that differ only in extras count as the same, so without distinct codes every button would
     * share the last button's extra. Codes in use: 10 action, 11 last, 12 next, 14 close, 15 like,
     * 16 hate.
     */
    private PendingIntent createReceiverIntent(Context context, int what) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction("com.albevo.player.ACTION_PLAYER");
        intent.putExtra("what", what);
        return PendingIntent.getBroadcast(context, what, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Full collapsed layout with a drawable resource cover.
     */
    private RemoteViews createSmallRemoteViews(Context context, MusicItem feedModel, @DrawableRes int cover) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_play_view_2);
        remoteViews.setImageViewResource(R.id.notifyIcon, cover);
        bindSmallViews(context, remoteViews, feedModel);
        return remoteViews;
    }

    /**
     * Bitmap variant of the collapsed layout; unlike the expanded views, the cover is set without
     * rounding.
     */
    private RemoteViews createSmallRemoteViewsFromBitmap(Context context, MusicItem feedModel, Bitmap cover) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_play_view_2);
        remoteViews.setImageViewBitmap(R.id.notifyIcon, cover);
        bindSmallViews(context, remoteViews, feedModel);
        return remoteViews;
    }

    /**
     * Simple collapsed layout with a drawable resource cover.
     */
    private RemoteViews createSimpleRemoteViews(Context context, MusicItem feedModel, @DrawableRes int cover) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_play_view_simple);
        remoteViews.setImageViewResource(R.id.notifyIcon, cover);
        bindSimpleViews(context, remoteViews, feedModel);
        return remoteViews;
    }

    /**
     * Bitmap variant of the simple collapsed layout, also set without rounding.
     */
    private RemoteViews createSimpleRemoteViewsFromBitmap(Context context, MusicItem feedModel, Bitmap cover) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_play_view_simple);
        remoteViews.setImageViewBitmap(R.id.notifyIcon, cover);
        bindSimpleViews(context, remoteViews, feedModel);
        return remoteViews;
    }

    /**
     * Falls back to the description when the title is empty, e.g. title "" with description
     * "Episode notes" shows "Episode notes". Only the close button (code 14) is wired, not the
     * playback controls.
     */
    private void bindSimpleBigViews(Context context, RemoteViews bigRemoteViews, MusicItem feedModel) {
        bigRemoteViews.setTextViewText(R.id.notifyBigName, StringUtils.isEmpty(feedModel.getTitle()) ? feedModel.getDescription() : feedModel.getTitle());
        bigRemoteViews.setTextViewText(R.id.notifyBigSinger, feedModel.getUserName());
        bigRemoteViews.setOnClickPendingIntent(R.id.notifyBigClose, createReceiverIntent(context, 14));
        // The ad config is read on every bind, so each rebuilt notification reflects the current
        // notify resource.
        AdConfigModel notifyModel = MiscConfigManager.getInstance().getNotifyResource();
        if (notifyModel != null && notifyModel.getImage() != null) {
            bigRemoteViews.setViewVisibility(R.id.notifyBigAd, View.VISIBLE);
            bigRemoteViews.setImageViewBitmap(R.id.notifyBigAdImage, toRoundedBitmap(notifyModel.getImage(), ScreenUtils.dpToPx(4.0f)));
            bigRemoteViews.setTextViewText(R.id.notifyBigAdTitle, notifyModel.getTitle());
            // Request code 124 keeps this ad intent apart from the full layout's ad, which uses
            // 123.
            bigRemoteViews.setOnClickPendingIntent(R.id.notifyBigAd, createAdPendingIntent(context, 124, notifyModel.getLink(), notifyModel.getCoin(), notifyModel.getTitle()));
        } else {
            // Hidden explicitly so the view does not depend on the layout's default visibility.
            bigRemoteViews.setViewVisibility(R.id.notifyBigAd, View.GONE);
        }
    }

    /**
     * Unlike the simple binding, the title is shown as is, with no fallback to the description.
     */
    private void bindBigViews(Context context, RemoteViews bigRemoteViews, MusicItem feedModel) {
        bigRemoteViews.setTextViewText(R.id.notifyBigName, feedModel.getTitle());
        bigRemoteViews.setTextViewText(R.id.notifyBigSinger, feedModel.getUserName());
        // There is no else branch, so when the setting is off the hate views keep whatever
        // visibility the layout declares.
        if (FeedListHelper.FeedListSettings.isHateEnabled()) {
            bigRemoteViews.setViewVisibility(R.id.notifyBigHate, View.VISIBLE);
            bigRemoteViews.setViewVisibility(R.id.view_hate, View.VISIBLE);
            bigRemoteViews.setOnClickPendingIntent(R.id.notifyBigHate, createReceiverIntent(context, 16));
        }
        // A done status shows icon_push on the action button and any other status shows
        // icon_play_n; the like icon follows isLiked the same way.
        boolean isPush = feedModel.isStatusDone();
        boolean isLiked = feedModel.isLiked();
        bigRemoteViews.setImageViewResource(R.id.notifyBigAction, isPush ? R.drawable.icon_push : R.drawable.icon_play_n);
        bigRemoteViews.setImageViewResource(R.id.notifyBigLike, isLiked ? R.drawable.icon_fav_full : R.drawable.icon_fav_normal_full);
        bigRemoteViews.setOnClickPendingIntent(R.id.notifyBigLast, createReceiverIntent(context, 11));
        bigRemoteViews.setOnClickPendingIntent(R.id.notifyBigNext, createReceiverIntent(context, 12));
        bigRemoteViews.setOnClickPendingIntent(R.id.notifyBigAction, createReceiverIntent(context, 10));
        bigRemoteViews.setOnClickPendingIntent(R.id.notifyBigClose, createReceiverIntent(context, 14));
        bigRemoteViews.setOnClickPendingIntent(R.id.notifyBigLike, createReceiverIntent(context, 15));
        // Same ad handling as the simple expanded view, but with request code 123.
        AdConfigModel notifyModel = MiscConfigManager.getInstance().getNotifyResource();
        if (notifyModel != null && notifyModel.getImage() != null) {
            bigRemoteViews.setViewVisibility(R.id.notifyBigAd, View.VISIBLE);
            bigRemoteViews.setImageViewBitmap(R.id.notifyBigAdImage, toRoundedBitmap(notifyModel.getImage(), ScreenUtils.dpToPx(4.0f)));
            bigRemoteViews.setTextViewText(R.id.notifyBigAdTitle, notifyModel.getTitle());
            bigRemoteViews.setOnClickPendingIntent(R.id.notifyBigAd, createAdPendingIntent(context, 123, notifyModel.getLink(), notifyModel.getCoin(), notifyModel.getTitle()));
        } else {
            bigRemoteViews.setViewVisibility(R.id.notifyBigAd, View.GONE);
        }
    }

    /**
     * Mirrors the button wiring of bindBigViews with the same codes, so collapsed and expanded
     * buttons reuse the same PendingIntents; it uses the svg drawables and has no ad or hate
     * button.
     */
    private void bindSmallViews(Context context, RemoteViews remoteViews, MusicItem feedModel) {
        remoteViews.setTextViewText(R.id.notifyName, feedModel.getTitle());
        remoteViews.setTextViewText(R.id.notifySinger, feedModel.getUserName());
        boolean isPush = feedModel.isStatusDone();
        boolean isLiked = feedModel.isLiked();
        remoteViews.setImageViewResource(R.id.notifyAction, isPush ? R.drawable.svg_icon_push : R.drawable.svg_icon_play);
        remoteViews.setImageViewResource(R.id.notifyLike, isLiked ? R.drawable.svg_icon_fav_full : R.drawable.svg_icon_fav_normal_full);
        remoteViews.setOnClickPendingIntent(R.id.notifyLast, createReceiverIntent(context, 11));
        remoteViews.setOnClickPendingIntent(R.id.notifyNext, createReceiverIntent(context, 12));
        remoteViews.setOnClickPendingIntent(R.id.notifyAction, createReceiverIntent(context, 10));
        remoteViews.setOnClickPendingIntent(R.id.notifyClose, createReceiverIntent(context, 14));
        remoteViews.setOnClickPendingIntent(R.id.notifyLike, createReceiverIntent(context, 15));
    }

    /**
     * Simple collapsed binding: title with fallback to the description, user name, and only the
     * close button (code 14).
     */
    private void bindSimpleViews(Context context, RemoteViews remoteViews, MusicItem feedModel) {
        remoteViews.setTextViewText(R.id.notifyName, StringUtils.isEmpty(feedModel.getTitle()) ? feedModel.getDescription() : feedModel.getTitle());
        remoteViews.setTextViewText(R.id.notifySinger, feedModel.getUserName());
        remoteViews.setOnClickPendingIntent(R.id.notifyClose, createReceiverIntent(context, 14));
    }

    /**
     * A null item yields a bare notification with only the icon and the content intent, with none
     * of the ongoing or priority settings of buildNotification. Otherwise both the expanded and
     * collapsed views use the drawable resource cover.
     */
    public Notification createNotification(Context context, MusicItem feedModel, @DrawableRes int cover) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PlayNotificationHelper.CONTROL_CHANNEL_ID);
        if (feedModel == null) {
            return builder
                    .setSmallIcon(R.mipmap.icon_logo)
                    .setContentIntent(createContentPendingIntent(context))
                    .build();
        }
        RemoteViews bigView = createBigRemoteViews(context, feedModel, cover);
        RemoteViews smallView = createSmallRemoteViews(context, feedModel, cover);
        return buildNotification(context, builder, feedModel, bigView, smallView);
    }

    /**
     * Same as createNotification but with a bitmap cover; showNotificationWithCover uses this once
     * Glide delivers the image.
     */
    public Notification createNotificationFromBitmap(Context context, MusicItem feedModel, Bitmap cover) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PlayNotificationHelper.CONTROL_CHANNEL_ID);
        if (feedModel == null) {
            return builder
                    .setSmallIcon(R.mipmap.icon_logo)
                    .setContentIntent(createContentPendingIntent(context))
                    .build();
        }
        RemoteViews bigView = createBigRemoteViewsFromBitmap(context, feedModel, cover);
        RemoteViews smallView = createSmallRemoteViewsFromBitmap(context, feedModel, cover);
        return buildNotification(context, builder, feedModel, bigView, smallView);
    }

    /**
     * Same bare notification as the null-item branches, for callers that have no track yet.
     */
    public Notification createPlaceholderNotification(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PlayNotificationHelper.CONTROL_CHANNEL_ID);
        return builder
                .setSmallIcon(R.mipmap.icon_logo)
                .setContentIntent(createContentPendingIntent(context))
                .build();
    }

    /**
     * Simple-layout counterpart of createNotification, with the same null handling.
     */
    public Notification createSimpleNotification(Context context, MusicItem feedModel, @DrawableRes int cover) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PlayNotificationHelper.CONTROL_CHANNEL_ID);
        if (feedModel == null) {
            return builder
                    .setSmallIcon(R.mipmap.icon_logo)
                    .setContentIntent(createContentPendingIntent(context))
                    .build();
        }
        RemoteViews bigView = createSimpleBigRemoteViews(context, feedModel, cover);
        RemoteViews smallView = createSimpleRemoteViews(context, feedModel, cover);
        return buildNotification(context, builder, feedModel, bigView, smallView);
    }

    /**
     * Simple-layout counterpart of createNotificationFromBitmap, with the same null handling.
     */
    public Notification createSimpleNotificationFromBitmap(Context context, MusicItem feedModel, Bitmap cover) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PlayNotificationHelper.CONTROL_CHANNEL_ID);
        if (feedModel == null) {
            return builder
                    .setSmallIcon(R.mipmap.icon_logo)
                    .setContentIntent(createContentPendingIntent(context))
                    .build();
        }
        RemoteViews bigView = createSimpleBigRemoteViewsFromBitmap(context, feedModel, cover);
        RemoteViews smallView = createSimpleRemoteViewsFromBitmap(context, feedModel, cover);
        return buildNotification(context, builder, feedModel, bigView, smallView);
    }

    /**
     * Push messages go to PUSH_CHANNEL_ID, are timestamped now, and auto-cancel, so a tap
     * dismisses them, unlike the ongoing playback notification.
     */
    private Notification buildPushNotification(Context context, String title, String content, PendingIntent pendingIntent) {
        return new NotificationCompat.Builder(context, PUSH_CHANNEL_ID)
                .setSmallIcon(R.mipmap.icon_logo)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build();
    }

    /**
     * The caller picks the id; passing NOTIFICATION_ID (101) would replace the playback
     * notification, and reusing any other id replaces the earlier message that had it.
     */
    public void showNotification(Context context, int notifyId, String title, String content, PendingIntent pendingIntent) {
        notificationManager.notify(notifyId, buildPushNotification(context, title, content, pendingIntent));
    }
}
