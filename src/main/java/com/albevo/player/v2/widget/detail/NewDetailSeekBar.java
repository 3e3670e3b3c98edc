/*
 * A slimmer variant of the detail seek bar with only a SeekBar and a loading view, inflated from
 * its own layout, with no passive progress bar, margin setup or touch override. setProgress takes
 * a fraction, scales it to 0..MAX_PROGRESS, and stops the loading animation when it is positive.
 * Seek bar events are passed through to one optional listener.
 */
package com.albevo.player.v2.widget.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.albevo.fm.R;

import app.util4.ScreenUtils;

public class NewDetailSeekBar extends RelativeLayout {
    public static final int MAX_PROGRESS = 10000;
    private SeekBar seekBar;
    private DetailLoadingView loadingView;
    private SeekBar.OnSeekBarChangeListener seekListener;
    public int sideMargin = ScreenUtils.dpToPx(15.0F);

    public NewDetailSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_new_detail_seekbar, this);
        // In the layout editor preview the children are not looked up, so seekBar and loadingView
        // stay null.
        if (isInEditMode()) {
            return;
        }
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setMax(MAX_PROGRESS);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekListener != null) {
                    seekListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekListener != null) {
                    seekListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekListener != null) {
                    seekListener.onStopTrackingTouch(seekBar);
                }
            }
        });
        loadingView = findViewById(R.id.detailLoadingView);
    }

    public void resetProgress() {
        loadingView.stop();
        seekBar.setProgress(0);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            loadingView.start();
        } else {
            loadingView.stop();
        }
    }

    public void setProgress(float progress) {
        // Zero or negative progress leaves the loading state as it is.
        if (progress > 0) {
            setLoading(false);
        }
        // The cast truncates: 0.25 gives 2500.
        this.seekBar.setProgress((int) (MAX_PROGRESS * progress));
        // leftover of a stripped debug log; the result is unused
        new StringBuilder().append("setProgress===>:").append((int) (MAX_PROGRESS * progress));
    }

    public boolean isLoading() {
        return loadingView.isRunning();
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        this.seekListener = onSeekBarChangeListener;
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setSeekBarEnable(boolean seekBarEnable) {
        // INVISIBLE keeps the bar's space, and nothing is shown in its place here.
        seekBar.setVisibility(seekBarEnable ? VISIBLE : INVISIBLE);
    }

    public boolean isSeekBarEnable() {
        return seekBar.getVisibility() == VISIBLE;
    }
}
