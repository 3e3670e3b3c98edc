package app.feedmodel;

/**
 * A detail page in a pager: the host activity tells it whether it is now the selected page.
 */
public interface PlayerStateListener {
    void onSelectChanged(boolean select);
}
