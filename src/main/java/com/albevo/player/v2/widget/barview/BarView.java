/*
 * Sizes itself to the full screen width and the system status bar height, whatever the layout asks
 * for. On API levels below M it also paints a fixed color resource behind itself. All constructors
 * route to the three-argument one, which applies that background.
 */
package com.albevo.player.v2.widget.barview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util4.ScreenUtils;
import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;

public class BarView extends View {

    /**
     * Both sizes are read once, when the class loads, and are shared by every instance, so they
     * are not recomputed later.
     */
    private static int barWidth = ScreenUtils.getScreenWidth(AppContext2.getContext());
    private static int barHeight = ScreenUtils.getSystemStatusBarHeight();

    public BarView(Context context) {
        this(context, null, -1);
    }

    private void applyFallbackBackground() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_33000000));
        }
    }

    public BarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFallbackBackground();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so a parent's constraints or XML layout sizes have no
        // effect on the measured size.
        setMeasuredDimension(barWidth, barHeight);
    }


}
