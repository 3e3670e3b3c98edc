/*
 * Lists the device's audio files for publishing, lets the user select some, and hands the
 * selection to the single, multi, quick or picture-gallery publish screens. Audio arrives in pages
 * from BoxingManager through MediaLoadCallback into showMedias. Media-scan results arrive through
 * showScannedMedia, and LocalMediaPresenter reports published files through showMediaFiles. Each
 * path edits the adapter's items, marks their flags and reorders them with sortMediaList.
 * PublishHelper's matched selection is applied at once when the adapter has items; otherwise it
 * waits in pendingMedias until showMedias runs.
 */
package com.albevo.player.v2.ui.publish;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.select.MediaSelectCallback;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.AudioMedia;
import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.common.uploadFilter.UploadFilterManager;
import com.albevo.player.v2.business.publish.model.MusicListPageModel;
import com.albevo.player.v2.persistent.sp.PublishSpPersistent;
import com.albevo.player.v2.repository.media.data.LocalMusic;
import com.albevo.player.v2.repository.publish.data.PublishConfigData;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.common.LoadStateFragment;
import com.albevo.player.v2.ui.publish.adapter.LocalAudioPlayAdapter;
import com.albevo.player.v2.ui.publish.presenter.LocalMediaPresenter;
import com.albevo.player.v2.ui.publish.presenter.LocalMediaView;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.albevo.player.v2.ui.publishv2.PublishMulWorkActivity;
import com.albevo.player.v2.ui.publishv2.PublishSingleWorkActivity;
import com.albevo.player.v2.ui.publishv2.boxing.PublishAtlasBoxingActivity;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.model.PublishConfigModel;
import com.albevo.player.v2.ui.publishv2.presenter.PublishDataPresenter;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import com.albevo.player.v2.ui.publishv2.v4.PublishFinallyActivity;
import com.albevo.player.v2.ui.publishv2.v4.PublishKebabFinallyActivity;
import com.albevo.player.v2.ui.publishv2.v4.persistent.PublishExperimentStore;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.utils.ViewUtils2;
import com.albevo.player.v2.utils.publish.AudioPlayerImpl;
import com.albevo.player.v2.utils.publish.PlaybackInfoListener;
import com.albevo.player.v2.utils.publish.PublishConfig;
import com.albevo.player.v2.utils.publish.PublishHelper;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import kotlin.Pair;
import app.publish.db.PublishedMusic;
import app.util4.ScreenUtils;
import util.ListUtils;
import util.StringUtils;

/**
 * Serves as LocalMediaView for LocalMediaPresenter and as PlaybackInfoListener for its own
 * AudioPlayerImpl. Selection changes reach it through the local_audio_select_change LiveMirror
 * event.
 */
public class LocalAudioFragment extends LoadStateFragment implements LocalMediaView, PlaybackInfoListener {
    /**
     * Value of the "from" argument that switches to the v3 layout and the lighter disabled button
     * colour.
     */
    public static final String PUBLISH_ENTRANCE = "publish_entrance";
    private static final String TAG = "LocalAudioFragment";
    /**
     * Only REQUEST_PERMISSION_CODE is matched in onRequestPermissionsResult. The app-settings
     * screen is opened with REQUEST_SETTINGS_CODE, so coming back from it re-enters
     * requestStoragePermission through onActivityResult.
     */
    private static final int REQUEST_PERMISSION_CODE = 2;
    private static final int REQUEST_SETTINGS_CODE = 3;
    /**
     * Matches text made only of digits, the listed symbols and whitespace, such as "12 34".
     * Because of the star, an empty string also matches, so an empty v() lands in the pure bucket.
     */
    private static final String PURE_SYMBOL_PATTERN = "^[\\d-_/*+= \\s]*$"; // 纯数字、符号、空格
    /**
     * The lookaheads require at least one digit, one ASCII letter and one listed symbol or space.
     * For example "ab 12" matches but "ab12" does not.
     */
    private static final String MIXED_TEXT_PATTERN = "^(?=.*\\d)(?=.*[a-zA-Z])(?=.*[-_/*+= ])[\\da-zA-Z-_/*+= ]*$"; // 数字、字母、符号混合
    private static final String AT_SYMBOL = "@"; // @昵称
    /**
     * In quick mode the gallery button allows at most six selected tracks, and only while their
     * total stays within MAX_MUSIC_DURATION_MS.
     */
    private static final int MAX_MIX_COUNT = 6;
    /**
     * 18 × 60 × 1000 = 1,080,000 ms, compared with the total from
     * PublishDataPresenter.getTotalDuration.
     */
    private static final long MAX_MUSIC_DURATION_MS = 18 * 60 * 1000L;
    /**
     * Shared with the adapter. It is released and nulled in onPause when the activity finishes, or
     * else in onDestroy, so later callbacks check it for null.
     */
    protected AudioPlayerImpl audioPlayer;
    /**
     * Set by MediaLoadCallback from each page's totalCount; scroll paging continues only while
     * this is true.
     */
    private boolean hasMore;
    /**
     * True from loadNextPage until MediaLoadCallback clears it. It blocks further page requests
     * and tells showMedias to append instead of replace.
     */
    private boolean loadingMore;
    private String cityCode;
    private String provinceCode;
    /**
     * Published entries from showMediaFiles; this stays null until that call arrives.
     */
    private List<PublishedMusic> musicItems;
    private LocalAudioPlayAdapter adapter;
    private MediaLoadCallback mediaLoadCallback;
    /**
     * h5Callback, topicId, cityCode and provinceCode come from the arguments and are copied into
     * every EditMediaInfo and publish intent built here.
     */
    private String h5Callback;
    private String topicId;
    /**
     * Only assigned in getLayoutResId.
     */
    private String fromPage;
    private View tipsView;
    private View activityView;
    private TextView atlasButton;
    private TextView nextButton;
    private LinearLayoutManager layoutManager;
    /**
     * Resolved from application strings when the fragment is constructed. Indexes 0, 1 and 2 are
     * the record, ring and ky prefixes that sortMediaList tests with startsWith.
     */
    private final String[] scanFilterNames = {AppContext2.getApplication().getString(R.string.local_scan_filter_record), AppContext2.getApplication().getString(R.string.local_scan_filter_ring), AppContext2.getApplication().getString(R.string.local_scan_filter_ky)};
    /**
     * Page index passed to BoxingManager. It starts at 0 and only grows in loadNextPage, and the
     * filter toast shows only for page 0.
     */
    private int currentPage;
    /**
     * Read once in initContent from the experiment store; it switches the gallery button to the
     * quick-mode rules.
     */
    private boolean quickPublishMode = false;
    /**
     * 首次进入等待合并的数据
     */
    private final List<AudioMedia> pendingMedias = new ArrayList<>();

