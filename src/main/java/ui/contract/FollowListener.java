/*
 * Callback carrying a music page item and its followed state.
 */
package ui.contract;

import model2.MusicPage;

public interface FollowListener {

    void onFollowChanged(MusicPage item, boolean followed);

}
