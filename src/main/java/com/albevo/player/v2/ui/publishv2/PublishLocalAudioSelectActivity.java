/*
 * Lists local audio files page by page, previews the tapped one and hands the chosen track back to
 * the caller through onAudioMediaPicked. onCreate builds the list, the player and the query
 * callback, then checks storage permission. Once permission is granted, the presenter's typed load
 * lands in showMediaByType, which appends its rows and starts the first paged query. Each page
 * arrives in AudioMediaCallback, which appends rows and updates hasMore and loading; the scroll
 * listener uses those two flags to ask for the next page. Subclasses override onAudioMediaPicked
 * and reuse selectedPosition, adapter, audioPlayer and clearSelection.
 */
package com.albevo.player.v2.ui.publishv2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.AudioMedia;
import com.albevo.fm.R;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.common.uploadFilter.UploadFilterManager;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.albevo.player.v2.ui.publish.PermissionDialogFragment;
import com.albevo.player.v2.ui.publish.presenter.LocalMediaPresenter;
import com.albevo.player.v2.ui.publish.presenter.LocalMediaViewKt;
import com.albevo.player.v2.ui.publish.presenter.LocalMediaView;
import com.albevo.player.v2.ui.publishv2.adapter.LocalAudioAdapter;
import com.albevo.player.v2.utils.publish.AudioPlayerImpl;
import com.albevo.player.v2.utils.publish.PlaybackInfoListener;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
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

public class PublishLocalAudioSelectActivity extends BaseActivity implements PlaybackInfoListener, LocalMediaView {

    private static final int PERMISSION_REQUEST_CODE = 2;
    private static final int SETTINGS_REQUEST_CODE = 3;
    public static final String AUDIO_EXTRA_KEY = "AUDIO";
    private RecyclerView recyclerView;
    /**
     * Page requested by the next query; it starts at 0 and only loadMore advances it.
     */
    private int pageIndex;
    /**
     * Adapter position of the row being previewed, or -1 before any row has been tapped.
     */
    protected int selectedPosition = -1;
    protected LocalAudioAdapter adapter;
    private AudioMediaCallback mediaCallback;
    /**
     * hasMore becomes true only after a page reports exactly 1000 entries. loading is set by
     * loadMore and cleared when that page arrives, so the scroll listener issues one query at a
     * time.
     */
    private boolean hasMore;
    private boolean loading;
    /**
     * Created in initRecyclerView and set to null once released, so code that runs after release
     * must check it for null.
     */
    protected AudioPlayerImpl audioPlayer;
    /**
     * Updated only from onStateChanged; it decides whether tapping the previewed row pauses or
     * resumes it.
     */
    private boolean playing;
    private int pageSize;

    /**
     * Holds the activity weakly, so a query that is still running does not keep a closed screen in
     * memory; results that arrive after the activity is collected are dropped.
     */
    private static class AudioMediaCallback implements MediaSelectCallback<BaseMedia> {

        private WeakReference<PublishLocalAudioSelectActivity> activityRef;

        AudioMediaCallback(PublishLocalAudioSelectActivity presenter) {
            activityRef = new WeakReference<>(presenter);
        }

        @Override
        public void onMediaLoaded(List<BaseMedia> result, int totalCount) {
            PublishLocalAudioSelectActivity view = this.getActivity();
            if (view == null) {
                return;
            }
            PublishLocalAudioSelectActivity.fillAudioListFrom(view, result, totalCount);
            // A full page of 1000 entries means more may follow
            PublishLocalAudioSelectActivity.setHasMore(view, totalCount == 1000);
            PublishLocalAudioSelectActivity.setLoading(view, false);
        }

        /**
         * @return The activity to handle the received information.
         */
        private PublishLocalAudioSelectActivity getActivity() {
            return this.activityRef.get();
        }

        @Override
        public boolean canSelect(String path) {
            return StringUtils.isEmpty(path) || !(new File(path).exists());
        }
    }


