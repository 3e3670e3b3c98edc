/*
 * Plays a rewarded video ad through a MediaPlayer drawn on a TextureView, and switches between an
 * overlay shown during playback and an end card. setData loads the model and starts asynchronous
 * preparation. The prepared callback starts playback and a once-per-second countdown tick, plus an
 * elapsed tick when the ad is skippable; both ticks run on one Handler. Completion, a player
 * error, or the give-up button sets STATE_ENDED, and updateViewState then swaps the overlays.
 * Button clicks either open a web page or start a download that updates both progress views. Every
 * outcome is reported through RewardAdListener, and the host drives pause, resume and release.
 */
package com.albevo.player.v2.widget.ad;

import util.StringUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.ad.business.model.RewardAdModel;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.download.DownloadSize;
import com.lanrenex.download.DownloadNotifier;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.toolkits.android.shape.Shape;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import app.navigation.UrlRouter;
import app.util4.ScreenUtils;

import java.io.File;
import java.io.IOException;

/** 激励广告视图 */
public class AlbeVoRewardAdView extends FrameLayout implements TextureView.SurfaceTextureListener, View.OnClickListener {

    private static final String TAG = "AlbeVoRewardAdView";

    // 播放状态
    private static final int STATE_PLAYING = 1;
    /**
     * The view starts in STATE_PLAYING. It moves to STATE_ENDED on completion, on a player error,
     * on give-up, or when setData fails, and once ended resume() does nothing.
     */
    private static final int STATE_ENDED = 2;

    // 消息类型
    private static final int MSG_COUNTDOWN = 0x03;
    /**
     * Both message types are handled by the one handler and each reschedules itself every 1000 ms;
     * removeCallbacksAndMessages(null) in pause, jump and error stops both chains at once.
     */
    private static final int MSG_ELAPSED = 0x04;

    /**
     * Stays null until setData; updateViewState and onClick read it.
     */
    private RewardAdModel adModel;
    private Context context;
    private FrameLayout videoContainer;
    private TextureView textureView;
    private ImageView coverImage;
    private TextView jumpText, countdownText, giveUpText, continueText;
    private ImageView closeImage, bottomLogoImage, voiceControlImage;
    private ImageView logoImage;
    private TextView endAdDescText, bottomDownloadText, adNameText, adDescText, popupDownloadText; // 结束后的广告描述
    private DownloadProgressView popupProgress, bottomProgress;
    private RelativeLayout playingDetailLayout, bottomButtonLayout;
    private LinearLayout endDetailLayout, jumpLayout;

    private MediaPlayer mediaPlayer;
    private Surface videoSurface;

    private boolean skippable;// 是否可跳过
    /**
     * Seeded from the model's video time in setData, then replaced by the real duration in
     * onPlayerPrepared.
     */
    private int countDown;// 视频倒计时(s)
    private int minWatchTime;// 最少观看时间(s)
    /**
     * Only grows while skippable elapsed ticks run, and is never reset, so it carries over across
     * pause and resume.
     */
    private int watchedTime;// 已播放时长(s)
    private int playState = STATE_PLAYING;// 播放状态

    /**
     * Set only by pause(); resume() does nothing unless it is true.
     */
    private boolean paused;// 是否暂停
    private boolean muted = false;// 是否禁音
    /**
     * Passed as isClose to onAdClose.
     */
    private boolean closed = false;// 是否点击了放弃按钮
    /**
     * Passed as isClick to onAdClose.
     */
    private boolean clicked = false;// 是否点击了广告
    /**
     * Blocks a second download and stops the end card from starting the pulse animation.
     */
    private boolean downloading = false;// 是否正在下载
    /**
     * Wall-clock time at prepare; used for play time only when the player position is not
     * positive.
     */
    private long startTime;// 播放开始时间
    /**
     * Built lazily on the first pulse and then reused.
     */
    private AnimatorSet animatorSet; // 动画

    /**
     * Optional; every callback is null-checked before use.
     */
    RewardAdListener listener;

