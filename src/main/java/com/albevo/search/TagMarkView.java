/*
 * A centered horizontal row that shows a single-line tag label and, when asked, a small bordered
 * mark label to its right. The constructor creates the tag text view. The mark view is created the
 * first time setMarkText gets non-empty text, and later calls show or hide it. Callers can give
 * the whole row a rounded solid background, with or without a stroke, using dp sizes and color
 * resource IDs.
 */
package com.albevo.search;

import util.StringUtils;
import app.util4.ScreenUtils;

import com.lanrenex.toolkits.android.shape.Shapes.ShapeBuilder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class TagMarkView extends LinearLayout {
    /**
     * Kept so colors can be resolved through ContextCompat; the same context also goes to the
     * superclass.
     */
    private final Context context;
    private TextView tagView;
    private TextView markView;

    public TagMarkView(Context context) {
        this(context, null);
    }

    public TagMarkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TagMarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        initTagView();
    }

    private void initTagView() {
        tagView = new TextView(getContext());
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tagView.setTextColor(getResources().getColor(SearchResources.ColorRes2.straight_app_text_color));
        tagView.setGravity(Gravity.CENTER);
        // Long tags stay on one line and are cut with an ellipsis at the end.
        tagView.setSingleLine(true);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        addView(tagView, textParams);
    }

    private void initMarkView() {
        // Sizes are converted from dp to pixels: 2dp of side padding, and 1dp that serves as both
        // the stroke width and the corner radius.
        int padding = ScreenUtils.dpToPx(2);
        int border = ScreenUtils.dpToPx(1);
        int color = ContextCompat.getColor(context, SearchResources.ColorRes2.straight_bright_red);
        markView = new TextView(getContext());
        markView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        markView.setTextColor(color);
        markView.setGravity(Gravity.CENTER);
        markView.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams markParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                ScreenUtils.dpToPx(14));
        markParams.leftMargin = ScreenUtils.dpToPx(5);
        addView(markView, markParams);
        // Filled with colorPrimary and outlined in the same red used for the mark's text.
        ShapeBuilder builder = new ShapeBuilder(0)
                .solidColor((getResources().getColor(SearchResources.ColorRes2.colorPrimary)))
                .stroke(border, color, 0, 0);
        Drawable drawable = builder.corners(border, border, border, border).build();
        markView.setBackground(drawable);
    }

    /**
     * bgColor is a color resource ID, not a color value, because it is resolved through
     * getResources; radiusDp is converted to pixels and used for every corner.
     */
    public void setRoundBackground(int radiusDp, int bgColor) {
        ShapeBuilder builder = new ShapeBuilder(0)
                .solidColor(getResources().getColor(bgColor));
        int radius = ScreenUtils.dpToPx(radiusDp);
        setBackground(builder.corners(
                radius,
                radius,
                radius,
                radius
        ).build());
    }

    /**
     * bgColor and colorBorder are both resource IDs; radiusDp and strokeWidthDp are converted from
     * dp to pixels before the shape is built.
     */
    public void setRoundBackgroundWithStroke(int radiusDp, int bgColor, int colorBorder, int strokeWidthDp) {
        int radius = ScreenUtils.dpToPx(radiusDp);
        int strokeWidth = ScreenUtils.dpToPx(strokeWidthDp);

        ShapeBuilder builder = new ShapeBuilder(0)
                .solidColor(getResources().getColor(bgColor))
                .stroke(strokeWidth, ContextCompat.getColor(context, colorBorder), 0, 0);
        setBackground(builder.corners(radius, radius, radius, radius).build());
    }

    public void setTagText(String text) {
        tagView.setText(text);
    }

    public void setMarkText(String text) {
        // Non-empty text creates the mark on first use and shows it. Empty text only hides an
        // existing mark and never creates one, so markView stays null until some text arrives.
        if (StringUtils.isNotEmpty(text)) {
            if (markView == null) {
                initMarkView();
            }
            markView.setVisibility(View.VISIBLE);
            markView.setText(text);
        } else if (markView != null) {
            markView.setVisibility(GONE);
        }
    }
}
