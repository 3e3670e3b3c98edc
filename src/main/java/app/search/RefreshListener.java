/*
 * Callback with a single no-argument refresh notification.
 */
package app.search;

public interface RefreshListener {

    void onRefresh();

}
