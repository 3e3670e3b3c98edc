/*
 * Lets the user rework one publish item before posting it: replace or trim its foreground audio,
 * switch its background between the account avatar, a local video or a set of images, and
 * identify, add or edit lyrics, all while previewing audio and background together. The starting
 * state is read from the EditMediaInfo extra. Working fields (title, audioPath, videoPath, images,
 * mediaType and the lyrics state) then move away from copies of the originals, and the reset
 * dialog copies those originals back. The next/complete buttons all reach checkAndPublish, which
 * either merges through PublishMergePresenter or calls onMergeSuccess directly, and that method
 * writes the working fields back into the EditMediaInfo. editMode then decides whether that object
 * opens the single-work publish page or is returned to the caller together with its index.
 */
package com.albevo.player.v2.ui.publishv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.util4.ScreenUtils;

import com.bilibili.boxing.model.entity.impl.AudioMedia;
import com.albevo.fm.R;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.dialog.AskDialog;
import com.albevo.player.ffmpeg.FFmpegCmd;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.services.base.Logger;
import com.albevo.player.soloader.SoLoader;
import com.albevo.player.v2.business.lyrics.model.LyricsResult;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;
import com.albevo.player.v2.business.publish.model.PublishWorkResult;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.cutmusicv2.CutMusicV2Activity;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.albevo.player.v2.ui.publishv2.lyrics.IdentifyLyricsDialog;
import com.albevo.player.v2.ui.publishv2.lyrics.add.AddLyricsActivity;
import com.albevo.player.v2.ui.publishv2.lyrics.edit.EditLyricsActivity;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.presenter.AudioPublishView;
import com.albevo.player.v2.ui.publishv2.presenter.PublishAudioPresenter;
import com.albevo.player.v2.ui.publishv2.presenter.PublishMergePresenter;
import com.albevo.player.v2.ui.publishv2.presenter.PublishMergeView;
import com.albevo.player.v2.ui.publishv2.utils.DualMediaPlayManager;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import com.albevo.player.v2.ui.publishv2.widget.preview.PublishPreviewView;
import com.albevo.player.v2.ui.publishv2.widget.preview.PreviewActionListener;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.ValueHolder;
import com.albevo.player.v2.widget.acapella.AcapellaDialog;
import com.albevo.player.v2.widget.loading.ProgressView;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import util.ListUtils;
import util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 发布二期编辑页
 */
public class PublishEditActivity extends BaseActivity implements PublishMergeView, View.OnClickListener, AudioPublishView {

    /**
     * Request codes that onActivityResult uses to tell apart the local-audio picker, the music
     * cutter and the add/edit lyrics pages. REQUEST_EDIT_MEDIA is public so that the caller of
     * startEditForResult can match its own result.
     */
    private static final int REQUEST_LOCAL_AUDIO = 262;
    private static final int REQUEST_CUT_MUSIC = 962;
    private static final int REQUEST_ADD_LYRICS = 200;
    private static final int REQUEST_EDIT_LYRICS = 220;
    public static final int REQUEST_EDIT_MEDIA = 123;

    private static final int SOURCE_VIDEO = 1;
    private static final int SOURCE_AUDIO = 0;
    /**
     * The edit index and the EditMediaInfo are read from the start intent, and on the result flow
     * they are written back under the same keys. The edit mode key is private because only the two
     * static starters set it.
     */
    public static final String EXTRA_EDIT_INDEX = "editIndex";
    public static final String EXTRA_EDIT_MEDIA_INFO = "editMediaInfo";
    private static final String EXTRA_EDIT_MODE = "edit_mode";

    /**
     * Values shared by editMode, mediaType and publishType. The two type fields use all three as a
     * content type. editMode is only ever compared with MODE_AUDIO, so any other value selects the
     * flow that returns a result.
     */
    private static final int MODE_AUDIO = 0;
    private static final int MODE_VIDEO = 1;
    private static final int MODE_ATLAS = 2;

    private RelativeLayout progressLayout;
    private LinearLayout titleLayout;
    private TextView fullNextButton;
    private ConstraintLayout bottomToolLayout;
    private TextView resetButton;
    //showPreview 或者restoreEdit 动画
    private TextView changeEditModeButton;
    private TextView previewButton;
    private TextView bottomToolTitle;
    private TextView nextButton;
    private ProgressView progressView;
    private PublishPreviewView previewView;
    private TextView identifyLyricsButton;
    private ImageView identifyLyricsNewTag;

    private EditMediaInfo editMediaInfo;
    /**
     * Passed back unchanged in the result intent. It is 0 when the page is opened through
     * startEdit, which puts no index.
     */
    private int editIndex;
    private int editMode;
    private String pageTitle;
    //编辑后需要保存的字段
    private String title;
    /**
     * Current foreground audio. While it is empty, publishing, identifying lyrics, cutting and
     * changing the background all open the choose-music dialog instead.
     */
    private String audioPath;

    /**
     * Background video. In video mode it starts as the loaded upload file, it is replaced by a
     * video picked in the change dialog, and it is set to "" when switching to avatar or atlas.
     */
    private String videoPath;

    /**
     * Image list for atlas mode. It is handed to the preview and saved on success only when
     * mediaType is MODE_ATLAS.
     */
    private List<PublishMediaItem> images;

