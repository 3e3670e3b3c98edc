/*
 * Runs a sing-along recording screen for one song, taken either as a serialized MusicItem extra or
 * fetched by a code extra and delivered later through onSongChanged. After the views are built,
 * headset state is read, native libraries are loaded and FollowSingPresenter prepares the original
 * and accompaniment tracks; their progress moves the screen from the prepare view to the begin
 * view. Pressing start asks for microphone permission, runs a three-second countdown and then
 * starts recording. Whether resetView is enabled is the shared "session started" flag that gates
 * timing updates, the play icon, the start button and back handling. The presenter reports back
 * through the SingPlayerView callbacks, several of which post to the UI thread.
 */
package com.albevo.player.main.sing.ui.activity;

import util.StringUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.albevo.fm.R;
import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.dialog.AgreementDialog2;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.main.sing.business.model.BgmPlayingModel;
import com.albevo.player.main.sing.presenter.FollowSingPresenter;
import com.albevo.player.main.sing.ui.widget.FollowSingReportDialog;
import com.albevo.player.soloader.SoLoader;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.Headphones;
import com.albevo.player.v2.utils.DateTimeUtils;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.utils.helper.HeadsetHelper;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.widget.acapella.FollowSingProgressBar;
import com.albevo.player.v2.widget.acapella.VerbatimLrcView;
import com.albevo.player.v2.widget.acapella.FollowLrcView;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.shape.Shape;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.hpmusic.media.recorder.RecorderConstants;
import app.util4.ScreenUtils;
import app.view.SingPlayerView;
import router.Route;

import java.util.HashMap;

/**
 * Registered with the router at the follow-record location with a login interceptor attached;
 * launch below does not use the router and starts the activity with an explicit intent.
 */
