/*
 * Lets the user paste or type a share link, pulls a URL out of it, and hands that URL to
 * MediaParsePresenter, which reports back through the MediaParseView callbacks here. A successful
 * parse leads to a media download and, when needed, an atlas download, after which toPublish
 * builds an EditMediaInfo and opens a publish screen. parsedUrl, downloadedPath and extractContent
 * carry state between these callbacks, and a finished download is reused on the next tap until the
 * input is emptied. Input is disabled while a request runs, each parse and download failure
 * re-enables it, and a coloured tip line shows the state. A step banner advances on a Timer while
 * the activity is resumed.
 */
package com.albevo.player.v2.ui.publish;

import util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.player.exceptions.ApiException;
import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.soloader.SoLoader;
import com.albevo.player.v2.business.publish.model.PublishContent;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;
import com.albevo.player.v2.business.publish.model.PublishWorkResult;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.persistent.sp.PublishSpPersistent;
import com.albevo.player.v2.third.push.umeng.UmengManager;
import com.albevo.player.v2.third.track.PageName;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.albevo.player.v2.ui.publish.presenter.MediaParsePresenter;
import com.albevo.player.v2.ui.publish.presenter.MediaParseView;
import com.albevo.player.v2.ui.publish.presenter.WorkTypeHelper;
import com.albevo.player.v2.ui.publishv2.PublishEditActivity;
import com.albevo.player.v2.ui.publishv2.PublishSingleWorkActivity;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import com.albevo.player.v2.ui.publishv2.v4.PublishFinallyActivity;
import com.albevo.player.v2.utils.ClipboardUtils;
import com.albevo.player.v2.utils.publish.MediaInfoLoader;
import com.albevo.player.v2.utils.publish.PublishUrlParser;
import com.albevo.player.v2.widget.extract.BannerIndicator;
import com.albevo.player.v2.widget.extract.BannerLayoutManager;
import com.albevo.player.v2.widget.extract.ExtractStepAdapter;
import com.albevo.player.v2.widget.loading.ProgressView;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import watcher.SimpleTextWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@PageName(name = "在线解析页")
public class OnlineExtractActivity extends BaseActivity implements MediaParseView {

    /**
     * Intent extra holding a link that failed before; when present, initView puts it in the input
     * and shows the error tip, but does not start parsing.
     */
    public static final String KEY_EXTRACT_FAILED_URL = "extractFailedUrl";
    /**
     * Milliseconds both before the first banner step and between steps.
     */
    private static final int BANNER_INTERVAL = 2400;

    /**
     * Values passed to showTip; any value other than TIP_SUCCESS or TIP_ERROR is drawn as the
     * normal tip.
     */
    private static final int TIP_NORMAL = 1;
    private static final int TIP_ERROR = 2;
    private static final int TIP_SUCCESS = 3;

