/*
 * A non-cancelable, centered confirmation dialog. When its share button is pressed, it shares a
 * web page with a title, description and thumbnail to one social platform through the Umeng share
 * API. newInstance packs the page title and share fields into the arguments. onViewCreated reads
 * them back, tracks the dialog being shown, wires the close and share buttons and fills the texts.
 * The texts come from the reward config held by ShareConfigManager, or from string resources when
 * no config is set. A successful share result reaches the optional ShareCallback through
 * shareListener.
 */
package com.albevo.player.dialog;

import util.StringUtils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.share.ShareConfigManager;
import com.albevo.player.share.ShareListenerAdapter;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.repository.config.data.AppConfig;
import com.albevo.player.v2.third.push.umeng.UmengManager;
import com.albevo.player.v2.third.track.EventBuilder;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Locale;

/**
 * 分享赚金币弹窗,点击弹窗按钮,则直接分享.
 */
public class ShareForGoldDialog extends BaseDialogFragment {

    private static final String DIALOG_NAME = "SharForGoldDialog";

    private static final String PAGE_TITLE_KEY = "pageTitle";
    private static final String SHARE_PLATFORM_KEY = "share_platform";
    private static final String SHARE_TITLE_KEY = "share_title";
    private static final String SHARE_DESC_KEY = "share_desc";
    private static final String SHARE_URL_KEY = "share_url";
    private static final String SHARE_THUMB_KEY = "share_thumb";


    /**
     * Read once, when the dialog object is built; bindViews falls back to string resources when it
     * is null.
     */
    private AppConfig.FirstShareRewardConfig shareConfig = ShareConfigManager.getInstance().getShareConfig();

    private View rootView = null;

    private TextView titleView;
    private TextView contentView;
    private TextView buttonView;

    private String pageTitle;

    private String shareDesc;
    private String shareThumb;
    private String shareUrl;
    private String platform;
    private String shareTitle;
    /**
     * Rebuilt on every call to shareToPlatform.
     */
    protected UMWeb shareWeb;

    private ShareCallback callback;

    /**
     * Only onResult is overridden, so only a successful result notifies the callback; other
     * outcomes fall to the adapter's own methods.
     */
    protected UMShareListener shareListener = new ShareListenerAdapter() {
        @Override
        public void onResult(SHARE_MEDIA media) {
            if (callback != null) {
                callback.onShared();
            }
        }
    };

    public static ShareForGoldDialog newInstance(String pageTitle,
                                                 String platform,
                                                 String shareTitle,
                                                 String shareDesc,
                                                 String shareUrl,
                                                 String shareThumb) {
        ShareForGoldDialog dialog = new ShareForGoldDialog();

        Bundle bundle = new Bundle();
        bundle.putString(PAGE_TITLE_KEY, pageTitle);
        bundle.putString(SHARE_PLATFORM_KEY, platform);
        bundle.putString(SHARE_TITLE_KEY, shareTitle);
        bundle.putString(SHARE_DESC_KEY, shareDesc);
        bundle.putString(SHARE_URL_KEY, shareUrl);
        bundle.putString(SHARE_THUMB_KEY, shareThumb);

        dialog.setArguments(bundle);
        return dialog;
    }


    /**
     * Config values are used as they are, so an empty config title shows as empty; only a null
     * config selects the resources.
     */
    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        buttonView = view.findViewById(R.id.tv_btn);
        if (shareConfig != null) {
            titleView.setText(shareConfig.getTitle());
            contentView.setText(shareConfig.getSubject());
            buttonView.setText(shareConfig.getButtonText());
        } else {
            titleView.setText(R.string.string_share_default_title);
            contentView.setText(R.string.string_share_default_subject);
            buttonView.setText(R.string.string_share_default_btn_text);
        }
    }

    private void shareToPlatform(String platform, String shareTitle, String shareDesc, String shareUrl, String thumb) {
        // WEIXIN is the default, used when platform is null, empty or none of the four names
        // below.
        SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN;
        if (StringUtils.isNotEmpty(platform)) {
            // Matching ignores case through Locale.ROOT upper-casing. For example, "qzone" becomes
            // "QZONE" and selects QZONE, while "weibo" matches no case and keeps WEIXIN.
            switch (platform.toUpperCase(Locale.ROOT)) {
                case "WEIXIN":
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    break;

                case "QQ":
                    shareMedia = SHARE_MEDIA.QQ;
                    break;

                case "WEIXIN_CIRCLE":
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case "QZONE":
                    shareMedia = SHARE_MEDIA.QZONE;
                    break;

            }
        }
        shareWeb = new UMWeb(shareUrl);
        shareWeb.setTitle(shareTitle);
        shareWeb.setDescription(shareDesc);
        UMImage image = new UMImage(getContext(), thumb);
        shareWeb.setThumb(image);
        // The share starts from the hosting activity, and shareListener receives the result.
        UmengManager.getInstance().newShareAction(getActivity())
                .setPlatform(shareMedia)
                .withMedia(shareWeb)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Each tracked click carries the page title from the arguments, so the title is null until
     * onViewCreated has read them.
     */
    private void trackElement(String element) {
        EventBuilder.create()
                .setPageTitle(pageTitle)
                .trackElementClick(element);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A view kept from an earlier call is returned again instead of inflating a new one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_share_for_gold_confirm_layout, container, false);
        }
        return rootView;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Turns off back-key and outside-touch dismissal each time the dialog starts, so only the
        // two buttons close it.
        setCancelable(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            pageTitle = bundle.getString(PAGE_TITLE_KEY);
            shareDesc = bundle.getString(SHARE_DESC_KEY);
            shareThumb = bundle.getString(SHARE_THUMB_KEY);
            shareUrl = bundle.getString(SHARE_URL_KEY);
            platform = bundle.getString(SHARE_PLATFORM_KEY);
            shareTitle = bundle.getString(SHARE_TITLE_KEY);
        }
        // Logs the dialog being shown, after the page title is known.
        trackElement(getString(R.string.track_share_gold_dialog));
        view.findViewById(R.id.close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        trackElement(AppContext2.getContext().getString(R.string.track_share_gold_btn_close));
                        dismiss();
                    }
                });
        view.findViewById(R.id.share)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        trackElement(AppContext2.getContext().getString(R.string.track_share_gold_btn_share));

                        // The share starts before dismiss. The callback is reached later through
                        // shareListener, which does not touch the dialog's views.
                        shareToPlatform(platform, shareTitle, shareDesc, shareUrl, shareThumb);
                        dismiss();
                    }
                });
        // bindViews runs last and only sets the three texts; the click wiring above does not
        // depend on it.
        bindViews(view);

    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Optional: with no callback set, a successful share notifies no one.
     */
    public void setCallback2(ShareCallback callback) {
        this.callback = callback;
    }

    public interface ShareCallback {
        void onShared();
    }
}
