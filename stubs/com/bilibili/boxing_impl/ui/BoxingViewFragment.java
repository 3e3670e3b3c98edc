// Stand-in for the Boxing picker UI (com.bilibili.boxing_impl): a grid of media to pick from, paged in from MediaStore.
package com.bilibili.boxing_impl.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.c_2;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import media.loader.MediaLoader;

public class BoxingViewFragment extends c_2 {
    private static final int SPAN = 3;

    /** Told whenever the picked media change. */
    public interface f_2 {
        void a(List<BaseMedia> medias);
    }

    private final List<BaseMedia> medias = new ArrayList<>();
    private final ArrayList<BaseMedia> selected = new ArrayList<>();
    private RecyclerView grid;
    private f_2 selectionListener;
    private int page;
    private boolean loading;
    private boolean hasMore = true;

    /** A new picker fragment. */
    public static BoxingViewFragment S7() {
        BoxingViewFragment fragment = new BoxingViewFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void X7(f_2 listener) {
        selectionListener = listener;
    }

    /** The media grid. */
    public View O7() {
        return grid;
    }

    /** Ends the pick with these media. */
    public void a0(List<BaseMedia> picked) {
        onFinish(picked);
    }

    /** Replaces the picked media. */
    public void U7(List<BaseMedia> picked) {
        selected.clear();
        selected.addAll(picked);
        refresh();
    }

    /** Unpicks one media. */
    public void T7(BaseMedia media) {
        removeByPath(media.c());
        refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selected.addAll(getSelectedBundle());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), SPAN));
        grid.setAdapter(new Adapter());
        grid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (!rv.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
        return grid;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (medias.isEmpty()) {
            page = 0;
            hasMore = true;
            loading = false;
            loadNextPage();
        }
    }

    private void loadNextPage() {
        if (loading || !hasMore || presenter == null) {
            return;
        }
        loading = true;
        presenter.loadMedias(page);
    }

    @Override
    public void showMedia(List<BaseMedia> loaded, int count) {
        loading = false;
        page++;
        hasMore = count >= MediaLoader.LIMIT;
        medias.addAll(loaded);
        if (grid != null && grid.getAdapter() != null) {
            grid.getAdapter().notifyDataSetChanged();
        }
    }

    private boolean isSelected(BaseMedia media) {
        for (BaseMedia m : selected) {
            if (m.c() != null && m.c().equals(media.c())) {
                return true;
            }
        }
        return false;
    }

    private void removeByPath(String path) {
        for (int i = selected.size() - 1; i >= 0; i--) {
            if (path != null && path.equals(selected.get(i).c())) {
                selected.remove(i);
            }
        }
    }

    private void onItemClick(BaseMedia media) {
        BoxingConfig config = getPickerConfig();
        if (!config.isMultiImage()) {
            onFinish(Collections.singletonList(media));
            return;
        }
        if (isSelected(media)) {
            removeByPath(media.c());
        } else if (selected.size() < config.getMaxCount()) {
            selected.add(media);
        } else {
            return;
        }
        refresh();
    }

    private void refresh() {
        if (grid != null && grid.getAdapter() != null) {
            grid.getAdapter().notifyDataSetChanged();
        }
        if (selectionListener != null) {
            selectionListener.a(new ArrayList<>(selected));
        }
    }

    private final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView check;

        Holder(FrameLayout cell, ImageView image, ImageView check) {
            super(cell);
            this.image = image;
            this.check = check;
        }
    }

    private final class Adapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int size = Math.max(1, parent.getWidth() / SPAN);
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView check = new ImageView(parent.getContext());
            int mark = size / 4;
            cell.addView(check, new FrameLayout.LayoutParams(mark, mark, Gravity.TOP | Gravity.END));
            return new Holder(cell, image, check);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            BaseMedia media = medias.get(position);
            BoxingConfig config = getPickerConfig();
            if (config.e() > 0) {
                holder.image.setImageResource(config.e());
            }
            int size = Math.max(1, holder.itemView.getLayoutParams().height);
            com.bilibili.boxing.f_2.d().display(holder.image, media.c(), size, size);
            boolean picked = isSelected(media);
            int mark = picked ? config.getCheckedRes() : config.getUncheckedRes();
            if (!config.isMultiImage()) {
                holder.check.setVisibility(View.GONE);
            } else if (mark > 0) {
                holder.check.setVisibility(View.VISIBLE);
                holder.check.setImageResource(mark);
            } else {
                holder.check.setVisibility(picked ? View.VISIBLE : View.GONE);
                holder.check.setImageResource(android.R.drawable.checkbox_on_background);
            }
            holder.itemView.setOnClickListener(v -> onItemClick(media));
        }

        @Override
        public int getItemCount() {
            return medias.size();
        }
    }
}
