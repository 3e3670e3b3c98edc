/*
 * Draws a filled oval in a chosen color behind a centered front image, with an optional tip label,
 * inside a layout inflated from circle_icon. The three-argument constructor reads styled
 * attributes by index, inflates the layout, and then fills the views. updateIcons and
 * setFrontDrawable look their views up by id, so they only work after that inflation.
 */
package com.albevo.player.v2.widget;

import util.StringUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.AppAttrs;

import app.util4.ScreenUtils;

public class CircleIcon extends RelativeLayout {

    @ColorInt
    private final int backgroundColor;

    public CircleIcon(Context context) {
        this(context, null);
    }

    public CircleIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Clipping is turned off so that child views may draw outside this layout's padding and
        // bounds.
        setClipToPadding(false);
        setClipChildren(false);

        // 读取自定义参数
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.BannerStyleables.CircleIcon);
        // Attribute indexes are 0 for the background color (default opaque black), 1 for the front
        // image, 2 for the tip background, 3 for the tip text size (default 12dp in pixels) and 4
        // for the tip text; recycle must follow the last read.
        backgroundColor = typedArray.getColor(0, 0xFF000000);
        Drawable frontDrawable = typedArray.getDrawable(1);
        Drawable drawable = typedArray.getDrawable(2);
        String tipsContent = typedArray.getString(4);
        int tipsTextSize = typedArray.getDimensionPixelSize(3, ScreenUtils.dpToPxContext(context, 12.0F));
        typedArray.recycle();

        inflate(context, R.layout.circle_icon, this);

        // 初始化内容
        updateIcons(backgroundColor, tipsTextSize, frontDrawable);

        TextView tips = findViewById(R.id.iconTips);
        // The size is already in pixels, so the PX unit keeps setTextSize from scaling it a second
        // time.
        tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipsTextSize);
        if (StringUtils.isEmpty(tipsContent)) {
            tips.setVisibility(GONE);
        } else {
            tips.setVisibility(VISIBLE);
            tips.setText(tipsContent);
            // The tip keeps its layout background unless the attribute supplies one.
            if (drawable != null) {
                tips.setBackground(drawable);
            }
        }
    }

    public void updateIcons(@ColorInt int viewBgColor, int frontIconSize, @Nullable Drawable frontIconDrawable) {
        // 背景
        ImageView backIcon = findViewById(R.id.backIcon);
        GradientDrawable backDrawable = new GradientDrawable();
        backDrawable.setColor(viewBgColor);
        backDrawable.setShape(GradientDrawable.OVAL);
        backIcon.setImageDrawable(backDrawable);

        // 前景
        ImageView frontIcon = findViewById(R.id.frontIcon);
        // New wrap-content params, centered in the parent, replace whatever the layout file gave
        // the front image.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        frontIcon.setLayoutParams(layoutParams);
        frontIcon.setImageDrawable(frontIconDrawable);
    }

    public void setFrontDrawable(Drawable frontIconDrawable) {
        ImageView frontIcon = findViewById(R.id.frontIcon);
        frontIcon.setImageDrawable(frontIconDrawable);
    }
}
