/*
 * Shows the comments for one feed item as a bottom-sheet dialog with two tabs, sends text comments
 * through a presenter and hands recorded voice comments to a host listener. newInstance stores the
 * feed and the starting tab as arguments, and initViews reads them to build two CommentFragment
 * tabs and wire the commit bar. Text flows from a CommentReplyFragment through onSend and a
 * bind-phone check to sendComment and CommentPresenter, which answers through onCommentUpdated or
 * onCommentError. A voice comment shows a loading view on onRecordReset and hides it in
 * onVoiceReady, then passes login and bind-phone checks before onCommentSubmit is called and the
 * dialog closes. Event-bus observers registered in onCreate open reply dialogs, forward tracking
 * events and adjust the comment count.
 */
package com.albevo.player.v2.ui.comment2;

import util.StringUtils;

import account.login.LoginRouter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.albevo.player.v2.bindphone.BindPhoneChecker;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.comment2.presenter.CommentListFragmentApi;
import com.albevo.player.v2.ui.comment2.presenter.CommentPresenter;
import com.albevo.player.v2.ui.publishv2.adapter.FragmentListAdapter;
import com.albevo.player.v2.utils.KeyboardUtils;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.widget.submit.CommentCommitView;
import com.albevo.player.widget.RecyclerTabLayout;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.model.SourceSlot;
import app.comment2.CommentItem;
import app.comment2.ReplyComment;
import app.event.EventNames;
import app.player.exceptions.ApiException;
import count.CountFormatter;
import danmu.DanmuMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's callback API, the commit bar's behaviour listener, the reply dialog's
 * send listener and the pager's page listener; the page callbacks are left empty.
 */
public class CommentContainerFragment extends BaseDialogFragment implements CommentListFragmentApi, ViewPager.OnPageChangeListener, CommentCommitView.CommentBehaviorListener, CommentReplyFragment.OnSendListener {

    /**
     * Argument keys written by newInstance and read back in initViews.
     */
    private static final String FEED_MODEL_KEY = "feedModel";
    private static final String CURRENT_INDEX_KEY = "currentIndex";

    /**
     * Parallel lists: title i labels fragment i in the adapter. Both are filled once, in
     * initViews.
     */
    private List<String> channelTitles = new ArrayList<>(2);
    private List<Fragment> fragments = new ArrayList<>(2);

    private FeedItemWrapper feedModel;
    /**
     * Taken from the feed model and passed to the presenter for every comment, whether the feed is
     * music or video.
     */
    private String musicCode;
    /**
     * Holds either "video" or "music". It picks the presenter method in sendComment.
     */
    private String feedType;
    private String pageTitle;

    /**
     * Holds the most recently opened input dialog, so that closing the keyboard can dismiss it.
     */
    private CommentReplyFragment replyFragment;
    private CommentCommitView commitView;
    private RecyclerTabLayout tabLayout;
    private ViewPager viewPager;
    private View loadingView;

    /**
     * Set by the host. Every use is null-checked, so callbacks are simply dropped while it is
     * unset.
     */
    private CommentListener commentListener;

    private int currentIndex = 0;

    /**
     * Becomes true after the first official-comment exposure is tracked; trackElement then skips
     * that element.
     */
    private boolean officialShown;

