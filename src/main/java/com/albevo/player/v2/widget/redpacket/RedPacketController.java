/*
 * Drives one red packet view. It decides whether the view's countdown runs or pauses from player,
 * loop, pending and page flags, loads red packet data on a worker, and runs the gold egg flow. The
 * view reports events through the callback. On egg ready, a gold egg request is sent, guarded by
 * the shared sendingCoin flag in GlobalTaskState. On a knocked egg, the reward info is fetched and
 * the congratulations popup route is opened. A mirror view gets the callback at construction,
 * other non-basic views get it after their first load finishes, and a BasicRedPacketView is given
 * none here.
 */
package com.albevo.player.v2.widget.redpacket;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.h5.model.RewardInfo2;
import com.albevo.player.v2.persistent.sp.RedPacketSpPersistent;
import com.albevo.player.v2.repository.h5.data.DotInfo;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.utils.ActivityTracker;
import com.albevo.player.v2.utils.AsyncChain;
import com.albevo.player.v2.utils.helper.CurrentPageHelper;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.worker.SuccessCallback;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import app.player.exceptions.ApiException;
import media.player.PlayerEvent;
import app.reward.GlobalTaskState;
import app.reward.KnockTaskModel;
import app.util4.ScreenUtils;
import util.StringUtils;

/**
 * 红包组件控制类
 */
public class RedPacketController {
    private static final String TAG = "RedPacketWidget";
    private final RedPacketCombineView redPacketCombine;
    private final FragmentManager fragmentManager;
    /**
     * Set through setPlayerPlaying and setPlaying; either one being true makes updateState resume
     * the view regardless of the other checks.
     */
    private boolean isPlayerPlaying;
    private boolean isPlaying;
    /**
     * Last voice number handed to updateState; null means unknown, and then only the playing,
     * pending and loop checks decide.
     */
    private Integer voiceNum;
    /**
     * Set on LOOP events and cleared only on PENDING events, so a loop keeps the view paused
     * through later status events.
     */
    private boolean isLoop;
    /**
     * True only for the duration of the updateState call made for a pending event.
     */
    private boolean isPending;
    /**
     * Allows one load at a time and also makes loadDotTips skip while a load is running.
     */
    private boolean isRequesting;
    /**
     * Set by onPageShown and cleared by refreshWidget; while it is set and the music_back_end_send
     * switch is off, the view stays paused.
     */
    private boolean sendingEnabled;
    private RedPacketCombineView.RedPacketCallback callback = new RedPacketCombineView.RedPacketCallback() {
        // The page title falls back to the home page title string when the tracked title is empty.
        @Override
        public void onEggKnocked(TrackInfo trackInfo) {
            String pageTitle;
            String trackPageTitle = CurrentPageHelper.TrackHelperStats.getPageTitle();
            String homePageTitle = AppContext2.getAppContext().getString(R.string.track_home_page_title);
            pageTitle = StringUtils.isNotEmpty(trackPageTitle) ? trackPageTitle : homePageTitle;
            showRewardPopup(trackInfo, pageTitle);
        }

        @Override
        public void onRestoreDefault() {
            // Mirror views ignore restore and egg-ready events, so only the non-mirror view sends
            // gold egg requests.
            if (getRedPacketCombineOf(RedPacketController.this).isMirror()) return;
            updateState();
        }

        @Override
        public void onEggReady() {
            if (getRedPacketCombineOf(RedPacketController.this).isMirror()) return;
            GlobalTaskState manager = GlobalTaskState.getInstance();
            // sendingCoin is shared state, so a second egg-ready event while a request is running
            // is dropped; the success and error handlers both clear it.
            if (manager.getGoldEggState().isSendingCoin()) {
                return;
            }
            manager.getGoldEggState().setSendingCoin(true);
            // The level is read on the calling thread before the request runs on the worker.
            int level = manager.getLevel();
            AsyncChain.worker
                    .task(() -> requestRedPacket(level, manager))
                    .success(it -> onFetchSuccess(manager, it))
                    .error(it -> onFetchError(manager, it))
                    .apply();
        }


        // Sends the level, the accelerate duration and a flag that is true while the app is in the
        // foreground.
        private static GlobalTaskState requestRedPacket(int level, GlobalTaskState manager) {
            return DomainFacade.getInstance().getBusinessCenter().getTaskBusiness().requestGoldEgg(level, manager.getTimeAccelerateDuration(), (ActivityTracker.getInstance().isInBackground() ? false : true));
        }

        private void onFetchSuccess(GlobalTaskState manager, GlobalTaskState it) {
            manager.getGoldEggState().setSendingCoin(false);
            getRedPacketCombineOf(RedPacketController.this).updateStateFromData(it);
        }


        // On failure the view goes back to IDLE; for an ApiException the red packet data is
        // reloaded with both flags false, which ends in onGoldEggOpened.
        private boolean onFetchError(GlobalTaskState manager, Throwable it) {
            manager.getGoldEggState().setSendingCoin(false);
            getRedPacketCombineOf(RedPacketController.this).setState(RedPacketCombineView.RedPacketState.IDLE);
            if (it instanceof ApiException) {
                fetchRedPacket(false, false);
            }
            return false;
        }
    };

