/*
 * Draws a soft, blurred rounded-rectangle shadow behind the children of a frame, inset by the
 * layout's padding. Every constructor sets up the same paint and view flags. onDraw then paints
 * the shadow into the padded area before the frame's own drawing, so the children are drawn on top
 * of it. The padding therefore also gives the blur room to spread outward.
 */
package com.albevo.player.v2.widget.shadow;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util4.ScreenUtils;

public class ShadowColorLayout extends FrameLayout {
  private static final String TAG = "ShadowLayout";
  private final RectF shadowBounds = new RectF();
  private final Paint shadowPaint;

  /**
   * The same value serves as the blur radius of the mask filter and as the corner radius of the
   * drawn rectangle.
   */
  private final int cornerRadius =  ScreenUtils.dpToPx(6.0f);

  public ShadowColorLayout(@NonNull Context context) {
    super(context);
    // Children and padding are left unclipped so the blur can spill past the padded area.
    setClipChildren(false);
    setClipToPadding(false);
    // ViewGroups skip onDraw by default, so without this flag the shadow would never be painted.
    setWillNotDraw(false);
    shadowPaint = new Paint();
    shadowPaint.setColor(Color.parseColor("#4DBBBBBB"));
    shadowPaint.setStyle(Paint.Style.FILL);
    shadowPaint.setMaskFilter(new BlurMaskFilter(cornerRadius, BlurMaskFilter.Blur.NORMAL));

    // BlurMaskFilter is not applied under hardware acceleration, so this view renders in software
    // for the blur to appear.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  public ShadowColorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setClipChildren(false);
    setClipToPadding(false);
    setWillNotDraw(false);
    shadowPaint = new Paint();
    shadowPaint.setColor(Color.parseColor("#4DBBBBBB"));
    shadowPaint.setStyle(Paint.Style.FILL);
    shadowPaint.setMaskFilter(new BlurMaskFilter(cornerRadius, BlurMaskFilter.Blur.NORMAL));

    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  public ShadowColorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setClipChildren(false);
    setClipToPadding(false);
    setWillNotDraw(false);
    shadowPaint = new Paint();
    shadowPaint.setColor(Color.parseColor("#4DBBBBBB"));
    shadowPaint.setStyle(Paint.Style.FILL);
    shadowPaint.setMaskFilter(new BlurMaskFilter(cornerRadius, BlurMaskFilter.Blur.NORMAL));

    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.save();

    // Each side is inset by its own padding, so the shadow sits underneath the padded child area.
    shadowBounds.left = getPaddingLeft();
    shadowBounds.top = getPaddingTop();
    shadowBounds.right = getMeasuredWidth() - getPaddingRight();
    shadowBounds.bottom = getMeasuredHeight() - getPaddingBottom();

    // The shadow is painted before super.onDraw, and the children are drawn later in dispatchDraw,
    // so they end up above it.
    canvas.drawRoundRect(shadowBounds, cornerRadius, cornerRadius, shadowPaint);

    canvas.restore();
    super.onDraw(canvas);
  }
}
