package com.albevo.player.v2.ui.publishv2.presenter;

import com.albevo.player.v2.ui.publishv2.model.PublishConfigModel;

/**
 * The publish entrance screen as PublishDraftPresenter sees it: it gets the publish config (its
 * tabs) or the error that stopped loading it.
 */
public interface PublishEntranceView {

    void onConfigLoaded(PublishConfigModel data);

    void onError(Throwable e);

    default void onPublishConfigLoaded(PublishConfigModel data) {
        onConfigLoaded(data);
    }
}
