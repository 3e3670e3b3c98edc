/*
 * Shows a small, centered recording dialog with an animated wave, an elapsed-time label and a tip
 * line. The owner opens it with showDialog, calls updateTime and the tip methods while recording,
 * and closes it with dismissDialog. Every update is ignored while the dialog is hidden, which also
 * keeps the updates away from views that are only looked up in onCreate.
 */
package com.albevo.player.widget.video;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import com.albevo.fm.R;
import com.albevo.player.v2.widget.wave.MusicSinWaveView;

import app.util4.ScreenUtils;

public class RecordDialog extends AlertDialog {

    private static final String TAG = "RecordDialog";

    private Context context;

    private MusicSinWaveView waveView;
    private TextView timeView;
    private TextView tipView;

    protected RecordDialog(Context context) {
        this(context, R.style.AudioDialog);
    }

    protected RecordDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * The wave animation is stopped only if the dialog was showing, which matches the start in
     * show.
     */
    void dismissDialog() {
        if (isShowing()) {
            dismiss();
            waveView.stopAnimation();
        }
    }

    void showLoosenTip() {
        if (isShowing()) {
            tipView.setText(R.string.video_record_loosen);
        }
    }

    void showUpglideTip() {
        if (isShowing()) {
            tipView.setText(R.string.video_record_upglide);
        }
    }

    void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    void showTooShortTip() {
        if (isShowing()) {
            tipView.setText(R.string.video_record_tooShort);
        }
    }

    /**
     * time is passed as the format argument of the video_record_time string.
     */
    void updateTime(int time) {
        if (isShowing()) {
            timeView.setText(context.getString(R.string.video_record_time,time));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_dialog);

        // The window is a 200 dp square; width and height both use this one value.
        int widthSize = ScreenUtils.dpToPx(200.0F);

        Window window = this.getWindow();
        if (window != null) {

            android.view.WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = widthSize;
            attributes.width = widthSize;
            attributes.gravity = Gravity.CENTER;

            window.setAttributes(attributes);
        }

        waveView = findViewById(R.id.recordWave);
        timeView = findViewById(R.id.recordTime);
        tipView = findViewById(R.id.recordTip);
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so waveView is assigned before the animation
        // starts.
        super.show();
        waveView.startAnimation();
    }
}
