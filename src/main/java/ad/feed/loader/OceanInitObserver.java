/*
 * Waits for AdSdkInitializer to announce the "ocean_engine" source, then retries the
 * OceanEngineDirectLoader load with the request, index, config and callback it captured.
 */
package ad.feed.loader;

import util.StringUtils;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.albevo.player.services.base.AppContext;

import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdItem;
import ad.report.AdReporter;
import list.PagedListCallback;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class OceanInitObserver implements Observer {
    public final OceanEngineDirectLoader loader;
    public final AdItem request;
    public final int index;
    public final JSONObject config;
    public final PagedListCallback callback;

    public OceanInitObserver(OceanEngineDirectLoader loader, AdItem request, int index, JSONObject config, PagedListCallback callback) {
        this.loader = loader;
        this.request = request;
        this.index = index;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void update(Observable observable, Object o) {
        // The notification argument must be a String, and any other type throws ClassCastException
        // here.
        String source = (String) o;
        if (!StringUtils.equals(source, "ocean_engine")) {
            return;
        }
        // The observer unregisters before checking the result, so it acts on at most one matching
        // notification.
        AdSdkInitializer.getInstance().deleteObserver(this);
        if (TTAdSdk.isInitSuccess()) {
            loader.load(request, index, config, callback);
        } else {
            String message = AppContext.getContext().getString(ResIds.Strings.error_ocean_not_init);
            // When TTAdSdk did not initialize, the failure is only reported through reportAdQuery
            // with code 2007, and no load is attempted.
            AdReporter.reportAdQuery(loader.slotId, request.getAdId(), AppContext.getContext().getString(ResIds.Strings.stage_load), "2007|" + message, "", false, config);
        }
    }
}
