/*
 * Extends UserInfo with comment text, a comment type and voice playback state, and keeps a
 * reference to the MessageCommentAdapter view holder that shows the comment. updateVoice carries
 * playback changes to the screen. It creates the nested VoiceInfo if needed, writes duration,
 * position and state into it, then asks the attached holder to refresh its progress.
 */
package app.message.model;

import com.albevo.player.main.message.ui.adapter.MessageCommentAdapter;

public class CommentMessage extends UserInfo {
    /**
     * commentType is an int that defaults to 0, which matches COMMENT_TYPE_ZERO until
     * setCommentType is called. Other values are not rejected.
     */
    public static final int COMMENT_TYPE_ZERO = 0;
    public static final int COMMENT_TYPE_ONE = 1;
    public static final int COMMENT_TYPE_TWO = 2;

    private String title;
    private String content;
    private VoiceInfo voiceInfo;
    private String voiceUrl;
    private int commentType;
    /**
     * The model holds the view holder directly. While the holder is null, updateVoice only updates
     * VoiceInfo and refreshes nothing.
     */
    private MessageCommentAdapter.MessageCommentViewHolder holder;

    public int getCommentType() {
        return commentType;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public VoiceInfo getVoiceInfo() {
        return voiceInfo;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoiceInfo(VoiceInfo voiceInfo) {
        this.voiceInfo = voiceInfo;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public MessageCommentAdapter.MessageCommentViewHolder getHolder() {
        return holder;
    }

    public void setHolder(MessageCommentAdapter.MessageCommentViewHolder holder) {
        this.holder = holder;
    }

    /**
     * All three values are written before the holder is told, so updateVoiceProgress reads the new
     * state. For example, updateVoice(30, 12, PLAYING) on a message with no VoiceInfo creates one
     * holding 30, 12 and PLAYING, then refreshes the holder.
     */
    public void updateVoice(int duration, int currentDuration, VoiceInfo.VoiceState voiceState) {
        if (voiceInfo == null) {
            voiceInfo = new VoiceInfo();
        }
        voiceInfo.setDuration(duration);
        voiceInfo.setCurrentDuration(currentDuration);
        voiceInfo.setState(voiceState);
        if (getHolder() != null) {
            getHolder().updateVoiceProgress();
        }
    }

    public static class VoiceInfo {

        private int duration;
        private int currentDuration;
        private VoiceState state;

        public int getCurrentDuration() {
            return currentDuration;
        }

        public int getDuration() {
            return duration;
        }

        public void setCurrentDuration(int currentDuration) {
            this.currentDuration = currentDuration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public VoiceState getState() {
            return state;
        }

        public void setState(VoiceState state) {
            this.state = state;
        }

        public enum VoiceState {
            IDLE, PREPARING, PREPARED, PLAYING, PAUSED, ERROR
        }
    }
}
