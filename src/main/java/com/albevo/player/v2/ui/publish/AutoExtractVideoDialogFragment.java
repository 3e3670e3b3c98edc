/*
 * Shows a dialog offering to extract media from a link found in clipboard text, then hands the
 * downloaded result to a publish screen. The clip text arrives in the fragment arguments;
 * initViews pulls a URL out of it and shows the text up to the end of that URL. Tapping extract,
 * once the login type check passes, asks MediaDownloadPresenter to parse the URL. Its results come
 * back through the DownloadView callbacks, which switch between the prompt and loading layouts. A
 * finished download goes to startPublish, which builds an EditMediaInfo and opens a publish
 * activity; an error instead routes to the online extract page with the original text.
 */
package com.albevo.player.v2.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.soloader.SoLoader;
import com.albevo.player.ui.core.BaseDialogFragment3;
import com.albevo.player.v2.business.publish.model.PublishContent;
import com.albevo.player.v2.persistent.sp.ClipSpPersistent;
import com.albevo.player.v2.persistent.sp.PublishSpPersistent;
import com.albevo.player.v2.ui.publish.presenter.DownloadView;
import com.albevo.player.v2.ui.publish.presenter.MediaDownloadPresenter;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.albevo.player.v2.ui.publishv2.PublishEditActivity;
import com.albevo.player.v2.ui.publishv2.PublishSingleWorkActivity;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.v4.PublishFinallyActivity;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.ViewUtils2;
import com.albevo.player.v2.utils.publish.MediaInfoLoader;
import com.albevo.player.v2.utils.publish.PublishUrlParser;
import com.albevo.player.v2.utils.ClipboardUtils;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.navigation.UrlRouter;

