/*
 * Bottom-sheet dialog of per-song actions for one feed item. It reads the item and share payload
 * from its arguments, then fills a header with the title, the cover and either the item's source
 * or the audio-effect state. It lists share channels and function entries that arrive through
 * setShareItems, and adds a MoreSharePresenter after the parent's presenters to request them. Taps
 * in the list come back through the anonymous RouteMoreTrack callbacks, which route, show a toast
 * for local music, track or dismiss. Most handlers read the fields that parseArguments fills when
 * initViews runs.
 */
package com.albevo.player.share;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.main.svideo.ui.widget.VideoStreamLikeEmojiView;
import com.albevo.player.mine.setting.helper.TeenagerModeHelper;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.LikeObserver;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.persistent.sp.PublishSpPersistent;
import com.albevo.player.v2.third.track.EventBuilder;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.audioeffect.AudioEffectManager;
import com.albevo.player.v2.ui.modules.music.feedv2.audition.AuditionManager;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.utils.LoginHelper;
import com.albevo.player.v2.widget.feed.FavoriteLottieDialog;
import com.albevo.player.widget.MaxHeightRecyclerView;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import app.model.SourceSlot;
import app.navigation.UrlRouter;
import app.util4.ScreenUtils;
import util.ListUtils;
import util.StringUtils;