    /**
     * Created without an explicit Looper, so it binds to the constructing thread's looper and its
     * ticks run on that thread, where they update views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 更新倒计时
                case MSG_COUNTDOWN:
                    // The count is decremented before it is shown: with countDown 15, the
                    // immediate first tick shows "14S". The chain stops when the count reaches 0,
                    // so the label keeps its last value of "1S".
                    countDown--;
                    if (countDown > 0) {
                        countdownText.setText(String.format("%1$dS", countDown));
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    }
                    break;
                // 累加已播放时长
                case MSG_ELAPSED:
                    // The test is strict: with minWatchTime 5, ticks raise watchedTime from 0 to
                    // 6, and the sixth-second tick shows the jump button and ends the chain.
                    if (watchedTime > minWatchTime) {
                        jumpText.setVisibility(VISIBLE);
                    } else {
                        watchedTime++;
                        jumpText.setVisibility(GONE);
                        handler.sendEmptyMessageDelayed(MSG_ELAPSED, 1000);
                    }
                    break;
            }
            // Returning true marks every message as handled.
            return true;
        }
    });

    public AlbeVoRewardAdView(@NonNull Context context) {
        this(context, null);
    }

    public AlbeVoRewardAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the player and the views exist before setData is called.
     */
    public AlbeVoRewardAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Navigates to the in-app "/web" route with the URL and back_mode set to "close".
     */
    private void openWebPage(String url) {
        RouteBuilder routeBuilder = new RouteBuilder(context, "/web");
        routeBuilder.withParam("back_mode", "close");
        routeBuilder.withParam("url", url);
        UrlRouter.route(routeBuilder);
    }

