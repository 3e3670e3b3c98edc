/*
 * Binds one BgmModel into a card for recording over backing music: the uploader's avatar,
 * nickname, gender, age and city, a cover image, the title and lyrics, plus the recording
 * controls. Clicks and seek-bar changes go straight to AcapellaProCallback; a click never changes
 * the holder's own record state, which waits for the owner to call setRecordState,
 * onPlayStateChanged and onAmplitudeChanged. recordState, stored by setRecordState, is read by
 * onPlayStateChanged and by the blinking dot in updateDuration, so the play button and dot depend
 * on the order of those calls.
 */
package com.albevo.player.main.sing.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.albevo.fm.R;
import com.albevo.player.main.sing.business.model.BgmModel;
import com.albevo.player.main.sing.presenter.AcapellaProPresent;
import com.albevo.player.main.sing.ui.adapter.AcapellaProAdapter;
import com.albevo.player.services.base.AppContextHolder;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.ViewUtils;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.utils.glide.GlideUtils;
import com.albevo.player.v2.utils.glide.transform.CoverTransform;
import com.albevo.player.v2.widget.acapella.AcapellaProButton;
import com.albevo.player.v2.widget.acapella.AcapellaSeekBar;
import com.albevo.player.v2.widget.acapella.LrcView;
import com.albevo.player.v2.widget.wave.MusicSinWaveView;
import com.lanrenex.toolkits.android.shape.Shapes;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import app.util4.ScreenUtils;
import util.StringUtils;

public class AcapellaItemHolder extends SingleViewHolder<BgmModel> {

    /**
     * Each item is sized to this share of the screen width in bindModel.
     */
    public static final float SCREEN_WIDTH_RATIO = 0.9f;

    private ImageView avatarImage;
    private ImageView sexIcon;
    private View sexLayout;
    private TextView ageText;
    private TextView locationText;
    private TextView nicknameText;

    private ImageView headerImage;
    private ImageView foregroundImage;
    private TextView titleText;

    private AcapellaSeekBar seekBar;
    private LrcView lrcView;
    /**
     * 按钮代理点击事件
     */
    private ToggleButton acapellaToggle;
    private View acapellaProxy;

    private AcapellaProButton acapellaButton;
    private TextView retryText;
    private ImageView playButton;

    private MusicSinWaveView sinWaveView;
    private TextView durationText;
    private View recordingDot;

    private AcapellaProAdapter.AcapellaProCallback callback;

    /**
     * Last value passed to setRecordState, null until its first call; onPlayStateChanged and
     * updateDuration read it to decide whether the play button and recording dot show.
     */
    private AcapellaProPresent.RecordState recordState;
    /**
     * Model from the latest bind, which refreshLrc reads; null before the first bind.
     */
    private BgmModel bgmModel;


    public AcapellaItemHolder(@NonNull View itemView, AcapellaProAdapter.AcapellaProCallback callback) {
        super(itemView);

        this.callback = callback;

        avatarImage = (ImageView) itemView.findViewById(R.id.ivAvatar);
        sexIcon = (ImageView) itemView.findViewById(R.id.ivSex);
        sexLayout = itemView.findViewById(R.id.vSex);
        ageText = (TextView) itemView.findViewById(R.id.tvAge);
        locationText = (TextView) itemView.findViewById(R.id.tvLocation);
        nicknameText = (TextView) itemView.findViewById(R.id.tvNickname);

        headerImage = (ImageView) itemView.findViewById(R.id.ivHeader);
        foregroundImage = (ImageView) itemView.findViewById(R.id.ivForeground);
        titleText = (TextView) itemView.findViewById(R.id.tvTitle);
        lrcView = (LrcView) itemView.findViewById(R.id.lrcView);

        acapellaButton = (AcapellaProButton) itemView.findViewById(R.id.btnAcapella);
        sinWaveView = (MusicSinWaveView) itemView.findViewById(R.id.sinWaveView);
        // All three wave layers get the same transparent, grey, transparent colours.
        sinWaveView.setFirstWaveColors(
                com.dorvanor.sdk.R.color.transparent,
                R.color.colorffD9D9D9,
                com.dorvanor.sdk.R.color.transparent
        );
        sinWaveView.setSecondWaveColors(
                com.dorvanor.sdk.R.color.transparent,
                R.color.colorffD9D9D9,
                com.dorvanor.sdk.R.color.transparent
        );
        sinWaveView.setThirdWaveColors(
                com.dorvanor.sdk.R.color.transparent,
                R.color.colorffD9D9D9,
                com.dorvanor.sdk.R.color.transparent
        );
        durationText = (TextView) itemView.findViewById(R.id.tvDuration);
        recordingDot = itemView.findViewById(R.id.vRecording);
        // The recording dot gets a fixed 6dp shape in a solid red, built once per holder rather
        // than per bind.
        recordingDot.setBackground(
                new Shapes.ShapeBuilder(1)
                        .size(ScreenUtils.dpToPx(6.0F), ScreenUtils.dpToPx(6.0F))
                        .solidColor(Color.parseColor("#F53D30"))
                        .build()
        );
        playButton = (ImageView) itemView.findViewById(R.id.ivPlay);
        // The play button only reports onRecordPause to the callback; its icon is driven by
        // onPlayStateChanged.
        playButton.setOnClickListener(v -> onPlayClick(callback, v));

        acapellaToggle = (ToggleButton) itemView.findViewById(R.id.tbAcapella);
        // The toggle is disabled and unfocusable so it only displays state; taps land on
        // acapellaProxy instead, and its checked flag follows the seek bar's progress.
        acapellaToggle.setEnabled(false);
        acapellaToggle.setFocusable(false);
        acapellaProxy = itemView.findViewById(R.id.vAcapellaProxy);
        // A proxy tap asks the callback to start recording and toggles the seek bar, whose
        // progress listener then updates the toggle.
        acapellaProxy.setOnClickListener(v -> onProxyClick(callback, v));

        retryText = (TextView) itemView.findViewById(R.id.tvRetry);
        retryText.setBackground(
                new Shapes.ShapeBuilder(0)
                        .solidColor(Color.parseColor("#0F000000"))
                        .cornerRadius(ScreenUtils.dpToPx(30.0F))
                        .build()
        );
        retryText.setOnClickListener(v -> onRetryClick(callback, v));
        acapellaButton.setOnClickListener(v -> onAcapellaClick(callback, v));

        seekBar = (AcapellaSeekBar) itemView.findViewById(R.id.acapellaSeekBar);
        // Every progress change re-checks the toggle (checked when above zero) and reports old and
        // new progress as fractions of 100.
        seekBar.setOnProgressListener((oldProgress, newProgress) -> onSeekProgress(callback, oldProgress, newProgress));
        // The initial checked state matches whatever progress the seek bar starts with.
        acapellaToggle.setChecked(seekBar.getProgress() > 0);

    }