    /**
     * Must run before checkPermissionAndLoad, since every load result and tap uses the adapter,
     * mediaCallback and player created here.
     */
    private void initRecyclerView() {
        TextView tipView = findViewById(R.id.filterTip);
        tipView.setBackground(new ShapeBuilder.Builder(0).setSolidColor(Color.parseColor("#F7F8FA")).setCorner(ScreenUtils.dpToPx(6f)).build());
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new LocalAudioAdapter(this);
        recyclerView.setAdapter(adapter);
        mediaCallback = new AudioMediaCallback(PublishLocalAudioSelectActivity.this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires on every scroll. When the last attached child is the adapter's final item,
                // the bottom of the list is on screen. For example, with 1000 rows loaded, a last
                // child at position 999 triggers loadMore when hasMore is set and no query is
                // pending.
                int lastVisibleItem = 0;
                int childCount = recyclerView.getChildCount();
                if (childCount > 0) {
                    View lastChildView = recyclerView.getChildAt(childCount - 1);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    lastVisibleItem = recyclerView.getChildAdapterPosition(lastChildView);
                    if (lastVisibleItem == adapter.getItemCount() - 1) {
                        if (PublishLocalAudioSelectActivity.isHasMore(PublishLocalAudioSelectActivity.this) && isNotLoading()) {
                            PublishLocalAudioSelectActivity.this.loadMore();
                        }
                    }
                }
            }
        });
        adapter.setListener(new LocalAudioAdapter.OnAudioSelectListener() {
            @Override
            public void onItemClicked(View parent, View itemView, AudioMedia itemData, int position) {
                // A track playing through PlayerFacade is toggled off first, so it does not play
                // over the preview.
                if (PlayerFacade.getInstance().isPlaying()) {
                    PlayerFacade.getInstance().toggle();
                }
                itemData.C(!itemData.w());
                parent.setSelected(itemData.w());
                itemView.findViewById(R.id.iv_state).setVisibility(itemData.w() ? View.VISIBLE : View.GONE);
                // A second tap on the previewed row pauses or resumes it according to the playing
                // flag, without reloading.
                if (selectedPosition == position) {
                    if (PublishLocalAudioSelectActivity.isPlaying(PublishLocalAudioSelectActivity.this)) {
                        audioPlayer.pause();
                    } else {
                        audioPlayer.startPlayback(true);
                    }
                } else {
                    // For a different row, the old row is redrawn, the position is updated and the
                    // new item is loaded. Playback starts later in onStateChanged, when the player
                    // reports prepared.
                    clearSelection();
                    selectedPosition = position;
                    audioPlayer.loadUrl(itemData.c());
                }
            }

            @Override
            public void onAudioSelected(AudioMedia itemData) {
                PublishLocalAudioSelectActivity.this.onAudioMediaPicked(itemData);
            }
        });
        // This activity is the listener, so every player state change reaches onStateChanged.
        audioPlayer = new AudioPlayerImpl();
        audioPlayer.setPlaybackListener(this);
    }

    public boolean isNotLoading() {
        return !loading;
    }

    /**
     * Builds the row filter from a fixed duration bound, plus the upload filter when that filter
     * is non-empty, giving "duration>1000 and " followed by the filter text; with no filter, the
     * bound stands alone. Results come back to mediaCallback, not to this method.
     */
    private void queryAudioMedia() {
        StringBuilder selection = new StringBuilder();
        selection.append("duration>1000");
        String filterSql = UploadFilterManager.getInstance().getFilterSql();
        if (StringUtils.isNotEmpty(filterSql)) {
            selection.append(" and ");
            selection.append(filterSql);
        }
        BoxingManager.getInstance().e(getContentResolver(), pageIndex, "", selection.toString(), mediaCallback);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestStoragePermission() {
        HashMap<String, CharSequence> titles = new HashMap<>();
        titles.put(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_local_music_write_external_storage));
        // Both read and write storage are requested, but only read gets a custom title. A denial
        // closes the screen, and a grant runs the paged query directly instead of going through
        // the presenter.
        PermissionActivity.request(this, PermissionActivity.PermissionRequest.of(new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }).setPermissionTitles(titles).setRemarks(getString(R.string.publish_edit_local_audio)).setOutcome(new PermissionActivity.PermissionOutcome() {
            @Override
            public void onDenied() {
                finish();
            }

            @Override
            public void onGranted() {
                PublishLocalAudioSelectActivity.reloadAudios(PublishLocalAudioSelectActivity.this);
            }
        }));
    }

    /**
     * Appends only AudioMedia entries, so a batch can add fewer rows than it held. New rows go
     * after those already in the adapter and never replace them.
     */
    private void fillAudioList(List<BaseMedia> result, int totalCount) {
        List<AudioMedia> mediaFileList = new ArrayList<>();
        for (BaseMedia item : result) {
            if (item instanceof AudioMedia) {
                mediaFileList.add((AudioMedia) item);
            }
        }
        adapter.addItems(mediaFileList);
    }

    protected void onAudioMediaPicked(AudioMedia itemData) {
        Intent intent = new Intent();
        intent.putExtra(AUDIO_EXTRA_KEY, itemData);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Below Android 6 runtime permissions do not apply, so the presenter loads straight away; the
     * video screen makes the same call with 1.
     */
    protected void checkPermissionAndLoad() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                findPresenter(LocalMediaPresenter.class).loadMediaByType(0);
            } else {
                requestStoragePermission();
            }
        } else {
            findPresenter(LocalMediaPresenter.class).loadMediaByType(0);
        }
    }

    /**
     * The page index advances before the query, so the first scroll-triggered query asks for page
     * 1, after the initial page 0.
     */
    public void loadMore() {
        pageIndex++;
        loading = true;
        queryAudioMedia();
    }

    /**
     * Only redraws the old row; selectedPosition keeps its value, so callers that switch rows must
     * assign the new position themselves. The stored position must still be valid in the adapter's
     * items.
     */
    protected void clearSelection() {
        if (selectedPosition == -1) {
            return;
        }
        AudioMedia itemData = (AudioMedia) adapter.getItems().get(selectedPosition);
        itemData.C(false);
        adapter.notifyItemChanged(selectedPosition);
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
        return R.layout.activity_local_video_select_v2;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.publish_edit_local_audio);
    }

    public boolean isTranslucentStatusBar() {
        return false;
    }

    // Back from the app settings screen: ask for the permission again
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not compared, so every result delivered to this activity leads back into
        // the permission request.
        super.onActivityResult(requestCode, resultCode, data);
        requestStoragePermission();
    }

    @Override
    public void showMediaByType(List<BaseMedia> result) {
        // An empty presenter result adds no rows, but the paged query still runs.
        if (ListUtils.isNotEmpty(result)) {
            fillAudioList(result, ListUtils.size(result));
        }
        queryAudioMedia();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // View setup must come first, because when permission is already granted, loading can
        // start inside checkPermissionAndLoad.
        super.onCreate(savedInstanceState);
        initRecyclerView();
        checkPermissionAndLoad();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Release happens here when the screen is finishing, before onDestroy, which only releases
        // a player that is still present; setting the field to null prevents a second release.
        if (isFinishing()) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public void onPlaybackCompleted() {

    }

    @Override
    public void onDurationChanged(int duration) {

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Denied entries are collected by index, because permissions and grantResults run in
        // parallel. With none denied, the paged query runs; otherwise a dialog offers the app
        // settings screen or closes this screen.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            List<String> rejectedPermissionList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    rejectedPermissionList.add(permissions[i]);
                }
            }
            if (rejectedPermissionList.isEmpty()) {
                queryAudioMedia();
            } else {
                for (String permission : rejectedPermissionList) {
                    shouldShowRequestPermissionRationale(permission);
                }
                final PermissionDialogFragment dialog = PermissionDialogFragment.newInstance();
                dialog.setOnActionListener(new PermissionDialogFragment.OnActionListener() {

                    @Override
                    public void onConfirm() {
                        // Opened for a result, so returning from settings goes through
                        // onActivityResult.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", PublishLocalAudioSelectActivity.this.getPackageName(), null);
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
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onStateChanged(int state) {
        // PREPARED starts playback at once; any state other than the three listed leaves the
        // playing flag unchanged.
        if (state == AudioPlayerImpl.STATE_PREPARED) {
            audioPlayer.startPlayback(true);
            playing = true;
        } else if (state == AudioPlayerImpl.STATE_PAUSED) {
            playing = false;
        } else if (state == AudioPlayerImpl.STATE_STARTED) {
            playing = true;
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

    @Override
    protected void initToolbar() {
        super.initToolbar();
        if (toolbar != null) {
            // Zero elevation removes the toolbar's shadow.
            toolbar.setElevation(0);
        }
    }

    /**
     * These static accessors let the static nested callback and the anonymous listeners reach
     * private state through an explicit activity argument.
     */
    static boolean isHasMore(PublishLocalAudioSelectActivity activity) {
        return activity.hasMore;
    }

    static boolean isPlaying(PublishLocalAudioSelectActivity activity) {
        return activity.playing;
    }

    static void setHasMore(PublishLocalAudioSelectActivity activity, boolean hasMore) {
        activity.hasMore = hasMore;
    }

    static void setLoading(PublishLocalAudioSelectActivity activity, boolean loading) {
        activity.loading = loading;
    }

    static void reloadAudios(PublishLocalAudioSelectActivity activity) {
        activity.queryAudioMedia();
    }

    static void fillAudioListFrom(PublishLocalAudioSelectActivity activity, List<BaseMedia> result, int totalCount) {
        activity.fillAudioList(result, totalCount);
    }

    /**
     * Launches the plain picker, which returns the chosen track under AUDIO_EXTRA_KEY with
     * RESULT_OK.
     */
    public static Intent newIntent(Activity context) {
        return new Intent(context, PublishLocalAudioSelectActivity.class);
    }
}
