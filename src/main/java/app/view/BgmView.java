/*
 * Extends BgmListView with callbacks for selecting, playing and clearing a BgmModel,
 * AcapellaProPresent state and event updates, and seek progress.
 */
package app.view;

import com.albevo.player.main.sing.business.model.BgmModel;
import com.albevo.player.main.sing.presenter.AcapellaProPresent;

public interface BgmView extends BgmListView {

    void onBgmSelected(BgmModel bgm);

    void onBgmPlaying(BgmModel bgm);

    void onBgmCleared();

    void onEventReceived(AcapellaProPresent.BgmState event);

    void onStateChanged(AcapellaProPresent.RecordState state);

    /**
     * Progress and total arrive together, so the view can compute a position ratio.
     */
    void onSeekChanged(int progress, int total);
}
