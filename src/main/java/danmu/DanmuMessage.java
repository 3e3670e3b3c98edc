/*
 * Holds one danmu message: its author, like and follow state, text, and optional audio given both
 * as a local path and as a URL. The type is fixed by the constructor and has no setter. Every
 * other field keeps Java's default (null, 0 or false) until its setter runs, and no setter
 * validates its value.
 */
package danmu;

public class DanmuMessage {
    /**
     * The two type values; the constructor accepts any int, so other numbers are stored as given.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SPECIAL = 1;

    // 弹幕id
    private String danmuId;

    private String userId;
    private String nickname;
    private String avatar;
    private String code;
    /**
     * likeCount and liked are independent, and neither setter adjusts the other.
     */
    private int likeCount;
    private boolean liked;
    private boolean followed;


    /**
     * audioPath and audioUrl are separate fields with no link between them, so setting one leaves
     * the other as it was.
     */
    private String audioPath;
    private String audioUrl;
    private String content;

    //是否是歌词
    private boolean lyric;

    // 音频开始时间
    private int startOffsetAudio;
    //语音时长
    private int voiceDuration;

    // 是否是本地的弹幕
    private boolean local;
    // 是否在请求
    private transient boolean requesting;
    // 是否手动关闭音效
    private boolean soundOffManual;

    // 弹幕类型
    private int danmuType;

    /**
     * danmuType is assigned only here, so a message keeps its type for its whole life.
     */
    public DanmuMessage(int danmuType) {
        this.danmuType = danmuType;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * requesting is transient, so serializers that honour that modifier leave it out and it comes
     * back false.
     */
    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    public void setSoundOffManual(boolean soundOffManual) {
        this.soundOffManual = soundOffManual;
    }

    /**
     * Nothing ties startOffsetAudio to voiceDuration; any int, negatives included, is stored.
     */
    public void setStartOffsetAudio(int startOffsetAudio) {
        this.startOffsetAudio = startOffsetAudio;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public int getDanmuType() {
        return danmuType;
    }

    public String getDanmuId() {
        return danmuId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStartOffsetAudio() {
        return startOffsetAudio;
    }

    public String getUserId() {
        return userId;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isLyric() {
        return lyric;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public boolean isSoundOffManual() {
        return soundOffManual;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setDanmuId(String danmuId) {
        this.danmuId = danmuId;
    }

    public void setLyric(boolean lyric) {
        this.lyric = lyric;
    }
}
