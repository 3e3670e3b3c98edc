/*
 * Shows a horizontal strip of LiveTile items and keeps its scroll position across data refreshes.
 * Whenever scrolling settles, the adapter position and pixel offset of the first attached child
 * are recorded. setMenuData installs a new MenuAdapter and scrolls back to that record, or to the
 * start when the list's hashCode differs from the last one. MenuAdapter renders plain rounded
 * images or, in chip mode, title-and-image cards followed by one trailing item. It reports taps
 * through OnMenuItemClickListener.
 */
package com.albevo.player.v2.widget.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.LiveTileConfig.LiveTile;
import com.albevo.player.v2.utils.ViewUtils2;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

import java.util.List;

import app.util4.ScreenUtils;
import util.ListUtils;
import util.StringUtils;

public class FeedMenuRecyclerView extends RecyclerView {

    private LinearLayoutManager layoutManager;
    /**
     * Passed into each new adapter; it decides both the item layouts and whether a trailing extra
     * item exists.
     */
    private boolean chipAreaEnabled;
    /**
     * Adapter position and left offset in pixels of the first attached child, measured from the
     * left padding. setMenuData scrolls back to these two values.
     */
    private int savedPosition;
    private int savedOffset;
    /**
     * hashCode of the last list given to setMenuData; it separates a changed list from the same
     * one sent again.
     */
    private int dataHash;

    private OnScrollDirectionListener scrollDirectionListener;

