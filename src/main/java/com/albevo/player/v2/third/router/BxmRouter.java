/*
 * Handles "/sdk/bxm" by loading a native render ad for the ad id in the parsed params, showing the
 * first returned item, and, when that item reports a type 2 click, playing a reward video through
 * VideoMixHelper whose events are relayed back to the item. A loading flag on the handler instance
 * drops new requests from the start of handle until a load fails, no params arrive, or the ad
 * activity closes. A second flag records whether this handler paused music, so closing only undoes
 * its own pause.
 */
package com.albevo.player.v2.third.router;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dorvanor.sdk.BDAdvanceBaseAppNative;
import com.dorvanor.sdk.BDAdvanceNativeRenderAd;
import com.dorvanor.sdk.BDAdvanceNativeRenderItem;
import com.dorvanor.sdk.BDAdvanceNativeRenderListener;
import com.dorvanor.sdk.BDAppNativeOnClickListener;
import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.h5.model.AdConfigModel;
import com.albevo.player.v2.compass.AnonymityInterceptor;
import com.albevo.player.v2.repository.h5.data.AdCloseMusicConfig;
import com.albevo.player.v2.third.ad.AdManager;
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper;
import com.albevo.player.v2.utils.JsonUtils;
import com.lanrenex.base.compass.BaseRouteHandler;
import com.lanrenex.base.compass.CompassRequest;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import util.ListUtils;
import util.StringUtils;

import java.util.List;

import app.annotation.Nullable2;
import router.Route;

@Route(locations = {"/sdk/bxm"}, interceptors = {AnonymityInterceptor.class})
public class BxmRouter extends BaseRouteHandler {
    public static final String TAG = "BXMRouter";
    public static final String PLACEMENT_ID = "YOUR_BXM_PLACEMENT_ID";
    public static final String SCENE_NAME = "变现猫玩法场景";
    // Set at the start of handle and cleared on every failure path and in onActivityClosed; while
    // true, later requests to this instance return at once.
    private boolean loading = false;
    // True only when pauseMusic found the player playing and toggled it, so resumeMusic toggles at
    // most once per pause.
    private boolean musicPausedByAd;

