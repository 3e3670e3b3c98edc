/*
 * Collects the fields of a publish request through setters and flattens them into a string map
 * with toParams, which builds a new HashMap on each call. Text fields are added only when
 * StringUtils.isNotEmpty accepts them. The flags defaultSelected, is_ky_source, is_new_return and
 * allow_edit_atlas are written on every call as "1" or "0". is_new_return is not held on this
 * object: toParams reads it from the PublishSpPersistent store each time it runs, so two calls can
 * give different maps if that store changes in between.
 */
package app.publish.params;

import util.StringUtils;

import com.albevo.player.v2.persistent.sp.PublishSpPersistent;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Setters store their argument as given with no checks. Sizes, durations and codes are kept as
 * strings so toParams can copy them without conversion.
 */
public class PublishParams {

    /** 音乐文件路径 */
    private String musicFilePath;

    /** 音乐文件类型 */
    private String musicFileType;

    /** 音乐文件大小 */
    private String musicFileSize;

    /** 视频文件路径 */
    private String videoFilePath;

    /** 视频文件大小 */
    private String videoFileSize;

    /** 视频文件类型 */
    private String videoFileType;

    /** 封面路径 */
    private String coverPath;

    /** 音乐名 */
    private String musicName;

    /** 音乐时长 */
    private String playSeconds;

    /** 动态文字 */
    private String desc;

    /** 话题 ID */
    private String topicId;

    /** 发布渠道 */
    private String channels;

    /** 来源标识 */
    private String source;

    /** 动态类型 */
    private String type;

    /** 后台音乐ID */
    private String singMusicCode;

    /** 图片路径 */
    private String atlasPics;

    /**
     * Sent under the key lrcUrl when not empty. Nothing ties it to lrcTaskId, so either one can be
     * sent alone.
     */
    private String lrcUrl;
    private String lrcTaskId;

    /** 服务端自定义参数 */
    private String ext;

    /**
     * 发布标题
     */
    private String taskTitle;
    /**
     * 默认选中音乐的标记
     */
    private boolean defaultSelected;

    /**
     * 是否是本平台作品
     */
    private boolean isKySource;

    /**
     * 新的音乐ID
     */
    private String singMusicCodeNew;

    /** 原始文件路径 */
    private String originalFilePath;

    /** 音频文件md5 */
    private String musicMd5;

    /** 省code */
    private String proCode;

    /**
     * Sent under the snake_case key city_code, unlike the camelCase keys used for the media
     * fields.
     */
    private String cityCode;

    /**
     * Sent under the key map_type when not empty.
     */
    private String mapType;

    /**
     * Always sent, as allow_edit_atlas "1" or "0", so a value left unset still reaches the server
     * as "0".
     */
    private boolean allowEditAtlas;

    // 推荐发布音乐id
    private String recoPublishMusicId;
    /** 歌手、歌名、原创标记与可见范围 */
    private String singer;
    private String songName;
    /**
     * Sent only when true, as original "1". False adds no key at all, so the server sees the key
     * missing rather than "0".
     */
    private boolean original;
    private String privacy;

    /**
     * Returns a new mutable map, so callers may add or remove keys without touching this object.
     * Example: with only musicName "A" set, all flags false and no PublishSpPersistent registered,
     * the result holds five entries: musicName=A, defaultSelected=0, is_ky_source=0,
     * is_new_return=0 and allow_edit_atlas=0.
     */
    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        // The keys here match the field names. A value that StringUtils.isNotEmpty rejects leaves
        // the key out instead of sending an empty value.
        if (StringUtils.isNotEmpty((musicFilePath))) {
            params.put("musicFilePath", musicFilePath);
        }
        if (StringUtils.isNotEmpty((musicFileType))) {
            params.put("musicFileType", musicFileType);
        }
        if (StringUtils.isNotEmpty((musicFileSize))) {
            params.put("musicFileSize", musicFileSize);
        }
        if (StringUtils.isNotEmpty((videoFilePath))) {
            params.put("videoFilePath", videoFilePath);
        }
        if (StringUtils.isNotEmpty((videoFileSize))) {
            params.put("videoFileSize", videoFileSize);
        }
        if (StringUtils.isNotEmpty((videoFileType))) {
            params.put("videoFileType", videoFileType);
        }
        if (StringUtils.isNotEmpty((coverPath))) {
            params.put("coverPath", coverPath);
        }
        if (StringUtils.isNotEmpty((musicName))) {
            params.put("musicName", musicName);
        }
        if (StringUtils.isNotEmpty((playSeconds))) {
            params.put("playSeconds", playSeconds);
        }
        if (StringUtils.isNotEmpty(desc)) {
            params.put("desc", desc);
        }
        if (StringUtils.isNotEmpty(topicId)) {
            params.put("topicId", topicId);
        }
        if (StringUtils.isNotEmpty(channels)) {
            params.put("channels", channels);
        }
        if (StringUtils.isNotEmpty(source)) {
            params.put("source", source);
        }
        if (StringUtils.isNotEmpty(type)) {
            params.put("type", type);
        }
        if (StringUtils.isNotEmpty(singMusicCode)) {
            params.put("singMusicCode", singMusicCode);
        }
        if (StringUtils.isNotEmpty(atlasPics)) {
            params.put("atlasPics", atlasPics);
        }
        if (StringUtils.isNotEmpty(lrcUrl)) {
            params.put("lrcUrl", lrcUrl);
        }
        if (StringUtils.isNotEmpty(lrcTaskId)) {
            params.put("lrcTaskId", lrcTaskId);
        }
        if (StringUtils.isNotEmpty(musicMd5)) {
            params.put("musicMd5", musicMd5);
        }

