/*
 * Turns discover and music repository results into the BGM models used by the sing screens. Each
 * public method makes one repository call and maps the result. Flat list results become
 * BgmListModel entries of BgmModel, while feed results go through buildPageModel and
 * MediaFeedMapper into BgmPageModel. Integer paging arguments are passed to the repositories as
 * strings. loadBgmListWithLocalMusic calls loadBgmList first and then puts the songs of one music
 * detail at the front. One shared instance is handed out by getInstance.
 */
package com.albevo.player.main.sing.business;

import com.albevo.fm.R;
import com.albevo.player.main.sing.business.model.BgmHomeModel;
import com.albevo.player.main.sing.business.model.BgmListModel;
import com.albevo.player.main.sing.business.model.BgmModel;
import com.albevo.player.main.sing.business.model.BgmPageModel;
import com.albevo.player.main.sing.business.model.BgmPlayingModel;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.repository.media.data.SongInfo;
import com.albevo.player.v2.utils.helper.MediaFeedMapper;

import music.data.MusicHome;
import music.data.MusicInfo;
import music.data.MusicListResult;
import music.data.PagedMusicResult;
import music.data.RecommendFeed;
import music.data.RecommendMusic;

import androidx.annotation.NonNull;

import util.ListUtils;
import util.StringUtils;

import com.lanrenex.domain.BaseDomain;

import java.util.ArrayList;
import java.util.List;

public class BgmServiceImpl extends BaseDomain implements BgmService {

    /**
     * A null entity gives a model with lastId 0 and songs left null. A non-null entity with an
     * empty list gives a non-null empty song list. Each RecommendMusic is mapped with its own
     * lyric word and companion URL.
     */
    @NonNull
    private BgmPageModel buildPageModel(RecommendFeed entity) {
        BgmPageModel model = new BgmPageModel();
        if (entity != null) {
            ArrayList<BgmPlayingModel> list = new ArrayList<>();
            model.setLastId(entity.getLastId());
            if (ListUtils.isNotEmpty(entity.getList())) {
                for (RecommendMusic e : entity.getList()) {
                    list.add(MediaFeedMapper.fromSingEntity(e, e.getOutLrcWord(), e.getCompanionUrl()));
                }
            }
            model.setSongs(list);
        }
        return model;
    }

    @Override
    public BgmPageModel searchBgmPageByName(int lastId, int loadLimit, String params) {
        // The cursor and limit are sent as text, so lastId 20 and loadLimit 10 become "20" and
        // "10".
        return buildPageModel(getRepository().getDiscoverRepository()
                .searchFeedByName(String.valueOf(lastId), String.valueOf(loadLimit), params));
    }

    @Override
    public BgmListModel loadBgmList(String lastId, int limit) {
        MusicListResult result = getRepository().getDiscoverRepository().getFeedPage(lastId, String.valueOf(limit));
        BgmListModel model = new BgmListModel();
        model.setLastId(String.valueOf(result.getLastId()));
        // hasMore is true only when the server's end flag is "0". Every other flag value reports
        // no more pages.
        model.setHasMore(StringUtils.equals(result.getIsEnd(), "0"));
        List<BgmModel> bgmList = new ArrayList<>();
        // The list is attached before the null check, so the model always carries a non-null list.
        // loadBgmListWithLocalMusic depends on this when it inserts into getBgmList.
        model.setBgmList(bgmList);
        if (result.getMusicList() == null) {
            return model;
        }
        for (MusicInfo info : result.getMusicList()) {
            BgmModel bgm = new BgmModel();
            bgm.setCode(info.getCode());
            bgm.setCover(info.getCover());
            bgm.setUrl(info.getPlayUrl());
            bgm.setTime(info.getPlayTime());
            if (info.getUserInfo() != null) {
                bgm.setAvatar(info.getUserInfo().getAvatarUrl());
                bgm.setNickname(info.getUserInfo().getNickname());
                // The age arrives as text, and a value that cannot be parsed is stored as -1.
                bgm.setAge(StringUtils.parseInt(info.getUserInfo().getAge(), -1));
                bgm.setCity(info.getUserInfo().getCity());
                bgm.setGender(info.getUserInfo().getSex());
            }
            if (info.getCounts() != null) {
                bgm.setHeatCount(info.getCounts().getHeatCount());
            }
            bgm.setTitle(info.getTitle());
            bgm.setDescription(info.getDescription());
            // Tags stay unset (null) when the source has none. Otherwise the tag names are copied
            // in source order.
            if (info.getTags() != null) {
                List<String> tags = new ArrayList<>();
                for (MusicInfo.MusicTag tag : info.getTags()) {
                    tags.add(tag.getName());
                }
                bgm.setTags(tags);
            }
            bgm.setLrcs(info.getLrc());
            bgmList.add(bgm);
        }
        return model;
    }

