/*
 * Receives merge outcomes: output paths, failure, or progress.
 */
package com.albevo.player.v2.ui.publishv2.presenter;

public interface PublishMergeView {

    void onMergeSuccess(String mp4File, String aacFile);

    void onMergeFailed();

    void onMergeProgress(float progress);
}
