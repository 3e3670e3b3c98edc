/*
 * Adapter row for ad items in the short-video feed. Binding collapses the row's container, and
 * native ad data that arrives through the AdCallback goes to NativeAdHandler together with this
 * holder. Host pause, resume and destroy go to HolderLifecycleHelper, and scrolling and retry go
 * to ShortVideoViewUtils. The ShortVideoView callbacks for playback, music, feed items and bullet
 * comments have empty bodies, so the holder does nothing of its own for them.
 */
package com.albevo.player.v2.ui.modules.shortvideo.holder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.third.ad.AdCallback;
import com.albevo.player.v2.third.ad.NativeAdHandler;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycleHelper;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoView;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoViewUtils;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import media.player.PlayerEvent;

public class ShortVideoAdHolder extends MultiTypeViewHolder<FeedItemWrapper> implements ShortVideoView, AdCallback {

    private static final String TAG = "e";
    private final View container;

    public ShortVideoAdHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
    }

    @Override
    public void bindData(@NonNull FeedItemWrapper feedModel) {
        // Every bind collapses the container, whatever feedModel holds. Visibility becomes GONE
        // and a height of 0 is written back with setLayoutParams so the new size takes effect,
        // which clears any size the row had before.
        container.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.height = 0;
        container.setLayoutParams(lp);
    }

    @Override
    public void onGdtVideoLoaded(NativeUnifiedADData ad) {
        // The holder does no ad rendering itself. It passes the loaded ad and itself to
        // NativeAdHandler.
        NativeAdHandler.handleNativeAd(this, ad);
    }

    @Override
    public void showMusicInfo(String musicCode, String musicalNoteNumStr) {

    }

    @Override
    public void scrollToPosition(int position, boolean canPlay) {
        // Scrolling is delegated with this holder as the view, so it follows the same path as
        // other ShortVideoView implementations.
        ShortVideoViewUtils.scrollToPosition(this, position, canPlay);
    }

    @Override
    public void onVideoLoaded() {

    }

    @Override
    public void showVideoAd(PlayerEvent kyPlayerStatus, String musicCode, Bundle bundle) {

    }

    @Override
    public void showFeedItem(boolean likeValue, MusicItem feedModel) {

    }

    @Override
    public void showAdItem(boolean followed, MediaUser mediaUser) {

    }

    @Override
    public void onDestroy() {
        // Destroy, pause and resume all go through HolderLifecycleHelper with this holder, so
        // lifecycle handling lives outside the holder.
        HolderLifecycleHelper.dispatchDestroy(this);
    }

    @Override
    public void onVideoCompleted() {

    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoClicked() {

    }

    @Override
    public void onError(int position, String timeText) {

    }

    @Override
    public void setLoading(boolean isBarrageOff) {

    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void onInstalled() {

    }

    @Override
    public void showBulletComment(String code, DanmuModelPool.BulletHolder dataHolder) {

    }

    @Override
    public void onRetry() {
        // A retry request is turned into a reset through ShortVideoViewUtils, not into a reload
        // here.
        ShortVideoViewUtils.onReset(this);
    }

    @Override
    public void onPause() {
        HolderLifecycleHelper.dispatchPause(this);
    }

    @Override
    public void onResume() {
        HolderLifecycleHelper.dispatchResume(this);
    }

    @Override
    public void onAdExposed(String adSource, String adId, int hashCode) {
    }
}
