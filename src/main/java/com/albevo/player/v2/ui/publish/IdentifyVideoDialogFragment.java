/*
 * Shows a dialog for the content passed in as a PublishContent: it downloads the content's video
 * into the external cache, then lets the user play it, save a copy of the video, extract its
 * audio, or hand it to a publish screen. Until the download succeeds with a non-empty file, the
 * ready flag keeps the action controls disabled and the progress overlay visible, and
 * updateViewState switches the two together. Audio extraction runs through FFmpegAudioExtractor
 * with a MusicExtractCallback, whose tasks are posted through MainHandler and call back into
 * getLoadingView, showToast, setAudioSaved and refreshAudioText. The embedded AudioPlayerImpl
 * reports to this fragment as its PlaybackInfoListener and is released in onDestroy.
 */
package com.albevo.player.v2.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.ffmpeg.FFmpegAudioExtractor;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.soloader.SoLoader;
import com.albevo.player.ui.core.BaseDialogFragment3;
import com.albevo.player.v2.business.publish.model.PublishContent;
import com.albevo.player.v2.persistent.sp.PublishSpPersistent;
import com.albevo.player.v2.third.push.umeng.UmengManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.albevo.player.v2.ui.publishv2.PublishSingleWorkActivity;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.v4.PublishFinallyActivity;
import com.albevo.player.v2.utils.ClipboardUtils;
import com.albevo.player.v2.utils.FileUtils;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.utils.publish.AudioPlayerImpl;
import com.albevo.player.v2.utils.publish.MediaInfoLoader;
import com.albevo.player.v2.utils.publish.MediaScanner;
import com.albevo.player.v2.utils.publish.PlaybackInfoListener;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.download.DownloadSize;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import util.StringUtils;

public class IdentifyVideoDialogFragment extends BaseDialogFragment3 implements View.OnClickListener, PlaybackInfoListener {

    private ImageView coverImage;
    private View shadowView;
    private TextView downloadVideoTip;
    private ImageView playButton;
    private ImageView closeButton;
    private TextView saveMp3Button;
    private TextView postWorkButton;
    private TextView progressText;
    private ProgressBar progressBar;
    private ProgressBar loadingView;
    private LinearLayout identifyProgressLayout;
    /**
     * Created in initViews and set to null in onDestroy; onStateChanged and the download success
     * callback check for null, so callbacks after release leave the player alone.
     */
    private AudioPlayerImpl player;

    /**
     * Read back in initViews from the arguments that newInstance stores under "result"; its title
     * names both saved files and the publish item.
     */
    private PublishContent result;
    /**
     * Set to true only when the download finishes with a non-empty file and never set back to
     * false, so the controls stay enabled from then on.
     */
    private boolean ready;
    /**
     * Once true, saveVideo returns at once, so repeat taps don't copy the file again.
     */
    private boolean videoSaved;
    private boolean audioSaved;
    /**
     * Null until the download succeeds; the controls that read it are enabled by updateViewState
     * only once ready is true.
     */
    private File videoFile;

    /**
     * Copies the cached download to a new mp4 path built from the title, on the calling thread,
     * then passes that path to MediaScanner, shows it in a toast and switches the label.
     */
    private void saveVideo() {
        if (videoSaved) {
            return;
        }
        String savePath = FileUtils.createMp4FilePath(getActivity(), result.getTitle(), "");
        FileUtils.copyFile(videoFile.getAbsolutePath(), savePath);
        videoSaved = true;
        MediaScanner.scanPaths(getContext(), savePath);
        showToast(getString(R.string.video_saved_path, savePath));
        updateSaveVideoText();

        // Tracking runs only on the first successful save, because a repeat tap returns at the
        // check above.
        HashMap<String, Object> trackData = new HashMap<>();
        trackData.put("page_title", getString(R.string.track_post_music_dialog_title));
        UmengManager.getInstance().getAnalytics().onEvent("save_video", trackData);
        TrackHelper.trackElementWithParams(getResources().getString(R.string.track_element_save_video), trackData);

    }

