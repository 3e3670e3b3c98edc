/*
 * Callbacks a presenter uses to drive the audio publish screen's states.
 */
package com.albevo.player.v2.ui.publishv2.presenter;

public interface AudioPublishView {

    void showLoading();

    void onAudioError();

    void showAudioUrl(String url);

    void showAudioMessage(String message);

}
