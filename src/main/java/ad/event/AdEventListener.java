package ad.event;

import androidx.annotation.NonNull;

import elralin.AdEntry;

/**
 * Lifecycle callbacks for an ad entry. Only onRender marks its entry non-null. Listeners of a
 * rendered feed ad implement the show, error, click, close and render callbacks; the others do
 * nothing unless overridden.
 */
public interface AdEventListener {
    void onShow(AdEntry<?> data);

    void onShowError(AdEntry<?> data, String code);

    void onClick(AdEntry<?> data);

    void onClose(AdEntry<?> data);

    default void onSkip(AdEntry<?> data) {
    }

    default void onVideoError(AdEntry<?> data, String code) {
    }

    void onRender(@NonNull AdEntry<?> data);

    default void onVideoComplete(AdEntry<?> data) {
    }

    default void onVideoStart(AdEntry<?> data) {
    }

    default void onDownload(AdEntry<?> data) {
    }

    default void onReward(AdEntry<?> data) {
    }
}
