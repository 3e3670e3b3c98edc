// Stand-in for BGATransformersTip (cn.bingoogolapple.transformerstip): a tip popup shown beside an anchor view.
package cn.bingoogolapple.transformerstip;

import android.view.View;

public class e_2 extends TipPopup {
    public e_2(View anchorView) {
        super(anchorView);
    }

    public e_2 setArrowGravity(int gravity) {
        putArrowGravity(gravity);
        return this;
    }

    public e_2 setBgColor(int color) {
        putBgColor(color);
        return this;
    }

    public e_2 setShadowColor(int color) {
        putShadowColor(color);
        return this;
    }

    public e_2 setArrowHeightDp(int height) {
        putArrowHeightDp(height);
        return this;
    }

    public e_2 setRadiusDp(int radius) {
        putRadiusDp(radius);
        return this;
    }

    public e_2 setArrowOffsetXDp(int offset) {
        putArrowOffsetXDp(offset);
        return this;
    }

    public e_2 setArrowOffsetYDp(int offset) {
        putArrowOffsetYDp(offset);
        return this;
    }

    public e_2 setShadowSizeDp(int size) {
        putShadowSizeDp(size);
        return this;
    }

    public e_2 setTipGravity(int gravity) {
        putTipGravity(gravity);
        return this;
    }

    public e_2 setTipOffsetXDp(int offset) {
        putTipOffsetXDp(offset);
        return this;
    }

    public e_2 setTipOffsetYDp(int offset) {
        putTipOffsetYDp(offset);
        return this;
    }

    public e_2 setBackgroundDimEnabled(boolean enabled) {
        putBackgroundDimEnabled(enabled);
        return this;
    }

    public e_2 setDismissOnTouchOutside(boolean dismiss) {
        putDismissOnTouchOutside(dismiss);
        return this;
    }

    /** Same as setTipOffsetYDp. */
    public e_2 P(int offset) {
        return setTipOffsetYDp(offset);
    }

    /** Shows the tip next to the anchor. */
    public e_2 show() {
        showTip();
        return this;
    }

    /** Closes the tip. */
    public void e() {
        dismiss();
    }
}
