/*
 * Runs the bullet-comment overlay of a detail page: an icon that shows the current mode and a
 * container that holds a BulletScreenView. The mode is 1 (bullets with sound), 2 (bullets without
 * voice) or 0 (all off). It is persisted in AppConfigPersistent and cycled by toggleMode, which
 * mutes or unmutes the feed's bullets in DanmuModelPool by feed code. onAttachedToWindow records
 * the feed and builds a fresh bullet view; onDetachedFromWindow stops it and drops it. Most
 * view-facing calls check for a null view, so they do nothing between a detach and the next
 * attach. Player events reach the pause, resume and loop handlers through onPlayerStatusChanged.
 */
package com.albevo.player.v2.ui.modules.newdetail.helper;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.utils.ToastUtils;
import com.albevo.player.v2.widget.bullet.BulletItem;
import com.albevo.player.v2.widget.bullet.BulletScreenView;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.v2.widget.bullet.VoiceBullet;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import media.player.PlayerEvent;

import java.util.HashMap;
import java.util.List;

public class NewDetailBarrageHelper {

    private static final String TAG = "NewDetailBarrageHelper";

    private View rootView;
    private Context context;
    private TextView barrageIcon;
    private FrameLayout barrageContainer;
    /**
     * Default mode until the constructor loads the stored or remote value.
     */
    private int barrageMode = 1;
    private BulletScreenView barrageView;

    private TrackInfo trackBundle;
    private MusicItem feedModel;

    /**
     * 播放暂停时置为true，恢复播放时据此恢复弹幕
     */
    protected volatile boolean pausedByUser;

    /**
     * Set by onResumed when a resume arrives without a prior pause, so repeated resumes are
     * recorded only once. It is cleared on every attach and detach.
     */
    protected volatile boolean resumeRequested;

    public NewDetailBarrageHelper(View rootView, TrackInfo trackBundle) {
        this.rootView = rootView;
        this.context = rootView.getContext();
        this.trackBundle = trackBundle;
        barrageIcon = rootView.findViewById(R.id.tvDanMu);
        barrageContainer = rootView.findViewById(R.id.barrageContainer);

        AppConfigPersistent appConfigPersistent = PersistentManager.getInstance().get(AppConfigPersistent.class);
        int barrageType = appConfigPersistent.getDetailPageBarrageType();
        // -1 means the user never chose a mode. The remote default from MiscConfigManager is
        // written back, so later helpers read it from storage instead.
        if (barrageType == -1) {
            barrageMode = MiscConfigManager.getInstance().getNewDetailsPageBarrageType();
            appConfigPersistent.setDetailPageBarrageType(barrageMode);
        } else {
            barrageMode = barrageType;
        }
        updateIcon(barrageMode);
    }

    private BulletScreenView createBarrageView() {
        // Clearing the container first keeps a single bullet view in it. The -1, -1 params make
        // the view fill the container.
        barrageContainer.removeAllViews();
        BulletScreenView bulletView = new BulletScreenView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        barrageContainer.addView(bulletView, layoutParams);
        bulletView.requestLayout();
        return bulletView;
    }

    private void applyMode(int mode) {
        if (barrageView != null) {
            barrageView.setMode(mode);
        }
    }

