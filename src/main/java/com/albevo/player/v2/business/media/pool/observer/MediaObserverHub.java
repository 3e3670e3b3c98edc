/*
 * Keeps one process-wide registry of observers for like, download, recommend, follow and reward
 * events, and each notify call fans out to the matching list in registration order. Like and
 * follow changes do more than broadcast. They queue a server sync on the worker pool and update
 * the shared model object in place, and only then call observers, so listeners read the new count
 * and flags. A like change also redraws the playback notification when the changed item is the one
 * now playing. The private constructor means instances come only from getInstance.
 */
package com.albevo.player.v2.business.media.pool.observer;

import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.common.manager.notify.PlayNotificationHelper;
import com.albevo.player.v2.utils.SynchronizedArrayList;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import count.CountFormatter;
import util.StringUtils;

/**
 * 分发事件的管理类
 *
 */
public class MediaObserverHub {

    /**
     * Each list holds an observer at most once, because every add method checks contains before
     * adding; callbacks then run in insertion order.
     */
    private final SynchronizedArrayList<LikeObserver> likeObservers = new SynchronizedArrayList<>();
    private final SynchronizedArrayList<CommendObserver> commendObservers = new SynchronizedArrayList<>();
    private final SynchronizedArrayList<UserObserver> userObservers = new SynchronizedArrayList<>();
    private final SynchronizedArrayList<MnRewardObserver> mnRewardObservers = new SynchronizedArrayList<>();
    private final SynchronizedArrayList<DownloadObserver> downloadObservers = new SynchronizedArrayList<>();
    /**
     * Built once with the application context when the singleton is first created; it is used only
     * to redraw the playback notification after a like change on the current item.
     */
    private final PlayNotificationHelper notifier = new PlayNotificationHelper(AppContext2.getContext());

    private MediaObserverHub() {
    }

    public void addDownloadObserver(DownloadObserver downloadObserver) {
        if (downloadObservers != null) {
            if (!downloadObservers.contains(downloadObserver)) {
                downloadObservers.add(downloadObserver);
            }
        }
    }

    public void addLikeObserver(LikeObserver likeObserver) {
        if (likeObservers != null) {
            if (!likeObservers.contains(likeObserver)) {
                likeObservers.add(likeObserver);
            }
        }
    }

    public void addMnRewardObserver(MnRewardObserver mnRewardObserver) {
        if (mnRewardObservers != null) {
            if (!mnRewardObservers.contains(mnRewardObserver)) {
                mnRewardObservers.add(mnRewardObserver);
            }
        }
    }

    public void addUserObserver(UserObserver userObserver) {
        if (userObservers != null) {
            if (!userObservers.contains(userObserver)) {
                userObservers.add(userObserver);
            }
        }
    }

    public void addCommendObserver(CommendObserver userCommend) {
        if (commendObservers != null) {
            if (!commendObservers.contains(userCommend)) {
                commendObservers.add(userCommend);
            }
        }
    }

    public void removeDownloadObserver(DownloadObserver downloadObserver) {
        if (downloadObservers != null) {
            downloadObservers.remove(downloadObserver);
        }
    }

    public void removeLikeObserver(LikeObserver likeObserver) {
        if (likeObservers != null) {
            likeObservers.remove(likeObserver);
        }
    }

    public void removeMnRewardObserver(MnRewardObserver mnRewardObserver) {
        if (mnRewardObservers != null) {
            mnRewardObservers.remove(mnRewardObserver);
        }
    }

    public void removeUserObserver(UserObserver userObserver) {
        if (userObservers != null) {
            userObservers.remove(userObserver);
        }
    }

    public void removeCommendObserver(CommendObserver userCommend) {
        if (commendObservers != null) {
            commendObservers.remove(userCommend);
        }
    }

    /**
     * Broadcast only: unlike likes and follows, nothing is synced to the server and nothing on the
     * item is changed here.
     */
    public void notifyDownloadChanged(boolean download, MusicItem mediaRecord) {
        for (int i = 0; i < downloadObservers.size(); i++) {
            downloadObservers.get(i).onDownloadChanged(download, mediaRecord);
        }
    }

