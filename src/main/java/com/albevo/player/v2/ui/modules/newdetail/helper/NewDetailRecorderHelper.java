/*
 * Connects the press-to-record button on a detail page to publishing voice comments. The button's
 * listener callbacks drive the flow. onStart saves the player position and, if playback is
 * running, lowers the volume to 0.3 and mutes the feed's bullets; onCancel, onRecordPause and
 * onRecordSend restore them. onRecordBegin asks for microphone permission, and onRecordFinished
 * submits through DanmuControlFragment, after a login round-trip when needed. A posted comment is
 * broadcast as the LiveMirror event "singNewDetailCommentSuccess", which the comment list uses to
 * refresh. setFeedModelExtra must run before any recording, since the callbacks read feedModel.
 */
package com.albevo.player.v2.ui.modules.newdetail.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.danmu.DanmuControlFragment;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.v2.widget.bullet.VoiceBullet;
import com.albevo.player.widget.video.AudioRecorderImageButton;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import app.navigation.UrlRouter;

import java.util.HashMap;

public class NewDetailRecorderHelper {

    private static final String TAG = "NewDetailRecorderHelperV2";
    private final Context context;
    private final AudioRecorderImageButton recorderButton;
    private DanmuControlFragment recorderDialog;
    private FeedItemWrapper feedModelExtra;
    private TrackInfo trackBundle;
    /**
     * Player position captured when the press starts, in whatever unit PlayerFacade.getPosition
     * returns, later passed to setVoiceSource.
     */
    private int duration;
    /**
     * Despite the name, this is true when the player was playing at press time. It decides whether
     * volume and bullet sound are restored afterwards.
     */
    private boolean playerPaused = false;
    private MusicItem feedModel;

