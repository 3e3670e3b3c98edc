/*
 * Prepares media for publishing. It downloads a linked video into FileUtils.rootDir, merges a
 * video with an audio track through FFmpegAudioExtractor into a reusable output path, copies
 * finished audio or video out for the user, and reads a video's size, duration and first frame
 * with MediaMetadataRetriever. Download and merge results go back only through the
 * PublishHelperCallback given to the constructor. The HANDLE_* codes link the parts: they pick
 * page titles for analytics events and map to source-type strings, which the mapSource methods
 * then rewrite when the user changes media.
 */
package com.albevo.player.v2.ui.publish.presenter;

import util.StringUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Size;

import com.bilibili.boxing.model.entity.impl.AudioMedia;
import com.albevo.fm.R;
import com.albevo.player.ffmpeg.FFmpegAudioExtractor;
import com.albevo.player.main.sing.business.model.PublicVideoModel;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.CryptoUtils;
import com.albevo.player.v2.third.push.umeng.UmengManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.publish.model.PostMediaInfo;
import com.albevo.player.v2.utils.FileUtils;
import com.albevo.player.v2.utils.publish.MediaInfoLoader;
import com.albevo.player.v2.utils.publish.MediaScanner;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.download.DownloadSize;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class PublishHelperPresenter extends MvpPresenter {

    /**
     * Handle types name the path by which media reached this flow; getPageTitle and getSourceType
     * branch on them, and any code a method does not list falls to its default branch.
     */
    public static final int HANDLE_LINK_VIDEO = 1;
    public static final int HANDLE_LOCAL_VIDEO = 2;

    public static final int HANDLE_LOCAL_AUDIO = 3;
    public static final int HANDLE_LOCAL_MUL_AUDIO = 4;
    public static final int HANDLE_AUTO_LINK_VIDEO = 5;
    public static final int HANDLE_MUL_RETRY_AUDIO = 6;
    public static final int HANDLE_ACAPELLA = 7;
    public static final int HANDLE_LINK_AUDIO = 8;
    public static final int HANDLE_AUTO_LINK_AUDIO = 9;

    public static final int HANDLE_EXTRA_AUDIO = 10;
    public static final int HANDLE_ATLAS_AUDIO = 11;
    public static final int HANDLE_FOLLOW_SING = 12;

    public static final int HANDLE_LOCAL_DRAFT_RETRY_AUDIO = 14;
    /**
     * HANDLE_EXTRA_15 and HANDLE_EXTRA_16 get their own source types, "17" and "19", but only the
     * generic page title.
     */
    public static final int HANDLE_EXTRA_15 = 15;
    public static final int HANDLE_EXTRA_16 = 16;

    private static final String TAG = "PublishHelperPresenter";
    /**
     * Receives every download and merge result; it is set once in the constructor and never
     * replaced.
     */
    private PublishHelperCallback view;
    /**
     * mergeVideoWithAudio sets this before a merge starts and clears it after success, failure, a
     * thrown exception or a reused output; isMerging exposes it.
     */
    private boolean merging = false;

    public PublishHelperPresenter(PublishHelperCallback callback) {
        super();
        this.view = callback;
    }

    /**
     * 视频分辨率
     *
     * @param filePath
     * @return
     * @throws IOException
     */
    public static Size getVideoSize(String filePath) throws IOException {
        // These defaults make a failed read yield a 0x0 Size.
        String width = "0", height = "0";
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(filePath);

            //视频宽度值
            width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            //视频高度值
            height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            // Rotation is read as text and compared to "90" and "270", so a rotated recording
            // reports its displayed orientation; for example, stored 1920x1080 with rotation 90
            // gives Size(1080, 1920).
            String rotation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            // 旋转90或270度时宽高互换
            if (StringUtils.equals(rotation, "90") || StringUtils.equals(rotation, "270")) {
                String tmp = width;
                width = height;
                height = tmp;
            }
        } catch (IllegalArgumentException e) {
            // setDataSource throws IllegalArgumentException for an unusable path; any width or
            // height already read is discarded, so the result is 0x0.
            width = "0";
            height = "0";
        } finally {
            mediaMetadataRetriever.release();
        }
        // StringUtils.toInt gets 0 as its fallback for text it cannot convert.
        return new Size(StringUtils.toInt(width, 0), StringUtils.toInt(height, 0));
    }


    /**
     * 时间format
     *
     * @param milliseconds
     * @return
     */
    public static String formatDuration(long milliseconds) {

        if (milliseconds <= 0) {
            return String.format(Locale.US, "%02d:%02d", 0, 0);
        }

        long seconds = milliseconds / 1000 % 60;
        long minutes = milliseconds / 1000 / 60 % 60;
        // Hours are split out only to be folded back into minutes: 3,723,000 ms gives seconds 3,
        // minutes 2 and hours 1, which prints as "62:03".
        long hours = milliseconds / 1000 / 3600;

        if (hours > 0) {
            // %02d only sets a minimum width, so the minute field can exceed two digits; 6,000,000
            // ms prints as "100:00".
            return String.format(Locale.US, "%02d:%02d", hours * 60 + minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }


    /**
     * 获取视频时长
     *
     * @param videoFilePath
     * @return
     * @throws IOException
     */
    public static int getVideoDuration(String videoFilePath) throws IOException {
        // Stays 0 when the path cannot be opened; otherwise it holds the METADATA_KEY_DURATION
        // value in milliseconds, with toInt falling back to 0.
        int duration = 0;

        //获取media
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoFilePath);
            String durationText = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            duration = StringUtils.toInt(durationText, 0);
        } catch (IllegalArgumentException e) {
        } finally {
            mediaMetadataRetriever.release();
        }
        return duration;
    }

    /**
     * @param source
     * @param changedAudio      是否修改封面
     * @param changedVideo      是否视频模式
     * @param changedAudioMedia
     * @return
     */
    public static String mapSourceForVideoMode(String source, boolean changedAudio, boolean changedVideo, boolean changedAudioMedia) {
        // Codes other than "1", "2", "3" and "5" pass through unchanged. For "1" and "2", only
        // changedVideo counts: true gives "2" and false gives "1".
        if (StringUtils.equals(source, "1")) {
            return changedVideo ? "2" : "1";
        } else if (StringUtils.equals(source, "2")) {
            return changedVideo ? "2" : "1";
        } else if (StringUtils.equals(source, "5")) {
            // For "5", changedVideo takes precedence over changedAudio; with neither set, the code
            // stays "5".
            if (changedVideo) {
                return "2";
            }
            return changedAudio ? "1" : "5";
        } else if (StringUtils.equals(source, "3")) {
            // For "3" with changedVideo set, the result is "2" only if changedAudioMedia is also
            // set, otherwise "3". Without changedVideo, changedAudio gives "5" and its absence
            // gives "2"; for example, ("3", false, false, x) returns "2".
            if (changedVideo) {
                return changedAudioMedia ? "2" : "3";
            }

            return changedAudio ? "5" : "2";
        }
        return source;
    }


    /**
     * @param source
     * @param changedAudioMedia
     * @return
     */
    public static String mapSourceForMusicMode(String source, boolean changedAudioMedia) {
        // Only changedAudioMedia matters here. "1" and "2" become "1" when it is set and "2"
        // otherwise; "3" and "5" become "5" when it is set and "2" otherwise, so ("3", true)
        // returns "5".
        if (StringUtils.equals(source, "1")) {
            return changedAudioMedia ? "1" : "2";
        } else if (StringUtils.equals(source, "2")) {
            return changedAudioMedia ? "1" : "2";
        } else if (StringUtils.equals(source, "5")) {
            return changedAudioMedia ? "5" : "2";
        } else if (StringUtils.equals(source, "3")) {
            return changedAudioMedia ? "5" : "2";
        }
        // Codes such as "4", "17" or "19" from getSourceType come back unchanged.
        return source;
    }

    /**
     * The path depends only on the two input paths, so the same audio and video pair always maps
     * to the same file, which lets mergeVideoWithAudio reuse an earlier result.
     */
    public static String buildMergePath(String audioPath, String videoPath) {
        String audioMd5 = CryptoUtils.md5(audioPath);
        String videoMd5 = CryptoUtils.md5(videoPath);

        // The suffix, dot included, comes from the last '.' anywhere in videoPath and is
        // lowercased, so "/x/clip.MP4" gives ".mp4". videoPath must contain a dot, because
        // otherwise lastIndexOf returns -1 and substring(-1) throws.
        String suffix = videoPath.substring(videoPath.lastIndexOf(".")).toLowerCase();
        return FileUtils.rootDir + File.separator + "merge_" + audioMd5 + "_" + videoMd5 + suffix;
    }

    public static String getFileName(String netFilePath) {
        // Returns the text after the last '/', so "a/b/c.mp4" gives "c.mp4" and a query string
        // stays part of the name; null or empty input gives "temp".
        if (StringUtils.isNotEmpty(netFilePath)) {
            String[] split = netFilePath.split("/");
            return split[split.length - 1];
        }
        return "temp";
    }


    public static String getPageTitle(int handleType) {
        // The result feeds the page_title analytics parameter in saveVideo and saveAudio.
        Context context = AppContext2.getContext();
        if (handleType == HANDLE_LOCAL_AUDIO) {
            return context.getString(R.string.track_post_music_page_local_audio_title);
        } else if (handleType == HANDLE_LOCAL_MUL_AUDIO) {
            return context.getString(R.string.track_post_music_page_local_mul_audio_title);
        } else if (handleType == HANDLE_MUL_RETRY_AUDIO) {
            return context.getString(R.string.track_post_music_page_local_mul_retry_audio_title);
        } else if (handleType == HANDLE_LOCAL_DRAFT_RETRY_AUDIO) {
            return context.getString(R.string.track_post_music_page_local_draft_retry_audio_title);
        } else if (handleType == HANDLE_LOCAL_VIDEO) {
            return context.getString(R.string.track_post_music_page_local_video_title);
        } else if (handleType == HANDLE_LINK_VIDEO) {
            return context.getString(R.string.track_post_music_page_link_video_title);
        } else if (handleType == HANDLE_AUTO_LINK_VIDEO) {
            return context.getString(R.string.track_post_music_page_auto_link_video_title);
        } else if (handleType == HANDLE_ACAPELLA) {
            return context.getString(R.string.track_page_acapella);
        } else if (handleType == HANDLE_LINK_AUDIO) {
            return context.getString(R.string.track_post_music_page_link_audio_title);
        } else if (handleType == HANDLE_AUTO_LINK_AUDIO) {
            return context.getString(R.string.track_post_music_page_auto_link_audio_title);
        } else if (handleType == HANDLE_ATLAS_AUDIO) {
            return context.getString(R.string.track_post_music_page_atlas_audio_title);
        } else if (handleType == HANDLE_FOLLOW_SING) {
            return context.getString(R.string.track_title_follow_sing_publish);
        } else {
            // Unlisted codes, including HANDLE_EXTRA_AUDIO, HANDLE_EXTRA_15 and HANDLE_EXTRA_16,
            // get the generic title.
            return context.getString(R.string.track_post_music_page_title);
        }
    }

    /**
     * 上传失败
     *
     * @param type
     * @return
     */
    public static String getUploadFailedHint(Context context, String type) {
        // Only the exact strings "audio", "video" and "cover" select a specific message; any other
        // value gets the common one.
        if (StringUtils.equals(type, "audio")) {
            return context.getString(R.string.track_remark_audio_upload_failed);
        } else if (StringUtils.equals(type, "video")) {
            return context.getString(R.string.track_remark_video_upload_failed);
        } else if (StringUtils.equals(type, "cover")) {
            return context.getString(R.string.track_remark_cover_upload_failed);
        } else {
            return context.getString(R.string.track_remark_common_upload_failed);
        }
    }


    /**
     * 上传证书请求失败
     *
     * @param type
     * @return
     */
    public static String getUploadTokenFailedHint(Context context, String type) {
        // Takes the same type strings as getUploadFailedHint, but picks messages for a failed
        // upload-token request.
        if (StringUtils.equals(type, "audio")) {
            return context.getString(R.string.track_remark_audio_upload_token_failed);
        } else if (StringUtils.equals(type, "video")) {
            return context.getString(R.string.track_remark_video_upload_token_failed);
        } else if (StringUtils.equals(type, "cover")) {
            return context.getString(R.string.track_remark_cover_upload_token_failed);
        } else {
            return context.getString(R.string.track_remark_common_upload_token_failed);
        }
    }

    /**
     * 截取本地视频首帧图片, 保存到缓存目录, 失败时返回空串
     * videoFilePath
     *
     * @return cacheFilePath
     */
    public static String extractFirstFrame(String videoFilePath) {
        // The cache file is named by the current time in milliseconds and is created before the
        // video is opened, so any later failure must delete it.
        String cacheFilePath = MediaInfoLoader.getCacheDir(AppContext2.getContext()) + File.separator + System.currentTimeMillis() + ".jpg";
        File file = new File(cacheFilePath);
        FileOutputStream out = null;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            out = new FileOutputStream(file);
            mediaMetadataRetriever.setDataSource(videoFilePath);
            // The time is in microseconds, so 1 asks for the sync frame nearest the start.
            // getFrameAtTime can return null; the resulting NullPointerException is handled by the
            // catch like any other failure.
            Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // Closing before returning flushes the whole JPEG into the file at the returned path.
            out.close();
            return cacheFilePath;
        } catch (Exception e) {
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // Removes the empty or partial JPEG, so callers get "" as the failure signal and never
            // a path to a broken image.
            file.delete();
            return "";
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * 合并音视频
     */
    public void mergeVideoWithAudio(final int handleType, final String videoPath, final String audioPath, final AudioMedia media, final PublicVideoModel.VideoListModel model) {
        final String mergePath = buildMergePath(audioPath, videoPath);
        // A nonzero FileUtils.getAvailableBytes for this path means an earlier merge of the same
        // pair is reused, and onMergeSuccess runs before this method returns.
        if (FileUtils.getAvailableBytes(mergePath) != 0) {
            view.onMergeSuccess(handleType, mergePath, media, model);
            merging = false;
            return;
        }
        try {
            // Each outcome below tells the view first and only then clears merging, so isMerging
            // still returns true inside onMergeSuccess and onMergeFailed.
            merging = true;
            FFmpegAudioExtractor.mergeAudioVideo(videoPath, audioPath, mergePath, new FFmpegAudioExtractor.ExtractCallback() {
                @Override
                public void onFailure() {
                    view.onMergeFailed(handleType);
                    merging = false;
                }

                @Override
                public void onSuccess() {
                    view.onMergeSuccess(handleType, mergePath, media, model);
                    merging = false;
                }

                @Override
                public void onProgress(float value) {
                }
            });

        } catch (Exception e) {
            // An exception thrown while starting the merge is reported as onMergeFailed with the
            // same handle type.
            view.onMergeFailed(handleType);
            merging = false;
        }
    }

    /**
     * 保存视频
     */
    public void saveVideo(int handleType, String videoName, PostMediaInfo audioMedia) {

        // When the item has no video path, nothing is copied, shown or tracked.
        if (StringUtils.isEmpty(audioMedia.getVideoPath())) {
            return;
        }
        // The target comes from FileUtils.createMp4FilePath using videoName and the item title.
        // The copy runs on the calling thread, before the toast shows the path.
        String path = FileUtils.createMp4FilePath(AppContext2.getContext(), videoName, audioMedia.getTitle());
        FileUtils.copyFile(audioMedia.getVideoPath(), path);
        ToastUtils.show(AppContext2.getContext(), AppContext2.getContext().getString(R.string.video_saved_path, path));
        // The copy is handed to MediaScanner.scanPaths, then save_video is logged to both
        // UmengManager analytics and TrackHelper with the page title for handleType.
        MediaScanner.scanPaths(AppContext2.getContext(), path);

        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", getPageTitle(handleType));
        UmengManager.getInstance().getAnalytics().onEvent("save_video", map);
        TrackHelper.trackElementWithParams(AppContext2.getContext().getResources().getString(R.string.track_element_save_video), map);
    }

    /**
     * 保存音频
     */
    public void saveAudio(int handleType, String audioName, PostMediaInfo audioMedia) {
        // Works like saveVideo but for the audio path, using createAacFilePath, the save_music
        // event and the save-audio track element.
        if (StringUtils.isEmpty(audioMedia.getAudioPath())) {
            return;
        }
        String path = FileUtils.createAacFilePath(AppContext2.getContext(), audioName, audioMedia.getTitle());
        FileUtils.copyFile(audioMedia.getAudioPath(), path);
        ToastUtils.show(AppContext2.getContext(), AppContext2.getContext().getString(R.string.audio_saved_path, path));
        MediaScanner.scanPaths(AppContext2.getContext(), path);

        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", getPageTitle(handleType));
        UmengManager.getInstance().getAnalytics().onEvent("save_music", map);
        TrackHelper.trackElementWithParams(AppContext2.getContext().getString(R.string.track_element_save_audio), map);
    }

    /**
     * Local audio variants and HANDLE_ATLAS_AUDIO map to "1", local video to "2", link videos to
     * "3", acapella and follow-sing to "4", and link and extra audio to "5"; these are the codes
     * the mapSource methods rewrite.
     */
    public static String getSourceType(int handleType) {
        if (handleType == HANDLE_LOCAL_AUDIO) {
            return "1";
        } else if (handleType == HANDLE_LOCAL_MUL_AUDIO) {
            return "1";
        } else if (handleType == HANDLE_MUL_RETRY_AUDIO) {
            return "1";
        } else if (handleType == HANDLE_LOCAL_VIDEO) {
            return "2";
        } else if (handleType == HANDLE_LINK_VIDEO) {
            return "3";
        } else if (handleType == HANDLE_AUTO_LINK_VIDEO) {
            return "3";
        } else if (handleType == HANDLE_ACAPELLA) {
            return "4";
        } else if (handleType == HANDLE_LINK_AUDIO) {
            return "5";
        } else if (handleType == HANDLE_AUTO_LINK_AUDIO) {
            return "5";
        } else if (handleType == HANDLE_EXTRA_AUDIO) {
            return "5";
        } else if (handleType == HANDLE_ATLAS_AUDIO) {
            return "1";
        } else if (handleType == HANDLE_FOLLOW_SING) {
            return "4";
        } else if (handleType == HANDLE_EXTRA_15) {
            return "17";
        } else if (handleType == HANDLE_EXTRA_16) {
            return "19";
        }
        // Unlisted types, such as HANDLE_LOCAL_DRAFT_RETRY_AUDIO, fall through to "0", which both
        // mapSource methods return unchanged.
        return "0";
    }

    public boolean isMerging() {
        return merging;
    }

    public void downloadMedia(final int handleType, final PublicVideoModel.VideoListModel videoModel) {
        // The file is saved in FileUtils.rootDir under the last segment of its URL. Progress is
        // ignored, and unlike success, a failure reaches the view without the handle type or the
        // model.
        DownloadManager2.getInstance().download(videoModel.getUrl(), getFileName(videoModel.getUrl()), FileUtils.rootDir, new DownloadCallback<DownloadSize>() {
            @Override
            public void onProgress(DownloadSize downloadSize) {

            }

            @Override
            public void onSuccess(File file) {
                view.onDownloadSuccess(handleType, file, videoModel);
            }

            @Override
            public void onError(Throwable throwable) {
                view.onDownloadFailed();
            }
        });
    }
}