    /**
     * Order matters: the server sync is queued first, then updateLikeCount changes the shared
     * item's count and liked flag, then the now-playing check runs, and observers come last so
     * they see the updated values. The from value is the channel sent to the server when a
     * non-video item is liked.
     */
    public void notifyLikeChanged(boolean like, MusicItem mediaRecord, String from) {
        WorkPoolAgent.getInstance().task(() -> syncLikeToServer(mediaRecord, like, from)).apply();
        updateLikeCount(like, mediaRecord);
        // 当前播放的是同一首时，同步播放项并刷新通知
        FeedItemWrapper feedModel = PlayerFacade.getInstance().getCurrentFeed();
        // The notification is redrawn only when the changed item has the same code as the current
        // feed item; a local item also replaces the feed's model, so the player holds the updated
        // object.
        if (feedModel != null) {
            if (StringUtils.equals(feedModel.getFeedModel().getCode(), mediaRecord.getCode())) {
                if (mediaRecord.isLocal()) {
                    feedModel.setFeedModel(mediaRecord);
                }
                // 处理通知
                notifier.showNotificationWithCover(mediaRecord);
            }
        }
        for (int i = 0; i < likeObservers.size(); i++) {
            likeObservers.get(i).onLikeChanged(like, mediaRecord);
        }
    }

    /**
     * Pass-through: the code and reward text reach each observer unchanged.
     */
    public void notifyMnReward(String code, String reward) {
        for (int i = 0; i < mnRewardObservers.size(); i++) {
            mnRewardObservers.get(i).onMnReward(code, reward);
        }
    }

    /**
     * An existing pooled user is reused, so every holder of that object sees the change. An
     * unknown code gets a new user, which is put into the pool before notifying so later lookups
     * find it.
     */
    public void updateFollow(boolean follow, String userCode) {
        // 判断是否存在该users
        MediaUser mediaUser = MediaPool.getInstance().getMediaUser(userCode);
        if (mediaUser == null) {
            mediaUser = new MediaUser();
            mediaUser.setUid(userCode);
            mediaUser.setFollowed(follow);
            MediaPool.getInstance().putMediaUser(userCode, mediaUser);
        }
        notifyFollowChanged(follow, mediaUser);
    }

    /**
     * When music is true, the item's comment count text is replaced by what
     * CountFormatter.stepCount returns for it. The user-recommend flag is set to user in every
     * case before observers run.
     */
    public void notifyCommendChanged(boolean user, boolean music, MusicItem mediaRecord) {
        if (music) {
            String count = CountFormatter.stepCount(true, mediaRecord.getCommentCount());
            mediaRecord.setCommentCount(count);
        }
        mediaRecord.setUserRecommendMusic(user);
        for (int i = 0; i < commendObservers.size(); i++) {
            commendObservers.get(i).onCommendChanged(user, mediaRecord);
        }
    }

    /**
     * When called from updateFollow the user is never null. The followed flag is set after the
     * sync is queued and before observers run.
     */
    private void notifyFollowChanged(boolean follow, MediaUser mediaUser) {
        if (mediaUser == null) {
            return;
        }
        WorkPoolAgent.getInstance().task(() -> syncFollowToServer(follow, mediaUser)).apply();
        mediaUser.setFollowed(follow);
        for (int i = 0; i < userObservers.size(); i++) {
            userObservers.get(i).onFollowChanged(follow, mediaUser);
        }
    }

    /**
     * Worked cases: '9999' with add gives 10000, stored as '1w'; '12' with add false gives '11';
     * '' with add false gives 0 - 1 = -1, clamped to '0'. The liked flag is set last, whichever
     * branch ran.
     */
    private void updateLikeCount(boolean add, MusicItem mediaRecord) {
        // 先加喜欢数据
        String likeCount = mediaRecord.getLikeCount();
        // If likeCount is not empty and the parse gives -1, the count is left as it is and only the
        // liked flag changes.
        int count = StringUtils.parseInt(likeCount, -1);
        if (StringUtils.isNotEmpty(likeCount) && count == -1) {
            // 走精准计算
        } else {
            // 预先占位计算
            if (StringUtils.isEmpty(likeCount)) {
                count = 0;
            }
            if (add) {
                count = count + 1;
            } else {
                count = count - 1;
            }
            count = Math.max(0, count);
            if (count == 10000) {
                mediaRecord.setLikeCount("1w");
            } else {
                mediaRecord.setLikeCount(String.valueOf(count));
            }
        }
        // 在加喜欢状态
        mediaRecord.setLiked(add);
    }

