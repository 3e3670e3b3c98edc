/*
 * Lets a user line up a recorded vocal against its accompaniment, preview the two together, and
 * mix them into one file that is passed to a publishing screen. The MusicItem arrives in the
 * intent. After the views are wired, AudioSyncPresent is asked to prepare the accompaniment and
 * recording held in the cache followSing folder. Playback state comes back through the
 * SingAudioControl setters, each run on the UI thread, while the getters expose slider and offset
 * values read from the views. Tapping generate runs AudioMixer with the chosen offset and volumes,
 * and only a finished mix leads to publishResult.
 */
package com.albevo.player.main.sing.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.albevo.player.accountmodel.LoginType;
import com.hpmusic.media.base.AudioMixer;
import com.hpmusic.media.recorder.RecorderConstants;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.dialog.AgreementDialog2;
import com.albevo.player.dialog.LoadingDialog;
import com.albevo.player.main.sing.presenter.AudioSyncPresent;
import com.albevo.player.main.sing.ui.widget.FollowSingReportDialog;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.persistent.sp.PublishSpPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.albevo.player.v2.ui.publishv2.PublishSingleWorkActivity;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.v4.PublishFinallyActivity;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.DateTimeUtils;
import com.albevo.player.v2.utils.helper.HeadsetHelper;
import com.albevo.player.v2.widget.acapella.FollowSingAvatarView;
import com.albevo.player.v2.widget.acapella.FollowSingScaleView;
import com.albevo.player.v2.widget.lrc.LrcViewGroup;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.util4.ScreenUtils;
import app.view.SingAudioControl;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FollowSingGenerateActivity extends BaseActivity implements SingAudioControl, View.OnClickListener, FollowSingScaleView.OnProgressListener {

    /**
     * Intent extra key under which start stores the MusicItem and initModel reads it back.
     */
    private static final String KEY_DATA = "data";
    private MusicItem model;
    private TextView titleView;
    private TextView generateView;
    private TextView tipsView;
    private FollowSingScaleView scaleView;
    private SeekBar voiceSeekBar;
    private SeekBar volumeSeekBar;
    private SeekBar timeSeekBar;
    private TextView timeStartView;
    private TextView timeEndView;
    private ImageView playView;
    private LrcViewGroup lrcView;
    private FollowSingAvatarView avatarView;
    /**
     * Track length as delivered through setAccompanyOffset; only setDuration writes it, so it is 0
     * until then. It converts between positions and the time bar's percentage.
     */
    private int duration;
    private LoadingDialog loadingDialog;
    /**
     * Passed to mixToFile as its cancel signal; onDestroy sets it so a mix still running when the
     * screen goes away is told to stop.
     */
    private AtomicBoolean cancelFlag = new AtomicBoolean(false);
    /**
     * Extra factor applied on top of the recorded track's slider level in generateMix; stays 1
     * until setVoiceVolume stores another value.
     */
    private float volumeRatio = 1f;

    /**
     * Takes a position in the same unit as duration, shows it as minutes:seconds and moves the
     * time bar to its percentage, e.g. 50000 of 200000 gives 25.
     */
    private void updateTimeProgress(int progress) {
        timeStartView.setText(DateTimeUtils.minuteSecondFormat.format(progress));
        int p = (int) (progress * 100f / duration);
        timeSeekBar.setProgress(p);
    }

    /**
     * getExtras is non-null here because initModel already found the MusicItem in them. The mix
     * output becomes the media to publish.
     */
    private void publishResult() {
        Bundle e = getIntent().getExtras();
        List<PublishMediaItem> coverUrl = null;
        int movieType = 0;
        // The mixed output path doubles as cover path and sing URL, and it must match the target
        // that generateMix writes.
        String coverLocalPath = getCacheDir() + "/followSing/final_max.m4a";
        String nick = AccountManager.getInstance().getNickname();
        String singUrl = getCacheDir() + "/followSing/final_max.m4a";
        String singTitle = buildTrackTitle();
        EditMediaInfo ei = EditMediaInfo.create(
                coverLocalPath,
                nick,
                coverUrl,
                movieType,
                singTitle,
                singUrl,
                String.valueOf(duration));
        ei.setBgmCode(model.getCode());
        ei.setSource(PublishHelperPresenter.getSourceType(7));
        ei.setHandleType(12);
        // Optional extras forwarded by start through copyExtra; each is copied only when present.
        if (e.containsKey("topicId")) {
            ei.setTopicId(e.getString("topicId"));
        }
        if (e.containsKey("h5_callback")) {
            ei.setH5CallBack(e.getString("h5_callback"));
        }
        if (e.containsKey("default_city_code")) {
            ei.setCityCode(e.getString("default_city_code"));
        }

        if (e.containsKey("default_province_code")) {
            ei.setProvinceCode(e.getString("default_province_code"));
        }
        ei.setSingMusicCodeNew(model.getCode());
        Intent intent;
        // Missing preferences or the simple-publish switch being off falls back to the single-work
        // publisher; otherwise the item goes in a one-element list to the final publisher.
        PublishSpPersistent persistent = PersistentManager.getInstance().get(PublishSpPersistent.class);
        if (persistent == null || !persistent.isPublishSimplyEnabled()) {
            intent = PublishSingleWorkActivity.createIntent(FollowSingGenerateActivity.this, ei);
        } else {
            ArrayList<EditMediaInfo> list = new ArrayList<>();
            list.add(ei);
            intent = PublishFinallyActivity.createIntent(FollowSingGenerateActivity.this, list);
        }
        intent.putExtra("from", "follow");
        startActivity(intent);
    }

    /**
     * Shows the mix dialog, creating it on first use, or hides it; error adds a failure toast
     * either way. Hiding relies on an earlier show having created the dialog, which holds because
     * generateMix queues the show step before anything can queue a hide.
     */
    private void showGenerating(boolean show, boolean error) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.setLoadingText(getString(R.string.follow_sing_generate_mix));
            loadingDialog.show();
        } else {
            loadingDialog.hide();
        }
        if (error) {
            ToastUtils.show(this, getString(R.string.follow_sing_generate_mix_fail));
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_generate:
                TrackHelper.trackMusicUserClick(
                        getString(R.string.track_title_follow_sing_generate),
                        getString(R.string.track_element_follow_sing_generate),
                        model.getUserID(),
                        model.getCode());
                generateMix();
                break;
            case R.id.iv_play:
                findPresenter(AudioSyncPresent.class).togglePlay();
                break;
            case R.id.iv_pre:
                // Steps the offset ruler back or forward by one notch, which is 50 in
                // getReverbLevel's units.
                this.scaleView.setProgress(this.scaleView.getProgress() - 1);
                break;
            case R.id.iv_next:
                this.scaleView.setProgress(this.scaleView.getProgress() + 1);
                break;
            case R.id.tv_report:
                // Reporting needs a normal login; otherwise the login route opens with request
                // code 10015 and onLoginResult shows the report once login succeeds.
                if (AccountManager.getInstance().getLoginType() == LoginType.TYPE_NORMAL) {
                    FollowSingReportDialog.newInstance(model).show(this);
                } else {
                    new RouteBuilder(this, "/login")
                            .requestCode(10015)
                            .setOnResultListener(this::onLoginResult)
                            .navigate();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the 10015 request started by the report button, and only on RESULT_OK, opens the report
     * dialog; a cancelled login does nothing.
     */
    private void onLoginResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 10015 && resultCode == RESULT_OK) {
            FollowSingReportDialog.newInstance(model).show(this);
        }
    }

    /**
     * Looks up views, paints the back, report and generate backgrounds in code and attaches
     * listeners; it must run after setContentView and before bindData, which uses these fields.
     */
    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        tipsView = findViewById(R.id.tv_tips);
        generateView = findViewById(R.id.tv_generate);
        avatarView = findViewById(R.id.iv_cover);

        scaleView = findViewById(R.id.scale_view);
        voiceSeekBar = findViewById(R.id.sk_voice);
        volumeSeekBar = findViewById(R.id.sk_volume);
        timeSeekBar = findViewById(R.id.sk_time);

        timeStartView = findViewById(R.id.tv_time_start);
        timeEndView = findViewById(R.id.tv_time_end);
        playView = findViewById(R.id.iv_play);
        lrcView = findViewById(R.id.lrc_group);
        View back = findViewById(R.id.iv_back);
        View report = findViewById(R.id.tv_report);
        View preView = findViewById(R.id.iv_pre);
        View nextView = findViewById(R.id.iv_next);

        Drawable backDrawable = new ShapeBuilder.Builder(1)
                .solidColor(Color.parseColor("#4d878787"))
                .build();
        back.setBackground(backDrawable);
        Drawable reportDrawable = new ShapeBuilder.Builder(0)
                .solidColor(Color.parseColor("#4d878787"))
                .cornerRadius(ScreenUtils.dpToPx(16.0f))
                .build();
        report.setBackground(reportDrawable);
        Drawable generateDrawable = new ShapeBuilder.Builder(0)
                .solidColor(Color.parseColor("#FA4123"))
                .cornerRadius(ScreenUtils.dpToPx(25.0f))
                .build();
        generateView.setBackground(generateDrawable);
        report.setOnClickListener(this);
        back.setOnClickListener(this);
        preView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        playView.setOnClickListener(this);
        generateView.setOnClickListener(this);
        scaleView.setOnProgress(this);
        // Only user drags reach the presenter, so setting the bar from code triggers no seek. This
        // bar is read by getAccompanyVolume, the back track's level, matching seekBackTrack.
        voiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    findPresenter(AudioSyncPresent.class).seekBackTrack();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // This bar feeds getVoiceVolume, the recorded front track's level, matching
        // seekFrontTrack.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    findPresenter(AudioSyncPresent.class).seekFrontTrack();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // A user drag calls seekToStart; getPitchShift exposes the bar's position converted back
        // onto duration.
        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    findPresenter(AudioSyncPresent.class).seekToStart();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Stores the length used by the percentage conversions and shows it as the end time.
     */
    private void setDuration(int duration) {
        this.duration = duration;
        timeEndView.setText(DateTimeUtils.minuteSecondFormat.format(duration));
    }

    /**
     * Returns true when the screen cannot go on: with no MusicItem extra it toasts, finishes, and
     * tells onCreate to stop before views are wired.
     */
    private boolean initModel() {
        model = (MusicItem) getIntent().getSerializableExtra(KEY_DATA);
        if (model == null) {
            ToastUtils.show(this, getString(R.string.user_id_is_empty));
            finish();
            return true;
        }
        return false;
    }

    /**
     * Back never leaves directly, including from the back icon. It shows a confirmation dialog,
     * and super.onBackPressed runs only through superBackPressed, which is handed to the dialog as
     * its callback.
     */
    @Override
    public void onBackPressed() {
        AgreementDialog2 dialog = new AgreementDialog2(FollowSingGenerateActivity.this, null, this::superBackPressed);
        dialog.setContentCenter(true);
        dialog.setTexts(
                getString(R.string.follow_sing_generate_back_title),
                getString(R.string.follow_sing_generate_back_content),
                getString(R.string.follow_sing_generate_back_cancel),
                getString(R.string.follow_sing_generate_back_sure));
        dialog.show();
    }

    private void superBackPressed(View view) {
        super.onBackPressed();
    }

    /**
     * Also runs when initModel stopped onCreate early, so the headset exclusion added there is
     * still removed. The dialog is dismissed so it does not outlive the window.
     */
    @Override
    public void onDestroy() {
        HeadsetHelper.getInstance().removeExcludedPage(getClass().getName());
        //停止合成
        cancelFlag.getAndSet(true);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean shouldShowPlayView() {
        return false;
    }

    /**
     * addExcludedPage runs before initModel's early return, so onDestroy's removal is balanced
     * either way; views are wired only once a model exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_follow_sing_generate);
        HeadsetHelper.getInstance().addExcludedPage(getClass().getName());
        boolean stop = initModel();
        if (stop) {
            return;
        }
        initViews();
        bindData();
    }

    /**
     * Progress 0 shows the default tip. A positive n shows the next tip with n*50, and a negative
     * n shows the previous tip with |n|*50, e.g. -3 shows 150. Every change then calls
     * seekToStart, the same call the time bar uses.
     */
    @Override
    public void onProgress(int progress) {
        if (progress == 0) {
            tipsView.setText(R.string.follow_sing_generate_tips);
        } else if (progress > 0) {
            tipsView.setText(String.format(getString(R.string.follow_sing_generate_tips_next), progress * 50));
        } else {
            tipsView.setText(String.format(getString(R.string.follow_sing_generate_tips_pre), Math.abs(progress) * 50));
        }
        findPresenter(AudioSyncPresent.class).seekToStart();
    }

    private void updatePlayIcon(boolean play) {
        playView.setImageResource(play ? R.drawable.icon_follow_sing_pause : R.drawable.icon_follow_sing_play);
    }

    private void setLrcPosition(int msec) {
        lrcView.setPosition(msec);
    }

    /**
     * Mixes the accompaniment as the back track and the recording as the front track into
     * final_max.m4a. The offset is getReverbLevel() times 1000: a negative offset trims that much
     * from the recording's start, and a positive one delays the recording and lengthens the
     * accompaniment's range to cover it.
     */
    private void generateMix() {
        postShowGenerating(true, false);
        AudioMixer mixer = new AudioMixer();
        Object session = mixer.createSession();
        int trackBack = mixer.addTrack(session, getCacheDir() + "/followSing/accompaniment.mp3");
        String recordPath = getCacheDir() + "/followSing/record.wav";
        int trackFront = mixer.addTrack(session, recordPath);
        mixer.setAudioFormat(session, RecorderConstants.DEFAULT_FORMAT, 192000);
        AudioMixer.AudioInfo audioInfo = AudioMixer.getAudioInfo(recordPath);
        // Ranges and trim are set only when the recording's info was read and its duration is
        // positive; otherwise neither is applied.
        if (audioInfo != null && audioInfo.duration > 0) {
            // Ruler +3 gives 150000: the front spans 150000 to duration+150000 and the back 0 to
            // duration+150000. Ruler -2 gives -100000: the front is trimmed from 100000 and the
            // back spans 0 to duration.
            long start = getReverbLevel() * 1000L;
            if (start < 0) {
                mixer.trimTrack(session, trackFront, -start, audioInfo.duration);
            } else {
                mixer.setTrackRange(session, trackFront, start, audioInfo.duration + start);
            }
            long positiveDelay = start > 0 ? start : 0;
            mixer.setTrackRange(session, trackBack, 0, audioInfo.duration + positiveDelay);
        }
        // Each slider gives progress/100, and the vocal also takes volumeRatio, e.g. slider 80 and
        // ratio 0.5 give 0.4.
        mixer.setTrackVolume(session, trackBack, getAccompanyVolume());
        mixer.setTrackVolume(session, trackFront, getVoiceVolume() * volumeRatio);
        // onFinish hides the dialog and opens publishing, and onError hides it with a failure
        // toast; both go through runOnUiThread.
        boolean mix = mixer.mixToFile(session, getCacheDir() + "/followSing/final_max.m4a", cancelFlag, new AudioMixer.MixListener() {
            @Override
            public void onStart(int trackID) {
            }

            @Override
            public void onTrackAdded(int trackID) {

            }

            @Override
            public void onProgress(String output, long presentationTimeUS, int percent) {

            }

            @Override
            public void onCancel(String output) {

            }

            @Override
            public void onFinish(String output, long pt) {
                postShowGenerating(false, false);
                publishOnUiThread();
            }

            @Override
            public void onError(String output) {
                postShowGenerating(false, true);
            }
        });
        // A false return also hides the dialog and shows the failure toast.
        if (!mix) {
            postShowGenerating(false, true);
        }
    }

    /**
     * Reads voiceSeekBar as a 0–1 level; generateMix applies it to the accompaniment track.
     */
    @Override
    public float getAccompanyVolume() {
        return voiceSeekBar.getProgress() / 100f;
    }

    /**
     * Play-state callback: on the UI thread it animates the avatar and swaps the play/pause icon.
     */
    @Override
    public void setMonitorEnabled(boolean enable) {
        runOnUiThread(() -> {
            avatarView.setPlaying(enable);
            updatePlayIcon(enable);
        });
    }

    /**
     * Receives a position and moves the lyrics to it on the UI thread.
     */
    @Override
    public void setReverbLevel(int level) {
        runOnUiThread(() -> setLrcPosition(level));
    }

    /**
     * Offset chosen on the ruler at 50 per notch; it is the value generateMix scales and the
     * number shown in the tips.
     */
    @Override
    public int getReverbLevel() {
        return scaleView.getProgress() * 50;
    }

    /**
     * Stores the vocal multiplier, which only generateMix reads.
     */
    @Override
    public void setVoiceVolume(float volumeRatio) {
        this.volumeRatio = volumeRatio;
    }

    /**
     * Reads volumeSeekBar as a 0–1 level applied to the recorded track.
     */
    @Override
    public float getVoiceVolume() {
        return volumeSeekBar.getProgress() / 100f;
    }

    /**
     * Receives a playback position and updates the time label and bar on the UI thread.
     */
    @Override
    public void setPitchShift(int pitch) {
        runOnUiThread(() -> updateTimeProgress(pitch));
    }

    /**
     * Receives the track length and records it through setDuration on the UI thread.
     */
    @Override
    public void setAccompanyOffset(int duration) {
        runOnUiThread(() -> setDuration(duration));
    }

    /**
     * Inverse of updateTimeProgress: bar percentage times duration, e.g. 25 with duration 200000
     * gives 50000.
     */
    @Override
    public int getPitchShift() {
        return (int) (timeSeekBar.getProgress() / 100f * duration);
    }

    /**
     * Lyrics load from the URL when one exists, else from the inline words. Preparation is posted
     * to titleView so it runs after onCreate returns, with the same paths generateMix mixes.
     */
    private void bindData() {
        avatarView.setFeedModel(model);
        lrcView.setLrcStyle(3);
        lrcView.resetAndLoad(this, StringUtils.isEmpty(model.getLrcUrl()) ? model.getLrcWord() : model.getLrcUrl());
        titleView.setText(StringUtils.isNotBlank(model.getTitle()) ? model.getTitle() : "");
        String accom = getCacheDir() + "/followSing/accompaniment.mp3";
        String record = getCacheDir() + "/followSing/record.wav";
        titleView.post(() -> prepareTrack(accom, record));
    }

    /**
     * Joins nickname, the with-string and song title with spaces; without a normal login the
     * nickname part is empty, leaving a leading space.
     */
    private String buildTrackTitle() {
        return (AccountManager.getInstance().getLoginType() == LoginType.TYPE_NORMAL ? AccountManager.getInstance().getNickname() : "") + " " + getString(R.string.acapella_with) + " " + model.getTitle();
    }

    private void prepareTrack(String accom, String record) {
        findPresenter(AudioSyncPresent.class).prepare(accom, record);
    }

    private void publishOnUiThread() {
        runOnUiThread(this::publishResult);
    }

    private void postShowGenerating(boolean show, boolean error) {
        runOnUiThread(() -> showGenerating(show, error));
    }

    /**
     * Copies a string extra only when the bundle exists and holds the key, so absent keys stay
     * absent for publishResult's containsKey checks.
     */
    public static void copyExtra(Intent i, Bundle e, String k) {
        if (e != null && e.containsKey(k)) {
            i.putExtra(k, e.getString(k));
        }
    }

    /**
     * Launch entry: supplies the MusicItem that initModel requires plus the four optional
     * publishing extras.
     */
    public static void start(Context context, MusicItem model, Bundle e) {
        Intent intent = new Intent(context, FollowSingGenerateActivity.class);
        intent.putExtra(KEY_DATA, model);
        copyExtra(intent, e, "topicId");
        copyExtra(intent, e, "h5_callback");
        copyExtra(intent, e, "default_city_code");
        copyExtra(intent, e, "default_province_code");
        context.startActivity(intent);
    }

    /**
     * Registers the single AudioSyncPresent that findPresenter looks up throughout this screen.
     */
    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new AudioSyncPresent(this),
        };
    }
}