    public NewDetailRecorderHelper(View rootView, TrackInfo trackBundle) {
        context = rootView.getContext();
        this.trackBundle = trackBundle;
        recorderButton = rootView.findViewById(R.id.ivSing);
        recorderButton.setAudioFinishRecorderListener(new AudioRecorderImageButton.ImageRecordListener() {

            @Override
            public void onRecordPrepare() {
                // Any login type other than 1 opens the login route; recording is not stopped
                // here.
                if (AccountManager.getInstance2().getLoginType() != 1) {
                    UrlRouter.route(new RouteBuilder(context, "/login"));
                }
            }

            @Override
            public void onCancel() {
                if (playerPaused) {
                    PlayerFacade.getInstance().setVolume(1.0f, 1.0f);
                    DanmuModelPool.INSTANCE.unmuteAll(feedModel.getCode());
                }
                ToastUtils.showMessageToast(context, context.getString(R.string.cancel_publish));
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                // Local and draft-box feeds consume every touch so recording never starts. The
                // toast fires only on ACTION_DOWN, so one gesture gives one message.
                if (feedModel != null && feedModel.isLocal()) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ToastUtils.showToast(context, R.string.local_music_operation);
                    }
                    return true;
                } else if (feedModel != null && feedModel.isDraftBox()) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ToastUtils.showToast(context, R.string.local_publish_music_operation);
                    }
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onStart() {
                duration = (int) PlayerFacade.getInstance().getPosition();
                playerPaused = PlayerFacade.getInstance().isPlaying();
                if (playerPaused) {
                    PlayerFacade.getInstance().setVolume(0.3f, 0.3f);
                    DanmuModelPool.INSTANCE.muteAll(feedModel.getCode());
                }
                TrackHelper.trackFeedBundleElementClick(context.getString(R.string.track_pressed_singer), "", trackBundle, feedModelExtra);
            }

            @Override
            public void onRecordBegin() {
                if (context != null) {
                    HashMap<String, CharSequence> permissionTitles = new HashMap<>();
                    permissionTitles.put(Manifest.permission.RECORD_AUDIO, context.getString(R.string.permission_mv_detail_record_audio));
                    PermissionActivity.request(context, PermissionActivity.PermissionRequest.of(new String[]{Manifest.permission.RECORD_AUDIO}).setPermissionTitles(permissionTitles).setRemarks(context.getString(R.string.track_remarks_business_detail_audio)));
                }
            }

            @Override
            public void onRecordPause() {
                if (playerPaused) {
                    PlayerFacade.getInstance().setVolume(1.0f, 1.0f);
                    DanmuModelPool.INSTANCE.unmuteAll(feedModel.getCode());
                }
            }

            @Override
            public void onRecordFinished(float recordSeconds, String filePath,
                                         boolean isBit, float leftOffset, float rightOffset, String finalFilePath) {
                // Request code 10015 is matched in onLoginResult. The lambda captures all
                // recording values, so the submission can continue after a successful login.
                if (AccountManager.getInstance2().getLoginType() != 1) {
                    new RouteBuilder(context, "/login")
                            .setRequestCode(10015)
                            .setResultCallback((requestCode, resultCode, data) -> onLoginResult(recordSeconds, filePath, isBit, leftOffset, rightOffset, finalFilePath, requestCode, resultCode, data))
                            .navigate();
                } else {
                    doSubmitVoiceComment(recordSeconds, filePath, isBit, leftOffset, rightOffset, finalFilePath);
                }
            }

            private void onLoginResult(float recordSeconds, String filePath, boolean isBit,
                                       float leftOffset, float rightOffset, String finalFilePath, int requestCode, int resultCode, Intent data) {
                if (requestCode == 10015) {
                    if (resultCode == Activity.RESULT_OK) {
                        doSubmitVoiceComment(recordSeconds, filePath, isBit, leftOffset, rightOffset, finalFilePath);
                    } else {
                        // A cancelled or failed login closes the dialog, if onRecordSend opened
                        // one.
                        dismissRecorderDialog();
                    }
                }
            }

            @Override
            public void onRecordSend() {
                if (playerPaused) {
                    PlayerFacade.getInstance().setVolume(1.0f, 1.0f);
                    DanmuModelPool.INSTANCE.unmuteAll(feedModel.getCode());
                }
                // Volume is restored before the dialog opens; doSubmitVoiceComment later reuses
                // this dialog.
                openRecorderDialog();
            }

        });
    }


    private void dismissRecorderDialog() {
        if (recorderDialog != null) {
            recorderDialog.dismissAllowingStateLoss();
        }
    }

    private void openRecorderDialog() {
        long startTime = System.currentTimeMillis();
        recorderDialog = DanmuControlFragment.newInstance(feedModelExtra);
        // context must be an AppCompatActivity for this cast to hold.
        recorderDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), TAG);
        Log.d(TAG, "======WavRecorder 展示弹窗 耗时:" + (System.currentTimeMillis() - startTime));
    }

    private void doSubmitVoiceComment(float recordSeconds, String filePath, boolean isBit,
                                      float ajStart, float rangeSeconds, String finalFilePath) {
        Log.d(TAG, "======WavRecorder  录制文件真实处理完成弹窗 submitVoiceComment:" + recordSeconds + " " + duration);
        long startTime = System.currentTimeMillis();
        // Creates a dialog only when onRecordSend has not already opened one.
        if (recorderDialog == null) {
            recorderDialog = DanmuControlFragment.newInstance(feedModelExtra);
        }
        // The caller's leftOffset arrives as ajStart and rightOffset as rangeSeconds;
        // setHandlerFile takes rangeSeconds before ajStart.
        recorderDialog.setHandlerFile(isBit, finalFilePath, rangeSeconds, ajStart);
        recorderDialog.setVoiceSource(filePath, recordSeconds, duration);
        // A static reference, so the dialog's listener holds no reference to this helper.
        recorderDialog.setVoiceBulletListener(NewDetailRecorderHelper::postCommentSuccess);
        recorderDialog.loadVoiceData();
        Log.d(TAG, "======WavRecorder 录制文件真实处理完成后弹窗 耗时:" + (System.currentTimeMillis() - startTime));
    }

    public void setFeedModelExtra(FeedItemWrapper feedModelExtra) {
        this.feedModelExtra = feedModelExtra;
        // The unwrapped MusicItem is shared with the button and used for the local and draft
        // checks and for muting by code.
        feedModel = feedModelExtra.getFeedModel();
        recorderButton.setFeed(feedModel);
    }

    private static void postCommentSuccess(VoiceBullet bullet) {
        // The comment fragment listens for this key and refreshes its list when the event arrives.
        LiveMirror.getInstance().post("singNewDetailCommentSuccess", bullet);
    }

    public void setTrackBundle(TrackInfo trackBundle) {
        this.trackBundle = trackBundle;
    }
}
