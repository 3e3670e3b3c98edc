package playlist;

import com.albevo.player.v2.ui.common.CommonListView;

import app.model.sing.MySingPage;
import app.model.sing.SingWork;

/**
 * The "my singing works" list as its presenter sees it: the paged list, a failed load, and a work
 * that was shown again or changed (pinned, hidden).
 */
public interface PlaylistListener extends CommonListView<MySingPage> {

    void showLoadError(Throwable throwable);

    void showPlaylistPage(SingWork model);

    void showPlaylistUpdate(SingWork model);
}
