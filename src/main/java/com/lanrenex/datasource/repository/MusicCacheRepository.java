/*
 * Routes every music database operation through one repository with the same shape: it fetches a
 * DaoProvider from the base class, builds a MusicDao tied to KyRoom, and forwards the call with
 * its arguments unchanged. Reads return whatever the DAO yields, and writes, updates and deletes
 * return nothing. The class declares no fields, so no state is kept between calls and each method
 * stands alone. Any Throwable thrown while creating the DAO or running the operation is rethrown
 * as DataAccessException, so callers handle a single exception type that no method declares.
 * Failures inside getDatabase itself escape unwrapped, because that call sits before each try.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.v2.repository.media.dao.MusicDao;
import com.albevo.player.v2.repository.media.data.CacheMusic;
import com.albevo.player.v2.repository.media.data.LikedLocalMusic;
import com.albevo.player.v2.repository.media.data.LocalMusic;
import com.albevo.player.v2.repository.media.data.LocalMusicLike;
import com.albevo.player.v2.repository.media.data.MusicItem;
import com.albevo.player.v2.repository.media.data.OfflineMusic;
import com.albevo.player.v2.repository.media.data.WatchAdCache;
import com.albevo.player.v3.datasource.db.config.KyRoom;
import ad.config.GroupMusic;

import java.util.List;

/**
 * Groups the operations for cached, local, liked, offline, grouped and ad-gated music records.
 * Apart from the constructor, every method repeats one pattern, so a change to error handling or
 * DAO lookup has to be applied to each of them.
 */
public class MusicCacheRepository extends BaseRepository {

    /**
     * Runs the base class's setup once per instance; getDatabase, which every method below calls,
     * is inherited from that same base class.
     */
    public MusicCacheRepository() {
        // The explicit super qualifier makes this call reach the base-class initRefs even if this
        // class later declares its own version.
        super.initRefs();
    }

    public List<GroupMusic> getAllGroupMusic() {
        // getDatabase is called outside the try, so an exception it raises reaches the caller as
        // thrown rather than wrapped; every method below follows the same order.
        DaoProvider dao = getDatabase();
        try {
            // createDao is asked again on each call with the DAO interface and the KyRoom class,
            // because this class stores nothing between calls.
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().getAllGroupMusic();
        } catch (Throwable e) {
            // Catching Throwable wraps Errors as well as exceptions, and the original throwable is
            // passed to the wrapper's constructor.
            throw new DataAccessException(e);
        }
    }

