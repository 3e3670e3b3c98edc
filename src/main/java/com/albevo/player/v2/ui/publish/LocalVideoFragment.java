/*
 * Shows the device's local videos in a four-column grid and hands the one the user taps to the
 * publish flow or back to the calling activity. On first visibility it checks storage permission
 * (API 23+), asks for it if missing, and otherwise has LocalMediaPresenter load media of type 1.
 * Results arrive in showMediaByType, which shows them and then starts paged loading through
 * BoxingManager. MediaLoadCallback appends each page and updates the shared page, hasMore and
 * loading fields that the scroll listener reads to fetch the next page. Selecting a video either
 * returns it as an activity result or checks it for an audio track before opening a publish
 * screen.
 */
package com.albevo.player.v2.ui.publish;

import app.util4.ScreenUtils;

import util.ListUtils;
import util.StringUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.albevo.fm.R;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.v2.persistent.sp.PublishSpPersistent;
import com.albevo.player.v2.third.push.umeng.UmengManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.common.LoadStateFragment;
import com.albevo.player.v2.ui.publish.adapter.LocalVideoAdapter;
import com.albevo.player.v2.ui.publish.presenter.LocalMediaPresenter;
import com.albevo.player.v2.ui.publish.presenter.LocalMediaView;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.albevo.player.v2.ui.publishv2.PublishSingleWorkActivity;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import com.albevo.player.v2.ui.publishv2.v4.PublishFinallyActivity;
import com.albevo.player.v2.utils.publish.MediaInfoLoader;
import com.albevo.player.v2.utils.publish.PaddingItemDecoration;
import com.albevo.player.services.base.AppContext2;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.umeng.socialize.utils.ContextUtil;
import app.media.select.MediaSelectCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the LocalMediaView for LocalMediaPresenter; the presenter's list, loading, scan and
 * error callbacks are passed on to functions in LocalMediaViewKt.
 */
public class LocalVideoFragment extends LoadStateFragment implements LocalMediaView {

    /**
     * Used twice in onVideoSelected: as the extra key for the selected media and as the value of
     * the "tools_type" extra.
     */
    public static final String VIDEO_TYPE = "video";

    private static final String FINALLY_SELECT_KEY = "IS_FINALLY_SELECT";

    private RecyclerView recyclerView;
    /**
     * Page index passed to BoxingManager.loadMedia; it starts at 0 and only loadNextPage increases
     * it.
     */
    private int page;
    /**
     * Set by MediaLoadCallback after each page; the scroll listener only loads further pages while
     * this is true.
     */
    private boolean hasMore;
    /**
     * Set to true in loadNextPage and back to false when the page arrives, so one scroll burst
     * cannot queue several page loads.
     */
    private boolean loading;
    private LocalVideoAdapter adapter;
    private MediaLoadCallback mediaCallback;
    /**
     * Read from the arguments in initContent; when true, a tapped video is returned to the calling
     * activity and no publish screen opens.
     */
    private boolean finallySelect;
    private String topicId;
    private String h5Callback;
    private String defaultProvinceCode;
    private String defaultCityCode;

    /**
     * Only permission results with this code are handled in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 2;
    /**
     * Request code for the app-details settings screen; onActivityResult does not check it and
     * re-requests permission on any result.
     */
    private static final int SETTINGS_REQUEST_CODE = 3;

    /**
     * Set only by the factory methods, not stored in the arguments, so it keeps its value only on
     * the instance those methods build.
     */
    private boolean showHint;

    /**
     * Holds the fragment through a WeakReference so a page that arrives after the fragment is
     * garbage collected is dropped and does not keep the fragment alive.
     */
    private static class MediaLoadCallback implements MediaSelectCallback<BaseMedia> {
        private WeakReference<LocalVideoFragment> presenterRef;

        MediaLoadCallback(LocalVideoFragment presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onMediaLoaded(List<BaseMedia> list, int curMaxSize) {

            LocalVideoFragment presenter = getPresenter();

            if (presenter == null) {
                return;
            }

            // Appends this page to the adapter before the paging flags are updated.
            presenter.showMedias(list, curMaxSize);
            // a full page means more items may follow
            presenter.hasMore = (curMaxSize == 1000);
            // 关闭状态
            presenter.loading = false;
        }

        private LocalVideoFragment getPresenter() {
            return presenterRef.get();
        }

        @Override
        public boolean canSelect(String path) {
            // 判断文件是否存在
            if (StringUtils.isEmpty(path)) {
                return true;
            } else {
                File file = new File(path);
                return !file.exists();
            }
        }

    }

