/*
 * Prepares a banner card on bind. It fetches the cached banner config and drops every banner whose
 * target the router can't handle. It then passes the scale to the view, followed by the banners
 * that remain.
 */
package com.cmcm.cmgame.cmnew.banner;

import com.cmcm.cmgame.common.log.LogUtil;
import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.cache.CubeDataCache;
import com.cmcm.cmgame.router.UriRouter;
import com.cmcm.cmgame.utils.CollectionUtils;

import brimevex.BrimeVexPresenter;

import java.util.Iterator;
import java.util.List;

class BannerCardItemPresenter extends BrimeVexPresenter<BannerView> {

	/**
	 * The last config that was found; a failed lookup leaves the earlier one here.
	 */
	private BannerDescInfo bannerInfo;

	BannerCardItemPresenter(BannerView target) {
		super(target);
	}

	@Override
	public void bindLayout(CubeLayoutInfo data, int scene) {
		bindInfo(data);
	}

	private void bindInfo(CubeLayoutInfo brimeVexInfo) {
		String id = brimeVexInfo.getId();
		BannerDescInfo info = (BannerDescInfo) CubeDataCache.getInstance().getDescInfo(getOwnerTitle(), id);
		if (info == null) {
			return;
		}

		// Filtering runs first, so the view only receives banners the router can handle.
		bannerInfo = filterTargets(info);
		refreshScale();
		showBanners();
	}
	
	private void showBanners() {
		if (bannerInfo != null) {
			List<BannerDescInfo.Data> bannerData = bannerInfo.getData();
			// When filtering leaves nothing, setBanners isn't called at all.
			if (CollectionUtils.isNotEmpty(bannerData)) {
				getTarget().setBanners(bannerData);
			}
		}
	}

	private void refreshScale() {
		if (bannerInfo != null) {
			// "16:9" gives setScale(16, 9) and a bare "16" gives height 0; a null or malformed
			// scale throws and is only logged, so banners are still shown.
			try {
				String scale = bannerInfo.getScale();
				String[] split = scale.split(":");
				int w = Integer.parseInt(split[0]);
				int h = Integer.parseInt(split.length >= 2 ? split[1] : "0");

				getTarget().setScale(w, h);
			} catch (Exception e) {
				LogUtil.error("BannerCardItemPresenter", "BannerCardItemPresenter#refreshScale", e);
			}
		}
	}
	
	private BannerDescInfo filterTargets(BannerDescInfo info) {
		if (info == null) {
			return null;
		}
		// 过滤无法处理的 banner
		List<BannerDescInfo.Data> bannerData = info.getData();
		if (CollectionUtils.isNotEmpty(bannerData)) {
			Iterator<BannerDescInfo.Data> iterator = bannerData.iterator();
			while (iterator.hasNext()) {
				BannerDescInfo.Data data = iterator.next();
				// Removal goes through the iterator, which is what allows deleting entries inside
				// the loop.
				if (!UriRouter.canHandle(data.getTarget())) {
					iterator.remove();
				}
			}
		}
		return info;
	}
}
