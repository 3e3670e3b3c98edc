/*
 * Converts media records between the server song shape (SongInfo), the in-app MusicItem used by
 * feeds and the player, and several storage shapes: cached rows, offline statistics rows,
 * repository items, download requests, liked local files and publish drafts. applyEntity does the
 * main work. fromEntity picks a MusicItem subclass from the runtime type of the SongInfo and fills
 * it through applyEntity. The specialised builders (fromSingEntity, fromLiveEntity,
 * fromMusicEntity, fromKaraokeEntity) cast that result and add their own fields. Lists are
 * flattened into "|"-joined strings when written and split on "|" when read back, so both sides
 * must use the same separator. Every method is static and the class keeps no state.
 */
package com.albevo.player.v2.utils.helper;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.main.sing.business.model.BgmPlayingModel;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.h5.modelv3.AdRewardModel;
import com.albevo.player.v2.business.h5.modelv3.FeedCategoryAdModel;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MenuItem2;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.SimilarMusicInfo;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.repository.media.data.CacheMusic;
import com.albevo.player.v2.repository.media.data.LikedLocalMusic;
import com.albevo.player.v2.repository.media.data.LocalMusic;
import com.albevo.player.v2.repository.media.data.MusicSourceTrack;
import com.albevo.player.v2.repository.media.data.OfflineMusic;
import com.albevo.player.v2.repository.media.data.SongInfo;
import com.albevo.player.v2.repository.media.data.VideoCover;
import com.albevo.player.v2.utils.JsonUtils;
import live.AtlasItem;
import live.FeedModel;
import app.publish.db.PublishDraft;
import app.search.model.MusicSearchResult;
import model2.MusicPage;
import music.data.RecommendMusic;
import app.task.AdTaskConfig;
import app.task.RewardTask;
import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Has no fields. Each mapping reads its argument and writes a fresh or given target. The only
 * outside reads are the app resources in applyEntity, the account nickname in fromMultiModel, the
 * clock in toVideoStatisticsEntity and MediaPool in toFeedModels.
 */
