/*
 * Shows message-centre rows for comments, replies, likes, praises and dynamic-post notices in one
 * layout, choosing which views appear from the runtime type of each UserInfo item. The adapter
 * inflates one holder per row. bindData fills a shared user header (avatar, pendant, gender, age,
 * city, time, level or medal badge) and then a body picked by type and subtype. Voice rows link
 * their message to the holder and play through the shared CommentAudioPlayer singleton, whose
 * model list setItems and addItems keep in step with the adapter's items. Row clicks go to the
 * OnCommentClickListener given at construction, while avatar, medal and level taps open profile or
 * badge pages.
 */
package com.albevo.player.main.message.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.main.message.helper.CommentAudioPlayer;
import com.albevo.player.mine.profile.ui.activity.MedalCenterActivity;
import com.albevo.player.mine.profile.ui.activity.ProfileDetailActivity;
import com.albevo.player.v2.ui.note.musician.MusicianGradeActivity;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;
import app.color.ResourceUtilsKt;
import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.message.model.CommentMessage;
import app.message.model.DynamicMessage;
import app.message.model.LikeMessage;
import app.message.model.PraiseMessage;
import app.message.model.UserInfo;

/**
 * T must be a UserInfo subtype: bindData branches on DynamicMessage, CommentMessage and
 * PraiseMessage, and casts any other item to LikeMessage, so every item must be one of those four
 * types.
 */
public class MessageCommentAdapter<T extends UserInfo> extends SingleTypeAdapter<T, MessageCommentAdapter.MessageCommentViewHolder<T>> {

    /**
     * May be null, in which case onItemClick does nothing on a row tap.
     */
    private final OnCommentClickListener listener;

    public MessageCommentAdapter(Context context, OnCommentClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected MessageCommentViewHolder<T> createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the parent's layout params apply
        // while the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_msg_comment, parent, false);
        return new MessageCommentViewHolder<>(view);
    }

    public static class MessageCommentViewHolder<T extends UserInfo> extends SingleViewHolder<T> {

        /**
         * The item last passed to bindData. onAvatarClick and updateVoiceProgress read it at call
         * time, so they always act on whatever this reused holder currently shows, not on the item
         * it was first created for.
         */
        private UserInfo msgModel;
        ImageView avatarView;
        ImageView sexIcon;
        ImageView playIcon;
        ProgressBar voiceProgressBar;
        View sexView;
        View voiceView;
        ImageView avatarPendantView;
        TextView currentDurationView;
        TextView totalDurationView;
        TextView nicknameView;
        TextView ageView;
        TextView locationView;
        TextView timeView;
        TextView contentView;
        TextView noticeView;
        /**
         * 勋章和达人等级
         */
        private TextView medalView;
        private ImageView levelView;

        public MessageCommentViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivAvatar);
            sexIcon = itemView.findViewById(R.id.ivSex);
            playIcon = itemView.findViewById(R.id.ivPlay);
            sexView = itemView.findViewById(R.id.vSex);
            voiceView = itemView.findViewById(R.id.vVoice);
            nicknameView = itemView.findViewById(R.id.tvNickname);
            ageView = itemView.findViewById(R.id.tvAge);
            locationView = itemView.findViewById(R.id.tvLocation);
            timeView = itemView.findViewById(R.id.tvTime);
            contentView = itemView.findViewById(R.id.tvContent);
            noticeView = itemView.findViewById(R.id.tvNotice);
            currentDurationView = itemView.findViewById(R.id.tvCurrentDuration);
            totalDurationView = itemView.findViewById(R.id.tvTotalDuration);
            voiceProgressBar = itemView.findViewById(R.id.pbVoice);
            avatarPendantView = itemView.findViewById(R.id.ivAvatarPendant);
            medalView = itemView.findViewById(R.id.userMedal);
            levelView = itemView.findViewById(R.id.userLevel);

