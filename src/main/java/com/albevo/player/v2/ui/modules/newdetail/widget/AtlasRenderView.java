/*
 * Shows a feed's gallery as a swipeable image pager with a progress indicator, and moves it to the
 * next image on a timer. bindFeed splits the gallery string into URLs and hands them to
 * AtlasAdapter. When there is more than one image, it starts a tick loop on the shared main
 * handler. Each run tick adds tickInterval to elapsed, fills the indicator, and moves one page
 * forward once a full cycle passes; a user drag restarts the cycle through pageChangeCallback.
 * Touches on the pager are also forwarded to an optional PraiseFrameLayout gesture detector.
 */
package com.albevo.player.v2.ui.modules.newdetail.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.albevo.fm.R;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.widget.viewgroup.PraiseFrameLayout;

import java.util.Arrays;
import java.util.List;

import media.player.PlayerEvent;
import util.ListUtils;

public class AtlasRenderView extends RenderView implements Runnable {
    private static final String TAG = "AtlasRenderView";
    private ViewPager2 viewPager;
    private AtlasIndicator indicator;
    private AtlasAdapter adapter;
    private PraiseFrameLayout praiseFrameLayout;
    /**
     * True while timed paging should advance. bindFeed sets it when there are at least two images,
     * and pageChangeCallback switches it on drag state.
     */
    private boolean autoScroll;
    /**
     * Milliseconds counted in the current cycle; reset to 0 on each page advance and when a drag
     * starts.
     */
    private int elapsed;
    /**
     * With these defaults a cycle is 5000 / 50 = 100 ticks per page.
     */
    private int cycleDuration = 5000;
    private int tickInterval = 50;

    public AtlasRenderView(@NonNull Context context) {
        super(context);
    }

    public AtlasRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AtlasRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateLayout(int width, int height, float percent) {
        // Only the pager is resized, to the given width and height; the cast requires the pager's
        // parent in the inflated layout to be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.viewPager.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        viewPager.setLayoutParams(layoutParams);
    }

    @Override
    protected void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_render_atlas, this);
        viewPager = findViewById(R.id.viewPager);
        adapter = new AtlasAdapter();
        viewPager.setAdapter(adapter);
        indicator = findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // ViewPager2 keeps its pages in an inner RecyclerView child; the loop finds the first one
        // and attaches a touch listener to it.
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewPager.getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {

                    @Override
                    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                        // Feeds every touch to the praise gesture detector, then returns false so
                        // the RecyclerView still handles swipes itself.
                        if (praiseFrameLayout != null) {
                            praiseFrameLayout.getGestureDetector().onTouchEvent(e);
                        }
                        return false;
                    }
                });
                break;
            }
        }
    }

    @Override
    public void bindFeed() {
        String galleryUrls = feedModel.getGalleryUrls();
        // split takes a regular expression, so the pipe is escaped; for example "a|b|c" yields
        // three URLs.
        String[] images = galleryUrls.split("\\|");
        adapter.setImages(Arrays.asList(images));
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Only turns auto-scroll on, for two or more images; it is never turned off here, so a
        // true value from an earlier bind stays.
        if (ListUtils.size(images) > 1) {
            autoScroll = true;
        }
        updateAutoScroll();
    }

    @Override
    public void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String musicCode, Bundle bundle) {

    }


    /**
     * Hides the indicator and posts nothing when auto-scroll is off; otherwise shows it and
     * schedules the first tick.
     */
    public void updateAutoScroll() {
        if (!autoScroll) {
            indicator.setVisibility(View.INVISIBLE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            Handler handler = MainHandler.mainHandler;
            // Removing first keeps at most one pending tick of this view on the handler, so
            // repeated binds do not speed up the timer.
            handler.removeCallbacks(this);
            handler.postDelayed(this, tickInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the tick loop, which would otherwise keep reposting run after the view is gone.
        MainHandler.mainHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (adapter != null) {
            if (autoScroll) {
                elapsed += tickInterval;
                // Example: at elapsed 2500 the indicator shows 0.5; at 5000 it resets to 0 and the
                // pager moves on.
                if (elapsed >= cycleDuration) {
                    indicator.setPercent(0f);
                    // Wraps to the first page after the last: with 3 images, item 2 goes to (2 +
                    // 1) % 3 = 0.
                    int index = (viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getItemCount();
                    viewPager.setCurrentItem(index);
                    elapsed = 0;
                } else {
                    indicator.setPercent(elapsed * 1f / cycleDuration);
                }
            }
            MainHandler.mainHandler.postDelayed(this, tickInterval);
        }
    }

    /**
     * Optional; until it is set, pager touches are not forwarded anywhere.
     */
    public void setPraiseFrameLayout(PraiseFrameLayout praiseFrameLayout) {
        this.praiseFrameLayout = praiseFrameLayout;
    }


    /**
     * Starting a drag pauses auto-scroll and restarts the cycle count. Any other scroll state,
     * such as settling or idle, turns auto-scroll back on.
     */
    ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                autoScroll = false;
                elapsed = 0;
            } else {
                autoScroll = true;
            }
        }
    };


    /**
     * Holds the image view of one pager item.
     */
    public static class AtlasPageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public AtlasPageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(com.kwad.sdk.R.id.image);
        }

    }

    /**
     * Pages one image URL per item; setImages replaces the whole list at once.
     */
    public static class AtlasAdapter extends RecyclerView.Adapter<AtlasPageViewHolder> {
        private List<String> images;

        @NonNull
        @Override
        public AtlasPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_preview_atlas, parent, false);
            return new AtlasPageViewHolder(itemView);
        }

        public void setImages(List<String> images) {
            this.images = images;
            // Refreshes every page, since the whole list is swapped.
            this.notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull AtlasPageViewHolder holder, int position) {
            String image = images.get(position);
            // FitCenter scales the image to fit inside the view while keeping its aspect ratio.
            GlideImageHelper.loadWithTransforms(holder.imageView, image, new FitCenter());
        }

        @Override
        public int getItemCount() {
            return ListUtils.size(images);
        }
    }
}
