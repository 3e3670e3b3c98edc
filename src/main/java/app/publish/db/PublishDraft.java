/*
 * Room entity for the publishDraftLocal table, holding one local publish draft keyed by its
 * non-null code string. Plain fields map to columns by field name. The list fields and the
 * RecommendPublishInfo field are saved as JSON text through the converters named in
 * @TypeConverters, which Room picks by field type. Upload state lives in status, whose intended
 * values are the STATUS_ constants, and in four per-resource uploaded counters that
 * getUploadedSize adds up.
 */
package app.publish.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.albevo.player.v2.business.publish.model.KebabModel;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;
import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

import java.util.List;

import app.model.MultiValue;

/**
 * 作品发布草案
 */
@Entity(tableName = "publishDraftLocal")
@TypeConverters({AtlasModelConverter.class, IntegerListConverter.class, TrackModelConverter.class, KebabModelConverter.class})
public class PublishDraft implements DbConfigMarker, MultiValue {

    // Fixes the Java serialization id, so adding or removing fields does not by itself change the
    // id checked when a serialized draft is read.
    private static final long serialVersionUID = 1895997038954061480L;

    /**
     * 草稿默认主键
     */
    @NonNull
    @PrimaryKey
    private String code;

    /**
     * 作品发布类型
     */
    private int type;

    /**
     * 发布作品来源
     */
    private String source;

    /**
     * 发布时携带的 作品内容
     */
    private String content;

    /**
     * 发布时携带的 topicId 话题
     */
    private String topicId;

    /**
     * 推荐发布title
     */
    private String recommendTitle;

    private String recommendPublishId;

    /**
     * 发布时 所在地省code
     */
    private String provinceCode;

    /**
     * 发布时 所在地市code
     */
    private String cityCode;

    /**
     * 地图类型
     */
    private String mapType;


    /**
     * 音频Url
     */
    private String tmpAudioUrl;

    /**
     * 视频Url
     */
    private String tmpVideoUrl;

    private String tmpVideoExt;
    private String tmpAudioExt;

    /**
     * 封面Url
     */
    private String tmpCoverUrl;

    /**
     * 图集
     */
    private List<PublishMediaItem> atlasModels;

    /**
     * 前置媒体url
     */
    private String frontMediaUrl;

    private String draftGroupId;

    /**
     * 后置媒体url
     */
    private String backMediaUrl;

    // Saved as a JSON array by KebabModelConverter; a null list is saved as the text null and
    // reads back as null.
    private List<KebabModel> kebabModels;

    /**
     * 是否转码
     */
    private boolean isTransCode;

    private String lyrics;

    private String lyricsTaskId;

    /**
     * 背景音乐Id
     */
    private String bgmCode;

    /**
     * 是否关闭背景音乐
     */
    private boolean bgmSoundOff;

    /**
     * 是否提取视频中的声音
     */
    private boolean isExtractVideo;

    /**
     * H5回调地址
     */
    private String h5CallBack;

    //h5作品发布中间态需展示的错误信息
    private String showError;

    private String feedShowError;

    /**
     * h5错误信息
     */
    private String extraError;

    /**
     * 是否允许编辑图集
     */
    private boolean allowEditAtlas;

    /**
     * 选择的频道
     */
    private List<Integer> selectChannelIds;

    private int handleType;

    private String singMusicCodeNew;

    /**
     * 是否选中
     */
    private boolean defaultSelected;

    /**
     * 创建草稿时间
     */
    private long createTime;

    /**
     * 总作品长度
     */
    private long duration;

    /**
     * 总上传资源文件大小
     */
    private long totalUploadSize;

    /**
     * 音频资源文件大小
     */
    private long audioFileSize;

    /**
     * 封面资源文件大小
     */
    private long coverFileSize;

    /**
     * 视频资源文件大小
     */
    private long videoFileSize;

    /**
     * 视频高
     */
    private long videoHeight;

    /**
     * 视频宽
     */
    private long videoWidth;

    /**
     * 图集资源文件大小
     */
    private long atlasFileSize;

    /**
     * 是否保存图集
     */
    private boolean isSaveAtlas;

    /**
     * 是否保存音频
     */
    private boolean isSaveAudio;

    /**
     * 是否保存视频
     */
    private boolean isSaveVideo;

    /**
     * 上传中
     */
    public final static transient int STATUS_UPLOADING = 1;

    /**
     * 错误
     */
    public final static transient int STATUS_ERROR = 0x0003;

    /**
     * 上传成功
     */
    public final static transient int STATUS_SUCCESS = 0x0002;

    /**
     * 闲置，用于创建草稿时默认
     */
    public final static transient int STATUS_IDLE = 0;

    /**
     * 草稿状态 {@link #STATUS_IDLE}
     * {@link #STATUS_UPLOADING}
     * {@link #STATUS_SUCCESS}
     * {@link #STATUS_ERROR}
     */
    private int status;

    // Saved as JSON text through TrackModelConverter, the only listed converter that takes
    // RecommendPublishInfo.
    private RecommendPublishInfo trackModel;

    private String error;

    private long errorCode;