    private View tipIcon;
    private TextView tipText;
    private EditText urlInput;
    private TextView extractButton;
    /**
     * URL pulled from input or clipboard text by PublishUrlParser; extract recomputes it from the
     * input before each parse, while the clipboard fill uses its length as the cursor position.
     */
    private String parsedUrl;
    private String topicId;
    private String h5Callback;
    private String defaultCityCode;
    private String defaultProvinceCode;
    /**
     * Absolute path of the last downloaded media file; it stays null until a download and is reset
     * to "" when the input is cleared, and extract treats a non-empty value together with non-null
     * extractContent as a finished job to reuse.
     */
    private String downloadedPath;
    /**
     * Result of the last successful parse; the download callbacks fall back to enableInput instead
     * of publishing when it is null.
     */
    private PublishContent extractContent;
    /**
     * Adapter position of the first fully visible banner page, updated by the scroll listener and
     * used by the timer as the base for the next step.
     */
    private int bannerPosition;
    /**
     * Created in initBanner and cancelled only in onPause when the activity is finishing.
     */
    private Timer bannerTimer;
    private ProgressView progressView;
    /**
     * Written on the main thread in onResume and onPause, and read there by the banner timer's steps.
     */
    private boolean paused;

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_extract;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new MediaParsePresenter(this, this),
        };
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.online_extract_activity);
    }

    @Override
    public void onDownloadProgress(int num) {
        showLoading(getString(R.string.online_extract_progress, num));
    }

    @Override
    public void onMediaDownloaded(File file, final boolean needDownAtlas) {
        hideLoading();
        showTip(TIP_SUCCESS);
        // Emptying the clipboard means a later clipboard read by this screen finds no link to fill
        // in again.
        ClipboardUtils.setText(this, "");
        downloadedPath = file.getAbsolutePath();
        // Without parsed content there is nothing to publish, so the input is simply re-enabled.
        if (extractContent == null) {
            enableInput();
            return;
        }
        if (needDownAtlas) {
            // Loading stays visible through the atlas download; toPublish hides it once that
            // finishes.
            showLoading(getString(R.string.download_atlas_tip));
            findPresenter(MediaParsePresenter.class).downloadAtlas(extractContent);
        } else {
            toPublish(extractContent);
        }
    }

    @Override
    public void onAtlasDownloaded(List<PublishMediaItem> items) {
        if (extractContent == null) {
            enableInput();
            return;
        }
        extractContent.setAtlas(items);
        toPublish(extractContent);
    }

    @Override
    public void onMediaDownloadFailed() {
        hideLoading();
        showTip(TIP_ERROR);
        toast(getString(R.string.online_extract_net_error_tip));
        enableInput();
        trackFailed(getString(R.string.track_remark_download_video_failed));
    }

    @Override
    public void onAtlasDownloadFailed(List<PublishMediaItem> items) {
        hideLoading();
        showTip(TIP_ERROR);
        toast(getString(R.string.atlas_down_fail_tip));
        enableInput();
    }

    @Override
    protected void showLoading(String message) {
        if (progressView != null) {
            progressView.show(message);
        }
    }

    @Override
    protected void hideLoading() {
        if (progressView != null) {
            progressView.hide();
        }
    }

    @Override
    public void onParseStart() {

    }

    @Override
    public void onParseSuccess(PublishContent content) {
        this.extractContent = content;
        if (StringUtils.equals(content.getType(), "atlas")
                && StringUtils.isEmpty(content.getMediaUrl())) {
            findPresenter(MediaParsePresenter.class).downloadAtlas(content);
        } else {
            findPresenter(MediaParsePresenter.class).downloadMedia(content);
        }
    }

    @Override
    public void onParseFailed(Throwable e) {
        // ApiException messages are shown as they are; any other error gets the generic network
        // tip.
        hideLoading();
        if (e instanceof ApiException) {
            toast(e.getMessage());
        } else {
            toast(getString(R.string.online_extract_net_error_tip));
        }
        showTip(TIP_ERROR);
        enableInput();
        trackFailed(getString(R.string.track_remark_parsed_link_failed));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Native libraries are requested through SoLoader once the views are set up.
        SoLoader.loadSos(this, new int[]{1});
    }

    private void initView() {
        // The intent extras are copied into fields so toPublish can pass them on in every
        // EditMediaInfo it builds.
        this.topicId = getIntent().getStringExtra("topicId");
        this.h5Callback = getIntent().getStringExtra("h5_callback");
        this.defaultCityCode = getIntent().getStringExtra("default_city_code");
        this.defaultProvinceCode = getIntent().getStringExtra("default_province_code");
        // Only when a callback was supplied does the activity listen for the publish_work_success
        // event, finishing itself when it arrives whatever the result value.
        if (StringUtils.isNotEmpty(h5Callback)) {
            LiveMirror.getInstance().observe(this, "publish_work_success", PublishWorkResult.class, new Observer<PublishWorkResult>() {
                @Override
                public void onChanged(@Nullable PublishWorkResult h5UploadResult) {
                    OnlineExtractActivity.this.finish();
                }
            });
        }

        TextView tvTipsTop = findViewById(R.id.tvTipsTop);
        String tips = getString(R.string.online_extract_tips_top);
        final SpannableString ss = new SpannableString(tips);
        // Colours the last six characters of the top tip; for a 20-character string the span
        // covers indices 14 to 20.
        int starIndex = ss.length() - 6;
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFFF2B3D)), starIndex, ss.length(), 0);
        tvTipsTop.setText(ss);

        initBanner();

        tipIcon = findViewById(R.id.iv_tip);
        tipText = findViewById(R.id.tv_tip);
        // Tapping the tip line reads the clipboard and fills the input when the text contains a
        // URL; text without one leaves the input unchanged.
        tipText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick() {
                ClipboardUtils.readText(OnlineExtractActivity.this, this::fillFromClipboard);
            }

            // 粘贴复制的校验
            private void fillFromClipboard(String result) {
                OnlineExtractActivity.this.parsedUrl = PublishUrlParser.extractUrl(result);
                // The cursor is then placed at the length of the extracted URL, not of the whole
                // pasted text.
                if (StringUtils.isNotEmpty(OnlineExtractActivity.this.parsedUrl)) {
                    // 放心赋值
                    urlInput.setText(result);
                    // 光标跟进
                    urlInput.setSelection(parsedUrl.length());
                }
            }
        });
        urlInput = findViewById(R.id.et_url);
        extractButton = findViewById(R.id.tv_extract);
        extractButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick() {
                extract();
            }
        });
        // Clearing the field drops the cached download and parse result so the next extract parses
        // again, and resets the tip; any non-empty text just marks the button selected.
        urlInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isEmpty(urlInput.getText().toString())) {
                    downloadedPath = "";
                    extractContent = null;
                    extractButton.setSelected(false);
                    showTip(TIP_NORMAL);
                } else {
                    extractButton.setSelected(true);
                }
            }
        });
        // Posting defers the first clipboard read until after the input is attached; the fill
        // logic matches the tip line's click handler.
        urlInput.post(new Runnable() {
            @Override
            public void run() {
                ClipboardUtils.readText(OnlineExtractActivity.this, this::fillFromClipboard);
            }

            // 粘贴复制的校验
            private void fillFromClipboard(String result) {
                OnlineExtractActivity.this.parsedUrl = PublishUrlParser.extractUrl(result);
                if (StringUtils.isNotEmpty(OnlineExtractActivity.this.parsedUrl)) {
                    // 放心赋值
                    urlInput.setText(result);
                    // 光标跟进
                    urlInput.setSelection(parsedUrl.length());
                }
            }
        });
        // ProgressView is attached to this activity and hidden at once, so it exists before any
        // later loading call.
        progressView = new ProgressView(this);
        progressView.attach(this);
        progressView.hide();

        // A failed link passed in by the caller is shown with the error tip; it is not parsed
        // until the user taps extract.
        String failedUrl = getIntent().getStringExtra(KEY_EXTRACT_FAILED_URL);
        if (StringUtils.isNotEmpty(failedUrl)) {
            urlInput.setText(failedUrl);
            showTip(TIP_ERROR);
        }
    }

    private void initBanner() {
        // Pages snap one at a time, and the indicator shows four dots, mapping any position to
        // position modulo four, e.g. position 6 lights dot 2.
        RecyclerView recyclerView = findViewById(R.id.rvBanner);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        final BannerLayoutManager bannerLayoutManager = new BannerLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(bannerLayoutManager);
        ExtractStepAdapter adapter = new ExtractStepAdapter(this);
        recyclerView.setAdapter(adapter);

        final BannerIndicator indicator = findViewById(R.id.bannerIndicator);
        indicator.setIsBlack(true);
        indicator.setCount(4);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The position is -1 while no page is fully visible, so such mid-scroll events are
                // ignored.
                int position = bannerLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (bannerPosition != position && position >= 0) {
                    bannerPosition = position;
                    indicator.setCurrentIndex(position % 4);
                }
            }
        });

        bannerTimer = new Timer();
        bannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This TimerTask runs on the Timer's own thread every 2400 ms, after an initial
                // 2400 ms delay. It hands each step to the main thread, which advances one page
                // unless the activity is paused or finishing.
                runOnUiThread(() -> {
                    if (!isFinishing() && !paused) {
                        recyclerView.smoothScrollToPosition(bannerPosition + 1);
                    }
                });
            }
        }, BANNER_INTERVAL, BANNER_INTERVAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View view = getCurrentFocus();
            if (isTouchOutside(view, ev)) {
                // 获取输入法管理器
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm == null) {
                    return super.dispatchTouchEvent(ev);
                }
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 触摸点是否落在获得焦点的输入框之外
    private boolean isTouchOutside(View v, MotionEvent ev) {
        // Returns false when the focused view is null or not an EditText. Bounds are compared
        // strictly in window coordinates: with left 40 and width 200, an x of 240 counts as
        // outside, and so does an x of 40.
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    /**
     * Sends one upload-failed event with the page title, the given remark and the last publish
     * entry as channel.
     */
    private void trackFailed(String error) {
        Map<String, Object> trackParams = new HashMap<>();

        trackParams.put("page_title", getString(R.string.track_online_extract_page_title));
        trackParams.put("remarks", error);
        trackParams.put("channel", PublishTrackUtils.getLastPublishEntry());

        TrackHelper.trackEvent(getResources().getString(R.string.track_element_upload_failed), trackParams);
    }

    private void extract() {
        // Runs in order: empty check, URL extraction, tracking, reuse of a finished download, and
        // only then a new parse.
        String value = urlInput.getText().toString();
        // 为空
        if (StringUtils.isEmpty(value)) {
            toast(getString(R.string.online_extract_please_input_link));
            showTip(TIP_ERROR);
            return;
        }
        // 不为空，根据提取出的url查看是否为空
        parsedUrl = PublishUrlParser.extractUrl(value);
        // 不合法的格式
        if (StringUtils.isEmpty(parsedUrl)) {
            toast(getString(R.string.online_extract_tip_error));
            showTip(TIP_ERROR);
            return;
        }
        //统计埋点
        UmengManager.getInstance().getEventReporter().report("one_key");
        Map<String, Object> trackParams = new HashMap<>();

        trackParams.put("page_title", getString(R.string.track_online_extract_page_title));
        trackParams.put("music_id", PublishTrackUtils.getPublishSourceId());
        TrackHelper.trackEvent(getString(R.string.track_online_extract_element_extract), trackParams);

        // 有过下载的
        if (StringUtils.isNotEmpty(downloadedPath)) {
            if (extractContent != null) {
                toPublish(extractContent);
                return;
            }
        }
        // 解析链接
        showLoading(getString(R.string.online_extracting_tip));
        // Input stays disabled until a success or failure callback re-enables it.
        disableInput();
        findPresenter(MediaParsePresenter.class).parse(parsedUrl);
    }

    private void toPublish(final PublishContent content) {
        // Loading is hidden and input re-enabled before opening the next screen, so coming back
        // leaves the page usable.
        hideLoading();
        enableInput();
        // Atlas content is published without probing the file, with an empty duration and fixed
        // media and work type values.
        if (StringUtils.equals(content.getType(), "atlas")) {
            EditMediaInfo data = new EditMediaInfo();
            data.setDuration("");
            data.setTitle(content.getTitle());
            data.setFilePath(downloadedPath);
            data.setOriginFilePath(downloadedPath);
            data.setTopicId(topicId);
            data.setH5Callback(h5Callback);
            data.setCityCode(defaultCityCode);
            data.setProvinceCode(defaultProvinceCode);
            data.setSource(content.getSource());

            data.setMediaType(2);
            data.setAtlas(content.getAtlas());
            data.setWorkType(10);
            data.setWorkTypeName(WorkTypeHelper.getTypeName(10));

            // The persisted flag picks the list-based PublishFinallyActivity; when the store
            // returns null or the flag is off, the single-work screen opens.
            PublishSpPersistent persistent = PersistentManager.getInstance().get(PublishSpPersistent.class);
            if (persistent != null && persistent.isNewPublishEnabled()) {
                ArrayList<EditMediaInfo> list = new ArrayList<>();
                list.add(data);
                startActivity(PublishFinallyActivity.newIntent(this, list));
            } else {
                startActivity(PublishSingleWorkActivity.newIntent(OnlineExtractActivity.this, data));
            }
            return;
        }

        // Other content is probed asynchronously; the callback gets a type and duration and builds
        // the EditMediaInfo from them.
        MediaInfoLoader.getInstance().probe(downloadedPath, new MediaInfoLoader.MediaProbeCallback() {

            @Override
            public void onResult(int type, long duration) {
                // Type 0 only shows the bad-extension toast and opens nothing; input was already
                // re-enabled above.
                if (type == 0) {
                    toast(getString(R.string.publish_bad_extension_error));
                    return;
                }
                EditMediaInfo data = new EditMediaInfo();
                // Duration is stored as a decimal string, e.g. 15000 becomes "15000".
                data.setDuration(duration + "");
                data.setTitle(content.getTitle());
                data.setFilePath(downloadedPath);
                data.setOriginFilePath(downloadedPath);
                data.setTopicId(topicId);
                data.setH5Callback(h5Callback);
                data.setCityCode(defaultCityCode);
                data.setProvinceCode(defaultProvinceCode);
                data.setSource(content.getSource());

                // Type 3 uses the account avatar as cover; every other non-zero type uses the
                // downloaded file itself as cover.
                if (type == 3) {
                    data.setMediaType(0);
                    data.setCover(AccountManager.getInstance().getUserAvatar());
                    data.setWorkType(8);
                    data.setWorkTypeName(WorkTypeHelper.getTypeName(8));
                } else {
                    data.setMediaType(1);
                    data.setCover(downloadedPath);
                    data.setWorkType(1);
                    data.setWorkTypeName(WorkTypeHelper.getTypeName(1));
                }
                PublishSpPersistent persistent = PersistentManager.getInstance().get(PublishSpPersistent.class);
                // Same choice of publish screen as the atlas branch, with PublishEditActivity as
                // the fallback here.
                if (persistent != null && persistent.isNewPublishEnabled()) {
                    ArrayList<EditMediaInfo> list = new ArrayList<>();
                    list.add(data);
                    Intent intent = PublishFinallyActivity.newIntent(OnlineExtractActivity.this, list);
                    startActivity(intent);
                } else {
                    PublishEditActivity.start(OnlineExtractActivity.this, data);
                }
            }
        });
    }

    private void showTip(int tipIndex) {
        // 默认灰色，成功绿色，失败红色
        int color = Color.parseColor("#99000000");
        String tips = getString(R.string.online_extract_tip_normal);
        if (tipIndex == TIP_SUCCESS) {
            color = Color.parseColor("#07B084");
            tips = getString(R.string.online_extract_tip_success);
        } else if (tipIndex == TIP_ERROR) {
            color = Color.parseColor("#E41739");
            tips = getString(R.string.online_extract_tip_error);
        }
        // The icon background is a shape with 2dp corners in the tip colour, so icon and text
        // always share one colour.
        Drawable drawable = new ShapeBuilder.Builder(0)
                .radius(ScreenUtils.dpToPx(2.0F))
                .solidColor(color)
                .build();
        tipIcon.setBackground(drawable);
        tipText.setTextColor(color);
        tipText.setText(tips);
    }

    /**
     * Button and field are always toggled together, so the button can't be tapped while the field
     * is locked.
     */
    private void enableInput() {
        extractButton.setEnabled(true);
        urlInput.setEnabled(true);
    }

    private void disableInput() {
        extractButton.setEnabled(false);
        urlInput.setEnabled(false);
    }

    private void toast(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared here so the banner timer's queued steps resume scrolling.
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // The timer is cancelled only when leaving for good; an ordinary pause keeps it running,
        // and the paused flag makes its steps do nothing.
        if (isFinishing()) {
            if (bannerTimer != null) {
                bannerTimer.cancel();
            }
        }
    }
}
