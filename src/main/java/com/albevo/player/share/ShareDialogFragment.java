/*
 * Shows a share dialog for one feed item or a plain web link, with a top list of platform targets
 * and a bottom list of actions, and carries out whichever item the user taps. initViews reads the
 * arguments and picks a ShareProvider. The provider's platform items fill the top list and its
 * action items fill the bottom list, and both lists report taps back to onShareItemClick. That
 * method dispatches on the item type string. Platform shares go through the Umeng share action
 * with the UMWeb built from the arguments, some actions are handed to the host through
 * ShareActionCallback, and others route to pages or post LiveMirror events; most then track the
 * click and dismiss. Actions that need a normal login first open the login page and resume from a
 * result callback, and feedback loading and share reports run as WorkPoolAgent worker tasks.
 */
package com.albevo.player.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.song.songsheet.ui.fragment.AddMusicSongSheetDialogFragment;
import com.albevo.player.services.base.AppContextHolder;
import com.albevo.player.share.provider.BaseShareProvider;
import com.albevo.player.share.provider.ColorRingShareProvider;
import com.albevo.player.share.provider.DownloadShareProvider;
import com.albevo.player.share.provider.MineShareProvider;
import com.albevo.player.share.provider.ReducedShareProvider;
import com.albevo.player.share.provider.ReportShareProvider;
import com.albevo.player.share.provider.ShareProvider;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.business.feedback.model.FeedbackModel;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.push.umeng.UmengManager;
import com.albevo.player.v2.third.track.EventBuilder;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.NoteDialogLauncher;
import com.albevo.player.v2.ui.musiclibrary.MusicRelateRoute;
import com.albevo.player.v2.ui.push.RenneViaActivity;
import com.albevo.player.v2.utils.ClipboardUtils;
import com.albevo.player.v2.widget.share.ShareRecyclerView;
import account.login.LoginRouter;
import app.navigation.UrlRouter;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import util.StringUtils;

/**
 * 分享弹窗通用选项
 *
 */
public class ShareDialogFragment extends BaseDialogFragment implements ShareRecyclerView.ShareListener, ShareView {