    private void bindModel(BgmModel model) {
        this.bgmModel = model;
        Context context = itemView.getContext();
        // 头像
        GlideImageHelper.loadAvatarWithDefault(
                avatarImage,
                model.getAvatar(),
                R.drawable.ic_acapella_default,
                Color.parseColor("#DDDDDD")
        );
        // 昵称
        nicknameText.setText(model.getNickname());

        // 性别
        if (StringUtils.equals(model.getGender(), AppContextHolder.get().getString(R.string.gender_male))) {
            // Gender is matched against the localized male and female strings; any other value
            // hides the icon.
            sexIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_acapella_male));
            sexIcon.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals(model.getGender(), AppContextHolder.get().getString(R.string.gender_female))) {
            sexIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_acapella_female));
            sexIcon.setVisibility(View.VISIBLE);
        } else {
            sexIcon.setVisibility(View.GONE);
        }

        // 年龄
        if (model.getAge() <= 0) {
            ageText.setVisibility(View.GONE);
        } else {
            ageText.setVisibility(View.VISIBLE);
            ageText.setText(context.getString(R.string.profile_profile_age_string, model.getAge()));
        }

        // The gender and age badge is hidden only when the gender icon is gone and the age is zero
        // or less; either one keeps it visible.
        sexLayout.setVisibility(sexIcon.getVisibility() == View.GONE && model.getAge() <= 0 ? View.GONE : View.VISIBLE);

        if (StringUtils.isEmpty(model.getCity())) {
            locationText.setVisibility(View.GONE);
        } else {
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(model.getCity());
        }

        // 封面
        GlideUtils.withContext(AppContextHolder.get())
                .asDrawable()
                .load(model.getAvatar())
                .transform(new CoverTransform())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(new DrawableTransitionOptions().crossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On a failed cover load the foreground shows an error overlay; returning
                        // false leaves Glide to apply its usual failure handling to headerImage.
                        GlideImageHelper.loadResourceNoTransition(foregroundImage, R.drawable.fg_acapella_item_error);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // On success the foreground image is cleared and the regular overlay goes
                        // on its background, removing any error image left by an earlier bind of
                        // this reused holder.
                        foregroundImage.setImageDrawable(null);
                        foregroundImage.setBackgroundResource(R.drawable.fg_acapella_item);
                        return false;
                    }
                })
                .into(headerImage);

        // 宽度
        int screenWidth = (int) (ScreenUtils.getScreenWidth(itemView.getContext()) * SCREEN_WIDTH_RATIO);
        // Width is set again on every bind: on a 1080 px wide screen, 1080 × 0.9 gives 972 px,
        // truncated by the int cast.
        itemView.getLayoutParams().width = screenWidth;

        // Runs after bgmModel is assigned, since refreshLrc reads that field.
        refreshLrc();

        // 标题
        titleText.setText(model.getTitle());
    }

    private void onProxyClick(AcapellaProAdapter.AcapellaProCallback callback, View view) {
        callback.onRecordStart();
        seekBar.toggleProgress();
    }

    private void onSeekProgress(AcapellaProAdapter.AcapellaProCallback callback, int oldProgress, int newProgress) {
        // checked
        boolean checked = newProgress > 0;
        acapellaToggle.setChecked(checked);
        // record
        callback.onRecordProgress(progressToFraction(oldProgress), progressToFraction(newProgress));
    }

    private void updateDuration(int ms) {
        durationText.setText(formatDuration(ms));
        // The dot blinks every 500 ms while recording: 1200 ms gives 2, even, so hidden; 1600 ms
        // gives 3, odd, so visible. In any other state, PAUSED included, this hides it.
        recordingDot.setVisibility((ms / 500) % 2 == 1 && recordState == AcapellaProPresent.RecordState.RECORDING ? View.VISIBLE : View.GONE);
    }

    /**
     * 播放状态改变
     *
     * @param state 播放状态
     */
    public void onPlayStateChanged(AcapellaProPresent.BgmState state) {
        switch (state) {
            case PLAYING:
                // While recording or paused the play button stays hidden, as setRecordState hid
                // it; only its icon changes.
                if (recordState != AcapellaProPresent.RecordState.RECORDING && recordState != AcapellaProPresent.RecordState.PAUSED) {
                    ViewUtils.show(playButton);
                }
                playButton.setImageResource(R.drawable.ic_acapella_pause);
                sinWaveView.startWave();
                break;
            case PAUSED:
                playButton.setImageResource(R.drawable.ic_acapella_play);
                sinWaveView.stopWave();
                break;
            case IDLE:
                // IDLE hides the button and resets its icon to pause, ready for the next PLAYING.
                playButton.setVisibility(View.GONE);
                playButton.setImageResource(R.drawable.ic_acapella_pause);
                sinWaveView.stopWave();
                break;
        }
    }

    public void refreshLrc() {
        // Each non-empty entry is split on newlines into separate lyric lines, so ["a\nb", "",
        // "c"] becomes ["a", "b", "c"]; no model or no lyrics clears the view.
        if (bgmModel == null || bgmModel.getLrcs() == null) {
            lrcView.setLrcs(new ArrayList<>());
        } else {
            List<String> lrcs = new ArrayList<>();
            List<String> localLrcs = bgmModel.getLrcs();
            if (localLrcs != null) {
                for (String content : localLrcs) {
                    if (StringUtils.isEmpty(content)) {
                        continue;
                    }
                    lrcs.addAll(Arrays.asList(content.split("\n")));
                }
            }
            lrcView.setLrcs(lrcs);
        }
    }

    public void setRecordState(AcapellaProPresent.RecordState state) {
        AcapellaProButton.ButtonState buttonState;
        switch (state) {
            case IDLE:
            case RECORDED:
                buttonState = AcapellaProButton.ButtonState.IDLE;
                ViewUtils.hide(recordingDot);
                ViewUtils.hide(durationText);
                ViewUtils.hide(retryText);
                // Leaving RECORDING or PAUSED brings the play button back; this compares against
                // the previous state, which is why recordState is only assigned after the switch.
                if (this.recordState == AcapellaProPresent.RecordState.RECORDING || this.recordState == AcapellaProPresent.RecordState.PAUSED) {
                    ViewUtils.show(playButton);
                }
                break;
            case RECORDING:
            case PAUSED:
                buttonState = AcapellaProButton.ButtonState.RECORDING;
                ViewUtils.show(recordingDot);
                ViewUtils.show(durationText);
                ViewUtils.show(retryText);
                // 录制中隐藏播放按钮
                ViewUtils.hide(playButton);
                break;
            // Any other state leaves the button IDLE without touching the other views.
            default:
                buttonState = AcapellaProButton.ButtonState.IDLE;
        }
        acapellaButton.setState(buttonState);
        this.recordState = state;
    }

    /**
     * 进度转比例
     *
     * @param progress 进度
     * @return 进度比例
     */
    private float progressToFraction(int progress) {
        // Divides by 100, so a progress of 50 gives 0.5.
        return progress * 1.0F / 100;
    }

    private String formatDuration(long mills) {
        // Minutes wrap at 60 and hours are dropped: 125000 ms gives "02:05", and 3660000 ms gives
        // "01:00". Locale.US keeps the digits ASCII.
        return String.format(
                Locale.US,
                "%02d:%02d",
                (mills / 1000 / 60) % 60,
                (mills / 1000) % 60
        );
    }

    @Override
    public void bindData(@NonNull @NotNull BgmModel model) {
        bindModel(model);
    }

    public void onAmplitudeChanged(int progress, int amp) {
        // progress is treated as elapsed milliseconds, and the update is posted to the main thread
        // because it changes views.
        MainHandler.INSTANCE.post(() -> updateDuration(progress));
    }

    private static void onPlayClick(AcapellaProAdapter.AcapellaProCallback callback, View v) {
        callback.onRecordPause();
    }

    private static void onRetryClick(AcapellaProAdapter.AcapellaProCallback callback, View v) {
        callback.onRecordReset();
    }

    private static void onAcapellaClick(AcapellaProAdapter.AcapellaProCallback callback, View v) {
        // A tap on the record button reports the end of recording; the button's look changes only
        // through setRecordState.
        callback.onRecordEnd();
    }

    /**
     * 当前进度
     */
    public float getProgressFraction() {
        // Reads the seek bar's current progress on the same 0-to-1 scale that onRecordProgress
        // receives.
        return progressToFraction(seekBar.getProgress());
    }
}
