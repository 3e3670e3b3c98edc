/*
 * Spawns floating "favor" views, each a randomly chosen image resource laid over a round avatar
 * loaded from a URL. Each view is added at the bottom centre and animated upward along a random
 * curve while it scales in from zero. Resource ids must be registered with addFavorRes,
 * addFavorResList or addFavorResArray before addRandomFavor is called, because an empty pool
 * throws. Layout size, drawable size, the random source and the path evaluator all come from
 * FollowAnimLayout state.
 */
package com.albevo.player.v2.widget.follow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.albevo.fm.R;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

import app.util4.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FollowRoomAnimView extends FollowAnimLayout {

    /**
     * Durations are in milliseconds. Scale-in and movement start together, so the scale finishes
     * early in the 2000 ms climb.
     */
    private int scaleDuration = 300;
    private int moveDuration = 2000;
    /**
     * Pool of candidate resource ids. Duplicates are kept, so an id added twice is picked twice as
     * often.
     */
    private final List<Integer> favorResIds = new ArrayList<>();

    public FollowRoomAnimView(Context context) {
        this(context, null);
    }

    public FollowRoomAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The avatar is a 26 dp circle centred horizontally 21 dp from the top. The 34 dp favor image
     * sits at the frame's top-left and is added second, so it draws over the avatar.
     */
    private View createFavorView(int favorRes, String avatarUrl) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        CircleImageView imageView = new CircleImageView(getContext());
        imageView.setBorderColor(Color.WHITE);
        imageView.setBorderWidth(ScreenUtils.dpToPx(1f));
        // 加载头像，默认色为D8D8D8
        GlideImageHelper.loadWithDefaultRes(imageView, avatarUrl, R.color.color_D8D8D8);
        FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(ScreenUtils.dpToPx(26f), ScreenUtils.dpToPx(26f));
        imageLp.topMargin = ScreenUtils.dpToPx(21f);
        // 顶部居中
        imageLp.gravity = Gravity.CENTER_HORIZONTAL;
        frameLayout.addView(imageView, imageLp);

        ImageView favorImageView = new ImageView(getContext());
        favorImageView.setImageResource(favorRes);
        FrameLayout.LayoutParams favorLp = new FrameLayout.LayoutParams(ScreenUtils.dpToPx(34f), ScreenUtils.dpToPx(34f));
        frameLayout.addView(favorImageView, favorLp);
        return frameLayout;
    }

    private FrameLayout.LayoutParams buildLayoutParams(int favorRes) {
        // measureResource runs before createMoveAnimator, which reads drawableWidth and
        // drawableHeight for the start and end points.
        measureResource(favorRes);
        return new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ValueAnimator createMoveAnimator(View view) {
        // The path starts horizontally centred for the drawable width at the bottom edge and ends
        // at y=0, shifted sideways by up to 99 px either way. For example, viewWidth 300 and
        // drawableWidth 100 give a start x of 100 and an end x anywhere from 1 to 199.
        PointF startP = new PointF((viewWidth - drawableWidth) / 2f, viewHeight - drawableHeight);
        PointF endP = new PointF((viewWidth - drawableWidth) / 2f + (random.nextBoolean() ? 1 : -1) * random.nextInt(100), 0);
        // The first control point is kept in the lower half of the view. The second spans the top,
        // with its y halved.
        PointF ctrl1 = randomPoint(viewHeight / 2, 1);
        PointF ctrl2 = randomPoint(0, 2);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(animatorHolder.createEvaluator(ctrl1, ctrl2), startP, endP);
        valueAnimator.addUpdateListener(new FadeMoveUpdateListener(view));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(moveDuration);
        return valueAnimator;
    }

    private AnimatorSet createScaleAnimator(View view) {
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        ObjectAnimator xScaleAnimator = ObjectAnimator.ofFloat(view, SCALE_X, 0, 1);
        ObjectAnimator yScaleAnimator = ObjectAnimator.ofFloat(view, SCALE_Y, 0, 1);
        scaleAnimatorSet.playTogether(xScaleAnimator, yScaleAnimator);
        scaleAnimatorSet.setInterpolator(new LinearInterpolator());
        scaleAnimatorSet.setDuration(scaleDuration);
        return scaleAnimatorSet;
    }

    /**
     * x falls in [0, viewWidth-100). y is (a random value in [0, viewHeight-100-target) plus
     * target) divided by part. Math.max(...,1) keeps the nextInt bound positive for small views,
     * giving 0 there. For example, viewHeight 800, target 400 and part 1 give y in [400, 700).
     */
    private PointF randomPoint(int target, int part) {
        PointF pointF = new PointF();
        pointF.x = random.nextInt(Math.max(viewWidth - 100, 1));
        pointF.y = (float) (random.nextInt(Math.max(viewHeight - 100 - target, 1)) + target) / part;
        new StringBuilder().append("pointf.y=").append(pointF.y).toString();
        return pointF;
    }

    /**
     * The animation set starts before the child is added. The listener receives both the child and
     * the combined set.
     */
    private void addAnimatedView(View child, FrameLayout.LayoutParams params) {
        AnimatorSet scaleAnimatorSet = createScaleAnimator(child);
        ValueAnimator moveAnimator = createMoveAnimator(child);
        AnimatorSet allAnimatorSet = new AnimatorSet();
        allAnimatorSet.playTogether(moveAnimator, scaleAnimatorSet);
        allAnimatorSet.addListener(new RemoveOnEndListener(child, allAnimatorSet));
        allAnimatorSet.start();
        super.addView(child, params);
    }

    public void addRandomFavor(String avatarUrl) {
        if (favorResIds.isEmpty()) {
            throw new NullPointerException("Missing resource file！");
        }

        // The pick is uniform over the pool's entries. Math.abs is applied to the chosen id.
        int favorRes = Math.abs(favorResIds.get(random.nextInt(favorResIds.size())));
        FrameLayout.LayoutParams favorLp = buildLayoutParams(favorRes);
        addAnimatedView(createFavorView(favorRes, avatarUrl), favorLp);
    }

    public void addFavorRes(int res) {
        addFavorResArray(res);
    }

    public void addFavorResList(List<Integer> res) {
        favorResIds.addAll(res);
    }

    public void addFavorResArray(Integer... res) {
        // addAll copies the elements, so later changes to the caller's list or array do not reach
        // the pool.
        addFavorResList(Arrays.asList(res));
    }
}
