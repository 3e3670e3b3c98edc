// Stand-in for BGATransformersTip (cn.bingoogolapple.transformerstip): a tip built from a layout, set up through short-named calls.
package cn.bingoogolapple.transformerstip;

import android.view.LayoutInflater;
import android.view.View;

public class e extends TipPopup {
    public e(View anchorView, int layoutId) {
        super(anchorView);
        setTipContent(LayoutInflater.from(anchorView.getContext()).inflate(layoutId, null));
    }

    /** setArrowGravity */
    public e v(int gravity) {
        putArrowGravity(gravity);
        return this;
    }

    /** setBgColor */
    public e D(int color) {
        putBgColor(color);
        return this;
    }

    /** setShadowColor */
    public e I(int color) {
        putShadowColor(color);
        return this;
    }

    /** setArrowHeightDp */
    public e w(int height) {
        putArrowHeightDp(height);
        return this;
    }

    /** setRadiusDp */
    public e G(int radius) {
        putRadiusDp(radius);
        return this;
    }

    /** setArrowOffsetXDp */
    public e y(int offset) {
        putArrowOffsetXDp(offset);
        return this;
    }

    /** setArrowOffsetYDp */
    public e A(int offset) {
        putArrowOffsetYDp(offset);
        return this;
    }

    /** setShadowSizeDp */
    public e K(int size) {
        putShadowSizeDp(size);
        return this;
    }

    /** setTipGravity */
    public e M(int gravity) {
        putTipGravity(gravity);
        return this;
    }

    /** setTipOffsetXDp */
    public e N(int offset) {
        putTipOffsetXDp(offset);
        return this;
    }

    /** setTipOffsetYDp */
    public e P(int offset) {
        putTipOffsetYDp(offset);
        return this;
    }

    /** setBackgroundDimEnabled */
    public e C(boolean enabled) {
        putBackgroundDimEnabled(enabled);
        return this;
    }

    /** setDismissOnTouchOutside */
    public e F(boolean dismiss) {
        putDismissOnTouchOutside(dismiss);
        return this;
    }

    /** show */
    public e R() {
        showTip();
        return this;
    }
}
