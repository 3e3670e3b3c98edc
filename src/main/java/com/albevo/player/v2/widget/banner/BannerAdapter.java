package com.albevo.player.v2.widget.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.albevo.player.v2.utils.glide.GlideImageHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Pages of a Banner: one image per item, loaded with the banner's corner radius; a tap is passed
 * to the click listener.
 */
public class BannerAdapter extends PagerAdapter {

    public interface AdapterItemClickListener {
        void onItemClick(BannerItem item, View view, int position);
    }

    private final List<BannerItem> items = new ArrayList<>();
    private final AdapterItemClickListener listener;
    private boolean adjustViewBounds;
    private float roundCorner;

    public BannerAdapter(AdapterItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(Collection<? extends BannerItem> data) {
        items.clear();
        addData(data);
    }

    public void addData(Collection<? extends BannerItem> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public int getRealCount() {
        return items.size();
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        this.adjustViewBounds = adjustViewBounds;
    }

    public void setRoundCorner(float roundCorner) {
        this.roundCorner = roundCorner;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BannerItem item = items.get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setAdjustViewBounds(adjustViewBounds);
        imageView.setScaleType(adjustViewBounds ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        GlideImageHelper.loadRounded(imageView, item.getImageUrl(), roundCorner);
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item, v, position);
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
