/*
 * Loads a vivo splash ad through UnifiedVivoSplashAd, waiting for SDK initialization when needed.
 * initAd initializes the SDK with the application context and the "vivo" app id, and only when it
 * is not yet initialized. doLoad either calls showSplashAd right away or registers an Observer on
 * AdSdkInitializer; that Observer removes itself on the first "vivo" notification and then loads
 * or fails. showSplashAd requires an Activity context, builds the request parameters and keeps the
 * SDK object in unifiedSplashAd, which onAdReady stores on the ad and reads for the prebid price.
 * Every load outcome posts message 3 carrying the VivoSplashAd to the handler.
 */
package app.splash.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.R;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import app.splash.ad.VivoSplashAd;
import com.albevo.player.services.base.AppContext2;
import util.StringUtils;

public class VivoSplashLoader extends AbstractAdLoader {
    /**
     * Holds the SDK object from the most recent showSplashAd call; onAdReady reads this field for
     * the stored data and the prebid price.
     */
    public UnifiedVivoSplashAd unifiedSplashAd;

    public VivoSplashLoader(Context context, String channelId, Handler handler) {
        super(context, channelId, null, handler);
    }

    @Override
    public void initAd() {
        // Setup is skipped when the SDK is already initialized, so repeated calls do not
        // reinitialize it; only in the setup path does a missing "vivo" entry throw from
        // requireNonNull.
        if (!AdSdkInitializer.getInstance().isVivoInitialized()) {
            Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("vivo");
            Objects.requireNonNull(pair);
            String appId = pair.first;
            AdSdkInitializer.getInstance().initVivo(context.getApplicationContext(), appId);
        }
    }

