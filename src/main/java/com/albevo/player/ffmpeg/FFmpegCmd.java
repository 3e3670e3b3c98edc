package com.albevo.player.ffmpeg;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Probes local media files: duration, a short info record, whether the file holds video, and
 * the audio sample rate. Read with the platform's MediaMetadataRetriever and MediaExtractor.
 */
public final class FFmpegCmd {

    /** getMediaType result for a file with neither an audio nor a video track (or unreadable). */
    public static final int MEDIA_TYPE_UNREADABLE = -1;
    /** getMediaType result for a file with an audio track and no video track. */
    public static final int MEDIA_TYPE_AUDIO = 1;
    /** getMediaType result for a file with a video track and no audio track. */
    public static final int MEDIA_TYPE_VIDEO_NO_AUDIO = 2;
    /** getMediaType result for a file with a video track and an audio track. */
    public static final int MEDIA_TYPE_VIDEO = 3;

    private FFmpegCmd() {
    }

    /**
     * The duration in milliseconds, or 0 when the file cannot be read.
     */
    public static long getVideoDuration(String path) {
        String value = extract(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A JSON record of the file's duration (ms), width, height, rotation, bitrate and mime type,
     * as sent with an upload. An unreadable file gives "{}".
     */
    public static String getVideoInfo(String path) {
        JSONObject info = new JSONObject();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            put(info, "duration", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            put(info, "width", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            put(info, "height", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            put(info, "rotation", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            put(info, "bitrate", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            put(info, "mime", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE));
        } catch (RuntimeException e) {
            return "{}";
        } finally {
            release(retriever);
        }
        return info.toString();
    }

    /**
     * The kind of the file's tracks, as the cut-music screen sorts a chosen file: one of the
     * MEDIA_TYPE_ values above.
     */
    public static int getMediaType(String path) {
        boolean audio = "yes".equals(extract(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
        if ("yes".equals(extract(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))) {
            return audio ? MEDIA_TYPE_VIDEO : MEDIA_TYPE_VIDEO_NO_AUDIO;
        }
        return audio ? MEDIA_TYPE_AUDIO : MEDIA_TYPE_UNREADABLE;
    }

    /**
     * The sample rate of the first audio track, or 0 when there is none.
     */
    public static int getAudioSampleRate(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/") && format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                    return format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                }
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        } finally {
            extractor.release();
        }
        return 0;
    }

    private static String extract(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (RuntimeException e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    private static void put(JSONObject json, String key, String value) {
        if (value == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // put only fails for a null key
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException | RuntimeException ignored) {
            // nothing left to free
        }
    }
}
