/*
 * Callback contract for receiving the pay configuration or a failure.
 */
package com.albevo.player.mine.song.dowload.ui.v2;

import ad.config.AdConfig;

public interface DownloadQuotaView {
    void onQuotaLoaded(AdConfig config);


    void onQuotaFailed();
}
