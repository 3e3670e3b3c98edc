/*
 * Builds a bottom tab bar: a RelativeLayout holding one horizontal LinearLayout of equal-width tab
 * views, one per ui.tab.TabItem passed to addTab, each recorded in the tabs list with its module
 * key and name. A click reads the module and name back from the view's tag, logs tracking, and
 * asks the OnTabChangeListener whether to switch. setCurrentItem then marks the selected view,
 * dims the others in video mode and switches the whole bar between white and transparent styling.
 * Badges are either each layout's own ivRedPoint image or extra TextViews created on demand, kept
 * in tabRedDotViews by tab index and placed on this layout at computed margins. The music tab can
 * instead show a refresh icon or a back-to-top label, both gated by musicIndicatorEnabled.
 */
package com.albevo.player.home.views;

import util.StringUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.persistent.sp.FeedRedDotSpPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.music.MusicModuleConfig;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.utils.helper.CurrentPageHelper;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import app.util4.ScreenUtils;
import storage.StorageUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the click listener for every tab view added by addTab, so one onClick handles all
 * tabs.
 */
public class TabViewIndicator extends RelativeLayout implements View.OnClickListener {
    /**
     * Created in the constructor and added before any tab. Tab views go here, while badge
     * TextViews are added to this RelativeLayout directly so they can sit over the tabs.
     */
    private final LinearLayout tabContainer;
    /**
     * Read once from the tab_height dimension; used both as each tab's layout height and as the
     * measured height of the bar.
     */
    private final int tabHeight;
    /**
     * Local fallback icons keyed by module for loadTabIcon; a module not listed here falls back to
     * the recommend drawable.
     */
    static HashMap<String, Integer> TAB_ICONS = new HashMap<>();

    static {
        TAB_ICONS.put("radio", R.drawable.bg_main_tab_fm);
        TAB_ICONS.put("choice_video", R.drawable.bg_main_tab_video);
        TAB_ICONS.put("music", R.drawable.bg_main_tab_recommend);
        TAB_ICONS.put("mine", R.drawable.bg_main_tab_profile);
    }

    public TabViewIndicator(Context context) {
        this(context, null);
    }

    public TabViewIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The style resource is passed as 0. Children of the container are not clipped, so tab content
     * may draw outside the row's bounds.
     */
    public TabViewIndicator(Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER);
        tabContainer.setClipChildren(false);
        tabContainer.setClipToPadding(false);
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tabs = new ArrayList<>();
        tabHeight = (int) getResources().getDimension(R.dimen.tab_height);

        // The common style pairs the red tint with the normal text selector; the transparent style
        // pairs white with the transparent text selector.
        selectedIconColor = ContextCompat.getColor(context, R.color.color_FFFF2B3D);
        transparentIconColor = Color.WHITE;
        selectedTextColor = ContextCompat.getColorStateList(context, R.color.home_tab_txt_selector);
        transparentTextColor = ContextCompat.getColorStateList(context, R.color.home_tab_txt_transparent_selector);

