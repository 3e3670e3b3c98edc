/*
 * Shows a video group card as a two-column grid inside one list row. The grid, its spacing and the
 * adapter are built once per holder. Each bind looks up the card's cached config and parses its
 * scale. It then hands the adapter the context, the entry id as source tag and the items, in that
 * order.
 */
package com.cmcm.cmgame.card.videogroup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cube.CubeContext;
import app.cube.CubeView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.log.LogUtil;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.cache.CubeDataCache;
import com.cmcm.cmgame.gamedata.viewholder.BaseCubeViewHolder;
import com.cmcm.cmgame.utils.SpaceItemDecoration;

public class VideoGroupViewHolder extends BaseCubeViewHolder<VideoGroupPresenter> implements CubeView {

    private RecyclerView recyclerView;
    private VideoGroupAdapter adapter;
    private GridLayoutManager layoutManager;

    protected VideoGroupViewHolder(@NonNull View itemView) {
        super(itemView);
        initViews();
    }

    private void initViews() {
        Context context = itemView.getContext();
        recyclerView = itemView.findViewById(R.id.video_recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 设置布局管理器
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        // 设置间隔
        int space = context.getResources().getDimensionPixelOffset(R.dimen.video_item_spacing);
        recyclerView.addItemDecoration(new SpaceItemDecoration(space, space));

        // 设置适配器
        adapter = new VideoGroupAdapter();
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void bind(CubeLayoutInfo data, CubeContext context, int scene) {
        // The base bind runs before the early return, so it happens even when no config is cached.
        super.bind(data, context, scene);

        VideoGroupDescInfo result = (VideoGroupDescInfo) CubeDataCache.getInstance().getDescInfo(context.getCubeId(), data.getId());
        // Without a cached config the adapter keeps its earlier items and settings.
        if (result == null) {
            return;
        }

        // 绑定数据到配置
        LogUtil.debug("VideoGroupHolder", "onResult() called with: result = [" + result + "]");
        // Scale and context go in before setItems, because its refresh binds rows that read both.
        applyScale(result);
        adapter.setCubeContext(context);
        adapter.setSourceTag(data.getId());
        adapter.setItems(result.getData());
    }

    /**
     * Parses "w:h" into the adapter ratio: "4:3" gives 4 and 3, and a missing part gives height 0,
     * which the adapter ignores. A null or non-numeric scale throws, and the catch only logs it,
     * so the previous ratio stays.
     */
    private void applyScale(VideoGroupDescInfo result) {
        if (result == null) {
            return;
        }
        try {
            String scale = result.getScale();
            String[] split = scale.split(":");
            int w = Integer.parseInt(split[0]);
            int h = Integer.parseInt(split.length >= 2 ? split[1] : "0");

            adapter.setRatio(w, h);
        } catch (Exception e) {
            LogUtil.error("VideoGroupHolder", "BannerCardItemPresenter#refreshScale", e);
        }
    }

    @Override
    protected VideoGroupPresenter createPresenter() {
        return new VideoGroupPresenter(this);
    }
}