    /**
     * 将喜欢同步到服务器
     *
     * @param mediaRecord model
     * @param add        是否是添加
     */
    private static Void syncLikeToServer(MusicItem mediaRecord, boolean add, String from) {
        // 先做我喜欢同步，再做精准喜欢数同步
        // 本地音频，更新状态，再更新精准喜欢数
        if (mediaRecord.isLocal()) {
            // Local items update the stored like state and then the precise count, then return
            // early, so the type-based like calls below are skipped for them.
            DomainFacade.getInstance().getBusinessManager().getLikeBusiness().updateLocalLikeState(mediaRecord.getCode(), add);
            DomainFacade.getInstance().getBusinessManager().getLikeBusiness().updatePreciseLikeCount(mediaRecord.getCode(), add);
            return null;
        }
        // 远端音频，或者推荐音频都算进精准喜欢里，并让我的喜欢更新
        if (add) {
            // Only the exact type 'video' uses the video like calls; any other type goes to the
            // audio calls, and only adding an audio like passes the from channel.
            if (StringUtils.equals(mediaRecord.getType(), "video")) {
                // 视频直接加我喜欢
                DomainFacade.getInstance().getBusinessManager().getLikeBusiness().addVideoLike(mediaRecord.getCode());
            } else {
                // 音频带上渠道加我喜欢
                DomainFacade.getInstance().getBusinessManager().getLikeBusiness().addLike(mediaRecord.getCode(), from);
            }
        } else {
            if (StringUtils.equals(mediaRecord.getType(), "video")) {
                // 视频取消我喜欢
                DomainFacade.getInstance().getBusinessManager().getLikeBusiness().removeVideoLike(mediaRecord.getCode());
            } else {
                // 音频取消我喜欢
                DomainFacade.getInstance().getBusinessManager().getLikeBusiness().removeLike(mediaRecord.getCode());
            }
        }

        // 更新精准喜欢数
        DomainFacade.getInstance().getBusinessManager().getLikeBusiness().updatePreciseLikeCount(mediaRecord.getCode(), add);
        // The Void return lets this method serve as the body of the value-returning task lambda in
        // notifyLikeChanged.
        return null;
    }


    /**
     * 将关注同步到服务器
     *
     * @param mediaUser 关注
     * @param follow    是否关注
     */
    private static Void syncFollowToServer(boolean follow, MediaUser mediaUser) {
        // Runs inside the worker task queued by notifyFollowChanged; the uid is the code that was
        // given to updateFollow.
        if (follow) {
            DomainFacade.getInstance().getBusinessManager().getUserBusiness().follow(mediaUser.getUid());
        } else {
            DomainFacade.getInstance().getBusinessManager().getUserBusiness().unfollow(mediaUser.getUid());
        }
        return null;
    }

    /**
     * Holder idiom: JVM class initialization creates INSTANCE exactly once, on the first
     * getInstance call, without explicit locking.
     */
    private static class SingletonHolder {

        private SingletonHolder() {
        }

        private static final MediaObserverHub INSTANCE = new MediaObserverHub();

        private static MediaObserverHub getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static MediaObserverHub getInstance() {
        return MediaObserverHub.SingletonHolder.getInstance();
    }

    /**
     * Both the wrapper and its extra are dereferenced, so neither may be null; the extra's channel
     * becomes the from value.
     */
    public void notifyLikeWithExtra(boolean like, FeedItemWrapper wrapper) {
        notifyLikeChanged(like, wrapper.getFeedModel(), wrapper.getExtra().getChannel());
    }
}