    /**
     * 已上传图集资源文件大小
     */
    private transient long uploadedAtlasSize;

    /**
     * 已上传音频资源文件大小
     */
    private transient long uploadedAudioSize;

    /**
     * 已上传封面资源文件大小
     */
    private transient long uploadedCoverSize;

    /**
     * 已上传视频资源文件大小
     */
    private transient long uploadedVideoSize;

    // Returns the held list itself, so changing it changes the draft. In the database it is a JSON
    // int array via IntegerListConverter, for example [3, 7] stored as [3,7].
    public List<Integer> getSelectChannelIds() {
        return selectChannelIds;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public String getShowError() {
        return showError;
    }

    // Keeps the caller's list as given; JSON text is made only when Room writes the row.
    public void setKebabModels(List<KebabModel> kebabModels) {
        this.kebabModels = kebabModels;
    }

    public String getSingMusicCodeNew() {
        return singMusicCodeNew;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public String getSource() {
        return source;
    }

    public void setLyricsTaskId(String lyricsTaskId) {
        this.lyricsTaskId = lyricsTaskId;
    }

    // A freshly built draft returns 0, STATUS_IDLE, because the int field starts at zero; any
    // other value comes from setStatus.
    public int getStatus() {
        return status;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    public String getTmpAudioExt() {
        return tmpAudioExt;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getTmpAudioUrl() {
        return tmpAudioUrl;
    }

    public void setRecommendPublishId(String recommendPublishId) {
        this.recommendPublishId = recommendPublishId;
    }

    public String getTmpCoverUrl() {
        return tmpCoverUrl;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public String getTmpVideoExt() {
        return tmpVideoExt;
    }

    // Boolean fields named isX here (isSaveAtlas, isSaveAudio, isSaveVideo, isTransCode,
    // isExtractVideo) have setters named setX and getters named isX. Their columns take the field
    // names.
    public void setSaveAtlas(boolean saveAtlas) {
        isSaveAtlas = saveAtlas;
    }

    public String getTmpVideoUrl() {
        return tmpVideoUrl;
    }

    public void setSaveAudio(boolean saveAudio) {
        isSaveAudio = saveAudio;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setSaveVideo(boolean saveVideo) {
        isSaveVideo = saveVideo;
    }

    public long getTotalUploadSize() {
        return totalUploadSize;
    }

    public void setSelectChannelIds(List<Integer> selectChannelIds) {
        this.selectChannelIds = selectChannelIds;
    }

    // Adds the four uploaded counters through their getters, for example atlas 100 + audio 50 +
    // cover 10 + video 0 = 160. It does not read totalUploadSize, which holds only what
    // setTotalUploadSize last stored.
    public long getUploadedSize() {
        return getUploadedAtlasSize()
                + getUploadedAudioSize()
                + getUploadedCoverSize()
                + getUploadedVideoSize();
    }

    public void setShowError(String showError) {
        this.showError = showError;
    }

    // On a new draft this is null until setTrackModel is called; a loaded draft gets it from
    // TrackModelConverter.
    public RecommendPublishInfo getTrackModel() {
        return trackModel;
    }

    public void setSingMusicCodeNew(String singMusicCodeNew) {
        this.singMusicCodeNew = singMusicCodeNew;
    }

    public int getType() {
        return type;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getUploadedAtlasSize() {
        return uploadedAtlasSize;
    }

    // Stores any int with no range check; the field's Javadoc lists the intended values 0, 1, 2
    // and 3.
    public void setStatus(int status) {
        this.status = status;
    }

    public long getUploadedAudioSize() {
        return uploadedAudioSize;
    }

    public void setTmpAudioExt(String tmpAudioExt) {
        this.tmpAudioExt = tmpAudioExt;
    }

    public long getUploadedCoverSize() {
        return uploadedCoverSize;
    }

    public void setTmpAudioUrl(String tmpAudioUrl) {
        this.tmpAudioUrl = tmpAudioUrl;
    }

    public long getUploadedVideoSize() {
        return uploadedVideoSize;
    }

    public void setTmpCoverUrl(String tmpCoverUrl) {
        this.tmpCoverUrl = tmpCoverUrl;
    }

    public long getVideoFileSize() {
        return videoFileSize;
    }

    public void setTmpVideoExt(String tmpVideoExt) {
        this.tmpVideoExt = tmpVideoExt;
    }

    public long getVideoHeight() {
        return videoHeight;
    }

    public void setTmpVideoUrl(String tmpVideoUrl) {
        this.tmpVideoUrl = tmpVideoUrl;
    }

    public long getVideoWidth() {
        return videoWidth;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public boolean isAllowEditAtlas() {
        return allowEditAtlas;
    }

    // Stored as given, not derived from audioFileSize, coverFileSize, videoFileSize or
    // atlasFileSize.
    public void setTotalUploadSize(long totalUploadSize) {
        this.totalUploadSize = totalUploadSize;
    }

    public boolean isBgmSoundOff() {
        return bgmSoundOff;
    }

    public void setTrackModel(RecommendPublishInfo trackModel) {
        this.trackModel = trackModel;
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    public void setTransCode(boolean transCode) {
        isTransCode = transCode;
    }

    public boolean isExtractVideo() {
        return isExtractVideo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getAtlasFileSize() {
        return atlasFileSize;
    }

    public boolean isSaveAtlas() {
        return isSaveAtlas;
    }

    // The counter is overwritten, not incremented, so to show progress a caller passes the running
    // total for the atlas each time. Being transient, it is skipped by Java serialization and
    // comes back as 0.
    public void setUploadedAtlasSize(long uploadedAtlasSize) {
        this.uploadedAtlasSize = uploadedAtlasSize;
    }

    // Returns the held list itself. A null list is saved as the text null and read back as null by
    // AtlasModelConverter, so this can return null.
    public List<PublishMediaItem> getAtlasModels() {
        return atlasModels;
    }

    public boolean isSaveAudio() {
        return isSaveAudio;
    }

    public void setUploadedAudioSize(long uploadedAudioSize) {
        this.uploadedAudioSize = uploadedAudioSize;
    }

    public long getAudioFileSize() {
        return audioFileSize;
    }

    public boolean isSaveVideo() {
        return isSaveVideo;
    }

    public void setUploadedCoverSize(long uploadedCoverSize) {
        this.uploadedCoverSize = uploadedCoverSize;
    }

    public String getBackMediaUrl() {
        return backMediaUrl;
    }

    public boolean isTransCode() {
        return isTransCode;
    }

    // Like the other three uploaded setters, this replaces the counter, and getUploadedSize picks
    // up the new value on its next call.
    public void setUploadedVideoSize(long uploadedVideoSize) {
        this.uploadedVideoSize = uploadedVideoSize;
    }

    public String getBgmCode() {
        return bgmCode;
    }

    public void setAllowEditAtlas(boolean allowEditAtlas) {
        this.allowEditAtlas = allowEditAtlas;
    }

    public void setVideoFileSize(long videoFileSize) {
        this.videoFileSize = videoFileSize;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setAtlasFileSize(long atlasFileSize) {
        this.atlasFileSize = atlasFileSize;
    }

    public void setVideoHeight(long videoHeight) {
        this.videoHeight = videoHeight;
    }

    // Primary key. Because the field is @NonNull, its column is NOT NULL, and two drafts with the
    // same code map to the same key.
    public String getCode() {
        return code;
    }

    public void setAtlasModels(List<PublishMediaItem> atlasModels) {
        this.atlasModels = atlasModels;
    }

    public void setVideoWidth(long videoWidth) {
        this.videoWidth = videoWidth;
    }

    public String getContent() {
        return content;
    }

    public void setAudioFileSize(long audioFileSize) {
        this.audioFileSize = audioFileSize;
    }

    public long getCoverFileSize() {
        return coverFileSize;
    }

    public void setBackMediaUrl(String backMediaUrl) {
        this.backMediaUrl = backMediaUrl;
    }

    // Returns 0 until setCreateTime is called; nothing here fills in the time on its own.
    public long getCreateTime() {
        return createTime;
    }

    public void setBgmCode(String bgmCode) {
        this.bgmCode = bgmCode;
    }

    public String getDraftGroupId() {
        return draftGroupId;
    }

    public void setBgmSoundOff(boolean bgmSoundOff) {
        this.bgmSoundOff = bgmSoundOff;
    }

    public long getDuration() {
        return duration;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getError() {
        return error;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtraError() {
        return extraError;
    }

    public void setCoverFileSize(long coverFileSize) {
        this.coverFileSize = coverFileSize;
    }

    public String getFeedShowError() {
        return feedShowError;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFrontMediaUrl() {
        return frontMediaUrl;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public String getH5CallBack() {
        return h5CallBack;
    }

    public void setDraftGroupId(String draftGroupId) {
        this.draftGroupId = draftGroupId;
    }

    public int getHandleType() {
        return handleType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    // Returns the held list itself; as with getAtlasModels, a list saved as null reads back as
    // null.
    public List<KebabModel> getKebabModels() {
        return kebabModels;
    }

    // Set separately from setErrorCode and setStatus; none of these setters changes another field.
    public void setError(String error) {
        this.error = error;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public String getLyricsTaskId() {
        return lyricsTaskId;
    }

    public void setExtraError(String extraError) {
        this.extraError = extraError;
    }

    public String getMapType() {
        return mapType;
    }

    public void setExtractVideo(boolean extractVideo) {
        isExtractVideo = extractVideo;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    // feedShowError, showError and extraError are three separate columns, and each setter writes
    // only its own.
    public void setFeedShowError(String feedShowError) {
        this.feedShowError = feedShowError;
    }

    public String getRecommendPublishId() {
        return recommendPublishId;
    }

    // Front and back media URLs are separate columns; setting one leaves the other as it was.
    public void setFrontMediaUrl(String frontMediaUrl) {
        this.frontMediaUrl = frontMediaUrl;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    // Stores the string as given, and passing null clears it.
    public void setH5CallBack(String h5CallBack) {
        this.h5CallBack = h5CallBack;
    }
}
