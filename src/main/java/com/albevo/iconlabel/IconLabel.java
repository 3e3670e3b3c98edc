/*
 * A horizontal LinearLayout that shows an icon followed by a short text label. The three-argument
 * constructor reads the icon, text, icon size and text color from XML attributes. It then calls
 * setupViews, which creates the ImageView and TextView once and applies those values. The other
 * constructors delegate to it, so the child views exist before any setter runs, and the setters
 * change those views directly.
 */
package com.albevo.iconlabel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util4.ScreenUtils;

public class IconLabel extends LinearLayout {

    private ImageView iconView;
    private TextView textView;
    private Drawable icon;
    private String text;
    private float iconSize;
    private int textColor;

    public IconLabel(Context context) {
        this(context, null, -1);
    }

    public IconLabel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public IconLabel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the attribute array is passed, so values come from the XML attributes and the
        // current theme.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, IconLabelResources.StyleableIds.IconLabel);
        // Any exception is swallowed. Fields not yet read keep their Java defaults: null icon and
        // text, size 0 and color 0.
        try {
            icon = typedArray.getDrawable(IconLabelResources.StyleableIds.IconLabel_icon);
            text = typedArray.getString(IconLabelResources.StyleableIds.IconLabel_text);
            // getDimension returns pixels, so the 14dp fallback is converted to pixels too,
            // keeping both cases in the same unit.
            iconSize = typedArray.getDimension(IconLabelResources.StyleableIds.IconLabel_iconSize, ScreenUtils.dpToPx(14.0f));
            textColor = typedArray.getColor(IconLabelResources.StyleableIds.IconLabel_textColor, ContextCompat.getColor(context, IconLabelResources.DimenIds.defaultTextColor));
        } catch (Exception ignored) {

        } finally {
            // The finally block recycles the TypedArray even when reading fails.
            typedArray.recycle();
        }
        setupViews();
    }

    private void setupViews() {
        setOrientation(HORIZONTAL);

        // The null checks ensure each child is created and added only once, even if setupViews
        // runs again.
        if (iconView == null) {
            iconView = new ImageView(getContext());
            // The icon gets a square box whose float pixel size is truncated to int.
            LayoutParams layoutParams = new LayoutParams((int) iconSize, (int) iconSize);
            layoutParams.rightMargin = ScreenUtils.dpToPx(3.0f);
            addView(iconView, layoutParams);
        }

        if (textView == null) {
            textView = new TextView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            textView.setTextColor(textColor);
            // Text size is fixed at 11dp; no attribute controls it.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(textView, layoutParams);
        }

        setGravity(Gravity.CENTER_VERTICAL);
        // Icon and text are applied outside the null checks, so every call refreshes them from the
        // fields.
        iconView.setImageDrawable(icon);
        textView.setText(text);
    }

    public void setMaxEMS(int maxEMS) {
        // The text is forced to a single line and ends in an ellipsis once it is wider than maxEMS
        // ems.
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxEms(maxEMS);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textView.setTextColor(textColor);
    }

    public void setIcon(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

    /**
     * Unlike setTextColor, setIcon and setText leave the stored icon and text fields unchanged.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