public class RouteMoreFragment extends ShareDialogFragment implements View.OnClickListener, LikeObserver,
        MusicShareCallback {

    public final static String TAG = RouteMoreFragment.class.getName();
    RecyclerView recyclerView;
    RouteMoreAdapter2 adapter;
    VideoStreamLikeEmojiView emojiView;
    OnJumpDetailListener jumpDetailListener;
    /**
     * Runs after a share completes, but only when the tapped channel asked for a network gold
     * request; it is set through setGoldCallback.
     */
    private RouteMoreGoldCallback goldCallback;

    /**
     * Each channel tap in onShareChannel writes this before the share starts, and the share
     * listener's onResult reads it.
     */
    private Boolean needGetNetForGold = false;

    /**
     * Sends a feed element click with the current page title and channel; nothing is sent when no
     * media item was passed in.
     */
    private void trackElementClick(String trackElement) {
        if (mediaItem == null) {
            return;
        }
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setPageTitle(pageTitle);
        trackInfo.setChannel(channel);
        TrackHelper.trackFeedElement(trackElement, "", trackInfo, mediaItem);
    }

    /**
     * Writes both flags into the caller's own bundle, so that bundle is changed and becomes the
     * fragment's arguments.
     */
    public static RouteMoreFragment newInstance(final Bundle bundle, boolean isMusicMv, boolean isLocalMusic) {
        RouteMoreFragment routeMoreFragment = new RouteMoreFragment();
        bundle.putBoolean("is_music_mv", isMusicMv);
        bundle.putBoolean("is_local_music", isLocalMusic);
        routeMoreFragment.setArguments(bundle);
        return routeMoreFragment;
    }

    private void openExtractPage() {
        // In teenager mode the helper handles entry itself; only a tracking event is sent and the
        // sheet stays open.
        if (TeenagerModeHelper.INSTANCE.enterIfEnabled(requireContext())) {
            TrackHelper.trackEvent(
                    requireContext().getString(R.string.track_teenager_mode_dialog),
                    requireContext().getString(R.string.track_teenager_mode_home),
                    "");
            return;
        }

        trackElementClick(getString(R.string.track_title_publish_more));
        PublishTrackUtils.setPublishSourceId(PublishTrackUtils.LOAD_TYPE_MORE);
        PublishTrackUtils.setLastPublishEntry(getString(R.string.track_title_publish_more));
        PublishSpPersistent sp = PersistentManager.getInstance().get(PublishSpPersistent.class);
        // Only a saved page starting with /extract/online keeps this default. A missing store, an
        // empty saved page or any other prefix falls to local audio. For example, a saved
        // "/extract/local/video?x=1" opens local video, while a saved "" opens local audio.
        String lastPage = "/extract/online";
        if (sp != null) {
            String savedPage = sp.getLastPublishPage();
            if (StringUtils.isNotEmpty(savedPage) && savedPage.startsWith("/extract/local/audio")) {
                lastPage = "/extract/local/audio";
            } else if (StringUtils.isNotEmpty(savedPage) && savedPage.startsWith("/extract/local/video")) {
                lastPage = "/extract/local/video";
            } else if (!StringUtils.isNotEmpty(savedPage) || !savedPage.startsWith("/extract/online")) {
                lastPage = "/extract/local/audio";
            }
        } else {
            lastPage = "/extract/local/audio";
        }
        UrlRouter.open(getContext(), lastPage);
        // The sheet closes after routing; the state-loss variant lets this run even after the host
        // has saved its state.
        dismissAllowingStateLoss();
    }

    /**
     * Copies the arguments into the shared base-class fields that tracking, the header and the
     * share payload read; without arguments, every field keeps its prior value.
     */
    private void parseArguments() {
        if (getArguments() == null) {
            return;
        }
        mediaItem = (FeedItemWrapper) getArguments().getSerializable("originData");
        currentUrl = getArguments().getString("current_url");
        isMusicMv = getArguments().getBoolean("is_music_mv", false);
        isLocalMusic = getArguments().getBoolean("is_local_music", false);
        referrer = getArguments().getString("referrer");
        pageTitle = getArguments().getString("page_title");
        channel = getArguments().getString("channel");
        isVideoStream = getArguments().getBoolean("is_video_stream", false);

        url = getArguments().getString("url");
        String title = getArguments().getString("title");
        String image = getArguments().getString("cover");
        String description = getArguments().getString("desc");
        // Builds the share payload; when the cover is empty, the default avatar drawable is used
        // as the thumbnail.
        shareWeb = new UMWeb(url);
        shareWeb.setTitle(title);
        if (StringUtils.isNotEmpty(image)) {
            shareWeb.setThumb(new UMImage(getContext(), image));
        } else {
            shareWeb.setThumb(new UMImage(getContext(), R.drawable.icon_avatar_default));
        }
        shareWeb.setDescription(description);
        //监听功能项变化通知
        LiveMirror.getInstance().observeSticky(this, "setting_function", String.class, this::refreshShareList);
    }

    /**
     * Tracks the source tap with the source description, then opens the color ring page only when
     * a source link exists. Only updateAudioEffectEntry installs this handler, and only after
     * checking that mediaItem is non-null.
     */
    private void onSourceClick(View v) {
        final String link = mediaItem.getFeedModel().getSourceLink();
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setPageTitle(pageTitle);
        trackInfo.setChannel(channel);
        TrackHelper.trackFeedElement(getString(R.string.track_element_feed_resource_from),
                mediaItem.getFeedModel().getSourceDesc(), trackInfo, mediaItem);
        if (StringUtils.isNotEmpty(link)) {
            ColorRingUtils.openColorRing(v.getContext(), ColorRingUtils.buildColorRingUrl(link));
        }
    }

    private void updateAudioEffectEntry(TextView tvSub, TextView entry1, TextView entry2) {
        // An item with a source hides both effect entries and turns the subtitle into a source
        // link. This replaces the click listener that initViews set on the subtitle just before
        // calling this method.
        if (mediaItem != null && mediaItem.getFeedModel().hasSource()) {
            entry1.setVisibility(View.GONE);
            entry2.setVisibility(View.GONE);
            tvSub.setText(mediaItem.getFeedModel().getDescription());
            tvSub.setOnClickListener(this::onSourceClick);
            return;
        }
        // Without a source, a non-empty current effect name is shown with the not-update entry
        // text; an empty name shows the not-set text with the open entry text.
        String name = AudioEffectManager.instance.getCurrentEffectName();
        entry1.setVisibility(View.VISIBLE);
        entry2.setVisibility(View.VISIBLE);
        entry1.setText(StringUtils.isNotEmpty(name) ?
                R.string.audio_effect_entry_not_update :
                R.string.audio_effect_entry_open
        );
        tvSub.setText(StringUtils.isNotEmpty(name) ?
                name : getString(R.string.audio_effect_entry_not_set)
        );
    }

    /**
     * The first non-empty list creates the layout manager and adapter once; later lists only
     * replace the adapter's items. An empty or null list leaves the current rows untouched.
     */
    @Override
    public void setShareItems(List<SourceSlot> model) {
        if (ListUtils.isEmpty(model)) {
            return;
        } else if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new RouteMoreAdapter2(getContext(), new RouteMoreAdapter2.HolderFactory(new RouteMoreAdapter2.RouteMoreTrack() {

                @Override
                public void onShareChannel(String shareChannel, boolean needGetNetForGold) {
                    // Local music cannot be shared, so the toast replaces the share.
                    if (isLocalMusic) {
                        ToastUtils.show(getContext(), R.string.local_music_operation);
                        return;
                    }
                    // The flag must be stored before the share starts so that the share listener's
                    // onResult can read it.
                    setNeedGetNetForGold(RouteMoreFragment.this, needGetNetForGold);
                    onShareItemClick(shareChannel);
                }

                @Override
                public void onLikeClick(View view, FeedItemWrapper feedModelExtra) {
                    if (getContext() != null && feedModelExtra != null) {
                        int[] location = new int[2];
                        view.getLocationInWindow(location);
                        int left = location[0] + view.getWidth() / 2;
                        int top = location[1] + view.getHeight() / 2;

                        int x = left - emojiView.getEmojiOffset();
                        int y = top - emojiView.getEmojiOffset();

                        // When emoji likes are on and checkLikeState returns false for the item's
                        // liked flag, the tap ends only if the emoji was shown and the item is
                        // already liked. Every other path goes to the like route.
                        if (VideoStreamHelper.companion.isEmojiLikeEnabled()
                                && !emojiView.checkLikeState(feedModelExtra.getFeedModel().isLiked())) {
                            if (VideoStreamHelper.companion.isEmojiLikeEnabled() && emojiView.showLikeEmoji(x, y)
                                    && feedModelExtra.getFeedModel().isLiked()) {
                                return;
                            }
                        }

                        // interceptNet follows the sheet's own mediaItem, not the tapped item: it
                        // is true for non-local songs.
                        new RouteBuilder(getContext(), "/routeMore/like")
                                .withBoolean("interceptNet", !mediaItem.getFeedModel().isLocal())
                                .navigate();
                    }
                }

                @Override
                public void onMoreClick(View view, FeedItemWrapper feedModelExtra) {

                    int[] location = new int[2];
                    view.getLocationInWindow(location);

                    // The more emoji is centered on the view, moved back by a fixed 10 dp on each
                    // axis.
                    int x = location[0] + view.getWidth() / 2 - ScreenUtils.dpToPx(10.0F);
                    int y = location[1] + view.getHeight() / 2 - ScreenUtils.dpToPx(10.0F);

                    emojiView.showMoreEmoji(x, y);
                }

                @Override
                public void onNotInterested() {
                    if (isLocalMusic) {
                        ToastUtils.show(getContext(), R.string.local_music_operation);
                        return;
                    }
                    UrlRouter.open(getContext(), "/routeMore/noInterest");
                }

                @Override
                public boolean onFunctionIntercept(String type, String functionKey, String featureCode) {

                    if (StringUtils.isNotEmpty(featureCode) && featureCode.contains("/drivingMode")) {
                        dismissAllowingStateLoss();
                        return false;
                    }

                    // For local music, every function except download, ringTone and timing_stop is
                    // intercepted. Delete then calls onDelete and closes the sheet, but only when
                    // a listener is set; the other functions show a toast.
                    boolean intercept = isLocalMusic && !StringUtils.equals("download", functionKey)
                            && !StringUtils.equals("ringTone", functionKey) && !StringUtils.equals("timing_stop", functionKey);
                    if (intercept) {
                        if (StringUtils.equals("delete", functionKey)) {
                            if (jumpDetailListener != null) {
                                jumpDetailListener.onDelete();
                                dismissAllowingStateLoss();
                            }
                        } else {
                            ToastUtils.show(getContext(), R.string.local_music_operation);
                        }
                    }
                    return intercept;
                }

                @Override
                public void onVideoClick(String channel) {
                    trackShare(null, getString(R.string.track_element_route_recommend_content), channel);
                    dismissAllowingStateLoss();
                }

                @Override
                public void onCollectClick() {
                    if (isLocalMusic) {
                        ToastUtils.show(getContext(), R.string.local_music_operation);
                        return;
                    }
                    UrlRouter.open(getContext(), "/routeMore/collect");
                }

                @Override
                public void onFunctionClick(String actionTitle, String functionKey) {
                    // Ring tone and praise taps are not tracked here. The two short-content keys
                    // and download get fixed element names, and other keys keep the given title.
                    if (StringUtils.equals("ringTone", functionKey) || StringUtils.equals("praise", functionKey)) {
                        return;
                    } else if (StringUtils.equals("listen_music_chorus", functionKey)
                            || StringUtils.equals("skip_prelude", functionKey)) {
                        //歌曲片段和删除前奏
                        actionTitle = getString(R.string.track_element_name_more_short_content_switch);
                    } else if (StringUtils.equals("download", functionKey)) {
                        actionTitle = getString(R.string.track_element_share_download_click);
                    }
                    // With a null type, trackShare keeps this element name and uses the default
                    // remarks.
                    trackShare(null, actionTitle, null);
                }

                @Override
                public void onSectionMore(String jumpUrl, String trackElement) {
                    trackShare(null, trackElement, jumpUrl);
                }

                @Override
                public void onDismiss() {
                    emojiView.dismissEmoji();
                }

                @Override
                public void onPublishClick() {
                    // The publish entry opens the extract page through the static helper.
                    getGoldCallbackPerform(RouteMoreFragment.this);
                }

            }));
            recyclerView.setAdapter(adapter);
        }
        adapter.setItems(model);
    }

    @Override
    protected void refreshShareList(final String functionId) {
        if (adapter != null && adapter.getContentItemCount() > 1) {
            if (StringUtils.equals(getString(R.string.local_setting_timing_stop), functionId)) {
                adapter.notifyItemChanged(adapter.getContentItemCount() - 1);
            }
        }
    }

    @Override
    protected void initViews() {
        parseArguments();
        View view = getView();
        if (view == null) {
            return;
        }
        recyclerView = view.findViewById(R.id.rv_content);
        emojiView = view.findViewById(R.id.vs_emoji);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvSub = view.findViewById(R.id.tv_sub);

        TextView entry1 = getView().findViewById(R.id.audioEffectEntry1);
        TextView entry2 = getView().findViewById(R.id.audioEffectEntry2);

        entry1.setOnClickListener(this);
        entry2.setOnClickListener(this);

        ImageView ivHeader = view.findViewById(R.id.iv_header);
        View ivMv = view.findViewById(R.id.iv_mv);
        // A half-transparent black shape with 10 dp corners goes behind the MV badge.
        Drawable drawable = new ShapeBuilder.Builder(0)
                .solidColor(Color.parseColor("#80000000"))
                .cornerRadius(ScreenUtils.dpToPx(10.0F))
                .build();
        ivMv.setBackground(drawable);

        ivMv.setOnClickListener(this);
        ivHeader.setOnClickListener(this);
        tvName.setOnClickListener(this);
        view.findViewById(R.id.tv_sub).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);

        if (mediaItem == null) {
            return;
        }
        if (StringUtils.isNotEmpty(mediaItem.getFeedModel().getTitle())) {
            tvName.setText(mediaItem.getFeedModel().getTitle());
        }

        updateAudioEffectEntry(tvSub, entry1, entry2);

        // An empty feed cover falls back to the item's default cover; both load rounded to 10 dp
        // with the same placeholder.
        if (StringUtils.isNotEmpty(mediaItem.getFeedModel().getFeedCover())) {
            GlideImageHelper.loadRoundedWithPlaceholderId(
                    ivHeader,
                    mediaItem.getFeedModel().getFeedCover(),
                    R.drawable.ic_feed_item_default_cover,
                    ScreenUtils.dpToPx(10.0F));
        } else {
            GlideImageHelper.loadRoundedWithPlaceholderId(
                    ivHeader,
                    mediaItem.getFeedModel().getDefaultCover(),
                    R.drawable.ic_feed_item_default_cover,
                    ScreenUtils.dpToPx(10.0F));
        }

        // Effect changes redraw the header from the manager's current effect; the lambda holds
        // these three views, and this fragment is the observation's owner.
        LiveMirror.getInstance()
                .observe(
                        this,
                        "currentAudioEffectChanged",
                        String.class,
                        s -> onAudioEffectChanged(tvSub, entry1, entry2, s)
                );
    }

    @Override
    public void onLikeChanged(boolean like, MusicItem feedModel) {
        if (feedModel.isSameSong(mediaItem)) {
            mediaItem.getFeedModel().setLiked(like);
            if (adapter != null) {
                adapter.notifyItemChanged(0);
            }
            if (like && !LoginHelper.isLoggedIn(getContext())) {
                if (!VideoStreamHelper.companion.isEmojiLikeEnabled()) {
                    new FavoriteLottieDialog(getContext(), true).show();
                }
            }
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        MvpPresenter[] ps = new MvpPresenter[super.createPresenters().length + 1];
        for (int i = 0; i < super.createPresenters().length; i++) {
            ps[i] = super.createPresenters()[i];
        }
        ps[super.createPresenters().length] = new MoreSharePresenter(this);
        return ps;
    }

    @Override
    protected void trackShare(String type, String elementName, String marks) {
        if (mediaItem == null) {
            return;
        }
        if (StringUtils.isEmpty(marks)) {
            marks = getString(R.string.track_remarks_route_more);
        }
        // Known action types replace the element name. Like instead rewrites the remarks from the
        // item's current liked flag: a liked song gives the route-more remark, a semicolon and the
        // dislike text.
        if (StringUtils.equals("no_interest", type)) {
            elementName = getString(R.string.track_element_route_no_interest);
        } else if (StringUtils.equals("add_song_sheet", type)) {
            elementName = getString(R.string.track_element_route_collect);
        } else if (StringUtils.equals("like", type)) {
            marks = getString(R.string.track_remarks_route_more) + ";" + (mediaItem.getFeedModel().isLiked() ?
                    getString(R.string.track_remarks_route_dislike) : getString(R.string.track_element_route_like));
        } else if (StringUtils.equals("simple", type)) {
            elementName = getString(R.string.track_element_route_share);
        } else if (StringUtils.equals("set_ring", type)) {
            elementName = getString(R.string.track_share_type_set_ring);
        } else if (StringUtils.equals("listen_music_chorus", type)
                || StringUtils.equals("skip_prelude", type)) {
            //歌曲片段和删除前奏
            elementName = getString(R.string.track_element_name_more_short_content_switch);
        } else if (!StringUtils.equals("wx_circle", type)
                && !StringUtils.equals("wx_friend", type)
                && !StringUtils.equals("qq_friend", type)
                && !StringUtils.equals("qq_zone", type)
                && !StringUtils.equals("copy_link", type)
                && StringUtils.isNotEmpty(type)) {
            return;
        }
        EventBuilder.create()
                .setChannel(channel)
                .setPageTitle(pageTitle)
                .setMusicUserId(mediaItem.getFeedModel().getUserId())
                .setMusicCode(mediaItem.getFeedModel().getCode())
                .setMusicType(mediaItem.getFeedModel().getType())
                .setPvIdFromFeed(mediaItem)
                .setRemarks(marks)
                .trackElementClick(elementName);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The lint suppression covers switching on resource ids, which lint does not treat as
        // constants.
        switch (v.getId()) {
            case R.id.iv_mv:
            case R.id.tv_name:
                if (getContext() == null) {
                    return;
                }

                //视频流不支持
                if (isVideoStream) {
                    return;
                }

                // A header tap hands off to the detail page through the listener, then closes the
                // sheet.
                trackShare(null, getString(R.string.track_element_route_cover), null);
                if (jumpDetailListener != null) {
                    jumpDetailListener.onJumpDetail();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.tv_sub:
                // While an effect is enabled, a subtitle tap does nothing. A local song without a
                // user id gets a toast instead of the profile page.
                if (AudioEffectManager.instance.isEffectEnabled()) {
                    return;
                }
                trackShare(null, getString(R.string.track_element_route_header), null);
                if (mediaItem.getFeedModel().isLocal() && StringUtils.isEmpty(mediaItem.getFeedModel().getUserId())) {
                    ToastUtils.show(getContext(), R.string.local_music_operation);
                    return;
                }
                new RouteBuilder(v.getContext(), "/profile")
                        .withString("uid", mediaItem.getFeedModel().getUserId())
                        .navigate();
                dismissAllowingStateLoss();
                break;
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
            case R.id.audioEffectEntry1:
            case R.id.audioEffectEntry2:
                // Both effect entries open the same audio effect page and send one tracking event.
                UrlRouter.open(getContext(), "/audioEffect");
                String elementName = AppContext2.getContext().getString(R.string.track_element_audio_effect);
                String remarks = AppContext2.getContext().getString(R.string.track_remarks_audio_effect_pop);
                TrackHelper.trackElementClickDefault(
                        pageTitle,
                        elementName,
                        remarks,
                        mediaItem
                );
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent's returned view is discarded and replaced by this layout; delayLoad is called
        // with 1000.
        super.onCreateView(inflater, container, savedInstanceState);
        delayLoad(1000);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_route_more, container, false);
        MaxHeightRecyclerView maxHeightRecyclerView = view.findViewById(R.id.rv_content);
        // The list is capped at 446/812 of the real screen height minus 92 dp. Multiplying first
        // keeps integer division precise: a 2340 px screen gives 1285 px before the 92 dp are
        // taken off.
        maxHeightRecyclerView.setMax(ScreenUtils.getRealHeight(view.getContext()) * 446 / 812 - ScreenUtils.dpToPx(92.0F));

        // A tap on the root, outside any child with its own handler, closes the sheet.
        view.setOnClickListener(v -> dismissOnClick(v));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener drops the reference to the host once the fragment is destroyed.
        setJumpDetailListener(null);
    }

    @Override
    public void onDestroyView() {
        // Removes the like observer added in onViewCreated, so like events stop when the views go
        // away; the audition player is released here too.
        MediaObserverHub.getInstance().removeLikeObserver(this);
        AuditionManager.release();

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        // Stretches the dialog window to the full display width with wrap-content height and a
        // transparent background, so the layout draws its own shape.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(),
                com.dorvanor.sdk.R.color.transparent)));
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the item check, which matches the unconditional removal in
        // onDestroyView.
        MediaObserverHub.getInstance().addLikeObserver(this);
        if (mediaItem == null) {
            return;
        }
        // Asks the presenter to show and load the sheet for this same item.
        getPresenter(MoreSharePresenter.class).showMediaSheet(mediaItem);
        getPresenter(MoreSharePresenter.class).loadMoreSheet(mediaItem);
        setShareListener(new ShareListenerAdapter() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // After any share result, the gold callback runs only if the last channel tap set
                // the flag and a callback is registered.
                if (getNeedGetNetForGold(RouteMoreFragment.this) && getGoldCallback(RouteMoreFragment.this) != null) {
                    getGoldCallback(RouteMoreFragment.this).onGoldAction();
                }
            }
        });
    }

    @Override
    public boolean isCollectEnabled() {
        return getArguments() != null &&
                getArguments().getBoolean("can_show_del", false) &&
                !StringUtils.equals(channel, getString(R.string.track_profile_liked_page_title));
    }

    /**
     * These package-level static accessors reach private state through a fragment instance; the
     * anonymous callbacks here use them.
     */
    static RouteMoreGoldCallback getGoldCallback(RouteMoreFragment fragment) {
        return fragment.goldCallback;
    }

    static Boolean getNeedGetNetForGold(RouteMoreFragment fragment) {
        return fragment.needGetNetForGold;
    }

    static void setNeedGetNetForGold(RouteMoreFragment fragment, Boolean needGetNetForGold) {
        fragment.needGetNetForGold = needGetNetForGold;
    }

    /**
     * Runs openExtractPage on the given fragment; the publish entry calls it.
     */
    static void getGoldCallbackPerform(RouteMoreFragment fragment) {
        fragment.openExtractPage();
    }

    @Override
    public boolean isDownloadEnabled() {
        return getArguments() != null &&
                getArguments().getBoolean("is_mine_song_sheet_music", false);
    }

    @Override
    public boolean isShareEnabled() {
        return getArguments() != null &&
                getArguments().getBoolean("can_show_top", false);
    }

    @Override
    protected String getShareExtras() {
        return getString(R.string.track_remarks_route_more);
    }

    public void setJumpDetailListener(OnJumpDetailListener jumpDetailListener) {
        this.jumpDetailListener = jumpDetailListener;
    }

    /**
     * Host hooks: onJumpDetail runs after a header tap, and onDelete runs when delete is chosen
     * for local music.
     */
    public interface OnJumpDetailListener {
        void onJumpDetail();

        void onDelete();
    }

    public void setGoldCallback(RouteMoreGoldCallback callback) {
        this.goldCallback = callback;
    }

    /**
     * The new value is ignored; the header is recomputed from the manager's current effect.
     */
    private void onAudioEffectChanged(
            TextView tvSub,
            TextView entry1,
            TextView entry2,
            String b) {
        updateAudioEffectEntry(tvSub, entry1, entry2);
    }

    private void dismissOnClick(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * Host hook that runs after a share whose channel asked for gold.
     */
    public interface RouteMoreGoldCallback {
        void onGoldAction();
    }

}