    /**
     * Probes the downloaded file and builds an EditMediaInfo in the callback; the tracking at the
     * end runs on every tap, before and whatever the probe returns.
     */
    private void publishWork() {
        MediaInfoLoader.getInstance().probe(videoFile.getAbsolutePath(), new MediaInfoLoader.MediaProbeCallback() {
            @Override
            public void onResult(int type, long duration) {
                // The probe result can arrive after the dialog has gone, so a detached fragment
                // ignores it.
                if (!isAdded()) {
                    return;
                }
                // Type 0 only shows an error toast; every other type goes on to publish.
                if (type == 0) {
                    showToast(getString(R.string.publish_bad_extension_error));
                } else {
                    String path = videoFile.getAbsolutePath();
                    EditMediaInfo item = new EditMediaInfo();
                    // The duration is stored as text, so 183000 becomes "183000", in whatever unit
                    // the probe reports.
                    item.setDuration(duration + "");
                    item.setTitle(result.getTitle());
                    item.setFinalUploadFile(path);
                    item.setFrontMedia(path);
                    item.setTopicId("");
                    item.setBgmCode("");
                    item.setLyrics("");
                    item.setTransCode(result.isTransCode());
                    // Type 3 is published as an audio link with the account avatar as back media;
                    // every other accepted type publishes as a video link that uses the file as
                    // both front and back media.
                    if (type == 3) {
                        item.setType(0);
                        item.setBackMedia(AccountManager.getInstance2().getAvatar());
                        item.setHandleType(PublishHelperPresenter.HANDLE_LINK_AUDIO);
                        item.setSource(PublishHelperPresenter.getSourceType(8));
                    } else {
                        item.setType(1);
                        item.setBackMedia(path);
                        item.setHandleType(PublishHelperPresenter.HANDLE_LINK_VIDEO);
                        item.setSource(PublishHelperPresenter.getSourceType(1));
                    }
                    PublishSpPersistent publishSpPersistent = PersistentManager.getInstance().get(PublishSpPersistent.class);
                    // If the persistent store is missing or the flag is off, the single-work
                    // screen gets the item; the simplified flow takes a one-item list instead.
                    if (publishSpPersistent != null && publishSpPersistent.isPublishSimplyEnabled()) {
                        ArrayList<EditMediaInfo> list = new ArrayList<>();
                        list.add(item);
                        Intent intent = PublishFinallyActivity.createIntent(getContext(), list);
                        startActivity(intent);
                    } else {
                        Intent intent = PublishSingleWorkActivity.createIntent(getContext(), item);
                        startActivity(intent);
                    }
                    // State loss is allowed because this runs in an async callback that may arrive
                    // after the host has saved its state.
                    dismissAllowingStateLoss();
                    // Replaces the clipboard text with an empty string once the publish screen has
                    // been launched.
                    ClipboardUtils.copyText(getContext(), "");
                }
            }
        });
        HashMap<String, Object> trackData = new HashMap<>();
        trackData.put("page_title", getString(R.string.track_post_music_dialog_title));
        TrackHelper.trackElementWithParams(getString(R.string.track_element_publish_audio), trackData);
    }

    /**
     * audioSaved is set only by SaveAudioSuccessTask, so after a failed extraction the next tap
     * tries again.
     */
    private void saveAudio() {
        if (audioSaved) {
            return;
        }
        String savePath = FileUtils.createAacFilePath(getActivity(), result.getTitle(), "");

        // The spinner shown here is hidden by SaveAudioSuccessTask or SaveAudioFailureTask,
        // whichever one the extraction result triggers.
        loadingView.setVisibility(View.VISIBLE);
        showToast(getString(R.string.extract_video_progress_tip));

        // MusicExtractCallback carries this fragment and savePath through to the task it posts.
        FFmpegAudioExtractor.extractAudio(videoFile.getAbsolutePath(), savePath, new MusicExtractCallback(this, savePath));

        HashMap<String, Object> trackData = new HashMap<>();
        trackData.put("page_title", getString(R.string.track_post_music_dialog_title));
        UmengManager.getInstance().getAnalytics().onEvent("save_music", trackData);
        TrackHelper.trackElementWithParams(getResources().getString(R.string.track_element_save_audio), trackData);
    }