    /**
     * Fetches the reward on a worker. The popup is routed only when the view's context is a
     * FragmentActivity; empty business names default to "redPackage" and "redPackageDouble". The
     * view is told the egg was opened after navigation, and onRewardError does the same on
     * failure.
     */
    private void showRewardPopup(TrackInfo trackInfo, String pageTitle) {
        AsyncChain.worker
                .task(RedPacketController::fetchRewardInfo)
                .success(new SuccessCallback<RewardInfo2>() {
                    @Override
                    public void onSuccess(RewardInfo2 it) {
                        if (getRedPacketCombineOf(RedPacketController.this) == null) return;
                        if (getRedPacketCombineOf(RedPacketController.this).getContext() instanceof FragmentActivity) {
                            Uri uri = Uri.parse("/congratulationsPopWindow");
                            String businessName = StringUtils.isEmpty(it.getBusinessName()) ? "redPackage" : it.getBusinessName();
                            String videoOverBusinessName = StringUtils.isEmpty(it.getVideoOverBusinessName()) ? "redPackageDouble" : it.getVideoOverBusinessName();
                            Uri build = uri.buildUpon()
                                    .appendQueryParameter("position", AppContext2.getAppContext().getString(R.string.track_app_position_all))
                                    .appendQueryParameter("businessMain", AppContext2.getAppContext().getString(R.string.track_red_packet_egg))
                                    .appendQueryParameter("businessName", businessName)
                                    .appendQueryParameter("rewardType", AppContext2.getAppContext().getString(R.string.h5_taskv2_congratulations_coin))
                                    .appendQueryParameter("rewardAmount", String.valueOf(it.getRewardAmount()))
                                    .appendQueryParameter("type", "customize")
                                    .appendQueryParameter("videoOverType", "customize")
                                    .appendQueryParameter("videoOverbusinessName", videoOverBusinessName)
                                    .build();
                            new RouteBuilder(getRedPacketCombineOf(RedPacketController.this).getContext(), build).navigate();
                            getRedPacketCombineOf(RedPacketController.this).onGoldEggOpened();
                        }
                    }
                })
                .error(it -> onRewardError(it))
                .apply();
    }

    public void updateVisibility() {
        redPacketCombine.updateWithdrawal();
    }

    public void onReleased() {

    }


    private boolean onRewardError(Throwable it) {
        redPacketCombine.onGoldEggOpened();
        return false;
    }

    /**
     * The coin comes from the shared state for a random egg, otherwise from a knock call that is
     * free when free knock times are above 0. An unparsable reward becomes 0. The server amount is
     * kept unless it is 0, e.g. 0 with a knock reward of "50" yields 50.
     */
    private static RewardInfo2 fetchRewardInfo() {
        int contentCoin;
        if (GlobalTaskState.getInstance().isRandomGoldEgg()) {
            contentCoin = GlobalTaskState.getInstance().getCoin();
        } else {
            KnockTaskModel knockTaskModel = DomainFacade.getInstance().getBusinessCenter().getTaskBusiness().getKnockTask();
            boolean freeKnock = knockTaskModel.getFreeKnockTimes() > 0;
            contentCoin = StringUtils.parseInt(DomainFacade.getInstance().getBusinessCenter().getTaskBusiness()
                    .knockEgg(String.valueOf(knockTaskModel.getTaskId()), freeKnock).getRewardCoin(), 0);
        }
        RewardInfo2 rewardInfo = DomainFacade.getInstance().getBusinessCenter().getTaskBusiness().getRewardInfo();
        if (rewardInfo.getRewardAmount() == 0) {
            rewardInfo.setRewardAmount(contentCoin);
        }
        return rewardInfo;
    }

