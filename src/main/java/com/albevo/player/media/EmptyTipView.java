/*
 * Shows an empty-state card: the constructor inflates R.layout.card_empty into this LinearLayout
 * and keeps its icon and two text views, and update then fills them. The drawable is loaded
 * through the context saved at construction. Each text is set only when it is non-empty; an empty
 * one is made INVISIBLE, so it still holds its space in the layout.
 */
package com.albevo.player.media;

import util.StringUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;

public class EmptyTipView extends LinearLayout {

    private Context context;
    private ImageView icon;
    private TextView title;
    private TextView subTitle;

    public EmptyTipView(Context context) {
        this(context, null);
    }

    public EmptyTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this as the root, inflate attaches the layout's views under this layout and returns
        // this view, so the lookups below search its new children.
        View childView = LinearLayout.inflate(context, R.layout.card_empty, this);
        this.context = context;
        icon = childView.findViewById(R.id.iv_tip);
        title = childView.findViewById(R.id.tv_tip_1);
        subTitle = childView.findViewById(R.id.tv_tip);

    }

    public void update(@DrawableRes int resId, String titleStr, String subTitleStr) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        icon.setImageDrawable(drawable);
        if (StringUtils.isNotEmpty(titleStr)) {
            title.setText(titleStr);
        } else {
            title.setVisibility(View.INVISIBLE);
        }
        if (StringUtils.isNotEmpty(subTitleStr)) {
            subTitle.setText(subTitleStr);
        } else {
            subTitle.setVisibility(INVISIBLE);
        }
    }
}
