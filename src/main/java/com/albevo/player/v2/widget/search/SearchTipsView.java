/*
 * Builds a search header in code: a rounded search box whose hint text rotates in a TextSwitcher,
 * an optional extra icon with a count badge, and an optional note entrance with a dot badge. Both
 * icons come from styled attributes and are hidden when none is given. Rotation is one Runnable
 * posted to the shared main handler. setTips or startRotation starts it and stopRotation removes
 * it. The task re-posts itself only while the view is attached, so after detaching the chain ends
 * on its next run.
 */
package com.albevo.player.v2.widget.search;

import util.ListUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.core.content.ContextCompat;

import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.AppAttrs;
import com.albevo.player.v2.utils.MainHandler;

import java.util.List;

public class SearchTipsView extends ConstraintLayout {

    /**
     * Tips supplied by setTips. tipIndex is the position of the tip currently shown and is wrapped
     * to 0 by nextTip.
     */
    private List<String> tips;
    private int tipIndex;
    private TextSwitcher tipsSwitcher;
    /**
     * One instance is used for every post and every removeCallbacks, which lets removal find and
     * cancel the pending run.
     */
    private Runnable rotateTask;
    /**
     * The rotation delay in milliseconds, so each tip stays for 30 seconds.
     */
    private static final int TIP_ROTATE_INTERVAL = 30000;
    private ImageView extraImage;
    /**
     * Read from attribute index 0. When it is null, the extra icon is hidden.
     */
    private Drawable extraDrawable;
    private String extraLabel;
    private FrameLayout noteEntranceArea;
    private Drawable noteEntranceDrawable;
    private ImageView noteEntranceIcon;
    private TextView noteEntranceBadge;

    public SearchTipsView(Context context) {
        this(context, null);
    }

