/*
 * Banner ad contract: showAd renders the ad into a given container, and BannerListener reports
 * either a loaded ad or a failure code with a message.
 */
package ad.banner;

import android.view.ViewGroup;

import app.ad.callback2.VideoAdListener;
import app.ad.model.AdInfo;

public interface BannerAd {

    interface BannerListener {
        void onSuccess(BannerAd ad);

        void onFailed(int code, String message);
    }

    void showAd(ViewGroup container);

    int getAdType();

    AdInfo getAdConfig();

    void setAdListener(VideoAdListener listener);
}
