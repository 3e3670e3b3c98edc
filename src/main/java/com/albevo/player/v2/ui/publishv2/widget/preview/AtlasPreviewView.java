/*
 * Shows a horizontally paged carousel of publish images with a page counter. It turns single taps
 * on the carousel into preview taps when audio is present. A LinearLayoutManager with a
 * PagerSnapHelper snaps one image per page. When scrolling settles, the layout manager's callback
 * finds the snapped view and rewrites the counter. Images go through setImages into the adapter,
 * which loads each path with a fit-center transform. Expanding or collapsing the lyrics moves only
 * the counter, because the hooks that would move the lyrics view are empty here.
 */
package com.albevo.player.v2.ui.publishv2.widget.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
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

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.albevo.fm.R;
import app.util4.ScreenUtils;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.widget.lrc.LrcViewGroup;
import util.ListUtils;

import java.util.List;

public class AtlasPreviewView extends BasePreviewView {
    private RecyclerView recyclerView;
    private AtlasAdapter adapter;
    private PagerSnapHelper snapHelper;
    /**
     * Last page shown in the counter. It starts at -1 so the first settled page always differs and
     * updates the text. Its initializer runs after the base constructor has called initViews, so
     * it is -1 once construction ends.
     */
    private int currentPosition = -1;
    private TextView indicator;
    public AtlasPreviewView(Context context) {
        super(context);
    }

    @Override
    protected void collapseLrc() {
        super.collapseLrc();
        // The base call leaves the lyrics view in place because applyCollapsedMargin is empty
        // here, so only the counter drops to 70 dp above the bottom.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        params.bottomMargin = ScreenUtils.dpToPx(70);
        indicator.setLayoutParams(params);
    }

    @Override
    protected void expandLrc() {
        super.expandLrc();
        // Lifts the counter to 210 dp from the bottom, while the lyrics view again keeps its
        // margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        params.bottomMargin = ScreenUtils.dpToPx(210);
        indicator.setLayoutParams(params);
    }

    @Override
    protected void applyExpandedMargin(LrcViewGroup lrcView) {

    }

    @Override
    protected void applyCollapsedMargin(LrcViewGroup lrcView) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_preview_atlas;
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = findViewById(R.id.recycler_view);
        indicator = findViewById(R.id.indicator);
        // Taps on the images reach the RecyclerView, not the outer view, so this detector applies
        // the base tap rule there: a tap counts only with a listener and audio.
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (actionListener != null && haveAudio) {
                    actionListener.onPreviewTapped();
                }
                return super.onSingleTapUp(e);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public void onScrollStateChanged(int state) {
                super.onScrollStateChanged(state);
                // snapHelper is assigned later in initViews, but before any scroll can happen.
                View snapView = snapHelper.findSnapView(this);
                if (snapView == null) {
                    return;
                }
                int position = getPosition(snapView);
                if (currentPosition == position) {
                    return;
                }
                currentPosition = position;
                // Positions are zero-based, so the third of five images formats with 3 and 5.
                indicator.setText(context.getString(R.string.publish_edit_atlas_indicator, (position + 1), adapter.getItemCount()));
            }
        };
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AtlasAdapter();
        recyclerView.setAdapter(adapter);
        // Returns the detector's result, so touches it does not consume still reach the
        // RecyclerView for scrolling.
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void onActionListenerSet() {
        // Images need no surface, so readiness is reported as soon as a listener arrives.
        if (actionListener != null) {
            actionListener.onPreviewReady();
        }
    }

    public void setImages(List<PublishMediaItem> data) {
        adapter.setImages(data);
        // Resets the counter to page 1 of the new count, without scrolling or touching
        // currentPosition.
        indicator.setText(context.getString(R.string.publish_edit_atlas_indicator, 1, ListUtils.size(data)));
    }

    public AtlasPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtlasPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class AtlasViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public AtlasViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(com.kwad.sdk.R.id.image);
        }
    }

    public static class AtlasAdapter extends RecyclerView.Adapter<AtlasViewHolder> {
        /**
         * Replaced whole by setImages. getItemCount sizes it through ListUtils, so binding is only
         * asked for indexes inside it.
         */
        private List<PublishMediaItem> images;

        @NonNull
        @Override
        public AtlasViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_preview_atlas, parent, false);
            return new AtlasViewHolder(view);
        }

        public void setImages(List<PublishMediaItem> images) {
            this.images = images;
            // A full refresh rebinds every page, since no per-item change is known.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull AtlasViewHolder holder, int position) {
            //只需要绑定显示即可
            GlideImageHelper.loadWithTransforms(holder.imageView, images.get(position).getImagePath(), new FitCenter());
        }

        @Override
        public int getItemCount() {
            return ListUtils.size(images);
        }
    }
}
