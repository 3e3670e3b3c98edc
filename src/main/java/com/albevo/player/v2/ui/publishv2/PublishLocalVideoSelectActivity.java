/*
 * Shows local videos in a four-column grid, loaded page by page, and returns the tapped video to
 * the caller as an activity result. onCreate sets up the grid and the query callback, then checks
 * storage permission. Once permission is granted, the presenter's typed load lands in
 * showMediaByType, which appends its rows and starts the first paged query through loadVideos.
 * Each page is delivered to VideoMediaCallback, which appends rows and updates hasMore and
 * loading; the scroll listener reads those flags to request the next page.
 */
package com.albevo.player.v2.ui.publishv2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.albevo.fm.R;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.albevo.player.v2.ui.publish.PermissionDialogFragment;
import com.albevo.player.v2.ui.publish.adapter.LocalVideoAdapter;
import com.albevo.player.v2.ui.publish.presenter.LocalMediaPresenter;
import com.albevo.player.v2.ui.publish.presenter.LocalMediaViewKt;
import com.albevo.player.v2.ui.publish.presenter.LocalMediaView;
import com.albevo.player.v2.utils.publish.PaddingItemDecoration;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.media.select.MediaSelectCallback;
import app.util4.ScreenUtils;
import util.ListUtils;
import util.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishLocalVideoSelectActivity extends BaseActivity implements LocalMediaView {

    private static final int PERMISSION_REQUEST_CODE = 2;
    private static final int SETTINGS_REQUEST_CODE = 3;
    public static final String VIDEO_EXTRA_KEY = "VIDEO_MEDIA";
    private RecyclerView recyclerView;
    /**
     * Page for the next query; it starts at 0 and only loadMore advances it.
     */
    private int pageIndex;
    private LocalVideoAdapter adapter;
    private VideoMediaCallback mediaCallback;
    /**
     * hasMore becomes true only after a page reports exactly 1000 entries. loading is raised in
     * loadMore and cleared when that page arrives, which keeps at most one scroll-triggered query
     * pending.
     */
    private boolean hasMore;
    private boolean loading;

    /**
     * The weak reference lets a closed screen be collected while a query is still pending; any
     * results that arrive after that are dropped.
     */
    private static class VideoMediaCallback implements MediaSelectCallback<BaseMedia> {

        private WeakReference<PublishLocalVideoSelectActivity> activityRef;

        VideoMediaCallback(PublishLocalVideoSelectActivity presenter) {
            activityRef = new WeakReference<>(presenter);
        }

        @Override
        public void onMediaLoaded(List<BaseMedia> result, int totalCount) {
            PublishLocalVideoSelectActivity view = this.getActivity();
            if (view == null) {
                return;
            }
            PublishLocalVideoSelectActivity.fillVideoListFrom(view, result, totalCount);
            // A full page of 1000 entries means more may follow
            PublishLocalVideoSelectActivity.setHasMore(view, totalCount == 1000);
            PublishLocalVideoSelectActivity.setLoading(view, false);
        }

        /**
         * @return The activity to handle the received information.
         */
        private PublishLocalVideoSelectActivity getActivity() {
            return this.activityRef.get();
        }

        @Override
        public boolean canSelect(String path) {
            return StringUtils.isEmpty(path) || !(new File(path).exists());
        }
    }

    /**
     * A single tap ends the screen: the video goes back under VIDEO_EXTRA_KEY with RESULT_OK.
     */
    private void returnVideoResult(VideoMedia itemData) {
        Intent intent = new Intent();
        intent.putExtra(VIDEO_EXTRA_KEY, itemData);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestStoragePermission() {
        HashMap<String, CharSequence> titles = new HashMap<>();
        titles.put(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                getString(R.string.permission_local_music_write_external_storage)
        );
        // Both read and write storage are requested, with a custom title only for read. A denial
        // closes the screen, and a grant starts the paged query directly rather than through the
        // presenter.
        PermissionActivity.request(this, PermissionActivity.PermissionRequest.of(new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }).setPermissionTitles(titles).setRemarks(getString(R.string.publish_edit_local_video)).setOutcome(new PermissionActivity.PermissionOutcome() {
            @Override
            public void onDenied() {
                finish();
            }

            @Override
            public void onGranted() {
                PublishLocalVideoSelectActivity.reloadVideos(PublishLocalVideoSelectActivity.this);
            }
        }));
    }

    /**
     * Keeps only VideoMedia entries and appends them after the rows already present, so a batch
     * can add fewer rows than it held.
     */
    private void fillVideoList(List<BaseMedia> result, int totalCount) {
        List<VideoMedia> mediaFileList = new ArrayList<>();
        for (BaseMedia item : result) {
            if (item instanceof VideoMedia) {
                mediaFileList.add((VideoMedia) item);
            }
        }
        adapter.addItems(mediaFileList);
        adapter.getItemCount();
    }

    public void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        // GridLayoutManager extends LinearLayoutManager, so this variable can hold the grid; four
        // items share each row.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The 4dp spacing is converted to pixels for the current screen density before the
        // decoration uses it.
        recyclerView.addItemDecoration(new PaddingItemDecoration(ScreenUtils.dpToPx(4f)));
        adapter = new LocalVideoAdapter(this);
        // Taps go straight to returnVideoResult, so this screen keeps no preview or selection
        // state.
        adapter.setOnVideoClickListener(this::returnVideoResult);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Checked on every scroll. When the last attached child is the adapter's final
                // item, for example position 999 of 1000, the next page is requested if hasMore is
                // set and nothing is loading.
                int lastVisibleItem = 0;
                int childCount = recyclerView.getChildCount();
                if (childCount > 0) {
                    View lastChildView = recyclerView.getChildAt(childCount - 1);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    lastVisibleItem = recyclerView.getChildAdapterPosition(lastChildView);
                    if (lastVisibleItem == adapter.getItemCount() - 1) {
                        if (PublishLocalVideoSelectActivity.isHasMore(PublishLocalVideoSelectActivity.this) && isNotLoading()) {
                            PublishLocalVideoSelectActivity.this.loadMore();
                        }
                    }
                }
            }
        });
        // Created last in initViews but still before checkPermissionAndLoad, so it exists before
        // any query is issued.
        mediaCallback = new VideoMediaCallback(PublishLocalVideoSelectActivity.this);
    }

    public boolean isNotLoading() {
        return !loading;
    }

    /**
     * Before Android 6 there are no runtime permissions, so the presenter loads at once; the audio
     * screen makes the same call with 0.
     */
    protected void checkPermissionAndLoad() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                findPresenter(LocalMediaPresenter.class).loadMediaByType(1);
            } else {
                requestStoragePermission();
            }
        } else {
            findPresenter(LocalMediaPresenter.class).loadMediaByType(1);
        }
    }

    /**
     * The page index advances before the query, so the first scroll-triggered load asks for page
     * 1, after the initial page 0.
     */
    public void loadMore() {
        pageIndex++;
        loading = true;
        loadVideos();
    }

    @Override
    public void reload() {

    }

    @Override
    protected MvpPresenter[] onCreatePresenters() {
        return new MvpPresenter[]{new LocalMediaPresenter(this)};
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_video_select;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.publish_edit_local_video);
    }

    public boolean isTranslucentStatusBar() {
        return false;
    }

    // Back from the app settings screen: ask for the permission again
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not compared, so any result delivered here leads back into the permission
        // request.
        super.onActivityResult(requestCode, resultCode, data);
        requestStoragePermission();
    }

    @Override
    public void showMediaByType(List<BaseMedia> result) {
        // An empty presenter result adds no rows, but the paged query still runs.
        if (ListUtils.isNotEmpty(result)) {
            fillVideoList(result, ListUtils.size(result));
        }
        loadVideos();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initViews must run first, because permission may already be granted and loading can
        // begin inside checkPermissionAndLoad.
        super.onCreate(savedInstanceState);
        initViews();
        checkPermissionAndLoad();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Denied entries are collected by index, since permissions and grantResults run in
        // parallel. With none denied, the videos load; otherwise the dialog offers the settings
        // screen or closes this one.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            List<String> rejectedPermissionList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    rejectedPermissionList.add(permissions[i]);
                }
            }
            if (rejectedPermissionList.isEmpty()) {
                loadVideos();
            } else {
                for (String permission : rejectedPermissionList) {
                    shouldShowRequestPermissionRationale(permission);
                }
                final PermissionDialogFragment dialog = PermissionDialogFragment.newInstance();
                dialog.setOnActionListener(new PermissionDialogFragment.OnActionListener() {

                    @Override
                    public void onConfirm() {
                        // Started for a result, so coming back from settings re-enters through
                        // onActivityResult.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", PublishLocalVideoSelectActivity.this.getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, SETTINGS_REQUEST_CODE);
                        dialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
                dialog.showDialog(this);
            }
        }

    }

    @Override
    public void showError(int errorCode) {
        LocalMediaViewKt.handleResultCode(this, errorCode);
    }

    @Override
    public void showMediaFiles(List mediaFileList) {
        LocalMediaViewKt.handleMediaList(this, mediaFileList);
    }

    @Override
    public void showLoading() {
        LocalMediaViewKt.handleEmpty(this);
    }

    @Override
    public void showScannedMedia(List mediaFileList) {
        LocalMediaViewKt.handleAllFiles(this, mediaFileList);
    }

    /**
     * These static accessors let the static callback and the anonymous listeners reach private
     * state through an explicit activity argument.
     */
    static boolean isHasMore(PublishLocalVideoSelectActivity activity) {
        return activity.hasMore;
    }

    static void setHasMore(PublishLocalVideoSelectActivity activity, boolean hasMore) {
        activity.hasMore = hasMore;
    }

    static void setLoading(PublishLocalVideoSelectActivity activity, boolean loading) {
        activity.loading = loading;
    }

    static void reloadVideos(PublishLocalVideoSelectActivity activity) {
        activity.loadVideos();
    }

    static void fillVideoListFrom(PublishLocalVideoSelectActivity activity, List<BaseMedia> result, int totalCount) {
        activity.fillVideoList(result, totalCount);
    }

    /**
     * Unlike the audio query, this passes no selection filter; results for the current pageIndex
     * go to mediaCallback.
     */
    private void loadVideos() {
        BoxingManager.getInstance().g(getContentResolver(), pageIndex, "", mediaCallback);
    }

    /**
     * Starts the picker; callers read the result under VIDEO_EXTRA_KEY.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, PublishLocalVideoSelectActivity.class);
    }
}