    /**
     * Always turns the hint on and turns final-select mode off.
     */
    public static LocalVideoFragment newInstance(String topicId, String h5NeedCallBack, String cityCode, String provinceCode) {
        Bundle bundle = new Bundle();
        bundle.putString("topicId", topicId);
        bundle.putString("h5_callback", h5NeedCallBack);
        bundle.putString("default_city_code", cityCode);
        bundle.putString("default_province_code", provinceCode);
        bundle.putBoolean(FINALLY_SELECT_KEY, false);
        LocalVideoFragment fragment = new LocalVideoFragment();
        fragment.showHint = true;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Leaves showHint at its default false; finallySelect comes from the caller.
     */
    public static LocalVideoFragment newInstanceFinallySelect(String topicId, String h5NeedCallBack, String cityCode, String provinceCode, boolean finallySelect) {
        Bundle bundle = new Bundle();
        bundle.putString("topicId", topicId);
        bundle.putString("h5_callback", h5NeedCallBack);
        bundle.putString("default_city_code", cityCode);
        bundle.putString("default_province_code", provinceCode);
        bundle.putBoolean(FINALLY_SELECT_KEY, finallySelect);
        LocalVideoFragment fragment = new LocalVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets no arguments, so initContent leaves topicId, the codes and finallySelect at null and
     * false.
     */
    public static LocalVideoFragment newInstanceWithHint(boolean showHint) {
        LocalVideoFragment fragment = new LocalVideoFragment();
        fragment.showHint = showHint;
        return fragment;
    }

    /**
     * 检查SD卡权限
     */
    private void requestStoragePermission() {
        // Only READ_EXTERNAL_STORAGE gets a title here, although both read and write permissions
        // are requested below.
        HashMap<String, CharSequence> permissionRequestMap = new HashMap<>();
        permissionRequestMap.put(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                getString(R.string.permission_local_music_write_external_storage)
        );
        PermissionActivity.request(
                getContext(),
                PermissionActivity.PermissionRequest
                        .of(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        })
                        .setPermissionTitles(permissionRequestMap)
                        .setRemarks(getString(R.string.track_remarks_business_local_video_select))
                        .setOutcome(new PermissionActivity.PermissionOutcome() {

                            @Override
                            public void onDenied() {
                                // The outcome can arrive after the fragment has been detached,
                                // when there is no activity to finish.
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().finish();
                            }

                            @Override
                            public void onGranted() {
                                // On grant, loads the current page directly instead of going
                                // through the presenter's loadMediaByType.
                                loadMedias();
                            }

                        })
        );
    }

    /**
     * Keeps only VideoMedia entries; other BaseMedia types in the list are dropped silently.
     */
    private void showMedias(List<BaseMedia> list, int curMaxSize) {
        List<VideoMedia> videoMedias = new ArrayList<>();
        for (BaseMedia baseMedia : list) {
            if (baseMedia instanceof VideoMedia) {
                videoMedias.add((VideoMedia) baseMedia);
            }
        }
        adapter.addItems(videoMedias);
        // Checks the adapter's total count, not this batch, so an empty later page does not hide
        // items already shown.
        if (adapter.getItemCount() == 0) {
            showEmptyState();
        } else {
            hideEmptyView();
        }
    }

    /**
     * Runs as the detectAudioTrack callback; canExtractSuccess is false when the video has no
     * audio track.
     */
    private void handleExtractResult(VideoMedia media, boolean canExtractSuccess) {
        // Dismisses the progress started in onVideoSelected in both branches.
        dismissProgressSafely();
        if (!canExtractSuccess) {
            showToastResAlt(R.string.video_cannot_extract_audio);
            HashMap<String, Object> trackMap = new HashMap<>();
            trackMap.put("page_title", "本地视频页面");
            trackMap.put("remarks", "视频不包含音轨");
            trackMap.put("channel", PublishTrackUtils.getLastPublishEntry());
            TrackHelper.trackWithParams(getResources().getString(R.string.track_element_upload_failed), trackMap);
        } else {
            // Posts the "local_tools_click_next" event before the publish screen is opened.
            LiveMirror.getInstance().post("local_tools_click_next", true);
            EditMediaInfo entity = EditMediaInfo.create(
                    media.c(),
                    media.c(),
                    null, 1, media.o(), media.c(), media.m());
            entity.setTopicId(topicId);
            entity.setH5CallBack(h5Callback);
            entity.setCityCode(defaultCityCode);
            entity.setProvinceCode(defaultProvinceCode);
            // Marks the entity as a local-video job with source type 2 and transcoding on.
            entity.setHandleType(PublishHelperPresenter.HANDLE_LOCAL_VIDEO);
            entity.setSource(PublishHelperPresenter.getSourceType(2));
            entity.setTransCode(true);
            PublishSpPersistent musicLocalAlbumCache = PersistentManager.getInstance().get(PublishSpPersistent.class);
            // If the PublishSpPersistent instance is missing or simple publishing is off, the
            // single-work screen is used; otherwise the entity goes as a one-item list to
            // PublishFinallyActivity.
            if (musicLocalAlbumCache != null && musicLocalAlbumCache.isPublishSimplyEnabled()) {
                ArrayList<EditMediaInfo> editMediaInfos = new ArrayList<>();
                editMediaInfos.add(entity);
                startActivity(PublishFinallyActivity.createIntent(getActivity(), editMediaInfos));
            } else {
                startActivity(PublishSingleWorkActivity.createIntent(getActivity(), entity));
            }
            // The last publish page is recorded only when the persistent store exists.
            if (musicLocalAlbumCache != null) {
                musicLocalAlbumCache.setLastPublishPage("/extract/local/video");
            }
            UmengManager.getInstance().getAnalytics().onEvent("upload_video");
            HashMap<String, Object> trackMap = new HashMap<>();
            trackMap.put("music_id", PublishTrackUtils.getPublishSourceId());
            TrackHelper.trackWithParams(getResources().getString(R.string.track_element_local_video), trackMap);
        }
    }

    private void onVideoSelected(VideoMedia media) {
        // In final-select mode the media goes back as the RESULT_OK result and the activity
        // closes; nothing happens if the fragment is no longer attached.
        if (finallySelect) {
            Activity activity = getActivity();
            if (activity != null) {
                final Intent intent = new Intent();
                intent.putExtra(VIDEO_TYPE, media);
                intent.putExtra("tools_type", VIDEO_TYPE);
                activity.setResult(Activity.RESULT_OK, intent);
                TrackHelper.trackEvent(AppContext2.getContext().getString(R.string.track_element_follow_room_exit_ok),
                        AppContext2.getContext().getString(R.string.track_page_title_local_select),
                        AppContext2.getContext().getString(R.string.track_element_local_select2), "");
                activity.finish();
            }
            return;
        }
        // Shows progress while MediaInfoLoader checks for an audio track; handleExtractResult
        // dismisses it.
        showProgressState("");
        MediaInfoLoader.getInstance().detectAudioTrack(media.c(), exists -> handleExtractResult(media, exists));
    }

    /**
     * Example: from page 0 this moves to page 1, sets loading and asks BoxingManager for page 1;
     * MediaLoadCallback clears loading when the page arrives.
     */
    public void loadNextPage() {
        page++;
        loading = true;
        loadMedias();
    }

    @Override
    public void initContent(View contentView) {
        // Arguments exist only for instances built by newInstance or newInstanceFinallySelect.
        if (getArguments() != null) {
            topicId = getArguments().getString("topicId");
            h5Callback = getArguments().getString("h5_callback");
            defaultCityCode = getArguments().getString("default_city_code");
            defaultProvinceCode = getArguments().getString("default_province_code");
            finallySelect = getArguments().getBoolean(FINALLY_SELECT_KEY);
        }
        recyclerView = contentView.findViewById(R.id.recycler_view);
        // Grid of 4 columns that scrolls vertically, spaced by 4dp padding per item.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 4);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new PaddingItemDecoration(ScreenUtils.dpToPx(4.0F)));
        adapter = new LocalVideoAdapter(getActivity());
        adapter.setOnVideoClickListener(this::onVideoSelected);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Uses the last attached child view as the last visible item; if no children are
                // attached, no page is requested.
                int count = recyclerView.getChildCount();
                if (count > 0) {
                    View lastVisibleItem = recyclerView.getChildAt(count - 1);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    int lastVisibleItemPosition = recyclerView.getChildAdapterPosition(lastVisibleItem);
                    // Example: with 40 items, the next page loads only when the child at adapter
                    // position 39 is attached, hasMore is true and no load is running.
                    if (lastVisibleItemPosition == adapter.getItemCount() - 1) {
                        // 滑动到了底部
                        if (hasMore && canLoadMore()) {
                            loadNextPage();
                        }
                    }
                }
            }
        });
        // The callback is created once and reused for every page, so all pages update the same
        // fragment fields.
        mediaCallback = new MediaLoadCallback(this);
        View llHint = contentView.findViewById(R.id.llHint);
        // The hint box is only made visible here; when showHint is false it keeps its layout
        // visibility.
        if (showHint) {
            llHint.setVisibility(View.VISIBLE);
            View tvHint = contentView.findViewById(R.id.tvHint);
            tvHint.setBackground(
                    new ShapeBuilder.Builder(0)
                            .setCornerRadius(ScreenUtils.dpToPx(6.0F))
                            .setSolidColor(Color.parseColor("#F7F8FA"))
                            .build());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result, including returning from the settings screen, starts the storage
        // permission request again.
        requestStoragePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with a different request code or no grants are ignored.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            List<String> denory = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denory.add(permissions[i]);
                }
            }
            // Loads media only if every requested permission was granted; any denial shows the
            // dialog.
            if (denory.isEmpty()) {
                loadMedias();
            } else {
                for (String perm : denory) {
                    shouldShowRequestPermissionRationale(perm);
                }
                // The dialog sends the user to the app's settings page, and the result comes back
                // through onActivityResult; cancelling finishes the host activity.
                final PermissionDialogFragment dialog = PermissionDialogFragment.newInstance();
                dialog.setOnActionListener(new PermissionDialogFragment.OnActionListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", ContextUtil.getPackageName(), null));
                        startActivityForResult(intent, SETTINGS_REQUEST_CODE);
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

    @Override
    public void onRefreshRequested() {

    }

    @Override
    public void showMediaByType(List<BaseMedia> mediaList) {
        // A null or empty list shows nothing, but paged loading still starts below.
        if (ListUtils.isNotEmpty(mediaList)) {
            int size = ListUtils.size(mediaList);
            showMedias(mediaList, size);
        }
        // Loads the current page through BoxingManager after the presenter's list has been shown.
        loadMedias();
    }

    @Override
    protected void refreshContent() {

    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser, boolean isInitiallyVisible) {
        super.onVisibilityChanged(isVisibleToUser, isInitiallyVisible);
        // Runs only on the first time the fragment becomes visible, so permission and loading are
        // not repeated on later visibility changes.
        if (isInitiallyVisible) {
            // 动态权限
            if (Build.VERSION.SDK_INT >= 23
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermission();
                return;
            }
            // Asks the presenter to load media type 1; the result comes back through
            // showMediaByType.
            findPresenter(LocalMediaPresenter.class).loadMediaByType(1);
        }
    }

    private void loadMedias() {
        // Passes an empty string as the third argument and the shared callback, so the results
        // land in onMediaLoaded.
        BoxingManager.getInstance().loadMedia(getContext().getContentResolver(), page, "", mediaCallback);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // LocalMediaPresenter is the only presenter, and findPresenter in onVisibilityChanged
        // looks it up by class.
        return new MvpPresenter[]{new LocalMediaPresenter(this)};
    }

    protected String getPageName() {
        return "LocalVideoFragment";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.w_fragment_local_video;
    }

    @Override
    public void showMediaFiles(List list) {
        com.albevo.player.v2.ui.publish.presenter.LocalMediaViewKt.handleMediaList(this, list);
    }

    @Override
    public void showLoading() {
        com.albevo.player.v2.ui.publish.presenter.LocalMediaViewKt.handleEmpty(this);
    }

    @Override
    public void showScannedMedia(List list) {
        com.albevo.player.v2.ui.publish.presenter.LocalMediaViewKt.handleAllFiles(this, list);
    }

    @Override
    public void showError(int resultCode) {
        com.albevo.player.v2.ui.publish.presenter.LocalMediaViewKt.handleResultCode(this, resultCode);
    }

    /**
     * A page may be requested only while no earlier page load is still running.
     */
    public boolean canLoadMore() {
        return !loading;
    }
}