    /**
     * Argument keys read in initViews; the static factory methods below write the share-only, MV
     * and local-music flags into the caller's bundle under these keys.
     */
    protected static final String IS_MUSIC_MV_KEY = "is_music_mv";
    public static final String SIMPLY_TRACK_KEY = "simply_track";
    protected static final String SHARE_ONLY_KEY = "shareOnly";
    protected static final String IS_LOCAL_MUSIC_KEY = "is_local_music";
    protected static final String IS_DANMU_ON_KEY = "is_danmu_on";
    protected static final String IS_VIDEO_STREAM_KEY = "is_video_stream";
    protected static final String NEED_HATE_VIDEO_KEY = "need_hate_video";
    /**
     * Chosen once in initViews from the arguments; it supplies the platform items of the top list
     * and the action items of the bottom list, and refreshShareList asks it again for action
     * items.
     */
    protected ShareProvider shareProvider;
    protected boolean isMusicMv;
    protected boolean needHateVideo;
    protected boolean isLocalMusic;
    /**
     * Read in initViews; it is passed to the BaseShareProvider built for music that has a code,
     * and it makes the "comment" action post an event instead of opening an activity.
     */
    protected boolean isVideoStream;
    protected View rootView;
    /**
     * When true the bottom action list is hidden so only platform targets show; the "simple"
     * action reopens the dialog with this set.
     */
    protected boolean shareOnly;
    /**
     * Turns on the extra page-element tracking in trackShare and onCancelClick, which also needs
     * non-empty pageTitle and channel.
     */
    protected boolean simplyTrack;
    protected ShareRecyclerView bottomShareView;
    protected ShareRecyclerView topShareView;
    /**
     * Host-supplied receiver for the delete, top, download and set-ring actions; it is cleared in
     * onDestroy and checked for null before each use.
     */
    @Nullable
    protected ShareActionCallback callBack;
    /**
     * Optional outer listener set through setShareListener; umShareListener forwards each Umeng
     * callback to it when it is non-null.
     */
    UMShareListener shareListener;
    /**
     * Passed as the callback of every platform share; it wraps shareListener so a successful share
     * can also be reported through updateMusicState before the outer listener hears of it.
     */
    protected UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Runs before the null check so the share report is submitted even when no outer
            // listener is set.
            updateMusicState();
            if (shareListener != null) {
                shareListener.onResult(platform);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (shareListener != null) {
                shareListener.onCancel(platform);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (shareListener != null) {
                shareListener.onError(platform, t);
            }
        }

        @Override
        public void onStart(SHARE_MEDIA media) {
            if (shareListener != null) {
                shareListener.onStart(media);
            }
        }
    };
    /**
     * Notified of every tapped item type before this dialog handles it, including taps that the
     * local-music check then rejects.
     */
    ShareRecyclerView.ShareListener extraShareListener;
    /**
     * Web payload built in initViews from the url, title, cover and desc arguments and used by
     * every platform action.
     */
    protected UMWeb shareWeb;
    /**
     * Created on first use in showAddSongSheet and reused on later calls.
     */
    protected AddMusicSongSheetDialogFragment songSheetFragment;
    /**
     * Created lazily in showFeedbackDialog and reset to null right after it is shown.
     */
    protected com.albevo.player.v2.ui.feedback.dialog.FeedbackDialogFragment feedbackDialog;
    /**
     * Feed item from the "originData" argument; it is null for a plain link share, which limits
     * initViews to a plain BaseShareProvider.
     */
    protected FeedItemWrapper mediaItem;
    protected String currentUrl;
    /**
     * Link from the "url" argument; copyLink falls back to it only when there is no mediaItem.
     */
    protected String url;
    /**
     * Taken from the arguments in initViews; pageTitle and channel go into every tracking call and
     * into the song-sheet picker.
     */
    protected String referrer;
    protected String pageTitle;
    protected String channel;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The base class may supply a view. Only when it returns null is the layout from
        // getLayoutId inflated, so a subclass can swap the layout by overriding that method.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the callback after destruction means the dialog no longer holds or calls into
        // the host object.
        setCallBack(null);
    }

    @Override
    public void showResult(String location) {
        ColorRingUtils.openColorRing(getContext(), ColorRingUtils.buildColorRingUrl(location));
        dismissAllowingStateLoss();
    }

    @Override
    public void showError(String message) {
        if (StringUtils.isEmpty(message)) {
            message = getString(R.string.get_color_ring_info_error_tip);
        }
        ToastUtils.show(getContext(), message);
        dismissAllowingStateLoss();
    }

    /**
     * 更新可刷新得item
     */
    protected void refreshShareList(String key) {
        // Registered in initViews for "setting_function" events. Only a key equal to the
        // timing-stop setting string rebuilds the bottom list, reading the provider's action items
        // afresh; any other key, or a call before bottomShareView is bound, changes nothing.
        if (bottomShareView != null) {
            if (StringUtils.isEqual(getString(R.string.local_setting_timing_stop), key)) {
                bottomShareView.setDatas(shareProvider.getActionItems());
            }
        }
    }

    /**
     * 获取菜单布局
     */
    protected int getLayoutId() {
        // Default share layout; it must contain the v_cancel, shareTop and shareBottom views that
        // initViews looks up.
        return R.layout.w_fragment_share_2;
    }

    /**
     * Runs from onViewCreated. The cancel button is wired before the argument check, so without
     * arguments the dialog can still close but no provider or lists are set up.
     */
    protected void initViews() {
        rootView.findViewById(R.id.v_cancel).setOnClickListener(this::onCancelClick);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        shareOnly = args.getBoolean(SHARE_ONLY_KEY, false);
        // The serialized feed item; when it is absent, mediaItem stays null and only the plain
        // link fields are used.
        mediaItem = (FeedItemWrapper) args.getSerializable("originData");
        currentUrl = args.getString("current_url");
        isMusicMv = args.getBoolean(IS_MUSIC_MV_KEY, false);
        isLocalMusic = args.getBoolean(IS_LOCAL_MUSIC_KEY, false);
        isVideoStream = args.getBoolean(IS_VIDEO_STREAM_KEY, false);
        needHateVideo = args.getBoolean(NEED_HATE_VIDEO_KEY, false);
        simplyTrack = args.getBoolean(SIMPLY_TRACK_KEY, false);
        referrer = args.getString("referrer");
        pageTitle = args.getString("page_title");
        channel = args.getString("channel");
        // showDel and showTop ask for the owner-list provider; form is read from
        // "is_mine_song_sheet_music" and passed to every provider constructor that takes an owner
        // id.
        boolean showDel = args.getBoolean("can_show_del", false);
        boolean showTop = args.getBoolean("can_show_top", false);
        boolean form = args.getBoolean("is_mine_song_sheet_music", false);
        url = args.getString("url");
        String title = args.getString("title");
        String cover = args.getString("cover");
        String desc = args.getString("desc");
        shareWeb = new UMWeb(url);
        shareWeb.setTitle(title);
        // Falls back to the bundled default avatar drawable when no cover URL is given, so the
        // share card gets a thumbnail in both cases.
        if (StringUtils.isNotEmpty(cover)) {
            shareWeb.setThumb(new UMImage(getContext(), cover));
        } else {
            shareWeb.setThumb(new UMImage(getContext(), R.drawable.icon_avatar_default));
        }
        shareWeb.setDescription(desc);
        // Provider choice, checked in order: no item gives a plain BaseShareProvider; showDel or
        // showTop gives MineShareProvider; a video from source "kuyinyue" gives
        // ReportShareProvider and any other video gives ReducedShareProvider; non-video from
        // "kuyinyue" gives ColorRingShareProvider; other music gives DownloadShareProvider if it
        // has no music code and BaseShareProvider otherwise. For example, a video item with source
        // "kuyinyue" and neither flag set gets ReportShareProvider.
        if (mediaItem == null) {
            shareProvider = new BaseShareProvider(false, false);
        } else {
            if (showDel || showTop) {
                // liked is true only when the channel equals the profile liked-page title string.
                boolean liked = StringUtils.isEqual(channel, getString(R.string.track_profile_liked_page_title));
                shareProvider = new MineShareProvider(mediaItem.getFeedModel().getOwnerId(), form, showDel, showTop, mediaItem.getFeedModel().isLikeWork(), liked);
            } else {
                if (StringUtils.isEqual("video", mediaItem.getFeedModel().getMediaType())) {
                    if (StringUtils.isEqual(mediaItem.getFeedModel().getSource(), "kuyinyue")) {
                        shareProvider = new ReportShareProvider(mediaItem.getFeedModel().getOwnerId(), form);
                    } else {
                        shareProvider = new ReducedShareProvider(mediaItem.getFeedModel().getOwnerId(), form);
                    }
                } else {
                    // 音乐
                    if (StringUtils.isEqual(mediaItem.getFeedModel().getSource(), "kuyinyue")) {
                        shareProvider = new ColorRingShareProvider(mediaItem.getFeedModel().getOwnerId(), form);
                    } else {
                        if (StringUtils.isEmpty(mediaItem.getFeedModel().getMusicCode())) {
                            shareProvider = new DownloadShareProvider();
                        } else {
                            shareProvider = new BaseShareProvider(mediaItem.getFeedModel().getOwnerId(), form, isVideoStream);
                        }
                    }
                }
            }
        }
        // The no-download flag is copied only onto BaseShareProvider instances and only when there
        // is an item; the plain-link provider keeps its default.
        if (shareProvider instanceof BaseShareProvider) {
            if (mediaItem != null) {
                ((BaseShareProvider) shareProvider).noDownload = mediaItem.getFeedModel().isNoDownload();
            }
        }
        // The mode flags are set before either item list is read, so both lists below are built
        // with them applied.
        shareProvider.setMvMode(isMusicMv);
        shareProvider.setColorRingEnabled(true);
        topShareView = rootView.findViewById(R.id.shareTop);
        topShareView.setShareRecyclerViewListener(this);
        topShareView.setDatas(shareProvider.getPlatformItems());
        bottomShareView = rootView.findViewById(R.id.shareBottom);
        bottomShareView.setShareRecyclerViewListener(this);
        bottomShareView.setDatas(shareProvider.getActionItems());
        if (shareOnly) {
            bottomShareView.setVisibility(View.GONE);
        } else {
            bottomShareView.setVisibility(View.VISIBLE);
        }
        // Registers refreshShareList for "setting_function" string events, with this dialog passed
        // as the owner, so the action list can change while the dialog is open.
        LiveMirror.getInstance().register(this, "setting_function", String.class, this::refreshShareList);
    }

    /**
     * Records a tapped item. First a page-element event is sent when simplyTrack is set and both
     * pageTitle and channel are non-empty. Then, only when there is a mediaItem, an element-click
     * event is sent carrying the channel, the page, the item's music ids and code, the feed pv id
     * and extra as remarks. With no mediaItem only the first event can be sent.
     */
    protected void trackShare(String shareType, String shareTypeName, String extra) {
        if (simplyTrack && StringUtils.isNotEmpty(pageTitle) && StringUtils.isNotEmpty(channel)) {
            TrackHelper.trackPageElement(shareTypeName, pageTitle, channel);
        }
        if (mediaItem == null) {
            return;
        }
        EventBuilder.create()
                .setChannel(channel)
                .setPageTitle(pageTitle)
                .setMusicUserId(mediaItem.getFeedModel().getMusicUserId())
                .setMusicId(mediaItem.getFeedModel().getMusicId())
                .setMusicCode(mediaItem.getFeedModel().getMusicCode())
                .setPvIdFromFeed(mediaItem)
                .setRemarks(extra)
                .trackElementClick(shareTypeName);
    }

    /**
     * Cancel button handler from initViews; it tracks the cancel under the same condition as
     * trackShare's page-element event, then closes.
     */
    private void onCancelClick(View view) {
        if (simplyTrack && StringUtils.isNotEmpty(pageTitle) && StringUtils.isNotEmpty(channel)) {
            TrackHelper.trackPageElement("取消分享", pageTitle, channel);
        }
        dismissAllowingStateLoss();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // The SharePresenter is given this dialog as its ShareView; the "normal_set_color_ring"
        // action reaches it through getPresenter.
        return new MvpPresenter[]{
                new SharePresenter(this)
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read and the lists built only after the base view setup, since initViews
        // needs the rootView from onCreateView.
        initViews();

    }

    /**
     * Copies the item's share URL when there is a feed item and the url argument otherwise; it
     * returns quietly if the fragment has no context.
     */
    private void copyLink() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (mediaItem != null) {
            ClipboardUtils.copyText(context, mediaItem.getFeedModel().getShareUrl());
        } else {
            ClipboardUtils.copyText(context, url);
        }
        ToastUtils.show(context, getString(R.string.copy_success));
    }

    /**
     * The request runs as a worker task while the success toast and dismissal happen at once,
     * without waiting for the result.
     */
    private void submitMvNotSuit() {
        WorkPoolAgent.getInstance().submit(this::submitMvNotSuitRequest).apply();
        ToastUtils.show(getContext(), getString(R.string.mv_no_suit_feedback_success));
        dismissAllowingStateLoss();
    }

    /**
     * Returns Void so it can be submitted as a value-producing task; it sends the item's music
     * code as the MV-not-suitable feedback.
     */
    @WorkerThread
    private Void submitMvNotSuitRequest() {
        DomainFacade.getInstance().getDataServices().getFeedbackService().submitMvNotSuit(mediaItem.getFeedModel().getMusicCode());
        return null;
    }

    /**
     * Shared by the direct "del_song_sheet" path and the post-login result, so the host callback,
     * tracking and dismissal happen the same way in both.
     */
    private void deleteSongSheet() {
        if (callBack != null) {
            callBack.onDelete();
        }
        String name = getString(R.string.track_share_type_del_song_sheet);
        trackShare("del_song_sheet", name, null);
        dismissAllowingStateLoss();
    }

    /**
     * Writes the share-only flag into the given bundle itself and forces the MV flag off. The
     * "simple" action passes this dialog's own arguments, so the new dialog reads the same item
     * and link with shareOnly set.
     */
    public static ShareDialogFragment newSimpleInstance(Bundle bundle, boolean shareOnly) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        bundle.putBoolean(SHARE_ONLY_KEY, shareOnly);
        bundle.putBoolean(IS_MUSIC_MV_KEY, false);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Like newSimpleInstance but lets the caller set the MV flag, which initViews passes to the
     * provider's MV mode and loadFeedbackModel uses to pick the media type.
     */
    public static ShareDialogFragment newMvInstance(Bundle bundle, boolean shareOnly, boolean isMusicMV) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        bundle.putBoolean(SHARE_ONLY_KEY, shareOnly);
        bundle.putBoolean(IS_MUSIC_MV_KEY, isMusicMV);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores the local-music flag; with it set, most actions show the local-music toast and
     * stop instead of running.
     */
    public static ShareDialogFragment newLocalMusicInstance(Bundle bundle, boolean shareOnly, boolean isMusicMV, boolean isLocalMusic) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        bundle.putBoolean(SHARE_ONLY_KEY, shareOnly);
        bundle.putBoolean(IS_MUSIC_MV_KEY, isMusicMV);
        bundle.putBoolean(IS_LOCAL_MUSIC_KEY, isLocalMusic);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onShareItemClick(String type) {
        if (!isActive()) {
            return;
        }
        if (extraShareListener != null) {
            extraShareListener.onShareItemClick(type);
        }
        switch (type) {
            case "set_color_ring":
                if (isLocalMusic) {
                    ToastUtils.showRes(getContext(), R.string.local_music_operation);
                    return;
                }
                // Uses the item's color-ring id to build the URL that is opened.
                ColorRingUtils.openColorRing(getContext(), ColorRingUtils.buildColorRingUrl(mediaItem.getFeedModel().getColorRingId()));
                String name = AppContextHolder.getAppContext().getString(R.string.track_share_type_color_ring);
                trackShare(type, name, null);
                dismissAllowingStateLoss();
                break;
            case "add_song_sheet":
                if (isLocalMusic) {
                    ToastUtils.showRes(getContext(), R.string.local_music_operation);
                    return;
                }
                // Anything other than a normal login opens the login page with request code 10015;
                // the song-sheet picker then opens only from onAddSongSheetResult after a
                // successful login.
                if (AccountManager.getInstance().getLoginType() != LoginType.TYPE_NORMAL) {
                    LoginRouter.openLogin(getActivity(), 10015, (resultCode, data) -> onAddSongSheetResult(resultCode, data));
                } else {
                    showAddSongSheet();
                }
                break;
            case "qq_friend":
                if (isLocalMusic) {
                    ToastUtils.showRes(getContext(), R.string.local_music_operation);
                    return;
                }
                // The callback is umShareListener, so a successful share is reported and forwarded
                // to shareListener; the dialog closes right after the share is started.
                UmengManager.getInstance().newShareAction(getActivity())
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(shareWeb)
                        .setCallback(umShareListener)
                        .share();
                trackShare(type, getString(R.string.track_share_type_qq_friend), null);
                dismissAllowingStateLoss();
                break;
            case "delete":
                if (callBack != null) {
                    callBack.onDelete();
                }
                String shareTypeName4del = getString(R.string.track_share_type_delete);
                // The label gets the page title as a prefix when one is set; for example, page
                // title "Home" gives "Home_" followed by the delete label.
                if (StringUtils.isNotEmpty(pageTitle)) {
                    shareTypeName4del = pageTitle + "_" + shareTypeName4del;
                }
                trackShare(type, shareTypeName4del, null);
                dismissAllowingStateLoss();
                break;
            case "praise":
                // Needs an item, since the note dialog is opened for it with the tracking info and
                // the extras from getShareExtras.
                if (mediaItem == null) {
                    return;
                }
                if (isLocalMusic) {
                    ToastUtils.showRes(getContext(), R.string.local_music_operation);
                    return;
                }
                TrackInfo trackInfo = new TrackInfo();
                trackInfo.setPageTitle(pageTitle);
                trackInfo.setChannel(channel);
                new NoteDialogLauncher()
                        .openNoteDialogWithRemark(getContext(), mediaItem, trackInfo, getShareExtras());
                dismissAllowingStateLoss();
                break;
            case "driving_mode":
                if (mediaItem == null) {
                    return;
                }
                // Tracks with a null share type, then closes this dialog before routing to the
                // driving-mode page.
                trackShare(null, getString(R.string.track_element_driving_mode), null);
                dismissAllowingStateLoss();
                UrlRouter.open(getContext(), "/drivingMode");
                break;
            case "wx_circle":
                if (isLocalMusic) {
                    ToastUtils.showRes(getContext(), R.string.local_music_operation);
                    return;
                }
                // Same flow as "qq_friend" with a different platform and tracking label.
                UmengManager.getInstance().newShareAction(getActivity())
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(shareWeb)
                        .setCallback(umShareListener)
                        .share();
                trackShare(type, getString(R.string.track_share_type_circle), null);
                dismissAllowingStateLoss();
                break;
            case "wx_friend":
                if (isLocalMusic) {
                    ToastUtils.showRes(getContext(), R.string.local_music_operation);
                    return;
                }
                UmengManager.getInstance().newShareAction(getActivity())
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(shareWeb)
                        .setCallback(umShareListener)
                        .share();
                trackShare(type, getString(R.string.track_share_type_wx_friend), null);
                dismissAllowingStateLoss();
                break;
            // Both top and cancel_top call the same onTop callback; only the tracked label
            // differs, chosen by type and prefixed with the page title as in the delete case.
            case "top":
            case "cancel_top":
                if (isLocalMusic) {
                    ToastUtils.showRes(getContext(), R.string.local_music_operation);
                    return;
                }
                if (callBack != null) {
                    callBack.onTop();
                }
                String withType = getString(StringUtils.isEqual(type, "top")
                        ? R.string.track_share_type_top : R.string.track_share_type_cancel_top);
                String shareTypeName4top = withType;
                if (StringUtils.isNotEmpty(pageTitle)) {
                    shareTypeName4top = pageTitle + "_" + withType;
                }
                trackShare(type, shareTypeName4top, null);
                dismissAllowingStateLoss();
                break;
            case "recommend":
                trackShare("recommend", getString(R.string.track_element_route_recommend), null);
                MusicRelateRoute.open(getContext(), mediaItem.getFeedModel());
                dismissAllowingStateLoss();
                break;
            case "close":
                dismissAllowingStateLoss();
                break;
            case "simple":
                if (isLocalMusic) {
                    ToastUtils.showRes(getContext(), R.string.local_music_operation);
                    return;
                }
                trackShare("simple", getString(R.string.track_element_route_share), null);
                // Reopens this dialog's own arguments in share-only mode, which hides the action
                // list, then closes the current dialog.
                ShareDialogFragment fragment = newSimpleInstance(getArguments(), true);
                fragment.show(getContext());
                dismissAllowingStateLoss();
                break;
            case "del_song_sheet":
                if (isLocalMusic) {
                    ToastUtils.showRes(getContext(), R.string.local_music_operation);
                    return;
                }
                // Login gate as in "add_song_sheet", but the result handler runs deleteSongSheet.
                if (AccountManager.getInstance().getLoginType() != LoginType.TYPE_NORMAL) {
                    LoginRouter.openLogin(getActivity(), 10015, (resultCode, data) -> onDelSongSheetResult(resultCode, data));
                } else {
                    deleteSongSheet();
                    dismissAllowingStateLoss();
                }
                // When login is needed, the dialog stays open and the deletion only happens later
                // from onDelSongSheetResult, which then dismisses it.
                break;
            case "report":
                if (isLocalMusic) {
                    ToastUtils.showRes(getContext(), R.string.local_music_operation);
                    return;
                }
                // The report dialog gets type 5 for video items and 4 otherwise, along with the
                // item's music code.
                int reportType = StringUtils.isEqual(mediaItem.getFeedModel().getMediaType(), "video") ? 5 : 4;
                RouteBuilder routeBuilder = new RouteBuilder(getActivity(), "/dialog/report");
                routeBuilder.putInt("reportType", reportType);
                routeBuilder.putString("reportCode", mediaItem.getFeedModel().getMusicCode());
                UrlRouter.route(routeBuilder);
                trackShare(type, getString(R.string.track_share_type_report), null);
                dismissAllowingStateLoss();
                break;
            case "copy_link":
                if (isLocalMusic) {
                    ToastUtils.showRes(getContext(), R.string.local_music_operation);
                    return;
                }
                // Unlike the platform shares, this action leaves the dialog open after copying.
                copyLink();
                String with = AppContextHolder.getAppContext().getString(R.string.track_share_type_copy_link);
                trackShare(type, with, null);
                break;
            case "qq_zone":
                if (isLocalMusic) {
                    ToastUtils.showRes(getContext(), R.string.local_music_operation);
                    return;
                }
                UmengManager.getInstance().newShareAction(getActivity())
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(shareWeb)
                        .setCallback(umShareListener)
                        .share();
                trackShare(type, getString(R.string.track_share_type_qq_zone), null);
                dismissAllowingStateLoss();
                break;
            case "mv_not_suit":
                if (isLocalMusic) {
                    ToastUtils.showRes(getContext(), R.string.local_music_operation);
                    return;
                }
                // submitMvNotSuit shows its own toast and dismisses, so nothing more is done here.
                submitMvNotSuit();
                break;
            case "download":
                // Download has no local-music guard and is left entirely to the host callback; it
                // is not tracked here.
                if (callBack != null) {
                    callBack.onDownload();
                }
                dismissAllowingStateLoss();
                break;
            case "set_ring":
                if (callBack != null) {
                    callBack.onSetRing();
                }
                trackShare(type, getString(R.string.track_share_type_set_ring), null);
                dismissAllowingStateLoss();
                break;
            case "sing":
                if (isLocalMusic) {
                    ToastUtils.showRes(getContext(), R.string.local_music_operation);
                    return;
                }
                // Routes to the acapella extraction page with the item's music code.
                RouteBuilder routeBuilder4Sing = new RouteBuilder(getActivity(), "/extract/acapella");
                routeBuilder4Sing.putString("musicCode", mediaItem.getFeedModel().getMusicCode());
                UrlRouter.route(routeBuilder4Sing);
                dismissAllowingStateLoss();
                break;
            case "comment":
                if (isLocalMusic) {
                    ToastUtils.showRes(getContext(), R.string.local_music_operation);
                    return;
                }
                // In the video stream the comment request is posted as an event instead of opening
                // RenneViaActivity.
                if (isVideoStream) {
                    LiveMirror.getInstance().post("short_video_comment", "");
                } else {
                    Intent intent = RenneViaActivity.createIntentWithAction(getContext(), mediaItem.getFeedModel().getMusicCode(), "comment");
                    getContext().startActivity(intent);
                }
                dismissAllowingStateLoss();
                break;
            case "related":
                if (isLocalMusic) {
                    ToastUtils.showRes(getContext(), R.string.local_music_operation);
                    return;
                }
                // Opens RenneViaActivity on the same music code with the "related" action instead
                // of "comment".
                Intent intent4Related = RenneViaActivity.createIntentWithAction(getContext(), mediaItem.getFeedModel().getMusicCode(), "related");
                getContext().startActivity(intent4Related);
                dismissAllowingStateLoss();
                break;
            case "like":
                // Sends the opposite of the item's current liked state to MediaObserverHub, so an
                // unliked item is notified as liked; the dialog stays open.
                trackShare(type, getString(R.string.track_element_route_like), null);
                MediaObserverHub.getInstance().notifyLikeWithExtra(!mediaItem.getFeedModel().isLiked(), mediaItem);
                break;
            case "feedback":
                if (isLocalMusic) {
                    ToastUtils.showRes(getContext(), R.string.local_music_operation);
                    return;
                }
                // Login gate like the song-sheet actions; after login, onFeedbackResult loads the
                // feedback options.
                if (AccountManager.getInstance().getLoginType() != LoginType.TYPE_NORMAL) {
                    LoginRouter.openLogin(getActivity(), 10015, (resultCode, data) -> onFeedbackResult(resultCode, data));
                } else {
                    loadFeedbackDialog();
                }
                break;
            case "no_interest":
                // Needs both a channel and an item; the pair is posted on "hate_action", or on
                // "hate_action_short_video" when needHateVideo is set.
                if (StringUtils.isEmpty(channel) || mediaItem == null) {
                    return;
                }
                if (!needHateVideo) {
                    LiveMirror.getInstance().post("hate_action", new Pair<>(channel, mediaItem));
                } else {
                    LiveMirror.getInstance().post("hate_action_short_video", new Pair<>(channel, mediaItem));
                }
                trackShare(type, getString(R.string.track_share_type_no_interest), null);
                dismissAllowingStateLoss();
                break;
            case "timing_stop":
                // Routes from this fragment to the timing-stop settings page and keeps the dialog
                // open; refreshShareList rebuilds the action list when a matching setting_function
                // event arrives.
                UrlRouter.route(new RouteBuilder(this, "/settings/local/timingStop"));
                trackShare(type, getString(R.string.track_element_local_setting_more), null);
                break;
            case "normal_set_color_ring":
                if (isLocalMusic) {
                    ToastUtils.showRes(getContext(), R.string.local_music_operation);
                    return;
                }
                // Sends the item title through the SharePresenter. The dialog is not dismissed
                // here, while showResult and showError both close it.
                getPresenter(SharePresenter.class).submitFeedback(mediaItem.getFeedModel().getTitle());
                String shareTypeName = AppContextHolder.getAppContext().getString(R.string.track_share_type_color_ring);
                trackShare(type, shareTypeName, null);
                break;
            default:
                break;
        }
    }

    /**
     * Login result for deletion; it acts only on RESULT_OK while the fragment is still active and
     * attached to an activity.
     */
    private void onDelSongSheetResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && isActive() && getActivity() != null) {
            deleteSongSheet();
        }
    }

    private void onAddSongSheetResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && isActive() && getActivity() != null) {
            showAddSongSheet();
        }
    }

    /**
     * Keeps one picker per dialog, built from the current user id, the item, the page title and
     * the channel; it then tracks the action and closes this dialog.
     */
    private void showAddSongSheet() {
        if (songSheetFragment == null) {
            songSheetFragment = AddMusicSongSheetDialogFragment.newInstance(
                    AccountManager.getInstance().getUserId(),
                    mediaItem,
                    pageTitle,
                    channel);
        }
        songSheetFragment.show(getActivity());
        String name = getString(R.string.track_share_type_add_song_sheet);
        trackShare("add_song_sheet", name, null);
        dismissAllowingStateLoss();
    }

    /**
     * Unlike the song-sheet handlers, this checks only the result code; the active check happens
     * later in onFeedbackLoaded or onFeedbackError.
     */
    private void onFeedbackResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            loadFeedbackDialog();
        }
    }

    private void loadFeedbackDialog() {
        // Fetches the feedback model as a worker task; both outcomes open the dialog, the error
        // path with a null model.
        WorkPoolAgent.getInstance().submit(this::loadFeedbackModel).onSuccess(this::onFeedbackLoaded).onError(this::onFeedbackError).apply();
    }

    @WorkerThread
    private FeedbackModel loadFeedbackModel() {
        // The media type is "mv" or "music" by the MV flag, and a "video" item overrides both; for
        // example, a video item in MV mode asks for "video" options.
        String mediaType;
        if (isMusicMv) {
            mediaType = "mv";
        } else {
            mediaType = "music";
        }
        if (StringUtils.isEqual(mediaItem.getFeedModel().getMediaType(), "video")) {
            mediaType = "video";
        }
        return DomainFacade.getInstance().getDataServices().getFeedbackService().fetchFeedbackModel(mediaType);
    }

    private void onFeedbackLoaded(FeedbackModel feedbackModel) {
        if (isActive()) {
            showFeedbackDialog(feedbackModel);
        }
    }

    /**
     * Falls back to showing the dialog with no model; the returned false goes back to
     * WorkPoolAgent's error handling.
     */
    private boolean onFeedbackError(Throwable throwable) {
        if (isActive()) {
            showFeedbackDialog(null);
        }
        return false;
    }

    /**
     * Builds the feedback dialog if needed and updates its MV flag; if it is already added,
     * nothing more happens. Once it is shown, this dialog tracks the action and closes, and the
     * field is cleared so the next call builds a fresh one.
     */
    private void showFeedbackDialog(FeedbackModel feedbackModel) {
        if (feedbackDialog == null) {
            feedbackDialog = com.albevo.player.v2.ui.feedback.dialog.FeedbackDialogFragment.newInstance(mediaItem, feedbackModel, isMusicMv);
        }
        feedbackDialog.setMusicMv(isMusicMv);
        if (feedbackDialog.isAdded()) {
            return;
        }
        feedbackDialog.show(getContext());
        String shareTypeName = getString(R.string.track_share_type_feedback);
        trackShare("feedback", shareTypeName, null);
        dismissAllowingStateLoss();
        feedbackDialog = null;
    }

    /**
     * Extra text for the note dialog in the "praise" action; it is empty here and protected so a
     * subclass can supply its own.
     */
    protected String getShareExtras() {
        return "";
    }

    /**
     * Called only from a successful platform share; link-only shares and items without a music
     * code are not reported.
     */
    private void updateMusicState() {
        if (mediaItem != null && StringUtils.isNotEmpty(mediaItem.getFeedModel().getMusicCode())) {
            getWorkPoolAgent().submit(this::reportShare).apply();
        }
    }

    private Void reportShare() {
        // Video items go to reportVideoShare and everything else to reportMusicShare, both keyed
        // by the music code.
        if (StringUtils.isEqual("video", mediaItem.getFeedModel().getMediaType())) {
            DomainFacade.getInstance().getBusinessManager().getMusicBusiness().reportVideoShare(mediaItem.getFeedModel().getMusicCode());
        } else {
            DomainFacade.getInstance().getBusinessManager().getMusicBusiness().reportMusicShare(mediaItem.getFeedModel().getMusicCode());
        }
        return null;
    }

    /**
     * Also called with null from onDestroy.
     */
    public void setCallBack(@Nullable ShareActionCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Same as setCallBack.
     */
    public void setShareActionCallback(@Nullable ShareActionCallback callBack) {
        setCallBack(callBack);
    }

    public void setExtraShareListener(ShareRecyclerView.ShareListener shareListener) {
        this.extraShareListener = shareListener;
    }

    @Override
    protected String getPageName() {
        return "ShareFragment";
    }

    @Override
    protected boolean shouldTrackPage() {
        return true;
    }

    /**
     * Outer listener that umShareListener forwards start, result, cancel and error to.
     */
    public void setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }


    /**
     * Host hooks for actions this dialog does not carry out itself: onDelete from "delete" and
     * song-sheet deletion, onTop from both top actions, and onDownload and onSetRing from their
     * own items.
     */
    public interface ShareActionCallback {

        void onDownload();

        void onHide();

        void onTop();

        void onSetRing();

        void onDelete();
    }
}
