/*
 * Keeps a PublishStatusView reference and adds no behaviour beyond MvpPresenter.
 */
package com.albevo.player.v2.ui.publishv2.presenter;

import com.lanrenex.ui.app.mvp.MvpPresenter;

public class PublishPresenter extends MvpPresenter {

    private final PublishStatusView view;

    public PublishPresenter(PublishStatusView view) {
        this.view = view;
    }

}
