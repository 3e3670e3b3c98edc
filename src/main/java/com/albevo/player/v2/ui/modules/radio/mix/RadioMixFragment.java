/*
 * Hosts a tabbed pager whose tabs are fetched through RadioMixPresenter the first time the
 * fragment becomes visible. The presenter's onLoading, onTabsLoaded and onError calls switch
 * between a progress bar, the bound pager and a retry panel. Binding keeps only the radio and
 * favorite tabs, builds one child fragment for each, opens the tab marked selected, and animates
 * the selected tab label between normal and 1.5× scale. Choosing a tab also updates the current
 * tracking page and sends a click event. Binding then turns on image loading and posts a
 * draw-completed notice through LiveMirror.
 */
package com.albevo.player.v2.ui.modules.radio.mix;

import util.ListUtils;
import util.StringUtils;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.SelectableOption;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.common.refresh.RefreshError;
import com.albevo.player.v2.ui.modules.radio.RadioFragment;
import com.albevo.player.v2.ui.publishv2.adapter.FragmentListAdapter;
import com.albevo.player.v2.uicore.BaseFragment;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.utils.helper.CurrentPageHelper;
import com.albevo.player.widget.TabLayout;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

import app.annotation.NonNull2;
import app.annotation.Nullable2;
import app.player.exceptions.ApiException;

public class RadioMixFragment extends BaseFragment implements RadioMixView {

    /**
     * Start and end scale factors for the selected tab label animation.
     */
    public static final float tabScaleNormal = 1.0f;
    public static final float tabScaleLarge = 1.5f;

