/*
 * Maps an AdInfo's ad id to one of the three TtAdLoader subclasses in this package and passes the
 * remaining arguments unchanged to the chosen constructor.
 */
package com.cmcm.cmgame.adnew.tt.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdInfo;
import com.cmcm.cmgame.adnew.data.AdRequest;
import com.cmcm.cmgame.adnew.loader.AdLoader;
import app.ad.listener.AdLoadListener;
import app.ads.loader.AdLoaderFactory;
import config.GameConfigBase;

public class TtAdLoaderFactory extends AdLoaderFactory {

    @Override
    public AdLoader create(@NonNull Activity context, @NonNull AdInfo adInfo, @Nullable GameConfigBase configBase, @Nullable AdLoadListener listener, @Nullable AdRequest request) {
        // The id must equal one of three fixed labels exactly. Any other value falls through to
        // null, so callers must handle a null loader. A null id makes the String switch throw
        // NullPointerException.
        switch (adInfo.getAdId()) {
            case "信息流": {
                return new TtFeedLoader(context, adInfo, configBase, listener, request);
            }
            case "模板信息流": {
                return new TtExpressFeedLoader(context, adInfo, configBase, listener, request);
            }
            case "模板插屏": {
                return new TtInteractionLoader(context, adInfo, configBase, listener, request);
            }
        }

        return null;
    }
}
