/*
 * Shows the device's videos in a four-column grid, loaded page by page through BoxingManager, and
 * returns the tapped video to the caller. onCreate builds the views and the load callback before
 * it checks storage permission, so every load has a callback to report to. Each result batch goes
 * to MediaLoadCallback, which holds the activity weakly, appends the VideoMedia items to the
 * adapter and clears the loading flag. A scroll listener asks for the next page once the last
 * adapter item is on screen, hasMore is set and no load is pending. If storage access is refused,
 * a dialog offers the app's settings screen or closes the activity.
 */
package com.albevo.player.v2.ui.publish;

import util.StringUtils;

import android.Manifest;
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
import androidx.recyclerview.widget.RecyclerView;

import app.media.select.MediaSelectCallback;
import app.util4.ScreenUtils;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.albevo.fm.R;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.albevo.player.v2.ui.publish.adapter.LocalVideoAdapter;
import com.albevo.player.v2.utils.publish.PaddingItemDecoration;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LocalVideoSelectActivity extends BaseActivity {
    /**
     * Key under which finishWithResult stores the chosen VideoMedia in the result Intent.
     */
    public static final String EXTRA_VIDEO_MEDIA   = "VIDEO_MEDIA";
    private static final int    REQUEST_PERMISSION = 2;
    private static final int    REQUEST_SETTINGS   = 3;

    private RecyclerView      recyclerView;
    private LocalVideoAdapter adapter;
    private MediaLoadCallback mediaLoadCallback;
    /**
     * Page index passed to BoxingManager; it starts at 0, and loadNextPage increments it before
     * each further load.
     */
    private int               page;
    /**
     * Set by loadNextPage and cleared by the callback; canLoadMore returns its negation, so
     * scrolling cannot start a second load while one is pending.
     */
    private boolean           loading;
    /**
     * Written only by the callback, so it stays false until the first batch arrives, and no paging
     * can happen before then.
     */
    private boolean           hasMore;

    /**
     * The weak reference does not keep a finished activity alive; once it has been collected, late
     * results are dropped.
     */
    private static class MediaLoadCallback implements MediaSelectCallback<BaseMedia> {

        private WeakReference<LocalVideoSelectActivity> activityRef;

        MediaLoadCallback(LocalVideoSelectActivity presenter) {
            this.activityRef = new WeakReference<>(presenter);
        }

        @Override
        public void onMediaLoaded(List<BaseMedia> result, int page) {
            LocalVideoSelectActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.showMedias(result, page);
            // hasMore is true only when the reported page equals 1000, and the scroll listener
            // pages only while it is true.
            activity.hasMore = page == 1000;
            activity.loading = false;
        }

        @Override
        public boolean canSelect(String path) {
            return StringUtils.isEmpty(path) || !new File(path).exists();
        }

        private LocalVideoSelectActivity getActivity() {
            return activityRef.get();
        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, LocalVideoSelectActivity.class);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_video_select;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.please_select_video);
    }

    /**
     * Must run before any load, because the callback field it assigns at the end is what loadMedia
     * passes on.
     */
    public void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new PaddingItemDecoration(ScreenUtils.dpToPx(4.0f)));

        adapter = new LocalVideoAdapter(this);
        adapter.setOnVideoClickListener(video -> {
            finishWithResult(video);
        });
        recyclerView.setAdapter(adapter);
        // The last attached child is treated as the last visible item; for example, with 40 items
        // loaded, paging fires once that child's adapter position is 39.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int lastVisibility;
                int visibleItemCount = recyclerView.getChildCount();
                if (visibleItemCount > 0) {
                    // 获取当前可见页面的最后一个索引
                    lastVisibility = visibleItemCount - 1;
                    View lastVisibleItem = recyclerView.getChildAt(lastVisibility);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // 获取当前可见页面最后一个索引的实际位置
                    int position = recyclerView.getChildAdapterPosition(lastVisibleItem);
                    // 最后一个position等于数据集合的大小-1， 说明是最后一项
                    if (position == adapter.getItemCount() - 1 && hasMore && canLoadMore()) {
                        // Loading next.
                        loadNextPage();
                    }
                }
            }
        });

        // loadMedia hands this field to BoxingManager, so it has to exist before
        // checkPermissionAndLoad runs.
        mediaLoadCallback = new MediaLoadCallback(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        checkPermissionAndLoad();
    }

    @Override
    public void reload() {
    }

    protected void checkPermissionAndLoad() {
        // Below API 23 storage permission is granted at install time, so the list loads straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && ContextCompat.checkSelfPermission(this,
            Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        } else {
            loadMedia();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestStoragePermission() {
        // Requests write access along with read, although only read is checked before loading.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermissions(permissions, REQUEST_PERMISSION);
    }

    @RequiresApi(api = 23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was interrupted, so nothing is loaded and
        // no dialog is shown.
        if (requestCode != REQUEST_PERMISSION || grantResults.length <= 0) {
            return;
        }

        // Collects every permission the user refused; media loads only when this list is empty.
        List<String> resultList = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                resultList.add(permissions[i]);
            }
        }
        if (resultList.isEmpty()) {
            loadMedia();
        } else {
            // 获取权限是否存在被拒绝
            for (String permission : resultList) {
                boolean r = shouldShowRequestPermissionRationale(permission);
            }
            PermissionDialogFragment dialog = PermissionDialogFragment.newInstance();
            dialog.setOnActionListener(new PermissionDialogFragment.OnActionListener() {
                @Override
                public void onConfirm() {
                    // Opens this app's system details page; whatever it returns lands in
                    // onActivityResult, which asks for the permissions again.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, REQUEST_SETTINGS);
                    dialog.dismissAllowingStateLoss();
                }

                @Override
                public void onCancel() {
                    // Finishing without setResult leaves the caller with RESULT_CANCELED and no
                    // video.
                    finish();
                }
            });
            dialog.showDialog(this);
        }
    }

    @RequiresApi(api = 23)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any returned result, whatever its request code, and re-asks for storage access.
        requestStoragePermission();
    }

    private void loadMedia() {
        // Uses the current page and the stored callback; the results come back through
        // onMediaLoaded.
        BoxingManager.getInstance()
            .loadMedia(getContentResolver(), page, "", mediaLoadCallback);
    }


    public void loadNextPage() {
        // Incrementing first means the load fetches the page after the one already shown.
        page++;
        loading = true;
        loadMedia();
    }


    /**
     * Non-video entries are dropped, and the rest are appended, so earlier pages stay in the grid.
     */
    private void showMedias(List<BaseMedia> result, int page) {
        List<VideoMedia> videoMedias = new ArrayList<>();
        for (BaseMedia baseMedia : result) {
            if (baseMedia instanceof VideoMedia) {
                videoMedias.add((VideoMedia) baseMedia);
            }
        }
        adapter.addItems(videoMedias);
        int count = adapter.getItemCount();
    }


    public boolean canLoadMore() {
        return !loading;
    }

    /**
     * Sets RESULT_OK with the chosen video under EXTRA_VIDEO_MEDIA, then closes the screen.
     */
    private void finishWithResult(VideoMedia video) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_VIDEO_MEDIA, video);
        setResult(RESULT_OK, intent);
        finish();
    }
}
