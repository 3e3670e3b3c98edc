/*
 * Stacks a draggable SeekBar, a passive ProgressBar and a DetailLoadingView from one layout, both
 * bars scaled 0..MAX_PROGRESS. setProgress takes a fraction, scales it into both bars, and stops
 * the loading animation when it is positive. setSeekBarEnable swaps which bar is shown; while the
 * seek bar is hidden, this view consumes touches itself. Drag events on the seek bar go to an
 * optional listener and are copied to the progress bar.
 */
package com.albevo.player.v2.widget.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.albevo.fm.R;

import app.util4.ScreenUtils;

public class DetailSeekBar extends RelativeLayout {
    /**
     * A fraction times 10000 gives a resolution of 0.0001; for example, 0.12345 becomes 1234.
     */
    public static final int MAX_PROGRESS = 10000;
    private SeekBar seekBar;
    private ProgressBar progressBar;
    private DetailLoadingView loadingView;
    private SeekBar.OnSeekBarChangeListener seekListener;
    public int sideMargin = ScreenUtils.dpToPx(15.0F);

    public DetailSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_detail_seekbar, this);
        // In the layout editor preview the child lookups and listener setup are skipped, so the
        // fields stay null.
        if (isInEditMode()) {
            return;
        }
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setMax(MAX_PROGRESS);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setMax(MAX_PROGRESS);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekListener != null) {
                    seekListener.onProgressChanged(seekBar, progress, fromUser);
                }

                // Keeps the progress bar in step with every seek bar change, user drag or code,
                // whether or not a listener is set.
                progressBar.setProgress(progress);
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

    private void setHorizontalMargin(View view, int lrMagin) {
        // The cast relies on RelativeLayout children having MarginLayoutParams; the margins are
        // changed in place and take effect on the next layout pass.
        MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = lrMagin;
        layoutParams.rightMargin = lrMagin;
    }

    public void resetProgress() {
        loadingView.stop();
        seekBar.setProgress(0);
        progressBar.setProgress(0);
    }

    /**
     * The seek bar spans the full width with sideMargin as inner padding, so its track lines up
     * with the progress bar and loading view, which get sideMargin as outer margins. This needs
     * the children found in initView.
     */
    public void applyLayout() {
        setHorizontalMargin(seekBar, 0);
        seekBar.setPadding(sideMargin, 0, sideMargin, 0);
        Context context = getContext();
        if (context != null) {
            seekBar.setThumb(context.getResources().getDrawable(R.drawable.thumb_video_seekbar_ms));
        }
        setHorizontalMargin(loadingView, sideMargin);
        setHorizontalMargin(progressBar, sideMargin);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the seek bar is hidden, the view claims every touch and stops ancestors from
        // intercepting, so a drag over the passive progress bar does not reach a scrolling parent.
        if (seekBar.getVisibility() != VISIBLE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        // At the end of a gesture, ancestors are allowed to intercept again.
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL || event.getActionMasked() == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(event);
    }

    public boolean isSeekBarEnable() {
        return seekBar.getVisibility() == VISIBLE;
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
        // The cast truncates: 0.5 gives 5000, and 0.99995 gives 9999.
        this.seekBar.setProgress((int) (MAX_PROGRESS * progress));
        // leftover of a stripped debug log; the result is unused
        new StringBuilder().append("setProgress===>:").append((int) (MAX_PROGRESS * progress));
        progressBar.setProgress((int) (MAX_PROGRESS * progress));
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
        // Exactly one bar is visible; INVISIBLE keeps its space, so the layout does not shift when
        // they swap.
        seekBar.setVisibility(seekBarEnable ? VISIBLE : INVISIBLE);
        progressBar.setVisibility(seekBarEnable ? INVISIBLE : VISIBLE);
    }
}