    @Override
    public void doLoad(@NonNull AdItem adItem, boolean isBidding, boolean isPrebid, AdConfig config) {
        VivoSplashAd vivoSplashAd = new VivoSplashAd(adItem, slotId, requestId, isBidding, params, startTime, isPrebid, config);
        if (config.isCollectionEnable()) {
            AdReporter.reportAdStage(vivoSplashAd, AppContext2.getContext().getString(R.string.error_dd_stage_dd), "", "");
        }
        if (!AdSdkInitializer.getInstance().isVivoInitialized()) {
            //如果没有初始化，等待初始化完成再开始请求广告
            AdSdkInitializer.getInstance().addObserver(new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    //我们这里目的是监听到当前广告渠道初始化完成的通知。
                    String channel = (String) arg;
                    if (!StringUtils.isEqual(channel, "vivo")) {
                        return;
                    }
                    // The observer removes itself before acting, so this request is handled
                    // exactly once, whether initialization succeeded or not.
                    AdSdkInitializer.getInstance().deleteObserver(this);
                    // A "vivo" notification alone does not mean success, so the state is checked
                    // again; a failed initialization ends the request with code 2007.
                    if (AdSdkInitializer.getInstance().isVivoInitialized()) {
                        showSplashAd(adItem, config, vivoSplashAd, isPrebid);
                    } else {
                        vivoSplashAd.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, vivoSplashAd));
                        String msg = AppContext2.getContext().getString(R.string.error_vivo_not_init);
                        AdLogger.info("VivoSplashLoader", "error message -->" + msg);
                        AdReporter.reportAdStage(vivoSplashAd, AppContext2.getContext().getString(R.string.error_dd_stage_load), "2007|" + msg, "");
                    }
                }
            });
        } else {
            showSplashAd(adItem, config, vivoSplashAd, isPrebid);
        }
    }

    public final void showSplashAd(@NonNull AdItem adItem, AdConfig config, VivoSplashAd vivoSplashAd, boolean isPrebid) {
        // The SDK ad is constructed with the context cast to Activity, so any other context fails
        // with code 2011 before a request is built.
        if (!(context instanceof Activity)) {
            vivoSplashAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, vivoSplashAd));
            String msg = AppContext2.getContext().getString(R.string.error_msg_context_not_activity);
            AdReporter.reportAdStage(vivoSplashAd, AppContext2.getContext().getString(R.string.error_dd_stage_load), "2011|" + msg, "");
            return;
        }
        // The AdItem's ad id is the vivo position id for this request.
        AdParams.Builder builder = new AdParams.Builder(adItem.getAdId());

        // 设置开屏最大超时时间
        builder.setFetchTimeout((int) adItem.getLaunchAdTimeout());
        // 自定义开屏标题栏内容（可不设置）
        builder.setAppTitle("");
        // 自定义开屏描述文案（可不设置）
        builder.setAppDesc("");
        // 修改开屏方向
        builder.setSplashOrientation(1);

        // 构造广告请求参数AdParams
        AdParams adParams = builder.build();

        // 开屏广告监听器
        UnifiedVivoSplashAdListener adListener = new UnifiedVivoSplashAdListener() {

            @Override
            public void onAdFailed(@NonNull VivoAdError vivoAdError) {
                // 加载广告失败，错误码及错误提示文案可通过此回调返回
                vivoSplashAd.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, vivoSplashAd));
                AdReporter.reportAdStage(vivoSplashAd, AppContext2.getContext().getString(R.string.error_dd_stage_load), vivoAdError.getCode() + "|" + vivoAdError.getMsg(), "");
            }

            @Override
            public void onAdReady(@NonNull View view) {
                // 保存开屏广告view
                vivoSplashAd.data = unifiedSplashAd;
                vivoSplashAd.adView = view;
                // A prebid takes the price reported by the SDK object; otherwise the configured
                // AdItem price is used.
                if (isPrebid) {
                    vivoSplashAd.ecpm = unifiedSplashAd.getPrice();
                } else {
                    vivoSplashAd.ecpm = adItem.getPrice();
                }
                // The filter type is fixed at 0. When isChanged reports a change against the
                // configured type, the ready ad is posted as not loaded with "filter drop".
                if (isChanged(0, config.getFilterType())) {
                    vivoSplashAd.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, vivoSplashAd));
                    AdReporter.reportAdStage(vivoSplashAd, AppContext2.getContext().getString(R.string.error_dd_stage_load), "filter drop", "");
                } else {
                    vivoSplashAd.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, vivoSplashAd));
                    AdReporter.reportAdStage(vivoSplashAd, AppContext2.getContext().getString(R.string.error_dd_stage_load), "", "");
                }
                AdLogger.debug("VivoSplashLoader", "vivo splash onAdReady");

            }

            @Override
            public void onAdShow() {
                // 开屏广告展示
                vivoSplashAd.adListener.onAdExposed(vivoSplashAd);
                // Exposure is also uploaded through the shared AdManager loader.
                AdManager.getInstance().adLoader.uploadAdInfo(vivoSplashAd);
                if (vivoSplashAd.adListener != null) {
                    vivoSplashAd.adListener.onAdExposed(vivoSplashAd);
                }
                AdLogger.debug("VivoSplashLoader", "vivo splash onAdShow");
                AdReporter.reportAdStage(vivoSplashAd, AppContext2.getContext().getString(R.string.error_dd_stage_show), "", "");
            }

            @Override
            public void onAdSkip() {
                // 开屏广告点击跳过
                AdLogger.debug("VivoSplashLoader", "vivo splash onAdSkip");
                // Skip and time-over both report the ad as opened, then call onAdSkipped and
                // onAdDismissed respectively; adListener must already be set, as neither checks it for
                // null.
                AdReporter.reportAdOpened(vivoSplashAd);
                vivoSplashAd.adListener.onAdSkipped(vivoSplashAd);
            }

            @Override
            public void onAdTimeOver() {
                // 广告展示完毕
                AdReporter.reportAdOpened(vivoSplashAd);
                // The natural end of the display is reported to the listener as a dismissal, while
                // a skip goes to onAdSkipped.
                vivoSplashAd.adListener.onAdDismissed(vivoSplashAd);
                AdLogger.debug("VivoSplashLoader", "vivo splash onAdTimeOver");
            }

            @Override
            public void onAdClick() {
                // 点击回调
                AdLogger.debug("VivoSplashLoader", "vivo splash onAdClick");
                // A click calls onAdClicked without a null check, so adListener must be set before
                // the ad is shown.
                vivoSplashAd.adListener.onAdClicked(vivoSplashAd);
                // Each click also sends a click-stage report with empty reason and placement.
                AdReporter.reportAdStage(vivoSplashAd, AppContext2.getContext().getString(R.string.error_dd_stage_regiser), "", "");
            }
        };

        // The listener and parameters are bound at construction. loadAd then starts the request,
        // and every outcome arrives through the listener above.
        unifiedSplashAd = new UnifiedVivoSplashAd((Activity) context, adListener, adParams);
        unifiedSplashAd.loadAd();
    }

    @Override
    public String getSource() {
        return "vivo";
    }

}
