/*
 * Shows a Campaign as a splash ad, inline in the caller's container or in an AdDialog, chosen by
 * the creative's loading style. show reports the request stage, stores the listener and installs a
 * TaskEventListener on adView.adContainer before rendering. No material-type check runs: the
 * campaign's image URL, app name and description feed both views directly. View registration goes
 * through the MBNativeHandler held on adView, along with a weak activity reference given to the
 * SDK.
 */
package app.ad.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.player.services.base.AppContext2;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import ad.card.AdCardInfo;
import ad.loader.ResIds;
import ad.model.AdItem;
import ad.nativead.MintegralNativeAd;
import ad.report.AdReporter;
import ads.popup.AdDialog;
import adview.BaseAdPresenter;
import app.ad.binder.AdViewBinder;
import app.listener.ItemListener;
import app.task.callback.TaskEventListener;
import app.task.callback.TaskEventNotifier;
import elralin.AdEntry;
import util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class MintegralSplashWrapper extends BaseAdPresenter<MintegralNativeAd> {

    private static final String TAG = "MTGMixSplashRdFeedWrapper";

    /**
     * Set by show; read by the dialog's close callback and returned by getListener.
     */
    private ItemListener listener;
    private AdDialog dialog;
    /**
     * May be null, which isReady reports as not ready.
     */
    private final Campaign campaign;
    private final AdItem adConfig;

    public MintegralSplashWrapper(MintegralNativeAd adItem) {
        super(adItem);
        this.campaign = adItem.getContent();
        this.adConfig = adItem.getCreative();
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return campaign != null;
    }

    @Override
    public boolean isAvailable() {
        return adConfig.isHotZoneEnabled();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing and clearing the reference means a second onDestroy finds no dialog to close.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void show(@NonNull Activity activity, @Nullable ViewGroup container, @Nullable JSONObject extra, @NonNull ItemListener listener) {
        adView.extras = extra;
        AdReporter.reportAdStage(adView, AppContext2.getInstance().getString(ResIds.StringRes2.requestStage), "", "");
        this.listener = listener;
        // Installed before either render path runs. The first three callbacks become ItemListener
        // calls for the row they receive, and the rest hand the row to TaskEventNotifier with this
        // listener as the source.
        adView.adContainer = new TaskEventListener() {
            @Override
            public void onPending(final AdEntry<?> row) {
                // The row from the event is passed on instead of adView.
                listener.onAdExposed(row);
            }

            @Override
            public void onProgress(final AdEntry<?> row, final String tips) {
                listener.onAdShowFailed(row, tips);
            }

            @Override
            public void onCompleted(AdEntry<?> row) {
                listener.onAdClicked(row);
            }

            @Override
            public void onRetrying(AdEntry row) {
                TaskEventNotifier.notifyCancelled(this, row);
            }

            @Override
            public void onFailed(AdEntry row, String tips) {
                TaskEventNotifier.notifyFailed(this, row, tips);
            }

            @Override
            public void onResumed(@NonNull AdEntry<?> row) {
            }

            @Override
            public void onPaused(AdEntry row) {
                TaskEventNotifier.notifyResumed(this, row);
            }

            @Override
            public void onStarted(AdEntry row) {
                TaskEventNotifier.notifyPaused(this, row);
            }

            @Override
            public void onRemoved(AdEntry row) {
                TaskEventNotifier.notifyPending(this, row);
            }

            @Override
            public void onSkipped(AdEntry row) {
                TaskEventNotifier.notifyCompleted(this, row);
            }

            @Override
            public void onCancelled(AdEntry row) {
                TaskEventNotifier.notifyRemoved(this, row);
            }
        };
        // Only "style_launch" renders inline, and that path needs a non-null container; any other
        // loading style opens the dialog.
        if (StringUtils.isEqual(adConfig.getLoadingStyle(), "style_launch")) {
            showStyleView(activity, container, listener);
        } else {
            showMintegralDialog(activity);
        }
    }

    private void showMintegralDialog(Activity activity) {
        AdCardInfo feedInfo = new AdCardInfo();
        // The card takes the app name and description and the bundled default icon bitmap, and the
        // campaign image URL goes into actionText even when it is empty.
        String title = campaign.getAppName();
        feedInfo.title = title;
        String desc = campaign.getAppDesc();
        feedInfo.description = desc;
        AppContext2.getInstance().getString(ResIds.StringRes2.mintegralTitle);
        feedInfo.icon = BitmapFactory.decodeResource(activity.getResources(), ResIds.DrawableRes2.defaultIcon);
        String iconUrl = campaign.getIconUrl();
        feedInfo.iconUrl = iconUrl;
        feedInfo.actionText = campaign.getImageUrl();
        // Duration 2 is set only for a non-empty image URL; otherwise the card keeps the duration
        // AdCardInfo starts with.
        if (StringUtils.isNotEmpty(campaign.getImageUrl())) {
            feedInfo.duration = 2;
        }
        dialog = new AdDialog(activity, feedInfo, adConfig, new AdDialog.CloseListener() {
            @Override
            public void onExposed(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
                // The activity goes to the SDK inside a WeakReference, so that reference alone
                // does not keep it alive. The view with id mintegralContainer inside the dialog is
                // then registered with the campaign through the handler on adView.
                MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
                View nativeAdvancedView = container.findViewById(ResIds.IdRes2.mintegralContainer);
                adView.nativeHandler.registerView(nativeAdvancedView, null, campaign);
            }

            @Override
            public void onClose() {
                AdReporter.reportAdOpened(adView);
                listener.onAdClosed(adView);
            }
        });
        dialog.show();
    }

    private void showStyleView(Activity activity, ViewGroup container, ItemListener listener) {
        AdViewBinder viewBinder = new AdViewBinder(activity, this, listener, ResIds.LayoutRes2.splashStyleLayout);
        // The campaign is bound before the handler check, so without a native handler the method
        // returns with nothing registered or attached.
        viewBinder.bindImageAndText(campaign.getImageUrl(), campaign.getAppName(), campaign.getAppDesc());
        MBNativeHandler nativeHandler = adView.nativeHandler;
        if (nativeHandler == null) {
            return;
        }
        // The caller's container is registered first, then the SDK gets the weak activity
        // reference and the default icon background is set, before attach.
        nativeHandler.registerView(container, null, campaign);
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
        viewBinder.background.setBackgroundResource(ResIds.DrawableRes2.defaultIcon);
        viewBinder.attach(container);
    }

    /**
     * Returns the listener from the latest show, or null if show has not run.
     */
    public static ItemListener getListener(MintegralSplashWrapper wrapper) {
        return wrapper.listener;
    }
}
