/*
 * Translates records fetched from the music library and recent-view stores into the page, list and
 * detail models used by the music library screens. Each public method asks the repository from its
 * base class for one store call, then copies fields into new model objects, sometimes wrapping
 * items in SourceSlot entries that carry an integer position value. Song lists go through the
 * shared MediaPool singleton, which builds the feed items; musicianList also registers users in
 * it. The static playlist builders are handed to the map functions of the list entities as
 * callbacks, which call them with the list, cursor and mode taken from the fetched entity. The two
 * profile ranking methods share one page builder that pads and groups the first page.
 */
package app.music.data;

import androidx.annotation.NonNull;

import app.model.SourceSlot;
import app.model2.ChannelItem;
import app.model2.ChannelListModel;
import app.model2.ChannelTags;
import app.model2.ItemInfo;
import app.model2.MusicianList;
import app.model2.RankPage;
import app.model2.ShareInfoModel;
import app.model2.SingPageData;
import app.model2.TagItem;
import app.parser.CommonListEntity;
import app.playlist.ChannelData;
import app.playlist.ChannelGroupRecord;
import app.playlist.ChannelTabRecord;
import app.playlist.ChannelTagRecord;
import app.playlist.MediaItemRecord;
import app.playlist.ModeData;
import app.playlist.MusicLibraryRecord;
import app.playlist.PagedData;
import app.playlist.PlayListTitleEntity;
import app.playlist.RankData;
import app.playlist.RecentViewRecord;
import app.playlist.ShareInfo;
import app.playlist.SignDetailRecord;
import app.playlist.SignSongsRecord;

import com.albevo.player.mine.login.business.model.ProfileModel;
import app.model2.ChannelDetail;
import com.albevo.player.mine.login.business.model.RankInfoModel;
import com.albevo.player.mine.profile.business.ProfileRepository;
import com.albevo.player.mine.profile.business.model.PagedList;
import com.albevo.player.mine.profile.business.model.ProfileListHolder;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.PlaySourceInfo;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.repository.media.data.MusicListResponse;
import com.albevo.player.v2.repository.media.data.SongInfo;
import com.albevo.player.v2.ui.musiclibrary.v2.model.CategoryMusicInitModel;
import com.albevo.player.v2.ui.musiclibrary.v2.model.CategoryTabModel;
import com.albevo.player.v2.ui.musiclibrary.v2.model.DjBigCoffeeModel;
import com.albevo.player.v2.ui.musiclibrary.v2.model.MusicCategoryGroup;
import com.albevo.player.v2.ui.musiclibrary.v2.model.MusicCategoryItem;
import com.albevo.player.v2.ui.musiclibrary.v2.model.MusicCategoryTag;
import com.albevo.player.v2.ui.musiclibrary.v2.model.SpecialAreaSongSheetModel;
import com.albevo.player.v2.ui.musiclibrary.v2.playlist.PlaylistTitle;
import com.albevo.player.v2.utils.JsonUtils;
import com.albevo.player.v2.utils.helper.MediaFeedMapper;

import com.lanrenex.domain.BaseDomain;

import config.model.HomeConfig;

import feed.FeedPage;

import model.MusicPage;
import model.UserListPage;

import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MusicLibraryService on top of BaseDomain; it keeps no fields of its own, so every
 * public method starts from a fresh store lookup and builds its results anew.
 */
public class MusicRepositoryImpl extends BaseDomain implements MusicLibraryService {

