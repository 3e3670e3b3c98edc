/*
 * Runs a timed sequence between two ad description panels inflated from one layout. expandBaseDesc
 * shows the base panel, waits 3 s and grows its button row from 0 to 50 dp over 700 ms. After
 * another 3 s it slides the base panel off to the left, then slides the float panel in from the
 * left. The close view on the float panel reverses this. cancelAnimations stops every step, hides
 * both panels and lets expandBaseDesc run again, while callers fill in texts and images through
 * the getters.
 */
package com.albevo.player.v2.widget.ad;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util4.ScreenUtils;

import com.albevo.fm.R;

import java.util.ArrayList;
import java.util.List;

import anim.SimpleAnimationListener;

public class AdAnimPanel extends LinearLayout {

    private View floatDescView;
    private View baseDescView;
    private LinearLayout wrapButton;
    private ImageView avatarView;
    private TextView baseTitleView;
    private TextView floatTitleView;
    private TextView baseDescText;
    private TextView floatDescText;
    private Button baseCreativeButton;
    private Button floatCreativeButton;
    private View closeView;
    /**
     * Final height of the button row, 50 dp in pixels, reached by the height animator.
     */
    private int collapsedHeight = 0;
    /**
     * Holds only the most recent slide; cancelAnimations also clears each panel's own animation.
     */
    private TranslateAnimation slideAnimation;
    /**
     * Stays non-null from the first expandBaseDesc until cancelAnimations, which is what blocks a
     * repeated expansion.
     */
    private ValueAnimator heightAnimator;
    /**
     * Holds the two creative buttons and is returned as the same list object by getClickableViews.
     */
    private List<View> clickableViews = new ArrayList<>();
    /**
     * Slide distance; panels move a full screen width to hide beyond the left edge.
     */
    private int screenWidth;

    public AdAnimPanel(Context context) {
        super(context);
        initViews(context);
    }

    public AdAnimPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AdAnimPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public AdAnimPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        screenWidth = ScreenUtils.getScreenWidth(context);
        collapsedHeight = ScreenUtils.dpToPxContext(context, 50f);
        LayoutInflater.from(context).inflate(R.layout.item_short_video_anim_panel, this);
        floatDescView = findViewById(R.id.ad_float_desc_view);
        baseDescView = findViewById(R.id.ad_base_desc_view);

        baseTitleView = baseDescView.findViewById(R.id.tv_title);
        baseDescText = baseDescView.findViewById(R.id.tv_desc);

        wrapButton = baseDescView.findViewById(R.id.wrapButton);

        baseCreativeButton = baseDescView.findViewById(R.id.button_creative);

        closeView = floatDescView.findViewById(R.id.close);

        avatarView = floatDescView.findViewById(R.id.avatar);
        floatTitleView = floatDescView.findViewById(R.id.tv_title);
        floatDescText = floatDescView.findViewById(R.id.tv_desc);

        floatCreativeButton = floatDescView.findViewById(R.id.button_creative);

        clickableViews.add(baseCreativeButton);
        clickableViews.add(floatCreativeButton);