    /**
     * Content type being edited now. publishType keeps the loaded type, and submitPublish compares
     * the two to decide whether a merge is needed.
     */
    private int mediaType;
    /**
     * An empty value means no lyrics. It is cleared whenever the audio is replaced, cut or reset,
     * because the old lyrics belong to the old audio.
     */
    private String lyricsUrl;
    //0 识别歌词 1 编辑歌词 2 添加歌词
    private int lyricsMode = 0;
    /**
     * Recognition task id received in showAudioUrl. It is cleared before each new recognition and
     * whenever the audio changes, and it is saved into EditMediaInfo on success.
     */
    private String taskId;
    /**
     * Flipped in onClick after each layout switch. It keeps the relative slide in
     * showPreviewLayout from being applied twice in a row.
     */
    boolean inPreviewLayout;
    /**
     * Created on the first showLoading and reused afterwards. The recognition result callbacks
     * report their outcome into this same dialog.
     */
    private IdentifyLyricsDialog lyricsDialog;
    //是否开启识别歌词
    private boolean lrcRecognizeEnabled;
    //点击识别歌词的时间
    private long recognizeStartTime;
    //是否更换过音频
    private boolean audioChanged;
    //视频是否是 作为附件选择的
    private boolean videoSource;

    //用于重置的值
    private String originalTitle;
    /**
     * These, together with originalTitle, are captured once in onCreate and never changed
     * afterwards. resetEditState copies them back into the working fields.
     */
    private String originalAudioPath;
    private int publishType;
    private List<PublishMediaItem> originalImages;

    /**
     * Plays the foreground audio and a muted background video together. It is created in
     * initAudioPlayer before setupPreview attaches the preview callbacks that drive it.
     */
    private DualMediaPlayManager mediaPlayer;
    /**
     * Keeps releasePlayer to a single release, because onPause (when finishing) and onDestroy both
     * call it.
     */
    private boolean playerReleased;
    /**
     * True while preview playback is meant to be running. It is set after start or resume and
     * cleared by stopPlayback, and onPreviewTapped uses it as a play/pause toggle.
     */
    private boolean previewPending;
    /**
     * The same holder instance is passed to every showLyrics call, so repeated calls share it.
     */
    private final ValueHolder<LyricsResult.CacheKey> lyricsHolder = new ValueHolder<>();

    /**
     * Reads the extras, snapshots the originals, seeds the working fields from them and then
     * builds the UI. The EditMediaInfo extra is used directly, so callers must supply it, as both
     * static starters do.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_edit);
        editIndex = getIntent().getIntExtra(EXTRA_EDIT_INDEX, 0);
        this.editMediaInfo = getIntent().getParcelableExtra(EXTRA_EDIT_MEDIA_INFO);
        this.editMode = getIntent().getIntExtra(EXTRA_EDIT_MODE, MODE_AUDIO);
        // Single-item versus multi-item page label. It is sent as page_title with every tracking
        // event on this page.
        pageTitle = getString(editMode == MODE_AUDIO ?
                R.string.track_page_title_single_edit : R.string.track_page_title_mul_edit);

        this.originalTitle = editMediaInfo.getTitle();
        this.originalAudioPath = editMediaInfo.getFinalUploadFile();
        this.publishType = editMediaInfo.getType();
        this.originalImages = editMediaInfo.getAtlasModels();
        this.lyricsUrl = editMediaInfo.getLyrics();
        this.taskId = editMediaInfo.getLyricsTaskId();
        // An item that already has lyrics starts with the button in "edit lyrics" mode rather than
        // "identify".
        if (StringUtils.isNotEmpty(lyricsUrl)) {
            lyricsMode = 1;
        }

        //订阅上传成功，关闭自己
        if (StringUtils.isNotEmpty(editMediaInfo.getH5CallBack())) {
            // Only items that carry an H5 callback subscribe. When a publish_work_success event
            // arrives, this page closes itself.
            LiveMirror.getInstance().observe(this, "publish_work_success",
                    PublishWorkResult.class, new Observer<PublishWorkResult>() {
                        @Override
                        public void onChanged(PublishWorkResult h5UploadResult) {
                            finish();
                        }
                    });
        }

        title = originalTitle;
        audioPath = originalAudioPath;
        mediaType = publishType;
        // In video mode the loaded upload file is the video itself, so the video and audio paths
        // start out equal. In atlas mode the loaded image list is reused.
        if (mediaType == MODE_VIDEO) {
            videoPath = audioPath;
        } else if (mediaType == MODE_ATLAS) {
            images = originalImages;
        }

        // The switch is read once. updateLyricsButton uses it only for the visibility of the
        // button and its tag.
        this.lrcRecognizeEnabled = AbSwitchManager.getInstance().isSwitchOn("enableLrcRecognize");

        // Order matters. initTitleBar binds the progress views, bindViews calls updateLyricsButton
        // on the button it has just bound, and initAudioPlayer creates mediaPlayer, whose
        // listeners call previewView, which setupPreview assigns.
        initTitleBar();
        bindViews();
        initAudioPlayer();
        setupPreview();

        // With no audio the user is asked to pick music straight away. A path whose file is
        // missing is only tracked, and editing goes on.
        if (StringUtils.isEmpty(audioPath)) {
            showChooseMusicDialog();
        } else {
            if (!new File(audioPath).exists()) {
                // Same remarks as the open event below, but prefixed with the missing path.
                HashMap<String, Object> map = new HashMap<>();
                map.put("remarks", audioPath + getString(R.string.track_remarks_edit_open,
                        PublishTrackUtils.sourceLabel(editMediaInfo.getHandleType()),
                        PublishTrackUtils.contentTypeLabel(mediaType)));
                map.put("page_title", pageTitle);
                TrackHelper.trackElementWithParams(getString(R.string.track_element_edit_open_file_not_exists), map);
            }
        }
        // The open event is tracked on every entry, whether or not the missing-file event above
        // was sent.
        HashMap<String, Object> map = new HashMap<>();
        map.put("remarks", getString(R.string.track_remarks_edit_open,
                        PublishTrackUtils.sourceLabel(editMediaInfo.getHandleType()),
                        PublishTrackUtils.contentTypeLabel(mediaType)));
        map.put("page_title", pageTitle);
        TrackHelper.trackElementWithParams(getString(R.string.track_element_edit_open), map);

        SoLoader.loadSos(this, new int[]{1});
    }

    /**
     * 切换到全屏预览布局
     */
    private void showPreviewLayout() {
        // Both moves are relative. The title slides up by its own height, and the bottom tools
        // slide down by their height minus 46dp, leaving a 46dp strip on screen. For example, a
        // 300px bar at density 3 (46dp = 138px) moves down 162px.
        titleLayout.animate().translationYBy(-titleLayout.getHeight()).setDuration(200).start();
        bottomToolLayout.animate().translationYBy(bottomToolLayout.getHeight() - ScreenUtils.dpToPx(46)).setDuration(200).start();
        fullNextButton.setVisibility(View.VISIBLE);
        resetButton.setVisibility(View.GONE);
        changeEditModeButton.setVisibility(View.VISIBLE);
        previewButton.setVisibility(View.INVISIBLE);
        bottomToolTitle.setVisibility(View.INVISIBLE);
        previewView.collapseLrc();
    }

