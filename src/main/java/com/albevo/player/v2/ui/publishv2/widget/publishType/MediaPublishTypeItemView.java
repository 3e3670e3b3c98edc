/*
 * Selectable option row for choosing a publish type. The title, description and icon come from XML
 * attributes, and a tag marks the selected state. Attributes are parsed before the layout is
 * inflated because initViews copies the parsed values straight into the child views.
 */
package com.albevo.player.v2.ui.publishv2.widget.publishType;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.AppAttrs;

public class MediaPublishTypeItemView extends RelativeLayout {

    private String title;
    private String desc;

    private TextView titleView;
    private TextView tagView;
    private TextView descView;
    private ImageView iconView;

    private boolean selected;
    @DrawableRes
    private int iconRes;

    private Context context;

    public MediaPublishTypeItemView(Context context) {
        this(context, null);
    }

    public MediaPublishTypeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public MediaPublishTypeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        readAttributes(attrs);
        initViews();
    }

    /**
     * Reads the styleable by fixed index. A missing icon yields 0 and a missing selected flag
     * yields false. The TypedArray is recycled in finally, so it is released even if a read
     * throws.
     */
    private void readAttributes(AttributeSet attributes) {
        TypedArray array = context.obtainStyledAttributes(attributes, AppAttrs.BannerStyleables.MediaPublishTypeItemView, 0, 0);
        try {
            title = array.getString(3);
            desc = array.getString(0);
            iconRes = array.getResourceId(1, 0);
            selected = array.getBoolean(2, false);
        } finally {
            array.recycle();
        }
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_item_publish_type, this);
        titleView = this.findViewById(com.kwad.sdk.R.id.title);
        descView = this.findViewById(R.id.desc);
        tagView = this.findViewById(R.id.tag);
        iconView = this.findViewById(com.kwad.sdk.R.id.icon);
        titleView.setText(title);
        descView.setText(desc);
        // Zero means no icon attribute was set, so the layout's own image is left in place.
        if (iconRes != 0) {
            iconView.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
        }
        tagView.setVisibility(selected ? VISIBLE : GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        tagView.setVisibility(selected ? VISIBLE : GONE);
    }
}
