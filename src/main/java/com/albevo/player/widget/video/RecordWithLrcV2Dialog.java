/*
 * Shows a full-screen recording dialog that displays the item's own lyrics in a LrcViewGroup and a
 * tip about earphones. showWithLrc opens the dialog. It then shows and reloads the lyrics when the
 * set music has a lyric URL, hides the lyric area otherwise, and refreshes the earphone tip. That
 * tip is evaluated in onCreate and again on each showWithLrc, so setMusic and setHiddenEarphoneTip
 * take effect at the next showWithLrc.
 */
package com.albevo.player.widget.video;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.utils.Headphones;
import com.albevo.player.v2.widget.lrc.LrcViewGroup;
import com.albevo.player.v2.widget.wave.MusicSinWaveView;

import util.StringUtils;

public class RecordWithLrcV2Dialog extends AlertDialog {

    private static final String TAG = "RecordWithLrcDialog";

    private Context context;

    private MusicSinWaveView waveView;
    private TextView timeView;
    private TextView tipView;
    private ImageView cancelTipView;

    private View lrcParentView;
    private LrcViewGroup lrcView;
    private MusicItem music;
    private boolean hiddenEarphoneTip;
    private View earphoneTipParent;

    protected RecordWithLrcV2Dialog(Context context) {
        this(context, R.style.AudioDialog);
    }

    protected RecordWithLrcV2Dialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * The tip is visible only when no wired headset is plugged in and the owner has not asked to
     * hide it.
     */
    private void updateEarphoneTip() {
        boolean wiredHeadsetOn = Headphones.isWiredHeadsetOn(getContext());
        new StringBuilder()
                .append("+=======wiredHeadsetOn:")
                .append(wiredHeadsetOn);
        earphoneTipParent.setVisibility((wiredHeadsetOn || hiddenEarphoneTip) ? View.GONE : View.VISIBLE);
    }

    /**
     * Configures the lyric view's tag, sync model, attach object and style, then resetAndLoad
     * loads the lyrics from the item's URL; each showWithLrc repeats all of this.
     */
    private void bindLrc(MusicItem music) {
        lrcView.setCustomTag("RecordWithLrcV2Dialog_LrcViewGroup");
        lrcView.setDefaultSycModel(music);
        lrcView.setAttachObj("RecordWithLrcV2Dialog");
        lrcView.setLrcStyle(2);
        lrcView.resetAndLoad(context, music.getLrcUrl());
    }

    void dismissDialog() {
        if (isShowing()) {
            dismiss();
            waveView.stopAnimation();
        }
    }

    /**
     * Shows the cancel icon in place of the time and wave; showUpglideState brings the time and
     * wave back and hides the icon.
     */
    void showLoosenState() {
        if (isShowing()) {
            tipView.setText(com.albevo.fm.R.string.video_record_lrc_loosen);
            cancelTipView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.GONE);
            waveView.setVisibility(View.GONE);
        }
    }

    void showUpglideState() {
        if (isShowing()) {
            tipView.setText(com.albevo.fm.R.string.video_record_lrc_upglide);
            cancelTipView.setVisibility(View.GONE);
            timeView.setVisibility(View.VISIBLE);
            waveView.setVisibility(View.VISIBLE);
        }
    }

    void showWithLrc() {
        if (!isShowing()) {
            show();
        }

        // A null music item or an empty lyric URL hides the lyric area instead of loading it.
        if (music != null && !StringUtils.isEmpty(music.getLrcUrl())) {
            lrcParentView.setVisibility(View.VISIBLE);
            bindLrc(music);
        } else {
            lrcParentView.setVisibility(View.GONE);
        }
        updateEarphoneTip();
    }

    void showTooShortTip() {
        if (isShowing()) {
            tipView.setText(R.string.video_record_tooShort);
        }
    }

    void updateTime(int time) {
        if (isShowing()) {
            // time is passed as the format argument of the video_record_time string.
            timeView.setText(context.getString(R.string.video_record_time, time));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_dialog_with_lrc_v2);

        Window window = this.getWindow();
        if (window != null) {
            android.view.WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            attributes.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
            // The window fills the screen, and setDimAmount(0) leaves what is behind it undimmed.
            window.setDimAmount(0);
        }

        waveView = findViewById(R.id.recordWave);
        waveView.setFirstWaveColors(R.color.color_record_start, R.color.color_5E2AFF_alpha38, R.color.color_record_end);
        waveView.setSecondWaveColors(R.color.color_record_start, R.color.color_5E2AFF_alpha24, R.color.color_record_end);
        waveView.setThirdWaveColors(R.color.color_record_start, R.color.color_5E2AFF_alpha12, R.color.color_record_end);

        timeView = findViewById(R.id.recordTime);
        tipView = findViewById(R.id.recordTip);
        cancelTipView = findViewById(R.id.iv_cancel_tip);

        earphoneTipParent = findViewById(R.id.earphoneTipParent);
        // The tip gets its first state here, from the headset state and the hide flag at creation
        // time.
        updateEarphoneTip();

        lrcParentView = findViewById(R.id.lrcViewParent);
        lrcView = findViewById(R.id.lrcView);
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so waveView exists before the animation
        // starts.
        super.show();
        waveView.startAnimation();
    }

    public void setMusic(MusicItem music) {
        this.music = music;
    }

    /**
     * The flag is read only when the tip is refreshed, so it must be set before showWithLrc to
     * affect that showing.
     */
    public void setHiddenEarphoneTip(boolean hiddenEarphoneTip) {
        this.hiddenEarphoneTip = hiddenEarphoneTip;
    }

}
