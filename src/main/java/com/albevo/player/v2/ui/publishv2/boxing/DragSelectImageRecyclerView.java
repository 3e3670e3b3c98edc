/*
 * Horizontal strip of chosen images in which each image can be removed with its close button or
 * dragged to a new place. setImages copies the given medias into selectedMedias and hands that
 * same list to DragImageAdapter, so removals and drag swaps done through the adapter also change
 * selectedMedias. A removal is reported through DragSelectListener.onImageRemoved right away,
 * while a drag reports the whole reordered list through onImagesChanged only when it ends. Nothing
 * is reported until a listener is set with setDragRecyclerViewListener.
 */
package com.albevo.player.v2.ui.publishv2.boxing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.albevo.fm.R;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

import util.ListUtils;
import app.util4.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragSelectImageRecyclerView extends RecyclerView {

    /**
     * Owned copy of the last images passed to setImages; the adapter works on this exact list, not
     * a separate one.
     */
    private List<BaseMedia> selectedMedias = new ArrayList<>();

    private DragImageAdapter adapter;

    /**
     * Null means close taps do nothing and finished drags are not reported.
     */
    DragSelectListener listener;

    public DragSelectImageRecyclerView(@NonNull Context context) {
        super(context);
        setupViews();
    }

    public DragSelectImageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public DragSelectImageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    /**
     * Runs from every constructor, so inflated and code-created strips get the same horizontal
     * layout, adapter and drag handling.
     */
    private void setupViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        setLayoutManager(linearLayoutManager);

        adapter = new DragImageAdapter();
        adapter.setItemListener(new DragImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseMedia media, int position) {
                // Without a listener the tap does nothing, so the item stays in the list and the
                // owner never falls out of step with it.
                if (listener == null) {
                    return;
                }

                // 从 adapter 中移除该项
                adapter.medias.remove(media);

                // 通知 adapter 刷新数据
                adapter.notifyItemRemoved(position);
                // Later items shift down by one, so they are rebound. For example, removing index
                // 1 of 4 leaves 3 items and rebinds 2 rows (3 - 1).
                adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);

                // 通知指定的 listener 对应的 medias 被移除
                listener.onImageRemoved(media);
            }
        });
        setAdapter(adapter);

        new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Rows can be dragged in any direction, and swiping is off (swipe flags 0), so
                // onSwiped is never triggered.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                // Adjacent swaps move one item and shift every item between by one place. For
                // example, moving from 0 to 2 on [A, B, C] swaps 0/1 and then 1/2, giving [B, C,
                // A], which matches the single notifyItemMoved below.
                if (fromPosition < toPosition) {
                    //分别把中间所有的item的位置重新交换
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(adapter.medias, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(adapter.medias, i, i - 1);
                    }
                }
                // Returning true tells ItemTouchHelper the move happened, so it keeps dragging the
                // same holder from its new position.
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // The dragged row is enlarged by 10 percent while held; on the idle state the
                // holder is null, so this branch is skipped and clearView resets the scale.
                if (viewHolder instanceof DragImageViewHolder) {
                    viewHolder.itemView.setScaleX(1.1f);
                    viewHolder.itemView.setScaleY(1.1f);
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if (viewHolder instanceof DragImageViewHolder) {
                    viewHolder.itemView.setScaleX(1f);
                    viewHolder.itemView.setScaleY(1f);
                }

                // Runs when the drag ends, so the listener gets the final order once, after what
                // may have been many onMove swaps.
                if (listener != null) {
                    listener.onImagesChanged(adapter.medias);
                }
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }
        }).attachToRecyclerView(this);
    }

    public void setImages(List<BaseMedia> medias) {
        // The incoming list is copied rather than kept, so later changes to the caller's list do
        // not reach the adapter, and clearing first drops the images from earlier calls.
        selectedMedias.clear();
        selectedMedias.addAll(medias);
        adapter.setMedias(selectedMedias);
    }

    public interface DragSelectListener {
        void onImagesChanged(List<BaseMedia> medias);

        void onImageRemoved(BaseMedia media);
    }

    public void setDragRecyclerViewListener(DragSelectListener dragRecyclerViewListener) {
        this.listener = dragRecyclerViewListener;
    }

    public static class DragImageAdapter extends RecyclerView.Adapter<DragImageViewHolder> {

        /**
         * Null until setMedias is called.
         */
        List<BaseMedia> medias;
        OnItemClickListener itemListener;

        @NonNull
        @Override
        public DragImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_item_drag_image_view, viewGroup, false);
            return new DragImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DragImageViewHolder dragImageViewHolder, int position) {
            // The position is read when the close button is tapped, so it follows drags and
            // removals.
            BaseMedia media = medias.get(position);
            String url = media.c();
            dragImageViewHolder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentPosition = dragImageViewHolder.getAdapterPosition();
                    // A holder that is already being removed reports NO_POSITION, and that tap is
                    // dropped so no stale index reaches the removal code.
                    if (itemListener != null && currentPosition != RecyclerView.NO_POSITION) {
                        itemListener.onItemClick(media, currentPosition);
                    }
                }
            });
            // Center crop is applied before rounding, so the 6 dp corners are cut from the cropped
            // image.
            GlideImageHelper.loadWithTransforms(
                    dragImageViewHolder.imageView,
                    url,
                    new CenterCrop(),
                    new RoundedCorners(ScreenUtils.dpToPx(6.0F)));
        }

        public void setMedias(List<BaseMedia> medias) {
            this.medias = medias;
            // The whole list is rebound, since a new list may share nothing with the old one.
            notifyDataSetChanged();
        }

        public interface OnItemClickListener {
            void onItemClick(BaseMedia media, int position);
        }

        public void setItemListener(OnItemClickListener onItemListener) {
            this.itemListener = onItemListener;
        }

        @Override
        public int getItemCount() {
            return ListUtils.size(medias);
        }
    }

    public static class DragImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        private ImageView closeButton;

        public DragImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            closeButton = itemView.findViewById(R.id.close);
        }
    }
}