    /**
     * 还原编辑布局
     */
    private void restoreEditLayout() {
        // Absolute 0 cancels the relative shifts from showPreviewLayout, however far they went.
        titleLayout.animate().translationY(0).setDuration(200).start();
        bottomToolLayout.animate().translationY(0).setDuration(200).start();
        fullNextButton.setVisibility(View.INVISIBLE);
        changeEditModeButton.setVisibility(View.GONE);
        resetButton.setVisibility(View.VISIBLE);
        previewButton.setVisibility(View.VISIBLE);
        bottomToolTitle.setVisibility(View.VISIBLE);
        previewView.expandLrc();
    }

    /**
     * 编辑完成后返回结果
     */
    public static void startEditForResult(Activity context, int editIndex, EditMediaInfo editMediaInfo) {
        Intent intent = new Intent(context, PublishEditActivity.class);
        intent.putExtra(EXTRA_EDIT_MEDIA_INFO, editMediaInfo);
        intent.putExtra(EXTRA_EDIT_INDEX, editIndex);
        intent.putExtra(EXTRA_EDIT_MODE, MODE_VIDEO);
        context.startActivityForResult(intent, REQUEST_EDIT_MEDIA);
    }

    /**
     * 编辑完成后进入发布页
     */
    public static void startEdit(Context context, EditMediaInfo editMediaInfo) {
        Intent intent = new Intent(context, PublishEditActivity.class);
        intent.putExtra(EXTRA_EDIT_MEDIA_INFO, editMediaInfo);
        intent.putExtra(EXTRA_EDIT_MODE, MODE_AUDIO);
        context.startActivity(intent);
    }

    /**
     * 发布
     */
    private void checkAndPublish() {
        // Publishing needs audio. Without it the user is sent to the choose-music dialog instead
        // of merging.
        if (StringUtils.isEmpty(audioPath)) {
            showChooseMusicDialog();
        } else {
            submitPublish();
        }
    }

    private void submitPublish() {
        // The merge is skipped only when both the loaded and the current type are audio or atlas.
        // Then both arguments are audioPath. For example, loaded atlas and now audio goes direct,
        // while loaded video and now audio goes through merge(MODE_AUDIO, audioPath, "").
        if ((publishType == MODE_AUDIO || publishType == MODE_ATLAS)
                && (mediaType == MODE_AUDIO || mediaType == MODE_ATLAS)) {
            //音频与图集无需合成
            onMergeSuccess(audioPath, audioPath);
        } else {
            // Merge outcome arrives through onMergeProgress, onMergeSuccess or onMergeFailed. Each
            // of them posts its work to the UI thread.
            findPresenter(PublishMergePresenter.class).merge(mediaType, audioPath, videoPath);
        }
    }

    private void openAddLyrics() {
        // The result comes back under REQUEST_ADD_LYRICS, which stores the lyrics URL and sets
        // lyricsMode to 1.
        startActivityForResult(AddLyricsActivity.createIntent(this, audioPath), REQUEST_ADD_LYRICS);
    }

    private void openEditLyrics() {
        // Passes the current lyrics URL so it can be edited. The result is handled exactly like an
        // added lyrics result.
        startActivityForResult(EditLyricsActivity.createIntent(this, audioPath, lyricsUrl), REQUEST_EDIT_LYRICS);
    }

    private String getDurationText(String path) {
        // Concatenation turns the returned value into text. It is used for audio files and video
        // files alike.
        return "" + FFmpegCmd.getVideoDuration(path);
    }