    /** 初始化视频播放器 */
    private void initMediaPlayer() {
        // A new player starts idle; its surface comes from onSurfaceTextureAvailable and its data
        // source from setData.
        mediaPlayer = new MediaPlayer();
        // 视频尺寸改变后调用
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> onVideoSizeChanged(mp, width, height));
        // 播放出错
        mediaPlayer.setOnErrorListener((mp, what, extra) -> onPlayerError(mp, what, extra));
        // 播放结束
        mediaPlayer.setOnCompletionListener(mp -> {
            // Play time is the wall-clock time since prepare, replaced by the player position in
            // ms when that is positive: started 10 s ago at position 9800 gives 9800.
            long playTime = System.currentTimeMillis() - startTime;
            int currentPlayTime = mediaPlayer.getCurrentPosition();
            if (currentPlayTime > 0) {
                playTime = currentPlayTime;
            }
            // Completion is the only path that reports isReward as true.
            playState = STATE_ENDED;
            updateViewState();
            if (listener != null) {
                listener.onVideoEnd(adModel, playTime, true);
            }
        });
    }

    private void initViews() {
        initMediaPlayer();
        // Inflates into this view with attachment, so the layout's root becomes a child of this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.jm_ad_view_reward, this);

        videoContainer = findViewById(R.id.video_container);
        // The TextureView is built in code and replaces anything inside video_container; this view
        // listens for its surface.
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        videoContainer.removeAllViews();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        videoContainer.addView(textureView, lp);

        // Gives the rl panel a white background with 8 dp rounded corners.
        findViewById(R.id.rl).setBackground(new Shape.Builder(GradientDrawable.RECTANGLE).solidColor(Color.WHITE).cornerRadius(ScreenUtils.dpToPx(8.0F)).build());

        coverImage = findViewById(R.id.iv_cover);
        jumpText = findViewById(R.id.tv_jump);
        jumpText.setOnClickListener(this);
        countdownText = findViewById(R.id.tv_countdown);
        closeImage = findViewById(R.id.iv_close);
        closeImage.setOnClickListener(this);
        endDetailLayout = findViewById(R.id.ll_end_detail);
        logoImage = findViewById(R.id.iv_logo);
        endAdDescText = findViewById(R.id.tv_ad_desc);
        popupProgress = findViewById(R.id.pv_download);
        popupDownloadText = findViewById(R.id.tv_download);
        popupDownloadText.setOnClickListener(this);
        popupProgress.setOnClickListener(this);
        // Both progress views use a 0 to 100 scale to match DownloadSize.getPercent.
        popupProgress.setMaxProgress(100);
        playingDetailLayout = findViewById(R.id.rl_playing_detail);
        bottomLogoImage = findViewById(R.id.iv_bottom_logo);
        adNameText = findViewById(R.id.tv_ad_name);
        adDescText = findViewById(R.id.tv_desc);
        bottomButtonLayout = findViewById(R.id.rl_bottom_button);
        bottomProgress = findViewById(R.id.pv_bottom_download);
        bottomDownloadText = findViewById(R.id.tv_bottom_download);
        bottomDownloadText.setOnClickListener(this);
        bottomProgress.setOnClickListener(this);
        bottomProgress.setMaxProgress(100);
        voiceControlImage = findViewById(R.id.iv_voice_control);
        voiceControlImage.setOnClickListener(this);
        jumpLayout = findViewById(R.id.ll_jump);
        giveUpText = findViewById(R.id.tv_give_up);
        giveUpText.setOnClickListener(this);
        continueText = findViewById(R.id.tv_continue);
        continueText.setOnClickListener(this);
    }

    /**
     * Sets both progress views back to 0 and shows the ad_download_error text on each; each view
     * and the context is null-checked first.
     */
    private void showDownloadError() {
        if (bottomProgress != null) {
            bottomProgress.setProgress(0);
        }
        if (popupProgress != null) {
            popupProgress.setProgress(0);
        }
        if (bottomProgress != null && context != null) {
            bottomProgress.setTextStatus(context.getString(R.string.ad_download_error));
        }
        if (popupProgress != null && context != null) {
            popupProgress.setTextStatus(context.getString(R.string.ad_download_error));
        }
    }

    // 视频尺寸发生改变
    private void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // The arguments are ignored; adjustVideoSize reads the sizes from the player and the
        // texture view again.
        adjustVideoSize();
    }

    // 视频播放出错
    private boolean onPlayerError(MediaPlayer mp, int what, int extra) {
        // Ends the ad without the reward, so the close button shows.
        handler.removeCallbacksAndMessages(null);
        playState = STATE_ENDED;
        updateViewState();
        if (listener != null) {
            // The error text is extra, then what, joined by a space.
            listener.onVideoError(adModel, extra + " " + what);
        }
        // Returning true tells MediaPlayer the error is handled, so its completion listener is not
        // called afterwards.
        return true;
    }

    private void onPlayerPrepared(RewardAdModel adModel, MediaPlayer mp) {
        startTime = System.currentTimeMillis();
        int duration = mp.getDuration();
        // Integer division truncates: 15800 ms gives 15.
        countDown = duration / 1000;
        mp.start();
        coverImage.setVisibility(GONE);
        // 启动倒计时
        handler.sendEmptyMessage(MSG_COUNTDOWN);
        // The elapsed chain runs only for skippable ads, so the jump button never shows otherwise.
        if (skippable) {
            handler.sendEmptyMessage(MSG_ELAPSED);
        }
        if (listener != null) {
            listener.onVideoStart(adModel);
        }
    }

    private void updateViewState() {
        // 如果播放结束
        if (playState == STATE_ENDED) {
            playingDetailLayout.setVisibility(GONE);// 隐藏播放中视图
            endDetailLayout.setVisibility(VISIBLE); // 显示播放结束视图
            countdownText.setVisibility(GONE);// 隐藏倒计时文字
            closeImage.setVisibility(VISIBLE); // 显示关闭按钮
            voiceControlImage.setVisibility(GONE);// 隐藏静音按钮
            // No pulse while a download is running. The pulsed view is the popup text for
            // "target_url" ads and the popup progress view for all others, matching the visibility
            // chosen in setData.
            if (!downloading) {
                View downloadView = StringUtils.equals(adModel.getCompleteBtnType(), "target_url") ? popupDownloadText : popupProgress;
                startPulseAnimation(downloadView);//播放按钮缩放动画
            }
            jumpText.setVisibility(GONE);// 隐藏跳过按钮
            jumpLayout.setVisibility(GONE); // 隐藏退出弹框
        } else {// 播放状态
            playingDetailLayout.setVisibility(VISIBLE);// 显示播放中视图
            endDetailLayout.setVisibility(GONE); // 隐藏播放结束视图
            countdownText.setVisibility(VISIBLE);// 显示倒计时文字
            closeImage.setVisibility(GONE); // 隐藏关闭按钮
            voiceControlImage.setVisibility(VISIBLE);// 显示静音按钮
        }
    }

    /**
     * Scales from 0.85 to 1.07 and back to 0.85 every 600 ms, repeating forever. The set is built
     * only on the first call, so later calls restart the same animators on the first view they
     * were given.
     */
    private void startPulseAnimation(View view) {
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            float[] values = {0.85f, 1.07f, 0.85f};
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "ScaleX", values);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "ScaleY", values);
            animatorX.setRepeatCount(ValueAnimator.INFINITE);
            animatorY.setRepeatCount(ValueAnimator.INFINITE);
            animatorX.setRepeatMode(ValueAnimator.RESTART);
            animatorY.setRepeatMode(ValueAnimator.RESTART);
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setDuration(600);
        }
        animatorSet.start();
    }

    private void cancelPulseAnimation() {
        // The null check covers the case where the end card never pulsed, so no set was built.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /** 调整视频大小 */
    private void adjustVideoSize() {
        // Scales landscape-shaped video to fit inside the surface. For example, in portrait a
        // 1920x1080 video on a 1080x1920 surface gives max 1.778 and a size of 1080x608. A video
        // taller than it is wide is stretched to the full surface instead.
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        int surfaceWidth = textureView.getWidth();
        int surfaceHeight = textureView.getHeight();

        float max = 1;
        // 竖屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            max = Math.max((float) videoWidth / (float) surfaceWidth, (float) videoHeight / (float) surfaceHeight);
        } else {
            // In landscape the ratios pair the video width with the surface height, and the video
            // height with the surface width.
            max = Math.max(((float) videoWidth / (float) surfaceHeight), (float) videoHeight / (float) surfaceWidth);
        }

        // 竖屏视频时铺满
        if (videoWidth < videoHeight) {
            videoWidth = surfaceWidth;
            videoHeight = surfaceHeight;
        } else {
            videoWidth = (int) Math.ceil((float) videoWidth / max);
            videoHeight = (int) Math.ceil((float) videoHeight / max);
        }

        // Only the texture view is resized, and it stays centred; the container keeps its size.
        LayoutParams lp = new LayoutParams(videoWidth, videoHeight);
        lp.gravity = Gravity.CENTER;
        textureView.setLayoutParams(lp);
    }

    private void postDownloadError() {
        if (handler != null) {
            // Posting runs the reset on the handler's thread rather than inside the download
            // callback.
            handler.post(this::showDownloadError);
        }
    }

    /**  开始下载 */
    private void startDownload(String url, String from) {
        // A second click while downloading only shows a toast.
        if (downloading) {
            ToastUtils.show(context, context.getString(R.string.ad_download_ing));
            return;
        }
        // The flag is set before the listener call and the download start, so a fast repeat click
        // hits the guard above.
        downloading = true;
        if (listener != null) {
            listener.onDownloadStart(adModel, from);
        }
        ToastUtils.show(context, context.getString(R.string.start_download_tip));
        // One notifier is made per download, keyed by URL, and dismissed on error or on
        // completion.
        DownloadNotifier downloadInfo = new DownloadNotifier(url);
        DownloadManager2.getInstance().with(context).download(url, null, null, new DownloadCallback<DownloadSize>() {

            @Override
            public void onError(Throwable throwable) {
                downloading = false;
                downloadInfo.dismiss();
                postDownloadError();
            }

            @Override
            public void onComplete(File file) {
                // Clears the flag and sets both views to 100 with the down_load_complete text. It
                // then notifies the listener, dismisses the notifier, and opens the file.
                downloading = false;
                bottomProgress.setProgress(100);
                popupProgress.setProgress(100);
                bottomProgress.setTextStatus(context.getString(R.string.down_load_complete));
                popupProgress.setTextStatus(context.getString(R.string.down_load_complete));
                if (listener != null) {
                    listener.onDownloadComplete(adModel, from);
                }
                downloadInfo.dismiss();
                downloadInfo.openFile(context, file);
            }

            @Override
            public void onProgress(DownloadSize update) {
                // The same percent drives the notifier and both views: 42 shows as "42%".
                downloadInfo.updateProgress(update.getPercent());
                bottomProgress.setProgress(update.getPercent());
                popupProgress.setProgress(update.getPercent());
                bottomProgress.setTextStatus(update.getPercent() + "%");
                popupProgress.setTextStatus(update.getPercent() + "%");
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Wraps the texture in a Surface and hands it to the player; this can happen before or
        // after setData.
        videoSurface = new Surface(surface);
        mediaPlayer.setSurface(videoSurface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /** 暂停播放 */
    public void pause() {
        // Stops the player and both tick chains; setting paused lets resume() restart them.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        paused = true;
    }

    /** 释放播放器 */
    public void release() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Nulling the player lets pause, resume and the mute toggle skip it afterwards.
            mediaPlayer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        startTime = 0;
    }

    /** 继续播放 */
    public void resume() {
        // Resume is ignored once ended, or when pause() was not called first.
        if (playState == STATE_ENDED) {
            return;
        }
        if (!paused) {
            return;
        }
        paused = false;
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        if (handler != null) {
            // Restarts the chains from the counts they kept. The immediate tick decrements at
            // once, so a countdown paused at 10 shows "9S".
            handler.sendEmptyMessage(MSG_COUNTDOWN);
            if (skippable) {
                handler.sendEmptyMessage(MSG_ELAPSED);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_download:
            case R.id.pv_download:
                // The clicked flag is recorded for onAdClose. For a "target_url" ad the
                // complete-button link opens in a web page; otherwise the pulse stops and that
                // link is downloaded, tagged "popBtn".
                clicked = true;
                if (StringUtils.equals(adModel.getCompleteBtnType(), "target_url")) {
                    openWebPage(adModel.getCompleteBtnLink());
                } else {
                    cancelPulseAnimation();
                    startDownload(adModel.getCompleteBtnLink(), "popBtn");
                }
                if (listener != null) {
                    listener.onAdClick(adModel, "popBtn");
                }
                break;
            case R.id.tv_bottom_download:
            case R.id.pv_bottom_download:
                clicked = true;
                // The test uses the complete-button type, as setData does for the bottom views, so
                // the action matches the visible bottom view; this case uses the bottom link and
                // the "btn" tag.
                if (StringUtils.equals(adModel.getCompleteBtnType(), "target_url")) {
                    openWebPage(adModel.getBottomBtnLink());
                } else {
                    cancelPulseAnimation();
                    startDownload(adModel.getBottomBtnLink(), "btn");
                }
                if (listener != null) {
                    listener.onAdClick(adModel, "btn");
                }
                break;
            case R.id.iv_close:
                if (listener != null) {
                    // The close image is visible only in the ended state; the host decides what to
                    // do with the clicked and closed flags.
                    listener.onAdClose(adModel, clicked, closed);
                }
                break;
            case R.id.tv_jump:
                // Pauses the video and stops both chains, then shows the give-up/continue prompt.
                // The paused flag stays false, so resume() returns early while the prompt is up.
                mediaPlayer.pause();
                jumpLayout.setVisibility(VISIBLE);
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                break;
            case R.id.iv_voice_control:
                // Toggles between volume 0 and 1 on both channels and swaps the icon to match.
                muted = !muted;
                float volume = muted ? 0 : 1;
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(volume, volume);
                }
                if (muted) {
                    voiceControlImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_inspire_mute));
                } else {
                    voiceControlImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_inspire_voice));
                }
                break;
            case R.id.tv_give_up:
                // Giving up ends the ad the same way completion does, but reports isReward as
                // false and records closed for onAdClose.
                closed = true;
                playState = STATE_ENDED;
                updateViewState();

                long playTime = System.currentTimeMillis() - startTime;
                int currentPlayTime = mediaPlayer.getCurrentPosition();
                if (currentPlayTime > 0) {
                    playTime = currentPlayTime;
                }
                if (listener != null) {
                    listener.onVideoEnd(adModel, playTime, false);
                }
                break;
            case R.id.tv_continue:
                // Restarts the player, hides the prompt, and restarts the chains, just as resume()
                // does.
                mediaPlayer.start();
                jumpLayout.setVisibility(GONE);
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_COUNTDOWN);
                    if (skippable) {
                        handler.sendEmptyMessage(MSG_ELAPSED);
                    }
                }
                break;
        }
    }

    public void setData(RewardAdModel rewardAdModel) {
        // A null model is ignored and leaves the view untouched.
        if (rewardAdModel == null) {
            return;
        }
        adModel = rewardAdModel;
        // Milliseconds become seconds: 30000 gives 30.
        countDown = (int) (adModel.getVideoTime() / 1000);
        minWatchTime = adModel.getJumpTime();
        // The ad is skippable only when getIsJump() is exactly 1.
        skippable = adModel.getIsJump() == 1;
        try {
            mediaPlayer.setDataSource(adModel.getVideoUrl());
            mediaPlayer.prepareAsync();
            // Once prepared, onPlayerPrepared starts playback and the ticks.
            mediaPlayer.setOnPreparedListener(mp -> onPlayerPrepared(rewardAdModel, mp));
        } catch (IOException | IllegalStateException e) {
            // On failure the state becomes ended, and updateViewState at the end of setData shows
            // the end card at once.
            playState = STATE_ENDED;
            if (listener != null) {
                listener.onVideoError(adModel, String.valueOf(e.getMessage()));
            }
        }
        GlideImageHelper.loadAvatar(coverImage, adModel.getCover());
        GlideImageHelper.loadAvatar(logoImage, adModel.getLogo());
        GlideImageHelper.loadAvatar(bottomLogoImage, adModel.getLogo());
        adNameText.setText(adModel.getTitle());
        adDescText.setText(adModel.getDesc());
        endAdDescText.setText(adModel.getDesc());
        bottomDownloadText.setText(adModel.getBottomBtnText());
        bottomProgress.setTextStatus(adModel.getBottomBtnText());
        popupDownloadText.setText(adModel.getCompleteBtnTxt());
        popupProgress.setTextStatus(adModel.getCompleteBtnTxt());
        // The complete-button type decides, for both the bottom and popup buttons, whether the
        // plain text view or the progress view is shown.
        if (StringUtils.equals(adModel.getCompleteBtnType(), "target_url")) {
            bottomProgress.setVisibility(GONE);
            bottomDownloadText.setVisibility(VISIBLE);
        } else {
            bottomProgress.setVisibility(VISIBLE);
            bottomDownloadText.setVisibility(GONE);
        }
        if (StringUtils.equals(adModel.getCompleteBtnType(), "target_url")) {
            popupProgress.setVisibility(GONE);
            popupDownloadText.setVisibility(VISIBLE);
        } else {
            popupProgress.setVisibility(VISIBLE);
            popupDownloadText.setVisibility(GONE);
        }
        // Applies playState to the overlays after all the content is set.
        updateViewState();
    }

    public void setJuMeiRewardAdViewListener(RewardAdListener juMeiRewardAdViewListener) {
        this.listener = juMeiRewardAdViewListener;
    }

    /**
     * The from value is "popBtn" or "btn"; playTime is in ms; isReward is true only on natural
     * completion.
     */
    public interface RewardAdListener {

        /** 下载开始 */
        void onDownloadStart(RewardAdModel adModel, String from);

        /** 下载完成 */
        void onDownloadComplete(RewardAdModel adModel, String from);

        /** 点击广告 */
        void onAdClick(RewardAdModel adModel, String from);


        /** 视频开始播放 */
        void onVideoStart(RewardAdModel adModel);

        /** 视频播放完成 */
        void onVideoEnd(RewardAdModel adModel, long playTime, boolean isReward);

        /** 视频播放错误 */
        void onVideoError(RewardAdModel adModel, String error);

        /** 关闭广告 */
        void onAdClose(RewardAdModel adModel, boolean isClick, boolean isClose);
    }

}
