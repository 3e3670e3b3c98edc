package com.lanrenex.widgets.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * Page title bar: back button, close button, title text, and a loading spinner that becomes a
 * refresh button once the page has loaded.
 */
public class TitleBar extends LinearLayout {

    /** Told when the close button is tapped. */
    public interface CloseListener {
        void onClose();
    }

    private final ImageView back;
    private final TextView close;
    private final TextView title;
    private final ProgressBar loading;
    private final TextView refresh;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = dp(44);
        back = new ImageView(context);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setImageResource(com.albevo.fm.R.drawable.ic_svg_back_60dp);
        addView(back, new LayoutParams(size, size));
        close = new TextView(context);
        close.setText("\u00d7");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        close.setGravity(Gravity.CENTER);
        close.setVisibility(GONE);
        addView(close, new LayoutParams(size, size));
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        addView(title, new LayoutParams(0, size, 1f));
        // The layout's android:text is the title until the page sets its own.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(a.getText(0));
        a.recycle();
        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(size, dp(24)));
        refresh = new TextView(context);
        refresh.setText("\u21bb");
        refresh.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        refresh.setGravity(Gravity.CENTER);
        refresh.setVisibility(GONE);
        addView(refresh, new LayoutParams(size, size));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setText(CharSequence text) {
        title.setText(text);
    }

    public CharSequence getText() {
        return title.getText();
    }

    public void setBackRes(@DrawableRes int resId) {
        back.setImageResource(resId);
    }

    public void setBacker(Runnable onBack) {
        back.setOnClickListener(v -> onBack.run());
    }

    public void setRefresher(Runnable onRefresh) {
        refresh.setOnClickListener(v -> onRefresh.run());
    }

    public void setCloser(CloseListener listener) {
        close.setOnClickListener(v -> listener.onClose());
    }

    public void setCloseVisible(boolean visible) {
        close.setVisibility(visible ? VISIBLE : GONE);
    }

    /** While not loaded the spinner shows; once loaded the refresh button shows instead. */
    public void setLoaded(boolean loaded) {
        loading.setVisibility(loaded ? GONE : VISIBLE);
        refresh.setVisibility(loaded ? VISIBLE : GONE);
    }
}
