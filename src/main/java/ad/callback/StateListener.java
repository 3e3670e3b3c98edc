/*
 * Callback contract for hidden-state changes and for actions on a feed page.
 */
package ad.callback;

import feed.FeedPage;

public interface StateListener {
    void onStateChanged(boolean hidden);

    void onAction(FeedPage feedPage, boolean hidden);
}
