/*
 * A feedback banner that builds its own content in code: a background, a centered inflated layout,
 * a close button that hides the banner and a link that opens the feedback screen. Each new
 * instance registers itself with the AutoHideViewController singleton, replacing any view
 * registered earlier.
 */
package com.albevo.player.main.search.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.lanrenex.base.compass.RouteBuilder;

import app.annotation.NonNull2;
import app.annotation.Nullable2;

public class SearchFeedbackView  extends FrameLayout {
    public SearchFeedbackView(@NonNull @NonNull2 Context context) {
        this(context, null);
    }

    public SearchFeedbackView(@NonNull @NonNull2 Context context, @Nullable @Nullable2 AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchFeedbackView(@NonNull @NonNull2 Context context, @Nullable @Nullable2 AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registering in the constructor means the controller holds the most recently created
        // banner, whether or not it is on screen.
        AutoHideViewController.getInstance().attachView(this);
        setBackgroundResource(R.drawable.icon_search_feedback_bg);
        // Inflated without a parent, so WRAP_CONTENT params centered in the frame are supplied
        // explicitly when it is added.
        View view = View.inflate(context, R.layout.search_feedback, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(view, layoutParams);
        findViewById(R.id.ivClose).setOnClickListener(v -> hide(v));
        findViewById(R.id.tvFeedBack).setOnClickListener(v -> onFeedbackClick(v));
    }

    /**
     * Hides the banner directly rather than through the controller, so any running auto-hide
     * countdown is left as it is.
     */
    private void hide(View view) {
        setVisibility(GONE);
    }

    private void onFeedbackClick(View view) {
        openFeedback();
    }

    private void openFeedback() {
        // Routes to the feedback screen and passes the search page title as fromPage.
        RouteBuilder routeBuilder = new RouteBuilder(getContext(), "/setting/feedback");
        routeBuilder.withParam("fromPage", getResources().getString(R.string.track_search_page_title));
        routeBuilder.navigate();
    }
}
