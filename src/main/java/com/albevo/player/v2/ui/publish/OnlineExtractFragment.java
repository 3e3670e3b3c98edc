/*
 * Lets the user paste a share link, resolves it through MediaParsePresenter, downloads the linked
 * video or image atlas, and hands the result to a publish screen or a cut-music event.
 * startExtract starts the chain. The presenter then calls back into showParseResult, which
 * triggers a download. onVideoDownloaded and onAtlasDownloaded lead to publishParsedResult, which
 * either builds the publish data directly or probes the file first. extractUrl, filePath and
 * parseResult are shared between these steps, and they also cache a finished extraction. The text
 * watcher clears that cache when the link changes. A self-rescheduling runnable auto-scrolls a
 * step banner only while the fragment is visible.
 */
package com.albevo.player.v2.ui.publish;

import util.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.ffmpeg.FFmpegCmd;
import com.albevo.player.soloader.SoLoader;
import com.albevo.player.v2.business.publish.model.PublishContent;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.persistent.sp.PublishSpPersistent;
import com.albevo.player.v2.ui.publish.presenter.MediaParsePresenter;
import com.albevo.player.v2.ui.publish.presenter.MediaParseView;
import com.albevo.player.v2.ui.publishv2.PublishEditActivity;
import com.albevo.player.v2.ui.publishv2.PublishSingleWorkActivity;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.v4.PublishFinallyActivity;
import com.albevo.player.v2.utils.ClipboardUtils;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.publish.MediaInfoLoader;
import com.albevo.player.v2.utils.publish.PublishUrlParser;
import com.albevo.player.v2.widget.extract.BannerIndicator;
import com.albevo.player.v2.widget.extract.BannerLayoutManager;
import com.albevo.player.v2.widget.extract.ExtractStepAdapter;
import com.albevo.player.v2.widget.loading.ProgressView;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.push.umeng.UmengManager;
import com.albevo.player.v2.uicore.BaseFragment;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import app.util4.ScreenUtils;
import app.player.exceptions.ApiException;
import watcher.SimpleTextWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnlineExtractFragment extends BaseFragment
        implements MediaParseView {
    /**
     * Milliseconds between automatic banner advances; also the first wait after the page becomes
     * visible.
     */
    private static final int AUTO_SCROLL_DELAY = 2400;
    /**
     * Argument key whose value, if non-empty, is put into the link box with the error tip when the
     * view is built; newInstance never sets it, so callers add it themselves.
     */
    public static final String EXTRACT_FAILED_URL = "extractFailedUrl";
    private static final String TAG = "OnlineExtractFragment";

    //提示状态
    private static final int TIP_NORMAL = 1;
    private static final int TIP_ERROR = 2;
    private static final int TIP_SUCCESS = 3;

    //Argument
    private String topicId;//话题 ID
    private String h5Callback;//h5 回调
    private String defaultCityCode;//默认城市编码
    private String defaultProvinceCode;//默认省份编码
    /**
     * Link from an earlier failed attempt, read from the EXTRACT_FAILED_URL argument.
     */
    private String failedUrl;

    //View
    private EditText urlEditText;
    private TextView extractButton;
    private View tipLayout;
    private TextView tipView;
    private ProgressView progressView;
    private RecyclerView bannerRecyclerView;
    /**
     * Link parsed from the box at the last extract; afterTextChanged compares the current parsed
     * link against it to decide whether the cached download still applies.
     */
    private String extractUrl;//提取到的 url
    /**
     * Set in onVideoDownloaded. Together with parseResult it forms a cache, so tapping extract
     * again for the same link publishes without downloading. It is reset to "" when the link
     * changes or after a cut-music publish.
     */
    private String filePath;//提取到的文件本地 path
    /**
     * Set in showParseResult before any download starts; the download callbacks only re-enable
     * input and stop when it is null.
     */
    private PublishContent parseResult;

    /**
     * When true, a finished extraction is posted as a cut-music event instead of opening a publish
     * screen.
     */
    private boolean fromCutMusic;

    /**
     * Adapter position of the first fully visible banner item. It keeps growing as the banner
     * advances, and the indicator shows it modulo 4, e.g. position 9 lights dot 1.
     */
    private int currentBannerPosition;

    /**
     * Scrolls the banner one item forward and reposts itself, so once posted it repeats every
     * AUTO_SCROLL_DELAY until onVisibilityChanged removes it; a null adapter ends the loop.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (bannerRecyclerView.getAdapter() != null) {
                bannerRecyclerView.smoothScrollToPosition(currentBannerPosition + 1);
                MainHandler.mainHandler.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY);
            }
        }
    };


    @Override
    protected MvpPresenter[] createPresenters() {
        // The single presenter; every getPresenter(MediaParsePresenter.class) call in this class
        // relies on it being registered here.
        return new MvpPresenter[]{
                new MediaParsePresenter(this, getContext())
        };
    }

    /**
     * Runs from the debounced extract button. Empty text, or text from which no link can be
     * parsed, gets a toast and the error tip. Otherwise an analytics event is recorded. A finished
     * extraction still cached for this link is published at once; if none is cached, input is
     * locked and the presenter parses the link, answering in showParseResult or showError.
     */
    private void startExtract() {
        String text = urlEditText.getText().toString();
        if (StringUtils.isEmpty(text)) {
            showToast(getString(R.string.online_extract_please_input_link));
            showTip(TIP_ERROR);
            return;
        }
        extractUrl = PublishUrlParser.parse(text);
        if (StringUtils.isEmpty(extractUrl)) {
            showToast(getString(R.string.online_extract_tip_error));
            showTip(TIP_ERROR);
            return;
        }
        UmengManager.getInstance().getAnalytics().onEvent("one_key");
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page_title", getString(R.string.track_online_extract_page_title));
        paramsMap.put("music_id", PublishTrackUtils.getPublishSourceId());
        TrackHelper.trackElementWithParams(getString(R.string.track_online_extract_element_extract), paramsMap);

        // Both parts of the cache must be present; a downloaded file without a parse result goes
        // through a fresh parse.
        if (StringUtils.isNotEmpty(filePath)) {
            if (parseResult != null) {
                publishParsedResult(parseResult, filePath);
                return;
            }
        }

        showProgress(getString(R.string.online_extracting_tip));
        // Input stays locked until a success, failure or null-parseResult callback calls
        // enableInput.
        disableInput();
        getPresenter(MediaParsePresenter.class)
                .parseShareUrl(extractUrl);
    }

    /**
     * Builds the media info from the downloaded file, the account avatar and the duration
     * FFmpegCmd reports for the file, then posts it through LiveMirror. parseResult must be
     * non-null for the title. The cache is cleared afterwards, so the next extract downloads
     * again.
     */
    private void publishCutMusic(String filePath) {
        EditMediaInfo editMediaInfo = EditMediaInfo.create(filePath,
                AccountManager.getInstance().getAvatar(),
                null, 0, parseResult.getTitle(),
                filePath, String.valueOf(FFmpegCmd.getVideoDuration(filePath))
        );
        LiveMirror.getInstance().post("event_publish_finally_cut_music_from_url", editMediaInfo);
        this.filePath = "";
        parseResult = null;
    }

    /**
     * Common end of a successful extraction: restores the UI, then routes by mode. Cut-music mode
     * posts an event. Atlas content is built here as type 2 with its images. Any other content is
     * probed asynchronously for media type and duration and continues in publishLoadedMedia.
     */
    private void publishParsedResult(PublishContent content, String filePath) {
        hideProgress();
        enableInput();
        if (fromCutMusic) {
            publishCutMusic(filePath);
            return;
        }
        if (StringUtils.equals(content.getType(), "atlas")) {
            LiveMirror.getInstance().post("local_tools_click_next", Boolean.TRUE);
            EditMediaInfo editMediaInfo = new EditMediaInfo();
            editMediaInfo.setDuration("");
            editMediaInfo.setTitle(content.getTitle());
            editMediaInfo.setFinalUploadFile(this.filePath);
            editMediaInfo.setFrontMedia(this.filePath);
            editMediaInfo.setTopicId(topicId);
            editMediaInfo.setH5CallBack(h5Callback);
            editMediaInfo.setCityCode(defaultCityCode);
            editMediaInfo.setProvinceCode(defaultProvinceCode);
            editMediaInfo.setTransCode(content.isTransCode());
            // 图集
            editMediaInfo.setType(2);
            editMediaInfo.setAtlasModels(content.getAtlas());
            editMediaInfo.setHandleType(PublishHelperPresenter.HANDLE_EXTRA_AUDIO);
            editMediaInfo.setSource(PublishHelperPresenter.getSourceType(10));
            // With the publish-simply preference on, a one-item list opens the final screen;
            // otherwise, including when the preference object is null, the single-work screen
            // opens. The last publish page is recorded only when the preference object exists.
            PublishSpPersistent persistent = PersistentManager.getInstance().get(PublishSpPersistent.class);
            if (persistent != null && persistent.isPublishSimplyEnabled()) {
                ArrayList<EditMediaInfo> mediaList = new ArrayList<>();
                mediaList.add(editMediaInfo);
                startActivity(PublishFinallyActivity.createIntent(getActivity(), mediaList));
            } else {
                startActivity(PublishSingleWorkActivity.createIntent(getContext(), editMediaInfo));
            }
            if (persistent != null) {
                persistent.setLastPublishPage("/extract/online");
            }
            return;
        }
        // The probe callback supplies the detected type and duration.
        MediaInfoLoader.getInstance().probe(this.filePath, (type, duration) -> publishLoadedMedia(content, type, duration));
    }

    /**
     * Copies the newInstance arguments into fields. It must run before initViews, which reads
     * failedUrl. With no arguments every field stays null and fromCutMusic false.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            topicId = bundle.getString("topicId");
            h5Callback = bundle.getString("h5_callback");
            defaultCityCode = bundle.getString("default_city_code");
            defaultProvinceCode = bundle.getString("default_province_code");
            failedUrl = getArguments().getString(EXTRACT_FAILED_URL);
            fromCutMusic = getArguments().getBoolean("key_from_cut_music");
        }
    }

    /**
     * PagerSnapHelper makes the horizontal banner stop one item per page, and the four-dot
     * indicator follows the scroll listener below.
     */
    private void initBanner(View view) {
        bannerRecyclerView = view.findViewById(R.id.rvBanner);
        new PagerSnapHelper().attachToRecyclerView(bannerRecyclerView);
        BannerLayoutManager layoutManager = new BannerLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        bannerRecyclerView.setLayoutManager(layoutManager);
        ExtractStepAdapter adapter = new ExtractStepAdapter(getContext());
        bannerRecyclerView.setAdapter(adapter);
        BannerIndicator indicator = view.findViewById(R.id.bannerIndicator);
        indicator.setIsBlack(true);
        indicator.setCount(4);
        bannerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Skips updates while no item is fully visible (position -1 mid-scroll) or while
                // the item has not changed, so the indicator moves only when a new item settles.
                if (currentBannerPosition == first || first < 0) {
                    return;
                }
                currentBannerPosition = first;
                indicator.setCurrentPosition(currentBannerPosition % 4);
            }
        });
    }

    private void disableInput() {
        extractButton.setEnabled(false);
        urlEditText.setEnabled(false);
    }

    private void enableInput() {
        extractButton.setEnabled(true);
        urlEditText.setEnabled(true);
    }

    /**
     * Builds the page in order: top tip, banner, clipboard tip, extract button, text watcher,
     * delayed clipboard auto-fill, progress view, failed-link prefill. tipView's listener reads
     * urlEditText only on click, by which time it has been assigned below.
     */
    private void initViews(View view) {
        TextView tvTipsTop = view.findViewById(R.id.tvTipsTop);
        String tips = getString(R.string.online_extract_tips_top);
        SpannableString spannableString = new SpannableString(tips);
        // 末尾 6 个字符标红
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFFF2B3D)), spannableString.length() - 6, spannableString.length(), 0);
        tvTipsTop.setText(spannableString);
        initBanner(view);
        tipLayout = view.findViewById(R.id.iv_tip);
        tipView = view.findViewById(R.id.tv_tip);
        tipView.setOnClickListener(new DebouncedClickListener() {

            @Override
            protected void onIntervalClick() {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                // Pastes the clipboard only if a link can be parsed from it. The full clipboard
                // text is inserted, but the cursor goes to the parsed link's length, e.g. text of
                // 40 characters with a 25-character link puts the cursor at 25.
                ClipboardUtils.readTextAsync(context, text -> {
                    String parsed = PublishUrlParser.parse(text);
                    if (StringUtils.isNotEmpty(parsed)) {
                        urlEditText.setText(text);
                        urlEditText.setSelection(parsed.length());
                    }
                });
            }
        });
        urlEditText = view.findViewById(R.id.et_url);
        extractButton = view.findViewById(R.id.tv_extract);
        extractButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onIntervalClick() {
                startExtract();
            }
        });
        // Empties the cache when the box is cleared, or when a cached result exists and the link
        // parsed now differs from extractUrl; the selected state of the button follows whether
        // text is present.
        urlEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String url = urlEditText.getText().toString();
                String text = PublishUrlParser.parse(url);
                if (StringUtils.isEmpty(url)
                        || (parseResult != null && !StringUtils.equals(text, extractUrl))) {
                    filePath = "";
                    parseResult = null;
                    extractButton.setSelected(false);
                    showTip(TIP_NORMAL);
                    return;
                }
                extractButton.setSelected(true);
            }
        });
        // Posted so it runs after the view is laid out; the guard covers a view destroyed before
        // the post runs. It fills from the clipboard by the same rule as the tip tap.
        urlEditText.post(new Runnable() {
            @Override
            public void run() {
                if (!isViewReady() || getContext() == null) {
                    return;
                }
                ClipboardUtils.readTextAsync(getContext(), text -> {
                    String parsed = PublishUrlParser.parse(text);
                    if (StringUtils.isNotEmpty(parsed)) {
                        urlEditText.setText(text);
                        urlEditText.setSelection(parsed.length());
                    }
                });
            }
        });
        // Attached to the fragment and hidden at once; showProgress and hideProgress null-check it
        // because presenter callbacks may come before initViews has run.
        progressView = new ProgressView(view.getContext());
        progressView.attachTo(this);
        progressView.hide();
        // The prefill runs after the watcher is registered, so the watcher also marks the button
        // selected.
        if (StringUtils.isNotEmpty(failedUrl)) {
            urlEditText.setText(failedUrl);
            showTip(TIP_ERROR);
        }
    }

    /**
     * Continuation of the probe. Type 0 means the format is not supported and only shows a toast.
     * Type 3 is published as audio: entry type 0, the account avatar as back media, the link-audio
     * handle type and source 8. Any other non-zero type is published as video: entry type 1, the
     * file as back media and source 1. The screen is chosen as in the atlas branch, with
     * PublishEditActivity as the editor.
     */
    private void publishLoadedMedia(PublishContent content, int type, long videoDuration) {
        // type 为 0 时文件格式不支持
        if (type != 0) {
            LiveMirror.getInstance().post("local_tools_click_next", Boolean.TRUE);
            EditMediaInfo editMediaInfo = new EditMediaInfo();
            // Stored as a decimal string, e.g. 15000 becomes "15000".
            editMediaInfo.setDuration("" + videoDuration);
            editMediaInfo.setTitle(content.getTitle());
            editMediaInfo.setFinalUploadFile(filePath);
            editMediaInfo.setFrontMedia(filePath);
            editMediaInfo.setTopicId(topicId);
            editMediaInfo.setH5CallBack(h5Callback);
            editMediaInfo.setCityCode(defaultCityCode);
            editMediaInfo.setProvinceCode(defaultProvinceCode);
            editMediaInfo.setTransCode(content.isTransCode());
            if (type == 3) {
                editMediaInfo.setType(0);
                editMediaInfo.setBackMedia(AccountManager.getInstance().getAvatar());
                editMediaInfo.setHandleType(PublishHelperPresenter.HANDLE_LINK_AUDIO);
                editMediaInfo.setSource(PublishHelperPresenter.getSourceType(8));
            } else {
                editMediaInfo.setType(1);
                editMediaInfo.setBackMedia(filePath);
                editMediaInfo.setHandleType(PublishHelperPresenter.HANDLE_LINK_VIDEO);
                editMediaInfo.setSource(PublishHelperPresenter.getSourceType(1));
            }
            PublishSpPersistent persistent = PersistentManager.getInstance().get(PublishSpPersistent.class);
            if (persistent != null && persistent.isPublishSimplyEnabled()) {
                ArrayList<EditMediaInfo> mediaList = new ArrayList<>();
                mediaList.add(editMediaInfo);
                startActivity(PublishFinallyActivity.createIntent(getActivity(), mediaList));
            } else {
                PublishEditActivity.startEdit(getContext(), editMediaInfo);
            }
            if (persistent != null) {
                persistent.setLastPublishPage("/extract/online");
            }
        } else {
            showToast(getString(R.string.publish_bad_extension_error));
        }
    }

    /**
     * 创建内容
     *
     * @param topicId         话题ID
     * @param h5NeedCallBack  是否H5需要回调
     * @param defaultCityCode 默认城市
     * @return OnlineExtractFragment
     */
    public static OnlineExtractFragment newInstance(String topicId, String h5NeedCallBack, String defaultCityCode, String provinceCode) {
        // Delegates with fromCutMusic set to false.
        return newInstance(topicId, h5NeedCallBack, defaultCityCode, provinceCode, false);
    }

    /**
     * 创建内容
     *
     * @param topicId         话题ID
     * @param h5NeedCallBack  是否H5需要回调
     * @param defaultCityCode 默认城市
     * @param fromCutMusic    是否来自截取音频
     * @return OnlineExtractFragment
     */
    public static OnlineExtractFragment newInstance(String topicId, String h5NeedCallBack, String defaultCityCode, String provinceCode, boolean fromCutMusic) {
        // These keys must match the ones readArguments reads.
        Bundle bundle = new Bundle();
        bundle.putString("topicId", topicId);
        bundle.putString("h5_callback", h5NeedCallBack);
        bundle.putString("default_city_code", defaultCityCode);
        bundle.putString("default_province_code", provinceCode);
        bundle.putBoolean("key_from_cut_music", fromCutMusic);
        OnlineExtractFragment instance = new OnlineExtractFragment();
        instance.setArguments(bundle);
        return instance;
    }

    private void showToast(String message) {
        ToastUtils.show(getContext(), message);
    }

    /**
     * Maps a tip state to a color and text. Any value other than TIP_SUCCESS or TIP_ERROR,
     * TIP_NORMAL included, keeps the normal defaults. One color paints both the 2dp-rounded tip
     * background and the tip text.
     */
    private void showTip(int type) {
        int color = Color.parseColor("#99000000");
        String tip = getString(R.string.online_extract_tip_normal);
        if (type == TIP_SUCCESS) {
            color = Color.parseColor("#07B084");
            tip = getString(R.string.online_extract_tip_success);
        } else if (type == TIP_ERROR) {
            color = Color.parseColor("#E41739");
            tip = getString(R.string.online_extract_tip_error);
        }
        Drawable drawable = new ShapeBuilder.Builder(0)
                .setCornerRadius(ScreenUtils.dpToPx(2.0F))
                .setSolidColor(color)
                .build();
        tipLayout.setBackground(drawable);
        tipView.setTextColor(color);
        tipView.setText(tip);
    }

    /**
     * Reports a failure analytics event carrying the given reason, the page title and the last
     * publish entry.
     */
    private void trackUploadFailed(String errorMsg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_title", getString(R.string.track_online_extract_page_title));
        params.put("remarks", errorMsg);
        params.put("channel", PublishTrackUtils.getLastPublishEntry());
        TrackHelper.trackElementWithParams(getResources().getString(R.string.track_element_upload_failed), params);
    }

    /**
     * Presenter callback once the video file is saved; the guard drops it if the view is gone. The
     * path is cached for reuse. When updateAtlas is set, the atlas images are fetched next, and
     * the flow continues in onAtlasDownloaded.
     */
    @Override
    public void onVideoDownloaded(File file, boolean updateAtlas) {
        if (!isViewReady() || getContext() == null) {
            return;
        }
        hideProgress();

        showTip(TIP_SUCCESS);
        // Empties the clipboard so the auto-fill in initViews does not bring back the same link
        // later.
        ClipboardUtils.copyText(getContext(), "");
        String path = file.getAbsolutePath();
        filePath = path;
        if (parseResult == null) {
            enableInput();
            return;
        }
        if (updateAtlas) {
            showProgress(getString(R.string.download_atlas_tip));
            getPresenter(MediaParsePresenter.class).handleParseResult(parseResult);
        } else {
            publishParsedResult(parseResult, path);
        }
    }

    protected void hideProgress() {
        if (progressView != null) {
            progressView.hide();
        }
    }

    @Override
    public void onAtlasDownloaded(List<PublishMediaItem> mediaItems) {
        if (!isViewReady() || getContext() == null) {
            return;
        }
        if (parseResult == null) {
            enableInput();
            return;
        }
        parseResult.setAtlas(mediaItems);
        publishParsedResult(parseResult, filePath);
    }

    protected void showProgress(String tip) {
        if (progressView != null) {
            progressView.showWithTip(tip);
        }
    }

    @Override
    public void showError(Throwable error) {
        if (!isViewReady() || getContext() == null) {
            return;
        }
        hideProgress();
        if (error instanceof ApiException) {
            showToast(error.getMessage());
        } else {
            showToast(getString(R.string.online_extract_net_error_tip));
        }
        showTip(TIP_ERROR);
        enableInput();
        trackUploadFailed(getString(R.string.track_remark_parsed_link_failed));
    }

    @Override
    public void showDownloadFailed() {
        if (!isViewReady() || getContext() == null) {
            return;
        }
        hideProgress();
        showTip(TIP_ERROR);
        showToast(getString(R.string.online_extract_net_error_tip));
        enableInput();
        trackUploadFailed(getString(R.string.track_remark_download_video_failed));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_extract, container, false);
        readArguments();
        initViews(view);
        SoLoader.loadSos(requireContext(), new int[]{1});
        return view;
    }

    @Override
    public void onAtlasDownloadFailed(List<PublishMediaItem> mediaItems) {
        if (!isViewReady() || getContext() == null) {
            return;
        }
        hideProgress();
        showTip(TIP_ERROR);
        showToast(getString(R.string.atlas_down_fail_tip));
        enableInput();
    }

    @Override
    public void updateDownloadProgress(int progress) {
        if (!isViewReady() || getContext() == null) {
            return;
        }
        showProgress(getString(R.string.online_extract_progress, progress));
    }

    @Override
    public void showParseResult(PublishContent content) {
        if (!isViewReady() || getContext() == null) {
            return;
        }
        parseResult = content;
        // 图集且没有视频时先下载图集
        if (StringUtils.equals(content.getType(), "atlas") && StringUtils.isEmpty(content.getVideo())) {
            getPresenter(MediaParsePresenter.class).handleParseResult(content);
            return;
        }
        getPresenter(MediaParsePresenter.class).downloadVideo(content);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser, isFirstVisibleToUser);
        new StringBuilder().append("======onVisibleToUserChanged isVisibleToUser:").append(isVisibleToUser)
                .append(" isFirstVisibleToUser:").append(isFirstVisibleToUser);
        if (isVisibleToUser) {
            MainHandler.mainHandler.removeCallbacks(autoScrollRunnable);
            MainHandler.mainHandler.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY);
        } else {
            MainHandler.mainHandler.removeCallbacks(autoScrollRunnable);
        }

    }
}
