/*
 * Comment input bar with a text placeholder and a press-to-record voice button, which passes both
 * kinds of input to a CommentBehaviorListener. As the recorder's listener, it lowers the player's
 * volume during a recording. onStart records whether playback was running and its position, lowers
 * the volume, and mutes the current feed's bullet comments. onRecordFinished, onCancel and
 * onRecordPause undo those changes, but only if playback had been running. The position saved in
 * onStart is sent along with the finished recording.
 */
package com.albevo.player.v2.widget.submit;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevo.fm.R;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.widget.video.AudioRecorderButton;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import app.navigation.UrlRouter;

import java.util.HashMap;

public class CommentCommitView extends ConstraintLayout implements AudioRecorderButton.RecordListener {

    private final static String TAG = "CommitSubmitView";
    public final static String TYPE_TEXT = "text";
    public final static String TYPE_VOICE = "voice";
    private TextView placeholderView;
    private AudioRecorderButton voiceButton;
    private Context context;
    private MusicItem feed;
    private CommentBehaviorListener behaviorListener;
    /**
     * Set only in onStart and never cleared, so each restore uses the value captured when the
     * latest recording began.
     */
    private boolean playerWasPlaying = false;
    /**
     * Playback position captured in onStart and cast down to int; it is sent with the finished
     * recording.
     */
    private int playPosition = 0;

    public CommentCommitView(Context context) {
        this(context, null);
    }

    public CommentCommitView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentCommitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View rootView = inflate(context, R.layout.layout_comment_commit, this);
        placeholderView = rootView.findViewById(R.id.comment_input_placeholder);
        voiceButton = rootView.findViewById(R.id.comment_input_voice);
        // Makes this view receive every recording-stage callback from the button.
        voiceButton.setAudioFinishRecorderListener(this);
        placeholderView.setOnClickListener(this::onPlaceholderClick);
    }

    public TextView getPlaceholderView() {
        return placeholderView;
    }

    private void onPlaceholderClick(View v) {
        if (behaviorListener != null) {
            behaviorListener.onInputClick();
        }
    }

    public void setOnBehaviorChangeListener(CommentBehaviorListener onBehaviorChangeListener) {
        this.behaviorListener = onBehaviorChangeListener;
    }

    @Override
    public void onRecordFinished(float time, String path, boolean isHeadset, float cutStart, float duration, String lastFile, boolean isFragmentDelete) {
        if (behaviorListener != null) {
            // The recorder type is always passed as 0, and the position is the one captured when
            // recording began, not the current one.
            behaviorListener.onVoiceReady(time, path, 0, playPosition, isHeadset, cutStart, duration, lastFile, isFragmentDelete);
        }
        // Undoes the volume drop made in onStart; it is skipped when nothing was playing, so an
        // idle player's volume is not forced to full.
        if (playerWasPlaying) {
            PlayerFacade.getInstance().setVolume(1, 1);
            FeedItemWrapper currentFeed = PlayerFacade.getInstance().getCurrentFeed();
            if (currentFeed != null) {
                DanmuModelPool.INSTANCE.unmuteAll(currentFeed.getFeedModel().getCode());
            }
        }
    }

    @Override
    public void onRecordBegin() {
        if (context != null) {
            HashMap<String, CharSequence> permissionTitles = new HashMap<>();
            // Maps the audio permission to the text shown to the user when it is requested.
            permissionTitles.put(Manifest.permission.RECORD_AUDIO, context.getString(R.string.permission_comment_record_audio));
            PermissionActivity.request(context,
                    PermissionActivity.PermissionRequest.of(
                            new String[]{Manifest.permission.RECORD_AUDIO}).setPermissionTitles(permissionTitles)
            .setRemarks(context.getString(R.string.track_remarks_business_comment_audio)));
        }
    }

    @Override
    public void onRecordSend() {
        if (behaviorListener != null) {
            behaviorListener.onRecordReset();
        }
    }

    @Override
    public void onRecordPrepare() {
        // The prepare stage only opens the login route.
        UrlRouter.open(context, "/login");
    }

    @Override
    public void onCancel() {
        if (playerWasPlaying) {
            PlayerFacade.getInstance().setVolume(1, 1);
            FeedItemWrapper currentFeed = PlayerFacade.getInstance().getCurrentFeed();
            if (currentFeed != null) {
                DanmuModelPool.INSTANCE.unmuteAll(currentFeed.getFeedModel().getCode());
            }
        }
        // The toast appears whether or not playback had to be restored.
        ToastUtils.show(context, context.getString(R.string.cancel_publish));
    }

    @Override
    public void onStart() {
        if (behaviorListener != null) {
            behaviorListener.onRecordStart();
        }
        // The snapshot is taken before the volume change, so the restore paths know whether there
        // is anything to undo.
        playerWasPlaying = PlayerFacade.getInstance().isPlaying();
        playPosition = (int) PlayerFacade.getInstance().getPosition();
        if (playerWasPlaying) {
            // Playback keeps running at 0.3 of full volume while recording.
            PlayerFacade.getInstance().setVolume(0.3f, 0.3f);
            FeedItemWrapper currentFeed = PlayerFacade.getInstance().getCurrentFeed();
            if (currentFeed != null) {
                DanmuModelPool.INSTANCE.muteAll(currentFeed.getFeedModel().getCode());
            }
        }
    }

    @Override
    public void onRecordPause() {
        // Restores the volume but leaves playerWasPlaying set, so a later finish or cancel
        // restores it again.
        if (playerWasPlaying) {
            PlayerFacade.getInstance().setVolume(1, 1);
            FeedItemWrapper currentFeed = PlayerFacade.getInstance().getCurrentFeed();
            if (currentFeed != null) {
                DanmuModelPool.INSTANCE.unmuteAll(currentFeed.getFeedModel().getCode());
            }
        }
    }

    public void setFeed(MusicItem feed) {
        this.feed = feed;
        if (voiceButton != null) {
            voiceButton.setFeed(feed);
            // The button text is set only when the voice button was found in the inflated layout.
            voiceButton.setDefaultButtonText(getContext().getString(R.string.press_sing_comment));
        }
    }

    public interface CommentBehaviorListener {
        /**
         * onRecordFinished fills hotStartTime, hotEndTime, music and fromAlbum from the recorder's
         * cutStart, duration, lastFile and isFragmentDelete, in that order.
         */
        void onVoiceReady(float time, String path, int recorderType, int playPosition, boolean isHeadset, float hotStartTime, float hotEndTime, String music, boolean fromAlbum);
        void onInputClick();
        void onRecordStart();
        void onRecordReset();
    }
}
