// Stand-in for the codbking DatePicker (com.codbking.widget): the numbers a wheel offers, min to max.
package com.codbking.widget.adapters;

import android.content.Context;

import java.util.Locale;

public class e_2 {
    private final int min;
    private final int max;
    private int itemLayout;
    private int itemTextId;

    public e_2(Context context, int min, int max) {
        this.min = min;
        this.max = max;
    }

    /** Layout of one wheel row. */
    public void q(int layoutId) {
        itemLayout = layoutId;
    }

    /** Text view id inside the row layout. */
    public void r(int textViewId) {
        itemTextId = textViewId;
    }

    public int getItemsCount() {
        return max - min + 1;
    }

    public String getItemText(int index) {
        return String.format(Locale.US, "%02d", min + index);
    }

    public int getValue(int index) {
        return min + index;
    }
}
