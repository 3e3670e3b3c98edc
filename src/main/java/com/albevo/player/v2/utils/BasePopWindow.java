/*
 * Builds a PopupWindow around an inflated layout and guards every show against finishing
 * activities, detached anchors and vetoes from callbacks. show() inflates the content if needed
 * and resolves an anchor view, then passes the anchor to onShowAt. From there subclasses call
 * showAsDropDown or showAtLocation, and both run through showWithCheck. Listeners registered on
 * the instance and listeners taken from the activity hear each stage, and a PopControl carries a
 * veto flag and a PopFlag result. Dismissal, a failed show and activity destruction clear the
 * per-show state so the next show builds it again. getInstance can reuse instances per key through
 * a map stored on the window's root view.
 */
package com.albevo.player.v2.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.albevo.fm.R;
import com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder.utils.ErrorLogger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.StringUtils;

public abstract class BasePopWindow extends BasePopWindow2 {

    /**
     * ARGB colour that ColorDrawable paints behind the content when the background is enabled.
     */
    private static final int DEFAULT_BACKGROUND = 0xb0000000;
    private static final String TAG = "BasePopWindow";

    /**
     * A value of -1 means no view id was given. findAnchorView then anchors to the activity's
     * decor view unless a location view was set.
     */
    private final int showAtLocationViewId;
    protected Activity activity;

    protected View popContentView;

    /**
     * Once found, the anchor is kept across release and reuse, because releaseShow does not clear
     * it.
     */
    View anchorView;
    private View locationView;

    private int layoutId;
    private int dismissViewId;

