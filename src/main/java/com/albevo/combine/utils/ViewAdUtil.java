/*
 * Adds a close button or a countdown skip control on top of a shown ad, and ties its dismissal to
 * an AdReporter report and FansFollowHolder.onAdClose. Each show method finds a host FrameLayout,
 * picks the countdown length, then posts creation of the control onto that layout. The host is
 * either the topmost window root, read by reflection, or a dialog's decor view. createCloseView
 * and createSkipView build the controls, computeTopMargin places them, and updateTopMargin
 * re-places them on later layouts.
 */
package com.albevo.combine.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import elralin.AdEntry;
import ad.download.ClickReport;
import combine.R;
import com.albevo.player.services.base.AppContext2;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import ad.model.AdConfig;
import countdown.CountDownView;
import kotlin.jvm.functions.Function1;
import ad.report.AdReporter;
import app.util4.ScreenUtils;
import util.StringUtils;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public class ViewAdUtil {
    /**
     * 获取Window上全部的View
     *
     * @return window views
     */
    public static List<View> getWindowViews() {
        // Reads the private mViews list of android.view.WindowManagerGlobal through its
        // getInstance singleton; that list holds the root view of each window the process has
        // added. Any reflective failure is printed and becomes an empty list, which each caller
        // here treats as nothing to attach to.
        try {
            Class<?> clazz = Class.forName("android.view.WindowManagerGlobal");
            Object instance = clazz.getMethod("getInstance").invoke(null);
            Field field = clazz.getDeclaredField("mViews");
            field.setAccessible(true);
            return (List<View>) field.get(instance);
        } catch (Exception exception) {
            exception.printStackTrace();
            return Collections.emptyList();
        }
    }

    /**
     * 显示广告带关闭按钮
     *
     * @param context        上下文
     * @param required       关闭时是否从窗口移除广告视图
     * @param adConfig       广告配置
     * @param adEntry        广告对象
     * @param statusCallback 关闭回调
     */
    public static void showAdWithClose(Context context,
                                       boolean required,
                                       AdConfig adConfig,
                                       AdEntry<?> adEntry,
                                       FansFollowHolder statusCallback) {
        // The control is shown when either the creative or the config enables it. When both are
        // off, and on every early return below, nothing is added and statusCallback is never
        // called.
        if (!adEntry.getCreative().isShowInterstitialCloseBtn() && !adConfig.isShowInterstitialCloseBtn()) {
            return;
        }
        List<View> decorViews = getWindowViews();//Window所有View
        if (decorViews.isEmpty()) {
            return;
        }
        // The last root in the list is taken as the window on top. A root that is not a
        // FrameLayout cannot host the control, so the method gives up.
        View decorView = decorViews.get(decorViews.size() - 1);//取最后一个即最上层
        if (!(decorView instanceof FrameLayout)) {
            return;
        }
        FrameLayout decorLayout = (FrameLayout) decorView;
        // A nonzero creative countdown overrides the config value. Config 5 with creative 0 gives
        // 5, and config 5 with creative 3 gives 3, so a creative alone cannot bring a nonzero
        // config down to 0.
        int countDownSeconds = adConfig.getInterstitialCountDown();
        //服务端优先
        if (adEntry.getCreative().getInterstitialCountDown() != 0) {
            countDownSeconds = adEntry.getCreative().getInterstitialCountDown();
        }
        //直接关闭
        if (countDownSeconds == 0) {
            // Building and adding the control inside post runs it on the layout's UI thread, after
            // work already queued there, so computeTopMargin reads the root's screen position at
            // that later point.
            decorLayout.post(() -> {
                TextView closeView = createCloseView(context, R.color.ad_close_text_color, decorLayout, adEntry.getCreative().getAdSource());
                decorLayout.addView(closeView);
                // On click, the close reason is reported first and the window is removed only when
                // required is true. onAdClose then runs whether or not removal succeeded, since
                // removeAdView only logs its failures.
                closeView.setOnClickListener(v -> {
                    AdReporter.reportAdError(adEntry, AppContext2.getContext().getString(R.string.ad_close_normal));
                    if (required) {
                        ViewAdUtil.removeAdView(closeView, context, decorLayout);
                    }
                    statusCallback.onAdClose();
                });
                // Registers a listener that recomputes the control's top margin on later layouts
                // of the root, because the margin set at creation depends on where the root sat at
                // that moment.
                updateTopMargin(context, decorLayout, closeView, adEntry.getCreative().getAdSource());
            });
            return;
        }
        // Copied into a final local because countDownSeconds is reassigned above, and lambdas may
        // only capture effectively final variables.
        final int finalCountDownSeconds = countDownSeconds;
        decorLayout.post(() -> {
            CountDownView countDownView = createSkipView(context, decorLayout, adEntry.getCreative().getAdSource());
            decorLayout.addView(countDownView);
            // The callback's boolean chooses the reported reason: true reports ad_close_normal and
            // false reports ad_close_skip. The lambda returns null because the callback type must
            // return a value.
            countDownView.startCountDown(finalCountDownSeconds, isCountDownEnd -> {
                AdReporter.reportAdError(adEntry, isCountDownEnd ? AppContext2.getContext().getString(R.string.ad_close_normal) : AppContext2.getContext().getString(R.string.ad_close_skip));
                if (required) {
                    removeAdView(countDownView, context, decorLayout);
                }
                statusCallback.onAdClose();
                return null;
            });
            updateTopMargin(context, decorLayout, countDownView, adEntry.getCreative().getAdSource());
        });
    }

    /**
     * Tries to remove the whole root from this context's WindowManager, taking the ad window with
     * it. Only if that throws, for example when the root is not attached to that manager, does it
     * detach just the control view and leave the ad visible. A second failure is logged and
     * swallowed.
     */
    public static void removeAdView(@NonNull View view, @NonNull Context context, @NonNull FrameLayout decorLayout) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(decorLayout);
        } catch (Exception e) {
            AdLogger.error("ViewUtil", "remove decorView failed");
            try {
                decorLayout.removeView(view);
            } catch (Exception exception) {
                AdLogger.error("ViewUtil", "remove close view failed");
            }
        }
    }

    /**
     * Replaces any touch listener already set on anchorView. One ClickReport is shared by every
     * gesture on this view, so each DOWN and UP overwrite its fields and the callback always gets
     * the same object. DOWN returns true so the view keeps receiving the gesture. Raw coordinates
     * are screen-relative, while getX and getY are relative to the view. Other actions record
     * nothing and count as handled.
     */
    public static void setTouchHandler(View anchorView, Function1<ClickReport, Boolean> callback) {
        Point point = new Point();
        final Point point_touch = new Point();
        final ClickReport clickReport = new ClickReport();
        anchorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clickReport.setClickTimeStart(System.currentTimeMillis());
                    clickReport.setScreenDownX(event.getRawX());
                    clickReport.setScreenDownY(event.getRawY());
                    clickReport.setAdDownX(event.getX());
                    clickReport.setAdDownY(event.getY());
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    point_touch.x = x;
                    point_touch.y = y;
                    clickReport.setScreenUpX(event.getRawX());
                    clickReport.setScreenUpY(event.getRawY());
                    clickReport.setAdUpX(event.getX());
                    clickReport.setAdUpY(event.getY());
                    clickReport.setClickTimeEnd(System.currentTimeMillis());
                    return callback.invoke(clickReport);
                }
                return true;
            }
        });
    }

    /**
     * Puts view into oldParent, first detaching it from any current parent (cast to ViewGroup),
     * because addView throws when the child already has a parent. A view already in oldParent is
     * moved to the end of its children, and a null argument does nothing.
     */
    public static void reparentView(ViewGroup oldParent, View view) {
        if (view == null || oldParent == null) {
            return;
        }
        ViewParent vg = view.getParent();
        if (null != vg) {
            ViewGroup vgg = (ViewGroup) vg;
            vgg.removeView(view);
        }
        oldParent.addView(view);
    }

    public static void postShowAd(
            Context context,
            boolean required,
            AdConfig adConfig,
            AdEntry<?> adEntry,
            FansFollowHolder statusCallback
    ) {
        // Defers showAdWithClose to a later message on MainHandler.handler, so the topmost-window
        // lookup runs after work already queued on that handler.
        MainHandler.handler.post(new Runnable() {
            @Override
            public void run() {
                ViewAdUtil.showAdWithClose(context, required, adConfig, adEntry, statusCallback);
            }
        });
    }

    public static void showAdOverlayOnActivity(
            Activity activity,
            AdConfig adConfig,
            AdEntry<?> adEntry,
            FansFollowHolder statusCallback
    ) {
        // Same gating as showAdWithClose. Closing here finishes the activity instead of removing
        // the window, so there is no required flag.
        if (!adEntry.getCreative().isShowInterstitialCloseBtn() && !adConfig.isShowInterstitialCloseBtn()) {
            return;
        }
        // With no activity or no window, the method returns after only a log line, and onAdClose
        // is not called.
        if (activity == null || activity.getWindow() == null) {
            AdLogger.info("ViewUtil", "getWindow view ==null");
            return;
        }
        // The activity's window is checked above but is not used as the host. The control goes
        // onto the topmost root from the global list, which may belong to another window.
        List<View> decorViews = getWindowViews();
        if (decorViews.isEmpty()) {
            return;
        }
        View decorView = decorViews.get(decorViews.size() - 1);
        if (!(decorView instanceof FrameLayout)) {
            return;
        }
        FrameLayout decorLayout = (FrameLayout) decorView;

        int countDownSeconds = adConfig.getInterstitialCountDown();
        //服务端优先
        if (adEntry.getCreative().getInterstitialCountDown() != 0) {
            countDownSeconds = adEntry.getCreative().getInterstitialCountDown();
        }
        //直接关闭
        if (countDownSeconds == 0) {
            decorLayout.post(() -> {
                TextView closeView = createCloseView(activity, R.color.ad_close_text_color, decorLayout, adEntry.getCreative().getAdSource());
                decorLayout.addView(closeView);
                closeView.setOnClickListener(v -> {
                    AdReporter.reportAdError(adEntry, AppContext2.getContext().getString(R.string.ad_close_normal));
                    finishAdActivity(activity, statusCallback);
                });
                updateTopMargin(activity, decorLayout, closeView, adEntry.getCreative().getAdSource());
            });
            return;
        }
        final int finalCountDownSeconds = countDownSeconds;
        decorLayout.post(() -> {
            CountDownView countDownView = createSkipView(activity, decorLayout, adEntry.getCreative().getAdSource());
            decorLayout.addView(countDownView);
            countDownView.startCountDown(finalCountDownSeconds, isCountDownEnd -> {
                AdReporter.reportAdError(adEntry, isCountDownEnd ? AppContext2.getContext().getString(R.string.ad_close_normal) : AppContext2.getContext().getString(R.string.ad_close_skip));
                finishAdActivity(activity, statusCallback);
                return null;
            });
            updateTopMargin(activity, decorLayout, countDownView, adEntry.getCreative().getAdSource());
        });
    }


    /**
     * onAdClose runs on every call, before any finish. finish is skipped for a null activity and
     * for one already finishing or destroyed, so repeated closes cannot finish it twice.
     */
    public static void finishAdActivity(Activity activity, FansFollowHolder statusCallback) {
        AdLogger.info("ViewUtil", "finish ad sdk activity");
        statusCallback.onAdClose();
        if (activity != null) {
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void showAdOverlayOnDialog(
            Dialog dialog,
            Context context,
            AdConfig adConfig,
            AdEntry<?> adEntry,
            FansFollowHolder statusCallback
    ) {
        if (!adEntry.getCreative().isShowInterstitialCloseBtn() && !adConfig.isShowInterstitialCloseBtn()) {
            return;
        }
        // Uses the dialog's own decor view, with no reflective lookup. dialog.getWindow() is
        // dereferenced, so the dialog must have a window here.
        View decorView = dialog.getWindow().getDecorView();
        if (!(decorView instanceof FrameLayout)) {
            return;
        }
        FrameLayout decorLayout = (FrameLayout) decorView;

        int countDownSeconds = adConfig.getInterstitialCountDown();
        //服务端优先
        if (adEntry.getCreative().getInterstitialCountDown() != 0) {
            countDownSeconds = adEntry.getCreative().getInterstitialCountDown();
        }
        //直接关闭
        if (countDownSeconds == 0) {
            decorLayout.post(() -> {
                TextView closeView = createCloseView(context, R.color.ad_close_text_color, decorLayout, adEntry.getCreative().getAdSource());
                decorLayout.addView(closeView);
                closeView.setOnClickListener(v -> {
                    AdReporter.reportAdError(adEntry, AppContext2.getContext().getString(R.string.ad_close_normal));
                    dialog.dismiss();
                    statusCallback.onAdClose();
                });
                updateTopMargin(context, decorLayout, closeView, adEntry.getCreative().getAdSource());
            });
            return;
        }
        final int finalCountDownSeconds = countDownSeconds;
        decorLayout.post(() -> {
            CountDownView countDownView = createSkipView(context, decorLayout, adEntry.getCreative().getAdSource());
            decorLayout.addView(countDownView);
            countDownView.startCountDown(finalCountDownSeconds, isCountDownEnd -> {
                AdReporter.reportAdError(adEntry, isCountDownEnd ? AppContext2.getContext().getString(R.string.ad_close_normal) : AppContext2.getContext().getString(R.string.ad_close_skip));
                dialog.dismiss();
                statusCallback.onAdClose();
                return null;
            });
            updateTopMargin(context, decorLayout, countDownView, adEntry.getCreative().getAdSource());
        });
    }


    @NonNull
    public static CountDownView createSkipView(Context context, View anchorView, String source) {
        // The skip control sizes its width to its content at a fixed 28 dp height, centred
        // horizontally. Its top margin comes from computeTopMargin on anchorView, which callers
        // pass as the host layout.
        CountDownView countDownView = new CountDownView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(28));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = computeTopMargin(context, anchorView, source);
        countDownView.setLayoutParams(params);
        int radiusValue = ScreenUtils.dpToPx(20);
        // Both controls share this pill background: a translucent black fill, a white stroke of
        // width 1 and a 20 dp radius on every corner.
        ShapeBuilder.Builder builder = new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                .setSolidColor(Color.parseColor("#9e000000"))
                .setStroke(1, Color.parseColor("#ffffff"), 0, 0);
        GradientDrawable drawable = builder.setCornerRadii(radiusValue, radiusValue, radiusValue, radiusValue).build();
        countDownView.setBackground(drawable);
        return countDownView;
    }

    @NonNull
    public static TextView createCloseView(Context context, int colorRes, View anchorView, String source) {
        TextView closeView = new TextView(context);
        // The close control has a fixed 78 dp by 28 dp box, with centred 14 sp text in the colour
        // given by colorRes.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.dpToPx(78), ScreenUtils.dpToPx(28));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = computeTopMargin(context, anchorView, source);
        closeView.setLayoutParams(params);
        closeView.setGravity(Gravity.CENTER);
        int radiusValue = ScreenUtils.dpToPx(20);
        ShapeBuilder.Builder builder = new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                .setSolidColor(Color.parseColor("#9e000000"))//背景色
                .setStroke(1, Color.parseColor("#ffffff"), 0, 0);//边框属性
        GradientDrawable drawable = builder.setCornerRadii(radiusValue, radiusValue, radiusValue, radiusValue).build();
        closeView.setBackground(drawable);
        closeView.setText(R.string.ad_close_button_text);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        closeView.setTextColor(ContextCompat.getColor(context, colorRes));
        return closeView;
    }

    /**
     * Nothing here removes the listener, so it runs on every later global layout of frameLayout's
     * tree. It computes the margin from frameLayout, not from anchorView, and requests layout only
     * when the value changed; that check stops the pass it triggers from requesting another. The
     * cast needs FrameLayout.LayoutParams, which the create methods set.
     */
    public static void updateTopMargin(Context context,
                                       FrameLayout frameLayout,
                                       View anchorView,
                                       String source) {
        ViewTreeObserver viewTreeObserver = frameLayout.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener listener = () -> {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) anchorView.getLayoutParams();
            int newTopMargin = computeTopMargin(context, frameLayout, source);
            if (params.topMargin != newTopMargin) {
                params.topMargin = newTopMargin;
                anchorView.requestLayout();
            }
        };
        viewTreeObserver.addOnGlobalLayoutListener(listener);
    }


    public static int computeTopMargin(Context context, View view, String source) {
        new StringBuilder().append("ad source type:").append(source);
        // This one source value gets a flat 12 dp, with no position check.
        if (StringUtils.equals(source, "ocean_engine")) {
            new StringBuilder().append("tt top margin:").append(ScreenUtils.dpToPx(12));
            return ScreenUtils.dpToPx(12);
        }

        int realHeight = ScreenUtils.getRealHeight(context);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        int navigationBarHeight = ScreenUtils.getNavBarHeight(context);
        int[] pLocation = new int[2];
        view.getLocationOnScreen(pLocation);
        new StringBuilder().append("location:").append(pLocation[0]).append("====").append(pLocation[1]);
        new StringBuilder().append("realHeight:").append(realHeight);
        new StringBuilder().append("height:").append(ScreenUtils.getScreenHeight(context));
        new StringBuilder().append("statusBarHeight:").append(statusBarHeight);
        new StringBuilder().append("navigationBarHeight:").append(navigationBarHeight);
        new StringBuilder().append("decorView Height:").append(view.getHeight());
        //全面屏
        if(pLocation[1] == 0) {
            // A root whose top sits at screen y 0 draws under the status bar, so the margin adds
            // the status bar height. For example, a 72 px status bar plus 12 dp of 36 px gives 108
            // px; any other position gives just 36 px.
            int normalTopMargin = ScreenUtils.dpToPx(12);
            return statusBarHeight + normalTopMargin;
        }else {
            return  ScreenUtils.dpToPx(12);
        }

    }

    /**
     * Gives a view a rounded-rectangle outline of its own width and height, with the given radius
     * in pixels. Clipping content to it also needs setClipToOutline(true) on the view.
     */
    public static class RoundOutlineProvider extends ViewOutlineProvider {
        public final float radius;

        public RoundOutlineProvider(float radius) {
            this.radius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            view.getDrawingRect(rect);
            // getDrawingRect is offset by the view's scroll, so width and height are taken as
            // differences and the rect is rebuilt at 0,0. A 200 by 100 view scrolled by 30 still
            // gets (0,0,200,100).
            outline.setRoundRect(new Rect(0, 0, rect.right - rect.left - 0, rect.bottom - rect.top - 0), radius);
        }
    }


}
