/*
 * Loads Mintegral reward video ads for one ad item. initAd reads the app id and key from the
 * "Mintegral" platform pair and initialises the SDK with them. doLoad does not request anything
 * itself: it posts the work to MainHandler.handler. There a MintegralRewardAd is built, the
 * request stage is optionally reported, and the ad id is split into the two ids the SDK handler
 * needs. An MBRewardVideoHandler is then loaded with an MtgRewardListener that receives the SDK
 * callbacks.
 */
package ads.reward;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import androidx.annotation.NonNull;

import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.MainHandler;
import com.albevo.player.services.base.AppContext2;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import rewardads.MintegralRewardAd;

import java.util.Objects;

import org.json.JSONObject;

public class MintegralRewardLoader extends AbstractAdLoader {
    public static final int DEFAULT_INDEX = 0;
    public boolean enabled = true;

    public MintegralRewardLoader(Context context, String sceneId, JSONObject config, Handler handler) {
        super(context, sceneId, config, handler);
    }

    @Override
    public void initAd() {
        Pair<String,String> platform = AdSettings.getInstance().getPlatforms().get("Mintegral");
        // requireNonNull throws NullPointerException when AdSettings has no "Mintegral" pair, so
        // initialisation stops there instead of passing null ids on.
        String appId = Objects.requireNonNull(platform).first;
        String appKey = platform.second;
        AdSdkInitializer.getInstance().initMbridge(appId, appKey);
    }

    /**
     * Static setter that writes the flag on the given loader and returns the same value it was
     * given.
     */
    public static boolean setEnabled(MintegralRewardLoader loader, boolean enabled) {
        loader.enabled = enabled;
        return enabled;
    }

    @Override
    public void doLoad(@NonNull AdItem item, boolean isBidding, boolean isParallel, AdConfig adConfig) {
        // Posting means doLoad returns at once, and the SDK objects are created on the thread
        // behind MainHandler.handler rather than on the caller's thread.
        MainHandler.handler.post(() -> {loadOnMainThread(item, isBidding, isParallel, adConfig);});
    }

    private void loadOnMainThread(AdItem item, boolean isBidding, boolean isParallel, AdConfig adConfig) {
        // The ad carries this loader's slotId, requestId, params and startTime, so later reports
        // and callbacks refer to this request.
        MintegralRewardAd rewardAd = new MintegralRewardAd(item, slotId, requestId, isBidding, params, startTime, isParallel,
                adConfig);
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(rewardAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), "", "");
        }
        String adId = item.getAdId();

        // String.split drops trailing empty parts. "111-222" gives two parts and loads;
        // "111-222-333" (three parts), "111" and "111-" (one part each) are rejected below. "-222"
        // still gives two parts, with an empty first one.
        String[] idParts = adId.split("-");
        if (idParts.length != 2) {
            // With a malformed id, no load is made. The ad is marked not loaded, posted as the
            // load result and a request stage carrying "ad id null" is reported.
            rewardAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, rewardAd));
            // irregular placement id
            AdReporter.reportAdStage(rewardAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), "ad id null", "");
            return;
        }
        MBRewardVideoHandler rewardHandler = new MBRewardVideoHandler(idParts[0], idParts[1]);
        // The listener gets this loader, the item, the wrapped ad and the SDK handler, so
        // callbacks can act on the same MintegralRewardAd and handler.
        rewardHandler.setRewardVideoListener(new MtgRewardListener(this, item, rewardAd, rewardHandler, adConfig));
        rewardHandler.load();
    }

    @Override
    public String getSource() {
        return "Mintegral";
    }
}
