/*
 * A compound control with minus and plus buttons around a text value, which reports presses to one
 * listener and leaves the value itself to the caller. The layout is inflated into this view during
 * construction, and clicks on the two buttons are routed through this view's own onClick. The
 * shown value is stored only as text: setTime writes it and getTime reads it back without parsing
 * or checks.
 */
package com.albevo.player.v2.widget.fft;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.albevo.fm.R;

public class TuningButton extends LinearLayout implements View.OnClickListener {

    private ImageView minusView;
    private ImageView plusView;
    private TextView timeView;
    private TuningChangeListener listener;

    public TuningButton(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        LinearLayout.inflate(context, R.layout.tuning_button_layout, this);
        minusView = this.findViewById(R.id.tuningMinus);
        minusView.setOnClickListener(this);
        plusView = this.findViewById(R.id.tuningPlus);
        plusView.setOnClickListener(this);
        timeView = this.findViewById(R.id.tuningTime);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity against the two inflated buttons, and clicks are
        // dropped while no listener is set.
        if (v == minusView && listener != null) {
            listener.onMinusClick(this);
        } else if (v == plusView && listener != null) {
            listener.onPlusClick(this);
        }
    }

    /**
     * Each callback passes the button itself, so one listener can tell several tuning controls
     * apart.
     */
    public interface TuningChangeListener {
        void onMinusClick(TuningButton tuningButton);
        void onPlusClick(TuningButton tuningButton);
    }

    public TuningButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TuningButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public String getTime() {
        return timeView.getText().toString();
    }

    public void setTime(String time) {
        this.timeView.setText(time);
    }

    public void setTuningChangeListener(TuningChangeListener listener) {
        this.listener = listener;
    }
}
