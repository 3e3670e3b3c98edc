package app.feedmodel;

/**
 * A page of the detail pager; it says whether it starts playback by itself when shown.
 */
public interface FeedActionListener {
    default boolean isAutoPlayEnabled() {
        return false;
    }
}
