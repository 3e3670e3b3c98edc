// Stand-in for BGATransformersTip (cn.bingoogolapple.transformerstip): a tip popup shown beside an anchor view.
package cn.bingoogolapple.transformerstip;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class e_2 extends PopupWindow {
    /** Tip placement flags relative to the anchor. */
    static final int TO_TOP = 0x001;
    static final int TO_START = 0x004;
    static final int TO_BOTTOM = 0x010;
    static final int TO_END = 0x040;
    static final int ALIGN_START = 0x080;
    static final int ALIGN_END = 0x100;

    protected final View anchorView;
    protected final float density;
    protected final a_2 background;
    private final FrameLayout container;
    private int tipGravity = TO_BOTTOM | 0x200;
    private int tipOffsetX;
    private int tipOffsetY;
    private boolean dimEnabled;

    public e_2(View anchorView) {
        super(anchorView.getContext());
        this.anchorView = anchorView;
        Context context = anchorView.getContext();
        density = context.getResources().getDisplayMetrics().density;
        background = new a_2(context, null);
        container = new FrameLayout(context);
        container.setBackground(background);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /** Puts the tip's own content into the bubble. */
    protected void setTipContent(View content) {
        container.removeAllViews();
        container.addView(content);
    }

    private int dp(int value) {
        return (int) (value * density);
    }

    public e_2 setArrowGravity(int gravity) {
        background.arrowGravity = gravity;
        return this;
    }

    public e_2 setBgColor(int color) {
        background.setColor(color);
        return this;
    }

    public e_2 setShadowColor(int color) {
        background.shadowColor = color;
        return this;
    }

    public e_2 setArrowHeightDp(int height) {
        background.arrowHeight = dp(height);
        return this;
    }

    public e_2 setRadiusDp(int radius) {
        background.radius = dp(radius);
        return this;
    }

    public e_2 setArrowOffsetXDp(int offset) {
        background.arrowOffsetX = dp(offset);
        return this;
    }

    public e_2 setArrowOffsetYDp(int offset) {
        background.arrowOffsetY = dp(offset);
        return this;
    }

    public e_2 setShadowSizeDp(int size) {
        background.shadowSize = dp(size);
        return this;
    }

    public e_2 setTipGravity(int gravity) {
        tipGravity = gravity;
        return this;
    }

    public e_2 setTipOffsetXDp(int offset) {
        tipOffsetX = dp(offset);
        return this;
    }

    public e_2 setTipOffsetYDp(int offset) {
        tipOffsetY = dp(offset);
        return this;
    }

    /** Same as setTipOffsetYDp. */
    public e_2 P(int offset) {
        return setTipOffsetYDp(offset);
    }

    public e_2 setBackgroundDimEnabled(boolean enabled) {
        dimEnabled = enabled;
        return this;
    }

    public e_2 setDismissOnTouchOutside(boolean dismiss) {
        setOutsideTouchable(dismiss);
        setFocusable(dismiss);
        return this;
    }

    /** Shows the tip next to the anchor. */
    public e_2 show() {
        Context context = anchorView.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return this;
        }
        background.b(container);
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = container.getMeasuredWidth();
        int h = container.getMeasuredHeight();
        int aw = anchorView.getWidth();
        int ah = anchorView.getHeight();
        int x;
        int y;
        if ((tipGravity & TO_START) != 0) {
            x = -w;
        } else if ((tipGravity & TO_END) != 0) {
            x = aw;
        } else if ((tipGravity & ALIGN_START) != 0) {
            x = 0;
        } else if ((tipGravity & ALIGN_END) != 0) {
            x = aw - w;
        } else {
            x = (aw - w) / 2;
        }
        if ((tipGravity & TO_TOP) != 0) {
            y = -ah - h;
        } else if ((tipGravity & TO_BOTTOM) != 0) {
            y = 0;
        } else {
            y = -(ah + h) / 2;
        }
        showAsDropDown(anchorView, x + tipOffsetX, y + tipOffsetY);
        if (dimEnabled) {
            View root = getContentView().getRootView();
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.3f;
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, lp);
        }
        return this;
    }

    /** Closes the tip. */
    public void e() {
        dismiss();
    }
}