    /**
     * Turns a page of user profiles into SourceSlot entries, with a different layout for the first
     * page. Example with four profiles on refresh: six placeholders bring the list to ten, the
     * first three go into one holder slot at position 23, and the remaining seven become single
     * slots at position 24, giving eight slots. The same four profiles on a later page give four
     * slots at position 24 and no placeholders.
     */
    @NonNull
    private PagedList<SourceSlot> buildProfilePage(
            final UserListPage entity,
            final boolean isRefresh
    ) {
        final PagedList<SourceSlot> paged = new PagedList<>();
        final List<SourceSlot> result = new ArrayList<>();
        // The result list is attached before it is filled, so every slot added below ends up in
        // the returned page.
        paged.setItems(result);

        final List<ProfileModel> profiles = new ArrayList<>();
        // Profiles are copied only when the user list has entries; otherwise there are no real
        // profiles, and on refresh the page consists of placeholders alone.
        if (ListUtils.isNotEmpty(entity.getUserList())) {
            for (HomeConfig.ProfileInfo profile : entity.getUserList()) {
                ProfileModel item = new ProfileModel();
                item.setUid(profile.getUid());
                item.setNickname(profile.getNickName());
                item.setBirthday(profile.getBirthday());
                // Age starts as "-1" and is then handed, together with the source profile, to
                // calculateAge, which works on the model built here.
                item.setAge("-1");
                ProfileRepository.getInstance().calculateAge(profile, item);
                item.setCity(profile.getCity());
                item.setGender(profile.getGender());
                item.setAvatarSmall(profile.getAvatar());
                item.setAvatarLarge(profile.getAvatarLarge());
                item.setAvatarPendant(profile.getAvatarPendant());
                item.setSignature(profile.getSignature());
                item.setMusicalNoteNumRank(profile.getMusicalNoteNumRank());
                profiles.add(item);
            }
        }
        // The cursor and refresh date are copied in both the refresh and the later-page case.
        paged.setLastId(entity.getLastId());
        paged.setRefreshDate(entity.getRefreshDate());
        if (isRefresh) {
            // Pad with placeholder profiles so the first page always has ten entries
            int count = profiles.size();
            if (count < 10) {
                for (int i = count; i < 10; i++) {
                    ProfileModel item = new ProfileModel();
                    // Placeholders carry only the fake flag, age "-1" and gender "0"; no uid, name
                    // or avatar is set on them.
                    item.setFakeMan(true);
                    item.setAge("-1");
                    item.setGender("0");
                    profiles.add(item);
                }
            }
            ProfileListHolder holder = new ProfileListHolder();
            // Padding guarantees at least ten entries on refresh, so taking the first three cannot
            // run past the end; the sublist is a view over profiles, not a separate list.
            List<ProfileModel> count3 = profiles.subList(0, 3);
            holder.setList(count3);
            SourceSlot count3Item = new SourceSlot().setSource(holder)
                    .setPosition(23);
            result.add(count3Item);

            // Entries from index three onward, placeholders included, become single slots.
            for (int i = 3; i < profiles.size(); i++) {
                ProfileModel single = profiles.get(i);
                SourceSlot one = new SourceSlot().setSource(single)
                        .setPosition(24);
                result.add(one);
            }
        } else {
            // Later pages are neither padded nor grouped, so each profile, in order, becomes its
            // own slot.
            for (int i = 0; i < profiles.size(); i++) {
                ProfileModel single = profiles.get(i);
                SourceSlot one = new SourceSlot().setSource(single)
                        .setPosition(24);
                result.add(one);
            }
        }
        return paged;
    }

    /**
     * Builds a feed page of songs for a sign playlist; it is passed to CommonListEntity.map, which
     * supplies the song list, cursor and mode. An empty song list yields an empty feed with
     * hasMore false; otherwise hasMore is not set here.
     */
    private static FeedPage buildSignPlaylist(List<SongInfo> musicList, String lastId, String mode) {
        FeedPage data = new FeedPage();
        data.setLastId(lastId);
        data.setMode(mode);
        if (ListUtils.isEmpty(musicList)) {
            data.setFeeds(new ArrayList<>());
            data.setHasMore(false);
        } else {
            List<FeedItemWrapper> wrapperList = new ArrayList<>();
            PlaySourceInfo psi = new PlaySourceInfo();
            // buildFeedItems returns the slots and also fills wrapperList, which is why that list
            // is created empty just before the call; the channel argument is an empty string and
            // the source info is a new blank object.
            List<SourceSlot> slots = MediaPool.getInstance().buildFeedItems("", psi, musicList, wrapperList);
            data.setFeeds(slots);
            for (FeedItemWrapper wrapper : wrapperList) {
                MusicItem musicItem = wrapper.getFeedModel();
                wrapper.getExtra();
                // Marks a song as pinned only when its playlistIsTop value is exactly 1; any other
                // value, including 0, leaves it unpinned.
                musicItem.setTop(1 == musicItem.getPlaylistIsTop());
            }
        }
        return data;
    }