public class MediaFeedMapper {
    /**
     * Writes SongInfo onto the given MusicItem and returns that same object, so a caller can pass
     * a subclass and keep its type. Top-level fields are always overwritten. Most nested blocks
     * (user, counts, video, share, ad slots, atlas, jump, labels, banner) write only when present,
     * so a reused target keeps its old values for a missing block. The category ad and both
     * foot-button lists are always replaced. Both arguments are dereferenced at once, so neither
     * may be null.
     */
    public static MusicItem applyEntity(
            MusicItem feedModel, SongInfo entity) {
        // The code set here is replaced at the ad-info step below by the draw code whenever ad
        // info exists. Keep this line before that step, or the draw code would be lost.
        feedModel.setCode(
                entity.getCode());

        SongInfo.UserInfo userInfo = entity.getUserInfo();
        if (userInfo != null) {
            feedModel.setUserID(userInfo.getUserId());
            feedModel.setUserAvatar(userInfo.getAvatarUrl());
            feedModel.setUserName(userInfo.getNickName());
            feedModel.setUserSignature(userInfo.getSignature());
            // Gender is matched against the localized male string from the app resources. The flag
            // is true only when the server text equals that resource text exactly. This call needs
            // AppContext2 to hold a context already.
            feedModel.setMale(StringUtils.equals(userInfo.getSex(),
                    AppContext2.getContext().getResources().getString(R.string.standard_male)));
            feedModel.setMusicianLevel(userInfo.getMusicianLevel());
            feedModel.setFollowed(userInfo.isFollowed());

            // Medal icons are joined with "|" and the trailing separator is removed. For example,
            // icons a and b give "a|b". With no medals the field keeps its previous value.
            if (ListUtils.isNotEmpty(userInfo.getMedals())) {
                StringBuilder medalBuilder = new StringBuilder();
                for (SongInfo.UserInfo.MedalInfo medalInfo : userInfo.getMedals()) {
                    medalBuilder.append(medalInfo.getIcon()).append("|");
                }
                String medals = medalBuilder.toString();
                // The loop adds "|" after every icon, so this strips the one after the last icon.
                if (medals.endsWith("|")) {
                    medals = medals.substring(0, medals.length() - 1);
                }
                feedModel.setMedalIcons(medals);
            }
            feedModel.setAvatarPendant(userInfo.getAvatarPendant());
            feedModel.setUserVip(userInfo.getVip());
        }

        // Counts may be null. The same null check guards the comment, like, share and collect
        // counts further down and the play-count text near the end.
        if (entity.getCounts() != null) {
            feedModel.setPlayCount(
                    entity.getCounts().getPlayCount());
        }
        feedModel.setLrcUrl(
                entity.getLrcUrl());
        feedModel.setHasLrc(
                entity.hasLrc());
        feedModel.setTitle(
                entity.getTitle());
        feedModel.setSinger(
                entity.getSinger());
        feedModel.setAuthor(
                entity.getAuthor());
        feedModel.setDescription(
                entity.getDescription());
        feedModel.setSubtitle(entity.getSubTitle());
        feedModel.setSongName(
                entity.getName());
        feedModel.setSongId(
                entity.getSongId());
        feedModel.setCategory(
                entity.getCategory());
        // Only the exact value 1 means downloadable. Any other value, such as 0 or 2, gives false.
        // The pinned, original, recommended and liked flags below use the same rule.
        feedModel.setDownloadable(
                entity.getDownloadable() == 1);
        feedModel.setUnavailable(
                entity.isUnavailable());
        feedModel.setTopic(
                entity.getTopic());

        // The first tag's name becomes the display tag. All tag ids are joined with commas, so ids
        // 3 and 7 give "3,7". A null id is appended as the text "null". With no tags, the tag and
        // tagIds fields are left as they were.
        List<SongInfo.TagInfo> tags = entity.getTags();
        if (ListUtils.size(tags) > 0) {
            StringBuilder tagIdBuilder = new StringBuilder();
            feedModel.setTag(
                    tags.get(0).getName());
            for (SongInfo.TagInfo tag : tags) {
                String id = tag.getId();
                tagIdBuilder.append(id).append(',');
            }

            // Dropping the last character is safe because the size check above guarantees at least
            // one appended comma.
            feedModel.setTagIds(
                    tagIdBuilder.substring(0, tagIdBuilder.length() - 1));
        }

        feedModel.setUrl(
                entity.getPlayUrl());

        SongInfo.VideoInfo videoInfo = entity.getVideoInfo();
        if (videoInfo != null) {
            feedModel.setVideoUrl(
                    videoInfo.getPlayUrl());
            feedModel.setVideoCover(
                    videoInfo.getVideoCover());
            // Width and height arrive as text and parse to 0 when missing or not numeric. Both are
            // written only when both are positive. For example, "720" and "" give height 0, so
            // neither is set and any earlier size stays.
            int width = StringUtils.toInt(videoInfo.getWidth(), 0);
            int height = StringUtils.toInt(videoInfo.getHeight(), 0);
            if (width > 0 && height > 0) {
                feedModel.setVideoWidth(width);
                feedModel.setVideoHeight(height);
            }
        }


        SongInfo.CountsInfo countsInfo = entity.getCounts();
        if (countsInfo != null) {
            feedModel.setCommentCount(
                    countsInfo.getCommentCount());
            feedModel.setLikeCount(
                    countsInfo.getLikeCount());
            feedModel.setShareCount(
                    countsInfo.getShareCount());
            feedModel.setCollectCount(
                    countsInfo.getCollectCount());
        }
        feedModel.setMusicalNoteNumStr(
                entity.getMusicalNoteNumStr());
        // The rank page's note count goes to the field its tab reads (set before mapping by the rank list).
        String noteRankType = entity.getMusicalNoteNumRankType();
        // Any other value, and an empty or null one, sets none of the three note-rank fields.
        if (StringUtils.isNotEmpty(noteRankType)) {
            switch (noteRankType) {
                case "daily":
                    feedModel.setMusicalNoteNumRank(entity.getMusicalNoteNumRank());
                    break;
                case "week":
                    feedModel.setMusicalNoteNumWeekRank(entity.getMusicalNoteNumRank());
                    break;
                case "total":
                    feedModel.setMusicalNoteNumMonthRank(entity.getMusicalNoteNumRank());
                    break;
            }
        }
        feedModel.setLiked(
                entity.getIsLiked() == 1);
        // The publish time is the server's "yyyy-MM-dd HH:mm:ss" text (DateTimeUtils.parseTime).
        feedModel.setPublishTime(
                entity.getPublishTime());
        feedModel.setPinned(
                entity.getPinned() == 1);
        feedModel.setItemSource(
                entity.getItemSource());
        feedModel.setGenre(
                entity.getGenre());
        feedModel.setDuration(
                entity.getDuration());
        SongInfo.ShareInfo shareInfo = entity.getShareInfo();
        if (shareInfo != null) {
            feedModel.setShareUrl(
                    shareInfo.getUrl());
            feedModel.setShareImage(
                    shareInfo.getImage());
            feedModel.setShareTitle(
                    shareInfo.getTitle());
            feedModel.setShareDescription(
                    shareInfo.getDesc());
        }

        feedModel.setExtra(
                entity.getExtra());
        // The ad section builds three parallel strings from the master slot first and the fill
        // slot second. Position i in the ids, template flags and slave ids all refers to the same
        // slot.
        feedModel.setOriginal(
                entity.getOriginal() == 1);

        SongInfo.AdInfo adInfo = entity.getAdInfo();
        SongInfo.AdInfo.AdUnit masterSlot = null;
        SongInfo.AdInfo.AdUnit slaveSlot = null;
        if (adInfo != null) {
            // The draw code from ad info replaces the code set at the top of this method.
            feedModel.setCode(adInfo.getDrawCode());
            masterSlot = adInfo.getMaster();
            slaveSlot = adInfo.getFill();
        }

        String adId = "";
        String isTemplate = "";
        String adSlaveId = "";
        // A comma follows the master values only. With both slots the result is "m,f" and "1,0".
        // With only the master it is "m," and "1,". With only the fill it is "f". With neither,
        // all three strings are empty.
        if (masterSlot != null) {
            adId += masterSlot.getAdId() + ",";
            isTemplate += (masterSlot.isTemplate() ? "1" : "0") + ",";
            adSlaveId += masterSlot.getSlaveId() + ",";
        }
        if (slaveSlot != null) {
            adId += slaveSlot.getAdId();
            isTemplate += (slaveSlot.isTemplate() ? "1" : "0");
            adSlaveId += slaveSlot.getSlaveId();
        }

        feedModel.setAdIds(
                adId);
        feedModel.setAdTemplateFlags(
                isTemplate);
        feedModel.setAdSlaveIds(
                adSlaveId);
        feedModel.setType(
                entity.getType());
        feedModel.setAdGroupId(
                entity.getAdGroup());
        feedModel.setChannel(
                entity.getChannel());
        feedModel.setRankDesc(
                entity.getRankDesc());
        feedModel.setHot(
                entity.getHot());
        feedModel.setAccompanyId(
                entity.getAccompanyId());
        feedModel.setAccompanyName(
                entity.getAccompanyName());
        feedModel.setAccompanyUrl(
                entity.getAccompanyUrl());
        feedModel.setBackground(
                entity.getBackground());

        // playable when free or priced at zero, unless the item is unavailable
        boolean readyToListen = ((entity.isFree() || entity.getPrice() == 0) && !entity.isUnavailable());
        feedModel.setPlayable(
                readyToListen);

        // The type records why an item is playable. 1 means free, which wins even when a price is
        // set. 2 means not free but priced at zero. 0 means not playable. For example, free with
        // price 5 gives type 1, not free with price 0 gives 2, and an unavailable item always
        // gives 0.
        if (readyToListen && entity.isFree()) {
            feedModel.setPlayableType(
                    1);
        } else if (readyToListen && entity.getPrice() == 0) {
            feedModel.setPlayableType(
                    2);
        } else {
            feedModel.setPlayableType(
                    0);
        }

        feedModel.setLrcType(
                entity.getLrcType());

        feedModel.setHorizontal(
                entity.getHorizontal());

        // CDN URLs from the atlas info are preferred. The plain picture-URL list is used only when
        // the atlas info is null or has no pictures. Both paths join with "|" and strip the
        // trailing separator. When neither has entries, the gallery field is left unchanged.
        SongInfo.AtlasInfo atlasInfo = entity.getAtlasInfo();
        if (atlasInfo != null && ListUtils.isNotEmpty(atlasInfo.getAtlasPics())) {
            StringBuilder pictureBuilder = new StringBuilder();
            for (SongInfo.AtlasInfo.AtlasPic atlasPic : atlasInfo.getAtlasPics()) {
                pictureBuilder.append(atlasPic.getCdnUrl()).append("|");
            }
            String pictures = pictureBuilder.toString();
            if (pictures.endsWith("|")) {
                pictures = pictures.substring(0, pictures.length() - 1);
            }
            feedModel.setGalleryUrls(pictures);
        } else if (ListUtils.isNotEmpty(entity.getAtlasPictureList())) {
            StringBuilder pictureBuilder = new StringBuilder();
            for (String url : entity.getAtlasPictureList()) {
                pictureBuilder.append(url).append("|");
            }
            String pictures = pictureBuilder.toString();
            if (pictures.endsWith("|")) {
                pictures = pictures.substring(0, pictures.length() - 1);
            }
            feedModel.setGalleryUrls(pictures);
        }
        feedModel.setFeedCover(
                entity.getCover());
        feedModel.setRecommended(
                entity.getRecommended() == 1);
        feedModel.setRankDesc(
                entity.getRankDesc());
        // The rank value goes to the total, daily or week field according to the rank type. Other
        // rank types, or an empty rank type, write none of them.
        String rankType = entity.getRankType();
        if (StringUtils.isNotEmpty(rankType)) {
            switch (rankType) {
                case "total":
                    feedModel.setTotalRank(entity.getRankValue());
                    break;
                case "daily":
                    feedModel.setDailyRank(entity.getRankValue());
                    break;
                case "week":
                    feedModel.setWeekRank(entity.getRankValue());
                    break;
            }
        }
        feedModel.setFeedStatus(
                entity.getStatus());
        feedModel.setShowType(
                entity.getShowType());
        feedModel.setStyle(
                entity.getStyle());
        // Any non-zero value counts as high quality. This differs from the "== 1" flags above.
        feedModel.setHighQuality(
                entity.getHighQuality() != 0);
        feedModel.setTagIcon(
                entity.getTagIcon());

        // Public videos are stored twice: as "|"-joined strings for storage and as lists for
        // direct use. Both keep the same order, so cover i belongs to video i. The default match
        // index is reset to the first video.
        List<SongInfo.VideoInfo> videoInfos = entity.getPublicVideoInfo();
        if (ListUtils.isNotEmpty(videoInfos)) {
            feedModel.setDefaultMatchVideoIndex(
                    0);
            StringBuilder videoUrlBuilder = new StringBuilder();
            StringBuilder videoCoverBuilder = new StringBuilder();

            List<String> videoList = new ArrayList<>();
            List<String> videoCoverList = new ArrayList<>();
            for (SongInfo.VideoInfo info : videoInfos) {
                videoUrlBuilder.append(info.getPlayUrl()).append("|");
                videoCoverBuilder.append(info.getVideoCover()).append("|");
                videoList.add(info.getPlayUrl());
                videoCoverList.add(info.getVideoCover());
            }

            String videoUrls = videoUrlBuilder.toString();
            String videoCovers = videoCoverBuilder.toString();

            // Each loop pass appends "|", so these checks remove only the final separator and keep
            // any inner ones.
            if (videoUrls.endsWith("|")) {
                videoUrls = videoUrls.substring(0, videoUrls.length() - 1);
            }
            if (videoCovers.endsWith("|")) {
                videoCovers = videoCovers.substring(0, videoCovers.length() - 1);
            }
            feedModel.setMatchVideoStr(videoUrls);
            feedModel.setMatchVideoCoverStr(videoCovers);
            feedModel.setMatchVideos(videoList);
            feedModel.setMatchVideoCovers(videoCoverList);
        }
        // When the special ad config is null, the target keeps any reward model it already had.
        // The category ad below is cleared instead.
        AdTaskConfig taskConfig = entity.specialAd;
        if (taskConfig != null) {
            AdRewardModel adRewardModel = AdRewardModel.fromAdTaskConfig(taskConfig);
            feedModel.setAdRewardModel(adRewardModel);
        }
        RewardTask categoryAdConfig = entity.categoryAd;
        if (categoryAdConfig != null) {
            FeedCategoryAdModel feedCategoryAdModel = FeedCategoryAdModel.fromRewardTask(categoryAdConfig);
            feedModel.setFeedCategoryAdModel(feedCategoryAdModel);
        } else {
            feedModel.setFeedCategoryAdModel(null);
        }

        feedModel.setAdSource(
                entity.getAdSource());
        feedModel.setThemeColor(
                entity.getThemeColor());
        feedModel.setPlayerBg(
                entity.getPlayerBg());
        // Every foot button becomes a MenuItem2, whether shown or hidden. Only the keys of shown
        // buttons go into the plain foot-button list. Both lists are always set, as empty lists
        // when the server sends none.
        List<String> visibleItem = new ArrayList<>();
        List<MenuItem2> menus = new ArrayList<>();
        if (ListUtils.isNotEmpty(entity.getFootButtons())) {
            for (SongInfo.FootButton tab : entity.getFootButtons()) {
                if (tab.isShow()) {
                    visibleItem.add(tab.getKey());
                }

                MenuItem2 model = new MenuItem2();
                model.setKey(tab.getKey());
                model.setName(tab.getName());
                model.setShow(tab.isShow());
                model.setIcon(tab.getIcon());

                menus.add(model);
            }
        }
        feedModel.setFootButtonsV2(
                menus);
        feedModel.setFootButtons(
                visibleItem);
        if (entity.getJump() != null) {
            feedModel.setJumpUrl(
                    entity.getJump().getUrl());
            feedModel.setJumpText(
                    entity.getJump().getText());
        }
        feedModel.setPlayerStyle(
                entity.getPlayerStyle());
        feedModel.setAlbumId(
                entity.getAlbumId());
        feedModel.setLockType(
                entity.getLockType());
        feedModel.setLockText(
                entity.getLockText());
        feedModel.setCommentEnabled(
                entity.getCommentEnabled());
        feedModel.setCommentHint(
                entity.getCommentHint());
        feedModel.setBackgroundUrl(
                entity.getBackgroundUrl());

        // Only the first label is used for name, text colour and background colour. Further labels
        // are ignored.
        if (ListUtils.size(entity.getLabels()) > 0) {
            SongInfo.LabelInfo tag = entity.getLabels().get(0);
            feedModel.setLabel(
                    tag.getName());
            feedModel.setLabelColor(
                    tag.getFontColor());
            feedModel.setLabelBgColor(
                    tag.getBgColor());
        }
        feedModel.setLocation(
                entity.getLocation());
        feedModel.setRankTitle(entity.getRankTitle());
        feedModel.setTags(
                entity.getTags());
        feedModel.setSheetId(
                entity.getSheetId());
        feedModel.setLiveRoomInfo(
                entity.getLiveInfo());
        feedModel.setCoverBlur(entity.getCoverBlur());
        // Reasons and small avatars are collected into parallel lists in the same order, so avatar
        // i belongs to reason i. With no reasons, both fields keep their previous values.
        List<SongInfo.RecommendReason> recommendReasons = entity.getUserRecommendReason();
        if (ListUtils.isNotEmpty(recommendReasons)) {
            List<String> reasons = new ArrayList<>();
            List<String> defaultHeaders = new ArrayList<>();
            for (SongInfo.RecommendReason recommendReason : recommendReasons) {
                reasons.add(recommendReason.getReason());
                defaultHeaders.add(recommendReason.getAvatarSmall());
            }
            feedModel.setUserRecommendReasons(reasons);
            feedModel.setRecommendAvatars(defaultHeaders);
        }
        feedModel.setFeedTag(entity.getFeedTag());
        feedModel.setFeedTagColor(entity.getFeedTagColor());
        feedModel.setFeedTagIcon(entity.getFeedTagIcon());
        if (entity.getCounts() != null) {
            feedModel.setPlayCountText(entity.getCounts().getPlayCountText());
        }
        feedModel.setSingerId(entity.getSingerId());
        feedModel.setVip(entity.getVip());
        // Banner fields are written only when a banner block exists. Otherwise they keep their
        // previous values.
        SongInfo.BannerInfo bannerInfo = entity.getBanner();
        if (bannerInfo != null) {
            feedModel.setBannerUrl(bannerInfo.getBannerUrl());
            feedModel.setBannerJumpUrl(bannerInfo.getJumpUrl());
        }
        return feedModel;
    }

