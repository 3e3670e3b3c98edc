package com.albevo.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The four-step font size bar (standard, big, large, huge) of the font size setting page.
 */
public class FontSizeRangeBar extends AppCompatSeekBar {

    public interface OnRangeBarListener {
        void onPositionChanged(int position);
    }

    private OnRangeBarListener listener;

    public FontSizeRangeBar(Context context) {
        this(context, null);
    }

    public FontSizeRangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(3);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onPositionChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public int getCurrentPosition() {
        return getProgress();
    }

    public void setCurrentPosition(int position) {
        setProgress(position);
    }

    public void setOnRangeBarListener(OnRangeBarListener listener) {
        this.listener = listener;
    }
}