    /**
     * Child pages in tab order, handed to the pager adapter; bindTabs appends to it.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private ProgressBar loadingView;
    private RefreshError refreshError;

    /**
     * Last visibility reported by onUserVisibleChanged, exposed through isVisibleToUser.
     */
    private boolean visibleToUser;

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new RadioMixPresenter(this)
        };
    }

    @Override
    public void onTabsLoaded(List<SelectableOption> tabs) {
        bindTabs(tabs);
        loadingView.setVisibility(View.GONE);
        refreshError.setVisibility(View.GONE);
    }

    @Override
    protected void onUserVisibleChanged(boolean visibleToUser, boolean firstVisibleToUser) {
        super.onUserVisibleChanged(visibleToUser, firstVisibleToUser);
        this.visibleToUser = visibleToUser;
        // Tabs are requested only on the first visibility; later changes just update the flag, and
        // after an error the retry button loads them again.
        if (!firstVisibleToUser) {
            return;
        }
        RadioMixPresenter presenter = findPresenter(RadioMixPresenter.class);
        presenter.loadTabs();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull @NonNull2 LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_radio_mix, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NonNull2 View view, @Nullable @Nullable2 Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.viewPager);
        viewPager.setEnabled(false);
        tabLayout = view.findViewById(R.id.tabLayout);

        loadingView = view.findViewById(R.id.loading);

        refreshError = view.findViewById(R.id.refreshError);
        // Retry reruns loadTabs, which shows the progress bar again and hides this panel.
        refreshError.findViewById(R.id.refreshRetry).setOnClickListener(this::onRetryClick);
    }

    private void bindTabs(List<SelectableOption> tabs) {
        // Without a context, getString cannot be used, so binding is skipped; onTabsLoaded still
        // hides the progress bar and error panel.
        if (getContext() == null) {
            return;
        }
        int position = 0;
        List<String> titles = new ArrayList<>();
        List<SelectableOption> pageTabs = new ArrayList<>();
        // Only tabs named like the radio or favorite string get a page, so page indices can differ
        // from indices in tabs. For example, with tabs [other, radio, favorite(selected)], radio
        // becomes page 0, favorite becomes page 1, and position ends at 1. pageTabs is filled in
        // step with fragments so tab positions map back to options.
        for (int i = 0; i < ListUtils.size(tabs); i++) {
            Fragment fragment = null;
            SelectableOption tab = tabs.get(i);
            if (StringUtils.isEqual(tab.getName(), getString(R.string.radio))) {
                fragment = RadioFragment.newInstance();
            } else if (StringUtils.isEqual(tab.getName(), getString(R.string.favorite))) {
                fragment = com.albevo.player.mine.song.like.LikeListFragment.newInstance();
            }
            if (fragment != null) {
                titles.add(tab.getName());
                pageTabs.add(tab);
                fragments.add(fragment);
                // If several tabs are marked selected the last one wins; if none are, position
                // stays 0.
                if (tab.isSelected()) {
                    position = fragments.size() - 1;
                }
            }
        }
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(fragments, titles, getChildFragmentManager());
        viewPager.setAdapter(fragmentListAdapter);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Both callbacks animate whichever tab view getSelectedTabPosition reports at that
                // moment, not the tab passed in.
                scaleTab(tabLayout, tabScaleLarge, tabScaleNormal);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                scaleTab(tabLayout, tabScaleNormal, tabScaleLarge);

                // tab.getPosition() indexes pageTabs, which matches the page order because both
                // lists are built in the same loop.
                SelectableOption option = pageTabs.get(tab.getPosition());
                String pageCode = getString(R.string.track_page_radio);
                // 更新ctx
                CurrentPageHelper.TrackHelperStats.updateCurrentPage(pageCode);
                if (StringUtils.isEqual(option.getName(), getString(R.string.radio))) {
                    TrackHelper.trackElementClickFull(getString(R.string.track_element_radio_tab_radio), pageCode, getString(R.string.radio), "");
                } else if (StringUtils.isEqual(option.getName(), getString(R.string.favorite))) {
                    TrackHelper.trackElementClickFull(getString(R.string.track_element_radio_tab_favorite), pageCode, "fav", "");
                }

            }
        });
        // The listener is added after setupWithViewPager, so the first tab's initial selection
        // never reaches it and the first tab is enlarged by hand, posted so it runs after the tab
        // views exist. For other positions, changing the current item relies on the resulting
        // selection reaching the listener above to enlarge the tab.
        if (position == 0) {
            // 第一个 tab 延迟放大
            viewPager.post(this::enlargeFirstTab);
        } else {
            viewPager.setCurrentItem(position, false);
        }

        GlideImageHelper.enable();
        LiveMirror.getInstance()
                .post("notifyMainActivityDrawCompleted", Boolean.TRUE);
    }

    private void enlargeFirstTab() {
        scaleTab(tabLayout, tabScaleNormal, tabScaleLarge);
    }

    private void scaleTab(TabLayout tabLayout, float from, float to) {
        int selectedTabPosition = tabLayout.getSelectedTabPosition();
        // The tab view is found as a child of the TabLayout's first child, at the selected
        // position.
        View target = ((TabLayout.TabView) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(selectedTabPosition));
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        // Runs for 300 ms, setting the same scale on both axes each frame.
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            target.setScaleX(value);
            target.setScaleY(value);
        });
        valueAnimator.start();
    }

    @Override
    public void onError(Throwable e) {
        // An ApiException's own message is shown; any other failure shows the generic
        // no-connection text. Both cases then show the retry panel.
        if (e instanceof ApiException) {
            ToastUtils.showText(getContext(), e.getMessage());
        } else {
            ToastUtils.showRes(getContext(), R.string.net_no_connect);
        }
        loadingView.setVisibility(View.GONE);
        refreshError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoading() {
        loadingView.setVisibility(View.VISIBLE);
        refreshError.setVisibility(View.GONE);
    }

    private void onRetryClick(View view) {
        findPresenter(RadioMixPresenter.class).loadTabs();
    }

    public static RadioMixFragment newInstance() {
        return new RadioMixFragment();
    }

    public boolean isVisibleToUser() {
        return visibleToUser;
    }

}