    /**
     * The checks run in priority order: foreground sending pauses, an external playing flag
     * resumes, otherwise the player state decides. Example: feed present, playing, not pending,
     * not looping and voiceNum 3 resumes; voiceNum 0 pauses.
     */
    private void updateState(Integer... voiceNum) {
        // With no argument the stored voiceNum is kept; a single null element, as
        // onPlayerStatusChanged can pass, resets it to null.
        if(voiceNum != null && voiceNum.length > 0) this.voiceNum = voiceNum[0];
        if (redPacketCombine == null) return;
        boolean enableCoupledPlay = AbSwitchManager.getInstance().isSwitchOn("music_back_end_send");
        // sendingEnabled 且未开启 music_back_end_send 时暂停红包
        boolean sendingOnForeground = sendingEnabled && !enableCoupledPlay;
        if (sendingOnForeground) {
            redPacketCombine.pause();
            return;
        }
        if (isPlayerPlaying || isPlaying) {
            redPacketCombine.resume();
            return;
        }
        boolean currentStatePlaying = PlayerFacade.getInstance().isPlaying();
        // A pending event forces the not-playing result for this pass.
        boolean pendingResult = !isPending;
        currentStatePlaying = currentStatePlaying && pendingResult;
        boolean enablePlaying = PlayerFacade.getInstance().getCurrentFeed() != null
                && (this.voiceNum == null ?
                (currentStatePlaying && !this.isLoop)
                : (currentStatePlaying && !this.isLoop && this.voiceNum > 0));
        if (enablePlaying) {
            redPacketCombine.resume();
        } else {
            redPacketCombine.pause();
        }
    }

    /**
     * Package-private, so views and controllers are built by RedPacketScheduler.
     */
    RedPacketController(RedPacketCombineView redPacketCombine, FragmentManager fragmentManager) {
        this.redPacketCombine = redPacketCombine;
        this.fragmentManager = fragmentManager;

        if (redPacketCombine.isMirror()) {
            redPacketCombine.setCallback(callback);
            updateState();
        } else {
            // Other non-mirror, non-basic views start loading now, and the callback is bound when
            // that load ends, successfully or not.
            if (!(redPacketCombine instanceof BasicRedPacketView)) {
                fetchRedPacket(true, false);
            }
        }

    }

    /**
     * byConstruct binds the callback. byLogin resets the view (to IDLE with a restarted countdown
     * on success, or by reset() on failure). With neither flag, the view gets onGoldEggOpened.
     * Calls made while a load is running are dropped along with their flags.
     */
    public void fetchRedPacket(boolean byConstruct, boolean byLogin) {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        AsyncChain.worker
                .task(RedPacketController::fetchRedPacketData)
                .success(it -> onLoadSuccess(byConstruct, byLogin, it))
                .error(it -> onLoadError(byConstruct, byLogin, it))
                .apply();
    }

    private boolean onLoadError(boolean isFirstEnter, boolean show, Throwable it) {
        isRequesting = false;
        if (isFirstEnter) {
            rebindCallback();
        } else {
            if (show) {
                redPacketCombine.reset();
                updateState();
            } else {
                redPacketCombine.onGoldEggOpened();
            }
        }
        updateVisibility();
        return false;
    }

    /**
     * The load's return value is not used; the success handler only reacts to completion.
     */
    private static Object fetchRedPacketData() {
        DomainFacade.getInstance().getBusinessCenter().getTaskBusiness().loadRedPacket();
        return null;
    }

    private void onLoadSuccess(boolean isFirstEnter, boolean show, Object it) {
        isRequesting = false;
        if (isFirstEnter) {
            rebindCallback();
        } else {
            if (show) {
                redPacketCombine.setState(RedPacketCombineView.RedPacketState.IDLE);
                redPacketCombine.resetCountDownTime(show);
                updateState();
            } else {
                redPacketCombine.onGoldEggOpened();
            }
        }
        updateVisibility();
    }


    private void rebindCallback() {
        redPacketCombine.setCallback(callback);
        updateState();
    }

