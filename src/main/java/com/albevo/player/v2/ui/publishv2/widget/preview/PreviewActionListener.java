/*
 * Preview callbacks: readiness for playback, and a tap while audio is present.
 */
package com.albevo.player.v2.ui.publishv2.widget.preview;

public interface PreviewActionListener {
    void onPreviewReady();
    void onPreviewTapped();
}