    /**
     * Follows the same steps as the sign playlist builder, but the result also carries a title and
     * stores the slots through setList; it is the callback given to PlayListTitleEntity.map.
     */
    private static PlaylistTitle buildPlaylistWithTitle(List<SongInfo> musicList, String lastId, String mode, String title) {
        PlaylistTitle data = new PlaylistTitle();

        data.setLastId(lastId);
        data.setMode(mode);
        data.setTitle(title);
        if (ListUtils.isEmpty(musicList)) {
            data.setList(new ArrayList<>());
            data.setHasMore(false);
        } else {
            List<FeedItemWrapper> wrapperList = new ArrayList<>();
            PlaySourceInfo psi = new PlaySourceInfo();
            // Items are built the same way as in the other two builders, with an empty channel and
            // a blank PlaySourceInfo.
            List<SourceSlot> slots = MediaPool.getInstance().buildFeedItems("", psi, musicList, wrapperList);
            data.setList(slots);
            for (FeedItemWrapper wrapper : wrapperList) {
                MusicItem musicItem = wrapper.getFeedModel();
                wrapper.getExtra();
                musicItem.setTop(1 == musicItem.getPlaylistIsTop());
            }
        }
        return data;
    }

    /**
     * Used by createRequest for the radio feed; it matches the sign playlist builder step for step
     * and is passed as its own method reference.
     */
    private static FeedPage buildChannelPlaylist(List<SongInfo> musicList, String lastId, String mode) {
        FeedPage data = new FeedPage();
        data.setLastId(lastId);
        data.setMode(mode);
        if (ListUtils.isEmpty(musicList)) {
            data.setFeeds(new ArrayList<>());
            data.setHasMore(false);
        } else {
            List<FeedItemWrapper> wrapperList = new ArrayList<>();
            PlaySourceInfo psi = new PlaySourceInfo();
            List<SourceSlot> slots = MediaPool.getInstance().buildFeedItems("", psi, musicList, wrapperList);
            data.setFeeds(slots);
            for (FeedItemWrapper wrapper : wrapperList) {
                MusicItem musicItem = wrapper.getFeedModel();
                wrapper.getExtra();
                musicItem.setTop(1 == musicItem.getPlaylistIsTop());
            }
        }
        return data;
    }

    /**
     * Fetches one page of a song list by id, cursor and limit, and builds feed items tagged with
     * the given channel through the default builder.
     */
    @Override
    public FeedPage channelSongList(
            final String channel,
            final String id,
            final String lastId,
            final int limit,
            final boolean isRefresh) {
        final FeedPage data = new FeedPage();
        final MusicListResponse entity = getRepository()
                .musicLibrary()
                .getSongListMusic(id, lastId, limit);

        // Cursor and mode are copied even when the song list is null, so the caller still receives
        // them.
        data.setLastId(entity.getLastId());
        data.setMode(entity.getMode());
        // Only a null list takes this branch; an empty but non-null list goes through the builder
        // and, yielding no slots, reports hasMore false through the check below.
        if (entity.getMusicList() == null) {
            data.setFeeds(new ArrayList<>());
            data.setHasMore(false);
        } else {
            final ArrayList<FeedItemWrapper> wrapperList = new ArrayList<>();
            final List<SourceSlot> slots = MediaPool.getInstance().buildDefaultFeedItems(channel, entity.getMusicList(), wrapperList);
            data.setFeeds(slots);
            // A full page signals more data: with a limit of 20, twenty slots give true and
            // nineteen give false.
            data.setHasMore(ListUtils.size(slots) >= limit);
        }
        return data;
    }

    /**
     * Deletes a recent-view entry. Only name, time, sign and type are copied; unlike addItem and
     * indexOfItem, the id is not set on the record handed to the delete.
     */
    @Override
    public void removeItem(final ItemInfo module) {
        final RecentViewRecord ci = new RecentViewRecord();
        ci.setName(module.getName());
        ci.setTime(module.getTime());
        ci.setSign(module.getSign());
        ci.setType(module.getType());
        getRepository().recentView().deleteRecentView(ci);
    }

