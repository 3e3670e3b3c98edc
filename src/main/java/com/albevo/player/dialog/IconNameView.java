/*
 * A vertical, centered layout that stacks a square icon above one line of centered name text. The
 * three-argument constructor reads an icon drawable and a name from styled attributes, then calls
 * initView to build both child views and apply those values. The other constructors delegate to
 * it, so the children exist before any setter runs. The setters then update the children directly,
 * and the string form of setIcon loads the image through Glide.
 */
package com.albevo.player.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import app.util4.ScreenUtils;

import com.bumptech.glide.Glide;
import com.albevo.player.AppAttrs;

public class IconNameView extends LinearLayout {

    Drawable icon;
    String name;

    ImageView iconView;
    TextView nameView;

    public IconNameView(Context context) {
        this(context, null);
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The null checks keep initView from adding a second pair of children if it runs again.
        if (iconView == null) {
            iconView = new ImageView(getContext());


            // The icon is a 44 dp square with an 8 dp gap below it, converted to pixels for the
            // current screen.
            final int widthHeight = ScreenUtils.dpToPx(44);

            iconView.setPadding(0, 0, 0, 0);
            LayoutParams layoutParams = new LayoutParams(widthHeight, widthHeight);
            layoutParams.bottomMargin = ScreenUtils.dpToPx(8);

            addView(iconView, layoutParams);
        }

        if (nameView == null) {
            nameView = new TextView(getContext());

            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            nameView.setTextColor(Color.parseColor("#333333"));
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            nameView.setGravity(Gravity.CENTER);
            addView(nameView, lp);
        }

        if (icon != null) {
            iconView.setImageDrawable(icon);
        }

        nameView.setText(name);
    }

    public void setIcon(@DrawableRes int iconResId) {
        iconView.setImageResource(iconResId);
    }

    public void setName(String name) {
        this.name = name;
        nameView.setText(name);
    }

    public IconNameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
        this.iconView.setImageDrawable(drawable);
    }

    public void setIcon(String img) {
        Glide.with(getContext())
                .load(img)
                .into(iconView);
    }

    public IconNameView(Context context, @Nullable AttributeSet attrs, int defaultStyleAttr) {
        super(context, attrs, defaultStyleAttr);
        // Index 0 of this attribute set is read as the icon and index 1 as the name, so the order
        // of iconNameAttrs must match.
        TypedArray array = context.obtainStyledAttributes(attrs, AppAttrs.BannerStyleables.iconNameAttrs);
        if (array != null) {
            Drawable drawable = array.getDrawable(0);
            this.icon = drawable;

            this.name = array.getString(1);
            // recycle hands the TypedArray back for reuse, so it must come after both reads.
            array.recycle();
        }
        initView();
    }
}