    /**
     * Clears sendingEnabled before recomputing the state. Non-mirror, non-basic views also drop
     * their mirror and are realigned to the stored "merge" side with 74 dp as the widget width;
     * their stored vertical offset is restored, and then onSideChanged is called directly.
     */
    public void refreshWidget() {
        sendingEnabled = false;
        redPacketCombine.updateWithdrawal();
        //更新红包显示状态
        updateState();
        if (redPacketCombine.isMirror()) {
        } else {
            if (!(redPacketCombine instanceof BasicRedPacketView)) {
                setMirror(null);
                RedPacketSpPersistent redPacketSpPersistent = PersistentManager.getInstance().get(RedPacketSpPersistent.class);
                int spTranslationY = ScreenUtils.dpToPx(74);
                String m_position = "merge";
                boolean byLeftSide = redPacketSpPersistent.isByLeftSide(m_position);
                redPacketCombine.alignToSide(byLeftSide, spTranslationY);
                if (!(redPacketCombine instanceof SmallRedPacketView)) {
                    int translationY = redPacketSpPersistent.getTranslationY(m_position);
                    redPacketCombine.setTranslationY(translationY);
                }
                redPacketCombine.onSideChanged();
            }
        }
    }

    /**
     * Pending sets isPending only around its own updateState call, so it pauses once without
     * sticking. Loop sets isLoop, which stays true until the next pending event.
     */
    public void onPlayerStatusChanged(Integer voiceNum, PlayerEvent kyPlayerStatus) {
        if (kyPlayerStatus == PlayerEvent.PENDING || kyPlayerStatus == PlayerEvent.VIDEO_PENDING) {
            isLoop = false;
            isPending = true;
            updateState(voiceNum);
            isPending = false;
        } else if (kyPlayerStatus == PlayerEvent.LOOP || kyPlayerStatus == PlayerEvent.VIDEO_LOOP) {
            isLoop = true;
            updateState(voiceNum);
        } else {
            updateState(voiceNum);
        }
    }

    /**
     * Errors are ignored and the dot is left as it is.
     */
    public void loadDotTips() {
        if (isRequesting) return;
        AsyncChain.worker
                .task(RedPacketController::loadDotTipsData)
                .success(it -> updateDotTips(it))
                .error(RedPacketController::onDotLoadError)
                .apply();
    }

    private static DotInfo loadDotTipsData() {
        return DomainFacade.getInstance().getBusinessCenter().getDotBusiness().getDot("red_package");
    }

    private void updateDotTips(DotInfo it) {
        redPacketCombine.setDotTips(it.dot);
    }

    private static boolean onDotLoadError(Throwable it) {
        return false;
    }

    public void onHiddenChanged(boolean hide) {

    }

    void setMirror(RedPacketMirrorView redPacketMirrorView) {
        if (redPacketCombine != null) {
            redPacketCombine.setMirror(redPacketMirrorView);
        }
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
        updateState();
    }

    public void setVisibleByTab(boolean visibleByTab) {
        if (redPacketCombine != null) {
            redPacketCombine.setVisibleByTab(visibleByTab);
        }
    }

    public void showTips(String tips, int duration) {
        if (redPacketCombine != null) {
            redPacketCombine.showTips(tips, duration);
        }
    }

    /**
     * A login type equal to 2 reloads the data through the byLogin path; any other type resets the
     * view.
     */
    public void onUserStateChanged() {
        boolean logged = AccountManager.getInstance2().getLoginType() == 2;
        if (logged) {
            fetchRedPacket(false, true);
        } else {
            if (redPacketCombine != null) {
                redPacketCombine.reset();
            }
        }
    }

    public void setPlayerPlaying(boolean playing) {
        isPlayerPlaying = playing;
        updateState();
    }

    public void onPageShown() {
        sendingEnabled = true;
        updateState();
    }

    /**
     * Static accessors used by the callback, which reaches the view and the state update through
     * these.
     */
    static RedPacketCombineView getRedPacketCombineOf(RedPacketController obj) {
        return obj.redPacketCombine;
    }

    static void showRewardPopupOf(RedPacketController obj, TrackInfo trackInfo, String pageTitle) {
        obj.showRewardPopup(trackInfo, pageTitle);
    }

    static void updateStateOf(RedPacketController obj, Integer[] voiceNum) {
        obj.updateState(voiceNum);
    }
}
