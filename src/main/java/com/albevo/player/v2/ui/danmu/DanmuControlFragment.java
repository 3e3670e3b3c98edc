/*
 * Shows one voice bullet comment on a feed item in a dialog: it tracks the upload of a newly
 * recorded clip, and once a bullet exists it offers playback, like, follow, mute, download and
 * delete or report controls. The host builds it with newInstance, then calls setVoiceSource and
 * optionally setHandlerFile for a new recording, or setVoiceBullet for an existing one, ideally
 * before the view is created so initViews sees them. DanmuPresenter does the remote work and
 * reports back through the DanmuView callbacks here, which move the int state and redraw through
 * refreshViews. The fragment also pauses the main player while a clip plays and resumes it on
 * dismiss if it was playing when the dialog opened.
 */
package com.albevo.player.v2.ui.danmu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.kyplayer.voice.VoicePlayer;
import com.albevo.player.mine.profile.ui.activity.ProfileDetailActivity;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.comment2.CommentDownloader;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.widget.acapella.AcapellaDialog;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.v2.widget.bullet.VoiceBullet;
import com.albevo.player.v2.widget.voice.VoiceView;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import danmu.DanmuMessage;
import account.login.LoginRouter;
import app.navigation.UrlRouter;
import app.player.exceptions.ApiException;
import app.danmu.presenter.DanmuPresenter;
import app.danmu.presenter.DanmuView;
import util.StringUtils;

/**
 * Implements DanmuView so the presenter from createPresenters can push upload, like, follow,
 * delete and report results back into this dialog.
 */
public class DanmuControlFragment extends BaseDialogFragment implements DanmuView {

    private static final String MV_FEED_MODEL_KEY = "mvFeedModel";

    /**
     * Called from onDelete after the bullet has been removed from the pool and the feed count
     * lowered, and before the dialog dismisses itself.
     */
    public interface DeleteListener {

        void onDelete();
    }

    /**
     * Called from showBullet once an upload yields a bullet, so the host can pick up the new
     * bullet.
     */
    public interface VoiceBulletListener {

        void onVoiceBulletChanged(VoiceBullet voiceBullet);
    }

    /**
     * Read back from the arguments in onCreate; stays null if the fragment was built without
     * arguments.
     */
    private FeedItemWrapper feedModel;
    private TrackInfo pageTracker;
    private VoiceBullet voiceBullet;

    private static final int STATE_PUBLISHING = 0;
    private static final int STATE_PUBLISHED = 1;
    private static final int STATE_ERROR = 2;
    /**
     * An int field starts at 0, which is STATE_PUBLISHING, so the publishing layout shows until a
     * setter or callback changes the state.
     */
    private int state;

    private View publishingLayout;
    private View errorLayout;
    private Button retryButton;
    private TextView complaintView;
    private TextView followView;
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView likeCountView;
    private TextView soundToggleView;
    /**
     * The six drawables are loaded once in initViews and swapped onto the compound TextViews as
     * the bullet's state changes.
     */
    private Drawable likeDrawable;
    private Drawable likedDrawable;
    private Drawable soundOffDrawable;
    private Drawable soundOnDrawable;
    private Drawable complaintDrawable;
    private Drawable deleteDrawable;
    private AcapellaDialog deleteConfirmDialog;
    private TextView downloadView;

    private VoiceView voiceView;

    /**
     * Only filled for login type 1 in onCreate, or after a successful login; null otherwise, so
     * requireLogin treats every other login type as logged out.
     */
    private String userId;
    private String voicePath;
    private float voiceSeconds;
    private int voiceOffsetMillis;

    /**
     * Captured in onActivityCreated; it decides both whether starting a clip pauses the main
     * player and whether onDismiss resumes it.
     */
    private boolean wasPlayingBefore;
    private DeleteListener deleteListener;
    private VoiceBulletListener voiceBulletListener;