        closeView.setOnClickListener(this::onCloseClick);
    }

    /**
     * Writes the animator's current integer into the view's layout height and reassigns the params
     * so a new layout pass picks it up.
     */
    private static void applyAnimatedHeight(View view, ValueAnimator animation) {
        int height = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    private void slideInView(View view) {
        view.setVisibility(VISIBLE);
        // Starts 500 ms after the call and moves from one screen width to the left to the panel's
        // normal place.
        startSlide(500L, view, -screenWidth, 0, null);
    }

    /**
     * Horizontal-only 300 ms translation that begins startOffset ms later. As a view animation it
     * moves only the drawing, and fill-after keeps the drawn end position until the animation is
     * cleared.
     */
    private void startSlide(long startOffset, View view, float fromX, float toX, Animation.AnimationListener listener) {

        slideAnimation =
                new TranslateAnimation(
                        fromX,
                        toX,
                        0,
                        0);
        slideAnimation.setDuration(300);
        slideAnimation.setFillEnabled(true); // 使其可以控制填充效果
        slideAnimation.setFillAfter(true); // 不回到起始位置
        slideAnimation.setAnimationListener(listener);
        slideAnimation.setStartOffset(startOffset);
        view.startAnimation(slideAnimation);
    }

    private void expandThenSlide(View slideView, View expandView, Animation.AnimationListener listener) {
        // Animates from 0 to collapsedHeight after a 3000 ms delay and resizes expandView on every
        // frame.
        heightAnimator = ValueAnimator.ofInt(0, collapsedHeight);
        heightAnimator.addUpdateListener(animation -> applyAnimatedHeight(expandView, animation));
        heightAnimator.setTarget(expandView);
        heightAnimator.setDuration(700);
        heightAnimator.setStartDelay(3000);
        heightAnimator.start();

        // The listener is attached after start, and the 3000 ms start delay puts the end well
        // after this point.
        heightAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Waits 3000 ms after the row finishes growing, then slides slideView out to the
                // left and passes listener on so the next step starts when the slide ends.
                startSlide(3000, slideView, 0, -screenWidth, listener);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Ignored while an earlier expansion is still held. Resets the button row to zero height first
     * so it can grow from nothing.
     */
    public void expandBaseDesc() {
        if (heightAnimator != null) {
            return;
        }
        floatDescView.setVisibility(GONE);
        baseDescView.setVisibility(VISIBLE);
        wrapButton.getLayoutParams().height = 0;
        wrapButton.requestLayout();

        expandThenSlide(baseDescView, wrapButton, new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                slideInView(floatDescView);
            }
        });
    }

    /**
     * Stops the slides on both panels and the height animator along with its listeners, so no
     * later step of the sequence fires, then hides both panels.
     */
    public void cancelAnimations() {
        if (floatDescView.getAnimation() != null) {
            floatDescView.getAnimation().cancel();
        }

        if (baseDescView.getAnimation() != null) {
            baseDescView.getAnimation().cancel();
        }
        baseDescView.clearAnimation();
        floatDescView.clearAnimation();
        if (slideAnimation != null) {
            slideAnimation.cancel();
        }

        if (heightAnimator != null) {
            heightAnimator.cancel();
            heightAnimator.removeAllUpdateListeners();
            heightAnimator.removeAllListeners();
            // Clearing the field lets expandBaseDesc run again.
            heightAnimator = null;
        }

        if (wrapButton != null) {
            wrapButton.setAnimation(null);
            if (wrapButton.getAnimation() != null) {
                wrapButton.getAnimation().cancel();
            }
        }
        floatDescView.setAnimation(null);
        baseDescView.setAnimation(null);
        floatDescView.setVisibility(GONE);
        baseDescView.setVisibility(GONE);
    }

    private void onCloseClick(View view) {
        // Slides the float panel out 10 ms after the tap, then brings the base panel back from the
        // left 500 ms after that slide ends. The float panel stays VISIBLE and is held off screen
        // only by fill-after.
        startSlide(10, floatDescView, 0, -screenWidth, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startSlide(500, baseDescView, -screenWidth, 0, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Returns the base panel's creative button; the float panel's button comes from
     * getFloatCreativeButton.
     */
    public Button getCreativeButton() {
        return baseCreativeButton;
    }

    public TextView getBaseDescText() {
        return baseDescText;
    }

    public TextView getBaseTitleView() {
        return baseTitleView;
    }

    public View getBaseDescView() {
        return baseDescView;
    }

    public LinearLayout getWrapButton() {
        return wrapButton;
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    public Button getFloatCreativeButton() {
        return floatCreativeButton;
    }

    public View getCloseView() {
        return closeView;
    }

    public TextView getFloatDescText() {
        return floatDescText;
    }

    public TextView getFloatTitleView() {
        return floatTitleView;
    }

    public View getFloatDescView() {
        return floatDescView;
    }

    public List<View> getClickableViews() {
        return clickableViews;
    }
}
