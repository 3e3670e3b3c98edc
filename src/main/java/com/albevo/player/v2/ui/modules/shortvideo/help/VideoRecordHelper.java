/*
 * Drives the record/sing button on a short-video detail page. The constructor fixes the button's
 * mode from the "hum_karaoke_ab" switch. When the switch is on, touches are swallowed, and a click
 * opens FollowSingRecordActivity after local-item, draft and permission checks. When it is off,
 * the button records a voice clip itself: the player is lowered to 0.3 volume and the item's danmu
 * muted, then restored on pause, cancel or send. A finished clip passes through onRecordFinished,
 * the login-type route, a bind-phone check and submitVoiceComment, which loads it into the shared
 * DanmuControlFragment.
 */
package com.albevo.player.v2.ui.modules.shortvideo.help;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.main.sing.ui.activity.FollowSingRecordActivity;
import com.albevo.player.v2.bindphone.BindPhoneChecker;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.danmu.DanmuControlFragment;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.v2.widget.bullet.VoiceBullet;
import com.albevo.player.v2.widget.textview.ActionTextView;
import com.albevo.player.widget.video.AudioRecorderButton;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import app.navigation.UrlRouter;
import util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 录音帮助类
 */
public class VideoRecordHelper {

    private static final String TAG = "VideoCoreHelper";
    private final View recordParent;
    private final AudioRecorderButton recordButton;
    /**
     * Set by bindFeed; several listener paths read feedModel and feedModelExtra.
     */
    private FeedItemWrapper feedModelExtra;
    private MusicItem feedModel;
    private final Context context;
    /**
     * Dialog shared by showDanmuDialog, submitVoiceComment and dismissDanmuDialog; null means none
     * has been created since the last dismiss.
     */
    private DanmuControlFragment danmuDialog;
    /**
     * Player position captured when recording starts; later handed to the dialog through
     * setVoiceSource.
     */
    private int recordOffset;
    /**
     * Whether the player was playing at recording start; only then are volume and danmu restored
     * afterwards.
     */
    private boolean wasPlaying = false;

