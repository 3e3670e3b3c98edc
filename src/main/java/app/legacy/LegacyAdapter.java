/*
 * Adds no members; it behaves exactly like FeedPage under another name.
 */
package app.legacy;

import feed.FeedPage;

public class LegacyAdapter extends FeedPage {
}
