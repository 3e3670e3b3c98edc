/*
 * Presenter for the video group card; it does nothing on bind, because VideoGroupViewHolder.bind
 * looks up the config and fills its adapter itself.
 */
package com.cmcm.cmgame.card.videogroup;

import app.cube.CubeView;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import brimevex.BrimeVexPresenter;

class VideoGroupPresenter extends BrimeVexPresenter<CubeView> {

    public VideoGroupPresenter(CubeView target) {
        super(target);
    }

    @Override
    public void bindLayout(CubeLayoutInfo data, int scene) {
    }
}
