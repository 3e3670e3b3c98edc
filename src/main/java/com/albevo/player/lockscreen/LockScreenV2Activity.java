/*
 * Runs a full-screen music page that shows on top of the keyguard, with a clock, the current
 * track's cover, title and uploader, synced lyrics, playback controls and an optional ad banner.
 * onCreate sets up the window and the views, then registers a broadcast receiver, a player
 * listener, a like observer and several LiveMirror channels, and finally loads the ad. The field
 * currentMusic is the shared state: player events, onResume, the prev/next buttons and play-list
 * selections replace it, and each UI refresh reads from it. The page closes on a left slide, on a
 * matching broadcast, on ad completion or on an ad click, and onDestroy removes what onCreate
 * registered.
 */
package com.albevo.player.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.ad.business.model.SplashAdConfigModel;
import com.albevo.player.ad.business.model.SplashManager;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.lockscreen.view.SlideFinishLayout;
import com.albevo.player.main.feed.list.basic.FeedListHelper;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.config.model.AdConfigModel;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.LikeObserver;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.third.track.PageName;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.main.helper.ScreenOffResourceHelper;
import com.albevo.player.v2.ui.modules.radio.RadioFragment;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.ColorUtils2;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.SynchronizedArrayList;
import com.albevo.player.v2.utils.ViewUtils2;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.utils.glide.GlideUtils;
import com.albevo.player.v2.widget.lrc.LrcViewGroup;
import com.albevo.player.widget.history.PlayControlListFragment;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import media.player.PlayerEvent;
import media.player.PlayerListener;

import app.splash.SplashAdManager;
import app.util4.ScreenUtils;
import app.navigation.UrlRouter;
import app.model.SourceSlot;
import app.error3.ApiException;
import app.task.callback.TaskEventListener;
import app.task.callback.TaskEventNotifier;
import app.task.callback.ResultCallback;
import ad.loader.AdManager;
import elralin.AdEntry;
import ad.nativead2.BaseNativeAdapter;
import router.Route;
import util.ListUtils;
import util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page is reached through the "/newlock" route; the PageName value is the label used for
 * tracking.
 */
@PageName(name = "新锁屏页")
@Route(locations = "/newlock")
public class LockScreenV2Activity extends BaseActivity implements PlayerListener, LikeObserver, View.OnClickListener {

    private ImageView coverView;
    private TextView currentTimeView;
    private TextView currentDetailTimeView;
    private TextView songNameView;
    private TextView userNameView;
    private TextView playListButton;

    private ImageView playModeButton;

    private ImageView hateButton;
    private ImageView previousButton;

    private ImageView playButton;

    private ImageView nextButton;

    private ImageView likeButton;

    private View playParentView;

    private LrcViewGroup lrcViewGroup;

    private TextView lrcNoDataView;

    /**
     * Item the page currently shows, or null before any sync; most actions return early while it
     * is null, and playback switches replace it before calling updateSongInfo.
     */
    private FeedItemWrapper currentMusic;

    /**
     * Set in onAdLoaded; prepared in onResume and destroyed on render failure, on a failed display
     * check or in onDestroy.
     */
    private BaseNativeAdapter adController;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private ScreenExitReceiver screenReceiver;

    /**
     * True between onResume and onPause.
     */
    private boolean resumed;

    /**
     * Held in a field so that bindLyrics can remove the same instance before adding it again; a
     * fresh method reference each time would never match and listeners would pile up.
     */
    private final View.OnLayoutChangeListener lyricsGradientListener = this::updateLyricsGradient;

    /**
     * Actions that ScreenExitReceiver compares against; a match closes the page without a
     * transition.
     */
    public static final String HOME_MONITOR_ACTION = "home_monitor_action";
    public static final String USER_PRESENT_ACTION = "user_present_action";
    public static final String SERVER_DESTROY_ACTION = "server_destroy_action";

    @Override
    protected MvpPresenter[] getPresenters() {
        // No MVP presenters are attached to this page.
        return null;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // The base class swipe-back is off; closing by gesture is done by the SlideFinishLayout
        // set up in onCreate.
        return false;
    }

    /**
     * Must run after setContentView, since every field here comes from findViewById on the
     * inflated layout.
     */
    private void initViews() {
        coverView = findViewById(R.id.ivCover);
        currentTimeView = findViewById(R.id.tvCurrentTime);
        currentDetailTimeView = findViewById(R.id.tvCurrentDetailTime);
        songNameView = findViewById(R.id.tvSongName);
        // A TextView only runs a marquee while selected or focused, so this lets a long title
        // scroll if the layout uses marquee ellipsizing.
        songNameView.setSelected(true);
        userNameView = findViewById(R.id.tvUserName);
        playListButton = findViewById(R.id.tvPlayList);
        playListButton.setOnClickListener(this);
        playModeButton = findViewById(R.id.ivPlayMode);
        hateButton = findViewById(R.id.iv_hate);
        previousButton = findViewById(R.id.ivPre);
        playButton = findViewById(R.id.ivPlay);
        nextButton = findViewById(R.id.ivNext);
        likeButton = findViewById(R.id.ivLike);
        playParentView = findViewById(R.id.ivPlayParent);
        playModeButton.setOnClickListener(this);
        hateButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);