    private PopupWindow.OnDismissListener userDismissListener;
    private final PopupWindow.OnDismissListener internalDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss() {
            BasePopWindow.this.onDismissed();
            if (userDismissListener != null) {
                userDismissListener.onDismiss();
            }
        }
    };

    private LifecycleObserver lifecycleObserver;

    /**
     * Serialises show, release and destroy, so the shown flag and the content view change
     * together.
     */
    private final Object lock = new Object();

    private boolean showBackground = true;
    private int backgroundColor = DEFAULT_BACKGROUND;
    /**
     * -1 means no cut-out. Any other value names a view in the activity whose on-screen area is
     * cleared from the dimmed background.
     */
    private int buttonId = -1;

    /**
     * Source-retained int constants stored in PopControl.state to say why a show did not happen.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface PopFlag {
        /**
         * none status
         */
        int NONE = 0;
        /**
         * didn't find anchor view
         */
        int NO_ANCHOR = 1;
        /**
         * Activity is not in a valid status
         */
        int INVALID_ACTIVITY = 2;
        int DISMISSED = 3;
        /**
         * blocked by other callback
         */
        int BLOCKED = 4;
        int RELEASED = 5;
        /**
         * called show method but in showing...
         */
        int ALREADY_SHOWING = 6;
    }

    /**
     * Reset at the start of every show attempt. A before-show callback can clear shouldShow to
     * block the show, and state then records the PopFlag reason for a failure.
     */
    public static class PopControl {
        private boolean shouldShow = true;
        private int state = PopFlag.NONE;

        public PopControl() {
        }

        public void reset() {
            shouldShow = true;
            state = PopFlag.NONE;
        }

        public int getState() {
            return state;
        }

        public boolean isShouldShow() {
            return shouldShow;
        }

        public void setShouldShow(boolean shouldShow) {
            this.shouldShow = shouldShow;
        }
    }

    /**
     * This runs while the BasePopWindow constructor initialises its fields, before any subclass
     * constructor body. An override of createControl therefore cannot rely on subclass fields.
     */
    protected PopControl control = createControl();

    /**
     * No-op base class, so listeners override only the stages they need.
     */
    public static class LifeCallback {
        public void onDismiss(@NonNull PopControl control, @NonNull BasePopWindow popWindow) {
        }

        public void onShown(@NonNull PopControl control, @NonNull BasePopWindow popWindow) {
        }

        public void onBeforeShow(@NonNull PopControl control, @NonNull BasePopWindow popWindow) {
        }

        public void onShowFailed(@NonNull PopControl control, @NonNull BasePopWindow popWindow) {
        }

        public void onDestroy(@NonNull BasePopWindow popWindow) {
        }
    }

    /**
     * The activity-level listener list from BasePopWindow2. It is fetched again at the start of
     * every showWithCheck, so it can be null before the first show.
     */
    private ArrayList<LifeCallback> lifeCallbacks;
    /**
     * True from prepareShow until releaseShow. It decides whether the next show must prepare again
     * and whether a release has anything to undo.
     */
    private boolean shown = false;

    public BasePopWindow(@NonNull Activity activity) {
        this(activity, -1);
    }

    public BasePopWindow(@NonNull Activity activity, int showAtLocationViewId) {
        super(activity);
        this.activity = activity;
        this.showAtLocationViewId = showAtLocationViewId;
    }

    /** The host activity; Kotlin subclasses read it as activity2, since their constructor parameter hides the field. */
    public Activity getActivity2() {
        return activity;
    }

    protected PopControl createControl() {
        return new PopControl();
    }

    /**
     * Window-token and argument errors from the platform are logged and swallowed. showWithCheck
     * still calls onShown afterwards, because the exception does not reach it.
     */
    private void showAsDropDownSafe(View anchor, int xoff, int yoff, int gravity) {
        try {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
            e.getMessage();
            String msg = e.toString();
            ErrorLogger.log(msg);
        }
    }

    private void showAtLocationSafe(View parent, int gravity, int x, int y) {
        try {
            super.showAtLocation(parent, gravity, x, y);
        } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
            e.getMessage();
            String msg = e.toString();
            ErrorLogger.log(msg);
        }
    }

    /**
     * Only FragmentActivity hosts get an observer. The single observer instance is reused and
     * re-added on each prepare. On destroy it removes itself and then runs onDestroyed, which
     * dismisses the window and notifies destroy listeners.
     */
    private void observeActivityLifecycle() {
        if (activity instanceof FragmentActivity) {
            if (lifecycleObserver == null) {
                lifecycleObserver = new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    void onDestroy(LifecycleOwner owner) {
                        owner.getLifecycle().removeObserver(this);
                        onDestroyed();
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    void onPause() {
                        BasePopWindow.this.onActivityPause();
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    void onResume(LifecycleOwner owner) {
                        BasePopWindow.this.onActivityResume();
                    }
                };
            }
            FragmentActivity lifecycleObject = (FragmentActivity) activity;
            lifecycleObject.getLifecycle().addObserver(lifecycleObserver);
        }
    }

    public void onActivityPause() {
    }

    public void onActivityResume() {
    }

    /**
     * getConstructor finds only public constructors. Subclasses made through getInstance therefore
     * need a public constructor taking a single Activity, or a NoSuchMethodException follows, and
     * getInstance catches it and returns null.
     */
    private static <T extends BasePopWindow> T createInstance(@NonNull Class<T> cls, @NonNull Activity context) throws NoSuchMethodException, IllegalAccessException, InstantiationException, InvocationTargetException {
        Constructor<T> constructor = cls.getConstructor(Activity.class);
        return constructor.newInstance(context);
    }

    /**
     * Caches the new instance under the key only for FragmentActivity hosts. In that case it adds
     * a listener and a lifecycle observer that each remove the key again. Other hosts get an
     * uncached instance that the map never holds.
     */
    @NonNull
    @org.jetbrains.annotations.NotNull
    private static <T extends BasePopWindow> T createCachedInstance(@NonNull Class<T> cls, @NonNull Activity context, String newKey, HashMap<String, BasePopWindow> map) throws NoSuchMethodException, IllegalAccessException, InstantiationException, InvocationTargetException {
        T ret = createInstance(cls, context);
        if (context instanceof FragmentActivity) {
            ret.addLifeCallback(new LifeCallback() {
                @Override
                public void onDismiss(@NonNull @org.jetbrains.annotations.NotNull PopControl control, @NonNull @org.jetbrains.annotations.NotNull BasePopWindow popWindow) {
                    super.onDismiss(control, popWindow);
                    map.remove(newKey);
                }

                @Override
                public void onShowFailed(@NonNull @org.jetbrains.annotations.NotNull PopControl control, @NonNull @org.jetbrains.annotations.NotNull BasePopWindow popWindow) {
                    super.onShowFailed(control, popWindow);
                    // A show that failed with ALREADY_SHOWING leaves the entry in place, because
                    // the cached window is still on screen.
                    if (control.getState() != PopFlag.ALREADY_SHOWING) {
                        map.remove(newKey);
                    }
                }
            });
            map.put(newKey, ret);
            ((FragmentActivity) context).getLifecycle().addObserver(new LifecycleObserver() {
                // Removes the entry when the activity is destroyed, so the map never hands out a
                // window from a dead activity.
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy(LifecycleOwner owner) {
                    map.remove(newKey);
                    owner.getLifecycle().removeObserver(this);
                }
            });
        }
        return ret;
    }

    /**
     * Called once per show cycle. It inflates the layout only if no content view exists, then runs
     * onContentViewReady on every prepare, and resolves the anchor last so that the lookup finds a
     * view that already exists.
     */
    private void prepareShow() {
        shown = true;
        observeActivityLifecycle();
        if (null == popContentView) {
            initContentView(layoutId, dismissViewId);
        }

        if (popContentView != null) {
            onContentViewReady(popContentView);
        }

        findAnchorView();
    }

    /**
     * Undoes only a prepared cycle, so a repeated call after a failure or dismissal does nothing.
     * Clearing popContentView makes the next show inflate the layout again and call
     * onContentViewReady on the new view.
     */
    private void releaseShow() {
        synchronized (lock) {
            if (shown) {
                removeLifecycleObserver();
                onReleased();
                shown = false;
                popContentView = null;
            }
        }
    }

    /**
     * The cast cannot fail here, because observeActivityLifecycle creates the observer only for
     * FragmentActivity hosts.
     */
    private void removeLifecycleObserver() {
        if (lifecycleObserver != null) {
            FragmentActivity lifecycleObject = (FragmentActivity) activity;
            lifecycleObject.getLifecycle().removeObserver(lifecycleObserver);
            lifecycleObserver = null;
        }
    }

    /**
     * Guard for every real show. It checks in order: already showing, a finishing or destroyed
     * activity or detached anchor, then a veto from callbacks. Only when all three pass does it
     * run the platform call and report onShown. For example, a callback that clears shouldShow in
     * onBeforeShow makes state BLOCKED, and the show fails without reaching the window.
     */
    private void showWithCheck(Runnable showCall) {
        // Refreshing the activity-level list here lets listeners added since the last show take
        // part in this attempt.
        lifeCallbacks = BasePopWindow2.getActivityLifeCallbacks(activity);
        if (isShowing()) {
            notifyStateAndRelease(PopFlag.ALREADY_SHOWING);
            return;
        }
        boolean attachedToWindow = anchorView.isAttachedToWindow();
        boolean checkFailed = activity.isFinishing() || activity.isDestroyed() || !attachedToWindow;
        if (checkFailed) {
            notifyStateAndRelease(PopFlag.INVALID_ACTIVITY);
            releaseShow();
            return;
        }
        onBeforeShow();
        if (!control.shouldShow) {
            control.state = PopFlag.BLOCKED;
            onShowFailed();
            return;
        }
        showCall.run();
        onShown();
    }

    /**
     * Entry point behind show(). The content view and anchor are set up only when no cycle is
     * active, and the PopControl is cleared before every attempt so an earlier veto or state does
     * not carry over.
     */
    private void showInternal() {
        synchronized (lock) {
            if (!shown) {
                prepareShow();
            }
            control.reset();
            // A missing anchor fails the attempt with NO_ANCHOR. onShowFailed then releases the
            // cycle, which the following releaseShow call finds already cleared.
            if (anchorView == null) {
                notifyStateAndRelease(PopFlag.NO_ANCHOR);
                releaseShow();
            } else {
                // While the window is already showing, onShowAt is skipped, so the subclass's show
                // call is not repeated.
                if (!isShowing()) {
                    onShowAt(anchorView);
                }
            }
        }
    }

    /**
     * Exceptions from the platform dismiss are printed and swallowed. onAfterDismiss runs only
     * when dismiss returned normally.
     */
    private void dismissInternal() {
        try {
            super.dismiss();
            onAfterDismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setBackgroundColor(int bgColor) {
        this.backgroundColor = bgColor;
    }

    protected void setShowBackground(boolean bgVisibility) {
        this.showBackground = bgVisibility;
    }

    /**
     * With a buttonId set, the colour is drawn first and then a paint in DST_OUT mode covers the
     * button's global visible rectangle. That paint is opaque, so it clears the colour there and
     * leaves that area of the screen undimmed. The button is looked up and measured on every draw.
     */
    private void setupBackground() {
        if (showBackground) {
            setBackgroundDrawable(new ColorDrawable(backgroundColor) {

                @Override
                public void draw(Canvas canvas) {
                    super.draw(canvas);
                    if (buttonId != -1) {
                        Paint paint = new Paint();
                        paint.setColor(0xFF0000FF);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                        View buttonView = activity.findViewById(buttonId);
                        Rect rect = new Rect();
                        buttonView.getGlobalVisibleRect(rect);
                        canvas.drawRect(rect, paint);
                    }
                }
            });
        } else {
            // With the background turned off, an empty drawable is set in place of the translucent
            // colour.
            setBackgroundDrawable(new BitmapDrawable());
        }
    }

    /**
     * Must be called before the first show, because initContentView reads both ids. Passing -1 as
     * the dismiss view id turns off the tap-outside-to-dismiss handler.
     */
    public void setLayoutIds(int layoutid, int disMissViewId) {
        this.layoutId = layoutid;
        this.dismissViewId = disMissViewId;

    }

    public void setLayoutIdsWithButton(int layoutid, int disMissViewId, int buttonId) {
        this.layoutId = layoutid;
        this.dismissViewId = disMissViewId;
        this.buttonId = buttonId;

    }

    /**
     * Called on every prepared show cycle, with the content view that was just inflated or kept.
     */
    protected abstract void onContentViewReady(@NonNull View contentView);

    /**
     * Records why the show failed and notifies listeners. onShowFailed also releases the show
     * cycle.
     */
    private void notifyStateAndRelease(@PopFlag int state) {
        control.state = state;
        onShowFailed();
    }

    protected void onAfterDismiss() {

    }

    protected void onReleased() {

    }

    /**
     * The subclass must call showAsDropDown or showAtLocation here so that the show goes through
     * showWithCheck.
     */
    protected abstract void onShowAt(@NonNull View anchorView);

    private void notifyDestroy(LifeCallback callback) {
        callback.onDestroy(this);
    }

    private void notifyDismiss(LifeCallback callback) {
        callback.onDismiss(control, this);
    }

    private void notifyShown(LifeCallback callback) {
        callback.onShown(control, this);
    }

    private void notifyBeforeShow(LifeCallback callback) {
        callback.onBeforeShow(control, this);
    }

    private void notifyShowFailed(LifeCallback callback) {
        callback.onShowFailed(control, this);
    }

    /**
     * Walks only the instance-level list and skips null entries. It reads the field directly, so
     * it does nothing before the first addLifeCallback or getLifeCallbacks call.
     */
    private void forEachCallback(Consumer<LifeCallback> action) {
        if (lifeCallbackList != null) {
            for (LifeCallback callback : lifeCallbackList) {
                if (callback == null) {
                    continue;
                }
                action.accept(callback);
            }
        }
    }

    /**
     * An anchor that is already set wins. Next comes a lookup by id inside the location view, then
     * a lookup by id in the activity, and last the decor view when no id was given. For example,
     * with no location view and an id of -1, the popup anchors to the decor view.
     */
    private void findAnchorView() {
        if (anchorView != null) {
            return;
        }
        if (locationView != null) {
            anchorView = locationView.findViewById(showAtLocationViewId);
        } else if (showAtLocationViewId != -1) {
            anchorView = activity.findViewById(showAtLocationViewId);
        } else {
            anchorView = createDecorContainer(activity);
        }
    }

    public void setLocationView(View locationView) {
        this.locationView = locationView;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void dismiss() {
        dismissInternal();
    }

    public void show() {
        showInternal();
    }

    /**
     * Subclasses reach this from onShowAt. The platform call is deferred in a lambda so that
     * showWithCheck can veto it first.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        showWithCheck(() -> showAsDropDownSafe(anchor, xoff, yoff, gravity));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showWithCheck(() -> showAtLocationSafe(parent, gravity, x, y));
    }

    /**
     * Duplicates, judged by equals, are ignored, so a listener is notified once per stage.
     */
    public void addLifeCallback(LifeCallback callback) {
        if (!getLifeCallbacks().contains(callback)) {
            getLifeCallbacks().add(callback);
        }
    }

    public void removeLifeCallback(LifeCallback callback) {
        getLifeCallbacks().remove(callback);
    }

    /**
     * The caller's listener is stored, and the platform only ever holds the internal one. That
     * keeps onDismissed, and through it the release, running on every dismissal.
     */
    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.userDismissListener = onDismissListener;
        super.setOnDismissListener(internalDismissListener);
    }

    private List<LifeCallback> lifeCallbackList;

    /**
     * Creates the list lazily under the instance monitor. Subclasses and callers share the
     * returned list itself.
     */
    public synchronized List<LifeCallback> getLifeCallbacks() {
        if (null == lifeCallbackList) {
            lifeCallbackList = new ArrayList<>();
        }
        return lifeCallbackList;
    }

    /**
     * Runs from the internal dismiss listener. Instance listeners are notified before activity
     * listeners, and only then is the cycle released, so listeners still see the content view. An
     * override must call super to keep the release.
     */
    protected void onDismissed() {
        forEachCallback(this::notifyDismiss);
        if (lifeCallbacks != null) {
            for (LifeCallback callback : lifeCallbacks) {
                callback.onDismiss(control, this);
            }
        }
        releaseShow();
    }

    protected void onShown() {
        forEachCallback(this::notifyShown);
        if (lifeCallbacks != null) {
            for (LifeCallback callback : lifeCallbacks) {
                callback.onShown(control, this);
            }
        }
    }

    /**
     * Activity listeners always see the before-show stage. Instance listeners see it only when the
     * show has already been vetoed, because they are notified after the shouldShow check.
     */
    protected void onBeforeShow() {

        if (lifeCallbacks != null) {
            for (LifeCallback callback : lifeCallbacks) {
                callback.onBeforeShow(control, this);
            }
        }
        if (!control.isShouldShow()) {
            forEachCallback(this::notifyBeforeShow);
        }

    }

    /**
     * Notifies instance listeners and then activity listeners, then releases the cycle. The
     * cached-instance listener from createCachedInstance drops the map entry here unless the state
     * is ALREADY_SHOWING.
     */
    protected void onShowFailed() {
        forEachCallback(this::notifyShowFailed);
        if (lifeCallbacks != null) {
            for (LifeCallback callback : lifeCallbacks) {
                callback.onShowFailed(control, this);
            }
        }
        releaseShow();
    }

    protected void setPopSize(int width, int height) {
        this.setWidth(width);
        this.setHeight(height);
    }

    /**
     * Reached from the activity's ON_DESTROY. Dismissing first fires the dismiss listener, when
     * the platform reports the dismissal, so the cycle is released before destroy listeners run.
     */
    public void onDestroyed() {
        synchronized (lock) {
            dismissInternal();
            forEachCallback(this::notifyDestroy);
            ArrayList<LifeCallback> callbacks = BasePopWindow2.getActivityLifeCallbacks(activity);
            if (callbacks != null) {
                for (LifeCallback callback : callbacks) {
                    callback.onDestroy(this);
                }
            }
        }
    }

    /**
     * Inflating against a throwaway FrameLayout without attaching creates layout params from the
     * layout's root XML attributes. setPopSize then copies their width and height, which can be
     * MATCH_PARENT or WRAP_CONTENT.
     */
    private void initContentView(int layoutId, final int dismissViewId) {
        FrameLayout dummy = new FrameLayout(activity);
        popContentView = ((LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, dummy, false);
        setContentView(popContentView);

        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);

        ViewGroup.LayoutParams params = popContentView.getLayoutParams();
        setPopSize(params.width, params.height);

        setupBackground();

        if (dismissViewId != -1) {
            popContentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Events other than ACTION_DOWN are consumed without action, so only the first
                    // touch of a gesture can dismiss.
                    if (event.getAction() != MotionEvent.ACTION_DOWN) {
                        return true;
                    }
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();

                    final int pLeft, pTop, pRight, pBottom;

                    // getLeft and getTop are relative to the dismiss view's parent, while the
                    // touch is in the content root's coordinates. The test therefore matches only
                    // when the dismiss view is a direct child of the content root. For example,
                    // with the child at (0,100)-(500,400), a down at (250,50) falls outside it and
                    // dismisses the window.
                    final View view = popContentView.findViewById(dismissViewId);
                    pLeft = view.getLeft();
                    pRight = view.getRight();
                    pTop = view.getTop();
                    pBottom = view.getBottom();

                    final Rect popRegion = new Rect(pLeft, pTop, pRight, pBottom);
                    if (!popRegion.contains(x, y)) {
                        dismiss();
                    }
                    return true;
                }
            });
        }
        // Installs the internal listener even when no caller listener has been set, so dismissal
        // always reaches onDismissed.
        super.setOnDismissListener(internalDismissListener);
    }

    /**
     * Anchor used when no view id is given. The cast assumes the window's decor view is a
     * FrameLayout, and subclasses can override this to supply another container.
     */
    protected FrameLayout createDecorContainer(Activity activity) {
        final View view = activity.getWindow().getDecorView();
        return (FrameLayout) view;
    }

    /**
     * Returns null for a finishing activity or when reflection fails. With a non-empty key and a
     * map available, an entry of the requested class is reused, and otherwise a new instance is
     * created and cached. With an empty key, or no content root to hold the map, every call builds
     * a fresh, uncached instance.
     */
    @Nullable
    public static synchronized <T extends BasePopWindow> T getInstance(@NonNull Class<T> cls, @NonNull Activity context, @Nullable String newKey) {
        try {
            if (context.isFinishing()) {
                return null;
            }
            HashMap<String, BasePopWindow> map = getInstanceMap(context);
            T ret;
            if (!StringUtils.isEmpty(newKey) && map != null) {
                BasePopWindow popWindow = map.get(newKey);
                // An entry of a different class under the same key is not reused. It is replaced
                // by a new cached instance.
                if (cls.isInstance(popWindow)) {
                    ret = cls.cast(popWindow);
                    String message = "getInstance->获取 缓存 popwindow key" + newKey;
                } else {
                    ret = createCachedInstance(cls, context, newKey, map);
                    String message = "getInstance->获取 新的 popwindow key:" + newKey;
                }
            } else {
                ret = createInstance(cls, context);
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The map lives as a tag on the root view of the activity's content view, so each window has
     * one map. It is created on first use, and null is returned when there is no content view yet.
     */
    @Nullable
    private static HashMap<String, BasePopWindow> getInstanceMap(@NonNull Activity context) {
        HashMap<String, BasePopWindow> map = null;
        View contentLayout = context.findViewById(android.R.id.content);
        View rootLayout = contentLayout == null ? null : contentLayout.getRootView();
        if (rootLayout != null) {
            Object o = rootLayout.getTag(R.id.base_pop_window_hash_map);
            if (o != null) {
                map = (HashMap<String, BasePopWindow>) o;
            } else {
                map = new HashMap<>();
                rootLayout.setTag(R.id.base_pop_window_hash_map, map);
            }
        }
        return map;
    }

    public Activity getActivity() {
        return activity;
    }

}
