/*
 * View contract for the banner card: set the banners, and set the width and height of their scale.
 */
package com.cmcm.cmgame.cmnew.banner;

import app.cube.CubeView;

import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;

import java.util.List;

public interface BannerView extends CubeView {
	void setBanners(List<BannerDescInfo.Data> data);

	void setScale(int w, int h);
}
