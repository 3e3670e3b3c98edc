/*
 * Runs a horizontally paged recorder screen where each page is a background track and the user
 * records singing either over it or with it muted. Tracks arrive either as a list passed in the
 * intent or from the presenter's paged loads, and the scroll listener keeps the selected page, the
 * prefetch and the BGM loaded for that page in step. The presenter reports recording and playback
 * state back through the BgmView and adapter callbacks, which drive the current page's holder, the
 * options menu and the back and retry dialogs. Once recording reaches RECORDED, the recorder is
 * released and the publish editor opens with the recorded file and the current BGM details.
 */
package com.albevo.player.main.sing.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.main.sing.business.model.BgmListModel;
import com.albevo.player.main.sing.business.model.BgmModel;
import com.albevo.player.main.sing.presenter.AcapellaProPresent;
import com.albevo.player.main.sing.ui.adapter.AcapellaProAdapter;
import com.albevo.player.main.sing.ui.holder.AcapellaItemHolder;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.publish.model.PublishWorkResult;
import com.albevo.player.v2.compass.PassThroughInterceptor;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.albevo.player.v2.ui.publishv2.PublishEditActivity;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.widget.acapella.AcapellaDialog;
import com.albevo.player.v2.widget.acapella.AcapellaSeekBar;
import com.albevo.player.v2.widget.extract.BannerLayoutManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import app.view.BgmView;
import app.util4.ScreenUtils;
import router.Route;
import util.StringUtils;

/**
 * 清唱和混唱
 *
 */
@Route(
        locations = "/extract/acapella",
        interceptors = PassThroughInterceptor.class)
public class AcapellaProActivity extends BaseActivity implements BgmView, AcapellaProAdapter.AcapellaProCallback {

    private static final String TAG = "AcapellaProActivity";
    private static final String EXTRA_SELECTED_POSITION = "selectedPosition";
    private static final String EXTRA_MODEL_LIST = "modelList";
    private static final String EXTRA_LOADED_ALL = "loadedAll";
    private static final String EXTRA_MUSIC_CODE = "musicCode";
    /**
     * Shortest recording that onRecordEnd lets the user finish; recordProgress is compared with it
     * directly.
     */
    private static final int RECORD_LIMIT_MS = 5000;
    private AcapellaProAdapter adapter;
    private boolean loadedAll;
    private String topicId;
    /**
     * Last progress reported by onSeekChanged; it gates finishing a recording and is passed as a
     * string to the publish editor.
     */
    private int recordProgress;
    private String h5Callback;
    private AcapellaDialog backDialog;
    private String defaultProvinceCode;
    private String defaultCityCode;
    /**
     * True when the BGM volume was last set to exactly 0; it switches the subtitle to the
     * unaccompanied text, sets the sound-off flag when publishing and picks the tracking remark.
     */
    private boolean muted;
    /**
     * Stays false for the first second after setup, so scrolls in that window are not reported as
     * slide events.
     */
    private boolean slideTrackEnabled;
    private String bgmId, bgmName;
    /**
     * Holder of the page last chosen by selectItem; presenter callbacks update this holder only.
     */
    private AcapellaItemHolder viewHolder;
    private RecyclerView recyclerView;
    private String musicCode;
    /**
     * Starts at -1 so that the first fully visible position, even 0, counts as a change and gets
     * selected.
     */
    private int currentPosition = -1;
    private AcapellaProPresent.RecordState recordState = AcapellaProPresent.RecordState.IDLE;
    /**
     * Set only when a list arrives through the intent; while true the options menu stays hidden
     * for the whole session.
     */
    private boolean initialLoadedAll;

    /**
     * Used when a list is already loaded elsewhere; the list and the loadedAll flag let this
     * screen open on the same items without loading its first page again.
     */
    public static Intent newIntent(Context context, int selectedPosition, ArrayList<BgmModel> modelList, boolean loadedAll) {
        Intent intent = new Intent(context, AcapellaProActivity.class);
        intent.putExtra(EXTRA_SELECTED_POSITION, selectedPosition);
        intent.putParcelableArrayListExtra(EXTRA_MODEL_LIST, modelList);
        intent.putExtra(EXTRA_LOADED_ALL, loadedAll);
        return intent;
    }