    @Override
    protected MvpPresenter[] createPresenters() {
        // The presenter receives this fragment as its callback target; later code fetches it with
        // getPresenter(CommentPresenter.class).
        return new MvpPresenter[]{new CommentPresenter(this)};
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    private void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    @Nullable
    public View onCreateView
            (
                    @NonNull LayoutInflater inflater,
                    @Nullable ViewGroup container,
                    @Nullable Bundle savedInstanceState
            ) {
        // Keeps the view supplied by the base class when there is one, and inflates the container
        // layout only when it returns null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) view = inflater.inflate(R.layout.fragment_comment_container, container, false);
        return view;
    }

    /**
     * Registered in setupViewPager but empty; code that needs the tab reads
     * viewPager.getCurrentItem() directly.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected boolean isBottomSheetMode() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * The feed is stored as a Serializable argument, so it survives fragment recreation. Example:
     * tabIndex 1 opens on the second tab.
     */
    public static CommentContainerFragment newInstance(FeedItemWrapper feedModel, int tabIndex) {
        CommentContainerFragment fragment = new CommentContainerFragment();
        Bundle args = new Bundle();
        args.putSerializable(FEED_MODEL_KEY, feedModel);
        args.putInt(CURRENT_INDEX_KEY, tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    private void showError(Throwable throwable) {
        Context activity = getActivity();
        // Falls back to the application context so the toast still shows after the fragment has
        // detached.
        if (activity == null) activity = AppContext2.getAppContext();
        // An ApiException's own message is shown verbatim; any other failure gets the generic
        // no-connection text.
        if (throwable instanceof ApiException) {
            ToastUtils.showToastMessage(activity, throwable.getMessage());
        } else {
            ToastUtils.showToast(activity, R.string.net_no_connect);
        }
    }

    private void initViews(View view) {
        Bundle arguments = getArguments();
        // Without arguments or an activity, the dialog closes before any field or view is set.
        if (arguments == null || getActivity() == null) {
            dismiss();
            return;
        }
        feedModel = (FeedItemWrapper) arguments.getSerializable(FEED_MODEL_KEY);
        currentIndex = arguments.getInt(CURRENT_INDEX_KEY, 0);

        // With no feed model, it returns before views, tabs or listeners are wired.
        if (feedModel == null) return;
        // Any type other than exactly "video" counts as music. For example, "audio" gives "music".
        feedType = StringUtils.isEqual(feedModel.getFeedModel().getType(), "video") ? "video" : "music";
        pageTitle = StringUtils.isEqual(feedType, "video") ? getContext().getString(R.string.track_short_video_title) : getContext().getString(R.string.track_video_detail_page_title);
        musicCode = feedModel.getFeedModel().getMusicCode();

        viewPager = view.findViewById(R.id.comment_container_view_pager);
        tabLayout = view.findViewById(R.id.comment_container_indicator);
        commitView = view.findViewById(R.id.comment_commit);

        // Tab labels come from a resource array and pair by index with the tabs added next, type 1
        // first and then type 2, so the array order must match.
        channelTitles.addAll(Arrays.asList(getResources().getStringArray(R.array.comment_channels)));
        fragments.add(CommentFragment.newInstance(1, feedModel));
        fragments.add(CommentFragment.newInstance(2, feedModel));

        view.findViewById(R.id.comment_container_close).setOnClickListener(this::onCloseClick);
        commitView.setOnBehaviorChangeListener(this);
        commitView.setFeed(feedModel.getFeedModel());

        // The commit bar is hidden while the soft keyboard is open
        KeyboardUtils.addKeyboardListener(getActivity(), new KeyboardUtils.OnKeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int height) {
                // A height of 0 means the keyboard has closed: the commit bar comes back and any
                // open input dialog is dismissed along with the keyboard.
                if (height == 0) {
                    commitView.setVisibility(View.VISIBLE);
                    if (replyFragment != null) {
                        replyFragment.dismissAllowingStateLoss();
                    }
                } else {
                    commitView.setVisibility(View.GONE);
                }
            }
        });

        loadingView = view.findViewById(R.id.ll_pre_loading);
        // Starts hidden; onRecordReset shows it and onVoiceReady hides it again.
        loadingView.setVisibility(View.GONE);

        setupViewPager();
    }

    private void setupViewPager() {
        // Uses the child fragment manager so the tab fragments belong to this dialog rather than
        // the activity.
        FragmentListAdapter adapter = new FragmentListAdapter(fragments, channelTitles, getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // The start tab is selected before the tab layout is attached, so the strip is set up with
        // the pager already on currentIndex.
        viewPager.setCurrentItem(currentIndex);
        tabLayout.setUpWithViewPager(viewPager);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void sendComment(int inputMode, SourceSlot targetModel, String content) {
        // The publish tap is tracked before validation, so empty submissions are counted too.
        trackElement(R.string.track_element_comment_publish, "");
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToast(getContext(), R.string.comment_not_null);
            return;
        }
        // The player position is cast to int and sent along with the comment.
        int currentSeconds = (int) PlayerFacade.getInstance().getPosition();
        // A null target means a top-level comment: empty child and parent ids with level 1. A
        // reply copies the target's child id, level and parent id. The final argument is 1 in all
        // four calls.
        if (targetModel == null) {
            if (StringUtils.isEqual(feedType, "music")) {
                getPresenter(CommentPresenter.class).sendMusicComment(null, musicCode, content, "", currentSeconds, 1, "", 1);
            } else {
                getPresenter(CommentPresenter.class).sendVideoComment(null, musicCode, content, "", currentSeconds, 1, "", 1);
            }
        } else {
            // Reply targets are expected to carry a CommentItem as their source.
            CommentItem targetComment = (CommentItem) targetModel.getSource();
            if (StringUtils.isEqual(feedType, "music")) {
                getPresenter(CommentPresenter.class).sendMusicComment(targetModel, musicCode, content, targetComment.getChildId(), currentSeconds, targetComment.getLevel(), targetComment.getParentId(), 1);
            } else {
                getPresenter(CommentPresenter.class).sendVideoComment(targetModel, musicCode, content, targetComment.getChildId(), currentSeconds, targetComment.getLevel(), targetComment.getParentId(), 1);
            }
        }
    }

    @Override
    public void onCommentError(Throwable throwable) {
        showError(throwable);
    }

    /**
     * Fired by the "commentDelete" event. It recomputes the stored count through
     * CountFormatter.adjustCount and is ignored until the page is ready.
     */
    private void onCommentDeleteEvent(Integer count) {
        if (!isPageReady()) return;
        feedModel.getFeedModel().setCommentCount(CountFormatter.adjustCount(false, count, feedModel.getFeedModel().getCommentCount()));
    }

    @Override
    public void onCommentUpdated(SourceSlot targetModel, SourceSlot sendModel) {
        if (!isPageReady()) return;
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setPageTitle(pageTitle);
        TrackHelper.trackFeedBundleElementClick(getString(R.string.track_post_comment_success), getString(R.string.track_element_click_barrage_txt), trackInfo, feedModel);
        feedModel.getFeedModel().setCommentCount(CountFormatter.stepCount(true, feedModel.getFeedModel().getCommentCount()));
        ReplyComment sourceComment = (ReplyComment) sendModel.getSource();
        // A level-1 comment is top-level, so the pager jumps to the first tab and that tab inserts
        // it. Deeper replies go to the tab currently shown, where their target is listed.
        if (sourceComment.getLevel() == 1) {
            if (viewPager.getCurrentItem() != 0) viewPager.setCurrentItem(0);
            CommentFragment mainFragment = (CommentFragment) fragments.get(0);
            mainFragment.onCommentUpdated(targetModel, sendModel);
        } else {
            CommentFragment currentFragment = ((CommentFragment) fragments.get(viewPager.getCurrentItem()));
            currentFragment.onCommentUpdated(targetModel, sendModel);
        }
        // A danmu copy is emitted only when a listener exists and the login type is 1. It is built
        // from account data and the player position, marked local, and given voice duration 0.
        if (commentListener != null && AccountManager.getInstance2().getLoginType() == 1) {
            DanmuMessage danmuMessage = new DanmuMessage(0);
            danmuMessage.setAvatar(AccountManager.getInstance2().getAvatar());
            danmuMessage.setContent(sourceComment.getContent());
            danmuMessage.setDanmuId(String.valueOf(sourceComment.getChildId()));
            danmuMessage.setUserId(AccountManager.getInstance2().getUserId());
            danmuMessage.setStartOffsetAudio((int) PlayerFacade.getInstance().getPosition());
            danmuMessage.setVoiceDuration(0);
            danmuMessage.setLocal(true);
            commentListener.onCommentPosted(danmuMessage);
        }
    }

    /**
     * The UI work is posted to the main handler, so the loading view is hidden there whatever
     * thread calls this. When isDestroy is true, hiding the loading view is all that happens.
     */
    @Override
    public void onVoiceReady(final float duration,
                             final String downloadUrl,
                             final int distortTune,
                             final int distortSpaceType,
                             final boolean distorting,
                             final float startFraction,
                             final float endFraction,
                             final String localPath,
                             final boolean isDestroy) {

        MainHandler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                hideLoadingView();

                if (isDestroy) return;

                // Guests have to log in first; the submit continues only on a successful login result
                if (AccountManager.getInstance2().getLoginType() != 1) {
                    // Request code 10015 goes to the login router. The submit resumes only when
                    // the result is RESULT_OK; any other result drops the voice comment.
                    LoginRouter.openLogin(getActivity(), 10015, (resultCode, data) -> {
                        if (resultCode == Activity.RESULT_OK) {
                            submitWithBindCheck(duration, downloadUrl, distortTune, distortSpaceType, distorting, startFraction, endFraction, localPath);
                        }
                    });
                } else {
                    submitWithBindCheck(duration, downloadUrl, distortTune, distortSpaceType, distorting, startFraction, endFraction, localPath);
                }
            }
        });

    }

    /**
     * The values arrive in onVoiceReady's order under these names: filePath carries downloadUrl,
     * pid carries distortTune and startDuration carries distortSpaceType. Without an activity, the
     * bind check is skipped and the comment is submitted at once.
     */
    private void submitWithBindCheck(final float seconds,
                                     final String filePath,
                                     final int pid,
                                     final int startDuration,
                                     final boolean isHand,
                                     final float cutStart,
                                     final float duration,
                                     final String finalFilePath) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            notifyListenerAndDismiss(seconds, filePath, pid, isHand, cutStart, duration, finalFilePath);
            return;
        }
        // When check returns true, the comment is submitted immediately. Otherwise submission is
        // left to the postAction callback handed to the checker.
        boolean pass = new BindPhoneChecker(activity).check(new BindPhoneChecker.Action() {
            @Override
            public void postAction() {
                notifyAfterLogin(seconds, filePath, pid, isHand, cutStart, duration, finalFilePath);
            }
        });
        if (pass) {
            notifyListenerAndDismiss(seconds, filePath, pid, isHand, cutStart, duration, finalFilePath);
        }
    }

    private void notifyAfterLogin(float seconds,
                                  String filePath,
                                  int offset,
                                  boolean isHand,
                                  float cutStart,
                                  float duration,
                                  String finalFilePath) {
        notifyListenerAndDismiss(seconds, filePath, offset, isHand, cutStart, duration, finalFilePath);
    }

    /**
     * onCommentSubmit takes filePath before seconds, the reverse of this method's order. The
     * dialog is dismissed even without a listener, and dismissAllowingStateLoss lets that happen
     * after state has been saved.
     */
    private void notifyListenerAndDismiss(float seconds,
                                          String filePath,
                                          int offset,
                                          boolean isHand,
                                          float cutStart,
                                          float duration,
                                          String finalFilePath) {
        if (commentListener != null) {
            commentListener.onCommentSubmit(filePath, seconds, offset, isHand, cutStart, duration, finalFilePath);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Opens on the first tab.
     */
    public static CommentContainerFragment newInstance(FeedItemWrapper feedModel) {
        return newInstance(feedModel, 0);
    }

    /**
     * Follows the same bind-phone pattern as the voice path: the comment is sent at once when
     * there is no activity or the check passes, and otherwise through postAction.
     */
    @Override
    public void onSend(int inputMode, SourceSlot targetModel, String content) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            sendComment(inputMode, targetModel, content);
            return;
        }
        boolean pass = new BindPhoneChecker(activity).check(new BindPhoneChecker.Action() {
            @Override
            public void postAction() {
                sendAfterLogin(inputMode, targetModel, content);
            }
        });
        if (pass) {
            sendComment(inputMode, targetModel, content);
        }
    }

    private void sendAfterLogin(int mode, SourceSlot targetModel, String content) {
        sendComment(mode, targetModel, content);
    }

    @Override
    public void onInputClick() {
        // Each tap creates a fresh dialog in comment mode with no target and replaces the stored
        // replyFragment reference.
        replyFragment = CommentReplyFragment.newInstance();
        replyFragment.setTarget(CommentReplyFragment.MODE_COMMENT, null);
        replyFragment.setSendListener(this);
        replyFragment.showDialog(getContext());
        trackElement(R.string.track_element_comment_click_input, "");
    }

    @Override
    public void onRecordReset() {
        // The loading view stays up until onVoiceReady posts its hide.
        showLoadingView();
    }

    @Override
    public void onRecordStart() {
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setPageTitle(pageTitle);
        // Tab 0 and the other tab report different element names for the record press.
        if (viewPager.getCurrentItem() == 0) {
            TrackHelper.trackFeedBundleElementClick(getString(R.string.track_comment_pressed_singer), "", trackInfo, feedModel);
        } else {
            TrackHelper.trackFeedBundleElementClick(getString(R.string.track_comment_sing_pressed_singer), "", trackInfo, feedModel);
        }
    }

    /**
     * Implemented by the host; every call from this fragment is null-checked.
     */
    public interface CommentListener {
        void onCommentSubmit(String downloadUrl, float duration, int distortTune, boolean distorting, float startFraction, float endFraction, String localPath);

        void onCommentPosted(DanmuMessage danmuMessage);

        void onDismiss();
    }

    private void onCommentEvent(EventNames.CodeRemark codeRemark) {
        trackElement(codeRemark.code, codeRemark.remark);
    }

    /**
     * Each call sends page, feed and pv id fields plus remarks. Example: the first official-show
     * call reports and sets officialShown; any later call with that element returns before
     * reporting.
     */
    void trackElement(int element, String remarks) {
        // The official comment exposure is reported only once per page
        if (officialShown) if (element == R.string.track_element_comment_show_official) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", pageTitle);
        map.put("music_user_id", feedModel.getFeedModel().getUserID());
        map.put("music_code", feedModel.getFeedModel().getMusicCode());
        // pv_id is sent as an empty string when the feed has no extra data.
        map.put("pv_id", feedModel.getExtra() == null ? "" : feedModel.getExtra().getPvId());
        map.put("remarks", remarks);
        TrackHelper.trackElementWithParams(getString(element), map);
        if (element == R.string.track_element_comment_show_official) officialShown = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observers are bound to this fragment's lifecycle. A "clickCommentReply" payload
        // opens a reply-mode dialog aimed at that comment; it is ignored before initViews has set
        // commitView, once the fragment is detached, or when the payload is null.
        LiveMirror.getInstance().observe(this, "clickCommentReply", SourceSlot.class, new Observer<SourceSlot>() {
            @Override
            public void onChanged(SourceSlot multiModel) {
                if (commitView == null || getContext() == null) return;
                if (multiModel != null) {
                    replyFragment = CommentReplyFragment.newInstance();
                    replyFragment.setTarget(CommentReplyFragment.MODE_REPLY, multiModel);
                    replyFragment.setSendListener(CommentContainerFragment.this);
                    replyFragment.showDialog(getContext());
                }
            }
        });
        LiveMirror.getInstance().observe(this, "commentEvents", EventNames.CodeRemark.class, this::onCommentEvent);
        LiveMirror.getInstance().observe(this, "commentDelete", Integer.class, this::onCommentDeleteEvent);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The host is told after the base dismissal has run.
        if (commentListener != null) {
            commentListener.onDismiss();
        }
    }

    @Override
    public void onStart() {

        super.onStart();

        // Setting dimAmount to 0 keeps the content behind the sheet undimmed. getDialog() is
        // dereferenced without a null check here.
        final Window window = getDialog().getWindow();
        if (window != null) {
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.f;
            window.setAttributes(lp);
        }

    }

}
