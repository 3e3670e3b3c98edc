// Stand-in for the codbking DatePicker (com.codbking.widget): a scroll wheel, built on android.widget.NumberPicker.
package com.codbking.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.codbking.widget.adapters.e_2;

public class WheelView extends NumberPicker {
    private e_2 adapter;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(e_2 adapter) {
        this.adapter = adapter;
        String[] labels = new String[adapter.getItemsCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = adapter.getItemText(i);
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    /** NumberPicker already fades its outer rows. */
    public void setGradient(boolean gradient) {
    }

    /** The value at the current position. */
    public int u() {
        return adapter == null ? getValue() : adapter.getValue(getValue());
    }

    /** Drops the listeners, when the wheel is done with. */
    public void N() {
        setOnValueChangedListener(null);
        setOnScrollListener(null);
    }
}
