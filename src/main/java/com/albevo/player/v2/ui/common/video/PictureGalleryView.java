/*
 * Shows a horizontal, page-snapping picture gallery with an indicator, a lyrics view and touch
 * forwarding to a praise layout. The constructor inflates the frame and connects the lyrics click
 * and praise margin helpers. bindImages splits a pipe-joined URL string, shows page one and
 * refills the adapter. When a scroll comes to rest, the scroll listener reads the snapped page and
 * rewrites the indicator. The listener reads the URL array that bindImages stores, so the page
 * count it shows follows the last successful bind.
 */
package com.albevo.player.v2.ui.common.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.widget.lrc.LrcViewGroup;
import com.albevo.player.v2.widget.viewgroup.PraiseFrameLayout;
import com.lanrenex.toolkits.android.shape.Shapes.ShapeBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.ListUtils;

/**
 * The only constructor needs a PraiseFrameLayout and TrackInfo, so this view can only be built in
 * code and not inflated from XML; the lint warning for that is suppressed.
 */
@SuppressLint("ViewConstructor")
public class PictureGalleryView extends RelativeLayout {

    private LrcViewGroup lrcView;
    private RecyclerView galleryView;
    private TextView indicatorView;
    private GalleryAdapter galleryAdapter;
    private String[] imageUrls;

    /**
     * The praise layout supplies the gesture detector that gallery touches are forwarded to and is
     * used for the indicator's margin; trackBundle goes to the lyrics click binding.
     */
    public PictureGalleryView(Context context, PraiseFrameLayout praiseFrameLayout, TrackInfo trackBundle) {
        super(context);
        View view = RelativeLayout.inflate(context, R.layout.gallery_frame, this);
        indicatorView = view.findViewById(R.id.galleryIndicator);
        lrcView = view.findViewById(R.id.lrcView);
        VideoFrameHelper.bindLrcClick(lrcView, trackBundle);
        VideoFrameHelper.bindPraiseMargin(indicatorView, 18, praiseFrameLayout);

        galleryView = view.findViewById(R.id.gallery);
        // PagerSnapHelper on a horizontal LinearLayoutManager makes each fling or drag settle on
        // exactly one picture, which is what lets the idle handler treat the snapped view as the
        // current page.
        SnapHelper snapHelper = new PagerSnapHelper();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        galleryView.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(galleryView);
        galleryAdapter = new GalleryAdapter();
        galleryView.setAdapter(galleryAdapter);

        galleryView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the idle state is handled, so the indicator changes once per settled swipe
                // and not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = snapHelper.findSnapView(layoutManager);
                    if (view == null) {
                        return;
                    }
                    // Positions are zero-based, so the indicator gets position + 1: settling on
                    // the third of five pictures formats the string with 3 and 5.
                    int position = layoutManager.getPosition(view);
                    getIndicatorView(PictureGalleryView.this).setText(getContext().getString(R.string.publish_edit_atlas_indicator, position + 1, ListUtils.getLength(getImageUrls(PictureGalleryView.this))));
                }
            }
        });

        // 在RecyclerView的触摸事件监听器中
        galleryView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Each touch is fed to the praise layout's gesture detector, so taps and double taps
            // on a picture still reach the praise handling while the list keeps scrolling
            // normally.
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // 将触摸事件传递给外部的 GestureDetector
                praiseFrameLayout.getGestureDetector().onTouchEvent(e);

                // 返回 false，以确保 RecyclerView 不会拦截触摸事件
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // 无需在此处处理
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                // 无需在此处处理
            }
        });

    }

    /**
     * String.split takes a regex, so the pipe is escaped; "a|b|c" gives three URLs and the
     * indicator starts at 1 of 3. If ListUtils reports the result empty, nothing changes and the
     * previous images and count stay.
     */
    public void bindImages(MusicItem feedModel) {
        String[] urls = feedModel.getGalleryUrls().split("\\|");
        if (ListUtils.isEmpty(urls)) {
            return;
        }
        // Stored so the scroll listener can read the page count later.
        imageUrls = urls;
        // Jumping back to the first page keeps the list position in line with the indicator, which
        // is reset to page 1 just below.
        galleryView.scrollToPosition(0);
        indicatorView.setText(getContext().getString(R.string.publish_edit_atlas_indicator, 1, ListUtils.getLength(urls)));
        galleryAdapter.setItems(Arrays.asList(urls));
        galleryAdapter.notifyDataSetChanged();
    }

    public void bindLrc(MusicItem feedModel) {
        lrcView.setDefaultSycModel(feedModel);
        lrcView.resetAndLoad(getContext(), feedModel.getLrcUrl());
    }

    /**
     * Holds the main picture, a second image view loaded from the same URL, and a dimming overlay
     * whose translucent black shape is built once when the holder is created.
     */
    private static class GalleryHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView blurView;

        private GalleryHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            blurView = itemView.findViewById(R.id.iv_blur);
            itemView.findViewById(R.id.view_black).setBackground(new ShapeBuilder(0)
                    .setSolidColor(Color.parseColor("#1F000000")).build());
        }

        /**
         * Loads one URL into both image views through GlideImageHelper, once as a plain image and
         * once with its circle loader.
         */
        public void loadImage(String url) {
            GlideImageHelper.loadObject(imageView, url);
            GlideImageHelper.loadCircle(blurView, url);
        }
    }

    public static class GalleryAdapter extends RecyclerView.Adapter<GalleryHolder> {

        private List<String> items = new ArrayList<>();

        @NonNull
        @Override
        public GalleryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_frame, parent, false);
            return new GalleryHolder(view);
        }

        /**
         * A null or empty list is ignored and the current items stay; otherwise the list is
         * replaced in place, not appended to.
         */
        public void setItems(List<String> newList) {
            if (ListUtils.isNotEmpty(newList)) {
                items.clear();
                items.addAll(newList);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull GalleryHolder holder, int position) {
            holder.loadImage(items.get(position));
        }

        @Override
        public int getItemCount() {
            return ListUtils.getSize(items);
        }
    }


    /**
     * Static accessors for the private fields, used by the anonymous scroll listener.
     */
    static String[] getImageUrls(PictureGalleryView pictureGalleryView) {
        return pictureGalleryView.imageUrls;
    }

    static TextView getIndicatorView(PictureGalleryView pictureGalleryView) {
        return pictureGalleryView.indicatorView;
    }

}
