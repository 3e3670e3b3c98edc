package app.ad.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.nativead.HuaweiNativeAd;
import ad.report.AdReporter;
import adview.BaseAdPresenter;
import app.listener.ItemListener;
import com.albevo.player.services.base.AppContext;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.NativeVideoView;
import com.huawei.openalliance.ad.views.PPSNativeView;

/**
 * Lays out the material of a self-rendered launch ad: a background, the picture or media view,
 * the title and the description, inside the root inflated from the given layout. The views that
 * should take clicks are collected in views for the SDK to register.
 */
public class AdViewBinder {
    public final Context context;
    public final BaseAdPresenter<?> presenter;
    public final ItemListener listener;
    public final View container;
    public final ImageView background;
    public final LinearLayout content;
    public final List<View> views = new ArrayList<>();
    public View primaryView;
    /** Set by bindNative: the Huawei native view that wraps the layout root and is attached instead. */
    private ViewGroup nativeRoot;

    public AdViewBinder(Context context, BaseAdPresenter<?> presenter, ItemListener listener, int layoutRes) {
        this.context = context;
        this.presenter = presenter;
        this.listener = listener;
        container = LayoutInflater.from(context).inflate(layoutRes, null);
        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void bindImageAndText(String imageUrl, String title, String description) {
        bindImageOnly(imageUrl);
        addText(title);
        addText(description);
    }

    public void bindImageOnly(String imageUrl) {
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        Glide.with(context).load(imageUrl).into(image);
        addPrimary(image, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows the media view at the given height (a pixel size or a LayoutParams constant) with the
     * description under it.
     */
    public void bindVideo(View mediaView, String description, int height) {
        addPrimary(mediaView, height);
        addText(description);
    }

    public void bindVideoFull(View mediaView) {
        addPrimary(mediaView, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void attach(ViewGroup parent) {
        View root = nativeRoot != null ? nativeRoot : container;
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Hands the bound views to the Huawei SDK as its interstitial dialog does: the layout goes into
     * a PPSNativeView that registers the ad with the click views (and the video view when there is
     * one) and, when given, the hidden download button. A status change counts as the exposure
     * (onAdExposed), a click goes to onAdClicked; both are reported.
     */
    public void bindNative(INativeAd nativeAd, AppDownloadButton downloadButton, NativeVideoView videoView,
                           HuaweiNativeAd entry, ItemListener listener) {
        PPSNativeView nativeView = new PPSNativeView(context);
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        nativeView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (videoView != null) {
            nativeView.register(nativeAd, views, videoView);
        } else {
            nativeView.register(nativeAd, views);
        }
        if (downloadButton != null) {
            nativeView.addView(downloadButton);
            nativeView.register(downloadButton);
        }
        nativeView.setOnNativeAdStatusChangedListener(() -> {
            listener.onAdExposed(entry);
            AdReporter.reportAdStage(entry, AppContext.getContext().getString(ResIds.StringRes.stageExposure), "", "");
            AdManager.getInstance().adLoader.uploadAdInfo(entry);
        });
        nativeView.setOnNativeAdClickListener(view -> {
            listener.onAdClicked(entry);
            AdReporter.reportAdStage(entry, AppContext.getContext().getString(ResIds.StringRes.stageClick), "", "");
        });
        nativeRoot = nativeView;
    }

    private void addPrimary(View view, int height) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        primaryView = view;
        views.add(view);
    }

    private void addText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        content.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        views.add(textView);
    }
}
