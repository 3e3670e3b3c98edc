/*
 * Presenter with no behaviour beyond what MvpPresenter itself supplies.
 */
package app.songlist;

import com.lanrenex.ui.app.mvp.MvpPresenter;

public class EmptyMusicPresenter extends MvpPresenter {
}
