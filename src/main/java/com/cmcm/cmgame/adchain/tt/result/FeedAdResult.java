/*
 * Shows a feed ad in a layout this class builds itself. It fills the feed_ad layout with the ad's
 * first image, title, description and logo, then registers the image for clicks. The views are
 * inflated lazily and only once, shared by getView, renderAd and onShow. onShow attaches that
 * layout to the request's container.
 */
package com.cmcm.cmgame.adchain.tt.result;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.adnew.data.AdInfo;
import com.cmcm.cmgame.adnew.data.AdRequest;
import com.cmcm.cmgame.adnew.result.AdResult;
import com.cmcm.cmgame.utils.LoginUtils;

import app.ad.listener.AdEventListener;
import config.GameConfigBase;
import app.gameimage.GameImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FeedAdResult extends AdResult<TTFeedAd> {
    /**
     * The root of the inflated layout, null until initViews runs. Once it is non-null, the four
     * child fields have also been looked up.
     */
    private ViewGroup container;
    private ImageView logoView;
    private TextView descView;
    private TextView titleView;
    private ImageView imageView;

    private void initViews() {
        if (container == null) {
            // Inflating with the application context and a null root leaves the view without a
            // parent until onShow adds it. The XML root's layout_* attributes are not applied
            // here.
            container = (ViewGroup) LayoutInflater.from(LoginUtils.getAppContext()).inflate(R.layout.feed_ad, null);
            imageView = container.findViewById(R.id.ad_image);
            logoView = container.findViewById(R.id.ad_logo);
            descView = container.findViewById(R.id.ad_desc);
            titleView = container.findViewById(R.id.ad_title);
        }
    }

    @Nullable
    @Override
    public View getView() {
        // Inflating on demand lets getView work before renderAd, always returning the same
        // instance.
        initViews();
        return container;
    }

    @Override
    protected void renderAd(@NonNull Activity activity, @Nullable AdRequest adRequest, @Nullable AdEventListener adEventListener) {
        // Needed because renderAd may run before getView has inflated the layout.
        initViews();

        // The image is loaded only when the first image has a non-empty URL. Otherwise imageView
        // keeps what the layout gives it.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()
                && !TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
            GameImageLoader.loadImage(LoginUtils.getAppContext(), ad.getImageList().get(0).getImageUrl(), imageView);
        }

        descView.setText(ad.getDescription());
        titleView.setText(ad.getTitle());
        logoView.setImageBitmap(ad.getAdLogo());
        // The same one-element list is passed as both click views and creative views, so imageView
        // is the only view registered in either role.
        List<View> list = new ArrayList<>();
        list.add(imageView);
        ad.registerViewForInteraction(container, list, list, new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                // Creative clicks and plain clicks both map to the same onAdClicked callback.
                getCallback().onAdClicked();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                getCallback().onAdShowed();
            }

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                getCallback().onAdClicked();
            }

        });
    }

    @Override
    public void onShow(Activity activity) {
        View view = getView();
        // A view that already has a parent is skipped, since addView would throw for it. This also
        // makes repeat calls harmless.
        if (view == null || view.getParent() != null) {
            return;
        }
        if (request == null || request.getContainer() == null) {
            return;
        }
        request.getContainer().addView(view);
    }

    /**
     * The base class behavior for bind reporting and destroy is kept, since neither is overridden
     * here.
     */
    public FeedAdResult(@NonNull TTFeedAd ad, @NonNull AdInfo adInfo, @NonNull GameConfigBase config) {
        super(ad, adInfo, config);
    }
}
