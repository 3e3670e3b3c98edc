// Stand-in for BGATransformersTip (cn.bingoogolapple.transformerstip): a tip built from a layout, set up through short-named calls.
package cn.bingoogolapple.transformerstip;

import android.view.LayoutInflater;
import android.view.View;

public class e extends e_2 {
    public e(View anchorView, int layoutId) {
        super(anchorView);
        setTipContent(LayoutInflater.from(anchorView.getContext()).inflate(layoutId, null));
    }

    /** setArrowGravity */
    public e v(int gravity) {
        setArrowGravity(gravity);
        return this;
    }

    /** setBgColor */
    public e D(int color) {
        setBgColor(color);
        return this;
    }

    /** setShadowColor */
    public e I(int color) {
        setShadowColor(color);
        return this;
    }

    /** setArrowHeightDp */
    public e w(int height) {
        setArrowHeightDp(height);
        return this;
    }

    /** setRadiusDp */
    public e G(int radius) {
        setRadiusDp(radius);
        return this;
    }

    /** setArrowOffsetXDp */
    public e y(int offset) {
        setArrowOffsetXDp(offset);
        return this;
    }

    /** setArrowOffsetYDp */
    public e A(int offset) {
        setArrowOffsetYDp(offset);
        return this;
    }

    /** setShadowSizeDp */
    public e K(int size) {
        setShadowSizeDp(size);
        return this;
    }

    /** setTipGravity */
    public e M(int gravity) {
        setTipGravity(gravity);
        return this;
    }

    /** setTipOffsetXDp */
    public e N(int offset) {
        setTipOffsetXDp(offset);
        return this;
    }

    /** setTipOffsetYDp */
    @Override
    public e P(int offset) {
        setTipOffsetYDp(offset);
        return this;
    }

    /** setBackgroundDimEnabled */
    public e C(boolean enabled) {
        setBackgroundDimEnabled(enabled);
        return this;
    }

    /** setDismissOnTouchOutside */
    public e F(boolean dismiss) {
        setDismissOnTouchOutside(dismiss);
        return this;
    }

    /** show */
    public e R() {
        show();
        return this;
    }
}