    /**
     * Shows the publishing layout again and repeats the upload with the same stored arguments, but
     * only while no bullet exists yet and a voice path was given.
     */
    private void onRetryClick(View v) {
        updateState(STATE_PUBLISHING);
        refreshViews();
        if (voiceBullet == null && StringUtils.isNotEmpty(voicePath)) {
            getPresenter(DanmuPresenter.class)
                    .uploadDanmuVideo(feedModel.getFeedModel(), voicePath, voiceSeconds, voiceOffsetMillis, isHandlerFile, handlerFilePath, handlerFileSeconds, handlerFileOffsetMillis);
        }
    }

    /**
     * A successful login refreshes userId but does not repeat the action that asked for it, so the
     * user has to tap again.
     */
    private void onLoginResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            userId = AccountManager.getInstance2().getUserId();
        }
    }

    /**
     * With no userId this opens login under request code 10015 and returns false, so every caller
     * returns at once instead of acting.
     */
    private boolean requireLogin() {
        if (StringUtils.isEmpty(userId)) {
            LoginRouter.openLogin(getActivity(), 10015, this::onLoginResult);
            return false;
        }
        return true;
    }

    private void onDismissClick(View view) {
        dismissAllowingStateLoss();
    }

    private void onAvatarClick(View v) {
        // Opens the bullet author's profile, not the feed owner's; onResume refreshes the bullet
        // info when the user returns.
        ProfileDetailActivity.startActivity(getActivity(), voiceBullet.getDanmuModel().getUserId());
        trackElement(R.string.track_danmu_control_element_avatar);
    }

    private void onLikeClick(View v) {
        if (!requireLogin()) {
            return;
        }
        // The feed owner's id and feed code go along with the bullet model so the presenter can
        // address the like; the result comes back through onLikeToggled.
        getPresenter(DanmuPresenter.class)
                .toggleLike(feedModel.getFeedModel().getUserId(), feedModel.getFeedModel().getCode(), voiceBullet.getDanmuModel());

        // The tracking event is chosen from isLiked as read right after the request: not liked
        // records the like event, liked records the dislike event.
        if (!voiceBullet.getDanmuModel().isLiked()) {
            trackElement(R.string.track_danmu_control_element_like);
        } else {
            trackElement(R.string.track_danmu_control_element_dislike);
        }
    }

    private void onFollowClick(View v) {
        if (!requireLogin()) {
            return;
        }
        // An already followed author is ignored, since the button only follows and never
        // unfollows.
        if (voiceBullet.getDanmuModel().isFollowed()) {
            return;
        }
        getPresenter(DanmuPresenter.class).followUser(voiceBullet.getDanmuModel());

        trackElement(R.string.track_danmu_control_element_follow);

    }

    private void onSoundToggleClick(View v) {
        // The mute flag lives in the shared pool, keyed by feed code and bullet id; the button and
        // the branch below both read isSoundOffManual afterwards.
        DanmuModelPool.INSTANCE.toggleBulletSound(feedModel.getFeedModel().getCode(), voiceBullet.getId());
        updateSoundButton();
        if (voiceBullet.getDanmuModel().isSoundOffManual()) {
            String currentPlayerPath = VoicePlayer.getCurrentFilePath();

            // Only when the voice player is playing this very bullet's URL does the simulated tap
            // on the voice view toggle it off, so other clips keep playing.
            if (StringUtils.isEqual(currentPlayerPath, voiceBullet.getVoiceUrl())) {
                // 停止播放
                voiceView.performClick();
            }
            trackElement(R.string.track_danmu_control_element_sound_off);
        } else {
            trackElement(R.string.track_danmu_control_element_sound_on);
        }
    }

    private void onCommentClick(View v) {
        if (feedModel != null) {
            // Passes the local recording path alongside the bullet; nothing happens while
            // feedModel is null.
            new CommentDownloader().downloadModel(getContext(), feedModel.getFeedModel(), this.voicePath, this.voiceBullet);
        }
    }

    private void onMoreClick(View v) {
        if (!requireLogin()) {
            return;
        }
        // The same button deletes for the author and reports for anyone else, matching the icon
        // and text set in updateComplaintButton.
        if (isOwnDanmu()) {
            // 这是我的弹幕
            if (deleteConfirmDialog != null && deleteConfirmDialog.isShowing()) {

                return;
            }
            deleteConfirmDialog = new AcapellaDialog(getActivity(), new AcapellaDialog.Callback() {
                @Override
                public void onConfirm() {
                    DanmuPresenter presenter = getPresenter(DanmuPresenter.class);
                    if (presenter != null) {
                        // The presenter is null-checked because the confirm may arrive later; a
                        // successful delete returns through onDelete, a failure through
                        // showDeleteError.
                        presenter.deleteFeedDanmu(voiceBullet.getDanmuModel(), feedModel.getFeedModel());
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            deleteConfirmDialog.show();
            // Fills in message, cancel label and confirm label after show() has been called on the
            // dialog.
            deleteConfirmDialog.setData(getString(R.string.danmu_delete_tip), getString(R.string.dialog_cancel), getString(R.string.delete), false);

            trackElement(R.string.track_danmu_control_element_delete);

        } else {
            // 投诉弹幕
            DanmuMessage danmuMessage = voiceBullet.getDanmuModel();

            RouteBuilder routeBuilder = new RouteBuilder(v.getContext(), "/dialog/report");
            routeBuilder.withInt("reportType", 6);
            // A missing model sends an empty report code rather than failing.
            routeBuilder.withString("reportCode", danmuMessage == null ? "" : danmuMessage.getDanmuId());
            UrlRouter.route(routeBuilder);
            trackElement(R.string.track_danmu_control_element_complaint);

        }
    }

    /**
     * The feed item is stored as a Serializable in the arguments so the system can rebuild the
     * fragment with it; onCreate reads it back.
     */
    public static DanmuControlFragment newInstance(FeedItemWrapper feedModel) {
        DanmuControlFragment fragment = new DanmuControlFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(MV_FEED_MODEL_KEY, feedModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These four values come from setHandlerFile and are passed unchanged to every
     * uploadDanmuVideo call; unlike voiceOffsetMillis the offset here is a float.
     */
    private boolean isHandlerFile;
    private String handlerFilePath;
    private float handlerFileSeconds;
    private float handlerFileOffsetMillis;

    /**
     * 用户选择的文件
     */
    public void setHandlerFile(boolean isHandlerFile, String filePath, float seconds, float offsetMillis) {
        this.isHandlerFile = isHandlerFile;
        this.handlerFilePath = filePath;
        this.handlerFileSeconds = seconds;
        this.handlerFileOffsetMillis = offsetMillis;
    }

    /**
     * Setting a source only moves the state to publishing; the upload itself starts in initViews
     * or loadVoiceData.
     */
    public void setVoiceSource(String voicePath, float voiceSeconds, int voiceOffsetMillis) {
        this.voicePath = voicePath;
        this.voiceSeconds = voiceSeconds;
        this.voiceOffsetMillis = voiceOffsetMillis;
        updateState(STATE_PUBLISHING);
    }

    /**
     * Marks the dialog as published without redrawing; refreshViews in initViews or showBullet
     * paints the bullet.
     */
    public void setVoiceBullet(VoiceBullet voiceBullet) {
        this.voiceBullet = voiceBullet;
        updateState(STATE_PUBLISHED);
    }


    /**
     * Lets the host start the upload explicitly; each precondition is checked, including a created
     * presenter, so an early call does nothing rather than failing.
     */
    public void loadVoiceData() {
        DanmuPresenter presenter = getPresenter(DanmuPresenter.class);
        if (voiceBullet == null && StringUtils.isNotEmpty(voicePath) && feedModel != null && presenter != null) {
            presenter.uploadDanmuVideo(feedModel.getFeedModel(), voicePath, voiceSeconds, voiceOffsetMillis, isHandlerFile, handlerFilePath, handlerFileSeconds, handlerFileOffsetMillis);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sampled before any clip starts, so it records whether the main player was playing when
        // the dialog opened.
        wasPlayingBefore = PlayerFacade.getInstance().isPlaying();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless dialog using the AudioDialog theme; setStyle has to run in onCreate, before
        // the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.AudioDialog);


        if (getArguments() != null) {
            feedModel = (FeedItemWrapper) getArguments().getSerializable(MV_FEED_MODEL_KEY);
            pageTracker = new TrackInfo();
            pageTracker.setPageTitle(getString(R.string.track_danmu_control_page));
        }
        userId = AccountManager.getInstance2().getLoginType() == 1 ? AccountManager.getInstance2().getUserId() : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class may supply its own view; the danmu layout is inflated only when it
        // returns null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_danmu_control, container, false);
        }
        return view;
    }

    @Override
    public void onDelete() {
        DanmuModelPool.INSTANCE.removeBullet(feedModel.getFeedModel().getCode(), voiceBullet.getDanmuModel(), voiceBullet);
        // The feed's string count is parsed, lowered by one and written back as a string, so a
        // stored "5" becomes "4".
        feedModel.getFeedModel().setDanmuCount(StringUtils.parseInt(feedModel.getFeedModel().getDanmuCount(), 1) - 1 + "");
        if (deleteListener != null) {
            deleteListener.onDelete();
        }
        // The toast is shown before dismissAllowingStateLoss, which also tolerates a dismissal
        // after state has been saved.
        ToastUtils.showTextRes(getActivity(), R.string.danmu_deleted);
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any bullet clip still playing stops when the dialog closes, whichever way it was closed.
        VoicePlayer.stopPlayback();

        // Resumes the main player only if it was playing when the dialog opened and is paused now,
        // for example after onStarted paused it; the feed's bullets are unmuted in the same case.
        if (wasPlayingBefore && !PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();

            DanmuModelPool.INSTANCE.unmuteAll(feedModel.getFeedModel().getCode());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (voiceBullet != null) {
            // Each resume, including the return from the profile or login screen, refetches the
            // bullet so follow and like states stay current.
            getPresenter(DanmuPresenter.class).refreshDanmuInfo(voiceBullet.getDanmuModel());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // 变暗
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributesParams = window.getAttributes();
        attributesParams.dimAmount = 0.3f;
        window.setAttributes(attributesParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    private void initViews(View view) {
        view.findViewById(R.id.ivDismiss).setOnClickListener(this::onDismissClick);
        publishingLayout = view.findViewById(R.id.rlPublishing);
        errorLayout = view.findViewById(R.id.rlPublishError);
        retryButton = view.findViewById(R.id.btnRetry);
        avatarView = view.findViewById(R.id.ivAvatar);
        nicknameView = view.findViewById(R.id.tvNickname);
        followView = view.findViewById(R.id.tvFollow);
        complaintView = view.findViewById(R.id.tvComplaint);
        likeCountView = view.findViewById(R.id.tvLikeCount);
        soundToggleView = view.findViewById(R.id.tvSoundOff);
        downloadView = view.findViewById(R.id.tv_download);
        voiceView = view.findViewById(R.id.danmuVoice);

        // setCompoundDrawables draws a drawable inside its own bounds, so each icon gets its
        // intrinsic size here; without bounds it would draw at zero size.
        likeDrawable = AppContext2.getContext().getDrawable(R.drawable.ic_danmu_like);
        likeDrawable.setBounds(0, 0, likeDrawable.getIntrinsicWidth(), likeDrawable.getIntrinsicHeight());
        likedDrawable = AppContext2.getContext().getDrawable(R.drawable.ic_danmu_liked);
        likedDrawable.setBounds(0, 0, likedDrawable.getIntrinsicWidth(), likedDrawable.getIntrinsicHeight());
        soundOffDrawable = AppContext2.getContext().getDrawable(R.drawable.ic_danmu_sound_off);
        soundOffDrawable.setBounds(0, 0, soundOffDrawable.getIntrinsicWidth(), soundOffDrawable.getIntrinsicHeight());
        soundOnDrawable = AppContext2.getContext().getDrawable(R.drawable.ic_danmu_sound_on);
        soundOnDrawable.setBounds(0, 0, soundOnDrawable.getIntrinsicWidth(), soundOnDrawable.getIntrinsicHeight());
        complaintDrawable = AppContext2.getContext().getDrawable(R.drawable.ic_danmu_complaint);
        complaintDrawable.setBounds(0, 0, complaintDrawable.getIntrinsicWidth(), complaintDrawable.getIntrinsicHeight());
        deleteDrawable = AppContext2.getContext().getDrawable(R.drawable.ic_danmu_delete);
        deleteDrawable.setBounds(0, 0, deleteDrawable.getIntrinsicWidth(), deleteDrawable.getIntrinsicHeight());

        // Paints whatever the setters left in state and voiceBullet, then starts the upload for a
        // new recording that has no bullet yet.
        refreshViews();
        if (voiceBullet == null && StringUtils.isNotEmpty(voicePath)) {
            getPresenter(DanmuPresenter.class)
                    .uploadDanmuVideo(feedModel.getFeedModel(), voicePath, voiceSeconds, voiceOffsetMillis, isHandlerFile, handlerFilePath, handlerFileSeconds, handlerFileOffsetMillis);
        }

        // The download entry is shown only while the hum_karaoke_ab switch is on.
        boolean isOpen = AbSwitchManager.getInstance().isSwitchOn("hum_karaoke_ab");
        downloadView.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    /**
     * Needs a non-empty author id equal to the current userId, so a bullet without an author never
     * counts as one's own; this drives follow visibility, the delete/report button and the
     * tracking remark.
     */
    private boolean isOwnDanmu() {
        return voiceBullet != null
                && voiceBullet.getDanmuModel() != null
                && StringUtils.isNotEmpty(voiceBullet.getDanmuModel().getUserId())
                && StringUtils.isEqual(voiceBullet.getDanmuModel().getUserId(), userId);
    }

    /**
     * Redraws the like icon and count from the model; called by the presenter after a like toggle
     * and by refreshViews.
     */
    @Override
    public void onLikeToggled() {
        likeCountView.setCompoundDrawables(null,
                voiceBullet.getDanmuModel().isLiked() ? likedDrawable : likeDrawable, null, null);
        likeCountView.setText(String.valueOf(voiceBullet.getDanmuModel().getLikeCount()));
    }

    @Override
    public void showBullet(VoiceBullet voiceBullet) {
        // setVoiceBullet already moves the state to published; refreshViews then redraws and
        // rebinds the listeners for the new bullet.
        setVoiceBullet(voiceBullet);
        updateState(STATE_PUBLISHED);
        refreshViews();
        if (voiceBulletListener != null) {
            voiceBulletListener.onVoiceBulletChanged(voiceBullet);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        updateState(STATE_ERROR);
        // Only an ApiException with a non-empty message is shown to the user; other errors just
        // switch to the error layout with its retry button.
        if (throwable instanceof ApiException && StringUtils.isNotEmpty(throwable.getMessage())) {
            ToastUtils.showText(getActivity(), throwable.getMessage());
        }
        refreshViews();
    }

    @Override
    public void showDeleteError(Throwable throwable) {
        ToastUtils.showErrorText(getActivity(), throwable.getMessage());
    }

    @Override
    public void onReportSuccess() {
        ToastUtils.showTextRes(getActivity(), R.string.complaint_success);
    }

    private void updateComplaintButton() {
        final boolean isOwnDanmu = isOwnDanmu();
        complaintView.setCompoundDrawables(null,
                isOwnDanmu ? deleteDrawable : complaintDrawable,
                null, null);
        complaintView.setText(isOwnDanmu ? R.string.delete : R.string.complaint);
    }

    private void updateSoundButton() {
        soundToggleView.setCompoundDrawables(null,
                voiceBullet.getDanmuModel().isSoundOffManual() ? soundOffDrawable : soundOnDrawable,
                null, null);
        // The icon shows the current state while the text names the action: with sound on the
        // label reads sound_off, after muting it reads sound_on.
        soundToggleView.setText(getString(!voiceBullet.getDanmuModel().isSoundOffManual() ? R.string.sound_off : R.string.sound_on));
    }

    private void refreshViews() {
        // Only the publishing and error layouts depend on state; any other value leaves their
        // visibility unchanged.
        switch (state) {
            case STATE_PUBLISHING:
                publishingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                break;
            case STATE_PUBLISHED:
                publishingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                publishingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // The retry listener is bound on every refresh, even before a bullet exists, so the error
        // layout can always restart the upload.
        retryButton.setOnClickListener(this::onRetryClick);
        // Before a bullet exists, the bullet widgets stay empty and have no click listeners, so
        // they can't act on a null bullet.
        if (voiceBullet == null) {
            return;
        }

        GlideImageHelper.loadAvatarWithColor(avatarView, voiceBullet.getAvatarUrl());
        nicknameView.setText(voiceBullet.getDanmuModel().getNickname());
        voiceView.setVoiceURL(voiceBullet.getVoiceUrl());
        voiceView.setDisableAdjustWidth(true);
        // The bullet duration is divided by 1000, so for example 4500 becomes 4 through integer
        // division.
        voiceView.setDuration(voiceBullet.getDuration() / 1000);
        voiceView.setVoiceViewListener(new VoiceView.VoiceViewListener() {
            @Override
            public void onStarted() {
                trackElement(R.string.track_danmu_control_element_play);
                // Starting a clip pauses the main player only if it was playing when the dialog
                // opened and still plays; onDismiss later resumes it.
                if (wasPlayingBefore && PlayerFacade.getInstance().isPlaying()) {
                    PlayerFacade.getInstance().toggle();
                }
            }

            @Override
            public void onPaused() {
                trackElement(R.string.track_danmu_control_element_pause);
            }
        });
        refreshView();
        onLikeToggled();
        updateSoundButton();
        updateComplaintButton();
        avatarView.setOnClickListener(this::onAvatarClick);
        likeCountView.setOnClickListener(this::onLikeClick);
        followView.setOnClickListener(this::onFollowClick);
        soundToggleView.setOnClickListener(this::onSoundToggleClick);
        downloadView.setOnClickListener(this::onCommentClick);
        complaintView.setOnClickListener(this::onMoreClick);

    }

    /**
     * Every event carries the page title, the element and a remark telling own bullets from
     * others, all resolved from string resources, plus the feed item.
     */
    private void trackElement(int elementResId) {

        TrackHelper.trackElementClickDefault(getString(R.string.track_danmu_control_page),
                getString(elementResId),
                getString(isOwnDanmu() ? R.string.track_danmu_control_remarks_me : R.string.track_danmu_control_remarks_others),
                feedModel);
    }

    @Override
    public void refreshView() {
        // Hidden for one's own bullet; the followed or unfollowed styling is still applied to the
        // hidden view.
        followView.setVisibility(isOwnDanmu() ? View.GONE : View.VISIBLE);
        if (!voiceBullet.getDanmuModel().isFollowed()) {
            followView.setText(R.string.btn_follow);
            followView.setBackgroundResource(R.drawable.bg_edit_btn);
            followView.setTextColor(AppContext2.getContext().getResources().getColor(R.color.white));
        } else {
            followView.setText(R.string.btn_followed);
            followView.setBackgroundResource(R.drawable.user_bg_followed_btn);
            followView.setTextColor(AppContext2.getContext().getResources().getColor(R.color.main_pink));
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // The single presenter built here is the one every getPresenter(DanmuPresenter.class) call
        // returns.
        return new MvpPresenter[]{
                new DanmuPresenter(this)
        };
    }

    @Override
    protected String getPageName() {
        return "DanmuControlFragment";
    }

    /**
     * Only stores the state; callers must run refreshViews for the layouts to follow.
     */
    private void updateState(int state) {
        this.state = state;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setVoiceBulletListener(VoiceBulletListener voiceBulletListener) {
        this.voiceBulletListener = voiceBulletListener;
    }
}
