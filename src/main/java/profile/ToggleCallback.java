/*
 * Reports a checked-state change either for everything or for a single feed page.
 */
package profile;

import feed.FeedPage;

public interface ToggleCallback {
    void onToggled(boolean checked);

    void onItemToggled(FeedPage item, boolean checked);
}
