package com.cmcm.cmgame.common.promotebanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.cube.CubeContext;
import app.gameimage.GameImageLoader;

import com.cmcm.cmgame.common.view.RatioFrameLayout;
import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.report.ReportTracker;
import com.cmcm.cmgame.router.UriRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages that swipe one at a time, at a fixed width/height ratio; a tap opens the banner's
 * target.
 */
public class PromoteBannerView extends RatioFrameLayout {
    private final List<BannerDescInfo.Data> banners = new ArrayList<>();
    private CubeContext cubeContext;

    public PromoteBannerView(Context context) {
        super(context);
        init(context);
    }

    public PromoteBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        RecyclerView pager = new RecyclerView(context);
        pager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final BannerDescInfo.Data banner = banners.get(position);
                ImageView image = (ImageView) holder.itemView;
                GameImageLoader.loadImage(image.getContext(), banner.getImage(), image);
                image.setOnClickListener(v -> {
                    UriRouter.dispatch(v.getContext(), banner.getTarget());
                    new ReportTracker().setAction(2).setTarget(banner.getTarget())
                            .setTitle(cubeContext == null ? "" : cubeContext.getTitle()).report();
                });
            }

            @Override
            public int getItemCount() {
                return banners.size();
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCubeContext(CubeContext cubeContext) {
        this.cubeContext = cubeContext;
    }

    public void setBannerData(List<BannerDescInfo.Data> data) {
        banners.clear();
        banners.addAll(data);
        ((RecyclerView) getChildAt(0)).getAdapter().notifyDataSetChanged();
    }
}
