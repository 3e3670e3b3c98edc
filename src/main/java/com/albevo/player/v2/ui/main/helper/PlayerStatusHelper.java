/*
 * Shows, hides and refreshes the play bar, a PlayViewHelper created lazily for the activity, and
 * keeps the bottom padding of the activity's containerMain view in step with it. onModuleChanged
 * decides from the current play list whether the bar shows for a module, onPlayerStatusChanged
 * reacts to player events, onPageSelected refreshes state, and syncPlayerInfo pushes follow-room
 * notice text to the bar. Paths that show or hide the bar then call applyBottomPadding, which
 * reads pageHelper.isShowing(), so visibility is set before padding is computed.
 */
package com.albevo.player.v2.ui.main.helper;

import util.StringUtils;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;

import app.model.SourceSlot;

import com.albevo.fm.R;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.followlisten.helper.FollowRoomSongHelper;
import com.albevo.player.v2.utils.helper.PlayViewHelper;
import media.player.PlayerEvent;
import model.RoomHomeInfo;
import storage.StorageHelper;

/**
 * 播放状态管理helper
 */
public class PlayerStatusHelper {
    private static final String TAG = "PlayerStatusChangedHelp";
    private final Activity activity;
    private final String trackPage;
    /**
     * Null until ensurePageHelper runs; after that the same instance is reused for this activity.
     */
    private PlayViewHelper pageHelper;
    public PlayerStatusHelper(Activity activity, String trackPage) {
        this.activity = activity;
        this.trackPage = trackPage;
    }

    /**
     * Padding is 0 when the module hides both bars, play_model_int dp while the bar is showing,
     * and tab_height_int dp otherwise. A value of 50 at density 3.0 gives 150px; the cast drops
     * any fraction.
     */
    private void applyBottomPadding(String newModule) {
        if (StorageHelper.isPlayBarHidden(newModule) && StorageHelper.isTabBarHidden(newModule)) {
            setContainerPadding(0);
        } else {
            if (pageHelper != null && pageHelper.isShowing()) {
                float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        activity.getResources().getInteger(R.integer.play_model_int),
                        activity.getResources().getDisplayMetrics());
                setContainerPadding((int) dp);
            } else {
                float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        activity.getResources().getInteger(R.integer.tab_height_int),
                        activity.getResources().getDisplayMetrics());
                setContainerPadding((int) dp);
            }
        }
    }

    /**
     * 隐藏播放条并调整底部间距
     */
    private void onPlayStarted(String module) {
        // ensurePageHelper also returns early when set; this check only skips the synchronized
        // call.
        if (pageHelper == null) {
            ensurePageHelper();
        }
        if (pageHelper != null) {
            pageHelper.hide();
        }
        applyBottomPadding(module);
    }

    /**
     * The new bar starts hidden, so it appears only when a show path runs.
     */
    private synchronized void ensurePageHelper() {
        if (pageHelper != null) {
            return;
        }
        pageHelper = PlayViewHelper.create(activity, trackPage);
        pageHelper.hide();
    }

    /**
     * 显示播放条并调整底部间距
     */
    private void onPlayResumed(String module) {
        if (pageHelper == null) {
            ensurePageHelper();
        }
        if (pageHelper != null) {
            pageHelper.show();
        }
        applyBottomPadding(module);
    }

    /**
     * 设置主容器底部间距
     */
    private void setContainerPadding(int space) {
        // Does nothing if the layout has no containerMain; left, top and right padding are set to
        // 0.
        View containerMain = activity.findViewById(R.id.containerMain);
        if (containerMain == null) {
            return;
        }
        // Writes padding only when the bottom value differs.
        if (containerMain.getPaddingBottom() != space) {
            containerMain.setPadding(0, 0, 0, space);
        }
    }

    /**
     * The bar shows only when there is a current play list with a current item whose source is a
     * FeedItemWrapper of a non-"video" type and the module does not hide the bar; every other case
     * hides it. Example: a video feed in any module leaves the bar hidden.
     */
    public void onModuleChanged(String module) {
        MusicQueue currentPlayList = PlayListController.getInstance().getCurrentPlayList();
        if (currentPlayList == null) {
            onPlayStarted(module);
        } else {
            ensurePageHelper();

            String log = "=====当前播放列表的channel:" + currentPlayList.getChannel()
                    + " " + currentPlayList.getPageTitle();
            SourceSlot sourceSlot = currentPlayList.getCurrentModel();
            if (sourceSlot == null) {
                onPlayStarted(module);
            } else {
                if (sourceSlot.getSource() instanceof FeedItemWrapper) {
                    FeedItemWrapper wrapper = (FeedItemWrapper) sourceSlot.getSource();
                    boolean hasMusic = !StorageHelper.isPlayBarHidden(module)
                            && wrapper != null
                            && !StringUtils.equals(wrapper.getFeedModel().getType(), "video");

                    if (!hasMusic) {
                        onPlayStarted(module);
                    } else {
                        onPlayResumed(module);
                    }
                } else {
                    onPlayStarted(module);
                }
            }
        }
    }

    public void onPlayerStatusChanged(String module, PlayerEvent playerStatus) {
        // Creating the bar first means each event below has a bar to act on.
        ensurePageHelper();
        switch (playerStatus) {
            case COMPLETE:
                // 播放完成
                if (pageHelper != null) {
                    pageHelper.pauseLoading();
                }
                break;
            // Shows the bar, then hides it again for modules that hide it, so the final state
            // follows the module.
            case PREPARED:
            case PENDING:
            case RESUMED:
            case VIDEO_RESUMED:
                if (pageHelper != null) {
                    pageHelper.show();
                    // 该模块不显示播放条
                    if (StorageHelper.isPlayBarHidden(module)) {
                        pageHelper.hide();
                    }
                }
                applyBottomPadding(module);
                break;
            // Refreshes the bar's play state without forcing it visible.
            case VIDEO_PENDING:
                if (pageHelper != null) {
                    pageHelper.refreshPlayState();
                    if (StorageHelper.isPlayBarHidden(module)) {
                        pageHelper.hide();
                    }
                }
                applyBottomPadding(module);
                break;
            // Only starts the bar's animation; visibility and padding are left unchanged.
            case ERROR:
            case PAUSE:
                if (pageHelper != null) {
                    pageHelper.startAnimation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 页面改变
     *
     * @param module 页面标识
     */
    public void onPageSelected(String module) {
        // Does not create the bar; before one exists only the padding updates, through the
        // tab-height branch.
        if (pageHelper != null) {
            pageHelper.refreshPlayState();
        }
        applyBottomPadding(module);
    }

    /**
     * 刷新跟听房间的提示信息
     */
    public void syncPlayerInfo() {
        // Skipped while anonymity mode is on, and needs both a created bar and a non-null
        // follow-room config.
        if (AnonymityIdManager.getInstance().isEnabled()) {
            return;
        }
        if (pageHelper != null) {
            RoomHomeInfo.RoomHomeConfig room = FollowRoomSongHelper.Companion.getInstance().getFollowEnterCfg();
            if (room != null) {
                pageHelper.setNotice(room.getNoticeTitle(), room.getNoticeContent());
            }
        }
    }
}
