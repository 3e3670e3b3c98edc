package com.albevo.player.v2.ui.cutmusicv2;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.v2.uicore.BaseActivity;
import com.google.android.material.slider.RangeSlider;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;

/**
 * Cuts a stretch out of a local audio file. The stretch is picked on a slider (in seconds) and the
 * audio samples inside it are copied as they are, without re-encoding, into an .m4a in the cache.
 * The result goes back as cut_file_path, cut_file_duration (ms) and cut_file_title. Audio that
 * MPEG-4 cannot hold without re-encoding (MP3, for one) cannot be cut here and gets a toast.
 */
public class CutMusicV2Activity extends BaseActivity {

    private static final String EXTRA_AUDIO_PATH = "audio_path";

    private String audioPath;
    private RangeSlider rangeSlider;
    private TextView rangeView;

    public static Intent createIntent(Context context, String audioPath) {
        Intent intent = new Intent(context, CutMusicV2Activity.class);
        intent.putExtra(EXTRA_AUDIO_PATH, audioPath);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_music_v2);
        audioPath = getIntent().getStringExtra(EXTRA_AUDIO_PATH);
        long durationMs = readDurationMs(audioPath);
        if (durationMs <= 0) {
            ToastUtils.showMessage(this, getString(R.string.publish_finally_cut_music_wrong_media));
            finish();
            return;
        }
        rangeView = findViewById(R.id.tv_range);
        rangeSlider = findViewById(R.id.range_slider);
        rangeSlider.setValueFrom(0f);
        rangeSlider.setValueTo(durationMs / 1000f);
        rangeSlider.setValues(0f, durationMs / 1000f);
        rangeSlider.addOnChangeListener((slider, value, fromUser) -> showRange());
        showRange();
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> cut());
    }

    private void showRange() {
        List<Float> values = rangeSlider.getValues();
        rangeView.setText(String.format(Locale.getDefault(), "%.1fs - %.1fs", values.get(0), values.get(1)));
    }

    private void cut() {
        List<Float> values = rangeSlider.getValues();
        long startUs = (long) (values.get(0) * 1_000_000L);
        long endUs = (long) (values.get(1) * 1_000_000L);
        File dir = new File(getExternalCacheDir(), "cutmusic");
        dir.mkdirs();
        String output = new File(dir, System.currentTimeMillis() + ".m4a").getAbsolutePath();
        getWorkerAgent().task(() -> cutAudio(audioPath, output, startUs, endUs))
                .onSuccess(path -> {
                    String name = new File(audioPath).getName();
                    int dot = name.lastIndexOf('.');
                    Intent data = new Intent();
                    data.putExtra("cut_file_path", path);
                    data.putExtra("cut_file_duration", (int) ((endUs - startUs) / 1000));
                    data.putExtra("cut_file_title", dot > 0 ? name.substring(0, dot) : name);
                    setResult(RESULT_OK, data);
                    finish();
                })
                .onError(throwable -> {
                    ToastUtils.showMessage(this, getString(R.string.publish_finally_cut_music_wrong_media));
                    return false;
                })
                .apply();
    }

    private static long readDurationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    /** Copies the samples of the first audio track between startUs and endUs into output. */
    private static String cutAudio(String input, String output, long startUs, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(input);
            int track = -1;
            for (int i = 0; i < extractor.getTrackCount() && track < 0; i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                }
            }
            if (track < 0) {
                throw new IOException("no audio track in " + input);
            }
            extractor.selectTrack(track);
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int outTrack = muxer.addTrack(extractor.getTrackFormat(track));
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            int size;
            while ((size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() <= endUs) {
                if (firstUs < 0) {
                    firstUs = extractor.getSampleTime();
                }
                int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                info.set(0, size, extractor.getSampleTime() - firstUs, flags);
                muxer.writeSampleData(outTrack, buffer, info);
                extractor.advance();
            }
            muxer.stop();
            return output;
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