    private void showChangeMediaDialog() {
        // The dialog receives the current type. Each selection callback stops playback, rebuilds
        // the preview for the new mode and shows the current lyrics again.
        ChangePublishTypeDialogFragment dialogFragment = ChangePublishTypeDialogFragment.newInstance(mediaType);
        dialogFragment.setListener(new ChangePublishTypeDialogFragment.ChangePublishTypeListener() {
            @Override
            public void onTrackEvent(String elementTitle) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("page_title", pageTitle);
                TrackHelper.trackElementWithParams(elementTitle, map);
            }

            @Override
            public void onAvatarSelected() {
                // Avatar mode clears the video. onMergeSuccess later takes the account avatar as
                // the background.
                mediaType = MODE_AUDIO;
                videoPath = "";
                videoSource = false;
                stopPlayback();
                setupPreview();
                previewView.showLyrics(lyricsUrl, lyricsHolder);
            }

            @Override
            public void onVideoSelected(String localVideoPath) {
                mediaType = MODE_VIDEO;
                videoPath = localVideoPath;
                // Marks the video as chosen here. This flag feeds mapSourceForVideoMode when the
                // item is saved.
                videoSource = true;
                stopPlayback();
                setupPreview();
                previewView.showLyrics(lyricsUrl, lyricsHolder);
                HashMap<String, Object> map = new HashMap<>();
                map.put("page_title", pageTitle);
                TrackHelper.trackElementWithParams(getString(R.string.track_element_edit_change_back_finish_video), map);
            }

            @Override
            public void onAtlasSelected(List<PublishMediaItem> selectedImages) {
                mediaType = MODE_ATLAS;
                videoPath = "";
                // The picked images replace the working list. Their count is tracked as remarks.
                images = selectedImages;
                videoSource = false;
                stopPlayback();
                setupPreview();
                previewView.showLyrics(lyricsUrl, lyricsHolder);
                HashMap<String, Object> map = new HashMap<>();
                map.put("page_title", pageTitle);
                //上传图片的数量
                map.put("remarks", ListUtils.size(selectedImages));
                TrackHelper.trackElementWithParams(getString(R.string.track_element_edit_change_back_finish_atlas), map);
            }
        });
        FragmentManager manager = getSupportFragmentManager();
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, instead of throwing.
        if (manager != null) {
            manager.beginTransaction().add(dialogFragment, dialogFragment.getTag()).commitAllowingStateLoss();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", pageTitle);
        TrackHelper.trackElementWithParams(getString(R.string.track_element_edit_change_back), map);
    }

    private void chooseLocalAudio() {
        // Pauses before leaving. A cancelled pick resumes playback in onActivityResult.
        stopPlayback();
        Intent intent = PublishLocalAudioSelectActivity.newIntent(this);
        startActivityForResult(intent, REQUEST_LOCAL_AUDIO);
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", pageTitle);
        TrackHelper.trackElementWithParams(getString(R.string.track_element_edit_change_front), map);
    }

    private void cutMusic() {
        stopPlayback();
        // The cutter works on the current audio. Its result replaces audioPath and title.
        startActivityForResult(CutMusicV2Activity.createIntent(this, audioPath), REQUEST_CUT_MUSIC);
    }