    @Override
    public BgmListModel searchBgm(String keyword, int pageId, int pageSize) {
        PagedMusicResult result = getRepository().getDiscoverRepository()
                .searchItems(keyword, String.valueOf(pageId), String.valueOf(pageSize));
        BgmListModel model = new BgmListModel();
        // With no rows, the model is returned without its list, page or hasMore being set here.
        if (result.getRows() == null) {
            return model;
        }
        // Both page numbers are parsed with a default of -1. Current "2" and total "5" gives true,
        // and "5" and "5" gives false. An unparseable current page (-1) is below any parsed total
        // of 0 or more.
        model.setHasMore(StringUtils.parseInt(result.getCurrentPage(), -1) < StringUtils.parseInt(result.getTotalPage(), -1));
        model.setPage(StringUtils.parseInt(result.getCurrentPage(), -1));
        List<BgmModel> list = new ArrayList<>();
        model.setBgmList(list);
        for (MusicInfo info : result.getRows()) {
            BgmModel bgm = new BgmModel();
            bgm.setCode(info.getCode());
            bgm.setCover(info.getCover());
            bgm.setUrl(info.getPlayUrl());
            bgm.setTime(info.getPlayTime());
            if (info.getUserInfo() != null) {
                bgm.setAvatar(info.getUserInfo().getAvatarUrl());
                bgm.setNickname(info.getUserInfo().getNickname());
                bgm.setAge(StringUtils.parseInt(info.getUserInfo().getAge(), -1));
                bgm.setCity(info.getUserInfo().getCity());
                bgm.setGender(info.getUserInfo().getSex());
            }
            if (info.getCounts() != null) {
                bgm.setHeatCount(info.getCounts().getHeatCount());
            }
            bgm.setTitle(info.getTitle());
            bgm.setDescription(info.getDescription());
            if (info.getTags() != null) {
                List<String> tags = new ArrayList<>();
                for (MusicInfo.MusicTag tag : info.getTags()) {
                    tags.add(tag.getName());
                }
                bgm.setTags(tags);
            }
            bgm.setLrcs(info.getLrc());
            list.add(bgm);
        }
        return model;
    }