    /**
     * Rebuilds the cached music library front page from stored records; a missing cache returns
     * null, not an empty model.
     */
    @Override
    public CategoryMusicInitModel getLibraryModel() {
        final MusicLibraryRecord cached = getRepository()
                .musicLibrary()
                .getCategoryInit();
        if (cached == null) {
            return null;
        }
        final List<MediaItemRecord> list = cached.getMediaItems();
        // The length from ListUtils.size both presizes the result list and bounds the loop.
        final int length = ListUtils.size(list);
        final List<MusicCategoryItem> mediaItemList = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            final MediaItemRecord item = list.get(i);
            // Each media record keeps its tags as JSON text, which is parsed into a list while the
            // item is built.
            mediaItemList.add(new MusicCategoryItem(
                    item.getId(),
                    item.getTitle(),
                    item.getSign(),
                    item.getPicture(),
                    item.getPlayed(),
                    item.getSort(),
                    JsonUtils.parseList(item.getTags())
            ));
        }
        // Channel groups are converted two levels deep: each group's tag records become category
        // tags, kept in the same order under the group title.
        final List<ChannelGroupRecord> groupList = cached.getChannelGroups();
        final int groupLength = ListUtils.size(groupList);
        final List<MusicCategoryGroup> channelGroupList = new ArrayList<>(groupLength);
        for (int i = 0; i < groupLength; i++) {
            final ChannelGroupRecord item = groupList.get(i);
            final List<ChannelTagRecord> tagList = item.getTags();
            final int tagLength = ListUtils.size(tagList);
            final List<MusicCategoryTag> tagMapList = new ArrayList<>(tagLength);
            for (int j = 0; j < tagLength; j++) {
                final ChannelTagRecord tag = tagList.get(j);
                tagMapList.add(new MusicCategoryTag(
                        tag.getName(),
                        tag.getIcon(),
                        tag.getSign()
                ));
            }
            channelGroupList.add(new MusicCategoryGroup(
                    item.getTitle(),
                    tagMapList
            ));
        }
        return new CategoryMusicInitModel(
                mediaItemList,
                channelGroupList
        );
    }

    /**
     * Reads the rank configuration for the type and copies title, description, last-modified time
     * and image, the last two under the names updateTime and cover.
     */
    @Override
    public ChannelDetail channelDetail(String type) {
        final ModeData.ModeItem item = getRepository().musicLibrary().getRankConfig(type);
        final ChannelDetail detail = new ChannelDetail();
        detail.setTitle(item.getTitle());
        detail.setDescription(item.getDescription());
        detail.setUpdateTime(item.getLastModify());
        detail.setCover(item.getImage());
        return detail;
    }

    /**
     * Uses the same rank configuration lookup as channelDetail but fills a RankInfoModel with
     * description, image and last-modified time only.
     */
    @Override
    public RankInfoModel getRankInfo(String type) {
        final RankInfoModel model = new RankInfoModel();
        final ModeData.ModeItem item = getRepository().musicLibrary().getRankConfig(type);
        model.setDescription(item.getDescription());
        model.setImage(item.getImage());
        model.setLastModify(item.getLastModify());
        return model;
    }

    /**
     * Converts the stored playlists of a channel sign into a song-sheet model under the record's
     * title; a missing record returns null.
     */
    @Override
    public SpecialAreaSongSheetModel getCategoryInfo(String sign) {
        final SignDetailRecord detail = getRepository().musicLibrary().getChannelPlaylists(sign);
        if (detail == null) {
            return null;
        }
        final List<SignDetailRecord.Song> list = detail.getSongs();
        final int length = ListUtils.size(list);
        final List<SpecialAreaSongSheetModel.Item> songList = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            final SignDetailRecord.Song item = list.get(i);
            songList.add(new SpecialAreaSongSheetModel.Item(
                    item.getId(),
                    item.getPicture(),
                    item.getTitle(),
                    item.getPlayed(),
                    item.getSort(),
                    item.getChannel()
                    ));
        }
        return new SpecialAreaSongSheetModel(
                detail.getTitle(),
                songList
        );
    }

    /**
     * Builds the top tabs from the stored tab record; unlike getLibraryModel, a missing record
     * yields a model with an empty tab list rather than null.
     */
    @Override
    public CategoryTabModel getHomeModel() {
        final ChannelTabRecord model = getRepository().musicLibrary().getTopTab();
        if (null == model) {
            return new CategoryTabModel(new ArrayList<>(0));
        }
        final List<ChannelTabRecord.TabItem> tabItemList = model.getTabs();
        final int length = ListUtils.size(tabItemList);
        final List<CategoryTabModel.Tab> list = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            final ChannelTabRecord.TabItem item = tabItemList.get(i);
            list.add(new CategoryTabModel.Tab(
                            item.getName(),
                            item.getSign()
                    )
            );
        }
        return new CategoryTabModel(list);
    }

    /**
     * Loads one ranking page of songs, twenty per request, and wraps each song in a slot at
     * position 22 whose extra info carries the channel and the song's pvId.
     */
    @Override
    public PagedList<SourceSlot> getMusicianListLiveData(String type, int lastId, String channel, boolean isRefresh) {
        final PagedList<SourceSlot> paged = new PagedList<>();

        final MusicPage entity = getRepository().musicLibrary().getMusicRank(
                type,
                lastId,
                20
        );

        final List<SourceSlot> result = new ArrayList<>();
        paged.setItems(result);
        if (ListUtils.isNotEmpty(entity.getMusicList())) {
            // The ranking type is written onto each SongInfo before the list is mapped, so it is
            // already set when the feed models are created from those objects.
            for (SongInfo songInfo : entity.getMusicList()) {
                songInfo.setMusicalNoteNumRankType(type);
            }
            List<MusicItem> list = MediaFeedMapper.toFeedModels(entity.getMusicList());
            for (int i = 0; i < list.size(); i++) {
                FeedItemWrapper wrapper = new FeedItemWrapper();
                wrapper.setFeedModel(list.get(i));

                PlaySourceInfo info = new PlaySourceInfo();
                info.setChannel(channel);
                // The pvId is read from the source list at the same index as the mapped model; the
                // index check keeps this from failing if the mapped list is longer than the
                // source.
                if (ListUtils.hasIndex(entity.getMusicList(), i)) {
                    SongInfo musicModel = entity.getMusicList().get(i);
                    info.setPvId(musicModel.getPvId());
                }
                wrapper.setExtra(info);
                final SourceSlot item = new SourceSlot().setSource(wrapper)
                        .setPosition(22);
                result.add(item);
            }
        }

        // The cursor and refresh date are set even when no songs came back.
        paged.setLastId(entity.getLastId());
        paged.setRefreshDate(entity.getRefreshDate());
        return paged;
    }

    /**
     * Fetches a producer ranking page of twenty users and lays it out through buildProfilePage.
     */
    @Override
    public PagedList<SourceSlot> getSongListLiveData(String type, int lastId, boolean isRefresh) {

        final UserListPage entity = getRepository().musicLibrary().getProducerRank(
                type,
                lastId,
                20
        );
        return buildProfilePage(entity, isRefresh);
    }

    /**
     * Returns the stored recent views as ItemInfo objects with all five fields copied; an empty or
     * missing store result gives an empty list, never null.
     */
    @Override
    public List<ItemInfo> getItems() {
        final List<ItemInfo> result = new ArrayList<>();
        final List<RecentViewRecord> cached = getRepository().recentView().getRecentViews();
        if (ListUtils.isEmpty(cached)) {
            return result;
        }
        for (RecentViewRecord item : cached) {
            ItemInfo ci = new ItemInfo();
            ci.setId(item.getId());
            ci.setName(item.getName());
            ci.setTime(item.getTime());
            ci.setType(item.getType());
            ci.setSign(item.getSign());
            result.add(ci);
        }
        return result;
    }

    /**
     * Builds channel and tag-group models from the stored category data; a missing record returns
     * an empty ChannelTags.
     */
    @Override
    public ChannelTags category() {
        ChannelData entity = getRepository().musicLibrary().getCategory();
        ChannelTags modal = new ChannelTags();
        if (entity == null) {
            return modal;
        }
        List<ChannelItem> channel = new ArrayList<>();
        // The channel list is set only when the source has one, so with no channels the model
        // keeps whatever channel value it starts with.
        if (entity.getChannel() != null) {
            for (ChannelData.ChannelItem channelItem : entity.getChannel()) {
                ChannelItem i = new ChannelItem();
                i.setSign(channelItem.getSign());
                i.setName(channelItem.getName());
                i.setMark(channelItem.getMark());
                channel.add(i);
            }
            modal.setChannel(channel);
        }
        List<ChannelTags.TagGroup> tags = new ArrayList<>();
        // The tag list is set whenever the source list exists, even if every group in it is
        // dropped and the list stays empty.
        if (entity.getTags() != null) {

            for (ChannelData.TagGroup tag : entity.getTags()) {
                // A tag group without tags is dropped entirely, header included.
                if (tag.getTags() != null) {
                    ChannelTags.TagGroup g = new ChannelTags.TagGroup();
                    List<TagItem> list = new ArrayList<>();
                    // Each kept group starts with a header item built from the group's type name
                    // and icon and typed sCounter, followed by its tags typed DEFAULT_TYPE.
                    // Example: a group with two tags yields three items.
                    TagItem ti = new TagItem();
                    ti.setName(tag.getTypeName());
                    ti.setIcon(tag.getTypeIcon());
                    ti.setType(TagItem.sCounter);
                    list.add(ti);

                    for (ChannelData.TagGroup.TagItem tagItem : tag.getTags()) {
                        TagItem i = new TagItem();
                        i.setName(tagItem.getName());
                        i.setMark(tagItem.getMark());
                        i.setSign(tagItem.getSign());
                        i.setType(TagItem.DEFAULT_TYPE);
                        list.add(i);
                    }
                    g.setTags(list);
                    tags.add(g);
                }
            }
            modal.setTags(tags);
        }
        return modal;
    }

    /**
     * Sends a record built from all five fields, id included, to updateRecentView and returns the
     * integer that call gives back.
     */
    @Override
    public int indexOfItem(final ItemInfo module) {
        final RecentViewRecord ci = new RecentViewRecord();
        ci.setId(module.getId());
        ci.setName(module.getName());
        ci.setTime(module.getTime());
        ci.setSign(module.getSign());
        ci.setType(module.getType());
        return getRepository().recentView().updateRecentView(ci);
    }

    /**
     * Builds the musician ranking for a period type. Example: a rank list of three users becomes
     * four slots, indexes 0 to 3, with position 1 on the first and 0 on the rest.
     */
    @Override
    public MusicianList musicianList(int periodType) {
        final MusicianList musicianList = new MusicianList();
        final List<SourceSlot> musicians = new ArrayList<>();
        musicianList.setMusicians(musicians);

        RankData entity = getRepository().musicLibrary().musicianList(periodType);
        if (entity != null && ListUtils.isNotEmpty(entity.getRankList())) {
            // The top entry appears twice: once as the header and once in the list
            entity.getRankList().add(0, entity.getRankList().get(0));
            for (int i = 0; i < entity.getRankList().size(); i++) {

                RankData.RankUser user = entity.getRankList().get(i);
                // A user is put into the MediaPool only if none is registered under that id, so an
                // existing entry keeps its followed state.
                if (MediaPool.getInstance().getMediaUser(user.getUserId()) == null) {
                    MediaUser mediaUser = new MediaUser();
                    mediaUser.setUid(user.getUserId());
                    mediaUser.setFollowed(user.isFollowed());
                    MediaPool.getInstance().putMediaUser(user.getUserId(), mediaUser);
                }

                MusicianList.Musician musician = new MusicianList.Musician();
                musician.setAvatar(user.getAvatarUrl());
                musician.setAvatarPendant(user.getAvatarPendant());
                musician.setUserId(user.getUserId());
                musician.setFollowed(user.isFollowed());
                // Medal icons are collected in order; a user with no medals gets an empty list,
                // not null.
                final List<String> labels = new ArrayList<>();
                musician.setMedalIcons(labels);
                if (ListUtils.isNotEmpty(user.getMedals())) {
                    for (RankData.RankUser.UserMedal medal : user.getMedals()) {
                        labels.add(medal.getIcon());
                    }
                }

                musician.setNickname(user.getNickname());
                musician.setSignature(user.getSignature());
                musician.setTitle(user.getTitle());
                musician.setUserTag(user.getRecommendTag());
                musician.setPeriodType(periodType);
                // The index counts the duplicated entry, so the top user appears with index 0 in
                // the header slot and index 1 in the list.
                musician.setIndex(i);
                musician.setMusicianTagIcon(user.getMusicianTagIcon());

                SourceSlot slot = new SourceSlot();
                slot.setSource(musician);
                // Only the first slot, the header copy, gets position 1.
                slot.setPosition(0 == i ? 1 : 0);
                musicians.add(slot);
            }
        }


        return musicianList;
    }

    /**
     * Requests twenty ranking entries from the cursor and lets RankPage.fromEntity build the page,
     * passing isRefresh and updateTime through unchanged.
     */
    @Override
    public RankPage musicianRankPage(
            final int type,
            final String lastId,
            final boolean isRefresh,
            final String updateTime
    ) {
        return RankPage.fromEntity(
                getRepository().musicLibrary().musicianRankList(
                        type,
                        lastId,
                        20
                ),
                isRefresh,
                updateTime
        );
    }

    /**
     * Stores a new recent view built from the given item, with all five fields copied.
     */
    @Override
    public void addItem(final ItemInfo module) {
        final RecentViewRecord ci = new RecentViewRecord();
        ci.setId(module.getId());
        ci.setName(module.getName());
        ci.setTime(module.getTime());
        ci.setType(module.getType());
        ci.setSign(module.getSign());
        getRepository().recentView().insertRecentView(ci);
    }

    /**
     * Copies the share entry for the code into a model; when no entry is found an empty model is
     * returned, not null.
     */
    @Override
    public ShareInfoModel getSongDetail(String code) {
        final ShareInfo entity = getRepository().musicLibrary().getSongRankDetail(code);
        final ShareInfoModel modal = new ShareInfoModel();
        if (entity != null) {
            modal.setCode(entity.getCode());
            modal.setDescription(entity.getDescription());
            modal.setImage(entity.getImage());
            modal.setLastModify(entity.getLastModify());
            modal.setTitle(entity.getTitle());
        }
        return modal;
    }

    /**
     * Loads one numbered page of song lists and copies the paging data and each row into the page
     * model.
     */
    @Override
    public SingPageData songList(int page, int pageSize) {
        PagedData entity = getRepository().musicLibrary().getSongList(page, pageSize);
        SingPageData data = new SingPageData();
        data.setPage(entity.getCurrentPage());
        data.setCount(entity.getCount());
        data.setPageSize(entity.getPageSize());
        data.setTotalPage(entity.getTotalPage());
        // More pages exist while the current page is below the total: page 2 of 5 gives true, page
        // 5 of 5 gives false.
        data.setHasMore(entity.getCurrentPage() < entity.getTotalPage());

        List<SingPageData.Sing> sings = new ArrayList<>();
        for (PagedData.PagedItem item : entity.getRows()) {
            SingPageData.Sing s = new SingPageData.Sing();
            s.setChannel(item.getChannel());
            s.setId(item.getId());
            s.setPicture(item.getPicture());
            s.setPlayed(item.getPlayed());
            s.setSort(item.getSort());
            s.setStatus(item.getStatus());
            s.setSubheading(item.getSubheading());
            s.setTitle(item.getTitle());
            sings.add(s);
        }
        data.setRows(sings);
        return data;
    }

    /**
     * Maps a page of song ranking columns; a missing record returns an empty model.
     */
    @Override
    public ChannelListModel songRankList(String lastId, int limit) {
        ModeData entity = getRepository().musicLibrary().getSongRankList(lastId, limit);
        ChannelListModel modal = new ChannelListModel();
        if (entity == null) {
            return modal;
        }

        modal.setLastId(String.valueOf(entity.getLastId()));
        // hasMore compares the raw row count, null rows included, with the limit: with a limit of
        // 10, ten rows give true even if one of them is null and skipped below.
        modal.setHasMore(ListUtils.size(entity.getRows()) == limit);
        modal.setMode(entity.getMode());
        List<ChannelListModel.Column> rows = new ArrayList<>();
        if (ListUtils.isNotEmpty(entity.getRows())) {
            for (ModeData.ModeItem item : entity.getRows()) {
                // A null row is skipped; the rows after it are still mapped.
                if (item == null) {
                    continue;
                }
                ChannelListModel.Column c = new ChannelListModel.Column();
                c.setCode(item.getCode());
                c.setHeatCount(item.getHeatCount());
                c.setImage(item.getImage());
                c.setTitle(item.getTitle());
                c.setRoute(item.getRoute());
                c.setLastModify(item.getLastModify());
                c.setDescription(item.getDescription());

                // Only each song's title is kept; a column without songs gets an empty list.
                List<ChannelListModel.Column.MusicItem> musicList = new ArrayList<>();
                if (ListUtils.isNotEmpty(item.getMusicList())) {
                    for (ModeData.ModeItem.ModeMusic m : item.getMusicList()) {
                        ChannelListModel.Column.MusicItem i = new ChannelListModel.Column.MusicItem();
                        i.setTitle(m.getTitle());
                        musicList.add(i);
                    }
                }
                c.setMusicList(musicList);
                rows.add(c);
            }
        }
        modal.setRows(rows);

        return modal;
    }

    /**
     * Fetches the rich ranking page of twenty users and lays it out through buildProfilePage, the
     * same way as the producer ranking.
     */
    @Override
    public PagedList<SourceSlot> getSongRankLiveData(String type, int lastId, boolean isRefresh) {
        final UserListPage entity = getRepository().musicLibrary().getRichRank(
                type,
                lastId,
                20
        );
        return buildProfilePage(entity, isRefresh);
    }

    /**
     * Builds the star model for a sign from the stored songs, title and cover; a missing record
     * returns null.
     */
    @Override
    public DjBigCoffeeModel getPlaylistModel(String sign) {
        final SignSongsRecord cached = getRepository()
                .musicLibrary()
                .getBigStar(sign);

        if (cached == null) {
            return null;
        }

        final List<SignSongsRecord.Song> list = cached.getSongs();
        final int length = ListUtils.size(list);
        final List<DjBigCoffeeModel.Item> mediaItemList = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            final SignSongsRecord.Song item = list.get(i);
            mediaItemList.add(new DjBigCoffeeModel.Item(
                    item.getId(),
                    item.getPicture(),
                    item.getChannel(),
                    item.getPlayed()
            ));
        }

        return new DjBigCoffeeModel(
                cached.getTitle(),
                mediaItemList,
                cached.getCover()
        );
    }

    /**
     * Fetches playlist songs for the given signs and cursor, and lets CommonListEntity.map pass
     * the result through buildSignPlaylist.
     */
    @Override
    public FeedPage createListRequest(String signs, int lastId, int limit) {
        final CommonListEntity entity = getRepository().musicLibrary().getPlaylistMusics(
                signs,
                lastId,
                limit
        );
        return CommonListEntity.map(entity, MusicRepositoryImpl::buildSignPlaylist);
    }

    /**
     * Fetches the radio feed for a channel and sub-channel, with no cursor or limit, and maps it
     * through buildChannelPlaylist.
     */
    @Override
    public FeedPage createRequest(String channel, String subChannel) {
        final CommonListEntity entity = getRepository().musicLibrary().getRadioFeed(
                channel,
                subChannel
        );
        return CommonListEntity.map(entity, MusicRepositoryImpl::buildChannelPlaylist);
    }

    /**
     * Fetches a page of a channel's songs and maps it through buildPlaylistWithTitle, so the
     * result also carries a title.
     */
    @Override
    public PlaylistTitle createPlaylistRequest(String sign, int lastId, int limit) {
        final PlayListTitleEntity entity = getRepository().musicLibrary().getChannelMusics(
                sign,
                lastId,
                limit
        );
        return PlayListTitleEntity.map(entity, MusicRepositoryImpl::buildPlaylistWithTitle);
    }

}
