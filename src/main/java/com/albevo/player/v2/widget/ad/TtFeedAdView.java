/*
 * Shows a draw-feed video ad in a FrameLayout. It inflates an AdAnimPanel overlay, fills the panel
 * from the ad, and inserts the SDK's own ad view underneath it. bindAd registers the click views
 * and sets three SDK listeners, for interaction, app download and video, each of which forwards
 * events to the AdCallback. Of the download events, only the install event is forwarded. Call
 * setOnVideoStateChangeListener, and setClickViews if needed, before bindAd, since the listeners
 * use the callback and registration uses the current list.
 */
package com.albevo.player.v2.widget.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.albevo.fm.R;
import com.albevo.player.v2.third.ad.AdCallback;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

import java.util.ArrayList;
import java.util.List;

public class TtFeedAdView extends FrameLayout {
    private AdAnimPanel animPanel;
    private AdCallback videoStateListener;
    /**
     * Starts with five fixed buttons plus the panel's clickable views; setClickViews only appends
     * to it.
     */
    private List<View> clickViews = new ArrayList<>();
    private Context context;

    public TtFeedAdView(@NonNull Context context) {
        this(context, null);
    }

    public TtFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TtFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Joins des and ad and covers the ad part with the bottom-aligned ad_affix drawable. A
     * 6-character des and a 2-character label give a span over indices 6 to 8. If the drawable is
     * missing, plain text is returned.
     */
    private SpannableString buildAdText(String des, String ad) {
        SpannableString descAd = new SpannableString(des + ad);
        Drawable image = ContextCompat.getDrawable(getContext(), R.drawable.ad_affix);
        if (image != null) {
            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(image, DynamicDrawableSpan.ALIGN_BOTTOM);
            descAd.setSpan(imageSpan, des.length(), des.length() + ad.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return descAd;
    }

    private void initView(Context context) {
        this.context = context;
        // Inflates into this view, so the lookups below find the layout's children.
        LayoutInflater.from(context).inflate(R.layout.item_short_video_ad_tt, this);
        animPanel = findViewById(R.id.ad_anim_panel);
        clickViews.clear();
        clickViews.add(findViewById(R.id.gdt_reward));
        clickViews.add(findViewById(R.id.gdt_download));
        clickViews.add(findViewById(R.id.gdt_like));
        clickViews.add(findViewById(R.id.gdt_comment));
        clickViews.add(findViewById(R.id.gdt_share));
        // The layout has to contain ad_anim_panel, because its clickable views are read here.
        clickViews.addAll(animPanel.getClickableViews());
    }

    public void setClickViews(List<View> clickViews) {
        if (clickViews != null) {
            this.clickViews.addAll(clickViews);
        }
    }

    public void bindAd(final TTDrawFeedAd ad, final String posId) {
        // This empty list is passed as the creative-view list, so only clickViews are registered
        // for clicks.
        ArrayList<View> list = new ArrayList<>();
        animPanel.getBaseTitleView().setText(String.format("@%s", ad.getTitle()));
        animPanel.getBaseDescText().setText(buildAdText(ad.getDescription() + " ", context.getResources().getString(R.string.ad_text)));
        // Both creative buttons show the ad's own button text, which is set once here.
        animPanel.getCreativeButton().setText(ad.getButtonText());
        animPanel.getFloatTitleView().setText(ad.getTitle());
        animPanel.getFloatDescText().setText(ad.getDescription());
        // The icon is dereferenced directly, so the ad has to have one.
        GlideImageHelper.loadAvatar(animPanel.getAvatarView(), ad.getIcon().getImageUrl());
        animPanel.getFloatCreativeButton().setText(ad.getButtonText());
        // Registers this whole view as the container for interaction tracking.
        ad.registerViewForInteraction(this, clickViews, list, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // Plain clicks and creative clicks both map to onVideoClicked.
                videoStateListener.onVideoClicked();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                videoStateListener.onVideoClicked();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // Exposure is reported with the "ocean_engine" source tag, the position id, and
                // the ad's hashCode.
                videoStateListener.onAdExposed("ocean_engine", posId, ad.hashCode());
            }
        });
        // The remaining download states are received but ignored; only onInstalled reaches the
        // callback.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                videoStateListener.onInstalled();
            }
        });
        ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ttFeedAd) {
                videoStateListener.onVideoLoaded();
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                // The extra code becomes the message string, so errorCode 5 with extraCode 12 is
                // reported as (5, "12").
                videoStateListener.onError(errorCode, extraCode + "");
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                videoStateListener.onVideoStart();
                animPanel.expandBaseDesc();
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                videoStateListener.onVideoPause();
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                videoStateListener.onVideoResume();
            }

            // Progress updates are not forwarded.
            @Override
            public void onProgressUpdate(long l, long l1) {
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                videoStateListener.onVideoCompleted();
            }
        });
        // Index 0 places the SDK's video view behind the inflated panel, because FrameLayout draws
        // later children on top.
        addView(ad.getAdView(), 0);
    }

    /**
     * The listeners set in bindAd call this directly, so it has to be set before their events
     * arrive.
     */
    public void setOnVideoStateChangeListener(@NonNull AdCallback onVideoStatusChangeListener) {
        this.videoStateListener = onVideoStatusChangeListener;
    }
}
