package com.albevo.player.v2.ui.cutmusicv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.v2.uicore.BaseActivity;
import com.google.android.material.slider.RangeSlider;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Cuts a stretch out of a local audio file. The stretch is picked on a slider (in seconds) and the
 * audio engine's cut writes it into a file in the cache. The result goes back as cut_file_path,
 * cut_file_duration (ms) and cut_file_title. A file the engine cannot read or cut gets a toast.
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
        long durationMs = AudioCutter.getDuration(audioPath);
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
        String output = new File(dir, String.valueOf(System.currentTimeMillis())).getAbsolutePath();
        getWorkerAgent().task(() -> AudioCutter.cut(audioPath, output, startUs, endUs))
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
}
