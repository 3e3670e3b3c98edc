package ad.event;

import androidx.annotation.NonNull;

import elralin.AdEntry;

/**
 * Lifecycle callbacks for an ad entry. Only onRender marks its entry non-null.
 */
public interface AdEventListener {
    void onShow(AdEntry<?> data);

    void onShowError(AdEntry<?> data, String code);

    void onClick(AdEntry<?> data);

    void onClose(AdEntry<?> data);

    void onSkip(AdEntry<?> data);

    void onVideoError(AdEntry<?> data, String code);

    void onRender(@NonNull AdEntry<?> data);

    void onVideoComplete(AdEntry<?> data);

    void onVideoStart(AdEntry<?> data);

    void onDownload(AdEntry<?> data);

    void onReward(AdEntry<?> data);
}