import util.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class AutoExtractVideoDialogFragment extends BaseDialogFragment3 implements DownloadView, View.OnClickListener {

    private ConstraintLayout extractLayout;
    private ConstraintLayout loadingLayout;
    private TextView cancelButton;
    private TextView extractButton;
    private TextView cancelLoadingButton;
    private TextView urlText;
    /**
     * URL pulled out of clipText; it is used to cut the displayed text, to start parsing and to
     * mark the link as clipped when the user cancels.
     */
    private String extractedUrl;
    private String clipText;
    /**
     * Key written by newInstance and read back in initViews.
     */
    private static final String CLIP_STR_KEY = "clipStr";

    /**
     * Called from onCreateView. On missing arguments or empty clip text it dismisses and returns
     * early, leaving the view fields unassigned.
     */
    private void initViews(View view) {
        // Outside taps don't close the dialog, so it ends only through the buttons or the publish
        // and error paths.
        getDialog().setCanceledOnTouchOutside(false);
        Bundle bundle = getArguments();
        if (bundle == null) {
            dismissAllowingStateLoss();
            return;
        }
        clipText = bundle.getString(CLIP_STR_KEY);
        if (StringUtils.isEmpty(clipText)) {
            dismissAllowingStateLoss();
            return;
        }
        extractLayout = view.findViewById(R.id.clExtract);
        loadingLayout = view.findViewById(R.id.clLoading);
        urlText = view.findViewById(R.id.tvUrl);
        ViewUtils2.applyRoundCorner(urlText, 6);
        cancelButton = view.findViewById(R.id.tvCancel);
        extractButton = view.findViewById(R.id.tvExtract);
        cancelLoadingButton = view.findViewById(R.id.tvCancelLoading);
        cancelButton.setOnClickListener(this);
        extractButton.setOnClickListener(this);
        cancelLoadingButton.setOnClickListener(this);
        extractedUrl = PublishUrlParser.extractUrl(clipText);
        urlText.setText(clipText.substring(0, clipText.indexOf(extractedUrl) + extractedUrl.length()));
    }

    public static AutoExtractVideoDialogFragment newInstance(String clipStr) {
        Bundle bundle = new Bundle();
        // A String is Serializable, so storing it this way still lets getString read it back in
        // initViews.
        bundle.putSerializable(CLIP_STR_KEY, clipStr);
        AutoExtractVideoDialogFragment fragment = new AutoExtractVideoDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getFragmentTag() {
        return "AutoExtractVideoDialogFragment";
    }

    /**
     * Shows either the loading layout or the extract prompt, never both. It is skipped once the
     * view is gone, so a late callback doesn't touch a destroyed view.
     */
    private void switchLoading(boolean isShow) {
        if (!isViewAlive()) {
            return;
        }
        if (isShow) {
            loadingLayout.setVisibility(View.VISIBLE);
            extractLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            extractLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showToast(int resId) {
        if (!isViewAlive()) {
            return;
        }
        ToastUtils.showRes(getContext(), resId);
    }

    /**
     * Two paths: atlas content opens a publish screen at once, and any other content is first
     * probed for its media type and duration.
     */
    private void startPublish(PublishContent content, File file) {
        if (!isViewAlive() || content == null || file == null) {
            return;
        }
        // Atlas content skips probing: it gets an empty duration and type 2, with the content's
        // atlas models attached.
        if (StringUtils.equals(content.getType(), "atlas")) {
            EditMediaInfo editMediaInfo = new EditMediaInfo();
            editMediaInfo.setDuration("");
            editMediaInfo.setTitle(content.getTitle());
            editMediaInfo.setFinalUploadFile(file.getAbsolutePath());
            editMediaInfo.setFrontMedia(file.getAbsolutePath());
            editMediaInfo.setTopicId("");
            editMediaInfo.setCityCode("");
            editMediaInfo.setProvinceCode("");
            editMediaInfo.setType(2);
            editMediaInfo.setAtlasModels(content.getAtlas());
            editMediaInfo.setHandleType(PublishHelperPresenter.HANDLE_EXTRA_AUDIO);
            editMediaInfo.setSource(PublishHelperPresenter.getSourceType(10));
            // When the simple-publish setting is on, the single item goes to
            // PublishFinallyActivity as a one-element list; otherwise it goes to a single-work
            // screen. A missing store counts as off.
            PublishSpPersistent publishSp = PersistentManager.getInstance().get(PublishSpPersistent.class);
            if (null != publishSp && publishSp.isPublishSimplyEnabled()) {
                ArrayList<EditMediaInfo> list = new ArrayList<>();
                list.add(editMediaInfo);
                startActivity(PublishFinallyActivity.newIntent(getContext(), list));
            } else {
                startActivity(PublishSingleWorkActivity.createIntent(getContext(), editMediaInfo));
            }
            ClipboardUtils.copyText(getContext(), "");
            dismissAllowingStateLoss();
            return;
        }
        // The probe reports through a callback, so the callback checks isViewAlive again before
        // touching the UI.
        MediaInfoLoader.getInstance().probe(file.getAbsolutePath(), new MediaInfoLoader.MediaProbeCallback() {
            @Override
            public void onResult(int type, long duration) {
                if (!isViewAlive()) {
                    return;
                }
                // type 0: unsupported media
                if (type == 0) {
                    showToast(R.string.publish_bad_extension_error);
                    // On an unsupported type the dialog stays open and shows the extract prompt
                    // again, because onVideoDownloaded already turned loading off.
                    return;
                }

                String localPath = file.getAbsolutePath();
                EditMediaInfo editMediaInfo = new EditMediaInfo();
                // The duration becomes text by concatenation, e.g. 15000 gives "15000".
                editMediaInfo.setDuration(duration + "");
                editMediaInfo.setTitle(content.getTitle());
                editMediaInfo.setFinalUploadFile(localPath);
                editMediaInfo.setFrontMedia(localPath);
                editMediaInfo.setTopicId("");
                editMediaInfo.setCityCode("");
                editMediaInfo.setProvinceCode("");
                // type 3: audio
                if (type == 3) {
                    editMediaInfo.setType(0);
                    // Audio has no picture of its own, so the account avatar is used as the back
                    // media; video uses its own file.
                    editMediaInfo.setBackMedia(AccountManager.getInstance2().getAvatar());
                    editMediaInfo.setHandleType(PublishHelperPresenter.HANDLE_LINK_AUDIO);
                    editMediaInfo.setSource(PublishHelperPresenter.getSourceType(8));
                } else {
                    // Any probe type other than 0 and 3 is treated as video.
                    editMediaInfo.setType(1);
                    editMediaInfo.setBackMedia(localPath);
                    editMediaInfo.setHandleType(PublishHelperPresenter.HANDLE_LINK_VIDEO);
                    editMediaInfo.setSource(PublishHelperPresenter.getSourceType(1));
                }
                PublishSpPersistent publishSp = PersistentManager.getInstance().get(PublishSpPersistent.class);
                if (null != publishSp && publishSp.isPublishSimplyEnabled()) {
                    ArrayList<EditMediaInfo> list = new ArrayList<>();
                    list.add(editMediaInfo);
                    Intent intent = PublishFinallyActivity.newIntent(getContext(), list);
                    startActivity(intent);
                } else {
                    PublishEditActivity.startEdit(getContext(), editMediaInfo);
                }
                // Reached only for a supported type; the unsupported path returned earlier and
                // keeps the dialog open.
                dismissAllowingStateLoss();
                ClipboardUtils.copyText(getContext(), "");
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless with a custom style; the page view is tracked once per fragment creation.
        setStyle(STYLE_NO_FRAME, R.style.AudioDialog);
        TrackHelper.trackPageView(getString(R.string.track_page_auto_extract_video));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auto_extract_video, container);
        initViews(view);
        SoLoader.loadSos(requireContext(), 1);
        return view;
    }

    @Override
    public void onDownloadFailed() {
        showToast(R.string.down_failed);
        switchLoading(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window size is set in onStart, when the dialog window exists. It makes the dialog
        // fill the screen with its content centred.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onVideoDownloaded(@NonNull PublishContent content, @NonNull File file) {
        switchLoading(false);
        startPublish(content, file);
    }

    @Override
    public void showParsing() {
        switchLoading(true);
    }

    @Override
    public void showLoading() {
        switchLoading(true);
    }

    @Override
    protected MvpPresenter[] onCreatePresenters() {
        return new MvpPresenter[]{
                new MediaDownloadPresenter(this)
        };
    }

    @Override
    public void showError(Throwable throwable) {
        if (!isViewAlive()) {
            return;
        }
        RouteBuilder builder = new RouteBuilder(getContext(), "/extract/online");
        builder.withString("extractFailedUrl", clipText);
        UrlRouter.route(builder);
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // tvCancel has no break: after tracking, it falls through to the tvCancelLoading case.
        // Both buttons therefore dismiss and mark the URL as clipped, but only tvCancel sends a
        // tracking click.
        switch (v.getId()) {
            case R.id.tvCancel:
                TrackHelper.trackClick(getString(R.string.track_element_auto_extract_video_cancel),
                        getString(R.string.track_page_auto_extract_video), "");
            case R.id.tvCancelLoading:
                dismissAllowingStateLoss();
                PersistentManager.getInstance().get(ClipSpPersistent.class).markClipped(extractedUrl);
                break;
            case R.id.tvExtract:
                // Any login type other than 1 opens the login route and returns without tracking
                // or parsing, leaving the dialog open.
                int loginType = AccountManager.getInstance2().getLoginType();
                if (loginType != 1) {
                    UrlRouter.open(getContext(), "/login");
                    return;
                }
                TrackHelper.trackClick(getString(R.string.track_element_auto_extract_video_ok),
                        getString(R.string.track_page_auto_extract_video), "");
                findPresenter(MediaDownloadPresenter.class).parseUrl(extractedUrl);
                break;
        }
    }
}