    public SearchTipsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The indices 0, 1 and 2 are positions within the SearchTipsView styleable array, so they
        // must follow that array's order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.BannerStyleables.SearchTipsView);
        if (typedArray != null) {
            extraDrawable = typedArray.getDrawable(0);
            extraLabel = typedArray.getString(1);
            noteEntranceDrawable = typedArray.getDrawable(2);
            typedArray.recycle();
        }
        // Runs after the attributes are read, because initViews uses the drawables to decide which
        // icons are visible.
        initViews(context);
    }

    private void initViews(Context context) {
        extraImage = new ImageView(context);
        extraImage.setId(R.id.searchExtra);
        extraImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        extraImage.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_home_msg));
        // The extra icon is a 38dp square, vertically centered and pinned to the parent's end with
        // a 15dp margin. Other children anchor to it through R.id.searchExtra.
        int size = ScreenUtils.dpToPx(38);
        Constraints.LayoutParams params = new Constraints.LayoutParams(size, size);
        params.rightMargin = ScreenUtils.dpToPx(15);
        params.topToTop = Constraints.LayoutParams.PARENT_ID;
        params.bottomToBottom = Constraints.LayoutParams.PARENT_ID;
        params.endToEnd = Constraints.LayoutParams.PARENT_ID;
        addView(extraImage, params);

        // Starts hidden and is shown by setBadgeNum. It is anchored to the top-end corner of the
        // extra icon, inset 3dp from the top and 4dp from the right.
        badgeView = new TextView(context);
        badgeView.setId(R.id.tvBadge);
        badgeView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_badge_view_no_border));
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setTextColor(ContextCompat.getColor(context, R.color.white));
        badgeView.setPadding(ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(1), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(1));
        badgeView.setIncludeFontPadding(false);
        badgeView.setVisibility(View.GONE);
        Constraints.LayoutParams param = new Constraints.LayoutParams(Constraints.LayoutParams.WRAP_CONTENT, Constraints.LayoutParams.WRAP_CONTENT);
        param.topToTop = R.id.searchExtra;
        param.endToEnd = R.id.searchExtra;
        param.topMargin = ScreenUtils.dpToPx(3);
        param.rightMargin = ScreenUtils.dpToPx(4);
        addView(badgeView, param);

        // note entrance
        noteEntranceArea = new FrameLayout(context);
        noteEntranceArea.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_home_msg));
        noteEntranceArea.setId(R.id.note_entrance_area);
        // A 38dp box placed directly left of the extra icon with a 15dp end margin and aligned to
        // its top and bottom. The search box in turn anchors to this area's id.
        ConstraintLayout.LayoutParams noteAreaParams = new ConstraintLayout.LayoutParams(ScreenUtils.dpToPx(38), ScreenUtils.dpToPx(38));
        noteAreaParams.setMarginEnd(ScreenUtils.dpToPx(15));
        noteAreaParams.bottomToBottom = R.id.searchExtra;
        noteAreaParams.topToTop = R.id.searchExtra;
        noteAreaParams.rightToLeft = R.id.searchExtra;
        addView(noteEntranceArea, noteAreaParams);

        noteEntranceIcon = new ImageView(context);
        noteEntranceIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        noteEntranceIcon.setId(R.id.note_entrance);
        FrameLayout.LayoutParams noteIconParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noteIconParams.gravity = Gravity.CENTER;
        noteEntranceArea.addView(noteEntranceIcon, noteIconParams);

        noteEntranceBadge = new TextView(context);
        noteEntranceBadge.setId(R.id.note_entrance_badge);
        noteEntranceBadge.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_badge_view_no_border));
        noteEntranceBadge.setGravity(Gravity.CENTER);
        noteEntranceBadge.setPadding(ScreenUtils.dpToPx(4), 0, ScreenUtils.dpToPx(4), 0);
        noteEntranceBadge.setTextColor(ContextCompat.getColor(context, R.color.white));
        noteEntranceBadge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // A 6dp square, so this badge shows as a dot rather than as readable text. It sits 9dp in
        // from the top-right of the 38dp area.
        int dotSize = ScreenUtils.dpToPx(6);

        FrameLayout.LayoutParams noteBadgeParams = new FrameLayout.LayoutParams(dotSize, dotSize);
        noteBadgeParams.gravity = Gravity.RIGHT;
        noteBadgeParams.topMargin = ScreenUtils.dpToPx(9);
        noteBadgeParams.rightMargin = ScreenUtils.dpToPx(9);
        noteEntranceArea.addView(noteEntranceBadge, noteBadgeParams);

        View tipsSearchContainer = new View(context);
        tipsSearchContainer.setId(R.id.searchBackground);
        tipsSearchContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.w_shape_round_gray));
        // MATCH_CONSTRAINT stretches the box between the parent's start and the note entrance area.
        Constraints.LayoutParams searchBoxParams = new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_CONSTRAINT, ScreenUtils.dpToPx(38));
        searchBoxParams.topToTop = Constraints.LayoutParams.PARENT_ID;
        searchBoxParams.leftToLeft = Constraints.LayoutParams.PARENT_ID;
        searchBoxParams.bottomToBottom = Constraints.LayoutParams.PARENT_ID;
        // Besides the stretch, the box gets a 12dp gap before the note area and 15dp from the left
        // edge.
        searchBoxParams.rightToLeft = R.id.note_entrance_area;
        searchBoxParams.setMarginEnd(ScreenUtils.dpToPx(12));
        searchBoxParams.setMarginStart(ScreenUtils.dpToPx(15));
        addView(tipsSearchContainer, searchBoxParams);

        ImageView searchIcon = new ImageView(context);
        searchIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_home_search_icon));
        Constraints.LayoutParams searchIconParams = new Constraints.LayoutParams(Constraints.LayoutParams.WRAP_CONTENT, Constraints.LayoutParams.WRAP_CONTENT);
        searchIconParams.leftMargin = ScreenUtils.dpToPx(12);
        searchIconParams.topToTop = R.id.searchBackground;
        searchIconParams.bottomToBottom = R.id.searchBackground;
        searchIconParams.leftToLeft = R.id.searchBackground;
        addView(searchIcon, searchIconParams);

        tipsSwitcher = new TextSwitcher(context);
        Constraints.LayoutParams switcherParams = new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_CONSTRAINT, Constraints.LayoutParams.MATCH_PARENT);
        // The 32dp left margin leaves room for the search icon, which sits 12dp inside the box.
        // The switcher fills the rest of the box's height and width.
        switcherParams.leftMargin = ScreenUtils.dpToPx(32);
        switcherParams.rightMargin = ScreenUtils.dpToPx(10);
        switcherParams.topToTop = R.id.searchBackground;
        switcherParams.bottomToBottom = R.id.searchBackground;
        switcherParams.leftToLeft = R.id.searchBackground;
        switcherParams.rightToRight = R.id.searchBackground;
        addView(tipsSwitcher, switcherParams);

        // Deferred until after layout, because setupAnimations needs the switcher's measured
        // height, which is 0 during construction.
        tipsSwitcher.post(this::setupAnimations);

        rotateTask = new TipsRotateTask();

        // Without an extraDrawable attribute the icon is GONE. Its badge is not hidden here, so it
        // stays governed by setBadgeNum.
        if (extraDrawable == null) {
            extraImage.setVisibility(GONE);
        } else {
            extraImage.setVisibility(VISIBLE);
            extraImage.setImageDrawable(extraDrawable);
        }

        if (noteEntranceDrawable == null) {
            noteEntranceArea.setVisibility(GONE);
        } else {
            noteEntranceArea.setVisibility(VISIBLE);
            noteEntranceIcon.setImageDrawable(noteEntranceDrawable);
        }
    }

    public FrameLayout getNoteEntranceArea() {
        return noteEntranceArea;
    }

    public TextView getNoteEntranceBadge() {
        return noteEntranceBadge;
    }

    public ImageView getNoteEntranceIcon() {
        return noteEntranceIcon;
    }

    /**
     * Each run swaps in the next tip with the slide animation and schedules itself again. When the
     * view is detached it stops without re-posting, so startRotation or resumeRotation must
     * restart it.
     */
    private class TipsRotateTask implements Runnable {
        @Override
        public void run() {
            if (SearchTipsView.this.isAttachedToWindow()) {
                tipsSwitcher.setText(nextTip());
                MainHandler.INSTANCE.postDelayed(rotateTask, 30000);
            }
        }
    }

    /**
     * Advances and wraps the index. With 3 tips, index 2 becomes 3, which is at least the size, so
     * it resets to 0. tips must hold at least one element, or get(0) throws.
     */
    private String nextTip() {
        tipIndex++;
        if (tipIndex >= ListUtils.size(tips)) {
            tipIndex = 0;
        }
        return tips.get(tipIndex);
    }

    /**
     * The incoming tip slides up from one switcher-height below, while the outgoing tip slides up
     * by one height and leaves. Both take 300ms and accelerate.
     */
    private void setupAnimations() {
        Animation in = new TranslateAnimation(0f, 0f, tipsSwitcher.getHeight(), 0f);
        in.setDuration(300);
        in.setInterpolator(new AccelerateInterpolator());

        Animation out = new TranslateAnimation(0f, 0f, 0f, -tipsSwitcher.getHeight());
        out.setDuration(300);
        out.setInterpolator(new AccelerateInterpolator());

        tipsSwitcher.setInAnimation(in);
        tipsSwitcher.setOutAnimation(out);
    }

    /**
     * Factory for the switcher's two TextViews. Each fills the switcher and is start-aligned and
     * vertically centered in the hint color.
     */
    private View createTipView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.search_hint));
        return tv;
    }

    /**
     * setCurrentText shows the next tip at once without animation. Pending runs are removed before
     * posting so that only one rotation chain exists.
     */
    public void startRotation() {
        if (ListUtils.isEmpty(tips)) return;
        tipsSwitcher.setCurrentText(nextTip());
        MainHandler.INSTANCE.removeCallbacks(rotateTask);
        MainHandler.INSTANCE.postDelayed(rotateTask, TIP_ROTATE_INTERVAL);
    }

    /**
     * Removes only a pending run. The tip currently shown stays in place.
     */
    public void stopRotation() {
        MainHandler.INSTANCE.removeCallbacks(rotateTask);
    }

    /**
     * Posts without clearing pending runs and without changing the current tip. After
     * stopRotation, this restarts a single chain.
     */
    public void resumeRotation() {
        if (ListUtils.isEmpty(tips)) return;
        MainHandler.INSTANCE.postDelayed(rotateTask, TIP_ROTATE_INTERVAL);
    }

    /**
     * Nothing is removed here. A pending run still fires once, sees the view detached and does not
     * re-post.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    /**
     * The factory is installed only while the switcher has no children, because each setFactory
     * call adds views to it. The first tip is shown without animation, and the next rotation comes
     * 30 seconds later. tips must be non-null and non-empty.
     */
    public void setTips(List<String> tips) {
        MainHandler.INSTANCE.removeCallbacks(rotateTask);
        this.tips = tips;
        if (tipsSwitcher.getChildCount() == 0) {
            tipsSwitcher.setFactory(this::createTipView);
        }
        tipsSwitcher.setCurrentText(tips.get(0));
        tipIndex = 0;
        MainHandler.INSTANCE.postDelayed(rotateTask, TIP_ROTATE_INTERVAL);
    }

    /**
     * Clicks land only on the extra icon image and not on its badge.
     */
    public void setExtraClickListener(OnClickListener listener) {
        extraImage.setOnClickListener(listener);
    }

    /**
     * The listener is attached to the switcher that holds the tip text inside the search box.
     */
    public void setTipsClickListener(OnClickListener listener) {
        tipsSwitcher.setOnClickListener(listener);
    }

    /**
     * Created in initViews before any setter can run.
     */
    private TextView badgeView;

    /**
     * 0 hides the badge. Values below 100, negatives included, are shown as digits, so 7 shows
     * "7". Values of 100 or more, such as 250, show a fixed three-character placeholder.
     */
    public void setBadgeNum(int badgeNum) {
        if(badgeNum == 0){
            badgeView.setVisibility(GONE);
        }else {
            badgeView.setVisibility(VISIBLE);
            String badgeStr = badgeNum < 100 ? badgeNum + "" : "‧‧‧";
            badgeView.setText(badgeStr);
        }
    }
}
