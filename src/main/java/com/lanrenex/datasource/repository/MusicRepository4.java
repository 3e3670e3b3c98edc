/*
 * Issues MelvaNixApi requests, one method each, covering categories, channels, playlists,
 * rankings, song lists and a radio feed. Each method calls getRetrofit and create anew and builds
 * the Call inside a try that rethrows any Throwable as DataAccessException. It then runs execute
 * outside that try and casts the body to its own return type at run time. Paging arguments pass
 * through with no range or null checks. Their types differ per endpoint: lastId is an int for some
 * methods and a String for others, and some endpoints use page and pageSize instead.
 */
package com.lanrenex.datasource.repository;

import app.parser.CommonListEntity;
import app.playlist.ChannelData;
import app.playlist.ChannelTabRecord;
import app.playlist.MusicLibraryRecord;
import app.playlist.ModeData;
import app.playlist.PagedData;
import app.playlist.PlayListTitleEntity;
import app.playlist.RankData;
import app.playlist.RecommendData;
import app.playlist.ShareInfo;
import app.playlist.SignDetailRecord;
import app.playlist.SignSongsRecord;
import app.melvanix.api.MelvaNixApi;
import com.albevo.player.v2.repository.media.data.MusicListResponse;
import com.albevo.player.v2.repository.media.data.SongInfo;
import feed.FeedPage;
import model.MusicPage;
import model.UserListPage;
import retrofit2.Call;

/**
 * Wrappers over MelvaNixApi. Only creating the Call is wrapped. The raw CommonListEntity and
 * PlayListTitleEntity casts do not check element types.
 */
public class MusicRepository4 extends BaseRepository {

    public MusicRepository4() {
        super.initRefs();
    }

    /**
     * Issues MelvaNixApi.category, not a method named getCategory, and reads the body as
     * ChannelData.
     */
    public ChannelData getCategory() {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.category();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * sign goes to getBigStar unchanged, even when null or empty, and the result is read as
     * SignSongsRecord.
     */
    public SignSongsRecord getBigStar(String sign) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.getBigStar(sign);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * Returns a MusicLibraryRecord, a different type from getCategory's ChannelData, so the two
     * results cannot be used in place of each other.
     */
    public MusicLibraryRecord getCategoryInit() {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.getCategoryInit();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * lastId is an int here but a String in searchMusic and the song-list methods, so callers
     * paging across endpoints must convert. A limit of 0 or a negative lastId reaches the server
     * as given.
     */
    public CommonListEntity<SongInfo, FeedPage> getPlaylistMusics(String signs, int lastId, int limit) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.getPlaylistMusics(signs, lastId, limit);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        // A body with the wrong element types is not caught here; it fails only when the caller
        // reads an element as SongInfo or the page as FeedPage.
        return (CommonListEntity) apiCaller.execute(call);
    }

    /**
     * Sends no arguments and reads the body as a ChannelTabRecord.
     */
    public ChannelTabRecord getTopTab() {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.getTopTab();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * Returns a SignDetailRecord for sign in a single request; getChannelMusics also takes a sign
     * but adds lastId and limit paging.
     */
    public SignDetailRecord getChannelPlaylists(String sign) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.getChannelPlaylists(sign);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * getProducerRank, getRichRank and getMusicRank all take (type, lastId, limit). The first two
     * read the body as UserListPage and getMusicRank as MusicPage, so moving a caller between them
     * also changes the cast target.
     */
    public UserListPage getProducerRank(String type, int lastId, int limit) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.getProducerRank(type, lastId, limit);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    public UserListPage getRichRank(String type, int lastId, int limit) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.getRichRank(type, lastId, limit);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    public MusicPage getMusicRank(String type, int lastId, int limit) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.getMusicRank(type, lastId, limit);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * Takes no paging arguments, unlike getPlaylistMusics, yet returns the same
     * CommonListEntity<SongInfo, FeedPage> type through a raw cast.
     */
    public CommonListEntity<SongInfo, FeedPage> getRadioFeed(String channel, String subChannel) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.getRadioFeed(channel, subChannel);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return (CommonListEntity) apiCaller.execute(call);
    }

    /**
     * Returns the nested ModeData.ModeItem, while getSongRankList returns the enclosing ModeData.
     */
    public ModeData.ModeItem getRankConfig(String type) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.getRankConfig(type);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * Pages with an int lastId and limit. For example, lastId 0 and limit 20 are sent exactly so,
     * with no clamping.
     */
    public PlayListTitleEntity<SongInfo> getChannelMusics(String sign, int lastId, int limit) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.getChannelMusics(sign, lastId, limit);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return (PlayListTitleEntity) apiCaller.execute(call);
    }

    /**
     * Sends no query text, only a String lastId and an int limit. The body is read as
     * MusicListResponse, the same type getSongListMusic and getSongRankMusic return.
     */
    public MusicListResponse searchMusic(String lastId, int limit) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.searchMusic(lastId, limit);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * type is an int here, while the three rank methods above take type as a String.
     */
    public RankData musicianList(int type) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.musicianList(type);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * type and limit are both ints, so swapping them at the call site compiles and sends the wrong
     * values.
     */
    public RecommendData musicianRankList(int type, String lastId, int limit) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.musicianRankList(type, lastId, limit);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * Issues songList, not getSongList, and pages by page and pageSize instead of lastId and
     * limit. Both ints are sent unchecked, so page 0 and page 1 reach the server as given.
     */
    public PagedData getSongList(int page, int pageSize) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.songList(page, pageSize);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * id and lastId are both Strings, so only their order at the call site keeps them apart.
     */
    public MusicListResponse getSongListMusic(String id, String lastId, int limit) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.getSongListMusic(id, lastId, limit);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * code is passed as is and the body is read as ShareInfo.
     */
    public ShareInfo getSongRankDetail(String code) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.getSongRankDetail(code);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * Issues songRankList, not getSongRankList.
     */
    public ModeData getSongRankList(String lastId, int limit) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.songRankList(lastId, limit);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

    /**
     * code and lastId are both Strings, so the compiler cannot catch them being swapped; limit is
     * forwarded unchecked.
     */
    public MusicListResponse getSongRankMusic(String code, String lastId, int limit) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MelvaNixApi api = apiCaller.create(MelvaNixApi.class);
            call = api.getSongRankMusic(code, lastId, limit);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

}