@Route(interceptors = LoginRequiredInterceptor.class, locations = "/extract/followRecord")
public class FollowSingRecordActivity extends BaseActivity
        implements SingPlayerView, View.OnClickListener, Headphones.HeadphonesListener, FollowLrcView.OnLyricsEmptyListener {

    /**
     * Extra key for the serialized MusicItem.
     */
    private static final String KEY_DATA = "data";
    /**
     * Extra key for a song code string, used to load the song when no MusicItem is passed.
     */
    private static final String KEY_CODE = "code";

    /**
     * Sets only KEY_DATA, so passing a null model leads loadIntentData to show a toast and finish
     * the activity.
     */
    public static void launch(Context context, MusicItem model) {
        Intent intent = new Intent(context, FollowSingRecordActivity.class);
        intent.putExtra(KEY_DATA, model);
        context.startActivity(intent);
    }

    private VerbatimLrcView lyricsView;
    private View prepareView;
    private View beginView;
    private View tipsView;
    private TextView timeView;
    private TextView titleView;
    private TextView nameView;
    private TextView lrcTitleView;
    private ImageView avatarView;
    private ImageView backgroundView;
    private ImageView startView;
    private TextView accompanimentView;
    private TextView resetView;
    private TextView headsetView;
    private TextView finishView;
    private TextView modeView;
    private SeekBar volumeBar;
    private FollowSingProgressBar prepareProgressBar;
    private TextView countdownView;
    /**
     * Built in initViews and cancelled in onDestroy; null if the activity finished before
     * initViews ran.
     */
    private CountDownTimer countDownTimer;

    private MusicItem model;
    /**
     * Ear-back state: flipped by toggleHeadset, pushed to the presenter through setEarBack, and
     * read back through isMuted.
     */
    private boolean headsetPlugged;
    /**
     * True while the presenter plays "original.mp3"; in that state the button shows the
     * not-accompaniment label and icon in the accent color. Also reported through isPrepared.
     */
    private boolean accompanimentOn = true;
    /**
     * Last non-zero slider value, restored when the mode button unmutes.
     */
    private int savedVolume = 50;
    private Drawable accompanimentIcon;
    private Drawable notAccompanimentIcon;
    private Headphones.HeadsetPlugReceiver headsetReceiver;
    /**
     * Total length in ms, set by setTimeOffset and shown as the right half of the time label.
     */
    private long duration;
    /**
     * Last playback position in ms while a session runs; finishRecording requires at least 15000.
     */
    private long positionTime;
    /**
     * Preparation percent of the original track; 100 for both tracks reveals the begin view.
     */
    private int originalProgress;
    private int accompanimentProgress;

    /**
     * Returns true when it has finished the activity, so onCreate stops there. A null model
     * together with a code extra is allowed and returns false; loadSong then loads by code.
     * getExtras() is expected to be non-null, which launch guarantees.
     */
    private boolean loadIntentData() {
        model = (MusicItem) getIntent().getExtras().getSerializable(KEY_DATA);
        if (model == null && !getIntent().getExtras().containsKey(KEY_CODE)) {
            ToastUtils.show(this, getString(R.string.user_id_is_empty));
            finish();
            return true;
        }
        return false;
    }

    /**
     * Needs initViews to have run and model to be non-null; it is called from onCreate and again
     * from onSongChanged. An MV item uses its video cover; otherwise the feed cover is loaded only
     * when there are no gallery URLs, and if there are, the background is left unchanged.
     */
    private void bindSong() {
        RecorderConstants.init(this);
        if (model.isOpenMV()) {
            GlideImageHelper.loadWithDefaultPlaceholder(backgroundView, model.getVideoCover());
        } else if (StringUtils.isEmpty(model.getGalleryUrls())) {
            GlideImageHelper.loadWithDefaultPlaceholder(backgroundView, model.getFeedCover());
        }
        lyricsView.setVisibleCall(this);
        lyricsView.bindData(model, findPresenter(FollowSingPresenter.class).getPlayer());
        GlideImageHelper.loadAvatar(avatarView, model.getUserAvatar());
        nameView.setText(StringUtils.isNotEmpty(model.getUserName()) ? model.getUserName() : "");
        titleView.setText(StringUtils.isNotEmpty(model.getTitle()) ? model.getTitle() : "");
        headsetReceiver = Headphones.register(this, this);
        // The headset tip is visible only when no headset is detected.
        tipsView.setVisibility(Headphones.isHeadsetOn(this) ? View.GONE : View.VISIBLE);
        accompanimentIcon = ContextCompat.getDrawable(this, R.drawable.icon_follow_sing_record_accompaniment);
        notAccompanimentIcon = ContextCompat.getDrawable(this, R.drawable.icon_follow_sing_record_not_accompaniment);
        // Bounds are set explicitly because setCompoundDrawables uses the drawable's own bounds
        // rather than its intrinsic size.
        accompanimentIcon.setBounds(0, 0, accompanimentIcon.getIntrinsicWidth(), accompanimentIcon.getIntrinsicHeight());
        notAccompanimentIcon.setBounds(0, 0, notAccompanimentIcon.getIntrinsicWidth(), notAccompanimentIcon.getIntrinsicHeight());
        accompanimentView.setText(getString(accompanimentOn ? R.string.follow_sing_not_accompaniment : R.string.follow_sing_accompaniment));
        accompanimentView.setCompoundDrawables(null, accompanimentOn ? notAccompanimentIcon : accompanimentIcon, null, null);
        setTextColorWithTint(accompanimentView, accompanimentOn ? 0xfffa4123 : Color.WHITE);

    }

    private void initViews() {
        // Keeps the screen awake for the whole recording session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        beginView = findViewById(R.id.begin);
        prepareView = findViewById(R.id.prepare);
        volumeBar = findViewById(R.id.sk_volume);
        modeView = findViewById(R.id.tv_mode);
        accompanimentView = findViewById(R.id.tv_accompaniment);
        resetView = findViewById(R.id.tv_reset);
        headsetView = findViewById(R.id.tv_headset);
        finishView = findViewById(R.id.tv_finish);
        timeView = findViewById(R.id.tv_time);
        titleView = findViewById(R.id.tv_title);
        nameView = findViewById(R.id.tv_name);
        lrcTitleView = findViewById(R.id.tv_lrc);
        countdownView = findViewById(R.id.tv_countdown);
        avatarView = findViewById(R.id.iv_avatar);
        backgroundView = findViewById(R.id.iv_background);
        startView = findViewById(R.id.iv_start);
        prepareProgressBar = findViewById(R.id.progress_prepare);
        tipsView = findViewById(R.id.ll_tips);
        lyricsView = findViewById(R.id.view_lrc);

        View backView = findViewById(R.id.iv_back);
        View feedbackView = findViewById(R.id.tv_report);

        backView.setBackground(new Shape.Builder(1).solid(Color.parseColor("#4d878787")).build());
        feedbackView.setBackground(new Shape.Builder(0).solid(Color.parseColor("#4d878787")).corners(ScreenUtils.dpToPx(16.0f)).build());
        startView.setBackground(new Shape.Builder(1).solid(Color.parseColor("#fffa4123")).build());
        countdownView.setBackground(new Shape.Builder(1).solid(Color.parseColor("#fffa4123")).build());
        modeView.setBackground(new Shape.Builder(0).solid(Color.parseColor("#26ffffff")).corners(ScreenUtils.dpToPx(12.0f)).build());
        tipsView.setBackground(new Shape.Builder(0)
                .solid(Color.parseColor("#1AFAFAFA"))
                .corners(ScreenUtils.dpToPx(6.0f))
                .stroke(ScreenUtils.dpToPx(0.5f), Color.parseColor("#4dffffff"), 0, 0)
                .build());

        // Placeholder text until the first timer tick replaces it.
        countdownView.setText(String.valueOf(1));
        // The extra 100 ms keeps each tick above a whole second: ticks report about 3100, 2100 and
        // 1100 ms, giving 3, 2 and 1. The remaining 100 ms then ends in onFinish, which starts
        // recording.
        countDownTimer = new CountDownTimer(3100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long count = millisUntilFinished / 1000;
                // A tick with less than one second left would read 0, so it is skipped and the
                // label stays at 1.
                if (count == 0) {
                    return;
                }
                countdownView.setText(String.valueOf(count));
            }

            @Override
            public void onFinish() {
                showFinished();
            }
        };

        modeView.setOnClickListener(this);
        accompanimentView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        headsetView.setOnClickListener(this);
        finishView.setOnClickListener(this);
        startView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        backView.setOnClickListener(this);
        // Fires for programmatic changes too, such as the mode button setting progress, so every
        // change goes through onVolumeChanged.
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onVolumeChanged();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Posted so it runs after onCreate returns and bindSong has set up a passed-in model. The
        // chain reads the headset, loads native libraries and then calls loadSong.
        prepareProgressBar.post(this::initHeadsetState);
    }

    /**
     * A no-op while model is null, for example while a code-based load is still pending.
     */
    private void trackElement(@StringRes int resId) {
        if (model == null) {
            return;
        }
        TrackHelper.track(getString(R.string.track_title_follow_sing_record), getString(resId), model.getUserID(), model.getCode());
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // When resetView is enabled a session has started, so start acts as pause or resume.
        // Before that it requests permission and begins the countdown.
        switch (v.getId()) {
            case R.id.iv_start:
                if (resetView.isEnabled()) {
                    // isPaused toggles playback as a side effect, and its result picks the
                    // tracking label.
                    trackElement(isPaused() ? R.string.track_element_follow_sing_resume : R.string.track_element_follow_sing_pause);
                } else {
                    requestRecordPermission();
                    trackElement(R.string.track_element_follow_sing_start);
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_finish:
                trackElement(R.string.track_element_follow_sing_finish);
                finishRecording();
                break;
            case R.id.tv_report:
                trackElement(R.string.track_element_follow_sing_feedback);
                openFeedback();
                break;
            case R.id.tv_headset:
                trackElement(R.string.track_element_follow_sing_headset);
                toggleHeadset();
                break;
            case R.id.tv_reset:
                trackElement(R.string.track_element_follow_sing_reset);
                showResetDialog();
                break;
            case R.id.tv_accompaniment:
                trackElement(accompanimentOn ? R.string.track_element_follow_sing_original : R.string.track_element_follow_sing_accompaniment);
                toggleAccompaniment();
                break;
            case R.id.tv_mode:
                trackElement(R.string.track_element_follow_sing_no_voice);
                // Mute toggle. Example: with the slider at 70, a tap sets 0 and savedVolume stays
                // 70; a second tap restores 70.
                volumeBar.setProgress(getVolume() == 0f ? savedVolume : 0);

                break;
            default:
                break;
        }
    }

    private void onResetConfirmed(View ignored) {
        resetState();
    }

    /**
     * Pauses the shared player if it is playing so it does not overlap the recording. The start
     * button stays disabled until showFinished re-enables it.
     */
    private void startCountdown() {
        if (PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
        }
        startView.setEnabled(false);
        countDownTimer.start();
        countdownView.setVisibility(View.VISIBLE);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new FollowSingPresenter(this)};
    }

    /**
     * Enforces a 15-second minimum. With positionTime at 14999 only the toast appears; at 15000
     * the presenter is told to stop playback.
     */
    private void finishRecording() {
        if (positionTime < 15 * 1000) {
            ToastUtils.show(this, R.string.follow_sing_record_too_short_tips);
            return;
        }
        findPresenter(FollowSingPresenter.class).stopPlayback();
    }

    /**
     * Called when the countdown ends. Enabling resetView marks the session as started, which lets
     * updateTime and setLooping act.
     */
    private void showFinished() {
        setViewEnabled(resetView, true);
        setViewEnabled(finishView, true);
        setViewEnabled(startView, true);
        countdownView.setVisibility(View.GONE);
        findPresenter(FollowSingPresenter.class).startRecording();
    }

    /**
     * Refused while volume is zero. Switching from original to accompaniment is also refused when
     * the item has no accompaniment URL; switching back to original is always allowed.
     */
    private void toggleAccompaniment() {
        if (getVolume() == 0) {
            ToastUtils.show(this, R.string.follow_sing_record_no_music_tips);
            return;
        }
        if (accompanimentOn && !hasAccompaniment()) {
            ToastUtils.show(this, R.string.follow_sing_record_no_accompaniment);
            return;
        }
        accompanimentOn = !accompanimentOn;
        accompanimentView.setText(getString(accompanimentOn ? R.string.follow_sing_not_accompaniment : R.string.follow_sing_accompaniment));
        accompanimentView.setCompoundDrawables(null, accompanimentOn ? notAccompanimentIcon : accompanimentIcon, null, null);
        setTextColorWithTint(accompanimentView, accompanimentOn ? 0xfffa4123 : Color.WHITE);
        findPresenter(FollowSingPresenter.class).setPlayMode(accompanimentOn ? "original.mp3" : "accompaniment.mp3");
    }

    /**
     * Not a pure query: each call toggles playback through the presenter and returns the
     * presenter's result.
     */
    private boolean isPaused() {
        return findPresenter(FollowSingPresenter.class).togglePlayback();
    }

    /**
     * An alpha of 0.3 marks the headset button as unavailable, and toggleHeadset uses that alpha
     * as its guard. Native libraries are loaded first, with loadSong as the completion callback.
     */
    private void initHeadsetState() {
        headsetPlugged = Headphones.isHeadsetOn(this);
        headsetView.setAlpha(headsetPlugged ? 1f : 0.3f);
        setTextColorWithTint(headsetView, headsetPlugged ? 0xfffa4123 : Color.WHITE);
        SoLoader.loadSosWithListener(this, new int[]{1}, this::loadSong);
    }

    /**
     * Without a model, the song is fetched by code and arrives in onSongChanged, which binds it
     * and then prepares audio. With a model, audio is prepared directly.
     */
    private void loadSong() {
        if (model == null) {
            findPresenter(FollowSingPresenter.class).loadSong(getIntent().getExtras().getString(KEY_CODE));
        } else {
            findPresenter(FollowSingPresenter.class).prepareAudio(this, model);
        }
    }

    /**
     * An alpha below 1 means no headset is plugged in, so ear-back cannot be toggled.
     */
    private void toggleHeadset() {
        if (headsetView.getAlpha() < 1.0f) {
            ToastUtils.show(this, R.string.follow_sing_record_headset_tips);
            return;
        }
        headsetPlugged = !headsetPlugged;
        setTextColorWithTint(headsetView, headsetPlugged ? 0xfffa4123 : Color.WHITE);
        findPresenter(FollowSingPresenter.class).setEarBack(headsetPlugged);
    }

    /**
     * Reports the ear-back flag to the presenter under this interface method.
     */
    @Override
    public boolean isMuted() {
        return headsetPlugged;
    }

    /**
     * Reports the original/accompaniment flag, true meaning original.
     */
    @Override
    public boolean isPrepared() {
        return accompanimentOn;
    }

    /**
     * A BgmPlayingModel is checked by its companion URL and any other item by its accompany URL; a
     * null model counts as having none.
     */
    @Override
    public boolean hasAccompaniment() {
        MusicItem item = model;
        if (item == null) {
            return false;
        }
        if (item instanceof BgmPlayingModel) {
            return StringUtils.isNotEmpty(((BgmPlayingModel) item).getCompanionUrl());
        }
        return StringUtils.isNotEmpty(item.getAccompanyUrl());
    }

    /**
     * Every message passed here ends the activity. It is posted because the caller may be off the
     * UI thread.
     */
    @Override
    public void showToast(String msg) {
        runOnUiThread(() -> showErrorAndFinish(msg));
    }

    private void showErrorAndFinish(String msg) {
        ToastUtils.show(this, msg);
        finish();
    }

    @Override
    public boolean shouldShowPlayView() {
        return false;
    }

    @Override
    public void setPlayPosition(int msec) {
        runOnUiThread(() -> updateTime(msec));
    }

    /**
     * Ignored until a session starts, so positions reported during preparation move neither the
     * lyrics nor the clock, and they do not count toward the 15-second check.
     */
    private void updateTime(int msec) {
        if (!resetView.isEnabled()) {
            return;
        }
        positionTime = msec;
        lyricsView.updatePosition(positionTime);
        timeView.setText(String.format("%s/%s", DateTimeUtils.minuteSecondFormat.format(positionTime), DateTimeUtils.minuteSecondFormat.format(duration)));
    }

    /**
     * Stores the total duration shown in the time label.
     */
    @Override
    public void setTimeOffset(int duration) {
        this.duration = duration;
    }

    /**
     * Presenter callback, posted to the UI thread, that opens the generate screen.
     */
    @Override
    public void reset() {
        runOnUiThread(this::openGenerate);
    }

    /**
     * Passes the item and the original extras on, then resets this screen for another take.
     */
    private void openGenerate() {
        FollowSingGenerateActivity.start(this, model, getIntent().getExtras());
        resetState();
    }

    /**
     * Disabling resetView returns onClick, updateTime, setLooping and onBackPressed to their
     * not-started behavior.
     */
    private void resetState() {
        setViewEnabled(resetView, false);
        setViewEnabled(finishView, false);
        timeView.setText(R.string.follow_sing_default_time);
        startView.setImageResource(R.drawable.icon_follow_sing_record_start);
        lyricsView.resetLyrics();
        findPresenter(FollowSingPresenter.class).stopRecording();
    }

    /**
     * Result of a code-based load; a null song ends the activity the same way loadIntentData does.
     */
    @Override
    public void onSongChanged(BgmPlayingModel model) {
        if (model == null) {
            ToastUtils.show(this, getString(R.string.user_id_is_empty));
            finish();
            return;
        }
        this.model = model;
        bindSong();
        findPresenter(FollowSingPresenter.class).prepareAudio(this, this.model);
    }

    /**
     * The bar shows the mean of both tracks. Example: original 80 and accompaniment 40 gives 60.
     * With no accompaniment that side is forced to 100, so original 40 gives 70.
     */
    @Override
    public void updatePlayState(boolean original, int percent) {
        updateProgress(original, percent);
        prepareProgressBar.setProgress((originalProgress + accompanimentProgress) / 2);
    }

    /**
     * Posted to the UI thread; the icon changes only after a session has started.
     */
    @Override
    public void setLooping(boolean playing) {
        // The flag is read on the UI thread when the posted icon update runs.
        runOnUiThread(() -> {
            if (!resetView.isEnabled()) {
                return;
            }
            updatePlayIcon(playing);
        });
    }

    /**
     * Maps slider progress to a fraction, so 50 becomes 0.5 and 0 means muted.
     */
    @Override
    public float getVolume() {
        return volumeBar.getProgress() / 100f;
    }

    /**
     * Called when a track fails; the toast names which one. The isFinishing guard prevents
     * repeating the toast and finish.
     */
    @Override
    public void setSeekEnabled(boolean original) {
        if (!isFinishing()) {
            ToastUtils.show(this, original ? R.string.follow_sing_record_original_error :
                    R.string.follow_sing_record_accompaniment_error);
            finish();
        }
    }

    /**
     * Disabled views are dimmed to 0.3 alpha. For the headset button, alpha alone carries
     * availability.
     */
    private void setViewEnabled(View view, boolean enabled) {
        view.setAlpha(enabled ? 1f : 0.3f);
        view.setEnabled(enabled);
    }

    /**
     * On API 23 and above a tint list is applied. Below that each drawable is mutated so tinting
     * does not affect other users of the same resource, given bounds, tinted and set again.
     */
    private void setTextColorWithTint(TextView textView, int color) {
        textView.setTextColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(color));
            return;
        }
        Drawable[] drawables = textView.getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            Drawable drawable = drawables[i];
            if (drawable != null) {
                drawable = drawable.mutate();
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.setTint(color);
                drawables[i] = drawable;
            }
        }
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Only non-zero values are remembered, so muting keeps the level to restore. At zero the mode
     * button switches to a white background with grey text.
     */
    private void onVolumeChanged() {
        if (getVolume() != 0f) {
            savedVolume = volumeBar.getProgress();
        }
        modeView.setBackground(new Shape.Builder(0).solid(Color.parseColor(getVolume() == 0f ? "#FFFFFF" : "#26ffffff")).corners(ScreenUtils.dpToPx(12.0f)).build());
        modeView.setTextColor(Color.parseColor(getVolume() == 0f ? "#666666" : "#FFFFFF"));
        findPresenter(FollowSingPresenter.class).restoreVolume();
    }

    /**
     * Order matters. On unplug with ear-back on, toggling runs while alpha is still 1 so the guard
     * lets it through, then the button is dimmed. On plug with ear-back off, alpha is raised first
     * so the toggle is allowed. Otherwise only the alpha is synced.
     */
    @Override
    public void onHeadsetStateChanged(boolean plugged) {
        if (!plugged && headsetPlugged) {
            toggleHeadset();
            headsetView.setAlpha(0.3f);
        } else if (plugged && !headsetPlugged) {
            headsetView.setAlpha(1f);
            toggleHeadset();
        } else {
            headsetView.setAlpha(plugged ? 1f : 0.3f);
        }
    }

    /**
     * On grant the recorder is initialized before the countdown starts. Denial does nothing, so
     * the screen stays in the not-started state.
     */
    private void requestRecordPermission() {
        HashMap<String, CharSequence> permissions = new HashMap<>();
        permissions.put(Manifest.permission.RECORD_AUDIO, getString(R.string.permission_record_audio));

        PermissionActivity.request(this, PermissionActivity.PermissionRequest
                .of(new String[]{Manifest.permission.RECORD_AUDIO})
                .setPermissionTitles(permissions)
                .setRemarks(getString(R.string.track_remarks_business_follow_sing))
                .setOutcome(new PermissionActivity.PermissionOutcome() {
                    @Override
                    public void onGranted() {
                        findPresenter(FollowSingPresenter.class).initRecorder();
                        startCountdown();
                    }

                    @Override
                    public void onDenied() {

                    }
                }));
    }

    /**
     * Signed-in users of the normal login type see the report dialog directly. Others go to login
     * with request code 10015, and the dialog opens after a successful result.
     */
    private void openFeedback() {
        if (model == null) {
            return;
        }
        if (AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL) {
            FollowSingReportDialog.newInstance(model).showDialog(this);
        } else {
            new RouteBuilder(this, "/login").setRequestCode(10015)
                    .setResultCallback(this::onLoginResult)
                    .navigate();
        }
    }

    /**
     * Opens the dialog only for request 10015 with RESULT_OK.
     */
    private void onLoginResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10015 && resultCode == Activity.RESULT_OK) {
            FollowSingReportDialog.newInstance(model).showDialog(this);
        }
    }

    /**
     * Confirming calls onResetConfirmed, which runs resetState.
     */
    private void showResetDialog() {
        AgreementDialog2 dialog = new AgreementDialog2(this, null, this::onResetConfirmed);
        dialog.setContentCenter(true);
        dialog.setTexts(getString(R.string.follow_sing_record_reset_title)
                , getString(R.string.follow_sing_record_reset_content)
                , getString(R.string.follow_sing_record_reset_cancel)
                , getString(R.string.follow_sing_record_reset_sure));
        dialog.show();
    }

    /**
     * Before a session starts, back leaves at once; after that it asks for confirmation first.
     */
    @Override
    public void onBackPressed() {
        if (!resetView.isEnabled()) {
            super.onBackPressed();
            return;
        }
        AgreementDialog2 dialog = new AgreementDialog2(this, null, this::onBackConfirmed);
        dialog.setContentCenter(true);
        dialog.setTexts(getString(R.string.follow_sing_record_back_title)
                , getString(R.string.follow_sing_record_back_content)
                , getString(R.string.follow_sing_record_back_cancel)
                , getString(R.string.follow_sing_record_back_sure));
        dialog.show();
    }

    /**
     * Calls the superclass directly so the confirmation dialog is not shown again.
     */
    private void onBackConfirmed(View ignored) {
        super.onBackPressed();
    }

    private void updatePlayIcon(boolean playing) {
        startView.setImageResource(playing ? R.drawable.icon_follow_sing_pause : R.drawable.icon_follow_sing_play);
    }


    /**
     * Shows the lyric title view when the lyric view reports it has no lyrics.
     */
    @Override
    public void onLyricsEmpty() {
        lrcTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the given track as fully prepared.
     */
    @Override
    public void onSuccess(boolean original) {
        updateProgress(original, 100);
    }

    /**
     * With no accompaniment, that side counts as complete, so only the original needs to reach 100
     * before the begin view is shown.
     */
    private void updateProgress(boolean original, int percent) {
        if (!hasAccompaniment()) {
            accompanimentProgress = 100;
        }
        if (original) {
            originalProgress = percent;
        } else {
            accompanimentProgress = percent;
        }
        if (originalProgress == 100 && accompanimentProgress == 100) {
            prepareView.setVisibility(View.GONE);
            beginView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers this page as excluded with HeadsetHelper, matched by the removal in onDestroy. If
     * loadIntentData finishes early, views are never initialized, and onDestroy's null checks
     * cover that case.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_sing_record);
        HeadsetHelper.getInstance().addExcludedPage(getClass().getName());
        if (loadIntentData()) {
            return;
        }
        initViews();
        if (model != null) {
            bindSong();
        }
    }

    /**
     * Cancels the countdown so it cannot start recording after the screen closes, and unregisters
     * the headset receiver if bindSong registered one.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }
        HeadsetHelper.getInstance().removeExcludedPage(getClass().getName());
        super.onDestroy();
    }
}
