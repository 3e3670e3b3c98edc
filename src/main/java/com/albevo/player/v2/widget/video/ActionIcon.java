/*
 * Builds a vertical control of a square icon above a single-line, centred caption, and lets
 * callers change the caption, its background and the icon afterwards. The constructor first adds
 * both children with default sizes, then reads the styled attributes and overrides size, text,
 * colour and text size from them, so attribute values always win over the defaults.
 */
package com.albevo.player.v2.widget.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.util4.ScreenUtils;

import com.albevo.player.AppAttrs;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.widget.textview.ActionTextView;

public class ActionIcon extends LinearLayout implements ActionTextView {
    private ImageView icon;
    private TextView text;

    /**
     * Both shorter constructors funnel into the three-argument one with a null attribute set or a
     * zero default style, so every instance gets the same children.
     */
    public ActionIcon(Context context) {
        this(context, null);
    }

    @Override
    public void setText(@StringRes int resId) {
        text.setText(resId);
    }

    public ActionIcon(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setText(CharSequence cs) {
        text.setText(cs);
    }

    public ActionIcon(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        icon = new ImageView(context);
        int iconSize = ScreenUtils.dpToPx(40.0f);
        android.widget.LinearLayout.LayoutParams iconParams = new android.widget.LinearLayout.LayoutParams(
                iconSize, iconSize
        );
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(icon, iconParams);

        text = new TextView(context);
        text.setSingleLine(true);
        text.setGravity(Gravity.CENTER);
        // Draws a translucent black shadow under the caption with a 3 px blur, offset 4 px to the
        // right and not at all vertically.
        text.getPaint().setShadowLayer(3, 4, 0, Color.parseColor("#29000000"));
        int textWidth = ScreenUtils.dpToPx(50.0f);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(textWidth, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(text, textParams);

        // Attributes are read by position in the styleable array: 0 icon drawable, 1 caption, 2
        // gap below the icon, 3 icon side length, 4 caption colour defaulting to opaque white, 5
        // caption size defaulting to 12 dp in pixels.
        TypedArray arr = context.obtainStyledAttributes(attrs, AppAttrs.BannerStyleables.ActionIconAttrs);
        int iconId = arr.getResourceId(0, 0);
        String textStr = arr.getString(1);
        int iconWidth = arr.getDimensionPixelSize(3, 0);
        int textColor = arr.getColor(4, 0xFFFFFFFF);
        float textSize = arr.getDimension(5, ScreenUtils.dpToPx(12.0f));
        int textMarginTop = arr.getDimensionPixelSize(2, 0);
        arr.recycle();
        // A positive icon size replaces the 40 dp default on both sides; the gap below the icon is
        // applied only in this case, so setting the gap without an icon size has no effect.
        if (iconWidth > 0) {
            iconParams.width = iconWidth;
            iconParams.height = iconWidth;
            iconParams.bottomMargin = textMarginTop;

            icon.setLayoutParams(iconParams);
        }
        GlideImageHelper.loadResource(icon, iconId);
        text.setText(textStr);
        text.setTextColor(textColor);
        // getDimension already returns pixels, so the size is applied in pixel units rather than
        // sp.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void clearTextBackground() {
        text.setBackground(null);
    }

    public TextView getTextView() {
        return text;
    }

    /**
     * Loads through the circle-cropping helper, unlike the constructor's attribute icon, which is
     * loaded uncropped.
     */
    public void setIcon(@DrawableRes int id) {
        GlideImageHelper.loadResourceCircle(icon, id);
    }

    public void setTextBackground(int id) {
        text.setBackgroundResource(id);
    }
}