    private void identifyLyrics() {
        // This default also covers mode 0 and any value outside 0 to 2, which leave the title
        // unchanged.
        String elementTitle = getString(R.string.track_element_identify_lyrics);
        if (lyricsMode == 0) {
            //开启识别歌词
            elementTitle = getString(R.string.track_element_identify_lyrics);
            // The start time lets the success and error callbacks track how long recognition took.
            // taskId is cleared so an id from an earlier attempt is not kept.
            recognizeStartTime = System.currentTimeMillis();
            taskId = "";
            // Results come back through the AudioPublishView callbacks implemented below:
            // showLoading, showAudioUrl, showAudioMessage and onAudioError.
            findPresenter(PublishAudioPresenter.class).publishAudio(audioPath, publishType, mediaType);
        } else if (lyricsMode == 1) {
            //编辑歌词
            elementTitle = getString(R.string.track_element_edit_lyrics);
            openEditLyrics();
        } else if (lyricsMode == 2) {
            //添加歌词
            elementTitle = getString(R.string.track_element_add_lyrics);
            openAddLyrics();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", pageTitle);
        TrackHelper.trackElementWithParams(elementTitle, map);
    }

    private void showChooseMusicDialog() {
        // Shared prompt for every action that needs audio. Confirm opens the local-audio picker,
        // and cancel does nothing.
        AskDialog dialog = new AskDialog(this);
        dialog.show();
        dialog.setData(getString(R.string.please_choose_front_music, getString(R.string.preview_thumbnails_type_atlas)),
                getString(R.string.dialog_cancel), getString(R.string.please_choose_local_music), false);
        dialog.setActionListener(new AskDialog.ActionListener() {
            @Override
            public void onConfirm() {
                chooseLocalAudio();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Asks before discarding edits. Only confirm calls resetEditState, while the reset tap itself
     * is tracked either way.
     */
    private void showResetDialog() {
        AskDialog dialog = new AskDialog(this);
        dialog.show();
        dialog.setData(getString(R.string.publish_edit_reset_dialog_title),
                getString(R.string.dialog_cancel), getString(R.string.dialog_ok), false);
        dialog.setActionListener(new AskDialog.ActionListener() {
            @Override
            public void onConfirm() {
                resetEditState();
            }

            @Override
            public void onCancel() {

            }
        });
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", pageTitle);
        TrackHelper.trackElementWithParams(getString(R.string.track_element_edit_reset), map);
    }

    /**
     * Restores the loaded type, title and audio and clears the change flags. Lyrics are cleared
     * even if the item was loaded with them. The video path and images are restored only for the
     * type they belong to: a video item that was switched to atlas gets videoPath back, while
     * images keeps the atlas list, which is not read in video mode.
     */
    private void resetEditState() {
        this.mediaType = publishType;
        this.title = originalTitle;
        this.audioPath = originalAudioPath;
        this.audioChanged = false;
        this.videoSource = false;

        this.taskId = "";
        this.lyricsUrl = "";
        this.lyricsMode = 0;
        updateLyricsButton();

        if (mediaType == MODE_VIDEO) {
            videoPath = audioPath;
        } else if (mediaType == MODE_ATLAS) {
            images = originalImages;
        }

        stopPlayback();
        setupPreview();
        previewView.showLyrics(lyricsUrl, lyricsHolder);
    }

    /**
     * 预览布局
     */
    private void setupPreview() {
        // Called again after every change of type or audio. It replaces the action listener, so
        // the callbacks always read the current field values.
        previewView = findViewById(R.id.publishPreview);
        previewView.setPreMode(mediaType);
        previewView.setHaveAudio(StringUtils.isNotEmpty(audioPath));
        previewView.setPreActionListener(new PreviewActionListener() {
            @Override
            public void onPreviewReady() {
                // The surface is requested only once the preview reports it is ready. The
                // foreground audio plays with sound, and the background video plays muted onto
                // that surface.
                mediaPlayer.prepareFrontMedia(audioPath);
                mediaPlayer.prepareBackMediaMuted(videoPath, previewView.getSurface());
                previewView.startPreview();
                previewPending = true;
            }

            @Override
            public void onPreviewTapped() {
                // Each tap toggles playback: pause if it is running, otherwise resume and mark it
                // as running.
                if (previewPending) {
                    stopPlayback();
                } else {
                    mediaPlayer.resume();
                    previewPending = true;
                }
            }
        });
        previewView.setImages(images);
        if (StringUtils.isNotEmpty(lyricsUrl)) {
            previewView.showLyrics(lyricsUrl, lyricsHolder);
        }
    }

    private void stopPlayback() {
        // Pauses and clears the flag together, so the next preview tap resumes playback.
        mediaPlayer.pause();
        previewPending = false;
    }

    @Override
    public void showLoading() {
        // Built once and reused. Its add action opens the add-lyrics page, so the user can enter
        // lyrics by hand from inside the progress dialog.
        if (lyricsDialog == null) {
            lyricsDialog = new IdentifyLyricsDialog();
            lyricsDialog.setListener(new IdentifyLyricsDialog.IdentifyLyricsProgressListener() {
                @Override
                public void onAddClick() {
                    openAddLyrics();
                }
            });
        }
        lyricsDialog.show(getSupportFragmentManager(), IdentifyLyricsDialog.class.getSimpleName());
    }

    private void initAudioPlayer() {
        // Pauses the app-wide player so its sound does not overlap the preview audio.
        PlayerFacade.getInstance().pause();
        this.mediaPlayer = new DualMediaPlayManager();
        this.mediaPlayer.setPositionListener(new DualMediaPlayManager.PositionListener() {
            @Override
            public void onPosition(int position) {
                // Each playback position moves the preview's lyrics to the same point.
                previewView.seekLyrics(position);
            }
        });
        this.mediaPlayer.setPlayStatusListener(new DualMediaPlayManager.PlayStatusListener() {
            @Override
            public void onPlay() {
                previewView.resumePreview();
            }

            @Override
            public void onPause() {
                // With no audio the preview is not told to pause.
                if (StringUtils.isNotEmpty(audioPath)) {
                    previewView.pausePreview();
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                previewView.setVideoSize(width, height);
            }
        });
        // init runs after both listeners are attached.
        this.mediaPlayer.init();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Both back buttons go through onBackPressed, so leaving always asks for confirmation
        // first.
        if (viewId == R.id.back || viewId == R.id.fullBack) {
            onBackPressed();
        } else if (viewId == R.id.preview || viewId == R.id.changeEditMode) {
            // The flag is flipped only after the switch, so the first tap shows the preview layout
            // and the next one restores the edit layout.
            if (inPreviewLayout) {
                restoreEditLayout();
            } else {
                showPreviewLayout();
            }
            inPreviewLayout = !inPreviewLayout;
        } else if (viewId == R.id.rightBtn) {
            onRightClicked();
        } else if (viewId == R.id.next) {
            onNextClicked();
        } else if (viewId == R.id.fullNext) {
            onFullNextClicked();
        }
    }

    /**
     * fullNext, next and the title-bar right button all end in checkAndPublish.
     */
    private void onFullNextClicked() {
        checkAndPublish();
    }

    private void onNextClicked() {
        checkAndPublish();
    }

    private void onRightClicked() {
        checkAndPublish();
    }

    @Override
    public void onMergeFailed() {
        // Only the progress overlay is hidden. No edit state changes, so the user can publish
        // again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        });
    }

    @Override
    public void onAudioError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Duration is tracked only when a timing started by a recognition tap is still
                // pending. Resetting it to 0 stops a later callback from reporting again. The
                // failure then switches the button to "add lyrics" (mode 2).
                if (recognizeStartTime > 0) {
                    long duration = System.currentTimeMillis() - recognizeStartTime;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("page_title", pageTitle);
                    map.put("remarks", duration);
                    TrackHelper.trackElementWithParams(getString(R.string.track_element_identify_lyrics_error), map);
                    recognizeStartTime = 0;
                }
                lyricsUrl = "";
                lyricsMode = 2;
                updateLyricsButton();
                lyricsDialog.showError();
            }
        });
    }

    @Override
    public void showAudioUrl(String url) {
        // Only a field is written here, with no post to the UI thread. The value is saved as the
        // lyrics task id in onMergeSuccess.
        taskId = url;
    }

    @Override
    public void showAudioMessage(String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, a tap at time t and a success 3,200 ms later track remarks 3200.
                // The received URL becomes the lyrics, the mode switches to edit, and the preview
                // shows them.
                if (recognizeStartTime > 0) {
                    long duration = System.currentTimeMillis() - recognizeStartTime;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("page_title", pageTitle);
                    map.put("remarks", duration);
                    TrackHelper.trackElementWithParams(getString(R.string.track_element_identify_lyrics_success), map);
                    recognizeStartTime = 0;
                }
                lyricsUrl = url;
                lyricsMode = 1;
                updateLyricsButton();
                lyricsDialog.showSuccess();
                previewView.showLyrics(lyricsUrl, lyricsHolder);
            }
        });
    }

    private void updateLyricsButton() {
        // The label follows lyricsMode, and a value outside 0 to 2 keeps the previous label.
        // Visibility depends only on the recognition switch.
        if (lyricsMode == 0) {
            identifyLyricsButton.setText(getString(R.string.identify_lyrics));
        } else if (lyricsMode == 1) {
            identifyLyricsButton.setText(getString(R.string.edit_lyrics));
        } else if (lyricsMode == 2) {
            identifyLyricsButton.setText(getString(R.string.add_lyrics));
        }

        if (lrcRecognizeEnabled) {
            identifyLyricsButton.setVisibility(View.VISIBLE);
            identifyLyricsNewTag.setVisibility(View.VISIBLE);
        } else {
            identifyLyricsButton.setVisibility(View.GONE);
            identifyLyricsNewTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMergeProgress(float progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // progress is a fraction. For example, 0.456 × 100 = 45.6, which the int cast
                // truncates to 45.
                showProgress(getString(R.string.handle_file_progress, (int) (progress * 100)));
            }
        });
    }

    public void hideProgress() {
        // Both views are null-checked because they are looked up by id in initTitleBar.
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        if (progressView != null) {
            progressView.hide();
        }
    }

    public void showProgress(String tip) {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        if (progressView != null) {
            progressView.showWithTip(tip);
        }
    }

    @Override
    public boolean useDefaultStatusBar() {
        // Returning false goes with initTitleBar, which pads the title bar by the status bar
        // height itself.
        return false;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // findPresenter looks these two up by class: one for merging, one for lyrics recognition.
        return new MvpPresenter[]{new PublishMergePresenter(this), new PublishAudioPresenter(this)};
    }

    private void bindViews() {
        bottomToolLayout = findViewById(R.id.bottomToolLayout);
        previewButton = findViewById(R.id.preview);
        previewButton.setOnClickListener(this);
        bottomToolTitle = findViewById(R.id.bottomToolTitle);
        fullNextButton = findViewById(R.id.fullNext);
        fullNextButton.setOnClickListener(this);
        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(this);
        changeEditModeButton = findViewById(R.id.changeEditMode);
        changeEditModeButton.setOnClickListener(this);
        identifyLyricsButton = findViewById(R.id.identifyLyrics);
        identifyLyricsNewTag = findViewById(R.id.identifyLyricsNewTag);

        // Called as soon as the button and tag are bound, so the first label reflects the
        // lyricsMode set in onCreate.
        updateLyricsButton();

        identifyLyricsButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                if (StringUtils.isEmpty(audioPath)) {
                    showChooseMusicDialog();
                } else {
                    identifyLyrics();
                }
            }
        });
        // The audio flow continues to the publish page ("next"), and the other flow returns a
        // result ("complete"). The title-bar button uses the same rule.
        if (editMode == MODE_AUDIO) {
            fullNextButton.setText(getString(R.string.next));
            nextButton.setText(getString(R.string.next));
        } else {
            fullNextButton.setText(getString(R.string.complete));
            nextButton.setText(getString(R.string.complete));
        }
        resetButton = findViewById(R.id.reset);
        resetButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                showResetDialog();
            }
        });

        // Changing the background needs audio first. Otherwise the user is sent to pick music.
        ConstraintLayout toolRight = findViewById(R.id.toolRight);
        toolRight.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                if (StringUtils.isEmpty(audioPath)) {
                    showChooseMusicDialog();
                } else {
                    showChangeMediaDialog();
                }
            }
        });

        // Changing music has no audio check, so it also works when nothing is chosen yet.
        TextView changeMusicButton = findViewById(R.id.changeMusic);
        changeMusicButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                chooseLocalAudio();
            }
        });
        TextView cutMusicButton = findViewById(R.id.cutMusic);
        cutMusicButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                if (StringUtils.isEmpty(audioPath)) {
                    showChooseMusicDialog();
                } else {
                    cutMusic();
                }
            }
        });
    }

    private void initTitleBar() {
        this.titleLayout = findViewById(R.id.titleLayout);
        TextView titleView = findViewById(com.kwad.sdk.R.id.title);
        ImageView backBtn = findViewById(R.id.back);
        ImageView fullBackBtn = findViewById(R.id.fullBack);
        TextView rightBtn = findViewById(R.id.rightBtn);
        backBtn.setOnClickListener(this);
        fullBackBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        // The title bar is padded by the status bar height, and fullBack gets that height plus 6dp
        // as its top margin, so both sit below the status bar.
        titleLayout.setPadding(0, ScreenUtils.getSystemStatusBarHeight(), 0, 0);

        ViewGroup.LayoutParams params = fullBackBtn.getLayoutParams();
        // The margin is changed only when the button's layout params are ConstraintLayout params.
        if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) params;
            lp.topMargin = ScreenUtils.getSystemStatusBarHeight() + ScreenUtils.dpToPx(6);
            fullBackBtn.setLayoutParams(lp);
        }
        if (editMode == MODE_AUDIO) {
            rightBtn.setText(getString(R.string.next));
        } else {
            rightBtn.setText(getString(R.string.complete));
        }

        progressLayout = findViewById(R.id.rl_progress_layout);
        progressView = findViewById(R.id.progress_view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When finishing, the player is released here so playback stops before onDestroy.
        // onDestroy covers every other case, and the flag prevents a second release.
        if (isFinishing()) {
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (playerReleased) {
            return;
        }
        playerReleased = true;
        this.mediaPlayer.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * The parameters hide the fields of the same names, so in run() videoPath and audioPath are
     * the merge outputs. On the direct path both equal audioPath. mediaType, title and the lyrics
     * fields are still read from the activity.
     */
    @Override
    public void onMergeSuccess(String videoPath, String audioPath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                editMediaInfo.setType(mediaType);
                editMediaInfo.setFrontMedia(audioPath);
                editMediaInfo.setExtractVideo(true);
                // Per type: atlas keeps the audio as the upload file and stores the images, and
                // audio mode uses the account avatar as the background. Video mode uploads the
                // merged video, and it is the only case that passes true as the third argument to
                // mapSourceForVideoMode.
                if (mediaType == MODE_ATLAS) {
                    editMediaInfo.setAtlasModels(images);
                    editMediaInfo.setFinalUploadFile(audioPath);
                    editMediaInfo.setDuration(getDurationText(audioPath));
                    editMediaInfo.setSource(PublishHelperPresenter.mapSourceForVideoMode(editMediaInfo.getSource(), audioChanged, false, videoSource));
                } else if (mediaType == MODE_AUDIO) {
                    editMediaInfo.setBackMedia(AccountManager.getInstance().getAvatar());
                    editMediaInfo.setFinalUploadFile(audioPath);
                    String duration = getDurationText(audioPath);
                    Logger.i("duration", "===duration:" + duration);
                    editMediaInfo.setDuration(duration);
                    editMediaInfo.setSource(PublishHelperPresenter.mapSourceForVideoMode(editMediaInfo.getSource(), audioChanged, false, videoSource));
                } else {
                    editMediaInfo.setBackMedia(videoPath);
                    editMediaInfo.setFinalUploadFile(videoPath);
                    editMediaInfo.setDuration(getDurationText(videoPath));
                    editMediaInfo.setSource(PublishHelperPresenter.mapSourceForVideoMode(editMediaInfo.getSource(), audioChanged, true, videoSource));
                }

                editMediaInfo.setTitle(title);
                editMediaInfo.setLyrics(lyricsUrl);
                editMediaInfo.setLyricsTaskId(taskId);
                HashMap<String, Object> map = new HashMap<>();
                map.put("page_title", pageTitle);
                map.put("remarks", PublishTrackUtils.contentTypeLabel(mediaType));
                TrackHelper.trackElementWithParams(getString(R.string.track_element_edit_next), map);
                // In the audio flow the publish page opens, and this page pauses and stays, so the
                // user can come back and keep editing. Otherwise the item and its index are
                // returned with RESULT_OK and the page closes.
                if (editMode == MODE_AUDIO) {
                    Intent intent = PublishSingleWorkActivity.createIntent(PublishEditActivity.this, editMediaInfo);
                    startActivity(intent);
                    stopPlayback();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_EDIT_MEDIA_INFO, editMediaInfo);
                    intent.putExtra(EXTRA_EDIT_INDEX, editIndex);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked file replaces the audio and rebuilds the preview, because the has-audio state
        // may change. Lyrics and taskId are cleared since they belonged to the old audio, and
        // audioChanged is set for the source mapping on save.
        if (requestCode == REQUEST_LOCAL_AUDIO) {
            if (resultCode == Activity.RESULT_OK) {
                AudioMedia audioMedia = data.getParcelableExtra("AUDIO");
                String audioFilePath = audioMedia.c();
                if (StringUtils.isNotEmpty(audioFilePath)) {
                    audioPath = audioFilePath;
                    //这些来源更换背景音频后保留原标题
                    if (editMediaInfo.getHandleType() != PublishHelperPresenter.HANDLE_LINK_AUDIO
                            && editMediaInfo.getHandleType() != PublishHelperPresenter.HANDLE_LINK_VIDEO
                            && editMediaInfo.getHandleType() != PublishHelperPresenter.HANDLE_EXTRA_AUDIO
                            && editMediaInfo.getHandleType() != PublishHelperPresenter.HANDLE_AUTO_LINK_AUDIO
                            && editMediaInfo.getHandleType() != PublishHelperPresenter.HANDLE_AUTO_LINK_VIDEO) {
                        title = audioMedia.v();
                    }
                    stopPlayback();
                    setupPreview();
                    this.taskId = "";
                    this.lyricsUrl = "";
                    this.lyricsMode = 0;
                    updateLyricsButton();
                    previewView.showLyrics(lyricsUrl, lyricsHolder);
                    audioChanged = true;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("page_title", pageTitle);
                    TrackHelper.trackElementWithParams(
                            getString(R.string.track_element_edit_change_front_finish), map);
                }
            } else {
                // A cancelled pick resumes the playback that chooseLocalAudio paused, but only
                // when there is audio to play.
                if (StringUtils.isNotEmpty(audioPath)) {
                    mediaPlayer.resume();
                    previewPending = true;
                }
            }
        } else if (requestCode == REQUEST_CUT_MUSIC) {
            // A cut result replaces both audio and title and resets lyrics the same way. Unlike a
            // new pick, it leaves audioChanged untouched.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String audioFilePath = data.getStringExtra("cut_file_path");
                data.getIntExtra("cut_file_duration", 0);
                String fileTitle = data.getStringExtra("cut_file_title");
                audioPath = audioFilePath;
                title = fileTitle;
                stopPlayback();
                setupPreview();
                this.taskId = "";
                this.lyricsUrl = "";
                this.lyricsMode = 0;
                updateLyricsButton();
                previewView.showLyrics(lyricsUrl, lyricsHolder);
                HashMap<String, Object> map = new HashMap<>();
                map.put("page_title", pageTitle);
                TrackHelper.trackElementWithParams(
                        getString(R.string.track_element_edit_cut_finish), map);
            }
        } else if (requestCode == REQUEST_ADD_LYRICS) {
            // Added or edited lyrics both switch the button to edit mode and refresh the preview.
            // A result without data is ignored.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    this.lyricsUrl = data.getStringExtra("lyrics_url");
                    this.lyricsMode = 1;
                    updateLyricsButton();
                    previewView.showLyrics(lyricsUrl, lyricsHolder);
                }
            }
        } else if (requestCode == REQUEST_EDIT_LYRICS) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    this.lyricsUrl = data.getStringExtra("lyrics_url");
                    this.lyricsMode = 1;
                    updateLyricsButton();
                    previewView.showLyrics(lyricsUrl, lyricsHolder);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Items of the acapella handle type use their own leave dialog. Both of its buttons track
        // the choice, labelled by whether the background music sound is off.
        if (this.editMediaInfo.getHandleType() == PublishHelperPresenter.HANDLE_ACAPELLA) {
            AcapellaDialog leave = new AcapellaDialog(this, new AcapellaDialog.ActionListener() {
                @Override
                public void onConfirm() {
                    MusicItem musicItem = new MusicItem();
                    FeedItemWrapper feedItemWrapper = new FeedItemWrapper();
                    feedItemWrapper.setFeedModel(musicItem);
                    musicItem.setCode(editMediaInfo.getBgmCode());
                    TrackHelper.trackElementClickDefault(getString(R.string.track_page_acapella_pro_cancel_publish_dialog),
                            getString(R.string.track_element_acapella_pro_cancel_publish_confirm),
                            editMediaInfo.isBgmSoundOff() ? getString(R.string.track_remark_acapella_pro_acapella) : getString(R.string.track_remark_acapella_pro_sing_with), feedItemWrapper);
                    // 如果前台音频存在，清理掉
                    String path = editMediaInfo.getFrontMedia();
                    // Confirm deletes the existing foreground file before finishing, while cancel
                    // keeps the page open.
                    if (StringUtils.isNotEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    finish();
                }

                @Override
                public void onCancel() {
                    MusicItem musicItem = new MusicItem();
                    FeedItemWrapper feedItemWrapper = new FeedItemWrapper();
                    musicItem.setCode(editMediaInfo.getBgmCode());
                    feedItemWrapper.setFeedModel(musicItem);
                    TrackHelper.trackElementClickDefault(getString(R.string.track_page_acapella_pro_cancel_publish_dialog),
                            getString(R.string.track_element_acapella_pro_cancel_publish_cancel),
                            editMediaInfo.isBgmSoundOff() ? getString(R.string.track_remark_acapella_pro_acapella) : getString(R.string.track_remark_acapella_pro_sing_with), feedItemWrapper);
                }
            });
            leave.show();
            leave.setData(getString(R.string.publish_edit_back_dialog_title), getString(R.string.dialog_cancel), getString(R.string.confirm), false);
        } else {
            // For every other handle type, confirm simply finishes the page without touching any
            // file.
            AskDialog dialog = new AskDialog(this);
            dialog.show();
            dialog.setData(getString(R.string.publish_edit_back_dialog_title),
                    getString(R.string.dialog_cancel), getString(R.string.dialog_ok), false);
            dialog.setActionListener(new AskDialog.ActionListener() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

}