    /**
     * Builds a new OfflineMusic row from an in-app item and stamps it with the given pvId.
     * fromStatisticsEntity reads these rows back through fromDataEntity, so any field not written
     * here comes back as OfflineMusic's own default. The gallery is re-joined from the atlas
     * picture list, and the ad reward model is stored as JSON text.
     */
    public static OfflineMusic toStatisticsEntity(MusicItem entity, String pvId) {
        OfflineMusic data = new OfflineMusic();
        data.setCode(entity.getCode());
        data.setUserID(entity.getUserId());
        data.setUserAvatar(entity.getUserAvatar());
        data.setUserName(entity.getUserName());
        data.setUserSignature(entity.getUserSignature());
        data.setMale(entity.isMale());
        data.setMusicianLevel(entity.getMusicianLevel());

        data.setUserVip(entity.getUserVip());
        data.setTitle(entity.getTitle());
        data.setDescription(entity.getDescription());
        data.setSinger(entity.getSinger());
        data.setSongName(entity.getSongName());
        data.setSongId(entity.getSongId());
        data.setMusicLength(entity.getMusicLength());
        data.setGenre(entity.getGenre());
        data.setAuthor(entity.getAuthor());
        data.setRankDesc(entity.getRankDesc());
        data.setCategory(entity.getCategory());
        data.setDownloadable(entity.getDownloadable());
        data.setUnavailable(entity.getUnavailable());
        data.setFollowed(entity.isFollowed());
        data.setTopic(entity.getTopic());
        data.setDuration(entity.getDuration());
        data.setType(entity.getType());

        data.setCommentCount(entity.getCommentCount());
        data.setShareUrl(entity.getShareUrl());
        data.setShareImage(entity.getShareImage());
        data.setShareTitle(entity.getShareTitle());
        data.setShareDescription(entity.getShareDescription());
        data.setExtra(entity.getExtra());
        data.setOriginal(entity.getOriginal());
        data.setVideoDuration(entity.getVideoDuration());
        data.setVideoUrl(entity.getVideoUrl());
        data.setVideoWidth(entity.getVideoWidth());
        data.setVideoHeight(entity.getVideoHeight());
        data.setHot(entity.getHot());

        data.setAccompanyId(entity.getAccompanyId());
        data.setAccompanyName(entity.getAccompanyName());
        data.setAccompanyUrl(entity.getAccompanyUrl());
        data.setAlbumName(entity.getAlbumName());
        data.setAlbumCover(entity.getAlbumCover());
        data.setLikeCount(entity.getLikeCount());
        data.setCollectCount(entity.getCollectCount());
        data.setPlayCount(entity.getPlayCount());
        data.setLiked(entity.isLiked());
        data.setPinned(entity.getPinned());
        data.setFeedCover(entity.getFeedCover());
        data.setThumbnail(entity.getThumbnail());
        data.setLrcUrl(entity.getLrcUrl());
        data.setItemSource(entity.getSource());
        data.setFeedChannel(entity.getFeedChannel());
        data.setRecommended(entity.getRecommended());
        data.setBackground(entity.getBackground());
        data.setLockType(entity.getLockType());

        data.setLockText(entity.getLockText());
        data.setPlayerStyle(entity.getPlayerStyle());
        data.setAdSource(entity.getAdSource());
        data.setLiveRoomInfo(entity.getLiveRoomInfo());
        data.setSheetId(entity.getSheetId());
        // Atlas pictures are joined with "|" so that readers splitting on "|" get the list back.
        // For example, p1 and p2 give "p1|p2".
        if (ListUtils.isNotEmpty(entity.getAtlasPictureList())) {
            StringBuilder builder = new StringBuilder();
            for (String picture : entity.getAtlasPictureList()) {
                builder.append(picture);
                builder.append('|');
            }
            // After a non-empty list the builder always ends in '|', and this removes it before
            // storing.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
                data.setGalleryUrls(builder.toString());
            }
        }

