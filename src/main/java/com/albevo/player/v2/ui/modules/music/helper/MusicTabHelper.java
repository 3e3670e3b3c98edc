/*
 * Builds the music home's top tabs from TopTabManager and swaps one child fragment per module into
 * R.id.fl_music of the parent SimpleMusicFragment. Each module fragment is found by tag in the
 * child FragmentManager or created through MusicFragmentFactory, then cached by module name and
 * later shown or hidden rather than replaced. Selecting a tab scales it up with an animation,
 * tracks the module and switches fragments. A click filter flags the category, discovery and
 * follow modules while anonymity mode is on.
 */
package com.albevo.player.v2.ui.modules.music.helper;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ui.tab.TabItem;

import com.albevo.fm.R;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.TopTabManager;
import com.albevo.player.v2.ui.modules.music.MusicFragmentFactory;
import com.albevo.player.v2.ui.modules.music.MusicHeaderLayout;
import com.albevo.player.v2.ui.modules.music.SimpleMusicFragment;
import com.albevo.player.v2.widget.search.SimpleNavigationBar;
import com.albevo.player.widget.TabLayout;
import com.lanrenex.base.livemirror.LiveMirror;

import java.util.HashMap;
import java.util.List;

import util.ListUtils;
import util.StringUtils;

/**
 * <p>
 * 音乐首页 Tab 管理助手
 *
 * <p>
 * 主要职责：
 * - 管理顶部 Tab 的显示和切换
 * - 管理各个 Fragment 的显示隐藏
 * - 管理 Tab 选择动画效果
 */
public class MusicTabHelper {
    /**
     * 最大缩放比例
     */
    public static final float MAX_SCALE = 1.5F;

    /**
     * 最小缩放比例
     */
    public static final float MIN_SCALE = 1.0F;

    private SimpleMusicFragment parentFragment;

    private Bundle arguments;

    // 各个 Tab 的 Fragment
    private Fragment currentFragment;
    /**
     * Maps a module name to its fragment. The name is also the fragment tag, so a fragment the
     * FragmentManager restored is reused instead of being added twice.
     */
    private final HashMap<String, Fragment> fragments = new HashMap<>();


    public MusicTabHelper(SimpleMusicFragment parentFragment, Bundle arguments) {
        this.parentFragment = parentFragment;
        this.arguments = arguments;
    }

    /**
     * 显示指定模块的 Fragment
     *
     * @param currentModule 模块名
     */
    private void showModuleFragment(String currentModule) {
        // 创建或获取对应的 Fragment
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Zero animation ids turn transitions off for enter, exit and the back-stack pair.
        fragmentTransaction.setCustomAnimations(0, 0, 0, 0);
        // Lookup order is this cache, then the child FragmentManager by tag, then a new fragment
        // from the factory. Whichever is found is cached.
        Fragment fragment = fragments.get(currentModule);
        if (fragment == null) {
            fragment = fragmentManager.findFragmentByTag(currentModule);
            if (fragment == null) {
                fragment = MusicFragmentFactory.createModuleFragment(currentModule, arguments);
            }
            fragments.put(currentModule, fragment);
        }

        // 显示 Fragment
        if (fragment.isAdded()) {
            // Already added fragments are shown again. New ones are added with the module name as
            // tag, which the findFragmentByTag lookup above relies on.
            fragmentTransaction.show(fragment);
        } else {
            // 添加 Fragment
            fragmentTransaction.add(R.id.fl_music, fragment, currentModule);
        }
        // 隐藏其他 Fragment
        if (currentFragment != null && currentFragment != fragment) {
            // Only the previous fragment is hidden; choosing the same module again leaves it
            // visible.
            fragmentTransaction.hide(currentFragment);
        }
        // Recorded before the commit. commitNowAllowingStateLoss runs the transaction at once and
        // does not throw after state has been saved.
        currentFragment = fragment;

        // 提交事务
        fragmentTransaction.commitNowAllowingStateLoss();
    }


    /**
     * 设置 Tab 布局
     */
    public void setupTabs(View root, SimpleNavigationBar navigation_bar) {
        // Adds one tab per TopTabManager entry in list order, so tab positions index topTabs
        // directly. It then scales the selected tab, wires selection and click filtering, and
        // finally shows "recommend" no matter which tab is selected.
        TabLayout tabs = navigation_bar.getTabLayout();
        List<TabItem> topTabs = TopTabManager.getInstance().getTopTabs();
        if (ListUtils.isNotEmpty(topTabs)) {
            for (TabItem topTabLocal : topTabs) {
                TabLayout.Tab tab = tabs.newTab().setText(topTabLocal.getName());
                tabs.addTab(tab);
            }
        }
        // 初始化 tab 缩放比例
        animateTabsFor(tabs, MIN_SCALE, MAX_SCALE);

        // 设置 Tab 监听器
        tabs.addOnTabSelectedListener(new TabLayout.TabSelectionListener() {
            // Selection grows the selected tab from MIN_SCALE to MAX_SCALE. Unselection runs the
            // reverse on whichever tab getSelectedTabPosition reports at that moment.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                animateTabsFor(tabs, MIN_SCALE, MAX_SCALE);
                handleTabSelected(tab, topTabs);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                animateTabsFor(tabs, MAX_SCALE, MIN_SCALE);
            }
        });