        // When the feed-list feature is on, the dislike button takes the play-mode button's place;
        // INVISIBLE keeps the hidden button's space so the row does not shift.
        if (FeedListHelper.INSTANCE.isEnabled()) {
            hateButton.setVisibility(View.VISIBLE);
            playModeButton.setVisibility(View.INVISIBLE);
        }

        lrcViewGroup = findViewById(R.id.lrcView);
        lrcNoDataView = findViewById(R.id.lrcViewNoData);
        // The no-lyrics hint stays hidden until the load callback reports a result.
        lrcNoDataView.setVisibility(View.INVISIBLE);
        // Called with the loaded lyric lines; an empty or null result swaps the lyrics view for
        // the no-data hint.
        lrcViewGroup.setLoadLyricsCallback(e -> {
            updateLyricsVisibility(e);
        });
    }

    /**
     * 更新歌词的背景
     */
    private void updateLyricsGradient(View v, int left, int top, int right, int bottom,
                                      int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A zero-height layout pass is skipped, because the gradient spans the view's height and
        // would collapse to nothing.
        if (bottom - top == 0) {
            return;
        }
        // Stops run top to bottom: alpha 76 of 255 (about 30%) at the top, fully opaque from 6.64%
        // to 55.1% of the height, then fading to alpha 38 (about 15%) at the bottom. For a 600px
        // view, text is solid from about 40px to 331px.
        float[] positions = new float[]{0f, 0.0664f, 0.551f, 1f};
        int[] colors = new int[]{
                ColorUtils2.withIntAlpha(Color.parseColor("#EEEEEE"), 76),
                ColorUtils2.withIntAlpha(Color.parseColor("#ECECEC"), 255),
                ColorUtils2.withIntAlpha(Color.parseColor("#E2E2E2"), 255),
                ColorUtils2.withIntAlpha(Color.parseColor("#D8D8D8"), 38)
        };
        // The gradient is vertical (x stays 0) over the view's current height, and CLAMP extends
        // the end colours past either edge.
        LinearGradient shader = new LinearGradient(0, 0, 0, lrcViewGroup.getHeight(), colors, positions, Shader.TileMode.CLAMP);
        lrcViewGroup.setMultiGradient(shader);
    }

    /**
     * Accepts any list type, since only emptiness matters; null counts as empty and shows the
     * no-data hint.
     */
    private void updateLyricsVisibility(List<?> lines) {
        if (ListUtils.isNotEmpty(lines)) {
            lrcNoDataView.setVisibility(View.INVISIBLE);
            lrcViewGroup.setVisibility(View.VISIBLE);
        } else {
            lrcNoDataView.setVisibility(View.VISIBLE);
            lrcViewGroup.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With no lock-screen config nothing is shown. Ad type 0, or anonymity mode, shows the
     * configured image as a clickable banner directly; any other type asks AdManager for an ad of
     * that type and builds the banner from the returned material.
     */
    private void loadAd() {
        AdConfigModel configModel = MiscConfigManager.getInstance().getLockScreenResource();
        if (configModel == null) return;
        if (configModel.getAdType() == 0 || AnonymityIdManager.getInstance().isEnabled()) {
            showAdBanner(configModel.getImageUrl(), configModel);
        } else {
            // The same JSON object, holding the app position, goes to both the ad request and
            // parseMaterial. put only throws for a null key or a non-finite number, neither of
            // which occurs here.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("app_position", AppContext2.getContext().getString(R.string.track_app_position_lock_screen));
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            // The result arrives asynchronously; onAdLoaded keeps the adapter so that onResume and
            // onDestroy can reach it.
            AdManager.getInstance().requestSplash(this, configModel.getAdType(), jsonObject, new ResultCallback() {
                @Override
                public void onAdLoaded(@NonNull BaseNativeAdapter<?> result) {
                    adController = result;
                    result.parseMaterial(LockScreenV2Activity.this, jsonObject, new TaskEventListener() {
                        @Override
                        public void onCompleted(AdEntry<?> adEntry) {
                            // On completion the ad counts as used: it is tracked, recorded with
                            // the screen-off resource task under this config's id, the task is
                            // marked active and the page closes without animation.
                            TrackHelper.trackPageElement(AppContext2.getContext().getString(R.string.track_element_screen_act), AppContext2.getContext().getString(R.string.track_page_title_player_new_locker), configModel.getTitle());
                            ScreenOffResourceHelper.INSTANCE
                                    .getTask()
                                    .addResource("screen_off_resource_position",
                                            configModel.getId(),
                                            AppContext2.getContext().getString(R.string.track_page_lock_screen_task_params));
                            // Pairs with setActive(false) in onCreate, so the task is active only
                            // after an ad has completed on this page.
                            ScreenOffResourceHelper.INSTANCE.getTask().setActive(true);
                            finish();
                            overridePendingTransition(0, 0);
                        }

                        @Override
                        public void onResumed(@NonNull AdEntry<?> adEntry) {
                            // The ad is shown only if the page is alive, the adapter is ready, the
                            // material duration equals 2 and its type is neither 0 nor 1.
                            // Otherwise the adapter is destroyed. Types 2 and 3 get a banner
                            // below; any other passing type only registers interaction.
                            if (LockScreenV2Activity.this.isDestroyed() || LockScreenV2Activity.this.isFinishing() || !result.isReady(LockScreenV2Activity.this) || result.getMaterial().getDuration() != 2 || result.getMaterial().getAdType() == 0 || result.getMaterial().getAdType() == 1) {
                                Logger.log("LockScreenV2Activity", "onAdRenderSucceed 不符合显示条件");
                                if (adController != null) {
                                    adController.onDestroy();
                                }
                                return;
                            }
                            // The banner container llAd is handed to the ad adapter as the
                            // interaction view. In this path showAdBanner adds no click listener,
                            // because the config type is non-zero and anonymity mode is off here.
                            List<View> interactViews = new ArrayList<>();
                            FrameLayout nativeAdContainer = findViewById(R.id.nativeAdContainer);
                            interactViews.add(nativeAdContainer.findViewById(R.id.llAd));
                            result.registerInteraction(LockScreenV2Activity.this, nativeAdContainer, interactViews);
                            // Type 2 uses its single image and type 3 uses the first image of its
                            // set; a missing image leaves the banner untouched.
                            if (result.getMaterial().getAdType() == 2) { //单图
                                if (StringUtils.isNotEmpty(result.getMaterial().getImageUrl())) {
                                    showAdBanner(result.getMaterial().getImageUrl(), configModel);
                                }
                            } else if (result.getMaterial().getAdType() == 3) { //组图
                                if (ListUtils.isNotEmpty(result.getMaterial().getImageUrls())) {
                                    showAdBanner(result.getMaterial().getImageUrls().get(0), configModel);
                                }
                            }
                        }

                        @Override
                        public void onProgress(AdEntry<?> adEntry, String message) {
                            // Logs the render error and releases the adapter; the banner is not
                            // shown.
                            Logger.log("LockScreenV2Activity", "onAdRenderError " + message);
                            if (null != adController) {
                                adController.onDestroy();
                            }
                        }

                        @Override
                        public void onPending(AdEntry<?> adEntry) {
                        }

                        // The remaining callbacks pass the entry to TaskEventNotifier, with this
                        // listener as the source.
                        @Override
                        public void onCancelled(AdEntry adEntry) {
                            TaskEventNotifier.notifyRemoved(this, adEntry);
                        }

                        @Override
                        public void onFailed(AdEntry adEntry, String message) {
                            TaskEventNotifier.notifyFailed(this, adEntry, message);
                        }

                        @Override
                        public void onPaused(AdEntry adEntry) {
                            TaskEventNotifier.notifyResumed(this, adEntry);
                        }

                        @Override
                        public void onStarted(AdEntry adEntry) {
                            TaskEventNotifier.notifyPaused(this, adEntry);
                        }

                        @Override
                        public void onRetrying(AdEntry adEntry) {
                            TaskEventNotifier.notifyCancelled(this, adEntry);
                        }

                        @Override
                        public void onSkipped(AdEntry adEntry) {
                            TaskEventNotifier.notifyCompleted(this, adEntry);
                        }

                        @Override
                        public void onRemoved(AdEntry adEntry) {
                            TaskEventNotifier.notifyPending(this, adEntry);
                        }
                    });
                }

                @Override
                public void onError(ApiException e) {
                    // A failed load is only logged, so no banner is set up.
                    Logger.log("LockScreenV2Activity", "onLoadFailure " + e.getMessage());
                }
            });

        }
    }

    /**
     * Handles a tap on a config-driven banner. The tracking source is the page title and the ad
     * title joined by ";", for example "<page title>;Bonus". It then opens the task page and the
     * ad's URL, records the resource for this config id and closes the page.
     */
    private void onAdClick(AdConfigModel model, View view) {
        String from = AppContext2.getContext().getString(R.string.track_page_title_player_new_locker) + ";" + model.getTitle();
        TrackHelper.trackPageElement(AppContext2.getContext().getString(R.string.track_element_screen_act), AppContext2.getContext().getString(R.string.track_page_title_player_new_locker), model.getTitle());
        UrlRouter.route(new RouteBuilder(this, "/task")
                .withString("musicChannel", AppContext2.getContext().getString(R.string.h5_taskv2_tab_title_my_welfare))
                .withString("from", from));
        ColorRingUtils.openColorRing(this, model.getUrl());

        ScreenOffResourceHelper.INSTANCE
                .getTask()
                .addResource("screen_off_resource_position",
                        model.getId(),
                        AppContext2.getContext().getString(R.string.track_page_lock_screen_task_params));
        this.finish();
        this.overridePendingTransition(0, 0);
    }


    /**
     * Shared by the config path and the ad-material path. The background is a 30dp-radius pill
     * filled with white at alpha 0x52 (82 of 255, about 32%). The image is centre-cropped before
     * its 3dp corners are rounded, so the corners fit the final bounds.
     */
    private void showAdBanner(String imgUrl, AdConfigModel configModel) {
        View llAd = findViewById(R.id.llAd);
        ImageView ivAdImg = llAd.findViewById(R.id.ivAdIcon);
        TextView tvAdTitle = llAd.findViewById(R.id.tvAdTitle);

        llAd.setVisibility(View.VISIBLE);
        llAd.setBackground(new ShapeBuilder.Builder(0)
                .radius(ScreenUtils.dpToPx(30))
                .solidColor(Color.parseColor("#52FFFFFF"))
                .build());
        ViewUtils2.setCornerRadius(ivAdImg, 3);
        GlideUtils.withFragmentActivity(this)
                .asBitmap()
                .load(imgUrl)
                .placeholder(R.color.color_D8D8D8)
                .error(R.color.color_D8D8D8)
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dpToPx(3)))
                .into(ivAdImg);
        tvAdTitle.setText(configModel.getTitle());
        // The click handler is attached only on the config path; on the material path the ad
        // adapter handles taps through registerInteraction.
        if (configModel.getAdType() == 0 || AnonymityIdManager.getInstance().isEnabled()) {
            llAd.setOnClickListener(v -> onAdClick(configModel, v));
        }
    }

    /**
     * Both formatters use the default locale and are used only from clockTicker on the main
     * handler. SimpleDateFormat is not thread-safe, so they must stay on one thread. "HH:mm" gives
     * a 24-hour time such as 09:05, and EEEE gives the full weekday name.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 / EEEE");

    /**
     * Both texts are formatted from one Date, so the time and the date line always describe the
     * same instant.
     */
    private void updateClock() {
        Date now = new Date();
        String timeText = timeFormat.format(now);
        currentTimeView.setText(timeText);

        String dateText = dateFormat.format(now);
        currentDetailTimeView.setText(dateText);
    }

    /**
     * Reposts itself after each run. onResume removes any pending run before posting, so only one
     * chain exists, and onDestroy removes it.
     */
    Runnable clockTicker = new Runnable() {
        @Override
        public void run() {
            updateClock();
            // 每10秒执行一次
            MainHandler.mainHandler.postDelayed(this, 10 * 1000);
        }
    };

    /**
     * The icon is chosen from the player's live state, not from currentMusic, so it is refreshed
     * after every player event and on resume.
     */
    private void updatePlayButton() {
        if (PlayerFacade.getInstance().isPlaying()) {
            playButton.setImageResource(R.drawable.icon_lock_play);
        } else {
            playButton.setImageResource(R.drawable.icon_lock_pause);
        }
    }

    /**
     * The cover comes from the first source available in this order: for video items, the video
     * cover and then the user avatar; otherwise the first gallery URL and then the avatar. Gallery
     * URLs are '|'-separated: "a.jpg|b.jpg" gives a.jpg. The pipe is escaped because split takes a
     * regex.
     */
    private void updateSongInfo(MusicItem music) {
        songNameView.setText(music.getTitle());
        String[] imgUrl;
        if (StringUtils.isEmpty(music.getGalleryUrls())) {
            imgUrl = new String[]{};
        } else {
            imgUrl = music.getGalleryUrls().split("\\|");
        }
        if (music.hasVideoUrl()) {
            String videoCover = music.getVideoCover();
            if (StringUtils.isEmpty(videoCover)) {
                videoCover = music.getUserAvatar();
            }
            GlideImageHelper.loadWithPlaceholderId(coverView, videoCover, R.drawable.icon_lock_default_bg);
        } else if (ListUtils.isNotEmpty(imgUrl)) {
            GlideImageHelper.loadWithPlaceholderId(coverView, imgUrl[0], R.drawable.icon_lock_default_bg);
        } else {
            GlideImageHelper.loadWithPlaceholderId(coverView, music.getUserAvatar(), R.drawable.icon_lock_default_bg);
        }
        userNameView.setText(music.getUserName());
        // The like and play-mode icons are refreshed together with the title, so any track switch
        // through this method updates them as well.
        updateLikeButton(music.isLiked());
        updatePlayModeIcon();
    }

    private void updateLikeButton(boolean liked) {
        if (liked) {
            likeButton.setImageResource(R.drawable.icon_lock_liked);
        } else {
            likeButton.setImageResource(R.drawable.icon_lock_like);
        }
    }

    /**
     * Does nothing without a current item. Lyrics are loaded from the item's lrc URL in style 4.
     * The gradient listener is removed before it is added, so repeated binds leave exactly one
     * listener.
     */
    private void bindLyrics() {
        if (currentMusic == null) {
            return;
        }
        lrcViewGroup.setCustomTag("LockPage_LrcViewGroup");
        lrcViewGroup.setDefaultSycModel(currentMusic.getFeedModel());
        lrcViewGroup.setAttachObj("LockPage");
        lrcViewGroup.setLrcStyle(4);
        lrcViewGroup.resetAndLoad(this, currentMusic.getFeedModel().getLrcUrl());
        lrcViewGroup.removeOnLayoutChangeListener(lyricsGradientListener);
        lrcViewGroup.addOnLayoutChangeListener(lyricsGradientListener);
        lrcViewGroup.setDefaultSycModel(currentMusic.getFeedModel());
        lrcViewGroup.resetAndLoad(this, currentMusic.getFeedModel().getLrcUrl());
    }

    /**
     * Modes map as 0 normal, 1 single and 2 random; any other value leaves the icon as it was.
     */
    private void updatePlayModeIcon() {
        int mode = PlayListController.getInstance().getPlayMode();
        if (mode == 0) {
            playModeButton.setImageResource(R.drawable.icon_lock_play_mode_normal);
        } else if (mode == 2) {
            playModeButton.setImageResource(R.drawable.icon_lock_play_mode_random);
        } else if (mode == 1) {
            playModeButton.setImageResource(R.drawable.icon_lock_play_mode_single);
        }

        MusicQueue currentPlayList = PlayListController.getInstance().getCurrentPlayList();
        // While the current list is the radio list, matched by refresh id, the button is dimmed to
        // 30%; switchPlayMode ignores taps in the same case.
        if (currentPlayList != null && StringUtils.equals(currentPlayList.getRefreshId(), RadioFragment.getRefreshId())) {
            playModeButton.setAlpha(0.3f);
        } else {
            playModeButton.setAlpha(1.0f);
        }
    }

    /**
     * The tracked element name is chosen from the item's status before the toggle, so the event
     * records what the tap was meant to do.
     */
    private void togglePlayback() {
        if (currentMusic == null) {
            return;
        }
        String elementName;
        if (currentMusic.getFeedModel().isStatusDone()) {
            elementName = getResources().getString(R.string.track_element_new_locker_pause);
        } else {
            elementName = getResources().getString(R.string.track_element_new_locker_play);
        }
        TrackHelper.trackElementClickWithExtras(getResources().getString(R.string.track_page_title_player_new_locker), elementName, null, currentMusic, null);
        PlayerFacade.getInstance().toggle();
    }

    /**
     * A null result means there is no previous item and nothing happens. The click is tracked
     * against the outgoing item, because currentMusic is replaced afterwards. The UI updates
     * before playback starts.
     */
    private void playPrevious() {
        // 调用播放管理器播放上一首
        Pair<Integer, SourceSlot> previous = PlayListController.getInstance().findPreviousPlayItem();
        if (previous != null) {
            String elementName = getResources().getString(R.string.track_element_new_locker_pre);
            TrackHelper.trackElementClickWithExtras(getResources().getString(R.string.track_page_title_player_new_locker), elementName, "", currentMusic, null);
            PlayListController.getInstance().setPlayIndex(previous.first);
            currentMusic = (FeedItemWrapper) previous.second.getSource();
            updateSongInfo(currentMusic.getFeedModel());
            // The video path is used only when the item has a video and the player is not ready;
            // every other case goes through play, which is passed the ready flag.
            if (currentMusic.getFeedModel().hasVideoUrl() && !PlayerFacade.getInstance().isReady()) {
                PlayerFacade.getInstance().playVideo(currentMusic, null);
            } else {
                PlayerFacade.getInstance().play(currentMusic, PlayerFacade.getInstance().isReady());
            }
        }
    }

    /**
     * Mirrors playPrevious, but takes its item from getNextPlayItemForNetwork.
     */
    private void playNext() {
        // 调用播放管理器播放下一首
        Pair<Integer, SourceSlot> next = PlayListController.getInstance().getNextPlayItemForNetwork();
        if (next != null) {
            String elementName = getResources().getString(R.string.track_element_new_locker_next);
            TrackHelper.trackElementClickWithExtras(getResources().getString(R.string.track_page_title_player_new_locker), elementName, "", currentMusic, null);
            currentMusic = (FeedItemWrapper) next.second.getSource();
            PlayListController.getInstance().setPlayIndex(next.first);
            updateSongInfo(currentMusic.getFeedModel());
            if (currentMusic.getFeedModel().hasVideoUrl() && !PlayerFacade.getInstance().isReady()) {
                PlayerFacade.getInstance().playVideo(currentMusic, null);
            } else {
                PlayerFacade.getInstance().play(currentMusic, PlayerFacade.getInstance().isReady());
            }
        }
    }

    /**
     * The icon is not changed here; it follows through onLikeChanged, which this page registers
     * for in onCreate. The tracked name reflects the action taken, so unliking records the cancel
     * element.
     */
    private void toggleLike() {
        if (currentMusic == null) {
            return;
        }
        String elementName;
        if (currentMusic.getFeedModel().isLiked()) {
            MediaObserverHub.getInstance().notifyLikeWithExtra(false, currentMusic);
            elementName = getResources().getString(R.string.track_element_new_locker_cancel_like);
        } else {
            MediaObserverHub.getInstance().notifyLikeWithExtra(true, currentMusic);
            elementName = getResources().getString(R.string.track_element_new_locker_like);
        }
        TrackHelper.trackElementClickWithExtras(getResources().getString(R.string.track_page_title_player_new_locker), elementName, null, currentMusic, null);
    }

    /**
     * Modes cycle 0 to 1 to 2 and back to 0; any unexpected value resets to 0. Taps are ignored
     * while the radio list is playing, matching the dimmed icon.
     */
    private void switchPlayMode() {
        MusicQueue currentPlayList = PlayListController.getInstance().getCurrentPlayList();
        if (currentPlayList != null && StringUtils.equals(currentPlayList.getRefreshId(), RadioFragment.getRefreshId())) {
            return;
        }
        String modeName;
        int mode = PlayListController.getInstance().getPlayMode();
        if (mode == 0) {
            PlayListController.getInstance().setPlayMode(1);
            modeName = getString(R.string.play_in_loop);
        } else if (mode == 1) {
            PlayListController.getInstance().setPlayMode(2);
            modeName = getString(R.string.play_in_random);
        } else {
            PlayListController.getInstance().setPlayMode(0);
            modeName = getString(R.string.play_in_order);
        }
        updatePlayModeIcon();
        String elementName = getResources().getString(R.string.track_element_new_locker_play_mode);
        TrackHelper.trackElementClickWithExtras(getResources().getString(R.string.track_page_title_player_new_locker), elementName, modeName, currentMusic, null);
    }

    /**
     * The sheet's selections and deletions come back through the LiveMirror channels observed in
     * onCreate.
     */
    private void openPlayList() {
        PlayControlListFragment.newInstance(true)
                .show(LockScreenV2Activity.this);
        String elementName = getResources().getString(R.string.track_element_new_locker_play_list);
        TrackHelper.trackElementClickWithExtras(getResources().getString(R.string.track_page_title_player_new_locker), elementName, null, currentMusic, null);
    }

    /**
     * pair.first is the index of the target list and pair.second is the item index within it. Any
     * exception in these steps, including a wrong pair type, is rethrown as IllegalStateException
     * carrying the original message.
     */
    private void playFromOtherList(android.util.Pair<Integer, Integer> pair) {
        try {
            Integer first = pair.first;
            Integer second = pair.second;

            MusicQueue source = PlayListController.getInstance().getCurrentPlayList();
            MusicQueue current = PlayListController.getInstance().getPlayListAt(first);
            // The source index is cleared before the target index is set, so if both are the same
            // list it keeps the new index.
            source.setPlayIndex(-1);
            current.setPlayIndex(second);
            PlayListController.getInstance().releaseList(current.getRefreshId());
            // The index is checked only after the indices are set and the list released; an
            // invalid index stops here without changing the shown item.
            if (!ListUtils.isValidIndex(current.getPlayList(), second)) {
                return;
            }

            currentMusic = (FeedItemWrapper) current.getPlayList().get(second).getSource();
            updateSongInfo(currentMusic.getFeedModel());
            if (currentMusic.getFeedModel().hasVideoUrl() && !PlayerFacade.getInstance().isReady()) {
                PlayerFacade.getInstance().playVideo(currentMusic, null);
            } else {
                PlayerFacade.getInstance().play(currentMusic, PlayerFacade.getInstance().isReady());
            }
        } catch (Exception e) {
            throw new IllegalStateException("pair的类型是<Integer,Integer>" + e.getLocalizedMessage());
        }
    }

    /**
     * Ids that match no branch are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivPlayMode) {
            switchPlayMode();
        } else if (id == R.id.ivPre) {
            playPrevious();
        } else if (id == R.id.ivPlay) {
            togglePlayback();
        } else if (id == R.id.ivNext) {
            playNext();
        } else if (id == R.id.ivLike) {
            toggleLike();
        } else if (id == R.id.tvPlayList) {
            openPlayList();
        } else if (id == R.id.iv_hate) {
            dislikeCurrent();
        }
    }

    /**
     * Works on the play list's current slot rather than currentMusic, and returns silently if the
     * list, the slot or its item is missing. It posts the channel and the item as a pair on
     * "hate_action", then tracks the click.
     */
    private void dislikeCurrent() {
        MusicQueue currentList = PlayListController.getInstance().getCurrentPlayList();
        if (currentList == null) {
            return;
        }
        SourceSlot current = currentList.getCurrentModel();
        if (current == null) {
            return;
        }
        FeedItemWrapper currentItem = (FeedItemWrapper) current.getSource();
        if (currentItem == null) {
            return;
        }

        String channel = currentList.getChannel();

        LiveMirror.getInstance().post("hate_action", new android.util.Pair<>(channel, currentItem));
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setPageTitle(AppContext2.getContext().getString(R.string.track_page_title_player_new_locker));
        trackInfo.setChannel(channel);
        TrackHelper.trackFeedBundleElementClick(AppContext2.getContext().getString(R.string.track_element_not_like), "", trackInfo, currentItem);
    }

    /**
     * Likes can change elsewhere in the app; only a change for the song on screen updates the
     * icon.
     */
    @Override
    public void onLikeChanged(boolean like, MusicItem feedModel) {
        if (feedModel.isSameSong(currentMusic)) {
            updateLikeButton(like);
        }
    }

    @Override
    public void onPlayerEvent(PlayerEvent status, String message, Bundle bundle) {
        // A pending event marks a new item loading, so the shown track and lyrics are reloaded
        // from the player. The play icon is refreshed for every event.
        if (status == PlayerEvent.PENDING || status == PlayerEvent.VIDEO_PENDING) {
            FeedItemWrapper presentItem = PlayerFacade.getInstance().getCurrentFeed();
            currentMusic = presentItem;
            updateSongInfo(currentMusic.getFeedModel());
            bindLyrics();
        }
        updatePlayButton();
    }

    @Override
    public void onPlayerMessage(String message) {

    }

    /**
     * A null intent is ignored; a matching action closes the page without a transition.
     */
    private class ScreenExitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();

            if (StringUtils.equals(HOME_MONITOR_ACTION, action)
                    || StringUtils.equals(USER_PRESENT_ACTION, action)
                    || StringUtils.equals(SERVER_DESTROY_ACTION, action)) {
                LockScreenV2Activity.this.finish();
                LockScreenV2Activity.this.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * The window is configured before super.onCreate and setContentView so the first frame already
     * draws edge to edge over the lock screen.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, which is why these calls go together.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices get just the
        // full-screen layout flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // These flags let the activity appear above the keyguard.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // setSystemUiVisibility sets the whole flag value rather than adding to it, so after this
        // call the decor view holds only hide-navigation and immersive-sticky.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockscreen_v2);
        initViews();
        // Marks the lock screen as showing; both slide exits reset it to false.
        SplashManager.getInstance().setLockScreen(true);
        // Stays inactive until an ad completes on this page.
        ScreenOffResourceHelper.INSTANCE
                .getTask()
                .setActive(false);
        // Only the left slide is enabled; both the finish and the slide-back callbacks clear the
        // lock-screen flag and close the page.
        SlideFinishLayout slideFinishLayout = findViewById(R.id.slide);
        slideFinishLayout.setEnableRightSlideEvent(false);
        slideFinishLayout.setEnableLeftSlideEvent(true);
        slideFinishLayout.setOnSlideFinishListener(new SlideFinishLayout.OnSlideFinishListener() {
            @Override
            public void onSlideFinish() {
                SplashManager.getInstance().setLockScreen(false);
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onSlideBack() {
                SplashManager.getInstance().setLockScreen(false);
                finish();
                overridePendingTransition(0, 0);
            }
        });
        screenReceiver = new ScreenExitReceiver();
        // The filter holds the home-monitor and user-present actions.
        IntentFilter filter = new IntentFilter(HOME_MONITOR_ACTION);
        filter.addAction(USER_PRESENT_ACTION);
        registerReceiver(screenReceiver, filter);
        // Both registrations are removed in onDestroy.
        PlayerFacade.getInstance().addListener(this);
        MediaObserverHub.getInstance().addLikeObserver(this);
        LiveMirror.getInstance().post("open_lock", true);
        // The index refers to the current play list. Tapping the item already playing only resumes
        // it if paused; any other valid index switches to that item and starts it.
        LiveMirror.getInstance().observe(this, "click_play_control_list_item", Integer.class, new Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {
                MusicQueue currentPlayList = PlayListController.getInstance().getCurrentPlayList();
                if (currentPlayList == null) {
                    return;
                }
                SynchronizedArrayList<SourceSlot> queue = currentPlayList.getPlayList();
                if (!ListUtils.isValidIndex(queue, index)) {
                    return;
                }
                if (currentPlayList.getPlayIndex() == index) {
                    if (currentMusic.getFeedModel().getStatus() == PlayerEvent.PAUSE) {
                        PlayerFacade.getInstance().toggle();
                        updateSongInfo(currentMusic.getFeedModel());
                    }
                } else {

                    currentMusic = (FeedItemWrapper) queue.get(index).getSource();
                    currentPlayList.setPlayIndex(index);
                    updateSongInfo(currentMusic.getFeedModel());
                    if (currentMusic.getFeedModel().hasVideoUrl() && !PlayerFacade.getInstance().isReady()) {
                        PlayerFacade.getInstance().playVideo(currentMusic, null);
                    } else {
                        PlayerFacade.getInstance().play(currentMusic, PlayerFacade.getInstance().isReady());
                    }
                }
            }
        });
        // The raw Pair class is used for the channel type, so playFromOtherList receives an
        // unchecked pair.
        LiveMirror.getInstance().observe(this, "click_play_control_other_list", android.util.Pair.class, pair -> {
            playFromOtherList(pair);
        });
        // Clearing the whole list turns off the player's notification control and closes the page.
        LiveMirror.getInstance().observe(this, "click_play_control_del_all", Boolean.class, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                PlayerFacade.getInstance().setNotifyControl(false);
                LockScreenV2Activity.this.finish();
            }
        });
        // After one item is deleted, the list's current slot may point to a different item. A
        // reference comparison detects this, and the new item is then shown and started.
        LiveMirror.getInstance().observe(this, "click_play_control_del_one", Integer.class, new Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {
                MusicQueue currentPlayList = PlayListController.getInstance().getCurrentPlayList();
                if (currentPlayList == null) {
                    return;
                }
                SourceSlot currentModel = currentPlayList.getCurrentModel();
                if (currentModel == null) {
                    return;
                }
                if (currentModel.getSource() != currentMusic) {
                    currentMusic = (FeedItemWrapper) currentModel.getSource();
                    updateSongInfo(currentMusic.getFeedModel());
                    if (currentMusic.getFeedModel().hasVideoUrl() && !PlayerFacade.getInstance().isReady()) {
                        PlayerFacade.getInstance().playVideo(currentMusic, null);
                    } else {
                        PlayerFacade.getInstance().play(currentMusic, PlayerFacade.getInstance().isReady());
                    }
                }
            }
        });
        LiveMirror.getInstance().observe(this, "lock_screen_splash", Boolean.class, this::handleSplashAd);
        // Runs last, after initViews, because showAdBanner looks up the banner views.
        loadAd();
    }

    /**
     * Launches the splash ad only when a splash config exists and enables lock-screen ads.
     */
    private void handleSplashAd(Boolean show) {
        SplashAdConfigModel configModel = SplashAdManager.INSTANCE.getSplashConfigModel();
        if (configModel == null) {
            return;
        }
        if (configModel.isEnableLockScreenAd()) {
            SplashAdManager.INSTANCE.launchSplashAd(this);
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽物理back键
    }

    /**
     * Undoes each registration made in onCreate and stops the clock; the adapter is released only
     * if an ad was loaded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenReceiver);
        MainHandler.mainHandler.removeCallbacks(clockTicker);
        PlayerFacade.getInstance().removeListener(this);
        MediaObserverHub.getInstance().removeLikeObserver(this);
        if (adController != null) {
            adController.onDestroy();
        }
    }

    @Override
    public String getName() {
        return "LockScreen";
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        // The ticker is removed before it is posted so that repeated resumes keep a single chain.
        // If the player moved to another song while the page was hidden, the track and lyrics are
        // rebound.
        resumed = true;
        super.onResume();
        MainHandler.mainHandler.removeCallbacks(clockTicker);
        MainHandler.mainHandler.post(clockTicker);
        FeedItemWrapper presentItem = PlayerFacade.getInstance().getCurrentFeed();
        if (presentItem != null && !presentItem.getFeedModel().isSameSong(currentMusic)) {
            currentMusic = presentItem;
            updateSongInfo(currentMusic.getFeedModel());
            bindLyrics();
        }
        updatePlayButton();
        if (adController != null) {
            adController.prepare();
        }
    }

    /**
     * Reapplies the same window setup as onCreate each time the window regains focus, so the bar
     * and lock-screen flags are restored after any focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && getWindow() != null) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
