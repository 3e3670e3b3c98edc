/*
 * Registers the banner card: layout entries whose view string is "banner" get the banner card
 * layout as their view type and a BannerCardViewHolder.
 */
package com.cmcm.cmgame.cmnew.banner;

import android.view.View;

import app.cube.CubeContext;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.recycler.adapter.delegate.BrimeVexDelegate;

/**
 * banner
 *
 * 展示配置协议：{@link com.cmcm.cmgame.gamedata.bean.BannerDescInfo}
 * */

public class BannerItemBinder extends BrimeVexDelegate<BannerCardViewHolder> {
    public BannerItemBinder(CubeContext owner) {
        super(owner);
    }

    @Override
    public int getItemViewType() {
        return R.layout.banner_card_item;
    }

    @Override
    public BannerCardViewHolder createViewHolder(View itemView) {
        return new BannerCardViewHolder(itemView);
    }

    @Override
    public boolean isForViewType(CubeLayoutInfo item, int position) {
        // A null view string just fails to match, since the literal is the receiver.
        return "banner".equals(item.getView());
    }
}