    private void updateIcon(int barrageMode) {
        // Values other than 0, 1 and 2 leave the icon as it was.
        if (barrageMode == 1) {
            // 开放弹幕和声音
            barrageIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.icon_new_detail_dan_mu,
                    0,
                    0,
                    0
            );
        } else if (barrageMode == 2) {
            // 开放弹幕
            barrageIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.icon_new_detail_dan_mu_off_voice,
                    0,
                    0,
                    0
            );
        } else if (barrageMode == 0) {
            // 关闭弹幕
            barrageIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.icon_new_detail_dan_mu_off_all,
                    0,
                    0,
                    0
            );
        }
    }


    /**
     * Cycles 1 → 2 → 0 → 1. For example, from 2 the mode becomes 0, the view is set to 0, the "all
     * off" toast shows and every bullet for the feed is muted. Entering 1 unmutes them. The new
     * mode is then drawn, persisted and tracked with the new mode as the remarks value. feedModel
     * must have been set by onAttachedToWindow first.
     */
    public void toggleMode() {
        AppConfigPersistent spSession = PersistentManager
                .getInstance()
                .get(AppConfigPersistent.class);
        if (barrageMode == 1) {
            barrageMode = 2;
            applyMode(2);
            ToastUtils.showMessageToast(context, context.getString(R.string.new_detail_barrage_off_voice));
            //点击关闭弹幕，将所有弹幕数据静音
            DanmuModelPool.INSTANCE.muteAll(feedModel.getCode());
        } else if (barrageMode == 2) {
            barrageMode = 0;
            applyMode(0);
            ToastUtils.showMessageToast(context, context.getString(R.string.new_detail_barrage_off_all));
            //点击关闭弹幕，将所有弹幕数据静音
            DanmuModelPool.INSTANCE.muteAll(feedModel.getCode());
        } else if (barrageMode == 0) {
            barrageMode = 1;
            applyMode(1);
            ToastUtils.showMessageToast(context, context.getString(R.string.new_detail_barrage_on));
            //点击开启弹幕，将所有弹幕数据恢复播放
            DanmuModelPool.INSTANCE.unmuteAll(feedModel.getCode());
        }
        updateIcon(barrageMode);
        spSession.setDetailPageBarrageType(barrageMode);
        // add track
        HashMap<String, Object> multiple = new HashMap<>();
        multiple.put("page_title", trackBundle.getPageTitle());
        multiple.put("channel", trackBundle.getFullChannel());
        multiple.put("remarks", barrageMode);
        TrackHelper.trackElementWithParams(context.getResources().getString(R.string.track_element_new_detail_change_barrage),
                multiple);
    }

    /**
     * 更新弹幕透明度
     *
     * @param measuredWidth  view宽度
     * @param measuredHeight view高度
     * @param alphaProgress  透明度
     */
    public void setAlphaProgress(int measuredWidth, int measuredHeight, float alphaProgress) {
        // The icon and the container get the same alpha, so they fade together.
        barrageIcon.setAlpha(alphaProgress);
        barrageContainer.setAlpha(alphaProgress);
    }

    public void replaceDataHolder(DanmuModelPool.BulletHolder holder) {
        if (barrageView != null && barrageView.isAvailable()) {
            if (holder != null && holder.getBullets() != null) {
                List<BulletItem> bullets = holder.getBullets();
                // Each VoiceBullet in the incoming holder has its player released before the
                // holder is given to the view.
                for (BulletItem item : bullets) {
                    if (item instanceof VoiceBullet) {
                        ((VoiceBullet) item).releasePlayer();
                    }
                }
                barrageView.setDataHolder(holder);
            }
        }
    }

    public void setBarrageHidden(boolean isBarrageOff) {
        if (barrageView != null) {
            // INVISIBLE rather than GONE keeps the view's layout space while hiding the bullets.
            barrageView.setVisibility(isBarrageOff ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void onPlayerStatusChanged(PlayerEvent status, String musicCode, Bundle extra) {
        // Video and audio variants of loop and resume are handled the same way; a resume goes
        // through resumeIfReady, which checks that the view is available first.
        switch (status) {
            case VIDEO_LOOP:
            case LOOP:
                onLooping();
                break;
            case VIDEO_RESUMED:
            case RESUMED:
                resumeIfReady();
                break;
            case PAUSE:
                onPaused();
                break;
            default:
                break;
        }
    }

    public void onDetachedFromWindow() {
        // Both flags are reset so the next attached feed starts with no pending pause or resume.
        pausedByUser = false;
        resumeRequested = false;
        if (barrageView != null) {
            Log.d(TAG, "onViewDetachedFromWindow title:" + feedModel.getTitle());
            barrageView.stopRendering();
            barrageView = null;
        }
    }

    public void onPaused() {
        pausedByUser = true;
        if (barrageView != null && barrageView.isAvailable()) {
            barrageView.pauseBullets();
        }
    }

    public void onResumed() {
        // A resume after a pause restarts the bullets and clears the pause flag. Without a prior
        // pause, only the first request is recorded. This path dereferences barrageView without a
        // check, so callers go through resumeIfReady.
        if (pausedByUser) {
            barrageView.resumeBullets();
            pausedByUser = false;
        } else {
            if (resumeRequested) {
                return;
            }
            resumeRequested = true;
        }
    }

    public void onLooping() {
        if (barrageView != null && barrageView.isAvailable()) {
            barrageView.resetBullets();
        }
    }

    public void resumeIfReady() {
        if (barrageView != null && barrageView.isAvailable()) {
            onResumed();
        }
    }

    public void setDataHolder(DanmuModelPool.BulletHolder holder) {
        if (barrageView != null && barrageView.isAvailable()) {
            barrageView.setDataHolder(holder);
        }
    }

    public void onAttachedToWindow(MusicItem feed) {
        // Detaching first stops any previous bullet view before the container is cleared and a new
        // one is built.
        onDetachedFromWindow();

        this.feedModel = feed;
        resumeRequested = false;
        Log.d(TAG, "onViewAttachedToWindow title:" + feed.getTitle());
        barrageView = createBarrageView();
        // The new view starts in the current mode and is tagged with the feed title.
        barrageView.setMode(barrageMode);
        barrageView.setTag(feed.getTitle());
    }

    public void setTrackBundle(TrackInfo trackBundle) {
        this.trackBundle = trackBundle;
    }
}
