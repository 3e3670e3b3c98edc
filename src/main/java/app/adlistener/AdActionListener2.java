package app.adlistener;

import elralin.AdEntry;

/**
 * Told what happens to a loaded ad: loaded, shown, clicked, reward state toggled, finished,
 * closed, failed, or a named event.
 */
public interface AdActionListener2 {

    void onAdLoaded(AdEntry<?> adEntry);

    void onAdShown(AdEntry<?> adEntry);

    void onAdClicked(AdEntry<?> adEntry);

    void onAdToggled(AdEntry<?> adEntry, boolean value);

    void onAdFinished(AdEntry<?> adEntry);

    void onAdClosed(AdEntry<?> adEntry);

    void onAdError(AdEntry<?> adEntry, String message);

    void onNamedEvent(AdEntry<?> adEntry, String label);
}
