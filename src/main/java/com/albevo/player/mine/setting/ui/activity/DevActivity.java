/*
 * Developer screen at "/kyDev" with a dev-mode switch labelled with the build channel. Toggling
 * the switch only shows a toast, and the back key is intercepted with a warning. It also holds
 * private test routines for native smart-cut audio processing, FFmpeg media info and audio mixing,
 * using fixed file paths.
 */
package com.albevo.player.mine.setting.ui.activity;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Environment;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.albevo.fm.R;
import com.albevo.player.ffmpeg.FFmpegAudioExtractor;
import com.albevo.player.ffmpeg.FFmpegCmd;
import com.albevo.player.services.base.AppConfig;
import com.albevo.player.services.base.ChannelUtils;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.customaudio.CustomAudio;
import com.albevo.player.v2.utils.recorder.WavFileUtils;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import router.Route;

@Route(locations = "/kyDev")
public class DevActivity extends BaseActivity {

    /**
     * Reads test3.wav from Downloads in chunks, runs each chunk through the CustomAudio smart-cut
     * handle and writes the returned bytes to test3_ppptttt.wav, then writes a WAV header sized
     * from the result.
     */
    private void testSmartCutAudio() {

        String inputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "test3.wav";
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "test3_ppptttt.wav";

        // The chunk size is the minimum recording buffer for 44.1 kHz stereo 16-bit PCM, matching
        // the 2 channels and 44100 Hz given to SmartCutInit.
        int bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO,
            AudioFormat.ENCODING_PCM_16BIT);


        long processHandle = CustomAudio.SmartCutInit(2, 44100);

        // The native cache gets twice the chunk size plus 2048 bytes.
        CustomAudio.smartCutAllocCache(processHandle, bufferSize * 2 + 1024 * 2);

        // The buffers are twice the chunk size, but each read fills at most bufferSize bytes of
        // leftBuffer.
        byte[] leftBuffer = new byte[bufferSize * 2];
        byte[] rightBuffer = new byte[bufferSize * 2];
        byte[] outStreamBuffer = new byte[bufferSize * 2];

        int length = -1;

        try (FileInputStream fileInputStream = new FileInputStream(inputPath);
             FileOutputStream fileOutputStream = new FileOutputStream(filePath)) {
            // skip the 44-byte WAV header
            fileInputStream.skip(44);
            // length is the number of bytes actually read and may be short on the last chunk; the
            // native call returns how many bytes of outStreamBuffer to write.
            while ((length = fileInputStream.read(leftBuffer, 0, bufferSize)) != -1) {
                int bgmVoice = CustomAudio.smartCutBgmVoice2(processHandle, leftBuffer, rightBuffer, outStreamBuffer, length);
                fileOutputStream.write(outStreamBuffer, 0, bgmVoice);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        File f = new File(filePath);
        // Runs after try-with-resources has closed the output, so f.length() is the final file
        // size; the header is built for 44100 Hz, 2 channels and 16 bits.
        WavFileUtils.writeWavHeader(f, WavFileUtils.buildWavHeader((int) f.length(), 44100, 2, 16));

    }


    /**
     * Queries FFmpegCmd for media info on a fixed mp4 path and a fixed aac path.
     */
    private void testVideoInfo() {
        long time = System.currentTimeMillis();
        String videoPath = "/storage/emulated/0/Android/data/com.albevo.player/files/upload/1617873222242.mp4";
        String audioPath = "/storage/emulated/0/Android/data/com.albevo.player/files/upload/1617873222242.aac";

        String videoInfo = FFmpegCmd.getVideoInfo(videoPath);
        time = System.currentTimeMillis();
        String audioInfo = FFmpegCmd.getVideoInfo(audioPath);
    }

    private void testMixAudio() {
        String aac = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "record.wav";
        String recordPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "accompaniment.mp3";
        String number = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "xxxxxxxxxx.m4a";
        long time = System.currentTimeMillis();
        // Mixes record.wav and accompaniment.mp3 from Downloads into an m4a file, passing -300,
        // 0.8f and 0.2f as the remaining arguments.
        FFmpegAudioExtractor.mixAudio(aac, recordPath, number, -300, 0.8f, 0.2f, new FFmpegAudioExtractor.ExtractCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onProgress(float progress) {
            }
        });
        System.currentTimeMillis();
    }

    @Nullable
    @Override
    protected MvpPresenter[] createPresenters() {
        // This screen creates no presenters.
        return null;
    }

    @SuppressLint("SetTextI18n")
    protected void initViews() {
        SwitchCompat switchCompat = findViewById(R.id.switch_dev);
        EditText pushIdView = findViewById(R.id.push_id);
        EditText umPushIdView = findViewById(R.id.um_push_id);
        // The switch starts from the stored dev-mode flag, and the channel name is appended to its
        // label.
        switchCompat.setChecked(AppConfig.getInstance().isDevMode());
        switchCompat.setOnCheckedChangeListener(this::onDevSwitchChanged);
        switchCompat.setText(switchCompat.getText() + ChannelUtils.getChannel(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_dev);
        initViews();
    }

    /**
     * Flipping the switch leaves AppConfig unchanged and only shows a toast, so the stored mode
     * stays the same.
     */
    private void onDevSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        ToastUtils.showToastText(this, "现在不开放切环境，请选择对应打包的配置");
    }

    /**
     * super is not called, so back shows the warning toast instead of closing the activity.
     */
    @Override
    public void onBackPressed() {
        // disable back
        ToastUtils.showToast(this, R.string.tips_warning);
    }
}
