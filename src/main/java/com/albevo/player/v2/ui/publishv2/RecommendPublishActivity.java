package com.albevo.player.v2.ui.publishv2;

import android.os.Bundle;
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
import com.albevo.player.v2.business.publish.model.MusicListPageModel;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.bumptech.glide.Glide;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.domain.DomainFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * 推歌发表: the music recommended for publishing, a page at a time, the ones already published from
 * a recommendation marked used. Picking one hands it to the local audio list
 * ("recommendPublishMusicSelected"), which puts the local files of that name on top, and closes.
 */
public class RecommendPublishActivity extends BaseActivity {

    private static final int PAGE_SIZE = 20;

    private final List<MusicListPageModel.RecommendMusicInfo> items = new ArrayList<>();
    private RecyclerView.Adapter<MusicHolder> adapter;
    private int page;
    private boolean hasMore = true;
    private boolean loading;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_publish;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.recommend_publish_title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerView.Adapter<MusicHolder>() {
            @NonNull
            @Override
            public MusicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MusicHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_recommend_publish, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull MusicHolder holder, int position) {
                holder.bind(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        recyclerView.setAdapter(adapter);
        // The next page is asked for once the last row shows.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (layoutManager.findLastVisibleItemPosition() == items.size() - 1) {
                    loadMore();
                }
            }
        });
        loadMore();
    }

    private void loadMore() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        int next = page + 1;
        getWorkerAgent().task(() -> DomainFacade.getInstance().getBusinessManager().getPublishService()
                        .loadMusicPage(next, PAGE_SIZE))
                .onSuccess(model -> {
                    loading = false;
                    page = next;
                    hasMore = model.isHasMore();
                    int start = items.size();
                    items.addAll(model.getList());
                    adapter.notifyItemRangeInserted(start, model.getList().size());
                })
                .onError(throwable -> {
                    loading = false;
                    return false;
                })
                .apply();
    }

    @Override
    public void reload() {
        loadMore();
    }

    private void onMusicPicked(MusicListPageModel.RecommendMusicInfo info) {
        LiveMirror.getInstance().post("recommendPublishMusicSelected", info);
        finish();
    }

    private class MusicHolder extends RecyclerView.ViewHolder {
        private final ImageView coverView;
        private final TextView nameView;
        private final TextView singerView;
        private final TextView usedView;

        MusicHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            singerView = itemView.findViewById(R.id.tv_singer);
            usedView = itemView.findViewById(R.id.tv_used);
        }

        void bind(MusicListPageModel.RecommendMusicInfo info) {
            Glide.with(coverView).load(info.getCover()).into(coverView);
            nameView.setText(info.getName());
            singerView.setText(info.getSinger());
            usedView.setVisibility(info.isUsed() ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(v -> onMusicPicked(info));
        }
    }
}
