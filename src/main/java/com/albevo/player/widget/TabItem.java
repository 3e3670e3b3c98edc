/*
 * Reads a tab's text, icon and custom layout resource from XML attributes through the Material
 * library's TabItem styleable, and keeps them in package-visible final fields. The view has no
 * drawing or layout code of its own.
 */
package com.albevo.player.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;

/**
 * A "stub" View which sets TabLayout tab properties in an XML layout.
 */
public final class TabItem extends View {

    final CharSequence text;
    final Drawable icon;
    final int customLayoutRes;

    public TabItem(Context context) {
        this(context, null);
    }

    @SuppressLint("RestrictedApi")
    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // TintTypedArray can resolve tinted drawables; it is recycled once all three values have
        // been read.
        final TintTypedArray array =
                TintTypedArray.obtainStyledAttributes(context, attrs, com.google.android.material.R.styleable.TabItem);

        text = array.getText(com.google.android.material.R.styleable.TabItem_android_text);
        icon = array.getDrawable(com.google.android.material.R.styleable.TabItem_android_icon);

        // 0 when no layout attribute is given.
        customLayoutRes =
                array.getResourceId(com.google.android.material.R.styleable.TabItem_android_layout, 0);
        array.recycle();
    }
}