    public FeedMenuRecyclerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public FeedMenuRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FeedMenuRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        // With clipToPadding off, items scroll under the 15 dp left padding instead of being cut
        // off at it.
        setClipToPadding(false);
        setPadding(ScreenUtils.dpToPx(15f), 0, 0, 0);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Only a settled list is recorded, so positions passed during a fling never
                    // overwrite the saved one.
                    case SCROLL_STATE_IDLE:
                        restoreScrollPosition();
                        break;
                    default:
                        break;

                }
            }
        });
    }

    public void setOnScrollDirectionListener(OnScrollDirectionListener onScrollDirectionListener) {
        this.scrollDirectionListener = onScrollDirectionListener;
    }

    /**
     * Forwards a scroll by dx, dy only in chip mode; otherwise the call is ignored.
     */
    public void scrollIfChipArea(int dx, int dy) {
        if (chipAreaEnabled) {
            scrollBy(dx, dy);
        }
    }

    /**
     * Records the current scroll rather than applying it. For example, with a 45 px left padding
     * and the first child's left edge at -40 px, it stores that child's position and an offset of
     * -85. With no attached children nothing changes.
     */
    private void restoreScrollPosition() {
        if (layoutManager == null) {
            return;
        }
        View view = layoutManager.getChildAt(0);
        if (view == null) {
            return;
        }
        savedPosition = layoutManager.getPosition(view);
        savedOffset = view.getLeft() - getPaddingLeft();
    }

    /**
     * LinearLayoutManager measures the offset from the start padding, the same reference used when
     * recording, so the child lands where it was.
     */
    public void scrollToPositionOffset(int position, int offset) {
        if (layoutManager == null) {
            return;
        }
        if (savedPosition >= 0) {
            layoutManager.scrollToPositionWithOffset(position, offset);
        }
    }

    public void setMenuData(List<LiveTile> menuModelList,
                            OnMenuItemClickListener onItemClickListener) {
        setAdapter(new MenuAdapter(getContext(), menuModelList, chipAreaEnabled,
                onItemClickListener));
        // menuModelList must not be null here. If its hashCode matches the previous list, the
        // recorded position survives; otherwise scrolling restarts at position 0 with offset 0.
        int hash = menuModelList.hashCode();
        if (dataHash != hash) {
            savedPosition = 0;
            savedOffset = 0;
            dataHash = hash;
        }
        scrollToPositionOffset(savedPosition, savedOffset);
    }

    static class MenuAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final Context context;
        private final List<LiveTile> tiles;
        private OnMenuItemClickListener clickListener;
        private LayoutInflater inflater;

        private boolean chipArea;
        private int itemWidth;
        private int itemHeight;
        private int rightMargin;
        private int cornerRadius;

        MenuAdapter(Context context, List<LiveTile> model, boolean isChipArea,
                    OnMenuItemClickListener onItemClickListener) {
            this.context = context;
            this.tiles = model;
            this.chipArea = isChipArea;
            this.clickListener = onItemClickListener;
            // Screen width minus two 11 dp margins, the 15 dp left padding and 4 dp more, then
            // halved. On a 1080 px screen at density 3 that is 1080 - 66 - 45 - 12 = 957. This
            // gives itemWidth = 478 and itemHeight = 478 * 72 / 167 = 206 with integer division.
            int w = ScreenUtils.getScreenWidth(context) -
                    ScreenUtils.dpToPx(11f) * 2 - ScreenUtils.dpToPx(15f)
                    - ScreenUtils.dpToPx(4f);
            this.itemWidth = w / 2;
            this.itemHeight = itemWidth * 72 / 167;
            this.cornerRadius = 6;
            this.rightMargin = ScreenUtils.dpToPx(11f);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemViewType(int position) {
            // In chip mode the position one past the last tile is the extra item of type 1; every
            // tile is type 0.
            return chipArea && position == ListUtils.size(tiles) ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return chipArea ? (ListUtils.size(tiles) + 1) :
                    ListUtils.size(tiles);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
                                             int viewType) {
            // Type 1 inflates the trailing layout. Type 0 becomes a card layout in chip mode, or
            // otherwise an ImageView built in code at itemWidth x itemHeight with an 11 dp right
            // margin.
            if (viewType == 1) {
                View view = inflater.inflate(R.layout.item_recommend_header_magic_end,
                        viewGroup, false);
                return new HeaderViewHolder(view);
            } else if (chipArea) {
                View view = inflater.inflate(R.layout.item_recommend_header_magic_normal,
                        viewGroup, false);
                return new HotViewHolder(view, cornerRadius);
            } else {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewUtils2.setRoundCorner(imageView, cornerRadius);
                MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(itemWidth, itemHeight);
                layoutParams.rightMargin = rightMargin;
                imageView.setLayoutParams(layoutParams);
                return new PlainViewHolder(imageView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            if (viewHolder instanceof HeaderViewHolder) {
                // The trailing item reports onMoreClick and never reads tiles, because its
                // position is past the list's end.
                viewHolder.itemView.setOnClickListener(this::onMoreClicked);
            } else if (viewHolder instanceof HotViewHolder) {
                HotViewHolder hotViewHolder = (HotViewHolder) viewHolder;
                LiveTile tile = tiles.get(position);
                hotViewHolder.titleView.setText(tile.getTitle());
                String hotText = tile.getHot();
                // An empty hot value, or one exactly equal to "0", hides the badge. The text is
                // set in both cases, so the badge never keeps text from a previously bound tile.
                if (StringUtils.isEmpty(hotText) || StringUtils.isEqual(hotText, "0")) {
                    hotViewHolder.hotView.setVisibility(View.GONE);
                } else {
                    hotViewHolder.hotView.setVisibility(View.VISIBLE);
                }
                hotViewHolder.hotView.setText(hotText);
                GlideImageHelper.loadAvatarRounded(hotViewHolder.topIcon,
                        tile.getImgUrl(), ScreenUtils.dpToPx(cornerRadius));
                viewHolder.itemView.setOnClickListener(v ->
                        MenuAdapter.this.onItemClicked(position, v));
            } else {
                ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
                lp.width = itemWidth;

                String img = tiles.get(position).getImgUrl();
                // Plain tiles also report through onItemClick with the bound position; both click
                // paths reach the same callback.
                viewHolder.itemView.setOnClickListener(v ->
                        MenuAdapter.this.onTileClicked(position, v));
                GlideImageHelper.loadWithPlaceholderId((ImageView) viewHolder.itemView, img,
                        R.drawable.ic_live_tile_default);
            }
        }

        private void onItemClicked(int position, View v) {
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        }

        private void onTileClicked(int position, View v) {
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        }

        private void onMoreClicked(View v) {
            if (clickListener != null) {
                clickListener.onMoreClick();
            }
        }
    }

    static class PlainViewHolder extends ViewHolder {
        public PlainViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class HeaderViewHolder extends ViewHolder {
        TextView titleView;
        ImageView topIcon;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            topIcon = itemView.findViewById(R.id.ivTop);
        }
    }

    static class HotViewHolder extends ViewHolder {
        TextView titleView;
        ImageView topIcon;
        TextView hotView;

        public HotViewHolder(@NonNull View itemView, int cornerPx) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            topIcon = itemView.findViewById(R.id.ivTop);
            hotView = itemView.findViewById(R.id.tvHot);
        }
    }

    /**
     * onItemClick gets the adapter position, which is also the index into the list given to
     * setMenuData. onMoreClick comes only from the trailing chip-mode item.
     */
    public interface OnMenuItemClickListener {
        void onItemClick(int position);

        void onMoreClick();
    }

    public interface OnScrollDirectionListener {
        void onScrollDirection(boolean forward);
    }
}