            // The medal badge gets a 1dp outline and 7dp corners. The fourth corners argument is
            // 0, so one corner stays square. It is built once per holder because the shape does
            // not depend on the bound item.
            int radius = ResourceUtilsKt.dpToPxInt(7f);
            float corner = radius;
            Drawable medalBackground = new ShapeBuilder.Builder(0)
                    .stroke(ResourceUtilsKt.dpToPxInt(1f), Color.parseColor("#FF713B"), 0, 0)
                    .corners(corner, corner, corner, 0f)
                    .build();
            medalView.setBackground(medalBackground);

            // Listeners are attached once in the constructor, not per bind. This one reads the
            // user id that bindData stores as the view's tag at click time, and opens the medal
            // centre only if that tag is a String.
            medalView.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onIntervalClick(View v) {
                    Object tag = v.getTag();
                    if (tag instanceof String) {
                        MedalCenterActivity.startActivity(v.getContext(), (String) tag, ResourceUtilsKt.getStringRes(R.string.track_msg_center));
                    }
                }
            });
            // Opens the musician grade page with the same source label whichever row was tapped.
            // The badge is only visible when the bound row has a musician level URL.
            levelView.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onIntervalClick(View v) {
                    MusicianGradeActivity.start(v.getContext(), ResourceUtilsKt.getStringRes(R.string.track_msg_center));
                }
            });
        }

        private void onAvatarClick(Context context, View view) {
            // Reads the user id from msgModel at tap time. It opens that profile and then reports
            // a tracking event carrying the page title and the same id as remarks.
            ProfileDetailActivity.startActivity(context, msgModel.getUserId());

            HashMap<String, Object> trackMap = new HashMap<>();
            trackMap.put("page_title", context.getString(R.string.track_msg_center));
            trackMap.put("remarks", msgModel.getUserId());
            TrackHelper.trackElementWithParams(context.getString(R.string.track_msg_centre_other_avatar), trackMap);
        }

        private static void playCommentVoice(DynamicMessage msgModel, Context context, View view) {
            // No voice URL, or a VoiceInfo already in the ERROR state, shows an error toast and
            // stops here. Otherwise CommentAudioPlayer toggles between playing and pausing this
            // message.
            if (StringUtils.isEmpty(msgModel.getVoiceUrl())
                    || (msgModel.getVoiceInfo() != null && msgModel.getVoiceInfo().getState() == CommentMessage.VoiceInfo.VoiceState.ERROR)) {
                ToastUtils.show(context, R.string.music_error_tip);
                return;
            }
            CommentAudioPlayer.INSTANCE.togglePlay(msgModel);
        }

        private static void playReplyVoice(CommentMessage msgModel, Context context, View view) {
            // The same guard as playCommentVoice, applied to CommentMessage voice replies before
            // handing them to the shared player.
            if (StringUtils.isEmpty(msgModel.getVoiceUrl())
                    || (msgModel.getVoiceInfo() != null && msgModel.getVoiceInfo().getState() == CommentMessage.VoiceInfo.VoiceState.ERROR)) {
                ToastUtils.show(context, R.string.music_error_tip);
                return;
            }
            CommentAudioPlayer.INSTANCE.togglePlay(msgModel);
        }

        @Override
        public void bindData(@NonNull UserInfo msgModel) {
            // Captured once per bind and used by the click lambdas below, so string and drawable
            // lookups use the row's own context.
            Context context = itemView.getContext();
            // Stored before any view is filled, so the avatar lambda and updateVoiceProgress,
            // which run later, see this item.
            this.msgModel = msgModel;
            GlideImageHelper.loadAvatarWithColor(avatarView, msgModel.getAvatar());
            // The pendant is hidden when the URL is empty, so a reused row never keeps the
            // previous user's pendant.
            if (StringUtils.isNotEmpty(this.msgModel.getAvatarPendant())) {
                avatarPendantView.setVisibility(View.VISIBLE);
                GlideImageHelper.loadAvatar(avatarPendantView, this.msgModel.getAvatarPendant());
            } else {
                avatarPendantView.setVisibility(View.GONE);
            }
            avatarView.setOnClickListener(view -> onAvatarClick(context, view));
            nicknameView.setText(this.msgModel.getNickname());
            // Gender code 1 selects the male drawable and 2 the female one. Any other code hides
            // the icon.
            if (this.msgModel.getGender() == 1) {
                sexIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.male));
                sexIcon.setVisibility(View.VISIBLE);
            } else if (this.msgModel.getGender() == 2) {
                sexIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.login_ic_female));
                sexIcon.setVisibility(View.VISIBLE);
            } else {
                sexIcon.setVisibility(View.GONE);
            }
            // An age of zero or less hides the age text instead of showing a meaningless value.
            if (this.msgModel.getAge() <= 0) {
                ageView.setVisibility(View.GONE);
            } else {
                ageView.setVisibility(View.VISIBLE);
                ageView.setText(context.getString(R.string.profile_profile_age_string, this.msgModel.getAge()));
            }
            // The gender/age pill hides only when the gender is 0 and the age is not positive. For
            // example, gender 3 with age 20 keeps the pill, with no icon and the age shown. The
            // badge logic further down may still hide it.
            sexView.setVisibility(this.msgModel.getGender() == 0 && this.msgModel.getAge() <= 0 ? View.GONE : View.VISIBLE);
            if (StringUtils.isEmpty(this.msgModel.getCity())) {
                locationView.setVisibility(View.GONE);
            } else {
                locationView.setVisibility(View.VISIBLE);
                locationView.setText(this.msgModel.getCity());
            }
            timeView.setText(this.msgModel.getTime());

            if (this.msgModel instanceof DynamicMessage) {
                DynamicMessage dynamicMessage = ((DynamicMessage) this.msgModel);
                switch (dynamicMessage.getSubType()) {
                    case "reply":
                        // Each branch sets the line mode, the visibilities and the text again,
                        // because a reused holder still carries the previous row's settings.
                        // Replies show at most two lines ending in an ellipsis.
                        contentView.setSingleLine(false);
                        contentView.setMaxLines(2);
                        contentView.setEllipsize(TextUtils.TruncateAt.END);
                        noticeView.setVisibility(View.VISIBLE);
                        noticeView.setText(context.getString(R.string.msg_comment_reply));
                        contentView.setVisibility(View.VISIBLE);
                        contentView.setText(dynamicMessage.getText());
                        voiceView.setVisibility(View.GONE);
                        break;
                    case "comment":
                        // A dynamic comment without a voice URL is shown as two-line text. With a
                        // URL, the voice player block takes the text's place.
                        if (StringUtils.isEmpty(dynamicMessage.getVoiceUrl())) {
                            contentView.setSingleLine(false);
                            contentView.setMaxLines(2);
                            contentView.setEllipsize(TextUtils.TruncateAt.END);
                            noticeView.setVisibility(View.VISIBLE);
                            noticeView.setText(context.getString(R.string.msg_comment_dynamic));
                            contentView.setVisibility(View.VISIBLE);
                            contentView.setText(dynamicMessage.getText());
                            voiceView.setVisibility(View.GONE);
                        } else {
                            // Links the message to this holder, draws the current progress right
                            // away, and routes the play button through playCommentVoice.
                            dynamicMessage.setHolder(this);
                            noticeView.setVisibility(View.VISIBLE);
                            noticeView.setText(context.getString(R.string.msg_comment_dynamic));
                            contentView.setVisibility(View.GONE);
                            voiceView.setVisibility(View.VISIBLE);
                            playIcon.setOnClickListener(view -> playCommentVoice(dynamicMessage, context, view));
                            updateVoiceProgress();
                        }
                        break;
                    case "like":
                        // Likes show one fixed line and no notice or voice block.
                        contentView.setSingleLine(true);
                        noticeView.setVisibility(View.GONE);
                        voiceView.setVisibility(View.GONE);
                        contentView.setVisibility(View.VISIBLE);
                        contentView.setText(context.getString(R.string.msg_like_dynamic));
                        break;
                }
            } else if (this.msgModel instanceof CommentMessage) {
                // Every CommentMessage row shows the notice and uses multi-line text. The
                // commentType switch then picks 0 for a comment, 1 for a reply or 2 for a voice
                // reply.
                contentView.setSingleLine(false);
                noticeView.setVisibility(View.VISIBLE);
                CommentMessage commentMessage = (CommentMessage) this.msgModel;
                switch (commentMessage.getCommentType()) {
                    case 0:
                        // Items with the "listen_room" media type use the follow-room wording.
                        // Both strings take the title as their format argument.
                        if (StringUtils.isEqual(commentMessage.getMediaType(), "listen_room")) {
                            noticeView.setText(context.getString(R.string.msg_comment_comment_follow_room, commentMessage.getTitle()));
                        } else {
                            noticeView.setText(context.getString(R.string.msg_comment_comment, commentMessage.getTitle()));
                        }
                        // An empty comment body hides the content view, leaving only the notice
                        // line.
                        if (StringUtils.isEmpty(commentMessage.getContent())) {
                            contentView.setVisibility(View.GONE);
                        } else {
                            contentView.setVisibility(View.VISIBLE);
                            contentView.setText(commentMessage.getContent());
                        }
                        voiceView.setVisibility(View.GONE);
                        break;
                    case 1:
                        noticeView.setText(context.getString(R.string.msg_comment_reply));
                        contentView.setVisibility(View.VISIBLE);
                        contentView.setText(commentMessage.getContent());
                        voiceView.setVisibility(View.GONE);
                        break;
                    case 2:
                        // Voice replies link the message to this holder, use the title in the
                        // notice, and replace the text with the progress block and a play button
                        // bound to playReplyVoice.
                        commentMessage.setHolder(this);
                        noticeView.setText(context.getString(R.string.msg_comment_voice, commentMessage.getTitle()));
                        contentView.setVisibility(View.GONE);
                        voiceView.setVisibility(View.VISIBLE);
                        playIcon.setOnClickListener(view -> playReplyVoice(commentMessage, context, view));
                        updateVoiceProgress();
                        break;
                }
            } else if (this.msgModel instanceof PraiseMessage){
                contentView.setSingleLine(true);
                noticeView.setVisibility(View.GONE);
                voiceView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                // A praiseType of 0 quotes the praised comment's content. Any other value shows a
                // fixed voice-praise sentence.
                PraiseMessage likeMessage = (PraiseMessage) this.msgModel;
                if(likeMessage.getPraiseType() == 0) {
                    contentView.setText(context.getString(R.string.msg_praise_comment, likeMessage.getContent()));
                } else {
                    contentView.setText(context.getString(R.string.msg_praise_voice));
                }
            } else {
                contentView.setSingleLine(true);
                noticeView.setVisibility(View.GONE);
                voiceView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                // Reached by every item that is not a dynamic, comment or praise message. The
                // "listen_room" media type again switches to the follow-room wording, with the
                // title as the argument.
                LikeMessage likeMessage = (LikeMessage) this.msgModel;
                if (StringUtils.isEqual(likeMessage.getMediaType(), "listen_room")) {
                    contentView.setText(context.getString(R.string.msg_like_follow_room, likeMessage.getTitle()));
                } else {
                    contentView.setText(context.getString(R.string.msg_like_works, likeMessage.getTitle()));
                }
            }

            // The value from getUserMedalUrl is shown as the medal badge's text.
            String musicianUrl = this.msgModel.getMusicianLevelUrl();
            String medalName = this.msgModel.getUserMedalUrl();
            // The musician level wins over the medal. With both present, only the level image
            // shows. Either badge hides the gender/age pill, overriding the visibility set above.
            if (StringUtils.isNotEmpty(musicianUrl)) {
                sexView.setVisibility(View.GONE);
                levelView.setVisibility(View.VISIBLE);
                GlideImageHelper.loadAvatar(levelView, musicianUrl);
            } else {
                levelView.setVisibility(View.GONE);
            }

            // Refreshed on every bind, so the medal click handler from the constructor opens the
            // centre for the current row's user.
            medalView.setTag(this.msgModel.getUserId());
            if (StringUtils.isNotEmpty(medalName) && StringUtils.isEmpty(musicianUrl)) {
                sexView.setVisibility(View.GONE);
                medalView.setVisibility(View.VISIBLE);
                medalView.setText(medalName);
            } else {
                medalView.setVisibility(View.GONE);
            }
        }

        /**
         * Redraws the voice block from the bound item's VoiceInfo, and acts only when that item is
         * a CommentMessage. A commentType other than 2, or missing VoiceInfo, resets the bar to 0,
         * shows the play icon and sets both times to 00:00.
         */
        public void updateVoiceProgress() {
            if (this.msgModel instanceof CommentMessage) {
                CommentMessage commentMessage = (CommentMessage) this.msgModel;
                CommentMessage.VoiceInfo voiceInfo = commentMessage.getVoiceInfo();
                if (commentMessage.getCommentType() != 2 || voiceInfo == null) {
                    voiceProgressBar.setProgress(0);
                    playIcon.setImageResource(R.drawable.icon_post_work_play);
                    totalDurationView.setText(formatDuration(0));
                    currentDurationView.setText(formatDuration(0));
                } else {
                    if (voiceInfo.getDuration() != 0) {
                        // Scales the current position to the bar's maximum. For example, 30000 of
                        // 120000 with a max of 100 gives 25. The duration check keeps this integer
                        // division from dividing by zero.
                        voiceProgressBar.setProgress(voiceInfo.getCurrentDuration() * voiceProgressBar.getMax() / voiceInfo.getDuration());
                    } else {
                        voiceProgressBar.setProgress(0);
                    }
                    // Shows the pause icon only while the state is PLAYING, and the play icon in
                    // every other state.
                    playIcon.setImageResource(voiceInfo.getState() == CommentMessage.VoiceInfo.VoiceState.PLAYING ? R.drawable.icon_post_work_pause : R.drawable.icon_post_work_play);
                    totalDurationView.setText(formatDuration(voiceInfo.getDuration()));
                    currentDurationView.setText(formatDuration(voiceInfo.getCurrentDuration()));
                }
            }
        }

        private String formatDuration(long duration) {
            // Turns milliseconds into mm:ss. For example, 125000 gives 2 minutes and 5 seconds, so
            // "02:05". Minutes wrap at 60, so 3725000 also gives "02:05". Locale.US keeps the
            // digits ASCII whatever the device language.
            int minute = (int) (duration / 60000 % 60);
            int second = (int) (duration / 1000 % 60);
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
    }

    @Override
    protected void onItemClick(View itemView, UserInfo itemData, int position) {
        if (listener != null) {
            listener.onCommentClick(itemData);
        }
    }

    /**
     * Receives the tapped row's item. bindData has already split rows by type, so implementations
     * can branch on the item's runtime type.
     */
    public interface OnCommentClickListener {
        void onCommentClick(UserInfo itemData);
    }

    @Override
    public void setItems(List<T> items) {
        super.setItems(items);
        syncToHelper(items, true);
    }

    @Override
    public void addItems(List<T> items) {
        super.addItems(items);
        syncToHelper(items, false);
    }

    private void syncToHelper(List<? extends UserInfo> items, boolean replace) {
        // Only a non-empty list whose first item is a CommentMessage is passed on. Every item is
        // then cast to CommentMessage, so such a list must hold only CommentMessages. Lists
        // starting with another type never reach the player.
        if ((!ListUtils.isEmpty(items) && items.get(0) instanceof CommentMessage)) {
            List<CommentMessage> commentMessages = new ArrayList<>();
            for (UserInfo item : items) {
                commentMessages.add((CommentMessage) item);
            }
            if (replace) {
                CommentAudioPlayer.INSTANCE.replaceModels(commentMessages);
            } else {
                CommentAudioPlayer.INSTANCE.addModels(commentMessages);
            }
        }
    }
}
