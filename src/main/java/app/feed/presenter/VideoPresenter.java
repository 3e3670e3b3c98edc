/*
 * Sends a report with a code and a channel to the commercialize interactor, submitting the call as
 * a task to the pool from getWorkPool.
 */
package app.feed.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class VideoPresenter extends MvpPresenter {
    public void sendReport(String code, String channel) {
        getWorkPool()
                .task(() -> {
                    doSendReport(code, channel);
                    // The task lambda returns a value, here null, because the report produces no
                    // result.
                    return null;
                })
                .apply();
    }

    private static void doSendReport(String code, String channel) {
        DomainFacade.getInstance().getManager().getCommercializeInteractor().report(code, channel);
    }

    public VideoPresenter(LifecycleOwner videoView) {
    }
}
