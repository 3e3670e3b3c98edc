package com.albevo.player.v2.utils;

import android.graphics.Outline;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

/** Rounded-corner clipping and text tweaks for single views; sizes are in dp / sp. */
public final class ViewUtils2 {
    private ViewUtils2() {
    }

    /** Clips the view to a rounded rectangle of radius dp. */
    public static void setCornerRadius(View view, float radiusDp) {
        if (view == null) {
            return;
        }
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp,
                view.getResources().getDisplayMetrics());
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    public static void setRoundCorner(View view, float radiusDp) { setCornerRadius(view, radiusDp); }

    public static void setRoundCorners(View view, float radiusDp) { setCornerRadius(view, radiusDp); }

    public static void setRoundOutline(View view, float radiusDp) { setCornerRadius(view, radiusDp); }

    public static void setCorner(View view, float radiusDp) { setCornerRadius(view, radiusDp); }

    public static void applyCornerRadius(View view, float radiusDp) { setCornerRadius(view, radiusDp); }

    public static void applyRoundCorner(View view, float radiusDp) { setCornerRadius(view, radiusDp); }

    public static void clipRoundCorner(View view, float radiusDp) { setCornerRadius(view, radiusDp); }

    /** Thickens the text by also stroking the glyphs with the given width. */
    public static void setStrokeWidth(TextView view, float width) {
        if (view == null) {
            return;
        }
        Paint paint = view.getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(width);
        view.invalidate();
    }

    public static void setTextSize(TextView view, float sizeSp) {
        if (view != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }
}
