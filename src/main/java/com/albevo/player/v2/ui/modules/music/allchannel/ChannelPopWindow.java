/*
 * Popup that lays the channels out in a four-column grid inside a PopChannelLinearLayout and fades
 * a background mask in and out while that layout opens and closes. Showing and dismissing each
 * take two steps. show() marks the pop as showing and then posts open() to the layout. dismiss()
 * only asks the layout to close, and the pop is really removed when the layout reports onClosed
 * through popListener. The click listener must be set before onContentViewReady runs, because the
 * adapter captures it there.
 */
package com.albevo.player.v2.ui.modules.music.allchannel;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.utils.BasePopWindow;
import com.albevo.player.v2.widget.viewgroup.PopChannelLinearLayout;

import java.util.List;

public class ChannelPopWindow extends BasePopWindow {
    public static final int ANIMATION_DURATION = 300;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private int maskColor = 0xB0000000;

    private RecyclerView channelRecycler;
    private ChannelAdapter adapter;
    private ChannelAdapter.ChannelClickListener adapterClickListener;

    private PopChannelLinearLayout channelLayout;

    private Activity activity;
    private int screenWidth;
    private int popHeight;
    private List<String> datas;
    private boolean showing = false;

    public ChannelPopWindow(Activity context, int popAnchorViewId, int screenWidth, int popHeight, List<String> datas) {
        super(context, popAnchorViewId);
        activity =context;
        // Both animators interpolate ARGB between transparent (0) and maskColor over
        // ANIMATION_DURATION ms. Their update listener is added later in onContentViewReady, once
        // channelLayout exists.
        ValueAnimator showAnimator = ValueAnimator.ofArgb(0, maskColor);
        showAnimator.setDuration(ANIMATION_DURATION);
        this.showAnimator= showAnimator;

        ValueAnimator hideAnimator = ValueAnimator.ofArgb(maskColor,0);
        hideAnimator.setDuration(ANIMATION_DURATION);
        this.hideAnimator= hideAnimator;
        this.screenWidth = screenWidth;
        this.popHeight = popHeight;
        this.datas = datas;

        setLayoutIds(R.layout.pop_music_all_channel,-1);
        setAnimationStyle(0);
        setBackgroundColor(0);
    }

    /**
     * Hook called as closing begins, right after the hide animation starts; it is empty here so
     * subclasses can react.
     */
    protected void onHideStarted(){

    }

    PopChannelLinearLayout.ChannelListener popListener = new PopChannelLinearLayout.ChannelListener() {
        @Override
        public void onOpening() {
            showAnimator.start();
        }
        @Override
        public void onClosing() {
            hideAnimator.start();
            onHideStarted();
        }
        @Override
        public void onClosed() {
            // Only here is the pop actually removed and showing cleared, so isPopShowing stays
            // true for the whole close animation.
            finishDismiss();
        }

        @Override
        public void onBlankAreaClick() {

        }
    };

    private void updateMaskColor(ValueAnimator valueAnimator) {
        int color = (int) valueAnimator.getAnimatedValue();
        channelLayout.setBackgroundColor(color);
    }

    @Override
    protected void onContentViewReady(@NonNull View mMenuView) {
        channelRecycler = mMenuView.findViewById(R.id.lv);
        if (channelRecycler == null) {
            return;
        }
        channelRecycler.setLayoutManager(new GridLayoutManager(activity,4));
        // adapterClickListener is read only once, here; setting it afterwards does not reach this
        // adapter.
        adapter = new ChannelAdapter(activity,datas,adapterClickListener);
        channelRecycler.setAdapter(adapter);
        channelLayout = mMenuView.findViewById(R.id.pcll);
        channelLayout.setScreenWidth(screenWidth);
        channelLayout.setListener(popListener);
        // One listener serves both animators and writes each animated ARGB value as the layout's
        // background color.
        ValueAnimator.AnimatorUpdateListener listener = (valueAnimator)->updateMaskColor(valueAnimator);
        showAnimator.addUpdateListener(listener);
        hideAnimator.addUpdateListener(listener);
    }

    @Override
    protected void setPopSize(int width, int height) {
        setOutsideTouchable(false);
        setFocusable(false);
        // The height passed in is ignored and replaced with the popHeight given to the
        // constructor; the width is kept.
        super.setPopSize(width,popHeight);
    }

    @Override
    public void show() {
        showing = true;
        super.show();
        // open() is posted so that it runs on a later pass of the UI thread, after super.show()
        // has returned.
        channelLayout.post(this::startShowAnimation);
    }

    protected void finishDismiss(){
        super.dismiss();
        showing = false;
    }

    public void notifyChannelChanged(int position){
        if (adapter!=null){
            adapter.notifyItemChanged(position);
        }
    }


    private void startShowAnimation() {
        channelLayout.open();
    }

    @Override
    protected void onShowAt(@NonNull View mPopAnchorView) {
        showAsDropDown(mPopAnchorView,0,0);
    }

    @Override
    public void dismiss() {
        // Starts the close animation instead of dismissing at once; the real dismissal is
        // finishDismiss, reached through onClosed.
        channelLayout.close();
    }

    public ChannelAdapter.ChannelClickListener getAdapterClickListener() {
        return adapterClickListener;
    }

    public boolean isPopShowing() {
        return showing;
    }

    public void setAdapterClickListener(ChannelAdapter.ChannelClickListener mAdapterClickListener) {
        this.adapterClickListener = mAdapterClickListener;
    }
}
