/*
 * Builds a circular room header: a round cover in the centre, a title bar with sound wave and like
 * button floating over it, and a green online-count pill at its bottom. Four concentric rings are
 * drawn behind, and twelve avatar seats sit on those rings at fixed angles. onMeasure forces a
 * square of the measured width and derives the inner ring diameters. onLayout then places each
 * seat child on its ring at its angle around the centre. Seat messages address seats 1–12 and
 * show, replace or hide avatars with scale animations. bindFeed and updateLikeState drive the
 * title and like icon.
 */
package com.albevo.player.v2.widget.follow;

import util.ListUtils;
import util.StringUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util4.ScreenUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.widget.MarqueeView;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.shape.Shapes;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import model.FollowRoomMessage;
import anim.SimpleAnimationListener;

import java.util.ArrayList;
import java.util.List;

public class FollowRoomHeaderView extends FrameLayout {
    /**
     * The item last passed to bindFeed. updateLikeState compares codes against it to ignore
     * updates meant for other items.
     */
    private MusicItem feedModel;
    private TextView onlineNumText;
    private Paint circlePaint;
    /**
     * Outer ring diameter, equal to the view's width and height. It is 0 until the first
     * onMeasure.
     */
    private int diameter;
    private int secondDiameter;
    private int thirdDiameter;
    private int fourthDiameter;
    /**
     * Reused on every ring draw so onDraw allocates no Rect.
     */
    private Rect highlightRect;
    private CircleImageView coverImage;
    private ImageView likeButton;
    /**
     * Index i holds seat i+1 and pairs with the i-th seat child in add order. onLayout relies on
     * that pairing.
     */
    private List<AvatarSlot> avatarSlots;
    private LinearLayout infoBar;
    private TextView titleView;
    private LottieAnimationView soundWave;

