/*
 * Inflates view_post_type into a single labelled chip and lets callers set its tv_type text
 * through setTitle. PostTypeViewLayout's adapter inflates the same layout directly rather than
 * creating this class.
 */
package com.albevo.player.v2.widget.publish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albevo.fm.R;

public class PostTypeItemView extends RelativeLayout {

    private Context context;
    private TextView titleView;

    public PostTypeItemView(Context context) {
        this(context, null);
    }

    public PostTypeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostTypeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflating with this view as the parent places the layout's views inside it, so tv_type can
     * be found right afterwards.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_post_type, this);

        titleView = findViewById(R.id.tv_type);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
