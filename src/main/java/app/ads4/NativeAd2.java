/*
 * Describes a loaded native ad: its creative content (title, description, icon, images, logo), its
 * platform data, and how it is bound into a caller's layout. NativeAdListener2 reports either a
 * loaded ad or an error code and message.
 */
package app.ads4;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import app.ad.callback2.AdListener2;
import app.ad.model.AdInfo;

import java.util.List;
import java.util.Map;

public interface NativeAd2 {

    AdInfo getAdInfo();

    void bindAdView(ViewGroup mediaAdLayout, AdListener2 adListener);

    View getAdView();


    interface NativeAdListener2 {
        void onAdLoaded(NativeAd2 ad);
        void onError(int code, String message);
    }

    // 什么平台
    int getPlatform();

    int getTemplateType();

    int getImageMode();

    List<String> getImageList();

    Map<String, Object> getMediaExtraInfo();

    String getTitle();

    String getDescription();

    String getIcon();

    String getSource();

    Bitmap getAdLogo();
}
