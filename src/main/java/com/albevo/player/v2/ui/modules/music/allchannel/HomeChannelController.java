/*
 * Drives the home screen's channel bar. A tap on the arrow container opens or closes a
 * ChannelPopWindow listing the channels, and a pick in that pop moves the ViewPager to the same
 * index. The controller keeps its own copy of the channel list and hands that same list object to
 * the pop, so in-place updates are shared. The pop is created lazily and sized from the current
 * on-screen layout. Its show and hide hooks switch the arrow, the label and the fading all-name
 * layout. Tracking events are sent when the pop opens and when the TaoGe entry is picked.
 */
package com.albevo.player.v2.ui.modules.music.allchannel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.taoge.IntelligentTaoGeLauncher;
import com.albevo.player.v2.ui.taoge.TaoGeModeUtils;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;
import util.StringUtils;

public class HomeChannelController {
    private final Activity activity;
    private final List<String> channels;
    private final View arrowView;
    private final TextView allNameText;
    private final TextView allNameTintText;
    private final View allNameLayout;
    private final View channelLayout;
    private final TextView homeChannelText;
    private final View arrowContainer;
    private final View rootView;
    private final ViewPager viewPager;
    private String trackElementName;
    private String trackPageTitle;
    private ChannelAdapter.ChannelClickListener channelListener;
    private ChannelPopWindow channelPop;
    /**
     * Runs when the fade-out started by showOpenState ends. It hides the layout and detaches
     * itself so later animations on the same view do not trigger it.
     */
    private final AnimatorListenerAdapter hideAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            allNameLayout.animate().setListener(null);
            allNameLayout.setVisibility(View.GONE);
        }
    };

    public HomeChannelController(Activity activity, View root, List<String> channels, ViewPager viewPager) {
        this(activity, root, channels, viewPager, false);
    }

    public HomeChannelController(Activity activity, View root, List<String> channels, ViewPager viewPager, boolean isWrapTaoGe) {
        this.rootView = root;
        this.activity = activity;
        // Copied so that the optional TaoGe entry and later updateChannels calls never touch the
        // caller's list.
        this.channels = new ArrayList<>(channels);
        // The TaoGe title is appended only when the mode check passes and the caller asked for it.
        // It always lands last, which handleTaogeClick relies on.
        if (TaoGeModeUtils.isModeAOrB() && isWrapTaoGe) {
            this.channels.add("智能淘歌");
        }
        this.viewPager = viewPager;
        arrowView = root.findViewById(R.id.homeChannelArrow);
        allNameLayout = root.findViewById(R.id.rlHomeChannelAllName);
        allNameText = root.findViewById(R.id.homeChannelAllName);
        allNameTintText = root.findViewById(R.id.homeChannelAllNameTint);
        channelLayout = root.findViewById(R.id.channelLayout);
        homeChannelText = root.findViewById(R.id.tvHomeChannel);
        arrowContainer = root.findViewById(R.id.llHomeChannelArrow);
        arrowContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onIntervalClick() {
                // isPopShowing stays true while the close animation runs, so a tap during closing
                // calls dismiss again rather than reopening.
                if (channelPop != null && channelPop.isPopShowing()) {
                    channelPop.dismiss();
                } else {
                    showChannelPop();
                }
            }
        });
        // Default tracking labels; setTrackElementName and setTrackPageTitle replace them.
        trackPageTitle = activity.getString(R.string.track_player_home);
        trackElementName = activity.getString(R.string.track_element_main_page_all_channel_click);
    }


    /**
     * Returns the live internal list, which updateChannels later clears and refills.
     */
    public List<String> getChannelList() {
        return channels;
    }

    public void setChannelListener(ChannelAdapter.ChannelClickListener listener) {
        this.channelListener = listener;
    }



    public void setAllNameText(String text) {
        allNameText.setText(text);
    }

    public void setAllNameTintText(String text) {
        allNameTintText.setText(text);
    }

    public void setTrackElementName(String name) {
        trackElementName = name;
    }

    public void setTrackPageTitle(String title){
        trackPageTitle = title;
    }

    private static String getStringRes(int stringId) {
        return AppContext2.getContext().getResources().getString(stringId);
    }

    // The appended last entry opens the TaoGe page instead of switching pages.
    private boolean handleTaogeClick(Context context, int size, int position){
        // Both checks must hold: the position must be the last index, and that entry must be the
        // TaoGe title. With five channels and TaoGe at index 4, size 5 equals 4 + 1, so the
        // launcher opens; any other index falls through to the pager.
        if (size == position + 1 && StringUtils.equals(channels.get(position), "智能淘歌")) {
            IntelligentTaoGeLauncher.openDefault(context);
            String lastChannel = "";
            if (ListUtils.isValidIndex(channels,position)) {
                lastChannel = channels.get(position);
            }
            TrackHelper.trackPageElement(
                    trackElementName, trackPageTitle, lastChannel);
            return true;
        }
        return false;
    }

    // Space between the bottom of the channel bar and the bottom of the content view.
    private int calcPopHeight() {
        View channelLayoutView = channelLayout;
        View container = rootView.getRootView().findViewById(android.R.id.content);
        int[] contentPos = new int[2];
        int[] channelLayoutPos = new int[2];
        container.getLocationOnScreen(contentPos);
        channelLayoutView.getLocationOnScreen(channelLayoutPos);
        // Worked example: with the content top at y=72, a 120 px tall bar at y=200 and content
        // 2000 px tall, the offset is 128, so the pop gets 2000 - 128 - 120 = 1752 px.
        int channelDiff = channelLayoutPos[1] - contentPos[1];
        int height = container.getHeight() - channelDiff - channelLayoutView.getHeight();
        return height;
    }

    public void onVisibilityChanged(boolean visible) {
        // Only hiding is handled; becoming visible again does not reopen the pop.
        if (!visible) {
            if (channelPop != null && channelPop.isPopShowing()) {
                channelPop.dismiss();
            }
        }
    }

    private void showChannelPop() {
        // The pop is built on the first open, and again after updateChannels drops it. Width and
        // height are measured when it is built.
        if (channelPop == null) {
            View container = rootView.getRootView().findViewById(android.R.id.content);
            // The width and popHeight are read from the current layout, so this must run after the
            // views have been laid out; before that, getWidth returns 0.
            final int screenWidth = container.getWidth();
            int popHeight = calcPopHeight();
            channelPop = new ChannelPopWindow(activity, R.id.channelLayout, screenWidth, popHeight, channels) {

                // Kept as a field so that onContentViewReady can hand it over before super builds
                // the adapter.
                final ChannelAdapter.ChannelClickListener clickListener = (v, pos) -> onChannelPicked(v,pos);

                @Override
                protected void onContentViewReady(View mMenuView) {
                    // Must come before super.onContentViewReady, which creates the adapter from
                    // adapterClickListener.
                    setAdapterClickListener(clickListener);
                    super.onContentViewReady(mMenuView);
                }

                @Override
                public void show() {
                    super.show();
                    // Because super.show() only posts open(), this bar update runs before the grid
                    // starts opening.
                    showCloseState();
                }

                @Override
                public void onHideStarted() {
                    super.onHideStarted();
                    // onHideStarted is called from the layout's onClosing, so the bar switches
                    // back as soon as closing begins, not when the pop is finally removed.
                    showOpenState();
                }

                private void onChannelPicked(View view,int pos){
                    // A TaoGe pick returns here, so the pager is not moved and dismiss is not
                    // called.
                    if (handleTaogeClick(view.getContext(),channels.size(), pos)) {
                        return;
                    }

                    // Positions with no matching pager page are ignored. With 6 entries but a
                    // pager of 5 pages, pos 5 returns here without moving the pager or dismissing.
                    if (viewPager == null || viewPager.getAdapter() == null || pos >= viewPager.getAdapter().getCount()) {
                        return;
                    }

                    viewPager.setCurrentItem(pos);

                    if (channelListener != null) {
                        channelListener.onItemClick(view, pos);
                    }
                    // Starts the animated close; the pop is removed later, when the layout reports
                    // that it has closed.
                    dismiss();
                }


                private void showCloseState() {
                    arrowView.setRotation(180);
                    allNameLayout.setVisibility(View.VISIBLE);
                    allNameLayout.setAlpha(0);
                    // setListener(null) keeps hideAnimListener off this fade-in, so the layout is
                    // not set to GONE when the fade-in ends.
                    allNameLayout.animate().alpha(1).setDuration(300).setListener(null).start();
                    homeChannelText.setText(R.string.home_channel_all_close);
                }

                public void showOpenState() {
                    arrowView.setRotation(0);
                    // The layout fades out, and hideAnimListener sets it to GONE when the fade
                    // ends.
                    allNameLayout.animate().alpha(0).setDuration(300).setListener(hideAnimListener).start();
                    homeChannelText.setText(R.string.home_channel_all);
                }
            };
            channelPop.setLocationView(rootView);
        }

        // The click is tracked only when the pop is actually about to open.
        if (!channelPop.isPopShowing()) {
            TrackHelper.trackElementClickBasic(trackElementName, trackPageTitle);
            channelPop.show();
        }

    }

    /**
     * Before the first open there is no pop, so this call does nothing.
     */
    public void notifyChannelChanged(int selectPosition) {
        if (channelPop != null) {
            channelPop.notifyChannelChanged(selectPosition);
        }
    }

    public void setArrowElevation(float elevation) {
        if (arrowContainer != null) {
            arrowContainer.setElevation(elevation);
        }
    }

    /**
     * A null list is ignored. The list is replaced in place, and the TaoGe entry is not
     * re-appended here.
     */
    public void updateChannels(List<String> channels) {
        if (channels != null) {
            this.channels.clear();
            this.channels.addAll(channels);
            // The pop is rebuilt on the next open so its adapter matches the new list.
            if (channelPop != null) {
                if (channelPop.isPopShowing()) {
                    // The reference is dropped right away, while any close animation started here
                    // continues on the old pop.
                    channelPop.dismiss();
                }
                channelPop = null;
            }
        }
    }
}
