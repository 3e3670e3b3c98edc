package com.albevo.player.v2.business.like;

import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.repository.media.data.LocalMusicLike;
import com.lanrenex.domain.BaseDomain;

/**
 * The user's likes of music and videos: sent to the server, and kept in the local like table
 * that the liked count is read from.
 */
public class LikeBusiness extends BaseDomain {

    private static class SingletonHolder {
        private static final LikeBusiness INSTANCE = new LikeBusiness();
    }

    public static LikeBusiness getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** Likes the music, telling the server the channel it was liked from. */
    public void addLike(String musicCode, String channel) {
        getRepository().getMusicRepository().likeMusic(musicCode, channel);
    }

    public void removeLike(String musicCode) {
        getRepository().getMusicRepository().dislikeMusic(musicCode);
    }

    public void addVideoLike(String videoCode) {
        getRepository().getMediaRepository().likeVideo(videoCode);
    }

    public void removeVideoLike(String videoCode) {
        getRepository().getMediaRepository().dislikeVideo(videoCode);
    }

    /** The dislike is the same request as removing the like. */
    public void dislikeVideo(String videoCode) {
        removeVideoLike(videoCode);
    }

    public void dislikeMusic(String musicCode) {
        removeLike(musicCode);
    }

    /** A local song's like lives only in the local like table. */
    public void updateLocalLikeState(String musicCode, boolean liked) {
        if (liked) {
            saveLike(musicCode, true);
        } else {
            getRepository().localMusicRepository().deleteLikeByMusicCode(musicCode);
        }
    }

    /**
     * Keeps the like flag of a song that has a row in the local like table in step, so the liked
     * count read from the table is exact. Like rows exist for local songs only.
     */
    public void updatePreciseLikeCount(String musicCode, boolean liked) {
        if (getRepository().localMusicRepository().getMusicLikeByCode(musicCode) != null) {
            saveLike(musicCode, liked);
        }
    }

    private void saveLike(String musicCode, boolean liked) {
        LocalMusicLike like = new LocalMusicLike();
        like.setLikeMusicCode(musicCode);
        like.setLikeTime(System.currentTimeMillis());
        like.setLikeUserId(AccountManager.getInstance().getUserId());
        like.setLiked(liked);
        getRepository().localMusicRepository().insertMusicLike(like);
    }
}