    /**
     * Downloads the content's video into a VideoTmp folder under the external cache, showing
     * progress in the bar and the percent text.
     */
    private void downloadVideo(PublishContent content) {
        String cacheDirPath = getContext().getExternalCacheDir() + File.separator + "VideoTmp";
        // Slashes are removed so the title adds no path segments, and the result is cut to 10
        // characters: "a/b/cdefghijkl" becomes "abcdefghijkl", then "abcdefghij", and the file is
        // "abcdefghij" plus the current millis plus ".mp4".
        String title = content.getTitle().replaceAll("/","");
        if(title.length()>10){
            title = title.substring(0,10);
        }
        final String fileName = title + System.currentTimeMillis() + ".mp4";
        DownloadManager2.getInstance().download(content.getVideo(), fileName, cacheDirPath, new DownloadCallback<DownloadSize>() {
            @Override
            public void onProgress(DownloadSize size) {
                progressText.setText(size.getPercentText());
                progressBar.setProgress(size.getPercent());
            }

            @Override
            public void onSuccess(File file) {
                // A zero-length file counts as a failure: progress resets to 0% and ready stays
                // false, so the controls stay disabled.
                if (file.length() > 0) {
                    videoFile = file;
                    ready = true;
                    updateViewState();
                    // without a cover, show the downloaded video instead
                    if (StringUtils.isEmpty(content.getCover())) {
                        GlideImageHelper.loadAvatar(coverImage, file.getAbsoluteFile().getAbsolutePath());
                    }
                    // Loading the file starts preparation, and onStateChanged starts playback when
                    // the player reports STATE_PREPARED.
                    if (player != null) {
                        player.loadUrl(videoFile.getAbsolutePath());
                    }
                } else {
                    progressText.setText("0%");
                    progressBar.setProgress(0);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // An error only resets the progress display; ready stays false and no retry is
                // started.
                progressText.setText("0%");
                progressBar.setProgress(0);
            }
        });
    }

    /**
     * Picks one of two fixed labels for the save-video control, depending on videoSaved.
     */
    private void updateSaveVideoText() {
        if (videoSaved) {
            downloadVideoTip.setText("\u5df2\u4fdd\u5b58\u89c6\u9891");
        } else {
            downloadVideoTip.setText("\u4fdd\u5b58\u89c6\u9891");
        }
    }

    /**
     * Before the download the actions are disabled and the play button is hidden behind the
     * progress overlay; once ready, every one of these settings is reversed.
     */
    private void updateViewState() {
        if (!ready) {
            saveMp3Button.setEnabled(false);
            postWorkButton.setEnabled(false);
            downloadVideoTip.setEnabled(false);
            playButton.setVisibility(View.GONE);
            progressText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            identifyProgressLayout.setVisibility(View.VISIBLE);
        } else {
            saveMp3Button.setEnabled(true);
            postWorkButton.setEnabled(true);
            downloadVideoTip.setEnabled(true);
            playButton.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            identifyProgressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as updateSaveVideoText, driven by audioSaved, for the save-audio button.
     */
    private void updateSaveAudioText() {
        if (audioSaved) {
            saveMp3Button.setText("\u5df2\u4fdd\u5b58\u914d\u4e50");
        } else {
            saveMp3Button.setText("\u4fdd\u5b58\u914d\u4e50");
        }
    }

    /**
     * Package-private hooks that SaveAudioSuccessTask and SaveAudioFailureTask use to reach this
     * fragment's state.
     */
    ProgressBar getLoadingView() {
        return loadingView;
    }

    void setAudioSaved(boolean audioSaved) {
        this.audioSaved = audioSaved;
    }

    void refreshAudioText() {
        updateSaveAudioText();
    }

    /**
     * Binds the views, creates the player, reads the arguments and starts the download; the three
     * update calls at the end set the first labels and the not-ready state.
     */
    private void initViews(View view) {
        coverImage = view.findViewById(R.id.iv_cover);
        shadowView = view.findViewById(R.id.iv_shadow);
        downloadVideoTip = view.findViewById(R.id.tv_download_video_tip);
        playButton = view.findViewById(R.id.iv_play);
        closeButton = view.findViewById(R.id.iv_close);
        saveMp3Button = view.findViewById(R.id.tv_save_mp3);
        postWorkButton = view.findViewById(R.id.tv_post_work);
        progressText = view.findViewById(R.id.tv_progress);
        progressBar = view.findViewById(R.id.sb_progress);
        identifyProgressLayout = view.findViewById(R.id.ll_identify_progress);
        loadingView = view.findViewById(R.id.loadingView);

        getDialog().setCanceledOnTouchOutside(true);
        player = new AudioPlayerImpl();
        player.setPlaybackListener(this);

        postWorkButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        saveMp3Button.setOnClickListener(this);
        downloadVideoTip.setOnClickListener(this);
        closeButton.setOnClickListener(this);


        Bundle args = getArguments();
        if (args != null) {
            result = (PublishContent) args.getSerializable("result");
        }

        // The content's own cover is shown first; the download replaces it with the video file
        // only when the cover is empty.
        GlideImageHelper.loadWithTransforms(coverImage, result.getCover(), new CenterCrop());
        // An IllegalArgumentException while starting the download is printed and swallowed, which
        // leaves the dialog in its not-ready state with the overlay shown.
        try {
            downloadVideo(result);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        updateSaveAudioText();
        updateSaveVideoText();
        updateViewState();
    }

    /**
     * Stores the content as a Serializable argument under "result", the key initViews reads, so it
     * stays with the fragment's arguments when the fragment is re-created.
     */
    public static IdentifyVideoDialogFragment newInstance(PublishContent result) {
        Bundle args = new Bundle();
        args.putSerializable("result", result);
        IdentifyVideoDialogFragment fragment = new IdentifyVideoDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Guarded by isAdded because it is also called from the probe callback and the extraction
     * tasks, which may run after the dialog is gone.
     */
    void showToast(String msg) {
        if (!isAdded()) {
            return;
        }
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close: {
                dismiss();
            }
            break;
            case R.id.tv_save_mp3: {
                saveAudio();
            }
            break;
            case R.id.tv_post_work: {
                publishWork();
            }
            break;
            case R.id.iv_play: {
                // Before local playback starts, the shared PlayerFacade is paused so the two don't
                // play at once; any exception from that is ignored and playback still starts.
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    try {
                        PlayerFacade.getInstance().pause();
                    }catch (Exception e){
                        // pausing the main player is best effort
                    }
                    player.play();
                }
            }
            break;
            case R.id.tv_download_video_tip: {
                saveVideo();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.AudioDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_identify_video, container);
        initViews(view);
        SoLoader.loadSos(requireContext(), new int[]{1});
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released before the field is cleared, and later state callbacks see the
        // null and return.
        player.release();
        player = null;
    }


    @Override
    public void onStart() {
        super.onStart();

        // The layout is applied in onStart, once the dialog's window exists: full width, content
        // height, centered.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onStateChanged(int state) {
        if (player == null) {
            return;
        }
        // On STATE_PREPARED the shared player is paused and playback starts without a tap, but
        // only while the fragment is visible.
        if (state == AudioPlayerImpl.STATE_PREPARED) {
            try {
                PlayerFacade.getInstance().pause();
            }catch (Exception e){
                // pausing the main player is best effort
            }
            if (isFragmentVisible()) {
                player.play();
            }
        }
        // The icon is refreshed on every state change from the player's actual playing state.
        if (player.isPlaying()) {
            playButton.setImageResource(R.drawable.icon_post_work_pause);
        } else {
            playButton.setImageResource(R.drawable.icon_post_work_play);
        }
    }

    /**
     * Duration and position updates are not used by this dialog.
     */
    @Override
    public void onDurationChanged(int duration) {

    }

    @Override
    public void onProgressChanged(int position) {

    }

    @Override
    public void onPlaybackCompleted() {
        player.reset();
    }


    /**
     * No presenters are attached to this dialog.
     */
    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    protected String getFragmentName() {
        return "IdentifyVideoDialogFragment";
    }
}