    public static Intent newIntentFrom(Context context) {
        return new Intent(context, AcapellaProActivity.class);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new AcapellaProPresent(this)};
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.acapella);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_acapella_pro;
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageBackground(ContextCompat.getColor(this, R.color.colorF3F3F3));

        this.recyclerView = findViewById(R.id.recyclerView);

        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_bgms) {
            trackElementWithRemark(R.string.track_page_acapella,
                    R.string.track_element_acapella_pro_more_bgms);
            new RouteBuilder(this, "/extract/acapellaList").navigate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getMenuResId() {
        // Returns 0 for no menu while recording or paused, or when the screen was opened with a
        // complete list; callers invalidate the menu after changing recordState, so the menu comes
        // back once recording stops.
        boolean inRecording = recordState == AcapellaProPresent.RecordState.RECORDING
                || recordState == AcapellaProPresent.RecordState.PAUSED;
        return inRecording || initialLoadedAll ? 0 : R.menu.menu_acapella;
    }

    private void initView() {
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        // Horizontal paging is locked while recording or paused and while the seek bar is being
        // dragged, so the recording page cannot change under the user.
        BannerLayoutManager layoutManager = new BannerLayoutManager(this, OrientationHelper.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return recordState != AcapellaProPresent.RecordState.RECORDING
                        && recordState != AcapellaProPresent.RecordState.PAUSED
                        && !AcapellaSeekBar.isDragging();
            }
        };
        // Each side gets half of roughly a tenth of the screen width, so on a 1080 px wide screen
        // the padding is about 54 px on each side and the neighbouring cards stay partly visible.
        int padding = (int) (ScreenUtils.getScreenWidth(this) * 0.100000024f / 2);
        recyclerView.setPadding(padding, ScreenUtils.dpToPx(20), padding, 0);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AcapellaProAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only a fully visible item counts; while two cards share the screen this is -1
                // and nothing is selected until the snap settles.
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                new StringBuilder().append("onScrolled: ").append(position);
                if (position >= 0 && currentPosition != position) {
                    // load the next page when nearing the end of the list
                    if (!loadedAll && position >= adapter.getItemCount() - 10) {
                        getPresenter(AcapellaProPresent.class).loadPage(false);
                    }
                    if (slideTrackEnabled) {
                        // A higher position means the list moved to the next card, reported as a
                        // left slide.
                        if (position > currentPosition) {
                            trackSlideEvent(R.string.track_element_acapella_pro_slide_left);
                        } else {
                            trackSlideEvent(R.string.track_element_acapella_pro_slide_right);
                        }
                    }
                    currentPosition = position;
                    selectItem(position);
                }
                // Scaling runs on every scroll step, not only when the selected page changes, so
                // cards resize smoothly as they move.
                updateItemScale(recyclerView);
            }
        });

        MainHandler.mainHandler.postDelayed(this::markDelayPassed, 1000);

        //处理参数
        this.topicId = getIntent().getStringExtra("topicId");
        this.h5Callback = getIntent().getStringExtra("h5_callback");
        this.defaultProvinceCode = getIntent().getStringExtra("default_province_code");
        this.defaultCityCode = getIntent().getStringExtra("default_city_code");
        // With an H5 callback, the screen closes itself as soon as a publish success result is
        // posted on the publish_work_success channel.
        if (StringUtils.isNotEmpty(h5Callback)) {
            LiveMirror.getInstance()
                    .observe(this, "publish_work_success", PublishWorkResult.class, new Observer<PublishWorkResult>() {
                        @Override
                        public void onChanged(@Nullable PublishWorkResult publishWorkResult) {
                            finish();
                        }
                    });
        }
        int selectedPosition = getIntent().getIntExtra(EXTRA_SELECTED_POSITION, 0);
        ArrayList<BgmModel> originBgmList = getIntent().getParcelableArrayListExtra(EXTRA_MODEL_LIST);
        loadedAll = getIntent().getBooleanExtra(EXTRA_LOADED_ALL, false);
        // Neither factory method sets EXTRA_MUSIC_CODE; if it is present the presenter loads by
        // that code, otherwise the first page is loaded from scratch.
        if (originBgmList == null) {
            this.musicCode = getIntent().getStringExtra(EXTRA_MUSIC_CODE);
            if (StringUtils.isEmpty(musicCode)) {
                getPresenter(AcapellaProPresent.class).loadPage(true);
            } else {
                getPresenter(AcapellaProPresent.class).load(musicCode, true);
            }
        } else {
            // A list passed in is shown at once and its loadedAll value also decides the menu,
            // which is rebuilt here.
            initialLoadedAll = loadedAll;
            supportInvalidateOptionsMenu();
            adapter.setItems(originBgmList);
            new StringBuilder().append("initList: ").append(selectedPosition);
            // Posted so the jump to the chosen index runs after the list has items and a layout to
            // scroll.
            recyclerView.post(() -> scrollToIndex(selectedPosition));
        }
    }

    private void markDelayPassed() {
        slideTrackEnabled = true;
    }

    private void scrollToIndex(int selectedPosition) {
        recyclerView.scrollToPosition(selectedPosition);
    }

    private void openPublishEdit() {
        AcapellaProPresent presenter = getPresenter(AcapellaProPresent.class);
        if (presenter == null) {
            return;
        }
        String userId = AccountManager.getInstance2().getUserId();
        // The recorded file path is passed in two argument slots, and recordProgress goes in as a
        // decimal string.
        EditMediaInfo editMediaInfo = EditMediaInfo.create(presenter.getRecordPath(), userId, null, 0, buildSubtitle(), presenter.getRecordPath(), recordProgress + "");
        editMediaInfo.setTopicId(topicId);
        editMediaInfo.setH5CallBack(h5Callback);
        // Handle type 7 is also used to look up the publish source type, so both values must
        // change together.
        editMediaInfo.setHandleType(7);
        editMediaInfo.setSource(PublishHelperPresenter.getSourceType(7));
        editMediaInfo.setBgmCode(bgmId);
        editMediaInfo.setBgmSoundOff(muted);
        editMediaInfo.setProvinceCode(defaultProvinceCode);
        editMediaInfo.setCityCode(defaultCityCode);
        PublishEditActivity.startEdit(this, editMediaInfo);
    }

    private String buildSubtitle() {
        StringBuilder subtitle = new StringBuilder();
        // Only a normal login contributes the nickname; otherwise the subtitle starts with a
        // single space.
        subtitle.append(AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL ?
                AccountManager.getInstance2().getNickname() : "").append(" ");
        // With no BGM code or a muted BGM the subtitle uses the unaccompanied text; otherwise it
        // reads the with-text, a space and the BGM title, as in a nickname, a space, the
        // with-text, a space and the track name.
        if (StringUtils.isEmpty(bgmId) || muted) {
            subtitle.append(getString(R.string.acapella_without));
        } else {
            subtitle.append(getString(R.string.acapella_with)).append(" ").append(bgmName);
        }
        return subtitle.toString();
    }

    private void selectItem(int position) {
        // The page being left is reset to zero amplitude, idle recording and idle playback before
        // the new page is chosen.
        if (viewHolder != null) {
            viewHolder.onAmplitudeChanged(0, 0);
            viewHolder.setRecordState(AcapellaProPresent.RecordState.IDLE);
            viewHolder.onPlayStateChanged(AcapellaProPresent.BgmState.IDLE);
        }
        // This can be null when the page has not been laid out yet; the BGM still loads, but its
        // volume is not set from the holder.
        viewHolder = (AcapellaItemHolder) recyclerView.findViewHolderForAdapterPosition(position);
        try {
            // A failure to load the BGM is only printed; selection still moves to the new page.
            getPresenter(AcapellaProPresent.class).loadBgm(adapter.getItems().get(position));
            if (viewHolder != null) {
                getPresenter(AcapellaProPresent.class).setBgmVolume(viewHolder.getProgressFraction());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // shrinks each card slightly the farther its centre is from the screen centre
    private void updateItemScale(@NonNull RecyclerView recyclerView) {
        float screenWidth = ScreenUtils.getScreenWidth(getApplicationContext());
        View child;
        float left, centerX;
        float progress;
        float scale;
        int childCount = recyclerView.getChildCount();
        for (int index = 0; index < childCount; index++) {
            child = recyclerView.getChildAt(index);
            int[] location = new int[2];
            int[] rvLocation = new int[2];
            recyclerView.getLocationInWindow(rvLocation);
            child.getLocationInWindow(location);
            // The loop stops at a child whose window x is exactly 0, unless it is the second
            // child.
            if (location[0] == 0 && index != 1) {
                break;
            }
            left = location[0] - rvLocation[0];
            centerX = left + (child.getWidth() / 2);
            // Distance of the card centre from the screen centre as a fraction of screen width; on
            // a 1080 px screen, a centre at 540 gives 0 and scale 1, and a centre at 1620 gives 1
            // and scale 0.9375.
            progress = (centerX - screenWidth / 2f) / screenWidth;
            scale = 1.0f - Math.abs(progress) / 16;
            View view = child.findViewById(R.id.body);
            // Cards left of centre pivot on their right edge and cards to the right on their left
            // edge, so each shrinks toward the middle.
            view.setPivotX(progress < 0 ? child.getWidth() : 0);
            view.setPivotY(child.getHeight() / 2);
            view.setScaleY(scale);
            view.setScaleX(scale);
        }
    }

    @Override
    public void onRefreshFailed(Throwable exception) {
        // A full error page is shown only when there is nothing to display; with items already on
        // screen a toast is enough.
        if (adapter.getItemCount() == 0) {
            showErrorAsync(exception);
        } else {
            postToastResId(R.string.network_error);
        }
    }

    @Override
    public void onBgmSelected(BgmModel positionModel) {
        int position = adapter.getItems().indexOf(positionModel);
        // The payload lets the adapter refresh part of the card instead of rebinding all of it.
        adapter.notifyItemChanged(position, "lyc");
    }

    @Override
    public void onStateChanged(AcapellaProPresent.RecordState state) {
        new StringBuilder().append("onRecordState: ").append(state);
        this.recordState = state;
        supportInvalidateOptionsMenu();
        viewHolder.setRecordState(state);
        // Finishing here also runs for a RECORDED state that comes from the presenter, not only
        // from the complete action in onRecordEnd.
        if (state == AcapellaProPresent.RecordState.RECORDED) {
            onRecordFinished();
        }
    }

    private void onRecordFinished() {
        getPresenter(AcapellaProPresent.class).releaseRecorder(false);
        // The publish editor opens 200 ms after the recorder is released instead of right away.
        MainHandler.mainHandler.postDelayed(this::openPublishEdit, 200);
    }

    @Override
    public void onEventReceived(AcapellaProPresent.BgmState state) {
        viewHolder.onPlayStateChanged(state);
    }

    @Override
    public void onRefreshStart() {
        if (recyclerView.getChildCount() == 0) {
            showLoadingAsync();
        }
    }

    @Override
    public void onRecordPause() {
        // Handled by switching BGM playback between playing and paused.
        getPresenter(AcapellaProPresent.class).toggleBgmPlayback();
    }

    @Override
    public void onRecordReset() {
        // Ignores repeat taps while either this screen's dialog is already showing.
        if (backDialog != null && backDialog.isShowing()) {
            return;
        }
        trackElementWithRemark(R.string.track_element_acapella_pro_retry, getRemarkResId());
        backDialog = new AcapellaDialog(this, new AcapellaDialog.AcapellaDialogListener() {
            @Override
            public void onConfirm() {
                trackPageEvent(R.string.track_page_acapella_pro_retry_dialog, R.string.track_element_acapella_pro_retry_confirm,
                        getRemarkResId());
                // Confirming releases the recorder with true, the same call used before a fresh
                // start in startRecordingWithPermission.
                getPresenter(AcapellaProPresent.class).releaseRecorder(true);
            }

            @Override
            public void onCancel() {
                trackPageEvent(R.string.track_page_acapella_pro_retry_dialog, R.string.track_element_acapella_pro_retry_cancel,
                        getRemarkResId());
            }
        });
        // Cancelling the dialog itself, instead of pressing a button, resumes the recording paused
        // below.
        backDialog.setOnCancelListener(this::onRetryDialogCancel);
        backDialog.show();
        backDialog.setData(getString(R.string.follow_sing_record_reset_title), getString(R.string.follow_sing_record_reset_cancel), getString(R.string.follow_sing_record_reset_sure), false);
        // Recording is paused while the user decides, and resumed on cancel.
        getPresenter(AcapellaProPresent.class).pauseRecording();
    }

    private void onRetryDialogCancel(DialogInterface dialog) {
        getPresenter(AcapellaProPresent.class).resumeRecording();
    }

    @Override
    public void onSeekChanged(int progress, int amp) {
        recordProgress = progress;
        viewHolder.onAmplitudeChanged(progress, amp);
    }

    @Override
    public void onRecordProgress(float volume, float volumeBefore) {
        // Only a volume of exactly 0 counts as muted; any other value means singing with the BGM.
        muted = volume == 0;
        getPresenter(AcapellaProPresent.class).setBgmVolume(volume);
    }

    @Override
    public void onRecordStart() {
        trackElementWithRemark(R.string.track_element_acapella_pro_toggle_acapella, getRemarkResId());
    }

    @Override
    public void onRecordEnd() {
        // From IDLE a tap starts a new recording; while recording or paused it finishes it; any
        // other state is ignored.
        switch (recordState) {
            case IDLE:
                startRecordingWithPermission();
                trackElementWithRemark(R.string.track_element_acapella_pro_record, getRemarkResId());
                break;
            case RECORDING:
            case PAUSED:
                trackElementWithRemark(R.string.track_element_acapella_pro_complete, getRemarkResId());
                // A take of, for example, 4200 only shows the at-least-five-seconds toast and
                // keeps recording.
                if (recordProgress < RECORD_LIMIT_MS) {
                    postToastResId(R.string.acapella_atleast_5s);
                } else {
                    getPresenter(AcapellaProPresent.class).finishRecording();
                }
                break;
        }
    }

    private void startRecordingWithPermission() {
        // Any earlier recorder is released before the permission request, so a fresh recording
        // always starts with a new recorder.
        getPresenter(AcapellaProPresent.class).releaseRecorder(true);
        File file = getCacheDir();
        // Recordings go to a recorder_audios folder inside the app cache directory.
        String filePath = file + "/recorder_audios";
        HashMap<String, CharSequence> remarks = new HashMap<>();
        remarks.put(Manifest.permission.RECORD_AUDIO, getString(R.string.permission_record_audio));
        PermissionActivity.request(this, PermissionActivity.PermissionRequest
                .of(new String[]{Manifest.permission.RECORD_AUDIO})
                .setPermissionTitles(remarks)
                .setRemarks(getString(R.string.track_remarks_business_acapella_pro))
                .setOutcome(new PermissionActivity.PermissionOutcome() {
                    @Override
                    public void onGranted() {
                        AcapellaProPresent presenter = getPresenter(AcapellaProPresent.class);
                        // The presenter is checked again because the permission result arrives
                        // asynchronously and the presenter can be gone by then.
                        if (presenter != null) {
                            presenter.startRecording(filePath);
                        }
                    }

                    @Override
                    public void onDenied() {

                    }
                }));
    }

    @Override
    public void onLoadMoreFailed(Throwable e) {
        // A failed page load is reported only when the user is already on the last loaded card.
        if (currentPosition == adapter.getItemCount() - 1) {
            postToastResId(R.string.network_error);
        }
    }

    @Override
    public void reload() {
        getPresenter(AcapellaProPresent.class).loadPage(true);
    }

    @Override
    public void onLoadMoreSuccess(BgmListModel model) {
        hideLoadingAsync();
        adapter.addItems(model.getBgmList());
        // hasMore false marks the list complete and stops the prefetch in the scroll listener.
        loadedAll = !model.isHasMore();
    }

    @Override
    public void onRefreshSuccess(BgmListModel model) {
        hideLoadingAsync();
        adapter.setItems(model.getBgmList());
        loadedAll = !model.isHasMore();
    }

    @Override
    public void onBgmPlaying(BgmModel positionModel) {
        // The code and title kept here go into the subtitle, the publish info and every tracking
        // event.
        bgmId = positionModel.getCode();
        bgmName = positionModel.getTitle();
    }

    @Override
    public void onBgmCleared() {
        postToastRes(R.string.acapella_bgm_error);
    }

    @Override
    public void onBackPressed() {
        // Backing out while recording or paused asks for confirmation first, pausing the take;
        // confirming closes the screen.
        if (recordState == AcapellaProPresent.RecordState.RECORDING
                || recordState == AcapellaProPresent.RecordState.PAUSED) {
            if (backDialog != null && backDialog.isShowing()) {
                return;
            }
            backDialog = new AcapellaDialog(this, new AcapellaDialog.AcapellaDialogListener() {
                @Override
                public void onConfirm() {
                    trackPageEvent(R.string.track_page_acapella_pro_back_dialog, R.string.track_element_acapella_pro_back_confirm,
                            getRemarkResId());
                    finish();
                }

                @Override
                public void onCancel() {
                    trackPageEvent(R.string.track_page_acapella_pro_back_dialog, R.string.track_element_acapella_pro_back_cancel,
                            getRemarkResId());
                }
            });
            backDialog.setOnCancelListener(this::onBackDialogCancel);
            backDialog.show();
            backDialog.setData(getString(R.string.follow_sing_record_back_title), getString(R.string.follow_sing_record_back_cancel), getString(R.string.follow_sing_record_back_sure), false);
            getPresenter(AcapellaProPresent.class).pauseRecording();
        } else {
            super.onBackPressed();
        }
    }

    private void onBackDialogCancel(DialogInterface dialog) {
        getPresenter(AcapellaProPresent.class).resumeRecording();
    }

    private int getRemarkResId() {
        // The remark follows the current mute state, so the same action is tracked differently
        // with and without accompaniment.
        return muted ? R.string.track_remark_acapella_pro_acapella
                : R.string.track_remark_acapella_pro_sing_with;

    }

    private void trackElementWithRemark(int trackElementId, int remarkId) {
        trackPageEvent(R.string.track_page_acapella_pro, trackElementId, remarkId);
    }

    private void trackPageEvent(int pageId, int trackElementId, int remarkId) {
        String pageTitle = getString(pageId);
        String trackTitle = getString(trackElementId);
        // A remark id of 0, as used for slide events, sends an empty remark and no item wrapper;
        // otherwise the current BGM code is attached.
        String remark = remarkId == 0 ? "" : getString(remarkId);
        MusicItem item = new MusicItem();
        item.setCode(bgmId);
        FeedItemWrapper wrapper = new FeedItemWrapper();
        wrapper.setFeedModel(item);
        TrackHelper.trackElementClickDefault(pageTitle, trackTitle, remark, remarkId == 0 ? null : wrapper);
    }

    private void trackSlideEvent(int trackElementId) {
        trackElementWithRemark(trackElementId, 0);
    }

}
