/*
 * Inflates a loading indicator with a tip label into a FrameLayout. The view can be added over an
 * activity's content, shown with or without a tip, and hidden through its visibility.
 */
package com.albevo.player.v2.widget.loading;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.albevo.fm.R;

public class ProgressView extends FrameLayout {

    private TextView tipText;

    public ProgressView(@NonNull Context context) {
        this(context, null, -1);
    }

    public ProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();

    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.w_common_loading, this);

        tipText = findViewById(R.id.tv_tip);
    }

    /**
     * Adds this view to the activity's content root, and a fragment host resolves to its activity.
     * If that activity is null, or the host is neither type, nothing is added. A second call while
     * attached makes addView throw, because the view already has a parent.
     */
    public void attachTo(Object hostInstance) {
        if (hostInstance instanceof Activity) {
            ((ViewGroup) ((Activity) hostInstance).findViewById(android.R.id.content)).addView(this);
        } else if (hostInstance instanceof Fragment) {
            attachTo(((Fragment) hostInstance).getActivity());
        }
    }

    public void showWithoutTip() {
        showWithTip("");
    }

    public void showWithTip(String reason) {
        setVisibility(VISIBLE);

        // Null or empty text hides the label instead of showing a blank line.
        if (TextUtils.isEmpty(reason)) {
            tipText.setVisibility(GONE);
        } else {
            tipText.setVisibility(VISIBLE);
        }
        tipText.setText(reason);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Changes only the text, so a label hidden by an empty tip stays hidden.
     */
    public void setTvTip(String tipStr) {
        tipText.setText(tipStr);
    }
}