    public FollowRoomHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public FollowRoomHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowRoomHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#BFFFFFFF"));
        circlePaint.setStrokeWidth(ScreenUtils.dpToPx(1f));
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        highlightRect = new Rect();
        // FrameLayout skips onDraw by default, so without this the rings would never be drawn.
        // Turning clipping off lets avatars and the homeowner label extend past their bounds.
        this.setWillNotDraw(false);
        this.setClipChildren(false);
        this.setClipToPadding(false);
        initAvatarSlots();
    }

    /**
     * The cover border is 1 dp wider than the avatar border. With a 2 dp avatar border, the cover
     * border is 3 dp and the container is 80+6 = 86 dp square.
     */
    private void buildCover(int avatarBorderWidth) {
        int coverBorderWidth = avatarBorderWidth + ScreenUtils.dpToPx(1f);
        int coverW = ScreenUtils.dpToPx(80f) + 2 * coverBorderWidth;
        FrameLayout coverContainer = new FrameLayout(getContext());
        coverContainer.setClipChildren(false);
        coverContainer.setClipToPadding(false);

        // add cover image
        coverImage = new CircleImageView(getContext());
        coverImage.setBorderColor(Color.WHITE);
        coverImage.setBorderWidth(coverBorderWidth);
        coverImage.setClipHeight(ScreenUtils.dpToPx(34f));
        coverContainer.addView(coverImage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // add info bar
        FrameLayout barContainer = new FrameLayout(getContext());
        infoBar = new LinearLayout(getContext());
        infoBar.setMinimumWidth(coverW);
        infoBar.setOrientation(LinearLayout.HORIZONTAL);
        infoBar.setGravity(Gravity.CENTER_VERTICAL);
        infoBar.setPadding(ScreenUtils.dpToPx(10f), 0, ScreenUtils.dpToPx(10f), 0);
        // The bar is 28 dp tall and at least as wide as the cover. Its container is added after
        // the cover container, so it draws on top.
        barContainer.addView(infoBar, new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(28f), Gravity.CENTER_HORIZONTAL));

        soundWave = new LottieAnimationView(getContext());
        SimpleColorFilter filter = new SimpleColorFilter(Color.parseColor("#1A1A1A"));
        KeyPath keyPath = new KeyPath("**");
        soundWave.resolveKeyPath(keyPath);
        // KeyPath "**" matches every layer, so the whole animation is tinted #1A1A1A. A repeat
        // count of -1 loops forever.
        soundWave.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, new LottieValueCallback<ColorFilter>(filter));
        soundWave.setRepeatCount(-1);
        soundWave.setAnimation(R.raw.soundwave);
        infoBar.addView(soundWave, new LinearLayout.LayoutParams(ScreenUtils.dpToPx(16f), ScreenUtils.dpToPx(16f)));

        titleView = new MarqueeView(getContext());
        titleView.setTextColor(Color.parseColor("#1A1A1A"));
        titleView.setTextSize(12f);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        // A zero width with weight 1 makes the title take all the space between the sound wave and
        // the like icon.
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        titleLayoutParams.setMarginStart(ScreenUtils.dpToPx(4f));
        titleLayoutParams.setMarginEnd(ScreenUtils.dpToPx(6f));
        infoBar.addView(titleView, titleLayoutParams);

        likeButton = new ImageView(getContext());
        infoBar.addView(likeButton, new LinearLayout.LayoutParams(ScreenUtils.dpToPx(16f), ScreenUtils.dpToPx(16f)));
        // add online bar
        LinearLayout bottomBar = new LinearLayout(getContext());
        Drawable bottomBarBg = new Shapes.ShapeBuilder(GradientDrawable.RECTANGLE)
                .stroke(ScreenUtils.dpToPx(1f), Color.parseColor("#FFFFFF"), 0, 0)
                .solid(Color.parseColor("#6DD400"))
                .radius(ScreenUtils.dpToPx(9f))
                .actual();
        bottomBar.setBackground(bottomBarBg);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setPadding(ScreenUtils.dpToPx(6f), 0, ScreenUtils.dpToPx(6f), 0);

        View dot = new View(getContext());
        Drawable ovalShape = new Shapes.ShapeBuilder(GradientDrawable.OVAL)
                .solid(Color.parseColor("#FFFFFF"))
                .actual();
        dot.setBackground(ovalShape);
        LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(5f), ScreenUtils.dpToPx(5f));
        dotLp.rightMargin = ScreenUtils.dpToPx(4f);
        bottomBar.addView(dot, dotLp);


        onlineNumText = new TextView(getContext());
        onlineNumText.setTextSize(10f);
        // 文字颜色
        onlineNumText.setTextColor(Color.WHITE);
        // 设置加粗
        onlineNumText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        bottomBar.addView(onlineNumText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The pill is 18 dp tall and sits at the bottom centre of the cover container, over the
        // cover image.
        coverContainer.addView(bottomBar, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(18f), Gravity.CENTER | Gravity.BOTTOM));

        // 将封面容器居中添加到视图中
        addView(coverContainer, new LayoutParams(coverW, coverW, Gravity.CENTER));
        // 浮动在封面图容器之上
        addView(barContainer, new LayoutParams(ScreenUtils.dpToPx(159f), LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Scales a pixel size by how the outer diameter compares with 335 dp, truncating to int. A
     * view 335 dp wide returns size unchanged, and one half as wide returns half. Before the first
     * measure, diameter is 0, so the result is 0.
     */
    private int scaleByWidth(float size) {
        // 以335dp为基准宽度按比例缩放
        int defaultSize = ScreenUtils.dpToPx(335f);
        return (int) (size * diameter / defaultSize);
    }

    /**
     * Centres a square of side size inside the diameter-wide view and draws a circle whose radius
     * leaves room for half the stroke. For example, diameter 1000 and size 800 give l=100, centre
     * (500,500) and radius (800-stroke)/2.
     */
    private void drawRing(Canvas canvas, int size) {
        int l = (diameter - size) / 2;
        highlightRect.set(l, l, l + size, l + size);
        float circleRadiusWithStroke = (size - circlePaint.getStrokeWidth()) / 2f;
        canvas.drawCircle(highlightRect.centerX(), highlightRect.centerY(), circleRadiusWithStroke, circlePaint);
    }

    /**
     * The avatar is added directly to this view, where onLayout recognises it by type. The full
     * width includes the border on both sides. It stays hidden until a seat join shows it.
     */
    private ImageView createAvatar(int avatarWidth, int borderWidth) {
        CircleImageView avatar = new CircleImageView(getContext());
        avatar.setBorderColor(Color.WHITE);
        avatar.setBorderWidth(borderWidth);
        int fullAvatarWidth = avatarWidth + (borderWidth * 2);
        addView(avatar, new LayoutParams(fullAvatarWidth, fullAvatarWidth));
        // 隐藏起来等待麦序
        avatar.setVisibility(INVISIBLE);
        return avatar;
    }

    /**
     * The container type marks this child as a seat for onLayout. Only the inner avatar is
     * returned, so join and exit animations and visibility act on the avatar while the label stays
     * shown. The negative bottom margin hangs the 16 dp label below the container: with a 2 dp
     * border it extends 6 dp past the edge, and the disabled clipping keeps it visible.
     */
    private ImageView createHomeownerAvatar(int avatarWidth, int borderWidth) {
        FrameLayout homeownerContainer = new NoClipFrameLayout(getContext());
        homeownerContainer.setClipChildren(false);
        homeownerContainer.setClipToPadding(false);
        CircleImageView avatar = new CircleImageView(getContext());
        avatar.setBorderColor(Color.WHITE);
        avatar.setBorderWidth(borderWidth);
        avatar.setVisibility(INVISIBLE);
        homeownerContainer.addView(avatar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView homeownerLabel = new TextView(getContext());
        homeownerLabel.setText(R.string.follow_room_header_homeowner);
        homeownerLabel.setTextColor(Color.parseColor("#1A1A1A"));
        homeownerLabel.setTextSize(10f);
        homeownerLabel.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        homeownerLabel.setGravity(Gravity.CENTER);
        homeownerLabel.setBackground(new Shapes.ShapeBuilder(GradientDrawable.RECTANGLE)
                .solid(Color.parseColor("#FFFFFF"))
                .radius(ScreenUtils.dpToPx(8f))
                .actual()
        );
        FrameLayout.LayoutParams homeownerLabelLp = new FrameLayout.LayoutParams(ScreenUtils.dpToPx(32f), ScreenUtils.dpToPx(16f));
        homeownerLabelLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        homeownerLabelLp.bottomMargin = -ScreenUtils.dpToPx(8f) + borderWidth;
        homeownerContainer.addView(homeownerLabel, homeownerLabelLp);
        int fullAvatarWidth = avatarWidth + (borderWidth * 2);
        addView(homeownerContainer, new LayoutParams(fullAvatarWidth, fullAvatarWidth));
        return avatar;
    }

    /**
     * Maps quadrant 1–4 to ring diameters from outermost to innermost, and anything else to 0.
     * onLayout halves the result.
     */
    private int ringRadius(int quadrant) {
        switch (quadrant) {
            case 1:
                return diameter;
            case 2:
                return secondDiameter;
            case 3:
                return thirdDiameter;
            case 4:
                return fourthDiameter;
            default:
                return 0;
        }
    }

    /**
     * buildCover must run first. Its containers are plain FrameLayouts, which onLayout skips.
     * Seats are then created and added in order 1 to 12, so child order matches list index. Angles
     * are degrees with 0 at 3 o'clock, increasing clockwise because screen y points down; 270 is
     * the top, where the homeowner sits on ring 2.
     */
    private void initAvatarSlots() {

        int avatarBorderWidth = ScreenUtils.dpToPx(2f);
        int smallAvatarWidth = ScreenUtils.dpToPx(25f);
        int midAvatarWidth = ScreenUtils.dpToPx(30f);
        int biggerAvatarWidth = ScreenUtils.dpToPx(35f);
        int biggestAvatarWidth = ScreenUtils.dpToPx(40f);
        int biggestAvatarWidth2 = ScreenUtils.dpToPx(45f);
        int largeAvatarWidth = ScreenUtils.dpToPx(50f);

        // 创建封面图和顶部条的容器
        buildCover(avatarBorderWidth);
        avatarSlots = new ArrayList<>();
        // 第一位是房主
        avatarSlots.add(AvatarSlot.create(1, 2, 270, createHomeownerAvatar(biggestAvatarWidth2, avatarBorderWidth)));
        avatarSlots.add(AvatarSlot.create(2, 3, 54, createAvatar(midAvatarWidth, avatarBorderWidth)));
        avatarSlots.add(AvatarSlot.create(3, 2, 176, createAvatar(biggestAvatarWidth2, avatarBorderWidth)));
        avatarSlots.add(AvatarSlot.create(4, 2, 0, createAvatar(largeAvatarWidth, avatarBorderWidth)));
        avatarSlots.add(AvatarSlot.create(5, 3, 126, createAvatar(biggerAvatarWidth, avatarBorderWidth)));
        avatarSlots.add(AvatarSlot.create(6, 3, 306, createAvatar(midAvatarWidth, avatarBorderWidth)));
        avatarSlots.add(AvatarSlot.create(7, 1, 322, createAvatar(biggerAvatarWidth, avatarBorderWidth)));
        avatarSlots.add(AvatarSlot.create(8, 1, 215, createAvatar(biggerAvatarWidth, avatarBorderWidth)));
        avatarSlots.add(AvatarSlot.create(9, 2, 90, createAvatar(smallAvatarWidth, avatarBorderWidth)));
        avatarSlots.add(AvatarSlot.create(10, 3, 232, createAvatar(smallAvatarWidth, avatarBorderWidth)));
        avatarSlots.add(AvatarSlot.create(11, 1, 144, createAvatar(midAvatarWidth, avatarBorderWidth)));
        avatarSlots.add(AvatarSlot.create(12, 1, 45, createAvatar(biggestAvatarWidth, avatarBorderWidth)));
    }


    /**
     * Applies only when both items are non-null and their codes match. Otherwise the call does
     * nothing.
     */
    public void updateLikeState(boolean liked,MusicItem feedModel){
        if (this.feedModel!=null&&feedModel!=null&&StringUtils.isEqual(this.feedModel.getCode(),feedModel.getCode())){
            likeButton.setImageResource(liked ? R.drawable.icon_follow_room_like :  R.drawable.icon_follow_room_un_like);
        }
    }

    /**
     * The cover loads even when feedModel is null, but the title, like icon and click listener are
     * set only for a non-null item. The listener captures the item passed here.
     */
    public void bindFeed(MusicItem feedModel,String url){
        GlideImageHelper.loadWithDefaultRes(coverImage, url, R.color.color_D8D8D8);
        this.feedModel=feedModel;
        if (feedModel!=null){
            titleView.setText(feedModel.getTitle());
            likeButton.setImageResource(feedModel.isLiked() ? R.drawable.icon_follow_room_like : R.drawable.icon_follow_room_un_like);
            likeButton.setOnClickListener(v->onLikeClick(feedModel,v));
        }
    }

    /**
     * View.draw runs onDraw before dispatching to children, so the rings appear beneath the cover
     * and avatars.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawRing(canvas, diameter);
        drawRing(canvas, secondDiameter);
        drawRing(canvas, thirdDiameter);
        drawRing(canvas, fourthDiameter);
    }

    /**
     * super positions every child by FrameLayout gravity first, then the seat children are moved.
     * Each seat's radius is (ring diameter - stroke)/2, the same one drawRing uses, so avatar
     * centres sit on the ring line. For example, angle 270, radius 400 and pivot 500 give the
     * centre (500, 100), the top of the ring.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int numChildren = getChildCount();
        float centerPivot = diameter / 2f;
        int avatarIndex = 0;
        for (int i = 0; i < numChildren; i++) {
            View child = getChildAt(i);
            if (child instanceof CircleImageView || child instanceof NoClipFrameLayout) {
                if (ListUtils.isValidIndex(avatarSlots, avatarIndex)) {
                    AvatarSlot avatarSlot = avatarSlots.get(avatarIndex);
                    // quadrant为几就表示是第几象限的轨道
                    float radius = (ringRadius(avatarSlot.quadrant) - circlePaint.getStrokeWidth()) / 2f;
                    double angle = Math.toRadians(avatarSlot.angle);
                    float centerX = (float) (radius * Math.cos(angle)) + centerPivot;
                    float centerY = (float) (radius * Math.sin(angle)) + centerPivot;
                    avatarSlot.centerX = centerX;
                    avatarSlot.centerY = centerY;
                    child.layout((int) (avatarSlot.centerX - child.getMeasuredWidth() / 2f),
                            (int) (avatarSlot.centerY - child.getMeasuredHeight() / 2f),
                            (int) (avatarSlot.centerX + child.getMeasuredWidth() / 2f),
                            (int) (avatarSlot.centerY + child.getMeasuredHeight() / 2f));
                }
                // The index advances for every seat child, so children beyond the twelfth keep
                // their gravity position.
                avatarIndex++;
            }
        }
    }

    /**
     * The height is forced to the measured width whatever the height spec. The inner rings step
     * down by 80, 70 and 60 dp scaled by width. At a 335 dp width they measure 255, 185 and 125
     * dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        diameter = getMeasuredWidth();
        setMeasuredDimension(diameter, diameter);
        // 四个象限的圆环直径依次变小，相邻两个圆环的间隔也变小
        secondDiameter = diameter - scaleByWidth(ScreenUtils.dpToPx(80f));
        thirdDiameter = secondDiameter - scaleByWidth(ScreenUtils.dpToPx(70f));
        fourthDiameter = thirdDiameter - scaleByWidth(ScreenUtils.dpToPx(60f));
    }

    /**
     * Seat numbers 1–12 map to list index seat-1. A null body or an out-of-range seat is ignored.
     * The avatar shrinks in 100 ms, stays at scale 0 through fillAfter, then is hidden.
     */
    public void setExitHeard(FollowRoomMessage.FollowRoomBody bodyModel) {
        if (bodyModel == null) {
            return;
        }
        int index = bodyModel.getSeat();
        if (index < 1 || index > 12) {
            return;
        }
        AvatarSlot slot = avatarSlots.get(index - 1);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(100L);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(@NonNull Animation animation) {
                slot.getAvatarView().setVisibility(View.INVISIBLE);
            }
        });
        slot.getAvatarView().startAnimation(scaleAnimation);
    }

    /**
     * Uses the same seat range and null handling as setExitHeard. toggleAvatar decides whether the
     * seat is filled fresh or replaced.
     */
    public void setJoinHeard(FollowRoomMessage.FollowRoomBody bodyModel) {
        if (bodyModel == null) {
            return;
        }
        int index = bodyModel.getSeat();
        if (index < 1 || index > 12) {
            return;
        }
        AvatarSlot slot = avatarSlots.get(index - 1);
        toggleAvatar(slot, bodyModel);
    }

    /**
     * Checks run in order. Anonymity mode returns silently. The tracking event records the state
     * before toggling. Draft items only get a toast. Any login type other than 1 routes to /login.
     * Only then is the opposite like state sent to MediaObserverHub and the icon changed straight
     * away.
     */
    private void onLikeClick(MusicItem feedModel,View v){
          if (AnonymityIdManager.getInstance().isEnabled()) {
                return;
            }
            if (!feedModel.isLiked()) {
                TrackHelper.trackEvent(AppContext2.getContext().getString(R.string.track_follow_room_like),
                       AppContext2.getContext().getString(R.string.track_page_title_follow_room),
                       AppContext2.getContext().getString(R.string.track_follow_room_like_top));

            } else {
                TrackHelper.trackEvent(AppContext2.getContext().getString(R.string.track_follow_room_like),
                        AppContext2.getContext().getString(R.string.track_page_title_follow_room),
                        AppContext2.getContext().getString(R.string.track_follow_room_unlike_top));
            }
            if (feedModel.isDraftBox()) {
                ToastUtils.show(getContext(),R.string.local_publish_music_operation);
                return;
            }
            if (AccountManager.getInstance2().getLoginType() != 1) {
                new RouteBuilder(getContext(), "/login").navigate();
                return;
            }
            if (feedModel.isLiked()) {
                MediaObserverHub.getInstance().notifyLikeChanged(false, feedModel, AppContext2.getContext().getString(R.string.track_page_title_follow_room));
                likeButton.setImageResource(R.drawable.icon_follow_room_un_like);
            } else {
                MediaObserverHub.getInstance().notifyLikeChanged(true, feedModel, AppContext2.getContext().getString(R.string.track_page_title_follow_room));
                likeButton.setImageResource(R.drawable.icon_follow_room_like);
                ToastUtils.show(getContext(),R.string.follow_room_like);
            }
    }

    /**
     * A visible avatar first shrinks for 200 ms and is hidden. The call then recurses, now taking
     * the else branch, so a join on an occupied seat replaces the occupant. The new avatar loads,
     * is shown and grows from 0 with overshoot.
     */
    private void toggleAvatar(AvatarSlot slot, FollowRoomMessage.FollowRoomBody bodyModel) {
        if (slot.getAvatarView().getVisibility() == View.VISIBLE) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200L);
            scaleAnimation.setInterpolator(new OvershootInterpolator());
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(@NonNull Animation animation) {
                    slot.getAvatarView().setVisibility(View.INVISIBLE);
                    toggleAvatar(slot, bodyModel);
                }
            });
            slot.getAvatarView().startAnimation(scaleAnimation);
        } else {
            GlideImageHelper.loadWithDefaultRes(slot.getAvatarView(), bodyModel.getAvatar(), R.color.color_D8D8D8);
            slot.getAvatarView().setVisibility(View.VISIBLE);
            ScaleAnimation mAnimation = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mAnimation.setDuration(200);
            mAnimation.setInterpolator(new OvershootInterpolator());
            mAnimation.setFillAfter(true);
            slot.getAvatarView().startAnimation(mAnimation);
            // Only seat 1, the homeowner, gets a profile click. Each later join on that seat
            // replaces the listener with one bound to the new body.
            if (slot.slotNum == 1) {
                slot.getAvatarView().setOnClickListener(v -> openProfile(bodyModel, v));
            }
        }
    }
    /**
     * Opens the profile route with the body's uid, then records a tracking event with an empty
     * third argument.
     */
    private static void openProfile(FollowRoomMessage.FollowRoomBody body, View v) {
        new RouteBuilder(v.getContext(), "/profile")
                .withParam("uid", body.getUid())
                .navigate();
        TrackHelper.trackEvent(AppContext2.getContext().getString(R.string.track_follow_room_main_heard),
                        AppContext2.getContext().getString(R.string.track_page_title_follow_room),
                        "");
    }

    /**
     * A null or empty count is shown as "0" inside the formatted string resource.
     */
    public void setOnlineNum(String onlineNum) {
        String makeOnlineNum = StringUtils.isEmpty(onlineNum) ? "0" : onlineNum;
        onlineNumText.setText(AppContext2.getContext().getString(R.string.follow_room_online_num, makeOnlineNum));
    }

    public void playSoundWave() {
        soundWave.playAnimation();
    }

    public void stopSoundWave() {
        soundWave.pauseAnimation();
    }

    /**
     * One seat on the rings. onLayout rewrites centerX and centerY on every layout pass.
     */
    private static class AvatarSlot {
        private ImageView avatarView;
        public int slotNum;
        // 在第几象限的圆环上
        public int quadrant;
        // 在圆环上的角度是多少
        public int angle;
        public float centerX;
        public float centerY;

        public static AvatarSlot create(int slotNum, int quadrant, int angle, ImageView avatarView) {
            AvatarSlot slot = new AvatarSlot();
            slot.slotNum = slotNum;
            slot.angle = angle;
            slot.quadrant = quadrant;
            slot.avatarView = avatarView;
            return slot;
        }

        private ImageView getAvatarView() {
            return avatarView;
        }
    }


    /**
     * A distinct type so onLayout can tell the homeowner container apart from the plain
     * FrameLayout cover and bar containers.
     */
    private static class NoClipFrameLayout extends FrameLayout {

        public NoClipFrameLayout(@NonNull Context context) {
            super(context);
        }
    }

    /**
     * Sets the background of the title bar only, not of the whole header.
     */
    public void setMainBackground(Drawable background){
        infoBar.setBackground(background);
    }
}
