/*
 * Renders a native unified ad inside an inflated layout that provides an SDK ad container, a media
 * view for video, and an AdAnimPanel with title, description, avatar and two creative buttons.
 * initView gathers the views that should count as ad clicks. bindAd fills the panel from the ad,
 * binds the ad to the container with those click views, and forwards click, exposure, error,
 * status and video events to the AdCallback. Set that callback with setOnVideoStateChangeListener,
 * and add extra click views with setClickViews, before calling bindAd, because bindAd hands the
 * list to the SDK at bind time.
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
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.v2.third.ad.AdCallback;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtFeedAdView extends LinearLayout {
    private static final String TAG = GdtFeedAdView.class.getSimpleName();
    private AdAnimPanel animPanel;
    private AdCallback videoStateListener;
    private MediaView mediaView;
    private NativeAdContainer adContainer;
    /**
     * Views that the SDK treats as clickable: five fixed buttons plus the panel's clickable views,
     * and setClickViews only appends to it.
     */
    private List<View> clickViews = new ArrayList<>();

    /**
     * Stored by initView and used for strings and drawables, so buildAdText depends on initView
     * having run.
     */
    private Context context;

    public GdtFeedAdView(Context context) {
        this(context, null);
    }

    public GdtFeedAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GdtFeedAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Joins des and ad, then puts the ad_affix drawable, aligned to the bottom, over the ad part.
     * For example, a 6-character des and a 2-character label put the span over indices 6 to 8. If
     * the drawable is missing, the plain joined text is returned.
     */
    private SpannableString buildAdText(String des, String ad) {
        SpannableString descAd = new SpannableString(des + ad);
        Drawable image = ContextCompat.getDrawable(context, R.drawable.ad_affix);
        if (image != null) {
            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(image, DynamicDrawableSpan.ALIGN_BOTTOM);
            descAd.setSpan(imageSpan, des.length(), des.length() + ad.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return descAd;
    }

    private void initView(Context context) {
        this.context = context;
        // Inflates with this view as parent, so the findViewById calls below can find the layout's
        // children.
        LayoutInflater.from(context).inflate(R.layout.item_short_video_ad_gdt, this);
        adContainer = findViewById(R.id.gdt_native_container);
        mediaView = findViewById(R.id.gdt_video_container);
        animPanel = findViewById(R.id.ad_anim_panel);
        // initView runs only from the constructor, so after this the list holds just the defaults
        // until setClickViews adds more.
        clickViews.clear();
        clickViews.add(findViewById(R.id.gdt_reward));
        clickViews.add(findViewById(R.id.gdt_download));
        clickViews.add(findViewById(R.id.gdt_like));
        clickViews.add(findViewById(R.id.gdt_comment));
        clickViews.add(findViewById(R.id.gdt_share));
        // The layout has to contain ad_anim_panel, because its clickable views are read here.
        clickViews.addAll(animPanel.getClickableViews());
    }

    public AdAnimPanel getAnimPanel() {
        return animPanel;
    }

    public void setClickViews(List<View> clickViews) {
        if (clickViews != null) {
            this.clickViews.addAll(clickViews);
        }
    }

    public void bindAd(final NativeUnifiedADData ad, final String posId) {
        // The title gets a leading "@", so a title "Foo" shows as "@Foo".
        animPanel.getBaseTitleView().setText(String.format("@%s", ad.getTitle()));
        // Adds a space after the description, so the ad label icon sits apart from the text.
        animPanel.getBaseDescText().setText(buildAdText(ad.getDesc() + " ", context.getResources().getString(R.string.ad_text)));
        animPanel.getFloatTitleView().setText(ad.getTitle());
        animPanel.getFloatDescText().setText(ad.getDesc());
        GlideImageHelper.loadAvatar(animPanel.getAvatarView(), ad.getIconUrl());
        // From here on, taps on the views in clickViews inside the container are reported by the
        // SDK.
        ad.bindAdToView(context, adContainer, null, clickViews);
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                videoStateListener.onVideoClicked();
            }

            @Override
            public void onADError(AdError error) {
                videoStateListener.onError(error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADExposed() {
                // Exposure is reported with the "gdt" source tag, the position id, and the ad
                // object's hashCode as its identifier.
                videoStateListener.onAdExposed("gdt", posId, ad.hashCode());
            }

            @Override
            public void onADStatusChanged() {
                // When the SDK reports a status change, both creative buttons are relabelled from
                // the current app status.
                applyAppStatus(animPanel.getFloatCreativeButton(), ad);
                applyAppStatus(animPanel.getCreativeButton(), ad);
            }
        });
        // The video autoplays with sound, shows a cover image and lets the user control playback;
        // the autoplay policy value 1 is passed as is.
        ad.bindMediaView(mediaView, new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(1)
                .setEnableUserControl(true)
                .setNeedCoverImage(true)
                .build(), new NativeADMediaListener() {
            @Override
            public void onVideoInit() {
                videoStateListener.onVideoInit();
            }

            @Override
            public void onVideoLoading() {
                videoStateListener.onVideoLoading();
            }

            @Override
            public void onVideoReady() {
                videoStateListener.onVideoReady();
            }

            @Override
            public void onVideoLoaded(int i) {
                // Forwards the ad object itself and drops the int argument.
                videoStateListener.onGdtVideoLoaded(ad);
            }

            @Override
            public void onVideoStart() {
                videoStateListener.onVideoStart();
                // When playback starts, the panel's base description is also expanded.
                animPanel.expandBaseDesc();
            }

            @Override
            public void onVideoPause() {
                videoStateListener.onVideoPause();
            }

            @Override
            public void onVideoResume() {
                videoStateListener.onVideoResume();
            }

            @Override
            public void onVideoCompleted() {
                videoStateListener.onVideoCompleted();
            }

            @Override
            public void onVideoError(AdError adError) {
                videoStateListener.onError(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onVideoStop() {
                videoStateListener.onVideoStop();
            }

            @Override
            public void onVideoClicked() {
                videoStateListener.onVideoClicked();
            }
        });

        // Sets the first labels at bind time; later changes come through onADStatusChanged.
        applyAppStatus(animPanel.getFloatCreativeButton(), ad);
        applyAppStatus(animPanel.getCreativeButton(), ad);
    }

    /**
     * 根据 AppStatus 更新按钮文案
     */
    private void applyAppStatus(Button button, NativeUnifiedADData ad) {
        // Ads that are not app ads always get the browse label, whatever their status.
        if (!ad.isAppAd()) {
            // 非app类广告
            button.setText(R.string.gdt_btn_browse);
            return;
        }
        // App类广告
        switch (ad.getAppStatus()) {
            case 0:
                button.setText(R.string.gdt_btn_download);
                break;
            case 1:
                button.setText(R.string.gdt_btn_start);
                break;
            case 2:
                button.setText(R.string.gdt_btn_update);
                break;
            case 4:
                // Only this status code formats a value into its label, namely the ad's current
                // progress.
                button.setText(context.getString(R.string.gdt_btn_download_progress, ad.getProgress()));
                break;
            case 8:
                button.setText(R.string.gdt_btn_install);
                break;
            case 16:
                button.setText(R.string.gdt_btn_download_failure_retry);
                break;
            // Any status code not listed above falls back to the browse label.
            default:
                button.setText(R.string.gdt_btn_browse);
                break;
        }
    }

    /**
     * Every SDK callback in bindAd calls this listener directly, so it has to be set before those
     * events arrive.
     */
    public void setOnVideoStateChangeListener(@NonNull AdCallback onVideoStatusChangeListener) {
        this.videoStateListener = onVideoStatusChangeListener;
    }
}