    public VideoRecordHelper(View rootView, TrackInfo trackPage) {
        this.context = rootView.getContext();
        this.recordParent = rootView.findViewById(R.id.videoRecordParent);
        this.recordButton = rootView.findViewById(R.id.videoRecord);
        // The switch is read once, so the button keeps this mode for the helper's lifetime.
        boolean hummingABOn = AbSwitchManager.getInstance().isSwitchOn("hum_karaoke_ab");
        if (hummingABOn) {
            // Returns true for every touch, the same value the other listener returns to block
            // recording on local items. The button then acts only through its click listener.
            recordButton.setAudioFinishRecorderListener(new AudioRecorderButton.EmptyRecordListener() {
                @Override
                public boolean onInterceptTouchEvent(MotionEvent event) {
                    return true;
                }
            });
            recordButton.setOnClickListener(v -> onRecordClick(trackPage, v));
            recordButton.setText(R.string.track_element_follow_sing_my);
        } else {
            recordButton.setAudioFinishRecorderListener(new AudioRecorderButton.RecordListener() {
                @Override
                public void onRecordBegin() {
                    // A recording attempt triggers the RECORD_AUDIO permission request.
                    requestRecordPermission();
                }

                @Override
                public void onRecordPrepare() {
                    UrlRouter.route(new RouteBuilder(context, "/login"));
                }

                @Override
                public void onRecordFinished(float duration, String filePath, boolean isHand, float offset, float offsetDuration, String mLocalUrl, boolean isCancel) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("==== WavRecorder ");
                    sb.append(" 真实录音 完成");
                    sb.append("isHand:");
                    sb.append(isHand);
                    sb.append(" seconds:");
                    sb.append(duration);
                    sb.append(" cutStart:");
                    sb.append(offset);
                    sb.append(" duration:");
                    sb.append(offsetDuration);
                    sb.append(" finalFilePath:");
                    sb.append(mLocalUrl);
                    // A cancelled recording stops here. Any other recording goes to the outer
                    // onRecordFinished with show set to false, so no dialog is opened up front on
                    // this path.
                    if (isCancel) {
                        return;
                    }
                    VideoRecordHelper.this.onRecordFinished(duration, filePath, isHand, offset, offsetDuration, mLocalUrl, false);
                }

                @Override
                public void onRecordPause() {
                    // 恢复声音变换
                    if (wasPlaying) {
                        PlayerFacade.getInstance().setVolume(1f, 1f);
                        if (feedModel != null) {
                            DanmuModelPool.INSTANCE.unmuteAll(feedModel.getCode());
                        }
                    }
                }

                @Override
                public void onCancel() {
                    if (wasPlaying) {
                        PlayerFacade.getInstance().setVolume(1f, 1f);
                        // 恢复弹幕
                        if (feedModel != null) {
                            DanmuModelPool.INSTANCE.unmuteAll(feedModel.getCode());
                        }

                    }
                    // The cancel toast is shown whether or not the player had been playing.
                    ToastUtils.showText(context, context.getString(R.string.cancel_publish));
                }

                @Override
                public void onRecordSend() {
                    if (wasPlaying) {
                        PlayerFacade.getInstance().setVolume(1f, 1f);
                        // 恢复弹幕
                        DanmuModelPool.INSTANCE.unmuteAll(feedModel.getCode());

                    }
                    // The dialog opens only when no phone binding is required.
                    if (!BindPhoneChecker.needBindPhone()) {
                        showDanmuDialog();
                    }
                }

                @Override
                public void onStart() {
                    // 录音开始
                    recordOffset = (int) PlayerFacade.getInstance().getPosition();
                    // 当前播放状态
                    wasPlaying = PlayerFacade.getInstance().isPlaying();
                    if (wasPlaying) {
                        // Playback is lowered to 0.3 on both channels while recording, instead of
                        // being paused.
                        PlayerFacade.getInstance().setVolume(0.3f, 0.3f);
                        DanmuModelPool.INSTANCE.muteAll(feedModel.getCode());
                    }
                    TrackHelper.trackFeedBundleElementClick(context.getString(R.string.track_pressed_singer), "", trackPage, feedModelExtra);
                }

                @Override
                public boolean onInterceptTouchEvent(MotionEvent event) {
                    // For local items every event of the gesture is intercepted, but the toast
                    // fires only on ACTION_DOWN, giving one toast per press.
                    if (feedModel != null && feedModel.isLocal()) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            ToastUtils.showToast(context, R.string.local_music_operation);
                        }
                        return true;
                    }
                    return false;

                }

            });
        }

    }

    private void dismissDanmuDialog() {
        if (danmuDialog != null) {
            danmuDialog.dismissAllowingStateLoss();
            // Clearing the field makes the next show or submit create a fresh dialog.
            danmuDialog = null;
        }
    }

    /**
     * Local items are rejected first, then draft-box items. Tracking is reported only after both
     * checks pass. With permission the sing screen opens; without it, permission is requested
     * instead.
     */
    private void onRecordClick(TrackInfo trackPage, View v) {
        // 录音
        if (feedModel != null && feedModel.isLocal()) {
            ToastUtils.showToast(context, R.string.local_music_operation);
            return;
        }
        // 录音
        if (feedModel != null && feedModel.isDraftBox()) {
            ToastUtils.showToast(context, R.string.local_publish_music_operation);
            return;
        }
        TrackHelper.trackFeedBundleElementClick(context.getString(R.string.track_element_follow_sing_my), "", trackPage, feedModelExtra);
        if (recordButton.hasRecordPermission(context)) {
            FollowSingRecordActivity.launch(context, feedModel);
        } else {
            requestRecordPermission();
        }
    }

    /**
     * 录制完成 制作页结果
     */
    private void onRecordResult(float duration, String filePath, boolean isHand, float offset, float offsetDuration, String mLocalUrl, int requestCode, int resultCode, Intent data) {
        // Only request code 10015, the code used by the login route in onRecordFinished, is
        // handled. RESULT_OK continues to handleRecordedVoice; any other result dismisses a dialog
        // that may have been opened beforehand.
        if (requestCode == 10015) {

            if (resultCode == Activity.RESULT_OK) {
                handleRecordedVoice(duration, filePath, isHand, offset, offsetDuration, mLocalUrl);
            } else {
                dismissDanmuDialog();
            }
        }

    }

    /**
     * 录音结束
     */
    private void submitRecordingWhenReady(float duration, String filePath, boolean isHand, float offset, float offsetDuration, String mLocalUrl) {
        // 保证弹窗可用，必要时兜底创建
        if (danmuDialog == null) {
            showDanmuDialog();
        }
        submitVoiceComment(duration, filePath, isHand, offset, offsetDuration, mLocalUrl);
    }

    private void showDanmuDialog() {
        // 创建弹幕dialog
        long time = System.currentTimeMillis();
        danmuDialog = DanmuControlFragment.newInstance(feedModelExtra);
        // context must be an AppCompatActivity or this cast throws ClassCastException. TAG is used
        // as the fragment tag.
        danmuDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), TAG);
        long cost = System.currentTimeMillis() - time;
        StringBuilder sb = new StringBuilder();
        sb.append("======");
        sb.append("WavRecorder");
        sb.append(" 展示弹窗");
        sb.append(" 耗时:");
        sb.append(cost);
    }

    private void requestRecordPermission() {
        // 录音权限
        if (context != null) {
            Map<String, CharSequence> pt = new HashMap<>();
            pt.put(Manifest.permission.RECORD_AUDIO, context.getString(R.string.permission_mv_detail_record_audio));
            PermissionActivity.request(context, PermissionActivity.PermissionRequest.of(new String[]{Manifest.permission.RECORD_AUDIO}).setPermissionTitles(pt).setRemarks(context.getString(R.string.track_remarks_business_detail_audio)));
        }

    }

    /**
     * 提交录音
     */
    private void submitVoiceComment(float duration, String filePath, boolean isHand, float offset, float offsetDuration, String mLocalUrl) {
        StringBuilder sb = new StringBuilder();
        sb.append("======");
        sb.append("WavRecorder");
        sb.append("  录制文件");
        sb.append("真实处理完成");
        sb.append("弹窗");
        sb.append(" submitVoiceComment:");
        sb.append(duration);
        sb.append(" offset:");
        sb.append(recordOffset);
        sb.append(" duration：");
        sb.append(offsetDuration);
        sb.append(" isHand：");
        sb.append(isHand);
        sb.append(" cutStart：");
        sb.append(offset);
        sb.append(" finalFilePath：");
        sb.append(mLocalUrl);

        long time = System.currentTimeMillis();
        // The comment action view is found from the root of recordParent's view hierarchy.
        ActionTextView actionText = recordParent.getRootView().findViewById(R.id.actionComment);
        // 准备数据
        if (danmuDialog == null) {
            danmuDialog = DanmuControlFragment.newInstance(feedModelExtra);
        }
        // All setters run before loadVoiceData, so the load uses this recording's file, source,
        // offset and listeners.
        danmuDialog.setHandlerFile(isHand, mLocalUrl, offsetDuration, offset);
        danmuDialog.setVoiceSource(filePath, duration, recordOffset);
        // Both the delete and voice-bullet callbacks reset the comment action text to the item's
        // content type.
        danmuDialog.setDeleteListener(() -> refreshActionText(actionText));
        danmuDialog.setVoiceBulletListener(bullet -> refreshActionTextOnDanmu(actionText, bullet));
        danmuDialog.loadVoiceData();
        long cost = System.currentTimeMillis() - time;
        StringBuilder sb1 = new StringBuilder();
        sb1.append("======");
        sb1.append("WavRecorder");
        sb1.append(" 录制文件");
        sb1.append("真实处理完成");
        sb1.append("后弹窗");
        sb1.append(" 耗时:");
        sb1.append(cost);
    }

    /**
     * 录音结束处理（绑定手机检查）
     */
    private void handleRecordedVoice(float duration, String filePath, boolean isHand, float offset, float offsetDuration, String mLocalUrl) {
        // The bind-phone check runs only when context is a FragmentActivity and binding is needed.
        // Submission is then deferred to the checker's callback. Otherwise the dialog is shown if
        // absent and the clip is submitted at once.
        if (context instanceof FragmentActivity && BindPhoneChecker.needBindPhone()) {
            new BindPhoneChecker((FragmentActivity) context).checkAndRun(
                    () -> submitRecordingWhenReady(duration, filePath, isHand, offset, offsetDuration, mLocalUrl));
        } else {
            if (danmuDialog == null) {
                showDanmuDialog();
            }
            submitVoiceComment(duration, filePath, isHand, offset, offsetDuration, mLocalUrl);
        }
    }

    /**
     * @param feedItemWrapper feed
     */
    public void bindFeed(FeedItemWrapper feedItemWrapper) {
        // feedItemWrapper must be non-null, as it is dereferenced at once.
        this.feedModelExtra = feedItemWrapper;
        this.feedModel = feedModelExtra.getFeedModel();
        this.recordButton.setFeed(this.feedModel);
        // 隐藏录唱按钮
        this.recordParent.setVisibility(StringUtils.isEqual(feedModel.getType(), "video") ? View.GONE : View.VISIBLE);

    }


    /**
     * With show true, the dialog is created first, unless phone binding is needed. When the login
     * type is not 1, the "/login" route opens with request code 10015, and its result reaches
     * onRecordResult. The early return keeps this path from also calling handleRecordedVoice
     * directly.
     */
    public void onRecordFinished(float duration, String filePath, boolean isHand, float offset, float offsetDuration, String mLocalUrl, boolean show) {
        // 先创建弹窗
        if (show && !BindPhoneChecker.needBindPhone()) {
            showDanmuDialog();
        }
        // 判断登录
        if (AccountManager.getInstance2().getLoginType() != 1) {
            new RouteBuilder(context, "/login").requestCode(10015).onResult((requestCode, resultCode, data) -> {
                onRecordResult(duration, filePath, isHand, offset, offsetDuration, mLocalUrl, requestCode, resultCode, data);
            }).navigate();
            return;
        }
        handleRecordedVoice(duration, filePath, isHand, offset, offsetDuration, mLocalUrl);
    }

    private void refreshActionText(ActionTextView actionText) {
        actionText.setText(feedModel.getContentType());
    }

    /**
     * Sets the same text as refreshActionText; called for each voice bullet the dialog reports.
     */
    private void refreshActionTextOnDanmu(ActionTextView actionText, VoiceBullet bullet) {
        actionText.setText(feedModel.getContentType());
    }
}
