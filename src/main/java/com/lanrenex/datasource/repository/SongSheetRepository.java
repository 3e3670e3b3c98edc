/*
 * Exposes playlist server requests as methods that return the payload directly rather than through
 * a callback. Each method takes the ApiCaller from getRetrofit, has it create a PlaylistApi proxy
 * and builds one Call from its arguments. It then hands that call to execute, which returns the
 * body unwrapped from ApiResponse. Only proxy creation and call building sit inside the try, so
 * their failures become DataAccessException. Anything thrown by getRetrofit or execute reaches the
 * caller as it is. No fields are kept and a new proxy and call are made on every invocation, so
 * the methods can be called in any order.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.main.songsheet.business.model.SongSheetPlayList;
import com.albevo.player.v2.repository.media.data.SongInfo;
import feed.FeedPage;
import app.feedback.SuccessResult;
import app.datasource.model.PlaylistSquarePage;
import app.datasource.model.InfoWrapper;
import app.datasource.model.MediaRowsPage;
import app.datasource.model.PlaylistBanner;
import app.datasource.model.PlaylistDetail;
import app.datasource.model.PlaylistInfo;
import app.datasource.model.PlaylistCategory;
import app.datasource.model.SongListPage;
import app.datasource.model.SongRankPage;
import app.datasource.model.SongSheetListEntityNew;
import app.parser.PageResult;
import entity.SongSheetPageData;
import playlist.api.PlaylistApi;
import retrofit2.Call;

public class SongSheetRepository extends BaseRepository {

    public SongSheetRepository() {
        initRefs();
    }

    /**
     * lastId and limit are ints here. getPlaylists takes the same values as strings.
     */
    public SongRankPage fetchSongSheetMusic(String playlistId, int lastId, int limit) {
        // The request comes from getSongSheetMusicList, and the payload comes back as a
        // SongRankPage.
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<SongRankPage>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.getSongSheetMusicList(playlistId, lastId, limit);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        // execute is typed from ApiResponse<SongRankPage> and returns a SongRankPage, so the
        // response wrapper never reaches the caller.
        return repository.execute(call);
    }

    /**
     * Category, lastId and limit are sent exactly as given, with no parsing or defaults, so an
     * empty or null string reaches PlaylistApi unchanged.
     */
    public PlaylistSquarePage getPlaylists(String category, String lastId, String limit) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<PlaylistSquarePage>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.getPlaylists(category, lastId, limit);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * Sends playlistId, then musicCode; cancelTopMusic takes the same pair in the same order.
     */
    public PlaylistInfo setTopMusic(String playlistId, String musicCode) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<PlaylistInfo>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.setTopMusic(playlistId, musicCode);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * Sends playlistId, then playlistType; collectPlaylist and disCollectPlaylist take the same
     * pair in the same order.
     */
    public SuccessResult sharePlaylistSuccess(String playlistId, String playlistType) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<SuccessResult>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.sharePlaylistSuccess(playlistId, playlistType);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * The name comes first and the id second, the reverse of most methods here. Both are strings,
     * so swapping them at a call site still compiles.
     */
    public SuccessResult editPlaylistName(String playlistName, String playlistId) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<SuccessResult>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.editPlaylistName(playlistName, playlistId);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * isPrivate is an int passed through untouched; no range check is made here, so any value goes
     * into the request.
     */
    public SuccessResult setPlaylistPrivate(int isPrivate, String playlistId) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<SuccessResult>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.setPlaylistPrivate(isPrivate, playlistId);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * addMusic returns InfoWrapper, while addMusicToPlaylist returns PlaylistInfo for the same
     * arguments, so callers that read the result cannot swap one for the other.
     */
    public InfoWrapper addMusic(String playlistId, String musicCode) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<InfoWrapper>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.addMusic(playlistId, musicCode);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * The same two strings as addMusic, but a separate request with a PlaylistInfo result.
     */
    public PlaylistInfo addMusicToPlaylist(String playlistId, String musicCode) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<PlaylistInfo>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.addMusicToPlaylist(playlistId, musicCode);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * The whole batch travels as the single playData string; its content is built by the caller
     * and not checked here.
     */
    public SuccessResult batchPlay(String playData) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<SuccessResult>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.batchPlay(playData);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * Sends cancelTopMusic, the counterpart of the setTopMusic call in setTopMusic.
     */
    public PlaylistInfo cancelTopMusic(String playlistId, String musicCode) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<PlaylistInfo>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.cancelTopMusic(playlistId, musicCode);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * The result is PlaylistInfo, the same type that disCollectPlaylist returns, so either call
     * leaves the caller with playlist data.
     */
    public PlaylistInfo collectPlaylist(String playlistId, String playlistType) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<PlaylistInfo>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.collectPlaylist(playlistId, playlistType);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * Creates by name alone through createPlaylistByName and returns InfoWrapper. createPlaylist
     * sends title, description and cover and returns PlaylistInfo.
     */
    public InfoWrapper createPlaylistByName(String playlistName) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<InfoWrapper>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.createPlaylistByName(playlistName);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * title, desc and cover go out in that order; editPlaylist takes the same three after a
     * leading playlistId.
     */
    public PlaylistInfo createPlaylist(String title, String desc, String cover) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<PlaylistInfo>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.createPlaylist(title, desc, cover);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * Uses deleteMusicFromPlaylist. deleteMusicForPlaylist sends the separate deleteMusicForPlaylist
     * request with the same arguments.
     */
    public InfoWrapper deleteMusicFromPlaylist(String playlistId, String musicCode) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<InfoWrapper>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.deleteMusicFromPlaylist(playlistId, musicCode);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * Returns InfoWrapper, the same type as deleteMusicFromPlaylist.
     */
    public InfoWrapper deleteMusicForPlaylist(String playlistId, String musicCode) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<InfoWrapper>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.deleteMusicForPlaylist(playlistId, musicCode);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * The result is a SuccessResult, so the caller learns the outcome but gets no PlaylistInfo
     * back.
     */
    public SuccessResult deletePlaylistById(String playlistId) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<SuccessResult>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.deletePlaylistById(playlistId);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * Sends deletePlaylist, which differs from the deletePlaylistById request in
     * deletePlaylistById.
     */
    public SuccessResult deletePlaylist(String playlistId) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<SuccessResult>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.deletePlaylist(playlistId);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * Sends disCollectPlaylist, the reverse of the collectPlaylist call in collectPlaylist.
     */
    public PlaylistInfo disCollectPlaylist(String playlistId, String playlistType) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<PlaylistInfo>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.disCollectPlaylist(playlistId, playlistType);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * Nothing here fills a null or empty field from the stored playlist, so all four values go out
     * exactly as given.
     */
    public PlaylistInfo editPlaylist(String playlistId, String title, String desc, String cover) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<PlaylistInfo>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.editPlaylist(playlistId, title, desc, cover);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * Paged by a String lastId like getPlaylists, but with no limit argument; the page comes back
     * as a PageResult of PlaylistBanner.
     */
    public PageResult<PlaylistBanner> getBannerList(String category, String lastId) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<PageResult<PlaylistBanner>>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.getBannerList(category, lastId);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * The only request in this class with no arguments; categories come back in a PageResult, as
     * the banner list does.
     */
    public PageResult<PlaylistCategory> getPlaylistCategories() {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<PageResult<PlaylistCategory>>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.getPlaylistCategories();
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * Sends getCollectPlaylists. getUserPlaylists sends getUserPlaylists with the same argument
     * types.
     */
    public SongSheetListEntityNew getCollectPlaylists(String uid, int lastId, int limit) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<SongSheetListEntityNew>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.getCollectPlaylists(uid, lastId, limit);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * Takes last_id as a String, while getCollectPlaylists and getUserPlaylists take int cursors.
     */
    public SongListPage getScenePlaylists(String last_id) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<SongListPage>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.getScenePlaylists(last_id);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * Sends a single extra string and returns SongListPage, the same type as getScenePlaylists.
     */
    public SongListPage getSceneTimeConfig(String extra) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<SongListPage>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.getSceneTimeConfig(extra);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * Looks up by id alone; getPlaylistDetail also needs the playlist type and returns
     * PlaylistDetail instead.
     */
    public PlaylistInfo getPlaylistInfo(String playlistId) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<PlaylistInfo>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.getPlaylistInfo(playlistId);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * Type comes before id here, the reverse of collectPlaylist and sharePlaylistSuccess. Both are
     * strings, so the compiler will not catch a swap.
     */
    public PlaylistDetail getPlaylistDetail(String playlistType, String playlistId) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<PlaylistDetail>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.getPlaylistDetail(playlistType, playlistId);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * The cursor types are mixed: lastId is a String but limit is an int. The result is a
     * SongSheetPlayList typed by SongInfo and FeedPage.
     */
    public SongSheetPlayList<SongInfo, FeedPage> getPlaylistMusics(String playlistType, String playlistId, String lastId, int limit) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<SongSheetPlayList<SongInfo, FeedPage>>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.getPlaylistMusics(playlistType, playlistId, lastId, limit);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * Calls getSongSheetList and returns SongSheetPageData, which differs from the
     * SongSheetListEntityNew returned by getUserPlaylists for the same argument types.
     */
    public SongSheetPageData fetchSongSheetList(String uid, int lastId, int limit) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<SongSheetPageData>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.getSongSheetList(uid, lastId, limit);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

    /**
     * uid, lastId and limit go out in that order, matching fetchSongSheetList and
     * getCollectPlaylists.
     */
    public SongSheetListEntityNew getUserPlaylists(String uid, int lastId, int limit) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<SongSheetListEntityNew>> call;
        try {
            PlaylistApi api = repository.create(PlaylistApi.class);
            call = api.getUserPlaylists(uid, lastId, limit);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

}
