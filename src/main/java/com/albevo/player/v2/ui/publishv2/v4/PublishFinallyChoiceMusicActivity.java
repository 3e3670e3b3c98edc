/*
 * Shows local audio files in a paged list, lets the user pick songs, and hands the picks to a
 * mixing presenter that merges them into one audio file. Media arrive in two ways:
 * LocalMediaPresenter's first load reaches showMediaByType, which appends it and starts the paged
 * loader, and MediaLoadCallback appends each later page when scrolling reaches the last row. Each
 * selection change, delivered through a LiveMirror channel, rechecks the song count and total
 * duration. On Next, the picks go to the mix, a progress dialog tracks it, and onAacPathReady
 * opens PublishKebabFinallyActivity with the result.
 */
package com.albevo.player.v2.ui.publishv2.v4;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.AudioMedia;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.ffmpeg.FFmpegCmd;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.services.base.AppContextHolder;
import com.albevo.player.soloader.SoLoader;
import com.albevo.player.v2.business.publish.model.KebabModel;
import com.albevo.player.v2.common.uploadFilter.UploadFilterManager;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.albevo.player.v2.ui.modules.task.v3.helper.ToastHelper;
import com.albevo.player.v2.ui.publish.adapter.LocalAudioPlayAdapter;
import com.albevo.player.v2.ui.publish.presenter.LocalMediaPresenter;
import com.albevo.player.v2.ui.publish.presenter.LocalMediaViewKt;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.albevo.player.v2.ui.publish.presenter.LocalMediaView;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import com.albevo.player.v2.ui.publishv2.v4.dialog.MixProgressDialog;
import com.albevo.player.v2.ui.publishv2.v4.presenter.MixSongsListener;
import com.albevo.player.v2.ui.publishv2.v4.presenter.PublishMixPresenter;
import com.albevo.player.v2.utils.MusicNameUtils;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.albevo.player.v2.utils.publish.AudioPlayerImpl;
import com.albevo.player.v2.utils.publish.PlaybackInfoListener;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util4.ScreenUtils;
import app.media.select.MediaSelectCallback;
import router.Route;
import util.ListUtils;
import util.StringUtils;

