/*
 * Hosts the promote banner for one list row and implements BannerView, so its presenter drives it.
 * Banners are shown with the presenter's owner context, and the scale becomes the banner's
 * width-to-height ratio.
 */
package com.cmcm.cmgame.cmnew.banner;

import android.view.View;

import androidx.annotation.NonNull;

import app.cube.CubeContext;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.promotebanner.PromoteBannerView;
import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.gamedata.viewholder.BaseCubeViewHolder;
import com.cmcm.cmgame.utils.CollectionUtils;

import java.util.List;

class BannerCardViewHolder extends BaseCubeViewHolder<BannerCardItemPresenter> implements BannerView {
	private PromoteBannerView banner;

	BannerCardViewHolder(@NonNull View itemView) {
		super(itemView);

		banner = itemView.findViewById(R.id.promote_banner_view);
	}

	@Override
	public void setBanners(List<BannerDescInfo.Data> data) {
		// An empty list hides the banner instead of leaving earlier items on screen.
		if (CollectionUtils.isNotEmpty(data)) {
			banner.setVisibility(View.VISIBLE);

			CubeContext owner = getPresenter().getOwner();
			banner.setCubeContext(owner);
			banner.setBannerData(data);
		} else {
			banner.setVisibility(View.GONE);
		}
	}

	@Override
	public BannerCardItemPresenter createPresenter() {
		return new BannerCardItemPresenter(this);
	}

	@Override
	public void setScale(int w, int h) {
		// A zero height would not give a finite ratio, so the ratio is left as it was; 3 and 1
		// give 3.0.
		if (h == 0) {
			return;
		}
		banner.setRatio(1.0f * w / h);
	}
}