    public GroupMusic getGroupMusicById(long id) {
        DaoProvider dao = getDatabase();
        try {
            // The result is returned without a check, so the caller must handle whatever the DAO
            // gives for an id with no matching row.
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().getGroupMusicById(id);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public LocalMusicLike getMusicLikeByCode(String likeMusicCode) {
        DaoProvider dao = getDatabase();
        try {
            // The code string is forwarded as is; a null or empty code is not rejected here and
            // reaches the query unchanged.
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().getMusicLikeByCode(likeMusicCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public int countLocalMusic() {
        DaoProvider dao = getDatabase();
        try {
            // Counts come back as the DAO's int with no adjustment; zero is a valid result for an
            // empty table, not an error.
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().countLocalMusic();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public int countLocalMusicByGroup(long groupId) {
        DaoProvider dao = getDatabase();
        try {
            // groupId is not validated, so an unknown group id is answered by the DAO query alone.
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().countLocalMusicByGroup(groupId);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public int countLikedMusic() {
        DaoProvider dao = getDatabase();
        try {
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().countLikedMusic();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public List<LocalMusicLike> getAllMusicLikes() {
        DaoProvider dao = getDatabase();
        try {
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().getAllMusicLikes();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public List<LocalMusic> getLocalMusicSorted() {
        DaoProvider dao = getDatabase();
        try {
            // Any ordering of the list is decided by the DAO method; this wrapper does not sort or
            // copy the returned list.
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().getLocalMusicSorted();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public List<LikedLocalMusic> getLocalMusicByGroup(long groupId) {
        DaoProvider dao = getDatabase();
        try {
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().getLocalMusicByGroup(groupId);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public List<LikedLocalMusic> getAllLocalMusicWithLike() {
        DaoProvider dao = getDatabase();
        try {
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().getAllLocalMusicWithLike();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public List<LikedLocalMusic> getLikedMusicBetween(long lastLikeTime, long entityLikeTime) {
        DaoProvider dao = getDatabase();
        try {
            // Both bounds are forwarded in the order given, with no check that the first is not
            // larger than the second. For example, a call with (1000, 2000) reaches the DAO as
            // (1000, 2000), and (2000, 1000) reaches it swapped, exactly as passed.
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().getLikedMusicBetween(lastLikeTime, entityLikeTime);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public List<MusicItem> getMusicListByChannel(String channel) {
        DaoProvider dao = getDatabase();
        try {
            // The channel string selects rows in the DAO; the same key is used by
            // deleteMusicListByChannel, so the two calls act on the same set of rows.
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().getMusicListByChannel(channel);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public int countOfflineMusic() {
        DaoProvider dao = getDatabase();
        try {
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().countOfflineMusic();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public OfflineMusic getOfflineMusic(String musicCode) {
        DaoProvider dao = getDatabase();
        try {
            // A lookup by musicCode; the same code type keys deleteOfflineMusic, so a caller can
            // read a row and then remove it by the same value.
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().getOfflineMusic(musicCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void insertCacheMusicList(List<CacheMusic> musicListCached) {
        DaoProvider dao = getDatabase();
        try {
            // The whole list goes to the DAO in one call, not element by element, so any batching
            // or conflict handling is the DAO's. An empty list is forwarded as well.
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().insertCacheMusicList(musicListCached);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void insertWatchAdCache(WatchAdCache cachedMusicLocal) {
        DaoProvider dao = getDatabase();
        try {
            // Pairs with getWatchAdCache and deleteWatchAdCache, which both take a musicCode; the
            // record stored here is the one those calls look up.
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().insertWatchAdCache(cachedMusicLocal);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void insertGroupMusic(GroupMusic groupLocalMusic) {
        DaoProvider dao = getDatabase();
        try {
            // The group row is inserted on its own; no local music rows are written alongside it
            // here.
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().insertGroupMusic(groupLocalMusic);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void insertLocalMusic(LocalMusic localMusic) {
        DaoProvider dao = getDatabase();
        try {
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().insertLocalMusic(localMusic);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void insertMusicLike(LocalMusicLike localMusicLike) {
        DaoProvider dao = getDatabase();
        try {
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().insertMusicLike(localMusicLike);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void insertMusicLikes(List<LocalMusicLike> localMusicLikeList) {
        DaoProvider dao = getDatabase();
        try {
            // The batch form of insertMusicLike; choosing one call over many per-item calls is
            // left to the caller.
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().insertMusicLikes(localMusicLikeList);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void insertLocalMusicList(List<LocalMusic> musicListLocal) {
        DaoProvider dao = getDatabase();
        try {
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().insertLocalMusicList(musicListLocal);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void insertOfflineMusic(OfflineMusic musicOffline) {
        DaoProvider dao = getDatabase();
        try {
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().insertOfflineMusic(musicOffline);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void insertOfflineMusicList(List<OfflineMusic> musicOfflineList) {
        DaoProvider dao = getDatabase();
        try {
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().insertOfflineMusicList(musicOfflineList);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void updateGroupTitle(long id, String title) {
        DaoProvider dao = getDatabase();
        try {
            // The id and title pass through unchanged; an unknown id or a null title is left for
            // the DAO to handle.
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().updateGroupTitle(id, title);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void updateGroupCount(long id, int diffCount) {
        DaoProvider dao = getDatabase();
        try {
            // diffCount is forwarded with its sign and no range check. For example, a call with
            // (7, -2) hands id 7 and -2 straight to the DAO, which decides how the stored count
            // changes.
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().updateGroupCount(id, diffCount);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void insertCacheMusic(CacheMusic cachedMusicLocal) {
        DaoProvider dao = getDatabase();
        try {
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().insertCacheMusic(cachedMusicLocal);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void insertMusicList(List<MusicItem> musicListLocal) {
        DaoProvider dao = getDatabase();
        try {
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().insertMusicList(musicListLocal);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void clearMusicList() {
        DaoProvider dao = getDatabase();
        try {
            // Takes no filter, unlike deleteMusicListByChannel, which limits its effect to one
            // channel.
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().clearMusicList();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void deleteMusicListByChannel(String channel) {
        DaoProvider dao = getDatabase();
        try {
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().deleteMusicListByChannel(channel);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void deleteCacheMusic(String musicCode) {
        DaoProvider dao = getDatabase();
        try {
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().deleteCacheMusic(musicCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void clearCacheMusic() {
        DaoProvider dao = getDatabase();
        try {
            // The clear methods take no arguments, so any scope they have is defined only by their
            // DAO queries.
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().clearCacheMusic();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void deleteWatchAdCache(String musicCode) {
        DaoProvider dao = getDatabase();
        try {
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().deleteWatchAdCache(musicCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void deleteGroupMusicById(long id) {
        DaoProvider dao = getDatabase();
        try {
            // Removes the group row only; deleteLocalMusicByGroup is a separate call, and no order
            // between the two is enforced here, so a caller removing a group and its tracks must
            // make both calls.
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().deleteGroupMusicById(id);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void deleteLocalMusic(String musicCode) {
        DaoProvider dao = getDatabase();
        try {
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().deleteLocalMusic(musicCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void deleteLocalMusicByGroup(long id) {
        DaoProvider dao = getDatabase();
        try {
            // Keyed by the group id rather than by musicCode, so it acts on every local row the
            // DAO matches for that group.
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().deleteLocalMusicByGroup(id);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void deleteLikeByMusicCode(String musicCode) {
        DaoProvider dao = getDatabase();
        try {
            // Removes likes by music code; the local music row keyed by the same code is left in
            // place unless deleteLocalMusic is also called.
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().deleteLikeByMusicCode(musicCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void clearLocalMusicLike() {
        DaoProvider dao = getDatabase();
        try {
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().clearLocalMusicLike();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void clearLocalMusic() {
        DaoProvider dao = getDatabase();
        try {
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().clearLocalMusic();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void deleteOfflineMusic(String musicCode) {
        DaoProvider dao = getDatabase();
        try {
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().deleteOfflineMusic(musicCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void clearOfflineMusic() {
        DaoProvider dao = getDatabase();
        try {
            dao.createDao(MusicDao.class, KyRoom.class).musicDao().clearOfflineMusic();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public List<String> getCacheMusicCodes() {
        DaoProvider dao = getDatabase();
        try {
            // Returns only the code strings, which avoids loading full CacheMusic rows when the
            // caller needs nothing else.
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().getCacheMusicCodes();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public List<CacheMusic> getAllCacheMusic() {
        DaoProvider dao = getDatabase();
        try {
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().getAllCacheMusic();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public List<OfflineMusic> getRecentOfflineMusic() {
        DaoProvider dao = getDatabase();
        try {
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().getRecentOfflineMusic();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public CacheMusic getCacheMusicByCode(String musicCode) {
        DaoProvider dao = getDatabase();
        try {
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().getCacheMusicByCode(musicCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public CacheMusic getCacheMusicByLocalUrl(String localUrl) {
        DaoProvider dao = getDatabase();
        try {
            // Looks up a cache row by its stored local path instead of its code; the path string
            // must match the stored value for the DAO to find it.
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().getCacheMusicByLocalUrl(localUrl);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public int countCacheMusic() {
        DaoProvider dao = getDatabase();
        try {
            // Like the other counts, the int is returned unchanged, so a caller comparing it with
            // a list size must read both in separate calls.
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().countCacheMusic();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public WatchAdCache getWatchAdCache(String musicCode) {
        DaoProvider dao = getDatabase();
        try {
            // The returned record is passed through as the DAO gives it, so a caller must handle
            // the case where no record is stored for the code.
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().getWatchAdCache(musicCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public int countGroupMusic() {
        DaoProvider dao = getDatabase();
        try {
            // Counts group rows through the same per-call DAO lookup as every other method, so it
            // carries the same wrapping of failures in DataAccessException.
            return dao.createDao(MusicDao.class, KyRoom.class).musicDao().countGroupMusic();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }
}
