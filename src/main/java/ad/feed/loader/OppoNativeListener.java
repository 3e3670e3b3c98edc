/*
 * Receives the result of a Heytap native advance load and settles the HeytapNativeAd record that
 * OppoFeedLoader created. It holds the loader, the record, the ad item and the config. Each
 * callback sets loaded, sends a what-3 message with the record through the loader's handler, and
 * reports a load-result stage.
 */
package ad.feed.loader;

import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.nativead.HeytapNativeAd;
import ad.report.AdReporter;
import util.ListUtils;

import java.util.List;

public class OppoNativeListener implements INativeAdvanceLoadListener {

    public final OppoFeedLoader adapter;
    public final HeytapNativeAd adRecord;
    public final AdItem adSlot;
    public final AdConfig config;

    public OppoNativeListener(OppoFeedLoader adapter, HeytapNativeAd adRecord, AdItem adSlot, AdConfig config) {
        this.adapter = adapter;
        this.adRecord = adRecord;
        this.adSlot = adSlot;
        this.config = config;
    }

    @Override
    public void onAdFailed(int resultCode, String failReason) {
        // The reason is reported as the result code and the fail reason joined by a pipe; for
        // example, code 1 and "no fill" give "1|no fill".
        AdLogger.error("db0", "load error-->code:" + resultCode + "\tmessage:" + failReason + "\tadId:" + adSlot.getAdId());
        adRecord.loaded = false;
        adapter.handler.sendMessage(adapter.handler.obtainMessage(3, adRecord));
        AdReporter.reportAdStage(adRecord,
                AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result),
                resultCode + "|" + failReason, "");
    }

    @Override
    public void onAdSuccess(List<INativeAdvanceData> list) {
        if (ListUtils.isNotEmpty(list)) {
            // Only the first returned item is used.
            INativeAdvanceData nativeAdData = list.get(0);
            adRecord.ecpm = adSlot.getPrice();
            // data holds the loader's own nativeAd object and adData holds the returned item, so
            // the record keeps both.
            adRecord.data = adapter.nativeAd;
            adRecord.adData = nativeAdData;
            // Media type 0 is passed, so only the configured filter type decides whether the ad is
            // dropped.
            if (adapter.isChanged(0, config.getFilterType())) {
                adRecord.loaded = false;
                adapter.handler.sendMessage(adapter.handler.obtainMessage(3, adRecord));
                AdReporter.reportAdStage(adRecord,
                        AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result),
                        "filter drop", "");
            } else {
                adRecord.loaded = true;
                adapter.handler.sendMessage(adapter.handler.obtainMessage(3, adRecord));
                AdReporter.reportAdStage(adRecord,
                        AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result),
                        "", "");
            }
        } else {
            // A null or empty list is handled like a failure, using the localized empty-list
            // message.
            String message = AppContext2.getContext().getString(ResIds.StringRes2.error_ad_list_empty);
            AdLogger.error("db0", "load error-->\tmessage:" + message + "\tadId:" + adSlot.getAdId());
            adRecord.loaded = false;
            adapter.handler.sendMessage(adapter.handler.obtainMessage(3, adRecord));
            AdReporter.reportAdStage(adRecord,
                    AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result),
                    message, "");
        }
    }
}