@Route(
        interceptors = LoginRequiredInterceptor.class,
        locations = {"/extract/kebab"}
)
public class PublishFinallyChoiceMusicActivity
        extends BaseActivity
        implements PlaybackInfoListener, LocalMediaView, MixSongsListener {
    // Receives pages from the media loader but holds the activity only weakly, so a pending load
    // does not keep a closed screen in memory; a result is dropped once the reference is cleared.
    private static class MediaLoadCallback implements MediaSelectCallback<BaseMedia> {
        private WeakReference<PublishFinallyChoiceMusicActivity> activityRef;

        MediaLoadCallback(PublishFinallyChoiceMusicActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public boolean canSelect(String path) {
            // Returns false for a non-empty path whose file exists, and true otherwise, including
            // for an empty or null path.
            if (!StringUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void onMediaLoaded(List<BaseMedia> mediaList, int totalCount) {
            PublishFinallyChoiceMusicActivity activity = (PublishFinallyChoiceMusicActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.appendMedia(mediaList, totalCount);
            // a full page means more media may follow
            activity.hasNextPage = totalCount == 1000;
            // A totalCount of 1000 means another page is expected; with 640, hasNextPage turns
            // false and scrolling stops loading. lastPageReached is cleared because loadNextPage
            // set it when it requested this page, so only one request runs at a time.
            activity.lastPageReached = false;
        }

        private PublishFinallyChoiceMusicActivity getActivity() {
            return activityRef.get();
        }
    }

    // Set only by MediaLoadCallback; the scroll listener requests more pages only while this is
    // true.
    private boolean hasNextPage;
    // Guards against duplicate page requests: it is true from loadNextPage until the loader's
    // callback delivers that page.
    private boolean lastPageReached;
    // Row index used by clearSelection; -1 means there is no row to clear.
    protected int selectedIndex = -1;
    // Zero-based page index passed to the loader; only loadNextPage advances it.
    private int pageIndex;
    private MediaLoadCallback mediaCallback;
    protected AudioPlayerImpl audioPlayer;
    // Created on the first Next tap and reused after that; the progress, failure and success
    // callbacks assume it exists.
    private MixProgressDialog progressDialog = null;
    private RecyclerView recyclerView;
    private TextView bottomNextButton;
    protected LocalAudioPlayAdapter adapter;

    // The Next button's enabled state follows the count alone, two to six songs. The returned
    // value, which the click handler uses, depends on the duration total when there are up to six
    // songs and is false when there are more. A false result shows the limit toast and disables
    // the button.
    private boolean updateNextButtonState() {
        List<AudioMedia> list = adapter.getSelectedAudios();
        int count = ListUtils.size(list);
        boolean valid = count > 1 && count < 7;
        bottomNextButton.setEnabled(valid);
        if (list.size() <= 6) {
            long total = 0;
            for (AudioMedia audioMedia : list) {
                long itemDuration = 0;
                String duration = audioMedia.s();
                // An empty or "0" stored duration is probed from the file with FFmpeg and written
                // back to the media. The stored string is clamped at 0, while the total adds the
                // probe value as returned.
                if (StringUtils.isEmpty(duration) || StringUtils.isEqual(duration, "0")) {
                    int videoDuration = (int) FFmpegCmd.getVideoDuration(audioMedia.c());
                    audioMedia.E(String.valueOf(Math.max(videoDuration, 0)));
                    itemDuration = videoDuration;
                } else {
                    // A duration string that cannot be parsed counts as 0.
                    itemDuration = StringUtils.parseLong(duration, 0);
                }
                total += itemDuration;
            }
            // combined duration of the chosen songs is limited
            boolean isOnlyOneSong = total > 360000;
            // For example, durations of 120000, 150000 and 100000 sum to 370000, which is above
            // 360000, so the result is false; a total of exactly 360000 still passes.
            valid = !isOnlyOneSong;
        } else {
            valid = false;
        }
        if (!valid) {
            ToastUtils.show(this, getString(R.string.publish_finally_choice_local_music_tip));
            bottomNextButton.setEnabled(false);
        }
        return valid;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_music_choice;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.publish_edit_local_audio);
    }

    // Builds the player, the list and the Next button, and wires scroll paging and the Next click.
    // onCreate calls it before any load starts, so the adapter and the callback exist when media
    // arrive.
    private void initViews() {
        ((TextView) findViewById(R.id.filterTip))
                .setBackground(new ShapeBuilder.Builder(0).color(Color.parseColor("#F7F8FA")).corner(ScreenUtils.dpToPx(6F)).build());
        audioPlayer = new AudioPlayerImpl();
        audioPlayer.setPlaybackListener(this);
        bottomNextButton = findViewById(R.id.bottomNext);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares this player, so row playback and onStateChanged act on one instance.
        adapter = new LocalAudioPlayAdapter(this, audioPlayer, false);
        recyclerView.setAdapter(adapter);
        int blueColor = AppContextHolder.getContext().getResources().getColor(R.color.color_FFFA3123);

        Drawable backgroundDrawable = new ShapeBuilder.Builder(0)
                .color(blueColor).corner(ScreenUtils.dpToPx(23F)).build();
        Drawable disabledBackgroundDrawable = new ShapeBuilder.Builder(0)
                .color(Color.parseColor("#FFFDADA7")).corner(ScreenUtils.dpToPx(23F)).build();
        StateListDrawable selector = new StateListDrawable();
        // The disabled entry must be added first. A StateListDrawable uses the first state set
        // that matches, and the empty set matches every state, so reversing the order would always
        // show the enabled background.
        int[] disableState = {-android.R.attr.state_enabled};
        int[] enableState = new int[]{};
        selector.addState(disableState, disabledBackgroundDrawable);
        selector.addState(enableState, backgroundDrawable);
        bottomNextButton.setBackground(selector);
        // Stays disabled until a selection change passes updateNextButtonState.
        bottomNextButton.setEnabled(false);
        mediaCallback = new MediaLoadCallback(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Compares the adapter position of the last attached child with the last item.
                // When the final row is on screen and another page is expected, the next page is
                // requested.
                int visibleCount = recyclerView.getChildCount();
                if (visibleCount > 0) {
                    int lastPosition = visibleCount - 1;
                    View lastItem = recyclerView.getChildAt(lastPosition);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    int position = recyclerView.getChildAdapterPosition(lastItem);
                    if (position == adapter.getItemCount() - 1) {
                        if (hasNextPage && canLoadMore()) {
                            loadNextPage();
                        }
                    }
                }
            }
        });

        bottomNextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The tap rechecks the selection, and continues only for two to six songs within
                // the duration limit.
                if (updateNextButtonState()) {
                    List<AudioMedia> list = adapter.getSelectedAudios();
                    if (ListUtils.size(list) > 1) {
                        ArrayList<EditMediaInfo> editMedia = new ArrayList<>();
                        for (AudioMedia media : list) {
                            String userId = AccountManager.getInstance().getUserId();
                            // Each selected song becomes one EditMediaInfo, with its path passed
                            // twice along with the media title and the stored duration string, and
                            // is tagged as a local multi-audio item.
                            EditMediaInfo info = EditMediaInfo.create(media.c(), userId, null, 0, media.v(), media.c(), media.s());
                            info.setHandleType(PublishHelperPresenter.HANDLE_LOCAL_MUL_AUDIO);
                            info.setSource(PublishHelperPresenter.getSourceType(4));
                            info.setRecommendPublishId(media.o());
                            editMedia.add(info);
                        }
                        if (progressDialog == null) {
                            progressDialog = new MixProgressDialog();
                        }
                        // The dialog cannot be cancelled, so the user stays on it until
                        // onAacPathReady or onMixFailed dismisses it.
                        progressDialog.setCancelable(false);
                        progressDialog.showDialog(PublishFinallyChoiceMusicActivity.this);
                        progressDialog.setProgress(0);
                        // The mix output path in app-private storage is fixed; it does not change
                        // from one mix to the next.
                        String output = getFilesDir().getAbsolutePath() + "/mixs/mix_songs_result.m4a";
                        findPresenter(PublishMixPresenter.class).mixEditMediaInfos(output, 0F, editMedia);
                        // Tracking records the number of selected songs as the remarks value.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("page_title", getString(R.string.track_element_name_publish_finally_mix_songs_choice_music));
                        map.put("music_id", PublishTrackUtils.getPublishSourceId());
                        map.put("remarks", ListUtils.size(list));
                        TrackHelper.track(getString(R.string.track_element_upload_tool_next), map);
                    }
                }
            }
        });
    }

    // Stops any row preview when the shared next event fires. The adapter may still be null here,
    // because onCreate posts this event before initViews runs.
    private void onToolsClickNext(Boolean aBoolean) {
        if (adapter != null) {
            adapter.stopPlaying();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveMirror.getInstance().observe(this, "local_audio_select_change", Boolean.class, this::onLocalSelectChanged);
        LiveMirror.getInstance().observe(this, "local_tools_click_next", Boolean.class, this::onToolsClickNext);
        LiveMirror.getInstance().post("local_tools_click_next", true);
        // Views are created before the permission check, because a granted permission starts
        // loading, which appends into the adapter.
        initViews();
        checkPermissionAndLoad();
        SoLoader.loadSos(this, new int[]{1});

    }

    // Each selection change rechecks the rules, so an invalid pick shows the toast right away.
    private void onLocalSelectChanged(Boolean aBoolean) {
        updateNextButtonState();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // Both presenters report back to this activity, and PublishMixPresenter also receives it
        // as its MixSongsListener.
        return new MvpPresenter[]{new LocalMediaPresenter(this), new PublishMixPresenter(this, this)};
    }

    @Override
    public void onDestroy() {
        // Cancels any running scan and releases the player; audioPlayer is set to null after
        // release so it is not released twice.
        super.onDestroy();
        LocalMediaPresenter presenter = findPresenter(LocalMediaPresenter.class);
        if (presenter != null) {
            presenter.cancelScan();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public void updateProgress(int progress) {
        // The dialog is updated on the UI thread, because this callback may arrive from the mixing
        // work.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setProgress(progress);
            }
        });
    }

    @Override
    public void onDurationChanged(int duration) {
    }

    @Override
    public void onStateChanged(int state) {
        // Only the prepared state updates the player, which then plays; paused and reset are ignored.
        if (state == AudioPlayerImpl.STATE_PREPARED) {
            audioPlayer.startPlayback(true);
        } else if (state == AudioPlayerImpl.STATE_PAUSED) {
        } else if (state == AudioPlayerImpl.STATE_RESET)
            return;
    }


    @Override
    public void showMediaByType(List<BaseMedia> list) {
        if (ListUtils.isNotEmpty(list)) {
            appendMedia(list, ListUtils.size(list));
        }
        loadMedia();
    }

    @Override
    public void onPlaybackCompleted() {
    }

    @Override
    public void showScannedMedia(List list) {
        // These LocalMediaView callbacks are passed on to the shared LocalMediaViewKt helpers.
        LocalMediaViewKt.handleAllFiles(this, list);
    }

    @Override
    public void onMixFailed(@NonNull String message) {
        // The dismiss and the toast run on the UI thread; the next tap reuses the same dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                ToastHelper.INSTANCE.showToast(PublishFinallyChoiceMusicActivity.this, message);
            }
        });
    }

    @Override
    public void onAacPathReady(@NonNull String aacPath) {
        // Builds one EditMediaInfo for the mixed file from the current selection, so the selection
        // must not change between the Next tap and this callback.
        ArrayList<EditMediaInfo> mediaList = new ArrayList<>();
        String songName;
        String userId = AccountManager.getInstance().getUserId();
        List<AudioMedia> audioMediaList = adapter.getSelectedAudios();
        StringBuilder songNameSb = new StringBuilder();
        ArrayList<KebabModel> kebabModels = new ArrayList<>();
        for (int i = 0; i < ListUtils.size(audioMediaList); i++) {
            AudioMedia media = audioMediaList.get(i);
            // Each name is followed by "+" to build the joined title, and each song's KebabModel
            // stores its probed duration, its path and its name.
            songNameSb.append(MusicNameUtils.getMusicName(PublishFinallyChoiceMusicActivity.this, media.v())).append("+");
            KebabModel kebabModel = new KebabModel();
            kebabModel.setDuration(FFmpegCmd.getVideoDuration(media.c()));
            kebabModel.setPath(media.c());
            kebabModel.setName(MusicNameUtils.getMusicName(PublishFinallyChoiceMusicActivity.this, media.v()));
            kebabModels.add(kebabModel);
        }
        // keep the joined song names short
        if (songNameSb.length() > 13) {
            // For the names Rain and Sunny Day, the builder holds "Rain+Sunny Day+", which is 15
            // characters and is cut to the first 13, "Rain+Sunny Da".
            songNameSb.delete(13, songNameSb.length());
        }
        songName = getString(R.string.kebab_song_name, songNameSb.toString());
        // The duration string comes from probing the mixed file, not from adding up the parts.
        EditMediaInfo info = EditMediaInfo.create(aacPath, userId, null, 0, songName, aacPath, FFmpegCmd.getVideoDuration(aacPath) + "");
        // The topic, the H5 callback and the region codes come from the launching intent and may
        // be null.
        String topicId = getIntent().getStringExtra("topicId");
        String callback = getIntent().getStringExtra("h5_callback");
        String cityId = getIntent().getStringExtra("default_city_code");
        String provinceId = getIntent().getStringExtra("default_province_code");
        info.setTopicId(topicId);
        info.setH5CallBack(callback);
        info.setCityCode(cityId);
        info.setProvinceCode(provinceId);
        info.setHandleType(PublishHelperPresenter.HANDLE_EXTRA_15);
        info.setSource(PublishHelperPresenter.getSourceType(15));
        info.setKebabModels(kebabModels);
        mediaList.add(info);

        // The next screen opens first; the dialog is then dismissed by a task posted to the UI
        // thread.
        startActivity(PublishKebabFinallyActivity.createIntent(PublishFinallyChoiceMusicActivity.this, mediaList));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void showError(int count) {
        LocalMediaViewKt.handleResultCode(this, count);

    }

    @Override
    public void reload() {
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    // Hands one audio back to the caller under the AUDIO extra with RESULT_OK, then closes this
    // screen.
    protected void returnSelectedAudio(AudioMedia audioMedia) {
        Intent intent = new Intent();
        intent.putExtra("AUDIO", audioMedia);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void onLoadEmpty() {
    }

    // From API 23, both read and write storage permissions must be granted; otherwise the request
    // flow runs and loading waits for its outcome. Below API 23, loading starts at once through
    // LocalMediaPresenter.
    protected void checkPermissionAndLoad() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermission();
                return;
            }
        }
        findPresenter(LocalMediaPresenter.class).loadMediaByType(0);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestStoragePermission() {
        // Only the read permission gets a title in the map, although both permissions are
        // requested.
        HashMap<String, CharSequence> permissionMap = new HashMap<>();
        permissionMap.put(Manifest.permission.READ_EXTERNAL_STORAGE,
                getString(R.string.permission_local_music_write_external_storage));

        PermissionActivity.request(this, PermissionActivity.PermissionRequest.of(
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }
        ).setPermissionTitles(permissionMap).setRemarks(getString(R.string.publish_edit_local_audio))
                .setOutcome(new PermissionActivity.PermissionOutcome() {
                    @Override
                    public void onDenied() {
                        // Without storage access, the screen closes.
                        finish();
                    }

                    @Override
                    public void onGranted() {
                        // After a grant, loading goes straight to the paged loader and skips
                        // LocalMediaPresenter's first load.
                        loadMedia();
                    }
                }));
    }

    // Keeps only the AudioMedia entries, in their order; other media types are dropped before they
    // reach the adapter.
    private void appendMedia(List<BaseMedia> list, int count) {
        List<AudioMedia> medias = new ArrayList<>();
        for (BaseMedia media : list) {
            if (media instanceof AudioMedia) {
                medias.add((AudioMedia) media);
            }
        }
        adapter.addItems(medias);
    }

    // Queries one page of device media with the clause duration>1000, plus any upload filter SQL
    // joined by "and". With a filter such as size>0, the clause becomes "duration>1000 and
    // size>0". Results come back through mediaCallback.
    private void loadMedia() {
        StringBuilder where = new StringBuilder();
        where.append("duration>1000");
        String uploadFilter = UploadFilterManager.getInstance().getFilterSql();
        if (StringUtils.isNotEmpty(uploadFilter)) {
            where.append(" and ").append(uploadFilter);
        }
        com.bilibili.boxing.model.b_2.b().e(this.getContentResolver(), pageIndex, "", where.toString(), this.mediaCallback);
    }


    // Unchecks the row at selectedIndex and redraws it; selectedIndex itself is left unchanged.
    protected void clearSelection() {
        if (selectedIndex != -1) {
            AudioMedia item = (AudioMedia) adapter.getItems().get(selectedIndex);
            item.C(false);
            adapter.notifyItemChanged(selectedIndex);
        }
    }

    public boolean canLoadMore() {
        return !lastPageReached;
    }

    // Advances the page and marks a request as pending before loading, so scroll events during the
    // load fail canLoadMore.
    public void loadNextPage() {
        pageIndex++;
        lastPageReached = true;
        loadMedia();
    }

    public List<AudioMedia> getSelectedMedia() {
        return adapter.getSelectedAudios();
    }

    @Override
    public void onProgressChanged(int position) {
    }

    @Override
    public void showLoading() {
        LocalMediaViewKt.handleEmpty(this);
    }

    @Override
    public void showMediaFiles(List list) {
        LocalMediaViewKt.handleMediaList(this, list);
    }
}