        if (entity.getAdRewardModel() != null) {
            // The model is kept as a JSON string. fromDataEntity and fromSongEntity parse it back
            // with JsonUtils.fromJson into AdRewardModel.
            data.setAdRewardModel(JsonUtils.toJson(entity.getAdRewardModel()));
        }
        if (!StringUtils.isEmpty(entity.getWallpaperCover()) || !StringUtils.isEmpty(entity.getWallpaperUrl())) {
            VideoCover videoCover = new VideoCover();
            videoCover.setCover(entity.getWallpaperCover());
            videoCover.setVideoUrl(entity.getWallpaperUrl());
        }

        data.setTag(entity.getTag());
        data.setAlbumId(
                entity.getAlbumId());
        // The pvId comes from the caller, not from the item. The same item saved twice can
        // therefore carry different pvIds.
        data.setPvId(
                pvId);
        data.setFeedTag(
                entity.getFeedTag());
        data.setFeedTagColor(
                entity.getFeedTagColor());
        data.setCommentEnabled(
                entity.getCommentEnabled());
        data.setCommentHint(
                entity.getCommentHint());
        data.setThemeColor(
                entity.getThemeColor());
        data.setLabel(
                entity.getLabel());
        data.setRankTitle(
                entity.getRankTitle());
        data.setSheetName(
                entity.getSheetName());

