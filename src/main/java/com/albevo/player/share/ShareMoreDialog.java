/*
 * Shows a "more" sheet for a feed item, with a row of share platforms on top and a row of action
 * buttons below. newInstance writes two flags into the argument bundle, and initViews reads the
 * whole bundle. From it initViews builds the UMWeb share target, a VideoMoreShareProvider and both
 * ShareRecyclerViews, and adds optional danmu and audio-effect buttons to the bottom row. Clicks
 * reach onShareItemClick on this dialog unless extraShareListener is set, and trackShare maps the
 * clicked type to a tracking element name. A LiveMirror "setting_function" observation rebuilds
 * the top row when the timing-stop setting changes. The publish button routes to an extract page
 * picked from the last publish page.
 */
package com.albevo.player.share;

import util.StringUtils;
import app.navigation.UrlRouter;
import app.util4.ScreenUtils;
import app.config4.ExperimentConfig;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.share.provider.VideoMoreShareProvider;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.persistent.sp.PublishSpPersistent;
import com.albevo.player.v2.third.track.EventBuilder;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.audioeffect.AudioEffectManager;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoPlayListener;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import com.albevo.player.v2.widget.share.ShareModel;
import com.albevo.player.v2.widget.share.ShareRecyclerView;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.shape.Shape;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareMoreDialog extends ShareDialogFragment {
    public static final String TAG = ShareMoreDialog.class.getName();

    /**
     * When set, the bottom row gets a danmu toggle, and a danmu click calls onVideoSwitched on it.
     * It must be set before initViews runs, or the toggle is never added.
     */
    private ShortVideoPlayListener detailVideoBarrage;

    /**
     * The flags are written into the caller's own Bundle, so args must be non-null. The same
     * Bundle must also carry the keys initViews reads, such as "originData", "url" and "title".
     */
    public static ShareMoreDialog newInstance(Bundle args, boolean isMusicMv, boolean isLocalMusic) {
        ShareMoreDialog fragment = new ShareMoreDialog();
        args.putBoolean("is_music_mv", isMusicMv);
        args.putBoolean("is_local_music", isLocalMusic);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Records the tracking click and publish source before routing, then closes the sheet after
     * the route opens.
     */
    private void openExtractPage(View v) {
        trackElementClick(getString(R.string.track_title_publish_more));
        PublishTrackUtils.setPublishSourceId(PublishTrackUtils.LOAD_TYPE_MORE);
        PublishTrackUtils.setLastPublishEntry(getString(R.string.track_title_publish_more));
        PublishSpPersistent publishSpPersistent = PersistentManager.getInstance().get(PublishSpPersistent.class);
        String page;
        // Picks the page by the prefix of the last publish page. For example,
        // "/extract/local/video/xyz" gives "/extract/local/video". Any other value, an empty value
        // or a missing persistent store falls back to "/extract/local/audio".
        if (publishSpPersistent != null) {
            String lastPages = publishSpPersistent.getLastPublishPage();
            if (StringUtils.isNotEmpty(lastPages) && lastPages.startsWith("/extract/local/audio")) {
                page = "/extract/local/audio";
            } else if (StringUtils.isNotEmpty(lastPages) && lastPages.startsWith("/extract/local/video")) {
                page = "/extract/local/video";
            } else if (StringUtils.isNotEmpty(lastPages) && lastPages.startsWith("/extract/online")) {
                page = "/extract/online";
            } else {
                page = "/extract/local/audio";
            }
        } else {
            page = "/extract/local/audio";
        }

        UrlRouter.open(getContext(), page);
        // dismissAllowingStateLoss does not throw if the fragment's state has already been saved.
        dismissAllowingStateLoss();
    }

    /**
     * Sends no event without a mediaItem. The second argument is always passed as an empty string.
     */
    private void trackElementClick(String element) {
        if (mediaItem == null) {
            return;
        }
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setPageTitle(pageTitle);
        trackInfo.setChannel(channel);

        TrackHelper.trackFeedBundleElementClick(
                element,
                "",
                trackInfo,
                mediaItem
        );
    }

    /**
     * Ignores calls made before initViews has created topShareView.
     */
    @Override
    protected void refreshShareList(String tag) {
        if (topShareView == null) {
            return;
        }
        // Reacts only when the tag equals the timing-stop setting label. The top row is then
        // reloaded from the provider so the timing-stop entry shows current data.
        if (StringUtils.equals(getString(R.string.local_setting_timing_stop), tag)) {
            // 刷新定时关闭
            topShareView.setDatas(shareProvider.getPlatformItems());
        }
    }

    @Override
    protected void initViews() {
        rootView.findViewById(R.id.v_cancel).setOnClickListener(this::onCancelClick);
        View publishCl = rootView.findViewById(R.id.cl_publish);
        // The publish block is made visible only when the experiment is on. Otherwise it keeps
        // whatever visibility the layout gives it.
        if (ExperimentConfig.INSTANCE.isPublishEnabled()) {
            publishCl.setVisibility(View.VISIBLE);
        }
        // Backgrounds are drawn in code: a light grey card with 10dp corners, and a red button
        // with 20dp corners.
        publishCl.setBackground(
                new Shape.ShapeBuilder(0)
                        .setSolidColor(0xFFF7F8FA)
                        .setCornerRadius(ScreenUtils.dpToPx(10.0f))
                        .build()
        );
        View publishTv = rootView.findViewById(R.id.tv_publish);
        publishTv.setBackground(
                new Shape.ShapeBuilder(0)
                        .setSolidColor(AppContext2.getContext().getResources().getColor(R.color.color_FFFF2B3D))
                        .setCornerRadius(ScreenUtils.dpToPx(20.0f))
                        .build()
        );
        publishTv.setOnClickListener(this::openExtractPage);

        // Without arguments this returns early. The share target, provider and both rows are then
        // left unset, and the LiveMirror observer is never registered.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        mediaItem = (FeedItemWrapper) args.getSerializable("originData");
        currentUrl = args.getString("current_url");
        isMusicMv = args.getBoolean("is_music_mv", false);
        isLocalMusic = args.getBoolean("is_local_music", false);
        referrer = args.getString("referrer");
        pageTitle = args.getString("page_title");
        channel = args.getString("channel");

        // 分享
        url = args.getString("url");
        String thumb = args.getString("cover");
        String title = args.getString("title");
        String description = args.getString("desc");
        shareWeb = new UMWeb(url);
        shareWeb.setTitle(title);
        // Uses a remote cover image when "cover" is non-empty, otherwise the bundled default
        // avatar drawable.
        if (StringUtils.isNotEmpty(thumb)) {
            shareWeb.setThumb(new UMImage(getContext(), thumb));
        } else {
            shareWeb.setThumb(new UMImage(getContext(), R.drawable.icon_avatar_default));
        }
        shareWeb.setDescription(description);

        // Each of the three flags is false when there is no mediaItem. The provider's first
        // argument is true when the source type is "10" or the item is marked top.
        boolean isDraftItem = mediaItem != null && StringUtils.equals(mediaItem.getFeedModel().getSourceType(), "10");
        boolean isKuYinYue = mediaItem != null && StringUtils.equals(mediaItem.getFeedModel().getSource(), "kuyinyue");
        boolean isTopPage = mediaItem != null && mediaItem.getFeedModel().isTop();
        shareProvider = new VideoMoreShareProvider(isDraftItem || isTopPage, isKuYinYue);

        View routeTop = rootView.findViewById(R.id.shareTop);
        topShareView = (ShareRecyclerView) routeTop;
        // When extraShareListener is set it replaces this dialog as the listener. This dialog's
        // onShareItemClick, which handles danmu and audio_effect, is then not called from these
        // rows.
        if (extraShareListener != null) {
            topShareView.setShareRecyclerViewListener(extraShareListener);
        } else {
            topShareView.setShareRecyclerViewListener(this);
        }

        topShareView.setDatas(shareProvider.getPlatformItems());

        View routeBottom = rootView.findViewById(R.id.shareBottom);
        bottomShareView = (ShareRecyclerView) routeBottom;
        if (extraShareListener != null) {
            bottomShareView.setShareRecyclerViewListener(extraShareListener);
        } else {
            bottomShareView.setShareRecyclerViewListener(this);
        }
        // The provider's items are copied into a new list, so the buttons appended below do not
        // change the provider's own list.
        List<ShareModel> buttons = new ArrayList<>(shareProvider.getActionItems());
        if (detailVideoBarrage != null) {
            // The label names the action the click will take. When the barrage is not off, the
            // button reads "close" and uses the open icon, and the reverse when it is off. Both
            // variants use type "danmu".
            if (!AbSwitchManager.getInstance().isDetailBarrageOff()) {
                buttons.add(new ShareModel(
                    AppContext2.getContext().getString(R.string.share_type_close_danmu),
                    R.drawable.icon_video_more_open_danmu,
                    "danmu"
                ));
            } else {
                buttons.add(new ShareModel(
                    AppContext2.getContext().getString(R.string.share_type_open_danmu),
                    R.drawable.icon_video_more_close_danmu,
                    "danmu"
                ));
            }
        }
        // The audio-effect entry needs the manager to be available, a mediaItem, and an item not
        // marked top. Only the icon reflects whether the effect is on.
        if (AudioEffectManager.INSTANCE.isAvailable() && mediaItem != null && !mediaItem.getFeedModel().isTop()) {
            if (AudioEffectManager.INSTANCE.isEffectOn()) {
                buttons.add(new ShareModel(
                        AppContext2.getContext().getString(R.string.audio_effect_detail_share_entry),
                        R.drawable.ic_audio_effect_detail_share_on,
                        "audio_effect"
                ));
            } else {
                buttons.add(new ShareModel(
                        AppContext2.getContext().getString(R.string.audio_effect_detail_share_entry),
                        R.drawable.ic_audio_effect_detail_share_off,
                        "audio_effect"
                ));
            }
        }
        bottomShareView.setDatas(buttons);
        // Registered after both rows are filled, with this fragment as the lifecycle owner. Any
        // refreshShareList callback therefore finds topShareView set.
        LiveMirror.getInstance().observe(this, "setting_function", String.class, this::refreshShareList);
    }


    /**
     * Sends an event only when there is a mediaItem and the type is one of the mapped strings. For
     * example, "timing_stop" maps to track_element_route_recommend_timing, while an unmapped type
     * such as "danmu" sends nothing.
     */
    @Override
    protected void trackShare(String type, String elementName, String marks) {
        if (mediaItem == null) {
            return;
        }
        String element;
        if (StringUtils.equals("no_interest", type)) {
            element = getString(R.string.track_element_route_no_interest);
        } else if (StringUtils.equals("add_song_sheet", type)) {
            element = getString(R.string.track_element_route_collect);
        } else if (StringUtils.equals("recommend", type)) {
            element = getString(R.string.track_element_route_recommend);
        } else if (StringUtils.equals("timing_stop", type)) {
            element = getString(R.string.track_element_route_recommend_timing);
        } else if (StringUtils.equals("set_ring", type)) {
            element = getString(R.string.track_share_type_set_ring);
        } else if (StringUtils.equals("normal_set_color_ring", type)) {
            element = getString(R.string.track_element_route_recommend_color_ring);
        } else if (StringUtils.equals("feedback", type)) {
            element = getString(R.string.track_element_route_recommend_feedback);
        } else if (StringUtils.equals("report", type)) {
            element = getString(R.string.track_element_route_recommend_report);
        } else if (StringUtils.equals("simple", type)) {
            element = getString(R.string.track_element_route_share);
        } else if (StringUtils.equals("driving_mode", type)) {
            element = getString(R.string.track_element_driving_mode);
        } else {
            return;
        }
        // Every mapped type is reported with the same route-more remarks, together with the feed
        // item's channel, page title, code and user id.
        final String page = getString(R.string.track_remarks_route_more);
        EventBuilder.create()
                .setChannel(channel)
                .setPageTitle(pageTitle)
                .setMusicCode(mediaItem.getFeedModel().getCode())
                .setMusicId(mediaItem.getFeedModel().getAbTest())
                .setMusicUserId(mediaItem.getFeedModel().getUserId())
                .setPvIdFromFeed(mediaItem)
                .setRemarks(page)
                .trackElementClick(element);
    }

    /**
     * The superclass handles the click first, for every type. Danmu and audio_effect then close
     * the sheet. Danmu notifies detailVideoBarrage if it is set. Audio_effect opens "/audioEffect"
     * and records its own tracking click.
     */
    @Override
    public void onShareItemClick(String shareType) {
        super.onShareItemClick(shareType);
        if (StringUtils.equals(shareType, "danmu")) {
            dismissAllowingStateLoss();
            if (detailVideoBarrage != null) {
                detailVideoBarrage.onVideoSwitched();
            }
        } else if (StringUtils.equals(shareType, "audio_effect")) {
            dismissAllowingStateLoss();
            UrlRouter.open(getContext(), "/audioEffect");
            TrackHelper.trackElementClickDefault(
                    AppContext2.getContext().getString(R.string.track_page_audio_effect_detail),
                    AppContext2.getContext().getString(R.string.track_element_audio_effect),
                    AppContext2.getContext().getString(R.string.track_remarks_audio_effect_pop),
                    mediaItem
            );
        }
    }

    private void onCancelClick(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * The layout must contain v_cancel, cl_publish, tv_publish, shareTop and shareBottom, because
     * initViews looks each of them up and uses it without a null check.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_detail_more;
    }

    /**
     * Call this before the dialog builds its views, so the danmu toggle can be added to the bottom
     * row.
     */
    public void setDetailVideoBarrage(ShortVideoPlayListener detailVideoBarrage) {
        this.detailVideoBarrage = detailVideoBarrage;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
