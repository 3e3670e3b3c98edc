package callback;

/**
 * What a detail page tells about itself: whether its bottom tabs are hidden, whether it shows the
 * short-video mode, and whether its comment panel is open.
 */
public interface PageCallback {
    boolean isTabHidden();

    boolean isInShortVideoMode();

    boolean isCommentOpen();
}