    @Override
    public BgmListModel loadBgmListWithLocalMusic(String musicCode, String lastId, int limit) {
        // The regular page is loaded first, so musicCode only adds entries and never changes the
        // cursor or the hasMore flag.
        BgmListModel model = loadBgmList(lastId, limit);
        if (StringUtils.isNotEmpty(musicCode)) {
            List<SongInfo> info = getRepository()
                    .getMusicRepository()
                    .getMusicDetail(musicCode)
                    .getMusicList();
            List<BgmModel> list = new ArrayList<>();
            for (SongInfo songInfo : info) {
                BgmModel bgmModel = new BgmModel();
                if (songInfo.getUserInfo() != null) {
                    // Here the age is copied as it comes from SongInfo and is not parsed as it is
                    // in loadBgmList.
                    bgmModel.setAge(songInfo.getUserInfo().getAge());
                    bgmModel.setAvatar(songInfo.getUserInfo().getAvatarUrl());
                    bgmModel.setCity(songInfo.getUserInfo().getCity());
                }
                bgmModel.setCode(songInfo.getCode());
                bgmModel.setCover(songInfo.getCover());
                // The sex value is reduced to two outcomes. Only a match with the standard_male
                // string gives gender_male; any other value, including a missing user, gives
                // gender_female.
                String gender = StringUtils.equals(songInfo.getUserInfo() != null ? songInfo.getUserInfo().getSex() : null,
                        AppContext.getContext().getResources().getString(R.string.standard_male)) ?
                        AppContext.getContext().getString(R.string.gender_male)
                        : AppContext.getContext().getString(R.string.gender_female);
                bgmModel.setGender(gender);
                bgmModel.setDescription(songInfo.getDescription());
                if (songInfo.getCounts() != null) {
                    bgmModel.setHeatCount(songInfo.getCounts().getHeatCount());
                }
                if (songInfo.getUserInfo() != null) {
                    bgmModel.setNickname(songInfo.getUserInfo().getNickName());
                }
                List<SongInfo.TagInfo> tags = songInfo.getTags();
                List<String> tagNames = new ArrayList<>();
                // Only the first tag's name is kept. With no tags the list is empty, not null.
                if (ListUtils.size(tags) > 0) {
                    tagNames.add(tags.get(0).getName());
                }
                bgmModel.setTags(tagNames);
                // The play time is converted to text to fit BgmModel's String time field.
                bgmModel.setTime(String.valueOf(songInfo.getPlayTime()));
                bgmModel.setTitle(songInfo.getTitle());
                bgmModel.setUrl(songInfo.getPlayUrl());
                list.add(bgmModel);
            }
            // Inserting at index 0 puts the detail songs ahead of the paged entries and keeps
            // their own order.
            model.getBgmList().addAll(0, list);
        }
        return model;
    }

    @Override
    public BgmHomeModel loadBgmNavigation() {
        MusicHome home = getRepository().getDiscoverRepository().getTagList();
        BgmHomeModel model = new BgmHomeModel();
        // Banners and navigation are set only when present, so either can stay null on the
        // returned model.
        if (home != null && ListUtils.isNotEmpty(home.getList())) {
            ArrayList<BgmHomeModel.BgmBannerItem> items = new ArrayList<>();
            for (MusicHome.Banner2 item : home.getList()) {
                items.add(new BgmHomeModel.BgmBannerItem(item.getPicUrl(), item.getLink()));
            }
            model.setBanners(items);
        }
        if (home != null && ListUtils.isNotEmpty(home.getNav())) {
            ArrayList<BgmHomeModel.BgmNavItem> items = new ArrayList<>();
            for (MusicHome.NavItem item : home.getNav()) {
                items.add(new BgmHomeModel.BgmNavItem(item.getName(), item.getIcon(), item.getLink()));
            }
            model.setNavigation(items);
        }
        return model;
    }

    @Override
    public BgmPageModel loadBgmPage(int lastId, int loadLimit) {
        // Same mapping as searchBgmPageByName, but the source is the plain feed list with no name
        // filter.
        return buildPageModel(getRepository().getDiscoverRepository()
                .getFeedList(String.valueOf(lastId), String.valueOf(loadLimit)));
    }

    @Override
    public BgmPlayingModel loadBgmDetail(String code) {
        RecommendMusic recommendMusic = getRepository().getDiscoverRepository().getItemDetail(code);
        // The detail entity is mapped the same way as a feed entry, using its own lyric word and
        // companion URL.
        return MediaFeedMapper.fromSingEntity(recommendMusic, recommendMusic.getOutLrcWord(), recommendMusic.getCompanionUrl());
    }

    public static BgmServiceImpl getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so every caller
     * gets the same instance.
     */
    private static class InstanceHolder {
        private static final BgmServiceImpl instance = new BgmServiceImpl();

        static BgmServiceImpl getInstance() {
            return InstanceHolder.instance;
        }
    }

}
