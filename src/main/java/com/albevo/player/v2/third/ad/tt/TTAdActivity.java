/*
 * Loads and shows a single ad from the bytedance ad SDK, chosen by the intent extras that
 * newIntent writes: either an interaction (dialog) express ad or a full-screen reward video.
 * onCreate reads the extras, initializes the SDK and dispatches to one of two loaders, whose
 * callbacks report progress as integer codes posted through LiveMirror under
 * "novelAdDialogCallback" or "novelAdVideoCallback". Every failure, close or skip ends in
 * finish(). finish() resumes audio playback only if the reward ad paused it. The expressAd field
 * is shared between the load callback, the render callback and onDestroy.
 */
package com.albevo.player.v2.third.ad.tt;

import util.ListUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.DeviceInfo;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import ad.loader.AdSdkInitializer;

import java.util.List;

public class TTAdActivity extends BaseActivity {


    private static final String TAG = "TTAdActivity";
    /**
     * Holds the loaded interaction ad so onRenderSuccess can show it and onDestroy can release it;
     * it stays null on the reward-video path.
     */
    private TTNativeExpressAd expressAd;
    private static final String KEY_IS_DIALOG = "isDialog";
    private static final String KEY_POS_ID = "posId";
    private static final String KEY_IS_TEMPLATE = "isTemplate";
    /**
     * Set only by the reward listener's onAdShow when it pauses a playing player; finish() reads
     * it to decide whether to resume.
     */
    private boolean playerPausedByAd;

    /**
     * The posId extra becomes the ad slot code id; onCreate reads all three extras back with
     * defaults false, null and true.
     */
    public static Intent newIntent(Context context, boolean isDialog, String posId, boolean isTemplate) {
        Intent intent = new Intent(context, TTAdActivity.class);
        intent.putExtra(KEY_IS_DIALOG, isDialog);
        intent.putExtra(KEY_POS_ID, posId);
        intent.putExtra(KEY_IS_TEMPLATE, isTemplate);
        return intent;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // The activity runs no presenters, so it returns none.
        return null;
    }

    /**
     * Requests one interaction express ad and uses only the first item of the result. The ad is
     * rendered first and shown only once rendering succeeds.
     */
    private void loadInteractionAd(final String posId, boolean isTemplate) {
        TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(this);
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1);
        if (isTemplate) {
            // Only template requests get an express view size; non-template requests leave it
            // unset.
            builder.setExpressViewAcceptedSize(300f, 0);
        }
        AdSlot adSlot = builder.build();
        ttan.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                new StringBuilder().append("onError: ").append(code).append(", ").append(message);
                finish();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                new StringBuilder().append("onNativeExpressAdLoad: ").append(ListUtils.size(list));
                // An empty result closes the activity without showing anything or posting a code.
                if (ListUtils.size(list) == 0) {
                    finish();
                    return;
                }
                expressAd = list.get(0);
                new StringBuilder().append("onNativeExpressAdLoad: ").append(expressAd.toString());
                expressAd.render();
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // A click posts 6 and closes the activity; showing posts 5 and leaves it
                        // open until dismissal.
                        LiveMirror.getInstance().post("novelAdDialogCallback", 6);
                        finish();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LiveMirror.getInstance().post("novelAdDialogCallback", 5);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        finish();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Rendering is asynchronous, so the activity may already be closing by the
                        // time it finishes; showing is skipped then.
                        if (expressAd != null && !isFinishing()) {
                            expressAd.showInteractionExpressAd(TTAdActivity.this);
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with a fade-out.
        overridePendingTransition(0, R.anim.fade_out);
        // Resume playback that was paused when the reward video appeared
        if (playerPausedByAd && !PlayerFacade.getInstance().isPlaying()) {
            // The isPlaying check avoids toggling a player the user restarted. Example: playing →
            // onAdShow pauses it and sets the flag → here isPlaying is false, so toggle() restarts
            // it.
            PlayerFacade.getInstance().toggle();
        }
    }

    /**
     * Requests one portrait reward video with a 1080x1920 image size, tagged with the device's
     * Android id as user id.
     */
    private void loadRewardVideo(String adId, boolean isTemplate) {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(DeviceInfo.getAndroidId())
                .setOrientation(TTAdConstant.VERTICAL);
        if (isTemplate) {
            builder.setExpressViewAcceptedSize(500, 500);
        }
        AdSlot adSlot = builder.build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
        if (ttAdNative == null) {
            // Code 1 marks a failed video on every failure path: no native loader, load error and
            // playback error.
            LiveMirror.getInstance().post("novelAdVideoCallback", 1);
            finish();
            return;
        }
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.error(TAG, "ocean onError: " + code + " " + message);
                LiveMirror.getInstance().post("novelAdVideoCallback", 1);
                finish();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                new StringBuilder().append("ocean onRewardVideoAdLoad: ").append(ttRewardVideoAd);
                ttRewardVideoAd.setRewardAdInteractionListener(new RewardVideoListener2());
                ttRewardVideoAd.showRewardVideoAd(TTAdActivity.this);
                // Code 2 is posted right after the show call, before any show callback arrives.
                LiveMirror.getInstance().post("novelAdVideoCallback", 2);
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tt_ad);
        boolean isDialog = getIntent().getBooleanExtra(KEY_IS_DIALOG, false);
        String posId = getIntent().getStringExtra(KEY_POS_ID);
        // With no extras, isDialog is false and isTemplate true, so the default is a template
        // reward video.
        boolean isTemplate = getIntent().getBooleanExtra(KEY_IS_TEMPLATE, true);
        AdSdkInitializer.getInstance().postToutiao(AppContext2.getContext(), "YOUR_APP_ID");
        if (isDialog) {
            loadInteractionAd(posId, isTemplate);
        } else {
            loadRewardVideo(posId, isTemplate);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the interaction ad is kept in a field, so only it is destroyed here.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    /**
     * Maps reward video events to codes: 3 for a bar click, 4 for a close, 0 for completion and 1
     * for a video error. A close or an error also finishes the activity.
     */
    private class RewardVideoListener2 implements TTRewardVideoAd.RewardAdInteractionListener {
        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            new StringBuilder().append("onRewardVerify: ").append(rewardVerify);
        }

        @Override
        public void onAdVideoBarClick() {
            LiveMirror.getInstance().post("novelAdVideoCallback", 3);
        }

        @Override
        public void onAdClose() {
            LiveMirror.getInstance().post("novelAdVideoCallback", 4);
            finish();
        }

        @Override
        public void onVideoComplete() {
            LiveMirror.getInstance().post("novelAdVideoCallback", 0);
        }

        @Override
        public void onAdShow() {
            // Pauses only when something is playing, so the flag is set only when this ad caused
            // the pause.
            if (PlayerFacade.getInstance().isPlaying()) {
                PlayerFacade.getInstance().pause();
                playerPausedByAd = true;
            }
        }

        @Override
        public void onVideoError() {
            LiveMirror.getInstance().post("novelAdVideoCallback", 1);
            finish();
        }

        @Override
        public void onRewardArrived(boolean b, int i, Bundle bundle) {
        }

        @Override
        public void onSkippedVideo() {
            // Skipping closes the activity without posting any code.
            finish();
        }
    }
}