        // From here the geographic keys switch to snake_case (map_type, pro_code, city_code), so
        // the map key and the field name no longer match.
        if (StringUtils.isNotEmpty(mapType)) {
            params.put("map_type", mapType);
        }

        // proCode is filled by setProvinceCode and read by getProvinceCode. The method names
        // differ from both the field name and the key pro_code.
        if (StringUtils.isNotEmpty(proCode)) {
            params.put("pro_code", proCode);
        }

        if (StringUtils.isNotEmpty(cityCode)) {
            params.put("city_code", cityCode);
        }

        if (StringUtils.isNotEmpty(ext)) {
            params.put("ext", ext);
        }

        if (StringUtils.isNotEmpty(singMusicCodeNew)) {
            params.put("singMusicCodeNew", singMusicCodeNew);
        }

        if (StringUtils.isNotEmpty(recoPublishMusicId)) {
            params.put("recoPublishMusicId", recoPublishMusicId);
        }

        if (StringUtils.isNotEmpty(singer)) {
            params.put("singer", singer);
        }
        if (StringUtils.isNotEmpty(songName)) {
            params.put("songName", songName);
        }
        if (original) {
            params.put("original", "1");
        }
        if (StringUtils.isNotEmpty(privacy)) {
            params.put("privacy", privacy);
        }

        // Written on every call, so the map always contains defaultSelected and is_ky_source even
        // when nothing else was set.
        params.put("defaultSelected", defaultSelected ? "1" : "0");
        params.put("is_ky_source", isKySource ? "1" : "0");

        if (StringUtils.isNotEmpty(taskTitle)) {
            params.put("task_title", taskTitle);
        }
        // The store is looked up on each call rather than cached. When the manager returns null,
        // the flag falls back to "0" instead of failing.
        PublishSpPersistent publishSpPersistent = PersistentManager.getInstance().get(PublishSpPersistent.class);
        // Gives "1" only when the store exists and isPublishAsyncOptimizeEnabled returns true;
        // otherwise it gives "0".
        params.put("is_new_return", (publishSpPersistent != null && publishSpPersistent.isPublishAsyncOptimizeEnabled()) ? "1" : "0");
        params.put("allow_edit_atlas", allowEditAtlas ? "1" : "0");
        return params;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    /**
     * Stored only for getOriginalFilePath. toParams never adds this path to the map.
     */
    public void setOriginalFilePath(String originalFilePath) {
        this.originalFilePath = originalFilePath;
    }

    public void setPlaySeconds(String playSeconds) {
        this.playSeconds = playSeconds;
    }

    /**
     * Writes the proCode field, which toParams sends as pro_code.
     */
    public void setProvinceCode(String proCode) {
        this.proCode = proCode;
    }

    public void setRecoPublishMusicId(String recoPublishMusicId) {
        this.recoPublishMusicId = recoPublishMusicId;
    }

    public void setSingMusicCode(String singMusicCode) {
        this.singMusicCode = singMusicCode;
    }

    public void setSingMusicCodeNew(String singMusicCodeNew) {
        this.singMusicCodeNew = singMusicCodeNew;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    public void setVideoFileSize(String videoFileSize) {
        this.videoFileSize = videoFileSize;
    }

    public void setVideoFileType(String videoFileType) {
        this.videoFileType = videoFileType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public boolean isKySource() {
        return isKySource;
    }

    public String getMapType() {
        return mapType;
    }

    public String getMusicMd5() {
        return musicMd5;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getOriginalFilePath() {
        return originalFilePath;
    }

    public String getProvinceCode() {
        return proCode;
    }

    public String getRecoPublishMusicId() {
        return recoPublishMusicId;
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setAllowEditAtlas(boolean allowEditAtlas) {
        this.allowEditAtlas = allowEditAtlas;
    }

    public void setAtlasPics(String atlasPics) {
        this.atlasPics = atlasPics;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * The setter and getter drop the "is" prefix of the field isKySource, and toParams sends it as
     * is_ky_source.
     */
    public void setKySource(boolean isKySource) {
        this.isKySource = isKySource;
    }

    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    public void setLrcTaskId(String lrcTaskId) {
        this.lrcTaskId = lrcTaskId;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    public void setMusicFilePath(String musicFilePath) {
        this.musicFilePath = musicFilePath;
    }

    public void setMusicFileSize(String musicFileSize) {
        this.musicFileSize = musicFileSize;
    }

    public void setMusicFileType(String musicFileType) {
        this.musicFileType = musicFileType;
    }

    public void setMusicMd5(String musicMd5) {
        this.musicMd5 = musicMd5;
    }
}