        data.setLocation(
                entity.getLocation());
        data.setSingerId(
                entity.getSingerId());
        data.setUrl(
                entity.getUrl());
        data.setBannerUrl(
                entity.getBannerUrl());
        data.setBannerJumpUrl(
                entity.getBannerJumpUrl());
        return data;
    }

    /**
     * Rebuilds a MusicItem from a cached row. The item is always marked local, downloaded and
     * stored. "|"-joined columns are split back into lists. Fields that CacheMusic does not carry
     * keep MusicItem's defaults.
     */
    public static MusicItem fromDataEntity(
            CacheMusic entity
    ) {
        MusicItem item = new MusicItem();
        item.setCode(
                entity.getCode());
        item.setUserID(
                entity.getUserID());
        item.setUserAvatar(
                entity.getUserAvatar());
        item.setUserName(
                entity.getUserName());
        item.setUserSignature(
                entity.getUserSignature());
        item.setMale(
                entity.isMale());
        item.setMusicianLevel(
                entity.getMusicianLevel());

        item.setLrcUrl(
                entity.getLrcUrl());

        item.setPlayCount(
                entity.getPlayCount());
        item.setTitle(
                entity.getTitle());
        item.setDescription(
                entity.getDescription());

        item.setTag(
                entity.getTag());
        item.setTagIds(
                entity.getTagIds());
        item.setSinger(
                entity.getSinger());

        item.setUrl(
                entity.getUrl());
        item.setCommentCount(
                entity.getCommentCount());
        item.setLikeCount(
                entity.getLikeCount());
        item.setShareCount(
                entity.getShareCount());
        item.setCollectCount(
                entity.getCollectCount());
        item.setFollowed(
                entity.isFollowed());
        item.setLiked(
                entity.isLiked());
        item.setItemSource(
                entity.getItemSource());
        item.setGenre(
                entity.getGenre());
        item.setDuration(
                entity.getDuration());

        item.setType(
                entity.getType());
        item.setChannel(
                entity.getChannel());

        item.setShareDescription(
                entity.getShareDescription());
        item.setShareTitle(
                entity.getShareTitle());
        item.setShareImage(
                entity.getShareImage());
        item.setShareUrl(
                entity.getShareUrl());
        item.setExtra(
                entity.getExtra());
        item.setOriginal(
                entity.getOriginal());
        item.setVideoUrl(
                entity.getVideoUrl());
        item.setVideoCover(
                entity.getVideoCover());
        item.setVideoWidth(
                entity.getVideoWidth());
        item.setVideoHeight(
                entity.getVideoHeight());

        item.setHot(
                entity.getHot());
        item.setAccompanyId(
                entity.getAccompanyId());
        item.setAccompanyName(
                entity.getAccompanyName());
        item.setAccompanyUrl(
                entity.getAccompanyUrl());
        item.setSongId(
                entity.getSongId());
        item.setSongName(
                entity.getSongName());

        item.setBackground(
                entity.getBackground());
        item.setCategory(
                entity.getCategory());
        item.setHorizontal(
                entity.getHorizontal());
        item.setPlayable(
                entity.getPlayable());
        item.setPlayableType(
                entity.getPlayableType());
        item.setAuthor(
                entity.getAuthor());

        item.setMedalIcons(
                entity.getMedalIcons());
        item.setGalleryUrls(
                entity.getGalleryUrls());
        item.setFeedCover(
                entity.getFeedCover());
        item.setRecommended(
                entity.getRecommended());
        item.setAvatarPendant(
                entity.getAvatarPendant());

        item.setRankDesc(
                entity.getRankDesc());
        item.setDailyRank(
                entity.getDailyRank());
        item.setWeekRank(
                entity.getWeekRank());
        item.setTotalRank(
                entity.getTotalRank());
        item.setShowType(
                entity.getShowType());
        item.setFeedStatus(
                entity.getStatus());
        // These three flags are forced true here. fromStatisticsEntity replaces them afterwards
        // with the row's real values.
        item.setLocal(true);
        item.setDownloaded(true);
        item.setStored(true);
        item.setUrl(
                entity.getUrl());
        item.setTagIcon(
                entity.getTagIcon());
        String mIconsUrls = entity.getMatchVideoStr();
        String mIconsTexts = entity.getMatchVideoCoverStr();
        item.setMatchVideoStr(
                mIconsUrls);
        item.setMatchVideoCoverStr(
                mIconsTexts);
        // split takes a regex, so "|" must be escaped. A bare "|" would match the empty string and
        // split between every character. For example, "u1|u2" gives [u1, u2]. Trailing empty parts
        // are dropped, so "u1||" gives [u1]. The result of Arrays.asList is fixed-size, so adding
        // to or removing from it throws UnsupportedOperationException.
        if (StringUtils.isNotEmpty(mIconsUrls)) {
            item.setMatchVideos(Arrays.asList(mIconsUrls.split("\\|")));
        }
        if (StringUtils.isNotEmpty(mIconsTexts)) {
            item.setMatchVideoCovers(Arrays.asList(mIconsTexts.split("\\|")));
        }
        item.setThemeColor(
                entity.getThemeColor());
        item.setAdSource(
                entity.getAdSource());
        item.setPlayerBg(
                entity.getPlayerBg());
        // Only the visible keys are restored from the joined string. The full menu items built in
        // applyEntity are not rebuilt here.
        if (StringUtils.isNotEmpty(entity.getFootButtons())) {
            item.setFootButtons(Arrays.asList(entity.getFootButtons().split("\\|")));
        }
        // An empty or missing JSON column leaves the reward model at MusicItem's default.
        // Otherwise the JSON is parsed back into an AdRewardModel.
        if (StringUtils.isNotEmpty(entity.getAdRewardModel())) {
            item.setAdRewardModel(JsonUtils.fromJson(
                    entity.getAdRewardModel(),
                    AdRewardModel.class));
        }
        item.setJumpUrl(
                entity.getJumpUrl());
        item.setJumpText(
                entity.getJumpText());
        item.setPlayerStyle(
                entity.getPlayerStyle());

        item.setAlbumId(
                entity.getAlbumId());
        item.setLockType(
                entity.getLockType());
        item.setLockText(
                entity.getLockText());
        item.setCommentEnabled(
                entity.getCommentEnabled());
        item.setCommentHint(
                entity.getCommentHint());
        item.setBackgroundUrl(
                entity.getBackgroundUrl());
        item.setLabel(
                entity.getLabel());
        item.setLabelColor(
                entity.getLabelColor());
        item.setLocation(
                entity.getLocation());
        item.setRankTitle(entity.getRankTitle());
        item.setUserVip(entity.getUserVip());
        item.setCoverBlur(entity.getCoverBlur());
        item.setBannerUrl(
                entity.getBannerUrl());
        item.setBannerJumpUrl(entity.getBannerJumpUrl());
        return item;
    }

    /**
     * Reads back a repository item written by toMediaEntity. It follows fromDataEntity but also
     * restores hasLrc, style and label background colour. It does not set the local, downloaded or
     * stored flags, so those stay at MusicItem's defaults.
     */
    public static MusicItem fromSongEntity(com.albevo.player.v2.repository.media.data.MusicItem entity) {
        MusicItem item = new MusicItem();
        item.setCode(
                entity.getCode());
        item.setUserID(
                entity.getUserID());
        item.setUserAvatar(
                entity.getUserAvatar());
        item.setUserVip(entity.getUserVip());
        item.setUserName(
                entity.getUserName());
        item.setUserSignature(
                entity.getUserSignature());
        item.setMale(
                entity.isMale());
        item.setMusicianLevel(
                entity.getMusicianLevel());

        item.setLrcUrl(
                entity.getLrcUrl());
        item.setHasLrc(
                entity.hasLrc());

        item.setPlayCount(
                entity.getPlayCount());
        item.setTitle(
                entity.getTitle());
        item.setDescription(
                entity.getDescription());

        item.setTag(
                entity.getTag());
        item.setTagIds(
                entity.getTagIds());
        item.setSinger(
                entity.getSinger());

        item.setUrl(
                entity.getUrl());
        item.setCommentCount(
                entity.getCommentCount());
        item.setLikeCount(
                entity.getLikeCount());
        item.setShareCount(
                entity.getShareCount());
        item.setCollectCount(
                entity.getCollectCount());
        item.setFollowed(
                entity.isFollowed());
        item.setLiked(
                entity.isLiked());
        item.setItemSource(
                entity.getItemSource());
        item.setGenre(
                entity.getGenre());
        item.setDuration(
                entity.getDuration());

        item.setType(
                entity.getType());
        item.setChannel(
                entity.getChannel());

        item.setShareDescription(
                entity.getShareDescription());
        item.setShareTitle(
                entity.getShareTitle());
        item.setShareImage(
                entity.getShareImage());
        item.setShareUrl(
                entity.getShareUrl());
        item.setExtra(
                entity.getExtra());
        item.setOriginal(
                entity.getOriginal());
        item.setVideoUrl(
                entity.getVideoUrl());
        item.setVideoCover(
                entity.getVideoCover());
        item.setVideoWidth(
                entity.getVideoWidth());
        item.setVideoHeight(
                entity.getVideoHeight());

        item.setHot(
                entity.getHot());
        item.setAccompanyId(
                entity.getAccompanyId());
        item.setAccompanyName(
                entity.getAccompanyName());
        item.setAccompanyUrl(
                entity.getAccompanyUrl());
        item.setSongId(
                entity.getSongId());
        item.setSongName(
                entity.getSongName());

        item.setBackground(
                entity.getBackground());
        item.setCategory(
                entity.getCategory());
        item.setHorizontal(
                entity.getHorizontal());
        item.setPlayable(
                entity.getPlayable());
        item.setPlayableType(
                entity.getPlayableType());
        item.setAuthor(
                entity.getAuthor());

        item.setMedalIcons(
                entity.getMedalIcons());
        item.setGalleryUrls(
                entity.getGalleryUrls());
        item.setFeedCover(
                entity.getFeedCover());
        item.setRecommended(
                entity.getRecommended());
        item.setAvatarPendant(
                entity.getAvatarPendant());

        item.setRankDesc(
                entity.getRankDesc());
        item.setDailyRank(
                entity.getDailyRank());
        item.setWeekRank(
                entity.getWeekRank());
        item.setTotalRank(
                entity.getTotalRank());
        item.setShowType(
                entity.getShowType());
        item.setStyle(
                entity.getStyle());
        item.setFeedStatus(
                entity.getStatus());
        item.setTagIcon(
                entity.getTagIcon());
        String mIconsUrls = entity.getMatchVideoStr();
        String mIconsTexts = entity.getMatchVideoCoverStr();
        item.setMatchVideoStr(
                mIconsUrls);
        item.setMatchVideoCoverStr(
                mIconsTexts);
        // The same regex-escaped "|" split and fixed-size lists as in fromDataEntity. An empty
        // string leaves the list field unset.
        if (StringUtils.isNotEmpty(mIconsUrls)) {
            item.setMatchVideos(Arrays.asList(mIconsUrls.split("\\|")));
        }
        if (StringUtils.isNotEmpty(mIconsTexts)) {
            item.setMatchVideoCovers(Arrays.asList(mIconsTexts.split("\\|")));
        }
        item.setThemeColor(
                entity.getThemeColor());
        item.setAdSource(
                entity.getAdSource());
        item.setPlayerBg(
                entity.getPlayerBg());
        if (StringUtils.isNotEmpty(entity.getFootButtons())) {
            item.setFootButtons(Arrays.asList(entity.getFootButtons().split("\\|")));
        }
        if (StringUtils.isNotEmpty(entity.getAdRewardModel())) {
            item.setAdRewardModel(JsonUtils.fromJson(
                    entity.getAdRewardModel(),
                    AdRewardModel.class));
        }
        item.setJumpUrl(
                entity.getJumpUrl());
        item.setJumpText(
                entity.getJumpText());
        item.setPlayerStyle(
                entity.getPlayerStyle());

        item.setAlbumId(
                entity.getAlbumId());
        item.setLockType(
                entity.getLockType());
        item.setLockText(
                entity.getLockText());
        item.setCommentEnabled(
                entity.getCommentEnabled());
        item.setCommentHint(
                entity.getCommentHint());
        item.setBackgroundUrl(
                entity.getBackgroundUrl());
        item.setLabel(
                entity.getLabel());
        item.setLabelColor(
                entity.getLabelColor());
        item.setLabelBgColor(
                entity.getLabelBgColor());
        item.setLocation(
                entity.getLocation());
        item.setRankTitle(entity.getRankTitle());
        item.setBannerUrl(
                entity.getBannerUrl());
        item.setBannerJumpUrl(entity.getBannerJumpUrl());
        return item;
    }

    /**
     * A smaller variant of fromDataEntity for cached rows. It copies identity, user, share, video
     * and accompaniment fields but skips ranks, match videos, foot buttons, the ad reward model
     * and jump data. Like fromDataEntity, it marks the item local, downloaded and stored.
     */
    public static MusicItem fromLiteDataEntity(
            CacheMusic entity
    ) {
        MusicItem item = new MusicItem();
        item.setCode(
                entity.getCode());
        item.setUserID(
                entity.getUserID());
        item.setUserAvatar(
                entity.getUserAvatar());
        item.setUserName(
                entity.getUserName());
        item.setUserSignature(
                entity.getUserSignature());
        item.setTitle(
                entity.getTitle());
        item.setSinger(
                entity.getSinger());
        item.setUrl(
                entity.getUrl());
        item.setFollowed(
                entity.isFollowed());
        item.setDuration(
                entity.getDuration());
        item.setType(
                entity.getType());
        item.setChannel(
                entity.getChannel());
        item.setShareDescription(
                entity.getShareDescription());
        item.setShareTitle(
                entity.getShareTitle());
        item.setShareImage(
                entity.getShareImage());
        item.setShareUrl(
                entity.getShareUrl());
        item.setVideoUrl(
                entity.getVideoUrl());
        item.setVideoCover(
                entity.getVideoCover());
        item.setVideoWidth(
                entity.getVideoWidth());
        item.setVideoHeight(
                entity.getVideoHeight());
        item.setHot(
                entity.getHot());
        item.setAccompanyId(
                entity.getAccompanyId());
        item.setAccompanyName(
                entity.getAccompanyName());
        item.setAccompanyUrl(
                entity.getAccompanyUrl());
        item.setSongId(
                entity.getSongId());
        item.setSongName(
                entity.getSongName());
        item.setCategory(
                entity.getCategory());
        item.setAuthor(
                entity.getAuthor());
        item.setGalleryUrls(
                entity.getGalleryUrls());
        item.setFeedCover(
                entity.getFeedCover());
        item.setRecommended(
                entity.getRecommended());
        item.setAvatarPendant(
                entity.getAvatarPendant());
        item.setLiked(
                entity.isLiked());
        item.setShareCount(
                entity.getShareCount());
        item.setLocal(true);
        item.setDownloaded(true);
        item.setStored(true);
        item.setUrl(
                entity.getUrl());
        item.setPlayerBg(
                entity.getPlayerBg());
        item.setLockType(
                entity.getLockType());
        item.setLockText(
                entity.getLockText());
        item.setCommentEnabled(
                entity.getCommentEnabled());
        item.setCommentHint(
                entity.getCommentHint());
        item.setBackgroundUrl(
                entity.getBackgroundUrl());
        item.setRankTitle(entity.getRankTitle());
        item.setUserVip(entity.getUserVip());
        item.setCoverBlur(entity.getCoverBlur());
        item.setBannerUrl(
                entity.getBannerUrl());
        item.setBannerJumpUrl(entity.getBannerJumpUrl());
        return item;
    }

    /**
     * Chooses the MusicItem subclass from the runtime type of the SongInfo and then fills it. The
     * checks run in order and the first match wins. The casts in fromSingEntity, fromLiveEntity,
     * fromMusicEntity and fromKaraokeEntity depend on these branches. Changing a branch makes
     * those casts fail with ClassCastException.
     */
    public static MusicItem fromEntity(SongInfo entity) {
        MusicItem mediaItem;
        if (entity instanceof MusicSearchResult.HighlightData) {
            mediaItem = new MusicPage.MusicItem();
        } else if (entity instanceof MusicSourceTrack) {
            mediaItem = new SimilarMusicInfo();
        } else if (entity instanceof RecommendMusic) {
            mediaItem = new BgmPlayingModel();
        } else if (entity instanceof AtlasItem) {
            mediaItem = new FeedModel();
        } else {
            mediaItem = new MusicItem();
        }
        return applyEntity(
                mediaItem,
                entity);
    }

    /**
     * Relies on the RecommendMusic branch of fromEntity returning a BgmPlayingModel. It then adds
     * the lyric word and companion URL passed in by the caller.
     */
    public static BgmPlayingModel fromSingEntity(RecommendMusic entity, String outLrcWord, String companionUrl) {
        BgmPlayingModel bgmPlayingModel = (BgmPlayingModel) fromEntity(
                entity);
        bgmPlayingModel.setOutLrcWord(outLrcWord);
        bgmPlayingModel.setCompanionUrl(companionUrl);
        return bgmPlayingModel;
    }

    /**
     * Relies on the AtlasItem branch of fromEntity returning a FeedModel. It then copies the room,
     * anchor, audience, cover, price, picture and status fields that only AtlasItem has.
     */
    public static FeedModel fromLiveEntity(AtlasItem entity) {
        FeedModel bgmPlayingModel = (FeedModel) fromEntity(
                entity);
        bgmPlayingModel.setRoomId(
                entity.getRoomId());
        bgmPlayingModel.setAnchorName(
                entity.getAnchorName());
        bgmPlayingModel.setAnchorAvatar(
                entity.getAnchorAvatar());
        bgmPlayingModel.setOnlineCount(
                entity.getOnlineCount());
        bgmPlayingModel.setLiveCover(
                entity.getLiveCover());
        bgmPlayingModel.setFree(
                entity.isFree());
        bgmPlayingModel.setPicId(entity.getPicId());
        bgmPlayingModel.setAuditStatus(entity.getAuditStatus());
        bgmPlayingModel.setShelfStatus(entity.getShelfStatus());
        return bgmPlayingModel;
    }

    /**
     * Builds a playable item for a liked local file. The local path becomes the play URL. Only
     * code, avatar, title, duration, type, artist and like data are copied. The item is marked
     * local, downloaded and stored.
     */
    public static MusicItem fromSummaryEntity(
            LikedLocalMusic entity
    ) {

        MusicItem item = new MusicItem();
        item.setCode(
                entity.getMusicCode());
        item.setUserAvatar(
                entity.getUserAvatar());
        item.setTitle(
                entity.getTitle());
        item.setUrl(
                entity.getLocalPath());
        // The source duration is in milliseconds and the item's duration in seconds. Integer
        // division drops the remainder, so 215999 becomes 215.
        item.setDuration(
                entity.getDuration() / 1000);
        item.setType(
                entity.getMusicType());
        item.setAuthor(
                entity.getArtist());
        item.setLiked(
                entity.isLiked());
        item.setLikeCount(
                entity.getLikeCount());
        item.setLocal(true);
        item.setDownloaded(true);
        item.setStored(true);
        // For the type "video" the local path is also set as the video URL. Other types leave the
        // video URL empty.
        if (StringUtils.equals(entity.getMusicType(), "video")) {
            item.setVideoUrl(
                    entity.getLocalPath());
        }
        return item;
    }

    /**
     * Builds a LocalMusic download record with the fixed source "download" and the fixed type
     * "music", whatever the item's own type.
     */
    public static LocalMusic toDownloadRequest(
            MusicItem entity
    ) {
        LocalMusic localMusic = new LocalMusic();
        localMusic.setMusicCode(entity.getCode());
        localMusic.setTitle(entity.getTitle());
        localMusic.setUserAvatar(entity.getUserAvatar());
        localMusic.setAlbumImg(entity.getThumbnail());
        localMusic.setFrom("download");
        localMusic.setMusicType("music");
        // The item's duration is in seconds and LocalMusic's in milliseconds. For example, 215
        // becomes 215000. This is the reverse of the division in fromSummaryEntity.
        localMusic.setDuration(entity.getDuration() * 1000);
        return localMusic;
    }

    /**
     * Builds the repository row that fromSongEntity reads back. The channel and pvId are stamped
     * from the arguments. Unlike toStatisticsEntity, it also keeps hasLrc, the daily, total and
     * week ranks, and the singer id.
     */
    private static com.albevo.player.v2.repository.media.data.MusicItem toMediaEntity(
            MusicItem entity, String channel, String pvId) {
        com.albevo.player.v2.repository.media.data.MusicItem data = new com.albevo.player.v2.repository.media.data.MusicItem();
        data.setChannel(channel);
        data.setCode(entity.getCode());
        data.setUserID(entity.getUserId());
        data.setUserAvatar(entity.getUserAvatar());
        data.setUserName(entity.getUserName());
        data.setUserSignature(entity.getUserSignature());
        data.setMale(entity.isMale());

        data.setMusicianLevel(entity.getMusicianLevel());
        data.setUserVip(entity.getUserVip());
        data.setTitle(entity.getTitle());
        data.setDescription(entity.getDescription());
        data.setSinger(entity.getSinger());
        data.setSongName(entity.getSongName());
        data.setSongId(entity.getSongId());
        data.setMusicLength(entity.getMusicLength());
        data.setGenre(entity.getGenre());
        data.setAuthor(entity.getAuthor());
        data.setRankDesc(entity.getRankDesc());
        data.setCategory(entity.getCategory());
        data.setDownloadable(entity.getDownloadable());
        data.setUnavailable(entity.getUnavailable());
        data.setFollowed(entity.isFollowed());
        data.setTopic(entity.getTopic());
        data.setDuration(entity.getDuration());
        data.setType(entity.getType());

        data.setCommentCount(entity.getCommentCount());
        data.setShareUrl(entity.getShareUrl());
        data.setShareImage(entity.getShareImage());
        data.setShareTitle(entity.getShareTitle());
        data.setShareDescription(entity.getShareDescription());
        data.setExtra(entity.getExtra());
        data.setOriginal(entity.getOriginal());
        data.setVideoDuration(entity.getVideoDuration());
        data.setVideoUrl(entity.getVideoUrl());
        data.setVideoWidth(entity.getVideoWidth());
        data.setVideoHeight(entity.getVideoHeight());
        data.setHot(entity.getHot());
        data.setAccompanyId(entity.getAccompanyId());
        data.setAccompanyName(entity.getAccompanyName());
        data.setAccompanyUrl(entity.getAccompanyUrl());
        data.setAlbumName(entity.getAlbumName());
        data.setAlbumCover(entity.getAlbumCover());
        data.setLikeCount(entity.getLikeCount());
        data.setCollectCount(entity.getCollectCount());
        data.setPlayCount(entity.getPlayCount());
        data.setLiked(entity.isLiked());
        data.setPinned(entity.getPinned());
        data.setFeedCover(entity.getFeedCover());
        data.setThumbnail(entity.getThumbnail());
        data.setLrcUrl(entity.getLrcUrl());
        data.setHasLrc(entity.isHasLrc());
        data.setItemSource(entity.getSource());
        data.setFeedChannel(entity.getFeedChannel());
        data.setRecommended(entity.getRecommended());
        data.setBackground(entity.getBackground());

        data.setDailyRank(entity.getDailyRank());
        data.setTotalRank(entity.getTotalRank());
        data.setWeekRank(entity.getWeekRank());
        data.setSingerId(entity.getSingerId());
        data.setLockType(entity.getLockType());
        data.setLockText(entity.getLockText());
        data.setPlayerStyle(entity.getPlayerStyle());
        data.setLiveRoomInfo(entity.getLiveRoomInfo());

        data.setSheetId(entity.getSheetId());
        // Joins the atlas pictures with "|" and removes the last separator. fromSongEntity's "|"
        // readers rely on this format.
        if (ListUtils.isNotEmpty(entity.getAtlasPictureList())) {
            StringBuilder builder = new StringBuilder();
            for (String picture : entity.getAtlasPictureList()) {
                builder.append(picture);
                builder.append('|');
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
                data.setGalleryUrls(builder.toString());
            }
        }
        if (entity.getAdRewardModel() != null) {
            data.setAdRewardModel(JsonUtils.toJson(entity.getAdRewardModel()));
        }
        if (!StringUtils.isEmpty(entity.getWallpaperCover()) || !StringUtils.isEmpty(entity.getWallpaperUrl())) {
            VideoCover videoCover = new VideoCover();
            videoCover.setCover(entity.getWallpaperCover());
            videoCover.setVideoUrl(entity.getWallpaperUrl());
        }
        data.setTag(entity.getTag());
        data.setAlbumId(
                entity.getAlbumId());
        data.setPvId(
                pvId);
        data.setFeedTag(
                entity.getFeedTag());
        data.setFeedTagColor(
                entity.getFeedTagColor());
        data.setCommentEnabled(
                entity.getCommentEnabled());
        data.setCommentHint(
                entity.getCommentHint());
        data.setThemeColor(
                entity.getThemeColor());
        data.setLabel(
                entity.getLabel());
        data.setRankTitle(
                entity.getRankTitle());
        data.setSheetName(
                entity.getSheetName());
        data.setLocation(
                entity.getLocation());
        data.setUrl(
                entity.getUrl());
        data.setBannerUrl(
                entity.getBannerUrl());
        data.setBannerJumpUrl(
                entity.getBannerJumpUrl());
        return data;
    }

    /**
     * Maps a feed page to repository rows in input order. It skips ads and the types "video_draw"
     * and "live_card". Each row takes the pvId of its own wrapper and the shared channel. An empty
     * input gives an empty list. The list, each wrapper and each wrapped model must be non-null.
     */
    public static List<com.albevo.player.v2.repository.media.data.MusicItem> toMediaEntities(
            List<FeedItemWrapper> feedModels, String channel) {
        List<com.albevo.player.v2.repository.media.data.MusicItem> songInfos = new ArrayList<>();
        for (FeedItemWrapper feeds : feedModels) {
            MusicItem entity = feeds.getFeedModel();
            if (!entity.isAd() && !StringUtils.equals(entity.getType(), "video_draw")
                    && !StringUtils.equals(entity.getType(), "live_card")) {

                songInfos.add(toMediaEntity(
                        entity,
                        channel,
                        feeds.getPvId()));
            }
        }
        return songInfos;
    }

    /**
     * Extends the statistics snapshot with playback progress for reporting. The total duration is
     * the video duration when isVideo is true and the music length otherwise. The last time is the
     * wall-clock milliseconds at the moment of mapping, not when playback ended.
     */
    public static OfflineMusic toVideoStatisticsEntity(
            MusicItem entity,
            String pvId, boolean isVideo) {
        OfflineMusic offlineMusic = toStatisticsEntity(
                entity,
                pvId);
        offlineMusic.setPlayProgress(
                entity.getPlayProgress());
        offlineMusic.setPlayFinished(
                entity.getPlayFinished());
        offlineMusic.setPlayStart(
                entity.getPlayStart());
        offlineMusic.setTotalDuration(
                isVideo
                        ? entity.getVideoDuration()
                        : entity.getMusicLength());
        offlineMusic.setLastTime(
                System.currentTimeMillis());
        return offlineMusic;
    }

    /**
     * Builds a preview item from a publish draft. The draft's content becomes the title, and the
     * current account's nickname becomes the author. The draft type selects the extra media: 1
     * adds video URL, cover and size; 2 stores the draft's video URL as the gallery string; 0 and
     * any other value add nothing beyond the audio URL.
     */
    public static MusicItem fromMultiModel(
            PublishDraft mulModel
    ) {
        MusicItem item = new MusicItem();
        item.setCode(
                mulModel.getCode());
        item.setUrl(
                mulModel.getTmpAudioUrl());
        item.setTitle(
                mulModel.getContent());
        // Draft duration is in milliseconds. Long division and the int cast give whole seconds, so
        // 90500 becomes 90.
        item.setDuration(
                (int) (mulModel.getDuration() / 1000L));
        item.setAuthor(
                AccountManager.getInstance().getNickname());
        int mediaType = mulModel.getType();
        switch (mediaType) {
            case 1:
                item.setUrl(
                        mulModel.getTmpAudioUrl());
                item.setVideoUrl(
                        mulModel.getTmpVideoUrl());
                item.setVideoCover(
                        mulModel.getTmpCoverUrl());
                item.setVideoHeight(
                        (int) mulModel.getVideoHeight());
                item.setVideoWidth(
                        (int) mulModel.getVideoWidth());
                break;
            case 2:
                item.setUrl(
                        mulModel.getTmpAudioUrl());
                item.setGalleryUrls(
                        mulModel.getTmpVideoUrl());
                break;
            case 0:
                item.setUrl(
                        mulModel.getTmpAudioUrl());
                break;
            default:
                break;
        }
        return item;
    }

    /**
     * Relies on the MusicSourceTrack branch of fromEntity returning a SimilarMusicInfo. It records
     * the code of the song this one was found from, marks it as a similar-song result and keeps
     * the source of the match.
     */
    public static SimilarMusicInfo fromMusicEntity(
            MusicSourceTrack entity,
            String musicCode
    ) {
        SimilarMusicInfo similarMusicInfo = (SimilarMusicInfo) fromEntity(
                entity);

        similarMusicInfo.setReferrerMusicCode(
                musicCode);

        similarMusicInfo.setSimilarFrom(
                true);
        similarMusicInfo.setSimilarType(
                entity.getMusicSource());
        return similarMusicInfo;
    }

    /**
     * Relies on the HighlightData branch of fromEntity returning a MusicPage.MusicItem. When
     * highlight fields exist, a non-empty highlighted singer replaces the plain singer. All three
     * highlight texts are copied, empty ones included. Without highlight fields, the plain mapping
     * is returned unchanged.
     */
    public static MusicPage.MusicItem fromKaraokeEntity(MusicSearchResult.HighlightData entity) {

        MusicPage.MusicItem item = (MusicPage.MusicItem)
                fromEntity(
                        entity);

        if (entity.getHighlightFields() != null) {
            if (StringUtils.isNotEmpty(entity.getHighlightFields().getMusicSinger())) {
                item.setSinger(
                        entity.getHighlightFields().getMusicSinger());
            }

            MusicPage.MusicItem.MusicHighlight
                    musicHighlight = new MusicPage.MusicItem.MusicHighlight();
            musicHighlight.setMusicName(
                    entity.getHighlightFields().getMusicName());

            musicHighlight.setMusicRealName(
                    entity.getHighlightFields().getMusicRealName());

            musicHighlight.setMusicSinger(
                    entity.getHighlightFields().getMusicSinger());

            item.setHighlightFields(
                    musicHighlight);
        }
        return item;
    }

    public static MusicItem fromStatisticsEntity(OfflineMusic entity) {
        // An OfflineMusic is passed where fromDataEntity expects a CacheMusic, so OfflineMusic
        // must be a CacheMusic type. fromDataEntity forces all three storage flags true, so they
        // are overwritten next with the row's real values. Keep that order.
        MusicItem item = fromDataEntity(
                entity);
        item.setLocal(
                entity.isLocal());
        item.setStored(
                entity.isStored());
        item.setDownloaded(
                entity.isDownloaded());
        item.setUrl(
                entity.getUrl());
        // When the last played URL is the video URL, the item's URL is set to the video URL, so
        // replay uses the video. Otherwise the stored audio URL set just above stays.
        if (StringUtils.equals(entity.getLastPlayUrl(), entity.getVideoUrl())) {
            item.setUrl(
                    entity.getVideoUrl());
        }
        return item;
    }

    /**
     * Delegates the whole list conversion to the MediaPool singleton. No mapping happens in this
     * class for this call.
     */
    public static List<MusicItem> toFeedModels(
            List<SongInfo> model) {
        return MediaPool.getInstance().toModelList(model);
    }

}