        // 设置 Tab 点击拦截
        tabs.setTabClick(tab -> shouldBlockTabSelect(topTabs, tab));

        // 显示默认 Tab（推荐）
        switchModule("recommend");
    }

    // ==================== 动画效果 ====================

    /**
     * 动画效果
     */
    private static void applyTabScale(View tab, ValueAnimator a) {
        // Uses the animator's current float for both axes so the tab scales evenly.
        float scale = (float) a.getAnimatedValue();
        tab.setScaleX(scale);
        tab.setScaleY(scale);
    }

    /**
     * 更新 tab 缩放比例
     *
     * @param tabs    tabs
     * @param startFF 当前值
     * @param endFF   目标值
     */
    private void animateTabsFor(TabLayout tabs, float startFF, float endFF) {
        // Only the selected tab view is animated. It is found by position inside the TabLayout's
        // first child LinearLayout, and if that strip or child is missing nothing happens. Each
        // call starts a new 300 ms animator without cancelling any earlier one.
        int selectedIndex = tabs.getSelectedTabPosition();
        LinearLayout layout = (LinearLayout) tabs.getChildAt(0);
        TabLayout.TabView selectedTab = (layout != null) ? (TabLayout.TabView) layout.getChildAt(selectedIndex) : null;
        View selectedView = selectedTab;
        if (selectedView == null) {
            return;
        }
        View tab = selectedView;
        ValueAnimator a = ValueAnimator.ofFloat(startFF, endFF);
        a.setDuration(300);
        a.addUpdateListener(v -> applyTabScale(tab, v));
        a.start();
    }


    // ==================== Tab 回调处理 ====================

    /**
     * Tab 选择回调
     */
    private void handleTabSelected(TabLayout.Tab tab, List<TabItem> topTabLocals) {
        // Positions outside topTabs are ignored. Otherwise the module code is tracked under the
        // home page title and its fragment is shown.
        int position = tab.getPosition();
        if (!ListUtils.isValidIndex(topTabLocals, position)) {
            return;
        }
        TabItem topTabLocal = topTabLocals.get(position);
        String module = topTabLocal.getModule();
        TrackHelper.trackElement(module, AppContext2.getContext().getString(R.string.track_home_page_title), "");
        switchModule(module);


    }


    /**
     * 切换 Fragment
     *
     * @param currentModule 模块名
     */
    private void switchModule(String currentModule) {
        // Empty module names are ignored, so no fragment is created or cached for them.
        if (StringUtils.isEmpty(currentModule)) {
            return;
        }
        showModuleFragment(currentModule);
    }


    // ==================== 工具方法 ====================

    /**
     * 获取 Fragment 管理器（通过父 Fragment 获取）
     */
    private FragmentManager getChildFragmentManager() {
        return parentFragment.getChildFragmentManager();
    }

    /**
     * Both calls pass MusicFragmentFactory the cache of module fragments created so far.
     */
    public String getCurrentModule() {
        return MusicFragmentFactory.getRecommendParam(fragments);
    }

    public void selectModule(String model){
        MusicFragmentFactory.setRecommendParam(fragments, model);
    }

    /**
     * Returns true for a position outside topTabs, and for "category", "discovery" or "follow"
     * while anonymity mode is on, in which case it also posts "click_when_anonymity". Every other
     * case returns false.
     */
    private static boolean shouldBlockTabSelect(List<TabItem> topTabs, TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (!ListUtils.isValidIndex(topTabs, position)) {
            return true;
        }
        TabItem topTabLocal = topTabs.get(position);
        String name = topTabLocal.getModule();
        if (!(StringUtils.equals("category", name) || StringUtils.equals("discovery", name) || StringUtils.equals("follow", name))
                || !AnonymityIdManager.getInstance().isEnabled()
        ) {
            return false;
        }
        LiveMirror.getInstance().post("click_when_anonymity", true);
        return true;
    }

    public View createTabView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each call builds a new MusicHeaderLayout on the inflater's context.
        return new MusicHeaderLayout(inflater.getContext());
    }


}
