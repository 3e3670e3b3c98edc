/*
 * Fills a BannerCardView from cached card data. bindLayout looks up the CardVideoInfo for the
 * owner's cube id and this layout's id. It then pushes the aspect ratio, the item list and the
 * title to the view, in that order.
 */
package com.cmcm.cmgame.cmnew.videocard;

import com.cmcm.cmgame.common.log.LogUtil;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.cache.CubeDataCache;

import brimevex.BrimeVexPresenter;

class BannerCardPresenter extends BrimeVexPresenter<BannerCardView> {

    BannerCardPresenter(BannerCardView target) {
        super(target);
    }

    // scale is given as "width:height"; a missing height counts as 0
    private void refreshScale(CardVideoInfo itemInfo) {
        if (itemInfo == null) {
            return;
        }
        try {
            String[] ratio = itemInfo.getScale().split(":");
            String w = ratio[0];
            // For example, "16:9" gives setScale(16, 9) and "16" gives setScale(16, 0). A
            // non-numeric part or a null scale throws, and the catch logs it and skips setScale.
            String h = ratio.length >= 2? ratio[1] : "0";
            int width = Integer.parseInt(w);
            int height = Integer.parseInt(h);
            getTarget().setScale(width, height);
        } catch (Exception e) {
            LogUtil.error("VideoGroupPresenter", "BannerCardItemPresenter#refreshScale", e);
        }
    }

    @Override
    public void bindLayout(CubeLayoutInfo brimeVexInfo, int i) {
        String tabTitle = getOwner().getCubeId();

        // The cached entry is cast to CardVideoInfo, and with no entry nothing is shown.
        CardVideoInfo cardInfo = (CardVideoInfo) CubeDataCache.getInstance().getDescInfo(tabTitle, brimeVexInfo.getId());
        if (cardInfo == null) {
            return;
        }

        // The ratio is set before the items, so the rebind that setItems triggers already uses it.
        refreshScale(cardInfo);
        getTarget().showItems(cardInfo.getData());

        getTarget().showTitle(cardInfo.getName());
    }

}
