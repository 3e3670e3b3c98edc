/*
 * Binds an audio comment row on top of the shared comment header: nickname, author and official
 * tags, a player view, a musician level badge, a worn medal and an optional download button.
 * Playback start and pause are reported through TrackHelper only after setCommentContext has
 * supplied a feed model. The pause position is written back into the comment, so a later bind
 * resumes from it. pauseAudio, resumeAudio and stopAudio let the owning list drive the player from
 * outside.
 */
package com.albevo.player.v2.ui.comment2.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.mine.profile.ui.activity.MedalCenterActivity;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.note.musician.MusicianGradeActivity;
import com.albevo.player.v2.utils.ViewUtils2;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.widget.voice.AudioView;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

import app.color.ResourceUtilsKt;
import app.comment2.AudioComment;
import util.StringUtils;

public class CommentAudioHolder extends BaseCommentHolder<AudioComment> {
    private final AudioView audioView;
    private final TextView nicknameView;
    private final TextView authorTagView;
    private final TextView officialTagView;
    private final TextView downloadView;
    private TextView medalView;
    private ImageView levelView;
    /**
     * These three are set only through setCommentContext and feed the tracking calls in the player
     * listener.
     */
    private TrackInfo trackBundle;
    private int commentType;
    private FeedItemWrapper feedModel;

    public CommentAudioHolder(@NonNull View itemView, int screenWidth) {
        super(itemView, screenWidth);
        audioView = itemView.findViewById(R.id.audioView);
        nicknameView = itemView.findViewById(R.id.tvNickname);
        authorTagView = itemView.findViewById(R.id.tvIsAuthor);
        officialTagView = itemView.findViewById(R.id.tvIsOfficial);
        downloadView = itemView.findViewById(R.id.tv_download);
        medalView = itemView.findViewById(R.id.userMedal);
        levelView = itemView.findViewById(R.id.userLevel);

        ViewUtils2.setCornerRadius(authorTagView, 2F);
        ViewUtils2.setCornerRadius(officialTagView, 2F);
        nicknameView.setOnClickListener(this::onNicknameClick);
        downloadView.setOnClickListener(this::onDownloadClick);
        // Decided once per holder at construction by the "hum_karaoke_ab" switch, not on each
        // bind, so a change of the switch shows only on newly created holders.
        if (AbSwitchManager.getInstance().isSwitchOn("hum_karaoke_ab")) {
            downloadView.setVisibility(View.VISIBLE);
        } else {
            downloadView.setVisibility(View.GONE);
        }

        int corner = ResourceUtilsKt.dpToPxInt(7F);
        // Medal background: a 1 dp stroke and 7 dp radii, with the last of the four radii set to
        // 0.
        ShapeBuilder.Builder builder = new ShapeBuilder.Builder(0).setStroke(ResourceUtilsKt.dpToPxInt(1F), Color.parseColor("#FF713B"), 0, 0);
        medalView.setBackground(builder.setCornerRadii(corner, corner, corner, 0F).build());
        medalView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View view) {
                // The tag holds the comment's user id from bindData; before any bind it is null
                // and the tap does nothing.
                Object userId = view.getTag();
                if (userId instanceof String) {
                    MedalCenterActivity.startActivity(view.getContext(), (String) userId, ResourceUtilsKt.getStringRes(R.string.track_element_comment));
                }
            }
        });

        levelView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View view) {
                MusicianGradeActivity.start(view.getContext(), ResourceUtilsKt.getStringRes(R.string.track_element_comment));
            }
        });
    }

    @Override
    public void bindData(@NonNull AudioComment data) {
        super.bindData(data);
        nicknameView.setText(data.getNickname());
        authorTagView.setVisibility(data.isAuthor() ? View.VISIBLE : View.GONE);
        // The author tag shows only for authors who are not official; official comments get the
        // official tag instead.
        authorTagView.setVisibility(data.isAuthor() && !data.isOfficial() ? View.VISIBLE : View.GONE);
        officialTagView.setVisibility(data.isOfficial() ? View.VISIBLE : View.GONE);
        // The duration string must be a decimal integer; Integer.parseInt throws
        // NumberFormatException otherwise, null included.
        audioView.setTotalDuration(Integer.parseInt(data.getAudioDuration()));
        // Passing the stored play position lets a recycled row resume where the last pause left
        // off.
        audioView.setAudioUrl(data.getAudioFile(), data.getPlayPosition());
        // A new listener is installed on every bind and captures this bind's data, so pause
        // positions go to the comment currently shown.
        audioView.setVoiceViewListener(new AudioView.AudioViewListener() {
            @Override
            public void onStarted() {
                // A null feed model means setCommentContext was not called, so tracking is
                // skipped.
                if (feedModel == null) {
                    return;
                }
                // 埋点
                String action = itemView.getContext().getString(R.string.track_click_audio);
                // A commentType of 2 switches the tracked action to the follow-sing string; any
                // other value keeps the plain audio action.
                if (commentType == 2) {
                    action = itemView.getContext().getString(R.string.track_click_follow_sing_audio);
                }
                TrackHelper.trackFeedBundleElementClick(action, itemView.getContext().getString(R.string.track_player_action_play), trackBundle, feedModel);
            }

            @Override
            public void onPaused(int currentPosition) {
                // Saved before the feed check, so the position is kept even when tracking is
                // skipped.
                data.setPlayPosition(currentPosition);
                if (feedModel == null) {
                    return;
                }
                // 埋点
                String action = itemView.getContext().getString(R.string.track_click_audio);
                if (commentType == 2) {
                    action = itemView.getContext().getString(R.string.track_click_follow_sing_audio);
                }
                TrackHelper.trackFeedBundleElementClick(action, itemView.getContext().getString(R.string.track_player_action_pause), trackBundle, feedModel);
            }
        });

        //等级
        String levelUrl = data.getMusicianLevelUrl();
        // Hidden on an empty URL, so a recycled row does not keep the previous row's badge.
        if (StringUtils.isNotEmpty(levelUrl)) {
            levelView.setVisibility(View.VISIBLE);
            GlideImageHelper.loadAvatar(levelView, levelUrl);
        } else {
            levelView.setVisibility(View.GONE);
        }

        //佩戴的勋章
        String userMedalUrl = data.getUserMedalUrl();
        // Set even when the medal is hidden, so medal taps never carry a previous row's user id.
        medalView.setTag(data.getUserId());
        if (StringUtils.isNotEmpty(userMedalUrl)) {
            medalView.setVisibility(View.VISIBLE);
            // The medal value is shown as text, not loaded as an image.
            medalView.setText(userMedalUrl);
        } else {
            medalView.setVisibility(View.GONE);
        }
    }

    public void pauseAudio() {
        if (audioView != null) {
            audioView.resetPlaying();
        }
    }

    public void resumeAudio() {
        if (audioView != null) {
            audioView.resumeProgress();
        }
    }

    public void stopAudio()
    {
        if (audioView != null) {
            audioView.refreshPlayState();
        }
    }

    /**
     * Values persist across binds until this is called again; without a call, playback is never
     * tracked.
     */
    public void setCommentContext(int commentType, TrackInfo trackBundle, FeedItemWrapper feedModel) {
        this.commentType = commentType;
        this.trackBundle = trackBundle;
        this.feedModel = feedModel;
    }

    private void onNicknameClick(View view) {
        dispatchClick(nicknameView, model, getAdapterPosition());
    }

    private void onDownloadClick(View view) {
        dispatchClick(downloadView, model, getAdapterPosition());
    }
}
