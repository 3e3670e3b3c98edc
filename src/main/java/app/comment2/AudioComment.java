/*
 * A comment that carries an audio clip, adding clip metadata and playback state to the fields of
 * CommentItem.
 */
package app.comment2;

public class AudioComment extends CommentItem {
    /**
     * Duration and size are kept as strings and are never parsed here.
     */
    private String audioDuration;
    private String audioFile;
    private String audioSize;
    private String audioType;
    /**
     * downloading and playPosition are mutable playback state stored beside the server-supplied
     * clip fields.
     */
    private boolean downloading;
    /**
     * CommentItem has no official flag; this is AudioComment's own.
     */
    private boolean official;
    private int playPosition;

    public String getAudioDuration() {
        return this.audioDuration;
    }

    public String getAudioFile() {
        return this.audioFile;
    }

    public String getAudioSize() {
        return this.audioSize;
    }

    public String getAudioType() {
        return this.audioType;
    }

    public int getPlayPosition() {
        return this.playPosition;
    }

    public boolean isDownloading() {
        return this.downloading;
    }

    public boolean isOfficial() {
        return this.official;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public void setAudioSize(String audioSize) {
        this.audioSize = audioSize;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }
}