        publishSelectedColor = ContextCompat.getColor(context, R.color.color_FFFF2B3D);
        publishTransparentColor = Color.WHITE;
    }

    /**
     * Source-retention marker with no members, so nothing of it remains in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabStyleMarker {
    }

    /**
     * Pairs an inflated tab view with its module key and display name; its position in tabs is
     * also its slot in tabRedDotViews.
     */
    private static class TabItem {
        String name;
        String module;
        View view;

        TabItem(View tab, String name, String module) {
            this.name = name;
            this.module = module;
            view = tab;
        }

        public String getModule() {
            return module;
        }

        public String getName() {
            return name;
        }

        public View getView() {
            return view;
        }
    }

    /**
     * Module key of the selected tab; set by setCurrentItem and by onClick when the listener
     * accepts, and cleared by clearTabs.
     */
    private String currentModule;
    private OnTabChangeListener tabChangeListener;
    private List<TabItem> tabs;
    /**
     * Sized lazily to the tab count on the first badge lookup and reset to null by clearTabs, so
     * the next lookup sizes it again.
     */
    private TextView[] tabRedDotViews = null;
    /**
     * Gates whether the music tab's red dot or refresh icon may appear; written by
     * setMusicRefreshIcon and setMusicRedDotVisible.
     */
    private boolean musicIndicatorEnabled = true;
    private int selectedIconColor;
    private int transparentIconColor;
    private ColorStateList selectedTextColor;
    private ColorStateList transparentTextColor;

    private int publishSelectedColor;
    private int publishTransparentColor;

    /**
     * Swaps the music label between its name and the back_top string. Entering back-top clears the
     * compound icon; leaving it restores the refresh icon only if setRefreshIconState last stored
     * true in the label's tag.
     */
    private void setTabTextOrBackTop(View view, boolean isBackTop, String name) {
        TextView tv = view.findViewById(R.id.tv_item);
        if (tv == null) {
            return;
        }
        if (isBackTop) {
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        tv.setText(isBackTop ? tv.getContext().getResources().getString(R.string.back_top) : name);
        Object tag = tv.getTag(); //更新刷新按钮状态
        if (tag instanceof Boolean && !isBackTop && (boolean) tag) {
            tv.setCompoundDrawablePadding(ScreenUtils.dpToPx(2));
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_tab_refresh, 0, 0, 0);
        }
    }

    /**
     * Detects back-top mode by comparing the label with the back_top string, which keeps it in
     * step with setTabTextOrBackTop. Returns false when the music module config is off or no music
     * tab exists.
     */
    public boolean isMusicBackTopShown() {
        if (MusicModuleConfig.isEnabled()) {
            for (TabItem item : tabs) {
                if (StringUtils.isEqual(item.getModule(), "music")) {
                    TextView tv = item.getView().findViewById(R.id.tv_item);
                    return StringUtils.isEqual(tv.getContext().getResources().getString(R.string.back_top), tv.getText());
                }
            }
        }
        return false;
    }

    /**
     * When music runs in refresh mode, the image dot is hidden and the request becomes a
     * refresh-icon toggle. Otherwise the request is first stored as a Boolean tag so
     * setMusicRedDotVisible can restore it later, then applied at once, except on the music tab
     * while its indicator is disabled.
     */
    private void updateRedDotVisibility(View view, int visibility, String module) {
        ImageView redDot = view.findViewById(R.id.ivRedPoint);
        boolean musicRefreshMode = StringUtils.isEqual("music", module) && MusicModuleConfig.isEnabled();
        if (musicRefreshMode) {
            if (redDot != null) {
                redDot.setVisibility(View.GONE);
            }
            setRefreshIconState(view, visibility == View.VISIBLE);
        } else {
            if (redDot != null) {
                //提供一个标志 通知红点可以被展示
                redDot.setTag(visibility == View.VISIBLE);
                //音乐tab只在允许展示时刷新红点
                if (StringUtils.isEqual("music", module)) {
                    if (musicIndicatorEnabled) {
                        redDot.setVisibility(visibility);
                    }
                } else {
                    redDot.setVisibility(visibility);
                }
            }
        }
    }

    /**
     * Loads remote selected and normal icons as a state selector only when both URLs are
     * non-empty; if either is missing, the local fallback chosen by module is set directly.
     */
    private void loadTabIcon(ui.tab.TabItem tab, ImageView iv) {
        Context context = iv.getContext();
        Drawable defaultIcon = context.getDrawable(R.drawable.bg_main_tab_recommend);
        Integer integer = TAB_ICONS.get(tab.getModule());
        if (integer != null) {
            defaultIcon = context.getDrawable(integer);
        }
        if (StringUtils.isNotEmpty(tab.getIconNormal())
                && StringUtils.isNotEmpty(tab.getIconSelected())) {
            GlideImageHelper.loadStateSelectorBackground(iv, tab.getIconSelected(), tab.getIconNormal(), defaultIcon);
        } else {
            iv.setBackground(defaultIcon);
        }
    }

    /**
     * Chooses a layout by module. Publish gets its own layout with an optional Lottie animation.
     * Modules containing live get the animated layout only when the flag and URL are set and no
     * task rule is active. All others get the standard layout with an icon. Every view then gets
     * the (module, name) Pair tag that onClick casts, and zero width with weight 1, so tabs share
     * the row equally.
     */
    public void addTab(ui.tab.TabItem tab) {
        final View tabView;
        if (StringUtils.isEqual(tab.getModule(), "publish")) {
            tabView = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_main_layout_publish, null);
            ImageView iv = tabView.findViewById(R.id.ivTabPublish);
            LottieAnimationView lottieView = tabView.findViewById(R.id.lottieView);
            lottieView.setFailureListener(TabViewIndicator::onPublishLottieFailed);
            lottieView.setFallbackResource(R.drawable.ic_main_tab_publish);
            // A non-empty configured URL hides the static icon in favour of the animation; the
            // fallback resource set just above is used if loading fails.
            String tabLottie = PersistentManager.getInstance().get(AppConfigPersistent.class).getPublishTabLottie();
            if (StringUtils.isNotEmpty(tabLottie)) {
                iv.setVisibility(View.INVISIBLE);
                lottieView.setVisibility(View.VISIBLE);
                lottieView.setAnimationFromUrl(tabLottie);
            } else {
                iv.setVisibility(View.VISIBLE);
                lottieView.setVisibility(View.INVISIBLE);
            }
        } else if (StringUtils.isNotEmpty(tab.getModule()) && tab.getModule().contains("live")) {
            // Both values are read fresh from persistent config; refreshLiveTab later clears the
            // flag, so later addTab calls use the plain layout.
            boolean showAnimTab = PersistentManager.getInstance().get(AppConfigPersistent.class).isShowTabLiveAnim();
            String tabLiveAnimUrl = PersistentManager.getInstance().get(AppConfigPersistent.class).getTabLiveAnimUrl();
            if (showAnimTab
                    && StringUtils.isNotEmpty(tabLiveAnimUrl)
                    && !hasActiveTaskRule()) {
                tabView = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_main_layout_live, null);
                LottieAnimationView lottieView = tabView.findViewById(R.id.lottieView);
                lottieView.setFailureListener(TabViewIndicator::onLiveLottieFailed);
                TextView name = tabView.findViewById(R.id.tv_item);
                name.setText(tab.getName());
                lottieView.setVisibility(View.VISIBLE);
                lottieView.setAnimationFromUrl(tabLiveAnimUrl);
            } else {
                tabView = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_main_layout_v2, null);
                TextView name = tabView.findViewById(R.id.tv_item);
                name.setText(tab.getName());
            }
        } else {
            tabView = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_main_layout_v2, null);
            TextView tv = tabView.findViewById(R.id.tv_item);
            ImageView iv = tabView.findViewById(R.id.iv_item);
            loadTabIcon(tab, iv);
            tv.setText(tab.getName());
            if (StringUtils.isEqual(tab.getModule(), "video")) {
                tv.setTextColor(R.color.video_tab_txt_selector);
            }
        }
        tabView.setOnClickListener(this);
        // onClick reads the module from first and the tracking name from second.
        tabView.setTag(new Pair<>(tab.getModule(), tab.getName()));
        TabItem tabItem = new TabItem(tabView, tab.getName(), tab.getModule());
        tabs.add(tabItem);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.height = tabHeight;
        tabContainer.addView(tabView, lp);
    }

    /**
     * Routes one flag to the refresh icon when the music module config is on, or to the red dot
     * otherwise.
     */
    public void updateMusicIndicator(boolean show) {
        if (MusicModuleConfig.isEnabled()) {
            setMusicRefreshIcon(show);
        } else {
            setMusicRedDotVisible(show);
        }
    }

    //专属音乐刷新按钮
    public void setMusicRefreshIcon(boolean show) {
        // Stops at the first music tab. The icon is drawn only if show is true and the label's tag
        // records that a refresh is pending; otherwise the start drawable is cleared.
        for (TabItem tabItem : tabs) {
            View view = tabItem.getView();
            String module = tabItem.getModule();
            if (!StringUtils.isEqual(module, "music")) {
                continue;
            }
            musicIndicatorEnabled = show;
            TextView tv = view.findViewById(R.id.tv_item);
            Object tag = tv.getTag();
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(tag instanceof Boolean && (boolean) tag && show ? R.drawable.icon_tab_refresh : 0, 0, 0, 0);
            break;
        }
    }

    /**
     * The dot becomes visible only when the Boolean tag from updateRedDotVisibility says it was
     * requested and visible is true; if either is false it becomes GONE. The stored flag also
     * governs later updateRedDotVisibility calls.
     */
    public void setMusicRedDotVisible(boolean visible) {
        for (TabItem tabItem : tabs) {
            View view = tabItem.getView();
            String module = tabItem.getModule();
            if (StringUtils.isEqual(module, "music")) {
                musicIndicatorEnabled = visible;
                ImageView redDot = view.findViewById(R.id.ivRedPoint);
                Object tag = redDot.getTag();
                redDot.setVisibility(tag instanceof Boolean && (boolean) tag && visible ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    /**
     * The wanted state is stored in the label's tag before any early return, so
     * setTabTextOrBackTop and setMusicRefreshIcon can reapply it later. While the back-top label
     * shows or the indicator is disabled, nothing is drawn now. Math.max turns -1 into 0, which
     * clears the start drawable.
     */
    public void setRefreshIconState(View view, boolean show) {
        int drawableId = show ? R.drawable.icon_tab_refresh : -1;
        TextView tv = view.findViewById(R.id.tv_item);
        if (tv != null) {
            tv.setTag(show);
            if (StringUtils.isEqual(view.getContext().getResources().getString(R.string.back_top), tv.getText())) {
                return;
            }
            if (musicIndicatorEnabled) {
                tv.setCompoundDrawablePadding(ScreenUtils.dpToPx(2));
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(Math.max(drawableId, 0), 0, 0, 0);
            }
        }
    }

    /**
     * Resets the selection, the tab list and the badge array; no child views are removed here.
     */
    public void clearTabs() {
        currentModule = null;
        tabs.clear();
        tabRedDotViews = null;
    }

    /**
     * Acts on the first module containing live. Each call clears the persisted animation flag.
     * Only if the flag had been set does it record the time and switch the tab from the Lottie
     * view to its text label, pausing a running animation.
     */
    public void refreshLiveTab() {
        for (TabItem tabItem : tabs) {
            if (StringUtils.isNotEmpty(tabItem.module)
                    && tabItem.module.contains("live")) {
                final boolean anim = PersistentManager.getInstance().get(AppConfigPersistent
                        .class).isShowTabLiveAnim();
                PersistentManager.getInstance().get(AppConfigPersistent.class).setShowTabLiveAnim(false);
                if (anim) {
                    //记录时间
                    PersistentManager.getInstance().get(AppConfigPersistent.class).setShowTabLiveAnimLastTime(System.currentTimeMillis());
                    final String tabLiveAnimUrl = PersistentManager.getInstance().get(AppConfigPersistent
                            .class).getTabLiveAnimUrl();
                    LottieAnimationView lottieView = tabItem.getView().findViewById(R.id
                            .lottieView);
                    if (StringUtils.isNotEmpty(tabLiveAnimUrl) && lottieView != null) {
                        TextView name = tabItem.getView().findViewById(R.id.tv_item);
                        name.setVisibility(VISIBLE);
                        lottieView.setVisibility(View.INVISIBLE);
                        if (lottieView.isAnimating()) {
                            lottieView.pauseAnimation();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The cast relies on the Pair tag set in addTab. currentModule changes only when a
        // listener is set and returns true; views are not restyled here.
        Pair<String, String> pair = (Pair<String, String>) v.getTag();
        final String tabName = pair.first;
        TrackHelper.trackPageElement(pair.second, CurrentPageHelper.TrackHelperStats.getPageName(), "");
        if (tabChangeListener != null) {
            if (tabChangeListener.onTabSelect(currentModule, tabName)) {
                currentModule = tabName;
            }
        }
    }

    /**
     * The measured height is always tabHeight, whatever the children ask for.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = widthMeasureSpec;
        int height = tabHeight;
        setMeasuredDimension(width, height);
    }

    /**
     * Return true to accept the switch; both arguments are module keys, and currentName may be
     * null before any selection.
     */
    public interface OnTabChangeListener {
        boolean onTabSelect(String currentName, String nextName);
    }

    public String getCurrentModule() {
        return currentModule;
    }

    public void setRedDotTagHidde(String module) {
        setRedDot(module, "", TAB_RED_DOT_TYPE_HIDDE);
    }

    /**
     * Empty names are ignored. The matching tab is selected at full alpha and every other tab is
     * deselected; while choice_video is selected, non-publish tabs drop to 0.4 alpha. Whether the
     * bar is transparent depends only on the selected module, so each pass applies the same
     * background, top-line visibility and style family to every tab.
     */
    public void setCurrentItem(String name) {
        if (StringUtils.isEmpty(name)) {
            return;
        }
        currentModule = name;
        boolean videoMode = StringUtils.isEqual(currentModule, "choice_video");
        for (TabItem tabItem : tabs) {
            View view = tabItem.getView();
            String module = tabItem.getModule();

            if (StringUtils.isEqual(module, name)) {
                view.setSelected(true);
                view.setAlpha(1.0f);
                handleTabSelectedTracking(tabItem, true);
            } else {
                boolean look = StringUtils.isEqual(module, "publish");
                view.setSelected(false);
                view.setAlpha(videoMode && !look ? 0.4f : 1.0f);
                handleTabSelectedTracking(tabItem, false);
            }
            View topLine = view.findViewById(R.id.v_top_line);
            if (StorageUtils.isTransparentModule(name)) {
                topLine.setVisibility(INVISIBLE);
                setUITransparentStyle(tabItem);
                setBackgroundColor(Color.TRANSPARENT);
            } else {
                setBackgroundColor(Color.WHITE);
                topLine.setVisibility(VISIBLE);
                setUICommonStyle(tabItem);
            }
        }
    }

    /**
     * Runs for every tab on each setCurrentItem but acts only on task and momo_live. For task, the
     * badge view is created if needed so its text can be read even if it was never shown.
     */
    private void handleTabSelectedTracking(TabItem tabItem, boolean isSelected) {
        //任务小红点追加埋点
        if (StringUtils.isEqual(tabItem.module, "task")) {
            TextView redDot = getOrCreateRedDot(tabItem, true);
            String redDotTag = String.valueOf(redDot.getText());
            boolean isLast = StringUtils.isEqual(redDotTag, AppContext.getInstance().getResources().getString(R.string.tab_task_red_dot_tag));
            if (isSelected) {
                // A countdown badge contains a colon, so it is tracked under a fixed remark
                // instead of its changing time text.
                boolean isTimeTag = redDotTag.contains(":");
                String trackStr = redDotTag;
                if (isTimeTag) {
                    //计时埋点
                    trackStr = getContext().getString(R.string.track_remark_countdown_time);
                }
                TrackHelper.trackPageElement(getContext().getString(R.string.track_elment_docment)
                        , getContext().getString(R.string.track_page_title_my_welfare)
                        , trackStr);
                //点击最后一个任务红点时 记录时间
                if (isLast) {
                    PersistentManager.getInstance().get(AppConfigPersistent.class).setRedDotTime(System.currentTimeMillis());
                }
                //点击任务tab隐藏红点
                setRedDotTagHidde(tabItem.module);
            }
        }
        //直播小红点，点击隐藏
        if (StringUtils.isEqual(tabItem.module, "momo_live")) {
            if (isSelected) {
                setRedDotTagHidde(tabItem.module);
            }
        }
    }

    /**
     * Affects only the first music tab.
     */
    public void setExclusiveTop(boolean onTop) {
        for (TabItem tabItem : tabs) {
            View view = tabItem.getView();
            String module = tabItem.getModule();
            if (StringUtils.isEqual(module, "music")) {
                setTabTextOrBackTop(view, onTop, tabItem.getName());
                break;
            }
        }
    }

    /**
     * Reapplies styles for the stored module; after clearTabs the stored name is null, so
     * setCurrentItem returns at once.
     */
    public void refreshCurrentItem() {
        setCurrentItem(currentModule);
    }

    public void setTabChangeListener(OnTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    /**
     * Bold follows the label's selected state, which setSelected on the tab view in setCurrentItem
     * has already set before this runs.
     */
    private void setItemViewCommonStyle(View itemView) {
        TextView tv = itemView.findViewById(R.id.tv_item);
        if (tv != null) {
            tv.setTextColor(selectedTextColor);
            tv.getPaint().setFakeBoldText(tv.isSelected());
        }

        View indicator = itemView.findViewById(R.id.indicator);
        if (indicator != null) {
            indicator.getBackground().setTint(selectedIconColor);
        }

    }

    private void setItemViewTransparentStyle(View itemView) {
        TextView tv = itemView.findViewById(R.id.tv_item);
        if (tv != null) {
            tv.setTextColor(transparentTextColor);
            tv.getPaint().setFakeBoldText(tv.isSelected());
        }

        View indicator = itemView.findViewById(R.id.indicator);
        if (indicator != null) {
            indicator.getBackground().setTint(transparentIconColor);
        }
    }

    private void setUICommonStyle(TabItem tabItem) {
        View itemView = tabItem.getView();
        // Tab views whose root is not a RelativeLayout are styled through the publish ids
        // ivTabPublishBg and tvTabPublish.
        if (itemView instanceof RelativeLayout) {
            itemView.setBackgroundColor(Color.TRANSPARENT);
            setItemViewCommonStyle(itemView);
        } else {
            itemView.findViewById(R.id.ivTabPublishBg).setVisibility(VISIBLE);
            TextView tv = itemView.findViewById(R.id.tvTabPublish);
            tv.setTextColor(publishSelectedColor);
        }
    }

    private void setUITransparentStyle(TabItem tabItem) {
        View itemView = tabItem.getView();
        // Unlike the common style, the background is cleared for both kinds of tab view.
        itemView.setBackgroundColor(Color.TRANSPARENT);
        if (itemView instanceof RelativeLayout) {
            setItemViewTransparentStyle(itemView);
        } else {
            itemView.findViewById(R.id.ivTabPublishBg).setVisibility(INVISIBLE);
            TextView tv = itemView.findViewById(R.id.tvTabPublish);
            tv.setTextColor(publishTransparentColor);
        }
    }

    /**
     * Matches exactly live or publish; modules that merely contain live are not blocked.
     */
    private boolean isRuleBlockedModule(String module) {
        return (StringUtils.isEqual(module, "live") || StringUtils.isEqual(module, "publish"))
                && hasActiveTaskRule();
    }

    /**
     * Badge kinds accepted by setRedDot and updateRedDot; hidde clears both the image dot and any
     * text badge for the module.
     */
    public static final String TAB_RED_DOT_TYPE_TEXT = "text";//文字
    public static final String TAB_RED_DOT_TYPE_NORMAL = "normal";//小红点
    public static final String TAB_RED_DOT_TYPE_NUMBER = "number";//数字
    public static final String TAB_RED_DOT_TYPE_HIDDE = "hidde";//隐藏

    public void setRedDot(String module, String redTag, String redType) {
        updateRedDot(module, redTag, false, redType);
    }

    /**
     * Except for hide requests, an empty module or tag is ignored. Live and publish are blocked
     * during an active task rule, even for hide. During a rule the task tab accepts only text
     * badges that are a countdown or the treasure-open string. Each tab with the module then gets:
     * normal shows the image dot and hides any text badge; number and plain text post a text badge
     * and hide the dot; countdown posts a timer badge and leaves the dot unchanged; hidde hides
     * both.
     */
    public void updateRedDot(String module, String redTag, boolean isCountTime, String redType) {
        //非清空小红点逻辑，空值需过滤
        if (!StringUtils.isEqual(redType, TAB_RED_DOT_TYPE_HIDDE) && (StringUtils.isEmpty(module) || StringUtils.isEmpty(redTag))) {
            return;
        }

        if (isRuleBlockedModule(module)) {
            return;
        }
        //非清空小红点逻辑
        if (!StringUtils.isEqual(redType, TAB_RED_DOT_TYPE_HIDDE)) {
            if (hasActiveTaskRule() && StringUtils.isEqual(module, "task")) {
                boolean needTaskTabRedDot = redType.equals(TAB_RED_DOT_TYPE_TEXT) && (isCountTime || redTag.equals(getContext().getString(R.string.task_treasure_open)));
                if (!needTaskTabRedDot) {
                    return;
                }
            }
        }
        for (TabItem tab : tabs) {
            View view = tab.getView();
            if (!StringUtils.isEqual(tab.getModule(), module)) {
                continue;
            }
            switch (redType) {
                case TAB_RED_DOT_TYPE_NORMAL:
                    updateRedDotVisibility(view, View.VISIBLE, module);
                    hideRedDot(tab);
                    break;
                case TAB_RED_DOT_TYPE_NUMBER:
                    //设置数字背景并设置一个偏移
                    //自定义的font，必须手动设置粗体样式
                    Typeface nomelTpeface = Typeface.create("specific.ttf", Typeface.BOLD);
                    showTextRedDotDelayed(tab, redTag, nomelTpeface, 10, 8, R.drawable.bg_red_dot_tag);
                    updateRedDotVisibility(view, View.GONE, module);
                    break;
                case TAB_RED_DOT_TYPE_TEXT:
                    final int redTagYOffset = 12;
                    final int redTagXOffset = 20;
                    // redTag must then be a whole number of seconds; Long.parseLong throws
                    // NumberFormatException otherwise.
                    if (isCountTime) {
                        showCountdownRedDotDelayed(tab, Long.parseLong(redTag), Typeface.create((Typeface) null, Typeface.BOLD), redTagXOffset, redTagYOffset, R.drawable.bg_red_dot_tag_text);
                    } else {
                        showTextRedDotDelayed(tab, redTag, Typeface.create((Typeface) null, Typeface.BOLD), redTagXOffset, redTagYOffset, R.drawable.bg_red_dot_tag_text);
                        updateRedDotVisibility(view, View.GONE, module);
                    }
                    break;
                case TAB_RED_DOT_TYPE_HIDDE:
                    updateRedDotVisibility(view, View.GONE, module);
                    hideRedDot(tab);
                    break;
            }
        }
    }

    /**
     * A slot is the tab's index in tabs. With ignoreNullViews false this only looks up and returns
     * null if no badge was made, so hiding never inflates a view. Inflation uses this layout for
     * layout params but does not attach; the show methods add the view.
     */
    private TextView getOrCreateRedDot(TabItem tabItem, boolean ignoreNullViews) {
        if (tabRedDotViews == null) {
            tabRedDotViews = new TextView[tabs.size()];
        }
        int index = tabs.indexOf(tabItem);
        if (tabRedDotViews[index] == null && ignoreNullViews) {
            tabRedDotViews[index] = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tab_item_red_dot, this, false);
        }
        return tabRedDotViews[index];
    }

    private void hideRedDot(TabItem tabItem) {
        final TextView redDot = getOrCreateRedDot(tabItem, false);
        if (redDot != null) {
            redDot.setVisibility(View.GONE);
        }
    }

    /**
     * time is in seconds: 125 fills the format with minutes 2 and seconds 5. The timer ticks each
     * second with the remaining milliseconds, shows the treasure-open text when it finishes, and
     * is cancelled when the badge detaches from the window.
     */
    private void showCountdownRedDot(TabItem tabItem, long time, Typeface typeface, int id, int offsetNess) {
        final TextView redDot = getOrCreateRedDot(tabItem, true);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        final View anchor = tabItem.getView();
        final View relative = anchor.findViewById(R.id.tv_item);

        redDot.setText(redDot.getContext().getString(R.string.h5_taskv2_tab_treasure_box_time_formate, String.valueOf(TimeUnit.SECONDS.toMinutes(time)), String.valueOf(time % 60)));
        final CountDownTimer countDownTimer = new CountDownTimer(TimeUnit.SECONDS.toMillis(time), 1000) {
            @Override
            public void onTick(long l) {
                redDot.post(() -> redDot.setText(redDot.getContext().getString(R.string.h5_taskv2_tab_treasure_box_time_formate,
                        String.valueOf(TimeUnit.MILLISECONDS.toMinutes(l)),
                        String.valueOf(TimeUnit.MILLISECONDS.toSeconds(l) % 60))));
            }

            @Override
            public void onFinish() {
                redDot.post(() -> redDot.setText(R.string.task_treasure_open));
            }
        };
        countDownTimer.start();

        //添加监听，防止泄露
        redDot.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                countDownTimer.cancel();
            }
        });
        redDot.setTypeface(typeface);
        redDot.setBackgroundResource(id);

        redDot.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        int[] location = new int[2];
        relative.getLocationOnScreen(location);

        // Aligns the badge's right edge with the label's right edge, then shifts it by offsetNess
        // dp. A label at on-screen x 300 px, 60 px wide, with a 40 px badge and offset 20 gives
        // 320 plus dpToPx(20). The top margin uses the label's top within its parent, minus half
        // the badge height.
        layoutParams.leftMargin = location[0] + relative.getWidth() - redDot.getMeasuredWidth() + ScreenUtils.dpToPx(offsetNess);
        layoutParams.topMargin = relative.getTop() - redDot.getMeasuredHeight() / 2;

        // The badge is added only once; later calls move it by replacing its layout params.
        if (redDot.getParent() == null && !redDot.isAttachedToWindow()) {
            addView(redDot, layoutParams);
        } else {
            redDot.setLayoutParams(layoutParams);
        }
        redDot.setVisibility(View.VISIBLE);
    }

    /**
     * Places a static text badge the same way as the countdown badge, without a timer.
     */
    private void showTextRedDot(TabItem tabItem, String text, Typeface quoteFont, int id, int offsetNess) {
        final TextView redDot = getOrCreateRedDot(tabItem, true);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        final View anchor = tabItem.getView();
        final View relative = anchor.findViewById(R.id.tv_item);

        redDot.setText(text);
        redDot.setTypeface(quoteFont);
        redDot.setBackgroundResource(id);
        redDot.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        int[] location = new int[2];
        relative.getLocationOnScreen(location);

        layoutParams.leftMargin = location[0] + relative.getWidth() - redDot.getMeasuredWidth() + ScreenUtils.dpToPx(offsetNess);
        layoutParams.topMargin = relative.getTop() - redDot.getMeasuredHeight() / 2;

        if (redDot.getParent() == null && !redDot.isAttachedToWindow()) {
            addView(redDot, layoutParams);
        } else {
            redDot.setLayoutParams(layoutParams);
        }
        redDot.setVisibility(View.VISIBLE);
    }

    /**
     * Posted so the badge is placed after pending layout, when the label's position and width are
     * known; left is passed on as the horizontal dp offset.
     */
    private void showCountdownRedDotDelayed(TabItem tabItem, long time, Typeface typeface, int left, int top, int drawableId) {
        post(() -> showCountdownRedDot(tabItem, time, typeface, drawableId, left));
    }

    private void showTextRedDotDelayed(TabItem tabItem, String text, Typeface quoteFont, int left, int top, int drawableId) {
        post(() -> showTextRedDot(tabItem, text, quoteFont, drawableId, left));
    }

    //规则类型为 1、2、3 时返回 true
    private boolean hasActiveTaskRule() {
        // Read from persistent storage on each call, so a changed guide rule takes effect at the
        // next badge update or addTab.
        String rule = PersistentManager.getInstance().get(FeedRedDotSpPersistent.class).getRefreshGuide();
        return StringUtils.isEqual(rule, "rule_1") || StringUtils.isEqual(rule, "rule_2") || StringUtils.isEqual(rule, "rule_3");
    }

    /**
     * Failures are only logged; the fallback resource set in addTab covers the publish tab's
     * display.
     */
    private static void onPublishLottieFailed(Throwable throwable) {
        Logger.error("TabViewIndicator", "lottie load failed: " + throwable);
    }

    private static void onLiveLottieFailed(Throwable throwable) {
        Logger.error("TabViewIndicator", "lottie load failed: " + throwable);
    }
}