    @Override
    protected void handle(CompassRequest request) {
        // A request that arrives while an earlier ad is still loading or showing is ignored rather
        // than queued.
        if (loading) {
            return;
        }
        try {
            markLoading();
            String params = request.getUri().getQueryParameter("params");
            if (StringUtils.isNotEmpty(params)) {
                AdCloseMusicConfig config = JsonUtils.fromJson(params, AdCloseMusicConfig.class);
                // The SDK is initialized with the application context before the ad object is
                // built for this request.
                AdManager.getInstance().initBaiduSdk(AppContext2.getApplication());
                loadBxmAd(request, config);
            } else {
                clearLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
            clearLoading();
        }
    }

    private void loadBxmAd(CompassRequest request, AdCloseMusicConfig config) {
        BDAdvanceNativeRenderAd adRender = new BDAdvanceNativeRenderAd(request.getContext(), config.adId);
        adRender.setBdAdvanceNativeRenderListener(new BDAdvanceNativeRenderListener() {
            @Override
            public void onAdFailed() {
                ToastUtils.showToast(request.getContext(), R.string.bxm_load_error);
                clearLoading();
            }

            @Override
            public void onLoadAd(List<BDAdvanceNativeRenderItem> advanceFeedItemList) {
                // An empty result is handled like a failed load: toast, then the flag is cleared
                // so the route can be tried again.
                if (ListUtils.isEmpty(advanceFeedItemList)) {
                    ToastUtils.showToast(request.getContext(), R.string.bxm_load_error);
                    clearLoading();
                } else {
                    // Only the first returned item is shown; any others are not used.
                    showBxmAd(request, advanceFeedItemList.get(0), config);
                }
            }
        });
        adRender.loadAD();
    }

    private void clearLoading() {
        if (loading) {
            loading = false;
        }
    }

    private void markLoading() {
        if (!loading) {
            loading = true;
        }
    }

    // The player exposes only toggle, so the flag is what keeps this from starting music that was
    // already stopped before the ad.
    private void resumeMusic() {
        if (musicPausedByAd) {
            musicPausedByAd = false;
            PlayerFacade.getInstance().toggle();
        }
    }

    private void pauseMusic() {
        // Playing state is read before toggling; if music was already paused the flag stays false
        // and nothing is toggled.
        musicPausedByAd = PlayerFacade.getInstance().isPlaying();
        if (musicPausedByAd) {
            PlayerFacade.getInstance().toggle();
        }
    }

    private void showBxmAd(CompassRequest request, @NonNull final BDAdvanceNativeRenderItem bdAdvanceFeedItem, AdCloseMusicConfig config) {
        if (config.isCloseMusic) {
            pauseMusic();
        }

        // The item is cast to BDAdvanceBaseAppNative so video events can be reported back to it.
        BDAdvanceBaseAppNative appNative = (BDAdvanceBaseAppNative) bdAdvanceFeedItem;

        VideoMixHelper.WatchVideoCallback callback = new VideoMixHelper.WatchVideoCallback() {
            @Override
            public void onShow() {
                appNative.onADShow();
            }

            @Override
            public void onVerify(boolean verified) {

            }

            @Override
            public void onFinish(boolean isVerified, boolean isError) {
                // Completion and reward are reported only for a verified finish; close is reported
                // on every finish, verified or not.
                if (isVerified) {
                    Logger.log(TAG, "发放奖励");
                    appNative.onVideoComplete();
                    appNative.onReward();
                }
                appNative.onADClose();
            }

            @Override
            public void onSkip() {
                appNative.onSkipped();
            }

            @Override
            public void onError(@Nullable2 String error) {
                // The error text is not passed on; the item always receives code 0.
                appNative.onError(0);
            }

            @Override
            public void onAdClick() {
                appNative.onADClick();
            }
        };

        // Without a FragmentActivity context no helper exists, and type 2 clicks then do nothing.
        VideoMixHelper videoMixHelper = null;
        if (request.getContext() instanceof FragmentActivity) {
            videoMixHelper = new VideoMixHelper((FragmentActivity) request.getContext(), BxmRouter::onRewardVerified);
            videoMixHelper.setRewardCallbackWrapper(callback);
        }
        bdAdvanceFeedItem.setAdListener(new BDAdvanceNativeRenderListener.AdInteractionListener() {
            @Override
            public void onAdClicked(View view) {

            }

            @Override
            public void onAdShow() {

            }
        });

        final VideoMixHelper finalVideoMixHelper = videoMixHelper;
        bdAdvanceFeedItem.registerBdAppNativeOnClickListener(new BDAppNativeOnClickListener() {
            @Override
            public void onClick(int type, String url) {
                new StringBuilder().append("onClick type:").append(type);
                // Type 1 reports the ad as loaded; type 2 requests a reward video for the config's
                // ad group under SCENE_NAME; other types are ignored.
                if (type == 1) {
                    appNative.onADLoad();
                } else if (type == 2) {
                    if (finalVideoMixHelper != null) {
                        AdConfigModel model = new AdConfigModel();
                        model.setAdGroupId(config.adGroupId);
                        finalVideoMixHelper.requestVideo(model, SCENE_NAME);
                    }
                }
            }

            // Closing the ad activity is the normal end of a shown ad: the item is destroyed,
            // music paused here resumes, the loading flag clears so the route can run again, and
            // the helper is reset.
            @Override
            public void onActivityClosed() {
                bdAdvanceFeedItem.destroy();
                resumeMusic();
                clearLoading();
                if (finalVideoMixHelper != null) {
                    finalVideoMixHelper.reset();
                }
            }
        });

        bdAdvanceFeedItem.showAd();
    }

    // No-op verification callback for VideoMixHelper; reward reporting happens in the wrapper's
    // onFinish instead.
    private static void onRewardVerified(boolean verified) {
    }
}
