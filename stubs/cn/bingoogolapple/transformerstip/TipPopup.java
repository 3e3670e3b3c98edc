// Stand-in for BGATransformersTip (cn.bingoogolapple.transformerstip): the popup shared by both tip classes, shown beside an anchor view.
package cn.bingoogolapple.transformerstip;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class TipPopup extends PopupWindow {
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

    TipPopup(View anchorView) {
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

    void putArrowGravity(int gravity) {
        background.arrowGravity = gravity;
    }

    void putBgColor(int color) {
        background.setColor(color);
    }

    void putShadowColor(int color) {
        background.shadowColor = color;
    }

    void putArrowHeightDp(int height) {
        background.arrowHeight = dp(height);
    }

    void putRadiusDp(int radius) {
        background.radius = dp(radius);
    }

    void putArrowOffsetXDp(int offset) {
        background.arrowOffsetX = dp(offset);
    }

    void putArrowOffsetYDp(int offset) {
        background.arrowOffsetY = dp(offset);
    }

    void putShadowSizeDp(int size) {
        background.shadowSize = dp(size);
    }

    void putTipGravity(int gravity) {
        tipGravity = gravity;
    }

    void putTipOffsetXDp(int offset) {
        tipOffsetX = dp(offset);
    }

    void putTipOffsetYDp(int offset) {
        tipOffsetY = dp(offset);
    }


    void putBackgroundDimEnabled(boolean enabled) {
        dimEnabled = enabled;
    }

    void putDismissOnTouchOutside(boolean dismiss) {
        setOutsideTouchable(dismiss);
        setFocusable(dismiss);
    }

    /** Shows the tip next to the anchor. */
    void showTip() {
        Context context = anchorView.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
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
    }

}
