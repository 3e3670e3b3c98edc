/*
 * The contract BannerCardPresenter drives with a card's title, aspect ratio and video items.
 */
package com.cmcm.cmgame.cmnew.videocard;

import java.util.List;

import app.cube.CubeView;

public interface BannerCardView extends CubeView {
    void showTitle(String title);
    void setScale(int width, int height);
    void showItems(List<CardVideoInfo.VideoItem> data);
}