    /**
     * Packs the publish context into arguments for initContent to read. Without "from",
     * getLayoutResId picks the v2 layout.
     */
    public static LocalAudioFragment newInstance(String topicId, String h5NeedCallBack, String cityCode, String provinceCode) {
        Bundle args = new Bundle();
        args.putString("topicId", topicId);
        args.putString("h5_callback", h5NeedCallBack);
        args.putString("default_city_code", cityCode);
        args.putString("default_province_code", provinceCode);
        LocalAudioFragment fragment = new LocalAudioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes the same arguments as newInstance plus "from"; passing PUBLISH_ENTRANCE selects the v3
     * layout and the lighter disabled colour.
     */
    public static LocalAudioFragment newInstanceFrom(String topicId, String h5NeedCallBack, String cityCode, String provinceCode, String from) {
        Bundle args = new Bundle();
        args.putString("from", from);
        args.putString("topicId", topicId);
        args.putString("h5_callback", h5NeedCallBack);
        args.putString("default_city_code", cityCode);
        args.putString("default_province_code", provinceCode);
        LocalAudioFragment fragment = new LocalAudioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static void onScanComplete(String path, Uri uri) {
        new StringBuilder()
            .append("scanFile:")
            .append(path);
    }

    private boolean isQuickPublish() {
        return quickPublishMode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four observers are bound to this fragment's lifecycle. The sticky config observer
        // also receives the last posted value, so the banner refreshes even for a change posted
        // before this fragment existed.
        LiveMirror.getInstance().observe(this, "local_audio_select_change", Boolean.class, this::onSelectChanged);
        LiveMirror.getInstance().observe(this, "local_tools_click_next", Boolean.class, this::onToolsNextClick);
        LiveMirror.getInstance().observe(this, "recommendPublishMusicSelected", MusicListPageModel.RecommendMusicInfo.class, this::onRecommendMusicSelected);
        LiveMirror.getInstance().observeSticky(this, "publishConfigActivityChanged", Boolean.class, this::onPublishConfigChanged);
    }

    @Override
    public void initContent(View rootView) {
        // Missing arguments leave these fields null, and they are passed on unchanged to the
        // publish screens.
        Bundle arguments = getArguments();
        if (arguments != null) {
            topicId = arguments.getString("topicId");
            h5Callback = arguments.getString("h5_callback");
            cityCode = arguments.getString("default_city_code");
            provinceCode = arguments.getString("default_province_code");
        }

        PublishExperimentStore wrap = PersistentManager.getInstance().get(PublishExperimentStore.class);
        String burnMusicV3 = wrap.getBurnMusicV3();
        new StringBuilder()
            .append("burnMusicV3 is ")
            .append(burnMusicV3);
        // Only "rule_a" from the experiment store turns on quick mode; any other value leaves it
        // off.
        quickPublishMode = StringUtils.equals(wrap.getBurnMusicV3(), "rule_a");

        // The player is created before the adapter, which needs it to play items. This fragment
        // listens to it so it can reset the player on completion.
        audioPlayer = new AudioPlayerImpl();
        audioPlayer.setPlaybackListener(this);

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The last flag is the opposite of quick mode. Clicks on the per-item quick buttons are
        // handled in the override below, after the adapter's own handling.
        adapter = new LocalAudioPlayAdapter(getContext(), audioPlayer, true, !isQuickPublish()) {

            @Override
            protected void onChildClick(View view, AudioMedia media, int position) {
                super.onChildClick(view, media, position);
                // tv_quick_publish publishes this one item immediately through PublishConfig, and
                // tv_quick_add_image opens the picture picker for it. Both then log a click.
                if (view.getId() == R.id.tv_quick_publish) {
                    PublishConfig.Companion.getInstance().quickPublish(getContext(), media, topicId, h5Callback, cityCode, provinceCode);

                    TrackHelper.trackClick(AppContext2.getContext().getString(R.string.track_element_quick_publish_item), AppContext2.getContext().getString(R.string.track_page_title_quick_publish), "");
                } else if (view.getId() == R.id.tv_quick_add_image) {
                    openAtlasBoxing(media);

                    TrackHelper.trackClick(AppContext2.getContext().getString(R.string.track_element_quick_add_image_item), AppContext2.getContext().getString(R.string.track_page_title_quick_publish), "");
                }
            }
        };
        recyclerView.setAdapter(adapter);
        tipsView = rootView.findViewById(R.id.tipsView);
        activityView = rootView.findViewById(R.id.vActivity);

        atlasButton = rootView.findViewById(R.id.bottomAtlas);
        nextButton = rootView.findViewById(R.id.bottomNext);


        // drawable1 is the enabled look; drawable2, built below, is the disabled look.
        Drawable drawable1 = new ShapeBuilder.Builder(0)
            .setSolidColor(AppContext2.getContext().getResources().getColor(R.color.color_FFFA3123))
            .setCornerRadius(ScreenUtils.dpToPx(23.0F))
            .build();

        String strColor = "#66FF2B3D";
        // fromPage is only assigned in getLayoutResId, so this colour depends on that method
        // having run before initContent.
        if (StringUtils.equals(fromPage, PUBLISH_ENTRANCE)) {
            strColor = "#FFFDADA7";
        }
        Drawable drawable2 = new ShapeBuilder.Builder(0)
            .setSolidColor(Color.parseColor(strColor))
            .setCornerRadius(ScreenUtils.dpToPx(23.0F))
            .build();

        // 创建 StateListDrawable 并添加状态样式
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches. The disabled entry must
        // therefore come before the empty set, which matches every state.
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, drawable2);
        stateListDrawable.addState(new int[]{}, drawable1);

        // 将 StateListDrawable 设为按钮背景
        nextButton.setBackground(stateListDrawable);

        // 创建 StateListDrawable 并添加状态样式
        StateListDrawable stateListDrawable1 = new StateListDrawable();
        // The gallery button gets the same two states in its own StateListDrawable.
        stateListDrawable1.addState(new int[]{-android.R.attr.state_enabled}, drawable2);
        stateListDrawable1.addState(new int[]{}, drawable1);

        atlasButton.setBackground(stateListDrawable1);
        // Quick mode labels this button as the gallery. Otherwise, when quick publish is on, the
        // configured text or a default quick-send label is used. With neither, the layout's text
        // stays.
        if (isQuickPublish()) {
            atlasButton.setText(R.string.feed_gallery);
        } else if (PublishConfig.Companion.getInstance().isQuickPublishEnabled()) {
            if (StringUtils.isNotEmpty(PublishConfig.Companion.getInstance().getQuickPublishText())) {
                atlasButton.setText(PublishConfig.Companion.getInstance().getQuickPublishText());
            } else {
                atlasButton.setText(R.string.upload_select_work_local_audio_quick_send);
            }
        }
        // Both buttons start disabled. onSelectChanged and applySelectedMedias enable them once
        // something is selected.
        atlasButton.setEnabled(false);
        nextButton.setEnabled(false);
        atlasButton.setOnClickListener(this::onAtlasButtonClick);
        // Debounced so that repeated taps launch a single publish screen.
        nextButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onIntervalClick() {
                List<AudioMedia> list = getSelectedMedias();
                // The next-step event is logged only for a non-empty selection, with the selection
                // count as remarks.
                if (list.size() > 0) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("page_title", getContext().getString(R.string.track_element_local_audio));
                    params.put("remarks", list.size());
                    params.put("music_id", PublishTrackUtils.getPublishSourceId());
                    TrackHelper.trackEvent(getContext().getString(R.string.track_element_upload_tool_next), params);
                }
                // For two or more tracks, one EditMediaInfo is built per track, with the
                // multi-audio handle type and source type 4.
                if (list.size() > 1) { // 多选发布
                    ArrayList<EditMediaInfo> infos = new ArrayList<>();
                    for (AudioMedia i : list) {
                        String avatar = AccountManager.getInstance().getAvatar();
                        EditMediaInfo info = EditMediaInfo.create(i.c(), avatar, null, 0, i.v(), i.c(), i.s());

                        info.setTopicId(topicId);
                        info.setH5CallBack(h5Callback);
                        info.setCityCode(cityCode);
                        info.setProvinceCode(provinceCode);
                        info.setHandleType(PublishHelperPresenter.HANDLE_LOCAL_MUL_AUDIO);
                        info.setSource(PublishHelperPresenter.getSourceType(4));
                        info.setRecommendPublishId(i.o());
                        info.setDefaultSelected(i.x());
                        infos.add(info);
                    }
                    // Playback stops before the publish screen opens.
                    adapter.stopPlaying();
                    PublishSpPersistent persistent = PersistentManager.getInstance().get(PublishSpPersistent.class);
                    // With the simplified-publish flag on, this goes to PublishFinallyActivity;
                    // otherwise it opens the multi-work screen. If the persistence object is null,
                    // the work screen is used.
                    if (persistent != null && persistent.isPublishSimplyEnabled()) {
                        Intent intent = PublishFinallyActivity.createIntent(getContext(), infos);
                        startActivity(intent);
                    } else {
                        Intent intent = PublishMulWorkActivity.newIntent(getContext(), infos);
                        startActivity(intent);
                    }
                    // Records this page as the last publish page, as openAtlasBoxing also does.
                    if (persistent != null) {
                        persistent.setLastPublishPage("/extract/local/audio");
                    }
                } else if (list.size() > 0) { // 单选发布
                    AudioMedia media = list.get(0);

                    String avatar = AccountManager.getInstance().getAvatar();
                    EditMediaInfo info = EditMediaInfo.create(media.c(), avatar, null, 0, media.v(), media.c(), media.s());

                    info.setTopicId(topicId);
                    info.setH5CallBack(h5Callback);
                    info.setCityCode(cityCode);
                    info.setProvinceCode(provinceCode);
                    info.setHandleType(PublishHelperPresenter.HANDLE_LOCAL_AUDIO);
                    info.setSource(PublishHelperPresenter.getSourceType(3));
                    info.setRecommendPublishId(media.o());
                    info.setDefaultSelected(media.x());
                    adapter.stopPlaying();

                    PublishSpPersistent persistent = PersistentManager.getInstance().get(PublishSpPersistent.class);
                    if (persistent != null && persistent.isPublishSimplyEnabled()) {
                        ArrayList<EditMediaInfo> infos = new ArrayList<>();
                        infos.add(info);
                        Intent intent = PublishFinallyActivity.createIntent(getContext(), infos);
                        startActivity(intent);
                    } else {
                        Intent intent = PublishSingleWorkActivity.createIntent(getContext(), info);
                        startActivity(intent);
                    }
                    if (persistent != null) {
                        persistent.setLastPublishPage("/extract/local/audio");
                    }
                } else {
                    // An empty selection shows a toast and opens nothing.
                    ToastUtils.showToast(getContext(), getString(R.string.choose_audio_is_not_null));
                }
            }
        });
        // Paging trigger: when the last attached child is the adapter's final item and more data
        // is expected, the next page loads. loadingMore stops repeat requests while that page is
        // in flight.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int childCount = recyclerView.getChildCount();
                if (childCount > 0) {
                    View lastChildView = recyclerView.getChildAt(childCount - 1);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (recyclerView.getChildAdapterPosition(lastChildView) == adapter.getItemCount() - 1) {
                        if (hasMore && canLoadMore()) {
                            loadNextPage();
                        }
                    }
                }
            }
        });
        PublishHelper instance = PublishHelper.INSTANCE;
        // loadAllMedia runs only when PublishHelper is enabled; the same flag also gates
        // sortMediaList.
        if (instance.isEnabled()) {
            findPresenter(LocalMediaPresenter.class).loadAllMedia();
        }
        // Created here but first used by loadLocalMedias, which runs later from showMediaByType or
        // loadNextPage.
        mediaLoadCallback = new MediaLoadCallback(this);
        // Applies PublishHelper's matched selection, or parks it in pendingMedias while the
        // adapter has no items.
        restoreSelectedMedias();
        refreshActivityBanner();
        // Matching starts only outside quick mode.
        if (!isQuickPublish()) {
            instance.startMatch();
        }
    }

    @Override
    public int getLayoutResId() {
        // As a side effect this also stores fromPage, which initContent reads for the disabled
        // button colour.
        Bundle arguments = getArguments();
        if (arguments != null) {
            fromPage = arguments.getString("from");
            // 从发布入口进入时使用 v3 布局
            if (StringUtils.equals(fromPage, PUBLISH_ENTRANCE)) {
                return R.layout.fragment_local_audio_v3;
            }
        }
        return R.layout.fragment_local_audio_v2;
    }

    @Override
    public void onRefreshRequested() {

    }

    @Override
    protected void refreshContent() {

    }

    public void loadNextPage() {
        // The page is increased before the load so the request asks for the next page.
        // MediaLoadCallback resets loadingMore when the page arrives.
        currentPage++;
        loadingMore = true;
        loadLocalMedias();
    }

    @Override
    public void showScannedMedia(List<LocalMusic> scanned) {
        // Ignored once the fragment is unavailable or detached, because the adapter and a context
        // are needed.
        if (!isAvailable() || getContext() == null) return;
        List<AudioMedia> y = adapter.getItems();
        int total = ListUtils.size(scanned);
        // Works on a copy so the list passed in is left as it is; when total is 0 an empty list is
        // used.
        List<LocalMusic> add = total > 0 ? new CopyOnWriteArrayList<>(scanned) : new ArrayList<>();
        // Drops each scanned file whose local path equals the c() value of an item already listed.
        // For example, three scanned files with one already shown leave two to insert.
        if (total > 0) { // 过滤已在列表中的文件
            List<LocalMusic> localRemove = new ArrayList<>();
            for (LocalMusic sl : add) {
                for (AudioMedia media : y) {
                    if (StringUtils.equals(sl.getLocalPath(), media.c())) {
                        localRemove.add(sl);
                        break;
                    }
                }
            }
            add.removeAll(localRemove);
        }
        // Only a non-empty remainder is inserted and logged.
        if (add.size() > 0) {
            insertScannedFiles(add);
            TrackHelper.trackClick(AppContext2.getApplication().getString(R.string.track_element_name_update_music_list), AppContext2.getApplication().getString(R.string.track_element_local_audio), "");
        }
    }

    /**
     * 插入到当前列表中
     */
    private void insertScannedFiles(List<LocalMusic> infos) {
        // Each file becomes an AudioMedia built from its path, title, duration, artist and size; a
        // blank artist becomes "<unknown>". All paths are then handed to MediaScannerConnection in
        // one call.
        int length = infos.size();
        String[] files = new String[length];
        List<AudioMedia> adds = new ArrayList<>();
        for (int index = 0; index < length; index++) {
            LocalMusic localMusic = infos.get(index);
            final String path = localMusic.getLocalPath();
            files[index] = path;
            AudioMedia media = new AudioMedia.b_2("0", localMusic.getLocalPath())
                .q(localMusic.getTitle())
                .m(localMusic.getTitle())
                .n(String.valueOf(localMusic.getDuration()))
                .k(StringUtils.isEmpty(localMusic.getArtist()) ? "<unknown>" : localMusic.getArtist())
                .p(String.valueOf(localMusic.getSize()))
                .j();
            adds.add(media);
        }
        // MediaScannerConnection.scanFile registers the paths with the system media store; the
        // callback receives each path and URI.
        MediaScannerConnection.scanFile(AppContext2.getApplication(), files, null, (path, uri) -> onScanComplete(path, uri));

        // The insert position is the larger of the last visible row and the pending count, so new
        // files go below the visible rows and below a restored selection placed at the top. For
        // example, last visible 7 with 3 pending gives 7.
        int last = Math.max(layoutManager != null ? layoutManager.findLastVisibleItemPosition() : 0, ListUtils.size(pendingMedias));
        if (last < 0) {
            last = 0;
        }
        // Entries equal to the new ones are removed first, so an item inserted again is not listed
        // twice.
        adapter.getItems().removeAll(adds);
        adapter.getItems().addAll(last, adds);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the app-settings screen asks for storage permission again, whatever the
        // result code.
        if (requestCode == REQUEST_SETTINGS_CODE) {
            requestStoragePermission();
        }
    }

    /**
     * Asks for read and write storage through PermissionActivity, with a title supplied only for
     * the read permission. Granting loads type 0 media; denying finishes the host activity.
     */
    private void requestStoragePermission() {

        String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        HashMap<String, CharSequence> permissionTitles = new HashMap<>();
        permissionTitles.put(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_local_music_write_external_storage));

        PermissionActivity.PermissionRequest permissionRequest = PermissionActivity.PermissionRequest.of(permissions)
            .setPermissionTitles(permissionTitles)
            .setRemarks(getString(R.string.track_remarks_business_local_audio_select))
            .setRequestCode(REQUEST_SETTINGS_CODE)
            .setOutcome(new PermissionActivity.PermissionOutcome() {
                @Override
                public void onDenied() {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().finish();
                }

                @Override
                public void onGranted() {
                    LocalMediaPresenter presenter = findPresenter(LocalMediaPresenter.class);
                    if (presenter != null) {
                        presenter.loadMediaByType(0);
                    }
                }
            });

        PermissionActivity.requestFromFragment(this, permissionRequest);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only REQUEST_PERMISSION_CODE with a non-empty result, and collects every
        // permission that was not granted.
        if (requestCode == REQUEST_PERMISSION_CODE && grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }

            // If everything was granted, type 0 media loads. Otherwise a dialog offers the app
            // settings page or closes the activity.
            if (deniedPermissions.isEmpty()) {
                LocalMediaPresenter presenter = findPresenter(LocalMediaPresenter.class);
                presenter.loadMediaByType(0);
            } else {
                for (String f : deniedPermissions) {
                    shouldShowRequestPermissionRationale(f);
                }
                PermissionDialogFragment dialog = PermissionDialogFragment.newInstance();
                dialog.setOnActionListener(new PermissionDialogFragment.OnActionListener() {
                    @Override
                    public void onConfirm() {
                        // Opens this app's details page in system settings with
                        // REQUEST_SETTINGS_CODE, so returning re-requests permission through
                        // onActivityResult.
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                        startActivityForResult(intent, REQUEST_SETTINGS_CODE);
                        dialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onCancel() {
                        getActivity().finish();
                    }
                });
                dialog.showDialog(getContext());
            }
        }
    }

    /**
     * 检查媒体是否已在匹配列表中
     *
     * @param media 媒体
     * @return 检查结果
     */
    private boolean isAlreadyUploaded(AudioMedia media) {
        // Returns false until PublishHelper has finished loading. After that it uses contains on
        // the matched list, so the result depends on AudioMedia equality.
        PublishHelper instance = PublishHelper.INSTANCE;
        if (instance.getLoadState() != PublishHelper.LoadState.COMPLETED) {
            return false;
        }
        return instance.getMatchedMedias().contains(media);
    }

    protected String getPageName() {
        return "LocalAudioFragment";
    }

    private void onRecommendMusicSelected(MusicListPageModel.RecommendMusicInfo info) {
        if (info != null && StringUtils.isNotEmpty(info.getName())) {
            // matchRecommend returns whether anything matched and the medias to move to the top.
            // The medias are applied even when nothing matched, and the toast then reports the
            // miss.
            Pair<Boolean, List<AudioMedia>> pair = PublishHelper.INSTANCE.matchRecommend(info.getName());
            applyTopMedias(pair.getSecond());
            if (!pair.getFirst()) {
                ToastUtils.showShort(getContext(), R.string.recommend_publish_no_match);
            }
        }
    }

    private void onSelectChanged(Boolean aBoolean) {
        // Recomputes both buttons on every selection event, from the adapter's current selection.
        List<AudioMedia> adapterMedias = getSelectedMedias();
        int curr = ListUtils.size(adapterMedias);
        // In quick mode the label is gallery for zero or one track and mix for more. Three tracks
        // totalling 1,200,000 ms exceed 1,080,000, so the tip shows and the button is disabled;
        // four tracks totalling 600,000 ms enable it.
        if (isQuickPublish()) {
            if (curr <= 1) {
                atlasButton.setText(getString(R.string.feed_gallery));
            } else {
                atlasButton.setText(getString(R.string.publish_finally_mix));
            }
            long total = findPresenter(PublishDataPresenter.class).getTotalDuration(adapterMedias);
            if (total > MAX_MUSIC_DURATION_MS || curr > MAX_MIX_COUNT) {
                ToastUtils.showToast(requireActivity(), getString(R.string.publish_finally_choice_local_music_tip));
            }
            atlasButton.setEnabled(curr > 0 && curr <= MAX_MIX_COUNT && total <= MAX_MUSIC_DURATION_MS);
        } else if (PublishConfig.Companion.getInstance().isQuickPublishEnabled()) {
            atlasButton.setEnabled(curr > 0);
        } else {
            atlasButton.setEnabled(curr == 1);
        }
        // Next is enabled for any non-empty selection in every mode.
        nextButton.setEnabled(curr > 0);
    }

    private void onToolsNextClick(Boolean aBoolean) {
        // The adapter is null before initContent, so the event is ignored then.
        if (adapter != null) {
            adapter.stopPlaying();
        }
    }


    public List<AudioMedia> getSelectedMedias() {
        return adapter.getSelectedAudios();
    }

    @Override
    public void onDestroy() {
        // Cancels the scan first, then releases the player unless onPause already did, and finally
        // resets PublishHelper with true.
        findPresenter(LocalMediaPresenter.class).cancelScan();
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        PublishHelper.INSTANCE.reset(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases early only when the activity is finishing, so an ordinary pause keeps the
        // player.
        if (getActivity() != null && getActivity().isFinishing()) {
            if (audioPlayer != null) {
                audioPlayer.release();
                audioPlayer = null;
            }
        }
    }

    @Override
    public void onStateChanged(int state) {
        // On completion the player is reset; the started and paused states are not acted on.
        if (state == AudioPlayerImpl.STATE_COMPLETED) {
            if (audioPlayer != null) {
                audioPlayer.reset();
            }
        } else if (state == AudioPlayerImpl.STATE_STARTED) {

        } else if (state == AudioPlayerImpl.STATE_PAUSED) {

        }
    }

    @Override
    public void onDurationChanged(int duration) {

    }

    @Override
    public void onPlaybackCompleted() {

    }

    @Override
    public void onProgressChanged(int position) {

    }

    /**
     * 底部图集按钮点击
     */
    private void onAtlasButtonClick(View v) {
        // In quick mode, one selected track opens the picture picker. Any other count builds edit
        // infos and a music payload from PublishDataPresenter and opens
        // PublishKebabFinallyActivity.
        if (isQuickPublish()) {
            List<AudioMedia> selectedMedias = getSelectedMedias();
            if (ListUtils.size(selectedMedias) == 1) {
                AudioMedia media = selectedMedias.get(0);
                openAtlasBoxing(media);
            } else {
                adapter.stopPlaying();
                // createEditMediaInfos receives only the publish context, while buildMusicPayload
                // receives the selected medias.
                ArrayList<EditMediaInfo> infos = findPresenter(PublishDataPresenter.class).createEditMediaInfos(topicId, h5Callback, cityCode, provinceCode);
                PublishConfigData publishData = findPresenter(PublishDataPresenter.class).buildMusicPayload(requireContext(), selectedMedias);
                Intent intent = PublishKebabFinallyActivity.createIntent(requireContext(), infos, publishData);
                startActivity(intent);
            }
        } else if (PublishConfig.Companion.getInstance().isQuickPublishEnabled()) {
            // Quick publish outside quick mode sends every selected track at once and logs the
            // click.
            PublishConfig.Companion.getInstance().quickPublishAll(getContext(), getSelectedMedias(), topicId, h5Callback, cityCode, provinceCode);
            TrackHelper.trackClick(AppContext2.getContext().getString(R.string.track_element_quick_publish), AppContext2.getContext().getString(R.string.track_page_title_quick_publish), "");
        } else {
            // Plain mode uses the first selected track; onSelectChanged enables the button in this
            // mode only when exactly one track is selected.
            openAtlasBoxing(getSelectedMedias().get(0));
        }
    }

    private void openAtlasBoxing(AudioMedia selectMedia) {
        // Stops playback, then opens PublishAtlasBoxingActivity as a multi-image picker for up to
        // 31 pictures, carrying the chosen audio and the publish context. It then logs the event
        // and records the last publish page.
        adapter.stopPlaying();

        BoxingConfig boxingConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
            .withMediaUncheckedRes(R.drawable.shape_publish_boxing_unchecked)
            .withMediaCheckedRes(R.drawable.shape_publish_boxing_checked)
            .withMaxCount(31);
        Intent intent = Boxing.of(boxingConfig)
            .withIntent(getContext(), PublishAtlasBoxingActivity.class)
            .getIntent();

        intent.putExtra("audioMedia", selectMedia);
        intent.putExtra("topicId", topicId);
        intent.putExtra("h5_callback", h5Callback);
        intent.putExtra("default_city_code", cityCode);
        intent.putExtra("default_province_code", provinceCode);
        // The host activity's extras are copied in last, so any matching key, such as topicId,
        // replaces the value just set.
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            intent.putExtras(getActivity().getIntent().getExtras());
        }
        startActivity(intent);
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_title", getContext().getString(R.string.track_element_local_audio));
        TrackHelper.trackEvent(getContext().getString(R.string.track_element_upload_tool_add_atlas), params);

        PublishSpPersistent persistent = PersistentManager.getInstance().get(PublishSpPersistent.class);
        if (persistent != null) {
            persistent.setLastPublishPage("/extract/local/audio");
        }

    }

    /**
     * 更新媒体(顶置歌曲)
     *
     * @param topMedia 顶置媒体
     */
    private void applyTopMedias(List<AudioMedia> topMedia) {
        PublishHelper pm = PublishHelper.INSTANCE;
        // Does nothing until PublishHelper has finished loading.
        if (pm.getLoadState() != PublishHelper.LoadState.COMPLETED) {
            return;
        }
        // Takes every matched media, moves topMedia to the front and sets M(true) only at index 0.
        // For example, matched {A, B, C} with top [C] gives C first, then A and B in the map's
        // iteration order.
        HashMap<String, AudioMedia> allMedias = pm.getMatchedMediaMap();
        List<BaseMedia> medias = new ArrayList<>();
        for (Map.Entry<String, AudioMedia> entry : allMedias.entrySet()) {
            medias.add(entry.getValue());
        }
        medias.removeAll(topMedia);
        medias.addAll(0, topMedia);
        if (ListUtils.isNotEmpty(medias)) { // 仅高亮第一个
            for (int i = 0; i < ListUtils.size(medias); i++) {
                ((AudioMedia) medias.get(i)).M(i == 0);
            }
        }
        // 更新媒体列表
        applySelectedMedias(medias);
    }


    /**
     * 更新列表选择
     *
     * @param medias 选中的媒体
     */
    private void applySelectedMedias(List<BaseMedia> medias) {
        // Keeps only the AudioMedia entries, moves them to the top of the list, marks their flags,
        // then adds them to the selection.
        List<AudioMedia> musics = new ArrayList<>();
        for (BaseMedia base : medias) {

            if (base instanceof AudioMedia) {
                AudioMedia m = (AudioMedia) base;
                musics.add(m);
            }
        }

        // 列表内歌曲置顶
        adapter.getItems().removeAll(musics);
        adapter.getItems().addAll(0, musics);
        // 更新媒体标记
        markMediaFlags(musics);
        // 选中的最新的数据
        int selectSize = ListUtils.size(musics);

        // 已选择列表去掉可能重复的歌曲
        List<AudioMedia> newSelectedMedias = adapter.getSelectedAudios();
        // They are removed first so already-selected tracks are not added twice.
        newSelectedMedias.removeAll(musics);
        int selectIndex = 0;
        // Items whose z() is true stay unselected and get M(false) when B() is true. The rest are
        // selected in order, with M true only for the first one added.
        for (AudioMedia media : musics) {
            if (media.z()) { // 不加入选中，去掉高亮
                if (media.B()) {
                    media.M(false);
                }
                continue;
            }
            media.M(selectIndex == 0);
            media.C(true);
            media.D(true);
            newSelectedMedias.add(media);
            selectIndex++;
        }
        // The selection is capped at nine: entries from index 9 on have C and D cleared and are
        // removed. For example, 7 selected plus 4 new gives 11, so the last 2 are dropped.
        if (ListUtils.size(newSelectedMedias) > 9) {
            List<AudioMedia> sub = newSelectedMedias.subList(9, ListUtils.size(newSelectedMedias));
            for (AudioMedia media : sub) {
                media.C(false);
                media.D(false);
            }
            newSelectedMedias.removeAll(sub);
        }
        adapter.notifyDataSetChanged();
        // Button state here uses selectSize, which counts every audio passed in, including those
        // skipped for z(), not the final selection size.
        if (PublishConfig.Companion.getInstance().isQuickPublishEnabled()) {
            atlasButton.setEnabled(selectSize > 0);
        } else {
            atlasButton.setEnabled(selectSize == 1);
        }
        nextButton.setEnabled(selectSize > 0);
        // Sorting runs last, so when PublishHelper is enabled it can reorder the top placement
        // made above.
        sortMediaList();
    }

    /**
     * 恢复已选的歌曲
     */
    private void restoreSelectedMedias() {
        PublishHelper instance = PublishHelper.INSTANCE;
        // Skipped until PublishHelper has finished loading; M is set true only for the first
        // matched media.
        if (instance.getLoadState() != PublishHelper.LoadState.COMPLETED) {
            return;
        }

        final List<AudioMedia> set = new ArrayList<>(instance.getMatchedMedias());
        for (int i = 0; i < ListUtils.size(set); i++) {
            set.get(i).M(i == 0);
        }
        // pendingMedias is replaced rather than appended, so only the latest matched set waits.
        if (ListUtils.isEmpty(adapter.getItems())) {
            // 如果媒体列表为空，本地无数据，等待媒体加载完成后再执行
            ArrayList<AudioMedia> tmp = new ArrayList<>(set);
            pendingMedias.clear();
            pendingMedias.addAll(tmp);
        } else {
            ArrayList<BaseMedia> tmp = new ArrayList<>(set);
            applySelectedMedias(tmp);
        }
    }

    /**
     * 展示媒体
     *
     * @param medias 媒体列表
     */
    private void showMedias(List<BaseMedia> medias) {

        List<AudioMedia> showMedias = new ArrayList<>();
        // 加载下一页时保留已加载的数据
        if (loadingMore) {
            showMedias.addAll(adapter.getItems());
        }
        // Non-audio entries and those already in PublishHelper's matched list are left out of the
        // shown list.
        for (BaseMedia m : medias) {
            if (!(m instanceof AudioMedia)) {
                continue;
            }

            AudioMedia media = (AudioMedia) m;
            if (isAlreadyUploaded(media)) {
                new StringBuilder()
                    .append("showMedia: jumped: ")
                    .append(media.v());
                continue;
            }
            showMedias.add(media);
        }
        adapter.setItems(showMedias);
        // 更新媒体标记
        refreshMediaFlags();
        // 设置默认选中的歌曲
        if (ListUtils.isNotEmpty(pendingMedias)) {
            ArrayList<BaseMedia> tmp = new ArrayList<>(pendingMedias);
            applySelectedMedias(tmp);
        } else { // 无默认，需排序
            sortMediaList();
        }
        // The empty state follows the item count left after filtering and appending.
        if (adapter.getItemCount() == 0) {
            showEmptyState();
        } else {
            hideEmptyView();
        }
    }

    /**
     * 刷新媒体标记
     */
    private void refreshMediaFlags() {
        markMediaFlags(adapter.getItems());
    }

    /**
     * 更新媒体标记
     */
    private void markMediaFlags(List<AudioMedia> medias) {
        // Returns early when the list is empty, or when both the published files and
        // PublishHelper's cover medias are empty. In that case the published-medias check below is
        // skipped too.
        if (ListUtils.isEmpty(medias)) {
            return;
        }
        int m1Size = ListUtils.size(musicItems);
        int m2Size = ListUtils.size(PublishHelper.INSTANCE.getCoverMedias());
        if (m1Size == 0 && m2Size == 0) {
            return;
        }
        for (AudioMedia media : medias) {
            // The labelled blocks let break leave the inner loop at the first match while the next
            // check still runs.
            inner:
            {
                // A published entry whose path equals c() sets K(true) and clears F and H.
                if (m1Size != 0) {
                    for (PublishedMusic music : musicItems) {
                        if (!StringUtils.equals(media.c(), music.getPath())) {
                            continue;
                        }
                        media.K(true);
                        media.F("");
                        media.H("");
                        break inner;
                    }
                }
            }
            inner:
            {
                // A PublishHelper published media with an equal v() sets the same three values.
                for (AudioMedia music : PublishHelper.INSTANCE.getPublishedMedias()) {
                    if (!StringUtils.equals(media.v(), music.v())) {
                        continue;
                    }
                    media.K(true);
                    media.F("");
                    media.H("");
                    break inner;
                }
            }
            if (m2Size == 0) {
                continue;
            }
            // A cover media with an equal v() sets L(true); this check runs only when cover medias
            // exist.
            for (AudioMedia music : PublishHelper.INSTANCE.getCoverMedias()) {
                if (!StringUtils.equals(media.v(), music.v())) {
                    continue;
                }
                media.L(true);
                break;
            }
        }
        // A single notify after every item is marked.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {

    }

    public boolean canLoadMore() {
        // A new page may be requested only while no page is in flight.
        return !loadingMore;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // Both presenters are later looked up by class through findPresenter.
        return new MvpPresenter[]{
            new LocalMediaPresenter(this),
            new PublishDataPresenter()
        };
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser, isFirstVisibleToUser);
        // Storage is checked only the first time the page becomes visible. On Android 6.0 and
        // above without read permission, the request replaces the direct load, which then runs
        // from onGranted.
        if (isFirstVisibleToUser) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission();
                    return;
                }
            }
            LocalMediaPresenter presenter = findPresenter(LocalMediaPresenter.class);
            presenter.loadMediaByType(0);
        }
    }

    private void loadLocalMedias() {
        // Ignored once the fragment is unavailable or detached, because the content resolver needs
        // a context.
        if (!isAvailable() || getContext() == null) return;
        StringBuilder selection = new StringBuilder();
        // The selection keeps audio with more than 1000 in MediaStore's duration column and
        // appends the upload filter SQL when present. A filter F gives "duration>1000 and F".
        selection.append(MediaStore.Audio.Media.DURATION + ">1000");
        String uploadFilter = UploadFilterManager.getInstance().getFilterSql();
        if (StringUtils.isNotEmpty(uploadFilter)) {
            selection.append(" and ");
            selection.append(uploadFilter);
        }
        new StringBuilder()
            .append("====loadMedias:")
            .append(selection.toString());
        // Results for currentPage come back through mediaLoadCallback into showMedias.
        BoxingManager.getInstance()
            .e(getContext().getContentResolver(), currentPage, "", selection.toString(), mediaLoadCallback);
        // The filter tip shows only for the first page, when either PublishHelper filtering is on
        // or the other PublishHelper, in the helper package, has banner info.
        if (currentPage == 0 && (PublishHelper.INSTANCE.isFilterEnabled() || com.albevo.player.v2.ui.publish.helper.PublishHelper.INSTANCE.getBannerInfo() != null)) {
            ToastUtils.showLong(getContext(), R.string.audio_filter_tip);
        }
    }

    /** The scan is cancelled only from onDestroy, so its result has nothing left to show. */
    @Override
    public void showError(int result) {
    }

    @Override
    public void showMediaFiles(List<PublishedMusic> list) {
        // Stores the list, then re-marks the current items so published flags appear without a
        // reload.
        this.musicItems = list;
        refreshMediaFlags();
    }

    @Override
    public void showMediaByType(List<BaseMedia> list) {
        // Shows the initial list if there is one, then always starts the paged MediaStore load and
        // the presenter's scan.
        if (ListUtils.isNotEmpty(list)) {
            showMedias(list);
        }
        loadLocalMedias();
        findPresenter(LocalMediaPresenter.class).startScan();
    }

    private void sortMediaList() {
        // Runs only when PublishHelper is enabled and the adapter has items.
        if (!PublishHelper.INSTANCE.isEnabled()) {
            return;
        }
        List<AudioMedia> adapterMedias = adapter.getItems();
        if (ListUtils.isEmpty(adapterMedias)) {
            return;
        }
        List<AudioMedia> unknown = new ArrayList<>();
        List<AudioMedia> def = new ArrayList<>();
        List<AudioMedia> top = new ArrayList<>();
        List<AudioMedia> draft = new ArrayList<>();
        List<AudioMedia> ky = new ArrayList<AudioMedia>();
        List<AudioMedia> ring = new ArrayList<AudioMedia>();
        List<AudioMedia> record = new ArrayList<AudioMedia>();
        List<AudioMedia> mentions = new ArrayList<AudioMedia>();
        List<AudioMedia> mixTexts = new ArrayList<AudioMedia>();
        List<AudioMedia> pures = new ArrayList<AudioMedia>();
        List<AudioMedia> shorts = new ArrayList<AudioMedia>();

        // Each item goes to the first bucket that matches, in this order. A non-empty p() or n()
        // beats everything else, and an s() below 30,000, parsed as a long with 0 as the fallback,
        // counts as short.
        for (AudioMedia i : adapterMedias) {
            if (StringUtils.isNotEmpty(i.p()) || StringUtils.isNotEmpty(i.n())) {
                unknown.add(i); // 带有其他属性的排在最前
            } else if (i.z()) {
                top.add(i);
            } else if (StringUtils.isNotEmpty(i.s()) && StringUtils.parseLong(i.s(), 0L) < 30 * 1000L) {
                shorts.add(i);
            } else if (Pattern.matches(PURE_SYMBOL_PATTERN, i.v())) {
                pures.add(i);
            } else if (Pattern.matches(MIXED_TEXT_PATTERN, i.v())) {
                mixTexts.add(i);
            } else if (i.v().contains(AT_SYMBOL)) {
                mentions.add(i);
            } else if (i.v().startsWith(scanFilterNames[0])) {
                record.add(i);
            } else if (i.v().startsWith(scanFilterNames[1])) {
                ring.add(i);
            } else if (i.v().startsWith(scanFilterNames[2])) {
                ky.add(i);
            } else if (i.A()) {
                draft.add(i);
            } else {
                def.add(i);
            }
        }
        // Buckets are written back in a different order from the checks: unknown, def, top, draft,
        // ky, ring, record, mentions, mixed, pure, short. Plain items therefore sit above those
        // whose z() is true.
        adapter.getItems().clear();
        adapter.getItems().addAll(unknown);
        adapter.getItems().addAll(def);
        adapter.getItems().addAll(top);
        adapter.getItems().addAll(draft);
        adapter.getItems().addAll(ky);
        adapter.getItems().addAll(ring);
        adapter.getItems().addAll(record);
        adapter.getItems().addAll(mentions);
        adapter.getItems().addAll(mixTexts);
        adapter.getItems().addAll(pures);
        adapter.getItems().addAll(shorts);
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the fragment weakly, so a load still running does not keep it reachable; results for a
     * collected fragment are dropped.
     */
    private static class MediaLoadCallback implements MediaSelectCallback<BaseMedia> {
        private WeakReference<LocalAudioFragment> presenterRef;

        MediaLoadCallback(LocalAudioFragment presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        private LocalAudioFragment getPresenter() {
            return presenterRef.get();
        }

        @Override
        public void onMediaLoaded(List<BaseMedia> medias, int totalCount) {
            LocalAudioFragment presenter = getPresenter();
            if (presenter == null) {
                return;
            }
            // showMedias must run before loadingMore is cleared, because it reads that flag to
            // choose between appending and replacing. Any totalCount other than 1000, larger or
            // smaller, stops paging.
            presenter.showMedias(medias);
            // 满一页时认为还有更多数据
            presenter.hasMore = (totalCount == 1000);
            presenter.loadingMore = false;
        }

        @Override
        public boolean canSelect(String path) {
            return StringUtils.isEmpty(path) || !new File(path).exists();
        }
    }

    private void refreshActivityBanner() {
        // With banner info, the tips view is hidden and the banner shows its image, its title and
        // a throttled click. Without it, the tips view shows instead.
        PublishConfigModel.PublishBannerInfo banner = com.albevo.player.v2.ui.publish.helper.PublishHelper.INSTANCE.getBannerInfo();
        if (banner != null) {
            tipsView.setVisibility(View.GONE);
            activityView.setVisibility(View.VISIBLE);

            View llContent = activityView.findViewById(R.id.llContent);
            ViewUtils2.setRoundOutline(llContent, 6f);

            ImageView ivImg = activityView.findViewById(R.id.ivImg);
            TextView tvTitle = activityView.findViewById(R.id.tvTitle);
            GlideImageHelper.loadWithDefaultRes(ivImg, banner.getImageUrl(), R.color.color_D8D8D8);
            tvTitle.setText(banner.getTitle());

            llContent.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onIntervalClick(View v) {
                    // Opens the banner link through ColorRingUtils, then logs the click.
                    ColorRingUtils.openColorRing(getContext(), banner.getLink());

                    TrackHelper.trackClick(AppContext2.getApplication().getString(R.string.track_element_name_new_user_operation), AppContext2.getApplication().getString(R.string.track_element_local_audio), "");
                }
            });
        } else {
            tipsView.setVisibility(View.VISIBLE);
            activityView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs for every config change event, including the sticky one replayed when the observer is
     * added.
     */
    private void onPublishConfigChanged(Boolean aBoolean) {
        //活动
        refreshActivityBanner();
    }
}
