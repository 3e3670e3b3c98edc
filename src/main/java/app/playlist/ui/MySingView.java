/*
 * Screen contract extending CommonListView over MySingPage, adding a load-error callback and two
 * callbacks that each receive a SingWork.
 */
package app.playlist.ui;

import app.model.sing.MySingPage;
import app.model.sing.SingWork;

import com.albevo.player.v2.ui.common.CommonListView;

public interface MySingView extends CommonListView<MySingPage> {

    void showLoadError(Throwable throwable);

    void showPlaylistPage(SingWork singWork);

    void showPlaylistUpdate(SingWork singWork);
}
